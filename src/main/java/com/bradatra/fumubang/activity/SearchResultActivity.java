/*
 * Shows paged search results for a keyword in a pull-to-refresh list, and routes taps to a detail
 * screen, the search screen or a home screen. onCreate reads the intent extras (keyword, type,
 * isWenHui, coupon flags), finds the views, then calls loaddata, which posts the search with the
 * current pageno. The response comes back on mainHandler as message 100, and after_dosearch parses
 * it into the adapter's adapterlist, clearing that list first only for page 1. The base class
 * reaches this list view and that same list through getXListView and getListViewData, so paging
 * state lives in the base class while the rows live in the adapter.
 */
package com.bradatra.fumubang.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.familyHoltel.FamilyHotelActivity;
import com.bradatra.fumubang.domain.SearchResult;
import com.bradatra.fumubang.domain.SearchResultItemViewHolder;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果页面
 * 
 */
public class SearchResultActivity extends XListviewBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	XListView listview_searchresult;
	EditText edittext_searchkey;
	TextView textView_cancel;
	private TextView textview_nodata;
	LayoutInflater inflater;
	/**
	 * Created when the field is set up; its adapterlist is the one list that getListViewData hands
	 * to the base class, so both always work on the same rows.
	 */
	Listview_searchresultAdapter listview_searchresultadapter = new Listview_searchresultAdapter();
	DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading_index_item);
	/**
	 * Only what == 100 is handled, matching the code that loaddata passes to apiPost; any other
	 * message is ignored.
	 */
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				after_dosearch(msg);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Stays null when the intent has no "searchkey" extra, and is then put into the request map as
	 * a null keyword.
	 */
	String searchkey = null;
	/**
	 * Sent as the "type" request parameter; 1 unless the intent supplies one.
	 */
	int type = 1;
	DisplayMetrics metric = new DisplayMetrics();
	/**
	 * When true, tapping the search box or cancel/back only finishes this screen.
	 */
	boolean isWenHui;
	/**
	 * 文惠列表头菜单
	 */
	LinearLayout headbar;
	String show_name;
	View search_bar;
	/**
	 * couponId is read only when this flag is true, and loaddata sends it only when it is
	 * non-blank.
	 */
	boolean isFromCouponList;
	String couponId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);

		ImmersionBar.with(this)
				.statusBarView(R.id.statusBarView)
				.navigationBarColor(R.color.white)
				.transparentStatusBar()
				.statusBarDarkFont(true)
				.init();
		/**
		 * 获取屏幕信息
		 */
		getThisActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metric);

		inflater = (LayoutInflater) getSystemService(
				LAYOUT_INFLATER_SERVICE);

		UmEventHelper.umCountEventWithCityID("v340_searchresult_appear", ""
				+ queryCityID(), getThisActivity());
		// getExtras may be null, so each read below checks data first.
		Bundle data = getIntent().getExtras();
		if (data != null && data.containsKey("searchkey")) {
			searchkey = data.getString("searchkey");
		}
		if (data != null && data.containsKey("type")) {
			type = data.getInt("type");
		}
		if (data != null && data.containsKey("isWenHui")) {
			isWenHui = data.getBoolean("isWenHui");
		}
		if (data != null && data.containsKey("from_coupon_list")) {
			isFromCouponList = data.getBoolean("from_coupon_list", false);
			if (isFromCouponList) {
				couponId = data.getString("coupon_id");
			}
		}

		// initView must run before initListener and the toolbar code below, since both use the
		// views it finds, including search_bar.
		initView();
		initListener();
		// With isShowNormalBar the search bar is hidden and the title bar shows show_name, or
		// searchkey when show_name is blank; without it the title bar is hidden.
		if (data != null && data.getBoolean("isShowNormalBar")) {
			if (data.getBoolean("isShowNormalBar")) {
				search_bar.setVisibility(View.GONE);
				showToolbar("", show_name, null);
			}
		} else {
			// 不显示顶部
			findViewById(R.id.rl_titlebar).setVisibility(View.GONE);
		}
		// Runs after the block above, so coupon mode always wins: the title bar is forced visible
		// with a fixed title, and its back arrow goes through the same branch as the cancel
		// button.
		if (isFromCouponList) {
			showToolbar("可用产品", "", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SearchResultActivity.this.onClick(textView_cancel);
				}
			});
			findViewById(R.id.rl_titlebar).setVisibility(View.VISIBLE);
			textView_cancel.setVisibility(View.GONE);
			edittext_searchkey.setHint("输入活动名、关键字搜索");
		}

		CPSUtils.putCPSParToIntent(getIntent(), "app.sea_res");
		// Starting at page 1 makes after_dosearch clear any earlier rows before adding the first
		// page.
		pageno = 1;
		manual_setLoadingStatus();
		loaddata();
		findViewById(R.id.flBack).setOnClickListener(this);
	}

	/**
	 * Title order: a non-blank title wins over showName, which wins over searchkey; for example
	 * ("可用产品", "") shows 可用产品. A null mClick makes the back arrow call the base class's back
	 * handling.
	 */
	private void showToolbar(String title, String showName,
			View.OnClickListener mClick) {
		View thisback = findViewById(R.id.ib_back);
		if (mClick != null) {
			thisback.setOnClickListener(mClick);
		} else {
			thisback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SearchResultActivity.super.onBackPressed();
				}
			});
		}

		findViewById(R.id.tv_one_key_read).setVisibility(View.GONE);

		final TextView thistitle = (TextView) findViewById(R.id.title);
		if (StringUtil.isblank(showName)) {
			thistitle.setText(searchkey);
		} else {
			thistitle.setText(showName);
		}
		if (StringUtil.isnotblank(title)) {
			thistitle.setText(title);
		}
	}

	/**
	 * Expects the result to hold a "list" array of SearchResult and a "page" object. pagemath
	 * reads the page's "num" and "pagesize" keys, and only page 1 replaces the rows; later pages
	 * append to them.
	 */
	public void after_dosearch(Message msg) {
		(new DoBusinessjob() {

			@Override
			public void doBusinessjob(String apicode, JSONObject result) {
				List<SearchResult> results = JSON.parseObject(result
						.getJSONArray("list").toJSONString(),
						new TypeReference<List<SearchResult>>() {
						});
				JSONObject page = result.getJSONObject("page");
				pagemath(page, "num", "pagesize");
				if (pageno == 1) {
					getListViewData().clear();
				}
				getListViewData().addAll(results);
				listview_searchresultadapter.notifyDataSetChanged();
			}

			@Override
			public void finaldo() {
				// Ends the list's loading state. When no rows exist at all, pull-up loading is
				// turned off and the empty-result text is shown.
				onFinishLoadList(getXListView());
				if (getListViewData().isEmpty()) {
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();
				}
			}
		}).dojob(msg, getThisActivity());
	}

	void initView() {
		/** 文惠的头部菜单 */
		headbar = (LinearLayout) findViewById(R.id.headbar);
		listview_searchresult = (XListView) findViewById(R.id.listview_searchresult);
		edittext_searchkey = (EditText) findViewById(R.id.edittext_searchkey);
		textView_cancel = (TextView) findViewById(R.id.textView_cancel);
		textview_nodata = (TextView) findViewById(R.id.textview_nodata);
		// Prefills the box with the keyword that produced these results.
		if (StringUtil.isnotblank(searchkey)) {
			edittext_searchkey.setText(searchkey);
		}
		search_bar = findViewById(R.id.search_bar);
	}

	void initListener() {
		initXlist();
		listview_searchresult.setAdapter(listview_searchresultadapter);

		textView_cancel.setOnClickListener(this);
		edittext_searchkey.setOnClickListener(this);
		listview_searchresult.setOnItemClickListener(this);

		// index_top is the back-to-top button handled by initTopButton.
		initTopButton(getXListView(), findViewById(R.id.index_top));
	}

	private void initTopButton(XListView xListView, final View index_top) {
		xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The button shows once the first visible position reaches 4; at position 3 it is
				// hidden again.
				if (firstVisibleItem >= 4) {
					index_top.setVisibility(View.VISIBLE);
				} else {
					index_top.setVisibility(View.GONE);
				}

			}
		});
		index_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getXListView().setSelection(0);
			}
		});
	}

	@Override
	protected XListView getXListView() {
		return listview_searchresult;
	}

	@Override
	protected List<SearchResult> getListViewData() {
		// Returns the adapter's own list, not a copy, so changes the base class makes show up
		// after notifyDataSetChanged.
		return listview_searchresultadapter.adapterlist;
	}

	/**
	 * Builds the search request from the city, keyword, page, type and page size. uid is added
	 * only for a logged-in user and coupon_id only in coupon mode. The empty-result text is hidden
	 * so a stale message does not stay while the request runs.
	 */
	@Override
	protected void loaddata() {
		HashMap<String, String> data = new HashMap<>();
		data.put("city_id", "" + queryCityID());
		data.put("keyword", searchkey);
		data.put("page", "" + pageno);
		data.put("type", "" + type);
		data.put("page_size", "" + pagesize);
		if (isUserLogin()) {
			data.put("uid", getCurrentUID());
		}

		if (StringUtil.isnotblank(couponId)) {
			data.put("coupon_id", couponId);
		}

		apiPost(FMBConstant.API_SEARCH_SEARCH_ALL, data, mainHandler, 100);
		hideNoDataInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the search box goes back to searching. In WenHui mode it just finishes; in
		// coupon mode it opens SearchActivity with the coupon extras and finishes; otherwise it
		// goes back.
		case R.id.edittext_searchkey:// 跳转回搜索页面
			if (isWenHui) {
				this.finish();
				return;
			}
			if (isFromCouponList) {// 如果是从优惠券领取列表过来的
				Intent intent = new Intent(getThisActivity(),
						SearchActivity.class);
				intent.putExtra("from_coupon_list", isFromCouponList);
				intent.putExtra("coupon_id", couponId);
				startActivity(intent);
				this.finish();
				return;
			}
			super.onBackPressed();
			break;
		case R.id.textView_cancel:
		// Checked in order: WenHui finishes, isFromTravelIndex opens FamilyHotelActivity without
		// finishing, coupon mode finishes, and otherwise IndexActivity is started.
		case R.id.flBack:
			// 跳回首页
			if (isWenHui) {
				finish();
				return;
			}
			if (getIntent().getBooleanExtra("isFromTravelIndex", false)) {
				FamilyHotelActivity.start(getThisActivity());
				return;
			}
			if (isFromCouponList) {
				finish();
				return;
			}
			Intent intent = new Intent(getThisActivity(), IndexActivity.class);
			getThisActivity().startActivity(intent);
			break;
		case R.id.search_result:
			// getView sets this tag to the row's SearchResult each time it binds the row.
			SearchResult searchresult = (SearchResult) v.getTag();
			final HashMap<String, String> hm = UmEventHelper
					.getParWithCityID("" + queryCityID());
			hm.put("searchKey", searchkey);
			hm.put("aid", searchresult.getAid());
			hm.put("ticket_type", searchresult.getTicket_type());
			UmEventHelper.umCountEvent("search_result_act", hm, getAct());

			UIHelper.goToActivityDetail(searchresult.getAid(),
					searchresult.getTicket_type(), getThisActivity(),
					"search_result_act");
			break;
		default:
			break;
		}
	}

	/**
	 * List positions are offset by one for the header: with 3 rows, positions 1–3 map to indexes
	 * 0–2. Position 0 and any position past the list size, such as 4, are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/** 点击的是header_view的话 */
		if (position <= 0)
			return;
		final List<SearchResult> list = listview_searchresultadapter.adapterlist;
		if (list == null || list.size() < position) {
			return;
		}
		SearchResult searchresult = list.get(position - 1);
		UIHelper.goToActivityDetail(searchresult.getAid(),
				searchresult.getTicket_type(), getThisActivity(),
				CPSUtils.getCPSPar(getIntent()));
	}

	class Listview_searchresultAdapter extends BaseAdapter {
		public List<SearchResult> adapterlist = new ArrayList<SearchResult>();

		public Listview_searchresultAdapter() {
		}

		@Override
		public int getCount() {
			return adapterlist.size();
		}

		@Override
		public Object getItem(int position) {
			return adapterlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View viewAdapter = convertView;
			SearchResultItemViewHolder holder;
			// A new row is inflated and its holder stored as the tag only when no recycled view is
			// given; a recycled view reuses the holder in its tag.
			if (viewAdapter == null) {
				viewAdapter = inflater.inflate(
						R.layout.item_search_result_new, null);
				holder = new SearchResultItemViewHolder(viewAdapter);
				viewAdapter.setTag(holder);
			} else {
				holder = (SearchResultItemViewHolder) viewAdapter.getTag();
			}
			SearchResult item = adapterlist.get(position);
			// The listener and tag are set again on every bind because a recycled row still
			// carries the previous item.
			holder.search_result.setOnClickListener(SearchResultActivity.this);
			holder.search_result.setTag(item);

			// 单行填充数据
			getThisActivity().loadImage(item.getBanner(), holder.activityImg,
					options);
			holder.title.setText(item.getTitle());
			if (StringUtil.isnotblank(item.getDestination_city_names())) {
				holder.ll_location.setVisibility(View.VISIBLE);
				holder.address.setText(item.getDestination_city_names());
			} else {
				holder.ll_location.setVisibility(View.GONE);
			}
			// The discount badge is hidden when it is blank or "0"; "8.5" shows as "8.5折".
			if (StringUtil.isnotblank(item.getDiscount())
					&& !"0".equals(item.getDiscount())) {
				holder.discount.setVisibility(View.VISIBLE);
				holder.discount.setText(item.getDiscount() + "折");
			} else {
				holder.discount.setVisibility(View.GONE);

			}
			LinearLayout ll_tags = holder.ll_tags;
			if (item.getTag_list() != null && item.getTag_list().size() > 0) {
				ll_tags.setVisibility(View.VISIBLE);
				// A recycled row may still hold old tag views, so they are cleared first, and at
				// most 3 tags are added.
				ll_tags.removeAllViews();
				for (int j = 0; j < item.getTag_list().size() && j < 3; j++) {
					View view = View.inflate(ll_tags.getContext(),
							R.layout.item_tags, null);
					TextView tv_tag_title = (TextView) view
							.findViewById(R.id.tv_tag_title);
					tv_tag_title.setText(item
							.getTag_list().get(j).getTag_name());
					ll_tags.addView(view);
				}
			} else {
				// INVISIBLE, unlike GONE, keeps the tag row's space so the row height stays the
				// same.
				ll_tags.setVisibility(View.INVISIBLE);
			}
			// 已抢数量
			holder.soldAmount.setVisibility(View.VISIBLE);
			holder.soldAmount.setText("已抢" + item.getSell_num() + "件");
			// A sell_num of "0" overrides the VISIBLE set just above and hides both the count and
			// its shadow.
			if ("0".equals(item.getSell_num())) {
				holder.soldAmount.setVisibility(View.INVISIBLE);
				holder.ivShadow.setVisibility(View.INVISIBLE);
			} else {
				holder.soldAmount.setVisibility(View.VISIBLE);
				holder.ivShadow.setVisibility(View.VISIBLE);
			}
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(item.getMin_goods_price());
			if (StringUtil.isnotblank(item.getSell_min_price_unit())) {
				holder.tvStart.setText("起" + item.getSell_min_price_unit());
			} else {
				holder.tvStart.setText("起");
			}

			holder.marketPrice.setVisibility(View.VISIBLE);
			// The strike-through flag is ORed into the existing paint flags so other flags are
			// kept.
			holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			UIUtil.isGreaterThanZero(item.getMin_goods_price(),
					item.getMin_market_price(), holder.marketPrice);

			// The state label shows only when the tag text equals one of two string resources.
			if (getString(R.string.txt183).equals(item.getApp_tag_text())
					|| getString(R.string.txt1766).equals(
							item.getApp_tag_text())) {
				holder.tvProductState.setText(item.getApp_tag_text());
				holder.tvProductState.setVisibility(View.VISIBLE);
			} else {
				holder.tvProductState.setVisibility(View.GONE);
			}
			return viewAdapter;
		}
	}

	@Override
	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText("暂未找到搜索结果~");
	}

	@Override
	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}

}
