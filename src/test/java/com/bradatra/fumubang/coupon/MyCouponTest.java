/*
 * Checks the my-coupons screen in list mode and in order-choosing mode. Helpers reach rows through
 * the list's own adapter, building each row with getView, so every row can be read however far it
 * lies down the list. redeem drives the code dialog, and chooseFor opens the screen for an order
 * through UIHelper.showCouponSelect. Assertions cover the order of titles, toasts, the stored
 * coupon rows, and the result the screen finishes with.
 */
package com.bradatra.fumubang.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** My coupons from the my tab: listed by state, redeemed by code, chosen for an order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyCouponTest {

    private static MyCouponActivity openFromMyTab(IndexActivity index) {
        index.findViewById(R.id.ll_coupon).performClick();
        MyCouponActivity screen = CouponFlow.open(index, MyCouponActivity.class);
        // More than one item means coupons have arrived, since position 0 is the intro row present
        // before any data.
        AppDriver.idleUntil(() -> adapter(screen).getCount() > 1, 30000);
        return screen;
    }

    private static ListAdapter adapter(Activity screen) {
        ListAdapter a = ((ListView) screen.findViewById(R.id.listView_my_coupon)).getAdapter();
        // Any header wrapper is removed, so positions index the screen's own adapter, whose
        // position 0 is the intro row.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Each coupon row (the intro header left out), drawn by the screen's adapter. */
    private static List<View> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.listView_my_coupon);
        List<View> out = new ArrayList<>();
        for (int i = 1; i < adapter(screen).getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, independent of which rows
            // the ListView has laid out.
            out.add(adapter(screen).getView(i, null, list));
        }
        return out;
    }

    private static View row(Activity screen, String title) {
        for (View r : rows(screen)) {
            if (AppDriver.findByText(r, title) != null) {
                return r;
            }
        }
        // A missing title fails the test here instead of returning null.
        throw new AssertionError("no coupon " + title);
    }

    private static List<String> titles(Activity screen) {
        // Each title is the first visible text of the row's name view.
        return rows(screen).stream().map(r -> AppDriver.visibleTexts(r.findViewById(R.id.tv_coupon_name)).get(0))
                .collect(Collectors.toList());
    }

    @Test
    public void listsMyCouponsUsableFirst() {
        MyCouponActivity screen = openFromMyTab(CouponFlow.loggedInMyTab());
        // Usable coupons come first and the used one comes last.
        assertEquals(Arrays.asList("满 100 减 20", "亲子乐园 10 元券", "已用的 5 元券"), titles(screen));
        View usable = row(screen, "亲子乐园 10 元券");
        assertTrue(AppDriver.visibleTexts(usable).toString(), AppDriver.visibleTexts(usable).contains("满50.00可用;限亲子乐园可用"));
        assertEquals(View.VISIBLE, usable.findViewById(R.id.btn_to_use).getVisibility());
        // A used coupon has no 去使用 button.
        assertEquals(View.GONE, row(screen, "已用的 5 元券").findViewById(R.id.btn_to_use).getVisibility());
    }

    private static void redeem(MyCouponActivity screen, String code) {
        // The head bar's right button opens the code dialog, which is then taken as the latest
        // dialog.
        AppDriver.tap(screen.findViewById(R.id.button_headbar_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        MyClearableEditText input = dialog.findViewById(R.id.editText_coupon_code);
        input.getEdittext_input().setText(code);
        AppDriver.tap(dialog.findViewById(R.id.button_confirm));
    }

    @Test
    public void redeemsACode() {
        MyCouponActivity screen = openFromMyTab(CouponFlow.loggedInMyTab());
        // An empty code gives the txt159 toast.
        redeem(screen, "");
        assertTrue(CouponFlow.toastShown(screen.getString(R.string.txt159)));

        // A valid code gives the txt591 toast, the list reloads with the new coupon, and the
        // server stores it for this user.
        redeem(screen, "FMB2024");
        assertTrue(CouponFlow.toastShown(screen.getString(R.string.txt591)));
        assertTrue(AppDriver.idleUntil(() -> titles(screen).contains("兑换码 15 元券"), 30000));
        assertTrue(AppDriver.rows("coupons").stream().anyMatch(c -> CouponFlow.UID.equals(c.getString("uid"))
                && "兑换码 15 元券".equals(c.getString("title"))));
    }

    @Test
    public void refusedCodesShowTheServersMessage() {
        MyCouponActivity screen = openFromMyTab(CouponFlow.loggedInMyTab());
        redeem(screen, "NOSUCHCODE");
        // A refused code shows the server's message text unchanged.
        assertTrue(CouponFlow.toastShown("兑换码无效"));
        redeem(screen, "FMB2024");
        assertTrue(CouponFlow.toastShown(screen.getString(R.string.txt591)));
        // Redeeming the same code twice is refused, and only one coupon row with that title is
        // stored.
        redeem(screen, "FMB2024");
        assertTrue(CouponFlow.toastShown("您已兑换过该优惠券"));
        assertEquals(1, AppDriver.rows("coupons").stream().filter(c -> "兑换码 15 元券".equals(c.getString("title"))).count());
    }

    private static MyCouponActivity chooseFor(IndexActivity index, String aid) {
        // The order amount of 300 and a list holding one attraction id open the screen in choosing
        // mode.
        UIHelper.showCouponSelect(index, 300f, new ArrayList<>(Arrays.asList(aid)), null, "", null, "0");
        MyCouponActivity screen = CouponFlow.open(index, MyCouponActivity.class);
        AppDriver.idleUntil(() -> adapter(screen).getCount() > 1, 30000);
        return screen;
    }

    @Test
    public void choosesACouponForAnOrder() {
        MyCouponActivity screen = chooseFor(CouponFlow.loggedInMyTab(), "501");
        // The txt574 text appears only in choosing mode.
        assertTrue(AppDriver.texts(screen).contains(screen.getString(R.string.txt574)));
        assertEquals(Arrays.asList("满 100 减 20", "亲子乐园 10 元券"), titles(screen)); // the used one is not offered

        AppDriver.tap(row(screen, "亲子乐园 10 元券").findViewById(R.id.ll_my_coupon_item));
        // Choosing a coupon shows the info panel with its amount.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_coupon_info).getVisibility());
        assertTrue(AppDriver.texts(screen).contains("10元"));
        AppDriver.tap(screen.findViewById(R.id.btn_ok));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the coupon's sn and its money as a float, here 9002 and 10.
        assertEquals("9002", shadowOf(screen).getResultIntent().getStringExtra("sn"));
        assertEquals(10f, shadowOf(screen).getResultIntent().getFloatExtra("float_coupon_money", 0f), 0.001f);
    }

    @Test
    public void aCouponOfAnotherCategoryCannotBeChosen() {
        MyCouponActivity screen = chooseFor(CouponFlow.loggedInMyTab(), "504"); // a hotel; the 10 元 coupon is for parks
        AppDriver.tap(row(screen, "亲子乐园 10 元券").findViewById(R.id.ll_my_coupon_item));
        // The refusal comes as the txt583 toast, and the info panel stays hidden.
        assertTrue(CouponFlow.toastShown(screen.getString(R.string.txt583)));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_coupon_info).getVisibility());
        AppDriver.tap(screen.findViewById(R.id.btn_ok));
        // With nothing chosen, confirming does not finish with RESULT_OK.
        assertFalse(shadowOf(screen).getResultCode() == Activity.RESULT_OK);
    }
}
