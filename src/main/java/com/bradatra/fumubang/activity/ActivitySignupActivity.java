/*
 * Builds and submits a sign-up form for one activity from a HashMap passed in the launching Intent
 * under "signupinfo". A rule object parsed from its "ruleInfo" JSON decides which field rows are
 * shown, and "0" hides a row. It also decides which of those fields dosignUp checks before
 * anything is sent. The three spinners use a hint entry appended to the end of their data, and
 * dosignUp rejects a submission while that hint is still selected. Address and time-slot choices
 * come back through onActivityResult. A successful post broadcasts an action and opens a dialog
 * whose share buttons or close button end the screen.
 */
package com.bradatra.fumubang.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.Address;
import com.bradatra.fumubang.domain.AreaInfo;
import com.bradatra.fumubang.domain.ShopInfo;
import com.bradatra.fumubang.domain.SignUpInfo;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.util.IdcardUtils;
import com.bradatra.fumubang.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shop selection is shared between onItemClick and the list adapter through selected_shopindex and
 * selectedshop_id. initWithdata starts them at the first shop so they agree before any tap.
 */
public class ActivitySignupActivity extends SharedBaseActivity implements OnClickListener,OnItemClickListener{
	TextView textView_headbartitle;
	ImageView imageView_headback;
	View headbar;
	EditText edittext_realname;
	EditText edittext_phone;
	EditText edittext_address;
	EditText edittext_signreason;
	Button button_signup;
	ScrollView sv_activitysingup;
	EditText edittext_email;
	EditText edittext_qq;
	EditText edittext_selfsign;
	ImageView imageView_select;
	LinearLayout ll_signupreason,ll_area,ll_email,ll_realname,ll_choose_shop,ll_phone,ll_address,ll_qq,ll_age,ll_selfdefine;
	private LinearLayout ll_choice_time;
	private LinearLayout ll_ids;
	TextView textview_selfdefine;
	Spinner spinner_area,spinner_age,spinner_selfdefine;
	ViewSwitcher vswitch_self;
	ExpandableListView lv_shoplist;
	TextView textView_currentshopname;
	TextView textView_chooseshop;
	private TextView tv_time;
	/**
	 * Set by either share button in the success dialog, so that onResume closes the screen when
	 * the user comes back from sharing.
	 */
	Boolean started=false;
	Lv_shoplistAdapter lv_shoplistadapter=new Lv_shoplistAdapter();
	AreaSpinnerAdapter areaspinneradapter=new AreaSpinnerAdapter();
	StringSpinnerAdapter agespinneradapter=new StringSpinnerAdapter();
	StringSpinnerAdapter selfdefin_spinneradapter=new StringSpinnerAdapter();
	/**
	 * Row index that Lv_shoplistAdapter draws as checked; 0 matches the first shop, whose id
	 * initWithdata stores as the default.
	 */
	int selected_shopindex=0;
	LayoutInflater inflater;
	/**
	 * Stays false when the "isUnlimited" key is absent; showWindow uses it to pick the success
	 * texts.
	 */
	boolean isUnlimited;
	String is_credit_exchange;
	private String sharedTitle="";
	private String sharedSubTitle="";
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView must run before initWithdata, because initWithdata writes to and hides the
		// views that initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
		initWithdata();
	}
	
	String title;
	String subTitle;
	String shared_url;
	
	private SignUpInfo signinfo;
	/**
	 * Raw form description from the Intent; a missing "signupinfo" extra makes initWithdata fail
	 * on its first use.
	 */
	HashMap signupinfo=null;
	/**
	 * True only when "shop_info" was supplied; dosignUp then sends the selected shop id even if
	 * the parsed list turned out empty.
	 */
	boolean needshopid=false;
	
	private void initWithdata() {
		signupinfo=(HashMap) this.getIntent().getExtras().get("signupinfo");
		title=(String) signupinfo.get("title");
		subTitle=(String) signupinfo.get("sub_title");
		shared_url=(String) signupinfo.get("shared_url");
		bannerUrl=(String) signupinfo.get("banner");
		aid=(String) signupinfo.get("aid");
        String ruleInfo=(String) signupinfo.get("ruleInfo");
        String ageInfo=(String) signupinfo.get("ageinfo");
        // The cast expects a Boolean value under this key; without the key the title bar row is
        // hidden instead.
        if(signupinfo.containsKey("isUnlimited")){
        	isUnlimited=(Boolean) signupinfo.get("isUnlimited");
        }else{
        	findViewById(R.id.rl_titlebar).setVisibility(View.GONE);
        }
        // Defaults to "" when the extra is missing; the value is sent unchanged with the request
        // and also checked in showWindow.
        is_credit_exchange=getIntent().getExtras().getString("is_credit_exchange","");
        
		if(signupinfo.containsKey("shop_info")){
			needshopid=true;
			List<ShopInfo> shopinfolist=JSON.parseObject((String) signupinfo.get("shop_info"),new TypeReference<List<ShopInfo>>(){});
			// With one shop its name is shown and the list is hidden. With several, the list is
			// filled and the name and select icon are hidden, and the row is picked through
			// onItemClick.
			if(shopinfolist!=null&&shopinfolist.size()>0){
				ShopInfo firstshopinfo=shopinfolist.get(0);
				selectedshop_id=firstshopinfo.getShop_id();
				if(shopinfolist.size()==1){
					textView_currentshopname.setText(firstshopinfo.getShop_name());
					lv_shoplist.setVisibility(View.GONE);
				}else{
					textView_currentshopname.setVisibility(View.GONE);
					imageView_select.setVisibility(View.GONE);
					lv_shoplistadapter.adapterlist.addAll(shopinfolist);
					lv_shoplistadapter.notifyDataSetChanged();
				}
			}
		}else{
			ll_choose_shop.setVisibility(View.GONE);
		}
		// All eight checks below depend on this object, so a null or unparsable "ruleInfo" fails
		// here rather than at submit time.
		signinfo=JSON.parseObject(ruleInfo, SignUpInfo.class);
		
		getUserInfo();
		checkandsetLinearlayout(signinfo.getRealname(),ll_realname);
		checkandsetLinearlayout(signinfo.getMobile(),ll_phone);
		checkandsetLinearlayout(signinfo.getAddress(),ll_address);
		checkandsetLinearlayout(signinfo.getEmail(),ll_email);
		checkandsetLinearlayout(signinfo.getQq(),ll_qq);
		checkandsetLinearlayout(signinfo.getInfo(),ll_signupreason);
		checkandsetLinearlayout(signinfo.getLocal_area(),ll_area);
		checkandsetLinearlayout(signinfo.getChild_age(),ll_age);
		
		// The area list comes from "city_area" JSON. A placeholder entry named AREA_NAME is
		// appended so that its index is always areas.size()-1.
		if(!isHidden(signinfo.getLocal_area())){
			String string_areajson=(String) signupinfo.get("city_area");
			final List<AreaInfo> areas=JSON.parseObject(string_areajson,new TypeReference<List<AreaInfo>>(){});
			
			AreaInfo hintinfo=new AreaInfo();
			hintinfo.setName(AREA_NAME);
			// The adapter reports one item fewer than its list holds, so this trailing placeholder
			// is left out of the dropdown entries.
			areas.add(hintinfo);
			areaspinneradapter.adapterlist.clear();
			areaspinneradapter.adapterlist.addAll(areas);
			spinner_area.setAdapter(areaspinneradapter);
			spinner_area.setOnItemSelectedListener(new OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The grey, smaller text marks the placeholder as a hint, not a real choice;
					// real entries keep the layout's default look.
					if(arg2==areas.size()-1){
						TextView textView_searchkey=(TextView) arg1.findViewById(R.id.textView_searchkey);
						textView_searchkey.setTextColor(Color.parseColor("#bfbfbf"));
						textView_searchkey.setTextSize(13);
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			// Starts on the placeholder, so dosignUp rejects the form until the user picks a real
			// area.
			spinner_area.setSelection(areas.size()-1,true);
		}
		if(!isHidden(signinfo.getChild_age())){
			// Same hint pattern as the area spinner: the appended string is the same resource as
			// CHILD_AGE, so dosignUp can compare against it.
			final List<String> agelist=JSON.parseObject(ageInfo,new TypeReference<List<String>>(){});
			agelist.add(getString(R.string.txt365));
			agespinneradapter.adapterlist.clear();
			agespinneradapter.adapterlist.addAll(agelist);
			spinner_age.setAdapter(agespinneradapter);
			spinner_age.setOnItemSelectedListener(new OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					if(arg2==agelist.size()-1){
						TextView textView_searchkey=(TextView) arg1.findViewById(R.id.textView_searchkey);
						textView_searchkey.setTextColor(Color.parseColor("#bfbfbf"));
						textView_searchkey.setTextSize(13);
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			spinner_age.setSelection(agelist.size()-1,true);
		}
		// The custom field is shown only when ext_info exists and its state is exactly 1. A blank
		// value turns it into free text (child 1), and a non-blank value turns it into a spinner
		// (child 0).
		if(signinfo.getExt_info()==null||signinfo.getExt_info().getState()!=1){
			ll_selfdefine.setVisibility(View.GONE);
		}else{
			ll_selfdefine.setVisibility(View.VISIBLE);
			textview_selfdefine.setText(signinfo.getExt_info().getTitle());
			
			if(StringUtil.isblank(signinfo.getExt_info().getValue())){
				vswitch_self.setDisplayedChild(1);
			}else{
				vswitch_self.setDisplayedChild(0);
				final List<String> vlist=new ArrayList<String>();
				// The value is a semicolon-separated option list. For example "A;B" with title "T"
				// gives ["A","B","T"], and "T" at index 2 acts as the hint.
				String[] slist=signinfo.getExt_info().getValue().split(";");
				for(String item:slist){
					vlist.add(item);
				}
				vlist.add(signinfo.getExt_info().getTitle());
				selfdefin_spinneradapter.adapterlist.clear();
				selfdefin_spinneradapter.adapterlist.addAll(vlist);
				spinner_selfdefine.setAdapter(selfdefin_spinneradapter);
				spinner_selfdefine.setOnItemSelectedListener(new OnItemSelectedListener(){
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						if(arg2==vlist.size()-1){
							TextView textView_searchkey=(TextView) arg1.findViewById(R.id.textView_searchkey);
							textView_searchkey.setTextColor(Color.parseColor("#bfbfbf"));
							textView_searchkey.setTextSize(13);
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
				// Remembers the hint text so that dosignUp can tell whether the spinner still
				// shows it.
				selfDefine=vlist.get(vlist.size()-1);
				spinner_selfdefine.setSelection(vlist.size()-1,true);
				
			}
		}
		//身份证
		apply_is_cert = (String) signupinfo.get("apply_is_cert");
		// Number of ID-card inputs to build; parseInt throws on a non-numeric value, and a blank
		// value leaves zero inputs.
		apply_cert_num = (String) signupinfo.get("apply_cert_num");
		// Clearing the container and the list of inputs keeps the views and the ids list
		// one-to-one.
		ll_ids.removeAllViews();
		if(StringUtil.isnotblank(apply_is_cert)&&"1".equals(apply_is_cert)){
			int size = 0;
			if(StringUtil.isnotblank(apply_cert_num)){
				size = Integer.parseInt(apply_cert_num);
			}
			ids.clear();
			for (int i = 0; i < size; i++) {
				ViewGroup idview=(ViewGroup)View.inflate(getApplicationContext(), R.layout.include_id, null);
				TextView tv_title= (TextView) idview.findViewById(R.id.tv_title);
				// The input is reached by position inside the inflated layout, not by id: the
				// second child of the first child.
				MyClearableEditText ll_id= (MyClearableEditText) ((ViewGroup)idview.getChildAt(0)).getChildAt(1);
				// A single input gets a plain title; with several, each title gets its 1-based
				// number, such as the base text plus "2" for the second.
				if(size==1){
					tv_title.setText(getString(R.string.txt211));
				}else{
					tv_title.setText(getString(R.string.txt211) + (i+1));
				}
				ids.add(ll_id);
				ll_ids.addView(idview);
			}
		}
		//活动时间段
		if(signupinfo.containsKey("apply_tickets")){
			// If the key is present but parsing gives null or an empty array, the time row is
			// hidden and dosignUp does not ask for a time.
			apply_tickets=JSON.parseArray((String) signupinfo.get("apply_tickets"));
			if(apply_tickets!=null && apply_tickets.size()>0){
				ll_choice_time.setVisibility(View.VISIBLE);
				ll_choice_time.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(getThisActivity(), AppendFormActivity.class);
						ArrayList<String> data=new ArrayList<>();
						for(int i = 0;i<apply_tickets.size();i++){
							JSONObject jsonObject = (JSONObject) apply_tickets.get(i);
							// Each ticket becomes a string
							// "ticket_time,ticket_people_num,apply_total,id". onActivityResult
							// later splits the result on commas and reads part 0 as the time and
							// part 3 as the id.
							data.add(jsonObject.getString("ticket_time")+","+jsonObject.getString("ticket_people_num")+","+jsonObject.getString("apply_total")+","+jsonObject.getString("id"));
						}
						intent.putExtra("data",data);
						intent.putExtra("showType", 1);
						intent.putExtra("title", getString(R.string.txt2044));
						intent.putExtra("subTitleVisiable", false);
						// Request code 1 is checked in onActivityResult together with RESULT_OK.
						startActivityForResult(intent, 1);
					}
				});
			}else{
				ll_choice_time.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Only hides the row; rows are never made visible here, so they keep their layout visibility
	 * when a rule is not "0".
	 */
	private void checkandsetLinearlayout(String textstate, LinearLayout ll) {
		if(isHidden(textstate))ll.setVisibility(View.GONE);
	}
	/**
	 * Only the exact string "0" hides a field; null or any other value keeps the field shown and
	 * required by dosignUp.
	 */
	private boolean isHidden(String textstate) {
		if("0".equals(textstate))return true;
		return false;
	}

	void initView(){
		headbar=findViewById(R.id.headbar);
		textView_headbartitle=(TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback=(ImageView) headbar.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(getString(R.string.txt354));
		imageView_select=(ImageView) findViewById(R.id.imageView_select);
		lv_shoplist=(ExpandableListView) findViewById(R.id.lv_shoplist);
		lv_shoplist.setExpanded(true);
		edittext_address=(EditText) findViewById(R.id.edittext_address);
		
		MyClearableEditText v_edittext_realname=(MyClearableEditText)findViewById(R.id.edittext_realname);
		// The form reads text through the inner EditText of each clearable wrapper, so the fields
		// store those inner views, not the wrappers.
		edittext_realname=v_edittext_realname.getEdittext_input();
		edittext_realname.setHint(new SpannableString(getString(R.string.txt275)));
		
		MyClearableEditText v_edittext_selfsign=(MyClearableEditText)findViewById(R.id.edittext_selfsign);//自定义字段
		edittext_selfsign=v_edittext_selfsign.getEdittext_input();
		
		MyClearableEditText v_edittext_phone=(MyClearableEditText)findViewById(R.id.edittext_phone);
		edittext_phone=v_edittext_phone.getEdittext_input();
		edittext_phone.setHint(new SpannableString(getString(R.string.txt203)));
		// Number input only limits the keyboard; the phone format is still checked by
		// StringUtil.iscellphone in dosignUp.
		edittext_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		MyClearableEditText v_edittext_email=(MyClearableEditText)findViewById(R.id.edittext_email);
		edittext_email=v_edittext_email.getEdittext_input();
		
		
		MyClearableEditText v_edittext_qq=(MyClearableEditText)findViewById(R.id.edittext_qq);
		edittext_qq=v_edittext_qq.getEdittext_input();
		edittext_qq.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		MyClearableEditText v_edittext_signreason=(MyClearableEditText)findViewById(R.id.edittext_signreason);
		edittext_signreason=v_edittext_signreason.getEdittext_input();
		
		
		button_signup=(Button) findViewById(R.id.button_signup);
		sv_activitysingup=(ScrollView) findViewById(R.id.sv_activitysingup);
		textView_currentshopname=(TextView) findViewById(R.id.textView_currentshopname);
		textView_chooseshop=(TextView) findViewById(R.id.textView_chooseshop);
		spinner_age=(Spinner) findViewById(R.id.spinner_age);
		spinner_area=(Spinner) findViewById(R.id.spinner_area);
		ll_signupreason=(LinearLayout) findViewById(R.id.ll_signupreason);
		ll_email=(LinearLayout) findViewById(R.id.ll_email);
		ll_realname=(LinearLayout) findViewById(R.id.ll_realname);
		ll_age=(LinearLayout) findViewById(R.id.ll_age);
		ll_phone=(LinearLayout) findViewById(R.id.ll_phone);
		ll_address=(LinearLayout) findViewById(R.id.ll_address);
		ll_qq=(LinearLayout) findViewById(R.id.ll_qq);
		ll_area=(LinearLayout) findViewById(R.id.ll_area);
		ll_choose_shop=(LinearLayout) findViewById(R.id.ll_choose_shop);
		ll_selfdefine=(LinearLayout) findViewById(R.id.ll_selfdefine);
		textview_selfdefine=(TextView) findViewById(R.id.textview_selfdefine);
		spinner_selfdefine=(Spinner) findViewById(R.id.spinner_selfdefine);
		vswitch_self=(ViewSwitcher) findViewById(R.id.vswitch_self);
		ll_ids=(LinearLayout) findViewById(R.id.ll_ids);
		ll_choice_time=(LinearLayout) findViewById(R.id.ll_choice_time);
		tv_time=(TextView) findViewById(R.id.tv_time);
	}
	
	private Address addresstodefault;
	void initListener(){
		button_signup.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		// The shop list adapter is attached here, after initView has found the list and before
		// initWithdata fills the adapter and notifies it.
		lv_shoplist.setAdapter(lv_shoplistadapter);
		lv_shoplist.setOnItemClickListener(this);
		ll_address.setOnClickListener(this);
		// Both the row and the field open the address list, because the address comes from another
		// screen, not from typing.
		edittext_address.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_headback:
			super.onBackPressed();
			break;
		case R.id.button_signup:
			dosignUp();
			break;
		case R.id.ll_address:
		case R.id.edittext_address:
			Intent intent=new Intent(getThisActivity(), AddressListActivity.class);
			intent.putExtra("from", "signup");
			// The chosen address comes back with result code 10; onActivityResult tests the result
			// code, not this request code.
			startActivityForResult(intent, 10);
			break;
		default:
			break;
		}
	}

	/**
	 * Read from the application object during field setup, so the hint texts match the entries
	 * appended in initWithdata.
	 */
	private final String AREA_NAME=RootApp.getRootApp().getString(R.string.txt364);
	private final String CHILD_AGE=RootApp.getRootApp().getString(R.string.txt365);
	private String apply_is_cert;
	private String apply_cert_num;
	private JSONArray apply_tickets;
	/**
	 * One entry per ID-card input built in initWithdata, in display order, so index i gives the
	 * number shown in error messages.
	 */
	private ArrayList<MyClearableEditText> ids = new ArrayList<>();
	private String selfDefine,aid;
	
	/**
	 * Each visible field is checked in a fixed order; the first failure shows a toast and returns
	 * without posting. Values that pass are put under the server's parameter names, and the common
	 * fields and the post are added only when every check passed.
	 */
	private void dosignUp() {
		HashMap map = new HashMap<>();
		if(!isHidden(signinfo.getRealname())){
			String string_realname=edittext_realname.getText().toString().trim();
			if(StringUtil.isblank(string_realname)){
				toast(getString(R.string.txt361));
				return;
			}
			map.put("name", string_realname);
		}
		if(!isHidden(signinfo.getMobile())){
			String string_phone=edittext_phone.getText().toString().trim();
			if(StringUtil.isblank(string_phone)){
				toast(getString(R.string.txt248));
				return;
			}
			if(!StringUtil.iscellphone(string_phone)){
				toast(getString(R.string.txt363));
				return;
			}
			map.put("mobile", string_phone);
		}
		if(!isHidden(signinfo.getAddress())){
			// Set only by onActivityResult after an address was chosen; typed text in the address
			// field is never sent.
			if(addresstodefault==null){
				toast(getString(R.string.txt2035));
				return;
			}
			map.put("address_id", addresstodefault.getAddress_id());
		}
		if(!isHidden(signinfo.getEmail())){
			String string_email=edittext_email.getText().toString().trim();
			// No separate blank check: an empty string goes to isEmail and fails there with the
			// email message.
			if(!StringUtil.isEmail(string_email)){
				toast(getString(R.string.txt2036));
				return;
			}
			map.put("email", string_email);
		}
		if(!isHidden(signinfo.getQq())){
			String string_qq=edittext_qq.getText().toString().trim();
			if(StringUtil.isblank(string_qq)){
				toast(getString(R.string.txt2038));
				return;
			}
			// Blank and non-digit values get different messages; for example "12a" passes the
			// blank check and fails here.
			if(!string_qq.matches("\\d+")){
				toast(getString(R.string.txt2039));
				return;
			}
			map.put("qq", string_qq);
		}
		if(!isHidden(signinfo.getInfo())){
			String string_signupreason=edittext_signreason.getText().toString().trim();
			if(StringUtil.isblank(string_signupreason)){
				toast(getString(R.string.txt2037));
				return;
			}
			map.put("info", string_signupreason);
		}
		if(!isHidden(signinfo.getLocal_area())){
			int selected_pos=spinner_area.getSelectedItemPosition();
			// The index is the placeholder's when untouched, so its name equals AREA_NAME and the
			// form is rejected.
			AreaInfo areainfo=areaspinneradapter.adapterlist.get(selected_pos);
			
			if(AREA_NAME.equals(areainfo.getName())){
				toast(getString(R.string.txt2040));
				return;
			}
			map.put("local_area", areainfo.getName());
		}
		if(!isHidden(signinfo.getChild_age())){
			int selected_pos=spinner_age.getSelectedItemPosition();
			String ageinfo=agespinneradapter.adapterlist.get(selected_pos);
			
			if(CHILD_AGE.equals(ageinfo)){
				toast(getString(R.string.txt2041));
				return;
			}
			map.put("child_age", ageinfo);
		}
		if(needshopid){
			// Holds the first shop's id unless onItemClick chose another.
			map.put("shop_id", selectedshop_id);
		}
		if(signinfo.getExt_info()!=null&&signinfo.getExt_info().getState()==1){
			if(StringUtil.isblank(signinfo.getExt_info().getValue())){
				String string_selfsign=edittext_selfsign.getText().toString().trim();
				if(StringUtil.isblank(string_selfsign)){
					toast(getString(R.string.txt1924)+textview_selfdefine.getText().toString());
					return;
				}
				map.put("ext_info", string_selfsign);
			}else{
				// selfDefine was set from the same list's last entry, so selecting the hint makes
				// the values equal and rejects the form.
				int selected_pos=spinner_selfdefine.getSelectedItemPosition();
				String selfdefininfo=selfdefin_spinneradapter.adapterlist.get(selected_pos);
				
				if(selfDefine.equals(selfdefininfo)){
					toast(getString(R.string.txt207)+selfDefine);
					return;
				}
				map.put("ext_info", selfdefininfo);
			}
		}
		//身份证
		if(StringUtil.isnotblank(apply_is_cert)&&"1".equals(apply_is_cert)){
			//判断所有身份证
			String certNos = "";
			// Each input must be non-blank and an 18-character number accepted by
			// validateIdCard18. Valid numbers are joined with commas, so two inputs give "id1,id2"
			// with no trailing comma.
			for (int i= 0;i<ids.size();i++) {
				if(StringUtil.isblank(ids.get(i).getEdittext_input().getText().toString())){
					// Messages carry the 1-based input number only when several inputs exist, as
					// in the title setup.
					if(ids.size()==1){
						toast(getString(R.string.txt537));
					}else
						toast(getString(R.string.txt537) + (i+1));
					return;
				}
				String certNo = ids.get(i).getEdittext_input().getText().toString();
				if(certNo.length()==18 && IdcardUtils.validateIdCard18(certNo)){
					if(i==ids.size()-1){
						certNos += ids.get(i).getEdittext_input().getText().toString();
					}else
						certNos += ids.get(i).getEdittext_input().getText().toString()+",";
					
				}else{
					if(ids.size()==1){
						toast(getString(R.string.txt231));
					}else
						toast(getString(R.string.txt211) + (i+1)+ getString(R.string.txt2042));
					return;
				}
			}
			
			map.put("cert_no", certNos);
		}
		if(apply_tickets!=null && apply_tickets.size() >0){
			// The time row text is filled only by the picker result, and its tag holds the
			// matching ticket id.
			if(StringUtil.isblank(tv_time.getText().toString())){
				toast(getString(R.string.txt2043));
				return;
			}else
			map.put("apply_ticket_id", (String)tv_time.getTag());
		}
		
		map.put("aid", aid);
		map.put("is_credit_exchange",is_credit_exchange);
		map.put("uid",getCurrentUID());
		map.put("city_id", ""+queryCityID());
		// The reply comes back to mainHandler with what 101 and goes to after_dosignUp.
		apiPost(FMBConstant.API_ACTIVITY_APPLY, map, mainHandler, 101);
	}

	/**
	 * Only what 101 is handled; other messages are dropped.
	 */
	Handler mainHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 101:
				after_dosignUp(msg);
				break;
			}
		}
	};
	/**
	 * DoBusinessjob.dojob reads the reply in msg and calls doBusinessjob with its code and data.
	 * Only status "1" counts as success, and any other status leaves the form open.
	 */
	private void after_dosignUp(Message msg) {
		new DoBusinessjob(){

			@Override
			public void doBusinessjob(String code, JSONObject data) {
				if(data.containsKey("status")&&"1".equals(data.getString("status"))){
					Intent intentBroadCast=new Intent();
					// Broadcast so that receivers of this action can react to the completed
					// sign-up before the success dialog appears.
					intentBroadCast.setAction("com.bradatra.fumubang.ActivitySignupOK");
					ActivitySignupActivity.this.sendBroadcast(intentBroadCast);
					showWindow();
				}
			}
			
		}.dojob(msg, getThisActivity());
	}
	/**
	 * These getters give the parent class the share title, subtitle and link taken from the
	 * sign-up data.
	 */
	@Override
	public String getTitleStr() {
		return title;
	}
	@Override
	public String getSubTitleStr() {
		return subTitle;
	}
	@Override
	public String getSharedUrl() {
		return shared_url;
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Rows without a holder tag are ignored. Otherwise the tapped row becomes the selected
		// index and its shop id is stored, and the redraw moves the check icon.
		Lv_shoplistViewHolder currentholder=(Lv_shoplistViewHolder) arg1.getTag();
		if(currentholder==null)return;
		selected_shopindex=arg2;
		lv_shoplistadapter.notifyDataSetChanged();
		selectedshop_id=currentholder.data.getShop_id();
	}
	
	String bannerUrl;
	private String selectedshop_id;
	
	/**
	 * Rows are reused through the holder kept in the view tag. Each row redraws its check icon
	 * from selected_shopindex, so notifyDataSetChanged is enough to move the selection.
	 */
	class Lv_shoplistAdapter extends BaseAdapter{
		public List<ShopInfo> adapterlist=new ArrayList<ShopInfo>();

		@Override
		public int getCount() {
			return adapterlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return adapterlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertview, ViewGroup arg2) {
			Lv_shoplistViewHolder currentholder;
			if(convertview==null){
				convertview=inflater.inflate(R.layout.item_choose, null);
				currentholder=new Lv_shoplistViewHolder();
				currentholder.textView_name=(TextView) convertview.findViewById(R.id.textView_name);
				currentholder.imageView_remove=(ImageView) convertview.findViewById(R.id.imageView_remove);
				convertview.setTag(currentholder);
			}
			else{
				currentholder=(Lv_shoplistViewHolder) convertview.getTag();
			}
			ShopInfo shopinfo=adapterlist.get(position);
			// The holder keeps the row's ShopInfo so that onItemClick can read the shop id from
			// the tapped view.
			currentholder.data=shopinfo;
			currentholder.textView_name.setText(shopinfo.getShop_name());
			// Both branches set the background, so a reused row never keeps the check state of its
			// earlier position.
			if(position==selected_shopindex){
				currentholder.imageView_remove.setBackgroundResource(R.drawable.icon_sign_up_checked);
			}else{
				currentholder.imageView_remove.setBackgroundResource(R.drawable.icon_sign_up_uncheck);
			}
			
			return convertview;
		}
	}
	
	/**
	 * Serves both the age spinner and the custom-field spinner; in both, the last list entry is a
	 * hint.
	 */
	class StringSpinnerAdapter extends BaseAdapter{
		public List<String> adapterlist=new ArrayList<String>();
		
		@Override
		public int getCount() {
			// the last entry is the hint and is not listed
			return adapterlist.size()>0?adapterlist.size()-1:0;
		}

		@Override
		public Object getItem(int arg0) {
			return adapterlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup arg2) {
			AgeSpinnerHolder currentholder;
			if(convertview==null){
				convertview=inflater.inflate(R.layout.item_search, null);
				currentholder=new AgeSpinnerHolder();
				currentholder.textView_searchkey=(TextView) convertview.findViewById(R.id.textView_searchkey);
				convertview.setTag(currentholder);
			}
			else{
				currentholder=(AgeSpinnerHolder) convertview.getTag();
			}
			String ageinfo=adapterlist.get(position);
			currentholder.data=ageinfo;
			currentholder.textView_searchkey.setText(ageinfo);
			return convertview;
		}
	}
	
	class AgeSpinnerHolder{
		public String data;
		public TextView textView_searchkey;
	}
	
	class AreaSpinnerAdapter extends BaseAdapter{
		public List<AreaInfo> adapterlist=new ArrayList<AreaInfo>();
		
		/**
		 * Returns 0 for an empty list and otherwise leaves out the last entry, the placeholder
		 * appended in initWithdata.
		 */
		@Override
		public int getCount() {
			return adapterlist.size()>0?adapterlist.size()-1:0;
		}

		@Override
		public Object getItem(int arg0) {
			return adapterlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup arg2) {
			SpinnerHolder currentholder;
			if(convertview==null){
				convertview=inflater.inflate(R.layout.item_search, null);
				currentholder=new SpinnerHolder();
				currentholder.textView_searchkey=(TextView) convertview.findViewById(R.id.textView_searchkey);
				convertview.setTag(currentholder);
			}
			else{
				currentholder=(SpinnerHolder) convertview.getTag();
			}
			AreaInfo areainfo=adapterlist.get(position);
			currentholder.data=areainfo;
			currentholder.textView_searchkey.setText(areainfo.getName());
			return convertview;
		}
	}
	
	class SpinnerHolder{
		public AreaInfo data;
		public TextView textView_searchkey;
	}

	class Lv_shoplistViewHolder{
		public ShopInfo data;
		public TextView textView_name;
		public ImageView imageView_remove;
	}
	
	private void showWindow() {
		View view = View.inflate(getThisActivity(),
				R.layout.signup_succeed_dialog_, null);
		final Dialog dialog = new Dialog(getThisActivity());
		TextView tv_wx_friend = (TextView) view.findViewById(R.id.tv_wx_friend);
		TextView tv_wx_moment = (TextView) view.findViewById(R.id.tv_wx_moment);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView sub_title = (TextView) view.findViewById(R.id.sub_title);
		// The credit-exchange texts are set after the unlimited texts, so when both apply the
		// credit-exchange texts are shown.
		if(isUnlimited){
			title.setText(getString(R.string.txt1991));
			sub_title.setText(getString(R.string.txt1992));
		}
		if("1".equals(is_credit_exchange)){
			title.setText(getString(R.string.txt371));
			sub_title.setText(getString(R.string.txt1990));
			
		}
		
		tv_wx_friend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sharing leaves the screen; the flag makes onResume finish it when the user
				// returns.
				started=true;
				shareToWeChatSession();
			}
		});
		tv_wx_moment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				started=true;
				shareToWeChatTimeline();				
			}
		});
		view.findViewById(R.id.close).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Dismissing also runs the dismiss listener, which calls finish as well,
						// so either path closes the screen.
						if (dialog != null) {
							dialog.dismiss();
							ActivitySignupActivity.this.finish();
						}
					}
				});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ActivitySignupActivity.this.finish();
			}
		});
		// The window feature is requested before show; size, background and content are set on the
		// window after show.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.getWindow().setContentView(view);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with code 10 is taken as a chosen address, whatever request started it. The
		// shown text joins province, city and street with no separator.
		if(resultCode==10){
			BaseActivity.log("onActivityResult", "FOR_ADDRESSID");
			addresstodefault=(Address) data.getExtras().get("addresstodefault");
			edittext_address.setText(addresstodefault.getProvince_name()+addresstodefault.getCity_name()+addresstodefault.getAddress());
		}
		if(requestCode==1&&resultCode == RESULT_OK){
			// The result has the same comma format built in initWithdata: part 0 is shown and part
			// 3, the ticket id, is kept as the tag for dosignUp.
			String[] strings = data.getStringExtra("result").split(",");
			tv_time.setText(strings[0]);
			tv_time.setTag(strings[3]);
		}
	}

	@Override
	public String getSHaredImgUrl() {
		return	bannerUrl;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(started){
			finish();
		}
	}
	@Override
	protected void beforeShareGo() {
		
	}
}
