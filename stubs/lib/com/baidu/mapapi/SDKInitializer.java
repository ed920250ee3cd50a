// Stand-in for the Baidu map SDK initialiser (com.baidu.mapapi.SDKInitializer); not the vendor SDK.
// The map engine is not rebuilt (MapView draws nothing), so there is nothing to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static volatile boolean agreePrivacy;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
    }
}
