package com.bradatra.fumubang.longtour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.stubserver.StandInServer;

import java.util.ArrayList;
import java.util.List;

/** Steps the long tour tests share: screens the app starts, texts, store look-ups. */
final class TourFlow {

    static final String PHONE = "13800000001";

    private TourFlow() {
    }

    /** The activity the screen started last, created and resumed (as the system would). */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        AppDriver.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 30000);
        return AppDriver.follow(from, type);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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

    static List<JSONObject> rows(String table) {
        return JSON.parseArray(StandInServer.rows(table), JSONObject.class);
    }

    static List<JSONObject> rowsOf(String table, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : rows(table)) {
            if (value.equals(o.getString(key))) {
                out.add(o);
            }
        }
        return out;
    }
}
