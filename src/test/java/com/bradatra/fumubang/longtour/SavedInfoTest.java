/*
 * Edits the saved travellers and addresses on the my page's info screen, as the user
 * TourFlow.PHONE logs in as. savedInfo walks there through the login prompt and waits for the
 * seeded travellers. Each test then adds or deletes entries through that screen and the screens it
 * opens. Results are checked in the server's passengers and addresses records through
 * TourFlow.rowsOf; input reaches into a MyClearableEditText for its inner EditText.
 */
package com.bradatra.fumubang.longtour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.longtour.ContactOperateActivity;
import com.bradatra.fumubang.activity.longtour.LongtourCountrySelectActivity;
import com.bradatra.fumubang.activity.longtour.MyUserinfoConfigActivity;
import com.bradatra.fumubang.selfview.MyClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The my page's saved travellers and addresses (MyUserinfoConfigActivity's two tabs). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SavedInfoTest {

    /** My page -> log in -> "常用信息". */
    static MyUserinfoConfigActivity savedInfo() {
        IndexActivity index = AppDriver.launchToIndex();
        index.findViewById(R.id.radiobutton_my).performClick();
        AppDriver.idleUntil(() -> false, 500);
        // The first tap on the info row while logged out brings up the login prompt; after logging
        // in, the same row is tapped again to open the screen.
        index.findViewById(R.id.rl_myuserinfo).performClick();
        AppDriver.idleUntil(() -> false, 500);
        AppDriver.login(index, TourFlow.PHONE);
        index.findViewById(R.id.rl_myuserinfo).performClick();
        MyUserinfoConfigActivity screen = AppDriver.open(index, MyUserinfoConfigActivity.class);
        // The screen counts as loaded once 王小鹿, one of the seeded travellers, shows.
        TourFlow.waitText(screen, "王小鹿");
        return screen;
    }

    static EditText input(android.app.Activity a, int id) {
        return ((MyClearableEditText) a.findViewById(id)).getEdittext_input();
    }

    @Test
    public void addsATravellerWithAnIdCard() {
        MyUserinfoConfigActivity screen = savedInfo();
        assertTrue(TourFlow.texts(screen).containsAll(Arrays.asList("李小鹿", "王大鹿", "王小鹿")));
        AppDriver.tap(screen.findViewById(R.id.btn_add_contact));
        ContactOperateActivity add = AppDriver.open(screen, ContactOperateActivity.class);
        input(add, R.id.myClearableEditText_name).setText("张小鹿");
        add.findViewById(R.id.ra_sex_nan).performClick();
        ListView certs = add.findViewById(R.id.listView_new_contact);
        // The certificate list starts with one row; its number field is filled once that row has
        // been laid out.
        AppDriver.idleUntil(() -> certs.getChildCount() == 1, 3000);
        ((MyClearableEditText) certs.getChildAt(0).findViewById(R.id.myClearableEditText_certno)).getEdittext_input()
                .setText("110105201506010032");
        // the nationality from the server's list
        AppDriver.tap(add.findViewById(R.id.ll_country_choose));
        LongtourCountrySelectActivity countries = AppDriver.open(add, LongtourCountrySelectActivity.class);
        TourFlow.waitText(countries, "日本");
        AppDriver.findByText(countries.getWindow().getDecorView(), "日本").performClick();
        // The country screen's result is handed back to the add screen by hand, using the result
        // code and intent Robolectric recorded for the country screen.
        shadowOf(add).receiveResult(new android.content.Intent(add, LongtourCountrySelectActivity.class),
                shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("日本", AppDriver.text(add, R.id.tv_country));
        // Saving is complete once the add screen finishes, and only then is the server record
        // read.
        AppDriver.tap(add.findViewById(R.id.button_headbar_right));
        AppDriver.idleUntil(add::isFinishing, 30000);

        JSONObject saved = TourFlow.rowsOf("passengers", "name", "张小鹿").get(0);
        // The new traveller belongs to the logged-in user, uid 1001.
        assertEquals("1001", saved.getString("uid"));
        // The birthday follows the date digits of the ID number: 110105 20150601 0032 gives
        // 2015-06-01.
        assertEquals("2015-06-01", saved.getString("birthday"));
        // Ticking ra_sex_nan is stored as sex 1, and the picked country as nationality 2.
        assertEquals(1, saved.getIntValue("sex"));
        assertEquals("2", saved.getString("nationality"));
        assertEquals("110105201506010032", saved.getJSONArray("certs").getJSONObject(0).getString("cert_no"));
    }

    @Test
    public void aTravellerNeedsAChineseName() {
        MyUserinfoConfigActivity screen = savedInfo();
        AppDriver.tap(screen.findViewById(R.id.btn_add_contact));
        ContactOperateActivity add = AppDriver.open(screen, ContactOperateActivity.class);
        input(add, R.id.myClearableEditText_name).setText("Tom");
        AppDriver.tap(add.findViewById(R.id.button_headbar_right));
        // Tom is refused with the txt247 toast, and no record named Tom is stored.
        assertEquals(add.getString(R.string.txt247), ShadowToast.getTextOfLatestToast());
        assertTrue(TourFlow.rowsOf("passengers", "name", "Tom").isEmpty());
        // a passport whose fields are missing shows its hint, and a finger on it opens the passport page
        ListView certs = add.findViewById(R.id.listView_new_contact);
        AppDriver.tap(certs.getChildAt(0).findViewById(R.id.ll_cert_type_choose));
        // The certificate type is changed through the dialog's txt193 option before the hint is
        // touched.
        AppDriver.tap(AppDriver.findByText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.txt193)));
        AppDriver.idleUntil(() -> false, 300);
        AppDriver.touch(certs.getChildAt(0).findViewById(R.id.tv_huzhao_hint));
        AppDriver.open(add, com.bradatra.fumubang.activity.AddPassportActivity.class);
    }

    @Test
    public void deletesATravellerAndAnAddress() {
        MyUserinfoConfigActivity screen = savedInfo();
        ListView travellers = screen.findViewById(R.id.listview_contact);
        // row 0 is the "add" row; row 1 is the first saved traveller
        travellers.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        // The deletion is checked on screen, by 李小鹿 disappearing, and on the server, by passenger
        // 3001 being gone.
        AppDriver.idleUntil(() -> !TourFlow.texts(screen).contains("李小鹿"), 30000);
        assertTrue(TourFlow.rowsOf("passengers", "passenger_id", "3001").isEmpty());

        // the address list (CheckoutApi) names areas from the "areas" tree: 110100 is 北京
        AppDriver.tap(screen.findViewById(R.id.ll_address));
        // Opening the address tab shows the seeded address with area names in front of the street;
        // the list is read only after that text shows.
        TourFlow.waitText(screen, "北京北京朝阳区望京街 10 号 1 单元 101");
        ListView addresses = screen.findViewById(R.id.listview_address);
        // Row 1 of the address list is deleted, and the seeded address must then disappear from
        // the screen.
        addresses.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        AppDriver.idleUntil(() -> !TourFlow.texts(screen).contains("北京北京朝阳区望京街 10 号 1 单元 101"), 30000);
        // The ternary gives null when address 7001 is gone and a message otherwise, so a failure
        // prints "still there".
        assertNull(TourFlow.rowsOf("addresses", "address_id", "7001").isEmpty() ? null : "still there");
    }
}
