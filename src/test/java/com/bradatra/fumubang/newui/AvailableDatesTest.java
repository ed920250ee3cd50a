/*
 * Opens product 504 from the index screen, finds the room voucher's row and taps its view-dates
 * link. If that first tap starts another screen, it logs in and taps again. On the available-dates
 * screen it picks the first room from the dialog's room list with a raw touch. It then checks the
 * bed type, the price per share and that the calendar has items to show.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.newui.activity.CheckAvailableDatesActivity;
import com.bradatra.fumubang.newui.activity.ProductDetailActivity;
import com.bradatra.fumubang.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A room voucher's available dates: its rooms, and the calendar of the chosen room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AvailableDatesTest {

    @Test
    public void voucherShowsItsRoomAndDates() {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("504", "6", index, "");
        ProductDetailActivity detail = AppDriver.follow(index, ProductDetailActivity.class);
        View row = NewuiFlow.rowWith(detail, detail.findViewById(R.id.rv_main), "家庭房两晚房券");
        // rowWith hands back the view that shows the text, not the row, so the loop climbs its
        // parents until one holds the view-dates link.
        while (row.findViewById(R.id.tv_view_date) == null) {
            row = (View) row.getParent();
        }
        View viewDates = row.findViewById(R.id.tv_view_date);
        AppDriver.tap(viewDates);
        // Logged out, the tap starts another screen instead of the dates; the wait, the login and
        // the second tap below make it go through.
        AppDriver.idleUntil(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null, 30000);
        AppDriver.login(detail, "13800000001");
        AppDriver.tap(viewDates);

        CheckAvailableDatesActivity dates = AppDriver.follow(detail, CheckAvailableDatesActivity.class);
        assertTrue(NewuiFlow.shows(dates, "家庭房两晚房券"));
        // the voucher's rooms come up to choose from; a tap on the family room
        RecyclerView rooms = NewuiFlow.dialogRoot().findViewById(R.id.rv_room_list);
        // Each turn calls dialogRoot to lay the dialog out again, so the recycler view creates its
        // rows before the count is read.
        AppDriver.idleUntil(() -> {
            NewuiFlow.dialogRoot();
            return rooms.getChildCount() > 0;
        }, 30000);
        View first = rooms.getChildAt(0);
        // The centre of the first row in the list's own coordinates: a row with left 0 and width
        // 1080 gives x = 540.
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, as a finger makes, so the list's
        // item-touch handling sees a tap.
        rooms.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rooms.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idleUntil(() -> false, 1000);

        assertEquals("家庭房", ((TextView) dates.findViewById(R.id.tv_bed_type)).getText().toString());
        assertEquals("1199/份", ((TextView) dates.findViewById(R.id.tv_price)).getText().toString());
        RecyclerView calendar = dates.findViewById(R.id.myCalendar);
        assertTrue(AppDriver.idleUntil(() -> calendar.getAdapter() != null && calendar.getAdapter().getItemCount() > 0, 30000));
    }
}
