/*
 * Moves string extras between Intents and reads them back with a default.
 */
package com.bradatra.fumubang.util;

import android.content.Intent;
import android.os.Bundle;

public class DataUtils {

    /**
     * 使用fromKey字段先从fromIntent中获取值，再以同一字段赋值到新的intent中
     * @param fromKey
     * @param fromIntent
     * @param toIntent
     */
    public static void copyValueToIntent(String fromKey, Intent fromIntent, Intent toIntent) {
        if (fromIntent != null && toIntent != null && fromIntent.getExtras() != null) {
            if (fromIntent.getExtras().containsKey(fromKey)) {
                // Read with getStringExtra, so a non-String value stored under the key is copied
                // as null.
                toIntent.putExtra(fromKey, fromIntent.getStringExtra(fromKey));
            }
        }
    }


    public static String getDataFromIntent(Intent intent, String key) {
        String value = "";
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Returns "" when the intent or its extras are null, but null when the key is
                // absent.
                value = bundle.getString(key);
            }
        }
        return value;
    }


}
