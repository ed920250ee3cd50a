/*
 * Second registration screen: it shows the phone number passed in by the previous screen, lets the
 * user ask for the SMS code again and submits the typed code for checking. Both requests go
 * through apiPost with mainHandler, tagged 100 for resend and 101 for check, and the handler
 * routes each reply to its after_ method. A resend is refused within 60 seconds of the last
 * successful send to the same number, using a timestamp kept in preferences. A successful check
 * opens UserReg3Activity carrying the phone number and the code.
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

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ButtonTimerActivity;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;

import java.util.HashMap;

/**
 * 类说明：短信验证码获取
 */
public class UserReg2Activity extends ButtonTimerActivity implements View.OnClickListener {
	LayoutInflater inflater;
	LinearLayout ll_findpasswd_step,ll_cellphone_input;
	Button button_submit,button_resendcode;
	TextView textview_sendcodecellphone;
	EditText editText_smscode;
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	LinearLayout ll_findpass_already_sendcode;//已发送验证码手机号码

	/**
	 * Dispatches API replies by msg.what; the codes must match the last argument given to apiPost
	 * in resendcode (100) and submitSmsCode (101).
	 */
	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 100:
				after_resendcode(msg);
				break;
			case 101:
				after_sumitsmscode(msg);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reg2);
		inflater=LayoutInflater.from(getApplicationContext());
		initview();
		initListener();
		// The starting intent must carry a cellphonenumber extra; initview has already run, so the
		// text view is assigned before it is filled.
		Bundle bundle = getIntent().getExtras();
		cellphonenumber=bundle.getString("cellphonenumber");
		textview_sendcodecellphone.setText(cellphonenumber);
	}
	
	void initview(){
		textview_sendcodecellphone= (TextView) findViewById(R.id.textview_sendcodecellphone);
		headbar=findViewById(R.id.headbar);
		textView_headbartitle=(TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback=(ImageView) headbar.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(R.string.my_reg_title);
		ll_findpass_already_sendcode=(LinearLayout) findViewById(R.id.ll_findpass_already_sendcode);
		ll_findpasswd_step= (LinearLayout) findViewById(R.id.ll_findpasswd_step);
		ll_cellphone_input= (LinearLayout) findViewById(R.id.ll_cellphone_input);
		button_submit= (Button) findViewById(R.id.button_submit);
		
		button_resendcode=(Button) findViewById(R.id.button_resendcode);
		
		editText_smscode=(EditText) findViewById(R.id.editText_smscode);
		
		timerButton(button_resendcode);		
	}
	void initListener() {
		button_submit.setOnClickListener(this);
		button_resendcode.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_submit:
			submitSmsCode();
			break;
		case R.id.button_resendcode:
			resendcode();
			break;
		case R.id.imageView_headback:
			super.onBackPressed();
			break;
		}
	}
	/**
	 * 重新发送验证码
	 */
	private void resendcode() {
		// The key joins a fixed prefix with the phone number, so each number has its own throttle;
		// with no stored value the default 0 makes the gap huge and the send goes ahead.
		long lastruntime_api_login_send_messages = PreferenceUtils.getPrefLong(getThisActivity(), "lastruntime_api_login_send_messages"+cellphonenumber, 0);
		//现在时间和上次发送验证码时间差小于1分钟时，提示时间限制
		if(System.currentTimeMillis()-lastruntime_api_login_send_messages<60*1000){
			// Example: last success at 10:00:00 and a press at 10:00:45 give 45000 ms, below
			// 60000, so only the toast appears.
			toast(getString(R.string.time_limit));
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone_num", cellphonenumber);
		apiPost(FMBConstant.API_LOGIN_SEND_MESSAGES, map, mainHandler, 100);
		timerButton(button_resendcode);
	}
	
	/**
	 * 重新发送验证码后处理
	 * @param msg
	 */
	protected void after_resendcode(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String businesstypeid, JSONObject jsonobj) {
				String status=jsonobj.getString("status");
				if(StringUtil.isnotblank(status)&&"success".equals(status)){
					toast("短信已经下发,请注意查收短信!");
					// The timestamp is stored only when the server reports success, so a failed
					// send never starts the 60-second wait.
					PreferenceUtils.setPrefLong(getThisActivity(), "lastruntime_api_login_send_messages"+cellphonenumber, System.currentTimeMillis());
				}
			}
		}.dojob(msg, getThisActivity());
	}
	

	/**
	 * 提交短信验证码是否正确
	 */
	private void submitSmsCode() {
		// smscode is kept in a field rather than a local because after_sumitsmscode forwards it to
		// the next screen.
		smscode=editText_smscode.getText().toString().trim();
		// The trimmed code must be non-blank and digits only; for example "12a4" or an empty box
		// shows the error toast and sends nothing.
		if(StringUtil.isnotblank(smscode)&&smscode.matches("\\d+")){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("invitation", smscode);
			map.put("phone_num", cellphonenumber);
			apiPost(FMBConstant.API_LOGIN_CHECK_INVITATION, map, mainHandler, 101);
		}else{
			toast(getString(R.string.txt40));
		}
	}
	

	/**
	 * 提交验证码后处理
	 * @param msg
	 */
	private void after_sumitsmscode(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String businesstypeid, JSONObject jsonobj) {
				String status=jsonobj.getString("status");
				if(StringUtil.isnotblank(status)&&"success".equals(status)){
					Intent intent = new Intent(getThisActivity(),UserReg3Activity.class);
					Bundle bundle = new Bundle();
					// These keys are the ones UserReg3Activity reads in its onCreate; this screen
					// is not finished and stays behind the next one.
					bundle.putString("phone_num", cellphonenumber);
					bundle.putString("invitation", smscode);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}.dojob(msg, getThisActivity());
	}
}
