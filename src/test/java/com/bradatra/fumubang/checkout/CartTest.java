/*
 * Drives the shopping cart, which is opened from product 501's detail page by its cart button once
 * the 成人票 line shows. Line controls are only used after editOrDone has switched the cart to edit
 * mode, and a second call switches it back. The line helper climbs from a ticket's text to the row
 * that holds its checkbox, and cartOf reads the store's carts rows of one user. The tests change
 * quantities, delete lines, and check out several lines. They then follow the cart's orders
 * through payment, the pay result page and the unpaid orders tab.
 */
package com.bradatra.fumubang.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.cart.BuyCartActivity;
import com.bradatra.fumubang.activity.cart.CartCreateOrderStep2Activity;
import com.bradatra.fumubang.activity.cart.CartCreateOrderStep3Activity;
import com.bradatra.fumubang.activity.cart.CartPayResultActivity;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs of the cart: change quantities, remove lines, check out several lines and pay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CartTest {

    /** The cart, opened by a product detail page's cart button, once its lines are shown. */
    static BuyCartActivity cart() {
        // Logs in through CheckoutFlow.detailPage, which waits for the page's title before the
        // cart button is tapped.
        GroupbuyDetailActivity page = CheckoutFlow.detailPage("501");
        AppDriver.tap(page.findViewById(R.id.button_cart));
        BuyCartActivity cart = AppDriver.open(page, BuyCartActivity.class);
        AppDriver.idleUntil(() -> CheckoutFlow.texts(cart).contains("成人票"), 30000);
        return cart;
    }

    /** The row of a cart line (in edit mode), found by its ticket name. */
    static View line(BuyCartActivity cart, String ticket) {
        View row = AppDriver.findByText(cart.getWindow().getDecorView(), ticket);
        // The ticket text sits deep inside its row, so parents are climbed until one contains the
        // row's checkbox, which marks a whole cart line.
        while (row.findViewById(R.id.checkBox_check_ticket) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The user taps Edit / Done in the header. */
    static void editOrDone(BuyCartActivity cart) {
        cart.findViewById(R.id.button_headbar_right).performClick();
        // The condition is never true, so this only runs the app for 1000 ms to let the mode
        // switch settle.
        AppDriver.idleUntil(() -> false, 1000);
    }

    /**
     * Keeps store order; tests use index 1 for the 儿童票 line.
     */
    static List<JSONObject> cartOf(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : AppDriver.rows("carts")) {
            if (uid.equals(c.getString("uid"))) {
                out.add(c);
            }
        }
        return out;
    }

    @Test
    public void changesAQuantityAndChecksOutSeveralLinesThatStayUnpaid() {
        BuyCartActivity cart = cart();
        editOrDone(cart);
        // One plus in edit mode, then Done, is what sends the new quantity; it goes from 1 to 2.
        line(cart, "儿童票").findViewById(R.id.numberchangerview).findViewById(R.id.imageView_add).performClick();
        editOrDone(cart);
        AppDriver.idleUntil(() -> cartOf(CheckoutFlow.UID).get(1).getIntValue("number") == 2, 30000);
        // Both the store change and the reloaded screen are awaited, since the rows are rebuilt
        // after the save.
        AppDriver.idleUntil(() -> CheckoutFlow.texts(cart).containsAll(List.of("316", "￥59")), 30000); // the reloaded cart's rows
        assertEquals(2, cartOf(CheckoutFlow.UID).get(1).getIntValue("number"));

        cart.findViewById(R.id.button_submit).performClick();
        CartCreateOrderStep2Activity step2 = AppDriver.open(cart, CartCreateOrderStep2Activity.class);
        AppDriver.idleUntil(() -> CheckoutFlow.texts(step2).contains("13800000001"), 30000);
        ((EditText) step2.findViewById(R.id.myClearableEditText_username).findViewById(R.id.edittext_input)).setText("李小鹿");
        int orders = AppDriver.rows("orders").size();
        step2.findViewById(R.id.button_submit).performClick();
        CartCreateOrderStep3Activity step3 = AppDriver.open(step2, CartCreateOrderStep3Activity.class);
        // One submit of a cart with lines of two products makes two orders, checked right after
        // the pay screen opens.
        assertEquals(orders + 2, AppDriver.rows("orders").size());
        // Checking out empties the user's cart rows.
        assertTrue(cartOf(CheckoutFlow.UID).isEmpty());

        AppDriver.idleUntil(() -> CheckoutFlow.texts(step3).contains("迪士尼小镇亲子套票"), 30000);
        // Choosing the txt614 row sets the pay channel, which the store records as yinlian on the
        // newest order.
        CheckoutFlow.tapRow(step3.findViewById(R.id.listview_product), step3.getString(R.string.txt614));
        step3.findViewById(R.id.button_submit).performClick();
        AppDriver.idleUntil(() -> "yinlian".equals(CheckoutFlow.lastOrder().getString("pay_channel")), 30000);
        // An extra 500 ms of running lets the unpaid answer reach the screen before the orders are
        // read.
        AppDriver.idleUntil(() -> false, 500);

        List<JSONObject> made = new ArrayList<>();
        for (JSONObject o : AppDriver.rows("orders")) {
            // Cart orders are told apart from others by having a cart_sn.
            if (o.getString("cart_sn") != null) {
                made.add(o);
            }
        }
        assertEquals(2, made.size());
        // Both orders share one cart_sn; product 501's order holds its two ticket lines, product
        // 505's holds the third.
        assertEquals(made.get(0).getString("cart_sn"), made.get(1).getString("cart_sn"));
        assertEquals("501", made.get(0).getString("aid"));
        assertEquals(2, made.get(0).getJSONArray("lines").size());
        assertEquals("505", made.get(1).getString("aid"));
        // the UnionPay stand-in answers unpaid: both orders stay unpaid
        assertEquals("0", made.get(0).getString("status"));
        assertEquals("0", made.get(1).getString("status"));
        // An unpaid answer keeps the pay screen open so the user can pay again.
        assertFalse(step3.isFinishing());

        // paying again, the test's own answer of the UnionPay client says paid; the server still
        // has both orders unpaid, so the result page keeps confirming
        UPPayAssistEx.setNextResultForTest("success");
        step3.findViewById(R.id.button_submit).performClick();
        CartPayResultActivity result = AppDriver.open(step3, CartPayResultActivity.class);
        // The result page shows txt1471 while the server still reports the orders unpaid.
        AppDriver.idleUntil(() -> result.getString(R.string.txt1471).equals(AppDriver.text(result, R.id.tv_result)), 30000);
        assertEquals(result.getString(R.string.txt1471), AppDriver.text(result, R.id.tv_result));
        // Both order numbers are still in the unpaid tab after the pay result page.
        assertTrue(CheckoutFlow.unpaidInOrdersTab().containsAll(List.of(made.get(0).getString("order_sn"), made.get(1).getString("order_sn"))));
    }

    @Test
    public void plusStepsOnFromATypedQuantity() {
        BuyCartActivity cart = cart();
        editOrDone(cart);
        View changer = line(cart, "儿童票").findViewById(R.id.numberchangerview);
        ((EditText) changer.findViewById(R.id.edittext_count)).setText("3");
        changer.findViewById(R.id.imageView_add).performClick();
        editOrDone(cart);
        // Waiting for any change from 1 and then demanding exactly 4 proves plus counts from the
        // typed 3, not from the stored 1.
        AppDriver.idleUntil(() -> cartOf(CheckoutFlow.UID).get(1).getIntValue("number") != 1, 30000);
        assertEquals(4, cartOf(CheckoutFlow.UID).get(1).getIntValue("number"));
    }

    @Test
    public void removesLinesAndNeedsOneChosenToCheckOut() {
        BuyCartActivity cart = cart();
        editOrDone(cart);
        ((CheckBox) line(cart, "亲子套票").findViewById(R.id.checkBox_check_ticket)).setChecked(true);
        cart.findViewById(R.id.button_submit).performClick();
        AppDriver.idleUntil(() -> cartOf(CheckoutFlow.UID).size() == 2, 30000);
        AppDriver.idleUntil(() -> CheckoutFlow.texts(cart).contains("成人票") && !CheckoutFlow.texts(cart).contains("亲子套票"), 30000);
        assertFalse(CheckoutFlow.texts(cart).contains("迪士尼小镇亲子套票"));
        // the cart reloads in its normal mode
        assertEquals(cart.getString(R.string.txt256), AppDriver.text(cart, R.id.button_headbar_right));

        ((CheckBox) cart.findViewById(R.id.checkBox_checkall)).setChecked(false);
        cart.findViewById(R.id.button_submit).performClick();

        assertEquals(cart.getString(R.string.txt2175), ShadowToast.getTextOfLatestToast());

        editOrDone(cart);
        ((CheckBox) cart.findViewById(R.id.checkBox_checkall)).setChecked(true);
        cart.findViewById(R.id.button_submit).performClick();
        AppDriver.idleUntil(() -> cartOf(CheckoutFlow.UID).isEmpty(), 30000);
        AppDriver.idleUntil(() -> cart.findViewById(R.id.textview_nodata).getVisibility() == View.VISIBLE, 30000);
        assertEquals(cart.getString(R.string.txt266) + ":(", AppDriver.text(cart, R.id.textview_nodata));
    }
}
