package com.bradatra.fumubang.invoice;


import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyInvoiceManagerActivity;

import java.util.List;

/** Steps the invoice tests share: the my page's invoices, lists laid out, store look-ups. */
final class InvoiceFlow {

    private InvoiceFlow() {
    }

    /** Launcher -> my tab -> login -> "我的发票" in the shortcuts -> MyInvoiceManagerActivity. */
    static MyInvoiceManagerActivity invoices(String phone) {
        IndexActivity index = AppDriver.loggedInMyTab(phone);
        View label = AppDriver.findByText(index.findViewById(R.id.rvFeature), "我的发票");
        ((View) label.getParent()).performClick();
        return AppDriver.open(index, MyInvoiceManagerActivity.class);
    }

    /** Waits for the list's rows and lays the screen out at 1080x1920, as drawing it would. */
    static RecyclerView rows(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() >= n, 30000);
        layout(a);
        return rv;
    }

    static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Fails, naming what the view shows, unless it shows every one of the texts. */
    static void assertShows(View v, String... expected) {
        List<String> shown = AppDriver.visibleTexts(v);
        if (!shown.containsAll(java.util.Arrays.asList(expected))) {
            throw new AssertionError("expected " + java.util.Arrays.toString(expected) + " in " + shown);
        }
    }

    static void assertShows(Activity a, String... expected) {
        assertShows(a.getWindow().getDecorView(), expected);
    }

    static JSONObject find(String table, String key, String value) {
        for (JSONObject o : AppDriver.rows(table)) {
            if (value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }
}
