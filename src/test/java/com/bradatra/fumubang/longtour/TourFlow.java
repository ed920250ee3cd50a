/*
 * Static helpers shared by the long tour tests, with no state beyond the PHONE constant. They
 * collect the visible texts of an activity's window or of one view through AppDriver, wait up to
 * 30 seconds for a text to appear, and filter a named store table by one field.
 */
package com.bradatra.fumubang.longtour;


import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;

import java.util.ArrayList;
import java.util.List;

/** Steps the long tour tests share: screens the app starts, texts, store look-ups. */
final class TourFlow {

    static final String PHONE = "13800000001";

    private TourFlow() {
    }

    static List<String> texts(Activity a) {
        return AppDriver.visibleTexts(a.getWindow().getDecorView());
    }

    static List<String> texts(View v) {
        return AppDriver.visibleTexts(v);
    }

    /** Waits until the screen shows the text. */
    static boolean waitText(Activity a, String text) {
        return AppDriver.idleUntil(() -> texts(a).contains(text), 30000);
    }

    /**
     * value.equals is called first, so a row that lacks the key is skipped rather than throwing.
     */
    static List<JSONObject> rowsOf(String table, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : AppDriver.rows(table)) {
            if (value.equals(o.getString(key))) {
                out.add(o);
            }
        }
        return out;
    }
}
