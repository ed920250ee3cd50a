/*
 * Shows the payment screen for one existing order and starts payment through Alipay, UnionPay or
 * WeChat. onCreate reads order_sn and posts an order-info request whose reply MyHandler routes to
 * buildListViewData. That method fills one adapter list with the order row first and one
 * placeholder row per pay channel, starts the pay-time countdown, and sets loadover. Tapping
 * submit calls invokeAliPay, which picks the request by current_pay_check; each reply records
 * out_trade_no and launches the matching SDK. Results come back through handler message 1,
 * onActivityResult or the WeChat broadcast receiver, and all of them end in toResultPage. A split
 * amount in split_money, when set, replaces the full total in the requests and on screen.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.coupon.PayChannel;
import com.bradatra.fumubang.activity.coupon.PayInfoUtil;
import com.bradatra.fumubang.domain.VaritripOrderInfo;
import com.bradatra.fumubang.domain.ViewAndTime;
import com.bradatra.fumubang.util.AlipayGenOrderInfo;
import com.bradatra.fumubang.util.CountDown;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.FmbWxPayJump;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.bradatra.fumubang.util.alipay.Result;
import com.telrara.pulltorefresh.widget.XListView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity built on the list base class; the single XListView holds both the order card and the
 * pay-channel choices, with pull-to-refresh and load-more turned off.
 */
public class VaritripPaymentOrderActivity extends XListviewBaseActivity implements View.OnClickListener {
    TextView textView_headbartitle;
	View headbar;
	XListView listview_product;
	LinearLayout ll_bottom_confirm;
	View vline;
	TextView textview_sum;
	/**
	 * Rows are positional: index 0 is the loaded order, and the last listPayChannel.size() rows
	 * stand for the pay channels.
	 */
	Listview_productAdapter listview_productadapter = new Listview_productAdapter();
	Button button_submit;
	Button button_headbar_right;
	LayoutInflater inflater;
	//支付方式
	public int current_pay_check=0;//当前选的支付方式
	//支付渠道配置
	List<PayChannel> listPayChannel = new ArrayList<PayChannel>();
	ImageView imageView_headback;
	/**
	 * Expanded flag per row position, toggled by header taps. It is allocated only after the order
	 * loads, with two spare slots beyond the row count.
	 */
	boolean[] itemExpandState;
	private String ordertitle;
	/**
	 * Receives the app-local broadcast carrying a WeChat pay outcome; UIHelper.weixinGo interprets
	 * the intent, and only its success callback moves on to the result page.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UIHelper.weixinGo(getThisActivity(),intent,new FmbWxPayJump() {
				@Override
				public void success() {
					toResultPage(true);
				}
			});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_varitrip_payment_order);
		inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
		// Channels must be filled before the order loads, because buildListViewData adds one row
		// per channel already in this list.
		PayInfoUtil.initPayChannelInfo(listPayChannel,this);
		current_pay_check= PayInfoUtil.PAYTYPE_DEFAULT;
		// Registered before any payment can start and unregistered in onDestroy, so a WeChat
		// result arriving while this screen lives is not missed.
		regWXBroadCastReciver();
        //载入订单信息
        Bundle ext=getIntent().getExtras();
        // Without an order_sn extra nothing is requested, loadover stays false and submit only
        // shows the not-loaded toast.
        if(ext!=null){
            if(ext.containsKey("order_sn")){
                order_sn=ext.getString("order_sn");
                loadData();
            }
        }
        UmEventHelper.umCountEventWithCityID("v340_Activity_pay",queryCityID()+"",getThisActivity());
	}

	/**
	 * Entry point for callers; puts the order number under the same "order_sn" key that onCreate
	 * reads.
	 */
	public static void start(Context context, String orderSn) {
		Intent intent = new Intent(context, VaritripPaymentOrderActivity.class);
		intent.putExtra("order_sn", orderSn);
		context.startActivity(intent);
	}

	/**
	 * Reply arrives on mainHandler as what 301 and is handled by afterLoadData.
	 */
	private void loadData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", getUserInfo().getUid());
		map.put("order_sn", order_sn);
		apiPost(FMBConstant.API_VARITRIP_ORDER_INFO, map, mainHandler, 301);
	}

	/**
	 * Every request and the countdown post to this one handler, so all callbacks below run on the
	 * main thread.
	 */
	Handler mainHandler=new MyHandler(this);
	private String order_sn;
	/**
	 * Holds the activity weakly so queued messages don't keep a destroyed screen alive; a message
	 * arriving after collection is dropped. Codes: 188 countdown tick, 301 order info, 1 Alipay
	 * SDK result, 302 to 304 the Alipay, UnionPay and WeChat order replies.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<VaritripPaymentOrderActivity> holder;
		public MyHandler(VaritripPaymentOrderActivity holder) {
			this.holder = new WeakReference<VaritripPaymentOrderActivity>(holder);
		}
		@Override
		public void handleMessage(Message msg) {
			VaritripPaymentOrderActivity outerClass = holder.get();
			if(outerClass!=null)
				switch (msg.what) {
				// Sent by CountDown with the target view and formatted time. The "end" value means
				// time ran out: the timer stops, the timer texts hide, and isEnd switches the
				// submit button into a link to the order list.
				case 188:
					ViewAndTime viewTime=(ViewAndTime)msg.obj;
					if(viewTime.time.equals("end")){//结束
						outerClass.timerStop();
						outerClass.tv_tip_right.setVisibility(View.GONE);
						outerClass.pay_time.setVisibility(View.GONE);
						outerClass.tv_tip_left.setText(RootApp.getRootApp().getString(R.string.txt2180));
						outerClass.ll_paytime.setGravity(Gravity.CENTER);
						outerClass.isEnd=true;
						outerClass.button_submit.setText(RootApp.getRootApp().getString(R.string.txt1469));
					}else{
						viewTime.tv.setText(viewTime.time);
					}
					break;
				case 301://order detail
					outerClass.afterLoadData(msg);
					break;

				// Posted by the Alipay worker thread with the raw result string; Result parses it,
				// and only a successful result leaves this screen.
				case 1:
					Result resultObj = new Result((String) msg.obj);
					outerClass.toResultPage(resultObj.isok());
					break;
				case 302:
					if(outerClass!=null)
						outerClass.after_api_rsa(msg);
					break;
				case 303:
					outerClass.after_api_yinlian(msg);
					break;
				case 304:
					outerClass.after_api_weixin(msg);
					break;
				}
		}
	}
	/**
	 * DoBusinessjob checks the API message and passes the raw JSON to the callback, which builds
	 * the list.
	 */
	private void afterLoadData(Message msg) {
		new DoBusinessjob(){

			@Override
			public void doBusinessjob(String jsonString,JSONObject ret) {
				buildListViewData(jsonString);
			}
			
		}.dojob(msg,getThisActivity());
		
	}
	/**
	 * Formatted full amount; it is overwritten by cleanMoney on submit and is shown when no split
	 * amount is set.
	 */
	protected String allmoney;
	/**
	 * Set only at the end of buildListViewData; invokeAliPay refuses to start a payment until
	 * then.
	 */
	protected boolean loadover;
	/**
	 * Set to "1" when a split amount is entered in buildItem.
	 */
	String notify_url_type;//1是拆分订单，0是非拆分订单
	/**
	 * Blank means pay the full order; otherwise it is the partial amount sent to every pay API and
	 * shown in the total.
	 */
	String split_money;

	/**
	 * A false result does nothing, so a failed or cancelled payment leaves the user here to try
	 * again. On success the result page gets the split amount when one is set, and this screen
	 * finishes so back does not return to it.
	 */
	public void toResultPage(boolean result){
		if(result){
			Intent intent=new Intent(getThisActivity(),VaritripPaymentResultActivity.class);
			intent.putExtra("ordersn", order_sn);
			if(StringUtil.isnotblank(split_money)){//拆分订单
				intent.putExtra("allmoney", split_money);
			}else{
				intent.putExtra("allmoney", allmoney);
			}
			intent.putExtra("payresult", "1");
			UIHelper.setOutTradeNoPar(intent, out_trade_no,isSplitOrder);
			startActivity(intent);
			finish();
		}
	}
	private String out_trade_no;
	/**
	 * Called before each new pay request so the result page never gets the trade number of an
	 * earlier attempt.
	 */
	private void resetOutTradeNo(){
		out_trade_no="";
	}
	private void setOutTradeNo(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public TextView pay_time;
	private LinearLayout ll_paytime;
	private boolean isSplitOrder;
	private TextView tv_tip_left;
	private TextView tv_tip_right;

	void initView()
	{
		textview_sum=findViewById(R.id.textview_sum);
		vline=findViewById(R.id.vline);
		headbar=findViewById(R.id.headbar);
		textView_headbartitle=(TextView)headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback=(ImageView)headbar.findViewById(R.id.imageView_headback);
		button_headbar_right=(Button)headbar.findViewById(R.id.button_headbar_right);

		ll_bottom_confirm=(LinearLayout)findViewById(R.id.ll_bottom_confirm);
		listview_product=(XListView)findViewById(R.id.listview_product);
		button_submit=(Button)findViewById(R.id.button_submit);
		button_submit.setText(getString(R.string.txt617));
		textView_headbartitle.setText(getString(R.string.txt593));
		pay_time=(TextView)findViewById(R.id.pay_time);
		tv_tip_left= (TextView) findViewById(R.id.tv_tip_left);
		tv_tip_right= (TextView) findViewById(R.id.tv_tip_right);
		ll_paytime= (LinearLayout) findViewById(R.id.ll_paytime);
	}
	CountDown timerTask;
	/**
	 * Parse failures toast and close the screen. Rows are added in order: the order itself first,
	 * then one empty placeholder per channel. The countdown runs only for status "0", or "7" on a
	 * split order; any other status hides the pay-time bar.
	 */
	private void buildListViewData(String jsonString) {
        VaritripOrderInfo data=null;
        try {
            data=JSON.parseObject(jsonString,VaritripOrderInfo.class);
			ordertitle=data.getData().getOrder_name();
        }catch (Exception e){
            toast("接口返回数据异常！");
            finish();
            return;
        }
		listview_productadapter.adapterlist.add(data);
		isSplitOrder = data.getData().getSplit_order()!=null && data.getData().getSplit_order().isStatus();
		if("0".equals(data.getData().getOrder_status()) || ("7".equals(data.getData().getOrder_status()) && isSplitOrder) ){
			// Example: pay_time_remain 900 becomes a 900000 ms countdown. A value that fails
			// Long.parseLong returns from this method before the channel rows, total and loadover
			// are set.
			if (StringUtil.isnotblank(data.getData().getPay_time_remain()+"") && !isEnd ){
				long remaintime = 0;
				try {
					remaintime = Long.parseLong(data.getData().getPay_time_remain()+"");
				}catch (Exception e){
					return;
				}
				timerTask = new CountDown(remaintime*1000, pay_time, mainHandler);
				timerTask.start();
			}
		}else{
			ll_paytime.setVisibility(View.GONE);
		}


		//支付方式
		for(int i=0;i<listPayChannel.size();i++){
			listview_productadapter.adapterlist.add(new VaritripOrderInfo());
		}
		listview_productadapter.notifyDataSetChanged();
		allmoney=StringUtil.formatMoney(StringUtil.safeParseMoneyFloat(data.getData().getSum_money()));
		textview_sum.setText(allmoney);
		loadover=true;
		// Sized after all rows are added, so every position the adapter can bind has a flag.
		itemExpandState=new boolean[listview_productadapter.adapterlist.size()+2];
	}
	
	/**
	 * Must run after initView, since it uses the buttons and list found there.
	 */
	void initListener(){
		button_submit.setOnClickListener(this);
		button_headbar_right.setOnClickListener(this);
		initXlist();
		getXListView().setPullLoadEnable(false);
		getXListView().setPullRefreshEnable(false);
		listview_product.setAdapter(listview_productadapter);
		imageView_headback.setOnClickListener(this);
	}

	/**
	 * Binds two row kinds from adapterlist: type 0 order card via buildItem and type 1 pay-channel
	 * choice.
	 */
	class Listview_productAdapter extends BaseAdapter
	{
		public List<VaritripOrderInfo> adapterlist=new ArrayList<VaritripOrderInfo>();
		@Override
		public int getViewTypeCount() {
			return 4;
		}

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
		//支付方式
		@Override
		public int getItemViewType(int position) {
			// The tail rows are channels. Example: 4 rows and 3 channels give position 0 type 0
			// and positions 1 to 3 type 1.
			int size=listPayChannel.size();
			if(position<getCount()-size){
				return 0;//商品
			}
			return 1;//支付方式		
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final int type=getItemViewType(position);
			final Listview_productViewHolder holder;
			View view = null;
			// ListView reuses only views of the same view type, so a recycled holder already has
			// the fields this type needs.
			if(convertView == null) {
				holder=new Listview_productViewHolder();
				if(type==1){
					view = inflater.inflate(R.layout.item_orderstep3_pay_check_yinlian, null);
					holder.bottom=view;
					holder.image_pay_channel=(ImageView)view.findViewById(R.id.image_pay_channel);
					holder.imageview_yinlian_checked=(ImageView)view.findViewById(R.id.imageview_yinlian_checked);
					holder.imageview_yinlian_no_checked=(ImageView)view.findViewById(R.id.imageview_yinlian_no_checked);
					holder.tv_pay_channel_name=(TextView) view.findViewById(R.id.tv_pay_channel_name);
					holder.tv_pay_intro = (TextView) view.findViewById(R.id.tv_pay_intro);
				}else{
					view = inflater.inflate(R.layout.item_orderstep3_item_1, null);
					holder.item=view;
				}
				//将ViewHolder存储在View中
				view.setTag(holder);
			}else{
				//重构ViewHolder
				view = convertView;
				holder=(Listview_productViewHolder)view.getTag();
			}
			holder.data=adapterlist.get(position);
			//支付方式
			if(type==1){
				// Maps a row to its channel. Example: 4 rows and 3 channels give a start index of
				// 1, so position 2 is channel index 1.
				int listPayStartIdx= adapterlist.size()-listPayChannel.size();
				int idx=position-listPayStartIdx;
				final PayChannel channel=listPayChannel.get(idx);;
				// Exactly one channel shows the checked mark: the one whose type equals
				// current_pay_check.
				if(current_pay_check ==channel.getType()){//当前选中的支付方式
					holder.imageview_yinlian_checked.setVisibility(View.VISIBLE);
					holder.imageview_yinlian_no_checked.setVisibility(View.GONE);
				}else{
					holder.imageview_yinlian_checked.setVisibility(View.GONE);
					holder.imageview_yinlian_no_checked.setVisibility(View.VISIBLE);
				}

				holder.tv_pay_channel_name.setText(channel.getChannelName());
				holder.image_pay_channel.setImageResource(channel.getMageResourceID());

				// The intro text shows only for type 2, the UnionPay channel.
				if(channel.getType()==2){//银联
					holder.tv_pay_intro.setVisibility(View.VISIBLE);
				}else {
					holder.tv_pay_intro.setVisibility(View.GONE);
				}

				// Selecting a different channel redraws every row, so the old channel's check mark
				// clears.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(channel.getType() !=current_pay_check){
							current_pay_check=channel.getType(); ;
							listview_productadapter.notifyDataSetChanged();
						}
					}
				});
			}else if(type==0){
				buildItem(holder,position);
			}
			return view;
		}
	}
	/**
	 * Runs on every bind of the order row. Views inside the row are looked up again and the detail
	 * block is rebuilt, so a recycled row shows the current data and split state.
	 */
	private void buildItem(final Listview_productViewHolder holder, final int position) {
		final VaritripOrderInfo iteminfo=holder.data;
		final View item=holder.item;
		TextView tv_order_number=(TextView) item.findViewById(R.id.tv_order_number);//订单编号
		TextView tv_order_money=(TextView) item.findViewById(R.id.tv_order_money);//订单金额
		tv_order_number.setText(iteminfo.getData().getOrder_sn());
		TextView tv_split_tip = (TextView) item.findViewById(R.id.tv_split_tip);
		final Button btn_split_pay = (Button) item.findViewById(R.id.btn_split_pay);
		// The split button shows only when the order is in split status and may still be split.
		if (iteminfo.getData().getSplit_order()!=null && iteminfo.getData().getSplit_order().isStatus() && iteminfo.getData().getSplit_order().isCanSplit()) {//是否属于拆分状态，即可始终显示
			tv_split_tip.setVisibility(View.VISIBLE);
			btn_split_pay.setVisibility(View.VISIBLE);
			btn_split_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Acts as a toggle. With no split amount, it asks for one between min_money
					// and money; with one set, it clears it and shows the full total again.
					if (StringUtil.isblank(split_money)) {
						UIHelper.inputSplitMoney(getThisActivity(), iteminfo.getData().getSplit_order().getMin_money(), iteminfo.getData().getSplit_order().getMoney(), new UIHelper.InputSplitMoneyListener() {
							@Override
							public void onResult(boolean ok, String money) {
								if (ok) {
									notify_url_type = "1";
									split_money = "" + money;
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
		}else {
			tv_split_tip.setVisibility(View.GONE);
			btn_split_pay.setVisibility(View.GONE);
		}
		// The first character (the currency sign) is drawn at 12dp and the rest at 15dp in the
		// same color. Example: "￥128.00" gives range 0 to 1 at 12dp and range 1 to 7 at 15dp.
		String rmb="￥"+StringUtil.cleanMoney(iteminfo.getData().getSum_money());
		// For split orders, an entered partial amount replaces the order total here too.
		if (isSplitOrder && StringUtil.isnotblank(split_money)){//拆分订单，优先取拆分的金额
			rmb="￥"+StringUtil.cleanMoney(split_money+"");
		}
		SpannableStringBuilder cs=StringUtil.setStringColor(rmb, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(),12),0,1);
		StringUtil.setStringColor(cs, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(),15),1,rmb.length());
		tv_order_money.setText(cs);


		LinearLayout ll_activity_list=(LinearLayout) item.findViewById(R.id.ll_activity_list);
		// Cleared before adding the fresh detail view, so repeated binds don't stack duplicates.
		ll_activity_list.removeAllViews();
		View v=View.inflate(getThisActivity(), R.layout.varitrip_pay_item_info, null);
		final TextView tv_use_date = (TextView) v.findViewById(R.id.tv_use_date);
		final TextView tv_title = (TextView) v.findViewById(R.id.text_title);
		TextView tv_package = (TextView) v.findViewById(R.id.tv_package);
		View rl_package=v.findViewById(R.id.rl_package);
		RelativeLayout rl_use_time=v.findViewById(R.id.rl_use_time);//使用时间
		if (StringUtil.isnotblank(iteminfo.getData().getTicket_time())){
			rl_use_time.setVisibility(View.VISIBLE);
			((TextView)v.findViewById(R.id.tv_use_time)).setText(iteminfo.getData().getTicket_time());
		}else {
			rl_use_time.setVisibility(View.GONE);
		}
		tv_use_date.setText(iteminfo.getData().getPlay_time());
		if (!TextUtils.isEmpty(iteminfo.getData().getPackage_name())){
			tv_package.setText(iteminfo.getData().getPackage_name());
		}else {
			rl_package.setVisibility(View.GONE);
		}
		tv_title.setText(iteminfo.getData().getOrder_name());

		LinearLayout ll_details = (LinearLayout) v.findViewById(R.id.ll_details);
		// Adds one line per price type with its name, count and unit price; a null list adds none.
		if (iteminfo.getData().getPricetype_list()!=null) {
			for (int i=0;i<iteminfo.getData().getPricetype_list().size();i++) {
				VaritripOrderInfo.DataBean.PricetypeListBean item_price= iteminfo.getData().getPricetype_list().get(i);
				View view = View.inflate(getThisActivity(), R.layout.item_varitrip_detail, null);
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
				TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
				tv_name.setText(item_price.getPricetype_name());
				tv_count.setText("x" + item_price.getNumber());
				tv_price.setText("¥" +item_price.getGoods_price());
				ll_details.addView(view);
			}
		}
		ll_activity_list.addView(v);

		// The tag stores the row position, which onClick reads to toggle itemExpandState.
		RelativeLayout linear_head=(RelativeLayout) item.findViewById(R.id.rl_head);
		linear_head.setOnClickListener(this);
		linear_head.setTag(position);

		View ll_body =  item.findViewById(R.id.ll_body);
		// Body collapsed by default and opened only when the flag for this position is set.
		ll_body.setVisibility((View.GONE));
		if(itemExpandState[position]){
			ll_body.setVisibility((View.VISIBLE));
		}
		// The arrow animates once, on the first bind after a header tap; clearing isAnimatin stops
		// later redraws from replaying it.
		if(currentClick==position&&isAnimatin){
			if(itemExpandState[position]){
				item.findViewById(R.id.iv_arrow).startAnimation(AnimationUtils.loadAnimation(getThisActivity(),R.anim.arrow_rotate1));
			}else{
				item.findViewById(R.id.iv_arrow).startAnimation(AnimationUtils.loadAnimation(getThisActivity(),R.anim.arrow_rotate2));
			}
			isAnimatin =false;
		}
	}

	private boolean isAnimatin;
	private int currentClick = 0;
	public boolean isEnd = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_headback:{
			back();
			break;
		}
		case R.id.button_submit:
			// Once the countdown has ended, submit opens the order list instead of paying.
			if (isEnd) {
				Intent intent=new Intent(getThisActivity(),MyOrderlistActivity.class);
				intent.putExtra("type",1);
				startActivity(intent);
			}else {
				invokeAliPay();
			}
			break;
		// Toggles the tapped row's expanded state and marks it for the arrow animation on the next
		// redraw.
		case R.id.rl_head:
			UmEventHelper.umCountEventNoPar("v2_hotelDetail_detailSpread",getThisActivity());
			int position = (int) v.getTag();
			currentClick=position;
			itemExpandState[position] = !itemExpandState[position];
			isAnimatin =true;
			listview_productadapter.notifyDataSetChanged();

		}
	}

	@Override
	protected XListView getXListView() {
		return listview_product;
	}

	@Override
	protected List getListViewData() {
		return listview_productadapter.adapterlist;
	}

	class Listview_productViewHolder{
		public VaritripOrderInfo data;
		public View bottom;
		public ImageView image_pay_channel;
		public ImageView imageview_yinlian_checked,imageview_yinlian_no_checked;
		public TextView tv_pay_channel_name,tv_pay_intro;
		public View item;
	}

	//调用银联支付
	private void api_yinlian(String allMoney,String orderSn) {
		// Sends order_sn plus split_money when set; the reply returns as what 303.
		resetOutTradeNo();
		HashMap<String, String> map=new HashMap<String,String>();
		map.put("order_sn", orderSn);
		if (StringUtil.isnotblank(split_money)){//拆单支付
			map.put("split_money", split_money);
		}
		apiPost(FMBConstant.API_ORDER_YINLIAN_PAY, map, mainHandler, 303);
	}
	/**银联下单接口返回后的数据处理
	 * @param msg
	 */
	public void after_api_yinlian(Message msg) {
		new DoBusinessjob() {			
			@Override
			public void doBusinessjob(String jsonString, JSONObject ret) {
				// The UnionPay transaction number tn starts the SDK, and out_trade_no is kept for
				// the result page.
				String tn=ret.getString("tn");
				setOutTradeNo(ret.getString("out_trade_no"));
				yinlian_pay(tn);

			}
		}.dojob(msg, getThisActivity());
	}
	//调用银联支付
	private void yinlian_pay(String tn) {
		// The UnionPay SDK reports back through onActivityResult with a "pay_result" extra.
		UPPayAssistEx.startPay(getThisActivity(), null, null, tn, FMBConstant.getYinLianPayMode());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("pay result", "requestCode="+requestCode + "resultCode="+resultCode);
		// A null intent means no result was returned, so the screen stays as it is.
		if( data == null ){
			return;
		}
		if(data.getExtras().containsKey("pay_result")){
			// Only "success", in any case, counts as paid; other values go to toResultPage(false),
			// which does nothing.
			toResultPage("success".equalsIgnoreCase(data.getExtras().getString("pay_result")));
		}
	}
	//提交生成订单
	public void invokeAliPay(){
		// Chooses the request by current_pay_check: 1 Alipay, 2 UnionPay, 3 WeChat. Any other
		// value starts nothing.
		if(loadover){
			allmoney=cleanMoney(allmoney);
			//支付宝
			if (current_pay_check == 1) {
				resetOutTradeNo();
				// Asks the server for a signed Alipay order, passing the split amount; the reply
				// comes back as what 302.
				AlipayGenOrderInfo.api_rsa(order_sn,1,getThisActivity(), mainHandler, 302,split_money);
			}
			if (current_pay_check == 2) {//银联支付
				api_yinlian(allmoney,order_sn);
			}
			if(current_pay_check == 3){//微信支付
				api_weixin(allmoney,order_sn);
			}
		}else {
			toast(getString(R.string.txt2181));
		}
	}
	/**支付宝签名接口返回后的数据处理
	 * @param msg
	 */
	public void after_api_rsa(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String jsonString, JSONObject ret) {
				// PayTask.pay blocks until the Alipay flow ends, so it runs on a separate thread
				// and posts its result back as what 1. The loading view shown here is hidden again
				// in onPause.
				final String sign=ret.getString("alipay_ret");
				setOutTradeNo(ret.getString("out_trade_no"));
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(getThisActivity());
						// 调用支付接口，获取支付结果
						String result = alipay.pay(sign,true);
						UmEventHelper.umCountEventOrderPayInvoke(getThisActivity());
						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						mainHandler.sendMessage(msg);


					}
				};

				Thread payThread = new Thread(payRunnable);
				payThread.start();
				getLoadingView().setVisibility(View.VISIBLE);
			}
		}.dojob(msg, getThisActivity());

	}
	//处理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always handled by back(); other keys return false without calling super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			back();
			return true;
		}else{
			return false;
		}
	}
	//////////////支付完成后隐藏掉
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the loading view shown while the Alipay flow runs once the screen loses focus.
		getLoadingView().setVisibility(View.GONE);
	}
	
    private void regWXBroadCastReciver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bradatra.fumubang.wx_payinfo");
		// From API 33, RECEIVER_NOT_EXPORTED stops broadcasts from other apps reaching this
		// receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter);
		}
    }

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate and stops the countdown so no more 188
		// ticks are posted.
		super.onDestroy();
		unregisterReceiver(receiver);
		timerStop();
	}

	private void timerStop() {
		if(timerTask!=null){
			timerTask.stop();
		}
	}

	//调用微信支付
	private void api_weixin(String allMoney,String orderSn) {
		// Like the UnionPay request, but also sends uid; the reply returns as what 304.
		resetOutTradeNo();
		HashMap<String, String> map=new HashMap<String,String>();
		map.put("order_sn", orderSn);
		map.put("uid", getCurrentUID());
		if (StringUtil.isnotblank(split_money)){//拆单支付
			map.put("split_money", split_money);
		}
		apiPost(FMBConstant.API_ORDER_WEIXIN_PAY, map, mainHandler, 304);
	}
	/**微信下单接口返回后的数据处理
	 * @param msg
	 */
	public void after_api_weixin(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String jsonString, JSONObject ret) {
				setOutTradeNo(ret.getString("out_trade_no"));
				invokeWeiXinPay(ret);
			}
		}.dojob(msg, getThisActivity());

	}

	/**
	 * Copies the server's prepay fields into a PayReq, using app_sign as the signature, and sends
	 * it to WeChat. In this class the outcome comes back only through the broadcast receiver.
	 */
	private void invokeWeiXinPay(JSONObject ret) {
	    	 	PayReq req = new PayReq();
				req.appId = ret.getString("appid");
				req.partnerId = ret.getString("partnerid");
				req.prepayId = ret.getString("prepayid");
				req.packageValue = ret.getString("package");
				req.nonceStr= ret.getString("noncestr");
				req.timeStamp= ret.getString("timestamp");
				req.sign= ret.getString("app_sign");
				IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
				msgApi.registerApp("YOUR_WEIXIN_APP_ID");
				msgApi.sendReq(req);
	    	}
	    
	/**
	 * Left empty: the list has no paging and no empty state.
	 */
	@Override
	protected void hideNoDataInfo() {
		// 没啥用
	}
	@Override
	protected void showNoDataInfo(){
		// 没啥用
	}
	@Override
	protected void loaddata() {
		// 没啥用
	}

	/**
	 * If the screen was opened with "isFromConfirm", a confirm dialog comes first; confirming runs
	 * the same routing as the other branch. A true isFromOrderList or isFromOrderDetail flag
	 * returns to the caller; otherwise the order detail screen opens.
	 */
	private void back(){
		if (getIntent().getExtras().containsKey("isFromConfirm")){
			final AlertDialog alertDialog = new AlertDialog.Builder(getThisActivity()).create();
			// The dialog is shown before its window content is replaced, so the custom layout goes
			// into the window that show() created.
			alertDialog.show();
			Window window = alertDialog.getWindow();
			View v = View.inflate(getThisActivity(),R.layout.dialog_confirm, null);
			window.setContentView(v);
			((TextView)v.findViewById(R.id.tv_msg)).setText(getString(R.string.txt2179));
			Button btn_cancel= (Button) v.findViewById(R.id.btn_cancel);
			Button btn_confirm= (Button) v.findViewById(R.id.btn_confirm);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			btn_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (alertDialog!=null){
						alertDialog.dismiss();
					}
					Bundle ext=getIntent().getExtras();
					if(ext!=null && ext.containsKey("isFromOrderList")){
						if (ext.getBoolean("isFromOrderList")){//从订单列表进入
							onBackPressed();
							return;
						}
					}
					if(ext!=null && ext.containsKey("isFromOrderDetail")){
						if (ext.getBoolean("isFromOrderDetail")){//从订单详情进入
							onBackPressed();
							return;
						}
					}
					Intent intent=new Intent(getThisActivity(),VaritripOrderDetailActivity.class);
					intent.putExtra("order_sn",order_sn);
					intent.putExtra("isNeedToADetail", true);
					startActivity(intent);
				}
			});
		}else {
			Bundle ext=getIntent().getExtras();
			if(ext!=null && ext.containsKey("isFromOrderList")){
				if (ext.getBoolean("isFromOrderList")){//从订单列表进入
					onBackPressed();
					return;
				}
			}
			if(ext!=null && ext.containsKey("isFromOrderDetail")){
				if (ext.getBoolean("isFromOrderDetail")){//从orderdetail进入
					onBackPressed();
					return;
				}
			}
			Intent intent=new Intent(getThisActivity(),VaritripOrderDetailActivity.class);
			intent.putExtra("order_sn",order_sn);
			// When a "from" extra is present, only "payResultSpit" opens the detail screen, and
			// any other value leaves the user on this screen.
			if(ext!=null && ext.containsKey("from")){
				if ("payResultSpit".equals(ext.getString("from"))) {
					intent.putExtra("from", "payResultSpit");
					startActivity(intent);
				}
			}else {
				intent.putExtra("isNeedToADetail", true);
				startActivity(intent);
			}


		}
	}
}
