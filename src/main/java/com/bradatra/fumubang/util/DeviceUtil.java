/*
 * Reads device facts: the wlan0 hardware address as colon-separated hex, with a fixed fallback,
 * and the screen width, height and density from the context's display metrics.
 */
package com.bradatra.fumubang.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Device facts for the statistics headers: MAC address and screen size.
 */
public class DeviceUtil {

    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * The wlan0 hardware address, or "02:00:00:00:00:00" when it cannot be read.
     */
    public static String getMacAddress(Context context) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 counts, matched without regard to case; every
                // other interface is skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // A missing or empty address ends the search, so the fixed default is
                    // returned.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking makes each byte unsigned and %02x pads it, so -86 becomes "aa" and 5
                    // becomes "05".
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Reached when no wlan0 interface exists or any lookup throws.
        return DEFAULT_MAC;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return metrics(context).density;
    }
}
