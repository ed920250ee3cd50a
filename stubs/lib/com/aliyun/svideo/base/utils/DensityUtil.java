// Stand-in for the Aliyun short-video SDK's size helper (com.aliyun.svideo.base.utils.DensityUtil); not the vendor SDK.
package com.aliyun.svideo.base.utils;

import android.content.Context;

public class DensityUtil {
    private DensityUtil() {
    }

    /** dp to whole pixels, rounded to nearest. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
