package com.bradatra.fumubang.reservation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyAppointmentActivity;
import com.bradatra.fumubang.stubserver.Store;

import java.util.List;

/** Steps the reservation tests share: the my page's appointments, the orders tab, store look-ups. */
final class ReservationFlow {

    static final String PHONE = "13800000001";

    private ReservationFlow() {
    }

    /** Launcher -> my tab -> login -> back on the my tab, logged in. */
    static IndexActivity loggedInMyTab() {
        return loggedInMyTab(PHONE);
    }

    static IndexActivity loggedInMyTab(String phone) {
        return AppDriver.loggedInMyTab(phone);
    }

    /** The my page's "我的预约" row opens MyAppointmentActivity. */
    static MyAppointmentActivity myAppointments() {
        return myAppointments(PHONE);
    }

    static MyAppointmentActivity myAppointments(String phone) {
        IndexActivity index = loggedInMyTab(phone);
        index.findViewById(R.id.my_appointment).performClick();
        return AppDriver.open(index, MyAppointmentActivity.class);
    }

    /** The visible fragment of a type that the screen holds (the one with the given argument). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type, String argType) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (argType == null || (f.getArguments() != null && argType.equals(f.getArguments().getString("type"))))) {
                return (T) f;
            }
        }
        return null;
    }

    /** Rows of a list once loaded (header and footer rows left out). */
    static int rows(ListView l) {
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static boolean waitRows(ListView l, int n) {
        boolean loaded = AppDriver.idleUntil(() -> rows(l) >= n, 30000);
        layout(l.getRootView());
        return loaded;
    }

    /** The on-screen row view of data row i (after headers), scrolled into view. */
    static View row(ListView l, int i) {
        int pos = l.getHeaderViewsCount() + i;
        l.setSelection(pos);
        AppDriver.idleUntil(() -> false, 300);
        return l.getChildAt(pos - l.getFirstVisiblePosition());
    }

    /** Lays the screen out at 1080x1920, as drawing it would (RecyclerViews then bind their rows). */
    static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    static void layout(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Cancels a stay from its detail (取消, the first reason, 提交) and waits for the reloaded detail to show 已取消. */
    static void cancelStay(org.robolectric.android.controller.ActivityController<com.bradatra.fumubang.activity.HotelAppointmentRecordDetailActivity> detailScreen) {
        com.bradatra.fumubang.activity.HotelAppointmentRecordDetailActivity detail = detailScreen.get();
        AppDriver.tap(detail.findViewById(R.id.button_cancel));
        com.bradatra.fumubang.activity.CancelOrderActivity cancel = AppDriver.open(detail, com.bradatra.fumubang.activity.CancelOrderActivity.class);
        android.widget.GridView reasons = cancel.findViewById(R.id.gv_cancel_reason);
        AppDriver.idleUntil(() -> reasons.getChildCount() > 0, 30000);
        reasons.getChildAt(0).performClick();
        AppDriver.tap(cancel.findViewById(R.id.button_sumit));
        AppDriver.idleUntil(cancel::isFinishing, 30000);
        detailScreen.pause().resume(); // back on the detail, which reloads
        AppDriver.idleUntil(() -> texts(detail).contains("已取消"), 30000);
    }

    /** Lets the toast on screen run out, as the system shows one toast after the other. */
    static void toastGone() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
    }

    static List<String> texts(View v) {
        return AppDriver.visibleTexts(v);
    }

    static List<String> texts(Activity a) {
        return AppDriver.visibleTexts(a.getWindow().getDecorView());
    }

    /** Fails, naming what the view shows, unless it shows every one of the texts. */
    static void assertShows(View v, String... expected) {
        List<String> shown = texts(v);
        if (!shown.containsAll(java.util.Arrays.asList(expected))) {
            throw new AssertionError("expected " + java.util.Arrays.toString(expected) + " in " + shown);
        }
    }

    static void assertShows(Activity a, String... expected) {
        assertShows(a.getWindow().getDecorView(), expected);
    }

    /** The first such weekday after today. */
    static java.time.LocalDate next(java.time.DayOfWeek day) {
        return Store.today().plusDays(1).with(java.time.temporal.TemporalAdjusters.nextOrSame(day));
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
