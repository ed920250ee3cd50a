/*
 * Opens booking screens from a fresh index screen through AppDriver and NewuiFlow, and checks that
 * the booking refuses bad input. The cases are an empty guest name or phone on the confirm page, a
 * one-night pick for a suite that needs two nights, and a product id the server does not know.
 * Where an order could be written, the count in NewuiFlow.orders("1001") is taken before the
 * submit and compared after it, so a refused submit must leave the count unchanged.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.newui.activity.ProductConfirmActivity;
import com.bradatra.fumubang.newui.activity.ProductDetailActivity;
import com.bradatra.fumubang.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The checks the booking rests on: required guest and phone, minimum nights, unknown products. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NewuiRulesTest {

    @Test
    public void guestNameAndPhoneAreRequired() {
        IndexActivity index = AppDriver.launchToIndex();
        ProductConfirmActivity confirm = BookRoomTest.confirmFamilyRoom(index, BookRoomTest.nextMonday());
        // Taken before any submit; the last assertion needs it to show that neither refused tap
        // made an order.
        int before = NewuiFlow.orders("1001").size();
        EditText guest = (EditText) AppDriver.findByText(confirm.getWindow().getDecorView(), "小鹿妈妈");
        // Clearing the prefilled guest name is what makes the first submit stop at the guest-name
        // toast.
        guest.setText("");
        AppDriver.tap(confirm.findViewById(R.id.tv_submit));
        assertEquals("请输入住人1姓名", ShadowToast.getTextOfLatestToast());

        // The guest name is filled in again, so the next refusal can only come from the emptied
        // phone field.
        guest.setText("李小鹿");
        ((EditText) confirm.findViewById(R.id.et_phone)).setText("");
        AppDriver.tap(confirm.findViewById(R.id.tv_submit));
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        // The condition never holds, so this runs the looper for the full 1000 ms and gives any
        // late order request time to arrive before the count is compared.
        AppDriver.idleUntil(() -> false, 1000);
        assertEquals(before, NewuiFlow.orders("1001").size());
    }

    @Test
    public void suiteNeedsItsMinimumNights() {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("504", "6", index, "");
        ProductDetailActivity detail = AppDriver.follow(index, ProductDetailActivity.class);
        View room = NewuiFlow.rowWith(detail, detail.findViewById(R.id.rv_main), "湖景套房");
        View choose = AppDriver.findByText((View) room.getParent().getParent(), "选择日期");
        AppDriver.tap(choose);
        // A first tap while logged out starts the login screen, so the test waits for that intent,
        // logs in, and then taps again.
        AppDriver.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 30000);
        AppDriver.login(detail, "13800000001");
        AppDriver.tap(choose);
        LocalDate in = BookRoomTest.nextMonday();
        NewuiFlow.pickStay(in, in.plusDays(1));
        TextView button = NewuiFlow.dialogRoot().findViewById(R.id.tv_calendar_confirm);
        // A stay from Monday to Tuesday is one night, which is short of the two-night rule, so the
        // confirm button shows the warning text.
        assertTrue(button.getText().toString().contains("该房型需连住2晚或其整数倍"));
        AppDriver.tap(button);
        assertEquals("日期选择有误，请根据提示检查！", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the intent, unlike the earlier peek, and null shows that
        // the refused tap started nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void unknownProductClosesWithTheServersMessage() {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("999", "6", index, "");
        ProductDetailActivity detail = AppDriver.follow(index, ProductDetailActivity.class);
        // For id 999 the detail page is expected to finish itself within 30 s, and idleUntil
        // returns whether that happened.
        assertTrue(AppDriver.idleUntil(detail::isFinishing, 30000));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }
}
