/*
 * Shows the result of a hotel payment and, when the caller reports the payment as sent, polls the
 * server until the order is confirmed paid or the retry schedule runs out. onCreate reads the
 * order data from the intent extras. refreshOrderStatus then posts refreshjob after a delay taken
 * from refreshInterval. The job sends the status request, and its reply comes back to MyHandler as
 * message 100, which passes it to after_refreshOrderStatus. That method either switches the screen
 * to success through paySuccess or schedules the next poll. onStop and onRestart pause and resume
 * this loop through the shared refreshPending flag.
 */
package com.bradatra.fumubang.activity.hotel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.HotelBookingSuccessActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.HotelBookingInfo;
import com.bradatra.fumubang.domain.RewardShareData;
import com.bradatra.fumubang.util.IntentUtil;
import com.bradatra.fumubang.util.PaymentSuccessAd;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Buttons are told apart by their label text rather than by a stored state, so the labels set in
 * after_refreshOrderStatus are also the screen's state.
 */
public class HotelPaymentResultActivity extends BaseActivity implements View.OnClickListener {
    View headbar;
    ImageView imageView_headback;
    TextView textView_headbartitle;

    TextView textview_ordersn, textview_ordermoney;
    TextView textview_result;

    TextView tv_result;
    LinearLayout ll_tell;
    LinearLayout ll_tip;
    Button view_order;
    Button shopping;
    private Button btn_go_pay;
    private LinearLayout ll_buttons;
    private TextView tv_money_hint;

    //标记支付是否成功
    boolean isPaySucess = false, isDiffPrice = false;
    //支付结果信息
    private String resultMsg;
    TextView tv_share_red_envelope;
    PaymentSuccessAd paymentSuccessAd;
    TextView tv_return_money;

    String aid;
    private String ordersn;//父订单号
    private String out_trade_no;
    private boolean isSplitOrder;
    /**
     * Remaining amount still to pay on a split order, as text from the server. It is only filled
     * in by a status reply, so it stays null until the first poll answers.
     */
    private String splitMoney;
    String general_order_sn;//普通订单主订单号
    /**
     * Built from the extras and only used when isDiffPrice is true, where paySuccess stamps the
     * order number on it and posts it.
     */
    HotelBookingInfo hotelBookingInfo;

    LinearLayout ll_givecoupon;
    TextView textview_givecoupon;

    LayoutInflater inflater;
    /**
     * Kept so paySuccess can dismiss an open red-envelope share dialog before this screen
     * finishes.
     */
    AlertDialog redEnvelopeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener and before the setText calls below, because both
        // use the view fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        initListener();
        Bundle extras = getIntent().getExtras();
        ordersn = extras.getString("ordersn");
        String allMoney = extras.getString("allmoney");
        String payResult = extras.getString("payresult");
        aid = extras.getString("aid");
        general_order_sn = extras.getString("general_order_sn");
        isDiffPrice = IntentUtil.getIsDiffPrice(extras);
        hotelBookingInfo = IntentUtil.hotelBookingInfo(extras);

        textview_ordermoney.setText("￥" + allMoney);
        textview_ordersn.setText(ordersn);
        //刷新支付情况
        if ("1".equals(payResult)) {
            // A "1" result starts polling; the first delay is refreshInterval[0], which is 100 ms.
            refreshOrderStatus();
        }
        // A free order is shown as paid right away, whatever payresult says.
        if("1".equals(extras.getString("is_free",""))){
            paySuccess();
        }
        // Any value other than "0" or "1" leaves the result text as the layout defines it.
        if ("0".equals(payResult)) {
            //支付失败，不用继续刷新，直接显示支付失败
            textview_result.setText(getString(R.string.txt1930));
            textview_result.setTextColor(getResources().getColor(R.color.text_red_payfail));
            UmEventHelper.umCountEventOrderPayLocalFail(getThisActivity());
        }

        //拆单支付时的交易号
        if (extras.containsKey("out_trade_no")) {
            // These are read after the first poll is scheduled, but the job runs on the main
            // thread at least 100 ms later, so AddOutTradeNo still sees them.
            out_trade_no = extras.getString("out_trade_no");
        }
        if (extras.containsKey("is_split_order")) {
            isSplitOrder = extras.getBoolean("is_split_order");
        }
    }

    //支付成功后的状态显示
    private void paySuccess() {
        // paySuccess can run more than once, from the is_free branch and from a successful poll.
        // wasPaid makes the diff-price navigation happen only on the first call.
        boolean wasPaid = isPaySucess;
        Drawable drawable = getResources().getDrawable(R.drawable.icon_pay_ok);
        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // first or the icon has no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_result.setCompoundDrawables(drawable, null, null, null);
        isPaySucess = true;
        tv_result.setText(getString(R.string.txt1468));
        textview_result.setText(resultMsg);
        // Uses splitMoney from the latest status reply to decide between the action buttons and
        // the continue-pay button.
        setSplitOrder();
        if (isDiffPrice && !wasPaid) {
            // general_order_sn, when not blank, overrides the parent order number.
            hotelBookingInfo.setOrderSN(ordersn);
            if (StringUtil.isnotblank(general_order_sn))
                hotelBookingInfo.setOrderSN(general_order_sn);
            // Posted sticky so HotelBookingSuccessActivity can still receive the booking after it
            // starts and registers.
            EventBus.getDefault().postSticky(hotelBookingInfo);
            HotelBookingSuccessActivity.start(getThisActivity());
            if (redEnvelopeDialog != null)
                redEnvelopeDialog.dismiss();
            // The finish is delayed one second through mainHandler. onStop only removes
            // refreshjob, so this runnable still runs after the screen is hidden.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    //请求参数中拼接out_trade_no
    public void AddOutTradeNo(HashMap<String, String> map) {
        //如果out_trade_no不为空，并且订单为拆单支付订单，增加out_trade_no请求参数
        if (StringUtil.isnotblank(out_trade_no) && isSplitOrder) {
            map.put("out_trade_no", out_trade_no);
        }
    }

    /**
     * For example, splitMoney "120.5" shows "￥120.5" with the continue-pay button. A null, blank
     * or "0" value shows the normal action buttons. A non-numeric value makes Float.parseFloat
     * throw NumberFormatException.
     */
    private void setSplitOrder() {
        if (!isSplitOrder) return;
        float money = 0;
        if (StringUtil.isnotblank(splitMoney))
            money = Float.parseFloat(splitMoney);

        //拆单剩余待付金额为0时显示操作按钮，否则显示继续支付
        if (money == 0) {
            ll_buttons.setVisibility(View.VISIBLE);
            btn_go_pay.setVisibility(View.GONE);
        } else {
            tv_money_hint.setText(getString(R.string.txt137));
            textview_ordermoney.setText("￥" + money);
            ll_buttons.setVisibility(View.GONE);
            btn_go_pay.setVisibility(View.VISIBLE);
            tv_result.setText(getString(R.string.txt1478));
        }
        // The listener is set again on every call. It reopens payment for the parent order with
        // from "payResultSpit".
        btn_go_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//继续去支付
                Intent intent = new Intent(getThisActivity(), HotelPaymentOrderActivity.class);
                intent.putExtra("order_sn", ordersn);
                intent.putExtra("from", "payResultSpit");
                startActivity(intent);
            }
        });
    }

    // ============主动去服务器刷新订单支付状态，状态为可查看订单时，显示为支付成功===============
    @Override
    protected void onStop() {
        // Only the queued job is removed; refreshPending stays true so onRestart can resume the
        // loop.
        super.onStop();
        mainHandler.removeCallbacks(refreshjob);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The loop resumes at the current refreshIndex instead of starting over, so the wait uses
        // the current step of the schedule.
        if (refreshPending) {
            mainHandler.removeCallbacks(refreshjob);
            refreshOrderStatus();
        }
    }

    /**
     * Eleven delays in milliseconds, one per poll. The delay before each poll is
     * refreshInterval[refreshIndex]. If every reply is unpaid, this makes 11 requests spread over
     * about 100 seconds (100 + 5×2000 + 2×5000 + 2×10000 + 60000 ms), then stops with a toast.
     */
    int refreshInterval[] = new int[]{100, 2000, 2000, 2000, 2000, 2000, 5000, 5000, 10000, 10000, 60000};//刷新的时间间隔
    int refreshIndex = 0;
    boolean refreshPending = false;

    //请求订单支付状态
    Runnable refreshjob = new Runnable() {
        @Override
        public void run() {
            // Cleared once the request is sent, so a restart while a reply is pending does not
            // start a second chain. The reply handler schedules the next poll itself.
            refreshPending = false;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("order_sn", ordersn);
            AddOutTradeNo(map);
            // The last argument is the message code that MyHandler routes to
            // after_refreshOrderStatus.
            apiPost(FMBConstant.API_PAYMENT_PAY_INFO, map, mainHandler, 100);
        }
    };

    private void refreshOrderStatus() {
        refreshPending = true;
        mainHandler.postDelayed(refreshjob, refreshInterval[refreshIndex]);
    }

    /**
     * Created in a field initializer, so it exists before onCreate schedules anything on it.
     */
    Handler mainHandler = new MyHandler(HotelPaymentResultActivity.this);

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive. A reply that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HotelPaymentResultActivity> holder;

        public MyHandler(HotelPaymentResultActivity activity) {
            holder = new WeakReference<HotelPaymentResultActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HotelPaymentResultActivity activity = holder.get();
            if (activity != null) {
                switch (msg.what) {
                    case 100://刷新支付情况
                        activity.after_refreshOrderStatus(msg);
                        break;
                }
            }
        }
    }

    /**
     * The callback reads the status JSON it is given. It decides success from is_success or
     * is_cancel, refreshes split, visa, coupon and cashback display, and either shows success or
     * moves refreshIndex one step and polls again.
     */
    private void after_refreshOrderStatus(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String retstr, JSONObject ret) {
                // A missing key leaves -1, which counts as not paid and keeps polling.
                int is_success = -1;//1可以查看订单
                int is_cancel = -1;//is_success和is_cancel两个一起判断
                if (ret.containsKey("is_success")) {
                    is_success = ret.getIntValue("is_success");
                }
                if (ret.containsKey("is_cancel")) {
                    is_cancel = ret.getIntValue("is_cancel");
                }
                // Built only from the first reply; later replies do not rebuild the ad.
                if (paymentSuccessAd == null) {
                    paymentSuccessAd = new PaymentSuccessAd(getThisActivity(), ret, findViewById(R.id.rootView));
                }

                //处理拆单结果
                if (isSplitOrder) {
                    // Defaults to "0" when the reply has no split_order, which setSplitOrder
                    // treats as nothing left to pay.
                    splitMoney = "0";
                    if (ret.containsKey("split_order")) {
                        JSONObject split_order_array = ret.getJSONObject("split_order");
                        splitMoney = split_order_array.getString("money");
                    }
                }
                if (ret.containsKey("is_visa_order")) {//签证订单显示签证区域
                    boolean is_visa_order = ret.getBoolean("is_visa_order");
                    if (is_visa_order) {
                        findViewById(R.id.ll_visa).setVisibility(View.VISIBLE);
                    }
                }

                String info = "";
                if (ret.containsKey("pay_info")) {
                    info = ret.getString("pay_info");
                }
                // Must be assigned before paySuccess, which copies resultMsg into textview_result.
                resultMsg = info;
                // Success labels are set first and replaced in the unpaid branch. handleButtonText
                // compares against these same strings.
                view_order.setText(getString(R.string.txt1469));
                shopping.setText(getString(R.string.txt1470));
                ll_tip.setVisibility(View.GONE);
                // Either flag equal to 1 counts as paid, so a cancelled result also takes the
                // success branch.
                if (is_success == 1 || is_cancel == 1) {//可查看，支付成功
                    UmEventHelper.umCountEventOrderPayRsyOk(getThisActivity());
                    UmEventHelper.umCountEventWithCityID("v340_Activity_payok", queryCityID() + "", getThisActivity());
                    paySuccess();

                    //内部分享红包的显示
                    if (!isDiffPrice) {
                        UIHelper.showShareRedEnvelope(getThisActivity(), ret);
                    }
                    RewardShareData rewardShareData = UIHelper.parseShareRedEnvelope(ret);
                    // The share entry appears only when is_share is 1. The tag carries the data to
                    // onClick.
                    if (rewardShareData != null && 1 == rewardShareData.getIs_share()) {
                        tv_share_red_envelope.setTag(rewardShareData);
                        tv_share_red_envelope.setVisibility(View.VISIBLE);
                    }
                    String givecoupon = ret.getString("give_coupon_info");
                    if (StringUtil.isnotblank(givecoupon)) {
                        ll_givecoupon.setVisibility(View.VISIBLE);
                        textview_givecoupon.setText(ret.getString("give_coupon_info"));
                    }

                    if (!isDiffPrice) {
                        UIHelper.showPaySuccessAd(ret, getThisActivity());
                    }
                } else {
                    view_order.setText(getString(R.string.txt1472));
                    shopping.setText(getString(R.string.txt1473));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_notify);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_result.setCompoundDrawables(drawable, null, null, null);
                    tv_result.setText(getString(R.string.txt1471));
                    ll_tip.setVisibility(View.VISIBLE);
                    // Steps through the schedule until the last index. For example, at index 10
                    // nothing more is scheduled and only the toast is shown.
                    if (refreshIndex < refreshInterval.length - 1) {
                        refreshIndex++;
                        refreshOrderStatus();
                    } else {
                        toast("支付进行中，亲可以先浏览其他内容哦:)");
                    }
                }

                // Runs for paid and unpaid replies alike, so the cashback line follows each
                // response.
                UIHelper.setPayResultReturnMoney(ret.getString("cash_money"), tv_return_money);//返现内容显示

            }

        }.dojob(msg, getThisActivity());
    }

    //====================ui=====================
    void initView() {
        headbar = findViewById(R.id.headbar);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        // The on-screen back arrow is hidden; leaving the screen goes through onKeyDown and back
        // instead.
        imageView_headback.setVisibility(View.GONE);

        textview_ordersn = (TextView) findViewById(R.id.textview_ordersn);
        textview_ordermoney = (TextView) findViewById(R.id.textview_ordermoney);
        textview_result = (TextView) findViewById(R.id.textview_result);
        ll_givecoupon = (LinearLayout) findViewById(R.id.ll_givecoupon);
        textview_givecoupon = (TextView) findViewById(R.id.textview_givecoupon);

        headbar = findViewById(R.id.headbar);

        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        textView_headbartitle.setText(getString(R.string.txt1467));

        tv_result = (TextView) findViewById(R.id.tv_result);
        ll_tell = (LinearLayout) findViewById(R.id.ll_tell);
        ll_tip = (LinearLayout) findViewById(R.id.ll_tip);

        view_order = (Button) findViewById(R.id.view_order);
        shopping = (Button) findViewById(R.id.shopping);

        btn_go_pay = (Button) findViewById(R.id.btn_go_pay);
        ll_buttons = (LinearLayout) findViewById(R.id.ll_buttons);
        tv_money_hint = (TextView) findViewById(R.id.tv_money_hint);

        tv_share_red_envelope = (TextView) findViewById(R.id.tv_share_red_envelope);
        tv_return_money = (TextView) findViewById(R.id.tv_return_money);
    }

    //初始化监听器事件
    void initListener() {
        imageView_headback.setOnClickListener(this);
        view_order.setOnClickListener(this);
        shopping.setOnClickListener(this);
        ll_tell.setOnClickListener(this);
        tv_share_red_envelope.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tell:
                showCallDialog();
                break;
            case R.id.view_order:
                // Both buttons are dispatched by their current label. after_refreshOrderStatus
                // sets these labels from the same string resources that handleButtonText compares
                // against, so a change to one needs the other.
                String type = ((TextView) v).getText().toString();
                handleButtonText(type);
                break;
            case R.id.shopping:
                handleButtonText(((TextView) v).getText().toString());
                break;
            case R.id.tv_share_red_envelope://分享内部分享红包
                RewardShareData rewardShareData = (RewardShareData) v.getTag();
                // Stored so paySuccess can dismiss this dialog before it navigates away.
                redEnvelopeDialog = UIHelper.shareRedEnvelopeDialog(getThisActivity(), rewardShareData);
                break;
        }
    }

    /**
     * 拨号确认框
     */
    private void showCallDialog() {
        // The number shown and dialled is the app-wide customer service phone held in RootApp.
        final String finalPhone = RootApp.CUSTOMER_PHONE;
        final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        // Shown before its window content is replaced, so setContentView below applies to a dialog
        // that already has its window set up.
        dialog.show();
        Window window = dialog.getWindow();
        //设置窗口的内容页面
        View view = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setGravity(Gravity.CENTER);
        tv_msg.setText(finalPhone);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setText(getString(R.string.txt1224));
        final View titleView = view.findViewById(R.id.textView_title);
        titleView.setVisibility(View.GONE);
        window.setContentView(view);
        //为取消和确认按钮添加事件
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        // Looks up the same view as btn_confirm above, so both variables refer to one button.
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new OnClickListener() {//拨打客服电话
            @Override
            public void onClick(View v) {
                UmEventHelper.umCountEventNoPar("v2_product_detail_tel_connect", getThisActivity());
                UIHelper.call(getThisActivity(), finalPhone);
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    /**
     * A "continue waiting" label does nothing. The free-shopping labels, from either the paid or
     * the unpaid state, return to IndexActivity with CLEAR_TOP and SINGLE_TOP so an existing home
     * screen is reused. The view label opens the hotel order detail. Any other text is ignored.
     */
    private void handleButtonText(String type) {
        Intent intent;
        if (type.equals(getString(R.string.txt1472))) {//继续等待
            return;
        } else if (type.equals(getString(R.string.txt1473)) || type.equals(getString(R.string.txt1470))) {//free shopping
            intent = new Intent(this, IndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("to_index", true);
            startActivity(intent);
            finish();
        } else if (type.equals(getString(R.string.txt1469))) {//view
            intent = new Intent(getThisActivity(), MyHotelOrderdetailActivity.class);
            intent.putExtra("ordersn", ordersn);
            intent.putExtra("from", "payResult");
            startActivity(intent);
            finish();
        }
    }



    //转到MyOrderlistActivity
    private void back() {
        // The order list opens on type 2 once paySuccess has run, and on type 1 otherwise.
        Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
        if (isPaySucess) {
            intent.putExtra("type", 2);
        } else {
            intent.putExtra("type", 1);
        }
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the order list and finishes this activity. Other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            finish();
            return true;
        }

        return false;
    }

}
