/*
 * Lists group-buy ticket items from a paged list API, with a row of filter tabs whose number,
 * texts and panels depend on the current first-level type (1 to 4). onCreate reads intent extras
 * into filtermap, builds the tabs and calls loaddata, which posts filtermap and the other
 * selection fields with mainHandler and message code 100. MyHandler passes the reply to
 * after_loaddata, which appends the page to the list adapter and keeps the whole response in json.
 * The filter panels later read json for their category, area, sort, age, show-time and destination
 * data. Each filter choice changes fields or filtermap and then calls onRefresh to reload the
 * list.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.activitylist.FilterAreaInfo;
import com.bradatra.fumubang.activity.activitylist.FilterAreaInfoChildrenEntity;
import com.bradatra.fumubang.activity.activitylist.FilterInfo;
import com.bradatra.fumubang.activity.activitylist.ListView_filter2level_0Adapter;
import com.bradatra.fumubang.activity.activitylist.ListView_filter2level_0ViewHolder;
import com.bradatra.fumubang.activity.activitylist.ShowAageFilerInfo;
import com.bradatra.fumubang.activity.activitylist.Show_time_listInfo;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.FilterDoamin;
import com.bradatra.fumubang.domain.FilterInfoTab;
import com.bradatra.fumubang.domain.GroupBuyFilterInfo;
import com.bradatra.fumubang.domain.GroupBuyList;
import com.bradatra.fumubang.domain.TypeClass1;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.selfview.MyDatePickerWheelDialog;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.ui.FlowLayout;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for tabs, panel rows and buttons, and as the EggCalendar checker
 * and selector for the travel date panel.
 */
public class GroupBuyIndexActivity extends XListviewBaseActivity implements View.OnClickListener, EggCalendar.DateChecker, EggCalendar.DateSelecter {
	/**
	 * Holds the result rows; getListViewData returns its adapterlist, so after_loaddata and the
	 * base list class share that list.
	 */
	ListView_groupbuyAdapter listview_groupbuyadapter = new ListView_groupbuyAdapter();
	/**
	 * Request parameters built up from single-column filter choices (cid, area_id, orderby, type);
	 * loaddata copies them into every request, and a first-level type switch clears them.
	 */
	HashMap<String, String> filtermap = new HashMap();

	/**
	 * One single-column adapter per filter data type: 1 for categories, 2 for areas, 3 for sort
	 * orders; buildFilterInfo attaches the matching one to the shared list view.
	 */
	ListView_filterAdapter listview_filterTypeAdapter = new ListView_filterAdapter();
	ListView_filterAdapter listview_filterAreaAdapter = new ListView_filterAdapter();
	ListView_filterAdapter listview_filterSortAdapter = new ListView_filterAdapter();
	/**
	 * Maps a province id to its city entries; initAreaAdapter rebuilds it from each travel
	 * response and province clicks look their cities up here.
	 */
	HashMap<String, List<FilterAreaInfoChildrenEntity>> areaMap = new HashMap<String, List<FilterAreaInfoChildrenEntity>>();
	LinearLayout ll_filter_date_choose;
	private ViewSwitcher vswitch_filter_timechoose;
	private FlowLayout fl_time_tag;
	private TextView tv_time_choose;
	private Button button_reset_date;
	private EggCalendar dateselecter;
	TextView tv_clear_filter;
	TextView tv_confirm_choose;
	private LinearLayout ll_listshow_bar;
	private LinearLayout ll_listtravel_bar;
	private TextView tv_travel_clear_filter;

	/**
	 * Every panel inflated from a ViewStub so far; filterTabClicked hides all of them before
	 * showing the one the tab needs.
	 */
	private ArrayList<LinearLayout> filterLinearLayouts = new ArrayList<LinearLayout>();

	/**
	 * A value of -1 means the "all" entry; parseAndSetFilterAdapter compares these ids with each
	 * row id to mark the current choice.
	 */
	int current_filter_type_id = -1;//一级筛选，门票分类编号
	int current_filter_area_id = -1;//一级筛选，地区编号
	int current_filter_sort_id = -1;//一级筛选，排序编号

	/**
	 * Parses current_choose_date in dateSelect().
	 */
	SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Single date from the wheel picker, as yyyy-MM-dd; loaddata sends it as a one-element
	 * show_time array, but only when no show-time tags were confirmed.
	 */
	String current_choose_date = "";//筛选二级改进到多时间选择
	/**
	 * Values 1 to 4 match the numbers in typeclass1s; it selects the tab set, the title and the
	 * panel branches.
	 */
	private int current_filter_type = 1;//一级筛选，类型表示值
	ArrayList<TypeClass1> typeclass1s = new ArrayList<TypeClass1>();
	/**
	 * Ids of the two left-column entries of the show panel: the first displays the age list, the
	 * second the time tags and picker.
	 */
	public static String FILTER_SHOW_TYPEID_1="100";
	public static String FILTER_SHOW_TYPEID_2="101";
	/**二级筛选项1，演出选择上的逻辑分支**/
	public String current_filter_show_typeid = FILTER_SHOW_TYPEID_1;
	/**筛选二级改进到多时间选择**/
	HashSet<String> show_times = new HashSet<String>();
	/**
	 * Snapshot of show_times taken on confirm; loaddata sends only this set, so tag clicks take
	 * effect after the confirm button.
	 */
	HashSet<String> show_times_api = new HashSet<String>();
	/**
	 * Calendar date sent as will_date; kept apart from current_choose_date, which the show panel
	 * keeps changing.
	 */
	private String currentChooseDate = "";//因为control里的current_choose_date不断变，因此单独设个值来判断时间是否过期
	/**
	 * Lets resetDateChoose run once; the reset button sets it to true just before calling it.
	 */
	private boolean resetDate = true;//控制借口重置时间是否执行

	/**
	 * Filled in onCreate; its widthPixels sizes row images, category text and time tags.
	 */
	DisplayMetrics metric = new DisplayMetrics();
	/**
	 * Pixel size of one dp, used when sizing the time tags.
	 */
	private int dp1;
	private String areaCacheFile = "";


	/**
	 * Selected age range; null means no age filter, and loaddata then sends no age_min or age_max.
	 */
	private ShowAageFilerInfo age;
	/**
	 * Cleared on every successful load and set again by initAreaAdapter; the travel two-column
	 * panel is shown only while it is true.
	 */
	private boolean travel_two_levelinit = false;//是否初始化了旅游数据
	private String travel_pro_id;
	private String travel_city_id;
	private String travel_pro_name = "";
	/**
	 * Province whose "all cities" entry was last chosen; changeAreaLeaver2Data keeps that entry
	 * highlighted only for this province.
	 */
	private String travel_pro_idFor2LevelDispaly;


	/**
	 * Count text for the "all" row of the area list; empty means all_pro_count is used instead.
	 */
	private String current_filter_type_count = "";//当前类型标识

	/**
	 * Shows the back-to-top view once the list has scrolled down, and a click on it jumps back to
	 * row 0.
	 */
	private void initTopButton(XListView lv, final View v) {
		// 侦听什么时间需要显示，什么时间需要消失
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With firstVisibleItem at 4 or more the button shows; at 3 or less it is hidden
				// again.
				if (firstVisibleItem >= 4) {
					v.setVisibility(View.VISIBLE);
				} else {
					v.setVisibility(View.GONE);
				}
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});

		// 顶部按钮事件
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getXListView().setSelection(0);
			}
		});
	}
	
	
	LayoutInflater inflater;
	XListView listView_groupbuy;
	View headbar;
	TextView textView_headbartitle;
	ImageView imageview_arrow;
	LinearLayout ll_titletypeclass1;
	ImageView imageView_headback;
	LinearLayout ll_headtab;
	RelativeLayout rl_filter;
	View view_div1;
	View view_div2;
	View view_div3;
	View ll_headtab_mask;
	LinearLayout ll_tab_type1;
	LinearLayout ll_tab_type2;
	LinearLayout ll_tab_type3;
	LinearLayout ll_tab_type4;
	LinearLayout ll_filter_simple_list;

	LinearLayout ll_filter2level;
	ViewStub vstub_filter_date_choose;
	ViewStub vstub_filter_simple_list;
	ViewStub vstub_filter2level;
	ListView listView_filter2level_left;
	ListView listView_filter2level_right;
	ListView_filter2level_0Adapter listview_filter2level_0adapter;
	ListView_filter2level_0Adapter listview_filter2level_1adapter;
	ListView_filter2level_0Adapter listview_travelAimAreaLevel1Adapter;
	ListView_filter2level_0Adapter listview_travelAimAreaLevel2Adapter;

	ImageView image_arrow_filter1;
	ImageView img_sort_dot;
	ImageView image_arrow_filter2;
	ImageView image_arrow_filter3;
	ImageView image_arrow_filter4;
	

	/**
	 * Passed to apiPost in loaddata so that replies come back on the main thread as message 100.
	 */
	Handler mainHandler = new MyHandler(this);
	/**
	 * Static and holding only a weak reference, so a queued reply does not keep a closed activity
	 * alive; once the activity is collected, get() returns null and the message is dropped.
	 */
	private static class MyHandler extends Handler  {  
        private final WeakReference<GroupBuyIndexActivity> holder;

        public MyHandler(GroupBuyIndexActivity me) {  
            this.holder = new WeakReference<GroupBuyIndexActivity>(me);
        }
  
        @Override  
        public void handleMessage(Message msg) {  
            final GroupBuyIndexActivity theActivity = holder.get();
	        if(theActivity == null){
	        	return ;
	        }
            switch (msg.what) {
            // Same code that loaddata passes to apiPost.
            case 100:
            	theActivity.after_loaddata(msg);
            	break;
            default:
            }  
        }  
    }; 
    TextView textview_tab1;
    TextView textview_nodata;
    TextView textview_tab2;
    TextView textview_tab3;
    TextView textview_tab4;
    ListView listView_singleItemfilter;
	/**
	 * Total item count from the response's "count" field; shown on the "all" rows of the category
	 * and area lists.
	 */
	private int all_pro_count;

	/**
	 * Setup order matters: adapters, type list and filter info first, then intent extras, date
	 * bounds and initView, which needs groupBuyFilterInfo and current_filter_type, then listeners
	 * and the first page load.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_fragment_groupbuy_index151118);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		areaCacheFile = getThisActivity().getCacheDir().getAbsolutePath() + "/areainfo.json";

		getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		dp1 = MetricsUtil.dip2px(getThisActivity(), 1);

		listview_filter2level_0adapter = new ListView_filter2level_0Adapter(inflater,this,this);
		listview_filter2level_1adapter = new ListView_filter2level_0Adapter(inflater,this,this);
		listview_travelAimAreaLevel1Adapter = new ListView_filter2level_0Adapter(inflater,this,this);
		listview_travelAimAreaLevel2Adapter = new ListView_filter2level_0Adapter(inflater,this,this);
		options = createImageLoadOption(R.drawable.icon_loading_index_item);
		// Pairs each label with its numeric type; queryTypeClass1 looks the pair up by that
		// number.
		typeclass1s.add(new TypeClass1(getString(R.string.tab_travel), 4));
		typeclass1s.add(new TypeClass1(getString(R.string.tab_activity), 1));
		typeclass1s.add(new TypeClass1(getString(R.string.tab_show), 2));
		typeclass1s.add(new TypeClass1(getString(R.string.tab_treasure), 3));
		
		// Must exist before initView, because initFilterTab reads its tab list for
		// current_filter_type.
		groupBuyFilterInfo = new GroupBuyFilterInfo();
		Bundle extras = getIntent().getExtras();
		if(extras != null && extras.containsKey("filter_type")){
			current_filter_type = extras.getInt("filter_type");
			filtermap.put("type", ""+current_filter_type);
		}
		if(extras != null && extras.containsKey("cid")){
			// Integer.parseInt throws NumberFormatException when the cid extra is null or not
			// numeric.
			current_filter_type_id = Integer.parseInt(extras.getString("cid"));
			filtermap.put("cid", extras.getString("cid"));
			cate_id =filtermap.get("cid");
		}

		// 当前时间到6个月后的时间用来过滤不在可选范围的日期
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		//压缩到天
		cal.set(Calendar.SECOND, 0);
		// Hours, minutes and seconds are cleared so nowdate is the start of today, the lower bound
		// used by isValidDate.
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		nowdate = cal.getTime();
		System.out.println(nowdate);
		// Upper bound is today plus six months plus one day; isValidDate requires a date to be
		// strictly before it.
		cal.add(Calendar.MONTH, 6);
		cal.add(Calendar.DAY_OF_YEAR,1);
		nowdate_add3Month = cal.getTime();


		// Left column of the show panel: entry 0 leads to the age list, entry 1 to time choice,
		// and show_filter_level1_show_reddot marks them by these positions.
		listview_filter2level_0adapter.adapterlist.add(new FilterInfo(false, FILTER_SHOW_TYPEID_1, getString(R.string.txt328),true));
		listview_filter2level_0adapter.adapterlist.add(new FilterInfo(false, FILTER_SHOW_TYPEID_2, getString(R.string.txt391),false));


		initView();
		if(extras != null && extras.containsKey("cname")){
			String cname = extras.getString("cname");
			// Runs after initView because filterTabtext is built there; the category name from the
			// intent replaces the text of the tab chosen by queryTypeIndex.
			filterTabtext[groupBuyFilterInfo.queryTypeIndex(current_filter_type)].setText(cname);
		}
		initListener();
		// Page 1 makes after_loaddata clear the list before adding rows.
		pageno =1;
		manual_setLoadingStatus();
		loaddata();
		//友盟统计事件
		HashMap<String, String> map = UmEventHelper.getParWithCityID(queryCityID()+"");
		map.put("cate_id", cate_id);
		UmEventHelper.umCountEvent("ticket_list_visit",map,getThisActivity());



	}
	private String cate_id = "";

	/**
	 * Points the calendar at the last chosen date, if any, uses this activity for day checks and
	 * selection, and limits paging to the current month and the six months after it.
	 */
	private void travel_dateSelectorInit(LinearLayout layout) {

		dateselecter = (EggCalendar)layout.findViewById(R.id.dateselecter);

		if(StringUtil.isnotblank(currentChooseDate)){
			dateselecter.setRowCurrentDate(StringUtil.parseDateyyyyMMdd(currentChooseDate));
		}

		String today = StringUtil.formateDateFull(Calendar.getInstance(Locale.CHINA).getTime());
		dateselecter.setDateChecker(GroupBuyIndexActivity.this,today);
		dateselecter.invalidate();
		dateselecter.setMaxMonthsub(0);
		dateselecter.setMaxMonthadd(6);
		dateselecter.setSelecter(this);

	}

	/**
	 * Binds the views and builds the three tab arrays that later methods index; initFirstLevelType
	 * runs last because it uses those arrays.
	 */
	void initView(){
		textview_tab1 = (TextView)findViewById(R.id.textview_tab1);
		textview_tab2 = (TextView)findViewById(R.id.textview_tab2);
		textview_tab3 = (TextView)findViewById(R.id.textview_tab3);
		textview_tab4 = (TextView)findViewById(R.id.textview_tab4);

		ll_headtab_mask  = findViewById(R.id.ll_headtab_mask);

		textview_nodata = (TextView)findViewById(R.id.textview_nodata);

		rl_filter = (RelativeLayout)findViewById(R.id.rl_filter);

		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView)headbar.findViewById(R.id.textView_headbartitle);
		imageview_arrow = (ImageView)headbar.findViewById(R.id.imageview_arrow);
		imageView_headback = (ImageView)headbar.findViewById(R.id.imageView_headback);
		ll_titletypeclass1 = (LinearLayout)headbar.findViewById(R.id.ll_titletypeclass1);
		
		view_div1 = findViewById(R.id.view_div1);
		view_div2 = findViewById(R.id.view_div2);
		view_div3 = findViewById(R.id.view_div3);
		
		image_arrow_filter1 = (ImageView)findViewById(R.id.image_arrow_filter1);
		image_arrow_filter2 = (ImageView)findViewById(R.id.image_arrow_filter2);
		image_arrow_filter3 = (ImageView)findViewById(R.id.image_arrow_filter3);
		image_arrow_filter4 = (ImageView)findViewById(R.id.image_arrow_filter4);

		img_sort_dot = (ImageView)findViewById(R.id.img_sort_dot);
		
		ll_headtab = (LinearLayout)findViewById(R.id.ll_headtab);
		ll_tab_type1 = (LinearLayout)findViewById(R.id.ll_tab_type1);
		ll_tab_type2 = (LinearLayout)findViewById(R.id.ll_tab_type2);
		ll_tab_type3 = (LinearLayout)findViewById(R.id.ll_tab_type3);
		ll_tab_type4 = (LinearLayout)findViewById(R.id.ll_tab_type4);

		vstub_filter_date_choose = (ViewStub) findViewById(R.id.vstub_filter_date_choose);
		vstub_filter_simple_list = (ViewStub) findViewById(R.id.vstub_filter_simple_list);
		vstub_filter2level = (ViewStub)findViewById(R.id.vstub_filter2level);

		listView_groupbuy = (XListView)findViewById(R.id.listView_groupbuy);

		// Tabs and dividers alternate, so tab i sits at position i*2 and the dividers at odd
		// positions; text and arrow arrays are indexed by tab.
		filterTabViews = new View[]{
				ll_tab_type1,
				view_div1,
				ll_tab_type2,
				view_div2,
				ll_tab_type3,
				view_div3,
				ll_tab_type4
		};
		filterTabtext = new TextView[]{
				textview_tab1,
				textview_tab2,
				textview_tab3,
				textview_tab4
		};
		filterTabArrow = new ImageView[]{
				image_arrow_filter1,
				image_arrow_filter2,
				image_arrow_filter3,
				image_arrow_filter4
		};
		initFirstLevelType();


	}
	/**
	 * Resets the title and tabs for the current type and clears the show-time selection; on the
	 * first call fl_time_tag is still null, so only the left-column marks are cleared.
	 */
	private void initFirstLevelType() {
		//初始化一级类别信息
		resetDefuaultTtile();
		initFilterTab();
		buildChooseDateInfo("");
	}
	private View[] filterTabViews ;
	private TextView[] filterTabtext ;
	private ImageView[] filterTabArrow ;

	/**
	 * Shows as many tabs as the type defines and the dividers between them, then sets each tab's
	 * text and tag.
	 */
	public void initFilterTab () {

		//对filter_tab1~4进行赋值
		ArrayList<FilterInfoTab> filterInfoTabs = groupBuyFilterInfo.getFilterInfo().get(current_filter_type);
		// n tabs need 2n-1 views (n tabs, n-1 dividers); with 3 tabs the limit is 5, so the last
		// divider and the fourth tab are hidden.
		int tabSizeX2 = filterInfoTabs.size() * 2 - 1;
		//初始化不显示的 view
		for (int i = 0; i < filterTabViews.length;i++){
			if(i>=tabSizeX2){
				filterTabViews[i].setVisibility(View.GONE);
			}else{
				filterTabViews[i].setVisibility(View.VISIBLE);
			}
		}

		for (int i = 0; i < filterInfoTabs.size();i++){
			FilterInfoTab filterInfoTab = filterInfoTabs.get(i);
			int filterTabIndex = filterInfoTab.getIndex();
			filterTabtext[filterTabIndex].setText(filterInfoTab.getText());
			// The tab view at position i*2 carries its FilterInfoTab, which onClick reads back
			// when the tab is pressed.
			filterTabViews[i*2].setTag(filterInfoTab);
			filterTabArrow[i].setImageResource(R.drawable.icon_arrow_unchecked);
		}
	}
private GroupBuyFilterInfo groupBuyFilterInfo;
	/**
	 * Wires list, header and tab clicks; initXlist comes from the base class and runs before the
	 * adapter is set.
	 */
	void initListener(){

		
		initXlist();

		listView_groupbuy.setAdapter(listview_groupbuyadapter);


		AdapterView.OnItemClickListener mOnItemClickListener_groupbuy = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				//跳详情
				ItemViewHolder objectholder = (ItemViewHolder)arg1.getTag();
				if(objectholder!=null){
					String aid = objectholder.data.getAid();

					toActivityPage(aid,objectholder.data.getTicket_type());
				}
			}
		};
		listView_groupbuy.setHeaderDividersEnabled(false);
		listView_groupbuy.setOnItemClickListener(mOnItemClickListener_groupbuy);

		imageView_headback.setOnClickListener(this);
		rl_filter.setOnClickListener(this);

		ll_headtab_mask.setOnClickListener(this);

		// Only even positions are tabs; odd ones are dividers and get no listener.
		for (int i = 0; i < filterTabViews.length;i++) {

			if (i%2 != 0)
				continue;
			filterTabViews[i].setOnClickListener(this);
		}



		initTopButton(getXListView(),findViewById(R.id.index_top));
	}
	/**
	 * Opens the detail screen for the item and logs the visit with city, category and ticket type.
	 */
	protected void toActivityPage(String aid,int ticket_type) {
		UIHelper.goToActivityDetail(aid,ticket_type+"",getThisActivity(),"ticket_list_act");
		//友盟统计
		HashMap<String, String> map = UmEventHelper.getParWithCityID(queryCityID()+"");
		map.put("aid",aid);
		map.put("cate_id", cate_id);
		map.put("ticket_type", ticket_type+"");
		UmEventHelper.umCountEvent("ticket_list_act",map,getThisActivity());
	}
	/**
	 * 友盟筛选统计
	 */
	private void umConditionEvent() {
		HashMap<String, String> map = UmEventHelper.getParWithCityID(queryCityID()+"");
		map.put("cate_id", cate_id);
		UmEventHelper.umCountEvent("ticket_list_condition",map,getThisActivity());
	}

	/**
	 * Fills a recycled row from its GroupBuyList; every optional view is hidden first, so no
	 * leftover content from an earlier item stays visible.
	 */
	private void buildViewData(ItemViewHolder itemviewholder) {
		
		getThisActivity().loadImage(itemviewholder.data.getAid_banner(), itemviewholder.activityImg, options);
		//组合tag，最多显示3个
		itemviewholder.time.setVisibility(View.GONE);
		itemviewholder.tag1.setVisibility(View.GONE);
		itemviewholder.tag2.setVisibility(View.GONE);
		itemviewholder.tag3.setVisibility(View.GONE);
		// At most three tags are shown, with " • " after each one but the last; two tags give "A •
		// " and "B".
		if (itemviewholder.data.getTag_list()!=null && itemviewholder.data.getTag_list().size()>0){
			int size = itemviewholder.data.getTag_list().size();
			if (size>3){
				size = 3;
			}else{
				size = itemviewholder.data.getTag_list().size();
			}
			for (int i = 0; i < size; i++){

				GroupBuyList.TagList tagList = itemviewholder.data.getTag_list().get(i);
				if (i == 0){
					itemviewholder.tag1.setVisibility(View.VISIBLE);
					if (size>1)
						itemviewholder.tag1.setText(tagList.getTag_name()+" • ");
					else
						itemviewholder.tag1.setText(tagList.getTag_name());

				}else if (i == 1){
					itemviewholder.tag2.setVisibility(View.VISIBLE);
					if (size>2)
						itemviewholder.tag2.setText(tagList.getTag_name()+" • ");
					else
						itemviewholder.tag2.setText(tagList.getTag_name());
				}else if (i == 2){
					itemviewholder.tag3.setVisibility(View.VISIBLE);
					itemviewholder.tag3.setText(tagList.getTag_name());
				}
			}
		}

		itemviewholder.title.setText(itemviewholder.data.getAid_name());

		UIHelper.showOrHideTxtViewByTxt(itemviewholder.subTitle,itemviewholder.data.getSub_title());
		// Price text is the currency sign, the minimum price, a fixed suffix and an optional unit;
		// setStringColor then styles it using positions 1 and length-1.
		String priceTxt = "￥"+itemviewholder.data.getMin_goods_price()+getString(R.string.txt182);
		if(StringUtil.isnotblank(itemviewholder.data.getSell_min_price_unit())){
			priceTxt = priceTxt+itemviewholder.data.getSell_min_price_unit();
		}
		itemviewholder.price.setText(StringUtil.setStringColor(getThisActivity(),priceTxt, R.color.c_ff6600, 17, 1,priceTxt.length()-1));

		if(StringUtil.isnotblank(itemviewholder.data.getApp_tag_text())){
			itemviewholder.tag.setVisibility(View.VISIBLE);
			itemviewholder.tag.setText(itemviewholder.data.getApp_tag_text());
			// Two specific tag texts get the grey background and any other text gets the orange
			// one.
			if(!getString(R.string.txt183).equals(itemviewholder.data.getApp_tag_text()) && !getString(R.string.txt1766).equals(itemviewholder.data.getApp_tag_text()))
				itemviewholder.tag.setBackgroundColor( getResources().getColor(R.color.c_ccff6600));
			else
				itemviewholder.tag.setBackgroundColor(getResources().getColor(R.color.c_cc999999));
		}else{
			itemviewholder.tag.setVisibility(View.GONE);
		}
		itemviewholder.amount.setText(getString(R.string.txt181)+itemviewholder.data.getAid_sell_num());

		String categoryTxt = itemviewholder.data.getDestination_city_names()+itemviewholder.data.getShop_name()+itemviewholder.data.getCate_name();

		// With at most one tag the category may take 70% of the screen width; with more tags it is
		// held to 30% so the tags stay on the line.
		if (itemviewholder.data.getTag_list()==null || itemviewholder.data.getTag_list().size()<=1){
			itemviewholder.category.setMaxWidth((int)(metric.widthPixels*0.7));
		}else{
			itemviewholder.category.setMaxWidth((int)(metric.widthPixels*0.3));
		}
		UIHelper.showOrHideTxtViewByTxt(itemviewholder.category,categoryTxt);

		// The time line is shown only when start and end together are not blank; equal values show
		// once, else "start-end".
		if(StringUtil.isnotblank(itemviewholder.data.getStart_time()+itemviewholder.data.getEnd_time())){

			String combinedTime = itemviewholder.data.getStart_time()+"-"+itemviewholder.data.getEnd_time();
			String fetchTime = itemviewholder.data.getStart_time().equals(itemviewholder.data.getEnd_time())?itemviewholder.data.getStart_time():combinedTime;
			UIHelper.showOrHideTxtViewByTxt(itemviewholder.time, getString(R.string.txt2114) + fetchTime);
		}

		
	}


	 
	@Override
	protected XListView getXListView() {
		return listView_groupbuy;
	}
	 
	@Override
	protected List getListViewData() {
		return  listview_groupbuyadapter.adapterlist;
	}
	/**
	 * Builds the request: filtermap first, then city, page, page size and type, which override any
	 * same keys, then the optional date, age, show-time and destination fields.
	 */
	@Override
	protected void loaddata() {
		HashMap<String, String> apipars = new HashMap<String, String>();
		int cityid = PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1);
		apipars.putAll(filtermap);
		apipars.put("city_id", cityid+"");
		apipars.put("page", pageno+"");
		apipars.put("pagesize", pagesize+"");
		apipars.put("type", current_filter_type+"");
		if(StringUtil.isnotblank(currentChooseDate)){
			apipars.put("will_date", currentChooseDate);
		}

		/**二级筛选项2进行的数据拼接**/
		if(age != null) {
			apipars.put("age_min", age.getAge_min());
			apipars.put("age_max", age.getAge_max());
		}

		// Confirmed tags go out as a JSON array; otherwise a single picker date is wrapped by hand
		// into the same form, ["yyyy-MM-dd"].
		if(!show_times_api.isEmpty()){
			apipars.put("show_time",JSON.toJSONString(show_times_api));
		}else if(StringUtil.isnotblank(current_choose_date)){

			apipars.put("show_time", "[\""+current_choose_date+"\"]");
		}

		// Destination is sent only when both province and city ids are set.
		if(StringUtil.isnotblank(travel_city_id)&&StringUtil.isnotblank(travel_pro_id)){
			apipars.put("destination_province_id", travel_pro_id);
			apipars.put("destination_city_id", travel_city_id);

		}
		//加载时遮住筛选tab
		ll_headtab_mask.setVisibility(View.VISIBLE);
		getThisActivity().apiPost(FMBConstant.API_GROUP_TICKETS_GET_LIST_INFO,apipars,mainHandler,100);
		hideNoDataInfo();
	}
	private JSONObject json;
	/**
	 * Handles the list reply through DoBusinessjob: the data callback stores the response and adds
	 * the rows, and finaldo removes the tab mask and finishes the list's loading state.
	 */
	public void after_loaddata(Message msg) {
		new DoBusinessjob(){
			
			@Override
			public void doBusinessjob(String msgstr,JSONObject json_datas){
				// Kept for the filter panels; filterTabClicked does nothing until this is set.
				GroupBuyIndexActivity.this.json = json_datas;
				String jsonarr_datas = GroupBuyIndexActivity.this.json.getJSONArray("tuan_list").toJSONString();
				List<GroupBuyList> records_group_list = JSON.parseObject(jsonarr_datas, new TypeReference<List<GroupBuyList>>(){});

				JSONObject pageInfo = GroupBuyIndexActivity.this.json.getJSONObject("page");
				all_pro_count = GroupBuyIndexActivity.this.json.getIntValue("count");

				// pagemath reads the page fields; page 1 then replaces the list instead of
				// extending it.
				pagemath(pageInfo, "num","pagesize");
				if(pageno ==1){
					getListViewData().clear();
				}
				getListViewData().addAll(records_group_list);
				listview_groupbuyadapter.notifyDataSetChanged();

				// Travel area data must be rebuilt from this reply before the destination panel
				// can open again.
				travel_two_levelinit = false;//重置状态
				if(current_filter_type == 4){
					initAreaAdapter(json_datas);
				}
				// Tags the intent with the category id from the reply.
				CPSUtils.setCPSPar(getIntent(),"app.cat_list."+GroupBuyIndexActivity.this.json.getString("cate_id"));
			}
			@Override
			public void finaldo() {
				ll_headtab_mask.setVisibility(View.GONE);
				onFinishLoadList(getXListView());
				// An empty result disables pull-to-load-more and shows the no-data text.
				if(getListViewData().isEmpty()){
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();
				}
			}
		}.dojob(msg,getThisActivity());
	}
	/**
	 * Rebuilds the age list from the reply's age_list, selecting the entry equal to the stored
	 * age, or the first entry when no age is set; if the stored age is not in the list, no entry
	 * is selected.
	 */
	private void initShowTime_ageFiler(){
		String jsonarr_datas = json.getJSONArray("age_list").toJSONString();
		List<ShowAageFilerInfo> records_group_list = JSON.parseObject(jsonarr_datas, new TypeReference<List<ShowAageFilerInfo>>(){});

		listview_filter2level_1adapter.adapterlist.clear();
		for (int i = 0; i< records_group_list.size();i++){

			FilterInfo filterInfo = new FilterInfo(records_group_list.get(i));

			if(age!=null) {
				/**更新一级**/
				if (filterInfo.getShowAageFilerInfo().equals(age)){
					filterInfo.setSelected(true);
				}
			}else if (i== 0){
				filterInfo.setSelected(true);
			}
			listview_filter2level_1adapter.adapterlist.add(filterInfo);

		}


		listview_filter2level_1adapter.notifyDataSetChanged();
	}
	@Override
	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText(getString(R.string.txt1884));
	}

	@Override
	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}

	/**
	 * Sets the header title for types 1 to 4; any other value leaves it unchanged.
	 */
	private void resetDefuaultTtile() {
		if(current_filter_type==1){
			textView_headbartitle.setText(getString(R.string.tab_activityEng));
		}else if(current_filter_type==2){
			textView_headbartitle.setText(getString(R.string.tab_showEng));
		}else if(current_filter_type==3){
			textView_headbartitle.setText(getString(R.string.tab_treasureEng));
		}else if(current_filter_type==4){
			textView_headbartitle.setText(getString(R.string.tab_travelEng));
		}
	}
	
	/**
	 * Opens the type chooser with the current type; request code 120 is matched in
	 * onActivityResult.
	 */
	private void showTypeClass1Filter() {
		umConditionEvent();
		// intent去筛选界面
		Intent intent = new Intent(getThisActivity(),ActivityTypeChooseActivity.class);
		intent.putExtra("current_type", queryTypeClass1(current_filter_type).getType());//查询所选中的类型
		startActivityForResult(intent, 120);
	}


	
	/**
	 * Linear search by number; returns null when no entry has that type.
	 */
	public TypeClass1 queryTypeClass1(int ntype) {
		for(int i=0;i<typeclass1s.size();i++) {
			TypeClass1 onetype = typeclass1s.get(i);
			if(ntype == onetype.getNtype()) {
				return onetype;
			}
		}
		return null;
	}
	/**
	 * On a new first-level type from the chooser: rebuild filter info and tabs, close the panel,
	 * clear request parameters and all second-level choices, hide the red dot, let both two-column
	 * lists wrap again, then reload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 120&&resultCode==RESULT_OK){
			int select_type=data.getExtras().getInt("ac_type");
			current_filter_type = select_type;
			groupBuyFilterInfo.initFilterData();
			initFirstLevelType();
			hideFilter();
			manual_setLoadingStatus();

			filtermap.clear();//清空请求参数
			resetType2Value();//清空一级类型值存储
			show_times_api.clear();
			showTab4reddot(false);//设置第4个标签红点消失
			if(listView_filter2level_right!=null){
				ViewGroup.LayoutParams linearParams =listView_filter2level_right.getLayoutParams();
				linearParams =listView_filter2level_right.getLayoutParams();// 重置高度
				linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			if(listView_filter2level_left!=null){
				ViewGroup.LayoutParams linearParams =listView_filter2level_left.getLayoutParams();// 重置高度
				linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			current_filter_type_count = "";
			onRefresh();
		}
	}

	/**
	 * Clears the stored selections only; filtermap and the tab texts are reset by the caller.
	 */
	private void resetType2Value() {
		current_filter_type_id = -1;
		current_filter_area_id = -1;
		current_filter_sort_id = -1;
		currentChooseDate ="";

		show_times.clear();
		age= null;
		travel_city_id = "";
		travel_pro_id = "";

	}

	/**
	 * Single dispatcher for every view that uses this activity as listener, including
	 * single-column rows, two-column rows and time tags, which carry their data in the view tag.
	 */
	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.ll_tab_type1:
		case R.id.ll_tab_type2:
		case R.id.ll_tab_type3:
		case R.id.ll_tab_type4:
			// The tag was set by initFilterTab.
			filterTabClicked(v, (FilterInfoTab)v.getTag());
			umConditionEvent();
			break;
			

		case R.id.rl_filter:
			hideFilter();

			break;
		case R.id.imageView_headback:
			super.onBackPressed();
			break;
		case R.id.ll_titletypeclass1:
			//类别选择筛选
			showTypeClass1Filter();
			break;
		case R.id.ll_filter_single:
			ListView_filterViewHolder objholder = (ListView_filterViewHolder)v.getTag();
			typeOrAreaOrSortTypeClicked(objholder.data);
			umConditionEvent();
			break;
		// Two-column row click; the meaning depends on the first-level type and the row's type: 3
		// (show left column) and 4 (age) for type 2, 1 (province) and 2 (city) for type 4.
		case R.id.ll_filter_2_1:
			umConditionEvent();
			ListView_filter2level_0ViewHolder two_levelholder = (ListView_filter2level_0ViewHolder)v.getTag();
			FilterInfo showAageFilerInfo = two_levelholder.data;

			if(current_filter_type == 2){
				// Left column switch: the first entry shows switcher child 0 with the right list
				// sized to its items; the second shows child 1 and shrinks the right list to 50
				// px.
				if(showAageFilerInfo.getType() == 3){
					//需同时改变数据，tab显示，和筛选值

					listview_filter2level_0adapter.oneItemClicked(showAageFilerInfo);
					current_filter_show_typeid = showAageFilerInfo.getId();
					if ( FILTER_SHOW_TYPEID_1.equals(current_filter_show_typeid)){
						vswitch_filter_timechoose.setDisplayedChild(0);
						chage2ListViewHeight(listView_filter2level_left,listView_filter2level_right);
					}
					if ( FILTER_SHOW_TYPEID_2.equals(current_filter_show_typeid)){
						vswitch_filter_timechoose.setDisplayedChild(1);
						listView_filter2level_right.getLayoutParams().height = 50;

					}


					listview_filter2level_0adapter.notifyDataSetChanged();



				}

				if(showAageFilerInfo.getType() == 4){
					listview_filter2level_1adapter.oneItemClicked(showAageFilerInfo);
					//变更红点显示，重置筛选值
					if(getString(R.string.txt944).equals(showAageFilerInfo.getName())){
						show_filter_level1_show_reddot(0,false);
						age = null;
					}else{
						age = showAageFilerInfo.getShowAageFilerInfo();
						show_filter_level1_show_reddot(0);
					}

					listview_filter2level_1adapter.notifyDataSetChanged();

				}
			}


			if(current_filter_type == 4){

				// A different province updates the stored id and name and refills the city column
				// from areaMap; the city choice and the list stay until a city is picked.
				if(showAageFilerInfo.getType() == 1 && !showAageFilerInfo.getId().equals(travel_pro_id)){
					/**第一级**/
					listview_travelAimAreaLevel1Adapter.oneItemClicked(showAageFilerInfo);

					List<FilterAreaInfoChildrenEntity> filterAreaInfoChildrenEntities = areaMap.get(showAageFilerInfo.getId());
					travel_pro_id =showAageFilerInfo.getId();
					travel_pro_name = showAageFilerInfo.getName();
					if(listView_filter2level_left!=null)
						listview_travelAimAreaLevel1Adapter.notifyDataSetChanged();

					changeAreaLeaver2Data(filterAreaInfoChildrenEntities);

				}else if(current_filter_type == 4 && showAageFilerInfo.getType() == 2){
					/**第二级**/
					listview_travelAimAreaLevel2Adapter.oneItemClicked(showAageFilerInfo);
					if(listView_filter2level_right!=null)
						listview_travelAimAreaLevel2Adapter.notifyDataSetChanged();
					travel_city_id = showAageFilerInfo.getId();

					// The "all" entry shares its name with the "all" rows elsewhere; picking it
					// shows the province name on the tab and records the province for
					// changeAreaLeaver2Data.
					if(getString(R.string.txt125).equals(showAageFilerInfo.getName())){
						travel_pro_idFor2LevelDispaly = travel_pro_id;
						filterTabtext[GroupBuyFilterInfo.FILTER_INDEX_TRAVLE_AIM].setText(travel_pro_name);
					}else{
						filterTabtext[GroupBuyFilterInfo.FILTER_INDEX_TRAVLE_AIM].setText(showAageFilerInfo.getName());
					}

					// A city choice is final: close the panel and reload with the new destination.
					hideFilter();
					manual_setLoadingStatus();
					onRefresh();

				}

			}




			break;

		// Time tag click: the tag with show_time "0" clears every other choice, any other tag
		// toggles in show_times; changes reach the request only after confirm.
		case R.id.checktv_filtertag:
			/**筛选二级改进到多时间选择**/
			TextView checktv_filtertag  = (TextView)v;
			Show_time_listInfo show_time_listInfo = (Show_time_listInfo)checktv_filtertag.getTag();


			// Greys all tags, highlights this one, empties the set and the picker date, and
			// removes the time mark; the break skips the shared clearing below.
			if("0".equals(show_time_listInfo.getShow_time())){
				int childCount = fl_time_tag.getChildCount();
				TextView ctv_filtertag ;
				for (int i=0;i<childCount;i++){
					View child = fl_time_tag.getChildAt(i);
					ctv_filtertag = (TextView)child.findViewById(R.id.checktv_filtertag);
					ctv_filtertag.setTextColor(getResources().getColor(R.color.text_gray2));
					ctv_filtertag.setBackgroundResource(R.drawable.back_filter_rect_nochecked);
				}
				checktv_filtertag.setTextColor(getResources().getColor(R.color.white));
				checktv_filtertag.setBackgroundResource(R.drawable.back_filter_rect_checked);
				show_filter_level1_show_reddot(1, false);
				show_times.clear();
				tv_time_choose.setText("");
				current_choose_date = "";
				break;
			}else{
				// Deselecting the last chosen tag puts the first tag back as highlighted and
				// removes the time mark.
				if(show_times.contains(show_time_listInfo.getShow_time())){
					//反选取消
					show_times.remove(show_time_listInfo.getShow_time());
					checktv_filtertag.setTextColor(getResources().getColor(R.color.text_gray2));
					checktv_filtertag.setBackgroundResource(R.drawable.back_filter_rect_nochecked);
					if( show_times.size()==0){
						resetShowDateTagInfoToDefault();
						show_filter_level1_show_reddot(1,false);
					}

				}else{
					//第一个改为false,当前改为true
					TextView ctv_first = (TextView)fl_time_tag.getChildAt(0).findViewById(R.id.checktv_filtertag);
					ctv_first.setTextColor(getResources().getColor(R.color.text_gray2));
					ctv_first.setBackgroundResource(R.drawable.back_filter_rect_nochecked);
					//新建状态为true
					checktv_filtertag.setTextColor(getResources().getColor(R.color.white));
					checktv_filtertag.setBackgroundResource(R.drawable.back_filter_rect_checked);
					show_times.add(show_time_listInfo.getShow_time());
					show_filter_level1_show_reddot(1);
				}

			}

			// Tags and the picker date exclude each other; buildChooseDateInfo clears the tags in
			// the other direction.
			tv_time_choose.setText("");
			current_choose_date = "";



			break;
		case R.id.tv_time_choose:
			dateSelect();
			break;
		// Remembers the old date so the list reloads only if a date had been chosen.
		case R.id.button_reset_date:
			/**清除时间限制**/
			String alreadyChoose = currentChooseDate;
			resetDate = true;
			resetDateChoose();
			hideFilter();

			if(StringUtil.isnotblank(alreadyChoose)){
				//之前选过时间才需要刷新
				onRefresh();
			}



			break;
		// Resets age to the first entry and clears every time choice, then reloads at once without
		// waiting for confirm.
		case R.id.tv_clear_filter:
			/**清空时间及年龄筛选**/
			buildChooseDateInfo("");
			//需要同时重置年龄选择，默认选中第一项
			for (FilterInfo bean : listview_filter2level_1adapter.adapterlist) {
				bean.setSelected(false);
			}
			listview_filter2level_1adapter.adapterlist.get(0).setSelected(true);
			listview_filter2level_1adapter.notifyDataSetChanged();

			show_times.clear();
			show_times_api.clear();
			current_choose_date = "";
			age = null;
			hideFilter();
			showTab4reddot(false);
			manual_setLoadingStatus();

			onRefresh();
			break;
		// Copies the pending tags into the request set; the tab red dot shows when any tag, single
		// date or age is active.
		case R.id.tv_confirm_choose:
			/**确定选项，显示第四个tab的红点**/
			show_times_api.clear();
			show_times_api.addAll(show_times);
			boolean showRedDot = show_times_api.isEmpty() && StringUtil.isblank(current_choose_date) && age == null ? false : true;
			showTab4reddot(showRedDot);
			manual_setLoadingStatus();
			onRefresh();
			hideFilter();
			break;
		// Clears the destination, restores the default tab text for the travel type and reloads.
		case R.id.tv_travel_clear_filter:
			travel_pro_id=  "";
			travel_city_id = "";
			hideFilter();
			filterTabtext[GroupBuyFilterInfo.FILTER_INDEX_TRAVLE_AIM].setText(groupBuyFilterInfo.getFilterInfo().get(4).get(GroupBuyFilterInfo.FILTER_INDEX_TRAVLE_AIM).getText());
			manual_setLoadingStatus();
			onRefresh();
			break;
		default:
			break;
		}
		
	}

	private void showTab4reddot(boolean show) {
		if( show)
			img_sort_dot.setVisibility(View.VISIBLE);
		else
			img_sort_dot.setVisibility(View.GONE);
	}

	/**
	 * Highlighting the first tag marks the default "any time" state.
	 */
	private void resetShowDateTagInfoToDefault() {
		if(fl_time_tag!=null && fl_time_tag.getChildCount()>0){
			int childIndex = 0;
			TextView ctv_first = (TextView)fl_time_tag.getChildAt(childIndex).findViewById(R.id.checktv_filtertag);
			ctv_first.setTextColor(getResources().getColor(R.color.white));
			ctv_first.setBackgroundResource(R.drawable.back_filter_rect_checked);
		}
	}
	private void show_filter_level1_show_reddot(int index){
		show_filter_level1_show_reddot(index,true);
	}
	/**
	 * Index 0 is the age entry and 1 the time entry of the show panel's left column.
	 */
	private void show_filter_level1_show_reddot(int index ,boolean show){
		listview_filter2level_0adapter.adapterlist.get(index).setChecked(show);
		listview_filter2level_0adapter.notifyDataSetChanged();

	}

	/**
	 * Restores the default date tab text, clears the chosen date and redraws the calendar;
	 * resetDate then blocks further runs until the button sets it again.
	 */
	private void resetDateChoose() {
		if(resetDate){
			//重置日期显示
			filterTabtext[GroupBuyFilterInfo.FILTER_INDEX_TRAVLE_DATE_CHOOSE].setText(groupBuyFilterInfo.getFilterInfo().get(4).get(GroupBuyFilterInfo.FILTER_INDEX_TRAVLE_DATE_CHOOSE).getText());

			currentChooseDate = "";
			dateselecter.setRowCurrentDate(null);
			dateselecter.reInitDate();
			dateselecter.invalidate();
			resetDate = false;
		}

	}


	/**
	 * Applies a single-column choice: id -1 is the "all" row, which exists only for categories and
	 * areas; any other id updates filtermap for its type. The list reloads and the tab text
	 * changes only when the choice differs from the current one.
	 */
	private void typeOrAreaOrSortTypeClicked(FilterDoamin objectdoamin) {
		int type = objectdoamin.getType();
		String textname = objectdoamin.getName();
		boolean refresh = false;
		
		if(objectdoamin.getId() == -1) {
			
			if(current_filter_type_id !=objectdoamin.getId()  && type==1) {
				filtermap.remove("cid");
				textname = GroupBuyFilterInfo.DEFAULT_TYPENAME;//切换类型，是上方类型置状态
				current_filter_type_id = objectdoamin.getId();
				// Saves the total so the area list's "all" row shows it after the category filter
				// is cleared.
				current_filter_type_count = all_pro_count+"";
				refresh = true;
			}
			if(current_filter_area_id !=objectdoamin.getId()  && type==2) {
				filtermap.remove("area_id");
				textname = GroupBuyFilterInfo.DEFAULT_TYPENAME_AREA;
				current_filter_area_id = objectdoamin.getId();
				refresh = true;
			}
		}else {
			//类型筛选名显示
			if(type==1 && current_filter_type_id !=objectdoamin.getId()) { 
				// Choosing cate 12 while the current id is -1 puts cid=12, clears the travel
				// destination and stores the category's own count for the area list.
				filtermap.put("cid", objectdoamin.getId()+"");
				if(current_filter_type_id !=objectdoamin.getId()){
					//清空最终的选中值
					travel_pro_id = "";
					travel_city_id = "";
				}
				current_filter_type_id = objectdoamin.getId();
				current_filter_type_count = objectdoamin.getCount();
				refresh = true;
			}
			if(type==2 && current_filter_area_id !=objectdoamin.getId()  ) {
				filtermap.put("area_id", objectdoamin.getId()+"");
				current_filter_area_id = objectdoamin.getId();
				refresh = true;
			}
			if(type==3 && current_filter_sort_id !=objectdoamin.getId()  ) {
				filtermap.put("orderby", objectdoamin.getId()+"");
				current_filter_sort_id = objectdoamin.getId();
				refresh = true;
			}
		}


		
		if(refresh) { // tab显示名称重置了
			if( type == 3){
				// Two long sort labels are shortened for the tab.
				if("价格最高↓".equals(textname))
					textname = "价格↓";
				else if("价格最低↑".equals(textname))
					textname = "价格↑";
			}
			// The tab to rename comes from the row's tabinfo, set in parseAndSetFilterAdapter.
			filterTabtext[objectdoamin.getTabinfo().getIndex()].setText(textname);
			

			manual_setLoadingStatus();
			onRefresh();
			
		}
		// The panel closes after every choice, changed or not.
		hideFilter();

	}

	/**
	 * Closes the panel and clears the open flag of every tab of the current type, so the next tab
	 * click opens again.
	 */
	private void hideFilter() {
		if(rl_filter.getVisibility() == View.VISIBLE) {
			rl_filter.setVisibility(View.INVISIBLE);
		}

		resetArrowState();
		
		ArrayList<FilterInfoTab> filterdata = groupBuyFilterInfo.getFilterInfo().get(current_filter_type);
		for(FilterInfoTab filterInfotab : filterdata) {
			filterInfotab.setShow(false);
		}
	}

	/**
	 * Toggles the clicked tab's panel; other tabs are closed first. Before the first reply arrives
	 * json is null and the click is ignored.
	 */
	private void filterTabClicked(View ll, final FilterInfoTab nowtab) {
		if(json==null){
			return;
		}

		
		//1。其它tab改状态
		resetArrowState();
		
		ArrayList<FilterInfoTab> filterdata = groupBuyFilterInfo.getFilterInfo().get(current_filter_type);
		for(FilterInfoTab filterInfotab : filterdata) {
			if(filterInfotab.getIndex() == nowtab.getIndex() ) {
				continue;
			}
			filterInfotab.setShow(false);
		}
		//2。当前值取反
		nowtab.setShow(!nowtab.isShow());
		//3。当前UI改状态,收起的，不改，有可能重新打开还是之前的状态
		if(nowtab.isShow()) 
		{
			filterTabArrow[nowtab.getIndex()].setImageResource(R.drawable.icon_arrow_checked);
			filterTabtext[nowtab.getIndex()].setTextColor(getResources().getColor(R.color.c_ff6600));
		}
		//4。显示规则
		if(nowtab.isShow()) {
			rl_filter.setVisibility(View.VISIBLE);
			
			// All inflated panels are hidden, then the one for this tab's view type is shown: 1
			// single column, 2 calendar, 3 two columns; each ViewStub is inflated only once.
			for(int i=0;i<filterLinearLayouts.size();i++) {
				filterLinearLayouts.get(i).setVisibility(View.INVISIBLE);
			}

			if(nowtab.getFilterViewType()==1) {  //单列筛选
				if(ll_filter_simple_list==null) {
					//init
					ll_filter_simple_list = (LinearLayout)vstub_filter_simple_list.inflate();
					filterLinearLayouts.add(ll_filter_simple_list);
					
					listView_singleItemfilter = (ListView)ll_filter_simple_list.findViewById(R.id.listView_filter1);
				}
				ll_filter_simple_list.setVisibility(View.VISIBLE);

				buildFilterInfo(json,nowtab);
			}
			else if (nowtab.getFilterViewType() == 2) { // 日期选择
				if (ll_filter_date_choose == null) {
					// init
					ll_filter_date_choose = (LinearLayout) vstub_filter_date_choose.inflate();
					filterLinearLayouts.add(ll_filter_date_choose);
					ll_filter_date_choose.setVisibility(View.VISIBLE);
					travel_dateSelectorInit(ll_filter_date_choose);
					button_reset_date = (Button) ll_filter_date_choose.findViewById(R.id.button_reset_date);
					button_reset_date.setOnClickListener(GroupBuyIndexActivity.this);
				}
				ll_filter_date_choose.setVisibility(View.VISIBLE);
			}
			else if(nowtab.getFilterViewType()==3) {  //2列筛选
				if(ll_filter2level==null) {
					//init
					ll_filter2level = (LinearLayout)vstub_filter2level.inflate();
					filterLinearLayouts.add(ll_filter2level);
					
					ll_filter2level.setOnClickListener(this);
					
					initTwoFilterListView(ll_filter2level,nowtab);
				}


				// Show type: attach the left entries and age adapters and lay out the side chosen
				// in current_filter_show_typeid.
				if(current_filter_type == 2){

					if(fl_time_tag!=null)
						fl_time_tag.setVisibility(View.VISIBLE);
					ll_listshow_bar.setVisibility(View.VISIBLE);
					ll_listtravel_bar.setVisibility(View.GONE);
					listView_filter2level_left.setAdapter(listview_filter2level_0adapter);
					listView_filter2level_right.setAdapter(listview_filter2level_1adapter);

					if ( FILTER_SHOW_TYPEID_1.equals(current_filter_show_typeid)){
						vswitch_filter_timechoose.setDisplayedChild(0);
						initShowTime_ageFiler();
						chage2ListViewHeight(listView_filter2level_left,listView_filter2level_right);
					}else if( FILTER_SHOW_TYPEID_2.equals(current_filter_show_typeid)){
						vswitch_filter_timechoose.setDisplayedChild(1);
						listView_filter2level_right.getLayoutParams().height = 100;

					}

					ll_filter2level.setVisibility(View.VISIBLE);
				}

				// Travel type only after initAreaAdapter has run for the latest reply; otherwise
				// the two-column panel stays hidden.
				if(current_filter_type == 4 && travel_two_levelinit){

					if(nowtab.getIndex() == GroupBuyFilterInfo.FILTER_INDEX_TRAVLE_AIM) {
						/*初始化两个listview的数据*/
						listView_filter2level_left.setAdapter(listview_travelAimAreaLevel1Adapter);
						listView_filter2level_right.setAdapter(listview_travelAimAreaLevel2Adapter);
						chage2ListViewHeight(listView_filter2level_left,listView_filter2level_right);
						/*调整当前位置*/
						int provinceIndex = listview_travelAimAreaLevel1Adapter.querySelIndex(travel_pro_id );
						if(provinceIndex >0){
							listView_filter2level_left.setSelection(provinceIndex);
							listview_travelAimAreaLevel1Adapter.notifyDataSetChanged();
						}

						int cityIndex = listview_travelAimAreaLevel2Adapter.querySelIndex(travel_city_id );
						if(cityIndex>0){
							listView_filter2level_right.setSelection(cityIndex);
							listview_travelAimAreaLevel2Adapter.notifyDataSetChanged();
						}

					}
					vswitch_filter_timechoose.setDisplayedChild(0);
					ll_listshow_bar.setVisibility(View.GONE);
					ll_listtravel_bar.setVisibility(View.VISIBLE);
					ll_filter2level.setVisibility(View.VISIBLE);

				}



			}
		}else {
			rl_filter.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Binds the two-column panel's views and buttons; it runs only on first inflation, so the time
	 * tags are built once from the json held at that moment.
	 */
	private void initTwoFilterListView(LinearLayout ll_filter2level,FilterInfoTab nowtab) {

		listView_filter2level_left = (ListView)ll_filter2level.findViewById(R.id.listView_filter2level_0);
		vswitch_filter_timechoose = (ViewSwitcher)ll_filter2level.findViewById(R.id.vswitch_filter_timechoose);
		fl_time_tag = (FlowLayout)ll_filter2level.findViewById(R.id.fl_time_tag);
		tv_time_choose = (TextView)ll_filter2level.findViewById(R.id.tv_time_choose);
		listView_filter2level_right = (ListView)ll_filter2level.findViewById(R.id.listView_filter2level_1);
		tv_clear_filter = (TextView)ll_filter2level.findViewById(R.id.tv_clear_filter);
		tv_confirm_choose = (TextView)ll_filter2level.findViewById(R.id.tv_confirm_choose);
		tv_travel_clear_filter = (TextView)ll_filter2level.findViewById(R.id.tv_travel_clear_filter);
		tv_travel_clear_filter.setOnClickListener(this);
		ll_listshow_bar = (LinearLayout)ll_filter2level.findViewById(R.id.ll_listshow_bar);
		ll_listtravel_bar = (LinearLayout)ll_filter2level.findViewById(R.id.ll_listtravel_bar);

		tv_time_choose.setOnClickListener(this);
		tv_clear_filter.setOnClickListener(this);
		tv_confirm_choose.setOnClickListener(this);
		//解析时间列表
		createFlowView(fl_time_tag);
	}

	/**
	 * Adds one tag per show_time_list entry; the label comes from getName while the tag object
	 * holds the value sent as show_time. Without that key no tags are added.
	 */
	private void createFlowView(FlowLayout fl_time_tag) {

		if(!json.containsKey("show_time_list")){
			return ;
		}
		String jsonarr_datas = json.getJSONArray("show_time_list").toJSONString();
		List<Show_time_listInfo> records_group_list = JSON.parseObject(jsonarr_datas, new TypeReference<List<Show_time_listInfo>>(){});
		LinearLayout item ;
		for (int i=0;i<records_group_list.size();i++){
			Show_time_listInfo show_time_listInfo = records_group_list.get(i);
			String show_time =show_time_listInfo.getName();

			item= (LinearLayout)inflater.inflate(R.layout.item_filter_hotkey,null);

			TextView checktv_filtertag = (TextView)item.findViewById(R.id.checktv_filtertag);
			checktv_filtertag.setTag(show_time_listInfo);
			if(i==0){
				checktv_filtertag.setTextColor(getResources().getColor(R.color.white));
				checktv_filtertag.setBackgroundResource(R.drawable.back_filter_rect_checked);
			}
			checktv_filtertag.setOnClickListener(this);
			checktv_filtertag.setText(show_time);
			// Three tags fit in 70% of the width less 40 dp; a 1080 px screen with 3 px per dp
			// gives (756-120)/3 = 212 px.
			checktv_filtertag.getLayoutParams().width= (int)((metric.widthPixels*0.7-dp1*40)/3);
			fl_time_tag.addView(item);


		}
	}

	/**
	 * Sizes lists by the larger item count; for shows only the right list is sized, while the
	 * other types size both lists and hide the time tags.
	 */
	private void chage2ListViewHeight( ListView listView_filter2level_left, ListView listView_filter2level_right) {
		int size = Math.max(listView_filter2level_left.getAdapter().getCount(),listView_filter2level_right.getAdapter().getCount());
		if(current_filter_type == 2){
			mathListViewHeight(size,listView_filter2level_right);

		}else{
			if(fl_time_tag!=null)
				fl_time_tag.setVisibility(View.GONE);
			mathListViewHeight(size,listView_filter2level_left);
			mathListViewHeight(size,listView_filter2level_right);
		}

	}


	/**
	 * Sets every tab back to the closed arrow and grey text; filterTabClicked then colours the
	 * open tab.
	 */
	private void resetArrowState() {
		for(int i=0;i<filterTabArrow.length;i++) {
			filterTabArrow[i].setImageResource(R.drawable.icon_arrow_unchecked);
		}
		for(int i=0;i<filterTabtext.length;i++) {
			filterTabtext[i].setTextColor(getResources().getColor(R.color.c_555555));
		}
	}

	/**
	 * Picks the json array, id field and name field for the tab's data type and fills the shared
	 * single-column list with the matching adapter.
	 */
	protected void buildFilterInfo(JSONObject json,FilterInfoTab nowtab) {

			if(listView_singleItemfilter!=null){
				if(nowtab.getFilterDataType() == 1){
					JSONArray jsonarr_datas = json.getJSONArray("cate_list");
					listView_singleItemfilter.setAdapter(listview_filterTypeAdapter);
					parseAndSetFilterAdapter(jsonarr_datas,listview_filterTypeAdapter.adapterlist,listview_filterTypeAdapter,nowtab.getFilterDataType(),"cate_id","cate_name",listView_singleItemfilter,nowtab);
				}
				if(nowtab.getFilterDataType() == 2 ){
					JSONArray jsonarr_datas = json.getJSONArray("area_list");
					listView_singleItemfilter.setAdapter(listview_filterAreaAdapter);
					parseAndSetFilterAdapter(jsonarr_datas,listview_filterAreaAdapter.adapterlist,listview_filterAreaAdapter,nowtab.getFilterDataType(),"area_id","area_name",listView_singleItemfilter,nowtab);

				}
				if(nowtab.getFilterDataType() == 3 ){
					JSONArray jsonarr_datas = json.getJSONArray("order_list");
					listView_singleItemfilter.setAdapter(listview_filterSortAdapter);
					parseAndSetFilterAdapter(jsonarr_datas,listview_filterSortAdapter.adapterlist,listview_filterSortAdapter,nowtab.getFilterDataType(),"orderby","name",listView_singleItemfilter,nowtab);
				}
			}

	}



	/**
	 * Rebuilds the adapter list from the JSON array, with an "all" row of id -1 at the front for
	 * categories and areas, then sizes the list and marks the current choice.
	 */
	private void parseAndSetFilterAdapter(JSONArray jsonarr_datas, List<FilterDoamin> adapterlist,BaseAdapter adapter, int filter_typeid, String filter_id, String filter_name, ListView listview_filter1, FilterInfoTab nowtab ) {
		adapterlist.clear();
		FilterDoamin alldoamin = new FilterDoamin();
		alldoamin.setId(-1);
		alldoamin.setType(filter_typeid);
		alldoamin.setTabinfo(nowtab);
		alldoamin.setName(getString(R.string.txt125));
		if(filter_typeid ==1 ){
			alldoamin.setCount(all_pro_count+"");
			adapterlist.add(alldoamin);
		}
		if(filter_typeid ==2){
			// The area "all" row shows the count of the chosen category when one was stored, else
			// the total.
			if(StringUtil.isblank(current_filter_type_count)){
				alldoamin.setCount(all_pro_count+"");
			}else{
				alldoamin.setCount(current_filter_type_count+"");
			}

			adapterlist.add(alldoamin);
		}

		for (int i = 0; i<jsonarr_datas.size();i++) {
			int type_id =jsonarr_datas.getJSONObject(i).getInteger(filter_id);
			String type_name = jsonarr_datas.getJSONObject(i).getString(filter_name);
			String type_count = jsonarr_datas.getJSONObject(i).getString("count");

			FilterDoamin filterDoamin = new FilterDoamin();
			filterDoamin.setTabinfo(nowtab);
			filterDoamin.setId(type_id);
			filterDoamin.setName(type_name);
			filterDoamin.setCount(type_count);
			if(filter_typeid==3){
				//排序项不显示数量
				filterDoamin.setCount("");
			}else{
				filterDoamin.setCount(type_count);
			}

			filterDoamin.setType(filter_typeid);
			adapterlist.add(filterDoamin);
		}
		
		mathListViewHeight(adapterlist.size(),listview_filter1);

		// Rows are new objects, so only the first row whose id matches the stored id is checked,
		// and the loop stops there.
		for (int i = 0; i<adapterlist.size();i++) {
			FilterDoamin filterDoamin = adapterlist.get(i);
			if(nowtab.getFilterDataType() == 1){
				if(filterDoamin.getId() == current_filter_type_id){
					filterDoamin.setChecked(true);
					break;
				}
			}
			if(nowtab.getFilterDataType() == 2){
				if(filterDoamin.getId() == current_filter_area_id){
					filterDoamin.setChecked(true);
					break;
				}
			}
			if(nowtab.getFilterDataType() == 3){
				if(filterDoamin.getId() == current_filter_sort_id){
					filterDoamin.setChecked(true);
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * More than six rows caps the height at six and a half 40 dp rows plus 5 px of dividers and
	 * padding; at 120 px per row that is 720+5+60 = 785 px. Six or fewer rows wrap.
	 */
	private void mathListViewHeight(int adapteritemsize, ListView listView_filter1) {

		if(adapteritemsize>6) {
			ViewGroup.LayoutParams linearParams = listView_filter1.getLayoutParams(); // 取控件当前的布局参数
			int dpinfo = listView_filter1.getPaddingTop()+listView_filter1.getPaddingBottom();
			int dpTotalHeight_item = MetricsUtil.dip2px(getThisActivity(), 40);
			//最多显示6个半条目
			int max_pillage_list_height_dp = dpTotalHeight_item*6+1*5+dpTotalHeight_item/2;
			linearParams.height = max_pillage_list_height_dp+dpinfo;
		}else {
			ViewGroup.LayoutParams linearParams = listView_filter1.getLayoutParams();// 重置高度
			linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}
	
	/**
	 * Rows of the single-column filter; each row's click goes to the activity's onClick, which
	 * reads the row's FilterDoamin from the holder tag.
	 */
	class ListView_filterAdapter extends BaseAdapter {
		public List<FilterDoamin> adapterlist = new ArrayList<FilterDoamin>();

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
			ListView_filterViewHolder holder = null;

			if (convertView == null) {
				holder = new ListView_filterViewHolder();
				convertView = inflater.inflate(R.layout.item_filter, null);
				holder.textView_name = (TextView)convertView.findViewById(R.id.textView_name);
				holder.textView_count = (TextView)convertView.findViewById(R.id.textView_count);
				convertView.setTag(holder);
			} else {
				holder = (ListView_filterViewHolder) convertView.getTag();
			}

			FilterDoamin date = adapterlist.get(position);
			
			// Recycled views get their current data each time, so a click always sees the row now
			// displayed.
			holder.data = date;
			
			holder.textView_name.setText(holder.data.getName());
			holder.textView_count.setText(holder.data.getCount());
			if(holder.data.isChecked()) {
				holder.textView_name.setTextColor( getResources().getColor(R.color.text_orange));
				holder.textView_name.getPaint().setFakeBoldText(true);
			}else {
				holder.textView_name.setTextColor( getResources().getColor(R.color.text_gray2));
				holder.textView_name.getPaint().setFakeBoldText(false);
			}

			convertView.setOnClickListener(GroupBuyIndexActivity.this);
			return convertView;
		}

	}
	/**
	 * Caches the views of one result row; data is reassigned on every bind.
	 */
	public static class ItemViewHolder {
		GroupBuyList data;
		public ImageView activityImg;
		public TextView tag;
		public TextView tag1;
		public TextView tag2;
		public TextView tag3;
		public TextView price;
		public TextView title;
		public TextView subTitle;
		public TextView amount;
		public TextView category;
		public TextView time;
		

		public ItemViewHolder(View view){
			activityImg = (ImageView)view.findViewById(R.id.activityImg);
			tag 		= (TextView) view.findViewById(R.id.tag);
			tag1 		= (TextView) view.findViewById(R.id.tag1);
			tag2 		= (TextView) view.findViewById(R.id.tag2);
			tag3 		= (TextView) view.findViewById(R.id.tag3);
			price 		= (TextView)view.findViewById(R.id.price);
			title		= (TextView)view.findViewById(R.id.title);
			subTitle	= (TextView)view.findViewById(R.id.subTitle);
			amount 		= (TextView) view.findViewById(R.id.amount);
			category 	= (TextView) view.findViewById(R.id.category);
			time 		= (TextView) view.findViewById(R.id.time);
		}
	}
	/**
	 * Result list adapter; rows use ItemViewHolder and are filled by buildViewData.
	 */
	class ListView_groupbuyAdapter extends BaseAdapter {
		public List<GroupBuyList> adapterlist = new ArrayList<GroupBuyList>();
		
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
			ItemViewHolder objectholder = null;
			
			if(convertView == null) {
				objectholder = new ItemViewHolder(convertView = inflater.inflate(R.layout.item_index_normal_item, null));
				// The image keeps a 750:512 shape at full screen width; 1080 px wide gives 737 px
				// high.
				objectholder.activityImg.getLayoutParams().height = metric.widthPixels*512/750;
				convertView.setTag(objectholder);
			}else {
				objectholder = (ItemViewHolder)convertView.getTag();
			}
			
			objectholder.data = adapterlist.get(position);
			
			buildViewData(objectholder);
			
			return convertView;
		}
		
	}
	/**
	 * After the base refresh the list scrolls back to its first row.
	 */
	@Override
	public void onRefresh() {
		super.onRefresh();
		getXListView().setSelection(0);
	}

	/**
	 * 日历二级视图相关***/
	private Date nowdate;
	private Date nowdate_add3Month;
	private DisplayImageOptions options;

	/**
	 * Checks the day dayofrow days after date.
	 */
	@Override
	public boolean isValidDate(int dayofrow, Date date) {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, dayofrow);
		return isValidDate(calendar.getTime());
	}

	/**
	 * Both bounds are strict: a date equal to nowdate or to the upper bound is rejected.
	 */
	@Override
	public boolean isValidDate(Date date) {
		// 大小判断
		if (date.after(nowdate) && date.before(nowdate_add3Month) ) {
			return true;
		}
		return false;
	}

	/**
	 * A new calendar date is stored, shown on the date tab and the list reloads; picking the same
	 * date only closes the panel.
	 */
	@Override
	public void dateSelect(Date date) {
		if (!StringUtil.formateDate(date).equals(currentChooseDate)){
			currentChooseDate = StringUtil.formateDate(date);
			if(currentChooseDate!=null&&currentChooseDate.length()==10){
				// For a 10-character yyyy-MM-dd value, substring(5) leaves MM-dd for the tab.
				filterTabtext[GroupBuyFilterInfo.FILTER_INDEX_TRAVLE_DATE_CHOOSE].setText(currentChooseDate.substring(5));
			}


			dateselecter.setRowCurrentDate(date);
			onRefresh();
		}
		hideFilter();

	}

	@Override
	public String queryDayPrice(String date) {
		return "";
	}

	@Override
	public void unavailable() {

	}

	/*** 月日滚轮***/
	public void dateSelect() {
		MyDatePickerWheelDialog.OnDateSetListener ondateSet = new MyDatePickerWheelDialog.OnDateSetListener() {
			@Override
			public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
				// Month and day are padded to two digits; year Y, month 3 and day 7 give
				// "Y-03-07".
				String month = year +"-";
				if(monthOfYear<10){
					month+="0"+monthOfYear+"-";
				}else{
					month+=""+monthOfYear+"-";
				}
				if(dayOfMonth<10){
					month+="0"+dayOfMonth;
				}else{
					month+=""+dayOfMonth;
				}

				buildChooseDateInfo(month);
			}
		};
		Calendar c = Calendar.getInstance(Locale.CHINA);
		int mYear = c.get(Calendar.YEAR);
		int mRange = 1;
		Date serverNow = c.getTime();
		//picker默认圈住日期滚轮范围最少一个年之内
		c.add(Calendar.YEAR, 1);
		Date serverNow_future = c.getTime();

		Calendar chooseCal = Calendar.getInstance(Locale.CHINA);
		if (StringUtil.isnotblank(current_choose_date)) {
			chooseCal.setTime(StringUtil.parseDateyyyyMMdd(current_choose_date));
		}
		try {
			if (StringUtil.isnotblank(current_choose_date)) {
				c.setTime(sp.parse(current_choose_date));
			}
		} catch (Exception e) {
		}




		MyDatePickerWheelDialog dialog = new MyDatePickerWheelDialog(this, ondateSet, chooseCal.get(Calendar.YEAR),
				chooseCal.get(Calendar.MONTH), chooseCal.get(Calendar.DATE), mYear,
				mYear + mRange, serverNow, serverNow_future);
		dialog.setTitle(getString(R.string.txt391));
		//改变滚轮宽
		dialog.configYearWheelSize(2);
		dialog.myShow();

	}

	/**
	 * Stores the picker date and updates the time tags: a date greys all tags, empties show_times,
	 * then highlights the first tag and marks the time entry; an empty value clears the left marks
	 * and resets the tags.
	 */
	private void buildChooseDateInfo(String s ){

		if (tv_time_choose!=null){
			tv_time_choose.setText(s);
		}
		current_choose_date = s;
		TextView ctv_filtertag;
		if(StringUtil.isnotblank(s)) {
			// A non-blank value comes only from the wheel picker, which opens from inside the
			// inflated panel, so fl_time_tag is set here.
			int childCount = fl_time_tag.getChildCount();
			for (int i=0;i<childCount;i++){
				View child = fl_time_tag.getChildAt(i);
				ctv_filtertag = (TextView)child.findViewById(R.id.checktv_filtertag);
				ctv_filtertag.setTextColor(getResources().getColor(R.color.text_gray2));
				ctv_filtertag.setBackgroundResource(R.drawable.back_filter_rect_nochecked);
			}
			show_times.clear();
			resetShowDateTagInfoToDefault();
			show_filter_level1_show_reddot(1);
		}else{
			for(FilterInfo bean :listview_filter2level_0adapter .adapterlist)
				bean.setChecked(false);
			if(fl_time_tag!=null){
				int childCount = fl_time_tag.getChildCount();
				for (int i=0;i<childCount;i++){
					View child = fl_time_tag.getChildAt(i);
					ctv_filtertag = (TextView)child.findViewById(R.id.checktv_filtertag);
					ctv_filtertag.setTextColor(getResources().getColor(R.color.text_gray2));
					ctv_filtertag.setBackgroundResource(R.drawable.back_filter_rect_nochecked);
				}
				show_times.clear();
			}
			resetShowDateTagInfoToDefault();
			listview_filter2level_0adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the travel destination columns from destination_list: the stored province is
	 * selected, or the first one when none is stored, and the city column is filled from the
	 * selected province, or from the first one if the stored province is missing.
	 */
	private void initAreaAdapter(JSONObject json2) {
		if(json2==null)
			return ;
		if(!json2.containsKey("destination_list"))
			return ;
		String jsonarr_datas = json2.getJSONArray("destination_list").toJSONString();
		List<FilterAreaInfo> records_group_list = JSON.parseObject(jsonarr_datas, new TypeReference<List<FilterAreaInfo>>(){});
		areaMap = new HashMap<>();
		//当前接口存地区信息
		List<FilterInfo> filterInfoList = new ArrayList<>();
		FilterAreaInfo defaultTravelAimAreaLevel1Data = null;
		for (FilterAreaInfo filterAreaInfo:records_group_list) {
			areaMap.put(filterAreaInfo.getId(),filterAreaInfo.getSub());
			FilterInfo filterInfo = new FilterInfo(filterAreaInfo);
			filterInfoList.add(filterInfo);

			if(StringUtil.isnotblank(travel_pro_id) && travel_pro_id.equals(filterInfo.getId())){
				filterInfo.setSelected(true);
				defaultTravelAimAreaLevel1Data = filterAreaInfo;
			}
		}
		// With no stored province the first one also becomes travel_pro_id and travel_pro_name, so
		// a later "all cities" pick can show its name.
		if(StringUtil.isblank(travel_pro_id) && !filterInfoList.isEmpty()){
			filterInfoList.get(0).setSelected(true);
			travel_pro_id = filterInfoList.get(0).getId();
			travel_pro_name = filterInfoList.get(0).getName();
		}
		if(defaultTravelAimAreaLevel1Data == null) {
			if (!filterInfoList.isEmpty()) {
				filterInfoList.get(0).setSelected(true);
			}
		}

		listview_travelAimAreaLevel1Adapter.adapterlist.clear();
		listview_travelAimAreaLevel1Adapter.adapterlist.addAll(filterInfoList);
		listview_travelAimAreaLevel1Adapter.notifyDataSetChanged();
		// No provinces leaves both columns empty.
		if(records_group_list.isEmpty()){//没有地区数据的状态
			listview_travelAimAreaLevel2Adapter.adapterlist.clear();
			listview_travelAimAreaLevel2Adapter.adapterlist.addAll(filterInfoList);
			listview_travelAimAreaLevel2Adapter.notifyDataSetChanged();


		}else if(defaultTravelAimAreaLevel1Data == null){
			FilterAreaInfo filterAreaData = records_group_list.get(0);
			List<FilterAreaInfoChildrenEntity> filterAreaInfoChildrenEntities = areaMap.get(filterAreaData.getId());
			changeAreaLeaver2Data(filterAreaInfoChildrenEntities);
		}else{
			List<FilterAreaInfoChildrenEntity> filterAreaInfoChildrenEntities = areaMap.get(defaultTravelAimAreaLevel1Data.getId());
			changeAreaLeaver2Data(filterAreaInfoChildrenEntities);
		}

		// Lets filterTabClicked open the travel panel until the next reply clears it.
		travel_two_levelinit = true;
	}

	/**
	 * Fills the city column for one province and marks the stored city; the "all cities" entry
	 * keeps its mark only for the province recorded when it was chosen.
	 */
	private void changeAreaLeaver2Data(List<FilterAreaInfoChildrenEntity> sub) {
		List<FilterInfo> filterInfoList = new ArrayList<>();
		for (FilterAreaInfoChildrenEntity filterAreaInfoChildrenEntity :sub) {
			FilterInfo filterInfo = new FilterInfo(filterAreaInfoChildrenEntity);
			filterInfoList.add(filterInfo);

			if(StringUtil.isnotblank(travel_city_id) && travel_city_id.equals(filterInfo.getId())){
				filterInfo.setSelected(true);
				if(getString(R.string.txt125).equals(filterInfo.getName()) ){
					if(!travel_pro_id.equals(travel_pro_idFor2LevelDispaly))//限定在切换省份时生效
					filterInfo.setSelected(false);
				}

			}

		}
		listview_travelAimAreaLevel2Adapter.adapterlist.clear();
		listview_travelAimAreaLevel2Adapter.adapterlist.addAll(filterInfoList);
		if(listView_filter2level_right!=null)
		listview_travelAimAreaLevel2Adapter.notifyDataSetChanged();

	}

	/**
	 * Holder for single-column filter rows; data is the FilterDoamin read back on click.
	 */
	class ListView_filterViewHolder {
		public FilterDoamin data;
		TextView textView_name;
		TextView textView_count;
	}
}
