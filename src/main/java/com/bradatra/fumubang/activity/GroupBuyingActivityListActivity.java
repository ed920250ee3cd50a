/*
 * Displays a paged, pull-to-refresh list of group-buying products with a banner row and offers
 * sharing of the list to WeChat. Results from the list API and a partner-info API both come back
 * as messages to mainHandler, which routes them by message code. After each list response the
 * adapter's list is rebuilt or extended. A Timer posts a tick every 15 seconds that polls partner
 * info and may show a PartnerToast; onStop cancels it and onResume starts a new one. ShareSDK
 * callbacks are posted to handleMessage, which shows a toast and closes the loading dialog.
 */
package com.bradatra.fumubang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.GroupBuyingData;
import com.bradatra.fumubang.domain.PartnerInfoInTime;
import com.bradatra.fumubang.selfview.PartnerToast;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.ShareListItem;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GroupBuyingActivityListActivity extends XListviewBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,PlatformActionListener,Handler.Callback {
	/**
	 * 拼团列表页面
	 * nav_title,固定
	 * action_name
	 * */
	
	GroupBuyingAdapter groupBuyingAdapter = new GroupBuyingAdapter();
	/**
	 * Created in onCreate before initview and initListener, and used by the adapter to inflate
	 * both row layouts.
	 */
	LayoutInflater inflater;
	ImageView imageView_headback,iv_shared;
	View headbar; // header;
	TextView textView_headbartitle; // header title
	Dialog dialog;
	/**
	 * Both are filled from each list response: partner_wf is the page opened when the banner is
	 * tapped, and list_banner is both the banner image and the shared image.
	 */
	private String partner_wf, list_banner;
	/**
	 * Holds the response's share_url; when it is not blank, sharedByPlatform shares it in place of
	 * the built city URL.
	 */
	String clickUrl;
	
	
	private String actionName, navTitle;
	XListView listView_groupbuy;
	private TextView textview_nodata;
	private boolean isLoadSucceed;// 判断list是否加载成功
	/**
	 * Keeps the most recent successful list response.
	 */
	JSONObject json;

	/**
	 * options is used for product row images and options1 for the banner image, each built with
	 * its own placeholder drawable.
	 */
	DisplayImageOptions options, options1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buying_activity_list);
		options = createImageLoadOption(R.drawable.icon_loading_index_item);
		options1 = createImageLoadOption(R.drawable.liveshow_head_zhanwei);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("nav_title")) {
				navTitle = getIntent().getExtras().getString("nav_title");
			}
			if (getIntent().getExtras().containsKey("action_name")) {
				actionName = getIntent().getExtras().getString("action_name");
			}

		}
		UmEventHelper.parterListCreate(getThisActivity()) ;
		initview();
		initListener();
		initWithData();
	    startTimerTask(true);
	}
    /**
     * Creates a new Timer each time, because a cancelled java.util.Timer cannot take new tasks.
     * The task runs on the Timer's own thread, so it only posts code 103 and leaves the network
     * call to mainHandler.
     */
    private void startTimerTask(boolean task) {
        //得到一个Timer对象  
        timer = new Timer();  
        timerTask = new TimerTask(){  
                @Override  
                public void run() {  
                    //需要做的事:发送消息  
                    Message message = new Message();  
                    message.what = 103;  
                    mainHandler.sendMessage(message);  
                }             
        };  
        // A delay of 0 makes the first poll run right away, then once every 15000 ms until onStop
        // cancels the timer.
        timer.schedule(timerTask, 0, 15000);
	}

	

	/**
	 * Routes replies by message code: 100 is the list page response requested in loaddata, 102 is
	 * the partner-info response requested in loadGroupInfo, and 103 is the timer tick.
	 */
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				after_loaddata(msg);
				break;
			case 103:
				loadGroupInfo();
				break;
			case 102:
				afterLoadPartnerListInfo(msg);
				break;	
			}
		}
	};
    /**
     * timerTask being null is the flag onResume checks to decide whether the timer must be
     * restarted; onStop sets it back to null.
     */
    private TimerTask timerTask ; 
    private Timer timer ;  
    private String nowTime;
	private PartnerToast partnerToast;  
	
	/**
	 * Parses the partner-info reply by serialising it to a string and reading it back as
	 * PartnerInfoInTime. The toast appears only when role_des is present.
	 */
	private void afterLoadPartnerListInfo(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String action, JSONObject json) {
				String json_str = JSON.toJSONString(json);
				PartnerInfoInTime partnerInfoInTime = JSON.parseObject(json_str, PartnerInfoInTime.class);
				PartnerInfoInTime.DataEntity data = partnerInfoInTime.getData();
				nowTime = data.getNow_time();
				String roleDes = data.getRole_des();
				String username = data.getUsername();
				
				if(username != null)
				{
					// Names longer than 8 characters are cut to 8 plus "...". For example, a
					// 10-character name becomes 11 characters.
					if(username.length()>8)
					{
						username = username.substring(0,8) + "...";
					}
				}
				if(roleDes != null)
				{
					
					partnerToast = new PartnerToast(GroupBuyingActivityListActivity.this, null);
					partnerToast.show(username + roleDes, 5000);
				}
				
			}

			@Override
			public void handle_error(JSONObject json) {
			}

			@Override
			public boolean useDefaultErrorHanlder() {
				return false;
			}
		}.dojob(msg, getThisActivity());
	}
	/**
	 * Must run before initListener, which attaches listeners and the adapter to the views found
	 * here; the title comes from the nav_title extra read in onCreate.
	 */
	void initview() {
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		iv_shared = (ImageView) findViewById(R.id.iv_shared);
		textView_headbartitle.setText(navTitle);
		iv_shared.setVisibility(View.VISIBLE);
		listView_groupbuy = (XListView) findViewById(R.id.listView_groupbuy);
		textview_nodata = (TextView) findViewById(R.id.textview_nodata);
		
	}
	
	/**
	 * The loading dialog shown while sharing is closed here when the user returns to the activity.
	 * On the first start, onCreate has already set timerTask, so no second timer is started.
	 */
	@Override
	public void onResume()
	{
		if(loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
		super.onResume();
		//再次启动定时器
		if(timerTask == null)
			startTimerTask(true);
	}
	@Override
	protected void onStop() {
		super.onStop();
		//取消定时器
		if(timerTask != null){
			// Setting timerTask to null lets onResume create a fresh Timer, since this cancelled
			// one cannot be reused.
			timerTask = null;
			timer.cancel();
		}
		if(partnerToast != null)
		{
			partnerToast.hide();
		}
	}

	/**
	 * Resets to page 1, so the next response clears the list and puts the banner placeholder back
	 * in.
	 */
	void initWithData() {
		this.pageno = 1;
		manual_setLoadingStatus();
		loaddata();
	}

	/**
	 * Sends the current time as start_time. The reply comes back as code 102 and is handled by
	 * afterLoadPartnerListInfo.
	 */
	private void loadGroupInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("start_time", StringUtil.getCurrentExactlyTime());
		apiPost(FMBConstant.API_GET_PARTNER_LIST_INFO, params, mainHandler,
				102);
	}

	/**
	 * initXlist comes from the base class and is called before the adapter is attached to
	 * listView_groupbuy.
	 */
	void initListener() {
		imageView_headback.setOnClickListener(this);
		initXlist();
		listView_groupbuy.setAdapter(groupBuyingAdapter);
		listView_groupbuy.setOnItemClickListener(this);
		textview_nodata.setOnClickListener(this);
		iv_shared.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_headback:
			super.onBackPressed();
			break;
		case R.id.textview_nodata:
			// The tag is set only in showNoDataInfo, and this view can be clicked only after that
			// method has made it visible. True means the list loaded but was empty, so the user
			// goes to the index screen; false means the load failed, so it reloads page 1.
			boolean isSucceed = (Boolean)textview_nodata.getTag();
			if (isSucceed) {
				Intent intent = new Intent(this, IndexActivity.class);
				intent.putExtra("to_index", true);
				startActivity(intent);
				finish();
			} else {
				initWithData();
			}
			break;
		// Clicks on the banner row's image arrive here, because the adapter sets this activity as
		// that image's click listener.
		case R.id.img:
			UIHelper.goToBrowse(getThisActivity(),
					getString(R.string.txt1915),
					partner_wf, true, true, false,"","");
			break;
		case R.id.iv_shared:
			showShareDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected XListView getXListView() {
		return listView_groupbuy;
	}

	@Override
	protected List getListViewData() {
		return groupBuyingAdapter.dataEntities;
	}

	@Override
	protected void loaddata() {
		HashMap<String, String> params = new HashMap<String, String>();
		int cityid = PreferenceUtils.getPrefInt(getThisActivity() , "cityid", 1) ;
		params.put("city_id",""+cityid);                        
		params.put("page", "" + pageno);
		params.put("pagesize", "" + pagesize);
		params.put("action_name", actionName);
		getThisActivity().apiPost(FMBConstant.API_PARTNER_GET_LIST_INFO, params, mainHandler,
				100);
		// Hides the no-data message while the request is pending; finaldo shows it again if the
		// list is still empty.
		this.hideNoDataInfo();
	}

	/**
	 * Handles one list page. On success it records the shared URLs and paging info and merges the
	 * new items into the adapter list. finaldo then ends the list's loading state and decides
	 * whether the empty message is shown.
	 */
	protected void after_loaddata(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String action, JSONObject json) {
				// Set only when this success callback runs for the current response, so
				// showNoDataInfo can tell an empty result from a failure.
				isLoadSucceed = true;
				GroupBuyingActivityListActivity.this.json = json;
				String json_array = json.getJSONArray("data")
						.toJSONString();
				List<GroupBuyingData.DataEntity> list = JSON
						.parseObject(
								json_array,
								new TypeReference<List<GroupBuyingData.DataEntity>>() {
								});
				partner_wf = json.getString("partner_wf");
				list_banner = json.getString("list_banner");
				clickUrl = json.getString("share_url");
				JSONObject pager = json.getJSONObject("pager");
				// Passes the response's pager object along with the key names "num" and
				// "page_size" to the base class paging logic.
				GroupBuyingActivityListActivity.this.pagemath(pager, "num",
						"page_size");
				if (GroupBuyingActivityListActivity.this.pageno == 1) {
					getListViewData().clear();
					// Adds an empty entity as the banner row. getItemViewType gives position 0
					// view type 0, so this entity's fields are never shown.
					getListViewData().add(new GroupBuyingData.DataEntity());
				}
				// Pages after the first are appended after the items already loaded.
				getListViewData().addAll(list);
				groupBuyingAdapter.notifyDataSetChanged();
			}

			@Override
			public void finaldo() {
				GroupBuyingActivityListActivity.this
						.onFinishLoadList(getXListView());
				// Every handled page-1 response adds the banner placeholder, so a list holding at
				// most that placeholder has no items. isLoadSucceed is read by
				// showNoDataInfo before it is reset to false for the next load.
				if (getListViewData().size() <= 1) {
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();
				}
				isLoadSucceed = false;
			}

		}.dojob(msg, getThisActivity());
	}

	/**
	 * Positions 0 and 1 are ignored. Other positions are shifted by one into the adapter list:
	 * position 2 reads dataEntities[1], the first real product after the banner placeholder.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (position <= 1) {
			return;
		}
		GroupBuyingData.DataEntity activityData = groupBuyingAdapter.dataEntities
				.get(position - 1);
		
		UIHelper.goToActivityDetail(activityData.getAid(), activityData.getTicket_type(),
				getThisActivity(), "");
		return;
	}

	/**
	 * Launches this screen with the two extras that onCreate reads; the overload below also
	 * attaches a CPS parameter through CPSUtils.
	 */
	public static void start(Context cx, String actionName, String nav_title) {
		Intent intent = new Intent(cx, GroupBuyingActivityListActivity.class);
		intent.putExtra("nav_title", nav_title);
		intent.putExtra("action_name", actionName);
		cx.startActivity(intent);
	}
	
	public static void start(Context cx, String actionName, String nav_title,String cpsPar) {
		Intent intent = new Intent(cx, GroupBuyingActivityListActivity.class);
		intent.putExtra("nav_title", nav_title);
		intent.putExtra("action_name", actionName);
		CPSUtils.setCPSPar(intent, cpsPar);
		cx.startActivity(intent);
	}

	public class GroupBuyingTopViewHolder {
		ImageView img;

		public GroupBuyingTopViewHolder(View v) {
			img = (ImageView) v.findViewById(R.id.img);
		}
	}

	public class GroupBuyingViewHodler {
		public ImageView iv_groupbuy_pic;
		public TextView tv_title, tv_h2, tv_price,
				tv_old_price, tv_notes, count;

		public GroupBuyingViewHodler(View v) {
			iv_groupbuy_pic = (ImageView) v
					.findViewById(R.id.iv_groupbuy_pic);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_h2 = (TextView) v.findViewById(R.id.tv_h2);
			tv_price = (TextView) v.findViewById(R.id.tv_price);
			tv_old_price = (TextView) v.findViewById(R.id.tv_old_price);
			// Adds strike-through to the existing paint flags once, when the row is inflated, so
			// recycled rows keep it.
			tv_old_price.getPaint().setFlags(
					tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tv_notes = (TextView) v.findViewById(R.id.tv_notes);
			count = (TextView) v.findViewById(R.id.count);
		}
	}

	/**
	 * Row 0 is the banner and every other row is a product. getItem and getItemId return fixed
	 * values, so item lookups go straight to dataEntities.
	 */
	public class GroupBuyingAdapter extends BaseAdapter {
		ArrayList<GroupBuyingData.DataEntity> dataEntities = new ArrayList<GroupBuyingData.DataEntity>();

		@Override
		public int getCount() {
			return dataEntities.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			// The entity is fetched even for row 0, where it is only the placeholder and is not
			// read.
			GroupBuyingData.DataEntity data = dataEntities.get(position);
			View view;
			if (type == 0) {
				GroupBuyingTopViewHolder holder1;
				if (convertView == null) {
					view = inflater.inflate(
							R.layout.groupbuying_activity_list_top, null);
					holder1 = new GroupBuyingTopViewHolder(view);
					final GroupBuyingTopViewHolder groupBuyingTopViewHolder = holder1;
					// Posted so the height is set after the view is attached. The height is the
					// screen width times 190/642; for example, 1080 px wide gives 1080*190/642 =
					// 319 px with integer division.
					holder1.img.post(new Runnable() {
						
						@Override
						public void run() {
							groupBuyingTopViewHolder.img.getLayoutParams().height = getResources()
									.getDisplayMetrics().widthPixels * 190 / 642;
							groupBuyingTopViewHolder.img.requestLayout();
						}
					});
					view.setTag(holder1);
				} else {
					view = convertView;
					holder1 = (GroupBuyingTopViewHolder) view.getTag();
				}
				
				// Reloaded on every bind, including recycled views, because list_banner can change
				// with each page-1 response.
				loadImage(list_banner, holder1.img, options1);
				holder1.img.setOnClickListener(GroupBuyingActivityListActivity.this);
			} else {
				GroupBuyingViewHodler holder1;
				if (convertView == null) {
					view = inflater
							.inflate(R.layout.group_buying_list_item, null);
					holder1 = new GroupBuyingViewHodler(view);
					view.setTag(holder1);
				} else {
					view = convertView;
					holder1 = (GroupBuyingViewHodler) view.getTag();
				}

				holder1.tv_title.setText(data.getTitle());
				holder1.tv_h2.setText(data.getSub_title());
				// Colours the whole count text gray at size 13, then recolours only the number's
				// digits orange. For example, a count of 12 makes characters 0 to 2 orange.
				String countStr = data.getPartner_num()+getString(R.string.txt1909);
				SpannableStringBuilder span_count = StringUtil.setStringColor(getThisActivity(), 
						countStr,
						R.color.text_gray2, 13.0F,
						0, countStr.length());
				SpannableStringBuilder span_count1 = StringUtil.setStringColor(getThisActivity(), 
						span_count,
						R.color.text_orange, 13,
						0, String.valueOf(data.getPartner_num()).length());
				holder1.count.setText(span_count1);
				loadImage(data.getBanner(), holder1.iv_groupbuy_pic, options);
				// Every price text gets the orange style first, then the "￥" amount inside it gets
				// the larger 18dp style. indexOf finds where the amount starts after the txt1378
				// prefix.
				String priceStr = "￥"
						+ StringUtil.cleanMoney(data.getMin_partner_price());
				String wholePrice = getString(R.string.txt1378)+priceStr+getString(R.string.txt182);
				SpannableString str = new SpannableString(wholePrice);
				TextAppearanceSpan span = new TextAppearanceSpan(getThisActivity(),
						R.style.util_orange);
				str.setSpan(span, 0, wholePrice.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				span = new TextAppearanceSpan(getThisActivity(),
						R.style.util_font18dp);
				int startIndex = wholePrice.indexOf(priceStr);
				str.setSpan(span, startIndex, priceStr.length()+startIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder1.tv_price.setText(str, TextView.BufferType.SPANNABLE);
				
				
				
				
				
				holder1.tv_old_price.setText("单买价 ￥"
						+ StringUtil.cleanMoney(data.getMin_goods_price())+getString(R.string.txt182));
				
				// Runs after the old-price text is set, so setPriceInfo receives the filled views
				// together with the money type and discount description.
				UIHelper.setPriceInfo(data.getMoney_type(),data.getDiscount_des(), holder1.tv_old_price, holder1.tv_notes);
			}
			return view;
		}

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return 0;
			} else {
				return 1;
			}
		}

	}
	@Override
	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setTag(isLoadSucceed);
		if (isLoadSucceed) 
			textview_nodata.setText("啊哦,暂时没有拼团游产品哦~~~\n点击去首页");
		else
			textview_nodata.setText("点击重新加载");
	}

	@Override
	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}

	AlertDialog loadingDialog;
	/**
	 * The shared image is the list banner URL from the most recent successful response, so it can
	 * be null before any load succeeds.
	 */
	public String getSHaredImgUrl()
	{
		return list_banner;
	}
	/**
	 * Builds a bottom sheet with two rows: index 0 shares to a WeChat chat and index 1 to WeChat
	 * Moments. After a choice, this dialog is dismissed and a loading dialog is shown until a
	 * share callback or onResume closes it.
	 */
	public void showShareDialog() {
		final View dialogView = LayoutInflater.from(getThisActivity()).inflate(
				R.layout.dialog_shared, null);
		ListView listView = (ListView) dialogView.findViewById(R.id.listView);
		MaterialSimpleListAdapter adap = new MaterialSimpleListAdapter(this);
		String[] titleName = getResources().getStringArray(
				R.array.share_dialog_text);
		adap.add(new ShareListItem.Builder(this).content(titleName[0])
				.icon(R.drawable.ssdk_oks_classic_wechat).build());
		adap.add(new ShareListItem.Builder(this).content(titleName[1])
				.icon(R.drawable.ssdk_oks_classic_wechatmoments).build());
		listView.setAdapter(adap);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int selectedIndex, long arg3) {
				// Both helpers are called for every click; each checks its own index, so only the
				// matching one acts.
				this.itemClick0(adapterView, selectedIndex);
				this.itemClick1(adapterView, selectedIndex);
			}

			// 分享到微信朋友圈
			private void itemClick1(AdapterView<?> adapterView,
					int selectedIndex) {
				if (selectedIndex == 1) {
					shareToWeChatTimeline();
					if (dialog != null) {
						dialog.dismiss();
					}
					showDialog(getString(R.string.txt1016));
				}
			}

			// 分享给微信好友
			private void itemClick0(AdapterView<?> adapterView,
					int selectedIndex) {
				if (selectedIndex == 0) {
					shareToWeChatSession();
					if (dialog != null) {
						dialog.dismiss();
					}
					showDialog(getString(R.string.txt1016));
					

				}
			}

		});
		// Stored in the field so the item-click helpers can dismiss it after a choice.
		dialog = new Dialog(this, R.style.mydialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.show();

		// The window size, background, content and gravity are set after show().
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawableResource(R.color.window_background);
		dialog.getWindow().setContentView(dialogView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Display defaultDisplay = dialog.getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width=defaultDisplay.getWidth();
		getWindow().setAttributes(attributes);
		
	}

	/**
	 * Uses the framework's title and icon ids inside md_simplelist_item. Items without an icon
	 * have the icon view hidden.
	 */
	public class MaterialSimpleListAdapter extends ArrayAdapter<ShareListItem> {
		public MaterialSimpleListAdapter(Context context) {
			super(context, R.layout.md_simplelist_item, android.R.id.title);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			ShareListItem item = getItem(position);
			ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
			if (item.getIcon() != null) {
				icon.setImageDrawable(item.getIcon());
			}else
			{
				icon.setVisibility(View.GONE);
			}
			((TextView) view.findViewById(android.R.id.title))
					.setText(item.getContent());
			return view;
		}
	}

	protected void shareToWeChatSession() {
		sharedByPlatform(ShareSDK.getPlatform("Wechat"),
				"父母邦拼团产品，下单享特惠，福利赚不停！",
				"wuli拼团！父母邦倾情推荐，拼团旅游，拼团购物，拼团溜娃，将拼团进行到底，将实惠进行到底！",true);
	}

	private void shareToWeChatTimeline() {
		sharedByPlatform(ShareSDK.getPlatform("WechatMoments"),
				"父母邦拼团产品，下单享特惠，福利赚不停！",
				"wuli拼团！父母邦倾情推荐，拼团旅游，拼团购物，拼团溜娃，将拼团进行到底，将实惠进行到底！",true);
	}

	/**
	 * Title and text are fixed strings for both platforms. The URL is the share_url from the
	 * server when it is not blank; otherwise it is the partner page for the current city, with
	 * site=sh for city 2 and site=bj for any other city. This activity receives the result
	 * callbacks.
	 */
	protected void sharedByPlatform(Platform platform, String title,
			String text, boolean shareToWechat) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		if (shareToWechat) {
			sp.setShareType(1);
			sp.setShareType(4);
		}
		String city_url = "http://m.partner-site.example/mobile/partner";
		if(RootApp.currentCity == 2){
			city_url = city_url+"?site=sh";
		}else{//北京为默认选项
			city_url = city_url+ "?site=bj";
		}
		city_url = StringUtil.isnotblank(clickUrl)?clickUrl:city_url;
		sp.setUrl(city_url);

		sp.setImageUrl(getSHaredImgUrl());
		// Sets the listener before share, so the result reaches onComplete, onError or onCancel.
		platform.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		platform.share(sp);
	}
	/**
	 * Replaces the loadingDialog field with a new dialog. handleMessage and onResume dismiss only
	 * the dialog in this field.
	 */
	private void showDialog(String string) {
        loadingDialog = new AlertDialog.Builder(getThisActivity()).create();
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        // 设置窗口的内容页面
        View view = View.inflate(getThisActivity(), R.layout.dialog_loading, null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(string);
        window.setContentView(view);
	}
	
	/**
	 * This and the two callbacks below package the result into a Message and hand it to UIHandler
	 * with this activity as the callback. arg1 is 1 for success, 2 for error and 3 for cancel,
	 * arg2 is the action, and obj is the platform, or the Throwable on error.
	 */
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
		
	}
	

	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * text starts as the action's name and is replaced in each of the three known cases; for any
	 * other arg1 the action name itself is shown. A success also calls sharedSuccess. Every path
	 * ends by closing the loading dialog.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		String text = actionToString(msg.arg2);
		switch (msg.arg1) {
			case 1: {
				// 成功
				text = ((Platform) msg.obj).getName();
				text =	getString(R.string.txt1680);
				sharedSuccess();
			}
			break;
			case 2: {
				// 失败
				
				if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
					text = getThisActivity().getString(R.string.ssdk_wechat_client_inavailable);
				} else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
					text = getThisActivity().getString(R.string.ssdk_wechat_client_inavailable);
				} else {
					text = getThisActivity().getString(R.string.ssdk_oks_share_failed);
				}
				text =	getString(R.string.txt1676);
			}
			break;
			case 3: {
				// 取消
				text = ((Platform) msg.obj).getName();
				text =	getString(R.string.txt2115);
			}
			break;
		}
		Toast.makeText(getThisActivity(), text, Toast.LENGTH_LONG).show();
		if(loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
		return false;
	}
	
	/**
	 * Maps ShareSDK Platform action constants to their constant names, and any other value to
	 * "UNKNOWN".
	 */
	public static String actionToString(int action) {
		switch (action) {
			case Platform.ACTION_AUTHORIZING: {
				return "ACTION_AUTHORIZING";
			}
			case Platform.ACTION_GETTING_FRIEND_LIST: {
				return "ACTION_GETTING_FRIEND_LIST";
			}
			case Platform.ACTION_FOLLOWING_USER: {
				return "ACTION_FOLLOWING_USER";
			}
			case Platform.ACTION_SENDING_DIRECT_MESSAGE: {
				return "ACTION_SENDING_DIRECT_MESSAGE";
			}
			case Platform.ACTION_TIMELINE: {
				return "ACTION_TIMELINE";
			}
			case Platform.ACTION_USER_INFOR: {
				return "ACTION_USER_INFOR";
			}
			case Platform.ACTION_SHARE: {
				return "ACTION_SHARE";
			}
		}
		return "UNKNOWN";
	}

	/**
	 * Called from handleMessage after a successful share; it has an empty body here.
	 */
	public void sharedSuccess()
	{
		
	}
}
