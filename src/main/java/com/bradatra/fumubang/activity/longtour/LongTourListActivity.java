/*
 * Shows a paged list screen with three drop-down filter panels (areas, travel date, sort order)
 * above a ViewPager of LongTourListFragment pages. Two LongTourListFilter objects carry the state:
 * longTourListFilter is what the lists are filtered by, and tempFilter is an editable copy the
 * panels change until the user confirms. initTemp copies applied into temp, and upDateFilter
 * copies temp back into applied and redraws the header labels. The current page's fragment must
 * call initFilter before any header tap opens a panel. After a confirmed change the current page
 * is refreshed at once, other pages are flagged, and a flagged page refreshes when it is selected.
 */
package com.bradatra.fumubang.activity.longtour;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.LongTourListEntity;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.ui.FlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the single click listener for header items, panel buttons, the flow-layout city
 * buttons built at runtime and the sort rows, and as the EggCalendar's date checker and selection
 * callback.
 */
public class LongTourListActivity extends BaseActivity implements View.OnClickListener, EggCalendar.DateChecker, EggCalendar.DateSelecter {

    @BindView(R.id.headbar)
    RelativeLayout barHead;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.line)
    View line;
    /**
     * Page count for the pager adapter and for notificationRefresh's loop; onCreate sets it from
     * the tab id list, which holds one id in either mode.
     */
    int tabCount;
    /**
     * Fragments keyed by page position, filled lazily by LongTourListFragmentAdapter.getItem and
     * read back wherever the activity needs the fragment for a page.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap();
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.image_arrow_filter1)
    ImageView imageArrowFilter1;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.image_arrow_filter2)
    ImageView imageArrowFilter2;
    @BindView(R.id.ll_sort_p)
    LinearLayout llSortP;
    @BindView(R.id.sort)
    TextView sort;
    @BindView(R.id.image_arrow_filter3)
    ImageView imageArrowFilter3;
    @BindView(R.id.areas)
    LinearLayout areas;
    @BindView(R.id.area_cancel)
    TextView areaCancel;
    @BindView(R.id.area_ok)
    TextView areaOk;
    @BindView(R.id.area_clear)
    TextView areaClear;
    @BindView(R.id.ll_areas)
    LinearLayout ll_areas;
    @BindView(R.id.dates)
    LinearLayout dates;
    @BindView(R.id.date_cancel)
    TextView dateCancel;
    @BindView(R.id.date_ok)
    TextView dateOk;
    @BindView(R.id.date_clear)
    TextView dateClear;
    @BindView(R.id.dateselecter)
    EggCalendar dateselecter;
    @BindView(R.id.recycler_view_sort)
    RecyclerView recyclerViewSort;
    @BindView(R.id.ll_sort)
    RelativeLayout llSort;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.view_div1)
    View viewDiv1;
    @BindView(R.id.view_div2)
    View viewDiv2;
    /**
     * Applied filter; initFilter replaces it with the fragment's own object, so both share one
     * instance afterwards.
     */
    private LongTourListFilter longTourListFilter = new LongTourListFilter();
    /**
     * Working copy edited by the area buttons and the calendar; rebuilt by initTemp each time
     * edits are discarded or reset.
     */
    private LongTourListFilter tempFilter = new LongTourListFilter();
    private SortAdapter sortAdapter = new SortAdapter();
    /**
     * Read from the "is_zhou_bian_you" extra; picks tab id "1" with hidden tabs, or tab id "2"
     * with the date filter hidden.
     */
    private boolean isZhouBianYou = false;
    @BindView(R.id.fl_time)
    FlowLayout flTime;
    @BindView(R.id.fl_jw)
    FlowLayout flJw;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    /**
     * Set once by initFilter; until then the location, date and sort header taps return without
     * opening a panel, because the panels have no data to show.
     */
    private boolean filterIsInit = false;
    /**
     * Tracked by onPageSelected and used to pick the fragment that refreshes immediately.
     */
    private int currentPosition;
    private boolean isNeedRefresh = false;
    /**
     * Routes REQUEST_LIST messages to afterLoadDate; other message codes are ignored.
     */
    Handler mainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_LIST:
                    afterLoadDate(msg);

                    break;
            }

        }
    };
    private final int REQUEST_LIST = 0x01;

    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    private Date nowdate;
    /**
     * Despite the name, holds the day six months and one day after nowdate; isValidDate accepts
     * only days strictly between the two.
     */
    private Date nowdate_add3Month;

    protected void loaddata() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_tour_list);

        ButterKnife.bind(this);

        // getExtras() is null when the activity was started without extras, so the flag then stays
        // false.
        if (getIntent().getExtras() != null) {
            isZhouBianYou = getIntent().getExtras().getBoolean("is_zhou_bian_you");
        }

        ArrayList<String> TabIDS = new ArrayList<>();
        // Long-tour mode keeps the tab strip but removes the date filter entry and its divider.
        if (!isZhouBianYou) {
            TabIDS.add("2");//长途旅行列表页
            textViewHeadbartitle.setText("长途旅行");
            date.setVisibility(View.GONE);
            findViewById(R.id.ll_date).setVisibility(View.GONE);
            findViewById(R.id.view_div2).setVisibility(View.GONE);

        } else {
            TabIDS.add("1");//周边游
            textViewHeadbartitle.setText(getString(R.string.txt953));
            tabs.setVisibility(View.INVISIBLE);
            tabCount = 1;//只有一个
            // Zero height plus INVISIBLE removes the tab strip from the layout in the single-page
            // mode.
            tabs.getLayoutParams().height = 0;
        }

        // Recomputed from TabIDS so getCount and notificationRefresh match the number of tab ids
        // actually given to the adapter.
        tabCount = TabIDS.size();
        viewPager.setOffscreenPageLimit(2);
        LongTourListFragmentAdapter longTourListFragmentAdapter = new LongTourListFragmentAdapter(getSupportFragmentManager());

        // Must be set before setAdapter, since getItem reads tabIDS by position when the pager
        // builds its first page.
        longTourListFragmentAdapter.tabIDS = TabIDS;

        viewPager.setAdapter(longTourListFragmentAdapter);
        // Only long-tour mode links the tab strip, whose titles come from the adapter's tabTitles
        // by position.
        if (!isZhouBianYou) {
            tabs.setupWithViewPager(viewPager);
            tabs.setTabMode(TabLayout.MODE_FIXED);
        }

        location.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        llDate.setOnClickListener(this);
        llSortP.setOnClickListener(this);
        barHead.setBackgroundColor(getResources().getColor(R.color.c_f2f2f2));
        line.setVisibility(View.GONE);
        initListener();
        loaddata();
    }


    private void initListener() {
        areaCancel.setOnClickListener(this);
        areaOk.setOnClickListener(this);
        areaClear.setOnClickListener(this);
        date.setOnClickListener(this);
        sort.setOnClickListener(this);

        // Zeroing hour, minute and second makes nowdate the start of today; for example on 10
        // March the valid window runs from 10 March to 11 September, both ends excluded.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        nowdate = calendar.getTime();//当前日期
        System.out.println(nowdate);
        calendar.add(Calendar.MONTH, 6);//添加6个月
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        nowdate_add3Month = calendar.getTime();

        recyclerViewSort.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSort.setAdapter(sortAdapter);
        // Adds the drawable divider under each sort row; see ItemDivider.
        recyclerViewSort.addItemDecoration(new ItemDivider(this.getThisActivity(), R.drawable.recycle_divider)); //添加分割线

        dateCancel.setOnClickListener(this);
        dateClear.setOnClickListener(this);
        dateOk.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // A page hidden while the filter changed was only flagged by notificationRefresh, so
            // it loads with the applied filter now that it is shown.
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                LongTourListFragment f = (LongTourListFragment) fragments.get(position);
                if (f.isNeedRefresh) {
                    f.Refresh(longTourListFilter);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        areas.setOnClickListener(this);
        dates.setOnClickListener(this);
        llSort.setOnClickListener(this);
        imageViewHeadback.setOnClickListener(this);
    }

    //为当前页以外的fragments设置NeedRefresh
    public void notificationRefresh() {
        LongTourListFragment f;
        for (int i = 0; i < tabCount; i++) {
            f = (LongTourListFragment) fragments.get(i);
            if (i != currentPosition) {
                f.isNeedRefresh = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Sort rows arrive here with id R.id.name and an Integer orderby tag; city buttons arrive
        // with id R.id.flow_button1 and a MyTag.
        switch (v.getId()) {
            case R.id.sort:
            case R.id.ll_sort_p:
                if (filterIsInit == false) {
                    return;
                }
                toggleSort();
                break;
            case R.id.name:
                // The Integer tag is set per row in SortAdapter.onBindViewHolder.
                longTourListFilter.setSortValue((int) v.getTag());
                // Besides redrawing labels, upDateFilter copies tempFilter's area and date choices
                // into the applied filter, so they are applied together with the new sort value.
                upDateFilter();
                // Rebinding moves the orange highlight to the newly chosen row.
                sortAdapter.notifyDataSetChanged();
                toggleSort();
                refreshCurrentFragment();
                notificationRefresh();
                break;
            case R.id.imageView_headback:
                super.onBackPressed();
                break;


            case R.id.area_ok:
                upDateFilter();
                refreshCurrentFragment();
                toggleAreas();
                notificationRefresh();
                break;
            // Clears the applied areas first, redraws the panel unchecked, rebuilds tempFilter
            // from the now empty selection, then upDateFilter writes it back and removes the red
            // location marker.
            case R.id.area_clear:
                longTourListFilter.clearAreaFilter();
                buildAreaFilter(longTourListFilter);
                toggleAreas();
                initTemp();
                upDateFilter();
                refreshCurrentFragment();
                notificationRefresh();
                break;
            // Throws away unconfirmed picks by copying the applied filter into tempFilter again
            // and redrawing the buttons from it.
            case R.id.area_cancel:
                initTemp();
                buildAreaFilter(tempFilter);
                toggleAreas();
                break;
            case R.id.ll_date:
            case R.id.date:
                if (filterIsInit == false) {
                    return;
                }
                toggleDates();
                break;
            case R.id.date_ok:
                upDateFilter();
                toggleDates();
                refreshCurrentFragment();
                notificationRefresh();
                break;
            // Both filters lose the date so neither the next initTemp nor upDateFilter brings it
            // back, and the header shows the default date label.
            case R.id.date_clear:
                toggleDates();
                tempFilter.setCurrentChooseDate("");
                longTourListFilter.setCurrentChooseDate("");
                upDateFilter();
                reSetDate();
                refreshCurrentFragment();
                notificationRefresh();
                break;
            // The calendar is reset to the applied date, or cleared when none is applied.
            case R.id.date_cancel:
                toggleDates();
                initTemp();
                reSetDate();
                break;
            case R.id.ll_sort:
                toggleSort();
                break;
            case R.id.ll_location:
            case R.id.location:
                if (filterIsInit == false) {
                    return;
                }
                toggleAreas();
                break;
            // A tap on the panel container outside its child views closes it, like the header
            // arrow.
            case R.id.areas:
                toggleAreas();
                break;
            // Closing through the background also wipes a calendar pick when no date is applied,
            // so an unconfirmed day does not stay marked.
            case R.id.dates:
                toggleDates();
                if (StringUtil.isblank(longTourListFilter.getCurrentChooseDate())) {
                    reSetDate();
                }
                break;
            // Toggles one city in tempFilter's list for its group. Example: group "3" holds
            // ["all"] and city "12" is tapped: "12" is added, then "all" is removed because it
            // can't sit beside a city, giving ["12"], and the panel is rebuilt so the "all" button
            // shows unchecked. Tapping "all" instead resets the group to ["all"] and rebuilds.
            case R.id.flow_button1:
                MyTag tag = (MyTag) v.getTag();
                if (tempFilter.getCurrentChooseCity().get(tag.groupID) != null && tempFilter.getCurrentChooseCity().get(tag.groupID).contains(tag.id)) {//取消选择
                    tempFilter.getCurrentChooseCity().get(tag.groupID).remove(tag.id);
                    // uncheckTextView finds the button by this same MyTag instance, so only that
                    // button is redrawn without rebuilding the panel.
                    uncheckTextView(tag, tag.flowLayout);
                } else {//选择
                    if (!tempFilter.getCurrentChooseCity().containsKey(tag.groupID)) {
                        tempFilter.getCurrentChooseCity().put(tag.groupID, new ArrayList<String>());
                    }
                    tempFilter.getCurrentChooseCity().get(tag.groupID).add("" + tag.id);
                    checkTextView((TextView) v);
                    if ("all".equals(tag.id)) {
                        tempFilter.getCurrentChooseCity().get(tag.groupID).clear();
                        tempFilter.getCurrentChooseCity().get(tag.groupID).add("" + tag.id);
                        buildAreaFilter(tempFilter);
                    } else {
                        if (tempFilter.getCurrentChooseCity().get(tag.groupID).contains("all")) {
                            tempFilter.getCurrentChooseCity().get(tag.groupID).remove("all");
                            buildAreaFilter(tempFilter);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads only the visible page with the applied filter; other pages wait for
     * notificationRefresh's flag.
     */
    private void refreshCurrentFragment() {
        LongTourListFragment f = (LongTourListFragment) fragments.get(currentPosition);
        f.Refresh(longTourListFilter);
    }

    /**
     * Marks the working date if one exists and limits the calendar to the current month and six
     * months ahead, the same span isValidDate allows.
     */
    private void travel_dateSelectorInit() {
        if (StringUtil.isnotblank(tempFilter.getCurrentChooseDate())) {
            dateselecter.setRowCurrentDate(StringUtil.parseDateyyyyMMdd(tempFilter.getCurrentChooseDate()));
        }
        String toDayed = StringUtil.formateDateFull(Calendar.getInstance(Locale.CHINA).getTime());
        dateselecter.setDateChecker(this, toDayed);
        dateselecter.invalidate();
        dateselecter.setMaxMonthsub(0);
        dateselecter.setMaxMonthadd(6);
        dateselecter.setSelecter(this);
    }

    /**
     * Resets the calendar from the applied filter, not tempFilter, so unconfirmed picks are
     * dropped; a null row date leaves no day marked.
     */
    private void reSetDate() {
        if (StringUtil.isnotblank(longTourListFilter.getCurrentChooseDate())) {
            dateselecter.setRowCurrentDate(StringUtil.parseDateyyyyMMdd(longTourListFilter.getCurrentChooseDate()));
        } else {
            dateselecter.setRowCurrentDate(null);
        }
        dateselecter.reInitDate();
        dateselecter.invalidate();
    }

    /**
     * Opens or closes the date panel; opening closes the sort and area panels so only one panel is
     * open at a time, and each arrow icon follows its panel's state.
     */
    private void toggleDates() {
        if (dates.getVisibility() == View.GONE) {
            dates.setVisibility(View.VISIBLE);
            imageArrowFilter2.setImageResource(R.drawable.icon_arrowup);
            if (llSort.getVisibility() == View.VISIBLE) {
                llSort.setVisibility(View.GONE);
                imageArrowFilter3.setImageResource(R.drawable.icon_arrow_down);
            }
            if (areas.getVisibility() == View.VISIBLE) {
                areas.setVisibility(View.GONE);
                imageArrowFilter1.setImageResource(R.drawable.icon_arrow_down);
            }
        } else {
            dates.setVisibility(View.GONE);
            imageArrowFilter2.setImageResource(R.drawable.icon_arrow_down);
        }
    }

    private void toggleAreas() {
        if (areas.getVisibility() == View.GONE) {//要展开地区筛选
            areas.setVisibility(View.VISIBLE);
            // The buttons are redrawn from tempFilter before showing, so the panel matches the
            // current working selection.
            buildAreaFilter(tempFilter);//临时条件同步实际条件再显示
            imageArrowFilter1.setImageResource(R.drawable.icon_arrowup);
            if (llSort.getVisibility() == View.VISIBLE) {
                llSort.setVisibility(View.GONE);
                imageArrowFilter3.setImageResource(R.drawable.icon_arrow_down);
            }
            if (dates.getVisibility() == View.VISIBLE) {
                dates.setVisibility(View.GONE);
                imageArrowFilter2.setImageResource(R.drawable.icon_arrow_down);
            }
        } else {
            areas.setVisibility(View.GONE);
            imageArrowFilter1.setImageResource(R.drawable.icon_arrow_down);
        }
    }

    /**
     * Same one-open-panel rule as toggleDates, applied to the sort list.
     */
    private void toggleSort() {
        if (llSort.getVisibility() == View.GONE) {
            llSort.setVisibility(View.VISIBLE);
            imageArrowFilter3.setImageResource(R.drawable.icon_arrowup);
            if (areas.getVisibility() == View.VISIBLE) {
                areas.setVisibility(View.GONE);
                imageArrowFilter1.setImageResource(R.drawable.icon_arrow_down);
            }
            if (dates.getVisibility() == View.VISIBLE) {
                dates.setVisibility(View.GONE);
                imageArrowFilter2.setImageResource(R.drawable.icon_arrow_down);
            }
        } else {
            llSort.setVisibility(View.GONE);
            imageArrowFilter3.setImageResource(R.drawable.icon_arrow_down);
        }
    }


    private void afterLoadDate(Message msg) {
        new DoBusinessjob() {

            @Override
            public void finaldo() {
            }

            @Override
            public void doBusinessjobUseDomain(ApiRes appRes) {
            }

            @Override
            public void doBusinessjob(String type, JSONObject result) {
            }
        }.dojob(msg, this.getThisActivity());
    }

    /**
     * Only the fragment of the current page is accepted, and only its first call takes effect. The
     * order matters: tempFilter must be copied before the area panel is drawn from it, and the
     * sort list and labels read the adopted filter.
     */
    public void initFilter(LongTourListFilter longTourListFilter, LongTourListFragment fragment) {
        if (fragments.get(currentPosition) != fragment) {
            return;
        }
        if (filterIsInit == false) {
            filterIsInit = true;
            this.longTourListFilter = longTourListFilter;
            initTemp();
            buildAreaFilter(tempFilter);
            travel_dateSelectorInit();
            buildSort();
            initFilterState(longTourListFilter);
        }
    }

    /**
     * Redraws the three header labels from the given filter. The location marker turns red when
     * any group holds at least one entry, and "all" counts as an entry.
     */
    private void initFilterState(LongTourListFilter longTourListFilter) {
        if (StringUtil.isnotblank(longTourListFilter.getCurrentChooseDate())) {
            date.setText(longTourListFilter.getCurrentChooseDate());
        } else {
            date.setText(getString(R.string.txt475));
        }

        // A sort value with no matching entry keeps this label.
        sort.setText("默认排序");
        // The label is taken from the order_list entry whose orderby equals the sort value. If no
        // entry matches, the default label stays.
        if (longTourListFilter.getOrder_list() != null && longTourListFilter.getOrder_list().size() > 0) {
            for (LongTourListEntity.DataEntity.OrderListEntity order : longTourListFilter.getOrder_list()) {
                if (order.getOrderby() == longTourListFilter.getSortValue()) {
                    sort.setText(order.getName());
                    break;
                }
            }
        }

        boolean haschoosed = false;
        if (longTourListFilter.getCurrentChooseCity().size() > 0) {
            for (Map.Entry<String, ArrayList<String>> entry : longTourListFilter.getCurrentChooseCity().entrySet()) {
                ArrayList<String> value = entry.getValue();
                if (value.size() > 0) {
                    haschoosed = true;
                }
            }
        }
        if (haschoosed) {
            Drawable d = getResources().getDrawable(R.drawable.location_checked_red);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            location.setCompoundDrawables(null, null, d, null);
        } else {
            location.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Each group's list is copied so tempFilter's edits do not reach the applied filter. The
     * destination list shares its entity objects with the applied filter, and the sort value and
     * order list are not copied.
     */
    private void initTemp() {
        tempFilter = new LongTourListFilter();
        for (Map.Entry<String, ArrayList<String>> entry : longTourListFilter.getCurrentChooseCity().entrySet()) {
            ArrayList<String> value = entry.getValue();
            tempFilter.getCurrentChooseCity().put(entry.getKey(), new ArrayList<>(value));
        }
        tempFilter.setCurrentChooseDate(longTourListFilter.getCurrentChooseDate());
        tempFilter.getDestination_list().addAll(longTourListFilter.getDestination_list());
    }

    /**
     * Replaces the applied area map with copies of tempFilter's lists and takes its date; the sort
     * value and destination list are left as they are.
     */
    private void upDateFilter() {
        longTourListFilter.getCurrentChooseCity().clear();
        for (Map.Entry<String, ArrayList<String>> entry : tempFilter.getCurrentChooseCity().entrySet()) {
            ArrayList<String> value = entry.getValue();
            longTourListFilter.getCurrentChooseCity().put(entry.getKey(), new ArrayList<>(value));
        }
        longTourListFilter.setCurrentChooseDate(tempFilter.getCurrentChooseDate());
        initFilterState(longTourListFilter);
    }

    /**
     * Rebuilds every group row from the destination list and marks buttons checked from the given
     * filter's selection. Groups without sub-entries are skipped. The entities are changed in
     * place, and initTemp shares them between both filters, so the ids and "all" entries added
     * here appear in both.
     */
    private void buildAreaFilter(LongTourListFilter longTourListFilter) {
        List<LongTourListEntity.DataEntity.DestinationListEntity> destination_list = longTourListFilter.getDestination_list();
        if (destination_list != null) {
            ll_areas.removeAllViews();
            for (int i = 0; i < destination_list.size(); i++) {
                LongTourListEntity.DataEntity.DestinationListEntity item = destination_list.get(i);
                if (item.getSub() == null || item.getSub().size() <= 0) {
                    continue;
                }
                // A blank or "0" id becomes the 1-based position: the third entry (i = 2) becomes
                // "3". The id is the group's key in the selection map.
                if (StringUtil.isblank(item.getId()) || "0".equals(item.getId())) {
                    //缺少id时按位置编号，从1开始
                    item.setId("" + (i + 1));
                }
                View v = View.inflate(getThisActivity(), R.layout.long_tour_area_item, null);
                ll_areas.addView(v);
                TextView title = (TextView) v.findViewById(R.id.title);
                FlowLayout flow_layout = (FlowLayout) v.findViewById(R.id.fl_layout);
                title.setText((item.getName()));
                // The check on the first sub-entry keeps repeated rebuilds from adding a second
                // "all" entry.
                if (item.getSub().size() > 0 && !"all".equals(item.getSub().get(0).getId())) {
                    LongTourListEntity.DataEntity.DestinationListEntity.SubEntity addallSub = new LongTourListEntity.DataEntity.DestinationListEntity.SubEntity();
                    addallSub.setId("all");
                    addallSub.setName(getString(R.string.txt125));
                    item.getSub().add(0, addallSub);
                }
                for (LongTourListEntity.DataEntity.DestinationListEntity.SubEntity city : item.getSub()) {
                    MyTag tag = new MyTag();
                    tag.id = city.getId();
                    tag.groupID = item.getId();
                    tag.flowLayout = flow_layout;
                    boolean checked = (longTourListFilter.getCurrentChooseCity().get(tag.groupID) != null && longTourListFilter.getCurrentChooseCity().get(tag.groupID).contains(tag.id));
                    addProvinceView(flow_layout, tag, city.getName(), checked);
                }
            }
        }
    }

    /**
     * The button gets R.id.flow_button1 and its MyTag so onClick can route it and uncheckTextView
     * can find it again by tag.
     */
    private void addProvinceView(FlowLayout flowLayout, MyTag tag, String name, boolean checked) {
        LinearLayout v = (LinearLayout) View.inflate(getThisActivity(), R.layout.item_longtour_area_button, null);
        TextView button1 = (TextView) v.getChildAt(0);
        button1.setTag(tag);
        // Names longer than four characters are cut to three plus "...": a five-character name
        // becomes its first three characters and "..."; a four-character name stays whole.
        if (name.length() > 4) {
            name = name.substring(0, 3) + "...";
        }
        button1.setText(name);
        button1.setId(R.id.flow_button1);
        button1.setOnClickListener(this);
        flowLayout.addView(v);
        if (checked) {
            checkTextView(button1);
        }
    }

    /**
     * Loads the applied filter's order entries into the sort list. The list height is fixed at 4.8
     * × 40 (192) times RootApp.PX_DP1, whatever the number of entries.
     */
    public void buildSort() {
        sortAdapter.order_list.clear();
        sortAdapter.order_list.addAll(longTourListFilter.getOrder_list());
        recyclerViewSort.getLayoutParams().height = (int) (RootApp.PX_DP1 * 4.8f * 40);
        sortAdapter.notifyDataSetChanged();
    }

    //选中/取消选中
    private void checkTextView(TextView button1) {
        button1.setBackgroundResource(R.drawable.order_checked);
        CharSequence s = button1.getText();
        if (s instanceof SpannedString) {
            button1.setText(useStringBuildSpannableString(s.toString(), R.color.text_white));
        } else {
            button1.setTextColor(getResources().getColor(R.color.text_white));
        }
    }

    /**
     * findViewWithTag compares with equals, which MyTag does not override, so the match is the
     * exact tag object given to the button.
     */
    private void uncheckTextView(MyTag tag, FlowLayout flowlayout) {
        TextView child = (TextView) flowlayout.findViewWithTag(tag);
        if (child != null) {
            child.setBackgroundResource(R.drawable.order_unchecked);
            CharSequence s = child.getText();
            if (s instanceof SpannedString) {
                child.setText(useStringBuildSpannableString(s.toString(), R.color.c_666666));
            } else {
                child.setTextColor(getResources().getColor(R.color.c_666666));
            }
        }
    }

    // 整段着色，"/"之后的部分加删除线
    private SpannableStringBuilder useStringBuildSpannableString(String nameStr, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int pos = nameStr.indexOf('/');
        CharSequence before = nameStr.substring(0, pos);
        CharSequence after = nameStr.substring(pos + 1);
        builder.append(before);
        builder.append("/");
        builder.append(after);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(color));
        builder.setSpan(colorSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StrikethroughSpan span = new StrikethroughSpan();
        builder.setSpan(span, before.length() + 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public String queryDayPrice(String date) {
        return "";
    }

    @Override
    public void unavailable() {

    }

    /**
     * Moves date days past currentMonth and applies the same window check; for example 14 days
     * after 1 May gives 15 May.
     */
    @Override
    public boolean isValidDate(int date, Date currentMonth) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(currentMonth);
        calendar.add(Calendar.DAY_OF_YEAR, date);

        return isValidDate(calendar.getTime());
    }

    /**
     * Both bounds are exclusive, using the window computed in initListener.
     */
    @Override
    public boolean isValidDate(Date day) {
        return day.after(nowdate) && day.before(nowdate_add3Month);
    }

    /**
     * A pick only changes tempFilter and the calendar mark; the applied filter takes it on
     * date_ok. Picking the same day again changes nothing.
     */
    @Override
    public void dateSelect(Date date) {
        if (!StringUtil.formateDate(date).equals(tempFilter.getCurrentChooseDate())) {
            tempFilter.setCurrentChooseDate(StringUtil.formateDate(date));
            dateselecter.setRowCurrentDate(date);
        }
    }

    /**
     * Rows show the order entries copied in by buildSort; the applied sort value is drawn orange,
     * the others grey.
     */
    public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {

        public List<LongTourListEntity.DataEntity.OrderListEntity> order_list = new ArrayList<>();

        @Override
        public SortAdapter.SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_longtour_sort_textview, parent, false);
            SortAdapter.SortViewHolder holder = new SortAdapter.SortViewHolder(view);
            // Clicks go to the activity's onClick, which reads the orderby tag set in
            // onBindViewHolder.
            view.setOnClickListener(LongTourListActivity.this);
            return holder;
        }

        @Override
        public void onBindViewHolder(SortAdapter.SortViewHolder holder, int position) {
            LongTourListEntity.DataEntity.OrderListEntity orderListEntity = order_list.get(position);
            holder.name.setText(orderListEntity.getName());
            if (longTourListFilter.getSortValue() == orderListEntity.getOrderby()) {
                holder.name.setTextColor(getResources().getColor(R.color.text_orange));
            } else {
                holder.name.setTextColor(getResources().getColor(R.color.c_666666));
            }
            // Boxed to Integer, which onClick casts back to int.
            holder.itemView.setTag(orderListEntity.getOrderby());
        }

        @Override
        public int getItemCount() {

            return order_list.size();
        }

        public class SortViewHolder extends RecyclerView.ViewHolder {
            TextView name;

            public SortViewHolder(View view) {
                super(view);
                // The row view is the TextView itself, so no child lookup is needed.
                this.name = (TextView) view;
            }
        }
    }


    /**
     * Divider decoration that reserves the drawable's intrinsic height below each row and paints
     * the drawable across the padded width in that gap.
     */
    public class ItemDivider extends RecyclerView.ItemDecoration {

        private Drawable mDrawable;

        public ItemDivider(Context context, int resId) {
            mDrawable = context.getResources().getDrawable(resId);
        }

        //在每个child view绘制结束后，会调用这个方法。子类可以覆写这个方法实现在child view上层的绘制。
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts at the child's bottom margin, the gap reserved by getItemOffsets.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDrawable.getIntrinsicHeight();
                mDrawable.setBounds(left, top, right, bottom);
                mDrawable.draw(c);
            }
        }

        //所有child view都会调用这个方法设置他们的偏移量，这样就实现了divider效果。
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
        }
    }


    /**
     * Creates pages from tabIDS and keeps them in the activity's fragments map, so a position
     * always maps back to the same fragment object.
     */
    public class LongTourListFragmentAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> tabIDS = new ArrayList<>();
        private String[] tabTitles = new String[]{"跟团游", "自由行", "酒店套餐"};

        public LongTourListFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Reusing the cached fragment keeps the isNeedRefresh flags and the fragment handed to
            // initFilter valid for that position.
            if (fragments.get(position) == null)
                fragments.put(position, LongTourListFragment.newInstance(tabIDS.get(position), LongTourListActivity.this));
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by position, so positions must stay below three.
            return tabTitles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE has the pager recreate every page whenever the adapter's data set
            // changes.
            return POSITION_NONE;
        }

    }

    /**
     * Tag on each city button: the city id, the group key in the selection map, and the flow
     * layout used to find the button again.
     */
    public class MyTag {
        public String id;
        public String groupID;
        public FlowLayout flowLayout;
    }
}
