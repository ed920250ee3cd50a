/*
 * Checks what the refund screens demand, and the withdrawal of a waiting request. The new screen,
 * reached from an order's detail through RefundTest.openRefund, is made to refuse three submits in
 * turn, and none of them leaves a return on the server. ActivityReqReturnMoneyActivity, started by
 * rec_id, files a request that MyOrderReturnActivity then withdraws.
 * NewHotelReqReturnMoneyActivity, started by order_sn, files one with a shop reason.
 */
package com.bradatra.fumubang.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivityReqReturnMoneyActivity;
import com.bradatra.fumubang.activity.ActivityReqReturnMoneyNewActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderdetailActivity;
import com.bradatra.fumubang.activity.NewHotelReqReturnMoneyActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Rules of the refund screens (both older versions too) and withdrawing a waiting request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RefundRulesTest {

    @Test
    public void refundNeedsCodesAReasonAndADescription() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        MyOrderdetailActivity detail = OrderDetailTest.openOrder(index, 0, "20240425100007");
        ActivityReqReturnMoneyNewActivity screen = RefundTest.openRefund(detail);
        // With nothing chosen the screen answers with txt2034. Choosing a reason moves the refusal
        // on to the empty description.
        screen.findViewById(R.id.button_sumit).performClick();
        assertEquals(screen.getString(R.string.txt2034), ShadowToast.getTextOfLatestToast());
        OrdersFlow.tapRow(screen.findViewById(R.id.lv_return_money_reason), 1);
        screen.findViewById(R.id.button_sumit).performClick();
        assertEquals("请详细描述退款原因", ShadowToast.getTextOfLatestToast());
        // the preselected code unticked: nothing to refund
        OrdersFlow.tapRow(screen.findViewById(R.id.lv_return_ecode), 0);
        assertEquals("￥0", OrdersFlow.text(screen, R.id.tv_returnmoney));
        ((EditText) screen.findViewById(R.id.editText_return_money_reason)).setText("买错了日期");
        screen.findViewById(R.id.button_sumit).performClick();
        // Reason and description are now set, so the empty code choice is what blocks this submit.
        assertEquals(screen.getString(R.string.txt2033), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // None of the refused submits reached the server's returns table.
        assertTrue(OrdersFlow.returnsOf("20240425100007").isEmpty());
    }

    @Test
    public void aWaitingRequestCanBeWithdrawn() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        // the older refund screen (started with the goods line's rec_id) makes the request
        ActivityReqReturnMoneyActivity old = OrderRulesTest.start(index, ActivityReqReturnMoneyActivity.class,
                new Intent().putExtra("rec_id", "2024042810000801"));
        ListView codes = old.findViewById(R.id.lv_return_ecode);
        AppDriver.idleUntil(() -> codes.getCount() > 0, 30000);
        // Once its codes load, this screen shows the line's full ￥688 before anything is chosen.
        assertEquals("￥688", OrdersFlow.text(old, R.id.tv_returnmoney));
        OrdersFlow.tapRow(old.findViewById(R.id.lv_return_money_reason), 1);
        old.findViewById(R.id.button_sumit).performClick();
        // Here a reason alone, with no description typed, is accepted, and the screen moves on to
        // the progress screen.
        MyOrderReturnActivity progress = AppDriver.open(old, MyOrderReturnActivity.class);
        AppDriver.idleUntil(() -> progress.findViewById(R.id.btn_cancel) != null, 30000);
        assertEquals("买多了/买错了", OrdersFlow.returnsOf("20240428100008").get(0).getString("reason"));

        progress.findViewById(R.id.btn_cancel).performClick();
        AppDriver.idleUntil(progress::isFinishing, 30000);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The withdrawal keeps the request's row on the server with a new status_name, and puts
        // the order's first code back to unused.
        assertEquals("取消退货", OrdersFlow.returnsOf("20240428100008").get(0).getString("status_name"));
        assertEquals("unused", OrdersFlow.order("20240428100008").getJSONArray("codes").getJSONObject(0).getString("status"));
    }

    @Test
    public void hotelRefundTakesTheShopsReason() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        // as the order pages start the hotel refund screen: by order number
        NewHotelReqReturnMoneyActivity screen = OrderRulesTest.start(index, NewHotelReqReturnMoneyActivity.class,
                new Intent().putExtra("order_sn", "20240428100008"));
        AppDriver.idleUntil(() -> ((ListView) screen.findViewById(R.id.lv_return_ecode)).getCount() > 0, 30000);
        // Chooses the shop side before picking a reason. The stored reason is then the side's
        // label, a dash and the reason text, as the assertion below shows.
        screen.findViewById(R.id.tv_shop_reason).performClick();
        OrdersFlow.tapRow(screen.findViewById(R.id.lv_return_money_reason), 0);
        ((EditText) screen.findViewById(R.id.editText_return_money_reason)).setText("酒店装修");
        screen.findViewById(R.id.button_sumit).performClick();
        AppDriver.idleUntil(screen::isFinishing, 30000);

        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        JSONObject r = OrdersFlow.returnsOf("20240428100008").get(0);
        assertEquals("商家原因-商家无法接待", r.getString("reason"));
        // The full amount is requested, and the server keeps it as a two-decimal string.
        assertEquals("688.00", r.getString("money"));
    }
}
