package com.bradatra.fumubang.util;

import android.content.Context;

/**
 * Display metric helpers.
 */
public class MetricsUtil {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
