/*
 * Drives the ticket checkout screens through Robolectric against the server run by StandInServer.
 * Step 1 picks a day and ticket counts, step 2 shows the contact and the coupon, and step 3 shows
 * the order and takes payment. Each test reaches step 1 through CheckoutFlow and acts on views by
 * id or by visible text. It checks both the screens and the server's stored rows, through
 * AppDriver.rows and CheckoutFlow.lastOrder. Waits go through AppDriver.idleUntil with a time
 * limit, so asynchronous answers have landed before an assertion reads them.
 */
package com.bradatra.fumubang.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.CreateOrderStep1Activity;
import com.bradatra.fumubang.activity.DatepickActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.PayResultActivity;
import com.unionpay.UPPayAssistEx;
import com.bradatra.fumubang.stubserver.StandInServer;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep2Activity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep3Activity;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.selfview.datepicker.DayPickerView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.robolectric.Shadows.shadowOf;

/** Jobs of a ticket order: a day and tickets, the order with its coupon, paying it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TicketOrderTest {

    @Test
    public void ordersTicketsForADayWithTheBestCouponAndStaysUnpaidAfterUnionPay() {
        // Unlike the later tests, this one enters from the attraction's detail page, so tomorrow
        // is tapped among the days the order page itself shows rather than through the calendar
        // screen.
        CreateOrderStep1Activity step1 = CheckoutFlow.orderPageFromDetail("501");
        // This is an ISO yyyy-MM-dd string, the same form later compared with the order's
        // play_date.
        String day = LocalDate.now().plusDays(1).toString();
        AppDriver.findByText(step1.getWindow().getDecorView(), day).performClick();
        // Two adult tickets and one child ticket become the two order lines counted below.
        CheckoutFlow.addTickets(step1, "成人票", 2);
        CheckoutFlow.addTickets(step1, "儿童票", 1);
        CreateOrderStep2Activity step2 = CheckoutFlow.confirm(step1);
        // the server picks the best coupon that fits: 满 100 减 20
        assertTrue(CheckoutFlow.texts(step2).contains("-￥20"));
        ((EditText) AppDriver.findByText(step2.getWindow().getDecorView(), "13800000001")).setText("13900000009"); // not the account's
        // Submitting creates the order with the edited phone, which step 3 must show instead of
        // the account's own.
        step2.findViewById(R.id.button_submit).performClick();

        CreateOrderStep3Activity step3 = AppDriver.open(step2, CreateOrderStep3Activity.class);
        // The order is read before the wait, so the wait only needs step 3 to show this order_sn.
        JSONObject order = CheckoutFlow.lastOrder();
        AppDriver.idleUntil(() -> CheckoutFlow.texts(step3).contains(order.getString("order_sn")), 30000);
        assertEquals(java.util.List.of("李小鹿", "13900000009"), CheckoutFlow.texts(step3.findViewById(R.id.rl_address))); // the order's contact
        // This selects the payment row labelled txt614; the pay_channel wait that follows shows it
        // to be the UnionPay row.
        CheckoutFlow.tapRow(step3.findViewById(R.id.listview_product), step3.getString(R.string.txt614));
        step3.findViewById(R.id.button_submit).performClick();
        // The wait is for the server to record the channel of the pay request, not for any screen
        // change.
        AppDriver.idleUntil(() -> "yinlian".equals(CheckoutFlow.lastOrder().getString("pay_channel")), 30000);
        // The condition never holds, so this idles for its whole 500 ms and lets any late answer
        // arrive before the checks.
        AppDriver.idleUntil(() -> false, 500);

        JSONObject paid = CheckoutFlow.lastOrder();
        LocalDate d = LocalDate.parse(day);
        // ISO day numbers run from Monday 1 to Sunday 7, so 6 and 7 are Saturday and Sunday, and
        // the prices follow them.
        int weekend = d.getDayOfWeek().getValue() >= 6 ? 1 : 0;
        // Adult tickets are 99 and child tickets 59 on weekdays, 119 and 69 at weekends, less the
        // 20 coupon: a weekday gives 2*99+59-20 = 237 and a weekend gives 2*119+69-20 = 287.
        int expected = weekend == 1 ? 2 * 119 + 69 - 20 : 2 * 99 + 59 - 20;
        assertEquals("1001", paid.getString("uid"));
        assertEquals(day, paid.getString("play_date"));
        assertEquals(2, paid.getJSONArray("lines").size());
        // sum_money is kept as a string with two decimals, hence the ".00" added to the int.
        assertEquals(expected + ".00", paid.getString("sum_money"));
        assertEquals("9001", paid.getString("coupon_sn"));
        // the UnionPay stand-in answers unpaid: the order stays unpaid and the pay page stays open
        assertEquals("0", paid.getString("status"));
        assertFalse(step3.isFinishing());
        // No activity was started after paying, so no result screen follows an unpaid answer.
        assertEquals(null, shadowOf(step3).peekNextStartedActivity());
        // The coupon row stored first reads status "1" even though the order is still unpaid.
        assertEquals("1", AppDriver.rows("coupons").get(0).getString("status"));
        // The unpaid order is listed under the unpaid tab of the orders screen.
        assertTrue(CheckoutFlow.unpaidInOrdersTab().contains(paid.getString("order_sn")));
    }

    @Test
    public void choosesAnotherCouponForTheOrder() {
        CreateOrderStep1Activity step1 = CheckoutFlow.orderPage("501", "1");
        CheckoutFlow.addTickets(step1, "成人票", 2);
        CreateOrderStep2Activity step2 = CheckoutFlow.confirm(step1);
        // This opens the coupon picker from the confirmation page, with the server's choice
        // already ticked.
        step2.findViewById(R.id.ll_coupon_sel).performClick();
        MyCouponActivity coupons = AppDriver.open(step2, MyCouponActivity.class);
        android.widget.ListView list = coupons.findViewById(R.id.listView_my_coupon);
        // The wait is for the second coupon's row, because the list fills from a server answer.
        AppDriver.idleUntil(() -> AppDriver.findByText(list, "Coupon No.  9002") != null, 30000);
        // the one the server chose is ticked; the user swaps it for the other
        ExtraFormTest.rowOf(list, "Coupon No.  9001").findViewById(R.id.ll_my_coupon_item).performClick();
        ExtraFormTest.rowOf(list, "Coupon No.  9002").findViewById(R.id.ll_my_coupon_item).performClick();
        coupons.findViewById(R.id.btn_ok).performClick();
        // This hands the picker's finished result back to step 2, which then shows the new
        // discount.
        CheckoutFlow.resultTo(step2, coupons);
        assertTrue(CheckoutFlow.texts(step2).contains("-￥10"));

        // The order count is taken before submitting, so the wait can spot the one new row.
        int orders = AppDriver.rows("orders").size();
        step2.findViewById(R.id.button_submit).performClick();
        AppDriver.idleUntil(() -> AppDriver.rows("orders").size() > orders, 30000);
        assertEquals("9002", CheckoutFlow.lastOrder().getString("coupon_sn"));
        LocalDate day = LocalDate.parse(CheckoutFlow.lastOrder().getString("play_date"));
        // Two adults less 10 give 2*99-10 = 188 on a weekday and 2*119-10 = 228 at a weekend. The
        // day is read from the order because this test picks none.
        assertEquals(day.getDayOfWeek().getValue() >= 6 ? "228.00" : "188.00", CheckoutFlow.lastOrder().getString("sum_money"));
    }

    @Test
    public void showsAPaymentAsUnconfirmedWhileTheServerHasItUnpaid() {
        CreateOrderStep1Activity step1 = CheckoutFlow.orderPage("501", "1");
        CheckoutFlow.addTickets(step1, "儿童票", 1);
        CreateOrderStep2Activity step2 = CheckoutFlow.confirm(step1);
        step2.findViewById(R.id.button_submit).performClick();
        CreateOrderStep3Activity step3 = AppDriver.open(step2, CreateOrderStep3Activity.class);
        // The order number is captured first, so the result screen can be matched against it.
        String sn = CheckoutFlow.lastOrder().getString("order_sn");
        AppDriver.idleUntil(() -> CheckoutFlow.texts(step3).contains(sn), 30000);
        CheckoutFlow.tapRow(step3.findViewById(R.id.listview_product), step3.getString(R.string.txt614));
        // the test's own answer of the UnionPay client: paid; the server was told nothing
        UPPayAssistEx.setNextResultForTest("success");
        step3.findViewById(R.id.button_submit).performClick();
        PayResultActivity result = AppDriver.open(step3, PayResultActivity.class);
        // The wait holds until tv_result shows txt1471, the text for an answer the server has not
        // confirmed.
        AppDriver.idleUntil(() -> result.getString(R.string.txt1471).equals(AppDriver.text(result, R.id.tv_result)), 30000);
        assertEquals(sn, AppDriver.text(result, R.id.textview_ordersn));
        // Status "0" shows that the client-side "success" changed nothing on the server.
        assertEquals("0", CheckoutFlow.lastOrder().getString("status"));
    }

    @Test
    public void payPageCountsDownTheHalfHourLeftToPay() {
        CreateOrderStep1Activity step1 = CheckoutFlow.orderPage("501", "1");
        CheckoutFlow.addTickets(step1, "儿童票", 1);
        CreateOrderStep2Activity step2 = CheckoutFlow.confirm(step1);
        step2.findViewById(R.id.button_submit).performClick();
        CreateOrderStep3Activity step3 = AppDriver.open(step2, CreateOrderStep3Activity.class);
        // the order was made just now: about 30 minutes are left, shown as 请在 hh:mm:ss 内完成支付
        assertTrue(AppDriver.idleUntil(() -> AppDriver.text(step3, R.id.pay_time).matches("00:(29|30):\\d\\d"), 30000));
        assertTrue(step3.findViewById(R.id.ll_paytime).isShown());
        // Besides the countdown, the row and its tip text must be visible.
        assertEquals(step3.getString(R.string.tour_pay_tip_left), AppDriver.text(step3, R.id.tv_tip_left));
    }

    @Test
    public void picksTheDayOfAScenicTicketOnTheCalendar() {
        CreateOrderStep1Activity step1 = CheckoutFlow.orderPage("501", "2");
        step1.findViewById(R.id.textview_choosedate).performClick();
        DatepickActivity pick = AppDriver.open(step1, DatepickActivity.class);
        DayPickerView months = pick.findViewById(R.id.dateselecter);
        // The calendar's month pages are built after the screen opens, so the first child exists
        // only after this wait.
        AppDriver.idleUntil(() -> months.getChildCount() > 0, 30000);
        EggCalendar thisMonth = months.getChildAt(0).findViewById(R.id.ec);
        // a day before today is refused, today is taken and handed back
        if (LocalDate.now().getDayOfMonth() > 1) {
            CheckoutFlow.tapDay(thisMonth, LocalDate.now().minusDays(1));
            assertFalse(pick.isFinishing());
        }
        CheckoutFlow.tapDay(thisMonth, LocalDate.now());
        // A valid day finishes the picker at once, with the day as its result.
        assertTrue(pick.isFinishing());
        CheckoutFlow.resultTo(step1, pick);
        assertEquals(LocalDate.now().toString(), AppDriver.text(step1, R.id.textview_choosedate));

        // One tap on the scenic ticket's add button gives one ticket of type 5011.
        step1.findViewById(R.id.scenic_numberchangerview).findViewById(R.id.imageView_add).performClick();
        CheckoutFlow.confirm(step1).findViewById(R.id.button_submit).performClick();
        // The wait holds until the newest stored order matches attraction, ticket and today's date
        // together, so an older order can't satisfy it.
        AppDriver.idleUntil(() -> "501".equals(CheckoutFlow.lastOrder().getString("aid")) && "5011".equals(CheckoutFlow.lastOrder().getString("ticket_id"))
                && LocalDate.now().toString().equals(CheckoutFlow.lastOrder().getString("play_date")), 30000);
        assertEquals(1, CheckoutFlow.lastOrder().getIntValue("num"));
    }

    @Test
    public void opensASoldOutAttractionWithNoTicketToChoose() {
        // Logging in first leaves only the order page's extras to be changed.
        IndexActivity index = CheckoutFlow.loggedIn();
        android.content.Intent page = CheckoutFlow.orderPage(index, "501", "2");
        // The extras map is copied into a new HashMap, edited, and put back on the intent before
        // the activity starts.
        java.util.HashMap<String, Object> toOrderMap = new java.util.HashMap<>((java.util.HashMap<String, Object>) page.getSerializableExtra("toOrderMap"));
        // every ticket marked unavailable, as the detail page hands on a sold-out attraction
        toOrderMap.put("ticketsjson", ((String) toOrderMap.get("ticketsjson")).replace("\"ticket_valid\":\"1\"", "\"ticket_valid\":\"0\""));
        page.putExtra("toOrderMap", toOrderMap);
        index.startActivity(page);
        CreateOrderStep1Activity step1 = AppDriver.open(index, CreateOrderStep1Activity.class);
        step1.findViewById(R.id.textview_choosedate).performClick();
        // Tapping the date with no valid ticket gives the txt1785 toast instead of opening the
        // calendar.
        assertEquals(step1.getString(R.string.txt1785), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheServersAnswerWhenTheDaySoldOutMeanwhile() throws Exception {
        // The app starts without login, so the server data can be swapped before any request reads
        // it.
        IndexActivity index = AppDriver.launchToIndex();
        android.content.Intent page = CheckoutFlow.orderPage(index, "501", "1");
        // another buyer takes all but one adult ticket of today while this user chooses
        java.io.File changed = java.io.File.createTempFile("seed", ".json");
        // The seed file is read relative to the working directory, and the copy goes to a temp
        // file.
        String seed = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server-data.json")), "UTF-8");
        // A "sold" map keyed by today with 49 is inserted into ticket 5011's entry, leaving one of
        // that day's adult tickets.
        java.nio.file.Files.write(changed.toPath(), seed.replace("\"ticket_id\": \"5011\", \"name\": \"成人票\"",
                "\"ticket_id\": \"5011\", \"sold\": {\"" + LocalDate.now() + "\": 49}, \"name\": \"成人票\"").getBytes("UTF-8"));
        // The server reads the edited copy from then on.
        StandInServer.useData(changed.getPath());
        AppDriver.login(index, CheckoutFlow.PHONE);
        index.startActivity(page);
        CreateOrderStep1Activity step1 = AppDriver.open(index, CreateOrderStep1Activity.class);
        CheckoutFlow.addTickets(step1, "成人票", 2);
        int orders = AppDriver.rows("orders").size();
        // Two adults exceed the one left, so the server refuses the order.
        CheckoutFlow.confirm(step1).findViewById(R.id.button_submit).performClick();
        AppDriver.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("库存不足"), 30000);
        // The toast is the server's own message: ticket name, date and 库存不足.
        assertEquals("成人票 " + LocalDate.now() + " 库存不足", ShadowToast.getTextOfLatestToast());
        // A refused order adds no row.
        assertEquals(orders, AppDriver.rows("orders").size());
    }

    @Test
    public void checksTheSelectionAndTheContactBeforeOrdering() {
        CreateOrderStep1Activity step1 = CheckoutFlow.orderPage("501", "1");
        // Submitting with no tickets fails before the app calls the server.
        step1.findViewById(R.id.button_submit).performClick();
        assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());

        CheckoutFlow.addTickets(step1, "成人票", 1);
        CreateOrderStep2Activity step2 = CheckoutFlow.confirm(step1);
        // The order count is taken here, so any order slipping past a failed check would show at
        // the end.
        int orders = AppDriver.rows("orders").size();
        EditText name = (EditText) AppDriver.findByText(step2.getWindow().getDecorView(), "李小鹿");
        EditText phone = (EditText) AppDriver.findByText(step2.getWindow().getDecorView(), "13800000001");
        // An empty name gives the txt680 toast.
        name.setText("");
        step2.findViewById(R.id.button_submit).performClick();
        assertEquals(step2.getString(R.string.txt680), ShadowToast.getTextOfLatestToast());
        // A single-character name gives the txt2445 toast instead.
        name.setText("李");
        step2.findViewById(R.id.button_submit).performClick();
        assertEquals(step2.getString(R.string.txt2445), ShadowToast.getTextOfLatestToast());
        name.setText("李小鹿");
        // With the name restored, a seven-digit phone gives the txt686 toast.
        phone.setText("1380000");
        step2.findViewById(R.id.button_submit).performClick();
        assertEquals(step2.getString(R.string.txt686), ShadowToast.getTextOfLatestToast());
        // After idling the full 500 ms, the order count proves none of the three submits reached
        // the server.
        AppDriver.idleUntil(() -> false, 500);
        assertEquals(orders, AppDriver.rows("orders").size());
    }
}
