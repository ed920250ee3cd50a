package com.bradatra.fumubang.intlhotel;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.CityChooseActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.fragment.HomePage;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Steps shared by the hotel booking tests. */
public final class IntlFlow {

    private IntlFlow() {
    }

    /**
     * Launches the app and chooses Shanghai on the home tab, whose icons there include hotel
     * booking ("全球酒店") and local trips ("当地玩乐"); returns once the home tab shows them.
     */
    public static IndexActivity homeInShanghai() {
        IndexActivity index = AppDriver.launchToIndex();
        View home = home(index);
        if (!AppDriver.idleUntil(() -> AppDriver.findByText(home.findViewById(R.id.rvCategory), "亲子乐园") != null, 30000)) {
            throw new AssertionError("home feed not shown");
        }
        home.findViewById(R.id.tvCity).performClick();
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(index).peekNextStartedActivityForResult();
        CityChooseActivity choose = AppDriver.follow(index, CityChooseActivity.class);
        tap(AppDriver.findByText(choose.getWindow().getDecorView(), "shanghai", "上海"));
        Shadows.shadowOf(index).receiveResult(asked.intent, Shadows.shadowOf(choose).getResultCode(),
                Shadows.shadowOf(choose).getResultIntent());
        if (!AppDriver.idleUntil(() -> AppDriver.findByText(home.findViewById(R.id.rvCategory), "全球酒店") != null, 30000)) {
            throw new AssertionError("icons not shown: " + AppDriver.visibleTexts(home.findViewById(R.id.rvCategory)));
        }
        return index;
    }

    static View home(IndexActivity index) {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePage) {
                return f.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The order the stand-in stored last. */
    public static JSONObject lastOrder() {
        JSONArray orders = JSON.parseArray(StandInServer.rows("orders"));
        return orders.getJSONObject(orders.size() - 1);
    }

    /** Opens the orders tab (logged in), taps the order of the title and follows to its screen. */
    public static <T extends Activity> T fromOrdersTab(IndexActivity index, String title, Class<T> type) {
        tap(index.findViewById(R.id.radiobutton_recommend));
        tapText(index.getWindow().getDecorView(), title);
        return AppDriver.open(index, type);
    }

    /**
     * Taps the check-in and then the check-out day in the date dialog's calendar (months from the
     * current one, each a 7-column grid from Sunday).
     */
    public static void pickStay(android.app.Dialog dialog, java.time.LocalDate in, java.time.LocalDate out) {
        androidx.recyclerview.widget.RecyclerView months = firstOf(dialog.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class);
        java.time.LocalDate first = java.time.LocalDate.now().withDayOfMonth(1);
        for (java.time.LocalDate day : new java.time.LocalDate[]{in, out}) {
            int position = (day.getYear() - first.getYear()) * 12 + day.getMonthValue() - first.getMonthValue();
            months.scrollToPosition(position);
            AppDriver.idleUntil(() -> months.findViewHolderForAdapterPosition(position) != null, 3000);
            View month = ((android.view.ViewGroup) months.findViewHolderForAdapterPosition(position).itemView).getChildAt(1);
            int index = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
            float cell = month.getWidth() / 7f;
            float rowHeight = 52 * month.getResources().getDisplayMetrics().density;
            float x = (index % 7 + 0.5f) * cell;
            float y = (index / 7 + 0.5f) * rowHeight;
            long t = SystemClock.uptimeMillis();
            month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            AppDriver.idleUntil(() -> true, 200);
        }
    }

    static <T extends View> T firstOf(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = firstOf(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the home tab's icon with the name. */
    public static void tapIcon(IndexActivity index, String name) {
        tap(AppDriver.findByText(home(index).findViewById(R.id.rvCategory), name));
    }

    /** A tap on a view: the click goes to the view or to its nearest clickable parent. */
    public static void tap(View view) {
        View v = view;
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing clickable at " + view);
        }
        v.performClick();
        AppDriver.idleUntil(() -> true, 100);
    }

    /** Taps the view with the text under root once it shows. */
    public static void tapText(View root, String text) {
        if (!AppDriver.idleUntil(() -> AppDriver.findByText(root, text) != null, 30000)) {
            throw new AssertionError("no " + text + " in " + AppDriver.visibleTexts(root));
        }
        tap(AppDriver.findByText(root, text));
    }

    /** Taps the city's row in a city list's index, below its three header rows (当前, 历史搜索, 热门城市). */
    public static void tapIndexCity(androidx.recyclerview.widget.RecyclerView list, String city) {
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3, 30000);
        for (int i = 3; i < list.getAdapter().getItemCount(); i++) {
            int p = i;
            list.scrollToPosition(p);
            AppDriver.idleUntil(() -> list.findViewHolderForAdapterPosition(p) != null, 3000);
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            if (AppDriver.findByText(row, city) != null) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("no " + city + " in the index of " + AppDriver.visibleTexts(list));
    }

    public static boolean shows(Activity screen, String text) {
        return AppDriver.idleUntil(() -> AppDriver.visibleTexts(screen.getWindow().getDecorView()).contains(text), 30000);
    }
}
