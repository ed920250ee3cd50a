/*
 * Robolectric tests that submit from the hotel confirm screen in two ways it must refuse. Each
 * test counts user "1001"'s stored orders before the tap and checks that the count is unchanged
 * afterwards.
 */
package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.hotel.HotelConfirmOrderActivity;
import com.bradatra.fumubang.selfview.MyClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** What the confirm screen refuses: a blank phone, and a room sold out since the screen loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OrderRulesTest {

    @Test
    public void asksForThePhone() throws Exception {
        HotelConfirmOrderActivity confirm = HotelFlow.confirmOrder("亲子loft", HotelFlow.nextMonday());
        EditText phone = ((MyClearableEditText) confirm.findViewById(R.id.myClearableEditText_phonenumber)).getEdittext_input();
        // The phone is cleared after the screen has filled it from the account, so the submit sees
        // a blank field.
        phone.setText("");
        int before = HotelFlow.ordersOf("1001").size();
        AppDriver.tap(confirm.findViewById(R.id.button_submit));
        // The condition is never true, so this only runs the main looper for 300 ms, giving the
        // toast time to appear.
        AppDriver.idleUntil(() -> false, 300);
        assertEquals(confirm.getString(R.string.txt561), ShadowToast.getTextOfLatestToast());
        assertEquals(before, HotelFlow.ordersOf("1001").size());
    }

    @Test
    public void refusesARoomSoldOutMeanwhile() throws Exception {
        // one room with an extra bed a night: the first order takes it, the same screen's second fails
        HotelConfirmOrderActivity confirm = HotelFlow.confirmOrder("亲子loft 加床", HotelFlow.nextMonday());
        // The first submit goes through and takes the only room.
        HotelFlow.submit(confirm);
        int before = HotelFlow.ordersOf("1001").size();
        AppDriver.tap(confirm.findViewById(R.id.button_submit));
        // A second tap on the same screen must be refused by the server with this sold-out toast.
        AppDriver.idleUntil(() -> "所选日期房间已售完".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("所选日期房间已售完", ShadowToast.getTextOfLatestToast());
        assertEquals(before, HotelFlow.ordersOf("1001").size());
    }
}
