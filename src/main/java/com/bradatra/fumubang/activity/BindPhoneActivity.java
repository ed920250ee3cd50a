/*
 * Links a phone number to a WeChat or QQ sign-in whose data arrives in the starting intent's
 * extras. The user enters a number, requests an SMS code through getSMSCode, and submits through
 * bindPhone once the agreement box is ticked. Both requests post to the API with mainHandler,
 * which routes each reply by its what code to afterGetSmsCode or afterBindPhone. A 60-second
 * countdown and a per-number timestamp in preferences limit code requests. A successful bind
 * returns the reply data with result code 600, posts it on EventBus and closes the screen.
 */
package com.bradatra.fumubang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ButtonTimerActivity;
import com.bradatra.fumubang.activity.eventbus_domain.BindPhoneData;
import com.bradatra.fumubang.activity.eventbus_domain.OneKeyLoginBindPhoneData;
import com.bradatra.fumubang.activity.eventbus_domain.RegistrationSourceDataEvent;
import com.bradatra.fumubang.domain.QQData;
import com.bradatra.fumubang.domain.WXData;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.ParUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends ButtonTimerActivity implements View.OnClickListener {

    /**
     * Created during field initialisation, so it exists before any request is posted.
     */
    private BindPhoneActivity.MainHandler mainHandler = new BindPhoneActivity.MainHandler(this);
    /**
     * Routes API replies back into the activity's methods on the thread of the Looper it was
     * created with.
     */
    public static class MainHandler extends Handler {
        /**
         * Held weakly so a pending reply does not keep a finished activity alive; replies that
         * arrive after it is collected are dropped by the check below.
         */
        WeakReference<BindPhoneActivity> activityWeakReference;
        public MainHandler(BindPhoneActivity iqiyiLogInActivity) {
            activityWeakReference = new WeakReference<BindPhoneActivity>(iqiyiLogInActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                return;
            }
            // 200: SMS code request, 201: bind phone request
            switch (msg.what) {
                case 200:
                    activityWeakReference.get().afterGetSmsCode(msg);
                    break;
                case 201:
                    activityWeakReference.get().afterBindPhone(msg);
                    break;
                default:
                    break;

            }

        }
    }

    @BindView(R.id.editText_username)
    EditText editTextUsername;
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(R.id.tv_check)
    ImageView tv_check;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.tv_privacyPolicy)
    TextView tv_privacyPolicy;
    @BindView(R.id.rl_phone_number)
    RelativeLayout rl_phone_number;
    @BindView(R.id.rl_verification_code)
    RelativeLayout rl_verification_code;
    /**
     * Set only by the agreement row toggle or the privacy dialog's confirm button; bindPhone will
     * not send the request until it is true.
     */
    boolean agreedToUserAgreement;
    /**
     * Filled by the sticky EventBus subscriber and passed to ParUtil in bindPhone; stays null if
     * no such event was posted.
     */
    RegistrationSourceDataEvent registrationSourceDataEvent;
    WXData wxData;
    QQData qqData;
    /**
     * Avatar URL taken from whichever sign-in data arrived; stays empty if none did.
     */
    String headUrl = "";
    /**
     * 2 when WeChat data was supplied, 1 for QQ; bindPhone chooses the type field and the
     * credential set from it.
     */
    int bindType;
    CountDownTimer countDownTimer;
    /**
     * True from countDown until onFinish; getSMSCode refuses new requests while it is set.
     */
    boolean isTimerRunning;
    /**
     * Time of the last successful SMS send on this screen, 0 until then; bindPhone measures
     * registration time from it.
     */
    long userRegUseTimeBegin;
    long userRegUseTimeend;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        System.out.println("启动绑定");
        // Must follow setContentView so the layout's views exist when the fields are bound.
        ButterKnife.bind(this);
        // Registering here delivers an already posted sticky RegistrationSourceDataEvent at once;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // WeChat data wins when both extras are present, because QQ is only checked in the
            // else branch.
            if (bundle.containsKey("wx_data")){
                wxData = (WXData) bundle.get("wx_data");
                if (wxData != null){
                    // bindType stays 0 if the wx_data extra holds null.
                    bindType = 2;
                    headUrl = wxData.getHeadimgurl();
                }
            }else if (bundle.containsKey("qq_data")){
                qqData = (QQData) bundle.get("qq_data");
                bindType = 1;
                headUrl = qqData.getFace_image();

            }
        }
        // Runs after binding because every listener is attached to a bound view.
        initListener();
    }

    private void initListener() {
        btnGetVerificationCode.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userAgreement();
            }
        });
        tv_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyPolicy();
            }
        });
        editTextUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setInputFocusStyle(rl_phone_number);
                } else {
                    setInputUnFocusStyle(rl_phone_number);
                }
            }
        });

        etVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setInputFocusStyle(rl_verification_code);
                } else {
                    setInputUnFocusStyle(rl_verification_code);
                }
            }
        });

        editTextUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // Re-run on every edit so the button styles follow the current text.
               validate();
                String cellphone = s.toString();
                // Once a complete valid number is typed, focus moves straight to the code field.
                if (StringUtil.iscellphone(cellphone)) {
                    etVerificationCode.requestFocus();
                }
            }
        });
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        });
        // Tapping anywhere in the agreement row flips consent and the checkbox image together.
        findViewById(R.id.ll_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreedToUserAgreement) {
                    disagreeToUserAgreement();
                } else {
                    agreeToUserAgreement();
                }
            }
        });
    }

    /**
     * Only changes colours and backgrounds; the buttons stay clickable, and getSMSCode and
     * bindPhone check the input again themselves. For example, a valid number with code 12345
     * gives an orange code button and a disabled-style login button, while 123456 gives the
     * enabled style.
     */
    private void validate() {
        boolean isValidCellphoneNumber = StringUtil.iscellphone(editTextUsername.getText().toString());
        if (isValidCellphoneNumber) {
            enableVerificationButton();
        } else {
            disableVerificationButton();
        }
        boolean isInputVerificationCode = StringUtil.isnotblank(etVerificationCode.getText().toString());
        if (isInputVerificationCode && isValidCellphoneNumber) {
            String verificationCode = etVerificationCode.getText().toString();
            // Codes shorter than six characters count as incomplete for styling only.
            if (verificationCode.length() >= 6){
                setLoginButtonEnabled();
                return;
            }
        }
        setLoginButtonDisabled();
    }

    private void setLoginButtonDisabled() {
        tv_login.setBackgroundResource(R.drawable.bac_login_disabled);
    }

    private void setLoginButtonEnabled() {
        tv_login.setBackgroundResource(R.drawable.bac_login_enabled);
    }

    private void enableVerificationButton() {
        btnGetVerificationCode.setTextColor(getResources().getColor(R.color.c_ff6600));
    }

    private void disableVerificationButton() {
        btnGetVerificationCode.setTextColor(getResources().getColor(R.color.c_999999));
    }

    private void setInputFocusStyle(RelativeLayout et_view) {
        et_view.setBackgroundResource(R.drawable.bac_login_input_enabled);
    }

    private void setInputUnFocusStyle(RelativeLayout et_view) {
        et_view.setBackgroundResource(R.drawable.bac_login_input_disabled);
    }

    /**
     * Only the code and login buttons use this listener; the other views get anonymous listeners
     * in initListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verification_code:
                getSMSCode();
                break;
            case R.id.tv_login:
                // Keyboard is hidden before the bind request is sent.
                hideSoftInput();
                bindPhone();
                break;
        }
    }

    /**
     * Counts 60 seconds in one-second ticks and shows the whole seconds left on the code button,
     * such as 45s when 45500 ms remain, then the retry text.
     */
    private void countDown() {
        countDownTimer = new CountDownTimer(60*1000, 1000) {
            public void onTick(long millisUntilFinished) {
                btnGetVerificationCode.setText(millisUntilFinished/1000+"s");
            }

            public void onFinish() {
                isTimerRunning = false;
                btnGetVerificationCode.setText("重新获取");
            }
        };
        countDownTimer.start();
        // onFinish clears the flag, including the manual call from afterGetSmsCode.
        isTimerRunning = true;
    }
    /**
     * Number of the last code request; afterGetSmsCode keys the stored send time with it, so later
     * edits to the field do not change which number is throttled.
     */
    String cellphone;

    public void getSMSCode() {

        cellphone = editTextUsername.getText().toString();
        if (StringUtil.iscellphone(cellphone)) {
            // Per-number rate limit. The key is the prefix plus the number, and a default of 0
            // means never sent. While the countdown runs, or within 60000 ms of the stored time,
            // only a toast is shown.
            long time = PreferenceUtils.getPrefLong(getThisActivity(), "lastruntime_api_login_send_messages" + cellphone, 0);
            // For example, a stored time of 1000000 and a current time of 1030000 differ by 30000,
            // which is under 60000, so only the toast appears.
            if (isTimerRunning || System.currentTimeMillis() - time < 60*1000) {
                getThisActivity().toast(getString(R.string.time_limit));
                return;
            }
            // The countdown starts before the reply; afterGetSmsCode ends it if the send fails.
            countDown();
            HashMap<String,String> par = new HashMap<>();
            par.put("phone_num", cellphone);
            // The promotion key goes out only when a non-blank value is stored in preferences.
            if (StringUtil.isnotblank(PreferenceUtils.getPrefString(getThisActivity(),"promotion_key",""))){
                par.put("promotion_key",PreferenceUtils.getPrefString(getThisActivity(),"promotion_key",""));
            }
            // The reply comes back to mainHandler as what 200.
            getThisActivity().apiPost(FMBConstant.API_LOGIN_SEND_MESSAGES, par, mainHandler, 200);
        } else {
            getThisActivity().toast(getString(R.string.txt43));
        }
    }

    /**
     * sent records whether doBusinessjob saw a success status, so finaldo can tell a failed send.
     */
    protected void afterGetSmsCode(final Message msg) {
        new DoBusinessjob(){
            boolean sent;

            @Override
            public void doBusinessjob(String data, JSONObject jb) {
                String status = jb.getString("status");
                if (StringUtil.isnotblank(status) && "success".equals(status)) {
                    sent = true;
                    toast(getString(R.string.txt307));
                    // Starts the registration-time measurement that bindPhone reports.
                    userRegUseTimeBegin = System.currentTimeMillis();
                    // This stored time feeds the per-number limit in getSMSCode.
                    PreferenceUtils.setPrefLong(getThisActivity(), "lastruntime_api_login_send_messages" + cellphone, System.currentTimeMillis());
                }
            }

            @Override
            public void finaldo() {
                // A failed send ends the countdown, so the number can be retried at once.
                if (!sent && countDownTimer != null) {
                    countDownTimer.cancel();
                    // Called by hand because cancel does not invoke onFinish; this clears
                    // isTimerRunning and resets the button text.
                    countDownTimer.onFinish();
                }
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Checks in order a valid number, a non-blank code and consent. Without consent the dialog's
     * confirm button agrees and calls bindPhone again, which then gets past this check.
     */
    private void bindPhone(){
        String cellPhone = editTextUsername.getText().toString();
        if (!StringUtil.iscellphone(cellPhone)) {
            toast(getString(R.string.txt249));
            return;
        }

        String verificationCode = etVerificationCode.getText().toString();
        if (StringUtil.isblank(verificationCode)) {
            toast(getString(R.string.txt20));
            return;
        }
        if (!agreedToUserAgreement) {
            openPrivacyPolicyDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindPhone();
                }
            });
            return;
        }
        HashMap<String,String> maps = new HashMap<>();
        if(bindType == 1){
            maps.put("type", "qq");
        }else{
            maps.put("type", "weixin");
        }
        maps.put("phonenumber", cellPhone);
        // The verification code is sent under the invitation key.
        maps.put("invitation", etVerificationCode.getText().toString());
        maps.put("headimgurl_image",headUrl);
        // The credential fields come from the WeChat or QQ data chosen by bindType.
        if(bindType == 2){
            maps.put("unionid", wxData.getUnionid());
            maps.put("openid",wxData.getOpenid());
            maps.put("access_token",wxData.getAccess_token());
            maps.put("nickname",wxData.getNickname());
            maps.put("refresh_token",wxData.getRefresh_token());
            maps.put("expires_in",wxData.getExpires_in());
            maps.put("gender",wxData.getGender());
        }else{
            maps.put("openid",qqData.getOpenid());
            maps.put("access_token",qqData.getAccess_token());
            maps.put("nickname",qqData.getNickname());
        }
        // Adds registration-source parameters from the sticky event.
        ParUtil.setRegistrationSourceParameter(registrationSourceDataEvent, maps);
        maps.put("appname","fmb");
        // The channel comes from the Umeng analytics configuration.
        maps.put("referer", AnalyticsConfig.getChannel(getThisActivity()));

        userRegUseTimeend = System.currentTimeMillis();
        // For example, a code sent at 1000000 and a submit at 1045000 give 45000.
        long time = (userRegUseTimeend - userRegUseTimeBegin);
        // The elapsed time is added only when a code was sent on this screen and it is positive.
        if (userRegUseTimeBegin > 0 && time > 0) {
            maps.put("reg_use_mil_second", time + "");
        }
        // The reply comes back to mainHandler as what 201.
        apiPost(FMBConstant.API_LOGIN_BIND_PHONE_NUM, maps, mainHandler, 201);
    }

    /**
     * Acts only on a success status; on any other status nothing happens here and the screen stays
     * open.
     */
    public void afterBindPhone(final Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String data, JSONObject jb) {
                String status = jb.getString("status");
                if ("success".equals(status)) {
                    Intent intent = new Intent();
                    intent.putExtra("user_data",data);
                    // The caller receives result code 600 with the raw reply string as user_data.
                    setResult(600, intent);
                    // The from extra picks the event type, so a one-key login flow gets its own
                    // event class.
                    if ("oneKeyLogin".equals(getIntent().getStringExtra("from"))){
                        EventBus.getDefault().post(new OneKeyLoginBindPhoneData(data));
                    }else{
                        EventBus.getDefault().post(new BindPhoneData(data));
                    }
                    finish();
                }
            }

            @Override
            public void doBusinessjobUseDomain(ApiRes res) {
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Shows a bottom sheet whose confirm button records consent, runs the given listener and then
     * dismisses the sheet; its two links open the same pages as the screen's own links.
     */
    private void openPrivacyPolicyDialog(View.OnClickListener clickListener) {
        BaseBottomDialog bottomDialog = new BaseBottomDialog(this, R.layout.dialog_privacy_policy);
        bottomDialog.show();
        TextView tv_login_dialog = bottomDialog.getContentView().findViewById(R.id.tv_login);
        tv_login_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeToUserAgreement();
                if (clickListener!=null){
                    clickListener.onClick(v);
                }
                bottomDialog.getBottomSheetDialog().dismiss();
            }
        });

        TextView tv_user_agreement = bottomDialog.getContentView().findViewById(R.id.tv_user_agreement);
        TextView tv_privacyPolicy = bottomDialog.getContentView().findViewById(R.id.tv_privacy_policy);
        tv_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userAgreement();
            }
        });
        tv_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyPolicy();
            }
        });
    }

    /**
     * Opens the user agreement page in the in-app Browser with title bar and refresh, without
     * sharing.
     */
    public void userAgreement() {
        Browser.Builder builder = new Browser.Builder(getThisActivity(), "https://m.app.example/webapp/#/agreements/userAgreement");
        builder.setTitle("示例App用户协议");
        builder.showBar(true);
        builder.showRefresh(true);
        builder.showShared(false);
        builder.builder().show();
    }

    /**
     * Opens the privacy policy page with the same Browser settings as userAgreement.
     */
    public void privacyPolicy() {

        Browser.Builder builder = new Browser.Builder(getThisActivity(), "https://m.app.example/webapp/#/agreements/privacyPolicy");
        builder.setTitle("示例App隐私政策");
        builder.showBar(true);
        builder.showRefresh(true);
        builder.showShared(false);
        builder.builder().show();
    }

    /**
     * Checkbox image and flag always change together.
     */
    private void agreeToUserAgreement() {
        tv_check.setImageResource(R.drawable.ic_quciklogin_checked);
        agreedToUserAgreement = true;
    }

    private void disagreeToUserAgreement() {
        tv_check.setImageResource(R.drawable.ic_quicklogin_unchecked);
        agreedToUserAgreement = false;
    }
    /**
     * Sticky, so it also receives an event posted before this activity registered; runs on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(RegistrationSourceDataEvent event) {
        registrationSourceDataEvent = event;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the screen is destroyed.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
