// Stand-in for the QQ SDK login entry (com.tencent.tauth.Tencent); not the vendor SDK.
// QQ sign-in is not rebuilt: login ends as if the user backed out of the QQ screen, so the
// listener gets onCancel on the main thread and no session is ever made.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Returns 0 (request taken); the result is always a cancel. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
        return 0;
    }
}
