/*
 * Runs the last step of password recovery, setting a new password. It extends the androidx
 * Fragment directly, while the earlier steps extend BaseFragment. It takes the phone number and
 * verified code from its arguments and checks that two password fields are filled, well formed and
 * equal. It then posts the password with the number and code to the locate-password API. On a
 * success reply it shows the server's message and finishes the hosting activity, which closes the
 * whole flow.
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

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @explain: 忘记密码，设置新密码
 */
public class UserFogetpasswdSmscode3Fragment extends Fragment implements View.OnClickListener {
	private View rootview;
	LayoutInflater inflater;
	LinearLayout ll_findpasswd_step, ll_cellphone_input;
	/**
	 * Keeps view lookup and listener wiring to once per instance, since rootview is cached and
	 * reused.
	 */
	private boolean loaddataflag;
	private BaseActivity baseFragmentActivity;
	Button button_submitnewpasswd;
	EditText editText_passwd1,editText_passwd2;
	private String phone_num,invitation;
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
		if (rootview == null) {
			this.inflater = inflater;
			rootview = inflater.inflate(R.layout.user_fogetpasswd_smscode3,
					null);
		}
		if (!loaddataflag) {
			loaddataflag = true;
			initview(rootview);
			initListener();
		}

		ViewGroup p = (ViewGroup) rootview.getParent();
		if (p != null) {
			p.removeView(rootview);
		}

		// Read on each view creation. Without arguments, phone_num and invitation stay null.
		Bundle arguments=this.getArguments();
		if(arguments!=null){
			phone_num=arguments.getString("phone_num");
			invitation=arguments.getString("invitation");
		}
		return rootview;
	}

	void initview(View rootview) {
		
		ll_findpasswd_step = (LinearLayout) rootview
				.findViewById(R.id.ll_findpasswd_step);
		ll_cellphone_input = (LinearLayout) rootview
				.findViewById(R.id.ll_cellphone_input);
		button_submitnewpasswd = (Button) rootview.findViewById(R.id.button_submitnewpasswd);
		editText_passwd1=(EditText)rootview.findViewById(R.id.editText_passwd1);
		editText_passwd2=(EditText)rootview.findViewById(R.id.editText_passwd2);
	}


	void initListener() {
		button_submitnewpasswd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_submitnewpasswd:
			do_changePasswd();
			break;
		}
	}


	private void do_changePasswd(){
		String password1=editText_passwd1.getText().toString().trim();
		String password2=editText_passwd2.getText().toString().trim();
		// Blank input is checked first so it gets its own message before the format rule.
		if(StringUtil.isblank(password1)||StringUtil.isblank(password2)){
			getThisActivity().toast(getString(R.string.txt2172));
			return;
		}
		// Each trimmed field must consist entirely of 6 to 30 characters from [A-Za-z0-9_].
		// "abc123" passes, "abc12" (five) fails, and "abc 123" fails because of the inner space.
		if(!password1.matches("\\w{6,30}")||!password2.matches("\\w{6,30}")){
			getThisActivity().toast(getString(R.string.txt61));
			return;
		}
		// Compared only after both fields pass the format check.
		if(!password1.equals(password2)){
			getThisActivity().toast(getString(R.string.txt2189));
			return;
		}

		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone_num", phone_num);
		// Only password1 is sent, because at this point it equals password2.
		params.put("password", password1);
		params.put("invitation", invitation);
		getThisActivity().apiPost(FMBConstant.API_LOGIN_PHONE_LOCATE_PASSWORD, params, mainHandler,
				100);
	}

	/**
	 * On a success status, the server's "msg" field is toasted and the host activity is finished.
	 * Any other reply has no branch here, so the user stays on this step.
	 */
	private void after_do_changePasswd(Message msg){
		final DoBusinessjob mdojob = new DoBusinessjob() {

			@Override
			public void doBusinessjob(String tag, JSONObject jsonobj) {
				String status =jsonobj.getString("status");
				if (StringUtil.isnotblank(status)&&"success".equals(status)){
					getThisActivity().toast(jsonobj.getString("msg"));
					getActivity().finish();
				}

			}

		};
		mdojob.dojob(msg, getThisActivity());
	}


	/**
	 * Handles only code 100, the code do_changePasswd passes to apiPost.
	 */
	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				after_do_changePasswd(msg);
				break;
			}
		};
	};
	

}
