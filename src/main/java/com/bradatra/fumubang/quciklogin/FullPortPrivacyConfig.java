/*
 * Sets up a full-screen portrait one-tap login page on a UMVerifyHelper. configAuthPage works in
 * three steps: it registers a listener for SDK control events, adds a custom layout whose back,
 * WeChat, QQ and switch views are wired on creation, and then applies the page and privacy-alert
 * appearance. Protocol taps open a browser page through UIHelper, and checkbox changes are stored
 * in isChecked and forwarded. Login choices the SDK does not handle go out through
 * ThirdPartyLoginListener. The activity, helper, context and screen-size fields come from
 * BaseUIConfig.
 */
package com.bradatra.fumubang.quciklogin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.UIHelper;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 全屏配置三方登录 竖屏自定义内容
 */
public class FullPortPrivacyConfig extends BaseUIConfig {
    /**
     * Log tag shared by every Log.e call in the click listener.
     */
    private final String TAG = "全屏竖屏弹窗样式";
    /**
     * Last checkbox state reported by event 700003; it stays false until that event arrives.
     */
    public boolean isChecked;
    /**
     * May be null; every call site checks it before forwarding an event.
     */
    private ThirdPartyLoginListener thirdPartyLoginListener;

    public FullPortPrivacyConfig(final Activity activity, final UMVerifyHelper aUIHelper, ThirdPartyLoginListener thirdPartyLoginListener) {
        // The activity and helper go to the base class, which supplies mActivity, mAuthHelper,
        // mContext and the screen fields used below.
        super(activity, aUIHelper);
        this.thirdPartyLoginListener = thirdPartyLoginListener;
    }

    @Override
    public void configAuthPage() {

        mAuthHelper.expandAuthPageCheckedScope(true);
        // The SDK reports each control event as a code plus a JSON string; this listener parses
        // the string once and then switches on the code.
        mAuthHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                JSONObject jsonObj = null;
                try {
                    // Only a non-empty string is parsed; malformed JSON falls back to an empty
                    // object, so optBoolean then yields false and optString yields an empty
                    // string.
                    if (!TextUtils.isEmpty(jsonString)) {
                        jsonObj = new JSONObject(jsonString);
                    }
                } catch (JSONException e) {
                    jsonObj = new JSONObject();
                }
                switch (code) {
                    case "700006":
                        // 点击一键登录拉起授权页弹窗协议二次弹窗控件
                        Log.e(TAG, "点击授权页一键登录按钮拉起了授权页协议二次弹窗");
                        break;
                    case "700000":
                        // 点击手机号登录页面返回按钮
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        // The default back button leaves the login page and also finishes the host
                        // activity, unlike the custom fl_back view below, which only quits the
                        // page.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    case "700001":
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;
                    case "700002":
                        // 选择条款
                        jsonObj.optBoolean("isChecked");
                        break;
                    case "700003":
                        // 勾选框状态发生变化时回调，并返回当前勾选框的勾选状态
                        Log.e(TAG, "checkbox状态变为" + jsonObj.optBoolean("isChecked"));
                        // The value is read from the same key that was just logged, kept on the
                        // field for later reads and then passed to the listener.
                        isChecked = jsonObj.optBoolean("isChecked");
                        if (thirdPartyLoginListener != null) {
                            thirdPartyLoginListener.clickUserAgreement(isChecked);
                        }
                        break;
                    case "700009":
                        // 隐私协议二次弹框
                        Log.e(TAG, "点击授权页协议二次弹窗协议");
                        // Opens the agreement named in the payload through UIHelper, the same
                        // handling a protocol tap gets in case 700004.
                        UIHelper.goToBrowseSimple(mActivity, jsonObj.optString("name"), jsonObj.optString("url"));
                        break;
                    case "700004":
                        // 获取协议名称及链接
                        Log.e(TAG, "点击协议，name: "+  jsonObj.optString("name") + ", url: " + jsonObj.optString("url"));
                        UIHelper.goToBrowseSimple(mActivity, jsonObj.optString("name"), jsonObj.optString("url"));
                        break;
                    case "700008":
                        Log.e(TAG, "授权页协议二次弹窗点击同意并继续");
                        break;
                    case "700007":
                        Log.e(TAG, "授权页协议二次弹窗已关闭");
                        break;
                }
            }
        });

        // Registered XML and view configs are removed before the custom layout is added, so that
        // an earlier registration is not kept alongside this one.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        findViewById(R.id.fl_back)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mAuthHelper.quitLoginPage();
                                    }
                                });
                        // The WeChat and QQ views only notify the listener; the login page stays
                        // open.
                        findViewById(R.id.iv_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (thirdPartyLoginListener != null) {
                                    thirdPartyLoginListener.wxLogin();
                                }

                            }
                        });
                        findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (thirdPartyLoginListener != null) {
                                    thirdPartyLoginListener.qqLogin();
                                }

                            }
                        });
                        // Switching to SMS notifies the listener first and then quits the login
                        // page; unlike the default back button, it does not finish the host
                        // activity.
                        findViewById(R.id.ll_switch).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (thirdPartyLoginListener != null) {
                                    thirdPartyLoginListener.smsLogin();
                                }
                                mAuthHelper.quitLoginPage();
                            }
                        });
                    }
                })
                .build());
        /**
         * 设置授权页可旋转，此方法兼容android8.0
         */
        int orientation = 7;
        // Only on API level 26 is the orientation replaced with SCREEN_ORIENTATION_BEHIND; every
        // other level keeps the starting value, which is also what setScreenOrientation receives
        // below.
        if (Build.VERSION.SDK_INT == 26) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // The orientation is given to updateScreenSize before mScreenHeightDp and mScreenWidthDp
        // are read for the alert sizes.
        updateScreenSize(orientation);
        // Half the screen height in dp: 640 dp gives 320.0, which is cast to 320 for the first
        // setPrivacyAlertHeight call.
        float dialogHeight = mScreenHeightDp / 2.0f;
        int dialogWidth = mScreenWidthDp;
        // Builds the page look: two app agreements with grey text and orange links, checkbox
        // images, hidden navigation bar, logo and slogan, the login button, and a privacy alert at
        // the bottom sized from the screen. Its button width is the screen width less 40, so a 360
        // dp screen gives 320.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setPackageName("com.bradatra.fumubang")
                .setProtocolAction("fmb")
                .setAppPrivacyOne("《示例用户协议》", "https://m.app.example/webapp/#/agreements/userAgreement")
                .setAppPrivacyTwo("《示例隐私政策》", "https://m.app.example/webapp/#/agreements/privacyPolicy")
                .setAppPrivacyColor(Color.parseColor("#A3A3A3"),  Color.parseColor("#FF7C02"))
                .setUncheckedImgPath("ic_quicklogin_unchecked")
                .setCheckedImgPath("ic_quciklogin_checked")
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .setNavHidden(true)
                .setNavColor(0)
                .setStatusBarColor(0)
                .setWebViewStatusBarColor(0)
                .setLightColor(true)
                .setBottomNavColor(0)
                .setWebNavTextSizeDp(20)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoHidden(true)
                .setNumberColor(mContext.getResources().getColor(R.color.phoneColor))
                .setNumberSizeDp(24)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSizeDp(16)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnBackgroundPath("login_btn_bg")
                .setLogBtnHeight(65)
                .setScreenOrientation(orientation)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertAlignment(Gravity.BOTTOM)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertMaskAlpha(0.1f)
                .setPrivacyAlertWidth(dialogWidth)
                .setPrivacyAlertHeight(((int) dialogHeight))
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})
                .setPrivacyAlertTitleTextSize(15)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertContentTextSize(12)
                .setPrivacyAlertContentColor(Color.BLUE)
                .setPrivacyAlertContentBaseColor(Color.RED)
                .setPrivacyAlertContentHorizontalMargin(40)
                .setPrivacyAlertContentVerticalMargin(30)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .setPrivacyAlertMaskAlpha(0.5f)
                .setPrivacyAlertHeight(250)
                .setSloganHidden(true)
                .setPrivacyAlertTitleColor(Color.parseColor("#151515"))
                .setPrivacyAlertTitleTextSize(18)
                .setPrivacyAlertContentTextSize(16)
                .setPrivacyAlertContentColor(Color.parseColor("#FF7C02"))
                .setPrivacyAlertContentBaseColor(Color.parseColor("#A3A3A3"))
                .setPrivacyAlertCloseImagPath("ic_quicklogin_close")
                .setPrivacyAlertCloseImgWidth(24)
                .setPrivacyAlertCloseImgHeight(24)
                .setPrivacyAlertBtnBackgroundImgPath("bac_quicklogin_alert_agree")
                .setPrivacyAlertBtnHeight(65)
                .setPrivacyAlertCloseScaleType(ImageView.ScaleType.FIT_XY)
                .setPrivacyAlertBtnTextSize(14)
                .setPrivacyAlertBtnWidth(mScreenWidthDp - 40)
                .setNumFieldOffsetY(222)
                .setLogBtnOffsetY(275)
                .setProtocolGravity(Gravity.LEFT)
                .setPrivacyEnd("未注册手机号登录后将创建示例账号")
                .create());

    }


    /**
     * Callbacks the host implements: the first three fire from the custom WeChat, QQ and switch
     * views, and clickUserAgreement fires with the new checkbox state on event 700003.
     */
    public interface ThirdPartyLoginListener {
        /**
         * 微信登录
         */
        void wxLogin();

        /**
         * qq登录
         */
        void qqLogin();

        /**
         * 短信登录
         */
        void smsLogin();

        /**
         * 用户协议
         */
        void clickUserAgreement(boolean isChecked);
    }
}
