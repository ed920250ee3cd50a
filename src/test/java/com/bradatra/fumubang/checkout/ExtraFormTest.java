/*
 * Drives a checkout for product 502 with one group ticket. The confirm page will not submit until
 * it has enough travellers and a filled extra form, and the test satisfies each check in the order
 * the page raises it. It chooses one saved traveller, adds a second through the add page, picks a
 * child age on the form page and corrects a short phone number. It then waits for a new stored
 * order and checks the travellers and the form values the order carries. ProductAnswerOrderTest
 * reuses the two helpers.
 */
package com.bradatra.fumubang.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AppendFormActivity;
import com.bradatra.fumubang.activity.CreateOrderStep1Activity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep2Activity;
import com.bradatra.fumubang.activity.identity.IdentityAddActivity;
import com.bradatra.fumubang.activity.identity.IdentityCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs of an order that asks for more: the product's extra form and its travellers' papers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ExtraFormTest {

    /**
     * Taps submit and compares the result with the latest toast. If the tap shows no toast, the
     * assertion still sees the last one shown, so consecutive calls should expect different texts.
     */
    static void submitExpecting(CreateOrderStep2Activity step2, String toast) {
        step2.findViewById(R.id.button_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The row of a list that shows the text. */
    static View rowOf(ListView list, String text) {
        // Lists build their rows after data arrives, so this waits with a limit of 30000 before
        // looking. If the text never shows, v is null and the loop below throws a
        // NullPointerException.
        AppDriver.idleUntil(() -> AppDriver.findByText(list, text) != null, 30000);
        View v = AppDriver.findByText(list, text);
        // Climbs from the matching text view to the list's direct child, the whole row, which
        // takes the click and holds the row's other views.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void fillsTheExtraFormAndChoosesAndAddsTravellers() {
        CreateOrderStep1Activity step1 = CheckoutFlow.orderPage("502", "1");
        CheckoutFlow.addTickets(step1, "一大一小", 1);
        CreateOrderStep2Activity step2 = CheckoutFlow.confirm(step1);
        // Counted before the final submit, so the wait at the end can tell when a new order row
        // has been stored.
        int orders = AppDriver.rows("orders").size();
        // one group ticket needs two travellers; the form's fields are checked after them
        submitExpecting(step2, step2.getString(R.string.txt551, "2"));

        // Opens the traveller chooser, which lists the user's saved people.
        step2.findViewById(R.id.ll_cert).performClick();
        IdentityCardActivity travellers = AppDriver.open(step2, IdentityCardActivity.class);
        ListView people = travellers.findViewById(R.id.listView_identity);
        rowOf(people, "李小鹿").performClick();
        // The header's right button opens the page for adding a traveller.
        travellers.findViewById(R.id.button_headbar_right).performClick();
        IdentityAddActivity add = AppDriver.open(travellers, IdentityAddActivity.class);
        ((EditText) add.findViewById(R.id.edittext_name).findViewById(R.id.edittext_input)).setText("李小小");
        ((EditText) add.findViewById(R.id.edittext_identity_no).findViewById(R.id.edittext_input)).setText("11010520190601002X");
        add.findViewById(R.id.button_submit).performClick();
        // The add page closes itself after a successful submit; only then is its result handed
        // back to the chooser.
        AppDriver.idleUntil(add::isFinishing, 30000);
        CheckoutFlow.resultTo(travellers, add);
        // Waits until the new person has a row in the chooser list.
        rowOf(people, "李小小");
        // the new traveller is chosen at once
        assertEquals("选择出行人(2/2)", AppDriver.text(travellers, R.id.textView_headbartitle));
        // Confirms the two chosen travellers; the chooser finishes and its result goes back to the
        // confirm page.
        people.findViewById(R.id.button_submit_identy).performClick();
        AppDriver.idleUntil(travellers::isFinishing, 30000);
        CheckoutFlow.resultTo(step2, travellers);

        submitExpecting(step2, step2.getString(R.string.txt207) + "宝宝年龄");
        ((View) AppDriver.findByText(step2.getWindow().getDecorView(), "宝宝年龄：").getParent()).performClick();
        // The tap on the age row's parent opens a page that lists the allowed answers.
        AppendFormActivity form = AppDriver.open(step2, AppendFormActivity.class);
        // Choosing an answer closes the form page by itself, which the next line waits for.
        rowOf(form.findViewById(R.id.listview), "3-6岁").performClick();
        AppDriver.idleUntil(form::isFinishing, 30000);
        CheckoutFlow.resultTo(step2, form);
        assertTrue(CheckoutFlow.texts(step2).contains("3-6岁"));

        View phoneRow = AppDriver.findByText(step2.getWindow().getDecorView(), "紧急联系电话：");
        // The label and the input share a parent, so the input is found under that parent's
        // et_value wrapper.
        EditText phone = ((View) phoneRow.getParent()).findViewById(R.id.et_value).findViewById(R.id.edittext_input);
        // Seven digits fail the phone check, which names the field in its toast; eleven digits
        // pass.
        phone.setText("1390000");
        submitExpecting(step2, "请输入正确的紧急联系电话");
        phone.setText("13900000009");
        // No toast is expected here, so the click is not made through submitExpecting.
        step2.findViewById(R.id.button_submit).performClick();
        AppDriver.idleUntil(() -> AppDriver.rows("orders").size() > orders, 30000);

        JSONObject order = CheckoutFlow.lastOrder();
        assertEquals("502", order.getString("aid"));
        // cert_info and extend_field are stored as JSON text and are parsed before counting.
        JSONArray certs = JSON.parseArray(order.getString("cert_info"));
        assertEquals(2, certs.size());
        JSONArray form2 = JSON.parseArray(order.getString("extend_field"));
        // extend_field keeps the form's order: the age answer first, then the emergency phone.
        assertEquals("3-6岁", form2.getJSONObject(0).getString("value"));
        assertEquals("13900000009", form2.getJSONObject(1).getString("value"));
        // The added traveller is the second row in the stored certs.
        assertEquals("11010520190601002X", AppDriver.rows("certs").get(1).getString("cert_number"));
    }
}
