/*
 * Tests the delivery address of a goods order: adding a new one and using it for the order, and
 * editing one with its field checks. Both go from the order page to the confirm page, then through
 * addressList to the address list and on to the add/edit screen. A system property is set before
 * and cleared after each test so spinner selections behave as on a device. The address list is
 * driven through its ActivityController: it is paused while the add/edit screen runs and resumed
 * after it finishes, before its rows are read again. addressesOf reads the store's addresses table
 * to check what was saved.
 */
package com.bradatra.fumubang.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AddressAddActivity;
import com.bradatra.fumubang.activity.AddressListActivity;
import com.bradatra.fumubang.activity.CreateOrderStep1Activity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep2Activity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep3Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs of the delivery address of an order of goods: add one, edit it, pick it for the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AddressTest {

    // Robolectric's spinner otherwise reports a selection set in code with no view; with the
    // real selection the app's spinners report it as on a device.
    @Before
    public void realSpinners() {
        // Set before every test so the picks made by CheckoutFlow.pick reach the app's spinner
        // listeners.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinners() {
        // Cleared afterwards so the property does not leak into later tests run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Each form field is a compound view with its own edittext_input inside, so the field id is
     * looked up first, then the inner input.
     */
    static void type(AddressAddActivity add, int field, String text) {
        ((EditText) add.findViewById(field).findViewById(R.id.edittext_input)).setText(text);
    }

    /**
     * Keeps the store's order of rows; the add test relies on the new address coming second, after
     * the user's seeded one.
     */
    static List<JSONObject> addressesOf(String uid) {
        List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject a : AppDriver.rows("addresses")) {
            if (uid.equals(a.getString("uid"))) {
                out.add(a);
            }
        }
        return out;
    }

    /** The goods order's confirm page, then the address list it opens (its controller, to pause it). */
    static ActivityController<AddressListActivity> addressList(CreateOrderStep2Activity step2) {
        // The address row on the confirm page opens the list; the wait for the seeded receiver
        // means the rows are loaded before the test uses them.
        step2.findViewById(R.id.ll_useraddress2).performClick();
        ActivityController<AddressListActivity> list = AppDriver.followController(step2, AddressListActivity.class);
        ListView rows = list.get().findViewById(R.id.listview_address);
        AppDriver.idleUntil(() -> AppDriver.findByText(rows, "李小鹿") != null, 30000);
        return list;
    }

    @Test
    public void addsAnAddressAndSendsTheGoodsThere() {
        // Product 506 with tickets type "1" uses ticketsByDay, and one 标准套装 is enough to reach the
        // confirm page.
        CreateOrderStep1Activity step1 = CheckoutFlow.orderPage("506", "1");
        CheckoutFlow.addTickets(step1, "标准套装", 1);
        CreateOrderStep2Activity step2 = CheckoutFlow.confirm(step1);
        // the default address comes first
        assertTrue(AppDriver.idleUntil(() -> CheckoutFlow.texts(step2).contains("北京北京望京街 10 号 1 单元 101"), 30000));

        ActivityController<AddressListActivity> list = addressList(step2);
        list.get().findViewById(R.id.button_headbar_right).performClick();
        // Pausing the list before the add screen opens matches the lifecycle on a device; the list
        // is resumed only after the add screen finished.
        list.pause();
        AddressAddActivity add = AppDriver.open(list.get(), AddressAddActivity.class);
        AppDriver.idleUntil(() -> CheckoutFlow.texts(add).contains("北京"), 30000);
        // Province is picked before city because the city spinner's entries follow the chosen
        // province.
        CheckoutFlow.pick(add.findViewById(R.id.spinner_province), "浙江");
        CheckoutFlow.pick(add.findViewById(R.id.spinner_cityarea), "宁波");
        type(add, R.id.editText_receiver, "王小明");
        type(add, R.id.editText_phonenumber, "13900000009");
        type(add, R.id.editText_detailaddress, "中山路 8 号");
        type(add, R.id.editText_postcode, "315100");
        add.findViewById(R.id.button_saveaddress).performClick();
        // Saving finishes the add screen only once the save succeeds; the toast is checked after
        // that.
        AppDriver.idleUntil(add::isFinishing, 30000);
        assertEquals(add.getString(R.string.txt253), ShadowToast.getTextOfLatestToast());

        list.resume();
        ListView rows = list.get().findViewById(R.id.listview_address);
        AppDriver.idleUntil(() -> CheckoutFlow.texts(rows).contains("王小明"), 30000);
        // Picking a row finishes the list with a result rather than opening anything.
        CheckoutFlow.tapRowItem(rows, "王小明");
        assertTrue(list.get().isFinishing());
        // The list's result code and Intent are passed to step2 by hand, since nothing here
        // delivers them automatically.
        CheckoutFlow.resultTo(step2, list.get());
        // The confirm page joins province, city and detail with no separator: 浙江 + 宁波 + 中山路 8 号.
        AppDriver.idleUntil(() -> CheckoutFlow.texts(step2).contains("浙江宁波中山路 8 号"), 30000);
        assertTrue(CheckoutFlow.texts(step2).contains("王小明"));

        int orders = AppDriver.rows("orders").size();
        step2.findViewById(R.id.button_submit).performClick();
        AppDriver.idleUntil(() -> AppDriver.rows("orders").size() > orders, 30000);
        // Index 1 is the added address, the seeded one staying at index 0.
        JSONObject added = addressesOf(CheckoutFlow.UID).get(1);
        assertEquals("330200", added.getString("city_id"));
        assertEquals("330212", added.getString("area_id"));
        // The new order refers to the address by its address_id, and the receiver is copied into
        // the order.
        assertEquals(added.getString("address_id"), CheckoutFlow.lastOrder().getString("address_id"));
        assertEquals("王小明", CheckoutFlow.lastOrder().getString("receiver"));
        // the pay page sends the goods to that address
        CreateOrderStep3Activity pay = AppDriver.open(step2, CreateOrderStep3Activity.class);
        assertTrue(AppDriver.idleUntil(() -> pay.findViewById(R.id.tv_addr) != null && "浙江宁波中山路 8 号".equals(AppDriver.text(pay, R.id.tv_addr)), 30000));
    }

    @Test
    public void editsAnAddressAndChecksItsFields() {
        CreateOrderStep1Activity step1 = CheckoutFlow.orderPage("506", "1");
        CheckoutFlow.addTickets(step1, "标准套装", 1);
        ActivityController<AddressListActivity> list = addressList(CheckoutFlow.confirm(step1));
        ListView rows = list.get().findViewById(R.id.listview_address);
        ExtraFormTest.rowOf(rows, "李小鹿").findViewById(R.id.iv_edit).performClick();
        list.pause();
        AddressAddActivity edit = AppDriver.open(list.get(), AddressAddActivity.class);
        AppDriver.idleUntil(() -> CheckoutFlow.texts(edit).contains("朝阳区"), 30000);
        assertEquals(edit.getString(R.string.txt254), AppDriver.text(edit, R.id.textView_headbartitle));

        // A seven-digit phone number is refused with the txt43 toast before the postcode is
        // checked.
        type(edit, R.id.editText_phonenumber, "1390000");
        edit.findViewById(R.id.button_saveaddress).performClick();
        assertEquals(edit.getString(R.string.txt43), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.editText_phonenumber, "13900000009");
        // With a valid phone, a four-digit postcode is refused with txt252, and the screen stays
        // open for correction.
        type(edit, R.id.editText_postcode, "1001");
        edit.findViewById(R.id.button_saveaddress).performClick();
        assertEquals(edit.getString(R.string.txt252), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.editText_postcode, "100101");
        // The district spinner is changed so the save can be seen in area_id as well as in the
        // phone.
        CheckoutFlow.pick(edit.findViewById(R.id.spinner_cityarea3), "海淀区");
        edit.findViewById(R.id.button_saveaddress).performClick();
        AppDriver.idleUntil(edit::isFinishing, 30000);
        assertEquals(edit.getString(R.string.txt312), ShadowToast.getTextOfLatestToast());
        List<JSONObject> mine = addressesOf(CheckoutFlow.UID);
        // Still one address: saving an opened address updates that row instead of adding another.
        assertEquals(1, mine.size());
        assertEquals("13900000009", mine.get(0).getString("phone"));
        assertEquals("110108", mine.get(0).getString("area_id"));
        list.resume();
        // The list is resumed before its rows are read, and the new phone number must show up
        // there.
        AppDriver.idleUntil(() -> CheckoutFlow.texts(rows).contains("13900000009"), 30000);
    }
}
