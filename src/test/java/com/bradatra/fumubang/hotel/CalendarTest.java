/*
 * Checks the room calendar of hotel 521 under Robolectric: the detail page's reserve button leads
 * through login to the calendar, whose per-day prices and taps decide whether the confirm screen
 * opens. The second test starts on the confirm screen, opens a date picker from it, and feeds the
 * picker's result back by hand.
 */
package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.hotel.HotelConfirmOrderActivity;
import com.bradatra.fumubang.activity.hotel.HotelDatepickActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailChooseDateActivity;
import com.bradatra.fumubang.selfview.datepicker.DayPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/** Choosing the check-in date of a room on the price calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CalendarTest {

    @Test
    public void picksACheckInDateWithItsPriceAndStock() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        HotelDetailActivity detail = HotelFlow.openHotel(index, HotelFlow.HOTEL, "4", HotelDetailActivity.class);
        // the room with an extra bed is closed on Wednesdays; booking it asks to log in first
        HotelFlow.reserveButton(detail, "亲子loft 加床").performClick();
        AppDriver.login(detail, HotelFlow.PHONE);
        HotelDetailChooseDateActivity calendar = AppDriver.open(detail, HotelDetailChooseDateActivity.class);
        DayPickerView picker = calendar.findViewById(R.id.dateselecter);

        // plusDays(1) before nextOrSame keeps every date after today: on a Wednesday, tomorrow is
        // Thursday and the chosen Wednesday is a week away.
        LocalDate wednesday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.WEDNESDAY));
        LocalDate saturday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        LocalDate monday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
        // An empty price marks a day the room is closed; the weekend and weekday prices differ.
        assertEquals("", calendar.queryDayPrice(wednesday.toString()));
        assertEquals("628.00", calendar.queryDayPrice(saturday.toString()));
        assertEquals("528.00", calendar.queryDayPrice(monday.toString()));

        HotelFlow.tapDay(picker, wednesday);
        // A closed day gives a toast and keeps the calendar open.
        assertEquals(calendar.getString(R.string.txt2193), ShadowToast.getTextOfLatestToast());
        assertFalse(calendar.isFinishing());

        HotelFlow.tapDay(picker, monday);
        // An open day closes the calendar and starts the confirm screen with the day as an ISO
        // yyyy-MM-dd string and the room's ticket id.
        assertTrue(calendar.isFinishing());
        Intent next = shadowOf(calendar).getNextStartedActivity();
        assertEquals(HotelConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(monday.toString(), next.getStringExtra("ext_begin_date"));
        assertEquals("5212", next.getStringExtra("ticket_id"));
    }

    @Test
    public void changesTheCheckInDateOnTheConfirmScreen() throws Exception {
        HotelConfirmOrderActivity confirm = HotelFlow.confirmOrder("亲子loft", HotelFlow.nextMonday());
        AppDriver.tap(confirm.findViewById(R.id.rl_choose_date));
        HotelDatepickActivity picker = AppDriver.open(confirm, HotelDatepickActivity.class);
        LocalDate saturday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        HotelFlow.tapDay(picker.findViewById(R.id.dateselecter), saturday);
        assertTrue(picker.isFinishing());
        // Robolectric does not route a result between screens, so the picker's result code and
        // intent are handed to the confirm screen as its activity result.
        shadowOf(confirm).receiveResult(new Intent(confirm, HotelDatepickActivity.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the weekend price 558, less the 20 coupon
        AppDriver.idleUntil(() -> AppDriver.texts(confirm).contains("￥538"), 30000);
        // The wait's outcome is unchecked; this assert fails with every text of the screen in its
        // message.
        assertTrue(AppDriver.texts(confirm).toString(), AppDriver.texts(confirm).contains("￥538"));
        // The submitted order carries the new day as its play date.
        assertEquals(saturday.toString(), HotelFlow.submit(confirm).getString("play_date"));
    }
}
