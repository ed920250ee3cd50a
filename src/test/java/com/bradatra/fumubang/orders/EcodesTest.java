/*
 * Checks the two e-code screens against the server. The list is reached from the "my" tab, and its
 * rows open the order detail. On the change-number screen, a submit writes the new number to the
 * server's user record and to the locally stored user JSON. Each test first logs in from the
 * launcher through OrdersFlow.ordersTab.
 */
package com.bradatra.fumubang.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ChangeEcodePhonenumberActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyEcodelistActivity;
import com.bradatra.fumubang.activity.MyOrderdetailActivity;
import com.bradatra.fumubang.stubserver.StandInServer;
import com.bradatra.fumubang.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** E-code jobs: the list of the user's e-codes, and the phone number they are sent to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EcodesTest {

    @Test
    public void listsTheUsersEcodes() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        index.findViewById(R.id.radiobutton_my).performClick();
        // A condition that is never true makes idleUntil just run for 500 ms, giving the "my" tab
        // time to show its e-code entry before it is tapped.
        AppDriver.idleUntil(() -> false, 500);
        index.findViewById(R.id.imageView_ecode).performClick();
        MyEcodelistActivity codes = AppDriver.open(index, MyEcodelistActivity.class);
        ListView list = codes.findViewById(R.id.listView_ecodelist);
        // Waits until the adapter holds more rows than its header and footer views, meaning the
        // codes have arrived.
        AppDriver.idleUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 30000);

        // paid orders' codes, newest order first: the hotel, the park (two), the aquarium, ...
        assertEquals(6, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(OrdersFlow.texts(codes).containsAll(Arrays.asList("81000701", "未使用", "欢乐谷亲子一日游", "成人票 x1")));
        // a code opens its order
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount() + 1), list.getHeaderViewsCount() + 1, 0);
        MyOrderdetailActivity detail = AppDriver.open(codes, MyOrderdetailActivity.class);
        assertEquals("20240425100007", detail.getIntent().getStringExtra("ordersn"));
    }

    @Test
    public void changesThePhoneNumberOfEcodes() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        // as the user detail page starts it for a user with a phone number
        Intent start = new Intent(index, ChangeEcodePhonenumberActivity.class).putExtra("isHavePhoneNumber", true);
        // Built from an Intent so the test sets the isHavePhoneNumber extra itself; setup() drives
        // the activity to resumed.
        ChangeEcodePhonenumberActivity screen = Robolectric.buildActivity(ChangeEcodePhonenumberActivity.class, start).setup().get();
        assertEquals(screen.getString(R.string.txt299), OrdersFlow.text(screen, R.id.textView_headbartitle));

        String phone = "13900000009";
        ((EditText) screen.findViewById(R.id.editText_phonenumber)).setText(phone);
        screen.findViewById(R.id.button_reqsmscode).performClick();
        // Waits until the server has recorded a code for the number, then types that very code so
        // the submit is accepted.
        AppDriver.idleUntil(() -> StandInServer.lastSmsCode(phone) != null, 30000);
        ((EditText) screen.findViewById(R.id.editText_smscode)).setText(StandInServer.lastSmsCode(phone));
        screen.findViewById(R.id.button_submit).performClick();
        // The screen finishes itself once the change is accepted, so isFinishing marks success.
        AppDriver.idleUntil(screen::isFinishing, 30000);

        assertEquals(phone, OrdersFlow.user("1001").getString("phone_number"));
        // The logged-in user is also kept as a JSON string in preferences under
        // USERINFOJSONSTRING, and the change must reach that copy too.
        String stored = PreferenceUtils.getPrefString(screen, "USERINFOJSONSTRING", "");
        assertEquals(phone, JSON.parseObject(stored).getString("phone_number"));
    }
}
