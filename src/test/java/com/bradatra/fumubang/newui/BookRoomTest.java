/*
 * Walks through booking product 504's family room and checks what the app and the store show
 * afterwards. confirmFamilyRoom, also used by CouponTest, carries a user from the product page
 * through login and a two-night calendar pick to the confirm page. The first test submits and
 * reads user 1001's newest order from the store. It then tries UnionPay and finds the order again
 * through the orders tab. The others check the web pages behind the hotel card and the business
 * row, the cancellation notes, and a paid order's money detail.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.BrowseActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.newui.activity.ProductConfirmActivity;
import com.bradatra.fumubang.newui.activity.ProductDetailActivity;
import com.bradatra.fumubang.newui.activity.ProductOrderDetailActivity;
import com.bradatra.fumubang.newui.activity.ProductPaymentActivity;
import com.bradatra.fumubang.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

/** Booking a hotel room: dates, confirmation, the unpaid order, its payment page and its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BookRoomTest {

    /** From the product page of the lake hotel: the family room for two weekday nights, to its confirm page. */
    static ProductConfirmActivity confirmFamilyRoom(IndexActivity index, LocalDate in) {
        UIHelper.goToActivityDetail("504", "6", index, "");
        ProductDetailActivity detail = AppDriver.follow(index, ProductDetailActivity.class);
        RecyclerView main = detail.findViewById(R.id.rv_main);
        View room = NewuiFlow.rowWith(detail, main, "家庭房");
        // The 选择日期 button is not inside the room name's view; it is searched for under that view's
        // grandparent.
        View choose = AppDriver.findByText((View) room.getParent().getParent(), "选择日期");
        AppDriver.tap(choose);
        // While logged out, the first tap starts another screen; after the login the same button
        // is tapped again to open the calendar dialog.
        AppDriver.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 30000);
        AppDriver.login(detail, "13800000001");
        AppDriver.tap(choose);
        // Check-out two days after check-in makes two nights, which is why the dialog's button
        // must read 确认2晚.
        NewuiFlow.pickStay(in, in.plusDays(2));
        assertTrue(AppDriver.visibleTexts(NewuiFlow.dialogRoot()).contains("确认2晚"));
        AppDriver.tap(NewuiFlow.dialogRoot().findViewById(R.id.tv_calendar_confirm));
        ProductConfirmActivity confirm = AppDriver.follow(detail, ProductConfirmActivity.class);
        // Waiting for this text means the confirm page has loaded its data before it is handed
        // back.
        assertTrue(NewuiFlow.shows(confirm, "小鹿妈妈"));
        return confirm;
    }

    /**
     * Orders come newest last, so the last element is the latest; an empty list throws
     * IndexOutOfBoundsException.
     */
    static JSONObject last(List<JSONObject> orders) {
        return orders.get(orders.size() - 1);
    }

    static LocalDate nextMonday() {
        // Adds three days, then takes the next Monday strictly after that, so check-in is always 4
        // to 10 days ahead. On a Friday, Friday + 3 is a Monday, so the result is the Monday
        // after, 10 days away. A Monday check-in with two nights keeps the stay on weekdays.
        return LocalDate.now().plusDays(3).with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    }

    @Test
    public void bookTwoNightsPayLaterAndSeeTheOrder() {
        IndexActivity index = AppDriver.launchToIndex();
        LocalDate in = nextMonday();
        ProductConfirmActivity confirm = confirmFamilyRoom(index, in);
        // two weekday nights of the family room at 688
        assertTrue(AppDriver.visibleTexts(confirm.getWindow().getDecorView()).contains("1376.00"));
        // 共2晚 is the night count of the stay picked in confirmFamilyRoom.
        assertTrue(AppDriver.visibleTexts(confirm.getWindow().getDecorView()).contains("共2晚"));

        AppDriver.tap(confirm.findViewById(R.id.tv_submit));
        // Submitting finishes the confirm page; the wait holds until it has.
        AppDriver.idleUntil(confirm::isFinishing, 30000);
        ProductPaymentActivity pay = AppDriver.follow(confirm, ProductPaymentActivity.class);
        assertTrue(NewuiFlow.shows(pay, "1376"));

        List<JSONObject> orders = NewuiFlow.orders("1001");
        JSONObject made = orders.get(orders.size() - 1);
        assertEquals("5041", made.getString("ticket_id"));
        // Status 0 is the state the orders tab later lists as unpaid and whose detail reads 等待付款.
        assertEquals("0", made.getString("status"));
        // The store keeps both dates in the yyyy-MM-dd form that LocalDate.toString gives.
        assertEquals(in.toString(), made.getString("play_date"));
        assertEquals(in.plusDays(2).toString(), made.getString("leave_date"));
        assertEquals("1376.00", made.getString("sum_money"));

        // the user picks UnionPay and pays; its client comes back without payment and the page stays
        NewuiFlow.layout(pay);
        // txt614 is the option's label, matched by text inside the payment list.
        AppDriver.tap(AppDriver.findByText(pay.findViewById(R.id.listview_product), pay.getString(R.string.txt614)));
        AppDriver.tap(pay.findViewById(R.id.button_submit));
        // out_trade_no appears on the order once the payment request has reached the store; the
        // extra 1.5 s lets the return from the UnionPay client play out.
        AppDriver.idleUntil(() -> last(NewuiFlow.orders("1001")).containsKey("out_trade_no"), 30000);
        AppDriver.idleUntil(() -> false, 1500);
        JSONObject after = last(NewuiFlow.orders("1001"));
        assertEquals("yinlian", after.getString("pay_channel"));
        // With no payment made, the order keeps status 0, the page stays open and no other screen
        // is started.
        assertEquals("0", after.getString("status"));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // the orders tab lists it among the unpaid orders; its detail offers to pay
        index.findViewById(R.id.radiobutton_recommend).performClick();
        // Tab 1 is the unpaid list; orderList returns only once that fragment has a view.
        OrderListFragment unpaid = NewuiFlow.orderList(index, 1);
        String sn = made.getString("order_sn");
        // The list fills after the tab opens, so the wait holds until the new order's number is
        // among its items.
        AppDriver.idleUntil(() -> NewuiFlow.orderSns(unpaid).contains(sn), 30000);
        NewuiFlow.tapOrder(unpaid, sn);
        ProductOrderDetailActivity detail = AppDriver.follow(index, ProductOrderDetailActivity.class);
        assertTrue(NewuiFlow.shows(detail, sn));
        List<String> texts = AppDriver.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.contains("等待付款"));
        assertTrue(texts.contains(in.toString()));
        // 去支付 on an unpaid order's detail leads back to a payment page for the same 1376 total.
        AppDriver.tap(AppDriver.findByText(detail.getWindow().getDecorView(), "去支付"));
        ProductPaymentActivity again = AppDriver.follow(detail, ProductPaymentActivity.class);
        assertTrue(NewuiFlow.shows(again, "1376"));
    }

    @Test
    public void hotelCardOpensTheHotelsPageAndSeeAllOpensTheNotes() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("504", "6", index, "");
        ProductDetailActivity product = AppDriver.follow(index, ProductDetailActivity.class);
        // the hotel card under the product's name: its star row, its tag the hotel's page
        assertTrue(AppDriver.idleUntil(() -> {
            // The page is laid out again on each turn, so the card exists and is measured before
            // its tag and its 4星 text are checked.
            NewuiFlow.layout(product);
            View card = product.findViewById(R.id.cl_hotel_info);
            return card != null && card.getTag() != null && AppDriver.visibleTexts(card).contains("4星");
        }, 30000));
        AppDriver.touch(product.findViewById(R.id.cl_hotel_info));
        BrowseActivity page = AppDriver.follow(product, BrowseActivity.class);
        assertTrue(NewuiFlow.shows(page, "酒店详情"));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://m.tripapp.example/hotel/801.html", url);
        // Fetches the same URL from the test itself, so the page the WebView was told to load must
        // really serve the hotel's heading; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>雁栖湖亲子酒店</h1>"));
        }

        // The booking steps start again from the same index screen after the hotel page.
        ProductConfirmActivity confirm = confirmFamilyRoom(index, nextMonday());
        // tv_view_all opens a dialog, read through dialogRoot, that holds the full cancellation
        // notes.
        AppDriver.touch(confirm.findViewById(R.id.tv_view_all));
        assertTrue(AppDriver.visibleTexts(NewuiFlow.dialogRoot()).contains("入住前一天 18:00 前可免费取消"));
    }

    /** The product page's 商务合作 row, under the details, opens the business page. */
    @Test
    public void businessRowOpensItsPage() {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("504", "6", index, "");
        ProductDetailActivity product = AppDriver.follow(index, ProductDetailActivity.class);
        RecyclerView main = product.findViewById(R.id.rv_main);
        // The adapter position of the item holding the business row's text; findContainingItemView
        // climbs from that text to its item view.
        int at = main.getChildAdapterPosition(main.findContainingItemView(
                NewuiFlow.rowWith(product, main, product.getString(R.string.detail_business))));
        ((androidx.recyclerview.widget.LinearLayoutManager) main.getLayoutManager()).scrollToPositionWithOffset(at, 900);
        // With the business item scrolled to 900 px below the top, layout binds it and the detail
        // item just above it, so both view holders exist for the checks below.
        NewuiFlow.layout(product);
        // the picture-and-text detail above it loads the product's own page
        assertEquals("http://m.tripapp.example/product/504.html",
                shadowOf((WebView) main.findViewHolderForAdapterPosition(at - 1).itemView.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The whole item view of the business row gets the touch.
        AppDriver.touch(main.findViewHolderForAdapterPosition(at).itemView);
        BrowseActivity page = AppDriver.follow(product, BrowseActivity.class);
        assertTrue(NewuiFlow.shows(page, "商务合作"));
        assertEquals("http://m.tripapp.example/business.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A paid room order's money detail shows the room's count and its price apart. */
    @Test
    public void orderMoneyDetailShowsThePrice() throws Exception {
        // paidOrder adds this order to the store as paid for user 1001 and product 504, then opens
        // it from the orders tab; one room at 688.00 for two nights gives the 1376.00 sum.
        ProductOrderDetailActivity order = NewuiFlow.paidOrder("20240430100023", "\"ticket_id\": \"5041\", \"num\": 1,"
                + " \"price\": \"688.00\", \"sum_money\": \"1376.00\", \"play_date\": \"@+5d\", \"leave_date\": \"@+7d\"");
        assertTrue(NewuiFlow.shows(order, "家庭房"));
        NewuiFlow.layout(order);
        AppDriver.tap(order.findViewById(R.id.tv_money_detail));
        List<String> texts = AppDriver.visibleTexts(NewuiFlow.dialogRoot());
        // The text list is the failure message; the count x1 and the unit price ￥688.00 must show
        // apart from the 1376.00 total.
        assertTrue(texts.toString(), texts.contains("x1") && texts.contains("￥688.00"));
    }
}
