/*
 * Signs up for product 508 through an Intent built the same way as the detail page's button builds
 * it. The Intent describes a form that asks only for name, phone and reason. Submitting the form
 * several times shows its checks one at a time, and each toast is compared with an app string. A
 * valid sign-up is then awaited in the stored applies. A second submit is refused with the
 * server's message. ProductAnswerOrderTest reuses type and appliesFor.
 */
package com.bradatra.fumubang.checkout;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivitySignupActivity;
import com.bradatra.fumubang.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

/** Signing up for a free product, as the detail page's sign-up button opens the form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SignUpTest {

    /** The Intent GroupbuyDetailActivity.toSignupPage starts: a form asking name, phone and reason. */
    static Intent signUpPage(IndexActivity from, String aid) {
        // Banner, title and subtitle are copied from the product's server data.
        JSONObject p = CheckoutFlow.product(aid);
        HashMap<String, Object> info = new HashMap<>();
        // Empty age and area lists, so the form offers no choices there.
        info.put("ageinfo", "[]");
        info.put("city_area", "[]");
        info.put("banner", p.getString("banner"));
        // Only the name, phone and reason rules are "1", and every other rule is "0".
        info.put("ruleInfo", "{\"realname\":\"1\",\"mobile\":\"1\",\"info\":\"1\",\"address\":\"0\",\"email\":\"0\",\"qq\":\"0\",\"local_area\":\"0\",\"child_age\":\"0\"}");
        info.put("title", p.getString("title"));
        info.put("aid", aid);
        info.put("sub_title", p.getString("sub_title"));
        info.put("shared_url", "http://m.tripapp.example/activity/" + aid);
        info.put("isUnlimited", false);
        // No certificates are asked for, and their count is zero.
        info.put("apply_is_cert", "0");
        info.put("apply_cert_num", "0");
        // The whole map travels as the single signupinfo extra.
        return new Intent(from, ActivitySignupActivity.class).putExtra("signupinfo", info);
    }

    /**
     * Each field id names a wrapper view; the text goes into the edittext_input inside it.
     */
    static void type(ActivitySignupActivity form, int field, String text) {
        ((EditText) form.findViewById(field).findViewById(R.id.edittext_input)).setText(text);
    }

    /** The user's sign-ups for a product. */
    static List<JSONObject> appliesFor(String aid) {
        // Filters all stored applies by product and by CheckoutFlow.UID. The list is new, and
        // empty when there is no match.
        List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject a : AppDriver.rows("applies")) {
            if (aid.equals(a.getString("aid")) && CheckoutFlow.UID.equals(a.getString("uid"))) {
                out.add(a);
            }
        }
        return out;
    }

    @Test
    public void signsUpOnceWithNamePhoneAndReason() {
        IndexActivity index = CheckoutFlow.loggedIn();
        index.startActivity(signUpPage(index, "508"));
        ActivitySignupActivity form = AppDriver.open(index, ActivitySignupActivity.class);
        form.findViewById(R.id.button_signup).performClick();
        // The first toast comes with every field empty.
        assertEquals(form.getString(R.string.txt361), ShadowToast.getTextOfLatestToast());
        type(form, R.id.edittext_realname, "李小鹿");
        type(form, R.id.edittext_phone, "1380000");
        form.findViewById(R.id.button_signup).performClick();
        // A name and a seven-digit phone give the second toast.
        assertEquals(form.getString(R.string.txt363), ShadowToast.getTextOfLatestToast());
        type(form, R.id.edittext_phone, "13800000001");
        form.findViewById(R.id.button_signup).performClick();
        // An eleven-digit phone with no reason gives the third.
        assertEquals(form.getString(R.string.txt2037), ShadowToast.getTextOfLatestToast());

        type(form, R.id.edittext_signreason, "带 5 岁女儿一起读绘本");
        form.findViewById(R.id.button_signup).performClick();
        // The sign-up is confirmed by the stored applies rather than by a toast.
        AppDriver.idleUntil(() -> appliesFor("508").size() == 1, 30000);
        JSONObject applied = appliesFor("508").get(0);
        // A new sign-up is stored with status "wait".
        assertEquals("wait", applied.getString("status"));
        assertEquals("带 5 岁女儿一起读绘本", applied.getString("apply_desc"));

        // a second sign-up is refused by the server, and the app shows its answer
        form.findViewById(R.id.button_signup).performClick();
        // The refusal comes from the server's answer, so its text is awaited.
        AppDriver.idleUntil(() -> "您已报名过该活动".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("您已报名过该活动", ShadowToast.getTextOfLatestToast());
        // The refused attempt stored nothing, and the user still has one sign-up.
        assertEquals(1, appliesFor("508").size());
    }
}
