/*
 * Signs a user in by phone number plus SMS code, by WeChat or by QQ, and makes each route wait for
 * agreement to the user agreement and privacy policy. Server calls go through apiPost with
 * mainHandler and a what code, and the handler's switch sends each reply to a matching after_
 * method. Replies for new or phone-less accounts open BindPhoneActivity and re-post the
 * registration-source event as sticky for it. That screen's outcome returns as a BindPhoneData
 * event. A finished login stores the user JSON in preferences, sets result 1 and finishes.
 */
package com.bradatra.fumubang.quciklogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.BindPhoneActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.eventbus_domain.BindPhoneData;
import com.bradatra.fumubang.activity.eventbus_domain.RegistrationSourceDataEvent;
import com.bradatra.fumubang.databinding.ActivityPhoneLoginBinding;
import com.bradatra.fumubang.domain.QQData;
import com.bradatra.fumubang.domain.UpdateUMPush;
import com.bradatra.fumubang.domain.WXData;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.FMbClient;
import com.bradatra.fumubang.util.ParUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for each view registered in initView and initListener, so onClick's
 * switch on view id picks the action.
 */
public class PhoneActivity extends MyBaseActivity  implements View.OnClickListener {


    /**
     * Static, so all instances share it; initQQ replaces it on each onCreate, and qqlogin and
     * updateUserInfo read its session state.
     */
    private static QQAuth mQQAuth;

    private Tencent mTencent;


    ActivityPhoneLoginBinding binding;

    /**
     * Kept so onDestroy can cancel a running 60-second resend countdown.
     */
    CountDownTimer countDownTimer;

    /**
     * True from countDown until the timer's onFinish; while it is set, taps on the get-code button
     * return before any request.
     */
    boolean isTimerRunning;

    /**
     * Starts false on each new screen; the login routes open the agreement dialog until it is
     * true, and the checkbox row toggles it.
     */
    boolean agreedToUserAgreement;

    /**
     * Set only once an SMS login request has been sent, and written to preferences by
     * saveLastCommonLoginUserName when that login succeeds.
     */
    private String commonUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that a sticky RegistrationSourceDataEvent posted earlier reaches
        // onStickyEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);


        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement traceElement : stackTrace) {
            Log.d("Stack trace", traceElement.toString());
        }

        binding = ActivityPhoneLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        getPar();
        initView();
        initListener();
        // The WeChat receiver has to be in place before the WeChat button can be tapped, because
        // the authorization result reaches this screen only as a broadcast.
        regWXBroadCaseReciver();
        initQQ();
        initPrivacyPolicy();
    }

    private void getPar() {
    }

    @Override
    protected void load() {

    }

    private void initView(){
        binding.flBack.setOnClickListener(this);
    }

    private void initListener(){
        // Focus changes only swap the surrounding RelativeLayout's background between the enabled
        // and disabled input drawables.
        binding.etPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    setInputFocusStyle(binding.rlPhoneNumber);
                } else {
                    setInputUnFocusStyle(binding.rlPhoneNumber);
                }
            }
        });

        binding.etVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    setInputFocusStyle(binding.rlVerificationCode);
                } else {
                    setInputUnFocusStyle(binding.rlVerificationCode);
                }
            }
        });

        binding.etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs validate on every edit, then moves focus to the code field once
                // StringUtil.iscellphone accepts the text, so the user can type the code without
                // tapping.
                validate();
                String phone = editable.toString();
                if (StringUtil.iscellphone(phone)){
                    binding.etVerificationCode.requestFocus();
                }
            }
        });

        binding.etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checks both fields so the login button background follows the code length.
                validate();
            }
        });

        binding.tvGetVerificationCode.setOnClickListener(this);
        binding.llAgreement.setOnClickListener(this);
        binding.tvUserAgreementTxt.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
        binding.ivWx.setOnClickListener(this);
        binding.ivQq.setOnClickListener(this);
    }

    private void initPrivacyPolicy(){
        TextView textView = binding.tvUserAgreementTxt;
        int grayColor = Color.parseColor("#a3a3a3");
        int orangeColor = Color.parseColor("#FF7C02");


        // Draws the agreement link in the orange color without an underline; a tap opens the user
        // agreement page.
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                userAgreement();
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 取消下划线
                ds.setUnderlineText(false);
                ds.setColor(orangeColor);
            }
        };


        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                privacyPolicy();
            }
            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 取消下划线
                ds.setUnderlineText(false);
                ds.setColor(orangeColor);
            }
        };


        SpannableStringBuilder spanString = new SpannableStringBuilder();

        spanString.append("已阅读并同意");

        // Span offsets are fixed to the literal lengths: the opening text has 6 characters, so it
        // covers 0 to 6, and the bracketed agreement title has 9, covering 6 to 15; changing
        // either text means changing these numbers.
        spanString.setSpan(new ForegroundColorSpan(grayColor), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.append("《示例家用户协议》");

        spanString.setSpan(userAgreement, 6, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(orangeColor), 6, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.append("和");

        // From here the offsets count back from the current length: the one-character joiner sits
        // at 15 to 16, the 9-character policy title at 16 to 25, and the 18-character closing
        // sentence at 25 to 43.
        spanString.setSpan(new ForegroundColorSpan(grayColor), spanString.length() - 1, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.append("《示例家隐私政策》");

        spanString.setSpan(privacyPolicy, spanString.length() - 9, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(orangeColor), spanString.length() - 9, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        spanString.append(",未注册手机号登录后将创建示例家账号");

        spanString.setSpan(new ForegroundColorSpan(grayColor), spanString.length() - 18, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spanString);

        // LinkMovementMethod lets the ClickableSpans receive taps; the transparent highlight color
        // stops a tapped span from being shaded.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }

    IntentFilter filter;
    /**
     * Receives the WeChat authorization result as an error code under resp_errorcode and a code
     * string under resp_token, and hands both straight to reqWXAccessToken.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int error_code = intent.getExtras().getInt("resp_errorcode");
            String auth_token = intent.getExtras().getString("resp_token");
            reqWXAccessToken(error_code, auth_token);
        }
    };
    private void regWXBroadCaseReciver() {
        filter = new IntentFilter();
        filter.addAction("com.bradatra.fumubang.wx_authinfo");

        // From TIRAMISU (API 33) a receiver for non-system broadcasts must state its export flag;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void wechatlogin() {
        // Registers the app id and sends a SendAuth request with scope snsapi_userinfo, after
        // which this screen waits for the broadcast handled by receiver; without WeChat installed
        // it only shows a toast.
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        if (mWxApi.isWXAppInstalled()) {
            mWxApi.registerApp("YOUR_WX_APP_ID");

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mWxApi.sendReq(req);
        } else {
            toast(getString(R.string.txt2168));
        }
    }

    private void reqWXAccessToken(int error_code, String auth_token) {
        // Only error code 0 goes on; any other code ends the flow with no message. The code is
        // exchanged for an access token with a GET to the WeChat OAuth endpoint.
        if (error_code == 0) {
            String req_token_url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                    + "YOUR_WX_APP_ID"
                    + "&secret=" + "YOUR_WX_APP_SECRET"
                    + "&code=" + auth_token
                    + "&grant_type=authorization_code";

            FMbClient.getIns().client.get(req_token_url, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                    toast(getString(R.string.txt2027));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String s) {
                    // A body that fails to parse leaves jso null, and a body without access_token
                    // is ignored, again with no message.
                    JSONObject jso = null;
                    try {
                        jso = JSON.parseObject(s);
                    } catch (Exception e) {
                    }

                    if (jso != null && jso.containsKey("access_token")) {
                        final String access_token = jso.getString("access_token");
                        final String openid = jso.getString("openid");
                        final String refresh_token = jso.getString("refresh_token");
                        final int expires_in = jso.getIntValue("expires_in");

                        // Carries openid, refresh_token and expires_in forward so
                        // queryFMB_WXUserinfo can send them to the server.
                        reqUserInfo(access_token, openid, refresh_token, expires_in);
                    }
                }
            });
        }
    }

    private void reqUserInfo(String access_token, final String openid, final String refresh_token,
                             final int expires_in) {
        // Fetches the WeChat profile with the new token; a failed request finishes this screen,
        // and an unparseable body stops the flow.
        String req_userinfo_url = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + access_token
                + "&openid=" + openid
                + "&lang=" + "zh_CN";
        FMbClient.getIns().client.get(req_userinfo_url, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                JSONObject jso = null;
                try {
                    jso = JSON.parseObject(s);
                } catch (Exception e) {

                }

                if (jso != null) {
                    queryFMB_WXUserinfo(jso, access_token, openid, refresh_token, expires_in);
                }
            }
        });
    }

    protected void queryFMB_WXUserinfo(final JSONObject jso, final String access_token, final String openid, final String refresh_token,
                                       final int expires_in) {

        // The same values go twice: into par for the server registration request and into wxData,
        // which is handed to BindPhoneActivity if the reply asks for a phone binding.
        HashMap<String, String> par = new HashMap<>();
        par.put("nickname", jso.getString("nickname"));
        par.put("openid", openid);
        par.put("unionid", jso.getString("unionid"));
        par.put("access_token", access_token);
        par.put("refresh_token", refresh_token);
        par.put("expires_in", "" + expires_in);
        String headimgurl = jso.getString("headimgurl");

        ParUtil.setRegistrationSourceParameter(registrationSourceDataEvent,par);
        wxData = new WXData();
        wxData.setNickname(jso.getString("nickname"));
        wxData.setOpenid(openid);
        wxData.setUnionid(jso.getString("unionid"));
        wxData.setAccess_token(access_token);
        wxData.setRefresh_token(refresh_token);
        wxData.setExpires_in("" + expires_in);
        wxData.setHeadimgurl(jso.getString("headimgurl"));
        // A blank headimgurl is replaced by a default avatar chosen by sex: sex 1 picks the M
        // image, and any other value, including a missing field that getIntValue reads as 0, picks
        // the other.
        if (StringUtil.isblank(headimgurl)    ) {
            if (1 == jso.getIntValue("sex")) {
                par.put("headimgurl", "http://uc.portal.example/images/M_noavatar_middle.gif");
                wxData.setHeadimgurl("http://uc.portal.example/images/M_noavatar_middle.gif");
            } else {
                par.put("headimgurl", "http://uc.portal.example/images/noavatar_middle.gif");
                wxData.setHeadimgurl("http://uc.portal.example/images/noavatar_middle.gif");

            }
        } else {
            par.put("headimgurl", headimgurl);
            wxData.setHeadimgurl(headimgurl);
        }
        // Gender follows the same rule: sex 1 gives M, while 0 or 2 both give F.
        if (1 == jso.getIntValue("sex")) {
            par.put("gender", "M");
            wxData.setGender("M");

        } else {
            par.put("gender", "F");
            wxData.setGender("F");
        }
        // promotion_key is read from preferences and sent only when it is not blank.
        if(StringUtil.isnotblank(PreferenceUtils.getPrefString(getThisActivity(),"promotion_key",""))){
            par.put("promotion_key",PreferenceUtils.getPrefString(getThisActivity(),"promotion_key",""));
        }

        par.put("appname", "fmb");
        par.put("referer", AnalyticsConfig.getChannel(getThisActivity()));

        // what 104 makes mainHandler send the server reply to after_queryFMB_WXUserinfo.
        apiPost(FMBConstant.API_LOGIN_WEIXIN_REG_ACCOUNT, par,  mainHandler, 104);

    }
    public void after_queryFMB_WXUserinfo(Message msg){
        new DoBusinessjob(){
            @Override
            public void doBusinessjob(String out, JSONObject jso) {
                JSONObject user_info = jso.getJSONObject("user_info");
                // A missing is_exist_user counts as true, so such a reply goes on to the
                // phone-number checks instead of the binding screen.
                Boolean is_exist_user = jso.containsKey("is_exist_user") ? jso.getBoolean("is_exist_user") : true;
                // New accounts go to BindPhoneActivity with request code 1; the
                // registration-source event is re-posted as sticky first so that screen can read
                // it.
                if(!is_exist_user){
                    Intent intent1 = new Intent(getThisActivity(), BindPhoneActivity.class);
                    if(registrationSourceDataEvent != null){
                        EventBus.getDefault().postSticky(registrationSourceDataEvent);
                    }
                    intent1.putExtra("wx_data",wxData);
                    startActivityForResult(intent1,1);
                } else {
                    // An existing account with a phone number logs in at once; without one,
                    // bind_status "1" sends it to the binding screen and any other value logs in
                    // anyway. Example: a blank phone_number with bind_status "0" calls
                    // successLogin.
                    if(StringUtil.isnotblank(user_info.getString("phone_number"))){
                        successLogin(jso);
                        setResultSuccess();
                    } else {
                        if("1".equals(user_info.getString("bind_status"))){
                            Intent intent1 = new Intent(getThisActivity(), BindPhoneActivity.class);
                            if (registrationSourceDataEvent != null) {
                                EventBus.getDefault().postSticky(registrationSourceDataEvent);
                            }
                            intent1.putExtra("wx_data",wxData);
                            startActivityForResult(intent1,1);
                        }else{
                            successLogin(jso);
                            setResultSuccess();
                        }
                    }
                }
            }
        }.dojob(msg,  getThisActivity());
    }
    /**
     * Blocks overlapping QQ logins; set in qqlogin and cleared by the error and cancel callbacks,
     * by a missing token in qqReg, and by finaldo after the server reply.
     */
    boolean qqloginIng = false;
    /**
     * The QQ login response holding openid and access_token; qqReg reads it once the profile call
     * returns.
     */
    private JSONObject tokeninfo;

    /**
     * wxData and qqData are filled just before the server request so they can go to
     * BindPhoneActivity as intent extras.
     */
    WXData wxData;
    QQData qqData;
    /**
     * Set by onStickyEvent and passed with each login request; null until such an event arrives.
     */
    RegistrationSourceDataEvent registrationSourceDataEvent;
    private void initQQ() {
        // Both SDK objects use the same app id: mQQAuth serves for session checks and the token,
        // mTencent for the login call.
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getThisActivity());
    }

    private void qqlogin() {
        // A second tap while a login is still in progress only shows a toast.
        if (!qqloginIng) {
            qqloginIng = true;
            BaseActivity.log("qqlogin", "开始-------");
            // A session that is still valid is logged out first, so each attempt goes through a
            // fresh authorization.
            if (mQQAuth.isSessionValid()) {
                mQQAuth.logout(this);
            }
            if (!mQQAuth.isSessionValid()) {
                toast(getString(R.string.txt2157));
                IUiListener listener = new IUiListener() {

                    @Override
                    public void onError(UiError e) {
                        toast(getString(R.string.txt2158));
                        qqloginIng = false;
                    }

                    @Override
                    public void onComplete(Object response) {
                        // Keeps the token response for qqReg, then fetches the profile; qqloginIng
                        // stays true through that step.
                        tokeninfo = JSON.parseObject(response.toString());
                        updateUserInfo();

                    }

                    @Override
                    public void onCancel() {
                        toast(getString(R.string.txt2159));
                        qqloginIng = false;
                    }
                };
                mTencent.login(this, "all", listener);
            } else {
                mQQAuth.logout(this);
                BaseActivity.log("qqlogin", "开始-----mQQAuth.isSessionValid()");

                qqloginIng = false;
            }
        } else {
            toast(getString(R.string.txt2160));
        }

    }

    private void updateUserInfo() {
        if (mQQAuth != null && mQQAuth.isSessionValid()) {
            // The profile reply goes to mainHandler as what 101, which calls qqReg with its string
            // form; error, cancel and an invalid session clear qqloginIng.
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                    toast(getString(R.string.txt2164));
                    BaseActivity.log("qqlogin", "updateUserInfo 888888");
                    qqloginIng = false;
                }

                @Override
                public void onComplete(final Object response) {
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 101;
                    mainHandler.sendMessage(msg);
                }

                @Override
                public void onCancel() {
                    toast(getString(R.string.txt2165));
                    qqloginIng = false;
                }
            };
            UserInfo info = new UserInfo(this, mQQAuth.getQQToken());
            info.getUserInfo(listener);

        } else {
            toast(getString(R.string.txt2166));
            qqloginIng = false;
        }

    }


    protected void qqReg(String response) {
        // jso is the QQ profile; openid and access_token come from tokeninfo, and the avatar sent
        // is figureurl_qq_2.
        JSONObject jso = JSON.parseObject(response);

        if (tokeninfo != null) {
            qqloginToFMB(tokeninfo.getString("openid"), jso.getString("nickname"),
                    jso.getString("figureurl_qq_2"), jso.getString("gender"),
                    tokeninfo.getString("access_token"));
        } else {
            toast(getString(R.string.txt2161));
            BaseActivity.log("qqReg", getString(R.string.txt2161));
            qqloginIng = false;
        }

    }

    private void qqloginToFMB(String openid, String nickname,
                              String face_image, String gender, String access_token) {
        // nickname, openid, token and face_image go into both par and qqData so the binding screen
        // can reuse them; what 103 sends the reply to after_qqloginToFMB.
        HashMap<String, String> par = new HashMap<>();
        par.put("nickname", nickname);
        par.put("openid", openid);
        par.put("access_token", access_token);
        par.put("face_image", face_image);
        ParUtil.setRegistrationSourceParameter(registrationSourceDataEvent,par);
        qqData = new QQData();
        qqData.setNickname(nickname);
        qqData.setOpenid(openid);
        qqData.setAccess_token(access_token);
        qqData.setFace_image(face_image);
        par.put("appname", "fmb");
        par.put("referer", AnalyticsConfig.getChannel(getThisActivity()));
        if(StringUtil.isnotblank(PreferenceUtils.getPrefString(getThisActivity(),"promotion_key",""))){
            par.put("promotion_key",PreferenceUtils.getPrefString(getThisActivity(),"promotion_key",""));
        }
        apiPost(FMBConstant.API_LOGIN_QQ_REG_ACCOUNT, par, mainHandler,103);
    }
    public void after_qqloginToFMB(Message msg){
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String out, JSONObject jso) {
                // Only a reply whose status is success is acted on; any other status does nothing
                // in this method.
                if(jso.containsKey("status") && "success".equals(jso.getString("status"))){
                    // The branches match the WeChat handling but use request code 2 and the
                    // qq_data extra; a missing is_exist_user again counts as an existing user.
                    Boolean is_exist_user = jso.containsKey("is_exist_user") ? jso.getBoolean("is_exist_user") : true;
                    if(!is_exist_user){
                        Intent intent2 = new Intent(getThisActivity(), BindPhoneActivity.class);
                        intent2.putExtra("qq_data",qqData);
                        if (registrationSourceDataEvent != null) {
                            EventBus.getDefault().postSticky(registrationSourceDataEvent);
                        }
                        startActivityForResult(intent2,2);
                    }else{
                        JSONObject user_info = jso.getJSONObject("user_info");
                        if(StringUtil.isnotblank(user_info.getString("phone_number"))){
                            successLogin(jso);
                            setResultSuccess();
                        } else {
                            if("1".equals(user_info.getString("bind_status"))){
                                Intent intent2 = new Intent(getThisActivity(), BindPhoneActivity.class);
                                if (registrationSourceDataEvent != null) {
                                    EventBus.getDefault().postSticky(registrationSourceDataEvent);
                                }
                                intent2.putExtra("qq_data",qqData);
                                startActivityForResult(intent2,2);
                            } else {
                                successLogin(jso);
                                setResultSuccess();
                            }
                        }
                    }
                }
            }

            @Override
            public void finaldo() {
                // Clears the guard so the user can try QQ login again.
                qqloginIng = false;
            }
        }.dojob(msg, getThisActivity());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_back:
                super.onBackPressed();
                break;
            case R.id.iv_wx:
                // Without agreement the keyboard is hidden and the dialog opens; its confirm
                // button marks agreement and then starts the same login.
                if(!agreedToUserAgreement){
                    hideSoftInput();
                    openPrivacyPolicyDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            wechatlogin();
                        }
                    });
                } else {
                    wechatlogin();
                }
                break;
            case R.id.iv_qq:
                if(!agreedToUserAgreement){
                    hideSoftInput();
                    openPrivacyPolicyDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            qqlogin();
                        }
                    });
                } else {
                    qqlogin();
                }
                break;
            case R.id.tv_user_agreement:
                userAgreement();
                break;
            case R.id.tv_privacyPolicy:
                privacyPolicy();
                break;
            // The checkbox row and the agreement text both toggle agreement.
            case R.id.ll_agreement:
            case R.id.tv_user_agreement_txt:
                if(agreedToUserAgreement){
                    disagreeToUserAgreement();
                } else {
                    agreeToUserAgreement();
                }
                break;
            case R.id.tv_get_verification_code:
                // While the 60-second countdown runs, taps stop here, so reqLoginSmsCode is not
                // reached.
                if(isTimerRunning){
                    return;
                }
                reqLoginSmsCode();
                break;
            case R.id.tv_login:
                clickSmsLogin();
                break;

        }
    }

    private void setInputFocusStyle(RelativeLayout layout){
        layout.setBackgroundResource(R.drawable.bac_login_input_enabled);
    }

    private void setInputUnFocusStyle(RelativeLayout layout){
        layout.setBackgroundResource(R.drawable.bac_login_input_disabled);
    }

    private void setLoginButtonDisabled(){
        binding.tvLogin.setBackgroundResource(R.drawable.bac_login_disabled);
    }

    private void setLoginButtonEnabled(){
        binding.tvLogin.setBackgroundResource(R.drawable.bac_login_enabled);
    }

    private void enableVerificationButton(){
        binding.tvGetVerificationCode.setTextColor(getResources().getColor(R.color.c_ff6600));
    }

    private void disableVerificationButton(){
        binding.tvGetVerificationCode.setTextColor(getResources().getColor(R.color.c_999999));
    }

    private void agreeToUserAgreement(){
        binding.tvCheck.setImageResource(R.drawable.ic_quciklogin_checked);
        agreedToUserAgreement = true;
    }

    private void disagreeToUserAgreement(){
        binding.tvCheck.setImageResource(R.drawable.ic_quicklogin_unchecked);
        agreedToUserAgreement = false;
    }

    /**
     * Only colors and backgrounds change and no view is disabled, so clickSmsLogin repeats its own
     * blank checks. Example: an accepted phone with code 12345 gives the get-code button its
     * enabled color but keeps the disabled login background, since 5 characters are fewer than 6.
     */
    private void validate(){
        boolean isPhone = StringUtil.iscellphone(binding.etPhoneNumber.getText().toString());
        if(isPhone){
            enableVerificationButton();
        }else{
            disableVerificationButton();
        }

        String invitation = binding.etVerificationCode.getText().toString();
        if(StringUtil.isnotblank(invitation) && isPhone && invitation.length() >= 6){
            setLoginButtonEnabled();
        }else{
            setLoginButtonDisabled();
        }
    }

    private void countDown(){
        // Counts down 60 seconds in 1-second ticks and shows whole seconds left: with 42,700 ms
        // remaining the button reads 42s. onFinish restores the resend text and clears
        // isTimerRunning.
        countDownTimer = new CountDownTimer(60 * 1000, 1*1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvGetVerificationCode.setText(millisUntilFinished/1000 + "s");
            }

            @Override
            public void onFinish() {
                isTimerRunning = false;
                binding.tvGetVerificationCode.setText("重新获取");
            }
        }.start();
        // The countdown, and so this flag, starts only when after_login_req_smscode sees a success
        // reply, not when the request is sent.
        isTimerRunning = true;

    }


    /**
     * Checks the phone field first for blank, then for a valid number, each with its own toast,
     * before posting; what 210 sends the reply to after_login_req_smscode.
     */
    private void reqLoginSmsCode(){
        if (isTimerRunning){
            toast(getString(R.string.txt2162));
        }
        if(StringUtil.isblank(binding.etPhoneNumber.getText().toString())){
            toast(getString(R.string.txt248));
            return;
        }
        if(!StringUtil.iscellphone(binding.etPhoneNumber.getText().toString())){
            toast(getString(R.string.txt249));
            return;
        }
        HashMap<String, String> par = new HashMap<>();
        par.put("phone_num", binding.etPhoneNumber.getText().toString());
        ParUtil.setRegistrationSourceParameter(registrationSourceDataEvent,par);
        apiPost(FMBConstant.API_LOGIN_MOBILE_REQ_SMS, par, mainHandler, 210);
    }


    protected void after_login_req_smscode(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String out, JSONObject jso) {
                String status = jso.getString("status");
                // Only a success status shows the sent message and starts the countdown, so a
                // failed send leaves the button usable.
                if (StringUtil.isnotblank(status) && "success".equals(status)) {
                    toast("验证码已发送至您的手机");
                    countDown();
                }
            }

            @Override
            public void finaldo() {
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Checks the trimmed phone and then the trimmed code for blank; if agreement is still missing,
     * the dialog's confirm calls this method again, and that call passes the agreement check.
     */
    private void clickSmsLogin() {
        String userName = binding.etPhoneNumber.getText().toString().trim();
        String password = binding.etVerificationCode.getText().toString().trim();
        if (StringUtil.isblank(userName)) {
            toast(getString(R.string.txt24));
        } else if (StringUtil.isblank(password)) {
            toast(getString(R.string.txt25));
        } else {
            if(!agreedToUserAgreement){
                openPrivacyPolicyDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickSmsLogin();
                    }
                });
                hideSoftInput();
                return;
            }
            HashMap<String, String> par = new HashMap<>();
            par.put("phone", userName);
            par.put("invitation", password);
            par.put("referer", AnalyticsConfig.getChannel(getThisActivity()));
            ParUtil.setRegistrationSourceParameter(registrationSourceDataEvent,par);
            // what 109 sends the reply to after_clickSmsLogin; the login button stays disabled
            // until that reply's finaldo enables it again, which blocks a double submission.
            apiPost(FMBConstant.API_LOGIN_MOBILE_WITH_SMS, par, mainHandler,  109);
            commonUserName = userName;
            binding.tvLogin.setEnabled(false);
        }
    }
    private void after_clickSmsLogin(Message msg){
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String out, JSONObject jso) {
                // The two saves still run after successLogin because finish only schedules the
                // close.
                setResult(1);
                successLogin(jso);
                saveLastCommonLoginUserName();
                saveLocalLoginKey();
                finish();
            }
            @Override
            public void finaldo() {
                binding.tvLogin.setEnabled(true);
            }
        }.dojob(msg, getThisActivity());
    }
    private void setResultSuccess(){
        setResult(1);
        finish();
    }
    private void successLogin(JSONObject jso){
        // Builds the app's UserInfo from user_info, posts UpdateUMPush on EventBus, stores the
        // user as JSON under USERINFOJSONSTRING, then sets result 1 and finishes.
        com.bradatra.fumubang.domain.UserInfo userInfo = new com.bradatra.fumubang.domain.UserInfo(jso.getJSONObject("user_info"));
        UpdateUMPush updateUMPush = new UpdateUMPush();
        EventBus.getDefault().post(updateUMPush);
        String userInfoStr = JSON.toJSONString(userInfo);
        PreferenceUtils.setPrefString(getThisActivity(), "USERINFOJSONSTRING", userInfoStr);
        setResult(1);
        finish();
    }
    private void saveLastCommonLoginUserName(){
        if(StringUtil.isnotblank(commonUserName)){
            PreferenceUtils.setPrefString(getThisActivity(), "lastcommonusername", commonUserName);
        }
    }
    private void saveLocalLoginKey(){
        PreferenceUtils.setPrefBoolean(getThisActivity(), "locallogin",  true);
    }

    /**
     * The bottom sheet's confirm button marks agreement, runs clickListener when one is given,
     * then dismisses; the two links inside open the agreement pages without closing the sheet.
     */
    private void openPrivacyPolicyDialog(View.OnClickListener clickListener){
        BaseBottomDialog  baseBottomDialog = new BaseBottomDialog(this,R.layout.dialog_privacy_policy);
        baseBottomDialog.show();
        TextView tvLogin = baseBottomDialog.getContentView().findViewById(R.id.tv_login);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeToUserAgreement();
                if(clickListener != null){
                    clickListener.onClick(view);
                }
                baseBottomDialog.getBottomSheetDialog().dismiss();
            }
        });


        TextView tvUserAgreement = baseBottomDialog.getContentView().findViewById(R.id.tv_user_agreement);
        TextView tvPrivacyPolicy = baseBottomDialog.getContentView().findViewById(R.id.tv_privacy_policy);


        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userAgreement();
            }
        });

        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyPolicy();
            }
        });
    }

    /**
     * Opens the page in the in-app Browser with its bar and refresh shown and sharing hidden;
     * privacyPolicy does the same for the policy page.
     */
    public void userAgreement() {
        Browser.Builder bulider = new Browser.Builder(getThisActivity(),
                "https://m.portal.example/webapp/#/agreements/userAgreement");
        bulider.setTitle("示例家用户协议");

        bulider.showBar(true);
        bulider.showRefresh(true);
        bulider.showShared(false);
        bulider.builder().show();
    }

    public void privacyPolicy() {
        Browser.Builder bulider = new Browser.Builder(getThisActivity(),
                "https://m.portal.example/webapp/#/agreements/privacyPolicy");
        bulider.setTitle("示例家隐私政策");

        bulider.showBar(true);
        bulider.showRefresh(true);
        bulider.showShared(false);
        bulider.builder().show();
    }


    /**
     * Runs on the main thread when a BindPhoneData event arrives; only a non-blank user_data
     * string is parsed and logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindPhone(BindPhoneData event) {
        if(event != null){
            if(StringUtil.isnotblank(event.getUser_data())){
                System.out.println("收到绑定结果");
                successLogin(JSON.parseObject(event.getUser_data()));
                setResultSuccess();
            }
        }
    }

    /**
     * Sticky, so an event posted before this screen registered is still delivered on registration;
     * a later event replaces the field.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(RegistrationSourceDataEvent event) {
        this.registrationSourceDataEvent = event;
    }

    /**
     * Sends replies on by what: 101 QQ profile, 103 QQ server login, 104 WeChat server login, 109
     * SMS login, 210 SMS code request; any other code is ignored.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 101:
                    BaseActivity.log("qquserinfo", msg.obj.toString());
                    qqReg(msg.obj.toString());
                    break;
                case 103:
                    after_qqloginToFMB(msg);
                    break;
                case 109:
                    after_clickSmsLogin(msg);
                    break;
                case 104:
                    after_queryFMB_WXUserinfo(msg);
                    break;
                case 210:
                    after_login_req_smscode(msg);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases what onCreate set up: the EventBus subscription, the WeChat receiver and any
        // running countdown.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
