/*
 * Second step of email password recovery. It shows that a mail was sent and lets the user ask for
 * it again. The address comes from the arguments set by UserFogetpasswdEmail1Fragment and is
 * re-read on each onCreateView. A resend posts it to the same password-locate API through the host
 * BaseActivity. The reply returns on mainHandler as message 100 and ends in a toast: a
 * confirmation on "success", or the server's error_msg otherwise.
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
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.StringUtil;

import java.util.HashMap;

public class UserFogetpasswdEmail2Fragment extends Fragment implements View.OnClickListener {
	private View rootview;
	LinearLayout ll_findpass_already_sendcode;
	Button button_resendmail;
	private BaseActivity baseFragmentActivity;
	LayoutInflater inflater;
	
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
	 * Makes view lookup and listener setup run once, since rootview is reused across onCreateView
	 * calls.
	 */
	private boolean loaddataflag;
	/**
	 * Stays null if the fragment was created without arguments. In that case requestMail puts null
	 * into the parameters.
	 */
	private String email;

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
		// The root view is inflated once. Detaching it from any old parent below keeps a reused
		// view from being added to a second container.
		if (rootview == null){
			this.inflater = inflater;
			rootview = inflater.inflate(R.layout.user_fogetpasswd_email2, null);
		}
		Bundle b = getArguments();
		if (b != null) {
			email = b.getString("email");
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
		this.ll_findpass_already_sendcode = (LinearLayout) rootview.findViewById(R.id.ll_findpass_already_sendcode);
		this.button_resendmail = (Button) rootview.findViewById(R.id.button_resendmail);
	}

	void initListener() {
		this.button_resendmail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_resendmail:
			requestMail();
			break;
		}
	}
	
	
	/**
	 * No local check is made here. The address is the one the first step validated before it moved
	 * on.
	 */
	private void requestMail() {
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("email", email);
		getThisActivity().apiPost(FMBConstant.API_LOGIN_EMAIL_LOCATE_PASSWORD, parameters, mainHandler, 100);
	}

	protected void after_requestMail(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String status, JSONObject jo_returnData) {
				String subapistatus = jo_returnData.getString("status");
				// The reply's own status field decides the outcome. Only the exact string
				// "success" counts as a sent mail.
				if (StringUtil.isnotblank(subapistatus) && "success".equals(subapistatus)) {
					getThisActivity().toast(getString(R.string.txt70));
				}
				else {
					getThisActivity().toast(jo_returnData.getString("error_msg"));
				}
			}
		}.dojob(msg, getThisActivity());
	}

	public BaseActivity getThisActivity() {
		return baseFragmentActivity;
	}
}
