package com.bradatra.fumubang.visa;


import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyVisalistActivity;


/** Steps the visa tests share: the my page's visa list, screens the app starts, store look-ups. */
final class VisaFlow {

    private VisaFlow() {
    }

    /** My page -> "签证办理" (asks to log in first) -> the user's visa orders. */
    static MyVisalistActivity visaList() {
        IndexActivity index = AppDriver.launchToIndex();
        index.findViewById(R.id.radiobutton_my).performClick();
        AppDriver.idleUntil(() -> false, 500);
        index.findViewById(R.id.rl_visa).performClick();
        AppDriver.idleUntil(() -> false, 500);
        AppDriver.login(index, "13800000001");
        index.findViewById(R.id.rl_visa).performClick();
        MyVisalistActivity list = AppDriver.open(index, MyVisalistActivity.class);
        waitText(list, "日本单次旅游签证");
        return list;
    }

    /** Taps the button of the list's row i (0 = first order). */
    static void tapOrderButton(MyVisalistActivity list, int i) {
        ListView rows = list.findViewById(R.id.listView_my_visa);
        rows.getChildAt(rows.getHeaderViewsCount() + i).findViewById(R.id.btn_go).performClick();
    }

    static boolean waitText(Activity a, String text) {
        return AppDriver.idleUntil(() -> AppDriver.texts(a).contains(text), 30000);
    }

    /**
     * Taps a view as the user does, a frame after the previous tap: ButterKnife's click listeners
     * ignore taps until the main looper has run once after a tap (and stay shut for the next test
     * if it never runs), so the looper is run before and after.
     */
    static void tap(View v) {
        AppDriver.idleUntil(() -> false, 300);
        v.performClick();
        AppDriver.idleUntil(() -> false, 100);
    }

    /** The clickable view that holds the text (a tile or row whose label is the text). */
    static View clickableWithText(View root, String text) {
        View v = AppDriver.findByText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    static JSONObject visaOrder(String vioId) {
        for (JSONObject o : AppDriver.rows("visa_orders")) {
            if (vioId.equals(o.getString("vio_id"))) {
                return o;
            }
        }
        return null;
    }
}
