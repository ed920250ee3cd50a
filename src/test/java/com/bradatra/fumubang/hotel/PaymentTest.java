package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.hotel.HotelPaymentOrderActivity;
import com.bradatra.fumubang.activity.hotel.MyHotelOrderdetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Paying a hotel order from its detail: the pay page asks for a trade; the stand-ins leave it unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PaymentTest {

    @Test
    public void paysFromTheOrderDetailAndTheOrderStaysUnpaid() throws Exception {
        JSONObject order = HotelFlow.submit(HotelFlow.confirmOrder("亲子loft", HotelFlow.nextMonday()));
        String sn = order.getString("order_sn");
        HotelFlow.tapUnpaidOrder(sn);
        MyHotelOrderdetailActivity detail = HotelFlow.open(HotelFlow.index, MyHotelOrderdetailActivity.class);
        AppDriver.idleUntil(() -> HotelFlow.texts(detail).contains(sn), 30000);
        detail.findViewById(R.id.button_go).performClick();

        HotelPaymentOrderActivity pay = HotelFlow.open(detail, HotelPaymentOrderActivity.class);
        AppDriver.idleUntil(() -> !HotelFlow.text(pay, R.id.textview_sum).isEmpty(), 30000);
        assertEquals("438", HotelFlow.text(pay, R.id.textview_sum));
        pay.findViewById(R.id.button_submit).performClick();
        AppDriver.idleUntil(() -> HotelFlow.ordersOf("1001").stream().anyMatch(o -> sn.equals(o.getString("order_sn")) && o.containsKey("out_trade_no")), 30000);
        AppDriver.idleUntil(() -> false, 1000);
        JSONObject after = HotelFlow.ordersOf("1001").stream().filter(o -> sn.equals(o.getString("order_sn"))).findFirst().get();
        assertNotNull(after.getString("out_trade_no"));
        assertEquals("0", after.getString("status"));
    }
}
