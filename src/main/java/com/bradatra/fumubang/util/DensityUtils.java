package com.bradatra.fumubang.util;

import android.content.Context;

/**
 * dp to pixel conversion with the context's display density, rounded to the nearest pixel.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
