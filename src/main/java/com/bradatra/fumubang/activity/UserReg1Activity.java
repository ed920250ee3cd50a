/*
 * Runs the first step of phone registration: the user enters a number, accepts the agreement and
 * asks for an SMS code. req_smscode checks and rate-limits the request, then posts it with code
 * 100, which mainHandler routes to after_req_smscode. On a success status, that method opens the
 * next registration step with the number and records the send time for the per-number cooldown.
 */
package com.bradatra.fumubang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;

import java.util.HashMap;

public class UserReg1Activity extends BaseActivity implements View.OnClickListener {
	TextView textView_headbartitle,textView_agreement;
	LinearLayout ll_reg_step,ll_cellphone_input;
	ImageView imageView_headback;
	Button button_req_smscode;
	EditText editText_cellphone;
	CheckBox checkBox_agree;
	View bar_head2;
	LayoutInflater inflater;
	private String cellphone;
	Handler mainHandler = new Handler(){
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 100 is the code passed to apiPost in req_smscode.
			case 100:
				after_req_smscode(msg);
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reg1);
		inflater = LayoutInflater.from(getApplicationContext());
		initview();
		initListener();
	}

	void initview() {
		textView_agreement = (TextView) findViewById(R.id.textView_agreement);
		bar_head2 = findViewById(R.id.bar_head2);
		textView_headbartitle = (TextView) bar_head2
				.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) bar_head2
				.findViewById(R.id.imageView_headback);

		textView_headbartitle.setText(R.string.my_reg_title);

		ll_reg_step = (LinearLayout) findViewById(R.id.ll_reg_step);
		ll_cellphone_input = (LinearLayout) findViewById(R.id.ll_cellphone_input);
		checkBox_agree = (CheckBox) findViewById(R.id.checkBox_agree);
		button_req_smscode = (Button) findViewById(R.id.button_req_smscode);
		editText_cellphone = (EditText) findViewById(R.id.editText_cellphone);
	}

	void initListener() {
		button_req_smscode.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		textView_agreement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_req_smscode:
			req_smscode();
			break;
		case R.id.imageView_headback :
			super.onBackPressed();
			break;
		case R.id.textView_agreement :
			// Opens the user agreement in WebviewActivity, passing the URL and title as extras.
			Intent intent = new Intent(getThisActivity(), WebviewActivity.class);
			intent.putExtra("url","https://m.shop.example/webapp/#/agreements/userAgreement");
			intent.putExtra("title","用户协议");
			startActivity(intent);
			break;

		}

	}

	private void req_smscode() {
		// Read before the checks and kept in a field, because after_req_smscode passes it on once
		// the reply arrives.
		cellphone = editText_cellphone.getText().toString().trim();
		if(!checkBox_agree.isChecked()){
			toast("请勾选用户协议");
			return;
		}
		if (StringUtil.isblank(cellphone)) {
			toast(getString(R.string.txt248));
			return;
		}
		if(!StringUtil.iscellphone(cellphone)){
			toast(getString(R.string.txt43));
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone_num", cellphone);

		// The cooldown key includes the number, so each number has its own timer. The default of
		// 0, used when nothing is stored, lets the first request through.
		long lastruntime = PreferenceUtils.getPrefLong(getThisActivity(), "lastruntime_api_login_mobile_reg_messages"+cellphone,
		        0);
		// Requests within 60 seconds of the last recorded success for this number are refused. For
		// example, sent at T and retried at T plus 45 s gives 45000, which is below 60000, so only
		// the toast is shown.
		if(System.currentTimeMillis()-lastruntime <1000*60){
			toast(getString(R.string.time_limit));
			return;
		}
		apiPost(FMBConstant.API_LOGIN_MOBILE_REG_MESSAGES, params, mainHandler, 100);
		// Disabled after posting; finaldo below turns it back on.
		disablebutton(button_req_smscode);
	}

	protected void after_req_smscode(Message msg) {
		new DoBusinessjob() {
			public void doBusinessjob(String result, JSONObject resultObj) {
				String status = resultObj.getString("status");

				// Any status other than success leaves the user on this screen. Only success
				// clears the field, moves on and starts the cooldown.
				if ((StringUtil.isnotblank(status)) && ("success".equals(status))) {
					editText_cellphone.setText("");
					Intent intent = new Intent(getThisActivity(), UserReg2Activity.class);
					intent.putExtra("cellphonenumber",cellphone);
					startActivity(intent);
					// The time is saved only here, so a failed request does not block a retry.
					PreferenceUtils.setPrefLong(getThisActivity(), "lastruntime_api_login_mobile_reg_messages"+cellphone,
					        System.currentTimeMillis());
				}
			}
			@Override
			public void finaldo() {
				// Undoes disablebutton from req_smscode by restoring the enabled state and the
				// orange background.
				button_req_smscode.setEnabled(true);
				button_req_smscode.setBackgroundResource(R.drawable.buttonback_orange);
			}
		}.dojob(msg, getThisActivity());
	}
}
