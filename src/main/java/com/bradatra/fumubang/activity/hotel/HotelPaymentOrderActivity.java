/*
 * Shows a hotel order that is waiting for payment and lets the user pay it through one of several
 * channels. onCreate reads the order number from the intent extras and posts a request. MyHandler
 * routes the reply by message code into buildListViewData, which makes one HotelOrderInfo row
 * followed by one empty row per pay channel, so the adapter draws the order card above a channel
 * picker. The submit button calls invokeAliPay, which uses current_pay_check to ask the server for
 * Alipay, UnionPay or WeChat parameters and then starts the matching SDK, or an external page or
 * mini program when the server sets fmb_yeepay_pay. Each success path ends in toResultPage, and a
 * CountDown on the remaining pay time can switch the screen to an expired state (isEnd) in which
 * submit opens the order list instead.
 */
package com.bradatra.fumubang.activity.hotel;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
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
import com.bradatra.fumubang.activity.hotel.domain.HotelOrderInfo;
import com.bradatra.fumubang.activity.hotel.domain.PackgeInfo;
import com.bradatra.fumubang.domain.HotelBookingInfo;
import com.bradatra.fumubang.domain.HotelTicketActivity;
import com.bradatra.fumubang.domain.ViewAndTime;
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
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelPaymentOrderActivity extends XListviewBaseActivity implements OnClickListener {
    ImageView imageView_headback;
    LinearLayout ll_bottom_confirm;
    Button button_submit, button_headbar_right;
    TextView textView_headbartitle;
    View headbar;
    TextView textview_sum;
    View vline;
    /**
     * Set to true only at the end of a successful buildListViewData; invokeAliPay refuses to start
     * any payment until then.
     */
    protected boolean loadover;
    /**
     * allmoney holds the formatted order total from sum_money. invokeAliPay rewrites it with
     * cleanMoney before paying, and toResultPage forwards it unless a split amount was chosen.
     */
    protected String aid, allmoney;
    /**
     * Cleared before each payment request and filled from the server's reply, then passed to the
     * result page through UIHelper.setOutTradeNoPar.
     */
    private String out_trade_no;
    private String order_sn;
    /**
     * True when the order carries a split_order whose status is set. Status "7" then still starts
     * the countdown, and a non-blank split_money replaces the amount on the card.
     */
    private boolean isSplitOrder;
    /**
     * Filled by PayInfoUtil.initPayChannelInfo in onCreate before any data loads; its size decides
     * how many trailing adapter rows are pay-channel rows.
     */
    List<PayChannel> listPayChannel = new ArrayList<>();

    XListView listview_product;
    Listview_productAdapter listview_productadapter = new Listview_productAdapter();
    /**
     * Indexed by adapter position and created only after the order data arrives; a tap on a row's
     * rl_head flips its entry.
     */
    boolean[] itemExpandState;//记录item的展开状态
    DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);
    /**
     * Holds the PayChannel type the user picked. invokeAliPay acts on 1 (Alipay), 2 (UnionPay) and
     * 3 (WeChat).
     */
    public int current_pay_check = 0;
    LayoutInflater inflater;
    String general_order_sn;
    /**
     * Set just before the app hands off to an external payment page or mini program; onResume
     * clears it and treats the return as a paid order.
     */
    boolean isStartYiBao = false;
    public TextView pay_time;
    /**
     * CountDown that posts what=188 messages to mainHandler with the text to show or the word
     * "end".
     */
    CountDown timerTask;
    /**
     * One-shot flag so the arrow rotates only on the redraw that follows a tap; buildItem clears
     * it after running the animation.
     */
    private boolean isAnimatin;
    HotelBookingInfo hotelBookingInfo;//预定信息
    HotelOrderInfo orderInfoData;

    /**
     * Also used by toResultPage for its delayed start of the result page, so that runnable runs on
     * the main thread.
     */
    Handler mainHandler = new MyHandler(this);


    /**
     * initView must run before initListener because the listener setup uses the views it finds.
     * Pay channels and the default selection are set up before the order loads, so the first draw
     * already knows how many channel rows follow. Without an order_sn extra no request is sent and
     * loadover stays false.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_payment_order);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        initListener();
        PayInfoUtil.initPayChannelInfo(listPayChannel, this);
        current_pay_check = PayInfoUtil.PAYTYPE_DEFAULT;
        regWXBroadCastReciver();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("order_sn")) {
            order_sn = extras.getString("order_sn");
            // isDiffPrice and hotelBookingInfo are kept only to pass on, to the result page on
            // success or to decide where back() goes.
            isDiffPrice = IntentUtil.getIsDiffPrice(extras);
            hotelBookingInfo = IntentUtil.hotelBookingInfo(extras);
            loadData();
        }
        UmEventHelper.umCountEventWithCityID("v340_Activity_pay", "" + queryCityID(), getThisActivity());
    }

    /**
     * Posts the user id and the order number (as order_id); the reply comes back to MyHandler as
     * what=301.
     */
    private void loadData() {
        HashMap<String, String> par = new HashMap<String, String>();
        par.put("uid", getUserInfo().getUid());
        par.put("order_id", order_sn);
        apiPost(FMBConstant.API_ORDER_GET_ORDER_HOTEL_INFO, par, mainHandler, 301);
    }

    /**
     * DoBusinessjob receives the reply message and calls doBusinessjob with the raw result string,
     * which is parsed into the list rows.
     */
    private void afterLoadData(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject obj) {
                buildListViewData(result);
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Static, and holds the activity only through a WeakReference, so queued replies or countdown
     * ticks do not keep a finished activity alive; messages that arrive after it is collected are
     * dropped. Codes: 301 order info, 302 Alipay parameters, 303 UnionPay token, 304 WeChat
     * parameters, 1 Alipay SDK result from the worker thread, 188 countdown tick.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HotelPaymentOrderActivity> holder;

        public MyHandler(HotelPaymentOrderActivity hotelPaymentOrderActivity) {
            holder = new WeakReference<HotelPaymentOrderActivity>(hotelPaymentOrderActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            HotelPaymentOrderActivity hotelPaymentOrderActivity = holder.get();
            if (hotelPaymentOrderActivity != null) {
                switch (msg.what) {
                    case 301:
                        hotelPaymentOrderActivity.afterLoadData(msg);
                        break;
                    case 302:
                        hotelPaymentOrderActivity.after_api_rsa(msg);
                        break;
                    case 303:
                        hotelPaymentOrderActivity.after_api_yinlian(msg);
                        break;
                    case 304:
                        hotelPaymentOrderActivity.after_api_weixin(msg);
                        break;
                    case 1:
                        // msg.obj is the map returned by PayTask.payV2; Result reads it, and isok
                        // decides whether the result page opens.
                        Result result = new Result((Map<String, String>) msg.obj);
                        hotelPaymentOrderActivity.toResultPage(result.isok());
                        break;
                    case 188:
                        ViewAndTime obj = (ViewAndTime) msg.obj;
                        // "end" marks expiry: the timer stops, the tip and time are hidden, the
                        // left tip shows the expired text centred, and isEnd switches the submit
                        // button to its order-list role.
                        if (obj.time.equals("end")) {
                            hotelPaymentOrderActivity.timerStop();
                            hotelPaymentOrderActivity.tv_tip_right.setVisibility(View.GONE);
                            hotelPaymentOrderActivity.pay_time.setVisibility(View.GONE);
                            hotelPaymentOrderActivity.tv_tip_left.setText(RootApp.getRootApp().getString(R.string.txt2180));
                            hotelPaymentOrderActivity.ll_paytime.setGravity(Gravity.CENTER);
                            hotelPaymentOrderActivity.isEnd = true;
                            hotelPaymentOrderActivity.button_submit.setText(RootApp.getRootApp().getString(R.string.txt1469));
                        } else {
                            // Any other value is a tick, written into the TextView carried in
                            // ViewAndTime, which is pay_time here.
                            obj.tv.setText(obj.time);
                        }
                        break;
                }
            }
        }

    }

    /**
     * True when the intent extras mark this as a price-difference payment; read by
     * IntentUtil.getIsDiffPrice.
     */
    boolean isDiffPrice;

    private String ordertitle;

    /**
     * 跳转到支付结果页
     */
    public void toResultPage(boolean resultok) {
        // Orders with origin_partner_order "1" go to the group-buying result page on success. On
        // the other path only success acts, so a failed or cancelled payment leaves the user on
        // this screen.
        if ("1".equals(origin_partner_order) && resultok) {
            HotelGroupBuyingResultActivity.start(this, order_sn, true, false);
        } else {
            if (resultok) {
                UmEventHelper.umCountEvent("pay_success_visit", UmEventHelper.hotelPayOrderEventArgs(getAct(), aid), getAct());
                final Intent intent = new Intent(getThisActivity(), HotelPaymentResultActivity.class);
                intent.putExtra("ordersn", order_sn);
                intent.putExtra("general_order_sn", general_order_sn);
                // When a partial amount was paid, the result page gets split_money instead of the
                // full total.
                if (StringUtil.isnotblank(split_money)) {
                    intent.putExtra("allmoney", split_money);
                } else {
                    intent.putExtra("allmoney", allmoney);
                }
                if (isDiffPrice) {
                    IntentUtil.setDiffPriceInfo(intent, isDiffPrice, hotelBookingInfo);
                }
                intent.putExtra("payresult", "1");
                UIHelper.setOutTradeNoPar(intent, out_trade_no, isSplitOrder);
                if (getLoadingView() != null) {
                    getLoadingView().setVisibility(View.VISIBLE);
                }
                // The loading view shows for one second before the result page starts, and
                // finish() removes this screen so back does not return to a paid order.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            }
        }
    }


    /**
     * 清空 out_trade_no
     */
    private void resetOutTradeNo() {
        // Called before each new payment request so a number from an earlier attempt is not reused
        // if the new request does not return one.
        out_trade_no = "";
    }

    /**
     * 设置 out_trade_no
     *
     * @param out_trade_no out trade no
     */
    private void setOutTradeNo(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    /**
     * 控件初始化
     */
    void initView() {
        // Also finds tv_tip_left, tv_tip_right and ll_paytime, which the 188 tick handler and
        // buildListViewData change later.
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

    private String order_id;
    String notify_url_type;

    /**
     * 拼装listview 每个item的内容
     */
    private void buildListViewData(String re) {

        // Any exception while parsing or reading the reply shows a toast and closes the screen, so
        // the code below can rely on ii being set.
        HotelOrderInfo ii = null;
        try {
            ii = JSON.parseObject(re, HotelOrderInfo.class);
            orderInfoData = ii;
            general_order_sn = ii.getGeneral_order_sn();
            order_id = ii.getOrder_id();
            split_info = ii.isSplit_info();
            ordertitle = ii.getOrder_name();
            origin_partner_order = ii.getOrigin_partner_order();
            // isSplitOrder only ever turns on here; a reply without an active split_order leaves
            // it false.
            if (ii.getSplit_order() != null && ii.getSplit_order().isStatus()) {
                isSplitOrder = true;
            }
            UmEventHelper.umCountEvent("order_pay_visit", UmEventHelper.hotelPayOrderEventArgs(getAct(), ii.getAid()), getAct());
        } catch (Exception e) {
            toast("接口返回数据异常！");
            finish();
            return;
        }
        // The order itself is always row 0; the channel rows are added after it.
        listview_productadapter.adapterlist.add(ii);
        // The countdown runs only for status "0", or for status "7" on a split order; any other
        // status hides the pay time bar. The isEnd check keeps an expired order from starting a
        // new timer.
        if ("0".equals(ii.getOrder_status()) || ("7".equals(ii.getOrder_status()) && isSplitOrder)) {
            if (StringUtil.isnotblank(ii.getPay_time_remain()) && !isEnd) {
                long pay_time_remain;
                try {
                    // The remaining time is in seconds. If it does not parse, the method returns
                    // here, before the channel rows, the total text and loadover are set.
                    pay_time_remain = Long.parseLong(ii.getPay_time_remain());
                } catch (Exception e) {
                    return;
                }
                // Seconds become milliseconds for CountDown, e.g. "900" gives 900000 ms, with
                // ticks written to pay_time.
                timerTask = new CountDown(pay_time_remain * 1000, pay_time, mainHandler);
                timerTask.start();
            }
        } else {
            ll_paytime.setVisibility(View.GONE);
        }
        for (int i = 0; i < listPayChannel.size(); i++) {
            // Placeholder rows only give the adapter the right count; getView draws them from
            // listPayChannel. With 3 channels adapterlist has 4 entries.
            listview_productadapter.adapterlist.add(new HotelOrderInfo());
        }
        listview_productadapter.notifyDataSetChanged();
        // sum_money is parsed with safeParseMoneyFloat and formatted, and this text is both shown
        // and later sent as the full amount.
        allmoney = StringUtil.formatMoney(StringUtil.safeParseMoneyFloat(ii.getSum_money()));
        textview_sum.setText(allmoney);
        // Marks the data as ready so invokeAliPay will now start payments.
        loadover = true;

        //初始化数据展开状态
        itemExpandState = new boolean[listview_productadapter.adapterlist.size() + 2];
    }

    /**
     * 监听
     */
    void initListener() {
        // button_submit, the header back image and button_headbar_right share onClick; order-card
        // rows attach their own rl_head to it in buildItem.
        button_submit.setOnClickListener(this);
        button_headbar_right.setOnClickListener(this);
        // initXlist runs first, then pull-to-refresh and load-more are turned off because this
        // list always shows one order.
        initXlist();
        getXListView().setPullLoadEnable(false);
        getXListView().setPullRefreshEnable(false);
        listview_product.setAdapter(listview_productadapter);//设置adapter

        imageView_headback.setOnClickListener(this);
    }

    @Override
    protected void showNoDataInfo() {

    }

    @Override
    protected void hideNoDataInfo() {

    }

    @Override
    protected void loaddata() {

    }

    @Override
    public void onClick(View v) {
        // Routes the submit button, the header back image and the order card's rl_head, which
        // carries its adapter position as a tag.
        int id = v.getId();
        if (id == R.id.button_submit) {
            // After the countdown has ended, submit opens the order list with type 1 instead of
            // paying.
            if(isEnd){
                Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                return;
            }else {
                // Despite its name, invokeAliPay starts whichever channel current_pay_check
                // selects.
                invokeAliPay();
                //eumeng
                UmEventHelper.umCountEvent("order_pay_payment", UmEventHelper.hotelPayOrderEventArgs(getAct(), aid), getAct());
            }

        } else if (id == R.id.imageView_headback) {
            back();

        } else if (id == R.id.rl_head) {
            UmEventHelper.umCountEventNoPar("v2_hotelDetail_detailSpread", getThisActivity());
            // The tag is the adapter position set in buildItem.
            int pos = (int) v.getTag();
            currentClick = pos;
            // Flips the row's expand state; the redraw below runs buildItem again, which reads the
            // state and starts the arrow animation for currentClick.
            itemExpandState[pos] = !itemExpandState[pos];
            isAnimatin = true;
            listview_productadapter.notifyDataSetChanged();
        }
    }

    /**
     * 构建item布局
     *
     * @param holder
     */
    private void buildItem(Listview_productViewHolder holder, final int position) {
        // holder.data is the HotelOrderInfo at this position, which for an order row is the parsed
        // order from buildListViewData.
        final HotelOrderInfo iteminfo = holder.data;
        View item = holder.item;
        TextView tv_order_number = (TextView) item.findViewById(R.id.tv_order_number);
        TextView tv_order_money = (TextView) item.findViewById(R.id.tv_order_money);
        String ordersn = iteminfo.getOrder_sn();
        tv_order_number.setText(ordersn);
        TextView tv_split_tip = (TextView) item.findViewById(R.id.tv_split_tip);
        final Button btn_split_pay = (Button) item.findViewById(R.id.btn_split_pay);
        // The split-pay tip and button appear only when split_order exists, its status is set and
        // canSplit is true.
        if (iteminfo.getSplit_order() != null && iteminfo.getSplit_order().isStatus() && iteminfo.getSplit_order().isCanSplit()) {
            tv_split_tip.setVisibility(View.VISIBLE);
            btn_split_pay.setVisibility(View.VISIBLE);
            btn_split_pay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button toggles. With no split amount it opens an input bounded by the
                    // order's min_money and money; otherwise it clears split_money and restores
                    // the full total and label.
                    if (StringUtil.isblank(split_money)) {
                        UIHelper.inputSplitMoney(getThisActivity(), iteminfo.getSplit_order().getMin_money(), iteminfo.getSplit_order().getMoney(), new UIHelper.InputSplitMoneyListener() {
                            @Override
                            public void onResult(boolean success, String money) {
                                if (success) {
                                    notify_url_type = "1";
                                    // A non-blank split_money is what later adds split_money to
                                    // the UnionPay and WeChat requests and is handed to
                                    // AlipayGenOrderInfo.api_rsa.
                                    split_money = "" + money;
                                    btn_split_pay.setText(getString(R.string.txt599));
                                    textview_sum.setText(StringUtil.cleanMoney(split_money));
                                    // The redraw lets buildItem show the split amount on the order
                                    // card.
                                    listview_productadapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        split_money = "";
                        btn_split_pay.setText(getString(R.string.txt598));
                        textview_sum.setText(allmoney);
                        listview_productadapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            tv_split_tip.setVisibility(View.GONE);
            btn_split_pay.setVisibility(View.GONE);
        }

        // Prefixes the amount with the fullwidth currency sign; for a split order with an amount
        // set, the split amount replaces the order total.
        String money = "\uFFE5" + StringUtil.cleanMoney(iteminfo.getSum_money());
        if (isSplitOrder && StringUtil.isnotblank(split_money)) {
            money = "\uFFE5" + StringUtil.cleanMoney(split_money + "");
        }
        SpannableStringBuilder sb1 = StringUtil.setStringColor(money, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 12), 0, 1);
        StringUtil.setStringColor(sb1, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 15), 1, money.length());
        tv_order_money.setText(sb1);

        ViewGroup ll_activity_list = (LinearLayout) item.findViewById(R.id.ll_activity_list);
        // The row view is recycled on each notifyDataSetChanged, so old sections are cleared first
        // or they would pile up on every redraw.
        ll_activity_list.removeAllViews();
        View orderstep3_item_activity = inflater.inflate(R.layout.item_orderstep3_item_activity, null);
        LinearLayout ll_activity_tickets = (LinearLayout) orderstep3_item_activity.findViewById(R.id.ll_activity_tickets);

        ll_activity_tickets.removeAllViews();
        List<PackgeInfo> packages = iteminfo.getPackages();
        // One block per package. goods_type "8" on the loaded order picks template2, and otherwise
        // the default layout is used.
        for (PackgeInfo packgePartInfo : packages) {
            View item_info_new;
            if ("8".equals(orderInfoData.getGoods_type())) {
                item_info_new = inflater.inflate(R.layout.hotel_item_info_new_template2, null);
            } else {
                item_info_new = inflater.inflate(R.layout.hotel_item_info_new, null);
            }
            TextView text_title = (TextView) item_info_new.findViewById(R.id.text_title);
            TextView tv_package_type = (TextView) item_info_new.findViewById(R.id.tv_package_type);
            TextView tv_package_count = (TextView) item_info_new.findViewById(R.id.tv_package_count);
            TextView tv_checkin_time = (TextView) item_info_new.findViewById(R.id.tv_checkin_time);
            TextView tv_tell = (TextView) item_info_new.findViewById(R.id.tv_tell);
            text_title.setText(iteminfo.getActivity_title());
            tv_package_type.setText(packgePartInfo.getHouses_type());
            tv_package_count.setText(packgePartInfo.getGoods_number() + getString(R.string.txt492));
            // Appends the night count, e.g. "  (2" plus the unit text and ")" for a two-day stay.
            String tian = "  (" + StringUtil.daysBetween(packgePartInfo.getOccupancy_date(), packgePartInfo.getLeave_date()) + getString(R.string.txt1723) + ")";
            tv_checkin_time.setText(packgePartInfo.getOccupancy_date() + "  " + getString(R.string.txt498) + "  " + packgePartInfo.getLeave_date() + tian);
            tv_tell.setText(iteminfo.getMobile());
            String receiver = iteminfo.getReceiver();
            // Guest names come comma-separated and are joined with two spaces each, e.g. "A,B"
            // becomes "A  B  ".
            String[] split = receiver.split(",");
            ViewGroup ll_peoples = (LinearLayout) item_info_new.findViewById(R.id.ll_peoples);
            ll_peoples.setVisibility(View.VISIBLE);
            TextView tv_users = (TextView) ll_peoples.findViewById(R.id.tv_users);
            String s = "";
            for (int j = 0; j < split.length; j++) {
                s += (split[j] + "  ");
            }
            tv_users.setText(s);
            ll_activity_tickets.addView(item_info_new);
            View ll_tickets = item_info_new.findViewById(R.id.ll_tickets);
            ll_tickets.setVisibility(View.GONE);
            // The tickets area stays hidden unless the order has activities. Each activity adds
            // its rows and then a 16dp split view.
            if (iteminfo.getActivity() != null && iteminfo.getActivity().size() > 0) {
                ((ViewGroup) ll_tickets).removeAllViews();
                ll_tickets.setVisibility(View.VISIBLE);
                for (int i = 0; i < iteminfo.getActivity().size(); i++) {
                    HotelTicketActivity info = iteminfo.getActivity().get(i);
                    // Ticket type "2" uses the compact layout with the first ticket's play time;
                    // other types show the title row and then one key/value row per attribute of
                    // every ticket.
                    if ("2".equals(info.getTicket_type())) {
                        //使用新模版
                        View include_hotel_ticket_info = View.inflate(getThisActivity(), R.layout.item_hotel_confirm_ticket_info, null);
                        ((TextView) include_hotel_ticket_info.findViewById(R.id.tv_ticket)).setText(info.getTitle());

                        ((TextView) include_hotel_ticket_info.findViewById(R.id.tv_play_time)).setText(info.getTickets().get(0).getPlay_time());
                        ((ViewGroup) ll_tickets).addView(include_hotel_ticket_info);
                    } else {
                        //使用旧模版
                        View include_hotel_ticket_info = View.inflate(getThisActivity(), R.layout.include_hotel_confirm_ticket_info, null);
                        TextView tv_title = (TextView) include_hotel_ticket_info.findViewById(R.id.tv_title);
                        TextView tv_value = (TextView) include_hotel_ticket_info.findViewById(R.id.tv_value);
                        tv_title.setText("其他");
                        tv_value.setText(info.getTitle());
                        ((ViewGroup) ll_tickets).addView(include_hotel_ticket_info);

                        List<HotelTicketActivity.TicketsBean> tickets = info.getTickets();

                        if (tickets != null) {
                            for (int j = 0; j < tickets.size(); j++) {
                                List<HotelTicketActivity.TicketsBean.AttrBean> attr = tickets.get(j).getAttr();
                                for (int k = 0; k < attr.size(); k++) {
                                    View include_hotel_ticket_info2 = View.inflate(getThisActivity(), R.layout.include_hotel_confirm_ticket_info, null);
                                    TextView tv_title2 = (TextView) include_hotel_ticket_info2.findViewById(R.id.tv_title);
                                    TextView tv_value2 = (TextView) include_hotel_ticket_info2.findViewById(R.id.tv_value);
                                    HotelTicketActivity.TicketsBean.AttrBean attrBean = attr.get(k);
                                    tv_title2.setText(attrBean.getKey());
                                    tv_value2.setText(attrBean.getValue());
                                    ((ViewGroup) ll_tickets).addView(include_hotel_ticket_info2);
                                }
                            }
                        }
                    }
                    View split16 = View.inflate(getThisActivity(), R.layout.split_view_16dp, null);
                    ((ViewGroup) ll_tickets).addView(split16);
                }
            }
            //显示电子确认单邮箱
            View rl_receiver_email = item_info_new.findViewById(R.id.rl_receiver_email);
            // Without an email address the email row is hidden and the contract block gets a
            // doubled bottom margin (10dp times 2 = 20dp) in place of that row.
            if (!StringUtil.isnotblank(iteminfo.getReceiver_email())) {
                rl_receiver_email.setVisibility(View.GONE);
                View ll_contract = item_info_new.findViewById(R.id.ll_contract);
                ((ViewGroup.MarginLayoutParams) ll_contract.getLayoutParams()).setMargins(DensityUtils.dip2px(getThisActivity(), 10), DensityUtils.dip2px(getThisActivity(), 10), DensityUtils.dip2px(getThisActivity(), 10), DensityUtils.dip2px(getThisActivity(), 10) * 2);
            } else {
                rl_receiver_email.setVisibility(View.VISIBLE);
                TextView tv_receiver_email = (TextView) item_info_new.findViewById(R.id.tv_receiver_email);
                tv_receiver_email.setText(iteminfo.getReceiver_email());
                View ll_contract = item_info_new.findViewById(R.id.ll_contract);
                ((ViewGroup.MarginLayoutParams) ll_contract.getLayoutParams()).setMargins(DensityUtils.dip2px(getThisActivity(), 10), DensityUtils.dip2px(getThisActivity(), 10), DensityUtils.dip2px(getThisActivity(), 10), DensityUtils.dip2px(getThisActivity(), 10));
            }

        }

        ll_activity_list.addView(orderstep3_item_activity);


        // Each redraw resets the listener and the position tag, so onClick always reads the
        // current position.
        RelativeLayout rl_head = (RelativeLayout) item.findViewById(R.id.rl_head);
        rl_head.setOnClickListener(this);
        rl_head.setTag(position);
        View ll_body = item.findViewById(R.id.ll_body);

        // Body hidden by default and shown only for expanded rows; a recycled view would otherwise
        // keep the last state.
        ll_body.setVisibility(View.GONE);
        if (itemExpandState[position]) {
            ll_body.setVisibility(View.VISIBLE);
        }

        //旋转箭头
        if (currentClick == position && isAnimatin) {
            // Runs only on the row just tapped; arrow_rotate1 plays when it opens and
            // arrow_rotate2 when it closes.
            if (itemExpandState[position]) {
                ImageView iv_arrow = (ImageView) item.findViewById(R.id.iv_arrow);
                Animation animation = AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate1);
                iv_arrow.startAnimation(animation);
            } else {
                ImageView iv_arrow = (ImageView) item.findViewById(R.id.iv_arrow);
                Animation animation = AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate2);
                iv_arrow.startAnimation(animation);
            }
            isAnimatin = false;
        }


    }

    //listview 初始化数据
    @Override
    protected XListView getXListView() {
        return listview_product;
    }

    @Override
    protected List getListViewData() {
        return listview_productadapter.adapterlist;
    }

    //listview adapter
    class Listview_productAdapter extends BaseAdapter {
        /**
         * Holds the order row first and then one placeholder per pay channel, in the order
         * buildListViewData adds them.
         */
        public List<HotelOrderInfo> adapterlist = new ArrayList<HotelOrderInfo>();

        @Override
        public int getCount() {
            int result = 0;
            result = adapterlist.size();

            return result;
        }

        @Override
        public Object getItem(int position) {
            return adapterlist.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // The last listPayChannel.size() positions are channel rows (type 1) and all earlier
            // ones are order rows (type 0). With 4 rows and 3 channels, position 0 is type 0 and
            // positions 1 to 3 are type 1.
            int num = listPayChannel.size();
            if (position < getCount() - num) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final int bigType = getItemViewType(position);
            View result = convertView;
            final Listview_productViewHolder holder;
            // New views get a holder stored in the tag. A recycled view is reused only within its
            // own view type, so its holder already has the matching fields.
            if (result == null) {
                holder = new Listview_productViewHolder();
                if (bigType == 1) {
                    result = inflater.inflate(R.layout.item_orderstep3_pay_check_yinlian, null);
                    holder.bottom = result;
                    holder.image_pay_channel = (ImageView) result.findViewById(R.id.image_pay_channel);
                    holder.imageview_yinlian_checked = (ImageView) result.findViewById(R.id.imageview_yinlian_checked);
                    holder.imageview_yinlian_no_checked = (ImageView) result.findViewById(R.id.imageview_yinlian_no_checked);
                    holder.tv_pay_channel_name = (TextView) result.findViewById(R.id.tv_pay_channel_name);
                    holder.tv_pay_intro = (TextView) result.findViewById(R.id.tv_pay_intro);
                    holder.iv_yin_lian_icon = (ImageView) result.findViewById(R.id.iv_yin_lian_icon);
                } else {
                    result = inflater.inflate(R.layout.item_orderstep3_item_1, null);
                    holder.item = result;
                }
                result.setTag(holder);
            } else {
                holder = (Listview_productViewHolder) result.getTag();
            }
            holder.data = adapterlist.get(position);
            if (bigType == 1) {
                // Maps the position to a channel index: with 4 rows and 3 channels, position 1
                // gives index 0 and position 3 gives index 2.
                int innerType = position - (adapterlist.size() - listPayChannel.size());
                final PayChannel channel = listPayChannel.get(innerType);
                // Acts as a radio button: only the channel whose type matches current_pay_check
                // shows the checked image.
                if (current_pay_check == channel.getType()) {
                    holder.imageview_yinlian_checked.setVisibility(View.VISIBLE);
                    holder.imageview_yinlian_no_checked.setVisibility(View.GONE);
                } else {
                    holder.imageview_yinlian_checked.setVisibility(View.GONE);
                    holder.imageview_yinlian_no_checked.setVisibility(View.VISIBLE);
                }
                holder.tv_pay_channel_name.setText(channel.getChannelName());
                holder.image_pay_channel.setImageResource(channel.getMageResourceID());
                // Channel type 2 shows an extra icon; the intro text is hidden for every channel.
                if (channel.getType() == 2) {
                    holder.tv_pay_intro.setVisibility(View.GONE);
                    holder.iv_yin_lian_icon.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_pay_intro.setVisibility(View.GONE);
                    holder.iv_yin_lian_icon.setVisibility(View.GONE);
                }
                result.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on another channel stores its type and redraws so the check marks
                        // move; a tap on the current one does nothing.
                        if (channel.getType() != current_pay_check) {
                            current_pay_check = channel.getType();
                            listview_productadapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                if (bigType == 0) {
                    buildItem(holder, position);
                }
            }
            return result;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getViewTypeCount() {
            return 4;
        }

    }

    /**
     * Position of the row last tapped; buildItem uses it with isAnimatin to choose which arrow to
     * animate.
     */
    private int currentClick = 0;

    /**
     * bottom and the image and text fields are set only for channel rows; item is set only for
     * order rows.
     */
    class Listview_productViewHolder {
        public View bottom;
        public HotelOrderInfo data;
        public View item;
        public ImageView image_pay_channel;
        public ImageView imageview_yinlian_checked;
        public ImageView imageview_yinlian_no_checked;
        public TextView tv_pay_channel_name;
        public TextView tv_pay_intro;
        public ImageView iv_yin_lian_icon;
    }

    /**
     * 银联
     *
     * @param total_fee
     * @param order_sn
     */
    private void api_yinlian(String total_fee, String order_sn) {
        // Clears out_trade_no, then sends the order number and any split amount; the reply comes
        // back as what=303.
        resetOutTradeNo();
        HashMap<String, String> par = new HashMap<String, String>();
        par.put("order_sn", order_sn);
        if (StringUtil.isnotblank(split_money)) {
            par.put("split_money", split_money);
        }
        apiPost(FMBConstant.API_ORDER_YINLIAN_PAY, par, mainHandler, 303);
    }

    public void after_api_yinlian(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject obj) {
                // The server returns the UnionPay transaction token tn and its own out_trade_no.
                String tn = obj.getString("tn");
                setOutTradeNo(obj.getString("out_trade_no"));
                yinlian_pay(tn);
            }
        }.dojob(msg, getThisActivity());
    }

    private void yinlian_pay(String tn) {
        // The pay mode comes from FMBConstant.getYinLianPayMode(); the outcome comes back in
        // onActivityResult.
        UPPayAssistEx.startPay(getThisActivity(), null, null, tn, FMBConstant.getYinLianPayMode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the UnionPay return. A null intent is ignored, and only a pay_result of
        // "success", in any case, counts as paid.
        BaseActivity.log("pay result", "requestCode=" + requestCode + "resultCode=" + resultCode);
        if (data == null) {
            return;
        }
        if (data.getExtras().containsKey("pay_result")) {
            toResultPage("success".equalsIgnoreCase(data.getExtras().getString("pay_result")));
        }
    }

    public void invokeAliPay() {
        // Nothing is sent until the order has loaded; the total is cleaned before it is passed to
        // the request methods.
        if (loadover) {
            allmoney = cleanMoney(allmoney);
            if (current_pay_check == 1) {
                resetOutTradeNo();
                // Alipay parameters come from AlipayGenOrderInfo.api_rsa with the split amount,
                // and the reply arrives as what=302.
                AlipayGenOrderInfo.api_rsa(order_sn, 1, getThisActivity(), mainHandler, 302, split_money);
            }
            if (current_pay_check == 2) {
                api_yinlian(allmoney, order_sn);
            }
            if (current_pay_check == 3) {
                api_weixin(allmoney, order_sn);
            }
        } else {
            toast(getString(R.string.txt2181));
        }
    }

    private boolean split_info;
    private String origin_partner_order;

    /**
     * 从服务器端请求支付宝客户端需要的参数
     */
    public void after_api_rsa(Message msg) {
        // The external page path is taken only when the server sets fmb_yeepay_pay and the order
        // is not split, has no split amount and is not a partner order; otherwise the returned
        // alipay_ret string is paid through the Alipay SDK.
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject obj) {
                final String info = obj.getString("alipay_ret");
                setOutTradeNo(obj.getString("out_trade_no"));
                Boolean fmb_yeepay_pay = false;
                if (obj.containsKey("fmb_yeepay_pay")) {
                    fmb_yeepay_pay = obj.getBoolean("fmb_yeepay_pay");
                }
                if (fmb_yeepay_pay && !split_info && StringUtil.isblank(split_money) && !"1".equals(origin_partner_order)) {
                    String url = obj.getString("prepaytn");
                    isStartYiBao = true;
                    // isStartYiBao is set first so that onResume treats coming back from the page
                    // as a payment.
                    startH5(url);
                } else {
                    // PayTask.payV2 blocks until the user finishes, so it runs on a new thread and
                    // hands its result map back to mainHandler as what=1.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(getThisActivity());
                            // 调用支付接口
                            Map<String, String> result = alipay.payV2(info, true);
                            UmEventHelper.umCountEventOrderPayInvoke(getThisActivity());
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mainHandler.sendMessage(msg);
                        }
                    };
                    Thread thread = new Thread(r);
                    thread.start();
                    // Shown while the SDK opens; onPause hides it again when another screen comes
                    // up.
                    getLoadingView().setVisibility(View.VISIBLE);
                }
            }
        }.dojob(msg, getThisActivity());
    }
    /**
     * URL-encodes the server's prepaytn value and appends it to the alipays scheme URI. If the
     * intent cannot be started, the flag is reset and a toast says the Alipay app is not
     * installed.
     */
    private void startH5(String url) {
        try {
            final String begin = "alipays://platformapi/startapp?saId=10000007&qrcode=";
            String enc = URLEncoder.encode(url, "UTF-8");
            final String CODE = begin + enc;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CODE));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            isStartYiBao = false;
            UIHelper.toast(getThisActivity(), "未安装支付宝客户端");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK goes through back() and is consumed; every other key returns false here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  // 按下的如果是BACK
            back();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading view whenever another screen, such as a payment app, takes over.
        getLoadingView().setVisibility(View.GONE);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // WeChat payment results arrive as a broadcast; UIHelper.weixinGo reads the intent and
            // calls success, which opens the result page.
            UIHelper.weixinGo(getThisActivity(), intent, new FmbWxPayJump() {
                @Override
                public void success() {
                    toResultPage(true);
                }
            });
        }
    };

    private void regWXBroadCastReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradatra.fumubang.wx_payinfo");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, and stops the timer so no 188 ticks reach a
        // destroyed screen.
        unregisterReceiver(receiver);
        timerStop();
    }

    private void timerStop() {
        if (null != timerTask) {
            timerTask.stop();
        }
    }


    private void api_weixin(String total_fee, String order_sn) {
        // Clears out_trade_no, then sends the order number, user id and any split amount; the
        // reply comes back as what=304.
        resetOutTradeNo();
        HashMap<String, String> par = new HashMap<String, String>();
        par.put("order_sn", order_sn);
        par.put("uid", getCurrentUID());
        if (StringUtil.isnotblank(split_money)) {
            par.put("split_money", split_money);
        }
        apiPost(FMBConstant.API_ORDER_WEIXIN_PAY, par, mainHandler, 304);
    }

    public void after_api_weixin(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, final JSONObject obj) {
                setOutTradeNo(obj.getString("out_trade_no"));
                Boolean fmb_yeepay_pay = false;
                if (obj.containsKey("fmb_yeepay_pay")) {
                    fmb_yeepay_pay = obj.getBoolean("fmb_yeepay_pay");
                }
                Log.d("par:", "orsn:" + order_sn + "uid:" + getCurrentUID());
                // Same conditions as the Alipay case; when they hold, the app opens a mini program
                // page with the order number, user id and order id instead of the SDK.
                if (fmb_yeepay_pay && !split_info && StringUtil.isblank(split_money) && !"1".equals(origin_partner_order)) {
                    isStartYiBao = true;
                    String path = "pages/app-pay/app-pay?sn=" + order_sn + "&uid=" + getCurrentUID() + "&order_id=" + order_id;
                    UIHelper.startMiNiProgra(getThisActivity(), path);
                    Log.d("par:", path);
                } else {
                    invokeWeiXinPay(obj);
                }
            }
        }.dojob(msg, getThisActivity());
    }


    private void invokeWeiXinPay(JSONObject obj) {
        // Copies each PayReq field from the server reply; the signature comes from app_sign.
        PayReq request = new PayReq();
        request.appId = obj.getString("appid");
        request.partnerId = obj.getString("partnerid");
        request.prepayId = obj.getString("prepayid");
        request.packageValue = obj.getString("package");
        request.nonceStr = obj.getString("noncestr");
        request.timeStamp = obj.getString("timestamp");
        request.sign = obj.getString("app_sign");
        String appid = "YOUR_WECHAT_APP_ID";
        // The WeChat API object is registered under appid before the request is sent; the result
        // returns through the wx_payinfo broadcast.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(appid);
        api.sendReq(request);
    }

    private void back() {
        // Opening from the confirm page first shows a leave-or-stay dialog; only its confirm
        // button runs the routing below.
        if (getIntent().getExtras().containsKey("isFromConfirm")) {
            AlertDialog ad = new AlertDialog.Builder(getThisActivity()).create();
            ad.show();
            Window window = ad.getWindow();
            View view = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
            window.setContentView(view);
            TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_msg.setText(getString(R.string.txt2179));

            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
            btn_cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ad.dismiss();
                }
            });
            btn_confirm.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ad != null) {
                        ad.dismiss();
                    }
                    // Price-difference payments return to the reservation records for the general
                    // order.
                    if (isDiffPrice) {
                        HotelReservationRecordActivity.start(getThisActivity(), "order_payment", general_order_sn);
                        return;
                    }
                    Bundle extras = getIntent().getExtras();
                    // When opened from the order list or order detail, the activity just goes
                    // back; otherwise it opens the order detail with isNeedToADetail.
                    if (extras != null && extras.containsKey("isFromOrderList") && extras.getBoolean("isFromOrderList")) {
                        onBackPressed();
                        return;
                    } else if (extras != null && extras.containsKey("isFromOrderDetail") && extras.getBoolean("isFromOrderDetail")) {
                        onBackPressed();
                        return;
                    }
                    Intent intent = new Intent(getThisActivity(), MyHotelOrderdetailActivity.class);
                    intent.putExtra("ordersn", order_sn);
                    intent.putExtra("isNeedToADetail", true);
                    startActivity(intent);
                }
            });
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("isFromOrderList") && extras.getBoolean("isFromOrderList")) {
                onBackPressed();
                return;
            } else if (extras != null && extras.containsKey("isFromOrderDetail") && extras.getBoolean("isFromOrderDetail")) {
                onBackPressed();
                return;
            }
            Intent intent = new Intent(getThisActivity(), MyHotelOrderdetailActivity.class);
            intent.putExtra("ordersn", order_sn);
            // Without isFromConfirm, a "from" extra opens the detail only when it is
            // "payResultSpit". Any other "from" value leaves the screen open.
            if (extras != null && extras.containsKey("from")) {
                String from = extras.getString("from");
                if ("payResultSpit".equals(from)) {
                    intent.putExtra("from", "payResultSpit");
                    startActivity(intent);
                }
            } else {
                intent.putExtra("isNeedToADetail", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Null or blank means the full amount is paid; a non-blank value is the partial amount entered
     * in the split dialog.
     */
    String split_money;
    /**
     * Set when the countdown reports "end"; it also stops buildListViewData from starting a new
     * timer.
     */
    public boolean isEnd=false;

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the external payment page or mini program counts as a successful payment
        // and opens the result page.
        if (isStartYiBao) {
            isStartYiBao = false;
            toResultPage(true);
        }
    }

    /**
     * The countdown bar views; they are found in initView and changed by the 188 handler and by
     * buildListViewData.
     */
    private TextView tv_tip_left;
    private TextView tv_tip_right;
    private LinearLayout ll_paytime;
}
