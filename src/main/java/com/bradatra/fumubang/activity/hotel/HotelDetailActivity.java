/*
 * Shows one hotel product and drives its purchase flow. onCreate checks the intent's aid and
 * starts the detail request (what 100) through apiPost. MyHandler routes each reply by its what
 * code (100, 101, 102, 103, 121, 131) to an after-method that fills views or opens the next
 * screen. afterLoadData fills the page and keeps hotelInfo, info and jsonObject, which nearly
 * every click handler reads later, so those handlers assume the first load succeeded. Buying needs
 * a logged-in user and a ticket: when login is missing, the pending step is stored in fields
 * (loginHotel, tid, tempStatus, isGoupBuying) and onActivityResult replays it by request code. The
 * two CountDownTimers drive the sale countdown and the finance-assistant countdown, and onDestroy
 * cancels both.
 */
package com.bradatra.fumubang.activity.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.vodplayerview.widget.FmbAliyunVodPlayerView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.ActivityAsklistActivity;
import com.bradatra.fumubang.activity.GetCouponInfoAdapter;
import com.bradatra.fumubang.activity.GetCouponInfoAdapterHolder;
import com.bradatra.fumubang.activity.LiveShowActivity;
import com.bradatra.fumubang.activity.MerchantsDetailActivity;
import com.bradatra.fumubang.activity.MyAppointmentActivity;
import com.bradatra.fumubang.activity.TeamCustomMadeActivity;
import com.bradatra.fumubang.activity.UserShareListActivity;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.NetImgHolderView;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.activity.coupon.domain.LineTicket;
import com.bradatra.fumubang.activity.eventbus_domain.RegistrationSourceDataEvent;
import com.bradatra.fumubang.activity.fragment.BrowseFragment;
import com.bradatra.fumubang.activity.hotel.domain.HotTuan;
import com.bradatra.fumubang.activity.hotel.domain.Hotel;
import com.bradatra.fumubang.activity.hotel.domain.HotelInfo;
import com.bradatra.fumubang.activity.hotel.domain.HotelTicketInfo;
import com.bradatra.fumubang.activity.hotel.domain.Ticket;
import com.bradatra.fumubang.databinding.IncludeFinanceAssistantBinding;
import com.bradatra.fumubang.domain.ActivityConpon;
import com.bradatra.fumubang.domain.DetailCouponData;
import com.bradatra.fumubang.domain.GetShareCouponResult;
import com.bradatra.fumubang.domain.HotelPackageByDate;
import com.bradatra.fumubang.domain.MediaUrl;
import com.bradatra.fumubang.domain.MyConsumer;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.RecommendContent;
import com.bradatra.fumubang.domain.RecommendScenics;
import com.bradatra.fumubang.domain.ResultCallback;
import com.bradatra.fumubang.domain.ShareCouponData;
import com.bradatra.fumubang.domain.ShopInfo;
import com.bradatra.fumubang.domain.parameter.StayPar;
import com.bradatra.fumubang.mediaperview.MediaPreviewActivity;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.selfview.ExpandableHeightGridView;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.selfview.ExpandableView;
import com.bradatra.fumubang.selfview.MyRelativeLayout;
import com.bradatra.fumubang.selfview.RollViewPager;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DataUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.StatisticsHelper;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.bradatra.fumubang.widget.WebViewController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 住宿详情页
 */
public class HotelDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Both fields hold the most recently shown dialog of this page. closeDialog and the cancel
     * buttons dismiss only that one.
     */
    private Dialog call_dialog;
    /**
     * Three methods create this dialog, showCouponWin, group_buy_dialog and popChangeHeadImage,
     * each replacing the reference. The coupon, group-buy and cancel handlers that call dismiss
     * therefore act on whichever of them was created last.
     */
    private Dialog dialog;

    private TextView tv_hotel_title, tv_hotel_sub_title, textView_pro_price, tv_cost_price, textview_pro_soldcount, textview_pro_soldcount_tip, tv_product_number, tv_app_vip, tv_special;
    TextView tv_want_count;
    private TextView tv_date, tv_no_date;
    ExpandableHeightGridView gv;
    RecommendGVAdapter recommendGVAdapter;
    /**
     * Half of the screen width after 40dp of side margins; initView uses it to size the
     * recommendation grid's height.
     */
    private int gridpicwidth_px;
    ExpandableListView lv_shoplist;
    private TextView tv_fav;
    TextView tv_text_details_more;
    TextView tv_activity_detail;
    private View split_detail_show;
    private ImageView iv_addres_arrow, iv_other_arrow;
    /**
     * Made visible by initviewUseData only when the notice has a non-zero notice_type, which means
     * the notice row is clickable.
     */
    public ImageView iv_notice_arrow;

    private ImageButton ib_customer;
    private RelativeLayout rl_choose_date;

    /**
     * Room-detail dialog built by showDialog; its root tap handler and close icon both stop the
     * image pager and dismiss it.
     */
    private AlertDialog dlg;

    /**
     * Parameters of the detail request, created by initData holding only aid. loadData adds uid,
     * elder, code, city_id and cpssrc on every call. Because the same map is reused, a reload
     * after login overwrites the earlier values of these keys rather than duplicating them.
     */
    private HashMap<String, String> data;

    /**
     * Text for the customer-service path, built in onClick as the product title, the H5 detail URL
     * prefix, the aid and ".html".
     */
    private String msg;

    private LinearLayout ll_loading_package_data;

    ScrollView sv;
    private RelativeLayout rl_buy_ask;
    private TextView tv_msg;
    private TextView tv_faq;
    private TextView tv_purchase;
    private RelativeLayout rl_faq;
    private RelativeLayout rl_reserve_info;
    private TextView tv_recommend;
    private View splitRecommendView;

    private RelativeLayout rl_team_custom_made;
    private LinearLayout ll_other;
    private TextView tv_other;
    private ImageView iv_faq_arrow;
    private ImageView iv_shop_arrow;
    private ImageView iv_purchases_arrow;

    View dialogView;

    /**
     * Parsed detail domain from the what-100 reply; stays null until afterLoadData runs, and most
     * click handlers dereference it directly.
     */
    HotelInfo hotelInfo;
    /**
     * Ticket data parsed in after_loadTicketInfo and handed to the date chooser as an extra.
     */
    HotelTicketInfo hotelTicketInfo;
    /**
     * First shop's name, set by initLVShopList; stays empty when the reply has no shops, and is
     * passed on as hotel_name to the order and date screens.
     */
    private String hotelName = "";
    /**
     * Passed to ActivityAsklistActivity as aidTitle; read once from RootApp resources when the
     * field is initialised.
     */
    private String aidTitle = RootApp.getRootApp().getString(R.string.txt2105);
    NetImgHolderView netImgHolderView;
    LinearLayout ll_text_details;
    private RelativeLayout rl_purchases;
    /**
     * Starts true and is cleared when purchase notes, FAQ or a shop list is shown; if none of them
     * are, initviewUseData hides the split_last divider at its end.
     */
    private boolean isHide = true;
    DisplayImageOptions options1 = createImageLoadOption(R.drawable.ic_comment_loadding);
    DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading_activity_detail);
    /**
     * Every apiPost on this page passes this handler plus a what code, and MyHandler dispatches
     * the replies on the main thread.
     */
    Handler mainHandler = new MyHandler(this);
    /**
     * Partner status saved when chooseDateByTid has to send the user to login first;
     * onActivityResult replays the lookup with it for request 128.
     */
    public String tempStatus = "";
    public TextView tv_all_share;// 查看全部图文对话
    public RelativeLayout rl_share;// 商品图文对话
    public LinearLayout ll_loading;// 加载图片等待层
    private LinearLayout ll_notice;
    private TextView notice;
    RelativeLayout rl_tell, pb_html_load;
    TextView hotel_phone;
    RelativeLayout rl_address;
    TextView address;
    private RelativeLayout rl_live_show;
    LinearLayout ll_shopinfo;
    LinearLayout ll_app_vipactivity;
    private LinearLayout ll_aidtype2;
    private LinearLayout ll_get_free_coupon;
    private LinearLayout ll_free_coupon;
    private View devide_ll_get_free_coupon;
    private View split;
    private Button btn_reserve;

    // 获取活动优惠券
    GetCouponInfoAdapter getCouponInfoAdapter;

    /**
     * Old image pager, looked up in initView and given a 220 height by configPicHeight; onPause
     * and onResume stop and restart its scrolling, and onDestroy stops it.
     */
    private RollViewPager rvp;
    private LinearLayout ll_dots;
    private TextView partner_top_tips;
    private TextView setup1;
    private TextView setup2;
    private TextView setup3;
    private LinearLayout ll_partner;
    private JSONArray coupon_type;
    private View split_choose;
    private View split_choose_data1;
    private View split_choose_data2;
    private View split_faq;
    RelativeLayout rl_activity_details;
    private TextView textView_headbartitle;
    private ImageView imageView_headback;
    private ImageButton button_headbar_right;
    /**
     * Value returned by showLoadingBar(). It is switched off for the favourite and package-by-date
     * requests so they run without the shared loading bar, and turned back on in their finaldo and
     * in restoreAfterRequestError.
     */
    private boolean showLoadingBar = true;

    int webViewHeight = -1;
    private boolean isFistLoad = true;
    /**
     * Flipped on each successful finish of the detail WebView load, unless loadError ran just
     * before it.
     */
    private boolean isLoadActivityMore;
    ViewStub vs_activity_detail_html;
    ViewStub vs_activity_detatil_text;
    FrameLayout fl_webview;
    /**
     * Set by loadError and cleared by the next loadFinsh, so a finish that follows an error does
     * not flip isLoadActivityMore.
     */
    private boolean isLoadHtmlError;
    BrowseFragment browseFragment;
    /**
     * The image-text URL with show_all=1 and the API version; together with sub_detail_url it is
     * one of the two URLs the WebView may load in place.
     */
    private String full_detail_url;
    /**
     * Same URL with show_all=0; see the loading listener in initviewUseData for how both are
     * matched.
     */
    private String sub_detail_url;
    private LinearLayout old_activity_detail;
    private TextView tv_activity_more;
    private View fl_float;
    /**
     * The "info" object of the detail reply, kept for address, visa, share, discount, float and ad
     * widgets that read raw keys.
     */
    JSONObject info;
    /**
     * Reassigned several times in afterLoadData and left pointing at the same "info" object;
     * erlder and line_ticket are read from it later.
     */
    private JSONObject jsonObject;
    LinearLayout ll_discounts;
    private View split_activity_detail;
    /**
     * Pass-card code from the intent extras. It is sent with the detail, package-by-date and
     * reserve requests, and bookingCheck refuses to reserve while it is blank.
     */
    private String code;
    /**
     * Product id from the intent; when it is blank initData returns false and onCreate stops
     * before any request.
     */
    private String aid;
    /**
     * Raw customer_service value from the top of the detail reply, passed as-is to
     * UIUtil.customerList when tv_call is tapped.
     */
    private String customer_service;
    private boolean isLoadErrorRun;
    IncludeFinanceAssistantBinding includeFinanceAssistantBinding;
    @BindView(R.id.ll_show_rule)
    LinearLayout llShowRule;
    private ViewStub vs_purchase;
    private ViewStub vs_faq;
    private LinearLayout ll_package;
    /**
     * Set true by the group-buy choice in group_buy_dialog. goToHotelConfirmOrder and
     * after_loadTicketInfo reset it to false once they have used it, and a failed login for
     * request 118 also clears it.
     */
    private boolean isGoupBuying = false;
    /**
     * Discount of the group-buy ticket picked last, forwarded as save_money when the date chooser
     * opens for a group purchase.
     */
    String currentSaveMoney;
    /**
     * Share-coupon offer from the detail reply; shareGetCouponDialog and onResume read its
     * share_coupon_info.
     */
    ShareCouponData shareCouponData = null;
    AlertDialog shareGetCouPonDialog;
    /**
     * Set after the user shares from the share-coupon dialog. The next onResume sees it, clears it
     * and claims the coupon once.
     */
    public boolean isStartShare;
    /**
     * Set by the finance assistant's onOperate callback so that onResume fetches the assistant
     * data again.
     */
    public boolean needRefreshFinanceAssistant = false;
    /**
     * Coordinate text split on a comma by initAddress into lat and lnt; the all-zero coordinate
     * text is treated as having no location.
     */
    String show_map_coordinate;
    String show_map_address;
    String show_map_name;
    View ll_to_top;
    LinearLayout ll_scenery_list;
    LinearLayout ll_scenery_spot;
    private LayoutInflater inflater;
    /**
     * Starts from the intent's elderly extra and can be switched on by adaptElderly; it decides
     * whether rows built later get the larger fonts.
     */
    boolean isElderly;
    /**
     * Whether the user has this product in favourites. initFav sets it from is_like,
     * after_favActivity flips it after a successful toggle, and changeFavView draws it.
     */
    private boolean is_collect = false;
    /**
     * Ticket id of the room being bought, saved before a ticket lookup or a login round trip so
     * request 128 can replay it.
     */
    String tid;
    /**
     * Date picked in the date chooser (result 521). When it is non-blank, buy and reserve taps go
     * straight to order confirmation instead of asking the server for the ticket's dates;
     * afterLoadPackageDate clears it when the server answers with the default list.
     */
    String selectDate;
    /**
     * Records whether the last ticket lookup was for a reservation, so after_loadTicketInfo adds
     * is_reserve, code and booking_tips.
     */
    boolean isClickReserveHotel;
    /**
     * Room the user tried to buy before logging in; request 118 replays goToHotelConfirmOrder with
     * it and then clears it.
     */
    private Hotel loginHotel = null;

    ImageView float_btn;
    ImageView iv_ad;
    /**
     * Player handed over by the banner holder when a video page is bound; stopPlayer pauses it.
     */
    FmbAliyunVodPlayerView fmbAliyunVodPlayerView;
    FrameLayout fl_hotel_discount_card_tip;
    TextView tv_title1;
    TextView tv_title2;
    TextView tv_buy;
    TextView tv_call;
    /**
     * Banner that replaced rvp for the top images and video; it is filled by initViewPager from
     * newBanner.
     */
    private ConvenientBanner convenientBanner;

    /**
     * 轮播图优化
     */
    ArrayList<NewActivityDetail.DataBean.MediaUrlBean> newBanner = new ArrayList<>();

    /**
     * Finance-assistant countdown; a new one cancels the previous one, and onDestroy cancels it.
     */
    CountDownTimer moneySaverTimer;
    /**
     * Countdown to the start of sale; setReminder cancels any earlier one before deciding whether
     * to start a new one.
     */
    CountDownTimer timer;
    /**
     * Reminder kind sent to setReminder, either sale_start_note or goods_up_note, chosen by the
     * branch setReminder takes.
     */
    String con;
    /**
     * Reminder action sent to the server: "1" when no reminder is set and a tap should set one,
     * "2" when a tap should cancel it. A successful call flips it.
     */
    String rtype;

    /**
     * Opens this page with aid, code and res_order_sn extras; onCreate refuses to load when aid is
     * blank.
     */
    public static void start(String aid, String code, Context context, String res_order_sn) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        intent.putExtra("aid", aid);
        intent.putExtra("code", code);
        intent.putExtra("res_order_sn", res_order_sn);
        context.startActivity(intent);
    }

    /**
     * Order matters here: the layout and ButterKnife binding must come first so the head views and
     * llShowRule exist. initData must pass before getPar, CPS tagging and the first request, and
     * loadData's reply continues the setup in afterLoadData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        ButterKnife.bind(this);
        initHeadView();

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initHeadListener();
        // Read before the request so loadData can ask for elder data with elder=1.
        isElderly = getIntent().getExtras().getBoolean("elderly", false);
        if (initData() == false)
            return;
        getPar();
        // Tags the intent with a CPS value built from the aid; later order intents copy the CPS
        // extras from it.
        CPSUtils.putCPSParToIntent(getIntent(), CPSUtils.getCPSTypeActAid(aid));
        UmEventHelper.umCountEvent("act_visit", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
        loadData();

    }

    /**
     * 适配老年模式活动
     * @param isElderly
     */
    private void adaptElderly(boolean isElderly) {
        // The aid is removed from ElderlyFontSizeConfig first and added back only when elderly
        // mode is on, so the config matches the latest reply. Only then are the page's larger
        // fonts applied.
        this.isElderly = isElderly;
        ElderlyFontSizeConfig.removeElderlyAid(aid);
        if(isElderly) {
            ElderlyFontSizeConfig.addElderlyAid(aid);
            ElderlyFontSizeConfig.adaptElderlyFontSizes(Arrays.asList(tv_hotel_title,
                    tv_hotel_sub_title,
                    address,
                    (TextView) findViewById(R.id.tv_weekend_rec_title),
                    textView_pro_price,
                    tv_cost_price,
                    (TextView) findViewById(R.id.tv_rmb_tip),
                    (TextView) findViewById(R.id.tv_purchases_tip)));
        }
    }

    private void getPar() {
        // Reads aid and code again from the extras; code may be null, and loadData and
        // bookingCheck test it for blank before use.
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            aid = bundle.getString("aid");
            code = bundle.getString("code");
        }
    }

    private void initHeadListener() {
        // The header clicks go through the activity's own onClick switch like the other views.
        imageView_headback.setOnClickListener(this);
        button_headbar_right.setOnClickListener(this);
    }

    private void initHeadView() {
        // The share button is looked up on the activity rather than inside the headbar view.
        View view = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) view.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) view.findViewById(R.id.imageView_headback);
        button_headbar_right = (ImageButton) findViewById(R.id.button_headbar_right);
        textView_headbartitle.setText(getString(R.string.txt446));
    }

    private void loadData() {
        // Adds the user's parameters to the reused map and posts what 100. The parser turns the
        // reply into a HotelInfo, which afterLoadData reads as the business domain. It runs on
        // first load and again after login (requests 103 and 130) and when the sale countdown
        // ends.
        if (isUserLogin()) {
            data.put("uid", getCurrentUID());
        }
        if (isElderly) {
            data.put("elder", "1");
        }
        // Only sent when present, so a plain product page makes no reservation-specific request.
        if(StringUtil.isnotblank(code))
        data.put("code", code);
        data.put("city_id", queryCityID() + "");
        if (StringUtil.isnotblank(CPSUtils.getCPSPar(getIntent()))) {
            data.put("cpssrc", CPSUtils.getCPSPar(getIntent()));
        }
        apiPost(FMBConstant.API_HOTEL_GET_LIST_INFO, data, mainHandler, 100, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String jsonString) {
                return JSON.parseObject(jsonString, HotelInfo.class);
            }
        });
    }

    /**
     * Handles the what-100 reply. The domain variant stores the parsed HotelInfo, re-reads the raw
     * JSON for customer_service and coupon_type at top level, keeps its info object, then builds
     * and wires the page.
     */
    public void afterLoadData(final Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String data, JSONObject jo) {
                jsonObject = jo;
                jsonObject = jsonObject.getJSONObject("info");
            }

            @Override
            public void doBusinessjobUseDomain(ApiRes apiRes) {

                getThisActivity().getLoadingView()
                        .setBackgroundColor(getResources().getColor(R.color.backmask));
                hotelInfo = (HotelInfo) apiRes.getBusinessDomain();
                // Re-parsed from the raw content because customer_service and coupon_type sit at
                // the top of the reply, beside info.
                jsonObject = JSON.parseObject(apiRes.getContent());
                if (jsonObject.containsKey("customer_service")) {
                    customer_service = jsonObject.getString("customer_service");
                }
                coupon_type = jsonObject.getJSONArray("coupon_type");
                jsonObject = jsonObject.getJSONObject("info");
                info = jsonObject;
                // initView must run before the data step because it looks up every view.
                // initAddress runs after initviewUseData, so its show_map_address text and
                // coordinates replace the first shop's address and coordinates set there.
                initView();
                // 加载数据
                initviewUseData();
                initAddress(info);
                // 监听
                initListener();
                // The key is spelled erlder in the reply; "1" switches on elderly fonts even when
                // the intent did not ask for them.
                if ("1".equals(jsonObject.getString("erlder"))) {
                    adaptElderly(true);
                }
                UIHelper.initVisa(info.getString("has_visa"), info.getString("visa_intro_url"),
                        findViewById(R.id.rl_visa), getThisActivity());
                if (info.containsKey("share_info")) {
                    // share_choice_total is parsed as an int when present and defaults to 0.
                    int shareCount = info.containsKey("share_choice_total") ?
                            Integer.parseInt(info.getString("share_choice_total")) : 0;
                    String shareInfo = info.getJSONArray("share_info").toJSONString();
                    View view = findViewById(R.id.content);
                    UIHelper.initShare(shareInfo, view, getThisActivity(), options1, aid, shareCount);
                } else {
                    findViewById(R.id.llshare).setVisibility(View.GONE);
                }
                UmEventHelper.umCountEventHotelActivityDetailAppear(aid, getThisActivity());
                loadScenery(hotelInfo.getInfo().getRecommend_scenics());
                //金融助手
                initializeFinanceAssistant();

                // The share-coupon dialog opens on load only when an offer exists and its
                // distribute_status is 0; shareGetCouponDialog checks the same conditions again.
                shareCouponData = hotelInfo.getShare_coupon();
                if(shareCouponData != null)
                    if (shareCouponData.getDistribute_status() == 0)
                        shareGetCouponDialog(false);

                initPlatformSubsidy(hotelInfo);
            }

            public void finaldo() {
                super.finaldo();
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * 爆款推荐
     * @param scenics
     */
    private void loadScenery(RecommendScenics scenics) {
        UIHelper.loadScenery(scenics, ll_scenery_list, ll_scenery_spot, inflater, getThisActivity());
    }

    /**
     * 地址
     * @param info
     */
    private void initAddress(JSONObject info) {
        // Splits the coordinate on a comma; for example "31.2,121.4" gives lat "31.2" and lnt
        // "121.4". A value without a comma leaves lat and lnt as set by initviewUseData. The
        // address row is shown when the address is non-blank, even if the shop step hid it, and
        // the arrow appears only for a usable coordinate.
        show_map_address = info.getString("show_map_address");
        show_map_name = info.getString("show_map_name");
        show_map_coordinate = info.getString("show_map_coordinate");
        if (StringUtil.isnotblank(show_map_coordinate)) {
            String sp[] = show_map_coordinate.split(",");
            if (sp.length > 1) {
                lat = sp[0];
                lnt = sp[1];
            }
        }
        if (StringUtil.isnotblank(show_map_address)) {
            rl_address.setVisibility(View.VISIBLE);
        }
        address.setText(show_map_address);
        if (StringUtil.isnotblank(info.getString("show_map_coordinate")) && !"0.000000,0.000000".equals(info.getString("show_map_coordinate"))) {
            iv_addres_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_addres_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * 导航 单击地址触发事件
     */
    private void onClickAddress() {
        // Does nothing without a usable coordinate. Otherwise it parses lat and lnt and passes
        // longitude then latitude to HotelMapActivity.openMobileMap; text that does not parse is
        // ignored silently.
        if (StringUtil.isblank(info.getString("show_map_coordinate")))
            return;
        if ("0.000000,0.000000".equals(info.getString("show_map_coordinate")))
            return;
        if (StringUtil.isnotblank(lat) && StringUtil.isnotblank(lnt)) {
            Double r1;
            Double r2;
            try {
                r1 = Double.parseDouble(lat);
                r2 = Double.parseDouble(lnt);
                HotelMapActivity.openMobileMap(getThisActivity(), r2, r1, show_map_address);
            } catch (Exception e) {
                return;
            }
        }
    }

    String lat;
    String lnt;
    List<ShopInfo> shops;
    String shopName;

    /**
     * 填充数据
     */
    private void initviewUseData() {

        // Fills the page from hotelInfo in one pass. It covers notice, banner, shop contact, price
        // block, purchase notes, sold-out state, reminder bar, package list, recommendations,
        // favourite, detail content, FAQ, labels, coupons, partner tips, card tip and the shared
        // widgets. Each section hides its views when its data is blank, and at the end the
        // scroll-to-top button is wired.
        tv_product_number.setText(getString(R.string.txt2111) + hotelInfo.getInfo().getAid());
        if (StringUtil.isnotblank(hotelInfo.getInfo().getActivity_notice())) {
            ll_notice.setVisibility(View.VISIBLE);
            notice.setText(hotelInfo.getInfo().getActivity_notice());
            final String noticeType = hotelInfo.getInfo().getNotice_type();
            // Only non-zero notice types make the notice row clickable. Type "1" opens notice_url
            // with from=android in the browser, type "3" opens another product detail, and any
            // other type only records the analytics event.
            if (StringUtil.isnotblank(noticeType) && !"0".equals(noticeType)) {

                iv_notice_arrow.setVisibility(View.VISIBLE);
                ll_notice.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        UmEventHelper.umCountEvent("act_notice", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
                        if ("1".equals(noticeType)) {
                            String url = hotelInfo.getInfo()
                                    .getNotice_url() + "&from=android";
                            UIHelper.goToBrowse(getThisActivity(), hotelInfo.getInfo()
                                    .getNotice_topic_title(), url, true, true, true, url, "act_notice");
                        } else if ("3".equals(noticeType)) {
                            String activityType = hotelInfo.getInfo().getNotice_activity_type();
                            UIHelper.goToActivityDetail(hotelInfo.getInfo()
                                            .getNotice_activity_id(), activityType,
                                    getThisActivity(), "act_notice");
                        }
                    }
                });
            } else {
                iv_notice_arrow.setVisibility(View.GONE);
            }
        } else {
            ll_notice.setVisibility(View.GONE);
        }

        //循环轮播图
        initViewPager(hotelInfo.getInfo().getBanner());
        //直播封面图
        String liveShowImg = hotelInfo.getLive_show_img();
        ImageView ivLiveShow = (ImageView) findViewById(R.id.iv_live_show_img);
        if (StringUtil.isnotblank(liveShowImg)) {
            ivLiveShow.setVisibility(View.VISIBLE);
            loadImage(liveShowImg, ivLiveShow, options);
        } else ivLiveShow.setVisibility(View.GONE);
        // The first shop supplies the phone, address, name and coordinate. Without a shop list the
        // phone and address rows are hidden, though initAddress can show the address row again.
        if (hotelInfo.getShop_info() != null && hotelInfo.getShop_info().size() > 0) {
            String tell = hotelInfo.getShop_info().get(0).getShop_contact();
            address.setText(hotelInfo.getShop_info().get(0).getShop_address());
            shopName = hotelInfo.getShop_info().get(0).getShop_name();
            hotel_phone.setText(tell);
            if (StringUtil.isblank(tell)) {
                rl_tell.setVisibility(View.GONE);
            }
            String shopCoordinate = hotelInfo.getShop_info().get(0).getShop_coordinate();
            if (StringUtil.isnotblank(shopCoordinate)) {
                String sp[] = shopCoordinate.split(",");
                if (sp.length > 1) {
                    lat = sp[0];
                    lnt = sp[1];
                }
            }
        } else {
            rl_tell.setVisibility(View.GONE);
            rl_address.setVisibility(View.GONE);
        }

        tv_hotel_title.setText(hotelInfo.getInfo().getTitle());

        tv_hotel_sub_title.setText(hotelInfo.getInfo().getSub_title());
        // 普通活动购买需要显示
        if (hotelInfo.getInfo().getIs_sell_apply_show() != null && hotelInfo.getInfo().getIs_sell_apply_show().equals("1")) {
            if ("0".equals(hotelInfo.getInfo().getShow_price())) {
                ll_aidtype2.setVisibility(View.GONE);
            }

            // For a subsidised product the subsidy price replaces min_goods_price in the domain,
            // so later readers of that field also see it.
            if (hotelInfo.isIs_subvention()) {
                hotelInfo.getInfo().setMin_goods_price(hotelInfo.getInfo().getSubvention_price());
            }
            textView_pro_price.setText(StringUtil.cleanMoney(hotelInfo.getInfo().getMin_goods_price()));
            tv_cost_price.setText("\uffe5" + StringUtil.cleanMoney(hotelInfo.getInfo().getMin_market_price()));
            tv_cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            try {
                // When sale and market prices parse to the same amount, the struck-through price
                // and its divider are hidden; a parse failure leaves them shown.
                if (StringUtil.safeParseMoneyFloat(hotelInfo.getInfo().getMin_goods_price()) == StringUtil
                        .safeParseMoneyFloat(hotelInfo.getInfo().getMin_market_price())) {
                    tv_cost_price.setVisibility(View.GONE);
                    split.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            if (StringUtil.isblank(hotelInfo.getInfo().getMin_market_price())) {
                tv_cost_price.setVisibility(View.GONE);
                split.setVisibility(View.GONE);
            }
            textview_pro_soldcount.setText(hotelInfo.getInfo().getSell_num());
            // A sold count of "0" hides both count views but keeps their space (INVISIBLE).
            if ("0".equals(hotelInfo.getInfo().getSell_num())) {
                textview_pro_soldcount_tip.setVisibility(View.INVISIBLE);
                textview_pro_soldcount.setVisibility(View.INVISIBLE);
            }

            if (StringUtil.isnotblank(hotelInfo.getWantedNumStr())) {
                tv_want_count.setText(hotelInfo.getWantedNumStr());
                tv_want_count.setVisibility(View.VISIBLE);
            } else {
                tv_want_count.setVisibility(View.GONE);
            }
            // All three labels are hidden first and then shown by the VIP and special flags. The
            // official-label step further down recomputes the container from their visibility.
            ll_app_vipactivity.setVisibility(View.GONE);
            tv_app_vip.setVisibility(View.GONE);
            tv_special.setVisibility(View.GONE);
            if (hotelInfo.isAppVip()) {
                ll_app_vipactivity.setVisibility(View.VISIBLE);
                tv_app_vip.setVisibility(View.VISIBLE);
            }
            if (hotelInfo.isAppSpecial()) {
                ll_app_vipactivity.setVisibility(View.VISIBLE);
                tv_special.setVisibility(View.VISIBLE);
                tv_special.setText(getString(R.string.txt1247) + StringUtil.cleanMoney(hotelInfo.getApp_sub_money()) + getString(R.string.txt1550));
            }
        } else {
            ll_aidtype2.setVisibility(View.GONE);
            ll_app_vipactivity.setVisibility(View.GONE);
            tv_app_vip.setVisibility(View.GONE);
            tv_special.setVisibility(View.GONE);
        }


        // A ViewStub can be inflated only once, so the inflated view is kept in tv_purchase and
        // the null check stops a second inflate on reload.
        if (tv_purchase == null) {
            tv_purchase = (TextView) vs_purchase.inflate();
            UIHelper.showOrHide(tv_purchase, null);
            if (isElderly) {
                ElderlyFontSizeConfig.adaptElderlyFontSize(tv_purchase);
            }
        }
        // A blank summary gets a fallback text, but its row is hidden anyway; a non-blank summary
        // is shown and counts against isHide.
        tv_purchase.setText(StringUtil.isblank(hotelInfo.getInfo().getContent().getSummary()) ? getString(R.string.txt2106) : hotelInfo.getInfo().getContent().getSummary().trim());
        if (StringUtil.isblank(hotelInfo.getInfo().getContent().getSummary())) {
            rl_purchases.setVisibility(View.GONE);
        } else {
            rl_purchases.setVisibility(View.VISIBLE);
            UIHelper.showOrHide(tv_purchase, iv_purchases_arrow);
            isHide = false;
        }
        if (StringUtil.isnotblank(hotelInfo.getInfo().getContent().getOther_state())) {
            ll_other.setVisibility(View.VISIBLE);
            tv_other.setText(hotelInfo.getInfo().getContent().getOther_state());
            showOtherInfo();
        } else {
            ll_other.setVisibility(View.GONE);
        }
        // Marks the sold-out state when there are no tickets. It disables the reserve button and
        // hides the date row, and it is passed to setReminder so that the restock reminder can
        // appear.
        String is_empty = "";
        // 是否售罄
        if (hotelInfo.getTickets() == null || hotelInfo.getTickets().size() == 0) {
            is_empty = "1";
            split_choose.setVisibility(View.GONE);
            rl_choose_date.setVisibility(View.GONE);
            split_choose_data1.setVisibility(View.GONE);
            split_choose_data2.setVisibility(View.GONE);
            btn_reserve.setText("商品售罄");
            btn_reserve.setBackgroundColor(getResources().getColor(R.color.c_999999));
            btn_reserve.setEnabled(false);
        }

        //新增提醒
        String start_sell_time = hotelInfo.getInfo().getStart_sell_time();
        String sale_start_note_flg = hotelInfo.getInfo().getSale_start_note_flg();
        String goods_up_note_flg = hotelInfo.getInfo().getGoods_up_note_flg();
        LinearLayout llRemind = (LinearLayout) findViewById(R.id.llRemind);
        setReminder(llRemind, start_sell_time, sale_start_note_flg, is_empty, goods_up_note_flg);

        // 商品列表
        initPackageView(hotelInfo.getTickets());
        // 推荐列表
        initGVHotTuan(hotelInfo.getHot_tuan());
        // 商家电话
        initLVShopList(hotelInfo.getShop_info());
        tv_msg.setText(hotelInfo.getInfo().getQuestion_num());
        initFav(hotelInfo.getInfo());
        // 推荐活动和本期推荐
        RecommendContent recommendContent = hotelInfo.getInfo().getRecommend_content();
        LinearLayout ll_activity_detail = (LinearLayout) findViewById(R.id.ll_activity_detail);
        UIHelper.loadActivityRecommend(findViewById(R.id.ll_recommend_root),
                ll_activity_detail, recommendContent, getThisActivity(), options);
        // is_old_data "0" means old-style content. An img_text_url is shown in an embedded
        // BrowseFragment, plain text in the text stub, and with neither the detail section is
        // hidden. Other values use the new activity_content loader and hide the old block.
        if ("0".equals(hotelInfo.getInfo().getIs_old_data())) { //此处控制是否显示老的字段图文，如果是新图文，就将老的原图文隐藏不显示
            String url = hotelInfo.getInfo().getContent().getImg_text_url();
            if (StringUtil.isnotblank(url)){ //图文
                old_activity_detail.setVisibility(View.VISIBLE);
                tv_activity_more.setVisibility(View.VISIBLE);
                if (fl_webview == null) {
                    fl_webview = (FrameLayout) vs_activity_detail_html.inflate();
                }
                // Both variants carry the API version; the loading listener below keeps only these
                // two URLs inside the embedded WebView.
                sub_detail_url = url + "&show_all=0&version=" + RootApp.NOWAPIVERSION;
                full_detail_url = url + "&show_all=1&version=" + RootApp.NOWAPIVERSION;
                browseFragment = new BrowseFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_url", url);
                bundle.putBoolean("extra_is_show_bar", false);
                bundle.putBoolean("extra_is_warp_content", true);
                browseFragment.setArguments(bundle);
                browseFragment.setLoadFinshListener(new WebViewController.LoadListener() {
                    @Override
                    public void loadFinsh() {
                        // After a successful load the spinner is hidden and the more link and
                        // divider return. The flag test keeps a finish that comes right after
                        // loadError from toggling isLoadActivityMore.
                        if(!isLoadErrorRun){
                            isLoadActivityMore = !isLoadActivityMore;
                            isLoadHtmlError = false;
                        }
                        pb_html_load.setVisibility(View.GONE);
                        tv_activity_more.setVisibility(View.VISIBLE);
                        split_detail_show.setVisibility(View.VISIBLE);

                        isLoadErrorRun = false;
                    }

                    @Override
                    public void loadError() {
                        tv_activity_more.setText(getString(R.string.txt1707));
                        tv_activity_more.setCompoundDrawables(null, null, null, null);
                        isLoadHtmlError = true;
                        isLoadErrorRun = true;
                        // On error the WebView frame is collapsed to zero height and the more link
                        // shows a text without its icon.
                        fl_webview.getLayoutParams().height = 0;
                    }
                });
                browseFragment.setnewShouldOverrideUrlLoadingListener(new WebViewController.ShouldOverrideUrlLoadingListener() {
                    @Override
                    public boolean loading(String url) {
                        // Returning false lets the WebView load the two detail URLs itself. Any
                        // other link is opened by UIHelper.webSite, and true stops the embedded
                        // view from loading it.
                        if (sub_detail_url.equals(url) || full_detail_url.equals(url)) {
                            return false;
                        }
                        UIHelper.webSite(getThisActivity(), url);
                        return true;
                    }
                });
                // The fragment is committed only while the activity is alive.
                // commitAllowingStateLoss avoids the exception a normal commit throws after state
                // has been saved.
                if (getThisActivity() == null || getThisActivity().isFinishing()) return;
                if (browseFragment.isDetached()) return;
                getFragmentManager().beginTransaction().replace(R.id.fl_webview, browseFragment).commitAllowingStateLoss();
                pb_html_load.setVisibility(View.VISIBLE);
                tv_activity_more.setVisibility(View.GONE);

            } else {
                // Plain-text content path; the text stub is inflated once and its more link opens
                // activity_url in the browser.
                String activity_content = hotelInfo.getInfo().getContent().getContent().trim();
                tv_activity_more.setVisibility(View.GONE);
                if (StringUtil.isnotblank(activity_content)) {
                    if (ll_text_details == null) {
                        ll_text_details = (LinearLayout) vs_activity_detatil_text.inflate();
                    }
                    tv_activity_detail = (TextView) ll_text_details.findViewById(R.id.tv_text_details);
                    tv_text_details_more = (TextView) ll_text_details.findViewById(R.id.tv_text_details_more);
                    tv_text_details_more.setOnClickListener(this);
                    tv_activity_detail.setText(activity_content);
                } else {
                    rl_activity_details.setVisibility(View.GONE);
                    split_activity_detail.setVisibility(View.GONE);
                }
            }
        } else {//新版的API详情数据封装
            UIHelper.loadActivityDetail(findViewById(R.id.ll_activity_detail_root),
                    hotelInfo.getInfo().getActivity_content(), getThisActivity(), options, R.drawable.icon_activity_detail, "");
            old_activity_detail.setVisibility(View.GONE);
        }

        // The FAQ stub is inflated on first use only; a blank FAQ hides both the row and its
        // divider.
        String faq = hotelInfo.getInfo().getContent().getFaq();
        if (StringUtil.isnotblank(faq)) {
            rl_faq.setVisibility(View.VISIBLE);
            if (tv_faq == null) {
                tv_faq = (TextView) vs_faq.inflate();
            }
            tv_faq.setText(faq);
            UIHelper.showOrHide(tv_faq, null);
            isHide = false;
        } else {
            rl_faq.setVisibility(View.GONE);
            split_faq.setVisibility(View.GONE);
        }

        // 官方提示

        if (hotelInfo.getInfo().is_official()) {
            ll_app_vipactivity.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_is_official_lable).setVisibility(View.VISIBLE);
        } else {
            ll_app_vipactivity.setVisibility(tv_app_vip.getVisibility() == View.VISIBLE || tv_special.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            findViewById(R.id.tv_is_official_lable).setVisibility(View.GONE);
        }
        if (isHide) {
            findViewById(R.id.split_last).setVisibility(View.GONE);
        }

        // 优惠券领取入口配置
        freeCounponConfig();

        // 合作活动处理
        if ("1".equals(hotelInfo.getInfo().getIs_partner_activity())) {
            ll_partner.setVisibility(View.VISIBLE);
            if (hotelInfo.getInfo().getPartner_tips() != null && hotelInfo.getInfo().getPartner_tips().getMiddel_tips() != null && hotelInfo.getInfo().getPartner_tips().getMiddel_tips().size() >= 3) {
                setup1.setText((CharSequence) hotelInfo.getInfo().getPartner_tips().getMiddel_tips().get(0));
                setup2.setText((CharSequence) hotelInfo.getInfo().getPartner_tips().getMiddel_tips().get(1));
                setup3.setText((CharSequence) hotelInfo.getInfo().getPartner_tips().getMiddel_tips().get(2));
            }
            if (hotelInfo.getInfo().getPartner_tips() != null) {
                partner_top_tips.setText(hotelInfo.getInfo().getPartner_tips().getTop_tips());
            }
        } else {
            ll_partner.setVisibility(View.GONE);
        }
        // 酒店权益卡提示
        if (hotelInfo.getInfo().getShow_hotel_right_card() != null && hotelInfo.getInfo().getShow_hotel_right_card().isDisplay()) {
            fl_hotel_discount_card_tip.setVisibility(View.VISIBLE);
            tv_title1.setText(hotelInfo.getInfo().getShow_hotel_right_card().getCard_word_first());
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

        // 返现金额
        View return_money_info = findViewById(R.id.rl_return_money_info);
        UIHelper.initReturnMoney(getThisActivity(), return_money_info, devide_ll_get_free_coupon,
                hotelInfo.getInfo().getReturn_max_money(), hotelInfo.getInfo().getReturn_money_detail());

        // 商务合作等
        UIHelper.initBusinessCooperation(findViewById(R.id.ctl_business),
                hotelInfo.getInfo().getShowBusinessCooperation(), getThisActivity());

        //常用优惠信息模块
        UIUtil.initDisCountInfo(ll_discounts, info, getThisActivity());
        //透明浮窗
        UIUtil.initActivityFloat(fl_float, info, getThisActivity(), UmEventHelper.HOTEL_PRODUCT_TYPE);
        ((View) findViewById(R.id.fl_ad_close).getParent()).setVisibility(findViewById(R.id.fl_ad_close).getVisibility()); // the close's word comes and goes with it
        //底部图片广告位
        UIUtil.initBottomAdBtn(iv_ad, info, getThisActivity());
        //横向推荐
        UIUtil.initHorizontalRecommend(findViewById(R.id.adHorizontalRecommend), info, getThisActivity());

        ll_to_top = findViewById(R.id.ll_to_top2);
        // The float menu gets the raw erlder value, and its share item forwards to the header
        // share button through callOnClick, so both run the same onClick case.
        UIUtil.initFloatMenu(findViewById(R.id.included_float_menu), this.jsonObject.getString("erlder"), getAct(), new MyConsumer<View>() {
            @Override
            public void accept(View obj) {
                button_headbar_right.callOnClick();
            }
        });
        initScrollToTop();
    }

    private void initScrollToTop() {
        // Visibility is recomputed on every scroll; for example with a ScrollView 800 px tall the
        // button appears once scrollY reaches 1600.
        sv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // 滚动超过两屏时显示回到顶部
                if (sv.getScrollY() >= sv.getHeight() * 2)
                    ll_to_top.setVisibility(View.VISIBLE);
                else
                    ll_to_top.setVisibility(View.GONE);
                ((View) ll_to_top.getParent()).setVisibility(ll_to_top.getVisibility()); // with its word

            }
        });
        // Smooth scroll back to the top; the parent of ll_to_top follows its visibility through
        // the scroll listener.
        ll_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sv.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * 免费赠送的优惠券配置
     */
    private void freeCounponConfig() {
        // Shows at most two coupon rows, so five coupon types give two rows plus the "more" label.
        // Type "4" shows its discount_rate_desc; the rest are formatted from min_amount and
        // coupon_money. Without coupons the entry and its divider are hidden.
        if (coupon_type != null && coupon_type.size() > 0) {
            ll_free_coupon.removeAllViews();
            int length = coupon_type.size() > 2 ? 2 : coupon_type.size();
            if (coupon_type.size() > 2) {
                findViewById(R.id.tv_more_coupon).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = coupon_type.getJSONObject(i);
                View v = View.inflate(getThisActivity(), R.layout.item_free_get_counpon, null);
                TextView tv_coupon_sub = (TextView) v.findViewById(R.id.tv_coupon_sub);
                // This local string is the coupon's own type and hides the coupon_type array field
                // inside the loop.
                String coupon_type = jsonObject.getString("coupon_type");
                if (isElderly) {
                    ElderlyFontSizeConfig.adaptElderlyFontSize(tv_coupon_sub);
                }
                if ("4".equals(coupon_type)) {
                    tv_coupon_sub.setText(jsonObject.getString("discount_rate_desc"));
                } else {
                    tv_coupon_sub.setText(getString(R.string.txt415, jsonObject.getString("min_amount"), jsonObject.getString("coupon_money")));
                }
                ll_free_coupon.addView(v);
            }
        } else {
            devide_ll_get_free_coupon.setVisibility(View.GONE);
            ll_get_free_coupon.setVisibility(View.GONE);
        }

        if (isElderly) {
            ElderlyFontSizeConfig.adaptElderlyFontSizes(
                    Arrays.asList((TextView) findViewById(R.id.tv_get_coupon),
                            (TextView) findViewById(R.id.tv_more_coupon)));
        }
    }

    /**
     * Updates the favourite button only when the user is logged in or is_like is blank. A
     * logged-out user with a non-blank is_like keeps the layout's default look.
     */
    private void initFav(
            com.bradatra.fumubang.activity.hotel.domain.Info info) {
        if (isUserLogin() || StringUtil.isblank(info.getIs_like())) {
            if ("1".equals(info.getIs_like())) {
                is_collect = true;
            } else {
                is_collect = false;
            }
            changeFavView();
        }
    }

    private void favActivity() {
        // Posts what 101 with type "1" to add or "0" to remove, and disables the button until the
        // reply. Without login it shows a toast and opens login after 500 ms with request 103;
        // onActivityResult reloads the page when that login returns 101.
        UmEventHelper.umCountEvent("act_collect", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());

        if (isUserLogin()) {
            tv_fav.setEnabled(false);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", getCurrentUID());
            params.put("aid", hotelInfo.getInfo().getAid());
            if (!is_collect) {
                params.put("type", "1");
            } else {
                params.put("type", "0");
            }
            showLoadingBar = false;
            apiPost(FMBConstant.API_ACTIVITY_LIKE, params, mainHandler, 101);

        } else {
            toast(getString(R.string.txt2032));
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent it = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                    it.putExtra("needContinue", true);
                    //添加友盟统计领券来源数据
                    EventBus.getDefault().postSticky(new RegistrationSourceDataEvent(aid, "like", CPSUtils.getCPSPar(getIntent()), "hotel_activity_detail"));
                    startActivityForResult(it, 103);
                }
            }, 500);

        }
    }

    @Override
    protected boolean showLoadingBar() {
        return this.showLoadingBar;
    }

    private void after_favActivity(Message msg) {
        // The button is enabled again on any reply. is_collect is flipped and the toast shown only
        // when status is "1"; finaldo brings back the loading bar setting as well.
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String data, JSONObject jo) {
                tv_fav.setEnabled(true);
                if (jo.containsKey("status")) {
                    String status = jo.getString("status");
                    if ("1".equals(status)) {

                        is_collect ^= true;
                        if (is_collect) {
                            // 发送收藏
                            toast(getString(R.string.txt450));
                        } else {
                            toast(getString(R.string.txt451));
                        }
                        changeFavView();
                    }
                }
            }

            public void finaldo() {
                tv_fav.setEnabled(true);
                showLoadingBar = true;
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Sets icon and label from is_collect; the drawable bounds must be set by hand because
     * setCompoundDrawables does not size them.
     */
    protected void changeFavView() {

        if (is_collect) {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.icon_fav2_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_fav.setCompoundDrawables(null, drawable, null, null);
            tv_fav.setText(getString(R.string.txt449));
            is_collect = true;
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_fav2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_fav.setCompoundDrawables(null, drawable, null, null);
            tv_fav.setText(getString(R.string.txt345));
            is_collect = false;
        }
    }

    /**
     * Keeps the shops and the first shop's name for the order screens; an empty list leaves
     * hotelName as it was.
     */
    private void initLVShopList(List<ShopInfo> shop_info) {
        if (shop_info == null || shop_info.size() == 0)
            return;

        shops = shop_info;
        hotelName = shop_info.get(0).getShop_name();
        isHide = false;
    }

    private void initGVHotTuan(List<HotTuan> hot_tuan) {
        // No recommendations hide the title and divider. Otherwise the grid becomes one row with
        // one 165dp column per item; for example, three items at density 2 make a 990 px wide grid
        // with 330 px columns.
        if (hot_tuan == null || hot_tuan.size() == 0) {
            splitRecommendView.setVisibility(View.GONE);
            tv_recommend.setVisibility(View.GONE);
            return;
        }
        int num_col = hot_tuan.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float width = dm.density;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) (num_col * 165 * width), LinearLayout.LayoutParams.MATCH_PARENT);
        gv.setLayoutParams(layoutParams);
        gv.setColumnWidth((int) (165 * width));
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(num_col);
        recommendGVAdapter = new RecommendGVAdapter();
        recommendGVAdapter.data = hot_tuan;
        // Made non-focusable so the grid inside the ScrollView does not take focus and move the
        // scroll position.
        gv.setFocusable(false);
        gv.setAdapter(recommendGVAdapter);
    }

    /**
     * 商品列表
     *
     * @param tickets
     */
    private void initPackageView(List<Ticket> tickets) {
        // Swaps the loading placeholder for the package list and clears it. An empty or null
        // ticket list leaves the list empty rather than keeping old rows.
        ll_loading_package_data.setVisibility(View.GONE);
        ll_package.setVisibility(View.VISIBLE);
        if (ll_package != null) {
            ll_package.removeAllViews();
        }
        if (tickets == null || tickets.size() == 0)
            return;
        packageDataLoad(tickets);
    }


    private void initViewPager(final List<String> banner) {
        // Rebuilds newBanner from new_banner, copying cover, url and type, and notes whether any
        // item is a video. The banner parameter, a list of image URLs, is used only for the
        // full-screen preview.
        boolean isVideo = false;
        newBanner.clear();
        if (hotelInfo.getInfo().getNew_banner() != null) {
            for (int i = 0; i < hotelInfo.getInfo().getNew_banner().size(); i++) {
                MediaUrl model = hotelInfo.getInfo().getNew_banner().get(i);
                if ("video".equals(model.getType())) {
                    isVideo = true;
                }
                NewActivityDetail.DataBean.MediaUrlBean urlBean = new NewActivityDetail.DataBean.MediaUrlBean();
                urlBean.setImgUrl(model.getCover());
                urlBean.setUrl( model.getUrl());
                urlBean.setType( model.getType());
                newBanner.add(urlBean);
            }
        }
        final boolean finalHasVideo = isVideo;
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        // Each created holder replaces netImgHolderView, and its append callback
                        // hands over the player so stopPlayer and onDestroy can reach it.
                        NetImgHolderView holderView = new NetImgHolderView(itemView);
                        netImgHolderView = holderView;
                        holderView.setAppend(new NetImgHolderView.OnPlayVewAppend() {
                            @Override
                            public void onAppend(FmbAliyunVodPlayerView v) {
                                fmbAliyunVodPlayerView = v;
                                fmbAliyunVodPlayerView.setFmbPlayerModel(true);
                            }
                        });
                        return holderView;
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner_image_video;
                    }
                }, newBanner).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only image pages open the preview; taps on video or other types are ignored.
                if (!"img".equals(newBanner.get(position).getType())) {
                    return;
                }
                ArrayList<String> titles = new ArrayList<>();
                titles.add(hotelInfo.getInfo().getTitle());
                // When any video is present the preview index is shifted down by one; for example,
                // page 2 opens preview image 1. This lines up only when the video is the first
                // page.
                int pos = finalHasVideo ? position - 1 : position;
                viewImage(banner, titles, pos);
            }
        });
        //设置翻页的效果
        convenientBanner.setCanLoop(false);

        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Finds the first video page and pauses the player whenever another page is
                // selected; without a video nothing happens.
                boolean isExit = false;
                int videoPos = -1;
                for (int i = 0; i < newBanner.size(); i++) {
                    if (newBanner.get(i).getType().equals("video")) {
                        isExit = true;
                        videoPos = i;
                        break;
                    }
                }
                if (isExit) {
                    if (position != videoPos) {
                        stopPlayer();
                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        //设置指示器
        if (newBanner.size() > 1) {
            // The page indicator is set only for more than one item.
            convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        }
    }

    private void viewImage(List<String> pic_list, List<String> title_list, int selected) {
        // Opens MediaPreviewActivity on a copy of the image URL list at the selected index; the
        // titles are not passed on.
        MediaPreviewActivity.start(this, "", new ArrayList<String>(pic_list), "", selected);
    }

    private void stopPlayer() {
        if (fmbAliyunVodPlayerView != null) {
            fmbAliyunVodPlayerView.pause();
        }
    }


    private boolean initData() {
        // Reads aid first, because nothing else can be loaded without it. A blank aid returns
        // false and leaves data null.
        aid = getIntent().getStringExtra("aid");
        if (StringUtil.isblank(aid)) {
            return false;
        }
        data = new HashMap<String, String>();
        data.put("aid", aid);
        return true;
    }

    private void initView() {

        ll_package = (LinearLayout) findViewById(R.id.ll_package);
        rl_choose_date = (RelativeLayout) findViewById(R.id.rl_choose_date);
        rvp = (RollViewPager) findViewById(R.id.rvp);
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
        tv_hotel_title = (TextView) findViewById(R.id.tv_hotel_title);
        tv_hotel_sub_title = (TextView) findViewById(R.id.tv_hotel_sub_title);
        textView_pro_price = (TextView) findViewById(R.id.textView_pro_price);
        tv_cost_price = (TextView) findViewById(R.id.tv_cost_price);
        textview_pro_soldcount = (TextView) findViewById(R.id.textview_pro_soldcount);
        textview_pro_soldcount_tip = (TextView) findViewById(R.id.textview_pro_soldcount_tip);
        tv_want_count = (TextView) findViewById(R.id.tv_want_count);
        tv_app_vip = (TextView) findViewById(R.id.textview_app_vip_activity);
        tv_special = (TextView) findViewById(R.id.textview_app_sub_money_lable);
        split_detail_show = findViewById(R.id.split_detail_show);

        DisplayMetrics dm = new DisplayMetrics();
        getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: at 1080 px wide with dip2px(40) giving 120, this is 480.
        gridpicwidth_px = (dm.widthPixels - MetricsUtil.dip2px(getThisActivity(), 40)) / 2;

        gv = (ExpandableHeightGridView) findViewById(R.id.gv);
        gridpicwidth_px = (dm.widthPixels - MetricsUtil.dip2px(getThisActivity(), 40)) / 2;
        // Height for two grid rows: the cast covers only the row height, which is then doubled and
        // one added. With 480 px and dip2px(49) giving 147, (int)(296.64 + 147) = 443, then 443 *
        // 2 + 1 = 887.
        gv.getLayoutParams().height = (int) ((gridpicwidth_px * 0.618) + MetricsUtil.dip2px(getThisActivity(), 49)) * 2 + 1;

        ll_shopinfo = (LinearLayout) findViewById(R.id.ll_shopinfo);
        lv_shoplist = (ExpandableListView) findViewById(R.id.lv_shoplist);
        tv_fav = (TextView) findViewById(R.id.tv_fav);
        ll_app_vipactivity = (LinearLayout) findViewById(R.id.ll_app_vipactivity);
        UIHelper.configPicHeight(getThisActivity(), rvp, 220);
        ll_aidtype2 = (LinearLayout) findViewById(R.id.ll_aidtype2);
        tv_activity_more = (TextView) findViewById(R.id.tv_activity_more);
        split_activity_detail = findViewById(R.id.split_activity_detail);
        vs_activity_detail_html = (ViewStub) findViewById(R.id.vs_activity_detail_html);
        pb_html_load = (RelativeLayout) findViewById(R.id.pb_html_load);
        vs_activity_detatil_text = (ViewStub) findViewById(R.id.vs_activity_detatil_text);
        rl_activity_details = (RelativeLayout) findViewById(R.id.rl_activity_details);
        old_activity_detail = (LinearLayout) findViewById(R.id.old_activity_detail);
        rl_purchases = (RelativeLayout) findViewById(R.id.rl_purchases);
        ll_other = (LinearLayout) findViewById(R.id.ll_other);
        tv_other = (TextView) findViewById(R.id.tv_other);
        iv_other_arrow = (ImageView) findViewById(R.id.iv_other_arrow);
        vs_purchase = (ViewStub) findViewById(R.id.vs_purchase);
        iv_purchases_arrow = (ImageView) findViewById(R.id.iv_purchases_arrow);
        rl_faq = (RelativeLayout) findViewById(R.id.rl_faq);
        vs_faq = (ViewStub) findViewById(R.id.vs_faq);
        split_faq = findViewById(R.id.split_faq);
        iv_faq_arrow = (ImageView) findViewById(R.id.iv_faq_arrow);
        iv_shop_arrow = (ImageView) findViewById(R.id.iv_shop_arrow);
        rl_buy_ask = (RelativeLayout) findViewById(R.id.rl_buy_ask);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        rl_team_custom_made = (RelativeLayout) findViewById(R.id.rl_team_custom_made);
        split = findViewById(R.id.split1);

        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ib_customer = (ImageButton) findViewById(R.id.ib_customer);
        // The customer button starts hidden; no code here shows it.
        ib_customer.setVisibility(View.GONE);
        tv_product_number = (TextView) findViewById(R.id.tv_product_number);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_no_date = (TextView) findViewById(R.id.tv_no_date);
        split_choose = findViewById(R.id.split_choose);
        split_choose_data1 = findViewById(R.id.split_choose_data1);
        split_choose_data2 = findViewById(R.id.split_choose_data2);
        ll_loading_package_data = (LinearLayout) findViewById(R.id.ll_loading_package_data);
        sv = (ScrollView) findViewById(R.id.sv);
        tv_recommend = (TextView) findViewById(R.id.tv_recommend);
        splitRecommendView = findViewById(R.id.split_recommend);
        rl_live_show = (RelativeLayout) findViewById(R.id.rl_live_show);
        ll_free_coupon = (LinearLayout) findViewById(R.id.ll_free_coupon);
        devide_ll_get_free_coupon = findViewById(R.id.devide_ll_get_free_coupon);
        ll_get_free_coupon = (LinearLayout) findViewById(R.id.ll_get_free_coupon);

        partner_top_tips = (TextView) findViewById(R.id.partner_top_tips);
        ll_partner = (LinearLayout) findViewById(R.id.ll_partner);
        setup1 = (TextView) findViewById(R.id.setup1);
        setup2 = (TextView) findViewById(R.id.setup2);
        setup3 = (TextView) findViewById(R.id.setup3);
        ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
        notice = (TextView) findViewById(R.id.notice);
        iv_notice_arrow = (ImageView) findViewById(R.id.iv_notice_arrow);
        rl_tell = (RelativeLayout) findViewById(R.id.rl_tell);
        hotel_phone = (TextView) findViewById(R.id.hotel_phone);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        address = (TextView) findViewById(R.id.address);
        ll_scenery_list = (LinearLayout) findViewById(R.id.ll_scenery_list);
        ll_scenery_spot = (LinearLayout) findViewById(R.id.ll_scenery_spot);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        tv_all_share = (TextView) findViewById(R.id.tv_all_share);
        iv_addres_arrow = (ImageView) findViewById(R.id.iv_addres_arrow);

        fl_hotel_discount_card_tip = (FrameLayout) findViewById(R.id.fl_hotel_discount_card_tip);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        ll_discounts = (LinearLayout) findViewById(R.id.ll_discounts);
        float_btn = (ImageView) findViewById(R.id.float_btn);
        fl_float = findViewById(R.id.fl_float);
        iv_ad = (ImageView) findViewById(R.id.iv_ad);
        // sv and fl_float must already be assigned, because the posted runnable reads both.
        calFloatBtnLocation();
        btn_reserve = (Button) findViewById(R.id.btn_reserve);
        rl_reserve_info = (RelativeLayout) findViewById(R.id.rl_reserve_info);
        tv_call = (TextView) findViewById(R.id.tv_call);
        convenientBanner = (ConvenientBanner) findViewById(R.id.banners);
    }

    private void initPlatformSubsidy(HotelInfo hotelInfo) {
        // For subsidised products the subsidy name label is shown when present and the price
        // divider hidden. The subsidy amount widget is set up in every case, with the
        // struck-through price view passed in.
        if (hotelInfo.getInfo().isIs_subvention()) {
            TextView textView = (TextView) findViewById(R.id.tv_subsidyPricePrompt);
            if (StringUtil.isnotblank(hotelInfo.getInfo().getSubvention_name())) {
                textView.setText(hotelInfo.getInfo().getSubvention_name());
                textView.setVisibility(View.VISIBLE);
            }
            split.setVisibility(View.GONE);
        }
        UIUtil.initPlatformSubsidyAmount(findViewById(R.id.ll_discount_and_subsidy_info),
                hotelInfo.getInfo().getMarket_min_price(), hotelInfo.getInfo().getSubvention_text(), tv_cost_price);
    }

    /**
     * Views of one recommendation cell, kept in the convertView tag for reuse.
     */
    static class ViewHolder1 {
        public ImageView iv_activity_pic;
        public TextView tv_h1;
        public TextView tv_price;
        public TextView tv_unit;
    }

    /**
     * Holds the recommendation list; getItem and getItemId return fixed values, so onItemClick
     * reads data by position instead.
     */
    class RecommendGVAdapter extends BaseAdapter {
        public List<HotTuan> data = new ArrayList<HotTuan>();

        @Override
        public int getCount() {
            return data.size();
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
        public View getView(final int position, View convertView,
                            ViewGroup arg2) {
            ViewHolder1 vh;
            // The cell is inflated once per recycled view, and the holder is stored in its tag.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_activity_detail_recommend, null);
                vh = new ViewHolder1();
                vh.iv_activity_pic = (ImageView) convertView
                        .findViewById(R.id.iv_activity_pic);
                vh.tv_h1 = (TextView) convertView.findViewById(R.id.tv_h1);

                vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                vh.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder1) convertView.getTag();
            }
            vh.tv_h1.setText(data.get(position).getAid_name());
            vh.tv_price.setText("\uffe5" + StringUtil.cleanMoney(data.get(position).getMin_goods_price()));
            loadImage(data.get(position).getAid_banner(), vh.iv_activity_pic, options);
            // The unit line reads as a "from" price followed by the unit and is set only when a
            // unit is given.
            if (StringUtil.isnotblank(data.get(position).getSell_min_price_unit())) {
                vh.tv_unit.setText("起" + data.get(position).getSell_min_price_unit());
            }
            return convertView;
        }

    }

    /**
     * Every view here uses the activity's onClick or onItemClick, which switch on the view id.
     * Must run after initView, or the fields would still be null.
     */
    private void initListener() {
        rl_choose_date.setOnClickListener(this);
        tv_fav.setOnClickListener(this);
        tv_activity_more.setOnClickListener(this);
        rl_purchases.setOnClickListener(this);
        ll_other.setOnClickListener(this);
        rl_faq.setOnClickListener(this);
        rl_buy_ask.setOnClickListener(this);
        rl_team_custom_made.setOnClickListener(this);
        gv.setOnItemClickListener(this);
        ll_loading.setOnClickListener(this);
        ib_customer.setOnClickListener(this);
        rl_live_show.setOnClickListener(this);
        ll_get_free_coupon.setOnClickListener(this);
        llShowRule.setOnClickListener(this);
        rl_tell.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        tv_all_share.setOnClickListener(this);
        btn_reserve.setOnClickListener(this);
        tv_call.setOnClickListener(this);
    }

    /**
     * Dismisses only the dialog field, leaving call_dialog, dlg and shareGetCouPonDialog alone.
     */
    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Runs for every clicked view before the id switch.
        disableContinuousClicks(v);
        switch (v.getId()) {

            case R.id.tv_call:
                UIUtil.customerList(getThisActivity(), "1", aid, null, customer_service, null);
                UmEventHelper.umCountEvent("act_service", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());

                break;
            case R.id.tv_all_share:
                UmEventHelper.umCountEvent("act_user_comment", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
                UserShareListActivity.start(getThisActivity(), aid);
                break;
            case R.id.ll_show_rule:
                new Browser.Builder(getThisActivity(), hotelInfo.getInfo().getPartner_wf())
                        .setTitle(getString(R.string.txt1915)).showBar(true).showRefresh(true).builder().show();
                break;
            case R.id.rl_tell:
                // Always uses the first shop's contact, the same number shown in the phone row.
                call(hotelInfo.getShop_info().get(0).getShop_contact());
                break;
            case R.id.rl_address:
                onClickAddress();
                break;
            case R.id.button_headbar_right: // 分享
                UmEventHelper.umCountEvent("act_share", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
                shared();
                break;
            case R.id.tv_text_details_more:
                String url = hotelInfo.getInfo().getActivity_url();
                UIHelper.goToBrowse(getThisActivity(),
                        getString(R.string.txt467), url, true, false,
                        false, null, CPSUtils.getCPSPar(getIntent()));
                break;
            // Shop rows carry their shop id as the view tag.
            case R.id.ll_toshopdetail://商家列表
                Intent intent = new Intent(getThisActivity(), MerchantsDetailActivity.class);
                intent.putExtra("sid", (String) v.getTag());
                startActivity(intent);
                break;
            case R.id.imageView_headback: // 返回
                back();
                break;
            case R.id.rl_choose_date: // 选日期
                chooseDate();
                break;
            case R.id.tv_activity_more: //更多活动内容

                String urls;
                if (StringUtil.isnotblank(hotelInfo.getInfo().getActivity_url())) {
                    urls = hotelInfo.getInfo().getActivity_url();
                } else {
                    // Fallback URL from the image-text URL with show_all=1 and source=android,
                    // used when activity_url is blank.
                    urls = hotelInfo.getInfo().getContent().getImg_text_url() + "&show_all=1";
                    urls += "&source=android";
                }
                UIHelper.goToBrowse(getThisActivity(), getString(R.string.txt467), urls, true, false, false, null, CPSUtils.getCPSPar(getIntent()));
                break;
            case R.id.tv_fav: // 喜欢活动按钮
                favActivity();
                break;
            // Rows with this id carry a ViewHolder tag; the tap toggles their body and swaps the
            // arrow icon.
            case R.id.rl_head: // 展开
                ViewHolder vHolder = (ViewHolder) v.getTag();
                if (vHolder.ll_body.getVisibility() == View.GONE) {
                    vHolder.ll_body.setVisibility(View.VISIBLE);
                    vHolder.iv_expand.setImageResource(R.drawable.expand_up);
                } else {
                    vHolder.ll_body.setVisibility(View.GONE);
                    vHolder.iv_expand.setImageResource(R.drawable.expand_down);
                }

                break;
            case R.id.ll_other: // 其他内容
                showOtherInfo();
                break;
            case R.id.rl_purchases:
                UIHelper.showOrHide(tv_purchase, iv_purchases_arrow);
                break;
            case R.id.rl_faq:
                UIHelper.showOrHide(tv_faq, iv_faq_arrow);
                break;

            case R.id.rl_buy_ask: // 购买问答
                UmEventHelper.umCountEvent("act_user_consult", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
                Intent preorder = new Intent(getThisActivity(), ActivityAsklistActivity.class);
                preorder.putExtra("aid", aid);
                preorder.putExtra("aidTitle", aidTitle);

                // Request code 89; onActivityResult reads the new question count from the result
                // and shows it in tv_msg.
                startActivityForResult(preorder, 89);
                break;
            case R.id.rl_team_custom_made:// 团队定制

                UmEventHelper.umCountEventNoPar("v2_hotelDetail_order30", getThisActivity());
                Intent teamMadeIntent = new Intent(getThisActivity(), TeamCustomMadeActivity.class);
                teamMadeIntent.putExtra("aid", aid);
                startActivity(teamMadeIntent);
                break;
            case R.id.iv_map_mark:
                UIHelper.goToShopMap(getThisActivity(), v.getTag() + "");
                break;
            // Buy button of the room dialog, tagged with its Hotel. Reservations go through
            // bookingCheck and partner rooms open the group-buy dialog. With a picked date the
            // order screen opens directly; otherwise the ticket's dates are requested (what 121).
            case R.id.btn_buy:// 立即购买
                UmEventHelper.umCountEvent("act_meal_detail_buy", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
                Hotel hotel_dialog = (Hotel) v.getTag();
                if ("1".equals(hotel_dialog.getIs_reserve())) {
                    bookingCheck(hotel_dialog, v);
                    return;
                } else {
                    if ("1".equals(hotel_dialog.getPartner_status())) {
                        group_buy_dialog(hotel_dialog);
                        return;
                    }
                    if (StringUtil.isnotblank(selectDate)) {
                        goToHotelConfirmOrder(v, false);
                    } else {
                        tid = ((Hotel) v.getTag()).getTicket_id();
                        chooseDateByTid(((Hotel) v.getTag()).getTicket_id(), ((Hotel) v.getTag()).getPartner_status(), false);
                    }
                }

                break;
            case R.id.btn_reserve:
                UmEventHelper.umCountEvent("act_buy", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
                // Posted so the scroll runs after layout, when rl_choose_date has its final top.
                sv.post(new Runnable() {
                    @Override
                    public void run() {
                        sv.scrollTo(0, rl_choose_date.getTop());
                    }
                });
                break;

            case R.id.ib_customer:
                UmEventHelper.umCountEventNoPar("v2_hotelDetail_Connect", getThisActivity());
                msg = hotelInfo.getInfo().getTitle()
                        + FMBConstant.H5_ACTIVITY_DETAIL_URL + this.aid
                        + ".html";

                popChangeHeadImage(isUserLogin(), msg);
                break;
            case R.id.ll_loading:
                if (ll_loading != null) {
                    ll_loading.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_live_show:
                intent = new Intent(getThisActivity(), LiveShowActivity.class);
                intent.putExtra("aid", this.aid);
                // Uses the first banner URL as the live-show cover; an empty banner list would
                // throw here.
                intent.putExtra("bannerUrl", hotelInfo.getInfo().getBanner().get(0));
                intent.putExtra("title", hotelInfo.getInfo().getTitle());
                startActivity(intent);
                break;
            case R.id.ll_get_free_coupon: // 获取优惠券
                UmEventHelper.umCountEvent("act_get_coupon", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
                get_activity_coupon();
                break;
            case R.id.pop_coupon:
                UmEventHelper.umCountEvent("act_share_get_coupon", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
                // Coupon rows carry their holder as the tag; get_coupon 0 means not claimed yet,
                // so the claim request is sent, otherwise a toast is shown.
                GetCouponInfoAdapterHolder couponHolder = (GetCouponInfoAdapterHolder) v.getTag();
                if (couponHolder.data.getGet_coupon() == 0) {
                    closeDialog();
                    distribute_coupon(couponHolder.data);
                } else {
                    closeDialog();
                    toast(getString(R.string.txt1760));
                }
                break;

            // Reserve button of a package row; same routing as btn_buy, with a blank test before
            // the is_reserve check.
            case R.id.tv_reserve:
                UmEventHelper.umCountEvent("act_meal_buy", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
                Hotel hotel = (Hotel) v.getTag();
                if (StringUtil.isnotblank(hotel.getIs_reserve())
                        && "1".equals(hotel.getIs_reserve())) {
                    bookingCheck(hotel, v);
                } else {
                    if ("1".equals(hotel.getPartner_status())) {
                        group_buy_dialog(hotel);
                        return;
                    }
                    if (StringUtil.isnotblank(selectDate)) {
                        goToHotelConfirmOrder(v, false);
                    } else {
                        tid = ((Hotel) v.getTag()).getTicket_id();
                        chooseDateByTid(((Hotel) v.getTag()).getTicket_id(), ((Hotel) v.getTag()).getPartner_status(), false);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Two choices: position 0 dials the number and position 1 copies it to the clipboard; both
     * close the dialog. The window layout and content are set after show, when the window exists.
     */
    public void call(final String tell) {
        String titleStr = "";
        String[] lvItemStr = {};
        View view = View.inflate(getThisActivity(), R.layout.dialog_list_choose, null);

        TextView textview_title = (TextView) view
                .findViewById(R.id.textview_title);
        ListView list_choose = (ListView) view.findViewById(R.id.list_choose);
        Button button_cancel = (Button) view.findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (call_dialog != null) {
                    call_dialog.dismiss();
                }
            }
        });
        titleStr = getString(R.string.txt1226);

        lvItemStr = new String[]{tell, getString(R.string.txt1346)};

        list_choose.setAdapter(new ArrayAdapter<String>(getThisActivity(),
                R.layout.item_dialog_choose, lvItemStr));
        list_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                if (position == 0) {
                    UIHelper.call(getThisActivity(), tell);
                    call_dialog.dismiss();
                } else {
                    ClipboardManager cmb = (ClipboardManager) getThisActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tell);
                    call_dialog.dismiss();
                }
            }
        });
        textview_title.setText(titleStr);
        call_dialog = new Dialog(getThisActivity());
        call_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        call_dialog.show();
        call_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        call_dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        call_dialog.getWindow().setContentView(view);
    }

    private void showOtherInfo() {
        UIHelper.showOrHide(tv_other, iv_other_arrow);
    }

    private void distribute_coupon(ActivityConpon data) {
        // Claims one coupon for the current user and this product with what 103. This is a handler
        // code, separate from the activity request code 103 used for login.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getThisActivity().getCurrentUID());
        params.put("aid", this.aid);
        params.put("coupon_id", data.getCoupon_id());
        getThisActivity().apiPost(
                FMBConstant.API_ACTIVITY_ACTIVITY_DISTRIBUTE_COUPON, params, mainHandler, 103);

    }

    public void after_distribute_coupon(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String data, JSONObject jo) {
                // Only status "success" gives a toast; any other status gives no feedback here.
                String status = jo.getString("status");
                if ("success".equals(status))
                    toast(getString(R.string.txt421));
            }
        }.dojob(msg, this.getThisActivity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled by back(); other keys return false without reaching
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    public void get_activity_coupon() {

        // Asks for this product's coupon list with what 102 when logged in; otherwise
        // notLoginToLoginActivity takes the handler.
        if (this.isUserLogin()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", getThisActivity().getCurrentUID());
            params.put("aid", this.aid);
            getThisActivity().apiPost(
                    FMBConstant.API_ACTIVITY_GET_ACTIVITY_COUPON, params,
                    mainHandler, 102);
        } else {
            notLoginToLoginActivity(mainHandler);
        }
    }

    public void after_get_activity_coupon(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String data, JSONObject jo) {
                // Replies without coupon_type show nothing. Otherwise a new adapter is built from
                // the list each time and the dialog opened.
                if (jo.containsKey("coupon_type")) {
                    List<ActivityConpon> activityConpons = JSON
                            .parseObject(
                                    jo.getJSONArray("coupon_type")
                                            .toJSONString(),
                                    new TypeReference<List<ActivityConpon>>() {
                                    });
                    getCouponInfoAdapter = new GetCouponInfoAdapter(getThisActivity(), inflater);
                    getCouponInfoAdapter.adapterlist.addAll(activityConpons);
                    getCouponInfoAdapter.notifyDataSetChanged();
                    showCouponWin();
                }
            }
        }.dojob(msg, this.getThisActivity());
    }

    private void showCouponWin() {
        // No dialog once finishing, since showing a window for a finishing activity fails; any
        // exception while showing is ignored.
        if (isFinishing()) {
            return;
        }
        View view = inflater.inflate(R.layout.dialog_list_choose_coupon, null);
        TextView textview_title = (TextView) view
                .findViewById(R.id.textview_title);
        ListView list_choose_c = (ListView) view
                .findViewById(R.id.list_choose_c);
        textview_title.setText(getString(R.string.txt456));
        list_choose_c.setAdapter(this.getCouponInfoAdapter);
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(
                    R.color.transparent);
            dialog.getWindow().setContentView(view);
        } catch (Exception e) {

        }
    }

    /**
     * Two ways to buy one room: alone (ll_reserve) or as a group (ll_group), both then going
     * through the same date or order steps. The price tips are hidden when a date is already
     * picked, because the price then refers to that date.
     */
    private void group_buy_dialog(final Hotel hotel) {
        UmEventHelper.parterTickedClick(getThisActivity());
        View view = inflater.inflate(
                R.layout.dialog_choose_group_buying, null);
        TextView textview_title = (TextView) view
                .findViewById(R.id.textview_title);
        TextView price_tv = (TextView) view.findViewById(R.id.price);
        TextView count_tv = (TextView) view.findViewById(R.id.count);
        TextView row_price = (TextView) view.findViewById(R.id.row_price);

        TextView group_buying_price_tv = (TextView) view.findViewById(R.id.group_buying_price);
        LinearLayout ll_reserve = (LinearLayout) view.findViewById(R.id.ll_reserve);
        LinearLayout ll_group = (LinearLayout) view.findViewById(R.id.ll_group);
        TextView tvPartnerCount = (TextView) view.findViewById(R.id.tv_partner_count);
        LinearLayout moneyType2 = (LinearLayout) view.findViewById(R.id.money_type2);
        LinearLayout moneyType1 = (LinearLayout) view.findViewById(R.id.ll_money_type_1);
        if (StringUtil.isnotblank(selectDate)) {
            view.findViewById(R.id.price_tip).setVisibility(View.GONE);
            view.findViewById(R.id.row_price_tip).setVisibility(View.GONE);
        }
        String price = "\uffe5" + hotel.getGoods_price();
        // Colours the currency sign at 12dp and the digits at 14dp; for "￥199" that is spans 0-1
        // and 1-4.
        SpannableStringBuilder sb = StringUtil.setStringColor(price, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12.0F), 0, 1);
        sb = StringUtil.setStringColor(sb, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 14.0F), 1, price.length());

        price_tv.setText(sb);

        String groupBuyingPrice = "\uffe5" + StringUtil.cleanMoney(hotel.getPartner_min_price());
        sb = StringUtil.setStringColor(getThisActivity(), groupBuyingPrice, R.color.c_ff6600, 12.0F, 0, 1);
        sb = StringUtil.setStringColor(getThisActivity(), sb, R.color.c_ff6600, 14, 1, groupBuyingPrice.length());

        row_price.setText(sb);
        // Three spans: the two-character prefix in grey, the currency sign at index 2 in orange at
        // 12, the amount from index 3 in orange at 14.
        String groupDiscount = "立减\uffe5" + StringUtil.cleanMoney(hotel.getPartner_discount_price());
        sb = StringUtil.setStringColor(getThisActivity(),
                groupDiscount,
                R.color.text_gray3, 12.0F, 0, 2);
        sb = StringUtil.setStringColor(getThisActivity(), sb, R.color.c_ff6600, 12, 2, 3);
        sb = StringUtil.setStringColor(getThisActivity(), sb, R.color.c_ff6600, 14, 3, groupDiscount.length());
        group_buying_price_tv.setText(sb);
        int num = 0;
        String countStr = "";
        // partner_num is parsed as an int when non-blank and stays 0 otherwise; only the first
        // character of the count text is coloured.
        if (StringUtil.isnotblank(hotel.getPartner_num())) {
            num = Integer.parseInt(hotel.getPartner_num());
        }
        boolean isNewer = "1".equals(hotel.getNew_user_status());
        if (isNewer) {
            countStr += hotel.getNew_user_des();
        }

        String partnerCount = num + getString(R.string.txt1380);
        tvPartnerCount.setText(
                StringUtil.setStringColor(getThisActivity(),
                        partnerCount, R.color.c_ff6600, 12.0F, 0, 1));
        // Money types "2" and "3" switch to the second layout and replace the spanned group price
        // with plain text.
        if("2".equals(hotel.getMoney_type()) || "3".equals(hotel.getMoney_type())) {
            moneyType2.setVisibility(View.VISIBLE);
            moneyType1.setVisibility(View.GONE);
            row_price.setText("\uffe5"+StringUtil.cleanMoney(hotel.getPartner_min_price()));
        }

        // The new-user description, when the user qualifies, and the discount description are
        // joined with no separator; the line is hidden when both are blank.
        if (StringUtil.isnotblank(hotel.getDiscount_des())) {
            countStr += hotel.getDiscount_des();
        }
        if (StringUtil.isnotblank(countStr)) {
            count_tv.setVisibility(View.VISIBLE);
            count_tv.setText(countStr);
        } else {
            count_tv.setVisibility(View.GONE);
        }
        ll_reserve.setTag(hotel);

        // Buying alone passes partner status "0", so the ticket is looked up as a non-group
        // purchase.
        ll_reserve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtil.isnotblank(selectDate)) {
                    goToHotelConfirmOrder(v, false);
                } else {
                    Hotel hotel = (Hotel) v.getTag();
                    tid = hotel.getTicket_id();
                    chooseDateByTid(tid, "0", false);
                }
                closeDialog();
            }
        });

        ll_group.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is set on the clicked view because goToHotelConfirmOrder reads the Hotel
                // from it; the flag and discount make the next step a group order.
                v.setTag(hotel);
                isGoupBuying = true;
                currentSaveMoney = hotel.getPartner_discount_price();
                if (StringUtil.isnotblank(selectDate)) {
                    goToHotelConfirmOrder(v, false);
                } else {
                    tid = hotel.getTicket_id();
                    chooseDateByTid(hotel.getTicket_id(), hotel.getPartner_status(), false);
                }
                closeDialog();
            }
        });
        textview_title.setText(getString(R.string.txt1414));
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        dialog.getWindow().setContentView(view);
    }

    private void chooseDate() {
        // Login first (request 129, replayed in onActivityResult). Then the date chooser opens
        // with the calendar list and the current date when there is one; its result 521 holds the
        // picked date.
        if (!isUserLogin()) {
            toast(getString(R.string.txt2032));
            Intent it = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            it.putExtra("needContinue", true);
            startActivityForResult(it, 129);
        } else {
            Intent intent = new Intent(getThisActivity(), HotelDetailChooseDateActivity.class);
            if (hotelInfo.getInfo().getCalendarList().size() > 0) {
                intent.putExtra("ext_dates", hotelInfo.getInfo().getCalendarList());
            }
            if (StringUtil.isnotblank(selectDate)) {
                intent.putExtra("ext_current_choose_date", selectDate);
            }
            CPSUtils.putOrderSNToIntent(getIntent(), intent);
            startActivityForResult(intent, 521);
        }

    }

    /**
     * 根据tid获取票务信息
     *
     * @param tid
     * @param is_partner
     * @param isReserve  是否为预约
     */
    private void chooseDateByTid(String tid, String is_partner, boolean isReserve) {
        // Without login the ticket id and partner status are saved and login opens with request
        // 128. Otherwise the confirm-data request (what 121) is posted, and the reservation flag
        // tells after_loadTicketInfo which extras to add.
        if (!isUserLogin()) {
            toast(getString(R.string.txt2032));
            this.tid = tid;
            Intent it = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            it.putExtra("needContinue", true);
            tempStatus = is_partner;
            startActivityForResult(it, 128);
        } else {
            getThisActivity().getLoadingView().setBackgroundColor(getResources().getColor(R.color.backmask));
            HashMap<String, String> paramsd = new HashMap<String, String>();

            paramsd.put("ticket_id", tid);
            paramsd.put("uid", getCurrentUID());
            paramsd.put("aid", this.aid);
            paramsd.put("is_partner", is_partner);
            if (isReserve) {
                paramsd.put("code", this.code);
                isClickReserveHotel = true;
            } else {
                isClickReserveHotel = false;
            }
            apiPost(FMBConstant.API_ORDER_HOTEL_CONFIRM, paramsd, mainHandler, 121);
        }
    }

    /**
     * 展示每日数据
     */
    private void loadPackageData() {
        // Hides the list behind its placeholder and posts the by-date package request (what 131)
        // 600 ms later without the loading bar. code is added for reservations and uid when logged
        // in.
        ll_loading_package_data.setVisibility(View.VISIBLE);
        ll_package.setVisibility(View.GONE);
        showLoadingBar = false;
        final HashMap<String, String> par = new HashMap<>();
        par.put("aid", this.aid);
        par.put("target_date", selectDate); // 选择
        if (StringUtil.isnotblank(code)) { // 预约
            par.put("code", this.code);
        }
        if (isUserLogin()) {
            par.put("uid", getCurrentUID());
        }
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                apiPost(FMBConstant.API_GET_HOTEL_PACKAGE_BYDATE, par, mainHandler, 131, new ApiResParser() {
                    @Override
                    public Object toBusinessDomain(String jsonString) {
                        return JSON.parseObject(jsonString, HotelPackageByDate.class);
                    }
                });
            }
        }, 600);

    }

    /**
     * Rebuilds the package list for the picked date. show_default means the server fell back to
     * the default list, so the picked date is cleared and the "no date" label shown.
     */
    private void afterLoadPackageDate(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String data, JSONObject jo) {

            }

            @Override
            public void doBusinessjobUseDomain(ApiRes apiRes) {
                HotelPackageByDate hotelPackageByDate = (HotelPackageByDate) apiRes.getBusinessDomain();

                List<Ticket> tickets = hotelPackageByDate.getTickets();
                boolean showDefault = hotelPackageByDate.isShow_default();
                if (showDefault) {
                    selectDate = "";
                    tv_no_date.setVisibility(View.VISIBLE);
                } else {
                    tv_no_date.setVisibility(View.GONE);
                }
                initPackageView(tickets);
            }

            public void finaldo() {
                showLoadingBar = true;
            }
        }.dojob(msg, this.getThisActivity());
    }

    private void back() {
        // Goes straight to the framework's back handling.
        super.onBackPressed();

    }

    /**
     * 去预约
     *
     * @param v
     */
    private void goToHotelConfirmOrder(View v, boolean isReserve) {
        // Reads the Hotel from the view tag. Without login it keeps the room and opens login with
        // request 118. Otherwise it opens the normal or group confirmation screen with ticket,
        // product, shop, CPS and share extras and the picked date.
        if (StringUtil.isblank(this.aid)) {
            toast("数据异常");
            return;
        }
        Hotel hotel = (Hotel) v.getTag();
        if (!isUserLogin()) {
            toast(getString(R.string.txt2032));
            loginHotel = hotel;
            Intent it = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            it.putExtra("needContinue", true);
            startActivityForResult(it, 118);
        } else {
            Intent intent = new Intent(getApplicationContext(), HotelConfirmOrderActivity.class);
            // The group screen replaces the normal one when isGoupBuying is set; the flag is
            // cleared below once its extras are added.
            if (isGoupBuying) {
                intent = new Intent(getThisActivity(), HotelGroupBuyinglConfirmOrderActivity.class);
            }
            //预约
            if (isReserve) {
                intent.putExtra("is_reserve", true);
                intent.putExtra("code", this.code);
                CPSUtils.putOrderSNToIntent(getIntent(), intent);
            }
            intent.putExtra("ticket_id", hotel.getTicket_id());
            intent.putExtra("aid", aid);
            intent.putExtra("chanel_type", hotel.getChanel_type());
            intent.putExtra("hotel_name", hotelName);
            intent.putExtra("cert_desc", hotelInfo.getCert_desc());
            //拼团
            if (isGoupBuying) {
                intent.putExtra("is_group_buying", true);
                isGoupBuying = false;
                intent.putExtra("save_money", hotel.getPartner_discount_price());
            }
            //线路优惠券
            if (jsonObject.containsKey("line_ticket")) {
                intent.putExtra("line_ticket",
                        (Parcelable) JSON.parseObject(
                                jsonObject.getJSONObject("line_ticket").toString(),
                                new TypeReference<LineTicket>() {
                                }));
            }
            intent.putExtra("app_sub_money", hotelInfo.getApp_sub_money());
            intent.putExtra("app_vip", hotelInfo.isAppVip());
            intent.putExtra("ext_begin_date", selectDate);

            CPSUtils.copyIntentCps(getIntent(), intent);
            DataUtils.copyValueToIntent("share_id", getIntent(), intent);
            startActivity(intent);
        }
    }

    private void showDialog(Hotel hotel, String title) {

        // Shows the room details with its image pager. Reservation rooms hide the price and
        // relabel the buy button; the button is tagged with the Hotel and routed to onClick's
        // btn_buy case.
        dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        UmEventHelper.umCountEvent("act_meal_detail_show", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
        dialogView = View.inflate(getThisActivity(),
                R.layout.dialog_room_info,
                null);
        DialogViewHolder vh = new DialogViewHolder();
        vh.root = (MyRelativeLayout) dialogView.findViewById(R.id.rl_dialog);
        vh.tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        vh.tv_price = (TextView) dialogView.findViewById(R.id.tv_price);
        vh.rv_floor_number = (TextView) dialogView
                .findViewById(R.id.tv_floor_number);
        vh.tv_build_area = (TextView) dialogView
                .findViewById(R.id.tv_build_area);
        vh.tv_add_bed = (TextView) dialogView.findViewById(R.id.tv_add_bed);
        vh.tv_network_desc = (TextView) dialogView
                .findViewById(R.id.tv_network_desc);
        vh.tv_smoke_type = (TextView) dialogView
                .findViewById(R.id.tv_smoke_type);
        vh.btn_buy = (Button) dialogView.findViewById(R.id.btn_buy);
        vh.tv_bed_type = (TextView) dialogView.findViewById(R.id.tv_bed_type);
        final RollViewPager rvp_dialog = (RollViewPager) dialogView
                .findViewById(R.id.rvp_dialog);
        final LinearLayout ll_dots_dialog = (LinearLayout) dialogView
                .findViewById(R.id.ll_dots_dialog);
        Window w = dlg.getWindow();
        w.setContentView(dialogView);
        w.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setBackgroundDrawableResource(R.color.transparent);
        UIHelper.configPicHeight(getThisActivity(), rvp_dialog, 190);
        vh.tv_title.setText(hotel.getHotel_type_name());
        vh.tv_add_bed.setText(hotel.getAdd_bed());
        vh.tv_bed_type.setText(hotel.getBed_info());
        vh.tv_build_area.setText(hotel.getBuild_area());
        vh.tv_network_desc.setText(hotel.getNetwork_desc());
        if (!"1".equals(hotel.getIs_reserve())) {
            vh.tv_price.setText("\uffe5" + StringUtil.cleanMoney(hotel.getGoods_price()));
        } else {
            vh.tv_price.setVisibility(View.GONE);
            vh.btn_buy.setText("立即预约");
            vh.btn_buy.setBackgroundColor(Color.parseColor("#F5af35"));
        }
        vh.tv_smoke_type.setText(hotel.getSmoke_type());
        vh.rv_floor_number.setText(hotel.getFloor_number());
        vh.btn_buy.setTag(hotel);
        vh.btn_buy.setOnClickListener(this);
        TextView tv_info_desc = (TextView) dialogView
                .findViewById(R.id.tv_info_desc);
        tv_info_desc.setText(hotel.getInfo_desc());
        vh.root.setMonClickLitener(new MyRelativeLayout.MonClickListener() {

            @Override
            public void OnMclickListener() {
                if (rvp_dialog != null) {
                    rvp_dialog.stop();
                }
                if (dlg != null) {
                    dlg.dismiss();
                }

            }
        });
        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rvp_dialog != null) {
                    rvp_dialog.stop();
                }
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });

        // An empty image list gets one blank entry so the pager has a page; this adds to the
        // Hotel's own list. At most five images are used, so seven images give five dots, and a
        // single image hides the dots.
        ArrayList<String> arrayList = hotel.getHouse_type_image();
        if (arrayList.size() == 0) {
            arrayList.add("");
        }
        int number = arrayList.size() >= 5 ? 5 : arrayList.size();
        final List<View> viewdots = new ArrayList<View>();
        final List<String> imgurl_list = new ArrayList<String>();
        ll_dots_dialog.removeAllViews();
        rvp_dialog.setDisplayImageOptions(options);
        for (int i = 0; i < number; i++) {
            String imgurl = arrayList.get(i);
            ImageView iv = new ImageView(getThisActivity());
            // Each dot is 16 by 16 px with a 5dp right margin; the first starts focused.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
            lp.rightMargin = MetricsUtil.dip2px(getThisActivity(), 5);
            iv.setLayoutParams(lp);
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.dot_focused);
            } else {
                iv.setBackgroundResource(R.drawable.dot_normal);
            }
            viewdots.add(iv);
            imgurl_list.add(imgurl);
            ll_dots_dialog.addView(iv);
        }
        if (viewdots.size() <= 1) {
            ll_dots_dialog.setVisibility(View.GONE);
        }
        rvp_dialog.init(getThisActivity(), viewdots, null);
        rvp_dialog.setImageUrlLists(imgurl_list);
        // The pager is started here and stopped by the dialog's root tap and close icon before
        // dismissal.
        rvp_dialog.start();

        rvp_dialog.setFocusable(true);
        rvp_dialog.setFocusableInTouchMode(true);
        rvp_dialog.requestFocus();
    }


    /**
     * Builds one expandable block per ticket, with a split20 divider between tickets. Under each
     * block it adds one row per room. Each room copies the ticket's is_reserve so click handlers
     * reading the room from its tag know whether it is a reservation.
     */
    public void packageDataLoad(List<Ticket> data) {
        List<Hotel> datatmp = new ArrayList<Hotel>();
        ll_package.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final Ticket ticket = data.get(i);
            if (i != 0) {
                View split = View.inflate(getApplicationContext(), R.layout.split20, null);
                ll_package.addView(split);
            }
            final ExpandableView expandableView = (ExpandableView) View.inflate(
                    getApplicationContext(), R.layout.expandableview, null);
            View view_middle = View.inflate(getThisActivity(),
                    R.layout.hotel_package_detail, null);
            expandableView.setTile(ticket.getPackage_name());
            expandableView.setTvSubTitle(ticket.getPackage_brief());
            ((TextView)view_middle.findViewById(R.id.tv_package_desc)).setText(ticket.getPackage_desc());
            if (isElderly) {
                ElderlyFontSizeConfig.adaptElderlyFontSizes(Arrays.asList(expandableView.getTvTitle(), expandableView.getTvSubTitle()));
            }
            // The right part of the header is hidden; the expand callback does nothing.
            expandableView.hideRightPart();

            expandableView.addContentView(view_middle);
            ll_package.addView(expandableView);

            datatmp = ticket.getHotel();
            expandableView.setOnExpandListener(new ExpandableView.OnExpandListener() {

                @Override
                public void onExpand(View view) {
                }
            });
            for (final Hotel hotel : datatmp) {
                hotel.setIs_reserve(ticket.getIs_reserve());
                ViewGroup vg_hotel = (ViewGroup) View.inflate(getApplicationContext(),
                        R.layout.hotel_item_room, null);
                TextView tv_title = (TextView) vg_hotel.findViewById(R.id.tv_title);
                TextView reserveTV = (TextView) vg_hotel
                        .findViewById(R.id.tv_reserve);
                TextView tv_price = (TextView) vg_hotel.findViewById(R.id.tv_price);
                final TextView group_buy = (TextView) vg_hotel.findViewById(R.id.group_buy);
                if (isElderly) {
                    ElderlyFontSizeConfig.adaptElderlyFontSizes(Arrays.asList(tv_title, tv_price));
                }
                // Only partner rooms show the group-buy link, which opens group_buy_dialog for
                // that room.
                if ("1".equals(hotel.getPartner_status())) {
                    group_buy.setVisibility(View.VISIBLE);
                    group_buy.setTag(hotel);
                    group_buy.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UmEventHelper.umCountEvent("act_open_team_buy", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
                            group_buy_dialog(hotel);
                        }
                    });
                } else {
                    group_buy.setVisibility(View.GONE);
                }
                // As for the product price, a subsidised room's goods_price is replaced by its
                // subsidy price before it is shown or passed on.
                if (hotel.isIs_subvention()) {
                    hotel.setGoods_price(hotel.getSubvention_price());
                }
                UIUtil.initDisCountInfo(vg_hotel.findViewById(R.id.fl_discount_info), hotel.getSubvention_name(),
                        StringUtil.cleanMoney(hotel.getGoods_price()), hotel.getMarket_min_price(),
                        hotel.getSubvention_text(), null, tv_price, null);

                tv_title.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showDialog(hotel, ticket.getPackage_name());

                    }
                });
                reserveTV.setTag(hotel);
                // The activity handles the tap through onClick's tv_reserve case, reading the room
                // from the tag set above.
                reserveTV.setOnClickListener(this);
                tv_title.setText(hotel.getHotel_type_name());
                // Reservation rooms hide the price but keep its space, and the button is restyled.
                if ("1".equals(hotel.getIs_reserve())) {
                    tv_price.setVisibility(View.INVISIBLE);
                    // 预约按钮样式
                    reserveTV.setBackgroundResource(R.drawable.bac_hotel_package_booking);
                    reserveTV.setText("预约");
                } else {
                    // Without a picked date the price ends in a grey one-character "from" suffix;
                    // for "￥299 起" the sign is orange and the last character grey. With a date the
                    // plain price is shown.
                    if(StringUtil.isblank(selectDate)){
                        SpannableStringBuilder builder = StringUtil.setStringColor("\uffe5" + StringUtil.cleanMoney(hotel.getGoods_price()) +" 起",
                                getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12), 0, 1);
                        builder = StringUtil.setStringColor(builder, getResources().getColor(R.color.c_999999), DensityUtils.dip2px(getApplicationContext(), 12), builder.length() - 1, builder.length());

                        tv_price.setText(builder);
                    }

                    else {
                        tv_price.setText(StringUtil.setStringColor("\uffe5" + StringUtil.cleanMoney(hotel.getGoods_price()),
                                getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
                    }
                }
                ll_package.addView(vg_hotel);

            }

        }

    }


    private void bookingCheck(final Hotel hotel, final View v) {
        // Checks in order: login (request 130, then reload), then whether the user owns the pass
        // card, then whether a card code was given. Only then does it either confirm with the
        // picked date or ask for the ticket's dates with the reservation flag.
        if (!isUserLogin()) {
            toast(getString(R.string.txt2032));
            Intent it = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            //添加友盟统计领券来源数据
            EventBus.getDefault().postSticky(new RegistrationSourceDataEvent(aid, "buy", CPSUtils.getCPSPar(getIntent()), "hotel_activity_detail"));
            it.putExtra("needContinue", true);
            startActivityForResult(it, 130);

        } else if (!"1".equals(hotelInfo.getInfo().getHave_buy())
                && !StringUtil.isblank(hotelInfo.getInfo().getHave_buy())) {
            UIHelper.showDialogNoCancel("确定",
                    "您尚未购买酒店预约次卡，请购买后预约", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.goToActivityDetail(hotelInfo.getInfo()
                                    .getGeneral_aid(), "1", getThisActivity(),"");
                        }
                    }, getThisActivity());
        } else {
            if (StringUtil.isblank(code)) {
                UIHelper.showDialogNoCancel("确定",
                        "您尚未选择酒店次卡，请选择后进行预约", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyAppointmentActivity.start(getThisActivity(), "", false, true, false);
                            }
                        }, getThisActivity());
                return;
            }
            if(StringUtil.isnotblank(selectDate)){
                goToHotelConfirmOrder(v, true);
            } else {
                tid = hotel.getTicket_id();
                chooseDateByTid(hotel.getTicket_id(), hotel.getPartner_status(), true);
            }
        }

    }

    private void shared() {
        // Nothing is shared before the detail reply has arrived.
        if(this.hotelInfo==null || this.hotelInfo.getInfo()==null)
            return;
        UmEventHelper.umCountEventNoPar("v2_product_detail_share", getThisActivity());
        String title = hotelInfo.getInfo().getTitle();
        String shareImg = hotelInfo.getInfo().getWxapp_share_img();

        String ticketsType = this.hotelInfo.getTickets_type();
        UIHelper.shareActivityToMiniProgram(getThisActivity(), aid, ticketsType, title, shareImg);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Opens the tapped recommendation, using the adapter's list because getItem returns null.
        UmEventHelper.umCountEvent("act_recommend", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());
        UIHelper.goToActivityDetail(recommendGVAdapter.data.get(position)
                        .getAid(),
                recommendGVAdapter.data.get(position).getTicket_type()
                        + "", getThisActivity(), "act_recommend");
    }

    /**
     * Expand state of a collapsible row, read from the view tag in onClick's rl_head case.
     */
    private static class ViewHolder {
        public ImageView iv_expand;
        public LinearLayout ll_body;
    }

    static class MyHandler extends Handler {
        /**
         * Holds the activity weakly so a reply arriving after the activity is gone does not keep
         * it in memory; such replies are dropped.
         */
        WeakReference<HotelDetailActivity> mActivity;

        MyHandler(HotelDetailActivity activity) {
            mActivity = new WeakReference<HotelDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            // The shared loading view is hidden for every reply before it is dispatched.
            mActivity.get().getLoadingView().setVisibility(View.GONE);
            int what = msg.what;
            // Negative what values carry an AppException; its toast is shown and the page state
            // that requests changed is restored.
            if (what < 0) {
                AppException e = (AppException) msg.obj;
                e.makeToast(mActivity.get());
                mActivity.get().restoreAfterRequestError();
                return;
            }
            // Each what code matches one apiPost in this activity; unknown codes are ignored.
            switch (what) {
                case 100: // 获取产品详情
                    mActivity.get().afterLoadData(msg);
                    break;

                case 101: // 收藏活动
                    mActivity.get().after_favActivity(msg);
                    break;
                case 102: // 获取活动优惠券
                    mActivity.get().after_get_activity_coupon(msg);
                    break;
                case 103: // 领取优惠券
                    mActivity.get().after_distribute_coupon(msg);
                    break;
                case 121:
                    mActivity.get().after_loadTicketInfo(msg);
                    break;
                case 131://每日一价获取模板数据
                    mActivity.get().afterLoadPackageDate(msg);
                    break;
            }

        }
    }

    private void restoreAfterRequestError() {
        // Undoes what a failed request left behind: the loading bar setting, the disabled
        // favourite button and a package placeholder still showing.
        showLoadingBar = true;
        if (tv_fav != null) {
            tv_fav.setEnabled(true);
        }
        if (ll_loading_package_data != null && ll_loading_package_data.getVisibility() == View.VISIBLE) {
            ll_loading_package_data.setVisibility(View.GONE);
            ll_package.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views of the room-detail dialog, filled in showDialog.
     */
    static class DialogViewHolder {
        public TextView tv_add_bed;
        public TextView tv_price;
        public TextView rv_floor_number;
        public TextView tv_build_area;
        public Button btn_buy;
        public MyRelativeLayout root;
        public TextView tv_title;
        public TextView tv_network_desc;
        public TextView tv_smoke_type;
        public TextView tv_bed_type;
    }

    private void after_loadTicketInfo(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String data, JSONObject jo) {
                // A reply that cannot be parsed gives a toast and does not open the date screen.
                try {
                    hotelTicketInfo = JSON.parseObject(data, new TypeReference<HotelTicketInfo>() {
                    });
                } catch (Exception e) {
                    toast(getString(R.string.txt2190));
                    return;
                }

                // Opens the date chooser with the ticket data and the same product, CPS, share and
                // line-coupon extras as an order.
                Intent it = new Intent(getThisActivity(), HotelDetailChooseDateActivity.class);
                it.putExtra("ext_hotel_ticket_info", hotelTicketInfo);
                it.putExtra("hotel_name", hotelName);
                it.putExtra("cert_desc", hotelInfo.getCert_desc());
                it.putExtra("aid", aid);
                CPSUtils.putOrderSNToIntent(getIntent(), it);
                //拼团活动
                if (isGoupBuying) {
                    it.putExtra("is_group_buying", true);
                    isGoupBuying = false;
                    it.putExtra("save_money", currentSaveMoney);
                }

                //线路优惠券相关数据
                if (jsonObject.containsKey("line_ticket")) {
                    it.putExtra("line_ticket",
                            (Parcelable) JSON.parseObject(
                                    jsonObject.getJSONObject("line_ticket").toString(),
                                    new TypeReference<LineTicket>() {
                                    }));
                }


                CPSUtils.copyIntentCps(getIntent(), it);
                DataUtils.copyValueToIntent("share_id", getIntent(), it);
                // For reservations the card code is added, and copied into the ticket data when
                // the server left it blank.
                if (isClickReserveHotel) {
                    it.putExtra("is_reserve", true);
                    it.putExtra("code", code);
                    if (StringUtil.isblank(hotelTicketInfo.getCode())) {
                        hotelTicketInfo.setCode(code);
                    }
                    it.putExtra("booking_tips", hotelTicketInfo.getReserve_tips());
                }
                startActivity(it);
            }

        }.dojob(msg, getThisActivity());
    }

    public void initializeFinanceAssistant() {
        // Logged-in users only. The binding is created once and reused. The request is disposed
        // with the activity's lifecycle, and a successful reply sets up the panel and then starts
        // its countdown.
        if (!isUserLogin()) return;
        if (includeFinanceAssistantBinding == null) {
            includeFinanceAssistantBinding = IncludeFinanceAssistantBinding
                    .bind(findViewById(R.id.fl_finance_assistant));
        }
        RetrofitUtil.getFmbApiService().detailCoupon(this.aid, getCurrentUID())
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(HotelDetailActivity.this)))
                .subscribe(new BaseObserver<DetailCouponData>() {
                    @Override
                    public void onSuccess(DetailCouponData beans) {
                        UIHelper.initializeFinanceAssistant(HotelDetailActivity.this, includeFinanceAssistantBinding, beans, aid, getCurrentUID(), new ResultCallback() {
                            @Override
                            public void onSuccess() {
                                //初始化资金托管
                                initializeFinanceAssistant();
                            }

                            @Override
                            public void onOperate() {
                                needRefreshFinanceAssistant = true;
                            }
                        });
                        //开启资金托管倒计时
                        startMoneySaverCountdown(beans, includeFinanceAssistantBinding);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        UIHelper.toast(getThisActivity(), errorMsg);
                    }
                });

    }

    /**
     * 金融助手倒计时
     */
    private void startMoneySaverCountdown(DetailCouponData data, final IncludeFinanceAssistantBinding includeFinanceAssistantBinding) {
        // Missing data leaves the text as set by UIHelper. The first "timestamp" entry gives the
        // remaining seconds, so "90" makes a 90-second timer that ticks each second. Without such
        // an entry no timer starts.
        if (data == null || data.getData() == null || data.getData().getText_arr() == null) {
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        final List<DetailCouponData.DataBean.TextArrBean> textArr = data.getData().getText_arr();

        //开启倒计时
        long timestamp = 0;
        final DetailCouponData.DataBean.TextArrBean[] textWithFinalTime = new DetailCouponData.DataBean.TextArrBean[1];
        boolean isTimeCount = false;
        for (DetailCouponData.DataBean.TextArrBean textArrBean : textArr) {
            if ("timestamp".equals(textArrBean.getType())) {
                isTimeCount = true;
                textWithFinalTime[0] = textArrBean;
                timestamp = Long.parseLong(textArrBean.getContent());
                break;
            }

        }
        if (isTimeCount) {
            if (moneySaverTimer != null) {
                moneySaverTimer.cancel();
                moneySaverTimer = null;
            }
            moneySaverTimer = new CountDownTimer(timestamp * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Each tick rewrites the timestamp entry with the formatted remaining time and
                    // rebuilds the whole line in list order. Text entries are appended plain;
                    // money, time and timestamp entries are highlighted.
                    String time = UIHelper.formatSeconds(millisUntilFinished / 1000);
                    textWithFinalTime[0].setContent(time);
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    for (DetailCouponData.DataBean.TextArrBean textArrBean : textArr) {
                        if ("text".equals(textArrBean.getType())) {
                            sb.append(textArrBean.getContent());
                        } else if ("money".equals(textArrBean.getType()) || "time".equals(textArrBean.getType()) || "timestamp".equals(textArrBean.getType())) {
                            // 金额和时间高亮显示
                            int start = sb.length();
                            sb.append(textArrBean.getContent());
                            int end = sb.length();
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFE2B9"));
                            sb.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    includeFinanceAssistantBinding.tvFinanceAssistantTxt.setText("");
                    includeFinanceAssistantBinding.tvFinanceAssistantTxt.setText(sb);

                }

                //完成
                @Override
                public void onFinish() {
                    // Fetches the data again at the end, which can start a new countdown.
                    initializeFinanceAssistant();
                }

            };
            moneySaverTimer.start();
        }
    }

    /**
     * 浮点高度
     */
    private void calFloatBtnLocation() {
        sv.post(new Runnable() {//为了得到SV具体的高度 因为要通过具体的高度来计算浮点的高度 所以必须使这个方法在sv完成绘制后执行

            @Override
            public void run() {
                try {
                    // Example: on a screen 2000 px tall the float's bottom margin becomes 1040 px;
                    // any exception is ignored.
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;//动态获取当前屏幕的高度
                    int finalHeight = (int) (screenHeight * 0.52);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fl_float.getLayoutParams();
                    layoutParams.bottomMargin = finalHeight;
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 排期提醒
     * */
    public void setReminder(final LinearLayout ll, String start_sell_time, String sale_start_note_flg, String is_empty, String goods_up_note_flg) {
        // The bottom bar has three states. A future sale start gives a countdown with a start-sale
        // reminder, a sold-out product gives a restock reminder, and otherwise the buy button
        // shows. The bar's click sets or cancels the current reminder on the server.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        final TextView tvRemind = (TextView) ll.findViewById(R.id.tvRemind);
        final TextView tvFlashSaleTime = (TextView) ll.findViewById(R.id.tvFlashSaleTime);
        final TextView tvCountdownToStartTime = (TextView) ll.findViewById(R.id.tvCountdownToStartTime);
        // The sale countdown runs only when start_sell_time is set, is not "0", and has a
        // remaining-seconds value other than 0. Otherwise a non-blank is_empty leads to the restock
        // reminder below.
        if (StringUtil.isnotblank(start_sell_time) && !"0".equals(start_sell_time)
                && !"0".equals(UIHelper.calculateRemainingSeconds(start_sell_time) + "")) {
            String time_s = UIHelper.calculateRemainingSeconds(start_sell_time) + "";
            con = "sale_start_note";
            ll.setVisibility(View.VISIBLE);
            btn_reserve.setVisibility(View.GONE);
            // For the sale reminder any flag other than "0" means already set, so the next tap
            // cancels (rtype "2").
            if (!"0".equals(sale_start_note_flg)) {
                setRemindTxt(tvRemind, sale_start_note_flg, tvFlashSaleTime, con, ll);
                rtype = "2";
            } else {
                //显示未提醒文案
                setRemindTxt(tvRemind, sale_start_note_flg, tvFlashSaleTime, con, ll);
                rtype = "1";

            }
            // The first five characters of start_sell_time are dropped for the label.
            tvFlashSaleTime.setText(start_sell_time.substring(5) + "开始抢购");
            tvCountdownToStartTime.setTag(time_s);
            tvCountdownToStartTime.setText("距开始" + UIHelper.formatSeconds(Long.parseLong(time_s)));

            timer = new CountDownTimer(Long.parseLong(time_s) * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining seconds live in the view's tag and are decremented on each
                    // tick, floored at 0, instead of being taken from millisUntilFinished; a tag
                    // of "120" becomes "119".
                    long l = (Long.parseLong((String) tvCountdownToStartTime.getTag())) - 1;
                    if (l < 0) {
                        l = 0;
                    }
                    tvCountdownToStartTime.setTag("" + l);
                    tvCountdownToStartTime.setText("距开始 " + UIHelper.formatSeconds(l));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the whole page is requested again 1.5 s later.
                    mainHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 1500);

                }
            };
            if (!"0".equals(time_s))
                timer.start();

        } //如果这个is_empty有值那么 设置返场提醒
        else if (StringUtil.isnotblank(is_empty)) {
            // Reached when there is no upcoming sale and is_empty is non-blank, which happens when the
            // ticket list is empty. The bar offers a restock reminder in place of the buy button,
            // and the flipper is stopped.
            btn_reserve.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            con = "goods_up_note";
            // For the restock reminder only a flag of "1" counts as already set.
            if ("1".equals(goods_up_note_flg)) {
                setRemindTxt(tvRemind, goods_up_note_flg, tvFlashSaleTime, con, ll);
                rtype = "2";
            } else {
                setRemindTxt(tvRemind, goods_up_note_flg, tvFlashSaleTime, con, ll);
                rtype = "1";

            }
            final ViewFlipper vf = (ViewFlipper) findViewById(R.id.viewFlipper);
            vf.stopFlipping();
        } else {
            ll.setVisibility(View.GONE);
            btn_reserve.setVisibility(View.VISIBLE);
        }
        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Login is required; the request sends uid, aid, con, rtype and the platform name,
                // and is disposed with the activity's lifecycle.
                if (!isUserLogin()) {
                    notLoginToLoginActivity(mainHandler);
                    return;
                }
                RetrofitUtil.getFmbApiService().setReminder(getCurrentUID(), aid, con, rtype, "android")
                        .compose(Transformer.switchSchedulers())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(HotelDetailActivity.this)))
                        .subscribe(new BaseObserver<BaseBean>() {

                            @Override
                            public void onError(String errorMsg) {
                                UIHelper.toast(getThisActivity(), errorMsg);
                            }

                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                // On success rtype flips to the next action, so after setting
                                // ("1") the next tap will cancel ("2"). txt mirrors the new state
                                // for the toast and label.
                                if ("1".equals(rtype)) {
                                    rtype = "2";

                                } else {
                                    rtype = "1";
                                }
                                String txt = "";
                                if ("2".equals(rtype)) {
                                    txt = "1";
                                } else {
                                    txt = "0";
                                }
                                if ("1".equals(txt)) {
                                    if ("goods_up_note".equals(con)) {
                                        UIHelper.toast(getThisActivity(), "提醒已设置，将在上架时提醒您");
                                    } else {
                                        UIHelper.toast(getThisActivity(), "提醒已设置，将在开抢前3分钟提醒您");
                                    }
                                } else {
                                    UIHelper.toast(getThisActivity(), "已取消提醒");
                                }
                                setRemindTxt(tvRemind, txt, tvFlashSaleTime, con, ll);
                            }
                        });

            }
        });
    }

    private void setRemindTxt(TextView tvRemind, String txt, TextView tvFlashSaleTime, String con, LinearLayout ll) {
        // Restock reminders test txt against "1" and leave rtype alone. Sale reminders test
        // against "0" and also reset rtype to match the shown state.
        if ("goods_up_note".equals(con)) {
            if ("1".equals(txt)) {
                tvRemind.setText("已设置返场提醒");
                tvFlashSaleTime.setText("商品售罄");
                ll.setBackgroundResource(R.drawable.bac_product_buy_style2);
            } else {
                tvRemind.setText("返场时提醒我");
                tvFlashSaleTime.setText("商品售罄");
                ll.setBackgroundResource(R.drawable.bac_product_buy);
            }
        } else {
            if (!"0".equals(txt)) {
                tvRemind.setText("已设置开售提醒");
                ll.setBackgroundResource(R.drawable.bac_product_buy_style2);
                rtype = "2";
            } else {
                ll.setBackgroundResource(R.drawable.bac_product_buy);
                tvRemind.setText("设置开售提醒");
                rtype = "1";
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the old pager and reports the time spent on the page together with aid and uid.
        if (rvp != null)
            rvp.stopScroll();
        stayTimeOnPause();
        StayPar par = new StayPar(getTotalDuration(), "activityDetail", this.aid, getCurrentUID());
        StatisticsHelper.trackActivityExit(par);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the old pager, pauses any banner video and refreshes the finance panel when
        // flagged. After a share it claims the share coupon once, which is possible only because
        // the share dialog set isStartShare with shareCouponData present.
        if (rvp != null)
            rvp.startScroll();
        stopPlayer();
        if (StringUtil.isnotblank(aid)) {
            UmEventHelper.umCountEventActivityDetailAppear(aid, getThisActivity());
        }
        if (needRefreshFinanceAssistant) {
            needRefreshFinanceAssistant = false;
            initializeFinanceAssistant();
        }
        stayTimeOnResume();
        // 分享后领取分享优惠券
        if (isStartShare) {
            isStartShare = false;
            RetrofitUtil.getFmbApiService().share_coupon(aid, getCurrentUID(), shareCouponData.getShare_coupon_info().getCc_id())
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new BaseObserver<GetShareCouponResult>() {
                        @Override
                        public void onSuccess(GetShareCouponResult result) {
                            if ("success".equals(result.getStatus())) {
                                shareGetCouponDialog(true);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pager, releases the banner video player and the WebView, and cancels both
        // countdowns so none of them touches views after destruction.
        if (rvp != null)
            rvp.stop();
        if (netImgHolderView != null && netImgHolderView.playerUtil != null) {
            stopPlayer();
            netImgHolderView.playerUtil.onDestory();
            netImgHolderView.playerUtil = null;
        }

        UIHelper.destoryWebView(getThisActivity());
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if(moneySaverTimer != null){
            moneySaverTimer.cancel();
            moneySaverTimer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login screens report success with result 101. 103 and 130 reload the page; 118 replays
        // the order with the saved room (a failure clears the group flag). 128 replays the ticket
        // lookup and 129 reopens the date chooser. 521 delivers the picked date and reloads
        // packages, and 89 delivers the question count.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == 101) {
            loadData();
            return;
        }
        if (requestCode == 118 && resultCode != 101) {
            isGoupBuying = false;
        }
        if (requestCode == 118 && resultCode == 101) {
            if (loginHotel == null)
                return;
            View v = new View(getThisActivity());
            v.setTag(loginHotel);
            goToHotelConfirmOrder(v, false);
            loginHotel = null;
        }
        if (requestCode == 128 && resultCode == 101) {
            View v = new View(getThisActivity());
            v.setTag(loginHotel);
            chooseDateByTid(tid, tempStatus, false);
            loginHotel = null;

        }
        if (requestCode == 129 && resultCode == 101) {
            View v = new View(getThisActivity());
            v.setTag(loginHotel);
            chooseDate();
            loginHotel = null;

        }
        if (requestCode == 130 && resultCode == 101) {
            loadData();
        }
        if (resultCode == RESULT_OK && requestCode == 521) {
            tv_date.setText(data.getStringExtra("pickdate"));
            tv_date.setTextColor(getResources().getColor(R.color.text_orange));
            selectDate = data.getStringExtra("pickdate");
            loadPackageData();
        }
        if (requestCode == 89) {
            int count = data.getIntExtra("count", 0);
            String txt = count + "";
            if (StringUtil.isblank(txt)) {
                txt = "0";
            }
            tv_msg.setText(txt);
        }
    }

    /**
     * When the app's customer-service switch for detail pages is off, a plain call dialog is shown
     * instead. Otherwise a one-item list dials RootApp.CUSTOMER_PHONE.
     */
    public void popChangeHeadImage(boolean isLogin, final String msg) {
        if (!getApp().isCsSwitchActDetail()) {
            showCallDialog();
            return;
        }
        View view = View.inflate(getThisActivity(), R.layout.dialog_list_choose, null);
        TextView textview_title = (TextView) view
                .findViewById(R.id.textview_title);
        ListView list_choose = (ListView) view
                .findViewById(R.id.list_choose);
        Button button_cancel = (Button) view.findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        String title = getString(R.string.txt1226);
        String[] lvItemStr;
        AdapterView.OnItemClickListener listener;
        lvItemStr = new String[]{getString(R.string.txt17)};
        listener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                String phone = "";
                UmEventHelper.umCountEventNoPar("v2_product_detail_tel_connect", getThisActivity());
                phone = RootApp.CUSTOMER_PHONE;
                UIHelper.call(getThisActivity(), phone);
                dialog.dismiss();
            }
        };

        list_choose.setAdapter(new ArrayAdapter<String>(getThisActivity(),
                R.layout.item_dialog_choose, lvItemStr));
        list_choose.setOnItemClickListener(listener);
        textview_title.setText(title);
        dialog = new Dialog(getThisActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        dialog.getWindow().setContentView(view);

    }

    private void showCallDialog() {
        // Confirm dials the app's customer phone; both buttons dismiss this dialog.
        final String finalPhone = RootApp.CUSTOMER_PHONE;
        // A local dialog, not the dialog field, so closeDialog does not affect it.
        final Dialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvMsg.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvMsg.setText(finalPhone);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(getString(R.string.txt1224));
        view.findViewById(R.id.textView_title).setVisibility(View.GONE);
        window.setContentView(view);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        // 取消事件
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 点击按钮事件
        btn_confirm.setOnClickListener(new View.OnClickListener() {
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

    public void shareGetCouponDialog(boolean isGetCoupon) {
        // Shown only while an offer exists with distribute_status 0 and the activity is not
        // finishing. isGetCoupon selects the after-claim buttons (go to order, view coupons) or
        // the before-share buttons.
        if(shareCouponData==null){
            return;
        }
        if(shareCouponData.getDistribute_status()!=0){
            return;
        }
        if (isFinishing()) {

            return;
        }
        shareGetCouPonDialog = new AlertDialog.Builder(getThisActivity()).create();
        shareGetCouPonDialog.show();
        Window window = shareGetCouPonDialog.getWindow();
        shareGetCouPonDialog.setCanceledOnTouchOutside(false);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        View view = View.inflate(getThisActivity(), R.layout.dialog_shared_coupon, null);
        DiaShareCouponViewHolder viewHolder = new DiaShareCouponViewHolder(view);

        viewHolder.llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGetCouPonDialog.dismiss();
            }
        });
        // The coupon total is inserted into HTML so Html.fromHtml can colour it.
        String txt = "分享领<font color=\"#ff8800\">" + shareCouponData.getShare_coupon_info().getCoupon_sum_money() + "</font>元大礼包";
        viewHolder.tvMsg1.setText(Html.fromHtml(txt));
        viewHolder.tvCouponMoney.setText(shareCouponData.getShare_coupon_info().getCoupon_sum_money());
        viewHolder.tvLimit.setText(shareCouponData.getShare_coupon_info().getCoupon_desc());
        if (isGetCoupon) {
            viewHolder.tvShare.setText("去下单");
            viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reuses the btn_reserve click case, which scrolls the page to the date
                    // chooser.
                    HotelDetailActivity.this.onClick(btn_reserve);

                    shareGetCouPonDialog.dismiss();

                }
            });
            viewHolder.tvTitle.setText("领取成功");
            viewHolder.tvView.setText("查看优惠券");
            viewHolder.tvView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getThisActivity(), MyCouponActivity.class);
                    startActivity(intent);
                    shareGetCouPonDialog.dismiss();
                }
            });
        } else {
            viewHolder.tvShare.setText("分享领券");
            viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to login (request 500) and the dialog stays open.
                    // Otherwise it closes, shares, and marks the share so onResume claims the
                    // coupon.
                    if(!isUserLogin()){
                        Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                        intent.putExtra("needContinue", true);
                        startActivityForResult(intent, 500);
                        toast("请先登录！");
                        return ;
                    }
                    shareGetCouPonDialog.dismiss();
                    shared();
                    isStartShare = true;
                }
            });
            viewHolder.tvView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareGetCouPonDialog.dismiss();
                }
            });
        }
        window.setContentView(view);
    }

    /**
     * View bindings of the share-coupon dialog, filled by ButterKnife from the inflated layout in
     * the constructor.
     */
    class DiaShareCouponViewHolder {
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.ll_close)
        LinearLayout llClose;
        @BindView(R.id.tv_msg1)
        TextView tvMsg1;
        @BindView(R.id.tv_msg2)
        TextView tvMsg2;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_limit)
        TextView tvLimit;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.tv_view)
        TextView tvView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_buttons)
        LinearLayout llButtons;

        DiaShareCouponViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
