/*
 * Shows a family-hotel landing screen as one RecyclerView. Row 0 is a header with a banner, date,
 * destination and presale filters, weekend tags and search. Row 1 is a tab bar for recommended or
 * hot activities, and the rows after it are activity cards. loadData fetches the page once and
 * keeps it in familyHotelData; tab clicks rebuild the cards from that copy, and load-more pages
 * through a second endpoint keyed by activityType. The date and destination bottom sheets set
 * checkInDate, province, cityID and cityName, which the header's hotel search hands on.
 */
package com.bradatra.fumubang.activity.familyHoltel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
import com.bradatra.fumubang.activity.DestinationActivityListActivity;
import com.bradatra.fumubang.activity.DestinationListActivity;
import com.bradatra.fumubang.activity.DestinationProductListActivity;
import com.bradatra.fumubang.activity.SearchActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.MyBaseAdapter;
import com.bradatra.fumubang.activity.base.MyListBaseActivity;
import com.bradatra.fumubang.domain.DestinaionListData;
import com.bradatra.fumubang.domain.FamilyHotelActivityMoreData;
import com.bradatra.fumubang.domain.FamilyHotelData;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.datepicker.DayPickerView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as date selecter and date checker for the picker built in dateSelectorBottomSheet, and as
 * click listener for both copies of the tab bar. page, pageSize, isHaveMore and page(...) used
 * here come from MyListBaseActivity.
 */
public class FamilyHotelActivity extends MyListBaseActivity implements View.OnClickListener, EggCalendar.DateSelecter, EggCalendar.DateChecker {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Views of the pinned tab bar (float_bar) that sits outside the list; they mirror the tab row
     * at position 1 and get their tag in onBindViewHolder.
     */
    public ImageView iv_recommend;
    public LinearLayout ll_recommend;
    public TextView tv_hot;
    public ImageView iv_hot;
    public LinearLayout ll_hot;
    /**
     * Response from loadData, kept for the life of the screen: tab switches rebuild cards from its
     * lists, and the destination sheet stores its fetched list and will_date back into it.
     */
    FamilyHotelData familyHotelData;
    /**
     * Presale filter, flipped by the header toggle; sent as "1" or "0" with the page and
     * destination requests and passed on by hotel search.
     */
    boolean presell = true;
    /**
     * Months offered by the date picker, rebuilt on each open by getDateSource(6).
     */
    private Date[] dateSource;
    /**
     * Chosen check-in date as formatted text: set from show_date on load, from the picker, or to
     * "" for no date limit. It is compared with will_date to decide whether the destination list
     * must be fetched again.
     */
    String checkInDate;
    /**
     * Cleared by each successful load; the header binding wires its listeners only while this is
     * false and then sets it, so later binds of row 0 do not repeat that work.
     */
    boolean isInit;
    ImageView iv_presell;
    /**
     * Holds whichever sheet was opened last, date or destination; callbacks dismiss through this
     * field.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Presell value that the cached destination list was fetched with; it changes only after a
     * successful fetch, so a failed fetch is retried on the next open.
     */
    boolean curPresell = true;
    /**
     * Pinned tab bar that the scroll listener shows over the list.
     */
    FrameLayout float_bar;
    /**
     * Header views captured on the first header binding so the picker and destination callbacks
     * can update them; null until row 0 has been bound.
     */
    TextView tv_date;
    TextView tv_destination;
    /**
     * Selected tab: 1 for the recommended (choice) list, 2 for the hot list; sent with every
     * load-more request.
     */
    int activityType = 1;
    /**
     * Current time text taken in onCreate; isValidDate compares picker dates against it.
     */
    String today;
    /**
     * Index of the highlighted row in the destination sheet's first-level list; reset to 0 on each
     * open.
     */
    int destinationSelectPosition = 0;
    private boolean isFirstInit;
    /**
     * City chosen in the destination sheet; -1 means none, or the whole province when the "全部"
     * entry was picked.
     */
    int cityID = -1;
    /**
     * City id read from preferences (default 1) and sent with every request here; it is separate
     * from cityID.
     */
    int cityid;
    /**
     * Province chosen in the destination sheet, -1 when none; used to preselect the sheet's rows.
     */
    int province = -1;
    /**
     * Name passed on by hotel search: the city name, the province name for "全部", or "" for no
     * limit.
     */
    String cityName;
    /**
     * 列表item加载默认图片
     */
    RequestOptions overOptions;

    public TextView tv_recommend;

    /**
     * Binds views, wires the pinned bar buttons to this activity, prepares paging and makes the
     * only loadData call. The pinned buttons' tags are set later, when the list's tab row is
     * bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_hotel);
        ButterKnife.bind(this);
        // Gives the title bar a top margin for the status bar and uses dark status and navigation
        // icons.
        ImmersionBar.with(this).titleBarMarginTop(rlTitleBar).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        float_bar = findViewById(R.id.float_bar);
        ll_recommend = findViewById(R.id.ll_recommend);
        tv_recommend = findViewById(R.id.tv_recommend);
        iv_recommend = findViewById(R.id.iv_recommend);
        tv_hot = findViewById(R.id.tv_hot);
        iv_hot = findViewById(R.id.iv_hot);
        ll_hot = findViewById(R.id.ll_hot);
        ll_recommend.setOnClickListener(this);
        ll_hot.setOnClickListener(this);
        today = StringUtil.getCurrentTime();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cityid = PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1);
        overOptions = new RequestOptions();
        // Cards show a #eeeeee fill while their image loads.
        overOptions.placeholder(new ColorDrawable(Color.parseColor("#eeeeee")));
        initRecyclerView();
        // The first load-more request asks for page 2, because loadData has already filled the
        // list before it; tab switches reset page to 2 as well.
        page = 2;
        pageSize = 20;
        loadData();
    }

    MyAdapter adapter;

    /**
     * Sets up the vertical list with the adapter instance that loadData, loadMore and onClick all
     * fill, and hooks the pinned bar and load-more to it.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off; the list only grows by load-more or is rebuilt by tab clicks.
        refreshLayout.setEnableRefresh(false);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition >= 1) {
                        float_bar.setVisibility(View.VISIBLE);
                    } else {
                        float_bar.setVisibility(View.GONE);
                    }
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With isHaveMore false the footer shows no more data and no request is sent; tab
                // clicks set isHaveMore back to true.
                if (!isHaveMore) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadMore();
                }
            }
        });
    }

    /**
     * Requests the page data for cityid and the presell flag. On success it appends two
     * placeholder items for rows 0 and 1, whose itemType is never read because getItemViewType
     * fixes those positions, then one card per choice activity. Copying show_date into both
     * checkInDate and will_date lets the first destination sheet use the list from this response
     * without a request, and clearing isInit makes the header wire itself on its next bind.
     */
    private void loadData() {
        RetrofitUtil.getFmbApiService().lvXingHotelNew("" + cityid, presell ? "1" : "0").compose(Transformer.switchSchedulers()).subscribe(new BaseObserver<FamilyHotelData>(this) {
            @Override
            public void onError(String msg) {
                UIHelper.toast(FamilyHotelActivity.this, msg);
            }

            @Override
            public void onSuccess(FamilyHotelData data) {
                FamilyHotelActivity.this.familyHotelData = data;
                Item headItem = new Item();
                adapter.datas.add(headItem);
                Item floatBarItem = new Item();
                adapter.datas.add(floatBarItem);
                if (data != null && data.getChoice_activity() != null) {
                    for (FamilyHotelData.ChoiceActivityBean choiceActivityBean : data.getChoice_activity()) {
                        Item item = new Item();
                        item.itemType = Item.ITEM_TYPE_ACTIVITY3;
                        item.activityBean = choiceActivityBean;
                        adapter.datas.add(item);
                    }
                }
                checkInDate = data.getShow_date();
                data.setWill_date(data.getShow_date());
                isInit = false;
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the next page of the current tab's list (activityType) for cityid. A non-empty
     * result passes its pager to page(...) and appends cards after the existing ones; an empty
     * list leaves page unchanged. The footer is closed in both cases, and marked failed on error.
     */
    private void loadMore() {
        RetrofitUtil.getFmbApiService().travelHotelActivity("" + activityType, "" + page, "" + pageSize, "" + cityid).compose(Transformer.switchSchedulers()).subscribe(new BaseObserver<FamilyHotelActivityMoreData>() {
            @Override
            public void onError(String msg) {
                UIHelper.toast(FamilyHotelActivity.this, msg);
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(FamilyHotelActivityMoreData familyHotelActivityMoreData) {
                if (familyHotelActivityMoreData.getList() != null && familyHotelActivityMoreData.getList().size() > 0) {
                    page(familyHotelActivityMoreData.getPager().getTotal(), familyHotelActivityMoreData.getPager().getPage(), familyHotelActivityMoreData.getPager().getPage_size());
                    for (int i = 0; i < familyHotelActivityMoreData.getList().size(); i++) {
                        Item item = new Item();
                        item.itemType = Item.ITEM_TYPE_ACTIVITY3;
                        item.activityBean = familyHotelActivityMoreData.getList().get(i);
                        adapter.datas.add(item);
                    }
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_hot:
                // The tag exists only once the tab row has been bound, which happens after
                // loadData adds items.
                MyAdapter.FloatBarViewHolder hot_holder = (MyAdapter.FloatBarViewHolder) view.getTag();
                unCheckedFloatBarButton(hot_holder.tv_recommend, hot_holder.iv_recommend);
                checkedFloatBarButton(hot_holder.tv_hot, hot_holder.iv_hot);
                unCheckedFloatBarButton(tv_recommend, iv_recommend);
                checkedFloatBarButton(tv_hot, iv_hot);
                // Scrolls to the tab row so the refreshed cards are seen from their start.
                recyclerView.scrollToPosition(1);
                if (activityType != 2) {
                    // subList keeps items 0 and 1, header and tab row, and drops every card.
                    adapter.datas = adapter.datas.subList(0, 2);
                    page = 2;
                    if (familyHotelData.getHot_activity() != null) {
                        for (int i = 0; i < familyHotelData.getHot_activity().size(); i++) {
                            Item item = new Item();
                            item.itemType = Item.ITEM_TYPE_ACTIVITY3;
                            item.activityBean = familyHotelData.getHot_activity().get(i);
                            adapter.datas.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                activityType = 2;
                isHaveMore = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                break;
            case R.id.ll_recommend:
                MyAdapter.FloatBarViewHolder rec_holder = (MyAdapter.FloatBarViewHolder) view.getTag();
                unCheckedFloatBarButton(rec_holder.tv_hot, rec_holder.iv_hot);
                checkedFloatBarButton(rec_holder.tv_recommend, rec_holder.iv_recommend);
                unCheckedFloatBarButton(tv_hot, iv_hot);
                checkedFloatBarButton(tv_recommend, iv_recommend);
                recyclerView.scrollToPosition(1);
                if (activityType != 1) {
                    adapter.datas = adapter.datas.subList(0, 2);
                    page = 2;
                    if (familyHotelData.getChoice_activity() != null) {
                        for (int i = 0; i < familyHotelData.getChoice_activity().size(); i++) {
                            Item item = new Item();
                            item.itemType = Item.ITEM_TYPE_ACTIVITY3;
                            item.activityBean = familyHotelData.getChoice_activity().get(i);
                            adapter.datas.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                activityType = 1;
                isHaveMore = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                break;
        }
    }


    @Override
    public void dateSelect(Date date) {
        String date_str = StringUtil.formateDate(date);

        checkInDate = date_str;

        tv_date.setText(StringUtil.dateToWeek(date_str));
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public boolean isValidDate(int positionInMonth, Date date) {
        return isValidDate(date);
    }


    @Override
    public boolean isValidDate(Date date) {
        return StringUtil.formateDate(date).compareTo(today) >= 0;
    }

    /**
     * Banner page holder for ConvenientBanner; each page receives a URL string in updateUI and
     * loads it with Glide.
     */
    public static class NetworkImageHolderView extends Holder<String> {
        private ImageView imageView;
        RequestOptions mOverOptions;
        List<FamilyHotelData.BannerBean> mBanner;
        BaseActivity mBaseActivity;

        public NetworkImageHolderView(RequestOptions overOptions, List<FamilyHotelData.BannerBean> banner, BaseActivity baseActivity, View itemView) {
            super(itemView);
            // Pages use the loading drawable as placeholder while the image loads.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.loading_dialog_bac);
            mOverOptions = options;
            mBanner = banner;
            mBaseActivity = baseActivity;
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(String banner) {
            Glide.with(imageView).load(banner).apply(mOverOptions).into(imageView);
        }
    }


    /**
     * Routes a banner tap by type: "2" opens the link through UIHelper.goToBrowse with a CPS type,
     * "3" opens ArticleDetailActivity with id as news_id, and any other or blank type opens the
     * activity detail from activity and tickettype.
     */
    public void bannerJump(String type, String htmlcontent, String title, String id, String activity, String tickettype) {
        String cpsType = "";
        if (StringUtil.isnotblank(type) && type.equals("2"))// 链接
        {
            // A blank link becomes just "?from=android". The news pattern is checked before the
            // subject pattern. For example, ".../child_news/index/12/" counts as news, and
            // ".../subject/abc?x=1" matches the subject pattern up to the "?".
            String url = StringUtil.isblank(htmlcontent) ? "" : htmlcontent;
            url = url + (url.contains("?") ? "&" : "?") + "from=android";
            // 是否是专题或者资讯，CPS要根据标题来识别
            Pattern subNewsPattern = Pattern.compile("/child_news/index/\\d+/");
            Matcher subNewsMatcher = subNewsPattern.matcher(url);
            Pattern subTitlePattern = Pattern.compile("/subject/[^\\?]+");
            Matcher subTitleMatcher = subTitlePattern.matcher(url);
            if (subNewsMatcher.find()) {
                cpsType = CPSUtils.getCPSTypeSubNews(StringUtil.getArtIDFormUrl(url));
            } else if (subTitleMatcher.find()) {
                cpsType = CPSUtils.getCPSTypeSubTitle(StringUtil.getRecName(url));
            }
            UIHelper.goToBrowse(getThisActivity(), title, url, true, true, true, htmlcontent, cpsType);
        } else if (StringUtil.isnotblank(type) && type.equals("3")) {
            Intent intent = new Intent(getThisActivity(), ArticleDetailActivity.class);
            intent.putExtra("news_id", id);
            getThisActivity().startActivity(intent);
        } else {
            UIHelper.goToActivityDetail(activity, tickettype, getThisActivity(), "");
        }
    }

    /**
     * Builds a fresh date sheet on each open and keeps it in bottomSheetDialog so dateSelect can
     * dismiss it. The picker gets this activity as selecter and checker, seven months starting
     * now, and price display turned off.
     */
    private void dateSelectorBottomSheet() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_family_hotel_date_selector, null);
        TextView tv_no_date = inflate.findViewById(R.id.tv_no_date);
        tv_no_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty checkInDate stands for no date limit; it also differs from will_date,
                // so the next destination sheet fetches again.
                FamilyHotelActivity.this.checkInDate = "";
                tv_date.setText("不限日期");
                bottomSheetDialog.dismiss();
            }
        });
        // A tap on the sheet's own root closes it.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        DayPickerView dayPickerView = (DayPickerView) inflate.findViewById(R.id.dateselecter);
        dayPickerView.setIsShowPrice(false);
        // getDateSource(6) yields seven dates: now and each of the next six months.
        dateSource = getDateSource(6);
        dayPickerView.setDateSelecter(this);
        dayPickerView.setDateChecker(this);
        dayPickerView.setDates(dateSource);
        dayPickerView.refreshAndGoToChosenDate();
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.show();

    }

    /**
     * Opens the two-level destination picker. When the check-in date or presell differs from what
     * the cached list was fetched with, it shows tv_msg and requests a new list; the sheet appears
     * at once and fills when the reply arrives. Otherwise it builds from familyHotelData's list
     * with no request.
     */
    private void destinationBottomSheet() {
        isFirstInit = true;
        // Reset so that, when no row matches province, the first row is highlighted.
        destinationSelectPosition = 0;
        bottomSheetDialog = new BottomSheetDialog(this);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_family_hotel_destination, null);
        TextView tv_not_limit = inflate.findViewById(R.id.tv_not_limit);
        tv_not_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_destination.setText("不限目的地");
                // "不限目的地" puts province, city and name back to their no-limit values.
                cityID = -1;
                province = -1;
                cityName = "";
                bottomSheetDialog.dismiss();
            }
        });
        RecyclerView rv_level1 = inflate.findViewById(R.id.rv_level1);
        RecyclerView rv_level2 = inflate.findViewById(R.id.rv_level2);
        TextView tv_msg = inflate.findViewById(R.id.tv_msg);
        // will_date holds the date the cached list belongs to; after choosing no date, checkInDate
        // is "" and unequal to it, so a new list is fetched.
        if (!checkInDate.equals(familyHotelData.getWill_date()) || curPresell != presell) {
            tv_msg.setVisibility(View.VISIBLE);
            RetrofitUtil.getFmbApiService().getDestinationList("" + cityid, checkInDate, presell ? "1" : "0").compose(Transformer.switchSchedulers()).subscribe(new BaseObserver<DestinaionListData>() {
                @Override
                public void onError(String msg) {
                    tv_msg.setText("加载失败");
                }

                @Override
                public void onSuccess(DestinaionListData destinaionListData) {
                    // Cached only on success, so the next open with the same date and presell
                    // reuses this list.
                    familyHotelData.setWill_date(checkInDate);
                    familyHotelData.setDestination_list(destinaionListData.getList());
                    initDestination(rv_level1, rv_level2, destinaionListData.getList(), tv_msg);
                    curPresell = presell;
                }
            });
        } else {
            initDestination(rv_level1, rv_level2, familyHotelData.getDestination_list(), tv_msg);
        }
        bottomSheetDialog.setContentView(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();

    }


    /**
     * Fills the first-level list with provinces and the second with the highlighted province's sub
     * entries. A null or empty list shows a notice and hides both lists. Tapping a province swaps
     * the second list; tapping a sub entry stores province, cityID and cityName, updates the label
     * and closes the sheet.
     */
    private void initDestination(RecyclerView rv_level1, RecyclerView rv_level2, List<FamilyHotelData.DestinationListBean> destinationList, TextView tv_msg) {
        if (destinationList == null || destinationList.size() == 0) {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText("目的地数据为空");
            rv_level1.setVisibility(View.GONE);
            rv_level2.setVisibility(View.GONE);
            return;
        }
        rv_level1.setVisibility(View.VISIBLE);
        rv_level2.setVisibility(View.VISIBLE);
        tv_msg.setVisibility(View.GONE);
        rv_level1.setLayoutManager(new LinearLayoutManager(this));
        // Marks the row whose id equals province; with no match destinationSelectPosition stays 0.
        if (province != -1) {
            for (int i = 0; i < destinationList.size(); i++) {
                if (destinationList.get(i).getId() == province) {
                    destinationSelectPosition = i;
                }
            }
        }
        MyBaseAdapter level1Adapter = new MyBaseAdapter<FamilyHotelData.DestinationListBean>(R.layout.item_family_hotel_dialog_destination) {

            @Override
            public void onBind(MyBaseViewHolder holder, FamilyHotelData.DestinationListBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getName());
                TextView view = (TextView) holder.getView(R.id.tv_title);
                // Selected province row: orange text on white; the others grey text on #eeeeee.
                if (destinationSelectPosition == position) {
                    view.setTextColor(getResources().getColor(R.color.c_ff6600));
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    view.setTextColor(getResources().getColor(R.color.c_666666));
                    view.setBackgroundColor(Color.parseColor("#eeeeee"));
                }

            }
        };
        MyBaseAdapter level2Adapter = new MyBaseAdapter<FamilyHotelData.DestinationListBean.SubBean>(R.layout.item_family_hotel_dialog_destination) {
            @Override
            public void onBind(MyBaseViewHolder holder, FamilyHotelData.DestinationListBean.SubBean bean, int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_title);
                textView.setText(bean.getName());
                // Only the sub entry whose id equals cityID is shown in orange.
                if (cityID == bean.getId()) {
                    textView.setTextColor(getResources().getColor(R.color.c_ff6600));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.c_666666));
                }
            }
        };
        level1Adapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // destinationSelectPosition now follows the tapped row, and the sub-entry click
                // below reads it to find the province.
                destinationSelectPosition = position;
                level1Adapter.notifyDataSetChanged();
                level2Adapter.data.clear();
                level2Adapter.data.addAll(((FamilyHotelData.DestinationListBean) level1Adapter.data.get(position)).getSub());
                level2Adapter.notifyDataSetChanged();
            }
        });
        level1Adapter.data.addAll(destinationList);
        rv_level1.setAdapter(level1Adapter);

        rv_level2.setLayoutManager(new LinearLayoutManager(this));
        // p picks the province whose sub entries fill the list at first: the one matching
        // province, else row 0.
        int p = 0;
        if (province != -1) {
            for (int i = 0; i < destinationList.size(); i++) {
                if (province == destinationList.get(i).getId()) {
                    p = i;
                    break;
                }
            }
        }
        level2Adapter.data.addAll(destinationList.get(p).getSub());
        rv_level2.setAdapter(level2Adapter);

        level2Adapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // The label becomes "province-city"; a province "A" with city "B" shows as "A-B".
                tv_destination.setText(((FamilyHotelData.DestinationListBean) level1Adapter.data.get(destinationSelectPosition)).getName() + "-" + ((FamilyHotelData.DestinationListBean.SubBean) level2Adapter.data.get(position)).getName());
                province = ((FamilyHotelData.DestinationListBean) level1Adapter.data.get(destinationSelectPosition)).getId();
                cityID = ((FamilyHotelData.DestinationListBean.SubBean) level2Adapter.data.get(position)).getId();
                // The "全部" entry stands for the whole province: cityID goes to -1 and both the
                // label and cityName use the province name alone.
                if ("全部".equals(((FamilyHotelData.DestinationListBean.SubBean) level2Adapter.data.get(position)).getName())) {
                    cityID = -1;
                    cityName = ((FamilyHotelData.DestinationListBean) level1Adapter.data.get(destinationSelectPosition)).getName();
                    tv_destination.setText(((FamilyHotelData.DestinationListBean) level1Adapter.data.get(destinationSelectPosition)).getName());
                } else {
                    cityName = ((FamilyHotelData.DestinationListBean.SubBean) level2Adapter.data.get(position)).getName();
                }
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Returns i + 1 dates, starting now and stepping one calendar month each time. Calendar keeps
     * the day of month where it can; day 31 is clamped to the last day of a shorter month, and the
     * clamped day carries into later steps.
     */
    private Date[] getDateSource(int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        List<Date> datas = new ArrayList<>();
        for (int j = 0; j <= i; j++) {
            datas.add(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
        }
        return datas.toArray(new Date[datas.size()]);
    }

    /**
     * Backs the main list with datas. Position 0 is the header and 1 the tab bar, whatever items
     * hold there, and the rest are cards. onClick replaces datas with a subList view, so other
     * code must go through adapter.datas rather than keep a reference to the list.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Item> datas = new ArrayList<>();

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

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == Item.ITEM_TYPE_HEADER) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_hotel_header, parent, false);
                viewHolder = new HeadViewHolder(inflate);
            } else if (viewType == Item.ITEM_TYPE_BAR) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_hotel_float_bar, parent, false);
                viewHolder = new FloatBarViewHolder(inflate);
            } else if (viewType == Item.ITEM_TYPE_ACTIVITY3) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_hotel_activity, parent, false);
                viewHolder = new ActivityViewHolder(inflate);
                // Copied to a final local so the listener asks for the holder's position at tap
                // time, which stays right after items shift or the holder is reused.
                RecyclerView.ViewHolder finalViewHolder = viewHolder;
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = finalViewHolder.getAdapterPosition();
                        FamilyHotelData.ChoiceActivityBean activityBean = datas.get(layoutPosition).activityBean;
                        UIHelper.goToActivityDetail(activityBean.getAid() + "", activityBean.getTicket_type() + "", getThisActivity(), "");

                    }
                });
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (Item.ITEM_TYPE_HEADER == getItemViewType(position)) {
                if (familyHotelData != null) {
                    HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                    List<String> networkImages = new ArrayList<>();
                    if (familyHotelData != null && familyHotelData.getBanner() != null) {
                        for (FamilyHotelData.BannerBean banner : familyHotelData.getBanner()) {
                            networkImages.add(banner.getBanner());
                        }
                    }
                    ConvenientBanner convenientBanner = headViewHolder.convenientBanner;
                    ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
                    // Banner height is 0.41333333 of the screen width; a 1080 px wide screen gives
                    // (int) 446.4 = 446 px.
                    layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels * 0.41333333F);
                    // Pages are set again on every bind of row 0, each from the current banner
                    // URLs.
                    convenientBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            return new NetworkImageHolderView(overOptions, familyHotelData.getBanner(), getThisActivity(), itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_banner_image;
                        }
                    }, networkImages)
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            // Index i matches getBanner() because networkImages was built from
                            // that list in the same order. news_id goes in as the article id, and
                            // banner_id as the activity id.
                            FamilyHotelData.BannerBean bannerBean = familyHotelData.getBanner().get(i);
                            bannerJump(bannerBean.getType() + "", bannerBean.getPageurl(), bannerBean.getTitle(), bannerBean.getNews_id(), bannerBean.getBanner_id() + "", bannerBean.getTicket_type() + "");
                        }
                    });
                    // Pages turn every 5000 ms.
                    convenientBanner.startTurning(5000);
                    // Runs once per load: captures header views into fields for the sheets and
                    // wires every header listener. Running it again would append a second "更多"
                    // entry to the cached tag list.
                    if (!FamilyHotelActivity.this.isInit) {
                        tv_date = headViewHolder.tv_date;
                        iv_presell = headViewHolder.iv_presell;
                        tv_date.setText(StringUtil.dateToWeek(familyHotelData.getShow_date()));
                        headViewHolder.fl_presell_info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UIHelper.showInfoDialog(getThisActivity(), "预售酒店购买后需自主预约入住，实际可预约日期以预约时酒店实际房态为准", "提示");
                            }
                        });
                        headViewHolder.ll_presell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only flips the flag and its icon; the cards are not reloaded.
                                // The destination sheet and hotel search use the new value later.
                                presell = !presell;
                                if (presell) {
                                    headViewHolder.iv_presell.setImageResource(R.drawable.icon_presell_checked);
                                } else {
                                    headViewHolder.iv_presell.setImageResource(R.drawable.icon_presell_uncheck);
                                }
                            }
                        });
                        RecyclerView rv_tags = headViewHolder.rv_tags;
                        // Tags sit in a five-column grid.
                        rv_tags.setLayoutManager(new GridLayoutManager(getThisActivity(), 5));
                        // This local adapter hides the activity's adapter field inside this block.
                        MyBaseAdapter adapter = new MyBaseAdapter<FamilyHotelData.WeekendDestinationBean>(R.layout.item_faily_hotel_destination_tag) {
                            @Override
                            public void onBind(MyBaseViewHolder holder, FamilyHotelData.WeekendDestinationBean bean, int position) {
                                ((TextView) holder.getView(R.id.tv_tag)).setText(bean.getShow_name());
                            }
                        };
                        if (familyHotelData.getWeekend_destination() != null) {
                            // Appends a "更多" entry to the cached weekend list itself; its title
                            // sends the tap to the full destination list instead of a product
                            // list.
                            FamilyHotelData.WeekendDestinationBean weekendDestinationBean = new FamilyHotelData.WeekendDestinationBean();
                            weekendDestinationBean.setTitle("更多");
                            weekendDestinationBean.setShow_name("更多");
                            familyHotelData.getWeekend_destination().add(weekendDestinationBean);
                            adapter.data.addAll(familyHotelData.getWeekend_destination());
                            adapter.setClickListener(new MyBaseAdapter.ItemClick() {
                                @Override
                                public void onClick(int position) {
                                    String title = ((FamilyHotelData.WeekendDestinationBean) adapter.data.get(position)).getTitle();
                                    if ("更多".equals(title)) {
                                        DestinationListActivity.start(getThisActivity(), "weekend");
                                    } else {
                                        DestinationProductListActivity.start(getThisActivity(), title, "1", ((FamilyHotelData.WeekendDestinationBean) adapter.data.get(position)).getShow_name());
                                    }

                                }
                            });
                        }
                        tv_destination = headViewHolder.tv_destination;
                        headViewHolder.ll_destination.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                destinationBottomSheet();
                            }
                        });
                        rv_tags.setAdapter(adapter);
                        headViewHolder.ll_date.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dateSelectorBottomSheet();
                            }
                        });
                        headViewHolder.ll_search.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent mIntent = new Intent(getThisActivity(),
                                        SearchActivity.class);
                                mIntent.putExtra("isFromTravelIndex", true);
                                getThisActivity().startActivity(mIntent);
                                // Logs a search event with the current city id.
                                UmEventHelper.umCountEventWithCityID("v35_family_search", "" + getThisActivity().queryCityID(), getThisActivity());
                            }
                        });
                        headViewHolder.tv_hotel_search.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Passes the chosen date, province, cityID, cityName and presell
                                // to the result list; -1 and "" mean no limit.
                                DestinationActivityListActivity.start(getThisActivity(), "cate_all", 0, checkInDate, province, cityID, cityName, presell);
                            }
                        });
                    }
                    // Set after the full binding, so later binds of row 0 only refresh the banner.
                    isInit = true;
                }
            } else if (Item.ITEM_TYPE_BAR == getItemViewType(position)) {
                FloatBarViewHolder floatBarViewHolder = (FloatBarViewHolder) holder;
                // The holder becomes the tag of its own buttons and of the pinned bar's buttons,
                // so onClick can restyle every copy from whichever one is tapped.
                floatBarViewHolder.ll_hot.setTag(floatBarViewHolder);
                floatBarViewHolder.ll_recommend.setTag(floatBarViewHolder);
                ll_hot.setTag(floatBarViewHolder);
                ll_recommend.setTag(floatBarViewHolder);
                floatBarViewHolder.ll_hot.setOnClickListener(FamilyHotelActivity.this);
                floatBarViewHolder.ll_recommend.setOnClickListener(FamilyHotelActivity.this);
            } else {
                ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
                // Each card loads its banner with the #eeeeee placeholder from overOptions, then
                // fills title, subtitle, price and sales from the same bean.
                Glide.with(activityViewHolder.iv_activity_img).load(datas.get(position).activityBean.getBanner()).apply(overOptions).into(activityViewHolder.iv_activity_img);
                activityViewHolder.tv_title.setText(datas.get(position).activityBean.getTitle());
                activityViewHolder.tv_sub_title.setText(datas.get(position).activityBean.getSub_title());
                activityViewHolder.tv_price.setText(datas.get(position).activityBean.getMin_goods_price());
                // Sales read as "已售" followed by sell_num.
                activityViewHolder.tv_sales.setText("已售" + datas.get(position).activityBean.getSell_num());
                if (StringUtil.isnotblank(datas.get(position).activityBean.getApp_tag_text())) {
                    activityViewHolder.tag.setText(datas.get(position).activityBean.getApp_tag_text());
                    // recycled holders may have hidden the tag before
                    activityViewHolder.tag.setVisibility(View.VISIBLE);
                } else {
                    activityViewHolder.tag.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Header views, looked up once per inflated header.
         */
        public class HeadViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_search;
            LinearLayout ll_date;
            TextView tv_date;
            LinearLayout ll_destination;
            TextView tv_destination;
            TextView tv_hotel_search;
            RecyclerView rv_tags;
            ConvenientBanner convenientBanner;
            ImageView iv_presell_info;
            FrameLayout fl_presell_info;
            LinearLayout ll_presell;
            ImageView iv_presell;

            public HeadViewHolder(@NonNull View itemView) {
                super(itemView);
                ll_search = itemView.findViewById(R.id.ll_search);
                ll_date = itemView.findViewById(R.id.ll_date);
                tv_date = itemView.findViewById(R.id.tv_date);
                ll_destination = itemView.findViewById(R.id.ll_destination);
                tv_destination = itemView.findViewById(R.id.tv_destination);
                tv_hotel_search = itemView.findViewById(R.id.tv_hotel_search);
                rv_tags = itemView.findViewById(R.id.rv_tags);
                convenientBanner = itemView.findViewById(R.id.convenientBanner);
                iv_presell_info = itemView.findViewById(R.id.iv_presell_info);
                fl_presell_info = itemView.findViewById(R.id.fl_presell_info);
                ll_presell = itemView.findViewById(R.id.ll_presell);
                iv_presell = itemView.findViewById(R.id.iv_presell);
            }
        }

        public class ActivityViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_activity_img;
            TextView tv_title;
            TextView tv_sub_title;
            TextView tv_price;
            TextView tv_sales;
            TextView tag;

            public ActivityViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_activity_img = itemView.findViewById(R.id.iv_activity_img);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
                tv_price = itemView.findViewById(R.id.tv_price);
                tv_sales = itemView.findViewById(R.id.tv_sales);
                tag = itemView.findViewById(R.id.tag);
            }
        }

        /**
         * Fields are public so onClick can restyle this row's buttons through the tag.
         */
        public class FloatBarViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout ll_recommend;
            public TextView tv_recommend;
            public ImageView iv_recommend;
            public TextView tv_hot;
            public ImageView iv_hot;
            public LinearLayout ll_hot;

            public FloatBarViewHolder(@NonNull View itemView) {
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
     * Active tab style: 20 dip bold text with its indicator shown; unCheckedFloatBarButton reverts
     * to 15 dip normal text with the indicator gone.
     */
    public void checkedFloatBarButton(TextView tv, ImageView iv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        iv.setVisibility(View.VISIBLE);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void unCheckedFloatBarButton(TextView tv, ImageView iv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        iv.setVisibility(View.GONE);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Launches this screen with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FamilyHotelActivity.class);
        context.startActivity(starter);
    }

    @Override
    public String queryDayPrice(String s) {
        return null;
    }

    @Override
    public void unavailable() {

    }
}
