/*
 * Shows the return and refund progress of an order. initData posts the uid, order_sn, row_index
 * and goods_id to the return-info API, and MyHandler passes the reply with code 201 to
 * after_initData. after_initData reads the flags and builds one card per return, each with a
 * timeline made by addProgress and its helper methods. btn_next opens one of two refund request
 * screens depending on is_new_activity. Each card's cancel button calls cancelReturn with the
 * return id kept in its tag and closes the page on success. The static start method decides
 * whether to open this page at all.
 */
package com.bradatra.fumubang.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivityReqReturnMoneyNewActivity;
import com.bradatra.fumubang.activity.NewHotelReqReturnMoneyActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.hotel.domain.OrderReturn;
import com.bradatra.fumubang.activity.longtour.FreeTourOrderDetailActivity;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class MyOrderReturnActivity extends MyBaseActivity implements
		View.OnClickListener {
	View headbar;
	ImageView imageView_headback;
	Button button_headbar_right;
	TextView textView_headbartitle;

	Button btn_next;
	LinearLayout ll_return_info;
	LayoutInflater inflater;
	/**
	 * Replies to apiPost arrive here; MyHandler holds the activity only weakly, and what 201 is
	 * routed to after_initData.
	 */
	Handler mainHandler = new MyHandler(this);
	/**
	 * Set only from the presence of the "order_type" extra; its value is never read, so start adds
	 * the extra only when type is true.
	 */
	private boolean isNormalOrder = false;
	String returnInfo;
	/**
	 * Only the exact string "1" shows btn_next; null or any other value hides it.
	 */
	String isDisplayReturn;
	/**
	 * rec_id of the first return in the list, passed to ActivityReqReturnMoneyNewActivity when
	 * is_new_activity is not 1.
	 */
	String recID;
	/**
	 * Stays 0 unless the reply carries is_new_activity; only 1 selects
	 * NewHotelReqReturnMoneyActivity.
	 */
	int  is_new_activity= 0;
	private String order_sn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_return);
		// Shared inflater used for every card and progress node built later.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// initView must run before initListener, which attaches listeners to the views it finds;
		// initData runs last because its reply writes to btn_next and ll_return_info.
		initView();
		initListener();
		initData();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("order_type")) {
			isNormalOrder = true;
		}
		order_sn = bundle.getString("order_sn");
		String row_index = bundle.getString("row_index");
		String goods_id = bundle.getString("goods_id");
		HashMap<String, String> kv = new HashMap<>();
		kv.put("uid", getCurrentUID());
		kv.put("order_sn", order_sn);
		kv.put("row_index", row_index);
		kv.put("goods_id", goods_id);
		// The reply comes back through mainHandler with what 201, the only code MyHandler handles.
		apiPost(FMBConstant.API_USER_MY_RETURNINFO, kv, mainHandler,
				201);
	}

	public void after_initData(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String json, JSONObject o) {
				// The order_returns array is serialized back to text and parsed with a
				// TypeReference so the element type OrderReturn is kept.
				List<OrderReturn> orderBeanList = JSON.parseObject(
						o.getJSONArray("order_returns").toJSONString(),
						new TypeReference<List<OrderReturn>>() {
						});
				 
				// Without this key the field keeps its earlier value, 0 on a first load.
				if( o.containsKey("is_new_activity"))
				{
					is_new_activity = o.getInteger("is_new_activity");
				}
				if (o.containsKey("order_sn"))
				{
					// When the response carries this key, its value replaces the order_sn taken
					// from the intent in initData.
					order_sn = o.getString("order_sn");

				}
				 returnInfo = o.getString("order_returns_intro");
				 isDisplayReturn = o.getString("display_return");
				 if("1".equals(isDisplayReturn))
				 {
					 btn_next.setVisibility(View.VISIBLE);
				 }
				 else
				 {
					 btn_next.setVisibility(View.GONE);
				 }
				// Runs after btn_next is set, so the button state is right even when the list is
				// empty and no cards are built.
				buildReturnInfo(orderBeanList);
			}
		}.dojob(msg, getThisActivity());
	}

	private void buildReturnInfo(List<OrderReturn> orderBeanList) {
		// On null or an empty list it returns before clearing, so recID and any cards already
		// shown are left as they were.
		if (orderBeanList == null || orderBeanList.isEmpty()) {
			return;
		}
		recID =orderBeanList.get(0).getRec_id(); 
		// Cleared before rebuilding so a repeated reply does not stack duplicate cards.
		ll_return_info.removeAllViews();
		View header;

		// Counts cards added so far, letting the last card hide its bottom divider.
		int i = 0;
		for (OrderReturn orderBean : orderBeanList) {
			header = inflater.inflate(R.layout.my_order_return_item, null);
			TextView tipTv = (TextView) header.findViewById(R.id.tv_tip);
			TextView ecodeTV = (TextView) header.findViewById(R.id.tv_ecode_tip);
			// A reserve type that is nonblank and not "0" relabels the code caption to "预约码";
			// otherwise the layout's caption stays.
			if(StringUtil.isnotblank(orderBean.getIs_reserve_type())){
				if(!"0".equals(orderBean.getIs_reserve_type())){
					ecodeTV.setText("预约码");
				}
			}

			TextView needtimeTV = (TextView) header
					.findViewById(R.id.tv_need_time);
			if (StringUtil.isnotblank(orderBean.getReturn_progress())) {
				needtimeTV.setText(orderBean.getReturn_progress());
			}
			LinearLayout cancelLL = (LinearLayout) header
					.findViewById(R.id.ll_cancel);
			Button btn_cancel = (Button) header.findViewById(R.id.btn_cancel);

			// The cancel row shows only when the status is "1"; the return id goes into the button
			// tag because every card's button shares the id btn_cancel, and onClick reads the tag
			// to know which return to cancel.
			if ("1".equals(orderBean.getCancel_return_status())) {
				cancelLL.setVisibility(View.VISIBLE);
				btn_cancel.setVisibility(View.VISIBLE);
				btn_cancel.setTag(orderBean.getReturn_id());
				btn_cancel.setOnClickListener(this);
			} else {
				cancelLL.setVisibility(View.GONE);
			}

			LinearLayout ll_progress = (LinearLayout) header
					.findViewById(R.id.ll_progress);

			TextView return_id = (TextView) header
					.findViewById(R.id.tv_return_id);

			TextView hotel_ticket_name = (TextView) header
					.findViewById(R.id.tv_hotel_ticket_name);

			TextView returnTerm = (TextView) header
					.findViewById(R.id.tv_return_house_time);

			TextView goodsNumTV = (TextView) header
					.findViewById(R.id.tv_goods_num);
			TextView tipTvNum = (TextView) header
					.findViewById(R.id.tv_tip_count);
			LinearLayout cashLL = (LinearLayout) header
					.findViewById(R.id.ll_cash);
			TextView cashTipTV = (TextView) header
					.findViewById(R.id.tv_re_data);
			TextView retunMoney = (TextView) header.findViewById(R.id.tv_money);
			// The cash row shows only for a nonblank amount other than "0" and "0.00"; for "12.50"
			// it reads "￥12.50".
			if (StringUtil.isnotblank(orderBean.getCash_money()) && 
					!"0".equals(orderBean.getCash_money()) &&
							!"0.00".equals(orderBean.getCash_money()) ){
				cashLL.setVisibility(View.VISIBLE);
				TextView cash_money = (TextView) header
						.findViewById(R.id.tv_cash_money);
				cash_money.setText("￥" + orderBean.getCash_money());
			}else{
				cashLL.setVisibility(View.GONE);
			}

			// With package_night_num "2" this shows the return time followed by "(2" plus txt1727
			// and ")"; goods type 6 later overwrites it.
			returnTerm.setText(orderBean.getReturn_house_time() + "("
					+ orderBean.getPackage_night_num() + getString(R.string.txt1727) + ")");

			View hdivide = header.findViewById(R.id.v_hdivide);
			return_id.setText(orderBean.getReturn_id());
			hotel_ticket_name.setText(orderBean.getHotel_ticket_name());
			goodsNumTV.setText(orderBean.getGoods_num());
			// A goods count of "0" hides both the number and its label.
			if ("0".equals(orderBean.getGoods_num())) {
				goodsNumTV.setVisibility(View.GONE);
				tipTvNum.setVisibility(View.GONE);

			} else {
				goodsNumTV.setVisibility(View.VISIBLE);
				tipTvNum.setVisibility(View.VISIBLE);
			}

			// A money value of "0" or "0.00" hides the whole money block; any other value is
			// passed through StringUtil.cleanMoney and prefixed with "￥".
			if ("0".equals(orderBean.getMoney())||"0.00".equals(orderBean.getMoney())) {
				header.findViewById(R.id.ll_return_money_info).setVisibility(
						View.GONE);
			} else {
				retunMoney.setText("￥" + StringUtil.cleanMoney(orderBean.getMoney()));
			}
			// Incremented before the compare, so on the last of three cards i is 3 and equals the
			// size.
			i++;
			if (i == orderBeanList.size()) {
				hdivide.setVisibility(View.GONE);
			}
			// For normal orders the package and start date rows are hidden, the count label text
			// is replaced, and return codes are shown when present.
			if (isNormalOrder) {
				LinearLayout ll_package_type = (LinearLayout) header
						.findViewById(R.id.ll_package_type);
				ll_package_type.setVisibility(View.GONE);
				LinearLayout ll_start_date = (LinearLayout) header
						.findViewById(R.id.ll_start_date);
				ll_start_date.setVisibility(View.GONE);
				// Same view as tipTvNum, so the goods count check above still controls whether it
				// is visible.
				TextView tip = (TextView) header.findViewById(R.id.tv_tip_count);
				tip.setText(getString(R.string.txt1625));

				if (StringUtil.isnotblank(orderBean.getReturn_codes())) {
					header.findViewById(R.id.ll_ecode).setVisibility(
							View.VISIBLE);
					TextView ecode = (TextView) header
							.findViewById(R.id.tv_ecode);
					// Comma-separated codes are shown one per line, so "A1,B2" becomes two lines.
					ecode.setText(orderBean.getReturn_codes().replace(",", "\n"));
				}

			}

			// Goods type 6 drops the nights suffix from the return time. Type 7 hides the start
			// date, always relabels the code caption, and shows the codes as normal orders do.
			if ("6".equals(orderBean.getGoods_type())
					|| "7".equals(orderBean.getGoods_type())) {
				if ("6".equals(orderBean.getGoods_type())) {
					returnTerm.setText(orderBean.getReturn_house_time());
				} else {
					LinearLayout ll_start_date = (LinearLayout) header
							.findViewById(R.id.ll_start_date);
					ll_start_date.setVisibility(View.GONE);
					
					ecodeTV.setText("预约码");

					if (StringUtil.isnotblank(orderBean.getReturn_codes())) {
						header.findViewById(R.id.ll_ecode).setVisibility(
								View.VISIBLE);
						TextView ecode = (TextView) header
								.findViewById(R.id.tv_ecode);
						ecode.setText(orderBean.getReturn_codes().replace(",", "\n"));
					}
				}

			}


			// Emptied before filling, since the inflated layout may hold nodes of its own.
			ll_progress.removeAllViews();
			addProgress(ll_progress, orderBean);
			 
			// The intro tip shows only for the status "完成退货" with a nonblank intro; in every other
			// case it is hidden.
			if("完成退货".equals(orderBean.getStatus_name()) && StringUtil.isnotblank(orderBean.getOrder_returns_intro()))
			{
				tipTv.setVisibility(View.VISIBLE);
				tipTv.setText(orderBean.getOrder_returns_intro());
			}
			else
			{
				tipTv.setVisibility(View.GONE);
			}
			//联票
			if(!TextUtils.isEmpty(orderBean.getPricetype_name())){
				LinearLayout linearLayout =  (LinearLayout)header.findViewById(R.id.ll_varitrip_ticket);
				linearLayout.setVisibility(View.VISIBLE);
				TextView tv_varitrip_ticket = (TextView) header.findViewById(R.id.tv_varitrip_ticket);
				tv_varitrip_ticket.setText(orderBean.getPricetype_name());

				/**游玩日期*/
				if(StringUtil.isnotblank(orderBean.getOrder_play_time())){
					LinearLayout order_play_time_ll=(LinearLayout) header.findViewById(R.id.ll_varitrip_date);
					TextView order_play_time_tv=(TextView) header.findViewById(R.id.tv_varitrip_return_house_time);
					order_play_time_ll.setVisibility(View.VISIBLE);
					order_play_time_tv.setText(orderBean.getOrder_play_time());
				}
			}

			// Cards are appended in list order.
			ll_return_info.addView(header);
		}

	}
	
	private void addProgress(LinearLayout ll_progress, OrderReturn orderBean) {
		// Suffix appended after each time in the progress info lines.
		String txt2052 = getString(R.string.txt2396);

		// Label of the last stage of the timeline.
		String return_txt = getString(R.string.txt1519) + getString(R.string.txt2393);
		String sh_time="";

		// Each stage is a node from addNote followed by an info line from addInfoNote; a false
		// flag greys them out. Status names must match exactly, and an unknown status adds
		// nothing. Here only the submit stage is finished, the audit is finished only when a
		// review time exists, and later stages are greyed.
		if ("待审核".equals(orderBean.getStatus_name())) {
			// 提交退货申请
			addNote(ll_progress, getString(R.string.txt2293), true);
			sh_time = orderBean.getApply_time() + " " + getString(R.string.txt1969);
			addInfoNote(ll_progress, sh_time, true, true);

			if (StringUtil.isnotblank(orderBean.getReview_acceptance_time())) {
				addAuditNote(orderBean, ll_progress, true) ;
			}else{
				addAuditNote(orderBean, ll_progress, false) ;
			}

			addNote(ll_progress, getString(R.string.txt2438), false);

			// 退货处理时间
			String date = "";

			// An empty greyed info line keeps the node spacing of the timeline.
			addInfoNote(ll_progress, date, false, true);
			addRefundNote(orderBean, ll_progress, false) ;
		
			addNote(ll_progress, return_txt, false);
		}else if ("审核通过".equals(orderBean.getStatus_name())) {
			// 提交退货申请
			addNote(ll_progress, getString(R.string.txt2293), true);
			sh_time = orderBean.getApply_time() + " " + getString(R.string.txt1969);
			addInfoNote(ll_progress, sh_time, true, true);

			// Once review has passed, the audit and processing stages count as finished; the
			// refund node is finished only when a refund acceptance time exists.
			addAuditNote(orderBean, ll_progress, true);

			addNote(ll_progress, getString(R.string.txt2438), true);

			// 退货处理时间
			String date = orderBean.getReturn_pass_time() + " " + txt2052;
			addInfoNote(ll_progress, date, true, true);
			
			
			if (StringUtil.isnotblank(orderBean.getRefund_acceptance_time())) {
				addRefundNote(orderBean, ll_progress, true);
			}else{
				addRefundNote(orderBean, ll_progress, false);
			}
		
			addNote(ll_progress, return_txt, false);
		
		} else if ("完成退货".equals(orderBean.getStatus_name())) {
			// 提交退货申请
			addNote(ll_progress, getString(R.string.txt2293), true);
			sh_time = orderBean.getApply_time() + " " + getString(R.string.txt1969);
			addInfoNote(ll_progress, sh_time, true, true);

			addAuditNote(orderBean, ll_progress, true);
			addNote(ll_progress, getString(R.string.txt2438), true);
			// 退货处理时间
			String date = orderBean.getReturn_pass_time() + " " + txt2052;
			addInfoNote(ll_progress, date, true, true);
			
			
			addRefundNote(orderBean, ll_progress, true) ;

			// All stages are finished, and the final info line has no split because nothing
			// follows it.
			addNote(ll_progress, return_txt, true);

			addInfoNote(ll_progress, orderBean.getReturn_time() + " " + txt2052,
					true, false);

		} else if ("拒绝退货".equals(orderBean.getStatus_name())) {
			// 提交退货申请
			addNote(ll_progress, getString(R.string.txt2293), true);
			sh_time = orderBean.getApply_time() + " " + getString(R.string.txt1969);
			addInfoNote(ll_progress, sh_time, true, true);


			// A refused return ends after the audit with a refusal node whose info line puts the
			// pass time and admin_desc on two lines.
			addAuditNote(orderBean, ll_progress, true);
			// 拒绝退货
			addNote(ll_progress, "拒绝退货", true);
			// 拒绝退货 进程
			addInfoNote(ll_progress, orderBean.getReturn_pass_time() + " 处理完成"
					+ "\n拒绝原因: " + orderBean.getAdmin_desc(), true, false);
			
		} else if ("取消退货".equals(orderBean.getStatus_name())) {
			// 提交退货申请
			addNote(ll_progress, getString(R.string.txt2293), true);
			// A cancelled return skips the audit and refund stages entirely.
			sh_time = orderBean.getApply_time() + " " + getString(R.string.txt1969);
			addInfoNote(ll_progress, sh_time, true, true);

			// 取消退货
			addNote(ll_progress, "取消退货", true);
			// 取消退货 进程
			addInfoNote(ll_progress, orderBean.getReturn_pass_time() + " 处理完成",
					true, false);
			 
		}
	}

	/** 审核 */
	private void addAuditNote(OrderReturn orderBean, LinearLayout ll_progress, boolean enable) {
		// A blank acceptance name omits the audit stage entirely. A blank time still adds an info
		// line, just without the suffix.
		if ((StringUtil.isnotblank(orderBean.getReview_acceptance_name()))) {

			addNote(ll_progress,
					"审核受理中",
					enable);
			String time = orderBean.getReview_acceptance_time();
			if (StringUtil.isnotblank(time)) {
				String txt2052 = getString(R.string.txt2396);
				time = time + " " + txt2052;
			}
			addInfoNote(ll_progress, time, enable, true);
		}
	}

	/** 退款 */
	private void addRefundNote(OrderReturn orderBean, LinearLayout ll_progress, boolean enable) {
		// Mirrors addAuditNote: a blank refund acceptance name omits the refund stage.
		if ((StringUtil.isnotblank(orderBean.getRefund_acceptance_name()))) {

			addNote(ll_progress,
					"退款处理中",
					enable);
			String time = orderBean.getRefund_acceptance_time();
			if (StringUtil.isnotblank(time)) {
				String txt2052 = getString(R.string.txt2396);
				time = time + " " + txt2052;
			}
			addInfoNote(ll_progress, time, enable, true);
		}
	}

	private void addNote(LinearLayout ll_progress, String txt, boolean isfinish) {
		// Finished nodes keep the layout styling as inflated. Unfinished ones get the step_no icon
		// and grey text; bounds are set first because setCompoundDrawables draws nothing without
		// them.
		TextView progress = (TextView) inflater.inflate(
				R.layout.progress_node, null);
		progress.setText(txt);
		if(!isfinish){
			Drawable drawable = getResources().getDrawable(R.drawable.step_no);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            progress.setCompoundDrawables(drawable,null,null,null);
            progress.setTextColor(getResources().getColor(R.color.c_999999));
		}
		ll_progress.addView(progress);
	}

	/**
	 * With hasSplit false, the split is made INVISIBLE rather than GONE, so the line keeps its
	 * height.
	 */
	private void addInfoNote(LinearLayout ll_progress, String txt,
			boolean isfinish, boolean hasSplit) {
		LinearLayout ll_sh = (LinearLayout) inflater.inflate(
				R.layout.progress_info_node, null);
		TextView infoTv = (TextView) ll_sh.findViewById(R.id.tv_info);
		infoTv.setText(txt);
		if(!isfinish){
			infoTv.setTextColor(getResources().getColor(R.color.c_999999));
		}
		if (!hasSplit) {
			View split = ll_sh.findViewById(R.id.split);
			split.setVisibility(View.INVISIBLE);
		}

		ll_progress.addView(ll_sh);
	}

	void initView() {
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		button_headbar_right = (Button) headbar
				.findViewById(R.id.button_headbar_right);
		textView_headbartitle.setText(getString(R.string.txt1610));

		ll_return_info = (LinearLayout) findViewById(R.id.ll_return_info);
		btn_next = (Button) findViewById(R.id.btn_next);
	}

	void initListener() {
		imageView_headback.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View view) {
		// The headbar back button, btn_next and every card's cancel button all route here.
		switch (view.getId()) {
		case R.id.imageView_headback:
			super.onBackPressed();
			break;
		case R.id.btn_next:
			// Both paths close this page after starting the next one; the new screen gets
			// order_sn, and the other gets the recID of the first return.
			if( is_new_activity ==1)
			{
			 Intent intent= new  Intent(getThisActivity(),NewHotelReqReturnMoneyActivity.class);
			 intent.putExtra("order_sn", order_sn);
			 startActivity(intent);
			 finish();
			}else
			{
			Intent intent = new Intent(MyOrderReturnActivity.this,
					ActivityReqReturnMoneyNewActivity.class);
			intent.putExtra("rec_id", recID);
			startActivity(intent);
			finish();
			}
			break;
			case R.id.btn_cancel:
			// The return id comes from the tapped button's tag. AutoDispose ties the request to
			// this activity's lifecycle. On success it shows a toast and closes the page; on error
			// it shows the message and stays.
			RetrofitUtil.getFmbApiService().cancelReturn(getCurrentUID(),(String)view.getTag())
					.compose(Transformer.switchSchedulers())
					.as(AutoDispose.autoDisposable(
							AndroidLifecycleScopeProvider.from(this)))
					.subscribe(new BaseObserver<BaseBean>(this) {
						@Override
						public void onError(String message) {
							UIHelper.toast(getThisActivity(),message);
						}

						@Override
						public void onSuccess(BaseBean baseBean) {
							UIHelper.toast(getThisActivity(),"取消成功");
							finish();
						}
					});
			break;
		}

	}

	/**
	 * Opens the return progress page for goods types "1" and "2",
	 * otherwise the free tour order detail page.
	 */
	public static void start(Context ctx, boolean type, String ordersn,
			String row_index, String goods_id,String goodsType) {
		Intent intent = new Intent(ctx, MyOrderReturnActivity.class);
		// Added only when true, because initData checks for the key and not its value.
		if (type) {
			intent.putExtra("order_type", type);
		}
		intent.putExtra("order_sn", ordersn);
		intent.putExtra("row_index", row_index);
		intent.putExtra("goods_id", goods_id);

		// Only goods types "1" and "2" open this page; any other value, null included, opens
		// FreeTourOrderDetailActivity. That page gets the extra key "ordersn" rather than
		// "order_sn" and no row_index, and the first intent is dropped.
		if("1".equals(goodsType)||"2".equals(goodsType)) {
			ctx.startActivity(intent);
		}else{
			Intent intent1 = new Intent(ctx, FreeTourOrderDetailActivity.class);
			intent1.putExtra("ordersn", ordersn);
			intent1.putExtra("goods_id", goods_id);
			ctx.startActivity(intent1);
		}
	}

	private static class MyHandler extends Handler {
		/**
		 * A weak reference, so a queued reply does not keep a closed activity alive; if the
		 * activity is gone, the message is ignored.
		 */
		private final WeakReference<MyOrderReturnActivity> mActivity;

		public MyHandler(MyOrderReturnActivity activity) {
			mActivity = new WeakReference<MyOrderReturnActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MyOrderReturnActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
				// Only code 201 is handled, and other messages are ignored.
				case 201: {
					activity.after_initData(msg);
				}
					break;
				}
			}
		}
	}
}
