/*
 * Covers four checkout jobs that begin on a product's page. One signs up through a form shaped by
 * the product's rules and then finds the sign-up listed. One orders a scenic ticket after changing
 * the server data for product 505. One orders two ticket kinds with a coupon and compares the
 * confirm page, pay page and orders tab with the stored order. The last checks the cart's confirm
 * and pay pages. Money is compared as text after the BigDecimal amounts from tickets are stripped
 * of trailing zeros, so 240.00 is matched as "240".
 */
package com.bradatra.fumubang.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivitySignUpUsersActivity;
import com.bradatra.fumubang.activity.ActivitySignupActivity;
import com.bradatra.fumubang.activity.CreateOrderStep1Activity;
import com.bradatra.fumubang.activity.DatepickActivity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.cart.BuyCartActivity;
import com.bradatra.fumubang.activity.cart.CartCreateOrderStep2Activity;
import com.bradatra.fumubang.activity.cart.CartCreateOrderStep3Activity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep2Activity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep3Activity;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.selfview.datepicker.DayPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

/**
 * Jobs that start from the product page's answer: signing up with the product's own form, a
 * scenic ticket, an order of several ticket kinds with a chosen coupon, the cart's confirm page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ProductAnswerOrderTest {

    /** Chooses the item of a spinner that shows the text. */
    static void choose(Spinner spinner, String text) {
        // Each item view is built fresh through getView with no recycled view and then searched
        // for the text. The first item that matches is selected; if none matches, an
        // AssertionError names the text.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (AppDriver.findByText(spinner.getAdapter().getView(i, null, spinner), text) != null) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    public void signsUpWithTheProductsOwnFormAndIsListed() {
        GroupbuyDetailActivity page = CheckoutFlow.detailPage("508");
        page.findViewById(R.id.btn_submit).performClick();
        ActivitySignupActivity form = AppDriver.open(page, ActivitySignupActivity.class);
        // the product asks for no address, e-mail or QQ, and offers its own areas and child ages
        for (int row : new int[]{R.id.ll_address, R.id.ll_email, R.id.ll_qq}) {
            // Rows the product does not ask for are GONE, not just hidden.
            assertEquals(View.GONE, form.findViewById(row).getVisibility());
        }
        SignUpTest.type(form, R.id.edittext_realname, "李小鹿");
        SignUpTest.type(form, R.id.edittext_phone, "13800000001");
        SignUpTest.type(form, R.id.edittext_signreason, "带女儿一起读绘本");
        form.findViewById(R.id.button_signup).performClick();
        assertEquals(form.getString(R.string.txt2040), ShadowToast.getTextOfLatestToast()); // no area chosen yet
        // Both spinners are filled from the product's own areas and ages.
        choose(form.findViewById(R.id.spinner_area), "朝阳区");
        choose(form.findViewById(R.id.spinner_age), "3-6岁");
        form.findViewById(R.id.button_signup).performClick();
        // The sign-up is counted in the stored applies for this user, so the form's answer is
        // awaited there.
        assertTrue(AppDriver.idleUntil(() -> SignUpTest.appliesFor("508").size() == 1, 30000));
        JSONObject applied = SignUpTest.appliesFor("508").get(0);
        assertEquals("朝阳区", applied.getString("local_area"));
        assertEquals("3-6岁", applied.getString("child_age"));

        // The sign-up list shows the new applicant with its review state.
        page.findViewById(R.id.ll_sign_up_users).performClick();
        ActivitySignUpUsersActivity users = AppDriver.open(page, ActivitySignUpUsersActivity.class);
        ListView list = users.findViewById(R.id.lv_sign_up_users);
        assertTrue(AppDriver.idleUntil(() -> CheckoutFlow.texts(list).contains("Under review"), 30000));
    }

    @Test
    public void ordersAScenicTicketForTheDayPickedOnTheCalendar() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        // the product sells scenic tickets: one price, the day chosen on a calendar
        AppDriver.changeServerData(d -> d.getJSONArray("products").stream().map(p -> (JSONObject) p)
                .filter(p -> "505".equals(p.getString("aid"))).forEach(p -> p.put("ticket_type", "2")));
        AppDriver.login(index, CheckoutFlow.PHONE);
        GroupbuyDetailActivity page = CheckoutFlow.detailPage(index, "505");
        page.findViewById(R.id.btn_submit).performClick();
        CreateOrderStep1Activity step1 = AppDriver.open(page, CreateOrderStep1Activity.class);
        // The scenic layout shows a single price rather than ticket rows.
        assertEquals("299", AppDriver.text(step1, R.id.scenic_textview_price));

        step1.findViewById(R.id.textview_choosedate).performClick();
        DatepickActivity pick = AppDriver.open(step1, DatepickActivity.class);
        DayPickerView months = pick.findViewById(R.id.dateselecter);
        AppDriver.idleUntil(() -> months.getChildCount() > 0, 30000);
        // Today is tapped on the first month of the picker, and the chosen day is returned to the
        // order page.
        CheckoutFlow.tapDay(months.getChildAt(0).findViewById(R.id.ec), LocalDate.now());
        CheckoutFlow.resultTo(step1, pick);
        // One tap on the counter's plus; the stored order is expected to have a num of 1.
        step1.findViewById(R.id.scenic_numberchangerview).findViewById(R.id.imageView_add).performClick();
        CheckoutFlow.confirm(step1).findViewById(R.id.button_submit).performClick();
        // Waits until the newest stored order belongs to 505, since earlier orders may already
        // exist.
        assertTrue(AppDriver.idleUntil(() -> "505".equals(CheckoutFlow.lastOrder().getString("aid")), 30000));
        assertEquals(LocalDate.now().toString(), CheckoutFlow.lastOrder().getString("play_date"));
        assertEquals(1, CheckoutFlow.lastOrder().getIntValue("num"));
    }

    @Test
    public void theChosenCouponComesOffAndThePayPageAndTheOrdersTabCountEveryTicketKind() {
        CreateOrderStep1Activity step1 = CheckoutFlow.orderPageFromDetail("501");
        CheckoutFlow.addTickets(step1, "成人票", 2);
        CheckoutFlow.addTickets(step1, "儿童票", 1);
        CreateOrderStep2Activity step2 = CheckoutFlow.confirm(step1);
        step2.findViewById(R.id.ll_coupon_sel).performClick();
        MyCouponActivity coupons = AppDriver.open(step2, MyCouponActivity.class);
        ListView list = coupons.findViewById(R.id.listView_my_coupon);
        // Waits for the second coupon so both rows exist before either is tapped.
        AppDriver.idleUntil(() -> AppDriver.findByText(list, "Coupon No.  9002") != null, 30000);
        ExtraFormTest.rowOf(list, "Coupon No.  9001").findViewById(R.id.ll_my_coupon_item).performClick();
        // Both coupons are tapped, yet the order carries only 9002, so the later choice replaces
        // the earlier one.
        ExtraFormTest.rowOf(list, "Coupon No.  9002").findViewById(R.id.ll_my_coupon_item).performClick();
        coupons.findViewById(R.id.btn_ok).performClick();
        CheckoutFlow.resultTo(step2, coupons);
        // Read before submitting, while the confirm page still shows the sum after the coupon.
        String payable = AppDriver.text(step2, R.id.textview_sum);

        step2.findViewById(R.id.button_submit).performClick();
        CreateOrderStep3Activity step3 = AppDriver.open(step2, CreateOrderStep3Activity.class);
        JSONObject order = CheckoutFlow.lastOrder();
        assertEquals("9002", order.getString("coupon_sn"));
        // For instance, lines of 2 × 100 and 1 × 50 give 250, and the coupon brings the sum down
        // to 240.
        assertEquals(tickets(order).subtract(BigDecimal.TEN).stripTrailingZeros().toPlainString(), payable); // 2 adults and a child, less 10
        // The pay page shows the product row's full ticket sum, without the coupon, after a single
        // ￥.
        assertEquals("￥" + tickets(order).stripTrailingZeros().toPlainString(), rowMoney(step3, order, "欢乐谷亲子一日游"));
        // the order's row in the orders tab names both ticket kinds
        ListView orders = CheckoutFlow.unpaidOrdersTab();
        boolean named = AppDriver.idleUntil(() -> AppDriver.findByText(orders, "成人票 x2，儿童票 x1") != null, 30000);
        // If the row never appears, the failure message lists what the tab shows.
        assertTrue(AppDriver.visibleTexts(orders).toString(), named);
    }

    /** The money a pay page shows on the product's row of an order, once its answer has come and the user has unfolded the order by its head. */
    static String rowMoney(Activity payPage, JSONObject order, String title) {
        // The pay page fills in after the server answers. The order is found by its order_sn, and
        // tapping it unfolds its product rows.
        View page = payPage.getWindow().getDecorView();
        AppDriver.idleUntil(() -> AppDriver.findByText(page, order.getString("order_sn")) != null, 30000);
        AppDriver.tap(AppDriver.findByText(page, order.getString("order_sn")));
        AppDriver.idleUntil(() -> AppDriver.findByText(page, title) != null, 30000);
        View row = AppDriver.findByText(page, title);
        // The message lists the page's visible texts, which show why the title was not found.
        assertNotNull(AppDriver.visibleTexts(page).toString(), row);
        // Climbs from the title until an ancestor holds text_money, the money view of that same
        // product row.
        while (row.findViewById(R.id.text_money) == null) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.text_money)).getText().toString();
    }

    /** What an order's ticket lines cost together. */
    static BigDecimal tickets(JSONObject order) {
        // Sums price × num over the order's lines; with no lines the sum stays zero.
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray lines = order.getJSONArray("lines");
        for (int i = 0; i < lines.size(); i++) {
            // Prices are parsed from their text as BigDecimal, so "99.00" × 2 + "59.00" × 1 gives
            // exactly 257.00.
            sum = sum.add(new BigDecimal(lines.getJSONObject(i).getString("price")).multiply(BigDecimal.valueOf(lines.getJSONObject(i).getIntValue("num"))));
        }
        return sum;
    }

    @Test
    public void theCartsConfirmPageShowsEachPriceWithOneSignAndThePayPageEveryTicketKind() {
        BuyCartActivity cart = CartTest.cart();
        cart.findViewById(R.id.button_submit).performClick();
        CartCreateOrderStep2Activity step2 = AppDriver.open(cart, CartCreateOrderStep2Activity.class);
        // The page's contact phone shows up only after its data has loaded.
        AppDriver.idleUntil(() -> CheckoutFlow.texts(step2).contains("13800000001"), 30000);
        List<String> texts = CheckoutFlow.texts(step2);
        // The cart's tickets are for the day after tomorrow; a weekend day costs ￥119 and ￥69, any
        // other day ￥99 and ￥59.
        boolean weekend = LocalDate.now().plusDays(2).getDayOfWeek().getValue() >= 6; // the day the cart's tickets are for
        assertTrue(texts.toString(), texts.containsAll(weekend ? List.of("￥119", "￥69") : List.of("￥99", "￥59")));
        // No price may carry a doubled sign such as "￥￥99".
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("￥￥")));

        ((EditText) step2.findViewById(R.id.myClearableEditText_username).findViewById(R.id.edittext_input)).setText("李小鹿");
        step2.findViewById(R.id.button_submit).performClick();
        CartCreateOrderStep3Activity step3 = AppDriver.open(step2, CartCreateOrderStep3Activity.class);
        // The cart's order is the first stored order of 501 that has a cart_sn; get() throws if no
        // such order exists.
        JSONObject order = AppDriver.rows("orders").stream().filter(o -> o.getString("cart_sn") != null && "501".equals(o.getString("aid"))).findFirst().get();
        // the order's row counts the adult and the child tickets
        assertEquals("￥" + tickets(order).stripTrailingZeros().toPlainString(), rowMoney(step3, order, "欢乐谷亲子一日游"));
    }
}
