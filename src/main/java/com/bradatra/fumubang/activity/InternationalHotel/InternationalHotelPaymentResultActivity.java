/*
 * Shows the result of an international hotel payment and, when the caller reports success, polls
 * the payment-info API on a back-off schedule until the server confirms it. onCreate reads the
 * order number, amount and result flags from the intent extras. refreshOrderStatus posts
 * refreshjob on mainHandler after the delay at refreshIndex; the job posts the API request with
 * reply code 100, and MyHandler routes the reply to after_refreshOrderStatus. That method either
 * shows success through paySuccess or advances refreshIndex and schedules the next poll.
 * pollPending records a poll that is scheduled but has not run, so onStop can cancel it and
 * onRestart can schedule it again.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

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
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.hotel.HotelPaymentOrderActivity;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class InternationalHotelPaymentResultActivity extends BaseActivity implements android.view.View.OnClickListener {
    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished
     * activity alive; a message that arrives after the activity is collected is dropped, and only
     * code 100 is acted on.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<InternationalHotelPaymentResultActivity> holder;
        public MyHandler(final InternationalHotelPaymentResultActivity context) {
            holder = new WeakReference<InternationalHotelPaymentResultActivity>(context);
        }
        @Override
        public void handleMessage(final Message msg) {
            final InternationalHotelPaymentResultActivity context = holder.get();
            if (context != null) {
                switch (msg.what) {
                    case 100:
                        context.after_refreshOrderStatus(msg);
                        break;
                }
            }
        }
    }
    
    TextView textView_headbartitle;
    LinearLayout ll_tip;
    TextView textview_ordersn;
    TextView textview_ordermoney;
    TextView textview_result;
    LinearLayout ll_givecoupon;
    TextView textview_givecoupon;
    LayoutInflater inflater;
    View headbar;
    String aid;
    ImageView imageView_headback;
    TextView tv_result;
    LinearLayout ll_tell;
    Button view_order;
    Button shopping;
    private String ordersn;
    private String out_trade_no;
    private String resultMsg;
    private String splitMoney;
    private Button btn_go_pay;
    private TextView tv_money_hint;
    private LinearLayout ll_buttons;
    private boolean isSplitOrder;
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.international_hotel_pay_result);
    	inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	initView();
    	initListener();
    	
    	/*
    	 * payresult  1支付成功，0支付失败
    	 */
    	final Bundle extras = getIntent().getExtras();
    	ordersn = extras.getString("ordersn");
    	final String allmoney = extras.getString("allmoney");
    	final String payresultstr = extras.getString("payresult");
    	aid = extras.getString("aid");
    	textview_ordermoney.setText("￥" + allmoney);
    	textview_ordersn.setText(ordersn);
    	
    	// A reported success does not show the success state yet; it starts polling, and the
    	// success state appears only once the server reply confirms it.
    	if ("1".equals(payresultstr)) {
    		refreshOrderStatus();
    	}
    	// A free order skips polling and shows the success state at once.
    	if ("1".equals(extras.getString("is_free", ""))) {
			paySuccess();
		}
    	
    	// "0" shows the failure text in red and starts no polling; any other value of payresult
    	// leaves the result text unchanged.
    	if ("0".equals(payresultstr)) {
    		textview_result.setText(getString(R.string.txt1930));
    		textview_result.setTextColor(getResources().getColor(R.color.text_red_payfail));
    		UmEventHelper.umCountEventOrderPayLocalFail(getThisActivity());
		}
    	// These are read after polling was scheduled, which still works because the first poll
    	// runs from the handler at least 100 ms later, after onCreate has returned.
    	if (extras.containsKey("out_trade_no")) {
			out_trade_no = extras.getString("out_trade_no");
		}
    	if (extras.containsKey("is_split_order")) {
			isSplitOrder = extras.getBoolean("is_split_order");
		}
    }
    
    /**
     * Set by paySuccess; back() uses it to open the order list with type 2 instead of 1.
     */
    boolean isPaySucess = false;
    
    /**
     * Shows resultMsg, which holds the pay_info of the latest poll reply, so on the free-order
     * path it is still null.
     */
    private void paySuccess() {
    	Drawable drawable=getResources().getDrawable(R.drawable.icon_pay_ok);
    	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    	tv_result.setCompoundDrawables(drawable, null, null, null);
    	isPaySucess = true;
    	tv_result.setText(getString(R.string.txt1468));
    	textview_result.setText(resultMsg);
    	setSplitOrder();
	}
    
    /**
     * Adds out_trade_no to a poll request only for split orders and only when the value is not
     * blank.
     */
    public void AddOutTradeNo(HashMap<String, String> map){
    	if (StringUtil.isnotblank(out_trade_no) && isSplitOrder) {
			map.put("out_trade_no", out_trade_no);
		}
    }
    
    private void setSplitOrder() {
    	if (!isSplitOrder) {
    		return;
    	}
		// A blank or null amount counts as 0. For example, "0" shows the normal buttons and hides
		// go-pay, while "120.5" changes the amount to "￥120.5", hides the buttons and shows
		// go-pay.
		float money = 0.0f;
    	if (StringUtil.isnotblank(splitMoney)) {
    		money = Float.parseFloat(splitMoney);
		}
		if(money == 0){
			ll_buttons.setVisibility(View.VISIBLE);
			btn_go_pay.setVisibility(View.GONE);
		}else {
			tv_money_hint.setText(getString(R.string.txt137));
			textview_ordermoney.setText("￥" + money);
			ll_buttons.setVisibility(View.GONE);
			btn_go_pay.setVisibility(View.VISIBLE);
			tv_result.setText(getString(R.string.txt1478));
		}
		// The go-pay button reopens payment for the same order, tagged with the "payResultSpit"
		// source.
		btn_go_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getThisActivity(), HotelPaymentOrderActivity.class);
				intent.putExtra("order_sn", ordersn);
				intent.putExtra("from", "payResultSpit");
				startActivity(intent);
			}
		});
	}

    
    @Override
    protected void onStop() {
    	super.onStop();
    	// A job removed here leaves pollPending true, which is what lets onRestart schedule it
    	// again.
    	mainHandler.removeCallbacks(refreshjob);
    }

    @Override
    protected void onRestart() {
    	super.onRestart();
    	// Starts again a poll that onStop cancelled before it ran.
    	if (pollPending) {
    		// Removes any queued copy first so only one poll is ever pending.
    		mainHandler.removeCallbacks(refreshjob);
    		refreshOrderStatus();
    	}
    }

    //轮询支付结果的间隔（毫秒），用完后提示特殊文案
    
    Handler mainHandler = new MyHandler(this);
    /**
     * Delays in milliseconds, indexed by refreshIndex. The first poll runs after 100 ms, and if
     * every reply is unconfirmed the eleven polls span 100 + 5×2000 + 2×5000 + 2×10000 + 60000 =
     * 100100 ms.
     */
    int[] refreshInterval = new int[] {100, 2000, 2000, 2000, 2000,
    		2000, 5000, 5000, 10000, 10000, 60000};
    int refreshIndex = 0;
    /**
     * True from scheduling until refreshjob starts running.
     */
    boolean pollPending = false;
    
    Runnable refreshjob = new Runnable() {
		
		@Override
		public void run() {
			// Cleared as soon as the request is sent, so a later onRestart does not send a
			// duplicate while the reply is outstanding.
			pollPending = false;
			HashMap<String, String> map = new HashMap<String, String>();
	    	map.put("order_sn", ordersn);
	    	AddOutTradeNo(map);
	    	apiPost(FMBConstant.API_PAYMENT_PAY_INFO, map, mainHandler, 100);
		}
	};
    
    /**
     * refreshIndex must stay within refreshInterval; only the unconfirmed branch of
     * after_refreshOrderStatus advances it, and only while it is below the last index.
     */
    private void refreshOrderStatus() {
    	pollPending = true;
    	mainHandler.postDelayed(refreshjob, refreshInterval[refreshIndex]);
	}
    
    private void after_refreshOrderStatus(Message msg) {
    	new DoBusinessjob(){

			@Override
			public void doBusinessjob(String success, JSONObject jobj) {
				// A missing is_success or is_cancel becomes -1, so a reply without either key
				// counts as not yet paid.
				final boolean containsKey = jobj.containsKey("is_success");
				final int is_success = containsKey ? jobj.getIntValue("is_success") : -1;
				int is_cancel = -1;
				if (jobj.containsKey("is_cancel")) {
					is_cancel = jobj.getIntValue("is_cancel");
				}
				if (isSplitOrder) {
					// Reset on every reply so that a reply without split_order leaves nothing owed
					// and hides the go-pay button.
					splitMoney = "0";
					if (jobj.containsKey("split_order")) {
						JSONObject order = jobj.getJSONObject("split_order");
						splitMoney = order.getString("money");
					}
				}
				if (jobj.containsKey("is_visa_order") && jobj.getBoolean("is_visa_order")) {
					findViewById(R.id.ll_visa).setVisibility(View.VISIBLE);
				}
				String orderMsg = "";
				if(jobj.containsKey("pay_info")){
					orderMsg = jobj.getString("pay_info");
				}
				// Must be set before paySuccess runs, because paySuccess displays it.
				resultMsg = orderMsg;
				// handleButtonText decides actions by the current button label, so these labels
				// also choose what each button does: txt1469 and txt1470 after success, txt1472
				// and txt1473 while the payment is pending.
				view_order.setText(getString(R.string.txt1469));
				shopping.setText(getString(R.string.txt1470));
				ll_tip.setVisibility(View.GONE);
				if (is_success == 1 || is_cancel == 1) {
					//is_success=1 或 is_cancel=1 都按成功处理
					UmEventHelper.umCountEventOrderPayRsyOk(getThisActivity());
					UmEventHelper.umCountEventWithCityID("v340_Activity_payok", "" + queryCityID(), getThisActivity());
					paySuccess();
					//赠券信息
					if (StringUtil.isnotblank(jobj.getString("give_coupon_info"))) {
						ll_givecoupon.setVisibility(View.VISIBLE);
						textview_givecoupon.setText(jobj.getString("give_coupon_info"));
					}
				}else {
					//其余情况按未成功处理，继续轮询
					view_order.setText(getString(R.string.txt1472));
					shopping.setText(getString(R.string.txt1473));
					Drawable drawable=getResources().getDrawable(R.drawable.icon_notify);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_result.setCompoundDrawables(drawable, null, null, null);
					tv_result.setText(getString(R.string.txt1471));
					ll_tip.setVisibility(View.VISIBLE);
					
					// At index 10 (the 60000 ms slot) the next unconfirmed reply stops polling and
					// shows a toast instead.
					if (refreshIndex < refreshInterval.length - 1) {
						refreshIndex ++;
						refreshOrderStatus();
					}else{
						toast("支付进行中，亲可以先浏览其他内容哦:)");
					}
				}
			}
    	}.dojob(msg, getThisActivity());
	}
    
    void initView() {
    	headbar = findViewById(R.id.headbar);
    	textview_ordersn = (TextView) findViewById(R.id.textview_ordersn);
    	textview_ordermoney = (TextView) findViewById(R.id.textview_ordermoney);
    	textview_result = (TextView) findViewById(R.id.textview_result);
    	ll_givecoupon = (LinearLayout) findViewById(R.id.ll_givecoupon);
    	textview_givecoupon = (TextView) findViewById(R.id.textview_givecoupon);
    	
    	
    	headbar = findViewById(R.id.headbar);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		// With the header back arrow hidden, leaving goes through the back key and back().
		imageView_headback.setVisibility(View.GONE);
		textView_headbartitle = (TextView)headbar.findViewById(R.id.textView_headbartitle);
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
		switch (v.getId()) {
		case R.id.ll_tell:
			showCallDialog();
			break;
		
		case R.id.shopping:
			// Both buttons share one handler that branches on their label text rather than on
			// their id.
			handleButtonText(((TextView)v).getText().toString());
			break;
		case R.id.view_order:
			handleButtonText(((TextView)v).getText().toString());
			break;
		}
	}
	
	private void showCallDialog() {
		final String tellno = RootApp.CUSTOMER_PHONE;
		final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
		// The dialog is shown before its window content is replaced, so the custom confirm layout
		// takes the place of the AlertDialog's own layout.
		dialog.show();
		
		Window window = dialog.getWindow();
		View inflate = View.inflate(getThisActivity(),
				R.layout.dialog_confirm, null);
		TextView tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);
		tv_msg.setGravity(Gravity.CENTER);
		tv_msg.setText(tellno);
		Button btn_confirm = (Button) inflate.findViewById(R.id.btn_confirm);
		btn_confirm.setText(getString(R.string.txt1224));
		inflate.findViewById(R.id.textView_title).setVisibility(View.GONE);
		window.setContentView(inflate);

		Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UmEventHelper.umCountEventNoPar(
						"v2_product_detail_tel_connect", getThisActivity());
				UIHelper.call(getThisActivity(), tellno);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}
	
	private void handleButtonText(String type) {
		// The pending "view order" label does nothing. The two shopping labels return to
		// IndexActivity and clear the activities above it, and the success "view order" label
		// opens the order detail. Both navigating branches finish this screen.
		if (type.equals(getString(R.string.txt1472))) {
			return;
		}
		if (type.equals(getString(R.string.txt1473)) || type.equals(getString(R.string.txt1470))) {
			Intent intent = new Intent(this,IndexActivity.class); 
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("to_index", true);
			startActivity(intent);
			finish();
		}else if (type.equals(getString(R.string.txt1469))) {
			Intent intent = new Intent(getThisActivity(), InternationalHotelOrderdetailActivity.class);
			intent.putExtra("ordersn", ordersn);
			intent.putExtra("from", "payResult");
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Opens the order list on tab type 2 after a confirmed payment and type 1 otherwise, then
	 * closes this screen.
	 */
	private void back(){
		Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
		if (isPaySucess) {
			intent.putExtra("type", 2);
		}else{
			intent.putExtra("type", 1);
		}
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and replaced by back(); other keys return false without calling
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return false;
	}
}
