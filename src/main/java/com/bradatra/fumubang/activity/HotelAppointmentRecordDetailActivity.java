/*
 * Shows one hotel booking record, fetched from the server by the "or_id" intent extra. onCreate
 * binds the views and click listeners. Each onResume posts a request, and mainHandler passes the
 * reply to after_reqDetail. That method parses it into hotelorderinfo, fills the contact, package,
 * ticket and rule sections through initHotelviewWithdata, hotelInfoset and buildExtendField, then
 * draws the progress bar in initStatus. Click handlers, the back-key routing and the call dialog
 * read the shared fields hotelorderinfo, aid, isNeedRefreshList, showLoadingBar and the static
 * call_dialog.
 */
package com.bradatra.fumubang.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ButtonTimerActivity;
import com.bradatra.fumubang.activity.eventbus_domain.RefreshAppointmentRecordList;
import com.bradatra.fumubang.activity.hotel.HotelConfirmOrderActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;
import com.bradatra.fumubang.activity.hotel.domain.ExtendFieldConfirmOrder;
import com.bradatra.fumubang.activity.hotel.domain.HotelAppointmentRecordInfo;
import com.bradatra.fumubang.activity.hotel.domain.HotelAppointmentRecordInfo.OrderChangeStatu;
import com.bradatra.fumubang.activity.hotel.domain.PackgeInfo;
import com.bradatra.fumubang.activity.hotel.domain.PackgeInfo.GoodsDetail;
import com.bradatra.fumubang.domain.CertInfo;
import com.bradatra.fumubang.domain.HotelBookingInfo;
import com.bradatra.fumubang.domain.HotelTicketActivity;
import com.bradatra.fumubang.domain.HotelTicketActivity.TicketsBean;
import com.bradatra.fumubang.domain.HotelTicketActivity.TicketsBean.AttrBean;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for one booking record; the base class supplies apiPost, the handler plumbing and the
 * loading-bar hook that this class overrides.
 */
public class HotelAppointmentRecordDetailActivity extends ButtonTimerActivity implements OnClickListener
{

	Button					button_go;
	View					headbar;
	LinearLayout			ll_order_step;
	ScrollView				sc_myorderdetail;
	RelativeLayout			rl_flat_button;
	LayoutInflater			inflater;
	TextView				textView_headbartitle;
	ImageView				imageView_headback;

	private LinearLayout	ll_address;

	private TextView		tv_contract_email;
	TextView				textview_ecode;

	TextView				textView_shippingfee;
	TextView				textView_ordersn;

	TextView				textView_order_username;
	TextView				textView_order_phone;
	TextView				textView_order_note;
	TextView				textView_couponsn;
	TextView				tv_use_count;

	TextView				tv_copy;
	private LinearLayout	ll_combine_order_sum_info;
	private Button			btn_customer_service;
	private RelativeLayout	rl_customer_service;
	LinearLayout			ll_loading;
	LinearLayout			ll_id;
	LinearLayout			ll_ids;

	private LinearLayout	ll_package_infos;

	/**
	 * Built once per instance from the default placeholder drawable.
	 */
	DisplayImageOptions		options	= createImageLoadOption(R.drawable.image_default1);
	private LinearLayout	ll_diff_price;
	private TextView		tv_hotel_detail;
	private TextView		tv_diff_price;
	/**
	 * 订单状态
	 */
	TextView				tv_order_status;

	RelativeLayout			rl_title;
	public LinearLayout		ll_partner_discount_notes;
	TextView				tv_partner_discount_notes;

	/**
	 * Set by the cancel button; the next onResume posts one list-refresh event and clears it, so
	 * each cancel visit produces at most one event.
	 */
	boolean					isNeedRefreshList;

	private String			or_id;

	private String			ticket_type;

	/**
	 * Null until the first response parses; every later onResume replaces it with a freshly parsed
	 * object.
	 */
	private HotelAppointmentRecordInfo hotelorderinfo;

	TextView				pay_time;

	/**
	 * Copied from the response and later read by back() as the "aid" extra; it is still null if
	 * the user leaves before the first load.
	 */
	private String			aid;
	/**
	 * Static, so it outlives this instance; onDestroy dismisses it and clears it, and call()
	 * overwrites it with each new dialog.
	 */
	private static Dialog	call_dialog;
	private Button			button_cancel;

	/**
	 * Routes network replies by msg.what: 101 is the detail request issued by reqDetail, while 102
	 * and 208 go to the resend-code and delete-order handlers.
	 */
	Handler					mainHandler			= new Handler()
												{
													@Override
													public void handleMessage(Message msg)
													{
														switch (msg.what)
														{
															case 102:
															{
																after_reSend_exchange_code(msg);
																break;
															}
															case 208:
															{
																after_del_order(msg);
																break;
															}

															case 101:
															{
																after_reqDetail(msg);
																break;
															}

														}
													}
												};
	/* 是否显示处理loading */
	private boolean			showLoadingBar		= true;

	/**
	 * Reads or_id before anything else, because reqDetail needs it. Views must be bound in
	 * initview before initListener attaches listeners to them. No request is sent here, because
	 * onResume, which always follows onCreate, sends it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_appointment_record_detail);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Assumes the extras bundle exists; start() always supplies one.
		or_id = (String) getIntent().getExtras().get("or_id");

		initview();
		initListener();
	}

	/**
	 * Convenience launcher; the activity expects the "or_id" extra that this method puts in.
	 */
	public static void start(Context context, String or_id)
	{
		Intent starter = new Intent(context, HotelAppointmentRecordDetailActivity.class);
		starter.putExtra("or_id", or_id);
		context.startActivity(starter);
	}

	/**
	 * Posts the current user id and record id. The reply arrives on mainHandler with what = 101
	 * and is handled by after_reqDetail.
	 */
	private void reqDetail()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", getCurrentUID());
		params.put("or_id", or_id);
		apiPost(FMBConstant.API_HOTEL_APPOINTMENT_RECORD, params, mainHandler, 101);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Requesting on every resume also refreshes the screen after returning from pay, cancel or
		// return screens.
		reqDetail();
		if (isNeedRefreshList)
		{
			EventBus.getDefault().post(new RefreshAppointmentRecordList());
			isNeedRefreshList = false;
		}
	}

	/**
	 * Hands the reply to DoBusinessjob, whose doBusinessjob callback receives the raw result
	 * string. Parsing and all view binding run inside one try block, so any exception, including
	 * one raised while filling views, shows the data-error toast and skips initStatus.
	 */
	public void after_reqDetail(Message msg)
	{
		new DoBusinessjob()
		{

			@Override
			public void doBusinessjob(String result, JSONObject dataObject)
			{
				try
				{
					hotelorderinfo = JSON.parseObject(result, HotelAppointmentRecordInfo.class);
					// Must run before initStatus: initStatus calls initTimeCut, which overwrites
					// the status text set here with the prompt text.
					initHotelviewWithdata(hotelorderinfo);
					initStatus();
				}
				catch (Exception e)
				{
					UIHelper.toast(getThisActivity(), "数据错误");
				}
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * Draws the progress bar only for 2 to 4 steps, using the matching order_step_N layout. With 1
	 * or 5 steps the bar area is left empty, but initTimeCut has already run.
	 */
	private void initStatus()
	{
		if (hotelorderinfo == null)
		{
			return;
		}
		// Runs before the step-count check, so the status prompt is updated even when no bar is
		// drawn.
		initTimeCut();
		// Cleared on every call because each resume reloads the data and would otherwise stack
		// duplicate bars.
		ll_order_step.removeAllViews();
		ArrayList<OrderChangeStatu> order_change_status = hotelorderinfo.getOrder_change_status();
		if (order_change_status == null || order_change_status.size() < 2 || order_change_status.size() > 4)
		{
			return;
		}

		LinearLayout root_view = null;
		switch (order_change_status.size())
		{
			case 2:
			{
				root_view = (LinearLayout) inflater.inflate(R.layout.order_step_2, null);
				break;
			}
			case 3:
			{
				root_view = (LinearLayout) inflater.inflate(R.layout.order_step_3, null);
				break;
			}
			case 4:
			{
				root_view = (LinearLayout) inflater.inflate(R.layout.order_step_4, null);
				break;
			}
		}
		if (root_view == null)
		{
			return;
		}

		// Partner-origin orders hide the whole status block. The steps below are still filled in,
		// just invisibly.
		if ("1".equals(hotelorderinfo.getOrigin_partner_order()))
		{
			ll_order_step.setVisibility(View.GONE);
			tv_order_status.setVisibility(View.GONE);
			findViewById(R.id.ll_order_status).setVisibility(View.GONE);
			findViewById(R.id.top_split).setVisibility(View.GONE);
		}
		for (int i = 0; i < order_change_status.size(); i++)
		{
			OrderChangeStatu orderChangeStatu = order_change_status.get(i);

			// Child ids are looked up by name, so every order_step_N layout must define
			// step1..stepN and tv_step1..tv_stepN. For example, step 3 looks up "step3" and
			// "tv_step3".
			String step_id = "step" + (i + 1);
			String text_view_id = "tv_step" + (i + 1);

			int resId_step = getResources().getIdentifier(step_id, "id", getPackageName());
			TextView textView = (TextView) root_view.findViewById(getResources().getIdentifier(text_view_id, "id", getPackageName()));
			ImageButton imageView = (ImageButton) root_view.findViewById(resId_step);

			textView.setText(orderChangeStatu.getWords());
			// Only the exact value "on" marks a step as reached (highlight drawable and orange
			// text); any other value, including null, gets the grey style.
			if ("on".equals(orderChangeStatu.getStatus()))
			{
				imageView.setBackgroundResource(R.drawable.step_ok);
				textView.setTextColor(getResources().getColor(R.color.c_ff6600));
			}
			else
			{
				imageView.setBackgroundResource(R.drawable.step_no);
				textView.setTextColor(getResources().getColor(R.color.c_999999));
			}
		}
		ll_order_step.addView(root_view);
	}

	/**
	 * Puts the status prompt into tv_order_status and hides the status row and its divider when
	 * the prompt is blank. It never re-shows them if they were hidden earlier.
	 */
	private void initTimeCut()
	{
		if (hotelorderinfo == null)
			return;
		tv_order_status.setText(hotelorderinfo.getOrder_status_tishi());
		if (StringUtil.isblank(hotelorderinfo.getOrder_status_tishi()))
		{
			findViewById(R.id.ll_order_status).setVisibility(View.GONE);
			findViewById(R.id.top_split).setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化各组建
	 */
	void initview()
	{
		// The header bar is looked up first, and its title and back views are found inside it
		// rather than in the whole layout.
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(getString(R.string.txt1206));

		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		tv_contract_email = (TextView) findViewById(R.id.tv_contract_email);
		textview_ecode = (TextView) findViewById(R.id.textview_ecode);

		sc_myorderdetail = (ScrollView) findViewById(R.id.sc_myorderdetail);

		textView_order_note = (TextView) findViewById(R.id.textView_order_note);
		tv_use_count = (TextView) findViewById(R.id.tv_use_count);
		textView_couponsn = (TextView) findViewById(R.id.textView_couponsn);

		textView_shippingfee = (TextView) findViewById(R.id.textView_shippingfee);
		textView_ordersn = (TextView) findViewById(R.id.textView_ordersn);

		textView_order_username = (TextView) findViewById(R.id.textView_order_username);
		textView_order_phone = (TextView) findViewById(R.id.textView_order_phone);

		ll_combine_order_sum_info = (LinearLayout) findViewById(R.id.ll_combine_order_sum_info);

		btn_customer_service = (Button) findViewById(R.id.btn_customer_service);
		rl_customer_service = (RelativeLayout) findViewById(R.id.rl_customer_service);

		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		ll_id = (LinearLayout) findViewById(R.id.ll_id);
		ll_ids = (LinearLayout) findViewById(R.id.ll_ids);
		ll_package_infos = (LinearLayout) findViewById(R.id.ll_package_infos);

		rl_title = (RelativeLayout) findViewById(R.id.rl_title);

		ll_order_step = (LinearLayout) findViewById(R.id.ll_order_step);
		pay_time = (TextView) findViewById(R.id.pay_time);
		tv_order_status = (TextView) findViewById(R.id.tv_order_status);

		tv_nav = (TextView) findViewById(R.id.tv_nav);
		tv_tell = (TextView) findViewById(R.id.tv_tell);

		tv_hotel_detail = (TextView) findViewById(R.id.tv_hotel_detail);

		ll_partner_discount_notes = (LinearLayout) findViewById(R.id.ll_partner_discount_notes);
		tv_partner_discount_notes = (TextView) findViewById(R.id.tv_partner_discount_notes);

		tv_copy = (TextView) findViewById(R.id.tv_copy);
		ll_diff_price = (LinearLayout) findViewById(R.id.ll_diff_price);
		tv_diff_price = (TextView) findViewById(R.id.tv_diff_price);

		rl_flat_button = (RelativeLayout) findViewById(R.id.rl_flat_button);
		button_go = (Button) findViewById(R.id.button_go);
		button_cancel = (Button) findViewById(R.id.button_cancel);

		snapshot = (TextView) findViewById(R.id.snapshot);

	}

	/**
	 * These are bound in initview. tv_other_info is reassigned for each package view in
	 * hotelInfoset, so it ends up pointing at the last package's view.
	 */
	private TextView		tv_nav;
	private TextView		tv_tell;
	private TextView		snapshot;
	private TextView		tv_other_info;

	/**
	 * Fills every section from one parsed record. The footer buttons are shown only for unpaid
	 * orders (status "0"), and the pay button itself only when isOrder_status_pay is true.
	 */
	protected void initHotelviewWithdata(final HotelAppointmentRecordInfo hotelOrderInfo)
	{

		ll_combine_order_sum_info.setVisibility(View.GONE);

		aid = hotelOrderInfo.getAid();
		ticket_type = hotelOrderInfo.getTicket_type();

		// 页面状态
		tv_order_status.setText(hotelOrderInfo.getOrder_status_name());
		// Status "5" hides the status row and its divider.
		if ("5".equals(hotelOrderInfo.getOrder_status()))
		{
			findViewById(R.id.ll_order_status).setVisibility(View.GONE);
			findViewById(R.id.top_split).setVisibility(View.GONE);
		}

		// 订单备注
		if (StringUtil.isblank(hotelOrderInfo.getPostscript()))
		{
			textView_order_note.setText(getString(R.string.txt1321));
		}
		else
		{
			textView_order_note.setText(hotelOrderInfo.getPostscript());
		}

		// 订单编号
		textView_ordersn.setText(hotelOrderInfo.getOrder_sn());
		// The use count is shown with the "次" unit suffix; the phone number is shown unchanged.
		tv_use_count.setText(hotelOrderInfo.getUse_num() + "次");

		textView_order_phone.setText(hotelOrderInfo.getMobile());

		// 联系人
		String[] split = hotelOrderInfo.getReceiver().split(",");
		// 遍历数据
		LinearLayout ll_hotel_userinfo = (LinearLayout) findViewById(R.id.ll_hotel_userinfo);
		ll_hotel_userinfo.setVisibility(View.VISIBLE);
		ll_hotel_userinfo.removeAllViews();
		// Receiver names are comma-separated and each gets a numbered row. For example, "A,B"
		// yields rows labelled with suffixes 1 and 2. A null receiver throws here, which lands in
		// the catch of after_reqDetail.
		for (int i = 0; i < split.length; i++)
		{
			View inflate = inflater.inflate(R.layout.my_orderdetail_hoteluserinfo, null);
			TextView textView_order_username = (TextView) inflate.findViewById(R.id.textview_name_series);
			textView_order_username.setText(getString(R.string.txt607) + (i + 1));
			TextView username = (TextView) inflate.findViewById(R.id.textView_order_username);
			username.setText(split[i]);
			ll_hotel_userinfo.addView(inflate);
		}

		// The email row is only ever made visible here; a blank email leaves it in its layout
		// state.
		if (StringUtil.isnotblank(hotelOrderInfo.getReceiver_email()))
		{
			tv_contract_email.setText(hotelOrderInfo.getReceiver_email());
			ll_address.setVisibility(View.VISIBLE);
		}

		// Runs before the pay listener below is clicked. hotelInfoset reformats the goods-detail
		// dates in place, so the pay screen receives the formatted dates.
		hotelInfoset(hotelOrderInfo);

		aid = hotelOrderInfo.getAid();

		// Identity documents are rebuilt from scratch for each load. When there are none, the
		// whole id section is hidden.
		if (hotelorderinfo.getCert_info() != null && hotelorderinfo.getCert_info().size() != 0)
		{
			ll_ids.removeAllViews();
			for (CertInfo cert : hotelorderinfo.getCert_info())
			{
				View view = View.inflate(getThisActivity(), R.layout.cert_info, null);
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
				tv_name.setText(cert.getName());
				tv_number.setText(cert.getCert_no());
				ll_ids.addView(view);
			}
		}
		else
		{
			ll_id.setVisibility(View.GONE);
		}

		// A non-blank money value shows the price-difference row with a "元" suffix.
		if (StringUtil.isnotblank(hotelOrderInfo.getMoney()))
		{
			ll_diff_price.setVisibility(View.VISIBLE);
			tv_diff_price.setText(hotelOrderInfo.getMoney() + "元");
		}
		else
		{
			ll_diff_price.setVisibility(View.GONE);
		}

		// Hidden by default, so a status change between loads removes the button.
		button_cancel.setVisibility(View.GONE);
		if ("0".equals(hotelOrderInfo.getOrder_status()))
		{
			button_cancel.setVisibility(View.VISIBLE);
			button_go.setVisibility(View.VISIBLE);
			button_go.setText(MyOrderlistActivity.GO_PAYNOW);
			button_go.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					HotelBookingInfo mb = new HotelBookingInfo();
					mb.setPackageTitle(hotelOrderInfo.getActivity_title());

					// Assumes at least one package. Only the first package and its first stay
					// period are summarised for payment.
					PackgeInfo packgeInfo = hotelOrderInfo.getPackages().get(0);
					mb.setPackageType("套餐类型：" + packgeInfo.getHouses_type());
					mb.setPackageCount("套餐份数：" + packgeInfo.getGoods_number() + "份");

					if (packgeInfo.getGoods_detail().size() > 0)
					{
						GoodsDetail goodsDetail = packgeInfo.getGoods_detail().get(0);
						// The number of nights comes from StringUtil.daysBetween on the
						// already-formatted dates, followed by a unit string.
						mb.setLeaveDate("入离日期：" + goodsDetail.getPlay_time() + getString(R.string.txt498) + goodsDetail.getLeave_time() + "  ("
								+ StringUtil.daysBetween(goodsDetail.getPlay_time(), goodsDetail.getLeave_time()) + getString(R.string.txt1723) + ")");
					}

					mb.setTips(hotelOrderInfo.getReserve_tips());
					mb.setBedType("床型：" + packgeInfo.getBed_require());
					mb.setUsedNum(hotelOrderInfo.getUse_num());
					// Throws NumberFormatException if goods_number is not an integer; this happens
					// inside a click listener, outside any try block.
					mb.setRoomCount(Integer.parseInt(packgeInfo.getGoods_number()));
					HotelConfirmOrderActivity.toPay(getThisActivity(), hotelOrderInfo.getOrder_sn(), true, mb, false, true);
				}
			});
			rl_flat_button.setVisibility(View.VISIBLE);
			// The flat button bar stays hidden unless the server also marks the order as payable.
			if (!hotelOrderInfo.isOrder_status_pay())
			{
				rl_flat_button.setVisibility(View.GONE);
			}
		}
		else
		{
			rl_flat_button.setVisibility(View.GONE);
		}
	}

	/**
	 * 酒店订单信息设置
	 *
	 * @param hotelOrderInfo
	 */
	private void hotelInfoset(final HotelAppointmentRecordInfo hotelOrderInfo)
	{

		((LinearLayout) findViewById(R.id.ll_to_hotel_detail)).setOnClickListener(this);

		// Binds the title and wires title and header taps to the activity-detail screen with type
		// "4". The ll_to_hotel_detail click target is attached on every load.
		TextView tv_ordertitle = (TextView) findViewById(R.id.textView_ordertitle);
		tv_ordertitle.setText(hotelOrderInfo.getActivity_title());

		rl_title.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				UIHelper.goToActivityDetail(hotelOrderInfo.getAid(), "4", getThisActivity(), "app.order");
			}
		});

		// Rebuilt on each load, with one inflated card per package.
		ll_package_infos.removeAllViews();

		int index = 0;

		for (PackgeInfo package_info : hotelOrderInfo.getPackages())
		{
			View v = inflater.inflate(R.layout.hotel_package_info, null);
			// Every card after the first gets a 20dp top margin to separate it from the previous
			// one.
			if (index > 0)
			{
				MarginLayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, DensityUtils.dip2px(getThisActivity(), 20), 0, 0);
				v.setLayoutParams(layoutParams);
			}
			TextView package_type = (TextView) v.findViewById(R.id.tv_package_type);
			TextView tv_package_count = (TextView) v.findViewById(R.id.tv_package_count);
			TextView tv_bed_type = (TextView) v.findViewById(R.id.tv_bed_type);
			TextView tv_check_return = (TextView) v.findViewById(R.id.tv_check_return);
			TextView tv_package_price = (TextView) v.findViewById(R.id.tv_package_price);
			tv_package_price.setVisibility(View.GONE);
			package_type.setText(package_info.getHouses_type());
			tv_package_count.setText(package_info.getGoods_number() + getString(R.string.txt492));

			// This package's room count scales every ticket quantity below. For example, a ticket
			// with goods_number 2 in a package of 3 shows 6.
			int goodNumber = Integer.parseInt(package_info.getGoods_number());

			tv_bed_type.setText(package_info.getBed_require());

			LinearLayout package_detail = (LinearLayout) v.findViewById(R.id.package_detail);
			package_detail.removeAllViews();

			ArrayList<GoodsDetail> goods_detail = package_info.getGoods_detail();
			// Dates are rewritten in place on the model, so later readers such as the pay button
			// see the formatted form.
			for (GoodsDetail date : goods_detail)
			{
				View date_view = inflater.inflate(R.layout.hotel_date, null);
				TextView time = (TextView) date_view.findViewById(R.id.time);
				TextView price = (TextView) date_view.findViewById(R.id.price);

				// The price view in each date row is always hidden; only the date range and night
				// count are shown.
				date.setPlay_time(StringUtil.formatDateYYMMDD(date.getPlay_time()));
				date.setLeave_time(StringUtil.formatDateYYMMDD(date.getLeave_time()));

				time.setText(date.getPlay_time() + getString(R.string.txt498) + date.getLeave_time() + "  ("
						+ StringUtil.daysBetween(date.getPlay_time(), date.getLeave_time()) + getString(R.string.txt1723) + ")");

				price.setVisibility(View.GONE);
				package_detail.addView(date_view);
			}
			/**
			 * 订单详情我的快照
			 */
			if (goods_detail.size() > 0)
			{
				// The snapshot button is one shared view, so the last package with any goods
				// detail decides whether it is shown and which URL it opens.
				if (goods_detail.get(0).isSnapshot_status())
				{
					snapshot.setVisibility(View.VISIBLE);
					final String snapshot_url = goods_detail.get(0).getSnapshot_url();
					// 我的快照按钮
					snapshot.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// Appends the platform marker to the snapshot URL, which therefore
							// must already contain a query string for "&" to be valid.
							new Browser.Builder(getThisActivity(), snapshot_url + "&phonetype=android").setTitle(getString(R.string.txt1242)).showBar(true)
									.showRefresh(true).builder().show();
						}
					});
				}
				else
				{
					snapshot.setVisibility(View.GONE);
				}
			}

			// The ticket area and its dividers start hidden and are shown only when the record
			// carries activities.
			LinearLayout ticketsInfo = (LinearLayout) v.findViewById(R.id.tickets_info);
			tv_other_info = (TextView) v.findViewById(R.id.tv_other_info);
			ticketsInfo.setVisibility(View.GONE);
			View v_split = v.findViewById(R.id.v_split);
			v_split.setVisibility(View.GONE);

			tv_other_info.setVisibility(View.GONE);
			View other_info_split = v.findViewById(R.id.other_info_split);
			other_info_split.setVisibility(View.GONE);
			// The activity list belongs to the whole record, so it is repeated in every package
			// card, scaled by that card's room count.
			if (hotelOrderInfo.getActivity() != null && hotelOrderInfo.getActivity().size() > 0)
			{
				ticketsInfo.setVisibility(View.VISIBLE);
				tv_other_info.setVisibility(View.VISIBLE);
				v_split.setVisibility(View.VISIBLE);
				other_info_split.setVisibility(View.VISIBLE);
				ticketsInfo.removeAllViews();
				for (int i = 0; i < hotelOrderInfo.getActivity().size(); i++)
				{
					HotelTicketActivity hotelTicketActivity = hotelOrderInfo.getActivity().get(i);

					// Ticket type "2" gets the compact scenic-ticket layout; every other type gets
					// the attribute-list layout.
					if ("2".equals(hotelTicketActivity.getTicket_type()))
					{
						// 景区门票类型
						View sceneryTicket = View.inflate(getThisActivity(), R.layout.include_hotel_order_detail_scenery_ticket_info, null);
						TextView tvSceneryPort = (TextView) sceneryTicket.findViewById(R.id.tv_scenery_port);
						TextView tvTickets = (TextView) sceneryTicket.findViewById(R.id.tv_tickets);
						TextView tvPlayTime = (TextView) sceneryTicket.findViewById(R.id.tv_play_time);

						String tname = "";
						String codes = "";
						for (int j = 0; j < hotelTicketActivity.getTickets().size(); j++)
						{
							TicketsBean ticketsBean = hotelTicketActivity.getTickets().get(j);
							tname += ticketsBean.getTname();

							// Appends the scaled quantity. For three tickets the names are joined
							// as "A(n张),B(n张),C(n张)", with no comma after the last.
							tname += "(" + (ticketsBean.getGoods_number() * goodNumber) + "张)";

							if (j < hotelTicketActivity.getTickets().size() - 1)
							{
								tname += ",";
							}
							// Overwritten on each pass, so the last ticket's play time is the one
							// displayed.
							tvPlayTime.setText(ticketsBean.getPlay_time());
							if (ticketsBean.getExchange_code() != null && ticketsBean.getExchange_code().size() > 0)
							{
								for (String string : ticketsBean.getExchange_code())
								{
									codes += string + ",";
								}
							}

						}
						tvTickets.setText(tname);
						tvSceneryPort.setText(hotelTicketActivity.getTitle());

						ticketsInfo.addView(sceneryTicket);

					}
					else
					{
						// 处理其他商品的数据
						View commonTicket = View.inflate(getThisActivity(), R.layout.include_hotel_order_detail_common_ticket, null);
						TextView textView = (TextView) commonTicket.findViewById(R.id.tv_title);

						textView.setText(hotelTicketActivity.getTitle());
						LinearLayout llArrts = (LinearLayout) commonTicket.findViewById(R.id.ll_arrts);
						String codes = "";
						for (int j = 0; j < hotelTicketActivity.getTickets().size(); j++)
						{
							// Copies the attributes into a new list so the synthetic quantity
							// entry added below never touches the model's list.
							List<AttrBean> currentAttr = new ArrayList<>();
							currentAttr.addAll(hotelTicketActivity.getTickets().get(j).getAttr());
							ArrayList<String> exchange_code = hotelTicketActivity.getTickets().get(j).getExchange_code();
							if (exchange_code != null && exchange_code.size() > 0)
							{
								for (String string : exchange_code)
								{
									codes += string + ",";
								}
							}
							// Adds a quantity row after the server attributes, equal to the ticket
							// count times goodNumber.
							AttrBean attrBean = new AttrBean();
							attrBean.setKey("数量");
							attrBean.setValue(hotelTicketActivity.getTickets().get(j).getGoods_number() * goodNumber + "");
							currentAttr.add(attrBean);
							for (int k = 0; k < currentAttr.size(); k++)
							{
								AttrBean bean = currentAttr.get(k);
								View commonTicketInfo = View.inflate(getThisActivity(), R.layout.include_hotel_order_detail_common_ticket_info, null);
								TextView title = (TextView) commonTicketInfo.findViewById(R.id.tv_title);
								TextView value = (TextView) commonTicketInfo.findViewById(R.id.tv_value);
								title.setText(bean.getKey());
								value.setText(bean.getValue());
								llArrts.addView(commonTicketInfo);
							}
							// A 16dp divider goes between tickets but not after the last one.
							if (j < hotelTicketActivity.getTickets().size() - 1)
							{
								View commonTicketInfo = View.inflate(getThisActivity(), R.layout.split_view_16dp, null);
								llArrts.addView(commonTicketInfo);
							}
						}

						ticketsInfo.addView(commonTicket);
					}
					// The same rule applies between activities: a divider follows each one except
					// the last.
					if (i < hotelOrderInfo.getActivity().size() - 1)
					{
						View splitView = View.inflate(getThisActivity(), R.layout.item_hotel_confirm_attr_split_view, null);
						ticketsInfo.addView(splitView);
					}
				}
			}

			// The check-return link appears when a return text exists or the return status is
			// positive. The package rides in the view tag so onClick knows which package was
			// tapped.
			if (StringUtil.isnotblank(package_info.getDisplay_return()) || package_info.getDisplay_return_status() > 0)
			{
				tv_check_return.setTag(package_info);
				tv_check_return.setOnClickListener(this);
				tv_check_return.setVisibility(View.VISIBLE);
			}
			else
			{
				tv_check_return.setVisibility(View.GONE);
			}

			ll_package_infos.addView(v);
			index++;
		}

		// Discount notes are shown only for partner-origin orders with a non-blank description.
		if ("1".equals(hotelOrderInfo.getOrigin_partner_order()) && StringUtil.isnotblank(hotelOrderInfo.getDiscount_des()))
		{
			ll_partner_discount_notes.setVisibility(View.VISIBLE);
			tv_partner_discount_notes.setText(hotelOrderInfo.getDiscount_des());
		}
		else
		{
			ll_partner_discount_notes.setVisibility(View.GONE);
		}

		// Extra rule fields come only from the first package. The container is hidden first, so an
		// empty list leaves it hidden.
		if (hotelOrderInfo.getPackages() != null && hotelOrderInfo.getPackages().size() > 0)
		{
			PackgeInfo packgeInfo = hotelOrderInfo.getPackages().get(0);

			LinearLayout ll_ticket_rule = (LinearLayout) findViewById(R.id.ll_ticket_rule);
			ll_ticket_rule.setVisibility(View.GONE);
			buildExtendField(ll_ticket_rule, packgeInfo.getExt_info());
		}
	}

	/**
	 * Rebuilds the rule rows when listRule is non-empty; null or empty input changes nothing, and
	 * the caller's earlier hide stays in effect.
	 */
	private void buildExtendField(LinearLayout llTicketRule, List<ExtendFieldConfirmOrder> listRule)
	{
		if (listRule != null && listRule.size() > 0)
		{
			llTicketRule.setVisibility(View.VISIBLE);
			llTicketRule.removeAllViews();
			int index = 0;
			for (ExtendFieldConfirmOrder ext : listRule)
			{
				View inflate = inflater.inflate(R.layout.item_ticket_rule_hotel, null);
				MarginLayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Every row except the last gets a 16dp bottom margin. With 3 rules, rows 0 and 1
				// get the margin and row 2 gets none.
				if (index == listRule.size() - 1)
				{
					layoutParams.setMargins(0, 0, 0, 0);
				}
				else
				{
					layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(getThisActivity(), 16));
				}
				inflate.setLayoutParams(layoutParams);
				TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
				TextView tvValue = (TextView) inflate.findViewById(R.id.tv_value);
				tvName.setText(ext.getName());
				String value = ext.getValue();
				// Blank values show the same placeholder string that a blank order note uses.
				if (StringUtil.isblank(value))
					value = getString(R.string.txt1321);
				tvValue.setText(value);
				llTicketRule.addView(inflate);
				index++;
			}
		}
	}

	/**
	 * 加监听事件
	 */
	void initListener()
	{
		// Listeners are attached before any data arrives. onClick guards the handlers that need
		// hotelorderinfo, and tv_check_return and ll_to_hotel_detail get their listeners only
		// after loading.
		btn_customer_service.setText(getString(R.string.txt1348));
		rl_customer_service.setOnClickListener(this);
		ll_loading.setOnClickListener(this);
		tv_nav.setOnClickListener(this);
		tv_tell.setOnClickListener(this);
		tv_hotel_detail.setOnClickListener(this);

		tv_copy.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the displayed order number text, so before the first load it copies
				// whatever the layout shows.
				clip.setText(textView_ordersn.getText().toString());
				toast(getString(R.string.txt1232));
			}
		});

		button_cancel.setOnClickListener(this);

		// Sets the header title to the record-detail label via the base class.
		initBackTitle("预约单详情");
	}

	/**
	 * tv_nav, tv_tell, tv_check_return, rl_customer_service and button_cancel read hotelorderinfo
	 * directly. Those reachable before the first response do nothing until it has loaded it.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{

			case R.id.tv_nav:
				if (hotelorderinfo == null)
					break;
				// Skips a missing or blank coordinate and the all-zero pair. The value is split on
				// a comma, and its second part is passed to goToMap before the first.
				if (hotelorderinfo.getShow_map_coordinate() != null && StringUtil.isnotblank(hotelorderinfo.getShow_map_coordinate())
						&& !"0.000000,0.000000".equals(hotelorderinfo.getShow_map_coordinate()))
				{
					String[] zuobiao = hotelorderinfo.getShow_map_coordinate().split(",");
					if (zuobiao.length > 1)
					{
						UIHelper.goToMap(getThisActivity(), zuobiao[1], zuobiao[0], hotelorderinfo.getShow_map_address(), hotelorderinfo.getShow_map_address());
					}
				}
				break;

			case R.id.tv_tell:
				if (hotelorderinfo == null)
					break;
				if (StringUtil.isnotblank(hotelorderinfo.getShop_contact()))
				{
					call(hotelorderinfo.getShop_contact());
				}
				else
				{
					UIHelper.toast(getThisActivity(), "暂无电话");
				}

				break;
			case R.id.tv_check_return:
				// Reads hotelorderinfo without a guard; this is reachable only after hotelInfoset
				// attached the listener, by which point the record has loaded.
				PackgeInfo package_info = (PackgeInfo) view.getTag();
				Intent intent2 = new Intent(getThisActivity(), MyOrderReturnActivity.class);
				intent2.putExtra("order_sn", hotelorderinfo.getOrder_sn());
				intent2.putExtra("row_index", package_info.getRow_index());
				intent2.putExtra("goods_id", package_info.getGoods_id());
				startActivity(intent2);

				break;

			case R.id.tv_hotel_detail:
				if (hotelorderinfo != null)
				{
					UIHelper.goToActivityDetail(hotelorderinfo.getAid(), hotelorderinfo.getTicket_type(), getThisActivity(), "app.order");
				}
				break;

			case R.id.rl_customer_service:
				if (hotelorderinfo == null)
					break;
				// Stores the consultation text with the order number in the msg field, then opens
				// the customer-service chooser with type "4".
				msg = "用户咨询订单号：" + hotelorderinfo.getOrder_sn();

				UIUtil.customerList(getThisActivity(), "4", null, hotelorderinfo.getOrder_sn(),
						hotelorderinfo.getCustomer_service(), hotelorderinfo.getOrder_id());

				break;

			case R.id.button_cancel:
			{
				if (hotelorderinfo == null)
					break;
				// Opens the cancel screen and flags the list for refresh. The next onResume
				// reloads this record and posts the list event.
				Intent intent = new Intent(getThisActivity(), CancelOrderActivity.class);
				intent.putExtra("order_sn", hotelorderinfo.getOrder_sn());
				startActivity(intent);

				isNeedRefreshList = true;
				break;
			}
			case R.id.ll_loading:
				// Tapping the loading overlay simply hides it.
				if (ll_loading != null)
					ll_loading.setVisibility(View.GONE);
				break;

			case R.id.ll_to_hotel_detail:
				if (hotelorderinfo != null)
				{
					UIHelper.goToActivityDetail(hotelorderinfo.getAid(), hotelorderinfo.getTicket_type(), getThisActivity(), "app.order");
				}
				break;
		}

	}

	/**
	 * 处理重发点子码结果
	 *
	 * @param msg
	 */
	public void after_reSend_exchange_code(Message msg)
	{
		// Toasts a confirmation only when the reply's status is "success". finaldo restores the
		// loading bar flag whatever the outcome.
		new DoBusinessjob()
		{
			@Override
			public void doBusinessjob(String result, JSONObject dataObject)
			{
				if (dataObject.containsKey("status") && "success".equals(dataObject.getString("status")))
				{
					toast(getString(R.string.txt1239));
				}
			}

			@Override
			public void finaldo()
			{
				showLoadingBar = true;
			}

		}.dojob(msg, getThisActivity());
	}

	private void after_del_order(Message msg)
	{

		new DoBusinessjob()
		{

			@Override
			public void doBusinessjob(String result, JSONObject dataObject)
			{
				// Closes this screen after a successful delete; any other reply leaves it open.
				if (dataObject.containsKey("status") && "success".equals(dataObject.getString("status")))
				{
					finish();
				}
			}

			@Override
			public void finaldo()
			{
				showLoadingBar = true;

			}

		}.dojob(msg, getThisActivity());
	}

	/**
	 * Decides where the back key leads, using the "from" extra. "payResult" opens the order list
	 * with type 2, "payResultSpit" opens it with type 1, and otherwise isNeedToADetail reopens the
	 * hotel detail screen.
	 */
	private void back()
	{

		Bundle bundle = getIntent().getExtras();

		if (bundle.containsKey("from") && "payResult".equals(bundle.getString("from")))
		{
			Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("from", "buyCart");
			startActivity(intent);
		}
		else if (bundle.containsKey("from") && "payResultSpit".equals(bundle.getString("from")))
		{
			Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("from", "buyCart");
			startActivity(intent);
		}
		else
		{
			Bundle extras = getIntent().getExtras();
			// CLEAR_TOP with SINGLE_TOP reuses an existing hotel detail instance in the task and
			// drops the screens above it.
			if (extras.containsKey("isNeedToADetail") && extras.getBoolean("isNeedToADetail"))
			{
				Intent intent = new Intent(this, HotelDetailActivity.class);
				intent.putExtra("aid", aid);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			else
				super.onBackPressed();
		}

	}

	/**
	 * Intercepts only the back key and routes it through back(); every other key keeps the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Overrides the base-class hook by returning the field that the reply handlers' finaldo sets
	 * back to true.
	 */
	@Override
	protected boolean showLoadingBar()
	{
		return showLoadingBar;
	}

	@Override
	protected void onDestroy()
	{
		// The dialog field is static, so it is dismissed and cleared here so it does not keep a
		// closed activity's window alive.
		if (call_dialog != null)
		{
			call_dialog.dismiss();
			call_dialog = null;
		}
		super.onDestroy();
	}

	private String msg;

	/**
	 * Shows a two-item chooser: item 0 dials the number, and item 1 copies it to the clipboard.
	 * Both dismiss the dialog.
	 */
	public void call(final String tel)
	{
		View adapter_view = View.inflate(getThisActivity(), R.layout.dialog_list_choose, null);
		TextView textView_title = (TextView) adapter_view.findViewById(R.id.textview_title);
		ListView listView = (ListView) adapter_view.findViewById(R.id.list_choose);
		adapter_view.findViewById(R.id.button_cancel).setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Reads the static field at click time, so it dismisses whichever dialog was
				// created last.
				if (call_dialog != null)
					call_dialog.dismiss();
			}
		});
		textView_title.setText(getString(R.string.txt1226));
		// Item order matters, because onItemClick treats position 0 as dialling and anything else
		// as copying.
		String[] strings = { tel, getString(R.string.txt1346), };
		listView.setAdapter(new ArrayAdapter<String>(getThisActivity(), R.layout.item_dialog_choose, strings));
		listView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
			{
				if (position == 0)
				{
					UIHelper.call(getThisActivity(), tel);
					call_dialog.dismiss();
				}
				else
				{
					ClipboardManager cmb = (ClipboardManager) getThisActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(tel);
					call_dialog.dismiss();
				}

			}
		});

		// The listeners above refer to call_dialog, which is assigned here before it can be
		// clicked.
		call_dialog = new Dialog(getThisActivity());
		call_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window is sized, made transparent and given its content after show().
		call_dialog.show();
		call_dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		call_dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		call_dialog.getWindow().setContentView(adapter_view);

	}

}
