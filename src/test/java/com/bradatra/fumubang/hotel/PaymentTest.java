/*
 * Robolectric tests that open an unpaid hotel order's pay page from the orders tab, pick UnionPay
 * and tap pay. They check what happens when the client returns without payment, and when it
 * returns "success". payPage and pickUnionPay must run in that order, since the second looks for
 * rows on the page the first returns.
 */
package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.hotel.HotelPaymentOrderActivity;
import com.bradatra.fumubang.activity.hotel.HotelPaymentResultActivity;
import com.bradatra.fumubang.activity.hotel.MyHotelOrderdetailActivity;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Paying a hotel order from its detail: the pay page asks UnionPay for a trade; the stand-in leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PaymentTest {

    @Test
    public void paysFromTheOrderDetailAndTheOrderStaysUnpaid() throws Exception {
        JSONObject order = HotelFlow.submit(HotelFlow.confirmOrder("亲子loft", HotelFlow.nextMonday()));
        String sn = order.getString("order_sn");
        HotelPaymentOrderActivity pay = payPage(sn);
        // The pay page shows the sum as "438", without the order's two decimals.
        assertEquals("438", AppDriver.text(pay, R.id.textview_sum));
        // the user picks UnionPay and pays; its client comes back without payment
        pickUnionPay(pay);
        AppDriver.tap(pay.findViewById(R.id.button_submit));
        // A trade has been asked for once the stored order gains out_trade_no, so this waits for
        // that key on the matching order number.
        AppDriver.idleUntil(() -> HotelFlow.ordersOf("1001").stream().anyMatch(o -> sn.equals(o.getString("order_sn")) && o.containsKey("out_trade_no")), 30000);
        // An extra 1500 ms on the looper gives a late result page time to start before the checks.
        AppDriver.idleUntil(() -> false, 1500);
        assertFalse(pay.isFinishing());
        android.content.Intent next = shadowOf(pay).peekNextStartedActivity();
        // peekNextStartedActivity does not take the intent off the queue. No started activity, or
        // one other than the result page, both pass.
        assertTrue(next == null || !HotelPaymentResultActivity.class.getName().equals(next.getComponent().getClassName()));
        // The get throws if the order vanished from user "1001"'s list.
        JSONObject after = HotelFlow.ordersOf("1001").stream().filter(o -> sn.equals(o.getString("order_sn"))).findFirst().get();
        assertNotNull(after.getString("out_trade_no"));
        assertEquals("0", after.getString("status"));
    }

    @Test
    public void backOnThePayResultOpensTheOrderListAndClosesTheResult() throws Exception {
        JSONObject order = HotelFlow.submit(HotelFlow.confirmOrder("亲子loft", HotelFlow.nextMonday()));
        String sn = order.getString("order_sn");
        HotelPaymentOrderActivity pay = payPage(sn);
        pickUnionPay(pay);
        // the test's own answer of the UnionPay client: paid
        UPPayAssistEx.setNextResultForTest("success");
        AppDriver.tap(pay.findViewById(R.id.button_submit));
        // Peeking twice leaves the intent queued, so follow below can still start the result page
        // from it.
        AppDriver.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null && HotelPaymentResultActivity.class.getName()
                .equals(shadowOf(pay).peekNextStartedActivity().getComponent().getClassName()), 30000);
        HotelPaymentResultActivity result = AppDriver.follow(pay, HotelPaymentResultActivity.class);
        assertEquals(sn, AppDriver.text(result, R.id.textview_ordersn));

        // back goes to the order list; the result page closes, so back there does not return to it
        result.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(MyOrderlistActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    /** The pay page of an unpaid order, opened from its detail in the orders tab. */
    private static HotelPaymentOrderActivity payPage(String sn) {
        // The order's detail is reached by tapping its unpaid entry in the orders tab.
        HotelFlow.tapUnpaidOrder(sn);
        MyHotelOrderdetailActivity detail = AppDriver.open(HotelFlow.index, MyHotelOrderdetailActivity.class);
        AppDriver.idleUntil(() -> AppDriver.texts(detail).contains(sn), 30000);
        AppDriver.tap(detail.findViewById(R.id.button_go));
        HotelPaymentOrderActivity pay = AppDriver.open(detail, HotelPaymentOrderActivity.class);
        // The sum is filled after a load, so returning only once it is non-empty lets callers read
        // it at once.
        AppDriver.idleUntil(() -> !AppDriver.text(pay, R.id.textview_sum).isEmpty(), 30000);
        return pay;
    }

    private static void pickUnionPay(HotelPaymentOrderActivity pay) {
        // Layout first, so the pay-method list has child rows to search.
        HotelFlow.layOut(pay.getWindow().getDecorView());
        android.view.View row = AppDriver.findByText(pay.findViewById(R.id.listview_product), pay.getString(R.string.txt614));
        // This climbs from the matched text view to the list's direct child, so the click goes to
        // the whole payment row.
        while (row.getParent() != pay.findViewById(R.id.listview_product)) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
    }
}
