/*
 * Runs the phone-number step of a password-recovery flow. A button click checks the typed number
 * locally and posts it to the check-phone API. If that reply has status "success", a send-SMS
 * request follows. A successful send replaces this fragment in the shared container with the
 * second step and passes the number along. Requests and replies are paired through mainHandler by
 * the codes 101 (check) and 100 (send). Each number's last successful send time is stored in
 * preferences, which blocks a new code for 60 seconds; the second step reads the same key.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class UserFogetpasswdSmscode1Fragment extends BaseFragment implements View.OnClickListener {
	private View rootview;

	LinearLayout ll_findpasswd_step,ll_cellphone_input;
	Button button_reqcode;
	EditText editText_cellphone;
	LayoutInflater inflater;
	private String cellphone;
	/**
	 * Makes view lookup and listener wiring run once per instance, because rootview is kept and
	 * onCreateView can run again, for example when this step returns from the back stack.
	 */
	private boolean loaddataflag;
	private BaseActivity baseFragmentActivity;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		baseFragmentActivity = (BaseActivity) activity;
	}

	public BaseActivity getThisActivity() {
		return baseFragmentActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached so a returning fragment shows the same view and typed text.
		// It is inflated without a parent, so the container's layout params are not applied.
		if (rootview == null) {
			this.inflater = inflater;
			rootview = inflater.inflate(R.layout.user_fogetpasswd_smscode1,
					null);
		}
		if (!loaddataflag) {
			loaddataflag = true;
			initview(rootview);
			initListener();
		}

		// The cached view may still belong to the previous container, and Android throws
		// IllegalStateException when a view that has a parent is added again.
		ViewGroup p = (ViewGroup) rootview.getParent();
		if (p != null) {
			p.removeView(rootview);
		}
		return rootview;
	}

	void initview(View rootview) {
		ll_findpasswd_step=(LinearLayout)rootview.findViewById(R.id.ll_findpasswd_step);
		ll_cellphone_input=(LinearLayout)rootview.findViewById(R.id.ll_cellphone_input);
		button_reqcode=(Button)rootview.findViewById(R.id.button_reqcode);
		editText_cellphone=(EditText)rootview.findViewById(R.id.editText_cellphone);

		
	}

	void initListener(){
		button_reqcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_reqcode:
			checkphone();
			break;
		}

	}

	/**
	 * Called only after the check-phone reply succeeds. It re-reads and trims the field rather
	 * than reusing the value checkphone checked.
	 */
	private void reqsmscode(){
		cellphone=editText_cellphone.getText().toString().trim();
		if(StringUtil.iscellphone(cellphone)){
			// at most one SMS per minute for the same number
			long lastrun = PreferenceUtils.getPrefLong(getThisActivity(), "lastruntime_api_login_send_messages"+cellphone, 0L);
			// The key includes the number, so each number has its own timer, and the default 0
			// lets a first send pass. Example: stored 1,000,000 ms and now 1,045,000 gives 45,000
			// < 60,000, so the toast shows and nothing is sent.
			if(System.currentTimeMillis()-lastrun<60000) {
				getThisActivity().toast(getString(R.string.time_limit));
				return;
			}
		}else{
			getThisActivity().toast(getString(R.string.txt43));
			return;
		}

		// The button is re-enabled and re-coloured in after_reqsmscode's finaldo.
		disablebutton(button_reqcode);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone_num", cellphone);
		getThisActivity().apiPost(FMBConstant.API_LOGIN_SEND_MESSAGES, params, mainHandler,
				100);
	}

	private void checkphone(){
		// This value is not trimmed, so any surrounding spaces reach the blank and cellphone
		// checks.
		cellphone=editText_cellphone.getText().toString();
		if (StringUtil.isblank(cellphone)) {
			getThisActivity().toast(getString(R.string.txt248));
			return;
		}else if(!StringUtil.iscellphone(cellphone)){
			getThisActivity().toast(getString(R.string.txt249));
			return ;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone_num", cellphone);

		getThisActivity().apiPost(FMBConstant.API_LOGIN_CHECK_PHONE, params, mainHandler,
				101);
	}

	/**
	 * Only a reply whose status is exactly "success" triggers the SMS request. No other outcome
	 * has a branch here.
	 */
	private void after_checkphone(Message msg){
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String tag, JSONObject jsonobj) {

				if (jsonobj.containsKey("status")
						&& "success".equals(jsonobj.getString("status"))){
					reqsmscode();

				}
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the fragment. The
	 * codes in each case must match the codes passed to apiPost.
	 */
	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				after_checkphone(msg);
				break;
			case 100:
				after_reqsmscode(msg);
				break;
			}
		};
	};

	protected void after_reqsmscode(Message msg) {
		final DoBusinessjob mdojob = new DoBusinessjob() {

			@Override
			public void doBusinessjob(String tag, JSONObject jsonobj) {
				String status = jsonobj.getString("status");


				if (StringUtil.isnotblank(status)&&"success".equals(status)){

					editText_cellphone.setText("");

					// Adding to the back stack lets Back return to this step.
					// commitAllowingStateLoss still commits if the reply arrives after the
					// activity saved its state, though the transaction can then be lost on
					// restore.
					FragmentTransaction transaction = getFragmentManager().beginTransaction(); // 开启
					Fragment newContent = new UserFogetpasswdSmscode2Fragment();
					Bundle bundle = new Bundle();
					bundle.putString("cellphonenumber",cellphone);

					newContent.setArguments(bundle);
					transaction.replace(R.id.ll_findpasswd_manview, newContent); // 把内容放入
					transaction.addToBackStack(null); // 回退
					transaction.commitAllowingStateLoss();
					// The time is written only on success, so a failed send does not start the
					// 60-second limit.
					PreferenceUtils.setPrefLong(getThisActivity(), "lastruntime_api_login_send_messages"+cellphone, System.currentTimeMillis());

				}
			}

			@Override
			public void finaldo() {
				button_reqcode.setEnabled(true);
				button_reqcode.setBackgroundResource(R.drawable.buttonback_orange);
			}
		};
		mdojob.dojob(msg, getThisActivity());

	}
}
