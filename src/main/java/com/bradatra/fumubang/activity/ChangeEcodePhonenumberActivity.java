/*
 * Binds a new phone number to the user's account by SMS code. Requesting a code reads the phone
 * field, checks it locally and posts a phone check (what 102); the SMS send is started from
 * after_checkphone's handle_error, limited to once per 60 s per number through a time stored in
 * preferences. The send reply (what 100) records that time. Submitting posts uid, the number and
 * the code (what 101); on success the cached user info gets the new number and the activity
 * finishes. The cellphone field is set when a code is requested and later read by submit.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ButtonTimerActivity;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.util.HashMap;

/**
 * 修改电子票手机号
 */
public class ChangeEcodePhonenumberActivity extends ButtonTimerActivity implements View.OnClickListener {
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	Button button_submit;
	Button button_reqsmscode;
	EditText editText_phonenumber;
	EditText editText_smscode;
	LayoutInflater inflater;

	/**
	 * Set when a code is requested, not at submit, so submit uses the number the code was sent for
	 * even if the field was edited afterward.
	 */
	private String cellphone;
	private String smscode;

	/**
	 * Dispatches apiPost replies by what: 100 is the SMS send, 101 is the number change, 102 is
	 * the phone check.
	 */
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				after_reqsmscode(msg);
				break;
			case 101:
				after_sumitsmscode(msg);
				break;
			case 102:
				after_checkphone(msg);
				break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_ecode_phonenumber);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
	}

	void initView() {
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		Bundle extras = this.getIntent().getExtras();
		// The title depends on the isHavePhoneNumber extra, which defaults to false.
		if (extras.getBoolean("isHavePhoneNumber", false)) {
			textView_headbartitle.setText(getString(R.string.txt299));
		} else {
			textView_headbartitle.setText(getString(R.string.txt2072));
		}

		editText_smscode = (EditText) findViewById(R.id.editText_smscode);
		editText_phonenumber = (EditText) findViewById(R.id.editText_phonenumber);
		button_submit = (Button) findViewById(R.id.button_submit);
		button_reqsmscode = (Button) findViewById(R.id.button_reqsmscode);
	}

	void initListener() {
		button_submit.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		button_reqsmscode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_headback:// 返回
			super.onBackPressed();
			break;
		case R.id.button_submit:
			submitSmsCode();
			break;
		case R.id.button_reqsmscode:
			reqsmscode();
			break;
		}

	}

	private void reqsmscode() {
		cellphone = editText_phonenumber.getText().toString().trim();
		checkphone(cellphone);
	}

	protected void after_reqsmscode(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String info, JSONObject jsonobj) {
				// On success the send time is saved under "lastruntime_api_login_send_messages"
				// plus the number; handle_error reads that same key to enforce the 60 s limit.
				String status = jsonobj.getString("status");
				if (StringUtil.isnotblank(status)) {
					if ("success".equals(status)) {
						toast("短信验证码已经成功下发,请查收");
						PreferenceUtils
								.setPrefLong(
										getThisActivity(),
										"lastruntime_api_login_send_messages"
												+ cellphone,
										System.currentTimeMillis());

					}
				}
			}
		}.dojob(msg, getThisActivity());
	}

	private void submitSmsCode() {
		smscode = editText_smscode.getText().toString().trim();
		// Checks the number saved at request time; the phone field is not read again here.
		if (!StringUtil.iscellphone(cellphone)) {
			toast(getString(R.string.txt306));
			return;
		}

		// The code must be non-blank and all digits: "4821" passes, "48a1" and "" fail.
		if (!StringUtil.isnotblank(smscode) || !smscode.matches("\\d+")) {// 验证码要求必填,且是数字
			toast(getString(R.string.txt40));
			return;
		}

		HashMap<String, String> par = new HashMap<String, String>();
		par.put("uid", getCurrentUID());
		par.put("phone_num", cellphone);
		par.put("invitation", smscode);
		apiPost(FMBConstant.API_USER_MODFIY_MOBILE, par, mainHandler, 101);
	}

	private void checkphone(String cellphone) {
		// Blank and malformed numbers get different toasts, and neither sends a request.
		if (StringUtil.isblank(cellphone)) {
			getThisActivity().toast(getString(R.string.txt248));
			return;
		}

		if (!StringUtil.iscellphone(cellphone)) {
			getThisActivity().toast(getString(R.string.txt43));
			return;
		}

		HashMap<String, String> par = new HashMap<String, String>();
		par.put("phone_num", cellphone);
		getThisActivity().apiPost(FMBConstant.API_LOGIN_CHECK_PHONE, par,
				mainHandler, 102);
	}

	private void after_checkphone(Message msg) {
		new DoBusinessjob() {
			@SuppressWarnings("unchecked")
			@Override
			public void doBusinessjob(String info, JSONObject jsonobj) {
				if (!jsonobj.containsKey("status")) {
					return;
				}

				String status = jsonobj.getString("status");
				if ("success".equals(status)) {
					toast(getString(R.string.txt2070));
				}

			}

			@Override
			public void handle_error(JSONObject jobj) {
				timerButton(button_reqsmscode);
				HashMap<String, String> par = new HashMap<>();
				par.put("phone_num", cellphone);

				long lastruntime_api_login_send_messages = PreferenceUtils
						.getPrefLong(
								getThisActivity(),
								"lastruntime_api_login_send_messages"
										+ cellphone, 0L);
				if ((System.currentTimeMillis() - lastruntime_api_login_send_messages) < 60000L) {
					toast(getString(R.string.time_limit));
				} else {
					apiPost(FMBConstant.API_LOGIN_SEND_MESSAGES, par, mainHandler, 100);
				}

			}

			@Override
			public boolean useDefaultErrorHanlder() {
				return false;
			}
		}.dojob(msg, getThisActivity());
	}

	private void after_sumitsmscode(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String info, JSONObject jsonobj) {

				String status = jsonobj.getString("status");
				if (StringUtil.isnotblank(status)) {
					if ("success".equals(status)) {
						// Updates the cached UserInfo, saves it as JSON under USERINFOJSONSTRING,
						// and passes it to loginPackageInforead before finishing.
						UserInfo userInfo = getUserInfo();
						userInfo.setPhone_number(cellphone);
						String jsonString = JSON.toJSONString(userInfo);
						PreferenceUtils.setPrefString(getThisActivity(),
								"USERINFOJSONSTRING",
								jsonString);
						UIHelper.loginPackageInforead(userInfo,
								getThisActivity());

						finish();
					}
				}
			}

			@Override
			public void finaldo() {
				editText_smscode.setText("");
			}
		}.dojob(msg, getThisActivity());
	}
}
