/*
 * Checks the order detail screen: a paid order's lines and e-codes, sending those codes to the
 * phone, and cancelling an unpaid order through CancelOrderActivity. openOrder is the shared way
 * in and is also used by the refund tests. It selects a tab of the orders tab, taps the order's
 * row, and waits until the detail shows that order number.
 */
package com.bradatra.fumubang.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.CancelOrderActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderdetailActivity;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs of one order: its tickets and e-codes, and cancelling it while unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OrderDetailTest {

    /** Opens an order from a tab of the orders tab and waits for its detail. */
    static MyOrderdetailActivity openOrder(IndexActivity index, int tab, String orderSn) {
        OrderListFragment list = OrdersFlow.selectTab(index, tab);
        OrdersFlow.tapOrder(list, orderSn);
        MyOrderdetailActivity detail = AppDriver.open(index, MyOrderdetailActivity.class);
        // Waiting on the shown order number, not just on the activity start, makes sure the detail
        // has loaded before any field is read.
        AppDriver.idleUntil(() -> orderSn.equals(OrdersFlow.text(detail, R.id.textView_ordersn)), 30000);
        return detail;
    }

    @Test
    public void showsTheTicketsAndCodesOfAnOrder() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        // Tab 0 is the all-orders list, so any of the user's orders can be reached there.
        MyOrderdetailActivity detail = openOrder(index, 0, "20240425100007");

        assertEquals("已付款", OrdersFlow.text(detail, R.id.textView_order_status));
        assertTrue(OrdersFlow.texts(detail).containsAll(java.util.Arrays.asList(
                "欢乐谷亲子一日游", "成人票", "出行日期", "￥99×2", "￥198", "支付宝")));
        // both e-codes, each with its state, and the button that sends them to the phone
        assertEquals("81000701 未使用\n81000702 未使用", OrdersFlow.text(detail, R.id.tv_ecode));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_send_ecode).getVisibility());
        detail.findViewById(R.id.btn_send_ecode).performClick();
        AppDriver.idleUntil(() -> detail.getString(R.string.txt1239).equals(ShadowToast.getTextOfLatestToast()), 30000);
        // The send is checked on the server side too: the first sent_codes row holds both codes,
        // comma-joined in the order shown.
        assertEquals("81000701,81000702", AppDriver.rows("sent_codes").get(0).getString("codes"));
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        // Tab 1 is the unpaid list, which holds this order.
        MyOrderdetailActivity detail = openOrder(index, 1, "20240503100006");
        View cancel = detail.findViewById(R.id.button_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();

        CancelOrderActivity screen = AppDriver.open(detail, CancelOrderActivity.class);
        GridView reasons = screen.findViewById(R.id.gv_cancel_reason);
        AppDriver.idleUntil(() -> reasons.getCount() > 0, 30000);
        assertTrue(OrdersFlow.texts(screen).contains("出行时间有变"));
        // Chooses the third reason (index 2); the server's record must then hold that same reason
        // text.
        OrdersFlow.tapRow(reasons, 2);
        screen.findViewById(R.id.button_sumit).performClick();
        AppDriver.idleUntil(screen::isFinishing, 30000);

        assertEquals(screen.getString(R.string.txt1282), ShadowToast.getTextOfLatestToast());
        // Status and cancel reason are read back from the server's orders table, not from the
        // screen.
        assertEquals("6", OrdersFlow.order("20240503100006").getString("status"));
        assertEquals("出行时间有变", OrdersFlow.order("20240503100006").getString("cancel_reason"));
    }
}
