/*
 * Books hotel 521's room 亲子loft at its group price under Robolectric: the reserve button opens a
 * price choice dialog, and the group option leads through login to the calendar and the
 * group-buying confirm screen. Leaving is offered and turned down before submitting, and the
 * stored order and the payment screen's extra are checked against each other.
 */
package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailChooseDateActivity;
import com.bradatra.fumubang.activity.hotel.HotelGroupBuyinglConfirmOrderActivity;
import com.bradatra.fumubang.activity.hotel.HotelPaymentOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** Group-buying a hotel package: the room's group price, ordered and left unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GroupBuyTest {

    @Test
    public void ordersARoomAtTheGroupPrice() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        HotelDetailActivity detail = HotelFlow.openHotel(index, HotelFlow.HOTEL, "4", HotelDetailActivity.class);
        HotelFlow.reserveButton(detail, "亲子loft 拼团").performClick();
        // the room offers a choice: its own price or the group price (398, 100 off; no coupon with it)
        android.view.View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog lists the group price before anything is picked.
        assertTrue(AppDriver.visibleTexts(choice).toString(), AppDriver.visibleTexts(choice).contains("￥398"));
        // Choosing the group option is what leads on to login and the calendar.
        AppDriver.tap(choice.findViewById(R.id.ll_group));
        AppDriver.login(detail, HotelFlow.PHONE);
        HotelDetailChooseDateActivity calendar = AppDriver.open(detail, HotelDetailChooseDateActivity.class);
        LocalDate monday = HotelFlow.nextMonday();
        // The calendar shows the group price, not the room's own, for the chosen Monday.
        assertEquals("398.00", calendar.queryDayPrice(monday.toString()));
        HotelFlow.tapDay(calendar.findViewById(R.id.dateselecter), monday);

        HotelGroupBuyinglConfirmOrderActivity confirm = AppDriver.open(calendar, HotelGroupBuyinglConfirmOrderActivity.class);
        AppDriver.idleUntil(() -> AppDriver.texts(confirm).contains("￥398"), 30000);
        assertTrue(AppDriver.texts(confirm).toString(), AppDriver.texts(confirm).contains("￥398"));
        // back asks before the group buy is left; 取消 stays
        confirm.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        android.view.View leave = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(confirm.getString(R.string.leave_order), ((android.widget.TextView) leave.findViewById(R.id.tv_msg)).getText().toString());
        AppDriver.tap(leave.findViewById(R.id.btn_cancel));
        // Counting before the tap lets the wait below spot the new order.
        int before = HotelFlow.ordersOf("1001").size();
        AppDriver.tap(confirm.findViewById(R.id.button_submit));
        AppDriver.idleUntil(() -> HotelFlow.ordersOf("1001").size() > before, 30000);

        List<JSONObject> orders = HotelFlow.ordersOf("1001");
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("5213", order.getString("ticket_id"));
        assertEquals("398.00", order.getString("sum_money"));
        // The order is stored unpaid, status 0, at the group price, and its hotel is marked as a
        // partner.
        assertEquals("0", order.getString("status"));
        assertTrue(order.getJSONObject("hotel").getBooleanValue("partner"));
        // peekNextStartedActivity waits without taking the intent off the queue, so
        // getNextStartedActivity below still finds it.
        AppDriver.idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null, 30000);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(HotelPaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the same order_sn as the stored order.
        assertEquals(order.getString("order_sn"), pay.getStringExtra("order_sn"));
    }
}
