/*
 * Checks the room dialog that opens from a room on the product page and from the 套餐内容 part of a
 * paid order. openRoom taps the 家庭房 row and waits for the room price before taking the latest
 * dialog that Robolectric recorded. closeByItsClose checks that the close button has a size, taps
 * it, and waits until the dialog is gone. sized is the shared rule that a view is shown with a
 * nonzero size. The booking test needs a login first, because a tap made while logged out only
 * starts the login screen.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;


import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.newui.activity.CheckAvailableDatesActivity;
import com.bradatra.fumubang.newui.activity.ProductConfirmActivity;
import com.bradatra.fumubang.newui.activity.ProductDetailActivity;
import com.bradatra.fumubang.newui.activity.ProductOrderDetailActivity;
import com.bradatra.fumubang.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** A room on the product page opens its dialog, which closes by its close and books by its buy button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RoomDialogTest {

    /**
     * Shown with nonzero width and height; a view without a size would be laid out nowhere for a
     * tap to hit.
     */
    static boolean sized(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    static Dialog openRoom(ProductDetailActivity detail) {
        AppDriver.tap(NewuiFlow.rowWith(detail, detail.findViewById(R.id.rv_main), "家庭房"));
        // The price 688.00 shows up only once the room data has loaded, so its presence marks the
        // dialog as ready.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(NewuiFlow.dialogRoot()).contains("688.00"), 30000));
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog's close is shown with a size and a tap on it closes the dialog. */
    static void closeByItsClose(Dialog room) {
        View close = NewuiFlow.dialogRoot().findViewById(R.id.iv_close);
        assertTrue(sized(close));
        AppDriver.tap(close);
        // Waits up to 5 s for the dialog to close, and the next line fails the test if it is still
        // showing.
        AppDriver.idleUntil(() -> !room.isShowing(), 5000);
        assertFalse(room.isShowing());
    }

    @Test
    public void roomDialogClosesAndGoesOnToBooking() {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("504", "6", index, "");
        ProductDetailActivity detail = AppDriver.follow(index, ProductDetailActivity.class);
        // This tap is made while logged out and only leads to login; the dialog is opened again
        // after logging in.
        AppDriver.tap(NewuiFlow.rowWith(detail, detail.findViewById(R.id.rv_main), "家庭房"));
        AppDriver.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 30000);
        AppDriver.login(detail, "13800000001");

        Dialog room = openRoom(detail);
        assertTrue(AppDriver.visibleTexts(NewuiFlow.dialogRoot()).contains("家庭房"));
        closeByItsClose(room);

        // The dialog is opened a second time to show it opens again after being closed.
        openRoom(detail);
        View buy = NewuiFlow.dialogRoot().findViewById(R.id.tv_dialog_buy);
        assertTrue(sized(buy));
        AppDriver.tap(buy);
        LocalDate in = BookRoomTest.nextMonday();
        // A stay of two nights from next Monday at 688.00 a night gives the 1376.00 checked on the
        // confirm page.
        NewuiFlow.pickStay(in, in.plusDays(2));
        AppDriver.tap(NewuiFlow.dialogRoot().findViewById(R.id.tv_calendar_confirm));
        ProductConfirmActivity confirm = AppDriver.follow(detail, ProductConfirmActivity.class);
        assertTrue(NewuiFlow.shows(confirm, "1376.00"));
    }

    /** A paid room order's 套餐内容 opens the same room dialog, which closes by its close. */
    @Test
    public void roomOrderShowsItsRoom() throws Exception {
        // A paid order for ticket 5041: one room at 688.00 with a total of 1376.00.
        ProductOrderDetailActivity order = NewuiFlow.paidOrder("20240430100021", "\"ticket_id\": \"5041\", \"num\": 1,"
                + " \"price\": \"688.00\", \"sum_money\": \"1376.00\", \"play_date\": \"@+5d\", \"leave_date\": \"@+7d\"");
        assertTrue(NewuiFlow.shows(order, "家庭房"));
        // Runs layout so the content view has its size before sized checks it.
        NewuiFlow.layout(order);
        View content = order.findViewById(R.id.ll_package_content);
        assertTrue(sized(content));
        AppDriver.tap(content);
        Dialog room = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(NewuiFlow.dialogRoot()).contains("家庭房"));
        closeByItsClose(room);
    }

    /** A paid pre-sale voucher order's 套餐内容 opens the voucher's room dialog: its date button shows the dates, its close closes it. */
    @Test
    public void voucherOrderShowsItsRooms() throws Exception {
        ProductOrderDetailActivity order = NewuiFlow.paidOrder("20240430100022", "\"ticket_id\": \"5042\", \"num\": 1,"
                + " \"price\": \"1199.00\", \"sum_money\": \"1199.00\", \"play_date\": \"\","
                + " \"hotel_codes\": [{\"code\": \"HC5042000221\", \"nights\": 2}]");
        assertTrue(NewuiFlow.shows(order, "去预约"));
        NewuiFlow.layout(order);
        AppDriver.tap(order.findViewById(R.id.ll_package_content));
        Dialog room = ShadowDialog.getLatestDialog();
        // The tab is looked up only inside the room-type tab strip, so the room name elsewhere in
        // the dialog does not match.
        View tab = AppDriver.findByText(NewuiFlow.dialogRoot().findViewById(R.id.sctab_room_type), "家庭房");
        assertTrue(sized(tab));
        AppDriver.tap(tab);
        assertTrue(AppDriver.visibleTexts(NewuiFlow.dialogRoot()).contains("家庭房两晚房券"));
        // The date button opens the available-dates page for the voucher, and the dialog stays
        // open behind it, so it can be closed afterwards.
        AppDriver.tap(NewuiFlow.dialogRoot().findViewById(R.id.ll_view_date));
        CheckAvailableDatesActivity dates = AppDriver.follow(order, CheckAvailableDatesActivity.class);
        assertTrue(NewuiFlow.shows(dates, "家庭房两晚房券"));
        AppDriver.tap(NewuiFlow.dialogRoot().findViewById(R.id.iv_close));
        AppDriver.idleUntil(() -> !room.isShowing(), 5000);
        assertFalse(room.isShowing());
    }
}
