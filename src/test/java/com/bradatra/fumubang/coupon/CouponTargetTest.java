/*
 * Checks where a coupon's 去使用 button leads. A private helper opens the my-coupons list from the my
 * tab, waits until a row with the given title is drawn, and taps its button. One test uses a
 * seeded category coupon and expects the category's product list, filtered to that category. The
 * other adds a product coupon to the server data first and expects that product's detail page.
 */
package com.bradatra.fumubang.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GroupBuyIndexActivity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A coupon's 去使用 goes where the coupon can be used: its product, or its category's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CouponTargetTest {

    /** My tab -> 优惠券 -> taps 去使用 on the coupon with the title. */
    private static MyCouponActivity use(IndexActivity index, String title) {
        index.findViewById(R.id.ll_coupon).performClick();
        MyCouponActivity screen = CouponFlow.open(index, MyCouponActivity.class);
        ListView list = screen.findViewById(R.id.listView_my_coupon);
        // This is a one-element array so the lambda can store the match, since a captured local
        // variable can't be reassigned.
        View[] row = new View[1];
        assertTrue("no coupon " + title, AppDriver.idleUntil(() -> {
            // Only rows currently on screen are searched, so the coupon must be drawn within the
            // first screenful; the last matching row wins.
            for (int i = 0; i < list.getChildCount(); i++) { // the rows on the screen
                if (AppDriver.findByText(list.getChildAt(i), title) != null) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        }, 30000));
        View toUse = row[0].findViewById(R.id.btn_to_use);
        // The button must be visible, which it is only on usable coupons.
        assertEquals(View.VISIBLE, toUse.getVisibility());
        AppDriver.tap(toUse); // 去使用, a tap on the coupon card that holds it
        return screen;
    }

    @Test
    public void aCategorysCouponOpensTheCategorysProducts() {
        MyCouponActivity coupons = use(CouponFlow.loggedInMyTab(), "亲子乐园 10 元券");
        GroupBuyIndexActivity list = CouponFlow.open(coupons, GroupBuyIndexActivity.class);
        // The list is loaded from the server, so the wait comes first.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(list).contains("欢乐谷亲子一日游"), 30000));
        // The category's name is shown on the list as well as its product.
        assertTrue(AppDriver.texts(list).contains("亲子乐园"));
        assertFalse(AppDriver.texts(list).contains("京郊草莓采摘")); // 户外自然
    }

    @Test
    public void aProductsCouponOpensTheProduct() throws Exception {
        IndexActivity index = CouponFlow.loggedInMyTab();
        // the user took the 欢乐谷 coupon on its product page
        AppDriver.changeServerData(data -> {
            JSONObject taken = new JSONObject(true);
            taken.put("coupon_id", "9010");
            taken.put("uid", CouponFlow.UID);
            taken.put("title", "欢乐谷 5 元券");
            taken.put("money", "5");
            taken.put("min_amount", "50");
            taken.put("end_date", "@+15d");
            taken.put("status", "0");
            taken.put("cc_id", "7102");
            ((JSONArray) data.get("coupons")).add(taken);
        });
        MyCouponActivity coupons = use(index, "欢乐谷 5 元券");
        GroupbuyDetailActivity product = CouponFlow.open(coupons, GroupbuyDetailActivity.class);
        // The product page is chosen by the aid extra the coupon screen passed.
        assertEquals("501", product.getIntent().getStringExtra("aid"));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(product).contains("欢乐谷亲子一日游"), 30000));
    }
}
