/*
 * Books a local trip end to end through the varitrip screens. It uses IntlFlow and VaritripFlow
 * for taps, waits and view lookups, and IntlFlow.lastOrder to read the newest stored order. The
 * first test goes from the home icon through city search, a trip, booking options, travellers and
 * payment, then checks the unpaid order on its detail page and from the orders tab. The second
 * adds an order with status 2 to the server and confirms its receipt.
 */
package com.bradatra.fumubang.varitrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripCityListActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripConfirmOrderActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripListActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripOrderDetailActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripPaymentOrderActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripProductBookingActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripProductDetailsActivity;
import com.bradatra.fumubang.intlhotel.IntlFlow;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Booking a local trip from the home tab: a city abroad, one of its trips, a date, an option,
 * a departure time and two travellers, the order (unpaid) and its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VaritripBookingTest {

    /**
     * Runs after every test to reset the server, which these tests change by placing orders and
     * editing a product.
     */
    @After
    public void seedData() {
        StandInServer.reset();
    }

    @Test
    public void chooseCityTripOptionsAndTravellersAndSeeTheUnpaidOrder() throws Exception {
        IndexActivity index = IntlFlow.homeInShanghai();
        IntlFlow.tapIcon(index, "当地玩乐");
        VaritripListActivity list = AppDriver.follow(index, VaritripListActivity.class);
        assertTrue(IntlFlow.shows(list, "上海迪士尼乐园一日门票")); // the app's city first

        IntlFlow.tap(list.findViewById(R.id.rl_choose_city));
        VaritripCityListActivity cities = AppDriver.follow(list, VaritripCityListActivity.class);
        // The city is searched from the overseas tab and picked from the search results list.
        IntlFlow.tap(cities.findViewById(R.id.ll_overseas));
        ((EditText) cities.findViewById(R.id.et_search)).setText("东京");
        IntlFlow.tapText(cities.findViewById(R.id.rv_city_search_result), "东京");
        assertTrue(IntlFlow.shows(list, "东京湾夜游船晚餐"));
        // The city label shows the English name, although the search used the Chinese one.
        assertEquals("Tokyo", AppDriver.text(list, R.id.tv_choose_city));

        IntlFlow.tapText(list.findViewById(R.id.recyclerView), "东京湾夜游船晚餐");
        VaritripProductDetailsActivity detail = AppDriver.follow(list, VaritripProductDetailsActivity.class);
        assertTrue(IntlFlow.shows(detail, "人工导游"));
        IntlFlow.tap(detail.findViewById(R.id.btn_submit));
        // Submitting leads to a login here; AppDriver.open then expects the booking screen.
        AppDriver.login(detail, "13800000001");

        // a date, the dinner, its 20:00 boat, two adults
        VaritripProductBookingActivity booking = AppDriver.open(detail, VaritripProductBookingActivity.class);
        VaritripFlow.tapDay(booking, VaritripFlow.nextDay());
        IntlFlow.tapText(booking.findViewById(R.id.package_flowlayout), "标准晚餐");
        IntlFlow.tapText(booking.findViewById(R.id.time_flowlayout), "20:00");
        // Two taps on the add button in the ll_level4 row make two travellers, and the total then
        // reads ¥760, that is 2 × ¥380, matching the ￥380.00x2 line on the order detail.
        View add = booking.findViewById(R.id.ll_level4).findViewById(R.id.imageView_add);
        IntlFlow.tap(add);
        IntlFlow.tap(add);
        assertTrue(IntlFlow.shows(booking, "¥760"));
        IntlFlow.tap(booking.findViewById(R.id.btn_submit));

        VaritripConfirmOrderActivity confirm = AppDriver.open(booking, VaritripConfirmOrderActivity.class);
        assertTrue(IntlFlow.shows(confirm, "成人2英文姓名"));
        // Collects the et_value fields under the contact block in layout order: the first is the
        // contact name, the second the phone.
        List<View> contact = VaritripFlow.all(confirm.findViewById(R.id.ll_contact_info), R.id.et_value);
        ((EditText) contact.get(0)).setText("李小鹿");
        ((EditText) contact.get(1)).setText("13800000001");
        // One name field per adult, filled with English names as the 成人2英文姓名 label asks.
        List<View> travellers = VaritripFlow.all(confirm.findViewById(R.id.ll_guest_info), R.id.et_input);
        ((TextView) travellers.get(0)).setText("LI XIAOLU");
        ((TextView) travellers.get(1)).setText("LI DAYU");
        IntlFlow.tap(confirm.findViewById(R.id.btn_submit));

        VaritripPaymentOrderActivity pay = AppDriver.open(confirm, VaritripPaymentOrderActivity.class);
        assertTrue(IntlFlow.shows(pay, "￥760"));
        // The order is already stored before payment: status 0 (unpaid), trip 70002, on the chosen
        // day.
        JSONObject order = IntlFlow.lastOrder();
        assertEquals("0", order.getString("status"));
        assertEquals("70002", order.getString("aid"));
        assertEquals(VaritripFlow.nextDay().toString(), order.getString("play_date"));

        // paying with UnionPay asks for a trade; its client comes back unpaid and the page stays
        IntlFlow.tapText(pay.findViewById(R.id.listview_product), pay.getString(R.string.txt614));
        IntlFlow.tap(pay.findViewById(R.id.button_submit));
        // An out_trade_no on the stored order shows that a trade was requested; 1.5 s more gives
        // the payment client time to return.
        AppDriver.idleUntil(() -> IntlFlow.lastOrder().containsKey("out_trade_no"), 30000);
        AppDriver.idleUntil(() -> false, 1500);
        // After the client returns, the order stays at status 0 with pay_channel yinlian, and the
        // payment page neither finishes nor starts another activity.
        assertEquals("0", IntlFlow.lastOrder().getString("status"));
        assertEquals("yinlian", IntlFlow.lastOrder().getString("pay_channel"));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // leaving the payment opens the order's detail
        IntlFlow.tap(pay.findViewById(R.id.imageView_headback));
        VaritripOrderDetailActivity orderDetail = AppDriver.open(pay, VaritripOrderDetailActivity.class);
        assertTrue(IntlFlow.shows(orderDetail, "LI DAYU"));
        // The detail must list the order number, the unpaid notice, the option, the time, the
        // contact and the price line for two travellers.
        assertTrue(AppDriver.visibleTexts(orderDetail.getWindow().getDecorView()).containsAll(Arrays.asList(
                order.getString("order_sn"), "订单待支付，请尽快完成支付", "标准晚餐", "20:00", "李小鹿", "￥380.00x2")));

        // the orders tab lists it and opens the same detail
        VaritripOrderDetailActivity fromTab = IntlFlow.fromOrdersTab(index, "东京湾夜游船晚餐", VaritripOrderDetailActivity.class);
        assertTrue(IntlFlow.shows(fromTab, order.getString("order_sn")));
    }

    /**
     * Gives the server a posted-goods trip and an order with status 2 for user 1001, opens that
     * order's detail directly and taps its confirm button; the stored status must then become 3.
     */
    @Test
    public void confirmingTheReceiptOfPostedGoodsClosesTheOrder() throws Exception {
        IndexActivity index = AppDriver.loggedInMyTab("13800000001");
        // a trip whose goods are sent by post, ordered and sent
        AppDriver.changeServerData(data -> {
            // shape_type 2 on the first varitrip product marks it as one whose goods are posted.
            data.getJSONArray("varitrip_products").getJSONObject(0).put("shape_type", "2");
            JSONObject sent = new JSONObject(true);
            sent.put("order_sn", "20240601000001");
            sent.put("uid", "1001");
            sent.put("aid", "70001");
            sent.put("order_type", "11");
            sent.put("title", "东京迪士尼乐园一日门票");
            sent.put("num", 1);
            sent.put("sum_money", "560.00");
            sent.put("status", "2");
            sent.put("ctime", "2024-06-01 10:00:00");
            sent.put("play_date", VaritripFlow.nextDay().toString());
            sent.put("lines", new com.alibaba.fastjson.JSONArray());
            data.getJSONArray("orders").add(sent);
        });
        // The detail opens straight from the order number, without going through the orders tab.
        VaritripOrderDetailActivity.start(index, "20240601000001");
        VaritripOrderDetailActivity detail = AppDriver.open(index, VaritripOrderDetailActivity.class);
        View confirm = detail.findViewById(R.id.button_go);
        AppDriver.idleUntil(() -> confirm.getVisibility() == View.VISIBLE, 30000);
        // The button text must equal MyOrderlistActivity.GO_CONFIRM before it is tapped.
        assertEquals(MyOrderlistActivity.GO_CONFIRM, ((TextView) confirm).getText().toString());
        IntlFlow.tap(confirm);

        // The wait's own result is not asserted, so the assertEquals below reports the status
        // actually stored if it never reaches 3.
        AppDriver.idleUntil(() -> "3".equals(IntlFlow.lastOrder().getString("status")), 30000);
        assertEquals("3", IntlFlow.lastOrder().getString("status"));
    }
}
