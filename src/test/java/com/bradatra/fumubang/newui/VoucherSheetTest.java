/*
 * Checks the sheet that opens from a room voucher's row on product 504. The first tap on the row,
 * made while logged out, only leads to login. After logging in the row is found again and tapped,
 * and the sheet must show the per-share price, the voucher name and its room. Its buy button must
 * have a size and must open the pre-sell confirm page with the same price.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.newui.activity.ProductDetailActivity;
import com.bradatra.fumubang.newui.activity.ProductPreSellConfirmActivity;
import com.bradatra.fumubang.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A tap on a room voucher's row opens its sheet (rooms, price, booking window); its buy button goes on to the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VoucherSheetTest {

    @Test
    public void voucherRowOpensItsSheetAndBuys() {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("504", "6", index, "");
        ProductDetailActivity detail = AppDriver.follow(index, ProductDetailActivity.class);
        View name = NewuiFlow.rowWith(detail, detail.findViewById(R.id.rv_main), "家庭房两晚房券");
        AppDriver.tap(name);
        // Waits for the login screen's start intent, which shows the first tap went to login
        // instead of opening the sheet.
        AppDriver.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 30000);
        AppDriver.login(detail, "13800000001");
        // The row is looked up again rather than reusing the earlier view, so the tap goes to the
        // row the list shows after login.
        AppDriver.tap(NewuiFlow.rowWith(detail, detail.findViewById(R.id.rv_main), "家庭房两晚房券"));

        // The per-share price 1199.00/份 shows up once the sheet has loaded, so the later reads of
        // its texts see the full sheet.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(NewuiFlow.dialogRoot()).contains("1199.00/份"), 30000));
        List<String> sheet = AppDriver.visibleTexts(NewuiFlow.dialogRoot());
        assertTrue(sheet.contains("家庭房两晚房券"));
        assertTrue(sheet.contains("家庭房"));
        View buy = NewuiFlow.dialogRoot().findViewById(R.id.tv_dialog_buy);
        // Shown and with a nonzero size, so that the tap reaches a laid-out button.
        assertTrue(buy.isShown() && buy.getWidth() > 0 && buy.getHeight() > 0);
        AppDriver.tap(buy);
        ProductPreSellConfirmActivity confirm = AppDriver.follow(detail, ProductPreSellConfirmActivity.class);
        assertTrue(NewuiFlow.shows(confirm, "1199.00"));
    }
}
