/*
 * Loads one order's detail from the server and renders it: amounts, discounts, exchange codes, a
 * QR image, shipping records, identity rows, goods rows and action buttons chosen from the order's
 * status fields. onCreate reads the order key from the intent, onResume posts the detail request,
 * and mainHandler routes each reply by its what code (101 detail, 102 code resend, 103 confirm,
 * 208 delete) to an after_ method that handles it inside a DoBusinessjob. The parsed
 * UserOrderDetail is kept in orderdetail, which binding, the goods adapter and most click handlers
 * read afterwards. Clicks from the header, the footer buttons and the adapter rows all go through
 * one onClick switch keyed by view id, with each row's data carried in view tags.
 */
package com.bradatra.fumubang.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ButtonTimerActivity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep3Activity;
import com.bradatra.fumubang.activity.coupon.domain.ChartItem;
import com.bradatra.fumubang.activity.hotel.HotelDetailTemplate2Activity;
import com.bradatra.fumubang.activity.hotel.HotelGroupBuyingResultActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;
import com.bradatra.fumubang.activity.identity.IdentityInfo;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.domain.GetOrderApplyListData;
import com.bradatra.fumubang.domain.Goods;
import com.bradatra.fumubang.domain.ReservationSelectListener;
import com.bradatra.fumubang.domain.ReserveData;
import com.bradatra.fumubang.domain.ShippingInfo;
import com.bradatra.fumubang.domain.UserOrderDetail;
import com.bradatra.fumubang.domain.UserOrderTicket;
import com.bradatra.fumubang.domain.ViewAndTime;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.QrUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity for one order. Extending ButtonTimerActivity lets the resend-code button be handed to
 * timerButton and later restored through the enablebutton override.
 */
public class MyOrderdetailActivity extends ButtonTimerActivity implements View.OnClickListener {

    /**
     * Adapter for the goods list. It is created with the activity and attached in initListener,
     * and its list is cleared and refilled on every detail load, so reloads replace rows instead
     * of appending to them.
     */
    List_order_goodsAdapter list_order_goodsadapter = new List_order_goodsAdapter();


    ScrollView sc_myorderdetail;
    Button button_go;
    Button button_cancel;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    View headbar;
    ExpandableListView list_order_goods;
    /**
     * Last parsed detail, null until the first 101 reply is handled. after_reqDetail sets it
     * before any binding runs, and showParterButton, showShareButton, the adapter rows and several
     * click handlers read it from here rather than from a parameter.
     */
    protected UserOrderDetail orderdetail;

    TextView textView_order_status;
    TextView tv_order_status;
    TextView textView_order_note;
    TextView textView_order_money;
    TextView textView_order_coupon;
    TextView textView_order_wenhui_coupon;
    TextView textView_ordermoneytext;
    TextView textView_sum_money;
    TextView textView_shippingfee;
    TextView textView_ordersn;
    TextView textView_order_username;
    TextView textView_order_phone;
    private LinearLayout ll_shippingfee_1;
    Button btn_send_ecode;
    private Button btn_customer_service;//联系客服按钮
    private RelativeLayout rl_customer_service;
    TextView tv_address;
    DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);
    private String aid;
    private String ticket_type;
    RelativeLayout rl_ecode;
    TextView tv_ecode;
    View split_ecode;
    LinearLayout ll_id;
    LinearLayout ll_ids;
    LinearLayout ll_yi_fu;
    LinearLayout ll_coupon;
    LinearLayout ll_wen_coupon;
    LinearLayout ll_paytime;
    LinearLayout ll_pay_type;
    TextView tv_pay_time;
    TextView tv_pay_type;
    TextView tv_yifu_money;
    LinearLayout ll_loading;
    LinearLayout ll_address;
    TextView tv_address_pre;
    private LinearLayout ll_shippinginfo;

    private View split_shippinginfo;
    LinearLayout ll_order_step;
    TextView pay_time;

    LinearLayout ll_app_sub_money;

    TextView tv_should_pay__money;
    private Button button_parter;
    private Button button_share;
    LayoutInflater inflater;
    TextView tv_should_pay__money_tip;
    LinearLayout ll_partner_discount;
    TextView tv_partner_discount;
    LinearLayout ll_partner_discount_notes;
    TextView tv_partner_discount_notes;
    TextView tv_copy;
    Button button_logistics;
    Button button_order_delete;
    RelativeLayout rl_code;
    TextView tv_code;
    Button btn_booking;
    TextView tv_balance_use_amount;
    LinearLayout ll_balance;
    private LinearLayout ll_travel_instructions;
    private LinearLayout ll_instructions;
    public View ll_ad_info;
    private View fl_share_red_envelope;
    /**
     * Routes API replies and the 188 message by msg.what. The codes match those passed to apiPost
     * in reqDetail (101), reSend_exchange_code (102), confimOrder (103) and delOrder (208).
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    after_reqDetail(msg);
                    break;
                case 102:
                    after_reSend_exchange_code(msg);
                    break;
                case 103:
                    after_confimOrder(msg);

                    break;
                case 208:
                    after_del_order(msg);
                    break;
                case 188:
                    // A 188 message carries a ViewAndTime. The text "end" hides the pay-time label
                    // and reloads the detail so the screen shows what the server now reports; any
                    // other text is written straight into the TextView carried by the message.
                    ViewAndTime anviewarray = (ViewAndTime) msg.obj;
                    if (anviewarray.time.equals("end")) {
                        pay_time.setVisibility(View.GONE);
                        reqDetail();
                    } else {
                        anviewarray.tv.setText(anviewarray.time);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private String platform_type;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_orderdetail1);
        // Makes the status bar transparent with dark icons, using the statusBarView placeholder in
        // the layout, and colours the navigation bar white.
        ImmersionBar.with(this)
                .statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The "ordersn" extra is required because getExtras() is dereferenced directly. Its value
        // becomes the key for every request this screen sends.
        ordersn = (String) getIntent().getExtras().get("ordersn");
        // platform_type is optional; reqDetail forwards it only when it is non-blank.
        platform_type = getIntent().getStringExtra("platform_type");
        // initview must run before initListener, because initListener attaches listeners and the
        // adapter to the views that initview looks up.
        initview();
        initListener();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched in onResume rather than onCreate, so it also reloads whenever the
        // user comes back from a screen started here, such as pay, cancel, refund or booking. The
        // bound views are then rebuilt from fresh data.
        reqDetail();
    }

    /**
     * Order key from the intent. It is sent as order_id to the detail and delete APIs, and as
     * order_sn to resend, confirm and the cancel and refund screens.
     */
    private String ordersn;

    /**
     * Posts the detail request. The reply comes back to mainHandler as what 101 and is handled by
     * after_reqDetail.
     */
    private void reqDetail() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uid", getCurrentUID());
        param.put("order_id", ordersn);
        if (StringUtil.isnotblank(platform_type)) {
            param.put("platform_type", platform_type);
        }
        apiPost(FMBConstant.API_ORDER_GET_SINGLE_INFO, param, mainHandler, 101);
    }

    /**
     * Exposed through the showLoadingBar() override. Resend and confirm set it to false before
     * posting, and their finaldo hooks set it back to true.
     */
    private boolean showLoadingBar = true;

    /**
     * Parses the reply body into UserOrderDetail and stores it in orderdetail before binding. This
     * order matters because initStatus, showParterButton and showShareButton read the field, not a
     * parameter.
     */
    public void after_reqDetail(Message msg) {
        new DoBusinessjob() {
            public void doBusinessjob(String s, JSONObject jObject) {
                orderdetail = JSON.parseObject(s, UserOrderDetail.class);
                initviewWithdata(orderdetail);
                initStatus();
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Builds the header progress bar from order_change_status. Partner orders ("1") hide the step
     * row, the status text, the status block and its top split. Only lists of 2 to 4 entries get a
     * bar, and each size has its own layout. For example, 3 entries inflate order_step_3 and fill
     * the ids step1..step3 and tv_step1..tv_step3, looked up by name. Entries whose status is "on"
     * get the step_ok icon and orange text; the others get step_no and grey text.
     */
    private void initStatus() {
        if ("1".equals(orderdetail.getOrigin_partner_order())) {
            ll_order_step.setVisibility(View.GONE);
            tv_order_status.setVisibility(View.GONE);
            findViewById(R.id.ll_order_status).setVisibility(View.GONE);
            findViewById(R.id.top_split).setVisibility(View.GONE);
        }

        if (orderdetail == null)
            return;
        // initTimeCut runs after the partner hiding above. It re-shows the status block only for
        // non-partner orders, so a partner order's block stays hidden.
        initTimeCut();
        ArrayList<UserOrderDetail.OrderChangeStatu> order_change_status = orderdetail.getOrder_change_status();

        if (order_change_status == null || order_change_status.size() < 2 || order_change_status.size() > 4) {
            return;
        }

        LinearLayout view = null;
        switch (order_change_status.size()) {
            case 2:
                view = (LinearLayout) inflater.inflate(R.layout.order_step_2, null);
                break;
            case 3:
                view = (LinearLayout) inflater.inflate(R.layout.order_step_3, null);
                break;
            case 4:
                view = (LinearLayout) inflater.inflate(R.layout.order_step_4, null);
                break;
            default:
                break;
        }
        if (view == null)
            return;
        // Old step views are removed first, because this runs again on every reload from onResume.
        ll_order_step.removeAllViews();
        for (int i = 0; i < order_change_status.size(); i++) {
            UserOrderDetail.OrderChangeStatu orderChangeStatu = order_change_status.get(i);
            String step = "step" + (i + 1);
            String tv_step = "tv_step" + (i + 1);
            int stepId = getResources().getIdentifier(step, "id", getPackageName());
            int tv_stepId = getResources().getIdentifier(tv_step, "id", getPackageName());
            TextView tv = (TextView) view.findViewById(tv_stepId);
            ImageButton stepButton = (ImageButton) view.findViewById(stepId);
            tv.setText(orderChangeStatu.getWords());
            if ("on".equals(orderChangeStatu.getStatus())) {
                stepButton.setBackgroundResource(R.drawable.step_ok);
                tv.setTextColor(getResources().getColor(R.color.c_ff6600));
            } else {
                stepButton.setBackgroundResource(R.drawable.step_no);
                tv.setTextColor(getResources().getColor(R.color.c_999999));
            }

        }

        ll_order_step.addView(view);
    }

    /**
     * Writes the status tip text. A blank tip hides the status block; otherwise the block is shown
     * unless the order is a partner order.
     */
    private void initTimeCut() {
        if (orderdetail == null)
            return;
        tv_order_status.setText(orderdetail.getOrder_status_tishi());
        if (StringUtil.isblank(orderdetail.getOrder_status_tishi())) {
            findViewById(R.id.ll_order_status).setVisibility(View.GONE);
        } else if (!"1".equals(orderdetail.getOrigin_partner_order())) {
            findViewById(R.id.ll_order_status).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Looks up every view once. These fields are reused across reloads, which is why binding sets
     * visibility explicitly instead of relying on layout defaults.
     */
    void initview() {
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt1206));

        list_order_goods = (ExpandableListView) findViewById(R.id.list_order_goods);
        list_order_goods.setExpanded(true);
        button_share = (Button) findViewById(R.id.button_share);
        button_go = (Button) findViewById(R.id.button_go);
        button_cancel = (Button) findViewById(R.id.button_cancel);
        sc_myorderdetail = (ScrollView) findViewById(R.id.sc_myorderdetail);


        textView_order_status = (TextView) findViewById(R.id.textView_order_status);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        textView_order_note = (TextView) findViewById(R.id.textView_order_note);
        textView_order_money = (TextView) findViewById(R.id.textView_order_money);
        textView_order_coupon = (TextView) findViewById(R.id.textView_order_coupon);
        textView_order_wenhui_coupon = (TextView) findViewById(R.id.textView_order_wenhui_coupon);
        textView_ordermoneytext = (TextView) findViewById(R.id.textView_ordermoneytext);
        textView_sum_money = (TextView) findViewById(R.id.textView_sum_money);
        textView_shippingfee = (TextView) findViewById(R.id.textView_shippingfee1);
        textView_ordersn = (TextView) findViewById(R.id.textView_ordersn);
        textView_order_username = (TextView) findViewById(R.id.textView_order_username);
        textView_order_phone = (TextView) findViewById(R.id.textView_order_phone);
        ll_shippingfee_1 = (LinearLayout) findViewById(R.id.ll_shippingfee_1);
        btn_customer_service = (Button) findViewById(R.id.btn_customer_service);
        rl_customer_service = (RelativeLayout) findViewById(R.id.rl_customer_service);
        tv_address = (TextView) findViewById(R.id.tv_address);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_address_pre = (TextView) findViewById(R.id.tv_address_pre);
        rl_ecode = (RelativeLayout) findViewById(R.id.rl_ecode);
        tv_ecode = (TextView) findViewById(R.id.tv_ecode);
        btn_send_ecode = (Button) findViewById(R.id.btn_send_ecode);
        split_ecode = findViewById(R.id.split_ecode);
        ll_id = (LinearLayout) findViewById(R.id.ll_id);
        ll_ids = (LinearLayout) findViewById(R.id.ll_ids);
        ll_app_sub_money = (LinearLayout) findViewById(R.id.ll_app_sub_money);
        ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        ll_wen_coupon = (LinearLayout) findViewById(R.id.ll_wen_coupon);
        tv_yifu_money = (TextView) findViewById(R.id.tv_yifu_money);
        ll_yi_fu = (LinearLayout) findViewById(R.id.ll_yi_fu);
        tv_should_pay__money_tip = (TextView) findViewById(R.id.tv_should_pay__money_tip);
        tv_should_pay__money = (TextView) findViewById(R.id.tv_should_pay__money);
        ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        ll_pay_type = (LinearLayout) findViewById(R.id.ll_pay_type);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        ll_shippinginfo = (LinearLayout) findViewById(R.id.ll_shippinginfo);
        split_shippinginfo = findViewById(R.id.split_shippinginfo);
        ll_order_step = (LinearLayout) findViewById(R.id.ll_order_step);
        pay_time = (TextView) findViewById(R.id.pay_time);
        button_parter = (Button) findViewById(R.id.button_parter);
        ll_partner_discount = (LinearLayout) findViewById(R.id.ll_partner_discount);
        tv_partner_discount = (TextView) findViewById(R.id.tv_partner_discount);
        ll_partner_discount_notes = (LinearLayout) findViewById(R.id.ll_partner_discount_notes);
        tv_partner_discount_notes = (TextView) findViewById(R.id.tv_partner_discount_notes);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        button_logistics = (Button) findViewById(R.id.button_logistics);
        button_order_delete = (Button) findViewById(R.id.button_order_delete);

        rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        tv_code = (TextView) findViewById(R.id.tv_code);
        btn_booking = (Button) findViewById(R.id.btn_booking);

        ll_travel_instructions = (LinearLayout) findViewById(R.id.ll_travel_instructions);
        ll_instructions = (LinearLayout) findViewById(R.id.ll_instructions);
        fl_share_red_envelope = findViewById(R.id.fl_share_red_envelope);
        ll_balance = (LinearLayout) findViewById(R.id.ll_balance);
        tv_balance_use_amount = (TextView) findViewById(R.id.tv_balance_use_amount);
        ll_ad_info = findViewById(R.id.ll_ad_info);
        btn_show_qr_code = (Button) findViewById(R.id.btn_show_qr_code);
        tv_rec_tip = (TextView) findViewById(R.id.tv_rec_tip);
        cert_name = (TextView) findViewById(R.id.cert_name);
    }

    TextView cert_name;
    TextView tv_rec_tip;

    Button btn_show_qr_code;

    /**
     * Binds one detail to the screen. Most toggled views are set both ways, or reset at the start
     * of their block, because the same views are rebound on each onResume reload. A branch that
     * only showed a view would otherwise leave it visible from an earlier load.
     */
    private void initviewWithdata(final UserOrderDetail data) {

        textView_order_status.setText(data.getOrder_status_name());
        tv_order_status.setText(data.getOrder_status_name());

        // The index pair passed to setStringColor follows the position of the currency sign: 0,1
        // for text that starts with "￥", and 1,2 for text that starts with "-￥". The same call
        // shape repeats through this method.
        textView_order_money.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(data.getMoney()), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));

        tv_should_pay__money.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(data.getSum_money()), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
        TextView tv_order_date = (TextView) findViewById(R.id.tv_order_date);
        tv_order_date.setText(data.getCreate_time());


        // A blank postscript falls back to a fixed string resource rather than showing an empty
        // line.
        if (StringUtil.isblank(data.getPostscript())) {
            textView_order_note.setText(getString(R.string.txt1321));
        } else {
            textView_order_note.setText(data.getPostscript());
        }

        // Goods type "8" relabels the receiver heading. The same type selects
        // HotelDetailTemplate2Activity in back().
        if ("8".equals(data.getGoods_type())) {
            tv_rec_tip.setText("联系人");
        }

        // When use_coupon is "0", the coupon row shows only the coupon description as plain text,
        // or is hidden if there is none. Otherwise the row shows the deducted amount followed by
        // the description.
        if ("0".equals(data.getUse_coupon())) //未使用优惠
        {
            if (StringUtil.isnotblank(data.getCoupon_desc())) {
                textView_order_coupon.setText(data.getCoupon_desc());

            } else {
                ll_coupon.setVisibility(View.GONE);
            }
        } else {
            ll_coupon.setVisibility(View.VISIBLE);
            data.setCoupon_money(data.getCoupon_money());
            textView_order_coupon.setText(StringUtil.setStringColor("-￥" + StringUtil.cleanMoney(data.getCoupon_money()), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));//1-2处颜色变化
            textView_order_coupon.append(String.valueOf(data.getCoupon_desc()));
        }

        // The cultural coupon amount is shown as given, without cleanMoney, whenever the field is
        // non-blank.
        if (StringUtil.isnotblank(data.getCultural_coupon_money())) {
            ll_wen_coupon.setVisibility(View.VISIBLE);
            textView_order_wenhui_coupon.setText("-￥" + data.getCultural_coupon_money());
        } else {
            ll_wen_coupon.setVisibility(View.GONE);
        }

        // The balance row is hidden when cash_money is blank or is exactly the string "0.00";
        // otherwise it shows the cleaned amount.
        if (!StringUtil.isnotblank(data.getCash_money()) || "0.00".equals(data.getCash_money())) {
            ll_balance.setVisibility(View.GONE);
        } else {
            ll_balance.setVisibility(View.VISIBLE);
            tv_balance_use_amount.setText("￥" + StringUtil.cleanMoney(data.getCash_money()));
        }

        // The bottom total shows sum_money in orange. tv_should_pay__money shows the same value in
        // grey until status "7" replaces it with realpay_money below.
        textView_sum_money.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(data.getSum_money()), getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));

        textView_ordersn.setText(data.getOrder_sn());
        textView_order_username.setText(data.getReceiver());
        textView_order_phone.setText(data.getMobile());

        // showShippingfee() on the detail object decides whether the fee row appears.
        if (data.showShippingfee()) {
            ll_shippingfee_1.setVisibility(View.VISIBLE);
            textView_shippingfee.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(data.getShipping_fee()), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
        } else {
            ll_shippingfee_1.setVisibility(View.GONE);
        }

        // Clearing and then calling addAll replaces the adapter's rows. notifyDataSetChanged then
        // makes the list rebuild each row through getView.
        list_order_goodsadapter.adapterlist.clear();
        list_order_goodsadapter.adapterlist.addAll(data.getActivity());

        list_order_goodsadapter.notifyDataSetChanged();

        // Travel instructions get one tappable row per entry. Each row shows its play time and
        // opens its URL in the in-app Browser with the bar on and share and refresh off. The
        // container is emptied first so reloads do not duplicate rows.
        if (data.getInstructions() != null && data.getInstructions().size() > 0) {
            ll_travel_instructions.setVisibility(View.VISIBLE);
            ll_instructions.removeAllViews();
            for (final UserOrderDetail.InstructionsBean instructionsBean : data.getInstructions()) {
                View view = View.inflate(getApplicationContext(), R.layout.item_travel_instruction, null);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_time.setText(instructionsBean.getPlay_time());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Browser.Builder(MyOrderdetailActivity.this, instructionsBean.getUrl())
                                .setTitle("出行须知")
                                .showBar(true)
                                .showShared(false)
                                .showRefresh(false)
                                .builder()
                                .show();
                    }
                });
                ll_instructions.addView(view);
            }
        } else {
            ll_travel_instructions.setVisibility(View.GONE);
        }

        // aid and ticket_type are saved for later use by re-buy in doNextJob and by back().
        // ticket_type comes from the first activity item when there is one, and from the order
        // itself otherwise.
        aid = data.getAid();
        UmEventHelper.umCountEvent("order_detail_visit", UmEventHelper.ticketOrderDetailEventArgs(getAct(), aid), getAct());
        if (data.getActivity().size() > 0) {
            ticket_type = data.getActivity().get(0).getTicket_type();
        } else {
            ticket_type = data.getTicket_type();
        }

        // The footer buttons and the already-paid row start hidden, and the status chain below
        // re-shows what applies. Status "0" shows pay and cancel, "6" shows re-buy, and "2" with
        // shape_type "2" shows confirm. Status "7" shows pay, uses realpay_money as the amount
        // due, and subtracts relpad_total_money in the paid row.
        button_go.setVisibility(View.GONE);
        button_cancel.setVisibility(View.GONE);
        ll_yi_fu.setVisibility(View.GONE);
        // Any status other than "0" and "6" first gets the txt1228 label; the "7" branch then
        // overwrites it with txt1220.
        if (!"0".equals(data.getOrder_status()) && !"6".equals(data.getOrder_status())) {
            textView_ordermoneytext.setText(getString(R.string.txt1228));
            tv_should_pay__money_tip.setText(getString(R.string.txt1228));
        }
        if ("7".equals(data.getOrder_status())) {
            textView_ordermoneytext.setText(getString(R.string.txt1220));
            tv_should_pay__money_tip.setText(getString(R.string.txt1220));
            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_PAYNOW);
            tv_should_pay__money.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(data.getRealpay_money()), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
            ll_yi_fu.setVisibility(View.VISIBLE);
            tv_yifu_money.setText(StringUtil.setStringColor("-￥" + StringUtil.cleanMoney(data.getRelpad_total_money()), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
        } else if ("0".equals(data.getOrder_status())) {

            textView_ordermoneytext.setText(getString(R.string.txt1220));
            button_go.setVisibility(View.VISIBLE);
            button_cancel.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_PAYNOW);

        } else if ("6".equals(data.getOrder_status())) {
            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_RE_BUY);
            tv_should_pay__money_tip.setText(getString(R.string.txt1230));
            textView_ordermoneytext.setText(getString(R.string.txt1230));
        } else if ("2".equals(data.getOrder_status()) && "2".equals(data.getShape_type())) {
            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_CONFIRM);
        }
        // Multiple exchange codes arrive comma-separated and are shown one per line. For example,
        // "A1,B2" becomes "A1" and "B2" on two lines.
        String codestr = data.getExchange_code();
        String codereplace = "";
        if (StringUtil.isnotblank(codestr)) {
            codereplace = codestr.replaceAll(",", "\n");
        }
        // For status "7", the pay button stays visible only when isOrder_status_pay() is true.
        if ("7".equals(data.getOrder_status()) && !data.isOrder_status_pay()) {
            button_go.setVisibility(View.GONE);
        }
        btn_send_ecode.setVisibility(View.GONE);
        // 判断是否显示验证码
        if ("1".equals(data.getShow_code()) || "1".equals(data.getShow_qrcode())) {
            // The code block is shown if either the text-code flag or the QR flag is "1". It is
            // hidden again only when text codes are wanted, none exist and no QR is wanted. The
            // send-code button, reset to hidden just above, reappears only when isShow_send_msg()
            // is true.
            rl_ecode.setVisibility(View.VISIBLE);
            split_ecode.setVisibility(View.VISIBLE);
            if ("1".equals(data.getShow_code())) {
                tv_ecode.setText(codereplace);
            }
            if ("1".equals(data.getShow_code()) && StringUtil.isblank(codereplace) && !"1".equals(data.getShow_qrcode())) {
                rl_ecode.setVisibility(View.GONE);
            }
            if (data.isShow_send_msg()) {
                btn_send_ecode.setVisibility(View.VISIBLE);

            }
            ImageView iv_er_code = (ImageView) findViewById(R.id.iv_er_code);
            FrameLayout fl_qr_border = (FrameLayout) findViewById(R.id.fl_qr_border);
            // The QR image is a 144dp square bitmap built from qr_content. It is shown with its
            // border frame only when the QR flag is "1" and content exists.
            int dip2px = DensityUtils.dip2px(this, 144);
            if (StringUtil.isnotblank(data.getQr_content()) && "1".equals(data.getShow_qrcode())) {
                Bitmap bitmap = QrUtil.createQRCodeBitmap(data.getQr_content(), dip2px, dip2px, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
                iv_er_code.setVisibility(View.VISIBLE);
                iv_er_code.setImageBitmap(bitmap);
                fl_qr_border.setVisibility(View.VISIBLE);
            } else {
                iv_er_code.setVisibility(View.GONE);
                fl_qr_border.setVisibility(View.GONE);
            }

        } else {
            rl_ecode.setVisibility(View.GONE);
            split_ecode.setVisibility(View.GONE);
        }


        // ChartItem wraps the detail and decides the app-only discount row. Its amount is parsed
        // as a float and reformatted with formatMoney. When the discount is off, the text is still
        // reset to "-￥0" before the row is hidden.
        ChartItem chartItem = new ChartItem(data);
        TextView textView_app_sub_money = (TextView) findViewById(R.id.textView_app_sub_money);
        float money = StringUtil.safeParseMoneyFloat(chartItem.getApp_sub_money());
        if (chartItem.isIs_app_sub_money()) {
            ll_app_sub_money.setVisibility(View.VISIBLE);
            textView_app_sub_money.setText(StringUtil.setStringColor("-￥" + StringUtil.formatMoney(money), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));

        } else {
            textView_app_sub_money.setText(StringUtil.setStringColor("-￥0", getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
            ll_app_sub_money.setVisibility(View.GONE);
        }


        // The ticket rule block is hidden and emptied on each bind. It is then passed with
        // ext_info to UIHelper.addAppendForm to be filled.
        LinearLayout ll_ticket_rule = (LinearLayout) findViewById(R.id.ll_ticket_rule);
        ll_ticket_rule.setVisibility(View.GONE);
        ll_ticket_rule.removeAllViews();
        UIHelper.addAppendForm(ll_ticket_rule, data.getExt_info(), inflater);


        // Each identity entry becomes a row that reads "cert name：holder name" with the number
        // beneath. The container is emptied first to handle reloads.
        if (data.getCert_info() == null || data.getCert_info().size() == 0) {
            ll_id.setVisibility(View.GONE);
        } else {
            ll_ids.removeAllViews();
            for (IdentityInfo info : data.getCert_info()) {
                View view = View.inflate(getThisActivity(), R.layout.cert_info, null);
                TextView type_name = (TextView) view.findViewById(R.id.tv_name);
                TextView number = (TextView) view.findViewById(R.id.tv_number);
                type_name.setText(info.getCert_name() + "：" + info.getName());
                number.setText(info.getCert_no());
                ll_ids.addView(view);
            }
        }

        // Address row: a postal address takes priority. Without one, the receiver email is shown
        // under the txt510 prefix. With neither, the row stays hidden.
        ll_address.setVisibility(View.GONE);
        if (StringUtil.isnotblank(data.getAddress())) {
            tv_address.setText(data.getAddress());
            ll_address.setVisibility(View.VISIBLE);
        } else if (StringUtil.isnotblank(data.getReceiver_email())) {

            tv_address.setText(data.getReceiver_email());
            tv_address_pre.setText(getString(R.string.txt510));
            ll_address.setVisibility(View.VISIBLE);
        }
        // Pay time and pay source appear only for statuses other than "0" and "6". A non-blank
        // platform_type other than "1" then hides the pay source again.
        if ("0".equals(data.getOrder_status()) || "6".equals(data.getOrder_status())) {
            ll_paytime.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.GONE);
        } else {
            ll_paytime.setVisibility(View.VISIBLE);
            ll_pay_type.setVisibility(View.VISIBLE);
            tv_pay_time.setText(data.getPay_time());
            tv_pay_type.setText(data.getPay_source());
        }
        if (!"1".equals(data.getPlatform_type()) && StringUtil.isnotblank(data.getPlatform_type())) {
            ll_pay_type.setVisibility(View.GONE);
        }
        // 显示快递信息
        if (data.needShowShippingInfo()) {
            // Shipping records each get one inflated row with time, company and tracking number.
            // The counter is 1-based, so the row where it equals the list size is the last one and
            // loses its divider. For example, with 3 records only the third row hides split_line.
            ll_shippinginfo.removeAllViews();
            int i = 0;
            for (ShippingInfo info : data.getShipping_info_new()) {
                i++;
                View ll = inflater.inflate(R.layout.item_myorderdetail_shipping_info, null);
                TextView textView_shippinginfo_time = (TextView) ll.findViewById(R.id.textView_shippinginfo_time);
                TextView textView_shippinginfo_company = (TextView) ll.findViewById(R.id.textView_shippinginfo_company);
                TextView textView_shippinginfo_sn = (TextView) ll.findViewById(R.id.textView_shippinginfo_sn);

                textView_shippinginfo_time.setText(info.getShipping_time());
                textView_shippinginfo_company.setText(info.getShipping_name());
                textView_shippinginfo_sn.setText(info.getShipping_code());

                if (i == data.getShipping_info_new().size()) {
                    ll.findViewById(R.id.split_line).setVisibility(View.GONE);
                }
                ll_shippinginfo.addView(ll);
            }
            ll_shippinginfo.setVisibility(View.VISIBLE);
            split_shippinginfo.setVisibility(View.VISIBLE);
        } else {
            ll_shippinginfo.setVisibility(View.GONE);
            split_shippinginfo.setVisibility(View.GONE);
        }


        // Both helpers read the orderdetail field, which after_reqDetail set before calling this
        // method.
        showParterButton();
        showShareButton();
        // Partner discount notes appear only for partner orders ("1") that have a non-blank
        // discount description.
        if ("1".equals(data.getOrigin_partner_order()) && StringUtil.isnotblank(data.getDiscount_des())) {
            ll_partner_discount_notes.setVisibility(View.VISIBLE);
            tv_partner_discount_notes.setText(data.getDiscount_des());
        } else {
            ll_partner_discount_notes.setVisibility(View.GONE);
        }
        //展示合伙人优惠价格
        if ("1".equals(data.getOrigin_partner_order()) && "1".equals(data.getMoney_type())) {
            //合伙人订单，并且数据类型是优惠前的
            float moneyf = StringUtil.safeParseFloat(data.getMoney().substring(1, data.getMoney().length()));
            // For partner orders whose money_type is "1", the title amount is rebuilt as money
            // plus partner_discount_price, with the first character of the money string dropped
            // before parsing. For example, a remainder of 90 and a discount of 10 give "100.0",
            // which is then passed through cleanMoney. The discount row then shows the discount as
            // a deduction.
            float partner_dis = StringUtil.safeParseFloat(data.getPartner_discount_price());
            String result = moneyf + partner_dis + "";

            //title的金额
            textView_order_money.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(result), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));

            ll_partner_discount.setVisibility(View.VISIBLE);

            tv_partner_discount.setText(StringUtil.setStringColor(getThisActivity(), "-¥ " + StringUtil.cleanMoney(data.getPartner_discount_price()), R.color.c_333333, 12, 0, 2));
        }

        // The tracking URL is stored in the button's tag; onClick reads it back and opens it in
        // the in-app Browser.
        if (StringUtil.isnotblank(data.getOrder_shpping_url())) {
            button_logistics.setVisibility(View.VISIBLE);
            button_logistics.setTag(data.getOrder_shpping_url());
            button_logistics.setOnClickListener(this);

        } else {
            button_logistics.setVisibility(View.GONE);
        }


        // Reservation codes are split on commas and joined with newlines, with no newline after
        // the last one. For example, "A,B,C" is shown as three lines: A, B and C.
        if (StringUtil.isnotblank(data.getReserve_code())) {
            rl_code.setVisibility(View.VISIBLE);
            String[] split = data.getReserve_code().split(",");
            String temp = "";
            for (int i = 0; i < split.length; i++) {
                if (i == split.length - 1) {
                    temp += split[i];
                } else {
                    temp = temp + split[i] + "\n";
                }
            }
            tv_code.setText(temp);
        }


        // The booking button needs both a show flag of "1" and a non-blank reservation code. It
        // opens HotelBookingActivity for this order with "0" as the last argument.
        if ("1".equals(data.getShow_reserve_btn()) && StringUtil.isnotblank(data.getReserve_code())) {
            btn_booking.setVisibility(View.VISIBLE);
            btn_booking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotelBookingActivity.start(getThisActivity(), ordersn, "0");
                }
            });
        } else {
            btn_booking.setVisibility(View.GONE);
        }
        // Delete is offered only for statuses "5" and "6". The order number goes into the tag, and
        // onClick asks for confirmation before calling delOrder.
        if ("5".equals(data.getOrder_status())
                || "6".equals(data.getOrder_status())) {
            button_order_delete.setVisibility(View.VISIBLE);
            button_order_delete.setTag(data.getOrder_sn());
            button_order_delete.setOnClickListener(MyOrderdetailActivity.this);
        } else {
            button_order_delete.setVisibility(View.GONE);
        }


        // The share red envelope button and the order ad block are set up by UIHelper and UIUtil
        // from reward_share and pay_crossband_recommand.
        UIHelper.initShareRedEnvelopeBtn(fl_share_red_envelope, getThisActivity(), data.getReward_share());

        UIUtil.initOrderADView(ll_ad_info, data.getPay_crossband_recommand(), getThisActivity());

        // The order-level QR button appears when order_qr_code is non-blank; onClick opens that
        // value in the simple browser.
        if (StringUtil.isnotblank(data.getOrder_qr_code())) {
            btn_show_qr_code.setVisibility(View.VISIBLE);
        } else {
            btn_show_qr_code.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the partner info button when both origin_partner_order and is_partner_order are "1".
     * It reads the orderdetail field, so it has to run after that field is set.
     */
    private void showParterButton() {
        if ("1".equals(orderdetail.getOrigin_partner_order()) && "1".equals(orderdetail.getIs_partner_order())) {
            button_parter.setVisibility(View.VISIBLE);
            button_parter.setText(MyOrderlistActivity.PARTER_INFO);
        }
    }

    /**
     * Shows the share button when is_share is "1", and shows the comment coupon note beneath it
     * when that note is non-blank.
     */
    private void showShareButton() {
        TextView tv_share_money = (TextView) findViewById(R.id.tv_share_money);
        if ("1".equals(orderdetail.getIs_share())) {
            button_share.setVisibility(View.VISIBLE);
            button_share.setText(MyOrderlistActivity.SHARE_BUTTON);
            if (StringUtil.isnotblank(orderdetail.getComment_coupon_note())) {
                tv_share_money.setVisibility(View.VISIBLE);
                tv_share_money.setText(orderdetail.getComment_coupon_note());
            } else {
                tv_share_money.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Wires the views once, from onCreate. Most clicks go to this activity's onClick, and the
     * goods list gets its adapter here.
     */
    void initListener() {
        button_go.setOnClickListener(this);
        button_cancel.setOnClickListener(this);
        btn_send_ecode.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
        list_order_goods.setFocusable(false);
        list_order_goods.setAdapter(list_order_goodsadapter);
        rl_customer_service.setOnClickListener(this);
        btn_customer_service.setText(getString(R.string.txt1348));
        ll_loading.setOnClickListener(this);
        button_parter.setOnClickListener(this);
        button_share.setOnClickListener(this);
        // Puts the order_sn text currently shown in textView_ordersn on the clipboard, then shows
        // a toast confirming the copy.
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(textView_ordersn.getText().toString());
                toast(getString(R.string.txt1232));
            }
        });

        btn_show_qr_code.setOnClickListener(this);

    }

    /**
     * Single click dispatcher keyed by view id. Header, footer and bound buttons register it
     * directly. Adapter rows register it for rl_title and tv_refund and pass their data through
     * the view tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                // Cancel logs an event with the order's aid, then opens CancelOrderActivity with
                // this order's number.
                UmEventHelper.umCountEvent("order_detail_cancle", UmEventHelper.ticketOrderDetailEventArgs(getAct(), orderdetail.getAid()), getAct());
                Intent intent_cancel = new Intent(getThisActivity(), CancelOrderActivity.class);
                intent_cancel.putExtra("order_sn", ordersn);
                startActivity(intent_cancel);
                break;
            case R.id.button_parter:
                HotelGroupBuyingResultActivity.start(getThisActivity(), ordersn, false, true);
                break;
            case R.id.button_share:
                GetOrderApplyListData.DataEntity shareData = new GetOrderApplyListData.DataEntity();
                String sharetype = "";
                String stid = "";
                // Share: users flagged by isShareBlack stop here. An existing share id (non-empty
                // and not "0") resumes that draft. Otherwise a new share starts from the order's
                // aid, style and type plus the first activity item's title and banner, with stid
                // taken from the first template_ext entry if there is one.
                if (UIHelper.isShareBlack(orderdetail.getUser_is_black(), orderdetail.getUser_black_tishi(), getThisActivity()))
                    return;
                if (!TextUtils.isEmpty(orderdetail.getSid()) && !"0".equals(orderdetail.getSid())) {
                    UIHelper.goToShareDraft(orderdetail.getSid(), getCurrentUID(), getThisActivity(), orderdetail.getComment_top_coupon_note());
                    return;
                } else {
                    shareData.setAid(orderdetail.getAid());
                    shareData.setTitle(orderdetail.getActivity().get(0).getTitle());
                    shareData.setBanner(orderdetail.getActivity().get(0).getBanner());
                    shareData.setStyle(orderdetail.getStyle());
                    shareData.setType(orderdetail.getType());
                    shareData.setTemplate_ext(orderdetail.getTemplate_ext());
                    shareData.setOa_id(orderdetail.getOa_id());
                    sharetype = shareData.getType();

                    if (shareData.getTemplate_ext() != null && shareData.getTemplate_ext().size() > 0) {
                        stid = shareData.getTemplate_ext().get(0).getStid();
                    }
                }

                CreateUserShareActivity.startCreateNew(getThisActivity(), false, sharetype, stid, shareData.getOa_id(), shareData.getAid(), shareData.getStyle(), shareData.getTitle(), orderdetail.getComment_top_coupon_note());
                break;
            case R.id.button_go:
                // button_go's current text selects the action that initviewWithdata set up.
                // Confirm first shows a dialog, and only that dialog's listener calls doNextJob;
                // any other text calls doNextJob at once.
                final Button button = (Button) v;
                final String buttontext = button.getText().toString();
                if (MyOrderlistActivity.GO_CONFIRM.equals(buttontext)) {

                    UIHelper.showCommonDialog(
                            getString(R.string.txt223),
                            getString(R.string.txt222),
                            getString(R.string.txt1234),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doNextJob(buttontext, (Button) v);
                                }
                            },
                            getThisActivity());
                } else {
                    doNextJob(buttontext, button);
                }


                break;

            case R.id.rl_customer_service:
                // Customer service opens the service list with this order number and the order's
                // customer_service data. Nothing opens before the detail has loaded.
                msg = "用户咨询订单号：" + ordersn;
                if (orderdetail != null) {
                    UmEventHelper.umCountEvent("order_detail_service", UmEventHelper.ticketOrderDetailEventArgs(getAct(), ""), getAct());
                    UIUtil.customerList(getThisActivity(), "2", null, ordersn, orderdetail.getCustomer_service(), null);
                }
                break;
            case R.id.ll_loading:
                // Tapping the loading overlay hides it.
                if (ll_loading != null) {
                    ll_loading.setVisibility(View.GONE);
                }
                break;
            case R.id.button_resendecode:
            // Both the resend id and btn_send_ecode trigger reSend_exchange_code.
            case R.id.btn_send_ecode:
                reSend_exchange_code();
                break;
            case R.id.imageView_headback:
                back();
                break;
            case R.id.button_logistics:
                // Reads the tracking URL stored in the tag during binding. A blank URL only shows
                // a toast.
                String url = (String) v.getTag();
                if (StringUtil.isblank(url)) {
                    toast(getString(R.string.txt1237));
                    return;
                }
                Browser.Builder shippingBuilder = new Browser.Builder(getThisActivity(), url);
                shippingBuilder.setTitle(getString(R.string.txt1238));
                shippingBuilder.showBar(true);
                shippingBuilder.builder().show();
                break;
            case R.id.tv_refund: {
                // Refund tap on a goods row; the Goods comes from the tag set in buildView. Return
                // status 2 opens the return screen with goods_id and order_type "normal".
                // Otherwise, a non-blank is_click_return_msg is shown in a dialog that offers
                // customer service. If there is no such message, a confirmation dialog leads to
                // the refund request screen, keyed by rec_id.
                final Goods goods = (Goods) v.getTag();
                if (2 == goods.getDisplay_return_status()) {
                    Intent returnIntent = new Intent(getThisActivity(), MyOrderReturnActivity.class);
                    returnIntent.putExtra("order_sn", ordersn);
                    returnIntent.putExtra("goods_id", goods.getGoods_id());
                    returnIntent.putExtra("order_type", "normal");
                    startActivity(returnIntent);
                } else {
                    if (StringUtil.isnotblank(goods.getIs_click_return_msg())) {
                        UIHelper.showCommonDialog(
                                "联系客服",
                                "确定",
                                goods.getIs_click_return_msg(),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UIUtil.customerList(getThisActivity(), "2", null, ordersn, orderdetail.getCustomer_service(), null);
                                    }
                                },
                                getThisActivity());
                    } else {
                        UIHelper.showCommonDialog(
                                "确定",
                                "我再想想",
                                "您购买的套餐目前价格优惠，后期可能涨价或售罄，确认要申请退款吗？",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent outersection_intent = new Intent(getThisActivity(), ActivityReqReturnMoneyNewActivity.class);
                                        outersection_intent.putExtra("order_sn", ordersn);
                                        outersection_intent.putExtra("rec_id", goods.getRec_id());
                                        startActivity(outersection_intent);
                                    }
                                },
                                getThisActivity());
                    }
                }
            }
            break;
            case R.id.button_order_delete:
                // The order number was set as the tag during binding. Deletion runs only from the
                // dialog's listener.
                final String orderSn = (String) v.getTag();
                UIHelper.showCommonDialog(
                        "删除",
                        "取消",
                        "删除后则不可恢复，操作请三思哦",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delOrder(orderSn);
                            }
                        },
                        getThisActivity());
                break;
            case R.id.btn_show_qr_code:
                UIHelper.goToBrowseSimple(getThisActivity(), "查看二维码", orderdetail.getOrder_qr_code());
                break;
            case R.id.rl_title:
                // Title row of a goods block. Its tag holds the UserOrderTicket, which is used to
                // open that activity's detail page.
                final UserOrderTicket data = (UserOrderTicket) v.getTag();
                if (null != data) {
                    UmEventHelper.umCountEvent("order_detail_act", UmEventHelper.ticketOrderDetailEventArgs(getAct(), ""), getAct());
                    UIHelper.goToActivityDetail(data.getAid(), data.getTicket_type(), getThisActivity(), "order_detail_act");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Hands the button to the base class's timerButton first, then posts the resend with the
     * loading bar off. The reply arrives as what 102.
     */
    public void reSend_exchange_code() {
        timerButton(btn_send_ecode);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uid", getCurrentUID());
        param.put("order_sn", ordersn);
        showLoadingBar = false;
        apiPost(FMBConstant.API_ORDER_SEND_EXCHANGE_CODE, param, mainHandler, 102);

    }

    /**
     * Override of ButtonTimerActivity's hook. It re-enables the given button and restores its
     * ecode background and orange text.
     */
    @Override
    protected void enablebutton(Button btn_send_ecode_inner) {
        btn_send_ecode_inner.setEnabled(true);
        btn_send_ecode_inner.setBackgroundResource(R.drawable.ecode_bac);
        btn_send_ecode_inner.setTextColor(getResources().getColor(R.color.text_orange));
    }

    /**
     * When the status is "success", a confirmation toast is shown. finaldo sets showLoadingBar
     * back to true.
     */
    public void after_reSend_exchange_code(Message msg) {


        new DoBusinessjob() {

            public void doBusinessjob(String s, JSONObject jObject) {
                if (jObject.containsKey("status") && "success".equals(jObject.getString("status"))) {
                    toast(getString(R.string.txt1239));
                }
            }

            @Override
            public void finaldo() {
                showLoadingBar = true;
            }
        }.dojob(msg, getThisActivity());


    }


    private String msg;


    /**
     * Holder kept in a row view's tag. It holds the row root and the UserOrderTicket currently
     * bound to it.
     */
    class List_order_goodsViewHolder {
        public UserOrderTicket data;
        public View view;

    }


    /**
     * Adapter over the order's activity items. Each item renders one block: a title row plus one
     * inflated sub-row per Goods.
     */
    class List_order_goodsAdapter extends BaseAdapter {
        public List<UserOrderTicket> adapterlist = new ArrayList<UserOrderTicket>();

        @Override
        public int getCount() {
            return adapterlist.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position is used as the id; rows have no stable ids.
            return position;
        }

        /**
         * Reuses convertView's holder when one is given and inflates a new row otherwise.
         * buildView then rebuilds the row content, so a recycled row never keeps goods rows from
         * its previous item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            List_order_goodsViewHolder viewHolder;

            if (convertView == null) {
                View view = inflater.inflate(R.layout.item_my_orderdetail_list_combine, null);
                viewHolder = new List_order_goodsViewHolder();
                viewHolder.view = view;
                view.setTag(viewHolder);
            } else {
                viewHolder = (List_order_goodsViewHolder) convertView.getTag();
            }
            viewHolder.data = adapterlist.get(position);
            buildView(viewHolder, position);
            return viewHolder.view;
        }

        /**
         * Fills one ticket block. The order of steps matters: the counter i is read for the top
         * margin (0 for the first row, 16dp above later rows) and for the last-divider check, both
         * before it is incremented.
         */
        private void buildView(List_order_goodsViewHolder viewHolder, int position) {
            UserOrderTicket ticket = viewHolder.data;
            View view = viewHolder.view;

            TextView title = (TextView) view.findViewById(R.id.textView_ordertitle);
            LinearLayout ll_tickinfo = (LinearLayout) view.findViewById(R.id.ll_tickinfo);
            RelativeLayout rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
            rl_title.setOnClickListener(MyOrderdetailActivity.this);
            rl_title.setTag(ticket);
            title.setText(ticket.getTitle());

            // Clears rows left from an earlier bind of this recycled view before adding this
            // ticket's goods.
            ll_tickinfo.removeAllViews();
            List<Goods> goods_list = ticket.getGoods();
            int i = 0;
            for (Goods goods : goods_list) {
                View tick_info = inflater.inflate(R.layout.item_orderdetail_item_ticket, null);
                RelativeLayout rl_pro1 = (RelativeLayout) tick_info.findViewById(R.id.rl_pro1);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    params.setMargins(0, DensityUtils.dip2px(getThisActivity(), 16), 0, 0);
                } else {
                    params.setMargins(0, 0, 0, 0);

                }
                rl_pro1.setLayoutParams(params);
                // pro1 and pro2 are "label：value" strings split on the full-width colon. A string
                // without that colon makes index 1 throw; the catch below absorbs the exception so
                // the loop carries on with the divider, snapshot and QR steps.
                try {
                    ((TextView) tick_info.findViewById(R.id.textview_tickname)).setText(goods.getPro1().split("：")[0]);

                    ((TextView) tick_info.findViewById(R.id.tv_pro1_value)).setText(goods.getPro1().split("：")[1]);
                    View ll_info2 = tick_info.findViewById(R.id.ll_info2);
                    //格瓦拉的票，是没有场次的
                    if ("gewala_seat".equals(orderdetail.getThird_part())) {
                        // Orders with the third_part value checked above skip the second info line
                        // entirely.
                        ll_info2.setVisibility(View.GONE);
                    } else {
                        ((TextView) tick_info.findViewById(R.id.textview_date)).setText(goods.getPro2().split("：")[0]);
                        TextView tv_pro2_value = (TextView) tick_info.findViewById(R.id.tv_pro2_value);
                        String pro2_value = goods.getPro2().split("：")[1];
                        // A value ending in " 00:00" has that suffix removed. For example, "D
                        // 00:00" becomes "D".
                        if (pro2_value.endsWith(" 00:00")) {
                            pro2_value = pro2_value.replace(" 00:00", "").trim();
                        }

                        // A third info line appears only for ticket type "8" with a non-blank
                        // pro3, showing the part after the colon.
                        if (StringUtil.isnotblank(goods.getPro3()) && "8".equals(ticket.getTicket_type())) {
                            tick_info.findViewById(R.id.ll_info3).setVisibility(View.VISIBLE);
                            ((TextView) tick_info.findViewById(R.id.tv_pro3_value)).setText(goods.getPro3().split("：")[1]);
                        }
                        tv_pro2_value.setText(pro2_value);
                    }
                    String goods_price = goods.getGoods_price();
                    //如果是合作商的订单，并且是优惠前的价格，则加上优惠
                    if ("1".equals(orderdetail.getOrigin_partner_order())
                            && "1".equals(orderdetail.getMoney_type())) {
                        // Spreads the partner discount over the goods count. For example, price
                        // 45, discount 10 and total_num 2 give 45 + 5 = 50 per unit, which is
                        // shown through cleanMoney followed by "×2".
                        float goods_sell = StringUtil.safeParseFloat(goods.getGoods_price());
                        float partner_discount_price = StringUtil.safeParseFloat(orderdetail.getPartner_discount_price()) / StringUtil.safeParseInt(goods.getTotal_num());
                        goods_price = StringUtil.cleanMoney(goods_sell + partner_discount_price + "");
                    }
                    ((TextView) tick_info.findViewById(R.id.textview_orderprice)).setText("￥" + StringUtil.cleanMoney(goods_price) + "×" + goods.getTotal_num());

                    TextView tv_refund = (TextView) tick_info.findViewById(R.id.tv_refund);
                    // Return status 0 makes the refund label INVISIBLE, so it keeps its space.
                    // Statuses 1 and 2 pick different texts, and the tag tells onClick which Goods
                    // was tapped.
                    if (goods.getDisplay_return_status() == 0) {
                        tv_refund.setVisibility(View.INVISIBLE);
                    } else {
                        tv_refund.setVisibility(View.VISIBLE);
                        tv_refund.setOnClickListener(MyOrderdetailActivity.this);
                        tv_refund.setTag(goods);
                        if (goods.getDisplay_return_status() == 1) {
                            tv_refund.setText(getString(R.string.txt1240));
                        }
                        if (goods.getDisplay_return_status() == 2) {
                            tv_refund.setText(getString(R.string.txt1241));
                        }
                    }


                    // Reservable tickets show allowed and used counts. Booking is hidden when
                    // reserve_num is 0 or less. is_reserve 1 opens the code picker, and any other
                    // value greys the button without adding a listener.
                    if ("1".equals(goods.getIs_reserve_ticket())) {
                        final RelativeLayout rl_book_info_item = (RelativeLayout) tick_info.findViewById(R.id.rl_book_info);
                        rl_book_info_item.setVisibility(View.VISIBLE);
                        TextView tv_count = (TextView) tick_info.findViewById(R.id.tv_count);
                        final TextView tv_use_count = (TextView) tick_info.findViewById(R.id.tv_use_count);
                        tv_count.setText("可预约：" + goods.getReserve_num() + "次");

                        tv_use_count.setText(goods.getUsed_reserve_num() + "次");
                        Button btn_book = (Button) tick_info.findViewById(R.id.btn_book);
                        if (goods.getUsed_reserve_num() > 0) {
                            final TextView tv_use_count_hint = (TextView) tick_info.findViewById(R.id.tv_use_count_hint);
                            tv_use_count.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                        if (goods.getReserve_num() <= 0) {
                            btn_book.setVisibility(View.GONE);
                        } else if (1 == goods.getIs_reserve()) {
                            btn_book.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The picker returns the selected codes. An empty selection
                                    // does nothing; otherwise the first code is used. If
                                    // isNeedCert says the code needs identity, the ID chooser
                                    // receives the children info and the child and adult counts;
                                    // otherwise the store picker opens directly.
                                    ArrayList<String> codes = UIUtil.parseReservationCode(goods.getCodes());
                                    UIUtil.showReservationCode(getThisActivity(), codes, new ReservationSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<String> param) {
                                            if (param.size() == 0) {
                                                return;
                                            }
                                            String code = param.get(0);
                                            ReserveData.ReserveListBean.CodesBean codeBeanByCode = UIUtil.getCodeBeanByCode(goods.getCodes(), code);
                                            if (UIUtil.isNeedCert(goods.getIs_cert(), codeBeanByCode)) {
                                                AppointmentChooseIDActivity.start(getThisActivity(), ordersn, goods.getGoods_id(), orderdetail.getChildren_info(), goods.getChild_num(), goods.getAdult_num(), goods.getIs_cert(), code);
                                            } else {
                                                AppointmentStoreActivity.start(getThisActivity(), ordersn, goods.getGoods_id(), null, null, code);
                                            }
                                        }
                                    });

                                }
                            });
                        } else {
                            btn_book.setBackgroundResource(R.drawable.button_cancel_radio);
                            btn_book.setTextColor(getResources().getColor(R.color.c_999999));
                        }
                        // The view button for uploaded passports appears when is_cert is above 0
                        // and the passport list is non-empty.
                        if (goods.getIs_cert() > 0 && (goods.getReserve_passport() != null && goods.getReserve_passport().size() > 0)) {
                            Button btn_view = (Button) tick_info.findViewById(R.id.btn_view);
                            btn_view.setVisibility(View.VISIBLE);
                            btn_view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ChildImageViewActivity.start(getThisActivity(), goods.getReserve_passport());
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getThisActivity(), "异常" + e.getMessage(), Toast.LENGTH_LONG);
                }

                // The last goods row loses its divider. i is still the 0-based index here, so with
                // 2 goods the row where i == 1 hides split.
                if (i == ticket.getGoods().size() - 1) {
                    tick_info.findViewById(R.id.split).setVisibility(View.GONE);
                }
                i++;
                ll_tickinfo.addView(tick_info);
                View snapshot = tick_info.findViewById(R.id.snapshot);
                TextView tv_show_er_code = (TextView) tick_info.findViewById(R.id.tv_show_er_code);
                // The snapshot link opens snapshot_url with "&phonetype=android" appended, so the
                // URL is expected to carry a query string already.
                if (goods.isSnapshot_status()) {
                    snapshot.setVisibility(View.VISIBLE);
                    snapshot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Browser.Builder(getThisActivity(), goods.getSnapshot_url() + "&phonetype=android").setTitle(getString(R.string.txt1242)).showBar(true).showRefresh(true).builder().show();
                        }
                    });
                } else {
                    snapshot.setVisibility(View.GONE);
                }
                // The per-goods QR link appears only when the goods has a non-blank qr_code.
                if (StringUtil.isnotblank(goods.getQr_code())) {
                    tv_show_er_code.setVisibility(View.VISIBLE);
                    tv_show_er_code.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.goToBrowseSimple(getThisActivity(), "查看二维码", goods.getQr_code());
                        }
                    });
                } else {
                    tv_show_er_code.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Handles the confirm reply (what 103). Success reloads the detail so the new status and
     * buttons show. finaldo makes button_go clickable again and turns the loading bar back on.
     */
    private void after_confimOrder(Message msg) {


        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String s, JSONObject jObject) {
                if (jObject.containsKey("status") && "success".equals(jObject.getString("status"))) {
                    //刷新一下订单详情
                    reqDetail();
                }
            }

            @Override
            public void finaldo() {
                button_go.setClickable(true);
                showLoadingBar = true;
            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * Maps button_go's text to an action. Confirm posts confimOrder. Re-buy opens the activity
     * detail with the aid and ticket_type saved during binding. Pay opens CreateOrderStep3Activity
     * for this order, and forwards isNeedToADetail as true whenever this screen's extras contain
     * that key, whatever its value.
     */
    private void doNextJob(String buttontext, Button button) {
        if (MyOrderlistActivity.GO_CONFIRM.equals(buttontext)) {
            confimOrder(ordersn);
        } else if (MyOrderlistActivity.GO_RE_BUY.equals(buttontext)) {
            UIHelper.goToActivityDetail(aid, ticket_type,
                    getThisActivity(), "app.order");
        } else if (MyOrderlistActivity.GO_PAYNOW.equals(buttontext)) {
            UmEventHelper.umCountEvent("order_detail_pay", UmEventHelper.ticketOrderDetailEventArgs(getAct(), ""), getAct());
            if (null != orderdetail) {
                Intent intent = new Intent(getThisActivity(), CreateOrderStep3Activity.class);
                intent.putExtra("ordersn", ordersn);
                intent.putExtra("isFromOrderDetail", true);
                Bundle extras = getIntent().getExtras();
                if (null != extras && extras.containsKey("isNeedToADetail"))
                    intent.putExtra("isNeedToADetail", true);
                startActivity(intent);
            }
        }
    }

    /**
     * button_go is made unclickable right after posting, so it cannot send a second confirm before
     * the 103 reply. after_confimOrder's finaldo restores it.
     */
    private void confimOrder(String ordersn) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uid", getCurrentUID());
        param.put("order_sn", ordersn);
        showLoadingBar = false;
        apiPost(FMBConstant.API_ORDER_CONFIRM, param, mainHandler, 103);
        button_go.setClickable(false);
    }


    /**
     * Deletes by sending the order number as order_id; the reply arrives as what 208.
     */
    private void delOrder(String ordersn) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uid", getCurrentUID());
        param.put("order_id", ordersn);
        apiPost(FMBConstant.API_ORDER_DEL, param, mainHandler, 208);
    }

    /**
     * Closes the screen when the delete reply reports "success"; otherwise the screen stays open.
     */
    private void after_del_order(Message msg) {

        new DoBusinessjob() {

            public void doBusinessjob(String s, JSONObject jObject) {
                if (jObject.containsKey("status") && "success".equals(jObject.getString("status"))) {
                    finish();
                }
            }

            @Override
            public void finaldo() {
                showLoadingBar = true;
            }
        }.dojob(msg, getThisActivity());

    }


    /**
     * Back navigation depends on the caller's extras, which must be non-null. "from" payResult
     * opens the order list with type 2, and payResultSpit opens it with type 1; both finish this
     * screen. isNeedToADetail true opens the product detail for aid (HotelDetailTemplate2Activity
     * for goods type "8") with CLEAR_TOP and SINGLE_TOP. Otherwise the default back behaviour
     * runs.
     */
    private void back() {
        Bundle bd = getIntent().getExtras();
        if (bd.containsKey("from") && "payResult".equals(bd.getString("from"))) {
            Intent intentPayShpCart = new Intent(getThisActivity(), MyOrderlistActivity.class);
            intentPayShpCart.putExtra("type", 2);
            intentPayShpCart.putExtra("from", "buyCart");//来自购物车
            startActivity(intentPayShpCart);
            finish();
        } else if (bd.containsKey("from") && "payResultSpit".equals(bd.getString("from"))) {
            Intent intentPayShpCart = new Intent(getThisActivity(), MyOrderlistActivity.class);
            intentPayShpCart.putExtra("type", 1);
            intentPayShpCart.putExtra("from", "buyCart");//来自购物车
            startActivity(intentPayShpCart);
            finish();
        } else if (bd.containsKey("isNeedToADetail") && bd.getBoolean("isNeedToADetail")) {
            // 返回时跳回到详情页
            Intent intent = new Intent(this, GroupbuyDetailActivity.class);
            if (null != orderdetail && "8".equals(orderdetail.getGoods_type())) {
                intent = new Intent(this, HotelDetailTemplate2Activity.class);
            }
            intent.putExtra("aid", aid);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The hardware back key is consumed and routed to back(), so it follows the same rules as the
     * header arrow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Override that exposes the showLoadingBar flag, which is toggled around resend and confirm,
     * to the base class.
     */
    @Override
    protected boolean showLoadingBar() {
        return showLoadingBar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
