/*
 * Runs the phone-number registration screen: the user enters a cellphone number, requests an SMS
 * code, sets a password and accepts the agreement, then submits. Text watchers copy each input
 * into a field and re-run the checks on every change, restyling the register button and recording
 * the first failure message. The two server calls go out through apiPost and come back through
 * MyHandler, which routes them by message code to the SMS-reply and registration-reply handlers.
 * The SMS countdown flag ties the code button's styling, the request guard and the timer callback
 * together.
 */
package com.bradatra.fumubang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.ButtonTimerActivity;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.selfview.CustomEditText;
import com.bradatra.fumubang.selfview.PasswordInput;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UserRegisterActivity extends ButtonTimerActivity implements View.OnClickListener {
    /**
     * Message from the most recent failed check; the register click shows it as a toast when
     * validation fails.
     */
    String registerErrorMsg;
    private MyHandler mainHandler = new MyHandler(this);
    @BindView(R.id.button_req_smscode)
    Button buttonReqSmscode;
    @BindView(R.id.editText_cellphone)
    CustomEditText editTextCellphone;
    @BindView(R.id.editText_smscode)
    CustomEditText editTextSmscode;
    @BindView(R.id.re_editText_passwd)
    PasswordInput reEditTextPasswd;
    /**
     * Not bound by annotation; taken from the PasswordInput's inner EditText in initListener so
     * the filter and watcher can be attached.
     */
    EditText registPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.textView_agreement)
    TextView textViewAgreement;
    /**
     * Trimmed copy of the password text, kept current by the password watcher.
     */
    String registerPassword;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.title)
    TextView title;
    /**
     * Trimmed phone number, set from the launch extra or by the phone watcher; also part of the
     * preference key for the SMS throttle.
     */
    String cellphone;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    String smsCode;
    @BindView(R.id.textView_privacy_policy)
    TextView textViewPrivacyPolicy;
    /**
     * When true, a successful registration skips opening the index screen.
     */
    boolean isFromWeb;
    /**
     * True while the SMS button timer runs; suppresses new requests and keeps the validity
     * restyling from overwriting the timer's look.
     */
    private boolean registerIsCountDown;
    /**
     * Set only from the presence of the "needContinue" extra, whatever its value; makes a
     * web-launched registration report result 101.
     */
    private boolean needContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("isFromWeb")) {
                isFromWeb = getIntent().getExtras().getBoolean("isFromWeb");
            }
        }
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("phoneNumber")) {
                cellphone = getIntent().getStringExtra("phoneNumber");
            }
        }
        // Listeners are only attached later in initListener, so this setText does not fire the
        // phone watcher; the field is assigned from the extra and the button restyled here by
        // hand.
        if (null != cellphone) {
            editTextCellphone.setText(cellphone);
            editTextCellphone.setSelection(cellphone.length());
            verificationPhoneNumber();
        }
        needContinue = false;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            needContinue = b.containsKey("needContinue");
        }
        initListener();
    }

    private void initListener() {
        ibBack.setOnClickListener(this);
        buttonReqSmscode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        textViewAgreement.setOnClickListener(this);
        textViewPrivacyPolicy.setOnClickListener(this);
        editTextCellphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so surrounding spaces do not fail the cellphone check.
                cellphone = s.toString().trim();
                verificationInfo();
            }
        });
        editTextSmscode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                smsCode = s.toString().trim();
                verificationInfo();
            }
        });
        registPassword = reEditTextPasswd.getEditText();
        reEditTextPasswd.setHint(getResources().getString(R.string.txt41));
        // Accepts an insertion only if all of it matches \w+, which without Unicode flags is ASCII
        // letters, digits and underscore; returning "" drops the whole inserted chunk, and
        // returning null keeps it unchanged. For example a pasted "ab!" is rejected entirely.
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (StringUtil.isnotblank(source.toString())) {
                    if (!source.toString().matches("\\w+")) {
                        toast("密码必须为字母,数字");
                        return "";
                    }
                }
                return null;
            }
        };
        registPassword.setFilters(new InputFilter[]{emojiFilter});
        registPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                registerPassword = s.toString().trim();
                verificationInfo();
            }
        });
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                verificationInfo();
            }
        });
    }

    /**
     * Besides returning validity, restyles the SMS button as enabled or greyed, and sets the error
     * message only when no countdown is running.
     */
    private boolean verificationPhoneNumber() {
        boolean verificationOk = false;
        if (StringUtil.iscellphone(cellphone)) {
            verificationOk = true;
            if (!registerIsCountDown) {
                buttonReqSmscode.setBackgroundResource(R.drawable.bac_sms_code_enable);
                buttonReqSmscode.setTextColor(getResources().getColor(R.color.c_ff6600));
            }
        } else {
            verificationOk = false;
            if (!registerIsCountDown) {
                buttonReqSmscode.setBackgroundResource(R.drawable.bac_sms_code);
                buttonReqSmscode.setTextColor(getResources().getColor(R.color.c_cccccc));
                registerErrorMsg = getString(R.string.txt43);
            }
        }
        return verificationOk;
    }

    private boolean verificationSMS() {
        boolean verificationOk = false;
        if (StringUtil.isnotblank(smsCode)) {
            verificationOk = true;
        } else {
            verificationOk = false;
            registerErrorMsg = getString(R.string.txt40);
        }
        return verificationOk;
    }

    /**
     * Requires 6 to 30 word characters: "abc12" (5) fails, "abc123" passes.
     */
    private boolean verificationPassword() {
        boolean verificationOk = false;
        if (StringUtil.isblank(registerPassword)) {
            registerErrorMsg = getString(R.string.txt61);
            return verificationOk;
        } else if (!registerPassword.matches("\\w{6,30}")) {
            registerErrorMsg = "密码必须为6-30位字母,数字";
            return verificationOk;
        } else {
            verificationOk = true;
        }
        return verificationOk;
    }

    private boolean verificationAgreement() {
        boolean verificationOk = false;
        if (cbAgreement.isChecked()) {
            verificationOk = true;
        } else {
            verificationOk = false;
            registerErrorMsg = "请同意并勾选注册协议";
        }
        return verificationOk;
    }

    /**
     * Checks run in order phone, SMS code, password, agreement and stop at the first failure, so
     * only that check writes the error message; the result also switches the register button
     * between active and greyed styles.
     */
    private boolean verificationInfo() {
        boolean verificationOk = false;
        if (verificationPhoneNumber() && verificationSMS() && verificationPassword() && verificationAgreement()) {
            verificationOk = true;
            btnRegister.setBackgroundResource(R.drawable.button_radius);
            btnRegister.setTextColor(getResources().getColor(R.color.white));
        } else {
            verificationOk = false;
            btnRegister.setBackgroundResource(R.drawable.button_cancel_radio);
            btnRegister.setTextColor(getResources().getColor(R.color.c_999999));
        }
        return verificationOk;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.button_req_smscode:
                reqSmsCode();
                break;
            case R.id.btn_register:
                //隐藏键盘
                hideSoftInput();
                // Validation is re-run on click because the button is never disabled, only
                // restyled.
                if (!verificationInfo()) {
                    toast(registerErrorMsg);
                    return;
                }
                regAccount();
                break;
            case R.id.textView_agreement:
                Intent intent1 = new Intent(getThisActivity(), WebviewActivity.class);
                intent1.putExtra("url", "https://m.app.example/webapp/#/agreements/userAgreement");
                intent1.putExtra("title", "示例用户协议");
                startActivity(intent1);
                break;
            case R.id.textView_privacy_policy:
                Intent intent2 = new Intent(getThisActivity(), WebviewActivity.class);
                intent2.putExtra("url", "https://m.app.example/webapp/#/agreements/privacyPolicy");
                intent2.putExtra("title", "示例隐私政策");
                startActivity(intent2);
                break;
        }
    }

    /**
     * Guards in order: running countdown, empty number, malformed number, then a per-number
     * one-minute throttle.
     */
    private void reqSmsCode() {
        if (registerIsCountDown) {
            toast(getString(R.string.txt2162));
            return;
        }
        if (StringUtil.isblank(cellphone)) {
            toast(getString(R.string.txt248));
            return;
        }
        if (!StringUtil.iscellphone(cellphone)) {
            toast(getString(R.string.txt249));
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("phone_num", cellphone);
        //判断时间
        long lastRunTime = PreferenceUtils.getPrefLong(getThisActivity(), "lastruntime_api_login_mobile_reg_messages" + cellphone, 0);
        long currentTime = System.currentTimeMillis();
        // 1000 * 60 * 1 = 60000 ms; a request 30000 ms after the last successful send for the same
        // number is refused. The timestamp is stored only when a send succeeds.
        if (currentTime - lastRunTime < (1000 * 60 * 1)) {
            toast(getString(R.string.time_limit));
            return;
        }
        // Code 200 makes MyHandler pass the reply to after_req_smscode.
        apiPost(FMBConstant.API_LOGIN_MOBILE_REG_MESSAGES, param, mainHandler, 200);
    }

    /**
     * Holds the activity through a WeakReference and drops a reply if the activity has already
     * been collected.
     */
    private class MyHandler extends Handler {
        private final WeakReference<UserRegisterActivity> holder;

        public MyHandler(UserRegisterActivity instance) {
            holder = new WeakReference(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            UserRegisterActivity outer = holder.get();
            if (outer != null) {
                // Codes match the last argument given to apiPost: 200 for the SMS request, 202 for
                // registration.
                switch (msg.what) {
                    case 200:
                        outer.after_req_smscode(msg);
                        break;
                    case 202:
                        outer.after_do_regjob(msg);
                        break;
                }
            }
        }
    }

    /**
     * Handles only a "success" status: stores the returned user info as JSON in preferences, marks
     * local login, broadcasts the user-state change, then opens the index screen or sets result
     * 101 for web callers before finishing.
     */
    private void after_do_regjob(Message msg) {
        DoBusinessjob dbjob = new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject data) {
                String status = data.getString("status");
                if (StringUtil.isnotblank(status) && "success".equals(status)) {
                    BaseActivity.log("user reg success", data.get("user_info").toString());
                    UserInfo user_info = new UserInfo(data.getJSONObject("user_info"));

                    String jsonstring = JSON.toJSONString(user_info);
                    PreferenceUtils.setPrefString(getThisActivity(), "USERINFOJSONSTRING", jsonstring);
                    // 读取用户信息
                    UIHelper.loginPackageInforead(user_info, getThisActivity());
                    saveLocalLoginKey();
                    toast(getString(R.string.txt49));

                    Intent intent = new Intent();
                    //发送用户状态改变通知
                    intent.setAction(IndexActivity.USERSTATINFO);
                    sendBroadcast(intent);
                    if (!isFromWeb) {
                        Intent intent1 = new Intent(getThisActivity(), IndexActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing index screen forward and
                        // clears activities above it.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                    } else {
                        if (needContinue) {
                            setResult(101);
                        }
                    }
                    saveLastCommonLoginUserName(cellphone);
                    saveLocalLoginKey();
                    finish();
                }
            }
        };
        dbjob.dojob(msg, getThisActivity());

    }

    private void saveLocalLoginKey() {
        PreferenceUtils.setPrefBoolean(getThisActivity(), "locallogin", true);
    }

    private void saveLastCommonLoginUserName(String username) {
        if (StringUtil.isnotblank(username)) {
            PreferenceUtils.setPrefString(getThisActivity(), "lastcommonusername", username);
        }
    }

    /**
     * The SMS code is sent under the "invitation" key; promotion_key is added only when a
     * non-blank one is stored, and referer carries the analytics channel.
     */
    private void regAccount() {
        HashMap<String, String> param = new HashMap<>();
        param.put("phone_num", cellphone);
        param.put("password", registerPassword);
        param.put("invitation", smsCode);
        if (StringUtil.isnotblank(PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""))) {
            param.put("promotion_key", PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""));
        }
        param.put("appname", "fmb");
        param.put("referer", AnalyticsConfig.getChannel(getThisActivity()));
        // Code 202 routes the reply to after_do_regjob.
        apiPost(FMBConstant.API_LOGIN_REG_ACCOUNT, param, mainHandler, 202);
    }

    public void after_req_smscode(final Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject data) {
                String status = data.getString("status");
                Log.e("status", "status-------" + status);
                if (StringUtil.isnotblank(status) && "success".equals(status)) {
                    toast("短信已经下发,请注意查收短信!");
                    // Stamps the send time under the same per-number key that reqSmsCode reads for
                    // the one-minute throttle.
                    PreferenceUtils.setPrefLong(getThisActivity(), "lastruntime_api_login_mobile_reg_messages" + cellphone, System.currentTimeMillis());
                    registerIsCountDown = true;
                    // When the timer ends, the flag is cleared and verificationInfo restyles the
                    // button from the current phone number.
                    timerButton2(buttonReqSmscode, new TimerFinsh() {
                        @Override
                        public void finsh() {
                            registerIsCountDown = false;
                            verificationInfo();
                        }
                    });
                    // Forces the greyed style because verificationPhoneNumber leaves the button
                    // alone while the countdown flag is set.
                    buttonReqSmscode.setBackgroundResource(R.drawable.bac_sms_code);
                    buttonReqSmscode.setTextColor(getResources().getColor(R.color.c_cccccc));
                }
            }

            @Override
            public void finaldo() {

            }
        }.dojob(msg, getThisActivity());
    }
}
