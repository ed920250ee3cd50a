// Stand-in for the Umeng one-key (carrier number) login helper (com.umeng.umverify.UMVerifyHelper); not the vendor SDK.
// One-key login is not available here: there is no carrier service, so the environment check,
// the pre-fetch and the token request all end in onTokenFailed with CODE_UNAVAILABLE (posted to
// the main thread), and the login page is never shown. The caller then takes its own fallback,
// the phone number + SMS code login (quciklogin.PhoneActivity). The page settings (UI config,
// custom layout, click listener) are only kept.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UMVerifyHelper {
    /** checkEnvAvailable types. */
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;

    /** Result code of every request here: one-key login unavailable (never a success). */
    public static final String CODE_UNAVAILABLE = "600024";
    private static final String MSG_UNAVAILABLE = "one-key login is not available";

    private static UMVerifyHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private UMTokenResultListener tokenListener;
    private UMAuthUIConfig uiConfig;
    private UMAuthUIControlClickListener clickListener;
    private boolean expandCheckedScope;
    private final List<UMAuthRegisterXmlConfig> xmlConfigs = new ArrayList<UMAuthRegisterXmlConfig>();

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        tokenListener = listener;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void checkEnvAvailable(int type) {
        failToken();
    }

    public void accelerateLoginPage(int timeout, final UMPreLoginResultListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("", unavailableJson());
            }
        });
    }

    /** Would open the login page and hand back a token; here it fails at once. */
    public void getLoginToken(Context context, int timeout) {
        failToken();
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        clickListener = listener;
    }

    public void expandAuthPageCheckedScope(boolean expand) {
        expandCheckedScope = expand;
    }

    private void failToken() {
        final UMTokenResultListener l = tokenListener;
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onTokenFailed(unavailableJson());
            }
        });
    }

    private static String unavailableJson() {
        try {
            return new JSONObject().put("code", CODE_UNAVAILABLE).put("msg", MSG_UNAVAILABLE).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
