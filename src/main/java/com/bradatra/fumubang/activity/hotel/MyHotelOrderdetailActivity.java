/*
 * Shows the detail page for one hotel order. The order number comes from the launching intent, a
 * detail request is posted on every resume, and the views are filled from the parsed
 * HotelOrderInfo. Replies arrive on mainHandler by what-code: 101 for the detail, 102 for a code
 * resend, 103 for a confirm and 208 for a delete. Each reply is unwrapped by a DoBusinessjob
 * before the matching after_ method runs. The loaded hotelorderinfo, with aid, ticket_type and
 * ordersn copied from it, is the state that the click handlers and the step bar read. The
 * showLoadingBar flag is cleared while a resend or confirm is in flight.
 */
package com.bradatra.fumubang.activity.hotel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.CancelOrderActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.ButtonTimerActivity;
import com.bradatra.fumubang.activity.hotel.domain.ExtendFieldConfirmOrder;
import com.bradatra.fumubang.activity.hotel.domain.HotelOrderInfo;
import com.bradatra.fumubang.activity.hotel.domain.PackgeInfo;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.domain.CertInfo;
import com.bradatra.fumubang.domain.GetOrderApplyListData;
import com.bradatra.fumubang.domain.HotelTicketActivity;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the single OnClickListener for most views on the page, and onClick dispatches on the
 * view id. Extends ButtonTimerActivity, whose timerButton3 is applied to a button whenever an
 * exchange code is resent.
 */
public class MyHotelOrderdetailActivity extends ButtonTimerActivity implements OnClickListener {
	/**
	 * Starts as the "ordersn" intent extra and is overwritten with the server's order_sn after
	 * each detail load. It is the order key sent with the detail, resend and confirm requests and
	 * put into the cancel, pay, group and return intents.
	 */
	private String ordersn;
	LinearLayout ll_order_step;
	ScrollView sc_myorderdetail;
	TextView textView_ordersn;
	TextView textView_order_status;
	TextView textView_order_username;
	TextView textView_order_phone;
	TextView textView_order_money;
	TextView textview_ecode;// 兑换码
	TextView textView_order_note;
	TextView textView_order_coupon;// 优惠券
	TextView textView_couponsn;// 优惠券
	TextView textView_ordermoneytext;
	TextView textView_sum_money;
	TextView textView_shippingfee;
	DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);

	View headbar;
	Button button_go;// 支付、确认
	Button button_parter;// 查看拼团
	private Button button_share;// 分享晒单
	Button button_cancel;// 取消
	LayoutInflater inflater;
	TextView textView_headbartitle;// 标题
	ImageView imageView_headback;
	private View fl_share_red_envelope;

	RelativeLayout rl_ecode;//是否显示兑换码
	TextView tv_ecode;//兑换码内容
	Button btn_send_ecode;//重新发送兑换码的btn
	/**
	 * Filled from each loaded order. When onCreate sends its visit event, no detail has arrived
	 * yet, so it is still null at that point.
	 */
	private String aid;

	TextView textView_goods_coupon;

	LinearLayout ll_yi_fu;
	TextView tv_yifu_money;//已付款金额
	TextView tv_should_pay__money;//实际支付金额
	TextView tv_copy;

	/**
	 * Cleared and refilled on every load, with one inflated block per package in the order.
	 */
	private LinearLayout ll_package_infos;

	/**
	 * Set to GONE at the start of every data fill and not shown again anywhere in this class.
	 */
	private LinearLayout ll_combine_order_sum_info;// 合单估计支付信息


	private TextView cert_name;

	private Button button_order_delete;//删除订单
	private TextView tv_contract_email;//联系邮箱
	private LinearLayout ll_address;//联系邮箱区域

	LinearLayout ll_id;//证件信息
	LinearLayout ll_ids;//证件信息

	TextView tv_pay_type;
	TextView tv_pay_time;

	LinearLayout ll_paytime;///支付时间
	LinearLayout ll_pay_type;///支付类型

	private String msg;

	/**
	 * Copied from the loaded order and passed to the activity detail page on re-buy. doNextJob
	 * rewrites "15" to "4" in this field itself, so the rewritten value persists until the next
	 * load replaces it.
	 */
	private String ticket_type;
	private RelativeLayout rl_customer_service;
	private Button btn_customer_service;

	LinearLayout ll_coupon;//优惠券区域
	LinearLayout ll_app_sub_money;//APP立减区域

	TextView tv_should_pay__money_tip;//实付款提示文字

	/**
	 * Optional extra. It is only added to the detail request when it is non-blank, so otherwise
	 * the server receives no platform_type key at all.
	 */
	private String platform_type;
	/**
	 * Null until the first detail response arrives. It is replaced on every reload, whether from
	 * onResume or after a successful confirm. Handlers that read it without a null check expect a
	 * load to have finished.
	 */
	private HotelOrderInfo hotelorderinfo;

	RelativeLayout rl_title;
	TextView pay_time;//支付时间

	TextView tv_order_status;//订单状态

	private TextView tv_nav;
	private TextView tv_tell;
	private TextView tv_hotel_detail;

	private LinearLayout ll_partner_discount;//重组之星区域
	TextView tv_partner_discount;//重组之星金额
	private TextView snapshot;

	public LinearLayout ll_partner_discount_notes;//重组之星说明区域
	TextView tv_partner_discount_notes;//重组之星说明


	private LinearLayout ll_balance;
	private TextView tv_balance;
	private View ll_ad_info;//广告区域

	/**
	 * The what-codes here must match the codes passed to apiPost: 101 from reqDetail, 102 from
	 * reSend_exchange_code, 103 from confimOrder and 208 from delOrder. Any other code falls to
	 * default and is ignored.
	 */
	Handler mainHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				after_reqDetail(msg);

				break;
			case 208:
				after_del_order(msg);
				break;
			case 102:
				after_reSend_exchange_code(msg);
				break;
			case 103:
				after_confimOrder(msg);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Returned by the showLoadingBar() override. It is cleared before the resend and confirm
	 * requests and set back to true in their finaldo callbacks. The delete callback also sets it
	 * to true.
	 */
	private boolean showLoadingBar = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_detail);
		// Makes the status bar transparent with dark icons and the navigation bar white.
		// statusBarView in the layout serves as the status-bar spacer view.
		ImmersionBar
				.with(this)
				.statusBarView(R.id.statusBarView)
				.navigationBarColor(R.color.white)
				.transparentStatusBar()
				.statusBarDarkFont(true)
				.init();        // 状态与背景对比显示
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The launching intent must carry extras: getExtras returns null otherwise, and the next
		// line would throw. The "ordersn" value is cast to String, so a non-String extra would
		// throw ClassCastException.
		Bundle bd = this.getIntent().getExtras();
		ordersn = (String) bd.get("ordersn");//当前订单
		platform_type = getIntent().getStringExtra("platform_type");
		// initview must run before initListener, because the listeners are attached to the fields
		// that initview looks up.
		initview();
		initListener();

		//埋点
		UmEventHelper.umCountEvent("order_detail_visit",//编排详情
				UmEventHelper.hotelOrderDetailEventArgs(getAct(), aid), getAct());//编排详情

	}

	/**
	 * Reloads the detail every time the page becomes visible, so returning from the cancel, pay,
	 * return or share pages shows the current order state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		reqDetail();
	}

	/**
	 * 请求订单详情
	 */
	private void reqDetail() {
		// Sends uid and order_id, plus platform_type when it is set. The reply is handled as what
		// 101 by after_reqDetail.
		HashMap<String, String> param = new HashMap<>();
		param.put("uid", getCurrentUID());
		param.put("order_id", ordersn);
		if (getIntent() != null && StringUtil.isblank(platform_type)) {
			getIntent().getStringExtra("platform_type");
		}
		if (StringUtil.isnotblank(platform_type)) {
			param.put("platform_type", platform_type);
		}
		apiPost(FMBConstant.API_ORDER_GET_ORDER_HOTEL_INFO, param, mainHandler, 101);
	}

	/**
	 * 解析订单详情
	 * @param msg
	 */
	public void after_reqDetail(Message msg) {
		// dojob unwraps the handler message and calls doBusinessjob with the raw response text,
		// which is parsed whole into HotelOrderInfo.
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String resp, JSONObject jsondata) {
				hotelorderinfo = JSON.parseObject(resp, HotelOrderInfo.class);
				// The views are filled before initStatus runs. initTimeCut, called from
				// initStatus, then replaces the tv_order_status text set by initHotelviewWithdata
				// with the order_status_tishi tip.
				initHotelviewWithdata(hotelorderinfo);
				initStatus();
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * 处理订单状态
	 */
	private void initStatus() {
		// Builds the step bar from order_change_status. Only lists of 2 to 4 entries are drawn,
		// each with its own layout order_step_2, order_step_3 or order_step_4.
		if (hotelorderinfo == null) {
			return;
		}
		// Runs before the size check, so the status tip is refreshed even when no step bar is
		// drawn.
		initTimeCut();
		HotelOrderInfo.OrderChangeStatu orderChangeStatu;
		ArrayList<HotelOrderInfo.OrderChangeStatu> order_change_status = hotelorderinfo.getOrder_change_status();
		// A null list, or one with 1 or 5 entries, returns here before removeAllViews. The bar
		// from the previous load therefore stays on screen unchanged.
		if (order_change_status == null || order_change_status.size() < 2 || order_change_status.size() > 4) {
			return;
		}
		LinearLayout order_step = null;
		switch (order_change_status.size()) {
			case 2:
				order_step = (LinearLayout) inflater.inflate(R.layout.order_step_2, null);
				break;
			case 3:
				order_step = (LinearLayout) inflater.inflate(R.layout.order_step_3, null);
				break;
			case 4:
				order_step = (LinearLayout) inflater.inflate(R.layout.order_step_4, null);
				break;
			default:
				break;
		}
		if (order_step == null) {
			return;
		}
		// Clears the old bar so that a reload does not stack a second one under it.
		ll_order_step.removeAllViews();
		// For origin_partner_order "1", the whole status block and its top divider are hidden. The
		// loop below still fills the bar; it just stays invisible.
		if ("1".equals(hotelorderinfo.getOrigin_partner_order())) {
			//拼团订单
			ll_order_step.setVisibility(View.GONE);
			tv_order_status.setVisibility(View.GONE);
			findViewById(R.id.ll_order_status).setVisibility(View.GONE);
			findViewById(R.id.top_split).setVisibility(View.GONE);
		}

		String img_id;
		String tv_id;
		TextView tv_step;
		ImageButton imageButton;
		for (int i = 0; i < order_change_status.size(); i++) {
			int j = i + 1;
			orderChangeStatu = order_change_status.get(i);
			img_id = "step" + j;
			tv_id = "tv_step" + j;
			// Ids are resolved by name: entry i uses "step"+(i+1) and "tv_step"+(i+1). For
			// example, 3 entries fill step1 to step3 of order_step_3. An id that is absent from
			// the layout resolves to 0, findViewById returns null, and setText throws.
			int res_id = getResources().getIdentifier(img_id, "id", getPackageName());
			int res_tv_id = getResources().getIdentifier(tv_id, "id", getPackageName());
			tv_step = (TextView) order_step.findViewById(res_tv_id);
			imageButton = (ImageButton) order_step.findViewById(res_id);
			tv_step.setText(orderChangeStatu.getWords());
			// A status of exactly "on" gets the step_ok image and c_ff6600 text. Any other value,
			// including null, gets step_no and c_999999.
			if ("on".equals(orderChangeStatu.getStatus())) {
				imageButton.setBackgroundResource(R.drawable.step_ok);
				tv_step.setTextColor(getResources().getColor(R.color.c_ff6600));
			} else {
				imageButton.setBackgroundResource(R.drawable.step_no);
				tv_step.setTextColor(getResources().getColor(R.color.c_999999));
			}

		}
		// The bar is attached only after every step is styled.
		ll_order_step.addView(order_step);
	}

	/**
	 * 显示订单状态提示
	 */
	private void initTimeCut() {
		if (hotelorderinfo == null) {
			return;
		}
		// Sets the tip text. A blank tip hides ll_order_status. A non-blank tip shows it, except
		// for origin_partner_order "1", where its visibility is left as it was and initStatus then
		// hides it.
		tv_order_status.setText(hotelorderinfo.getOrder_status_tishi());
		if (StringUtil.isblank(hotelorderinfo.getOrder_status_tishi())) {
			findViewById(R.id.ll_order_status).setVisibility(View.GONE);
		} else if (!"1".equals(hotelorderinfo.getOrigin_partner_order())) {
			findViewById(R.id.ll_order_status).setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 初始化view
	 */
	void initview() {
		//头部
		View include_view = findViewById(R.id.headbar);
		// Looks up every view once. Later methods use these fields without null checks, so each id
		// must exist in hotel_order_detail. The title and back views are searched only inside the
		// included headbar.
		headbar = include_view;
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(getString(R.string.txt1206));

		//地址信息
		ll_address = (LinearLayout) this.findViewById(R.id.ll_address);
		tv_contract_email = (TextView) this.findViewById(R.id.tv_contract_email);
		textview_ecode = (TextView) this.findViewById(R.id.textview_ecode);

		//各种按钮
		button_go = (Button) this.findViewById(R.id.button_go);// 支付、确认、再次购买
		button_parter = (Button) this.findViewById(R.id.button_parter);// 查看拼团
		button_cancel = (Button) this.findViewById(R.id.button_cancel);// 取消订单

		//主view
		sc_myorderdetail = (ScrollView) this.findViewById(R.id.sc_myorderdetail);
		textView_order_status = (TextView) this.findViewById(R.id.textView_order_status);
		textView_order_note = (TextView) this.findViewById(R.id.textView_order_note);
		textView_order_money = (TextView) this.findViewById(R.id.textView_order_money);
		textView_order_coupon = (TextView) this.findViewById(R.id.textView_order_coupon);
		textView_goods_coupon = (TextView) this.findViewById(R.id.textView_goods_coupon);
		textView_ordermoneytext = (TextView) this.findViewById(R.id.textView_ordermoneytext);
		textView_sum_money = (TextView) this.findViewById(R.id.textView_sum_money);
		textView_couponsn = (TextView) this.findViewById(R.id.textView_couponsn);
		textView_shippingfee = (TextView) this.findViewById(R.id.textView_shippingfee);
		textView_ordersn = (TextView) this.findViewById(R.id.textView_ordersn);
		textView_order_username = (TextView) this.findViewById(R.id.textView_order_username);
		textView_order_phone = (TextView) this.findViewById(R.id.textView_order_phone);

		ll_combine_order_sum_info = (LinearLayout) findViewById(R.id.ll_combine_order_sum_info);// 合单估计支付信息

		btn_customer_service = (Button) findViewById(R.id.btn_customer_service);
		rl_customer_service = (RelativeLayout) findViewById(R.id.rl_customer_service);
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		tv_should_pay__money = (TextView) findViewById(R.id.tv_should_pay__money);//实际支付金额
		tv_yifu_money = (TextView) findViewById(R.id.tv_yifu_money);//已付款金额

		ll_id = (LinearLayout) findViewById(R.id.ll_id);//证件信息
		ll_ids = (LinearLayout) findViewById(R.id.ll_ids);//证件信息
		ll_package_infos = (LinearLayout) findViewById(R.id.ll_package_infos);//编排信息

		button_refund = (Button) findViewById(R.id.button_refund);//申请退款
		button_share = (Button) findViewById(R.id.button_share);//分享晒单
		button_order_delete = (Button) findViewById(R.id.button_order_delete);//删除订单

		//兑换码
		rl_ecode = (RelativeLayout) findViewById(R.id.rl_ecode);
		tv_ecode = (TextView) findViewById(R.id.tv_ecode);//兑换码

		btn_send_ecode = (Button) findViewById(R.id.btn_send_ecode);//重发兑换码

		ll_yi_fu = (LinearLayout) findViewById(R.id.ll_yi_fu);//已付款

		ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);//支付时间

		ll_pay_type = (LinearLayout) findViewById(R.id.ll_pay_type);//支付方式

		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);//支付方式
		tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);//支付时间

		ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);//现金卷
		ll_app_sub_money = (LinearLayout) findViewById(R.id.ll_app_sub_money);//APP立减

		tv_should_pay__money_tip = (TextView) findViewById(R.id.tv_should_pay__money_tip);//实付提示
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		ll_order_step = (LinearLayout) findViewById(R.id.ll_order_step);//订单的进程阶段

		pay_time = (TextView) findViewById(R.id.pay_time);//支付时间
		tv_order_status = (TextView) findViewById(R.id.tv_order_status);//订单状态

		tv_nav = (TextView) findViewById(R.id.tv_nav);
		tv_tell = (TextView) findViewById(R.id.tv_tell);
		tv_hotel_detail = (TextView) findViewById(R.id.tv_hotel_detail);
		ll_partner_discount = (LinearLayout) findViewById(R.id.ll_partner_discount);//重组之星
		tv_partner_discount = (TextView) findViewById(R.id.tv_partner_discount);
		snapshot = (TextView) findViewById(R.id.snapshot);
		ll_partner_discount_notes = (LinearLayout) findViewById(R.id.ll_partner_discount_notes);//重组之星
		tv_partner_discount_notes = (TextView) findViewById(R.id.tv_partner_discount_notes);

		tv_copy = (TextView) findViewById(R.id.tv_copy);

		fl_share_red_envelope = findViewById(R.id.fl_share_red_envelope);
		ll_balance = (LinearLayout) findViewById(R.id.ll_balance);
		tv_balance = (TextView) this.findViewById(R.id.tv_balance);

		ll_ad_info = findViewById(R.id.ll_ad_info);
		cert_name = (TextView) this.findViewById(R.id.cert_name);
	}

	/**
	 * initHotelviewWithdata 刷新页面数据
	 */
	protected void initHotelviewWithdata(HotelOrderInfo orderdetailInfo) {
		// Fills the whole page from one parsed order and runs again on every reload. Most areas
		// get an explicit visibility each time, but some are only ever shown (ll_address,
		// button_share) or only ever hidden (ll_id). Those keep the state left by an earlier load.
		ll_combine_order_sum_info.setVisibility(View.GONE);
		// aid and ticket_type are kept in fields because the re-buy and cancel paths read them
		// after this method has returned.
		this.aid = orderdetailInfo.getAid();
		this.ticket_type = orderdetailInfo.getTicket_type();
		tv_order_status.setText(orderdetailInfo.getOrder_status_name());// 订单状态
		ordersn = orderdetailInfo.getOrder_sn();

		textView_order_status.setText(orderdetailInfo.getOrder_status_name());// 订单状态
		textView_order_money.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(orderdetailInfo.getMoney()),
				getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
		// A blank postscript shows the txt1321 placeholder, the same placeholder buildExtendField
		// uses for blank values.
		if (StringUtil.isblank(orderdetailInfo.getPostscript())) {
			textView_order_note.setText(getString(R.string.txt1321));//无
		} else {
			textView_order_note.setText(orderdetailInfo.getPostscript());
		}

		//优惠
		if ("0".equals(orderdetailInfo.getUse_coupon())) {
			if (StringUtil.isnotblank(orderdetailInfo.getCoupon_desc())) {
				textView_order_coupon.setText(orderdetailInfo.getCoupon_desc());
			} else {
				ll_coupon.setVisibility(View.GONE);
			}
			textView_goods_coupon.setText("-￥0");
		} else {
			ll_coupon.setVisibility(View.VISIBLE);
			textView_order_coupon.setText(
				StringUtil.setStringColor("-￥" + StringUtil.cleanMoney(orderdetailInfo.getCoupon_money()),
					getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
			textView_goods_coupon.setText("-￥" + StringUtil.cleanMoney(orderdetailInfo.getCoupon_money()));
			if (orderdetailInfo.getCoupon_desc() != null) {
				textView_order_coupon.append(orderdetailInfo.getCoupon_desc());
			}
		}

		//应付
		textView_sum_money.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(orderdetailInfo.getSum_money()),
				getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
		//隐藏已付款区域
		ll_yi_fu.setVisibility(View.GONE);
		//显示实付款信息
		tv_should_pay__money.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(orderdetailInfo.getSum_money()),
				getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
		textView_ordersn.setText(orderdetailInfo.getOrder_sn());//订单编号
		textView_order_phone.setText(orderdetailInfo.getMobile());//订单电话
		//联系人
		String[] receivers = orderdetailInfo.getReceiver().split(",");
		LinearLayout ll_hotel_userinfo = (LinearLayout) this.findViewById(R.id.ll_hotel_userinfo);
		ll_hotel_userinfo.setVisibility(View.VISIBLE);
		// Clears rows from the previous load before re-adding them, so reloads do not duplicate
		// guests.
		ll_hotel_userinfo.removeAllViews();

		for (int i = 0; i < receivers.length; i++) {
			View hotel_userinfo = inflater.inflate(R.layout.my_orderdetail_hoteluserinfo, null);
			TextView tv = (TextView) hotel_userinfo.findViewById(R.id.textview_name_series);
			tv.setText(getString(R.string.txt607) + (i + 1));//住客
			TextView tv2 = (TextView) hotel_userinfo.findViewById(R.id.textView_order_username);
			tv2.setText(receivers[i]);
			ll_hotel_userinfo.addView(hotel_userinfo);
		}
		// The email row is only ever switched on here. If a later load has no email, the row keeps
		// its earlier state.
		if (StringUtil.isnotblank(orderdetailInfo.getReceiver_email())) {
			tv_contract_email.setText(orderdetailInfo.getReceiver_email());//邮箱
			ll_address.setVisibility(View.VISIBLE);
		}

		/****************************详情区域*************************************/
		hotelInfoset(orderdetailInfo);//酒店信息
		aid = orderdetailInfo.getAid();
		// All three bottom buttons start hidden, and the status branches below switch back on only
		// the ones that apply.
		button_go.setVisibility(View.GONE);
		button_cancel.setVisibility(View.GONE);
		button_parter.setVisibility(View.GONE);

		// Any status other than "0" and "6" labels the money as txt1228. Statuses "7" and "0" then
		// override that label below.
		if (!"0".equals(orderdetailInfo.getOrder_status())
				&& !"6".equals(orderdetailInfo.getOrder_status())) {
			textView_ordermoneytext.setText(getString(R.string.txt1228));//已付款
			tv_should_pay__money_tip.setText(getString(R.string.txt1228));//已付款
		}
		// Status "7" shows the pay button and swaps the paid-amount line to realpay_money. It also
		// reveals ll_yi_fu with relpad_total_money. Whether the button stays visible is decided
		// again further down by isOrder_status_pay.
		if ("7".equals(orderdetailInfo.getOrder_status())) {
			textView_ordermoneytext.setText(getString(R.string.txt1220));//应付款
			tv_should_pay__money_tip.setText(getString(R.string.txt1220));
			button_go.setVisibility(View.VISIBLE);
			button_go.setText(MyOrderlistActivity.GO_PAYNOW);// 立即支付
			tv_should_pay__money.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(orderdetailInfo.getRealpay_money()),
					getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
			ll_yi_fu.setVisibility(View.VISIBLE);
			tv_yifu_money.setText(StringUtil.setStringColor("￥" + StringUtil.cleanMoney(orderdetailInfo.getRelpad_total_money()),
					getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
		} else if ("0".equals(orderdetailInfo.getOrder_status())) {
			// 待付款
			textView_ordermoneytext.setText(getString(R.string.txt1220));//应付款
			button_go.setVisibility(View.VISIBLE);
			button_cancel.setVisibility(View.VISIBLE);
			button_go.setText(MyOrderlistActivity.GO_PAYNOW);// 立即支付
		} else if ("6".equals(orderdetailInfo.getOrder_status())) {
			// 已取消
			button_go.setVisibility(View.VISIBLE);
			button_go.setText(MyOrderlistActivity.GO_RE_BUY);// 再次购买
			textView_ordermoneytext.setText(getString(R.string.txt1230));
			tv_should_pay__money_tip.setText(getString(R.string.txt1230));
			showParterButton();
		} else if ("2".equals(orderdetailInfo.getOrder_status())) {
			if ("2".equals(orderdetailInfo.getShape_type())) {
				button_go.setVisibility(View.VISIBLE);
				button_go.setText(MyOrderlistActivity.GO_CONFIRM);// 确认
			}
		}
		// Runs for every status. The group button depends on is_partner_order and the share button
		// on is_share.
		showParterButton();
		showShareButton();
		// Statuses "5" and "6" show the delete button. Its tag carries order_sn, which the onClick
		// confirm dialog reads. When called from after_reqDetail, hotelorderinfo and
		// orderdetailInfo are the same object.
		if ("5".equals(hotelorderinfo.getOrder_status())
				|| "6".equals(orderdetailInfo.getOrder_status())) {

			button_order_delete.setVisibility(View.VISIBLE);
			button_order_delete.setTag(orderdetailInfo.getOrder_sn());
			button_order_delete.setOnClickListener(this);
		} else {
			button_order_delete.setVisibility(View.GONE);
		}

		/************** 不可继续支付时隐藏支付按钮 **************/

		if ("7".equals(orderdetailInfo.getOrder_status())
				&& !orderdetailInfo.isOrder_status_pay()) {
			button_go.setVisibility(View.GONE);
		}

		/**************************** 兑换码 *******************************************/

		String exchange_code = orderdetailInfo.getExchange_code();
		// Comma-separated codes are shown one per line. For example, "A1,B2" becomes "A1\nB2". A
		// blank value leaves ecodeshow empty, which hides the block below.
		String ecodeshow = "";
		if (StringUtil.isnotblank(exchange_code)) {
			ecodeshow = exchange_code.replaceAll(",", "\n");
		}

		btn_send_ecode.setVisibility(View.GONE);

		// The code block appears only for shape_type "1" when codes are present. The page-level
		// resend button also needs getStatus() to be "0", and getStatus() must be non-null here
		// because equals is called on it.
		if ("1".equals(orderdetailInfo.getShape_type()) && StringUtil.isnotblank(ecodeshow)) {
			rl_ecode.setVisibility(View.VISIBLE);
			tv_ecode.setText(ecodeshow);
			if (orderdetailInfo.getStatus().equals("0")) {
				btn_send_ecode.setVisibility(View.VISIBLE);
			}
		} else {
			rl_ecode.setVisibility(View.GONE);
			findViewById(R.id.ecode_split).setVisibility(View.GONE);
		}

		/* **********************************相关优惠信息**************************************************/

		float app_sub_money = StringUtil.safeParseMoneyFloat(orderdetailInfo.getApp_sub_money());
		TextView l_textView_app_sub_money = (TextView) findViewById(R.id.textView_app_sub_money);//APP立减
		if (app_sub_money > 0) {
			ll_app_sub_money.setVisibility(View.VISIBLE);
			l_textView_app_sub_money.setText(StringUtil.setStringColor("-￥" + StringUtil.formatMoney(app_sub_money),
					getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
		} else {
			l_textView_app_sub_money.setText(StringUtil.setStringColor("-￥0", getResources().getColor(R.color.c_333333),
					DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
			ll_app_sub_money.setVisibility(View.GONE);
		}

		/**************************** 证件信息 *******************************************/

		if (hotelorderinfo.getCert_info() != null && hotelorderinfo.getCert_info().size() != 0) {
			ll_ids.removeAllViews();
			for (CertInfo certInfo : hotelorderinfo.getCert_info()) {
				View hotel_cert_info = View.inflate(getThisActivity(), R.layout.cert_info, null);

				TextView tv_name = (TextView) hotel_cert_info.findViewById(R.id.tv_name);
				TextView tv_number = (TextView) hotel_cert_info.findViewById(R.id.tv_number);

				tv_name.setText(certInfo.getCert_name() + "：" + certInfo.getName());
				tv_number.setText(certInfo.getCert_no());


				ll_ids.addView(hotel_cert_info);
			}
		} else {
			ll_id.setVisibility(View.GONE);
		}

		/************** 支付方式 + 时间 **************/

		if ("0".equals(orderdetailInfo.getOrder_status()) || "6".equals(orderdetailInfo.getOrder_status())) {
			//待付款和 已取消
			ll_paytime.setVisibility(View.GONE);
			ll_pay_type.setVisibility(View.GONE);
		} else {
			ll_paytime.setVisibility(View.VISIBLE);
			ll_pay_type.setVisibility(View.VISIBLE);
			tv_pay_time.setText(orderdetailInfo.getPay_time());
			tv_pay_type.setText(orderdetailInfo.getPay_source());
		}

		// For a partner order with money_type "1", the discount row is shown and the order amount
		// is rebuilt. The first character of money is dropped and the discount is added back. For
		// example, "￥90.00" with discount "10" gives 90.0 + 10.0 = 100.0, and "100.0" is then
		// passed to cleanMoney. A null money throws here.
		if ("1".equals(orderdetailInfo.getOrigin_partner_order())) {//重组之星
			if ("1".equals(orderdetailInfo.getMoney_type())) {
				ll_partner_discount.setVisibility(View.VISIBLE);
				tv_partner_discount.setText(
					StringUtil.setStringColor(getThisActivity(), "-¥ " + StringUtil.cleanMoney(orderdetailInfo.getPartner_discount_price()),
						R.color.c_333333, 12, 0, 2));
				String money = orderdetailInfo.getMoney().substring(1, orderdetailInfo.getMoney().length());//截取
				String sum = StringUtil.cleanMoney(StringUtil.safeParseFloat(money) + StringUtil.safeParseFloat(orderdetailInfo.getPartner_discount_price()) + "");
				textView_order_money.setText(StringUtil.setStringColor("￥" + sum,
					getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
			}
		}
		//交易快照
		if (hotelorderinfo.getPackages() != null && orderdetailInfo.getPackages().size() > 0) {
			PackgeInfo packgeInfo = orderdetailInfo.getPackages().get(0);
			if (packgeInfo != null && packgeInfo.getGoods_detail() != null && packgeInfo.getGoods_detail().size() > 0) {
				final PackgeInfo.GoodsDetail goodsDetail = packgeInfo.getGoods_detail().get(0);
				if (goodsDetail.isSnapshot_status()) {//如果为ture，显示
					snapshot.setVisibility(View.VISIBLE);
					snapshot.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							new Browser.Builder(MyHotelOrderdetailActivity.this, goodsDetail.getSnapshot_url() + "&phonetype=android")
								.setTitle(getString(R.string.txt1242)).showBar(true).showRefresh(true).builder().show();
						}
					});
				} else {
					snapshot.setVisibility(View.GONE);
				}
			}
		} else {
			snapshot.setVisibility(View.GONE);
		}

		UIHelper.initShareRedEnvelopeBtn(fl_share_red_envelope, getThisActivity(), orderdetailInfo.getReward_share());//分享有红包？

		//余额
		if (StringUtil.isnotblank( orderdetailInfo.getCash_money()) && !"0.00".equals( orderdetailInfo.getCash_money())) {
			ll_balance.setVisibility(View.VISIBLE);
			tv_balance.setText("-￥" + StringUtil.cleanMoney(orderdetailInfo.getCash_money()));
		} else {
			ll_balance.setVisibility(View.GONE);
		}

		//广告条
		UIUtil.initOrderADView(ll_ad_info, orderdetailInfo.getPay_crossband_recommand(), getThisActivity());

	}

	/**
	 * Only is_share "1" changes anything here. The note under the button appears only when
	 * comment_coupon_note is non-blank. For any other is_share, the button and note keep their
	 * previous visibility.
	 */
	private void showShareButton() {
		TextView tv_share_money = (TextView) findViewById(R.id.tv_share_money);//转发提示信息
		if ("1".equals(hotelorderinfo.getIs_share())) {
			button_share.setVisibility(View.VISIBLE);//分享按钮
			if (StringUtil.isnotblank(hotelorderinfo.getComment_coupon_note())) {
				tv_share_money.setVisibility(View.VISIBLE);
				tv_share_money.setText(hotelorderinfo.getComment_coupon_note());
			} else {
				tv_share_money.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Compares an int field, unlike the string status checks elsewhere. Only the value 1 shows the
	 * group button, and the button is never hidden here.
	 */
	private void showParterButton() {
		if (hotelorderinfo.getIs_partner_order() == 1) {
			button_parter.setVisibility(View.VISIBLE);
			button_parter.setText(MyOrderlistActivity.PARTER_INFO);
		}
	}


	/**
	 * @method: hotelInfoset
	 * @description: 填充酒店信息
	 */
	private void hotelInfoset(final HotelOrderInfo hotelOrderInfo) {
		// The package list is iterated directly below, so getPackages() must not be null when this
		// runs. Listeners are re-attached on every load, and each new one replaces the previous
		// one.
		findViewById(R.id.ll_to_hotel_detail).setOnClickListener(this);

		TextView textView_ordertitle = (TextView) findViewById(R.id.textView_ordertitle);//酒店名称
		TextView tv_order_date = (TextView) findViewById(R.id.tv_order_date);//酒店日期
		textView_ordertitle.setText(hotelOrderInfo.getActivity_title());//酒店名称
		// The title row sends an analytics event and then opens the activity detail with the fixed
		// type "4" and source "order_detail_act".
		rl_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				UmEventHelper.umCountEvent("order_detail_act",//订单详情对应活动
					UmEventHelper.hotelOrderDetailEventArgs(getAct(), ""), getAct());//编排详情
				UIHelper.goToActivityDetail(hotelOrderInfo.getAid(), "4", getThisActivity(), "order_detail_act");//编排详情
			}
		});
		tv_order_date.setText(hotelOrderInfo.getCreate_time());//订单时间

		/**
		 * 编排信息
		 */
		//入住时间/住几天
		ll_package_infos.removeAllViews();

		// Counts package blocks so that every block after the first gets a 20dp top margin and the
		// first sits flush.
		int i = 0;
		for (final PackgeInfo packageInfo : hotelOrderInfo.getPackages()) {
			View hotel_package_info = inflater.inflate(R.layout.hotel_package_info, null);
			if (i > 0) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, DensityUtils.dip2px(getThisActivity(), 20), 0, 0);
				hotel_package_info.setLayoutParams(layoutParams);
			}
			//编排类型
			TextView tv_package_type = (TextView) hotel_package_info.findViewById(R.id.tv_package_type);//路线名
			//编排份数
			TextView tv_package_count = (TextView) hotel_package_info.findViewById(R.id.tv_package_count);//编排数量
			//床型要求
			TextView tv_bed_require = (TextView) hotel_package_info.findViewById(R.id.tv_bed_type);//床型
			//退换/入住要求
			TextView tv_check_return = (TextView) hotel_package_info.findViewById(R.id.tv_check_return);
			//显示编排总价
			TextView tv_package_price = (TextView) hotel_package_info.findViewById(R.id.tv_package_price);
			tv_package_price.setVisibility(View.GONE);

			tv_package_type.setText(packageInfo.getHouses_type());

			// goods_number is parsed as an int because it multiplies each ticket's count below. A
			// non-numeric value throws NumberFormatException.
			tv_package_count.setText(packageInfo.getGoods_number() + getString(R.string.txt492));
			final int goods_number = Integer.parseInt(packageInfo.getGoods_number());

			tv_bed_require.setText(packageInfo.getBed_require());
			//展示入住时间
			LinearLayout package_detail = (LinearLayout) hotel_package_info.findViewById(R.id.package_detail);
			package_detail.removeAllViews();
			// The play and leave dates are reformatted and written back into the same detail
			// objects before display. Each reload parses fresh objects, so the formatting is
			// applied once per object. The night count comes from daysBetween on the reformatted
			// dates.
			for (PackgeInfo.GoodsDetail detail : packageInfo.getGoods_detail()) {

				View hotel_package_date_info = inflater.inflate(R.layout.hotel_date, null);

				TextView tv_play_time = (TextView) hotel_package_date_info.findViewById(R.id.time);//入住时间
				TextView tv_price = (TextView) hotel_package_date_info.findViewById(R.id.price);//价格和数量
				detail.setPlay_time(StringUtil.formatDateYYMMDD(detail.getPlay_time()));//入住
				detail.setLeave_time(StringUtil.formatDateYYMMDD(detail.getLeave_time()));//退房
				tv_play_time.setText(
					detail.getPlay_time() + getString(R.string.txt498) + detail.getLeave_time()   // 入住 - 离店
						+ "  (" + StringUtil.daysBetween(detail.getPlay_time(), detail.getLeave_time()) + getString(R.string.txt1723) + ")");//晚
				// When the order carries a package_detail with a package_num, every row shows the
				// package price times package_num instead of its own goods price and number. For
				// example, price "199" and num "2" give "¥199x2", with the price passed through
				// cleanMoney.
				if (hotelorderinfo.getPackage_detail() != null && StringUtil.isnotblank(hotelorderinfo.getPackage_detail().getPackage_num()) &&
					StringUtil.isnotblank(hotelOrderInfo.getPackage_detail().getPackage_num())) {
					tv_price.setText("¥" + StringUtil.cleanMoney(hotelOrderInfo.getPackage_detail().getPackage_price()) + "x" + hotelOrderInfo.getPackage_detail().getPackage_num());
				} else {
					tv_price.setText("¥" + StringUtil.cleanMoney(detail.getGoods_price()) + "x" + detail.getGoods_number());
				}
				package_detail.addView(hotel_package_date_info);
			}

			LinearLayout ll_tickets_info = (LinearLayout) hotel_package_info.findViewById(R.id.tickets_info);

			// Reassigned for each package block, so after the loop the field holds the view of the
			// last block.
			tv_other_info = (TextView) hotel_package_info.findViewById(R.id.tv_other_info);

			// The ticket area, its dividers and the other-info text start hidden and are shown
			// only when the order has activities. The same activity list is rendered into every
			// package block.
			ll_tickets_info.setVisibility(View.GONE);

			View view_split_1 = hotel_package_info.findViewById(R.id.v_split);
			view_split_1.setVisibility(View.GONE);

			tv_other_info.setVisibility(View.GONE);
			View hotel_confirm_a = hotel_package_info.findViewById(R.id.other_info_split);
			hotel_confirm_a.setVisibility(View.GONE);

			if (hotelOrderInfo.getActivity() != null && hotelOrderInfo.getActivity().size() > 0) {

				ll_tickets_info.setVisibility(View.VISIBLE);
				tv_other_info.setVisibility(View.VISIBLE);
				view_split_1.setVisibility(View.VISIBLE);
				hotel_confirm_a.setVisibility(View.VISIBLE);
				ll_tickets_info.removeAllViews();
				for (int m = 0; m < hotelOrderInfo.getActivity().size(); m++) {
					final HotelTicketActivity activity = hotelOrderInfo.getActivity().get(m);
					String ecodes = "";
					// Type "2" tickets are joined into one line with each count multiplied by the
					// package's goods_number. Tickets A (2 each) and B (1 each) with goods_number
					// 3 give "A(6张),B(3张)". The play time label is overwritten for each ticket, so
					// the last ticket's time is shown.
					if ("2".equals(activity.getTicket_type())) {

						View hotel_confirm_c = View.inflate(getThisActivity(), R.layout.include_hotel_order_detail_scenery_ticket_info, null);
						TextView tv_scenery_port = (TextView) hotel_confirm_c.findViewById(R.id.tv_scenery_port);//具体门票名称
						TextView tv_tickets = (TextView) hotel_confirm_c.findViewById(R.id.tv_tickets);
						TextView tv_play_time = (TextView) hotel_confirm_c.findViewById(R.id.tv_play_time);

						String ticketsValue = "";

						for (int k = 0; k < activity.getTickets().size(); k++) {
							HotelTicketActivity.TicketsBean bean = activity.getTickets().get(k);
							ticketsValue += bean.getTname() + "(" + (bean.getGoods_number() * goods_number) + "张)";
							if (k < activity.getTickets().size() - 1) {
								ticketsValue += ",";
							}
							tv_play_time.setText(bean.getPlay_time());
							//兑换码
							if (bean.getExchange_code() != null && bean.getExchange_code().size() > 0) {
								for (String exchange_code : bean.getExchange_code()) {
									ecodes += exchange_code + ",";
								}
							}


						}
						tv_tickets.setText(ticketsValue);
						tv_scenery_port.setText(activity.getTitle());
						ll_tickets_info.addView(hotel_confirm_c);

					} else {
						// Other types render one key/value row per attribute of each ticket. A
						// quantity row equal to the ticket's goods_number times the package's
						// goods_number is added as well. Attributes are copied into a new list so
						// that adding that row leaves the ticket's own attr list untouched.
						// getAttr() must be non-null.
						View confirmResultEntity = View.inflate(getThisActivity(), R.layout.include_hotel_order_detail_common_ticket, null);
						TextView tv_title = (TextView) confirmResultEntity.findViewById(R.id.tv_title);
						tv_title.setText(activity.getTitle());
						LinearLayout ll_arrts = (LinearLayout) confirmResultEntity.findViewById(R.id.ll_arrts);
						for (int j = 0; j < activity.getTickets().size(); j++) {

							List<HotelTicketActivity.TicketsBean.AttrBean> attr = new ArrayList<>();
							attr.addAll(activity.getTickets().get(j).getAttr());

							//兑换码
							ArrayList<String> exchange_code = activity.getTickets().get(j).getExchange_code();
							if (exchange_code != null && exchange_code.size() > 0) {
								for (String code : exchange_code) {
									ecodes += code + ",";
								}

							}
							HotelTicketActivity.TicketsBean.AttrBean bean = new HotelTicketActivity.TicketsBean.AttrBean();
							bean.setKey("数量");
							bean.setValue((activity.getTickets().get(j).getGoods_number() * goods_number) + "");
							attr.add(bean);

							for (int k = 0; k < attr.size(); k++) {

								HotelTicketActivity.TicketsBean.AttrBean attrBean = attr.get(k);
								View hotel_confirm_c = View.inflate(getThisActivity(), R.layout.include_hotel_order_detail_common_ticket_info, null);
								TextView confirmResultTitle = (TextView) hotel_confirm_c.findViewById(R.id.tv_title);
								TextView confirmResultValue = (TextView) hotel_confirm_c.findViewById(R.id.tv_value);

								confirmResultTitle.setText(attrBean.getKey());
								confirmResultValue.setText(attrBean.getValue());
								ll_arrts.addView(hotel_confirm_c);
							}
							if (j < activity.getTickets().size() - 1) {
								View split_view_16 = View.inflate(getThisActivity(), R.layout.split_view_16dp, null);
								ll_arrts.addView(split_view_16);
							}

						}
						ll_tickets_info.addView(confirmResultEntity);
					}

					// Codes from all tickets of this activity were collected with a trailing
					// comma, which is cut off for display: "X,Y," shows as "X,Y". The resend
					// button is hidden when third_part_exist is "1". Otherwise it resends for this
					// activity's ticket_group_id.
					if (StringUtil.isnotblank(ecodes)) {//记录兑换码
						View hotel_confirm_ecode = View.inflate(getThisActivity(), R.layout.item_hotel_order_detail_ecode, null);
						TextView tv_ecode = (TextView) hotel_confirm_ecode.findViewById(R.id.tv_ecode);
						tv_ecode.setText(ecodes.substring(0, ecodes.length() - 1));
						Button btn_send_ecode = (Button) hotel_confirm_ecode.findViewById(R.id.btn_send_ecode);//发送兑换码按钮
						if ("1".equals(activity.getThird_part_exist())) {
							btn_send_ecode.setVisibility(View.GONE);
						} else {
							btn_send_ecode.setVisibility(View.VISIBLE);
							btn_send_ecode.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									reSend_exchange_code(activity.getTicket_group_id(), (Button) view);
								}
							});
						}
						ll_tickets_info.addView(hotel_confirm_ecode);

					}
					// Adds a divider between activities but not after the last one.
					if (m < hotelOrderInfo.getActivity().size() - 1) {
						View split_view = View.inflate(getThisActivity(), R.layout.item_hotel_confirm_attr_split_view, null);
						ll_tickets_info.addView(split_view);

					}

				}

			}

			// The return link shows when display_return is non-blank or display_return_status is
			// positive. The PackgeInfo rides in the view tag, so onClick knows which row_index and
			// goods_id to send.
			if (StringUtil.isnotblank(packageInfo.getDisplay_return()) || packageInfo.getDisplay_return_status() > 0) {
				//改签申请
				tv_check_return.setTag(packageInfo);
				tv_check_return.setOnClickListener(this);
				tv_check_return.setVisibility(View.VISIBLE);
			} else {
				tv_check_return.setVisibility(View.GONE);
			}
			ll_package_infos.addView(hotel_package_info);
			i++;
		}

		// Partner notes appear only for origin_partner_order "1" with a non-blank discount_des,
		// and are hidden in every other case.
		if ("1".equals(hotelOrderInfo.getOrigin_partner_order())
			&& StringUtil.isnotblank(hotelOrderInfo.getDiscount_des())) {//重组之星

			ll_partner_discount_notes.setVisibility(View.VISIBLE);
			tv_partner_discount_notes.setText(hotelOrderInfo.getDiscount_des());

		} else {
			ll_partner_discount_notes.setVisibility(View.GONE);
		}


		// The rule area is hidden first and shown again by buildExtendField only if the first
		// package has extended fields. With no packages, the area keeps its earlier visibility.
		if (hotelOrderInfo.getPackages() != null && hotelOrderInfo.getPackages().size() > 0) {

			LinearLayout ll_ticket_rule = (LinearLayout) findViewById(R.id.ll_ticket_rule);
			ll_ticket_rule.setVisibility(View.GONE);
			buildExtendField(ll_ticket_rule, hotelOrderInfo.getPackages().get(0).getExt_info());
		}

	}

	/**
	 * Returns early on a null or empty list, leaving the area hidden as the caller set it.
	 * Otherwise it adds one name/value row per field. Every row except the last gets a 16dp bottom
	 * margin, and blank values show the txt1321 placeholder.
	 */
	private void buildExtendField(LinearLayout ll_ticket_rule, List<ExtendFieldConfirmOrder> ext_info) {
		if (ext_info == null || ext_info.size() <= 0) {
			return;
		}
		ll_ticket_rule.setVisibility(View.VISIBLE);
		ll_ticket_rule.removeAllViews();

		int i = 0;
		for (ExtendFieldConfirmOrder extendFieldConfirmOrder : ext_info) {
			View extendFiledView = inflater.inflate(R.layout.item_ticket_rule_hotel, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (i == ext_info.size() - 1) {
				layoutParams.setMargins(0, 0, 0, 0);
			} else {
				layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(getThisActivity(), 16));
			}

			extendFiledView.setLayoutParams(layoutParams);


			TextView tv_name = (TextView) extendFiledView.findViewById(R.id.tv_name);
			TextView tv_value = (TextView) extendFiledView.findViewById(R.id.tv_value);

			tv_name.setText(extendFieldConfirmOrder.getName());
			String value = extendFieldConfirmOrder.getValue();
			if (StringUtil.isblank(value)) {
				value = getString(R.string.txt1321);
			}
			tv_value.setText(value);
			ll_ticket_rule.addView(extendFiledView);
			i++;
		}
	}

	/**
	 * 初始化listener
	 */
	void initListener() {
		//普通按钮
		button_go.setOnClickListener(this);
		// Every view wired to this is handled in onClick by its id, so each id must have a case
		// there. tv_copy gets its own listener instead.
		button_parter.setOnClickListener(this);
		button_share.setOnClickListener(this);
		button_cancel.setOnClickListener(this);

		imageView_headback.setOnClickListener(this);
		rl_customer_service.setOnClickListener(this);
		btn_customer_service.setText(getString(R.string.txt1348));
		ll_loading.setOnClickListener(this);
		btn_send_ecode.setOnClickListener(this);
		tv_nav.setOnClickListener(this);
		tv_tell.setOnClickListener(this);
		tv_hotel_detail.setOnClickListener(this);


		tv_copy.setOnClickListener(new OnClickListener() {
			// Uses the text-only setText of ClipboardManager, which is deprecated, hence the
			// suppress annotations. It copies whatever textView_ordersn currently displays.
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// 得到剪贴板管理器
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(textView_ordersn.getText().toString());

				toast(getString(R.string.txt1232));
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Cases that depend on hotelorderinfo either null-check it or
		// assume a detail has already loaded.
		switch (v.getId()) {
			case R.id.imageView_headback: {
				back();
				break;
			}
			// The page-level resend passes no ticket group, so the request omits ticket_group_id.
			// Per-activity resend buttons pass their own group id.
			case R.id.btn_send_ecode: {
				//重发兑换码
				reSend_exchange_code(null, (Button) v);
				break;
			}


			// The action is picked from the button's current label, which initHotelviewWithdata
			// set to one of the MyOrderlistActivity constants. Changing those labels changes what
			// a tap does.
			case R.id.button_go: {

				Button button = (Button) v;
				doNextJob(button.getText().toString(), button);
				break;
			}
			case R.id.button_cancel: {
				UmEventHelper.umCountEvent("order_detail_cancle",
					UmEventHelper.hotelOrderDetailEventArgs(getAct(), aid), getAct());//编排详情
				Intent intent = new Intent(getThisActivity(), CancelOrderActivity.class);
				intent.putExtra("order_sn", ordersn);
				startActivity(intent);
				break;
			}
			case R.id.button_parter: {
				HotelGroupBuyingResultActivity.start(getThisActivity(), ordersn, false, false);
				break;
			}
			case R.id.rl_customer_service: {//联系客服
				// Before the first load, only this text is set and no customer-service list opens.
				msg = "用户咨询订单号：" + ordersn;
				if (hotelorderinfo != null) {
					//埋点
					UmEventHelper.umCountEvent("order_detail_service",//订单详情--联系客服
						UmEventHelper.hotelOrderDetailEventArgs(getAct(), ""), getAct());//编排详情
					UIUtil.customerList(getThisActivity(), "2", null, ordersn, hotelorderinfo.getCustomer_service(), null);
				}
				break;
			}
			case R.id.tv_nav: {//导航
				// The coordinate string is split on a comma, and the second part is passed to
				// goToMap before the first. A blank value, or exactly "0.000000,0.000000", is
				// treated as having no location. The address is passed for both the name and
				// address arguments.
				if (hotelorderinfo != null && hotelorderinfo.getShow_map_coordinate() != null && StringUtil.isnotblank(hotelorderinfo.getShow_map_coordinate()) && !"0.000000,0.000000".equals(hotelorderinfo.getShow_map_coordinate())) {
					String[] shop_coords = hotelorderinfo.getShow_map_coordinate().split(",");
					if (shop_coords.length > 1) {
						UIHelper.goToMap(getThisActivity(), shop_coords[1], shop_coords[0], hotelorderinfo.getShow_map_address(), hotelorderinfo.getShow_map_address());
					}
				}
				break;
			}
			case R.id.tv_tell: {//打电话
				// tv_nav and tv_tell do nothing until the detail has loaded; share dereferences
				// hotelorderinfo directly, so it expects the detail to have loaded first.
				if (hotelorderinfo == null) {
					break;
				}
				if (StringUtil.isnotblank(hotelorderinfo.getShop_contact())) {
					call(hotelorderinfo.getShop_contact());
				} else {
					UIHelper.toast(getThisActivity(), "暂无电话");//暂无电话
				}
				break;
			}
			case R.id.button_share: {//转发到社区
				GetOrderApplyListData.DataEntity dp = new GetOrderApplyListData.DataEntity();
				// A blacklisted user stops here with no share page opened. A non-blank sid other
				// than "0" resumes the saved draft. Otherwise a new share starts, using the first
				// template's stid as style and oa_id as the order number.
				if (UIHelper.isShareBlack(hotelorderinfo.getUser_is_black(), hotelorderinfo.getUser_black_tishi(), getThisActivity())) {
					return;
				}
				if (!TextUtils.isEmpty(hotelorderinfo.getSid()) && !"0".equals(hotelorderinfo.getSid())) {
					//恢复草稿
					UIHelper.goToShareDraft(hotelorderinfo.getSid(), getCurrentUID(), this, hotelorderinfo.getComment_top_coupon_note());
				} else {
					//新建晒单

					dp.setAid(hotelorderinfo.getAid());//主题编号
					dp.setTitle(hotelorderinfo.getActivity_title());//主题名称
					dp.setStyle(hotelorderinfo.getStyle());
					dp.setType(hotelorderinfo.getType());
					dp.setTemplate_ext(hotelorderinfo.getTemplate_ext());
					dp.setOa_id(hotelorderinfo.getOa_id());

					String m_type_id = dp.getType();//类型
					String style = "";
					if (dp.getTemplate_ext() != null && dp.getTemplate_ext().size() > 0) {
						style = dp.getTemplate_ext().get(0).getStid();//模板的stid
					}
					String order_sn = dp.getOa_id();
					String aid = dp.getAid();
					String style_type = dp.getStyle();
					String aname = dp.getTitle();//主题名称
					CreateUserShareActivity.startCreateNew(getThisActivity(), false, m_type_id, style, order_sn, aid, style_type, aname, hotelorderinfo.getComment_top_coupon_note());
				}

				break;
			}
			// Tapping the loading overlay simply hides it.
			case R.id.ll_loading: {
				if (ll_loading != null) {
					ll_loading.setVisibility(View.GONE);
				}
				break;
			}
			// Has no body and falls through into the next case, so tapping tv_hotel_detail opens
			// the activity detail the same way as ll_to_hotel_detail.
			case R.id.tv_hotel_detail: {//跳转详情
			}
			case R.id.ll_to_hotel_detail: {//跳转详情
				if (hotelorderinfo != null) {
					UIHelper.goToActivityDetail(hotelorderinfo.getAid(), hotelorderinfo.getTicket_type(), getThisActivity(), "app.order");
				}

				break;
			}
			case R.id.button_order_delete: {//删除订单
				// The tag was set to order_sn when the delete button was shown. The order is only
				// deleted after the dialog's confirm button is pressed.
				final String orderSn = (String) v.getTag();
				UIHelper.showCommonDialog("删除", "取消",
					"删除后则不可恢复，操作请三思哦", new OnClickListener() {
						@Override
						public void onClick(View v) {
							delOrder(orderSn);
						}
					}, getThisActivity());


				break;
			}

			case R.id.tv_check_return: {//申请退货
				// The tag is the PackgeInfo attached when the return link was made visible, so the
				// return page receives that package's row_index and goods_id.
				PackgeInfo info = (PackgeInfo) v.getTag();
				Intent intent = new Intent(getThisActivity(), MyOrderReturnActivity.class);
				intent.putExtra("order_sn", ordersn);
				intent.putExtra("row_index", info.getRow_index());
				intent.putExtra("goods_id", info.getGoods_id());
				startActivity(intent);
			}

		}
	}

	/**
	 * 重发兑换码请求
	 */
	public void reSend_exchange_code(String ticket_group_id, Button button) {
		// Starts the base-class timer on the tapped button before posting. The loading bar is
		// turned off for this request and restored in the reply's finaldo.
		timerButton3(button, null);
		HashMap<String, String> param = new HashMap<>();
		param.put("uid", getCurrentUID());
		param.put("order_sn", ordersn);
		if (StringUtil.isnotblank(ticket_group_id)) {
			param.put("ticket_group_id", ticket_group_id);
		}
		showLoadingBar = false;
		apiPost(FMBConstant.API_ORDER_SEND_EXCHANGE_CODE, param, mainHandler, 102);
	}

	/**
	 * 重发兑换码解析
	 * @param msg
	 */
	public void after_reSend_exchange_code(Message msg) {

		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String resp, JSONObject jsondata) {
				// A "success" status shows the sent toast. Any other reply shows nothing here, and
				// the flag is reset in finaldo in either case.
				if (jsondata.containsKey("status") && "success".equals(jsondata.getString("status"))) {
					toast(getString(R.string.txt1239));//已发送
				}
			}

			@Override
			public void finaldo() {
				showLoadingBar = true;
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * button_go点击后的动作
	 * @param action
	 * @param button
	 */
	private void doNextJob(String action, Button button) {
		// Confirm posts to the server, and re-buy opens the activity detail with type "15" mapped
		// to "4". Pay opens the payment page. isNeedToADetail is forwarded as true whenever the
		// key is present, whatever its stored value.
		if (MyOrderlistActivity.GO_CONFIRM.equals(action)) {
			// 确认
			confimOrder(ordersn);
		} else if (MyOrderlistActivity.GO_RE_BUY.equals(action)) {
			// 再次购买 跳转到编排/微旅详情
			if ("15".equals(ticket_type)) {
				ticket_type = "4";
			}
			UIHelper.goToActivityDetail(aid, ticket_type, getThisActivity(), "app.order");
		} else if (MyOrderlistActivity.GO_PAYNOW.equals(action)) {
			//埋点
			UmEventHelper.umCountEvent("order_detail_pay",//订单详情--点击付款
				UmEventHelper.hotelOrderDetailEventArgs(getAct(), ""), getAct());//编排详情
			Intent intent = new Intent(getThisActivity(), HotelPaymentOrderActivity.class);
			intent.putExtra("order_sn", ordersn);
			intent.putExtra("isFromOrderDetail", true);
			Bundle extras = getIntent().getExtras();
			if (extras != null && extras.containsKey("isNeedToADetail")) {
				intent.putExtra("isNeedToADetail", true);
			}
			startActivity(intent);
		}
	}

	/**
	 * confimOrder 确认收货
	 * @param order
	 */
	private void confimOrder(String order) {
		// button_go is made unclickable until finaldo re-enables it, so repeated taps cannot post
		// more confirms. On success the detail is reloaded to show the new status.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", getCurrentUID());
		params.put("order_sn", order);
		showLoadingBar = false;
		apiPost(FMBConstant.API_ORDER_CONFIRM, params, mainHandler, 103);
		button_go.setClickable(false);
	}

	/**
	 * after_confimOrder 确定收货
	 * @param msg
	 */
	private void after_confimOrder(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String resp, JSONObject jsondata) {
				if (jsondata.containsKey("status") && "success".equals(jsondata.getString("status"))) {
					toast(getString(R.string.txt2198));//已确认
					reqDetail();
				}
			}

			@Override
			public void finaldo() {
				button_go.setClickable(true);
				showLoadingBar = true;
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * delOrder 删除订单请求
	 * @param orderSn
	 */
	private void delOrder(String orderSn) {
		// The key sent is "order_id", not "order_sn". The loading-bar flag is left as it is, and
		// the page finishes only on a "success" reply.
		HashMap<String, String> param = new HashMap<>();
		param.put("uid", getCurrentUID());
		param.put("order_id", orderSn);
		apiPost(FMBConstant.API_ORDER_DEL, param, mainHandler, 208);
	}

	/**
	 * after_del_order 删除订单api
	 * @param msg
	 */
	private void after_del_order(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String resp, JSONObject jsondata) {
				if (jsondata.containsKey("status") && "success".equals(jsondata.getString("status"))) {

					MyHotelOrderdetailActivity.this.finish();
				}
			}

			@Override
			public void finaldo() {
				showLoadingBar = true;
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * back 返回监听
	 */
	private void back() {
		// Extras must be non-null. "payResult" opens the order list with type 2 and
		// "payResultSpit" with type 1, both tagged from "buyCart", without finishing this page.
		// isNeedToADetail true returns to HotelDetailActivity with CLEAR_TOP and SINGLE_TOP. Any
		// other case falls back to the default back behaviour.
		Bundle extras = this.getIntent().getExtras();
		if (extras.containsKey("from") && "payResult".equals(extras.getString("from"))) {
			Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);//我的订单
			intent.putExtra("type", 2);
			intent.putExtra("from", "buyCart");
			startActivity(intent);
		} else if (extras.containsKey("from") && "payResultSpit".equals(extras.getString("from"))) {
			//合并支付的
			Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);//我的订单
			intent.putExtra("type", 1);
			intent.putExtra("from", "buyCart");
			startActivity(intent);
		} else if (extras.containsKey("isNeedToADetail") && extras.getBoolean("isNeedToADetail")) {
			Intent intent = new Intent(this, HotelDetailActivity.class);
			intent.putExtra("aid", aid);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed to back(), so it follows the same destination rules
		// as the header back arrow. Other keys go to the default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				back();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean showLoadingBar() {
		return showLoadingBar;
	}

	@Override
	protected void onDestroy() {
		// Dismisses a still-open call dialog before the activity goes away, so its window is not
		// left attached to a destroyed activity.
		if (call_dialog != null) {
			call_dialog.dismiss();
			call_dialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Reassigned for each package block in hotelInfoset.
	 */
	private TextView tv_other_info;
	LinearLayout ll_loading;
	Button button_refund;

	/**************************** 拨打电话 ******************************************/
	private Dialog call_dialog;

	public void call(final String phone) {
		// Shows a two-item chooser: position 0 dials the number, and any other position copies it
		// to the clipboard. Both dismiss the dialog, which stays referenced until onDestroy clears
		// the field. Each call creates a new dialog and replaces the field.
		View dialog_layout = View.inflate(getThisActivity(), R.layout.dialog_list_choose, null);
		TextView textview_title = (TextView) dialog_layout.findViewById(R.id.textview_title);
		ListView list_choose = (ListView) dialog_layout.findViewById(R.id.list_choose);
		Button button_cancel = (Button) dialog_layout.findViewById(R.id.button_cancel);
		button_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (call_dialog != null) {
					call_dialog.dismiss();
				}
			}
		});
		textview_title.setText(getString(R.string.txt1226));// 支持热线
		String[] datas = new String[]{phone, getString(R.string.txt1346)};// 拷贝号码
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getThisActivity(), R.layout.item_dialog_choose, datas);
		list_choose.setAdapter(adapter);
		list_choose.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					//打电话
					UIHelper.call(getThisActivity(), phone);
					call_dialog.dismiss();
				} else {
					//拷贝号码
					ClipboardManager cmb = (ClipboardManager) getThisActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(phone);
					call_dialog.dismiss();
				}

			}
		});
		// The dialog is kept in a field so the cancel button and list clicks above can
		// dismiss it.
		call_dialog = new Dialog(getThisActivity());
		call_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		call_dialog.show();
		// The width, background and content are set on the window after show(). The content view
		// is installed on the window directly rather than through the dialog.
		call_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		call_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		call_dialog.getWindow().setContentView(dialog_layout);
	}

}
