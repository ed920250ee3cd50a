/*
 * Checks the refusals of the order screens: cancelling with no reason chosen, cancelling a paid
 * order from CancelOrderNewActivity, searching with an empty key, and opening another user's
 * order. start is shared with the e-code and refund rule tests. It builds an activity from an
 * Intent the test fills in, so a screen gets exactly the extras its callers pass, without walking
 * the UI to it.
 */
package com.bradatra.fumubang.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.CancelOrderActivity;
import com.bradatra.fumubang.activity.CancelOrderNewActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderdetailActivity;
import com.bradatra.fumubang.activity.OrderSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Rules the order jobs rest on: what the screens check, and the server's refusals they show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OrderRulesTest {

    static <T extends android.app.Activity> T start(IndexActivity from, Class<T> type, Intent intent) {
        // setClass aims the caller's own Intent at the type, so its extras are kept; setup()
        // drives the activity to resumed before it is returned.
        return Robolectric.buildActivity(type, intent.setClass(from, type)).setup().get();
    }

    @Test
    public void cancellingNeedsAReasonAndAnUnpaidOrder() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        // the detail page's cancel button: nothing chosen yet
        CancelOrderActivity cancel = start(index, CancelOrderActivity.class, new Intent().putExtra("order_sn", "20240503100006"));
        // Waits for the reasons grid to fill, so the submit below reaches a loaded screen.
        AppDriver.idleUntil(() -> ((GridView) cancel.findViewById(R.id.gv_cancel_reason)).getCount() > 0, 30000);
        cancel.findViewById(R.id.button_sumit).performClick();
        // The toast is read with no wait, so this refusal comes from the screen itself, and the
        // screen stays open.
        assertEquals(cancel.getString(R.string.txt2069), ShadowToast.getTextOfLatestToast());
        assertFalse(cancel.isFinishing());

        // the newer order page's cancel screen, for an order that is already paid: the server refuses
        CancelOrderNewActivity paid = start(index, CancelOrderNewActivity.class, new Intent().putExtra("order_sn", "20240425100007"));
        GridView reasons = paid.findViewById(R.id.gv_cancel_reason);
        AppDriver.idleUntil(() -> reasons.getCount() > 0, 30000);
        OrdersFlow.tapRow(reasons, 0);
        paid.findViewById(R.id.button_sumit).performClick();
        AppDriver.idleUntil(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertFalse(paid.isFinishing());
        // After the refusal, the order's status on the server is still "1".
        assertEquals("1", OrdersFlow.order("20240425100007").getString("status"));
    }

    @Test
    public void searchNeedsAKeyword() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        OrdersFlow.orderTabFragment(index).getView().findViewById(R.id.btn_order_search).performClick();
        OrderSearchActivity search = AppDriver.open(index, OrderSearchActivity.class);
        search.findViewById(R.id.button_search).performClick();
        assertEquals(search.getString(R.string.txt1863), ShadowToast.getTextOfLatestToast());
        // No next started activity means the empty search opened no result screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void anotherUsersOrderIsNotShown() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        // as UIHelper.goToOrderDetail opens an order (here one of the second seed user)
        MyOrderdetailActivity detail = start(index, MyOrderdetailActivity.class, new Intent().putExtra("ordersn", "20240502100005"));
        AppDriver.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("", OrdersFlow.text(detail, R.id.textView_ordersn));
    }
}
