/*
 * Shows a paged hotel search list that the user can narrow by destination, feature tag, star
 * rating, sort order, check-in and leave dates, and keyword. Filter options arrive in a sticky
 * HotelSearchFilterEvent. onData stores it in eventData, builds the tag row from it and redraws
 * the labels, and the panels and the calendar dialog read their choices from it. Each choice is
 * kept in a field such as destnation_id, cityID, province, tagid, starid, orderby, play_time or
 * leave_time. filter() empties the list and calls autoRefresh, whose refresh listener resets page
 * to 1 and calls load() with those fields. load() appends each returned page to ItemAdapter and
 * records purchase end times in activityTimes, which the row countdowns then overwrite tick by
 * tick.
 */
package com.bradatra.fumubang.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.DatepickActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.base.MyBaseAdapter;
import com.bradatra.fumubang.activity.eventbus_domain.HotelSearchFilterEvent;
import com.bradatra.fumubang.databinding.ActivityHotelSearchBinding;
import com.bradatra.fumubang.domain.GetLvXingParam;
import com.bradatra.fumubang.domain.HotelSearchResult;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.net.newui.calendar.HotelCalendar;
import com.bradatra.fumubang.net.newui.calendar.VerticalCalendarRecyclerView;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.newui.base.FeatureItem;
import com.bradatra.fumubang.newui.view.CountDownConsumer;
import com.bradatra.fumubang.newui.view.MyCountDownTextView;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 酒店-搜索列表
 */
public class HotelSearchActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Display name of the chosen sort option. initFilterName shows it on tvOrder unless it is
     * blank or equals 默认.
     */
    private String sortStr;
    ActivityHotelSearchBinding binding;
    ItemAdapter itemAdapter;
    /**
     * Glide options whose only setting is the grey placeholder added in onCreate; every list image
     * is loaded with them.
     */
    RequestOptions overOptions;
    /**
     * Same view as binding.tvArea, assigned in initListener; the destination panel and the area
     * clear button write the area label through it.
     */
    TextView tv_destination;
    /**
     * Search text sent to get_lvxing_list. It is set from the event's keyword and then on each
     * edit of etTitle, but a new search starts only from the keyboard's done key.
     */
    String keyword;
    /**
     * Month anchors for the calendar dialog, built by getDateSource and handed to the calendar
     * view.
     */
    private Date[] dateSource;
    String cityName;
    /**
     * Sort id sent to the server. It is null until a sort option is tapped and becomes "0" after
     * the sort clear button.
     */
    String orderby;
    /**
     * Destination id sent to the server. load() may replace it from cityID or province, and the
     * area clear button sets it to "-1".
     */
    String destnation_id;
    /**
     * Leave and check-in date strings from the launch extras, replaced once both ends are picked
     * in the calendar dialog.
     */
    String leave_time;
    String play_time;
    String is_currency;
    /**
     * City id for requests and analytics, replaced in onCreate by the value from queryCityID.
     */
    String city_id = "1";
    /**
     * Star and feature tag ids sent to the server; 0 means no choice, as the feature clear button
     * sets them.
     */
    int starid;
    int tagid;
    String tagname;
    /**
     * Next page to request. A value of 1 means the next successful response replaces the list
     * instead of appending.
     */
    int page = 1;
    /**
     * Turns false once a page comes back empty; load-more then ends with the no-more-data footer
     * and sends nothing until a later load returns items.
     */
    private boolean isHaveMore = true;
    /**
     * Last sticky filter event. It supplies the tag, star, order and destination lists, the
     * keyword and the calendar's date bounds.
     */
    HotelSearchFilterEvent eventData;
    /**
     * Selected star option and selected feature tag, null when nothing is chosen; the labels and
     * both tag highlighters compare ids against them.
     */
    public FeatureItem.FeatureIDANdName current;
    public FeatureItem.FeatureIDANdName currentTag;

    /**
     * Remaining countdown time per activity aid. load() stores each item's purchase end time here,
     * and the tick consumer overwrites it, so a rebound row resumes from the latest value.
     */
    HashMap<String, Long> activityTimes = new HashMap<>();
    CountDownConsumer consumer;
    /**
     * Index of the highlighted province row in the destination panel's left column.
     */
    int destinationSelectPosition = 0;
    /**
     * -1 means no city. Choosing the 全部 child sets it back to -1, so the province id is sent
     * instead.
     */
    int cityID = -1;// 城市ID
    /**
     * Province chosen in the destination panel, -1 when none; also used to preselect the panel's
     * left column.
     */
    int province = -1;

    /**
     * Puts four string extras on the intent, which getPar reads back under the same keys; the
     * filter lists come separately through the sticky event.
     */
    public static void start(Context context, String destnation_id, String is_currency, String leave_time, String play_time) {
        Intent starter = new Intent(context, HotelSearchActivity.class);
        starter.putExtra("destnation_id", destnation_id);
        starter.putExtra("is_currency", is_currency);
        starter.putExtra("leave_time", leave_time);
        starter.putExtra("play_time", play_time);
        context.startActivity(starter);
    }

    /**
     * Returns null instead of failing when the intent is null or lacks the extra, so callers test
     * the value with StringUtil.isnotblank.
     */
    public static String getExtraString(Intent intent, String name) {
        if (intent != null && intent.hasExtra(name)) {
            return intent.getStringExtra(name);
        }
        return null;
    }

    /**
     * Copies the launch extras into fields. A missing extra leaves its field null, and initDate
     * then shows the placeholder text.
     */
    private void getPar() {
        Intent intent = getIntent();
        destnation_id = getExtraString(intent, "destnation_id");
        is_currency = getExtraString(intent, "is_currency");
        leave_time = getExtraString(intent, "leave_time");
        play_time = getExtraString(intent, "play_time");

    }

    /**
     * Setup order matters. binding must exist before EventBus.register, because registering a
     * sticky subscriber delivers a stored HotelSearchFilterEvent at once and onData writes to
     * views. Registration must also precede initListener, which reads eventData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHotelSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        // Draws the status bar transparent above statusBarView with dark icons, and makes the
        // navigation bar white.
        ImmersionBar.with(this).statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar()
                .statusBarDarkFont(true).init();
        getPar();
        initListener();
        // city_id must be set before autoRefresh below, because the refresh listener sends it
        // through load().
        city_id = getThisActivity().queryCityID() + "";
        overOptions = new RequestOptions();
        overOptions.placeholder(new ColorDrawable(Color.parseColor("#eeeeee")));
        // Starts the first load through the refresh listener installed in initListener, so the
        // header spinner shows during it.
        binding.refreshLayout.autoRefresh();
        // Counts a list visit under the city id read above.
        UmEventHelper.umCountEventWithCityID("hotel_channel_list_visit", city_id, getAct());

    }

    /**
     * Unregisters so the bus stops holding this finished activity and stops calling onData on its
     * views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the sticky filter event at registration and on any later post. Star and tag ids are
     * parsed with Integer.parseInt, so a non-numeric id throws NumberFormatException. Destination
     * fields are copied only when the event has a non-blank city name, so an event without one
     * keeps the current destination. The last three calls redraw the filter labels, rebuild the
     * tag row and mark the tag that matches currentTag.
     */
    @Subscribe(sticky = true)
    public void onData(HotelSearchFilterEvent data) {
        eventData = data;
        if (eventData.getCurrent() != null) {
            current = eventData.getCurrent();
            starid = Integer.parseInt(current.getId());
        }
        if (eventData.getCurrentTag() != null) {
            currentTag = eventData.getCurrentTag();
            tagid = Integer.parseInt(currentTag.getId());
            tagname = currentTag.getName();
        }
        if (StringUtil.isnotblank(data.getCityName())) {
            cityName = data.getCityName();
            destnation_id = eventData.getDestnation_id();
            cityID = eventData.getCityID();
            province = eventData.getProvince();
            binding.tvArea.setText(cityName);
        }
        initFilterName();
        initFeatureTags();
        initTagState();
    }

    /**
     * 设置tags
     */
    private void initFeatureTags() {

        // Clears the row first, so a repeated event does not duplicate tags. Each TextView carries
        // a FeatureIDANdName as its view tag and sends clicks to onClick's tv_item_tag case.
        // initTagState relies on each inflated root holding this TextView as its first child.
        binding.llTags.removeAllViews();
        for (GetLvXingParam.DataBean.TagListBean tag : eventData.getTag_list()) {
            View view = View.inflate(getThisActivity(), R.layout.item_search_tag, null);
            TextView tvItemTag = view.findViewById(R.id.tv_item_tag);
            FeatureItem.FeatureIDANdName feature = new FeatureItem.FeatureIDANdName(tag.getId(), tag.getTag_name(), true);
            tvItemTag.setText(tag.getTag_name());
            tvItemTag.setTag(feature);
            tvItemTag.setOnClickListener(this);
            binding.llTags.addView(view);
        }


    }


    /**
     * Wires every listener and the result adapter. It runs once from onCreate and reads eventData,
     * which the sticky event fills during registration.
     */
    private void initListener() {
        // Shared by every row countdown. Each tick stores the remaining milliseconds under the
        // activity id, so ItemAdapter can restart a rebound row from that point.
        consumer = new CountDownConsumer() {
            @Override
            public void onTick(String activityId, long millisUntilFinished) {
                activityTimes.put(activityId, millisUntilFinished);

            }
        };
        // Pull-to-refresh and autoRefresh both land here. Resetting page to 1 makes the next
        // successful load replace the list instead of appending.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                load();
            }
        });
        binding.tvSearchCityClear.setOnClickListener(this);
        binding.llCalendar.setOnClickListener(this);
        binding.vArea.setOnClickListener(this);
        // Shows the dates from the launch extras until the calendar dialog changes them.
        initDate();
        // keyword is assigned directly because the TextWatcher is only added further down and does
        // not see this setText.
        if (StringUtil.isnotblank(eventData.getKeyword())) {
            keyword = eventData.getKeyword();
            binding.etTitle.setText(eventData.getKeyword());
        }
        tv_destination = binding.tvArea;
        binding.tvSearchOrderClear.setOnClickListener(this);
        binding.llArea.setOnClickListener(this);
        // Checking isHaveMore first avoids a request once an empty page has come back; the footer
        // shows the no-more-data state instead.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                if (!isHaveMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                load();
            }
        });

        // Keeps keyword equal to the box's text after every edit. The search itself runs only from
        // the done key, through filter().
        binding.etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
            }
        });
        //输入法的完成键触发搜索
        binding.etTitle.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // On the done action this hides the keyboard and restarts the list with the current
        // keyword. Returning true consumes that action, and any other action falls through to the
        // default handling.
        binding.etTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binding.etTitle.getWindowToken(), 0);
                    filter();
                    return true;
                }
                return false;
            }
        });
        binding.llFeature.setOnClickListener(this);
        binding.llStart.setOnClickListener(this);
        binding.llOrder.setOnClickListener(this);
        binding.vFeatureArea.setOnClickListener(this);
        binding.vOrderArea.setOnClickListener(this);
        binding.flBack.setOnClickListener(this);
        binding.flCityClose.setOnClickListener(this);
        binding.flSearchOrderClose.setOnClickListener(this);
        binding.flClose.setOnClickListener(this);
        // The adapter starts with an empty list. load() then edits the list returned by getData()
        // and calls notifyDataSetChanged.
        itemAdapter = new ItemAdapter(new ArrayList<HotelSearchResult.DataBean.ListBean>());
        binding.rvList.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        binding.rvList.setAdapter(itemAdapter);
        // Logs a click event with the city id and the item's aid, then opens the hotel detail with
        // that aid and ticket type. position indexes getData(), the same list load() fills.
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotelSearchResult.DataBean.ListBean server = itemAdapter.getData().get(position);
                HashMap<String, String> um = UmEventHelper.getParWithCityID(queryCityID() + "");
                um.put("aid", server.getAid());
                UmEventHelper.umCountEvent("hotel_channel_list_act", um, getAct());
                UIHelper.hotelGoToActivityDetail(server.getAid(), server.getTicket_type() + "", getThisActivity(), "hotel_channel_list_act");
            }
        });
        itemAdapter.notifyDataSetChanged();
    }



    /**
     * Shows the dates without the year: for a yyyy-MM-dd string, substring(5) keeps MM-dd. A null
     * or blank value shows 请选择 instead, and any non-blank value needs at least five characters.
     */
    private void initDate() {
        if (StringUtil.isnotblank(leave_time)) {
            binding.tvLeaveDate.setText(leave_time.substring(5));
        } else {
            binding.tvLeaveDate.setText("请选择");
        }

        if (StringUtil.isnotblank(play_time)) {
            binding.tvStartDate.setText(play_time.substring(5));
        } else {
            binding.tvStartDate.setText("请选择");
        }


    }

    /**
     * Requests one page with every current filter plus the device location from RootApp. Refresh
     * and load-more share this method: only page 1 clears the list, and each success advances
     * page. Example: a refresh loads page 1, clears the list, appends the results and sets page to
     * 2; a load-more then requests page 2 and appends. On error page stays the same, so the next
     * try asks for the same page.
     */
    @Override
    protected void load() {
        super.load();
        // Hides the destination panel's empty-data message, which initDestination shows.
        binding.tvMsg.setVisibility(View.GONE);
        // The destination sent to the server is rebuilt from cityID and province whenever either
        // is set, so a destnation_id from the intent or event is overwritten then. For example,
        // province 5 with cityID -1 sends "5". With both unset, the current destnation_id is kept.
        if (cityID == -1 && province != -1) {
            //省份ID
            destnation_id = province + "";
        } else if (cityID != -1) {
            //城市ID
            destnation_id = cityID + "";
        }
        // AutoDispose ends the subscription with the activity's lifecycle scope, so the callbacks
        // below, which touch binding, stop running once the activity is torn down.
        RetrofitUtil.getFmbApiService()
                .get_lvxing_list(destnation_id, orderby, is_currency, city_id, page, leave_time, play_time, tagid, tagname, starid,
                        RootApp.getRootApp().getLocationLongitude(), RootApp.getRootApp().getLocationLat(), keyword)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<HotelSearchResult>() {
                    @Override
                    public void onError(String msg) {
                        // Both finish calls stop whichever spinner, refresh or load-more, started
                        // this request.
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(HotelSearchResult result) {
                        if (page == 1) {
                            itemAdapter.getData().clear();
                        }
                        page += 1;
                        // An empty page sets isHaveMore to false. Each item's purchase end time is
                        // then stored under its aid, replacing any older tick value, so rows from
                        // this page start from the server value.
                        isHaveMore = !result.getData().getList().isEmpty();
                        for (HotelSearchResult.DataBean.ListBean server : result.getData().getList()) {
                            activityTimes.put(server.getAid(), server.getPurchase_end_time());
                        }
                        itemAdapter.getData().addAll(result.getData().getList());
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        // tvPageMsg depends on the whole list, not on this page, being empty.
                        if (itemAdapter.getData().size() <= 0) {
                            binding.tvPageMsg.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvPageMsg.setVisibility(View.GONE);
                        }
                        itemAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Fills the shared feature panel with either star options (isStar true) or feature tags.
     * Choices made here only change the fields and the highlight; the list reloads when the
     * confirm button calls filter(). The clear button's view tag stores isStar, so onClick knows
     * which selection to reset.
     */
    public void showSearchFeature(boolean isStar) {
        // 1为星级  0为特色
        if (isStar) {
            binding.tvFeatureTitle.setText("星级");
        } else {
            binding.tvFeatureTitle.setText("特色");
        }
        binding.rvSearchFeature.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        List<FeatureItem> fs = new ArrayList<>();
        if (isStar) {

            if (eventData.getStar_list() != null && eventData.getStar_list().size() > 0) {

                // Each group returned by groupArrayList becomes one type-2 row, which
                // FeatureAdapter draws as up to three option cells.
                for (ArrayList<GetLvXingParam.DataBean.StarListBean> tags : HotelListNewActivity.groupArrayList(eventData.getStar_list(), 3)) {
                    List<FeatureItem.FeatureIDANdName> strings = new ArrayList<>();
                    for (GetLvXingParam.DataBean.StarListBean rags : tags) {
                        strings.add(new FeatureItem.FeatureIDANdName(rags.getId(), rags.getName(), true));
                    }
                    fs.add(new FeatureItem(2, null, strings));
                }

            }

        } else {
            if (eventData.getTag_list() != null && eventData.getTag_list().size() > 0) {
                for (ArrayList<GetLvXingParam.DataBean.TagListBean> tags : HotelListNewActivity.groupArrayList(eventData.getTag_list(), 3)) {
                    List<FeatureItem.FeatureIDANdName> strings = new ArrayList<>();
                    for (GetLvXingParam.DataBean.TagListBean rags : tags) {
                        // Tag entries are built without the third argument that star entries pass;
                        // the click handler below tells the two kinds apart by the clicked entry's
                        // isStar flag.
                        strings.add(new FeatureItem.FeatureIDANdName(rags.getId(), rags.getTag_name()));
                    }
                    fs.add(new FeatureItem(2, null, strings));
                }

            }
        }


        FeatureAdapter featureAdapter = new FeatureAdapter(fs);
        if (isStar) {
            // Seeding cur with the current selection makes the panel open with that option already
            // marked.
            featureAdapter.cur = current;
        } else {
            featureAdapter.cur = currentTag;
        }
        binding.tvSearchFeatureClear.setTag(isStar);
        // FeatureAdapter.onClick has already set cur to the clicked entry before this runs. A star
        // choice updates only starid and current. A tag choice also updates tagname and redraws
        // the tag row through initTagState, because that row marks by currentTag.
        featureAdapter.setClickLitener(new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                FeatureItem.FeatureIDANdName tag = (FeatureItem.FeatureIDANdName) view.getTag();
                if (tag.isStar) {
                    starid = Integer.parseInt(tag.getId());
                    current = tag;
                    featureAdapter.cur = tag;
                } else {
                    tagid = Integer.parseInt(tag.getId());
                    tagname = tag.getName();
                    currentTag = tag;
                    featureAdapter.cur = tag;
                    initTagState();
                }
                featureAdapter.notifyDataSetChanged();

            }
        });
        binding.tvSearchFeatureClear.setOnClickListener(this);
        binding.rvSearchFeature.setAdapter(featureAdapter);

        binding.tvFeatureConfirm.setOnClickListener(this);


        binding.rlSearchFeature.setVisibility(View.VISIBLE);
        featureAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the order panel built from eventData's order list. Unlike the feature panel, a tap
     * here stores the option's id and name, hides the panel and reloads at once.
     */
    private void showSort() {

        binding.rlSearchOrder.setVisibility(View.VISIBLE);
        SortAdapter sortAdapter = new SortAdapter(eventData.getOrder_list(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetLvXingParam.DataBean.OrderListBean tag = (GetLvXingParam.DataBean.OrderListBean) view.getTag();
                //排序方式
                orderby = tag.getId() + "";
                sortStr = tag.getName();
                binding.rlSearchOrder.setVisibility(View.GONE);
                filter();

            }
        });
        binding.rvSearchOrder.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        binding.rvSearchOrder.setAdapter(sortAdapter);
        sortAdapter.notifyDataSetChanged();

    }

    /**
     * Resets the highlight to the first province before initDestination looks up the chosen one,
     * so a panel opened with no province marks row 0.
     */
    private void destinationBottomSheet() {

        destinationSelectPosition=0;

        RecyclerView rvLevel1 = binding.rvLevel1;
        RecyclerView rvLevel2 = binding.rvLevel2;
        TextView tvMsg = binding.tvMsg;
        initDestination(rvLevel1, rvLevel2, eventData.getDestination_list(), tvMsg);

    }

    /**
     * Builds the two-column destination picker: the left column lists provinces and the right one
     * the children of the highlighted province. A null or empty list hides both columns and shows
     * a message. Tapping a province only swaps the right column. Tapping a child commits province,
     * cityID and cityName, updates the area label, closes the panel and reloads.
     */
    private void initDestination(RecyclerView rvLevel1, RecyclerView rvLevel2, List<GetLvXingParam.DataBean.DestinationListBean> data, TextView tvMsg) {


        if (data == null || data.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText("目的地数据为空");
            rvLevel1.setVisibility(View.GONE);
            rvLevel2.setVisibility(View.GONE);
            return;
        } else {
            rvLevel1.setVisibility(View.VISIBLE);
            rvLevel2.setVisibility(View.VISIBLE);
            tvMsg.setVisibility(View.GONE);

        }

        rvLevel1.setLayoutManager(new LinearLayoutManager(HotelSearchActivity.this));
        // The highlight follows the chosen province. The loop has no break, so with repeated ids
        // the last match wins; with no match it stays at the index set by the caller.
        if (province != -1) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId() == province) {
                    destinationSelectPosition = i;
                }

            }
        }

        // The highlighted province row gets orange text on white; every other row gets grey text
        // on light grey.
        MyBaseAdapter level1Adapter = new MyBaseAdapter<GetLvXingParam.DataBean.DestinationListBean>(R.layout.item_family_hotel_dialog_destination) {
            @Override
            public void onBind(MyBaseViewHolder holder, GetLvXingParam.DataBean.DestinationListBean item, int position) {
                holder.setText(R.id.tv_title, item.getText());
                TextView view = (TextView) holder.getView(R.id.tv_title);
                if (destinationSelectPosition == position) {
                    view.setTextColor(getResources().getColor(R.color.c_ff6600));
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    view.setTextColor(getResources().getColor(R.color.c_666666));
                    view.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
            }
        };
        MyBaseAdapter level2Adapter = new MyBaseAdapter<GetLvXingParam.DataBean.DestinationListBean.ChildrenBean>(R.layout.item_family_hotel_dialog_destination) {
            @Override
            public void onBind(MyBaseViewHolder holder, GetLvXingParam.DataBean.DestinationListBean.ChildrenBean item, int position) {
                TextView view = (TextView) holder.getView(R.id.tv_title);

                view.setText(item.getText());
                // A child is marked only when its id equals the committed cityID, so with cityID
                // -1 no child is marked.
                if (cityID == item.getId()) {
                    view.setTextColor(getResources().getColor(R.color.c_ff6600));
                } else {
                    view.setTextColor(getResources().getColor(R.color.c_666666));
                }

            }
        };

        // Records the tapped row, because the child click below reads the province from
        // destinationSelectPosition, then replaces the right column with that province's children.
        level1Adapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                //点击的Level1的POSITION
                destinationSelectPosition = position;
                level1Adapter.notifyDataSetChanged();
                level2Adapter.data.clear();
                //往第二栏添加数据
                level2Adapter.data.addAll(((GetLvXingParam.DataBean.DestinationListBean) level1Adapter.data.get(position)).getChildren());
                level2Adapter.notifyDataSetChanged();
            }
        });

        level1Adapter.data.addAll(data);
        rvLevel1.setAdapter(level1Adapter);

        rvLevel2.setLayoutManager(new LinearLayoutManager(HotelSearchActivity.this));
        // Picks whose children fill the right column first: the first row whose id equals
        // province, or row 0 when province is -1 or not found.
        int level1Position = 0;
        if (province != -1) {
            for (int i = 0; i < data.size(); i++) {
                if (province == data.get(i).getId()) {
                    level1Position = i;
                    break;
                }

            }
        }

        level2Adapter.data.addAll(data.get(level1Position).getChildren());
        rvLevel2.setAdapter(level2Adapter);
        level2Adapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // The label becomes the province text, a hyphen and the child text; for example,
                // province A with child B shows A-B.
                tv_destination.setText(((GetLvXingParam.DataBean.DestinationListBean) level1Adapter.data.get(destinationSelectPosition)).getText() + "-" + ((GetLvXingParam.DataBean.DestinationListBean.ChildrenBean) level2Adapter.data.get(position)).getText());
                province = ((GetLvXingParam.DataBean.DestinationListBean) level1Adapter.data.get(destinationSelectPosition)).getId();
                cityID = ((GetLvXingParam.DataBean.DestinationListBean.ChildrenBean) level2Adapter.data.get(position)).getId();
                // A child named 全部 stands for the whole province. cityID goes back to -1 so load()
                // sends the province id, and the label shows the province alone.
                if ("全部".equals(((GetLvXingParam.DataBean.DestinationListBean.ChildrenBean) level2Adapter.data.get(position)).getText())) {
                    cityID = -1;
                    cityName = ((GetLvXingParam.DataBean.DestinationListBean) level1Adapter.data.get(destinationSelectPosition)).getText();
                    tv_destination.setText(((GetLvXingParam.DataBean.DestinationListBean) level1Adapter.data.get(destinationSelectPosition)).getText());
                } else {
                    cityName = ((GetLvXingParam.DataBean.DestinationListBean.ChildrenBean) level2Adapter.data.get(position)).getText();

                }
                binding.llCity.setVisibility(View.GONE);
                filter();

            }
        });

    }


    /**
     * 过滤
     */
    private void filter() {
        // Starts a new search. The list is emptied right away so old results do not stay on screen
        // during the request, and the labels are redrawn. autoRefresh then fires the refresh
        // listener, which also sets page to 1 and calls load().
        page = 1;
        binding.tvPageMsg.setVisibility(View.GONE);
        itemAdapter.getData().clear();
        itemAdapter.notifyDataSetChanged();
        initFilterName();
        binding.refreshLayout.autoRefresh();
    }


    /**
     * 初始化筛选名称
     */
    private void initFilterName() {
        // Each label shows the current choice or its default text. initFilterColor compares
        // against those same default strings, so the texts in both methods must match.
        if (currentTag != null) {
            binding.tvFeature.setText((currentTag).getName());
        } else {
            binding.tvFeature.setText("特色");
        }

        // The star label also needs current.isStar, not just a non-null current.
        if (current != null && current.isStar) {
            binding.tvStart.setText(current.getName());
        } else {
            binding.tvStart.setText("星级");
        }
        // A blank sort name or 默认 shows the generic 排序 label, which also keeps its arrow
        // unchecked.
        if (StringUtil.isnotblank(sortStr) && !"默认".equals(sortStr)) {
            binding.tvOrder.setText(sortStr);
        } else {
            binding.tvOrder.setText("排序");
        }

        initFilterColor();
    }

    private void initFilterColor() {
        // A label equal to its default text is drawn dark with the unchecked arrow. Any other text
        // means a filter is active, drawn orange with the checked arrow. The area default is 不限,
        // the text the area clear button writes.
        if ("不限".equals(binding.tvArea.getText().toString())) {
            binding.tvArea.setTextColor(getResources().getColor(R.color.c_333333));
            binding.ivArrowArea.setImageResource(R.drawable.icon_arrow_down_unchecked);

        } else {
            binding.tvArea.setTextColor(getResources().getColor(R.color.c_ff6600));
            binding.ivArrowArea.setImageResource(R.drawable.icon_arrow_down_checked);

        }
        if ("特色".equals(binding.tvFeature.getText().toString())) {
            binding.tvFeature.setTextColor(getResources().getColor(R.color.c_333333));
            binding.ivArrowFeature.setImageResource(R.drawable.icon_arrow_down_unchecked);
        } else {
            binding.tvFeature.setTextColor(getResources().getColor(R.color.c_ff6600));
            binding.ivArrowFeature.setImageResource(R.drawable.icon_arrow_down_checked);
        }
        if ("星级".equals(binding.tvStart.getText().toString())) {
            binding.tvStart.setTextColor(getResources().getColor(R.color.c_333333));
            binding.ivArrowStart.setImageResource(R.drawable.icon_arrow_down_unchecked);
        } else {
            binding.tvStart.setTextColor(getResources().getColor(R.color.c_ff6600));
            binding.ivArrowStart.setImageResource(R.drawable.icon_arrow_down_checked);
        }
        if ("排序".equals(binding.tvOrder.getText().toString())) {
            binding.tvOrder.setTextColor(getResources().getColor(R.color.c_333333));
            binding.ivArrowOrder.setImageResource(R.drawable.icon_arrow_down_unchecked);
        } else {
            binding.tvOrder.setTextColor(getResources().getColor(R.color.c_ff6600));
            binding.ivArrowOrder.setImageResource(R.drawable.icon_arrow_down_checked);
        }
    }

    /**
     * Resets a tag-row TextView to the plain style, then marks it selected when its
     * FeatureIDANdName id equals currentTag's id. The marked view is remembered in curTag so the
     * next tag click can unmark it.
     */
    private void check(TextView curTag) {
        curTag.setBackgroundResource(R.drawable.bac_feature);
        curTag.setTextColor(Color.parseColor("#323232"));
        if (curTag.getTag() != null) {
            FeatureItem.FeatureIDANdName data = (FeatureItem.FeatureIDANdName) curTag.getTag();
            if (currentTag != null && data.getId().equals(currentTag.getId())) {
                curTag.setBackgroundResource(R.drawable.bac_feature_selected);
                this.curTag = curTag;
                curTag.setTextColor(Color.parseColor("#ff6600"));
            }
        }
    }

    /**
     * Binds one hotel result row, including a countdown whose remaining time lives in
     * activityTimes so it survives rebinding.
     */
    public class ItemAdapter extends BaseQuickAdapter<HotelSearchResult.DataBean.ListBean, BaseViewHolder> {

        public ItemAdapter(List<HotelSearchResult.DataBean.ListBean> data) {
            super(R.layout.item_hotel_new_list_activity, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotelSearchResult.DataBean.ListBean listBean) {
            String imgUrl = listBean.getBanner();
            ImageView imageView = helper.getView(R.id.iv_activity_img);
            Glide.with(getThisActivity()).load(imgUrl).apply(overOptions).into(imageView);
            helper.setText(R.id.tv_sales, "已售：" + listBean.getSell_num());

            helper.setText(R.id.tv_title, listBean.getTitle());
            helper.setText(R.id.tv_sub_title, listBean.getSub_title());
            helper.setText(R.id.tv_price, "￥" + listBean.getMin_goods_price());
            TextView view1 = helper.getView(R.id.tv_market_price);
            // Draws the market price struck through. The flag is OR-ed into the existing paint
            // flags, so rebinding a recycled view keeps it set.
            view1.setPaintFlags(view1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Unit text is 起 followed by the unit when there is one, otherwise 起 alone.
            helper.setText(R.id.tv_unit, StringUtil.isnotblank(listBean.getSell_min_price_unit()) ? "起" + listBean.getSell_min_price_unit() : "起");
            UIUtil.isGreaterThanZero(listBean.getMin_goods_price(), listBean.getMin_market_price(), view1);
            TextView viewSales = helper.getView(R.id.tv_sales);
            if (StringUtil.isBlackOr0(listBean.getSell_num())) {
                viewSales.setVisibility(View.INVISIBLE);
            } else {
                viewSales.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout = helper.getView(R.id.ll_tags);
            // Recycled rows still hold the previous item's tags, so they are removed before this
            // item's tags are added.
            linearLayout.removeAllViews();
            for (HotelSearchResult.DataBean.ListBean.TagListBean tag : listBean.getTag_list()) {
                View view = View.inflate(getThisActivity(), R.layout.item_tags, null);
                TextView viewById = view.findViewById(R.id.tv_tag_title);
                viewById.setText(tag.getTag_name());
                linearLayout.addView(view);
            }
            LinearLayout llLocation = helper.getView(R.id.ll_location);
            if (StringUtil.isnotblank(listBean.getDistance_num())) {
                llLocation.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_distance, listBean.getDistance_num());
            } else {
                // INVISIBLE rather than GONE keeps the row's layout the same with or without a
                // distance.
                llLocation.setVisibility(View.INVISIBLE);
            }
            listBean.setPurchase_end_time(1000);
            // A value stored in activityTimes for this aid takes precedence over the bean's, so
            // the countdown continues from its last tick. A value of zero hides the countdown
            // block.
            long timeLong = listBean.getPurchase_end_time();
            if (activityTimes.containsKey(listBean.getAid())) {
                timeLong = activityTimes.get(listBean.getAid());
            }
            if (timeLong == 0) {
                helper.setVisible(R.id.ll_countdown, false);
            } else {
                helper.setVisible(R.id.ll_countdown, true);
                MyCountDownTextView myCountDownTimer = helper.getView(R.id.tv_countdown);
                // The shared consumer reports each tick under this aid back into activityTimes.
                myCountDownTimer.start(timeLong, listBean.getAid(), consumer);
            }

        }

        /**
         * Stops the countdown of a row leaving the screen; its last remaining time is already in
         * activityTimes for the next bind.
         */
        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            super.onViewRecycled(holder);
            MyCountDownTextView count_textview = ((MyCountDownTextView) holder.getView(R.id.tv_countdown));
            if (count_textview != null) {
                count_textview.stop();
            }

        }


    }


    /**
     * Tag-row TextView currently drawn as selected, or null; onClick unmarks it before marking the
     * newly tapped one.
     */
    TextView curTag;

    /**
     * Draws the feature panel's rows: type 2 holds up to three option cells and type 1 a title.
     * The selected entry is kept in cur. Tapping a cell sets cur and passes the view to the
     * consumer given to setClickLitener.
     */
    public class FeatureAdapter extends BaseMultiItemQuickAdapter<FeatureItem, BaseViewHolder> implements View.OnClickListener {

        public FeatureAdapter(List<FeatureItem> data) {
            super(data);
            addItemType(2, R.layout.item_feature_tag);
            addItemType(1, R.layout.item_feature_title);
        }

        @Override
        protected void convert(BaseViewHolder holder, FeatureItem item) {

            switch (holder.getItemViewType()) {
                case 2:
                    // All three cells are hidden first, so a recycled row with fewer entries shows
                    // no stale cells. Each present entry is then made visible, tagged with its
                    // FeatureIDANdName and styled by check.
                    holder.getView(R.id.tv_tag1).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_tag2).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_tag3).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_tag1).setOnClickListener(this);
                    holder.getView(R.id.tv_tag2).setOnClickListener(this);
                    holder.getView(R.id.tv_tag3).setOnClickListener(this);

                    if (item.tags.size() >= 1) {
                        holder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                        holder.setTag(R.id.tv_tag1, item.tags.get(0));
                        holder.setText(R.id.tv_tag1, item.tags.get(0).getName());
                        check(holder.getView(R.id.tv_tag1));
                    }
                    if (item.tags.size() >= 2) {
                        holder.getView(R.id.tv_tag2).setVisibility(View.VISIBLE);
                        holder.setTag(R.id.tv_tag2, item.tags.get(1));
                        holder.setText(R.id.tv_tag2, item.tags.get(1).getName());
                        check(holder.getView(R.id.tv_tag2));
                    }
                    if (item.tags.size() >= 3) {
                        holder.getView(R.id.tv_tag3).setVisibility(View.VISIBLE);
                        holder.setTag(R.id.tv_tag3, item.tags.get(2));
                        holder.setText(R.id.tv_tag3, item.tags.get(2).getName());
                        check(holder.getView(R.id.tv_tag3));
                    }


                    break;
                case 1:
                    holder.setText(R.id.tv_title, item.title);
                    break;
            }

        }

        /**
         * Compares ids with cur rather than with the activity's current or currentTag, so the
         * panel shows the choice in progress.
         */
        private void check(TextView view) {
            view.setBackgroundResource(R.drawable.bac_feature);
            view.setTextColor(getResources().getColor(R.color.c_151515));
            if (view.getTag() != null) {
                FeatureItem.FeatureIDANdName data = (FeatureItem.FeatureIDANdName) view.getTag();
                if (cur != null && data.getId().equals(cur.getId())) {
                    view.setBackgroundResource(R.drawable.bac_feature_selected);
                    view.setTextColor(getResources().getColor(R.color.c_ff6600));
                }
            }

        }

        public FeatureItem.FeatureIDANdName cur;

        @Override
        public void onClick(View v) {
            // cur is set before the consumer runs, so the consumer's notifyDataSetChanged redraws
            // with the new selection. Exceptions thrown by the consumer are caught and printed
            // rather than passed up.
            cur = (FeatureItem.FeatureIDANdName) v.getTag();
            if (consumer != null) {
                try {
                    consumer.accept(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        private Consumer<View> consumer;

        public void setClickLitener(Consumer<View> consumer) {
            this.consumer = consumer;
        }
    }


    /**
     * Each row's name view carries its OrderListBean as view tag; the shared listener reads it
     * back to learn which option was tapped.
     */
    public class SortAdapter extends BaseQuickAdapter<GetLvXingParam.DataBean.OrderListBean, BaseViewHolder> {
        private View.OnClickListener onClickListener;

        public SortAdapter(List<GetLvXingParam.DataBean.OrderListBean> data, View.OnClickListener onClickListener) {
            super(R.layout.item_hotel_search_order, data);
            this.onClickListener = onClickListener;

        }

        @Override
        protected void convert(BaseViewHolder helper, GetLvXingParam.DataBean.OrderListBean listBean) {
            helper.setText(R.id.tv_sort_name, listBean.getName());
            helper.setTag(R.id.tv_sort_name, listBean);
            helper.setOnClickListener(R.id.tv_sort_name, onClickListener);

        }
    }

    /**
     * Handles every click registered with this activity, dispatching on view id. Each panel button
     * first closes the other panels through hideOther.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fl_back:
                HotelSearchActivity.super.onBackPressed();
                break;
            case R.id.fl_city_close:
            case R.id.fl_close:
            case R.id.fl_search_order_close:
                hideAll();
                break;
            case R.id.ll_area:
                UmEventHelper.umCountEventWithCityID("hotel_channel_list_condition", cityID + "", getAct());
                // hideOther leaves llCity alone for this id, so the check below toggles the area
                // panel.
                hideOther(R.id.ll_area);
                if (binding.llCity.getVisibility() == View.VISIBLE) {
                    binding.llCity.setVisibility(View.GONE);
                } else {
                    binding.llCity.setVisibility(View.VISIBLE);
                    destinationBottomSheet();
                }
                break;
            case R.id.ll_calendar:
                hideAll();
                calendar();
                break;
            case R.id.ll_feature:
                // hideOther also hides the shared feature panel for this id, so the check below
                // finds it hidden and rebuilds it in feature mode; the star button does the same
                // in star mode.
                hideOther(R.id.ll_feature);
                if (binding.rlSearchFeature.getVisibility() == View.VISIBLE) {
                    binding.rlSearchFeature.setVisibility(View.GONE);
                } else {
                    binding.rlSearchFeature.setVisibility(View.VISIBLE);
                    showSearchFeature(false);
                    binding.tvSearchFeatureClear.setTag(false);
                }
                UmEventHelper.umCountEventWithCityID("hotel_channel_list_condition", cityID + "", getAct());
                break;
            case R.id.ll_order:
                // hideOther leaves the order panel alone for this id, so this toggles it.
                hideOther(R.id.ll_order);
                if (binding.rlSearchOrder.getVisibility() == View.VISIBLE) {
                    binding.rlSearchOrder.setVisibility(View.GONE);
                } else {
                    showSort();
                }
                UmEventHelper.umCountEventWithCityID("hotel_channel_list_condition", cityID + "", getAct());
                break;
            case R.id.ll_start:
                hideOther(R.id.ll_start);
                if (binding.rlSearchFeature.getVisibility() == View.VISIBLE) {
                    binding.rlSearchFeature.setVisibility(View.GONE);
                } else {
                    binding.rlSearchFeature.setVisibility(View.VISIBLE);
                    showSearchFeature(true);
                    binding.tvSearchFeatureClear.setTag(true);
                }
                UmEventHelper.umCountEventWithCityID("hotel_channel_list_condition", cityID + "", getAct());
                break;
            // The panel's choices are already in the fields; confirming only closes the panel and
            // reloads.
            case R.id.tv_feature_confirm:
                binding.rlSearchFeature.setVisibility(View.GONE);
                filter();
                break;
            case R.id.tv_item_tag:
                // currentTag is switched before the old curTag is rechecked, so that view loses
                // its mark unless it is the one tapped again. The tapped view is then checked and
                // marked.
                currentTag = (FeatureItem.FeatureIDANdName) v.getTag();
                if (curTag != null) {
                    check(curTag);
                }
                curTag = (TextView) v;
                tagid = Integer.parseInt(currentTag.getId());
                tagname = currentTag.getName();

                if (curTag != null) {
                    check(curTag);
                }
                filter();

                break;

            // Resets all destination state. load() sends destnation_id "-1" because cityID and
            // province are both -1 now.
            case R.id.tv_search_city_clear:
                binding.llCity.setVisibility(View.GONE);
                cityID = -1;
                province = -1;
                destnation_id = "-1";
                cityName = "";
                tv_destination.setText("不限");
                filter();
                break;
            case R.id.tv_search_feature_clear:
                // The view tag holds true when the panel shows stars and false when it shows
                // feature tags, and the matching selection is cleared. initTagState then unmarks
                // the tag row.
                boolean stat = (boolean) v.getTag();
                if (stat) {

                    starid = 0;
                    current = null;
                } else {
                    tagid = 0;
                    tagname = "";
                    currentTag = null;
                }
                initTagState();
                binding.rlSearchFeature.setVisibility(View.GONE);
                filter();
                break;
            case R.id.tv_search_order_clear:
                // Resets sorting to id "0" and the first order entry's name, which needs a
                // non-empty order list.
                binding.rlSearchOrder.setVisibility(View.GONE);
                orderby = "0";
                sortStr = eventData.getOrder_list().get(0).getName();
                filter();
                break;
            // Tapping the dimmed area outside a panel closes that panel alone.
            case R.id.v_area:
                binding.llCity.setVisibility(View.GONE);
                break;
            case R.id.v_feature_area:
                binding.rlSearchFeature.setVisibility(View.GONE);
                break;
            case R.id.v_order_area:

                binding.rlSearchOrder.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Re-applies check to every tag-row TextView. Each child of llTags must be a FrameLayout whose
     * first child is that TextView, as initFeatureTags inflates it.
     */
    private void initTagState() {
        for (int i = 0; i < binding.llTags.getChildCount(); i++) {
            FrameLayout tag = (FrameLayout) binding.llTags.getChildAt(i);
            TextView tv_tag = (TextView) tag.getChildAt(0);
            check(tv_tag);
        }
    }

    /**
     * Closes all three panels, as done before the calendar dialog opens.
     */
    private void hideAll() {
        binding.llCity.setVisibility(View.GONE);
        binding.rlSearchFeature.setVisibility(View.GONE);
        binding.rlSearchOrder.setVisibility(View.GONE);

    }

    /**
     * Closes the panels that should not stay open beside the one for the given id. ll_area keeps
     * the area panel and ll_order keeps the order panel so their buttons can toggle them;
     * ll_feature and ll_start close all three.
     */
    private void hideOther(int id) {
        switch (id) {
            case R.id.ll_area:
                binding.rlSearchFeature.setVisibility(View.GONE);
                binding.rlSearchOrder.setVisibility(View.GONE);
                break;
            case R.id.ll_feature:
                binding.llCity.setVisibility(View.GONE);
                binding.rlSearchFeature.setVisibility(View.GONE);
                binding.rlSearchOrder.setVisibility(View.GONE);
                break;
            case R.id.ll_order:
                binding.llCity.setVisibility(View.GONE);
                binding.rlSearchFeature.setVisibility(View.GONE);
                break;
            case R.id.ll_start:
                binding.llCity.setVisibility(View.GONE);
                binding.rlSearchFeature.setVisibility(View.GONE);
                binding.rlSearchOrder.setVisibility(View.GONE);
                break;
            case R.id.v_area:
                binding.llCity.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Returns monthRange + 1 dates, starting at startdate and moving one month at a time.
     * Calendar.add clamps the day to the month's length, and the next step starts from the clamped
     * value: a start on day 31 gives day 30 after a 30-day month and stays on day 30 after that.
     * For example, monthRange 2 gives three dates.
     */
    private Date[] getDateSource(Date startdate, int monthRange) throws ParseException {
        Calendar instance = Calendar.getInstance();
        instance.setTime(startdate);
        List<Date> dates = new ArrayList<>();
        for (int i = 0; i <= monthRange; i++) {
            dates.add(instance.getTime());
            instance.add(Calendar.MONTH, 1);
        }
        return dates.toArray(new Date[dates.size()]);
    }

    /**
     * Opens the date-range dialog. The month grid starts from the event's start date string and
     * spans the count returned by DatepickActivity.calMaxMonth for the two event dates. Picking
     * dates updates the fields and the confirm button; only confirm closes the dialog, redraws the
     * date labels and reloads.
     */
    private void calendar() {

        String endDate = eventData.getEndDate();
        String beginDate = eventData.getStartDate();
        BaseBottomDialog bottomView = new BaseBottomDialog(this, R.layout.dialog_hotel_index_calendar);
        bottomView.show();
        VerticalCalendarRecyclerView myCalendar = bottomView.getContentView().findViewById(R.id.myCalendar);
        Date startDate = StringUtil.parseDateyyyyMMdd(endDate);
        Date endDateS = StringUtil.parseDateyyyyMMdd(beginDate);
        int range = DatepickActivity.calMaxMonth(startDate, endDateS);
        TextView tv_date_start = bottomView.getContentView().findViewById(R.id.tv_date_start);
        TextView tv_date_leave = bottomView.getContentView().findViewById(R.id.tv_date_leave);
        TextView tv_calendar_confirm = bottomView.getContentView().findViewById(R.id.tv_calendar_confirm);

        try {
            dateSource = getDateSource(endDateS, range);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        myCalendar.setDateSelector(new HotelCalendar.DateSelector() {
            @Override
            public void dateSelect(Date from, Date to) {
                String fromS = "";
                String toS = "";
                if (from != null) {
                    fromS = StringUtil.formateDate(from);
                }
                if (to != null) {
                    toS = StringUtil.formateDate(to);
                }
                // from is the check-in date and to is the leave date. These fields change once
                // both are chosen, but the list is reloaded only when the confirm button is
                // pressed.
                if (StringUtil.isnotblank(fromS) && StringUtil.isnotblank(toS)) {
                    play_time = fromS;
                    leave_time = toS;
                }
                initCalendarButton(tv_calendar_confirm, fromS, toS, tv_date_start, tv_date_leave);
            }

            @Override
            public void onClick(View view, float v, float v1) {

            }

            @Override
            public void unavailable() {

            }
        });
        // Ignores taps until initCalendarButton has tagged the button "1"; then it closes the
        // dialog, shows the new dates on the bar and reloads with them.
        tv_calendar_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                // "1" 表示已选好入住和离店日期
                if ("1".equals(tag)) {
                    bottomView.getBottomSheetDialog().dismiss();
                    initDate();
                    filter();
                }

            }
        });
        // Every date is clickable and valid, and no price, scheme or holiday text is shown.
        myCalendar.setDateChecker(new HotelCalendar.DateChecker() {
            @Override
            public boolean canClick(String date) {
                return true;

            }

            @Override
            public boolean isValidDate(String data) {
                return true;
            }

            @Override
            public boolean endDateCanClick(String date) {
                return true;
            }

            @Override
            public String queryDayPrice(String date) {
                return null;
            }

            @Override
            public boolean queryDateStatues(String date) {
                return true;
            }

            @Override
            public String queryScheme(String date) {
                return null;
            }

            @Override
            public String queryHoliday(String date) {
                return null;
            }
        });


        // The month list is set after the selector and checker are attached, and the view then
        // scrolls to the chosen date.
        myCalendar.setDates(dateSource);
        myCalendar.refreshAndGoToChosenDate();
    }

    /**
     * Resets the confirm tag to "0", then shows each chosen date through StringUtil.dateToWeek, or
     * 未选择 in grey. Only when both dates are present does the button turn active, read 确认N晚 with N
     * from StringUtil.daysBetween, and get the tag "1" that the confirm listener requires.
     */
    private void initCalendarButton(TextView tv_calendar_confirm, String fromS, String toS, TextView tv_date_start, TextView tv_date_leave) {
        tv_calendar_confirm.setTag("0");

        if (StringUtil.isnotblank(fromS)) {
            tv_date_start.setText(StringUtil.dateToWeek(fromS));
            tv_date_start.setTextColor(Color.parseColor("#151515"));
        } else {
            tv_date_start.setTextColor(Color.parseColor("#cecece"));
            tv_date_start.setText("未选择");
        }
        if (StringUtil.isnotblank(toS)) {
            tv_date_leave.setText(StringUtil.dateToWeek(toS));
            tv_date_leave.setTextColor(Color.parseColor("#151515"));
        } else {
            tv_date_leave.setText("未选择");
            tv_date_leave.setTextColor(Color.parseColor("#cecece"));
        }

        if (StringUtil.isnotblank(fromS) && StringUtil.isnotblank(toS)) {
            tv_calendar_confirm.setBackgroundResource(R.drawable.bac_product_buy);
            tv_calendar_confirm.setText("确认" + StringUtil.daysBetween(fromS, toS) + "晚");
            tv_calendar_confirm.setTag("1");
        } else {
            tv_calendar_confirm.setBackgroundResource(R.drawable.bac_product_buy_disabled);
            tv_calendar_confirm.setText("确定");

        }
    }
}
