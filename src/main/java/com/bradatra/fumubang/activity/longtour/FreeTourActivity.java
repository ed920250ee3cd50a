/*
 * Shows one tour product in a two-page scroll box. It posts the product id from the intent and a
 * parser turns the reply into FreeTourData plus a styled price string, storing both in fields.
 * MainHandler then routes message 100 to afterLoadLongTourData, which fills the upper page through
 * initData and MyUITask.run. The lower page (itinerary, special details, notes, costs) is built by
 * Page2UILoad only once the box reports position 1, and page2IsLoad stops it from being rebuilt.
 * Scroll callbacks fade the head bar and keep the floating tab bar in step, while clicks open
 * related screens, toggle the favourite (message 101) or start date choosing after login.
 */
package com.bradatra.fumubang.activity.longtour;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.ActivityAsklistActivity;
import com.bradatra.fumubang.activity.LiveShowActivity;
import com.bradatra.fumubang.activity.TeamCustomMadeActivity;
import com.bradatra.fumubang.activity.TrafficListActivity;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.FreeTourData;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.selfview.CustomScrollView;
import com.bradatra.fumubang.selfview.ExpandableHeightGridView;
import com.bradatra.fumubang.selfview.ScrollViewBox;
import com.bradatra.fumubang.selfview.TabLayout;
import com.bradatra.fumubang.selfview.TimelineView;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DataUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.ui.FlowLayout;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own scroll callback target, the click listener for every view wired in
 * initListener plus top, and the item listener for the gv grid.
 */
public class FreeTourActivity extends BaseActivity implements ObservableScrollViewCallbacks, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Looked up by id in initView instead of bound. onScrollChanged and the scroll-select listener
     * repaint its background, so it must be set before either can run.
     */
    RelativeLayout headBar;
    /**
     * The same view as the bound scroll field (both use R.id.scroll). It is kept for registering
     * callbacks and for reading the current offset in onRestoreInstanceState.
     */
    private ObservableScrollView mScrollView;
    @BindView(R.id.scroll)
    ObservableScrollView scroll;
    @BindView(R.id.head_split)
    View headSplit;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.top)
    ImageView top;

    @BindView(R.id.fl_tab)
    LinearLayout fl_tab;
    @BindView(R.id.fl_float)
    FrameLayout fl_float;
    @BindView(R.id.bottom_scroll_view)
    CustomScrollView bottomScroll_view;
    @BindView(R.id.ll_detail_tip)
    LinearLayout llDetailTip;
    @BindView(R.id.ll_itinerary_tip)
    LinearLayout llItineraryTip;
    @BindView(R.id.ll_cost_tip)
    LinearLayout llCostTip;
    @BindView(R.id.ll_note_tip)
    LinearLayout llNoteTip;
    @BindView(R.id.scroll_box)
    ScrollViewBox scrollBox;

    @BindView(R.id.gv)
    ExpandableHeightGridView gv;
    @BindView(R.id.tv_activity_more)
    TextView tvActivityMore;

    // date select
    @BindView(R.id.ll_date_select)
    LinearLayout ll_date_select;
    @BindView(R.id.tv_traffic_more)
    TextView tv_traffic_more;
    @BindView(R.id.tv_itinerary_more)
    TextView tvItineraryMore;
    @BindView(R.id.ib_customer)
    ImageButton ibCustomer;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.rl_team_custom_made)
    RelativeLayout rl_team_custom_made;
    @BindView(R.id.rl_live_show)
    RelativeLayout rl_live_show;
    @BindView(R.id.rl_buy_ask)
    RelativeLayout rlBuyAsk;
    @BindView(R.id.button_headbar_right)
    ImageButton buttonHeadbarRight;

    @BindView(R.id.imagesLayout)
    LinearLayout imagesLayout;
    @BindView(R.id.rec_splic)
    View rec_splic;

    /**
     * Product id read from the "aid" extra. It is sent as product_id when loading, as aid to the
     * asking, live show and favourite requests, and as pid when choosing a date.
     */
    private String aid;
    /**
     * Created again by every initData. It stays null until the first reply arrives, and the
     * scroll-select listener checks for that before it posts Page2UILoad.
     */
    MyUITask myTask;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.tv_fav)
    TextView tv_fav;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    private String msg;
    /**
     * Favourite flag from the reply, where "1" means favourited. initLike draws from it, the
     * tv_fav click picks the request type from it, and after_favActivity flips it when the server
     * reports success.
     */
    private String like, bannerURL;
    private String mTitle;
    @BindView(R.id.ll_traffics)
    LinearLayout ll_traffics;
    /**
     * Set to the same fraction of screen width as the banner height, so the head bar becomes fully
     * opaque once the page has scrolled by one banner height.
     */
    private int mParallaxImageHeight;
    /**
     * Holds the list dialog from popChangeHeadImage, so that its cancel button and its list item
     * can both dismiss it.
     */
    private Dialog dialog;
    @BindView(R.id.viewpagertab)
    TabLayout viewPagerTab;
    @BindView(R.id.tv_pull_hint)
    TextView tv_pull_hint;
    @BindView(R.id.ll_hotel)
    LinearLayout ll_hotel;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.sales_info)
    TextView salesInfo;
    @BindView(R.id.sales_tip)
    TextView salesTip;
    @BindView(R.id.price_info)
    TextView price_info;
    /**
     * Written by the parser in loadLongTourData and read by initData. The parser therefore has to
     * finish before message 100 is handled.
     */
    private SpannableStringBuilder priceSpannable;
    // info
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_product_number)
    TextView tvProductNumber;
    // date
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.date1)
    TextView date1;
    @BindView(R.id.date_range)
    LinearLayout dateRange;
    @BindView(R.id.tv_date_tip)
    TextView tv_date_tip;
    @BindView(R.id.tv_week)
    WebView tv_week;
    @BindView(R.id.ll_hotel_info)
    LinearLayout llHotelInfo;

    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.split_recommend)
    View splitRecommendView;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tags)
    FlowLayout tags;

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.image_fclub)
    ImageView image_fclub;
    @BindView(R.id.week_tip)
    FrameLayout week_tip;
    @BindView(R.id.iv_address_chevron)
    ImageView ivAddressChevron;
    @BindView(R.id.iv_icon)
    TextView ivIcon;
    @BindView(R.id.tv_traffic_information)
    TextView tvTrafficInformation;
    @BindView(R.id.tv_traffic_tip)
    TextView tvTrafficTip;
    @BindView(R.id.ll_traffic_information)
    LinearLayout llTrafficInformation;
    @BindView(R.id.hScrollView)
    HorizontalScrollView hScrollView;
    @BindView(R.id.ll_activity_detail)
    LinearLayout llActivityDetail;
    @BindView(R.id.page2)
    LinearLayout page2;
    @BindView(R.id.loading)
    CircularProgressBar loading;
    @BindView(R.id.tv_loadding_text)
    TextView tvLoaddingText;
    /**
     * Full-height scaled itinerary image. trip_img first shows only a cropped top part, and the
     * tv_more_img click swaps this bitmap in.
     */
    Bitmap scaledTripBitmap;
    @BindView(R.id.tv_more_img)
    TextView tv_more_img;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.ll_free_tour_trip)
    LinearLayout ll_free_tour_trip;
    @BindView(R.id.ll_group_detail)
    LinearLayout ll_group_detail;
    @BindView(R.id.rl_trip_img)
    RelativeLayout rl_trip_img;
    @BindView(R.id.trip_img)
    ImageView trip_img;
    @BindView(R.id.tv_itinerary)
    TextView tvItinerary;
    @BindView(R.id.traffic_split)
    View traffic_split;
    @BindView(R.id.ll_mainmask)
    LinearLayout llMainmask;
    @BindView(R.id.ll_itinerary_detail)
    LinearLayout ll_itinerary_detail;
    @BindView(R.id.ll_eight_travels)
    LinearLayout ll_eight_travels;
    @BindView(R.id.ll_note)
    LinearLayout ll_note;
    @BindView(R.id.ll_cost)
    LinearLayout ll_cost;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    /**
     * lastScrollY, firstScroll and dragging hold the last values passed to onScrollChanged. They
     * are replayed when the box leaves position 1, so the head bar gets back the alpha of the
     * upper scroll.
     */
    boolean dragging;
    int lastScrollY;
    boolean firstScroll;

    /**
     * Four tab titles built by initTitle. The top click reuses them to fill the freshly inflated
     * floating tab bar.
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Placeholder options used for banner pages, hotel photos and detail images. options1 is used
     * only for the share block.
     */
    DisplayImageOptions options = createImageLoadOption(R.drawable
            .icon_loading_activity_detail);
    DisplayImageOptions options1 = createImageLoadOption(R.drawable
            .ic_comment_loadding);

    /**
     * Last parsed product. The parser sets it before the handler message arrives. Click handlers
     * that need it return early while it is null.
     */
    private FreeTourData tourInfo;
    /**
     * The same ScrollViewBox as the bound scrollBox. It is looked up separately in initView and
     * used for all listeners and programmatic scrolling.
     */
    private ScrollViewBox scroll_box;
    /**
     * Replaced by a newly inflated TabLayout on each top click. That is why its titles and click
     * listener are set again there, and why later calls always go through this field.
     */
    TabLayout viewpagertab_float;

    /**
     * dates and dateChoose are parallel lists filled in initDateRange: display text in MMDD form,
     * and the raw date value at the same index.
     */
    ArrayList<String> dates = new ArrayList<>();
    ArrayList<String> dateChoose = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tour);
        // Binding has to come before initView, because initView sizes and configures bound views
        // such as convenientBanner, gv, ibCustomer and btn_submit.
        ButterKnife.bind(this);

        initView();
        initListener();

        aid = getIntent().getStringExtra("aid");
        // Stores tracking parameters for this aid in the activity's own intent. chooseDate later
        // copies them onto the date-choosing intent.
        CPSUtils.putCPSParToIntent(getIntent(), CPSUtils.getCPSTypeActAid(aid));

        // The head bar starts fully transparent (alpha 0) over the banner. onScrollChanged raises
        // the alpha as the page scrolls.
        headBar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0f, getResources().getColor(R.color.primary)));

        mScrollView.setScrollViewCallbacks(this);

        // For a 1080 px wide screen this gives 1080 × 0.71666664 ≈ 773.99997, truncated to 773,
        // matching the banner height set in initView.
        mParallaxImageHeight = (int) ((float) getResources().getDisplayMetrics().widthPixels * 0.71666664f);

        // Must be assigned before the load reply reaches initTitle, which clears this bar and adds
        // the titles to it.
        viewpagertab_float = (TabLayout) findViewById(R.id.viewpagertab_float);
        UmEventHelper.umCountEventWithCityID("v340_Activity_open", "" + queryCityID(), getThisActivity());

        // The reply arrives later as message 100 on mainHandler. Nothing that reads tourInfo runs
        // before that.
        loadLongTourData();
    }


    /**
     * Reloads only when the new intent carries a "reload" extra. The clears in initTitle and
     * initDateRange and the removeAllViews calls in MyUITask keep a reload from stacking views on
     * top of the old ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.getExtras().containsKey("reload")){
            loadLongTourData();
        }
    }

    /**
     * Sizes the banner and the recommendation grid from screen width, and sets the initial state
     * of the customer button and the submit label.
     */
    private void initView() {
        headBar = (RelativeLayout) findViewById(R.id.headbar);
        mScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scroll_box = (ScrollViewBox) findViewById(R.id.scroll_box);
        findViewById(R.id.head_split).setVisibility(View.GONE);
        // Same ratio as mParallaxImageHeight, so banner height and fade distance stay equal.
        int h = (int) ((float) getResources().getDisplayMetrics().widthPixels * 0.71666664f);
        convenientBanner.getLayoutParams().height = h;

        // Grid height: each cell is half of (screen width − 40 dp) wide, 0.618 of that tall plus
        // 49 dp, and there are two rows plus 1 px. Example at 1080 px and density 3: (1080−120)/2
        // = 480, 480 × 0.618 = 296, 296 + 147 = 443, and 443 × 2 + 1 = 887 px.
        int exchangableHeight = getResources().getDisplayMetrics().widthPixels - MetricsUtil.dip2px(getThisActivity(), 40f);
        exchangableHeight = exchangableHeight / 2;
        int double_height = (int) (0.618 * exchangableHeight);
        double_height += MetricsUtil.dip2px(getThisActivity(), 49f);
        gv.getLayoutParams().height = double_height * 2 +  1;

        ibCustomer.setVisibility(View.GONE);
        btn_submit.setText(getString(R.string.txt486));
    }

    /**
     * The top button is not wired here. initScrollListener gives it the same onClick handler after
     * data loads.
     */
    private void initListener() {
        rlBuyAsk.setOnClickListener(this);
        rl_live_show.setOnClickListener(this);
        rl_team_custom_made.setOnClickListener(this);
        gv.setOnItemClickListener(this);
        tv_call.setOnClickListener(this);
        tv_fav.setOnClickListener(this);
        ll_date_select.setOnClickListener(this);
        tvItineraryMore.setOnClickListener(this);
        tv_traffic_more.setOnClickListener(this);
        buttonHeadbarRight.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        imageViewHeadback.setOnClickListener(this);
    }

    /**
     * Builds the request from the login state, the city id and aid. uid is sent only for a
     * logged-in user. The parsed result is delivered to mainHandler as what 100.
     */
    public void loadLongTourData() {

        HashMap<String, String> params = new HashMap<String, String>();
        if (isUserLogin()) {
            params.put("uid", getCurrentUID());
        }
        params.put("city_id", "" + queryCityID());
        params.put("product_id", aid);

        apiPost(FMBConstant.API_LONG_TOUR_GET_SINGLE_INFO, params, mainHandler, 100, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String content) {
                // Besides returning the domain object, the parser sets tourInfo and priceSpannable
                // on the activity as side effects. initData and the click handlers depend on those
                // fields.
                FreeTourData tourInfo = JSON.parseObject(content, FreeTourData.class);
                // Price text is "¥" + amount + a fixed suffix, styled as three spans. For money
                // "1999" the string has 9 characters: index 0 (the ¥) is orange at 20 dp, 1–5 (the
                // digits) orange at 30 dp, and 5–9 (the suffix) grey at 12 dp.
                String money = StringUtil.cleanMoney(tourInfo.getSell_min_price());
                String price = "¥" + money + " 起/人";
                SpannableStringBuilder p;

                p = StringUtil.setStringColor(price, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(FreeTourActivity.this, 20),
                        0, 1);
                p = StringUtil.setStringColor(p, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(FreeTourActivity.this, 30),
                        1, 1 + money.length());
                p = StringUtil.setStringColor(p, getResources().getColor(R.color.c_999999), DensityUtils.dip2px(FreeTourActivity.this, 12),
                        1 + money.length(), price.length());

                priceSpannable = p;
                FreeTourActivity.this.tourInfo = tourInfo;
                return tourInfo;
            }
        });
    }

    /**
     * Runs on message 100. Only the domain callback of DoBusinessjob does any work; the raw-JSON
     * callback is left empty.
     */
    public void afterLoadLongTourData(Message msg) {

        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jsonString, JSONObject jsonObject) {
            }

            @Override
            public void doBusinessjobUseDomain(ApiRes resp) {
                FreeTourData tourInfo = (FreeTourData) resp.getBusinessDomain();
                // The raw content is parsed again to read share_info and share_choice_total
                // straight from the JSON.
                JSONObject jsonObject = JSON.parseObject(resp.getContent());

                if (jsonObject.containsKey("share_info")) {
                    int shareCount = 0;
                    if (jsonObject.containsKey("share_choice_total")) {
                        // Integer.parseInt throws NumberFormatException if share_choice_total is
                        // not a plain integer string. When the key is absent the count stays 0.
                        shareCount = Integer.parseInt(jsonObject.getString("share_choice_total"));
                    }
                    String share_info = jsonObject.getJSONArray("share_info").toJSONString();
                    UIHelper.initShare(share_info, findViewById(R.id.root_layout), getThisActivity(), options1, aid, shareCount);
                } else {
                    // Without share_info the whole share block is hidden instead of being filled.
                    findViewById(R.id.llshare).setVisibility(View.GONE);
                }

                mTitle = tourInfo.getTitle();
                if (tourInfo.getBanner() != null && tourInfo.getBanner().size() > 0) {
                    // bannerURL is the first banner, passed to the live show screen. With no
                    // banners it keeps whatever value it had before.
                    bannerURL = tourInfo.getBanner().get(0);
                }
                UIHelper.initVisa(tourInfo.getHas_visa(), tourInfo.getVisa_intro_url(), findViewById(R.id.rl_visa), getThisActivity());
                initData(tourInfo);
            }
        }.dojob(msg, this);
    }

    private void initTitle() {
        // titles is cleared because the "top" click rebuilds the float tab from this list. The
        // bars are cleared too, so a reload does not add its titles after the old ones.
        titles.clear();
        viewpagertab_float.clearTable();
        viewPagerTab.clearTable();
        // Travel type "50" puts the day count into the second title. Every other type gets a fixed
        // second title. The same "50" check decides the group detail block in Page2UILoad and
        // isGroupTrip for the itinerary screen.
        if ("50".equals(tourInfo.getTravel_type())) {
            titles.add(getString(R.string.txt1085));
            titles.add(tourInfo.getTravel_days() + " " + getString(R.string.txt1767));
            titles.add(getString(R.string.txt1088));
            titles.add(getString(R.string.txt1089));
        } else {
            titles.add(getString(R.string.txt1085));
            titles.add(getString(R.string.txt1191));
            titles.add(getString(R.string.txt1088));
            titles.add(getString(R.string.txt1089));
        }
        // Both bars get the same titles in the same order. Index 0–3 must line up with the detail,
        // itinerary, cost and note tip sections used by the scroll and tab click handlers.
        for (String s : titles) {
            viewpagertab_float.addTable(s);
            viewPagerTab.addTable(s);
        }

    }

    /**
     * Fills the upper page from the reply: titles, recommendation text, banner, price, dates,
     * first-page sections, sell state and favourite state. Scroll listeners are installed last,
     * once myTask exists.
     */
    private void initData(final FreeTourData tourInfo) {
        // A missing or empty banner list gets one blank entry so the banner has a page to show.
        List<String> banners = tourInfo.getBanner() != null ? tourInfo.getBanner() : new ArrayList<String>();
        if (banners.size() <= 0) {
            banners.add("");
        }
        initTitle();
        // The recommendation HTML is loaded even when it is blank. The blank check below then
        // hides its container and divider.
        tv_week.loadData(UIHelper.getFullHtml(tourInfo.getRecommend_desc()),
                "text/html; charset=UTF-8", null);

        if (StringUtil.isblank(tourInfo.getRecommend_desc())) {
            week_tip.setVisibility(View.GONE);
            rec_splic.setVisibility(View.GONE);
        }

        // Reads the field, which the parser set to the same object that was passed in.
        tv_msg.setText(this.tourInfo.getQuestion_num());
        String is_fclub = this.tourInfo.getIs_fclub();
        // Only the value "1" makes the badge visible.
        if ("1".equals(is_fclub)) {
            image_fclub.setVisibility(View.VISIBLE);
        }

        // Every banner URL becomes one page built by NetworkImageHolderView from
        // item_banner_image.
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public NetworkImageHolderView createHolder(View itemView) {
                        return new NetworkImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner_image;
                    }
                }, banners)

                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        // The click handler reads the field, not the parameter, so it always sees
                        // the latest load. It opens full screen only when real banners exist,
                        // which means the blank placeholder page does nothing.
                        FreeTourData current = FreeTourActivity.this.tourInfo;
                        if (current != null && current.getBanner() != null && current.getBanner().size() > 0) {
                            if (isCanClick(convenientBanner.getId())) {
                                UIHelper.viewImageFullScreen(getThisActivity(),
                                        current.getBanner(), current.getBanner(),
                                        i);
                            }
                        }
                    }
                })

                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        // Pages turn every 5000 ms. onResume and onPause start and stop the turning again as the
        // screen comes and goes.
        convenientBanner.startTurning(5000);

        title.setText(tourInfo.getTitle());

        subTitle.setText(tourInfo.getSub_title());
        salesInfo.setText(tourInfo.getSell_num());
        textViewHeadbartitle.setText(getString(R.string.txt323));
        tvProductNumber.setText(RootApp.getRootApp().getString(R.string.txt2111) + aid);
        tvProductNumber.setTextColor(getResources().getColor(R.color.c_ff6600));

        price_info.setText(priceSpannable);
        // Date chips are built after layout (see initDateRange), and the full list is later handed
        // to the date chooser.
        initDateRange(tourInfo.getDate_price_stock());
        tv_date_tip.setText(" (" + tourInfo.getDate_tip() + ")");

        tvTrafficTip.setText(tourInfo.getTraffic_info_tip());

        // Resetting the flag lets fresh data rebuild the lower page the next time position 1 is
        // reached. run builds only the traffic and hotel sections now.
        page2IsLoad = false;
        myTask = new MyUITask(ll_traffics, llHotelInfo, llActivityDetail, ll_note, ll_eight_travels);
        myTask.run();


        // The more link appears only with more than one traffic group, because run shows just the
        // first group inline.
        if (tourInfo.getTraffic_info() != null && tourInfo.getTraffic_info().size() > 1) {
            tv_traffic_more.setVisibility(View.VISIBLE);
        } else {
            tv_traffic_more.setVisibility(View.GONE);
        }

        hideRecommend();

        // A product that cannot be sold shows its reason on the button, loses the button's click
        // listener and gets a grey background, and its date row and divider are hidden.
        if(tourInfo.canNotSell()){
            btn_submit.setText(tourInfo.queryNotSellInfo());
            btn_submit.setOnClickListener(null);
            btn_submit.setBackgroundColor(getResources().getColor(R.color.c_999999));

            ll_date_select.setVisibility(View.GONE);
            findViewById(R.id.ll_split_upon_datesel).setVisibility(View.GONE);
        }

        like = tourInfo.getIs_like();
        initLike();

        // Installed after myTask is created, because the position-1 handler posts work to it.
        initScrollListener();

    }

    private void initScrollListener() {
        scroll_box.setScrollSelectListener(new ScrollViewBox.ScrollSelectListener() {

            @Override
            public void onSelected(int position) {
                // Position 1 shows the floating tab, the top button and a solid white head bar.
                // When the lower page is not built yet, the loading view is shown first and the
                // build is posted 100 ms later, so the spinner can be drawn before the inflation
                // work runs.
                if (position == 1) {
                    fl_float.setVisibility(View.VISIBLE);
                    top.setVisibility(View.VISIBLE);
                    headBar.setBackgroundColor(getResources().getColor(R.color.white));
                    headSplit.setVisibility(View.VISIBLE);

                    tv_pull_hint.setText(getResources().getString(R.string.txt1838));
                    if (myTask != null) {
                        if (!page2IsLoad) {
                            getLoadingView().setVisibility(View.VISIBLE);
                        }
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                myTask.Page2UILoad();
                            }
                        }, 100);
                    }

                } else {
                    fl_float.setVisibility(View.GONE);
                    top.setVisibility(View.GONE);
                    // Leaving position 1 replays the last upper-page scroll values. This puts the
                    // head bar back to the alpha that matches where the upper scroll was.
                    onScrollChanged(lastScrollY, firstScroll, dragging);
                    tv_pull_hint.setText(getResources().getString(R.string.txt1084));
                }
            }
        });

        scroll_box.setMoveListener(new ScrollViewBox.MoveListener() {
            @Override
            public void onMove(float distance, float tabPosition, int currentThirdScreen) {
                // When the inline tab sits more than 48 dp below the top, or the box is on screen
                // 0, the inline tab is shown. Otherwise the floating copy replaces it. Screen 1
                // always forces the floating copy.
                if (tabPosition > DensityUtils.dip2px(FreeTourActivity.this, 48f) || currentThirdScreen == 0) {
                    fl_float.setVisibility(View.GONE);
                    fl_tab.setVisibility(View.VISIBLE);
                } else {
                    fl_float.setVisibility(View.VISIBLE);
                    fl_tab.setVisibility(View.INVISIBLE);
                }
                if (currentThirdScreen == 1) {
                    fl_float.setVisibility(View.VISIBLE);
                    fl_tab.setVisibility(View.INVISIBLE);
                }
            }
        });

        bottomScroll_view.setOnScrollListener(new CustomScrollView.OnScrollListener() {

            @Override
            public void onScroll(int y) {
                // The offset is tested 48 dp below the scroll top, the same 48 dp the tab clicks
                // subtract. Example at density 3: y 500 becomes 644, and if llDetailTip's bottom
                // is 700, tab 0 is checked.
                y += DensityUtils
                        .dip2px(getThisActivity(), 48f);
                if (y <= llDetailTip.getBottom()) {
                    viewpagertab_float.check(0);
                } else if (y <= llItineraryTip.getBottom()) {
                    viewpagertab_float.check(1);
                } else if (y <= llCostTip.getBottom()) {
                    viewpagertab_float.check(2);
                } else if (y <= llNoteTip.getBottom()
                        || y > llNoteTip.getBottom()) {
                    viewpagertab_float.check(3);
                }
            }
        });
        top.setOnClickListener(this);

        // Each time the flow layout wraps, the split view inside the view it passes is hidden, so
        // no divider is left dangling at a line end.
        tags.setNewLineListener(new FlowLayout.NewLineListener() {
            @Override
            public void onNewLine(View lastView, int pos) {
                lastView.findViewById(R.id.split).setVisibility(View.GONE);
            }
        });

        // A tab click scrolls the lower page to the top of the matching tip section minus 48 dp,
        // so the section lands just under the floating bar. Example: cost tip top 1500 at density
        // 3 gives 1500 − 144 = 1356.
        viewpagertab_float
                .setTableClickListener(new TabLayout.TableClickListener() {

                    @Override
                    public void onTabClick(int position) {
                        int h = 0;
                        if (position == 0) {
                            h = llDetailTip.getTop();
                        } else if (position == 1) {
                            h = llItineraryTip.getTop();
                        } else if (position == 2) {
                            h = llCostTip.getTop();
                        } else if (position == 3) {
                            h = llNoteTip.getTop();
                        }
                        h -= DensityUtils.dip2px(FreeTourActivity.this, 48f);
                        scroll_box.bottomScroll(h);
                    }

                });


    }

    /**
     * Counts two analytics events for a tap on a gv item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        UmEventHelper.umCountEventNoPar("v2_hotelDetail_recommended", getThisActivity());
        UmEventHelper.umCountEventNoPar("v2_product_detail_recommend", getThisActivity());
        throw null;
    }

    private void initDateRange(final List<FreeTourData.DatePriceStockEntity> date_price_stock) {
        // This runs after layout so the date and date1 views have measured widths. dates and
        // dateChoose are refilled here, and date views added by an earlier load are removed.
        date.post(new Runnable() {
            @Override
            public void run() {
                dates.clear();
                dateChoose.clear();
                dateRange.removeAllViews();
                // Both lists are filled in the order of date_price_stock, so index i refers to the
                // same entry in each.
                for (FreeTourData.DatePriceStockEntity datePriceStockEntity : date_price_stock) {
                    dates.add(StringUtil.formatDateMMDD(datePriceStockEntity.getDate()));
                    dateChoose.add(datePriceStockEntity.getDate());
                }
                TextView tv = (TextView) findViewById(R.id.date);
                // Every chip takes the measured width and height of the template date view, so all
                // chips are the same size.
                int width = tv.getMeasuredWidth();
                int size = dates.size();
                int magin = DensityUtils.dip2px(FreeTourActivity.this, 10f);
                // Chips fit when size × width + (size − 1) × 10 dp ≤ screen width − 20 dp. Example
                // at 1080 px and density 3: the limit is 1020, so five 150 px chips need 750 + 120
                // = 870 and fit, while seven need 1050 + 180 = 1230 and do not.
                int totalWidth = getResources().getDisplayMetrics().widthPixels - magin * 2;
                if (size * width + magin * (size - 1) <= totalWidth) {
                    LinearLayout.LayoutParams l;
                    for (int i = 0; i < size; i++) {

                        TextView textDate = (TextView) View.inflate(FreeTourActivity.this, R.layout.date, null);
                        textDate.setVisibility(View.VISIBLE);

                        l = new LinearLayout.LayoutParams(width, tv.getHeight());
                        l.setMargins(0, 0, magin, 0);
                        // The last chip drops its right margin, so the row ends flush.
                        if (i == size - 1) {
                            l.setMargins(0, 0, 0, 0);
                        }
                        textDate.setLayoutParams(l);
                        textDate.setText(dates.get(i));
                        dateRange.addView(textDate);
                    }
                } else {
                    // Overflow layout: count chips of the template width fit beside the date1
                    // view, and the spare space is spread over count − 2 gaps. Example: limit
                    // 1020, pipe 60, width 150 gives count (1020 − 60) / 150 = 6 and margin (1020
                    // − 900 − 60) / 4 = 15.
                    int pipeWidth = findViewById(R.id.date1).getMeasuredWidth();
                    int count = ((totalWidth - pipeWidth) / width);
                    int margin = (totalWidth - count * width - pipeWidth) / (count - 2);
                    LinearLayout.LayoutParams l;
                    // magin now holds 6 dp and is used only for the margins on both sides of the
                    // ellipsis. The chip gaps use margin.
                    magin = DensityUtils.dip2px(getThisActivity(), 6f);
                    for (int i = 0; i < count; i++) {
                        TextView textDate = (TextView) View.inflate(FreeTourActivity.this, R.layout.date, null);
                        textDate.setVisibility(View.VISIBLE);
                        l = new LinearLayout.LayoutParams(width, tv.getHeight());
                        l.setMargins(0, 0, margin, 0);
                        textDate.setText(dates.get(i));
                        // The last chip shows the final date rather than dates[count − 1]. It is
                        // added after an ellipsis, so the row reads first dates … last date.
                        if (i == count - 1) {
                            // an ellipsis before the last date when not all dates fit
                            TextView ellipsis = (TextView) View.inflate(FreeTourActivity.this, R.layout.date, null);
                            ellipsis.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tv.getHeight());
                            ll.setMargins(magin, 0, magin, 0);
                            ellipsis.setPadding(0, 0, 0, 0);
                            ellipsis.setLayoutParams(ll);
                            ellipsis.setText("...");
                            ellipsis.setBackgroundColor(getResources().getColor(R.color.transparent));
                            dateRange.addView(ellipsis);
                            textDate.setText(dates.get(dates.size() - 1));
                        }

                        // The chip just before the ellipsis has no right margin, because the
                        // ellipsis carries its own margins.
                        if (i == count - 2) {
                            l.setMargins(0, 0, 0, 0);
                        }
                        // In this branch the layout params are passed to addView, whereas the
                        // fitting branch sets them on the chip before adding it.
                        dateRange.addView(textDate, l);

                    }
                }
            }
        });
    }

    /**
     * The restored scroll offset gets the same head bar alpha and banner offset as a live scroll
     * would.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }

    /**
     * alpha = min(1, scrollY / mParallaxImageHeight). Example: height 773 and scrollY 386 give
     * about 0.5, and the banner moves down 193 px (integer half), which scrolls it at half speed.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.white);
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        headBar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));

        ViewHelper.setTranslationY(convenientBanner, scrollY / 2);
        // The divider appears at full opacity and disappears below 0.9. Between 0.9 and 1 it keeps
        // its current state, so it does not flicker near the threshold.
        if (alpha >= 1.0 && headSplit.getVisibility() != View.VISIBLE) {
            headSplit.setVisibility(View.VISIBLE);
        } else if (alpha < 0.9 && headSplit.getVisibility() != View.GONE) {
            headSplit.setVisibility(View.GONE);
        }

        // Saved so the scroll-select listener can replay them when the box returns from position
        // 1.
        lastScrollY = scrollY;
        this.firstScroll = firstScroll;
        this.dragging = dragging;
    }

    /**
     * Required by ObservableScrollViewCallbacks. No action is taken on touch down.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Required by ObservableScrollViewCallbacks. No action is taken on touch up or cancel.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * One handler for all wired views, chosen by view id. Branches that need product data return
     * early while tourInfo is null.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageView_headback:
                onBackPressed();
                break;
            case R.id.ll_date_select:
                chooseDate();
                break;
            case R.id.rl_buy_ask:
                Intent i = new Intent(getThisActivity(), ActivityAsklistActivity.class);
                i.putExtra("aid", aid);
                // Request code 89. onActivityResult reads the returned "count" extra into tv_msg.
                startActivityForResult(i, 89);
                break;
            case R.id.rl_team_custom_made:
                Intent t = new Intent(getThisActivity(), TeamCustomMadeActivity.class);
                t.putExtra("aid", aid);
                startActivity(t);
                break;
            case R.id.rl_live_show:
                Intent live = new Intent(getThisActivity(), LiveShowActivity.class);
                live.putExtra("aid", aid);
                // bannerURL and mTitle are null until the first reply arrives.
                live.putExtra("bannerUrl", bannerURL);
                live.putExtra("title", mTitle);
                startActivity(live);
                break;
            case R.id.tv_itinerary_more:
                if (tourInfo == null) return;
                List<FreeTourData.JourneyEntity.TripScheduleListEntity> trip_schedule_list = tourInfo.getJourney().getTrip_schedule_list();
                // The itinerary screen opens when either the schedule list or trip_desc has
                // entries. Otherwise a toast is shown.
                if ((trip_schedule_list != null && trip_schedule_list.size() != 0) || (tourInfo.getTrip_desc() != null && tourInfo.getTrip_desc().size() > 0)) {
                    Intent itinerary = new Intent(this, TimeLineActivity.class);
                    String banner = "";
                    if (tourInfo.getBanner() != null && tourInfo.getBanner().size() > 0) {
                        banner = tourInfo.getBanner().get(0);
                    }
                    itinerary.putExtra("pid", tourInfo.getPackage_id());
                    itinerary.putExtra("title", tourInfo.getTitle());
                    itinerary.putExtra("banner", banner);
                    itinerary.putExtra("sharedUrl", tourInfo.getShare_trip_url());
                    // The same "50" travel type that drives initTitle and the group detail block.
                    itinerary.putExtra("isGroupTrip", "50".equals(tourInfo.getTravel_type()));
                    startActivity(itinerary);
                } else {
                    getThisActivity().toast(getString(R.string.txt1113));
                }
                break;
            case R.id.tv_traffic_more:
                if (tourInfo == null) return;
                List<List<FreeTourData.TrafficInfoEntity>> list = tourInfo.getTraffic_info();

                // The traffic list goes through a static holder inside a WeakReference instead of
                // intent extras. It stays reachable while tourInfo holds it.
                WeakReference<List<List<FreeTourData.TrafficInfoEntity>>> wf = new WeakReference<List<List<FreeTourData.TrafficInfoEntity>>>(list);
                TrafficListActivity.DataHolder.getDataHolder().setData(wf);
                Intent traffic = new Intent(getThisActivity(), TrafficListActivity.class);
                startActivity(traffic);
                break;
            case R.id.button_headbar_right:
                if (tourInfo == null) return;
                UmEventHelper.umCountEventNoPar("v2_product_detail_share", getThisActivity());
                String shareTitle = tourInfo.getTitle();
                String shareDesc = tourInfo.getSub_title();
                // A blank subtitle makes the share description fall back to the title.
                if (StringUtil.isblank(shareDesc))
                    shareDesc = shareTitle;

                String shareImgUrl = "";
                if (tourInfo.getBanner() != null && tourInfo.getBanner().size() > 0) {
                    shareImgUrl = tourInfo.getBanner().get(0);
                }
                UIHelper.share(getThisActivity(),
                        shareTitle, shareDesc,
                        tourInfo.getShare_url(),
                        shareImgUrl, null, null);
                break;
            case R.id.btn_submit:
                chooseDate();
                break;
            case R.id.top:
                // Scrolls back to the top and replaces the floating tab with a fresh inflation.
                // The titles and the same 48 dp offset click logic then have to be added again.
                // Later check calls in the bottom scroll listener reach the new bar through the
                // field.
                scroll_box.moveToTop();
                fl_float.removeAllViews();
                viewpagertab_float = (TabLayout) View.inflate(getThisActivity(), R.layout.float_tab, null);
                fl_float.addView(viewpagertab_float);
                for (String s1 : titles) {
                    viewpagertab_float.addTable(s1);
                }
                viewpagertab_float.setTableClickListener(new TabLayout.TableClickListener() {

                    @Override
                    public void onTabClick(int position) {
                        int h = 0;
                        if (position == 0) {
                            h = llDetailTip.getTop();
                        } else if (position == 1) {
                            h = llItineraryTip.getTop();
                        } else if (position == 2) {
                            h = llCostTip.getTop();
                        } else if (position == 3) {
                            h = llNoteTip.getTop();
                        }
                        h -= DensityUtils.dip2px(FreeTourActivity.this, 48f);
                        scroll_box.bottomScroll(h);
                    }

                });
                break;
            case R.id.tv_fav:
                // A logged-out user gets a toast, and 500 ms later the login screen opens with
                // request code 103. onActivityResult handles only 89 and TOLOGIN.
                if (!isUserLogin()) {
                    toast(getString(R.string.txt2032));
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent login = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                            login.putExtra("needContinue",true);
                            startActivityForResult(login, 103);
                        }
                    }, 500);

                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid", getCurrentUID());
                params.put("aid", aid);
                // Type "0" is sent when the product is already favourited and "1" otherwise. The
                // reply returns as message 101 and is handled by after_favActivity.
                if ("1".equals(like)) {
                    params.put("type", "0");
                } else {
                    params.put("type", "1");
                }
                // The loading bar is disabled for this request. after_favActivity enables it again
                // only when status is "1".
                disableLoadingBar();
                apiPost(FMBConstant.API_ACTIVITY_LIKE, params, mainHandler, 101);
                break;

            case R.id.tv_call:
                msg = title + FMBConstant.H5_ACTIVITY_DETAIL_URL + aid + ".html";
                // Passes the login state and the built text. The dialog shown depends only on the
                // app's switch inside popChangeHeadImage.
                popChangeHeadImage(isUserLogin(), msg);
                break;
        }
    }

    /**
     * A logged-out user is sent to login with request code TOLOGIN (88). When login returns result
     * 101, onActivityResult calls this method again. Otherwise the date chooser gets the product
     * fields it needs.
     */
    private void chooseDate(){
        if (tourInfo == null) return;
        if (!this.isUserLogin()) {
            this.toast(this.getString(R.string.txt2032));
            Intent login = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            login.putExtra("needContinue",true);
            this.startActivityForResult(login, this.TOLOGIN);
            return;
        }
        Intent intent = new Intent(this, ChooseStartTimeActivity.class);
        intent.putExtra("pid", this.aid);
        intent.putExtra("title", this.tourInfo.getTitle());
        intent.putExtra("subTitle", this.tourInfo.getSub_title());
        // The cast needs the list returned by getDate_price_stock to be Serializable at runtime;
        // otherwise it throws ClassCastException.
        intent.putExtra("dateStock", (Serializable) this.tourInfo.getDate_price_stock());
        intent.putExtra("support_passport_info", this.tourInfo.getSupport_passport_info());
        intent.putExtra("travel_type", this.tourInfo.getTravel_type());
        intent.putExtra("line_ticket", this.tourInfo.getLine_ticket());
        intent.putExtra("child_age_tips_info", this.tourInfo.getChild_age_tips_info());
        intent.putExtra("child_age_tips", this.tourInfo.getChild_age_tips());
        intent.putExtra("age_min", this.tourInfo.getAge_min());
        intent.putExtra("age_max", this.tourInfo.getAge_max());
        // The share id and the tracking parameters stored on this activity's intent in onCreate
        // are carried over to the chooser.
        DataUtils.copyValueToIntent("share_id", getIntent(), intent);
        CPSUtils.copyIntentCps(getIntent(),intent);

        this.startActivity(intent);
    }

    /**
     * Confirm dialog showing the customer phone number. The dialog is shown first and its window
     * content is then replaced with dialog_confirm, so the custom layout takes the place of the
     * builder's empty content.
     */
    private void showCallDialog(){
        String phone = RootApp.CUSTOMER_PHONE;

        final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        dialog.show();
        final Window window = dialog.getWindow();
        View contentView = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        TextView tv = (TextView) contentView.findViewById(R.id.tv_msg);
        tv.setGravity(Gravity.CENTER);
        tv.setText(phone);
        Button tvConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        tvConfirm.setText(getString(R.string.txt1224));
        contentView.findViewById(R.id.textView_title).setVisibility(View.GONE);
        window.setContentView(contentView);

        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) contentView.findViewById(R.id.btn_confirm);
        // Captured as a final local so the anonymous confirm listener can use it.
        final String finalPhone = phone;
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmEventHelper.umCountEventNoPar("v2_product_detail_tel_connect", getThisActivity());
                UIHelper.call(getThisActivity(), finalPhone);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * When the app's switch is off, falls back to the plain call dialog. When it is on, builds a
     * list dialog with one entry that also calls the customer phone, and keeps it in the dialog
     * field.
     */
    public void popChangeHeadImage(boolean isDownload, final String mag) {
        if (!(getApp().isCsSwitchActDetail())) {
            showCallDialog();
            return;
        }

        View view = View.inflate(getThisActivity(), R.layout.dialog_list_choose, null);
        TextView title = (TextView) view.findViewById(R.id.textview_title);
        ListView lvFunction = (ListView) view.findViewById(R.id.list_choose);
        Button buttonCancel = (Button) view.findViewById(R.id.button_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        title.setText(getString(R.string.txt1226));
        String[] functions;

        functions = new String[]{
                getString(R.string.txt17),
        };

        lvFunction.setAdapter(new ArrayAdapter<String>(getThisActivity(), R.layout.item_dialog_choose, functions));
        lvFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmEventHelper.umCountEventNoPar("v2_product_detail_tel_connect", getThisActivity());
                String phone = RootApp.CUSTOMER_PHONE;
                UIHelper.call(getThisActivity(), phone);
                dialog.dismiss();
            }
        });
        // The field is assigned before the dialog is shown, so the cancel and item handlers, which
        // run only after a tap, always find it set.
        dialog = new Dialog(getThisActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // Width and background are set after show(), once the window has been created, so the
        // dialog spans the screen on a transparent background.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(view);

    }

    /**
     * Hides the recommendation title, divider and horizontal list on every load, whatever the
     * reply contains.
     */
    private void hideRecommend() {
        tv_recommend.setVisibility(View.GONE);
        splitRecommendView.setVisibility(View.GONE);
        hScrollView.setVisibility(View.GONE);
    }

    /**
     * Runs on message 101. Only status "1" flips like, shows the matching toast, re-enables the
     * loading bar and redraws the button.
     */
    private void after_favActivity(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String jsonString, JSONObject jsonObject) {
                if (jsonObject.containsKey("status")
                        && "1".equals(jsonObject.getString("status"))) {
                    if ("1".equals(like)) {
                        like = "0";
                        toast(getString(R.string.txt451));
                    } else {
                        toast(getString(R.string.txt450));
                        like = "1";
                    }
                    loadingBarEnable();
                    initLike();
                }
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * setCompoundDrawables uses each drawable's bounds as they are, so the bounds are first set to
     * the intrinsic minimum size; without that the icon would not show.
     */
    private void initLike() {
        if ("1".equals(like)) {
            Drawable d = getResources().getDrawable(R.drawable.icon_fav2_checked);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            tv_fav.setCompoundDrawables(null, d, null, null);
            tv_fav.setText(getString(R.string.txt449));
        } else {
            Drawable d = getResources().getDrawable(R.drawable.icon_fav2);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            tv_fav.setCompoundDrawables(null, d, null, null);
            tv_fav.setText(getString(R.string.txt345));
        }
    }

    /**
     * Request code for the login launched by chooseDate. Result 101 from that screen retries
     * chooseDate.
     */
    private final int TOLOGIN = 88;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 89) {
            // The count is read as an int with default 0 and shown as text in tv_msg.
            String count = "" + data.getIntExtra("count", 0);
            if (StringUtil.isblank(count)) {
                count = "0";
            }
            tv_msg.setText(count);
        } else if(requestCode == TOLOGIN && resultCode == 101){
            chooseDate();
        }
    }

    /**
     * Banner turning starts and stops with the screen's visibility. initData also starts it after
     * the pages are set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (convenientBanner != null) {
            convenientBanner.startTurning(5000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }


    /**
     * Static with a weak reference, so queued messages do not keep a finished activity alive. Once
     * it has been collected, messages are dropped. What 100 is the product load and 101 is the
     * favourite toggle.
     */
    public static class MainHandler extends Handler {
        WeakReference<FreeTourActivity> mActivity;

        public MainHandler(FreeTourActivity activity) {
            mActivity = new WeakReference<FreeTourActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                case 100:
                    mActivity.get().afterLoadLongTourData(msg);
                    break;
                case 101:
                    mActivity.get().after_favActivity(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created with the activity. It is the target of both API replies and of the postDelayed calls
     * for page 2 and login.
     */
    private MainHandler mainHandler = new MainHandler(FreeTourActivity.this);
    /**
     * Set true by Page2UILoad after the lower page is built, and reset by initData so new data
     * rebuilds it.
     */
    boolean page2IsLoad = false;

    /**
     * Builds the product sections: run fills traffic and hotels for the upper page, and
     * Page2UILoad fills the lower page. The constructor keeps four containers. Page2UILoad reads
     * ll_note, ll_cost and the other lower-page views straight from the activity fields.
     */
    public class MyUITask{

        private LinearLayout ll_traffics;
        private LinearLayout ll_hotel_info;
        private LinearLayout ll_activity_detail;
        private LinearLayout ll_eight_travels;

        public MyUITask(LinearLayout ll_traffics, LinearLayout ll_hotel_info, LinearLayout ll_activity_detail, LinearLayout ll_note, LinearLayout ll_eight_travels) {
            this.ll_traffics = ll_traffics;
            this.ll_hotel_info = ll_hotel_info;
            this.ll_activity_detail = ll_activity_detail;
            this.ll_eight_travels = ll_eight_travels;
        }

        public void run(){

            FreeTourData tourInfo = FreeTourActivity.this.tourInfo;
            // Only the first traffic group is drawn. Its first entry fills the outbound half of
            // one item_traffic view and its second entry fills the return half. A missing entry
            // leaves that half as inflated.
            List<List<FreeTourData.TrafficInfoEntity>> traffic_info = tourInfo.getTraffic_info();
            if (traffic_info != null) {
                ll_traffics.removeAllViews();
                if (traffic_info.size() >= 1) {
                    List<FreeTourData.TrafficInfoEntity> traffic_info_entities = traffic_info.get(0);
                    FreeTourData.TrafficInfoEntity trafficInfo_go = null;
                    FreeTourData.TrafficInfoEntity trafficInfo_back = null;
                    if (traffic_info_entities.size() > 0) {
                        trafficInfo_go = traffic_info_entities.get(0);
                    }

                    if (traffic_info_entities.size() > 1) {
                        trafficInfo_back = traffic_info_entities.get(1);
                    }

                    RelativeLayout rl = (RelativeLayout) View.inflate(FreeTourActivity.this, R.layout.item_traffic, null);
                    TextView start_name = (TextView) rl.findViewById(R.id.start_name);
                    TextView start_ticket_type = (TextView) rl.findViewById(R.id.start_ticket_type);
                    TextView start_airport = (TextView) rl.findViewById(R.id.start_airport);
                    TextView start_time = (TextView) rl.findViewById(R.id.start_time);
                    TextView start_flight_abbreviation = (TextView) rl.findViewById(R.id.start_flight_abbreviation);
                    TextView start_flight_number = (TextView) rl.findViewById(R.id.start_flight_number);
                    TextView start_end_airport = (TextView) rl.findViewById(R.id.start_end_airport);
                    TextView start_end_time = (TextView) rl.findViewById(R.id.start_end_time);
                    TextView qucheng = (TextView) rl.findViewById(R.id.qucheng);
                    TextView return_name = (TextView) rl.findViewById(R.id.return_name);
                    TextView return_ticket_type = (TextView) rl.findViewById(R.id.return_ticket_type);
                    TextView return_start_airport = (TextView) rl.findViewById(R.id.return_start_airport);
                    TextView return_start_time = (TextView) rl.findViewById(R.id.return_start_time);
                    TextView return_flight_abbreviation = (TextView) rl.findViewById(R.id.return_flight_abbreviation);
                    TextView return_flight_number = (TextView) rl.findViewById(R.id.return_flight_number);
                    TextView return_end_airport = (TextView) rl.findViewById(R.id.return_end_airport);
                    TextView return_end_time = (TextView) rl.findViewById(R.id.return_end_time);
                    TextView fancheng = (TextView) rl.findViewById(R.id.fancheng);
                    if (trafficInfo_go != null) {
                        start_name.setText(trafficInfo_go.getStart_city_name() + "-"
                                + trafficInfo_go.getEnd_city_name());

                        qucheng.setText(trafficInfo_go.getRound_trip_status_name());

                        start_airport.setText(trafficInfo_go.getStart_airport());
                        start_time.setText(trafficInfo_go.getStart_time());
                        start_flight_abbreviation.setText(trafficInfo_go.getCompany_short_name() + " " + trafficInfo_go.getPlane_no());
                        // The minute part is added only when it is non-blank and not "0". Example:
                        // hours "2" with minutes "30" shows hours, unit, minutes, unit; with
                        // minutes "0" only the hours part shows.
                        String minute = "";
                        if (StringUtil.isnotblank(trafficInfo_go.getDuration_minute()) && !"0".equals(trafficInfo_go.getDuration_minute()))
                            minute = trafficInfo_go.getDuration_minute() + getString(R.string.txt1607);

                        start_flight_number.setText(trafficInfo_go.getDuration_hours() + getString(R.string.txt1606) + minute);
                        start_end_airport.setText(trafficInfo_go.getEnd_airport());

                        start_ticket_type.setText(trafficInfo_go.getClasses_name());

                        // A non-zero end_day is prefixed as "+N" plus a day unit, in orange at 12
                        // dp, before the end time. Example: end_day "1" and end_time "06:10" give
                        // the prefix followed by " 06:10".
                        if (StringUtil.isnotblank(trafficInfo_go.getEnd_day()) && !trafficInfo_go.getEnd_day().equals("0")) {
                            String toNextDay = "+" + trafficInfo_go.getEnd_day() + getString(R.string.txt1364);
                            SpannableStringBuilder s = StringUtil.setStringColor(toNextDay + " " + trafficInfo_go.getEnd_time(), getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(
                                            getThisActivity(), 12),
                                    0, toNextDay.length());
                            start_end_time.setText(s);
                        } else {
                            start_end_time.setText(trafficInfo_go.getEnd_time());
                        }

                    }
                    if (trafficInfo_back != null) {
                        fancheng.setText(trafficInfo_back.getRound_trip_status_name());
                        return_name.setText(trafficInfo_back.getStart_city_name() + "-"
                                + trafficInfo_back.getEnd_city_name());
                        return_start_airport.setText(trafficInfo_back.getStart_airport());
                        return_start_time.setText(trafficInfo_back.getStart_time());
                        return_flight_abbreviation.setText(trafficInfo_back.getCompany_short_name() + "  " + trafficInfo_back.getPlane_no());
                        String minute = "";
                        if (StringUtil.isnotblank(trafficInfo_back.getDuration_minute()) && !"0".equals(trafficInfo_back.getDuration_minute()))
                            minute = trafficInfo_back.getDuration_minute() + getString(R.string.txt1607);

                        return_flight_number.setText(trafficInfo_back.getDuration_hours() + getString(R.string.txt1606) + minute);
                        return_end_airport.setText(trafficInfo_back.getEnd_airport());
                        if (StringUtil.isnotblank(trafficInfo_back.getEnd_day()) && !trafficInfo_back.getEnd_day().equals("0")) {
                            String toNextDay = "+" + trafficInfo_back.getEnd_day() + getString(R.string.txt1364);
                            SpannableStringBuilder s = StringUtil.setStringColor(toNextDay + " " + trafficInfo_back.getEnd_time(), getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(
                                            getThisActivity(), 12),
                                    0, toNextDay.length());
                            return_end_time.setText(s);
                        } else {
                            return_end_time.setText(trafficInfo_back.getEnd_time());
                        }
                        return_ticket_type.setText(trafficInfo_back.getClasses_name());
                    }
                    ll_traffics.addView(rl);
                } else {
                    // With no traffic groups, or a null list, the traffic block and its divider
                    // are hidden.
                    llTrafficInformation.setVisibility(View.GONE);
                    traffic_split.setVisibility(View.GONE);
                }
            } else {
                llTrafficInformation.setVisibility(View.GONE);
                traffic_split.setVisibility(View.GONE);
            }

            // One row per hotel. Every row except the last gets a 15 dp bottom margin. The loop
            // counter i tracks which row is last.
            List<FreeTourData.HotelInfoEntity> hotel_info = tourInfo.getHotel_info();
            if (hotel_info != null && hotel_info.size() > 0) {
                ll_hotel_info.removeAllViews();
                int i = 0;
                for (final FreeTourData.HotelInfoEntity hotelInfoEntity : hotel_info) {
                    RelativeLayout rl = (RelativeLayout) View.inflate(FreeTourActivity.this, R.layout.item_long_tour_hote_info, null);
                    TextView hotel_name = (TextView) rl.findViewById(R.id.hotel_name);
                    TextView nights = (TextView) rl.findViewById(R.id.nights);
                    TextView hotel_province = (TextView) rl.findViewById(R.id.hotel_address);
                    ImageView hotel_img = (ImageView) rl.findViewById(R.id.hotel_img);
                    ImageView arrow = (ImageView) rl.findViewById(R.id.arrow);

                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.goToBrowse(getThisActivity(), getString(R.string.txt1342), hotelInfoEntity.getSchedule_h5_url(), true, false, false, null, null);
                        }
                    };
                    // A row is clickable and shows its arrow only when the hotel has a non-blank
                    // h5 url.
                    if (StringUtil.isnotblank(hotelInfoEntity.getSchedule_h5_url())) {
                        rl.setOnClickListener(listener);
                    } else {
                        arrow.setVisibility(View.GONE);
                    }

                    nights.setText(getString(R.string.txt1133) + hotelInfoEntity.getDays_of_trip() + getString(R.string.txt1723));
                    hotel_province.setText(hotelInfoEntity.getProvince_name() + hotelInfoEntity.getCity_name() + hotelInfoEntity.getAddress());
                    hotel_name.setText(hotelInfoEntity.getHotel_name());
                    FreeTourActivity.this.loadImage(hotelInfoEntity.getHotel_banner(), hotel_img, options);
                    if (i != hotel_info.size() - 1) {
                        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        ll.bottomMargin = DensityUtils.dip2px(getThisActivity(), 15f);
                        ll_hotel_info.addView(rl, ll);
                    } else {
                        ll_hotel_info.addView(rl);
                    }
                    i++;
                }
            } else {
                // With no hotels the whole hotel block is hidden.
                ll_hotel.setVisibility(View.GONE);
            }

        }

        /**
         * Called every time the box reaches position 1. After the first full build it only hides
         * the loading view and returns.
         */
        public void Page2UILoad(){
            if (page2IsLoad) {
                getLoadingView().setVisibility(View.GONE);
                return;
            }
            getLoadingView().setVisibility(View.VISIBLE);
            final FreeTourData tourInfo = FreeTourActivity.this.tourInfo;
            // Type "51" draws the day-by-day schedule as a timeline in ll_itinerary_detail. Every
            // other type lists trip_desc entries in ll_eight_travels.
            if ("51".equals(tourInfo.getTravel_type())) {
                List<FreeTourData.JourneyEntity.TripScheduleListEntity> trip_schedule_list = tourInfo.getJourney().getTrip_schedule_list();
                if (trip_schedule_list != null) {
                    ll_itinerary_detail.removeAllViews();
                    for (int i = 0; i < trip_schedule_list.size(); i++) {
                        FreeTourData.JourneyEntity.TripScheduleListEntity tripScheduleListEntity = trip_schedule_list.get(i);
                        View contentView = View.inflate(getThisActivity(), R.layout.item_timeline, null);
                        TimelineView timelineView = (TimelineView) contentView.findViewById(R.id.time_marker);
                        TextView day = (TextView) contentView.findViewById(R.id.tx_day);
                        TextView name = (TextView) contentView.findViewById(R.id.tx_name);
                        name.setText(tripScheduleListEntity.getTitle());
                        day.setText("D" + tripScheduleListEntity.getDay_of_trip());
                        // The first node loses its start line and the last loses its end line. A
                        // single-day schedule loses both.
                        if (i == 0) {
                            timelineView.setStartLine(null);
                        }
                        if (i == trip_schedule_list.size() - 1) {
                            timelineView.setEndLine(null);
                        }
                        ll_itinerary_detail.addView(contentView);
                    }
                }
            } else {
                ArrayList<FreeTourData.TripDescEntity> trip_desc = tourInfo.getTrip_desc();
                if (trip_desc != null && trip_desc.size() > 0) {
                    ll_eight_travels.removeAllViews();
                    for (int i = 0; i < trip_desc.size(); i++) {
                        FreeTourData.TripDescEntity tripDescEntity = trip_desc.get(i);
                        View contentView = View.inflate(getThisActivity(), R.layout.eight_travel, null);
                        TextView tag = (TextView) contentView.findViewById(R.id.tag);
                        TextView title = (TextView) contentView.findViewById(R.id.title);
                        TextView desc = (TextView) contentView.findViewById(R.id.desc);
                        tag.setText(tripDescEntity.getEvent_type_name());
                        title.setText(tripDescEntity.getTitle());
                        desc.setText(tripDescEntity.getDesc());
                        ll_eight_travels.addView(contentView);
                    }
                }
            }

            // Special groups are flattened in order. Each entry becomes a title view, an image or
            // an HTML block depending on its type, and entries of any other type add nothing.
            List<List<FreeTourData.SpecialEntity>> special = tourInfo.getSpecial();
            if (special != null && special.size() > 0) {
                ll_activity_detail.removeAllViews();
                for (List<FreeTourData.SpecialEntity> spl : special) {
                    for (FreeTourData.SpecialEntity entity : spl) {


                        if (entity.getType().equals("title")) {
                            TextView tv = (TextView) View.inflate(getThisActivity(),
                                    R.layout.longtour_title, null);
                            tv.setText(entity.getValue());
                            tv.setTag("title");
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.bottomMargin = DensityUtils.dip2px(getThisActivity(), 10f);
                            ll_activity_detail.addView(tv, params);
                        } else if (entity.getType().equals("imgs")) {

                            ImageView im = new ImageView(getThisActivity());
                            // Each image is tagged with its URL and added at once, and its height
                            // is fixed when the bitmap arrives.
                            im.setTag(entity.getValue());
                            im.setAdjustViewBounds(true);
                            im.setScaleType(ImageView.ScaleType.FIT_XY);
                            ll_activity_detail.addView(im);
                            ImageLoader.getInstance().displayImage(entity.getValue(), im, options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    int w = getResources().getDisplayMetrics().widthPixels;
                                    int lastBitmapWidth = loadedImage.getWidth();
                                    int lastBitmapHeight = loadedImage.getHeight();
                                    // The height is scaled to screen width with the bitmap's
                                    // aspect ratio. Example: a 750×1000 bitmap on a 1080 px screen
                                    // gets 1080 × 1000 / 750 = 1440 px.
                                    int lastSetHeight = w * lastBitmapHeight / lastBitmapWidth;
                                    ImageView image = (ImageView) view;
                                    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    l.bottomMargin = DensityUtils.dip2px(getThisActivity(), 10f);
                                    l.height = lastSetHeight;
                                    image.setLayoutParams(l);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }
                            });

                        } else if (entity.getType().equals("desc")) {
                            WebView tv = (WebView) View.inflate(getThisActivity(),
                                    R.layout.comment_text_title, null);
                            // HTML blocks use a WebView, loaded with an empty base URL, and a 10
                            // dp bottom margin.
                            tv.loadDataWithBaseURL("", UIHelper.getFullHtml(entity.getValue()), "text/html; charset=UTF-8", null, "");
                            tv.setTag("desc");
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.bottomMargin = DensityUtils.dip2px(getThisActivity(), 10f);
                            ll_activity_detail.addView(tv, params);
                        }
                    }
                }

            }

            // Each purchase note becomes a title with 10 dp margins above and below, followed by
            // an HTML WebView with default params.
            if (tourInfo.getBuy_add_notes() != null) {
                ll_note.removeAllViews();
                for (FreeTourData.BuyAddNotesEntity notes : tourInfo.getBuy_add_notes()) {
                    TextView tv = (TextView) View.inflate(getThisActivity(),
                            R.layout.longtour_title, null);
                    tv.setText(notes.getTitle());
                    tv.setTag("title");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = DensityUtils.dip2px(getThisActivity(), 10f);
                    params.bottomMargin = DensityUtils.dip2px(getThisActivity(), 10f);
                    ll_note.addView(tv, params);
                    WebView wv = (WebView) View.inflate(getThisActivity(),
                            R.layout.comment_text_title, null);
                    wv.loadData(UIHelper.getFullHtml(notes.getDesc()), "text/html; charset=UTF-8", null);
                    ll_note.addView(wv);
                }

            }

            // The same params object serves both the title and the WebView, so each cost note's
            // text also gets 10 dp margins.
            if (tourInfo.getMoney_add_notes() != null) {
                ll_cost.removeAllViews();
                for (FreeTourData.MoneyAddNotesEntity notes : tourInfo.getMoney_add_notes()) {
                    TextView tv = (TextView) View.inflate(getThisActivity(),
                            R.layout.longtour_title, null);
                    tv.setText(notes.getTitle());
                    tv.setTag("title");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = DensityUtils.dip2px(getThisActivity(), 10f);
                    params.bottomMargin = DensityUtils.dip2px(getThisActivity(), 10f);
                    ll_cost.addView(tv, params);
                    WebView tv2 = (WebView) View.inflate(getThisActivity(),
                            R.layout.comment_text_title, null);
                    tv2.loadData(UIHelper.getFullHtml(notes.getDesc()),
                            "text/html; charset=UTF-8", null);
                    ll_cost.addView(tv2, params);
                }

            }
            // Type "50" shows the group block with a trip image. The replaced second title becomes
            // the day count, and the free-tour trip block is hidden.
            if ("50".equals(tourInfo.getTravel_type())) {
                ll_group_detail.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(tourInfo.getTrip_img(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        tv_more_img.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            Bitmap tripBitmap = loadedImage;
                            int w = getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(
                                    getThisActivity(), 20f);
                            int tripBitmapWidth = tripBitmap.getWidth();
                            int tripBitmapHeight = tripBitmap.getHeight();
                            // The image is scaled to the container width, then cropped from the
                            // top to at most a square. Example: w 1020 and a 680×2040 bitmap give
                            // rate 1.5 and scaled height 3060, so a 1020×1020 top crop is shown. A
                            // 680×400 bitmap scales to 600 high, which is shown whole.
                            float rate = (float) w / tripBitmapWidth;
                            Matrix matrix = new Matrix();
                            matrix.postScale(rate, rate); //长和宽放大缩小的比例
                            Bitmap lastTripBitmap = Bitmap.createBitmap(tripBitmap, 0, 0, tripBitmapWidth, tripBitmapHeight,
                                    matrix, true);
                            int sy;
                            int hh = (int) (tripBitmapHeight * rate);
                            if (w > hh) {
                                sy = lastTripBitmap.getHeight();
                            } else {
                                sy = w;
                            }
                            Bitmap resultBitmap = Bitmap.createBitmap(lastTripBitmap, 0, 0, w, sy);
                            trip_img.setImageBitmap(resultBitmap);
                            // The full scaled bitmap is kept so the more button can swap it in.
                            scaledTripBitmap = lastTripBitmap;
                            tv_more_img.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

                tvItinerary.setText(tourInfo.getTravel_days() + " " + getString(R.string.txt1767));
                tvItineraryMore.setText(getString(R.string.txt1087));
                ll_free_tour_trip.setVisibility(View.GONE);
                tv_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replaces the crop with the full scaled image and hides the button, which
                        // onLoadingComplete had made visible.
                        trip_img.setImageBitmap(scaledTripBitmap);
                        v.setVisibility(View.GONE);
                    }
                });
            }

            // Marks the lower page as built only after every section is filled. Later calls then
            // take the early return.
            page2.setVisibility(View.VISIBLE);
            page2IsLoad = true;
            getLoadingView().setVisibility(View.GONE);

        }
    }

    /**
     * One holder per banner page. initView finds the ImageView in item_banner_image, and updateUI
     * loads the page's URL into it with the shared placeholder options, including the blank
     * placeholder page.
     */
    public class NetworkImageHolderView extends Holder<String> {
        private ImageView imageView;

        public NetworkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(String data) {
            getThisActivity().loadImage(data, imageView, options);
        }
    }
}
