/*
 * Checks the refusals on the venue booking path, each reached through the helpers of the venue
 * appointment test. A shop under renovation refuses the tap and opens nothing, while an open shop
 * leads on to the date and time pickers. On those pickers a full session is marked unchecked and
 * refuses selection. A second test books through the shops, then opens My Appointments. It checks
 * that the code picker lists a code with zero times left and refuses it.
 */
package com.bradatra.fumubang.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AppointmentDateActivity;
import com.bradatra.fumubang.activity.AppointmentStoreActivity;
import com.bradatra.fumubang.activity.AppointmentTimeActivity;
import com.bradatra.fumubang.activity.MyAppointmentActivity;
import com.bradatra.fumubang.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;

/** The rules a venue booking rests on: a closed shop, a full session, a booked-out code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VenueRulesTest {

    @Test
    public void closedShopsAndFullSessionsAreRefused() {
        AppointmentStoreActivity shops = VenueAppointmentTest.toShops();
        RecyclerView rv = shops.findViewById(R.id.rv_store);
        // The second shop in the list is closed: tapping it must only show a toast.
        rv.getChildAt(1).performClick();
        assertEquals("该门店装修中，暂停预约", ShadowToast.getTextOfLatestToast());
        // No next activity was started, so the closed shop led nowhere.
        assertNull(shadowOf(shops).peekNextStartedActivity());

        rv.getChildAt(0).performClick();
        AppointmentDateActivity dates = AppDriver.open(shops, AppointmentDateActivity.class);
        // Picks the day after tomorrow. LocalDate.toString gives yyyy-MM-dd, the form
        // java.sql.Date.valueOf parses.
        dates.dateSelect(Date.valueOf(Store.today().plusDays(2).toString()));
        AppointmentTimeActivity time = AppDriver.open(dates, AppointmentTimeActivity.class);
        ViewGroup sessions = time.findViewById(R.id.ll_times);
        // The second session of that day is full. Its uncheck marker must be visible before the
        // tap, and the tap must be refused with a toast.
        View full = sessions.getChildAt(1);
        assertEquals(View.VISIBLE, full.findViewById(R.id.uncheck).getVisibility());
        full.performClick();
        assertEquals("来晚了，该时段已被约满，快去预约其它时段吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeWithNoTimesLeftBooksNothing() {
        AppointmentStoreActivity shops = VenueAppointmentTest.toShops();
        // Books once from the shop list, so the code used below has its last time spent before My
        // Appointments is opened.
        VenueAppointmentTest.book(shops, 4);

        // the code's last time is gone: the picker refuses it
        MyAppointmentActivity mine = VenueAppointmentTest.mine();
        ListView open = VenueRecordsTest.tab(mine, 0);
        ReservationFlow.waitRows(open, 1);
        View row = ReservationFlow.row(open, 0);
        // The open tab still shows one time left on the row, even though the code inside it has
        // none.
        ReservationFlow.assertShows(row, "可预约：1次");
        AppDriver.tap(row.findViewById(R.id.button_go));
        // The code picker is a dialog, so its views are found through the latest dialog's window
        // and not through the activity.
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView codes = dialog.findViewById(R.id.rv_codes);
        // Waits for the dialog's list to hold two code rows before reading them.
        AppDriver.idleUntil(() -> codes.getChildCount() == 2, 3000);
        ReservationFlow.assertShows(codes, "RV502101(剩余0次)");
        // Tapping the first code, which has 0 times left, must be refused with a toast and book
        // nothing.
        codes.getChildAt(0).performClick();
        assertEquals("剩余次数不足", ShadowToast.getTextOfLatestToast());
    }
}
