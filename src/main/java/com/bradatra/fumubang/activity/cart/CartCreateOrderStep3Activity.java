/*
 * Shows the last checkout step for a cart: the orders being paid, followed by one selectable row
 * per payment channel, with a countdown of the shortest remaining payment time. onCreate reads the
 * order JSON from the intent and fills the adapter. The submit button sends a server request for
 * the chosen channel (Alipay, UnionPay or WeChat). Each reply comes back on mainHandler under its
 * own message code and is handed to that channel's SDK. The payment outcome returns through the
 * Handler, onActivityResult or a broadcast, and each route ends in toResultPage; a split amount
 * chosen in an order row changes both the request parameters and the total shown.
 */
package com.bradatra.fumubang.activity.cart;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.coupon.PayChannel;
import com.bradatra.fumubang.activity.coupon.PayInfoUtil;
import com.bradatra.fumubang.domain.Goods;
import com.bradatra.fumubang.domain.UserOrderDetail;
import com.bradatra.fumubang.domain.UserOrderTicket;
import com.bradatra.fumubang.domain.ViewAndTime;
import com.bradatra.fumubang.util.AlipayGenOrderInfo;
import com.bradatra.fumubang.util.CountDown;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.FmbWxPayJump;
import com.bradatra.fumubang.util.MetricsUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartCreateOrderStep3Activity extends
		XListviewBaseActivity implements View.OnClickListener {
	


	/**
	 * Set true only at the end of buildListViewData; until then invokeAliPay shows a toast instead
	 * of paying.
	 */
	protected boolean loadover;
    /**
     * Formatted sum_money from the order JSON; put back into textview_sum when a split amount is
     * cancelled.
     */
    protected String allmoney;
    LayoutInflater inflater;
    TextView textView_headbartitle;
    Button button_headbar_right;
    ImageView imageView_headback;
    XListView listview_product;
    View headbar;
    LinearLayout ll_bottom_confirm;
    TextView textview_sum;
	Button button_submit;
	View vline;
	/**
	 * Set to "1" once the user accepts a split amount in the input dialog.
	 */
	String notify_url_type;
	/**
	 * A blank value means the full amount is paid. A non-blank value is sent as the split_money
	 * parameter by the UnionPay and WeChat requests and passed to the Alipay signing call. It is
	 * shown as the total, and cleared by a second tap on the split button.
	 */
	String split_money;
    /**
     * Filled by PayInfoUtil in onCreate; its size is how many trailing adapter rows are
     * payment-channel rows.
     */
    List<PayChannel> listPayChannel = new ArrayList<PayChannel>();
	/** 当前选择的支付方式 */
    public int current_pay_check = 0;
	
	private String order_content;
	/**
	 * Taken from the "pay_sn" key of the order JSON; sent as order_sn in every payment request and
	 * passed to the result page.
	 */
	private String order_sn;
	/**
	 * Cleared before each payment request and replaced from the server reply, so the result page
	 * gets the number of the latest attempt.
	 */
	private String out_trade_no;
	/**
	 * First order's name followed by one "." for each further order; three orders give the name
	 * plus "..".
	 */
	private String ordertitle;
	/**
	 * Set true by buildItem when a rendered order has an active split_order; makes toResultPage
	 * add paidMoney.
	 */
	private boolean isSplitOrder;

	private TextView pay_time;
	private TextView tv_tip_left;
	private TextView tv_tip_right;
	private LinearLayout ll_paytime;
	/**
	 * Created only when some unpaid order has a remaining time; stopped on expiry and in
	 * onDestroy.
	 */
	private CountDown countDown;
	private float offset_shiping_fee;

	/**
	 * Registered in onCreate and unregistered in onDestroy; hands the received intent to
	 * UIHelper.weixinGo, whose success callback opens the result page.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() { // 注册广播接收器
		// 接收器回调函数
		@Override
		public void onReceive(final Context context, Intent intent) { // intent接收微信返回的intent
            UIHelper.weixinGo(getThisActivity(), intent, new FmbWxPayJump() {
                @Override
                public void success() {
                    toResultPage(true);
                }
            });

		}
	};

	/**
	 * Order rows come first, then one empty UserOrderDetail per payment channel as a placeholder
	 * for the channel rows.
	 */
	Listview_productAdapter listview_productadapter = new Listview_productAdapter();

	DisplayImageOptions options = this.createImageLoadOption(R.drawable.image_default1);
	/**
	 * Receives the three payment-request replies (302, 303, 304), the Alipay result (1) and
	 * countdown ticks (188), all on the main thread.
	 */
	Handler mainHandler = new MyHandler(this);

    /**
     * One expand flag per order position, toggled by a tap on an order header; allocated in
     * buildListViewData before any header can be tapped.
     */
    boolean[] itemExpandState;
    /**
     * currentClick and isAnim make the arrow animation play once, on the header just tapped;
     * buildItem clears isAnim after the first redraw, so scrolling does not replay it.
     */
    private int currentClick = 0;
	private boolean isAnim;
	/**
	 * Becomes true when the countdown reports "end". The submit button then opens the order list
	 * instead of paying, and buildListViewData starts no new countdown.
	 */
	private boolean isEnd=false;

	// 使用该handler来获得支付回调后的一些反应
	private static class MyHandler extends Handler {
		
		// 用WeakReference包裹,避免持有Activity影响其回收
		private final WeakReference<CartCreateOrderStep3Activity> holder;

		public MyHandler(CartCreateOrderStep3Activity activity) {
			holder = new WeakReference<CartCreateOrderStep3Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The Activity may already have been collected, in which case the message is dropped.
			final CartCreateOrderStep3Activity act = holder.get();
			if(act!=null){
				switch (msg.what) {
				// 微信客户端主动请求支付,需要先去服务器端push数据,并返回给客户端(本地服务器)
				case 304:
					act.after_api_weixin(msg);
					break;
				// 客户端去支付宝支付app
				case 302:
					act.after_api_rsa(msg);
					break;
				case 303:
					act.after_api_yinlian(msg);
					break;
				case 1:
					// 被调用时回调方法
					act.toResultPage(new Result((String) msg.obj).isok());
					break;
				case 188 :
					// Countdown ticks carry the target TextView and the text to show. The value
					// "end" stops the timer, hides the time and shows the expiry text. It also
					// switches the submit label and sets isEnd.
					ViewAndTime viewAndTime= (ViewAndTime) msg.obj;
					if(viewAndTime.time.equals("end")){
						act.timerStop();
						act.tv_tip_right.setVisibility(View.GONE);
						act.pay_time.setVisibility(View.GONE);
						act.tv_tip_left.setText(RootApp.getRootApp().getString(R.string.txt2180));
						act.ll_paytime.setGravity(Gravity.CENTER);
						act.isEnd=true;
						act.button_submit.setText(RootApp.getRootApp().getString(R.string.txt1469));
					}else{
						viewAndTime.tv.setText(viewAndTime.time);
					}

					break;
				default:
					break;
				}
			}

		}
	}
	
	/**
	 * Called before each payment request so a failed reply cannot leave an earlier attempt's
	 * number in place.
	 */
	private void resetOutTradeNo(){
		out_trade_no="";
	}
	
	private void setOutTradeNo(String _out_trade_no){
		out_trade_no=_out_trade_no;
	}

	/**
	 * Builds the result intent with the pay sn, the raw order JSON, the paid split amount (split
	 * orders only) and out_trade_no. Only when isok is true does it log the city event, start the
	 * result page and close this screen; otherwise nothing visible happens.
	 */
	public void toResultPage(boolean isok) {
		if(isok){
			UmEventHelper.umCountEventWithCityID(
					"v340_Activity_payok",
					""+queryCityID(), getThisActivity());
		}
		Intent i = new Intent(getThisActivity(),CartPayResultActivity.class);
		i.putExtra("ordersn",order_sn);
		i.putExtra("order_content",order_content);
		if(isSplitOrder){
			i.putExtra("paidMoney",split_money);
		}
		UIHelper.setOutTradeNoPar(i,out_trade_no,isSplitOrder);
		if(isok){
			i.putExtra("payresult","1");
			startActivity(i);
			finish();
		}
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView must run before initListener, which attaches listeners and the adapter to those
		// views. Channels are loaded before buildListViewData, because the number of placeholder
		// rows depends on listPayChannel.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createorderstep3_1016);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.initView();
		this.initListener();
        Bundle bundle = getIntent().getExtras();
        // An is_wenhui extra that is true selects the three-argument PayInfoUtil call for the
        // channel list.
        if(bundle != null && bundle.containsKey("is_wenhui") && bundle.getBoolean("is_wenhui")){
            PayInfoUtil.initPayChannelInfo(listPayChannel,this,true);
        }else {
            PayInfoUtil.initPayChannelInfo(listPayChannel,this);
        }
        current_pay_check  =  PayInfoUtil.PAYTYPE_DEFAULT;

		regWXBroadCastReciver();
        if(bundle!=null){
            if(bundle.containsKey("order_content")){
                order_content = bundle.getString("order_content");
                buildListViewData(order_content);
            }
        }
	}

	void initView() {
		
		textview_sum = (TextView) findViewById(R.id.textview_sum);
		vline = findViewById(R.id.vline);
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		button_headbar_right = (Button) headbar.findViewById(R.id.button_headbar_right);
		ll_bottom_confirm = (LinearLayout) this.findViewById(R.id.ll_bottom_confirm);
		listview_product = (XListView) this.findViewById(R.id.listview_product);
		
		button_submit = (Button) findViewById(R.id.button_submit);
		button_submit.setText(getString(R.string.txt617));
		textView_headbartitle.setText(getString(R.string.txt593));
		pay_time = (TextView) findViewById(R.id.pay_time);
		tv_tip_left = (TextView) findViewById(R.id.tv_tip_left);
		tv_tip_right = (TextView) findViewById(R.id.tv_tip_right);
		ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);
	}

	@SuppressWarnings({"unchecked"})
	private void buildListViewData(String json) {
        JSONObject obj = JSON.parseObject(order_content);
        order_sn = obj.getString("pay_sn");
		offset_shiping_fee = obj.getFloatValue("offset_shiping_fee");
        String orderstr = obj.getJSONArray("orders").toJSONString();
        List<UserOrderDetail> list = JSON.parseObject(orderstr,
                new TypeReference<List<UserOrderDetail>>() {
                });
        int i = 0;

        // -1 means no unpaid order with a remaining time has been seen yet.
        long tmpendTime =-1 ;

        for (UserOrderDetail item : list) {
            listview_productadapter.adapterlist.add(item);
            if (i == 0) {
                ordertitle = item.getOrder_name();
            }else{
                ordertitle = ordertitle+".";
            }
            i++;

            // 取未支付订单中最短的剩余支付时间
            if(StringUtil.isnotblank(item.getPay_time_remain()) && "0".equals(item.getOrder_status())) {
                long t = Long.parseLong(item.getPay_time_remain());
                if(tmpendTime == -1 || tmpendTime > t){
                    tmpendTime =  t;
                }
            }
        }
        if(tmpendTime !=-1){
            if(!isEnd){
                // The remaining time is in seconds; CountDown is given milliseconds.
                countDown = new CountDown(tmpendTime * 1000,pay_time, mainHandler);
                countDown.start();
            }
        }else {
            // With no unpaid order carrying a remaining time, the whole countdown bar is hidden.
            ll_paytime.setVisibility(View.GONE);
        }
        // Placeholder rows let getCount include the channel rows, so getItemViewType can tell the
        // two kinds apart by position.
        for (int j = 0; j < listPayChannel.size(); j++) {
            listview_productadapter.adapterlist.add(new UserOrderDetail());
        }
        listview_productadapter.notifyDataSetChanged();
        allmoney = StringUtil.formatMoney(obj.getFloat("sum_money"));
        textview_sum.setText(allmoney);
        if(isSplitOrder && StringUtil.isnotblank(split_money)){
            textview_sum.setText(StringUtil.cleanMoney(""+split_money));
        }
        loadover = true;
		// Sized as the order count plus three spare slots; indexed only by order-row positions.
		itemExpandState = new boolean[list.size()+3];
    }

    void initListener() {
		// initXlist runs before getXListView is used; pull-to-refresh and load-more are off
		// because all data comes from the intent.
		button_submit.setOnClickListener(this);
		button_headbar_right.setOnClickListener(this);
		this.initXlist();
		this.getXListView().setPullLoadEnable(false);
		this.getXListView().setPullRefreshEnable(false);
		listview_product.setAdapter(listview_productadapter);
		imageView_headback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_submit) {
			if (isEnd){
				Intent intent = new Intent(getThisActivity(),
						MyOrderlistActivity.class);
				intent.putExtra("type",1);
				startActivity(intent);
			}else {
				invokeAliPay();
			}

		}else if(id==R.id.imageView_headback){
			back();
		}else if(id==R.id.rl_head){// 查看具体信息订单展开收缩
            UmEventHelper.umCountEventNoPar("v2_productDetail_payOrder_spread",getThisActivity());
            // The tag is the adapter position stored on rl_head in buildItem.
            int position = (int) v.getTag();
            currentClick = position;
            itemExpandState[position] = !itemExpandState[position];
			isAnim = true;
            listview_productadapter.notifyDataSetChanged();
		}

    }

	class Listview_productAdapter extends BaseAdapter {

        public List<UserOrderDetail> adapterlist = new ArrayList<>();

		/**
		 * Order rows plus one row per payment channel.
		 */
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
            // Four types are declared; getItemViewType returns only 0 and 1.
            return 0x4;
        }

        @Override
        public int getItemViewType(int position) {
            // The last listPayChannel.size() positions are channel rows. With two orders and three
            // channels, positions 0–1 are type 0 and positions 2–4 are type 1.
            int bottomItem = listPayChannel.size();
            if (position < getCount() - bottomItem) {
                return 0x00;
            } else {
                return 0x01;
            }
        }


		@SuppressWarnings("deprecation")
		public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view = null;
            Listview_productViewHolder viewholder = null;

            int type = getItemViewType(position);
            // The holder fields filled depend on the row type; a recycled view always arrives with
            // the same type, so its holder matches.
            if (convertView == null) {
                viewholder = new Listview_productViewHolder();
                if (type == 0x01) {
                    view = inflater
                            .inflate(
                                    R.layout.item_orderstep3_pay_check_yinlian,
                                    null);
                    viewholder.bottom = view;
                    viewholder.image_pay_channel = (ImageView) view
                            .findViewById(R.id.image_pay_channel);
                    viewholder.imageview_yinlian_checked =  (ImageView) view
                            .findViewById(R.id.imageview_yinlian_checked);
                    viewholder.imageview_yinlian_no_checked = (ImageView) view
                            .findViewById(R.id.imageview_yinlian_no_checked);
                    viewholder.tv_pay_channel_name = (TextView) view
                            .findViewById(R.id.tv_pay_channel_name);
                    viewholder.tv_pay_intro = (TextView) view
                            .findViewById(R.id.tv_pay_intro);
                    viewholder.iv_yin_lian_icon = (ImageView) view.findViewById(R.id.iv_yin_lian_icon);
                } else {
                    view = inflater.inflate(R.layout.item_create_orderstep3_item,
                            null);
                    viewholder.item = view;
                }
                view.setTag(viewholder);
            } else {
                view = convertView;
                viewholder = (Listview_productViewHolder) view.getTag();
            }
            viewholder.data = adapterlist.get(position);

            if (type == 0x01) {
                // Maps a row position to a channel index. With five rows and three channels,
                // position 3 gives 3 - (5 - 3) = 1, the second channel.
                final int c_position = position - (adapterlist.size() - listPayChannel.size());
                final PayChannel channel = listPayChannel.get(c_position) ;
                if (current_pay_check == channel.getType()) {
                    viewholder.imageview_yinlian_checked.setVisibility(View.VISIBLE);
                    viewholder.imageview_yinlian_no_checked.setVisibility(View.GONE);
                } else {
                    viewholder.imageview_yinlian_checked.setVisibility(View.GONE);
                    viewholder.imageview_yinlian_no_checked.setVisibility(View.VISIBLE);
                }
                viewholder.tv_pay_channel_name.setText(channel.getChannelName());
                viewholder.image_pay_channel.setImageResource(channel.getMageResourceID());
                if(channel.getType() == 0x02){   //银联模式显示银联标签
                    viewholder.tv_pay_intro.setVisibility(View.GONE);
                    viewholder.iv_yin_lian_icon.setVisibility(View.VISIBLE);
                }else {
                    viewholder.tv_pay_intro.setVisibility(View.GONE);
                    viewholder.iv_yin_lian_icon.setVisibility(View.GONE);
                }
                // Selecting another channel redraws the list, so only the chosen row shows the
                // checked image.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (channel.getType() != current_pay_check) {
                            current_pay_check = channel.getType();
                            listview_productadapter.notifyDataSetChanged();
                        }

                    }
                });
			} else if(type==0x00) {
                buildItem(viewholder, position);
            }
            return view;
        }
	}
	
	/**
	 * Fills one order row: number, amount, coupons, shipping fee, split-payment controls,
	 * per-activity subtotals, address and the expandable body. Because rows are recycled, each
	 * view is set both ways.
	 */
	private void buildItem(Listview_productViewHolder viewholder, int position) {
        final UserOrderDetail item = viewholder.data;
        final View view = viewholder.item;
        TextView tv_order_number = (TextView) view
                .findViewById(R.id.tv_order_number);
        TextView tv_order_money = (TextView) view
                .findViewById(R.id.tv_order_money);
		TextView tv_coupon_money = (TextView) view
				.findViewById(R.id.tv_coupon_money);
        TextView tv_shipping_fee= (TextView) view
                .findViewById(R.id.tv_shipping_fee);
        RelativeLayout rv_wenHui_coupon_info= (RelativeLayout) view.findViewById(R.id.rv_wenHui_coupon_info);
        RelativeLayout rv_coupon_info= (RelativeLayout) view.findViewById(R.id.rv_coupon_info);
        TextView tv_wenHui_coupon_money = (TextView) view.findViewById(R.id.tv_wen_hui_coupon_money);
        // The divider is made visible only on the row at position size minus two.
        if(position==listview_productadapter.adapterlist.size()-2){
            view.findViewById(R.id.split).setVisibility(View.VISIBLE);
        }
		tv_order_number.setText(item.getOrder_sn());
		tv_order_money.setText("\uffe5" + StringUtil.cleanMoney(item.getSum_money()));

		tv_coupon_money.setText(StringUtil.setStringColor("-\uffe5"+ item.getCoupon_money(),
                getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
        // The coupon row is hidden only when the amount is exactly the string "0".
        if ("0".equals(item.getCoupon_money())) {
		    rv_coupon_info.setVisibility(View.GONE);
        }else{
            rv_coupon_info.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isnotblank(item.getCultural_coupon_money())&& !"0".equals(item.getCultural_coupon_money())) {
            rv_wenHui_coupon_info.setVisibility(View.VISIBLE);
            tv_wenHui_coupon_money.setText("-\uffe5"+item.getCultural_coupon_money());
        }else{
            rv_wenHui_coupon_info.setVisibility(View.GONE);
        }

        RelativeLayout ll_shipping_fee= (RelativeLayout) view
                .findViewById(R.id.ll_shipping_fee);
        if(item.showShippingfee()){
            ll_shipping_fee.setVisibility(View.VISIBLE);
            tv_shipping_fee.setText("\uffe5"+StringUtil.cleanMoney(item.getShipping_fee()));
        }else{
            ll_shipping_fee.setVisibility(View.GONE);
        }
        TextView tv_split_tip=(TextView)view.findViewById(R.id.tv_split_tip);
        final Button btn_split_pay=(Button)view.findViewById(R.id.btn_split_pay);
        // An order with an active split_order marks the whole payment as split and shows the
        // chosen split amount in place of its total.
        if (item.getSplit_order() != null && item.getSplit_order().isStatus()) {//判断是否为分开主订单
            isSplitOrder = true;
            if(StringUtil.isnotblank(split_money)){
                tv_order_money.setText("\uffe5"+StringUtil.cleanMoney(""+split_money));
            }
            if(item.getSplit_order().isCanSplit()){
                tv_split_tip.setVisibility(View.VISIBLE);
                btn_split_pay.setVisibility(View.VISIBLE);
                btn_split_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button toggles. With no split amount, it opens an input dialog
                        // bounded by the order's minimum and full amount, and an accepted value
                        // becomes split_money. With a split amount set, it clears it and restores
                        // the full total.
                        if(StringUtil.isblank(split_money)){
                            UIHelper.inputSplitMoney(getThisActivity(), item.getSplit_order().getMin_money(),
                                    item.getSplit_order().getMoney(), new UIHelper.InputSplitMoneyListener() {
                                        @Override
                                        public void onResult(boolean result, String input_money) {
                                            if (result) {
                                                notify_url_type = "1";
                                                split_money = "" + input_money;
                                                btn_split_pay.setText(getString(R.string.txt599));
                                                textview_sum.setText(StringUtil.cleanMoney(split_money));
                                                listview_productadapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }else{
                            split_money="";
                            btn_split_pay.setText(getString(R.string.txt598));
                            textview_sum.setText(allmoney);
                            listview_productadapter.notifyDataSetChanged();
                        }
                    }
                });

            }else{
                tv_split_tip.setVisibility(View.GONE);
                btn_split_pay.setVisibility(View.GONE);
            }
        }else{
            tv_split_tip.setVisibility(View.GONE);
            btn_split_pay.setVisibility(View.GONE);
        }

        LinearLayout ll_activity_list = (LinearLayout) view
                .findViewById(R.id.ll_activity_list);
        // A recycled view still holds the previous order's activity rows, so they are removed
        // before new ones are added.
        ll_activity_list.removeAllViews();
        int n = 0;
        for (UserOrderTicket activity : item.getActivity()) {
            View activity_item = inflater.inflate(
                    R.layout.item_create_order_sep3_goods_info, null);
            TextView text_title = (TextView) activity_item
                    .findViewById(R.id.text_title);
			TextView text_money = (TextView) activity_item.findViewById(R.id.text_money);
            // Every activity after the first gets 10dp of top spacing.
            if (n >= 1) {
                activity_item.setPadding(0,
                        MetricsUtil.dip2px(getThisActivity(), 10.0F), 0,
                        0);
            }
            // Subtotal is price times quantity over the goods; goods of 12.50 × 2 and 5 × 1 give
            // 30.00.
            float money = 0.0f;
            for (Goods goods : activity.getGoods()) {
                money += StringUtil.safeParseMoneyFloat(goods.getGoods_price())
                        * StringUtil.safeParseInt(goods.getTotal_num());
            }
            text_title.setText(activity.getActivity_title());
			text_money.setText(StringUtil.setStringColor("\uffe5"+StringUtil.formatMoney(money)
					,getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1) );
            ll_activity_list.addView(activity_item);
            n++;
        }

        RelativeLayout rl_head = (RelativeLayout) view
                .findViewById(R.id.rl_head);
        // Header taps go to the Activity's onClick, which finds the row through this tag.
        rl_head.setOnClickListener(this);
        rl_head.setTag(position);

        RelativeLayout m_rl_address = (RelativeLayout) view
                .findViewById(R.id.rl_address);
        UIHelper.payOrderAddressUISet(m_rl_address, item);
		View ll_body = view.findViewById(R.id.ll_body);
		// Hidden first and shown again only for expanded rows, so a recycled view does not keep
		// another row's expanded state.
		ll_body.setVisibility(View.GONE);
        if (itemExpandState[position]){
            ll_body.setVisibility(View.VISIBLE);
            RelativeLayout rl_sub_money = (RelativeLayout) view.findViewById(R.id.rl_sub_money);
            rl_sub_money.setVisibility(View.GONE);
            // The app discount row appears only for a positive amount.
            if (item.getApp_sub_money() > 0) {
                TextView tv_submoney = (TextView) view.findViewById(R.id.tv_submoney);
                tv_submoney.setText(StringUtil.setStringColor("-\uffe5"+item.getApp_sub_money(),
                        getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
                rl_sub_money.setVisibility(View.VISIBLE);
            }
        }
        // The arrow rotates up when the row was just expanded and down when collapsed.
        if (currentClick == position && isAnim) {
            if (itemExpandState[position]) {
                ((ImageView) view.findViewById(R.id.iv_arrow)).startAnimation(AnimationUtils.loadAnimation(getThisActivity(),R.anim.arrow_rotate1));//箭头向上
            } else {
                ((ImageView) view.findViewById(R.id.iv_arrow)).startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate2));//箭头向下
            }
            isAnim = false;
        }

	}

	class Listview_productViewHolder {
		public UserOrderDetail data;
		public View item;
		public View bottom;
		public ImageView image_pay_channel;
		public ImageView imageview_yinlian_checked;
		public ImageView imageview_yinlian_no_checked;
		public ImageView iv_yin_lian_icon;

		public TextView tv_pay_channel_name;
		public TextView tv_pay_intro;
	}


	@Override
	protected XListView getXListView() {
		return this.listview_product;
	}
	
	@Override
	protected List getListViewData() {
		return listview_productadapter.adapterlist;
	}
	
	@Override
	protected void loaddata() {
		
	}
	
	@Override
	protected void showNoDataInfo() {
		
	}
	
	@Override
	protected void hideNoDataInfo() {
		
	}



	/** 点击后按所选支付方式发起支付 */
	public void invokeAliPay() {
		if (loadover) {
			allmoney = cleanMoney(allmoney);
			if (current_pay_check == 1) {// 支付宝客户端
                resetOutTradeNo();
                AlipayGenOrderInfo.api_rsa(order_sn, 2, getThisActivity(), mainHandler, 302,split_money);
			} else if(current_pay_check == 2){
                api_yinlian(allmoney, order_sn);
            }else if(current_pay_check == 3){
                api_weixin(allmoney, order_sn);
            }
		} else {
			toast(getString(R.string.txt2181));
		}

	}

    /**
     * Posts order_sn and, when set, split_money; the reply arrives on mainHandler as 303 and goes
     * to after_api_yinlian.
     */
    private void api_yinlian(String totalfee, String ordernum) {
        resetOutTradeNo();
        HashMap<String, String> urlparmaps = new HashMap<String, String>();
        urlparmaps.put("order_sn", ordernum);
        if(StringUtil.isnotblank(split_money)){
            urlparmaps.put("split_money", split_money);
        }
        apiPost(FMBConstant.API_ORDER_YINLIAN_PAY, urlparmaps,
                mainHandler, 303);
    }

    /** 调用了银联的支付接口 后 返回 */
    public void after_api_yinlian(Message msg) {
        // Takes the transaction number "tn" and out_trade_no from the reply JSON and starts
        // UnionPay with them.
        new DoBusinessjob() {
            @SuppressWarnings({})
            public void doBusinessjob(String msgtype, JSONObject obj) {
                final String tn;
                tn = obj.getString("tn");
                setOutTradeNo(obj.getString("out_trade_no"));
                yinlian_pay(tn);
            }

        }.dojob(msg, getThisActivity());
    }

    private void yinlian_pay(String tn) {
        // The UnionPay SDK runs its own payment screen; its outcome comes back through
        // onActivityResult.
        UPPayAssistEx.startPay(getThisActivity(), null, null, tn, FMBConstant.getYinLianPayMode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        BaseActivity.log("pay result", "requestCode=" + requestCode + "resultCode="+ resultCode);
        if(intent==null){
            return;
        }
        if(intent.getExtras().containsKey("pay_result")){
            if ("success".equalsIgnoreCase(intent.getExtras().getString("pay_result"))) {
                toResultPage(true);
            } else {
                toResultPage(false);
            }
        }
    }

    /** 调用了支付宝的签名接口 后 返回 */
	public void after_api_rsa(Message msg) {
		// Reads the signed order string "alipay_ret" and out_trade_no from the reply. PayTask.pay
		// blocks, so it runs on a new thread. The result is posted back as message 1 so
		// toResultPage runs on the main thread.
		new DoBusinessjob() {
			@SuppressWarnings({})
			public void doBusinessjob(String msgtype, JSONObject obj) {
				final String orderInfo;
				orderInfo = obj.getString("alipay_ret");
				setOutTradeNo(obj.getString("out_trade_no"));
				
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						PayTask alipay = new PayTask(getThisActivity());
						String result = alipay.pay(orderInfo, true);
                        UmEventHelper.umCountEventOrderPayInvoke(getThisActivity());
						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						mainHandler.sendMessage(msg);
					}
				};

				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}
			

		}.dojob(msg, getThisActivity());
	}
	
	
	private void regWXBroadCastReciver() {

		// Only broadcasts with this action reach receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bradatra.fumubang.wx_payinfo");

		// 注册接收器
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate. Stopping the timer keeps it from posting ticks to
		// a destroyed screen.
		unregisterReceiver(receiver);
		timerStop();
	}
	private void timerStop(){
		if(countDown!=null)
			countDown.stop();
	}

	/**
	 * Like the UnionPay request, but also sends the current uid; the reply arrives as 304.
	 */
	private void api_weixin(String totalfee, String ordernum) {
        resetOutTradeNo();
		HashMap<String, String> urlparmaps = new HashMap<String, String>();
		urlparmaps.put("order_sn", ordernum);
        urlparmaps.put("uid", getCurrentUID());
        if(StringUtil.isnotblank(split_money)){
            urlparmaps.put("split_money", split_money);
        }
		apiPost(FMBConstant.API_ORDER_WEIXIN_PAY, urlparmaps,
				mainHandler, 304);
	}
	

	/**
	 * 调用了微信的签名push接口后返回
	 */
	public void after_api_weixin(Message msg) {
		new DoBusinessjob() {
			@SuppressWarnings({})
			public void doBusinessjob(String msgtype, JSONObject obj) {
				setOutTradeNo(obj.getString("out_trade_no"));
				invokeWeiXinPay(obj);
			}
		}.dojob(msg, getThisActivity());
	}
	
	/** 点击后 调用微信的代码 */
	private void invokeWeiXinPay(JSONObject info) {
		// Each PayReq field is copied from the matching key of the server reply. The payment
		// outcome reaches this screen through receiver.
		PayReq request = new PayReq();
		request.appId = info.getString("appid");
		request.partnerId = info.getString("partnerid");
		request.prepayId = info.getString("prepayid");
		request.packageValue = info.getString("package");
		request.nonceStr = info.getString("noncestr");
		request.timeStamp = info.getString("timestamp");
		request.sign = info.getString("app_sign");
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WEIXIN_APP_ID");
		api.sendReq(request);
	}


    private void back() {
        // Asks for confirmation before leaving the payment screen.
        final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        View contentView = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        // The custom layout replaces the window content after show(), since AlertDialog installs
        // its own content while showing.
        window.setContentView(contentView);
        TextView tv_msg = (TextView) contentView.findViewById(R.id.tv_msg);
        tv_msg.setText(getString(R.string.txt2179));
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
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
                // Calling onBackPressed directly does not pass through onKeyDown, so the dialog
                // does not reopen.
                getThisActivity().onBackPressed();

            }
        });
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key shows the same confirmation dialog as the header back arrow.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
