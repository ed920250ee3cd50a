/*
 * Books a stay with the room code of a paid voucher order, which NewuiFlow.paidOrder sets up with
 * one code worth two nights. confirmWithTheVoucherCode opens that order, taps 去预约, picks the first
 * code in the dialog, and returns the confirm page that books with it. From that confirm page the
 * tests open the room-type-and-date page. Robolectric does not pass results back between
 * activities here, so the date page's result is handed back by hand with receiveResult. After
 * booking, the new order and the nights left on the voucher are read from the server data.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.newui.activity.HotelAppointmentRoomTypeDateActivity;
import com.bradatra.fumubang.newui.activity.HotelReservationResultActivity;
import com.bradatra.fumubang.newui.activity.ProductConfirmActivity;
import com.bradatra.fumubang.newui.activity.ProductOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;
import java.util.function.Supplier;

/** Booking a stay with the room code of a paid voucher: room type and dates, then the reservation result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReserveWithCodeTest {

    /**
     * Order number of the paid voucher, which the first test also uses to find the voucher among
     * the user's orders.
     */
    static final String VOUCHER = "20240430100013";

    /** The paid voucher's 去预约, its room code chosen: the confirm page that books with it. */
    private static ProductConfirmActivity confirmWithTheVoucherCode() throws Exception {
        ProductOrderDetailActivity order = NewuiFlow.paidOrder(VOUCHER, "\"ticket_id\": \"5042\", \"num\": 1,"
                + " \"price\": \"1199.00\", \"sum_money\": \"1199.00\", \"play_date\": \"\","
                + " \"hotel_codes\": [{\"code\": \"HC5042000131\", \"nights\": 2}]");
        assertTrue(NewuiFlow.shows(order, "去预约"));
        AppDriver.tap(AppDriver.findByText(order.getWindow().getDecorView(), "去预约"));
        RecyclerView codes = NewuiFlow.dialogRoot().findViewById(R.id.rv_room_list);
        // Waits up to 30 s for the code list to show at least one row before the first row is
        // touched.
        AppDriver.idleUntil(() -> {
            NewuiFlow.dialogRoot();
            return codes.getChildCount() > 0;
        }, 30000);
        NewuiFlow.touchRow(codes, 0);
        AppDriver.tap(NewuiFlow.dialogRoot().findViewById(R.id.tv_dialog_buy));
        return AppDriver.follow(order, ProductConfirmActivity.class);
    }

    @Test
    public void reserveTwoNightsWithAVoucherCode() throws Exception {
        ProductConfirmActivity confirm = confirmWithTheVoucherCode();
        assertTrue(NewuiFlow.shows(confirm, "家庭房两晚房券"));
        AppDriver.tap(confirm.findViewById(R.id.rl_res_info));
        // The intent is only peeked, so it stays available for follow, and it is kept so
        // receiveResult can answer that same request later.
        Intent asked = shadowOf(confirm).peekNextStartedActivity();
        HotelAppointmentRoomTypeDateActivity dates = AppDriver.follow(confirm, HotelAppointmentRoomTypeDateActivity.class);
        LocalDate in = BookRoomTest.nextMonday();
        // The supplier lays out the date page before returning its root, so the day cells have a
        // size when pickStay looks for them.
        NewuiFlow.pickStay(() -> {
            NewuiFlow.layout(dates);
            return dates.getWindow().getDecorView();
        }, in, in.plusDays(2));
        AppDriver.tap(dates.findViewById(R.id.tv_calendar_confirm));
        // Confirming a complete two-night pick finishes the date page.
        assertTrue(dates.isFinishing());
        // Passes the date page's result code and intent back to the confirm page as its answer to
        // the kept request.
        shadowOf(confirm).receiveResult(asked, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        assertTrue(NewuiFlow.shows(confirm, "共1间房，2晚"));
        AppDriver.tap(confirm.findViewById(R.id.tv_submit));
        AppDriver.idleUntil(confirm::isFinishing, 30000);

        HotelReservationResultActivity result = AppDriver.follow(confirm, HotelReservationResultActivity.class);
        assertTrue(NewuiFlow.shows(result, "房券预约成功，酒店将为您保留房间"));
        assertTrue(AppDriver.visibleTexts(result.getWindow().getDecorView()).contains(in.toString()));
        List<JSONObject> orders = NewuiFlow.orders("1001");
        JSONObject stay = orders.get(orders.size() - 1);
        assertEquals("HC5042000131", stay.getString("hotel_code"));
        assertEquals("1", stay.getString("status"));
        // The stay is paid by the voucher, so the booking order has sum_money 0.00, and its status
        // is 1.
        assertEquals("0.00", stay.getString("sum_money"));
        // The code started with 2 nights, and booking both must leave 0 nights on the voucher's
        // code.
        for (JSONObject o : orders) {
            if (VOUCHER.equals(o.getString("order_sn"))) {
                assertEquals(0, o.getJSONArray("hotel_codes").getJSONObject(0).getIntValue("nights"));
            }
        }
    }

    @Test
    public void aNewCheckInDayAloneCannotBeConfirmed() throws Exception {
        ProductConfirmActivity confirm = confirmWithTheVoucherCode();
        AppDriver.tap(confirm.findViewById(R.id.rl_res_info));
        HotelAppointmentRoomTypeDateActivity dates = AppDriver.follow(confirm, HotelAppointmentRoomTypeDateActivity.class);
        Supplier<View> root = () -> {
            NewuiFlow.layout(dates);
            return dates.getWindow().getDecorView();
        };
        LocalDate in = BookRoomTest.nextMonday();
        NewuiFlow.pickStay(root, in, in.plusDays(2));
        // Check-in and check-out two days apart make the button read as a two-night choice.
        assertTrue(NewuiFlow.shows(dates, "确认2晚"));
        // a new check-in day, with no check-out day yet
        NewuiFlow.tapDay(root, in.plusDays(7));
        AppDriver.tap(dates.findViewById(R.id.tv_calendar_confirm));
        // The page stays open, which shows that confirm is refused while only a check-in day is
        // set.
        assertFalse(dates.isFinishing());
    }
}
