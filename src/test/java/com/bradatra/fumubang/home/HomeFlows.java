package com.bradatra.fumubang.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.fragment.HomePage;
import com.bradatra.fumubang.stubserver.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Steps shared by the home part's tests. */
final class HomeFlows {

    private HomeFlows() {
    }

    /** The home tab's view of the IndexActivity. */
    static View home(IndexActivity index) {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePage) {
                return f.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Texts the user sees under a view of the home tab. */
    static List<String> texts(IndexActivity index, int id) {
        return AppDriver.visibleTexts(home(index).findViewById(id));
    }

    /** Waits until the texts under the view hold the given text. */
    static boolean waitForText(IndexActivity index, int id, String text) {
        return AppDriver.idleUntil(() -> texts(index, id).contains(text), 30000);
    }

    /** The texts of every row of a list, scrolled into view or not (each row drawn by the list's adapter). */
    static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppDriver.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The texts of every row of a recycler view from the given position on, scrolling each into view. */
    static List<String> recyclerRowTexts(RecyclerView list, int from) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int position = i;
            AppDriver.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
            out.addAll(AppDriver.visibleTexts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        list.scrollToPosition(0);
        AppDriver.idleUntil(() -> true, 100);
        return out;
    }

    /** A finger drag on the view from its middle by dy pixels (down when positive). */
    static void drag(View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A row of a seed table by its key. */
    static JSONObject row(JSONObject data, String table, String key, String value) {
        for (Object o : data.getJSONArray(table)) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no " + table + " row " + key + "=" + value);
    }
}
