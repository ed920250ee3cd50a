/*
 * Runs the code-entry step of password recovery. It shows the phone number received in its
 * arguments. The resend button asks for a new SMS under the same per-number 60-second limit as the
 * first step, read from the shared preferences key. Submitting posts the typed digits and the
 * number to the check-invitation API. On success, this fragment is replaced in the container by
 * the third step, which receives the number and the code. Replies arrive through mainHandler, with
 * code 100 for a resend and 101 for verification.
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
import android.widget.TextView;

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

/**
 * @explain:忘记密码
 */
public class UserFogetpasswdSmscode2Fragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Cached across onCreateView calls so returning from step three reuses the same view and its
	 * entered code.
	 */
	private View rootview;
	LayoutInflater inflater;
	LinearLayout ll_cellphone_input;
	private boolean loaddataflag;
	/**
	 * smscode is captured at submit time and forwarded to step three. cellphonenumber comes only
	 * from the arguments.
	 */
	private String smscode, cellphonenumber;
	TextView textview_sendcodecellphone;
	EditText editText_smscode;
	Button button_submit, button_resendcode;
	private BaseActivity baseFragmentActivity;
	LinearLayout ll_findpass_already_sendcode, ll_findpasswd_step;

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
			rootview = inflater.inflate(R.layout.user_fogetpasswd_smscode2,
					null);
		}
		if (!loaddataflag) {
			loaddataflag = true;
			initview(rootview);
			initListener();
		}

		// Runs on every onCreateView, not only the first, so it also runs when Back returns here
		// from step three.
		timerButton(button_resendcode);
		// The arguments are re-read on each view creation. Without them, cellphonenumber keeps its
		// previous value, which is null on a fresh instance.
		Bundle arguments=this.getArguments();
		if(arguments!=null){
			cellphonenumber=arguments.getString("cellphonenumber");
			textview_sendcodecellphone.setText(cellphonenumber);
		}

		ViewGroup p = (ViewGroup) rootview.getParent();
		if (p != null) {
			p.removeView(rootview);
		}
		return rootview;
	}

	void initview(View rootview) {
		textview_sendcodecellphone = (TextView) rootview
				.findViewById(R.id.textview_sendcodecellphone);
		ll_findpass_already_sendcode = (LinearLayout) rootview
				.findViewById(R.id.ll_findpass_already_sendcode);
		ll_findpasswd_step = (LinearLayout) rootview
				.findViewById(R.id.ll_findpasswd_step);
		ll_cellphone_input = (LinearLayout) rootview
				.findViewById(R.id.ll_cellphone_input);
		button_submit = (Button) rootview.findViewById(R.id.button_submit);
		button_resendcode = (Button) rootview
				.findViewById(R.id.button_resendcode);
		editText_smscode = (EditText) rootview.findViewById(R.id.editText_smscode);
	}

	void initListener() {
		button_submit.setOnClickListener(this);
		button_resendcode.setOnClickListener(this);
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
		}
	}
	/**
	 * The number is not re-validated here because it comes from the arguments. The key matches
	 * step one, so a send there also counts: a click 30,000 ms after step one's successful send
	 * gives 30,000 < 60,000 and only shows the toast.
	 */
	private void resendcode(){
		// at most one SMS per minute for the same number
		long lastrun = PreferenceUtils.getPrefLong(getThisActivity(), "lastruntime_api_login_send_messages"+cellphonenumber, 0L);
		if(System.currentTimeMillis()-lastrun<60000) {
			getThisActivity().toast(getString(R.string.time_limit));
			return;
		}
		// Applied before the request is posted, whatever the reply turns out to be.
		timerButton(button_resendcode);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone_num", cellphonenumber);
		getThisActivity().apiPost(FMBConstant.API_LOGIN_SEND_MESSAGES, params, mainHandler,
				100);
	}
	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				after_resendcode(msg);
				break;
			case 101:
				after_sumitsmscode(msg);
				break;
			}
		};
	};
	/**
	 * Only a success reply records the send time, so a failed resend leaves the limit based on the
	 * earlier timestamp.
	 */
	protected void after_resendcode(Message msg)  {
		final DoBusinessjob mdojob = new DoBusinessjob() {

			@Override
			public void doBusinessjob(String tag, JSONObject jsonobj) {
				String status = jsonobj.getString("status");
				if (StringUtil.isnotblank(status)&&"success".equals(status)){
					getThisActivity().toast("短信已经下发,请注意查收短信!");
					PreferenceUtils.setPrefLong(getThisActivity(),"lastruntime_api_login_send_messages"+cellphonenumber, System.currentTimeMillis());

				}
			}
		};
		mdojob.dojob(msg, getThisActivity());
	}

	private void submitSmsCode() {
		smscode = editText_smscode.getText().toString().trim();
		// String.matches needs the whole trimmed text to be one or more ASCII digits, with no
		// length limit. "0123" passes, while "12a4" or empty input gets the txt40 toast.
		if (StringUtil.isnotblank(smscode)&&smscode.matches("\\d+")){
			final HashMap<String, String> params = new HashMap<String, String>();
			// The code is sent under the key "invitation", the same name step three uses when it
			// forwards it.
			params.put("invitation", smscode);
			params.put("phone_num", cellphonenumber);
			getThisActivity().apiPost(FMBConstant.API_LOGIN_CHECK_INVITATION, params, mainHandler,
					101);
		}else{
			getThisActivity().toast(getString(R.string.txt40));
		}
	}

	/**
	 * On success, the bundle keys "phone_num" and "invitation" must match the ones
	 * UserFogetpasswdSmscode3Fragment reads from its arguments.
	 */
	private void after_sumitsmscode(Message msg){
		final DoBusinessjob mdojob = new DoBusinessjob() {

			@Override
			public void doBusinessjob(String tag, JSONObject jsonobj) {
				String status = jsonobj.getString("status");
				if (StringUtil.isnotblank(status)&&"success".equals(status)){

					// Same as step one: the back stack lets Back return here, and
					// commitAllowingStateLoss tolerates a reply that arrives after the state was
					// saved.
					FragmentTransaction transaction = getFragmentManager().beginTransaction(); // 开启
					Fragment newContent = new UserFogetpasswdSmscode3Fragment();
					Bundle bundle = new Bundle();
					bundle.putString("phone_num",cellphonenumber);
					bundle.putString("invitation",smscode);

					newContent.setArguments(bundle);
					transaction.replace(R.id.ll_findpasswd_manview, newContent); // 把内容放入
					transaction.addToBackStack(null); // 回退
					transaction.commitAllowingStateLoss();


				}

			}
		};
		mdojob.dojob(msg, getThisActivity());
	}
}
