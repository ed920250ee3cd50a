/*
 * First step of password recovery by email. The user enters an address, which is checked locally
 * and then posted to the password-locate API through the host BaseActivity. The reply returns on
 * mainHandler as message 100. On a "success" status, the fragment swaps itself in
 * ll_findpasswd_manview for UserFogetpasswdEmail2Fragment, passes the address in its arguments and
 * adds the step to the back stack. Any other status shows the server's error_msg.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.StringUtil;

import java.util.HashMap;

public class UserFogetpasswdEmail1Fragment extends Fragment implements View.OnClickListener {
	private View rootview;
	LinearLayout ll_cellphone_input;
	Button button_submitemail;
	EditText editText_email;
	private BaseActivity baseFragmentActivity;
	LayoutInflater inflater;
	String email;
	
	/**
	 * Handles only what 100, the code requestMail passes to apiPost.
	 */
	Handler mainHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				after_requestMail(msg);
				break;
			}
		};
	};

	/**
	 * Makes view lookup and listener setup run once, because rootview is kept and returned again
	 * on later onCreateView calls.
	 */
	private boolean loaddataflag;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.baseFragmentActivity = (BaseActivity)activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and reused. Removing it from any old parent below is
		// needed, because returning a view that still has a parent makes the new container throw
		// when it adds it.
		if (rootview == null){
			this.inflater = inflater;
			rootview = inflater.inflate(R.layout.user_fogetpasswd_email1, null);
		}
		if (!loaddataflag){
			loaddataflag = true;
			initview(rootview);
			initListener();
		}
		ViewGroup parent = (ViewGroup)rootview.getParent();
		if (parent != null) {
			parent.removeView(rootview);
		}
		return rootview;
	}
	
	void initview(View rootview) {
		this.ll_cellphone_input = (LinearLayout) rootview.findViewById(R.id.ll_cellphone_input);
		this.button_submitemail = (Button) rootview.findViewById(R.id.button_submitemail);
		this.editText_email = (EditText) rootview.findViewById(R.id.editText_email);
	}

	void initListener() {
		this.button_submitemail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_submitemail:
			this.getThisActivity().hideSoftInput();
			requestMail();
			break;
		}
	}
	
	public BaseActivity getThisActivity() {
		return this.baseFragmentActivity;
	}
	
	/**
	 * Blank input and malformed addresses are rejected with a toast before any request is made.
	 * The trimmed address is kept in email so after_requestMail can hand it to the next step.
	 */
	private void requestMail() {
		email = editText_email.getText().toString().trim();
		if (StringUtil.isblank(email)) {
			getThisActivity().toast(getString(R.string.txt69));
			return;
		}
		if (!StringUtil.isEmail(email)) {
			getThisActivity().toast(getString(R.string.txt68));
			return;
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("email", email);
		this.email = email;
		getThisActivity().apiPost(FMBConstant.API_LOGIN_EMAIL_LOCATE_PASSWORD, parameters, mainHandler, 100);
	}

	protected void after_requestMail(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String status, JSONObject jo_returnData) {
				String subapistatus = jo_returnData.getString("status");
				if (StringUtil.isnotblank(subapistatus) && "success".equals(subapistatus)) {
					FragmentManager fm = getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					Fragment fragment = new UserFogetpasswdEmail2Fragment();
					Bundle b = new Bundle();
					b.putString("email", email);
					fragment.setArguments(b);
					ft.replace(R.id.ll_findpasswd_manview, fragment);
					// The back-stack entry lets Back return to the address step.
					// commitAllowingStateLoss lets the commit go through even if the activity
					// state was already saved when the reply arrived.
					ft.addToBackStack(null);
					ft.commitAllowingStateLoss();
					editText_email.setText("");
				}
				else {
					getThisActivity().toast(jo_returnData.getString("error_msg"));
				}
			}
		}.dojob(msg, getThisActivity());
	}
}
