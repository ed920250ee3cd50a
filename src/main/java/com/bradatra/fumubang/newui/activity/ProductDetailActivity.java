/*
 * Shows one hotel or package product as a single RecyclerView backed by the datas list of ItemData
 * rows, where each row's type number picks its layout and holder. Bottom-sheet dialogs handle
 * calendars, room details, presale suites, room-type choice and coupons. onCreate reads the xaid
 * and type extras, builds the views, tab bar and adapter, then loadData fetches the detail,
 * rebuilds datas and chains loadReserveSkuList and/or loadRoomSkuList, which splice package rows
 * in around startBasePosition. Calendar picks end up in startDate and endDate, which the room
 * list, room detail and purchase launches reuse. The banner, presale-row and finance-assistant
 * countdowns are CountDownTimer fields that onDestroy cancels, while the static curRoomBean,
 * curPackagePersonCount and buyCount carry the choice inside the static room-type sheet and are
 * cleared when that sheet closes.
 */
package com.bradatra.fumubang.newui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayerview.widget.FmbAliyunVodPlayerView;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GetCouponInfoNewAdapter;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.base.NetImgHolderView;
import com.bradatra.fumubang.databinding.IncludeFinanceAssistantBinding;
import com.bradatra.fumubang.domain.CountdownData;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.RoomSkuList;
import com.bradatra.fumubang.domain.ShareCouponData;
import com.bradatra.fumubang.domain.hoteldetail.HotelSkuDatePrice;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuDetailResult;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuListResult;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuRoomResult;
import com.bradatra.fumubang.domain.hoteldetail.RoomNumberCalResult;
import com.bradatra.fumubang.net.newui.calendar.VerticalCalendarRecyclerView;
import com.bradatra.fumubang.newui.base.MyTabLayout;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import android.text.Html;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.domain.FloatingBallAd;
import com.bradatra.fumubang.domain.MyConsumer;
import com.bradatra.fumubang.domain.parameter.ActivityDetailPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import android.graphics.Color;
import com.bradatra.fumubang.activity.DatepickActivity;
import com.bradatra.fumubang.domain.hoteldetail.UpdateFavoriteResult;
import com.bradatra.fumubang.domain.parameter.HotelSkuDatePricePar;
import com.bradatra.fumubang.domain.parameter.RoomNumberCalPar;
import com.bradatra.fumubang.domain.parameter.SkuDatePricePar;
import com.bradatra.fumubang.domain.parameter.UpdateFavoritePar;
import com.bradatra.fumubang.net.newui.calendar.HotelCalendar;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import java.text.ParseException;
import androidx.recyclerview.widget.GridLayoutManager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bradatra.fumubang.activity.base.NetImgHolderViewCorner;
import com.bradatra.fumubang.domain.ReminderStateChangedEvent;
import com.bradatra.fumubang.domain.RoomSkuDetail;
import com.bradatra.fumubang.domain.parameter.ReserveSkuDetailPar;
import com.bradatra.fumubang.domain.parameter.RoomSkuDetailPar;
import com.bradatra.fumubang.newui.base.DialogPageState;
import com.bradatra.fumubang.newui.base.adapter.RoomFacilityAdapter;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Iterator;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bradatra.fumubang.domain.parameter.SaveSkuNotePar;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.newui.base.ScrollTabLayout;
import java.util.Arrays;
import android.content.DialogInterface;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bradatra.fumubang.domain.parameter.ReserveSkuListPar;
import com.bradatra.fumubang.domain.parameter.ReserveSkuRoomPar;
import com.bradatra.fumubang.domain.parameter.RoomSkuListPar;
import com.bradatra.fumubang.newui.view.CounterView;
import android.graphics.Paint;
import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;
import android.util.Log;
import android.view.ViewParent;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.activity.GetCouponInfoAdapterNewHolder;
import com.bradatra.fumubang.domain.parameter.StayPar;
import com.bradatra.fumubang.util.StatisticsHelper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradatra.fumubang.domain.ActivityConpon;
import com.bradatra.fumubang.domain.DetailCouponData;
import com.bradatra.fumubang.domain.GetShareCouponResult;
import com.bradatra.fumubang.domain.ResultCallback;
import android.annotation.SuppressLint;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ViewFlipper;
import com.bradatra.fumubang.widget.WebViewController;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bradatra.fumubang.activity.hotel.HotelMapActivity;

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Number of sets picked with the elder-package counter in the room-type sheet. It is static
     * because selectedRoomType and initElderlyPackage are static and write it directly, so every
     * instance of this screen shares one value. It is reset to 0 when a room is tapped and when
     * the sheet is dismissed, and the flash-sale button refuses 0 for elder rooms.
     */
    private static Integer buyCount = 0;//购买数量
    /**
     * Bottom sheet of the coupon list, stored by showCouponWin so closeDialog can dismiss it
     * before a coupon is claimed or refused.
     */
    private BottomSheetDialog dialog;
    /**
     * Height of ll_bar in pixels, read after layout in initView. The scroll listener subtracts it
     * from each visible row's top when it picks the row that drives the tab highlight; it stays 0
     * until the posted read runs.
     */
    int llBarHeight;
    private ImageView float_btn;
    private FrameLayout fl_ad_close;//广告关闭
    private View fl_float;
    View bottom_btn;
    MyTabLayout mytablayout;
    IncludeFinanceAssistantBinding includeFinanceAssistantBinding;
    VerticalCalendarRecyclerView myCalendar;
    WebView mWebView;

    LinearLayout ll_title_bar, ll_title_bar_white;
    TextView resDialogBuy;
    View statusBarView;
    LinearLayout ll_bar;
    LinearLayout ll_kf;
    TextView tv_buy;
    ImageView iv_fav_white;
    ImageView iv_fav;
    FrameLayout fl_back_white;
    FrameLayout fl_back;
    FrameLayout fl_share_white;
    FrameLayout fl_share;
    LinearLayout ll_tab;
    LinearLayout ll_ad;
    ImageView iv_ad;
    View my_skeleton_screen;
    /**
     * Row type numbers grouped by tab. initTab fills them once, and the scroll listener checks
     * which list holds the type of the row nearest the top to decide which tab to highlight.
     */
    private ArrayList<Integer> tabPresell = new ArrayList<Integer>();
    private ArrayList<Integer> tabBuy = new ArrayList<Integer>();
    private ArrayList<Integer> tabDetail = new ArrayList<Integer>();
    private ArrayList<Integer> tabRecommRend = new ArrayList<Integer>();

    /**
     * Scroll distance in pixels (150dp, set in onCreate) over which the title bars cross-fade; the
     * scroll listener uses scrollY / bannerHeight as the alpha.
     */
    private int bannerHeight;
    MyHolderBanner myHolderBanner;
    NetImgHolderView netImgHolderView;
    RecyclerView rv_main;

    /**
     * Backing list of the main adapter, in display order. getItemCount, getItemViewType and
     * onBindViewHolder all read it directly, so every insert or removal must be followed by a
     * notify call on rv_main's adapter before the next layout.
     */
    ArrayList<ItemData> datas = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    /**
     * startDate and endDate are the confirmed check-in and check-out strings used by the room
     * list, room detail and purchase; the Temp pair holds the calendar's in-progress pick until
     * its confirm button copies it over; dayCount is the confirmed night count shown in the date
     * row.
     */
    String startDate, endDate, dayCount, startDateTemp, endDateTemp;

    /**
     * True until a room-sku load succeeds. It decides whether loadRoomSkuList inserts the
     * date-selector row (type 12) and where its loading row goes; loadData sets it back to true on
     * every rebuild.
     */
    private boolean isFirstLoadPreSellSKu = true;//判断预约商品第一次加载的标志位
    /**
     * Room ticked in the static room-type sheet. RoomListAdapter compares it by roomId to draw the
     * checked state, and the flash-sale button launches confirm with its resSkuId.
     */
    static ReserveSkuRoomResult.DataBean.RoomListBean curRoomBean;//记录最后选择的预售商品
    /**
     * Person-count option picked in the elder package grid; PackagePersonCountAdapter highlights
     * the entry equal to it, and the flash-sale button requires it to be non-blank for elder
     * rooms.
     */
    static String curPackagePersonCount;//记录用户选择的人数

    /**
     * First day of each month the calendar shows, built by getDateSource from the calendar data's
     * start date.
     */
    Date[] dateSource;
    private String maxtime;//日历控件最大时间
    private String mintime;//日历控件最小时间

    /**
     * Index in datas where the room-sku section begins. It is 1 without presale rows;
     * loadReserveSkuList sets it just past the presale title, cards and optional more row, and
     * loadRoomSkuList inserts its date row, loading row and packages relative to it.
     */
    int startBasePosition = 1;
    /**
     * Row types that tab labels jump to: the presale title (13), the date selector (12), the web
     * detail (1) and the recommend title (9). getTargetPosition turns them into list indexes
     * through getPositionByType.
     */
    int POSITION_TYPE_PRESELL = 13;
    int POSITION_TYPE_BUY = 12;
    int POSITION_TYPE_ACTDETAIL = 1;
    int POSITION_TYPE_REC = 9;
    GetCouponInfoNewAdapter getCouponInfoAdapter;
    /**
     * Set by the presale remind-me button when login is required first; onResume calls loadData
     * once and clears it.
     */
    private boolean needRefreshAfterLogin = false;//重新登陆是否需要刷新窗口

    /**
     * countDownTimer drives the banner's sale-end label, moneySaverTimer the finance-assistant
     * text, and timer the shared tick for presale row countdowns; onDestroy cancels and clears all
     * three.
     */
    CountDownTimer countDownTimer;
    CountDownTimer moneySaverTimer;
    CountDownTimer timer;
    /**
     * Coupon being claimed by distribute_coupon; after_distribute_coupon marks it drawn when the
     * server reports success.
     */
    NewActivityDetail.DataBean.CouponTypeBean curCoupondata;
    /**
     * Calendar data last handed to showCalendar; initCalendarButton reads its minimum-nights error
     * note while labelling the confirm button.
     */
    HotelSkuDatePrice curHotelSkuDatePrice;
    /**
     * Video player delivered by the banner's image holder; stopPlayer pauses it when the banner
     * leaves the video page and in onPause.
     */
    FmbAliyunVodPlayerView fmbAliyunVodPlayerView;
    /**
     * Set when the share-coupon dialog starts sharing; onResume clears it and asks the server for
     * the share coupon, showing the success dialog on "success".
     */
    boolean isStartShare;
    /**
     * Makes the web detail row load its URL only on its first bind, so a rebind after scrolling
     * does not start the page again.
     */
    boolean isload;
    LinearLayout ll_price_difference;
    View ll_to_top;
    NewActivityDetail newActivityDetail;
    RequestOptions options;
    /**
     * Minimum nights and total suite nights from the last room calendar response;
     * checkDateAvailability sends both to the room-count calculation.
     */
    private int parNightMin;
    private int parSuiteTotalNeight;
    /**
     * Presale suite detail last shown in the suite sheet; acceptReminderStateChangedEvent writes
     * the sale-start reminder flag back into it.
     */
    ReserveSkuDetailResult reserveSkuDetail;
    /**
     * Rooms needed for the chosen stay, from checkDateAvailability, or null while no complete room
     * range has been checked. The date checker and checkSelectedDate treat any day whose stock is
     * below its roomNumMin as unavailable.
     */
    RoomNumberCalResult roomNumberCalResult;
    AlertDialog shareGetCouPonDialog;
    /**
     * Calendar days keyed by date string. showCalendar replaces it with an empty map and
     * convertData fills it; later responses add or overwrite entries for the same dates.
     */
    HashMap<String, HotelSkuDatePrice.DataBean.RoomPriceBean> skuDatePriceMap;
    TextView tvIndicator;
    TextView tv_difference_tip;
    TextView tv_nights_stay;
    TextView tv_price_difference;
    TextView tv_product_code;
    /**
     * Product id from the launch extras, sent with the detail, calendar, favorite, coupon and
     * reminder requests and registered with ElderlyFontSizeConfig.
     */
    private String xaid;
    ArrayList<String> tabItems = new ArrayList<>();
    /**
     * Product type from the extras. "6" gives the presale and booking tabs with a buy label, any
     * other value gives the flash-sale tab; "7" makes the buy button target the flash-sale title.
     */
    private String type = "6";
    /**
     * Set when login returns with result 101; the next detail response then only copies its coupon
     * list into the current detail and returns, leaving rows and tabs as they are.
     */
    boolean isLoadCoupon = false;
    /**
     * Share-coupon offer from the floating-ball response; shareGetCouponDialog reads its amount
     * and description, and onResume sends its cc_id after sharing.
     */
    ShareCouponData shareCouponData = null;
    /**
     * Number of package rows (type 6) the last room-sku load inserted; loadRoomSkuList resets it
     * to 0 before requesting again.
     */
    int packageEnd = 0;
    boolean showMorePreSellPackage = false;
    /**
     * Text views now counting down in presale rows, each paired with its row data. The single
     * timer from createTimer ticks every entry, and checkViewExists keeps a recycled view from
     * being added twice.
     */
    ArrayList<CountdownData> countdownTextViews = new ArrayList<>();
    /**
     * Set when the user acts inside the finance assistant; onResume refetches the assistant once
     * and clears it.
     */
    boolean needRefreshFinanceAssistant = false;

    //房型点击，tag格式为"skuId,skuStates"
    View.OnClickListener roomSkuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            disableContinuousClicks(v);
            // The tag was set by loadSku as "skuId,status": index 0 is the sku id used for the
            // detail request and index 1 the status the detail sheet checks for "scheduled".
            String[] ss = ((String) v.getTag()).split(",");
            hotelRoomInfo(ss[0], ss[1]);
        }
    };

    /**
     * One row of the main list. type picks the holder in onCreateViewHolder and the branch in
     * onBindViewHolder; only the fields that branch reads are filled, the others stay null.
     */
    public class ItemData {
        int type;
        public ReserveSkuListResult.DataBean.SkuListBean preSellData;
        public NewActivityDetail.DataBean.ActivityRecommendBean recommendBean;
        public List<ReserveSkuListResult.DataBean.SkuListBean> skuList;
        public String preSellTitle;
        public String sloganStr;
        public RoomSkuList.DataBean.SuiteListBean suiteListBean;
        public NewActivityDetail newActivityDetail;
        private String forYouTitle;//精彩推荐的标题
        /**
         * Horizontal ad JSON for the type 19 row. It stays null until the floating-ball response
         * arrives, and while null the bound row is hidden with zero height.
         */
        JSONObject info;


        public ItemData(int type, NewActivityDetail newActivityDetail) {
            this.type = type;
            this.newActivityDetail = newActivityDetail;
        }

        public ItemData(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public String getForYouTitle() {
            return forYouTitle;
        }

        public void setForYouTitle(String forYouTitle) {
            this.forYouTitle = forYouTitle;
        }
    }

    /**
     * isElderly enlarges fonts in rows and dialogs once set; isElderlySet limits the banner's font
     * enlargement to the first bind of that holder.
     */
    boolean isElderly = false;
    boolean isElderlySet = false;

    /**
     * The order below matters: extras first, then views, tabs and the adapter, and only then
     * loadData, whose success handler needs rv_main's adapter and the tab bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        //注册订阅者
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // xaid and type must be set before the visit event, initView's product-code label and
        // loadData read them.
        getPar();
        //友盟事件
        UmEventHelper.umCountEvent("act_visit", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
        // Clears the static room selection a previous instance of this screen may have left
        // behind.
        curRoomBean = null;
        initView();


        // 150dp expressed in pixels for this screen's density.
        bannerHeight = DensityUtils.dip2px(this, 150);
        mytablayout = (MyTabLayout) findViewById(R.id.myTabLayout);

        // Tab taps scroll the section row to just under the status bar, tab bar and title bar, so
        // the row is not hidden behind them.
        mytablayout.setListener(new MyTabLayout.MyTabClickListener() {
            @Override
            public void onTabClick(int position, View view) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_main.getLayoutManager();

                String tab = ((TextView) view).getText().toString();
                // fromTab true keeps the booking tab on the date-selector row even when presale
                // rows exist.
                int targetPosition = getTargetPosition(tab, true);
                layoutManager.scrollToPositionWithOffset(targetPosition, findViewById(R.id.statusBarView).getHeight() +
                        mytablayout.getHeight() + ll_title_bar.getHeight());
            }
        });
        initTab();


        // Must come before loadData, which calls rv_main.getAdapter() in its success handler.
        initRecyclerView();

        // The flag comes from the five-argument start; loadData may still switch elder mode on
        // when the server marks the product as elder.
        adaptElderly(getIntent().getExtras().getBoolean("elderly", false));

        loadData();

        //点击监听
        initListener();
    }

    /**
     * Always removes xaid from ElderlyFontSizeConfig first, then adds it back only for elder mode.
     * It never sets the field to false, so once elder mode is on it stays on for this screen.
     */
    private void adaptElderly(boolean isElderly) {
        ElderlyFontSizeConfig.removeElderlyAid(xaid);
        if (isElderly) {
            ElderlyFontSizeConfig.addElderlyAid(xaid);
            this.isElderly = true;
        }
    }


    /**
     * Maps a tab label to a list index. Both presale labels go to the presale title (13). Booking
     * goes to the date row (12), except from the buy button (fromTab false) on a product with
     * reserve suites, where it goes to the presale title. The detail tab goes to the web row and
     * the recommend tab to its title. An unknown label looks up type 0, which resolves to index 0.
     */
    public int getTargetPosition(String tab, boolean fromTab) {
        int targetPosition = 0;
        if (tab.equals("预售房券") || tab.equals("套餐抢购")) {
            targetPosition = POSITION_TYPE_PRESELL;
        } else if (tab.equals("立即预订")) {
            targetPosition = POSITION_TYPE_BUY;
            if (!fromTab && newActivityDetail != null && newActivityDetail.getData().getActivityDetail().getHasReserveSuite() == 1) {
                targetPosition = POSITION_TYPE_PRESELL;
            }
        } else if (tab.equals("图文详情")) {
            targetPosition = POSITION_TYPE_ACTDETAIL;
        } else if (tab.equals("精彩推荐")) {
            targetPosition = POSITION_TYPE_REC;
        }
        return getPositionByType(targetPosition);
    }

    /**
     * Groups row types under tabs: presale 13, 14, 15; booking 12, 6, 7; detail 1; recommend 11,
     * 10, 9, 8. Rows of other types (banner 5, for-you 17 and 18, ad 19, more 16) leave the tab
     * highlight where it was.
     */
    private void initTab() {
        tabPresell.add(13);
        tabPresell.add(14);
        tabPresell.add(15);
        tabBuy.add(12);
        tabBuy.add(6);
        tabBuy.add(7);
        tabDetail.add(1);
        tabRecommRend.add(11);
        tabRecommRend.add(10);
        tabRecommRend.add(9);
        tabRecommRend.add(8);
    }

    private void initView() {
        ll_tab = findViewById(R.id.ll_tab);
        statusBarView = findViewById(R.id.statusBarView);
        ll_bar = findViewById(R.id.ll_bar);
        ll_kf = findViewById(R.id.ll_kf);
        tv_buy = findViewById(R.id.tv_buy);
        fl_share_white = findViewById(R.id.fl_share_white);
        fl_share = findViewById(R.id.fl_share);
        fl_back_white = findViewById(R.id.fl_back_white);
        fl_back = findViewById(R.id.fl_back);

        ll_ad = findViewById(R.id.ll_ad);
        iv_ad = findViewById(R.id.iv_ad);

        iv_fav_white = findViewById(R.id.iv_fav_white);
        iv_fav = findViewById(R.id.iv_fav);
        my_skeleton_screen = findViewById(R.id.my_skeleton_screen);


        // The height is only known after layout, so it is read in a posted runnable; until that
        // runs llBarHeight is 0.
        ll_bar.post(new Runnable() {
            @Override
            public void run() {
                llBarHeight = ll_bar.getHeight();
            }
        });

        // Rounded 4dp corners used for the room and presale images loaded with Glide.
        options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(this, 4)));
        tv_product_code = findViewById(R.id.tv_product_code);
        // Runs after getPar, so the label shows the id from the extras.
        tv_product_code.setText("产品编号：" + xaid);

        // The bottom button and bar stay invisible behind the skeleton screen until the first
        // detail response succeeds.
        bottom_btn = findViewById(R.id.bottom_btn);
        bottom_btn.setVisibility(View.INVISIBLE);
        ll_bar.setVisibility(View.INVISIBLE);

        float_btn = findViewById(R.id.float_btn);
        fl_ad_close = findViewById(R.id.fl_ad_close);
        fl_float = findViewById(R.id.fl_float);
    }

    private void initListener() {
        ll_kf.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        fl_share_white.setOnClickListener(this);
        fl_share.setOnClickListener(this);
        fl_back.setOnClickListener(this);
        fl_back_white.setOnClickListener(this);
        iv_fav_white.setOnClickListener(this);
        iv_fav.setOnClickListener(this);
    }


    /**
     * Launches with product id and type only; there is no elderly extra, so elder mode depends on
     * the server's flag.
     */
    public static void start(Context context, String xaid, String type) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("xaid", xaid);
        context.startActivity(intent);
    }

    /**
     * The broker code is attached through CPSUtils only when non-blank; loadData, goToBuy and the
     * presale confirm launches read it back from this screen's intent.
     */
    public static void start(Context context, String xaid, String type, String brokerCode) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("xaid", xaid);
        if (StringUtil.isnotblank(brokerCode)) {
            CPSUtils.setCPSPar(intent, brokerCode);
        }
        context.startActivity(intent);
    }

    //老人
    public static void start(Context context, String xaid, String type, String brokerCode, String elderly) {
        // elderly is a string here but only its non-blankness counts: any non-blank value stores
        // the boolean extra true.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("xaid", xaid);
        if (StringUtil.isnotblank(brokerCode)) {
            CPSUtils.setCPSPar(intent, brokerCode);
        }
        if (StringUtil.isnotblank(elderly)) {
            intent.putExtra("elderly", true);
        }
        context.startActivity(intent);
    }


    /**
     * xaid is overwritten only when the extra is non-blank; type is always taken from the extra.
     */
    private void getPar() {
        if (StringUtil.isnotblank(getIntent().getStringExtra("xaid"))) {
            this.xaid = getIntent().getStringExtra("xaid");
        }
        this.type = getIntent().getStringExtra("type");
    }

    /**
     * Customer service ids joined with commas by loadData and passed to the service list when
     * ll_kf is tapped.
     */
    private String customer_service = "";

    /**
     * Receives apiPost results: what 102 goes to after_get_activity_coupon and 103 to
     * after_distribute_coupon. toLogin also uses it for a delayed post.
     */
    Handler mainHandler = new MyHandler(this);

    /**
     * Reaches the activity through a weak reference; handleMessage drops the message when that
     * reference has been cleared.
     */
    private class MyHandler extends Handler {
        private final WeakReference<ProductDetailActivity> holder;

        public MyHandler(ProductDetailActivity activity) {
            holder = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ProductDetailActivity activity = holder.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 102:
                    activity.after_get_activity_coupon(msg);
                    break;
                case 103:
                    activity.after_distribute_coupon(msg);
                    break;

            }
        }
    }


    /**
     * Fetches the product detail and rebuilds the page. The request carries the uid when logged
     * in, the elder flag, type, broker code and the app's last location. On success, unless
     * isLoadCoupon is set, it fills the tabs, styles the buy button by sell status, rebuilds datas
     * in a fixed order and chains the presale and room sku loads, finance assistant and ads. On
     * error it toasts and closes the screen.
     */
    private void loadData() {
        ActivityDetailPar par = new ActivityDetailPar();
        par.setXaid(xaid);
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        if (isElderly) {
            par.setElder("1");
        }

        par.setType(type);

        if (StringUtil.isnotblank(CPSUtils.getCPSPar(getIntent()))) {
            par.setCpssrc(CPSUtils.getCPSPar(getIntent()));
        }
        par.setLongitude(RootApp.getRootApp().getLocationLongitude());
        par.setLatitude(RootApp.getRootApp().getLocationLat());


        whiteLoadingBac();
        FmbJavaApiRetrofitUtil.getJavaApiService().activityDetail(par).compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<NewActivityDetail>() {
                    @Override
                    public void onSuccess(NewActivityDetail data) {


                        // Coupon-only refresh after login: the current rows stay, only the coupon
                        // list is replaced, and no notify is issued, so the banner shows the new
                        // coupons on its next bind.
                        if (isLoadCoupon) {
                            isLoadCoupon = false;
                            if (newActivityDetail != null) {
                                newActivityDetail.getData().setCouponType(data.getData().getCouponType());
                            }

                            return;
                        }

                        // The first successful response swaps the skeleton for the real page and
                        // bottom bar.
                        my_skeleton_screen.setVisibility(View.GONE);
                        bottom_btn.setVisibility(View.VISIBLE);
                        ll_bar.setVisibility(View.VISIBLE);
                        transparentLoadingBac();
                        newActivityDetail = data;

                        //长辈版则变化三标签style等
                        if ("1".equals(data.getData().getActivityDetail().getElder())) {
                            // The server can switch on elder mode even when the screen was not
                            // launched with it.
                            adaptElderly(true);
                        }

                        // Clearing rows and tabs and resetting the first-load flag lets a reload
                        // from load() or a return from login rebuild from scratch.
                        datas.clear();
                        tabItems.clear();
                        isFirstLoadPreSellSKu = true;
                        // Example: type "6" with hasReserveSuite 1 and hasRoomSuite 1 gives the
                        // tabs presale, booking, detail, recommend; type "7" without a room suite
                        // gives flash sale, detail, recommend.
                        if (type.equals("6")) {
                            if (data.getData().getActivityDetail().getHasReserveSuite() == 1)
                                tabItems.add("预售房券");
                            if (1 == data.getData().getActivityDetail().getHasRoomSuite())
                                tabItems.add("立即预订");
                            tv_buy.setText("立即购买");
                        } else {
                            tabItems.add("套餐抢购");
                            if (1 == data.getData().getActivityDetail().getHasRoomSuite())
                                tabItems.add("立即预订");
                            tv_buy.setText("立即抢购");
                        }
                        // Any sell status other than "1" disables buying: the button shows the
                        // status text, and in the sold-out state it becomes a return-reminder
                        // toggle whose label the tv_buy click handler reads to choose between
                        // setting and cancelling.
                        if (!"1".equals(data.getData().getActivityDetail().getSellStatus())) {
                            tv_buy.setBackgroundResource(R.drawable.bac_product_buy_disabled);
                            tv_buy.setText(data.getData().getActivityDetail().getSellStatusStr());
                            if ("商品售罄".equals(data.getData().getActivityDetail().getSellStatusStr())) {
                                tv_buy.setText("返场时提醒我\n" + data.getData().getActivityDetail().getSellStatusStr());
                            }

                            // goodsUpNoteFlg "1" means this user already set the return reminder,
                            // so the button starts in the reminded style.
                            if ("1".equals(data.getData().getActivityDetail().getGoodsUpNoteFlg())) {
                                buyBtnRemindedStyle(tv_buy);
                                tv_buy.setText("已设置返场提醒\n" + data.getData().getActivityDetail().getSellStatusStr());


                            } else {
                                buyBtnRUnRemindedStyle(tv_buy);
                            }


                        }


                        tabItems.add("图文详情");
                        tabItems.add("精彩推荐");


                        mytablayout.setTab(tabItems);
                        initFav(data.getData().isFavorite());

                        // Example: ids [a, b] join to "a,b," and the trailing comma is cut to
                        // "a,b". A present but empty list joins to blank and becomes "1"; a null
                        // list leaves the empty string.
                        customer_service = "";
                        if (data.getData().getCustomer_service() != null) {

                            for (String s : data.getData().getCustomer_service()) {


                                customer_service = customer_service + s + ",";
                            }

                            if (StringUtil.isnotblank(customer_service)) {
                                customer_service = customer_service.substring(0, customer_service.length() - 1);
                            } else {
                                customer_service = "1";
                            }


                        }

                        //顶部tab后面那块区域
                        if (data.getData().getMediaUrl() != null && data.getData().getMediaUrl().size() > 0) {
                            // The banner row exists only with media, since MyHolderBanner's
                            // constructor reads the media list and its size.
                            ItemData itemData = new ItemData(5, data);
                            datas.add(itemData);
                        }

                        //为您推荐
                        if (data.getData().getActivityDetail().getRecommendList() != null && data.getData().getActivityDetail().getRecommendList().size() > 0) {
                            // A for-you title row (17) followed by one row (18) per recommended
                            // product.
                            ItemData forYou = new ItemData(17);
                            forYou.setForYouTitle(data.getData().getActivityDetail().getRecommendDesc());
                            datas.add(forYou);
                            for (NewActivityDetail.DataBean.ActivityRecommendBean activityRecommendBean : data.getData().getActivityDetail().getRecommendList()) {
                                ItemData forYouItem = new ItemData(18);
                                forYouItem.recommendBean = activityRecommendBean;
                                datas.add(forYouItem);
                            }

                        }

                        //添加横向广告图
                        ItemData itemData7 = new ItemData(19);
                        // Fixed tail order: horizontal ad (19), web detail (1), business (11),
                        // other notes (10), recommend title (9) and one row (8) per related
                        // product. Presale rows are later inserted at index 1 and room rows at
                        // startBasePosition, ahead of this tail.
                        datas.add(itemData7);
                        ItemData itemData = new ItemData(1);
                        datas.add(itemData);

                        ItemData itemData3 = new ItemData(11);
                        datas.add(itemData3);

                        ItemData itemData4 = new ItemData(10);
                        datas.add(itemData4);

                        ItemData itemData5 = new ItemData(9);
                        datas.add(itemData5);

                        if (data.getData().getActivityRecommend() != null) {
                            for (NewActivityDetail.DataBean.ActivityRecommendBean activityRecommend : data.getData().getActivityRecommend()) {
                                ItemData itemData6 = new ItemData(8);
                                itemData6.recommendBean = activityRecommend;
                                datas.add(itemData6);
                            }

                        }

                        rv_main.getAdapter().notifyDataSetChanged();
                        // Presale first: loadReserveSkuList calls loadRoomSkuList itself, after
                        // success when a room suite exists and always on error, so the room
                        // section is placed after startBasePosition has been moved past the
                        // presale rows.
                        if (data.getData().getActivityDetail().getHasReserveSuite() == 1) {
                            loadReserveSkuList(type);
                        } else if (data.getData().getActivityDetail().getHasRoomSuite() == 1) {
                            startBasePosition = 1;
                            loadRoomSkuList();
                        }

                        // Runs on every rebuild; it returns at once for a user who is not logged
                        // in.
                        initializeFinanceAssistant();

                        initFloatBtn();

                        // The back-to-top button is looked up here; the scroll listener skips it
                        // while this is still null.
                        ll_to_top = findViewById(R.id.ll_to_top2);
                        UIUtil.initFloatMenu(findViewById(R.id.included_float_menu), data.getData().getActivityDetail().getElder(), getAct(), new MyConsumer<View>() {
                            @Override
                            public void accept(View view) {
                                fl_share.callOnClick();
                            }
                        });

                        ll_to_top.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                rv_main.scrollToPosition(0);
                            }
                        });

                        // Elder mode enlarges the back-to-top button to 52dp square after it has
                        // been laid out.
                        if ("1".equals(data.getData().getActivityDetail().getElder())) {


                            ll_to_top.post(new Runnable() {
                                @Override
                                public void run() {

                                    ViewGroup.LayoutParams layoutParams = ll_to_top.getLayoutParams();
                                    layoutParams.width = DensityUtils.dip2px(getThisActivity(), 52);
                                    layoutParams.height = DensityUtils.dip2px(getThisActivity(), 52);
                                    ll_to_top.setLayoutParams(layoutParams);

                                }
                            });


                        }


                    }

                    @Override
                    public void onError(String errorMsg) {
                        my_skeleton_screen.setVisibility(View.GONE);
                        UIHelper.toast(getThisActivity(), errorMsg);
                        // The 300 ms delay lets the error toast show before the screen closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 300);
                    }


                });


    }

    /**
     * Moves the floating ball half a screen up, then fetches the ad config for the city and
     * product: floating ball, bottom banner, horizontal ad row and share coupon. Each ad shows
     * only when present with a non-blank type, and the share-coupon dialog opens at once when
     * distribute_status is 0.
     */
    private void initFloatBtn() {
        rv_main.post(new Runnable() {
            @Override
            public void run() {
                // A failed cast to MarginLayoutParams is caught and leaves the ball where the
                // layout put it.
                try {
                    int height = getResources().getDisplayMetrics().heightPixels;
                    // Example: a screen 2000px high gives a bottom margin of 1000px.
                    int i = (int) (height * 0.5);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fl_float.getLayoutParams();
                    layoutParams.bottomMargin = i;

                } catch (Exception e) {

                }
            }
        });


        RetrofitUtil.getFmbApiService().getActivitySuspendBall(queryCityID() + "", xaid).compose(Transformer.switchSchedulers()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<FloatingBallAd>() {
                    @Override
                    public void onSuccess(FloatingBallAd data) {

                        fl_ad_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fl_float.setVisibility(View.GONE);
                            }
                        });
                        // suspend_ball 悬浮球
                        if (data.getSuspend_ball() != null && StringUtil.isnotblank(data.getSuspend_ball().getType())) {
                            // The ad object is turned into JSON text and parsed back, so UIUtil
                            // receives plain JSON under the key it reads.
                            JSONObject info = new JSONObject();
                            fl_float.setVisibility(View.VISIBLE);

                            info.put("bottom_recommand", JSON.parse(JSON.toJSONString(data.getSuspend_ball())));
                            UIUtil.initBottomAdBtn(float_btn, info, getThisActivity());
                        } else {
                            fl_float.setVisibility(View.GONE);
                        }
                        // bottom_recommend 底部广告
                        if (data.getBottom_recommend() != null && StringUtil.isnotblank(data.getBottom_recommend().getType())) {
                            JSONObject info = new JSONObject();
                            ll_ad.setVisibility(View.VISIBLE);

                            info.put("bottom_recommand", JSON.parse(JSON.toJSONString(data.getBottom_recommend())));
                            UIUtil.initBottomAdBtn(iv_ad, info, getThisActivity());
                        } else {
                            ll_ad.setVisibility(View.GONE);
                        }

                        // horizontal_recommend 横向大图
                        if (data.getHorizontal_recommend() != null && StringUtil.isnotblank(data.getHorizontal_recommend().getType())) {
                            JSONObject info = new JSONObject();
                            ll_ad.setVisibility(View.VISIBLE);

                            info.put("horizontal_recommend", JSON.parse(JSON.toJSONString(data.getHorizontal_recommend())));
                            // getPositionByType returns 0 when no row of that type exists, so
                            // index 0 is treated as no ad row.
                            int pos = getPositionByType(19);
                            if (pos != 0) {
                                datas.get(pos).info = info;
                                rv_main.getAdapter().notifyDataSetChanged();
                            }
                        }


                        // Kept for onResume, which sends its cc_id after the user has shared.
                        shareCouponData = data.getShare_coupon();


                        if (shareCouponData != null) {
                            if (shareCouponData.getDistribute_status() == 0) {
                                shareGetCouponDialog(false);
                            }
                        }


                    }

                    @Override
                    public void onError(String errorMsg) {
                    }


                });


    }

    /*发放优惠券*/
    class DiaShareCouponViewHolder {
        /**
         * Fields of the share-coupon dialog layout, bound by ButterKnife in the constructor.
         */
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.ll_buttons)
        LinearLayout llButtons;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_limit)
        TextView tvLimit;
        @BindView(R.id.tv_msg1)
        TextView tvMsg1;
        @BindView(R.id.tv_msg2)
        TextView tvMsg2;
        @BindView(R.id.tv_view)
        TextView tvView;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.ll_close)
        LinearLayout llClose;


        DiaShareCouponViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }



    /**
     * 显示分享领券弹窗
     *
     * @param get_coupon 为true时显示领取成功
     */
    public void shareGetCouponDialog(final boolean get_coupon) {

        // Opens only while distribute_status is 0 and the activity is not finishing. With
        // get_coupon false the main button shares (after login) and sets isStartShare so onResume
        // claims the coupon; with true the buttons become go-to-order and view-coupons.
        if (shareCouponData != null) {
            if (shareCouponData.getDistribute_status() == 0) {
                if (isFinishing()) {
                    return;
                }
                AlertDialog dialog = new AlertDialog
                        .Builder(getThisActivity()).create();
                shareGetCouPonDialog = dialog;
                // The dialog is shown before the custom view is set on its window, and the window
                // background is made transparent so only the custom layout is visible.
                dialog.show();
                Window window = dialog.getWindow();
                dialog.setCanceledOnTouchOutside(false);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                View view = View
                        .inflate(getThisActivity(),
                                R.layout.dialog_shared_coupon, null);
                DiaShareCouponViewHolder diaShareCouponViewHolder = new DiaShareCouponViewHolder(view);
                diaShareCouponViewHolder.llClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The coupon amount is wrapped in a font tag so Html.fromHtml colours it inside
                // the message.
                String txt = "分享领<font color=\"#ff8800\">" + shareCouponData.getShare_coupon_info().getCoupon_sum_money() + "</font>元大礼包";
                diaShareCouponViewHolder.tvMsg1.setText(Html.fromHtml(txt));
                diaShareCouponViewHolder.tvCouponMoney.setText(shareCouponData.getShare_coupon_info().getCoupon_sum_money());
                diaShareCouponViewHolder.tvLimit.setText(shareCouponData.getShare_coupon_info().getCoupon_desc());


                if (get_coupon) {
                    diaShareCouponViewHolder.tvShare.setText("去下单");
                    diaShareCouponViewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reuses the buy button's handler, which scrolls the list to the
                            // booking or presale rows.
                            ProductDetailActivity.this.onClick(tv_buy);
                            dialog.dismiss();
                        }
                    });
                    diaShareCouponViewHolder.tvTitle.setText("领取成功");
                    diaShareCouponViewHolder.tvView.setText("查看优惠券");
                    diaShareCouponViewHolder.tvView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getThisActivity(), MyCouponActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                } else {
                    diaShareCouponViewHolder.tvShare.setText("分享领券");
                    diaShareCouponViewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isUserLogin()) {
                                Intent intent = new Intent(getThisActivity(),
                                        OneKeyLoginActivity.class);
                                intent.putExtra("needContinue", true);
                                // Request code 500 is not among the codes onActivityResult reacts
                                // to, so returning from this login does not reload the page.
                                startActivityForResult(intent, 500);
                                toast("请先登录！");
                            } else {
                                dialog.dismiss();
                                UIHelper.shareActivity(getThisActivity(), xaid, type, newActivityDetail.getData().getActivityDetail().getTitle(), newActivityDetail.getData().getActivityDetail().getShareImg());
                                isStartShare = true;
                            }
                        }
                    });

                    diaShareCouponViewHolder.tvView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                window.setContentView(view);
            }
        }
    }

    /**
     * Starts the banner's sale-end countdown at most once: it needs the banner holder, a non-null
     * and non-zero interval and no running timer. The interval is in seconds; 90061 gives a
     * 90061000 ms timer ticking each second, and a negative interval starts nothing. When it
     * finishes, load() refetches the detail and the next banner bind may start a new countdown.
     */
    private void initCountdown() {
        if (myHolderBanner != null && newActivityDetail.getData().getActivityDetail().getTimeInterval() != null
                && newActivityDetail.getData().getActivityDetail().getTimeInterval() != 0 && countDownTimer == null) {
            Long timeInterval = newActivityDetail.getData().getActivityDetail().getTimeInterval();
            if (timeInterval > 0) {
                // The hot badge is hidden while the countdown text takes its place.
                myHolderBanner.iv_hot.setVisibility(View.GONE);
                countDownTimer = new CountDownTimer(timeInterval * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Reads the field on each tick, because a rebind replaces the stored
                        // holder.
                        MyHolderBanner myHolderBanner = ProductDetailActivity.this.myHolderBanner;
                        if (myHolderBanner != null) {
                            myHolderBanner.tv_ad.setText("距离结束 " + StringUtil.formatMillisecondsToDays(millisUntilFinished));
                        }
                    }

                    public void onFinish() {
                        // Cleared before reloading so the next banner bind can start a fresh
                        // countdown.
                        countDownTimer = null;
                        load();
                    }
                };
                countDownTimer.start();
            }
        }
    }

    @Override
    protected void load() {
        super.load();
        loadData();
    }

    /**
     * Sets both the solid-bar and white-bar favorite icons; the white bar uses a white outline
     * when not favorited.
     */
    private void initFav(boolean isFav){
        if (isFav){
            iv_fav.setImageResource(R.drawable.ic_product_faved);
            iv_fav_white.setImageResource(R.drawable.ic_product_faved);
        }else {
            iv_fav.setImageResource(R.drawable.ic_product_fav);
            iv_fav_white.setImageResource(R.drawable.ic_product_fav_white);
        }
    }
    /**
     * Returns false and opens login after 500 ms when the user is not logged in. The login uses
     * request code 102, so a result of 101 triggers the coupon-only reload in onActivityResult.
     */
    private boolean checkLogin() {
        if (!isUserLogin()) {
            ll_bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                    intent.putExtra("needContinue", true);
                    startActivityForResult(intent, 102);
                }
            }, 500);
            return false;
        }
        return true;
    }
    /**
     * Same login redirect as checkLogin, plus a toast. Logged in, it toggles the favorite on the
     * server and sets the icons from the response's isFavorite, so the icons follow the server
     * state.
     */
    private void setFav() {
        if (!isUserLogin()) {
            toast(getString(R.string.txt2032));
            ll_bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                    intent.putExtra("needContinue", true);
                    startActivityForResult(intent, 102);
                }
            }, 500);
            return;
        }
        // type is parsed as a long for the request.
        UpdateFavoritePar par = new UpdateFavoritePar();
        par.setUid(getCurrentUID());
        par.setXaid(xaid);
        par.setType(Long.parseLong(type));
        FmbJavaApiRetrofitUtil.getJavaApiService().updateFavorite(par).compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<UpdateFavoriteResult>() {

                    @Override
                    public void onSuccess(UpdateFavoriteResult updateFavoriteResult) {
                        initFav(updateFavoriteResult.getData().getIsFavorite());
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }
    /**
     * Opens the calendar sheet at once and fills it when data arrives. A blank skuID loads the
     * hotel-wide price calendar; otherwise the room calendar, whose nightMin and suite total are
     * saved for the room-count check. A failed request leaves the sheet unfilled.
     */
    private void calendar(String skuID, boolean other, int age) {
        BaseBottomDialog bottomDialog = new BaseBottomDialog(this, R.layout.dialog_hotel_calendar);
        bottomDialog.show();
        if (StringUtil.isblank(skuID)) {
            // 酒店
            loadHotelDateInfo(null, null, new BaseObserver<HotelSkuDatePrice>() {
                @Override
                public void onSuccess(HotelSkuDatePrice hotelSkuDatePrice) {
                    showCalendar(hotelSkuDatePrice, skuID, bottomDialog, other, hotelSkuDatePrice.getData().getNightMinCfg());
                }

                @Override
                public void onError(String msg) {

                }
            });

        } else {
            // 房型
            loadSkuDateInfo(null, null, skuID, new BaseObserver<HotelSkuDatePrice>() {
                @Override
                public void onSuccess(HotelSkuDatePrice hotelSkuDatePrice) {
                    // Saved before showCalendar so the first range pick can send them to
                    // checkDateAvailability.
                    parNightMin = hotelSkuDatePrice.getData().getNightMin();
                    parSuiteTotalNeight = hotelSkuDatePrice.getData().getSuiteTotalNeight();
                    showCalendar(hotelSkuDatePrice, skuID, bottomDialog, other, hotelSkuDatePrice.getData().getNightMinCfg());
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }
    /****
     * 获取酒店日历/活动使用
     * @param playDate 入住时间
     * @param leaveDate 离店时间
     **/
    private void loadHotelDateInfo(String playDate, String leaveDate, BaseObserver<HotelSkuDatePrice> userRTResultBaseObserver) {
        // Gets hotel-wide calendar prices. calendar() passes null for both dates to get the
        // initial data; the date selector later passes the picked start and, once chosen, the end.
        HotelSkuDatePricePar par = new HotelSkuDatePricePar();
        par.setXaid(xaid);
        par.setLeaveDate(leaveDate);
        par.setPlayDate(playDate);
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        FmbJavaApiRetrofitUtil.getJavaApiService().hotelSkuDatePrice(par).compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(userRTResultBaseObserver);
    }

    /****
     * 获取房型日历
     * @param playDate 入住时间
     * @param leaveDate 离店时间
     **/
    private void loadSkuDateInfo(String playDate, String leaveDate, String skuId, BaseObserver<HotelSkuDatePrice> userRTResultBaseObserver) {
        // Same as loadHotelDateInfo but limited to one room sku.
        SkuDatePricePar par = new SkuDatePricePar();
        par.setXaid(xaid);
        par.setSkuId(skuId);
        par.setLeaveDate(leaveDate);
        par.setPlayDate(playDate);
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        FmbJavaApiRetrofitUtil.getJavaApiService().skuDatePrice(par).compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(userRTResultBaseObserver);
    }
    /**
     * 按所选入住、离店日期计算所需房量
     */
    private void checkDateAvailability(String startDate, String endDate, BaseObserver<RoomNumberCalResult> observer, String skuID) {
        // The night count is StringUtil.daysBetween of the two date strings, so a stay from the
        // 1st to the 4th sends 3; the saved minimum and total nights go with it, and the observer
        // receives the rooms needed.
        RoomNumberCalPar par = new RoomNumberCalPar();
        par.setNightNum((long) StringUtil.daysBetween(startDate, endDate));
        par.setSuiteMinNight((long) parNightMin);
        par.setSuiteNightTotal((long) parSuiteTotalNeight);
        par.setSkuId(skuID);
        FmbJavaApiRetrofitUtil.getJavaApiService().roomNumberCal(par).compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(observer);
    }

    /**
     * 显示日历
     *
     * @param hotelSkuDatePrice 日历的数据
     * @param skuID             skuID
     * @param bottomDialog      bottomDialog
     * @param other             为true时确认后加载房型列表，false时确认后直接购买
     * @param list              最少晚数配置
     */
    private void showCalendar(HotelSkuDatePrice hotelSkuDatePrice, String skuID, BaseBottomDialog bottomDialog, boolean other, List<HotelSkuDatePrice.DataBean.NightMinCfgBean> list) {
        // Wires one calendar sheet: stores the data, rebuilds the date map, computes the months
        // from showStartDate to showEndDate and labels the sheet either as the hotel low-price
        // calendar (blank skuID, price panel tagged "0") or a room date picker (tagged "1"). It
        // then installs a selector that refreshes prices or room counts on each pick, a confirm
        // button gated by its tag, and a checker that answers validity, price, label, holiday and
        // status per date.
        ArrayList<Integer> nightMins = new ArrayList<>();
        // The values are read from the response rather than from list; calendar() passes that same
        // response's config, so they match. An empty config means any night count is allowed.
        if (list != null) {
            for (HotelSkuDatePrice.DataBean.NightMinCfgBean bean : hotelSkuDatePrice.getData().getNightMinCfg()) {
                nightMins.add(bean.getNight());
            }
        }
        this.curHotelSkuDatePrice = hotelSkuDatePrice;
        // A fresh map per sheet, so data from a previous sheet does not leak into this one.
        skuDatePriceMap = new HashMap<>();
        myCalendar = (VerticalCalendarRecyclerView) bottomDialog.getContentView().findViewById(R.id.myCalendar);
        //日历后台给的可选开始结束时间
        maxtime = hotelSkuDatePrice.getData().getShowEndDate();
        mintime = hotelSkuDatePrice.getData().getShowStartDate();
        Date maxDate = StringUtil.parseDateyyyyMMdd(maxtime);
        Date minDate = StringUtil.parseDateyyyyMMdd(mintime);
        int showMonthMaxCount = DatepickActivity.calMaxMonth(maxDate, minDate);
        TextView tv_date_start = bottomDialog.getContentView().findViewById(R.id.tv_date_start);
        TextView tv_date_leave = bottomDialog.getContentView().findViewById(R.id.tv_date_leave);
        TextView tv_calendar_confirm = bottomDialog.getContentView().findViewById(R.id.tv_calendar_confirm);
        // On a parse failure dateSource keeps whatever it held before.
        try {
            dateSource = getDateSource(minDate, showMonthMaxCount);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TextView tv_calendar_tip = bottomDialog.getContentView().findViewById(R.id.tv_calendar_tip);
        TextView tv_title = bottomDialog.getContentView().findViewById(R.id.tv_title);

        ll_price_difference = bottomDialog.getContentView().findViewById(R.id.ll_price_difference);
        tv_nights_stay = bottomDialog.getContentView().findViewById(R.id.tv_nights_stay);
        tv_price_difference = bottomDialog.getContentView().findViewById(R.id.tv_price_difference);
        tv_difference_tip = bottomDialog.getContentView().findViewById(R.id.tv_difference_tip);
        // The price-difference panel's tag marks the sheet type; initCalendarButton and
        // resetPriceDifference only touch the panel when it is "1".
        if (StringUtil.isblank(skuID)) {
            ll_price_difference.setVisibility(View.GONE);
            ll_price_difference.setTag("0");
            // 酒店
            tv_calendar_tip.setVisibility(View.VISIBLE);
            tv_calendar_tip.setText("*注：以下价格为单晚入住最低价");
            tv_title.setText("低价日历");
        } else {
            // 房型
            ll_price_difference.setTag("1");
            tv_difference_tip.setVisibility(View.GONE);
            tv_title.setText("选择日期");
        }
        myCalendar.setDrawPriceOnDepartureDate(false);
        // Called on every tap with the range so far. The temp dates and button update at once;
        // then a request refreshes data, namely hotel prices for the new range or, for a room, the
        // stock requirement once both ends exist, followed by another button update and redraw.
        myCalendar.setDateSelector(new HotelCalendar.DateSelector() {
            @Override
            public void dateSelect(Date date1, Date date2) {
                String start = "";
                String end = "";
                if (date1 != null) {
                    start = StringUtil.formateDate(date1);
                }
                if (date2 != null) {
                    end = StringUtil.formateDate(date2);
                }
                // Starting a new range drops the previous room count and zeroes the price
                // difference.
                if (StringUtil.isnotblank(start) && StringUtil.isblank(end)) {
                    roomNumberCalResult = null;
                    resetPriceDifference();
                }
                startDateTemp = start;
                endDateTemp = end;
                initCalendarButton(tv_calendar_confirm, start, end, tv_date_start, tv_date_leave, nightMins);
                if (date1 != null || date2 != null) {
                    if (StringUtil.isblank(skuID)) {
                        // A blank end is sent as null.
                        if (!StringUtil.isnotblank(end)) {
                            end = null;
                        }
                        loadHotelDateInfo(start, end, new BaseObserver<HotelSkuDatePrice>() {
                            @Override
                            public void onSuccess(HotelSkuDatePrice hotelSkuDatePrice) {
                                convertData(hotelSkuDatePrice);
                                // Uses the Temp fields, not start and end, so a reply arriving
                                // after further taps labels the button with the newest pick.
                                initCalendarButton(tv_calendar_confirm, startDateTemp, endDateTemp, tv_date_start, tv_date_leave, nightMins);
                                myCalendar.refresh();

                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
                    } else {
                        if (!StringUtil.isnotblank(end)) {
                            end = null;
                        }
                        // The room-count request needs both dates.
                        if (!StringUtil.isnotblank(start) || !StringUtil.isnotblank(end)) {
                            return;
                        }
                        checkDateAvailability(start, end, new BaseObserver<RoomNumberCalResult>() {
                            @Override
                            public void onSuccess(RoomNumberCalResult roomNumberCalResult1) {
                                roomNumberCalResult = roomNumberCalResult1;
                                initCalendarButton(tv_calendar_confirm, startDateTemp, endDateTemp, tv_date_start, tv_date_leave, nightMins);
                                myCalendar.refresh();
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        }, skuID);
                    }
                }
            }

            @Override
            public void unavailable() {

            }

            @Override
            public void onClick(View view, float x, float y) {

            }
        });
        tv_calendar_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag "1" is set only by initCalendarButton when the range passes every check.
                // other true reloads the room list with the new dates; false buys the given sku at
                // once and then clears the dates so later taps ask again.
                if ("1".equals((String) view.getTag())) {
                    bottomDialog.getBottomSheetDialog().dismiss();
                    startDate = startDateTemp;
                    endDate = endDateTemp;
                    if (other) {
                        loadRoomSkuList();
                    } else {
                        goToBuy(skuID);
                        startDate = null;
                        endDate = null;
                    }
                } else {
                    UIHelper.toast(getThisActivity(), "日期选择有误，请根据提示检查！");
                }
            }
        });
        // Filled before the checker is set and before the first draw, so initial prices appear.
        convertData(hotelSkuDatePrice);
        myCalendar.setDateChecker(new HotelCalendar.DateChecker() {
            @Override
            public boolean isValidDate(String inputDate) {
                // The date row's calendar accepts any date; a room calendar accepts only dates
                // present in its data.
                return other || skuDatePriceMap.containsKey(inputDate);
            }

            @Override
            public String queryDayPrice(String inputDate) {
                if (skuDatePriceMap.containsKey(inputDate)) {
                    // A price of "0" is not drawn.
                    if ("0".equals(skuDatePriceMap.get(inputDate).getGoodsPrice())) {
                        return null;
                    }
                    return skuDatePriceMap.get(inputDate).getGoodsPrice();
                }
                return null;
            }

            @Override
            public String queryScheme(String inputDate) {
                if (skuDatePriceMap.containsKey(inputDate)) {
                    return skuDatePriceMap.get(inputDate).getShowStatusStr();
                }
                return null;
            }

            @Override
            public String queryHoliday(String inputDate) {
                if (skuDatePriceMap.containsKey(inputDate)) {
                    return skuDatePriceMap.get(inputDate).getHoliday();
                }
                return null;
            }

            @Override
            public boolean queryDateStatues(String inputDate) {
                // False for dates whose chooseStatus is not 1. Once both ends are chosen and a
                // room count is known, also false when stock is below roomNumMin; stock 1 with
                // roomNumMin 2 marks that day unavailable. Dates absent from the map return true.
                if (skuDatePriceMap.containsKey(inputDate)) {
                    if (skuDatePriceMap.get(inputDate).getChooseStatus() != 1) {
                        return false;
                    }
                    if (myCalendar.getSimpleDateAdapter().isSelectedStartAndEnd()) {
                        // 起始结束日期都选了
                        if (roomNumberCalResult != null) {
                            // 此时有客房数计算数据
                            // 判断库存是否能过
                            if (skuDatePriceMap.get(inputDate).getStockNum() < roomNumberCalResult.getData().getRoomNumMin()) {
                                // 库存不足
                                return false;
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean canClick(String inputDate) {
                return true;
            }

            @Override
            public boolean endDateCanClick(String inputDate) {
                return true;
            }
        });
        // Sets the months and redraws scrolled to the chosen date.
        myCalendar.setDates(dateSource);
        myCalendar.refreshAndGoToChosenDate();
    }

    private void initCalendarButton(TextView tv_calendar_confirm, String start, String end, TextView tv_date_start,
                                    TextView tv_date_leave, ArrayList<Integer> nightMins) {
        // The tag starts at "0" on every call; only a range that passes every check sets it back
        // to "1".
        tv_calendar_confirm.setTag("0");
        if (StringUtil.isnotblank(start)) {
            tv_date_start.setText(StringUtil.dateToWeek(start));
            tv_date_start.setTextColor(Color.parseColor("#151515"));
        } else {
            tv_date_start.setTextColor(Color.parseColor("#cecece"));
            tv_date_start.setText("未选择");
        }
        if (StringUtil.isnotblank(end)) {
            tv_date_leave.setText(StringUtil.dateToWeek(end));
            tv_date_leave.setTextColor(Color.parseColor("#151515"));
        } else {
            tv_date_leave.setText("未选择");
            tv_date_leave.setTextColor(Color.parseColor("#cecece"));
        }

        // With both dates: the night count must be a multiple of some configured minimum, then
        // checkSelectedDate must return blank. Example config [2, 3]: 4 nights passes through 2, 5
        // nights fails and shows the error note with "(5 nights chosen)".
        if (StringUtil.isnotblank(start) && StringUtil.isnotblank(end)) {
            int res = StringUtil.daysBetween(start, end);
            String disStr = "";
            // The server's error note, when present, goes before the chosen-nights text.
            if (curHotelSkuDatePrice.getData().getNightMinCfgErrorNote() != null) {
                disStr = curHotelSkuDatePrice.getData().getNightMinCfgErrorNote().getErrorText() + "\n";
            }
            disStr = disStr + "（已选" + res + "晚）";
            // 入住晚数需为某个最少晚数配置的整数倍，无配置时不限制
            boolean noValid = true;
            for (int nightMin : nightMins) {
                if (res % nightMin == 0) {
                    noValid = false;
                    break;
                }
            }
            // With no configuration any night count passes.
            if (nightMins.size() == 0) {
                noValid = false;
            }
            if (!noValid) {
                disStr = "";
            }
            // The per-day check runs only when the night rule passed; a failed rule keeps its own
            // message.
            if (StringUtil.isblank(disStr)) {
                disStr = checkSelectedDate(myCalendar, startDateTemp, endDateTemp);
            }
            if (StringUtil.isblank(disStr)) {
                tv_calendar_confirm.setBackgroundResource(R.drawable.bac_product_buy);
                int ni = StringUtil.daysBetween(start, end);
                dayCount = ni + "";
                tv_calendar_confirm.setText("确认" + ni + "晚");
                tv_calendar_confirm.setTag("1");
                // Only the room sheet (panel tag "1") shows the nights and the summed price
                // difference.
                if (tv_nights_stay != null && tv_price_difference != null && ll_price_difference != null
                        && "1".equals((String) ll_price_difference.getTag())) {
                    ll_price_difference.setVisibility(View.VISIBLE);
                    tv_nights_stay.setText(dayCount + "");
                    tv_price_difference.setText("￥" + priceDifference(startDateTemp, endDateTemp));
                }
            } else {
                tv_calendar_confirm.setBackgroundResource(R.drawable.bac_product_buy_disabled);
                tv_calendar_confirm.setText(disStr);
            }
        } else {
            tv_calendar_confirm.setBackgroundResource(R.drawable.bac_product_buy_disabled);
            tv_calendar_confirm.setText("确定");
        }
    }

    /**
     * Zeroes the room sheet's nights and price when a new range starts; the hotel sheet is
     * untouched.
     */
    private void resetPriceDifference() {
        if (tv_nights_stay != null && tv_price_difference != null && ll_price_difference != null
                && "1".equals((String) ll_price_difference.getTag())) {
            tv_nights_stay.setText("0");
            tv_price_difference.setText("￥0");
        }
    }

    /**
     * Sums goodsPrice for each night from date1 up to the day before date2, so the leave day is
     * not charged. Example: check-in on the 1st and leave on the 3rd with prices 300 and 320 gives
     * 620. Blank prices are skipped, and when date2 is not in the map the result is 0. The total
     * is returned as the BigDecimal's string form.
     */
    private String priceDifference(String date1, String date2) {
        BigDecimal bigDecimal = BigDecimal.ZERO;
        if (skuDatePriceMap.containsKey(date2) && StringUtil.isnotblank(date1)) {
            Calendar firstDay = Calendar.getInstance();
            firstDay.setTime(StringUtil.parseDateyyyyMMdd(date1));//起始时间
            Calendar temporary = Calendar.getInstance();
            temporary.setTime(StringUtil.parseDateyyyyMMdd(date2));//结束时间
            // Stepping the end back one day makes the loop stop at the last night.
            temporary.add(Calendar.DAY_OF_MONTH, -1);
            while (firstDay.compareTo(temporary) <= 0) {
                String s = StringUtil.formateDate(firstDay.getTime());
                HotelSkuDatePrice.DataBean.RoomPriceBean roomPriceBean = skuDatePriceMap.get(s);
                if (StringUtil.isnotblank(roomPriceBean.getGoodsPrice())) {
                    bigDecimal = bigDecimal.add(new BigDecimal(roomPriceBean.getGoodsPrice()));
                }
                firstDay.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return bigDecimal+"";
    }

    /**
     * Opens the confirm screen with the current dates (possibly null) and the broker code from
     * this screen's intent.
     */
    public  void goToBuy(String skuID) {
        ProductConfirmActivity.start(this, xaid, skuID, startDate, endDate, "",CPSUtils.getCPSPar(getIntent()));
    }

    /**
     * Removes every row of the given type; the caller must notify the adapter.
     */
    private void removeItem(int i) {
        for (Iterator<ItemData> iterator = datas.iterator(); iterator.hasNext(); ) {
            ItemData itemData = iterator.next();
            if (itemData.getType() == i) {
                iterator.remove();
            }
        }
    }

    /**
     * Adds or overwrites entries by date string; entries the new response lacks are kept from
     * earlier ones.
     */
    private void convertData(HotelSkuDatePrice hotelSkuDatePrice) {
        for (HotelSkuDatePrice.DataBean.RoomPriceBean item : hotelSkuDatePrice.getData().getRoomPrice()) {
            skuDatePriceMap.put(item.getDateStr(), item);
        }
    }

    /**
     * 验证选中的日期是否合法
     *
     * @param date1
     * @param date2
     * @return
     */
    private String checkSelectedDate(VerticalCalendarRecyclerView vcv1, String date1, String date2) {
        // Returns blank for a usable range, otherwise a message. The start day must have
        // chooseStatus 1 if it is known. Only when the end date is in the map, every night from
        // start up to the day before end is checked for chooseStatus and, when a room count is
        // known, for stock below roomNumMin, reporting the first short day with the number needed.
        if (skuDatePriceMap != null) {
            if (skuDatePriceMap.containsKey(date1)) {
                int chooseStatus = skuDatePriceMap.get(date1).getChooseStatus();
                if (chooseStatus != 1) {
                    return "选中的日期中有不可用日期";
                }
            }
            if (skuDatePriceMap.containsKey(date2)) {
                Calendar firstDay = Calendar.getInstance();
                firstDay.setTime(StringUtil.parseDateyyyyMMdd(date1));//起始时间
                Calendar lastDay = Calendar.getInstance();
                lastDay.setTime(StringUtil.parseDateyyyyMMdd(date2));//结束时间
                lastDay.add(Calendar.DAY_OF_MONTH, -1);
                while (firstDay.compareTo(lastDay) <= 0) {
                    String s = StringUtil.formateDate(firstDay.getTime());
                    if (skuDatePriceMap.containsKey(s)) {
                        int chooseStatus = skuDatePriceMap.get(s).getChooseStatus();
                        if (chooseStatus != 1) {
                            return "选中的日期中有不可用日期";
                        }
                    }
                    if(roomNumberCalResult!=null){
                        int minCount = skuDatePriceMap.get(s).getStockNum();
                        if(minCount<roomNumberCalResult.getData().getRoomNumMin()){
                            return s+" 库存不足，需要 "+roomNumberCalResult.getData().getRoomNumMin();
                        }
                    }

                    firstDay.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        }
        return "";
    }

    /**
     * 展示房间信息
     *
     * @param skuID
     */
    private void hotelRoomInfo(String skuID, String states) {
        // Requires login. Logs the detail-show event, opens the room sheet with a page-state
        // loader and requests the room detail for the current dates. An error toasts and closes
        // the sheet; success fills it through initHotelRoomDialog.
        if (!checkLogin()) {
            return;
        }
        HashMap<String, String> eventProp = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
        eventProp.put("product_type",type);
        UmEventHelper.umCountEvent("act_meal_detail_show", eventProp, getAct());
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(this, R.layout.dialog_hotel_room_info);
        baseBottomDialog.show();
        RoomSkuDetailPar par = new RoomSkuDetailPar();
        par.setSkuId(skuID);
        par.setLeaveDate(endDate);
        par.setPlayDate(startDate);
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        FmbJavaApiRetrofitUtil.getJavaApiService().roomSkuDetail(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<RoomSkuDetail>(new DialogPageState(baseBottomDialog.getContentView())) {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(getThisActivity(), msg);
                        baseBottomDialog.getBottomSheetDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(RoomSkuDetail roomSkuDetail) {
                        initHotelRoomDialog(baseBottomDialog, roomSkuDetail, skuID, states);
                    }
                });
    }

    /**
     * Linear scan that returns the index of the last row of the given type, or 0 when there is
     * none. Example: types [5, 19, 1, 11] and type 1 give 2.
     */
    private int getPositionByType(int type) {
        int position = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).type == type) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Fills the room sheet: image pager with a 1/N indicator (hidden for one image), name,
     * three-column facility grid, room and extra-bed notes, package contents rendered as HTML, buy
     * notes, price and subsidy prompt. The buy button opens the room calendar when no dates are
     * picked or the status is "scheduled", otherwise goes straight to purchase.
     */
    private void initHotelRoomDialog(BaseBottomDialog baseBottomDialog, RoomSkuDetail roomSkuDetail, String skuID,String states) {

        ConvenientBanner view = baseBottomDialog.getContentView().findViewById(R.id.room_banner_images);
        final TextView tv_indicator = baseBottomDialog.getContentView().findViewById(R.id.tv_indicator);
        final List images = roomSkuDetail.getData().getRoom().getMediaUrl();
        TextView buy = baseBottomDialog.getContentView().findViewById(R.id.tv_dialog_buy);
        view.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImgHolderViewCorner(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image;
            }

        }, images).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {

            }
        });
        view.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                tv_indicator.setText((i + 1) + "/" + images.size());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        // With a single image the indicator is hidden instead of reading 1/1.
        if (images.size() <= 1) {//图片总数小于=1
            tv_indicator.setVisibility(View.GONE);
        } else {
            tv_indicator.setText("1/" + images.size());
        }

        TextView title = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.tv_package_name);
        title.setText(roomSkuDetail.getData().getRoom().getSkuName());

        RecyclerView recyclerView = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.room_info);
        RoomFacilityAdapter roomFacilityAdapter = new RoomFacilityAdapter();
        roomFacilityAdapter.data = roomSkuDetail.getData().getRoom().getRoomInfo();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(roomFacilityAdapter);
        String content = roomSkuDetail.getData().getRoom().getRoomIntroduce();
        String roomIntroduce = "";
        if (StringUtil.isnotblank(content)) {
            roomIntroduce = ("房型说明：" + content);

        }
        String addBedTypeStr = roomSkuDetail.getData().getRoom().getAddBedTypeStr();
        if (StringUtil.isnotblank(addBedTypeStr)) {
            roomIntroduce = roomIntroduce + ("\n加床说明：" + addBedTypeStr);
        }
        TextView desc = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.tv_desc);
        if (StringUtil.isnotblank(roomIntroduce)) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(roomIntroduce);
        } else {
            desc.setVisibility(View.GONE);
        }
        if (isElderly) {
            ElderlyFontSizeConfig.adaptElderlyFontSize(title);
            ElderlyFontSizeConfig.adaptElderlyFontSize(desc);
        }
        List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> suite_content_list = roomSkuDetail.getData().getRoom().getSuiteContentList();
        LinearLayout ll_contentView = baseBottomDialog.getContentView().findViewById(R.id.ll_package_content);
        for (int i = 0; i < suite_content_list.size(); i++) {
            View inflate = View.inflate(this, R.layout.item_dialog_package_content, null);
            TextView tvRoomDesc = (TextView) inflate.findViewById(R.id.tv_room_desc_title);
            TextView tv_intro = (TextView) inflate.findViewById(R.id.tv_intro);
            tvRoomDesc.setText(suite_content_list.get(i).getType());
            tv_intro.setText(suite_content_list.get(i).getIntro());
            TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
            if (StringUtil.isnotblank(suite_content_list.get(i).getContent())) {
                tvContent.setText(Html.fromHtml(UIUtil.releaseNToBr(suite_content_list.get(i).getContent())));

            } else {
                tvContent.setVisibility(View.GONE);
            }
            if (isElderly) {
                ElderlyFontSizeConfig.adaptElderlyFontSize(tvRoomDesc);
                ElderlyFontSizeConfig.adaptElderlyFontSize(tv_intro);
                ElderlyFontSizeConfig.adaptElderlyFontSize(tvContent);
            }
            ll_contentView.addView(inflate);
        }
        TextView tvTip = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.tv_buy_tip);
        LinearLayout llTipView = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.ll_buy_tips);
        // Buy notes of two characters or fewer are treated as empty.
        if (StringUtil.isnotblank(roomSkuDetail.getData().getRoom().getBuyNote()) && roomSkuDetail.getData().getRoom().getBuyNote().length() > 2) {
            llTipView.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            llTipView.removeAllViews();
            UIUtil.initTxtContent(getThisActivity(), roomSkuDetail.getData().getRoom().getBuyNote(), llTipView, isElderly);
        } else {
            llTipView.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }
        TextView price = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.tv_price);
        String priceStr = roomSkuDetail.getData().getRoom().getMinGoodsPrice() + "";
        price.setText(priceStr);
        TextView lowestPriceTipTxt = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.tv_subsidyPricePrompt);
        lowestPriceTipTxt.setText("");
        if (StringUtil.isnotblank(roomSkuDetail.getData().getRoom().getSubsidyPricePrompt())) {
            lowestPriceTipTxt.setText(roomSkuDetail.getData().getRoom().getSubsidyPricePrompt());
        }
        buy.setOnClickListener(v -> {
            HashMap<String, String> args = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
            args.put("product_type",type);
            UmEventHelper.umCountEvent("act_meal_detail_buy", args, getAct());
            baseBottomDialog.getBottomSheetDialog().dismiss();
            //先判断是否选择日期
            if (StringUtil.isblank(startDate) || StringUtil.isblank(endDate) || "scheduled".equals(states)) {
                // Buying from a room with no confirmed dates, or a scheduled one, goes through the
                // room calendar, whose confirm then calls goToBuy.
                calendar(skuID, false, roomSkuDetail.getData().getRoom().getNightMin());
            } else {
                goToBuy(skuID);
            }

        });
    }

    /**
     * Like hotelRoomInfo but for presale suites: the detail-show event fires before the login
     * check, and the sheet is first filled from room index 0 with tabs and buy handler built.
     */
    private void preSellHotelRoomInfo(String skuID) {
        HashMap<String, String> eventProp = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
        eventProp.put("product_type",type);
        UmEventHelper.umCountEvent("act_meal_detail_show", eventProp, getAct());
        if (!checkLogin()) {
            return;
        }
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(this, R.layout.dialog_presell_hotel_room_info);
        baseBottomDialog.show();

        ReserveSkuDetailPar par = new ReserveSkuDetailPar();
        par.setSkuId(skuID);
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        FmbJavaApiRetrofitUtil.getJavaApiService().reserveSkuDetail(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ReserveSkuDetailResult>(new DialogPageState(baseBottomDialog.getContentView())) {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(getThisActivity(), msg);
                        baseBottomDialog.getBottomSheetDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(ReserveSkuDetailResult reserveSkuDetailResult) {
                        initPreSellHotelRoomDialog(baseBottomDialog, reserveSkuDetailResult, skuID, 0, false);
                    }
                });
    }

    /**
     * Posted by the presale suite sheet after a reminder change. It updates the matching list row,
     * refreshes the list and, when the last suite sheet was a not-on-sale one, updates its button
     * and the stored suite flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void acceptReminderStateChangedEvent(ReminderStateChangedEvent reminderStateChangedEvent) {
        setSaleStartNoteF(reminderStateChangedEvent.getSkuID() + "", reminderStateChangedEvent.isSubscribed() ? "1" : "0");
        rv_main.getAdapter().notifyDataSetChanged();
        if (resDialogBuy != null) {
            if (reminderStateChangedEvent.isSubscribed()) {
                resDialogBuy.setText("已提醒");
                reserveSkuDetail.getData().getSuite().setSaleStartNoteFlg("1");
                remindedStyle(resDialogBuy);
            } else {
                reserveSkuDetail.getData().getSuite().setSaleStartNoteFlg("0");
                unRemindedStyle(resDialogBuy);
                resDialogBuy.setText("提醒我");
            }
        }
    }

    /**
     * Fills the presale suite sheet for the room at index. The first call (index 0,
     * isHotelReserveSplitBuy false) also builds the room tabs and the buy handler; a tab tap calls
     * it again with that index and true, refreshing images, price, facilities, contents and notes
     * while leaving the tabs and handler as built. Split suites show the room's price and keep its
     * resSkuId in the buy tag.
     */
    private void initPreSellHotelRoomDialog(BaseBottomDialog bottomSheetDialog, ReserveSkuDetailResult result, String storeSkuId, int index, boolean isHotelReserveSplitBuy) {
        ConvenientBanner roomBanner = bottomSheetDialog.getContentView().findViewById(R.id.room_banner_images);
        TextView tvIndicator = bottomSheetDialog.getContentView().findViewById(R.id.tv_indicator);
        List images = result.getData().getRoomList().get(index).getMediaUrl();
        TextView buyTv = bottomSheetDialog.getContentView().findViewById(R.id.tv_dialog_buy);
        reserveSkuDetail = result;
        roomBanner.setPages(new CBViewHolderCreator() {
                                @Override
                                public Holder createHolder(View itemView) {
                                    return new NetImgHolderViewCorner(itemView);
                                }

                                @Override
                                public int getLayoutId() {
                                    return R.layout.item_banner_image;
                                }
                            }
                , images).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) { }
        });
        // A suite that is not on sale turns the buy button into a remind toggle and becomes
        // resDialogBuy so reminder events can restyle it.
        if (StringUtil.isnotblank(result.getData().getSuite().getSellStatus()) && !"1".equals(result.getData().getSuite().getSellStatus())) {
            resDialogBuy=buyTv;
            if ("0".equals(result.getData().getSuite().getSaleStartNoteFlg())) {
                unRemindedStyle(buyTv);
                buyTv.setText("提醒我");
            } else {
                remindedStyle(buyTv);
                buyTv.setText("已提醒");
            }
        }
        roomBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int index) {
                tvIndicator.setText(index+1+"/"+images.size());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        if (images.size()<=1){
            tvIndicator.setVisibility(View.GONE);
        }else{
            tvIndicator.setVisibility(View.VISIBLE);
            tvIndicator.setText("1/"+images.size());
        }

        ((TextView)bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_package_name)).setText(result.getData().getSuite().getSuiteName());
        RecyclerView recyclerView=bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.room_info);
        RoomFacilityAdapter adapter=new RoomFacilityAdapter();
        adapter.data=result.getData().getRoomList().get(index).getRoomInfo();
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(adapter);

        TextView priceTv=(TextView)bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_price);
        TextView subsidyPriceTv=(TextView)bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_subsidyPricePrompt);
        subsidyPriceTv.setText("");
        if (result.getData().getRoomList().get(index).getSuiteSimple().getFlagOldManTravel()==1){
            //该产品是适老化产品

        }
        // Split suites price each room separately; the tag lets the buy handler use the room now
        // selected by the tabs.
        if ("1".equals(result.getData().getSuite().getHotelReserveSplit())){
            //如果产品为特殊套餐  展示子产品价格  并将子skuid设置为购买按钮  的tag
            priceTv.setText(result.getData().getRoomList().get(index).getGoodsPrice());
            buyTv.setTag(result.getData().getRoomList().get(index).getResSkuId());
        }else{
            priceTv.setText(""+result.getData().getSuite().getGoodsPrice());
        }
        // The price unit, when present, is appended to the price text.
        if (StringUtil.isnotblank(result.getData().getRoomList().get(index).getGoodsPriceUnit())){
            priceTv.setText(priceTv.getText()+result.getData().getRoomList().get(index).getGoodsPriceUnit());
        }
        if (StringUtil.isnotblank(result.getData().getRoomList().get(index).getSubsidyPricePrompt())){
            subsidyPriceTv.setText(result.getData().getRoomList().get(index).getSubsidyPricePrompt());
        }

        // Only the first call builds tabs and the handler; tab taps pass true so they do not add
        // the tabs again.
        if (!isHotelReserveSplitBuy) {
            ScrollTabLayout headTabLayout = bottomSheetDialog.getContentView().findViewById(R.id.sctab_room_type);
            for (int i = 0; i < result.getData().getRoomList().size(); i++) {
                ReserveSkuDetailResult.DataBean.RoomListBean oi = result.getData().getRoomList().get(i);
                boolean isFirst = i == 0 ? true : false;
                headTabLayout.addTab(oi.getRoomName(), isFirst, "" + i);
            }
            headTabLayout.setScrollTabItemClick(new ScrollTabLayout.ScrollTabItemClick() {
                @Override
                public void onClick(View view) {
                    String index = (String) view.getTag();
                    initPreSellHotelRoomDialog(bottomSheetDialog, result, storeSkuId, Integer.parseInt(index), true);
                }
            });

            buyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Not on sale: toggles the sale-start reminder, status "1" to set and "2" to
                    // cancel, chosen by the button's current text. On success the button and suite
                    // flag change and a ReminderStateChangedEvent lets the list rows follow.
                    if (!"1".equals(result.getData().getSuite().getSellStatus())) {
                        SaveSkuNotePar par = new SaveSkuNotePar();
                        par.setSkuId(storeSkuId);
                        par.setUid(getCurrentUID());
                        par.setXaid(xaid);
                        par.setSuiteId(getSuiteIdBySkuId(storeSkuId));
                        par.setSubMsgType("sale_start_note");
                        par.setSubStatus("1");
                        if ("已提醒".equals(buyTv.getText())) {
                            par.setSubStatus("2");
                        }
                        setReminder(par, new BaseObserver<BaseBean>() {
                            @Override
                            public void onError(String msg) {
                                toast(msg);
                            }

                            @Override
                            public void onSuccess(BaseBean data) {
                                if ("1".equals(par.getSubStatus())) {
                                    toast("提醒已设置，将在开抢前3分钟提醒您");
                                    buyTv.setText("已提醒");
                                    result.getData().getSuite().setSaleStartNoteFlg("1");
                                    remindedStyle(buyTv);
                                    EventBus.getDefault().post(new ReminderStateChangedEvent("" + result.getData().getSkuId(), true));
                                } else {
                                    toast("已取消提醒");
                                    buyTv.setText("提醒我");
                                    result.getData().getSuite().setSaleStartNoteFlg("0");
                                    unRemindedStyle(buyTv);
                                    EventBus.getDefault().post(new ReminderStateChangedEvent("" + result.getData().getSkuId(), false));
                                }
                            }
                        });
                        return;
                    }

                    HashMap<String, String> map = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
                    map.put("product_type", type);
                    UmEventHelper.umCountEvent("act_meal_detail_buy", map, getAct());
                    bottomSheetDialog.getBottomSheetDialog().dismiss();

                    // Elder-channel suites go through the room-type sheet with the sku in the
                    // button tag; others open presale confirm directly, split suites with the
                    // room's resSkuId and others with the suite sku.
                    if (result.getData().getRoomList().get(index).getSuiteSimple().getFlagOldManTravel() == 1) {
                        //适老化渠道商
                        selectedRoomType(
                                (String)buyTv.getTag(),
                                result.getData().getSuite().getSuiteName(),
                                ProductDetailActivity.this,
                                isElderly,xaid);
                    }else{
                        if ("1".equals(result.getData().getSuite().getHotelReserveSplit())) {
                            ProductPreSellConfirmActivity.start2WithCps(ProductDetailActivity.this, xaid, (String) buyTv.getTag(), 0, "1", null, null, 0
                                    , CPSUtils.getCPSPar(getIntent()));
                        } else {
                            ProductPreSellConfirmActivity.startWithCps(ProductDetailActivity.this, xaid, storeSkuId, 0, CPSUtils.getCPSPar(getIntent()));
                        }
                    }
                }
            });
        }

        List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> contentListBeanList=result.getData().getSuite().getSuiteContentList();
        LinearLayout rcyclerView=bottomSheetDialog.getContentView().findViewById(R.id.ll_package_content);
        // Cleared first because tab taps refill the same container.
        rcyclerView.removeAllViews();
        for (int i=0;i<contentListBeanList.size();i++){
            View  mView=View.inflate(this, R.layout.item_dialog_package_content, null);
            TextView titleTv= mView.findViewById(R.id.tv_room_desc_title);
            TextView introTv=mView.findViewById(R.id.tv_intro);
            titleTv.setText(contentListBeanList.get(i).getType());
            introTv.setText(contentListBeanList.get(i).getIntro());
            TextView contentTv=  mView.findViewById(R.id.tv_content);

            if(isElderly) {
                ElderlyFontSizeConfig.adaptElderlyFontSize(titleTv);
                ElderlyFontSizeConfig.adaptElderlyFontSize(introTv);
            }

            if (StringUtil.isnotblank(contentListBeanList.get(i).getContent())){
                contentTv.setText(Html.fromHtml(UIUtil.releaseNToBr(contentListBeanList.get(i).getContent())));
            }else{
                contentTv.setVisibility(View.GONE);
            }
            rcyclerView.addView(mView);
        }

        TextView buyTipsTv= (TextView)bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_buy_tip);
        LinearLayout buyTipsLl=bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.ll_buy_tips);
        if (StringUtil.isnotblank(result.getData().getSuite().getBuyNote())&&result.getData().getSuite().getBuyNote().length()>2){
            buyTipsLl.setVisibility(View.VISIBLE);
            buyTipsTv.setVisibility(View.VISIBLE);
            buyTipsLl.removeAllViews();
            UIUtil.initTxtContent(getThisActivity(), result.getData().getSuite().getBuyNote(), buyTipsLl,isElderly);
        }else{
            buyTipsLl.setVisibility(View.GONE);
            buyTipsTv.setVisibility(View.GONE);
        }

        View dateLl = (LinearLayout) bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.ll_view_date);

        TextView dateRange= (TextView) bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_check_in_validity_period);
        dateRange.setText(result.getData().getSuite().getReserveChooseStartTime() + "至" + result.getData().getSuite().getReserveChooseEndTime());

        if(isElderly) {
            ElderlyFontSizeConfig.adaptElderlyFontSizes(Arrays.asList(
                    (TextView)dateLl.findViewById(R.id.tv_view_date),
                    dateRange,
                    (TextView)dateLl.findViewById(R.id.tv_view_date_tip)));
        }

        // Opens the available-dates screen for this suite with the room id at the index this call
        // was built for.
        dateLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmEventHelper.umCountEvent("act_booked_date",
                        UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                CheckAvailableDatesActivity.start(result.getData().getSkuId() + ""
                        , result.getData().getSuite().getSuiteId() + "", xaid,getThisActivity(),
                        Integer.valueOf(result.getData().getRoomList().get(index).getRoomId()));
            }
        });

        String desc = "";
        if (StringUtil.isnotblank(result.getData().getRoomList().get(index).getRoomIntroduce())) {
            desc = "房型说明：" + result.getData().getRoomList().get(index).getRoomIntroduce();
        }
        if (StringUtil.isnotblank(result.getData().getRoomList().get(index).getAddBedTypeStr())) {
            desc += "\n加床说明：" + result.getData().getRoomList().get(index).getAddBedTypeStr();
        }

        TextView descTv = (TextView) bottomSheetDialog.getBottomSheetDialog().findViewById(R.id.tv_desc);
        if (StringUtil.isnotblank(desc)) {
            descTv.setVisibility(View.VISIBLE);
            descTv.setText(desc);
        } else {
            descTv.setVisibility(View.GONE);
        }

        if(isElderly) {
            ElderlyFontSizeConfig.adaptElderlyFontSize(descTv);
        }
    }

    /**
     * For elder packages (flagOldManTravel 1) it shows the set counter, ranging 0 to maxBuy and
     * starting at 0, which writes buyCount, and a five-column grid of person counts that writes
     * curPackagePersonCount; other rooms hide these views. Being static, it communicates only
     * through the static fields.
     */
    private static void initElderlyPackage(ReserveSkuRoomResult.DataBean.RoomListBean roomListBean, TextView tv_elder_package_title, View rl_buy_count, CounterView buy_count, RecyclerView rvPackagePersonCount, MyBaseActivity mContext, boolean isElderly) {
        if (roomListBean.getSuiteSimple().getFlagOldManTravel() == 1) {
            rl_buy_count.setVisibility(View.VISIBLE);
            rvPackagePersonCount.setVisibility(View.VISIBLE);
            tv_elder_package_title.setVisibility(View.VISIBLE);
            buy_count.intMinMax(0, roomListBean.getMaxBuy());
            buy_count.setCurValue(0);
            buy_count.setListener(new CounterView.CounterValueChangeListener() {
                @Override
                public void onChangerValue(int value) {
                    buyCount = value;
                }

                @Override
                public void onClick() {
                }
            });
            rvPackagePersonCount.setLayoutManager(new GridLayoutManager(mContext, 5));
            PackagePersonCountAdapter mAdapetr = new PackagePersonCountAdapter(roomListBean.getSuiteSimple().getRoomPeopleCfg(), isElderly);
            rvPackagePersonCount.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the option list from curRoomBean, the room the sheet last selected,
                    // and redraws so the adapter highlights the new pick.
                    curPackagePersonCount = curRoomBean.getSuiteSimple().getRoomPeopleCfg().get(position);
                    rvPackagePersonCount.getAdapter().notifyDataSetChanged();
                }
            });
            rvPackagePersonCount.setAdapter(mAdapetr);
        } else {
            rl_buy_count.setVisibility(View.GONE);
            rvPackagePersonCount.setVisibility(View.GONE);
            tv_elder_package_title.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the room info values with "  |  " and strips the trailing separator and its spaces:
     * [A, B] becomes "A  |  B". An empty list gives "".
     */
    private static String getRoomDesc(ReserveSkuRoomResult.DataBean.RoomListBean bean) {
        String descTxt = "";
        for (ReserveSkuRoomResult.DataBean.RoomListBean.RoomInfoBean data : bean.getRoomInfo()) {
            descTxt += data.getValue() + "  |  ";
        }
        // 使用正则表达式去除尾部的 " | " 标记
        descTxt = descTxt.replaceAll("\\s*\\|\\s*$", "");
        return descTxt;
    }

    /**
     * Loads the rooms of a presale suite. A single non-elder room skips the sheet and opens
     * presale confirm directly. Otherwise the room-type sheet opens, with a single elder room
     * preselected. Tapping a room selects it and resets person and set counts; the flash-sale
     * button requires a room and, for elder rooms, a person count and a non-zero set count.
     * Dismissing clears the static selection.
     */
    public static void selectedRoomType(String resId, String skuTitle, MyBaseActivity mContext, boolean isElderly, String xaid) {
        ReserveSkuRoomPar resSkuRoomPar = new ReserveSkuRoomPar();
        // The id is parsed as an int, so it must be numeric.
        resSkuRoomPar.setSkuId(Integer.parseInt(resId));
        FmbJavaApiRetrofitUtil.getJavaApiService().resSkuDatePrice(resSkuRoomPar).
                compose(Transformer.switchSchedulers()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mContext))).
                subscribe(new BaseObserver<ReserveSkuRoomResult>(mContext) {
                    @Override
                    public void onError(String errorMsg) {
                        UIHelper.toast(mContext, "加载房型错误-" + errorMsg);
                    }

                    @Override
                    public void onSuccess(ReserveSkuRoomResult resultBean) {
                        if (resultBean.getData().getRoomList().size() == 1) {
                            curRoomBean = resultBean.getData().getRoomList().get(0);
                            // Each room's maximum comes from the suite's per-order limit.
                            curRoomBean.setMaxBuy(resultBean.getData().getSuite().getEachOrderMaxNum());
                            if (curRoomBean.getSuiteSimple().getFlagOldManTravel() != 1) {
                                ProductPreSellConfirmActivity.start2WithCps(mContext, xaid,curRoomBean.getResSkuId(), 0, "1", null, null, 0, CPSUtils.getCPSPar(mContext.getIntent()));
                                return;
                            }
                        }
                        BaseBottomDialog bottomDialog = new BaseBottomDialog(mContext, R.layout.dialog_hotel_room_type_list);
                        bottomDialog.show();
                        // Clearing here keeps a later sheet from starting with this sheet's room,
                        // people or count.
                        bottomDialog.getBottomSheetDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                curRoomBean = null;
                                curPackagePersonCount = "";
                                buyCount = 0;
                            }
                        });
                        View rl_buy_count = bottomDialog.getContentView().findViewById(R.id.rl_buy_count);
                        CounterView buy_count = bottomDialog.getContentView().findViewById(R.id.buy_count);
                        RecyclerView rvPackagePersonCount = bottomDialog.getContentView().findViewById(R.id.rvPackagePersonCount);
                        TextView tv_elder_package_title = bottomDialog.getContentView().findViewById(R.id.tv_elder_package_title);
                        RecyclerView rv_room_list = bottomDialog.getContentView().findViewById(R.id.rv_room_list);
                        TextView tv_flash_sale = bottomDialog.getContentView().findViewById(R.id.tv_flash_sale);
                        TextView tv_package_title = bottomDialog.getContentView().findViewById(R.id.tv_package_title);
                        tv_package_title.setText(skuTitle);
                        if (isElderly) {
                            ElderlyFontSizeConfig.adaptElderlyFontSize(tv_package_title);
                            ElderlyFontSizeConfig.adaptElderlyFontSize((TextView) bottomDialog.getContentView().findViewById(R.id.tv_title));
                        }
                        rv_room_list.setLayoutManager(new LinearLayoutManager(mContext));
                        rv_room_list.setAdapter(new ProductDetailActivity.RoomListAdapter(resultBean.getData().getRoomList(), isElderly));

                        OnItemClickListener onItemClickListener = new OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // A tap replaces the selection, clears people and set count,
                                // redraws the checkmarks and rebuilds the elder options for the
                                // new room.
                                curRoomBean = (ReserveSkuRoomResult.DataBean.RoomListBean) adapter.getData().get(position);
                                curRoomBean.setMaxBuy(resultBean.getData().getSuite().getEachOrderMaxNum());
                                rv_room_list.getAdapter().notifyDataSetChanged();
                                curPackagePersonCount = "";
                                buyCount = 0;
                                initElderlyPackage(curRoomBean, tv_elder_package_title, rl_buy_count, buy_count, rvPackagePersonCount, mContext, isElderly);
                            }
                        };
                        rv_room_list.addOnItemTouchListener(onItemClickListener);

                        // Shows the elder options at once when a room is already selected, as for
                        // a single elder room.
                        if (curRoomBean != null) {
                            initElderlyPackage(curRoomBean, tv_elder_package_title, rl_buy_count, buy_count, rvPackagePersonCount, mContext, isElderly);
                        }

                        tv_flash_sale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (curRoomBean == null) {
                                    UIHelper.toast(mContext, "请选择房型");
                                    return;
                                }
                                if (curRoomBean.getSuiteSimple().getFlagOldManTravel() == 1) {
                                    if (StringUtil.isblank(curPackagePersonCount)) {
                                        UIHelper.toast(mContext, "请选择套餐人数");
                                        return;
                                    }
                                    // buyCount is an Integer, so the comparison uses equals with
                                    // 0.
                                    if (buyCount.equals(0)) {
                                        UIHelper.toast(mContext, "请选择购买套数");
                                        return;
                                    }
                                }

                                ProductPreSellConfirmActivity.start2WithCps(mContext, xaid, curRoomBean.getResSkuId(), 0, "1", buyCount + "", curPackagePersonCount, curRoomBean.getSuiteSimple().getFlagOldManTravel(), CPSUtils.getCPSPar(mContext.getIntent()));
                                bottomDialog.getBottomSheetDialog().dismiss();
                            }
                        });

                    }
                });

    }

    /**
     * Shows a loading row (7) in the room section, requests room skus for the current dates, then
     * swaps that row for one package row (6) per suite. The first load puts the loading row at
     * startBasePosition and on success places the date selector (12) there. A reload puts the
     * loading row after the existing date selector and removes the old packages. An error only
     * removes the loading row.
     */
    private void loadRoomSkuList() {
        ItemData roomSkuListTitle = new ItemData(7);
        if (isFirstLoadPreSellSKu) {
            datas.add(startBasePosition, roomSkuListTitle);
        } else {
            // On a reload the date selector already sits at startBasePosition, so the loading row
            // goes just after it.
            datas.add(startBasePosition + 1, roomSkuListTitle);
            removeItem(6);
            rv_main.getAdapter().notifyItemRangeRemoved(startBasePosition + 1, packageEnd);
            rv_main.getAdapter().notifyItemInserted(startBasePosition + 1);
        }
        packageEnd = 0;
        RoomSkuListPar par = new RoomSkuListPar();
        par.setPlayDate(startDate);
        par.setLeaveDate(endDate);
        par.setXaid(xaid);
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        FmbJavaApiRetrofitUtil.getJavaApiService().roomSkuList(par).
                compose(Transformer.switchSchedulers()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new BaseObserver<RoomSkuList>() {
                    @Override
                    public void onError(String errorMsg) {
                        removeItem(7);
                        rv_main.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(RoomSkuList roomSkuList) {
                        // Inserting the date selector at startBasePosition pushes the loading row
                        // down by one, which matches where the packages are added later.
                        if (isFirstLoadPreSellSKu) {
                            isFirstLoadPreSellSKu = false;
                            ItemData item = new ItemData(12);
                            item.sloganStr = roomSkuList.getData().getSloganStr();
                            datas.add(startBasePosition, item);
                        }
                        // The package rows are added 500 ms later; the date selector inserted
                        // above is not notified until then, when a full refresh covers both.
                        rv_main.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<ItemData> dataList = new ArrayList<>();
                                for (int i = 0; i < roomSkuList.getData().getSuiteList().size(); i++) {
                                    RoomSkuList.DataBean.SuiteListBean bean = roomSkuList.getData().getSuiteList().get(i);
                                    ItemData preSellPackage = new ItemData(6);
                                    preSellPackage.suiteListBean = bean;
                                    dataList.add(preSellPackage);
                                }
                                removeItem(7);
                                datas.addAll(startBasePosition + 1, dataList);
                                // Remembered so the next reload knows how many package rows it
                                // replaces.
                                packageEnd = dataList.size();
                                rv_main.getAdapter().notifyDataSetChanged();
                            }
                        }, 500);
                    }
                });
    }

    /**
     * Inserts the presale section at index 1: a title row (13) with slogan and title, at most
     * three suite cards (15) and, with more than three suites, a more row (16) holding the full
     * list. startBasePosition becomes the index after the section: 5 suites give rows at 1 to 5,
     * so it is 3 + 2 + 1 = 6.
     */
    private void loadReserveSkuList(String type) {
        ReserveSkuListPar par = new ReserveSkuListPar();
        par.setXaid(xaid);
        // type must be numeric here.
        par.setType(Integer.parseInt(type));
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        startBasePosition = 1;
        FmbJavaApiRetrofitUtil.getJavaApiService().reserveSkuList(par).
                compose(Transformer.switchSchedulers()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new BaseObserver<ReserveSkuListResult>() {
                    @Override
                    public void onError(String errorMsg) {
                        loadRoomSkuList();
                    }

                    @Override
                    public void onSuccess(ReserveSkuListResult reserveSkuListResult) {
                        int size;
                        // Example: 7 suites cap the cards at 3; 2 suites give 2 cards and
                        // startBasePosition 4.
                        if (reserveSkuListResult.getData().getSkuList().size() >3){
                            size =3;
                        }else {
                            size = reserveSkuListResult.getData().getSkuList().size();
                        }
                        startBasePosition = size + 2;
                        List<ItemData> dataList = new ArrayList<>();
                        ItemData itemM = new ItemData(13);
                        itemM.sloganStr = reserveSkuListResult.getData().getSloganStr();
                        itemM.preSellTitle = reserveSkuListResult.getData().getTitleStr();
                        dataList.add(itemM);
                        int curIndex = 0;
                        for (ReserveSkuListResult.DataBean.SkuListBean bean : reserveSkuListResult.getData().getSkuList()) {
                            if (curIndex >= 3) break;
                            ItemData itemData = new ItemData(15);
                            itemData.preSellData = bean;
                            dataList.add(itemData);
                            curIndex++;
                        }
                        if (reserveSkuListResult.getData().getSkuList() != null && reserveSkuListResult.getData().getSkuList().size() > 3) {
                            ItemData itemMore = new ItemData(16);
                            itemMore.skuList = reserveSkuListResult.getData().getSkuList();
                            showMorePreSellPackage = true;
                            startBasePosition++;
                            dataList.add(itemMore);
                        }
                        datas.addAll(1, dataList);
                        rv_main.getAdapter().notifyDataSetChanged();

                        // The room section follows only for products that also have room suites.
                        if (newActivityDetail.getData().getActivityDetail().getHasRoomSuite() == 1) {
                            loadRoomSkuList();
                        }
                    }
                });
    }

    /**
     * Returns count + 1 dates, each one month after the previous, starting from date; count 2 from
     * the 15th gives that day and the 15th of the next two months.
     */
    private Date[] getDateSource(Date date, int count) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        List<Date> res = new ArrayList<>();
        for (int i = 0; i <= count; i++) {
            res.add(calendar.getTime());
            // 月份 + 1
            calendar.add(Calendar.MONTH, 1);
        }
        return res.toArray(new Date[res.size()]);
    }

    /**
     * Builds the main adapter, whose view type is each row's ItemData.type, and the scroll
     * listener that cross-fades the title bars, highlights the tab of the section under the top
     * edge and toggles the back-to-top button.
     */
    private void initRecyclerView() {
        rv_main = findViewById(R.id.rv_main);
        ll_title_bar = findViewById(R.id.ll_title_bar);
        ll_title_bar_white = findViewById(R.id.ll_title_bar_white);
        ll_title_bar.setOnClickListener(this);
        ll_title_bar_white.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_main.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        //设置LayoutManager
        rv_main.setLayoutManager(linearLayoutManager);
        //设置adapter
        RecyclerView.Adapter mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // 根据item_type来选择创建ViewHolder的类型
                RecyclerView.ViewHolder holder = null;
                // Each row type maps to one layout and holder; type 9 uses a plain holder since
                // its title row binds nothing.
                if (viewType == 0) { // 第一种类型
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail, parent, false);
                    holder = new MyHolder(normalView);
                } else if (viewType == 1) { // 第2种类型
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_webview, parent, false);
                    holder = new MyHolderWebView(normalView);
                } else if (viewType == 4) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_no_more, parent, false);
                    holder = new MyHolder(normalView);
                } else if (viewType == 5) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_banner, parent, false);
                    holder = new MyHolderBanner(normalView);
                } else if (viewType == 6) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_packages, parent, false);
                    holder = new MyHolderPackages(normalView);
                } else if (viewType == 7) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_package_loading, parent, false);
                    holder = new LoadingHolder(normalView);
                } else if (viewType == 8) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_recommend, parent, false);
                    holder = new MyHolderRecommend(normalView);
                } else if (viewType == 9) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_recommend_title, parent, false);
                    holder = new RecyclerView.ViewHolder(normalView) {

                    };
                } else if (viewType == 10) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_other, parent, false);
                    holder = new MyOtherHolder(normalView);
                } else if (viewType == 11) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_business, parent, false);
                    holder = new MyBusinessHolder(normalView);
                } else if (viewType == 12) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_select_date, parent, false);
                    holder = new MyDateSelectedHolder(normalView);
                } else if (viewType == 13) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_package_title_presell, parent, false);
                    holder = new PresellTitleHolder(normalView);
                } else if (viewType == 14) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_package_detail_presell, parent, false);
                    holder = new PresellCalendarPackageHolder(normalView);
                } else if (viewType == 17) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_package_title_for_you, parent, false);
                    holder = new ForYouTitleHolder(normalView);
                } else if (viewType == 18) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_for_you, parent, false);
                    holder = new MyHolderForYou(normalView);
                } else if (viewType == 19) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_ad_horizontal_recommend, parent, false);
                    holder = new MyHolderHorizontalRecommend(normalView);
                } else if (viewType == 15) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_persell_detail, parent, false);
                    holder = new PresellPackageHolder(normalView);
                } else if (viewType == 16) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_res_more, parent, false);
                    holder = new PresellPackageMoreHolder(normalView);
                }
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The row and its view type come from the same datas index.
                int type = getItemViewType(position);
                ItemData itemData = datas.get(position);
                if (type == 1) {
                    MyHolderWebView myHolderNetWebView = (MyHolderWebView) holder;
                    // The web page loads on the first bind only.
                    if (!isload) {
                        myHolderNetWebView.web_view.loadUrl(newActivityDetail.getData().getActivityDetail().getAidContentInfoUrl());
                        isload = true;
                    }

                } else if (type == 0) { // 其中一种类型的ViewHolder
                    MyHolder myHolder = (MyHolder) holder;
                    myHolder.tv_content.setText("内容" + position);
                } else if (type == 4) { // 另一种类型的ViewHolder
                    MyHolder myHolder_add_more = (MyHolder) holder;
                    myHolder_add_more.tv_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyItemRangeRemoved(7, 12);
                        }
                    });
                } else if (type == 5) {
                    // The bound banner holder is kept so initCountdown and its ticks can write the
                    // sale-end label; initCountdown runs on each bind and starts a timer only when
                    // none is running.
                    myHolderBanner = (MyHolderBanner) holder;
                    NewActivityDetail.DataBean.ActivityDetailBean activityDetail = itemData.newActivityDetail.getData().getActivityDetail();
                    // 限时特价
                    initCountdown();
                    if (StringUtil.isnotblank(activityDetail.getWantedNum()) &&
                            !"0".equals(activityDetail.getWantedNum())) {
                        myHolderBanner.tv_want_see.setVisibility(View.VISIBLE);
                        myHolderBanner.tv_want_see.setText(activityDetail.getWantedNumStr());
                    } else {
                        myHolderBanner.tv_want_see.setVisibility(View.GONE);
                    }

                    myHolderBanner.tv_package_name.setText(activityDetail.getActInfoStr());
                    myHolderBanner.tv_price.setText(activityDetail.getGoodsPrice());

                    myHolderBanner.tv_old_price.setText(activityDetail.getMarketPriceStr());

                    if (isElderly && !isElderlySet) {
                        isElderlySet = true;
                        List<TextView> elderlyTextViews = Arrays.asList(
                                myHolderBanner.tv_title,
                                myHolderBanner.tv_sub_title,
                                myHolderBanner.tv_address,
                                findViewById(R.id.tv_weekend_rec_title),
                                myHolderBanner.tv_price,
                                myHolderBanner.tv_old_price
                        );
                        ElderlyFontSizeConfig.adaptElderlyFontSizes(elderlyTextViews);
                    }
                    UIUtil.isGreaterThanZero(activityDetail.getGoodsPrice(), activityDetail.getMarketPrice(), myHolderBanner.tv_old_price);

                    // With discount info, the market price moves into the discount panel and the
                    // old-price text is cleared.
                    if (StringUtil.isnotblank(activityDetail.getDiscountAndSubsidyInfo())) {
                        myHolderBanner.ll_discount_and_subsidy_info.setVisibility(View.VISIBLE);
                        myHolderBanner.tv_market_price.setText(activityDetail.getMarketPriceStr());
                        myHolderBanner.tv_discount_and_subsidy_info.setText(activityDetail.getDiscountAndSubsidyInfo());
                        myHolderBanner.tv_old_price.setText("");
                    } else {
                        myHolderBanner.ll_discount_and_subsidy_info.setVisibility(View.GONE);
                    }
                    myHolderBanner.tv_start_tip.setText(activityDetail.getGoodsPriceUnit());
                    // Fewer than 10 sales hides the sales count, and the hot badge too when there
                    // is no status text.
                    if (activityDetail.getSaleNum() < 10) {
                        myHolderBanner.tv_sales.setVisibility(View.GONE);
                        if (StringUtil.isblank(activityDetail.getStatusStr())) {
                            myHolderBanner.iv_hot.setVisibility(View.GONE);
                        }
                    } else {
                        myHolderBanner.tv_sales.setVisibility(View.VISIBLE);
                        myHolderBanner.tv_sales.setText(activityDetail.getSaleNumStr());
                    }

                    myHolderBanner.tv_title.setText(activityDetail.getTitle());
                    myHolderBanner.tv_sub_title.setText(activityDetail.getSubTitle());
                    // Without a countdown the ad label shows the status text; with one, the
                    // countdown writes it on each tick.
                    if (newActivityDetail.getData().getActivityDetail().getTimeInterval() == null ||
                            newActivityDetail.getData().getActivityDetail().getTimeInterval() == 0) {
                        myHolderBanner.tv_ad.setText(activityDetail.getStatusStr());
                    }
                    // One coupon fills one label; two or more fill the first two. Coupon type 4
                    // shows its discount-rate text, the others fill string txt415 with minimum
                    // amount and coupon money.
                    if (newActivityDetail.getData().getCouponType() != null &&
                            newActivityDetail.getData().getCouponType().size() > 0) {
                        myHolderBanner.rl_coupon.setVisibility(View.VISIBLE);
                        myHolderBanner.rl_coupon.setOnClickListener(ProductDetailActivity.this);
                        if (newActivityDetail.getData().getCouponType().size() == 1) {
                            myHolderBanner.tv_coupon1.setVisibility(View.VISIBLE);
                            myHolderBanner.ll_coupon_txt2.setVisibility(View.GONE);
                            NewActivityDetail.DataBean.CouponTypeBean couponTypeBean = newActivityDetail.getData().getCouponType().get(0);
                            if ("4".equals(couponTypeBean.getCouponType() + "")) {
                                myHolderBanner.tv_coupon1.setText(couponTypeBean.getDiscountRateDesc());
                            } else {
                                String format = getString(R.string.txt415, couponTypeBean.getMinAmount(), couponTypeBean.getCouponMoney());
                                myHolderBanner.tv_coupon1.setText(format);
                            }
                        } else {
                            myHolderBanner.ll_coupon_txt1.setVisibility(View.VISIBLE);
                            myHolderBanner.ll_coupon_txt2.setVisibility(View.VISIBLE);
                            NewActivityDetail.DataBean.CouponTypeBean couponTypeBean = newActivityDetail.getData().getCouponType().get(0);
                            NewActivityDetail.DataBean.CouponTypeBean couponTypeBean2 = newActivityDetail.getData().getCouponType().get(1);
                            if ("4".equals(couponTypeBean.getCouponType() + "")) {
                                myHolderBanner.tv_coupon1.setText(couponTypeBean.getDiscountRateDesc());
                            } else {
                                String format = getString(R.string.txt415, couponTypeBean.getMinAmount(), couponTypeBean.getCouponMoney());
                                myHolderBanner.tv_coupon1.setText(format);
                            }
                            if ("4".equals(couponTypeBean2.getCouponType() + "")) {
                                myHolderBanner.tv_coupon2.setText(couponTypeBean2.getDiscountRateDesc());
                            } else {
                                String format = getString(R.string.txt415, couponTypeBean2.getMinAmount(), couponTypeBean2.getCouponMoney());
                                myHolderBanner.tv_coupon2.setText(format);
                            }
                        }
                    } else {
                        myHolderBanner.rl_coupon.setVisibility(View.GONE);
                    }
                    if (activityDetail.getActvTag() != null && activityDetail.getActvTag().size() > 0) {
                        // Tags are removed before adding so a rebind does not repeat them.
                        myHolderBanner.ll_tags.removeAllViews();
                        for (int i = 0; i < activityDetail.getActvTag().size(); i++) {
                            View tag_view = View.inflate(getThisActivity(), R.layout.item_tags, null);
                            TextView textView = tag_view.findViewById(R.id.tv_tag_title);
                            textView.setText(activityDetail.getActvTag().get(i));
                            myHolderBanner.ll_tags.addView(tag_view);
                        }
                    } else {
                        myHolderBanner.ll_tags.setVisibility(View.GONE);
                    }
                    if (activityDetail.getBpsInfo() != null) {
                        if (activityDetail.getBpsInfo().getStartLevelInfo() != null) {
                            myHolderBanner.ll_hotel_type.setVisibility(View.VISIBLE);
                            myHolderBanner.tv_hotel_type_name.setText(activityDetail.getBpsInfo().getStartLevelInfo().getTitle());
                            myHolderBanner.tv_hotel_type.setText(activityDetail.getBpsInfo().getStartLevelInfo().getValue());
                        } else {
                            myHolderBanner.ll_hotel_type.setVisibility(View.GONE);
                            myHolderBanner.hotel_base_info_split.setVisibility(View.GONE);
                        }
                        if (activityDetail.getBpsInfo().getOpenTimeInfo() != null) {
                            myHolderBanner.ll_hotel_open_time.setVisibility(View.VISIBLE);
                            myHolderBanner.tv_hotel_open_time_name.setText(activityDetail.getBpsInfo().getOpenTimeInfo().getTitle());
                            myHolderBanner.tv_hotel_open_time.setText(activityDetail.getBpsInfo().getOpenTimeInfo().getValue());
                        } else {
                            myHolderBanner.ll_hotel_open_time.setVisibility(View.GONE);
                        }
                        // The hotel info URL is kept in the tag for the holder's click handler.
                        myHolderBanner.cl_hotel_info.setTag(activityDetail.getBpsUrl());
                    }
                    myHolderBanner.tv_address.setText(activityDetail.getAddress());

                    if (StringUtil.isnotblank(activityDetail.getDistanceStr())) {
                        myHolderBanner.ll_distance.setVisibility(View.VISIBLE);
                        myHolderBanner.tv_distance.setText(activityDetail.getDistanceStr());
                    } else {
                        myHolderBanner.ll_distance.setVisibility(View.GONE);
                    }

                    if (newActivityDetail.getData().getActivityNotice() != null &&
                            StringUtil.isnotblank(newActivityDetail.getData().getActivityNotice().getMessage())
                    ) {
                        myHolderBanner.ll_notice.setVisibility(View.VISIBLE);
                        myHolderBanner.notice.setText(newActivityDetail.getData().getActivityNotice().getMessage());
                        myHolderBanner.ll_notice.setOnClickListener(ProductDetailActivity.this);
                        // Notice type "0" has no arrow; onClick acts on types "1" and "3".
                        if (!"0".equals(newActivityDetail.getData().getActivityNotice().getNoticeType())) {
                            myHolderBanner.iv_notice_arrow.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (type == 6) {
                    MyHolderPackages myHolderPackages = (MyHolderPackages) holder;
                    myHolderPackages.tv_package_name.setText(itemData.suiteListBean.getSuiteName());
                    myHolderPackages.skuList = itemData.suiteListBean.getSkuList();

                    // Cleared first because recycled holders still hold the rooms of their
                    // previous suite.
                    myHolderPackages.ll_packages.removeAllViews();
                    int room_count = itemData.suiteListBean.getSkuList().size();
                    if (room_count <= 3) {
                        myHolderPackages.ll_more_room.setVisibility(View.GONE);
                    } else {
                        myHolderPackages.ll_more_room.setVisibility(View.VISIBLE);
                        myHolderPackages.tv_package_count.setText(room_count + "");
                        myHolderPackages.more();
                    }
                    // Shows the first three rooms; with more, the count and expand control appear
                    // and MyHolderPackages adds the rest on tap.
                    List<RoomSkuList.DataBean.SuiteListBean.SkuListBean> skuList = itemData.suiteListBean.getSkuList().subList(0, room_count <= 3 ? room_count : 3);
                    loadSku(skuList,
                            myHolderPackages.ll_packages);
                } else if (type == 10) {
                    MyOtherHolder myOtherHolder = (MyOtherHolder) holder;
                    myOtherHolder.tv_other.setText(Html.fromHtml(newActivityDetail.getData().getActivityDetail().getOtherNote()));
                } else if (type == 12) {
                    MyDateSelectedHolder myDateSelectedHolder = (MyDateSelectedHolder) holder;
                    if (StringUtil.isnotblank(itemData.sloganStr)) {
                        myDateSelectedHolder.fl_ad_bac.setVisibility(View.VISIBLE);
                        myDateSelectedHolder.tv_ad_txt.setText(itemData.sloganStr);
                    } else {
                        myDateSelectedHolder.fl_ad_bac.setVisibility(View.GONE);
                    }
                    // Shows the confirmed stay, or a prompt with 0 days when either date is
                    // missing.
                    if (StringUtil.isnotblank(startDate) && StringUtil.isnotblank(endDate)) {
                        myDateSelectedHolder.tv_date.setText(startDate + "入住 " + endDate + "离店");
                        myDateSelectedHolder.tv_date_count.setText("共" + dayCount + "天");
                    } else {
                        myDateSelectedHolder.tv_date.setText("选择入离日期");
                        myDateSelectedHolder.tv_date_count.setText("共0天");
                    }
                } else if (type == 8) {
                    MyHolderRecommend myHolderRecommend = (MyHolderRecommend) holder;
                    myHolderRecommend.itemView.setTag(itemData.recommendBean);
                    Glide.with(myHolderRecommend.iv_hotel_img).load(itemData.recommendBean.getMediaUrl()).into(myHolderRecommend.iv_hotel_img);
                    myHolderRecommend.tv_hotel_title.setText(itemData.recommendBean.getTitle());
                    myHolderRecommend.tv_hotel_desc.setText(itemData.recommendBean.getSubTitle());
                    myHolderRecommend.tv_price.setText(itemData.recommendBean.getGoodsPrice() + "");
                    // Strikes through the old price.
                    myHolderRecommend.tv_old_price.setPaintFlags(myHolderRecommend.tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if (StringUtil.isnotblank(itemData.recommendBean.getGoodsPriceUnit())) {
                        myHolderRecommend.tv_unit.setText(itemData.recommendBean.getGoodsPriceUnit());
                    } else {
                        myHolderRecommend.tv_unit.setText("起");
                    }
                    UIUtil.isGreaterThanZero(itemData.recommendBean.getGoodsPrice(), itemData.recommendBean.getMarketPrice(), myHolderRecommend.tv_old_price);
                } else if (type == 18) {
                    MyHolderForYou myHolderForYou = (MyHolderForYou) holder;
                    myHolderForYou.itemView.setTag(itemData.recommendBean);
                    Glide.with(myHolderForYou.iv_hotel_img).load(itemData.recommendBean.getMediaUrl()).into(myHolderForYou.iv_hotel_img);
                    myHolderForYou.tv_hotel_title.setText(itemData.recommendBean.getTitle());
                    myHolderForYou.tv_hotel_desc.setText(itemData.recommendBean.getSubTitle());
                    myHolderForYou.tv_price.setText(itemData.recommendBean.getGoodsPrice() + "");
                    myHolderForYou.tv_sell_count.setText(itemData.recommendBean.getSellNumStr());
                    myHolderForYou.tv_unit.setText(itemData.recommendBean.getGoodsPriceUnit());
                    if (StringUtil.isnotblank(itemData.recommendBean.getIntro())) {
                        myHolderForYou.tv_address.setVisibility(View.VISIBLE);
                        myHolderForYou.tv_address.setText(itemData.recommendBean.getIntro());
                    } else {
                        myHolderForYou.tv_address.setVisibility(View.GONE);
                        myHolderForYou.tv_address.setText(itemData.recommendBean.getIntro());
                    }
                    UIUtil.isGreaterThanZero(itemData.recommendBean.getGoodsPrice(), itemData.recommendBean.getMarketPrice(), myHolderForYou.tv_old_price);
                } else if (type == 19) {
                    MyHolderHorizontalRecommend myHolderHorizontalRecommend = (MyHolderHorizontalRecommend) holder;
                    UIUtil.initHorizontalRecommend(myHolderHorizontalRecommend.adHorizontalRecommend, itemData.info, getThisActivity());
                    // Without ad data the row is hidden and its height set to 0 so it takes no
                    // space.
                    if (itemData.info == null) {
                        myHolderHorizontalRecommend.adHorizontalRecommend.setVisibility(View.GONE);
                        ViewGroup.LayoutParams layoutParams = myHolderHorizontalRecommend.adHorizontalRecommend.getLayoutParams();
                        layoutParams.height = 0;
                    } else {
                        myHolderHorizontalRecommend.adHorizontalRecommend.setVisibility(View.VISIBLE);
                    }
                } else if (type == 13) {
                    PresellTitleHolder presellTitleHolder = (PresellTitleHolder) holder;
                    presellTitleHolder.tv_presell_title.setText(itemData.preSellTitle);
                    if(StringUtil.isnotblank(itemData.sloganStr)) {
                        presellTitleHolder.tv_ad_txt.setVisibility(View.VISIBLE);
                        presellTitleHolder.fl_ad_bac.setVisibility(View.VISIBLE);
                        presellTitleHolder.tv_ad_txt.setText(itemData.sloganStr);
                    } else {
                        presellTitleHolder.tv_ad_txt.setVisibility(View.GONE);
                        presellTitleHolder.fl_ad_bac.setVisibility(View.GONE);
                    }
                } else if (type == 17) {
                    ForYouTitleHolder forYouTitleHolder = (ForYouTitleHolder) holder;
                    if (StringUtil.isnotblank(itemData.getForYouTitle())) {
                        forYouTitleHolder.tv_for_you_ad_txt.setText(itemData.getForYouTitle());
                        forYouTitleHolder.fl_ad_bac.setVisibility(View.VISIBLE);
                        forYouTitleHolder.tv_for_you_ad_txt.setVisibility(View.VISIBLE);
                    } else {
                        forYouTitleHolder.fl_ad_bac.setVisibility(View.GONE);
                        forYouTitleHolder.tv_for_you_ad_txt.setVisibility(View.GONE);
                    }
                } else if (type == 14) {
                    PresellCalendarPackageHolder presellCalendarPackageHolder = (PresellCalendarPackageHolder) holder;
                    presellCalendarPackageHolder.tv_room_name.setText(itemData.preSellData.getSuiteName());
                    presellCalendarPackageHolder.tv_room_desc.setText(itemData.preSellData.getSuiteContentIntro());
                    presellCalendarPackageHolder.tv_expiry_date.setText(itemData.preSellData.getReserveDateStr());
                    presellCalendarPackageHolder.tv_price.setText(itemData.preSellData.getGoodsPrice());
                    UIUtil.isGreaterThanZero(itemData.preSellData.getGoodsPrice(), itemData.preSellData.getMarketPrice(),
                            presellCalendarPackageHolder.tv_market_price);
                    presellCalendarPackageHolder.tv_confirm.setText(itemData.preSellData.getButtonStr());

                    Glide.with(presellCalendarPackageHolder.iv_room_img).load(itemData.preSellData.getMediaUrl()).apply(options).into(presellCalendarPackageHolder.iv_room_img);
                } else if (type == 15) {
                    PresellPackageHolder presellPackageHolder = (PresellPackageHolder) holder;
                    // Tags drive the clicks: the row tag (sku id) opens the suite detail, the
                    // button tag (row data) buys, and the date and arrow tags ("suiteId,skuId")
                    // open available dates.
                    presellPackageHolder.itemView.setTag("" + itemData.preSellData.getSkuId());
                    presellPackageHolder.tv_package_name.setText(itemData.preSellData.getSuiteName());
                    presellPackageHolder.tv_room_desc.setText(itemData.preSellData.getSuiteContentIntro());
                    presellPackageHolder.tv_confirm.setText(itemData.preSellData.getButtonStr());

                    presellPackageHolder.tv_confirm.setTag(itemData.preSellData);
                    // 预留"立即预定"的展示
                    presellPackageHolder.tv_confirm.setVisibility(View.VISIBLE);

                    presellPackageHolder.tv_price_original.setPaintFlags(presellPackageHolder.tv_price_original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    Glide.with(presellPackageHolder.iv_room_img).load(itemData.preSellData.getMediaUrl()).apply(options).into(presellPackageHolder.iv_room_img);
                    presellPackageHolder.tv_expiry_date.setText(itemData.preSellData.getReserveDateStr());
                    presellPackageHolder.tv_price.setText(itemData.preSellData.getGoodsPrice());

                    presellPackageHolder.presell_item_iv_arrow.setOnClickListener(ProductDetailActivity.this);

                    loadPreSaleSkuContent(presellPackageHolder.ll_rooms_desc, itemData);
                    presellPackageHolder.tv_view_date.setTag(itemData.preSellData.getSuiteId() + "," + itemData.preSellData.getSkuId());
                    presellPackageHolder.ll_expiry_date.setTag(itemData.preSellData.getSuiteId() + "," + itemData.preSellData.getSkuId());
                    presellPackageHolder.presell_item_iv_arrow.setTag(itemData.preSellData.getSuiteId() + "," + itemData.preSellData.getSkuId());

                    if (StringUtil.isnotblank(itemData.preSellData.getGoodsPriceUnit())) {
                        presellPackageHolder.tv_price_start.setVisibility(View.VISIBLE);
                        presellPackageHolder.tv_price_start.setText(itemData.preSellData.getGoodsPriceUnit());
                    } else {
                        presellPackageHolder.tv_price_start.setVisibility(View.GONE);
                    }
                    if (StringUtil.isnotblank(itemData.preSellData.getMarketPrice()) && !"0".equals(itemData.preSellData.getMarketPrice())) {
                        presellPackageHolder.tv_price_original.setText("￥" + itemData.preSellData.getMarketPrice());
                    } else {
                        presellPackageHolder.tv_price_original.setText("");
                    }
                    // 处理倒计时、提示我
                    presellPackageHolder.tvEndTime.setVisibility(View.GONE);
                    // Countdown and reminder views are hidden first because holders are recycled
                    // between rows in different states.
                    presellPackageHolder.llSaleReminder.setVisibility(View.GONE);
                    presellPackageHolder.viewFlipper.setVisibility(View.GONE);

                    // A non-blank sellStartTime means not on sale yet: the buy button hides, the
                    // reminder area shows, and the seconds until start go into the text view's
                    // tag, which the shared timer decrements. When it reaches 0 the timer blanks
                    // sellStartTime and refreshes, so the next bind takes the end-countdown
                    // branch.
                    if (StringUtil.isnotblank(itemData.preSellData.getSellStartTime())) {
                        String sellStartTimeInterval = itemData.preSellData.getSellStartTimeInterval();
                        presellPackageHolder.tvCountdownToStartTime.setTag(sellStartTimeInterval);
                        presellPackageHolder.tvFlashSaleTime.setText(itemData.preSellData.getSellStartTimeStr());

                        presellPackageHolder.tv_confirm.setVisibility(View.GONE);
                        presellPackageHolder.llSaleReminder.setVisibility(View.VISIBLE);
                        presellPackageHolder.viewFlipper.setVisibility(View.VISIBLE);
                        // The starting label and list entry are added only when this view is not
                        // already ticking.
                        if (!checkViewExists(presellPackageHolder.tvCountdownToStartTime)) {
                            presellPackageHolder.tvCountdownToStartTime.setText("距开始");
                            countdownTextViews.add(new CountdownData(presellPackageHolder.tvCountdownToStartTime, itemData.preSellData));
                        }
                        if ("1".equals(itemData.preSellData.getSaleStartNoteFlg())) {
                            presellPackageHolder.tvRemindMeButton.setText("已提醒");
                            remindedStyle(presellPackageHolder.tvRemindMeButton);
                        } else {
                            presellPackageHolder.tvRemindMeButton.setText("提醒我");
                            unRemindedStyle(presellPackageHolder.tvRemindMeButton);
                        }
                        presellPackageHolder.tvRemindMeButton.setTag(itemData.preSellData);
                        createTimer();
                    } else {
                        presellPackageHolder.tvRemindMeButton.setTag(itemData.preSellData);
                        // 处理倒计时
                        if (StringUtil.isnotblank(itemData.preSellData.getSellEndTime())) {
                            presellPackageHolder.tvEndTime.setVisibility(View.VISIBLE);
                            presellPackageHolder.tvEndTime.setText("距结束");
                            // The seconds until sale end go into the tag, and the label starts as
                            // the end prefix that the timer looks for.
                            presellPackageHolder.tvEndTime.setTag("" + itemData.preSellData.getSellEndTimeInterval());
                            if (!checkViewExists(presellPackageHolder.tvEndTime)) {
                                countdownTextViews.add(new CountdownData(presellPackageHolder.tvEndTime, itemData.preSellData));
                            }
                            createTimer();
                        }
                    }
                    // A subsidy prompt shows the discount panel with a struck-through market price
                    // and clears the plain original price.
                    if (StringUtil.isnotblank(itemData.preSellData.getSubsidyPricePrompt())) {
                        presellPackageHolder.ll_discount_and_subsidy_info.setVisibility(View.VISIBLE);
                        presellPackageHolder.tv_subsidyPricePrompt.setVisibility(View.VISIBLE);
                        presellPackageHolder.tv_discount_and_subsidy_info.setVisibility(View.VISIBLE);
                        presellPackageHolder.tv_subsidyPricePrompt.setText(itemData.preSellData.getSubsidyPricePrompt());
                        presellPackageHolder.tv_market_price.setText(itemData.preSellData.getMarketPriceStr());
                        presellPackageHolder.tv_market_price.setPaintFlags(presellPackageHolder.tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        presellPackageHolder.tv_discount_and_subsidy_info.setText(itemData.preSellData.getDiscountAndSubsidyInfo());
                        if (StringUtil.isblank(itemData.preSellData.getDiscountAndSubsidyInfo())) {
                            presellPackageHolder.tv_discount_and_subsidy_info.setVisibility(View.GONE);
                        }
                        presellPackageHolder.tv_price_original.setText("");
                    } else {
                        presellPackageHolder.ll_discount_and_subsidy_info.setVisibility(View.GONE);
                        presellPackageHolder.tv_subsidyPricePrompt.setVisibility(View.GONE);
                    }
                } else if (type == 16) {
                    PresellPackageMoreHolder presellPackageMoreHolder = (PresellPackageMoreHolder) holder;
                    presellPackageMoreHolder.itemData = itemData;
                    // Shows the total suite count in the more row.
                    presellPackageMoreHolder.tv_package_count.setText(itemData.skuList.size() + "");
                }
            }

            @Override
            public int getItemViewType(int position) {
                int itemViewType = datas.get(position).getType();
                return itemViewType;
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        };
        rv_main.setAdapter(mAdapter);
        rv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollY = recyclerView.computeVerticalScrollOffset();
                // Example: bannerHeight 450px and scrollY 225 give alpha 0.5 to the solid bar,
                // tabs and status bar and 0.5 to the white bar.
                float alpha = (float) scrollY / bannerHeight;
                ll_title_bar.setAlpha(alpha);
                ll_tab.setAlpha(alpha);
                statusBarView.setAlpha(alpha);
                ll_title_bar_white.setAlpha(1 - alpha);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Among visible rows, picks the one whose top minus llBarHeight is at or above 0
                // and nearest to it, within 500px; when none qualifies, index 0 is used.
                int topHeight = -500;
                int neadPosition = 0;
                // 遍历当前可见项
                for (int i = firstPosition; i <= lastPosition; i++) {
                    View view = layoutManager.findViewByPosition(i);
                    // 获取当前项的顶部位置
                    int top = view.getTop() - llBarHeight;

                    if (top <= 0 && top > topHeight) {
                        neadPosition = i;
                        topHeight = top;
                    }
                }
                int position;
                // The chosen row's type decides which tab is highlighted; types in none of the tab
                // lists leave it unchanged.
                ItemData itemData = datas.get(neadPosition);
                if (tabPresell.contains(itemData.type)) {
                    position = mytablayout.getTabPositionByName("预售房券");
                } else if (tabBuy.contains(itemData.type)) {
                    position = mytablayout.getTabPositionByName("立即预订");
                    mytablayout.scrollToPosition(position);
                } else if (tabDetail.contains(itemData.type)) {
                    position = mytablayout.getTabPositionByName("图文详情");
                    mytablayout.scrollToPosition(position);
                } else if (tabRecommRend.contains(itemData.type)) {
                    position = mytablayout.getTabPositionByName("精彩推荐");
                    mytablayout.scrollToPosition(position);
                } else {
                    position = -1;
                }
                if (position != -1) {
                    mytablayout.scrollToPosition(position);
                }
                // 回到顶部
                if (ll_to_top != null) {
                    // The back-to-top button shows after two list heights of scrolling.
                    if (scrollY >= rv_main.getHeight() * 2) {
                        ll_to_top.setVisibility(View.VISIBLE);
                    } else {
                        ll_to_top.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Title row of the presale section with an optional slogan banner.
     */
    class PresellTitleHolder extends RecyclerView.ViewHolder {

        TextView tv_ad_txt;
        FrameLayout fl_ad_bac;
        TextView tv_presell_title;

        public PresellTitleHolder(@NonNull View view) {
            super(view);
            tv_ad_txt = view.findViewById(R.id.tv_ad_txt);
            fl_ad_bac = view.findViewById(R.id.fl_ad_bac);
            tv_presell_title = view.findViewById(R.id.tv_presell_title);
        }
    }

    /**
     * Notes row (10); a tap opens the business cooperation page.
     */
    class MyOtherHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_other;

        public MyOtherHolder(@NonNull View view) {
            super(view);
            tv_other = view.findViewById(R.id.tv_other);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            UIHelper.goToBrowseSimple(getThisActivity(), "商务合作", newActivityDetail.getData().getActivityDetail().getBdInfoUrl());
        }
    }

    /**
     * Horizontal ad row (19); its top divider shows and the bottom one is hidden.
     */
    class MyHolderHorizontalRecommend extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View adHorizontalRecommend;

        public MyHolderHorizontalRecommend(@NonNull View view) {
            super(view);
            adHorizontalRecommend = view;
            adHorizontalRecommend.findViewById(R.id.bottom_split).setVisibility(View.GONE);
            adHorizontalRecommend.findViewById(R.id.top_split).setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for types 0 and 4 and the base of the web row holder.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_title;
        TextView tv_more;

        public MyHolder(@NonNull View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_title = view.findViewById(R.id.tv_title);
            tv_more = view.findViewById(R.id.tv_more);
        }

    }

    /**
     * Date-selector row (12). A tap opens the hotel-wide calendar with other true, so every date
     * is selectable and confirm reloads the room list.
     */
    class MyDateSelectedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_date;
        TextView tv_date_count;
        View fl_ad_bac;
        TextView tv_ad_txt;

        public MyDateSelectedHolder(@NonNull View view) {
            super(view);
            view.setOnClickListener(this);
            tv_date = view.findViewById(R.id.tv_date);
            tv_date_count = view.findViewById(R.id.tv_date_count);
            fl_ad_bac = view.findViewById(R.id.fl_ad_bac);
            tv_ad_txt = view.findViewById(R.id.tv_ad_txt);
        }

        @Override
        public void onClick(View v) {
            disableContinuousClicks(v);
            calendar(null, true, 0);
        }
    }

    /**
     * Business row (11); a tap opens the business cooperation page.
     */
    class MyBusinessHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MyBusinessHolder(@NonNull View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            UIHelper.goToBrowseSimple(getThisActivity(), "商务合作", newActivityDetail.getData().getActivityDetail().getBdInfoUrl());
        }
    }

    /**
     * 添加所有rooms
     */
    private void loadSku(List<RoomSkuList.DataBean.SuiteListBean.SkuListBean> skuList, LinearLayout ll_rooms) {
        // Inflates one room view per sku into ll_rooms, after whatever it already holds. The view
        // tag "skuId,status" serves roomSkuClickListener and the button tag
        // "status,skuId,nightMin" serves onClick's tv_confirm case. Scheduled rooms show the
        // unavailable-dates strip and a choose-date label.
        for (int i = 0; i < skuList.size(); i++) {
            RoomSkuList.DataBean.SuiteListBean.SkuListBean skuListBean = skuList.get(i);

            //房型描述
            View skuView = View.inflate(this, R.layout.item_product_detail_package_detail, null);
            skuView.setTag(skuListBean.getSkuId() + "," + skuList.get(i).getStatus());
            skuView.setOnClickListener(roomSkuClickListener);

            View top_split = skuView.findViewById(R.id.top_split);
            // The first room of the call hides its top divider.
            if (i == 0) {
                top_split.setVisibility(View.INVISIBLE);
            }

            //房型图片
            ImageView iv_room_img = (ImageView) skuView.findViewById(R.id.iv_room_img);
            Glide.with(iv_room_img).load(skuListBean.getMediaUrl()).apply(options).into(iv_room_img);

            //日期不可选择布局
            LinearLayout ll_date_not_available = (LinearLayout) skuView.findViewById(R.id.ll_date_not_available);
            TextView tv_confirm = (TextView) skuView.findViewById(R.id.tv_confirm);
            tv_confirm.setOnClickListener(this);
            if ("scheduled".equals(skuListBean.getStatus())) {
                ll_date_not_available.setVisibility(View.VISIBLE);
                tv_confirm.setText("选择日期");
            }

            tv_confirm.setTag(skuListBean.getStatus() + "," + skuListBean.getSkuId() + "," + skuListBean.getNightMin());

            //房型名称
            TextView tv_room_name = (TextView) skuView.findViewById(R.id.tv_room_name);
            tv_room_name.setText(skuListBean.getRoomName());

            //图片数量
            TextView tv_pic_count = (TextView) skuView.findViewById(R.id.tv_pic_count);
            tv_pic_count.setText("" + skuListBean.getMediaCount());

            //价格等
            TextView tv_price = (TextView) skuView.findViewById(R.id.tv_price);
            tv_price.setText("" + skuListBean.getGoodsPrice());

            //划线价格(原价)
            TextView tv_market_price = (TextView) skuView.findViewById(R.id.tv_market_price);
            UIUtil.isGreaterThanZero(skuListBean.getGoodsPrice(), skuListBean.getMarketPrice(), tv_market_price);
            tv_market_price.setPaintFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            //优惠名称价格（补贴价）
            TextView tv_subsidyPricePrompt = (TextView) skuView.findViewById(R.id.tv_subsidyPricePrompt);
            LinearLayout ll_discount_and_subsidy_info = (LinearLayout) skuView.findViewById(R.id.ll_discount_and_subsidy_info);
            TextView tv_market_price2 = (TextView) skuView.findViewById(R.id.tv_market_price2);
            TextView tv_discount_and_subsidy_info = (TextView)skuView.findViewById(R.id.tv_discount_and_subsidy_info);

            String subsidyPricePrompt = skuListBean.getSubsidyPricePrompt();
            // A subsidy prompt shows the discount panel with a struck-through market price and
            // clears the plain one.
            if (StringUtil.isnotblank(subsidyPricePrompt)) {
                ll_discount_and_subsidy_info.setVisibility(View.VISIBLE);
                tv_subsidyPricePrompt.setVisibility(View.VISIBLE);
                tv_discount_and_subsidy_info.setVisibility(View.VISIBLE);

                tv_subsidyPricePrompt.setText(skuListBean.getSubsidyPricePrompt());
                tv_market_price2.setText(skuListBean.getMarketPriceStr());
                tv_market_price2.setPaintFlags(tv_market_price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_discount_and_subsidy_info.setText(skuListBean.getDiscountAndSubsidyInfo());
                if (StringUtil.isblank(skuListBean.getDiscountAndSubsidyInfo())) {
                    tv_discount_and_subsidy_info.setVisibility(View.GONE);
                }

                tv_market_price.setText("");
            }else {
                ll_discount_and_subsidy_info.setVisibility(View.GONE);
                tv_subsidyPricePrompt.setVisibility(View.GONE);
            }


            // Elder mode sets fixed larger sizes for the price, market price, name and labels.
            if (isElderly) {
                ElderlyFontSizeConfig.setElderlyFontSize(tv_price, 16);
                ElderlyFontSizeConfig.setElderlyFontSize(tv_market_price, 11);
                ElderlyFontSizeConfig.setElderlyFontSize(tv_room_name, 14);

                TextView tv_money_tip = (TextView) skuView.findViewById(R.id.tv_money_tip);
                ElderlyFontSizeConfig.setElderlyFontSize(tv_money_tip, 12);

                TextView tv_room_count_start = (TextView) skuView.findViewById(R.id.tv_room_count_start);
                ElderlyFontSizeConfig.setElderlyFontSize(tv_room_count_start, 11);
            }

            //房型描述
            LinearLayout ll_rooms_desc = (LinearLayout) skuView.findViewById(R.id.ll_rooms_desc);
            ll_rooms_desc.removeAllViews();
            for (int j = 0; j < skuList.get(i).getSuiteContentGroupList().size(); j++) {
                List<RoomSkuList.DataBean.SuiteListBean.SkuListBean.SuiteContentGroupListBean> suiteContentGroupList = skuList.get(i).getSuiteContentGroupList();
                RoomSkuList.DataBean.SuiteListBean.SkuListBean.SuiteContentGroupListBean suiteContentGroupListBean = suiteContentGroupList.get(j);

                View descView = View.inflate(this, R.layout.item_product_room_desc, null);
                TextView tv_room_desc_title = (TextView) descView.findViewById(R.id.tv_room_desc_title);
                tv_room_desc_title.setText(suiteContentGroupListBean.getType());
                TextView tv_intro = (TextView) descView.findViewById(R.id.tv_intro);
                tv_intro.setText(suiteContentGroupListBean.getCountStr());
                TextView tv_room_desc = (TextView) descView.findViewById(R.id.tv_room_desc);
                tv_room_desc.setText(suiteContentGroupListBean.getIntro());

                ll_rooms_desc.addView(descView);
            }

            ll_rooms.addView(skuView);
        }
    }

    /**
     * Rebuilds the suite's content groups; the group typed "住" gets a view-room-type link tagged
     * with the sku id, handled by onClick.
     */
    private void loadPreSaleSkuContent(LinearLayout ll_sale_sku_content, ItemData itemData) {
        //房型描述
        ll_sale_sku_content.removeAllViews();

        List<ReserveSkuListResult.DataBean.SkuListBean.SuiteContentGroupListBean> suiteContentGroupList = itemData.preSellData.getSuiteContentGroupList();
        for (ReserveSkuListResult.DataBean.SkuListBean.SuiteContentGroupListBean suiteContentGroupListBean : suiteContentGroupList) {
            View descView = View.inflate(this, R.layout.item_product_room_desc_presell, null);
            TextView tv_room_desc_title = (TextView) descView.findViewById(R.id.tv_room_desc_title);
            tv_room_desc_title.setText(suiteContentGroupListBean.getType());
            TextView tv_intro = (TextView) descView.findViewById(R.id.tv_intro);
            tv_intro.setText(suiteContentGroupListBean.getCountStr());
            TextView tv_room_desc = (TextView) descView.findViewById(R.id.tv_room_desc);
            tv_room_desc.setText(suiteContentGroupListBean.getIntro());
            if ("住".equals(suiteContentGroupListBean.getType())) {
                LinearLayout ll_room_view_room_type = (LinearLayout) descView.findViewById(R.id.ll_room_view_room_type);
                ll_room_view_room_type.setVisibility(View.VISIBLE);
                ll_room_view_room_type.setOnClickListener(this);
                ll_room_view_room_type.setTag(""+itemData.preSellData.getSkuId());
            }
            ll_sale_sku_content.addView(descView);

        }

    }

    /**
     * Handles every view that registered this activity as listener, chosen by id.
     */
    @Override
    public void onClick(View v) {
        disableContinuousClicks(v);
        switch (v.getId()) {
            case R.id.fl_back:
            case R.id.fl_back_white:
                onBackPressed();
                break;
            case R.id.iv_fav:
            case R.id.iv_fav_white:
                UmEventHelper.umCountEvent("act_collect", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                setFav();
                break;
            case R.id.fl_share_white:
            case R.id.fl_share:
                UmEventHelper.umCountEvent("act_share", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                UIHelper.shareActivity(getThisActivity(), xaid, type, newActivityDetail.getData().getActivityDetail().getTitle(), newActivityDetail.getData().getActivityDetail().getShareImg());
                break;
            // The tag is the coupon list holder; isDrawCoupon 0 means the coupon can still be
            // claimed.
            case R.id.pop_coupon: {
                GetCouponInfoAdapterNewHolder gctag = (GetCouponInfoAdapterNewHolder) v.getTag();
                if (gctag.data.getIsDrawCoupon() == 0) {
                    //可以领，执行领取
                    closeDialog();
                    distribute_coupon(gctag.data);
                } else {
                    //已领完，或者已领取过
                    closeDialog();
                    toast(getString(R.string.txt1760));
                }
            }
            break;
            case R.id.ll_room_view_room_type:
                String skuid = (String) v.getTag();
                preSellHotelRoomInfo(skuid);
                break;

            case R.id.tv_confirm:
                UmEventHelper.umCountEvent("act_meal_buy", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                disableContinuousClicks(v);
                if (!checkLogin()) return;
                String tag1 = (String) v.getTag();
                String[] split1 = tag1.split(",");
                // The tag is "status,skuId,nightMin" from loadSku. Scheduled rooms, or any room
                // while dates are unset, open the room calendar; otherwise purchase starts with
                // the current dates.
                if ("scheduled".equals(split1[0])) {
                    calendar(split1[1], false, Integer.parseInt(split1[2]));
                } else {
                    if (StringUtil.isblank(startDate) || StringUtil.isblank(endDate)) {
                        calendar(split1[1], false, Integer.parseInt(split1[2]));
                    } else {
                        goToBuy(split1[1]);
                    }
                }
                break;

            case R.id.rl_coupon: {
                UmEventHelper.umCountEvent("act_get_coupon", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                get_activity_coupon();
                break;
            }

            // Not on sale: only the sold-out state acts, toggling the goods-up reminder with
            // status "1" to set and "2" to cancel, chosen by the button text. On sale: scrolls to
            // the purchase section; type "7" targets the flash-sale title, other types the booking
            // section, which getTargetPosition redirects to the presale title when reserve suites
            // exist.
            case R.id.tv_buy: {
                if (!"1".equals(newActivityDetail.getData().getActivityDetail().getSellStatus())) {
                    if ("商品售罄".equals(newActivityDetail.getData().getActivityDetail().getSellStatusStr())) {
                        SaveSkuNotePar par = new SaveSkuNotePar();
                        par.setUid(getCurrentUID());
                        par.setXaid(xaid);
                        par.setSubMsgType("goods_up_note");
                        par.setSubStatus("1");

                        if (tv_buy.getText().toString().contains("已设置返场提醒")) {
                            par.setSubStatus("2");

                        }

                        setReminder(par, new BaseObserver<BaseBean>() {
                            @Override
                            public void onError(String msg) {
                                toast(msg);
                            }

                            @Override
                            public void onSuccess(BaseBean o) {
                                if ("1".equals(par.getSubStatus())) {
                                    toast("提醒已设置，将在上架时提醒你");

                                    buyBtnRemindedStyle(tv_buy);

                                    tv_buy.setText("已设置返场提醒" + "\n" + newActivityDetail.getData().getActivityDetail().getSellStatusStr());
                                } else {
                                    toast("已取消提醒");

                                    buyBtnRUnRemindedStyle(tv_buy);

                                    tv_buy.setText("返场时提醒我" + "\n" + newActivityDetail.getData().getActivityDetail().getSellStatusStr());

                                }
                            }
                        });

                    }
                    return;
                }

                String type = ProductDetailActivity.this.type.equals("7") ? "套餐抢购" : "立即预订";

                int targetPosition = getTargetPosition(type, false);
                mytablayout.scrollToFirstBuyPosition();
                // The bars are set fully opaque before jumping into the list.
                ll_title_bar.setAlpha(1.0f);
                ll_title_bar_white.setAlpha(0f);
                ll_tab.setAlpha(1.0f);
                statusBarView.setAlpha(1.0f);

                ((LinearLayoutManager) rv_main.getLayoutManager()).scrollToPositionWithOffset(targetPosition, findViewById(R.id.statusBarView).getHeight() + mytablayout.getHeight() + ll_title_bar.getHeight());
                UIHelper.showCenterShortToast(getThisActivity(), "请选择套餐");
                UmEventHelper.umCountEvent("act_meal_buy", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                break;
            }

            case R.id.ll_notice:
                UmEventHelper.umCountEvent("act_notice", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());

                // Notice type "1" opens its URL with from=android appended; "3" opens another
                // product of the given type; other types do nothing.
                if ("1".equals(newActivityDetail.getData().getActivityNotice().getNoticeType())) {
                    String noticeUrl = newActivityDetail.getData().getActivityNotice().getNoticeUrl() + "&from=android";
                    UIHelper.goToBrowse(getThisActivity(), newActivityDetail.getData().getActivityNotice().getNoticeTopicTitle(),
                            noticeUrl, true, true, true, noticeUrl, "act_notice");
                } else if ("3".equals(newActivityDetail.getData().getActivityNotice().getNoticeType())) {
                    //判断是活动还是酒店
                    String notice_activity_type = "" + newActivityDetail.getData().getActivityNotice().getNoticeActivityType();
                    UIHelper.goToActivityDetail(newActivityDetail.getData().getActivityNotice().getNoticeActivityId() + "", notice_activity_type, getThisActivity(), "act_notice");
                }
                break;
            case R.id.ll_kf:
                UmEventHelper.umCountEvent("act_service", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                UIUtil.customerList(getThisActivity(), "1", xaid, null, customer_service, null);
                break;

        }
    }

    /**
     * Sets the reminder flag on the first row whose presale sku id matches; the caller refreshes
     * the list.
     */
    private void setSaleStartNoteF(String skuid, String type) {
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).preSellData != null && skuid.equals("" + datas.get(i).preSellData.getSkuId())) {
                datas.get(i).preSellData.setSaleStartNoteFlg(type);
                break;
            }
        }
    }

    /**
     * Finds a suite id among loaded presale rows, or "" when absent, for example for suites beyond
     * the first three before the more row is expanded.
     */
    private String getSuiteIdBySkuId(String skuid) {
        if (datas == null) {
            return "";
        }
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).preSellData != null && skuid.equals("" + datas.get(i).preSellData.getSkuId())) {
                return "" + datas.get(i).preSellData.getSuiteId();
            }
        }
        return "";
    }

    /**
     * Sends the reminder request bound to this activity's lifecycle; observer handles the result.
     */
    public void setReminder(SaveSkuNotePar p, BaseObserver observer) {
        FmbJavaApiRetrofitUtil.getJavaApiService().saveSkuNote(p)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(observer);
    }

    /**
     * Blue text on the reminded background.
     */
    public void remindedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.bac_product_remind_me_button_isset);
        textView.setTextColor(Color.parseColor("#377CF3"));

    }

    /**
     * White text on the remind background.
     */
    public void unRemindedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.bac_product_remind_me_button);
        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * The background goes on tv_buy itself; callers pass tv_buy, so both calls reach the same
     * view.
     */
    public void buyBtnRemindedStyle(TextView textView) {
        tv_buy.setBackgroundResource(R.drawable.bac_product_buy_reminded);
        textView.setTextColor(Color.parseColor("#ff6600"));
    }

    public void buyBtnRUnRemindedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.bac_product_buy);
        textView.setTextColor(Color.parseColor("#ffffff"));

    }

    /**
     * Unregisters from EventBus, releases the banner's video player, cancels all three timers,
     * then detaches and destroys the web view; a failure during web view teardown is caught and
     * ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


        if (netImgHolderView != null) {
            if (netImgHolderView.playerUtil != null) {
                stopPlayer();
                netImgHolderView.playerUtil.onDestory();
                netImgHolderView.playerUtil = null;
            }
        }


        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (moneySaverTimer != null) {
            moneySaverTimer.cancel();
            moneySaverTimer = null;
        }
        try {
            if (mWebView != null) {
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.onPause();
                mWebView.clearHistory();
                mWebView.setVisibility(View.GONE);
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
                Log.d("tester", "销毁webview");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Pauses video, pauses the stay timer and reports the stay duration for this product.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopPlayer();
        stayTimeOnPause();
        StatisticsHelper.trackActivityExit(new StayPar(getTotalDuration(), "activityDetail", xaid, getCurrentUID()));
    }

    private void stopPlayer() {
        if (fmbAliyunVodPlayerView != null) {
            fmbAliyunVodPlayerView.pause();
        }
    }

    /**
     * Remembers the coupon and posts the claim; the handler routes what 103 to
     * after_distribute_coupon.
     */
    private void distribute_coupon(NewActivityDetail.DataBean.CouponTypeBean data) {
        curCoupondata = data;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getThisActivity().getCurrentUID());
        params.put("aid", xaid);
        params.put("coupon_id", data.getCouponId() + "");
        getThisActivity().apiPost(FMBConstant.API_ACTIVITY_ACTIVITY_DISTRIBUTE_COUPON, params, mainHandler, 103);
    }

    /**
     * A success status toasts and marks the coupon drawn so a second tap in the list is refused.
     */
    public void after_distribute_coupon(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject o) {
                if (!o.containsKey("status")) {
                    return;
                }
                if ("success".equals(o.getString("status"))) {
                    toast(getString(R.string.txt421));
                    curCoupondata.setIsDrawCoupon(1);
                }
            }
        }.dojob(msg, getThisActivity());
    }

    /***
     * 获取优惠券
     */
    public void get_activity_coupon() {
        // Logged in, it opens the coupon list; otherwise login opens with request code 102.
        if (isUserLogin()) {
            initCouponWindow(newActivityDetail.getData().getCouponType());
            return;
        }
        toLogin();
    }

    /**
     * Only request 102 with result 101 reloads, and isLoadCoupon limits that reload to the coupon
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果是从登录界面返回来的，则刷新状态
        if (requestCode == 102 && resultCode == 101) {
            isLoadCoupon = true;
            // 重新加载页面，看看需要刷新什么
            loadData();
        }
    }

    /**
     * 重新登录
     */
    private void toLogin() {
        // Opens login 500 ms later with request code 102 and the continue flag.
        if (!isUserLogin()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent it = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                    it.putExtra("needContinue", true);
                    startActivityForResult(it, 102);
                }
            }, 500); // 0.5秒后再进入登陆界面
        }
    }

    /**
     * Parses the coupon_type array when the response contains it.
     */
    public void after_get_activity_coupon(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String resultType, JSONObject jsonObject) {

                if (jsonObject.containsKey("coupon_type")) {
                    List<ActivityConpon> couponTypeList = JSON.parseObject(jsonObject.getJSONArray("coupon_type")
                            .toJSONString(), new TypeReference<List<ActivityConpon>>() {
                    });
                }
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * A new adapter is built and filled on every open, so each sheet shows the current list.
     */
    private void initCouponWindow(List<NewActivityDetail.DataBean.CouponTypeBean> couponTypeList) {
        getCouponInfoAdapter = new GetCouponInfoNewAdapter(getThisActivity(), getLayoutInflater());
        getCouponInfoAdapter.adapterlist.addAll(couponTypeList);
        getCouponInfoAdapter.notifyDataSetChanged();
        // 创建 BottomSheetDialog
        showCouponWin();
    }

    /**
     * Skipped while finishing; the sheet is stored so closeDialog can dismiss it.
     */
    private void showCouponWin() {
        if (!isFinishing()) {
            BaseBottomDialog baseBottomDialog = new BaseBottomDialog(this, R.layout.dialog_list_choose_coupon_new);
            baseBottomDialog.show();
            View contentView = baseBottomDialog.getContentView();
            dialog = baseBottomDialog.getBottomSheetDialog();
            ((ListView) contentView.findViewById(R.id.list_choose_c)).setAdapter(getCouponInfoAdapter);
        }
    }

    /**
     * 检查视图是否存在于countdownTextViews数组中
     */
    private boolean checkViewExists(TextView viewToCheck) {
        // Compares by reference, so only the very same view instance counts as present.
        for (CountdownData view : countdownTextViews) {
            if (viewToCheck == view.getTv()) {
                // 如果找到相同的视图，返回true
                return true;
            }
        }
        // 如果没有找到相同的视图，返回false
        return false;
    }

    /**
     * One ticker for every presale row countdown, created on first need and not duplicated while
     * the field is set. It ticks each second for Integer.MAX_VALUE ms, about 24.8 days. Each tick
     * decrements every tracked view's tag by one second, relabels it and, at 0, clears the row's
     * sellStartTime and refreshes the list; with nothing tracked it cancels itself.
     */
    private synchronized void createTimer() {
        // 检查定时器是否已经初始化
        if (timer != null) {
            return; // 定时器已经存在，不需要重复初始化
        }
        // 计算定时器应该被设置的总毫秒数
        // 这里使用了一个很大的值（Integer.MAX_VALUE），以确保定时器不会过早结束
        int maxDuration = Integer.MAX_VALUE;
        // 初始化定时器
        timer = new CountDownTimer(maxDuration, 1000) {
            public void onTick(long millisUntilFinished) {
                if (countdownTextViews.size() == 0) {
                    timer.cancel();
                    return;
                }
                for (CountdownData countdownTextView : countdownTextViews) {
                    TextView tv = countdownTextView.getTv();
                    // The tag holds the remaining seconds as a string; both bind branches put one
                    // there.
                    Long currentTime = Long.parseLong((String) tv.getTag());
                    // 减少时间
                    currentTime--;
                    // 时间不小于0
                    if (currentTime <= 0) {
                        currentTime = 0L;
                    }
                    // 更新标签中的时间信息
                    tv.setTag(currentTime + "");
                    // 更新TextView的文本
                    if (tv.getText().toString().contains("距开始")) {
                        tv.setText("距开始 " + formatSeconds(currentTime));
                    } else if (tv.getText().toString().contains("距结束")) {
                        tv.setText("距结束 " + formatSeconds(currentTime));
                    }
                    // At 0 the row's sell start is cleared and the list redrawn from data.
                    if (currentTime <= 0) {
                        countdownTextView.getPreSellData().setSellStartTime("");
                        ProductDetailActivity.this.rv_main.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            public void onFinish() {
                // 定时器结束回调
                timer.cancel();
            }
        };
        // 启动定时器
        timer.start();
    }

    /**
     * 将秒数格式化为字符串 HH:mm:ss
     *
     * @param secondsInput 秒数
     * @return 格式化后的字符串 HH:mm:ss
     */
    public static String formatSeconds(long secondsInput) {
        // Example: 3725 gives "01:02:05"; 90000 gives "25:00:00" since hours are not wrapped at
        // 24; a negative input gives "Invalid input".
        if (secondsInput < 0) {
            return "Invalid input";
        }
        long hours = secondsInput / 3600;
        long minutes = (secondsInput % 3600) / 60;
        long seconds = secondsInput % 60;

        // 使用String.format方法格式化时分秒
        String formattedTime = String.format("%02d", hours) + ":" +
                String.format("%02d", minutes) + ":" +
                String.format("%02d", seconds);

        return formattedTime;
    }

    /**
     * Dismisses the coupon sheet when one was opened.
     */
    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * More row (16). Expanding removes it and inserts the 4th and later suites as cards at index
     * 5, right after the title at 1 and the three cards at 2 to 4. startBasePosition becomes total
     * + 2: 5 suites give cards 2 to 6 and room rows from 7.
     */
    class PresellPackageMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_more_room;
        public TextView tv_shrink;
        public TextView tv_package_count;
        public ItemData itemData;

        public PresellPackageMoreHolder(View itemView) {
            super(itemView);
            ll_more_room = itemView.findViewById(R.id.ll_more_room);
            tv_shrink = itemView.findViewById(R.id.tv_shrink);
            tv_package_count = itemView.findViewById(R.id.tv_package_count);
            ll_more_room.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_more_room) {
                removeItem(16);
                List<ItemData> list = new ArrayList<>();
                // 展开从第4个开始的其余套餐
                for (int i = 3; i < itemData.skuList.size(); i++) {
                    ReserveSkuListResult.DataBean.SkuListBean skuListBean = itemData.skuList.get(i);
                    type.equals("7");
                    ItemData itemData = new ItemData(15);
                    itemData.preSellData = skuListBean;
                    list.add(itemData);
                }
                // Index 5 assumes the presale section starts at 1, which loadReserveSkuList
                // guarantees.
                datas.addAll(4 + 1, list);
                startBasePosition = itemData.skuList.size() + 2;
                rv_main.getAdapter().notifyDataSetChanged();
            }
        }


    }

    /**
     * Only for logged-in users. Binds the assistant layout once, fetches the user's coupon data
     * and lets UIHelper fill it; its success callback fetches again, its operate callback defers a
     * refetch to onResume, and the countdown is restarted with the new data.
     */
    public void initializeFinanceAssistant() {

        if (!isUserLogin()) {
            return;
        }

        if (includeFinanceAssistantBinding == null) {
            includeFinanceAssistantBinding = IncludeFinanceAssistantBinding.bind(findViewById(R.id.fl_finance_assistant));
        }
        RetrofitUtil.getFmbApiService().detailCoupon(xaid, getCurrentUID())
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<DetailCouponData>() {

                    @Override
                    public void onError(String errorMsg) {
                        UIHelper.toast(getThisActivity(), errorMsg);
                    }

                    @Override
                    public void onSuccess(DetailCouponData detailCouponData) {
                        UIHelper.initializeFinanceAssistant(ProductDetailActivity.this,
                                includeFinanceAssistantBinding, detailCouponData, xaid, getCurrentUID(), new ResultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        initializeFinanceAssistant();
                                    }

                                    @Override
                                    public void onOperate() {
                                        needRefreshFinanceAssistant = true;
                                    }
                                });
                        // Restarts the countdown with the freshly fetched text.
                        startMoneySaverCountdown(detailCouponData, includeFinanceAssistantBinding);
                    }
                });

    }

    /**
     * Uses the first "timestamp" segment, whose content is seconds. Each tick overwrites that
     * segment with the formatted remaining time and rebuilds the text: "text" segments plain,
     * money, time and timestamp segments highlighted. When it finishes, the assistant is fetched
     * again. Without a timestamp segment nothing starts.
     */
    private void startMoneySaverCountdown(DetailCouponData detailCouponData, IncludeFinanceAssistantBinding includeFinanceAssistantBinding) {
        if (detailCouponData == null || detailCouponData.getData() == null || detailCouponData.getData().getText_arr() == null) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        List<DetailCouponData.DataBean.TextArrBean> text_arr = detailCouponData.getData().getText_arr();
        boolean isExistsTimestamp = false;
        long total_time = 0;
        DetailCouponData.DataBean.TextArrBean timestampBean = null;
        for (DetailCouponData.DataBean.TextArrBean textArrBean : text_arr) {
            if ("timestamp".equals(textArrBean.getType())) {
                total_time = Long.parseLong(textArrBean.getContent());
                isExistsTimestamp = true;
                timestampBean = textArrBean;
                break;
            }
        }
        // Any earlier assistant countdown is cancelled before a new one starts.
        if (isExistsTimestamp) {
            if (moneySaverTimer != null) {
                moneySaverTimer.cancel();
                moneySaverTimer = null;
            }
            final DetailCouponData.DataBean.TextArrBean finalTextE = timestampBean;
            moneySaverTimer = new CountDownTimer(total_time * 1000, 1000) {
                public void onTick(long millis_until_finished) {
                    // Remaining milliseconds are converted to whole seconds before formatting.
                    String timestamp = UIHelper.formatSeconds(millis_until_finished / 1000);
                    finalTextE.setContent(timestamp);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    for (DetailCouponData.DataBean.TextArrBean textArrBean : text_arr) {
                        if ("text".equals(textArrBean.getType())) {
                            spannableStringBuilder.append(textArrBean.getContent());
                        } else if ("money".equals(textArrBean.getType()) || "time".equals(textArrBean.getType()) || "timestamp".equals(textArrBean.getType())) {
                            int start = spannableStringBuilder.length();
                            spannableStringBuilder.append(textArrBean.getContent());
                            int end = spannableStringBuilder.length();
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE2B9")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    includeFinanceAssistantBinding.tvFinanceAssistantTxt.setText("");
                    includeFinanceAssistantBinding.tvFinanceAssistantTxt.setText(spannableStringBuilder);
                }

                public void onFinish() {
                    // 定时器结束回调
                    initializeFinanceAssistant();
                }
            };
            moneySaverTimer.start();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads set by earlier actions run once and their flags are cleared.
        if (needRefreshAfterLogin) {
            loadData();
            needRefreshAfterLogin = false;
        }
        if (needRefreshFinanceAssistant) {
            initializeFinanceAssistant();
            needRefreshFinanceAssistant = false;
        }
        stayTimeOnResume();
        // After a share started from the coupon dialog, asks the server to grant the share coupon
        // and shows the success dialog on "success".
        if (isStartShare) {
            isStartShare = false;
            RetrofitUtil.getFmbApiService()
                    .share_coupon(xaid, getCurrentUID(), shareCouponData.getShare_coupon_info().getCc_id())
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new BaseObserver<GetShareCouponResult>() {

                        @Override
                        public void onSuccess(GetShareCouponResult getShareCouponResult) {
                            if ("success".equals(getShareCouponResult.getStatus())) {
                                shareGetCouponDialog(true);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                        }
                    });
        }
    }

    /**
     * Rows of the room-type sheet. Elder rooms show a per-person price; the checked state follows
     * the static curRoomBean by roomId.
     */
    public static class RoomListAdapter extends BaseQuickAdapter<ReserveSkuRoomResult.DataBean.RoomListBean,
            BaseViewHolder> {
        boolean isElderly = false;

        public RoomListAdapter(List<ReserveSkuRoomResult.DataBean.RoomListBean> data, boolean isElderly) {
            super(R.layout.item_hotel_room_type_list, data);
            this.isElderly = isElderly;
        }

        @Override
        protected void convert(BaseViewHolder helper, ReserveSkuRoomResult.DataBean.RoomListBean item) {
            helper.setText(R.id.tv_room_name, item.getRoomName());
            helper.setText(R.id.tv_room_desc, getRoomDesc(item));
            if (item.getSuiteSimple().getFlagOldManTravel() == 1) {
                helper.setText(R.id.tv_price, "¥" + item.getGoodsPrice() + "/人");
            } else {
                helper.setText(R.id.tv_price, "¥" + item.getGoodsPrice());
            }
            // 添加优惠券金额
            if (StringUtil.isnotblank(item.getSubsidyPricePrompt())) {
                helper.setVisible(R.id.tv_subsidyPricePrompt, true);
                helper.setText(R.id.tv_subsidyPricePrompt, item.getSubsidyPricePrompt());
            } else {
                helper.setVisible(R.id.tv_subsidyPricePrompt, false);
            }

            if (curRoomBean != null && curRoomBean.getRoomId() == item.getRoomId()) {
                helper.setImageResource(R.id.iv_check_state, R.drawable.radio_checked);
                helper.setBackgroundRes(R.id.root_item, R.drawable.bac_hotel_room_type_selected);
            } else {
                helper.setImageResource(R.id.iv_check_state, R.drawable.not_check);
                helper.setBackgroundRes(R.id.root_item, R.drawable.bac_hotel_room_type_unselected);
            }

            if (isElderly) {
                ElderlyFontSizeConfig.setElderlyFontSize((TextView) helper.getView(R.id.tv_room_name), 16);
                ElderlyFontSizeConfig.setElderlyFontSize((TextView) helper.getView(R.id.tv_price), 14);
            }

        }
    }


    /**
     * 预售型商品房型选择 item
     */
    class PresellPackageHolder extends RecyclerView.ViewHolder implements OnClickListener {

        /**
         * Presale suite card (15). Its own clicks cover the dates, buy, remind and whole-row taps;
         * the room-type link in its contents goes to the activity's onClick instead.
         */
        LinearLayout ll_discount_and_subsidy_info;//优惠价格，门市价格(补贴价等信息)显示区域

        TextView tv_package_name;

        ImageView iv_room_img;

        TextView tv_room_desc;

        TextView tv_price;

        TextView tv_price_original;

        TextView tv_confirm;

        TextView tv_expiry_date;

        TextView tv_view_date;

        View ll_expiry_date;

        LinearLayout ll_rooms_desc;

        TextView tv_price_start;

        ImageView presell_item_iv_arrow;

        ViewFlipper viewFlipper;

        LinearLayout llSaleReminder;//提醒区域

        TextView tvRemindMeButton;//提醒按钮

        TextView tvFlashSaleTime;

        TextView tvCountdownToStartTime;

        TextView tvEndTime;

        TextView tv_market_price;

        TextView tv_subsidyPricePrompt;

        TextView tv_discount_and_subsidy_info;

        public PresellPackageHolder(@NonNull View view) {
            super(view);

            tv_package_name = view.findViewById(R.id.tv_package_name);

            iv_room_img = view.findViewById(R.id.iv_room_img);

            tv_room_desc = view.findViewById(R.id.tv_room_desc);

            tv_price = view.findViewById(R.id.tv_price);

            tv_price_original = view.findViewById(R.id.tv_price_original);

            tv_confirm = view.findViewById(R.id.tv_confirm);

            tv_confirm.setOnClickListener(this);

            tv_expiry_date = view.findViewById(R.id.tv_expiry_date);

            tv_view_date = view.findViewById(R.id.tv_view_date);

            ll_expiry_date = view.findViewById(R.id.ll_expiry_date);

            ll_expiry_date.setOnClickListener(this);

            presell_item_iv_arrow = view.findViewById(R.id.presell_item_iv_arrow);

            ll_rooms_desc = view.findViewById(R.id.ll_rooms_desc);

            view.setOnClickListener(this);

            tv_view_date.setOnClickListener(this);

            presell_item_iv_arrow.setOnClickListener(this);

            tv_price_start = view.findViewById(R.id.tv_price_start);

            viewFlipper = view.findViewById(R.id.viewFlipper);

            llSaleReminder = view.findViewById(R.id.llSaleReminder);

            tvCountdownToStartTime = view.findViewById(R.id.tvCountdownToStartTime);

            tvRemindMeButton = view.findViewById(R.id.tvRemindMeButton);

            tvFlashSaleTime = view.findViewById(R.id.tvFlashSaleTime);

            tvRemindMeButton.setOnClickListener(this);

            tvEndTime = view.findViewById(R.id.tvEndTime);

            tv_subsidyPricePrompt = view.findViewById(R.id.tv_subsidyPricePrompt);

            ll_discount_and_subsidy_info = view.findViewById(R.id.ll_discount_and_subsidy_info);

            tv_market_price = view.findViewById(R.id.tv_market_price);

            tv_discount_and_subsidy_info = view.findViewById(R.id.tv_discount_and_subsidy_info);

            if (isElderly) {
                ElderlyFontSizeConfig.setElderlyFontSize(tv_price, 16);
                ElderlyFontSizeConfig.setElderlyFontSize( view.findViewById(R.id.tv_money_tip), 12);
                ElderlyFontSizeConfig.setElderlyFontSize(view.findViewById(R.id.tv_price_start), 12);
                ElderlyFontSizeConfig.setElderlyFontSize(view.findViewById(R.id.tv_room_count_start), 11);
                ElderlyFontSizeConfig.setElderlyFontSize(tv_room_desc, 14);
            }

        }

        /**
         * Date views open available dates using the "suiteId,skuId" tag. Buy: split value "2"
         * opens presale confirm directly, others pick a room type first. Remind toggles the
         * sale-start reminder. Any other view, the row itself, opens the suite detail with its sku
         * id tag.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View v) {
            disableContinuousClicks(v);

            if (v.getId() == R.id.tv_view_date || v.getId() == R.id.presell_item_iv_arrow || v.getId() == R.id.ll_expiry_date) {
                if (!checkLogin()) return;

                String[] strings = ((String) v.getTag()).split(",");

                CheckAvailableDatesActivity.start(strings[1], strings[0], xaid, getThisActivity());

            } else if (v.getId() == R.id.tv_confirm) {
                // Buying requires login; the event is logged after either launch path.
                if (!checkLogin()) return;
                final ReserveSkuListResult.DataBean.SkuListBean preSellData = (ReserveSkuListResult.DataBean.SkuListBean) v.getTag();
                if ("2".equals(preSellData.getHotelReserveSplit())) {
                    ProductPreSellConfirmActivity.startWithCps(ProductDetailActivity.this,
                                    xaid,
                                    preSellData.getSkuId() + "",
                                    0,
                                    CPSUtils.getCPSPar(getIntent())
                            );
                } else {
                    selectedRoomType(String.valueOf(preSellData.getSkuId()), preSellData.getSuiteName(), ProductDetailActivity.this, isElderly,xaid);


                }

                HashMap<String, String> stringStringHashMap = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
                stringStringHashMap.put("product_type", type);

                UmEventHelper.umCountEvent("act_meal_buy", stringStringHashMap, getAct());


            } else if (v.getId() == R.id.tvRemindMeButton) {
                // Needing login also marks the page to reload once the user comes back.
                if (!checkLogin()) {
                    needRefreshAfterLogin = true;
                    return;
                }

                SaveSkuNotePar par = new SaveSkuNotePar();

                final ReserveSkuListResult.DataBean.SkuListBean preSellData = (ReserveSkuListResult.DataBean.SkuListBean) v.getTag();
                par.setSkuId(preSellData.getSkuId() + "");
                par.setUid(getCurrentUID());
                par.setSuiteId(preSellData.getSuiteId() + "");
                par.setXaid(xaid);
                par.setSubMsgType("sale_start_note");
                final TextView t = (TextView) v;
                par.setSubStatus("1");
                // Status "2" cancels when the button already reads as reminded; otherwise "1"
                // sets.
                if ("已提醒".equals(t.getText())) {
                    par.setSubStatus("2");
                }
                setReminder(par, new BaseObserver<BaseBean>() {
                    @Override
                    public void onError(String error_info) {
                        toast(error_info);
                    }

                    @Override
                    public void onSuccess(BaseBean result) {

                        if ("1".equals(par.getSubStatus())) {
                            toast("提醒已设置，将在开抢前3分钟提醒您");
                            setSaleStartNoteF(preSellData.getSkuId() + "", "1");
                            t.setText("已提醒");
                            remindedStyle(t);
                        } else {
                            toast("已取消提醒");
                            t.setText("提醒我");
                            unRemindedStyle(t);
                            setSaleStartNoteF(preSellData.getSkuId() + "", "0");
                        }
                    }
                });
            } else {
                String skuId = (String) v.getTag();
                preSellHotelRoomInfo(skuId);
            }
        }


    }


    /**
     * 预售日期-套餐
     */
    class PresellCalendarPackageHolder extends RecyclerView.ViewHolder implements OnClickListener {

        /**
         * Presale calendar package row (14); a tap reopens this screen for the same product with
         * type "7".
         */
        ImageView iv_room_img;

        TextView tv_room_name;

        TextView tv_expiry_date;

        TextView tv_price;

        TextView tv_market_price;

        TextView tv_confirm;

        TextView tv_room_desc;

        public PresellCalendarPackageHolder(@NonNull View itemView) {
            super(itemView);
            iv_room_img = itemView.findViewById(R.id.iv_room_img);

            tv_room_name = itemView.findViewById(R.id.tv_room_name);

            tv_expiry_date = itemView.findViewById(R.id.tv_expiry_date);

            tv_price = itemView.findViewById(R.id.tv_price);

            tv_market_price = itemView.findViewById(R.id.tv_market_price);

            tv_market_price.setPaintFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            tv_confirm = itemView.findViewById(R.id.tv_confirm);

            tv_room_desc = itemView.findViewById(R.id.tv_room_desc);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            ProductDetailActivity.start(getThisActivity(), xaid, "7");
        }
    }

    /**
     * Person-count grid for elder packages; the entry equal to curPackagePersonCount is
     * highlighted.
     */
    public static class PackagePersonCountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        boolean isElderly;

        public PackagePersonCountAdapter(List<String> list, Boolean isElderly) {
            super(R.layout.item_person_count_package, list);
            this.isElderly = isElderly;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_people_number,
                    item + "人");
            if (item.equals(ProductDetailActivity.curPackagePersonCount)) {
                helper.setBackgroundRes(R.id.root_item, R.drawable.bac_hotel_room_type_selected);
                helper.setTextColor(R.id.tv_people_number, Color.parseColor("#ff6600"));
            } else {
                helper.setBackgroundRes(R.id.root_item, R.drawable.bac_hotel_room_type_unselected);
                helper.setTextColor(R.id.tv_people_number, Color.parseColor("#151515"));

            }
            if (isElderly)
                ElderlyFontSizeConfig.setElderlyFontSize(helper.getView(R.id.tv_people_number), 16);

        }
    }

    /**
     * 网页型
     */
    class MyHolderWebView extends MyHolder {
        /**
         * Web detail row (1). Enables JavaScript and DOM storage, exposes a bridge named "appjs",
         * and loads tapped links inside the same view; the view is also stored in mWebView so
         * onDestroy can tear it down.
         */
        WebView web_view;

        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        public MyHolderWebView(@NonNull View itemView) {
            super(itemView);

            web_view = itemView.findViewById(R.id.web_view);


            mWebView = web_view;

            WebSettings webSettings = web_view.getSettings();

            webSettings.setJavaScriptEnabled(true);

            webSettings.setDomStorageEnabled(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLoadsImagesAutomatically(true);
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion >= 21) {
                // Mixed-content mode exists from API 21.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            WebViewController.JsInteration jsInteration = new WebViewController.JsInteration(mWebView, getThisActivity(), new WebViewController.JsInteration.OnSetSharedImageUrl() {
                @Override
                public void setImageUrl(String imageUrl) {

                }

                @Override
                public void setSharedUrl(String sharedUrl) {

                }
            });

            mWebView.addJavascriptInterface(jsInteration, "appjs");

            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads the URL in this view itself, then returns the superclass's answer.
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);

                }
            });
        }
    }

    /**
     * 更多套餐型
     */
    class MyHolderPackages extends RecyclerView.ViewHolder {

        /**
         * Room-package row (6). The expand control toggles between the first three rooms and all
         * of them.
         */
        TextView tv_package_name;

        LinearLayout ll_packages;

        ImageView iv_expansion, iv_shrink;

        TextView tv_all, tv_shrink, tv_t3, tv_package_count;

        LinearLayout ll_more_room;

        public List<RoomSkuList.DataBean.SuiteListBean.SkuListBean> skuList;

        public MyHolderPackages(@NonNull View itemView) {
            super(itemView);
            tv_package_name = itemView.findViewById(R.id.tv_package_name);

            ll_packages = itemView.findViewById(R.id.ll_packages);

            iv_expansion = itemView.findViewById(R.id.iv_expansion);

            tv_all = itemView.findViewById(R.id.tv_all);

            tv_shrink = itemView.findViewById(R.id.tv_shrink);

            ll_more_room = itemView.findViewById(R.id.ll_more_room);

            tv_t3 = itemView.findViewById(R.id.tv_t3);

            tv_package_count = itemView.findViewById(R.id.tv_package_count);

            iv_shrink = itemView.findViewById(R.id.iv_shrink);


            ll_more_room.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // More than three children means expanded: trims back to three and
                            // shows the expand label; otherwise adds rooms four onward through
                            // loadSku and shows the collapse label.
                            if (ll_packages.getChildCount() > 3) {
                                while (ll_packages.getChildCount() > 3) {
                                    ll_packages.removeViewAt(ll_packages.getChildCount() - 1);
                                }
                                more();

                            } else {
                                List<RoomSkuList.DataBean.SuiteListBean.SkuListBean> subList = skuList.subList(3, skuList.size());
                                outerActivity().loadSku(subList,
                                        ll_packages);
                                noMore();

                            }
                        }
                    }
            );
        }

        /**
         * Collapsed state: count and expand label visible, collapse label hidden.
         */
        public void more() {
            iv_expansion.setVisibility(View.VISIBLE);
            tv_t3.setVisibility(View.VISIBLE);
            tv_package_count.setVisibility(View.VISIBLE);
            tv_all.setVisibility(View.VISIBLE);
            tv_shrink.setVisibility(View.GONE);
            iv_shrink.setVisibility(View.GONE);
        }


        /**
         * Expanded state: only the collapse label and icon show.
         */
        public void noMore() {
            iv_expansion.setVisibility(View.GONE);
            tv_t3.setVisibility(View.GONE);
            tv_package_count.setVisibility(View.GONE);
            tv_all.setVisibility(View.GONE);
            tv_shrink.setVisibility(View.VISIBLE);
            iv_shrink.setVisibility(View.VISIBLE);
        }

        final ProductDetailActivity outerActivity() {
            return ProductDetailActivity.this;
        }
    }

    /**
     * 为您推荐
     */
    class MyHolderForYou extends RecyclerView.ViewHolder implements OnClickListener {

        /**
         * For-you row (18); a tap logs the recommend event and opens the tagged product.
         */
        ImageView iv_hotel_img;

        TextView tv_hotel_title;

        TextView tv_hotel_desc;

        TextView tv_price;

        TextView tv_old_price;

        TextView tv_unit;

        TextView tv_address, tv_sell_count;

        public MyHolderForYou(@NonNull View itemView) {
            super(itemView);

            iv_hotel_img = itemView.findViewById(R.id.iv_hotel_img);

            tv_hotel_title = itemView.findViewById(R.id.tv_hotel_title);

            tv_hotel_desc = itemView.findViewById(R.id.tv_hotel_desc);

            tv_old_price = itemView.findViewById(R.id.tv_old_price);

            tv_price = itemView.findViewById(R.id.tv_price);

            tv_sell_count = itemView.findViewById(R.id.tv_sell_count);

            tv_unit = itemView.findViewById(R.id.tv_unit);

            tv_address = itemView.findViewById(R.id.tv_address);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //友盟统计
            HashMap<String, String> stringStringHashMap = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
            UmEventHelper.umCountEvent("act_recommend", stringStringHashMap, getAct());

            NewActivityDetail.DataBean.ActivityRecommendBean recommendBean = (NewActivityDetail.DataBean.ActivityRecommendBean) v.getTag();

            UIHelper.goToActivityDetail(recommendBean.getXaid(), recommendBean.getGoodsType(), getThisActivity(), "act_recommend");
        }
    }

    /**
     * 为您推荐item
     */
    class MyHolderRecommend extends RecyclerView.ViewHolder implements OnClickListener {

        /**
         * Related-product row (8), handled the same way as the for-you row.
         */
        ImageView iv_hotel_img;

        TextView tv_hotel_title;

        TextView tv_hotel_desc;

        TextView tv_price;

        TextView tv_old_price;

        TextView tv_unit;

        public MyHolderRecommend(@NonNull View itemView) {
            super(itemView);

            iv_hotel_img = itemView.findViewById(R.id.iv_hotel_img);

            tv_hotel_title = itemView.findViewById(R.id.tv_hotel_title);

            tv_hotel_desc = itemView.findViewById(R.id.tv_hotel_desc);

            tv_old_price = itemView.findViewById(R.id.tv_old_price);

            tv_price = itemView.findViewById(R.id.tv_price);

            tv_unit = itemView.findViewById(R.id.tv_unit);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //友盟统计
            HashMap<String, String> stringStringHashMap = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
            UmEventHelper.umCountEvent("act_recommend", stringStringHashMap, getAct());

            NewActivityDetail.DataBean.ActivityRecommendBean recommendBean = (NewActivityDetail.DataBean.ActivityRecommendBean) v.getTag();

            UIHelper.goToActivityDetail(recommendBean.getXaid(), recommendBean.getGoodsType(), getThisActivity(), "act_recommend");
        }
    }

    /**
     * Banner row (5). Its constructor reads newActivityDetail, so it can only be created after
     * loadData stored it. It sets up the media pager, the video and image badges, and the map,
     * hotel-info and album clicks.
     */
    class MyHolderBanner extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConvenientBanner banner;
        TextView tv_indicator;
        FrameLayout fl_player;
        TextView tv_old_price;
        TextView tv_package_name;
        TextView tv_price;
        TextView tv_title;
        TextView tv_sub_title;
        TextView tv_sales;
        TextView tv_start_tip;
        LinearLayout ll_tags;
        TextView tv_hotel_open_time_name;
        TextView tv_hotel_open_time;
        View hotel_base_info_split;
        TextView tv_hotel_type;
        TextView tv_hotel_type_name;
        LinearLayout ll_hotel_type;
        LinearLayout ll_hotel_open_time;
        ConstraintLayout cl_hotel_info;
        TextView tv_address;
        TextView tv_distance;
        LinearLayout ll_distance;
        LinearLayout ll_hotel_address;
        RelativeLayout rl_map_info;
        TextView tv_ad;
        ImageView iv_video_icon, iv_imgaes_icon;
        LinearLayout ll_indicator;
        TextView tv_coupon1;
        TextView tv_coupon2;
        LinearLayout ll_coupon_txt2;
        LinearLayout ll_coupon_txt1;
        RelativeLayout rl_coupon;
        ImageView iv_hot;
        LinearLayout ll_notice;
        TextView notice;
        View iv_notice_arrow;
        TextView tv_want_see;
        TextView tv_market_price;
        TextView tv_discount_and_subsidy_info;
        LinearLayout ll_discount_and_subsidy_info;

        public MyHolderBanner(View view) {
            super(view);
            banner = view.findViewById(R.id.my_banner_images);
            tv_indicator = view.findViewById(R.id.tv_indicator);
            fl_player = view.findViewById(R.id.fl_player);
            tvIndicator = tv_indicator;
            tv_old_price = view.findViewById(R.id.tv_old_price);
            tv_old_price.setPaintFlags(tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_package_name = view.findViewById(R.id.tv_package_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_title = view.findViewById(R.id.tv_title);
            tv_sub_title = view.findViewById(R.id.tv_sub_title);
            tv_sales = view.findViewById(R.id.tv_sales);
            tv_start_tip = view.findViewById(R.id.tv_start_tip);
            ll_tags = view.findViewById(R.id.ll_tags);
            tv_hotel_open_time_name = view.findViewById(R.id.tv_hotel_open_time_name);
            tv_hotel_open_time = view.findViewById(R.id.tv_hotel_open_time);
            hotel_base_info_split = view.findViewById(R.id.hotel_base_info_split);
            tv_hotel_type = view.findViewById(R.id.tv_hotel_type);
            tv_hotel_type_name = view.findViewById(R.id.tv_hotel_type_name);
            ll_hotel_type = view.findViewById(R.id.ll_hotel_type);
            ll_hotel_open_time = view.findViewById(R.id.ll_hotel_open_time);
            cl_hotel_info = view.findViewById(R.id.cl_hotel_info);
            cl_hotel_info.setOnClickListener(this);
            tv_address = view.findViewById(R.id.tv_address);
            tv_distance = view.findViewById(R.id.tv_distance);
            ll_distance = view.findViewById(R.id.ll_distance);
            ll_hotel_address = view.findViewById(R.id.ll_hotel_address);
            rl_map_info = view.findViewById(R.id.rl_map_info);
            rl_map_info.setOnClickListener(this);
            tv_ad = view.findViewById(R.id.tv_ad);
            iv_video_icon = view.findViewById(R.id.iv_video_icon);
            iv_imgaes_icon = view.findViewById(R.id.iv_imgaes_icon);
            iv_video_icon.setVisibility(View.GONE);
            iv_imgaes_icon.setVisibility(View.GONE);
            ll_indicator = view.findViewById(R.id.ll_indicator);
            tv_coupon1 = view.findViewById(R.id.tv_coupon1);
            tv_coupon2 = view.findViewById(R.id.tv_coupon2);
            ll_coupon_txt2 = view.findViewById(R.id.ll_coupon_txt2);
            ll_coupon_txt1 = view.findViewById(R.id.ll_coupon_txt1);
            rl_coupon = view.findViewById(R.id.rl_coupon);
            iv_hot = view.findViewById(R.id.iv_hot);
            ll_notice = view.findViewById(R.id.ll_notice);
            notice = view.findViewById(R.id.notice);
            iv_notice_arrow = view.findViewById(R.id.iv_notice_arrow);
            tv_want_see = view.findViewById(R.id.tv_want_see);
            tv_market_price = view.findViewById(R.id.tv_market_price);
            tv_discount_and_subsidy_info = view.findViewById(R.id.tv_discount_and_subsidy_info);
            ll_discount_and_subsidy_info = view.findViewById(R.id.ll_discount_and_subsidy_info);
            tv_market_price.setPaintFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The count is captured once here and used for every page label.
            int bannerCount = newActivityDetail.getData().getMediaUrl().size();
            for (int i = 0; i < newActivityDetail.getData().getMediaUrl().size(); i++) {
                if (newActivityDetail.getData().getMediaUrl().get(i).getType().equals("video")) { //是视频
                    iv_video_icon.setVisibility(View.VISIBLE);
                }
                if (newActivityDetail.getData().getMediaUrl().get(i).getType().equals("img")) { //是图片
                    iv_imgaes_icon.setVisibility(View.VISIBLE);
                }

            }
            ll_indicator.setOnClickListener(this);
            banner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {


                            NetImgHolderView holderView = new NetImgHolderView(itemView);
                            // The last created image holder is kept so onDestroy can release its
                            // player.
                            netImgHolderView = holderView;

                            holderView.setAppend(new NetImgHolderView.OnPlayVewAppend() {
                                @Override
                                public void onAppend(FmbAliyunVodPlayerView fmbAliyunVodPlayerView1) {
                                    fmbAliyunVodPlayerView = fmbAliyunVodPlayerView1;
                                }
                            });
                            return holderView;
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_banner_image_video;
                        }
                    }, newActivityDetail.getData().getMediaUrl())
                    .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if ("img".equals(newActivityDetail.getData().getMediaUrl().get(position).getType())) {
                                HotelAlbumActivity.start("" + newActivityDetail.getData().getActivityDetail()
                                        .getBpsId(), getThisActivity());
                            }
                        }
                    });
            // The pager does not loop, so page indexes match media indexes.
            banner.setCanLoop(false);
            banner.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }

                @Override
                public void onPageSelected(int i) {
                    tv_indicator.setText((i + 1) + "/" + bannerCount);
                    boolean isHasVideo = false;
                    int pos = -1;
                    for (int j = 0; j < newActivityDetail.getData().getMediaUrl().size(); j++) {
                        if (newActivityDetail.getData().getMediaUrl().get(j).getType().equals("video"))  //是视频
                        {
                            isHasVideo = true;
                            pos = j;
                            break;
                        }
                    }
                    // Pauses the video when the page leaves the first video; with media [img,
                    // video, img], moving off page 1 pauses it.
                    if (isHasVideo && i != pos) {
                        stopPlayer();
                    }
                }
            });
            tv_indicator.setText("1/" + bannerCount);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // The hotel info URL comes from the tag set in bind.
                case R.id.cl_hotel_info:
                    UIHelper.goToBrowseSimple(getThisActivity(), "酒店详情", (String) cl_hotel_info.getTag());
                    break;
                case R.id.ll_indicator: //图片和视频
                    HotelAlbumActivity.start("" + newActivityDetail.getData().getActivityDetail()
                            .getBpsId(), getThisActivity());
                    break;
                case R.id.tv_view_date:
                case R.id.presell_item_iv_arrow:
                    UIHelper.toastCenter(getThisActivity(), "查看日期");
                    break;
                case R.id.rl_map_info:
                    HotelMapActivity.openMobileMap(getThisActivity(), newActivityDetail.getData().getActivityDetail()
                            .getLatitude(), newActivityDetail.getData().getActivityDetail().getLongitude(), newActivityDetail.getData().getActivityDetail()
                            .getAddress());
            }
        }
    }

    /**
     * Loading row (7) shown while room packages load; a tap reopens this screen with type "7".
     */
    class LoadingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_room_img;
        TextView tv_room_name;
        TextView tv_expiry_date;
        TextView tv_price;
        TextView tv_confirm;
        TextView tv_room_desc;

        public LoadingHolder(View itemView) {
            super(itemView);
            iv_room_img = itemView.findViewById(R.id.iv_room_img);
            tv_room_name = itemView.findViewById(R.id.tv_room_name);

            tv_expiry_date = itemView.findViewById(R.id.tv_expiry_date);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_confirm = itemView.findViewById(R.id.tv_confirm);
            tv_room_desc = itemView.findViewById(R.id.tv_room_desc);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            start(getThisActivity(), xaid, "7");

        }
    }

    /**
     * Title row of the for-you section with an optional description banner.
     */
    class ForYouTitleHolder extends RecyclerView.ViewHolder {
        TextView tv_for_you_ad_txt;
        FrameLayout fl_ad_bac;
        TextView tv_for_title;

        public ForYouTitleHolder(View itemView) {
            super(itemView);
            tv_for_you_ad_txt = itemView.findViewById(R.id.tv_for_you_ad_txt);
            fl_ad_bac = itemView.findViewById(R.id.fl_ad_bac);
            tv_for_title = itemView.findViewById(R.id.tv_for_title);
        }
    }


}
