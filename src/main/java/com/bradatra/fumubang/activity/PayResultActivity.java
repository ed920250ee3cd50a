/*
 * Shows the outcome of a payment for one order and, when the caller reports a payment, polls the
 * payment-info API until the server confirms it or the retry schedule runs out. onCreate reads the
 * order number, amount and flags from the intent extras. refreshOrderStatus posts refreshjob on
 * mainHandler, and the reply comes back as what 100 to after_refreshOrderStatus, which either
 * renders success through paySuccess and setSplitOrder or re-posts the job with the next delay.
 * The button labels set in that reply double as the action keys read by handleButtonText. onStop
 * and onRestart drop and re-queue a pending poll through the refreshPending flag.
 */
package com.bradatra.fumubang.activity;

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
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep3Activity;
import com.bradatra.fumubang.activity.longtour.FreeTourOrderDetailActivity;
import com.bradatra.fumubang.activity.longtour.LongtourPayActivity;
import com.bradatra.fumubang.domain.RewardShareData;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.PaymentSuccessAd;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;

import java.util.HashMap;

/**
 * @Description: 支付结果页
 */
public class PayResultActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * 订单号
	 */
	private String ordersn;

	TextView textview_ordersn;
	TextView textview_ordermoney;
	TextView textview_result;
	LinearLayout ll_givecoupon;
	TextView textview_givecoupon;

	View headbar;
	ImageView imageView_headback;
	TextView textView_headbartitle;

	TextView tv_result;
	LinearLayout ll_tell;

	Button view_order;
	Button shopping;
	LinearLayout ll_tip;

	LayoutInflater inflater;// 对象实例
	private LinearLayout ll_buttons;
	private TextView tv_money_hint;
	private Button btn_go_pay;

	/**
	 * Set only from the is_split_order extra; it gates both the out_trade_no request parameter and
	 * the remaining-balance view in setSplitOrder.
	 */
	private boolean isSplitOrder = false;

	/**
	 * Remaining amount of a split order as a string, filled from split_order.money in each poll
	 * reply and set to "0" when the reply carries no split_order.
	 */
	private String splitMoney;

	private TextView tv_return_money;

	/**
	 * Sent with each poll only for split orders, and only when not blank.
	 */
	private String out_trade_no;

	boolean isPaySucess = false;// 支付是否成功

	private String resultMsg;// 支付结果信息

	private String cpsType;// cps类型

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取服务
		initView();
		initListener();

		Bundle extBundle = getIntent().getExtras();
		ordersn = extBundle.getString("ordersn");
		String allmoney = extBundle.getString("allmoney");

		extBundle.getString("ordertitle");

		String payresult = extBundle.getString("payresult");

		// A non-blank longtour_productid later sends the view-order button to the free-tour detail
		// page instead of the general order detail.
		aid = extBundle.getString("aid");
		if (extBundle.containsKey("longtour_productid"))
			longtour_productid = extBundle.getString("longtour_productid");
		
		textview_ordermoney.setText("￥" + allmoney);
		textview_ordersn.setText(ordersn);// 订单号
		// The poll is posted, not run, so it executes after onCreate returns, once out_trade_no
		// and isSplitOrder below have been read from the extras.
		if ("1".equals(payresult)) {
			refreshOrderStatus();
		}
		// A free order is shown as paid at once; at this point resultMsg is still null and
		// isSplitOrder still false, so paySuccess sets textview_result to null and setSplitOrder
		// returns early.
		if ("1".equals(extBundle.getString("is_free", ""))) {
			paySuccess();
		}
		// Only "0" shows the failure text; any other value besides "1" leaves the layout's texts
		// as they are.
		if ("0".equals(payresult)) {
			textview_result.setText(getString(R.string.txt1930));
			textview_result.setTextColor(getResources().getColor(
					R.color.text_red_payfail));
			tv_result.setText(getString(R.string.txt1930));// 不显示支付成功字样
			// 统计支付失败
			UmEventHelper.umCountEventOrderPayLocalFail(getThisActivity());
		}

		if (extBundle.containsKey("out_trade_no")) {
			out_trade_no = extBundle.getString("out_trade_no");
		}
		if (extBundle.containsKey("is_longtour_order")) {
			is_longtour_order = extBundle.getBoolean("is_longtour_order");
		}

		if (extBundle.containsKey("is_split_order"))
			isSplitOrder = extBundle.getBoolean("is_split_order");

		cpsType = CPSUtils.getCPSPar(getIntent());

	}

	// 检测支付状态
	Handler mainHandler = new Handler() {
		// Only what 100 is handled, matching the request code passed to apiPost in refreshjob.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				after_refreshOrderStatus(msg);
				break;

			}
		}
	};

	// 轮询支付状态的间隔(毫秒)，用完后不再轮询
	int[] refreshInterval = new int[] { 100, 2000, 2000, 2000, 2000, 2000,
			5000, 5000, 10000, 10000, 1000 * 60 };

	// 刷新订单状态
	int refreshIndex = 0;
	// 是否有已排队、尚未执行的轮询
	boolean refreshPending = false;
	/**
	 * Clears refreshPending first because, once the job is running, nothing is left queued for
	 * onStop to drop; the API reply comes back on mainHandler as what 100.
	 */
	Runnable refreshjob = new Runnable() {

		@Override
		public void run() {
			refreshPending = false;
			// 检测支付状态
			HashMap<String, String> mapForPay = new HashMap<String, String>();
			mapForPay.put("order_sn", ordersn);
			AddOutTradeNo(mapForPay);
			apiPost(FMBConstant.API_PAYMENT_PAY_INFO, mapForPay, mainHandler,
					100);
		}
	};

	private void setSplitOrder() {
		if (!isSplitOrder)
			return;

		// A blank splitMoney counts as zero; a non-numeric one makes Float.parseFloat throw.
		float split_money = 0;
		boolean isNumber = StringUtil.isnotblank(splitMoney);
		if (isNumber)
			split_money = Float.parseFloat(splitMoney);
		// Zero left to pay shows the normal buttons; otherwise the amount line switches to the
		// remainder, e.g. splitMoney "120.5" shows ￥ followed by StringUtil.cleanMoney("120.5"),
		// and only the go-pay button is offered.
		if (split_money == 0) {
			ll_buttons.setVisibility(View.VISIBLE);
			btn_go_pay.setVisibility(View.GONE);
		} else {
			tv_money_hint.setText(getString(R.string.txt137));
			textview_ordermoney.setText("￥" + StringUtil.cleanMoney(""+ split_money));

			ll_buttons.setVisibility(View.GONE);
			btn_go_pay.setVisibility(View.VISIBLE);
			tv_result.setText(getString(R.string.txt1478));
		}

		// The listener is replaced on each call; both branches reopen payment for the same order
		// with from set to payResultSpit, choosing the long-tour pay page by is_longtour_order.
		btn_go_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				if (!is_longtour_order) {
					intent = new Intent(getThisActivity(),
							CreateOrderStep3Activity.class);
					intent.putExtra("ordersn", ordersn);
					intent.putExtra("from", "payResultSpit");
					startActivity(intent);
				} else {
					intent = new Intent(getThisActivity(),
							LongtourPayActivity.class);
					intent.putExtra("ordersn", ordersn);
					intent.putExtra("from", "payResultSpit");
					startActivity(intent);
				}
			}

		});

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops a queued poll while the page is not visible; refreshPending stays true so
		// onRestart can queue it again.
		mainHandler.removeCallbacks(refreshjob);
	}

	/**
	 * Re-queues a poll that was dropped in onStop.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Removing first keeps at most one copy queued, and the new post waits the full
		// refreshInterval[refreshIndex] from now rather than the time that was left.
		if (refreshPending) {
			mainHandler.removeCallbacks(refreshjob);
			refreshOrderStatus();
		}
	}

	public void AddOutTradeNo(HashMap<String, String> mapForPay) {
		// Nothing is added for non-split orders, so their request carries only order_sn.
		if (StringUtil.isnotblank(out_trade_no)) {
			if (isSplitOrder)
				mapForPay.put("out_trade_no", out_trade_no);
		}
	}

	private void refreshOrderStatus() {
		// Uses the delay for the current refreshIndex; only after_refreshOrderStatus advances the
		// index, so a re-post from onRestart repeats the same delay.
		refreshPending = true;
		mainHandler.postDelayed(refreshjob, refreshInterval[refreshIndex]);
	}

	PaymentSuccessAd paymentSuccessAd;
	boolean is_longtour_order;
	String aid;
	private String longtour_productid;

	// 刷新订单状态
	private void after_refreshOrderStatus(Message msg) {

		// dojob hands the parsed reply to doBusinessjob; flags missing from the reply fall back to
		// -1, so a reply without is_success or is_cancel takes the pending branch.
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String data, JSONObject jsonobject) {
				Boolean status = jsonobject.containsKey("is_success");
				int is_success = -1;
				if (status)
					is_success = jsonobject.getIntValue("is_success");

				// Built once from the first reply and kept for the life of the page.
				if (paymentSuccessAd == null)
					paymentSuccessAd = new PaymentSuccessAd(getThisActivity(),
							jsonobject, findViewById(R.id.rootView));

				int is_cancel = -1;
				if (jsonobject.containsKey("is_cancel"))
					is_cancel = jsonobject.getIntValue("is_cancel");

				if (jsonobject.containsKey("is_visa_order")) {
					boolean is_visa_order = jsonobject
							.getBoolean("is_visa_order");
					if (is_visa_order) {
						findViewById(R.id.ll_visa).setVisibility(View.VISIBLE);
					}
				}

				String pay_info = "";

				if (jsonobject.containsKey("pay_info")) {
					pay_info = jsonobject.getString("pay_info");
				}
				// For split orders splitMoney is overwritten on every reply, before paySuccess
				// reads it through setSplitOrder.
				if (isSplitOrder) {
					splitMoney = "0";
					if (jsonobject.containsKey("split_order")) {
						JSONObject split_order = jsonobject
								.getJSONObject("split_order");
						splitMoney = split_order.getString("money");
					}
				}
				// Assigned before paySuccess so that textview_result shows the server's pay_info.
				resultMsg = pay_info;
				// These labels are reset on every reply. handleButtonText dispatches on the label text,
				// so the two must stay in step.
				view_order.setText(getString(R.string.txt1469));
				shopping.setText(getString(R.string.txt1470));
				ll_tip.setVisibility(View.GONE);

				// A cancel flag of 1 takes the same path as success; no further poll is posted on
				// this branch, which ends polling.
				if (is_success == 1 || is_cancel == 1) {
					UmEventHelper.umCountEventOrderPayRsyOk(getThisActivity());
					paySuccess();

					UIHelper.showShareRedEnvelope(getThisActivity(), jsonobject);
					RewardShareData shareRedData = UIHelper.parseShareRedEnvelope(jsonobject);
					if (shareRedData != null
							&& 1 == shareRedData.getIs_share()) {
						tv_share_red_envelope.setTag(shareRedData);
						tv_share_red_envelope.setVisibility(View.VISIBLE);
					}

					if (StringUtil.isnotblank(jsonobject
							.getString("give_coupon_info"))) {
						ll_givecoupon.setVisibility(View.VISIBLE);
						textview_givecoupon.setText(jsonobject
								.getString("give_coupon_info"));
					}

					UIHelper.showPaySuccessAd(jsonobject, getThisActivity());

				} else {
					view_order.setText(getString(R.string.txt1472));
					shopping.setText(getString(R.string.txt1473));
					Drawable drawable = PayResultActivity.this.getResources()
							.getDrawable(R.drawable.icon_notify);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					tv_result.setCompoundDrawables(drawable, null, null, null);
					tv_result.setText(getString(R.string.txt1471));
					ll_tip.setVisibility(View.VISIBLE);
					// Each pending reply advances one step through refreshInterval: at most 11
					// polls, with delays of 100 ms, five of 2 s, two of 5 s, two of 10 s and one
					// of 60 s, about 100 s in all; the reply to the 60 s poll at index 10 only
					// shows the toast.
					if (refreshIndex < refreshInterval.length - 1) {
						refreshIndex++;
						refreshOrderStatus();
					} else {
						toast("支付进行中，亲可以先浏览其他内容哦:)");
					}
				}
				
				// Runs after every reply, whichever branch was taken.
				UIHelper.setPayResultReturnMoney(jsonobject.getString("cash_money"), tv_return_money);
			}

		}.dojob(msg, getThisActivity());
	}

	// 支付成功
	private void paySuccess() {
		Drawable drawable = PayResultActivity.this.getResources().getDrawable(
				R.drawable.icon_pay_ok);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv_result.setCompoundDrawables(drawable, null, null, null);

		isPaySucess = true;
		tv_result.setText(getString(R.string.txt1468));

		textview_result.setText(resultMsg);
		setSplitOrder();

	}

	void initView() {
		headbar = findViewById(R.id.headbar);
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		textview_ordersn = (TextView) findViewById(R.id.textview_ordersn);
		textview_ordermoney = (TextView) findViewById(R.id.textview_ordermoney);
		textview_result = (TextView) findViewById(R.id.textview_result);
		ll_givecoupon = (LinearLayout) findViewById(R.id.ll_givecoupon);
		textview_givecoupon = (TextView) findViewById(R.id.textview_givecoupon);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);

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
		imageView_headback.setVisibility(View.GONE);
		tv_share_red_envelope.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_tell:
			showCallDialog();
			break;
		case R.id.view_order:
			handleButtonText(((TextView) v).getText().toString());
			break;
		case R.id.shopping:
			handleButtonText(((TextView) v).getText().toString());
			break;
		case R.id.tv_share_red_envelope:
			RewardShareData shareRedData = (RewardShareData) v.getTag();
			UIHelper.shareRedEnvelopeDialog(getThisActivity(), shareRedData);
			break;
		}
	}

	/**
	 * Matches on the label text set by after_refreshOrderStatus; the txt1472 label does nothing,
	 * and a label matching none of the strings is ignored.
	 */
	private void handleButtonText(String actionName) {
		Intent intent = null;
		if (actionName.equals(getString(R.string.txt1472))) {

		} else if (actionName.equals(getString(R.string.txt1473))
				|| actionName.equals(getString(R.string.txt1470))) {
			// Clear-top with single-top returns to an existing IndexActivity instance, removing
			// the activities above it, instead of stacking a new one.
			intent = new Intent(this, IndexActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("to_index", true);
			startActivity(intent);
			finish();
		} else if (actionName.equals(getString(R.string.txt1469))) { // 查看订单
			if (StringUtil.isnotblank(longtour_productid)) {
				intent = new Intent(getThisActivity(),
						FreeTourOrderDetailActivity.class);
				intent.putExtra("ordersn", ordersn);
				intent.putExtra("from", "payResult");
				startActivity(intent);
			} else {
				intent = new Intent(getThisActivity(),
						MyOrderdetailActivity.class);
				intent.putExtra("ordersn", ordersn);
				intent.putExtra("from", "payResult");
				startActivity(intent);
			}
			finish();
		}
	}

	private void showCallDialog() {
		// 拨打客服电话
		String phone = RootApp.CUSTOMER_PHONE;
		// The dialog is shown before its window content is replaced with the confirm layout.
		final AlertDialog callDialog = new AlertDialog.Builder(
				getThisActivity()).create();
		callDialog.show();
		Window window = callDialog.getWindow();

		View view = View.inflate(getThisActivity(), R.layout.dialog_confirm,
				null);
		TextView textView_msg = (TextView) view.findViewById(R.id.tv_msg);
		textView_msg.setGravity(Gravity.CENTER);
		textView_msg.setText(phone);// 联系电话
		Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_confirm.setText(getString(R.string.txt1224));// 拨打客服电话
		View mTextView_title = view.findViewById(R.id.textView_title);
		mTextView_title.setVisibility(View.GONE);

		window.setContentView(view);

		final android.widget.Button btn_cancel = (android.widget.Button) view
				.findViewById(R.id.btn_cancel);
		// Same view as btn_confirm above, looked up again to attach the call listener.
		android.widget.Button btcall_confirm = (android.widget.Button) view
				.findViewById(R.id.btn_confirm);

		btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callDialog.dismiss();
			}
		});

		btcall_confirm.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				UmEventHelper.umCountEventNoPar(
						"v2_product_detail_tel_connect", getThisActivity());
				UIHelper.call(getThisActivity(), phone);
				if (callDialog != null)
					callDialog.dismiss();
			}
		});
	}

	/**
	 * Opens the order list with type 2 when paid, otherwise 1, and finishes this page.
	 */
	private void back() {
		Intent myorderId = new Intent(getThisActivity(), MyOrderlistActivity.class);
		if (isPaySucess)
			myorderId.putExtra("type", 2);
		else
			myorderId.putExtra("type", 1);
		startActivity(myorderId);
		finish();
	}
	/**
	 * Back always leaves through back() and consumes the key; every other key returns false
	 * without reaching the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true; 
		}
		return false;
	}

	/**
	 * Assigned in initView and shown only when a successful reply carries share data with is_share
	 * 1; its tag holds that RewardShareData for onClick.
	 */
	private TextView tv_share_red_envelope;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.logi("PayResultActivity", "onDestroy");
		
	}

}
