/*
 * Shows the payment screen for a long-tour order and runs Alipay, UnionPay or WeChat Pay for it.
 * The order comes either from the "orderinfo" intent extra or from a server lookup by "ordersn".
 * Either way, updateOrderUI fills the summary and may start a payment countdown. All server
 * replies, SDK results and countdown ticks come back through mainHandler, which sends each message
 * to an after_* method by its what code. A successful payment from any channel ends in
 * toResultPage, which opens PayResultActivity. The optional split amount in split_money changes
 * the amount shown, the request parameters and the amount passed on.
 */
package com.bradatra.fumubang.activity.longtour;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.View.OnClickListener;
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
import com.alipay.sdk.app.PayTask;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.PayResultActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.coupon.PayChannel;
import com.bradatra.fumubang.activity.coupon.PayInfoUtil;
import com.bradatra.fumubang.activity.longtour.domain.FreeTourOrderInfoData;
import com.bradatra.fumubang.activity.longtour.domain.LongTourFreeOrderGen;
import com.bradatra.fumubang.domain.ViewAndTime;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.util.AlipayGenOrderInfo;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.CountDown;
import com.bradatra.fumubang.util.FmbWxPayJump;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.bradatra.fumubang.util.alipay.Result;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LongtourPayActivity extends BaseActivity implements OnClickListener {
	// 头部
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	Button button_cancel,button_headbar_right;
	TextView tv_tip_right;
	TextView pay_time;
	ExpandableListView lv_pay;
	/**
	 * Its rows are filled once in initListener from listPayChannel, and its views are inflated
	 * with inflater.
	 */
	Lv_payAdapter lv_payadapter = new Lv_payAdapter();
	LayoutInflater inflater;

	/**
	 * Set from the order's sum_money each time a payment is started, and passed to the result page
	 * when no split amount is set.
	 */
	private String allmoney;
	// 底部
	private Button button_submit;
	private TextView textview_sum;
	TextView tv_tip_left;

	View vline;
	/**
	 * Becomes true once a countdown has started, so later updateOrderUI calls do not start a
	 * second timer.
	 */
	boolean countDownState;

	/**
	 * Every server reply, Alipay result and countdown tick posted by this screen is handled here,
	 * on the main thread.
	 */
	Handler mainHandler = new MyHandler(this);

	private static final int PAY_REQ_ALI = 302;
	private static final int PAY_REQ_YINLIAN = 303;

	/**
	 * Set either from the intent extra in onCreate or from after_reqDetail; the click, payment and
	 * back handlers read it without a null check.
	 */
	private LongTourFreeOrderGen orderinfo;
	FreeTourOrderInfoData freeTourOrderInfoData;

	/**
	 * Filled by PayInfoUtil in onCreate and then copied into the adapter; current_pay_check holds
	 * the selected channel's type, which invokeAliPay reads as 1 for Alipay, 2 for UnionPay and 3
	 * for WeChat.
	 */
	List<PayChannel> listPayChannel = new ArrayList<PayChannel>();

	// 当前支付选择的支付方式
	public int current_pay_check = 0;

	/**
	 * Holds the activity only weakly, so queued messages do not keep a finished activity in
	 * memory; messages that arrive after it has been collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<LongtourPayActivity> holder;

		public MyHandler(LongtourPayActivity act) {
			holder = new WeakReference<LongtourPayActivity>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			LongtourPayActivity tv = holder.get();
			if (null == tv) {
				return;
			}
			switch (msg.what) {
			case 188: {// 倒计时
				// Each countdown message carries either a formatted time for its TextView or the
				// marker "end", which stops the timer, hides the remaining-time views and changes
				// the tip and button text.
				final ViewAndTime vandt = (ViewAndTime) (msg.obj);
				if (vandt.time.equals("end")) {
					tv.timerStop();
					tv.tv_tip_right.setVisibility(View.GONE);
					tv.pay_time.setVisibility(View.GONE);
					tv.tv_tip_left.setText(RootApp.getRootApp().getString(R.string.txt2180));
					tv.ll_paytime.setGravity(Gravity.CENTER);
					tv.button_submit.setText(RootApp.getRootApp().getString(R.string.txt1469));
				} else {
					vandt.tv.setText(vandt.time);
				}

				break;
			}
			// Sent by the Alipay worker thread in after_api_rsa with the SDK's result map as its
			// object.
			case 1:
				Result alipayResult = new Result((Map<String, String>) msg.obj);
				tv.toResultPage(alipayResult.isok());
				break;
			case LongtourPayActivity.PAY_REQ_ALI:// 支付宝
				tv.after_api_rsa(msg);
				break;
			case LongtourPayActivity.PAY_REQ_YINLIAN:// 银联
				tv.after_api_yinlian(msg);
				break;
			case LongtourPayActivity.PAY_REQ_WEIXN:// 微信
				tv.after_api_weixin(msg);
				break;
			case 1000: {
				tv.after_reqDetail(msg);
			}
				break;
			}
		}
	}

	/**
	 * The order of steps matters: the channel list must be filled before initListener copies it,
	 * and the views must be bound before updateOrderUI writes to them.
	 */
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.longtour_pay);
		this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("orderinfo")) {
				this.orderinfo = (LongTourFreeOrderGen) bundle.get("orderinfo");
			}
		}

		CPSUtils.putCPSParToIntent(getIntent(), "none");
		UmEventHelper.umCountEventWithCityID("v340_Activity_pay", "" + queryCityID(), getThisActivity());

		// Fills the channel list and sets the starting selection before any row is drawn.
		PayInfoUtil.initPayChannelInfo(listPayChannel, this);
		current_pay_check = PayInfoUtil.PAYTYPE_DEFAULT;

		// Unregistered in onDestroy; this receiver is how WeChat Pay results get back to this
		// screen.
		regWXBroadCastReciver();

		initView();
		initListener();
		// With an order in the extras, the screen is ready at once; otherwise payment stays
		// blocked until after_reqDetail loads it.
		if (orderinfo != null) {
			updateOrderUI();
			isLoadOver = true;
		} else {
			if (bundle.containsKey("ordersn")) {
				reqDetail(bundle.getString("ordersn"));
			}
		}
	}

	// 倒计时
	CountDown timerTask;

	private boolean isSplitOrder;

	/**
	 * Starts the remaining-payment countdown only for an unpaid order (status "0"), or status "7"
	 * while the order is split. Other orders hide the countdown row.
	 */
	private void countDownJobInit() {

		if (countDownState) {
			return;
		}
		if ("0".equals(orderinfo.getOrder_status()) || ("7".equals(orderinfo.getOrder_status()) && this.isSplitOrder)) {
			if (StringUtil.isnotblank(orderinfo.getPay_time_remain())) {
				long time_remain;
				// pay_time_remain is in seconds, so "900" becomes 900000 ms. A value that is not a
				// number returns before countDownState is set, so a later call can try again.
				try {
					time_remain = Long.parseLong(orderinfo.getPay_time_remain()) * 1000L;
				} catch (Exception e) {
					return;
				}
				countDownState = true;
				timerTask = new CountDown(time_remain, this.pay_time, mainHandler);
				timerTask.start();
			}
		} else {
			ll_paytime.setVisibility(View.GONE);
		}

	}

	/**
	 * Listens for the broadcast action that the WeChat Pay result handling sends.
	 */
	private void regWXBroadCastReciver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bradatra.fumubang.wx_payinfo");
		registerReceiver(receiver, filter);
	}

	LinearLayout ll_paytime;

	void initView() {
		pay_time = ((TextView) findViewById(R.id.pay_time));
		tv_tip_right = ((TextView) findViewById(R.id.tv_tip_right));

		tv_tip_left = ((TextView) findViewById(R.id.tv_tip_left));
		vline = findViewById(R.id.vline);

		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		button_cancel = (Button) headbar.findViewById(R.id.button_cancel);
		button_headbar_right = (Button) headbar.findViewById(R.id.button_headbar_right);
		textView_headbartitle.setText(getString(R.string.txt593));

		lv_pay = ((ExpandableListView) findViewById(R.id.lv_pay));
		// Makes the list show all payment rows instead of scrolling inside the page.
		lv_pay.setExpanded(true);

		this.ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);
		textview_sum = (TextView) findViewById(R.id.textview_sum);

		button_submit = (Button) findViewById(R.id.button_submit);
		button_submit.setText(getString(R.string.txt617));

		// order_detail
		 rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		 tv_hint_order_number =(TextView) findViewById(R.id.tv_hint_order_number);
		 tv_order_number =(TextView) findViewById(R.id.tv_order_number);
		 tv_hint_order_money =(TextView) findViewById(R.id.tv_hint_order_money);
		 tv_order_money =(TextView) findViewById(R.id.tv_order_money);
		 iv_arrow =(ImageView) findViewById(R.id.iv_arrow);
		 ll_order_detail= (LinearLayout) findViewById(R.id.ll_order_detail);
		 tv_order_title =(TextView) findViewById(R.id.tv_order_title);
		 ll_chuxingriqi =(LinearLayout) findViewById(R.id.ll_chuxingriqi);
		 tv_chuxingriqi =(TextView) findViewById(R.id.tv_chuxingriqi);
		 ll_chuxingrenshu =(LinearLayout) findViewById(R.id.ll_chuxingrenshu);
		 tv_chuxingrenshu =(TextView) findViewById(R.id.tv_chuxingrenshu);
		 ll_lianxiren =(LinearLayout) findViewById(R.id.ll_lianxiren);
		 tv_lianxiren =(TextView) findViewById(R.id.tv_lianxiren);
		 tv_phone =(TextView) findViewById(R.id.tv_phone);
		 ll_email =(LinearLayout) findViewById(R.id.ll_email);
		 tv_email =(TextView) findViewById(R.id.tv_email);
		 ll_weixn = (LinearLayout) findViewById(R.id.ll_weixn);
		 tv_weixin = (TextView) findViewById(R.id.tv_weixin);
		 
		 this.btn_split_pay = (Button) findViewById(R.id.btn_split_pay);
		 this.tv_split_tip = (TextView)  findViewById(R.id.tv_split_tip);
	}

	RelativeLayout rl_head ;
	TextView tv_hint_order_number;
	TextView tv_order_number;
	TextView tv_hint_order_money;
	TextView tv_order_money;
	ImageView iv_arrow;
	LinearLayout ll_order_detail;
	TextView tv_order_title;
	LinearLayout ll_chuxingriqi;
	TextView tv_chuxingriqi;
	LinearLayout ll_chuxingrenshu;
	TextView tv_chuxingrenshu;
	LinearLayout ll_lianxiren ;
	TextView tv_lianxiren;
	TextView tv_phone;
	LinearLayout ll_email ;
	TextView tv_email;
	LinearLayout ll_weixn;
	TextView tv_weixin;
	public TextView tv_split_tip;
	
	String split_money;
	
	public Button btn_split_pay;

	/**
	 * Can run several times: once after the order loads and again each time the split amount is
	 * set or cleared. Each run recomputes the shown amounts from orderinfo and split_money, and
	 * attaches the split button's listener again.
	 */
	private void updateOrderUI() {
		
		// isSplitOrder stays false when the order has no split data, so the split button and tip
		// are hidden.
		if(orderinfo.getSplit_order() != null){
			this.isSplitOrder = orderinfo.getSplit_order().isStatus();
		}
		
		
		tv_order_number.setText(orderinfo.getOrder_sn());
		textview_sum.setText(StringUtil.cleanMoney(orderinfo.getSum_money()));
		String money = ("\uffe5" + StringUtil.cleanMoney(orderinfo.getSum_money()));
		// A split amount replaces the full sum in both the header money and the bottom total. With
		// no split amount, the full sum_money is shown.
		if(this.isSplitOrder && StringUtil.isnotblank(this.split_money)){
			money = ("\uffe5" + StringUtil.cleanMoney(""+ this.split_money));
			textview_sum.setText(StringUtil.cleanMoney(""+this.split_money));
		}
				
		
		tv_order_money.setText(money);
		tv_order_title.setText(orderinfo.getOrder_name());
		
		
		// The split button is shown only when the order is split and the server allows the user to
		// pick an amount.
		if(this.isSplitOrder && orderinfo.getSplit_order().isCanSplit() ){
			tv_split_tip.setVisibility(View.VISIBLE);
			
			btn_split_pay.setVisibility(View.VISIBLE);
			
			// The button toggles between entering a split amount and clearing it; both paths call
			// updateOrderUI again to redraw the totals.
			btn_split_pay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					
					//重选
					if(StringUtil.isblank(split_money)){
						
						// The dialog gets the allowed minimum and the order's split money. Only a
						// successful result stores the entered amount and sets notify_url_type to
						// "1".
						UIHelper.inputSplitMoney(getThisActivity(), orderinfo.getSplit_order().getMin_money(), orderinfo.getSplit_order().getMoney(), new UIHelper.InputSplitMoneyListener() {
							@Override
							public void onResult(boolean success, String money) {
								if(success){
									notify_url_type="1";
									split_money = ""+money;
									
									btn_split_pay.setText(getString(R.string.txt599));
									textview_sum.setText(StringUtil.cleanMoney(split_money));
									
									updateOrderUI();
								}
							}
						});
						
					}else{
						// Clearing the amount returns the totals to the full order sum and resets
						// the button label.
						split_money = "";
						btn_split_pay.setText(getString(R.string.txt598));
						textview_sum.setText(StringUtil.cleanMoney(orderinfo.getSum_money()));
						updateOrderUI();
						
					}

				}
			});
			
		}else{
			tv_split_tip.setVisibility(View.GONE);
			btn_split_pay.setVisibility(View.GONE);
		}
		
		
		
		
		String chuxingriqi = orderinfo.getPlay_time();
		if (StringUtil.isnotblank(chuxingriqi)) {
			// Only a value in yyyy-MM-dd form gets the weekday added in parentheses; other
			// travel-date text is shown as it is.
			if(chuxingriqi.matches("\\d\\d\\d\\d-\\d\\d-\\d\\d")){
				String week = StringUtil.getWeek(chuxingriqi);
				chuxingriqi = chuxingriqi + "(" + week + ")";
			}
		}
		
		tv_chuxingriqi.setText(chuxingriqi);

		// Adults are always listed. Children are added only when the parsed count is above zero;
		// for example, 2 adults and 1 child gives "…×2,儿童×1".
		String chuxingrenshu =getString(R.string.txt1092) + "×" + orderinfo.getAdult_num();
		int childnum = StringUtil.safeParseInt(orderinfo.getChild_num());
		if (childnum > 0) {
			chuxingrenshu += ",儿童×" + childnum;
		}
		tv_chuxingrenshu.setText(chuxingrenshu);

		tv_lianxiren.setText(orderinfo.getReceiver());
		
		if(StringUtil.isnotblank(orderinfo.getMobile())){
			tv_phone.setText(orderinfo.getMobile());
		}else{
			tv_phone.setVisibility(View.GONE);
		}

		
		
		if(StringUtil.isnotblank(orderinfo.getEmail())){
			tv_email.setText(orderinfo.getEmail());
		}else{
			ll_email.setVisibility(View.GONE);
		}
		
		
		if(StringUtil.isnotblank(orderinfo.getWeixin())){ 
			tv_weixin.setText(orderinfo.getWeixin());
		}else{
			ll_weixn.setVisibility(View.GONE);
		}
		

		
		
		
		// Runs last, after the order status and isSplitOrder are known, because both decide
		// whether the countdown starts.
		countDownJobInit();


	}

	void initListener() {
		button_cancel.setOnClickListener(this);
		button_submit.setOnClickListener(this);
		rl_head.setOnClickListener(this);

		button_headbar_right.setOnClickListener(this);

		imageView_headback.setOnClickListener(this);

		// A one-time copy; later changes to listPayChannel do not reach the adapter.
		lv_payadapter.adapterlist.addAll(listPayChannel);
		lv_pay.setAdapter(lv_payadapter);

	}

	/**
	 * Guards payment until orderinfo exists, because invokeAliPay reads it directly.
	 */
	private boolean isLoadOver = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) { // 响应各个控件的点击事件
		case R.id.imageView_headback:
			back();
			break;
		case R.id.button_submit:
			invokeAliPay();
			break;
		case R.id.rl_head:
			// Tapping the header shows or hides the order detail block and turns the arrow to
			// match; only the expand action is counted as an event.
			if(View.GONE == ll_order_detail.getVisibility()){
				UmEventHelper.umCountEventNoPar("v2_productDetail_payOrder_spread",getThisActivity());
				ll_order_detail.setVisibility(View.VISIBLE);
				iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(),R.anim.arrow_rotate1));//开始动画
			}else{
				ll_order_detail.setVisibility(View.GONE);
				iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(),R.anim.arrow_rotate2));//开始动画
			}
			break;
		}
	}

	/**
	 * Set to "1" when a split amount is chosen in the split dialog.
	 */
	String notify_url_type;

	/**
	 * Cleared before each payment request so an old server trade number is never passed to the
	 * result page.
	 */
	private void resetOutTradeNo() {
		out_trade_no = "";
	}

	private void setOutTradeNo(String out) {
		out_trade_no = out;
	}

	/**
	 * Despite its name, this starts whichever channel is selected: Alipay signs through
	 * AlipayGenOrderInfo, while UnionPay and WeChat post to their own order APIs. Each reply comes
	 * back to mainHandler under its own what code.
	 */
	public void invokeAliPay() {
		if(this.isLoadOver){
			// Recorded before the request so toResultPage has the full amount when no split amount
			// is set.
			allmoney = cleanMoney(orderinfo.getSum_money());

			if (current_pay_check == 1) {
				resetOutTradeNo();
				AlipayGenOrderInfo.api_rsa(orderinfo.getOrder_sn(), 1,
						getThisActivity(), mainHandler, PAY_REQ_ALI,this.split_money);
			}

			if (current_pay_check == 2) {// 银联支付
				api_yinlian(allmoney,orderinfo.getOrder_sn());
			}
			if (current_pay_check == 3) {
				api_weixin(allmoney,orderinfo.getOrder_sn());
			}
		}else{
			this.toast(this.getString(R.string.txt2181));
		}

	}

	private static final int PAY_REQ_WEIXN = 304;

	/**
	 * Sends the order number, the user id and any split amount. The reply arrives as PAY_REQ_WEIXN
	 * and is handled by after_api_weixin.
	 */
	private void api_weixin(String allmoney2, String orderno2) {
		resetOutTradeNo();

		HashMap<String,String> maps= new HashMap<String, String>();
		maps.put("order_sn", orderno2);
		maps.put("uid", getCurrentUID());
		
		if(StringUtil.isnotblank(this.split_money)){
			maps.put("split_money", ""+this.split_money);
		}
		
		
		apiPost(FMBConstant.API_ORDER_WEIXIN_PAY, maps, mainHandler, PAY_REQ_WEIXN);

	}

	/**
	 * Unlike the WeChat request, this sends no uid. The reply arrives as PAY_REQ_YINLIAN.
	 */
	private void api_yinlian(String allmoney2, String orderno2) {
		resetOutTradeNo();

		HashMap<String,String> maps= new HashMap<String, String>();
		maps.put("order_sn", orderno2);
		
		if(StringUtil.isnotblank(this.split_money)){
			maps.put("split_money", ""+this.split_money);
		}
		
		
		apiPost(FMBConstant.API_ORDER_YINLIAN_PAY, maps, mainHandler, PAY_REQ_YINLIAN);


	}

	/**
	 * Keeps the server's trade number and passes the returned tn to the UnionPay plug-in; its
	 * result comes back through onActivityResult.
	 */
	public void after_api_yinlian(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String jsonstr, JSONObject jsonObject) {
				setOutTradeNo(jsonObject.getString("out_trade_no"));
				String tn = jsonObject.getString("tn");
				yinlian_pay(tn);
			}
		}.dojob(msg, this.getThisActivity());
	}

	/**
	 * The pay mode comes from FMBConstant; the plug-in is started with the tn and no extra seller
	 * or merchant arguments.
	 */
	private void yinlian_pay(String tn) {
		String mMode = FMBConstant.getYinLianPayMode();
		UPPayAssistEx.startPay(getThisActivity(), null, null, tn, mMode);
	}

	
	
	/**
	 * Keeps the server's trade number, then passes the same reply to invokeWeiXinPay to build the
	 * payment request.
	 */
	public void after_api_weixin(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String jsonstr, JSONObject jsonObject) {
				setOutTradeNo(jsonObject.getString("out_trade_no"));
				invokeWeiXinPay(jsonObject);

			}

		}.dojob(msg, this.getThisActivity());
	}

	/**
	 * Each PayReq field is copied from the server's reply, with sign taken from its app_sign key.
	 */
	private void invokeWeiXinPay(JSONObject jsonObject) {
		PayReq req = new PayReq();
		req.appId = jsonObject.getString("appid");
		req.partnerId = jsonObject.getString("partnerid");
		req.prepayId = jsonObject.getString("prepayid");
		req.packageValue = jsonObject.getString("package");
		req.nonceStr = jsonObject.getString("noncestr");
		req.timeStamp = jsonObject.getString("timestamp");
		req.sign = jsonObject.getString("app_sign");
		// The outcome is handled by the receiver registered for com.bradatra.fumubang.wx_payinfo.
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.sendReq(req);
	}

	/**
	 * Stops the countdown and unregisters the WeChat receiver so neither outlives the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timerStop();
		unregisterReceiver(receiver);
	}

	public void timerStop() {
		if (timerTask != null) {
			timerTask.stop();
		}

	}

	/**
	 * Builds the result-page intent from the order, using the split amount in place of the full
	 * amount when one is set. Only a successful result starts PayResultActivity; otherwise nothing
	 * is shown and the user stays on this screen.
	 */
	public void toResultPage(boolean isOk) {

		if (isOk) {
			UmEventHelper.umCountEventWithCityID("v340_Activity_payok", "" + queryCityID(), getThisActivity());
		}

		final Intent intent = new Intent(this.getThisActivity(), PayResultActivity.class);

		intent.putExtra("ordersn", orderinfo.getOrder_sn());
		intent.putExtra("aid", "");
		intent.putExtra("longtour_productid", orderinfo.getProduct_id());
		
		intent.putExtra("is_longtour_order", true);
		
		
		if (StringUtil.isnotblank(this.split_money)) {
			intent.putExtra("allmoney", this.split_money);
		}else{
			intent.putExtra("allmoney", allmoney);
		}
		
		
		intent.putExtra("ordertitle", orderinfo.getOrder_name());

		CPSUtils.copyIntentCps(getIntent(), intent);

		// Passes the trade number saved from the last payment reply, together with the split flag.
		UIHelper.setOutTradeNoPar(intent, out_trade_no, isSplitOrder);

		if (isOk) {
			intent.putExtra("payresult", "1");
			if (getLoadingView() != null) {
				getLoadingView().setVisibility(View.VISIBLE);
			}
			// Shows the loading view and waits one second before opening the result page and
			// closing this screen.
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(intent);
					LongtourPayActivity.this.finish();
				}
			}, 1000);

		}
	}


	/**
	 * UnionPay returns its outcome here. A missing intent is ignored, and only a "pay_result"
	 * extra equal to "success" (in any case) counts as paid.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("pay result", "requestCode=" + requestCode + "resultCode=" + resultCode);

		if (data == null) {
			return;
		}

		Bundle extras = data.getExtras();
		if (extras.containsKey("pay_result")) {
			String payRet = extras.getString("pay_result");
			toResultPage("success".equalsIgnoreCase(payRet));
		}

	}

	/**
	 * Holds the trade number from the most recent payment reply for the channel in use.
	 */
	private String out_trade_no;

	/**
	 * The server's "alipay_ret" string is passed to the Alipay SDK as the signed order.
	 */
	public void after_api_rsa(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String jsonstr, JSONObject jsonObject) {
				final String sign = jsonObject.getString("alipay_ret");
				setOutTradeNo(jsonObject.getString("out_trade_no"));
				// payV2 blocks until the payment flow ends, so it runs on its own thread. The
				// result map is posted back as message 1 so the UI is updated on the main thread.
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						PayTask alipay = new PayTask(LongtourPayActivity.this.getThisActivity());
						Map<String, String> result = alipay.payV2(sign, true);
						  
						UmEventHelper.umCountEventOrderPayInvoke(LongtourPayActivity.this.getThisActivity());
						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						mainHandler.sendMessage(msg);
					}
				};
				Thread payThread = new Thread(payRunnable);
				payThread.start();

			}

		}.dojob(msg, this.getThisActivity());

	}


	/**
	 * Asks the server for the order's details, sending the order number as "order_id"; the reply
	 * arrives as message 1000.
	 */
	private void reqDetail(String productSn) {
		HashMap<String, String> apimap = new HashMap<String, String>();
		apimap.put("uid", this.getCurrentUID());
		apimap.put("order_id", productSn);
		apiPost(FMBConstant.API_LONG_TOUR_GET_ORDER_INFO, apimap, mainHandler, 1000);
	}

	/**
	 * Only a reply with status "success" builds orderinfo, marks the screen ready and fills the
	 * UI. Any other reply leaves payment blocked.
	 */
	public void after_reqDetail(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String responeBodyData, JSONObject jsonObject) {
			    if (jsonObject.containsKey("status") && "success".equals(jsonObject.getString("status"))) {
				    freeTourOrderInfoData = JSON.parseObject(responeBodyData, FreeTourOrderInfoData.class);
				    orderinfo = new LongTourFreeOrderGen();
				    orderinfo.configWithOrderInfoData(freeTourOrderInfoData.getOrder());
				    isLoadOver = true;
					updateOrderUI();
			    }
			}
		}.dojob(msg, getThisActivity());
	}

	// 返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same exit path as the header back arrow.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Passes each WeChat payment broadcast to UIHelper.weixinGo; only its success callback leads
	 * to the result page.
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
	 * Picks an exit route from the launch extras. Coming from the order list or order detail
	 * simply goes back. A "from" extra never closes this screen, and opens the order detail only
	 * when it equals "payResultSpit". Any other case asks the user to confirm first.
	 */
	private void back() {
		
		final Bundle extras = this.getIntent().getExtras();
		if (extras != null && extras.containsKey("isFromOrderList") && extras.getBoolean("isFromOrderList")) {// 从我的订单列表中进入，提示返回后还是待支付订单
			super.onBackPressed();
			return;
		}
		if (extras != null && extras.containsKey("isFromOrderDetail") && extras.getBoolean("isFromOrderDetail")) {// 从订单详情中进入，提示返回后还是待支付订单
			super.onBackPressed();
			return;
		}
		
		if(extras != null && extras.containsKey("from")){
			Intent intent = new Intent(getThisActivity(), FreeTourOrderDetailActivity.class);
			intent.putExtra("ordersn",orderinfo.getOrder_sn());
			if("payResultSpit".equals(extras.getString("from"))){
				intent.putExtra("from","payResultSpit");
				startActivity(intent);
			}
			return;
		}
		
		// The custom layout is set on the dialog window after show(), so it replaces the builder's
		// default content.
		AlertDialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(getThisActivity());
		dialog = builder.create();
		dialog.show();

		Window window = dialog.getWindow();
		View view = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
		window.setContentView(view);

		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_msg.setText(getString(R.string.txt2179));
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

		final Dialog myDialog = dialog;

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		// Confirming opens the order detail with isNeedToADetail set; this screen is not finished
		// here.
		btn_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myDialog != null) {
					myDialog.dismiss();
				}
				// 需要跳详情
				Intent intent = new Intent(getThisActivity(), FreeTourOrderDetailActivity.class);
				intent.putExtra("ordersn",orderinfo.getOrder_sn());
				intent.putExtra("isNeedToADetail", true);
				startActivity(intent);
			}
		});

	}

	/**
	 * Caches one payment row's views and the channel it shows, so the row click can read which
	 * channel was tapped.
	 */
	class Lv_payViewHolder {
		public PayChannel data;
		public ImageView image_pay_channel;
		public ImageView imageview_yinlian_checked;
		public ImageView imageview_yinlian_no_checked;
		public TextView tv_pay_channel_name;
		public TextView tv_pay_intro;
		public ImageView iv_yin_lian_icon;
	}

	class Lv_payAdapter extends BaseAdapter {
		public List<PayChannel> adapterlist = new ArrayList<PayChannel>();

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

		/**
		 * Views are reused through the holder tag. The check mark comes from current_pay_check, so
		 * a redraw after a selection moves the mark to the tapped row.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final PayChannel info = adapterlist.get(position);

			this.getItemViewType(position);

			Lv_payViewHolder holder;
			if (view == null) {
				holder = new Lv_payViewHolder();
				view = inflater.inflate(R.layout.item_orderstep3_pay_check_yinlian, null);
				holder.image_pay_channel = (ImageView) view.findViewById(R.id.image_pay_channel);
				holder.imageview_yinlian_checked = (ImageView) view.findViewById(R.id.imageview_yinlian_checked);
				holder.imageview_yinlian_no_checked = (ImageView) view.findViewById(R.id.imageview_yinlian_no_checked);
				holder.tv_pay_channel_name = (TextView) view.findViewById(R.id.tv_pay_channel_name);
				holder.tv_pay_intro = (TextView) view.findViewById(R.id.tv_pay_intro);
				holder.iv_yin_lian_icon = (ImageView) view.findViewById(R.id.iv_yin_lian_icon);

				view.setTag(holder);

			} else {
				holder = (Lv_payViewHolder) view.getTag();
			}

			holder.data = info;

			if (current_pay_check == info.getType()) {
				holder.imageview_yinlian_checked.setVisibility(View.VISIBLE);
				holder.imageview_yinlian_no_checked.setVisibility(View.GONE);
			} else {
				holder.imageview_yinlian_checked.setVisibility(View.GONE);
				holder.imageview_yinlian_no_checked.setVisibility(View.VISIBLE);
			}

			holder.tv_pay_channel_name.setText(info.getChannelName());
			holder.image_pay_channel.setImageResource(info.getMageResourceID());
			// Only the UnionPay row (type 2) shows its extra icon; the intro text is hidden for
			// every channel.
			if (info.getType() == 2) {
				holder.tv_pay_intro.setVisibility(View.GONE);
				holder.iv_yin_lian_icon.setVisibility(View.VISIBLE);
			} else {
				holder.tv_pay_intro.setVisibility(View.GONE);
				holder.iv_yin_lian_icon.setVisibility(View.GONE);
			}

			// The listener reads the channel from the row's holder instead of capturing position,
			// so a reused view always selects the channel it is showing now.
			OnClickListener lcl = new OnClickListener() {
				@Override
				public void onClick(View v) {
					Lv_payViewHolder holder = (Lv_payViewHolder) v.getTag();
					current_pay_check = holder.data.getType();
					// Redrawing every row clears the old check mark and sets the new one.
					lv_payadapter.notifyDataSetChanged();
				}
			};
			view.setOnClickListener(lcl);

			return view;
		}

	}


}
