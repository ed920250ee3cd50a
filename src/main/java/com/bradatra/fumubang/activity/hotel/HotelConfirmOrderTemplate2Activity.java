/*
 * Runs the hotel package order confirmation screen. It loads the package's order data for a
 * check-in date and lets the user set rooms, extra night blocks, bed type, contact, identity
 * documents, extra form fields, coupons, balance and platform subsidy. It then submits the order
 * and routes to payment, a free-order result or a booking success page. Each network reply reaches
 * MyHandler with the code given to apiPost and is parsed in an after_* method. These methods write
 * into the shared hotelSubmitInfo and hotelTicketInfo and redraw through update,
 * updateUIAboutMoney and refreshDetails. Room and night changes wait for a coupon reload before
 * they apply, except when is_reserve is set, where they apply at once.
 */
package com.bradatra.fumubang.activity.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AppendFormActivity;
import com.bradatra.fumubang.activity.HotelBookingSuccessActivity;
import com.bradatra.fumubang.activity.PayResultActivity;
import com.bradatra.fumubang.activity.WebviewActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.cart.domain.CarOrderExtendField;
import com.bradatra.fumubang.activity.cart.domain.ShopUser;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep3Activity;
import com.bradatra.fumubang.activity.coupon.domain.Coupon;
import com.bradatra.fumubang.activity.coupon.domain.LineTicket;
import com.bradatra.fumubang.activity.eventbus_domain.IdentityModify;
import com.bradatra.fumubang.activity.hotel.domain.DateCountPrice;
import com.bradatra.fumubang.activity.hotel.domain.HotelSceneryTime;
import com.bradatra.fumubang.activity.hotel.domain.HotelSubmitInfo;
import com.bradatra.fumubang.activity.hotel.domain.HotelTicketInfo;
import com.bradatra.fumubang.activity.identity.IdentityCardActivity;
import com.bradatra.fumubang.activity.identity.IdentityInfo;
import com.bradatra.fumubang.domain.Address;
import com.bradatra.fumubang.domain.BalanceInfo;
import com.bradatra.fumubang.domain.HotelBookingInfo;
import com.bradatra.fumubang.domain.InitPlatformUIListener;
import com.bradatra.fumubang.domain.InitReturnMoneyListener;
import com.bradatra.fumubang.domain.InitUserBalanceListener;
import com.bradatra.fumubang.domain.InitUserBalanceUIListener;
import com.bradatra.fumubang.domain.PlatformSubsidyInfo;
import com.bradatra.fumubang.domain.ReturnMoneyData;
import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.selfview.AddAndSubView;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DataUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.IntentUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own click and checked-change listener. onClick dispatches on the view id.
 * onCheckedChanged receives the line-ticket contract checkbox, which is the only view that
 * registers it.
 */
public class HotelConfirmOrderTemplate2Activity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    View bar_head2;
    View ll_mainmask;
    private LinearLayout ll_content;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    private ListView lv_detail;
    private ExpandableListView lv_room_user_info;
    LinearLayout ll_hotel_roomcount;
    LinearLayout ll_hotel_choose_coupon;
    LinearLayout ll_money;
    RelativeLayout rl_bottom_sum;
    View fl_user_balance;
    View ll_cert;
    ImageView iv_arrow;
    TextView textview_summoney;
    TextView textview_coupon;
    LinearLayout ll_app_vipactivity;
    MyClearableEditText myClearableEditText_order_note;
    MyClearableEditText myClearableEditText_phonenumber;
    TextView textview_app_sub_money_lable;
    TextView textview_detail_info_date;
    TextView textview_app_vip_activity;
    private AddAndSubView addAndSubView_room_number;
    LinearLayout ll_show_hotel_detail;
    RelativeLayout rl_choose_date;
    TextView tv_date;
    private TextView tv_week;
    Button button_submit;
    LinearLayout ll_hotel_username;
    LinearLayout ll_reserve_info;
    LinearLayout rl_show_hotel_detail_info;
    private ImageView iv_bed_list_chevron;

    // item
    RelativeLayout ll_detail_info_appsubmoney;
    RelativeLayout rl_deatil_info_balance;
    RelativeLayout ll_detail_info_coupon;
    TextView textview_detail_info_coupon_money;
    RelativeLayout rl_deatil_info_platform_subsidy;
    TextView tv_balance;
    // 津贴
    TextView tv_platform_subsidy;
    TextView textview_detail_info_app_sub_money;

    TextView tv_code;
    TextView tv_hotel_maximum;

    TextView tv_hotel_reserve_note;
    TextView tv_used_num;

    private TextView tv_shop_name;
    private TextView tv_lineticket;
    private TextView tv_package_price;
    TextView tv_package_price_tip;
    private TextView tv_package_desc;
    LinearLayout ll_ticket_rule;
    private LinearLayout ll_tickets;
    private LinearLayout ll_dates;
    LinearLayout ll_diff_price;
    TextView tv_diff_price_count;
    private TextView tv_bed_name;
    private Button btn_add_date;
    private TextView tv_coupon_tag;

    /**
     * Stays false until after_loadTicketInfo has parsed the ticket data. While it is false,
     * onClick lets only the header back button through, and the room-count minus button shows a
     * toast instead of acting.
     */
    private boolean isCanClick = false;
    private LvDateilAdapter lvDateilAdapter;

    /**
     * Model of everything the order will send and the source of every computed total, count and
     * limit. Most redraws read from it, so write a change into it before calling update,
     * updateUIAboutMoney or refreshDetails.
     */
    HotelSubmitInfo hotelSubmitInfo = new HotelSubmitInfo();
    /**
     * Every apiPost in this class passes this handler with a code, and MyHandler dispatches on the
     * same codes: 10 coupons, 100 ticket data, 102 submit, 301 addresses.
     */
    Handler mainHandler = new MyHandler(this);
    /**
     * Check-in date text. It starts from the ext_begin_date extra, is sent as target_date and in
     * the coupon filter, and is replaced by chooseDateInit after a date pick.
     */
    String beginDate;

    private String aid;
    private String chanel_type;//渠道类型
    private String ticket_id;
    private String hotelName;

    /**
     * app下单立减
     */
    private boolean appvip = false;
    /**
     * app立减金额
     */
    private String appsubmoney;
    /**
     * 不带星的app立减
     */
    private float fapp_sub = 0.00f;
    //默认地址对象
    private Address address = null;
    private RelativeLayout rl_hotel_root;

    private boolean showLoadingBar = true;

    LinearLayout ll_cert_tip;
    private String certDesc;
    private RelativeLayout rl_bed_type;
    public RelativeLayout rl_page_view;

    /**
     * Keeps a second submit request from being posted while one is in flight. genOrder posts only
     * when it flips this from false to true, and the finaldo of after_genOrder sets it back.
     */
    AtomicBoolean genOrderFlag = new AtomicBoolean(false);
    /**
     * Identity entries returned by IdentityCardActivity. Each one is cast to IdentityInfo when
     * rendered or matched, its count is compared with idCardNum before submit, and the whole list
     * is sent as cert_info.
     */
    ArrayList<Parcelable> checkedInfo = new ArrayList<>(10);

    /**
     * Number of identity documents the order needs, set by processIDCard. While it is zero, submit
     * skips the document count check and genOrder sends no cert_info.
     */
    int idCardNum;
    protected HotelTicketInfo hotelTicketInfo;
    private boolean is_reserve;
    boolean isLineTicket = false;
    boolean agreeContract = false;
    public String resOrderSn = "";
    LineTicket lineTicket;
    private EditText edittext_contractemail;
    LayoutInflater inflater;
    private TextView tv_package_name_bedtype;
    private String sDiffPrice;
    private Dialog bedChoosedialog;
    private Dialog timeChoosedialog;
    private TicketRule currentTicketRule;
    private List<TicketRule> ticketRules;
    List<Coupon> listdata;
    private String code;
    boolean isElderly;
    LinearLayout ll_code_info;
    //以下布尔值，用于用户动作判断
    boolean isNeedAddDate;
    boolean isNeedSubDate;
    boolean isNeedChangeRoomCount;

    /**
     * Target room count set by the plus or minus button. It reaches the counter only when the
     * coupon reply for that count is handled, so the counter never shows a count whose coupon
     * total was not fetched.
     */
    int roomCount;

    /**
     * Set when the date picker returns a different date. It tells after_loadTicketInfo to refresh
     * bed dates, tickets and totals on the existing model instead of rebuilding the page with
     * initviewWithInfo.
     */
    private boolean isRefreshBedType = false;
    private boolean isHaveSubMoney = false;
    private boolean isHaveCoupon = false;
    /**
     * Becomes true in chooseDateInit. Choice-type extra fields refuse to open before then, because
     * their options depend on the date.
     */
    private boolean isChooseDate = false;
    /**
     * Set after a successful submit reply. onResume then drops the coupon and redraws, so coming
     * back to this screen starts with no coupon applied.
     */
    private boolean isSubmit = false;

    View return_money_info;

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate. Without it the EventBus would keep delivering
        // IdentityModify events to a destroyed activity and keep it in memory.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_confirm_order_template2);
        EventBus.getDefault().register(this);
        // Stored in the field before any contract text is built, because
        // NoLineClickSpan.updateDrawState reads this field and not the local copy made in
        // buildContract.
        linkcolor = getResources().getColor(R.color.text_orange);

        Bundle extras = getIntent().getExtras();
        appvip = extras.getBoolean("app_vip");
        appsubmoney = extras.getString("app_sub_money");
        // The app discount arrives as text. The model keeps the parsed float for its totals, while
        // the raw string is passed on to the coupon filter built in loadCouponInfo and in the
        // coupon click handler.
        fapp_sub = StringUtil.safeParseFloat(appsubmoney);
        hotelSubmitInfo.setFapp_sub_money(fapp_sub);

        hotelName = extras.getString("hotel_name", "");
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        initListener();
        UmEventHelper.umCountEventWithCityID("v340_Activity_confirm", "" + queryCityID(), getThisActivity());
        if (extras.containsKey("res_order_sn")) {
            resOrderSn = getIntent().getExtras().getString("res_order_sn");
        }
        // All loading depends on the ticket_id extra. Without it no request is made, isCanClick
        // never becomes true, and every click except the header back button shows the load-error
        // toast.
        if (extras.containsKey("ticket_id")) {
            beginDate = extras.getString("ext_begin_date");
            ticket_id = extras.getString("ticket_id");
            aid = extras.getString("aid");
            if (extras.containsKey("chanel_type")) {
                chanel_type = extras.getString("chanel_type", "0");
            }
            if (extras.containsKey("cert_desc")) {
                certDesc = extras.getString("cert_desc");
            }
            if (extras.containsKey("line_ticket")) {
                isLineTicket = true;
                lineTicket = (LineTicket) extras.get("line_ticket");

            }

            final LinearLayout ll_lineticket = findViewById(R.id.ll_lineticket);
            tv_lineticket = findViewById(R.id.tv_lineticket);
            TextView tv_lineticket_intro = findViewById(R.id.tv_lineticket_intro);
            CheckBox checkBox = findViewById(R.id.checkBox_lineticket_contract);
            // The contract row appears only for line tickets. Its checkbox sets agreeContract, and
            // submit refuses to proceed until it is checked.
            if (isLineTicket) {
                tv_lineticket_intro.setText(lineTicket.getContractIntro());
                checkBox.setOnCheckedChangeListener(this);
                buildContract(false);
                ll_lineticket.setVisibility(View.VISIBLE);
            }

            // Line tickets also need a contract email. Submit checks that it is not blank and is
            // an email, and genOrder sends it as receiver_email.
            if (isLineTicket) {
                ((LinearLayout) findViewById(R.id.ll_lineticket_contract_email)).setVisibility(View.VISIBLE);
                edittext_contractemail = ((MyClearableEditText) findViewById(R.id.myClearableEditText_contract_email)).getEdittext_input();
                edittext_contractemail.setHint(getString(R.string.txt511));
                restoreEmail();
            }

            //解析是否是增次卡业务
            is_reserve = extras.getBoolean("is_reserve", false);
            if (is_reserve) {
                code = extras.getString("code");
                textView_headbartitle.setText("确认预约单");
            }


            // The address request and the ticket request are both sent here, and their replies can
            // arrive in either order. The address reply only fills the phone field when it is
            // still empty.
            queryAddresslist();

            //加载数据
            loadTicketInfo(ticket_id);
        }
        //友盟事件
        UmEventHelper.umCountEvent("confirm_order_visit", UmEventHelper.hotelPriceCalendarConfirmOrderEArgs(getAct(), aid), getAct());

        CPSUtils.putCPSParToIntent(getIntent(), "none");

        // Decided once, from the aid in the extras. The aid later read from the ticket data does
        // not change it. The flag enlarges fonts here and in the form and contact rows, and makes
        // genOrder send elder=1.
        isElderly = ElderlyFontSizeConfig.isElderly(aid);
        if (isElderly) {
            ElderlyFontSizeConfig.setElderlyFontSize((TextView) findViewById(R.id.tv_contact_phone), 14);
            ElderlyFontSizeConfig.setElderlyFontSize(myClearableEditText_phonenumber.getEdittext_input(), 14);

            ElderlyFontSizeConfig.setElderlyFontSize(tv_package_name_bedtype, 14);

            ElderlyFontSizeConfig.setElderlyFontSize(tv_package_price, 15);
            ElderlyFontSizeConfig.setElderlyFontSize(tv_package_price_tip, 15);

            ElderlyFontSizeConfig.setElderlyFontSize(addAndSubView_room_number.getEdittext_count(), 15);
            ElderlyFontSizeConfig.setElderlyFontSize((TextView) findViewById(R.id.tv_package_count), 14);
            ElderlyFontSizeConfig.setElderlyFontSize(myClearableEditText_order_note.getEdittext_input(), 14);
            ElderlyFontSizeConfig.adaptElderlyFontSize((TextView) findViewById(R.id.tv_remark_tip));
            ElderlyFontSizeConfig.adaptElderlyFontSize((TextView) findViewById(R.id.tv_coupon_tip));
            ElderlyFontSizeConfig.adaptElderlyFontSize(textview_coupon);
            ElderlyFontSizeConfig.adaptElderlyFontSize((TextView) findViewById(R.id.tv_count_tip));
            ElderlyFontSizeConfig.adaptElderlyFontSize(tv_date);
            ElderlyFontSizeConfig.adaptElderlyFontSize((TextView) findViewById(R.id.tv_date_tip));
            ElderlyFontSizeConfig.adaptElderlyFontSize((TextView) findViewById(R.id.tv_id_tip));
            ElderlyFontSizeConfig.adaptElderlyFontSize((TextView) findViewById(R.id.textview_cert_status));
            ElderlyFontSizeConfig.setElderlyFontSize((TextView) findViewById(R.id.tv_balance_tip), 14);
            ElderlyFontSizeConfig.setElderlyFontSize((TextView) findViewById(R.id.tv_balance_info), 14);
        }
    }

    private void restoreEmail() {

        // Prefills the contract email from the LINE_EMAIL preference when a non-blank value is
        // stored; otherwise the field keeps its hint.
        String email = PreferenceUtils.getPrefString(getThisActivity(), "LINE_EMAIL", "");
        if (StringUtil.isnotblank(email)) {
            edittext_contractemail.setText(email);
        }
    }

    private void toContractPage() {
        Intent intent = new Intent(getThisActivity(), WebviewActivity.class);
        intent.putExtra("url", lineTicket.getContractUrl());
        intent.putExtra("title", lineTicket.getContractName());
        startActivity(intent);
    }

    /**
     * Builds the contract sentence from three parts: the left text and right text in gray, and the
     * contract name in orange with a click span. For example, a left part of 3 chars and a name of
     * 4 make the link cover offsets 3 to 7, and the gray tail runs from 7 to the end.
     */
    private void buildContract(boolean checked) {

        int leftColor = getResources().getColor(R.color.text_gray2);
        int leftLength = lineTicket.getContractNameLeft().length();
        int nameLength = lineTicket.getContractName().length();
        int linkcolor = getResources().getColor(R.color.text_orange);
        String content = lineTicket.getContractNameLeft() + lineTicket.getContractName() + lineTicket.getContractNameRight();
        SpannableString sps = new SpannableString(content);

        sps.setSpan(new ForegroundColorSpan(leftColor), 0, leftLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        NoLineClickSpan no = new NoLineClickSpan("");
        ForegroundColorSpan color = new ForegroundColorSpan(linkcolor);
        sps.setSpan(color, leftLength, leftLength + nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sps.setSpan(no, leftLength, leftLength + nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sps.setSpan(new ForegroundColorSpan(leftColor), leftLength + nameLength, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_lineticket.setText(sps);

        // Text views only pass taps to a ClickableSpan when LinkMovementMethod is set. Without
        // this line the contract name would be colored but not tappable.
        tv_lineticket.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Click span drawn in the activity's linkcolor with no underline. A tap opens the line
     * ticket's contract URL in WebviewActivity, with the contract name as the title.
     */
    class NoLineClickSpan extends ClickableSpan {
        String text;

        public NoLineClickSpan(String text) {
            super();
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(linkcolor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            toContractPage();
        }

    }

    int linkcolor;

    /**
     * Requests the confirm-page data for one ticket and check-in date, with is_partner fixed to 0
     * and need_receiver to 1. When is_reserve is set, the card code and aid go along. The reply is
     * code 100. This runs at start and again after each change of date.
     */
    private void loadTicketInfo(String ticket_id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", ticket_id);
        params.put("target_date", beginDate);
        params.put("is_partner", "0");
        params.put("need_receiver", "1");

        String uid = getCurrentUID();

        params.put("uid", uid);
        if (is_reserve) {
            params.put("code", code);
            params.put("aid", aid);
        }
        apiPost(FMBConstant.API_ORDER_HOTEL_CONFIRM, params, mainHandler, 100);
    }

    private void after_loadTicketInfo(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String result, JSONObject jb) {

                // Without parsed data the screen cannot work, so a reply that fails to parse shows
                // a toast and finishes the activity.
                try {
                    //解析包装
                    hotelTicketInfo = JSON.parseObject(result, new TypeReference<HotelTicketInfo>() {
                    });
                    // The ids from the reply replace the ones from the extras. The coupon, subsidy
                    // and submit requests use these values from now on.
                    aid = hotelTicketInfo.getAid();
                    chanel_type = hotelTicketInfo.getChannel_type_package();
                    ticket_id = hotelTicketInfo.getTicket_id();
                } catch (Exception e) {
                    UmEventHelper.umCountEventNoPar("v2_hotelDetail_errorAlet", getThisActivity());
                    toast(getString(R.string.txt2190));

                    if (isRefreshBedType) {
                        isRefreshBedType = false;
                    }

                    finish();
                    return;
                }
                getLoadingView().setVisibility(View.VISIBLE);
                // From here on onClick and the room counter react.
                isCanClick = true;
                // The first load builds the whole page. A reload after a date change keeps the
                // current model, swaps in the bed and date list for the new date, and then redraws
                // the tickets, the bed row and the totals.
                if (false == isRefreshBedType) {
                    initviewWithInfo(hotelTicketInfo);
                } else {
                    hotelSubmitInfo.updateBedTypeListDates(hotelTicketInfo.getBed_date_list());
                    isRefreshBedType = false;
                    processHoteType();
                    processBedType();
                    update();

                    // The subsidy settings for the new date are copied onto the ticket info held
                    // by hotelSubmitInfo, because getPlatformSubsidyAmount reads them from there
                    // right after this.
                    if (hotelSubmitInfo.getHotelTicktInfo() != null) {

                        hotelSubmitInfo.getHotelTicktInfo().setIs_subvention(hotelTicketInfo.isIs_subvention());
                        hotelSubmitInfo.getHotelTicktInfo().setSubvention_selected(hotelTicketInfo.isSubvention_selected());
                        hotelSubmitInfo.getHotelTicktInfo().setSubvention_title(hotelTicketInfo.getSubvention_title());
                        hotelSubmitInfo.getHotelTicktInfo().setDate_subvention_str(hotelTicketInfo.getDate_subvention_str());
                    }

                }
                // Normal orders go on to load the subsidy and then coupons, which in turn start
                // the balance and return-money lookups. When is_reserve is set, the screen shows
                // the card code, remaining uses and per-hotel limit instead, and hides the price,
                // coupon and detail sections.
                if (!is_reserve) {
                    getPlatformSubsidyAmount();
                    loadCouponInfo(hotelSubmitInfo.getRawSummoney());
                } else {
                    hotelSubmitInfo.is_reserve = is_reserve;
                    ll_code_info.setVisibility(View.VISIBLE);
                    ll_hotel_choose_coupon.setVisibility(View.GONE);

                    // Uses the code from the extras when the reply leaves it blank.
                    if (StringUtil.isblank(hotelTicketInfo.getCode())) {
                        hotelTicketInfo.setCode(code);
                    }
                    tv_code.setText("次卡预约码：" + hotelTicketInfo.getCode() + "（余" + hotelTicketInfo.getCode_end_num() + "次）");
                    tv_hotel_maximum.setText("每张次卡最多可约：" + hotelTicketInfo.getHotel_end_num() + "次");

                    if (StringUtil.isnotblank(hotelTicketInfo.getReserve_note())) {
                        tv_hotel_reserve_note.setText(hotelTicketInfo.getReserve_note());
                        tv_hotel_reserve_note.setVisibility(View.VISIBLE);
                    } else {
                        tv_hotel_reserve_note.setVisibility(View.GONE);
                    }

                    // Copied onto the model for the is_reserve counts. after_genOrder uses
                    // expend_times for the used count, which is rooms × nights × expend_times.
                    hotelSubmitInfo.code_end_num = hotelTicketInfo.getCode_end_num();
                    hotelSubmitInfo.expend_times = hotelTicketInfo.getExpend_times();
                    hotelSubmitInfo.hotel_end_num = hotelTicketInfo.getHotel_end_num();

                    //价格
                    tv_package_price.setVisibility(View.GONE);
                    tv_package_price_tip.setVisibility(View.GONE);

                    ll_money.setVisibility(View.GONE);
                    ll_show_hotel_detail.setVisibility(View.GONE);

                    ll_money.setVisibility(View.GONE);
                    ll_show_hotel_detail.setVisibility(View.GONE);

                    ll_reserve_info.setVisibility(View.VISIBLE);


                    button_submit.setText("预约");

                    update();
                }

                getLoadingView().setVisibility(View.GONE);
            }

        }.dojob(msg, getThisActivity());
    }

    /**
     * Builds the page on first load. hotelSubmitInfo.init must run first, because every step after
     * it reads room count, price or dates from the model.
     */
    protected void initviewWithInfo(HotelTicketInfo hotelInfo) {

        tv_shop_name.setText(hotelInfo.getTitle());

        hotelSubmitInfo.init(hotelInfo);

        tv_package_name_bedtype.setText(hotelInfo.getPackage_name() + "-" + hotelInfo.getHotel_type_name());

        tv_package_desc.setText(StringUtil.replaceBR(hotelInfo.getPackage_brief()));

        // Starts the room count at the package minimum. The contact adapter is still null at this
        // point, so refreshLVRoomUserInfo returns early, and the list is filled when
        // initLV_room_user_info creates the adapter two steps later.
        buildRoomUserInfo(hotelInfo.getLimit_min());
        //床型
        processBedType();
        //入住天数
        initAddAndSubView();
        initLV_room_user_info();

        ticketRules = hotelInfo.getExtend_field();
        buildll_ticket_rule(ll_ticket_rule, ticketRules);

        // Applies the launch date. This resets the counter, fills the date, price and detail rows,
        // and sets isChooseDate.
        chooseDateInit(this.beginDate);

        processHoteType();
        processIDCard(hotelInfo);//人证信息处理

    }

    private void processBedType() {//床型: shown when the room has bed types to choose from
        // The bed row is hidden when the package has no bed types. A bed choice already stored in
        // the model is shown in place of the row's current text.
        rl_bed_type.setVisibility(hotelTicketInfo.getBed_type_list().isEmpty() ? View.GONE : View.VISIBLE);
        if (StringUtil.isnotblank(hotelSubmitInfo.getBedreqinfo())) { // a single bed type is taken by itself
            tv_bed_name.setText(hotelSubmitInfo.getBedreqinfo());
        }

    }

    private void processHoteType() {

        // Passing true clears every scenic play time, so after a date change the user must pick
        // times again for the new date.
        ticketsInit(true);

        if (chanel_type.equals("1")) {
            btn_add_date.setVisibility(View.GONE);
        }
    }

    /**
     * Sets chanel_type from the data: "1" when hotel_scenery has at least one entry, otherwise
     * "0". This replaces the value taken from getChannel_type_package. The ticket area is then
     * cleared and redrawn from scratch.
     */
    private void ticketsInit(boolean init) {
        if (hotelTicketInfo == null) return;
        chanel_type = "0";
        if (hotelTicketInfo.getHotel_scenery() != null && hotelTicketInfo.getHotel_scenery().size() != 0) {
            ll_tickets.setVisibility(View.VISIBLE);
            chanel_type = "1";

        } else {
            ll_tickets.setVisibility(View.GONE);

        }

        ll_tickets.removeAllViews();

        if (hotelTicketInfo.getHotel_scenery() != null) {
            for (int i = 0; i < hotelTicketInfo.getHotel_scenery().size(); i++) {
                final HotelTicketInfo.HotelSceneryBean bean = hotelTicketInfo.getHotel_scenery().get(i);
                // Room-count changes call this with false, so times already picked survive. Only
                // processHoteType clears them.
                if (init) {
                    bean.setPlay_time("");
                }
                if ("2".equals(bean.getTicket_type())) {//根据门票返回类型——分景区门票和普通门票
                    View view = View.inflate(getThisActivity(), R.layout.include_hotel_confirm_item_ticket_scenic, null);
                    TextView tv_attractions_name = (TextView) view.findViewById(R.id.tv_attractions_name);//景区名称
                    TextView tv_ticket_name = (TextView) view.findViewById(R.id.tv_ticket_name);//门票名称

                    View rl_ticket_time = view.findViewById(R.id.rl_ticket_time);
                    View iv_time_chevron = view.findViewById(R.id.iv_time_chevron);
                    String name = "";
                    // Builds one line per ticket: name, then the count for all rooms, then a unit,
                    // with commas between tickets. For example, num "2" with 3 rooms shows 6.
                    for (int j = 0; j < bean.getTickets().size(); j++) {
                        HotelTicketInfo.HotelSceneryBean.TicketsBean ticketBean = bean.getTickets().get(j);
                        int num = Integer.parseInt(ticketBean.getNum());
                        name = name + (ticketBean.getTname() + hotelSubmitInfo.getRoomcount() * num + getString(R.string.txt1854));
                        if (j < bean.getTickets().size() - 1) name = name + ",";
                    }

                    final TextView tv_ticket_time = (TextView) view.findViewById(R.id.tv_ticket_time);//执行时间

                    // The offered play dates come as one comma-separated string. A blank string
                    // gives an empty list.
                    String[] scenery_times = new String[0];
                    if (StringUtil.isnotblank(bean.getScenery_time())) {
                        scenery_times = bean.getScenery_time().split(",");
                    }

                    final ArrayList<String> dates = new ArrayList<String>();
                    for (int j = 0; j < scenery_times.length; j++) {
                        dates.add(scenery_times[j]);
                    }

                    // With exactly one date, the choice is made for the user and the row is not
                    // clickable. Otherwise a tap opens dateDialog, and the pick is written to the
                    // bean, which submit requires for every scenic ticket.
                    if (dates.size() == 1) {
                        tv_ticket_time.setText(dates.get(0));
                        bean.setPlay_time(dates.get(0));
                        iv_time_chevron.setVisibility(View.GONE);
                        rl_ticket_time.setOnClickListener(null);
                    } else {
                        if (StringUtil.isnotblank(bean.getPlay_time())) {
                            tv_ticket_time.setText(bean.getPlay_time());
                        }
                        iv_time_chevron.setVisibility(View.VISIBLE);
                        rl_ticket_time.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dateDialog(dates, new DateClick() {

                                    @Override
                                    public void onSelected(String date) {
                                        tv_ticket_time.setText(date);
                                        bean.setPlay_time(date);

                                    }
                                });

                            }
                        });
                    }

                    tv_attractions_name.setText(bean.getActivity_name());
                    tv_ticket_name.setText(name);
                    ll_tickets.addView(view);
                } else {

                    // Tickets that are not scenic list each attribute as a key and value row. A
                    // quantity row of num × rooms is added after them, and a divider separates one
                    // ticket from the next.
                    View view = View.inflate(getThisActivity(), R.layout.include_hotel_confirm_item_ticket_common, null);
                    TextView tv_common_name = (TextView) view.findViewById(R.id.tv_attractions_name);
                    tv_common_name.setText(bean.getActivity_name());

                    LinearLayout ll_attrs = (LinearLayout) view.findViewById(R.id.ll_attrs);


                    for (int j = 0; j < bean.getTickets().size(); j++) {
                        HotelTicketInfo.HotelSceneryBean.TicketsBean ticketbean = bean.getTickets().get(j);

                        List<HotelTicketInfo.HotelSceneryBean.TicketsBean.AttrBean> list = new ArrayList<HotelTicketInfo.HotelSceneryBean.TicketsBean.AttrBean>();
                        list.addAll(ticketbean.getAttr());

                        HotelTicketInfo.HotelSceneryBean.TicketsBean.AttrBean numBean = new HotelTicketInfo.HotelSceneryBean.TicketsBean.AttrBean();
                        numBean.setKey("数量");

                        int num = Integer.parseInt(ticketbean.getNum());
                        num = num * hotelSubmitInfo.getRoomcount();
                        numBean.setValue("" + num);
                        list.add(numBean);//最后特别添加数量
                        for (int k = 0; k < list.size(); k++) {
                            View viewAttr = View.inflate(getThisActivity(), R.layout.item_hotel_confirm_ticket_attrs, null);
                            TextView tv_key = (TextView) viewAttr.findViewById(R.id.tv_key);
                            TextView tv_value = (TextView) viewAttr.findViewById(R.id.tv_value);
                            tv_key.setText(list.get(k).getKey());
                            tv_value.setText(list.get(k).getValue());
                            ll_attrs.addView(viewAttr);
                        }
                        if (j < bean.getTickets().size() - 1) {
                            //添加分割线
                            ll_attrs.addView(View.inflate(getThisActivity(), R.layout.item_hotel_confirm_attr_split_view, null));
                        }
                    }
                    ll_tickets.addView(view);
                }
            }
        }

        if ("1".equals(chanel_type)) {
            btn_add_date.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the identity section only when people_num is set and positive and is_cert is not "0".
     * With is_cert "1" the order needs people_num documents in total. With "2" it needs that many
     * per room, e.g. 2 people × 3 rooms = 6. The status shows chosen/needed, such as (4/6), above
     * a list of each chosen name and document number.
     */
    private void processIDCard(HotelTicketInfo hotelInfo) {//根据人证信息显示
        if (StringUtil.isblank(hotelInfo.getPeople_num())
                || "0".equals(hotelInfo.getIs_cert())) {
            ll_cert.setVisibility(View.GONE);
            return;
        }

        if (Integer.parseInt(hotelInfo.getPeople_num()) <= 0) {
            ll_cert.setVisibility(View.GONE);
            return;
        }

        if ("1".equals(hotelInfo.getIs_cert())) {
            idCardNum = Integer.parseInt(hotelInfo.getPeople_num());
        } else if ("2".equals(hotelInfo.getIs_cert())) {
            idCardNum = hotelSubmitInfo.getRoomcount() * Integer.parseInt(hotelInfo.getPeople_num());
        }

        View llResText = ll_cert.findViewById(R.id.ll_cert_res_text);
        ll_cert.setVisibility(View.VISIBLE);
        ll_cert.setOnClickListener(this);
        TextView textview_cert_status = (TextView) ll_cert.findViewById(R.id.textview_cert_status);
        LinearLayout ll_list_cert_result = (LinearLayout) ll_cert.findViewById(R.id.ll_list_cert_result);
        ll_list_cert_result.removeAllViews();

        TextView textview_cert_desc = (TextView) ll_cert.findViewById(R.id.textview_cert_desc);
        // The optional cert_desc extra appears as a tip above the list and is also passed on to
        // IdentityCardActivity.
        if (StringUtil.isnotblank(certDesc)) {
            ll_cert_tip.setVisibility(View.VISIBLE);
            textview_cert_desc.setText(certDesc);
        } else {
            ll_cert_tip.setVisibility(View.GONE);
        }

        if (checkedInfo.size() > 0) {
            for (int i = 0; i < checkedInfo.size(); i++) {
                View viewitem = inflater.inflate(R.layout.item_cert_name_num, null);
                TextView tv_cert_name = (TextView) viewitem.findViewById(R.id.tv_cert_name);
                TextView tv_cert_num = (TextView) viewitem.findViewById(R.id.tv_cert_num);
                IdentityInfo info = (IdentityInfo) checkedInfo.get(i);
                tv_cert_name.setText(info.getName());
                tv_cert_num.setText(info.getCert_no());
                ll_list_cert_result.addView(viewitem);
            }
            textview_cert_status.setText(getString(R.string.txt530) + "(" + checkedInfo.size() + "/" + idCardNum + ")");
            textview_cert_status.setTextColor(getResources().getColor(R.color.text_gray1));
            llResText.setVisibility(View.VISIBLE);
        } else {
            textview_cert_status.setText(getString(R.string.txt530) + "(0/" + idCardNum + ")");
            textview_cert_status.setTextColor(getResources().getColor(R.color.text_gray3));
            llResText.setVisibility(View.GONE);
        }
    }

    private void buildCheckInTime() {//入住日期列表
        // Draws one row per stay block from the model, each labelled with the package's night
        // count. Only the last row gets the close control, and only when there are two or more
        // rows, so the first block can never be removed. Its click reaches onClick as iv_close.
        ArrayList<String> list = hotelSubmitInfo.getDates();
        ll_dates.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View common = View.inflate(getThisActivity(), R.layout.view_hotel_date, null);
            TextView tv_date = (TextView) common.findViewById(R.id.tv_date);
            tv_date.setText(list.get(i) + "  (" + hotelTicketInfo.getPackage_night_num() + getString(R.string.txt1723) + ")");

            ImageView iv_close = (ImageView) common.findViewById(R.id.iv_close);

            if (i == list.size() - 1 && i != 0) {
                ((View) iv_close.getParent()).setVisibility(View.VISIBLE); // with its word (view_hotel_date)
                iv_close.setOnClickListener(this);
            } else {
                ((View) iv_close.getParent()).setVisibility(View.GONE);
            }

            ll_dates.addView(common);
        }


    }

    /**
     * Draws the extra order fields from ticketRules. Free-text rules write every edit straight
     * into the rule through the callback. Choice rules open AppendFormActivity with request 8, and
     * onActivityResult stores the answer and calls this method again to redraw. Child 0 of each
     * row is cleared for optional inputs and always for choices, child 1 holds the label, and
     * child 2 holds the value.
     */
    private void buildll_ticket_rule(LinearLayout ll, List<TicketRule> lists) {
        ll.removeAllViews();
        if (lists.isEmpty()) {
            ll.setVisibility(View.GONE);
            return;
        }
        for (final TicketRule rule : lists) {
            if (rule.isUserInput()) {//用户输入
                LinearLayout itemV = (LinearLayout) inflater.inflate(R.layout.item_ticket_rule_userinput1, null);
                LinearLayout item = (LinearLayout) itemV.findViewById(R.id.ll_content);

                if (!rule.isMustInput()) {
                    ((TextView) item.getChildAt(0)).setText("");
                }

                ((TextView) item.getChildAt(1)).setText(rule.getExtend_name());

                MyClearableEditText mye = (MyClearableEditText) item.getChildAt(2);
                mye.setTextSize(14);

                mye.setCallback(new MyClearableEditText.TextUpdated() {

                    @Override
                    public void callback(String s) {
                        rule.setUserinput_extend_value(s);
                    }
                });
                EditText et = mye.getEdittext_input();
                if (StringUtil.isnotblank(rule.getUserinput_extend_value())) {
                    et.setText(rule.getUserinput_extend_value());
                }
                if (StringUtil.isblank(rule.getUserinput_extend_value())) {
                    et.setHint(getString(R.string.txt1924) + rule.getExtend_name());
                }
                et.setImeOptions(EditorInfo.IME_ACTION_DONE);

                // The rule rides on the tag and goes to UIHelper's focus listener.
                et.setTag(rule);
                UIHelper.setRuleFocusChangeListener(rule, et);
                if (StringUtil.isnotblank(rule.getExtend_tishi())) {
                    TextView tv_tip = (TextView) itemV.findViewById(R.id.tv_tip);
                    tv_tip.setVisibility(View.VISIBLE);
                    tv_tip.setText(rule.getExtend_tishi());
                }
                if (isElderly) {
                    ElderlyFontSizeConfig.setElderlyFontSize(((TextView) item.getChildAt(1)), 14);
                    ElderlyFontSizeConfig.setElderlyFontSize(et, 14);
                }
                ll.addView(itemV);
            } else {//用户选择
                LinearLayout itemV = (LinearLayout) inflater.inflate(R.layout.item_ticket_rule_choose1, null);
                LinearLayout item = (LinearLayout) itemV.findViewById(R.id.ll_content);
                item.setTag(rule);
                ((TextView) item.getChildAt(0)).setText("");
                ((TextView) item.getChildAt(1)).setText(rule.getExtend_name());
                TextView tv = (TextView) item.getChildAt(2);
                tv.setGravity(Gravity.LEFT);
                tv.setPadding(DensityUtils.dip2px(getThisActivity(), 10), 0, 0, 0);
                if (StringUtil.isnotblank(rule.getUserinput_extend_value())) {
                    tv.setText(rule.getUserinput_extend_value());
                } else {
                    tv.setText("");
                    tv.setHint((getString(R.string.txt207) + rule.getExtend_name()));
                }

                ll.addView(itemV);

                item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Choices can only be made once a check-in date is set.
                        if (!isChooseDate) {
                            toast(getString(R.string.txt2191));
                            return;
                        }
                        // The rule is read from the clicked view's tag and kept in
                        // currentTicketRule, so the answer from request 8 can be written back to
                        // the same rule.
                        TicketRule rule = (TicketRule) v.getTag();
                        currentTicketRule = rule;
                        Intent intent = new Intent(getThisActivity(), AppendFormActivity.class);


                        intent.putExtra("data", rule.getChooseInfo());

                        intent.putExtra("title", rule.getExtend_name());
                        // The rule's type and current value are passed only when the rule has a
                        // type, so the form can open with that value already selected.
                        if (StringUtil.isnotblank(rule.getType())) {
                            intent.putExtra("type", rule.getType());
                            intent.putExtra("checked", rule.getUserinput_extend_value());
                        }
                        startActivityForResult(intent, 8);

                    }
                });
                if (StringUtil.isnotblank(rule.getExtend_tishi())) {
                    TextView tv_tip = (TextView) itemV.findViewById(R.id.tv_tip);
                    tv_tip.setVisibility(View.VISIBLE);
                    tv_tip.setText(rule.getExtend_tishi());
                }
                if (isElderly) {
                    ElderlyFontSizeConfig.setElderlyFontSize(((TextView) item.getChildAt(1)), 14);
                    ElderlyFontSizeConfig.setElderlyFontSize(tv, 14);

                }

            }
        }
        ll.setVisibility(View.VISIBLE);
    }

    /**
     * 构建房间用户信息
     *
     * @param num 房间数
     */
    private void buildRoomUserInfo(int num) {
        // Runs on every counter change. It stores the count, refreshes the contact list and
        // redraws the tickets while keeping play times. Once a date is chosen it also recomputes
        // the totals and the identity requirement, which grows with rooms when is_cert is "2".
        hotelSubmitInfo.setRoomcount(num);
        refreshLVRoomUserInfo();//房间用户信息
        ticketsInit(false);
        if (!hotelSubmitInfo.isSelectBeginDate()) return;
        updateUIAboutMoney();
        processIDCard(hotelTicketInfo);
    }

    private void refreshLVRoomUserInfo() {
        if (adapter == null) return;
        // A single contact is kept whatever the room count, by cutting the names down to the first
        // entry. The list height is then measured again, because the list sits inside a scrolling
        // page.
        if (hotelSubmitInfo.getUsernames().size() > 1) {
            hotelSubmitInfo.setUsernames(new ArrayList<String>(hotelSubmitInfo.getUsernames().subList(0, 1)));
        }
        adapter.usernames = hotelSubmitInfo.getUsernames();
        adapter.notifyDataSetChanged();

        setListViewHeightBasedOnChildren(lv_room_user_info);
    }

    //初始化
    @SuppressWarnings("deprecation")
    void initView() {
        // Only binds views. The four detail footer rows are inflated from their own layouts here
        // and are attached later by initLvDetail and refreshDetails, which add and remove them as
        // the totals change.
        DisplayMetrics dm = new DisplayMetrics();
        getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        textview_summoney = (TextView) findViewById(R.id.textview_summoney);

        tv_date = (TextView) findViewById(R.id.tv_date);

        rl_bottom_sum = (RelativeLayout) findViewById(R.id.rl_bottom_sum);

        bar_head2 = findViewById(R.id.bar_head2);
        textView_headbartitle = (TextView) bar_head2.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) bar_head2.findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt491));

        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        ll_hotel_username = (LinearLayout) findViewById(R.id.ll_hotel_username);
        ll_hotel_roomcount = (LinearLayout) findViewById(R.id.ll_hotel_roomcount);

        ll_show_hotel_detail = (LinearLayout) findViewById(R.id.ll_show_hotel_detail);

        ll_hotel_choose_coupon = (LinearLayout) findViewById(R.id.ll_hotel_choose_coupon);
        rl_choose_date = (RelativeLayout) findViewById(R.id.rl_choose_date);
        ll_app_vipactivity = (LinearLayout) findViewById(R.id.ll_app_vipactivity);
        myClearableEditText_order_note = (MyClearableEditText) findViewById(R.id.myClearableEditText_order_note);
        myClearableEditText_phonenumber = (MyClearableEditText) findViewById(R.id.myClearableEditText_phonenumber);

        myClearableEditText_phonenumber.getEdittext_input().setHint(getString(R.string.txt509));
        myClearableEditText_phonenumber.getEdittext_input().setInputType(InputType.TYPE_CLASS_NUMBER);
        myClearableEditText_phonenumber.setTextSize(14);

        textview_coupon = (TextView) findViewById(R.id.textview_coupon);

        textview_app_sub_money_lable = (TextView) findViewById(R.id.textview_app_sub_money_lable);

        textview_detail_info_date = (TextView) findViewById(R.id.textview_detail_info_date);

        textview_app_vip_activity = (TextView) findViewById(R.id.textview_app_vip_activity);

        rl_show_hotel_detail_info = (LinearLayout) findViewById(R.id.rl_show_hotel_detail_info);

        ll_detail_info_coupon = (RelativeLayout) inflater.inflate(R.layout.item_hotel_confirm_order_details_coupon, null);
        ll_detail_info_appsubmoney = (RelativeLayout) inflater.inflate(R.layout.item_hotel_confirm_order_appsubmoney, null);
        rl_deatil_info_balance = (RelativeLayout) inflater.inflate(R.layout.item_hotel_confirm_order_details_balance, null);

        textview_detail_info_app_sub_money = (TextView) ll_detail_info_appsubmoney.findViewById(R.id.textview_detail_info_app_sub_money);


        rl_deatil_info_platform_subsidy = (RelativeLayout) inflater.inflate(R.layout.item_hotel_confirm_order_details_platform_subsidy, null);
        tv_balance = (TextView) rl_deatil_info_balance.findViewById(R.id.tv_balance);
        tv_platform_subsidy = (TextView) rl_deatil_info_platform_subsidy.findViewById(R.id.tv_platformSubsidy_amount);

        textview_detail_info_coupon_money = (TextView) ll_detail_info_coupon.findViewById(R.id.textview_detail_info_coupon_money);
        button_submit = (Button) findViewById(R.id.button_submit);

        myClearableEditText_order_note.getEdittext_input().setHint("添加订单备注");
        myClearableEditText_order_note.setTextSize(14);
        myClearableEditText_order_note.getEdittext_input().setEllipsize(TextUtils.TruncateAt.END);

        addAndSubView_room_number = (AddAndSubView) findViewById(R.id.addAndSubView_room_number);
        // Typing into the counter is turned off, so the count changes only through the plus and
        // minus buttons and the code that sets its value.
        addAndSubView_room_number.setEditAvailable(false);

        // Runs before any data has loaded, so at this point the launch extra app_vip and the app
        // discount already put into the model decide what this section shows.
        updatell_app_vipactivity();

        lv_detail = (ListView) findViewById(R.id.lv_detail);

        lv_room_user_info = (ExpandableListView) findViewById(R.id.lv_room_user_info);
        ll_ticket_rule = (LinearLayout) findViewById(R.id.ll_ticket_rule);

        tv_package_name_bedtype = (TextView) findViewById(R.id.tv_package_name_bedtype);//套餐名称，床型信息
        tv_package_price = (TextView) findViewById(R.id.tv_package_price);//套餐价格

        tv_package_desc = (TextView) findViewById(R.id.tv_package_desc);//套餐描述
        ll_dates = (LinearLayout) findViewById(R.id.ll_dates);//入住时间

        btn_add_date = (Button) findViewById(R.id.btn_add_date);//加号
        rl_bed_type = (RelativeLayout) findViewById(R.id.rl_bed_type);//床型选择
        tv_bed_name = (TextView) findViewById(R.id.tv_bed_name);//床型名称
        ll_cert = findViewById(R.id.ll_cert);
        iv_bed_list_chevron = (ImageView) findViewById(R.id.iv_bed_list_chevron);//列表选择图标
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);//店名
        tv_week = (TextView) findViewById(R.id.tv_week);//入住周几
        ll_cert_tip = (LinearLayout) findViewById(R.id.ll_cert_tip);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);//钱右端,拉出的层
        ll_money = (LinearLayout) findViewById(R.id.ll_money);//钱
        tv_coupon_tag = (TextView) findViewById(R.id.tv_coupon_tag);//优惠券的数量
        ll_tickets = (LinearLayout) findViewById(R.id.ll_tickets);//门票信息
        ll_code_info = (LinearLayout) findViewById(R.id.ll_code_info);//次卡信息
        tv_code = (TextView) findViewById(R.id.tv_code);//次卡预约码
        tv_hotel_maximum = (TextView) findViewById(R.id.tv_hotel_maximum);
        tv_package_price_tip = (TextView) findViewById(R.id.tv_package_price_tip);
        ll_reserve_info = (LinearLayout) findViewById(R.id.ll_reserve_info);
        tv_used_num = (TextView) findViewById(R.id.tv_used_num);

        ll_mainmask = findViewById(R.id.ll_mainmask);
        rl_hotel_root = (RelativeLayout) findViewById(R.id.rl_hotel_root);

        if (rl_hotel_root != null && rl_hotel_root.getRootView() != null) {
            rl_hotel_root.getRootView().setBackgroundColor(getResources().getColor(R.color.white));
        }
        tv_hotel_reserve_note = (TextView) findViewById(R.id.tv_hotel_reserve_note);


        rl_page_view = (RelativeLayout) findViewById(R.id.rl_page_view);


        fl_user_balance = findViewById(R.id.ll_user_balance);
        ll_diff_price = (LinearLayout) findViewById(R.id.ll_diff_price);
        tv_diff_price_count = (TextView) findViewById(R.id.tv_diff_price_count);
        return_money_info = findViewById(R.id.return_money_info);
    }

    private void queryAddresslist() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getCurrentUID());
        apiPost(FMBConstant.API_USER_MY_ADDRESS_LIST, params, mainHandler, 301);
    }

    private void after_queryAddresslist(Message msg) {
        new DoBusinessjob() {

            @Override
            public void finaldo() {

                // The phone field is filled from the chosen address only when the user has not
                // typed a number yet.
                if (address == null) {
                    return;
                }
                if (StringUtil.isblank(myClearableEditText_phonenumber.getEdittext_input().getText().toString())) {
                    myClearableEditText_phonenumber.getEdittext_input().setText(address.getMobile());
                }
            }

            @Override
            public void doBusinessjob(String result, JSONObject jb) {

                try {
                    List<Address> list = JSON.parseObject(jb.getJSONArray("user_address").toJSONString(), new TypeReference<List<Address>>() {
                    });
                    // Picks the only address when there is one. Otherwise it takes the first
                    // address whose is_default is "1", and if none is marked, the first in the
                    // list. A parse failure leaves address null.
                    if (list.isEmpty()) return;
                    if (list.size() == 1) {
                        address = list.get(0);
                        return;
                    }
                    for (Address ad : list) {
                        if ("1".equals(ad.getIs_default())) {
                            address = ad;
                            return;
                        }
                    }
                    address = list.get(0);
                } catch (Exception e) {
                }

            }

            @Override
            public void handle_error(JSONObject jb) {
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * app立减金额的UI
     */
    private void updatell_app_vipactivity() {
        // The section is shown when the launch flag app_vip or the model allows the app reduction
        // label. The label is drawn gray or orange as the model says, and only the orange state
        // sets isHaveSubMoney, which makes refreshDetails list the reduction row.
        if (!(appvip || hotelSubmitInfo.canShowAppSubMoney())) {
            ll_app_vipactivity.setVisibility(View.GONE);
            return;
        }
        ll_app_vipactivity.setVisibility(View.VISIBLE);

        if (appvip) {
            textview_app_vip_activity.setVisibility(View.VISIBLE);
        } else {
            textview_app_vip_activity.setVisibility(View.GONE);
        }

        if (hotelSubmitInfo.canShowAppSubMoney()) {
            textview_app_sub_money_lable.setVisibility(View.VISIBLE);
            textview_app_sub_money_lable.setText("下单立减￥" + StringUtil.formatMoney(hotelSubmitInfo.getFapp_sub_money()));

            if (hotelSubmitInfo.showAppSubMoney_gray()) {
                Drawable top = getResources().getDrawable(R.drawable.icon_activity_disabled);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                textview_app_sub_money_lable.setCompoundDrawables(top, null, null, null);
                textview_app_sub_money_lable.setTextColor(getResources().getColor(R.color.text_gray3));
            }

            if (hotelSubmitInfo.showAppSubMoney_orange()) {
                isHaveSubMoney = true;
                Drawable top = getResources().getDrawable(R.drawable.icon_activity);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                textview_app_sub_money_lable.setCompoundDrawables(top, null, null, null);
                textview_app_sub_money_lable.setTextColor(getResources().getColor(R.color.c_ff6600));
                textview_detail_info_app_sub_money.setText("￥" + StringUtil.cleanMoney(StringUtil.formatMoney(hotelSubmitInfo.getFapp_sub_money())));
            } else {
                isHaveSubMoney = false;
            }
        } else {
            textview_app_sub_money_lable.setVisibility(View.GONE);
            ll_detail_info_appsubmoney.setVisibility(View.GONE);
        }
    }

    void initListener() {
        ll_money.setOnClickListener(this);
        button_submit.setOnClickListener(this);
        ll_show_hotel_detail.setOnClickListener(this);

        rl_show_hotel_detail_info.setOnClickListener(this);

        //单击事件
        rl_bed_type.setOnClickListener(this);//床型选择
        ll_hotel_choose_coupon.setOnClickListener(this);//优惠券选择
        rl_choose_date.setOnClickListener(this);//入住时间日历
        imageView_headback.setOnClickListener(this);//返回按钮
        btn_add_date.setOnClickListener(this);
        // Every text change of the counter rebuilds the parts that depend on rooms. Button limits
        // and detail rows follow only once a date is chosen. The text is parsed with
        // Integer.valueOf, so the counter must always hold a whole number.
        addAndSubView_room_number.addTextChangedListener(new TextWatcher() {//增值输入框监听器



            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //购房数量变换，房间客户信息，入住人信息和房问价格变化
                buildRoomUserInfo(Integer.valueOf(s.toString()));
                if (!hotelSubmitInfo.isSelectBeginDate()) {
                    return;
                }
                validateRoomNumber();
                validateNightNum();
                refreshDetails();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addAndSubView_room_number.setSubOnclickListener(new AddAndSubView.SubOnclickListener() {

            @Override
            public boolean onSubOnClickListener() {
                if (!isCanClick) {
                    toast("数据加载异常");
                    return false;
                }
                if (!addAndSubView_room_number.isSubIsAvailable()) {// 判断，购买数量
                    toast(hotelSubmitInfo.getMsgRoomCountSub());
                    return false;
                }
                isNeedChangeRoomCount = true;
                roomCount = addAndSubView_room_number.getValue() - 1;
                setCoupons(roomCount, hotelSubmitInfo.getPackageNightNum());

                return false;
            }
        });
        addAndSubView_room_number.setAddOnclickListener(new AddAndSubView.AddOnclickListener() {

            @Override
            public boolean onAddOnClickListener() {
                if (!hotelSubmitInfo.isSelectBeginDate()) {
                    notSelectDate();
                    return false;
                }
                if (!addAndSubView_room_number.isAddisAvailable()) {
                    toast(hotelSubmitInfo.getMsgRoomCountAdd());
                    return false;
                }

                isNeedChangeRoomCount = true;
                roomCount = addAndSubView_room_number.getValue() + 1;
                setCoupons(roomCount, hotelSubmitInfo.getPackageNightNum());

                return false;
            }

        });
    }

    /**
     * 更新详单
     */
    private void refreshDetails() {
        // The detail footers follow the current flags. All four are removed, then added back in
        // the order app reduction, coupon, balance, subsidy, so repeated calls do not stack
        // copies. The balance and subsidy amounts are written here too. When is_reserve is set
        // there is no detail list, so nothing happens.
        if (is_reserve) return;
        if (lv_detail.getFooterViewsCount() > 0) {
            lv_detail.removeFooterView(ll_detail_info_appsubmoney);
            lv_detail.removeFooterView(ll_detail_info_coupon);
            lv_detail.removeFooterView(rl_deatil_info_balance);
            lv_detail.removeFooterView(rl_deatil_info_platform_subsidy);
        }

        if (isHaveSubMoney) {
            lv_detail.addFooterView(ll_detail_info_appsubmoney);
        }

        if (isHaveCoupon) {
            lv_detail.addFooterView(ll_detail_info_coupon);
        }

        if (hotelSubmitInfo != null &&
                hotelSubmitInfo.getBalanceInfo() != null &&
                hotelSubmitInfo.getBalanceInfo().isUseBalance()) {
            lv_detail.addFooterView(rl_deatil_info_balance);
            tv_balance.setText("-￥" + hotelSubmitInfo.getBalanceInfo().getBalanceAmount());
        }
        if (hotelSubmitInfo != null && hotelSubmitInfo.getPlatformSubsidyInfo() != null && hotelSubmitInfo.getPlatformSubsidyInfo().isUsePlatformSubsidy()) {

            lv_detail.addFooterView(rl_deatil_info_platform_subsidy);
            TextView platformTip = (TextView) rl_deatil_info_platform_subsidy.findViewById(R.id.tv_platformSubsidy_tip);
            platformTip.setText(hotelSubmitInfo.getPlatformSubsidyInfo().getPlatformTip());
            tv_platform_subsidy.setText("-￥" + hotelSubmitInfo.getPlatformSubsidyInfo().getPlatformSubsidyAmount());
        }
    }

    /**
     * 检查住晚次数，例“最小入住晚数2,此时1不能用”
     */
    private void validateNightNum() {
        // Turns the add-night button gray when the model allows no more blocks, and hides it for
        // packages that include tickets.
        if (!hotelSubmitInfo.isCanAdd()) {
            btn_add_date.setBackgroundResource(R.drawable.button_radius_not_available);
        } else {
            btn_add_date.setBackgroundResource(R.drawable.button_radius);
        }

        if ("1".equals(chanel_type)) {
            btn_add_date.setVisibility(View.GONE);
        } else {
            btn_add_date.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 验证房间数量
     */
    private void validateRoomNumber() {

        // Copies the model's room limits onto the counter's plus and minus buttons.
        if (!hotelSubmitInfo.isCanAddRoomCount()) {
            addAndSubView_room_number.setAddAvailable(false);
        } else {
            addAndSubView_room_number.setAddAvailable(true);
        }
        if (!hotelSubmitInfo.isCanSubRoomCount()) {
            addAndSubView_room_number.setSubAvailable(false);
        } else {
            addAndSubView_room_number.setSubAvailable(true);
        }

    }

    /**
     * Resets the counter to the package's minimum rooms with minus disabled, and the night total
     * to one package block. For example, a 2-night package with limit_min 1 starts at 1 room and 2
     * nights. It also builds the minimum-nights and minimum-rooms messages.
     */
    private void initAddAndSubView() {//初始化房晚次数，例“最小入住晚数2”“最小房间预定数为1”
        hotelSubmitInfo.setMsgSub("最小入住晚数" + hotelTicketInfo.getPackage_night_num() + getString(R.string.txt1723));
        addAndSubView_room_number.setValue(Integer.valueOf(hotelTicketInfo.getLimit_min()));
        hotelSubmitInfo.setMsgRoomCountSub("最小房间订购数为" + hotelTicketInfo.getLimit_min() + getString(R.string.txt1724));
        addAndSubView_room_number.setSubAvailable(false);
        packageNightNum = hotelTicketInfo.getPackage_night_num();
    }

    /**
     * Total nights across all stay blocks. It starts at one block and moves one block at a time,
     * so it stays a multiple of the package night count. update copies it into the model.
     */
    private int packageNightNum;

    @Override
    public void onClick(View v) {
        // Before data has loaded only the header back button works, and it leaves at once without
        // the confirm dialog.
        if (!isCanClick) {
            if (v.getId() == R.id.imageView_headback) {
                quit();
            } else {
                toast("数据加载异常");
            }

            return;
        }
        switch (v.getId()) {
            case R.id.imageView_headback:
                back();
                break;

            case R.id.button_submit://提交按钮
                //导入数据
                if (hotelTicketInfo == null) {
                    toast("数据加载异常");
                    return;
                }

                // The typed phone and note are copied into the model first, so the checks below
                // see what is on screen.
                pickUpSubmitInfo();
                if (!hotelSubmitInfo.canSubmitOrder()) {
                    notSelectDate();
                    return;
                }
                // A package with tickets cannot be submitted until every scenic ticket has a play
                // time.
                if ("1".equals(chanel_type)) {
                    for (int i = 0; i < hotelTicketInfo.getHotel_scenery().size(); i++) {
                        HotelTicketInfo.HotelSceneryBean bean = hotelTicketInfo.getHotel_scenery().get(i);
                        if ("2".equals(bean.getTicket_type()) && StringUtil.isblank(bean.getPlay_time())) {
                            toast(getString(R.string.txt557));
                            return;
                        }
                    }
                }


                // Only the first contact name is checked, and it is the only one sent, as
                // receiver.
                if (hotelSubmitInfo.getUsernames().size() > 0) {
                    if (StringUtil.isblank(hotelSubmitInfo.getUsernames().get(0))) {
                        toast("请输入联系人姓名");
                        return;
                    }
                }
                if (StringUtil.isblank(hotelSubmitInfo.getCellnumber())) {
                    toast(getString(R.string.txt561));
                    return;
                }

                if (isLineTicket) {
                    if (StringUtil.isblank(edittext_contractemail.getText().toString())) {
                        toast(getString(R.string.txt564));
                        return;
                    }

                    if (!StringUtil.isEmail((edittext_contractemail.getText().toString().trim()))) {
                        toast(getString(R.string.txt565));
                        return;
                    }

                    if (!agreeContract) {
                        toast(getString(R.string.txt573));
                        return;
                    }
                }


                // The document count is checked only when documents are needed and is_cert is not
                // "0". Fewer chosen entries than idCardNum stops the submit, while more are let
                // through.
                if (idCardNum > 0) {
                    if (!"0".equals(hotelTicketInfo.getIs_cert())) {
                        if (checkedInfo.size() < idCardNum) {//未提供正确的数量
                            toast(getString(R.string.txt551, "" + idCardNum));
                            return;
                        }
                    }
                }


                genOrder();//提交
                break;
            // 选择框
            case R.id.rl_bed_type:
                popBedChooseDialog();
                break;
            case R.id.rl_choose_date:
                // The date picker gets the whole ticket info and the current date. Its answer
                // comes back as request 301.
                Intent intent = new Intent(getThisActivity(), HotelDatepickActivity.class);
                intent.putExtra("hotelTicketInfo", hotelTicketInfo);
                intent.putExtra("is_reserve", is_reserve);
                if (StringUtil.isnotblank(beginDate)) {
                    intent.putExtra("ext_current_choose_date", beginDate);
                }
                startActivityForResult(intent, 301);
                break;
            case R.id.ll_cert:
                // The identity picker gets the required count and the entries chosen so far. Its
                // answer comes back as request 201 and replaces checkedInfo.
                Intent intent3 = new Intent(getThisActivity(), IdentityCardActivity.class);
                intent3.putExtra("needCert", idCardNum);
                if (StringUtil.isnotblank(certDesc)) {
                    intent3.putExtra("cert_desc", certDesc);
                }
                intent3.putExtra("aid", aid);
                intent3.putParcelableArrayListExtra("checkedInfo", checkedInfo);
                startActivityForResult(intent3, 201);
                break;
            case R.id.ll_hotel_choose_coupon://添加优惠券
                // The coupon picker gets the total before coupons, the activity id, a filter built
                // from the app discount, raw total, date and ticket, the coupons already chosen,
                // and whether the subsidy is in use.
                if (hotelSubmitInfo.canChooseCoupon()) {//设置优惠券的信息
                    ArrayList<String> listAid = new ArrayList<>();
                    if (StringUtil.isnotblank(aid)) {
                        listAid.add(aid);
                    }

                    String use_suvention = "0";

                    if (hotelSubmitInfo.getPlatformSubsidyInfo() != null &&
                            hotelSubmitInfo.getPlatformSubsidyInfo().isUsePlatformSubsidy()) {
                        use_suvention = "1";
                    }
                    String sappsubmoney = ShopUser.buildChooseCouponAPIInfo(appsubmoney, aid, StringUtil.formatMoney(hotelSubmitInfo.getRawSummoney()), this.beginDate, ticket_id);
                    UIHelper.showCouponSelect(getThisActivity(), hotelSubmitInfo.getSummoney_not_sub_coupon(), listAid, null, sappsubmoney, hotelSubmitInfo.getCoupon(), use_suvention);
                } else {
                    notSelectDate();
                }
                break;
            case R.id.ll_show_hotel_detail:
            case R.id.rl_show_hotel_detail_info:
            case R.id.ll_money:
                toggleDetail();
                break;
            // Removing the last stay block is staged like an add. The flag is set and coupons are
            // requested for the nights minus one block, e.g. 4 − 2 = 2 for a 2-night package.
            // subDate runs when the reply is handled.
            case R.id.iv_close:
                isNeedSubDate = true;
                setCoupons(hotelSubmitInfo.getRoomcount(), packageNightNum - hotelTicketInfo.getPackage_night_num());
                break;
            case R.id.btn_add_date:
                if (!hotelSubmitInfo.isSelectBeginDate()) {
                    notSelectDate();
                    return;
                }
                if (!hotelSubmitInfo.isSelectBeginDate()) {
                    return;
                }

                if (!hotelSubmitInfo.isCanAdd()) {
                    toast(hotelSubmitInfo.getMsgAdd());
                    return;
                }
                // Coupons are requested for the nights plus one block, e.g. 2 + 2 = 4, and addDate
                // runs when the reply is handled.
                isNeedAddDate = true;
                setCoupons(hotelSubmitInfo.getRoomcount(), packageNightNum + hotelTicketInfo.getPackage_night_num());
                break;
            default:
                break;
        }

    }

    private void addDate() {
        // addCount on the model moves with packageNightNum: one more block and one more count.
        // update then pushes the new night total into the model and redraws.
        packageNightNum += hotelTicketInfo.getPackage_night_num();
        hotelSubmitInfo.addCount += 1;
        update();
    }

    private void subDate() {
        packageNightNum -= hotelTicketInfo.getPackage_night_num();
        hotelSubmitInfo.addCount -= 1;
        update();
    }

    private void update() {//更新特别多地方
        // The model must get the night total first, because the date rows, button limits and money
        // below are all computed from it.
        hotelSubmitInfo.setPackageNightNum(packageNightNum);//更新入住夜数
        buildCheckInTime();//逐日
        validateNightNum();//住晚次数
        validateRoomNumber();
        updateUIAboutMoney();
        refreshDetails();
    }

    private void genOrder() {//创建订单
        UmEventHelper.umCountEventOrderSubmit(getThisActivity());
        HashMap<String, String> params = new HashMap<String, String>();
        // The extra fields are checked first and sent as a JSON list of name and value pairs. Any
        // required field that fails stops the submit before a request is made.
        if (null != ticketRules && ticketRules.size() > 0) {
            if (!checkInput()) {
                return;
            }
            List<CarOrderExtendField> list = new ArrayList<CarOrderExtendField>();
            for (TicketRule cr : ticketRules) {
                CarOrderExtendField ceField = new CarOrderExtendField();
                ceField.setName(cr.getExtend_name());
                ceField.setValue(cr.getUserinput_extend_value());
                list.add(ceField);
                String json_extend = JSON.toJSONString(list);
                params.put("extend_field", json_extend);
            }
        }
        String uid = getCurrentUID();
        params.put("uid", uid);

        if (isLineTicket) {
            params.put("receiver_email", edittext_contractemail.getText().toString());
        }

        params.put("tid", ticket_id);
        params.put("num", "" + hotelSubmitInfo.getRoomcount());

        params.put("appname", "fmb");
        // The analytics channel of the installed app goes as referer.
        params.put("referer", AnalyticsConfig.getChannel(getThisActivity()));
        params.put("receiver", hotelSubmitInfo.getUsernames().get(0));
        params.put("mobile", hotelSubmitInfo.getCellnumber());
        params.put("package_night_num", "" + hotelSubmitInfo.getPackageNightNum());
        if (StringUtil.isnotblank(hotelSubmitInfo.getNote())) {
            params.put("postscript", hotelSubmitInfo.getNote());//备注
        }
        params.put("bed_require", hotelSubmitInfo.getBedreqinfo());//床型
        params.put("date", hotelSubmitInfo.getDate());//入住日期
        if (idCardNum > 0) {
            params.put("cert_info", JSON.toJSONString(checkedInfo));
        }
        if (isElderly) {
            params.put("elder", "1");
        }
        if (StringUtil.isnotblank(hotelSubmitInfo.getCoupon())) {
            params.put("coupon_sn", hotelSubmitInfo.getCoupon());
        }

        if (hotelSubmitInfo.getPlatformSubsidyInfo() != null &&
                hotelSubmitInfo.getPlatformSubsidyInfo().isUsePlatformSubsidy()) {
            params.put("use_sub_money", "1");
        }

        // Packages with tickets send one play-time entry for each ticket of each scenic item, all
        // sharing that item's chosen play time.
        if ("1".equals(chanel_type)) {
            ArrayList<HotelSceneryTime> timeInfoList = new ArrayList<HotelSceneryTime>();
            for (int i = 0; i < hotelTicketInfo.getHotel_scenery().size(); i++) {
                HotelTicketInfo.HotelSceneryBean bean = hotelTicketInfo.getHotel_scenery().get(i);
                if ("2".equals(bean.getTicket_type())) {
                    for (int j = 0; j < bean.getTickets().size(); j++) {

                        String ticket_id = bean.getTickets().get(j).getTicket_id();
                        HotelSceneryTime time = new HotelSceneryTime();
                        time.setPlay_time(bean.getPlay_time());
                        time.setTicket_id(ticket_id);
                        timeInfoList.add(time);
                    }
                }
            }
            params.put("hotel_scenery_time", JSON.toJSONString(timeInfoList));
        }

        params.put("cps_name", CPSUtils.addSuffix(CPSUtils.getCPSPar(getIntent())));


        int city_id = getThisActivity().queryCityID();
        params.put("user_city_id", city_id + "");

        // Changes the loading overlay for the submit. after_genOrder brings it back.
        changeLoaddingView();
        String shareId = DataUtils.getDataFromIntent(getIntent(), "share_id");
        if (StringUtil.isnotblank(shareId)) {
            params.put("share_id", shareId);
        }

        if (is_reserve) {
            params.put("code", code);
        }

        //余额使用状态提交
        if (hotelSubmitInfo.getBalanceInfo() != null && hotelSubmitInfo.getBalanceInfo().isUseBalance()) {
            params.put("cash", "1");
        }

        // Only one submit can be in flight at a time. A tap while a request is pending builds the
        // parameters but sends nothing.
        if (genOrderFlag.compareAndSet(false, true)) {
            apiPost(FMBConstant.API_ORDER_SUBMIT, params, mainHandler, 102);
        }

        UmEventHelper.umCountEvent("confirm_order_submit", UmEventHelper.hotelPriceCalendarConfirmOrderEArgs(getAct(), aid), getAct());

    }

    /**
     * Stops at the first required rule whose isOk is false and shows one message. A free-text rule
     * with some text gets an enter-correct message, an empty one gets the enter prompt, and a
     * choice rule gets the choose prompt.
     */
    private boolean checkInput() {
        for (TicketRule cr : ticketRules) {
            if (cr.isMustInput() && !cr.isOk()) {
                toast(cr.isUserInput() ? (cr.getUserinput_extend_value() != null && !"".equals(cr.getUserinput_extend_value())) ? ("请输入正确的" + cr.getExtend_name()) : getString(R.string.txt1924) + cr.getExtend_name() : getString(R.string.txt207) + cr.getExtend_name());
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the overlay transparent with a submitting text while the order posts.
     * restoreLoaddingView brings back the page background and the normal loading text.
     */
    private void changeLoaddingView() {
        showLoadingBar = true;
        getLoadingView().setBackgroundResource(R.color.transparent);
        TextView tv = (TextView) getLoadingView().findViewById(R.id.tv_loadding_text);
        tv.setText(getString(R.string.txt2192));
    }

    private void restoreLoaddingView() {
        showLoadingBar = true;
        getLoadingView().setBackgroundResource(R.color.mainviewbackground);
        TextView tv = (TextView) getLoadingView().findViewById(R.id.tv_loadding_text);
        tv.setText(getString(R.string.txt822));
    }

    private void after_genOrder(Message msg) {
        new DoBusinessjob() {

            @Override
            public void finaldo() {
                // Runs after every reply, good or failed, so the submit guard always opens again.
                if (null != genOrderFlag) {
                    genOrderFlag.set(false);
                }
                showLoadingBar = true;
                restoreLoaddingView();
            }

            @Override
            public void doBusinessjob(String result, JSONObject jb) {
                // Marks the order as created, so onResume drops the coupon if the user comes back.
                isSubmit = true;
                if (is_reserve) {
                    HotelBookingInfo info = new HotelBookingInfo();

                    info.setPackageTitle(hotelTicketInfo.getTitle());
                    info.setPackageType("套餐类型：" + hotelTicketInfo.getPackage_name() + "（" + hotelTicketInfo.getHotel_type_name() + "）");
                    info.setPackageCount("套餐份数：" + hotelSubmitInfo.getRoomcount() + "份");
                    info.setBedType("床型：" + hotelSubmitInfo.getBedreqinfo());
                    info.setLeaveDate("入离日期：" + hotelSubmitInfo.getDate() + "至" + hotelSubmitInfo.getEndDate() + "（" + hotelSubmitInfo.getPackageNightNum() + "晚）");
                    // The used count is rooms × nights × expend_times, e.g. 2 rooms × 2 nights × 1
                    // = 4 uses.
                    info.setUsedNum(hotelSubmitInfo.getRoomcount() * hotelSubmitInfo.getPackageNightNum() * hotelSubmitInfo.expend_times + "次");
                    info.setTips(jb.getString("reserve_tips"));
                    info.setHotel_scenery(hotelTicketInfo.getHotel_scenery());
                    info.setRoomCount(hotelSubmitInfo.getRoomcount());

                    // When the server asks for payment, the price difference computed in
                    // updateUIAboutMoney goes to the payment screen. Otherwise the booking info is
                    // posted as a sticky event, so the success screen can read it after it starts,
                    // and this screen closes.
                    if (jb.containsKey("hotel_reserve_pay") && "1".equals(jb.getString("hotel_reserve_pay"))) {
                        info.setDiffPrice(sDiffPrice);
                        toPay(getThisActivity(), jb.getString("order_sn"), true, info, true, false);
                    } else {
                        if (getIntent() != null && getIntent().getExtras() != null) {
                            info.setOrderSN(getIntent().getExtras().getString("res_order_sn"));
                        }
                        EventBus.getDefault().postSticky(info);
                        HotelBookingSuccessActivity.start(getThisActivity());
                        finish();
                    }
                    return;
                }
                if (jb.containsKey("order_sn")) {
                    // A free order goes straight to the payment result screen and closes this one.
                    // Otherwise the step-3 screen opens and this screen stays underneath it.
                    if (jb.containsKey("is_free") && "1".equals(jb.getString("is_free"))) {
                        Intent intent = new Intent(getThisActivity(), PayResultActivity.class);
                        intent.putExtra("ordersn", jb.getString("order_sn"));
                        intent.putExtra("aid", aid);
                        intent.putExtra("allmoney", jb.getString("money"));
                        CPSUtils.copyIntentCps(getIntent(), intent);
                        intent.putExtra("payresult", "1");
                        intent.putExtra("is_free", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getThisActivity(), CreateOrderStep3Activity.class);
                        intent.putExtra("ordersn", jb.getString("order_sn"));
                        CPSUtils.copyIntentCps(getIntent(), intent);
                        intent.putExtra("isFromConfirm", true);
                        intent.putExtra("isPriceCalendar", true);
                        startActivity(intent);
                    }
                }
            }

        }.dojob(msg, getThisActivity());
    }

    /**
     * Opens the hotel payment screen for an order number. Price-difference info is attached only
     * when isDiff is true, each boolean flag only when true, and CPS extras are copied from the
     * caller's intent.
     */
    public static void toPay(BaseActivity act, String order_sn, boolean isDiff, HotelBookingInfo diffInfo, boolean isFromConfirm, boolean isFromOrderList) {
        UmEventHelper.umCountEventOrderSubmitOk(act);
        Intent intent = new Intent(act, HotelPaymentOrderActivity.class);
        intent.putExtra("order_sn", order_sn);
        if (isDiff) {
            IntentUtil.setDiffPriceInfo(intent, isDiff, diffInfo);
        }
        CPSUtils.copyIntentCps(act.getIntent(), intent);
        if (isFromConfirm) intent.putExtra("isFromConfirm", isFromConfirm);
        if (isFromOrderList) intent.putExtra("isFromOrderList", isFromOrderList);
        act.startActivity(intent);
    }


    private void notSelectDate() {
        toast(getString(R.string.error_hotel_choosetime));
    }

    private void pickUpSubmitInfo() {
        // Copies the phone and note fields into the model. Called before validation and before
        // hotelSubmitInfo.reset in chooseDateInit.
        hotelSubmitInfo.setCellnumber(myClearableEditText_phonenumber.getEdittext_input().getText().toString());//手机号
        hotelSubmitInfo.setNote(myClearableEditText_order_note.getEdittext_input().getText().toString());//备注
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with request 1 sets the bed choice text directly.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            hotelSubmitInfo.setBedreqinfo(result);
        }
        if (resultCode == RESULT_OK && requestCode == 301) {
            String pickdate = data.getStringExtra("pickdate");
            // A different date clears the bed choice, the added blocks and the ticket time, then
            // reloads the ticket data for it with isRefreshBedType set. chooseDateInit runs
            // whether or not the date changed.
            if (!beginDate.equals(pickdate)) {
                hotelSubmitInfo.setBedreqinfo("");
                hotelSubmitInfo.addCount = 1;
                tv_bed_name.setText(getString(R.string.txt501));
                hotelSubmitInfo.setTicket_time("");
                isRefreshBedType = true;
                beginDate = pickdate;
                loadTicketInfo(ticket_id);
            }
            chooseDateInit(pickdate);
        }
        // A coupon result sets its serial numbers and amount and recomputes the total. Balance and
        // return money are then fetched again, because both depend on the new total. Result code
        // 99 clears the coupon and does the same refresh.
        if (resultCode == RESULT_OK && requestCode == 200) {
            String sn = data.getExtras().getString("sn");
            float avaliableMoney = data.getExtras().getFloat("float_coupon_money");
            hotelSubmitInfo.setCoupon(sn);//固定到实例中
            hotelSubmitInfo.setCouponMoney(avaliableMoney);//优惠券的钱
            hotelSubmitInfo.updateSumMoney();//优惠券的信息计算到sum字段
            updateUIAboutMoney();//优惠券的显示

            refreshDetails();
            getUserBalance();
            getReturnMoneyData();
        } else if (resultCode == 99 && requestCode == 200) {
            hotelSubmitInfo.setCoupon("");//固定到实例中
            hotelSubmitInfo.setCouponMoney(0);//优惠券的钱
            hotelSubmitInfo.updateSumMoney();//优惠券的信息计算到sum字段
            updateUIAboutMoney();//优惠券的显示

            refreshDetails();
            getUserBalance();
            getReturnMoneyData();
        }

        // Stores the chosen answer on the rule that opened the form and redraws all extra fields
        // so the row shows it.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            String desc_value = data.getStringExtra("result");

            if (currentTicketRule != null) {
                currentTicketRule.setUserinput_extend_value(desc_value);
                buildll_ticket_rule(ll_ticket_rule, ticketRules);
            }

        }
        if (resultCode == RESULT_OK && requestCode == 201) {
            // The picker's list replaces the current one, and the identity section is redrawn with
            // it.
            checkedInfo = data.getParcelableArrayListExtra("cert");
            processIDCard(hotelTicketInfo);
        }
    }

    /**
     * Resets the order around a check-in date: the model, counter and night blocks go back to
     * their start, the date labels, detail list and price are filled in, and isChooseDate becomes
     * true. Any exception along the way only shows a toast.
     */
    private void chooseDateInit(String pickdate) {
        try {
            this.beginDate = pickdate;
            isChooseDate = true;
            // The typed phone and note are copied into the model before reset runs.
            pickUpSubmitInfo();
            hotelSubmitInfo.reset();
            initAddAndSubView();
            hotelSubmitInfo.setDate(pickdate);
            validateNightNum();
            validateRoomNumber(); //初始化下
            tv_date.setText(pickdate);//集合到一行
            tv_week.setText("(" + StringUtil.getWeek(pickdate) + ")");
            textview_detail_info_date.setText(pickdate);//详单的日期

            updateUIAboutMoney();

            initLvDetail();//入住日期面板

            refreshDetails();
            // The separate date line in the detail panel stays hidden. Dates show in the list rows
            // instead.
            textview_detail_info_date.setVisibility(View.GONE);

            buildCheckInTime();

            if (!is_reserve) {
                // The package price is drawn in orange with a smaller first character, the
                // currency sign.
                tv_package_price.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney("" + hotelSubmitInfo.getPackagePrice()), getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
            }

        } catch (Exception e) {
            toast("接口错误");
        }
    }

    private void updateUIAboutMoney() {
        // With is_reserve set, only the used count and the price difference are shown. The
        // difference row appears only when it is not zero, and its formatted value is kept for
        // after_genOrder.
        if (is_reserve) {
            tv_used_num.setText(hotelSubmitInfo.getUsedNum() + "次");

            float diffPricef = hotelSubmitInfo.getDiffPrice();
            if (diffPricef != 0) {
                ll_diff_price.setVisibility(View.VISIBLE);
                sDiffPrice = StringUtil.formatMoney(diffPricef);
                tv_diff_price_count.setText(sDiffPrice + "元");
            } else {
                ll_diff_price.setVisibility(View.GONE);
            }
            return;
        }

        // Shows the total after all reductions, with a smaller currency sign.
        String tvMoney = "￥" + StringUtil.cleanMoney(StringUtil.formatMoney(hotelSubmitInfo.getSummoney()));
        textview_summoney.setText(StringUtil.setStringColor(tvMoney, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 14), 0, 1));

        if (hotelSubmitInfo.getCouponMoney() > 0) {
            textview_coupon.setText(StringUtil.setStringColor("-￥" + StringUtil.formatMoney(hotelSubmitInfo.getCouponMoney()), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
        } else {
            textview_coupon.setText("");
        }

        // A positive coupon amount sets isHaveCoupon, which makes refreshDetails list the coupon
        // row.
        if (hotelSubmitInfo.getCouponMoney() > 0) {
            isHaveCoupon = true;
            textview_detail_info_coupon_money.setText(StringUtil.setStringColor("-￥" + StringUtil.formatMoney(hotelSubmitInfo.getCouponMoney()), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
        } else {
            isHaveCoupon = false;
        }
        // The multi-coupon tag shows when more than one serial number is stored, e.g. "A,B" splits
        // into 2 and shows the tag.
        if (StringUtil.isnotblank(hotelSubmitInfo.getCoupon())) {
            int length = hotelSubmitInfo.getCoupon().split(",").length;
            if (length > 1) {
                tv_coupon_tag.setVisibility(View.VISIBLE);
            } else {
                tv_coupon_tag.setVisibility(View.GONE);
            }
        } else {
            tv_coupon_tag.setVisibility(View.GONE);
        }

        updatell_app_vipactivity();
    }

    private void toggleDetail() {
        // Opening refills the panel from the model's detail rows and animates it in. Closing hides
        // the panel only when the exit animation ends, so the animation is seen in full.
        if (rl_show_hotel_detail_info.getVisibility() == View.GONE) {
            lvDateilAdapter.datas = hotelSubmitInfo.getShowDetails();
            lvDateilAdapter.notifyDataSetChanged();
            rl_show_hotel_detail_info.setVisibility(View.VISIBLE);

            iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate1));
            Animation anim = AnimationUtils.loadAnimation(getThisActivity(), R.anim.dialog_enter);
            ll_content.startAnimation(anim);
        } else {
            Animation anim = AnimationUtils.loadAnimation(getThisActivity(), R.anim.dialog_exit);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_show_hotel_detail_info.setVisibility(View.GONE);

                }
            });
            ll_content.startAnimation(anim);
            iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate2));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Every checked change also writes the checkbox state as the model's no_cigarette value.
        hotelSubmitInfo.setNo_cigarette(isChecked);

        if (buttonView.getId() == R.id.checkBox_lineticket_contract) {
            agreeContract = isChecked;
        }
    }

    private void initLvDetail() {//入住日期面板
        // Creates a new adapter over the model's detail rows for the current date. The app
        // reduction and coupon footers are added before setAdapter, and refreshDetails adjusts
        // them later. Nothing is done when is_reserve is set.
        if (is_reserve) return;
        if (lv_detail.getFooterViewsCount() > 0) {
            lv_detail.removeFooterView(ll_detail_info_appsubmoney);
            lv_detail.removeFooterView(ll_detail_info_coupon);
        }

        lv_detail.addFooterView(ll_detail_info_appsubmoney);
        lv_detail.addFooterView(ll_detail_info_coupon);

        lvDateilAdapter = new LvDateilAdapter();
        lvDateilAdapter.datas = hotelSubmitInfo.getShowDetails();
        lv_detail.setAdapter(lvDateilAdapter);
    }

    private void initLV_room_user_info() {//房间用户信息
        // The adapter is given the model's username list, and edits are written back into that
        // same list.
        adapter = new LV_room_user_infoAdapter();
        adapter.usernames = hotelSubmitInfo.getUsernames();
        lv_room_user_info.setAdapter(adapter);
    }

    private LVRoomUserViewHolder buildLVRoomUserInfoViewHolder(View v) {//房间用户信息解析
        LVRoomUserViewHolder holder = new LVRoomUserViewHolder();
        holder.ll_pretitle_username = (TextView) v.findViewById(R.id.ll_pretitle_username);
        holder.myClearableEditText_username = (MyClearableEditText) v.findViewById(R.id.myClearableEditText_username);
        return holder;
    }

    private ViewHolder builderViewHolder(View v) {
        ViewHolder holder = new ViewHolder();
        holder.tv_detail_info_count = (TextView) v.findViewById(R.id.tv_detail_info_count);
        holder.tv_detail_info_date = (TextView) v.findViewById(R.id.tv_detail_info_date);
        holder.tv_detail_info_sum_money = (TextView) v.findViewById(R.id.tv_detail_info_sum_money);
        holder.tv_tip = (TextView) v.findViewById(R.id.tv_tip);
        return holder;
    }

    static class ViewHolder {
        public TextView tv_detail_info_count;
        public TextView tv_detail_info_date;
        public TextView tv_detail_info_sum_money;
        public TextView tv_tip;
    }

    static class LVRoomUserViewHolder {
        public TextView ll_pretitle_username;
        public MyClearableEditText myClearableEditText_username;
    }

    private LV_room_user_infoAdapter adapter;

    class LV_room_user_infoAdapter extends BaseAdapter {

        /**
         * Each row's callback writes its edits into this list at the row's position, which is
         * where submit reads the contact name.
         */
        public ArrayList<String> usernames;

        @Override
        public int getCount() {
            return usernames.size();
        }

        @Override
        public Object getItem(int position) {

            return usernames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View oldView, ViewGroup parent) {
            LVRoomUserViewHolder holder = null;
            View v = oldView;
            if (v == null) {
                v = View.inflate(getThisActivity(), R.layout.item_hotel_username_input, null);
                holder = buildLVRoomUserInfoViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (LVRoomUserViewHolder) v.getTag();
            }
            holder.ll_pretitle_username.setText("联系人");
            holder.myClearableEditText_username.getEdittext_input().setHint("请输入联系人");
            if (StringUtil.isblank(usernames.get(position))) {
                holder.myClearableEditText_username.setTextSize(14);
                holder.myClearableEditText_username.getEdittext_input().setText("");
                holder.myClearableEditText_username.getEdittext_input().setHint(getString(R.string.txt505));
            } else {
                holder.myClearableEditText_username.getEdittext_input().setText(usernames.get(position));
            }
            // A new callback is set on each bind, so a reused row writes to the position it now
            // shows.
            holder.myClearableEditText_username.setCallback(new MyClearableEditText.TextUpdated() {

                @Override
                public void callback(String s) {
                    usernames.set(position, s);
                }
            });

            if (isElderly) {
                ElderlyFontSizeConfig.setElderlyFontSize(holder.ll_pretitle_username, 14);
                ElderlyFontSizeConfig.setElderlyFontSize(holder.myClearableEditText_username.getEdittext_input(), 14);
            }

            return v;
        }

    }

    /**
     * Shows one detail row per date or count and price item. For packages with tickets the date is
     * hidden. Otherwise the first row gets one tip and all later rows another.
     */
    class LvDateilAdapter extends BaseAdapter {

        public List<DateCountPrice> datas;

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {

            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View oldView, ViewGroup parent) {
            ViewHolder holder = null;
            View v = oldView;
            if (v == null) {
                v = inflater.inflate(R.layout.item_hotel_confirm_show_detail, null);
                holder = builderViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            DateCountPrice dcp = datas.get(position);
            holder.tv_detail_info_count.setText(dcp.getCount());
            holder.tv_detail_info_date.setText(dcp.getDate());
            holder.tv_detail_info_sum_money.setText(StringUtil.setStringColor(dcp.getPrice(), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 10), 0, 1));


            if (chanel_type.equals("1")) {
                holder.tv_detail_info_date.setVisibility(View.GONE);
            }
            if (chanel_type.equals("0")) {
                if (position > 0) {
                    holder.tv_tip.setText(getString(R.string.txt500));
                }
                if (position == 0) {
                    holder.tv_tip.setText(getString(R.string.txt520));
                }
            }

            return v;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the confirm dialog instead of leaving at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    private void back() {//返回提示
        // Asks the user to confirm leaving. With is_reserve set the message says the booking is
        // not yet submitted. Confirm dismisses the dialog and calls quit.
        final AlertDialog alertDialog = new AlertDialog.Builder(getThisActivity()).create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        View view = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        window.setContentView(view);

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);

        if (is_reserve) {
            tv_msg.setText("预约单还未提交，确定放弃？");
        }

        // 取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // 确定
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                quit();
            }
        });
    }

    private void quit() {
        // Calls the base back behavior directly, so it skips the confirm dialog that onKeyDown
        // shows.
        super.onBackPressed();
    }

    @Override
    protected boolean showLoadingBar() {
        return showLoadingBar;
    }

    /**
     * 重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的效果，在嵌套使用时起冲突的问题
     *
     * @param listView 需要计算高度的ListView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        LV_room_user_infoAdapter listAdapter = (LV_room_user_infoAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds the dividers between rows to the summed row heights, e.g. 1 row of 120 px needs 120
        // + 0 dividers, and 3 rows need 2 dividers.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a created order, the coupon is dropped and the totals and details are redrawn
        // once, then the flag is cleared.
        if (isSubmit) {
            hotelSubmitInfo.setCouponMoney(0);//固定到实例中
            hotelSubmitInfo.setCoupon("");//固定到实例中
            hotelSubmitInfo.updateSumMoney();//优惠券的信息计算到sum字段
            updateUIAboutMoney();//优惠券的显示

            refreshDetails();
            isSubmit = false;
        }
        UmEventHelper.umCountEventOrderConfirmHotel(ticket_id, getThisActivity());
    }


    /**
     * Lists the package's bed types in a dialog. A pick sets the row text and the model's bed
     * choice, then checkBedInfo may reset the nights.
     */
    private void popBedChooseDialog() {
        View dialogView = inflater.inflate(R.layout.dialog_list_choose, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.textview_title);
        ListView listView = (ListView) dialogView.findViewById(R.id.list_choose);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.button_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bedChoosedialog != null) {
                    bedChoosedialog.dismiss();

                }
            }
        });

        tv_title.setText(getString(R.string.txt501));
        listView.setAdapter(new ArrayAdapter<String>(getThisActivity(), R.layout.item_dialog_choose, hotelTicketInfo.createBedType()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //床型信息
                tv_bed_name.setText(hotelTicketInfo.createBedType().get(position));
                hotelSubmitInfo.setBedreqinfo(hotelTicketInfo.createBedType().get(position));//床型信息
                validateNightNum();//入住天数
                checkBedInfo();
                if (bedChoosedialog != null) {
                    bedChoosedialog.dismiss();
                }

            }
        });
        bedChoosedialog = new Dialog(this);
        bedChoosedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bedChoosedialog.show();
        bedChoosedialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bedChoosedialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        bedChoosedialog.getWindow().setContentView(dialogView);
    }

    private void checkBedInfo() {//check入住信息
        // When the model rejects the chosen bed for the current stay, the nights go back to a
        // single package block with addCount 1 and the page is redrawn.
        if (!hotelSubmitInfo.checkBedInfo()) {
            packageNightNum = hotelTicketInfo.getPackage_night_num();
            hotelSubmitInfo.addCount = 1; //为1
            update();
        }
    }

    interface DateClick {
        void onSelected(String date);
    }

    /**
     * Shows the dates in a title-less dialog and reports the tapped one through dateClick before
     * closing it.
     */
    private void dateDialog(final List<String> dates, final DateClick dateClick) {
        View dialogView = inflater.inflate(R.layout.dialog_list_choose, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.textview_title);
        ListView listView = (ListView) dialogView.findViewById(R.id.list_choose);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.button_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (timeChoosedialog != null) {
                    timeChoosedialog.dismiss();
                }
            }
        });

        tv_title.setText(getString(R.string.txt527));
        listView.setAdapter(new ArrayAdapter<String>(getThisActivity(), R.layout.item_dialog_choose, dates));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (dateClick != null) {
                    dateClick.onSelected(dates.get(position));
                }
                if (timeChoosedialog != null) {
                    timeChoosedialog.dismiss();
                }

            }
        });
        timeChoosedialog = new Dialog(this);
        timeChoosedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeChoosedialog.show();
        timeChoosedialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeChoosedialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        timeChoosedialog.getWindow().setContentView(dialogView);
    }


    /**
     * Swaps an edited identity into checkedInfo by matching id. The old entry is removed and the
     * new one added at the end, then the section is redrawn. Identities that are not in the list
     * are ignored.
     */
    @Subscribe
    public void onEventMainThread(IdentityModify modify) {
        /**
         * 根据用户id更新用户修改信息
         */
        if (checkedInfo != null) {
            boolean isChanged = false;
            Iterator<Parcelable> iterator = checkedInfo.iterator();
            while (iterator.hasNext()) {
                IdentityInfo info = (IdentityInfo) iterator.next();
                if (info.getId().equals(modify.getIdentityInfo().getId())) {
                    iterator.remove();
                    isChanged = true;
                    break;
                }
            }
            if (isChanged) {
                checkedInfo.add(modify.getIdentityInfo());
                processIDCard(hotelTicketInfo);
            }
        }
    }

    //店铺优惠券请求
    private void loadCouponInfo(float summoney) {
        // Asks for the first page of up to 10 coupons for this activity, with a filter built from
        // the app discount, the given total, the date and the ticket. use_sub_money follows the
        // current subsidy choice. The reply is code 10, and its selected flags decide which
        // coupons are applied.
        ll_mainmask.setBackgroundColor(getResources().getColor(R.color.transparent));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getCurrentUID());
        params.put("page", "1");
        params.put("type", "1");
        params.put("activity_id", aid);
        params.put("page_size", "10");

        if (hotelSubmitInfo.getPlatformSubsidyInfo() != null &&
                hotelSubmitInfo.getPlatformSubsidyInfo().isUsePlatformSubsidy()) {
            params.put("use_sub_money", "1");
        } else {
            params.put("use_sub_money", "0");
        }

        String sappsubmoney = ShopUser.buildChooseCouponAPIInfo(appsubmoney, aid, StringUtil.formatMoney(summoney), beginDate, ticket_id);
        params.put("filter_info", sappsubmoney);
        apiPost(FMBConstant.API_USER_MY_COUPON_LIST, params, mainHandler, 10);//请求优惠券
    }

    protected void afterLoadCouponInfo(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject jb) {

                listdata = new ArrayList<Coupon>();
                if (jb != null && jb.containsKey("list")) {
                    listdata = JSON.parseObject(jb.getJSONArray("list").toJSONString(), new TypeReference<List<Coupon>>() {
                    });
                }
                if (null != listdata && listdata.size() > 0) {
                    String couponsn = "";
                    float coupon_money = 0.00f;
                    // Adds up the coupons that are both usable and selected. For example, coupons
                    // of "10" and "5.5" give serial numbers "A,B" after the trailing comma is cut,
                    // and an amount of 15.5. When none match, the coupon is cleared.
                    for (int i = 0; i < listdata.size(); i++) {
                        Coupon coupon = listdata.get(i);
                        boolean isNotError = "1".equals(coupon.getIs_use_status());
                        if (isNotError && "1".equals(coupon.getSelected())) {//可用+被选择
                            float fsum = Float.parseFloat(coupon.getCoupon_money());
                            couponsn += coupon.getCoupon_sn() + ",";
                            coupon_money += fsum;
                        }
                    }
                    if (StringUtil.isnotblank(couponsn)) {
                        couponsn = couponsn.substring(0, couponsn.length() - 1);

                        hotelSubmitInfo.setCoupon(couponsn);
                        hotelSubmitInfo.setCouponMoney(coupon_money);
                        hotelSubmitInfo.updateSumMoney();//优惠券的信息计算到sum字段
                        updateUIAboutMoney();
                        refreshDetails();

                    } else {
                        hotelSubmitInfo.setCoupon("");//固定到实例中
                        hotelSubmitInfo.setCouponMoney(0);//优惠券的钱
                        hotelSubmitInfo.updateSumMoney();//优惠券的信息计算到sum字段
                        updateUIAboutMoney();
                        refreshDetails();
                    }


                } else {
                    hotelSubmitInfo.setCoupon("");//固定到实例中
                    hotelSubmitInfo.setCouponMoney(0);//优惠券的钱
                    hotelSubmitInfo.updateSumMoney();//优惠券的信息计算到sum字段
                    updateUIAboutMoney();
                    refreshDetails();
                }

                // Only now does a staged change apply, at most one of them: remove a block, add a
                // block, or set the room counter, which sets off the counter's watcher.
                if (isNeedSubDate) {
                    subDate();
                } else if (isNeedAddDate) {
                    addDate();
                } else if (isNeedChangeRoomCount) {
                    addAndSubView_room_number.setValue(roomCount);
                }

                // Balance, return money and subsidy all depend on the new total, so each is
                // fetched again after every coupon reply.
                getUserBalance();
                getReturnMoneyData();
                getPlatformSubsidyAmount();
            }

            @Override
            public void finaldo() {
                // Runs for good and failed replies alike, so a failed coupon load drops the staged
                // change instead of keeping it.
                isNeedAddDate = false;
                isNeedSubDate = false;
                isNeedChangeRoomCount = false;
            }
        }.dojob(msg, getThisActivity());
    }

    /**清除余额使用信息并刷新UI*/
    private final void clearBalance() {
        // Drops any balance use from the model and screen before a new lookup, so the total never
        // includes a stale balance.
        if (hotelSubmitInfo == null) return;
        hotelSubmitInfo.setBalanceInfo(null);
        UIHelper.refreshBalanceUI(fl_user_balance, hotelSubmitInfo.getBalanceInfo());
        hotelSubmitInfo.updateSumMoney();
        updateUIAboutMoney();
        refreshDetails();
    }

    /**查询用户余额进行余额使用展示以及使用UI调整*/
    private final void getUserBalance() {
        clearBalance();

        String use_platform = "0";

        if (hotelSubmitInfo.getPlatformSubsidyInfo() != null &&
                hotelSubmitInfo.getPlatformSubsidyInfo().isUsePlatformSubsidy()) {
            use_platform = "1";
        }
        // Looks up the user's balance for the current total, sending the ticket type and whether
        // the subsidy is used. Each toggle of the balance row recomputes the total and redraws the
        // money and details.
        UIHelper.initUserBalanceWithChanelType(getCurrentUID(), StringUtil.formatMoney(hotelSubmitInfo.getSummoney()), rl_page_view
                , new InitUserBalanceListener() {

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(BalanceInfo balanceInfo) {
                        hotelSubmitInfo.setBalanceInfo(balanceInfo);

                        UIHelper.initUserBalanceUI(getThisActivity(), fl_user_balance, hotelSubmitInfo.getBalanceInfo(), new InitUserBalanceUIListener() {
                            @Override
                            public void onChanged(BalanceInfo info) {
                                hotelSubmitInfo.setBalanceInfo(info);
                                hotelSubmitInfo.updateSumMoney();
                                UIHelper.refreshBalanceUI(fl_user_balance, hotelSubmitInfo.getBalanceInfo());
                                updateUIAboutMoney();
                                refreshDetails();
                            }
                        });
                    }
                }
                , chanel_type
                , use_platform
        );
    }

    public void getReturnMoneyData() {
        // Shows the return-money offer for the amount the model gives. A failed lookup hides it by
        // passing null, and nothing is done when is_reserve is set.
        if (is_reserve) {
            return;
        }
        String use_platform = "0";
        if (hotelSubmitInfo.getPlatformSubsidyInfo() != null &&
                hotelSubmitInfo.getPlatformSubsidyInfo().isUsePlatformSubsidy()) {
            use_platform = "1";
        }
        UIHelper.getReturnMoney(aid, hotelSubmitInfo.getMoneyForReturn(), rl_page_view, new InitReturnMoneyListener() {
            @Override
            public void onError(String msg) {
                UIHelper.setReturnMoneyUI(return_money_info, null);
            }

            @Override
            public void onSuccess(ReturnMoneyData returnMoneyData) {
                UIHelper.setReturnMoneyUI(return_money_info, returnMoneyData);
            }

        }, use_platform);
    }

    private void getPlatformSubsidyAmount() {

        // Rebuilds the subsidy state from the ticket info for the current date. When the toggle is
        // offered, the user's earlier choice is kept over the server default.
        PlatformSubsidyInfo info = hotelSubmitInfo.getPlatformSubsidyInfo();
        clearPlatformSubsidyAmount();
        PlatformSubsidyInfo newPlatformInfo = new PlatformSubsidyInfo();
        newPlatformInfo.setShowUsePlatformSubsidy(hotelSubmitInfo.getHotelTicktInfo().isIs_subvention());
        newPlatformInfo.setPlatformSubsidyAmount(hotelSubmitInfo.getSubsidyPrice() + "");
        newPlatformInfo.setPlatformTip(hotelSubmitInfo.getHotelTicktInfo().getSubvention_title());
        newPlatformInfo.setUsePlatformSubsidy(hotelSubmitInfo.getHotelTicktInfo().isSubvention_selected());
        if (info != null) {
            if (newPlatformInfo.isShowUsePlatformSubsidy()) {
                newPlatformInfo.setUsePlatformSubsidy(info.isUsePlatformSubsidy());
            }
        }
        hotelSubmitInfo.setPlatformSubsidyInfo(newPlatformInfo);
        hotelSubmitInfo.updateSumMoney();
        // The amount is read again after updateSumMoney, so it shows the value after the
        // recalculation.
        newPlatformInfo.setPlatformSubsidyAmount(hotelSubmitInfo.getSubsidyPrice() + "");
        updateUIAboutMoney();
        refreshDetails();
        UIUtil.initPlatformSubsidyAmountUI(getThisActivity(), rl_hotel_root, newPlatformInfo, new InitPlatformUIListener() {

            @Override
            public void onChanged(PlatformSubsidyInfo info) {
                hotelSubmitInfo.setPlatformSubsidyInfo(info);
                hotelSubmitInfo.updateSumMoney();
                hotelSubmitInfo.getPlatformSubsidyInfo().setPlatformSubsidyAmount(hotelSubmitInfo.getSubsidyPrice() + "");
                UIUtil.refreshPlatformSubsidyAmountUI(getThisActivity(), rl_hotel_root, info);
                updateUIAboutMoney();
                refreshDetails();
                // Changing the subsidy changes which coupons fit, so coupons are loaded again for
                // the new raw total. That reply then calls this method once more.
                loadCouponInfo(hotelSubmitInfo.getRawSummoney());
            }
        });

    }

    private void clearPlatformSubsidyAmount() {
        // Removes the subsidy from the model and the screen and recomputes the totals, before the
        // new subsidy state is built.
        if (hotelSubmitInfo == null) return;
        hotelSubmitInfo.setPlatformSubsidyInfo(null);
        UIUtil.refreshPlatformSubsidyAmountUI(getThisActivity(), rl_hotel_root, hotelSubmitInfo.getPlatformSubsidyInfo());
        hotelSubmitInfo.updateSumMoney();
        updateUIAboutMoney();
        refreshDetails();
    }

    private void setCoupons(int room_count, int night_count) {

        // With is_reserve set there are no coupons, so the staged change applies at once and the
        // flags are cleared here.
        if (is_reserve) {

            if (isNeedSubDate) {
                subDate();
            } else if (isNeedAddDate) {
                addDate();
            } else if (isNeedChangeRoomCount) {
                addAndSubView_room_number.setValue(roomCount);
            }

            isNeedAddDate = false;
            isNeedSubDate = false;
            isNeedChangeRoomCount = false;

            return;
        }
        // Requests coupons for the total the model projects for the target rooms and nights, e.g.
        // 2 rooms and 4 nights, before the counter or the night blocks change.
        loadCouponInfo(hotelSubmitInfo.getSumMoney(room_count, night_count));
    }

    private static class MyHandler extends Handler {
        /**
         * Holds the activity weakly, so a reply that arrives after the screen is gone is dropped
         * instead of keeping the activity in memory.
         */
        private final WeakReference<HotelConfirmOrderTemplate2Activity> holder;

        public MyHandler(HotelConfirmOrderTemplate2Activity context) {
            holder = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            HotelConfirmOrderTemplate2Activity ac = holder.get();
            if (null == ac) return;
            switch (msg.what) {
                case 10:
                    ac.afterLoadCouponInfo(msg);
                    break;
                case 100:
                    ac.after_loadTicketInfo(msg);
                    break;
                case 102:
                    ac.after_genOrder(msg);
                    break;
                case 301:
                    ac.after_queryAddresslist(msg);
                    break;
                default:
                    break;
            }
        }
    }
}
