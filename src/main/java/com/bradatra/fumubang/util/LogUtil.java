/*
 * Logs tag and message, tab-separated, at info level only when PRODUCT_MODE is false.
 */
package com.bradatra.fumubang.util;

import android.util.Log;

import com.bradatra.fumubang.FMBConstant;

public class LogUtil {


    public static void logi(String tag, String str) {
        if (!FMBConstant.PRODUCT_MODE) {
            Log.i("fumubang", tag + "\t" + str);
        }
    }
}
