package com.bradatra.fumubang.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * A stable device id for the "idfa"/udid request field (RootApp stores it once made).
 */
public class GetDeviceId {

    /**
     * MD5 of the Android id, or of a random UUID when the Android id is missing or the known
     * emulator value.
     */
    public static String getDeviceId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (StringUtil.isblank(androidId) || "9774d56d682e549c".equals(androidId)) {
            androidId = UUID.randomUUID().toString();
        }
        return MD5Util.md5(androidId);
    }
}
