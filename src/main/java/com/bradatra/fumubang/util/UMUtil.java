package com.bradatra.fumubang.util;

import android.content.Context;

/**
 * Umeng related helpers.
 */
public class UMUtil {

    /**
     * The channel the app was packaged for (the UMENG_CHANNEL meta-data), or "".
     */
    public static String getChannelName(Context context) {
        return PackageInfoUtil.getChannel(context);
    }
}
