/*
 * Covers room vouchers sold ahead on product 504: buying one without dates, asking for a reminder
 * on one not yet on sale, reloading the page after login, and a more row that hides vouchers after
 * the third. In each flow a first tap while logged out leads to the login screen. The test waits
 * for that intent, calls AppDriver.login, then taps again. Results are checked on screen and in
 * the server data, through NewuiFlow.orders and AppDriver.rows. remindButton climbs from a
 * voucher's name to the row that holds its remind button.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.newui.activity.ProductDetailActivity;
import com.bradatra.fumubang.newui.activity.ProductPaymentActivity;
import com.bradatra.fumubang.newui.activity.ProductPreSellConfirmActivity;
import com.bradatra.fumubang.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Buying a pre-sell room voucher: no dates, an unpaid order for the voucher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PreSellTest {

    @Test
    public void buyARoomVoucher() {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("504", "6", index, "");
        ProductDetailActivity detail = AppDriver.follow(index, ProductDetailActivity.class);
        RecyclerView main = detail.findViewById(R.id.rv_main);
        View voucher = NewuiFlow.rowWith(detail, main, "家庭房两晚房券");
        View row = voucher;
        // The name text is nested inside its row, so the loop climbs parents until one contains
        // the confirm button; it relies on some ancestor holding one.
        while (row.findViewById(R.id.tv_confirm) == null) {
            row = (View) row.getParent();
        }
        View confirmButton = row.findViewById(R.id.tv_confirm);
        AppDriver.tap(confirmButton);
        AppDriver.idleUntil(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null, 30000);
        AppDriver.login(detail, "13800000001");
        // This second tap, now logged in, opens the pre-sell confirm page instead of the login
        // screen.
        AppDriver.tap(confirmButton);

        ProductPreSellConfirmActivity confirm = AppDriver.follow(detail, ProductPreSellConfirmActivity.class);
        assertTrue(NewuiFlow.shows(confirm, "1199.00"));
        AppDriver.tap(confirm.findViewById(R.id.tv_submit));
        // Submitting closes the confirm page, and the payment page follows once it has finished.
        AppDriver.idleUntil(confirm::isFinishing, 30000);
        ProductPaymentActivity pay = AppDriver.follow(confirm, ProductPaymentActivity.class);
        assertTrue(NewuiFlow.shows(pay, "1199"));

        List<JSONObject> orders = NewuiFlow.orders("1001");
        // The last order in the list is taken to be the one just made.
        JSONObject made = orders.get(orders.size() - 1);
        assertEquals("5042", made.getString("ticket_id"));
        assertEquals("0", made.getString("status"));
        // The empty play_date shows the voucher was bought with no stay dates, and status "0" is
        // the unpaid order the class comment names.
        assertEquals("", made.getString("play_date"));
    }

    /**
     * Looked up anew on each call rather than held, so each check reads the row the list shows at
     * that moment.
     */
    private static TextView remindButton(ProductDetailActivity detail) {
        View row = NewuiFlow.rowWith(detail, detail.findViewById(R.id.rv_main), "湖景套房两晚房券");
        while (row.findViewById(R.id.tvRemindMeButton) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.tvRemindMeButton);
    }

    @Test
    public void remindMeOfAVoucherBeforeItsSale() {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("504", "6", index, "");
        ProductDetailActivity detail = AppDriver.follow(index, ProductDetailActivity.class);
        AppDriver.tap(remindButton(detail));
        AppDriver.idleUntil(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null, 30000);
        AppDriver.login(detail, "13800000001");
        // After login the button must read 提醒我 again before the tap that sets the reminder.
        assertTrue(AppDriver.idleUntil(() -> "提醒我".contentEquals(remindButton(detail).getText()), 30000));
        AppDriver.tap(remindButton(detail));
        assertTrue(AppDriver.idleUntil(() -> "已提醒".contentEquals(remindButton(detail).getText()), 30000));
        // The reminder must also exist in the server data: a sale_notes row with uid 1001, sku_id
        // 5044 and con sale_start_note.
        assertTrue(AppDriver.rows("sale_notes").stream().anyMatch(n -> "1001".equals(n.getString("uid"))
                && "5044".equals(n.getString("sku_id")) && "sale_start_note".equals(n.getString("con"))));

        UIHelper.goToActivityDetail("504", "6", detail, ""); // opened again: the reminder is read back
        ProductDetailActivity again = AppDriver.follow(detail, ProductDetailActivity.class);
        assertTrue(AppDriver.idleUntil(() -> "已提醒".contentEquals(remindButton(again).getText()), 30000));
    }

    /** Back from logging in, the page reloads: its date row comes back once, with the room packages. */
    @Test
    public void dateRowComesBackAfterLoginReload() {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("504", "6", index, "");
        // A controller instead of a plain activity, so the page can be paused, stopped and
        // restarted around the login, as it would be on returning from the login screen.
        org.robolectric.android.controller.ActivityController<ProductDetailActivity> screen =
                AppDriver.followController(index, ProductDetailActivity.class);
        ProductDetailActivity detail = screen.get();
        NewuiFlow.rowWith(detail, detail.findViewById(R.id.rv_main), "选择入离日期");
        AppDriver.tap(remindButton(detail));
        AppDriver.idleUntil(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null, 30000);
        // Stopping before the login and restarting after it sends the page through its restart
        // path, which is the reload this test covers.
        screen.pause().stop();
        AppDriver.login(detail, "13800000001");
        screen.restart().start().resume();
        RecyclerView.Adapter<?> rows = ((RecyclerView) detail.findViewById(R.id.rv_main)).getAdapter();
        // A fixed 3 s wait lets the reload finish; the loop then counts adapter view type 12 as
        // date rows and type 6 as room packages.
        AppDriver.idleUntil(() -> false, 3000);
        int dateRows = 0, packages = 0;
        for (int i = 0; i < rows.getItemCount(); i++) {
            dateRows += rows.getItemViewType(i) == 12 ? 1 : 0;
            packages += rows.getItemViewType(i) == 6 ? 1 : 0;
        }
        // Exactly one date row is expected, so a reload that added its rows again without clearing
        // would give two.
        assertEquals(1, dateRows);
        assertEquals(2, packages);
    }

    /** Four room vouchers: the first three are listed, the fourth shows after a tap on the more row. */
    @Test
    public void moreRowShowsTheFourthVoucher() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        // Adds the three-night vouchers 5045 and 5046 to product 504 in the server data, so four
        // vouchers are listed and the fourth is folded behind the more row.
        AppDriver.changeServerData(data -> {
            com.alibaba.fastjson.JSONArray products = data.getJSONArray("products");
            for (int i = 0; i < products.size(); i++) {
                if ("504".equals(products.getJSONObject(i).getString("aid"))) {
                    com.alibaba.fastjson.JSONArray tickets = products.getJSONObject(i).getJSONArray("tickets");
                    tickets.add(com.alibaba.fastjson.JSON.parseObject("{\"ticket_id\": \"5045\", \"name\": \"家庭房三晚房券\", \"price\": \"1699.00\", \"weekend_price\": \"1699.00\", \"market_price\": \"2664.00\", \"daily_stock\": 10, \"days_ahead\": 90, \"closed_weekdays\": [], \"presell\": true, \"nights\": 3, \"room_id\": \"80101\"}"));
                    tickets.add(com.alibaba.fastjson.JSON.parseObject("{\"ticket_id\": \"5046\", \"name\": \"湖景套房三晚房券\", \"price\": \"2899.00\", \"weekend_price\": \"2899.00\", \"market_price\": \"4464.00\", \"daily_stock\": 5, \"days_ahead\": 90, \"closed_weekdays\": [], \"presell\": true, \"nights\": 3, \"room_id\": \"80102\"}"));
                }
            }
        });
        UIHelper.goToActivityDetail("504", "6", index, "");
        ProductDetailActivity detail = AppDriver.follow(index, ProductDetailActivity.class);
        RecyclerView main = detail.findViewById(R.id.rv_main);
        NewuiFlow.rowWith(detail, main, "家庭房两晚房券");
        View more = null;
        // Stops at the first item of view type 16, scrolls it to 900 px from the top so it gets
        // bound and laid out, and then reads its more container from the holder.
        for (int i = 0; more == null && i < main.getAdapter().getItemCount(); i++) {
            if (main.getAdapter().getItemViewType(i) == 16) {
                ((androidx.recyclerview.widget.LinearLayoutManager) main.getLayoutManager()).scrollToPositionWithOffset(i, 900);
                NewuiFlow.layout(detail);
                more = main.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_more_room);
            }
        }
        // The more row must show the count 4 next to its label.
        assertEquals(java.util.Arrays.asList("4", "Show all"), AppDriver.visibleTexts(more));
        AppDriver.touch(more);
        // rowWith finds 湖景套房三晚房券 only after the tap, which shows the folded voucher was unfolded.
        assertTrue(NewuiFlow.rowWith(detail, main, "湖景套房三晚房券") != null);
    }
}
