/*
 * Shows one product or event detail page, loaded by its aid from the detail API and built from the
 * returned JSON: banner, prices, notices, shops, FAQ, detail content, coupons, sale reminders, two
 * open group-buy slots and credit sign-up controls. Each network request is sent with apiPost and
 * a message code, and MyHandler routes the reply by that code to the matching after_ method, so a
 * new request needs both a code and a handler case. While the page is laid out, the data the order
 * page needs builds up in toOrderMap, and the whole map is passed on when the user buys. Login
 * detours go through OneKeyLoginActivity with request codes that onActivityResult uses to resume a
 * purchase or reload the page. The group-buy slots each run a CountDown; when one ends, a fresh
 * partner list is fetched and a group whose pid differs from the other slot's is shown, and
 * timers, player and web view are released in onDestroy.
 */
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
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.activity.hotel.HotelMapActivity;
import com.bradatra.fumubang.util.StringUtil;
import android.graphics.Color;
import android.view.Gravity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.activity.coupon.domain.LineTicket;
import com.bradatra.fumubang.activity.hotel.HotelDiscountCardActivity;
import com.bradatra.fumubang.domain.ActivityContent;
import com.bradatra.fumubang.domain.GroupBuyList;
import com.bradatra.fumubang.domain.JoinPartner;
import com.bradatra.fumubang.domain.MyConsumer;
import com.bradatra.fumubang.domain.RecommendContent;
import com.bradatra.fumubang.domain.RecommendScenics;
import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.widget.WebViewController;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bradatra.fumubang.domain.DetailCouponData;
import com.bradatra.fumubang.domain.MediaUrl;
import com.bradatra.fumubang.domain.ResultCallback;
import com.bradatra.fumubang.mediaperview.MediaPreviewActivity;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import android.util.Log;
import com.bradatra.fumubang.activity.cart.BuyCartActivity;
import com.bradatra.fumubang.activity.eventbus_domain.RegistrationSourceDataEvent;
import com.bradatra.fumubang.util.AniUtils;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.MD5Util;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import org.greenrobot.eventbus.EventBus;
import com.bradatra.fumubang.util.DataUtils;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ListView;
import com.bradatra.fumubang.domain.ActivityConpon;
import com.bradatra.fumubang.domain.parameter.StayPar;
import com.bradatra.fumubang.util.StatisticsHelper;
import android.text.Html;
import android.widget.BaseAdapter;
import butterknife.BindView;
import butterknife.ButterKnife;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.domain.ViewAndTime;
import java.lang.ref.WeakReference;

/**
 * <li>用于展示拼团商品的详情页面</li>
 * <p/>
 */

public class GroupbuyDetailActivity extends SharedBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Both strings are static and reassigned from string resources in every onCreate, so they hold
     * the text loaded by the most recently created instance of this page rather than a
     * per-instance value.
     */
    public static String TEXT_BUYNOW;
    public static String TEXT_SIGNUP;
    private LinearLayout ll_partner;
    /**
     * Found in initviewUseData rather than initView, so initScrollToTop, which attaches its click
     * listener, has to run after that lookup.
     */
    View ll_to_top;
    //参加活动人数
    private TextView tv_registered_participant;
    //倒计时
    private TextView tv_time;
    /**
     * Belongs to the inflated last-sign-up stub; shows the application period built in
     * buildSignUpActivity.
     */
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
    /**
     * The global floating button; calFloatBtnLocation lifts its container to half the screen
     * height once layout has run.
     */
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
    /**
     * Visible only for the app-VIP price mode, showing the maximum saving from app_max_sub_money.
     */
    TextView tv_saved_money;

    /**
     * Turned on in build_app_vip_activity when app_sub_money parses to a positive number; it then
     * makes the order page receive the discount through toOrderMap.
     */
    boolean is_app_sub_money;
    private TextView textview_app_vip_activity;
    private TextView textview_app_vip_price_lable;
    private TextView textview_app_sub_money_lable;
    //幻灯片
    private ConvenientBanner convenientBanner;
    /**
     * Container of the floating widgets; its bottom margin is set after layout in
     * calFloatBtnLocation and its content comes from UIUtil.initActivityFloat.
     */
    View fl_float;
    RecommendGVAdapter recommendGVAdapter;
    private LinearLayout ll_sign_up_users;
    //团队定制
    private RelativeLayout rl_team_custom_made;
    /**
     * Exists only after the plain-text detail stub has been inflated; its click opens activity_url
     * in the in-page WebView.
     */
    TextView tv_text_details_more; //文本模式，“更多”的按钮
    TextView tv_all;
    TextView address;

    private TextView tv_address_name;
    private TextView tv_age;

    LinearLayout ll_text_details;
    LinearLayout ll_scenery_spot;
    LinearLayout ll_scenery_list;

    /**
     * Loading overlay over the embedded detail web page; shown when the BrowseFragment is
     * committed and hidden in its loadFinsh callback.
     */
    RelativeLayout pb_html_load;

    /**
     * Each ViewStub is inflated at most once: the first inflate removes the stub from its parent,
     * so a second call would throw, which is why each use checks whether the view it produced is
     * still null.
     */
    private ViewStub vs_activity_sales_info, vs_activity_sign_up_info, vs_activity_activity, vs_purchase, vs_faq, vs_activity_last_sign_up_info, vs_shop;
    private TextView tv_activity_more;
    private LinearLayout rl_activity_sign_up_info;
    private RelativeLayout rl_activity_last_sign_up_info, rl_buy_info, rl_shop;

    private RelativeLayout rl_sales_info,rl_purchases, rl_faq;
    private LinearLayout ll_other;
    private TextView tv_other;
    private ImageView iv_other_arrow, iv_shop_arrow, iv_faq_arrow, iv_purchases_arrow;

    /**
     * True while the ViewSwitcher shows the web page child; back() reads it to return to the
     * detail child instead of leaving the activity.
     */
    private boolean webloaded = false;
    /**
     * Stays true until a lower section (shops, FAQ or purchase notes) gets content; if it is still
     * true at the end of initviewUseData the closing divider is hidden.
     */
    boolean isHide = true;

    private LinearLayout ll_notice;
    private TextView notice;
    public ImageView iv_notice_arrow;//公告右侧箭头
    ImageView iv_ad;

    String addressstr;

    private LinearLayout ll_get_free_coupon, ll_free_coupon;
    /**
     * Id of the shown activity, read from the intent extra "aid" in loadData and sent with almost
     * every request of the page.
     */
    private String aid;

    /**
     * Set when the activity's people_num is 0 (no quota); passed to the sign-up page in the
     * signInfo map.
     */
    public boolean isUnlimited;


    //商家拼团购
    private RelativeLayout rl_startGroup,rl_firstGroup,rl_secondGroup;
    private TextView tv_changeGroup,tv_firstLeftNum,tv_secondLeftNum,tv_firstLeftTime,tv_secondLeftTime;
    private CircleImageView iv_firstImage,iv_secondImage;
    private View view_splitLine;
    private ImageView iv_firstGoToGroup,iv_secondGoToGroup;
    private TextView tv_firstName, tv_secondName;
    private Button btn_credits;
    /**
     * Same detail URL as sub_detail_url but with show_all=1; the embedded fragment may load either
     * one in place, every other URL is handed to UIHelper.webSite.
     */
    private String full_detail_url;
    /**
     * The order here matters: display metrics and the inflater are read before any view is built,
     * initView must bind views before loadData writes to tv_product_number and tv_reload, and
     * isElderly must be read before loadData because the request adds an "elder" parameter from
     * it. When the intent carries no aid, loadData returns false and the method stops before CPS
     * tagging, analytics and the back listener are set up.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_activity_details);
        // 获取屏幕尺寸
        WindowManager wm = getThisActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Fills the shared metric object; buildSignUpActivity later uses its widthPixels to space
        // the applicant avatars.
        display.getMetrics(metric);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TEXT_BUYNOW = getString(R.string.txt429);
        TEXT_SIGNUP = getString(R.string.txt346);
        initView();
        isElderly = getIntent().getExtras().getBoolean("elderly", false);
        // Sends the detail request; the page is only filled in later, when the reply reaches the
        // handler as message 100.
        boolean result = loadData();
        if(result == false){
            return;
        }
        // Stores a CPS value derived from the aid in the intent, so later calls to
        // CPSUtils.getCPSPar(getIntent()) for orders, sharing and login events see it.
        CPSUtils.putCPSParToIntent(getIntent(), CPSUtils.getCPSTypeActAid(aid));
        UmEventHelper.umCountEvent("act_visit", UmEventHelper.ticketDetailEventArgs(getAct(), aid), getAct());
        initBackListener();
        // Reapplies the elderly font mode from the same intent flag; the detail reply can switch
        // it on again later through adaptElderly(true).
        adaptElderly(getIntent().getExtras().getBoolean("elderly", false));

    }
    /**
     * Keeps ElderlyFontSizeConfig's set of elderly aids in step with this page: the aid is always
     * removed first and re-added only in elderly mode, so repeated calls never register it twice.
     * Only when the mode is on are the title, price and label texts enlarged; turning it off here
     * does not shrink texts already enlarged.
     */
    private void adaptElderly(boolean isElderly) {
        ElderlyFontSizeConfig.removeElderlyAid(aid);
        this.isElderly = isElderly;
        if (isElderly) {
            ElderlyFontSizeConfig.addElderlyAid(aid);

            // Some of these views are looked up by id at this moment and the price views come from
            // a stub that may not be inflated yet, so the list can contain views that are null at
            // this point.
            List<TextView> tvList = Arrays.asList(tv_title, tv_sub_title
                    , tv_address_name, (TextView) findViewById(R.id.tv_weekend_rec_title), tv_price
                    , tv_old_price, (TextView) findViewById(R.id.tv_rmb_tip), (TextView) findViewById(R.id.tv_purchases));

            ElderlyFontSizeConfig.adaptElderlyFontSizes(tvList);
        }

    }

    /**
     * Only the header back arrow is wired here; every other click target is attached in
     * initListener after the detail data has arrived.
     */
    private void initBackListener() {
        imageView_headback.setOnClickListener(this);

    }



    /**
     * Binds views from activity_activity_details by id and finds the ViewStubs without inflating
     * them; sections that live inside stubs are bound later, when their data arrives. It also
     * schedules the floating-button position and sets the reload view's listener early, so a
     * failed first load can be retried before initListener runs.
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
        // Default header title for the detail child; back() restores the same text when leaving
        // the web child.
        textView_headbartitle.setText(getString(R.string.txt323));

        tv_activity_more = (TextView) findViewById(R.id.tv_activity_more);

        split_faq = findViewById(R.id.split_faq);
        split_shop = findViewById(R.id.split_shop);
        split_last_sign_up = findViewById(R.id.split_last_sign_up);

        rl_buy_info = (RelativeLayout) findViewById(R.id.rl_buy_info);

        // 在线咨询
        consult = (TextView) this.findViewById(R.id.tv_consult);
        // Child 0 is the native detail page and child 1 the WebView; the "more" actions switch to
        // child 1 and back() returns to child 0.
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

       // The main scroll view is needed before data arrives because calFloatBtnLocation posts to
       // it and the scroll-to-top and group-slot scrolling use it later.
       myScrollView = findViewById(R.id.scv_main);
       tv_partnerToast = findViewById(R.id.tv_partner_toast);
       tv_reload = findViewById(R.id.tv_reload);
       // Wired here instead of in initListener, because initListener only runs after a successful
       // load and the reload view is what recovers from a failed one.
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
        // Called after float_btn is bound but fl_float is assigned a few lines later; this works
        // only because the measuring code is posted and runs after initView has returned.
        calFloatBtnLocation();

        fl_float = findViewById(R.id.fl_float);

        iv_ad = (ImageView) findViewById(R.id.iv_ad);

        tv_want_count = (TextView) findViewById(R.id.tv_want_count);
    }

    /**
     * Carries everything the order page needs (aid, title, ticket lists, rules, shipping, flags)
     * and is handed whole to CreateOrderStep1Activity; the map holds mixed value types, so it is
     * declared raw, and keys set on one load stay in it across reloads unless overwritten.
     */
    HashMap toOrderMap = new HashMap<>();
    DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading_activity_detail);
    //评论区的options
    DisplayImageOptions options1 = createImageLoadOption(R.drawable.ic_comment_loadding);
    DisplayImageOptions partnerOptions = createImageLoadOption(R.drawable.ic_user_avatar);
    DisplayImageOptions circularOptions = createCircularImageLoadOption(R.drawable.headicon_circle,60);
    /**
     * Filled once in onCreate with the default display's metrics and reused for avatar spacing.
     */
    DisplayMetrics metric = new DisplayMetrics();
    /**
     * Slot identifiers for the two group-buy countdowns; the first two are passed to each
     * CountDown and to stopTimer, STOP_ALL_TIMER makes stopTimer stop both.
     */
    private final int FIRST_TIMER_INDEX = 0;
    private final int SECOND_TIMER_INDEX = 1;
    private final int STOP_ALL_TIMER = 2;
    /**
     * Panorama entries gathered from every shop in shop_info; its size decides whether the
     * panorama header opens a page directly (one) or expands a list (several).
     */
    private List<ShopInfo.Panorama> panoramas = new ArrayList<ShopInfo.Panorama>();
    /**
     * Set to true when a share button in the sign-up success dialog is pressed.
     */
    Boolean started = Boolean.FALSE;
    /**
     * Banner pages built from new_banner; cleared at the start of every initBanner call so a
     * reload does not append to old pages.
     */
    ArrayList<NewActivityDetail.DataBean.MediaUrlBean> newBanner = new ArrayList<>();
    /**
     * Set by the finance-assistant operate callback so that onResume runs
     * initializeFinanceAssistant again when the user comes back.
     */
    boolean needRefreshFinanceAssistant = false;
    String shopTitle = RootApp.getRootApp().getString(R.string.txt2113);
    JSONObject info;
    /**
     * Becomes true only when initPartner reaches its end (partner mode on, sell_detail present,
     * not finished); the submit click then treats the page as a group-buy product.
     */
    private boolean isShowPartner;
    /**
     * Tells the "more" actions whether the WebView already holds the loaded page, so returning to
     * it does not load again.
     */
    private boolean clientvisited = false;
    private ImageView ivFullPicArrow;
    private LinearLayout llFullPic;
    String subtitle;
    LinearLayout ll_discounts;
    String con;
    String app_vip_price_max_save_money;
    /**
     * Set after opening the sign-up page so that onResume reloads the detail, picking up the new
     * sign-up state.
     */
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
    /**
     * The first slot's countdown and the ids of the group it shows; firstCountDownPid is what the
     * second slot compares against so both slots never show the same group.
     */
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
    /**
     * Set once either slot finds nothing to show after a refresh; when the other slot then also
     * comes back empty, the whole group-buy block is hidden instead of a single row.
     */
    boolean isCountDownDataEmpty;
    boolean isElderly;
    boolean isFinish;
    /**
     * True while the first slot's CountDown runs; cleared when the handler receives its "end"
     * tick, and read by the second slot's refresh to decide whether to hide the whole block.
     */
    boolean isFirstCountDownCounting;
    /**
     * False until the first onResume has run; from the second resume on, open group-buy partners
     * are fetched again.
     */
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
    /**
     * The arguments of the last toOrderPage call, kept so that after a login started from it
     * (request 100) the same purchase can be replayed.
     */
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
    /**
     * Countdown shown in the finance-assistant text; cancelled before a new one starts and in
     * onDestroy.
     */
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
    /**
     * The action the reminder button sends next: "1" asks the server to set the reminder, "2" to
     * cancel it; it is flipped after each successful request.
     */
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
    /**
     * The flash-sale start countdown; setReminder cancels any previous one before possibly
     * creating another, and onDestroy cancels it.
     */
    CountDownTimer timer;
    String title;
    /**
     * Vertical offset of the group-buy block, measured 300 ms after data is shown; the submit
     * button scrolls here when the user has already joined a group.
     */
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
     * All apiPost replies and CountDown ticks are delivered to this handler and dispatched by
     * message code.
     */
    Handler mainHandler = new MyHandler(this);
    /**
     * Set from share_coupon only when its distribute_status is "0"; shareGetCouponDialog returns
     * without showing anything while it is null.
     */
    ShareCouponData shareCouponData = null;

    /**
     * Posting to the scroll view defers the change until the view hierarchy has been laid out and
     * fl_float has been bound. The margin is half the screen height; for example a 2400-pixel
     * screen gives a 1200-pixel bottom margin. Any failure, such as layout params that are not
     * margin params, is swallowed so the page still opens.
     */
    private void calFloatBtnLocation() {
        myScrollView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int floatH = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
                    ((ViewGroup.MarginLayoutParams) fl_float.getLayoutParams()).bottomMargin = floatH;
                } catch (Exception ignore) {
                }
            }
        });
    }

    /**
     * Attaches this activity as click listener to the page controls; it runs after each successful
     * detail load, so clicks cannot reach handlers that read info or json before the data exists.
     * All wired views share the onClick switch, which dispatches by view id.
     */
    private void initListener() {
        rl_purchases.setOnClickListener(this);
        ll_other.setOnClickListener(this);
        rl_faq.setOnClickListener(this);
        rl_shop.setOnClickListener(this);
        ib_shared.setOnClickListener(this);
        ib_cart.setOnClickListener(this);
        rl_buy_ask.setOnClickListener(this);
        gv.setOnItemClickListener(this);
        rl_team_custom_made.setOnClickListener(this);
        tv_fav.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_activity_more.setOnClickListener(this);
        ll_loading.setOnClickListener(this);
        rl_live_show.setOnClickListener(this);
        ll_get_free_coupon.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        ll_partner.setOnClickListener(this);
        normal_buy.setOnClickListener(this);
        tv_changeGroup.setOnClickListener(this);
        iv_firstGoToGroup.setOnClickListener(this);
        iv_secondGoToGroup.setOnClickListener(this);
        llFullPicParrent.setOnClickListener(this);
    }

    /**
     * Hides the reload view, reads the aid and sends the detail request. The product number is
     * written even when the aid is empty; in that case nothing is requested and false is returned
     * so onCreate skips the rest of its setup. It is also used for reloads from the flash-sale
     * timer and group-slot errors.
     */
    private boolean loadData() {
        showOrHideReload(false);
        aid = getIntent().getExtras().getString("aid");
        tv_product_number.setText(getString(R.string.txt2111) + aid);
        if (TextUtils.isEmpty(aid)) {
            return false;
        }
        // The aid goes into toOrderMap before any data arrives, so the order page always receives
        // it.
        toOrderMap.put("aid", aid);
        reqTicketidDetailinfo(aid);
        return true;
    }

    private void showOrHideReload(boolean isShow) {
        if (isShow) {
            tv_reload.setVisibility(View.VISIBLE);
        } else {
            tv_reload.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the detail request: uid only for a logged-in user, aid, current city id, "elder"=1 in
     * elderly mode and cpssrc when the intent carries a CPS value. The reply is posted to
     * mainHandler as message 100 and handled by after_reqTicketidDetailinfo.
     */
    protected void reqTicketidDetailinfo(String aidinfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (isUserLogin())
            params.put("uid", getCurrentUID());
        params.put("aid", aidinfo);
        params.put("city_id", "" + queryCityID());
        if (isElderly)
            params.put("elder", "1");
        if (StringUtil.isnotblank(CPSUtils.getCPSPar(getIntent())))
            params.put("cpssrc", CPSUtils.getCPSPar(getIntent()));
        apiPost(FMBConstant.API_ACTIVITY_GET_SINGLE_INFO, params, mainHandler, 100);

    }

    /**
     * On success the page is filled from the JSON first and listeners are attached afterwards; the
     * loading mask is then made transparent, and 300 ms later the group-buy block's top is
     * measured, once layout has had time to place it. On failure the server's error_msg (or a
     * default text) is shown and the reload view appears; useDefaultErrorHanlder returning false
     * makes this handle_error replace the default error handling.
     */
    public void after_reqTicketidDetailinfo(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jobName, JSONObject json) {
                initviewUseData(json);
                if (json.containsKey("customer_service")) {
                    customer_service = json.getString("customer_service");
                }
                initListener();
                findViewById(R.id.ll_mainmask).setBackgroundResource(R.color.transparent);
                rl_startGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        top = rl_startGroup.getTop();
                    }
                }, 300);
            }

            @Override
            public void handle_error(JSONObject json) {
                if (json.containsKey("error_msg"))
                    toast(json.getString("error_msg"));
                else
                    toast(getString(R.string.txt2104));
                showOrHideReload(true);
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }
        }.dojob(msg, getThisActivity());
    }

    @Override
    public void showerrorinfo(String errinfo) {
        super.showerrorinfo(errinfo);
    }

    /**
     * Reads the map fields from the activity JSON. The coordinate string is split on commas and
     * only used when it has at least two parts. When there is no map name, the address takes the
     * name's place and the second address line is hidden; when the address is blank the whole
     * address row is hidden.
     */
    private void initAddress(JSONObject jsonActivity) {
        show_map_address = jsonActivity.getString("show_map_address");
        show_map_name = jsonActivity.getString("show_map_name");
        show_map_coordinate = jsonActivity.getString("show_map_coordinate");
        if (StringUtil.isnotblank(show_map_coordinate)) {
            String[] array = show_map_coordinate.split(",");
            if (array.length > 1) {
                lat = array[0];
                lnt = array[1];
            }
        }
        if (StringUtil.isnotblank(show_map_name)) {
            tv_address_name.setText(show_map_name);
        } else {
            tv_address_name.setText(show_map_address);
            address.setVisibility(View.GONE);
        }

        if (StringUtil.isblank(show_map_address)) {
            rl_address.setVisibility(View.GONE);
        }
        address.setText(show_map_address);

    }

    /**
     * Several applicable shops (activity_shop_count above 1) open the shop list instead of a map.
     * Otherwise a map is opened only for a non-blank coordinate that is not the all-zero value and
     * whose parts parse as doubles; a parse failure is ignored and nothing opens.
     */
    private void onClickAddress() {
        if (StringUtil.isnotblank(info.getString("activity_shop_count")) &&
                StringUtil.safeParseInt(info.getString("activity_shop_count")) > 1) {
            AvailableShopListActivity.start(getThisActivity(), aid);
            return;
        }
        if (StringUtil.isblank(info.getString("show_map_coordinate"))) {
            return;
        }
        if ("0.000000,0.000000".equals(info.getString("show_map_coordinate"))) {
            return;
        }

        if (StringUtil.isnotblank(lat) && StringUtil.isnotblank(lnt)) {
            try {
                Double latDouble = Double.parseDouble(lat);
                Double lntDouble = Double.parseDouble(lnt);
                // The coordinate string lists lng first ("116.4,39.9"), so lnt holds the latitude
                // and goes in first; keep this argument order.
                HotelMapActivity.openMobileMap(getThisActivity(), lntDouble, latDouble, show_map_address);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reply handler for message code 104; it accepts the reply and does nothing with the data.
     */
    public void afterCreditsSignup(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jobName, JSONObject json) {

            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * Credit-exchange sign-up for a user who is already entered: posts with is_credit_exchange=1
     * and message code 201, handled by after_dosignUp.
     */
    private void dosignUp() {
        HashMap<String, String> post = new HashMap<String, String>();
        post.put("aid", aid);
        post.put("is_credit_exchange", "1");
        post.put("uid", getCurrentUID());
        post.put("city_id", "" + queryCityID());

        apiPost(FMBConstant.API_ACTIVITY_APPLY, post, mainHandler, 201);

    }

    /**
     * Only a reply whose status is "1" counts as success; the detail is then requested again so
     * the buttons reflect the new state, and the success dialog is shown.
     */
    private void after_dosignUp(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jobName, JSONObject json) {

                if (json.containsKey("status") && "1".equals(json.getString("status"))) {
                    reqTicketidDetailinfo(aid);
                    Intent intent = new Intent();

                    sendBroadcast(intent);
                    reqTicketidDetailinfo(aid);
                    showWindow();
                }
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Builds the sign-up success dialog from its own layout with WeChat friend and moment share
     * buttons and a close button. The no-title feature is requested before the dialog is shown, as
     * Android requires it before content is added, and the content view is set on the window
     * afterwards at full width.
     */
    private void showWindow() {
        View view = View.inflate(getThisActivity(), R.layout.signup_succeed_dialog_, null);
        final Dialog dialog = new Dialog(getThisActivity());
        TextView tv_wx_friend = (TextView) view.findViewById(R.id.tv_wx_friend);
        TextView tv_wx_moment = (TextView) view.findViewById(R.id.tv_wx_moment);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView sub_title = (TextView) view.findViewById(R.id.sub_title);
        title.setText(getString(R.string.txt371));
        sub_title.setText(getString(R.string.txt1990));
        tv_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                started = true;
                shareToWeChatSession();
            }
        });

        tv_wx_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                started = true;
                shareToWeChatTimeline();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(view);
    }

    /**
     * Fills the whole page from one detail reply and is called for every successful load. It
     * stores the reply in json and info, which almost every other method reads, resets isFinish
     * and sets it again if the reply has is_finish, and copies order data into toOrderMap.
     * Sections are built in a fixed order: recommendation, banner, notice, address, panoramas, buy
     * or sign-up area, shops, recommendations, share, app discounts, FAQ, detail content, finish
     * state, coupons, group-buy slots, partner mode, extra tips, finance assistant and floating
     * menu.
     */
    private void initviewUseData(JSONObject json) {
        this.json = json;
        info = json.getJSONObject("info");
        isFinish = false;
        if ("1".equals(json.getString("erlder"))){
            adaptElderly(true);
        }

        RecommendContent recommendContent = info.getObject("recommend_content", RecommendContent.class);
        LinearLayout activityLayout = findViewById(R.id.ll_activity_detail);
        UIHelper.loadActivityRecommend(findViewById(R.id.ll_recommend_root), activityLayout, recommendContent, getThisActivity(), options);

        // Gives the banner the fixed 258:375 height-to-width ratio, through UIHelper.configHeight,
        // before its pages are set.
        UIHelper.configHeight(getThisActivity(), convenientBanner, 258, 375);

        String actTime = info.getString("activity_time");
        if (StringUtil.isnotblank(actTime)) {
            rl_time.setVisibility(View.VISIBLE);
            tv_time.setText(actTime);
        } else {
            rl_time.setVisibility(View.GONE);
        }

        UIHelper.loadScenery(info.getObject("recommend_scenics", RecommendScenics.class), ll_scenery_list, ll_scenery_spot, inflater,  getThisActivity());

        // The address arrow is shown for a real coordinate; for a missing or all-zero coordinate
        // it becomes invisible only when at most one shop applies, so a multi-shop activity keeps
        // the arrow that opens the shop list.
        if (StringUtil.isnotblank(info.getString("show_map_coordinate")) && !"0.000000,0.000000".equals(info.getString("show_map_coordinate"))) {
            iv_addres_arrow.setVisibility(View.VISIBLE);
        } else {
            if (StringUtil.isnotblank(info.getString("activity_shop_count")) && StringUtil.safeParseInt(info.getString
                    ("activity_shop_count")) <= 1) {
                iv_addres_arrow.setVisibility(View.INVISIBLE);
            }
        }
        // With more than one shop the count is shown, for example "3" gives "3家店适用"; otherwise the
        // text is cleared and kept invisible so the row keeps its size.
        if (StringUtil
                .isnotblank(info.getString("activity_shop_count")) && StringUtil.safeParseInt(info.getString("activity_shop_count")) > 1) {
            tv_shop_count.setVisibility(View.VISIBLE);
            tv_shop_count.setText(info.getString("activity_shop_count") + "家店适用");
        } else {
            tv_shop_count.setVisibility(View.INVISIBLE);
            tv_shop_count.setText("");
        }
        if (info.containsKey("is_finish")) {
            isFinish = true;
        }

        // The same info JSON is parsed again into a typed ActivityDetail, which the buy and
        // sign-up builders read; the raw info stays in use for fields outside that type.
        detail = JSON.parseObject(info.toJSONString(), ActivityDetail.class);
        bannerURL = info.getString("banner");
        initBanner(info);
        title = detail.getTitle();
        // A notice is shown only when activity_notice has text. A notice_type other than blank or
        // "0" adds the arrow and a click handler: "1" opens notice_url in the browser with
        // "&from=android" appended, "3" opens another activity's detail page, and any other type
        // shows the arrow while the click only records the analytics event.
        if (StringUtil.isnotblank(info.getString("activity_notice"))) {
            ll_notice.setVisibility(View.VISIBLE);
            notice.setText(info.getString("activity_notice"));
            final String noticeType = info.getString("notice_type");
            if (StringUtil.isnotblank(noticeType) && (!"0".equals(noticeType))) {
                iv_notice_arrow.setVisibility(View.VISIBLE);
                ll_notice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UmEventHelper.umCountEvent("act_notice", UmEventHelper.ticketDetailEventArgs(getThisActivity(), aid),
                                getThisActivity());

                        if ("1".equals(noticeType)) {
                            String url = info.getString("notice_url");
                            url += "&from=android";
                            UIHelper.goToBrowse(getThisActivity(), info.getString("notice_topic_title"), url, true, true, true, url,
                                    "act_notice");
                        } else if ("3".equals(noticeType)) {
                            String notice_type = info.getString("notice_activity_type");
                            UIHelper.goToActivityDetail(info.getString("notice_activity_id"), notice_type, getThisActivity(),
                                        "act_notice");
                        }
                    }
                });
            } else {
                iv_notice_arrow.setVisibility(View.GONE);
            }

        } else {
            ll_notice.setVisibility(View.GONE);
        }
        //地址控制
        initAddress(info);
        // A line ticket, when present, is parsed into its typed form and passed to the order page
        // through toOrderMap.
        if (info.containsKey("line_ticket")) {
            LineTicket lineTicket;
            lineTicket = JSON.parseObject(info.getJSONObject("line_ticket").toString(), new TypeReference<LineTicket>() {
            });
            toOrderMap.put("line_ticket", lineTicket);
        }

        // These order flags are copied as given; a missing key gives a null value in the map.
        toOrderMap.put("is_cart", info.getBoolean("is_cart"));
        toOrderMap.put("partner_show_coupon", info.getBoolean("partner_show_coupon"));
        toOrderMap.put("title", title.toString());
        toOrderMap.put("third_part", info.getString("third_part"));
        tv_title.setText(title);
        tv_sub_title.setText(detail.getSub_title());
        if (StringUtil.isnotblank(info.getString("activity_age"))) {
            tv_age.setText(info.getString("activity_age"));
        } else {
            findViewById(R.id.rl_age).setVisibility(View.GONE);
        }
        //全景图
        JSON shopInfoJson;
        List<ShopInfo> shopInfos;
        shopInfoJson = json.getJSONArray("shop_info");
        if (shopInfoJson != null) {
            shopInfos = JSON.parseObject(shopInfoJson.toJSONString(), new TypeReference<List<ShopInfo>>() {
            });
            if (shopInfos != null && shopInfos.size() > 0) {
                String title = info.getString("full_picture_title");
                tvFullPicTitle.setText(title);
                for (int i = 0; i < shopInfos.size(); i++) {
                    ShopInfo shopInfo = shopInfos.get(i);
                    if (shopInfo.getFull_picture() != null) {
                        List<ShopInfo.Panorama> full_picture = shopInfo.getFull_picture();
                        if (full_picture.size() > 0) {
                            panoramas.addAll(full_picture);
                        }
                    }
                }
                // The count badge is shown only for several panoramas, for example 3 entries show
                // "3"; a single panorama hides it, because that header then opens the page
                // directly.
                if (panoramas.size() > 1) {
                    tvFullPicNum.setText(panoramas.size() + "");
                } else {
                    tvFullPicNum.setVisibility(View.GONE);
                }
                for (int i = 0; i < panoramas.size(); i++) {
                    ShopInfo.Panorama panorama = panoramas.get(i);
                    final String link = panorama.getPic_link();
                    final String title_ = panorama.getPic_title();
                    llFullPicParrent.setVisibility(View.VISIBLE);
                    llFullPic.setVisibility(View.GONE);
                    TextView textView = new TextView(this);
                    textView.setText(title_);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GroupbuyDetailActivity.this, BrowseActivity.class);
                            intent.putExtra("extra_is_margin", true);
                            if (link.startsWith("http://") || link.startsWith("https://")) {
                                intent.putExtra("extra_url", link);
                            } else {
                                intent.putExtra("extra_url", "http://" + link);
                            }
                            intent.putExtra("extra_title", title_);
                            startActivity(intent);
                        }
                    });
                    textView.setTag(link);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setHeight(DensityUtils.dip2px(GroupbuyDetailActivity.this, 42));
                    textView.setTextSize(13);
                    textView.setMaxLines(1);
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    textView.setPadding(DensityUtils.dip2px(GroupbuyDetailActivity.this, 40), 0, 0, 0);
                    View v = new View(this);
                    v.setMinimumHeight(1);
                    v.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    llFullPic.addView(textView);
                    if ((panoramas.size() - 1) != i) {
                        llFullPic.addView(v);
                    }
                }
                // The arrow style matches what onClick does: a right arrow when the header opens
                // the only panorama, a down arrow when it expands the list.
                if (panoramas.size() == 1) {
                    ivFullPicArrow.setImageResource(R.drawable.icon_arrow_right);
                } else {
                    ivFullPicArrow.setImageResource(R.drawable.icon_arrow_down_title);
                }
                // The first shop is kept as firstShop and its id as firstShopID.
                firstShop = shopInfos.get(0);
                firstShopID = firstShop.getShop_id();
                StringUtil.isnotblank(firstShop.getShop_name() + firstShop.getShop_address());
            } else {
                llFullPicParrent.setVisibility(View.GONE);
            }

        }

        addressstr = info.getString("address");
        // aid_type picks the page mode: "2" builds the buy area, "1" the sign-up area, "3" hides
        // buy info and cart; any other value builds neither.
        aid_type = json.getString("aid_type");
        if ("2".equals(aid_type)) {//不需要报名
            buildBuyActivity(detail);
        } else if ("1".equals(aid_type)) {//需要报名
            buildSignUpActivity(detail);
        } else if ("3".equals(aid_type)) {
            rl_buy_info.setVisibility(View.GONE);
            ib_cart.setVisibility(View.GONE);
        }
        //商家信息
        if (!json.containsKey("shop_info")) {
            rl_shop.setVisibility(View.GONE);
            split_shop.setVisibility(View.GONE);
        } else {
            shops = JSON.parseObject(json.getJSONArray("shop_info").toJSONString(), new TypeReference<List<ShopInfo>>() {
            });
            isHide = false;

        }

        //相关推荐
        initRecommendGridView(JSON.parseObject(json.getJSONArray("hot_tuan").toJSONString(), new TypeReference<List<GroupBuyList>>() {
        }));
        //分享
        if (info.containsKey("share_info")) {
            int shareTotal = 0;
            if (info.containsKey("share_choice_total")) {
                shareTotal = Integer.parseInt(info.getString("share_choice_total"));
            }
            UIHelper.initShare(info.getJSONArray("share_info").toJSONString(), findViewById(R.id.root), getThisActivity(), options1, aid,
                    shareTotal);
        } else {
            findViewById(R.id.llshare).setVisibility(View.GONE);
        }
        tv_msg.setText(detail.getQuestion_num());
        //我喜欢的
        if (info.containsKey("is_like")) {
            like = info.getString("is_like");
            initLike();
        }
        //app专享活动
        String app_sub_money = json.getString("app_sub_money");
        double min_goods_price = -1;
        try {
            min_goods_price = Double.valueOf(detail.getMin_goods_price());
        } catch (Exception e) {
        }
        build_app_vip_activity(info, app_sub_money, aid_type, min_goods_price);
        toOrderMap.put("shipping_fee", json.getString("shipping_fee"));

        // Purchase restriction rules are passed to the order page only when the reply has
        // extend_field.
        if (json.containsKey("extend_field")) {
            //限制规则
            List<TicketRule> ticketRules;
            ticketRules = JSON.parseObject(json.getJSONArray("extend_field").toJSONString(), new TypeReference<List<TicketRule>>() {
            });
            toOrderMap.put("ticketRules", ticketRules);
        }
        toOrderMap.put("title", title.toString());

        //活动说明
        JSONObject contentJson = info.getJSONObject("content");
        // The intro text is always put into toOrderMap, as an empty string when blank, so the
        // order page never finds the key missing after a load.
        String intro = contentJson.getString("content");
        if (StringUtil.isnotblank(intro)) {
            toOrderMap.put("intro", intro);
        } else {
            toOrderMap.put("intro", "");
        }
        toOrderMap.put("banner", info.getString("banner"));

        //常见问题
        String faq = null;
        if (contentJson.containsKey("faq")) {
            faq = contentJson.getString("faq");
        }
        // When there is FAQ text, the FAQ stub is inflated here (only once) so that later clicks
        // on the FAQ row toggle an existing view; without FAQ both the row and its divider are
        // hidden.
        if (StringUtil.isnotblank(faq)) {
            rl_faq.setVisibility(View.VISIBLE);
            if (tv_faq == null) {
                tv_faq = (TextView) vs_faq.inflate();
            }
            UIHelper.showOrHide(tv_faq, null);
            tv_faq.setText(faq);
            isHide = false;
        } else {
            rl_faq.setVisibility(View.GONE);
            split_faq.setVisibility(View.GONE);
        }
        //商品详情
        if ("0".equals(info.getString("is_old_data"))) {
            old_activity_detail.setVisibility(View.VISIBLE);
            String imgAndtxtUrl = contentJson.getString("img_text_url");
            if (StringUtil.isnotblank(imgAndtxtUrl)) {
                tv_activity_more.setVisibility(View.VISIBLE);
                if (fl_webview == null) {
                    fl_webview = (FrameLayout) vs_activity_detail_html.inflate();
                }
                // Two variants of the detail URL are stored with show_all=0 and show_all=1 and the
                // API version; the fragment is told to load them in place while every other link
                // leaves the page.
                sub_detail_url = imgAndtxtUrl + "&show_all=0&version=" + RootApp.NOWAPIVERSION;
                full_detail_url = imgAndtxtUrl + "&show_all=1&version=" + RootApp.NOWAPIVERSION;
                browseFragment = new BrowseFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_url", imgAndtxtUrl);
                bundle.putBoolean("extra_is_show_bar", false);
                bundle.putBoolean("extra_is_warp_content", true);
                browseFragment.setArguments(bundle);
                // isLoadErrorRun marks that loadError has just run, so the loadFinsh that follows
                // an error does not flip isLoadActivityMore or clear isLoadHtmlError; loadFinsh
                // then resets the marker. After an error the web container's height is set to 0
                // and the "more" text changes.
                browseFragment.setLoadFinshListener(new WebViewController.LoadListener() {
                    @Override
                    public void loadFinsh() {
                        if (!isLoadErrorRun) {
                            isLoadActivityMore = !isLoadActivityMore;
                            isLoadHtmlError = false;
                        }
                        pb_html_load.setVisibility(View.GONE);
                        tv_activity_more.setVisibility(View.VISIBLE);
                        v_div_checkmore.setVisibility(View.VISIBLE);
                        isLoadErrorRun = false;
                    }

                    @Override
                    public void loadError() {
                        tv_activity_more.setText(getString(R.string.txt1707));
                        tv_activity_more.setCompoundDrawables(null, null, null, null);
                        isLoadHtmlError = true;
                        isLoadErrorRun = true;
                        fl_webview.getLayoutParams().height = 0;
                    }
                });
                browseFragment.setnewShouldOverrideUrlLoadingListener(new WebViewController.ShouldOverrideUrlLoadingListener() {
                    @Override
                    public boolean loading(String url) {
                        if (sub_detail_url.equals(url) || full_detail_url.equals(url)) {
                            return false;
                        } else {
                            UIHelper.webSite(getThisActivity(), url);
                            return true;
                        }
                    }
                });

                // The fragment is committed from a network callback, so the activity may already
                // be finishing; commitAllowingStateLoss avoids the exception a normal commit
                // throws after the state has been saved.
                if (getThisActivity() == null || getThisActivity().isFinishing()) {
                    return;
                }
                if (browseFragment.isDetached()) {
                    return;
                }
                getFragmentManager().beginTransaction().replace(R.id.fl_webview, browseFragment).commitAllowingStateLoss();
                pb_html_load.setVisibility(View.VISIBLE);
                tv_activity_more.setVisibility(View.GONE);
            } else {
                // The content text is trimmed before the blank check, so whitespace-only content
                // hides the detail section.
                String desc = contentJson.getString("content").trim();
                tv_activity_more.setVisibility(View.GONE);
                if (StringUtil.isnotblank(desc)) {
                    if (ll_text_details == null) {
                        ll_text_details = (LinearLayout) vs_activity_detatil_text.inflate();
                    }
                    tv_activity_detail = ll_text_details.findViewById(R.id.tv_text_details);
                    tv_text_details_more = ll_text_details.findViewById(R.id.tv_text_details_more);
                    tv_text_details_more.setOnClickListener(this);
                    tv_activity_detail.setText(desc);
                } else {
                    rl_activity_details.setVisibility(View.GONE);
                    split_activity_detail.setVisibility(View.GONE);
                }
            }
        } else {
            ActivityContent activityContent = info.getObject("activity_content", ActivityContent.class);
            // tickets_type "1" uses a different section icon and passes "1" to the shared detail
            // renderer; every other type uses the default icon.
            if ("1".equals(json.getString("tickets_type"))) {
                UIHelper.loadActivityDetail(findViewById(R.id.ll_activity_detail_root), activityContent, getThisActivity(), options, R
                        .drawable.ic_show_detail, "1");
            } else {
                UIHelper.loadActivityDetail(findViewById(R.id.ll_activity_detail_root), activityContent, getThisActivity(), options, R
                        .drawable.icon_activity_detail, "");
            }

            old_activity_detail.setVisibility(View.GONE);
        }

        // A finished activity disables the submit button and shows the server's is_finish text on
        // it. Depending on that text the sales block is hidden (off-shelf) or the price is
        // replaced by the sold-out text coloured grey, where the span 0..4 covers its four
        // characters; the reminder bar is then configured.
        if (isFinish) {
            String isFinishStr = info.getString("is_finish");
            btn_submit.setText(isFinishStr);
            btn_submit.setBackgroundColor(getResources().getColor(R.color.c_999999));
            btn_submit.setEnabled(false);
            if (isFinishStr.equals("商品已下架")) {
                if (rl_sales_info != null) {
                    rl_sales_info.setVisibility(View.GONE);
                }
                if (ll_app_activity != null) {
                    ll_app_activity.setVisibility(View.GONE);
                }
            } else {
                if (isFinishStr.equals("商品售罄")) {
                    if (tv_price != null) {
                        tv_rmb_tip.setVisibility(View.GONE);
                        tv_price.setText(StringUtil.setStringColor("商品售罄", getResources().getColor(R.color.c_999999), MetricsUtil.dip2px
                                (getApplicationContext(), 14), 0, 4));
                    }
                } else if (info.getString("qiangou_status").equals("1")) {
                    btn_submit.setBackgroundColor(getResources().getColor(R.color.c_ff6600));
                }
            }
            // onEnd becomes "1" for the sold-out and off-shelf texts and is passed in
            // setReminder's goodsUpTime position, which makes setReminder show the
            // restock-reminder style instead of a flash-sale countdown.
            String onEnd = "";
            if (isFinishStr.equals("商品售罄") || isFinishStr.equals("商品已下架")) {
                onEnd = "1";
            }

            String start_sell_time = info.getString("start_sell_time");
            info.getString("start_sell_time");
            String sale_start_note_flg = info.getString("sale_start_note_flg");
            String goods_up_note_flg = info.getString("goods_up_note_flg");

            setReminder((LinearLayout) findViewById(R.id.llRemind), start_sell_time, sale_start_note_flg, onEnd, goods_up_note_flg);

        }
        // qiangou_status "1" turns the submit button orange whether or not the activity is
        // finished.
        if (info.getString("qiangou_status").equals("1")) {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.c_ff6600));
        }
        // Hotel reservation tickets replace the submit text with the server-supplied buy_btn_txt.
        if (info.containsKey("is_hotel_reserve_ticket") && info.getBoolean("is_hotel_reserve_ticket")) {
            btn_submit.setText(json.getString("buy_btn_txt"));
        }
        consult.setText(getString(R.string.txt340));

        // By this point the shop, FAQ and purchase-notes sections have had their chance to clear
        // isHide; if none did, the last divider is hidden.
        if (isHide) {
            findViewById(R.id.split_last).setVisibility(View.GONE);
        }

        // 马上直播的标识icon
        String liveShowIcon = json.getString("live_show_img");
        ImageView liveShowIv = findViewById(R.id.iv_live_show_img);
        if (StringUtil.isnotblank(liveShowIcon)) {
            liveShowIv.setVisibility(View.VISIBLE);
            loadImage(liveShowIcon, liveShowIv, options);
        } else {
            liveShowIv.setVisibility(View.GONE);
        }

        // Builds the free-coupon tags from coupon_type and the culture-coupon banner.
        freeCounponConfig();

        // Open group-buy partners: an empty array hides the block and records that there are none,
        // so onResume does not refresh it; a non-empty array fills one or two slots and starts
        // their countdowns.
        if (info.containsKey("open_sea_partner")) {
            JSONArray partners = info.getJSONArray("open_sea_partner");
            if (partners.toArray().length == 0) {
                rl_startGroup.setVisibility(View.GONE);
                haveStrangerPartner = false;
            } else {
                haveStrangerPartner = true;
                initViewWithChangePartner(JSON.parseObject(partners.toJSONString(), new TypeReference<List<JoinPartner>>() {
                }));
            }
        } else {
            rl_startGroup.setVisibility(View.GONE);
        }

        //商家信息
        if (!json.containsKey("shop_info")) {
            rl_shop.setVisibility(View.GONE);
            split_shop.setVisibility(View.GONE);
        } else {
            shops = JSON.parseObject(json.getJSONArray("shop_info").toJSONString(), new TypeReference<List<ShopInfo>>() {
            });
            isHide = false;
        }

        // initPartner may overwrite the submit button text and colour set above, because it runs
        // later.
        initPartner();
        UIHelper.initVisa(info.getString("has_visa"), info.getString("visa_intro_url"), findViewById(R.id.rl_visa), getThisActivity());

        // A malformed show_hotel_right_card is ignored through the catch, leaving the tip in its
        // layout state.
        if (info.containsKey("show_hotel_right_card")) {
            try {
                JSONObject hotelDiscountCardSummary = info.getJSONObject("show_hotel_right_card");
                if (hotelDiscountCardSummary != null && hotelDiscountCardSummary.getBoolean("display")) {
                    fl_hotel_discount_card_tip.setVisibility(View.VISIBLE);
                    tv_title1.setText(hotelDiscountCardSummary.getString("card_word_first"));
                    tv_title2.setVisibility(View.GONE);
                    tv_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HotelDiscountCardActivity.start(getThisActivity());
                        }
                    });
                } else {
                    fl_hotel_discount_card_tip.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        View returnMoneyInfo = findViewById(R.id.rl_return_money_info);
        UIHelper.initReturnMoney(getThisActivity(), returnMoneyInfo, devide_ll_get_free_coupon, info.getString("return_max_money"),
                info.getString("return_money_detail"));

        UIHelper.initBusinessCooperation(findViewById(R.id.ctl_business), info.getString("showBusinessCooperation"), getThisActivity());


        //融合优惠
        UIUtil.initDisCountInfo(ll_discounts, this.info, getThisActivity());
        UIUtil.initActivityFloat(fl_float, this.info, getThisActivity(), UmEventHelper.PRODUCT_TYPE_TICKET);
        UIUtil.initBottomAdBtn(iv_ad, info, getThisActivity());
        UIUtil.initHorizontalRecommend(findViewById(R.id.adHorizontalRecommend), info, getThisActivity());

        // Runs only for logged-in users; it loads the coupon text and may start its own countdown.
        initializeFinanceAssistant();

        ll_to_top = findViewById(R.id.ll_to_top2);
        // The floating menu's share entry simply triggers the header share button, so both use the
        // same share logic.
        UIUtil.initFloatMenu(findViewById(R.id.included_float_menu), json.getString("elder"), getAct(), new MyConsumer<View>() {
            @Override
            public void accept(View view) {
                ib_shared.callOnClick();
            }
        });
        initScrollToTop();

        if (tv_want_count != null) {
            if (StringUtil.isnotblank(json.getString("wantedNumStr"))) {
                tv_want_count.setText(json.getString("wantedNumStr"));
                tv_want_count.setVisibility(View.VISIBLE);
            } else {
                tv_want_count.setVisibility(View.GONE);
            }
        }

        // The platform subsidy price is only shown for activities that are not finished.
        if (!isFinish) {
            initPlatformSubsidy(detail);
        }

    }

    //平台补贴
    private void initPlatformSubsidy(ActivityDetail activityDetail) {
        // Shows the subsidy name when present and passes the market minimum price, subsidy text
        // and old-price view to UIUtil.initPlatformSubsidyAmount, which fills the amount line.
        View llPlatformSubsidy = findViewById(R.id.ll_discount_and_subsidy_info);
        TextView tvSubsidyPrompt = findViewById(R.id.tv_subsidyPricePrompt);
        if (StringUtil.isnotblank(activityDetail.getSubvention_name())) {
            tvSubsidyPrompt.setText(activityDetail.getSubvention_name());
            tvSubsidyPrompt.setVisibility(View.VISIBLE);
        }
        UIUtil.initPlatformSubsidyAmount(llPlatformSubsidy, activityDetail.getMarket_min_price(), activityDetail.getSubvention_text(), tv_old_price);
    }

    //初始化一键返回顶部
    private void initScrollToTop() {
        // The button appears once the scroll offset reaches twice the scroll view's own height;
        // for example with a 1600-pixel tall view it shows from scrollY 3200 on and hides again
        // above that.
        myScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (myScrollView.getScrollY() >= myScrollView.getHeight() * 2) {
                    ll_to_top.setVisibility(View.VISIBLE);
                } else {
                    ll_to_top.setVisibility(View.GONE);
                }
            }
        });
        ll_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myScrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Only for logged-in users. The binding is created once and reused on every refresh. The
     * request is tied to the activity lifecycle through AutoDispose, so its callbacks stop when
     * the activity is destroyed. On success UIHelper fills the panel; its onSuccess callback runs
     * this method again to refresh, and onOperate only marks the panel for refresh at the next
     * onResume. The money-saver countdown is (re)started from the same reply.
     */
    public void initializeFinanceAssistant() {
        if (!isUserLogin()) {
            return;
        }
        if (includeFinanceAssistantBinding == null) {
            includeFinanceAssistantBinding = IncludeFinanceAssistantBinding.bind(findViewById(R.id.fl_finance_assistant));
        }
        RetrofitUtil.getFmbApiService().detailCoupon(aid, getCurrentUID()).compose(Transformer.<DetailCouponData>switchSchedulers())
                .as(AutoDispose.<DetailCouponData>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<DetailCouponData>() {
                    @Override
                    public void onError(String message) {
                        UIHelper.toast(getThisActivity(), message);
                    }

                    @Override
                    public void onSuccess(DetailCouponData couponData) {
                        UIHelper.initializeFinanceAssistant(GroupbuyDetailActivity.this, includeFinanceAssistantBinding,
                                couponData, aid, getCurrentUID(), new ResultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        GroupbuyDetailActivity.this.initializeFinanceAssistant();
                                    }

                                    @Override
                                    public void onOperate() {
                                        needRefreshFinanceAssistant = true;
                                    }
                                });
                        // 开启钱省计时器
                        startMoneySaverCountdown(couponData, includeFinanceAssistantBinding);
                    }
                });
    }

    /**
     * @Description 开启钱省计时器
     */
    private void  startMoneySaverCountdown(DetailCouponData couponData, IncludeFinanceAssistantBinding binding) {
        // Nothing happens when the reply or its text array is missing. The first element of type
        // "timestamp" gives the remaining seconds and is the one rewritten on each tick; if there
        // is none, no timer starts and the panel text stays as UIHelper set it.
        if (couponData == null || couponData.getData() == null || couponData.getData().getText_arr() == null){
            return;
        }

        DetailCouponData.DataBean.TextArrBean textE = null;
        long timestamp = 0;
        final List<DetailCouponData.DataBean.TextArrBean> text_arr = couponData.getData().getText_arr();
        boolean hava = false;
        for (DetailCouponData.DataBean.TextArrBean textArrBean : text_arr) {
            if ("timestamp".equals(textArrBean.getType())) {
                hava = true;
                // The content must be a plain number of seconds; for example "90" gives a 90 000
                // ms countdown with 1-second ticks. A non-numeric value throws here.
                timestamp = Long.parseLong(textArrBean.getContent());
                textE = textArrBean;
                break;
            }
        }
        if (hava) {
            // Any earlier timer is cancelled first so only one countdown writes to the panel.
            if (moneySaverTimer!=null){
                moneySaverTimer.cancel();
                moneySaverTimer = null;
            }
            final DetailCouponData.DataBean.TextArrBean finalTextE = textE;
            moneySaverTimer = new CountDownTimer(timestamp * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Each tick writes the formatted remaining time into the timestamp element and
                    // rebuilds the whole sentence: "text" parts are appended plain, while "money",
                    // "time" and "timestamp" parts get the light orange colour span over exactly
                    // their own characters.
                    String time = UIHelper.formatSeconds(millisUntilFinished / 1000);
                    finalTextE.setContent(time);
                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                    for (DetailCouponData.DataBean.TextArrBean textArrBean : text_arr) {
                        if ("text".equals(textArrBean.getType())) {
                            spanBuilder.append(textArrBean.getContent());
                        } else if ("money".equals(textArrBean.getType())
                                || "time".equals(textArrBean.getType())
                                || "timestamp".equals(textArrBean.getType())) {
                            int start = spanBuilder.length();
                            spanBuilder.append(textArrBean.getContent());
                            int end = spanBuilder.length();
                            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE2B9")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    binding.tvFinanceAssistantTxt.setText("");
                    binding.tvFinanceAssistantTxt.setText(spanBuilder);
                }

                // When the time is up the panel is requested again, which may start a new
                // countdown from the new reply.
                public void onFinish() {
                    GroupbuyDetailActivity.this.initializeFinanceAssistant();
                }
            }.start();
        }
    }

    //限时抢购组件
    public void setReminder(LinearLayout llFlashSale, final String saleStartTime, String saleRemindFlag, final String goodsUpTime, final String goodsRemindFlag) {
        // The previous flash-sale timer is cancelled first so repeated loads never run two
        // countdowns.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        final TextView tvRemind = llFlashSale.findViewById(R.id.tvRemind);
        final TextView tvFlashSaleTime = llFlashSale.findViewById(R.id.tvFlashSaleTime);
        final TextView tvCountdownToStartTime = llFlashSale.findViewById(R.id.tvCountdownToStartTime);
        // Restock style: a non-blank goodsUpTime (the caller passes "1" for sold-out or off-shelf)
        // hides the buy button, shows the reminder bar and stops the flipper. A goodsRemindFlag of
        // "1" means a reminder is already set, so the next click cancels it (rtype "2").
        if (StringUtil.isnotblank(goodsUpTime)) {//返场商品风格
            //隐藏立即购买按钮
            btn_submit.setVisibility(View.GONE);
            llFlashSale.setVisibility(View.VISIBLE);
            con = "goods_up_note";
            if ("1".equals(goodsRemindFlag)) {
                setRemindTxt(tvRemind, goodsRemindFlag, tvFlashSaleTime, con, llFlashSale);
                rtype = "2";
            } else {
                setRemindTxt(tvRemind, goodsRemindFlag, tvFlashSaleTime, con, llFlashSale);
                rtype = "1";
            }
            ViewFlipper vf = findViewById(R.id.viewFlipper);
            vf.stopFlipping();
        } else if (StringUtil.isnotblank(saleStartTime) && !"0".equals(saleStartTime)) {//限时抢购风格
            String remainingSeconds = "" + UIHelper.calculateRemainingSeconds(saleStartTime);
            if ("0".equals(remainingSeconds)) {
                return;
            }
            con = "sale_start_note";
            llFlashSale.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.GONE);
            // Any sale flag other than "0" counts as already set, so the next click cancels (rtype
            // "2"); "0" means the next click sets the reminder.
            if (!"0".equals(saleRemindFlag)) {
                setRemindTxt(tvRemind, saleRemindFlag, tvFlashSaleTime, con, llFlashSale);
                rtype = "2";
            } else {
                setRemindTxt(tvRemind, saleRemindFlag, tvFlashSaleTime, con, llFlashSale);
                rtype = "1";
            }
            // Drops the first five characters of the start time before adding the "start" label.
            tvFlashSaleTime.setText(saleStartTime.substring(5) + " 开始抢购");
            // The view's tag holds the remaining seconds as text and is the counter each tick
            // decrements, clamped at 0; for example a tag of "120" becomes "119" on the first
            // tick.
            tvCountdownToStartTime.setTag(remainingSeconds);
            tvCountdownToStartTime.setText("距开始 " + UIHelper.formatSeconds(Long.parseLong(remainingSeconds)));
            timer = new CountDownTimer(Long.parseLong(remainingSeconds) * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    Long seconds = Long.parseLong(tvCountdownToStartTime.getTag().toString());
                    seconds = seconds - 1;
                    if (seconds < 0) {
                        seconds = 0L;
                    }
                    tvCountdownToStartTime.setTag("" + seconds);
                    tvCountdownToStartTime.setText("距开始 " + UIHelper.formatSeconds(seconds));
                }

                // When the countdown ends the page is reloaded after 1.5 seconds, so the server's
                // new sale state replaces the reminder bar.
                public void onFinish() {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 1500);
                }
            };
            if (!"0".equals(remainingSeconds)) {
                timer.start();
            }
        }
        // Clicking requires login. The request sends the current con (which reminder kind) and
        // rtype (set or cancel); on success rtype is flipped and the displayed state follows it:
        // after a set request rtype becomes "2" and the bar shows the reminder as set, after a
        // cancel it becomes "1" and shows it as not set.
        llFlashSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isUserLogin()) {
                    toLogin();
                    return;
                }
                RetrofitUtil.getFmbApiService().setReminder(getCurrentUID(), aid, con, rtype, "android")
                        .compose(Transformer.<BaseBean>switchSchedulers())
                        .as(AutoDispose.<BaseBean>autoDisposable(AndroidLifecycleScopeProvider.from(GroupbuyDetailActivity.this)))
                        .subscribe(new BaseObserver<BaseBean>() {
                            @Override
                            public void onError(String message) {
                                UIHelper.toast(getThisActivity(), message);
                            }

                            @Override
                            public void onSuccess(BaseBean bean) {
                                if ("1".equals(rtype)) {
                                    rtype = "2";
                                } else {
                                    rtype = "1";
                                }
                                String targetRemindFlag;
                                if ("2".equals(rtype)) {
                                    targetRemindFlag = "1";
                                } else {
                                    targetRemindFlag = "0";
                                }
                                if ("1".equals(targetRemindFlag)) {
                                    if ("goods_up_note".equals(con)) {
                                        UIHelper.toast(getThisActivity(), "提醒已设置，将在上架时提醒您");
                                    } else {
                                        UIHelper.toast(getThisActivity(), "提醒已设置，将在开抢前3分钟提醒您");
                                    }
                                } else {
                                    UIHelper.toast(getThisActivity(), "已取消提醒");
                                }
                                setRemindTxt(tvRemind, targetRemindFlag, tvFlashSaleTime, con, llFlashSale);
                            }
                        });
            }
        });
    }

    /**
     * Only changes texts, background and, for the sale reminder, rtype. For the restock reminder,
     * flag "1" means set; for the sale reminder, any flag except "0" means set.
     */
    private void setRemindTxt(TextView tvRemind, String remindFlag, TextView tvFlashSaleTime, String con, LinearLayout llFlashSale) {
        if ("goods_up_note".equals(con)) {
            if ("1".equals(remindFlag)) {
                tvRemind.setText("已设置返场提醒");
                tvFlashSaleTime.setText("商品售罄");
                llFlashSale.setBackgroundResource(R.drawable.bac_product_buy_style2);
            } else {
                tvRemind.setText("返场时提醒我");
                tvFlashSaleTime.setText("商品售罄");
                llFlashSale.setBackgroundResource(R.drawable.bac_product_buy);
            }
        } else {
            if (!"0".equals(remindFlag)) {
                tvRemind.setText("已设置开售提醒");
                llFlashSale.setBackgroundResource(R.drawable.bac_product_buy_style2);
                rtype = "2";
            } else {
                llFlashSale.setBackgroundResource(R.drawable.bac_product_buy);
                tvRemind.setText("设置开售提醒");
                rtype = "1";
            }
        }
    }

    /**
     * Converts new_banner entries into banner pages, recording whether any is a video. The preview
     * list passed on click keeps only the URLs of items without a cover image, so items with
     * covers (such as videos) are excluded from it.
     */
    private void initBanner(JSONObject data) {
        newBanner.clear();
        boolean hasVideo = false;
        if (data.containsKey("new_banner")) {
            JSONArray jsonArray = data.getJSONArray("new_banner");
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonArray.getJSONObject(i);
                MediaUrl mediaUrl = JSON.toJavaObject(jsonArray.getJSONObject(i), MediaUrl.class);
                NewActivityDetail.DataBean.MediaUrlBean mediaUrlBean = new NewActivityDetail.DataBean.MediaUrlBean();
                if ("video".equals(mediaUrl.getType())) {
                    hasVideo = true;
                }
                mediaUrlBean.setImgUrl(mediaUrl.getCover());
                mediaUrlBean.setUrl(mediaUrl.getUrl());
                mediaUrlBean.setType(mediaUrl.getType());
                newBanner.add(mediaUrlBean);
            }
        }
        final ArrayList<String> strings = new ArrayList<>();
        for (NewActivityDetail.DataBean.MediaUrlBean mediaUrlBean : newBanner) {
            if (StringUtil.isblank(mediaUrlBean.getImgUrl())) {
                strings.add(mediaUrlBean.getUrl());
            }
        }
        final boolean has = hasVideo;
        // Every holder created registers its video player view through the append callback; the
        // last one registered is the one stopPlayer pauses.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                netImgHolderView = new NetImgHolderView(itemView);
                netImgHolderView.setAppend(new NetImgHolderView.OnPlayVewAppend() {
                    @Override
                    public void onAppend(FmbAliyunVodPlayerView playerView) {
                        fmbAliyunVodPlayerView = playerView;
                    }
                });
                return netImgHolderView;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image_video;
            }
        }, newBanner).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With a video in the banner the clicked position is reduced by one to index the
                // cover-less list; for example with pages [video with cover, image, image], a
                // click on page 2 opens preview index 1, the second image.
                if (has) {//轮播图中有视频
                    --position;
                }
                MediaPreviewActivity.start(GroupbuyDetailActivity.this, "", new ArrayList<String>(strings), "", position);
            }
        });
        // Looping is turned off, so the pages run from first to last only.
        convenientBanner.setCanLoop(false);
        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            // When the selected page is not the first video page, playback is paused, so a video
            // does not keep playing on another page.
            @Override
            public void onPageSelected(int position) {
                int indexOfVideo = -1;
                boolean hasVideo = false;
                for (int i = 0; i < newBanner.size(); i++) {
                    if (newBanner.get(i).getType().equals("video")) {
                        hasVideo = true;
                        indexOfVideo = i;
                        break;
                    }
                }
                if (hasVideo && position != indexOfVideo) {
                    stopPlayer();
                }
            }
        });
        // The page indicator is added only for more than one banner page.
        if (newBanner.size() > 1) convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

    }

    /**
     * Pauses the last registered banner video player if one has been created; used on page
     * changes, onPause and onDestroy.
     */
    private void stopPlayer() {
        if (fmbAliyunVodPlayerView != null) {//当banner变化过程中，将视频暂停
            fmbAliyunVodPlayerView.pause();
        }
    }

	/**
	 * Configures group-buy (partner) mode. A status of "0" or blank hides the partner row and
	 * leaves the normal buy button setup. Otherwise the tips are filled, and with sell_detail
	 * present and the activity not finished, the buttons are set from limit_buy_status ("1"
	 * group-buy only, "0" group or normal buy) and join_parnter_status ("0" can open a group, "1"
	 * already joined, "2" cannot join). Reaching the end sets isShowPartner, which changes what
	 * the submit button does.
	 */
	private void initPartner() {

		//活动合伙人相关配置
		String activity_partner_status = info.getString("activity_partner_status");
		if ("0".equals(activity_partner_status) || StringUtil.isblank(activity_partner_status)) {
			ll_partner.setVisibility(View.GONE);
			return;
		} else {
			ll_partner.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.partner_name)).setText(getString(R.string.txt423));
		}

		JSONObject partner_tips = info.getJSONObject("partner_tips");

		if (partner_tips != null) {
			JSONArray middel_tips = partner_tips.getJSONArray("middel_tips");
			// The three middle tips are used only when at least three are present; otherwise the
			// layout's defaults stay.
			if (middel_tips.size() >= 3) {
				setup1.setText((CharSequence) middel_tips.get(0));
				setup2.setText((CharSequence) middel_tips.get(1));
				setup3.setText((CharSequence) middel_tips.get(2));
			}
			partner_top_tips.setText(partner_tips.getString("top_tips"));
		}

		JSONObject sell_detail = info.getJSONObject("sell_detail");
		if (sell_detail == null) {
			return;
		}

		if (isFinish) {
			return;
		}


		String limit_buy_status = sell_detail.getString("limit_buy_status");
		// A blank limit_buy_status is treated as "0" (both group and normal buy); any other
		// unknown value leaves the buttons unchanged.
		if (StringUtil.isblank(limit_buy_status)) {
			limit_buy_status = "0";
		}
		String join_parnter_status = sell_detail.getString("join_parnter_status");
		String btnText = "";
		// The group-buy button has two lines: the cleaned minimum partner price with its label,
		// then the current partner count with its label.
		btnText = "¥" + StringUtil.cleanMoney(sell_detail.getString("min_partner_price")) + getString(R.string.txt182) + "\n";
		btnText += sell_detail.getString("partner_num_now") + " " + getString(R.string.txt1380);


		if ("1".equals(limit_buy_status)) {
			//只能拼团购买
			normal_buy.setVisibility(View.GONE);

			if ("0".equals(join_parnter_status)) {
				//可以拼团
				btn_submit.setBackgroundResource(R.drawable.button);
				btn_submit.setText(btnText);
			} else if ("1".equals(join_parnter_status)) {
				//已经参加
				btn_submit.setBackgroundResource(R.drawable.button);
				btn_submit.setText(getString(R.string.txt1411));

				tv_partnerToast.setVisibility(View.VISIBLE);

			} else if ("2".equals(join_parnter_status)) {
				//不能参加
				btn_submit.setBackgroundColor(Color.parseColor("#999999"));
				btn_submit.setText(getString(R.string.txt1766));

				btn_submit.setEnabled(false);
			}


		} else if ("0".equals(limit_buy_status)) {
			//既可以拼团购买，也可以普通购买
			normal_buy.setVisibility(View.VISIBLE);
			normal_buy.setBackgroundResource(R.drawable.button_orange);

			// money_type "2" or "3" shows the normal-buy label without a price; other types put
			// the cleaned minimum goods price on a first line.
			String money_type = info.getString("money_type");
			String txtNormal;

			if ("2".equals(money_type) || "3".equals(money_type)) {
				//不显示价格
				txtNormal = getString(R.string.txt430);
			} else {
				txtNormal = "¥" + StringUtil.cleanMoney(sell_detail.getString("min_goods_price")) + getString(R.string.txt182) + "\n";
				txtNormal += getString(R.string.txt430);
			}

			normal_buy.setText(txtNormal);
			if ("0".equals(join_parnter_status)) {
				//可以拼团
				btn_submit.setBackgroundResource(R.drawable.button);
				btn_submit.setText(btnText);

			} else if ("1".equals(join_parnter_status)) {
				//已经参加
				btn_submit.setBackgroundResource(R.drawable.button);
				btn_submit.setText(getString(R.string.txt1411));
				tv_partnerToast.setVisibility(View.VISIBLE);
			} else if ("2".equals(join_parnter_status)) {
				//不能参加
				btn_submit.setBackgroundColor(Color.parseColor("#999999"));
				btn_submit.setText(getString(R.string.txt432));
			}

		}

		isShowPartner = true;

	}


	//免费领取总配置
	private void freeCounponConfig() {
		// Rebuilds the free-coupon area from scratch on every load. The section is hidden only
		// when there are no coupons and the culture coupon is off. Coupon tags are placed two per
		// row container: after every second tag a new container is added, so 3 coupons give rows
		// of 2 and 1, and 2 coupons leave an empty second row that the culture-coupon tag fills
		// when enabled.
		JSONArray coupon_type = json.getJSONArray("coupon_type");
		ll_free_coupon.removeAllViews();
		is_show_wh_coupon = json.getString("is_show_wh_coupon");
		if ("1".equals(is_show_wh_coupon)) {
			iv_wenhui_desc.setVisibility(View.VISIBLE);
			String wh_pic = json.getString("wh_pic");
			// The Glide load is skipped for a destroyed activity, and the method returns there
			// without building the coupon tags.
			if (BaseActivity.isDestroy(this)) {
				return;
			}
			Glide.with(getApplication()).load(wh_pic).into(iv_wenhui_desc);
			iv_wenhui_desc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GetWenHuiCouponActivity.start(getThisActivity());
				}
			});

		} else {
			iv_wenhui_desc.setVisibility(View.GONE);
		}


		if ((coupon_type == null || coupon_type.size() <= 0)
				&& !"1".equals(is_show_wh_coupon)) {
			devide_ll_get_free_coupon.setVisibility(View.GONE);
			ll_get_free_coupon.setVisibility(View.GONE);
		} else {


			int couponSize = 0;

			if (coupon_type != null) {
				couponSize = coupon_type.size();
			}

			ViewGroup linearLayout = (ViewGroup) inflater.inflate(R.layout.item_activity_detail_con_tag_container, null);
			ll_free_coupon.addView(linearLayout);

			int added = 0;//每个container ll最多添加2个item,如果添加完了2个，就在添加一个新的container

			for (int i = 0; i < couponSize; i++) {
				View item = inflater.inflate(R.layout.item_free_get_counpon, null);
				TextView t = (TextView) item.findViewById(R.id.tv_coupon_sub);

				if (isElderly) {
					ElderlyFontSizeConfig.adaptElderlyFontSize(t);
				}


				JSONObject jsonObject = coupon_type.getJSONObject(i);
				// coupon_type "4" is a discount-rate coupon described by its own text; all other
				// types are formatted with the minimum amount and coupon money.
				if ("4".equals(jsonObject.getString("coupon_type"))) {
					//折扣券
					t.setText(jsonObject.getString("discount_rate_desc"));
				} else {
					t.setText(getString(R.string.txt415, jsonObject.getString("min_amount"), jsonObject.getString("coupon_money")));
				}


				linearLayout.addView(item);
				added++;
				if (added >= 2) {
					linearLayout = (ViewGroup) inflater.inflate(R.layout.item_activity_detail_con_tag_container, null);
					ll_free_coupon.addView(linearLayout);//如果每行item 达到2个，就新加一个容器装item
					added = 0;
				}

			}

			if ("1".equals(is_show_wh_coupon)) {
				//显示文惠券
				View item = inflater.inflate(R.layout.item_free_get_counpon, null);
				TextView t = (TextView) item.findViewById(R.id.tv_coupon_sub);
				t.setText("￥5-￥100文惠券");

				linearLayout.addView(item);
			}

		}

		if (isElderly) {
			List<TextView> eleTv = new ArrayList<>();
			TextView tv_get_coupon = (TextView) findViewById(R.id.tv_get_coupon);
			TextView tv_more_coupon = (TextView) findViewById(R.id.tv_more_coupon);
			eleTv.add(tv_get_coupon);
			eleTv.add(tv_more_coupon);
			ElderlyFontSizeConfig.adaptElderlyFontSizes(eleTv);
		}
	}

	/**
	 * Picks the checked or unchecked favourite icon from like ("1" means liked); setBounds is
	 * needed because setCompoundDrawables draws a drawable only with explicit bounds.
	 */
	private void initLike() {
		if ("1".equals(like)) {
			Drawable fav = getResources().getDrawable(R.drawable.icon_fav2_checked);
			fav.setBounds(0, 0, fav.getMinimumWidth(), fav.getMinimumHeight());
			tv_fav.setCompoundDrawables(null, fav, null, null);
			tv_fav.setText(getString(R.string.txt449));
		} else {
			Drawable fav2 = getResources().getDrawable(R.drawable.icon_fav2);
			fav2.setBounds(0, 0, fav2.getMinimumWidth(), fav2.getMinimumHeight());
			tv_fav.setCompoundDrawables(null, fav2, null, null);
			tv_fav.setText(getString(R.string.txt345));
		}
	}

	/**
	 * app_activity defaults to 1 when absent; 2 marks an app-VIP-only activity, 3 an app-VIP price
	 * with a maximum saving. A positive app_sub_money enables the app discount label, for example
	 * "5" parses to 5.0 and is shown formatted and passed to the order page as app_sub_money. The
	 * discount label is hidden again unless aid_type is "2". The flags are only ever set to true
	 * here.
	 */
	private void build_app_vip_activity(JSONObject rr, String is_sub_money, String neither_status_state_num, double min_goods_price) {


		int app_activity = 1;


		if (rr.containsKey("app_activity")) {
			app_activity = rr.getInteger("app_activity");
		}

		if (app_activity == 2) {
			//app vip独享
			is_app_vip_activity = true;
			toOrderMap.put("is_app_vip_activity", true);
		} else if (app_activity == 3) {
			//app vip减免几元
			is_app_vip_price = true;
			app_vip_price_max_save_money = StringUtil.cleanMoney(rr.getString("app_max_sub_money"));

		}

		float is_sub_money_count = StringUtil.safeParseFloat(is_sub_money);
		if (is_sub_money_count > 0) {
			//APP独享立减
			is_app_sub_money = true;
		}

		// The labels below live in a stub, so it has to be inflated before they are used.
		initAppActivity();


		if (!is_app_vip_activity) {
			textview_app_vip_activity.setVisibility(View.GONE);

		} else {
			textview_app_vip_activity.setVisibility(View.VISIBLE);
			toOrderMap.put("is_app_vip_activity", is_app_vip_activity);

		}


		textview_app_vip_price_lable.setVisibility(View.GONE);
		if (!is_app_vip_price) {
			tv_saved_money.setVisibility(View.GONE);

		} else {
			tv_saved_money.setVisibility(View.VISIBLE);
			//省下、最高XX元
			tv_saved_money.setText(getString(R.string.txt386, app_vip_price_max_save_money));

		}


		if (!is_app_sub_money) {
			textview_app_sub_money_lable.setVisibility(View.GONE);

		} else {

			textview_app_sub_money_lable.setVisibility(View.VISIBLE);

			String s = StringUtil.formatMoney(is_sub_money_count);
			//此活动APP独享，下单立减XX元
			textview_app_sub_money_lable.setText(getString(R.string.txt1247) + s + getString(R.string.txt1550));

			toOrderMap.put("is_app_sub_money", is_app_sub_money);
			toOrderMap.put("app_sub_money", s);
		}


		//只有状态为2时才显示立减标签
		if (!"2".equals(neither_status_state_num)) {
			textview_app_sub_money_lable.setVisibility(View.GONE);
		}

		if (rr.containsKey("is_official")) {
			if (rr.getBoolean("is_official")) {
				//官方推荐
				findViewById(R.id.tv_is_official_lable).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.tv_is_official_lable).setVisibility(View.GONE);
			}
		}


	}

	/**
	 * Inflates the app-activity stub on first use and binds its three labels; later calls reuse
	 * them.
	 */
	private void initAppActivity() {
		if (ll_app_activity == null) {
			ll_app_activity = (LinearLayout) vs_activity_activity.inflate();
			textview_app_vip_activity = (TextView) ll_app_activity.findViewById(R.id.textview_app_vip_activity);
			textview_app_vip_price_lable = (TextView) ll_app_activity.findViewById(R.id.textview_app_vip_price_lable);
			textview_app_sub_money_lable = (TextView) ll_app_activity.findViewById(R.id.textview_app_sub_money_lable);
		}
	}

	/**
	 * Builds a one-row grid with one column per item, each 165 dp wide with no stretching; for
	 * example 4 items on a density-3 screen give columns of 495 pixels and a grid width of 1980
	 * pixels. No data or an empty list hides the section and its divider.
	 */
	private void initRecommendGridView(List<GroupBuyList> data) {
		int len;
		if (data == null || (len = data.size()) == 0) {
			splitRecommendView.setVisibility(View.GONE);
			tv_recommend.setVisibility(View.GONE);
			return;
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (len * (165) * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gv.setLayoutParams(params);
		gv.setColumnWidth((int) (165 * density));
		gv.setStretchMode(GridView.NO_STRETCH);
		gv.setNumColumns(len);
		recommendGVAdapter = new RecommendGVAdapter();
		recommendGVAdapter.data = data;
		gv.setFocusable(false);
		gv.setAdapter(recommendGVAdapter);
	}

	/**
	 * Builds the buy-mode price block; its stub is inflated on the first call only. The old price
	 * is hidden when it equals the minimum price, compared before any subsidy price replaces the
	 * minimum. The purchase notes and other notes are filled, and a share coupon with
	 * distribute_status "0" opens the share-coupon dialog at once.
	 */
	private void buildBuyActivity(ActivityDetail ad) {
		aidTitle = getString(R.string.txt2105);

		if (rl_sales_info == null) {
			rl_sales_info = (RelativeLayout) vs_activity_sales_info.inflate();
			tv_price = (TextView) rl_sales_info.findViewById(R.id.tv_price);
			tv_old_price = (TextView) rl_sales_info.findViewById(R.id.tv_old_price);
			tv_sales_volume = (TextView) rl_sales_info.findViewById(R.id.tv_sales_volume);
			tv_tip_sales_volume = (TextView) rl_sales_info.findViewById(R.id.tv_tip_sales_volume);
			tv_want_count = (TextView) rl_sales_info.findViewById(R.id.tv_want_count);
			tv_tip = rl_sales_info.findViewById(R.id.tv_tip);
			split = rl_sales_info.findViewById(R.id.split);
			tv_rmb_tip = (TextView) rl_sales_info.findViewById(R.id.tv_rmb_tip);
		}
		try {
			// Both prices are parsed as floats; for example 99 and 99 hide the old price and its
			// divider, while 99 and 129 keep it, struck through.
			double price1 = StringUtil.safeParseFloat(ad.getMin_goods_price());
			double price2 = StringUtil.safeParseFloat(ad.getMin_market_price());
			if (price1 == price2) {
				tv_old_price.setVisibility(View.GONE);
				split.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}

		// With a subsidy the displayed minimum price becomes the subsidy price; the change is made
		// on the shared detail object, so later readers see it too.
		if (ad.isIs_subvention()) {
			//有补贴时显示补贴价
			ad.setMin_goods_price(ad.getSubvention_price());
		}


		tv_price.setText(StringUtil.cleanMoney(ad.getMin_goods_price()));
		tv_old_price.setText("¥" + StringUtil.cleanMoney(ad.getMin_market_price()));
		tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_sales_volume.setText(ad.getSell_num());
		// A sales count of "0" hides the count and its label while keeping their space.
		if ("0".equals(ad.getSell_num())) {
			tv_tip_sales_volume.setVisibility(View.INVISIBLE);
			tv_sales_volume.setVisibility(View.INVISIBLE);
		}
		if (tv_purchase == null) {
			tv_purchase = (TextView) vs_purchase.inflate();
			UIHelper.showOrHide(tv_purchase, null);
			if (isElderly) {
				List<TextView> list = new ArrayList<>();
				list.add(tv_purchase);
				ElderlyFontSizeConfig.adaptElderlyFontSizes(list);
			}

		}
		rl_purchases.setVisibility(View.VISIBLE);

		JSONObject jsonObject = info.getJSONObject("content");
		//购买须知
		String summary = jsonObject.getString("summary");
		if (StringUtil.isblank(summary)) {
			tv_purchase.setText(getString(R.string.txt2106));
			rl_purchases.setVisibility(View.GONE);
		} else {
			tv_purchase.setText(summary);
			isHide = false;
			showBuyInfo();
		}

		//其他须知
		String other_state = jsonObject.getString("other_state");
		if (StringUtil.isnotblank(other_state)) {
			ll_other.setVisibility(View.VISIBLE);
			tv_other.setText(other_state);
			showOtherInfo();
		} else {
			ll_other.setVisibility(View.GONE);
		}

		if (isFinish) {
			tv_tip.setVisibility(View.GONE);
			split.setVisibility(View.GONE);
			tv_old_price.setVisibility(View.GONE);
		}

		//优惠券红包
		if (json != null && json.containsKey("share_coupon")) {
			JSONObject share_coupon = json.getJSONObject("share_coupon");
			String distribute_status = share_coupon.getString("distribute_status");

			if ("0".equals(distribute_status)) {
				//可以领取
				shareCouponData = json.getObject("share_coupon", ShareCouponData.class);
				shareGetCouponDialog(false);
			}
		}


	}

    /**
     * Fills in the sign-up area (quota, registered count, avatars of recent applicants,
     * buy link and credit exchange controls) from an activity detail record.
     */
    private void buildSignUpActivity(ActivityDetail activityDetail) {
        //报名信息
        consult.setText(getString(R.string.txt340));
        // Sign-up mode hides the cart and sets the submit text; a credit-based sign-up shows the
        // score needed instead.
        split_last_sign_up.setVisibility(View.VISIBLE);
        ib_cart.setVisibility(View.GONE);
        btn_submit.setText(getString(R.string.txt346));
        if ("1".equals(activityDetail.getUse_credit())) {//积分报名
            btn_submit.setText(activityDetail.getApply_score() + "积分报名");
        }
        if (rl_activity_sign_up_info == null) {
            rl_activity_sign_up_info = (LinearLayout) vs_activity_sign_up_info.inflate();
            tv_quota = (TextView) rl_activity_sign_up_info.findViewById(R.id.tv_quota);
            tv_registered_participant = (TextView) rl_activity_sign_up_info.findViewById(R.id.tv_registered_participant);
        }
        String quota = activityDetail.getPeople_num() + "";
        // A people_num of 0 means no limit: the unlimited text is shown and isUnlimited is set for
        // the sign-up page.
        if (Integer.valueOf(quota) == 0) {
            quota = getString(R.string.txt326);
            isUnlimited = true;
        } else {
            quota = quota + getString(R.string.txt325);
        }
        tv_quota.setText(quota);
        tv_registered_participant.setText(activityDetail.getApply_num() + getString(R.string.txt180));

        if (rl_activity_last_sign_up_info == null) {
            rl_activity_last_sign_up_info = (RelativeLayout) vs_activity_last_sign_up_info.inflate();
            ll_sign_up_users = (LinearLayout) rl_activity_last_sign_up_info.findViewById(R.id.ll_sign_up_users);
            ll_sign_up_users.removeAllViews();
            //参加人头像
            rl_buy = (RelativeLayout) rl_activity_last_sign_up_info.findViewById(R.id.rl_buy);
            btn_buy = (Button) rl_activity_last_sign_up_info.findViewById(R.id.btn_buy);
            time = (TextView) rl_activity_last_sign_up_info.findViewById(R.id.time);
            tv_all = (TextView) rl_activity_last_sign_up_info.findViewById(R.id.tv_all);
        } else {
            ll_sign_up_users.removeAllViews();
        }
        // The application period is shown as the date parts of start and end when both match the
        // "yyyy-MM-dd HH:mm:ss" layout; otherwise the first entry of basic_info is shown, and with
        // neither the view keeps its old text.
        if (info != null) {
            JSONArray basicArray = info.getJSONArray("basic_info");
            String applyStartTime = info.getString("apply_start_time");
            String applyEndTime = info.getString("apply_end_time");
            if (applyStartTime != null && applyEndTime != null && applyStartTime.matches("\\d\\d\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d") && applyEndTime.matches("\\d\\d\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) {
                time.setText(getString(R.string.txt1818) + ":" + applyStartTime.substring(0, 10) + " " + getString(R.string.txt498) + " " + applyEndTime.substring(0, 10));
            } else if (basicArray != null && basicArray.size() > 0) {
                String applyTime = (String) basicArray.get(0);
                time.setText(applyTime);
            }
        }
        // Avatars are 30 dp squares. A row holds (screen width − 20·PX_DP1) / (40·PX_DP1) cells.
        // For example with PX_DP1 at 3 on a 1080-pixel screen there are 1020 / 120 = 8 positions;
        // if at least 8 users applied, 7 avatars are drawn with spacing (1020 − 90) / 7 − 90 = 42
        // pixels, otherwise every applicant is drawn with the fixed 10·PX_DP1 gap.
        int w = MetricsUtil.dip2px(getApplicationContext(), 30), h = MetricsUtil.dip2px(getApplicationContext(), 30);

        int marginSpace = 10;
        int cellTotalWidth = 40 * RootApp.PX_DP1;
        int totalMarginSpace = 2 * 10 * RootApp.PX_DP1;
        int rowAvailableWidth = metric.widthPixels - totalMarginSpace;
        int positionsPerLine = rowAvailableWidth / cellTotalWidth;
        int itenCount = positionsPerLine;
        int space = marginSpace * RootApp.PX_DP1;
        if (positionsPerLine > activityDetail.getApply_user().size()) {//最后一排头像太少,从左到右依次排布
            itenCount = activityDetail.getApply_user().size();
        } else {
            itenCount -= 1;
            int headMarginSpace = ((metric.widthPixels - totalMarginSpace) - h) / itenCount - h;
            space = headMarginSpace;
        }
        for (int i = 0; i < itenCount; i++) {
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(w, h);
            iconLayoutParams.rightMargin = space;
            ImageView image = new ImageView(getThisActivity());
            image.setLayoutParams(iconLayoutParams);
            ll_sign_up_users.addView(image);
            loadImage(activityDetail.getApply_user().get(i).getHeader_img(), image, circularOptions);
        }
        // A count bubble ("99+" above 99) is added when applications fill a row, but it is kept
        // hidden.
        if (activityDetail.getApply_num() >= positionsPerLine) {
            TextView num = new TextView(getThisActivity());
            num.setVisibility(View.GONE);
            if (activityDetail.getApply_num() > 99) num.setText("99+");
            else num.setText(activityDetail.getApply_num() + "");
            num.setLayoutParams(new LinearLayout.LayoutParams(h, w));
            num.setGravity(Gravity.CENTER);
            num.setBackgroundResource(R.drawable.bac_circular);
            ll_sign_up_users.addView(num);
        }
        ll_sign_up_users.setOnClickListener(this);
        // With no applicants a full-width text replaces the avatars and the row stops opening the
        // applicant list.
        if (activityDetail.getApply_user() == null || activityDetail.getApply_user().size() <= 0) {//没有报名用户
            TextView tv = new TextView(getThisActivity());
            tv.setText(getString(R.string.txt2108));
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(w, h);
            space = MetricsUtil.dip2px(getApplicationContext(), 10);
            iconLayoutParams.rightMargin = 0;
            iconLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.setLayoutParams(iconLayoutParams);
            tv.setTextColor(getResources().getColor(R.color.c_666666));
            tv.setGravity(Gravity.CENTER);
            ll_sign_up_users.setOnClickListener(null);
            ll_sign_up_users.addView(tv);
        }
        final String buyID = info.getString("buy_aid");
        final String buyType = info.getString("buy_activity_type");
        // A related buy activity (buy_aid set and not "0") shows a buy button that opens that
        // activity with this page's CPS value.
        if (StringUtil.isnotblank(buyID) && !buyID.equals("0")) {
            rl_buy.setVisibility(View.VISIBLE);
            btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.goToActivityDetail(buyID, buyType, getThisActivity(), CPSUtils.getCPSPar(getIntent()));
                }
            });
        } else {
            rl_buy.setVisibility(View.GONE);
        }
        final String isEntered;
        final boolean isEnter;
        if (info.containsKey("is_entered")) {
            isEntered = info.getString("is_entered");
        } else isEntered = null;
        // An already entered user gets a disabled grey button with the entered text.
        if (StringUtil.isnotblank(isEntered) && "1".equals(isEntered)) {
            isEnter = true;
            btn_submit.setText(getString(R.string.txt350));
            btn_submit.setBackgroundColor(getResources().getColor(R.color.c_999999));
            btn_submit.setEnabled(false);
        } else isEnter = false;

        "pass".equals(info.getString("status"));

        // Credit exchange applies only when is_credit_exchange is "1" and the activity is not
        // finished. is_exchange "1" (already exchanged) disables the button and hides submit;
        // exchange_ing other than "0" enables it; otherwise it is disabled with a second line of
        // explanation.
        String isCredit = info.getString("is_credit_exchange");
        boolean userCredits = "1".equals(isCredit);
        btn_credits.setVisibility(View.GONE);
        if (userCredits && !isFinish) {
            String creditStr = info.getString("exchange_score") + getString(R.string.txt1653);
            btn_credits.setVisibility(View.VISIBLE);
            if ("1".equals(info.getString("is_exchange"))) {//0 未兑换 1 已兑换
                btn_credits.setOnClickListener(null);
                creditStr = getString(R.string.txt376);
                btn_submit.setVisibility(View.GONE);
                btn_credits.setBackgroundColor(getResources().getColor(R.color.c_c1c1c1));
                btn_credits.setEnabled(false);
            } else if (!"0".equals(info.getString("exchange_ing"))) {//0 不能兑换 1 能兑换
                btn_credits.setBackgroundColor(getResources().getColor(R.color.button_orange_click));
                final boolean finalIsEnter = isEnter;
                btn_credits.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isUserLogin()) {
                            Integer user_score = info.getInteger("user_score");
                            Integer exchange_score = info.getInteger("exchange_score");
                            // The user's score must be strictly greater than the exchange score;
                            // for example 100 against 100 shows the not-enough message. A
                            // confirmed exchange signs up directly for an entered user and
                            // otherwise opens the sign-up page in credit mode.
                            if (user_score > exchange_score) {
                                UIHelper.showCommonDialog(getString(R.string.txt223), getString(R.string.txt222), getString(R.string.txt2107), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (finalIsEnter) {
                                            dosignUp();
                                        } else toSignupPage(true);
                                    }
                                }, getThisActivity());
                            } else {
                                getThisActivity().toast(getString(R.string.txt2109));
                            }

                        } else {
                            toast(getString(R.string.txt2032));
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                                    intent.putExtra("needContinue", true);
                                    startActivityForResult(intent, 102);
                                }
                            }, 500);
                        }
                    }
                });
                creditStr += "\n" + getString(R.string.txt888);
            } else {
                btn_credits.setOnClickListener(null);
                btn_credits.setEnabled(false);
                btn_credits.setBackgroundColor(getResources().getColor(R.color.c_c1c1c1));
                creditStr += "\n" + getString(R.string.txt894);
            }
            btn_credits.setText(creditStr);
        }
        // apply_pass_count is parsed with Integer.parseInt, so a non-numeric value would throw. A
        // finished activity or any passed application selects the first text for "all"; with no
        // applications the link is hidden.
        String passCount = info.getString("apply_pass_count");
        int pcount = 0;
        if (StringUtil.isnotblank(passCount)) {
            pcount = Integer.parseInt(passCount);
        }
        if (isFinish || pcount > 0) {
            tv_all.setVisibility(View.VISIBLE);
            tv_all.setText(getString(R.string.txt333));
        } else {
            tv_all.setVisibility(View.VISIBLE);
            tv_all.setText(getString(R.string.txt1821));
        }
        if (activityDetail.getApply_num() <= 0) {
            tv_all.setVisibility((View.GONE));
            tv_all.setVisibility(View.GONE);
        }

    }

	/**
	 * Row views of the shop list; sid is read back from the row's tag when the row is clicked to
	 * open that shop's details.
	 */
	class LvShopListViewHolder {
		public ImageView iv_map_mark;
		public String sid;
		public View splitView;
		public TextView tv_address;
		public TextView tv_shop_name;
	}

	/**团购报名点击事件*/
	@Override
	public void onClick(final View v) {
		// Every click first goes through disableContinuousClicks, and the switch then dispatches
		// by the clicked view's id.
		disableContinuousClicks(v);
		switch (v.getId()) {
		/** 报名团购 */
		case R.id.ll_sign_up_users:
			Intent toSignUpInt = new Intent(getThisActivity(), ActivitySignUpUsersActivity.class);
			toSignUpInt.putExtra("aid", this.aid);
			startActivity(toSignUpInt);
			break;

		case R.id.pop_coupon:
			UmEventHelper.umCountEvent("act_share_get_coupon", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
			// Coupon rows carry their holder as tag. Type "100" is the culture-coupon entry that
			// addWenHuiCoupon inserts, which opens its own page; other coupons are requested only
			// when get_coupon is 0, otherwise the already-received message is shown. The dialog is
			// closed in every case.
			GetCouponInfoAdapterHolder holder = (GetCouponInfoAdapterHolder) v.getTag(); // 获取卡券对应的tag
																							// ->访问当前券
			if ("100".equals(holder.data.getCoupon_type())) {
				// 文惠券直接跳转文惠券页面
				closeDialog();
				GetWenHuiCouponActivity.start(getThisActivity());
			} else {
				// 未领取过的券才发放
				if (holder.data.getGet_coupon() == 0) {
					closeDialog();
					distribute_coupon(holder.data);
				} else {
					closeDialog();
					toast(getString(R.string.txt1760));
				}
			}
			break;
			
		/** 门店地址 */
		case R.id.rl_address:
			onClickAddress();
			break;
			
			
		/** 喜欢按钮 */
		case R.id.tv_fav_details:	
			if (isUserLogin()) {
				final String uid = getCurrentUID();
				HashMap<String, String> reqParms = new HashMap<String, String>();
				reqParms.put("uid", uid);
				reqParms.put("aid", this.aid);
				// The request type toggles the current state: "0" removes a like, "1" adds it. The
				// loading bar is disabled for this request and re-enabled in after_favActivity.
				if ("1".equals(this.like)) {
					reqParms.put("type", "0");
				} else {
					reqParms.put("type", "1");
				}
				UmEventHelper.umCountEvent("act_collect", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
				disableLoadingBar();
				apiPost(FMBConstant.API_ACTIVITY_LIKE, reqParms, mainHandler, 101);
			}else{
				toast(getString(R.string.txt2032));
				// Not logged in: after 500 ms the login page opens with request code 103, and a
				// sticky registration-source event records that the login started from a like.
				mainHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						final Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
						 EventBus.getDefault().postSticky(new RegistrationSourceDataEvent(GroupbuyDetailActivity.this.aid, "like",CPSUtils.getCPSPar(getIntent()), "activity_detail"));
						intent.putExtra("needContinue",  true);
						GroupbuyDetailActivity.this.startActivityForResult(intent, 103);
					}
				}, 500);
			}
			break;
		
		/** 免费领券 */
		case R.id.ll_get_free_coupon:
			get_activity_coupon();
			UmEventHelper.umCountEvent("act_get_coupon", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
			break;
			
			
		/** 购买咨询 */
		case R.id.rl_buy_ask:
			UmEventHelper.umCountEvent("act_user_consult", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
			Intent toBuNsult = new Intent(getThisActivity(), ActivityAsklistActivity.class);
			toBuNsult.putExtra("aid", this.aid);
			toBuNsult.putExtra("aidTitle", this.aidTitle);
			this.startActivityForResult(toBuNsult, 0x59);
			break;
			
		/** 换一批拼团 */
		case R.id.tv_change_group:
			// Asks the server for two other open groups; the reply (code 105) replaces both slots
			// after stopping their timers.
			final HashMap<String, String> reqParms = new HashMap<String, String>();
			reqParms.put("aid", this.aid);
			reqParms.put("show_num", "2");
			reqParms.put("ticket_type", json.getString("tickets_type"));
			Log.e("ticketsssss", "onClick: "+json.getString("tickets_type") );
			apiPost(FMBConstant.API_GET_OPEN_SEA_PARTNERER_LIST, reqParms, mainHandler, 105);
			break;
		/** 参加第一个拼团 */
		case R.id.iv_first_goto_group:
			// Joining an existing group first fetches that group's tickets (code 106), whose reply
			// leads to the order page.
			if (firstUid != null) {
				getPartnerTickets(firstUid, firstPid, firstTidCreate);
				UmEventHelper.umCountEvent("act_join_tema_buy", UmEventHelper.ticketOrderDetailEventArgs(getAct(), aid), getAct());
			}
			break;
			
		/** 参加第二个拼团 */
		case R.id.iv_second_goto_group:
			if (secondUid != null) {
				getPartnerTickets(secondUid, secondPid, secondTidCreate);
				UmEventHelper.umCountEvent("act_join_tema_buy", UmEventHelper.ticketOrderDetailEventArgs(getAct(), aid), getAct());
			}
			break;
			
			
		/** 返回 */
		case R.id.imageView_headback:
			back();
			break;
			
			
		/** 隐藏加载层 */
		case R.id.ll_loading:
			if (ll_loading != null) {
				ll_loading.setVisibility(View.GONE);
			}
			break;
			
		/** 去购买 */
		case R.id.btn_submit:
			// Buy mode (aid_type "2"): in group-buy mode the button text decides the action — the
			// already-joined text scrolls to the group-buy block, the cannot-join texts only
			// disable the button, anything else opens a new group. Without group-buy mode the
			// normal order page opens. Sign-up mode ("1") requires login and confirms credit-based
			// sign-ups when they are allowed.
			if ("2".equals(aid_type)) {
				if (isShowPartner) {
					// 拼团
					String buttonText = btn_submit.getText().toString();
					if (getString(R.string.txt1411).equals(buttonText)) {
						UmEventHelper.umCountEvent("act_join_tema_buy", UmEventHelper.ticketDetailEventArgs(getThisActivity(),aid), getThisActivity());
						myScrollView.smoothScrollTo(0, top);
					} else {
						if (getString(R.string.txt1766).equals(buttonText)) {
							btn_submit.setEnabled(false);
						} else if (getString(R.string.txt432).equals(buttonText)) {
							btn_submit.setEnabled(false);
						} else {
							UmEventHelper.umCountEvent("act_open_team_buy", UmEventHelper.ticketDetailEventArgs(getThisActivity(),aid), getThisActivity());
							toOrderPage(true, null);
						}
					}
				} else {
					// 不拼团
					UmEventHelper.umCountEvent("act_buy", UmEventHelper.ticketDetailEventArgs(getThisActivity(),aid), getThisActivity());
					toOrderPage(false, null);
				}
			} else if ("1".equals(aid_type)) {
				if (!isUserLogin()) {
					toLogin();
				} else {
					if (detail != null && "1".equals(detail.getUse_credit())) {
						if ("1".equals(detail.getAllow_apply_status())) {
							UIHelper.showCommonDialog(getString(R.string.txt223),
									getString(R.string.txt222), "确认积分报名?",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											toSignupPage(false);
										}
									}, this.getThisActivity());
						} else {
							getThisActivity().toast(getString(R.string.txt2109));
						}
					} else {
						toSignupPage(false);
					}

				}

			}
			break;
			
			
		/** 分享按钮 */
		case R.id.button_headbar_right:
			UmEventHelper.umCountEvent("act_share", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
			// A blank sub-title falls back to the title. Sign-up activities use the general share,
			// all others share as a mini program with tickets_type and its share image.
			String shareTitle = info.getString("title");
			subtitle = info.getString("sub_title");
			if (StringUtil.isblank(subtitle))
				subtitle = shareTitle;

			if ("1".equals(aid_type)) {
				UIHelper.share(this.getThisActivity(), shareTitle, subtitle,
						info.getString("share_url"), info.getString("banner"), null, null);
			} else {
				String tickets_type = json.getString("tickets_type");
				UIHelper.shareActivityToMiniProgram(getThisActivity(), aid, tickets_type,
						shareTitle, info.getString("wxapp_share_img"));
			}
			break;
			
			
		case R.id.ll_partner:
			String partner_wf = info.getString("partner_wf");
			 new Browser.Builder(getThisActivity(), partner_wf).setTitle(getString(R.string.txt1915)).showBar(true).showRefresh(true).builder().show();
			break;
		case R.id.tv_call:
			UIUtil.customerList(this.getThisActivity(), "1", this.aid, null, customer_service, null);
			UmEventHelper.umCountEvent("act_service", UmEventHelper.ticketDetailEventArgs(getAct(), aid), getAct());
			break;

		case R.id.rl_team_custom_made:

			/** 团队定制 */
			Intent toTeamCustomMadeInt = new Intent(getThisActivity(), TeamCustomMadeActivity.class);
			toTeamCustomMadeInt.putExtra("aid", this.aid);
			startActivity(toTeamCustomMadeInt);
			break;
			
		case R.id.button_cart:
			UmEventHelper.umCountEventNoPar("v2_product_detail_cart", getThisActivity());
			Intent toCartInt = new Intent(getThisActivity(), BuyCartActivity.class);
			startActivity(toCartInt);
			break;
			
		// A single panorama opens directly in the browser; several rotate the arrow and show or
		// hide the list built in initviewUseData.
		case R.id.ll_full_pic_parrent:
			if(panoramas.size() ==1){
				Intent intent = new Intent(this, BrowseActivity.class);
				ShopInfo.Panorama panorama = panoramas.get(0);
				final String title = panorama.getPic_title();
				String link = panorama.getPic_link();
				if(link.startsWith("http://") || link.startsWith("https://")){
					intent.putExtra("extra_url", link);
				}else{
					intent.putExtra("extra_url", "http://"+link);
				}
				intent.putExtra("extra_title", title);
				startActivity(intent);
			}else{
				AniUtils.arrowRotate(ivFullPicArrow);
				UIHelper.showOrHide(llFullPic, ivFullPicArrow);
			}
			
			break;		
			
		case R.id.rl_live_show:
			Intent i = new Intent(getThisActivity(),LiveShowActivity.class);
			 i.putExtra("aid", aid);
			 i.putExtra("bannerUrl", bannerURL);
			 i.putExtra("title", title);
			startActivity(i);
			break;
		case R.id.rl_shop:
			/** 门店显示 */
						if (shopELV == null) {
							shopELV = (ExpandableListView) vs_shop.inflate();
							shopELV.setExpanded(true);
							LvShopListAdapter lvadapter = new LvShopListAdapter();
							lvadapter.adapterlist = shops;
							shopELV.setAdapter(lvadapter);
							AniUtils.arrowRotate(iv_shop_arrow);
						} else {
							UIHelper.showOrHide(shopELV, iv_shop_arrow);
						}
						
			break;
		case R.id.rl_faq:
			/** 常见问题 */
						if (tv_faq == null) {
							tv_faq = (TextView) vs_faq.inflate();
							AniUtils.arrowRotate(iv_faq_arrow);
						} else {
							UIHelper.showOrHide(tv_faq, iv_faq_arrow);
						}
						
			break;
		case R.id.rl_shop_detail:
			UIHelper.goToShopDetail(getThisActivity(), ((LvShopListViewHolder) v.getTag()).sid);
			break;

		/** 门店地图 */
		case R.id.iv_map_mark:
			UIHelper.goToShopMap(getThisActivity(), "" + v.getTag());
			break;
			
			/** 查看更多文本 */
		case R.id.tv_text_details_more:
			// The page is loaded into the WebView only once: after the first load clientvisited
			// stays true, and back() clears webloaded, so a later click just shows child 1 with
			// the page already there.
			String url = info.getString("activity_url");
			if (webloaded) {
				clientvisited = false;
			}
			if (!clientvisited) {
				configWebviewClient();
				webView.loadUrl(url);
				clientvisited = true;
			}
			webloaded = true;
			textView_headbartitle.setText(getString(R.string.txt467));
			vw_detailpage.setDisplayedChild(1);
			break;
			
			
		case R.id.ll_other:
			showOtherInfo();
			break;
			
			
		case R.id.tv_activity_more: {
			// Prefers the full image-text page (show_all=1, source=android) over activity_url. A
			// logged-in user's URL also gets the URL-encoded uid and an MD5 signature of the uid
			// with a fixed suffix; both variants get the API version.
			url = "";
			if (StringUtil.isnotblank(info.getJSONObject("content").getString("img_text_url"))) {
				String img_text_url = info.getJSONObject("content").getString("img_text_url") + "&show_all=1";
				url = img_text_url + "&source=android";
			} else {
				url = info.getString("activity_url");
			}
			
			
			if (isUserLogin()) {// 登录态
				String userinfomation_Md5 = MD5Util.md5(getCurrentUID() + "fmbUserInfoSync");
				try {
					url += "&version=" + RootApp.NOWAPIVERSION
							+ "&uid=" + URLEncoder.encode(getCurrentUID(), "utf-8")
							+ "&sign=" + userinfomation_Md5;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				
			} else {
				url += "&version=" + RootApp.NOWAPIVERSION;
			}
			if (webloaded) {
				clientvisited = false;
			}
			if (!clientvisited) {
				configWebviewClient();
				webView.loadUrl(url);
				clientvisited = true;
			}
			webloaded = true;
			textView_headbartitle.setText(getString(R.string.txt467));
			vw_detailpage.setDisplayedChild(1);
			break;
		}
		case R.id.rl_purchases:
			/** 商品说明 */
						showBuyInfo();
						
						
			break;
		case R.id.tv_all_share:
			UmEventHelper.umCountEvent("act_user_comment", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
			UserShareListActivity.start(this.getThisActivity(), aid);
			break;
		/** 普通购买 */
		case R.id.normal_buy:
			toOrderPage(false, null);
			break;
		/** -> 重新请求网络 */
		case R.id.tv_reload:
			// Retries the whole detail load; the reload view is hidden until the next failure.
			loadData();
			break;
		}
	}

	/** 展开或收起购买须知 */
	private void showBuyInfo() {
		// The first call inflates the purchase-notes stub and rotates its arrow; later calls
		// toggle the view and its arrow. buildBuyActivity normally inflates the stub first, so
		// this usually just toggles.
		if (tv_purchase == null) {
			tv_purchase = (TextView) vs_purchase.inflate();
			AniUtils.arrowRotate(iv_purchases_arrow);
		} else {
			UIHelper.showOrHide(tv_purchase, iv_purchases_arrow);
		}
	}

	private void showOtherInfo() {
		UIHelper.showOrHide(tv_other, iv_other_arrow);
	}

	/** 请求参团可选的票种 */
	private void getPartnerTickets(String uid, int mPid, int mTidCreate) {
		// Stores pid and tid_create so toOrderPage can add them to the order data when the tickets
		// reply arrives (code 106).
		HashMap<String, String> reqParms = new HashMap<String, String>();
		this.mPid = mPid;
		this.mTidCreate = mTidCreate;
		reqParms.put("aid", aid);
		reqParms.put("pid", "" + mPid);
		reqParms.put("tid_create", "" + mTidCreate);
		reqParms.put("uid", uid);
		apiPost(FMBConstant.API_GET_PARTNER_TICKETS, reqParms, mainHandler, 106);
	}

	/**
	 * 进入订单页面
	 * 
	 * @param isToPartner
	 *            是否是参团跳转
	 * @param tickets_res
	 *            参团票种数据，可为空
	 */
	private void toOrderPage(boolean isToPartner, JSONObject tickets_res) {
		// The arguments are saved so a login started here (request 100) can replay the same call
		// from onActivityResult. The reply must have tickets or tickets_partner and tickets_type;
		// only types "1", "2" and "3" continue, any other type is shown as a toast. Tickets come
		// from one of three sources: the joined group's reply (join), tickets_partner (open a
		// group) or tickets (normal buy), and the chosen array and calendar flags are written into
		// toOrderMap before the order page starts.
		lastPartnerSubmitStates = isToPartner;
		lastJoinPartnerJsonData = tickets_res;

		if (isUserLogin()) {
			if (json == null
					|| !(json.containsKey("tickets") || json
							.containsKey("tickets_partner"))
					|| !json.containsKey("tickets_type")) {
				toast(getString(R.string.txt2112));
				return;
			}
			String tickets_type = json.getString("tickets_type");
			if ("1".equals(tickets_type) || "3".equals(tickets_type)
					|| "2".equals(tickets_type)) {
				// A tickets reply with tid_create means joining an existing group, whatever
				// isToPartner says; afterGetPartnerTickets passes false with such a reply.
				if (tickets_res != null && tickets_res.containsKey("tickets")
						&& tickets_res.containsKey("tid_create")) {
					JSONArray tickets_array = tickets_res
							.getJSONArray("tickets");

					toOrderMap.put("ticketsjson", tickets_array.toJSONString());
					toOrderMap.put("pid", mPid + "");
					toOrderMap.put("tid_create", mTidCreate + "");
					toOrderMap.put("isJoinPartner", "1");
					toOrderMap.put("isPartner", "1");
					/**
					 * 是否显示参团预约日历
					 */
					if (tickets_res.containsKey("show_partner_calendar")) {
						toOrderMap.put("show_calendar",
								tickets_res.getBoolean("show_partner_calendar"));
					} else {
						toOrderMap.put("show_calendar", false);
					}
				} else {
					if (isToPartner) {
						JSONArray tickets_array = json
								.getJSONArray("tickets_partner");
						if (tickets_array == null || tickets_array.size() == 0) {
							toast("数据异常");
							return;
						}
						/**
						 * 是否显示预约日历
						 */
						if (info.containsKey("show_partner_calendar")) {
							toOrderMap.put("show_calendar",
									info.getBoolean("show_partner_calendar"));
						} else {
							toOrderMap.put("show_calendar", false);
						}

						toOrderMap.put("ticketsjson",
								tickets_array.toJSONString());
						toOrderMap.put("isPartner", "1");

					} else {
						JSONArray tickets_array = json.getJSONArray("tickets");
						toOrderMap.put("ticketsjson",
								tickets_array.toJSONString());
						toOrderMap.put("isPartner", "0");

						if (info.containsKey("show_calendar")) {
							toOrderMap.put("show_calendar",
									info.getBoolean("show_calendar"));
						}
					}
				}

				toOrderMap.put("tickets_type", tickets_type);
				toOrderMap.put("shape_type", json.getString("shape_type"));
				toOrderMap.put("is_cert", json.getString("is_cert"));
				toOrderMap.put("cert_desc", json.getString("cert_desc"));
				toOrderMap.put("isAppVipPrice", is_app_vip_price);
				toOrderMap.put("show_call_user", json.getString("show_call_user"));
				toOrderMap.put("isSupportWenHui", is_show_wh_coupon);


				// jumb_right_card "1" sends the user to the hotel discount card page instead of
				// the order page, although toOrderMap has been filled.
				if ("1".equals(info.getString("jumb_right_card"))) {
					startActivity(new Intent(getThisActivity(),
							HotelDiscountCardActivity.class));
				} else {
					Intent intent = new Intent(getThisActivity(),
							CreateOrderStep1Activity.class);
					DataUtils.copyValueToIntent("share_id",
							getIntent(), intent);
					intent.putExtra("toOrderMap", toOrderMap);
					if (StringUtil.isnotblank(info.getString("seat_img"))) {
						intent.putExtra("seat_img", info.getString("seat_img"));
					}
					CPSUtils.copyIntentCps(getIntent(), intent);
					startActivity(intent);
				}

			} else {
				toast(tickets_type);
			}

		} else {
			toast(getString(R.string.txt2032));
			// Not logged in: after 500 ms the login page opens with request code 100, and the
			// sticky event records whether the login started from a normal buy or a group buy.
			mainHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					Intent intent = new Intent(getThisActivity(),
							OneKeyLoginActivity.class);
					if (!isToPartner) {
						EventBus.getDefault().postSticky(
								new RegistrationSourceDataEvent(aid, "buy",
										CPSUtils.getCPSPar(getIntent()),
										"activity_detail"));
					} else {
						EventBus.getDefault().postSticky(
								new RegistrationSourceDataEvent(aid,
										"join_partner_buy",
										CPSUtils.getCPSPar(getIntent()),
										"activity_detail"));
					}
					intent.putExtra("needContinue", true);
					startActivityForResult(intent, 100);

				}
			}, 500);
		}
	}

	/**
	 * Packs sign-up data from the detail reply into a map for ActivitySignupActivity;
	 * apply_tickets is added only when present and parsable. isNext makes onResume reload the page
	 * afterwards. Not logged in, the login page opens after 500 ms with request code 102, which
	 * reloads on return.
	 */
	private void toSignupPage(boolean is_credit_exchange) {
		if (isUserLogin()) {
			Intent intent = new Intent(getThisActivity(),
					ActivitySignupActivity.class);
			HashMap signInfo = new HashMap();

			signInfo.put("ageinfo", json.getJSONObject("info")
					.getJSONArray("child_age").toJSONString());
			signInfo.put("city_area", json.getJSONObject("info")
					.getJSONArray("city_area").toJSONString());
			if (json.containsKey("shop_info")) {
				signInfo.put("shop_info", json.getJSONArray("shop_info")
						.toJSONString());
			}
			signInfo.put("banner", bannerURL);
			signInfo.put("ruleInfo", json.getJSONObject("ruleInfo")
					.toJSONString());
			signInfo.put("title", json.getJSONObject("info").getString("title"));
			signInfo.put("aid", aid);
			signInfo.put("sub_title",
					json.getJSONObject("info").getString("sub_title"));
			signInfo.put("shared_url",
					json.getJSONObject("info").getString("share_url"));
			signInfo.put("isUnlimited", isUnlimited);
			signInfo.put("apply_is_cert",
					json.getJSONObject("info").getString("apply_is_cert"));
			signInfo.put("apply_cert_num",
					json.getJSONObject("info").getString("apply_cert_num"));
			if (json.getJSONObject("info").containsKey("apply_tickets")) {
				try {
					signInfo.put("apply_tickets", json.getJSONObject("info")
							.getJSONArray("apply_tickets").toJSONString());
				} catch (Exception e) {
				}
			}
			if (is_credit_exchange) {
				intent.putExtra("is_credit_exchange", "1");
			}
			intent.putExtra("signupinfo", signInfo);
			UmEventHelper.umCountEventActivitySignup(aid, getThisActivity());

			startActivity(intent);
			isNext = true;
		} else {
			toast(getString(R.string.txt2032));
			mainHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					Intent intent = new Intent(getThisActivity(),
							OneKeyLoginActivity.class);

					intent.putExtra("needContinue", true);
					startActivityForResult(intent, 102);

				}
			}, 500);
		}

	}

	/**
	 * Opens the login page after 500 ms with request code 102 only if the user is not logged in; a
	 * successful login (result 101) reloads the detail.
	 */
	private void toLogin() {

		if (!isUserLogin()) {

			mainHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(getThisActivity(),
							OneKeyLoginActivity.class);
					intent.putExtra("needContinue", true);
					startActivityForResult(intent, 102);

				}
			}, 500);

		}
	}

	/**
	 * Result 101 from the login page continues the action: request 100 replays the last order
	 * attempt and then drops the joined-group data, 102 and 103 reload the page, 500 also closes
	 * the share-coupon dialog first. Request 89 comes from the question list and updates the
	 * question count.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100 && resultCode == 101) {
			toOrderPage(lastPartnerSubmitStates, lastJoinPartnerJsonData);
			lastJoinPartnerJsonData = null;
		}
		if (requestCode == 102 && resultCode == 101) {

			reqTicketidDetailinfo(aid);

		}
		if (requestCode == 103 && resultCode == 101) {

			reqTicketidDetailinfo(aid);

		}

		if (requestCode == 500 && resultCode == 101) {
			if (shareGetCouPonDialog != null) {
				shareGetCouPonDialog.dismiss();
			}
			reqTicketidDetailinfo(aid);

		}

		if (requestCode == 89) {
			String count = "" + data.getIntExtra("count", 0);
			String num;
			if (StringUtil.isblank(count)) {
				num = "0";
			} else {
				num = count;
			}
			tv_msg.setText(num);
		}
	}

	/**
	 * Opens the recommended activity by its own aid and ticket type, which shadow this page's aid
	 * here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String aid = recommendGVAdapter.data.get(position).getAid();
		UmEventHelper.umCountEvent("act_recommend",
				UmEventHelper.ticketDetailEventArgs(getThisActivity(), aid),
				getThisActivity());
		UIHelper.goToActivityDetail(aid, ""
				+ recommendGVAdapter.data.get(position).getTicket_type(),
				getThisActivity(), "act_recommend");

	}

	/**
	 * 收藏请求成功后执行
	 */
	private void after_favActivity(final Message msg) {

		// Only status "1" changes anything: like flips between "1" and "0", a matching message is
		// shown, the loading bar is enabled again and the icon redrawn.
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String url, JSONObject reqJson) {

				if (reqJson.containsKey("status")
						&& ("1".equals(reqJson.getString("status")))) {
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
	 * The error path shows the server's error_msg; a success reply is passed to toOrderPage as the
	 * joined group's ticket data.
	 */
	private void afterGetPartnerTickets(Message msg) {
		new DoBusinessjob() {

			@Override
			public boolean useDefaultErrorHanlder() {
				return false;
			}

			@Override
			public void handle_error(JSONObject reqJson) {
				super.handle_error(reqJson);
				UIHelper.toast(getApplicationContext(),
						reqJson.getString("error_msg"));

			}

			@Override
			public void doBusinessjob(String url, JSONObject reqJson) {

				toOrderPage(false, reqJson);

			}
		}.dojob(msg, getThisActivity());
	}


	/**
	 * 获取拼团信息后，倒计时
	 * @param countDownNum
	 * @param msg
	 */
	private void after_countDownAndUpdate(final int countDownNum, Message msg) {
		// Handles the refreshed partner list for one slot after its countdown ended: 190 is the
		// first slot, 191 the second. On error or an empty list the slot's row is hidden; the
		// whole block is hidden when the other slot has stopped counting or an earlier refresh
		// already came back empty. An error containing the value "300002" reloads the page when
		// the other slot is not counting.
		new DoBusinessjob() {

			@Override
			public boolean useDefaultErrorHanlder() {
				return false;
			}

			@Override
			public void handle_error(JSONObject reqJson) {
				super.handle_error(reqJson);
				if (countDownNum == 190) {
					// 隐藏操作栏和开团栏目
					if (!isSecondCountDownCounting) {
						rl_startGroup.setVisibility(View.GONE);
					}

					if (isCountDownDataEmpty) {
						rl_startGroup.setVisibility(View.GONE);
					} else {
						rl_firstGroup.setVisibility(View.GONE);
						view_splitLine.setVisibility(View.GONE);
					}
					isCountDownDataEmpty = true;
				} else if (countDownNum == 191) {
					// 隐藏操作栏和开团栏目
					if (!isFirstCountDownCounting) {
						rl_startGroup.setVisibility(View.GONE);
					}
					if (isCountDownDataEmpty) {
						rl_startGroup.setVisibility(View.GONE);
					} else {
						rl_secondGroup.setVisibility(View.GONE);
						view_splitLine.setVisibility(View.GONE);
					}
					isCountDownDataEmpty = true;
				}
				if (countDownNum == 190 && !isSecondCountDownCounting
						&& reqJson.containsValue("300002")) {// 尝试重新加载数据
					loadData();
					tv_partnerToast.setVisibility(View.GONE);
				}

				if (countDownNum == 191 && !isFirstCountDownCounting
						&& reqJson.containsValue("300002")) {// 尝试重新加载数据
					loadData();
					tv_partnerToast.setVisibility(View.GONE);
				}

			}

			@Override
			public void doBusinessjob(String url, JSONObject reqJson) {
				JoinPartner joinPartner = null;

				// The chosen partner is the first whose pid differs from the other slot's, so both
				// slots never show the same group; if the only returned group is the one in the
				// other slot, this slot's row is hidden.
				String jsonstr = reqJson.getJSONArray("data").toJSONString();

				List<JoinPartner> joinPartnerList = JSON.parseObject(jsonstr,
						new TypeReference<List<JoinPartner>>() {
				});
				int mSize = joinPartnerList.size();
				if (countDownNum == 190) {
					for (int i = 0; i < mSize; i++) {
						if (secondCountDownPid != joinPartnerList.get(i)
								.getPid()) {
							joinPartner = joinPartnerList.get(i);
							break;
						} else {
							if (mSize == 1) {
								rl_firstGroup.setVisibility(View.GONE);
								view_splitLine.setVisibility(View.GONE);
								isCountDownDataEmpty = true;
								return;
							}
						}
					}
				} else if (countDownNum == 191) {
					for (int i = 0; i < mSize; i++) {
						if (firstCountDownPid != joinPartnerList.get(i)
								.getPid()) {
							joinPartner = joinPartnerList.get(i);
							break;
						} else {
							if (mSize == 1) {
								rl_secondGroup.setVisibility(View.GONE);
								view_splitLine.setVisibility(View.GONE);
								isCountDownDataEmpty = true;
								return;
							}
						}
					}

				}
				if (mSize == 0) {
					if (countDownNum == 190) {
						// 隐藏操作栏和开团栏目
						if (!isSecondCountDownCounting) {
							rl_startGroup.setVisibility(View.GONE);
						}

						if (isCountDownDataEmpty) {
							rl_startGroup.setVisibility(View.GONE);
						} else {
							rl_firstGroup.setVisibility(View.GONE);
							view_splitLine.setVisibility(View.GONE);
						}
						isCountDownDataEmpty = true;
					} else if (countDownNum == 191) {
						// 隐藏操作栏和开团栏目
						if (!isFirstCountDownCounting) {
							rl_startGroup.setVisibility(View.GONE);
						}
						if (isCountDownDataEmpty) {
							rl_startGroup.setVisibility(View.GONE);
						} else {
							rl_secondGroup.setVisibility(View.GONE);
							view_splitLine.setVisibility(View.GONE);
						}
						isCountDownDataEmpty = true;
					}

					return;
				}
				// The end time comes as "HH:MM:SS" and becomes the new countdown length; the
				// slot's ids, name, remaining count and avatar are replaced so the join button
				// targets the new group.
				String lastTime = joinPartner.getPartner_end_time();
				long millis = getMillis(lastTime);
				int partner_end_num = joinPartner.getPartner_end_num();
				String name = joinPartner.getUsername();
				String imgURL = joinPartner.getUser_face();

				if (countDownNum == 190) {
					firstPid = joinPartner.getPid();
					firstTidCreate = joinPartner.getTid_create();
					firstUid = joinPartner.getUid();
					firstCountDownPid = joinPartner.getPid();
					firstCountDown = new CountDown(millis, tv_firstLeftTime,
							mainHandler, FIRST_TIMER_INDEX, true);
					firstCountDown.start();
					isFirstCountDownCounting = true;
					tv_firstLeftNum.setText(getString(R.string.txt1983)
							+ partner_end_num + getString(R.string.txt1984));
					tv_firstName.setText(name);
					loadImage(imgURL, iv_firstImage, partnerOptions);

				} else if (countDownNum == 191) {
					secondPid = joinPartner.getPid();
					secondUid = joinPartner.getUid();
					secondCountDownPid = joinPartner.getPid();
					secondTidCreate = joinPartner.getTid_create();
					secondCountDown = new CountDown(millis, tv_secondLeftTime,
							mainHandler, SECOND_TIMER_INDEX, true);
					secondCountDown.start();
					isSecondCountDownCounting = true;
					tv_secondLeftNum.setText(getString(R.string.txt1983)
							+ partner_end_num + getString(R.string.txt1984));
					tv_secondName.setText(name);
					loadImage(imgURL, iv_secondImage, partnerOptions);
				}

			}
		}.dojob(msg, getThisActivity());
	}

    /**
     * 处理WebView返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as the header back arrow, which first leaves the web
        // child; other keys are reported as unhandled.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }
        return false;
    }

    /**
     * While the web page child is shown, back returns to the detail child and restores the title;
     * otherwise the activity's normal back runs.
     */
    private void back() {
        if(webloaded){
            webloaded=!webloaded;
            vw_detailpage.setDisplayedChild(0);
            textView_headbartitle.setText(getString(R.string.txt323));
        }else{
            super.onBackPressed();
        }
    }


    /**
     * 设置webView的JavaScriptInterface，用于实现两边的数据交互
     */
    private void configWebviewClient() {

        // Sets up the in-page WebView for the "more" pages: JavaScript and DOM storage on, a JS
        // bridge named "appjs" that carries this page's CPS value, and a client that shows the
        // progress bar while loading. Every link the page navigates to opens in a separate Browser
        // and is not loaded in place, a load error shows the local no_html asset, and certificate
        // errors cancel the load.
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        WebViewController.JsInteration interation=new WebViewController.JsInteration(webView, getThisActivity(), new WebViewController.JsInteration.OnSetSharedImageUrl() {
            @Override
            public void setImageUrl(String imageUrl) {

            }

            @Override
            public void setSharedUrl(String sharedUrl) {
            }

            @JavascriptInterface
            public void openImage(String imgurl) {
                ArrayList<String> data = new ArrayList<>();
                if (StringUtil.isnotblank(imgurl)) {
                    // Only the part before the first "!" is kept, so "pic.jpg!w200" opens
                    // "pic.jpg".
                    data.add(imgurl.split("!")[0]);
                } else {
                    data.add(imgurl);
                }
                UIHelper.viewImage(getThisActivity(), data, data, false);

            }
        }){
            @Override
            public void onOpenImage(String imgurl) {
                super.onOpenImage(imgurl);
            }
        };
        interation.cpsTYpe = CPSUtils.getCPSPar(getIntent());
        webView.addJavascriptInterface(interation, "appjs");
        webView.setWebViewClient(new WebViewClient() {
            @Override public void onPageStarted(WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
                processbar_webprogess.setVisibility(View.VISIBLE);
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                processbar_webprogess.setVisibility(View.GONE);
            }

            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadUrl("file:///android_asset/no_html.html");
                processbar_webprogess.setVisibility(View.GONE);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(StringUtil.isnotblank(url)) {
                    new Browser.Builder(view.getContext(),url)
                            .showBar(true)
                            .builder().show();
                }
                return true;
            }

            // 证书校验失败时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handlers, SslError sslError) {
                if (handlers != null) {

                    handlers.cancel();
                } else {
                    super.onReceivedSslError(view, handlers, sslError);
                }
            }
        });
    }

    /**
     * 当该页面被释放时，释放网页以及webView中的其他资源
     */
    @Override
    protected void onDestroy() {
        // Stops and releases the banner video player if one was created, releases the web view
        // through UIHelper and cancels both CountDownTimers so no tick reaches views of a
        // destroyed page.
        super.onDestroy();
        if(netImgHolderView!=null&&netImgHolderView.playerUtil!=null){
            stopPlayer();
            netImgHolderView.playerUtil.onDestory();
            netImgHolderView.playerUtil=null;
        }
        UIHelper.destoryWebView(getThisActivity());

        if(timer!=null){
            timer.cancel();
            timer=null;
        }

        if(moneySaverTimer!=null){
            moneySaverTimer.cancel();
            moneySaverTimer=null;
        }
    }


    /**
     * 页面重新获得焦点时，重新刷新页面
     */
    @Override
    protected void onResume() {
        // Returning after a sign-up reloads the detail. From the second resume on, open groups are
        // fetched again when the page has any (code 105). A pending finance-assistant refresh is
        // carried out, and stay time measurement restarts.
        super.onResume();
        if (isNext) {
            reqTicketidDetailinfo(aid);
            isNext = false;
        }


        if(isFirstIn){
            if(haveStrangerPartner){
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("aid", aid);
                paramMap.put("show_num", "2");
                paramMap.put("ticket_type",json.getString("tickets_type"));
                apiPost(FMBConstant.API_GET_OPEN_SEA_PARTNERER_LIST,paramMap,mainHandler,105);
            }
        }
        isFirstIn=true;

        if(needRefreshFinanceAssistant){
            needRefreshFinanceAssistant=false;
            initializeFinanceAssistant();
        }
        stayTimeOnResume();
    }
    /**
     * 页面暂停时，停止播放并记录停留时长
     */
    @Override
    protected void onPause() {
        // Pauses banner video and reports the stay time for this activity detail with aid and uid.
        super.onPause();
        stopPlayer();
        stayTimeOnPause();
        StatisticsHelper.trackActivityExit(new StayPar(getTotalDuration(), "activityDetail",aid,getCurrentUID()));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Share data used by the base class; the title is the activity title from the last load.
     */
    @Override
    public String getTitleStr() {
        return title;
    }
    @Override
    public String getSubTitleStr() {
        return info!=null?info.getString("sub_title"):"";
    }
    @Override
    public String getSharedUrl() {
        return info!=null?info.getString("shared_url"):null;
    }

    /**
     * Stops both slot timers before filling the slots with the new partners, so old countdowns
     * stop updating rows that now show other groups. Errors are swallowed and the current slots
     * stay.
     */
    private void afterChangePartner(Message message) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject jsonObject) {
                GroupbuyDetailActivity.this.stopTimer(STOP_ALL_TIMER);
                List<JoinPartner> list = JSON.parseObject(jsonObject.getJSONArray("data").toJSONString(),
                        new TypeReference<List<JoinPartner>>() {});
                GroupbuyDetailActivity.this.initViewWithChangePartner(list);
            }

            @Override
            public void handle_error(JSONObject jsonObject) {
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }
        }.dojob(message, getThisActivity());
    }

    /**
     * Requests one coupon by its id for this aid; the reply (code 103) only shows a success toast.
     */
    private void distribute_coupon(ActivityConpon conpon) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", getThisActivity().getCurrentUID());
        paramMap.put("aid", aid);
        paramMap.put("coupon_id", conpon.getCoupon_id());
        getThisActivity().apiPost(FMBConstant.API_ACTIVITY_ACTIVITY_DISTRIBUTE_COUPON,
                paramMap, mainHandler, 103);
    }

    public void after_distribute_coupon(Message message) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject jsonObject) {
                if (jsonObject.containsKey("status") && "success".equals(jsonObject.getString("status"))) {
                    GroupbuyDetailActivity.this.toast(GroupbuyDetailActivity.this.getString(R.string.txt421));
                }
            }
        }.dojob(message, getThisActivity());
    }

    /**
     * Logged in, the coupons of this activity are fetched (code 102). Otherwise a sticky
     * registration-source event marks the coupon action and the shared login flow starts.
     */
    public void get_activity_coupon() {
        if (isUserLogin()) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("uid", getThisActivity().getCurrentUID());
            paramMap.put("aid", aid);
            getThisActivity().apiPost(FMBConstant.API_ACTIVITY_GET_ACTIVITY_COUPON,
                    paramMap, mainHandler, 102);
        } else {
            EventBus.getDefault().postSticky(new RegistrationSourceDataEvent(aid,"coupon", CPSUtils.getCPSPar(getIntent()),"activity_detail"));
            notLoginToLoginActivity(mainHandler);
        }

    }

    /**
     * With coupons, the culture-coupon entry is appended when it is enabled and the choose-coupon
     * dialog opens. With none and no culture coupon, a no-coupon message is shown; with the
     * culture coupon enabled, the dialog opens with that single entry.
     */
    public void after_get_activity_coupon(Message message) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject jsonObject) {
                if (jsonObject.containsKey("coupon_type")) {
                    List<ActivityConpon> list = JSON.parseObject(jsonObject.getJSONArray("coupon_type").toJSONString(),
                            new TypeReference<List<ActivityConpon>>() {});
                    if (list != null && list.size() > 0) {
                        if ("1".equals(is_show_wh_coupon)) {
                            GroupbuyDetailActivity.this.addWenHuiCoupon(list);
                        }
                    } else {
                        if (!"1".equals(is_show_wh_coupon)) {
                            GroupbuyDetailActivity.this.toast(GroupbuyDetailActivity.this.getString(R.string.txt2103));
                            return;
                        }
                        GroupbuyDetailActivity.this.addWenHuiCoupon(list);
                    }
                    GroupbuyDetailActivity.this.initCouponWindow(list);
                } else if (!"1".equals(is_show_wh_coupon)) {
                    GroupbuyDetailActivity.this.toast(GroupbuyDetailActivity.this.getString(R.string.txt2103));
                } else {
                    ArrayList<ActivityConpon> list = new ArrayList<>();
                    GroupbuyDetailActivity.this.addWenHuiCoupon(list);
                    GroupbuyDetailActivity.this.initCouponWindow(list);
                }
            }
        }.dojob(message, getThisActivity());
    }

    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Creates a new adapter for each opening, fills it with the given coupons and shows the
     * dialog.
     */
    private void initCouponWindow(final List<ActivityConpon> list){
        getCouponInfoAdapter = new GetCouponInfoAdapter(getThisActivity(),inflater);
        getCouponInfoAdapter.adapterlist.addAll(list);
        getCouponInfoAdapter.notifyDataSetChanged();
        showCouponWin();
    }

    /**
     * Appends an entry of type "100", the marker onClick uses to open the culture-coupon page; the
     * change is visible to the caller because the list passed in is modified.
     */
    private void addWenHuiCoupon(List<ActivityConpon> list){
        if (list ==null){
            list = new ArrayList<ActivityConpon>();
        }
        ActivityConpon conpon = new ActivityConpon();
        conpon.setCoupon_type("100");
        list.add(conpon);
    }

    /**
     * Skipped when the activity is finishing. The dialog is shown before its content view is set
     * on the window; any exception while showing it is swallowed and no dialog appears.
     */
    private void showCouponWin(){
        if (!isFinishing()) {
            View moreView = inflater.inflate(R.layout.dialog_list_choose_coupon, null);
            TextView title = (TextView) moreView.findViewById(R.id.textview_title);
            ListView listView = (ListView) moreView.findViewById(R.id.list_choose_c);
            title.setText(getString(R.string.txt456));
            listView.setAdapter(getCouponInfoAdapter);
            try {
                dialog = new Dialog (this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.getWindow().setContentView(moreView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * STOP_ALL_TIMER stops both slots; a slot whose CountDown was never created is skipped.
     */
    private void stopTimer(int which) {
        switch (which) {
            case FIRST_TIMER_INDEX:
                if(firstCountDown!=null) {
                    firstCountDown.stop();
                }
                break;
            case SECOND_TIMER_INDEX:
                if(secondCountDown!=null) {
                    secondCountDown.stop();
                }
                break;
            case STOP_ALL_TIMER:
                if(firstCountDown!=null) {
                    firstCountDown.stop();
                }
                if(secondCountDown!=null) {
                    secondCountDown.stop();
                }
                break;
        }
    }




    /**
     * Asks for show_num replacement groups of this activity's ticket type; requestCode 190 or 191
     * tells the handler which slot the reply is for.
     */
    private void setViewWhenCountDownEnd(String aid, String showNum,int requestCode) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("aid", aid);
        paramMap.put("show_num", showNum);
        paramMap.put("ticket_type",json.getString("tickets_type"));
        apiPost(FMBConstant.API_GET_OPEN_SEA_PARTNERER_LIST,paramMap,mainHandler,requestCode);

    }

    /**
     * Fills the slots from a list: none hides the block, one fills the first slot and hides the
     * second with its divider, two fill both. Each filled slot stores its ids, starts a CountDown
     * from the partner's end time and shows the remaining count, name and avatar. Longer lists
     * change nothing.
     */
    private void  initViewWithChangePartner(List<JoinPartner> list){
        if (list.size() == 0) {
            rl_startGroup.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            rl_secondGroup.setVisibility(View.GONE);
            view_splitLine.setVisibility(View.GONE);
            JoinPartner partner = list.get(0);
            firstUid = partner.getUid();
            firstPid = partner.getPid();
            firstCountDownPid = partner.getPid();
            firstTidCreate = partner.getTid_create();
            long millisInFuture = getMillis(partner.getPartner_end_time());
            firstCountDown = new CountDown(millisInFuture, tv_firstLeftTime, mainHandler, FIRST_TIMER_INDEX, true);
            firstCountDown.start();
            isFirstCountDownCounting = true;
            int partner_end_num = partner.getPartner_end_num();
            tv_firstLeftNum.setText(getString(R.string.txt1983) + partner_end_num + getString(R.string.txt1984));
            String username = partner.getUsername();
            tv_firstName.setText(username);
            loadImage(partner.getUser_face(), iv_firstImage, partnerOptions);
        } else if (list.size() == 2) {
            JoinPartner partner1 = list.get(0);
            firstUid = partner1.getUid();
            firstPid = partner1.getPid();
            firstCountDownPid = partner1.getPid();
            firstTidCreate = partner1.getTid_create();
            long millisInFuture_1 = getMillis(partner1.getPartner_end_time());
            firstCountDown = new CountDown(millisInFuture_1, tv_firstLeftTime, mainHandler, FIRST_TIMER_INDEX, true);
            firstCountDown.start();
            isFirstCountDownCounting = true;
            int partner_end_num_1 = partner1.getPartner_end_num();
            tv_firstLeftNum.setText(getString(R.string.txt1983) + partner_end_num_1 + getString(R.string.txt1984));
            String username_1 = partner1.getUsername();
            tv_firstName.setText(username_1);
            loadImage(partner1.getUser_face(), iv_firstImage, partnerOptions);


            JoinPartner partner2 = list.get(1);
            secondTidCreate = partner2.getTid_create();
            secondUid = partner2.getUid();
            secondPid = partner2.getPid();
            secondCountDownPid = partner2.getPid();
            long millisInFuture_2 = getMillis(partner2.getPartner_end_time());
            secondCountDown = new CountDown(millisInFuture_2, tv_secondLeftTime, mainHandler, SECOND_TIMER_INDEX, true);
            secondCountDown.start();
            isSecondCountDownCounting = true;
            int partner_end_num_2 = partner2.getPartner_end_num();
            tv_secondLeftNum.setText(getString(R.string.txt1983) + partner_end_num_2 + getString(R.string.txt1984));
            String username_2 = partner2.getUsername();
            tv_secondName.setText(username_2);
            loadImage(partner2.getUser_face(), iv_secondImage, partnerOptions);
        }
    }

    /**
     * Converts "HH:MM:SS" into milliseconds; "01:02:03" gives 3 600 000 + 120 000 + 3 000 = 3 723
     * 000. Everything from the seventh character on is read as seconds.
     */
    private long getMillis(String time) {
        //21:59:11
        String hour = time.substring(0, 2);
        String min = time.substring(3, 5);
        String sec = time.substring(6);
        long millis1 = Integer.parseInt(hour)*60*60*1000;
        long millis2=Integer.parseInt(min)*60*1000;
        long millis3=Integer.parseInt(sec)*1000;
        return millis1+millis2+millis3;
    }

    /**
     * 分享领取优惠券人为操作的弹框
     */
    public void shareGetCouponDialog(final boolean ischeng) {
        // Shows the share-coupon dialog only with coupon data whose distribute_status is 0 and an
        // activity that is not finishing. With ischeng true it shows the received state, whose
        // buttons go to ordering (by running the submit click) or to the coupon list; otherwise it
        // offers sharing, which requires login first (request 500 reloads afterwards).
        if (shareCouponData == null)
            return;
        if (shareCouponData.getDistribute_status() != 0)
            return;
        if (isFinishing())
            return;
        final AlertDialog dialog = new AlertDialog.Builder(
                getThisActivity()).create();
        shareGetCouPonDialog = dialog;
        dialog.show();
        final Window window = dialog.getWindow();

        dialog.setCanceledOnTouchOutside(false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        final View view = View.inflate(getThisActivity(), R.layout.dialog_shared_coupon, null);
        final DiaShareCouponViewHolder holder = new DiaShareCouponViewHolder(view);

        holder.llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The coupon sum is inserted into an HTML string so Html.fromHtml colours just that
        // amount.
        String miss = "分享领<font color=\"#ff8800\">" + shareCouponData.getShare_coupon_info().getCoupon_sum_money()
                + "</font>元大礼包";
        holder.tvMsg1.setText(Html.fromHtml(miss));
        holder.tvCouponMoney.setText(shareCouponData.getShare_coupon_info().getCoupon_sum_money());
        holder.tvLimit.setText(shareCouponData.getShare_coupon_info().getCoupon_desc());
        if (ischeng) {
            holder.tvShare.setText("去下单");
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupbuyDetailActivity.this.onClick(btn_submit);
                    dialog.dismiss();
                }
            });
            holder.tvTitle.setText("领取成功");
            holder.tvView.setText("查看优惠券");
            holder.tvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getThisActivity(), MyCouponActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

        } else {
            holder.tvShare.setText("分享领券");
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isUserLogin()) {
                        Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                        intent.putExtra("needContinue",true);
                        startActivityForResult(intent, 500);
                        toast("请先登录！");
                    } else {
                        dialog.dismiss();
                        shareDialog();
                    }
                }
            });
            holder.tvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        window.setContentView(view);

    }

    /**
     * 分享领取优惠券弹窗
     */
    public void shareDialog() {
        // The dialog is kept in wxShareDialog so a completed share can close it; each button
        // shares to one WeChat platform.
        final AlertDialog dialog = new AlertDialog.Builder(
                getThisActivity()).create();
        wxShareDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        final View view = View.inflate(getThisActivity(), R.layout.dialog_share_menu, null);
        final DiaShareViewHolder holder = new DiaShareViewHolder(view);

        String miss = "分享领<font color=\"#ff8800\">" + shareCouponData.getShare_coupon_info().getCoupon_sum_money()
                + "</font>元大礼包!";
        holder.tvShareTitle.setText(Html.fromHtml(miss));
        holder.tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare(Wechat.NAME);
            }
        });
        holder.tvWxMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare(WechatMoments.NAME);
            }
        });
        holder.llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        window.setContentView(view);
    }

    /**
     * 获取分享券
     */
    private void getShareCoupon() {
        // Claims the share coupon identified by cc_id, with the uid only for a logged-in user; the
        // reply arrives as code 202.
        HashMap<String, String> params = new HashMap<String, String>();
        if (isUserLogin()) {
            params.put("uid", getCurrentUID());
        }
        params.put("aid", aid);
        params.put("cc_id", shareCouponData.getShare_coupon_info().getCc_id());
        apiPost(FMBConstant.API_USER_SHARE_COUPON, params, mainHandler, 202);
    }

    /**
     * 获取分享券领取回调
     */
    private void afterGetShareCoupon(Message msg) {
        // A "success" status reopens the share-coupon dialog in its received state; errors are
        // ignored.
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jsonString, JSONObject json) {
                String status = json.getString("status");
                if ("success".equals(status)) {
                    shareGetCouponDialog(true);
                }
            }

            @Override
            public void handle_error(JSONObject json) {
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * 分享
     */
    private void showShare(String plant) {
        // A blank sub-title falls back to the title; a null platform leaves the platform choice to
        // the share dialog. A completed share closes the share menu and claims the share coupon.
        String title = info.getString("title");
        subtitle = info.getString("sub_title");
        if (StringUtil.isblank(subtitle)) {
            subtitle = title;
        }
        String ShareUrl = info.getString("share_url");
        String imageurl = info.getString("banner");
        OnekeyShare oks = new OnekeyShare();
        // 指定分享平台
        if (plant != null) {
            oks.setPlatform(plant);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(ShareUrl);
        oks.setText(subtitle);
        oks.setImageUrl(imageurl);
        oks.setUrl(ShareUrl);
        oks.setComment("来看看吧 :)");
        oks.setSite(getThisActivity().getString(R.string.app_name));
        oks.setSiteUrl(ShareUrl);
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Log.d("testSahre", "错误");
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Log.d("testSahre", "完成");
                if (wxShareDialog != null) {
                    wxShareDialog.dismiss();
                }
                getShareCoupon();

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Log.d("testSahre", "取消");
            }
        });
        // 启动分享GUI
        oks.show(this);

    }

    @Override
    protected void beforeShareGo() {
    }

    /**
     * Row views of the recommendation grid; the adapter keeps it as the row's tag.
     */
    static class ViewHolder {
        public ImageView iv_activity_pic;
        public TextView tv_h1;
        public TextView tv_price;
        public TextView tv_unit;
    }

    /**
     * The adapter exposes its list directly, and onItemClick reads data from it, since getItem
     * returns null.
     */
    class RecommendGVAdapter extends BaseAdapter {

        public List<GroupBuyList> data = new ArrayList<GroupBuyList>();

        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {

            final ViewHolder holder;
            View v = convertView;
            if (null == convertView) {
                v = View.inflate(getApplicationContext(), R.layout.item_activity_detail_recommend, null);
                holder = new ViewHolder();
                v.setTag(holder);
                holder.iv_activity_pic = (ImageView) v.findViewById(R.id.iv_activity_pic);

                holder.tv_h1 = (TextView) v.findViewById(R.id.tv_h1);
                holder.tv_price = (TextView) v.findViewById(R.id.tv_price);
                holder.tv_unit = (TextView) v.findViewById(R.id.tv_unit);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.tv_h1.setText(data.get(position).getAid_name());
            holder.tv_price.setText("￥" + StringUtil.cleanMoney(data.get(position).getMin_goods_price()));
            loadImage(data.get(position).getAid_banner(), holder.iv_activity_pic, options);

            // The unit label is set only when the item has one; a recycled row otherwise keeps the
            // previous row's unit text.
            if (StringUtil.isnotblank(data.get(position).getSell_min_price_unit()))
                holder.tv_unit.setText("起" + data.get(position).getSell_min_price_unit());
            return v;
        }
    }

    /**
     * Dispatches replies by message code to the after_ methods of the activity, dropping the
     * message when the weak reference has been cleared. Codes 188 and 189 carry a ViewAndTime for
     * the first and second group slot: the text "end" stops that slot's timer and requests a
     * replacement group (190 or 191), other values are shown as the remaining time.
     */
    private class MyHandler extends Handler {
        private final WeakReference<GroupbuyDetailActivity> holder;

        public MyHandler(GroupbuyDetailActivity activity) {
            this.holder = new WeakReference<GroupbuyDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GroupbuyDetailActivity activity = holder.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case 100:
                    activity.after_reqTicketidDetailinfo(msg);
                    break;
                case 101:
                    activity.after_favActivity(msg);
                    break;
                case 102:
                    activity.after_get_activity_coupon(msg);
                    break;
                case 103:
                    activity.after_distribute_coupon(msg);
                    break;
                case 104:

                    activity.afterCreditsSignup(msg);
                    break;
                case 105:
                    activity.afterChangePartner(msg);
                    break;
                case 106:
                    activity.afterGetPartnerTickets(msg);
                    break;
                case 201:
                    activity.after_dosignUp(msg);
                    break;
                case 188:
                    ViewAndTime firstViewAndTime = (ViewAndTime) msg.obj;
                    if (firstViewAndTime.time.equals("end")) {
                        activity.stopTimer(FIRST_TIMER_INDEX);
                        isFirstCountDownCounting = false;
                        setViewWhenCountDownEnd(aid, "2", 190);
                    } else {
                        firstViewAndTime.tv.setText(getString(R.string.txt436) + firstViewAndTime.time);
                    }
                    break;
                case 189:
                    ViewAndTime secondViewAndTime = (ViewAndTime) msg.obj;

                    if (secondViewAndTime.time.equals("end")) {
                        activity.stopTimer(SECOND_TIMER_INDEX);
                        isSecondCountDownCounting = false;
                        setViewWhenCountDownEnd(aid, "2", 191);
                    } else {
                        secondViewAndTime.tv.setText(getString(R.string.txt436) + secondViewAndTime.time);
                    }

                    break;
                case 190:
                    after_countDownAndUpdate(190, msg);
                    break;
                case 191:
                    after_countDownAndUpdate(191, msg);
                    break;
                case 202:
                    activity.afterGetShareCoupon(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ButterKnife binds the share-menu dialog views from the inflated layout.
     */
    class DiaShareViewHolder {
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.tv_wx)
        TextView tvWx;
        @BindView(R.id.tv_wx_moment)
        TextView tvWxMoment;
        @BindView(R.id.ll_close)
        LinearLayout llClose;
        @BindView(R.id.tv_share_title)
        TextView tvShareTitle;

        DiaShareViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ButterKnife binds the share-coupon dialog views; the same layout serves both its share and
     * received states.
     */
    class DiaShareCouponViewHolder {
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.ll_close)
        LinearLayout llClose;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_msg1)
        TextView tvMsg1;
        @BindView(R.id.tv_limit)
        TextView tvLimit;
        @BindView(R.id.tv_msg2)
        TextView tvMsg2;
        @BindView(R.id.ll_buttons)
        LinearLayout llButtons;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.tv_view)
        TextView tvView;

        DiaShareCouponViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Lists the activity's shops; each row opens shop details through its holder tag, and the map
     * icon carries the shop id as tag for the map. The map icon and its divider are kept invisible
     * for a shop without coordinates, and a blank address is replaced by a default text.
     */
    class LvShopListAdapter extends BaseAdapter {

        public List<ShopInfo> adapterlist = new ArrayList<>();

        @Override
        public int getCount() {
            return adapterlist.size();
        }

        @Override
        public Object getItem(int i) {
            return adapterlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            LvShopListViewHolder holder;
            View v = convertView;
            if (null == convertView) {
                v = View.inflate(getThisActivity(), R.layout.item_activity_detail_shoplist, null);
                holder = new LvShopListViewHolder();
                v.setTag(holder);
                holder.tv_address = (TextView) v.findViewById(R.id.tv_address);
                holder.tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
                holder.iv_map_mark = (ImageView) v.findViewById(R.id.iv_map_mark);
                holder.splitView = v.findViewById(R.id.split);
            } else {
                holder = (LvShopListViewHolder) v.getTag();
            }

            ShopInfo shopInfo = adapterlist.get(i);
            holder.sid = shopInfo.getShop_id();
            v.setOnClickListener(GroupbuyDetailActivity.this);

            String address = StringUtil.isblank(shopInfo.getShop_address()) ? getString(R.string.txt1321) : shopInfo.getShop_address();
            holder.tv_address.setText(address);
            holder.tv_shop_name.setText(shopInfo.getShop_name());
            holder.iv_map_mark.setTag(shopInfo.getShop_id());
            holder.iv_map_mark.setOnClickListener(GroupbuyDetailActivity.this);
            if (StringUtil.isblank(shopInfo.getShop_coordinate())) {
                holder.iv_map_mark.setVisibility(View.INVISIBLE);
                holder.splitView.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_map_mark.setVisibility(View.VISIBLE);
                holder.splitView.setVisibility(View.VISIBLE);
            }
            return v;
        }
    }
}
