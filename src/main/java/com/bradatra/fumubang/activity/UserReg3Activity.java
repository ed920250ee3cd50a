/*
 * Final registration step: it collects a nickname and password, checks them locally, then posts
 * them with the phone number and verified code received from UserReg2Activity. The reply comes
 * back through mainHandler under code 100 to after_do_regjob. On success it saves the returned
 * user info in preferences, marks the user as logged in locally, broadcasts a user-state change
 * and returns to IndexActivity, closing this screen.
 */
package com.bradatra.fumubang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;

/**
 * 类说明：注册填写信息
 */
public class UserReg3Activity extends BaseActivity implements View.OnClickListener {
	LayoutInflater inflater;
	LinearLayout ll_findpasswd_step,ll_cellphone_input;
	Button button_submitnewpasswd;
	EditText editText_nickname,editText_passwd1;
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	
	/**
	 * Both are set from the intent extras in onCreate and sent unchanged with the registration
	 * request.
	 */
	private String phone_num,invitation;//验证码
	
	/**
	 * Code 100 must match the last argument of apiPost in do_regjob.
	 */
	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 100:
				after_do_regjob(msg);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reg3);
		// The phone_num and invitation extras are put there by UserReg2Activity after a successful
		// code check, so this screen expects to be started from it.
		Bundle bundle = getIntent().getExtras();
		phone_num=bundle.getString("phone_num");
		invitation=bundle.getString("invitation");
		
		inflater=LayoutInflater.from(getApplicationContext());
		initview();
		initListener();
	}
	
	void initview(){
		headbar=findViewById(R.id.headbar);
		textView_headbartitle=(TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback=(ImageView) headbar.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(R.string.my_reg_title);
		ll_findpasswd_step= (LinearLayout) findViewById(R.id.ll_findpasswd_step);
		ll_cellphone_input= (LinearLayout) findViewById(R.id.ll_cellphone_input);
		button_submitnewpasswd= (Button) findViewById(R.id.button_submitnewpasswd);
		
		editText_nickname=(EditText) findViewById(R.id.editText_nickname);
		editText_passwd1=(EditText) findViewById(R.id.editText_passwd1);
	}
	void initListener() {
		button_submitnewpasswd.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_submitnewpasswd:
			do_regjob();
			break;
		case R.id.imageView_headback:
			super.onBackPressed();
			break;
		}
	}
	private void do_regjob() {
		// Checks run in order and stop at the first failure, each with its own toast; inputs are
		// trimmed first, so surrounding spaces do not count toward lengths.
		String nickname=editText_nickname.getText().toString().trim();
		String passwd1=editText_passwd1.getText().toString().trim();
		if(StringUtil.isblank(nickname)){
			toast(getString(R.string.txt2170));
			return;
		}
		// The nickname must be 2 to 16 characters: "a" or a 17-character name is rejected.
		if(nickname.length()<2||nickname.length()>16){
			toast(getString(R.string.txt2136));
			return;
		}
		if(StringUtil.isblank(passwd1)){
			toast(getString(R.string.txt2172));
			return;
		}
		// \w allows only ASCII letters, digits and underscore, 6 to 30 of them; "abc12" is too
		// short and "pass-word" fails on the hyphen.
		if(!passwd1.matches("\\w{6,30}")){
			toast(getString(R.string.txt61));
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", nickname);
		map.put("phone_num", phone_num);
		map.put("password", passwd1);
		map.put("invitation", invitation);
        map.put("appname", "fmb");
        // appname is fixed and referer is the Umeng analytics channel the app was built with, sent
        // alongside the user data.
        map.put("referer", AnalyticsConfig.getChannel(getThisActivity()));
		apiPost(FMBConstant.API_LOGIN_REG_ACCOUNT, map, mainHandler, 100);
	}

	private void after_do_regjob(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String businesstypeid, JSONObject jsonobj) {
				String status=jsonobj.getString("status");
				if(StringUtil.isnotblank(status)&&"success".equals(status)){
					log("user reg success", jsonobj.get("user_info").toString());
					UserInfo userinfo = new UserInfo(jsonobj.getJSONObject("user_info"));
					// The UserInfo object is serialized back to JSON so it can be stored as a
					// single preference string under USERINFOJSONSTRING.
					String userinfojsonstring = JSON.toJSONString(userinfo);
			        PreferenceUtils.setPrefString(getThisActivity(), "USERINFOJSONSTRING", userinfojsonstring);
					//写入登陆相关的信息到配置文件里
					UIHelper.loginPackageInforead(userinfo, getThisActivity());
					PreferenceUtils.setPrefBoolean(getThisActivity(), "locallogin", true);
					toast(getString(R.string.txt49));
					
					Intent intentUserSTATINFO = new Intent();
					// Notifies receivers registered for IndexActivity.USERSTATINFO that the user
					// state changed; it is sent before IndexActivity is started.
					intentUserSTATINFO.setAction(IndexActivity.USERSTATINFO);
					sendBroadcast(intentUserSTATINFO);
					Intent intentmain = new Intent(getThisActivity(),IndexActivity.class);
					// With FLAG_ACTIVITY_CLEAR_TOP, if IndexActivity is already in the task, the
					// screens above it, including the earlier registration steps, are closed;
					// finish then removes this one as well.
					intentmain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentmain);
					finish();
				}
			}
		}.dojob(msg, getThisActivity());
	}
}
