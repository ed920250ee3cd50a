// Stand-in for the Umeng push on/off callback (passed to PushAgent.enable/disable); not the vendor SDK.
package com.umeng.message.api;

public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String code, String desc);
}
