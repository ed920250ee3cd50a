/*
 * Shows a paged list of activities from the server and lets the user narrow it by category,
 * destination (province, then city), sort order and travel date, each picked from a drop-down
 * panel under a filter bar. onCreate reads optional starting filters from the Intent, builds the
 * views and one calendar per month, then loaddata posts the current filters. mainHandler passes
 * the reply (what 100) to after_dosearch, which fills the list and the category, sort and province
 * adapters from that one response. The adapters and calendar callbacks change shared fields such
 * as cate_type, currentOrderBy, currentProvince, currentCity and the travel-date text, then call
 * filter(), which closes all panels and reloads from page 1. While isLoading is true, taps on the
 * category, destination, sort and travel-date bars return without opening a panel.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.DestinationActivityListData;
import com.bradatra.fumubang.activity.fragment.MainFragment.ItemViewHolder;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 全国主题列表页面
 */
public class DestinationActivityListActivity extends XListviewBaseActivity implements View.OnClickListener, EggCalendar.DateSelecter, EggCalendar.DateChecker {


    /**
     * ButterKnife fills these bound views during ButterKnife.bind in onCreate. Each filter bar
     * pairs a TextView label with an arrow ImageView, and checked and unchecked always recolor the
     * two together.
     */
    @BindView(R.id.tv_category) TextView tvCategory;
    @BindView(R.id.iv_check) ImageView ivCheck;
    @BindView(R.id.tv_destination) TextView tvDestination;
    @BindView(R.id.iv_check2) ImageView ivCheck2;
    @BindView(R.id.tv_sort) TextView tvSort;
    @BindView(R.id.iv_check3) ImageView ivCheck3;
    @BindView(R.id.tv_travel_date) TextView tvTravelDate;
    @BindView(R.id.iv_check4) ImageView ivCheck4;
    @BindView(R.id.rv_category) RecyclerView rvCategory;
    @BindView(R.id.rv_province_list) RecyclerView rvProvinceList;
    @BindView(R.id.rv_city_list) RecyclerView rvCityList;
    @BindView(R.id.recycler_view_sort) RecyclerView recyclerViewSort;
    @BindView(R.id.vp_calendar) ViewPager vpCalendar;
    @BindView(R.id.ll_btn_left) LinearLayout llBtnLeft;
    @BindView(R.id.ll_btn_right) LinearLayout llBtnRight;
    @BindView(R.id.ll_travel_date) LinearLayout llTravelDate;
    @BindView(R.id.ll_travel_calendar) LinearLayout llTravelCalendar;
    @BindView(R.id.textview_nodata) TextView textviewNodata;
    @BindView(R.id.tv_date) TextView tvCalendarDate;
    @BindView(R.id.btn_left) Button btnLeft;
    @BindView(R.id.btn_right) Button btnRight;
    @BindView(R.id.view_placeholder) View viewPlaceHolder;
    @BindView(R.id.ll_category) LinearLayout llCategory;
    @BindView(R.id.ll_category_tab) LinearLayout llCategoryTab;
    @BindView(R.id.ll_destination) LinearLayout llDestination;
    @BindView(R.id.ll_destination_tab) LinearLayout llDestinationTab;
    @BindView(R.id.sort) LinearLayout sort;
    @BindView(R.id.ll_listtravel_bar) LinearLayout llListtravelBar;
    @BindView(R.id.tv_no_date) TextView tvNoDate;
    @BindView(R.id.filter) LinearLayout filter;
    @BindView(R.id.ll_sort) RelativeLayout llSort;
    /**
     * initview fills these by findViewById with the same ids as textviewNodata and llSort. The
     * click, visibility and request code uses these copies rather than the bound fields.
     */
    private TextView textview_nodata;
    private RelativeLayout ll_sort;


    /**
     * Holds the rows shown in the XListView. getListViewData hands its adapterlist to the base
     * class, and after_dosearch clears and appends to that same list.
     */
    ListAdapter listAdapter = new ListAdapter();
    TextView textView_headbartitle;
    View headbar;
    ImageView imageView_headback;
    /**
     * Assigned in initview and returned by getXListView, so the base class pages, refreshes and
     * scrolls through this reference.
     */
    XListView listView_groupbuy;
    @BindView(R.id.listView_groupbuy) XListView listViewGroupbuy;
    RvProvinceListAdapter rvProvinceListAdapter = new RvProvinceListAdapter();  //省份列表适配器

    RvCityListAdapter rvCityListAdapter = new RvCityListAdapter();

    /**
     * 0 stands for the nationwide entry. The province adapter highlights the row whose id string
     * equals this value, and after_dosearch replaces 0 with the first destination's id on first
     * entry.
     */
    public int currentProvince = 0;   //当前选择的省份ID   0为全国
    /**
     * -1 means no city is chosen; getDestinationID sends this value before any province when it is
     * set.
     */
    public int currentCity = -1;  //当前选择的城市ID

    /**
     * Set when the user picks the whole-province row in the city list, or when an Intent passes a
     * province; -1 otherwise, and a city pick sets it back to -1.
     */
    public int currentSelectedProvince = -1;  //默认没有选择   选择了全省 就有id

    public int currentSelectedProvincePosition = 0;

    /**
     * Sent as cate_type on every request and compared with each category id to highlight the
     * chosen row and to set the category label.
     */
    public String cate_type = "cate_all";  //默认全部

    /**
     * Each filter bar click returns early while this is true. A successful reply sets it false;
     * the error hooks and resetFilter set it back to true.
     */
    public boolean isLoading = true;  //是否在加载数据  默认在加载 (不允许点击筛选功能)

    LayoutInflater inflater;

    /**
     * Sent as is_currency "1" when true and "0" otherwise; only the Intent extra ispresell sets
     * it.
     */
    boolean presell = false;  //是否只显示预售项目
    /**
     * Holds the date text last written into tvTravelDate, either from the willDate extra or from a
     * calendar pick.
     */
    private String currentTime;

    /**
     * The last parsed response object and its raw JSON; after_dosearch reads the pager block from
     * json and the lists from data.
     */
    DestinationActivityListData data;
    JSONObject json;

    DisplayImageOptions options;

    DisplayImageOptions options1;
    /**
     * Sent as orderby. The sort adapter colors the entry whose orderby equals this value, and
     * picking an entry replaces it.
     */
    int currentOrderBy = 0; //排序方式

    private boolean isDrawDownBac = false;

    RvCategoryAdapter rvAdapter = new RvCategoryAdapter();  //分类适配器

    /**
     * One EggCalendar per month, built once in initFamilyTravelCalendar and shown page by page
     * through CalendarAdapter; pager positions index into this list.
     */
    private List<EggCalendar> viewList;  //日期选择控件列表

    public String currentlProvinceName;  //当前选择的省份名称


    public int rvCategoryItemCurrent = 0;  //分类当前被选中

    /**
     * Pager position of the month in which the user last picked a date; stays -1 until dateSelect
     * runs, so reopening the calendar restores a page only after a pick.
     */
    private int selectedIndex = -1;  //被选中的日期

    /**
     * Returns null for every date string passed in by the calendar.
     */
    @Override
    public String queryDayPrice(String s) {
        return null;
    }

    /**
     * Extras are read before initview and initListener because they decide the labels and the
     * filters that the first request from initWithData carries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_activity_list);
        ButterKnife.bind(this);
        options = createImageLoadOption(R.drawable.icon_loading_index_item);

        options1 = createImageLoadOption(R.drawable.liveshow_head_zhanwei);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (getIntent().getExtras() != null) {

            //获取type 因为有很多种
            cate_type = getIntent().getExtras().getString("cate_type");
            //排序值
            if (getIntent().getExtras().containsKey("order_by"))
                currentOrderBy = getIntent().getExtras().getInt("order_by");

            // A value of -1 keeps the nationwide defaults, so callers pass -1 for no province. Any
            // other id becomes both the highlighted and the selected province, which makes
            // getDestinationID send it when no city is set.
            if (getIntent().getExtras().containsKey("province")) {
                int position = getIntent().getExtras().getInt("province");
                if (position != -1) {
                    currentSelectedProvince = position;
                    currentProvince = position;
                }
            }

            if (getIntent().getExtras().containsKey("city")) {   //拿到城市ID

                int cityId = getIntent().getExtras().getInt("city");
                // A city id other than -1 is sent as destnation_id in preference to any province.
                if (cityId != -1) {
                    currentCity = cityId;
                }
            }

            //拿到日历时间
            if (getIntent().getExtras().containsKey("willDate")) {

                //赋值给当前时间
                currentTime = getIntent().getExtras().getString("willDate");

                // Putting the date into tvTravelDate is what makes loaddata send it as will_date.
                // The calendar header shows the current month and the left arrow is drawn disabled
                // because the pager opens on its first month.
                tvTravelDate.setText(currentTime);

                unchecked(tvTravelDate, ivCheck4);

                String text = StringUtil.fomateDateWithYearAndMonth(StringUtil.getCurrentTime());  //当前年月

                btnLeft.setBackgroundResource(R.drawable.btn_date_left_disable);

                tvCalendarDate.setText(text);
            }


            if (getIntent().getExtras().containsKey("cityName")) {   //拿到省份名称
                String cityName = getIntent().getExtras().getString("cityName");
                // A non-blank name fills currentlProvinceName, which stops after_dosearch from
                // choosing the first province on its own, and labels the destination bar.
                if (StringUtil.isnotblank(cityName)) {
                    currentlProvinceName = cityName;
                    tvDestination.setText(cityName);
                }
            }

            if (getIntent().getExtras().containsKey("ispresell")) {
                presell = getIntent().getExtras().getBoolean("ispresell", false);
            }
        }

        initview();
        initListener();
        initWithData();

        if (currentOrderBy == 4) {
            tvSort.setText(getString(R.string.txt1879));   //出发时间排序
        }
        initFamilyTravelCalendar();

        // Counts a cate2_visit analytics event keyed by the city id, with the category type added.
        HashMap<String, String> map = UmEventHelper.getParWithCityID(queryCityID() + "");
        map.put("type", cate_type);
        UmEventHelper.umCountEvent("cate2_visit", map, getThisActivity());
    }

    /**
     * Builds one calendar page per month from today to 180 days ahead. The offset 180 * 24 * 60 *
     * 60 * 1000 = 15,552,000,000 ms is written with L suffixes so the product is computed as a
     * long; as an int it would overflow past 2,147,483,647.
     */
    private void initFamilyTravelCalendar() {   //生成日历

        final Date currentDate = new Date();

        final long time = System.currentTimeMillis() + 180L * 24L * 60L * 60L * 1000L;

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        final String dateStr = sdf.format(calendar.getTime());                                //向后推迟 180天

        Date[] dateSource = getDateSource(StringUtil.formateDate(currentDate), dateStr);     //获取时间数组    (当前天 ~ 向后推迟180天 ) 以月为单位

        viewList = new ArrayList<EggCalendar>();

        for (int i = 0; i < dateSource.length; i++) {

            EggCalendar ec = new EggCalendar(this);

            ec.setSelecter(this);
            // Each calendar is anchored at midnight of its month's date, and selecting, validity
            // checks and price lookups call back into this activity. Zero months of back and
            // forward travel keep each page fixed to one month, so months change only by paging
            // the ViewPager.
            ec.setDateChecker(this, StringUtil.formateDate(dateSource[i]) + " 00:00:00");
            ec.selectStyle = 2;

            ec.setMaxMonthsub(0);  //不能向前滑动
            ec.setMaxMonthadd(0);  //不能向后滑动
            viewList.add(ec);
        }
    }

    /**
     * Turns a start and end date into one Date per month. calMaxMonth gives the month span between
     * the two dates, and the loop is inclusive, so a span of 5 yields six dates: the start date
     * and the same day one to five months later.
     */
    private Date[] getDateSource(String startDate, String endDate) {
        //以当前日期为起始日, 向后180天取日历
        int maxmonth = DatepickActivity.calMaxMonth(StringUtil.parseDateyyyyMMdd(endDate), StringUtil.parseDateyyyyMMdd(startDate));
        Calendar ca = Calendar.getInstance();
        ca.setTime(StringUtil.parseDateyyyyMMdd(startDate));
        List<Date> datesource = new ArrayList<>();
        for (int i = 0; i <= maxmonth; i++) {
            datesource.add(ca.getTime());
            ca.add(Calendar.MONTH, 1);
        }
        List<Date> result = new ArrayList<>();

        if (datesource.size() > 6) { //如果超过6个月
            for (int i = 0; i < 4 + 1; i++) {
                result.add(datesource.get(i));
            }
            result.add(datesource.get(datesource.size() - 1));
        } else {
            result = datesource;
        }
        return datesource.toArray(new Date[result.size()]);
    }

    /**
     * Sets the title and, for the weekend and holiday types, a category label before any response
     * arrives; after_dosearch later overwrites the label with the server name whose id equals
     * cate_type.
     */
    void initview() {                             //初始化页面元素

        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);

        textView_headbartitle.setText(getString(R.string.txt781));
        //当选择长假或者周末时
        if ("weekend".equals(cate_type)) {
            tvCategory.setText(getString(R.string.txt953));
        } else if ("holiday".equals(cate_type)) {
            tvCategory.setText(getString(R.string.txt955));
        }


        // Must run before initListener, which attaches the adapter and click listeners to these
        // three views.
        listView_groupbuy = (XListView) findViewById(R.id.listView_groupbuy);

        textview_nodata = (TextView) findViewById(R.id.textview_nodata);

        ll_sort = (RelativeLayout) findViewById(R.id.ll_sort);
    }

    /**
     * Clears the destination choice back to nationwide and locks the panels again. Callers that
     * want the panels usable at once, such as the reset bar, set isLoading false right after.
     */
    void resetFilter() {  //重置过滤信息

        currentlProvinceName = "";                    //当前省份名称
        currentProvince = 0;
        currentCity = -1;
        currentSelectedProvince = -1;
        currentSelectedProvincePosition = 0;
        isLoading = true;

        tvDestination.setText(getString(R.string.txt956));   //目的地
    }

    /**
     * The back-to-top button is shown once the first visible position is 4 or more, counting the
     * list header, and hidden nearer the top; tapping it jumps to position 0.
     */
    private void initTopButton(XListView lv, final View top_button) {  //返回顶部
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem >= 4) {
                    top_button.setVisibility(View.VISIBLE);
                } else {
                    top_button.setVisibility(View.GONE);
                }
            }
        });

        top_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getXListView().setSelection(0);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starting from page 1 makes after_dosearch clear the old rows before adding new ones; the
     * base class's loading status is set before the request goes out.
     */
    void initWithData() {              //初始化数据
        pageno = 1;
        manual_setLoadingStatus();
        loaddata();

    }

    /**
     * Wires adapters and click targets; it depends on initview having assigned listView_groupbuy,
     * textview_nodata and ll_sort.
     */
    void initListener() {

        imageView_headback.setOnClickListener(this);

        initXlist();

        listView_groupbuy.setAdapter(listAdapter);

        //分类FIlter
        llCategory.setOnClickListener(this);

        rvCategory.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rvCategory.setAdapter(rvAdapter);
        rvCategory.setOnClickListener(this);
        //目的地
        rvProvinceList.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rvProvinceList.setAdapter(rvProvinceListAdapter);

        rvCityList.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rvCityList.setAdapter(rvCityListAdapter);

        llDestination.setOnClickListener(this);
        llDestinationTab.setOnClickListener(this);
        llCategoryTab.setOnClickListener(this);
        llListtravelBar.setOnClickListener(this);

        //排序Filter
        sort.setOnClickListener(this);
        tvSort.setOnClickListener(this);
        recyclerViewSort.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerViewSort.setAdapter(sortAdapter);
        llSort.setOnClickListener(this);

        textview_nodata.setOnClickListener(this);

        //日历筛选
        llTravelDate.setOnClickListener(this);

        viewPlaceHolder.setOnClickListener(this);
        llBtnLeft.setOnClickListener(this);
        llBtnRight.setOnClickListener(this);
        tvNoDate.setOnClickListener(this);


        //列表点击事件  跳转到主题详情
        listView_groupbuy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Position 0 is the list header, so adapter row i sits at list position i + 1. The
                // tapped row opens the activity detail and counts a cate2_act event with its aid
                // and ticket_type.
                if (position == 0)    //列表头部不处理
                    return;
                else {

                    DestinationActivityListData.ResultEntity.ListEntity listEntity = listAdapter.adapterlist.get(position - 1);

                    UIHelper.goToActivityDetail(listEntity.getAid(), listEntity.getTicket_type(), getThisActivity(), "cate2_act");

                    HashMap<String, String> map = UmEventHelper.getParWithCityID(queryCityID() + "");
                    map.put("aid", listEntity.getAid() + "");
                    map.put("ticket_type", listEntity.getTicket_type() + "");
                    UmEventHelper.umCountEvent("cate2_act", map, getThisActivity());
                }
            }

        });


        initTopButton(getXListView(), findViewById(R.id.index_top));
    }

    /**
     * Handles every click registered with this activity. Each filter bar first runs hideAllFilter
     * to close the other panels, then toggles its own, so at most one panel is open at a time.
     */
    @Override
    public void onClick(View v) {    //点击回调

        switch (v.getId()) {

            case R.id.imageView_headback:  //返回
                super.onBackPressed();
                break;


            // Clicks on the category list itself fall through to the category bar case and toggle
            // the panel the same way.
            case R.id.rv_category:           //分类筛选

            case R.id.ll_category:
                if (isLoading)
                    return;
                //如果当前选择的筛选为分类  进行选择的省份列表隐藏  并且标记选择的
                if (llCategoryTab.getVisibility() == View.GONE) {

                    hideAllFilter();  //先隐藏所有的筛选

                    llCategoryTab.setVisibility(View.VISIBLE);
                    checked(tvCategory, ivCheck);
                } else {

                    hideAllFilter();

                    llCategoryTab.setVisibility(View.GONE);
                    unchecked(tvCategory, ivCheck);
                }
                umConditionEvent();  //友盟打点
                break;

            case R.id.ll_destination:      //如果点击了目的地筛选框 打开对应的筛选列表

            case R.id.ll_destination_tab:
                if (isLoading)
                    return;
                //如果当前选择的筛选为目的地  省份列表隐藏  类型列表显示  并且标记选择了目的地选择框
                if (llDestinationTab.getVisibility() == View.GONE) {
                    hideAllFilter();
                    checked(tvDestination, ivCheck2);
                    //显示地址控件
                    llDestinationTab.setVisibility(View.VISIBLE);
                } else if (llDestinationTab.getVisibility() == View.VISIBLE) {
                    hideAllFilter();
                    llDestinationTab.setVisibility(View.GONE);
                    unchecked(tvDestination, ivCheck2);
                }
                umConditionEvent();
                break;


            case R.id.ll_sort:   //排序

            case R.id.tv_sort:   //排序

            case R.id.sort:
                if (isLoading)
                    return;
                if (ll_sort.getVisibility() == View.VISIBLE) {
                    hideAllFilter();
                    ll_sort.setVisibility(View.GONE);
                    unchecked(tvSort, ivCheck3);
                } else {
                    hideAllFilter();
                    ll_sort.setVisibility(View.VISIBLE);
                    checked(tvSort, ivCheck3);
                }
                umConditionEvent();
                break;


            // Tapping the no-data text retries the first page with the current filters.
            case R.id.textview_nodata:
                initWithData();
                break;


            // This case counts the analytics event before the isLoading check, so a tap during
            // loading is still counted even though the panel does not open.
            case R.id.ll_travel_date:
                umConditionEvent();
                if (isLoading) return;

                if (llTravelCalendar.getVisibility() == View.VISIBLE) {
                    hideAllFilter();
                    ll_sort.setVisibility(View.GONE);
                    unchecked(tvTravelDate, ivCheck4);
                } else {
                    hideAllFilter();
                    //显示日期控件
                    llTravelCalendar.setVisibility(View.VISIBLE);
                    checked(tvTravelDate, ivCheck4);

                    // A new pager adapter is set each time the panel opens. If a date is shown and
                    // one was picked, the pager returns to that month and re-marks the date; with
                    // the no-date text the header shows the first month with the left arrow
                    // disabled.
                    CalendarAdapter ca = new CalendarAdapter();
                    vpCalendar.setAdapter(ca);
                    String currentDate = tvTravelDate.getText().toString();
                    if (!getString(R.string.txt475).equals(currentDate)) {
                        if (selectedIndex != -1) {
                            vpCalendar.setCurrentItem(selectedIndex);
                            viewList.get(selectedIndex).setRowCurrentDate(StringUtil.parseDateyyyyMMdd(currentDate));
                            viewList.get(selectedIndex).requestLayout();
                        }
                    } else {
                        if (viewList != null) {
                            Date currentCalendarDate = viewList.get(0).getCurrentMonth();
                            String text = StringUtil.fomateDateWithYearAndMonth(currentCalendarDate);
                            btnLeft.setBackgroundResource(R.drawable.btn_date_left_disable);
                            tvCalendarDate.setText(text);
                        }
                    }

                    //左右按钮实现日历切换
                    vpCalendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            String date = StringUtil.fomateDateWithYearAndMonth(viewList.get(position).getCurrentMonth());
                            tvCalendarDate.setText(date);

                            if (position == 0) {   //如果左侧到第一页  按钮不可点击
                                btnLeft.setBackgroundResource(R.drawable.btn_date_left_disable);
                            } else if (position == viewList.size() - 1) {
                                btnRight.setBackgroundResource(R.drawable.btn_date_right_diaable);
                            } else {
                                btnLeft.setBackgroundResource(R.drawable.btn_date_left_normal);
                                btnRight.setBackgroundResource(R.drawable.btn_date_right_normal);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                }
                break;

            // Tapping the area outside the calendar only closes it; the travel date and the list
            // are left unchanged.
            case R.id.view_placeholder:   //隐藏日历

                llTravelCalendar.setVisibility(View.GONE);

                unchecked(tvTravelDate, ivCheck4);
                break;

            // On the first page the left arrow is only redrawn as disabled; otherwise the pager
            // moves back one page and onPageSelected updates the header.
            case R.id.ll_btn_left:
                int current = vpCalendar.getCurrentItem();
                if (current != 0) {

                    vpCalendar.setCurrentItem(current - 1);
                } else {
                    btnLeft.setBackgroundResource(R.drawable.btn_date_left_disable);
                }
                break;

            // Mirrors the left arrow: on the last page only the right arrow background changes,
            // otherwise the pager moves forward one page.
            case R.id.ll_btn_right:
                int current2 = vpCalendar.getCurrentItem();
                if (current2 != viewList.size() - 1) {
                    vpCalendar.setCurrentItem(current2 + 1);
                } else {
                    btnRight.setBackgroundResource(R.drawable.btn_date_right_diaable);
                }
                break;

            // The reset bar clears the destination, unlocks the panels and reloads the list.
            case R.id.ll_listtravel_bar:
                resetFilter();
                isLoading = false;
                filter();
                break;

            // Choosing no date puts the placeholder text back, clears the picked mark in every
            // month and reloads without a travel date.
            case R.id.tv_no_date:
                llTravelCalendar.setVisibility(View.GONE);

                tvTravelDate.setText(getString(R.string.txt475));

                for (int i = 0; i < viewList.size(); i++) {
                    viewList.get(i).setRowCurrentDate(null);
                    vpCalendar.requestLayout();
                }

                unchecked(tvTravelDate, ivCheck4);
                filter();
                break;
            // Tapping the open category panel's background closes it without reloading.
            case R.id.ll_category_tab: //点击分类Tab的时候关闭
                unchecked(tvCategory, ivCheck);
                showOrHideCategoryTab(false);
                break;
        }
    }

    /**
     * Counts a cate2_condition event with the city id and category type when a filter bar is
     * tapped.
     */
    private void umConditionEvent() {
        HashMap<String, String> map = UmEventHelper.getParWithCityID(queryCityID() + "");
        map.put("type", cate_type);
        UmEventHelper.umCountEvent("cate2_condition", map, getThisActivity());
    }

    private void showOrHideCategoryTab(boolean show) {
        if (show) {
            llCategoryTab.setVisibility(View.VISIBLE);
        } else {
            llCategoryTab.setVisibility(View.GONE);
        }
    }


    @Override
    protected XListView getXListView() {
        return listView_groupbuy;
    }

    @Override
    protected List getListViewData() {
        return listAdapter.adapterlist;
    }

    /**
     * Builds the request from the shared filter fields and posts it; the reply reaches mainHandler
     * with what 100, which must match the case in handleMessage. Example: city 12 chosen, page 2,
     * sort 4 and presell on send destnation_id 12, page 2, orderby 4 and is_currency 1.
     */
    @Override
    protected void loaddata() {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("city_id", queryCityID() + "");
        params.put("page_size", pagesize + "");
        params.put("page", pageno + "");
        params.put("cate_type", cate_type);
        params.put("orderby", currentOrderBy + "");

        String currentDate = tvTravelDate.getText().toString();

        // When the label equals that string resource an empty will_date is sent; otherwise the
        // label text itself is sent as the date.
        if (getString(R.string.txt958).equals(currentDate)) //未选择出游日期时不传日期
            currentDate = "";
        params.put("will_date", currentDate);

        // destnation_id is left out of the request when neither a city nor a whole province is
        // chosen.
        if (StringUtil.isnotblank(getDestinationID())) { //数据获取
            params.put("destnation_id", getDestinationID());
            Log.d("省份id发送", params.get("destnation_id"));
        }

        if (presell)
            params.put("is_currency", "1");
        else
            params.put("is_currency", "0");

        apiPost(FMBConstant.API_OTHER_LVXING_LIST_NEW, params, mainHandler, 100, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String data) {
                return JSON.parseObject(data, DestinationActivityListData.class);
            }
        });

        // The no-data text is hidden when a request starts; finaldo shows it again if the list is
        // still empty.
        hideNoDataInfo();
    }


    /**
     * 获取目的地ID    (当选择省份或者城市时  发送相应的省份或者城市ID到服务器)
     */
    public String getDestinationID() {
        if (currentCity != -1)
            return currentCity + "";
        else if (currentSelectedProvince != -1) {  //如果选择了当前省份   发出时当前省份的id作为 destination_id发送到服务器
            return currentSelectedProvince + "";
        }
        return "";
    }

    /**
     * 筛选  数据刷新
     */
    public void filter() {

        getXListView().setSelection(0);

        hideAllFilter();

        unchecked(tvDestination, ivCheck2);
        unchecked(tvCategory, ivCheck);
        unchecked(tvSort, ivCheck3);
        unchecked(tvTravelDate, ivCheck4);
        initWithData();

    }

    /**
     * Unmarks all four bars and hides all four panels; the click handlers call it before opening
     * one panel.
     */
    public void hideAllFilter() {
        unchecked(tvCategory, ivCheck);
        unchecked(tvDestination, ivCheck2);
        unchecked(tvSort, ivCheck3);
        unchecked(tvTravelDate, ivCheck4);
        llDestinationTab.setVisibility(View.GONE);
        ll_sort.setVisibility(View.GONE);
        llCategoryTab.setVisibility(View.GONE);
        llTravelCalendar.setVisibility(View.GONE);
    }

    @Override
    protected void showNoDataInfo() {
        textview_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideNoDataInfo() {
        textview_nodata.setVisibility(View.GONE);
    }


    /**
     * ----------------------------日历部分 重写的四个方法------------------------------------
     */

    @Override
    public void dateSelect(Date date) {   //选择时间后的回调处理


        currentTime = StringUtil.formateDate(date);

        tvTravelDate.setText(currentTime);

        unchecked(tvTravelDate, ivCheck4);

        selectedIndex = vpCalendar.getCurrentItem();

        //清除其它日历的当前日期标记
        for (int i = 0; i < viewList.size(); i++) {
            if (i != selectedIndex) {
                viewList.get(i).setRowCurrentDate(null);
                vpCalendar.requestLayout();
            }
        }
        //日历获取后的操作
        filter();
        llTravelCalendar.setVisibility(View.GONE);
    }

    @Override
    public void unavailable() {
        toast(getString(R.string.txt1123));  //主题日期无效
    }

    /**
     * The day number is not used; only the Date decides validity.
     */
    @Override
    public boolean isValidDate(int day, Date aim) {
        return isValidDate(aim);
    }

    @Override
    public boolean isValidDate(Date aim) {    //筛选日期在有效期 (当前日期 + 后6个月)

        long now = System.currentTimeMillis();

        // Floors now to a whole UTC day and subtracts the zone's raw offset. Example in a zone
        // eight hours ahead at 10:00 local: now is 02:00 UTC, the floor is 00:00 UTC (08:00
        // local), and minus eight hours gives 00:00 local.
        long beginDate = (((now / (1000 * 60 * 60 * 24)) * 1000 * 60 * 60 * 24)) - TimeZone.getDefault().getRawOffset();  //当天开始

        Calendar endDate = Calendar.getInstance();

        endDate.setTimeInMillis(now);

        endDate.add(Calendar.MONTH, 6);

        long currentTime4Check = aim.getTime();
        if (currentTime4Check >= beginDate && currentTime4Check < endDate.getTimeInMillis()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the thread that creates the
     * activity; only what 100, the code loaddata posts with, is handled.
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
     * Passes the message to a DoBusinessjob. Its doBusinessjobUseDomain fills every list from one
     * response, finaldo ends the list's loading state, and both error hooks set isLoading to true
     * so the panels stay locked until a later load succeeds or the reset bar is tapped.
     */
    public void after_dosearch(Message msg) {
        DoBusinessjob dj = new DoBusinessjob() {

            @Override
            public void doBusinessjobUseDomain(ApiRes result) {

                super.doBusinessjobUseDomain(result);

                data = (DestinationActivityListData) result.getBusinessDomain();

                json = JSON.parseObject(result.getContent());

                // The raw JSON must hold result.pager; pagemath reads its total and page_size
                // fields for paging.
                JSONObject pager = json.getJSONObject("result").getJSONObject("pager");

                pagemath(pager, "total", "page_size");

                // Page 1 replaces the rows and later pages append, so a reload after any filter
                // change starts clean.
                if (pageno == 1) {
                    getListViewData().clear();
                }

                getListViewData().addAll(data.getResult().getList());
                listAdapter.notifyDataSetChanged();

                // With no rows the city list is emptied and the no-data text switched to its
                // no-match message; the panels are unlocked so the user can change filters.
                if (getListViewData().size() == 0) {
                    rvCityListAdapter.sub = null;
                    rvCityListAdapter.notifyDataSetChanged();
                    textviewNodata.setText(getString(R.string.txt2093));    //当前条件下无提示
                    isLoading = false;
                }

                //省份数据获取
                if (data.getResult().getDestination_list() == null || data.getResult().getDestination_list().size() <= 0) {

                    rvProvinceListAdapter.destination_list = null;
                    rvProvinceListAdapter.notifyDataSetChanged();
                    rvProvinceList.setBackgroundResource(R.color.white);
                    rvCityListAdapter.sub = null;
                    rvCityListAdapter.notifyDataSetChanged();
                } else {
                    rvProvinceListAdapter.destination_list = data.getResult().getDestination_list();
                    rvProvinceListAdapter.notifyDataSetChanged();
                    rvCityListAdapter.sub = null;
                    rvCityListAdapter.notifyDataSetChanged();
                    llDestination.setVisibility(View.VISIBLE);
                }

                rvAdapter.cate_arr = data.getResult().getCate_arr();
                sortAdapter.order_list = data.getResult().getOrder_list();
                // Runs after both lists are replaced so each RecyclerView is sized to its new row
                // count.
                initHeight();

                rvAdapter.notifyDataSetChanged();
                sortAdapter.notifyDataSetChanged();

                //如果省份名称为空 代表首次进入  (默认选中第一个)
                if (StringUtil.isblank(currentlProvinceName)) {
                    if (data.getResult().getDestination_list() != null && data.getResult().getDestination_list().size() > 0) {
                        if (currentProvince == 0) {
                            currentlProvinceName = data.getResult().getDestination_list().get(0).getName();
                            currentProvince = Integer.parseInt(data.getResult().getDestination_list().get(0).getId());
                        }
                    }
                }

                //类选中当前
                for (int i = 0; i < rvAdapter.cate_arr.size(); i++) {   //将选择的类型赋值给当前类型
                    if (cate_type.equals(rvAdapter.cate_arr.get(i).getId())) {
                        tvCategory.setText(rvAdapter.cate_arr.get(i).getName());
                    }
                }
                isLoading = false;
            }

            @Override
            public void finaldo() {

                // Stops the list's refresh or load-more state; with no rows, pull-up loading is
                // turned off and the no-data text shown.
                onFinishLoadList(getXListView());

                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }

            @Override
            public void handle_error(JSONObject content) {
                isLoading = true;
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                isLoading = true;
                return false;
            }


            @Override
            public void doBusinessjob(String content, JSONObject json) {
            }

        };
        dj.dojob(msg, getThisActivity());
    }

    /**
     * Sizes both lists to 44 dp per row. Example: five sort options give 220 dp, which dip2px
     * converts to pixels by the screen density.
     */
    private void initHeight() {   //动态设置高度

        int minHeight = DensityUtils.dip2px(getThisActivity(), 44);

        recyclerViewSort.getLayoutParams().height = (minHeight * sortAdapter.order_list.size());

        rvCategory.getLayoutParams().height = (minHeight * rvAdapter.cate_arr.size());
    }

    /**
     * Shows the provinces from the response. Binding the highlighted row also hands that
     * province's cities to rvCityListAdapter, so the city list follows whichever province is
     * current.
     */
    public class RvProvinceListAdapter extends RecyclerView.Adapter<RvProvinceListAdapter.MyViewHolder> implements View.OnClickListener {

        private List<DestinationActivityListData.ResultEntity.DestinationListEntity> destination_list = new ArrayList<>();

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(getThisActivity());
            View view = inflater.inflate(R.layout.item_destination_name_list, parent, false);
            // A view keeps one click listener, so the second call replaces the first and taps
            // reach this adapter's onClick.
            view.setOnClickListener(DestinationActivityListActivity.this);
            view.setOnClickListener(this);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.name.setText(destination_list.get(position).getName());
            // The position tag lets onClick find the tapped province in destination_list.
            holder.itemView.setTag(position);
            //选中该item时
            if ((currentProvince + "").equals(destination_list.get(position).getId())) {
                holder.name.setBackgroundColor(getResources().getColor(R.color.white)); //设置选中时item背景颜色
                rvCityListAdapter.sub = destination_list.get(position).getSub();
                rvCityListAdapter.province = destination_list.get(position).getName();
                holder.name.setTextColor(getResources().getColor(R.color.c_ff6600));
                rvCityListAdapter.notifyDataSetChanged();
                //选中条件在省份中
            } else {
                if ((currentSelectedProvince + "").equals(destination_list.get(position).getId()) && currentSelectedProvince == currentProvince) {
                    rvCityListAdapter.sub = destination_list.get(position).getSub();
                    rvCityListAdapter.province = destination_list.get(position).getName();

                    rvCityListAdapter.notifyDataSetChanged();

                    holder.name.setTextColor(getResources().getColor(R.color.c_ff6600));
                    holder.name.setBackgroundColor(getResources().getColor(R.color.white));
                    return;

                } else {
                    // Other rows are drawn grey on the light background, which also resets
                    // recycled row views that were highlighted before.
                    holder.name.setTextColor(getResources().getColor(R.color.c_555555));
                    holder.name.setBackgroundColor(getResources().getColor(R.color.c_f2f2f2));  //设置未选择时item背景颜色
                }
            }
        }

        @Override
        public int getItemCount() {
            return destination_list == null ? 0 : destination_list.size();
        }

        /**
         * Tapping a province only changes which cities are listed and which row is highlighted;
         * nothing reloads until a row in the city list is picked.
         */
        @Override
        public void onClick(View v) {   //点击回调
            int position = (int) v.getTag();
            DestinationActivityListData.ResultEntity.DestinationListEntity provinceItem = destination_list.get(position);
            // Integer.parseInt throws NumberFormatException if the server sends a non-numeric id.
            currentProvince = Integer.parseInt(provinceItem.getId());   //当前省份ID
            currentlProvinceName = provinceItem.getName();             //当前省份名称
            rvCityListAdapter.sub = provinceItem.getSub();             //当前省份该下的城市
            rvCityListAdapter.province = provinceItem.getName();
            rvCityListAdapter.notifyDataSetChanged();
            rvProvinceListAdapter.notifyDataSetChanged();
            if (currentProvince == 0) {  //选择全国时刷新省份列表
                rvProvinceListAdapter.notifyDataSetChanged();
            }

            currentSelectedProvincePosition = position;
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name;

            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.name);
            }
        }
    }


    /**
     * Lists the cities of the province set in sub; each row's tag is its SubEntity so onClick can
     * read its id and name.
     */
    public class RvCityListAdapter extends RecyclerView.Adapter<RvCityListAdapter.MyViewHolder> implements View.OnClickListener {

        private List<DestinationActivityListData.ResultEntity.DestinationListEntity.SubEntity> sub = new ArrayList<>();

        private String province;    //当前省份名称

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(getThisActivity());
            View view = inflater.inflate(R.layout.item_destination_name_list, parent, false);
            view.setOnClickListener(this);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.name.setText(sub.get(position).getName());
            holder.itemView.setTag(sub.get(position));
            boolean preSelected = false;
            // The row named by that string resource is marked when a whole province is chosen, it
            // is the current province and no city is set, so coming back to that province shows
            // its whole-province row as picked.
            if (currentSelectedProvince != -1 && currentSelectedProvince == currentProvince && sub.get(position).getName().equals(getString(R.string.txt954)) && currentCity == -1) {
                preSelected = true;
            }
            if ((currentCity + "").equals(sub.get(position).getId()) || preSelected) {
                holder.name.setTextColor(getResources().getColor(R.color.c_ff6600));
            } else {
                holder.name.setTextColor(getResources().getColor(R.color.c_555555));
            }
        }

        @Override
        public int getItemCount() {
            return sub == null ? 0 : sub.size();
        }

        @Override
        public void onClick(View v) {
            DestinationActivityListData.ResultEntity.DestinationListEntity.SubEntity item = (DestinationActivityListData.ResultEntity.DestinationListEntity.SubEntity) v.getTag();


            // The unlimited row, matched by name or by id "0", chooses the whole province and
            // clears the city; any other row chooses the city and clears the province.
            // getDestinationID therefore sends one of the two, then filter reloads.
            if (getString(R.string.txt125).equals(item.getName()) || "0".equals(item.getId())) {   //点击不限时 表明选择的是当前省份

                currentSelectedProvince = currentProvince;
                currentCity = -1;

                if (StringUtil.isnotblank(province))
                    tvDestination.setText(province);

            } else {
                currentCity = Integer.parseInt(item.getId());    //当前城市ID   发送服务器的是这个值
                tvDestination.setText(item.getName());    //点击当前城市名称发生变化

                currentSelectedProvince = -1;
            }
            rvCityListAdapter.notifyDataSetChanged();

            filter();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name;

            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.name);
            }
        }
    }

    /**
     * Lists the categories from the response; the row whose id equals cate_type is drawn orange on
     * grey, the rest grey on white.
     */
    public class RvCategoryAdapter extends RecyclerView.Adapter<RvCategoryAdapter.ViewHolder> implements View.OnClickListener {

        private List<DestinationActivityListData.ResultEntity.CateArrEntity> cate_arr = new ArrayList<>();

        @Override
        public RvCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(getThisActivity());
            View view = inflater.inflate(R.layout.item_categroy, parent, false);
            view.setOnClickListener(this);
            return new RvCategoryAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RvCategoryAdapter.ViewHolder holder, int position) {
            holder.itemView.setTag(position);
            holder.category_name.setText(cate_arr.get(position).getName());

            if (cate_type.equals(cate_arr.get(position).getId())) {

                holder.category_name.setBackgroundColor(getResources().getColor(R.color.c_f2f2f2));
                holder.category_name.setTextColor(getResources().getColor(R.color.c_ff6600));
            } else {
                holder.category_name.setBackgroundColor(getResources().getColor(R.color.c_fdfdfd));
                holder.category_name.setTextColor(getResources().getColor(R.color.c_555555));
            }
        }

        @Override
        public int getItemCount() {
            return cate_arr.size();
        }

        /**
         * Changing category also resets the destination, so the next request carries no
         * destnation_id and after_dosearch picks the first province again.
         */
        @Override
        public void onClick(View v) {   //点击回调
            int currentPosition = (int) v.getTag();

            cate_type = cate_arr.get(currentPosition).getId();

            resetFilter();  //切换分类时重置目的地筛选

            currentlProvinceName = "";

            // The unlimited entry resets the bar to the generic category label; any other name
            // labels the bar and counts a category analytics event.
            if (getString(R.string.txt125).equals(cate_arr.get(currentPosition).getName())) {
                tvCategory.setText(getString(R.string.txt923));  //分类
            } else {
                tvCategory.setText(cate_arr.get(currentPosition).getName());
                UmEventHelper.eventFamilyCategory(queryCityID(), cate_arr.get(currentPosition).getName(), getApplicationContext());
            }
            rvAdapter.notifyDataSetChanged();

            filter();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView category_name;

            public ViewHolder(View view) {
                super(view);
                category_name = (TextView) view.findViewById(R.id.category_name);
            }
        }
    }

    /**
     * Row views are reused through the ItemViewHolder tag, so each bind shows or hides every view
     * that another row may have changed.
     */
    class ListAdapter extends BaseAdapter {

        public List<DestinationActivityListData.ResultEntity.ListEntity> adapterlist = new ArrayList<DestinationActivityListData.ResultEntity.ListEntity>();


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

            ItemViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_index_normal_item, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            DestinationActivityListData.ResultEntity.ListEntity listEntity = adapterlist.get(position);
            // The banner loads with the placeholder options built in onCreate.
            getThisActivity().loadImage(listEntity.getBanner(), holder.activityImg, options);   //主题图片

            holder.title.setText(listEntity.getTitle());     //标题

            UIHelper.showOrHideTxtViewByTxt(holder.subTitle, listEntity.getSub_title());   //副标题


            //定制特征
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
            holder.tag3.setVisibility(View.GONE);

            // At most three tags are shown, and a separator follows a tag only when another shown
            // tag comes after it. Example: tags A and B give "A • " and "B"; A, B and C give "A •
            // ", "B • " and "C".
            if (listEntity.getTag_list() != null && listEntity.getTag_list().size() > 0) {

                int nums = listEntity.getTag_list().size() > 3 ? 3 : listEntity.getTag_list().size();

                for (int i = 0; i < nums; i++) {

                    DestinationActivityListData.ResultEntity.ListEntity.TagListEntity tagListEntity = listEntity.getTag_list().get(i);

                    if (i == 0) {
                        holder.tag1.setVisibility(View.VISIBLE);

                        if (nums > 1)
                            holder.tag1.setText(tagListEntity.getTag_name() + " • ");
                        else
                            holder.tag1.setText(tagListEntity.getTag_name());

                    } else if (i == 1) {
                        holder.tag2.setVisibility(View.VISIBLE);

                        if (nums > 2)
                            holder.tag2.setText(tagListEntity.getTag_name() + " • ");
                        else
                            holder.tag2.setText(tagListEntity.getTag_name());

                    } else if (i == 2) {

                        holder.tag3.setVisibility(View.VISIBLE);

                        holder.tag3.setText(tagListEntity.getTag_name());
                    }
                }
            }

            holder.amount.setVisibility(View.VISIBLE);
            // A non-blank app tag is shown as a badge. When it equals either of two string
            // resources the badge turns grey and the sold count is hidden; any other text uses the
            // orange badge.
            if (StringUtil.isnotblank(listEntity.getApp_tag_text())) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(listEntity.getApp_tag_text());

                if (getString(R.string.txt183).equals(listEntity.getApp_tag_text()) || getString(R.string.txt1766).equals(listEntity.getApp_tag_text())) {
                    holder.tag.setBackgroundColor(getResources().getColor(R.color.c_cc999999));
                    holder.amount.setVisibility(View.GONE);
                } else {
                    holder.tag.setBackgroundColor(getResources().getColor(R.color.c_ccff6600));
                }
            } else {
                holder.tag.setVisibility(View.GONE);
            }
            holder.time.setVisibility(View.GONE);
            holder.ll_goods_attr.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);

            //分类:目的地-品牌
            String category = listEntity.getDestination_city_names() + listEntity.getShop_name() + listEntity.getCate_name();

            holder.category.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.7));

            UIHelper.showOrHideTxtViewByTxt(holder.category, category);

            //aid_type为3时不显示价格
            if (!"3".equals(listEntity.getAid_type() + "")) {

                if ("2".equals(listEntity.getAid_type() + "") || "50".equals(listEntity.getAid_type() + "") || "51".equals(listEntity.getAid_type() + "")) {

                    String price = "￥" + StringUtil.cleanMoney(listEntity.getMin_goods_price()) + getString(R.string.txt182);

                    // The index points at the last character of the text before any unit, and
                    // stays there after the unit is appended. Example: "￥99" plus a one-character
                    // suffix is 4 characters, index 3; adding a one-character unit makes it 5, and
                    // 5 - 1 - 1 = 3.
                    int sellMinPriceIndex = price.length() - 1;

                    if (StringUtil.isnotblank(listEntity.getSell_min_price_unit())) {
                        price += listEntity.getSell_min_price_unit();
                        sellMinPriceIndex = price.length() - listEntity.getSell_min_price_unit().length() - 1;
                    }

                    holder.price.setText(StringUtil.setStringColor(getThisActivity(), price, R.color.c_ff6600, 17, 1, sellMinPriceIndex));
                    holder.amount.setText(getString(R.string.txt788) + listEntity.getSell_num());
                }
            } else {
                holder.price.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * 日历ViewPager适配器
     */
    class CalendarAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));

            return viewList.get(position);
        }
    }

    /**
     * 排序
     */
    SortAdapter sortAdapter = new SortAdapter();

    /**
     * The row whose orderby equals currentOrderBy is drawn orange; picking a row sets
     * currentOrderBy and the bar label, then reloads through filter.
     */
    public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> implements View.OnClickListener {

        public List<DestinationActivityListData.ResultEntity.OrderListEntity> order_list = new ArrayList<>();

        @Override
        public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categroy, parent, false);
            SortViewHolder viewHolder = new SortViewHolder(v);
            v.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(SortViewHolder holder, int position) {
            DestinationActivityListData.ResultEntity.OrderListEntity orderListEntity = order_list.get(position);
            holder.category_name.setText(orderListEntity.getName());
            if (currentOrderBy == orderListEntity.getOrderby()) {
                holder.category_name.setTextColor(getResources().getColor(R.color.text_orange));
            } else {
                holder.category_name.setTextColor(getResources().getColor(R.color.c_666666));
            }
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return order_list.size();
        }

        @Override
        public void onClick(View v) {
            int currentPosition = (int) v.getTag();
            currentOrderBy = order_list.get(currentPosition).getOrderby();
            tvSort.setText(order_list.get(currentPosition).getName());
            sortAdapter.notifyDataSetChanged();
            filter();
        }


        public class SortViewHolder extends RecyclerView.ViewHolder {
            TextView category_name;

            public SortViewHolder(View itemView) {
                super(itemView);
                category_name = (TextView) itemView.findViewById(R.id.category_name);
            }
        }
    }

    /**
     * Opens the list with only a category type and sort order; with no province or city extras the
     * destination starts as nationwide.
     */
    public static void start(Context context, String type, int order_by) {
        Intent intent = new Intent(context, DestinationActivityListActivity.class);
        intent.putExtra("order_by", order_by);
        intent.putExtra("cate_type", type);
        context.startActivity(intent);
    }

    /**
     * willDate is added only when non-blank. Pass -1 for province or city to keep the defaults,
     * since onCreate ignores -1 for both.
     */
    public static void start(Context context, String type, int order_by, String willDate, int province, int city, String cityName, boolean ispresell) {
        Intent intent = new Intent(context, DestinationActivityListActivity.class);
        intent.putExtra("order_by", order_by);
        intent.putExtra("cate_type", type);
        if (StringUtil.isnotblank(willDate))
            intent.putExtra("willDate", willDate);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("cityName", cityName);
        intent.putExtra("ispresell", ispresell);
        context.startActivity(intent);
    }

    /**
     * Marks a filter bar as open with orange text and the checked arrow; unchecked restores the
     * grey text and the plain arrow.
     */
    private void checked(TextView tv, ImageView iv) {

        tv.setTextColor(getResources().getColor(R.color.c_ff6600));
        iv.setImageResource(R.drawable.icon_arrow_checked);
    }

    private void unchecked(TextView tv, ImageView iv) {

        tv.setTextColor(getResources().getColor(R.color.c_555555));
        iv.setImageResource(R.drawable.icon_arrow_unchecked);
    }
}
