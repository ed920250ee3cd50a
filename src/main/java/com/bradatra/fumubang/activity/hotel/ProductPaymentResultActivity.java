/*
 * Shows the outcome of an order payment and, when the payment screen reports success, polls the
 * server until the payment is confirmed. onCreate reads the order number, amount and payment flags
 * from the intent extras; refreshOrderStatus schedules refreshjob on mainHandler, refreshjob posts
 * the pay-info request with reply code 100, and MyHandler routes the reply to
 * after_refreshOrderStatus. That method either switches the page to the paid state through
 * paySuccess or reschedules the poll with the next, longer delay from refreshInterval. The button
 * labels it sets decide what handleButtonText does on a click, and the Back key leaves for the
 * order list.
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.HotelBookingInfo;
import com.bradatra.fumubang.domain.RewardShareData;
import com.bradatra.fumubang.domain.hoteldetail.OrderDetailResult;
import com.bradatra.fumubang.domain.parameter.OrderDetailPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.activity.HotelReservationResultActivity;
import com.bradatra.fumubang.newui.activity.ProductOrderDetailActivity;
import com.bradatra.fumubang.util.IntentUtil;
import com.bradatra.fumubang.util.PaymentSuccessAd;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;

//下单后支付结果的页面
public class ProductPaymentResultActivity extends BaseActivity implements View.OnClickListener {

    View headbar;
    ImageView imageView_headback;
    TextView textView_headbartitle;
    TextView textview_ordermoney;
    TextView textview_ordersn;
    TextView textview_result;
    TextView tv_result;
    LinearLayout ll_tell;
    Button shopping;
    Button view_order;
    LayoutInflater inflater;

    private Button btn_go_pay; //拆分订单去支付的按钮
    private String out_trade_no;//平拼单
    /**
     * Filled from pay_info on each poll reply and written into textview_result by paySuccess;
     * until a reply arrives it is still null.
     */
    private String resultMsg;
    private LinearLayout ll_buttons;
    private TextView tv_money_hint;
    /**
     * Remaining amount of a split order, taken from split_order.money; each poll of a split order
     * first resets it to "0", so a reply without split_order counts as fully paid.
     */
    private String splitMoney;
    PaymentSuccessAd paymentSuccessAd;
    /**
     * Order number from the extras, sent in every poll and passed on to the order detail, payment
     * and reservation screens.
     */
    private String ordersn;
    String aid;
    TextView tv_share_red_envelope;
    /**
     * Kept so paySuccess can dismiss an open red envelope dialog before the diff-price path
     * finishes this page.
     */
    AlertDialog redEnvelopeDialog;
    HotelBookingInfo hotelBookingInfo;//酒店预订信息
    private boolean isSplitOrder;//是否是拆分订单
    TextView tv_return_money;//返回多少钱
    LinearLayout ll_tip;
    LinearLayout ll_givecoupon;
    TextView textview_givecoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_pay_result);
        ImmersionBar.with(this).statusBarView(R.id.statusBarView).statusBarDarkFont(true).init();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initListener must follow initView, because it registers this activity on the views that
        // initView looks up.
        initView();
        initListener();

        // Expects the launching intent to carry extras; every later step reads from this bundle.
        Bundle b = getIntent().getExtras();//要判断 订单的状态是否已支付
        ordersn = b.getString("ordersn");
        String allmoney = b.getString("allmoney");
        String payresult = b.getString("payresult");
        aid = b.getString("aid");
        isDiffPrice = IntentUtil.getIsDiffPrice(b);
        hotelBookingInfo = IntentUtil.hotelBookingInfo(b);

        textview_ordermoney.setText("￥" + allmoney);
        textview_ordersn.setText(ordersn);
        // A reported success only starts polling; the page switches to the paid state once the
        // server reply confirms it.
        if ("1".equals(payresult)) {
            refreshOrderStatus();
        }
        // A free order is shown as paid at once, without waiting for a server reply.
        if ("1".equals(b.getString("is_free", ""))) {
            paySuccess();
        }
        // A reported failure shows the failure text, counts a local failure event and starts no
        // polling.
        if ("0".equals(payresult)) {
            textview_result.setText(getString(R.string.txt1930));
            textview_result.setTextColor(getResources().getColor(R.color.text_red_payfail));
            UmEventHelper.umCountEventOrderPayLocalFail(getThisActivity());
        }
        // These are read after the poll is scheduled, but the first poll runs at least 100 ms
        // later on the main thread, after onCreate returns, so refreshjob sees them; the
        // free-order paySuccess call above runs before isSplitOrder is set, so its setSplitOrder
        // returns early.
        if (b.containsKey("out_trade_no")) {
            out_trade_no = b.getString("out_trade_no");
        }
        if (b.containsKey("is_split_order")) {
            isSplitOrder = b.getBoolean("is_split_order");
        }
    }

    /**
     * Switches the result row to the paid icon and text; wasPaid records whether the page was
     * already paid, so the diff-price redirect runs only on the first success even when paySuccess
     * is called again.
     */
    private void paySuccess() {
        boolean wasPaid = isPaySucess;
        Drawable drawable = getResources().getDrawable(R.drawable.icon_pay_ok);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_result.setCompoundDrawables(drawable, null, null, null);
        isPaySucess = true;
        tv_result.setText(getString(R.string.txt1468));
        textview_result.setText(resultMsg);
        setSplitOrder();
        // For diff-price orders the reservation result screen opens and this page finishes 1000 ms
        // later; onStop removes only refreshjob, so this delayed finish still runs.
        if (isDiffPrice && !wasPaid) {
            HotelReservationResultActivity.start(getThisActivity(), ordersn);
            if (redEnvelopeDialog != null) {
                redEnvelopeDialog.dismiss();
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Adds out_trade_no to the request only for a split order with a non-blank value; otherwise
     * the map is left unchanged.
     */
    public void AddOutTradeNo(HashMap<String, String> par) {
        if (StringUtil.isnotblank(out_trade_no) && isSplitOrder) {
            par.put("out_trade_no", out_trade_no);
            return;
        }
    }

    /**
     * Split orders only: a zero or blank remainder shows the normal buttons, anything else shows
     * the amount still due and the go-pay button. Example: splitMoney "120.5" gives "￥120.5",
     * while "100" becomes the float 100.0 and shows "￥100.0"; a non-numeric value makes
     * Float.parseFloat throw NumberFormatException.
     */
    private void setSplitOrder() {
        if (!isSplitOrder) {
            return;
        }
        float money = StringUtil.isnotblank(splitMoney) ? Float.parseFloat(splitMoney) : 0;
        if (money == 0) { //拼团订单支付完成了
            ll_buttons.setVisibility(View.VISIBLE);
            btn_go_pay.setVisibility(View.GONE);
        } else {
            tv_money_hint.setText(getString(R.string.txt137));
            textview_ordermoney.setText("￥" + money);
            ll_buttons.setVisibility(View.GONE);
            btn_go_pay.setVisibility(View.VISIBLE);
            tv_result.setText(getString(R.string.txt1478));
        }
        // Set again on each call, replacing the earlier listener; it opens the payment screen for
        // the same order with from "payResultSpit".
        btn_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent localIntent = new Intent(getThisActivity(), HotelPaymentOrderActivity.class);
                localIntent.putExtra("order_sn", ordersn);
                localIntent.putExtra("from", "payResultSpit");
                startActivity(localIntent);
            }
        });
    }

    /**
     * Read by back() to choose which order list tab to open.
     */
    boolean isPaySucess = false;
    boolean isDiffPrice = false;

    /**
     * Runs refreshjob, receives the poll replies (what 100) and runs the delayed finish of the
     * diff-price path.
     */
    Handler mainHandler = new MyHandler(this);

    /**
     * Poll delays in milliseconds, indexed by refreshIndex. Without restarts there are at most 11
     * polls, spaced 100 + 5×2000 + 2×5000 + 2×10000 + 60000 = 100100 ms in total, plus request
     * time.
     */
    int[] refreshInterval = {100, 2000, 2000, 2000, 2000, 2000, 5000, 5000, 10000, 10000, 60000};
    int refreshIndex = 0;
    /**
     * True from scheduling a poll until refreshjob starts; onRestart uses it to re-run a poll that
     * onStop cancelled.
     */
    boolean refreshPending = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels only a scheduled poll; a request already sent still delivers its reply to
        // mainHandler, which may schedule the next poll.
        mainHandler.removeCallbacks(refreshjob);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Removing first keeps a single refreshjob queued; the poll restarts at the current
        // refreshIndex and does not begin again from 100 ms.
        if (refreshPending) {
            mainHandler.removeCallbacks(refreshjob);
            refreshOrderStatus();
        }
    }

    /**
     * Uses the current delay without advancing refreshIndex; only a pending reply in
     * after_refreshOrderStatus moves it forward.
     */
    private void refreshOrderStatus() {
        refreshPending = true;
        mainHandler.postDelayed(refreshjob, refreshInterval[refreshIndex]);
    }

    /**
     * Parses the pay-info reply through DoBusinessjob and updates the page for the paid or pending
     * state.
     */
    private void after_refreshOrderStatus(Message msg) {
        new DoBusinessjob() {

            public void doBusinessjob(String servertime, JSONObject root) {
                // Both default to -1 when the key is absent, so only an explicit 1 ends the
                // polling.
                int is_success = -1;
                if (root.containsKey("is_success")) {
                    is_success = root.getIntValue("is_success");
                }
                int is_cancel = -1;
                if (root.containsKey("is_cancel")) {
                    is_cancel = root.getIntValue("is_cancel");
                }

                // Built once from the first reply and reused by later polls.
                if (paymentSuccessAd == null) {
                    paymentSuccessAd = new PaymentSuccessAd(getThisActivity(), root, findViewById(R.id.rootView));
                }

                // Only used by the order detail request for new orders below.
                final OrderDetailPar par = new OrderDetailPar();
                par.setOrderSn(ordersn);
                par.setUid(getCurrentUID());
                // Set before paySuccess so that setSplitOrder reads this poll's remainder.
                if (isSplitOrder) {
                    splitMoney = "0";
                    if (root.containsKey("split_order")) {
                        JSONObject splitOrder = root.getJSONObject("split_order");
                        splitMoney = splitOrder.getString("money");
                    }
                }
                if (root.containsKey("is_visa_order") && root.getBoolean("is_visa_order")) {
                    findViewById(R.id.ll_visa).setVisibility(View.VISIBLE);
                }
                String payInfo = root.containsKey("pay_info") ? root.getString("pay_info") : "";
                // Must be set before paySuccess copies it into textview_result.
                resultMsg = payInfo;
                // Button labels depend on the payment state: txt1469 and txt1470 after success,
                // txt1472 and txt1473 while pending. handleButtonText relies on these exact labels.
                view_order.setText(getString(R.string.txt1469));
                shopping.setText(getString(R.string.txt1470));
                // Hidden by default and shown again only in the pending branch, so each reply sets
                // it afresh.
                ll_tip.setVisibility(View.GONE);
                // This branch does not reschedule refreshjob, so polling stops here.
                if (is_success == 1 || is_cancel == 1) {//取消不能代表失败
                    UmEventHelper.umCountEventOrderPayRsyOk(getThisActivity());
                    UmEventHelper.umCountEventWithCityID("v340_Activity_payok", queryCityID() + "", getThisActivity());
                    paySuccess();
                    // Only for a new order whose goods_type is "7": fetches the order detail to
                    // show the appointment reminder; errors are ignored and AutoDispose ties the
                    // request to this activity's lifecycle.
                    if (root.containsKey("is_new_order") && 1 == root.getIntValue("is_new_order") && root.containsKey("goods_type") && "7".equals(root.getString("goods_type"))) {
                        FmbJavaApiRetrofitUtil.getJavaApiService().orderDetail(par).compose(Transformer.switchSchedulers())
                                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getThisActivity())))
                                .subscribe(new BaseObserver<OrderDetailResult>() {
                                    @Override
                                    public void onSuccess(OrderDetailResult result) {
                                        UIHelper.showAppointmentReminderDialog(getThisActivity(), result, "payresult");
                                    }

                                    @Override
                                    public void onError(String err) {

                                    }
                                });
                    }
                    // The share popup and the payment ad are skipped for diff-price orders, which
                    // leave this page shortly after.
                    if (!isDiffPrice) {
                        UIHelper.showShareRedEnvelope(getThisActivity(), root);
                    }
                    // The share entry appears only when is_share is 1; the data goes into the view
                    // tag so onClick can open the share dialog.
                    RewardShareData shareInfo = UIHelper.parseShareRedEnvelope(root);
                    if (shareInfo != null && 1 == shareInfo.getIs_share()) {
                        tv_share_red_envelope.setTag(shareInfo);
                        tv_share_red_envelope.setVisibility(View.VISIBLE);
                    }

                    // The coupon row stays hidden when give_coupon_info is blank or absent.
                    if (StringUtil.isnotblank(root.getString("give_coupon_info"))) {
                        ll_givecoupon.setVisibility(View.VISIBLE);
                        textview_givecoupon.setText(root.getString("give_coupon_info"));
                    }
                    if (!isDiffPrice) {
                        UIHelper.showPaySuccessAd(root, getThisActivity());
                    }
                } else {
                    view_order.setText(getString(R.string.txt1472));
                    shopping.setText(getString(R.string.txt1473));

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_notify);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_result.setCompoundDrawables(drawable, null, null, null);
                    tv_result.setText(getString(R.string.txt1471));
                    ll_tip.setVisibility(View.VISIBLE);

                    // Moves to the next, longer delay; for example a pending reply at index 5
                    // (2000 ms) schedules the next poll after 5000 ms.
                    if (refreshIndex < refreshInterval.length - 1) {
                        refreshIndex++;
                        refreshOrderStatus();
                    } else {
                        // After the last interval no poll is scheduled and refreshPending stays
                        // false, so onRestart does not resume it either; only a toast is shown.
                        toast("支付进行中，亲可以先浏览其他内容哦:)");
                    }
                }
                // Updates the returned-money text on both the paid and the pending path.
                UIHelper.setPayResultReturnMoney(root.getString("cash_money"), tv_return_money);
            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * Clears refreshPending first, then posts the order number and optional out_trade_no to the
     * pay-info API with reply code 100, which MyHandler passes to after_refreshOrderStatus.
     */
    Runnable refreshjob = new Runnable() {
        @Override
        public void run() {
            refreshPending = false;
            HashMap<String, String> par = new HashMap<String, String>();
            par.put("order_sn", ordersn);
            AddOutTradeNo(par);
            apiPost(FMBConstant.API_PAYMENT_PAY_INFO, par, mainHandler, 100);
        }
    };

    void initView() {
        headbar = findViewById(R.id.headbar);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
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

    void initListener() {
        imageView_headback.setOnClickListener(this);
        view_order.setOnClickListener(this);
        shopping.setOnClickListener(this);
        ll_tell.setOnClickListener(this);
        tv_share_red_envelope.setOnClickListener(this);
    }

    /**
     * Both main buttons dispatch on their current label, because the poll reply changes what they
     * mean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tell:
                showCallDialog();
                break;
            case R.id.shopping:
                handleButtonText(((TextView) v).getText().toString());
                break;
            case R.id.view_order:
                handleButtonText(((TextView) v).getText().toString());
                break;
            case R.id.tv_share_red_envelope:
                // The tag is set only when the share entry is made visible, together with its
                // share data.
                RewardShareData ShareData = (RewardShareData) v.getTag();
                // Stored so that paySuccess can dismiss it later.
                redEnvelopeDialog = UIHelper.shareRedEnvelopeDialog(getThisActivity(), ShareData);
                break;
            default:
                break;
        }

    }

    /**
     * The dialog is shown before its window content is replaced with the confirm layout;
     * confirming counts an event, calls RootApp.CUSTOMER_PHONE and closes the dialog.
     */
    private void showCallDialog() {
        final String finalPhone = RootApp.CUSTOMER_PHONE;
        final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setGravity(Gravity.CENTER);
        tv_msg.setText(finalPhone);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setText(getString(R.string.txt1224));
        view.findViewById(R.id.textView_title).setVisibility(View.GONE);
        window.setContentView(view);
        Button cancleBtn = (Button) view.findViewById(R.id.btn_cancel);
        Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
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

    private void handleButtonText(String text) {
        // The pending "view order" label triggers nothing.
        if (text.equals(getString(R.string.txt1472))) {

        } else if (text.equals(getString(R.string.txt1473)) || text.equals(getString(R.string.txt1470))) {//返回首页
            // Clear-top plus single-top brings an existing IndexActivity to the front and closes
            // the activities above it before this page finishes.
            Intent intent = new Intent(this, IndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("to_index", true);
            startActivity(intent);
            finish();
        } else if (text.equals(getString(R.string.txt1469))) { //查看订单详情
            // Only the paid label opens the order detail, flagged as coming from the payment
            // result.
            Intent localIntent = new Intent(getThisActivity(), ProductOrderDetailActivity.class);
            localIntent.putExtra("orderSN", ordersn);
            localIntent.putExtra("from", "payResult");
            startActivity(localIntent);
            finish();
        }
    }

    /**
     * Opens the order list on tab type 2 once paid and on type 1 otherwise, then finishes this
     * page.
     */
    private void back() {
        Intent i = new Intent(getThisActivity(), MyOrderlistActivity.class);
        if (isPaySucess) {
            i.putExtra("type", 2);
        } else {
            i.putExtra("type", 1);
        }
        startActivity(i);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the order list, finishes this page and consumes the key. Other keys return
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Holds the activity through a weak reference so queued poll messages do not keep a finished
     * activity alive; messages arriving after it is collected are dropped, and only what 100 is
     * handled.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ProductPaymentResultActivity> holder;

        public MyHandler(ProductPaymentResultActivity frm) {
            holder = new WeakReference<>(frm);
        }

        @Override
        public void handleMessage(Message msg) {
            ProductPaymentResultActivity frm = holder.get();
            if (frm == null) {
                return;
            }
            switch (msg.what) {
                case 100:
                    frm.after_refreshOrderStatus(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lists the hotel codes of an order: codes whose status is not 1 are greyed and the code
     * matching hotelCode[0] gets the check mark. The constructor reads getData().getHotelCode(),
     * so the result must carry data.
     */
    public static class CodeAdapter extends BaseQuickAdapter<OrderDetailResult.DataBean.HotelCodeBean, BaseViewHolder> {
        OrderDetailResult orderDetailResult;

        public CodeAdapter(OrderDetailResult orderDetailResult) {
            super(R.layout.item_room_list, orderDetailResult.getData().getHotelCode());
            this.orderDetailResult = orderDetailResult;
        }

        /**
         * Single slot holding the selected code; while it is null no row is checked.
         */
        public OrderDetailResult.DataBean.HotelCodeBean[] hotelCode = new OrderDetailResult.DataBean.HotelCodeBean[1];

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailResult.DataBean.HotelCodeBean item) {
            helper.setText(R.id.tv_room_name, item.getCode())
                    .setText(R.id.tv_room_desc, item.getCodeDesc());
            if (item.getStatus() != 1) {
                helper.setTextColor(R.id.tv_room_name, helper.itemView.getContext().getResources().getColor(R.color.c_e5e5e5));
                helper.setTextColor(R.id.tv_room_desc, helper.itemView.getContext().getResources().getColor(R.color.c_e5e5e5));
            } else {
                helper.setTextColor(R.id.tv_room_name, helper.itemView.getContext().getResources().getColor(R.color.c_151515));
                helper.setTextColor(R.id.tv_room_desc, helper.itemView.getContext().getResources().getColor(R.color.c_666666));
            }
            // Selection is matched by getCodeId, not by object identity.
            if (hotelCode[0] != null && hotelCode[0].getCodeId() == item.getCodeId()) {
                //选中
                helper.setImageResource(R.id.iv_check_state, R.drawable.radio_checked);
            } else {
                helper.setImageResource(R.id.iv_check_state, R.drawable.not_check);
            }
        }
    }
}
