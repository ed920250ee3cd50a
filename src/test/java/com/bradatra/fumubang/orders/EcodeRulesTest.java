/*
 * Walks the e-code phone number screen through three refusals in one session: a number too short
 * to ask a code for, a number the server reports as registered, and a wrong SMS code for a free
 * number. All steps share one screen and one EditText, so each step relies on the one before it
 * leaving the screen open. Toasts are read through ShadowToast, and the server's records through
 * StandInServer and OrdersFlow.user.
 */
package com.bradatra.fumubang.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ChangeEcodePhonenumberActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Rules of changing the e-code phone number: a valid new number and the code sent to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EcodeRulesTest {

    @Test
    public void theNewNumberMustBeValidFreeAndConfirmed() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        // The extra tells the screen the user already has a phone number; the activity is built
        // directly from the Intent rather than reached by tapping.
        ChangeEcodePhonenumberActivity screen = OrderRulesTest.start(index, ChangeEcodePhonenumberActivity.class,
                new Intent().putExtra("isHavePhoneNumber", true));
        EditText phone = screen.findViewById(R.id.editText_phonenumber);

        // The toast is asserted right after the click, with no idling, so this refusal comes from
        // the screen's own check.
        phone.setText("1380000");
        screen.findViewById(R.id.button_reqsmscode).performClick();
        assertEquals(screen.getString(R.string.txt43), ShadowToast.getTextOfLatestToast());

        // the other seed user's number: the server says it is registered, no code is sent
        phone.setText("13800000002");
        screen.findViewById(R.id.button_reqsmscode).performClick();
        AppDriver.idleUntil(() -> screen.getString(R.string.txt2070).equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertNull(StandInServer.lastSmsCode("13800000002"));

        // a free number gets a code; a wrong code is refused and nothing changes
        phone.setText("13900000009");
        screen.findViewById(R.id.button_reqsmscode).performClick();
        AppDriver.idleUntil(() -> "短信验证码已经成功下发,请查收".equals(ShadowToast.getTextOfLatestToast()), 30000);
        // Picks a code sure to differ from the one the server sent: if the sent code is 123456 it
        // types 654321, otherwise 123456.
        String wrong = "123456".equals(StandInServer.lastSmsCode("13900000009")) ? "654321" : "123456";
        ((EditText) screen.findViewById(R.id.editText_smscode)).setText(wrong);
        screen.findViewById(R.id.button_submit).performClick();
        AppDriver.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal the screen stays open, and user 1001's number on the server is still
        // PHONE.
        assertFalse(screen.isFinishing());
        assertEquals(OrdersFlow.PHONE, OrdersFlow.user("1001").getString("phone_number"));
    }
}
