// Stand-in for the Aliyun video SDK core registration (com.aliyun.sys.AlivcSdkCore); not the vendor SDK.
// Nothing to register: the video SDKs are not rebuilt.
package com.aliyun.sys;

import android.content.Context;

public class AlivcSdkCore {
    private AlivcSdkCore() {
    }

    public static void register(Context context) {
    }
}
