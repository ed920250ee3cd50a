/*
 * Orders the hotel package of ticket 507 for tomorrow, or for Wednesday when tomorrow is a
 * Tuesday, after opening the package's hotel detail from the order page. On the detail page it
 * checks the listed hotels and rooms and a room's price for one night. It also checks that tapping
 * a day only shows a notice. Dates come from LocalDate.now(), so the expected days and prices are
 * worked out from the weekday each time the test runs. Back on the confirm page it buys and checks
 * the stored order.
 */
package com.bradatra.fumubang.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.CreateOrderStep1Activity;
import com.bradatra.fumubang.activity.HotelAppointmentInfoActivity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep2Activity;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

/** A ticket that books hotel nights with it: its hotels, packages and their days, then the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HotelReserveTicketTest {

    @Test
    public void showsTheHotelPackagesDaysAndOrdersTheTicket() throws Exception {
        CreateOrderStep1Activity step1 = CheckoutFlow.orderPageFromDetail("507");
        // Tomorrow, moved on by one day when it is a Tuesday; a Tuesday tomorrow gives the
        // Wednesday after.
        LocalDate day = LocalDate.now().plusDays(1);
        if (day.getDayOfWeek() == DayOfWeek.TUESDAY) {
            day = day.plusDays(1); // the ticket is not sold on Tuesdays
        }
        // Each date on the order page is shown as its ISO text, such as 2024-05-02, so a text
        // search finds it.
        AppDriver.findByText(step1.getWindow().getDecorView(), day.toString()).performClick();
        View row = AppDriver.findByText(step1.getWindow().getDecorView(), "湿地酒店套票");
        // Climbs from the package title until an ancestor holds the view-detail link, so the link
        // of this package is tapped rather than another package's.
        while (row.findViewById(R.id.tv_view_detail) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_view_detail).performClick();

        HotelAppointmentInfoActivity hotel = AppDriver.open(step1, HotelAppointmentInfoActivity.class);
        ViewPager months = hotel.findViewById(R.id.vp_calendar);
        // The month pager has no pages until the calendar data arrives.
        assertTrue(AppDriver.idleUntil(() -> months.getAdapter().getCount() > 0, 30000));
        assertTrue(CheckoutFlow.texts(hotel).containsAll(List.of("西溪湖畔酒店", "湿地森林木屋", "湖景大床房", "亲子家庭房")));
        // Selecting the room fills the calendar with that room's day prices.
        AppDriver.findByText(hotel.getWindow().getDecorView(), "亲子家庭房").performClick();
        LocalDate today = LocalDate.now();
        // Tonight, or tomorrow when today is a Wednesday.
        LocalDate night = today.getDayOfWeek() == DayOfWeek.WEDNESDAY ? today.plusDays(1) : today; // closed on Wednesdays
        // getValue() gives 6 for Saturday and 7 for Sunday, so only these count as the weekend.
        boolean weekend = night.getDayOfWeek().getValue() >= 6;
        assertTrue(AppDriver.idleUntil(() -> hotel.isValidDate(Date.valueOf(night)), 30000));
        // A Saturday night gives "+￥120,充足"; a Monday night gives "+￥80,充足".
        assertEquals(weekend ? "+￥120,充足" : "+￥80,充足", hotel.queryDayPrice(night.toString()));
        AppDriver.screenshot(hotel, "hotel_reserve_ticket");
        // The first child of the pager is taken as the current month's calendar.
        CheckoutFlow.tapDay((EggCalendar) months.getChildAt(0), night);
        // The tap only raises a notice; no night is booked from this page.
        assertEquals("该日期仅支持查看\n购买后即可预约", ShadowToast.getTextOfLatestToast());

        // Submitting from the detail page leads to the same confirm page as the order page does.
        hotel.findViewById(R.id.button_submit).performClick();
        CreateOrderStep2Activity step2 = CheckoutFlow.confirmFrom(hotel);
        // Counted before submitting, so the wait can detect the new order row.
        int orders = AppDriver.rows("orders").size();
        step2.findViewById(R.id.button_submit).performClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.rows("orders").size() > orders, 30000));
        // the app sends the ticket with the day of the order page; the hotel night is booked after buying
        JSONObject order = CheckoutFlow.lastOrder();
        assertEquals("507", order.getString("aid"));
        assertEquals("5072", order.getString("ticket_id"));
        assertEquals(1, order.getIntValue("num"));
        // The play date is the day picked on the order page, not the night tapped on the calendar.
        assertEquals(day.toString(), order.getString("play_date"));
        // The ticket costs 458.00 on a weekend day and 398.00 otherwise.
        assertEquals(day.getDayOfWeek().getValue() >= 6 ? "458.00" : "398.00", order.getString("price"));
    }
}
