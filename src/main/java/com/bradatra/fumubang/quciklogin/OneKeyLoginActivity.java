package com.bradatra.fumubang.quciklogin;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.eventbus_domain.OneKeyLoginBindPhoneData;
import com.bradatra.fumubang.domain.UpdateUMPush;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Entry of every login prompt. It first asks the one-key (carrier number) sign-in whether it can
 * be used; when it can't, or the user picks another way on its page, it opens the phone + SMS
 * login (PhoneActivity, which also offers WeChat and QQ) with the caller's extras and closes
 * when that returns.
 * Callers' extras: needContinue (result 101 after a login), index_order / buy_cart (tell the
 * index page which tab to open, "1" after login, "0" when cancelled), myhomeNoLinFragmentAction
 * (handed to the index page after login), isFromWeb.
 */
public class OneKeyLoginActivity extends MyBaseActivity implements FullPortPrivacyConfig.ThirdPartyLoginListener {

    /** Result the callers wait for after a successful login. */
    public static final int RESULT_LOGIN_OK = 101;
    private static final int REQUEST_PHONE_LOGIN = 601;
    /** PhoneActivity's result after a login. */
    private static final int PHONE_LOGIN_OK = 1;
    // Codes of the verify helper's results.
    private static final String CODE_ENV_OK = "600024";
    private static final String CODE_PAGE_SHOWN = "600001";
    private static final String CODE_GET_TOKEN_SUCCESS = "600000";

    private UMVerifyHelper authHelper;
    private AuthPageConfig authPageConfig;
    private boolean envChecked;
    private boolean phoneLoginOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        authHelper = UMVerifyHelper.getInstance(this, tokenResultListener);
        authPageConfig = new FullPortPrivacyConfig(this, authHelper, this);
        authHelper.checkEnvAvailable(UMVerifyHelper.SERVICE_TYPE_LOGIN);
    }

    private final UMTokenResultListener tokenResultListener = new UMTokenResultListener() {
        @Override
        public void onTokenSuccess(String ret) {
            UMTokenRet tokenRet = UMTokenRet.fromJson(ret);
            String code = tokenRet == null ? null : tokenRet.getCode();
            if (CODE_ENV_OK.equals(code) && !envChecked) {
                // The carrier sign-in can be used: show its page and wait for the token.
                envChecked = true;
                authPageConfig.configAuthPage();
                authHelper.getLoginToken(OneKeyLoginActivity.this, 5000);
            } else if (CODE_PAGE_SHOWN.equals(code)) {
                // The page is up; the user acts on it.
            } else {
                // A carrier token (CODE_GET_TOKEN_SUCCESS) can't be turned into a login by this
                // app's server, so any other result goes on to the phone login as well.
                authHelper.quitLoginPage();
                openPhoneLogin();
            }
        }

        @Override
        public void onTokenFailed(String ret) {
            authHelper.quitLoginPage();
            openPhoneLogin();
        }
    };

    /**
     * Opens the phone login once, with the extras this screen was started with.
     */
    private void openPhoneLogin() {
        if (phoneLoginOpened || isFinishing()) {
            return;
        }
        phoneLoginOpened = true;
        Intent intent = new Intent(getThisActivity(), PhoneActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivityForResult(intent, REQUEST_PHONE_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHONE_LOGIN) {
            if (resultCode == PHONE_LOGIN_OK || isUserLogin()) {
                loginSucceeded();
            } else {
                loginCancelled();
            }
        }
    }

    /**
     * A WeChat / QQ login that needed a phone number bound (BindPhoneActivity opened with
     * from = "oneKeyLogin") ends here with the login reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhone(OneKeyLoginBindPhoneData event) {
        if (event == null || StringUtil.isblank(event.getUser_data())) {
            return;
        }
        JSONObject jso = JSON.parseObject(event.getUser_data());
        if (jso == null || jso.getJSONObject("user_info") == null) {
            return;
        }
        UserInfo userInfo = new UserInfo(jso.getJSONObject("user_info"));
        PreferenceUtils.setPrefString(getThisActivity(), "USERINFOJSONSTRING", JSON.toJSONString(userInfo));
        EventBus.getDefault().post(new UpdateUMPush());
        loginSucceeded();
    }

    /**
     * Tells the caller (result 101 when it asked to continue) and the index page (login state and
     * the tab it should open) that the user is logged in.
     */
    private void loginSucceeded() {
        if (isFinishing()) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("needContinue")) {
            setResult(RESULT_LOGIN_OK);
        }
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            UIHelper.loginPackageInforead(userInfo, getThisActivity());
        }
        Intent intent = new Intent();
        intent.setAction(IndexActivity.USERSTATINFO);
        if (extras != null) {
            if (extras.containsKey("index_order")) {
                intent.putExtra("index_order", "1");
            }
            if (extras.containsKey("buy_cart")) {
                intent.putExtra("buy_cart", "1");
            }
            int action = extras.getInt("myhomeNoLinFragmentAction", 0);
            if (action > 0) {
                intent.putExtra("myhomeNoLinFragmentAction", action);
            }
        }
        sendBroadcast(intent);
        finish();
    }

    /**
     * The user left without logging in: the index page goes back to the tab it showed.
     */
    private void loginCancelled() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && (extras.containsKey("index_order") || extras.containsKey("buy_cart"))) {
            Intent intent = new Intent();
            intent.setAction(IndexActivity.USERSTATINFO);
            if (extras.containsKey("buy_cart")) {
                intent.putExtra("buy_cart", "0");
            } else {
                intent.putExtra("index_order", "0");
            }
            sendBroadcast(intent);
        }
        finish();
    }

    // Other ways to log in chosen on the one-key page; the phone login screen offers all of them.
    @Override
    public void wxLogin() {
        authHelper.quitLoginPage();
        openPhoneLogin();
    }

    @Override
    public void qqLogin() {
        authHelper.quitLoginPage();
        openPhoneLogin();
    }

    @Override
    public void smsLogin() {
        openPhoneLogin();
    }

    @Override
    public void clickUserAgreement(boolean isChecked) {
    }

    @Override
    protected void load() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        authPageConfig.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        authPageConfig.release();
        super.onDestroy();
    }
}
