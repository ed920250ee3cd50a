/*
 * Static display helpers: px2dp converts pixels to density-independent pixels, and the two
 * getPhone methods fill a DisplayMetrics from the default display through WindowManager and return
 * its width or height in pixels.
 */
package com.bradatra.fumubang.quciklogin;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {
    // px转dp
    public static int px2dp(Context context, float pxValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to nearest: density 2.0 and 101 px give 50.5 +
            // 0.5 = 51 dp.
            return (int) (pxValue / scale + 0.5f);
        } catch (Exception e) {
            // If reading the density throws, the pixel value comes back unconverted, truncated to
            // int.
            return (int) pxValue;
        }
    }

    public static int getPhoneWidthPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a WindowManager the new DisplayMetrics is never filled, so its initial field
        // value is returned.
        if(wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     *
     * @param context 上下文
     */
    public static int getPhoneHeightPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if(wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }
}
