/*
 * Shows the result of a cart payment: it lists each order passed in through the launching intent
 * and, when the launch reports "1", polls the server for the confirmed payment state on a growing
 * delay schedule. A Runnable posted on mainHandler sends the request, the reply comes back on the
 * same handler with what 100, and after_refreshOrderStatus either marks the payment confirmed or
 * re-posts the Runnable with the next delay. Confirmed replies feed split-order amounts, gifted
 * coupons and cash-back share data into fields that buildItem reads whenever the adapter redraws a
 * row. The two bottom buttons act on their current label, and the back key opens the order list
 * and finishes this screen.
 */
package com.bradatra.fumubang.activity.cart;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep3Activity;
import com.bradatra.fumubang.activity.coupon.domain.ChartItem;
import com.bradatra.fumubang.domain.CartRewardShareData;
import com.bradatra.fumubang.domain.UserOrderDetail;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付结果
 * 
 */
public class CartPayResultActivity extends XListviewBaseActivity implements View.OnClickListener {
	View headbar;
	XListView listview_product;
	ImageView imageView_headback;
	TextView textView_headbartitle;
	LayoutInflater inflater;
	/**
	 * Launch-time result from the intent: "1" starts polling, and "0" shows the local-failure text
	 * in every row and counts a failure event once.
	 */
	String payresult;// 支付结果
	String resultMsg;// 支付结果显示消息
	TextView tv_result;
	/**
	 * Set only by a reply with is_success or is_cancel equal to 1; it turns on split-order
	 * handling in rows and makes back() open order list type 2.
	 */
	boolean isPaySucess = false;// 是否成功
	boolean isPayCancel = false;// 是否取消
	Button view_order, shopping;
	LinearLayout ll_tell, ll_tip;
	LinearLayout ll_buttons;
	/**
	 * Its list is the one getListViewData returns, so the rows added in onCreate are what the
	 * adapter shows.
	 */
	Listview_productAdapter listview_productadapter = new Listview_productAdapter();
	/**
	 * Reassigned each time a row is built, so it refers to the hint view of the most recently
	 * built row.
	 */
	private TextView tv_money_hint;//金额提示
	private Button btn_go_pay;
	private boolean isSplitOrder;//是否拆单
	/**
	 * Null until a reply arrives for a split order, then "0" unless that reply carries
	 * split_order.money.
	 */
	private String splitMoney; //拆单金额
	/**
	 * order_sn from the confirmed reply; the pay-again button passes it on for the remaining split
	 * amount.
	 */
	private String splitOrderSN;
	private String paidMoney; //原本订单应该支付的金额
	/**
	 * Keyed by order_sn; null until a confirmed reply with a non-empty orders array, and buildItem
	 * treats null as no share buttons.
	 */
	HashMap<String,CartRewardShareData> cartRewardShareMap; //返现订单数据模型
 
	/**
	 * Taken from pay_sn in order_content and sent as order_sn in every poll.
	 */
	private String ordersn;
	private String out_trade_no;

	/**
	 * The intent must carry extras whose order_content is a JSON object holding pay_sn and an
	 * orders array; the split-order extras are optional.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_pay_result);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
		Bundle extras = getIntent().getExtras();
		payresult = extras.getString("payresult");
		JSONObject jsonobject = JSON.parseObject(getIntent().getExtras().getString("order_content"));
		ordersn = jsonobject.getString("pay_sn");
		if(extras.containsKey("out_trade_no")){
			//拆单时的系统交易号
			out_trade_no = extras.getString("out_trade_no");
		}
		if(extras.containsKey("is_split_order")){
			//是否拆单
			isSplitOrder = extras.getBoolean("is_split_order");
		}
		if(extras.containsKey("paidMoney")){
			//拆单之前的支付金额
			paidMoney = extras.getString("paidMoney");
		}
		// 初始化页面list
		JSONArray arrayData = jsonobject.getJSONArray("orders");
		// Each order is wrapped in a ChartItem and appended straight to the adapter's list, so
		// notifyDataSetChanged draws one row per order.
		List<UserOrderDetail> ostaticlist = JSON.parseObject(arrayData.toJSONString(),
				new TypeReference<List<UserOrderDetail>>() {});
		for (UserOrderDetail userOrderDetail : ostaticlist) {
			ChartItem u = new ChartItem(userOrderDetail);
			getListViewData().add(u);
		}
		listview_productadapter.notifyDataSetChanged();
		// Polling starts only for payresult "1"; any other value leaves the rows with their
		// launch-time text and sends no request.
		if ("1".equals(payresult)) {
			refreshOrderStatus();
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		// A poll still waiting out its delay is dropped so no request goes out while stopped;
		// refreshPending stays true so onRestart can resume it.
		mainHandler.removeCallbacks(refreshjob);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes only when a post was cancelled before it ran; refreshIndex is unchanged, so the
		// same delay step is used again.
		if (refreshPending) {
			mainHandler.removeCallbacks(refreshjob);
			refreshOrderStatus();
		}
	}

	/**
	 * 刷新支付结果
	 */
	private void refreshOrderStatus() {
		refreshPending = true;
		// The delay comes from the current step, e.g. step 0 waits 100 ms and step 8 waits 10000
		// ms.
		mainHandler.postDelayed(refreshjob, refreshInterval[refreshIndex]);
	}

	/**
	 * True from posting refreshjob until it runs; tells onRestart whether onStop cancelled a
	 * waiting poll.
	 */
	private boolean refreshPending = false;

	// 轮询频率控制
	int[] refreshInterval = new int[] { 100, 2000, 2000, 2000, 2000, 2000, 5000, 5000, 10000, 10000, 60000 };
	/**
	 * Advanced before each re-post. Trace: the first poll waits 100 ms, unconfirmed replies then
	 * move through five 2000 ms, two 5000 ms, two 10000 ms and one 60000 ms wait, and the reply
	 * after the last wait ends polling, so at most eleven requests are sent.
	 */
	int refreshIndex = 0;
	/**
	 * Clears refreshPending first, so a stop during the request leaves nothing for onRestart to
	 * re-post; the reply is tagged with what 100, the only code mainHandler acts on.
	 */
	Runnable refreshjob = new Runnable() {

		@Override
		public void run() {
			refreshPending = false;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("order_sn", ordersn);
			//给参数添加拆单的系统交易号，没有拆单或者拆单的订单采用本系统的系统交易号
			AddOutTradeNo(params);
			apiPost(FMBConstant.API_ORDER_PAY_INFO_MORE, params, mainHandler, 100);
		}
	};
	/**
	 * 给参数添加拆单的系统交易号，没有拆单或者拆单的订单采用本系统的系统交易号
	 */
	public void AddOutTradeNo(HashMap<String, String> params){
		if(StringUtil.isnotblank(out_trade_no)&&isSplitOrder){
			params.put("out_trade_no", out_trade_no);
		}
	}
	/**
	 * 获取支付结果
	 */
	Handler mainHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages other than 100 are ignored.
			switch (msg.what) {
			case 100:
				after_refreshOrderStatus(msg);
				break;
			default:
				break;
			}

		}

	};
	/**
	 * Keep each analytics event to one count per screen, although buildItem runs for every row on
	 * every redraw.
	 */
	private boolean umengSucessIsRun = false;
	private boolean umengFailIsRun = false;
	/**
	 * 获取支付结果-后处理
	 */
	private void after_refreshOrderStatus(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String datas, JSONObject data) {
				// Both flags default to -1 when their key is missing, so such a reply counts as
				// not confirmed and polling goes on.
				int is_success = -1;
				if (data.containsKey("is_success")){
					is_success = data.getIntValue("is_success"); // 支付成功
				}	
				int is_cancel = -1;
				if (data.containsKey("is_cancel")){
					is_cancel = data.getIntValue("is_cancel");// 已取消
				}
				resultMsg = data.getString("pay_info");
				// The confirmed-state labels are set first and overwritten in the pending branch
				// below.
				view_order.setText(getString(R.string.txt1469));
				shopping.setText(getString(R.string.txt1470));
				ll_tip.setVisibility(View.GONE);
				// splitMoney is refreshed on every reply, before the branch, so setSplitOrder
				// always reads the latest amount.
				if(isSplitOrder){
					//默认拆单金额为0
					splitMoney = "0";
					if(data.containsKey("split_order")){
						JSONObject split_order = data.getJSONObject("split_order");
						splitMoney = split_order.getString("money");
					}
				}
				// Either flag equal to 1 ends polling, since this branch makes no further post.
				if (is_success == 1||is_cancel == 1) {
					isPaySucess = true;
					// Share data is built before notifyDataSetChanged so the redrawn rows can show
					// their share buttons.
					initShareRedEnvelope(data);
					Drawable drawable = getResources()
							.getDrawable(R.drawable.icon_pay_ok);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					tv_result.setCompoundDrawables(drawable, null, null, null);
					tv_result.setText(getString(R.string.txt1468));
					splitOrderSN = data.getString("order_sn");
					// 赠送优惠券显示处理
					if (data.containsKey("give_coupon_list")) {
						// Each coupon entry goes to the first row with the same non-blank
						// order_sn; entries that match no row are dropped.
						JSONArray jary = data.getJSONArray("give_coupon_list");
						for (int i = 0; i < jary.size(); i++) {
							JSONObject map =  jary.getJSONObject(i);
							String order_sn = map.getString("order_sn");
							String coupon_money = map.getString("coupon_money");
							for (ChartItem item : listview_productadapter.adapterlist) {
								if (StringUtil.isnotblank(order_sn) && order_sn.equals(item.getOrder_sn())) {
									item.setGiveCouPon(coupon_money);
									break;
								}

							}
						}
					}
					// Redraws every row so buildItem applies the new status, coupons, split amount
					// and share buttons.
					listview_productadapter.notifyDataSetChanged();
				} else {
					//尚未确认支付成功时提示消息并继续轮询
					view_order.setText(getString(R.string.txt1472));
					shopping.setText(getString(R.string.txt1473));
					Drawable drawable = getResources().getDrawable(R.drawable.icon_notify);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_result.setCompoundDrawables(drawable, null, null, null);
					tv_result.setText(getString(R.string.txt1471));
					ll_tip.setVisibility(View.VISIBLE);
					// Steps forward before re-posting, so the next wait is the following entry;
					// once the last entry is reached a toast replaces the re-post.
					if (refreshIndex < refreshInterval.length - 1) {
						refreshIndex++;
						refreshOrderStatus();
					} else {
						toast("支付进行中，亲可以先浏览其他内容哦:)");
					}
				}
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * 设置拆单金额
	 */
	private void setSplitOrder(TextView textview_ordermoney){
		// Only split orders change here; other rows keep the amount buildItem set.
		if (!isSplitOrder) {
			return;
		}
		// Blank or null splitMoney counts as 0. Example: "12.5" parses to 12.5 and the row shows ￥
		// followed by cleanMoney("12.5"), while "0.00" parses to 0 and brings back the normal
		// buttons.
		float f_splitMoney =0;
		if(StringUtil.isnotblank(splitMoney)){
			f_splitMoney = Float.parseFloat(splitMoney);
		}
		if(f_splitMoney==0){
			//拆单金额为0就显示原生界面
			ll_buttons.setVisibility(View.VISIBLE);
			btn_go_pay.setVisibility(View.GONE);
		}else{
			if(tv_money_hint!=null){
				tv_money_hint.setText(getString(R.string.txt137));
			}
			textview_ordermoney.setText("￥"+StringUtil.cleanMoney(f_splitMoney+""));
			tv_result.setText(getString(R.string.txt1478));
			//拆单金额大于0就隐藏原生界面，显示按钮支付
			ll_buttons.setVisibility(View.GONE);
			btn_go_pay.setVisibility(View.VISIBLE);
		}
		// The listener is set again on each row build and reads splitOrderSN when clicked.
		btn_go_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getThisActivity(), CreateOrderStep3Activity.class);
				intent.putExtra("ordersn", splitOrderSN);
				startActivity(intent);
			}
		});
	}


	/**
	 * 初始化分享返现红包数据
	 */
	private void initShareRedEnvelope(JSONObject data) {
		// Returns early on null data, a missing orders key or an empty orders array, leaving
		// cartRewardShareMap as it was.
		if(data==null){
			return;
		}
		if(data.containsKey("orders")){
			JSONArray orders = data.getJSONArray("orders");
			if(orders==null||orders.size()==0){
				return;
			}
			cartRewardShareMap = new HashMap<String,CartRewardShareData>(); //返现红包分享内容
			String firstOrderSn = "";
			//初始化
			for(int i=0;i<orders.size();i++){
				// Entries sharing an order_sn overwrite each other, so the map can be smaller than
				// the array; firstOrderSn still comes from index 0.
				CartRewardShareData cartRewardShareData = orders.getObject(i, CartRewardShareData.class);
				cartRewardShareMap.put(cartRewardShareData.getOrder_sn(), cartRewardShareData);
				if(i==0){
					//第一个订单保留
					firstOrderSn = cartRewardShareData.getOrder_sn();
				}
			}
			//如果只有1个订单，就直接显示在dialog中
			if(cartRewardShareMap.size() == 1){
				UIHelper.shareRedEnvelopeDialog(getThisActivity(), cartRewardShareMap.get(firstOrderSn).getReward_share());
			}
		}
	}
 
	/**
	 * Only looks up views and sets the header; initListener uses these fields and must run after
	 * it.
	 */
	void initView() {
		headbar = findViewById(R.id.headbar);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		imageView_headback.setVisibility(View.GONE);
		headbar = findViewById(R.id.headbar);
		listview_product = (XListView) findViewById(R.id.listview_product);
		listview_product.setPullLoadEnable(false);
		listview_product.setPullRefreshEnable(false);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		textView_headbartitle.setText(getString(R.string.txt1467));//支付结果
		tv_result = (TextView) findViewById(R.id.tv_result);
		ll_tell = (LinearLayout) findViewById(R.id.ll_tell);
		ll_tip = (LinearLayout) findViewById(R.id.ll_tip);
		view_order = (Button) findViewById(R.id.view_order);
		shopping = (Button) findViewById(R.id.shopping);
		btn_go_pay = (Button) findViewById(R.id.btn_go_pay);
		ll_buttons = (LinearLayout) findViewById(R.id.ll_buttons);
	}

	void initListener() {
		getXListView().setPullLoadEnable(false);
		getXListView().setPullRefreshEnable(false);
		listview_product.setAdapter(listview_productadapter);
		imageView_headback.setOnClickListener(this);
		view_order.setOnClickListener(this);
		shopping.setOnClickListener(this);
		ll_tell.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_headback:
			back();
			break;
		case R.id.view_order:
		case R.id.shopping:
			// The button's current label picks the action. Any change to the labels set in
			// after_refreshOrderStatus must be matched in handleButtonText.
			handleButtonText(((TextView) v).getText().toString());
			break;
		case R.id.ll_tell:
			showCallDialog();

			break;
		// The tag is the row's order_sn, set only when cartRewardShareMap holds that order, so the
		// lookup finds an entry.
		case R.id.tv_share_red_envelope:
			//分享返现 通过tag中标记订单号来区分每一个订单的
			String order_sn = (String) v.getTag();
			CartRewardShareData cartRewardShareData = cartRewardShareMap.get(order_sn);
			UIHelper.shareRedEnvelopeDialog(getThisActivity(), cartRewardShareData.getReward_share());
			break;

		}
	}

	private void handleButtonText(String order_txt) {
		// The pending-state label has no action, so that button does nothing while payment is
		// unconfirmed.
		if (order_txt.equals(getString(R.string.txt1472))) {
			return;
		}
		if (order_txt.equals(getString(R.string.txt1473))
				||order_txt.equals(getString(R.string.txt1470))) {// 继续购物
			Intent intent = new Intent(this, IndexActivity.class);
			// CLEAR_TOP with SINGLE_TOP returns to an IndexActivity already in the task instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("to_index", true);
			startActivity(intent);
			finish();
		} else if (order_txt.equals(getString(R.string.txt1469))) { // 查看订单
																	// 待消费页面
			Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
			// Opens order list type 2, the same value back() uses after a confirmed payment.
			intent.putExtra("type", 2);
			intent.putExtra("from", "buyCart");
			startActivity(intent);
			finish();
		}
	}

	/**
	 * dialog 拨打电话
	 */
	private void showCallDialog() {
		// The number shown and dialled is RootApp.CUSTOMER_PHONE.
		final String phone = RootApp.CUSTOMER_PHONE;
		// 拨打电话的提示框
		final AlertDialog dlg = new AlertDialog.Builder(getThisActivity()).create();
		// show() comes before the window's setContentView because AlertDialog installs its own
		// content when first shown, which would replace the custom view.
		dlg.show();
		Window window = dlg.getWindow();
		View view = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
		final TextView tv = (TextView) view.findViewById(R.id.tv_msg);
		tv.setGravity(Gravity.CENTER);
		tv.setText(phone);
		Button btn = (Button) view.findViewById(R.id.btn_confirm);
		btn.setText(getString(R.string.txt1224));// 拨打
		View tv_title = view.findViewById(R.id.textView_title);
		tv_title.setVisibility(View.GONE);
		window.setContentView(view);
		// 为取消和拨打按钮添加事件
		Button mbtn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		Button mbtn_confirm = (Button) view.findViewById(R.id.btn_confirm);

		mbtn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		mbtn_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Counts the call event before dialling, then closes the dialog.
				UmEventHelper.umCountEventNoPar("v2_product_detail_tel_connect", getThisActivity());
				UIHelper.call(getThisActivity(), phone);
				if (dlg != null) {
					dlg.dismiss();
				}

			}
		});
	}

	/**
	 * 退出页面
	 * 
	 */
	private void back() {
		Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
		// type 2 after a confirmed payment, otherwise 1. This activity is finished here.
		if (isPaySucess) {
			intent.putExtra("type", 2);
		} else {
			intent.putExtra("type", 1);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back() and is consumed; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Holds the row view and its current ChartItem; stored as the row's tag so a recycled view
	 * finds it again.
	 */
	class Listview_productViewHolder {
		public ChartItem data;
		public View item;
	}

	class Listview_productAdapter extends BaseAdapter {
		public List<ChartItem> adapterlist = new ArrayList<ChartItem>();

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
			// Position doubles as the id.
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Listview_productViewHolder holder = null;
			// A row is inflated only when no recycled view is given; either way buildItem refills
			// it from the ChartItem at this position.
			if (convertView == null) {
				holder = new Listview_productViewHolder();
				convertView = inflater.inflate(R.layout.item_pay_result, null);
				holder.item = convertView;
				convertView.setTag(holder);
			} else {
				holder = (Listview_productViewHolder) convertView.getTag();
			}
			holder.data = adapterlist.get(position);
			buildItem(holder, position);
			return convertView;
		}
	}

	/**
	 * Fills one row from its ChartItem and from screen-wide state: payresult, the pay flags,
	 * splitMoney, cartRewardShareMap and resultMsg.
	 */
	private void buildItem(Listview_productViewHolder holder, int position) {

		final ChartItem data = holder.data;
		final View item = holder.item;
		TextView textview_ordersn = (TextView) item.findViewById(R.id.textview_ordersn);
		TextView textview_ordermoney = (TextView) item.findViewById(R.id.textview_ordermoney);
		TextView textview_result = (TextView) item.findViewById(R.id.textview_result);
		LinearLayout ll_givecoupon = (LinearLayout) item.findViewById(R.id.ll_givecoupon);
		TextView textview_givecoupon = (TextView) item.findViewById(R.id.textview_givecoupon);
		// 分享返现
		TextView tv_share_red_envelope = (TextView) item.findViewById(R.id.tv_share_red_envelope);
		tv_money_hint = (TextView) item.findViewById(R.id.txt_money_hint);
		// 赠送优惠券显示与隐藏
		if (StringUtil.isblank(data.getGiveCouPon())) {
			ll_givecoupon.setVisibility(View.GONE);
		} else {
			ll_givecoupon.setVisibility(View.VISIBLE);
			textview_givecoupon.setText(data.getGiveCouPon());
		}
		textview_ordermoney.setText("￥" + data.getAllmoney());
		textview_ordersn.setText(data.getOrder_sn());
		// 支付结果状态文字显示
		if ("0".equals(payresult)) {
			if(!umengFailIsRun){
				UmEventHelper.umCountEventOrderPayLocalFail(getThisActivity());
				umengFailIsRun = true;
			}
			textview_result.setText(getString(R.string.txt1930));
		} else if (isPayCancel) {
			textview_result.setText(getString(R.string.txt1931));
		} else if (isPaySucess) {
			textview_result.setText(getString(R.string.txt1468));
			if(!umengSucessIsRun){
				UmEventHelper.umCountEventOrderPayRsyOk(getThisActivity());
				umengSucessIsRun = true;
			}
		}
		//拆单订单显示处理
		if(isPaySucess){
			setSplitOrder(textview_ordermoney);
		}else{
			//拆单后的未支付显示，都按照之前真实需要支付的金额显示
			if(isSplitOrder){
				textview_ordermoney.setText("￥"+StringUtil.cleanMoney(paidMoney));
			}
		}
		//支付成功并且有可分享返现订单的时候显示
		if (cartRewardShareMap != null&&cartRewardShareMap.containsKey(data.getOrder_sn())&&1 == cartRewardShareMap.get(data.getOrder_sn()).getReward_share().getIs_share()) {
			tv_share_red_envelope.setVisibility(View.VISIBLE);
			tv_share_red_envelope.setTag(data.getOrder_sn());
			tv_share_red_envelope.setOnClickListener(this);
		}else{
			tv_share_red_envelope.setVisibility(View.GONE);
		}
		// Once a reply has arrived, the status text set above is replaced by the server's pay_info.
		// Before the first reply, resultMsg is null and the text above stays.
		if (resultMsg != null) {
			textview_result.setText(resultMsg);
		}

	}
 

	/**
	 * Nothing to load: rows come only from the intent, and pull actions are disabled.
	 */
	@Override
	protected void loaddata() {

	}

	@Override
	protected void showNoDataInfo() {

	}

	@Override
	protected void hideNoDataInfo() {

	}

	/**
	 * Returns the adapter's own list, so items onCreate adds here are the rows shown.
	 */
	@Override
	protected List getListViewData() {

		return listview_productadapter.adapterlist;
	}

	/**
	 * Same view as listview_product, so initListener's pull settings repeat those in initView.
	 */
	@Override
	protected XListView getXListView() {

		return listview_product;
	}

}
