/*
 * Shows an unpaid order and lets the user pay it through one of several channels, then hands off
 * to a result page. onCreate builds the views and loads the channel list. If an order_sn extra is
 * present, it also fetches the order detail, and buildListViewData fills one list with the order
 * row followed by one row per channel and starts the payment countdown. Submitting dispatches on
 * current_pay_check to a server call whose reply comes back through mainHandler under message code
 * 302, 303 or 304 and is routed to the matching after_api method, which launches a payment SDK, an
 * external app or a mini program. Outcomes return through message 1, onActivityResult, the payment
 * broadcast or onResume, and each of these calls toResultPage, which acts only on success.
 */
package com.bradatra.fumubang.newui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.HotelReservationRecordActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.coupon.PayChannel;
import com.bradatra.fumubang.activity.coupon.PayInfoUtil;
import com.bradatra.fumubang.activity.hotel.ProductPaymentResultActivity;
import com.bradatra.fumubang.databinding.ItemProductOrderDetailKeyValueBinding;
import com.bradatra.fumubang.domain.ViewAndTime;
import com.bradatra.fumubang.domain.hoteldetail.OrderDetailResult;
import com.bradatra.fumubang.domain.parameter.OrderDetailPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.AlipayGenOrderInfo;
import com.bradatra.fumubang.util.CountDown;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.FmbWxPayJump;
import com.bradatra.fumubang.util.IntentUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.bradatra.fumubang.util.alipay.Result;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so one onClick serves the back button, the submit button and each
 * order row's rl_head toggle; the XListView base hooks are kept, but initListener turns pull
 * refresh and load more off.
 */
public class ProductPaymentActivity extends XListviewBaseActivity implements View.OnClickListener {
    /**
     * Set only at the end of buildListViewData; until then invokeAliPay sends nothing and shows a
     * toast, because order data and allmoney are not ready.
     */
    protected boolean loadover;
    View headbar;
    View vline;
    TextView textView_headbartitle;
    Button button_submit;
    Button button_headbar_right;
    XListView listview_product;
    LinearLayout ll_bottom_confirm;
    ImageView imageView_headback;
    TextView textview_sum;
    /**
     * Formatted amount shown in textview_sum; invokeAliPay passes it through cleanMoney before
     * paying, and toResultPage forwards whatever value it holds at that point.
     */
    protected String allmoney;
    /**
     * Countdown for the payment window; it is created only when the remaining time is positive,
     * which is why timerStop checks for null.
     */
    CountDown timerTask;
    /**
     * The order's aid as a string, used for the analytics events sent on visit, pay and success.
     */
    protected String aid;
    /**
     * Selected channel, compared with PayChannel.getType(); invokeAliPay acts on 1, 2 and 3, and
     * tapping a channel row overwrites it.
     */
    public int current_pay_check = 0;

    public TextView pay_time;

    /**
     * Filled by PayInfoUtil in onCreate before any order data arrives; its size fixes how many
     * trailing adapter rows are channel rows.
     */
    List<PayChannel> listPayChannel = new ArrayList<PayChannel>();
    /**
     * Set when payment leaves for an external app or mini program; onResume clears it and treats
     * the return as a successful payment.
     */
    boolean isStartYiBao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_payment);

        ImmersionBar.with(this).statusBarView(R.id.statusBarView).navigationBarColor(R.color.white)
                .transparentStatusBar().statusBarDarkFont(true).init();

        // Must be set before the adapter's getView runs, since both row kinds are inflated from
        // it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        // initListener attaches the adapter to listview_product, so initView must run first to
        // look that view up.
        initListener();
        PayInfoUtil.initPayChannelInfo(listPayChannel, this);//初始化支付信息
        // The default selection is applied after the channel list exists, so the matching row
        // draws as checked on the first bind.
        current_pay_check = PayInfoUtil.PAYTYPE_DEFAULT;

        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregisterReceiver throws for a receiver that was never registered.
        regWXBroadCastReciver();
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // Without an order_sn extra nothing is loaded, loadover stays false, and submitting
            // only shows a toast.
            if (data.containsKey("order_sn")) {
                order_sn = data.getString("order_sn");
                isDiffPrice=IntentUtil.getIsDiffPrice(data);
                loadDataNew();
            }
        }
    }

    /**
     * Last loaded order detail; buildItem reads the hotel name and the key-value lists from it
     * rather than from the row data.
     */
    OrderDetailResult orderDetailResult;
    /**
     * Kept from the order detail and passed as order_id in the mini program page path.
     */
    private String order_id;
    private TextView tv_tip_left,tv_tip_right;

    /**
     * Requests the order detail by order_sn and the current uid; AutoDispose ties the subscription
     * to this activity's lifecycle. onError does nothing, so a failed load leaves the list empty
     * and loadover false.
     */
    private void loadDataNew(){
        OrderDetailPar par = new OrderDetailPar();
        par.setOrderSn(order_sn);
        par.setUid(getCurrentUID());
        FmbJavaApiRetrofitUtil.getJavaApiService()
                .orderDetail(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<OrderDetailResult>() {
                    @Override
                    public void onSuccess(OrderDetailResult orderDetailResult) {
                        ProductPaymentActivity.this.orderDetailResult=orderDetailResult;
                        // aid must be set before buildListViewData and the visit event use it.
                        aid="" + orderDetailResult.getData().getOrderInfo().getAid();
                        //填充数据
                        buildListViewData();
                        //友盟统计访问
                        UmEventHelper.umCountEvent("order_pay_visit",UmEventHelper.newHotelPayOrderEventArgs(getAct(), "" + orderDetailResult.getData().getOrderInfo().getAid()),getAct());
                    }
                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    //======其他和UI结果相关的逻辑处理======
    public void toResultPage(boolean go_success) {
        // A false result does nothing, so a failed or cancelled payment leaves the user on this
        // page to try again.
        if (go_success) {
            //友盟统计成功访问
            UmEventHelper.umCountEvent("pay_success_visit",UmEventHelper.newHotelPayOrderEventArgs(getAct(), aid),getAct());

            final Intent intent = new Intent(getThisActivity(), ProductPaymentResultActivity.class);
            intent.putExtra("ordersn", order_sn);
            intent.putExtra("allmoney", allmoney);
            if (isDiffPrice){
                IntentUtil.setDiffPriceInfo(intent,isDiffPrice, null);
            }
            intent.putExtra("payresult", "1");
            // Forwards the out_trade_no from the latest pay reply; each pay request clears it
            // first, so the value belongs to the current attempt.
            UIHelper.setOutTradeNoPar(intent, out_trade_no, false);
            if (getLoadingView() != null) {
                getLoadingView().setVisibility(View.VISIBLE);
            }
            // The loading view stays up during a 1000 ms delay before the jump; finish() removes
            // this paid order's page from the back stack.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        }

    }

    /**
     * Cleared before each pay request, so a number from an earlier, abandoned attempt cannot reach
     * the result page.
     */
    private void resetOutTradeNo() {
        out_trade_no = "";
    }

    private void setOutTradeNo(String out) {
        out_trade_no = out;
    }

    /**
     * Looks up views and sets the title and submit label from string resources; the submit label
     * is replaced again when the countdown ends.
     */
    void initView() {
        textview_sum = (TextView) findViewById(R.id.textview_sum);
        vline = findViewById(R.id.vline);

        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        button_headbar_right = (Button) headbar.findViewById(R.id.button_headbar_right);

        ll_bottom_confirm = (LinearLayout) findViewById(R.id.ll_bottom_confirm);
        listview_product = (XListView) findViewById(R.id.listview_product);
        button_submit = (Button) findViewById(R.id.button_submit);

        button_submit.setText(getString(R.string.txt617));

        textView_headbartitle.setText(getString(R.string.txt593));
        pay_time = (TextView) findViewById(R.id.pay_time);
        tv_tip_left = (TextView) findViewById(R.id.tv_tip_left);
        tv_tip_right = (TextView) findViewById(R.id.tv_tip_right);
        ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);
    }
    private LinearLayout ll_paytime;

    /**
     * Row 0 holds the order. One empty OrderDetailResult per channel is then appended only as a
     * placeholder, since channel rows draw from listPayChannel. With 3 channels the adapter holds
     * 4 rows: position 0 is the order, and positions 1 to 3 map to channels 0 to 2.
     */
    private void buildListViewData() {
        order_id = orderDetailResult.getData().getOrderInfo().getOrderId();
        general_order_sn=orderDetailResult.getData().getGeneralOrderSn();
        listview_productadapter.adapterlist.add(orderDetailResult);

        //订单支付到期时间
        if (StringUtil.isnotblank(orderDetailResult.getData().getStatus().getPayRemainSeconds()) && !isEnd) {
            try {
                long end_mm = Long.parseLong(orderDetailResult.getData().getStatus().getPayRemainSeconds())*1000;
                // Zero or negative time starts no timer and leaves timerTask null.
                if (end_mm > 0) {
                    timerTask = new CountDown(end_mm, pay_time, mainHandler);
                    timerTask.start();
                }
            } catch (Exception e) {

            }
        } else {
            ll_paytime.setVisibility(View.GONE);
        }

        for (int i = 0; i < listPayChannel.size(); i++) {
            listview_productadapter.adapterlist.add(new OrderDetailResult());
        }
        listview_productadapter.notifyDataSetChanged();
        // The real pay amount is parsed with safeParseMoneyFloat and then formatted, giving the
        // text shown and the value later sent to payment.
        allmoney = StringUtil.formatMoney(StringUtil.safeParseMoneyFloat(orderDetailResult.getData().getOrderInfo().getRealpayMoney()));
        textview_sum.setText(allmoney);
        // From here on, invokeAliPay accepts a submission.
        loadover = true;
        // One flag per adapter row plus two spare slots, all false, so every order row starts
        // collapsed; onClick and buildItem index it by row position.
        itemExpandState = new boolean[listview_productadapter.adapterlist.size() + 2];
    }

    void initListener() {
        button_submit.setOnClickListener(this);
        button_headbar_right.setOnClickListener(this);
        initXlist();
        this.getXListView().setPullLoadEnable(false);
        this.getXListView().setPullRefreshEnable(false);
        listview_product.setAdapter(listview_productadapter);
        imageView_headback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // rl_head's tag holds its row position, set in buildItem. Flipping the flag and
            // setting isAnimatin makes the next redraw expand or collapse that row with an arrow
            // animation.
            case R.id.rl_head:
                UmEventHelper.umCountEventNoPar("v2_hotelDetail_detailSpread",getThisActivity());
                currentClick = (int) v.getTag();
                itemExpandState[currentClick] = !itemExpandState[currentClick];
                isAnimatin = true;
                listview_productadapter.notifyDataSetChanged();
                break;
            case R.id.imageView_headback:
                back();
                break;
            case R.id.button_submit:
                // Once the countdown has ended, the button opens the order list with type 1
                // instead of paying.
                if (isEnd) {
                    Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }else{
                    invokeAliPay();
                    //友盟统计支付调用
                    UmEventHelper.umCountEvent("order_pay_payment",UmEventHelper.newHotelPayOrderEventArgs(getAct(), aid),getAct());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 构建订单内容
     *
     * @param viewHolder
     * @param pos
     */
    private void buildItem(Listview_productViewHolder viewHolder, final int pos) {
        // Order number and amount come from the row's own data, while the hotel name and key-value
        // lists come from the orderDetailResult field; for row 0 these are the same object.
        OrderDetailResult detail = viewHolder.data;
        View rootView = viewHolder.item;
        //订单编号
        TextView orderNumberTv = (TextView) rootView.findViewById(R.id.tv_order_number);
        //支付金额
        TextView orderMoneyTv = (TextView) rootView.findViewById(R.id.tv_order_money);
        orderNumberTv.setText(detail.getData().getOrderInfo().getOrderSn());
        // For "￥128", span 0..1 (the currency sign) is drawn at 12dp and span 1..4 at 15dp, both
        // in the accent colour.
        String amount = "￥" + StringUtil.cleanMoney(detail.getData().getOrderInfo().getRealpayMoney());
        SpannableStringBuilder moneySpannableString = StringUtil.setStringColor(amount, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 12), 0, 1);
        StringUtil.setStringColor(moneySpannableString, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 15), 1, amount.length());
        orderMoneyTv.setText(moneySpannableString);
        //用户信息
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_buy_infos);
        TextView hotelNameTv=(TextView)rootView.findViewById(R.id.tv_hotel_name);
        hotelNameTv.setText(orderDetailResult.getData().getHotelBasicInfo().getName());
        // A recycled row keeps its old children, so the container is emptied first. The buy-info
        // pairs are then appended, followed by the extra order-info pairs, each as key, full-width
        // colon and value.
        linearLayout.removeAllViews();
        for (int i=0;i<orderDetailResult.getData().getBuyInfo().getLists().size();i++){
            ItemProductOrderDetailKeyValueBinding keyValueBinding = ItemProductOrderDetailKeyValueBinding.inflate(getLayoutInflater());
            keyValueBinding.tvKey.setText(orderDetailResult.getData().getBuyInfo().getLists().get(i).getKey()+"：");
            keyValueBinding.tvValue.setText(orderDetailResult.getData().getBuyInfo().getLists().get(i).getVal());
            linearLayout.addView(keyValueBinding.getRoot());
        }
        for (int i=0;i<orderDetailResult.getData().getOrderExtInfo().getLists().size();i++){
            ItemProductOrderDetailKeyValueBinding keyValueBinding = ItemProductOrderDetailKeyValueBinding.inflate(getLayoutInflater());
            keyValueBinding.tvKey.setText(orderDetailResult.getData().getOrderExtInfo().getLists().get(i).getKey()+"：");
            keyValueBinding.tvValue.setText(orderDetailResult.getData().getOrderExtInfo().getLists().get(i).getVal());
            linearLayout.addView(keyValueBinding.getRoot());
        }

        //箭头点击
        RelativeLayout rl_head = (RelativeLayout) rootView.findViewById(R.id.rl_head);
        rl_head.setOnClickListener(this);
        // The tag carries the position so onClick knows which itemExpandState slot to flip.
        rl_head.setTag(pos);
        //默认隐藏
        View llBody = rootView.findViewById(R.id.ll_body);
        // The body is reset to hidden on every bind because the view may be recycled, and it is
        // shown again only when its flag is set.
        llBody.setVisibility(View.GONE);
        if (itemExpandState[pos]) {
            llBody.setVisibility(View.VISIBLE);
        }

        //点击以后才触发动画
        if (currentClick == pos && isAnimatin) {
            if (itemExpandState[pos]) {
                ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_arrow);
                imageView.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate1));
            } else {
                ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_arrow);
                imageView.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate2));
            }
            isAnimatin = false;
        }
    }

    @Override
    protected XListView getXListView() {
        return listview_product;
    }

    @Override
    protected List getListViewData() {
        return listview_productadapter.adapterlist;
    }

    /**
     * Posts order_sn to the bank-card pay endpoint; the reply returns on mainHandler as what 303
     * and goes to after_api_yinlian.
     */
    private void api_yinlian(String zprice, String sn) {
        resetOutTradeNo();
        HashMap<String, String> par = new HashMap();
        par.put("order_sn", sn);

        apiPost(FMBConstant.API_ORDER_YINLIAN_PAY, par, mainHandler, 303);
    }

    //##在api调用成功后调用，并传入接口响应的参数object##
    public void after_api_yinlian(Message object) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String action, JSONObject data) {
                String tn = data.getString("tn");
                setOutTradeNo(data.getString("out_trade_no"));
                yinlian_pay(tn);
            }
        }.dojob(object, this.getThisActivity());
    }

    private void yinlian_pay(String orderInfo) {
        UPPayAssistEx.startPay(this.getThisActivity(), null, null, orderInfo, FMBConstant.getYinLianPayMode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseActivity.log("pay result", "requestCode=" + requestCode + "resultCode=" + resultCode);
        if (data == null) {
            return;
        }
        if (data.getExtras().containsKey("pay_result")) {
            toResultPage("success".equalsIgnoreCase(data.getExtras().getString("pay_result")));
        }
    }


    /**
     * Dispatches on current_pay_check: 1 requests a signed order string (reply what 302), 2 starts
     * the bank-card flow (303), and 3 the WeChat flow (304). Any other value sends nothing.
     */
    public void invokeAliPay() {
        if (loadover) {
            allmoney = cleanMoney(allmoney);
            if (current_pay_check == 1) {
                // Cleared before the request, as the other two channels do inside their own api
                // methods.
                resetOutTradeNo();
                AlipayGenOrderInfo.api_rsa(order_sn, 1, getThisActivity(), mainHandler, 302, "");
            }
            if (current_pay_check == 2) {
                api_yinlian(allmoney, order_sn);
            }
            if (current_pay_check == 3) {
                //微信支付

                api_weixin(allmoney, order_sn);
            }
        } else {
            toast(getString(R.string.txt2181));
        }
    }

    /**
     * Handles the 302 reply, where alipay_ret is the signed order string and out_trade_no the
     * payment number. When fmb_yeepay_pay is true, the prepaytn value is opened in the external
     * app instead, and onResume later assumes success.
     */
    public void after_api_rsa(Message m) {

        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String action, JSONObject data) {

                final String orderInfo = data.getString("alipay_ret");
                setOutTradeNo(data.getString("out_trade_no"));
                boolean isYeepay = false;
                if (data.containsKey("fmb_yeepay_pay")) {
                    isYeepay = data.getBoolean("fmb_yeepay_pay");
                }
                if (isYeepay) {
                    //进入易宝支付
                    String prepayTn = data.getString("prepaytn");
                    isStartYiBao = true;
                    startH5(prepayTn);
                } else {

                    // payV2 blocks until the user finishes paying, so it runs on a worker thread
                    // and posts its result map back to mainHandler as what 1, where Result.isok
                    // decides success.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(getThisActivity());
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            //友盟统计支付调用
                            UmEventHelper.umCountEventOrderPayInvoke(getThisActivity());


                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mainHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    // The loading view stays visible until onPause hides it.
                    getLoadingView().setVisibility(View.VISIBLE);
                }

            }
        }.dojob(m, this.getThisActivity());
    }

    /**
     * Puts the URL-encoded prepay value into the qrcode parameter of an app deep link. If no app
     * can open it, startActivity throws; the flag is then reset so onResume does not report
     * success, and a toast says the client is missing.
     */
    private void startH5(String url) {
        try {
            String intentFullUrl = "alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(url, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentFullUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            isStartYiBao = false;
            UIHelper.toast(getThisActivity(), "未安装支付宝客户端");
        }
    }

    /**
     * Positions below the count minus the number of channels are order rows (type 0), and the rest
     * are channel rows (type 1).
     */
    class Listview_productAdapter extends BaseAdapter {
        public List<OrderDetailResult> adapterlist = new ArrayList<OrderDetailResult>();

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
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            int channelSize=listPayChannel.size();
            // otherSize is the number of order rows, which is 1 after buildListViewData; with a
            // count of 4 and 3 channels, position 0 is type 0 and positions 1 to 3 are type 1.
            int otherSize=getCount()-channelSize;
            if (position<otherSize) {
                return 0;
            } else {
                return 1;
            }

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Listview_productViewHolder viewHolder;

            int type = getItemViewType(position);
            // ListView recycles a convertView only within its own view type, so a holder read back
            // from the tag has the fields for that type.
            if (convertView == null) {
                viewHolder = new Listview_productViewHolder();
                View rowview;
                if (type == 1) {//支付方式item
                    rowview = inflater.inflate(R.layout.item_product_payment_pay_check_yinlian, null);
                    viewHolder.bottom = rowview;
                    viewHolder.image_pay_channel = (ImageView) rowview.findViewById(R.id.image_pay_channel);
                    viewHolder.imageview_yinlian_checked = (ImageView) rowview.findViewById(R.id.imageview_yinlian_checked);
                    viewHolder.imageview_yinlian_no_checked = (ImageView) rowview.findViewById(R.id.imageview_yinlian_no_checked);
                    viewHolder.tv_pay_channel_name = (TextView) rowview.findViewById(R.id.tv_pay_channel_name);
                    viewHolder.tv_pay_intro = (TextView) rowview.findViewById(R.id.tv_pay_intro);
                    viewHolder.iv_yin_lian_icon = (ImageView) rowview.findViewById(R.id.iv_yin_lian_icon);
                } else {
                    rowview = inflater.inflate(R.layout.item_product_payment_info, null);
                    viewHolder.item = rowview;
                }
                rowview.setTag(viewHolder);
                convertView = rowview;
            } else {
                viewHolder = (Listview_productViewHolder) convertView.getTag();
            }
            viewHolder.data = adapterlist.get(position);
            if (type == 1) {
                // Converts the list position to a channel index; with 4 rows and 3 channels,
                // position 2 maps to channel 1.
                int index = position - (adapterlist.size() - listPayChannel.size());//根据虚拟position获取哪个子项
                final PayChannel channel = listPayChannel.get(index);
                // Check marks follow current_pay_check, so a tap that changes it and calls
                // notifyDataSetChanged redraws every channel row.
                if (current_pay_check == channel.getType()) {
                    viewHolder.imageview_yinlian_checked.setVisibility(View.VISIBLE);
                    viewHolder.imageview_yinlian_no_checked.setVisibility(View.GONE);
                } else {
                    viewHolder.imageview_yinlian_checked.setVisibility(View.GONE);
                    viewHolder.imageview_yinlian_no_checked.setVisibility(View.VISIBLE);
                }
                viewHolder.tv_pay_channel_name.setText(channel.getChannelName());
                viewHolder.image_pay_channel.setImageResource(channel.getMageResourceID());
                // Channel type 2 shows the extra bank-card icon; the intro text is hidden for
                // every channel.
                if (channel.getType() == 2) {
                    viewHolder.tv_pay_intro.setVisibility(View.GONE);
                    viewHolder.iv_yin_lian_icon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_pay_intro.setVisibility(View.GONE);
                    viewHolder.iv_yin_lian_icon.setVisibility(View.GONE);
                }
                //选择支付方式
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the channel that is already selected changes nothing and
                        // triggers no redraw.
                        if (channel.getType() != current_pay_check) {
                            current_pay_check = channel.getType();
                            listview_productadapter.notifyDataSetChanged();
                        }
                    }
                });
            } else if(type==0) {
                buildItem(viewHolder, position);
            }
            return convertView;
        }

    }

    /**
     * item is set for order rows; bottom and the image and text fields are set for channel rows;
     * data is set on every bind.
     */
    class Listview_productViewHolder {
        public View item;
        public View bottom;
        public OrderDetailResult data;
        public ImageView image_pay_channel, imageview_yinlian_checked, imageview_yinlian_no_checked;
        public TextView tv_pay_channel_name, tv_pay_intro;
        public ImageView iv_yin_lian_icon;

    }

    Listview_productAdapter listview_productadapter = new Listview_productAdapter();
    DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);
    /**
     * Created when the activity is constructed, so it exists before any request or countdown posts
     * to it.
     */
    Handler mainHandler = new MyHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() for its routing and confirm dialog; other keys return
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }


    @Override
    protected void showNoDataInfo() {//##显示无数据布局#

    }

    @Override
    protected void hideNoDataInfo() {//##隐藏无数据布局#

    }

    @Override
    protected void loaddata() {//下拉刷新或上拉加载时调用，本页不加载

    }

    LayoutInflater inflater;

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏子loading界面
        getLoadingView().setVisibility(View.GONE);
    }

    /**
     * order_sn comes from the launch extras; out_trade_no comes from the latest pay reply.
     */
    private String order_sn, out_trade_no;

    /**
     * The weak reference keeps queued messages from holding a finished activity; a message that
     * arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ProductPaymentActivity> holder;

        public MyHandler(ProductPaymentActivity holder) {
            this.holder = new WeakReference<ProductPaymentActivity>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            final ProductPaymentActivity h = holder.get();
            if (h != null) {
                switch (msg.what) {
                    case 188:
                        ViewAndTime vat = (ViewAndTime) msg.obj;
                        // Message 188 carries a ViewAndTime. The time "end" closes the payment
                        // window: the timer stops, the countdown hides, the tip is centred, and
                        // isEnd switches submit to opening the order list. Any other time string
                        // is shown as is in the given view.
                        if (vat.time.equals("end")) {
                            h.timerStop();
                            h.tv_tip_right.setVisibility(View.GONE);
                            h.pay_time.setVisibility(View.GONE);
                            h.tv_tip_left.setText(RootApp.getRootApp().getString(R.string.txt2180));
                            h.ll_paytime.setGravity(Gravity.CENTER);
                            h.isEnd = true;
                            h.button_submit.setText(RootApp.getRootApp().getString(R.string.txt1469));
                            return;
                        }
                        vat.tv.setText(vat.time);
                        break;
                    case 1: {
                        // Message 1 comes from the payV2 worker thread and carries its result map.
                        Result resultObj = new Result((Map<String, String>) msg.obj);
                        h.toResultPage(resultObj.isok());
                        break;
                    }

                    //=============接口调用============
                    case 302:
                        h.after_api_rsa(msg);
                        break;
                    case 303:
                        h.after_api_yinlian(msg);
                        break;
                    case 304:
                        h.after_api_weixin(msg);
                        break;
                }
            }
        }
    }


    //=========微信支付相关====

    //微信支付
    private void api_weixin(String zprice, String sn) {
        resetOutTradeNo();
        HashMap<String, String> par = new HashMap();
        par.put("order_sn", sn);
        par.put("uid", getCurrentUID());

        apiPost(FMBConstant.API_ORDER_WEIXIN_PAY, par, mainHandler, 304);
    }


    //微信支付回调
    public void after_api_weixin(Message object) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String action, JSONObject data) {
                setOutTradeNo(data.getString("out_trade_no"));
                Boolean isYeepay = false;
                if (data.containsKey("fmb_yeepay_pay")) {
                    isYeepay = data.getBoolean("fmb_yeepay_pay");
                }
                Log.d("par:","orsn:"+order_sn+"uid:"+getCurrentUID());
                if (isYeepay) {
                    //进入易宝支付
                    isStartYiBao = true;
                    String miniUrl = "pages/app-pay/app-pay?sn=" + order_sn + "&uid=" + getCurrentUID()+"&order_id="+order_id;
                    UIHelper.startMiNiProgra(getThisActivity(), miniUrl);
                    Log.d("par:",miniUrl);
                }else {
                    invokeWeiXinPay(data);
                }
            }
        }.dojob(object, this.getThisActivity());
    }

    /**
     * Copies the signed fields from the reply one to one into PayReq. The outcome is not returned
     * here; receiver handles it when the wx_payinfo action arrives.
     */
    private void invokeWeiXinPay(JSONObject data) {
        PayReq request = new PayReq();
        request.appId = data.getString("appid");
        request.partnerId = data.getString("partnerid");
        request.prepayId = data.getString("prepayid");
        request.packageValue = data.getString("package");
        request.nonceStr = data.getString("noncestr");
        request.timeStamp = data.getString("timestamp");
        request.sign = data.getString("app_sign");
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(request);
    }

    //注册广播
    private void regWXBroadCastReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bradatra.fumubang.wx_payinfo");
        // What ContextCompat.registerReceiver (androidx.core 1.9+, not on this build) does:
        if (android.os.Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(receiver, intentFilter);
    }

    /**
     * Passes the broadcast to UIHelper.weixinGo together with a success callback that opens the
     * result page.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UIHelper.weixinGo(getThisActivity(), intent, new FmbWxPayJump() {
                @Override
                public void success() {
                    //跳转到支付成功页面
                    toResultPage(true);
                }
            });
        }
    };

    /**
     * Position of the last tapped rl_head; together with isAnimatin it limits the arrow animation
     * to that row for a single redraw.
     */
    private int currentClick = 0;
    private boolean isAnimatin;
    /**
     * 记录每一相的展开折叠状态
     */
    boolean[] itemExpandState;

    /**
     * Without isFromConfirm, coming from the order list or order detail pops back; otherwise
     * ProductOrderDetailActivity is opened with orderSN. With isFromConfirm, a confirm dialog is
     * shown before any of this.
     */
    private void back() {
        if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey("isFromConfirm")) {
            //取到值，如果跳转到这个页面，会带这个isfromconfirm = true过来
            Bundle b = this.getIntent().getExtras();
            if (b != null && b.containsKey("isFromOrderList") && b.getBoolean("isFromOrderList")) {
                //从订单列表跳到付款页面。
                this.onBackPressed();
            }
            else if (b != null && b.containsKey("isFromOrderDetail") && b.getBoolean("isFromOrderDetail")) {
                //从订单详情跳到付款页面。
                this.onBackPressed();
            }
            else {
                Intent i = new Intent(getThisActivity(), ProductOrderDetailActivity.class);
                i.putExtra("orderSN", order_sn);
                // A from extra other than payResultSpit opens nothing.
                if (b != null && b.containsKey("from")) {
                    if ("payResultSpit".equals(b.getString("from"))) {
                        i.putExtra("from", "payResultSpit");
                        startActivity(i);
                    }
                } else {
                    i.putExtra("isNeedToADetail", true);
                    startActivity(i);
                }
            }
        } else {
            // show() runs first, and then the window's content is replaced with the dialog_confirm
            // layout.
            final AlertDialog dialog = new AlertDialog.Builder(this.getThisActivity()).create();
            dialog.show();
            Window window = dialog.getWindow();
            View v = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
            window.setContentView(v);
            TextView ss = (TextView) v.findViewById(R.id.tv_msg);
            ss.setText(getString(R.string.txt2179));
            Button btn_confirm = (Button) v.findViewById(R.id.btn_confirm);
            Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // For a price-difference order, confirming opens the reservation record with
                    // general_order_sn and closes this page, skipping the other routes.
                    if (isDiffPrice){
                        HotelReservationRecordActivity.start(getThisActivity(),"order_payment",general_order_sn);
                        finish();
                        return;
                    }
                    Bundle b = getIntent().getExtras();
                    if (b != null && b.containsKey("isFromOrderList") && b.getBoolean("isFromOrderList")) {
                        //从订单列表跳到付款页面。
                        onBackPressed();
                    }
                    else if (b != null && b.containsKey("isFromOrderDetail") && b.getBoolean("isFromOrderDetail")) {
                        //从订单详情跳到付款页面。
                        onBackPressed();
                    }
                    else {
                        // Unlike the path without a dialog, this route ignores the from extra and
                        // always requests the detail view.
                        Intent i = new Intent(getThisActivity(), ProductOrderDetailActivity.class);
                        i.putExtra("orderSN", order_sn);
                        i.putExtra("isNeedToADetail", true);
                        startActivity(i);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the external app or mini program counts as paid; the result page receives
        // the out_trade_no stored from the reply.
        if (isStartYiBao) {
            isStartYiBao=false;
            toResultPage(true);
        }
    }

    /**
     * 支付时间是否已结束
     */
    public boolean isEnd = false;
    /**
     * 是否差价订单
     */
    boolean isDiffPrice = false;
    /**
     * Set from the order detail; used only when a price-difference order is left through the
     * confirm dialog.
     */
    String general_order_sn;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播
        unregisterReceiver(receiver);

        //销毁倒计时
        timerStop();
    }

    /**
     * Also called from the 188 end case; the null check covers orders where no timer was started.
     */
    private void timerStop() {
        if (this.timerTask != null){
            timerTask.stop();
        }
    }
}
