/*
 * Tests the favourite button and the coupon offers on a product detail page, each test opening the
 * product from the home feed through DetailFlow. likes and waitForFav check the server's likes
 * rows and the favourite button's label. couponList opens the coupon dialog and returns its list;
 * it is called again after a claim to read a newly shown dialog. Product 501 and coupons 7101 and
 * 7102 are ids in the server data that the assertions read.
 */
package com.bradatra.fumubang.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Favouriting a product (logging in on the way) and taking the coupons its page offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FavouriteCouponTest {

    /**
     * True when some likes row pairs DetailFlow.UID with the given product id; likes by other
     * users do not count.
     */
    static boolean likes(String aid) {
        return AppDriver.rows("likes").stream().anyMatch(l -> DetailFlow.UID.equals(l.getString("uid")) && aid.equals(l.getString("aid")));
    }

    /**
     * Waits up to 30 s for the favourite label to equal the given string resource. It then waits
     * out a further second, since the condition never holds, before the caller taps again or reads
     * server rows.
     */
    static void waitForFav(GroupbuyDetailActivity page, int text) {
        TextView fav = page.findViewById(R.id.tv_fav_details);
        assertTrue(AppDriver.idleUntil(() -> page.getString(text).contentEquals(fav.getText()), 30000));
        AppDriver.idleUntil(() -> false, 1000);
    }

    @Test
    public void loggingInFromTheFavouriteButtonShowsAndTogglesTheUsersFavourite() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome("欢乐谷亲子一日游");
        waitForFav(page, R.string.txt345);
        AppDriver.tap(page.findViewById(R.id.tv_fav_details));
        // The tap while logged out starts the login screen. This wait only checks that some
        // activity was started, and AppDriver.login completes it on top of the detail page.
        AppDriver.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null, 30000);
        AppDriver.login(page, DetailFlow.PHONE);
        waitForFav(page, R.string.txt449); // the page reloads for the user, who already likes it

        AppDriver.tap(page.findViewById(R.id.tv_fav_details));
        waitForFav(page, R.string.txt345);
        // Unfavouriting shows txt345 and removes the like row; favouriting again restores both, so
        // label and server state stay in step through the two toggles.
        assertTrue(!likes("501"));
        AppDriver.tap(page.findViewById(R.id.tv_fav_details));
        waitForFav(page, R.string.txt449);
        assertTrue(likes("501"));
    }

    /**
     * Opens the coupon dialog from ll_get_free_coupon and waits until the latest dialog is the one
     * holding list_choose_c. The wait's result is not checked, so a dialog that never shows
     * surfaces at the caller.
     */
    static ListView couponList(GroupbuyDetailActivity page) {
        AppDriver.tap(page.findViewById(R.id.ll_get_free_coupon));
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.list_choose_c) != null, 30000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(R.id.list_choose_c);
    }

    @Test
    public void aCouponIsTakenOnce() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome(DetailFlow.loggedInIndex(), "欢乐谷亲子一日游");
        ListView list = couponList(page);
        // The product offers two coupons. The first row's date text is txt1784, the 30 days
        // validity and txt1072 joined in that order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(page.getString(R.string.txt1784) + "30 days" + page.getString(R.string.txt1072),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_coupon_date)).getText().toString());
        // Tapping the first row claims it; toast txt421 and a coupons row for 7101 worth 15
        // confirm the claim.
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(DetailFlow.waitForToast(page.getString(R.string.txt421)));
        assertTrue(AppDriver.rows("coupons").stream().anyMatch(c -> DetailFlow.UID.equals(c.getString("uid"))
                && "7101".equals(c.getString("cc_id")) && "15".equals(c.getString("money"))));

        AppDriver.idleUntil(() -> false, 1000);
        // The reopened dialog redraws its rows, and the first one now shows the taken label
        // txt422. A second tap yields toast txt1760 and leaves exactly one 7101 row.
        list = couponList(page);
        TextView state = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_coupon_get);
        assertEquals(page.getString(R.string.txt422), state.getText().toString());
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(DetailFlow.waitForToast(page.getString(R.string.txt1760)));
        assertEquals(1, AppDriver.rows("coupons").stream().filter(c -> "7101".equals(c.getString("cc_id"))).count());
    }

    @Test
    public void theMoneySaverTakesAllThePagesCoupons() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome(DetailFlow.loggedInIndex(), "欢乐谷亲子一日游");
        TextView text = page.findViewById(R.id.tv_finance_assistant_txt);
        TextView action = page.findViewById(R.id.tv_finance_assistant_action);
        // The money-saver strip is waited for until visible with its action label; before any
        // claim it announces ¥20, which is the coupons' 15 plus 5.
        assertTrue(AppDriver.idleUntil(() -> action.isShown() && "一键领券".contentEquals(action.getText()), 30000));
        assertEquals("本商品有¥20优惠券可领，领券下单更省钱", text.getText().toString());
        // One tap takes both coupons: the strip switches to its taken text, the action is hidden,
        // and this user holds two rows among 7101 and 7102.
        AppDriver.tap(action);
        assertTrue(AppDriver.idleUntil(() -> "已领取本商品¥20优惠券，下单可用".contentEquals(text.getText()), 30000));
        assertEquals(View.GONE, action.getVisibility());
        assertEquals(2, AppDriver.rows("coupons").stream().filter(c -> DetailFlow.UID.equals(c.getString("uid"))
                && ("7101".equals(c.getString("cc_id")) || "7102".equals(c.getString("cc_id")))).count());
    }
}
