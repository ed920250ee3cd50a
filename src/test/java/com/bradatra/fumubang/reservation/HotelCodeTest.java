/*
 * Covers hotel codes from the user's side: a free weekday night booked with a code, a Saturday
 * night that owes a difference and is then cancelled, a code the user does not hold, a user with
 * no codes, and moving a stay to another date from my appointments and from an order's records.
 * Static helpers chain the screens: hotelSection opens the hotel half of my appointments,
 * openHotel waits for a detail's rooms, reserveButton finds the 亲子loft room's 预约 button, and
 * confirmStay runs from that detail through the calendar to a loaded confirm screen.
 * BookedStayTest calls confirmStay too, so its checks bind that test as well. Each test reads the
 * stub store's rows to check what the app sent.
 */
package com.bradatra.fumubang.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.HotelAppointmentRecordDetailActivity;
import com.bradatra.fumubang.activity.HotelBookingActivity;
import com.bradatra.fumubang.activity.HotelBookingChangeDatepickActivity;
import com.bradatra.fumubang.activity.HotelBookingSuccessActivity;
import com.bradatra.fumubang.activity.HotelReservationRecordActivity;
import com.bradatra.fumubang.activity.MyAppointmentActivity;
import com.bradatra.fumubang.activity.fragment.HotelAppointmentListFragment;
import com.bradatra.fumubang.activity.fragment.HotelAppointmentRecordListFragment;
import com.bradatra.fumubang.activity.fragment.HotelReservationRecordFragment;
import com.bradatra.fumubang.activity.hotel.HotelConfirmOrderActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailChooseDateActivity;
import com.bradatra.fumubang.activity.hotel.HotelPaymentOrderActivity;
import com.bradatra.fumubang.stubserver.Store;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;
import java.time.DayOfWeek;
import java.time.LocalDate;

/** Hotel codes: my appointments -> hotels; a code chooses its hotel; a stay's date is changed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HotelCodeTest {

    /**
     * Uses the default account, ReservationFlow.PHONE.
     */
    static MyAppointmentActivity hotelSection() {
        return hotelSection(ReservationFlow.PHONE);
    }

    /**
     * Taps the hotel label and checks that the hotel area shows and the venue area is hidden; the
     * idle before the checks has a condition that never holds, so it just lets 300 ms pass for the
     * switch to apply.
     */
    static MyAppointmentActivity hotelSection(String phone) {
        MyAppointmentActivity screen = ReservationFlow.myAppointments(phone);
        screen.findViewById(R.id.tv_hotel).performClick();
        AppDriver.idleUntil(() -> false, 300);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_hotel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_venue).getVisibility());
        return screen;
    }

    /** The hotel detail that a code opens, once its rooms are listed. */
    static HotelDetailActivity openHotel(Activity from) {
        // The caller must already have started the detail from this activity, by
        // HotelDetailActivity.start or by a tap.
        HotelDetailActivity hotel = AppDriver.open(from, HotelDetailActivity.class);
        ViewGroup rooms = hotel.findViewById(R.id.ll_package);
        // Rooms are added after the detail loads, so callers get a screen whose ll_package already
        // has rows.
        AppDriver.idleUntil(() -> rooms.getChildCount() > 0, 30000);
        return hotel;
    }

    /** The 预约 button of the room 亲子loft. */
    static TextView reserveButton(HotelDetailActivity hotel) {
        ViewGroup rooms = hotel.findViewById(R.id.ll_package);
        // Scans the room rows by title; a row without tv_title is skipped by the null check.
        for (int i = 0; i < rooms.getChildCount(); i++) {
            TextView title = rooms.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "亲子loft".equals(title.getText().toString())) {
                // The matched row's button must read 预约; any other label fails here instead of at
                // the click.
                assertEquals("预约", ((TextView) rooms.getChildAt(i).findViewById(R.id.tv_reserve)).getText().toString());
                return rooms.getChildAt(i).findViewById(R.id.tv_reserve);
            }
        }
        // With no 亲子loft row the test fails at once.
        throw new AssertionError("no room 亲子loft");
    }

    /** From the hotel detail that a code opens: the room's 预约, the check-in day, the confirm screen. */
    static HotelConfirmOrderActivity confirmStay(Activity from, LocalDate day) {
        HotelDetailActivity hotel = openHotel(from);
        reserveButton(hotel).performClick();
        HotelDetailChooseDateActivity dates = AppDriver.open(hotel, HotelDetailChooseDateActivity.class);
        // the calendar marks what a day costs over the code
        assertEquals("补100.00元", dates.queryDayPrice(ReservationFlow.next(DayOfWeek.SATURDAY).toString()));
        // A Monday costs nothing over the code, so its price text is empty, against 补100.00元 on
        // the Saturday. Both days come from ReservationFlow.next, which starts from tomorrow, so
        // they are always after today.
        assertEquals("", dates.queryDayPrice(ReservationFlow.next(DayOfWeek.MONDAY).toString()));
        // Calls the calendar's own selection method with the day as a java.sql.Date, as a tap on
        // that day would.
        dates.dateSelect(Date.valueOf(day.toString()));
        HotelConfirmOrderActivity confirm = AppDriver.open(dates, HotelConfirmOrderActivity.class);
        // Waits for the code field to fill, which shows that the confirm screen has loaded its
        // code.
        AppDriver.idleUntil(() -> ((TextView) confirm.findViewById(R.id.tv_code)).getText().length() > 0, 30000);
        // idleUntil's result is asserted, so a phone that never appears fails here instead of in a
        // later check.
        assertTrue(AppDriver.idleUntil(() -> ReservationFlow.texts(confirm).contains(ReservationFlow.PHONE), 30000)); // the address answer fills in the phone
        return confirm;
    }

    /**
     * The default user holds one code order showing 可预约：2次; a Monday night booked with it goes
     * straight to success, and its hotel order costs nothing.
     */
    @Test
    public void aBoughtCodeBooksANightAtItsHotel() {
        MyAppointmentActivity screen = hotelSection();
        HotelAppointmentListFragment codes = ReservationFlow.fragment(screen, HotelAppointmentListFragment.class, null);
        ListView list = codes.getView().findViewById(R.id.listview);
        // The codes list fills from the server, so wait for at least one data row before reading
        // it.
        ReservationFlow.waitRows(list, 1);
        ReservationFlow.assertShows(list, "雁栖湖亲子酒店", "套餐：家庭房", "可预约：2次");
        ReservationFlow.row(list, 0).findViewById(R.id.button_go).performClick();

        HotelBookingActivity booking = AppDriver.open(screen, HotelBookingActivity.class);
        ViewGroup hotels = booking.findViewById(R.id.ll_hotel);
        AppDriver.idleUntil(() -> hotels.getChildCount() > 0, 30000);
        // the order's only code is chosen by itself and lists the hotels it books
        ReservationFlow.assertShows(booking, "RH504101（余2次）", "西湖畔亲子民宿·周末套餐", "亲子loft 含早 + 手作课", "每张卡最多可以约3次");
        // iv_checked is visible without a tap: the order's single code is selected on its own.
        assertEquals(View.VISIBLE, booking.findViewById(R.id.iv_checked).getVisibility());
        hotels.getChildAt(0).findViewById(R.id.tv_submit).performClick();

        // peek reads the started intent without taking it off the queue, so the detail is still
        // pending when confirmStay opens it.
        AppDriver.idleUntil(() -> shadowOf(booking).peekNextStartedActivity() != null, 30000);
        Intent detail = shadowOf(booking).peekNextStartedActivity();
        // The detail gets aid 521 and code RH504101, the same values the other tests pass to
        // HotelDetailActivity.start.
        assertEquals("521", detail.getStringExtra("aid"));
        assertEquals("RH504101", detail.getStringExtra("code"));
        LocalDate monday = ReservationFlow.next(DayOfWeek.MONDAY);
        HotelConfirmOrderActivity confirm = confirmStay(booking, monday);
        ReservationFlow.assertShows(confirm, "次卡预约码：RH504101（余2次）", "预约");
        // ll_diff_price stays hidden because a Monday owes nothing over the code, unlike the
        // Saturday in the next test.
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_diff_price).getVisibility());
        confirm.findViewById(R.id.button_submit).performClick();

        HotelBookingSuccessActivity done = AppDriver.open(confirm, HotelBookingSuccessActivity.class);
        // The success screen gives one night from monday to the following day, both in LocalDate's
        // yyyy-MM-dd form, and the one use taken.
        ReservationFlow.assertShows(done, "西湖畔亲子民宿·周末套餐", "入离日期：" + monday + "至" + monday.plusDays(1) + "（1晚）", "1次");
        // The new stay is read as the last row of reservations, so this relies on a booking being
        // appended to the table.
        JSONObject stay = AppDriver.rows("reservations").get(AppDriver.rows("reservations").size() - 1);
        assertEquals("RH504101", stay.getString("code"));
        assertEquals(monday.toString(), stay.getString("play_time"));
        // Status 1 and a hotel order of 0.00, against status 0 and 100.00 owed for the Saturday
        // stay below.
        assertEquals("1", stay.getString("status"));
        // the stay's hotel order costs nothing and is paid
        assertEquals("0.00", ReservationFlow.find("orders", "order_sn", stay.getString("hotel_order_sn")).getString("sum_money"));
    }

    /**
     * A Saturday costs 100元 over the code: submitting opens the payment screen instead of success,
     * the stay waits with status 0, and cancelling it from its detail gives the code's night back.
     */
    @Test
    public void aWeekendNightOwesTheDifferenceAndItsStayCanBeCancelled() {
        MyAppointmentActivity screen = ReservationFlow.myAppointments();
        // as HotelBookingActivity opens the code's hotel
        HotelDetailActivity.start("521", "RH504101", screen, "20240428100008");
        LocalDate saturday = ReservationFlow.next(DayOfWeek.SATURDAY);
        HotelConfirmOrderActivity confirm = confirmStay(screen, saturday);
        ReservationFlow.assertShows(confirm, "100元");
        confirm.findViewById(R.id.button_submit).performClick();

        // the difference is paid as a hotel order; until then the stay waits and can be cancelled
        AppDriver.idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null, 30000);
        // getNextStartedActivity takes the intent off the queue; its order_sn is the hotel order
        // number that leads to the stay.
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(HotelPaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject stay = ReservationFlow.find("reservations", "hotel_order_sn", pay.getStringExtra("order_sn"));
        assertEquals("0", stay.getString("status"));
        assertEquals("100.00", stay.getString("money"));
        // Opens the stay's detail by its stored or_id.
        HotelAppointmentRecordDetailActivity.start(screen, stay.getString("or_id"));
        ActivityController<HotelAppointmentRecordDetailActivity> detailScreen = AppDriver.followController(screen, HotelAppointmentRecordDetailActivity.class);
        HotelAppointmentRecordDetailActivity detail = detailScreen.get();
        AppDriver.idleUntil(() -> ReservationFlow.texts(detail).contains("待支付"), 30000);
        ReservationFlow.assertShows(detail, "待支付", "100.00元");
        ReservationFlow.cancelStay(detailScreen);
        // Once cancelled, the detail hides its cancel button.
        assertEquals(View.GONE, detail.findViewById(R.id.button_cancel).getVisibility());
        // the code's night is free again
        HotelDetailActivity.start("521", "RH504101", screen, "20240428100008");
        // A fresh confirm screen for the same Saturday again shows 余2次, so the cancelled stay no
        // longer counts against the code.
        ReservationFlow.assertShows(confirmStay(screen, saturday), "次卡预约码：RH504101（余2次）");
    }

    @Test
    public void aCodeTheUserDoesNotHoldSendsToItsCardFirst() {
        // 13800000002 holds no hotel code, so 预约 raises a dialog instead of opening the calendar.
        MyAppointmentActivity screen = ReservationFlow.myAppointments("13800000002");
        HotelDetailActivity.start("521", "RH504101", screen, "20240428100008");
        HotelDetailActivity hotel = openHotel(screen);
        reserveButton(hotel).performClick();
        ReservationFlow.assertShows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您尚未购买酒店预约次卡，请购买后预约");
        AppDriver.clickInDialog("确定");
        // 确定 starts a screen with aid 504, not the hotel's 521.
        assertEquals("504", shadowOf(hotel).getNextStartedActivity().getStringExtra("aid"));
    }

    @Test
    public void aUserWithoutHotelCodesSeesNoneAndNoStays() {
        // The second account has no codes and no stays; each tab waits for its empty-data view, as
        // lists load from the server.
        MyAppointmentActivity screen = hotelSection("13800000002");
        HotelAppointmentListFragment codes = ReservationFlow.fragment(screen, HotelAppointmentListFragment.class, null);
        View none = codes.getView().findViewById(R.id.textview_nodata);
        AppDriver.idleUntil(() -> none.getVisibility() == View.VISIBLE, 30000);
        assertEquals(0, ReservationFlow.rows((ListView) codes.getView().findViewById(R.id.listview)));
        ((TabLayout) screen.findViewById(R.id.tablayout_hotel)).getTabAt(1).select();
        HotelAppointmentRecordListFragment records = ReservationFlow.fragment(screen, HotelAppointmentRecordListFragment.class, null);
        View noStays = records.getView().findViewById(R.id.textview_nodata);
        AppDriver.idleUntil(() -> noStays.getVisibility() == View.VISIBLE, 30000);
        assertEquals(View.VISIBLE, noStays.getVisibility());
    }

    @Test
    public void aStayMovesToAnotherDate() {
        MyAppointmentActivity screen = hotelSection();
        ((TabLayout) screen.findViewById(R.id.tablayout_hotel)).getTabAt(1).select();
        // Lets 300 ms pass so the tab switch can create the records fragment before it is looked
        // up.
        AppDriver.idleUntil(() -> false, 300);
        HotelAppointmentRecordListFragment records = ReservationFlow.fragment(screen, HotelAppointmentRecordListFragment.class, null);
        ListView list = records.getView().findViewById(R.id.listview);
        ReservationFlow.waitRows(list, 1);
        // The store's dates are relative to Store.today, so the seeded stay is checked from 12 to
        // 13 days ahead on whatever day the test runs.
        String before = Store.today().plusDays(12).toString();
        ReservationFlow.assertShows(list, "预约单号：20240429200001", "预约成功", "套餐类型：亲子loft 含双早",
                "入离时间：" + before + "至" + Store.today().plusDays(13) + "(1晚)");
        // tv_change raises a date-change dialog, and the wait below covers it showing later.
        ReservationFlow.row(list, 0).findViewById(R.id.tv_change).performClick();
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.rl_begin_time).performClick();

        // Tapping the begin time in the dialog starts the date picker from my appointments.
        HotelBookingChangeDatepickActivity picker = AppDriver.open(screen, HotelBookingChangeDatepickActivity.class);
        // today is not offered; the user then taps a later day
        picker.dateSelect(Date.valueOf(Store.today().toString()));
        // Choosing today gives a toast that names the day.
        assertEquals(Store.today() + "没有房间！", ShadowToast.getTextOfLatestToast());
        String after = Store.today().plusDays(20).toString();
        // A day 20 days ahead is valid; choosing it closes the picker and writes the day into the
        // dialog's begin time.
        assertTrue(picker.isValidDate(Date.valueOf(after)));
        picker.dateSelect(Date.valueOf(after));
        assertTrue(picker.isFinishing());
        assertEquals(after, ((TextView) dialog.findViewById(R.id.tv_begin_time)).getText().toString());
        // Confirming sends the change; the toast 改约申请已提交 marks the reply, after which the store's
        // or_id 9002 row carries the new play_time.
        dialog.findViewById(R.id.btn_confirm_change).performClick();

        AppDriver.idleUntil(() -> "改约申请已提交".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(after, ReservationFlow.find("reservations", "or_id", "9002").getString("play_time"));
        // The list reloads after the change; layout rebinds the rows so the range from the new day
        // to the day after can be read.
        AppDriver.idleUntil(() -> ReservationFlow.texts(list).toString().contains(after), 30000);
        ReservationFlow.layout(screen);
        ReservationFlow.assertShows(list, "入离时间：" + after + "至" + Store.today().plusDays(21) + "(1晚)");
    }

    @Test
    public void anOrdersRecordsListItsStays() {
        // My appointments only serves as the activity that starts the records screen.
        MyAppointmentActivity screen = ReservationFlow.myAppointments();
        // as the order list's "预约记录" button starts it for a hotel-code order
        HotelReservationRecordActivity.start(screen, "order_list", "20240428100008");
        HotelReservationRecordActivity records = AppDriver.open(screen, HotelReservationRecordActivity.class);
        HotelReservationRecordFragment f = ReservationFlow.fragment(records, HotelReservationRecordFragment.class, null);
        ListView list = f.getView().findViewById(R.id.listview);
        ReservationFlow.waitRows(list, 1);
        ReservationFlow.assertShows(list, "西湖畔亲子民宿·周末套餐", "套餐类型：亲子loft 含双早", "床型：1.5 米双床");
        // a stay opens its detail
        int pos = list.getHeaderViewsCount();
        list.performItemClick(ReservationFlow.row(list, 0), pos, pos);
        HotelAppointmentRecordDetailActivity detail = AppDriver.open(records, HotelAppointmentRecordDetailActivity.class);
        AppDriver.idleUntil(() -> ReservationFlow.texts(detail).contains("20240429200001"), 30000);
        ReservationFlow.assertShows(detail, "20240429200001", "西湖畔亲子民宿·周末套餐", "亲子loft 含双早", "1次");
        // Back finishes the records screen.
        records.onBackPressed();
        assertTrue(records.isFinishing());
    }

    @Test
    public void anOrdersRecordsMoveAStayToAnotherDate() {
        // The same date change as aStayMovesToAnotherDate, reached through an order's records, and
        // the dialog's checkout day is checked as well.
        MyAppointmentActivity screen = ReservationFlow.myAppointments();
        HotelReservationRecordActivity.start(screen, "order_list", "20240428100008");
        HotelReservationRecordActivity records = AppDriver.open(screen, HotelReservationRecordActivity.class);
        ListView list = ReservationFlow.fragment(records, HotelReservationRecordFragment.class, null).getView().findViewById(R.id.listview);
        ReservationFlow.waitRows(list, 1);
        ReservationFlow.row(list, 0).findViewById(R.id.tv_change).performClick();
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.rl_begin_time).performClick();

        HotelBookingChangeDatepickActivity picker = AppDriver.open(records, HotelBookingChangeDatepickActivity.class);
        // the stay's night is checked against the days offered
        picker.dateSelect(Date.valueOf(Store.today().toString()));
        assertEquals(Store.today() + "没有房间！", ShadowToast.getTextOfLatestToast());
        String after = Store.today().plusDays(20).toString();
        picker.dateSelect(Date.valueOf(after));
        assertTrue(picker.isFinishing());
        // The dialog shows the new day and a checkout one day later, written with （共1晚） in
        // full-width brackets, unlike the list's (1晚).
        ReservationFlow.assertShows(dialog, after, Store.today().plusDays(21) + "（共1晚）");
        dialog.findViewById(R.id.btn_confirm_change).performClick();

        AppDriver.idleUntil(() -> "改约申请已提交".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(after, ReservationFlow.find("reservations", "or_id", "9002").getString("play_time"));
        AppDriver.idleUntil(() -> ReservationFlow.texts(list).toString().contains(after), 30000);
        ReservationFlow.layout(records);
        ReservationFlow.assertShows(list, "入离时间：" + after + "至" + Store.today().plusDays(21) + "(1晚)");
    }
}
