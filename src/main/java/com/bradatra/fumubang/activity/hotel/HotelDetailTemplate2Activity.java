/*
 * Hotel product detail screen. On creation it reads the activity id from the intent and posts one
 * detail request; the page is built from the parsed HotelInfo plus the raw JSON when the reply
 * reaches MyHandler. Every API reply returns through MyHandler, which routes by message code to an
 * after_ method wrapped in DoBusinessjob: 100 detail, 101 favourite, 102 coupon list, 103 coupon
 * claim, 121 ticket info, 131 packages by date. Buying flows converge on goToHotelConfirmOrder or
 * chooseDateByTid. Fields such as selectDate, tid, tempStatus, isGoupBuying, loginHotel and
 * isClickReserveHotel carry a choice across a login round trip that onActivityResult resumes. Two
 * CountDownTimers drive the sale-start reminder and the money-saver banner, and onDestroy cancels
 * both and releases the banner player.
 */
package com.bradatra.fumubang.activity.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.bradatra.fumubang.activity.hotel.domain.Info;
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
 * The activity is its own click listener for the views it wires in initHeadListener, initListener,
 * the room rows and the room popup, dispatching by view id in onClick. It is also the item
 * listener for the hot-item grid through onItemClick.
 */
public class HotelDetailTemplate2Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LayoutInflater inflater;
    private LinearLayout ll_package, ll_loading_package_data, ll_free_coupon, ll_dots,
            ll_notice, ll_partner;
    public LinearLayout ll_loading;
    private RelativeLayout rl_choose_date, rl_purchases, rl_faq, rl_buy_ask, rl_team_custom_made, rl_live_show;
    private ExpandableListView lv_shoplist;
    private ExpandableHeightGridView gv;
    private HotelInfo hotelInfo;
    private RollViewPager rvp;
    private TextView tv_hotel_title, tv_hotel_sub_title, textView_pro_price, tv_cost_price, textview_pro_soldcount,
            textview_pro_soldcount_tip, tv_app_vip;
    private TextView tv_special;
    // 展开/折叠view
    private ImageView iv_purchases_arrow, iv_faq_arrow, iv_shop_arrow, iv_other_arrow;
    public ImageView iv_notice_arrow;
    private TextView tv_msg, tv_product_number, tv_faq, tv_date, address, partner_top_tips, setup1, setup2, setup3,
            notice, tv_no_date;
    private RelativeLayout rl_tell, rl_address;
    private ImageButton ib_customer;
    private int gridpicwidth_px;
    private TextView tv_fav, tv_want_count, tv_activity_more, tv_text_details_more;
    private LinearLayout ll_shopinfo, ll_app_vipactivity, ll_aidtype2, old_activity_detail, ll_text_details;
    private String aid;
    /**
     * timer drives the sale-start countdown built in setReminder, and moneySaverTimer refreshes
     * the finance assistant text. Each is cancelled before it is replaced, and both are cancelled
     * in onDestroy.
     */
    CountDownTimer timer, moneySaverTimer;
    public RelativeLayout rl_share;
    RelativeLayout rl_activity_details, pb_html_load;
    private TextView textView_headbartitle;
    private ImageButton button_headbar_right;
    private ImageView imageView_headback, iv_addres_arrow;
    private TextView hotel_phone, tv_other;
    /**
     * Holds the most recently created banner holder. onDestroy uses its playerUtil to tear down
     * the video player.
     */
    NetImgHolderView netImgHolderView;
    // 媒体播放相关
    FmbAliyunVodPlayerView fmbAliyunVodPlayerView;
    private LinearLayout ll_other;
    /**
     * Receives the reply of every apiPost in this class. MyHandler maps the message code to the
     * matching after_ method.
     */
    Handler mainHandler = new MyHandler(this);
    /**
     * Stubs for lazily built sections. A stub can be inflated only once, so initviewUseData keeps
     * the inflated view in a field and checks that field for null before inflating again on a
     * reload.
     */
    private ViewStub vs_purchase, vs_faq, vs_activity_detail_html, vs_activity_detatil_text;
    DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading_activity_detail);
    DisplayImageOptions options1 = createImageLoadOption(R.drawable.ic_comment_loadding);
    List<ShopInfo> shops;
    private boolean is_collect = false;
    private Button btn_reserve;
    private String msg;
    private String full_detail_url, sub_detail_url;
    /**
     * When false, the base-class loading overlay is suppressed through showLoadingBar(). The
     * favourite and package-by-date requests clear it, and their finaldo or
     * restoreAfterRequestError sets it back to true.
     */
    private boolean showLoadingBar = true;
    /**
     * Room chosen before a login prompt. onActivityResult resumes the order with it on request 118
     * and then clears it.
     */
    private Hotel loginHotel = null;
    /**
     * tid holds the ticket id across a login round trip for chooseDateByTid. code is read from the
     * intent and added to the detail, package-by-date and reservation requests only when it is not
     * blank.
     */
    String lnt, lat, show_map_address, show_map_coordinate, show_map_name, shopName, tid, code;
    private TextView tv_call;
    /**
     * One dialog and one call dialog at a time for this activity.
     */
    private Dialog dialog, call_dialog;
    private AlertDialog dlg;
    /**
     * Parameters of the main detail request. initData creates the map with the aid, and each
     * loadData call puts its user, code, elder, city and CPS values into the same map. Nothing
     * removes a key, so a uid added after login stays for later reloads.
     */
    private HashMap<String, String> data;
    private View dialogView, split, split_faq, split_choose, rl_reserve_info, split_choose_data1, split_choose_data2,
            split_activity_detail, split_detail_show, ll_to_top, fl_float;
    TextView tv_purchase, tv_recommend;
    RecommendGVAdapter recommendGVAdapter;
    private int webViewHeight = -1;
    ScrollView sv;
    private String aidTitle = RootApp.getRootApp().getString(R.string.txt2105);
    /**
     * rtype is the value the reminder button sends. setReminder sets it from the current reminder
     * flag, and a successful reminder call flips it between "1" and "2".
     */
    private String hotelName = "", rtype;
    TextView tv_title1, tv_title2, tv_buy;
    /**
     * Starts true and is set false once purchase notes, FAQ text or shop data exist. When it is
     * still true at the end of initviewUseData, the last separator is hidden. Nothing in this
     * class sets it back to true.
     */
    private boolean isHide = true;
    FrameLayout fl_hotel_discount_card_tip;
    /**
     * State shared by the BrowseFragment load callbacks. isLoadErrorRun records that loadError
     * ran, so the next loadFinsh leaves isLoadActivityMore and isLoadHtmlError untouched.
     */
    private boolean isLoadHtmlError, isLoadActivityMore, isLoadErrorRun;
    TextView tv_activity_detail;
    /**
     * Banner items rebuilt from new_banner on every initViewPager call. The banner's click and
     * page listeners read it by position.
     */
    ArrayList<NewActivityDetail.DataBean.MediaUrlBean> newBanner = new ArrayList<>();
    BrowseFragment browseFragment;
    private ConvenientBanner convenientBanner;
    private boolean isFistLoad = true;
    /**
     * selectDate is the stay date returned by the date chooser and stays blank until then. Whether
     * it is blank decides if buy clicks go straight to order confirmation or first fetch ticket
     * info. con is the reminder kind: sale_start_note or goods_up_note.
     */
    String selectDate, con;
    /**
     * is_partner value saved when chooseDateByTid must ask for login first. onActivityResult
     * replays it on request 128.
     */
    public String tempStatus = "";
    /**
     * Group-buy saving copied from the chosen room when group buying starts. after_loadTicketInfo
     * passes it on as save_money.
     */
    String currentSaveMoney;
    /**
     * Set by the group-buy button in group_buy_dialog. It is reset by whichever of
     * goToHotelConfirmOrder or after_loadTicketInfo consumes it, or when the login for request 118
     * does not succeed.
     */
    private boolean isGoupBuying = false;
    GetCouponInfoAdapter getCouponInfoAdapter;

    LinearLayout ll_discounts;
    /**
     * Share-coupon offer taken from the detail reply. shareGetCouponDialog shows a dialog only
     * while its distribute status is 0.
     */
    ShareCouponData shareCouponData = null;
    View split_recommend;
    AlertDialog shareGetCouPonDialog;
    /**
     * Set when the share-coupon dialog starts a share. The next onResume clears it and asks the
     * server for the share coupon.
     */
    boolean isStartShare;
    ImageView iv_ad, float_btn;

    @BindView(R.id.ll_show_rule)
    LinearLayout llShowRule;

    HotelTicketInfo hotelTicketInfo;
    /**
     * Holds the full detail reply only briefly inside afterLoadData, then is narrowed to its info
     * object. goToHotelConfirmOrder and after_loadTicketInfo read line_ticket from that info
     * object.
     */
    JSONObject jsonObject;

    String customer_service;
    /**
     * Coupon types from the top level of the detail reply. freeCounponConfig renders them.
     */
    private JSONArray coupon_type;
    View devide_ll_get_free_coupon;
    LinearLayout ll_get_free_coupon;
    /**
     * Marks that the pending ticket-info request came from a reservation. after_loadTicketInfo
     * then adds the is_reserve, code and booking_tips extras.
     */
    boolean isClickReserveHotel;

    IncludeFinanceAssistantBinding includeFinanceAssistantBinding;
    /**
     * Set by the finance assistant's onOperate callback. The next onResume clears it and requests
     * the assistant data again.
     */
    boolean needRefreshFinanceAssistant;
    private boolean isElderly;

    FrameLayout fl_webview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife needs the content view to fill llShowRule, so setContentView must come
        // before the bind call.
        setContentView(R.layout.activity_hotel_detail_template2);
        ButterKnife.bind(this);
        // initHeadView finds the header views, and initHeadListener uses them, so this order must
        // hold.
        initHeadView();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initHeadListener();
        isElderly = getIntent().getExtras().getBoolean("elderly", false);

        // With a blank aid initData returns false, and the screen stays empty because no request
        // is sent.
        boolean init_data = initData();
        if (!init_data) {
            return;
        }
        // getPar reads aid again and also reads the optional code, both from the intent extras.
        getPar();
        // Puts this activity's CPS value for the aid into the intent before loadData and later
        // intents read the CPS parameter from it.
        CPSUtils.putCPSParToIntent(getIntent(), CPSUtils.getCPSTypeActAid(aid));
        UmEventHelper.umCountEvent("act_visit", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());

        // The detail reply arrives on mainHandler as code 100 and is handled by afterLoadData.
        loadData();


    }

    /**
     * Records the elderly flag and keeps the aid registered in ElderlyFontSizeConfig. The aid is
     * always removed first and added back only when isElderly is true, so the latest call decides.
     * The header, address and price texts are then enlarged; initView must already have run,
     * because it assigns most of these fields.
     */
    private void adaptElderly(boolean isElderly) {
        this.isElderly = isElderly;
        ElderlyFontSizeConfig.removeElderlyAid(aid);

        if (isElderly) {
            ElderlyFontSizeConfig.addElderlyAid(aid);

            ElderlyFontSizeConfig.adaptElderlyFontSizes(Arrays.asList(
                    tv_hotel_title, tv_hotel_sub_title,
                    address, (TextView) findViewById(R.id.tv_weekend_rec_title),
                    textView_pro_price, tv_cost_price,
                    (TextView) findViewById(R.id.tv_rmb_tip), (TextView) findViewById(R.id.tv_purchases_tip)));
        }
    }

    /**
     * Reads aid and code from the extras. Without extras both keep their current values, and a
     * missing code stays blank for loadData's check.
     */
    private void getPar() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            aid = extras.getString("aid");
            code = extras.getString("code");
        }
    }

    /**
     * Both header views come from initHeadView; their clicks go to onClick's back and share cases.
     */
    private void initHeadListener() {
        imageView_headback.setOnClickListener(this);
        button_headbar_right.setOnClickListener(this);
    }

    private void initHeadView() {
        View headbar = this.findViewById(R.id.headbar);
        textView_headbartitle = headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = headbar.findViewById(R.id.imageView_headback);
        button_headbar_right = this.findViewById(R.id.button_headbar_right);
        textView_headbartitle.setText(getString(R.string.txt446));
    }

    /**
     * Adds the user id only for logged-in users, the code only when present, elder "1" in elderly
     * mode, and the CPS value only when the intent holds one. The parser turns the body into
     * HotelInfo before the reply reaches MyHandler as code 100.
     */
    private void loadData() {
        if (isUserLogin()) {
            data.put("uid", this.getCurrentUID());
        }
        if (StringUtil.isnotblank(code)) {
            data.put("code", code);
        }
        if (isElderly) {
            data.put("elder", "1");
        }
        data.put("city_id", "" + queryCityID());
        if (StringUtil.isnotblank(CPSUtils.getCPSPar(getIntent()))) {
            data.put("cpssrc", CPSUtils.getCPSPar(getIntent()));
        }

        apiPost(FMBConstant.API_HOTEL_GET_LIST_INFO, data, mainHandler, 100, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String content) {
                return JSON.parseObject(content, HotelInfo.class);
            }
        });

    }

    /**
     * Builds the whole page from a detail reply. Most of the work happens in
     * doBusinessjobUseDomain, which receives the parsed HotelInfo together with the raw body.
     */
    public void afterLoadData(final Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String content, JSONObject jsonObject) {

                // In the raw-JSON callback, only the info sub-object of the reply is kept.
                HotelDetailTemplate2Activity.this.jsonObject = jsonObject;
                HotelDetailTemplate2Activity.this.jsonObject = HotelDetailTemplate2Activity.this.jsonObject.getJSONObject("info");

            }

            @Override
            public void doBusinessjobUseDomain(ApiRes res) {
                // Gives the base loading view a mask background for the requests that follow.
                getThisActivity().getLoadingView().setBackgroundColor(getResources().getColor(R.color.backmask));

                hotelInfo = (HotelInfo) res.getBusinessDomain();
                // The full body is parsed here because customer_service and coupon_type sit at the
                // top level. jsonObject is narrowed to info only after both have been read.
                HotelDetailTemplate2Activity.this.jsonObject = JSON.parseObject(res.getContent());
                if (jsonObject.containsKey("customer_service")) {
                    customer_service = jsonObject.getString("customer_service");
                }

                coupon_type = jsonObject.getJSONArray("coupon_type");

                HotelDetailTemplate2Activity.this.jsonObject = HotelDetailTemplate2Activity.this.jsonObject.getJSONObject("info");
                info = HotelDetailTemplate2Activity.this.jsonObject;

                // initView must run before anything that touches the fields it assigns;
                // adaptElderly and initviewUseData both depend on it.
                initView();
                adaptElderly(getIntent().getExtras().getBoolean("elderly", false));
                // The erlder key of the reply can switch elderly mode on even when the intent did
                // not ask for it. The same key is passed to the float menu below.
                if ("1".equals(jsonObject.getString("erlder"))) {
                    adaptElderly(true);
                }
                // initviewUseData runs before initAddress. A non-blank map address or coordinate
                // in info therefore overrides the first shop's address text and lat/lnt, and can
                // show the address row again.
                initviewUseData();

                initAddress(info);
                initListener();

                // Visa information is read as raw keys from info.
                UIHelper.initVisa(info.getString("has_visa"), info.getString("visa_intro_url"), findViewById(R.id.rl_visa), getThisActivity());


                if (info.containsKey("share_info")) {
                    // Share choice total defaults to 0 when the key is absent and is parsed as an
                    // int otherwise. The share block is hidden when info has no share_info.
                    int share_choice_total = 0;
                    if (info.containsKey("share_choice_total")) {
                        share_choice_total = Integer.parseInt(info.getString("share_choice_total"));
                    }
                    String share_info = info.getJSONArray("share_info").toJSONString();
                    View content = findViewById(R.id.content);
                    UIHelper.initShare(share_info, content, getThisActivity(), options1, aid, share_choice_total);
                } else {
                    findViewById(R.id.llshare).setVisibility(View.GONE);
                }

                // 抢购人数
                if (StringUtil.isnotblank(hotelInfo.getWantedNumStr())) {
                    tv_want_count.setText(hotelInfo.getWantedNumStr());
                    tv_want_count.setVisibility(View.VISIBLE);
                } else {
                    tv_want_count.setVisibility(View.GONE);
                }

                shareCouponData = hotelInfo.getShare_coupon();
                // The share-coupon dialog is offered straight away when the coupon can still be
                // distributed, that is, when its status is 0.
                if (shareCouponData != null && shareCouponData.getDistribute_status() == 0) {
                    shareGetCouponDialog(false);
                }

                UmEventHelper.umCountEventHotelActivityDetailAppear(aid, getThisActivity());
                initPlatformSubsidy(hotelInfo);

                // Scenery recommendations and the finance assistant are filled after the main
                // sections. The finance assistant request runs only for logged-in users.
                loadScenery(hotelInfo.getInfo().getRecommend_scenics());
                initializeFinanceAssistant();

                // ll_to_top is looked up only at this point, and initScrollToTop below needs it to
                // be non-null.
                ll_to_top = findViewById(R.id.ll_to_top2);

                // The float menu's share action clicks the header share button, so both paths run
                // the same share case in onClick.
                UIUtil.initFloatMenu(findViewById(R.id.included_float_menu), jsonObject.getString("erlder"), getAct(), new MyConsumer<View>() {
                    @Override
                    public void accept(View t) {
                        button_headbar_right.callOnClick();

                    }
                });
                initScrollToTop();

            }

            @Override
            public void finaldo() {

                super.finaldo();
            }


        }.dojob(msg, getThisActivity());


    }


    /**
     * When the activity is subsidised, shows the subsidy name if one exists and hides the
     * separator next to the market price. The subsidy amount row is then filled from the market
     * minimum price and the subsidy text in every case.
     */
    private void initPlatformSubsidy(HotelInfo hotelInfo) {
        if (hotelInfo.getInfo().isIs_subvention()) {
            TextView tv_subsidyPricePrompt = findViewById(R.id.tv_subsidyPricePrompt);
            if (StringUtil.isnotblank(hotelInfo.getInfo().getSubvention_name())) {
                tv_subsidyPricePrompt.setText(hotelInfo.getInfo().getSubvention_name());
                tv_subsidyPricePrompt.setVisibility(View.VISIBLE);
            }
            split.setVisibility(View.GONE);
        }
        UIUtil.initPlatformSubsidyAmount(findViewById(R.id.ll_discount_and_subsidy_info), hotelInfo.getInfo().getMarket_min_price(), hotelInfo.getInfo().getSubvention_text(), tv_cost_price);
    }

    /**
     * Shows the back-to-top button once the scroll view has moved two of its own heights. With a
     * 1600 px tall view it appears at scrollY 3200 and hides again below that. Tapping it scrolls
     * smoothly to the top.
     */
    private void initScrollToTop() {
        sv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (sv.getScrollY() >= 2 * sv.getHeight()) {
                    ll_to_top.setVisibility(View.VISIBLE);
                } else {
                    ll_to_top.setVisibility(View.GONE);
                }
                ((View) ll_to_top.getParent()).setVisibility(ll_to_top.getVisibility()); // with its word
            }
        });
        ll_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sv.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Containers for recommended scenic spots, found in initView and filled by
     * UIHelper.loadScenery.
     */
    LinearLayout ll_scenery_list, ll_scenery_spot;
    /**
     * The info object of the detail reply, the same object jsonObject points to after
     * afterLoadData. The address, visa, share and float widgets read raw keys from it.
     */
    JSONObject info;

    private void loadScenery(RecommendScenics recommendScenics) {
        UIHelper.loadScenery(recommendScenics, ll_scenery_list, ll_scenery_spot, inflater, getThisActivity());

    }


    /**
     * show_map_coordinate is read as "lat,lng": for "30.5,114.3", lat becomes "30.5" and lnt
     * "114.3". A value without a comma leaves lat and lnt unchanged. The row appears when an
     * address exists, and the arrow only when a coordinate exists and differs from
     * "0.000000,0.000000", which the code treats as no coordinate.
     */
    private void initAddress(JSONObject info) {
        show_map_address = info.getString("show_map_address");
        show_map_name = info.getString("show_map_name");
        show_map_coordinate = info.getString("show_map_coordinate");

        if (StringUtil.isnotblank(show_map_coordinate)) {
            String[] sps = show_map_coordinate.split(",");
            if (sps.length > 1) {
                lat = sps[0];
                lnt = sps[1];
            }
        }
        if (StringUtil.isnotblank(show_map_address)) {
            rl_address.setVisibility(View.VISIBLE);
        }

        address.setText(show_map_address);
        if (StringUtil.isnotblank(info.getString("show_map_coordinate"))
                && !"0.000000,0.000000".equals(info.getString("show_map_coordinate"))) {
            iv_addres_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_addres_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a map only when the coordinate is present, differs from the zero pair, and both halves
     * parse as doubles. A parse failure is caught, and then nothing opens. openMobileMap receives
     * the longitude before the latitude.
     */
    private void onClickAddress() {
        if (StringUtil.isblank(info.getString("show_map_coordinate"))) {
            return;
        }
        if ("0.000000,0.000000".equals(info.getString("show_map_coordinate"))) {
            return;
        }
        if (StringUtil.isnotblank(lat) && StringUtil.isnotblank(lnt)) {
            try {
                Double double_lat = Double.parseDouble(lat);
                Double double_lnt = Double.parseDouble(lnt);
                HotelMapActivity.openMobileMap(getThisActivity(), double_lnt, double_lat, show_map_address);

            } catch (Exception e) {

            }
        }
    }

    /**
     * @描述: 使用接口取到的数据初页面
     */
    private void initviewUseData() {
        // The product number row shows a prefix string followed by the aid.
        tv_product_number.setText(getString(R.string.txt2111) + hotelInfo.getInfo().getAid());
        // 初始化公告
        if (StringUtil.isnotblank(hotelInfo.getInfo().getActivity_notice())) {
            ll_notice.setVisibility(View.VISIBLE);
            notice.setText(hotelInfo.getInfo().getActivity_notice());
            final String notice_type = hotelInfo.getInfo().getNotice_type();
            // A blank or "0" notice type leaves the notice as plain text. Type "1" opens
            // notice_url in the in-app browser with &from=android appended. Type "3" opens another
            // activity detail. Any other type gets the arrow but does nothing on tap.
            if (StringUtil.isnotblank(notice_type) && !"0".equals(notice_type)) {
                iv_notice_arrow.setVisibility(View.VISIBLE);
                ll_notice.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UmEventHelper.umCountEvent("act_notice", UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());
                        if ("1".equals(notice_type)) {
                            String gotoUrl = hotelInfo.getInfo().getNotice_url() + "&from=android";
                            UIHelper.goToBrowse(getThisActivity(), hotelInfo.getInfo().getNotice_topic_title(), gotoUrl, true, true, true, gotoUrl,
                                    CPSUtils.PAR_APP_NOTICE);
                        } else if ("3".equals(notice_type)) {
                            String activityType = hotelInfo.getInfo().getNotice_activity_type();
                            UIHelper.goToActivityDetail(hotelInfo.getInfo().getNotice_activity_id(), activityType, getThisActivity(),
                                    CPSUtils.PAR_APP_NOTICE);
                        }

                    }
                });
            } else {
                iv_notice_arrow.setVisibility(View.GONE);
            }
        } else {
            ll_notice.setVisibility(View.GONE);
        }

        // 初始化广告
        initViewPager(hotelInfo.getInfo().getBanner());

        // 初始化直播


        String live_show_img = hotelInfo.getLive_show_img();
        // The live-show image is shown only when the reply carries its URL.
        ImageView iv_live_show_img = (ImageView) this.findViewById(R.id.iv_live_show_img);
        if (StringUtil.isnotblank(live_show_img)) {
            iv_live_show_img.setVisibility(View.VISIBLE);
            loadImage(live_show_img, iv_live_show_img, options);
        } else {
            iv_live_show_img.setVisibility(View.GONE);
        }
        // 初始化门店
        if (hotelInfo.getShop_info() == null || hotelInfo.getShop_info().size() <= 0) {
            // Without shops, both the phone and address rows are hidden; initAddress may show the
            // address row again afterwards.
            rl_tell.setVisibility(View.GONE);
            rl_address.setVisibility(View.GONE);
        } else {
            // Only the first shop feeds the phone, address, shop name and coordinates on this
            // page. A blank contact hides the phone row.
            String shop_contact = hotelInfo.getShop_info().get(0).getShop_contact();
            address.setText(hotelInfo.getShop_info().get(0).getShop_address());
            shopName = hotelInfo.getShop_info().get(0).getShop_name();
            hotel_phone.setText(shop_contact);
            if (StringUtil.isblank(shop_contact)) {
                rl_tell.setVisibility(View.GONE);
            }

            String shop_coordinate = hotelInfo.getShop_info().get(0).getShop_coordinate();
            if (StringUtil.isnotblank(shop_coordinate)) {
                String[] sps = shop_coordinate.split(",");
                if (sps.length > 1) {
                    lat = sps[0];
                    lnt = sps[1];
                }
            }

        }
        tv_hotel_title.setText(hotelInfo.getInfo().getTitle()); // 标题
        tv_hotel_sub_title.setText(hotelInfo.getInfo().getSub_title()); // 副标题

        // Prices appear only when is_sell_apply_show is "1". Otherwise the price block and the
        // VIP, special and official labels are hidden.
        if (hotelInfo.getInfo().getIs_sell_apply_show() != null
                && hotelInfo.getInfo().getIs_sell_apply_show().equals("1")) {
            if ("0".equals(hotelInfo.getInfo().getShow_price())) {
                ll_aidtype2.setVisibility(View.GONE);
            }
            // For subsidised items, the subsidy price is written into min_goods_price in the model
            // itself, so later reads of min_goods_price see the subsidy price too.
            if (hotelInfo.isIs_subvention()) {
                hotelInfo.getInfo().setMin_goods_price(hotelInfo.getInfo().getSubvention_price());
            }
            textView_pro_price.setText(StringUtil.cleanMoney(hotelInfo.getInfo().getMin_goods_price())); // 最小销售价格
            tv_cost_price.setText("￥" + StringUtil.cleanMoney(hotelInfo.getInfo().getMin_market_price())); // 市场价
            tv_cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 定义划掉的样式

            // The struck-through market price is hidden when it equals the sale price as floats;
            // "199.00" and "199" both give 199.0. A parse exception is swallowed and leaves the
            // price visible.
            try {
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

            textview_pro_soldcount.setText(hotelInfo.getInfo().getSell_num()); // 出售数量
            // INVISIBLE rather than GONE keeps the row's space when the sold count is "0".
            if ("0".equals(hotelInfo.getInfo().getSell_num())) {
                textview_pro_soldcount_tip.setVisibility(View.INVISIBLE);
                textview_pro_soldcount.setVisibility(View.INVISIBLE);
            }
            // The VIP row and both labels start hidden, and each flag reopens the row, so either
            // label alone is enough to show it.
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
                tv_special.setText(
                        getString(R.string.txt1247) + StringUtil.cleanMoney(hotelInfo.getApp_sub_money()) + "" + getString(R.string.txt1550));

            }
        } else {
            ll_aidtype2.setVisibility(View.GONE);
            ll_app_vipactivity.setVisibility(View.GONE);
            tv_app_vip.setVisibility(View.GONE);
            tv_special.setVisibility(View.GONE);
        }
        // The purchase-notes stub is inflated only on the first reply. showOrHide with a null
        // arrow is applied once right after inflation.
        if (tv_purchase == null) {
            tv_purchase = (TextView) vs_purchase.inflate();
            UIHelper.showOrHide(tv_purchase, null);
            if (isElderly) {
                ElderlyFontSizeConfig.adaptElderlyFontSize(tv_purchase);
            }
        }
        tv_purchase.setText(StringUtil.isblank(hotelInfo.getInfo().getContent().getSummary()) ? getString(
                R.string.txt2106)
                : hotelInfo.getInfo().getContent().getSummary().trim()); // 购买须知
        // With notes present, the section is shown and toggled once more with its arrow. Having
        // notes also counts as content for isHide.
        if (StringUtil.isblank(hotelInfo.getInfo().getContent().getSummary())) {
            rl_purchases.setVisibility(View.GONE);
        } else {
            rl_purchases.setVisibility(View.VISIBLE);
            UIHelper.showOrHide(tv_purchase, iv_purchases_arrow);
            isHide = false;
        }


        // Special remarks get the same show-and-toggle treatment through showOtherInfo.
        if (StringUtil.isnotblank(hotelInfo.getInfo().getContent().getOther_state())) {
            ll_other.setVisibility(View.VISIBLE);
            tv_other.setText(hotelInfo.getInfo().getContent().getOther_state()); // 特殊说明
            showOtherInfo();
        } else {
            ll_other.setVisibility(View.GONE);
        }

        String buyButtonStatus = "";
        // No tickets means sold out. The date row and its separators are hidden, and the reserve
        // button is greyed and disabled. buyButtonStatus "1" makes setReminder offer a restock
        // reminder instead.
        if (hotelInfo.getTickets() == null || hotelInfo.getTickets().size() == 0) {
            split_choose.setVisibility(View.GONE);
            rl_choose_date.setVisibility(View.GONE);
            split_choose_data1.setVisibility(View.GONE);
            split_choose_data2.setVisibility(View.GONE);
            btn_reserve.setText("商品售罄");
            btn_reserve.setBackgroundColor(getResources().getColor(R.color.c_999999));
            btn_reserve.setEnabled(false);
            buyButtonStatus = "1";
        }
        String start_sell_time = hotelInfo.getInfo().getStart_sell_time();
        String sale_start_note_flg = hotelInfo.getInfo().getSale_start_note_flg();
        String goods_up_note_flg = hotelInfo.getInfo().getGoods_up_note_flg();
        // 设置商品预约提醒
        LinearLayout llRemind = findViewById(R.id.llRemind);
        // setReminder chooses between a sale-start countdown, a restock reminder and the normal
        // reserve button.
        setReminder(llRemind, start_sell_time, sale_start_note_flg, buyButtonStatus, goods_up_note_flg);

        // Builds the room list from the detail reply's tickets. A later date pick rebuilds it from
        // the package-by-date reply.
        initPackageView(hotelInfo.getTickets());
        // 初始化热推商品
        initGVHotTuan(hotelInfo.getHot_tuan());
        // 初始化门店列表
        initLVShopList(hotelInfo.getShop_info());
        // 问答数动态化
        tv_msg.setText(hotelInfo.getInfo().getQuestion_num());

        // 初始化收藏按钮
        initFav(hotelInfo.getInfo());
        // 初始化"玩转xx"精彩推荐
        RecommendContent recommend_content = hotelInfo.getInfo().getRecommend_content();
        // The recommendation block is placed into the activity detail container.
        LinearLayout ll_recommend_root = (LinearLayout) findViewById(R.id.ll_activity_detail);
        UIHelper.loadActivityRecommend(findViewById(R.id.ll_recommend_root), ll_recommend_root, recommend_content, getThisActivity(),
                options);

        // is_old_data "0" uses the content block, either a web page or plain text. Any other value
        // renders activity_content through UIHelper.loadActivityDetail and hides the old block.
        if ("0".equals(hotelInfo.getInfo().getIs_old_data())) {
            final String img_text_url = hotelInfo.getInfo().getContent().getImg_text_url();
            if (StringUtil.isnotblank(img_text_url)) {
                old_activity_detail.setVisibility(View.VISIBLE);
                tv_activity_more.setVisibility(View.VISIBLE);
                // The web container stub is inflated only on the first reply that needs it.
                if (fl_webview == null) {
                    fl_webview = (FrameLayout) vs_activity_detail_html.inflate();
                }

                // Two variants of the detail page are built by appending show_all=0 or show_all=1
                // plus the API version. The URL-loading listener lets only these two load inside
                // the web view.
                sub_detail_url = img_text_url + "&show_all=0&version=" + RootApp.NOWAPIVERSION;
                full_detail_url = img_text_url + "&show_all=1&version=" + RootApp.NOWAPIVERSION;
                // A new BrowseFragment is created on every reply. Its arguments hide its bar and
                // wrap the content height.
                browseFragment = new BrowseFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_url", img_text_url);
                bundle.putBoolean("extra_is_show_bar", false);
                bundle.putBoolean("extra_is_warp_content", true);
                browseFragment.setArguments(bundle);
                browseFragment.setLoadFinshListener(new WebViewController.LoadListener() {
                    @Override
                    public void loadFinsh() {
                        // A successful load toggles isLoadActivityMore and clears the error flag,
                        // unless loadError ran just before. In both cases the spinner is hidden,
                        // the more row and its separator are shown, and the error marker is reset
                        // for the next load.
                        if (!isLoadErrorRun) {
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
                        // On error, the more text is replaced, its icon is removed and the web
                        // container's layout height is set to zero.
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
                        // Returning false keeps the two detail URLs in the web view. Any other URL
                        // is handed to UIHelper.webSite, and returning true marks it as handled.
                        if (sub_detail_url.equals(url) || full_detail_url.equals(url)) {
                            return false;
                        } else {
                            UIHelper.webSite(getThisActivity(), url);
                            return true;
                        }
                    }
                });
                // Stops before the fragment transaction when the activity is gone or finishing, or
                // the fragment is detached.
                if (getThisActivity() == null || getThisActivity().isFinishing() || browseFragment.isDetached()) {
                    return;
                }
                // commitAllowingStateLoss lets the replace go through even after the activity
                // state has been saved, which can happen because this runs from an asynchronous
                // reply.
                getFragmentManager().beginTransaction().replace(R.id.fl_webview, browseFragment).commitAllowingStateLoss();
                pb_html_load.setVisibility(View.VISIBLE);
                tv_activity_more.setVisibility(View.GONE);
            } else {
                // Plain-text detail path; a blank text hides the detail section and its separator.
                String content2 = hotelInfo.getInfo().getContent().getContent().trim(); // 图文详情
                tv_activity_more.setVisibility(View.GONE);
                if (StringUtil.isnotblank(content2)) {
                    if (ll_text_details == null) {
                        // The text stub is inflated once. Its more button opens activity_url
                        // through onClick.
                        ll_text_details = (LinearLayout) vs_activity_detatil_text.inflate();
                    }
                    tv_activity_detail = (TextView) ll_text_details.findViewById(R.id.tv_text_details);
                    tv_text_details_more = (TextView) ll_text_details.findViewById(R.id.tv_text_details_more);// 查看更多
                    tv_text_details_more.setOnClickListener(this);
                    tv_activity_detail.setText(content2);
                } else {
                    rl_activity_details.setVisibility(View.GONE);
                    split_activity_detail.setVisibility(View.GONE);
                }

            }

        } else {
            // New-style detail content is rendered by UIHelper into the detail root.
            UIHelper.loadActivityDetail(findViewById(R.id.ll_activity_detail_root),
                    hotelInfo.getInfo().getActivity_content(), getThisActivity(), options, R.drawable.icon_activity_detail, "");
            old_activity_detail.setVisibility(View.GONE);
        }
        String faq = hotelInfo.getInfo().getContent().getFaq(); // 常见问题
        // 初始化"常见问题"
        if (StringUtil.isnotblank(faq)) {
            // The FAQ stub is inflated once, filled and toggled. Having an FAQ also counts as
            // content for isHide.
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

        // 官方认证标签
        if (hotelInfo.getInfo().is_official()) {
            // Official activities always show the label row.
            ll_app_vipactivity.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_is_official_lable).setVisibility(View.VISIBLE);
        } else {
            // Runs after the VIP and special labels were set, so for non-official activities the
            // row stays visible only when one of those labels is visible.
            ll_app_vipactivity.setVisibility(tv_app_vip.getVisibility() == View.VISIBLE
                    || tv_special.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            findViewById(R.id.tv_is_official_lable).setVisibility(View.GONE);

        }


        // No purchase notes, FAQ or shops were found, so the final separator is dropped.
        if (isHide) {
            findViewById(R.id.split_last).setVisibility(View.GONE);
        }

        // Fills the free-coupon strip from coupon_type, which afterLoadData stored before calling
        // this method.
        freeCounponConfig();

        if ("1".equals(hotelInfo.getInfo().getIs_partner_activity())) {
            ll_partner.setVisibility(View.VISIBLE);
            // The three step texts are filled only when at least three middle tips exist. The top
            // tip text is set apart from that check.
            if (hotelInfo.getInfo().getPartner_tips() != null && hotelInfo.getInfo().getPartner_tips().getMiddel_tips() != null &&
                    hotelInfo.getInfo().getPartner_tips().getMiddel_tips().size() >= 3) {
                setup1.setText((CharSequence) hotelInfo.getInfo().getPartner_tips().getMiddel_tips().get(0));
                setup2.setText((CharSequence) hotelInfo.getInfo().getPartner_tips().getMiddel_tips().get(1));
                setup3.setText((CharSequence) hotelInfo.getInfo().getPartner_tips().getMiddel_tips().get(2));
            }
            partner_top_tips.setText(hotelInfo.getInfo().getPartner_tips().getTop_tips());
        } else {
            ll_partner.setVisibility(View.GONE);
        }

        // 酒店折扣权益卡提示
        if (hotelInfo.getInfo().getShow_hotel_right_card() != null
                && hotelInfo.getInfo().getShow_hotel_right_card().isDisplay()) {
            // The discount card tip shows only the first card text and hides the second title. Its
            // buy text opens HotelDiscountCardActivity.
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


        View rl_return_money_info = findViewById(R.id.rl_return_money_info);

        // Return-money, business cooperation, discount, float, bottom ad and horizontal recommend
        // widgets are filled next, most of them from raw keys in info.
        UIHelper.initReturnMoney(getThisActivity(), rl_return_money_info, devide_ll_get_free_coupon, hotelInfo.getInfo().getReturn_max_money(), hotelInfo.getInfo().getReturn_money_detail());
        UIHelper.initBusinessCooperation(findViewById(R.id.ctl_business), hotelInfo.getInfo().getShowBusinessCooperation(), getThisActivity());
        UIUtil.initDisCountInfo(ll_discounts, info, getThisActivity());
        UIUtil.initActivityFloat(fl_float, info, getThisActivity(), UmEventHelper.HOTEL_PRICE_CALENDAR_TYPE);
        ((View) findViewById(R.id.fl_ad_close).getParent()).setVisibility(findViewById(R.id.fl_ad_close).getVisibility()); // the close's word comes and goes with it
        UIUtil.initBottomAdBtn(iv_ad, info, getThisActivity());
        UIUtil.initHorizontalRecommend(findViewById(R.id.adHorizontalRecommend), info, getThisActivity());

    }

    /**
     * Shows at most two coupon rows and a more label when there are more; with five coupon types,
     * two rows are inflated and tv_more_coupon becomes visible. Type "4" rows show the
     * discount-rate text, and other types format txt415 with min_amount and coupon_money. The old
     * rows are removed first so reloads do not add duplicates. Without coupon types, the row and
     * its divider are hidden.
     */
    private void freeCounponConfig() {
        if (coupon_type != null && coupon_type.size() > 0) {
            ll_free_coupon.removeAllViews();
            int length = coupon_type.size() > 2 ? 2 : coupon_type.size();
            if (coupon_type.size() > 2) {
                findViewById(R.id.tv_more_coupon).setVisibility(View.VISIBLE);
            }


            for (int i = 0; i < length; i++) {
                JSONObject jsonObject1 = coupon_type.getJSONObject(i);
                View view = View.inflate(getThisActivity(), R.layout.item_free_get_counpon, null);
                TextView tv_coupon_sub = view.findViewById(R.id.tv_coupon_sub);
                String coupontype = jsonObject1.getString("coupon_type");
                if (isElderly) {
                    ElderlyFontSizeConfig.adaptElderlyFontSize(tv_coupon_sub);
                }

                if ("4".equals(coupontype)) {
                    tv_coupon_sub.setText(jsonObject1.getString("discount_rate_desc"));
                } else {
                    tv_coupon_sub.setText(getString(R.string.txt415, jsonObject1.getString("min_amount"), jsonObject1.getString("coupon_money")));
                }


                ll_free_coupon.addView(view);
            }

        } else {
            devide_ll_get_free_coupon.setVisibility(View.GONE);
            ll_get_free_coupon.setVisibility(View.GONE);
        }

        if (isElderly) {
            ElderlyFontSizeConfig.adaptElderlyFontSizes(Arrays.asList(((TextView) findViewById(R.id.tv_get_coupon)),
                    ((TextView) findViewById(R.id.tv_more_coupon))));
        }
    }

    /**
     * @Title: initFav
     * @Description: 初始化是否已经收藏，如果是 。初始化红心图片
     */
    private void initFav(Info info) {
        // Sets the heart state when the user is logged in, or when is_like is blank, which counts
        // as not liked. A logged-out user with a non-blank is_like keeps the current state.
        if (isUserLogin() || !StringUtil.isnotblank(info.getIs_like())) {
            if ("1".equals(info.getIs_like())) {
                is_collect = true;
            } else {
                is_collect = false;
            }
            changeFavView();
        }

    }

    /**
     * @Title: favActivity
     * @Description: 收藏或取消收藏活动，未登录时先跳转登录
     */
    private void favActivity() {
        // Logged in: disables the button until the reply, sends type "1" to like or "0" to unlike
        // based on is_collect, and suppresses the overlay; the reply returns as code 101. Logged
        // out: shows a toast, then after 500 ms posts a sticky registration-source event and opens
        // login with request 103, whose success reloads the page.
        UmEventHelper.umCountEvent("act_collect", UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());
        if (isUserLogin()) {
            tv_fav.setEnabled(false);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("uid", this.getCurrentUID());
            hashMap.put("aid", hotelInfo.getInfo().getAid());
            if (!is_collect) {
                hashMap.put("type", "1");
            } else {
                hashMap.put("type", "0");
            }
            showLoadingBar = false;
            apiPost(FMBConstant.API_ACTIVITY_LIKE, hashMap, mainHandler, 101);
        } else {
            toast(getString(R.string.txt2032));
            // 收藏活动
            mainHandler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                    intent.putExtra("needContinue", true);

                    EventBus.getDefault().postSticky(
                            new RegistrationSourceDataEvent(aid, "like", CPSUtils.getCPSPar(getIntent()), "hotel_activity_detail"));

                    startActivityForResult(intent, 103);
                }
            }, 500);
        }
    }

    /**
     * Overrides the base-class hook with the showLoadingBar flag, so requests sent while the flag
     * is false run without the overlay.
     */
    @Override
    protected boolean showLoadingBar() {
        return showLoadingBar;
    }

    /**
     * @Title: after_favActivity
     * @Description: 点赞活动后 判断改变图标的颜色
     */
    private void after_favActivity(Message msg) {
        // Toggles is_collect only when the reply status is "1", then shows a toast and redraws the
        // heart. finaldo re-enables the button and restores the overlay flag whatever the outcome.
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String content, JSONObject jsonObject) {
                tv_fav.setEnabled(true);
                if (!jsonObject.containsKey("status") || !"1".equals(jsonObject.getString("status"))) {
                    return;
                }

                is_collect = !is_collect;

                if (is_collect) {
                    toast(getString(R.string.txt450));
                } else {
                    toast(getString(R.string.txt451));
                }
                changeFavView();
            }

            public void finaldo() {
                tv_fav.setEnabled(true);
                showLoadingBar = true;
            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * @Title: changeFavView
     * @Description: 修改点赞红心图片和状态
     */
    protected void changeFavView() {
        // setBounds is required because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws the drawable with the bounds already set on it.
        if (is_collect) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_fav2_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_fav.setCompoundDrawables(null, drawable, null, null);
            tv_fav.setText(getString(R.string.txt449));
            is_collect = true;
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_fav2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_fav.setCompoundDrawables(null, drawable, null, null);
            tv_fav.setText(getString(R.string.txt345));
            is_collect = false;
        }
    }

    /**
     * @Title: initLVShopList
     * @Description: 初始化适用门店列表
     */
    private void initLVShopList(List<ShopInfo> shop_info) {
        // Only remembers the shops and the first shop's name, which is sent as hotel_name to the
        // order and date screens, and marks content as present. No list view is filled here.
        if (shop_info != null && shop_info.size() != 0) {
            shops = shop_info;
            hotelName = shops.get(0).getShop_name();
            isHide = false;
        }
    }

    /**
     * @Title: initGVHotTuan
     * @Description: 初始化热推商品。
     */
    private void initGVHotTuan(List<HotTuan> hot_tuan) {
        // Puts all hot items in one row of 165 dp columns. With four items on a density-3 screen,
        // the grid is 1980 px wide and each column 495 px. NO_STRETCH, with the column count equal
        // to the item count, keeps that single row. Without items, the section title and separator
        // are hidden.
        if (hot_tuan != null && hot_tuan.size() != 0) {

            int size = hot_tuan.size();

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            int gridviewWidth = (int) (size * (165 * density));
            int item_width = (int) (165 * density);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            gv.setLayoutParams(params);
            gv.setColumnWidth(item_width);
            gv.setStretchMode(GridView.NO_STRETCH);
            gv.setNumColumns(size);

            recommendGVAdapter = new RecommendGVAdapter();
            recommendGVAdapter.data = hot_tuan;
            gv.setFocusable(false);
            gv.setAdapter(recommendGVAdapter);
        } else {
            split_recommend.setVisibility(View.GONE);
            tv_recommend.setVisibility(View.GONE);
        }
    }

    /**
     * @Title: initPackageView
     * @Description: 初始化套餐界面数据
     */
    private void initPackageView(List<Ticket> tickets) {
        // Swaps the loading placeholder for the package list and clears the list. With null or
        // empty tickets, the list stays empty.
        ll_loading_package_data.setVisibility(View.GONE);
        ll_package.setVisibility(View.VISIBLE);
        if (ll_package != null) {
            ll_package.removeAllViews();
        }

        if (tickets != null && tickets.size() != 0) {
            packageDataLoad(tickets);
        }
    }

    /**
     * Copies each new_banner entry into a MediaUrlBean, with the cover as image URL plus the url
     * and type, and notes whether any entry is a video.
     */
    private void initViewPager(List<String> list) {
        newBanner.clear();
        boolean hasVideo = false;

        if (hotelInfo.getInfo().getNew_banner() != null) {
            for (int i = 0; i < hotelInfo.getInfo().getNew_banner().size(); i++) {
                MediaUrl mediaUrl = hotelInfo.getInfo().getNew_banner().get(i);
                if ("video".equals(mediaUrl.getType())) {
                    hasVideo = true;
                }
                NewActivityDetail.DataBean.MediaUrlBean bean = new NewActivityDetail.DataBean.MediaUrlBean();
                bean.setImgUrl(mediaUrl.getCover());
                bean.setUrl(mediaUrl.getUrl());
                bean.setType(mediaUrl.getType());
                newBanner.add(bean);
            }
        }
        final boolean finalHasVideo = hasVideo;
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        // Each created holder replaces netImgHolderView, and its append callback
                        // reports the player view used by stopPlayer.
                        NetImgHolderView netImgHolderView1 = new NetImgHolderView(itemView);
                        netImgHolderView = netImgHolderView1;

                        netImgHolderView1.setAppend(new NetImgHolderView.OnPlayVewAppend() {
                            @Override
                            public void onAppend(FmbAliyunVodPlayerView fmbAliyunVodPlayerView) {
                                HotelDetailTemplate2Activity.this.fmbAliyunVodPlayerView = fmbAliyunVodPlayerView;
                            }
                        });
                        return netImgHolderView1;
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner_image_video;
                    }
                }, newBanner)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Only image items open the preview, which shows the plain banner URL
                        // list. When any video exists, the position is shifted down by one, so for
                        // [video, img, img] a tap on position 2 opens list index 1.
                        if ("img".equals(newBanner.get(position).getType())) {
                            int p = finalHasVideo ? position - 1 : position;
                            List<String> title = new ArrayList<>();
                            title.add(hotelInfo.getInfo().getTitle());
                            viewImage(list, title, p);
                        }
                    }
                });
        // Looping is off, so page positions match indices in newBanner.
        convenientBanner.setCanLoop(false);
        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onPageSelected(int newState) {
                // Finds the first video page. Selecting any other page pauses the player.
                boolean hasVideo = false;
                int videoIndex = -1;
                for (int i = 0; i < newBanner.size(); i++) {
                    if (newBanner.get(i).getType().equals("video")) {
                        hasVideo = true;
                        videoIndex = i;
                        break;
                    }
                }

                if (hasVideo && newState != videoIndex) {
                    stopPlayer();
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        // Page indicators are added only when there is more than one page.
        if (newBanner.size() > 1) {
            convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        }

    }

    /**
     * Pauses the attached video. With no player attached yet, it does nothing.
     */
    private void stopPlayer() {
        if (fmbAliyunVodPlayerView != null) {
            fmbAliyunVodPlayerView.pause();
        }
    }

    private void viewImage(List<String> list, List<String> title, int index) {
        // Opens the preview at index over a new ArrayList built from list.
        MediaPreviewActivity.start(this, "", new ArrayList<>(list), "", index);
    }

    /**
     * @Title: initData
     * @Description: 读取活动id并初始化请求参数，aid为空时返回false
     */
    private boolean initData() {
        // A blank aid ends setup before the request map exists; onCreate checks the result.
        aid = getIntent().getStringExtra("aid");
        if (StringUtil.isblank(aid)) {
            return false;
        }
        data = new HashMap<String, String>();
        data.put("aid", aid);

        return true;
    }


    /**
     * Looks up the views used by the rest of the screen. It runs on every detail reply rather than
     * in onCreate, so each reload repeats the lookups. Views inside ViewStubs are not found here;
     * initviewUseData inflates them.
     */
    private void initView() {
        ll_package = (LinearLayout) this.findViewById(R.id.ll_package);
        rl_choose_date = (RelativeLayout) this.findViewById(R.id.rl_choose_date);
        rvp = (RollViewPager) this.findViewById(R.id.rvp);

        ll_dots = (LinearLayout) this.findViewById(R.id.ll_dots);

        tv_hotel_title = (TextView) this.findViewById(R.id.tv_hotel_title); // 酒店标题
        tv_hotel_sub_title = (TextView) this.findViewById(R.id.tv_hotel_sub_title); // 酒店副标题
        textView_pro_price = (TextView) this.findViewById(R.id.textView_pro_price); // 活动最小价格
        tv_cost_price = (TextView) this.findViewById(R.id.tv_cost_price); // 活动最小市场价
        textview_pro_soldcount = (TextView) this.findViewById(R.id.textview_pro_soldcount); // 已售数量
        textview_pro_soldcount_tip = (TextView) this.findViewById(R.id.textview_pro_soldcount_tip); // 已售数量提示
        tv_app_vip = (TextView) this.findViewById(R.id.textview_app_vip_activity); // APP专用VIP活动显示
        tv_special = (TextView) this.findViewById(R.id.textview_app_sub_money_lable);
        split_detail_show = this.findViewById(R.id.split_detail_show);
        // 用于设置Gridview每一行的大小
        DisplayMetrics dm = new DisplayMetrics();
        getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // gridpicwidth_px is half of the screen width left after 40 dp of margin.
        gridpicwidth_px = (dm.widthPixels - MetricsUtil.dip2px(getThisActivity(), 40)) / 2;

        gv = (ExpandableHeightGridView) this.findViewById(R.id.gv); // 热推商品
        // The grid height is two rows, each a 0.618-ratio picture plus 49 dp, plus one pixel. On a
        // 1080 px, density-3 screen where dip2px gives 120 and 147, the picture width is 480 and
        // one row is (int)(296.64 + 147) = 443, giving a height of 887.
        gv.getLayoutParams().height = (int) (((gridpicwidth_px = (dm.widthPixels - MetricsUtil.dip2px(getThisActivity(), 40)) / 2) * 0.618)
                + MetricsUtil.dip2px(getThisActivity(), 49)) * 2 + 1;

        // 适用门店信息
        ll_shopinfo = (LinearLayout) findViewById(R.id.ll_shopinfo); // 容器 适用门店所在位置
        lv_shoplist = (ExpandableListView) findViewById(R.id.lv_shoplist); // 容器 适用门店下所有门店
        tv_fav = (TextView) findViewById(R.id.tv_fav); // 收藏活动
        ll_app_vipactivity = (LinearLayout) this.findViewById(R.id.ll_app_vipactivity);
        tv_want_count = (TextView) findViewById(R.id.tv_want_count);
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
        iv_faq_arrow = (ImageView) findViewById(R.id.iv_faq_arrow); // 常见问题箭头
        iv_shop_arrow = (ImageView) findViewById(R.id.iv_shop_arrow); // 适用门店箭头
        rl_buy_ask = (RelativeLayout) findViewById(R.id.rl_buy_ask);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        rl_team_custom_made = (RelativeLayout) findViewById(R.id.rl_team_custom_made);
        split = findViewById(R.id.split1);

        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ib_customer = (ImageButton) findViewById(R.id.ib_customer); // 客服图标
        // The customer icon starts hidden, though its click case still exists in onClick.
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
        split_recommend = findViewById(R.id.split_recommend);

        rl_live_show = findViewById(R.id.rl_live_show);
        // 优惠券
        ll_free_coupon = findViewById(R.id.ll_free_coupon);
        devide_ll_get_free_coupon = findViewById(R.id.devide_ll_get_free_coupon);
        ll_get_free_coupon = findViewById(R.id.ll_get_free_coupon);

        partner_top_tips = findViewById(R.id.partner_top_tips);
        ll_partner = findViewById(R.id.ll_partner);
        setup1 = findViewById(R.id.setup1);
        setup2 = findViewById(R.id.setup2);
        setup3 = findViewById(R.id.setup3);

        ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
        notice = (TextView) findViewById(R.id.notice);
        iv_notice_arrow = (ImageView) findViewById(R.id.iv_notice_arrow);


        rl_tell = (RelativeLayout) findViewById(R.id.rl_tell);
        hotel_phone = (TextView) findViewById(R.id.hotel_phone); // 电话号码
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        address = (TextView) findViewById(R.id.address);
        ll_scenery_list = findViewById(R.id.ll_scenery_list);
        ll_scenery_spot = findViewById(R.id.ll_scenery_spot);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        tv_all_share = (TextView) findViewById(R.id.tv_all_share);
        iv_addres_arrow = (ImageView) findViewById(R.id.iv_addres_arrow);
        //酒店折扣权益卡
        fl_hotel_discount_card_tip = (FrameLayout) findViewById(R.id.fl_hotel_discount_card_tip);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_buy = findViewById(R.id.tv_buy);
        ll_discounts = findViewById(R.id.ll_discounts);
        float_btn = findViewById(R.id.float_btn);
        fl_float = findViewById(R.id.fl_float);
        iv_ad = findViewById(R.id.iv_ad);
        // calFloatBtnLocation uses sv and fl_float, both found above, so it must run after their
        // lookups.
        calFloatBtnLocation();
        btn_reserve = findViewById(R.id.btn_reserve);
        rl_reserve_info = findViewById(R.id.rl_reserve_info);
        tv_call = findViewById(R.id.tv_call);
        // The banner used by initViewPager; it must be found before initviewUseData runs.
        convenientBanner = findViewById(R.id.banners);


    }

    private void calFloatBtnLocation() {
        // Posted to the scroll view so fl_float's layout params exist. Sets its bottom margin to
        // 52% of the screen height, e.g. (int)(2340 × 0.52) = 1216 px. Any exception is ignored,
        // and the margin stays as laid out.
        sv.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int h = getResources().getDisplayMetrics().heightPixels;
                    int bottomMargin = (int) (h * 0.52);
                    ((ViewGroup.MarginLayoutParams) fl_float.getLayoutParams()).bottomMargin = bottomMargin;

                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * @Title: initListener
     * @Description: 设置监听
     */
    private void initListener() {

        // These views all dispatch to onClick by id. The method runs after initView on every
        // detail reply.
        rl_choose_date.setOnClickListener(this);
        tv_fav.setOnClickListener(this);
        tv_activity_more.setOnClickListener(this);
        rl_purchases.setOnClickListener(this);
        ll_other.setOnClickListener(this);
        rl_faq.setOnClickListener(this);
        rl_buy_ask.setOnClickListener(this);
        rl_team_custom_made.setOnClickListener(this);
        gv.setOnItemClickListener(this); // 热推商品 Item点击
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
     * @return void
     * @Title: closeDialog
     * @Description: 关闭dialog。
     */
    private void closeDialog() {
        // Dismisses the dialog currently held in the shared dialog field: the coupon list, the
        // group-buy choice or the service chooser.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * 根据不同的事件处理不同的响应
     */
    @Override
    public void onClick(View v) {
        // disableContinuousClicks runs first for every click routed here.
        disableContinuousClicks(v);
        switch (v.getId()) {
            case R.id.rl_head: {
                // rl_head views carry a ViewHolder tag. The body toggles between GONE and VISIBLE,
                // and the arrow image is swapped to match.
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                if (viewHolder.ll_body.getVisibility() == View.GONE) {
                    viewHolder.ll_body.setVisibility(View.VISIBLE);
                    viewHolder.iv_expand.setImageResource(R.drawable.expand_up);
                } else {
                    viewHolder.ll_body.setVisibility(View.GONE);
                    viewHolder.iv_expand.setImageResource(R.drawable.expand_down);

                }
                break;
            }
            case R.id.tv_fav: { // 收藏活动
                favActivity();
                break;
            }
            case R.id.button_headbar_right: // 头布局分享
                UmEventHelper.umCountEvent("act_share", UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());
                shared();
                break;
            case R.id.imageView_headback: // 头布局 后退按钮
                back();
                break;
            case R.id.tv_activity_more: // 查看更多
                String url;
                // Prefers activity_url. Otherwise it opens the full image-text page with
                // show_all=1 and source=android appended.
                if (StringUtil.isnotblank(hotelInfo.getInfo().getActivity_url())) {
                    url = hotelInfo.getInfo().getActivity_url();
                } else {
                    String div = "&";
                    url = hotelInfo.getInfo().getContent().getImg_text_url() + div + "show_all=1";
                    url = url + "&source=android";
                }
                UIHelper.goToBrowse(getThisActivity(), this.getString(R.string.txt467), url, true, false, false, null,
                        CPSUtils.getCPSPar(getIntent()));
                break;
            case R.id.btn_buy:
            case R.id.tv_reserve: { // 立即购票
                // Both buy buttons carry the room as their tag. The analytics event name depends
                // on which button was used.
                UmEventHelper.umCountEvent(v.getId() == R.id.btn_buy ? "act_meal_detail_buy" : "act_meal_buy",
                        UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());

                Hotel pack = (Hotel) v.getTag();
                // Reservation rooms go through bookingCheck, and partner rooms open the group-buy
                // dialog. Other rooms go to order confirmation when a date is already picked, or
                // fetch ticket info for the date chooser.
                if ("1".equals(pack.getIs_reserve())) {
                    bookingCheck(pack, v);
                } else {
                    if ("1".equals(pack.getPartner_status())) {
                        group_buy_dialog(pack);
                        return;
                    }
                    if(StringUtil.isnotblank(selectDate)){
                        goToHotelConfirmOrder(v, false);
                    }else {
                        tid = ((Hotel) v.getTag()).getTicket_id();
                        chooseDateByTid(((Hotel) v.getTag()).getTicket_id(), ((Hotel) v.getTag()).getPartner_status(), false);
                    }

                }

                break;
            }
            case R.id.tv_call: { // 在线客服
                UmEventHelper.umCountEvent("act_service", UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());
                // Opens the customer-service list with the customer_service value taken from the
                // detail reply.
                UIUtil.customerList(getThisActivity(), "1", aid, null, customer_service, null);

                break;
            }
            case R.id.rl_choose_date: // 选择入住日期
                chooseDate();
                break;
            case R.id.ib_customer: // 客服图标
                UmEventHelper.umCountEventNoPar("v2_hotelDetail_Connect", getThisActivity());
                // msg joins the title with the H5 detail URL for the aid and is handed to
                // popChangeHeadImage.
                msg = hotelInfo.getInfo().getTitle() + FMBConstant.H5_ACTIVITY_DETAIL_URL + aid + ".html";
                popChangeHeadImage(isUserLogin(), msg);
                break;
            case R.id.rl_live_show:
                Intent i = new Intent(getThisActivity(), LiveShowActivity.class);
                i.putExtra("aid", aid);
                // The live show receives the first banner URL, so the banner list must not be
                // empty when this row is tapped.
                i.putExtra("bannerUrl", hotelInfo.getInfo().getBanner().get(0));
                i.putExtra("title", hotelInfo.getInfo().getTitle());
                startActivity(i);
                break;
            case R.id.ll_other: { // 点击特殊说明的窗口
                showOtherInfo();
                break;
            }
            case R.id.rl_purchases: {
                UIHelper.showOrHide(tv_purchase, iv_purchases_arrow);
                break;
            }
            case R.id.rl_faq: {// 点击常见问题 选择 窗口

                UIHelper.showOrHide(tv_faq, iv_faq_arrow);
                break;
            }
            case R.id.rl_buy_ask: { // 点击问答
                UmEventHelper.umCountEvent("act_user_consult", UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());
                Intent intent_askactivity = new Intent(getThisActivity(), ActivityAsklistActivity.class);
                intent_askactivity.putExtra("aid", aid);
                intent_askactivity.putExtra("aidTitle", aidTitle);
                // Request 89 returns the question count that onActivityResult writes into tv_msg.
                startActivityForResult(intent_askactivity, 89);

                break;
            }
            case R.id.rl_team_custom_made: { // 跳转团队定制
                UmEventHelper.umCountEventNoPar("v2_hotelDetail_order30", getThisActivity());
                Intent intent = new Intent(getThisActivity(), TeamCustomMadeActivity.class);
                intent.putExtra("aid", aid);
                startActivity(intent);
                break;
            }
            case R.id.iv_map_mark: { // 门店地图
                // Map markers carry the shop's map value as their tag.
                UIHelper.goToShopMap(getThisActivity(), v.getTag() + "");
                break;
            }
            case R.id.ll_toshopdetail: {
                Intent intent = new Intent(getThisActivity(), MerchantsDetailActivity.class);
                intent.putExtra("sid", (String) v.getTag());
                startActivity(intent);
                break;
            }
            // Tapping the loading view simply hides it.
            case R.id.ll_loading:
                if (ll_loading != null) {
                    ll_loading.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_get_free_coupon:
                UmEventHelper.umCountEvent("act_get_coupon", UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());
                get_activity_coupon();
                break;
            case R.id.ll_show_rule:
                new Browser.Builder(getThisActivity(), hotelInfo.getInfo().getPartner_wf())
                        .setTitle(getString(R.string.txt1915))
                        .showBar(true)
                        .showRefresh(true)
                        .builder()
                        .show();
                break;
            case R.id.pop_coupon:
                UmEventHelper.umCountEvent("act_share_get_coupon", UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());
                // Coupon list rows carry a GetCouponInfoAdapterHolder. get_coupon 0 claims the
                // coupon through distribute_coupon, and any other value only shows a toast. The
                // dialog is closed in both cases.
                GetCouponInfoAdapterHolder holder = (GetCouponInfoAdapterHolder) v.getTag();
                if (holder.data.getGet_coupon() == 0) {
                    this.closeDialog();
                    distribute_coupon(holder.data);
                } else {
                    this.closeDialog();
                    this.toast(getString(R.string.txt1760));
                }
                break;
            case R.id.rl_tell:
                // Calls the first shop's contact through the call chooser; the row is hidden when
                // there is no shop or contact.
                call(hotelInfo.getShop_info().get(0).getShop_contact());
                break;
            case R.id.rl_address:
                onClickAddress();
                break;
            case R.id.tv_all_share:
                UmEventHelper.umCountEvent("act_user_comment", UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());
                UserShareListActivity.start(getThisActivity(), aid);
                break;
            case R.id.btn_reserve:
                UmEventHelper.umCountEvent("act_buy", UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());
                // Posted so the scroll runs after pending layout, bringing the date row to the top
                // of the scroll view.
                sv.post(new Runnable() {
                    @Override
                    public void run() {
                        sv.scrollTo(0, rl_choose_date.getTop());
                    }
                });
                break;
            case R.id.tv_text_details_more:
                String details_url = hotelInfo.getInfo().getActivity_url();
                UIHelper.goToBrowse(getThisActivity(), this.getString(R.string.txt467), details_url, true, false, false, null,
                        CPSUtils.getCPSPar(getIntent()));
                break;
        }
    }

    /**
     * Two-row chooser: row 0 dials the number, and row 1 copies it through the clipboard service.
     * The dialog is shown before its window receives the content view and a full-width layout.
     */
    public void call(final String phone) {
        View v = View.inflate(getThisActivity(), R.layout.dialog_list_choose, null); // 创建一个Dialog出来

        final TextView title = (TextView) v.findViewById(R.id.textview_title);
        ListView choose_list = (ListView) v.findViewById(R.id.list_choose);
        Button btn_cancel = (Button) v.findViewById(R.id.button_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (call_dialog != null) {
                    call_dialog.dismiss();
                }
            }
        });
        title.setText(getString(R.string.txt1226));

        String[] item = new String[]{phone, getString(R.string.txt1346)};
        ArrayAdapter adapter = new ArrayAdapter(getThisActivity(), R.layout.item_dialog_choose, item);
        choose_list.setAdapter(adapter);
        choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    UIHelper.call(getThisActivity(), phone);
                    call_dialog.dismiss();
                } else {
                    ClipboardManager clipboardManager = (ClipboardManager) getThisActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(phone);
                    call_dialog.dismiss();
                }
            }
        });

        call_dialog = new Dialog(getThisActivity());
        call_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 没有标题
        call_dialog.show();
        call_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        call_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent); // 设置window背景
        call_dialog.getWindow().setContentView(v);
    }

    /**
     * Toggles the special-remarks text and its arrow.
     */
    private void showOtherInfo() {
        UIHelper.showOrHide(tv_other, iv_other_arrow);
    }

    /**
     * Claims one coupon for the current user and aid. The reply returns as code 103.
     */
    private void distribute_coupon(ActivityConpon activityConpon) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uid", this.getCurrentUID());
        param.put("aid", this.aid);
        param.put("coupon_id", activityConpon.getCoupon_id());
        this.apiPost(FMBConstant.API_ACTIVITY_ACTIVITY_DISTRIBUTE_COUPON, param, mainHandler, 103);

    }

    public void after_distribute_coupon(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String content, JSONObject jsonObject) {
                // Only a "success" status produces the confirmation toast.
                if (jsonObject.containsKey("status") && "success".equals(jsonObject.getString("status"))) {
                    toast(getString(R.string.txt421));
                }
            }
        }.dojob(msg, getThisActivity());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to back(). Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.back();
            return true;
        }
        return false;
    }

    public void get_activity_coupon() {
        // Logged-out users are sent to login through notLoginToLoginActivity. Otherwise the coupon
        // list is requested and returns as code 102.
        if (!this.isUserLogin()) {

            this.notLoginToLoginActivity(mainHandler);
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uid", this.getCurrentUID());
        param.put("aid", this.aid);
        this.apiPost(FMBConstant.API_ACTIVITY_GET_ACTIVITY_COUPON, param, mainHandler, 102);

    }

    /**
     * Skips when the activity is finishing. getCouponInfoAdapter must already have been built by
     * after_get_activity_coupon.
     */
    private void showCouponWin() {

        if (this.isFinishing()) {
            return;
        }
        View view = inflater.inflate(R.layout.dialog_list_choose_coupon, null);
        TextView tv_title = (TextView) view.findViewById(R.id.textview_title);
        ListView lv_choose = (ListView) view.findViewById(R.id.list_choose_c);
        tv_title.setText(getString(R.string.txt456));

        lv_choose.setAdapter(getCouponInfoAdapter);

        // Failures while showing the dialog are ignored.
        try {// 为Dialog设置样式
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 没有标题
            dialog.show();
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent); // 设置window背景
            dialog.getWindow().setContentView(view);
        } catch (Exception e) {
        }
    }


    /**
     * Builds the choice between a normal reservation and opening a group buy for one room, shown
     * in the shared dialog field.
     */
    private void group_buy_dialog(Hotel pack) {
        UmEventHelper.parterTickedClick(getThisActivity());
        View view = inflater.inflate(R.layout.dialog_choose_group_buying, null);
        TextView tv_title = (TextView) view.findViewById(R.id.textview_title);
        TextView price = view.findViewById(R.id.price);
        TextView count = view.findViewById(R.id.count);
        TextView row_price = view.findViewById(R.id.row_price);
        TextView group_buying_price = view.findViewById(R.id.group_buying_price);
        LinearLayout ll_reserve = view.findViewById(R.id.ll_reserve);
        LinearLayout ll_group = view.findViewById(R.id.ll_group);
        TextView tv_partner_count = view.findViewById(R.id.tv_partner_count);
        LinearLayout money_type2 = view.findViewById(R.id.money_type2);
        LinearLayout money_type1 = view.findViewById(R.id.ll_money_type_1);
        // With a date already picked, the tips beside both prices are hidden.
        if (StringUtil.isnotblank(selectDate)) {
            view.findViewById(R.id.price_tip).setVisibility(View.GONE);
            view.findViewById(R.id.row_price_tip).setVisibility(View.GONE);
        }


        // The currency sign (index 0 to 1) is drawn at 12 dp and the amount at 14 dp, so in "￥299"
        // the sign is smaller than "299".
        String s = "￥" + pack.getGoods_price();
        price.setText(StringUtil.setStringColor(StringUtil.setStringColor(s, getResources().getColor(R.color.c_ff6600),
                DensityUtils.dip2px(getThisActivity(), 12), 0, 1), getResources().getColor(R.color.c_ff6600),
                DensityUtils.dip2px(getThisActivity(), 14), 1, s.length()));

        String s1 = "￥" + StringUtil.cleanMoney(pack.getPartner_min_price());
        SpannableStringBuilder spannableStringBuilder = StringUtil.setStringColor(getThisActivity(), s1, R.color.c_ff6600,
                12.0F, 0, 1);
        row_price.setText(StringUtil.setStringColor(getThisActivity(), spannableStringBuilder, R.color.c_ff6600,
                14, 1, s1.length()));

        // In the saving text, the first two characters are grey, the currency sign at index 2 is
        // orange at 12 dp, and the amount from index 3 is orange at 14 dp.
        String s2 = "立减￥" + StringUtil.cleanMoney(pack.getPartner_discount_price());
        SpannableStringBuilder spannableStringBuilder1 = StringUtil.setStringColor(getThisActivity(), s2, R.color.text_gray3,
                12.0F, 0, 2);
        SpannableStringBuilder spannableStringBuilder1_ = StringUtil.setStringColor(getThisActivity(), spannableStringBuilder1, R.color.c_ff6600,
                12, 2, 3);
        group_buying_price.setText(StringUtil.setStringColor(getThisActivity(), spannableStringBuilder1_, R.color.c_ff6600,
                14, 3, s2.length()));

        int partner_num = 0;
        // A blank partner number counts as 0.
        if (StringUtil.isnotblank(pack.getPartner_num())) {
            partner_num = Integer.parseInt(pack.getPartner_num());
        }

        boolean is_new_user = "1".equals(pack.getNew_user_status());
        String discount_des = "";
        if (is_new_user) {
            discount_des += pack.getNew_user_des();
        }

        // Only the first character of the count text is coloured, so for 12 partners just "1" is
        // orange.
        String text = partner_num + getString(R.string.txt1380);
        tv_partner_count.setText(StringUtil.setStringColor(getThisActivity(), text, R.color.c_ff6600, 12.0F, 0, 1));

        // Money types "2" and "3" switch to the second layout and set the group price as plain
        // text, replacing the coloured version set above.
        if ("2".equals(pack.getMoney_type()) || "3".equals(pack.getMoney_type())) {
            money_type2.setVisibility(View.VISIBLE);
            money_type1.setVisibility(View.GONE);
            row_price.setText("￥" + StringUtil.cleanMoney(pack.getPartner_min_price()));
        }

        // discount_des joins the new-user text and the discount text. The count line shows only
        // when the result is not blank.
        if (StringUtil.isnotblank(pack.getDiscount_des())) {
            discount_des += pack.getDiscount_des();
        }

        if (StringUtil.isnotblank(discount_des)) {
            count.setVisibility(View.VISIBLE);
            count.setText(discount_des);
        } else {
            count.setVisibility(View.GONE);
        }


        ll_reserve.setTag(pack);
        // Plain reservation from the dialog: with no date yet, ticket info is fetched with
        // is_partner "0".
        ll_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isnotblank(selectDate)) {
                    goToHotelConfirmOrder(v, false);
                } else {
                    Hotel tag = (Hotel) v.getTag();
                    tid = tag.getTicket_id();
                    chooseDateByTid(tid, "0", false);
                }
                closeDialog();
            }
        });

        // 开团
        ll_group.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Group buying sets the flag and the saving amount read downstream. It then
                // continues like the plain path but sends the room's own partner status.
                v.setTag(pack);
                isGoupBuying = true;
                currentSaveMoney = pack.getPartner_discount_price();
                if (StringUtil.isnotblank(selectDate)) {
                    goToHotelConfirmOrder(v, false);
                } else {
                    tid = pack.getTicket_id();
                    chooseDateByTid(pack.getTicket_id(), pack.getPartner_status(), false);
                }
                closeDialog();

            }
        });

        tv_title.setText(getString(R.string.txt1414));

        // Shown the same way as the coupon list: no title, full width, transparent background.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 没有标题
        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent); // 设置window背景
        dialog.getWindow().setContentView(view);


    }

    public void after_get_activity_coupon(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String content, JSONObject jsonObject) {
                // A new adapter is built for each reply and filled with the parsed coupons before
                // the dialog opens. A reply without coupon_type shows nothing.
                if (jsonObject.containsKey("coupon_type")) {
                    String coupon_type = jsonObject.getJSONArray("coupon_type").toJSONString();
                    List<ActivityConpon> couponConpons = JSON.parseObject(coupon_type, new TypeReference<List<ActivityConpon>>() {
                    });

                    getCouponInfoAdapter = new GetCouponInfoAdapter(getThisActivity(), inflater);
                    getCouponInfoAdapter.adapterlist.addAll(couponConpons);
                    getCouponInfoAdapter.notifyDataSetChanged();
                    showCouponWin();
                }

            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * <p>
     * 选择入住日期，未登录时先跳转登录
     * </p>
     */
    private void chooseDate() {
        // Logged-out users log in through request 129, which calls chooseDate again. The picker
        // receives the calendar list when it is non-empty and the current date when one is set. It
        // returns the pick on request 521.
        if (!this.isUserLogin()) { // 判断是否已经登录，否，跳转登录窗口
            toast(getString(R.string.txt2032));
            Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            intent.putExtra("needContinue", true);
            startActivityForResult(intent, 129);
        } else {
            Intent intent = new Intent(getThisActivity(), HotelDetailChooseDateActivity.class);
            if (hotelInfo.getInfo().getCalendarList().size() > 0) {
                intent.putExtra("ext_dates", hotelInfo.getInfo().getCalendarList());
            }
            if(StringUtil.isnotblank(selectDate)){
                intent.putExtra("ext_current_choose_date", selectDate);
            }
            CPSUtils.putOrderSNToIntent(getIntent(), intent);
            startActivityForResult(intent, 521);
        }
    }

    private void chooseDateByTid(String tid, String is_partner, boolean isReserve) {
        // Logged out: saves tid and the partner flag and opens login with request 128. Logged in:
        // asks for ticket info with ticket_id, uid, aid and is_partner, adding code for
        // reservations. The reply is code 121, and isClickReserveHotel tells after_loadTicketInfo
        // which kind it was.
        if (!isUserLogin()) { // 判断是否已经登录，否，跳转登录窗口
            toast(getString(R.string.txt2032));
            this.tid = tid;
            Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            intent.putExtra("needContinue", true);
            tempStatus = is_partner;
            startActivityForResult(intent, 128);
        } else {
            getThisActivity().getLoadingView().setBackgroundColor(getResources().getColor(R.color.backmask));
            HashMap<String, String> data = new HashMap<>();
            data.put("ticket_id", tid);
            data.put("uid", this.getCurrentUID());
            data.put("aid", aid);
            data.put("is_partner", is_partner);
            if (isReserve) {
                data.put("code", code);
                isClickReserveHotel = true;
            } else {
                isClickReserveHotel = false;
            }

            apiPost(FMBConstant.API_ORDER_HOTEL_CONFIRM, data, mainHandler, 121);


        }
    }

    /**
     * Shows the package placeholder, turns the overlay off, and sends the request after 600 ms.
     * The reply is code 131 and is parsed into HotelPackageByDate.
     */
    private void loadPackageData() {
        ll_loading_package_data.setVisibility(View.VISIBLE);
        ll_package.setVisibility(View.GONE);
        showLoadingBar = false;
        HashMap<String, String> par = new HashMap<>();
        par.put("aid", aid);
        par.put("target_date", selectDate);
        if (StringUtil.isnotblank(code)) {
            par.put("code", code);
        }
        if (isUserLogin()) {
            par.put("uid", this.getCurrentUID());
        }

        mainHandler.postDelayed(new Runnable() {
            public void run() {
                apiPost(FMBConstant.API_GET_HOTEL_PACKAGE_BYDATE, par, mainHandler, 131, new ApiResParser() {
                    @Override
                    public Object toBusinessDomain(String content) {
                        return JSON.parseObject(content, HotelPackageByDate.class);
                    }
                });
            }
        }, 600);
    }

    private void afterLoadPackageDate(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String content1, JSONObject jsonObject) {

            }

            public void doBusinessjobUseDomain(ApiRes res) {
                HotelPackageByDate businessDomain = (HotelPackageByDate) res.getBusinessDomain();

                List<Ticket> tickets = businessDomain.getTickets();

                // When show_default is set, the picked date is cleared so buy clicks go back
                // through the date chooser, and the no-date label is shown.
                if (businessDomain.isShow_default()) {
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
        }.dojob(msg, getThisActivity());
    }

    private void back() {
        // Plain back navigation through the framework's onBackPressed.
        super.onBackPressed();
    }

    private void goToHotelConfirmOrder(View v, boolean is_reserve) {

        // A blank aid stops with a toast before anything else.
        if (StringUtil.isblank(aid)) {
            toast("数据异常");
            return;
        }

        Hotel pack = (Hotel) v.getTag();
        // Logged out: keeps the room in loginHotel and opens login with request 118, whose success
        // calls this method again.
        if (!this.isUserLogin()) {// 如果没有登录。
            toast(getString(R.string.txt2032));
            loginHotel = pack;
            Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            intent.putExtra("needContinue", true);
            startActivityForResult(intent, 118);
            return;
        }
        Intent intent = new Intent(getApplicationContext(), HotelConfirmOrderTemplate2Activity.class);
        // Group buying switches the target screen.
        if (isGoupBuying) {
            intent = new Intent(getThisActivity(), HotelGroupBuyinglConfirmOrderActivity.class);
        }
        // Reservations add is_reserve, the card code and the order serial from the CPS data.
        if (is_reserve) {
            intent.putExtra("is_reserve", true);
            intent.putExtra("code", code);
            CPSUtils.putOrderSNToIntent(getIntent(), intent);
        }
        intent.putExtra("ticket_id", pack.getTicket_id());
        intent.putExtra("aid", aid);
        intent.putExtra("chanel_type", pack.getChanel_type());
        intent.putExtra("hotel_name", hotelName);
        intent.putExtra("cert_desc", hotelInfo.getCert_desc());
        // The group-buy flag is cleared once used, so the next order is a normal one.
        if (isGoupBuying) {
            intent.putExtra("is_group_buying", true);
            isGoupBuying = false;
            intent.putExtra("save_money", pack.getPartner_discount_price());
        }

        // line_ticket is read from the info object held in jsonObject and passed as a Parcelable.
        if (jsonObject.containsKey("line_ticket")) {
            LineTicket lineTicket = JSON.parseObject(jsonObject.getJSONObject("line_ticket").toString(), new TypeReference<LineTicket>() {
            });
            intent.putExtra("line_ticket", (Parcelable) lineTicket);
        }
        intent.putExtra("app_sub_money", hotelInfo.getApp_sub_money());
        intent.putExtra("app_vip", hotelInfo.isAppVip());
        // ext_begin_date is the picked date, blank when none has been chosen.
        intent.putExtra("ext_begin_date", selectDate);


        CPSUtils.copyIntentCps(getIntent(), intent);
        DataUtils.copyValueToIntent("share_id", getIntent(), intent);
        this.startActivity(intent);
    }

    /**
     * Room detail popup. The dialog is shown before its window receives the inflated view. The
     * room description renders in a WebView with JavaScript, DOM storage and mixed content
     * allowed.
     */
    private void showDialog(final Hotel pack, String packageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        dlg = builder.create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        UmEventHelper.umCountEvent("act_meal_detail_show", UmEventHelper.hotelDetailEventArgs(getAct(), aid), getAct());

        dialogView = View.inflate(getThisActivity(), R.layout.dialog_room_info_template2, null);
        final DialogViewHolder dialogViewHolder = new DialogViewHolder();
        dialogViewHolder.root = (MyRelativeLayout) dialogView.findViewById(R.id.rl_dialog);
        dialogViewHolder.tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        dialogViewHolder.tv_price = (TextView) dialogView.findViewById(R.id.tv_price);
        dialogViewHolder.rv_floor_number = (TextView) dialogView.findViewById(R.id.tv_floor_number);
        dialogViewHolder.tv_build_area = (TextView) dialogView.findViewById(R.id.tv_build_area);
        dialogViewHolder.tv_add_bed = (TextView) dialogView.findViewById(R.id.tv_add_bed);
        dialogViewHolder.tv_network_desc = (TextView) dialogView.findViewById(R.id.tv_network_desc);
        dialogViewHolder.tv_smoke_type = (TextView) dialogView.findViewById(R.id.tv_smoke_type);
        dialogViewHolder.btn_buy = (Button) dialogView.findViewById(R.id.btn_buy);
        dialogViewHolder.tv_bed_type = dialogView.findViewById(R.id.tv_bed_type);

        final WebView wv = (WebView) dialogView.findViewById(R.id.web_content);

        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 加载房型描述
        wv.loadDataWithBaseURL("", UIHelper.getFullHtml(pack.getDescription()), "text/html", "utf-8", "");

        final RollViewPager rvp_dialog = (RollViewPager) dialogView.findViewById(R.id.rvp_dialog);
        final LinearLayout ll_dots_dialog = (LinearLayout) dialogView.findViewById(R.id.ll_dots_dialog);

        Window window = dlg.getWindow();
        window.setContentView(dialogView);
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);

        UIHelper.configPicHeight(getThisActivity(), rvp_dialog, 190);
        dialogViewHolder.tv_title.setText(pack.getHotel_type_name()); // 套餐名
        // Reservation rooms hide the price and relabel the buy button; other rooms show the
        // cleaned price.
        if (!"1".equals(pack.getIs_reserve())) {
            dialogViewHolder.tv_price.setText("￥" + StringUtil.cleanMoney(pack.getGoods_price())); // 酒店房间价格
        } else {
            dialogViewHolder.tv_price.setVisibility(View.GONE); // 价格
            dialogViewHolder.btn_buy.setText("立即预约");
            dialogViewHolder.btn_buy.setBackgroundColor(Color.parseColor("#F5af35"));

        }

        // The buy button carries the room as its tag and goes through onClick's btn_buy case.
        dialogViewHolder.btn_buy.setTag(pack);
        dialogViewHolder.btn_buy.setOnClickListener(this);

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // On dismiss, the WebView is detached from its parent, stopped, paused, cleared
                // and destroyed, so it is released together with the dialog.
                if (wv != null) {
                    ViewParent parent = wv.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(wv);
                    }

                    wv.stopLoading();
                    wv.onPause();
                    wv.clearHistory();

                    wv.setVisibility(View.GONE);
                    wv.removeAllViews();
                    wv.destroy();

                }

            }
        });

        dialogViewHolder.root.setMonClickLitener(new MyRelativeLayout.MonClickListener() {

            @Override
            public void OnMclickListener() {
                // A tap outside the content and the close button both stop the image pager before
                // dismissing.
                if (rvp_dialog != null) {
                    rvp_dialog.stop();
                }
                if (dlg != null) {
                    dlg.dismiss();
                }

            }
        });
        ((ImageView) dialogView.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {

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

        List<String> urls = pack.getHouse_type_image();
        // An empty image list gets one blank URL so the pager still has a page. At most five
        // images are used, so eight URLs give five pages and five dots.
        if (urls.size() == 0) {
            urls.add("");
        }
        int i = urls.size() > 5 ? 5 : urls.size();
        List<View> advPics = new ArrayList<View>();

        // ViewPager图片地址
        List<String> imgUrlLists = new ArrayList<String>();

        // 设置底部小点图片
        ll_dots_dialog.removeAllViews();
        rvp_dialog.setDisplayImageOptions(options);
        String url = "";
        for (int j = 0; j < i; j++) {
            url = urls.get(j);
            ImageView imageView = new ImageView(getThisActivity());
            // Dots are 16 px squares with a 5 dp right margin. The first starts focused, and the
            // row is hidden when there is only one page.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16, 16);
            layoutParams.rightMargin = MetricsUtil.dip2px(getThisActivity(), 5);

            imageView.setLayoutParams(layoutParams);
            if (j == 0) {
                imageView.setBackgroundResource(R.drawable.dot_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.dot_normal);
            }
            advPics.add(imageView);
            imgUrlLists.add(url);
            ll_dots_dialog.addView(imageView);
        }
        if (advPics.size() <= 1) {
            ll_dots_dialog.setVisibility(View.GONE);
        }


        // The pager is started and given focus once its pages and URLs are set.
        rvp_dialog.init(getThisActivity(), advPics, null);
        rvp_dialog.setImageUrlLists(imgUrlLists);
        rvp_dialog.start();
        rvp_dialog.setFocusable(true);
        rvp_dialog.setFocusableInTouchMode(true);
        rvp_dialog.requestFocus();
    }

    /**
     * 按套餐展示房型列表
     */
    public void packageDataLoad(List<Ticket> tickets) {
        // Rebuilds the room list. Each ticket gets an expandable header with its package name and
        // brief, followed by one row per room.
        ll_package.removeAllViews();
        for (int i = 0; i < tickets.size(); i++) {
            final Ticket ticket = tickets.get(i);
            // A 20-unit separator goes between tickets, not before the first.
            if (i != 0) {
                View split20 = View.inflate(getApplicationContext(), R.layout.split20, null);
                ll_package.addView(split20);
            }
            ExpandableView expandableView = (ExpandableView) View.inflate(getApplicationContext(), R.layout.expandableview, null);
            expandableView.enableStyle2();
            expandableView.setTile(ticket.getPackage_name());
            expandableView.setTvSubTitle(ticket.getPackage_brief());
            expandableView.hideRightPart();
            ll_package.addView(expandableView);
            expandableView.setOnExpandListener(new ExpandableView.OnExpandListener() {
                @Override
                public void onExpand(View view) {
                }
            });
            for (final Hotel hotel : ticket.getHotel()) {
                // Copies the ticket's reservation flag onto each room, because onClick and
                // showDialog read it from the Hotel.
                hotel.setIs_reserve(ticket.getIs_reserve());
                View roomView = View.inflate(getApplicationContext(), R.layout.hotel_item_room, null);
                TextView tv_title = (TextView) roomView.findViewById(R.id.tv_title);
                TextView tv_reserve = (TextView) roomView.findViewById(R.id.tv_reserve);
                TextView tv_price = (TextView) roomView.findViewById(R.id.tv_price);
                TextView group_buy = (TextView) roomView.findViewById(R.id.group_buy);
                if (isElderly) {
                    ElderlyFontSizeConfig.adaptElderlyFontSizes(Arrays.asList(tv_title, tv_price));
                }
                // Partner rooms show a group-buy label that opens the group-buy dialog directly.
                if ("1".equals(hotel.getPartner_status())) {
                    group_buy.setVisibility(View.VISIBLE);
                    group_buy.setTag(hotel);
                    group_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmEventHelper.umCountEvent("act_open_team_buy", UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());
                            group_buy_dialog(hotel);
                        }
                    });
                } else {
                    group_buy.setVisibility(View.GONE);
                }
                // For subsidised rooms, the subsidy price replaces goods_price in the model.
                if (hotel.isIs_subvention()) {
                    hotel.setGoods_price(hotel.getSubvention_price());
                }
                UIUtil.initDisCountInfo(roomView.findViewById(R.id.fl_discount_info), hotel.getSubvention_name(),
                        StringUtil.cleanMoney(hotel.getGoods_price()), hotel.getMarket_min_price(),
                        hotel.getSubvention_text(), null, tv_price, null);
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(hotel, ticket.getPackage_name());
                    }
                });
                tv_reserve.setTag(hotel);
                tv_reserve.setOnClickListener(this);
                tv_title.setText(hotel.getHotel_type_name());
                // Reservation rooms hide the price and show a booking label. Without a picked
                // date, the price reads "￥199 起", with the sign orange and the last character
                // grey. With a date, only the plain price is shown.
                if ("1".equals(hotel.getIs_reserve())) {
                    tv_price.setVisibility(View.INVISIBLE);
                    tv_reserve.setBackgroundResource(R.drawable.bac_hotel_package_booking);
                    tv_reserve.setText("预约");
                } else if (StringUtil.isblank(selectDate)) {
                    SpannableStringBuilder priceBuilder = StringUtil.setStringColor("￥"
                                    + StringUtil.cleanMoney(hotel.getGoods_price()) + " 起",
                            getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12), 0, 1);
                    tv_price.setText(StringUtil.setStringColor(priceBuilder, getResources().getColor(R.color.c_999999),
                            DensityUtils.dip2px(getApplicationContext(), 12), priceBuilder.length() - 1, priceBuilder.length()));
                } else {
                    tv_price.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(hotel.getGoods_price()),
                            getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
                }
                ll_package.addView(roomView);
            }
        }
    }

    /**
     * 预约类套餐下单前检查登录、次卡购买与选择情况
     */
    private void bookingCheck(Hotel pack, View v) {
        // Logged out: posts a sticky registration-source event and opens login with request 130,
        // whose success reloads the page.
        if (!isUserLogin()) {
            toast(getString(R.string.txt2032));
            Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            EventBus.getDefault().postSticky(
                    new RegistrationSourceDataEvent(aid, "buy", CPSUtils.getCPSPar(getIntent()), "hotel_activity_detail"));
            intent.putExtra("needContinue", true);
            startActivityForResult(intent, 130);
            return;
        }
        // A blank have_buy passes. Any other value than "1" means no card was bought, and the
        // dialog leads to the general_aid activity.
        if (!"1".equals(hotelInfo.getInfo().getHave_buy()) && !StringUtil.isblank(hotelInfo.getInfo().getHave_buy())) {
            UIHelper.showDialogNoCancel("确定", "您尚未购买酒店预约次卡，请购买后预约", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.goToActivityDetail(hotelInfo.getInfo().getGeneral_aid(), "1", getThisActivity(), "");
                }
            }, getThisActivity());
        } else if (StringUtil.isblank(code)) {
            UIHelper.showDialogNoCancel("确定", "您尚未选择酒店次卡，请选择后进行预约", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAppointmentActivity.start(getThisActivity(), "", false, true, false);
                }
            }, getThisActivity());
        } else if (StringUtil.isnotblank(selectDate)) {
            goToHotelConfirmOrder(v, true);
        } else {
            tid = pack.getTicket_id();
            chooseDateByTid(pack.getTicket_id(), pack.getPartner_status(), true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UmEventHelper.umCountEvent("act_recommend", UmEventHelper.hotelPriceCalDetailEventArgs(getAct(), aid), getAct());
        // Reads the adapter's data list directly, since getItem returns null.
        List<HotTuan> list = recommendGVAdapter.data;
        UIHelper.goToActivityDetail(list.get(position).getAid(), list.get(position).getTicket_type() + "", getThisActivity(),
                CPSUtils.getCPSTypeActAid(aid));
    }

    private void after_loadTicketInfo(final Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String content, JSONObject jsonObject) {
                // A parse failure shows a toast and opens nothing.
                try {
                    hotelTicketInfo = JSON.parseObject(content, new TypeReference<HotelTicketInfo>() {
                    });
                } catch (Exception e) {
                    toast(getString(R.string.txt2190));
                    return;
                }
                Intent intent = new Intent(getThisActivity(), HotelDetailChooseDateActivity.class);

                // The date chooser receives the parsed ticket info, the hotel name from the first
                // shop, cert text, aid and ticket type.
                intent.putExtra("ext_hotel_ticket_info", hotelTicketInfo);
                intent.putExtra("hotel_name", hotelName);
                intent.putExtra("cert_desc", hotelInfo.getCert_desc());
                intent.putExtra("aid", aid);
                intent.putExtra("tickets_type", hotelInfo.getTickets_type());
                CPSUtils.putOrderSNToIntent(getIntent(), intent);
                // Group-buy state is consumed here and reset, as in goToHotelConfirmOrder.
                if (isGoupBuying) {
                    intent.putExtra("is_group_buying", true);
                    isGoupBuying = false;
                    intent.putExtra("save_money", currentSaveMoney);
                }

                if (HotelDetailTemplate2Activity.this.jsonObject.containsKey("line_ticket")) {
                    LineTicket lineTicket = JSON.parseObject(HotelDetailTemplate2Activity.this.jsonObject.getJSONObject("line_ticket").toString(), new TypeReference<LineTicket>() {
                    });

                    intent.putExtra("line_ticket", (Parcelable) lineTicket);
                }
                CPSUtils.copyIntentCps(getIntent(), intent);
                DataUtils.copyValueToIntent("share_id", getIntent(), intent);

                // Reservation mode adds the code and fills the ticket info's code from this screen
                // when the server left it blank.
                if (isClickReserveHotel) {
                    intent.putExtra("is_reserve", true);
                    intent.putExtra("code", code);
                    if(StringUtil.isblank(hotelTicketInfo.getCode())){
                        hotelTicketInfo.setCode(code);
                    }
                    intent.putExtra("booking_tips", hotelTicketInfo.getReserve_tips());
                }

                startActivity(intent);

            }

        }.dojob(msg, getThisActivity());
    }


    public void popChangeHeadImage(boolean isLogined, final String shareMsg) {
        // When the app's customer-service switch for detail pages is off, only the phone
        // confirmation dialog appears. Otherwise a one-row chooser dials RootApp.CUSTOMER_PHONE.
        // It uses the shared dialog field, so closeDialog can dismiss it.
        if (!getApp().isCsSwitchActDetail()) {
            showCallDialog();
            return;
        }
        View v = View.inflate(getThisActivity(), R.layout.dialog_list_choose, null); // 创建一个Dialog出来

        final TextView title = (TextView) v.findViewById(R.id.textview_title);
        ListView choose_list = (ListView) v.findViewById(R.id.list_choose);
        Button btn_cancel = (Button) v.findViewById(R.id.button_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        title.setText(getString(R.string.txt1226));

        String[] item = new String[]{getString(R.string.txt17)};
        ArrayAdapter adapter = new ArrayAdapter(getThisActivity(), R.layout.item_dialog_choose, item);
        choose_list.setAdapter(adapter);
        choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                UmEventHelper.umCountEventNoPar("v2_product_detail_tel_connect", getThisActivity());

                String tel = RootApp.CUSTOMER_PHONE;

                UIHelper.call(getThisActivity(), tel);
                dialog.dismiss();
            }
        });

        dialog = new Dialog(getThisActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 没有标题
        dialog.show();
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent); // 设置window背景
        dialog.getWindow().setContentView(v);
    }

    private void showCallDialog() {
        // Confirmation dialog showing the service number. Confirm dials it and counts an analytics
        // event, and cancel closes the dialog.
        final String tel = RootApp.CUSTOMER_PHONE;
        final AlertDialog a = new AlertDialog.Builder(getThisActivity()).create();
        a.show();
        Window window = a.getWindow();


        View v = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);

        TextView textView = (TextView) v.findViewById(R.id.tv_msg);
        textView.setGravity(Gravity.CENTER);
        textView.setText(tel);

        Button btn_confirm = (Button) v.findViewById(R.id.btn_confirm);
        btn_confirm.setText(getString(R.string.txt1224));

        TextView textViewTitle = v.findViewById(R.id.textView_title);
        textViewTitle.setVisibility(View.GONE);
        window.setContentView(v);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmEventHelper.umCountEventNoPar("v2_product_detail_tel_connect", getThisActivity());
                UIHelper.call(getThisActivity(), tel);
                if (a != null) {
                    a.dismiss();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops the image pager and the banner video, then releases the web views through
        // UIHelper.
        if (rvp != null) {
            rvp.stop();
        }
        // The player is released only when the last banner holder created one. playerUtil is then
        // nulled so it is not released twice.
        if (netImgHolderView != null && netImgHolderView.playerUtil != null) {
            stopPlayer();
            netImgHolderView.playerUtil.onDestory();
            netImgHolderView.playerUtil = null;
        }
        UIHelper.destoryWebView(getThisActivity());
        // Cancels both countdowns so no tick or reload runs after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (moneySaverTimer != null) {
            moneySaverTimer.cancel();
            moneySaverTimer = null;
        }

    }

    public void setReminder(final LinearLayout llRemind, String startTime, String sale_start_note_flg, String buyButtonStatus, String goods_up_note_flg) {
        // Cancels any previous countdown first, so a reload does not leave two timers running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        TextView tvRemind = llRemind.findViewById(R.id.tvRemind);
        TextView tvFlashSaleTime = llRemind.findViewById(R.id.tvFlashSaleTime);
        TextView tvCountdownToStartTime = llRemind.findViewById(R.id.tvCountdownToStartTime);
        // The countdown path needs a non-blank start time other than "0" and remaining seconds
        // other than 0. flag keeps those remaining seconds as a string.
        if (StringUtil.isnotblank(startTime) && !"0".equals(startTime)
                && !"0".equals("" + UIHelper.calculateRemainingSeconds(startTime))) {
            String flag = "" + UIHelper.calculateRemainingSeconds(startTime);
            if("0".equals(flag)){
                return;
            }

            if (!"0".equals(flag)) {
                con = "sale_start_note";
                llRemind.setVisibility(View.VISIBLE);
                btn_reserve.setVisibility(View.GONE);
                // A sale_start_note_flg other than "0" shows the reminder as already set and
                // leaves rtype "2". Otherwise rtype is "1".
                if (!"0".equals(sale_start_note_flg)) {
                    setRemindTxt(tvRemind, sale_start_note_flg, tvFlashSaleTime, con, llRemind);
                    rtype = "2";
                } else {
                    setRemindTxt(tvRemind, sale_start_note_flg, tvFlashSaleTime, con, llRemind);
                    rtype = "1";
                }
                // substring(5) drops the first five characters, so a start time in "yyyy-MM-dd
                // HH:mm" form is shown as "MM-dd HH:mm".
                tvFlashSaleTime.setText(startTime.substring(5) + " 开始抢购");
                // The tag holds the remaining seconds. Each tick subtracts one and clamps at zero,
                // so a flag of 125 shows 125 seconds, then 124 and so on, independent of
                // millisUntilFinished.
                tvCountdownToStartTime.setTag(flag);
                tvCountdownToStartTime.setText("距开始" + UIHelper.formatSeconds(Long.parseLong(flag)));
                timer = new CountDownTimer(Long.parseLong(flag) * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long ll = (Long.parseLong((String) tvCountdownToStartTime.getTag()) - 1);
                        if (ll < 0) {
                            ll = 0;
                        }
                        tvCountdownToStartTime.setTag("" + (ll));
                        tvCountdownToStartTime.setText("距开始 " + UIHelper.formatSeconds(ll));
                    }

                    @Override
                    public void onFinish() {
                        // 1.5 s after the countdown ends, the whole page reloads, which runs
                        // setReminder again with fresh data.
                        mainHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                loadData();
                            }
                        }, 1500);

                    }
                };
                if (!"0".equals(flag)) {
                    timer.start();
                }

            }
        } else if (StringUtil.isnotblank(buyButtonStatus)) {
            // Sold-out path: the reserve button gives way to a restock reminder, and the view
            // flipper stops.
            btn_reserve.setVisibility(View.GONE);
            llRemind.setVisibility(View.VISIBLE);
            con = "goods_up_note";
            if ("1".equals(goods_up_note_flg)) {
                setRemindTxt(tvRemind, goods_up_note_flg, tvFlashSaleTime, con, llRemind);
                rtype = "2";
            } else {
                setRemindTxt(tvRemind, goods_up_note_flg, tvFlashSaleTime, con, llRemind);
                rtype = "1";
            }
            ((ViewFlipper) findViewById(R.id.viewFlipper)).stopFlipping();

        } else {
            // No pending sale and stock available: the normal reserve button is shown.
            llRemind.setVisibility(View.GONE);
            btn_reserve.setVisibility(View.VISIBLE);
        }
        llRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminder tap needs login. It sends the current con and rtype, and the
                // request is disposed with the activity lifecycle.
                if (!isUserLogin()) {
                    notLoginToLoginActivity(mainHandler);
                    return;
                }
                RetrofitUtil.getFmbApiService().setReminder(getCurrentUID(), aid, con, rtype, "android").compose(Transformer
                        .switchSchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(HotelDetailTemplate2Activity.this))).subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onError(String error) {
                        UIHelper.toast(getThisActivity(), error);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // On success, rtype flips and the display flag follows it. Starting from
                        // rtype "1", success makes it "2" and the flag "1", showing the
                        // reminder-set text and toast; the next success reverses both.
                        if ("1".equals(rtype)) {
                            rtype = "2";
                        } else {
                            rtype = "1";
                        }
                        String sale_start_note_flg = "2".equals(rtype) ? "1" : "0";
                        if ("1".equals(sale_start_note_flg)) {
                            if ("goods_up_note".equals(con)) {
                                UIHelper.toast(getThisActivity(), "提醒已设置，将在上架时提醒您");
                            } else {
                                UIHelper.toast(getThisActivity(), "提醒已设置，将在开抢前3分钟提醒您");
                            }

                        } else {
                            UIHelper.toast(getThisActivity(), "已取消提醒");
                        }
                        setRemindTxt(tvRemind, sale_start_note_flg, tvFlashSaleTime, con, llRemind);
                    }
                });


            }
        });
    }

    private void setRemindTxt(TextView tvRemind, String flag, TextView tvFlashSaleTime, String remindType, LinearLayout llRemind) {
        // Restock reminders show "set" for flag "1" and keep the sold-out caption. Sale-start
        // reminders show "set" for any flag other than "0". The background switches with the state
        // in both cases.
        if ("goods_up_note".equals(remindType)) {
            if ("1".equals(flag)) {
                tvRemind.setText("已设置返场提醒");
                tvFlashSaleTime.setText("商品售罄");
                llRemind.setBackgroundResource(R.drawable.bac_product_buy_style2);
            } else {
                tvRemind.setText("返场时提醒我");
                tvFlashSaleTime.setText("商品售罄");
                llRemind.setBackgroundResource(R.drawable.bac_product_buy);
            }
            return;
        }
        if (!"0".equals(flag)) {
            tvRemind.setText("已设置开售提醒");
            llRemind.setBackgroundResource(R.drawable.bac_product_buy_style2);
        } else {
            llRemind.setBackgroundResource(R.drawable.bac_product_buy);
            tvRemind.setText("设置开售提醒");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops banner scrolling and records the stay time for this aid.
        if (rvp != null) {
            rvp.stopScroll();
        }
        stayTimeOnPause();
        StatisticsHelper.trackActivityExit(new StayPar(getTotalDuration(), "activityDetail", aid, getCurrentUID()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rvp != null) {
            rvp.startScroll();
        }

        // Any playing banner video is paused whenever the screen comes back.
        stopPlayer();
        if (StringUtil.isnotblank(aid)) {
            UmEventHelper.umCountEventActivityDetailAppear(aid, getThisActivity());
        }

        // Refreshes the finance assistant once after an operation that asked for it.
        if (needRefreshFinanceAssistant) {
            needRefreshFinanceAssistant = false;
            initializeFinanceAssistant();
        }
        stayTimeOnResume();
        // After returning from a share started by the share-coupon dialog, asks once for the share
        // coupon. A "success" status reopens the dialog in its received state. Errors are ignored.
        if (isStartShare) {
            isStartShare = false;

            RetrofitUtil.getFmbApiService().share_coupon(aid, getCurrentUID(), shareCouponData.getShare_coupon_info().getCc_id()).compose(Transformer
                    .switchSchedulers()).subscribe(new BaseObserver<GetShareCouponResult>() {
                @Override
                public void onSuccess(GetShareCouponResult getShareCouponResult) {
                    if ("success".equals(getShareCouponResult.getStatus())) {
                        shareGetCouponDialog(true);
                    }
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    public void initializeFinanceAssistant() {
        // Only for logged-in users. The binding is created on the first call and reused, and the
        // request is disposed with the lifecycle.
        if (!isUserLogin()) {
            return;
        }
        if (includeFinanceAssistantBinding == null) {
            includeFinanceAssistantBinding = IncludeFinanceAssistantBinding.bind(findViewById(R.id.fl_finance_assistant));
        }

        RetrofitUtil.getFmbApiService().detailCoupon(aid, getCurrentUID()).compose(Transformer.switchSchedulers()).as(AutoDispose
                .autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new BaseObserver<DetailCouponData>() {
            @Override
            public void onError(String error) {
                UIHelper.toast(getThisActivity(), error);
            }

            @Override
            public void onSuccess(DetailCouponData detailCouponData) {
                UIHelper.initializeFinanceAssistant(HotelDetailTemplate2Activity.this, includeFinanceAssistantBinding,
                        detailCouponData, aid, getCurrentUID(), new ResultCallback() {
                            @Override
                            public void onSuccess() {
                                // A successful operation inside the assistant triggers an
                                // immediate reload of its data.
                                initializeFinanceAssistant();
                            }

                            @Override
                            public void onOperate() {
                                needRefreshFinanceAssistant = true;
                            }
                        });
                // Each reply restarts the countdown from the reply's own timestamp entry.
                startMoneySaverCountdown(detailCouponData, includeFinanceAssistantBinding);
            }
        });
    }

    private void startMoneySaverCountdown(DetailCouponData detailCouponData, IncludeFinanceAssistantBinding includeFinanceAssistantBinding) {
        // Runs only when the reply has text parts. The first part of type "timestamp" gives the
        // countdown length in seconds; with no such part, no timer starts.
        if (detailCouponData == null || detailCouponData.getData() == null || detailCouponData.getData().getText_arr() == null) {
            return;
        }

        final List<DetailCouponData.DataBean.TextArrBean> text_arr = detailCouponData.getData().getText_arr();
        long duration = 0;
        boolean isRunCountdown = false;
        DetailCouponData.DataBean.TextArrBean timestampBean = null;
        for (DetailCouponData.DataBean.TextArrBean bean : text_arr) {
            if ("timestamp".equals(bean.getType())) {
                duration = Long.parseLong(bean.getContent());
                isRunCountdown = true;
                timestampBean = bean;
                break;
            }
        }
        if (isRunCountdown) {
            // A running countdown is cancelled before the new one replaces it.
            if (moneySaverTimer != null) {
                moneySaverTimer.cancel();
                moneySaverTimer = null;
            }

            final DetailCouponData.DataBean.TextArrBean finalTimestampBean = timestampBean;
            // A timestamp of "3600" gives a 3,600,000 ms timer. Each tick writes the formatted
            // whole seconds left into the timestamp part, so 3,599,500 ms shows 3599 seconds.
            moneySaverTimer = new CountDownTimer(duration * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    String s = UIHelper.formatSeconds(millisUntilFinished / 1000);
                    finalTimestampBean.setContent(s);

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                    // The text is rebuilt on each tick. Text parts are appended plainly, money,
                    // time and timestamp parts are coloured, and parts of any other type are
                    // skipped.
                    for (DetailCouponData.DataBean.TextArrBean bean : text_arr) {
                        if ("text".equals(bean.getType())) {
                            spannableStringBuilder.append(bean.getContent());
                        } else if ("money".equals(bean.getType()) || "time".equals(bean.getType()) || "timestamp".equals(bean.getType())) {
                            String safe = bean.getContent();
                            int spanStart = spannableStringBuilder.length();
                            spannableStringBuilder.append(safe);
                            int spanEnd = spannableStringBuilder.length();
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE2B9")), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    includeFinanceAssistantBinding.tvFinanceAssistantTxt.setText("");

                    includeFinanceAssistantBinding.tvFinanceAssistantTxt.setText(spannableStringBuilder);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the assistant data is requested again.
                    initializeFinanceAssistant();
                }
            };
            moneySaverTimer.start();
        }
    }

    public TextView tv_all_share;

    private void restoreAfterRequestError() {
        // Undoes the temporary UI changes of a failed request: the overlay flag, the disabled
        // heart and the package placeholder.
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
     * Holds the activity weakly, so pending replies do not keep a destroyed screen alive; messages
     * after it is collected are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<HotelDetailTemplate2Activity> mActivity;

        MyHandler(HotelDetailTemplate2Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }

            // The loading view is hidden for every reply, including errors.
            mActivity.get().getLoadingView().setVisibility(View.GONE);

            // Negative codes carry an AppException, which shows its own toast before the UI is
            // restored.
            if (msg.what < 0) {
                ((AppException) msg.obj).makeToast(mActivity.get());
                mActivity.get().restoreAfterRequestError();
                return;
            }

            // Codes without a case here are ignored.
            switch (msg.what) {
                case 100:
                    mActivity.get().afterLoadData(msg);
                    break;
                case 101:
                    mActivity.get().after_favActivity(msg);
                    break;
                case 102:
                    mActivity.get().after_get_activity_coupon(msg);
                    break;
                case 103:
                    mActivity.get().after_distribute_coupon(msg);
                    break;
                case 121:
                    mActivity.get().after_loadTicketInfo(msg);
                    break;
                case 131:
                    mActivity.get().afterLoadPackageDate(msg);
                    break;
            }
        }
    }

    /**
     * Views of the room popup built in showDialog.
     */
    static class DialogViewHolder {
        public MyRelativeLayout root;
        public TextView tv_title;
        public TextView tv_price;
        public TextView rv_floor_number;
        public TextView tv_build_area;
        public TextView tv_add_bed;
        public TextView tv_network_desc;
        public TextView tv_smoke_type;
        public Button btn_buy;
        public TextView tv_bed_type;
    }

    /**
     * Views of one hot-item grid cell, kept as the cell's tag for reuse.
     */
    static class ViewHolder1 {
        public ImageView iv_activity_pic;
        public TextView tv_h1, tv_price, tv_unit;

    }

    /**
     * Tag type expected by onClick's rl_head case for expandable sections.
     */
    private static class ViewHolder {

        public LinearLayout ll_body;
        public ImageView iv_expand;
    }

    /**
     * Feeds the hot-item grid from data, which initGVHotTuan assigns. getItem and getItemId return
     * placeholders, so callers read data directly.
     */
    class RecommendGVAdapter extends BaseAdapter {
        public List<HotTuan> data = new ArrayList<HotTuan>();

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            // A new cell is inflated only when there is no view to reuse; reused views get their
            // holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_activity_detail_recommend, null);
                holder = new ViewHolder1();
                holder.iv_activity_pic = (ImageView) convertView.findViewById(R.id.iv_activity_pic);
                holder.tv_h1 = (TextView) convertView.findViewById(R.id.tv_h1);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.tv_h1.setText(data.get(position).getAid_name());
            holder.tv_price.setText("￥" + StringUtil.cleanMoney(data.get(position).getMin_goods_price()));

            loadImage(data.get(position).getAid_banner(), holder.iv_activity_pic, options);

            // The unit is shown as "起" plus the unit text when present.
            if (StringUtil.isnotblank(data.get(position).getSell_min_price_unit())) {
                holder.tv_unit.setText("起" + data.get(position).getSell_min_price_unit());
            }
            return convertView;
        }
    }

    /**
     * @return void
     * @Title: shareGetCouponDialog
     * @Description: 分享领券弹窗，isReceived为true时展示领取成功
     */
    public void shareGetCouponDialog(boolean isReceived) {

        // Shown only while the coupon exists, its distribute status is 0 and the activity is not
        // finishing. The dialog is kept in shareGetCouPonDialog and cannot be closed by tapping
        // outside.
        if (shareCouponData == null) {
            return;
        }

        if (shareCouponData.getDistribute_status() != 0) {
            return;
        }
        if (this.isFinishing()) {
            return;
        }
        final AlertDialog a = new AlertDialog.Builder(getThisActivity()).create();
        shareGetCouPonDialog = a;
        a.show();
        Window window = a.getWindow();
        a.setCanceledOnTouchOutside(false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(getThisActivity(), R.layout.dialog_shared_coupon, null);
        DiaShareCouponViewHolder diaShareCoupon = new DiaShareCouponViewHolder(v);
        diaShareCoupon.llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        // Html.fromHtml colours the gift amount inside the message line.
        String coupon_sum_money = "分享领<font color=\"#ff8800\">" + shareCouponData.getShare_coupon_info().getCoupon_sum_money() + "</font>元大礼包";
        diaShareCoupon.tvMsg1.setText(Html.fromHtml(coupon_sum_money));
        diaShareCoupon.tvCouponMoney.setText(shareCouponData.getShare_coupon_info().getCoupon_sum_money());
        diaShareCoupon.tvLimit.setText(shareCouponData.getShare_coupon_info().getCoupon_desc());
        // In the received state, the first button leads to ordering and the second opens the
        // coupon list.
        if (isReceived) {
            diaShareCoupon.tvShare.setText("去下单");
            diaShareCoupon.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order button reuses btn_reserve's onClick case, which scrolls to the
                    // date row, then dismisses the dialog.
                    HotelDetailTemplate2Activity.this.onClick(btn_reserve);
                    a.dismiss();
                }
            });
            diaShareCoupon.tvTitle.setText("领取成功");
            diaShareCoupon.tvView.setText("查看优惠券");
            diaShareCoupon.tvView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getThisActivity(), MyCouponActivity.class);
                    startActivity(intent);
                    a.dismiss();
                }
            });
        } else {
            // In the offer state, sharing needs login (request 500). A logged-in share sets
            // isStartShare, so the next onResume requests the coupon.
            diaShareCoupon.tvShare.setText("分享领券");
            diaShareCoupon.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享
                    if (!isUserLogin()) { // 判断是否已经登录
                        Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                        intent.putExtra("needContinue", true);
                        startActivityForResult(intent, 500);
                        toast("请先登录！");
                    } else {
                        a.dismiss();
                        shared();
                        isStartShare = true;
                    }
                }
            });
            diaShareCoupon.tvView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    a.dismiss();
                }
            });
        }

        window.setContentView(v);
    }

    class DiaShareCouponViewHolder {
        @BindView(R.id.ll_close)
        LinearLayout llClose;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_limit)
        TextView tvLimit;
        @BindView(R.id.tv_msg1)
        TextView tvMsg1;
        @BindView(R.id.tv_msg2)
        TextView tvMsg2;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_view)
        TextView tvView;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.ll_buttons)
        LinearLayout llButtons;

        /**
         * ButterKnife fills the annotated fields from the inflated dialog view.
         */
        DiaShareCouponViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * @return void
     * @Title: shared
     * @Description: 分享活动到小程序
     */
    private void shared() {

        // Does nothing until the detail reply has been loaded. Otherwise it shares with the aid,
        // ticket type, title and share image.
        if (null == hotelInfo || null == hotelInfo.getInfo()) {
            return;
        }

        // 分享小程序
        UmEventHelper.umCountEventNoPar("v2_product_detail_share", getThisActivity());
        String title = hotelInfo.getInfo().getTitle();
        String groupBanner = hotelInfo.getInfo().getWxapp_share_img();
        String tickets_type = hotelInfo.getTickets_type();
        UIHelper.shareActivityToMiniProgram(getThisActivity(), aid, tickets_type, title, groupBanner);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 收藏前登录成功
        if (requestCode == 103 && resultCode == 101) {
            // Result code 101 marks a successful login. Request 103 came from favActivity, and the
            // page is simply reloaded.
            loadData();
            return;
        }
        // A login for request 118 that did not succeed drops a pending group-buy choice.
        if (requestCode == 118 && resultCode != 101) {
            isGoupBuying = false;
        }

        // 下单前登录成功
        if (requestCode == 118 && resultCode == 101) {
            // Replays the order with the saved room by tagging a throwaway View, since
            // goToHotelConfirmOrder reads the room from a view tag.
            if (loginHotel == null) {
                return;
            }
            View view = new View(getThisActivity());
            view.setTag(loginHotel);
            goToHotelConfirmOrder(view, false);


            loginHotel = null;
        }

        // Request 128 retries chooseDateByTid with the saved tid and partner status.
        if (requestCode == 128 && resultCode == 101) {
            View view = new View(getThisActivity());
            view.setTag(loginHotel);
            chooseDateByTid(tid, tempStatus, false);
            loginHotel = null;
        }
        // Request 129 reopens the date chooser after login.
        if (requestCode == 129 && resultCode == 101) {
            View view = new View(getThisActivity());
            view.setTag(loginHotel);
            chooseDate();
            loginHotel = null;
        }
        // 预约前登录成功
        if (requestCode == 130 && resultCode == 101) {
            // Request 130 came from bookingCheck; the page is reloaded so the card state is fresh.
            loadData();
        }

        // A picked date is shown in orange, stored in selectDate, and triggers the package-by-date
        // request.
        if (resultCode == RESULT_OK && requestCode == 521) {
            tv_date.setText(data.getStringExtra("pickdate"));
            tv_date.setTextColor(getResources().getColor(R.color.text_orange));
            selectDate = data.getStringExtra("pickdate");
            loadPackageData();

        }
        // The ask list returns its question count; a missing extra shows 0.
        if (requestCode == 89) {
            String count = data.getIntExtra("count", 0) + "";
            count = StringUtil.isblank(count) ? "0" : count;
            this.tv_msg.setText(count);
        }

    }
}
