/*
 * Shows one tab of long-tour products as a paged, pull-to-refresh list inside
 * LongTourListActivity, which it uses for network calls, image loading and the filter bar.
 * loaddata posts the city, tab type, page and filter parameters, and its parser stores the reply
 * in longTourListEntity. MyHandler then routes message 1 to afterLoadDate, which appends rows to
 * the adapter, builds the filter bar once and shows a no-data text when the list stays empty.
 * Refresh starts again from page 1 with a new filter. The host activity reference must be set
 * before onViewCreated runs.
 */
package com.bradatra.fumubang.activity.longtour;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.activity.longtour.domain.LongTourListEntity;
import com.bradatra.fumubang.activity.fragment.MainFragment.ItemViewHolder;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LongTourListFragment extends XListviewFragment {
	
	@BindView(R.id.list)
	XListView list;

	

	/**
	 * Tab id read from the "table_name" argument; loaddata sends it as "type", and showNoDataInfo
	 * picks its wording from it.
	 */
	private String mTabID;
	/**
	 * Label used in the no-data text; stays null when the tab id is not 1 to 4.
	 */
	private String name;
	/**
	 * Created with the fragment, not the view, so rows already loaded outlive a recreated view.
	 */
	private ListView_groupbuyAdapter adapter = new ListView_groupbuyAdapter();
	private DisplayImageOptions options;
	/**
	 * Latest parsed reply; the parser in loaddata writes it and afterLoadDate reads it, so both
	 * must refer to the same request.
	 */
	LongTourListEntity longTourListEntity;

	/**
	 * Holds this fragment only weakly, so a queued reply does not keep a dead fragment alive.
	 */
	MyHandler mainHandler = new MyHandler(this);

	/**
	 * Filled with the display size in onAttach; getView uses its width to cap the category text.
	 */
	DisplayMetrics metric = new DisplayMetrics();

	/**
	 * The host activity is held weakly. It is set through newInstance, or from the host at attach
	 * time, before onViewCreated, because many calls dereference it.
	 */
	private WeakReference<LongTourListActivity> longTourListActivity;

	public void setBaseActivity(LongTourListActivity activity){
		longTourListActivity = new WeakReference<LongTourListActivity>(activity);
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// Must run before any row is drawn, because getView reads metric.widthPixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// A reference set by newInstance wins; the attaching activity is used only when none was
		// set.
		if (longTourListActivity == null && activity instanceof LongTourListActivity) {
			setBaseActivity((LongTourListActivity) activity);
		}
	}

	/**
	 * Its parameters are merged into every request; Refresh replaces it, and its needRefresh flag
	 * makes afterLoadDate rebuild the filter bar only once.
	 */
	private LongTourListFilter longTourListFilter = new LongTourListFilter();

	public boolean isNeedRefresh;
	/**
	 * True until the first reply is handled, so onViewCreated starts a load only for a fresh
	 * fragment and a recreated view reuses the adapter rows.
	 */
	private boolean isFirstLoad = true;

	/**
	 * Stores the tab id under "table_name", where onCreate reads it, and keeps a weak link to the
	 * host.
	 */
	public static LongTourListFragment newInstance(String type, LongTourListActivity longTourListActivity) {
		LongTourListFragment f = new LongTourListFragment();
		Bundle args = new Bundle();
		args.putString("table_name", type);
		f.setArguments(args);
		f.setBaseActivity(longTourListActivity);
		return f;
	}

	public LongTourListFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mTabID = getArguments().getString("table_name");
			// Maps the tab id to the label shown in the no-data text; a later assignment in the
			// same branch replaces an earlier one.
			if ("1".equals(mTabID)) {
				name = "长途旅游";
			}
			else if ("2".equals(mTabID)) {
				name = "长途旅游";
			}
			else if ("3".equals(mTabID)) {
				name = getString(R.string.txt1601);
				name = "长途旅游";
			}
			else if ("4".equals(mTabID)) {
				name = getString(R.string.txt953);
			}
			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_long_tour_list, container, false);
	}
 /**
  * Shows the back-to-top button once the list scrolls down, and a tap on it jumps to position 0.
  */
 private void initTopButton(XListView list_x,View index_top){
		 list_x.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView listView, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

					 // With the header counted as position 0, the button appears once the header
					 // and three rows have scrolled off; at firstVisibleItem 3 it stays hidden.
					 if (firstVisibleItem >= 4)
					 {
						 index_top.setVisibility(View.VISIBLE);
					 } else
					 {
						 index_top.setVisibility(View.GONE);
					 }
					}
			});
		  index_top.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View clicked) {
					getXListView().setSelection(0);
				}
			});
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		options = this.longTourListActivity.get().createImageLoadOption(R.drawable.icon_loading_banner);
		getXListView().setAdapter(adapter);
		initXlist();
		// Shows the loading state and fetches page pageno, but only before the first reply
		// arrives.
		if (isFirstLoad) {
			manual_setLoadingStatus();
			loaddata();
		}
		AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
				// position 0 is the list header
				if (location<=0) {
					return;
				}
				// Adapter row i sits at list position i + 1, so a tap on position 3 opens
				// adapterlist[2].
				LongTourListEntity.DataEntity.ListEntity currentItem = adapter.adapterlist.get(location - 1);
				String aid = currentItem.getAid();
				// Concatenating with an empty string turns the ticket type into text for the
				// detail page.
				String ticketType = currentItem.getTicket_type() + "";
				toActivityPage(aid,ticketType);
			}
		};
		getXListView().setHeaderDividersEnabled(false);

		getXListView().setOnItemClickListener(onItemClickListener);

		initTopButton(getXListView(),view.findViewById(R.id.index_top));
	}

	protected void toActivityPage(String id,String ticketType) {
		UIHelper.goToActivityDetail(id,ticketType,longTourListActivity.get(),"app.longtourlist");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	private static class MyHandler extends Handler {
		private final WeakReference<LongTourListFragment> holder;

		public MyHandler(LongTourListFragment fragment) {
			holder = new WeakReference<LongTourListFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			LongTourListFragment dashboardFragment = holder.get();
			// Replies that arrive after the fragment or its activity has been collected are
			// dropped.
			if (dashboardFragment == null || dashboardFragment.longTourListActivity.get() == null) {
				return;
			}
			// Positive codes are successful replies, and only 1 is handled; code -1 carries an
			// AppException in msg.obj, which is shown as a toast.
			if (msg.what > 0) {
				switch (msg.what) {
					case 1:
						dashboardFragment.afterLoadDate(msg);
						break;
				}
			} else {		//连接通讯失败的处理
				switch (msg.what) {  //根据常量来区分连接通讯错误类型(code)
					case -1:  //网络错误提示
						AppException e = (AppException) msg.obj;
						e.makeToast(dashboardFragment.longTourListActivity.get());
						break;
				}
			}
		}
	}

	private void afterLoadDate(Message msg) {
		// Skips the reply when the view has already been torn down and the list field is unbound.
		if(getXListView()!=null){
			new DoBusinessjob() {

				@Override
				public void doBusinessjobUseDomain(ApiRes res) {
					// Both flags are cleared before the data check, so even an empty reply ends
					// the first load.
					isNeedRefresh = false;
					isFirstLoad = false;
					// Reads the entity that the parser stored, not res; a reply without data adds
					// no rows.
					if (longTourListEntity.getData()==null){
						return;
					}
					// The page object is taken from the raw JSON and passed to pagemath only when
					// it is present.
					JSONObject pagejson = JSON.parseObject(res.getContent()).getJSONObject("data").getJSONObject("page");
					if (pagejson!=null){
						pagemath(pagejson,"num","pagesize");
					}

					// Page 1 replaces the rows, and later pages append to them.
					if (pageno == 1) {
						adapter.adapterlist.clear();
					}
					// Destination and order lists come from the first reply after the filter is
					// flagged; clearing the flag keeps later pages from rebuilding the filter bar.
					if (longTourListFilter.isNeedRefresh()){
						longTourListFilter.setDestination_list(longTourListEntity.getData().getDestination_list());
						longTourListFilter.setOrder_list(longTourListEntity.getData().getOrder_list());
						longTourListActivity.get().initFilter(longTourListFilter,LongTourListFragment.this);
						longTourListFilter.setNeedRefresh(false);
					}
					adapter.adapterlist.addAll(longTourListEntity.getData().getList());
					adapter.notifyDataSetChanged();

				}

				@Override
				public void doBusinessjob(String type, JSONObject tmpJson) {

				}

				@Override
				public void finaldo() {
					// Runs after the reply is handled, ending the refresh or load-more state; an
					// empty list turns off load-more and shows the no-data text.
					onFinishLoadList(getXListView());
					if (getListViewData().isEmpty()){
						getXListView().setPullLoadEnable(false);
						showNoDataInfo();
					}

				}

			}.dojob(msg,longTourListActivity.get());
		}
	}

	@BindView(R.id.textview_nodata)
	TextView textview_nodata;
	@Override
	protected void initXlist() {

		getXListView().setPullRefreshEnable(true);
		getXListView().setXListViewListener(this);
		getXListView().setRefreshTime(getTime());
		// The load-more footer starts hidden until the list has something to page.
		getXListView().getmFooterView().setVisibility(View.INVISIBLE);
	}
	@Override
	protected XListView getXListView() {
		return list;
	}
	protected List getListViewData(){
		return adapter.adapterlist;
	}
	@Override
	protected void loaddata() {
		// Filter parameters are added last, so a filter key named city_id, type or page overrides
		// the value above.
		HashMap param = new HashMap();
		longTourListActivity.get().getApp();
		param.put("city_id", "" + RootApp.currentCity);
		param.put("type", mTabID);
		param.put("page", "" + pageno);
		param.putAll(longTourListFilter.getFilterPar());
		// The reply is parsed on the way in and stored in longTourListEntity; the handler is then
		// sent message 1.
		longTourListActivity.get().apiPost(FMBConstant.API_GET_PRODUCT_LIST_LONG, param, mainHandler, 1,new ApiResParser() {
			@Override
			public Object toBusinessDomain(String content) {
				longTourListEntity = JSON.parseObject(content,LongTourListEntity.class);
				return longTourListEntity;
			}
		});
		// Hidden as soon as a request starts, so an earlier no-data text does not cover incoming
		// rows.
		hideNoDataInfo();

	}

	/**
	 * Clears the rows and turns off load-more before asking for page 1, so results from the old
	 * filter never mix with the new ones.
	 */
	public void Refresh(LongTourListFilter longTourListFilter) {
		this.longTourListFilter = longTourListFilter;
		manual_setLoadingStatus();
		pageno = 1;
		adapter.adapterlist.clear();
		adapter.notifyDataSetChanged();
		getXListView().setPullLoadEnable(false);
		loaddata();
	}

	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
		// Tab 1 uses its own product word, and the other tabs use name.
		if (mTabID.equals("1")) {
			textview_nodata.setText("没有找到相关的"+"周边游产品"+"\n修改下筛选条件试试吧");
		}else{
			textview_nodata.setText("没有找到相关的"+name+"产品"+"\n修改下筛选条件试试吧");
		}
		textview_nodata.setGravity(Gravity.CENTER);
	}

	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}

	class ListView_groupbuyAdapter extends BaseAdapter {
		public List<LongTourListEntity.DataEntity.ListEntity> adapterlist = new ArrayList<LongTourListEntity.DataEntity.ListEntity>();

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
			LongTourListEntity.DataEntity.ListEntity item = adapterlist.get(position);
			ItemViewHolder viewHolder = null;
			// A new row is inflated only when there is no view to recycle, and its holder is kept
			// in the tag.
			if (convertView == null) {
				convertView = View.inflate(longTourListActivity.get(),R.layout.item_index_normal_item,null);
				viewHolder = new ItemViewHolder(convertView);
				// Keeps a 750:512 banner ratio from the screen width: 1080 px wide gives
				// 1080*512/750 = 737 px high after integer division.
				viewHolder.activityImg.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels*512/750;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ItemViewHolder) convertView.getTag();
			}
			longTourListActivity.get().loadImage(
					item.getBanner(),viewHolder.activityImg, LongTourListFragment.this.options);
			// Every optional view is reset first, because a recycled row may still show the
			// previous item's tags.
			viewHolder.time.setVisibility(View.GONE);
			viewHolder.tag1.setVisibility(View.GONE);
			viewHolder.tag2.setVisibility(View.GONE);
			viewHolder.tag3.setVisibility(View.GONE);
			if (item.getTag_list()!=null&&item.getTag_list().size()>0){
				// show at most three tags
				int len = 3;
				if (item.getTag_list().size()<=3){
					len = item.getTag_list().size();
				}
				for (int i = 0; i <len ; i++) {
					LongTourListEntity.DataEntity.ListEntity.TagList tagList = item.getTag_list().get(i);
					// A tag gets the " • " separator only when another tag follows it: with two
					// tags, tag1 reads "A • " and tag2 reads "B".
					if (i==0){
						viewHolder.tag1.setVisibility(View.VISIBLE);
						if (len>1){
							viewHolder.tag1.setText(tagList.getTag_name()+" • ");
						}else {
							viewHolder.tag1.setText(tagList.getTag_name());
						}
					}else if(i==1){
						viewHolder.tag2.setVisibility(View.VISIBLE);
						if (len>2){
							viewHolder.tag2.setText(tagList.getTag_name()+" • ");
						}else{
							viewHolder.tag2.setText(tagList.getTag_name());
						}
					}else if(i==2){
						viewHolder.tag3.setVisibility(View.VISIBLE);
						viewHolder.tag3.setText(tagList.getTag_name());
					}
				}
			}
			viewHolder.title.setText(item.getTitle());
			UIHelper.showOrHideTxtViewByTxt(viewHolder.subTitle,item.getSub_title());
			// The price string starts with ￥, and the colour range passed on runs from index 1 to
			// length - 1.
			String priceInfo = "￥"+StringUtil.cleanMoney(item.getMin_goods_price())+getString(R.string.txt182);
			viewHolder.price.setText(StringUtil.setStringColor(longTourListActivity.get(), priceInfo, R.color.c_ff6600, 17, 1, priceInfo.length()-1));
			if (StringUtil.isnotblank(item.getApp_tag_text())){
				viewHolder.tag.setVisibility(View.VISIBLE);
				viewHolder.tag.setText(item.getApp_tag_text());
				// Either of the two listed tag texts gets the c_cc999999 background; any other
				// text gets c_ccff6600.
				if (getString(R.string.txt183).equals(item.getApp_tag_text())||getString(R.string.txt1766).equals(item.getApp_tag_text())){
					viewHolder.tag.setBackgroundColor(getResources().getColor(R.color.c_cc999999));
				}else{
					viewHolder.tag.setBackgroundColor(getResources().getColor(R.color.c_ccff6600));
				}
			}else{
				viewHolder.tag.setVisibility(View.GONE);
			}
			viewHolder.amount.setText(getString(R.string.txt181)+item.getSell_num());
			// Destination, shop and category names are joined with no separator; the helper
			// handles showing or hiding the view.
			String shop_catename = item.getDestination_city_names()+item.getShop_name()+item.getCate_name();
			// Capped at 70% of screen width: 1080 px gives (int) 756.0 = 756.
			viewHolder.category.setMaxWidth((int) (metric.widthPixels*0.7));
			UIHelper.showOrHideTxtViewByTxt(viewHolder.category,shop_catename);
			return convertView;
		}
	}
}
