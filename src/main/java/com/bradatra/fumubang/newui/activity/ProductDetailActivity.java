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

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Static, so the count is shared by every instance of this activity.
     */
    private static Integer buyCount = 0;//购买数量
    private BottomSheetDialog dialog;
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
    private ArrayList<Integer> tabPresell = new ArrayList<Integer>();
    private ArrayList<Integer> tabBuy = new ArrayList<Integer>();
    private ArrayList<Integer> tabDetail = new ArrayList<Integer>();
    private ArrayList<Integer> tabRecommRend = new ArrayList<Integer>();

    private int bannerHeight;
    MyHolderBanner myHolderBanner;
    NetImgHolderView netImgHolderView;
    RecyclerView rv_main;

    ArrayList<ItemData> datas = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    String startDate, endDate, dayCount, startDateTemp, endDateTemp;

    private boolean isFirstLoadPreSellSKu = true;//判断预约商品第一次加载的标志位
    /**
     * Static like buyCount, and therefore reset in onCreate.
     */
    static ReserveSkuRoomResult.DataBean.RoomListBean curRoomBean;//记录最后选择的预售商品
    static String curPackagePersonCount;//记录用户选择的人数

    Date[] dateSource;
    private String maxtime;//日历控件最大时间
    private String mintime;//日历控件最小时间

    /**
     * These POSITION_TYPE_ values are ItemData types, not adapter positions. getPositionByType
     * turns them into positions.
     */
    int startBasePosition = 1;
    int POSITION_TYPE_PRESELL = 13;
    int POSITION_TYPE_BUY = 12;
    int POSITION_TYPE_ACTDETAIL = 1;
    int POSITION_TYPE_REC = 9;
    GetCouponInfoNewAdapter getCouponInfoAdapter;
    private boolean needRefreshAfterLogin = false;//重新登陆是否需要刷新窗口

    CountDownTimer countDownTimer;
    CountDownTimer moneySaverTimer;
    CountDownTimer timer;
    NewActivityDetail.DataBean.CouponTypeBean curCoupondata;
    HotelSkuDatePrice curHotelSkuDatePrice;
    FmbAliyunVodPlayerView fmbAliyunVodPlayerView;
    boolean isStartShare;
    boolean isload;
    LinearLayout ll_price_difference;
    View ll_to_top;
    NewActivityDetail newActivityDetail;
    RequestOptions options;
    private int parNightMin;
    private int parSuiteTotalNeight;
    ReserveSkuDetailResult reserveSkuDetail;
    RoomNumberCalResult roomNumberCalResult;
    AlertDialog shareGetCouPonDialog;
    HashMap<String, HotelSkuDatePrice.DataBean.RoomPriceBean> skuDatePriceMap;
    TextView tvIndicator;
    TextView tv_difference_tip;
    TextView tv_nights_stay;
    TextView tv_price_difference;
    TextView tv_product_code;
    private String xaid;
    ArrayList<String> tabItems = new ArrayList<>();
    private String type = "6";
    boolean isLoadCoupon = false;
    ShareCouponData shareCouponData = null;
    int packageEnd = 0;
    boolean showMorePreSellPackage = false;
    ArrayList<CountdownData> countdownTextViews = new ArrayList<>();
    boolean needRefreshFinanceAssistant = false;

    //房型点击，tag格式为"skuId,skuStates"
    View.OnClickListener roomSkuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            disableContinuousClicks(v);
            // The tag must be "skuId,skuStates" with at least one comma. A tag with no comma makes
            // ss[1] throw ArrayIndexOutOfBoundsException, and a non-String tag fails the cast.
            String[] ss = ((String) v.getTag()).split(",");
            hotelRoomInfo(ss[0], ss[1]);
        }
    };

    /**
     * One row of rv_main. type picks the row layout, and only the fields that row needs are
     * filled.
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

    boolean isElderly = false;
    boolean isElderlySet = false;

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
        // getPar must run first: the event below and initView both read xaid, and tv_product_code
        // would otherwise show "产品编号：null".
        getPar();
        //友盟事件
        UmEventHelper.umCountEvent("act_visit", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
        // curRoomBean is static, so it outlives any one page. It is cleared here so a room picked
        // on an earlier detail page does not carry over into this one.
        curRoomBean = null;
        initView();


        // The banner is 150 dp, converted to px. At density 3.0 that is 450 px.
        bannerHeight = DensityUtils.dip2px(this, 150);
        mytablayout = (MyTabLayout) findViewById(R.id.myTabLayout);

        mytablayout.setListener(new MyTabLayout.MyTabClickListener() {
            @Override
            public void onTabClick(int position, View view) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_main.getLayoutManager();

                String tab = ((TextView) view).getText().toString();
                int targetPosition = getTargetPosition(tab, true);
                // The offset is the combined height of the status bar, tab bar and title bar, so
                // the target row lands just below the overlaid header instead of under it. For
                // example, 72 + 132 + 144 gives an offset of 348 px.
                layoutManager.scrollToPositionWithOffset(targetPosition, findViewById(R.id.statusBarView).getHeight() +
                        mytablayout.getHeight() + ll_title_bar.getHeight());
            }
        });
        initTab();


        initRecyclerView();

        // getExtras() returns null for an intent started without extras. Every start() overload
        // puts at least "type" and "xaid". Only the elderly overload, given a non-blank value,
        // sets "elderly" to true.
        adaptElderly(getIntent().getExtras().getBoolean("elderly", false));

        loadData();

        //点击监听
        initListener();
    }

    /**
     * The aid is always removed first, so it ends up registered only when this launch asks for the
     * elderly layout. this.isElderly is only ever set to true here, never back to false.
     */
    private void adaptElderly(boolean isElderly) {
        ElderlyFontSizeConfig.removeElderlyAid(xaid);
        if (isElderly) {
            ElderlyFontSizeConfig.addElderlyAid(xaid);
            this.isElderly = true;
        }
    }


    /**
     * Maps a tab label to an item type, then to an adapter position through getPositionByType. An
     * unknown label keeps type 0. When the call does not come from a tab and the activity has a
     * reserve suite (getHasReserveSuite() == 1), "立即预订" jumps to the presell section instead.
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
     * Each list groups the item types that belong to one tab label. The first entry of the
     * presell, buy and detail lists equals POSITION_TYPE_PRESELL, POSITION_TYPE_BUY and
     * POSITION_TYPE_ACTDETAIL, and the recommend list contains POSITION_TYPE_REC (9).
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


        // post() runs after the first layout pass. getHeight() would still return 0 if called
        // directly here, and llBarHeight stays 0 until this runnable runs.
        ll_bar.post(new Runnable() {
            @Override
            public void run() {
                llBarHeight = ll_bar.getHeight();
            }
        });

        // Images loaded with these options get 4 dp rounded corners.
        options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(this, 4)));
        tv_product_code = findViewById(R.id.tv_product_code);
        tv_product_code.setText("产品编号：" + xaid);

        bottom_btn = findViewById(R.id.bottom_btn);
        // INVISIBLE, unlike GONE, keeps these views in layout. That lets ll_bar still measure a
        // real height for llBarHeight.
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
        iv_fav_white.setOnClickListener(this);
    }


    public static void start(Context context, String xaid, String type) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("xaid", xaid);
        context.startActivity(intent);
    }

    public static void start(Context context, String xaid, String type, String brokerCode) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("xaid", xaid);
        // CPS parameters are attached only for a non-blank broker code.
        if (StringUtil.isnotblank(brokerCode)) {
            CPSUtils.setCPSPar(intent, brokerCode);
        }
        context.startActivity(intent);
    }

    //老人
    public static void start(Context context, String xaid, String type, String brokerCode, String elderly) {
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


    private void getPar() {
        // xaid is replaced only by a non-blank extra. type is always overwritten, so a missing
        // extra replaces the default "6" with null.
        if (StringUtil.isnotblank(getIntent().getStringExtra("xaid"))) {
            this.xaid = getIntent().getStringExtra("xaid");
        }
        this.type = getIntent().getStringExtra("type");
    }

    private String customer_service = "";

    Handler mainHandler = new MyHandler(this);

    /**
     * Holds the activity weakly so queued messages do not keep a finished page in memory. Once the
     * activity is collected, incoming messages are dropped. Code 102 handles the fetched activity
     * coupons, and code 103 handles the result of distributing a coupon.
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


}
