/*
 * Static helpers that take a WebView and act through two static fields read but never assigned
 * here: jump opens an activity detail screen tagged with cpsType, and userLogin starts login
 * through activity.
 */
package com.bradatra.fumubang.widget;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.UIHelper;

public class HostJsScope {
    public static Activity activity;
    public static String cpsType;

    //活动详情界面的webview跳转方法
    public static void jump(WebView webView, int id, int type) {
        // The numeric id and type are passed on as strings, and the WebView supplies the context.
        UIHelper.goToActivityDetail("" + id, "" + type, webView.getContext(), cpsType);

    }

    public static void userLogin(WebView webView) {
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // Nothing happens when activity is not a BaseActivity or the user is already logged
            // in.
            if (!baseActivity.isUserLogin()) {
                baseActivity.toast("请登录!");
                Intent loginIntent = new Intent(activity, OneKeyLoginActivity.class);
                loginIntent.putExtra("needContinue", true);
                // The login result returns to baseActivity with request code 588.
                baseActivity.startActivityForResult(loginIntent, 588);
            }
        }

    }
}
