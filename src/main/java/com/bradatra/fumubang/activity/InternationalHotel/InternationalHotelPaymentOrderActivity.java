/*
 * Runs the payment step for an international hotel order: it loads one order, shows it above a
 * list of payment channels, and starts the chosen Alipay, UnionPay or WeChat payment. Loading,
 * payment-info requests and the countdown all report back through one handler, MyHandler, keyed by
 * message code, so every callback runs on the main thread. Each payment goes out in two calls: a
 * server request that fetches signed pay data and records out_trade_no, then the SDK call. Each
 * channel's outcome ends in toResultPage, which picks the result screen. A chosen partial amount
 * (split_money) changes both the requests and the totals shown.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.coupon.PayChannel;
import com.bradatra.fumubang.activity.coupon.PayInfoUtil;
import com.bradatra.fumubang.activity.hotel.HotelGroupBuyingResultActivity;
import com.bradatra.fumubang.domain.InternationalHotelOrderInfo;
import com.bradatra.fumubang.domain.ViewAndTime;
import com.bradatra.fumubang.util.AlipayGenOrderInfo;
import com.bradatra.fumubang.util.CountDown;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.FmbWxPayJump;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.bradatra.fumubang.util.alipay.Result;
import com.telrara.pulltorefresh.widget.XListView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InternationalHotelPaymentOrderActivity extends XListviewBaseActivity implements View.OnClickListener {
    TextView textView_headbartitle;
    Button button_headbar_right;
    ImageView imageView_headback;
    XListView listview_product;
    View headbar;
    Button button_submit;
    LayoutInflater inflater;
    LinearLayout ll_bottom_confirm;
    TextView textview_sum;
    View vline;
    private TextView tv_tip_left;
    private TextView tv_tip_right;


    /**
     * Formatted order total from the server, cleaned again before each payment; toResultPage
     * passes it on when no partial amount was entered.
     */
    protected String allmoney;

    /**
     * Set to "1" when a partial amount is accepted in the split dialog.
     */
    String notify_url_type;
    /**
     * Partial amount entered for a split order; blank means pay the full total, and when non-blank
     * it is sent with the UnionPay and WeChat requests and passed to the Alipay helper.
     */
    String split_money;

    //倒计时相关
    private LinearLayout ll_paytime;
    public TextView pay_time;

    /**
     * Type of the chosen payment channel; invokeAliPay treats 1 as Alipay, 2 as UnionPay and 3 as
     * WeChat, and the channel rows compare their own type against it to draw the check mark.
     */
    public int current_pay_check = 0;
    List<PayChannel> listPayChannel = new ArrayList<>();

    private String ordertitle;
    private String order_sn;
    private String origin_partner_order;
    /**
     * Trade number returned by the latest payment-info request; cleared before each new request so
     * an earlier attempt's number is not passed to the result page.
     */
    private String out_trade_no;

    // 支付倒计时是否已结束
    public boolean isEnd = false;


    /**
     * WeChat pay results reach the activity as an app-local broadcast, which the helper inspects;
     * only its success callback opens the result page.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UIHelper.weixinGo(getThisActivity(), intent, new FmbWxPayJump() {
                @Override
                public void success() {
                    toResultPage(true);
                }
            });
        }
    };
    /**
     * Countdown for the remaining pay time; it ticks by posting message 188 to mainHandler and is
     * stopped on expiry and in onDestroy.
     */
    CountDown timerTask;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhixing_hotel_payment_order);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        initListener();
        // The channel list must be filled before any data loads, because buildListViewData adds
        // one adapter row per channel.
        PayInfoUtil.initPayChannelInfo(listPayChannel, this);
        this.current_pay_check = PayInfoUtil.PAYTYPE_DEFAULT;
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        regWXBroadCastReciver();


        Bundle bundle = getIntent().getExtras();
        // Without an "order_sn" extra nothing is requested, loadover stays false and submitting
        // only shows a toast.
        if (bundle != null) {
            if (bundle.containsKey("order_sn")) {
                order_sn = bundle.getString("order_sn");
                loadData();
            }
        }
        UmEventHelper.umCountEventWithCityID("v340_Activity_pay", "" + queryCityID(), getThisActivity());
    }

    private void loadData() {
        // Posts the order query; the reply comes back to MyHandler as message 301 and goes to
        // afterLoadData.
        HashMap params = new HashMap();
        params.put("uid", getUserInfo().getUid());
        params.put("order_id", order_sn);
        apiPost(FMBConstant.API_ORDER_GET_ORDER_HOTEL_INFO, params, mainHandler, 301);
    }

    private void afterLoadData(Message msg) {
        // DoBusinessjob unwraps the response and calls back with the data body only when the call
        // succeeded.
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String Data, JSONObject jsonData) {
                buildListViewData(Data);
            }
        }.dojob(msg, getThisActivity());
    }


    protected boolean loadover;

    /**
     * Final step for every channel. A successful payment on an order whose origin_partner_order is
     * "1" opens the group-buying result screen. Any other success shows the loading overlay and,
     * one second later, opens the international result screen and closes this one. A failed
     * payment does nothing, so the user stays here and can retry.
     */
    public void toResultPage(boolean aliPayIsOK) {
        if ("1".equals(origin_partner_order) && aliPayIsOK) {
            HotelGroupBuyingResultActivity.start(this, order_sn, true, false);
        } else {

            if (aliPayIsOK) {
                final Intent intent = new Intent(getThisActivity(), InternationalHotelPaymentResultActivity.class);
                intent.putExtra("ordersn", order_sn);
                // The result screen shows the amount actually paid, so a partial payment reports
                // split_money instead of the full total.
                if (StringUtil.isnotblank(split_money)) {
                    intent.putExtra("allmoney", split_money);
                } else {
                    intent.putExtra("allmoney", allmoney);
                }
                intent.putExtra("payresult", "1");
                UIHelper.setOutTradeNoPar(intent, out_trade_no, isSplitOrder);
                if (getLoadingView() != null) {
                    getLoadingView().setVisibility(View.VISIBLE);
                }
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


    private void resetOutTradeNo() {
        out_trade_no = "";
    }


    private void setOutTradeNo(String string) {
        out_trade_no = string;
    }

    private boolean isSplitOrder;

    void initView() {
        this.textview_sum = (TextView) findViewById(R.id.textview_sum);
        this.vline = findViewById(R.id.vline);
        this.headbar = findViewById(R.id.headbar);
        this.textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        this.imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        this.button_headbar_right = (Button) headbar.findViewById(R.id.button_headbar_right);
        this.ll_bottom_confirm = (LinearLayout) findViewById(R.id.ll_bottom_confirm);
        this.listview_product = (XListView) findViewById(R.id.listview_product);
        this.button_submit = (Button) findViewById(R.id.button_submit);
        this.button_submit.setText(getString(R.string.txt617));
        this.textView_headbartitle.setText(this.getString(R.string.txt593));

        this.pay_time = (TextView) findViewById(R.id.pay_time);
        this.tv_tip_left = (TextView) findViewById(R.id.tv_tip_left);
        this.tv_tip_right = (TextView) findViewById(R.id.tv_tip_right);
        this.ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);
    }


    /**
     * Parses the order and lays out the adapter rows: row 0 is the order itself, followed by one
     * empty placeholder row per payment channel that only carries a position. With three channels
     * the list holds four rows: 0 for the order and 1 to 3 for the channels.
     */
    private void buildListViewData(String body) {
        InternationalHotelOrderInfo orderInfo;
        try {
            orderInfo = JSON.parseObject(body, InternationalHotelOrderInfo.class);
            ordertitle = orderInfo.getOrder_name();

            origin_partner_order = orderInfo.getOrigin_partner_order();

            if (orderInfo.getSplit_order() != null && orderInfo.getSplit_order().isStatus()) {
                isSplitOrder = true;
            }
        } catch (Exception e) {
            toast("接口返回数据异常！");
            finish();
            return;
        }

        this.listview_productadapter.adapterlist.add(orderInfo);
        // The countdown runs only when the order status is "0", or "7" for a split order; every
        // other status hides the pay-time bar.
        if ("0".equals(orderInfo.getOrder_status()) || ("7".equals(orderInfo.getOrder_status()) && isSplitOrder)) {
            if (StringUtil.isnotblank(orderInfo.getPay_time_remain()) && !isEnd) {
                long left = 0;
                try {
                    // The server gives seconds; for example, "900" becomes a 900000 ms countdown.
                    left = Long.parseLong(orderInfo.getPay_time_remain());
                } catch (Exception e) {
                    return;
                }
                timerTask = new CountDown(left * 1000L, this.pay_time, mainHandler);
                timerTask.start();
            }
        } else {
            this.ll_paytime.setVisibility(View.GONE);
        }

        for (int i = 0; i < listPayChannel.size(); i++) {
            this.listview_productadapter.adapterlist.add(new InternationalHotelOrderInfo());
        }

        this.listview_productadapter.notifyDataSetChanged();
        // Stores the formatted total and sets loadover, which from then on lets invokeAliPay send
        // payment requests.
        allmoney = StringUtil.formatMoney(StringUtil.safeParseMoneyFloat(orderInfo.getSum_money()));
        this.textview_sum.setText(allmoney);
        loadover = true;

        // One expand flag per row position, with two spare entries; with one order row and three
        // channels the array has six entries, all initially collapsed.
        itemExpandState = new boolean[2 + listview_productadapter.adapterlist.size()];
    }


    void initListener() {
        this.button_submit.setOnClickListener(this);
        this.button_headbar_right.setOnClickListener(this);

        // Pull-to-refresh and load-more are both turned off because the screen shows a single
        // fixed order.
        initXlist();
        getXListView().setPullLoadEnable(false);
        getXListView().setPullRefreshEnable(false);
        this.listview_product.setAdapter(listview_productadapter);

        this.imageView_headback.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                back();
                break;
            // Once the countdown has ended, the submit button opens the order list (extra type 1)
            // instead of paying.
            case R.id.button_submit:
                if (isEnd) {
                    Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    invokeAliPay();
                }
                break;
            // Header of an order row: its tag holds the row position, which toggles that row's
            // detail body and marks it so that the next bind plays the arrow animation once.
            case R.id.rl_head:
                UmEventHelper.umCountEventNoPar("v2_hotelDetail_detailSpread", getThisActivity());
                int pos = (int) v.getTag();
                currentClick = pos;
                itemExpandState[pos] = !itemExpandState[pos];
                isAnimatin = true;
                listview_productadapter.notifyDataSetChanged();
                break;
        }


    }

    /**
     * Position of the last toggled row; together with isAnimatin it makes buildItem animate that
     * row's arrow on the next bind only.
     */
    private int currentClick = 0;
    private boolean isAnimatin;
    boolean[] itemExpandState;


    /**
     * Fills an order row: number, amount, split-payment control, first room booking and the
     * expandable detail section. It runs on every bind of the row, so all listeners and view
     * visibility are set again each time.
     */
    private void buildItem(final Listview_productViewHolder viewHolder, int pos) {
        final InternationalHotelOrderInfo iteminfo = viewHolder.data;
        View bottom = viewHolder.item;
        final TextView tv_order_number = (TextView) bottom.findViewById(R.id.tv_order_number);
        final TextView tv_order_money = (TextView) bottom.findViewById(R.id.tv_order_money);
        tv_order_number.setText(iteminfo.getOrder_sn());
        TextView tv_split_tip = (TextView) bottom.findViewById(R.id.tv_split_tip);
        final Button btn_split_pay = (Button) bottom.findViewById(R.id.btn_split_pay);
        // The split button appears only when the order reports split as active and allowed. A
        // first tap opens an amount dialog bounded by the order's min_money and money. A second
        // tap clears the partial amount and restores the full total.
        if (iteminfo.getSplit_order() != null && iteminfo.getSplit_order().isStatus() && iteminfo.getSplit_order().isCanSplit()) {
            tv_split_tip.setVisibility(View.VISIBLE);
            btn_split_pay.setVisibility(View.VISIBLE);
            btn_split_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isblank(split_money)) {
                        UIHelper.inputSplitMoney(getThisActivity(), iteminfo.getSplit_order().getMin_money(), iteminfo.getSplit_order().getMoney(), new UIHelper.InputSplitMoneyListener() {
                            @Override
                            public void onResult(boolean ok, String result) {
                                if (ok) {
                                    notify_url_type = "1";
                                    split_money = "" + result;
                                    btn_split_pay.setText(getString(R.string.txt599));
                                    textview_sum.setText(StringUtil.cleanMoney(split_money));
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

        // For a split order with a partial amount set, the row shows that amount instead of the
        // order sum.
        String temp = "￥" + StringUtil.cleanMoney(iteminfo.getSum_money());
        if (isSplitOrder) {
            if (StringUtil.isnotblank(split_money)) {
                temp = "￥" + StringUtil.cleanMoney(split_money + "");
            }
        }
        // The currency sign (index 0 to 1) is drawn at 12dp and the rest of the amount at 15dp,
        // both in the same color.
        SpannableStringBuilder builder = StringUtil.setStringColor(temp, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 12), 0, 1);
        StringUtil.setStringColor(builder, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 15), 1, temp.length());
        tv_order_money.setText(builder);

        final LinearLayout ll_activity_list = (LinearLayout) bottom.findViewById(R.id.ll_activity_list);
        // Cleared first because a recycled row view may still hold a room view from an earlier
        // bind.
        ll_activity_list.removeAllViews();
        View itemRoom = View.inflate(getThisActivity(), R.layout.zhi_xing_hotel_item_info, null);
        // Only the first goods entry is shown; an empty goods list would make get(0) throw.
        InternationalHotelOrderInfo.GoodsDetailsBean goodsDetailsBean = iteminfo.getGoods_details().get(0);
        TextView text_title = itemRoom.findViewById(R.id.text_title);
        TextView tv_room_type = itemRoom.findViewById(R.id.tv_room_type);
        TextView tv_bed_type = itemRoom.findViewById(R.id.tv_bed_type);
        TextView tv_check_in_check_out = itemRoom.findViewById(R.id.tv_check_in_check_out);
        TextView tv_room_count = itemRoom.findViewById(R.id.tv_room_count);

        // The night count comes from the number of days between check-in and check-out, so 3 days
        // apart gives "3晚".
        String days = goodsDetailsBean.getPlay_time() + "  入住    " + goodsDetailsBean.getLeave_time() + "  离店    " + StringUtil.daysBetween(goodsDetailsBean.getPlay_time(), goodsDetailsBean.getLeave_time()) + "晚";

        text_title.setText(iteminfo.getHotel_name());
        tv_room_type.setText(goodsDetailsBean.getRate_plan_name());
        tv_bed_type.setText(goodsDetailsBean.getBed_type_name());
        tv_room_count.setText(goodsDetailsBean.getGoods_number() + "间");
        tv_check_in_check_out.setText(days);

        ll_activity_list.addView(itemRoom);

        View tipHead = (RelativeLayout) bottom.findViewById(R.id.rl_head);
        tipHead.setOnClickListener(this);
        tipHead.setTag(pos);

        View tipBody = bottom.findViewById(R.id.ll_body);
        // The body is hidden by default and shown only when the expand flag is set, which
        // overrides whatever state a recycled view had.
        tipBody.setVisibility(View.GONE);

        if (itemExpandState[pos]) {
            tipBody.setVisibility(View.VISIBLE);
        }

        // Rotation direction follows the new state: arrow_rotate1 when the row is expanded,
        // arrow_rotate2 when it is collapsed. The flag is then cleared so that later rebinds leave
        // the arrow still.
        if (currentClick == pos && isAnimatin) {
            if (itemExpandState[pos]) {
                ImageView dotImage = (ImageView) bottom.findViewById(R.id.iv_arrow);
                Animation animation = AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate1);
                dotImage.startAnimation(animation);
            } else {
                ImageView dotImage = (ImageView) bottom.findViewById(R.id.iv_arrow);
                Animation animation = AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate2);
                dotImage.startAnimation(animation);
            }
            isAnimatin = false;
        }
    }

    /**
     * One holder class serves both row kinds: item is set for order rows, and bottom plus the
     * channel views are set for payment-channel rows.
     */
    class Listview_productViewHolder {
        public InternationalHotelOrderInfo data;
        public View item;

        public View bottom;
        public ImageView image_pay_channel;
        public ImageView imageview_yinlian_checked;
        public ImageView imageview_yinlian_no_checked;
        public TextView tv_pay_intro;
        public TextView tv_pay_channel_name;
    }


    /**
     * The list never shows an empty state here, so the base-class hooks are left empty.
     */
    @Override
    protected void hideNoDataInfo() {

    }

    @Override
    protected void showNoDataInfo() {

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
     * Empty because data is loaded once through loadData from onCreate, not by base-class list
     * loading.
     */
    @Override
    protected void loaddata() {
    }

    Listview_productAdapter listview_productadapter = new Listview_productAdapter();

    class Listview_productAdapter extends BaseAdapter {

        public List<InternationalHotelOrderInfo> adapterlist = new ArrayList<InternationalHotelOrderInfo>();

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

        /**
         * The last listPayChannel.size() positions are channel rows (type 1), and the rows before
         * them are order rows (type 0). With four rows and three channels, position 0 is type 0
         * and positions 1 to 3 are type 1.
         */
        @Override
        public int getItemViewType(int position) {
            int payChannelSize = listPayChannel.size();
            if (position < getCount() - payChannelSize) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Listview_productViewHolder viewHolder;
            View view;

            int viewType = getItemViewType(position);
            if (null == convertView) {
                viewHolder = new Listview_productViewHolder();
                if (viewType == 1) {
                    // Views are inflated only when there is no recycled view; a recycled view gets
                    // its holder back from the tag, because the list reuses views of the same
                    // type.
                    view = inflater.inflate(R.layout.item_orderstep3_pay_check_yinlian, null);
                    viewHolder.bottom = view;
                    viewHolder.image_pay_channel = (ImageView) view.findViewById(R.id.image_pay_channel);
                    viewHolder.imageview_yinlian_checked = (ImageView) view.findViewById(R.id.imageview_yinlian_checked);
                    viewHolder.imageview_yinlian_no_checked = (ImageView) view.findViewById(R.id.imageview_yinlian_no_checked);
                    viewHolder.tv_pay_channel_name = (TextView) view.findViewById(R.id.tv_pay_channel_name);
                    viewHolder.tv_pay_intro = (TextView) view.findViewById(R.id.tv_pay_intro);
                } else {
                    view = inflater.inflate(R.layout.item_orderstep3_item_1, null);
                    viewHolder.item = view;
                }

                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (Listview_productViewHolder) view.getTag();
            }

            viewHolder.data = adapterlist.get(position);
            if (viewType == 1) {
                // Maps the row position to a channel index by subtracting the number of order
                // rows; with four rows and three channels, position 2 gives channel 1.
                final int checkChannelPos = position - (adapterlist.size() - listPayChannel.size());
                final PayChannel channel = listPayChannel.get(checkChannelPos);
                if (current_pay_check == channel.getType()) {
                    viewHolder.imageview_yinlian_checked.setVisibility(View.VISIBLE);
                    viewHolder.imageview_yinlian_no_checked.setVisibility(View.GONE);
                } else {
                    viewHolder.imageview_yinlian_checked.setVisibility(View.GONE);
                    viewHolder.imageview_yinlian_no_checked.setVisibility(View.VISIBLE);
                }

                viewHolder.tv_pay_channel_name.setText(channel.getChannelName());
                viewHolder.image_pay_channel.setImageResource(channel.getMageResourceID());

                // Only the channel of type 2 shows the extra intro text.
                if (channel.getType() == 2) {
                    viewHolder.tv_pay_intro.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_pay_intro.setVisibility(View.GONE);
                }

                // Tapping a channel makes it current and redraws the list so that exactly one
                // check mark is shown; tapping the current channel changes nothing.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (channel.getType() != current_pay_check) {
                            current_pay_check = channel.getType();
                            listview_productadapter.notifyDataSetChanged();
                        }

                    }
                });
            } else if (viewType == 0) {
                buildItem(viewHolder, position);
            }

            return view;
        }

    }


    /**
     * Static, with only a weak reference to the activity, so queued messages (network replies,
     * countdown ticks, the Alipay result) don't keep a destroyed activity alive. Messages that
     * arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<InternationalHotelPaymentOrderActivity> holder;

        public MyHandler(InternationalHotelPaymentOrderActivity payActivity) {
            this.holder = new WeakReference<>(payActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            InternationalHotelPaymentOrderActivity manager = holder.get();
            if (manager == null) {
                return;
            }

            switch (msg.what) {
                case 1: {
                    // Message 1 carries the Alipay result map from the pay thread; Result decides
                    // success.
                    manager.toResultPage(new Result((Map<String, String>) msg.obj).isok());
                }
                break;
                case 188: {
                    ViewAndTime viewAndTime = (ViewAndTime) msg.obj;
                    // The countdown sends "end" when time runs out: the timer stops, the time text
                    // is replaced by a notice, and the submit button changes to lead to the order
                    // list.
                    if (viewAndTime.time.equals("end")) {
                        manager.timerStop();
                        manager.tv_tip_right.setVisibility(View.GONE);
                        manager.pay_time.setVisibility(View.GONE);
                        manager.tv_tip_left.setText(RootApp.getRootApp().getString(R.string.txt2180));
                        manager.ll_paytime.setGravity(Gravity.CENTER);
                        manager.isEnd = true;
                        manager.button_submit.setText(RootApp.getRootApp().getString(R.string.txt1469));
                        return;
                    }
                    viewAndTime.tv.setText(viewAndTime.time);
                }
                break;
                case 301:
                    manager.afterLoadData(msg);
                    break;
                case 302:
                    manager.after_api_rsa(msg);
                    break;
                case 303:
                    manager.after_api_yinlian(msg);
                    break;
                case 304:
                    manager.after_api_weixin(msg);
                    break;
            }
        }
    }

    ;

    Handler mainHandler = new MyHandler(this);

    /**
     * Requests a UnionPay trade number; the reply returns as message 303. The fmb argument is not
     * used, and the partial amount is sent only when one is set.
     */
    private void api_yinlian(String fmb, String trade_no) {
        resetOutTradeNo();
        HashMap params = new HashMap();
        params.put("order_sn", trade_no);
        if (StringUtil.isnotblank(split_money)) {
            params.put("split_money", split_money);
        }
        apiPost(FMBConstant.API_ORDER_YINLIAN_PAY, params, mainHandler, 303);
    }

    public void after_api_yinlian(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String Data, JSONObject jsonData) {
                // tn is the UnionPay transaction number that the payment control needs to start.
                String tn = jsonData.getString("tn");
                setOutTradeNo(jsonData.getString("out_trade_no"));

                yinlian_pay(tn);
            }
        }.dojob(msg, getThisActivity());

    }

    private void yinlian_pay(String tn) {
        String serverMode = FMBConstant.getYinLianPayMode();
        // The server mode comes from configuration. The control reports back through
        // onActivityResult.
        UPPayAssistEx.startPay(getThisActivity(), null, null, tn, serverMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理银联手机支付控件返回的支付结果
         */
        log("pay result", "requestCode=" + requestCode + "resultCode=" + resultCode);
        // The result is read from the Intent extras; when no data comes back, nothing happens and
        // the user stays on this screen.
        if (data == null) {
            return;
        }

        String msg = "";
        /*
         * 支付控件返回字符串 success 代表支付成功
         */
        if (data.getExtras().containsKey("pay_result")) {
            msg = data.getExtras().getString("pay_result");
            // The UnionPay control returns "success" on success; the check ignores case, and any
            // other value is treated as a failed payment.
            boolean ok = "success".equalsIgnoreCase(msg);
            toResultPage(ok);
        }

    }


    /**
     * Despite its name, it sends the payment-info request for whichever channel is selected: 1
     * goes to the Alipay signing helper (reply 302), 2 to UnionPay (303) and 3 to WeChat (304). It
     * does nothing with the network until the order has loaded.
     */
    public void invokeAliPay() {
        if (loadover) {
            allmoney = cleanMoney(allmoney);
            if (this.current_pay_check == 1) {

                resetOutTradeNo();
                AlipayGenOrderInfo.api_rsa(order_sn, 1, getThisActivity(), mainHandler, 302, split_money);
            }
            if (this.current_pay_check == 2) {
                api_yinlian(allmoney, order_sn);
            }
            if (this.current_pay_check == 3) {
                api_weixin(allmoney, order_sn);
            }
        } else {
            toast(getString(R.string.txt2181));
        }

    }

    /**
     * Handles the signed Alipay order string. The SDK payment runs on a new thread, and its result
     * map is posted back as message 1, so that toResultPage runs on the main thread. The loading
     * overlay is shown while the Alipay screen is up.
     */
    public void after_api_rsa(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String Data, JSONObject jsonData) {
                final String info = jsonData.getString("alipay_ret");
                setOutTradeNo(jsonData.getString("out_trade_no"));

                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(getThisActivity());
                        Map<String, String> result = alipay.payV2(info, true);
                        UmEventHelper.umCountEventOrderPayInvoke(getThisActivity());
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mainHandler.sendMessage(msg);
                    }
                };

                // 在子线程中调用支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                getLoadingView().setVisibility(View.VISIBLE);
            }
        }.dojob(msg, getThisActivity());

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and sent through back(), so the same routing as the
        // header back button applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the overlay whenever the screen leaves the foreground, for example when a payment
        // app opens, so it is not still showing when the user returns.
        getLoadingView().setVisibility(View.GONE);
    }

    private void regWXBroadCastReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradatra.fumubang.wx_payinfo");
        // Newer platform versions require an export flag; as not exported, the receiver only gets
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Stops the countdown so that no further tick messages reach the handler after
        // destruction.
        timerStop();
    }

    private void timerStop() {
        if (timerTask != null) {
            timerTask.stop();
        }
    }

    /**
     * Requests WeChat pay parameters for the order and user; the reply returns as message 304. As
     * with UnionPay, fmb is unused, and split_money is added only when set.
     */
    private void api_weixin(String fmb, String trade_no) {
        resetOutTradeNo();
        HashMap params = new HashMap();
        params.put("order_sn", trade_no);
        params.put("uid", getCurrentUID());
        if (StringUtil.isnotblank(split_money)) {
            params.put("split_money", split_money);
        }
        apiPost(FMBConstant.API_ORDER_WEIXIN_PAY, params, this.mainHandler, 304);
    }

    public void after_api_weixin(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String Data, JSONObject jsonData) {
                setOutTradeNo(jsonData.getString("out_trade_no"));
                invokeWeiXinPay(jsonData);
            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * Builds the WeChat pay request from the server's reply fields, where "app_sign" fills the
     * signature. The app is registered with the API before the request is sent, and the outcome
     * arrives later through the broadcast receiver.
     */
    private void invokeWeiXinPay(JSONObject data) {
        PayReq req = new PayReq();
        req.appId = data.getString("appid");
        req.partnerId = data.getString("partnerid");
        req.prepayId = data.getString("prepayid");
        req.packageValue = data.getString("package");
        req.nonceStr = data.getString("noncestr");
        req.timeStamp = data.getString("timestamp");
        req.sign = data.getString("app_sign");
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        msgApi.sendReq(req);
    }

    /**
     * Decides where back leads. Without "isFromConfirm", arriving from the order list or order
     * detail just goes back. A "from" extra opens the order detail only when it equals
     * "payResultSpit", and otherwise does nothing. All other cases open the order detail with
     * isNeedToADetail. With "isFromConfirm", a confirm dialog is shown first, and confirming
     * repeats the same routing without the "from" check.
     */
    private void back() {

        Bundle extras = getIntent().getExtras();
        if (extras == null || !extras.containsKey("isFromConfirm")) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                //从订单list过来
                if (bundle.containsKey("isFromOrderList") && bundle.getBoolean("isFromOrderList")) {
                    onBackPressed();
                    return;
                } else if (bundle.containsKey("isFromOrderDetail") && bundle.getBoolean("isFromOrderDetail")) {
                    //从订单详情过来
                    onBackPressed();
                    return;
                }

            }
            //其他情况
            Intent intent = new Intent(getThisActivity(), InternationalHotelOrderdetailActivity.class);
            intent.putExtra("ordersn", order_sn);

            if (bundle != null && bundle.containsKey("from")) {
                if ("payResultSpit".equals(bundle.getString("from"))) {
                    intent.putExtra("from", "payResultSpit");
                    startActivity(intent);
                }
                return;
            }
            intent.putExtra("isNeedToADetail", true);
            startActivity(intent);

        } else {
            // The dialog is shown before its window content is replaced, because the custom layout
            // is set on the window that show() creates.
            final AlertDialog dlg = new AlertDialog.Builder(getThisActivity()).create();
            dlg.show();
            final Window window = dlg.getWindow();
            View dialogView = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
            window.setContentView(dialogView);

            //设置对话框标题
            TextView msgView = (TextView) dialogView.findViewById(R.id.tv_msg);
            msgView.setText(getString(R.string.txt2179));
            Button cancleBtn = (Button) dialogView.findViewById(R.id.btn_cancel);
            Button confirmBtn = (Button) dialogView.findViewById(R.id.btn_confirm);

            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dlg != null) {
                        dlg.dismiss();
                    }
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        //从订单list过来
                        if (bundle.containsKey("isFromOrderList") && bundle.getBoolean("isFromOrderList")) {
                            onBackPressed();
                            return;
                        } else if (bundle.containsKey("isFromOrderDetail") && bundle.getBoolean("isFromOrderDetail")) {
                            //从订单详情过来
                            onBackPressed();
                            return;
                        }
                    }
                    //其他情况
                    Intent intent = new Intent(getThisActivity(), InternationalHotelOrderdetailActivity.class);
                    intent.putExtra("ordersn", order_sn);
                    intent.putExtra("isNeedToADetail", true);
                    startActivity(intent);
                }
            });
        }
    }
}
