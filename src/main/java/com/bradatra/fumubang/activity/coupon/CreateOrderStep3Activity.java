/*
 * Runs the payment step for one existing order. It fetches the order's details, lists the order
 * summary above one selectable row per pay channel, and starts Alipay, UnionPay or WeChat payment
 * on submit. Each server reply comes back through MyHandler by message code: 301 for details, 302
 * for Alipay signing, 303 for UnionPay, 304 for WeChat, 1 for the Alipay SDK result and 188 for
 * countdown ticks. The pay methods share order_sn, allmoney, split_money, current_pay_check and
 * out_trade_no, and they act only after the details load has set loadover. Results reach
 * toResultPage from the Alipay message, the UnionPay activity result, the WeChat broadcast, or
 * onResume after a Yeepay handoff.
 */
package com.bradatra.fumubang.activity.coupon;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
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
import com.alipay.sdk.app.PayTask;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.MyOrderdetailActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.PayResultActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.hotel.HotelGroupBuyingResultActivity;
import com.bradatra.fumubang.domain.Goods;
import com.bradatra.fumubang.domain.UserOrderDetail;
import com.bradatra.fumubang.domain.UserOrderTicket;
import com.bradatra.fumubang.domain.ViewAndTime;
import com.bradatra.fumubang.util.AlipayGenOrderInfo;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.CountDown;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.FmbWxPayJump;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base class drives the list through the getXListView, getListViewData and loaddata overrides;
 * this class also handles the clicks on the back icon, on a summary row header and on the submit
 * button.
 */
public class CreateOrderStep3Activity extends XListviewBaseActivity implements View.OnClickListener {

	LayoutInflater inflater;
	TextView textView_headbartitle, textview_sum;  //总价格
	View headbar, vline;
	ImageView imageView_headback;
	Button button_headbar_right;
	Button button_submit;  //提交支付按钮
	LinearLayout ll_bottom_confirm;
	XListView listview_product;
	/**
	 * allmoney is the order total after StringUtil.cleanMoney; it is the amount shown and passed
	 * on whenever split_money is blank.
	 */
	protected String ticketname, aid, allmoney; // allmoney订单的总金额
	private String ordertitle;
	protected boolean loadover;
	/**
	 * Holds the type of the selected PayChannel; invokeAliPay acts only on 1, 2 or 3, and the
	 * channel rows show a check mark for the matching type.
	 */
	public int current_pay_check = 0;
	/**
	 * Set to "1" only when a split amount is confirmed, then sent with the WeChat and UnionPay
	 * requests.
	 */
	String notify_url_type;
	
    /**
     * Taken from the detail response; it is used only in the mini program path of the Yeepay
     * WeChat branch.
     */
    private String order_id;
	private String order_sn;
	private String out_trade_no;
    /**
     * split_info comes straight from the server and blocks both Yeepay branches when true;
     * isSplitOrder is only ever set to true, when the order's split record has a true status.
     */
    private boolean split_info, isSplitOrder;
	boolean isPriceCalendar;
	private String isPartner;
    private TextView tv_tip_left, tv_tip_right;
	/**
	 * Set just before handing payment to an outside app, so that onResume can open the result page
	 * once the user comes back.
	 */
	boolean isStartYiBao;
	DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);

	/**
	 * initView must run before initListener, which attaches listeners to the views it found. The
	 * WeChat receiver is registered before any payment can start, and the extras are read before
	 * loaddata fires the request.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createorderstep3_1016);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
		current_pay_check = PayInfoUtil.PAYTYPE_DEFAULT;
		regWXBroadCastReciver();
		if(getIntent().getExtras() != null){
			// This is only a first value; after_reqDetail overwrites isPartner with the server's
			// origin_partner_order.
			isPartner = getIntent().getExtras().getString("is_partner");
			if (getIntent().getExtras().containsKey("isPriceCalendar")) {
				isPriceCalendar = getIntent().getExtras().getBoolean("isPriceCalendar");
			}
		}
		// A "" prefix turns the city ID into a String for the event call.
		UmEventHelper.umCountEventWithCityID("v340_Activity_pay", "" + queryCityID(), getThisActivity());
		manual_setLoadingStatus();
        loaddata();
	}

	
	/**
	 * Counts the success analytics, then routes. A partner order that paid goes to the
	 * group-buying result page and this screen closes. Otherwise a PayResultActivity intent is
	 * built, but it is only started on success, so a failed payment leaves the user here.
	 */
	public void toResultPage(boolean iswxpaysuccess) {
		if(iswxpaysuccess) {
			UmEventHelper.umCountEventWithCityID("v340_Activity_payok", "" + queryCityID(), getThisActivity());
			if(!isPriceCalendar){
				UmEventHelper.umCountEvent("pay_success_visit", UmEventHelper.ticketPayOrderEventArgs(getAct(), aid), getAct());
			} else {
				UmEventHelper.umCountEvent("pay_success_visit", UmEventHelper.hotelPriceCalendarPayOrderEArgs(getAct(), aid), getAct());
			}
		}
		
		// isPartner must be exactly "1"; a partner order whose payment failed falls into the else
		// branch.
		if("1".equals(isPartner) && iswxpaysuccess){
			HotelGroupBuyingResultActivity.start(getThisActivity(), order_sn, true, true);
			finish();
			
		}else{
			final Intent intent = new Intent(getThisActivity(), PayResultActivity.class);
			intent.putExtra("ordersn", order_sn);
			intent.putExtra("aid", aid);
			// The amount reported is the part actually paid: with split_money "50" on a 120.00
			// order, the result page receives "50" rather than "120.00".
			if (StringUtil.isnotblank(split_money)) {
				intent.putExtra("allmoney", split_money);
			} else {
				intent.putExtra("allmoney", allmoney);
			}
			intent.putExtra("ordertitle", ordertitle);
			// out_trade_no is the value saved from the most recent pay response; each new pay
			// request first resets it to "".
			UIHelper.setOutTradeNoPar(intent, out_trade_no, isSplitOrder);
			
			CPSUtils.copyIntentCps(getIntent(), intent);
			
			if(iswxpaysuccess) {
				// The loading view covers the screen for the one-second delay before the result
				// page opens; the intent is final so the Runnable can capture it.
				getLoadingView().setVisibility(View.VISIBLE);
				intent.putExtra("payresult", "1");
				mainHandler.postDelayed(new Runnable() {
					public void run() {
						startActivity(intent );
					}
				}, 1000);
			}
		}


	}

	/**
	 * The title, back icon and right button are looked up inside the included headbar view, not at
	 * the top level.
	 */
	void initView() {
		textview_sum = (TextView) findViewById(R.id.textview_sum); //总价格
		vline = findViewById(R.id.vline);

		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		button_headbar_right = (Button) headbar.findViewById(R.id.button_headbar_right);
		ll_bottom_confirm = (LinearLayout) findViewById(R.id.ll_bottom_confirm);
		listview_product = (XListView) findViewById(R.id.listview_product);

		button_submit = (Button) findViewById(R.id.button_submit);
		button_submit.setText(getString(R.string.txt617));
		textView_headbartitle.setText(getString(R.string.txt593));
        // pay_time, the two tip views and ll_paytime are the views the 188 countdown case in
        // MyHandler changes.
        pay_time = (TextView) findViewById(R.id.pay_time);
        tv_tip_left = (TextView) findViewById(R.id.tv_tip_left);
        tv_tip_right = (TextView) findViewById(R.id.tv_tip_right);
        ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);
	}

	private TextView pay_time;
    /**
     * One flag per adapter position; it is allocated in after_reqDetail once all rows exist.
     */
    boolean[] itemExpandState;
    private LinearLayout ll_paytime;

    /**
     * Reads the order number from the "content" extra's JSON field order_sn, or else from the
     * "ordersn" extra; "content" wins when both are present. The number is sent under the key
     * "order_id", and the reply comes back as message 301.
     */
    private void reqDetail() {
		BaseBundle extras = getIntent().getExtras();
		if(extras.containsKey("content")) {
			order_sn = JSON.parseObject(extras.getString("content")).getString("order_sn");
		} else if(extras.containsKey("ordersn")) {
        	order_sn = extras.getString("ordersn");
        }
		HashMap<String,String> par = new HashMap<String,String>();
		par.put("uid", getCurrentUID());
		par.put("order_id", order_sn);
    	apiPost(FMBConstant.API_ORDER_GET_SINGLE_INFO, par, mainHandler, 301);
    }
    
    /**
     * Builds the list contents from the detail reply. Index 0 holds the order bean, and one empty
     * UserOrderDetail follows for each pay channel, which is how getItemViewType tells the summary
     * row from the channel rows. finaldo ends the list's loading state.
     */
    public void after_reqDetail(Message msg) {
    	new DoBusinessjob() {
			
			@Override
			public void finaldo() {
				onFinishLoadList(getXListView());
			}
			
			@Override
			public void doBusinessjob(String res, JSONObject obj) {
				UserOrderDetail bean = JSON.parseObject(res, UserOrderDetail.class);
				order_id = bean.getOrder_id();
                split_info = bean.isSplit_info();

				isPartner = bean.getOrigin_partner_order();
				
				//拆分信息
				if (bean.getSplit_order() != null && bean.getSplit_order().isStatus()) {
					isSplitOrder = true;
				}
				bean.buidAppInfo();
				listview_productadapter.adapterlist.add(bean);
				
				// The countdown runs for status "0", or for "7" on a split order; any other status
				// hides the pay-time bar. If pay_time_remain is not blank, it is read as seconds:
				// "900" gives a 900000 ms countdown.
				if ("0".equals(bean.getOrder_status()) || ("7".equals(bean.getOrder_status()) && isSplitOrder)) {
					if (StringUtil.isnotblank(bean.getPay_time_remain())) {
						long time;
						try {
							time = Long.parseLong(bean.getPay_time_remain());
						} catch (Exception e) {
							// If the seconds value fails to parse, this returns from the whole
							// job, so the channel rows, the total and loadover are not set.
							return;
						}
						// mainHandler is handed to the countdown, and case 188 of MyHandler
						// renders ViewAndTime updates into the views.
						timerTask = new CountDown(time * 1000, pay_time, mainHandler);
						timerTask.start();
					}
				} else {
					ll_paytime.setVisibility(View.GONE);
				}
				
				
				// Fills listPayChannel; the last argument is true when the order carries a
				// cultural coupon amount. The selection is reset to the default after the channels
				// are known.
				PayInfoUtil.initPayChannelInfo(listPayChannel, CreateOrderStep3Activity.this, StringUtil.isnotblank(bean.getCultural_coupon_money()));
				current_pay_check = PayInfoUtil.PAYTYPE_DEFAULT;
				// These are placeholders; channel rows read their data from listPayChannel, not
				// from these beans.
				for(int i=0; i<listPayChannel.size(); i++) {
					listview_productadapter.adapterlist.add(new UserOrderDetail());
				}
				aid = bean.getAid();
				ordertitle = bean.getOrder_name();
				ticketname = ordertitle;
				// Pull to refresh is disabled again once data is shown.
				getXListView().setPullRefreshEnable(false);
				allmoney = bean.getSum_money();
				allmoney = StringUtil.cleanMoney(allmoney);
				
				textview_sum.setText(allmoney);
				// Only from this point does invokeAliPay act on submit; before it, the submit
				// button just shows a toast.
				loadover = true;

				
				// Sized after the placeholders are added, so every position has a flag. All start
				// false, so the summary body starts collapsed.
				itemExpandState = new boolean[listview_productadapter.adapterlist.size()];
				if(!isPriceCalendar){
					UmEventHelper.umCountEvent("order_pay_visit", UmEventHelper.ticketPayOrderEventArgs(getAct(), aid), getAct());
				} else {
					UmEventHelper.umCountEvent("order_pay_visit", UmEventHelper.hotelPriceCalendarPayOrderEArgs(getAct(), aid), getAct());
				}
			}
		}.dojob(msg, getThisActivity());
    }

    CountDown timerTask;
    
	/**
	 * initXlist must come before the XListView settings. The adapter is attached while its list is
	 * still empty and fills when the detail reply arrives.
	 */
	void initListener() {
		button_submit.setOnClickListener(this);
		button_headbar_right.setOnClickListener(this);
		initXlist();
		getXListView().setPullLoadEnable(false);
		getXListView().setPullRefreshEnable(false);
		listview_product.setAdapter(listview_productadapter);
		imageView_headback.setOnClickListener(this);
	}
	
	private boolean isAnimatin;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageView_headback:
				back();
				break;
			case R.id.rl_head:
				{
					UmEventHelper.umCountEventNoPar("v2_productDetail_payOrder_spread", getThisActivity());
					// The position tag is set on rl_head in buildItem. Toggling the flag and
					// setting currentClick with isAnimatin makes the next bind of that row play
					// the arrow animation once.
					int position = (Integer)v.getTag();
                    currentClick = position;
					itemExpandState[position] = !itemExpandState[position];
					isAnimatin = true;
					listview_productadapter.notifyDataSetChanged();
				}
				break;
			case R.id.button_submit:
				// After the countdown has ended, the button opens the order list (type 1) instead
				// of paying.
				if (isEnd) {
					Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					return;
				}
				// Despite its name, invokeAliPay sends the request for whichever channel is
				// checked.
				invokeAliPay();
				if(!isPriceCalendar){
					UmEventHelper.umCountEvent("order_pay_payment", UmEventHelper.ticketPayOrderEventArgs(getAct(), aid), getAct());
				} else {
					UmEventHelper.umCountEvent("order_pay_payment", UmEventHelper.hotelPriceCalendarPayOrderEArgs(getAct(), aid), getAct());
				}
				break;
		}
	}

	/**
	 * Type 1 rows fill the channel fields through bottom; type 0 rows keep only item, and
	 * buildItem looks up its views on every bind.
	 */
	class Listview_productViewHolder {
		public View bottom,item;
		public ImageView image_pay_channel, iv_yin_lian_icon;
		public ImageView imageview_yinlian_checked, imageview_yinlian_no_checked;
		public UserOrderDetail data;
		public TextView tv_pay_channel_name, tv_pay_intro;
	}

	class Listview_productAdapter extends BaseAdapter {
		public List<UserOrderDetail> adapterlist = new ArrayList<UserOrderDetail>();

		public int getCount() {
			return adapterlist.size();
		}

		public Object getItem(int position) {
			return adapterlist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Rows past the order rows are channel rows. Example: 3 channels and a list of 4 give type
		 * 0 at position 0 and type 1 at positions 1 to 3.
		 */
		@Override
		public int getItemViewType(int position) {
			if(position < this.getCount() - listPayChannel.size()) {
				return 0;
			}
			return 1;
		}
		
		@Override
		public int getViewTypeCount() {
			return 4;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			final Listview_productViewHolder holder;
			View bottom = null;
			// A recycled convertView always matches the row's type, because the adapter reports
			// view types; so its holder has the matching fields.
			if (convertView == null) {
				holder = new Listview_productViewHolder();
				if(type == 1) {
					bottom = inflater.inflate(R.layout.item_orderstep3_pay_check_yinlian, null);
					holder.bottom = bottom;
					holder.image_pay_channel = (ImageView)bottom.findViewById(R.id.image_pay_channel);
					holder.imageview_yinlian_checked = (ImageView)bottom.findViewById(R.id.imageview_yinlian_checked);
					holder.imageview_yinlian_no_checked = (ImageView)bottom.findViewById(R.id.imageview_yinlian_no_checked);
					holder.tv_pay_channel_name = (TextView)bottom.findViewById(R.id.tv_pay_channel_name);
					holder.tv_pay_intro = (TextView)bottom.findViewById(R.id.tv_pay_intro);
					holder.iv_yin_lian_icon = (ImageView)bottom.findViewById(R.id.iv_yin_lian_icon);
				} else {
					bottom = inflater.inflate(R.layout.item_create_orderstep3_item, null);
					holder.item = bottom;
				}
				bottom.setTag(holder);
			} else {
				holder = (Listview_productViewHolder)convertView.getTag();
				bottom=convertView;
			}

			holder.data = adapterlist.get(position);
			if(type == 1) {
				// Maps the position to a channel index: position 2 in a list of 4 with 3 channels
				// gives 2 − (4 − 3) = 1.
				int index = position - (adapterlist.size() - listPayChannel.size());
				final PayChannel channel = listPayChannel.get(index);
				if(current_pay_check == channel.getType()) {
					holder.imageview_yinlian_checked.setVisibility(View.VISIBLE);
					holder.imageview_yinlian_no_checked.setVisibility(View.GONE);
				} else {
					holder.imageview_yinlian_checked.setVisibility(View.GONE);
					holder.imageview_yinlian_no_checked.setVisibility(View.VISIBLE);
				}
				holder.tv_pay_channel_name.setText(channel.getChannelName());
				holder.image_pay_channel.setImageResource(channel.getMageResourceID());
				
				// Channel type 2 shows an extra icon; the intro text is hidden for every channel.
				if(channel.getType() == 2) {
					holder.iv_yin_lian_icon.setVisibility(View.VISIBLE);
					holder.tv_pay_intro.setVisibility(View.GONE);
				} else {
					holder.tv_pay_intro.setVisibility(View.GONE);
					holder.iv_yin_lian_icon.setVisibility(View.GONE);
				}
				
				// The click selects this channel and redraws the list so only one check mark
				// shows.
				bottom.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(channel.getType() != current_pay_check) {
							current_pay_check = channel.getType();
							listview_productadapter.notifyDataSetChanged();
						}
					}
				});
			} else if(type == 0) {
				buildItem(holder, position);
			}
			return bottom;
		}
	}

    /**
     * Set when the countdown reports "end"; it turns the submit button into a link to the order
     * list.
     */
    private boolean isEnd = false;
	/**
	 * Binds the order summary row on every redraw, so each view's visibility is set explicitly
	 * each time, because the row view is reused.
	 */
	private void buildItem(Listview_productViewHolder ViewHolder, final int position) {
		final UserOrderDetail iteminfo = ViewHolder.data;
		View item = ViewHolder.item;//获取ViewHolder的总View
		TextView tv_order_number = (TextView) item.findViewById(R.id.tv_order_number);//订单号
		TextView tv_order_money = (TextView) item.findViewById(R.id.tv_order_money); //订单总金额
		TextView tv_coupon_money = (TextView) item.findViewById(R.id.tv_coupon_money);//优惠券金额
		TextView tv_shipping_fee = (TextView) item.findViewById(R.id.tv_shipping_fee);//运费（金额）
		RelativeLayout rv_coupon_info = (RelativeLayout) item.findViewById(R.id.rv_coupon_info);//优惠券外层布局
		RelativeLayout rv_wenHui_coupon_info = (RelativeLayout) item.findViewById(R.id.rv_wenHui_coupon_info);//文惠卡
		TextView tv_wen_hui_coupon_money = (TextView) item.findViewById(R.id.tv_wen_hui_coupon_money);
		RelativeLayout rv_balance = (RelativeLayout) item.findViewById(R.id.rv_balance);//余额支付
		TextView tv_balance_use_amount = (TextView) item.findViewById(R.id.tv_balance_use_amount);

        final TextView tv_split_tip = (TextView) item.findViewById(R.id.tv_split_tip);
        final Button btn_split_pay = (Button) item.findViewById(R.id.btn_split_pay);
		
		// The split button appears only when the split record exists, its status is true and it
		// can split. Each tap toggles. If no amount is set yet, it asks for one between
		// getMin_money and getMoney and makes it the shown total; otherwise it clears split_money
		// and restores allmoney.
		if (iteminfo.getSplit_order() != null && iteminfo.getSplit_order().isStatus() && iteminfo.getSplit_order().isCanSplit()) {
            tv_split_tip.setVisibility(View.VISIBLE);
            btn_split_pay.setVisibility(View.VISIBLE);
			
			btn_split_pay.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (StringUtil.isblank(split_money)) {
						UIHelper.inputSplitMoney(getThisActivity(), iteminfo.getSplit_order().getMin_money(), iteminfo.getSplit_order().getMoney(), new UIHelper.InputSplitMoneyListener() {
							public void onResult(boolean isok, String inputMoney) {
								if (isok) {
									notify_url_type ="1";
									split_money = "" + inputMoney;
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
        
		tv_order_number.setText(iteminfo.getOrder_sn()); //刷新订单号
        String wholeMoney = "\uFFE5" + StringUtil.cleanMoney(iteminfo.getSum_money());
        
        if (isSplitOrder) {
			if (StringUtil.isnotblank(split_money)) {
				wholeMoney = "\uFFE5" + StringUtil.cleanMoney("" + split_money);
			} 
		}

		SpannableStringBuilder style = StringUtil.setStringColor(wholeMoney, getResources().getColor(R.color.c_ff6600), 
				DensityUtils.dip2px(getApplicationContext(), 12), 0, 1);
		StringUtil.setStringColor(style, getResources().getColor(R.color.c_ff6600), 
				DensityUtils.dip2px(getApplicationContext(), 15), 1, wholeMoney.length());
		tv_order_money.setText(style);//刷新订单总金额
		// The coupon row is hidden when the coupon amount parses to zero or less.
		if (StringUtil.safeParseFloat(iteminfo.getCoupon_money()) <= 0) {
			rv_coupon_info.setVisibility(View.GONE);
		}

		if(StringUtil.isnotblank(iteminfo.getCultural_coupon_money())){
			rv_wenHui_coupon_info.setVisibility(View.VISIBLE);
			tv_wen_hui_coupon_money.setText("-\uFFE5" + iteminfo.getCultural_coupon_money());
		} else {
			rv_wenHui_coupon_info.setVisibility(View.GONE);
		}

		if (StringUtil.isnotblank(iteminfo.getCash_money())){
			rv_balance.setVisibility(View.VISIBLE);
			tv_balance_use_amount.setText("-\uFFE5" + iteminfo.getCash_money());
		} else {
			rv_balance.setVisibility(View.GONE);
		}

		// Span 1–2 covers only the currency sign that follows the minus.
		tv_coupon_money.setText(StringUtil.setStringColor("-\uFFE5" + iteminfo.getCoupon_money(),
				getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
		tv_shipping_fee.setText(StringUtil.setStringColor("\uFFE5" + StringUtil.cleanMoney(iteminfo.getShipping_fee()),
				getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
		// shape_type "1" hides the shipping fee row.
		if ("1".equals(iteminfo.getShape_type())) {//根据实物类型,判断是否展示运费
			RelativeLayout ll_shipping_fee = (RelativeLayout) item.findViewById(R.id.ll_shipping_fee);
			ll_shipping_fee.setVisibility(View.GONE);
		}

		// 商品条目列表
		LinearLayout ll_activity_list = (LinearLayout) item.findViewById(R.id.ll_activity_list);
		// The row may be reused, so old goods views are removed before the goods are added again.
		ll_activity_list.removeAllViews();
		for (UserOrderTicket bean : iteminfo.getActivity()) {
			View goodsView = inflater.inflate(R.layout.item_create_order_sep3_goods_info, null);
			TextView text_title = (TextView) goodsView.findViewById(R.id.text_title);
			TextView text_money = (TextView) goodsView.findViewById(R.id.text_money);
			// Each activity's price is the sum of price × quantity over its goods: 50×2 and 30×1
			// give 130. For a partner order with money_type "1", each goods item replaces the
			// running total with its own price × quantity plus the partner discount, so only the
			// last goods item counts.
			float price = 0;
			for (Goods goodsBean : bean.getGoods()) {
				String goods_price = goodsBean.getGoods_price();
				price += StringUtil.safeParseMoneyFloat(goods_price) * StringUtil.safeParseInt(goodsBean.getTotal_num());
				if ("1".equals(isPartner) && "1".equals(iteminfo.getMoney_type())) {
					price = StringUtil.safeParseFloat(StringUtil.cleanMoney(goods_price)) * StringUtil.safeParseInt(goodsBean.getTotal_num()) + StringUtil.safeParseFloat(StringUtil.cleanMoney(iteminfo.getPartner_discount_price()));
				}
			}
			text_title.setText(bean.getActivity_title());

			text_money.setText(StringUtil.setStringColor("\uFFE5" + StringUtil.formatMoney(price),
					getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));

			ll_activity_list.addView(goodsView);
		}

		// The partner discount row shows only when origin_partner_order and money_type are both
		// "1".
		View ll_partner = item.findViewById(R.id.ll_partner);
		if("1".equals(iteminfo.getOrigin_partner_order())
				&& "1".equals(iteminfo.getMoney_type())){
			ll_partner.setVisibility(View.VISIBLE);
			((TextView)item.findViewById(R.id.tv_partner)).setText(
					StringUtil.setStringColor("-\uFFE5" + StringUtil.cleanMoney(iteminfo.getPartner_discount_price()), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
		} else {
			ll_partner.setVisibility(View.GONE);
		}

		RelativeLayout rl_head = (RelativeLayout) item.findViewById(R.id.rl_head);
		// Clicks go to the activity's onClick, which reads this position tag to toggle the row.
		rl_head.setOnClickListener(this);
		rl_head.setTag(position);
		View body = item.findViewById(R.id.ll_body);
		
		// The body is hidden first, so a reused view that was expanded for another state starts
		// collapsed.
		body.setVisibility(View.GONE);
		
		if (itemExpandState[position]) {
			body.setVisibility(View.VISIBLE);
			RelativeLayout rl_sub_money = (RelativeLayout) item.findViewById(R.id.rl_sub_money);
			rl_sub_money.setVisibility(View.GONE);
			if (iteminfo.isApp_sub_money_flag()) {
				((TextView)item.findViewById(R.id.tv_submoney)).setText(
						StringUtil.setStringColor("-\uFFE5" + iteminfo.getApp_sub_money(), getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
				rl_sub_money.setVisibility(View.VISIBLE);
			}
		}

		RelativeLayout rl_address = (RelativeLayout) item.findViewById(R.id.rl_address);
		UIHelper.payOrderAddressUISet(rl_address, iteminfo);
		
		// 票种为8时隐藏地址，改为展示票务信息
		if (iteminfo.getActivity() != null && iteminfo.getActivity().size() > 0) {
			UserOrderTicket itemticket = iteminfo.getActivity().get(0);
			LinearLayout llActType8Info = (LinearLayout) item.findViewById(R.id.llActType8Info);
			if ("8".equals(itemticket.getTicket_type())) {
				rl_address.setVisibility(View.GONE);
				llActType8Info.setVisibility(View.VISIBLE);
				
				TextView tv_buyAmount = (TextView) item.findViewById(R.id.tv_buyAmount);
				TextView tv_contact = (TextView) item.findViewById(R.id.tv_contact);
				TextView tv_phone_acttype8 = (TextView) item.findViewById(R.id.tv_phone_acttype8);
				String strs[] = itemticket.getGoods().get(0).getProduct_detail().split("<br/>");
				String proPar[] = new String[strs.length];
				for(int i=0; i<strs.length; i++) {
					// Only the piece after the first colon is kept; a part with no colon is used
					// whole.
					String[] strs_ = strs[i].split("：");
					if(strs_.length > 1) {
						proPar[i] = strs_[1];
					} else {
						proPar[i] = strs[i];
					}
				}
				// At least three parts are needed: part 0 is the ticket name and part 2 the date,
				// with a trailing " 00:00" removed, so "day 00:00" shows as "day".
				if (strs.length >= 3) {
					tv_buyAmount.setText(itemticket.getGoods().get(0).getTotal_num());
					tv_contact.setText(iteminfo.getReceiver());
					tv_phone_acttype8.setText(iteminfo.getMobile());
					
					TextView tv_ticket = (TextView) item.findViewById(R.id.tv_ticket);
					TextView tv_ticket_date = (TextView) item.findViewById(R.id.tv_ticket_date);

					tv_ticket.setText(proPar[0]);
					String date = proPar[2];
					tv_ticket_date.setText(date.endsWith(" 00:00") ? date.replace(" 00:00", "").trim() : date);
				}
				
			} else {
				llActType8Info.setVisibility(View.GONE);
			}
		}
		
        //已支付金额
        if("7".equals(iteminfo.getOrder_status())){
            // The already-paid amount row is shown only for status "7" and is never hidden here.
            RelativeLayout rl_alreadypay = (RelativeLayout) item.findViewById(R.id.rl_alreadypay);
            TextView tv_alreadypay = (TextView) item.findViewById(R.id.tv_alreadypay);
            rl_alreadypay.setVisibility(View.VISIBLE);
            String alreadymoney = "\uFFE5"+StringUtil.cleanMoney(iteminfo.getRelpad_total_money());
            tv_alreadypay.setText(alreadymoney);

        }
		// Plays the arrow animation only on the row just tapped, then clears isAnimatin so later
		// redraws don't play it again.
		if (currentClick == position && isAnimatin) {
			if (itemExpandState[position]) {
				ImageView iv_arrow = (ImageView) item.findViewById(R.id.iv_arrow);
				iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate1));
			} else {
				ImageView iv_arrow = (ImageView) item.findViewById(R.id.iv_arrow);
				iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate2));
			}
			isAnimatin = false;
		}
	}
	
    private int currentClick = 0;
    
    /**
     * Left empty, so the base class's calls to show or hide a no-data state have no effect on this
     * screen.
     */
    @Override
    protected void hideNoDataInfo(){
        
    }
    @Override
    protected void showNoDataInfo(){
        
    }
	/**
	 * The base class uses this list and the adapter's backing list for its loading and refresh
	 * handling.
	 */
	@Override
	protected XListView getXListView() {
		return listview_product;
	}

	@Override
	protected List getListViewData() {
		return listview_productadapter.adapterlist;
	}

	Listview_productAdapter listview_productadapter = new Listview_productAdapter();

	/**
	 * A base class reload and onCreate both refetch the order through reqDetail.
	 */
	@Override
	protected void loaddata() {
		reqDetail();
	}

    /**
     * Holds the activity only weakly, so queued replies don't keep a destroyed screen alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler{
        private final WeakReference<CreateOrderStep3Activity> holder;

        public MyHandler(CreateOrderStep3Activity activity){
            holder = new WeakReference<CreateOrderStep3Activity> (activity);
        }
        @Override
        public void handleMessage(Message msg){
        	CreateOrderStep3Activity act = holder.get();
        	if (act != null) {
	            switch(msg.what){
	            	case 301:
	                    act.after_reqDetail(msg);
	            		break;
	            	case 302:
	            		act.after_api_rsa(msg);
	            		break;
	                case 188:
	                {
	                	// 支付倒计时
	                	ViewAndTime vat = (ViewAndTime) msg.obj;
	                	// The "end" value stops the timer, replaces the tip with a centred message
	                	// and switches the submit button to its order-list mode through isEnd.
	                	if(vat.time.equals("end")){
	                		act.timerStop();
                             act.tv_tip_right.setVisibility(View.GONE);
                             act.pay_time.setVisibility(View.GONE);
                             act.tv_tip_left.setText(RootApp.getRootApp().getString(R.string.txt2180));
                             act.ll_paytime.setGravity(Gravity.CENTER);

                             act.isEnd = true;
                             act.button_submit.setText(RootApp.getRootApp().getString(R.string.txt1469));
	                		return;
	                	}
	                	vat.tv.setText(vat.time);
	                	break;
	                }
	            	case 1:
	            	{
	            		//支付宝返回结果
	            		Result r = new Result((Map<String,String>) msg.obj);
	            		act.toResultPage(r.isok());
					}
	            		break;
					case 303:
						act.after_api_yinlian(msg);
						break;
					case 304:
						act.after_api_weixin(msg);
						break;
	                default:
	            }
        	}
        }
    }

    /**
     * Created during field initialisation, so it exists before onCreate sends any request.
     */
    Handler mainHandler = new MyHandler(this);
    /**
     * Stays null until the user sets a split amount, and is "" after one is cleared; every check
     * uses isblank or isnotblank.
     */
    String split_money;
	
    List<PayChannel> listPayChannel = new ArrayList<PayChannel>();
    /**
     * Type 1 asks the server to sign an Alipay order (reply 302), type 2 requests a UnionPay
     * transaction (303) and type 3 a WeChat prepay (304); other values send nothing.
     */
    public void invokeAliPay() {
    	if(loadover) {
    		allmoney = cleanMoney(allmoney);
    		if(current_pay_check == 1) {
    			resetOutTradeNo();
   				AlipayGenOrderInfo.api_rsa(order_sn, 1, getThisActivity(), mainHandler,302, split_money);
    		}
    		if(current_pay_check == 2) {
    			api_yinlian(allmoney, order_sn);
    		}
    		if(current_pay_check == 3) {
    			api_weixin(allmoney, order_sn);
    		}
    	} else {
    		toast(getString(R.string.txt2181));
    	} 
    }
    
	/**
	 * Sends order_sn, uid, notify_url_type and split_money when it is set; the reply goes to
	 * after_api_weixin.
	 */
	private void api_weixin(String allmoney, String ordersn) {
		resetOutTradeNo();
		HashMap<String, String> par = new HashMap<String, String>();
		par.put("order_sn", ordersn);
		par.put("uid", getCurrentUID());
		par.put("notify_url_type", notify_url_type);
		if(StringUtil.isnotblank(split_money)){
			par.put("split_money", split_money);
		}
		apiPost(FMBConstant.API_ORDER_WEIXIN_PAY, par, mainHandler, 304);
	}

	private void resetOutTradeNo(){
		out_trade_no = "";
	}
	
	private void setOutTradeNo(String outTradeNo){
		out_trade_no = outTradeNo;
	}
	
	/**
	 * Saves out_trade_no first, so the result page can receive it. When the server flags Yeepay
	 * and the order has no split info and no split amount, a mini program opens with the order's
	 * sn, uid and order_id; otherwise native WeChat Pay starts.
	 */
	public void after_api_weixin(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String res, JSONObject obj) {
				String outTradeNo = obj.getString("out_trade_no");
				setOutTradeNo(outTradeNo);
				Boolean vb = false;
				if(obj.containsKey("fmb_yeepay_pay")){
					vb = obj.getBoolean("fmb_yeepay_pay");
				}
				Log.d("par:", "orsn:"+order_sn+"uid:"+getCurrentUID());
				if(vb && !split_info && StringUtil.isblank(split_money)){
					// 易宝支付走小程序
					isStartYiBao = true;
					UIHelper.startMiNiProgra(getThisActivity(), "pages/app-pay/app-pay?sn="+order_sn+"&uid="+getCurrentUID()+"&order_id=" + order_id);
					return;
				}else{
					invokeWeiXinPay(obj);
				}
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * Copies the server's prepay fields into a PayReq and sends it; the outcome returns later
	 * through the broadcast receiver, not through this call.
	 */
	private void invokeWeiXinPay(JSONObject obj) {
		PayReq req = new PayReq();
		req.appId = obj.getString("appid");
		req.partnerId = obj.getString("partnerid");
		req.prepayId = obj.getString("prepayid");
		req.packageValue = obj.getString("package");
		req.nonceStr = obj.getString("noncestr");
		req.timeStamp = obj.getString("timestamp");
		req.sign = obj.getString("app_sign");
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		msgApi.sendReq(req);
	}
	
	/**
	 * Receives the WeChat pay broadcast; UIHelper.weixinGo decides on the outcome and calls
	 * success(), which opens the result page as paid.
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
	
	private void regWXBroadCastReciver(){
	  IntentFilter intentFilter = new IntentFilter();
	  intentFilter.addAction("com.bradatra.fumubang.wx_payinfo");
	  // From API 33 the not-exported flag limits the receiver to broadcasts from this app; older
	  // versions have only the two-argument overload.
	  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		  registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	  } else {
		  registerReceiver(receiver, intentFilter);
	  }
	}
	
	/**
	 * Sends order_sn, notify_url_type and any split amount; the reply reaches after_api_yinlian as
	 * message 303.
	 */
	private void api_yinlian(String allmoney, String ordersn) {
		resetOutTradeNo();
		HashMap<String, String> par = new HashMap<String, String>();
		par.put("order_sn", ordersn);
		par.put("notify_url_type", notify_url_type);
		if(StringUtil.isnotblank(split_money)){
			par.put("split_money", split_money);
		}
		apiPost(FMBConstant.API_ORDER_YINLIAN_PAY, par, mainHandler, 303);
	}
	
	public void after_api_yinlian(Message msg) {
		new DoBusinessjob() {
			
			@Override
			public void doBusinessjob(String res, JSONObject obj) {
				// tn is the transaction number the UnionPay SDK needs to start the payment.
				final String tn = obj.getString("tn");
				String outTradeNo = obj.getString("out_trade_no");
				setOutTradeNo(outTradeNo);
				yinlian_pay(tn);
			}
		}.dojob(msg, getThisActivity());
	}
	
	private void yinlian_pay(String tn) {
		final String mMode = FMBConstant.getYinLianPayMode();
		UPPayAssistEx.startPay(getThisActivity(), null, null, tn, mMode);
	}
	
	/**
	 * UnionPay returns here through the "pay_result" extra. "success", in any letter case, counts
	 * as paid; any other value calls toResultPage(false), which opens no page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		BaseActivity.log("pay result", "requestCode=" + requestCode + "resultCode=" + resultCode);
		if (data == null) {
			return;
		}
		if(data.getExtras().containsKey("pay_result")) {
			boolean issuccess = "success".equalsIgnoreCase(data.getExtras().getString("pay_result"));
			toResultPage(issuccess);
		}
	}
	
	/**
	 * alipay_ret holds the signed order string for the Alipay SDK. The Yeepay branch needs the
	 * same conditions as WeChat, and the order must not be a partner order; it opens the Alipay
	 * client with prepaytn instead of the SDK.
	 */
	public void after_api_rsa(final Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String res, JSONObject obj) {
				final String sign = obj.getString("alipay_ret");
				
				//YiBao
				boolean vb = false;
				if(obj.containsKey("fmb_yeepay_pay")){
					vb = obj.getBoolean("fmb_yeepay_pay");
				}
				
				// 易宝支付通过支付宝客户端打开
				if(vb && !split_info && StringUtil.isblank(split_money) && !"1".equals(isPartner)){
					String prepaytn = obj.getString("prepaytn");
					isStartYiBao = true;
					startH5(prepaytn);
					return;
				}
				
				
				String outTradeNo = obj.getString("out_trade_no");
				setOutTradeNo(outTradeNo);
				System.out.println("sign=" + sign);
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// 使用AlipaySDK支付
						Map<String, String> result = new PayTask(getThisActivity()).payV2(sign, true);
						UmEventHelper.umCountEventOrderPayInvoke(getThisActivity());

						Message msgi = new Message();
						msgi.what = 1;
						msgi.obj = result;
						mainHandler.sendMessage(msgi);
					}
				};
				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}
		}.dojob(msg, getThisActivity());

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Without isFromConfirm, a screen reached from the order list or order detail just goes back;
	 * otherwise order detail opens. A "from" extra allows this only when it is "payResultSpit" and
	 * does nothing for other values. With isFromConfirm, a confirm dialog comes first.
	 */
	private void back(){
		if(!getIntent().getExtras().containsKey("isFromConfirm")){
			BaseBundle extras = getIntent().getExtras();
			if(extras != null && extras.containsKey("isFromOrderList")&& extras.getBoolean("isFromOrderList")){
				onBackPressed();
				return;
			}
			if(extras != null && extras.containsKey("isFromOrderDetail")&& extras.getBoolean("isFromOrderDetail")){
				onBackPressed();
				return;
			}
			Intent intent=new Intent(getThisActivity(),MyOrderdetailActivity.class);
			intent.putExtra("ordersn", order_sn);
			if(extras != null && extras.containsKey("from")){
				if("payResultSpit".equals(extras.getString("from"))){
					intent.putExtra("from", "payResultSpit");
					startActivity(intent);
				}
				return;
			}
			intent.putExtra("isNeedToADetail", true);
			startActivity(intent);
		} else {
			final AlertDialog dialog=new AlertDialog.Builder(getThisActivity()).create();
			dialog.show();
			Window window = dialog.getWindow();
			View contentView = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
			window.setContentView(contentView);
			((TextView)contentView.findViewById(R.id.tv_msg)).setText(getString(R.string.txt2179));
			Button btn_cancel = (Button)contentView.findViewById(R.id.btn_cancel);
			Button btn_confirm = (Button)contentView.findViewById(R.id.btn_confirm);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btn_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog != null){
						dialog.dismiss();
					}
					BaseBundle extras = getIntent().getExtras();
					if(extras != null && extras.containsKey("isFromOrderList")&& extras.getBoolean("isFromOrderList")){
						onBackPressed();
						return;
					}
					if(extras != null && extras.containsKey("isFromOrderDetail")&& extras.getBoolean("isFromOrderDetail")){
						onBackPressed();
						return;
					}
					// Defaults to true; this screen finishes only when the caller passed
					// isNeedToADetail as false.
					boolean isNeedToADetail = true;
					Intent intent=new Intent(getThisActivity(),MyOrderdetailActivity.class);
					intent.putExtra("ordersn", order_sn);
					if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("isNeedToADetail")){
						isNeedToADetail = getIntent().getExtras().getBoolean("isNeedToADetail");
					}
					intent.putExtra("isNeedToADetail", isNeedToADetail);
					startActivity(intent);
					if(!isNeedToADetail){
						finish();
					}
				}
			});
		}
	}
	
	/**
	 * Stops the countdown and removes the receiver registered in onCreate; every registerReceiver
	 * needs this matching call.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
        timerStop();
		unregisterReceiver(receiver);
	}
	
	public void timerStop(){
		if(timerTask != null){
			timerTask.stop();
		}
	}
	
	private void startH5(String prepaytn){
		try {
			// The prepaytn is URL-encoded so it can be carried as the qrcode query value.
			String param = URLEncoder.encode(prepaytn, "UTF-8");
			String url  = "alipays://platformapi/startapp?saId=10000007&qrcode="+param;
			// NEW_TASK starts the Alipay client outside this task. Any failure, such as no app
			// handling the alipays scheme, clears the Yeepay flag and shows a toast.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			isStartYiBao = false;
			UIHelper.toast(getThisActivity(), "未安装支付宝客户端");
		}

	}
	
    @Override
    protected void onResume() {
        // 从易宝支付返回后进入支付结果页
        super.onResume();
        // The flag is cleared before opening the result page, so later resumes don't open it
        // again; the page always opens as paid.
        if (isStartYiBao) {
            isStartYiBao = false;
            toResultPage(true);
        }
    }

}
