/*
 * Drives the My Appointments screen's venue tabs through the shared reservation helpers. The tab
 * helper, which the rules test also calls, selects a tab, lets it settle and hands back that tab's
 * list. The test reads the open-codes tab and the to-clock-in tab, cancels the one booking through
 * its confirm dialog, and checks that the store row changed. It then checks that the row left the
 * to-clock-in list and shows up under the cancelled tab.
 */
package com.bradatra.fumubang.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyAppointmentActivity;
import com.bradatra.fumubang.activity.fragment.AppointmentListFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** My page -> 我的预约: the venue tabs list codes and bookings; a booking is cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VenueRecordsTest {

    /**
     * Selects tab i, waits, then looks up the list fragment tagged with the tab's 1-based number:
     * i = 3 gives tag "4". It returns that fragment's ListView.
     */
    static ListView tab(MyAppointmentActivity screen, int i) {
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(i).select();
        // The condition is never met, so this idles for the whole 300 limit and lets the tab
        // switch settle before the fragment is looked up.
        AppDriver.idleUntil(() -> false, 300);
        AppointmentListFragment f = ReservationFlow.fragment(screen, AppointmentListFragment.class, String.valueOf(i + 1));
        return f.getView().findViewById(R.id.listview);
    }

    @Test
    public void listsCodesAndCancelsABooking() {
        MyAppointmentActivity screen = ReservationFlow.myAppointments();
        ListView open = tab(screen, 0);
        ReservationFlow.waitRows(open, 1);
        ReservationFlow.assertShows(open, "海洋馆夜宿探秘", "票种：一大一小", "可预约：2次");

        ListView toClockIn = tab(screen, 1);
        ReservationFlow.waitRows(toClockIn, 1);
        // Exactly one booking must be waiting to be clocked in, so row 0 below is the one that
        // gets cancelled.
        assertEquals(1, ReservationFlow.rows(toClockIn));
        ReservationFlow.assertShows(toClockIn, "预约门店：海洋馆东门店",
                "预约时间段：18:00-21:00", "预约码：RV502101", "预约数量：1份（消耗次数：1)");
        ReservationFlow.row(toClockIn, 0).findViewById(R.id.btn_cancel).performClick();
        // The cancel button only opens a confirm dialog, so nothing changes until its confirm
        // button is tapped.
        AppDriver.clickInDialog("确定取消");
        AppDriver.idleUntil(() -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()), 30000);
        // The cancelled booking's store row, found by or_id 9003, must now hold status "3".
        assertEquals("3", ReservationFlow.find("reservations", "or_id", "9003").getString("status"));
        // The to-clock-in list reloads after the cancel and must end up empty.
        AppDriver.idleUntil(() -> ReservationFlow.rows(toClockIn) == 0, 30000);

        // the cancelled tab reloads when chosen and shows it
        ListView cancelled = tab(screen, 3);
        ReservationFlow.waitRows(cancelled, 1);
        ReservationFlow.assertShows(cancelled, "已取消", "预约码：RV502101");
    }
}
