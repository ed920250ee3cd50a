package com.bradatra.fumubang.varitrip;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.varitrip.VaritripProductBookingActivity;
import com.bradatra.fumubang.intlhotel.IntlFlow;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;

/** Steps shared by the local trip tests. */
final class VaritripFlow {

    private VaritripFlow() {
    }

    /** The first day from tomorrow on that is not a Monday (some trips close on Mondays). */
    static LocalDate nextDay() {
        LocalDate d = LocalDate.now().plusDays(1);
        return d.getDayOfWeek() == DayOfWeek.MONDAY ? d.plusDays(1) : d;
    }

    /** Taps the day in the booking calendar as a finger would, turning to its month first. */
    static void tapDay(VaritripProductBookingActivity booking, LocalDate day) throws Exception {
        int target = day.getYear() * 12 + day.getMonthValue();
        for (int shown = shownMonth(booking); shown != target; shown = shownMonth(booking)) {
            IntlFlow.tap(booking.findViewById(shown < target ? R.id.ll_btn_right : R.id.ll_btn_left));
        }
        EggCalendar ec = booking.findViewById(R.id.ec);
        // the screen draws the calendar before a finger can tap it (drawing sizes its cells)
        ec.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(ec.getWidth(), ec.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        Object surface = field(ec, "surface");
        float w = (Float) field(surface, "cellWidth");
        float h = (Float) field(surface, "cellHeight");
        int[] days = (int[]) field(ec, "date");
        int index = -1;
        for (int i = 0; i < days.length; i++) {
            if (days[i] == day.getDayOfMonth()) {
                index = i;
            }
        }
        float x = (index % 7 + 0.5f) * w;
        float y = (index / 7 + 0.5f) * h;
        long t = SystemClock.uptimeMillis();
        ec.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ec.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idleUntil(() -> true, 600);
    }

    /** The month the calendar shows ("2024 - 5" = 2024 * 12 + 5). */
    static int shownMonth(VaritripProductBookingActivity booking) {
        String[] ym = AppDriver.text(booking, R.id.tv_date).split(" - ");
        return Integer.parseInt(ym[0]) * 12 + Integer.parseInt(ym[1]);
    }

    /** Every view with the id under root, in layout order. */
    static java.util.List<android.view.View> all(android.view.View root, int id) {
        java.util.List<android.view.View> out = new java.util.ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(all(g.getChildAt(i), id));
            }
        }
        return out;
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
