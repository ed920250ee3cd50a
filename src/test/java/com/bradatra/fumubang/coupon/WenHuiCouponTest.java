/*
 * Drives the cultural-coupon screens end to end under Robolectric: each test logs a user in
 * through CouponFlow onto the my tab. It then reaches either the coupon list or the claim screen,
 * taps rows, and checks both the visible texts and the server rows that AppDriver.rows returns.
 * openMine and getButton are the shared steps. getButton searches the claim list afresh on each
 * call, so it can be polled inside idleUntil while a row's button label changes. Waits are bounded
 * by idleUntil timeouts, and most are asserted, so a timed-out wait fails the test where it
 * happens.
 */
package com.bradatra.fumubang.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GetWenHuiCouponActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyWenHuiListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Cultural coupons (文惠券): my list from the my tab, claiming more, the used ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WenHuiCouponTest {

    /**
     * Waits up to 30 s for the wenhui row to become visible before clicking it, then lets
     * CouponFlow.open return the started list screen. If the row never appears, the assert stops
     * the test here; for the unregistered user in anUnregisteredUserIsAskedToRegister, the row
     * stays GONE.
     */
    private static MyWenHuiListActivity openMine(IndexActivity index) {
        View row = index.findViewById(R.id.wenhui);
        assertTrue(AppDriver.idleUntil(() -> row.getVisibility() == View.VISIBLE, 30000)); // the my tab's answer shows it
        row.performClick();
        return CouponFlow.open(index, MyWenHuiListActivity.class);
    }

    /**
     * Returns the tv_get button of the first claim-list row whose views contain the title. Each
     * call redraws rows through CouponFlow.row, so a label read from the result reflects the
     * adapter's current data. The initial wait is not asserted: with an empty list the loop body
     * never runs and the AssertionError names the missing coupon instead.
     */
    private static TextView getButton(GetWenHuiCouponActivity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() > 0, 30000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = CouponFlow.row(list, i);
            if (AppDriver.findByText(row, title) != null) {
                return row.findViewById(R.id.tv_get);
            }
        }
        throw new AssertionError("no coupon " + title);
    }

    @Test
    public void claimsACouponFromMyList() {
        IndexActivity index = CouponFlow.loggedInMyTab();
        MyWenHuiListActivity mine = openMine(index);
        // The list fills asynchronously, so this polls for the available coupon before taking the
        // snapshot below, whose assert prints all row texts if it fails.
        assertTrue(AppDriver.idleUntil(() -> CouponFlow.rowTexts(mine.findViewById(R.id.rv_coupon_list)).contains("博物馆文惠券"), 30000));
        List<String> texts = CouponFlow.rowTexts(mine.findViewById(R.id.rv_coupon_list));
        assertTrue(texts.toString(), texts.contains("博物馆文惠券"));
        assertFalse(texts.contains("春季阅读文惠券")); // used: only under the other tab

        // The list screen stays alive underneath the claim screen, so mine is reused after the
        // claim to switch tabs.
        mine.findViewById(R.id.tv_get_more).performClick();
        GetWenHuiCouponActivity get = CouponFlow.open(mine, GetWenHuiCouponActivity.class);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(get).contains("文惠券领取"), 30000));
        getButton(get, "剧场演出文惠券").performClick();
        // The label flips to 去使用 once the claim answer arrives. The wenhui_user_coupons row for
        // coupon w1 under CouponFlow.UID then shows the claim was stored, not just redrawn.
        assertTrue(AppDriver.idleUntil(() -> "去使用".contentEquals(getButton(get, "剧场演出文惠券").getText()), 30000));
        assertTrue(AppDriver.rows("wenhui_user_coupons").stream()
                .anyMatch(w -> CouponFlow.UID.equals(w.getString("uid")) && "w1".equals(w.getString("coupon_id"))));

        // Switching to the not-available tab is the converse of the first check: the used coupon
        // appears and the available one is gone. The wait is not asserted, but the assertFalse
        // that follows still checks the swap.
        mine.findViewById(R.id.ll_not_available).performClick();
        AppDriver.idleUntil(() -> CouponFlow.rowTexts(mine.findViewById(R.id.rv_coupon_list)).contains("春季阅读文惠券"), 30000);
        assertFalse(CouponFlow.rowTexts(mine.findViewById(R.id.rv_coupon_list)).contains("博物馆文惠券"));
    }

    @Test
    public void tappingTheShownTabKeepsIt() {
        IndexActivity index = CouponFlow.loggedInMyTab();
        MyWenHuiListActivity mine = openMine(index);
        assertTrue(AppDriver.idleUntil(() -> CouponFlow.rowTexts(mine.findViewById(R.id.rv_coupon_list)).contains("博物馆文惠券"), 30000));
        mine.findViewById(R.id.ll_available).performClick(); // the tab already shown
        // Gives a switch to the other list up to 3 s to happen. When the tab is kept, this wait
        // simply times out, and the asserts below see the available list unchanged.
        AppDriver.idleUntil(() -> CouponFlow.rowTexts(mine.findViewById(R.id.rv_coupon_list)).contains("春季阅读文惠券"), 3000);
        List<String> texts = CouponFlow.rowTexts(mine.findViewById(R.id.rv_coupon_list));
        assertTrue(texts.toString(), texts.contains("博物馆文惠券"));
        assertFalse(texts.contains("春季阅读文惠券"));
    }

    @Test
    public void aSecondClaimShowsTheServersMessage() {
        IndexActivity index = CouponFlow.loggedInMyTab();
        GetWenHuiCouponActivity.start(index); // as the home tab's "wenhui" card does
        GetWenHuiCouponActivity get = CouponFlow.open(index, GetWenHuiCouponActivity.class);
        getButton(get, "博物馆文惠券").performClick(); // claimed before (seed)
        // The server refuses the repeat claim and its message is shown as a toast, so the button
        // keeps 立即领取.
        assertTrue(CouponFlow.toastShown("您已领取过该文惠券"));
        assertEquals("立即领取", getButton(get, "博物馆文惠券").getText().toString());
    }

    @Test
    public void anUnregisteredUserIsAskedToRegister() {
        // Logs in a second number whose uid is 1002, as the row checks below use. For this user
        // the wenhui row stays GONE, so the claim screen is opened directly.
        IndexActivity index = CouponFlow.loggedInMyTab("13800000002");
        assertEquals(View.GONE, index.findViewById(R.id.wenhui).getVisibility());
        GetWenHuiCouponActivity.start(index);
        GetWenHuiCouponActivity get = CouponFlow.open(index, GetWenHuiCouponActivity.class);
        getButton(get, "剧场演出文惠券").performClick();
        // The claim opens a dialog, and the wait only accepts the one holding tv_phone. At this
        // point no coupon row may exist for 1002.
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone) != null, 30000));
        assertTrue(AppDriver.rows("wenhui_user_coupons").stream().noneMatch(w -> "1002".equals(w.getString("uid"))));

        Dialog register = ShadowDialog.getLatestDialog(); // registers, then the claim goes through
        // Submitting the empty form is rejected with the ID-number toast, and the dialog stays
        // open for the fields to be filled in.
        AppDriver.touch(register.findViewById(R.id.tv_register));
        assertTrue(CouponFlow.toastShown("身份证不能为空"));
        ((EditText) register.findViewById(R.id.et_id_number)).setText("310101199001011234");
        ((EditText) register.findViewById(R.id.et_password)).setText("wh123456");
        ((EditText) register.findViewById(R.id.et_name)).setText("王小明");
        // With all three fields set, registering shows 注册成功, closes the dialog and stores a
        // wenhui_registrations row with the entered name.
        AppDriver.touch(register.findViewById(R.id.tv_register));
        assertTrue(CouponFlow.toastShown("注册成功"));
        assertFalse(register.isShowing());
        assertTrue(AppDriver.rows("wenhui_registrations").stream()
                .anyMatch(w -> "1002".equals(w.getString("uid")) && "王小明".equals(w.getString("name"))));
        // The same claim is repeated and now succeeds, so the earlier refusal depended only on the
        // missing registration.
        getButton(get, "剧场演出文惠券").performClick();
        assertTrue(AppDriver.idleUntil(() -> "去使用".contentEquals(getButton(get, "剧场演出文惠券").getText()), 30000));
        assertTrue(AppDriver.rows("wenhui_user_coupons").stream().anyMatch(w -> "1002".equals(w.getString("uid"))));
    }
}
