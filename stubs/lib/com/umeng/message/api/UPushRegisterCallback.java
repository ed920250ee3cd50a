// Stand-in for the Umeng push registration callback (com.umeng.message.api.UPushRegisterCallback); not the vendor SDK.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
