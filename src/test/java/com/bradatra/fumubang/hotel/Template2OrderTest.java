package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep3Activity;
import com.bradatra.fumubang.activity.hotel.HotelConfirmOrderTemplate2Activity;
import com.bradatra.fumubang.selfview.MyClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/**
 * Booking from the second hotel template: a two-night package at the price of its first day, for
 * the contact typed on the form; the pay page shows the room, the day, the count and that contact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Template2OrderTest {

    @Test
    public void ordersATwoNightPackage() throws Exception {
        HotelConfirmOrderTemplate2Activity confirm = HotelFlow.template2Confirm();
        LocalDate monday = HotelFlow.nextMonday();
        assertTrue(AppDriver.texts(confirm).toString(), AppDriver.texts(confirm).containsAll(List.of("连住两晚套餐-亲子loft", "￥408")));
        // the title bar's back asks before the booking is left; 取消 stays
        AppDriver.touch(confirm.findViewById(R.id.imageView_headback));
        android.view.View leave = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(confirm.getString(R.string.leave_order), ((android.widget.TextView) leave.findViewById(R.id.tv_msg)).getText().toString());
        AppDriver.touch(leave.findViewById(R.id.btn_cancel));
        ((MyClearableEditText) confirm.findViewById(R.id.myClearableEditText_username)).getEdittext_input().setText("王大明");
        ((MyClearableEditText) confirm.findViewById(R.id.myClearableEditText_phonenumber)).getEdittext_input().setText("13912345678");
        JSONObject order = HotelFlow.submit(confirm);
        assertEquals("5221", order.getString("ticket_id"));
        assertEquals("408.00", order.getString("sum_money"));
        assertEquals(2, order.getJSONObject("hotel").getIntValue("nights"));
        assertEquals(monday.plusDays(2).toString(), order.getJSONObject("hotel").getString("check_out"));
        // ticket type 8: the pay page shows the booking in place of an address
        CreateOrderStep3Activity pay = AppDriver.open(confirm, CreateOrderStep3Activity.class);
        AppDriver.idleUntil(() -> pay.findViewById(R.id.tv_ticket) != null && pay.findViewById(R.id.tv_ticket).isShown(), 30000);
        assertEquals(List.of("亲子loft", monday.toString(), "1", "王大明", "13912345678"), List.of(AppDriver.text(pay, R.id.tv_ticket),
                AppDriver.text(pay, R.id.tv_ticket_date), AppDriver.text(pay, R.id.tv_buyAmount), AppDriver.text(pay, R.id.tv_contact),
                AppDriver.text(pay, R.id.tv_phone_acttype8)));
        assertEquals(android.view.View.GONE, pay.findViewById(R.id.rl_address).getVisibility());
        // its breakdown holds the booking's coupon
        AppDriver.touch(pay.findViewById(R.id.rl_head));
        assertEquals("-￥20.00", AppDriver.text(pay, R.id.tv_coupon_money));
    }
}
