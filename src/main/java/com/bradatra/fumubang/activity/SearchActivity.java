/*
 * Runs the app's search screen, where hot keywords, recent searches and a horizontal hot-selling
 * ranking list sit above a keyword box. onCreate reads the launch extras, binds the views and
 * starts the hot-keyword request, unless the screen was opened from the coupon list. onResume
 * reloads the stored history, resets the input and raises the keyboard. Every search path ends in
 * toSearchResultActivity, which forwards the entry flags. History is kept in preferences as a JSON
 * array of at most five keys, with the newest first. The ranking list takes its data from a sticky
 * EventBus event.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.HotSearchKey;
import com.bradatra.fumubang.domain.HotSellListEvent;
import com.bradatra.fumubang.domain.IndexData;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.ui.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	LayoutInflater inflater;

	private DisplayMetrics metric;
	ImageView imageView_headback;
	LinearLayout ll_search;
	EditText edittext_searchkey;
	TextView button_search;
	LinearLayout ll_search_his, ll_search_tag;
	FlowLayout fl_searchtag;
	FlowLayout fl_his_searchtag;
	TextView textview_clearhis;
	private int dp1;

	boolean isFromTravelIndex, isFromCouponList;
	String defaultSearchKeywords,couponId;

	/**
	 * Routes network replies by message code. The value 20 must match the code that
	 * requestHotSearchKeyApi passes to apiPost, or the hot keywords are never shown.
	 */
	Handler mainHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20:
				after_requestHotSearchKeyApi(msg);
				break;
			default:
				break;
			}
		}
	};
	RecyclerView rvHotSellList;
	HotListAdapter hotListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		ImmersionBar.with(this)
				.statusBarView(R.id.statusBarView)
				.navigationBarColor(R.color.white)
				.transparentStatusBar()
				.statusBarDarkFont(true)
				.init();
		// Registration comes before initHotSellingList. When called on the main thread, EventBus
		// delivers an already posted sticky event during register, so hote_sale_list can be filled
		// before the adapter is built.
		EventBus.getDefault().register(this);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		metric = new DisplayMetrics();
		dp1 = MetricsUtil.dip2px(getThisActivity(), 1.0F);

		getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

		// Each extra is read only when its key is present, so absent extras leave the flags false
		// and the strings null.
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("isFromTravelIndex")) {
			isFromTravelIndex = getIntent().getBooleanExtra("isFromTravelIndex", false);
		}
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("defaultSearchKeywords")) {
			defaultSearchKeywords = getIntent().getExtras().getString("defaultSearchKeywords");
		}
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("from_coupon_list")) {
			isFromCouponList = getIntent().getExtras().getBoolean("from_coupon_list",false);
			couponId = getIntent().getExtras().getString("coupon_id");
		}

		initView();
		initListener();

		// When opened from the coupon list, the hot-tag and history sections are hidden and no
		// hot-keyword request is sent. onResume also skips history in this mode.
		if (isFromCouponList) {
			ll_search_tag.setVisibility(View.GONE);
			ll_search_his.setVisibility(View.GONE);
		}else {
			requestHotSearchKeyApi();
		}
		initHotSellingList();
	}

	void initView() {
		imageView_headback = (ImageView) findViewById(R.id.imageView_headback);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		edittext_searchkey = (EditText) findViewById(R.id.edittext_searchkey);
		button_search = (TextView) findViewById(R.id.button_search);
		ll_search_his = (LinearLayout) findViewById(R.id.ll_search_his);
		ll_search_tag = (LinearLayout) findViewById(R.id.ll_search_tag);
		fl_searchtag = (FlowLayout) findViewById(R.id.fl_searchtag);
		fl_his_searchtag = (FlowLayout) findViewById(R.id.fl_his_searchtag);
		textview_clearhis = (TextView) findViewById(R.id.textview_clearhis);
		rvHotSellList = findViewById(R.id.rvHotSellList);
	}

	/**
	 * Sends the current city id. The reply comes back through mainHandler as message 20.
	 */
	private void requestHotSearchKeyApi() {
		HashMap<String, String> params = new HashMap<>();
		params.put("city_id", "" + queryCityID());
		String requestURL = FMBConstant.API_OTHER_INDEX_HOT_KEYWROD;
		apiPost(requestURL, params, mainHandler, 20);
	}

	/**
	 * The callback parses the reply's "list" array into HotSearchKey objects and rebuilds
	 * fl_searchtag. Each keyword's index is passed on, so the first three get the hot icon.
	 */
	private void after_requestHotSearchKeyApi(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String code, JSONObject result) {
				String list = result.getJSONArray("list").toJSONString();
				List<HotSearchKey> hotSearchKeyList = JSON.parseObject(list, new TypeReference<List<HotSearchKey>>() {
				});
				fl_searchtag.removeAllViews();
				for (int i = 0; i < hotSearchKeyList.size(); i++) {
					HotSearchKey tag = hotSearchKeyList.get(i);
					addProTextview(fl_searchtag, tag.getKeyword(), i);
				}
			}
		}.dojob(msg, getThisActivity());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmEventHelper.umCountEventSearchAppear(getThisActivity());
		if (!isFromCouponList) {
			loadHisSearch();
		}
		// The box is cleared on every return to the screen. The hint shows the default keyword
		// when one was supplied, otherwise a fixed string.
		edittext_searchkey.setText("");
		if (StringUtil.isnotblank(defaultSearchKeywords)) {
			edittext_searchkey.setHint(defaultSearchKeywords);
		}else
			edittext_searchkey.setHint(R.string.txt794);
		edittext_searchkey.setSingleLine();
		edittext_searchkey.requestFocus();
		// The keyboard is requested 200 ms later through mainHandler, after the focus request
		// above has taken effect.
		mainHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) SearchActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edittext_searchkey, 0);
			}
		}, 200);
		edittext_searchkey.setSingleLine();
		edittext_searchkey.setImeOptions(EditorInfo.IME_ACTION_DONE);

		TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
				// The Done action runs doSearch, then clears focus 100 ms later. Returning false
				// lets the default Done handling still run.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					v.getText().toString();
					doSearch();
					mainHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							v.clearFocus();
						}
					}, 100);
				}
				return false;
			}
		};
		edittext_searchkey.setOnEditorActionListener(onEditorActionListener);
	}

	void initListener() {
		textview_clearhis.setOnClickListener(this);
		button_search.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
	}

	private void initHotSellingList() {
		rvHotSellList.setLayoutManager(new LinearLayoutManager(getThisActivity(), RecyclerView.HORIZONTAL, false));
		hotListAdapter = new HotListAdapter();
		rvHotSellList.setAdapter(hotListAdapter);
		// Only data already delivered by the sticky event is added here. A later event replaces
		// the field but does not reach the adapter.
		if (hote_sale_list != null) {
			hotListAdapter.addData(hote_sale_list);
			hotListAdapter.notifyDataSetChanged();
		}
		// The adapter's convert attaches hotActClick to each product view. Items bind in a later
		// layout pass, after this assignment.
		hotActClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IndexData.HoteSaleListBean.AidListBean am = (IndexData.HoteSaleListBean.AidListBean) v.getTag();
				int cityid = PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1);
				int type = am.getTicket_type();
				String ticketType = "" + type;
				// The string switch keeps "50" as 50 and "51" as 51, and returns any other value
				// to getTicket_type(). The result is sent as "type" in the analytics event and in
				// the detail navigation.
				switch (ticketType) {
					case "50":
						type = 50;
						break;
					case "51":
						type = 51;
						break;
					default:
						type = am.getTicket_type();
						break;
				}

				HashMap<String, String> param = UmEventHelper.getParWithCityID("" + cityid);
				param.put("aid", "" + am.getAid());
				param.put("type", "" + type);
				UmEventHelper.umCountEvent("search_act", param, getThisActivity());
				UIHelper.goToActivityDetail(am.getAid(), "" + type, getThisActivity(), "search_act");
			}
		};
	}

	/**
	 * A blank or missing preference yields an empty list, which hides the history section.
	 * Otherwise the flow layout is rebuilt in stored order, newest first.
	 */
	private void loadHisSearch() {
		String jsonstr = PreferenceUtils.getPrefString(getThisActivity(), "searchhistory", "");
		List<String> stringList = new ArrayList<>();
		if (!StringUtil.isblank(jsonstr)) {
			stringList = JSON.parseObject(jsonstr, new TypeReference<ArrayList<String>>() {
			});
		}

		if (stringList.isEmpty()) {
			ll_search_his.setVisibility(View.GONE);
		} else {
			ll_search_his.setVisibility(View.VISIBLE);
			fl_his_searchtag.removeAllViews();
			for (int i = 0; i < stringList.size(); i++) {
				String tag = stringList.get(i);
				addHisProTextview(fl_his_searchtag, tag, i);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.imageView_headback:
				// From the travel index or the coupon list, the back arrow performs a normal back.
				// Otherwise it opens IndexActivity.
				if (isFromTravelIndex || isFromCouponList) {
					super.onBackPressed();
				} else {
					Intent intent = new Intent(getThisActivity(), IndexActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.button_search:
				doSearch();
				break;
			case R.id.textview_clearhis:
				UIHelper.showCommonDialog("确定", "取消", "确定删除全部历史记录吗？", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						clearhis();
					}
				}, getThisActivity());
				break;
			// Hot tags and history tags both use this id and carry their keyword as the view tag.
			// Either one is logged as "search_hot" and searched with type 2.
			case R.id.flow_button2:
				HashMap<String, String> param = UmEventHelper.getParWithCityID("" + getThisActivity().queryCityID());
				param.put("searchkey", (String) v.getTag());
				UmEventHelper.umCountEvent("search_hot", param, getThisActivity());
				doSearchHotKey((String) v.getTag());
				break;
			default:
				break;
		}
	}


	/**
	 * Stores the ranking data only. The adapter reads it once, in initHotSellingList.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onStickyEvent(HotSellListEvent event) {
		hote_sale_list = event.getHote_sale_list();
	}

	private void doSearchHotKey(String name) {
		toSearchResultActivity(name, 2);
	}


	/**
	 * After the key is removed, loadHisSearch finds an empty list and hides the history section.
	 */
	private void clearhis() {
		PreferenceUtils.removeKey(getThisActivity(), "searchhistory");
		loadHisSearch();
		toast(getString(R.string.txt2066));
	}

	/**
	 * Blank input falls back to the default keyword shown as the hint. For example, input "  "
	 * with default "beach" searches "beach". With neither, only a toast is shown, yet the
	 * "search_btn" event is still logged with the blank key.
	 */
	private void doSearch() {
		String searchKey = edittext_searchkey.getText().toString().trim();
		if (StringUtil.isblank(searchKey) && StringUtil.isnotblank(defaultSearchKeywords)) {
			searchKey = defaultSearchKeywords;
		}
		if (StringUtil.isnotblank(searchKey)) {
			saveSearchKey(searchKey);
			toSearchResultActivity(searchKey, 1);
		} else {
			toast(getString(R.string.txt1863));
		}

		HashMap<String, String> param = UmEventHelper.getParWithCityID("" + getThisActivity().queryCityID());
		param.put("searchKey", searchKey);
		UmEventHelper.umCountEvent("search_btn", param, getThisActivity());

	}

	/**
	 * Type 1 marks typed or listed searches, and type 2 marks tag taps. In coupon mode the coupon
	 * id is forwarded and this screen finishes, so going back from the results skips it.
	 */
	private void toSearchResultActivity(String searchKey, int type) {
		Intent intent = new Intent(getThisActivity(), SearchResultActivity.class);
		intent.putExtra("searchkey", searchKey);
		intent.putExtra("type", type);
		intent.putExtra("isFromTravelIndex", isFromTravelIndex);
		intent.putExtra("from_coupon_list", isFromCouponList);
		if (isFromCouponList) {
			intent.putExtra("coupon_id", couponId);
		}
		startActivity(intent);
		if (isFromCouponList) {
			finish();
		}
	}

	/**
	 * Removes any equal entry, puts the key first, then trims to five. With [a,b,c,d,e], searching
	 * c gives [c,a,b,d,e]. Searching f gives [f,a,b,c,d,e], and one removal at index 5 leaves
	 * [f,a,b,c,d].
	 */
	private void saveSearchKey(String searchKey) {
		String jsonstr = PreferenceUtils.getPrefString(getThisActivity(), "searchhistory", "");

		List<String> stringList = new ArrayList<>();
		if (!StringUtil.isblank(jsonstr)) {
			stringList = JSON.parseObject(jsonstr, new TypeReference<ArrayList<String>>() {
			});
			stringList.remove(searchKey);
		}
		stringList.add(0, searchKey);
		if (stringList.size() > 5) {
			int removeCount = stringList.size() - 5;
			for (int i = 0; i < removeCount; i++) {
				// Index 5 is removed each time because every removal shifts the later entries down
				// into that slot.
				stringList.remove(5);
			}
		}
		jsonstr = JSON.toJSONString(stringList);
		PreferenceUtils.setPrefString(getThisActivity(), "searchhistory", jsonstr);
	}


	View.OnClickListener hotActClick;
	/**
	 * Handles "view full rankings". The category bean held in the view tag supplies the URL, which
	 * opens in a simple browser page.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UmEventHelper.umCountEvent("search_rank", UmEventHelper.getParWithCityID("" + getThisActivity().queryCityID()), getThisActivity());
			IndexData.HoteSaleListBean hotSellingActivityListBean = (IndexData.HoteSaleListBean) v.getTag();
			UIHelper.goToBrowseSimple(getThisActivity(), "热卖排行榜", hotSellingActivityListBean.getUrl());
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row without a holder tag is ignored. Otherwise its key is saved to history and
		// searched with type 1.
		Listview_searchhistoryViewHolder holder = (Listview_searchhistoryViewHolder) view
				.getTag();
		if (holder != null) {
			String searchKey = holder.key;
			saveSearchKey(searchKey);
			toSearchResultActivity(searchKey, 1);
		}
	}

	/**
	 * Holds the keyword that onItemClick reads back from a row's tag.
	 */
	class Listview_searchhistoryViewHolder {
		String key;

	}

	/**
	 * Only indexes 0 to 2 show the hot icon. The layout's second child must be the TextView, and
	 * giving it the flow_button2 id routes its clicks to the tag branch of onClick.
	 */
	private void addProTextview(FlowLayout flowlayout, String packagekey, int i) {
		LinearLayout linearlayout = (LinearLayout) inflater.inflate(
				R.layout.item_search_hotkey_new, null);
		View iconView = linearlayout.findViewById(R.id.hotSearchIcon);
		if (i <= 2) {
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
		TextView textView = (TextView) linearlayout.getChildAt(1);
		textView.setOnClickListener(this);
		textView.setTag(packagekey);
		textView.setId(R.id.flow_button2);
		textView.setText(packagekey);
		flowlayout.addView(linearlayout);
	}

	/**
	 * Uses the same layout and click routing as addProTextview, but the hot icon is always hidden.
	 */
	private void addHisProTextview(FlowLayout flowlayout, String packagekey, int i) {
		LinearLayout linearlayout = (LinearLayout) inflater.inflate(R.layout.item_search_hotkey_new, null);
		linearlayout.findViewById(R.id.hotSearchIcon).setVisibility(View.GONE);
		TextView textView = (TextView) linearlayout.getChildAt(1);
		textView.setOnClickListener(this);
		textView.setTag(packagekey);
		textView.setId(R.id.flow_button2);
		textView.setText(packagekey);
		flowlayout.addView(linearlayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the destroyed activity stops receiving events.
		EventBus.getDefault().unregister(this);
	}


	private List<IndexData.HoteSaleListBean> hote_sale_list;

	/**
	 * Each item is one ranking category. It shows the category name and icon, up to five products
	 * and a "full rankings" link, on a background that alternates by position.
	 */
	public class HotListAdapter extends BaseQuickAdapter<IndexData.HoteSaleListBean,
			BaseViewHolder> {

		public HotListAdapter() {
			super(R.layout.item_hot_sell_list);
		}

		@Override
		protected void convert(BaseViewHolder helper, IndexData.HoteSaleListBean hotelsalebaenat) {
			helper.setText(R.id.rankingLabel, hotelsalebaenat.getCate_name());
			ImageView listIcon = (ImageView) helper.getView(R.id.listIcon);
			Glide.with(listIcon).load(hotelsalebaenat.getIcon()).into(listIcon);
			LinearLayout linearLayout = helper.getView(R.id.listActivityItem);
			// The product container is emptied first, because a recycled holder still holds the
			// previous category's products.
			linearLayout.removeAllViews();
			for (int i = 0; i < hotelsalebaenat.getAid_list().size() && i < 5; i++) {
				IndexData.HoteSaleListBean.AidListBean aidListBean = hotelsalebaenat.getAid_list().get(i);
				View view = View.inflate(linearLayout.getContext(), R.layout.item_hot_product, null);
				ImageView activityImg = view.findViewById(R.id.activityImg);
				Glide.with(activityImg).load(aidListBean.getBanner()).into(activityImg);
				TextView is_bargain = view.findViewById(R.id.title);
				is_bargain.setText(aidListBean.getTitle());
				TextView productRankNumber = view.findViewById(R.id.productRankNumber);
				LinearLayout tags = view.findViewById(R.id.ll_tags);

				// Each product shows at most three tags, and the tag row is hidden when the list
				// is null or empty.
				if (aidListBean.getTag_list()!=null&&aidListBean.getTag_list().size()>0) {
					tags.removeAllViews();
					for (int j = 0; j < aidListBean.getTag_list().size() && j < 3 ; j++) {
						View inflate = View.inflate(tags.getContext(), R.layout.item_tags, null);
						TextView tv_tag_title = inflate.findViewById(R.id.tv_tag_title);
						tv_tag_title.setText(aidListBean.getTag_list().get(j).getTag_name());
						tags.addView(inflate);

					}
				} else {
					tags.setVisibility(View.GONE);
				}
				setProductRankNumber(productRankNumber, i);
				view.setTag(aidListBean);
				view.setOnClickListener(hotActClick);
				linearLayout.addView(view);
			}
			// The background follows the adapter position modulo 2. Positions 0 and 2 get
			// toplist_bg1, and positions 1 and 3 get toplist_bg2.
			int adapterPosition = helper.getAdapterPosition();
			int position = chooseBackground(adapterPosition, 2);
			setRankBG(helper.getView(R.id.ll_rank_bg), position);
			View viewFullRankings = helper.getView(R.id.viewFullRankings);
			viewFullRankings.setTag(hotelsalebaenat);
			viewFullRankings.setOnClickListener(onClickListener);
		}

		/**
		 * Shows the 1-based rank, so index 0 displays "1". Indexes 0 to 4 map to ic_top1 through
		 * ic_top5, and convert never passes a higher index.
		 */
		public void setProductRankNumber(TextView productRankNumber, int position) {
			productRankNumber.setText(position + 1 + "");
			switch (position) {
				case 0:
					productRankNumber.setBackgroundResource(R.drawable.ic_top1);
					break;
				case 1:
					productRankNumber.setBackgroundResource(R.drawable.ic_top2);
					break;
				case 2:
					productRankNumber.setBackgroundResource(R.drawable.ic_top3);
					break;
				case 3:
					productRankNumber.setBackgroundResource(R.drawable.ic_top4);
					break;
				case 4:
					productRankNumber.setBackgroundResource(R.drawable.ic_top5);
					break;
				default:
					productRankNumber.setBackgroundResource(R.drawable.ic_top1);
					break;
			}
		}

		/**
		 * Returns the remainder, which with abs 2 is 0 or 1. An abs of zero throws
		 * ArithmeticException.
		 */
		public int chooseBackground(int adapterPosition, int abs) {
			return adapterPosition % abs;
		}

		/**
		 * Any value other than 0 or 1 falls back to the first background.
		 */
		public void setRankBG(View view, int position) {
			switch (position) {
				case 0:
					view.setBackgroundResource(R.drawable.toplist_bg1);
					break;
				case 1:
					view.setBackgroundResource(R.drawable.toplist_bg2);
					break;
				default:
					view.setBackgroundResource(R.drawable.toplist_bg1);
					break;
			}
		}
	}
}
