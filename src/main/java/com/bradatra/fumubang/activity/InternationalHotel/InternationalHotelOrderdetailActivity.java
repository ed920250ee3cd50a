/*
 * Shows the details of one international hotel order and the actions the user can take on it.
 * onCreate reads the order number from the launching intent and binds the views and click
 * listeners. Each onResume posts a detail request. mainHandler sends the reply to after_reqDetail,
 * which parses it into hotelorderinfo and then fills the price block, the hotel and guest block,
 * and the status step bar, in that order. The order status code decides which action button is
 * shown. A click on that button is routed by the button's text, so the label set during rendering
 * picks the action. The showLoadingBar flag is cleared while a code resend or an order confirm is
 * in flight.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.CancelOrderActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.ButtonTimerActivity;
import com.bradatra.fumubang.activity.hotel.HotelGroupBuyingResultActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;
import com.bradatra.fumubang.activity.hotel.domain.PackgeInfo;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.domain.GetOrderApplyListData;
import com.bradatra.fumubang.domain.InternationalHotelOrderInfo;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends ButtonTimerActivity, which supplies timerButton3, used on the resend-code button.
 * Implements OnClickListener so that one switch on the view id handles most of the taps on this
 * screen.
 */
public class InternationalHotelOrderdetailActivity extends ButtonTimerActivity
        implements OnClickListener{

    /**
     * aid
     */
    private String aid;

    /**
     * 标题栏
     */
    View headbar;

    LayoutInflater inflater;

    /**
     * 标题栏标题
     */
    TextView textView_headbartitle;

    /**
     * 标题栏返回按钮
     */
    ImageView imageView_headback;

    /**
     * 票号
     */
    TextView textview_ecode;

    /**
     * 去支付
     */
    Button button_go;

    /**
     * 去跟团
     */
    Button button_parter;

    /**
     * 取消订单
     */
    Button button_cancel;

    /**
     * 滚动视图
     */
    ScrollView sc_myorderdetail;

    /**
     * 订单状态
     */
    TextView textView_order_status;

    /**
     * 订单总额
     */
    TextView textView_order_money;

    /**
     * 订单优惠券
     */
    TextView textView_order_coupon;

    /**
     * 应付金额标题
     */
    TextView textView_ordermoneytext;

    /**
     * 实付金额
     */
    TextView textView_sum_money;

    /**
     * 优惠券编号
     */
    TextView textView_couponsn;

    /**
     * 配送费用
     */
    TextView textView_shippingfee;

    /**
     * 订单号
     */
    TextView textView_ordersn;

    /**
     * 收货人
     */
    TextView textView_order_username;

    /**
     * 购票类型
     */
    private String ticket_type;

    /**
     * 客服按钮
     */
    private Button btn_customer_service;

    /**
     * msg holds the customer-service text built on each service tap. ordersn starts as the
     * "ordersn" intent extra. After each detail reply it is replaced by the server's order_sn, and
     * every later request and intent uses that value.
     */
    private String msg, ordersn;

    /**
     * 加载动画外部的view
     */
    LinearLayout ll_loading;
    TextView tv_should_pay__money;
    TextView tv_yifu_money;
    Button button_refund;

    private Button button_share;
    LinearLayout ll_yi_fu;
    LinearLayout ll_paytime;
    LinearLayout ll_pay_type;
    LinearLayout ll_order_step;
    LinearLayout ll_coupon;
    private LinearLayout ll_order_price;
    TextView tv_should_pay__money_tip;
    RelativeLayout rl_title;
    /**
     * Stays null until the first detail reply has been parsed. Because of this, the share, hotel
     * detail and back paths check it before they use it.
     */
    private InternationalHotelOrderInfo hotelorderinfo;
    TextView tv_pay_type;
    TextView tv_pay_time;
    TextView pay_time;
    TextView tv_order_status;
    private TextView snapshot;
    TextView tv_partner_discount_notes;
    private TextView tv_order_date;
    TextView tv_copy;
    TextView tv_remark;
    /**
     * Routes API replies by their what code: 101 for the order detail, 102 for the resend-code
     * reply, 103 for the confirm-order reply. Each request passes this handler and its own code to
     * apiPost. Messages with any other code are ignored.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(android.os.Message msg1) {
            switch (msg1.what) {
                case 101:
                    after_reqDetail(msg1);
                    break;
                case 102:
                    after_reSend_exchange_code(msg1);
                    break;
                case 103:
                    after_confimOrder(msg1);
                    break;
            }
        };
    };
    /**
     * Cleared just before the resend-code and confirm requests are posted. The finaldo of each
     * matching reply sets it back to true. showLoadingBar() returns it.
     */
    private boolean showLoadingBar = true;
    /**
     * Each dialog field holds the most recently built dialog of its kind. The list click handlers
     * dismiss whatever that field points to when the click happens.
     */
    private Dialog dialog;
    private Dialog call_dialog;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.international_hotel_order_detail);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The launching intent must carry extras. getExtras() is dereferenced here, and again in
        // back(), with no null check. The "ordersn" value is cast to String.
        this.ordersn = (String) getIntent().getExtras().get("ordersn");
        // initview must run before initListener, because initListener sets listeners on the fields
        // that initview assigns.
        initview();
        initListener();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the order each time the screen comes
        // back to the foreground. For example, the status and buttons refresh after returning from
        // the payment or cancel screens.
        reqDetail();
    }

    /**
     * Sends the current uid and ordersn as "order_id". The reply returns under code 101.
     */
    private void reqDetail() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uid", getCurrentUID());
        param.put("order_id", ordersn);
        apiPost(FMBConstant.API_ORDER_GET_ORDER_HOTEL_INFO, param, mainHandler,
                101);
    }

    /**
     * The body is parsed into hotelorderinfo before any view is filled. initStatus runs last, and
     * through initTimeCut it overwrites the tv_order_status text that initHotelviewWithdata set to
     * the status name. So the status tip text is the one that stays on screen.
     */
    public void after_reqDetail(Message msg) {
        new DoBusinessjob() {
            public void doBusinessjob(String body, JSONObject jsonObj) {
                hotelorderinfo = JSON.parseObject(body, InternationalHotelOrderInfo.class);
                initHotelviewWithdata(hotelorderinfo);
                initHotelInfo(hotelorderinfo);
               initStatus();
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * 初始化订单状态
     */
    private void initStatus() {
        // A guard for calls made before any reply has been parsed.
        if(hotelorderinfo==null){
            return;
        }
        initTimeCut();//主体文字初始化
        ArrayList<InternationalHotelOrderInfo.OrderChangeStatu> order_status = hotelorderinfo.getOrder_change_status();
        // Only step lists of 2 to 4 entries can be shown, because order_step_2 to order_step_4 are
        // the only layouts. Any other count returns before the bar is cleared, so the bar added
        // earlier stays on screen.
        if(null == order_status || order_status.size()< 2 || order_status.size()>4){
            return;
        }

        View inflate = null;
        switch (order_status.size()) {
            case 2:
                inflate = (LinearLayout) inflater.inflate(R.layout.order_step_2, null);
                break;
            case 3:
                inflate = (LinearLayout) inflater.inflate(R.layout.order_step_3, null);
                break;
            case 4:
                inflate = (LinearLayout) inflater.inflate(R.layout.order_step_4, null);
                break;
            default:
                break;
        }
        if(inflate == null){
            return;
        }
        // Cleared on every render because initStatus runs again after each reload. Without this,
        // each onResume or confirm would add another bar.
        ll_order_step.removeAllViews();
        // For orders whose origin_partner_order is "1", the step bar, status text, status
        // container and top divider are all hidden. The bar is still built and added below, but it
        // cannot be seen.
        if ("1".equals(hotelorderinfo.getOrigin_partner_order())) {
            ll_order_step.setVisibility(View.GONE);
            tv_order_status.setVisibility(View.GONE);
            findViewById(R.id.ll_order_status).setVisibility(View.GONE);
            findViewById(R.id.top_split).setVisibility(View.GONE);
        }
        // Each status is matched to views by a name built at runtime. For example, with 3
        // statuses, i = 0 to 2 looks up step1/tv_step1 through step3/tv_step3 in order_step_3. The
        // layout must declare ids with exactly these names.
        for(int i=0;i<order_status.size();i++){
            InternationalHotelOrderInfo.OrderChangeStatu orderChangeStatu = order_status.get(i);
            String imageId = "step"+(i+1);
            String tvId = "tv_step"+(i+1);
            int tv = this.getResources().getIdentifier(imageId, "id", getPackageName());
            TextView tv_child_index = (TextView) inflate.findViewById(
                    this.getResources().getIdentifier(tvId, "id",
                            getPackageName()));
            ImageButton iv_child_index = (ImageButton) inflate.findViewById(tv);
            tv_child_index.setText(orderChangeStatu.getWords());
            // A status of "on" gets the done icon and orange text. Any other value, including
            // null, gets the pending icon and grey text.
            if ("on".equals(orderChangeStatu.getStatus())) {
                iv_child_index.setBackgroundResource(R.drawable.step_ok);
                tv_child_index.setTextColor(getResources().getColor(R.color.c_ff6600));
            } else {
                iv_child_index.setBackgroundResource(R.drawable.step_no);
                tv_child_index.setTextColor(getResources().getColor(R.color.c_999999));
            }
        }
        // The filled layout is added only after every step has been styled.
        ll_order_step.addView(inflate);
    }

    /**
     * 初始化订单状态提示文字
     */
    private void initTimeCut() {
        if(hotelorderinfo==null){
            return;
        }
        // The tip text is set even when it is blank. A blank tip hides the container.
        tv_order_status.setText(hotelorderinfo.getOrder_status_tishi());
        if(StringUtil.isblank(hotelorderinfo.getOrder_status_tishi())){
            findViewById(R.id.ll_order_status).setVisibility(View.GONE);
        }else if(!"1".equals(hotelorderinfo.getOrigin_partner_order())){
            findViewById(R.id.ll_order_status).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only binds the views and sets the fixed header title. Nothing here depends on order data.
     */
    void initview() {
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar
                .findViewById(R.id.textView_headbartitle);

        imageView_headback = (ImageView) headbar
                .findViewById(R.id.imageView_headback);

        // The header title comes from a string resource, so it appears before any data arrives.
        textView_headbartitle.setText(getString(R.string.txt1206));

        textview_ecode = (TextView) findViewById(R.id.textview_ecode);

        button_go = (Button) findViewById(R.id.button_go);

        button_parter = (Button) findViewById(R.id.button_parter);

        button_cancel = (Button) findViewById(R.id.button_cancel);

        sc_myorderdetail = (ScrollView) findViewById(R.id.sc_myorderdetail);

        textView_order_status = (TextView) findViewById(R.id.textView_order_status);

        textView_order_money = (TextView) findViewById(R.id.textView_order_money);

        textView_order_coupon = (TextView) findViewById(R.id.textView_order_coupon);

        textView_ordermoneytext = (TextView) findViewById(R.id.textView_ordermoneytext);

        textView_sum_money = (TextView) findViewById(R.id.textView_sum_money);

        textView_couponsn = (TextView) findViewById(R.id.textView_couponsn);

        textView_shippingfee = (TextView) findViewById(R.id.textView_shippingfee);

        textView_ordersn = (TextView) findViewById(R.id.textView_ordersn);

        textView_order_username = (TextView) findViewById(R.id.textView_order_username);

        btn_customer_service = (Button) findViewById(R.id.btn_customer_service);

        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);

        tv_should_pay__money = (TextView) findViewById(R.id.tv_should_pay__money);
        tv_yifu_money = (TextView) findViewById(R.id.tv_yifu_money);

        button_refund = (Button) findViewById(R.id.button_refund);
        button_share = (Button) findViewById(R.id.button_share);
        ll_yi_fu = (LinearLayout) findViewById(R.id.ll_yi_fu);
        ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);
        ll_pay_type = (LinearLayout) findViewById(R.id.ll_pay_type);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        tv_should_pay__money_tip = (TextView) findViewById(R.id.tv_should_pay__money_tip);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        ll_order_step = (LinearLayout) findViewById(R.id.ll_order_step);
        pay_time = (TextView) findViewById(R.id.pay_time);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        snapshot= (TextView) findViewById(R.id.snapshot);
        tv_partner_discount_notes = (TextView) findViewById(R.id.tv_partner_discount_notes);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        ll_order_price = (LinearLayout) findViewById(R.id.ll_order_price);
        tv_order_date = (TextView) findViewById(R.id.tv_order_date);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
    }

    /**
     * Returns without touching the hotel views when goods_details is null or empty, so earlier
     * values stay. Only the first goods entry is shown, even when the order has several.
     */
    @SuppressLint("NewApi")
    private void initHotelInfo(final InternationalHotelOrderInfo hotelOrderInfo) {

        if (hotelOrderInfo.getGoods_details() == null || hotelOrderInfo.getGoods_details().size() <= 0)
            return;
        // Tapping the title row opens the hotel detail screen with this hotel id and empty date
        // strings.
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternationalHotelDeatilActivity.start(getThisActivity(),hotelOrderInfo.getHotel_id(),"","");
            }
        });
        //只取第一个
        final InternationalHotelOrderInfo.GoodsDetailsBean goodsDetailsBean = hotelOrderInfo.getGoods_details().get(0);
        TextView tv_hotel_name = (TextView) findViewById(R.id.textView_ordertitle);
        TextView tv_eng_name = (TextView) findViewById(R.id.tv_eng_name);
        TextView tv_room_name = (TextView) findViewById(R.id.tv_room_name);
        TextView tv_bed_type = (TextView) findViewById(R.id.tv_bed_type);
        TextView tv_breakfast = (TextView) findViewById(R.id.tv_breakfast);
        TextView tv_check_in_check_out = (TextView) findViewById(R.id.tv_check_in_check_out);
        final TextView tv_refund = (TextView) findViewById(R.id.tv_refund);
        final TextView tv_guest = (TextView) findViewById(R.id.tv_guest);
        TextView tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        final LinearLayout ll_guests = (LinearLayout) findViewById(R.id.ll_guests);

        tv_hotel_name.setText(hotelOrderInfo.getHotel_name());
        tv_eng_name.setText(hotelOrderInfo.getHotel_name_en());
        // The plan name and room count are joined by four spaces. For example, plan "Deluxe" with
        // goods_number 2 gives "Deluxe    2间".
        tv_room_name.setText(goodsDetailsBean.getRate_plan_name() + "    " + goodsDetailsBean.getGoods_number() + "间");
        tv_bed_type.setText(goodsDetailsBean.getBed_type_name());
        tv_breakfast.setText(goodsDetailsBean.getBreakfast_type_name());
        // Check-in and check-out dates go on one line, joined by four spaces.
        tv_check_in_check_out.setText("入住" + goodsDetailsBean.getPlay_time() + "    " + "退房" + goodsDetailsBean.getLeave_time());
        //判断有无退款
        if ("2".equals(goodsDetailsBean.getDisplay_return_status())) {
            tv_refund.setVisibility(View.VISIBLE);
            tv_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getThisActivity(), MyOrderReturnActivity.class);
                    mIntent.putExtra("order_sn", ordersn);
                    mIntent.putExtra("goods_id",goodsDetailsBean.getGoods_id());
                    mIntent.putExtra("uid", getCurrentUID());
                    startActivity(mIntent);
                }
            });
        } else {
            tv_refund.setVisibility(View.GONE);
        }
        //入住人
        String guest = goodsDetailsBean.getGuest_details().getAdult_num() + "成人  " + goodsDetailsBean.getGuest_details().getChild_num() + "儿童 ";
        if (goodsDetailsBean.getGuest_details().getChild_age_list() != null && goodsDetailsBean.getGuest_details().getChild_age_list().size() > 0) {
            String childsAge = "(";
            for (int i = 0; i < goodsDetailsBean.getGuest_details().getChild_age_list().size(); i++) {
                String childAge = goodsDetailsBean.getGuest_details().getChild_age_list().get(i);
                childsAge += childAge + "岁 ";
            }
            childsAge += ")";
            guest += childsAge;
        }
        tv_guest.setText(guest);
        // Cleared before the rows are added so that a reload does not duplicate the guest rows.
        ll_guests.removeAllViews();
        for (int i = 0; i < hotelOrderInfo.getGuest_list().size(); i++) {
            InternationalHotelOrderInfo.GuestListBean guestListBean = hotelOrderInfo.getGuest_list().get(i);
            View guestView = View.inflate(getThisActivity(), R.layout.item_guest_info, null);
            TextView tv_guest_i = (TextView) guestView.findViewById(R.id.tv_guest);
            TextView tv_guest_name = (TextView) guestView.findViewById(R.id.tv_guest_name);
            // Guest rows are numbered from 1 and show the last name before the first name,
            // separated by a space.
            tv_guest_i.setText("入住人" + (i + 1));
            tv_guest_name.setText(guestListBean.getLast_name() + " " + guestListBean.getFirst_name());
            ll_guests.addView(guestView);
        }
        tv_contact_name.setText(hotelOrderInfo.getReceiver());
        tv_phone.setText(hotelOrderInfo.getMobile());
        tv_order_date.setText(hotelOrderInfo.getCreate_time());
    }

    /**
     * Fills the money, order number, payment and button views from the order status code. Every
     * button is hidden first and then shown again by the status branches. This way a reload after
     * a status change does not leave a stale button visible.
     */
    protected void initHotelviewWithdata(InternationalHotelOrderInfo hotelorderinfo2) {
        aid = hotelorderinfo2.getAid();
        ticket_type = hotelorderinfo2.getTicket_type();
        tv_order_status.setText(hotelorderinfo2.getOrder_status_name());

        // From here on, ordersn follows the server's value rather than the intent extra.
        ordersn = hotelorderinfo2.getOrder_sn();

        textView_order_status.setText(hotelorderinfo2.getOrder_status_name());

        // Amounts pass through StringUtil.cleanMoney and get a "￥" prefix. The styled text comes
        // from setStringColor with a colour and a 12dp size converted to pixels.
        textView_order_money.setText(StringUtil.setStringColor(
                "￥" + StringUtil.cleanMoney(hotelorderinfo2.getTotal_money()),
                getResources().getColor(R.color.c_333333),
                DensityUtils.dip2px(getThisActivity(), 12), 0, 1));

        textView_sum_money
                .setText(StringUtil
                        .setStringColor(
                                "￥"
                                        + StringUtil.cleanMoney(hotelorderinfo2
                                        .getSum_money()),
                                getResources().getColor(R.color.c_ff6600),
                                DensityUtils.dip2px(getThisActivity(), 12), 0, 1));

        // The already-paid row is hidden by default. Only status "7" shows it again.
        ll_yi_fu.setVisibility(View.GONE);

        // The amount due defaults to sum_money. Status "7" replaces it with realpay_money.
        tv_should_pay__money
                .setText(StringUtil.setStringColor("￥"
                                + StringUtil.cleanMoney(hotelorderinfo2
                                .getSum_money()), getResources().getColor(
                        R.color.c_333333), DensityUtils.dip2px(getThisActivity(),
                        12), 0, 1));

        textView_ordersn.setText(hotelorderinfo2.getOrder_sn());

        aid = hotelorderinfo2.getAid();

        button_go.setVisibility(View.GONE);
        button_cancel.setVisibility(View.GONE);
        button_parter.setVisibility(View.GONE);

        // Any status other than "0" or "6" first gets the txt1228 labels. Status "7" overwrites
        // them right after.
        if (!"0".equals(hotelorderinfo2.getOrder_status())
                && !"6".equals(hotelorderinfo2.getOrder_status())) {
            textView_ordermoneytext.setText(getString(R.string.txt1228));
            tv_should_pay__money_tip.setText(getString(R.string.txt1228));
        }

        // Status "7" shows pay-now and the paid row. Status "0" shows pay-now plus cancel. Status
        // "6" shows re-buy. Status "2" shows confirm, but only when shape_type is also "2". Any
        // other status leaves all the buttons hidden.
        if ("7".equals(hotelorderinfo2.getOrder_status())) {
            textView_ordermoneytext.setText(getString(R.string.txt1220));
            tv_should_pay__money_tip.setText(getString(R.string.txt1220));

            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_PAYNOW);

            tv_should_pay__money
                    .setText(StringUtil.setStringColor("￥"
                                    + StringUtil.cleanMoney(hotelorderinfo2
                                    .getRealpay_money()),
                            getResources().getColor(R.color.c_333333),
                            DensityUtils.dip2px(getThisActivity(), 12), 0, 1));

            ll_yi_fu.setVisibility(View.VISIBLE);

            tv_yifu_money.setText(StringUtil.setStringColor("￥"
                            + StringUtil.cleanMoney(hotelorderinfo2
                            .getRelpad_total_money()),
                    getResources().getColor(R.color.c_333333),
                    DensityUtils.dip2px(getThisActivity(), 12), 0, 1));

        } else if ("0".equals(hotelorderinfo2.getOrder_status())) {
            textView_ordermoneytext.setText(getString(R.string.txt1220));
            // 显示去支付
            button_go.setVisibility(View.VISIBLE);
            button_cancel.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_PAYNOW);
        } else if ("6".equals(hotelorderinfo2.getOrder_status())) {
            // 显示重新购买
            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_RE_BUY);
            textView_ordermoneytext.setText(getString(R.string.txt1230));
            tv_should_pay__money_tip.setText(getString(R.string.txt1230));
        } else if ("2".equals(hotelorderinfo2.getOrder_status()) && "2".equals(hotelorderinfo2.getShape_type())) {
            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_CONFIRM);
        }

        // Runs after the branch above. Even for status "7", the pay button is hidden again when
        // isOrder_status_pay() is false.
        if ("7".equals(hotelorderinfo2.getOrder_status())
                && !hotelorderinfo2.isOrder_status_pay()) {

            button_go.setVisibility(View.GONE);

        }

        // 0待付款 6已取消 时隐藏支付时间和支付方式
        if ("0".equals(hotelorderinfo2.getOrder_status())
                || "6".equals(hotelorderinfo2.getOrder_status())) {
            ll_paytime.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.GONE);
        } else {
            ll_paytime.setVisibility(View.VISIBLE);
            ll_pay_type.setVisibility(View.VISIBLE);
            tv_pay_time.setText(hotelorderinfo2.getPay_time());
            tv_pay_type.setText(hotelorderinfo2.getPay_source());
        }
        // The remark is written only when it is not blank, so a blank postscript leaves whatever
        // text the view already had.
        if(StringUtil.isnotblank(hotelorderinfo2.getPostscript())){
            tv_remark.setText(hotelorderinfo2.getPostscript());
        }
    }

    /**
     * 设置监听
     */
    @SuppressLint("NewApi")
    void initListener() {
        button_go.setOnClickListener(this);
        button_parter.setOnClickListener(this);
        button_share.setOnClickListener(this);
        button_cancel.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
        btn_customer_service.setOnClickListener(this);
        btn_customer_service.setText(getString(R.string.txt1348)
                + RootApp.CUSTOMER_PHONE);
        ll_loading.setOnClickListener(this);
        tv_copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number on screen, which is the server's order_sn once a reply
                // has been shown. Then it shows a confirmation toast.
                cmb.setText(textView_ordersn.getText().toString());
                {
                        toast(getString(R.string.txt1232));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles taps by view id. Cases that read hotelorderinfo either check it for null or
        // expect the detail to have been loaded.
        Intent mIntent;
        switch (v.getId()) {
            case R.id.button_share:
                if (hotelorderinfo == null) {
                    break;
                }
                // Builds a share entry from the order. style_id is the stid of the first
                // template_ext item, or "" when there is none. The title passed on is never set
                // here.
                GetOrderApplyListData.DataEntity data = new GetOrderApplyListData.DataEntity();
                data.setAid(hotelorderinfo.getAid());
                data.setStyle(hotelorderinfo.getStyle());
                data.setType(hotelorderinfo.getType());
                data.setTemplate_ext(hotelorderinfo.getTemplate_ext());//设置模板信息
                data.setOa_id(hotelorderinfo.getOa_id());
                String target_type = data.getType();
                String style_id = "";
                if (data.getTemplate_ext() != null && data.getTemplate_ext().size() > 0)
                    style_id = data.getTemplate_ext().get(0).getStid();
                CreateUserShareActivity.startCreateNew(getThisActivity(), false, target_type, style_id, data.getOa_id(), data.getAid(), data.getStyle(), data.getTitle(), "");
                break;
            case R.id.button_go:
                // The action is chosen from the button's current text, which initHotelviewWithdata
                // set from the status.
                Button bt = (Button) v;
                String text = bt.getText().toString();
                doNextJob(text, bt);
                break;

            case R.id.button_parter:
                HotelGroupBuyingResultActivity.start(getThisActivity(), ordersn, false, false);
                break;
            case R.id.button_cancel:
                // 取消订单
                mIntent = new Intent(getThisActivity(), CancelOrderActivity.class);
                mIntent.putExtra("order_sn", ordersn);
                startActivity(mIntent);
                break;
            case R.id.imageView_headback:
                back();
                break;
            case R.id.btn_customer_service:
                // The service prompt carries the current order number.
                msg = "用户咨询订单号：" + ordersn;
                popChangeHeadImage(isUserLogin(), msg);
                break;
            // Tapping the loading overlay hides it.
            case R.id.ll_loading:
                if(ll_loading!=null) {
                    ll_loading.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_send_ecode:
                reSend_exchange_code(null, (Button) v);
                break;
            case R.id.ll_to_hotel_detail:
                if (hotelorderinfo != null) {
                    UIHelper.goToActivityDetail(hotelorderinfo.getAid(), hotelorderinfo.getTicket_type(), getThisActivity(), "app.order");
                }
                break;
            case R.id.tv_hotel_detail:
                if (hotelorderinfo != null) {
                    UIHelper.goToActivityDetail(hotelorderinfo.getAid(), hotelorderinfo.getTicket_type(), getThisActivity(), "app.order");
                }
                break;
            case R.id.tv_nav:
                // The coordinate string is skipped when it is null, blank or "0.000000,0.000000".
                // Otherwise it is split on commas, and the second part is passed before the first.
                // For example, "a,b" calls goToMap with "b", then "a". A value with no comma opens
                // nothing.
                if (hotelorderinfo.getShow_map_coordinate() != null && StringUtil.isnotblank(hotelorderinfo.getShow_map_coordinate()) && !"0.000000,0.000000".equals(hotelorderinfo.getShow_map_coordinate())) {
                    String[] s = hotelorderinfo.getShow_map_coordinate().split(",");
                    if (s.length > 1)
                        UIHelper.goToMap(getThisActivity(), s[1], s[0], hotelorderinfo.getShow_map_address(), hotelorderinfo.getShow_map_address());
                }
                break;
            case R.id.tv_check_return:
                // The tapped view's tag must be a PackgeInfo. Its row index and goods id go to the
                // return screen.
                PackgeInfo packgeInfo = (PackgeInfo) v.getTag();
                Intent intent = new Intent(getThisActivity(), MyOrderReturnActivity.class);
                intent.putExtra("order_sn", ordersn);
                intent.putExtra("row_index", packgeInfo.getRow_index());
                intent.putExtra("goods_id", packgeInfo.getGoods_id());
                startActivity(intent);
                break;
            case R.id.tv_tell:
                // With a shop contact, the call/copy chooser opens. Without one, a "暂无电话" toast is
                // shown.
                if (StringUtil.isnotblank(hotelorderinfo.getShop_contact()))
                    call(hotelorderinfo.getShop_contact());
                else
                    UIHelper.toast(getThisActivity(), "暂无电话");
                break;
            default:
                break;
        }
    }

    /**
     * Starts the base class button timer on v, then posts uid and order_sn. ticket_group_id is
     * added only for a non-blank id, so null sends no group. The reply returns under code 102.
     */
    public void reSend_exchange_code(String id, Button v) {
        timerButton3(v, null);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uid", getCurrentUID());
        param.put("order_sn", ordersn);
        if (StringUtil.isnotblank(id))
            param.put("ticket_group_id", id);
        showLoadingBar = false;
        apiPost(FMBConstant.API_ORDER_SEND_EXCHANGE_CODE, param,
                mainHandler, 102);
    }

    /**
     * Shows a confirm dialog that carries only the customer-service phone number. The AlertDialog
     * is shown first, and then its window content is replaced with dialog_confirm with the title
     * view hidden. The confirm button logs an event, dials the number and closes the dialog.
     */
    private void showCallDialog() {
        final String finalPhone = RootApp.CUSTOMER_PHONE;
        final AlertDialog dialog = new AlertDialog.Builder(
                getThisActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(getThisActivity(),
                R.layout.dialog_confirm, null);
        TextView textView_title_dialog = (TextView) view
                .findViewById(R.id.tv_msg);
        textView_title_dialog.setGravity(Gravity.CENTER);
        textView_title_dialog.setText(finalPhone);
        Button btn_confirm = (Button) view
                .findViewById(R.id.btn_confirm);
        btn_confirm.setText(getString(R.string.txt1224));
        View title = view.findViewById(R.id.textView_title);
        title.setVisibility(View.GONE);
        window.setContentView(view);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_comf = (Button) view.findViewById(R.id.btn_confirm);
        // 点击取消,关闭弹窗
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 点击确定,联系客服
        btn_comf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmEventHelper.umCountEventNoPar(
                        "v2_product_detail_tel_connect", getThisActivity());
                UIHelper.call(getThisActivity(), finalPhone);
                // 关闭弹窗
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 联系客服弹窗
     */
    public void popChangeHeadImage(boolean isUserLogin, String msg) {
        // 判断客服开关
        boolean isShowList = getApp().isCsSwitchOrderDeatil();
        if (!isShowList) {
            // 关着就直接弹出电话确认框
            showCallDialog();
            return;
        }
        View view = View.inflate(getThisActivity(),
                R.layout.dialog_list_choose, null);
        TextView textView_title_dialog = (TextView) view
                .findViewById(R.id.textview_title);

        ListView list_choose = (ListView) view
                .findViewById(R.id.list_choose);

        Button btn_cancel = (Button) view.findViewById(R.id.button_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog field is assigned further down, before show(), so by the time any
                // button can be tapped it refers to this dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        textView_title_dialog.setText(getString(R.string.txt1226));
        String[] itemlist = new String[1];
        itemlist[0] = getString(R.string.txt17);

        ArrayAdapter arrayAdapter = new ArrayAdapter(getThisActivity(),
                R.layout.item_dialog_choose, itemlist);
        list_choose.setAdapter(arrayAdapter);

        list_choose.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                UmEventHelper.umCountEventNoPar(
                        "v2_product_detail_tel_connect", getThisActivity());
                UIHelper.call(getThisActivity(), RootApp.CUSTOMER_PHONE);
                dialog.dismiss();
            }
        });
        // The new dialog is stored in the field. The cancel and item listeners above read the
        // field when they run, so they dismiss this dialog.
        dialog = new Dialog(getThisActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setContentView(view);
    }

    /**
     * Shows the success toast only when the JSON has "status" equal to "success". finaldo turns
     * the loading bar back on.
     */
    public void after_reSend_exchange_code(Message msg) {
        new DoBusinessjob() {
            public void doBusinessjob(String body, JSONObject jsonObj) {
                if (jsonObj.containsKey("status")) {
                    if ("success".equals(jsonObj.getString("status"))) {
                        toast(getString(R.string.txt1239));
                    }
                }
            }

            @Override
            public void finaldo() {
                showLoadingBar = true;
            }
        }.dojob(msg, getThisActivity());
    }


    // 根据按钮文字执行确认、重新购买或去付款
    private void doNextJob(String text, Button bt) {
        Intent mIntent;
        if (MyOrderlistActivity.GO_CONFIRM.equals(text)) {
            confimOrder(ordersn);
        } else if (MyOrderlistActivity.GO_RE_BUY.equals(text)) {
            InternationalHotelDeatilActivity.start(getThisActivity(), hotelorderinfo.getHotel_id(), "", "");
        } else if (MyOrderlistActivity.GO_PAYNOW.equals(text)) {
            mIntent = new Intent(getThisActivity(), InternationalHotelPaymentOrderActivity.class);
            mIntent.putExtra("order_sn", ordersn);
            mIntent.putExtra("isFromOrderDetail", true);
            // isNeedToADetail is forwarded as true whenever the key exists in this screen's
            // extras, whatever its value.
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("isNeedToADetail")) {
                mIntent.putExtra("isNeedToADetail", true);
            }
            startActivity(mIntent);
        }
    }

    // 确认订单
    private void confimOrder(String order_sn) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", getCurrentUID());
        map.put("order_sn", order_sn);
        showLoadingBar = false;
        apiPost(FMBConstant.API_ORDER_CONFIRM, map, mainHandler, 103);
        button_go.setClickable(false);
    }

    private void after_confimOrder(Message msg) {
        new DoBusinessjob() {
            public void doBusinessjob(String body, JSONObject jsonObj) {
                if (jsonObj.containsKey("status")) {
                    if ("success".equals(jsonObj.getString("status"))) {
                        toast(getString(R.string.txt2198));
                        // On success the detail is requested again, so the status, steps and
                        // button reflect the confirmed order.
                        reqDetail();
                    }
                }

            }

            @Override
            public void finaldo() {
                // Restores the button and the loading bar flag whatever the outcome of
                // doBusinessjob.
                button_go.setClickable(true);
                showLoadingBar = true;
            }
        }.dojob(msg, getThisActivity());
    }


    /**
     * Chooses the back target from the extras. A "from" of "payResult" opens the order list with
     * type 2, and "payResultSpit" opens it with type 1. Both also pass "from" as "buyCart". A true
     * isNeedToADetail returns to the hotel detail, but only once the order is loaded. Anything
     * else falls back to the default back behaviour.
     */
    private void back() {
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("from")
                && "payResult".equals(extras.getString("from"))) {
            Intent intent = new Intent(getThisActivity(),
                    MyOrderlistActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("from", "buyCart");
            startActivity(intent);
        } else if (extras.containsKey("from") && "payResultSpit".equals(extras.getString("from"))) {
            Intent intent = new Intent(getThisActivity(),
                    MyOrderlistActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("from", "buyCart");
            startActivity(intent);
        } else if (extras.containsKey("isNeedToADetail")
                && extras.getBoolean("isNeedToADetail") && hotelorderinfo != null) {
            // 返回酒店详情页,需要重新启动Activity
            Intent intent = new Intent(this, InternationalHotelDeatilActivity.class);
            intent.putExtra("aid", aid);
            intent.putExtra("hotelID", hotelorderinfo.getHotel_id());
            intent.putExtra("beginDate", "");
            intent.putExtra("endDate", "");
            // CLEAR_TOP with SINGLE_TOP makes Android finish the activities above an existing
            // hotel detail screen and reuse that instance instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through back(), so it follows the same routing as the header
        // arrow, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reports the flag that the resend and confirm paths toggle.
     */
    protected boolean showLoadingBar() {
        return showLoadingBar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 弹窗选择拨打或复制电话
     */
    public void call(final String phone) {
        View view = View.inflate(getThisActivity(),
                R.layout.dialog_list_choose, null);
        TextView textView_title_dialog = (TextView) view
                .findViewById(R.id.textview_title);
        ListView list_choose = (ListView) view
                .findViewById(R.id.list_choose);
        Button btn_cancel = (Button) view.findViewById(R.id.button_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (call_dialog != null) {
                    call_dialog.dismiss();
                }
            }
        });
        textView_title_dialog.setText(getString(R.string.txt1226));
        String[] itemlist = new String[2];
        itemlist[0] = phone;
        itemlist[1] = getString(R.string.txt1346);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getThisActivity(),
                R.layout.item_dialog_choose, itemlist);
        list_choose.setAdapter(arrayAdapter);
        list_choose.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                if (position == 0) {
                    UIHelper.call(getThisActivity(), phone);
                    call_dialog.dismiss();
                } else {
                    ClipboardManager cmb = (ClipboardManager) getThisActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(phone);
                    call_dialog.dismiss();
                }

            }
        });
        call_dialog = new Dialog(getThisActivity());
        call_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        call_dialog.show();
        Window dialogWindow = call_dialog.getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setContentView(view);
    }

}
