/*
 * Lists the user's favourited activities with swipe-to-delete rows and opens an activity's detail
 * screen on tap. Loading happens in onResume: the list request (code 101) fills the adapter
 * through after_loaddata, which appends or replaces rows depending on pageno. Tapping a row's
 * delete button calls un_favActivity, whose reply (code 102) goes through a small wrapper handler
 * that records the row's aid before after_un_favActivity removes it. While a row is swiped open,
 * item clicks are switched off, and they come back 400 ms after it closes. mainHandler dispatches
 * both request codes and also runs that delayed re-enable.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.MyActivity;
import com.bradatra.fumubang.newui.activity.ProductDetailActivity;
import com.bradatra.fumubang.util.GlideUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFavactivitylistActivity extends XListviewBaseActivity implements	View.OnClickListener, AdapterView.OnItemClickListener {

	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	LayoutInflater inflater;
	XListView listView_myactiviy;
	/**
	 * The activity is passed as the adapter's context, and generateView uses it to inflate each
	 * row.
	 */
	ListViewAdapter listView_myactiviyAdapter = new ListViewAdapter(this);
	DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);
	/**
	 * Assigned in initListener before the adapter is attached; fillValues applies it to every
	 * banner loaded through Glide.
	 */
	RequestOptions requestOptions;
	private TextView textview_nodata;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favactivitylist);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
		// 设置打开的模式
		listView_myactiviyAdapter.setMode(Attributes.Mode.Single); 
		// No request is sent here because onResume, which follows onCreate, performs the first
		// load.
		manual_setLoadingStatus();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading from page 1 with a page size that covers every row loaded so far fetches the
		// whole visible list in one request. For example, pageno 3 with pagesize 10 becomes
		// pagesize 30 and pageno 1, so returning from a detail screen rebuilds all 30 rows and
		// drops any that were unfavourited elsewhere.
		pagesize = pageno * pagesize;
		pageno = 1;
		this.loaddata();
	}

	void initView() {
		listView_myactiviy = (XListView) findViewById(R.id.listView_myactiviy);
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(getString(R.string.txt13));
		textview_nodata = (TextView) findViewById(R.id.textview_nodata);
	}

	void initListener() {
		// A rounded-corner option with radius 4, built once and reused for every row's image.
		requestOptions = GlideUtil.getRadiusOption(this,4);
		imageView_headback.setOnClickListener(this);
		initXlist();
		registerForContextMenu(listView_myactiviy);
		listView_myactiviy.setAdapter(listView_myactiviyAdapter);
		listView_myactiviy.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.imageView_headback){
			this.onBackPressed();
		}
	}
	
	@Override
	protected XListView getXListView() {
		return listView_myactiviy;
	}
	@Override
	protected List getListViewData() {
		return listView_myactiviyAdapter.adapterlist;
	}
	@Override
	protected void loaddata() {
		HashMap<String,String> par = new HashMap<String, String>();
		par.put("uid", getCurrentUID());
		par.put("page", pageno+"");
		par.put("type", "2");
		par.put("pagesize",pagesize+"");
		// Request code 101 is routed by mainHandler to after_loaddata.
		apiPost(FMBConstant.API_USER_MY_ACTIVITY_LIST,par,mainHandler,101);
		hideNoDataInfo();
	}
	protected void after_loaddata(Message msg){
		new DoBusinessjob(){
			@Override
			public void doBusinessjob(String otherparm, JSONObject jsonobject){
				List<MyActivity> list = JSON.parseObject(jsonobject.getJSONArray("list").toJSONString(), new TypeReference<List<MyActivity>>(){});
				JSONObject page = jsonobject.getJSONObject("page");
				// Unlike a plain pagemath call, this one names the keys in the page object that
				// hold the total count and the page size.
				pagemath(page, "count", "pagesize");
				if(pageno == 1){
					getListViewData().clear();
				}
				// On page 1 the list was cleared just above, so a reload replaces the rows instead
				// of duplicating them.
				getListViewData().addAll(list);
				listView_myactiviyAdapter.notifyDataSetChanged();
			}
			@Override
			public void finaldo() {
				onFinishLoadList(getXListView());
				if(getListViewData().isEmpty()){
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();
				}
			}
			@Override
			public void handle_error(JSONObject map) {
					// A null error map or an error without "error_code" leaves the list untouched.
					// Only code "301001" empties it.
					if(null == map){
						return;
					}
					if(map.containsKey("error_code")){
						String error_code = map.getString("error_code");
						if(error_code.equals("301001")){
							getListViewData().clear();
							listView_myactiviyAdapter.notifyDataSetChanged();
						}
					}
					
				}
		}.dojob(msg, getThisActivity(),false);
	}
	
	Handler mainHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Code 101 carries list replies and 102 carries unfavourite replies; any other code is
			// ignored.
			switch (msg.what) {
			case 101:
				after_loaddata(msg);
				break;
			case 102:
				after_un_favActivity(msg);
				break;
			}
		};
	};
	
	/**
	 * Holds the position of the row whose delete was tapped. after_un_favActivity removes the row
	 * whose aid is unfav_aid when the server confirms; each request sets unfav_aid for its reply.
	 */
	private int unfav_index;
	/**
	 * Aid of the unfavourite reply being handled. It is written by the per-request wrapper handler
	 * just before the reply is forwarded to mainHandler.
	 */
	private String unfav_aid;
	private void un_favActivity(MyActivity activity) {
		if (isUserLogin()) {
			HashMap<String,String> par = new HashMap<String,String>() ;
			par.put("uid", getCurrentUID());
			par.put("aid", activity.getAid());
			par.put("type", "0");
			// Copied into a final local so that each request's wrapper handler keeps its own aid,
			// even if several deletes are sent before any reply comes back.
			final String aid = activity.getAid();
			apiPost(FMBConstant.API_ACTIVITY_LIKE, par, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// mainHandler.handleMessage is called directly, so it runs at once on this
					// thread and after_un_favActivity sees this request's aid before another reply
					// can overwrite it.
					unfav_aid = aid;
					mainHandler.handleMessage(msg);
				}
			}, 102);
		} else {
			// When the user is not logged in, no request is sent and the login flow is started
			// with mainHandler instead.
			this.notLoginToLoginActivity(mainHandler);
		}
	}
	
	private void after_un_favActivity(Message msg){
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String otherparm, JSONObject jsonobject) {
				// Rows are only removed when the reply has status "1". The first row whose aid
				// matches is removed and the loop stops. If nothing matches, the list stays the
				// same but the adapter is still notified.
				if (jsonobject.containsKey("status")) {
					String status = jsonobject.getString("status");
					if ("1".equals(status)) {
						List<MyActivity> rows = listView_myactiviyAdapter.adapterlist;
						for (int i = 0; i < rows.size(); i++) {
							if (unfav_aid != null && unfav_aid.equals(rows.get(i).getAid())) {
								rows.remove(i);
								break;
							}
						}
						listView_myactiviyAdapter.notifyDataSetChanged();
					}
				}
			}
		}.dojob(msg, getThisActivity());
	}
	public class ListViewAdapter extends BaseSwipeAdapter{
		
		public List<MyActivity> adapterlist = new ArrayList<MyActivity>();
		private Context mContext;
		
		public ListViewAdapter(Context mContext){
			this.mContext = mContext;
		}
		@Override
		public int getCount() {
			return adapterlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns no item; onItemClick reads the row's data from the holder tag instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View generateView(int position, ViewGroup parent) {
			// generateView only builds the view and attaches the swipe listener once per created
			// row, while fillValues binds data each time a row is shown.
			View v = LayoutInflater.from(mContext).inflate(R.layout.item_my_favactivitylist, null);
			SwipeLayout swipeLayout = (SwipeLayout)v.findViewById(getSwipeLayoutResourceId(position));
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                	// Turning item clicks off while a row is open keeps a tap on the revealed
                	// delete area from also opening the detail screen.
                	listView_myactiviy.setOnItemClickListener(null);
                }

                @Override
                public void onClose(SwipeLayout layout) {
                	// The 400 ms delay keeps the tap that closes the row from being taken as an
                	// item click.
                	mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							listView_myactiviy.setOnItemClickListener(MyFavactivitylistActivity.this);
						}
					}, 400);
                }
            });
			return v;
		}

		@Override
		public void fillValues(final int position, final View convertView) {
			// A new holder is built and set as the tag on every bind, so the tag's data always
			// matches the row at this position.
			ListView_myactiviyViewHolder holder = new ListView_myactiviyViewHolder();
			holder.imageView_pic = (ImageView) convertView.findViewById(R.id.imageView_pic);
			holder.textView_app_activity = (TextView) convertView.findViewById(R.id.textView_app_activity);
			holder.textView_activityname = (TextView) convertView.findViewById(R.id.textView_activityname);
			holder.textView_subname = (TextView) convertView.findViewById(R.id.textView_subname);
			holder.textView_price = (TextView) convertView.findViewById(R.id.textView_price);
			holder.textView_old_price = (TextView) convertView.findViewById(R.id.textView_oldprice);
			holder.textView_ordercount = (TextView) convertView.findViewById(R.id.textView_ordercount);
			holder.tv_finish = (TextView) convertView.findViewById(R.id.tv_finish);
			holder.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
			holder.ll_groupbuy = (LinearLayout) convertView.findViewById(R.id.ll_groupbuy);
			holder.ll_signup = (LinearLayout) convertView.findViewById(R.id.ll_signup);
			holder.textView_signup = (TextView) convertView.findViewById(R.id.textView_signup);
			
			convertView.setTag(holder);
			MyActivity activity = adapterlist.get(position);
			holder.data = activity;
			Glide.with(MyFavactivitylistActivity.this).load(activity.getBanner())
					.apply(requestOptions)
					.into(holder.imageView_pic);
			holder.textView_activityname.setText(activity.getTitle());
			holder.textView_subname.setText(activity.getSub_title());
			// Rows are reused, so these views are hidden first and each branch below shows only
			// what applies to this activity.
			holder.ll_groupbuy.setVisibility(View.GONE);
			holder.ll_signup.setVisibility(View.GONE);
			holder.textView_app_activity.setVisibility(View.GONE);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			// Finished activities ("1") get the finish label and grey text. Other activities get
			// darker text and show the app tag only when its text is not blank.
			if("1".equals(activity.getIs_finish())){
				holder.tv_finish.setVisibility(View.VISIBLE);
				holder.textView_activityname.setTextColor(getResources().getColor(R.color.c_999999));
				holder.textView_subname.setTextColor(getResources().getColor(R.color.c_999999));
			}else {
				holder.tv_finish.setVisibility(View.GONE);
				//聚超值标签
				if(StringUtil.isnotblank(activity.getApp_tag_text())){
					holder.textView_app_activity.setVisibility(View.VISIBLE);
					holder.textView_app_activity.setText(activity.getApp_tag_text());
				}
				holder.textView_activityname.setTextColor(getResources().getColor(R.color.c_666666));
				holder.textView_subname.setTextColor(getResources().getColor(R.color.c_666666));
			}
			
			// Aid type "2" shows the price block and sold count, type "1" shows the signup count,
			// and type "3" or any other value shows neither.
			if("2".equals(activity.getAid_type())){//拼团
				holder.ll_groupbuy.setVisibility(View.VISIBLE);
                holder.textView_price.setText("￥"+StringUtil.cleanMoney(activity.getMin_goods_price()));
                String tip = "起";
                // The suffix is "起" by itself, or "起" followed by the unit when a unit is given.
                if(StringUtil.isnotblank(activity.getSell_min_price_unit())){
                    tip = "起"+activity.getSell_min_price_unit();
                }
                holder.tv_tip.setText(tip);
                double goods_price = 0;
                double market_price = 0;
                // If either price fails to parse, both stay 0, so the test below is false and no
                // old price is shown. For example, goods "59" and market "99" give 59 < 99, so a
                // struck-through ￥99 (after cleanMoney) is shown.
                try {
                    goods_price = Double.valueOf(activity.getMin_goods_price());
                    market_price = Double.valueOf(activity.getMin_market_price());
                } catch (Exception e) {
                }
                if(activity.getMin_market_price() != null && goods_price < market_price){
                    holder.textView_old_price.setText("￥"+StringUtil.cleanMoney(activity.getMin_market_price()));
                    holder.textView_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }else{
                    holder.textView_old_price.setText("");
                }
                holder.textView_ordercount.setText(activity.getSell_num());
			}else if("1".equals(activity.getAid_type())){
				holder.ll_signup.setVisibility(View.VISIBLE);
				holder.textView_signup.setText(activity.getApply_total());
			}else if("3".equals(activity.getAid_type())){//其它持续到期
				
			}
			if(StringUtil.isnotblank(activity.getArea())){
				holder.tv_area.setVisibility(View.VISIBLE);
				holder.tv_area.setText(activity.getArea());
			}else{
				holder.tv_area.setVisibility(View.GONE);
			}
			
			final SwipeLayout swipeLayout = (SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
            swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
                @Override
                public void onDoubleClick(SwipeLayout layout, boolean surface) {
                }
            });
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// The position is recorded to look up the tapped row before the request.
                	unfav_index = position;
                	MyActivity activity = listView_myactiviyAdapter.adapterlist.get(unfav_index);
                    un_favActivity(activity);
                    // Closing the row right after the request is sent fires onClose, which
                    // switches item clicks back on 400 ms later.
                    swipeLayout.close();
                }
            });
		}
		@Override
		public int getSwipeLayoutResourceId(int position) {
			// Every row uses the same swipe layout id, so both generateView and fillValues find it
			// the same way.
			return R.id.swipe;
		}
	}
	class ListView_myactiviyViewHolder{
		public MyActivity data;
		public ImageView imageView_pic;
		public TextView textView_app_activity;
		public TextView textView_activityname;
		public TextView textView_subname;
		
		public TextView textView_price;
		public TextView textView_old_price;
		public TextView textView_ordercount;
		public TextView tv_finish;
		public TextView tv_area;
		public TextView tv_tip;
		public LinearLayout ll_groupbuy;
		public LinearLayout ll_signup;
		public TextView textView_signup;
	}
	
	@Override
	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText(getString(R.string.txt179));
	}
	
	@Override
	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView_myactiviyViewHolder holder = ( ListView_myactiviyViewHolder) view.getTag();
		if(null==holder){
			return;
		}
		// Before navigating, a "collect_act" event is counted with the current city id and the
		// activity's aid.
		HashMap<String,String> event_par = UmEventHelper.getParWithCityID(""+getThisActivity().queryCityID());
		event_par.put("aid", holder.data.getAid());
		UmEventHelper.umCountEvent("collect_act",event_par, getThisActivity());
        // Ticket types "7" and "6" open ProductDetailActivity. All other types go through
        // UIHelper.goToActivityDetail with "collect_act" as the source.
        if("7".equals(holder.data.getTicket_type())||"6".equals(holder.data.getTicket_type())){
            ProductDetailActivity.start(getThisActivity(), holder.data.getAid(), holder.data.getTicket_type());
        }else {
            UIHelper.goToActivityDetail(holder.data.getAid(),holder.data.getTicket_type(),getThisActivity(),"collect_act");
        }
	}
}
