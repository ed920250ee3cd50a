/*
 * Shows one order's details, fetched from the server each time the screen comes to the front.
 * onResume posts order_sn with request code 101, mainHandler sends the reply to after_reqDetail,
 * and that parses it into VaritripOrderDetail and fills the views through initInfo and then
 * initStatus. initInfo reads the order status strings to decide which action buttons appear and
 * which label button_go gets; a click on button_go hands that label to doNextJob, which picks pay,
 * re-buy or confirm receipt. Deleting, resending the code and confirming each post a request
 * through the same handler (codes 103, 102 and 104); a successful confirm reloads the detail and a
 * successful delete closes the screen.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.CancelOrderActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.ButtonTimerActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;
import com.bradatra.fumubang.domain.VaritripOrderDetail;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for clicks on most of its own views and dispatches them by view id in onClick. Every
 * field marked BindView stays null until ButterKnife.bind runs in onCreate.
 */
public class VaritripOrderDetailActivity extends ButtonTimerActivity implements View.OnClickListener {

    @BindView(R.id.btn_customer_service)
    Button btn_customer_service;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.imageView_headback)
    ImageView imageView_headback;

    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.sc_myorderdetail)
    ScrollView scMyorderdetail;
    @BindView(R.id.textView_ordersn)
    TextView textView_ordersn;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.textView_order_status)
    TextView textViewOrderStatus;

    @BindView(R.id.textView_sum_money)
    TextView textViewSumMoney;
    @BindView(R.id.textView_app_sub_money)
    TextView textViewAppSubMoney;

    @BindView(R.id.button_logistics)
    Button buttonLogistics;
    @BindView(R.id.button_refund)
    Button buttonRefund;
    @BindView(R.id.button_cancel)
    Button button_cancel;
    @BindView(R.id.button_share)
    Button button_share;
    @BindView(R.id.button_parter)
    Button button_parter;
    @BindView(R.id.button_go)
    Button button_go;
    @BindView(R.id.button_order_delete)
    Button button_order_delete;
    @BindView(R.id.tv_refund)
    TextView tvRefund;


    @BindView(R.id.textView_ordermoneytext)
    TextView textView_ordermoneytext;
    @BindView(R.id.textView_order_money)
    TextView textViewOrderMoney;

    @BindView(R.id.textView_order_note)
    TextView textViewOrderNote;

    @BindView(R.id.btn_booking)
    Button btnBooking;
    @BindView(R.id.ll_paytime_tip)
    LinearLayout llPaytimeTip;
    @BindView(R.id.tv_tip_right)
    TextView tvTipRight;
    @BindView(R.id.ll_pay_type)
    LinearLayout ll_pay_type;
    @BindView(R.id.ll_paytime)
    LinearLayout ll_paytime;

    @BindView(R.id.split_ecode)
    View splitEcode;
    @BindView(R.id.loading)
    CircularProgressBar loading;
    @BindView(R.id.tv_loadding_text)
    TextView tvLoaddingText;
    @BindView(R.id.ll_send_codes)
    LinearLayout ll_send_codes;
    @BindView(R.id.textView_send_codes)
    TextView textView_send_codes;
    @BindView(R.id.tv_tourist_name)
    TextView tvTouristName;
    @BindView(R.id.tv_used_date)
    TextView tvUsedDate;
    @BindView(R.id.ll_order_step)
    LinearLayout llOrderStep;
    /**
     * Set in onCreate before any request is posted. initStatus and initInfo use it to build the
     * step bar and the repeated rows.
     */
    LayoutInflater inflater;
    @BindView(R.id.ll_id)
    LinearLayout llId;
    @BindView(R.id.ll_ids)
    LinearLayout llIds;
    @BindView(R.id.ll_b)
    LinearLayout llB;
    @BindView(R.id.btn_send_codes)
    Button btn_send_codes;
    @BindView(R.id.ll_ticket_rule)
    LinearLayout llTicketRule;
    @BindView(R.id.top_split)
    View topSplit;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;

    /**
     * Holds the customer-service chooser most recently built by popChangeHeadImage. Its cancel
     * button and list item dismiss whichever instance this field holds when they are clicked.
     */
    private Dialog dialog;

    @BindView(R.id.rl_to_product_detail)
    RelativeLayout rl_to_product_detail;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.ll_order_status)
    LinearLayout llOrderStatus;
    @BindView(R.id.ll_package)
    LinearLayout ll_package;
    @BindView(R.id.tv_package_name)
    TextView tvPackageName;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_order_date)
    TextView tv_order_date;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_should_pay__money)
    TextView tv_should_pay__money;
    @BindView(R.id.tv_should_pay__money_tip)
    TextView tv_should_pay__money_tip;

    @BindView(R.id.ll_contact_info)
    LinearLayout ll_contact_info;
    @BindView(R.id.ll_contact_info_total)
    LinearLayout ll_contact_info_total;
    @BindView(R.id.ll_guest_info_total)
    LinearLayout ll_guest_info_total;
    @BindView(R.id.ll_guest_info)
    LinearLayout ll_guest_info;
    @BindView(R.id.ll_mainmask)
    LinearLayout llMainmask;

    /**
     * Set from order_sn each time the customer-service button is tapped, then passed to
     * popChangeHeadImage.
     */
    private String msg;
    @BindView(R.id.ll_contact_num)
    LinearLayout llContactNum;
    /**
     * Null until the first detail reply is parsed; initStatus, back and the product-detail click
     * check it before reading it.
     */
    private VaritripOrderDetail orderDetail;
    /**
     * Returned to the base class by showLoadingBar(). It stays true except while an exchange-code
     * resend is in flight.
     */
    private boolean showLoadingBar = true;
    /**
     * Taken from the launching intent, and sent as the order key in the detail, resend, cancel and
     * confirm requests. It stays null if the extra is missing.
     */
    String order_sn;

    @BindView(R.id.ll_order_price)
    LinearLayout ll_order_price;
    @BindView(R.id.ll_yi_fu)
    LinearLayout ll_yi_fu;
    @BindView(R.id.tv_yifu_money)
    TextView tv_yifu_money;
    @BindView(R.id.ll_app_sub_money)
    LinearLayout llAppSubMoney;

    /**
     * Order matters here: views must be bound before the title is set, and order_sn must be read
     * before onResume posts the first detail request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varitrip_order_detail);
        ButterKnife.bind(this);
        textViewHeadbartitle.setText(getString(R.string.txt1206));
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        getValue();
        initListener();


    }

    /**
     * Leaves order_sn unchanged (null on a fresh activity) when there are no extras or no order_sn
     * key.
     */
    public void getValue() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("order_sn")) {
                order_sn = extras.getString("order_sn");
            }

        }
    }

    /**
     * Reloads on every resume, so changes made in screens this one opens, such as cancel, pay or
     * refund, show when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reqDetail();

    }

    /**
     * The delete button and the refund label are not wired here; initInfo gives them listeners
     * only when the order status shows them.
     */
    void initListener() {
        button_go.setOnClickListener(this);
        button_parter.setOnClickListener(this);
        button_share.setOnClickListener(this);
        button_cancel.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
        btn_customer_service.setOnClickListener(this);
        // The label is the resource text followed directly by the phone constant, with no
        // separator added.
        btn_customer_service.setText(getString(R.string.txt1348) + RootApp.CUSTOMER_PHONE);
        ll_loading.setOnClickListener(this);
        rl_to_product_detail.setOnClickListener(this);
        textView_send_codes.setOnClickListener(this);
        btn_send_codes.setOnClickListener(this);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever order number initInfo last placed in textView_ordersn, so before
                // the first reply it copies the layout's default text.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(
                        textView_ordersn.getText().toString());
                toast(getString(R.string.txt1232));

            }
        });

    }

    /**
     * The reply comes back to mainHandler with what = 101 and is parsed by after_reqDetail.
     */
    private void reqDetail() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getCurrentUID());
        params.put("order_sn", order_sn);
        apiPost(FMBConstant.API_VARITRIP_ORDER_INFO, params, mainHandler, 101);
    }

    /**
     * Request codes: 101 is the order detail, 102 is the exchange code resend, 103 is the order
     * delete and 104 is the receipt confirm. Each apiPost call must pass the code that matches its
     * handler branch here.
     */
    Handler mainHandler = new Handler() {
        // Any other code falls through to default and is ignored.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 101: {
                    after_reqDetail(msg);
                    break;
                }

                case 102: {
                    after_reSend_exchange_code(msg);
                    break;

                }

                case 103: {
                    after_del_order(msg);
                    break;
                }

                case 104: {
                    after_confirm_order(msg);
                    break;
                }



                default:
                    break;
            }
        }
    };

    /**
     * Stores the parsed detail in the field before drawing, because initStatus, back and the click
     * handlers all read the field, not a parameter.
     */
    public void after_reqDetail(android.os.Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String content, JSONObject jsonobj) {
                orderDetail = JSON.parseObject(content, VaritripOrderDetail.class);
                initInfo(orderDetail);
                initStatus();

            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * Fills the status tip line and the progress step bar. A blank tip hides the tip row. The step
     * bar is drawn only for 2 to 4 status entries, choosing the layout whose step count matches.
     */
    private void initStatus() {
        if (orderDetail == null) {
            return;
        }
        String order_status_tishi = orderDetail.getData().getOrder_status_tishi();
        if (!StringUtil.isblank(order_status_tishi)) {
            tvOrderStatus.setText(order_status_tishi);
        } else {
            llOrderStatus.setVisibility(View.GONE);
        }
        ArrayList<VaritripOrderDetail.DataBean.OrderChangeStatusBean>
                list = orderDetail.getData().getOrder_change_status();
        // With a null list or a size outside 2..4 it returns before removeAllViews, so any step
        // bar from an earlier load stays on screen.
        if (list == null || list.size() < 2 || list.size() > 4) {
            return;
        }
        LinearLayout linearLayout = null;

        switch (list.size()) {
            case 2: {
                linearLayout = (LinearLayout) inflater.inflate(R.layout.order_step_2, null);
                break;
            }
            case 3: {

                linearLayout = (LinearLayout) inflater.inflate(R.layout.order_step_3, null);
                break;
            }
            case 4: {

                linearLayout = (LinearLayout) inflater.inflate(R.layout.order_step_4, null);

            }
        }

        // Only reachable if the size matched no case; the range check above already limits the
        // size to 2, 3 or 4.
        if (linearLayout == null) {
            return;
        }
        // Cleared first so reloads, after a resume or a confirm, replace the step bar and do not
        // stack a second one.
        llOrderStep.removeAllViews();
        // step views are looked up by name: step1..stepN and tv_step1..tv_stepN
        for (int i = 0; i < list.size(); i++) {
            VaritripOrderDetail.DataBean.OrderChangeStatusBean statusBean = list.get(i);
            // For i = 0 the names are step1 and tv_step1. A list of 3 uses ids up to step3 and
            // tv_step3, so each step layout must define ids up to its own count or findViewById
            // returns null.
            String stepName = "step" + (i + 1);
            String stepTextName = "tv_step" + (i + 1);
            int stepId = getResources().getIdentifier(stepName, "id", getPackageName());
            TextView textView = (TextView) linearLayout.findViewById(getResources().getIdentifier(stepTextName, "id", getPackageName()));
            ImageButton imageButton = (ImageButton) linearLayout.findViewById(stepId);
            textView.setText(statusBean.getWords());
            // Only the exact string "on" gets the completed style; any other value, null included,
            // gets the pending grey style.
            if ("on".equals(statusBean.getStatus())) {
                imageButton.setBackgroundResource(R.drawable.step_ok);
                textView.setTextColor(getResources().getColor(R.color.c_ff6600));
            } else {
                imageButton.setBackgroundResource(R.drawable.step_no);
                textView.setTextColor(getResources().getColor(R.color.c_999999));
            }
        }
        llOrderStep.addView(linearLayout);
    }

    /**
     * Writes the parsed order into the views. For most text fields a blank value leaves whatever
     * text was there before. Sections with optional data are switched between VISIBLE and GONE
     * instead. The second half sets the buttons and money labels from order_status.
     */
    private void initInfo(VaritripOrderDetail orderDetail) {
        //订单编号
        String order_sn = orderDetail.getData().getOrder_sn();
        if (!StringUtil.isblank(order_sn)) {
            textView_ordersn.setText(order_sn);
        }

        // The same sum goes to both the summary and the should-pay view; the status 7 branch below
        // overwrites the should-pay view with realpay_money.
        String sum_money = orderDetail.getData().getSum_money();
        if (!StringUtil.isblank(sum_money)) {
            textViewSumMoney.setText("￥" + sum_money);
        }

        if (!StringUtil.isblank(sum_money)) {
            tv_should_pay__money.setText("￥" + sum_money);

        }
        //游客名
        String order_name = orderDetail.getData().getOrder_name();
        if (!StringUtil.isblank(order_name)) {
            tvTouristName.setText(order_name);
        }
        //使用日期
        String play_time = orderDetail.getData().getPlay_time();
        if (!StringUtil.isblank(play_time)) {
            tvUsedDate.setText(play_time);
        }
        // Unlike the fields above, a blank ticket_time hides the whole row, so a reload with an
        // empty value removes time text shown earlier.
        String ticket_time = orderDetail.getData().getTicket_time();
        if (StringUtil.isnotblank(ticket_time)) {
            ll_time.setVisibility(View.VISIBLE);
            tv_time.setText(ticket_time);
        }else {
            ll_time.setVisibility(View.GONE);
        }
        //套餐名
        String package_name = orderDetail.getData().getPackage_name();
        if (!StringUtil.isblank(package_name)) {
            ll_package.setVisibility(View.VISIBLE);
            tvPackageName.setText(package_name);
        } else {
            ll_package.setVisibility(View.GONE);
        }
        //备注
        String postscript = orderDetail.getData().getPostscript();
        // A blank note falls back to a fixed resource string, so this view always shows something
        // after a load.
        if (!StringUtil.isblank(postscript)) {
            textViewOrderNote.setText(postscript);
        }else {
            textViewOrderNote.setText(getString(R.string.txt1321));
        }
        //订单价格
        String total_money = orderDetail.getData().getTotal_money();
        if (!StringUtil.isblank(total_money)) {
            textViewOrderMoney.setText("￥" + total_money);
        }
        //订单日期
        String create_time = orderDetail.getData().getCreate_time();
        if (!StringUtil.isblank(create_time)) {
            tv_order_date.setText(create_time);
        }
        //是否显示电子码，0表示不展示
        String is_send_codes = orderDetail.getData().getIs_send_codes();
        // Only the exact string "0" keeps the code section hidden; a null or missing value shows
        // it. This method only ever sets the section to VISIBLE.
        if (!"0".equals(is_send_codes)) {
            ll_send_codes.setVisibility(View.VISIBLE);
        }

//        游客联系人数
        List<VaritripOrderDetail.DataBean.PricetypeListBean> priceTypeList =
                orderDetail.getData().getPricetype_list();
        // The price type list must not be null, since size() is called on it directly. Each row
        // reads as price, "x", count: a price of 120 with number 2 shows "￥120x2".
        llContactNum.removeAllViews();
        for (int i = 0; i < priceTypeList.size(); i++) {
            View view = inflater.inflate(R.layout.varitrip_orderdetail_userinfo, null);
            TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
            TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
            tvKey.setText(priceTypeList.get(i).getPricetype_name());
            tvValue.setText("￥" + priceTypeList.get(i).getGoods_price() + "x" + priceTypeList.get(i).getNumber());
            llContactNum.addView(view);
        }



//        游客信息
        ll_guest_info.removeAllViews();
        // Each guest entry is itself a list of key/value pairs. The first pair fills the guest
        // label and name, and an optional second pair fills the passport label and value.
        if (orderDetail.getData().getContact_list() != null
                && orderDetail.getData().getContact_list().getGuest_info() != null
                && orderDetail.getData().getContact_list().getGuest_info().size() > 0
                && orderDetail.getData().getContact_list().getGuest_info() != null) {
            ll_guest_info_total.setVisibility(View.VISIBLE);
            for (int i = 0; i < orderDetail.getData().getContact_list().getGuest_info().size(); i++) {
                // Raw cast, because the inner elements are typed only as List. The first element
                // must exist, since guestInfo.get(0) is read without a size check.
                List<VaritripOrderDetail.DataBean.ContactListBean.GuestInfoBean> guestInfo = (List) orderDetail.getData().getContact_list().getGuest_info().get(i);
                View view = inflater.inflate(R.layout.varitrip_guest_info, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvGuest = (TextView) view.findViewById(R.id.tv_guest);
                TextView tvPassport = (TextView) view.findViewById(R.id.tv_passport);
                TextView tvPassportValue = (TextView) view.findViewById(R.id.tv_passport_value);
                tvGuest.setText(guestInfo.get(0).getKey());
                tvName.setText(guestInfo.get(0).getValue());
                // An entry with just one pair hides both passport views in its own inflated row;
                // other rows are unaffected.
                if (guestInfo.size() > 1) {
                    tvPassport.setText(guestInfo.get(1).getKey());
                    tvPassportValue.setText(guestInfo.get(1).getValue());
                } else {
                    tvPassport.setVisibility(View.GONE);
                    tvPassportValue.setVisibility(View.GONE);
                }
                ll_guest_info.addView(view);
            }
        } else {
            ll_guest_info_total.setVisibility(View.GONE);
        }

//        联系人信息
        List<VaritripOrderDetail.DataBean.ContactListBean.ContactInfoBean> infoBeans =
                orderDetail.getData().getContact_list() != null
                        ? orderDetail.getData().getContact_list().getContact_info() : null;
        ll_contact_info.removeAllViews();
        if (infoBeans != null && infoBeans.size() > 0) {
            ll_contact_info_total.setVisibility(View.VISIBLE);
            for (int i = 0; i < infoBeans.size(); i++) {
                View view = inflater.inflate(R.layout.varitrip_orderdetail_userinfo, null);
                TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
                TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                tvKey.setText(infoBeans.get(i).getKey());
                tvValue.setText(infoBeans.get(i).getValue());
                ll_contact_info.addView(view);
            }
        } else {
            ll_contact_info_total.setVisibility(View.GONE);
        }


//      按订单状态设置按钮和金额文字

        button_go.setVisibility(View.GONE);
        button_cancel.setVisibility(View.GONE);
        button_parter.setVisibility(View.GONE);
        ll_yi_fu.setVisibility(View.GONE);
//       status 不等于 0 或者 6  实付
        if (!"0".equals(orderDetail.getData().getOrder_status())
                && !"6".equals(orderDetail.getData().getOrder_status())) {
            textView_ordermoneytext.setText(getString(R.string.txt1228));
            tv_should_pay__money_tip.setText(getString(R.string.txt1228));
        }
        // Delete is offered only for status 5 or 6. The order number goes into the view tag
        // because onClick reads it back from the tag, not from the field.
        if ("5".equals(orderDetail.getData().getOrder_status())
                || "6".equals(orderDetail.getData().getOrder_status())) {
            button_order_delete.setVisibility(View.VISIBLE);
            button_order_delete.setTag(orderDetail.getData().getOrder_sn());
            button_order_delete.setOnClickListener(this);
        } else {
            button_order_delete.setVisibility(View.GONE);
        }


        // Status 7 shows the pay button, puts realpay_money in the should-pay view and shows the
        // already-paid row with relpad_total_money. Both amounts go through StringUtil.cleanMoney
        // before the currency sign is added.
        if ("7".equals(orderDetail.getData().getOrder_status())) {
//            应付
            textView_ordermoneytext.setText(getString(R.string.txt1220));
            tv_should_pay__money_tip.setText(getString(R.string.txt1220));
            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_PAYNOW);
            tv_should_pay__money.setText(StringUtil.setStringColor(
                    "￥" + StringUtil.cleanMoney(orderDetail.getData().getRealpay_money()),
                    getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
            ll_yi_fu.setVisibility(View.VISIBLE);
            tv_yifu_money.setText(StringUtil.setStringColor(
                    "￥" + StringUtil.cleanMoney(orderDetail.getData().getRelpad_total_money()),
                    getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));


        } else if ("0".equals(orderDetail.getData().getOrder_status())) {
//         应付
            textView_ordermoneytext.setText(getString(R.string.txt1220));

            // Status 0 offers both pay and cancel; the cancel button opens CancelOrderActivity
            // with this order number.
            button_go.setVisibility(View.VISIBLE);
            button_cancel.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_PAYNOW);
        } else if ("6".equals(orderDetail.getData().getOrder_status())) {
//            重新购买
            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_RE_BUY);
            textView_ordermoneytext.setText(getString(R.string.txt1230));
            tv_should_pay__money_tip.setText(getString(R.string.txt1230));
        } else if ("2".equals(orderDetail.getData().getOrder_status())
                && "2".equals(orderDetail.getData().getShape_type())) {

            // Confirm receipt appears only when order_status and shape_type are both "2"; status 2
            // with any other shape_type shows no button_go.
            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_CONFIRM);
        }
        // This must stay after the status chain: it hides the pay button the status 7 branch just
        // showed whenever isOrder_status_pay is false.
        if ("7".equals(orderDetail.getData().getOrder_status())) {
            if (!orderDetail.getData().isOrder_status_pay()) {
                button_go.setVisibility(View.GONE);
            }
        }


//        支付时间和付款方式
        if (!"0".equals(orderDetail.getData().getOrder_status())
                && !"6".equals(orderDetail.getData().getOrder_status())) {
            ll_paytime.setVisibility(View.VISIBLE);
            ll_pay_type.setVisibility(View.VISIBLE);
            tv_pay_time.setText(orderDetail.getData().getPay_time());
            tv_pay_type.setText(orderDetail.getData().getPay_source());

        } else {
            ll_paytime.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.GONE);
        }

//        申请退款
        if (2 == orderDetail.getData().getDisplay_return_status()) {
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getThisActivity(), MyOrderReturnActivity.class);
                    // Qualified with the activity because the local order_sn declared at the top
                    // of initInfo shadows the field inside this method.
                    intent.putExtra("order_sn", VaritripOrderDetailActivity.this.order_sn);
                    intent.putExtra("goods_id", "" + orderDetail.getData().getProduct_id());
                    intent.putExtra("order_type", "normal");
                    startActivity(intent);
                }
            });
        } else {
            tvRefund.setVisibility(View.GONE);
        }

    }

    /**
     * The cases for ll_loading, rl_to_product_detail and button_order_delete work only because
     * those views have this activity as their listener, set in initListener and initInfo.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_customer_service:
                // The message is built from the intent's order_sn, so it is set even before the
                // detail reply arrives.
                msg = "用户咨询订单号：" + order_sn;
                popChangeHeadImage(isUserLogin(), msg);
                break;
            case R.id.btn_send_codes: {
                reSend_exchange_code();
                break;
            }
            case R.id.button_cancel: {
                Intent intent = new Intent(getThisActivity(), CancelOrderActivity.class);
                intent.putExtra("order_sn", order_sn);
                startActivity(intent);
                break;
            }
            // Tapping the loading overlay hides it.
            case R.id.ll_loading: {
                if (ll_loading != null) {
                    ll_loading.setVisibility(View.GONE);
                }
                break;
            }

            case R.id.button_go: {
                Button button = (Button) v;
                // The action is chosen by the button's current label, not by order status, so the
                // labels set in initInfo must be exactly the MyOrderlistActivity constants:
                // GO_RE_BUY, GO_PAYNOW and GO_CONFIRM, which doNextJob handles.
                doNextJob(button.getText().toString(), button);
                break;
            }
            case R.id.button_order_delete: {
                // The tag was set to the parsed order number in initInfo when the delete button
                // was shown.
                final String orderSn = (String) v.getTag();
                // The delete request is posted only when the user picks the confirming button of
                // this dialog.
                UIHelper.showCommonDialog("删除", "取消", "删除后则不可恢复，操作请三思哦", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delOrder(orderSn);
                    }
                }, getThisActivity());

                break;
            }

            case R.id.imageView_headback:
                back();
                break;

            case R.id.rl_to_product_detail:
                // Ignored until the first detail reply has been parsed.
                if (orderDetail != null) {
                    VaritripProductDetailsActivity.start(getThisActivity(), "" + orderDetail.getData().getProduct_id());
                }
                break;

            default:
                break;
        }
    }

    /**
     * The server expects the order number under the key order_id here, unlike the order_sn key
     * used by the other requests. The reply comes back with code 103.
     */
    private void delOrder(String orderSn) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getCurrentUID());
        params.put("order_id", orderSn);
        apiPost(FMBConstant.API_ORDER_DEL, params, mainHandler, 103);
    }

    private void after_del_order(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String content, JSONObject jsonobj) {
                // Closes the screen only on a "success" status; on any other reply the order stays
                // on screen unchanged.
                if (jsonobj.containsKey("status") && "success".equals(jsonobj.getString("status"))) {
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
     * Handles the code 104 reply to the confirm-receipt request posted by doNextJob.
     */
    private void after_confirm_order(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String content, JSONObject jsonobj) {
                // Reloads the order so the status and buttons show the confirmed receipt.
                if (jsonobj.containsKey("status") && "success".equals(jsonobj.getString("status"))) {
                    toast(getString(R.string.txt2198));
                    reqDetail();
                }
            }
        }.dojob(msg, getThisActivity());
    }

    //  重刷电子码
    public void reSend_exchange_code() {
        // Starts the base class's button timer on btn_send_codes before the request is posted.
        timerButton4(btn_send_codes, null);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getCurrentUID());
        params.put("order_sn", order_sn);
        // Cleared before apiPost and set back to true in the reply's finaldo.
        showLoadingBar = false;
        apiPost(FMBConstant.API_VARITRIP_EXCHANGE_CODE, params, mainHandler, 102);

    }

    public void after_reSend_exchange_code(android.os.Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String content, JSONObject jsonobj) {
                // A success status gives a toast; any other status shows nothing from this
                // callback.
                if (jsonobj.containsKey("status") && "success".equals(jsonobj.getString("status"))) {
                    toast("已发送成功！");
                }

            }

            @Override
            public void finaldo() {
                showLoadingBar = true;
            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * text is the label on button_go. Any label other than the three handled here does nothing.
     */
    private void doNextJob(String text, Button button) {
        if (MyOrderlistActivity.GO_RE_BUY.equals(text)) {
            VaritripProductDetailsActivity.start(getThisActivity(), "" + orderDetail.getData().getProduct_id());

        } else if (MyOrderlistActivity.GO_PAYNOW.equals(text)) {
            // Pay needs the loaded detail; without it the tap does nothing.
            if (orderDetail == null) {
                return;

            }
            Intent intent = new Intent(getThisActivity(), VaritripPaymentOrderActivity.class);
            intent.putExtra("order_sn", order_sn);
            intent.putExtra("isFromOrderDetail", true);
            // The isNeedToADetail flag is forwarded as true whenever the key is present in this
            // screen's own extras, whatever its stored value.
            Bundle bundle = getIntent().getExtras();

            if (bundle != null && bundle.containsKey("isNeedToADetail")) {
                intent.putExtra("isNeedToADetail", true);
            }
            startActivity(intent);

        } else if (MyOrderlistActivity.GO_CONFIRM.equals(text)) {
            // 确认收货
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", getCurrentUID());
            params.put("order_sn", order_sn);
            apiPost(FMBConstant.API_ORDER_CONFIRM, params, mainHandler, 104);
        }

    }

    /**
     * Chooses where back leads from the launching extras, which it expects to be present. A "from"
     * of payResult opens the order list with type 2, payResultSpit opens it with type 1, and a
     * true isNeedToADetail with a loaded detail returns to the product page. Anything else is a
     * normal back. A screen opened through start() has only order_sn, so it takes the normal back.
     */
    private void back() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("from") && "payResult".equals(bundle.getString("from"))) {
            Intent intentS = new Intent(getThisActivity(), MyOrderlistActivity.class);
            intentS.putExtra("type", 2);
            intentS.putExtra("from", "buyCart");
            startActivity(intentS);
        } else if (bundle.containsKey("from") && "payResultSpit".equals(bundle.getString("from"))) {
            Intent intentS = new Intent(getThisActivity(), MyOrderlistActivity.class);
            intentS.putExtra("type", 1);
            intentS.putExtra("from", "buyCart");
            startActivity(intentS);
        } else if (bundle.containsKey("isNeedToADetail") && bundle.getBoolean("isNeedToADetail")
                && orderDetail != null) {
            Intent i = new Intent(VaritripOrderDetailActivity.this, VaritripProductDetailsActivity.class);
            i.putExtra("product_id", orderDetail.getData().getProduct_id());
            // CLEAR_TOP with SINGLE_TOP brings back an existing product detail instance from the
            // back stack, if there is one, in place of stacking a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() and is consumed so the default back does not run as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected boolean showLoadingBar() {
        return showLoadingBar;
    }

    /**
     * The fallback contact dialog, used when the app's customer-service switch is off: it shows
     * the phone constant, and its confirm button logs an event and dials that number.
     */
    private void showCallDialog() {
        final String finalPhone = RootApp.CUSTOMER_PHONE;
        final AlertDialog dlg = new AlertDialog.Builder(getThisActivity()).create();
        dlg.show();
        // The content view is set after show because an AlertDialog installs its own layout when
        // it is first shown, which would replace content set earlier.
        Window window = dlg.getWindow();
        View viewModelool = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        TextView tv_tishi = (TextView) viewModelool.findViewById(R.id.tv_msg);
        tv_tishi.setGravity(Gravity.CENTER);

        tv_tishi.setText(finalPhone);
        Button btn_submit_msg = (Button) viewModelool.findViewById(R.id.btn_confirm);
        btn_submit_msg.setText(getString(R.string.txt1224));
        viewModelool.findViewById(R.id.textView_title).setVisibility(View.GONE);

        window.setContentView(viewModelool);
        final View btn_no_submit = viewModelool.findViewById(R.id.btn_cancel);
        final View btn_submit = viewModelool.findViewById(R.id.btn_confirm);
        btn_no_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmEventHelper.umCountEventNoPar("v2_product_detail_tel_connect", getThisActivity());
                UIHelper.call(getThisActivity(), finalPhone);
                if (dlg != null) {
                    dlg.dismiss();
                }

            }
        });

    }

    /**
     * When the app switch is off it shows only the call dialog and returns. Otherwise it builds a
     * list dialog with one item, and tapping that item logs an event, dials the customer phone and
     * dismisses.
     */
    public void popChangeHeadImage(boolean isLogin, String msg) {
        if (!getApp().isCsSwitchOrderDeatil()) {
            showCallDialog();
            return;
        }

        View view = View.inflate(getThisActivity(), R.layout.dialog_list_choose, null);
        TextView textView_title = (TextView) view.findViewById(R.id.textview_title);
        ListView letv_dlg_grouponbuy_choosessource = (ListView) view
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
        textView_title.setText(getString(R.string.txt1226));
        String[] items;
        items = new String[]{getString(R.string.txt17)};

        letv_dlg_grouponbuy_choosessource
                .setAdapter(new ArrayAdapter(getThisActivity(), R.layout.item_dialog_choose, items));
        letv_dlg_grouponbuy_choosessource
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        UmEventHelper.umCountEventNoPar("v2_product_detail_tel_connect", getThisActivity());
                        String phone = RootApp.CUSTOMER_PHONE;
                        UIHelper.call(getThisActivity(), phone);
                        // The dialog field is assigned below before the dialog can be shown, so it
                        // is set by the time an item is clicked.
                        dialog.dismiss();
                    }
                });
        // A new Dialog replaces the field on every call; the listeners above read the field when
        // clicked, so they act on this instance.
        dialog = new Dialog(getThisActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // Width and background are set after show so they apply to the window the dialog actually
        // uses.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);

        dialog.getWindow().setContentView(view);

    }

    /**
     * Launches this screen with only the order number. Without the "from" or isNeedToADetail
     * extras, back() on that screen takes the plain back path.
     */
    public static void start(Context context, String order_sn) {
        Intent intent = new Intent(context, VaritripOrderDetailActivity.class);
        intent.putExtra("order_sn", order_sn);
        context.startActivity(intent);
    }


}
