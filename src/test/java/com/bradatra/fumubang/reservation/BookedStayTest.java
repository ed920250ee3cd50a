/*
 * Books a Saturday night through a hotel code, with a phone number and a guest name typed on the
 * confirm screen, then opens the stay's detail and cancels it. The stay is found in the stub store
 * by the hotel order number that the confirm screen passes to the screen it starts next. The test
 * checks that the detail shows the typed guest and phone and the 100.00元 owed with the pay label.
 * After the cancel, the label is gone, the hotel order's status is 6 and the button row is hidden.
 */
package com.bradatra.fumubang.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.HotelAppointmentRecordDetailActivity;
import com.bradatra.fumubang.activity.MyAppointmentActivity;
import com.bradatra.fumubang.activity.hotel.HotelConfirmOrderActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;
import com.bradatra.fumubang.selfview.MyClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;

/** A stay booked with a hotel code keeps the guest and phone it was booked with; cancelled, it owes nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class BookedStayTest {

    @Test
    public void aStayShowsItsOwnGuestAndOnceCancelledNoPayButton() throws Exception {
        MyAppointmentActivity screen = ReservationFlow.myAppointments();
        // Opens the hotel detail for code RH504101 of order 20240428100008; confirmStay then picks
        // the 亲子loft room and the Saturday.
        HotelDetailActivity.start("521", "RH504101", screen, "20240428100008");
        HotelConfirmOrderActivity confirm = HotelCodeTest.confirmStay(screen, ReservationFlow.next(DayOfWeek.SATURDAY));
        ((MyClearableEditText) confirm.findViewById(R.id.myClearableEditText_phonenumber)).getEdittext_input().setText("13900000009");
        // Lays the confirm screen out so the guest ListView builds its row views; without it,
        // getChildAt(0) below has no row to fill.
        ReservationFlow.layout(confirm);
        ListView guests = confirm.findViewById(R.id.lv_room_user_info);
        ((MyClearableEditText) guests.getChildAt(0).findViewById(R.id.myClearableEditText_username)).getEdittext_input().setText("王小明");
        AppDriver.screenshot(confirm, "hotel_confirm_code_stay");
        AppDriver.tap(confirm.findViewById(R.id.button_submit));
        // The server's answer starts another activity; peek leaves it queued, so the next line can
        // take it and read its order_sn extra.
        AppDriver.idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null, 30000);
        JSONObject stay = ReservationFlow.find("reservations", "hotel_order_sn", shadowOf(confirm).getNextStartedActivity().getStringExtra("order_sn"));

        HotelAppointmentRecordDetailActivity.start(screen, stay.getString("or_id"));
        // A controller is kept, not just the activity, because cancelStay pauses and resumes it to
        // make the detail reload.
        ActivityController<HotelAppointmentRecordDetailActivity> detailScreen = AppDriver.followController(screen, HotelAppointmentRecordDetailActivity.class);
        HotelAppointmentRecordDetailActivity detail = detailScreen.get();
        // 待支付 appears only once the detail has loaded, so the checks below wait for it.
        AppDriver.idleUntil(() -> ReservationFlow.texts(detail).contains("待支付"), 30000);
        ReservationFlow.assertShows(detail, "王小明", "13900000009", "100.00元", detail.getString(R.string.txt138));

        ReservationFlow.cancelStay(detailScreen);
        ReservationFlow.assertShows(detail, "已取消", "王小明");
        // On failure the message lists every visible text of the detail.
        assertFalse(ReservationFlow.texts(detail).toString(), ReservationFlow.texts(detail).contains(detail.getString(R.string.txt138)));
        // The cancel also reaches the stay's hotel order in the store, whose status becomes 6.
        assertEquals("6", ReservationFlow.find("orders", "order_sn", stay.getString("hotel_order_sn")).getString("status"));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_flat_button).getVisibility());
    }
}
