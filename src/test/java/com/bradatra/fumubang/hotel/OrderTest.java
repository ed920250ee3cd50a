/*
 * Robolectric tests that confirm a one-night hotel order for next Monday and check it two ways.
 * The stored order must match what the confirm screen showed, and the orders tab must then list
 * the order and show its detail as unpaid. Both tests build the order through
 * HotelFlow.confirmOrder and HotelFlow.submit.
 */
package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.hotel.HotelConfirmOrderActivity;
import com.bradatra.fumubang.activity.hotel.MyHotelOrderdetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/** Confirming a hotel order: guests, phone, the coupon the server picks; the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OrderTest {

    @Test
    public void confirmsAnOrderWithGuestAndCoupon() throws Exception {
        LocalDate monday = HotelFlow.nextMonday();
        HotelConfirmOrderActivity confirm = HotelFlow.confirmOrder("亲子loft", monday);
        // the guest and phone come from the user's account and address; the best coupon is applied
        assertTrue(AppDriver.texts(confirm).containsAll(java.util.Arrays.asList("单晚亲子套餐-亲子loft", "-￥20", "￥438")));
        JSONObject order = HotelFlow.submit(confirm);
        assertEquals("5211", order.getString("ticket_id"));
        // A status of "0" is what the detail page later shows as 等待付款.
        assertEquals("0", order.getString("status"));
        assertEquals(monday.toString(), order.getString("play_date"));
        // 458 a night less the 20 coupon the server preselected
        assertEquals("438.00", order.getString("sum_money"));
        assertEquals("李小鹿", order.getJSONObject("hotel").getString("receiver"));
        // Submitting opens the pay screen, and its "ordersn" extra must carry the new order's
        // number.
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(order.getString("order_sn"), pay.getStringExtra("ordersn"));
        // The first stored coupon row must read status "1" once the order is in.
        assertEquals("1", AppDriver.rows("coupons").get(0).getString("status"));
    }

    @Test
    public void showsTheUnpaidOrderInTheOrdersTabAndItsDetail() throws Exception {
        JSONObject order = HotelFlow.submit(HotelFlow.confirmOrder("亲子loft", HotelFlow.nextMonday()));
        HotelFlow.tapUnpaidOrder(order.getString("order_sn"));
        MyHotelOrderdetailActivity detail = AppDriver.open(HotelFlow.index, MyHotelOrderdetailActivity.class);
        // The detail loads after opening, so this waits until the order number appears.
        AppDriver.idleUntil(() -> AppDriver.texts(detail).contains(order.getString("order_sn")), 30000);
        assertTrue(AppDriver.texts(detail).containsAll(java.util.Arrays.asList("西湖畔亲子民宿·周末套餐", "单晚亲子套餐-亲子loft",
                "¥458x1", "李小鹿", "-￥20（满 100 减 20）", "￥438", "等待付款")));
        // The pay button stays visible while the order is unpaid; PaymentTest taps it to reach the
        // pay page.
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.button_go).getVisibility());
    }
}
