/*
 * Collects contact details, travellers and coupons for a long-tour package order, then submits it
 * and opens the payment or payment-result screen. onCreate reads the plan passed in the intent,
 * adds adult and child fee rows for group tours and decides whether English names are shown. It
 * then prefills the form and sends two requests, for coupons and for saved travellers, whose
 * replies return through MyHandler. The two ListView_contactAdapter instances share the same
 * LongtourCertInfo objects, and each object's choose flag is the working selection. submitOrder
 * validates the form and the confirmed travellers, fills the plan's parameter map and posts it;
 * after_submitOrder routes the reply.
 */
package com.bradatra.fumubang.activity.longtour;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.PayResultActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.activity.coupon.domain.Coupon;
import com.bradatra.fumubang.activity.longtour.domain.CertTypeInfo;
import com.bradatra.fumubang.activity.longtour.domain.CertsEntity;
import com.bradatra.fumubang.activity.longtour.domain.FillUserInfoBusiness;
import com.bradatra.fumubang.activity.longtour.domain.FreeTourData;
import com.bradatra.fumubang.activity.longtour.domain.LongTourFeeSingle;
import com.bradatra.fumubang.activity.longtour.domain.LongTourFreeOrderGen;
import com.bradatra.fumubang.activity.longtour.domain.LongTourPlanInfo;
import com.bradatra.fumubang.activity.longtour.domain.LongtourCertInfo;
import com.bradatra.fumubang.activity.longtour.domain.LongtourIDType;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DataUtils;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

//长途-以及旅友，填写个人信息
public class LongtourFillUserInfoActivity extends BaseActivity implements OnClickListener , OnCheckedChangeListener {

	/**
	 * Mode flags passed to ListView_contactAdapter. DISPLAY rows show a remove icon; CHOOSE rows
	 * show a check icon and an edit icon.
	 */
	public static int TYPE_DISPLAY = 1;
	public static int TYPE_CHOOSE = 2;
	/**
	 * Shared order state: coupon serial numbers as CSV, coupon amount, the minimum spend that
	 * coupon needs, the agreement-checkbox flag and the total before coupon.
	 */
	FillUserInfoBusiness businessDomain = new FillUserInfoBusiness();
	/**
	 * Replaced in onCreate by the "long_tour_plan_info" extra. Its parameter map is the request
	 * body that submitOrder fills.
	 */
	LongTourPlanInfo longTourPlanInfo = new LongTourPlanInfo();
	Button button_cancel, button_headbar_right;
	CheckBox checkBox_contract;
	TextView tv_contract, tv_fee_detail;
	private TextView tv_users;
	private ArrayList<CertTypeInfo> certs;

	ExpandableListView listView_contact_choosed;
	LinearLayout ll_to_user_opearte;
	private LinearLayout ll_weixin;
	private LinearLayout ll_email;
	MyClearableEditText myClearableEditText_user_realname,myClearableEditText_email,
	myClearableEditText_user_cell_phone,myClearableEditText_weixin,myClearableEditText_note;

	FrameLayout fr_contact_op,fr_detail_fee;
	ListView listView_contact;
	Button button_submit;
	/**
	 * Set in buildContract and read by NoLineClickSpanLong.updateDrawState, so it must be assigned
	 * before the agreement text is drawn.
	 */
	int linkcolor=0;
	/**
	 * Every traveller returned by the server, plus contacts added in this session. The choose
	 * flags on these objects hold the selection that has not been confirmed yet.
	 */
	ListView_contactAdapter listview_contactadapter_all_display = new ListView_contactAdapter(R.layout.item_contract_choose, TYPE_CHOOSE);
	/**
	 * The confirmed travellers. updateChoosedItem fills it with the same objects that sit in the
	 * full list, so flag changes on one list are seen by the other.
	 */
	ListView_contactAdapter listview_contactadapter_choosed = new ListView_contactAdapter(R.layout.item_contract, TYPE_DISPLAY);
	TextView tv_contact_cancel,tv_contact_add,tv_contact_num,tv_contact_confirm;//选择出行人用的
	
	ImageView imageView_headback;
	ImageView iv_arrow;	// 费用明细展开时，图标旋转
	LinearLayout ll_fee_detail_of_longtour, ll_fee_detail, ll_add_new_contact, ll_choose_coupon, ll_bottom;
	LinearLayout ll_user_choose_result; // 用户选择出行人的界面
	TextView tv_main_title;
	TextView tv_sub_title;
	private TextView tv_chufaren;
	private TextView tv_chufariqi;

	private TextView tv_allmoney;
	TextView tv_coupon_money;
	private TextView tv_coupon_money_pre;
	TextView textView_headbartitle;
	private TextView tv_coupon_tag;
	TextView tv_lineticket_intro; 											// 协议说明

	View headbar;
	LayoutInflater inflater;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.longtour_fill_user_info);

		Bundle extras = getIntent().getExtras();
		// Runs before submitOrder and after_submitOrder read the CPS value from this same
		// launching intent.
		CPSUtils.putCPSParToIntent(getIntent(), "none");
		if (extras != null) {
			if (extras.containsKey("long_tour_plan_info")) {
				longTourPlanInfo = (LongTourPlanInfo) extras.get("long_tour_plan_info");
				String  json=longTourPlanInfo.getResultJson();
				JSONObject parameters = JSON.parseObject(json);
				JSONObject data=parameters.getJSONObject("data");

				longTourPlanInfo.setNeedEmail(data.getBoolean("email_require"));
				longTourPlanInfo.setNeedWeixin(data.getBoolean("weixin_status"));
				longTourPlanInfo.setMustWeixin(data.getBoolean("weixin_require"));
				//跟团游的费用API没有给，需要自己填充
				if ("50".equals(longTourPlanInfo.getTravel_type())){
					String goods_price_adult = longTourPlanInfo.getPrice_group().getGoods_price_adult();
					String goods_price_child = longTourPlanInfo.getPrice_group().getGoods_price_child();
					LongTourFeeSingle adultMoney = new LongTourFeeSingle();
					adultMoney.setName(getString(R.string.txt1092));
					adultMoney.setPriceInfo("￥"+ StringUtil.cleanMoney(goods_price_adult)
							+"×"+longTourPlanInfo.getAdult_num());
					LongTourFeeSingle childMoney = new LongTourFeeSingle();
					childMoney.setName(getString(R.string.txt1119));
					childMoney.setPriceInfo("￥"+StringUtil.cleanMoney(goods_price_child)+"×"
							+longTourPlanInfo.getChild_num());
					// The child row is only added when children are booked. Both rows are inserted
					// at index 0, so the adult row ends up first, the child row second, and any
					// rows already present follow.
					if (longTourPlanInfo.getChild_num() > 0) {
						longTourPlanInfo.getFeeLists().add(0, childMoney);
					}
					longTourPlanInfo.getFeeLists().add(0, adultMoney);
				}

				//如果包含护照、港澳、台湾证件，显示旅客的英文名
				if (data.containsKey("cert_name_arr")){
					// certs stays null when the key is absent. It is forwarded as-is to the add
					// and edit contact screens.
					String certstr = data.getJSONArray("cert_name_arr").toJSONString();
					certs = JSON.parseObject(certstr, new TypeReference<ArrayList<CertTypeInfo>>() {
					});
					for (CertTypeInfo itemcert : certs) {
						if (LongtourIDType.getTypenameHuzhao().equals(itemcert.getValue())
								|| LongtourIDType.TYPENAME_GANGAO.equals(itemcert.getValue())
								|| LongtourIDType.TYPENAME_TAIWAN.equals(itemcert.getValue())) {
							showEname = true;
							break;
						}
					}
				}
			}
		}

		// Used both for the fee-detail rows and for the adapter rows.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
		loadCoupon(businessDomain.getAllMoneyWithoutCoupon());
		loaddata();
	}

	/**
	 * Read by getView in both adapters. It is only set in onCreate, before either list receives
	 * data.
	 */
	private boolean showEname = false;

	void initView() {
		tv_allmoney = (TextView) findViewById(R.id.tv_allmoney);
		tv_contact_cancel = (TextView) findViewById(R.id.tv_contact_cancel);
		tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);

		tv_coupon_money_pre = (TextView) findViewById(R.id.tv_coupon_money_pre);
		tv_users = (TextView) findViewById(R.id.tv_users);
		tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
		tv_contract = (TextView) findViewById(R.id.tv_contract);//协议链接
		tv_fee_detail = (TextView) findViewById(R.id.tv_fee_detail);
		tv_main_title = (TextView)findViewById(R.id.tv_main_title);
		tv_chufaren = (TextView)findViewById(R.id.tv_chufaren);
		tv_chufariqi = (TextView)findViewById(R.id.tv_chufariqi);

		tv_contact_add = (TextView)findViewById(R.id.tv_contact_add);
		tv_contact_num = (TextView)findViewById(R.id.tv_contact_num);
		tv_contact_confirm = (TextView)findViewById(R.id.tv_contact_confirm);
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		button_cancel = (Button) headbar.findViewById(R.id.button_cancel);
		button_headbar_right = (Button) headbar.findViewById(R.id.button_headbar_right);
		tv_coupon_tag = (TextView) findViewById(R.id.tv_coupon_tag);
		textView_headbartitle.setText(getString(R.string.txt1153));

		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		fr_contact_op = (FrameLayout) findViewById(R.id.fr_contact_op);
		fr_detail_fee = (FrameLayout) findViewById(R.id.fr_detail_fee);
		ll_to_user_opearte = (LinearLayout) findViewById(R.id.ll_to_user_opearte); // 头部信息区域
		ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		ll_email = (LinearLayout) findViewById(R.id.ll_email);
		ll_fee_detail_of_longtour = (LinearLayout) findViewById(R.id.ll_fee_detail_of_longtour);
		ll_fee_detail = (LinearLayout) findViewById(R.id.ll_fee_detail);
		ll_choose_coupon = (LinearLayout) findViewById(R.id.ll_choose_coupon);
		ll_add_new_contact = (LinearLayout) findViewById(R.id.ll_add_new_contact); // 添加新的联系人
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		ll_user_choose_result = (LinearLayout) findViewById(R.id.ll_user_choose_result); // 用户控制出行人的部分
		checkBox_contract = (CheckBox) findViewById(R.id.checkBox_contract);
		myClearableEditText_user_realname = (MyClearableEditText) findViewById(R.id.myClearableEditText_user_realname);
		myClearableEditText_email = (MyClearableEditText) findViewById(R.id.myClearableEditText_email);
		myClearableEditText_user_cell_phone = (MyClearableEditText) findViewById(R.id.myClearableEditText_user_cell_phone);
		myClearableEditText_weixin = (MyClearableEditText) findViewById(R.id.myClearableEditText_weixin);
		myClearableEditText_note = (MyClearableEditText) findViewById(R.id.myClearableEditText_note); // 备注
		button_submit = (Button) findViewById(R.id.button_submit);
		listView_contact = (ListView) findViewById(R.id.listView_contact);
		listView_contact_choosed = (ExpandableListView) findViewById(R.id.listView_contact_choosed);
		listView_contact_choosed.setExpanded(true);

		myClearableEditText_user_realname.getEdittext_input().setHint(getString(R.string.txt1158));
		myClearableEditText_user_cell_phone.getEdittext_input().setHint(getString(R.string.txt1161));
		myClearableEditText_email.getEdittext_input().setHint(getString(R.string.txt1164));
		myClearableEditText_weixin.getEdittext_input().setHint(getString(R.string.txt1167));
		myClearableEditText_note.getEdittext_input().setHint(getString(R.string.txt1170));

		tv_lineticket_intro = (TextView) findViewById(R.id.tv_lineticket_intro);

		//如果用户本地有缓存的注册信息，则自动填入
		UserInfo userinfo = getUserInfo();
		// Saved by after_submitOrder after an order that needs payment. It is used here only when
		// the stored user info has no real name.
		String longtour_reciver = PreferenceUtils.getPrefString(getThisActivity(),"longtour_reciver","");//上次填写的旅行人姓名,给他显示在这里
		if (StringUtil.isnotblank(userinfo.getRealname())){
			myClearableEditText_user_realname.getEdittext_input().setText(userinfo.getRealname());
		}
		else if (StringUtil.isnotblank(longtour_reciver)) {
			myClearableEditText_user_realname.getEdittext_input().setText(longtour_reciver);
		}

		//如果用户本地有缓存的注册信息，优先用注册时候的
		String longtour_mobile = PreferenceUtils.getPrefString(getThisActivity(),"longtour_mobile","");//上次填写的旅行人手机,给他显示在这里
		// A number is only filled in if it passes the cell-phone check. The registered number
		// takes precedence over the last one submitted.
		if (StringUtil.iscellphone(userinfo.getPhone_number())){
			myClearableEditText_user_cell_phone.getEdittext_input().setText(userinfo.getPhone_number());
		}
		else if (StringUtil.iscellphone(longtour_mobile)) {
			myClearableEditText_user_cell_phone.getEdittext_input().setText(longtour_mobile);
		}

		String longtour_weixin = PreferenceUtils.getPrefString(getThisActivity(),"longtour_weixin","");//上次填写的联系微信
		if (StringUtil.isnotblank(longtour_weixin)) {
			myClearableEditText_weixin.getEdittext_input().setText(longtour_weixin);
		}

		String longtour_email = PreferenceUtils.getPrefString(getThisActivity(),"longtour_email","");//上次填写的邮箱,给他显示在这里
		// A saved value that fails the email check is ignored, and the field is left empty.
		if (StringUtil.isEmail(longtour_email)) {
			myClearableEditText_email.getEdittext_input().setText(longtour_email);
		}

		tv_main_title.setText(longTourPlanInfo.getTitle());
		tv_sub_title.setText(longTourPlanInfo.getSub_title());
		tv_chufariqi.setText(longTourPlanInfo.buildTravel_start_date());
		tv_chufaren.setText(longTourPlanInfo.buildChufaren());
		// The same traveller summary appears in the order header and in the chooser overlay
		// header.
		tv_contact_num.setText(longTourPlanInfo.buildChufaren());

		//如果不需要微信和邮件，在UI上就要隐藏
		if (!longTourPlanInfo.isNeedEmail()){
			ll_email.setVisibility(View.GONE);
		}
		if (!longTourPlanInfo.isNeedWeixin()){
			ll_weixin.setVisibility(View.GONE);
		}

		// The coupon amount is still zero here, so this builds the fee list without a coupon row
		// and records the total before coupon.
		updateCouponView();

		//协议文字生成
		buildContract(longTourPlanInfo.getLineTicketEntity());
	}

	void initListener() {
		button_submit.setOnClickListener(this);
		ll_choose_coupon.setOnClickListener(this);
		button_cancel.setOnClickListener(this);
		ll_to_user_opearte.setOnClickListener(this);
		//contact page
		tv_contact_cancel.setOnClickListener(this);
		tv_contact_confirm.setOnClickListener(this);
		ll_fee_detail_of_longtour.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		fr_contact_op.setOnClickListener(this);
		fr_detail_fee.setOnClickListener(this);
		ll_add_new_contact.setOnClickListener(this);
		listView_contact.setAdapter(listview_contactadapter_all_display);
		listView_contact_choosed.setAdapter(listview_contactadapter_choosed);
		checkBox_contract.setOnCheckedChangeListener(this);
		tv_contract.setOnClickListener(this);
	}

	private void buildContract(FreeTourData.LineTicketEntity lineTicketEntity) {
		// Assigned before any span is created, so the link span draws in this colour from the
		// first layout.
		linkcolor = getResources().getColor(R.color.text_orange);
		int color = getResources().getColor(R.color.text_gray2);
		// Span ranges are cumulative string lengths. For a left part of length 4 and a name of
		// length 6: grey [0,4), orange and clickable [4,10), grey [10,end).
		int contractNameLeftLength = lineTicketEntity.getContractNameLeft().length();
		int contractNameLength = lineTicketEntity.getContractName().length();
		int linkTextColor = getResources().getColor(R.color.text_orange);
		String value = lineTicketEntity.getContractNameLeft()
				+ lineTicketEntity.getContractName()
				+ lineTicketEntity.getContractNameRight();
		SpannableString sp = new SpannableString(value);
		sp.setSpan(new ForegroundColorSpan(color), 0, contractNameLeftLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		NoLineClickSpanLong nocallcolose = new NoLineClickSpanLong("");
		sp.setSpan(new ForegroundColorSpan(linkTextColor), contractNameLeftLength,
				contractNameLeftLength + contractNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(nocallcolose, contractNameLeftLength, contractNameLeftLength + contractNameLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(color), contractNameLeftLength + contractNameLength,
				value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_contract.setText(sp);
		// Without a movement method, a ClickableSpan in a TextView gets no touch events.
		tv_contract.setMovementMethod(LinkMovementMethod.getInstance());

		tv_lineticket_intro.setText(longTourPlanInfo.getLineTicketEntity().getContractIntro());
	}
	/**
	 * 协议链接，不带下划线，点击打开协议页面
	 */
	class NoLineClickSpanLong extends ClickableSpan {
		String text;

		public NoLineClickSpanLong(String text) {
			this.text = text;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Overrides the default link styling at draw time: the outer linkcolor field and no
			// underline.
			ds.setColor(linkcolor);
			ds.setUnderlineText(false); // 去掉下划线
		}

		@Override
		public void onClick(View widget) {
			toContractPage();
		}
	}

	private void toContractPage() {
		// Opens the agreement URL of the plan's line-ticket data in the in-app browser screen.
		UIHelper.goToBrowse(getThisActivity(),"",longTourPlanInfo.getLineTicketEntity().getContractUrl(),true,true,false,"","");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_submit: // 提交订单，接下来跳转去支付页面
				submitOrder();
				break;
			// Tapping the overlay only hides it. The choose flags are left as they are, so
			// unconfirmed picks are still there when it reopens.
			case R.id.fr_contact_op:
				fr_contact_op.setVisibility(View.GONE);
				break;
			case R.id.ll_to_user_opearte: // 用户操作页面

				showChooseUserView();
				break;
			case R.id.tv_contact_cancel:
				// Cancel first clears every flag, then sets the flags of the confirmed travellers.
				// Because the two lists hold the same objects, this brings back the last confirmed
				// selection.
				fr_contact_op.setVisibility(View.GONE);

				for(LongtourCertInfo itemall:listview_contactadapter_all_display.adapterlist){
					itemall.setChoose(false);
				}
				for(LongtourCertInfo itemchoose:listview_contactadapter_choosed.adapterlist){
					itemchoose.setChoose(true);
				}
				listview_contactadapter_all_display.notifyDataSetChanged();
				break;
			case R.id.tv_contact_confirm: {
				// Example: the plan needs 2 adults and 1 child. Picks A and B with blank identity
				// and C with the child label give adult=2, child=1, so they are confirmed. A
				// fourth pick with any other identity adds nothing to either count but is still
				// committed, and the size check in submitOrder then fails.
				int selectedPassengerChild = 0;
				int selectedPassengerAdult = 0;

				// A blank identity counts as an adult. The child string resource or the literal
				// child label counts as a child. Any other identity is counted in neither group
				// but is still added to chosenPassengers.
				ArrayList<LongtourCertInfo> chosenPassengers = new ArrayList<LongtourCertInfo>();
				for(LongtourCertInfo itemchoose:listview_contactadapter_all_display.adapterlist){
					if (itemchoose.isChoose()){
						chosenPassengers.add(itemchoose);
						if (StringUtil.isblank(itemchoose.getIdentity())){
							selectedPassengerAdult = selectedPassengerAdult + 1;
						}
						else if (getString(R.string.txt1119).equals(itemchoose.getIdentity()) || "儿童".equals(itemchoose.getIdentity())) {
							selectedPassengerChild = selectedPassengerChild + 1;
						}
					}
				}

				//检验人数是否符合要求
				if (selectedPassengerAdult==longTourPlanInfo.getAdult_num() && selectedPassengerChild==longTourPlanInfo.getChild_num()){
					// If the plan needs zero of both and nothing is picked, the counts match but
					// nothing is committed, and the overlay stays open.
					if (!chosenPassengers.isEmpty()){
						updateChoosedItem(chosenPassengers);
						fr_contact_op.setVisibility(View.GONE);
					}
				}
				else {
					if (longTourPlanInfo.getChild_num() > 0) {
						toast("出行人数有误，您需选择" + longTourPlanInfo.getAdult_num() + getString(R.string.txt1716) + longTourPlanInfo.getChild_num() + getString(R.string.txt1717));
					} else {
						toast("出行人数有误，您需选择" + longTourPlanInfo.getAdult_num() + getString(R.string.txt1719));
					}
					// A count mismatch leaves the overlay open and keeps the current picks.
					return;
				}
			} break;
			case R.id.img_danfangcha_tip:
				UIHelper.showTipWindow(getThisActivity(), getResources().getString(R.string.tv_danfangcha));
				break;
			case R.id.fr_detail_fee:
				// Shows or hides the fee breakdown. arrow_rotate1 runs on open and arrow_rotate2
				// on close. The header row below does the same toggle.
				if (fr_detail_fee.getVisibility() == View.GONE) {
					fr_detail_fee.setVisibility(View.VISIBLE);
					iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate1));
				} else {
					fr_detail_fee.setVisibility(View.GONE);
					iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate2));
				}
				break;
			case R.id.ll_fee_detail_of_longtour: // 展开费用明细
				if (fr_detail_fee.getVisibility() == View.GONE) {
					fr_detail_fee.setVisibility(View.VISIBLE);
					iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate1));
				} else {
					fr_detail_fee.setVisibility(View.GONE);
					iv_arrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate2));
				}
				break;
			case R.id.ll_choose_coupon: // 选择优惠券
				Intent intent = new Intent(getThisActivity(), MyCouponActivity.class);
				// The coupon screen receives the total before coupon, the product id and the
				// current CSV of serial numbers. Its answer comes back in onActivityResult with
				// request code 202.
				intent.putExtra("f_allmoney", businessDomain.getAllMoneyWithoutCoupon()); // 特别说明用在长途的地方
				intent.putExtra("longtour", "longtour");
				intent.putExtra("product_id", longTourPlanInfo.getProduct_id());//根据商品id来判断优惠券是否可使用
				intent.putExtra("extr_current_choose_sn", businessDomain.getCouponSn()); // 已选的优惠券号.用CSV格式表示
				startActivityForResult(intent, 202);
				break;
			case R.id.ll_add_new_contact: // 添加联系人
				Intent intent3 = new Intent(getThisActivity(), ContactOperateActivity.class);
				// Type 204 adds a traveller. The accepted cert types and the age limits travel
				// with it. The new contact returns under request code 200.
				intent3.putExtra("type", 204); // 当前添加的类型是跟团的出行人
				intent3.putParcelableArrayListExtra("certs", certs);
				intent3.putExtra("age_min", longTourPlanInfo.getAge_min());
				intent3.putExtra("age_max", longTourPlanInfo.getAge_max());
				startActivityForResult(intent3, 200);
				break;
			case R.id.imageView_headback:
				super.onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * Rebuilds the fee rows and the amount to pay. Example: total 1000, coupon 50, minimum 800
	 * gives a coupon row "-￥50" and 950 to pay. With a minimum of 1000 the total is not strictly
	 * greater, so the coupon is dropped and 1000 is shown.
	 */
	private void updateDetailFeeList() {
		List<LongTourFeeSingle> lists = longTourPlanInfo.getFeeLists();
		float totalMoneyOri = longTourPlanInfo.getLongTourPlanMoney();
		Iterator<LongTourFeeSingle> iterator = lists.iterator();
		while (iterator.hasNext()){
			LongTourFeeSingle litem = iterator.next();
			// Old coupon rows are found by their name and removed first, so repeated calls never
			// stack coupon rows.
			if (LongTourFeeSingle.FEE_TYPE_COUPON.equals(litem.getName())){
				iterator.remove();
			}
		}
		if (businessDomain.getFloat_coupon_money() > 0
				&& totalMoneyOri > businessDomain.getFloat_coupon_money_needmin()) {
			LongTourFeeSingle fee = new LongTourFeeSingle();
			fee.setName(LongTourFeeSingle.FEE_TYPE_COUPON);
			fee.setPriceInfo("-￥" + StringUtil.formatMoney(businessDomain.getFloat_coupon_money()));
			lists.add(fee);
		} else {
			businessDomain.setFloat_coupon_money(0);
			businessDomain.setFloat_coupon_money_needmin(0);
			businessDomain.setCouponSn("");
			// The caller has already run updateConponUI with the old amount. This second call
			// hides the coupon labels now that the amount is zero.
			updateConponUI();//没有要优惠的,就去掉
		}

		float realPayMoney = totalMoneyOri - businessDomain.getFloat_coupon_money();//计算一下本次需要支付的金额
		// This is stored every time, whatever the coupon. loadCoupon and the coupon screen send
		// this figure.
		businessDomain.setAllMoneyWithoutCoupon(totalMoneyOri);
		tv_allmoney.setText(StringUtil.formatMoney(realPayMoney));

		// Rows are removed and re-inflated from the fee list on every call, one row per fee entry.
		ll_fee_detail.removeAllViews();
		View view = null;
		TextView tv_title = null, tv_value = null;
		for (int i = 0; i < lists.size(); i++) {
			view = inflater.inflate(R.layout.item_fee_detail_filluserinfo, null);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_value = (TextView) view.findViewById(R.id.tv_value);
			tv_title.setText(lists.get(i).getName());
			tv_value.setText(lists.get(i).getPriceInfo());
			ll_fee_detail.addView(view);
		}
	}

	/**
	 * Each check stops at the first failure, toasts, and returns. The params map belongs to
	 * longTourPlanInfo and is never cleared here, so keys written by an earlier attempt (weixin)
	 * stay in it for later attempts; coupon_sn and postscript are removed when now blank.
	 */
	private void submitOrder() {
		String receiver = myClearableEditText_user_realname.getEdittext_input().getText().toString().trim();
		// Trimmed name, letters, CJK characters and spaces only, length 2 to 24. "Li" passes; a
		// single character or 25 characters fails.
		if (StringUtil.isblank(receiver) || !receiver.matches("[a-zA-Z\\u4E00-\\u9FA5 ]+") || receiver.length() <= 1 || receiver.length() >=25) {
			toast(getString(R.string.txt2445));
			return;
		} else {
			longTourPlanInfo.getLongTourPlanPar().put("receiver", receiver);
		}

		String mobile = myClearableEditText_user_cell_phone.getEdittext_input().getText().toString().trim();
		if (!StringUtil.iscellphone(mobile)) {
			toast(getString(R.string.txt1180));
			return;
		} else {
			longTourPlanInfo.getLongTourPlanPar().put("mobile", mobile);
		}

		String email = myClearableEditText_email.getEdittext_input().getText().toString().trim();
		if (longTourPlanInfo.isNeedEmail() && !StringUtil.isEmail(email)) {
			toast(getString(R.string.txt1164));
			return;
		} else {
			// Email is stored even when it is blank and not required, so every attempt that gets
			// past this step leaves an "email" key. after_submitOrder relies on that key to save
			// the contact details.
			longTourPlanInfo.getLongTourPlanPar().put("email", email);
		}

		//如果要求微信必填，但是未填写，就不予通过
		String weixin = myClearableEditText_weixin.getEdittext_input().getText().toString().trim();
		// Blank WeChat only blocks submission when the field is both shown and required.
		if (longTourPlanInfo.isNeedWeixin() && longTourPlanInfo.isMustWeixin() && StringUtil.isblank(weixin)){
			toast(getString(R.string.txt1185));
			return;
		}

		//如果要求显示微信，就传
		if (longTourPlanInfo.isNeedWeixin()){
			longTourPlanInfo.getLongTourPlanPar().put("weixin", weixin);
		}

		// 已选择的出行人数必须等于成人数加儿童数
		if (listview_contactadapter_choosed.adapterlist.size()!=longTourPlanInfo.getAdult_num()+longTourPlanInfo.getChild_num()) {
			if (longTourPlanInfo.getChild_num() > 0) {
				toast(getString(R.string.txt2023) + longTourPlanInfo.getAdult_num() + getString(R.string.txt1716) + longTourPlanInfo.getChild_num() + getString(R.string.txt1717));
			} else {
				toast(getString(R.string.txt2023) + longTourPlanInfo.getAdult_num() + getString(R.string.txt1719));
			}
			return;
		}

		// The flag comes from onCheckedChanged on the agreement checkbox.
		if (!businessDomain.isCheckContract()) {
			toast(getString(R.string.txt1513));
			return;
		}

		longTourPlanInfo.getLongTourPlanPar().put("uid", getCurrentUID());
		// pack_free-自由行；pack_group-跟团游
		if ("51".equals(longTourPlanInfo.getTravel_type())){
			longTourPlanInfo.getLongTourPlanPar().put("type_name", "pack_free");
		}else if ("50".equals(longTourPlanInfo.getTravel_type())){
			longTourPlanInfo.getLongTourPlanPar().put("type_name", "pack_group");//跟团游
		}

		if (StringUtil.isnotblank(businessDomain.getCouponSn())) {
			longTourPlanInfo.getLongTourPlanPar().put("coupon_sn", businessDomain.getCouponSn());
		} else {
			// Removing the key stops a coupon from an earlier attempt from being sent after it has
			// been cleared.
			longTourPlanInfo.getLongTourPlanPar().remove("coupon_sn");
		}

		String express = myClearableEditText_note.getEdittext_input().getText().toString().trim();
		if (StringUtil.isnotblank(express)){
			longTourPlanInfo.getLongTourPlanPar().put("postscript", express);
		} else {
			longTourPlanInfo.getLongTourPlanPar().remove("postscript");
		}

		StringBuffer sb = new StringBuffer();
		// Joins each confirmed traveller's first certificate id, e.g. ids 11 and 12 become "11,12"
		// once the trailing comma is cut off. updateCertsInfo keeps the edited certificate at
		// index 0, so the edited one is sent.
		for (LongtourCertInfo itemcert : listview_contactadapter_choosed.adapterlist) {
			sb.append(itemcert.getCerts().get(0).getId());//取第一个证件
			sb.append(",");
		}
		String identitys_tmp = sb.toString();
		String identitys = identitys_tmp.substring(0, identitys_tmp.length() - 1);

		longTourPlanInfo.getLongTourPlanPar().put("identitys", identitys);
		longTourPlanInfo.getLongTourPlanPar().put("referer", AnalyticsConfig.getChannel(getThisActivity()));
		String share_id = DataUtils.getDataFromIntent(getIntent(), "share_id");
		if (StringUtil.isnotblank(share_id)) {
			longTourPlanInfo.getLongTourPlanPar().put("share_id", share_id);
		}

		if ("51".equals(longTourPlanInfo.getTravel_type())) {
			longTourPlanInfo.getLongTourPlanPar().put("cps_name", CPSUtils.getCPSPar(getIntent()));
			longTourPlanInfo.getLongTourPlanPar().put("user_city_id", getThisActivity().queryCityID() + "");
			// Free-tour orders go to the free order endpoint, and the reply is routed as message
			// 1002.
			getThisActivity().apiPost(FMBConstant.API_ORDER_LONG_ADD_ORDER_FREE, longTourPlanInfo.getLongTourPlanPar(), mainHandler, 1002);
		}

		if ("50".equals(longTourPlanInfo.getTravel_type())) {
			// Group orders also carry the head counts, product id and start date, and the reply is
			// routed as message 1003. Both message codes end in after_submitOrder.
			longTourPlanInfo.getLongTourPlanPar().put("adult_num", "" + longTourPlanInfo.getAdult_num()); // 成人数
			longTourPlanInfo.getLongTourPlanPar().put("child_num", "" + longTourPlanInfo.getChild_num()); // 亲子数
			longTourPlanInfo.getLongTourPlanPar().put("product_id", longTourPlanInfo.getProduct_id()); // 商品id
			longTourPlanInfo.getLongTourPlanPar().put("date", longTourPlanInfo.getTravel_start_date());

			longTourPlanInfo.getLongTourPlanPar().put("cps_name", CPSUtils.getCPSPar(getIntent()));
			longTourPlanInfo.getLongTourPlanPar().put("user_city_id", getThisActivity().queryCityID() + "");
			getThisActivity().apiPost(FMBConstant.API_ORDER_LONG_ADD_ORDER_GROUP, longTourPlanInfo.getLongTourPlanPar(), mainHandler, 1003);
		}
	}

	protected void after_submitOrder(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String response, JSONObject parameters) {
				// When the order needs no payment, the result screen opens as paid and this screen
				// finishes. Otherwise the pay screen opens and this screen stays on the back
				// stack.
				if (parameters.containsKey("is_free") && "1".equals(parameters.getString("is_free"))) {
					Intent intent6 = new Intent(getThisActivity(), PayResultActivity.class);
					intent6.putExtra("ordersn", parameters.getString("order_sn"));
					intent6.putExtra("aid", "");
					intent6.putExtra("longtour_productid", longTourPlanInfo.getProduct_id());
					intent6.putExtra("allmoney", parameters.getString("sum_money"));
					intent6.putExtra("ordertitle", parameters.getString("order_name"));
					intent6.putExtra("payresult", "1"); // 支付成功
					startActivity(intent6);
					finish();
				} else {
					final LongTourFreeOrderGen orderGen = JSON.parseObject(response, new TypeReference<LongTourFreeOrderGen>() {
					});

					//下单成功，就保存用户输入的联系方式
					if (longTourPlanInfo.getLongTourPlanPar().containsKey("email")){
						String localEmail = longTourPlanInfo.getLongTourPlanPar().get("email");
						String localReciver = longTourPlanInfo.getLongTourPlanPar().get("receiver");
						String localWeixin = longTourPlanInfo.getLongTourPlanPar().get("weixin");
						String localMobile = longTourPlanInfo.getLongTourPlanPar().get("mobile");

						PreferenceUtils.setPrefString(getThisActivity(),"longtour_email",localEmail);
						PreferenceUtils.setPrefString(getThisActivity(),"longtour_reciver",localReciver);
						PreferenceUtils.setPrefString(getThisActivity(),"longtour_weixin",localWeixin);
						PreferenceUtils.setPrefString(getThisActivity(),"longtour_mobile",localMobile);
					}

					orderGen.setProduct_id(longTourPlanInfo.getProduct_id());

					Intent intent = new Intent(getThisActivity(), LongtourPayActivity.class);
					// Passes on the CPS value that onCreate put into this screen's intent.
					CPSUtils.copyIntentCps(getIntent(), intent);

					intent.putExtra("orderinfo", orderGen);
					startActivity(intent);
				}
			}

			@Override
			public boolean useDefaultErrorHanlder() {
				// Returning false means handle_error's dialog is used for server errors instead of
				// the base handler.
				return false;
			}

			@Override
			public void handle_error(JSONObject parameters) {
				String errorcode = parameters.getString("error_code");
				String errormsg = parameters.getString("error_msg");
				showErrorDialog(errorcode, errormsg);
			}
		}.dojob(msg, getThisActivity());
	}

	private void showErrorDialog(String errCode, String msg) {
		// The dialog is shown before the custom view is set on its window, so the custom layout
		// replaces the default dialog content.
		AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
		dialog.show();
		Window dialog_window = dialog.getWindow();
		View content = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
		TextView tv_msg = (TextView) content.findViewById(R.id.tv_msg);
		tv_msg.setGravity(Gravity.LEFT);
		tv_msg.setText(msg);
		((Button) content.findViewById(R.id.btn_confirm)).setText(getString(R.string.txt161));
		((TextView) content.findViewById(R.id.textView_title)).setText(getString(R.string.txt552));

		dialog_window.setContentView(content);
		final Button btn_confirm = (Button) content.findViewById(R.id.btn_confirm);
		final Button btn_cancel = (Button) content.findViewById(R.id.btn_cancel);

		// Not cancelable, and only the confirm button is visible, so the confirm handler below is
		// the only way out.
		dialog.setCancelable(false);
		// 只保留确认按钮
		btn_cancel.setVisibility(View.GONE);
		// This later gravity replaces the LEFT set above, so the message is shown centred.
		tv_msg.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
		btn_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For this error code the free-tour screen is brought back with
				// CLEAR_TOP|SINGLE_TOP and a "reload" extra, using the product id as "aid". Any
				// other code just dismisses the dialog.
				if ("300050".equals(errCode)){
					Intent intent = new Intent(getThisActivity(), FreeTourActivity.class);
					intent.putExtra("aid",longTourPlanInfo.getProduct_id());
					// 通过CLEAR_TOP指定的Activity，如果已经存在，则其上的所有Activity将被移出Activity堆栈，这个Activity将被显式到最外层
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// this is for default android intent behavior
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("reload", "reload");
					startActivity(intent);
				}
				else {
					dialog.dismiss();
				}
			}
		});
	}

	private void showChooseUserView() {
		fr_contact_op.setVisibility(View.VISIBLE);
	}

	private void updateChoosedItem(ArrayList<LongtourCertInfo> data) {
		// The contents are replaced, not merged, and the list keeps the shared objects from the
		// full list.
		listview_contactadapter_choosed.adapterlist.clear();
		listview_contactadapter_choosed.adapterlist.addAll(data);
		listview_contactadapter_choosed.notifyDataSetChanged();
	}

	protected void loaddata() {
		HashMap<String, String> par = new HashMap<String, String>();
		par.put("uid", getThisActivity().getCurrentUID());
		// The server filters saved travellers by passport support and age limits. The reply
		// arrives as message 1001.
		par.put("support_passport_info", longTourPlanInfo.getSupport_passport_info());
		par.put("age_min", longTourPlanInfo.getAge_min());
		par.put("age_max", longTourPlanInfo.getAge_max());
		getThisActivity().apiPost(FMBConstant.API_USER_GET_USER_CERT_PASSENGER, par, mainHandler, 1001);
	}

	protected void after_loaddata(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String response, JSONObject parameters) {
				// The full list is only replaced when status is "1". Otherwise the current rows
				// and their choose flags stay as they are.
				if (parameters.containsKey("status") && "1".equals(parameters.getString("status"))) {
					final List<LongtourCertInfo> data = JSON.parseObject(parameters.getJSONArray("list").toJSONString(), new TypeReference<List<LongtourCertInfo>>() {
					});
					listview_contactadapter_all_display.adapterlist.clear();
					listview_contactadapter_all_display.adapterlist.addAll(data);
					listview_contactadapter_all_display.notifyDataSetChanged();
				}
			}
		}.dojob(msg, getThisActivity());
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.checkBox_contract: {
				// This flag is the only thing submitOrder checks for agreement acceptance.
				businessDomain.setCheckContract(isChecked);
			}
			break;
			default:
				break;
		}
	}

	/**
	 * One adapter class serves both lists. type decides which icons are looked up and which
	 * listeners are attached, so img_choosed and img_edit stay null in DISPLAY mode and img_remove
	 * stays null in CHOOSE mode.
	 */
	class ListView_contactAdapter extends BaseAdapter {
		public List<LongtourCertInfo> adapterlist = new ArrayList();
		int viewid;
		int type;

		public ListView_contactAdapter(int viewid, int type) {
			super();
			this.viewid = viewid;
			this.type = type;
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


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so holder.data and all listeners are set again on every bind.
			// Click handlers read the current item through the view tag.
			final LongtourCertInfo sdata = adapterlist.get(position);
			ListView_contactViewHolder holder;
			if (convertView == null) {
				holder = new ListView_contactViewHolder();
				convertView = inflater.inflate(viewid, null);

				holder.tv_contract_name = (TextView) convertView.findViewById(R.id.tv_contract_name);
				holder.tv_ename = (TextView) convertView.findViewById(R.id.tv_ename);
				holder.tv_contract_type_name = (TextView) convertView.findViewById(R.id.tv_contract_type_name);
				holder.tv_contract_certno = (TextView) convertView.findViewById(R.id.tv_contract_certno);
				holder.tv_people_type = (TextView)convertView.findViewById(R.id.tv_people_type);

				if(type==TYPE_CHOOSE){
					holder.img_choosed = (ImageView)convertView.findViewById(R.id.img_choosed);
					holder.img_edit = (ImageView)convertView.findViewById(R.id.img_edit);
				}
				if(type==TYPE_DISPLAY){
					holder.img_remove = (ImageView)convertView.findViewById(R.id.img_remove);
				}
				convertView.setTag(holder);

			} else {
				holder = (ListView_contactViewHolder) convertView.getTag();
			}
			holder.data = sdata;
			if(type==TYPE_CHOOSE){
				// A traveller without certificates always shows the unchecked icon, and the row
				// click handler below ignores it.
				if (sdata.getCerts().size() == 0) {
					holder.img_choosed.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_unclicked));
				} else {
					if (sdata.isChoose()) {
						holder.img_choosed.setImageDrawable(getResources().getDrawable(R.drawable.returnmoney_checked));
					} else {
						holder.img_choosed.setImageDrawable(getResources().getDrawable(R.drawable.returnmoney_unchecked));
					}
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ListView_contactViewHolder holder = (ListView_contactViewHolder) v.getTag();
						// 没有证件的出行人不可选择
						if (holder.data.getCerts().size() != 0) {
							// Travellers with the identity "婴儿" are refused with a toast and
							// cannot be picked.
							if ("婴儿".equals(holder.data.getIdentity())){
								toast("不可选择婴儿");
								return;
							}
							else{
								boolean nowStatus = ((ListView_contactViewHolder) v.getTag()).data.isChoose();
								((ListView_contactViewHolder) v.getTag()).data.setChoose(!nowStatus);
								// Toggling only changes the shared flag. The confirmed list does
								// not change until confirm is pressed.
								listview_contactadapter_all_display.notifyDataSetChanged();
							}
						}
					}
				});

				// 护照缺少签发地或有效期时，视为证件信息不完整
				boolean bbroken = false;
				// A passport missing its issue place, start date or end date marks the row as
				// incomplete. Such rows can still be toggled, because the click handler only
				// checks that certs is not empty.
				if (sdata.getCerts().size() != 0) {
					CertsEntity idcertinfo = sdata.getCerts().get(0);
					LogUtil.logi("测试类型", idcertinfo.getTypeName());
					if (LongtourIDType.getTypenameHuzhao().equals(idcertinfo.getTypeName())) {
						if (StringUtil.isblank(idcertinfo.getCreate_address()) || StringUtil.isblank(idcertinfo.getStart_date())
								|| StringUtil.isblank(idcertinfo.getEnd_date())) {
							bbroken = true;
						}
					}
				}

				if (sdata.getCerts().size() == 0 || bbroken) {
					// Rows with no certificate or an incomplete passport show an orange prompt
					// instead of the type name, and hide the certificate number.
					holder.tv_contract_type_name.setText(getString(R.string.txt2408));
					holder.tv_contract_type_name.setTextColor(getResources().getColor(R.color.text_orange));
					holder.tv_contract_certno.setVisibility(View.GONE);
				} else { // 设置文字说明
					CertsEntity idcertinfo = sdata.getCerts().get(0);

					String iDType = LongtourIDType.getIns().iDTypeMap.get(idcertinfo.getCert_type());
					holder.tv_contract_type_name.setTextColor(getResources().getColor(R.color.text_gray2));
					holder.tv_contract_certno.setVisibility(View.VISIBLE);
					// Cert type "100" shows a "no certificate yet, provide later" text and an
					// empty number instead of the mapped type name.
					if ("100".equals(idcertinfo.getCert_type())) {//用来兼容和C站用户信息一致，但是又存在非他们的旅游人的情况
						holder.tv_contract_certno.setText("");
						holder.tv_contract_type_name.setText("暂无所需证件，稍后提供");
					} else {
						holder.tv_contract_certno.setText(idcertinfo.getCert_no());
						holder.tv_contract_type_name.setText(iDType);
					}
				}

				// Type 203 edits the bound traveller. The edited record returns under request code
				// 201 and is merged by updateCertsInfo.
				holder.img_edit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {//修改
						Intent intent = new Intent(getThisActivity(), ContactOperateActivity.class);
						intent.putExtra("type", 203); // 修改出行人
						intent.putExtra("fillinfo_modify", holder.data);
						intent.putExtra("age_min", longTourPlanInfo.getAge_min());
						intent.putExtra("age_max", longTourPlanInfo.getAge_max());
						intent.putParcelableArrayListExtra("certs", certs);
						startActivityForResult(intent, 201);
					}
				});
			}

			if(type==TYPE_DISPLAY){
				holder.img_remove.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {//删除
						// Removing a traveller also clears its shared flag, so the chooser shows
						// it unchecked. The full list is refreshed for that reason.
						listview_contactadapter_choosed.adapterlist.remove(sdata);
						listview_contactadapter_choosed.notifyDataSetChanged();

						sdata.setChoose(false);//设置为false
						listview_contactadapter_all_display.notifyDataSetChanged();
					}
				});

				//todo 这里要优化
				CertsEntity idcertinfo = sdata.getCerts().get(0);
				String iDType = LongtourIDType.getIns().iDTypeMap.get(idcertinfo.getCert_type());
				holder.tv_contract_type_name.setTextColor(getResources().getColor(R.color.text_gray2));
				holder.tv_contract_certno.setVisibility(View.VISIBLE);
				if ("100".equals(idcertinfo.getCert_type())) {//用来兼容和C站用户信息一致，但是又存在非他们的旅游人的情况
					holder.tv_contract_certno.setText("");
					holder.tv_contract_type_name.setText("暂无所需证件，稍后提供");
				} else {
					holder.tv_contract_certno.setText(idcertinfo.getCert_no());
					holder.tv_contract_type_name.setText(iDType);
				}

				// Tapping a confirmed traveller reopens the chooser overlay.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showChooseUserView();
					}
				});
			}

			if(showEname){
				// Shown as last name, a space, then first name.
				holder.tv_ename.setText(sdata.getLast_name()+" "+sdata.getFirst_name());
			}
			else{
				holder.tv_ename.setVisibility(View.GONE);
			}

			// A blank identity hides the label. The same blank identity is what confirm counts as
			// an adult.
			if (StringUtil.isblank(sdata.getIdentity())){
				holder.tv_people_type.setVisibility(View.GONE);
			}
			else{
				holder.tv_people_type.setVisibility(View.VISIBLE);
				holder.tv_people_type.setText(sdata.getIdentity());
			}
			holder.tv_contract_name.setText(sdata.getName());
			return convertView;
		}

		/**
		 * Caches the row's views and the bound traveller. Only the icons that match the adapter's
		 * type are filled in.
		 */
		class ListView_contactViewHolder {
			public TextView tv_contract_name;
			public TextView tv_ename;
			public TextView tv_contract_type_name;
			public TextView tv_contract_certno;
			public TextView tv_people_type;
			public ImageView img_choosed;
			public LongtourCertInfo data;
			public ImageView img_edit;
			public ImageView img_remove;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (RESULT_OK == resultCode && requestCode == 200) {

			// The new contact goes to the top of the full list. It is not picked until the user
			// toggles it.
			LongtourCertInfo newCert = (LongtourCertInfo) intent.getExtras().getSerializable("newcert");
			//将新添加的联系人置于顶部
			listview_contactadapter_all_display.adapterlist.add(0, newCert);
			listview_contactadapter_all_display.notifyDataSetChanged();
		}
		if (RESULT_OK == resultCode && requestCode == 202) {//确定选择了优惠券
			// Serial numbers as CSV, the summed amount and the minimum spend all come from the
			// coupon screen, then the fee list is rebuilt.
			String choosed_coupon_sn = intent.getExtras().getString("sn");
			float float_coupon_money = intent.getExtras().getFloat("float_coupon_money");
			float float_coupon_money_needmin = intent.getExtras().getFloat("min_amount");

			businessDomain.setCouponSn(choosed_coupon_sn);
			businessDomain.setFloat_coupon_money(float_coupon_money);
			businessDomain.setFloat_coupon_money_needmin(float_coupon_money_needmin);
			updateCouponView();
		}

		// Result code 99 from the coupon screen clears the serial numbers and the amount. The
		// minimum is left alone here, but updateDetailFeeList then resets it to 0 because the
		// amount is zero.
		if (99 == resultCode && requestCode == 202) {//不使用优惠券
			businessDomain.setCouponSn("");
			businessDomain.setFloat_coupon_money(0);
			updateCouponView();
		}

		if (RESULT_OK == resultCode && requestCode == 201) {//修改联系人

			LongtourCertInfo modifyCert = (LongtourCertInfo) intent.getExtras().getSerializable("modifycert");
			// The edited traveller is merged into the matching entry of the full list.
			updateCertsInfo(modifyCert);
		}
	}

	/**
	 * 刷新优惠券相关view
	 */
	private void updateCouponView() {
		// The labels are updated first. updateDetailFeeList may then drop the coupon and refresh
		// the labels again.
		updateConponUI();
		updateDetailFeeList();
	}

	/**
	 * 优惠券-UI
	 */
	private void updateConponUI(){
		if (businessDomain.getFloat_coupon_money() > 0) {
			// The tag appears when more than one coupon is applied, e.g. "A1,B2" splits into 2
			// parts.
			if (businessDomain.getCouponSn().split(",").length>1){
				tv_coupon_tag.setVisibility(View.VISIBLE);
			}
			else{
				tv_coupon_tag.setVisibility(View.GONE);
			}

			tv_coupon_money_pre.setVisibility(View.VISIBLE);
			tv_coupon_money.setVisibility(View.VISIBLE);
			tv_coupon_money.setText(StringUtil.formatMoney(businessDomain.getFloat_coupon_money()));

		} else {
			tv_coupon_money_pre.setVisibility(View.INVISIBLE);
			tv_coupon_money.setVisibility(View.INVISIBLE);
			tv_coupon_tag.setVisibility(View.GONE);
		}
	}

	private void updateCertsInfo(LongtourCertInfo data) {
		// Finds the entry with the same pid, removes the certificate with the same id and puts the
		// edited one at index 0. The first certificate is the one shown in rows and sent in
		// identitys.
		CertsEntity certEntity = data.getCerts().get(0);
		LongtourCertInfo matchOriInfoTemp = null;//用来临时存放已匹配的数据的
		for(LongtourCertInfo orilistinfo:listview_contactadapter_all_display.adapterlist){
			if(orilistinfo.getPid().equals(data.getPid())){
				matchOriInfoTemp = orilistinfo;
				break;
			}
		}

		//更新certs内对应的Cert，并把最新的Cert放在首位
		Iterator<CertsEntity> its = matchOriInfoTemp.getCerts().iterator();
		while (its.hasNext()){
			CertsEntity itemcert = its.next();
			if (certEntity.getId().equals(itemcert.getId())){
				its.remove();
				break;
			}
		}
		matchOriInfoTemp.getCerts().add(0,certEntity);//把最新的数据设置进去
		// The edited traveller's other details are also copied onto the existing object, so both
		// lists keep the same instance and see the change.
		matchOriInfoTemp.setUpdateBasicInfo(data);

		listview_contactadapter_all_display.notifyDataSetChanged();
	}

	private static class MyHandler extends Handler {
		/**
		 * A weak reference, so a reply that arrives late does not keep a finished screen in
		 * memory. Messages are dropped once the activity has been collected.
		 */
		private final WeakReference<LongtourFillUserInfoActivity> holder;

		public MyHandler(LongtourFillUserInfoActivity activity) {
			holder = new WeakReference<LongtourFillUserInfoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			LongtourFillUserInfoActivity activity = holder.get();
			if (activity != null) {
				switch (msg.what) {
					// Message codes match the apiPost calls: 10 coupons, 1001 travellers, 1002
					// free-tour order, 1003 group order.
					case 10:
						activity.afterLoadCouponInfo(msg);
						break;
					case 1001:
						activity.after_loaddata(msg);
						break;

					case 1002:
						activity.after_submitOrder(msg);
						break;
					case 1003:
						activity.after_submitOrder(msg);
						break;

					default:
						break;
				}
			}
		}
	}

	/**
	 * Created with the activity instance and passed to every apiPost in this screen.
	 */
	Handler mainHandler = new MyHandler(this);

	/**
	 * 加载有效的优惠券信息
	 *
	 * @param sum_money_without_coupon 未使用优惠券时的总金额
	 */
	private void loadCoupon(float sum_money_without_coupon) {
		HashMap<String, String> par = new HashMap<String, String>();
		par.put("uid", getCurrentUID());
		// The float is sent as text, e.g. 1000f becomes "1000.0". The reply is routed as message
		// 10.
		par.put("sum_money", sum_money_without_coupon + "");
		par.put("product_id", longTourPlanInfo.getProduct_id());
		apiPost(FMBConstant.API_USER_LONGTOUR_GET_COUPON_LIST_LONG, par, mainHandler, 10);
	}

	protected void afterLoadCouponInfo(Message msg) {

		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String response, JSONObject parameters) {
				// Coupons with is_use_status "1" and selected "1" are added up. Example: 30 and 20
				// give "a,b" and 50 once the trailing comma is cut. The coupon state only changes
				// when at least one matched, but the views are refreshed whenever the list is not
				// empty.
				if (parameters != null && parameters.containsKey("data")) {
					List<Coupon> couponlist = JSON.parseObject(parameters.getJSONArray("data").toJSONString(), new TypeReference<List<Coupon>>() {
					});
					if (couponlist != null && couponlist.size() > 0) {
						String sn = "";
						float sum_coupon_money = 0;
						for (int ids = 0; ids < couponlist.size(); ids++) {
							Coupon item = couponlist.get(ids);
							// 可用且已选中的优惠券进行叠加
							if ("1".equals(item.getIs_use_status()) && "1".equals(item.getSelected())) {
								// The coupon money is parsed as a float string and added to the
								// running total.
								float money = Float.parseFloat(item.getCoupon_money());
								sn = sn + item.getCoupon_sn() + ",";
								sum_coupon_money = sum_coupon_money + money;

								if ("1".equals(item.getCoupon_type())) {
								}
								if ("2".equals(item.getCoupon_type())) {
								}
								if ("3".equals(item.getCoupon_type())) {
								}
							}
						}

						if (StringUtil.isnotblank(sn)&&StringUtil.isnotblank(sn)){
							sn = sn.substring(0, sn.length()-1);
							businessDomain.setCouponSn(sn);
							businessDomain.setFloat_coupon_money(sum_coupon_money);
						}
						updateCouponView();
					}
				}
			}
		}.dojob(msg, getThisActivity());

	}
}
