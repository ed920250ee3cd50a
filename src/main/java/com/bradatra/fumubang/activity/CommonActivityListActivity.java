/*
 * Shows a paged list of activities for one category, fetched from the group-ticket product list
 * API, with filter panels for category, destination (province then city), sort order, travel date
 * and area. Each filter tap stores its choice in activity fields (cate_id, currentCity or
 * currentSelectedProvince, currentOrderBy, area_id, the travel-date label) and then calls
 * filter(), which closes the panels and reloads page 1 through loaddata(). The response arrives on
 * mainHandler and is handled by after_dosearch, which refills the list and the filter adapters.
 * The response's module_type chooses between the area filter ("2") and the destination and date
 * filters. isLoading blocks most panel taps until a response has been handled.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.bradatra.fumubang.domain.CommonActivityListData;
import com.bradatra.fumubang.domain.DestinationActivityListData;
import com.bradatra.fumubang.activity.fragment.MainFragment.ItemViewHolder;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class CommonActivityListActivity extends XListviewBaseActivity implements View.OnClickListener, EggCalendar.DateSelecter, EggCalendar.DateChecker {
    /**
     * Name of the province whose cities are shown in the destination panel; after_dosearch fills
     * it from the first destination only while it is blank, and a category change clears it so the
     * next load sets it again.
     */
    public String currentlProvinceName;
    /**
     * Last parsed response; ListAdapter.getView reads its module_type for every row, so a row can
     * only be drawn after a successful load.
     */
    CommonActivityListData data;
    ListAdapter listAdapter = new ListAdapter();
    JSONObject json;
    DisplayImageOptions options;
    DisplayImageOptions options1;
    LayoutInflater inflater;
    View headbar;
    ImageView imageView_headback;
    TextView textView_headbartitle;
    /**
     * Bound by ButterKnife to the same id that initview looks up for listView_groupbuy, so both
     * fields refer to one list view.
     */
    @BindView(R.id.listView_groupbuy)
    XListView listViewGroupbuy;
    XListView listView_groupbuy;
    /**
     * Same view as textview_nodata; after_dosearch sets its text through this field while show and
     * hide go through the other.
     */
    @BindView(R.id.textview_nodata)
    TextView textviewNodata;
    private TextView textview_nodata;

    RvProvinceListAdapter rvProvinceListAdapter = new RvProvinceListAdapter();
    RvCityListAdapter rvCityListAdapter = new RvCityListAdapter();


    /**
     * Order code sent as the orderby parameter; SortAdapter replaces it with the tapped entry's
     * value and highlights the entry whose code matches.
     */
    int currentOrderBy = 0;


    private String pageName;
    private String cateName;

    /**
     * 是否显示类目数量
     */
    boolean isShowCateCount = true;

    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_date)
    TextView tvCalendarDate;
    @BindView(R.id.vp_calendar)
    ViewPager vpCalendar;
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.ll_destination)
    LinearLayout llDestination;
    @BindView(R.id.iv_check2)
    ImageView ivCheck2;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.ll_sort)
    RelativeLayout llSort;
    @BindView(R.id.iv_check3)
    ImageView ivCheck3;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_travel_date)
    TextView tvTravelDate;
    @BindView(R.id.ll_travel_date)
    LinearLayout llTravelDate;
    @BindView(R.id.iv_check4)
    ImageView ivCheck4;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.sort)
    LinearLayout sort;
    @BindView(R.id.view_placeholder)
    View viewPlaceHolder;
    @BindView(R.id.tv_no_date)
    TextView tvNoDate;
    @BindView(R.id.ll_travel_calendar)
    LinearLayout llTravelCalendar;
    @BindView(R.id.rv_province_list)
    RecyclerView rvProvinceList;
    @BindView(R.id.rv_city_list)
    RecyclerView rvCityList;
    @BindView(R.id.ll_destination_tab)
    LinearLayout llDestinationTab;
    @BindView(R.id.ll_category_tab)
    LinearLayout llCategoryTab;

    /**
     * Id of the province whose cities the destination panel lists; 0 until a response with
     * destinations arrives or the user taps a province.
     */
    public int currentProvince = 0;
    /**
     * Selected city id, or -1 when no single city is chosen; getDestinationID prefers it over
     * currentSelectedProvince.
     */
    public int currentCity = -1;
    //按省份筛选时选中的省份ID，未按省份筛选时为-1
    public int currentSelectedProvince = -1;

    /**
     * Adapter position of the last tapped province row; resetFilter puts it back to 0.
     */
    public int currentSelectedProvincePosition = 0;

    /**
     * Starts true so filter panels stay closed until the first response has been handled; error
     * callbacks set it back to true.
     */
    public boolean isLoading = true;

    @BindView(R.id.recycler_view_sort)
    RecyclerView recyclerViewSort;
    @BindView(R.id.filter)
    LinearLayout filter;
    @BindView(R.id.ll_btn_left)
    LinearLayout llBtnLeft;
    @BindView(R.id.ll_btn_right)
    LinearLayout llBtnRight;
    @BindView(R.id.ll_listtravel_bar)
    LinearLayout llListtravelBar;
    /**
     * Found by the same id as llSort, so both fields point at the sort dropdown panel.
     */
    private RelativeLayout ll_sort;
    /**
     * One EggCalendar page per month, built once in onCreate and reused by every CalendarAdapter
     * the date panel creates.
     */
    private List<EggCalendar> viewList;
    /**
     * Date chosen in the calendar, as formatted by StringUtil.formateDate; it is also written to
     * tvTravelDate, which loaddata reads.
     */
    private String currentTime;
    SortAdapter sortAdapter = new SortAdapter();

    /**
     * Calendar callback for a per-day price; returning null means no price is supplied for any
     * day.
     */
    @Override
    public String queryDayPrice(String date) {
        return null;
    }

    /**
     * 城市筛选
     */
    private LinearLayout ll_tab_city_filter;
    private RelativeLayout ll_city;
    private ImageView image_arrow_filter2;
    private TextView tv_city;
    ListViewCityAdapter listViewCityAdapter;

    private ListView listView_citys;

    /**
     * Area id from the tapped area row; null until one is tapped, and only sent to the API when
     * not blank.
     */
    private String area_id;

    CityViewHolder cityViewHolder;//城市筛选当前选中的城市


    /**
     * Calendar callback that shows a toast with the txt1123 message.
     */
    @Override
    public void unavailable() {
        toast(getString(R.string.txt1123));
    }

    /**
     * The page position is ignored; the same date range holds on every calendar page.
     */
    @Override
    public boolean isValidDate(int position, Date date) {
        return isValidDate(date);
    }

    /**
     * Allows dates from the start of the current day up to, but not including, the same moment six
     * months ahead.
     */
    @Override
    public boolean isValidDate(Date date) {
        long nowMillis = System.currentTimeMillis();
        // Integer division by 86,400,000 ms gives whole days since the epoch in UTC.
        long beginTime = nowMillis / (24 * 60 * 60 * 1000);
        // Back to milliseconds, then the zone's raw offset is subtracted; for UTC+8 that is
        // 28,800,000 ms, so 00:00 UTC becomes 16:00 UTC on the previous day, which is local
        // midnight.
        beginTime = beginTime * (24 * 60 * 60 * 1000) - TimeZone.getDefault().getRawOffset();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowMillis);
        // Upper bound is computed from the current instant rather than from midnight, so it keeps
        // the time of day.
        calendar.add(Calendar.MONTH, 6);
        Calendar now = calendar;
        long millis = date.getTime();
        // Lower bound is inclusive and upper bound exclusive.
        return millis >= beginTime && millis < now.getTimeInMillis();
    }

    /**
     * Runs when a day is tapped: stores and shows the date, clears any highlighted day on every
     * other page, then reloads and closes the calendar.
     */
    @Override
    public void dateSelect(Date date) {
        currentTime = StringUtil.formateDate(date);
        tvTravelDate.setText(currentTime);
        unchecked(tvTravelDate, ivCheck4);
        // Remembered so that reopening the date panel can jump back to this page and highlight the
        // date again.
        selectedIndex = vpCalendar.getCurrentItem();
        // Only one page may show a highlighted day, so every other page has its current date set
        // to null.
        for (int i = 0; i < viewList.size(); i++) {
            if (i != selectedIndex) {
                viewList.get(i).setRowCurrentDate(null);
                vpCalendar.requestLayout();
            }
        }
        // filter() closes all panels and reloads page 1, which picks up the new label in loaddata.
        filter();
        llTravelCalendar.setVisibility(View.GONE);
    }

    /**
     * Builds one calendar page per month from today through about 180 days ahead; each page shows
     * a single month because both month limits are 0.
     */
    private void initFamilyTravelCalendar() {
        Date start = new Date();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar endCalendar = Calendar.getInstance();
        // 180 * 24 * 60 * 60 is 15,552,000 as an int; the final 1000l makes the product long,
        // 15,552,000,000 ms, which would overflow an int.
        endCalendar.setTimeInMillis(System.currentTimeMillis() + 180 * 24 * 60 * 60 * 1000l);

        String endStr = format.format(endCalendar.getTime());

        // Both ends go through string form, so only the day part of each date is kept.
        Date[] arr = getDateSource(StringUtil.formateDate(start), endStr);
        viewList = new ArrayList<>();

        for (int i = 0; i < arr.length; i++) {
            EggCalendar eggCalendar = new EggCalendar(this);
            eggCalendar.setSelecter(this);
            // The checker gets the page's first date at midnight, which identifies the month that
            // page shows.
            eggCalendar.setDateChecker(this, StringUtil.formateDate(arr[i]) + " 00:00:00");
            eggCalendar.selectStyle = 2;
            eggCalendar.setMaxMonthsub(0);
            eggCalendar.setMaxMonthadd(0);
            viewList.add(eggCalendar);
        }
    }


    /**
     * Returns one Date per month, starting at startDate and moving one calendar month at a time.
     */
    private Date[] getDateSource(String startDate, String endDate) {
        // The loop below runs month + 1 times, so the start month is always included even when the
        // end falls in the same month.
        int month = DatepickActivity.calMaxMonth(StringUtil.parseDateyyyyMMdd(endDate), StringUtil.parseDateyyyyMMdd(startDate));
        Calendar calendar = Calendar.getInstance();
        Date now = StringUtil.parseDateyyyyMMdd(startDate);
        calendar.setTime(now);
        List<Date> lists = new ArrayList<>();
        // Adding a month to the same Calendar keeps the day of month where possible, so each entry
        // is the start day shifted one month further.
        for (int i = 0; i <= month; i++) {
            lists.add(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
        }

        List<Date> dates = new ArrayList<>();


        if (lists.size() > 6) {
            for (int i = 0; i < 5; i++) {
                dates.add(lists.get(i));
            }
            dates.add(lists.get(lists.size() - 1));
        } else {
            dates = lists;
        }

        // toArray returns an array holding every entry of lists.
        return lists.toArray(new Date[dates.size()]);
    }

    /**
     * Reads the optional cate_id, name and cateName extras, sets up views and listeners, starts
     * the first load and builds the calendar pages, then records a visit event.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_activity_list);
        // Must run before any @BindView field is used; initview and initListener depend on it.
        ButterKnife.bind(this);
        options = createImageLoadOption(R.drawable.icon_loading_index_item);
        options1 = createImageLoadOption(R.drawable.liveshow_head_zhanwei);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without extras cate_id stays "" and pageName stays null, which becomes the header title
        // in initListener.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("cate_id")) {
                cate_id = getIntent().getExtras().getString("cate_id");
            }
            pageName = getIntent().getExtras().getString("name");
            cateName = getIntent().getExtras().getString("cateName");
        }
        // initview has to come before initListener, because the listeners are attached to the
        // views it looks up.
        initview();
        initListener();
        // The first load starts before the calendar pages exist; loaddata only reads the date
        // label, not viewList.
        initWithData();
        initFamilyTravelCalendar();

        // The visit event carries the city id and cate_id.
        HashMap<String, String> par = UmEventHelper.getParWithCityID("" + queryCityID());
        par.put("cate_id", cate_id);
        UmEventHelper.umCountEvent("common_list_visit",
                par,
                getThisActivity());
    }

    /**
     * Looks up the views that are not bound by ButterKnife: header bar, area filter tab and panel,
     * list, empty-state text and sort panel.
     */
    void initview() {
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt781));

        ll_tab_city_filter = (LinearLayout) findViewById(R.id.ll_tab_city_filter);
        image_arrow_filter2 = (ImageView) findViewById(R.id.image_arrow_filter2);
        listView_groupbuy = (XListView) findViewById(R.id.listView_groupbuy);
        textview_nodata = (TextView) findViewById(R.id.textview_nodata);
        ll_sort = (RelativeLayout) findViewById(R.id.ll_sort);

//        城市筛选
        listView_citys = (ListView) findViewById(R.id.listView_citys);
        tv_city = (TextView) findViewById(R.id.tv_city);
        ll_city = (RelativeLayout) findViewById(R.id.ll_city);

    }

    /**
     * Clears the destination choice back to no province and no city and moves the province
     * highlight to the first destination from the last response, if there is one.
     */
    void resetFilter() {
        if (data != null && data.getResult().getDestination_list() != null
                && data.getResult().getDestination_list().size() > 0) {
            currentlProvinceName = data.getResult().getDestination_list().get(0).getName();
            // Destination ids arrive as strings; parseInt throws if one is not numeric.
            currentProvince = Integer.parseInt(data.getResult().getDestination_list().get(0).getId());
        }

        currentCity = -1;
        currentSelectedProvince = -1;
        currentSelectedProvincePosition = 0;
        // Blocks panel taps until the next response is handled; the ll_listtravel_bar case sets it
        // to false right after calling this.
        this.isLoading = true;
        tvDestination.setText(getString(R.string.txt956));
    }


    /**
     * Shows the back-to-top view once the first visible row is index 4 or later and hides it
     * otherwise; tapping it scrolls the list to position 0.
     */
    private void initTopButton(XListView mListView,
                               final View mIndexTop) {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem >= 4) {
                    mIndexTop.setVisibility(View.VISIBLE);
                } else {
                    mIndexTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        mIndexTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getXListView(), which returns the same list given here as mListView.
                getXListView().setSelection(0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets to page 1, shows the loading state through the base class and requests data;
     * after_dosearch clears the list when pageno is 1.
     */
    void initWithData() {
        pageno = 1;
        manual_setLoadingStatus();
        loaddata();
    }

    /**
     * Hooks up the list, all filter tabs and panels, the calendar buttons and the three
     * RecyclerView adapters; every tap except list rows, area rows and panel items goes to the
     * activity's onClick.
     */
    void initListener() {
        imageView_headback.setOnClickListener(this);
        initXlist();
        // initXlist runs first so the base class can set up the list before the adapter is
        // attached.
        listView_groupbuy.setAdapter(listAdapter);
        llCategory.setOnClickListener(this);

        rvCategory.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rvCategory.setAdapter(rvAdapter);
        rvCategory.setOnClickListener(this);

        rvProvinceList.setLayoutManager(new LinearLayoutManager(getThisActivity()));

        rvProvinceList.setAdapter(rvProvinceListAdapter);
        rvCityList.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rvCityList.setAdapter(rvCityListAdapter);
        llDestination.setOnClickListener(this);
        llDestinationTab.setOnClickListener(this);
        llCategoryTab.setOnClickListener(this);
        llListtravelBar.setOnClickListener(this);


        sort.setOnClickListener(this);
        tvSort.setOnClickListener(this);

        recyclerViewSort.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerViewSort.setAdapter(sortAdapter);

        llSort.setOnClickListener(this);

        textview_nodata.setOnClickListener(this);
        llTravelDate.setOnClickListener(this);
        viewPlaceHolder.setOnClickListener(this);

        llBtnLeft.setOnClickListener(this);
        llBtnRight.setOnClickListener(this);
        tvNoDate.setOnClickListener(this);
        listView_groupbuy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int iposition, long id) {

                // Positions are treated as one row ahead of adapterlist, so row 0 is ignored and
                // position n maps to entry n - 1.
                if (iposition == 0) {
                    return;
                }
                CommonActivityListData.ResultBean.ListBean bean = listAdapter.adapterlist.get(iposition - 1);
                // Opens the activity detail and then records a click event with the same aid and
                // ticket_type.
                UIHelper.goToActivityDetail(bean.getAid(), bean.getTicket_type() + "", getThisActivity(), "common_list_act");

                HashMap<String, String> par = UmEventHelper.getParWithCityID("" + queryCityID());
                par.put("cate_id", cate_id);
                par.put("ticket_type", bean.getTicket_type() + "");
                par.put("aid", bean.getAid() + "");
                UmEventHelper.umCountEvent("common_list_act",
                        par,
                        getThisActivity());
            }
        });

        // Tapping the dim area panel closes every panel and resets the area tab arrow.
        ll_tab_city_filter.setOnClickListener(this);
        // The view with id index_top acts as the back-to-top button.
        initTopButton(getXListView(), findViewById(R.id.index_top));


        /**
         * 城市筛选的popup点击事件
         */
        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllFilter();
                ll_city.setVisibility(View.GONE);
                unchecked(tv_city, image_arrow_filter2);

            }
        });

        // Replaces the txt781 title set in initview with the name extra.
        textView_headbartitle.setText(pageName);
    }


    /**
     * Dispatches by view id; the panel tabs toggle their panel, closing every other one first
     * through hideAllFilter, and most cases are ignored while isLoading is true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                super.onBackPressed();
                break;

            case R.id.ll_destination_tab:
            case R.id.ll_destination:
                // Returns without sending the analytics event while a load is pending.
                if (isLoading) {
                    return;
                }
                umConditionEvent();

                // Only GONE and VISIBLE are tested; with INVISIBLE neither branch runs.
                if (llDestinationTab.getVisibility() == View.GONE) {
                    hideAllFilter();
                    checked(tvDestination, ivCheck2);
                    llDestinationTab.setVisibility(View.VISIBLE);
                } else if (llDestinationTab.getVisibility() == View.VISIBLE) {
                    hideAllFilter();
                    llDestinationTab.setVisibility(View.GONE);
                    unchecked(tvDestination, ivCheck2);
                }
                break;
            case R.id.ll_category_tab:
                // Tapping the open category panel closes it without reloading.
                unchecked(tvCategory, ivCheck);
                showOrHideCategoryTab(false);
                break;
            case R.id.ll_category:
            case R.id.rv_category:
                if (isLoading) {
                    return;
                }
                umConditionEvent();
                // Unlike the destination case, the else branch also covers INVISIBLE, so any state
                // other than GONE closes the panel.
                if (llCategoryTab.getVisibility() == View.GONE) {
                    hideAllFilter();
                    showOrHideCategoryTab(true);
                    checked(tvCategory, ivCheck);
                } else {
                    hideAllFilter();
                    showOrHideCategoryTab(false);
                    unchecked(tvCategory, ivCheck);
                }
                break;
            case R.id.ll_sort:
            case R.id.sort:
            case R.id.tv_sort:
                if (isLoading) {
                    return;
                }
                umConditionEvent();
                // Toggles the sort dropdown; both branches call hideAllFilter so at most one panel
                // is open.
                if (ll_sort.getVisibility() == View.VISIBLE) {
                    hideAllFilter();
                    ll_sort.setVisibility(View.GONE);
                    unchecked(tvSort, ivCheck3);
                } else {
                    hideAllFilter();
                    checked(tvSort, ivCheck3);
                    ll_sort.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_travel_date:
                // Here the analytics event is sent before the isLoading check, so it is recorded
                // even when the tap is then ignored.
                umConditionEvent();
                if (isLoading) {
                    return;
                }
                if (llTravelCalendar.getVisibility() == View.VISIBLE) {
                    hideAllFilter();
                    unchecked(tvTravelDate, ivCheck4);
                    ll_sort.setVisibility(View.GONE);
                } else {
                    hideAllFilter();
                    llTravelCalendar.setVisibility(View.VISIBLE);
                    checked(tvTravelDate, ivCheck4);
                    // A new adapter is set each time the panel opens; the pages themselves are the
                    // same EggCalendar objects held in viewList.
                    CalendarAdapter adapter = new CalendarAdapter();

                    vpCalendar.setAdapter(adapter);
                    String currentTime = tvTravelDate.getText().toString();

                    // The txt475 text is the label tv_no_date sets when no date is chosen; the
                    // panel then shows the first month with the left button greyed out.
                    if (getString(R.string.txt475).equals(currentTime)) {
                        if (viewList != null) {

                            String month = StringUtil.fomateDateWithYearAndMonth(viewList.get(0).getCurrentMonth());
                            btnLeft.setBackgroundResource(R.drawable.btn_date_left_disable);
                            tvCalendarDate.setText(month);
                        }
                    } else {
                        // selectedIndex is -1 until a day has been picked, so the page and
                        // highlight are restored only after a real selection.
                        if (selectedIndex != -1) {
                            vpCalendar.setCurrentItem(selectedIndex);
                            viewList.get(selectedIndex).setRowCurrentDate(StringUtil.parseDateyyyyMMdd(currentTime));
                            viewList.get(selectedIndex).requestLayout();
                        }
                    }


                    // Updates the month title and arrow states on each page change; the first page
                    // greys out the left arrow, the last page greys out the right one, and any
                    // other page resets both.
                    vpCalendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            String month = StringUtil.fomateDateWithYearAndMonth(viewList.get(position).getCurrentMonth());
                            tvCalendarDate.setText(month);
                            if (position == 0) {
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
            // Tapping outside the calendar closes it without changing the date or reloading.
            case R.id.view_placeholder:
                llTravelCalendar.setVisibility(View.GONE);
                unchecked(tvTravelDate, ivCheck4);
                break;
            // Clears the date choice: the label goes back to the txt475 text, every page loses its
            // highlighted day and the list reloads.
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
            // Tapping the empty-state text retries page 1.
            case R.id.textview_nodata:
                initWithData();
                break;
            // Moves the calendar one page back; on the first page it only greys out the left
            // arrow.
            case R.id.ll_btn_left:
                int currentItem = vpCalendar.getCurrentItem();
                if (currentItem != 0) {
                    vpCalendar.setCurrentItem(currentItem - 1);
                } else {
                    btnLeft.setBackgroundResource(R.drawable.btn_date_left_disable);
                }
                break;
            case R.id.ll_btn_right:
                int currentItemPosition = vpCalendar.getCurrentItem();
                // The last page index is viewList.size() - 1; on it the right arrow is greyed out
                // instead of moving.
                if (currentItemPosition != viewList.size() - 1) {
                    vpCalendar.setCurrentItem(currentItemPosition + 1);
                } else {
                    btnRight.setBackgroundResource(R.drawable.btn_date_right_diaable);
                }
                break;
            // Resets the destination filter and reloads; isLoading is cleared so the panels can be
            // opened again straight away.
            case R.id.ll_listtravel_bar:
                resetFilter();
                isLoading = false;
                filter();
                break;
            case R.id.ll_tab_city_filter:
                //城市筛选
                if (isLoading) {
                    return;
                }
                umConditionEvent();
                if (ll_city.getVisibility() == View.VISIBLE) {
                    hideAllFilter();
                    ll_city.setVisibility(View.GONE);
                    unchecked(tv_city, image_arrow_filter2);
                } else {
                    hideAllFilter();
                    ll_city.setVisibility(View.VISIBLE);
                    checked(tv_city, image_arrow_filter2);
                }

                break;
            case R.id.ll_filter_single:
                //城市筛选点击事件,选中和非选中的修改 ,filter过滤
                CityViewHolder holder = (CityViewHolder) v.getTag();
                if (holder != null) {
                    holder.data.setChecked(false);
                }

                CommonActivityListData.ResultBean.TempBean city = holder.data;
                // Stored for loaddata, and used by ListViewCityAdapter to highlight the matching
                // row when it redraws.
                area_id = city.getArea_id();
                holder.data.setChecked(true);
                tv_city.setText(city.getArea_name());
                cityViewHolder = holder;
                filter();

                if (listViewCityAdapter != null) {
                    listViewCityAdapter.notifyDataSetChanged();
                }
                umConditionEvent();
                break;
        }
    }
    /**
     * Sends the common_list_condition event with the city id and current cate_id; called each time
     * a filter panel is used.
     */
    private void umConditionEvent() {
        HashMap<String, String> par = UmEventHelper.getParWithCityID("" + queryCityID());
        par.put("cate_id", cate_id);
        UmEventHelper.umCountEvent("common_list_condition",
                par,
                getThisActivity());
    }



    /**
     * Shows or hides only the category panel; the arrow and text colours are set by the caller.
     */
    private void showOrHideCategoryTab(boolean isshow) {
        if (isshow) {
            llCategoryTab.setVisibility(View.VISIBLE);
        } else {
            llCategoryTab.setVisibility(View.GONE);
        }
    }

    /**
     * Base-class hook; returns the list found in initview.
     */
    @Override
    protected XListView getXListView() {
        return listView_groupbuy;
    }

    /**
     * Base-class hook; returns the adapter's backing list, so clearing or adding to it changes
     * what the list view shows after notifyDataSetChanged.
     */
    @Override
    protected List getListViewData() {
        return listAdapter.adapterlist;
    }

    /**
     * Builds the request from the current filter fields and posts it; the parsed
     * CommonActivityListData is delivered to mainHandler with what = 100.
     */
    @Override
    protected void loaddata() {
        HashMap<String, String> map = new HashMap<>();
        String time = "";

        // city_id, page_size, page, orderby and cate_id are always sent; area_id, will_date and
        // destination_id only when they have a value.
        map.put("city_id", "" + queryCityID());
        map.put("page_size", "" + pagesize);
        map.put("page", "" + pageno);
        map.put("orderby", "" + currentOrderBy);
        map.put("cate_id", cate_id);

        //区域筛选
        if (StringUtil.isnotblank(area_id)) {
            // Only set after an area row is tapped.
            map.put("area_id", area_id);
        }

        // The label text is the only source of the travel date.
        String currentData = tvTravelDate.getText().toString();
        if (!getString(R.string.txt958).equals(currentData)) {
            time = currentData;
        }

        // will_date is sent only when the label is not blank and differs from both the txt958 text
        // and the literal 出行日期 placeholder.
        if (StringUtil.isnotblank(time) && !"出行日期".equals(time)) {
            map.put("will_date", time);
        }
        // getDestinationID returns "" when neither a city nor a province is chosen, which leaves
        // destination_id out.
        if (StringUtil.isnotblank(getDestinationID())) {
            map.put("destination_id", getDestinationID());
        }

        apiPost(FMBConstant.API_GROUP_TICKETS_GET_PRODUCT_LIST_BYCATE, map, mainHandler, 100, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String content) {
                return JSON.parseObject(content, CommonActivityListData.class);
            }
        });
        // The empty-state text is hidden as soon as a request starts; finaldo shows it again if
        // the list is still empty.
        hideNoDataInfo();

    }

    /**
     * A chosen city wins over a chosen province; for example currentCity = -1 and
     * currentSelectedProvince = 12 gives "12", while currentCity = 305 gives "305" whatever the
     * province.
     */
    public String getDestinationID() {
        if (currentCity != -1) {
            return currentCity + "";
        } else if (currentSelectedProvince != -1) {
            return currentSelectedProvince + "";
        }
        return "";
    }

    /**
     * Applies the current filter fields: scrolls to the top, closes every panel, resets every tab
     * arrow and reloads page 1.
     */
    public void filter() {
        // Moves the list to the top before the reload so the new first page is not shown at an old
        // scroll offset.
        getXListView().setSelection(0);
        hideAllFilter();
        unchecked(tvDestination, ivCheck2);
        unchecked(tvCategory, ivCheck);
        unchecked(tvSort, ivCheck3);
        unchecked(tvTravelDate, ivCheck4);
        unchecked(tv_city, image_arrow_filter2);

        initWithData();
    }


    /**
     * Closes all five panels (destination, sort, category, calendar, area) and sets every tab back
     * to the unchecked colour and arrow.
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
        unchecked(tv_city, image_arrow_filter2);
        ll_city.setVisibility(View.GONE);
    }

    /**
     * Base-class hooks that show or hide the empty-state text.
     */
    @Override
    protected void showNoDataInfo() {
        textview_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideNoDataInfo() {
        textview_nodata.setVisibility(View.GONE);
    }

    /**
     * Calendar page that holds the picked day, or -1 when none has been picked.
     */
    private int selectedIndex = -1;

    /**
     * Handles the API reply: updates paging, fills or appends list rows and refreshes every filter
     * adapter from the same response.
     */
    public void after_dosearch(Message msg) {
        new DoBusinessjob() {


            @Override
            public void doBusinessjob(String httpresult, JSONObject json) {

            }

            @Override
            public void doBusinessjobUseDomain(ApiRes res) {
                super.doBusinessjobUseDomain(res);
                // The domain object comes from the ApiResParser in loaddata; the raw content is
                // parsed again as JSON only to read result.pager.
                data = (CommonActivityListData) res.getBusinessDomain();
                json = JSON.parseObject(res.getContent());
                // Throws if result or pager is missing from the response.
                JSONObject pagejson = (json.getJSONObject("result")).getJSONObject("pager");
                pagemath(pagejson, "total", "page_size");
                // Page 1 replaces the rows; later pages are appended to the existing ones.
                if (pageno == 1) {
                    getListViewData().clear();
                }
                filter.setVisibility(View.VISIBLE);
                // A missing result or list adds nothing but still refreshes the adapter.
                if (data.getResult() != null && data.getResult().getList() != null) {
                    getListViewData().addAll(data.getResult().getList());
                }
                listAdapter.notifyDataSetChanged();
                // With no rows the city list is emptied and the empty-state text is set; isLoading
                // is cleared so the panels can still be opened to change the filter.
                if (getListViewData().size() == 0) {
                    rvCityListAdapter.sub = null;
                    rvCityListAdapter.notifyDataSetChanged();

                    textviewNodata.setText(getString(R.string.txt2093));

                    isLoading = false;
                }


                //根据类型判读显示
                if ("2".equals(data.getResult().getModule_type())) {
                    // module_type "2" uses the area filter: a new adapter gets the area list and
                    // the list view height is capped by mathListViewHeight.
                    listViewCityAdapter = new ListViewCityAdapter();
                    listViewCityAdapter.adapterlist = data.getResult().getArea_list();
                    listView_citys.setAdapter(listViewCityAdapter);

                    if (data.getResult().getArea_list() != null) {
                        // The height is only recalculated when the area list exists.
                        mathListViewHeight(data.getResult().getArea_list().size(), listView_citys);
                    }
                    listViewCityAdapter.notifyDataSetChanged();

                } else if ("1".equals(data.getResult().getModule_type())) {
                    // In destination mode the per-category counts are hidden.
                    isShowCateCount = false;

                    // With destinations, the province list is filled and the city list emptied
                    // until a province row is bound or tapped; without them the province list is
                    // cleared.
                    if (data.getResult().getDestination_list() != null && data.getResult().getDestination_list().size() > 0) {

                        rvProvinceListAdapter.destination_list = data.getResult().getDestination_list();
                        rvProvinceListAdapter.notifyDataSetChanged();
                        rvProvinceList.setBackgroundResource(R.color.c_f2f2f2);
                        rvCityListAdapter.sub = null;
                        rvCityListAdapter.notifyDataSetChanged();
                        llDestination.setVisibility(View.VISIBLE);

                    } else {
                        rvProvinceListAdapter.destination_list = null;
                        rvProvinceListAdapter.notifyDataSetChanged();

                        rvProvinceList.setBackgroundResource(R.color.white);
                        rvCityListAdapter.sub = null;
                        rvProvinceListAdapter.notifyDataSetChanged();
                    }
                    // Fills the province choice from the first destination only while
                    // currentlProvinceName is blank, so a province the user picked survives page
                    // loads.
                    if (StringUtil.isblank(currentlProvinceName) && data.getResult().getDestination_list() != null
                            && data.getResult().getDestination_list().size() > 0) {
                        currentlProvinceName = data.getResult().getDestination_list().get(0).getName();
                        currentProvince = Integer.parseInt(data.getResult().getDestination_list().get(0).getId());
                    }
                }

                // Category and sort lists are replaced on every response, and their panel heights
                // recomputed to fit the new counts.
                rvAdapter.cate_arr = data.getResult().getCate_list();
                sortAdapter.order_list = data.getResult().getOrder_list();
                // Each panel gets 44 dp per entry, so the panel grows with the number of
                // categories or sort options.
                initHeight();
                rvAdapter.notifyDataSetChanged();
                sortAdapter.notifyDataSetChanged();

                // Shows the area tab or the destination and date tabs according to module_type.
                initListType(data.getResult().getModule_type());
                // Any successful response unlocks the filter panels.
                isLoading = false;
//只有初次加载的时候，才执行这块代码，处理出行主题初始化
                if (!isInit && data.getResult().getCate_list() != null) {
                    // Runs once per activity: sets the category tab label from the category whose
                    // id matches the cate_id extra; the txt125 category is shown with the txt923
                    // text instead.
                    isInit = true;
                    for (int i = 0; i < data.getResult().getCate_list().size(); i++) {
                        CommonActivityListData.ResultBean.CateListBean cate = data.getResult().getCate_list().get(i);
                        // cate_id is never null here because it defaults to "" and the extra is a
                        // String.
                        if (cate_id.equals(cate.getCate_id())) {
                            if (getString(R.string.txt125).equals(cate.getCate_name())) {
                                tvCategory.setText(getString(R.string.txt923));
                            } else {
                                tvCategory.setText(cate.getCate_name());
                            }
                            break;
                        }
                    }
                }

            }


            // Runs after the reply is handled; with no rows, pull-to-load-more is turned off and
            // the empty-state text is shown.
            @Override
            public void finaldo() {
                onFinishLoadList(getXListView());
                if (getListViewData().isEmpty()) {
                    //如果没有数据，则不要上拉刷新
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }

            // Both error hooks set isLoading to true, so panel taps stay ignored until a later
            // load succeeds.
            @Override
            public void handle_error(JSONObject json_error) {
                isLoading = true;
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                isLoading = true;
                return false;
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * module_type "2" shows only the area tab; any other value, including null, shows destination
     * and travel date and hides the area tab.
     */
    private void initListType(String module_type) {
        if ("2".equals(module_type)) {
            llDestination.setVisibility(View.GONE);
            llTravelDate.setVisibility(View.GONE);
            ll_tab_city_filter.setVisibility(View.VISIBLE);

        } else {
            llDestination.setVisibility(View.VISIBLE);
            llTravelDate.setVisibility(View.VISIBLE);
            ll_tab_city_filter.setVisibility(View.GONE);

        }
    }

    /**
     * 44 dp per row, converted to pixels once and used for both panels; for example 3 sort options
     * at a density of 2 gives 264 px.
     */
    private void initHeight() {
        int height = DensityUtils.dip2px(getThisActivity(), 44);
        //1.排序
        ViewGroup.LayoutParams layoutParams = recyclerViewSort.getLayoutParams();
        // The height is written into the existing layout params; the new size shows on the next
        // layout.
        layoutParams.height = height * sortAdapter.order_list.size();

        //2.类目
        ViewGroup.LayoutParams params = rvCategory.getLayoutParams();
        params.height = height * rvAdapter.cate_arr.size();

    }

    /**
     * Launches this screen with the category id, page title and category name as extras.
     */
    public static void start(Context context, String cate_id, String name, String cateName) {
        Intent intent = new Intent(context, CommonActivityListActivity.class);
        intent.putExtra("cate_id", cate_id);
        intent.putExtra("name", name);
        intent.putExtra("cateName", cateName);
        context.startActivity(intent);
    }

    /**
     * Category panel adapter; it reads and writes the activity's cate_id.
     */
    RvCategoryAdapter rvAdapter = new RvCategoryAdapter();
    /**
     * Current category id, sent as cate_id and compared with each category to choose the
     * highlighted row.
     */
    private String cate_id = "";
    /**
     * Becomes true after the first response with a category list has set the category label.
     */
    boolean isInit = false;

    /**
     * Orange text and checked arrow for an open tab.
     */
    private void checked(TextView tv, ImageView iv) {
        tv.setTextColor(getResources().getColor(R.color.c_ff6600));
        iv.setImageResource(R.drawable.icon_arrow_checked);
    }

    /**
     * Grey text and unchecked arrow for a closed tab.
     */
    private void unchecked(TextView tv, ImageView iv) {
        tv.setTextColor(getResources().getColor(R.color.c_555555));
        iv.setImageResource(R.drawable.icon_arrow_unchecked);
    }

    /**
     * Lists the categories from the last response; the row whose id equals cate_id is highlighted,
     * and tapping a row switches category and reloads.
     */
    public class RvCategoryAdapter extends RecyclerView.Adapter<RvCategoryAdapter.ViewHolder>
            implements View.OnClickListener {
        private List<CommonActivityListData.ResultBean.CateListBean> cate_arr;

        public RvCategoryAdapter() {
            cate_arr = new ArrayList<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getThisActivity()).
                    inflate(R.layout.item_common_categroy, parent, false);
            view.setOnClickListener(this);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The adapter position is kept in the tag so onClick can find the category.
            holder.itemView.setTag(position);
            holder.category_name.setText(cate_arr.get(position).getCate_name());

            // The highlight follows cate_id, so the selected row changes after
            // notifyDataSetChanged.
            if (cate_id.equals(cate_arr.get(position).getCate_id())) {
                holder.itemView.setBackgroundColor(getResources().
                        getColor(R.color.c_f2f2f2));
                holder.category_name.setTextColor(getResources().getColor(R.color.c_ff6600));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.c_fdfdfd));
                holder.category_name.setTextColor(getResources().getColor(R.color.c_555555));
            }


            // The count text is always set but only shown while isShowCateCount is true, which
            // after_dosearch turns off in destination mode.
            holder.textView_count.setText(cate_arr.get(position).getTotal());

            if (!isShowCateCount) {
                holder.textView_count.setVisibility(View.GONE);
            } else {
                holder.textView_count.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return cate_arr.size();
        }

        /**
         * Switches to the tapped category, clears the destination filter, updates the tab label
         * and reloads.
         */
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            cate_id = cate_arr.get(position).getCate_id();

            // The old province and city may not apply to the new category, so they are reset
            // first.
            resetFilter();
            // Emptied so the next destination response sets the province again from its first
            // entry.
            currentlProvinceName = "";
            // The txt125 entry gets the txt923 label and no category event; any other entry shows
            // its own name and sends the event.
            if (getString(R.string.txt125).equals(cate_arr.get(position).getCate_name())) {

                tvCategory.setText(getString(R.string.txt923));
            } else {
                tvCategory.setText(cate_arr.get(position).getCate_name());
                UmEventHelper.eventFamilyCategory(queryCityID(), cate_arr.get(position).getCate_name(), getApplicationContext());
            }

            rvAdapter.notifyDataSetChanged();
            filter();
        }

        /**
         * Holds the name and count text views of a category row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView category_name, textView_count;

            public ViewHolder(View itemView) {
                super(itemView);
                category_name = (TextView) itemView.findViewById(R.id.category_name);
                textView_count = (TextView) itemView.findViewById(R.id.textView_count);
            }
        }
    }

    /**
     * Lists provinces in the destination panel; binding the row of currentProvince also loads that
     * province's cities into rvCityListAdapter.
     */
    public class RvProvinceListAdapter extends RecyclerView.Adapter<RvProvinceListAdapter.MyViewHolder>
            implements View.OnClickListener {
        private List<CommonActivityListData.ResultBean.DestinationListBean> destination_list;

        public RvProvinceListAdapter() {
            destination_list = new ArrayList<>();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_destination_name_list, parent, false);
            view.setOnClickListener(CommonActivityListActivity.this);
            view.setOnClickListener(this);
            return new MyViewHolder(view);
        }

        /**
         * Binding has a side effect: the row matching currentProvince, or the selected province
         * when it equals currentProvince, pushes its sub list into the city adapter and refreshes
         * it.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.name.setText(destination_list.get(position).getName());

            holder.itemView.setTag(position);

            // Ids are compared as strings, so currentProvince is turned into text first.
            if (("" + currentProvince).equals(destination_list.get(position).getId())) {
                holder.name.setBackgroundColor(getResources().getColor(R.color.white));
                rvCityListAdapter.sub = destination_list.get(position).getSub();
                holder.name.setTextColor(getResources().getColor(R.color.c_ff6600));
                rvCityListAdapter.notifyDataSetChanged();
            } else if (("" + currentSelectedProvince).equals(destination_list.get(position).getId()) &&
                    currentSelectedProvince == currentProvince) {
                // Same result as the branch above, for a province chosen as a whole.
                rvCityListAdapter.sub = destination_list.get(position).getSub();
                rvCityListAdapter.notifyDataSetChanged();
                holder.name.setTextColor(getResources().getColor(R.color.c_ff6600));
                holder.name.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                holder.name.setTextColor(getResources().getColor(R.color.c_555555));
                holder.name.setBackgroundColor(getResources().getColor(R.color.c_f2f2f2));
            }
        }

        /**
         * Null is allowed here because after_dosearch sets destination_list to null when there are
         * no destinations.
         */
        @Override
        public int getItemCount() {
            return destination_list == null ? 0 : destination_list.size();
        }

        /**
         * Only switches which province's cities are shown; no reload happens until a city row is
         * tapped.
         */
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();

            CommonActivityListData.ResultBean.DestinationListBean destinationNameBean = destination_list.get(position);

            // Province ids are parsed from strings; a non-numeric id would throw.
            currentProvince = Integer.parseInt(destinationNameBean.getId());
            currentlProvinceName = destinationNameBean.getName();
            // The city list is refreshed here, and then again while the province rows rebind.
            rvCityListAdapter.sub = destinationNameBean.getSub();
            rvCityListAdapter.notifyDataSetChanged();
            rvProvinceListAdapter.notifyDataSetChanged();
            if (currentProvince == 0) {
                rvProvinceListAdapter.notifyDataSetChanged();
            }
            // Stores the tapped position; resetFilter sets it back to 0.
            currentSelectedProvincePosition = position;


        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name;

            public MyViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }

    /**
     * Lists the cities of the shown province; tapping one applies it as the destination filter and
     * reloads.
     */
    public class RvCityListAdapter extends RecyclerView.Adapter<RvCityListAdapter.MyViewHolder>
            implements View.OnClickListener {
        private List<CommonActivityListData.ResultBean.DestinationListBean.SubBean> sub;

        public RvCityListAdapter() {
            sub = new ArrayList<>();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_destination_name_list, parent, false);
            view.setOnClickListener(this);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.name.setText(sub.get(position).getName());

            // The tag holds the city bean itself, not its position.
            holder.itemView.setTag(sub.get(position));
            boolean isProvince = false;
            // A row named with the txt954 text is highlighted when the whole province is selected
            // and that province is the one on show.
            if (currentSelectedProvince != -1 && sub.get(position).getName().equals(getString(R.string.txt954)) &&
                    currentSelectedProvince == currentProvince) {
                isProvince = true;
            }
            // A row is highlighted when its id matches currentCity or it is the whole-province row
            // above.
            if (("" + currentCity).equals(sub.get(position).getId()) || isProvince) {
                holder.name.setTextColor(getResources().getColor(R.color.c_ff6600));
            } else {
                holder.name.setTextColor(getResources().getColor(R.color.c_555555));
            }


        }

        @Override
        public int getItemCount() {
            return sub == null ? 0 : sub.size();
        }

        /**
         * An entry named with the txt125 text or with id "0" selects the whole province; any other
         * entry selects that city and clears the province choice.
         */
        @Override
        public void onClick(View v) {
            CommonActivityListData.ResultBean.DestinationListBean.SubBean sub1 = (CommonActivityListData.ResultBean.DestinationListBean.
                    SubBean) v.getTag();
            // In the whole-province case the destination label shows the province name instead of
            // the entry name.
            if (getString(R.string.txt125).equals(sub1.getName()) ||
                    "0".equals(sub1.getId())) {
                currentSelectedProvince = currentProvince;
                currentCity = -1;
                tvDestination.setText(currentlProvinceName);
            } else {
                // City ids are parsed from strings; a non-numeric id would throw.
                currentCity = Integer.parseInt(sub1.getId());
                tvDestination.setText(sub1.getName());
                currentSelectedProvince = -1;
            }

            rvCityListAdapter.notifyDataSetChanged();

            // Closes the panels and reloads page 1 with the new destination_id.
            filter();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name;

            public MyViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }

    /**
     * Lists areas with their counts; the row whose id equals area_id is shown orange and bold.
     */
    class ListViewCityAdapter extends BaseAdapter {
        public List<CommonActivityListData.ResultBean.TempBean> adapterlist = new ArrayList<>();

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

        /**
         * Reuses a recycled row and its CityViewHolder when there is one; the holder's data is
         * replaced on every call so the tag always refers to the row's current bean.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder cityViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_filter, null);
                cityViewHolder = new CityViewHolder(convertView);
                convertView.setTag(cityViewHolder);
            } else {
                cityViewHolder = (CityViewHolder) convertView.getTag();
            }
            cityViewHolder.data = adapterlist.get(position);
            cityViewHolder.textView_name.setText(cityViewHolder.data.getArea_name());
            cityViewHolder.textView_count.setText(cityViewHolder.data.getCount());
            // area_id is null until a row is tapped, and then no row is highlighted.
            if (area_id != null && area_id.equals(cityViewHolder.data.getArea_id())) {
                cityViewHolder.textView_name.setTextColor(getResources().getColor(R.color.text_orange));
                cityViewHolder.textView_name.getPaint().setFakeBoldText(true);
            } else {
                cityViewHolder.textView_name.setTextColor(getResources().getColor(R.color.text_gray2));
                cityViewHolder.textView_name.getPaint().setFakeBoldText(false);
            }

            // Taps go to the activity's onClick, whose ll_filter_single case reads the
            // CityViewHolder from the row's tag.
            convertView.setOnClickListener(CommonActivityListActivity.this);
            return convertView;
        }
    }

    /**
     * Lists sort options from the response; the entry whose orderby equals currentOrderBy is
     * orange, and tapping one applies it and reloads.
     */
    public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> implements View.OnClickListener {
        public List<CommonActivityListData.ResultBean.OrderListBean> order_list;

        public SortAdapter() {
            order_list = new ArrayList<>();
        }

        @Override
        public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categroy, parent, false);
            SortViewHolder sortViewHolder = new SortViewHolder(view);
            view.setOnClickListener(this);
            return sortViewHolder;
        }

        @Override
        public void onBindViewHolder(SortViewHolder holder, int position) {
            CommonActivityListData.ResultBean.OrderListBean orderListBean = order_list.get(position);

            holder.category_name.setText(orderListBean.getName());

            // Compared as numbers; the starting value 0 highlights any option whose orderby is 0.
            if (currentOrderBy == orderListBean.getOrderby()) {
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

        /**
         * The tag is the adapter position set in onBindViewHolder.
         */
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            currentOrderBy = order_list.get(tag).getOrderby();
            tvSort.setText(order_list.get(tag).getName());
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
     * Row holder for the area list; data is the area bean shown in that row.
     */
    class CityViewHolder {
        CommonActivityListData.ResultBean.TempBean data;
        TextView textView_name, textView_count;

        public CityViewHolder(View convertView) {
            textView_name = (TextView) convertView.findViewById(R.id.textView_name);
            textView_count = (TextView) convertView.findViewById(R.id.textView_count);
        }
    }

    /**
     * Main list adapter; each row shows banner, title, up to three tags, status tag, description
     * line, price and sales, and for module_type "2" the activity time.
     */
    class ListAdapter extends BaseAdapter {
        public List<CommonActivityListData.ResultBean.ListBean> adapterlist = new ArrayList<>();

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

        /**
         * Rows are recycled, so every view that depends on the bean has its visibility set again
         * on each call.
         */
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
            CommonActivityListData.ResultBean.ListBean bean = adapterlist.get(position);

            // Loads the banner with the placeholder options built in onCreate.
            getThisActivity().loadImage(bean.getBanner(), holder.activityImg, options);

            holder.title.setText(bean.getTitle());
            UIHelper.showOrHideTxtViewByTxt(holder.subTitle, bean.getSub_title());

            //最多显示3个标签
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
            holder.tag3.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);

            // At most three tags are shown; every tag except the last shown one gets a " • "
            // suffix, so two tags give "A • " and "B".
            if (bean.getTag_list() != null && bean.getTag_list().size() > 0) {
                int nums = bean.getTag_list().size() > 3 ? 3 : bean.getTag_list().size();
                for (int i = 0; i < nums; i++) {
                    DestinationActivityListData.ResultEntity.ListEntity.TagListEntity scenicTag = bean.getTag_list().get(i);

                    // Each branch ends with continue, so each index fills only its own tag view.
                    if (i == 0) {

                        holder.tag1.setVisibility(View.VISIBLE);
                        if (nums > 1) {
                            holder.tag1.setText(scenicTag.getTag_name() + " • ");
                        } else {
                            holder.tag1.setText(scenicTag.getTag_name());
                        }
                        continue;
                    }
                    if (i == 1) {
                        holder.tag2.setVisibility(View.VISIBLE);
                        if (nums > 2) {
                            holder.tag2.setText(scenicTag.getTag_name() + " • ");
                        } else {
                            holder.tag2.setText(scenicTag.getTag_name());
                        }
                        continue;
                    }

                    if (i == 2) {
                        holder.tag3.setVisibility(View.VISIBLE);
                        holder.tag3.setText(scenicTag.getTag_name());
                        continue;
                    }
                }
            }
            holder.amount.setVisibility(View.VISIBLE);
            // A status tag text equal to the txt183 or txt1766 string is shown on grey and hides
            // the sales count; any other text is shown on orange.
            if (StringUtil.isnotblank(bean.getApp_tag_text())) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(bean.getApp_tag_text());
                if (getString(R.string.txt183).equals(bean.getApp_tag_text())
                        || getString(R.string.txt1766).equals(bean.getApp_tag_text())) {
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

            // Joins destination city names, shop name and category name with no separator; the
            // line is limited to 70% of the screen width.
            String descriptionStr = bean.getDestination_city_names() + bean.getShop_name() + bean.getCate_name();

            holder.category.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.7));

            UIHelper.showOrHideTxtViewByTxt(holder.category,
                    descriptionStr);

            // aid_type 3 hides the price; types 2, 50 and 51 show the minimum price and the sales
            // count.
            if ("3".equals(bean.getAid_type() + "")) {

                holder.price.setVisibility(View.GONE);

            } else if ("2".equals(bean.getAid_type() + "") || "50".equals(bean.getAid_type() + "") ||
                    "51".equals(bean.getAid_type() + "")) {

                // The price text is ￥, the cleaned minimum price, then the txt182 suffix;
                // StringUtil.setStringColor gets the range from 1 to length - 1 with orange colour
                // and size 17.
                String moneyStr = "￥" + StringUtil.cleanMoney(bean.getMin_goods_price()) + getString(R.string.txt182);
                holder.price.setText(StringUtil.setStringColor(getThisActivity(), moneyStr,
                        R.color.c_ff6600, 17f, 1, moneyStr.length() - 1));

                holder.amount.setText(getString(R.string.txt788) + bean.getSell_num());
            }

            //module_type为2时显示活动时间
            if ("2".equals(data.getResult().getModule_type())) {

                // The time line is built only when start and end joined are not blank; when start
                // equals end only one value is shown.
                if (StringUtil.isnotblank(bean.getStart_time() + bean.getEnd_time())) {
                    String s = bean.getStart_time() + "-" + bean.getEnd_time();
                    if (bean.getStart_time().equals(bean.getEnd_time())) {
                        s = bean.getStart_time();
                    }
                    UIHelper.showOrHideTxtViewByTxt(holder.time, getString(R.string.txt2114) + s);
                }
            }

            return convertView;
        }

    }

    /**
     * Only message 100, posted by apiPost in loaddata, is handled; any other what value is
     * ignored.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 100:
                    after_dosearch(msg);
                    break;
            }
        }
    };

    /**
     * Lists with more than six areas get a fixed height of six and a half rows; shorter lists wrap
     * their content.
     */
    private void mathListViewHeight(int size, ListView listView) {
        if (size > 6) {//超过6个时固定高度
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            int totalHeight = 0;
            totalHeight += listView.getPaddingTop() + listView.getPaddingBottom();
            // Each row is taken as 40 dp, converted by MetricsUtil.dip2px; extra is 5 px added
            // without conversion.
            int oneHeight = 10 + 30, extra = 5;
            oneHeight = MetricsUtil.dip2px(getThisActivity(), oneHeight);
            // For example, with 80 px per row the height is the padding plus 480 + 5 + 40 = 525
            // px, so half of a seventh row shows.
            totalHeight += oneHeight * 6 + extra + oneHeight / 2;//多显示半个item
            layoutParams.height = totalHeight;
        } else {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams = listView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Pages the calendar months from viewList; the same EggCalendar objects are added and removed
     * as pages, so viewList must be built before the adapter is set.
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

        /**
         * Returns the page view itself as the key, which matches the identity check in
         * isViewFromObject.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }

}
