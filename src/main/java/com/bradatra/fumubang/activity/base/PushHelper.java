/*
 * Sets up Umeng analytics and push. The static block picks the app key and message secret by
 * FMBConstant.PRODUCT_MODE and logs the key. preInit passes only the app key; init passes both
 * values, then registers the push agent with a callback that logs the result.
 */
package com.bradatra.fumubang.activity.base;

import android.content.Context;
import android.util.Log;

import com.bradatra.fumubang.FMBConstant;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

public class PushHelper {
    private static String secret = "YOUR_UMENG_MESSAGE_SECRET";
    private static String umAppKey = "YOUR_UMENG_APP_KEY";

    static {
        if (!FMBConstant.PRODUCT_MODE) {
            secret = "YOUR_UMENG_DEV_MESSAGE_SECRET";
            umAppKey = "YOUR_UMENG_DEV_APP_KEY";
        }
        // Runs once, when the class is first used, so the chosen key is logged a single time per
        // process.
        Log.d("umlog", umAppKey);
    }

    public static void preInit(Context context) {
        // The null argument leaves the channel unset, as it is in init.
        UMConfigure.preInit(context, umAppKey, null);
    }

    public static void init(Context context) {
        UMConfigure.init(context, umAppKey, null, 1, secret);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i("umeng", "注册成功 deviceToken:" + deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                // Only logs the failure; there is no retry here.
                Log.e("umeng", "注册失败 code:" + code + ", desc:" + desc);
            }
        });
    }
}
