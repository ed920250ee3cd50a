package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.hotel.HotelConfirmOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

/** Confirming a hotel order: guests, phone, the coupon the server picks; the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OrderTest {

    @Test
    public void confirmsAnOrderWithGuestAndCoupon() throws Exception {
        LocalDate monday = HotelFlow.nextMonday();
        HotelConfirmOrderActivity confirm = HotelFlow.confirmOrder("亲子loft", monday);
        System.out.println("TEXTS " + HotelFlow.texts(confirm));
        confirm.findViewById(R.id.button_submit).performClick();
        AppDriver.idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null, 30000);
        System.out.println("TEXTS2 " + HotelFlow.texts(confirm) + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        List<JSONObject> orders = HotelFlow.ordersOf("1001");
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("5211", order.getString("ticket_id"));
        assertEquals("0", order.getString("status"));
        assertEquals(monday.toString(), order.getString("play_date"));
        // 458 a night less the 20 coupon the server preselected
        assertEquals("438.00", order.getString("sum_money"));
        assertEquals("李小鹿", order.getJSONObject("hotel").getString("receiver"));
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(order.getString("order_sn"), pay.getStringExtra("ordersn"));
    }
}
