/*
 * Drives a confirm-order screen for a hotel or scenic-ticket package. onCreate reads the intent
 * extras and posts a confirm request; MyHandler routes the reply (message 100) to
 * after_loadTicketInfo, which fills hotelTicketInfo and builds the form. The order state lives in
 * hotelSubmitInfo. Room-count, added-night, bed, date, coupon and traveller changes write into it,
 * then update(), updateUIAboutMoney() and refreshDetails() redraw the totals and the detail-list
 * footers. Pickers for date, certificates, extension fields and coupons are separate activities
 * whose results come back through onActivityResult into the same refresh path. Submit checks the
 * form in a fixed order and posts the order (reply message 102), guarded by genOrderFlag.
 */
package com.bradatra.fumubang.activity.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AppendFormActivity;
import com.bradatra.fumubang.activity.WebviewActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.cart.domain.CarOrderExtendField;
import com.bradatra.fumubang.activity.cart.domain.ShopUser;
import com.bradatra.fumubang.activity.coupon.domain.Coupon;
import com.bradatra.fumubang.activity.coupon.domain.LineTicket;
import com.bradatra.fumubang.activity.eventbus_domain.IdentityModify;
import com.bradatra.fumubang.activity.hotel.domain.DateCountPrice;
import com.bradatra.fumubang.activity.hotel.domain.DatePriceStock;
import com.bradatra.fumubang.activity.hotel.domain.HotelSubmitInfo1;
import com.bradatra.fumubang.activity.hotel.domain.HotelTicketInfo1;
import com.bradatra.fumubang.activity.identity.IdentityCardActivity;
import com.bradatra.fumubang.activity.identity.IdentityInfo;
import com.bradatra.fumubang.domain.HotelScenery;
import com.bradatra.fumubang.domain.InitReturnMoneyListener;
import com.bradatra.fumubang.domain.ReturnMoneyData;
import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.selfview.AddAndSubView;
import com.bradatra.fumubang.selfview.AddAndSubView.AddOnclickListener;
import com.bradatra.fumubang.selfview.AddAndSubView.SubOnclickListener;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.selfview.MyClearableEditText.TextUpdated;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implementing both listener interfaces lets every form click go through the single onClick switch
 * and the contract checkbox go through onCheckedChanged.
 */
public class HotelGroupBuyinglConfirmOrderActivity extends BaseActivity implements OnClickListener,OnCheckedChangeListener {


	/**
	 * genOrder sets this with compareAndSet just before posting, and after_genOrder's finaldo
	 * clears it. A second submit tap while a post is pending builds the parameters but posts
	 * nothing.
	 */
	AtomicBoolean genOrderFlag=new AtomicBoolean(false);

	LinearLayout ll_app_vipactivity;
	TextView textview_app_vip_activity;
	TextView textview_app_sub_money_lable;
	/**
	 * Set only when the intent carries a "line_ticket" extra. It turns on the contract text, the
	 * contract email field and the extra email and agreement checks on submit.
	 */
	boolean isLineTicket=false;
		
	LinearLayout ll_hotel_roomcount;
	
	/**
	 * Starts true and is only ever set true here. While true, requests carry is_partner, the
	 * check-in time and coupon rows are hidden, and refreshDetails adds the group-buying savings
	 * footer.
	 */
	boolean isGroupBuying=true;
	/**
	 * Mirrors the contract checkbox through onCheckedChanged; submit for a line ticket stops with
	 * a toast while this is false.
	 */
	boolean agreeContract=false;
	private Dialog bedChoosedialog;
	private Dialog timeChoosedialog;

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * Stays null until the confirm reply is parsed; isCanClick keeps onClick from reaching code
	 * that reads it before then.
	 */
	protected HotelTicketInfo1 hotelTicketInfo;  //订单基本信息
	/**
	 * Sent as target_date in loadTicketInfo and used as the key into the date price table; a
	 * different date returned by the picker replaces it and triggers a reload.
	 */
	String beginDate;  //开始日期
	private String aid;
	private String hotelName;
	
	private boolean appvip=false;
	private String appsubmoney;
	/**
	 * Parsed from the "app_sub_money" extra with safeParseFloat and handed straight to
	 * hotelSubmitInfo, which decides whether the order-discount label is shown.
	 */
	private float fapp_sub = 0;  
	
	RelativeLayout ll_detail_info_appsubmoney;
	TextView textview_detail_info_app_sub_money;
	RelativeLayout ll_detail_info_coupon;
	LinearLayout ll_hotel_choose_coupon;
	TextView textview_detail_info_coupon_money;
	
	LinearLayout rl_show_hotel_detail_info;
	LinearLayout ll_show_hotel_detail;
	RelativeLayout rl_choose_date;
	
	private ListView lv_detail;
	private LvDateilAdapter lvDateilAdapter;
	
	LayoutInflater inflater;
	
	MyClearableEditText myClearableEditText_order_note;
	MyClearableEditText myClearableEditText_phonenumber;
	
	Button button_submit;
	/**
	 * Single holder of the user's choices and the derived money totals; almost every handler
	 * writes here first and then asks the UI helpers to redraw from it.
	 */
	HotelSubmitInfo1 hotelSubmitInfo=new HotelSubmitInfo1();
	RelativeLayout rl_bottom_sum;
	RelativeLayout groupBuying;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	View bar_head2;
	
	/**
	 * Receives the API replies posted with apiPost; the what codes 100, 102 and 10 select the
	 * matching after-handler in MyHandler.
	 */
	Handler mainHandler=new MyHandler(this);
	
	TextView textview_summoney;
	TextView tv_date;
	ImageView iv_arrow;
	LinearLayout ll_hotel_username;
	private ExpandableListView lv_room_user_info;
	private LV_room_user_infoAdapter adapter;
	LinearLayout ll_ticket_rule;
	
	private List<TicketRule> ticketRules;
	private LinearLayout rl_bed_type;
	RelativeLayout rl_check_in_time;

	//游玩时间
	private RelativeLayout rl_ticket_time;
	private TextView tv_attractions_name ;
	TextView textview_coupon;


	@Override
	protected boolean showLoadingBar(){
		// The base class reads this flag to decide on its loading bar; both loading-view helpers
		// below set it to true.
		return showLoadingBar;
	}
	
	private boolean showLoadingBar=true;
	private Button btn_add_date;
	private EditText edittext_contractemail;
	TextView tv_leave_date,tv_leave_week;
	TextView tv_package_count;
	public RelativeLayout rl_page_view;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_group_buying_confirm_order);
		// 注册EventBus
		EventBus.getDefault().register(this);
		// Read before buildContract runs, because NoLineClickSpan paints the contract name with
		// linkcolor.
		linkcolor=getResources().getColor(R.color.text_orange);
		// The getBoolean and getString calls that follow dereference this bundle directly, so the
		// launching intent must carry extras.
		Bundle data = getIntent().getExtras();
		appvip=data.getBoolean("app_vip");
		appsubmoney=data.getString("app_sub_money");
		fapp_sub = StringUtil.safeParseFloat(appsubmoney);
		hotelSubmitInfo.setFapp_sub_money(fapp_sub);
		hotelName=data.getString("hotel_name","");
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		
		// initView must run before initListener, since the listeners are attached to the views it
		// looks up.
		initView();
		initListener();
		
		// Nothing is requested without a "ticket_id" extra; isCanClick then stays false and every
		// click except the back arrow only shows a toast.
		if(data.containsKey("ticket_id")){
			
			beginDate=data.getString("ext_begin_date");
			ticket_id=data.getString("ticket_id");
			aid=data.getString("aid");
			if(data.containsKey("is_group_buying")){
				isGroupBuying=true;
				if(data.containsKey("save_money")){
					saveMoney=data.getString("save_money");
					hotelSubmitInfo.setSaveMoney(saveMoney);
				}				
			}
			if(data.containsKey("chanel_type")){
				chanel_type = data.getString("chanel_type","0");
			}
			if(data.containsKey("cert_desc")){
				certDesc=data.getString("cert_desc");
			}
			
			if(data.containsKey("line_ticket")){
				isLineTicket=true;
				// The line ticket object comes in as an intent extra; its contract name parts,
				// intro and URL feed the contract text and the web page.
				lineTicket=(LineTicket) data.get("line_ticket");
			}
			LinearLayout ll_lineticket=(LinearLayout)findViewById(R.id.ll_lineticket);
			tv_lineticket=(TextView)findViewById(R.id.tv_lineticket);
			TextView tv_lineticket_intro=(TextView)findViewById(R.id.tv_lineticket_intro);
			CheckBox checkBox_contract=(CheckBox)findViewById(R.id.checkBox_lineticket_contract);
			if(isLineTicket){
				tv_lineticket_intro.setText(lineTicket.getContractIntro());
				checkBox_contract.setOnCheckedChangeListener(this);
				// The contract text must be built before the section is shown, because
				// tv_lineticket is filled only here.
				buildContract(false);
				ll_lineticket.setVisibility(View.VISIBLE);
			}
			if(isLineTicket){
				LinearLayout ll_lineticket_contract_email=(LinearLayout)findViewById(R.id.ll_lineticket_contract_email);
				ll_lineticket_contract_email.setVisibility(View.VISIBLE);
				MyClearableEditText myClearableEditText_contract_email=(MyClearableEditText)findViewById(R.id.myClearableEditText_contract_email);
				edittext_contractemail=myClearableEditText_contract_email.getEdittext_input();
				edittext_contractemail.setHint(getString(R.string.txt511));
				// The email field must be looked up first, because restoreEmail writes into
				// edittext_contractemail.
				restoreEmail();
			}

			//获取详情
			loadTicketInfo(ticket_id);
		}
		// The value stored on the intent here is read back from the same intent in genOrder and
		// sent as cps_name.
		CPSUtils.putCPSParToIntent(getIntent(), "none");
	}

	/**
	 * Fills the contract email from the "LINE_EMAIL" preference only when a non-blank value is
	 * stored, so otherwise the field keeps its hint.
	 */
	private void restoreEmail(){
		String line_email=PreferenceUtils.getPrefString(getThisActivity(), "LINE_EMAIL", "");
		if(StringUtil.isnotblank(line_email)){
			edittext_contractemail.setText(line_email);
		}
	}
	
	//查看合同
	private void toContractPage(){
		// Opens the contract in WebviewActivity using the line ticket's URL and name; only the
		// clickable span in the contract text calls this.
		Intent intent = new Intent(getThisActivity(),WebviewActivity.class);	
		intent.putExtra("url",lineTicket.getContractUrl() );
		intent.putExtra("title",lineTicket.getContractName() );
		startActivity(intent);
	}
	
	//合同文字
	private void buildContract(boolean isAgree){
		int leftColor=getResources().getColor(R.color.text_gray2);
		
		int leftstrlen=lineTicket.getContractNameLeft().length();
		
		int middlestrlen=lineTicket.getContractName().length();
		int middleColor=getResources().getColor(R.color.text_orange);
		
		String contractstr=lineTicket.getContractNameLeft()+lineTicket.getContractName()+lineTicket.getContractNameRight();
		SpannableString msp=new SpannableString(contractstr);
		msp.setSpan(new ForegroundColorSpan(leftColor), 0, leftstrlen,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		msp.setSpan(new NoLineClickSpan(""), leftstrlen, leftstrlen+middlestrlen,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(middleColor), leftstrlen, leftstrlen+middlestrlen,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		msp.setSpan(new ForegroundColorSpan(leftColor), leftstrlen+middlestrlen, contractstr.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		
		tv_lineticket.setText(msp);
		//开始响应点击事件
		tv_lineticket.setMovementMethod(LinkMovementMethod.getInstance());	
	}
	
	/**
	 * Link span whose draw state uses linkcolor with no underline, and whose click opens the
	 * contract page.
	 */
	class NoLineClickSpan extends ClickableSpan {  
		String text;  
		public NoLineClickSpan(String text) {  
		super();  
		this.text = text;  
		}  
		@Override  
		public void updateDrawState(TextPaint ds) {  
			ds.setColor(linkcolor);  
			ds.setUnderlineText(false);  
		}  
		@Override  
		public void onClick(View widget) {  
			toContractPage();
		}  
	}  
	/**
	 * Posts the confirm request; the reply comes back as message 100 to after_loadTicketInfo. It
	 * runs on create and again whenever the picker returns a different check-in date.
	 */
	private void loadTicketInfo(String ticket_id){

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("ticket_id", ticket_id);
		paramsMap.put("target_date", beginDate);
		if(isGroupBuying){
			paramsMap.put("is_partner", "1");
			paramsMap.put("need_receiver", "1");
		}
		paramsMap.put("uid", getCurrentUID());
		apiPost(FMBConstant.API_ORDER_HOTEL_CONFIRM, paramsMap, mainHandler, 100);
	}
	
	/**
	 * Parses the confirm reply into hotelTicketInfo, then either builds the whole form (first
	 * load) or only refreshes bed, type and money data (after a date change).
	 */
	private void after_loadTicketInfo(Message msg){
		new DoBusinessjob(){public void doBusinessjob(String resultjson, JSONObject jsonObject ){
			

			hotelTicketInfo = JSON.parseObject(resultjson, new TypeReference<HotelTicketInfo1>() {});
			// A reply without a bed type list cannot fill the bed row, so the screen toasts and
			// closes.
			if(hotelTicketInfo.getBed_type_list()==null){
				Toast.makeText(getThisActivity(), "数据异常", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			// The reply's aid, channel type and ticket id overwrite the intent values; later
			// requests and the chanel_type branches use these.
			aid=hotelTicketInfo.getAid();
			chanel_type = hotelTicketInfo.getChannel_type_package();
			
			ticket_id=hotelTicketInfo.getTicket_id();
		
			String phonenumber=myClearableEditText_phonenumber.getEdittext_input().getText().toString();
			
			// Prefills the phone only when the user has typed nothing and the server mobile is
			// exactly 11 characters long.
			if(StringUtil.isblank(phonenumber)&&StringUtil.isnotblank(hotelTicketInfo.getMobile())){
				if(hotelTicketInfo.getMobile().length()==11)
				myClearableEditText_phonenumber.getEdittext_input().setText(hotelTicketInfo.getMobile());
			}
			
			getLoadingView().setVisibility(View.VISIBLE);
			// From here on onClick stops showing the load-error toast.
			isCanClick=true;
			// isRefreshBedType is set by the date-picker result. In that case the form is already
			// built, so only the bed dates, hotel-type section, bed choice and totals are redone,
			// and the flag is cleared.
			if(!isRefreshBedType){
				//做数据的初始化
				initviewWithInfo(hotelTicketInfo);
			}else{
				hotelSubmitInfo.updateBedTypeListDates(hotelTicketInfo.getBed_date_list());
				isRefreshBedType=false;
				processHoteType();
				processBedType();
				update();
			}
			if(!isGroupBuying){
					//初始化优惠券信息
					loadCouponInfo();
			}

			getLoadingView().setVisibility(View.GONE);
		}}.dojob(msg, getThisActivity());
	}
	
	/**
	 * Fills the form from the reply in dependency order. hotelSubmitInfo.init runs first so later
	 * steps read its data. buildRoomUserInfo runs before the adapter exists, so its list refresh
	 * returns early and only the room count is recorded. chooseDateInit then resets the submit
	 * info and builds the detail list. processIDCard comes last so the per-room traveller count
	 * uses the final room count.
	 */
	protected void initviewWithInfo(final HotelTicketInfo1 hotelTicketInfo){

		//酒店名称
		tv_shop_name.setText(hotelTicketInfo.getTitle());
		//记录基础数据
		hotelSubmitInfo.init(hotelTicketInfo);
		//套餐名称+房型名称
		tv_package_name_bedtype.setText(hotelTicketInfo.getPackage_name()+"-"+hotelTicketInfo.getHotel_type_name());
		//套餐描述
		tv_package_desc.setText(StringUtil.replaceBR(hotelTicketInfo.getPackage_brief()));


		//2.构建房间用户信息
		buildRoomUserInfo(hotelTicketInfo.getLimit_min());
		//4.构建床型选择
		processBedType();
		//5.初始化限制选择提示
		initAddAndSubView();
		//6.构建每个房间的用户名称
		initLV_room_user_info();
		//构建入住人信息填写或选择
		ticketRules=hotelTicketInfo.getExtend_field();
		buildll_ticket_rule(ll_ticket_rule, ticketRules);

		//7.入住日期初始化
		chooseDateInit(beginDate);


		processHoteType();


		//13、证件照
		processIDCard(hotelTicketInfo);
	 
		//14 团购
		if(isGroupBuying){
			rl_check_in_time.setVisibility(View.GONE);
			tv_package_count.setText(getString(R.string.txt1326));
			ll_hotel_choose_coupon.setVisibility(View.GONE);
		}
		//15.备注
		if(StringUtil.isnotblank(hotelTicketInfo.getDiscount_des())){
			// When a discount description exists, it is prefixed to the summary with a blank line
			// between them.
			tv_note.setText("拼团促销："+hotelTicketInfo.getDiscount_des()+"\n\n"+hotelTicketInfo.getSummary());
		}else{
			tv_note.setText(hotelTicketInfo.getSummary());
		}
	}
	
	/**
	 * 获取退款详情
	 */
	public void getReturnMoneyData() {
		UIHelper.getReturnMoney(aid, StringUtil.formatMoney(hotelSubmitInfo.getSummoney_not_sub_coupon()),rl_page_view,
				new InitReturnMoneyListener() {
					@Override
					public void onSuccess(ReturnMoneyData data) {
						UIHelper.setReturnMoneyUI(return_money_info, data);
					}
					@Override
					public void onError(String msg) {
						UIHelper.setReturnMoneyUI(return_money_info, null);
					}
				}, "0");
	}
	
	/**
	 * Bed types come from createBedType, which is called again for each read. If the ticket allows
	 * choosing, the row gets a chevron and a click listener. Otherwise the first entry is shown
	 * and stored as the bed requirement and the row stops taking clicks, so the list must hold at
	 * least one entry.
	 */
	private void processBedType(){
		hotelTicketInfo.createBedType();
		//是否可选择
		if(hotelTicketInfo.canChooseBedType()){
			iv_bed_list_chevron.setVisibility(View.VISIBLE);
			rl_bed_type.setOnClickListener(this);
		}else{
			iv_bed_list_chevron.setVisibility(View.GONE);
			tv_bed_name.setText((CharSequence) hotelTicketInfo.createBedType().get(0));
			hotelSubmitInfo.setBedreqinfo(hotelTicketInfo.createBedType().get(0));
			rl_bed_type.setClickable(false);
		}
	}
	/**
	 * Channel "1" is the scenic-ticket case: the add-night button is hidden and the ticket section
	 * is filled from hotel_scenery, which must be non-empty because its first entry names the
	 * attraction. Any other channel hides the ticket section.
	 */
	private void processHoteType(){
		if(chanel_type.equals("1")){//景点
			 btn_add_date.setVisibility(View.GONE);
			 ll_attractions_ticket.setVisibility(View.VISIBLE);
			 rl_ticket_time = (RelativeLayout) findViewById(R.id.rl_ticket_time);
			 tv_attractions_name =(TextView) findViewById(R.id.tv_attractions_name);
			 
			 // Joins each scenery name, count and unit with commas and no trailing comma. For
			 // example, entries (A, 2) and (B, 1) give "A2<unit>,B1<unit>".
			 String ticket_name="";
				for(int i=0;i<hotelTicketInfo.getHotel_scenery().size();i++){
					HotelScenery  hotel_scenery=hotelTicketInfo.getHotel_scenery().get(i);
					ticket_name+=hotel_scenery.getTname()+hotel_scenery.getNum()+getString(R.string.txt1854);
					if(i<hotelTicketInfo.getHotel_scenery().size()-1){
						ticket_name+=",";
					}					
				}
			TextView tv_ticket_name=(TextView) findViewById(R.id.tv_ticket_name);
			tv_ticket_name.setText(ticket_name);
			tv_attractions_name.setText(hotelTicketInfo.getHotel_scenery().get(0).getActivity_name());
			rl_ticket_time.setOnClickListener(this);
			// With exactly one play time it is chosen at once, the chevron is hidden and the click
			// listener is removed, so no dialog opens. With several times the user must pick one
			// before submit passes.
			if( hotelTicketInfo.getSceneryTimes().size() == 1){
				tv_ticket_time.setText((CharSequence) hotelTicketInfo.getSceneryTimes().get(0));
				hotelSubmitInfo.setTicket_time(hotelTicketInfo.getSceneryTimes().get(0));
				iv_time_chevron.setVisibility(View.GONE);
				rl_ticket_time.setOnClickListener(null);
			}else{
				iv_time_chevron.setVisibility(View.VISIBLE);
			}
		}else{//酒店
			ll_attractions_ticket.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Decides how many travellers' certificates are required and redraws the certificate row. A
	 * blank people_num, is_cert "0" or a count ≤ 0 hides the row. Otherwise the selected
	 * identities are listed with a "selected/required" counter. Integer.parseInt throws if
	 * people_num is not numeric.
	 */
	private void processIDCard(HotelTicketInfo1 hotelTicketInfo){
		if(StringUtil.isblank(hotelTicketInfo.getPeople_num())){
			ll_cert.setVisibility(View.GONE);
			return ;
		}
		if("0".equals(hotelTicketInfo.getIs_cert())){
			ll_cert.setVisibility(View.GONE);
		}else{
			if(Integer.parseInt(hotelTicketInfo.getPeople_num())<=0){
				ll_cert.setVisibility(View.GONE);
			}else{
				//1:出行人不分房间数;2:出行人分房间数(即:每个房间需要入住同样的人数)
				if("1".equals(hotelTicketInfo.getIs_cert())){//整个订单固定出行人
					// is_cert "1" fixes the number for the whole order; "2" multiplies it by the
					// room count, so 3 rooms × 2 people need 6 certificates. Any other value
					// leaves idCardNum at its previous value.
					idCardNum=Integer.parseInt(hotelTicketInfo.getPeople_num());
				}else if("2".equals(hotelTicketInfo.getIs_cert())){//按房间数计算出行人
					idCardNum= hotelSubmitInfo.getRoomcount()*Integer.parseInt(hotelTicketInfo.getPeople_num());
				}
				
				View textview_cert_res_text=ll_cert.findViewById(R.id.ll_cert_res_text);
				ll_cert.setVisibility(View.VISIBLE);
				ll_cert.setOnClickListener(this);
				TextView textview_cert_status=(TextView)ll_cert.findViewById(R.id.textview_cert_status);
				LinearLayout ll_list_cert_result=(LinearLayout)ll_cert.findViewById(R.id.ll_list_cert_result);
				// The list is cleared first because this method runs again after every room-count
				// change, certificate result and identity edit.
				ll_list_cert_result.removeAllViews();
				TextView textview_cert_desc=(TextView)ll_cert.findViewById(R.id.textview_cert_desc);
				if(StringUtil.isnotblank(certDesc)){
					ll_cert_tip.setVisibility(View.VISIBLE);
					textview_cert_desc.setText(certDesc);
				}else{
					ll_cert_tip.setVisibility(View.GONE);
				}
				if(checkedInfo.size()>0){
					for (int i=0;i<checkedInfo.size();i++){
						View result_item = inflater.inflate(R.layout.item_cert_name_num,null);
						TextView tv_cert_name = (TextView)result_item.findViewById(R.id.tv_cert_name);
						TextView tv_cert_num = (TextView)result_item.findViewById(R.id.tv_cert_num);
						IdentityInfo identityInfo = (IdentityInfo) checkedInfo.get(i);
						tv_cert_name.setText(identityInfo.getName());
						tv_cert_num.setText(identityInfo.getCert_no());
						ll_list_cert_result.addView(result_item);
					}
					textview_cert_status.setText("请选择出行人("+checkedInfo.size()+"/"+idCardNum+")");
					textview_cert_status.setTextColor(getResources().getColor(R.color.text_gray1));
					textview_cert_res_text.setVisibility(View.VISIBLE);
				}else{
					textview_cert_status.setText("请选择出行人("+0+"/"+idCardNum+")");
					textview_cert_status.setTextColor(getResources().getColor(R.color.text_gray3));
					textview_cert_res_text.setVisibility(View.GONE);
				}

			}
		}

	}
	
	private String certDesc;
	private String chanel_type;
	/**
	 * Rebuilds one row per stay date from hotelSubmitInfo.getDates(). Only the last row of two or
	 * more shows the close control, so added nights are removed from the end. A single row can
	 * never be removed. The close click reaches onClick's iv_close case.
	 */
	private void buildCheckInTime() {
		ArrayList<String> dates = hotelSubmitInfo.getDates();
		ll_dates.removeAllViews();
		for (int i=0;i<dates.size();i++){
			String date = dates.get(i);
			View checkInTime = View.inflate(getThisActivity(), R.layout.view_hotel_date, null);
			TextView tv_date = (TextView) checkInTime.findViewById(R.id.tv_date);
			tv_date.setText(date+"  ("+hotelTicketInfo.getPackage_night_num()+getString(R.string.txt1723)+")");
			ImageView iv_close = (ImageView) checkInTime.findViewById(R.id.iv_close);
			if(i==dates.size()-1&&i!=0){ //只有最后一条（且不是第一条）可以删除
				((View) iv_close.getParent()).setVisibility(View.VISIBLE); // with its word (view_hotel_date)
				iv_close.setOnClickListener(this);
			}else{
				((View) iv_close.getParent()).setVisibility(View.GONE);
			}
			ll_dates.addView(checkInTime);
		}
	}

	private TextView tv_package_name_bedtype;
	private TextView tv_package_desc;
	private LinearLayout ll_dates;
	private TextView tv_shop_name;
	private LinearLayout ll_leave;
	private TextView tv_note;
	private LinearLayout ll_content;
	private LinearLayout ll_attractions_ticket;
	LinearLayout ll_cert_tip;
	private TextView tv_coupon_tag;
	TextView begin_tip;
	View return_money_info;
	/**
	 * Looks up the layout views and inflates three detached rows (coupon, order discount,
	 * group-buying savings). refreshDetails later attaches these as ListView footers. groupBuying
	 * reuses the discount layout and gets its own title in refreshDetails.
	 */
	void initView(){

		DisplayMetrics dm = new DisplayMetrics();
		getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); 
		textview_summoney=(TextView)findViewById(R.id.textview_summoney);
		
		tv_date=(TextView)findViewById(R.id.tv_date);
		
		rl_bottom_sum=(RelativeLayout)findViewById(R.id.rl_bottom_sum);
		 
		bar_head2=findViewById(R.id.bar_head2);
		textView_headbartitle=(TextView)bar_head2.findViewById(R.id.textView_headbartitle);
		imageView_headback=(ImageView)bar_head2.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(getString(R.string.txt491));
		
		iv_arrow=(ImageView)findViewById(R.id.iv_arrow);
		
		ll_hotel_username=(LinearLayout)findViewById(R.id.ll_hotel_username);
		ll_hotel_roomcount=(LinearLayout)findViewById(R.id.ll_hotel_roomcount);	
		ll_show_hotel_detail=(LinearLayout)findViewById(R.id.ll_show_hotel_detail);
		
		ll_hotel_choose_coupon=(LinearLayout)findViewById(R.id.ll_hotel_choose_coupon);
		rl_choose_date =(RelativeLayout) findViewById(R.id.rl_choose_date);
		ll_app_vipactivity=(LinearLayout)findViewById(R.id.ll_app_vipactivity);
		
		myClearableEditText_order_note=(MyClearableEditText)findViewById(R.id.myClearableEditText_order_note);
		myClearableEditText_phonenumber=(MyClearableEditText)findViewById(R.id.myClearableEditText_phonenumber);
		myClearableEditText_phonenumber.getEdittext_input().setHint(getString(R.string.txt509));
		myClearableEditText_phonenumber.getEdittext_input().setInputType(InputType.TYPE_CLASS_NUMBER);
		myClearableEditText_phonenumber.setTextSize(14);
		
		textview_coupon=(TextView) findViewById(R.id.textview_coupon);
		textview_app_sub_money_lable=(TextView) findViewById(R.id.textview_app_sub_money_lable);
		
		textview_detail_info_date=(TextView) findViewById(R.id.textview_detail_info_date);
		textview_app_vip_activity=(TextView) findViewById(R.id.textview_app_vip_activity);
		
		rl_show_hotel_detail_info=(LinearLayout)findViewById(R.id.rl_show_hotel_detail_info);
		ll_detail_info_coupon=(RelativeLayout)inflater.inflate(R.layout.item_hotel_confirm_order_details_coupon, null);
		ll_detail_info_appsubmoney=(RelativeLayout)inflater.inflate(R.layout.item_hotel_confirm_order_appsubmoney, null);
		
		textview_detail_info_app_sub_money=(TextView)ll_detail_info_appsubmoney.findViewById(R.id.textview_detail_info_app_sub_money);
		textview_detail_info_coupon_money=(TextView)ll_detail_info_coupon.findViewById(R.id.textview_detail_info_coupon_money);
		
		button_submit=(Button)findViewById(R.id.button_submit);
		
		
		myClearableEditText_order_note.getEdittext_input().setHint(getString(R.string.txt513));
		myClearableEditText_order_note.setTextSize(14);

		addAndSubView_room_number = (AddAndSubView) findViewById(R.id.addAndSubView_room_number);
		// Typing into the counter is turned off, so the room count changes only through the +/-
		// buttons and their listeners below.
		addAndSubView_room_number.setEditAvailable(false);
		
		// Runs before the ticket reply arrives, using only the intent's app_vip flag and discount
		// amount.
		updatell_app_vipactivity();
		
		lv_detail=(ListView)findViewById(R.id.lv_detail);
		//房间数
		lv_room_user_info = (ExpandableListView) findViewById(R.id.lv_room_user_info);
		ll_ticket_rule = (LinearLayout) findViewById(R.id.ll_ticket_rule);
		
		tv_package_name_bedtype = (TextView) findViewById(R.id.tv_package_name_bedtype);
		tv_package_desc = (TextView) findViewById(R.id.tv_package_desc);
		ll_dates = (LinearLayout) findViewById(R.id.ll_dates);
		btn_add_date = (Button) findViewById(R.id.btn_add_date);
		rl_bed_type=(LinearLayout) findViewById(R.id.rl_bed_type);
		tv_bed_name=(TextView) findViewById(R.id.tv_bed_name);
		ll_cert = findViewById(R.id.ll_cert);
		ll_attractions_ticket = (LinearLayout)findViewById(R.id.ll_attractions_ticket);
		iv_bed_list_chevron=(ImageView)findViewById(R.id.iv_bed_list_chevron);
		tv_ticket_time=(TextView)findViewById(R.id.tv_ticket_time);
		iv_time_chevron=(ImageView)findViewById(R.id.iv_time_chevron);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_week = (TextView) findViewById(R.id.tv_week);
		ll_cert_tip=(LinearLayout)findViewById(R.id.ll_cert_tip);
		ll_content=(LinearLayout)findViewById(R.id.ll_content);
		begin_tip=(TextView)findViewById(R.id.begin_tip);
		tv_leave_date=(TextView)findViewById(R.id.tv_leave_date);
		tv_leave_week=(TextView)findViewById(R.id.tv_leave_week);
		tv_package_count=(TextView)findViewById(R.id.tv_package_count);
		rl_check_in_time=(RelativeLayout) findViewById(R.id.rl_check_in_time);
		groupBuying=(RelativeLayout)inflater.inflate(R.layout.item_hotel_confirm_order_appsubmoney, null);
		ll_leave=(LinearLayout)findViewById(R.id.ll_leave);
		tv_note = (TextView) findViewById(R.id.tv_note);
		tv_coupon_tag = (TextView) findViewById(R.id.tv_coupon_tag);
		return_money_info=findViewById(R.id.return_money_info);
		rl_page_view=(RelativeLayout)findViewById(R.id.rl_page_view);
	}
	
	/**
	 * Shows the member/discount strip when either the vip flag is set or hotelSubmitInfo allows
	 * the discount label. A gray label means the discount is not applicable. An orange label sets
	 * isHaveSubMoney and fills the footer amount, and refreshDetails uses that flag to attach the
	 * discount footer.
	 */
	private void updatell_app_vipactivity(){
		//会员活动，加入下单减活动
		if(appvip||hotelSubmitInfo.canShowAppSubMoney()){//开启会员模式 或者 显示减
			ll_app_vipactivity.setVisibility(View.VISIBLE);
			if(appvip){
				textview_app_vip_activity.setVisibility(View.VISIBLE);
			}else{
				textview_app_vip_activity.setVisibility(View.GONE);
			}
			if(hotelSubmitInfo.canShowAppSubMoney()){//需要显示下单减信息
				textview_app_sub_money_lable.setVisibility(View.VISIBLE);
				textview_app_sub_money_lable.setText("下单立减￥"+StringUtil.formatMoney(hotelSubmitInfo.getFapp_sub_money()));
				if(hotelSubmitInfo.showAppSubMoney_gray()){  //显示灰色
					Drawable drawable= getResources().getDrawable(R.drawable.icon_activity_disabled);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					textview_app_sub_money_lable.setCompoundDrawables(drawable, null, null, null);  //设置左图标
					textview_app_sub_money_lable.setTextColor(getResources().getColor(R.color.text_gray3));
				}
				if(hotelSubmitInfo.showAppSubMoney_orange()){	  //可以减活动的情况			
					
					isHaveSubMoney=true;
					Drawable drawable= getResources().getDrawable(R.drawable.icon_activity);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					textview_app_sub_money_lable.setCompoundDrawables(drawable, null, null, null);  //设置左图标
					textview_app_sub_money_lable.setTextColor(getResources().getColor(R.color.c_ff6600));
					//右边减去的内容
					textview_detail_info_app_sub_money.setText("￥"+StringUtil.cleanMoney(StringUtil.formatMoney(hotelSubmitInfo.getFapp_sub_money())));
				}else{
					isHaveSubMoney=false;
				}		
			}else{
				//没有减活动，下单立减信息不显示
				textview_app_sub_money_lable.setVisibility(View.GONE);
				ll_detail_info_appsubmoney.setVisibility(View.GONE);
			}
								
		}else{
			ll_app_vipactivity.setVisibility(View.GONE);
		} 			
	} 

	//数据加载完成前不响应点击
	private boolean isCanClick=false;
	/**
	 * Set when a new check-in date triggers a reload; it tells after_loadTicketInfo to refresh
	 * rather than rebuild the form.
	 */
	private boolean isRefreshBedType=false;  //是否刷新了床型
	private String saveMoney;
	private boolean isHaveSubMoney=false;//是否显示
	private boolean isHaveCoupon=false;
	/**
	 * Becomes true in chooseDateInit; choose-type extension fields refuse to open their picker
	 * before a date exists.
	 */
	private boolean isChooseDate=false;
	/**
	 * Set after an order reply so onResume clears the coupon when the user comes back to this
	 * screen.
	 */
	private boolean isSubmit=false;
	
	/**
	 * The room counter's text watcher is the single place where a room-count change spreads: it
	 * records the count and usernames, then revalidates, redraws and refreshes only after a
	 * check-in date exists. Integer.valueOf throws if the counter text is not numeric.
	 */
	void initListener(){
		button_submit.setOnClickListener(this);
		ll_show_hotel_detail.setOnClickListener(this);
		rl_show_hotel_detail_info.setOnClickListener(this);
		rl_bed_type.setOnClickListener(this);
		ll_hotel_choose_coupon.setOnClickListener(this);
		rl_choose_date.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		btn_add_date.setOnClickListener(this);
		addAndSubView_room_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//获得用户最新的预订房间数
				//更新列表数据
				buildRoomUserInfo(Integer.valueOf(s.toString()));

				if(!hotelSubmitInfo.isSelectBeginDate()){
					return ;
				};

				validateRoomNumber();

				validateNightNum();

				//更新显示信息
				refreshDetails();

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		addAndSubView_room_number.setSubOnclickListener(new SubOnclickListener() {
			@Override
			public boolean onSubOnClickListener() {
				// Returns true only when data has loaded and the counter allows a decrement;
				// otherwise it toasts the reason and returns false.
				if(!isCanClick){
					toast("数据加载异常");
					return false;
				}
				if(addAndSubView_room_number.isSubIsAvailable()){
					return true;
				}else{
					toast( hotelSubmitInfo.getMsgRoomCountSub());
					return false;
				}
			}
		});
		addAndSubView_room_number.setAddOnclickListener(new AddOnclickListener() {			
			@Override
			public boolean onAddOnClickListener() {
				// Adding rooms needs a chosen date first; the limit message comes from
				// hotelSubmitInfo when the counter disallows adding.
				if(!hotelSubmitInfo.isSelectBeginDate()){
					notSelectDate();
					return false;
				}
				if(addAndSubView_room_number.isAddisAvailable()){
				return true;
				}else{
					toast(hotelSubmitInfo.getMsgRoomCountAdd());
					return false;
				}
			}
		});
	}

	/**
	 * Detaches all three footers and re-attaches them from the current flags, so repeated calls
	 * never stack duplicates. The footer order is discount, coupon, then group-buying savings.
	 */
	private void refreshDetails() {
		if(lv_detail.getFooterViewsCount()>0){
			lv_detail.removeFooterView(ll_detail_info_appsubmoney);
			lv_detail.removeFooterView(ll_detail_info_coupon);
			lv_detail.removeFooterView(groupBuying);
		}
		
		if(isHaveSubMoney) 	{ 	lv_detail.addFooterView(ll_detail_info_appsubmoney); }
		
		if(isHaveCoupon)   {        lv_detail.addFooterView(ll_detail_info_coupon);   }
		//团购信息处理
		if(isGroupBuying&&"1".equals(hotelTicketInfo.getMoney_type())){
			TextView tv_summoney = (TextView)groupBuying.findViewById(R.id.textview_detail_info_app_sub_money);
			TextView tv_title = (TextView)groupBuying.findViewById(R.id.title);
			tv_title.setText(getString(R.string.txt1249));
			hotelSubmitInfo.getRoomcount();
			String money_type = hotelSubmitInfo.getHotelTicktInfo().getDate_goods_price();
			float sumsavmoney = 0;
			// By default the savings are the save_money extra times the room count, for example 50
			// × 2 rooms = 100. When the goods price is set, the savings are (goods price − that
			// date's stock price) × rooms, for example (599 − 499) × 2 = 200. This needs a stock
			// entry for beginDate.
			sumsavmoney = StringUtil.safeParseFloat(saveMoney)*hotelSubmitInfo.getRoomcount();
			if(StringUtil.isnotblank(money_type)){
				DatePriceStock dateStock = hotelSubmitInfo.getHotelTicktInfo().getDatePriceStocks().get(beginDate);
				float dPrice = StringUtil.safeParseFloat(money_type)-StringUtil.safeParseFloat(dateStock.getPrice());
				sumsavmoney = dPrice*hotelSubmitInfo.getRoomcount();
			}
			tv_summoney.setText("-￥"+StringUtil.formatMoney(sumsavmoney));
			lv_detail.addFooterView(groupBuying);
		}
	}

	/**
	 * The add-night button's background follows hotelSubmitInfo.isCanAdd(); for channel "1" the
	 * button is hidden whatever the state.
	 */
	private void validateNightNum() {
		if(!hotelSubmitInfo.isCanAdd()){
			btn_add_date.setBackgroundResource(R.drawable.button_radius_not_available);
		}else{
			btn_add_date.setBackgroundResource(R.drawable.button_radius);
		}
		if("1".equals(chanel_type)){
			btn_add_date.setVisibility(View.GONE);
		}else{
			btn_add_date.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Enables or disables the counter's + and − from hotelSubmitInfo's room limits; the listeners
	 * above read these states back.
	 */
	private void validateRoomNumber() {
		if(!hotelSubmitInfo.isCanAddRoomCount()){
			addAndSubView_room_number.setAddAvailable(false);
		}else{
			addAndSubView_room_number.setAddAvailable(true);
		}
		if(!hotelSubmitInfo.isCanSubRoomCount()){
			addAndSubView_room_number.setSubAvailable(false);
		}else{
			addAndSubView_room_number.setSubAvailable(true);
		}
	}
	
	/**
	 * Resets the counter to limit_min and disables minus because the count is already at the
	 * minimum. It also stores the limit messages and resets packageNightNum to one package block.
	 */
	private void initAddAndSubView(){ //限制条件


		//加减认证的消息
		hotelSubmitInfo.setMsgSub("最小入住晚数"+hotelTicketInfo.getPackage_night_num()+getString(R.string.txt1723));
		//房间数
		addAndSubView_room_number.setValue(Integer.valueOf(hotelTicketInfo.getLimit_min()));
		hotelSubmitInfo.setMsgRoomCountSub("最小房间订购数为"+hotelTicketInfo.getLimit_min()+getString(R.string.txt1724));
		addAndSubView_room_number.setSubAvailable(false);
		
		packageNightNum=hotelTicketInfo.getPackage_night_num();
	}
	/**
	 * Running night total, kept in steps of package_night_num: with a 2-night package added twice
	 * more it is 6. update() pushes it into hotelSubmitInfo.
	 */
	private int packageNightNum;
	@Override
	public void onClick(View v) {
		// Before the ticket loads, only the back arrow works, and it leaves without the confirm
		// dialog.
		if(!isCanClick){
			if(v.getId()==R.id.imageView_headback){
				quit();
			}else{
				toast("数据加载异常");
			}
			return;
		}
		switch (v.getId()) {
		case R.id.btn_add_date:
			if(hotelSubmitInfo.isSelectBeginDate()){
				if(!hotelSubmitInfo.isSelectBeginDate()){
					return ;
				};
				// One more package block adds package_night_num nights and one addCount. The
				// totals are redrawn and the automatic coupon pick runs again because the price
				// changed.
				if(hotelSubmitInfo.isCanAdd()){
					packageNightNum+=hotelTicketInfo.getPackage_night_num();
					hotelSubmitInfo.addCount++;
					update();
					setCoupons();
				}else{
					toast(hotelSubmitInfo.getMsgAdd());
				}
			}else{
				notSelectDate();
			}
			
			break;
		case R.id.iv_close:
			// The reverse of an add: one block of nights and one addCount are removed, then the
			// same redraw and coupon pick run.
			packageNightNum-=hotelTicketInfo.getPackage_night_num();
			hotelSubmitInfo.addCount--;
			update();
			setCoupons();
			break;
		case R.id.button_submit:  //提交数据
				if(hotelTicketInfo==null){
					toast("数据加载异常");
					return;
				}
				// The typed phone and note are copied in first because the checks below read them
				// from hotelSubmitInfo.
				pickUpSubmitInfo();
				if(!hotelSubmitInfo.canSubmitOrder()){
					notSelectDate();
					return;
				}
				
				// Checks run in a fixed order and stop at the first failure: date, bed, play time
				// (channel "1"), guest names, phone, line-ticket email and agreement, then
				// certificate count.
				if(StringUtil.isblank(hotelSubmitInfo.getBedreqinfo())){	
					toast(getString(R.string.txt501));
					return;
				}
				if("1".equals(chanel_type)){
					if(StringUtil.isblank(hotelSubmitInfo.getTicket_time())){
						toast(getString(R.string.txt557));
						return;
					}
				}
				
				if(!hotelSubmitInfo.isFillUserNamesOK()){
					toast(hotelSubmitInfo.getMsgNameCheck());
					return;
				}
				if(StringUtil.isblank(hotelSubmitInfo.getCellnumber())){
					toast(getString(R.string.txt561));
					return;
				}
				if(isLineTicket){
					if(StringUtil.isblank(edittext_contractemail.getText().toString())){
						toast(getString(R.string.txt564));
						return;
					}
					//校验邮箱
					if(!StringUtil.isEmail(edittext_contractemail.getText().toString())){
						toast(getString(R.string.txt565));
						return;
					}
					if(!this.agreeContract){
						toast(getString(R.string.txt573));
						return;
					}
				}
				//提交时候检查真实的身份情况
				if(idCardNum>0&&!"0".equals(hotelTicketInfo.getIs_cert())&&checkedInfo.size()<idCardNum){
					toast(getString(R.string.txt551,""+idCardNum));
					return;
				}
				genOrder();
			break;
			case R.id.ll_hotel_choose_coupon:
				// The filter carries the discount, aid, raw total, date and ticket so the picker
				// can judge applicability. onActivityResult handles REQUEST_CODE results, with OK
				// for a chosen coupon and 99 for a cleared one.
				if(hotelSubmitInfo.canChooseCoupon()){
					ArrayList<String> ActivityIds = new ArrayList<String>();
					if(StringUtil.isnotblank(aid)){
						ActivityIds.add(aid);
					}
					String filter = ShopUser.buildChooseCouponAPIInfo(appsubmoney, aid, StringUtil.formatMoney(hotelSubmitInfo.getRawSummoney()), beginDate, ticket_id);
					UIHelper.showCouponSelect(getThisActivity(),
							hotelSubmitInfo.getSummoney_not_sub_coupon(),
							ActivityIds,null,filter, hotelSubmitInfo.getCoupon(), "0");
				}else{
					notSelectDate();
				}
				break;
			case R.id.rl_show_hotel_detail_info: //订单明细
				toggleDetail();
				break;
				case R.id.ll_show_hotel_detail: //点击箭头处，控制订单明细
					toggleDetail();
					break;
			case R.id.rl_bed_type:
				//床型选择
				popBedChooseDialog();
				break;
			case R.id.rl_ticket_time:
				//入园时间
				popTimeChooseDialog();
				break;
			case R.id.ll_cert:
				// Passes the required count and the current selection so the identity screen can
				// preselect; its result returns as request 201 with a "cert" list.
				Intent certIntent = new Intent(getThisActivity(),IdentityCardActivity.class);
				certIntent.putExtra("needCert", idCardNum);
				if(StringUtil.isnotblank(certDesc)){
					certIntent.putExtra("cert_desc", certDesc);
				}
				certIntent.putExtra("aid", aid);
				certIntent.putParcelableArrayListExtra("checkedInfo",checkedInfo);
				startActivityForResult(certIntent,201);
				break;
			case R.id.rl_choose_date: //日期选择
				// The picker gets the whole ticket info and the current date; group buying also
				// passes the stay length. The result returns as request 301.
				Intent intent = new Intent(getThisActivity(),HotelDatepickActivity.class);
				intent.putExtra("hotelTicketInfo", hotelTicketInfo);
				if(isGroupBuying){
					intent.putExtra("isGroupBuying", isGroupBuying);
					intent.putExtra("stay_night_num", hotelSubmitInfo.getStayNightNum());
				}
				if(StringUtil.isnotblank(beginDate)){
					intent.putExtra("ext_current_choose_date", beginDate);
				}
				startActivityForResult(intent, 301);
				break;
			case R.id.imageView_headback:  //退出按钮
				back();
				break;
		default:
			break;
		}
	}
	
	//刷新界面
	private void update(){
		hotelSubmitInfo.setPackageNightNum(packageNightNum);
		buildCheckInTime();
		validateNightNum();
		validateRoomNumber();
		updateUIAboutMoney();
		refreshDetails();
		//检测退款信息
		getReturnMoneyData();
	}
	
	//生成订单
	private void genOrder(){
		//友盟下单统计
		UmEventHelper.umCountEventOrderSubmit(getThisActivity());
		// Builds the submit parameters and posts them as message 102. Extension fields are checked
		// before anything else; a failed check returns without touching genOrderFlag or the
		// loading view.
		String tikecid=ticket_id;
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		if (ticketRules != null && ticketRules.size()>0){  //如果订单有自定规则      
    		if (!checkInput()){
    			return;
    		}
    		
    		List<CarOrderExtendField> extend_fields=new ArrayList<CarOrderExtendField>();
    		for(TicketRule rule1:ticketRules){
    			CarOrderExtendField field=new CarOrderExtendField();
    			field.setName(rule1.getExtend_name());
    			field.setValue(rule1.getUserinput_extend_value());
    			extend_fields.add(field);
    			// The list is serialized again after each field is added, so the last put holds
    			// every extension field.
    			String extend_fieldStr=JSON.toJSONString(extend_fields);
    			paramsMap.put("extend_field", extend_fieldStr);
    		}
    	}
		paramsMap.put("uid", getCurrentUID());
		if(isLineTicket){
			paramsMap.put("receiver_email", edittext_contractemail.getText().toString());
		}
		paramsMap.put("tid", tikecid);
		paramsMap.put("num", hotelSubmitInfo.getRoomcount()+"");
		paramsMap.put("appname", "fmb");
		paramsMap.put("referer", AnalyticsConfig.getChannel(getThisActivity()));
		paramsMap.put("receiver", hotelSubmitInfo.getJsonUserInfo());
		paramsMap.put("mobile", hotelSubmitInfo.getCellnumber());
		paramsMap.put("package_night_num", hotelSubmitInfo.getPackageNightNum()+"");
		if(StringUtil.isnotblank(hotelSubmitInfo.getNote())){
			paramsMap.put("postscript", hotelSubmitInfo.getNote());
		}
		//附加信息
		paramsMap.put("bed_require", hotelSubmitInfo.getBedreqinfo());
		paramsMap.put("date", hotelSubmitInfo.getDate());
		// Certificates are sent as JSON only when a positive count was computed for this order.
		if(idCardNum>0){
			paramsMap.put("cert_info",JSON.toJSONString(checkedInfo));
		}
		if(StringUtil.isnotblank(hotelSubmitInfo.getCoupon())){
			paramsMap.put("coupon_sn", hotelSubmitInfo.getCoupon() );
		}

		if("1".equals(chanel_type)){ 			//景点门票
			paramsMap.put("play_time", hotelSubmitInfo.getTicket_time());
		}
		paramsMap.put("cps_name", CPSUtils.getCPSPar(getIntent()));
		if(isGroupBuying){
			paramsMap.put("is_partner", "1");
		}
		paramsMap.put("user_city_id", getThisActivity().queryCityID()+"");
		// The loading view is switched to its submit look before posting; restoreLoaddingView in
		// after_genOrder's finaldo switches it back.
		changeLoaddingView();
		
		// compareAndSet lets only one submit be pending at a time; the flag is cleared when the
		// reply is handled.
		if(genOrderFlag.compareAndSet(false, true)){
			apiPost(FMBConstant.API_ORDER_SUBMIT, paramsMap, mainHandler, 102);
		}
		
	}
	/**
	 * Checks only rules marked must-input, stopping at the first one whose isOk() fails. The toast
	 * says "enter" for empty typed values, "enter a correct" for invalid typed values, and
	 * "choose" for choice rules.
	 */
	private boolean checkInput() {
		for(TicketRule rule :ticketRules){
			if(!rule.isMustInput()){
				continue;
			}
			if (!rule.isOk()) {
				String msg = "";
				if(rule.isUserInput()){
					if(rule.getUserinput_extend_value()==null || "".equals(rule.getUserinput_extend_value())){
						msg = getString(R.string.txt1924)+rule.getExtend_name();
					}else {
						msg = "请输入正确的"+rule.getExtend_name();
					}
				}else{
					msg = getString(R.string.txt207)+rule.getExtend_name();
				}
				toast(msg);
				return false;
			}
		}
		return true;
	}
	/**
	 * Gives the loading view a transparent background and submit text, so the form stays visible
	 * while the order posts.
	 */
	private void changeLoaddingView(){
		showLoadingBar = true;
		getLoadingView().setBackgroundResource(R.color.transparent);
		((TextView)getLoadingView().findViewById(R.id.tv_loadding_text)).setText(getString(R.string.txt2192));
	}
	private void restoreLoaddingView(){
		showLoadingBar = true;
		getLoadingView().setBackgroundResource(R.color.mainviewbackground);
		((TextView)getLoadingView().findViewById(R.id.tv_loadding_text)).setText(getString(R.string.txt822));
	}
	/**
	 * Handles the submit reply. A reply with order_sn that is free and partner goes to the
	 * group-buying result page. Every other order_sn reply opens the payment page with the
	 * group-buying mark. isSubmit is set so onResume clears the coupon when the user returns.
	 */
	private void after_genOrder(Message msg){
		new DoBusinessjob(){
			public void doBusinessjob(String resultjson, JSONObject jsonObject ){
				isSubmit=true;
			if(jsonObject.containsKey("order_sn")){
			if(jsonObject.containsKey("is_free")&&"1".equals(jsonObject.getString("is_free"))&&jsonObject.containsKey("is_partner")&&jsonObject.getBoolean("is_partner")){
				HotelGroupBuyingResultActivity.start(getThisActivity(), jsonObject.getString("order_sn"), true,true);
			}else{
				//友盟下单成功统计
				UmEventHelper.umCountEventOrderSubmitOk(getThisActivity());
				Intent intent = new Intent(getThisActivity(), HotelPaymentOrderActivity.class);
				intent.putExtra("order_sn", jsonObject.getString("order_sn"));
				intent.putExtra("isFromConfirm", true);
				if (isGroupBuying) {
					// 团购打标记
					intent.putExtra("is_groupbuying", true);
				}
				
				startActivity(intent);
				UmEventHelper.parterConfirmSubmitOK(getThisActivity());
				
			}

		}
	}
	// Clears the submit guard and restores the loading view so the next submit can post.
	public void finaldo(){
	if(genOrderFlag!=null){
		genOrderFlag.set(false);
}
showLoadingBar=true;
restoreLoaddingView();
}}.dojob(msg, getThisActivity());
}
private void notSelectDate(){
	toast(getString(R.string.error_hotel_choosetime));
}

/**
 * Copies the phone and note text into hotelSubmitInfo; submit and chooseDateInit call it before
 * reading those values.
 */
private void pickUpSubmitInfo(){
		
		hotelSubmitInfo.setCellnumber(myClearableEditText_phonenumber.getEdittext_input().getText().toString());

		hotelSubmitInfo.setNote(myClearableEditText_order_note.getEdittext_input().getText().toString());	
}
/**
 * Request code for the coupon picker; result OK means a coupon was chosen and result 99 means the
 * coupon was cleared.
 */
private static final int REQUEST_CODE = 200;
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	if (requestCode == 1 && resultCode == RESULT_OK) {
		String result = data.getStringExtra("result");
		hotelSubmitInfo.setBedreqinfo(result);
	}
	//选择时间
	if(resultCode==RESULT_OK&&requestCode==301){
		String pickdate = data.getStringExtra("pickdate");
		// Only a different date clears the bed choice, night blocks and play time, and then
		// reloads ticket data with isRefreshBedType set. chooseDateInit runs for same and
		// different dates alike. beginDate must be non-null here.
		if(!beginDate.equals(pickdate)){
			hotelSubmitInfo.setBedreqinfo("");
			hotelSubmitInfo.addCount = 1;
			tv_bed_name.setText(getString(R.string.txt501));
			hotelSubmitInfo.setTicket_time("");
			if("1".equals(chanel_type)){
				tv_ticket_time.setText(getString(R.string.txt525));
			}
			isRefreshBedType=true;
			beginDate=pickdate;
			loadTicketInfo(ticket_id);
		}
		chooseDateInit(pickdate);
	}
	if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE){ //优惠券点击

		Bundle bundle_data = data.getExtras();  
		String result = bundle_data.getString("sn");
		float coupon_money = bundle_data.getFloat("float_coupon_money");
		hotelSubmitInfo.setCoupon(result);
		hotelSubmitInfo.setCouponMoney(coupon_money);
		// The coupon sn and amount are stored first so updateSumMoney recomputes the total before
		// the money text and footers are redrawn.
		hotelSubmitInfo.updateSumMoney();
		updateUIAboutMoney();
		refreshDetails();
	}else if(resultCode==99&&requestCode==REQUEST_CODE){
				hotelSubmitInfo.setCoupon("");
				hotelSubmitInfo.setCouponMoney(0);
				hotelSubmitInfo.updateSumMoney();
				updateUIAboutMoney();
				refreshDetails();
		}
	//TicketRule
	if (requestCode == 8 && resultCode == RESULT_OK) {
		String result = data.getStringExtra("result");
		// currentTicketRule was stored when its picker opened, so the returned value goes to that
		// rule and the rows are rebuilt to show it.
		if (currentTicketRule != null) {
			currentTicketRule.setUserinput_extend_value(result);
			buildll_ticket_rule(ll_ticket_rule, ticketRules);
		}
	}
	
	if(resultCode == RESULT_OK && requestCode==201 ){
		checkedInfo=data.getParcelableArrayListExtra("cert");
		processIDCard(hotelTicketInfo);
	}
	
}




/**
 * Resets the order around a check-in date. The typed text is copied, hotelSubmitInfo and the
 * counter are reset, the date is stored, buttons are revalidated, and labels, money, detail list
 * and date rows are rebuilt. Any exception inside ends in a single error toast.
 */
private void chooseDateInit(String pickdate){

	try{
		beginDate = pickdate;
		//有日期信息了  
		isChooseDate=true;
		pickUpSubmitInfo();
		
		//日期发生变化刷新加减初始化
		hotelSubmitInfo.reset();
		initAddAndSubView();
		
		//设置日期
		hotelSubmitInfo.setDate(pickdate);
		//加减校验
		validateNightNum();
		validateRoomNumber();
		
		tv_date.setText(pickdate);
		
		if(isGroupBuying){
			ll_leave.setVisibility(View.VISIBLE);
			// Check-out is the check-in date plus package_night_num days, shown with its weekday;
			// only the group-buying branch shows it.
			String leaveDate=StringUtil.addDate(pickdate, hotelTicketInfo.getPackage_night_num());
			TextView tv_leave_date=(TextView)findViewById(R.id.tv_leave_date);
			tv_leave_date.setText(leaveDate);
			begin_tip.setVisibility(View.VISIBLE);
			TextView tv_leave_week=(TextView)findViewById(R.id.tv_leave_week);
			tv_leave_week.setText("("+StringUtil.getWeek(leaveDate)+")");
		}
		tv_week.setText("("+StringUtil.getWeek(pickdate)+")");
		textview_detail_info_date.setText(pickdate);
		updateUIAboutMoney();
		//订单明细
		initLvDetail();
		refreshDetails();
		//日期选择完成，需要将明细，优惠信息更新
		textview_detail_info_date.setVisibility(View.GONE);
		
		buildCheckInTime();
	} catch (Exception e) {
		toast("接口错误");

	}

}

/**
 * Redraws every money display from hotelSubmitInfo. The total's first character (the ￥ sign) gets
 * its own colour and size. A positive coupon amount fills both the top coupon text and the footer
 * and sets isHaveCoupon. The discount strip and refund info are refreshed as well.
 */
private void updateUIAboutMoney() {
	//更新顶部总金额
	String summoneyStr="￥"+StringUtil.cleanMoney(StringUtil.formatMoney(hotelSubmitInfo.getSummoney()));
	textview_summoney.setText(StringUtil.setStringColor(summoneyStr, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 14), 0, 1));
	//更新优惠额度
	
	if(hotelSubmitInfo.getCouponMoney()>0){
		String str="-￥"+StringUtil.formatMoney(hotelSubmitInfo.getCouponMoney());  //优惠省多少钱
		textview_coupon.setText(StringUtil.setStringColor(str, getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
	}else{
		textview_coupon.setText("");
	}

	//优惠金额
	if(hotelSubmitInfo.getCouponMoney()>0){		
		isHaveCoupon=true;
		String str="-￥"+StringUtil.formatMoney(hotelSubmitInfo.getCouponMoney());
		textview_detail_info_coupon_money.setText(StringUtil.setStringColor(str, getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12), 1, 2));
	}else{
		isHaveCoupon=false;
	}
	
	if(StringUtil.isnotblank(hotelSubmitInfo.getCoupon())){
		// A comma in the coupon string means more than one coupon is applied; "A,B" splits into 2,
		// which shows the tag.
		if(hotelSubmitInfo.getCoupon().split(",").length>1){
			tv_coupon_tag.setVisibility(View.VISIBLE);
		}else{
			tv_coupon_tag.setVisibility(View.GONE);
		}
	}else{
		tv_coupon_tag.setVisibility(View.GONE);		
	}
	//下单减活动显示处理
	updatell_app_vipactivity();
	
	getReturnMoneyData();//退款政策
}

/**
 * Opening the detail panel loads fresh rows from hotelSubmitInfo before it becomes visible.
 * Closing sets GONE only when the exit animation ends, so the animation stays visible while it
 * plays.
 */
private void toggleDetail(){
	//订单明细显示 与 隐藏
	if(rl_show_hotel_detail_info.getVisibility()==View.GONE){
		
		lvDateilAdapter.datas=hotelSubmitInfo.getShowDetails();
		lvDateilAdapter.notifyDataSetChanged();
		rl_show_hotel_detail_info.setVisibility(View.VISIBLE);
		iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate1));
		Animation a = AnimationUtils.loadAnimation(getThisActivity(), R.anim.dialog_enter);
		ll_content.startAnimation(a);
	
	}else{
		Animation a = AnimationUtils.loadAnimation(getThisActivity(), R.anim.dialog_exit);
		a.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				rl_show_hotel_detail_info.setVisibility(View.GONE);
			}
		});
		ll_content.startAnimation(a);
		iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate2));
	}
}


@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	// setNo_cigarette receives the checked state from every checkbox routed here; agreeContract
	// changes only for the contract checkbox.
	hotelSubmitInfo.setNo_cigarette(isChecked);
	if(buttonView.getId()==R.id.checkBox_lineticket_contract){
		agreeContract=isChecked;
	}
}

/**
 * Runs on each date selection. The footers are attached before the new adapter is set, and the
 * adapter is recreated with the current detail rows.
 */
private void initLvDetail() {
	if(lv_detail.getFooterViewsCount()>0){
		lv_detail.removeFooterView(ll_detail_info_appsubmoney);
		lv_detail.removeFooterView(ll_detail_info_coupon);
	}
	lv_detail.addFooterView(ll_detail_info_appsubmoney);
	lv_detail.addFooterView(ll_detail_info_coupon);			
	lvDateilAdapter = new LvDateilAdapter();
	lvDateilAdapter.datas=hotelSubmitInfo.getShowDetails();
	lv_detail.setAdapter(lvDateilAdapter);
}

private void initLV_room_user_info() {
	adapter = new LV_room_user_infoAdapter();
	adapter.usernames = hotelSubmitInfo.getUsernames();
	lv_room_user_info.setAdapter(adapter);
}

/**
 * One name field per room. Each bind installs a callback that writes edits back into usernames at
 * that position, which is the list hotelSubmitInfo uses for the guest-name check.
 */
class LV_room_user_infoAdapter extends BaseAdapter {

	public ArrayList<String> usernames;

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View view;
		LVRoomUserViewHolder holder;
		if (convertView == null) {
			view = View.inflate(getThisActivity(),R.layout.item_hotel_username_input, null);
			holder = buildLVRoomUserInfoViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (LVRoomUserViewHolder) view.getTag();
		}
		holder.myClearableEditText_username.getEdittext_input().setHint(getString(R.string.txt505));
		holder.ll_pretitle_username.setText(getString(R.string.txt607)+(position+1));
		if(StringUtil.isblank(usernames.get(position))){
			holder.myClearableEditText_username.setTextSize(14);
			holder.myClearableEditText_username.getEdittext_input().setText("");
			holder.myClearableEditText_username.getEdittext_input().setHint(getString(R.string.txt505));
		}else{
			holder.myClearableEditText_username.getEdittext_input().setText(usernames.get(position));
		}
		holder.myClearableEditText_username.setCallback(new TextUpdated() {
			@Override
			public void callback(String value) {

				usernames.set(position, value);
			}
		});
		return view;
	}
	@Override
	public int getCount() {
		return usernames.size();
	}
	@Override
	public Object getItem(int position) {
		return usernames.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
}

/**
 * Records the new room count and refreshes the name rows. Once a date exists, it also recomputes
 * money and required certificates and reruns the automatic coupon pick.
 */
private void buildRoomUserInfo(int roomCount) {
	hotelSubmitInfo.setRoomcount(roomCount);//记录当前数量
	refreshLVRoomUserInfo();
	if (hotelSubmitInfo.isSelectBeginDate()) {  //开始日期
		updateUIAboutMoney();
		processIDCard(hotelTicketInfo);
		//更新优惠券使用,默认使用最大额度
		setCoupons();
		
	}
}

private void refreshLVRoomUserInfo(){
	// Before initLV_room_user_info creates the adapter, there is nothing to refresh.
	if(adapter==null)return;
	adapter.usernames= hotelSubmitInfo.getUsernames();
	adapter.notifyDataSetChanged();
	// The list sits inside a scroll view, so its height is set to the full content after the row
	// count changes.
	setListViewHeightBasedOnChildren(lv_room_user_info);
}


/**
 * Rebuilds all extension-field rows, so a value returned from a picker shows after one call. Typed
 * rules write input into the rule through a callback. Choice rules open AppendFormActivity
 * (request 8) after a date exists, and remember the rule in currentTicketRule. An empty list hides
 * the section.
 */
private void buildll_ticket_rule(LinearLayout ll_ticket_rule_input,List<TicketRule> ticket_rule) {
	ll_ticket_rule_input.removeAllViews();
	if (ticket_rule.isEmpty()) {
		ll_ticket_rule_input.setVisibility(View.GONE);
		return;
	}
	for (TicketRule rule : ticket_rule) {
		View view;
		if (rule.isUserInput()) {  //输入
			view = (LinearLayout) inflater.inflate( R.layout.item_ticket_rule_userinput1, null);

			LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
			if (!rule.isMustInput()) {
				// The layout's children are assumed in order: 0 a marker text, 1 the field name, 2
				// the input or value. For optional typed rules the marker is emptied.
				TextView textView = (TextView) ll_content.getChildAt(0);
				textView.setText("");
			}
			TextView textView1 = (TextView) ll_content.getChildAt(1);
			textView1.setText(rule.getExtend_name());
			MyClearableEditText myClearableEditText = (MyClearableEditText) ll_content.getChildAt(2);

			myClearableEditText.setTextSize(14);
			myClearableEditText.setCallback(new TextUpdated() {
				@Override
				public void callback(String value) {
					rule.setUserinput_extend_value(value);
				}
			});
			EditText edittext_input = myClearableEditText.getEdittext_input();
			if(StringUtil.isnotblank(rule.getUserinput_extend_value())){
				edittext_input.setText(rule.getUserinput_extend_value());
			}
			if (StringUtil.isblank(rule.getUserinput_extend_value())) {
				edittext_input.setHint(getString(R.string.txt1924)+ rule.getExtend_name());
			}
			edittext_input.setImeOptions(EditorInfo.IME_ACTION_DONE);
			edittext_input.setTag(rule);
			UIHelper.setRuleFocusChangeListener(rule, edittext_input);
			if (StringUtil.isnotblank(rule.getExtend_tishi())) {
				TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
				tv_tip.setVisibility(View.VISIBLE);
				tv_tip.setText(rule.getExtend_tishi());
			}
			ll_ticket_rule_input.addView(view);

		} else {  //选择
			view = (LinearLayout) inflater.inflate(R.layout.item_ticket_rule_choose1, null);
			LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
			ll_content.setTag(rule);
			TextView textView = (TextView) ll_content.getChildAt(0);
			textView.setText("");
			TextView textView1 = (TextView) ll_content.getChildAt(1);
			textView1.setText(rule.getExtend_name());
			TextView textView2 = (TextView) ll_content.getChildAt(2);
			textView2.setGravity(Gravity.LEFT);
			textView2.setPadding(DensityUtils.dip2px(getThisActivity(), 10), 0, 0, 0);
			if (StringUtil.isnotblank(rule.getUserinput_extend_value())) {
				textView2.setText(rule.getUserinput_extend_value());
			} else {
				textView2.setText("");
				textView2.setHint(getString(R.string.txt207)+ rule.getExtend_name());
			}
			ll_ticket_rule_input.addView(view);
			ll_content.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!isChooseDate){
						toast(getString(R.string.txt2191));
						return ;
					}
					TicketRule t = (TicketRule) v.getTag();
					currentTicketRule = t;
					Intent intent = new Intent(getThisActivity(),AppendFormActivity.class);
					intent.putExtra("data", t.getChooseInfo());
					intent.putExtra("title", t.getExtend_name());
					if(StringUtil.isnotblank(t.getType())){
						intent.putExtra("type", t.getType());
						intent.putExtra("checked", t.getUserinput_extend_value());
					}
					startActivityForResult(intent, 8);
				}
			});
			if (StringUtil.isnotblank(rule.getExtend_tishi())) {
				TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
				tv_tip.setVisibility(View.VISIBLE);
				tv_tip.setText(rule.getExtend_tishi());
			}
		}
	}
	ll_ticket_rule_input.setVisibility(View.VISIBLE);
}
/**
 * The choice rule whose picker is open; onActivityResult writes the returned value into it.
 */
private TicketRule currentTicketRule;
View ll_cert;
/**
 * Holds IdentityInfo items chosen on the identity screen; the submit check compares its size with
 * idCardNum, and cert_info serializes it.
 */
ArrayList<Parcelable> checkedInfo=new ArrayList<Parcelable>(10);
/**
 * Required certificate count computed by processIDCard; 0 means no certificate check and no
 * cert_info parameter.
 */
int idCardNum=0;

private TextView tv_bed_name;
private ImageView iv_time_chevron;
private AddAndSubView addAndSubView_room_number;
private ImageView iv_bed_list_chevron;
private TextView tv_week;


private TextView tv_lineticket;
LineTicket lineTicket;
/**
 * Coupon list from afterLoadCouponInfo; setCoupons picks automatic coupons from it.
 */
List<Coupon> listdata;
int linkcolor=0;
static class ViewHolder  {
	public TextView tv_detail_info_date;
	public TextView tv_detail_info_count;
	public TextView tv_detail_info_sum_money;
	public TextView tv_tip;
}

private ViewHolder builderViewHolder(View view) {
	ViewHolder holder = new ViewHolder();
	holder.tv_detail_info_count = (TextView) view.findViewById(R.id.tv_detail_info_count);
	holder.tv_detail_info_date =  (TextView) view.findViewById(R.id.tv_detail_info_date);
	holder.tv_detail_info_sum_money = (TextView) view.findViewById(R.id.tv_detail_info_sum_money);
	holder.tv_tip = (TextView) view.findViewById(R.id.tv_tip);
	return holder;
}
TextView textview_detail_info_date;

/**
 * Shows one detail row per DateCountPrice. Channel "1" hides the date. Channel "0" sets one tip on
 * the first row and another on every later row.
 */
class LvDateilAdapter extends BaseAdapter {
	
	public List<DateCountPrice>  datas;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			if (convertView == null) {
				view = inflater.inflate(R.layout.item_hotel_confirm_show_detail, null);
				holder = builderViewHolder(view);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			DateCountPrice dateCountPrice = datas.get(position);
			
			holder.tv_detail_info_count.setText(dateCountPrice.getCount());
			holder.tv_detail_info_date.setText(dateCountPrice.getDate());
			holder.tv_detail_info_sum_money.setText(StringUtil.setStringColor(dateCountPrice.getPrice(),getResources().getColor(R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 10), 0, 1));
			if(chanel_type.equals("1")){ //景点时间隐藏
				holder.tv_detail_info_date.setVisibility(View.GONE);
			}
			if(chanel_type.equals("0")){ //酒店
				if(position>0){
					holder.tv_tip.setText(getString(R.string.txt500));
				}
				if(position==0){
					holder.tv_tip.setText(getString(R.string.txt520));
				}
			}
			return view;
	}
	
	
	@Override
	public int getCount() {
		return datas.size();
	}
	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
}

static class LVRoomUserViewHolder {
	public TextView ll_pretitle_username;
	public MyClearableEditText myClearableEditText_username;
}

private LVRoomUserViewHolder buildLVRoomUserInfoViewHolder(View view) {
	LVRoomUserViewHolder holder = new LVRoomUserViewHolder();
	holder.ll_pretitle_username = (TextView) view.findViewById(R.id.ll_pretitle_username);
	holder.myClearableEditText_username = (MyClearableEditText) view.findViewById(R.id.myClearableEditText_username);
	return holder;
}
@Override
protected void onResume() {
	super.onResume();
	//完成之后清空优惠券
	if(isSubmit){
		hotelSubmitInfo.setCouponMoney(0);
		hotelSubmitInfo.setCoupon("");
		hotelSubmitInfo.updateSumMoney();
		updateUIAboutMoney();
		refreshDetails();
		isSubmit=false;
	}
	UmEventHelper.parterConfirmCreate(getThisActivity());
}

/**
 * Lists createBedType() in a dialog. Picking a row stores the bed requirement, refreshes the
 * add-night button and lets checkBedInfo reset the night blocks if the bed no longer fits. The
 * dialog is shown before its window layout and content are set.
 */
private void popBedChooseDialog(){
	View view = inflater.inflate(R.layout.dialog_list_choose, null);
	TextView textview_title = (TextView)view.findViewById(R.id.textview_title);
	ListView list_choose = (ListView)view.findViewById(R.id.list_choose);

	Button button_cancel = (Button)view.findViewById(R.id.button_cancel);

	button_cancel.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(bedChoosedialog!=null){
				bedChoosedialog.dismiss();
			}
		}
	});

	textview_title.setText(getString(R.string.txt501));
	list_choose.setAdapter(new ArrayAdapter<String>(getThisActivity(), R.layout.item_dialog_choose, hotelTicketInfo.createBedType()));

	list_choose.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			tv_bed_name.setText((CharSequence) hotelTicketInfo.createBedType().get(position));
			hotelSubmitInfo.setBedreqinfo(hotelTicketInfo.createBedType().get(position));
			validateNightNum();//床型选择导致需要刷新
			checkBedInfo();
			if(bedChoosedialog!=null){
				bedChoosedialog.dismiss();
			}
		}
	});
	bedChoosedialog = new Dialog(this);
	bedChoosedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	bedChoosedialog.show();
	bedChoosedialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	bedChoosedialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
	bedChoosedialog.getWindow().setContentView(view);
}

/**
 * When hotelSubmitInfo rejects the current bed and night combination, the order falls back to one
 * package block and is redrawn.
 */
private void checkBedInfo() {
	if(!hotelSubmitInfo.checkBedInfo()){
		packageNightNum=hotelTicketInfo.getPackage_night_num();
		hotelSubmitInfo.addCount = 1;
		update();
	}
}
private TextView tv_ticket_time;
/**
 * Lists the scenery play times; picking one shows it and stores it as the ticket time required on
 * submit for channel "1".
 */
private void popTimeChooseDialog(){
		View view = inflater.inflate(R.layout.dialog_list_choose, null);
		TextView textview_title = (TextView)view.findViewById(R.id.textview_title);
		ListView list_choose = (ListView)view.findViewById(R.id.list_choose);
	
		Button button_cancel = (Button)view.findViewById(R.id.button_cancel);
	
		button_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(timeChoosedialog!=null){	 timeChoosedialog.dismiss();}
			}
		});
		textview_title.setText(getString(R.string.txt527));
		
		list_choose.setAdapter(new ArrayAdapter<String>(getThisActivity(), R.layout.item_dialog_choose, hotelTicketInfo.getSceneryTimes()));
		list_choose.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tv_ticket_time.setText((CharSequence) hotelTicketInfo.getSceneryTimes().get(position));
				hotelSubmitInfo.setTicket_time(hotelTicketInfo.getSceneryTimes().get(position));
				if(timeChoosedialog!=null){	 timeChoosedialog.dismiss();}
			}
		});
		
		timeChoosedialog = new Dialog(this);
		timeChoosedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		timeChoosedialog.show();
		timeChoosedialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		timeChoosedialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		timeChoosedialog.getWindow().setContentView(view);
}

//出行人信息修改后的回调
@Subscribe
public void onEventMainThread(IdentityModify event) {
	if(checkedInfo!=null){
			boolean flag=false;
			Iterator<Parcelable> it= checkedInfo.iterator();		
			while(it.hasNext()){
				IdentityInfo info=	(IdentityInfo) it.next();
				if(info.getId().equals(event.getIdentityInfo().getId())){
					it.remove();
					flag=true;
					break;
				}
			}	
			if(flag){
				checkedInfo.add(event.getIdentityInfo());
				processIDCard(hotelTicketInfo);
			}
			
	}
}
/**
 * Holds the activity weakly, so a pending reply does not keep a destroyed screen alive; replies
 * that arrive after collection are dropped.
 */
private static class MyHandler extends Handler {
	private final WeakReference<HotelGroupBuyinglConfirmOrderActivity> holder;
	public MyHandler(HotelGroupBuyinglConfirmOrderActivity holder) {
		this.holder = new WeakReference<HotelGroupBuyinglConfirmOrderActivity>(holder);
	}

	@Override
	public void handleMessage(Message msg) {
		final HotelGroupBuyinglConfirmOrderActivity activity = holder.get();
		if (activity != null) {
			switch (msg.what) {
			case 100:
				activity.after_loadTicketInfo(msg);
				break;
			case 102:
				activity.after_genOrder(msg);
				break;
			case 10:
				activity.afterLoadCouponInfo(msg);
				break;
			
			}
		}
	}
}
/**
 * Asks for the first page of up to 10 coupons of type "1" for this activity with the same filter
 * the coupon picker uses; the reply arrives as message 10.
 */
private void loadCouponInfo(){
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("uid", getCurrentUID());//用户id
			paramsMap.put("page", "1");//页码
			paramsMap.put("type", "1");//优惠卷类型
			paramsMap.put("activity_id", aid);//活动id
			paramsMap.put("page_size", "10");//每页条数
			String filter = ShopUser.buildChooseCouponAPIInfo(appsubmoney, aid, StringUtil.formatMoney(hotelSubmitInfo.getRawSummoney()), beginDate, ticket_id);
			paramsMap.put("filter_info", filter);
			apiPost(FMBConstant.API_USER_MY_COUPON_LIST, paramsMap, mainHandler, 10);
}
/**
 * Parses the coupon list into listdata and applies every coupon that is both usable and
 * preselected. For example, coupons of 20 and 30 give "sn1,sn2" and 50; the trailing comma is
 * trimmed before storing.
 */
protected void afterLoadCouponInfo(Message msg){
	new DoBusinessjob(){
		public void doBusinessjob(String resultjson, JSONObject jsonObject ){
			//将包含在jsonObject的结果列表加入列表中
			listdata = JSON.parseObject(jsonObject.getJSONArray("list").toJSONString(),
				new TypeReference<List<Coupon>>() {
			});
			//汇总已选中的优惠券
			if(listdata!=null&&listdata.size()>0){
				String coupon_sn = "";
				float temp_coupon_money =0;
				for (int i=0;i<listdata.size();i++){
					Coupon coupon = listdata.get(i);
					if("1".equals(coupon.getIs_use_status())&&"1".equals(coupon.getSelected())){
						float coupon_money = Float.parseFloat(coupon.getCoupon_money());
						coupon_sn += coupon.getCoupon_sn()+",";
						temp_coupon_money += coupon_money;
					}
				}
				if(StringUtil.isnotblank(coupon_sn)){
					coupon_sn = coupon_sn.substring(0,coupon_sn.length()-1);
					hotelSubmitInfo.setCoupon(coupon_sn);
					hotelSubmitInfo.setCouponMoney(temp_coupon_money);
					hotelSubmitInfo.updateSumMoney();
					updateUIAboutMoney();
					refreshDetails();
				} 
			}
	}
	public void finaldo(){}}.dojob(msg, getThisActivity());
	
}
/**
 * Chooses coupons automatically: at most one of type 1 or 2 plus at most one of type 3. It is
 * skipped when there are one or no coupons, or while isSelectedCoupon is set. Eligible type 1 and
 * 2 coupons have a face value below the raw total; those with use status "0" must also meet their
 * minimum and have date_limit 0.
 */
private void setCoupons() {
	
	if(listdata==null||listdata.size()<=1||isSelectedCoupon){

	return;

	}
	//satisfiedCouponsOfOrder:(1、2类型) 满足需要付款的金额条件的优惠券
	//increaseCouponsOfAllMoney:3类型优惠券
	List<Coupon> satisfiedCouponsOfOrder = new ArrayList<Coupon>();

	List<Coupon> increaseCouponsOfAllMoney = new ArrayList<Coupon>();
	
	
	//1、2类型中选出的优惠券
	Coupon couponFiled=null;
	//3类型中选出的优惠券
	Coupon couponFiled3=null;
	
	
	for(Coupon coupon:listdata){			
		if("3".equals(coupon.getCoupon_type())){
			increaseCouponsOfAllMoney.add(coupon);
		}				
	}
	
	//优惠券金额小于订单金额才可用
	for(Coupon coupon:listdata){
		if("1".equals(coupon.getCoupon_type())||"2".equals(coupon.getCoupon_type())){					
			float coumoney=Float.parseFloat(coupon.getCoupon_money());
			
			//大于订单金额的券不能使用
			if(hotelSubmitInfo.getRawSummoney()>coumoney){
				
				if("0".equals( coupon.getIs_use_status())){
					//订单金额大于最低使用条件
					if(hotelSubmitInfo.getRawSummoney()>=coupon.getClearMinMoney()&&coupon.getDate_limit()==0){
						satisfiedCouponsOfOrder.add(coupon);
					}
				}else{
					satisfiedCouponsOfOrder.add(coupon);
				}
			}
		}
	}
	
	
	
	//按面额从大到小排序
	if(satisfiedCouponsOfOrder.size()>0){
		// Orders the type 1 and 2 candidates by face value, high to low, by swapping; faces 20,
		// 50, 30 become 50, 30, 20.
		for(int i=0;i<satisfiedCouponsOfOrder.size()-1;i++){
			for(int j=i+1;j<satisfiedCouponsOfOrder.size();j++){
				if(Float.parseFloat(satisfiedCouponsOfOrder.get(i).getCoupon_money())<Float.parseFloat(satisfiedCouponsOfOrder.get(j).getCoupon_money())){
					Coupon temp=satisfiedCouponsOfOrder.get(i);
					satisfiedCouponsOfOrder.set(i, satisfiedCouponsOfOrder.get(j));
					satisfiedCouponsOfOrder.set(j, temp);
				}
			}
		}
	}
	List<List<Coupon>> couponSegments = new ArrayList<List<Coupon>>();
	//将按面额分割
	for(int i=0;i<satisfiedCouponsOfOrder.size();i++){
		if(!satisfiedCouponsOfOrder.get(i).isDelete()){
		float money=Float.parseFloat(satisfiedCouponsOfOrder.get(i).getCoupon_money());
		List<Coupon> segment=new ArrayList<Coupon>();
		segment.add(satisfiedCouponsOfOrder.get(i));
		satisfiedCouponsOfOrder.get(i).setIsDelete(true);
		for(int j=i+1;j<satisfiedCouponsOfOrder.size();j++){	
			if(!satisfiedCouponsOfOrder.get(j).isDelete()){
				float money2=Float.parseFloat(satisfiedCouponsOfOrder.get(j).getCoupon_money());
				if(money2==money){
					segment.add(satisfiedCouponsOfOrder.get(j));
					satisfiedCouponsOfOrder.get(j).setIsDelete(true);
				}	
			}		
		}
		couponSegments.add(segment);
	}
	}
	//同面额中is_kdq为"1"的排在前面
	for(List<Coupon> segment:couponSegments){
		for(int i=0;i<segment.size();i++){
			for(int j=i+1;j<segment.size();j++){
				String is_kdq1=segment.get(i).getIs_kdq();
				String is_kdq2=segment.get(j).getIs_kdq();
				if(is_kdq1.equals("0")&&is_kdq2.equals("1")){
					Coupon temp=segment.get(i);
					segment.set(i, segment.get(j));
					segment.set(j, temp);
				}			
			}
		}
	}
	if(couponSegments.size()>0){
		couponFiled=couponSegments.get(0).get(0);
	}
	
	
	
	for(Coupon coupon:listdata){
		coupon.setIsDelete(false);
	}
	
	
	if(increaseCouponsOfAllMoney.size()>0){
		//扣除已选优惠券后的金额
		float condition=hotelSubmitInfo.getRawSummoney();
		if(couponFiled!=null){
			float allCutMoney=Float.parseFloat(couponFiled.getCoupon_money());
			condition=hotelSubmitInfo.getRawSummoney()-allCutMoney;
		}
		List<Coupon> satisfiedCouponsOfAllMoney=new ArrayList<Coupon>();
		for(Coupon coupon:increaseCouponsOfAllMoney ){
			//首先找到所有满足优惠券起步额度和满足现有金额的卡
			float money=Float.parseFloat(coupon.getCoupon_money());
			if(condition>money&&condition>=coupon.getClearMinMoney()&&coupon.getDate_limit()==0){
				satisfiedCouponsOfAllMoney.add(coupon);		
			}		
		}
		//先按面额从大到小排序
		for(int i=0;i<satisfiedCouponsOfAllMoney.size()-1;i++){
			for(int j=0;j<satisfiedCouponsOfAllMoney.size()-1-i;j++){
				float money=Float.parseFloat(satisfiedCouponsOfAllMoney.get(j).getCoupon_money());
				float money2=Float.parseFloat(satisfiedCouponsOfAllMoney.get(j+1).getCoupon_money());
				if(money<money2){
					Coupon temp=satisfiedCouponsOfAllMoney.get(j);
					satisfiedCouponsOfAllMoney.set(j, satisfiedCouponsOfAllMoney.get(j+1));
					satisfiedCouponsOfAllMoney.set(j+1, temp);
				}
			}
		}
		//再按is_kdq排序
		for(int i=0;i<satisfiedCouponsOfAllMoney.size()-1;i++){
			for(int j=0;j<satisfiedCouponsOfAllMoney.size()-1-i;j++){
				String is_kdq1=satisfiedCouponsOfAllMoney.get(j).getIs_kdq();
				String is_kdq2=satisfiedCouponsOfAllMoney.get(j+1).getIs_kdq();
				if(is_kdq1.equals("0")&&is_kdq2.equals("1")){
					Coupon temp=satisfiedCouponsOfAllMoney.get(j);
					satisfiedCouponsOfAllMoney.set(j, satisfiedCouponsOfAllMoney.get(j+1));
					satisfiedCouponsOfAllMoney.set(j+1, temp);
				}
			}
		}
		if(satisfiedCouponsOfAllMoney.size()>0){
			couponFiled3=satisfiedCouponsOfAllMoney.get(0);
		}
	}
	
	String coupon_sn="";
	float ticottalMoney=0;
	// With no pick the coupon is cleared. Otherwise the sn values are joined with a comma and the
	// face values summed, for example 100 + 30 = 130, before the totals are redrawn.
	if(couponFiled==null&&couponFiled3==null){
		hotelSubmitInfo.setCoupon("");
		hotelSubmitInfo.setCouponMoney(0);
		hotelSubmitInfo.updateSumMoney();
		updateUIAboutMoney();
		refreshDetails();
	}else{
		if(couponFiled!=null){
			coupon_sn=couponFiled.getCoupon_sn();
			ticottalMoney+=Float.parseFloat(couponFiled.getCoupon_money());
		}
		if(couponFiled3!=null){
			if(StringUtil.isnotblank(coupon_sn)){     //1,2  和3号同时被选择的情况
				coupon_sn+=","+couponFiled3.getCoupon_sn();
			}else{
				coupon_sn=couponFiled3.getCoupon_sn();
			}
			ticottalMoney+=Float.parseFloat(couponFiled3.getCoupon_money());
		}

		hotelSubmitInfo.setCoupon(coupon_sn);
		hotelSubmitInfo.setCouponMoney(ticottalMoney);
		hotelSubmitInfo.updateSumMoney();
		updateUIAboutMoney();
		refreshDetails();	
	}
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		 back();
		return true;
	}
	return false;
}
private boolean isSelectedCoupon=false;
/**
 * Asks before leaving. Confirm dismisses the dialog and calls quit, which calls
 * super.onBackPressed directly, so the dialog does not open again.
 */
private void back(){
	final AlertDialog dialog	= new AlertDialog.Builder(getThisActivity()).create();
	dialog.show();
	final Window window = dialog.getWindow();
	View view = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
	window.setContentView(view);
	
	Button btn_cancel =(Button) view.findViewById(R.id.btn_cancel);
	Button btn_confirm =(Button) view.findViewById(R.id.btn_confirm);
	btn_cancel.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	});
	btn_confirm.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(dialog!=null){
				dialog.dismiss();
			}
			quit();
		}
	});
}
private void quit() {
	 super.onBackPressed();
}
//填满ScrollView，设置ScrollView需要的height参数 
public void setListViewHeightBasedOnChildren(ListView listView) { 
	// 获取ListView对应的Adapter 
	LV_room_user_infoAdapter adpt = (LV_room_user_infoAdapter) listView.getAdapter();
	if (adpt == null) { 
		return; 
	} 
	int totalHeight = 0; 
	for (int i = 0, len = adpt.getCount(); i < len; i++) { // adpt.getCount()返回数据项的数目
		View listItem = adpt.getView(i, null, listView); 
		listItem.measure(0, 0); // 计算子项View 的宽高
		totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度 
	}
	ViewGroup.LayoutParams params = listView.getLayoutParams();
	params.height = totalHeight+ (listView.getDividerHeight() * (adpt.getCount() - 1)); //listView.getDividerHeight()获取子项间分隔符占用的高度 
	// params.height最后得到整个ListView完整显示需要的高度
	listView.setLayoutParams(params);

}  

/**
 * Set from the intent in onCreate and replaced by the id in each confirm reply; used for reloads,
 * coupon filters and the submit "tid".
 */
private String ticket_id;
}
