package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.hotel.HotelConfirmOrderTemplate2Activity;
import com.bradatra.fumubang.activity.hotel.HotelDetailChooseDateActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailTemplate2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

/** Booking from the second hotel template: a two-night package at the price of its first day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Template2OrderTest {

    @Test
    public void ordersATwoNightPackage() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        HotelDetailTemplate2Activity detail = HotelFlow.openHotel(index, HotelFlow.HOTEL_T2, "8", HotelDetailTemplate2Activity.class);
        HotelFlow.reserveButton(detail, "亲子loft").performClick();
        AppDriver.login(detail, HotelFlow.PHONE);
        HotelDetailChooseDateActivity calendar = AppDriver.open(detail, HotelDetailChooseDateActivity.class);
        LocalDate monday = HotelFlow.nextMonday();
        HotelFlow.tapDay(calendar.findViewById(R.id.dateselecter), monday);

        HotelConfirmOrderTemplate2Activity confirm = AppDriver.open(calendar, HotelConfirmOrderTemplate2Activity.class);
        // the package (Monday and Tuesday) at its Monday price 428, less the 20 coupon
        AppDriver.idleUntil(() -> AppDriver.texts(confirm).contains("￥408"), 30000);
        assertTrue(AppDriver.texts(confirm).toString(), AppDriver.texts(confirm).containsAll(List.of("连住两晚套餐-亲子loft", "￥408")));
        int before = HotelFlow.ordersOf("1001").size();
        AppDriver.tap(confirm.findViewById(R.id.button_submit));
        AppDriver.idleUntil(() -> HotelFlow.ordersOf("1001").size() > before, 30000);

        List<JSONObject> orders = HotelFlow.ordersOf("1001");
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("5221", order.getString("ticket_id"));
        assertEquals("408.00", order.getString("sum_money"));
        assertEquals(2, order.getJSONObject("hotel").getIntValue("nights"));
        assertEquals(monday.plusDays(2).toString(), order.getJSONObject("hotel").getString("check_out"));
    }
}
