package com.bradatra.fumubang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayerview.widget.FmbAliyunVodPlayerView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.NetImgHolderView;
import com.bradatra.fumubang.activity.fragment.BrowseFragment;
import com.bradatra.fumubang.databinding.IncludeFinanceAssistantBinding;
import com.bradatra.fumubang.domain.ActivityDetail;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.ShareCouponData;
import com.bradatra.fumubang.domain.ShopInfo;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.selfview.MyScrollView;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.CountDown;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.UmEventHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * <li>用于展示拼团商品的详情页面</li>
 * <p/>
 */

public class GroupbuyDetailActivity extends SharedBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Static, so every instance shares these two labels. Each onCreate reassigns them from
     * resources, and they stay null until the first onCreate has run.
     */
    public static String TEXT_BUYNOW;
    public static String TEXT_SIGNUP;
    private LinearLayout ll_partner;
    View ll_to_top;
    //参加活动人数
    private TextView tv_registered_participant;
    //倒计时
    private TextView tv_time;
    TextView time;
    private LinearLayout old_activity_detail;//活动详情
    private RelativeLayout rl_time;
    private ExpandableListView shopELV;
    private TextView tv_recommend;
    private View splitRecommendView;
    //品质保证
    private TextView setup1,setup2,setup3;
    // 底部按钮栏
    private Button btn_buy;
    ImageView float_btn;
    private View split_faq;//常见问题
    private View split_last_sign_up;//最近报名分割线
    private View split;
    private View split_activity_detail;
    TextView tv_title1, tv_title2;
    private TextView partner_top_tips;
    private TextView tv_price;
    private TextView tv_old_price;
    private TextView tv_sales_volume;

    //产品编号
    TextView tv_product_number;
    TextView tv_saved_money;

    boolean is_app_sub_money;
    private TextView textview_app_vip_activity;
    private TextView textview_app_vip_price_lable;
    private TextView textview_app_sub_money_lable;
    //幻灯片
    private ConvenientBanner convenientBanner;
    View fl_float;
    RecommendGVAdapter recommendGVAdapter;
    private LinearLayout ll_sign_up_users;
    //团队定制
    private RelativeLayout rl_team_custom_made;
    TextView tv_text_details_more; //文本模式，“更多”的按钮
    TextView tv_all;
    TextView address;

    private TextView tv_address_name;
    private TextView tv_age;

    LinearLayout ll_text_details;
    LinearLayout ll_scenery_spot;
    LinearLayout ll_scenery_list;

    RelativeLayout pb_html_load;

    private ViewStub vs_activity_sales_info, vs_activity_sign_up_info, vs_activity_activity, vs_purchase, vs_faq, vs_activity_last_sign_up_info, vs_shop;
    private TextView tv_activity_more;
    private LinearLayout rl_activity_sign_up_info;
    private RelativeLayout rl_activity_last_sign_up_info, rl_buy_info, rl_shop;

    private RelativeLayout rl_sales_info,rl_purchases, rl_faq;
    private LinearLayout ll_other;
    private TextView tv_other;
    private ImageView iv_other_arrow, iv_shop_arrow, iv_faq_arrow, iv_purchases_arrow;

    private boolean webloaded = false;
    boolean isHide = true;

    private LinearLayout ll_notice;
    private TextView notice;
    public ImageView iv_notice_arrow;//公告右侧箭头
    ImageView iv_ad;

    String addressstr;

    private LinearLayout ll_get_free_coupon, ll_free_coupon;
    private String aid;

    public boolean isUnlimited;


    //商家拼团购
    private RelativeLayout rl_startGroup,rl_firstGroup,rl_secondGroup;
    private TextView tv_changeGroup,tv_firstLeftNum,tv_secondLeftNum,tv_firstLeftTime,tv_secondLeftTime;
    private CircleImageView iv_firstImage,iv_secondImage;
    private View view_splitLine;
    private ImageView iv_firstGoToGroup,iv_secondGoToGroup;
    private TextView tv_firstName, tv_secondName;
    private Button btn_credits;
    private String full_detail_url;
    @Override
    protected void onCreate(Bundle arg0) {
        // setContentView has to come before initView, or every findViewById there would return
        // null.
        super.onCreate(arg0);
        setContentView(R.layout.activity_activity_details);
        // 获取屏幕尺寸
        WindowManager wm = getThisActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metric);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Set before initView and loadData, so later code can compare button text against these
        // labels.
        TEXT_BUYNOW = getString(R.string.txt429);
        TEXT_SIGNUP = getString(R.string.txt346);
        initView();
        // Expects the launching intent to carry an extras bundle. The elderly flag is false when
        // the extra is absent.
        isElderly = getIntent().getExtras().getBoolean("elderly", false);
        // When loading reports failure, onCreate returns early. The CPS tagging, visit event,
        // back-button listener and elderly font adaptation are then all skipped.
        boolean result = loadData();
        if(result == false){
            return;
        }
        // These steps use aid, so they run only after loadData has returned true.
        CPSUtils.putCPSParToIntent(getIntent(), CPSUtils.getCPSTypeActAid(aid));
        UmEventHelper.umCountEvent("act_visit", UmEventHelper.ticketDetailEventArgs(getAct(), aid), getAct());
        initBackListener();
        adaptElderly(getIntent().getExtras().getBoolean("elderly", false));

    }
    /**
     * Registers or unregisters this aid for elderly font sizing and enlarges the key texts when
     * the flag is set. It must run after initView, because it reads tv_title, tv_sub_title,
     * tv_address_name, tv_price and tv_old_price.
     */
    private void adaptElderly(boolean isElderly) {
        // The aid is removed first, whatever the flag. A visit without the flag clears an earlier
        // registration, and a visit with it leaves the aid added once.
        ElderlyFontSizeConfig.removeElderlyAid(aid);
        this.isElderly = isElderly;
        if (isElderly) {
            ElderlyFontSizeConfig.addElderlyAid(aid);

            // Arrays.asList gives a fixed-size list, so entries cannot be added to or removed from
            // tvList.
            List<TextView> tvList = Arrays.asList(tv_title, tv_sub_title
                    , tv_address_name, (TextView) findViewById(R.id.tv_weekend_rec_title), tv_price
                    , tv_old_price, (TextView) findViewById(R.id.tv_rmb_tip), (TextView) findViewById(R.id.tv_purchases));

            ElderlyFontSizeConfig.adaptElderlyFontSizes(tvList);
        }

    }

    /**
     * The header back image reports clicks to this activity's onClick.
     */
    private void initBackListener() {
        imageView_headback.setOnClickListener(this);

    }



    /**
     * Only looks up views and assigns fields. The ViewStubs are found here but not inflated, so
     * their child views do not exist yet. Every field used by adaptElderly and the code after
     * loadData must be assigned here first.
     */
    private void initView() {
        vs_activity_sales_info = (ViewStub) findViewById(R.id.vs_activity_sales_info);
        vs_activity_sign_up_info = (ViewStub) findViewById(R.id.vs_activity_sign_up_info);
        vs_activity_activity = (ViewStub) findViewById(R.id.vs_activity_activity);
        vs_purchase = (ViewStub) findViewById(R.id.vs_purchase);
        vs_faq = (ViewStub) findViewById(R.id.vs_faq);
        vs_activity_last_sign_up_info = (ViewStub) findViewById(R.id.vs_activity_last_sign_up_info);
        vs_shop = (ViewStub) findViewById(R.id.vs_shop);



        convenientBanner = (ConvenientBanner) findViewById(R.id.banners);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        gv = (GridView) findViewById(R.id.gv);

        rl_purchases = (RelativeLayout) findViewById(R.id.rl_purchases);
        ll_other = (LinearLayout) findViewById(R.id.ll_other);
        tv_other = (TextView) findViewById(R.id.tv_other);
        iv_other_arrow = (ImageView) findViewById(R.id.iv_other_arrow);
        rl_faq = (RelativeLayout) findViewById(R.id.rl_faq);
        rl_shop = (RelativeLayout) findViewById(R.id.rl_shop);
        iv_shop_arrow = (ImageView) findViewById(R.id.iv_shop_arrow);
        iv_faq_arrow = (ImageView) findViewById(R.id.iv_faq_arrow);
        iv_purchases_arrow = (ImageView) findViewById(R.id.iv_purchases_arrow);
        // 顶部静态栏
        ib_shared = (ImageButton) findViewById(R.id.button_headbar_right);
        ib_cart = (ImageButton) findViewById(R.id.button_cart);

        rl_buy_ask = (RelativeLayout) findViewById(R.id.rl_buy_ask);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        rl_team_custom_made = (RelativeLayout) findViewById(R.id.rl_team_custom_made);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        // 底部固定栏
        tv_fav = (TextView) findViewById(R.id.tv_fav_details);
        tv_call = (TextView) findViewById(R.id.tv_call);


        imageView_headback = (ImageView) findViewById(R.id.imageView_headback);
        textView_headbartitle = (TextView) findViewById(R.id.textView_headbartitle);
        // The header title is fixed here and does not depend on the loaded data.
        textView_headbartitle.setText(getString(R.string.txt323));

        tv_activity_more = (TextView) findViewById(R.id.tv_activity_more);

        split_faq = findViewById(R.id.split_faq);
        split_shop = findViewById(R.id.split_shop);
        split_last_sign_up = findViewById(R.id.split_last_sign_up);

        rl_buy_info = (RelativeLayout) findViewById(R.id.rl_buy_info);

        // 在线咨询
        consult = (TextView) this.findViewById(R.id.tv_consult);
        vw_detailpage = (ViewSwitcher) findViewById(R.id.vw_detailpage);
        webView = (WebView) this.findViewById(R.id.webView);

        processbar_webprogess = (ProgressBar) this.findViewById(R.id.processbar_webprogess);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);

        tv_product_number = (TextView) findViewById(R.id.tv_product_number);
        tv_saved_money = (TextView) findViewById(R.id.tv_saved_money);
        tv_recommend = (TextView) findViewById(R.id.tv_recommend);
        splitRecommendView = findViewById(R.id.split_recommend);
        rl_live_show = (RelativeLayout) findViewById(R.id.rl_live_show);


        devide_ll_get_free_coupon = findViewById(R.id.devide_ll_get_free_coupon);
        ll_get_free_coupon = (LinearLayout) findViewById(R.id.ll_get_free_coupon);

        ll_free_coupon = (LinearLayout) findViewById(R.id.ll_free_coupon);

        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        address = (TextView) findViewById(R.id.address);
        tv_address_name = (TextView) findViewById(R.id.tv_address_name);
        tv_age = (TextView) findViewById(R.id.tv_age);
        ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
        notice = (TextView) findViewById(R.id.notice);
        iv_addres_arrow = (ImageView) findViewById(R.id.iv_addres_arrow);
        tv_shop_count = (TextView) findViewById(R.id.tv_shop_count);
        ll_partner = (LinearLayout) findViewById(R.id.ll_partner);

        setup1 = (TextView) findViewById(R.id.setup1);
        setup2 = (TextView) findViewById(R.id.setup2);
        setup3 = (TextView) findViewById(R.id.setup3);

        partner_top_tips = (TextView) findViewById(R.id.partner_top_tips);
        normal_buy = (Button) findViewById(R.id.normal_buy);

        ll_scenery_list = (LinearLayout) findViewById(R.id.ll_scenery_list);
        ll_scenery_spot = (LinearLayout) findViewById(R.id.ll_scenery_spot);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        tv_time=(TextView) findViewById(R.id.tv_time);

        vs_activity_detatil_text = (ViewStub) findViewById(R.id.vs_activity_detatil_text);
        vs_activity_detail_html = (ViewStub) findViewById(R.id.vs_activity_detail_html);
        rl_activity_details = (RelativeLayout) findViewById(R.id.rl_activity_details);
        pb_html_load = (RelativeLayout) findViewById(R.id.pb_html_load);
        split_activity_detail = findViewById(R.id.split_activity_detail);
        v_div_checkmore = findViewById(R.id.v_div_checkmore);
        old_activity_detail = (LinearLayout) findViewById(R.id.old_activity_detail);
        iv_notice_arrow = (ImageView) findViewById(R.id.iv_notice_arrow);
        btn_credits = (Button) findViewById(R.id.btn_credits);

        //商家拼团购
        rl_startGroup = findViewById(R.id.start_group);
        tv_changeGroup = (TextView)findViewById(R.id.tv_change_group);

        //商家拼团对象_first
        iv_firstImage = (CircleImageView) findViewById(R.id.iv_first_img);
        iv_secondImage = (CircleImageView) findViewById(R.id.iv_second_img);
        tv_firstLeftNum = (TextView)findViewById(R.id.tv_first_left_num);
        tv_secondLeftNum = (TextView)findViewById(R.id.tv_second_left_num);
        tv_firstLeftTime = (TextView)findViewById(R.id.tv_first_left_time);
        tv_secondLeftTime = (TextView)findViewById(R.id.tv_second_left_time);
        iv_firstGoToGroup = findViewById(R.id.iv_first_goto_group);
        iv_secondGoToGroup = findViewById(R.id.iv_second_goto_group);
        tv_firstName = findViewById(R.id.tv_first_name);
        tv_secondName = findViewById(R.id.tv_second_name);
        view_splitLine = findViewById(R.id.view_div4);
        rl_firstGroup = findViewById(R.id.rl_first_group);
        rl_secondGroup = findViewById(R.id.rl_second_group);

       myScrollView = findViewById(R.id.scv_main);
       tv_partnerToast = findViewById(R.id.tv_partner_toast);
       tv_reload = findViewById(R.id.tv_reload);
       // Reload clicks go to this activity's onClick, like the back button.
       tv_reload.setOnClickListener(this);

        //全景看点中的图标
        llFullPicParrent = (LinearLayout) findViewById(R.id.ll_full_pic_parrent);
        tvFullPicTitle = (TextView) findViewById(R.id.tv_full_pic);
        ivFullPicArrow = (ImageView) findViewById(R.id.iv_full_pic_arrow);
        tvFullPicNum = (TextView) findViewById(R.id.tv_full_pic_num);
        llFullPic = (LinearLayout) findViewById(R.id.ll_full_pic);
        fl_hotel_discount_card_tip = (FrameLayout) findViewById(R.id.fl_hotel_discount_card_tip);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        iv_wenhui_desc = (ImageView) findViewById(R.id.iv_wenhui_desc);
        ll_discounts = (LinearLayout) findViewById(R.id.ll_discounts);

        //全局悬浮球
        float_btn = (ImageView)findViewById(R.id.float_btn);
        // Called right after float_btn is assigned, and before fl_float is looked up.
        calFloatBtnLocation();

        fl_float = (View) findViewById(R.id.fl_float);

        iv_ad = (ImageView) findViewById(R.id.iv_ad);

        tv_want_count = (TextView) findViewById(R.id.tv_want_count);
    }

    /**
     * Raw HashMap, so keys and values are not type-checked.
     */
    HashMap toOrderMap = new HashMap<>();
    /**
     * Field initializers run while the activity is constructed, before onCreate. These image
     * options are built before any view exists.
     */
    DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading_activity_detail);
    //评论区的options
    DisplayImageOptions options1 = createImageLoadOption(R.drawable.ic_comment_loadding);
    DisplayImageOptions partnerOptions = createImageLoadOption(R.drawable.ic_user_avatar);
    DisplayImageOptions circularOptions = createCircularImageLoadOption(R.drawable.headicon_circle,60);
    /**
     * Empty until onCreate fills it from the default display.
     */
    DisplayMetrics metric = new DisplayMetrics();
    /**
     * Three distinct values. STOP_ALL_TIMER is 2, which lies outside the two timer indices 0 and
     * 1, so it can never be mistaken for either of them.
     */
    private final int FIRST_TIMER_INDEX = 0;
    private final int SECOND_TIMER_INDEX = 1;
    private final int STOP_ALL_TIMER = 2;
    private List<ShopInfo.Panorama> panoramas = new ArrayList<ShopInfo.Panorama>();
    Boolean started = Boolean.FALSE;
    ArrayList<NewActivityDetail.DataBean.MediaUrlBean> newBanner = new ArrayList<>();
    boolean needRefreshFinanceAssistant = false;
    /**
     * Resolved from RootApp when the activity is constructed. RootApp must already exist by then,
     * and the text is fixed for the life of this instance.
     */
    String shopTitle = RootApp.getRootApp().getString(R.string.txt2113);
    JSONObject info;
    private boolean isShowPartner;
    private boolean clientvisited = false;
    private ImageView ivFullPicArrow;
    private LinearLayout llFullPic;
    String subtitle;
    LinearLayout ll_discounts;
    String con;
    String app_vip_price_max_save_money;
    private boolean isNext;


    FmbAliyunVodPlayerView fmbAliyunVodPlayerView;

    String aidTitle;
    private String aid_type;
    String bannerURL;
    BrowseFragment browseFragment;
    private Button btn_submit;
    private TextView consult;
    String customer_service;
    ActivityDetail detail;
    private View devide_ll_get_free_coupon;
    private Dialog dialog;
    private CountDown firstCountDown;
    private int firstCountDownPid;
    private int firstPid;
    private ShopInfo firstShop;
    private String firstShopID;
    private int firstTidCreate;
    private String firstUid;
    FrameLayout fl_hotel_discount_card_tip;
    FrameLayout fl_webview;
    GetCouponInfoAdapter getCouponInfoAdapter;
    private GridView gv;
    boolean haveStrangerPartner;
    private ImageButton ib_cart;
    private ImageButton ib_shared;
    private ImageView imageView_headback;
    IncludeFinanceAssistantBinding includeFinanceAssistantBinding;
    private LayoutInflater inflater;
    boolean isCountDownDataEmpty;
    boolean isElderly;
    boolean isFinish;
    boolean isFirstCountDownCounting;
    private boolean isFirstIn;
    private boolean isLoadActivityMore;
    private boolean isLoadErrorRun;
    private boolean isLoadHtmlError;
    boolean isSecondCountDownCounting;
    boolean is_app_vip_activity;
    boolean is_app_vip_price;
    String is_show_wh_coupon;
    private ImageView iv_addres_arrow;
    ImageView iv_wenhui_desc;
    private JSONObject json;
    private JSONObject lastJoinPartnerJsonData;
    boolean lastPartnerSubmitStates;
    String lat;
    private String like;
    private LinearLayout llFullPicParrent;
    private LinearLayout ll_app_activity;
    LinearLayout ll_loading;
    String lnt;
    private int mPid;
    private int mTidCreate;
    CountDownTimer moneySaverTimer;
    private MyScrollView myScrollView;
    NetImgHolderView netImgHolderView;
    private Button normal_buy;
    private ProgressBar processbar_webprogess;
    RelativeLayout rl_activity_details;
    RelativeLayout rl_address;
    private RelativeLayout rl_buy;
    private RelativeLayout rl_buy_ask;
    private RelativeLayout rl_live_show;
    String rtype;
    private CountDown secondCountDown;
    private int secondCountDownPid;
    private int secondPid;
    private int secondTidCreate;
    private String secondUid;
    AlertDialog shareGetCouPonDialog;
    List<ShopInfo> shops;
    String show_map_address;
    String show_map_coordinate;
    String show_map_name;
    private View split_shop;
    private String sub_detail_url;
    private TextView textView_headbartitle;
    CountDownTimer timer;
    String title;
    private int top;
    private TextView tvFullPicNum;
    private TextView tvFullPicTitle;
    TextView tv_activity_detail;
    TextView tv_buy;
    private TextView tv_call;
    private TextView tv_faq;
    private TextView tv_fav;
    private TextView tv_msg;
    private TextView tv_partnerToast;
    private TextView tv_purchase;
    private TextView tv_quota;
    private TextView tv_reload;
    private TextView tv_rmb_tip;
    private TextView tv_shop_count;
    private TextView tv_sub_title;
    private View tv_tip;
    private TextView tv_tip_sales_volume;
    private TextView tv_title;
    private TextView tv_want_count;
    private View v_div_checkmore;
    ViewStub vs_activity_detail_html;
    ViewStub vs_activity_detatil_text;
    ViewSwitcher vw_detailpage;
    WebView webView;
    AlertDialog wxShareDialog;
    /**
     * Created during construction and given this activity.
     */
    Handler mainHandler = new MyHandler(this);
    ShareCouponData shareCouponData = null;
}
