/*
 * Takes the family-room booking to its confirm page through BookRoomTest.confirmFamilyRoom, then
 * opens the coupon list. A coupon for another category is refused with a toast. The 20-off coupon
 * is chosen, and the list's result is handed to the confirm page by hand. The submitted order then
 * carries the discounted sum and coupon 9001, and the coupon's row in the store turns to status 1.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.newui.activity.NewCouponListActivity;
import com.bradatra.fumubang.newui.activity.ProductConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Coupons on the room confirmation: the list of the user's coupons, which fit, and the discount. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CouponTest {

    /** The coupon list's row that shows the text. */
    static View couponRow(NewCouponListActivity screen, String text) {
        ListView list = screen.findViewById(R.id.listView_my_coupon);
        // More than two adapter items marks the list as loaded. Each row is then built fresh by
        // the adapter rather than taken from the screen, and its ll_my_coupon_item child is what
        // takes the tap.
        AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 30000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppDriver.findByText(row, text) != null) {
                return row.findViewById(R.id.ll_my_coupon_item);
            }
        }
        throw new AssertionError("no coupon " + text);
    }

    @Test
    public void chooseACouponAndOrderWithTheDiscount() {
        IndexActivity index = AppDriver.launchToIndex();
        ProductConfirmActivity confirm = BookRoomTest.confirmFamilyRoom(index, BookRoomTest.nextMonday());
        AppDriver.tap(confirm.findViewById(R.id.ll_coupon));
        // The intent is kept before follow so the coupon screen's result can be delivered against
        // it below.
        Intent asked = shadowOf(confirm).peekNextStartedActivity();
        NewCouponListActivity coupons = AppDriver.follow(confirm, NewCouponListActivity.class);

        // the park coupon is for another category: it can't be chosen
        AppDriver.tap(couponRow(coupons, "亲子乐园 10 元券"));
        assertEquals(coupons.getString(R.string.txt583), ShadowToast.getTextOfLatestToast());

        AppDriver.tap(couponRow(coupons, "满 100 减 20"));
        AppDriver.tap(coupons.findViewById(R.id.btn_ok));
        assertTrue(coupons.isFinishing());
        // Robolectric does not pass a finished screen's result back, so its code and intent are
        // fed to the confirm page's result handler here.
        shadowOf(confirm).receiveResult(asked, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertTrue(NewuiFlow.shows(confirm, "-￥20.00"));
        // 1376.00 for the two nights minus the 20 gives 1356.00.
        assertTrue(NewuiFlow.shows(confirm, "1356.00"));

        AppDriver.tap(confirm.findViewById(R.id.tv_submit));
        AppDriver.idleUntil(confirm::isFinishing, 30000);
        List<JSONObject> orders = NewuiFlow.orders("1001");
        JSONObject made = orders.get(orders.size() - 1);
        assertEquals("1356.00", made.getString("sum_money"));
        assertEquals("9001", made.getString("coupon_sn"));
        for (JSONObject c : AppDriver.rows("coupons")) {
            if ("9001".equals(c.getString("coupon_id"))) {
                // Only the row with coupon_id 9001 is checked; status 1 marks it as used by the
                // order.
                assertEquals("1", c.getString("status"));
            }
        }
    }
}
