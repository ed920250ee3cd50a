/*
 * Shows the signed-in user's browsing history as a list grouped under date headings, and lets the
 * user clear it or remove single entries. onCreate wires the views and adapter, and each onResume
 * reloads from page 1 with a page size large enough to cover every row already shown. Every server
 * call posts its reply to mainHandler with a request code: 101 goes to after_loaddata, which
 * flattens the server's groups into rows, and 102 goes to after_un_favActivity, which drops the
 * row recorded in unfav_index. The adapter's adapterlist is the one backing list that the base
 * class, the callbacks and the row views all read and change.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.HistoryActData;
import com.bradatra.fumubang.domain.MyActivity;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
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

public class MyViewHistoryActivity extends XListviewBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView textview_nodata;
	XListView listView_myactiviy;
	private TextView tvClear;
	/**
	 * Created at field initialisation with this activity as context; its adapterlist is what
	 * getListViewData returns, so the base class and every callback here edit the same list.
	 */
	ListViewAdapter listView_myactiviyAdapter = new ListViewAdapter(this);

	LayoutInflater inflater;
	RequestOptions requestOptions;

	DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);

	@Override
	public void onCreate(Bundle _bundle) {
		super.onCreate(_bundle);
		setContentView(R.layout.my_view_history);
		ImmersionBar.with(this)
				.statusBarView(R.id.statusBarView)
				.navigationBarColor(R.color.white)
				.transparentStatusBar()
				.statusBarDarkFont(true)
				.init();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initView();
		initListener();

		// Single mode lets only one swipe row be open at a time.
		listView_myactiviyAdapter.setMode(Attributes.Mode.Single);

		manual_setLoadingStatus();// 网络请求，开始加载

	}

	@Override
	protected void onResume() {
		super.onResume();
		// make the refresh can load all data on the list
		pagesize = pageno * pagesize;
		pageno = 1;
		loaddata();
	}

	void initView() {
		listView_myactiviy = (XListView) findViewById(R.id.listView_myactiviy);
		findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textview_nodata = (TextView) this.findViewById(R.id.textview_nodata);
		tvClear = findViewById(R.id.tvClear);
	}

	void initListener() {
		// Must be set before the adapter binds rows, because fillValues passes it to Glide for
		// every thumbnail.
		requestOptions = GlideUtil.getRadiusOption(this, 4);

		initXlist();
		tvClear.setOnClickListener(this);

		registerForContextMenu(listView_myactiviy);
		listView_myactiviy.setAdapter(listView_myactiviyAdapter);
		listView_myactiviy.setOnItemClickListener(this);
		// Paging up is switched off, so rows arrive only through the first-page load and resume
		// reloads.
		getXListView().setPullLoadEnable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageView_headback:
				super.onBackPressed();
				break;
			case R.id.tvClear:
				//清理足迹
				UIHelper.showCommonDialog("确定", "取消", "清空后无法恢复，确认清空吗？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RetrofitUtil.getFmbApiService()
								.delUserBrowseRecord(getCurrentUID())
								.compose(Transformer.switchSchedulers())
								.subscribe(new BaseObserver<BaseBean>() {
									@Override
									public void onError(String errorMsg) {
										UIHelper.toast(getThisActivity(), errorMsg);
									}

									@Override
									public void onSuccess(BaseBean response) {
										// The list is emptied locally on success rather than
										// reloaded, then the empty-state text is shown because the
										// list is now empty.
										getListViewData().clear();
										listView_myactiviyAdapter.notifyDataSetChanged();
										if (getListViewData().isEmpty()) {
											getXListView().setPullLoadEnable(false);
											showNoDataInfo();
										}
									}
								});
					}
				}, getThisActivity());
				break;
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
		// The reply arrives on mainHandler as code 101 and is handled by after_loaddata; page and
		// page_size come from the base-class paging fields adjusted in onResume.
		HashMap<String, String> apiParams = new HashMap<String, String>();
		apiParams.put("uid", getCurrentUID());
		apiParams.put("page", "" + pageno);
		apiParams.put("type", "2");
		apiParams.put("page_size", "" + pagesize);
		apiPost(FMBConstant.API_USER_MY_VIEW_HISTORY, apiParams, mainHandler, 101);
		// The empty text is hidden while loading; finaldo shows it again if the list is still
		// empty afterwards.
		hideNoDataInfo();
	}

	protected void after_loaddata(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String apiName, JSONObject data) {
				// Each entry of "list" is a group with a title and a footprint list; groups A (two
				// rows) and B (one row) become three rows, where rows 0 and 2 carry a date title
				// and all three carry their group's sort date.
				List<MyActivity> newdatas = new ArrayList<>();

				if (data.containsKey("list")) {
					JSONArray array = null;
					try {
						// If "list" cannot be read as an array, the error is printed and the reply
						// counts as having no rows.
						array = data.getJSONArray("list");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (array != null) {
						for (int i = 0; i < array.size(); i++) {
							JSONObject object = array.getJSONObject(i);
							HistoryActData historyActData = JSON.parseObject(object.toJSONString(), new TypeReference<HistoryActData>() {
							});
							List<MyActivity> list = historyActData.getFootprint();
							for (int j = 0; j < list.size(); j++) {
								// Only the first row of a group gets the title, so fillValues
								// shows the date heading once per group.
								if (j == 0) {
									list.get(j).setDateTitle(historyActData.getTitle());
								}
								list.get(j).setSortDate(historyActData.getTitle());
							}
							newdatas.addAll(list);
						}
					}
				}

				// 如果是第一页，替换已有的数据
				if (pageno == 1) {
					// Page 1 replaces what is shown; any later page would be appended after it.
					getListViewData().clear();
				}
				getListViewData().addAll(newdatas);
				listView_myactiviyAdapter.notifyDataSetChanged();
			}

			@Override
			public void finaldo() {
				// Runs after either outcome, so the refresh indicator stops and the empty text
				// appears even when the request failed.
				onFinishLoadList(getXListView());
				if (getListViewData().isEmpty()) {
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();
				}
			}

			@Override
			public void handle_error(JSONObject data) {
				if (data == null) {
					return;
				}
				// Only this error code empties the list; any other error leaves the rows already
				// shown in place.
				if (data.containsKey("error_code") && data.getString("error_code").equals("301001")) {
					// 清空数据
					getListViewData().clear();
					listView_myactiviyAdapter.notifyDataSetChanged();
				}

			}
		}.dojob(msg, getThisActivity(), false);
	}

	/**
	 * Set as each row view's tag so onItemClick can reach the row's MyActivity without calling
	 * getItem.
	 */
	class ListView_myactiviyViewHolder {
		public MyActivity data;
		public ImageView imageView_pic;
		public TextView textView_app_activity;
		public TextView textView_activityname;
		public TextView textView_subname;
		public TextView textView_price;
		public TextView textView_old_price;
		public TextView textView_ordercount;
		public TextView tvDateTitle;
		public TextView tv_area;
		public TextView tv_finish;
		public LinearLayout ll_groupbuy;
		public LinearLayout ll_signup;
		public TextView textView_signup;
		public TextView tv_tip;
	}

	public class ListViewAdapter extends BaseSwipeAdapter {

		public java.util.List<MyActivity> adapterlist = new ArrayList<>();
		private Context mContext;

		public ListViewAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return adapterlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Always null; row data is read through the view tag instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}

		@Override
		public View generateView(final int position, ViewGroup parent) {
			// generateView builds a row and attaches its swipe listeners, while fillValues binds
			// data to it each time it is shown.
			View v = LayoutInflater.from(mContext).inflate(R.layout.item_my_favactivitylist, null);
			SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
			swipeLayout.addSwipeListener(new SimpleSwipeListener() {
				@Override
				public void onOpen(SwipeLayout layout) {
					// Turning off item clicks while a row is open stops a tap on the open row from
					// also opening the detail screen.
					listView_myactiviy.setOnItemClickListener(null);
				}

				@Override
				public void onClose(SwipeLayout layout) {
					// when the SurfaceView totally cover the BottomView.
					mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							listView_myactiviy.setOnItemClickListener(MyViewHistoryActivity.this);
						}
					}, 400);
				}

			});
			return v;
		}

		@Override
		public void fillValues(final int position, View v) {
			// A new holder is built and its views looked up on every bind, replacing any tag the
			// reused view had.
			ListView_myactiviyViewHolder holder = new ListView_myactiviyViewHolder();
			holder.imageView_pic = (ImageView) v.findViewById(R.id.imageView_pic);
			holder.textView_app_activity = (TextView) v.findViewById(R.id.textView_app_activity);
			holder.textView_activityname = (TextView) v.findViewById(R.id.textView_activityname);
			holder.textView_subname = (TextView) v.findViewById(R.id.textView_subname);
			holder.textView_price = (TextView) v.findViewById(R.id.textView_price);
			holder.textView_old_price = (TextView) v.findViewById(R.id.textView_oldprice);
			holder.textView_ordercount = (TextView) v.findViewById(R.id.textView_ordercount);
			holder.tv_finish = (TextView) v.findViewById(R.id.tv_finish);
			holder.tvDateTitle = (TextView) v.findViewById(R.id.tvDateTitle);
			holder.tv_tip = (TextView) v.findViewById(R.id.tv_tip);

			holder.ll_groupbuy = (LinearLayout) v.findViewById(R.id.ll_groupbuy);
			holder.ll_signup = (LinearLayout) v.findViewById(R.id.ll_signup);
			holder.textView_signup = (TextView) v.findViewById(R.id.textView_signup);

			v.setTag(holder);

			// 绑定数据
			MyActivity data = adapterlist.get(position);
			holder.data = data;
			String tip = "";
			// The unit follows the fixed prefix; when the unit is blank, the prefix alone is
			// shown.
			if (StringUtil.isnotblank(data.getSell_min_price_unit())) {
				tip = "起" + data.getSell_min_price_unit();
			} else {
				tip = "起";
			}
			holder.tv_tip.setText(tip);

			if (StringUtil.isnotblank(data.getDateTitle())) {
				holder.tvDateTitle.setVisibility(View.VISIBLE);
				holder.tvDateTitle.setText(data.getDateTitle());
			} else {
				holder.tvDateTitle.setVisibility(View.GONE);
			}

			Glide.with(MyViewHistoryActivity.this).load(data.getBanner()).apply(requestOptions).into(holder.imageView_pic);

			holder.textView_activityname.setText(data.getTitle());
			holder.textView_subname.setText(data.getSub_title());
			// These views are hidden first because row views are reused, and a row would otherwise
			// keep the group-buy, sign-up or tag view shown for an earlier item.
			holder.ll_groupbuy.setVisibility(View.GONE);
			holder.ll_signup.setVisibility(View.GONE);
			holder.textView_app_activity.setVisibility(View.GONE);
			holder.tv_area = (TextView) v.findViewById(R.id.tv_area);

			// Finished items ("1") get grey text and the finish label, and the tag text is shown
			// only for unfinished items.
			if ("1".equals(data.getIs_finish())) {
				holder.tv_finish.setVisibility(View.VISIBLE);
				holder.textView_activityname.setTextColor(getResources().getColor(R.color.c_999999));
				holder.textView_subname.setTextColor(getResources().getColor(R.color.c_999999));
			} else {
				holder.tv_finish.setVisibility(View.GONE);
				if (StringUtil.isnotblank(data.getApp_tag_text())) {
					holder.textView_app_activity.setVisibility(View.VISIBLE);
					holder.textView_app_activity.setText(data.getApp_tag_text());
				}
				holder.textView_activityname.setTextColor(getResources().getColor(R.color.c_666666));
				holder.textView_subname.setTextColor(getResources().getColor(R.color.c_666666));
			}

			// aid_type "2" shows the price block, "1" shows the sign-up count, and any other value
			// shows neither.
			if ("2".equals(data.getAid_type())) {
				holder.ll_groupbuy.setVisibility(View.VISIBLE);
				holder.textView_price.setText("￥" + StringUtil.cleanMoney(data.getMin_goods_price()));

				// A value that fails to parse stays 0: price "50" with market "80" shows a
				// struck-through 80, while an unparsable market price gives hb 0, so the old price
				// is left blank.
				double sb = 0;
				double hb = 0;
				try {
					sb = Double.valueOf(data.getMin_goods_price());
					hb = Double.valueOf(data.getMin_market_price());
				} catch (Exception e) {
				}
				if (data.getMin_market_price() != null && sb < hb) {
					holder.textView_old_price.setText("￥" + StringUtil.cleanMoney(data.getMin_market_price()));
					holder.textView_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					holder.textView_old_price.setText("");
				}
				holder.textView_ordercount.setText(data.getSell_num());
			} else if ("1".equals(data.getAid_type())) {
				holder.ll_signup.setVisibility(View.VISIBLE);
				holder.textView_signup.setText(data.getApply_total());
			} else if ("3".equals(data.getAid_type())) {
			}
			if (StringUtil.isnotblank(data.getArea())) {
				holder.tv_area.setVisibility(View.VISIBLE);
				holder.tv_area.setText(data.getArea());
			} else {
				holder.tv_area.setVisibility(View.GONE);
			}

			SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

			// Swiping is turned off, so the open/close listeners added in generateView only matter
			// if it is turned back on.
			swipeLayout.setSwipeEnabled(false);
			swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
				@Override
				public void onDoubleClick(SwipeLayout layout, boolean surface) {
				}
			});

			// The tapped position is stored in unfav_index because the code-102 reply handler
			// removes the row at whatever index that field holds when the reply arrives.
			v.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					unfav_index = position;
					MyActivity unfav = listView_myactiviyAdapter.adapterlist.get(unfav_index);
					un_favActivity(unfav);
					swipeLayout.close();
				}
			});
		}
	}

	/**
	 * Written by the row delete button and read by after_un_favActivity to pick the row to remove.
	 */
	private int unfav_index;

	/**
	 * Posts with type "0" and request code 102 when logged in; otherwise it only sends the user to
	 * the login flow and no row is removed.
	 */
	private void un_favActivity(MyActivity unfav) {
		if (isUserLogin()) {
			final HashMap<String, String> apiParams = new HashMap<String, String>();
			apiParams.put("uid", getCurrentUID());
			apiParams.put("aid", unfav.getAid());
			apiParams.put("type", "0");
			apiPost(FMBConstant.API_ACTIVITY_LIKE, apiParams, mainHandler, 102);
		} else {
			notLoginToLoginActivity(mainHandler);
		}
	}

	/**
	 * Routes each reply by its request code: 101 for the history load, 102 for a single removal;
	 * any other code is ignored.
	 */
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 101:
					after_loaddata(msg);
					break;
				case 102:
					after_un_favActivity(msg);
					break;
			}
		}
	};

	private void after_un_favActivity(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String apiName, JSONObject data) {
				// The row is removed only when status is "1"; any other reply leaves the list
				// unchanged.
				if (data.containsKey("status")) {
					String status = data.getString("status");
					if ("1".equals(status)) {// 取消收藏成功
						listView_myactiviyAdapter.adapterlist.remove(unfav_index);
						listView_myactiviyAdapter.notifyDataSetChanged();
					}
				}
			}
		}.dojob(msg, getThisActivity());
	}

	@Override
	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText("空");
	}

	@Override
	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Views without a holder tag are skipped, since only adapter rows set one.
		ListView_myactiviyViewHolder holder = (ListView_myactiviyViewHolder) view.getTag();
		if (holder != null) {
			// Ticket types "6" and "7" open the product detail screen directly; every other type
			// first logs an analytics event with the city id and aid, then opens the general
			// detail screen with "history_act" as its source.
			if ("7".equals(holder.data.getTicket_type()) || "6".equals(holder.data.getTicket_type())) {
				ProductDetailActivity.start(getThisActivity(), holder.data.getAid(), holder.data.getTicket_type());
			} else {

				HashMap<String, String> mapparams = UmEventHelper.getParWithCityID("" + getThisActivity().queryCityID());
				mapparams.put("aid", holder.data.getAid());
				UmEventHelper.umCountEvent("history_act", mapparams, getThisActivity());

				UIHelper.goToActivityDetail(holder.data.getAid(), holder.data.getTicket_type(), getThisActivity(), "history_act");
			}
		}
	}
}
