/*
 * Shows a hotel channel screen: a header with banner, destination, date range, feature/star filter
 * and search box, a two-tab bar (recommended and hot), and a paged list of hotel activities below
 * it. On create, loadData fetches the channel parameters, adds two placeholder rows that the
 * adapter always renders at positions 0 and 1 as header and tab bar, builds the grouped filter
 * rows, and then requests the first recommended page through loadActivityData. Each tab keeps its
 * own page counter and item cache, so switching tabs cuts the list back to the two placeholder
 * rows and refills it from that cache, fetching only when the cache is empty. The date,
 * destination and feature dialogs write their choices into activity fields that the header reads
 * when it rebinds and that the search button forwards.
 */
package com.bradatra.fumubang.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
import com.bradatra.fumubang.activity.DatepickActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.MyBaseAdapter;
import com.bradatra.fumubang.activity.base.MyListBaseActivity;
import com.bradatra.fumubang.activity.eventbus_domain.HotelSearchFilterEvent;
import com.bradatra.fumubang.activity.familyHoltel.Item;
import com.bradatra.fumubang.databinding.DialogFeatureBinding;
import com.bradatra.fumubang.databinding.ItemHotelListNewHeaderBinding;
import com.bradatra.fumubang.databinding.ItemHotelNewListActivityBinding;
import com.bradatra.fumubang.domain.GetLvXingParam;
import com.bradatra.fumubang.domain.HotelAct;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.net.newui.calendar.HotelCalendar;
import com.bradatra.fumubang.net.newui.calendar.VerticalCalendarRecyclerView;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.newui.base.FeatureItem;
import com.bradatra.fumubang.newui.view.CountDownConsumer;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides the list screen, the activity implements the EggCalendar single-date callbacks
 * (dateSelect, isValidDate, queryDayPrice, unavailable), which keep checkInDate and tv_date in
 * step with a chosen date.
 */
public class HotelListNewActivity extends MyListBaseActivity implements View.OnClickListener, EggCalendar.DateSelecter,
        EggCalendar.DateChecker {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Channel parameters from the last successful get_lvxing_param call, or null until it arrives.
     * The header row binds nothing while this is null, and the destination, calendar and search
     * handlers read it directly, so they rely on the response having loaded first.
     */
    GetLvXingParam lvXingParam;


    private boolean isFirstInit;


    /**
     * Countdown value per activity id. loadActivityData seeds it with each activity's purchase end
     * time, the countdown consumer overwrites it on each tick, and onBindViewHolder prefers it
     * over the server value so a rebound row carries on from the latest stored value.
     */
    HashMap<String, Long> activityTimes = new HashMap<>();
    /**
     * Selected tab: 1 for recommended and 2 for hot. Its string form is passed straight to
     * loadActivityData, so these numbers must stay equal to typeRec and typeHot.
     */
    int activityType = 1;
    /**
     * Request type strings for the hot and recommended lists; loadActivityData compares against
     * typeHot to choose the page counter and cache, so any other value is treated as recommended.
     */
    String typeHot = "2";
    String typeRec = "1";
    LinearLayout ll_title_bar;
    LinearLayout ll_title_bar_white;
    /**
     * Height of the grey title bar, read in a posted runnable because a view reports height 0
     * until its first layout pass.
     */
    int llBarHeight;
    View statusBarView;
    View v_title_split;

    /**
     * Flat row list for the feature dialog: a title row (type 1) followed by rows of at most three
     * choices (type 2), for tags and then for stars. It is rebuilt on each loadData success.
     */
    List<FeatureItem> featureItems;
    BottomSheetDialog bottomSheetDialog;

    /**
     * Shared by every activity row's countdown view; each tick's value is written into
     * activityTimes under its id.
     */
    CountDownConsumer consumer;


    /**
     * The feature dialog currently shown, kept so featureClick can dismiss it when the selection
     * is cleared from inside the dialog.
     */
    BottomSheetDialog featureBottomSheetDialog;


    /**
     * Selected tag choice (isStar false); compared by reference in FeatureAdapter.check, so it
     * must be one of the instances held in featureItems.
     */
    public FeatureItem.FeatureIDANdName currentTag;
    /**
     * Selected star choice (isStar true); one star and one tag can be selected together, and a new
     * click of the same kind replaces the old one.
     */
    public FeatureItem.FeatureIDANdName current;
    public ImageView iv_recommend;

    public TextView tv_recommend;
    public LinearLayout ll_recommend;
    public ImageView iv_hot;
    public TextView tv_hot;
    public LinearLayout ll_hot;

    /**
     * Stay range as formatted date strings. They start as tomorrow and the day after, and the
     * calendar dialog replaces them only when both ends are picked.
     */
    public String startDate;
    public String endDate;

    MyAdapter adapter;


    /**
     * Today's date string, used by isValidDate as the lower bound for selectable dates.
     */
    String today = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list_new);
        // Makes the status bar transparent with dark icons and uses statusBarView as its
        // background placeholder; that view's alpha is then driven by scrolling, so the bar starts
        // see-through and fills in as the list scrolls.
        ImmersionBar.with(this).statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);

        // These views live in the activity layout, not in the list. The tab views here form the
        // floating copy of the tab bar, kept in sync with the in-list bar by onClick.
        ll_title_bar = findViewById(R.id.ll_title_bar);
        ll_title_bar_white = findViewById(R.id.ll_title_bar_white);
        statusBarView = findViewById(R.id.statusBarView);
        float_bar = findViewById(R.id.float_bar);
        v_title_split = findViewById(R.id.v_title_split);
        ll_recommend = findViewById(R.id.ll_recommend);
        tv_recommend = findViewById(R.id.tv_recommend);
        iv_recommend = findViewById(R.id.iv_recommend);
        tv_hot = findViewById(R.id.tv_hot);
        iv_hot = findViewById(R.id.iv_hot);
        ll_hot = findViewById(R.id.ll_hot);


        findViewById(R.id.fl_back).setOnClickListener(this);
        findViewById(R.id.fl_back_white).setOnClickListener(this);
        ll_recommend.setOnClickListener(this);
        ll_hot.setOnClickListener(this);
        // Captured once, so date validity is measured against the day the screen was opened.
        today =
                StringUtil.getCurrentTime();
        // City id from preferences, defaulting to 1; it is sent with both list requests and with
        // analytics, and is separate from cityID, which holds the destination picked in the
        // dialog.
        cityid = PreferenceUtils.getPrefInt(getThisActivity(),
                "cityid", 1);
        // Shared Glide options giving every activity image and the banner pages a flat grey
        // placeholder while loading.
        overOptions = new RequestOptions();
        overOptions.placeholder(new ColorDrawable(Color.parseColor("#eeeeee")));

        // Posting defers the read until after the first layout, when the title bar has a real
        // height.
        ll_title_bar.post(new Runnable() {
            @Override
            public void run() {
                llBarHeight = ll_title_bar.getHeight();
            }
        });
        initRecyclerView();
        // pageSize 20 is the batch size sent with each activity request. The page number actually
        // sent comes from the per-tab counters pageHot and pageRec, not from page.
        page = 2;
        pageSize = 20;
        // Default stay of one night starting tomorrow; the header shows these and the search
        // button forwards them.
        startDate = StringUtil.getTomorrowDateString();
        endDate = StringUtil.getDayAfterTomorrowDateString();

        // Calls the overridden load, which runs the base class load and then loadData.
        load();

        // Counts a visit to this channel, tagged with the city id from queryCityID.
        UmEventHelper.umCountEventWithCityID("hotel_channel_visit",
                "" + queryCityID(),
                getAct());

    }

    /**
     * Runs the base class loading first, then fetches the channel parameters that build the header
     * and start the list.
     */
    @Override
    protected void load() {
        super.load();
        loadData();
    }

    /**
     * Sets up the list, its adapter, the countdown consumer, the clear-filter listener, the
     * scroll-driven title fade and load-more paging. Pull-to-refresh is turned off, so the only
     * network triggers are loadData and load-more.
     */
    private void initRecyclerView() {
        // Scroll distance over which the title bars cross-fade, 130dp in pixels.
        bannerHeight = DensityUtils.dip2px(HotelListNewActivity.this, 130);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableRefresh(false);
        adapter = new MyAdapter();
        // Countdown views report (id, time) pairs here; storing them lets onBindViewHolder restart
        // a recycled row's countdown from the latest stored value rather than from the original
        // purchase end time.
        consumer = new CountDownConsumer() {
            @Override
            public void onTick(String id, long time) {
                activityTimes.put(id, time);

            }
        };
            // Clears both the star and the tag selection, closes the feature dialog if one was
            // opened, and rebinds the list so the header text and clear button update. It is
            // shared by the dialog's clear button and the header's clear icon.
            featureClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                current = null;
                currentTag = null;
                if (featureBottomSheetDialog != null) {
                    featureBottomSheetDialog.dismiss();
                }
                adapter.notifyDataSetChanged();
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Progress is scroll offset divided by bannerHeight. For example, with
                // bannerHeight 390 px and an offset of 195 px it is 0.5, so the grey bar, divider
                // and status bar sit at half opacity and the white bar at the other half. Past one
                // banner height the grey bar is fully shown and the white one is hidden.
                int firstViewHigth = recyclerView.computeVerticalScrollOffset();
                float progress = (float) firstViewHigth / bannerHeight;

                ll_title_bar.setAlpha(progress);
                v_title_split.setAlpha(progress);
                statusBarView.setAlpha(progress);
                ll_title_bar_white.setAlpha(1 - progress);
                // Once the first visible row is at index 1 or later the header has scrolled away,
                // so the floating tab bar takes the place of the in-list one.
                if (lm instanceof LinearLayoutManager) {
                    int findFirstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                    if (findFirstVisibleItemPosition >= 1) {
                        float_bar.setVisibility(View.VISIBLE);
                    } else {
                        float_bar.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Loads the next page for the current tab only. The tab's string form ("1" or "2") selects
        // the request type, and therefore which page counter and cache loadActivityData uses.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    if (!isHaveMore) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        loadActivityData("" + activityType);
                    }
            }
        });
    }

    /**
     * Fetches channel parameters for cityid. On success it stores them, appends the header and
     * tab-bar placeholder rows, rebuilds the feature rows, copies the destination id into cityID
     * and then asks for the first recommended page. The list rows must exist before activity rows
     * are appended, which is why the first list request is chained here instead of issued in
     * onCreate.
     */
    private void loadData() {
        RetrofitUtil.getFmbApiService().get_lvxing_param("" + cityid)
                .compose(Transformer.switchSchedulers()).subscribe(new BaseObserver<GetLvXingParam>(this) {
            @Override
            public void onError(String msg) {
                UIHelper.toast(HotelListNewActivity.this, msg);
            }

            @Override
            public void onSuccess(GetLvXingParam result) {
                lvXingParam = result;
                // Empty Item objects act only as slots: getItemViewType returns header and bar for
                // positions 0 and 1 regardless of their contents. These two must be the first
                // entries, because the tab switch keeps exactly subList(0, 2).
                Item datasHeader = new Item();
                adapter.datas.add(datasHeader);

                //初始化固定栏
                Item datasBar = new Item();
                adapter.datas.add(datasBar);

                // Replaced on every success, so an open dialog keeps the list it was given while
                // later dialogs see the new one.
                featureItems = new ArrayList<>();

                //初始化特色
                if (result.getData().getTag_list() != null && result.getData().getTag_list().size() > 0) {

                    // Type 1 is a title row. Tags are grouped three per row to match the three tag
                    // slots in the row layout; for example 7 tags become one title row and three
                    // rows holding 3, 3 and 1 choices.
                    featureItems.add(new FeatureItem(1, "特色", null));
                    //分组 每行3个
                    ArrayList<ArrayList<GetLvXingParam.DataBean.TagListBean>> tagLists = groupArrayList(result.getData().getTag_list(), 3);
                    // Each tag becomes a FeatureIDANdName without the star flag, so selecting it
                    // goes into currentTag.
                    for (ArrayList<GetLvXingParam.DataBean.TagListBean> array : tagLists) {
                        List<FeatureItem.FeatureIDANdName> tags = new ArrayList<>();
                        for (GetLvXingParam.DataBean.TagListBean tagListBean : array) {
                            tags.add(new FeatureItem.FeatureIDANdName(tagListBean.getId(), tagListBean.getTag_name()));
                        }
                        featureItems.add(new FeatureItem(2, null, tags));
                    }
                }

                //初始化星级数据
                if (result.getData().getStar_list() != null && result.getData().getStar_list().size() > 0) {

                    // Stars follow the same title-plus-rows layout, but are built with the star
                    // flag set so a click on them lands in current instead of currentTag.
                    featureItems.add(new FeatureItem(1, "星级", null));
                    //分组 每行3个
                    ArrayList<ArrayList<GetLvXingParam.DataBean.StarListBean>> starLists = groupArrayList(result.getData().getStar_list(), 3);
                    for (ArrayList<GetLvXingParam.DataBean.StarListBean> array : starLists) {
                        List<FeatureItem.FeatureIDANdName> stars = new ArrayList<>();
                        for (GetLvXingParam.DataBean.StarListBean tagListBean : array) {
                            stars.add(new FeatureItem.FeatureIDANdName(tagListBean.getId(), tagListBean.getName(), true));
                        }
                        featureItems.add(new FeatureItem(2, null, stars));
                    }
                }
                // Starts the destination selection at the channel's default destination id; the
                // destination dialog later replaces it, or sets it to -1 when no city is chosen.
                cityID = result.getData().getDestination_id();
                recyclerView.getAdapter().notifyDataSetChanged();
                // Requests page 1 of the recommended list, which is also the default tab
                // (activityType 1).
                loadActivityData(typeRec);
            }
        });
    }

    /**
     * Splits list into consecutive groups of groupSize in order, with the last group holding the
     * remainder; for example 5 items with size 3 give [3, 2], and an empty list gives no groups.
     * groupSize must be at least 1, since with 0 the inner loop adds nothing and index never
     * advances.
     */
    public static <T> ArrayList<ArrayList<T>> groupArrayList(List<T> list, int groupSize) {
        ArrayList<ArrayList<T>> groups = new ArrayList<>();
        int index = 0;
        while (index < list.size()) {
            ArrayList<T> group = new ArrayList<>();
            for (int i = 0; i < groupSize && index < list.size(); i++, index++) {
                group.add(list.get(index));
            }
            groups.add(group);
        }
        return groups;
    }

    /*
     * 启动日期选择dialog
     * */

    private void calendar(String startDate, String endDate) {
        // Opens a bottom-sheet range calendar. Its months come from getDateSource starting at the
        // second argument's date, with the month count from DatepickActivity.calMaxMonth. Picking
        // both ends stores them in startDate and endDate, and the confirm button closes the sheet
        // and rebinds the list so the header shows the new range.
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(this, R.layout.dialog_hotel_index_calendar);
        baseBottomDialog.show();
        VerticalCalendarRecyclerView myCalendar = baseBottomDialog.getContentView().findViewById(R.id.myCalendar);
        Date data1 = StringUtil.parseDateyyyyMMdd(startDate);
        Date data2 = StringUtil.parseDateyyyyMMdd(endDate);
        // Month count between the two parsed dates; it decides how many months getDateSource
        // lists.
        int maxMonth = DatepickActivity.calMaxMonth(data1, data2);

        TextView tv_date_start = baseBottomDialog.getContentView().findViewById(R.id.tv_date_start);
        TextView tv_date_leave = baseBottomDialog.getContentView().findViewById(R.id.tv_date_leave);
        TextView tv_calendar_confirm = baseBottomDialog.getContentView().findViewById(R.id.tv_calendar_confirm);
        // If getDateSource throws, dateSource keeps whatever it held from an earlier call (null
        // the first time) and that is what the calendar receives.
        try {
            dateSource = getDateSource(data2, maxMonth);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Called by the calendar on every pick, possibly with only one end set. A missing end
        // becomes an empty string so initCalendarButton can show it as not chosen.
        myCalendar.setDateSelector(new HotelCalendar.DateSelector() {
            @Override
            public void dateSelect(Date start, Date end) {
                final String startDate;
                final String endDate;
                if (start != null) {
                    startDate = StringUtil.formateDate(start);
                } else {
                    startDate = "";
                }
                if (end != null) {
                    endDate = StringUtil.formateDate(end);
                } else {
                    endDate = "";
                }
                // Activity dates change only when both ends are set, so a half-finished range
                // never reaches the header or the search; the button state is still refreshed for
                // partial picks.
                if (StringUtil.isnotblank(startDate) && StringUtil.isnotblank(endDate)) {
                    HotelListNewActivity.this.startDate = startDate;
                    HotelListNewActivity.this.endDate = endDate;
                }

                initCalendarButton(tv_calendar_confirm, startDate, endDate, tv_date_start, tv_date_leave);
            }

            @Override
            public void onClick(View v, float x, float y) {
            }

            @Override
            public void unavailable() {

            }
        });
        //日历确认按钮
        tv_calendar_confirm.setOnClickListener(new View.OnClickListener() {
            // The button's tag is "1" only after initCalendarButton has seen both dates, so taps
            // made while the range is incomplete do nothing.
            @Override
            public void onClick(View v) {
                if ("1".equals((String) v.getTag())) {
                    baseBottomDialog.getBottomSheetDialog().dismiss();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
        // Every day is clickable and valid, and no price, scheme or holiday text is supplied, so
        // the calendar draws plain days.
        myCalendar.setDateChecker(new HotelCalendar.DateChecker() {
            @Override
            public String queryDayPrice(String date) {
                return null;
            }

            @Override
            public boolean endDateCanClick(String date) {
                return true;
            }

            @Override
            public boolean canClick(String date) {
                return true;
            }

            @Override
            public String queryScheme(String date) {
                return null;
            }

            @Override
            public boolean queryDateStatues(String date) {
                return true;
            }

            @Override
            public boolean isValidDate(String date) {
                return true;
            }

            @Override
            public String queryHoliday(String date) {
                return null;
            }
        });
        // Dates and listeners are set before the refresh call so it draws the months with the
        // checker and selector in place.
        myCalendar.setDates(dateSource);
        myCalendar.refreshAndGoToChosenDate();
    }

    /**
     * Shows each chosen end as week text in dark colour, or "未选择" in light grey when blank. It
     * also arms the confirm button: tag "1", an active background and a label built from
     * StringUtil.daysBetween when both ends are set, otherwise a disabled look with tag "0".
     */
    private void initCalendarButton(TextView tv_calendar_confirm, String startDate, String endDate, TextView tv_date_start, TextView tv_date_leave) {
        // Resetting to "0" first means the button is armed only when this call finds both dates
        // present.
        tv_calendar_confirm.setTag("0");
        if (StringUtil.isnotblank(startDate)) {
            tv_date_start.setText(StringUtil.dateToWeek(startDate));
            tv_date_start.setTextColor(Color.parseColor("#151515"));
        } else {
            tv_date_start.setTextColor(Color.parseColor("#cecece"));
            tv_date_start.setText("未选择");
        }
        if (StringUtil.isnotblank(endDate)) {
            tv_date_leave.setText(StringUtil.dateToWeek(endDate));
            tv_date_leave.setTextColor(Color.parseColor("#151515"));
        } else {
            tv_date_leave.setText("未选择");
            tv_date_leave.setTextColor(Color.parseColor("#cecece"));
        }
        if (StringUtil.isnotblank(startDate) && StringUtil.isnotblank(endDate)) {
            tv_calendar_confirm.setBackgroundResource(R.drawable.bac_product_buy);
            tv_calendar_confirm.setText("确认" + StringUtil.daysBetween(startDate, endDate) + "晚");
            tv_calendar_confirm.setTag("1");
        } else {
            tv_calendar_confirm.setBackgroundResource(R.drawable.bac_product_buy_disabled);
            tv_calendar_confirm.setText("确定");
        }
    }

    /**
     * Loads one page of activities of the given type ("1" recommended, "2" hot) for cityid and the
     * app's current location. The page number comes from that type's counter, which grows by one
     * only when a response has items, so an empty page leaves it as it was and the next load-more
     * asks for the same page again.
     */
    private void loadActivityData(String type) {
        int page;
        // A local copy, so the shared page field of the base class is not used for these requests.
        page = this.typeHot.equals(type) ? pageHot : pageRec;

        RetrofitUtil.getFmbApiService().get_lvxing_activitys("" + cityid,
                RootApp.getRootApp().getLocationLongitude(),
                RootApp.getRootApp().getLocationLat(),
                type,
                page,
                pageSize
        ).compose(Transformer.switchSchedulers()).subscribe(new BaseObserver<HotelAct>() {
            @Override
            public void onError(String msg) {
                UIHelper.toast(HotelListNewActivity.this, msg);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(HotelAct result) {
                // An empty or missing list adds no rows and changes no counter; only the load-more
                // spinner is stopped.
                if (result.getList() != null && result.getList().size() > 0) {
                    // The counter advances before the rows are added, so the next request asks for
                    // the following page. For example, the first recommended load asks for page 1
                    // and leaves pageRec at 2.
                    if (HotelListNewActivity.this.typeHot.equals(type)) {
                        pageHot += 1;
                    } else {
                        pageRec += 1;
                    }

                    for (int i = 0; i < result.getList().size(); i++) {
                        Item item = new Item();
                        item.itemType = Item.ITEM_TYPE_ACTIVITY3;
                        item.hotelAct = result.getList().get(i);
                        adapter.datas.add(item);
                        //开启倒计时
                        activityTimes.put(result.getList().get(i).getAid(), result.getList().get(i).getPurchase_end_time());
                        // Each row goes both into the visible list and into its tab's cache, so
                        // switching back to the tab can rebuild the list from the cache without a
                        // request.
                        if (HotelListNewActivity.this.typeHot.equals(type)) {
                            hotItems.add(item);
                        } else {
                            recItems.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Stopped on both success and error, so the load-more footer never stays spinning.
                refreshLayout.finishLoadMore();

            }
        });
    }

    /**
     * Shows the feature/star picker for the given rows. The dialog's adapter starts from the
     * activity's current selections, and each tap updates both the dialog adapter and the activity
     * fields and rebinds both lists, so the header text changes while the dialog is still open.
     * Confirm and taps on the root only close the dialog, since the choice has already been
     * applied.
     */
    private void showFeatureDialog(List<FeatureItem> featureItems) {
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(this, R.layout.dialog_feature);
        baseBottomDialog.show();
        // Kept so featureClick can dismiss this dialog after clearing.
        featureBottomSheetDialog = baseBottomDialog.getBottomSheetDialog();
        DialogFeatureBinding bind = DialogFeatureBinding.bind(baseBottomDialog.getContentView());
        FeatureAdapter adapter = new FeatureAdapter(featureItems);
        // Seeds the highlight state so choices made before are shown as selected when the dialog
        // reopens.
        adapter.cur = current;
        adapter.curTag = currentTag;
        // Runs after FeatureAdapter.onClick has already set cur or curTag. It copies the clicked
        // choice into the activity field of the matching kind, then refreshes the main list
        // (header text) and this dialog (highlight).
        adapter.setClickLitener(new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                FeatureItem.FeatureIDANdName tagName = (FeatureItem.FeatureIDANdName) view.getTag();
                if (tagName.isStar) {
                    current = tagName;
                    adapter.cur = tagName;
                } else {
                    currentTag = tagName;
                    adapter.curTag = tagName;
                }
                HotelListNewActivity.this.adapter.notifyDataSetChanged();

                adapter.notifyDataSetChanged();
            }
        });
        //确认
        bind.tvConfirmFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog.getBottomSheetDialog().dismiss();

            }
        });
        // Taps on the dimmed root area close the dialog like confirm does.
        bind.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseBottomDialog.getBottomSheetDialog().dismiss();

            }
        });

        // Clear resets both selections through the shared featureClick listener, which also
        // dismisses this dialog.
        bind.tvClear.setOnClickListener(featureClick);
        bind.rvFeature.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        bind.rvFeature.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Preference-based city id used for list requests and analytics; distinct from cityID below.
     */
    int cityid;
    private Date[] dateSource;

    /**
     * Per-tab caches of every activity row loaded so far, in load order, used to rebuild the list
     * when the tab changes.
     */
    ArrayList<Item> hotItems = new ArrayList<>();
    ArrayList<Item> recItems = new ArrayList<>();

    /**
     * Next page to request for each tab, starting at 1.
     */
    int pageHot = 1;
    int pageRec = 1;


    /**
     * Floating copy of the tab bar in the activity layout, shown only while the header row is off
     * screen.
     */
    FrameLayout float_bar;

    RequestOptions overOptions;

    /**
     * Handles the back buttons and the two tab buttons, both in the floating bar and in the
     * in-list bar. A tab tap restyles both bars, scrolls the list so the tab bar is on top, and,
     * if the tab actually changed, rebuilds the list from that tab's cache.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
            case R.id.fl_back_white:
                super.onBackPressed();
                break;
            case R.id.ll_recommend:

                // The tag holds the in-list bar's view holder; onBindViewHolder sets it on both
                // the in-list and the floating buttons, so this relies on the bar row having been
                // bound before a tap.
                MyAdapter.FloatBarViewHolder recHolder = (MyAdapter.FloatBarViewHolder) v.getTag();
                unCheckedFloatBarButton(recHolder.tv_hot, recHolder.iv_hot);
                checkedFloatBarButton(recHolder.tv_recommend, recHolder.iv_recommend);

                unCheckedFloatBarButton(tv_hot, iv_hot);
                checkedFloatBarButton(tv_recommend, iv_recommend);
                // Position 1 is the tab-bar row, so the list is scrolled so that the bar sits at
                // the top.
                recyclerView.scrollToPosition(1);
                // Re-tapping the current tab skips the rebuild, so the rows and their scroll state
                // stay as they are.
                if (this.activityType != 1) {
                    this.activityType = 1;
                    // Keeps only the header and bar slots, then appends the cached rows of the tab
                    // being shown.
                    adapter.datas = adapter.datas.subList(0, 2);
                    adapter.datas.addAll(recItems);
                    // With an empty cache the list shows only the header and bar until the first
                    // page arrives and is appended.
                    if (recItems.size() == 0) {
                        loadActivityData("" + this.activityType);

                    }
                    adapter.notifyDataSetChanged();

                }
                HashMap<String, String> parWithCityID1 = UmEventHelper.getParWithCityID("" + queryCityID());
                parWithCityID1.put("type", "" + this.activityType);
                UmEventHelper.umCountEvent("hotel_channel_bab", parWithCityID1, getAct());
                // Re-enables paging, since the new tab may still have pages even if the previous
                // one had run out.
                isHaveMore = true;
                refreshLayout.setEnableLoadMore(true);

                break;
            case R.id.ll_hot:
                MyAdapter.FloatBarViewHolder hotHolder = (MyAdapter.FloatBarViewHolder) v.getTag();
                unCheckedFloatBarButton(hotHolder.tv_recommend, hotHolder.iv_recommend);
                checkedFloatBarButton(hotHolder.tv_hot, hotHolder.iv_hot);

                unCheckedFloatBarButton(tv_recommend, iv_recommend);
                checkedFloatBarButton(tv_hot, iv_hot);
                recyclerView.scrollToPosition(1);
                if (this.activityType != 2) {
                    this.activityType = 2;
                    adapter.datas = adapter.datas.subList(0, 2);
                    adapter.datas.addAll(hotItems);
                    if (HotelListNewActivity.this.hotItems.size() == 0) {
                        loadActivityData("" + this.activityType);

                    }
                    adapter.notifyDataSetChanged();

                }

                isHaveMore = true;
                refreshLayout.setEnableLoadMore(true);

                HashMap<String, String> parWithCityID2 = UmEventHelper.getParWithCityID("" + queryCityID());
                parWithCityID2.put("type", "" + this.activityType);
                UmEventHelper.umCountEvent("hotel_channel_bab", parWithCityID2, getAct());
                break;
        }
    }

    /**
     * The single-date calendar gets no price text for any day.
     */
    @Override
    public String queryDayPrice(String date) {
        return null;
    }

    /**
     * Stores the picked day as checkInDate, shows its week text in tv_date and closes the
     * destination sheet, which is the dialog bottomSheetDialog refers to.
     */
    @Override
    public void dateSelect(Date date) {
        checkInDate = StringUtil.formateDate(date);
        tv_date.setText(StringUtil.dateToWeek(checkInDate));
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public boolean isValidDate(int day, Date date) {
        return isValidDate(date);
    }

    @Override
    public void unavailable() {

    }

    /**
     * Compares formatted strings, so a day counts as valid when it is today or later. The ordering
     * matches date order only when both strings share the same fixed-width, year-first format.
     */
    @Override
    public boolean isValidDate(Date date) {
        return StringUtil.formateDate(date).compareTo(today)>=0 ?true:false;
    }

    TextView tv_destination;
    TextView tv_date;

    private int bannerHeight;

    String checkInDate;

    /**
     * Renders the fixed header at position 0, the tab bar at position 1 and activity rows after
     * them. It also holds the search box's keyword and the presale toggle, which the header's
     * search action sends on.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Item> datas = new ArrayList<>();
        private String keyword;
        /**
         * Presale filter, on by default and toggled by the check icon or its label; the search
         * sends it as "1" or "0".
         */
        boolean presell = true;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // View types without a case here leave viewHolder null, so datas should only contain
            // header, bar and activity type rows.
            if (viewType == Item.ITEM_TYPE_HEADER) {
                ItemHotelListNewHeaderBinding binding = ItemHotelListNewHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new HeadViewHolder(binding);
            } else if (viewType == Item.ITEM_TYPE_BAR) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_new_index_float_bar, parent, false);
                viewHolder = new FloatBarViewHolder(view);

            } else if (viewType == Item.ITEM_TYPE_ACTIVITY3) {
                ItemHotelNewListActivityBinding binding = ItemHotelNewListActivityBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                viewHolder = new ActivityViewHolder(binding);
                // The click reads the holder's current adapter position at tap time, not the
                // position at bind time, so the right activity is opened even after rows were
                // added above it.
                RecyclerView.ViewHolder finalViewHolder = viewHolder;
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = finalViewHolder.getAdapterPosition();

                        HotelAct.ListBean hotelAct = datas.get(position).hotelAct;
                        HashMap<String, String> parWithCityID = UmEventHelper.getParWithCityID("" + queryCityID());
                        parWithCityID.put("aid", "" + hotelAct.getAid());
                        parWithCityID.put("type", "" + activityType);
                        UmEventHelper.umCountEvent("hotel_channel_act", parWithCityID, getAct());
                        UIHelper.hotelGoToActivityDetail("" + hotelAct.getAid(), hotelAct.getTicket_type(), getThisActivity(), "hotel_channel_act");
                    }
                });
            }
            return viewHolder;
        }

        /**
         * Binds by view type. The header shows the banner, feature text, date range and clear
         * button from activity fields and is skipped until lvXingParam arrives. The bar row only
         * wires its buttons. Activity rows fill text, tags, distance and the countdown from their
         * HotelAct entry.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == Item.ITEM_TYPE_HEADER) {
                // Until the channel parameters arrive, the header row keeps whatever its layout
                // shows by default.
                if (lvXingParam != null) {
                    HeadViewHolder viewHolder = (HeadViewHolder) holder;
                    List<String> urls = new ArrayList<>();
                    if (lvXingParam != null && lvXingParam.getData().getBanner() != null) {
                        for (GetLvXingParam.DataBean.BannerBean b : lvXingParam.getData().getBanner()) {
                            urls.add(b.getBanner());
                        }
                    }
                    //初始化特色/标签
                    String text = "";
                    // With a selection, the text lists the star name first, then the tag name,
                    // joined by a comma; for star "A" and tag "B" the header reads "A,B", with
                    // only a tag it reads "B". Without a selection it shows the grey placeholder
                    // and hides the clear icon.
                    if (HotelListNewActivity.this.current != null || HotelListNewActivity.this.currentTag != null) {
                        viewHolder.viewBinding.flFeatureClear.setVisibility(View.VISIBLE);
                        viewHolder.viewBinding.tvFeature.setTextColor(getResources().getColor(R.color.c_151515));
                        if (HotelListNewActivity.this.current != null) {
                            text = text + HotelListNewActivity.this.current.getName();
                        }
                        if (HotelListNewActivity.this.currentTag != null) {
                            if (StringUtil.isnotblank(text)) {
                                text = text + "," + HotelListNewActivity.this.currentTag.getName();
                            } else {
                                text = text + HotelListNewActivity.this.currentTag.getName();
                            }
                        }

                    } else {
                        viewHolder.viewBinding.flFeatureClear.setVisibility(View.GONE);
                        viewHolder.viewBinding.tvFeature.setTextColor(getResources().getColor(R.color.c_cecece));
                        text = "特色/星级";
                    }
                    viewHolder.viewBinding.tvFeature.setText(text);
                    viewHolder.viewBinding.flFeatureClear.setOnClickListener(HotelListNewActivity.this.featureClick);

                    //日期选择
                    if (StringUtil.isnotblank(startDate)) {
                        // Both ends are expected to be set together; the calendar dialog only ever
                        // stores them as a pair.
                        viewHolder.viewBinding.tvStart.setText(StringUtil.dateToWeek(startDate));
                        viewHolder.viewBinding.tvEndDate.setText(StringUtil.dateToWeek(endDate));
                        viewHolder.viewBinding.tvStart.setTextColor(getResources().getColor(R.color.c_151515));
                        viewHolder.viewBinding.tvEndDate.setTextColor(getResources().getColor(R.color.c_151515));
                        viewHolder.viewBinding.tvDateCount.setText("共" + StringUtil.daysBetween(startDate, endDate) + "晚");
                    }

                    //banner
                    ConvenientBanner convenientBanner = viewHolder.viewBinding.convenientBanner;
                    // Banner pages are rebuilt on every header bind; clicks map the page position
                    // back to the same banner list to choose the jump target.
                    convenientBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            return new NetworkImageHolderView(overOptions, lvXingParam.getData().getBanner(),
                                    getThisActivity(), itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_banner_image;
                        }
                    }, urls).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    GetLvXingParam.DataBean.BannerBean bb = lvXingParam.getData().getBanner().get(position);

                                    bannerJump("" + bb.getType(), bb.getPageurl(), bb.getTitle(), bb.getNews_id(), "" + bb.getBanner_id(), ""+bb.getTicket_type());
                                }
                            });
                    // Auto-scroll starts only with more than one page and only if not already
                    // running, so rebinding the header does not restart the timer.
                    if(urls.size() > 1 && !convenientBanner.isTurning())
                    {
                        convenientBanner.startTurning(5000);
                    }
                }

            } else if (getItemViewType(position) == Item.ITEM_TYPE_BAR) {
                FloatBarViewHolder viewHolder = (FloatBarViewHolder) holder;
                // The holder is stored on both the in-list buttons and the floating buttons,
                // letting onClick restyle both bars whichever one was tapped.
                viewHolder.ll_hot.setTag(viewHolder);
                viewHolder.ll_recommend.setTag(viewHolder);
                // Each bind of the bar row points the floating buttons at the latest holder.
                ll_hot.setTag(viewHolder);
                ll_recommend.setTag(viewHolder);
                viewHolder.ll_hot.setOnClickListener(HotelListNewActivity.this);
                viewHolder.ll_recommend.setOnClickListener(HotelListNewActivity.this);

            } else if (getItemViewType(position) == Item.ITEM_TYPE_ACTIVITY3) {
                ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
                // A null banner URL becomes an empty string before it is passed to Glide.
                String img = datas.get(position).hotelAct.getBanner() == null ? "" : datas.get(position).hotelAct.getBanner();

                viewHolder.itemView.setTag(datas.get(position).hotelAct);
                Glide.with(getThisActivity()).load(img).apply(overOptions).into(viewHolder.activityBinding.ivActivityImg);
                viewHolder.activityBinding.tvSales.setText("已售：" + datas.get(position).hotelAct.getSell_num());
                viewHolder.activityBinding.tvTitle.setText(datas.get(position).hotelAct.getTitle());
                viewHolder.activityBinding.tvSubTitle.setText(datas.get(position).hotelAct.getSub_title());
                viewHolder.activityBinding.tvPrice.setText("￥" + datas.get(position).hotelAct.getMin_goods_price());
                // The market price is always drawn struck through; UIUtil.isGreaterThanZero is
                // handed both prices and the view to decide what that view shows.
                viewHolder.activityBinding.tvMarketPrice.setPaintFlags(viewHolder.activityBinding.tvMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                UIUtil.isGreaterThanZero(datas.get(position).hotelAct.getMin_goods_price(), datas.get(position).hotelAct.getMin_market_price(), viewHolder.activityBinding.tvMarketPrice);
                String unit = "起";
                if (StringUtil.isnotblank(datas.get(position).hotelAct.getSell_min_price_unit())) {
                    unit = "起" + datas.get(position).hotelAct.getSell_min_price_unit();
                }

                viewHolder.activityBinding.tvUnit.setText(unit);
                // Sales text is made invisible rather than gone when the count is blank or zero,
                // so the row keeps its layout.
                if (StringUtil.isBlackOr0(datas.get(position).hotelAct.getSell_num())) {
                    viewHolder.activityBinding.tvSales.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.activityBinding.tvSales.setVisibility(View.VISIBLE);
                }

                // Tag chips are cleared before adding, because a recycled row would otherwise keep
                // the previous activity's chips.
                viewHolder.activityBinding.llTags.removeAllViews();
                for (HotelAct.ListBean.TagListBean tag : datas.get(position).hotelAct.getTag_list()) {
                    View v = View.inflate(getThisActivity(), R.layout.item_tags, null);
                    ((TextView) v.findViewById(R.id.tv_tag_title)).setText(tag.getTag_name());
                    viewHolder.activityBinding.llTags.addView(v);
                }
                View llLocation = viewHolder.activityBinding.llLocation;
                if (StringUtil.isnotblank(datas.get(position).hotelAct.getDistance_num())) {
                    llLocation.setVisibility(View.VISIBLE);
                    viewHolder.activityBinding.tvDistance.setText(datas.get(position).hotelAct.getDistance_num());
                } else {
                    llLocation.setVisibility(View.INVISIBLE);
                }


                //倒计时
                long totalTime = datas.get(position).hotelAct.getPurchase_end_time();
                // A stored value from earlier ticks takes precedence over the server's end time,
                // so the countdown resumes instead of restarting.
                if (activityTimes.containsKey(datas.get(position).hotelAct.getAid())) {
                    totalTime = activityTimes.get(datas.get(position).hotelAct.getAid());
                }
                // A value of 0 hides the countdown block; any other value starts the row's
                // countdown view with this activity's id and the shared consumer.
                if (totalTime == 0) {
                    viewHolder.activityBinding.llCountdown.setVisibility(View.GONE);

                } else {
                    viewHolder.activityBinding.llCountdown.setVisibility(View.VISIBLE);
                    viewHolder.activityBinding.tvCountdown.start(totalTime, datas.get(position).hotelAct.getAid(), consumer);
                }
            }

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Positions 0 and 1 are fixed as header and bar whatever their Item holds; later rows use
         * the type stored in the Item, which loadActivityData sets to ITEM_TYPE_ACTIVITY3.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return Item.ITEM_TYPE_HEADER;
            } else if (position == 1) {
                return Item.ITEM_TYPE_BAR;
            } else {
                return datas.get(position).itemType;
            }
        }

        /**
         * Wires every header control to one click handler and keeps keyword in step with the
         * search box. It also publishes its destination label as tv_destination, which the
         * destination dialog writes into.
         */
        public class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ItemHotelListNewHeaderBinding viewBinding;

            public HeadViewHolder(ItemHotelListNewHeaderBinding itemView) {
                super(itemView.getRoot());
                this.viewBinding = itemView;
                viewBinding.tvDestinationName.setOnClickListener(this);
                viewBinding.ivDestinationArrow.setOnClickListener(this);
                // The label is filled only if the channel parameters arrived before this holder
                // was created.
                tv_destination = viewBinding.tvDestinationName;
                if (lvXingParam != null) {
                    tv_destination.setText(lvXingParam.getData().getDestination_name());
                }
                viewBinding.flDestinationArrow.setOnClickListener(this);


                viewBinding.llStart.setOnClickListener(this);
                viewBinding.llEnd.setOnClickListener(this);

                //特征
                viewBinding.tvFeature.setOnClickListener(this);
                viewBinding.rlFeature.setOnClickListener(this);

                viewBinding.ivCheck.setOnClickListener(this);
                viewBinding.cvHotelSearch.setOnClickListener(this);
                viewBinding.tvCheck.setOnClickListener(this);


                viewBinding.ivInfo.setOnClickListener(this);
                viewBinding.tvInfo.setOnClickListener(this);

                viewBinding.tvSearch.setOnClickListener(this);
                // Only afterTextChanged is used; it copies the full text into keyword on each
                // edit, so the search button always sees the current box contents.
                viewBinding.etKeyWord.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        keyword = editable.toString();
                    }
                });
                // The Done key only hides the keyboard and consumes the action; other editor
                // actions are left to the default handling.
                viewBinding.etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        //判断是否是“完成”键
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            //隐藏软键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(viewBinding.etKeyWord.getWindowToken(), 0);

                            return true;
                        }

                        return false;
                    }
                });
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_check:
                    case R.id.tv_check:
                        // Flips the presale flag and swaps the radio icon to match.
                        presell = !MyAdapter.this.presell;
                        if (presell) {
                            viewBinding.ivCheck.setImageResource(R.drawable.radio_checked);
                        } else {
                            viewBinding.ivCheck.setImageResource(R.drawable.radio_unchecked);
                        }
                        break;
                    case R.id.tv_info:
                    case R.id.iv_info:
                        UIHelper.showInfoDialog(getThisActivity(), "预售酒店购买后需自主预约入住，实际可预约日期以预约时酒店实际房态为准", "提示");
                        break;
                    case R.id.fl_destination_arrow:
                    case R.id.iv_destination_arrow:
                    case R.id.tv_destination_name:
                        destinationBottomSheet();
                        break;
                    case R.id.ll_start:
                    case R.id.ll_end:
                        // Both the start and the end field open the same range calendar, seeded
                        // from the channel parameters' date fields.
                        calendar(lvXingParam.getData().getEnd_date(), lvXingParam.getData().getStart_date()
                        );
                        break;
                    case R.id.rl_feature:
                    case R.id.tv_feature:
                        showFeatureDialog(featureItems);
                        break;
                    case R.id.tv_search:
                        //跳转搜索
                        HotelSearchFilterEvent h = new HotelSearchFilterEvent();
                        // Posted as a sticky event so the search screen, started just after, can
                        // still receive the filter lists and current choices.
                        h.setStar_list(lvXingParam.getData().getStar_list());
                        h.setDestination_list(lvXingParam.getData().getDestination_list());
                        h.setTag_list(lvXingParam.getData().getTag_list());
                        h.setOrder_list(lvXingParam.getData().getOrder_list());
                        h.setStartDate(lvXingParam.getData().getStart_date());
                        h.setEndDate(lvXingParam.getData().getEnd_date());
                        h.setCurrentTag(currentTag);
                        h.setCurrent(current);
                        h.setKeyword(keyword);
                        EventBus.getDefault().postSticky(h);
                        String id = "";
                        // With no city chosen (cityID -1) the search targets the whole province;
                        // if the province is also -1, the id sent is "-1".
                        if (cityID == -1) {
                            id = "" + province;
                        } else {
                            id = "" + cityID;
                        }
                        h.setDestnation_id(id);
                        h.setCityID(cityID);
                        h.setProvince(province);
                        h.setCityName(tv_destination.getText().toString());

                        HashMap<String, String> par = UmEventHelper.getParWithCityID("" + cityid);
                        if (StringUtil.isnotblank(keyword)) {
                            par.put("keyword", keyword);
                        }
                        UmEventHelper.umCountEvent("hotel_channel_search", par, getAct());
                        // Opens the search screen with the destination id, the presale flag as "1"
                        // or "0" and the two date fields.
                        HotelSearchActivity.start(getThisActivity(),
                                id,
                                presell ? "1" : "0",
                                endDate, startDate
                        );
                        break;
                    default:
                        break;
                }
            }
        }

        public class ActivityViewHolder extends RecyclerView.ViewHolder {

            ItemHotelNewListActivityBinding activityBinding;

            public ActivityViewHolder(ItemHotelNewListActivityBinding itemView) {
                super(itemView.getRoot());
                activityBinding = itemView;
            }
        }

        /**
         * Holds the in-list tab bar views; the holder itself is set as the buttons' tag so the
         * activity's onClick can restyle this bar.
         */
        public class FloatBarViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout ll_recommend;

            public TextView tv_recommend;
            public ImageView iv_recommend;

            public TextView tv_hot;
            public ImageView iv_hot;

            public LinearLayout ll_hot;

            public FloatBarViewHolder(View itemView) {
                super(itemView);
                ll_recommend = itemView.findViewById(R.id.ll_recommend);
                tv_recommend = itemView.findViewById(R.id.tv_recommend);
                iv_recommend = itemView.findViewById(R.id.iv_recommend);
                tv_hot = itemView.findViewById(R.id.tv_hot);
                iv_hot = itemView.findViewById(R.id.iv_hot);
                ll_hot = itemView.findViewById(R.id.ll_hot);
            }
        }
    }

    /**
     * Opens a banner's target by its type and counts the click. Type "2" opens the URL in the
     * in-app browser with a from=android parameter and a CPS string taken from its path. Type "3"
     * opens an article by news_id. Any other type opens an activity detail by bid.
     */
    public void bannerJump(String type, String url, String title, String news_id, String bid, String ticketType) {
        String cpsParentStr = "";
        HashMap<String, String> parWithCityID = UmEventHelper.getParWithCityID("" + cityid);
        parWithCityID.put("type", type);
        // The URL type also gets a CPS string from its path before the browser opens.
        if (StringUtil.isnotblank(type) && type.equals("2")) {
            String browseUrl = StringUtil.isblank(url) ? "" : url;
            // Adds the parameter with "?" or "&" depending on whether a query already exists;
            // "p/x" becomes "p/x?from=android" and "p/x?a=1" becomes "p/x?a=1&from=android".
            browseUrl = browseUrl + (browseUrl.contains("?") ? "&" : "?") + "from=android";
            Pattern pattern = Pattern.compile("/child_news/index/\\d+/");
            Matcher matcher = pattern.matcher(browseUrl);

            Pattern pattern1 = Pattern.compile("/subject/[^\\?]+");
            Matcher matcher1 = pattern1.matcher(browseUrl);

            // A child-news path takes precedence over a subject path; when neither matches, the
            // CPS string stays empty before the parent CPS is added.
            if (matcher.find()) {
                //children news id
                cpsParentStr = CPSUtils.getCPSTypeSubNews(StringUtil.getArtIDFormUrl(browseUrl));
            } else if (matcher1.find()) {
                cpsParentStr = CPSUtils.getCPSTypeSubTitle(StringUtil.getRecName(browseUrl));
            }
            parWithCityID.put("url", url);
            UmEventHelper.umCountEvent("hotel_channel_banner", parWithCityID, getAct());
            cpsParentStr = CPSUtils.addParentCps(cpsParentStr, "hotel_channel_banner");
            UIHelper.goToBrowse(getThisActivity(), title, browseUrl, true, true, true, url, cpsParentStr);
        } else if (StringUtil.isnotblank(type) && type.equals("3")) {
            parWithCityID.put("nid", news_id);
            UmEventHelper.umCountEvent("hotel_channel_banner", parWithCityID, getAct());
            Intent intent = new Intent(getThisActivity(), ArticleDetailActivity.class);
            intent.putExtra("news_id", news_id);
            CPSUtils.setCPSPar(intent, "hotel_channel_banner");
            getThisActivity().startActivity(intent);
        } else {
            // Any other type, including a blank one, is treated as an activity banner keyed by
            // bid.
            parWithCityID.put("bid", bid);
            UmEventHelper.umCountEvent("hotel_channel_banner", parWithCityID, getAct());
            UIHelper.goToActivityDetail(bid, ticketType, getThisActivity(), "hotel_channel_banner");
        }
    }

    /**
     * Builds and shows a new destination sheet on each open. The left list starts at the first
     * province unless initDestination finds the saved province, and choices go into province,
     * cityID and cityName plus the header label.
     */
    private void destinationBottomSheet() {
        isFirstInit = true;
        // Reset before initDestination, which moves it to the saved province's index when one
        // exists.
        destinationSelectPosition = 0;
        bottomSheetDialog = new BottomSheetDialog(this);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_hotel_new_index_destination, null);
        TextView tv_not_limit = inflate.findViewById(R.id.tv_not_limit);
        // The "no limit" choice clears the city and province to -1 and the name to empty, so a
        // later search falls back to sending "-1" as the destination id.
        tv_not_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_destination.setText("不限目的地");
                cityID = -1;
                province = -1;
                cityName = "";
                bottomSheetDialog.dismiss();
            }
        });
        RecyclerView rv1 = inflate.findViewById(R.id.rv_level1);
        RecyclerView rv2 = inflate.findViewById(R.id.rv_level2);
        TextView warn = inflate.findViewById(R.id.tv_msg);
        initDestination(rv1, rv2, lvXingParam.getData().getDestination_list(), warn);
        bottomSheetDialog.setContentView(inflate);
        // Taps on the sheet's background close it without changing the choice.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Index of the province highlighted in the dialog's left list; it also picks the province
     * whose children the right list shows.
     */
    int destinationSelectPosition = 0;
    /**
     * Chosen city id, or -1 for none (whole province or no limit); the search uses province
     * instead when this is -1.
     */
    int cityID = -1;
    String cityName;
    /**
     * Chosen province id, or -1 when none has been picked; it drives the preselection when the
     * dialog opens again.
     */
    int province = -1;

    /**
     * Fills the two-level destination picker. The left list shows provinces, with the one at
     * destinationSelectPosition highlighted; the right list shows that province's children, with
     * the current cityID highlighted. Tapping a province swaps in its children, and tapping a
     * child commits the selection and closes the sheet.
     */
    private void initDestination(RecyclerView recyclerView, RecyclerView recyclerView2, List<GetLvXingParam.DataBean.DestinationListBean> dataDestinations, TextView warn) {
        int rightPosition = 0;
        // With no destination data it shows a warning, hides both lists and sets no adapters.
        if (dataDestinations == null || dataDestinations.size() == 0) {
            warn.setVisibility(View.VISIBLE);
            warn.setText("目的地数据为空");
            recyclerView.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.VISIBLE);
        warn.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Restores the highlight to the saved province, so reopening the dialog shows the earlier
        // choice.
        if (province != -1) {
            for (int i = 0; i < dataDestinations.size(); i++) {
                if (dataDestinations.get(i).getId() == province) {
                    destinationSelectPosition = i;
                }
            }
        }

        final MyBaseAdapter<GetLvXingParam.DataBean.DestinationListBean> adapter1 = new MyBaseAdapter<GetLvXingParam.DataBean.DestinationListBean>(R.layout.item_family_hotel_dialog_destination) {
            @Override
            public void onBind(@NonNull MyBaseViewHolder holder, GetLvXingParam.DataBean.DestinationListBean data, int position) {
                holder.setText(R.id.tv_title, data.getText());
                TextView viewById = (TextView) holder.getView(R.id.tv_title);

                // Colours are set in both branches because rows are recycled and would otherwise
                // keep an old highlight.
                if (destinationSelectPosition == position) {
                    viewById.setTextColor(getResources().getColor(R.color.c_ff6600));
                    viewById.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    viewById.setTextColor(getResources().getColor(R.color.c_666666));
                    viewById.setBackgroundColor(Color.parseColor("#eeeeee"));
                }

            }
        };

        final MyBaseAdapter<GetLvXingParam.DataBean.DestinationListBean.ChildrenBean> adapter2 = new MyBaseAdapter<GetLvXingParam.DataBean.DestinationListBean.ChildrenBean>(R.layout.item_family_hotel_dialog_destination) {
            @Override
            public void onBind(@NonNull MyBaseViewHolder holder, GetLvXingParam.DataBean.DestinationListBean.ChildrenBean data, int position) {
                TextView viewById = (TextView) holder.getView(R.id.tv_title);

                viewById.setText(data.getText());
                // Highlights a child by matching id with cityID, so the same city stays marked
                // when its province is shown again.
                if (cityID == data.getId()) {

                    viewById.setTextColor(getResources().getColor(R.color.c_ff6600));
                } else {
                    viewById.setTextColor(getResources().getColor(R.color.c_666666));

                }

            }
        };
        // Only moves the highlight and reloads the right list; nothing is committed until a child
        // is tapped.
        adapter1.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                destinationSelectPosition = position;
                adapter1.notifyDataSetChanged();
                adapter2.data.clear();
                adapter2.data.addAll(adapter1.data.get(position).getChildren());
                adapter2.notifyDataSetChanged();
            }
        });
        adapter1.data.addAll(dataDestinations);
        recyclerView.setAdapter(adapter1);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        // Picks which province's children the right list shows first: the saved province if found,
        // otherwise the first entry.
        if (province != -1) {
            for (int i = 0; i < dataDestinations.size(); i++) {
                if (province == dataDestinations.get(i).getId()) {
                    rightPosition = i;
                    break;
                }
            }

        }
        // Assumes the chosen province has a children list, since the list is added directly.
        adapter2.data.addAll(dataDestinations.get(rightPosition).getChildren());
        recyclerView2.setAdapter(adapter2);
        adapter2.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // Commits the province and city. The label reads "province-city" unless the child
                // is "全部", in which case the city is cleared to -1 and the label and cityName
                // become just the province name.
                tv_destination.setText(adapter1.data.get(destinationSelectPosition).getText() + "-" + adapter2.data.get(position).getText());
                province = adapter1.data.get(destinationSelectPosition).getId();
                cityID = adapter2.data.get(position).getId();
                if ("全部".equals(adapter2.data.get(position).getText())) {
                    cityID = -1;
                    cityName = adapter1.data.get(destinationSelectPosition).getText();
                    tv_destination.setText(adapter1.data.get(destinationSelectPosition).getText());
                } else {
                    cityName = adapter2.data.get(position).getText();

                }
                bottomSheetDialog.dismiss();
            }
        });
    }
    /**
     * Returns maxMonth + 1 dates, each one month after the previous, starting at startDate; with
     * maxMonth 2 it gives the start and the same day one and two months later. Calendar.add moves
     * the day back when a month is shorter, so a 31st can become the last day of the next month.
     */
    private Date[] getDateSource(Date startDate, int maxMonth) throws ParseException {
        Date start = startDate;
        Calendar cxCalendar = Calendar.getInstance();
        cxCalendar.setTime(start);
        List<Date> dates = new ArrayList<>();
        for (int j = 0; j <= maxMonth; j++) { //多显示了一个月
            dates.add(cxCalendar.getTime());
            cxCalendar.add(Calendar.MONTH, 1);// 逐月增加
        }
        Date[] dateSource = dates.toArray(new Date[dates.size()]);
        return dateSource;
    }

    /**
     * Banner page holder that loads each page's URL into its image view with its own loading
     * placeholder; the banner list and activity it is given are only stored.
     */
    public static class NetworkImageHolderView extends Holder<String> {
        private ImageView imageView;
        List<GetLvXingParam.DataBean.BannerBean> mBanner;
        BaseActivity mBaseActivity;

        RequestOptions mOverOptions;

        public NetworkImageHolderView(RequestOptions o, List<GetLvXingParam.DataBean.BannerBean> banner, BaseActivity act, View view) {
            super(view);
            // Uses a new RequestOptions with the loading drawable for banner images rather than
            // the grey placeholder of the activity rows.
            mOverOptions = new RequestOptions();
            mOverOptions.placeholder(R.drawable.loading_dialog_bac);
            this.mBanner = banner;
            this.mBaseActivity = act;
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(String data) {
            // Each page's data is the banner URL collected into urls in onBindViewHolder.
            Glide.with(imageView).load(data).apply(mOverOptions).into(imageView);
        }
    }

    /**
     * Marks a tab as selected: 20dp bold text with its indicator shown. It is paired with
     * unCheckedFloatBarButton on the other tab so exactly one looks selected.
     */
    public void checkedFloatBarButton(TextView tv, ImageView iv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        iv.setVisibility(View.VISIBLE);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Marks a tab as unselected: 15dp normal text with its indicator removed.
     */
    public void unCheckedFloatBarButton(TextView tv, ImageView iv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        iv.setVisibility(View.GONE);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Starts this screen with no extras; everything it shows is loaded after it opens.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HotelListNewActivity.class);
        context.startActivity(intent);
    }


    /**
     * Renders the feature dialog's rows: type 1 shows a section title and type 2 shows up to three
     * choice chips. It highlights the chips that match cur or curTag and reports taps to the
     * consumer set through setClickLitener.
     */
    public class FeatureAdapter extends BaseMultiItemQuickAdapter<FeatureItem, BaseViewHolder> implements View.OnClickListener {
        private Consumer<View> consumer;

        public FeatureAdapter(List<FeatureItem> data) {
            super(data);
            // The type numbers must match those used when the rows are built in loadData: 1 for
            // titles and 2 for chip rows.
            addItemType(2, R.layout.item_feature_tag);
            addItemType(1, R.layout.item_feature_title);

        }

        @Override
        protected void convert(BaseViewHolder helper, FeatureItem item) {

            // Item types come from the FeatureItem rows, so only the two registered types are
            // handled.
            switch (helper.getItemViewType()) {
                case 2:
                    // All three chips are hidden first because holders are recycled; a row with
                    // fewer choices would otherwise still show chips from a previous row.
                    helper.getView(R.id.tv_tag1).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv_tag2).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv_tag3).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv_tag1).setOnClickListener(this);
                    helper.getView(R.id.tv_tag2).setOnClickListener(this);
                    helper.getView(R.id.tv_tag3).setOnClickListener(this);
                    if (item.tags.size() >= 1) {
                        helper.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                        // The FeatureIDANdName itself is stored as the chip's tag, which onClick
                        // and check read back, so the chip keeps the very instance held in
                        // featureItems.
                        helper.setTag(R.id.tv_tag1, item.tags.get(0));
                        helper.setText(R.id.tv_tag1, item.tags.get(0).getName());
                        check((TextView) helper.getView(R.id.tv_tag1));

                    }
                    if (item.tags.size() >= 2) {
                        helper.getView(R.id.tv_tag2).setVisibility(View.VISIBLE);
                        helper.setTag(R.id.tv_tag2, item.tags.get(1));
                        helper.setText(R.id.tv_tag2, item.tags.get(1).getName());
                        check((TextView) helper.getView(R.id.tv_tag2));
                    }
                    if (item.tags.size() >= 3) {
                        helper.getView(R.id.tv_tag3).setVisibility(View.VISIBLE);
                        helper.setTag(R.id.tv_tag3, item.tags.get(2));
                        helper.setText(R.id.tv_tag3, item.tags.get(2).getName());
                        check((TextView) helper.getView(R.id.tv_tag3));
                    }

                    break;
                case 1:
                    helper.setText(R.id.tv_title, item.title);
                    break;

            }
        }

        public FeatureItem.FeatureIDANdName cur;
        public FeatureItem.FeatureIDANdName curTag;

        /**
         * Resets a chip to its normal look, then highlights it if its tag is the same object as
         * the selected star or the selected tag. The match is by reference, so a choice counts as
         * selected only when it is the instance held in the rows.
         */
        private void check(TextView v) {
            v.setBackgroundResource(R.drawable.bac_feature);
            v.setTextColor(getResources().getColor(R.color.c_151515));
            // The setTag call must come before check, since an untagged chip is never highlighted.
            if (v.getTag() != null && v.getTag() == cur) {
                v.setBackgroundResource(R.drawable.bac_feature_selected);
                v.setTextColor(getResources().getColor(R.color.c_ff6600));
            } else if (v.getTag() != null && v.getTag() == curTag) {
                v.setBackgroundResource(R.drawable.bac_feature_selected);
                v.setTextColor(getResources().getColor(R.color.c_ff6600));

            }

        }

        /**
         * Records the tapped choice under its kind, stars in cur and tags in curTag, before
         * handing the chip to the consumer. Any exception from the consumer is printed, so a
         * failing callback does not break the tap.
         */
        @Override
        public void onClick(View v) {
            FeatureItem.FeatureIDANdName clicked = (FeatureItem.FeatureIDANdName) v.getTag();
            if (clicked.isStar) {
                cur = clicked;
            } else {
                curTag = clicked;
            }
            // Without a consumer the tap only changes this adapter's state, and nothing is redrawn
            // until something else refreshes it.
            if (this.consumer != null) {
                try {
                    this.consumer.accept(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        public void setClickLitener(Consumer<View> consumer) {
            this.consumer = consumer;
        }
    }

    /**
     * Created in initRecyclerView; the header's clear icon and the feature dialog's clear button
     * both use this single instance.
     */
    public View.OnClickListener featureClick;

}
