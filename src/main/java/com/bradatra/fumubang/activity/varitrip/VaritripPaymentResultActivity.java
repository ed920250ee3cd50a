/*
 * Shows the outcome of a payment for an order whose serial number, amount and result flag arrive
 * in the launching Intent's extras. When the flag is "1" it polls the payment-info API on a
 * growing delay schedule. refreshjob posts the request with mainHandler as the reply target,
 * MyHandler routes what 100 to after_refreshOrderStatus, and each reply that is not a success
 * schedules the next poll until the schedule runs out. A success reply switches the screen to the
 * paid state through paySuccess, which for split orders also decides whether a balance is still
 * owed. Button captions double as actions, and the Back key always leads to the order list.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.hotel.HotelPaymentOrderActivity;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class VaritripPaymentResultActivity extends BaseActivity implements
		View.OnClickListener {
	TextView textview_ordersn;
	TextView textview_ordermoney;
	TextView textview_result;
	LinearLayout ll_givecoupon;
	TextView textview_givecoupon;
	View headbar;
	TextView textView_headbartitle;
	LayoutInflater inflater;
	Button shopping;

	ImageView imageView_headback;
	Button view_order;

	TextView tv_result;// 支付结果
	LinearLayout ll_tell;// 打电话给客服
	LinearLayout ll_tip;
	/**
	 * Set only by paySuccess; back() reads it to open the order list with type 2 instead of 1.
	 */
	boolean isPaySucess = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.varitrip_pay_result);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
		// getExtras is dereferenced without a check, so this screen must be started with extras
		// carrying ordersn, allmoney and payresult.
		Bundle bd = getIntent().getExtras();
		ordersn = bd.getString("ordersn");
		String allmoney = bd.getString("allmoney");
		String strPayResult = bd.getString("payresult");
		aid = bd.getString("aid");
		textview_ordermoney.setText("￥" + allmoney);
		textview_ordersn.setText(ordersn);
		// Only payresult "1" starts polling. The first poll waits refreshInterval[0] = 100 ms and
		// runs after onCreate returns, so out_trade_no and is_split_order, read below, are already
		// set when the request is built.
		if ("1".equals(strPayResult)) {
			refreshOrderStatus();
		}

		// A free order is shown as paid at once, without a server reply. The default "" stops a
		// missing key from matching.
		if("1".equals(bd.getString("is_free",""))){
			paySuccess();
		}
		
		// Payresult "0" marks a local payment failure: the result text turns red and a failure
		// analytics event is logged, with no polling.
		if ("0".equals(strPayResult)) {
			textview_result.setText(getString(R.string.txt1930));
			textview_result.setTextColor(getResources().getColor(
					R.color.text_red_payfail));

			UmEventHelper.umCountEventOrderPayLocalFail(getThisActivity());
		}
		if (bd.containsKey("out_trade_no")) {
			out_trade_no = bd.getString("out_trade_no");
		}
		if (bd.containsKey("is_split_order")) {
			is_split_order = bd.getBoolean("is_split_order");
		}
	}

	/**
	 * Switches the header to the paid icon and caption and shows resultMsg, the pay_info text
	 * stored by the latest poll reply. It is reached from a successful poll reply and, for free
	 * orders, from onCreate.
	 */
	private void paySuccess() {
		Drawable drawable = getResources().getDrawable(R.drawable.icon_pay_ok);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv_result.setCompoundDrawables(drawable, null, null, null);
		isPaySucess = true;
		tv_result.setText(getString(R.string.txt1468));
		textview_result.setText(resultMsg);

		setSplitOrder();
	}

	/**
	 * Adds out_trade_no to a poll's parameters only for split orders that have a non-blank trade
	 * number; otherwise the request carries order_sn alone.
	 */
	public void AddOutTradeNo(HashMap<String, String> params) {
		if (StringUtil.isnotblank(out_trade_no) && is_split_order) {
			params.put("out_trade_no", out_trade_no);
		}
	}

	/**
	 * Decides from splitMoney whether a split order still owes money. Example: with "0" or a blank
	 * value the amount is 0, so the normal buttons show and the pay button hides. With "12" the
	 * amount parses to 12.0, the amount line reads "￥12.0", and only the pay button shows.
	 */
	private void setSplitOrder() {
		if (!is_split_order) {
			return;
		}
		float splitOrderMoney = 0;
		if (StringUtil.isnotblank(splitMoney))
			splitOrderMoney = Float.parseFloat(splitMoney);
		if (splitOrderMoney == 0) {
			ll_buttons.setVisibility(View.VISIBLE);
			btn_go_pay.setVisibility(View.GONE);
		} else {
			tv_money_hint.setText(getString(R.string.txt137));
			textview_ordermoney.setText("￥" + splitOrderMoney);
			ll_buttons.setVisibility(View.GONE);
			btn_go_pay.setVisibility(View.VISIBLE);
			tv_result.setText(getString(R.string.txt1478));
		}

		// Each call replaces the previous listener. The listener reopens the hotel payment screen
		// for the same order_sn, with from set to payResultSpit.
		btn_go_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent go = new Intent(getThisActivity(),
						HotelPaymentOrderActivity.class);
				go.putExtra("order_sn", ordersn);
				go.putExtra("from", "payResultSpit");
				startActivity(go);
			}
		});
	}

	/**
	 * Holds the activity weakly so queued replies do not keep a finished activity in memory; a
	 * reply that arrives after the activity is collected is dropped. Only what 100, the code
	 * refreshjob passes to apiPost, is handled.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<VaritripPaymentResultActivity> holder;

		public MyHandler(VaritripPaymentResultActivity activity) {
			holder = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			VaritripPaymentResultActivity activity = holder.get();
			if (activity != null) {
				switch (msg.what) {
				case 100:
					activity.after_refreshOrderStatus(msg);
					break;

				default:
					break;
				}
			}
		}
	}

	Handler mainHandler = new MyHandler(this);

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels a queued poll that has not yet run. pollPending stays true, so onRestart can
		// schedule it again.
		mainHandler.removeCallbacks(refreshjob);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes polling at the same refreshIndex only when a poll was queued at stop time.
		// Removing refreshjob first keeps two copies from being queued.
		if (pollPending) {
			mainHandler.removeCallbacks(refreshjob);
			refreshOrderStatus();
		}
	}

	private String ordersn;
	String aid;
	private String resultMsg;

	private TextView tv_money_hint;
	private Button btn_go_pay;
	private LinearLayout ll_buttons;

	private String out_trade_no;
	private boolean is_split_order;
	private String splitMoney;// 剩余未支付的钱数

	// 刷新订单
	int[] refreshInterval = {100, 2000, 2000, 2000, 2000, 2000, 5000, 5000,
			10000, 10000, 60000 };
	/**
	 * Indexes refreshInterval, which holds delays in milliseconds. The first poll waits 100 ms,
	 * then come five at 2 s, two at 5 s, two at 10 s and a last one at 60 s, so there are eleven
	 * requests at most.
	 */
	int refreshIndex = 0;
	/**
	 * True from scheduling a poll until refreshjob starts running.
	 */
	boolean pollPending = false;
	Runnable refreshjob = new Runnable() {

		@Override
		public void run() {
			// Cleared before the request is sent, so a stop after this point does not repeat the
			// poll on restart.
			pollPending = false;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("order_sn", ordersn);
			AddOutTradeNo(params);
			// The reply comes back on mainHandler with what 100, which MyHandler hands to
			// after_refreshOrderStatus.
			apiPost(FMBConstant.API_PAYMENT_PAY_INFO, params, mainHandler, 100);
		}
	};

	private void refreshOrderStatus() {
		pollPending = true;
		mainHandler.postDelayed(refreshjob, refreshInterval[refreshIndex]);
	}

	/**
	 * is_success or is_cancel equal to 1 counts as paid. Any other reply, including one with
	 * neither key (both stay -1), shows the pending state and schedules the next poll.
	 */
	private void after_refreshOrderStatus(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String msg, JSONObject json) {
				int is_success = -1;
				int is_cancel = -1;
				if (json.containsKey("is_success"))
					is_success = json.getIntValue("is_success");
				if (json.containsKey("is_cancel"))
					is_cancel = json.getIntValue("is_cancel");

				// For split orders the remaining balance defaults to "0" and is taken from
				// split_order.money when present. setSplitOrder, reached through paySuccess,
				// parses it.
				if (is_split_order) {
					splitMoney = "0";
					if (json.containsKey("split_order")) {
						JSONObject split_order = json
								.getJSONObject("split_order");
						splitMoney = split_order.getString("money");
					}
				}

				if (json.containsKey("is_visa_order")
						&& json.getBoolean("is_visa_order")) {
					findViewById(R.id.ll_visa).setVisibility(View.VISIBLE);
				}

				String pay_info = "";
				if (json.containsKey("pay_info")) {
					pay_info = json.getString("pay_info");
				}

				// Stored before paySuccess runs, because paySuccess displays it.
				resultMsg = pay_info;
				// Button labels are also the action keys. handleButtonText compares the clicked
				// button's text against these same strings.
				view_order.setText(getString(R.string.txt1469));
				shopping.setText(getString(R.string.txt1470));
				ll_tip.setVisibility(View.GONE);

				if (is_success == 1 || is_cancel == 1) {
					UmEventHelper
							.umCountEventOrderPayRsyOk(getThisActivity());
					UmEventHelper.umCountEventWithCityID("v340_Activity_payok",
							queryCityID() + "", getThisActivity());// 友盟统计
					paySuccess();
					// The coupon row appears only when give_coupon_info is non-blank in a paid
					// reply.
					if (StringUtil
							.isnotblank(json.getString("give_coupon_info"))) {

						ll_givecoupon.setVisibility(View.VISIBLE);
						textview_givecoupon.setText(json
								.getString("give_coupon_info"));

					}
				} else {
					view_order.setText(getString(R.string.txt1472));
					shopping.setText(getString(R.string.txt1473));
					Drawable drawable = getResources().getDrawable(
							R.drawable.icon_notify);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					tv_result.setCompoundDrawables(drawable, null, null, null);
					tv_result.setText(getString(R.string.txt1471));
					ll_tip.setVisibility(View.VISIBLE);
					// Worked case: after the reply to the poll at index 9 (10 s), refreshIndex
					// becomes 10 and the final poll waits 60 s. The reply to that poll finds index
					// 10 = length - 1 and only shows a toast, which ends polling.
					if (refreshIndex < refreshInterval.length - 1) {
						// 按递增间隔继续轮询支付状态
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
	 * Must run after setContentView and before initListener, which dereferences the views found
	 * here.
	 */
	void initView() {
		
		headbar = findViewById(R.id.headbar);
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		imageView_headback.setVisibility(View.GONE);
		textview_ordersn = (TextView) findViewById(R.id.textview_ordersn);
		textview_ordermoney = (TextView) findViewById(R.id.textview_ordermoney);
		textview_result = (TextView) findViewById(R.id.textview_result);
		ll_givecoupon = (LinearLayout) findViewById(R.id.ll_givecoupon);
		
		textview_givecoupon = (TextView) findViewById(R.id.textview_givecoupon);

		headbar = findViewById(R.id.headbar);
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
	}

	void initListener() {
		imageView_headback.setOnClickListener(this);
		view_order.setOnClickListener(this);
		shopping.setOnClickListener(this);
		ll_tell.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons are routed by their current caption rather than their id, since the caption
		// set by the latest poll reply decides the action.
		switch (v.getId()) {
		case R.id.view_order:// 查看订单
			handleButtonText(((TextView) v).getText().toString());
			break;
		case R.id.shopping:// 去逛逛
			handleButtonText(((TextView) v).getText().toString());
			break;
		case R.id.ll_tell:
			showCallDialog();
			break;
		}
	}

	/**
	 * Builds a confirm dialog around RootApp.CUSTOMER_PHONE. The dialog is shown first so its
	 * window exists, and then the custom layout replaces the window's content. Confirm logs an
	 * analytics event, dials through UIHelper.call and closes the dialog.
	 */
	private void showCallDialog() {

		final String finalPhone = RootApp.CUSTOMER_PHONE;
		final Dialog dialog = new AlertDialog.Builder(getThisActivity()).create();
		dialog.show();
		Window window = dialog.getWindow();

		View view = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);

		TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
		tvMsg.setGravity(Gravity.CENTER);
		tvMsg.setText(finalPhone);
		final Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		btnConfirm.setText(getString(R.string.txt1224));
		view.findViewById(R.id.textView_title).setVisibility(View.GONE);
		window.setContentView(view);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmEventHelper.umCountEventNoPar(
						"v2_product_detail_tel_connect", getThisActivity());
				UIHelper.call(getThisActivity(), finalPhone);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * txt1473 or txt1470 return to IndexActivity, clearing the activities above it and reusing
	 * that instance; txt1469 opens the order detail for ordersn. Both of these finish this screen,
	 * and other captions leave it as it is.
	 */
	private void handleButtonText(String str) {
		if (str.equals(getString(R.string.txt1472))) {

		} else if (str.equals(getString(R.string.txt1473)) || // 去逛逛
				str.equals(getString(R.string.txt1470))) { // 继续浏览
			Intent go = new Intent(this, IndexActivity.class);
			go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			go.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			go.putExtra("to_index", true);
			startActivity(go);
			finish();
		} else if (str.equals(getString(R.string.txt1469))) {
			Intent intent = new Intent(getThisActivity(),
					VaritripOrderDetailActivity.class);
			intent.putExtra("order_sn", ordersn);
			intent.putExtra("from", "payResult");
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Opens the order list with type 2 after a confirmed payment and type 1 otherwise, then
	 * finishes this screen so it is not left on the back stack.
	 */
	private void back() {

		Intent intent = new Intent(getThisActivity(),
				MyOrderlistActivity.class);
		if (isPaySucess) {
			intent.putExtra("type", 2);
		} else {
			intent.putExtra("type", 1);
		}
		startActivity(intent);
		finish();

	}

	/**
	 * Consumes Back by returning true after back(). Every other key returns false without reaching
	 * the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			isBack = true;
		}
		return isBack;
	}

}
