package com.bradatra.fumubang.checkout;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.CreateOrderStep1Activity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep2Activity;
import com.bradatra.fumubang.activity.fragment.MyOrderListFragment;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.domain.UserOrder;
import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Steps the checkout tests share. The ticket order job starts on the product detail page; the
 * other jobs start the order screens exactly as GroupbuyDetailActivity.toOrderPage starts them:
 * the same Intent and toOrderMap extras, built from the store's product row.
 */
final class CheckoutFlow {

    static final String PHONE = "13800000001";
    static final String UID = "1001";

    private CheckoutFlow() {
    }

    /** Launcher -> IndexActivity, logged in through the app's own login prompt. */
    static IndexActivity loggedIn() {
        index = AppDriver.launchToIndex();
        AppDriver.login(index, PHONE);
        return index;
    }

    /** The app's main screen of the current test. */
    static IndexActivity index;

    /** The order numbers the unpaid tab of the orders tab lists (the user taps both tabs). */
    static List<String> unpaidInOrdersTab() {
        ListView l = unpaidOrdersTab();
        List<String> out = new ArrayList<>();
        for (int i = l.getHeaderViewsCount(); i < l.getCount() - l.getFooterViewsCount(); i++) {
            out.add(((UserOrder) l.getAdapter().getItem(i)).getOrder_sn());
        }
        return out;
    }

    /** The list of the unpaid tab of the orders tab, once it holds orders (the user taps both tabs). */
    static ListView unpaidOrdersTab() {
        index.findViewById(R.id.radiobutton_recommend).performClick();
        AppDriver.idleUntil(() -> false, 500);
        MyOrderListFragment tab = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderListFragment) {
                tab = (MyOrderListFragment) f;
            }
        }
        ((TabLayout) tab.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppDriver.idleUntil(() -> false, 300);
        OrderListFragment list = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && "1".equals(f.getArguments().getString("type"))) {
                list = (OrderListFragment) f;
            }
        }
        ListView l = list.getView().findViewById(R.id.listView_myorderlist);
        AppDriver.idleUntil(() -> l.getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount(), 30000);
        return l;
    }

    static JSONObject product(String aid) {
        for (JSONObject p : AppDriver.rows("products")) {
            if (aid.equals(p.getString("aid"))) {
                return p;
            }
        }
        return null;
    }

    /** One Ticket1 of the product's ticket t, as the detail page hands it on. */
    static JSONObject ticket1(JSONObject t, String price, int stock) {
        JSONObject o = new JSONObject(true);
        o.put("ticket_id", t.getString("ticket_id"));
        o.put("tname", t.getString("name"));
        o.put("goods_price", price);
        o.put("market_price", t.getString("market_price"));
        o.put("limit_min", "0");
        o.put("limit_max", "10");
        o.put("number", String.valueOf(stock));
        o.put("festival_day", "");
        o.put("ticket_valid", "1");
        o.put("people_num", t.getIntValue("people_num"));
        return o;
    }

    static boolean closedOn(JSONObject t, LocalDate day) {
        JSONArray closed = t.getJSONArray("closed_weekdays");
        return closed != null && closed.contains(day.getDayOfWeek().getValue());
    }

    /** Tickets by day (tickets_type "1"): [{date, data: [Ticket1]}] for the next three open days. */
    static JSONArray ticketsByDay(JSONObject p) {
        JSONArray out = new JSONArray();
        JSONArray ts = p.getJSONArray("tickets");
        for (LocalDate day = LocalDate.now(); out.size() < 3; day = day.plusDays(1)) {
            JSONArray data = new JSONArray();
            for (int i = 0; i < ts.size(); i++) {
                JSONObject t = ts.getJSONObject(i);
                boolean weekend = day.getDayOfWeek().getValue() >= 6;
                if (!closedOn(t, day)) {
                    data.add(ticket1(t, weekend ? t.getString("weekend_price") : t.getString("price"), t.getIntValue("daily_stock")));
                }
            }
            if (!data.isEmpty()) {
                JSONObject o = new JSONObject(true);
                o.put("date", day.toString());
                o.put("data", data);
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Scenic tickets (tickets_type "2", dated on DatepickActivity): one Ticket1 per ticket, valid
     * from today for its days_ahead days, closed weekdays left out of ticket_day (0 = Sunday).
     */
    static JSONArray scenicTickets(JSONObject p) {
        JSONArray out = new JSONArray();
        JSONArray ts = p.getJSONArray("tickets");
        LocalDate today = LocalDate.now();
        for (int i = 0; i < ts.size(); i++) {
            JSONObject t = ts.getJSONObject(i);
            JSONObject o = ticket1(t, t.getString("price"), t.getIntValue("daily_stock"));
            o.put("valid_start_time", today + " 00:00:00");
            o.put("valid_end_time", today.plusDays(t.getIntValue("days_ahead") - 1) + " 23:59:59");
            StringBuilder days = new StringBuilder();
            for (int d = 0; d < 7; d++) {
                if (!closedOn(t, today.with(java.time.temporal.TemporalAdjusters.nextOrSame(java.time.DayOfWeek.of(d == 0 ? 7 : d))))) {
                    days.append(d);
                }
            }
            o.put("ticket_day", days.toString());
            out.add(o);
        }
        return out;
    }

    /** The Intent GroupbuyDetailActivity.toOrderPage starts for a plain (not group) buy. */
    static Intent orderPage(Activity from, String aid, String ticketsType) {
        JSONObject p = product(aid);
        HashMap<String, Object> toOrderMap = new HashMap<>();
        toOrderMap.put("aid", aid);
        toOrderMap.put("is_cart", !"2".equals(p.getString("shape_type")));
        toOrderMap.put("partner_show_coupon", false);
        toOrderMap.put("title", p.getString("title"));
        toOrderMap.put("third_part", "");
        toOrderMap.put("shipping_fee", "0.00");
        toOrderMap.put("intro", p.getString("sub_title"));
        toOrderMap.put("banner", p.getString("banner"));
        toOrderMap.put("ticketsjson", ("2".equals(ticketsType) ? scenicTickets(p) : ticketsByDay(p)).toJSONString());
        toOrderMap.put("isPartner", "0");
        toOrderMap.put("show_calendar", false);
        toOrderMap.put("tickets_type", ticketsType);
        toOrderMap.put("shape_type", p.getString("shape_type"));
        toOrderMap.put("is_cert", p.getString("is_cert") == null ? "0" : p.getString("is_cert"));
        toOrderMap.put("cert_desc", p.getString("cert_desc") == null ? "" : p.getString("cert_desc"));
        toOrderMap.put("isAppVipPrice", false);
        toOrderMap.put("show_call_user", "0");
        toOrderMap.put("isSupportWenHui", "0");
        JSONArray rules = p.getJSONArray("extend_field");
        toOrderMap.put("ticketRules", new ArrayList<>(JSON.parseArray(rules == null ? "[]" : rules.toJSONString(), TicketRule.class)));
        Intent intent = new Intent(from, CreateOrderStep1Activity.class);
        intent.putExtra("toOrderMap", toOrderMap);
        return intent;
    }

    static List<String> texts(Activity a) {
        return AppDriver.visibleTexts(a.getWindow().getDecorView());
    }

    static List<String> texts(View v) {
        return AppDriver.visibleTexts(v);
    }

    /**
     * Taps a day in the first month of a calendar screen (DatepickActivity's list of months) as
     * a finger does: down and up on the day's cell, then the wait for the single-tap check.
     */
    static void tapDay(EggCalendar cal, LocalDate day) {
        cal.draw(new Canvas(Bitmap.createBitmap(Math.max(1, cal.getWidth()), Math.max(1, cal.getHeight()), Bitmap.Config.ARGB_8888)));
        LocalDate first = day.withDayOfMonth(1);
        int index = first.getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        int weeks = (first.getDayOfWeek().getValue() % 7 + day.lengthOfMonth() + 6) / 7;
        float cellW = cal.getWidth() / 7f;
        float cellH = (cal.getHeight() - cal.getHeight() * 0.126f) / weeks;
        float x = (index % 7) * cellW + cellW / 2;
        float y = (index / 7) * cellH + cellH / 2;
        long t = SystemClock.uptimeMillis();
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idleUntil(() -> false, 600);
    }

    /** Taps + on the ticket row named name of an order screen, times times. */
    static void addTickets(Activity screen, String name, int times) {
        View row = AppDriver.findByText(screen.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.number_changer) == null) {
            row = (View) row.getParent();
        }
        for (int i = 0; i < times; i++) {
            row.findViewById(R.id.number_changer).findViewById(R.id.imageView_add).performClick();
        }
    }

    /** Taps the row of a list that shows the text (as a finger on it). */
    static void tapRow(ListView list, String text) {
        for (int pass = 0; pass < 2; pass++) {
            AppDriver.idleUntil(() -> false, 200);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.findByText(list.getChildAt(i), text) != null) {
                    list.getChildAt(i).performClick();
                    AppDriver.idleUntil(() -> false, 200);
                    return;
                }
            }
            list.setSelection(list.getCount() - 1); // the user scrolls down to it
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.visibleTexts(list));
    }

    /**
     * Launcher, login, the product's detail page as a product card opens it
     * (UIHelper.goToActivityDetail), then its plain buy button: the order page.
     */
    static CreateOrderStep1Activity orderPageFromDetail(String aid) {
        GroupbuyDetailActivity page = detailPage(aid);
        AppDriver.tap(page.findViewById(R.id.normal_buy));
        return AppDriver.open(page, CreateOrderStep1Activity.class);
    }

    /** Launcher, login, then the product's detail page as a product card opens it, loaded. */
    static GroupbuyDetailActivity detailPage(String aid) {
        return detailPage(loggedIn(), aid);
    }

    /** The product's detail page as a product card of the main screen opens it, loaded. */
    static GroupbuyDetailActivity detailPage(IndexActivity index, String aid) {
        UIHelper.goToActivityDetail(aid, "1", index, "");
        GroupbuyDetailActivity page = AppDriver.open(index, GroupbuyDetailActivity.class);
        TextView title = page.findViewById(R.id.tv_title);
        AppDriver.idleUntil(() -> title.getText().length() > 0, 30000);
        AppDriver.idleUntil(() -> false, 300);
        return page;
    }

    /** Launcher, login, then the order page of a product as the detail page opens it. */
    static CreateOrderStep1Activity orderPage(String aid, String ticketsType) {
        IndexActivity index = loggedIn();
        index.startActivity(orderPage(index, aid, ticketsType));
        return AppDriver.open(index, CreateOrderStep1Activity.class);
    }

    /** Step 1's submit, then the confirm page with its coupons and balance loaded. */
    static CreateOrderStep2Activity confirm(CreateOrderStep1Activity step1) {
        step1.findViewById(R.id.button_submit).performClick();
        return confirmFrom(step1);
    }

    /** The confirm page a screen's submit opened, with its coupons and balance loaded. */
    static CreateOrderStep2Activity confirmFrom(Activity from) {
        CreateOrderStep2Activity step2 = AppDriver.open(from, CreateOrderStep2Activity.class);
        AppDriver.idleUntil(() -> texts(step2).contains(step2.getString(R.string.txt491)) && texts(step2).size() > 6, 30000);
        assertTrue(AppDriver.idleUntil(() -> texts(step2).contains("(共56.50元)"), 30000)); // the user's balance, the last answer of the page
        return step2;
    }

    /** The newest order in the store (the highest order number). */
    static JSONObject lastOrder() {
        JSONObject last = null;
        for (JSONObject o : AppDriver.rows("orders")) {
            if (last == null || o.getLongValue("order_sn") > last.getLongValue("order_sn")) {
                last = o;
            }
        }
        return last;
    }

    /** Taps a spinner and, in the list it drops down, the item that shows the text. */
    static void pick(Spinner spinner, String text) {
        spinner.performClick();
        AppDriver.idleUntil(() -> false, 300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(android.R.id.list);
        if (items == null) {
            items = (ListView) popup.getContentView();
        }
        for (int i = 0; i < items.getChildCount(); i++) {
            if (AppDriver.findByText(items.getChildAt(i), text) != null) {
                int pos = items.getFirstVisiblePosition() + i;
                items.performItemClick(items.getChildAt(i), pos, items.getAdapter().getItemId(pos));
                AppDriver.idleUntil(() -> false, 300);
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + AppDriver.visibleTexts(items));
    }

    /** Taps the row of an AdapterView that shows the text, as its item click. */
    static void tapRowItem(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.findByText(list.getChildAt(i), text) != null) {
                int pos = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), pos, list.getAdapter().getItemId(pos));
                AppDriver.idleUntil(() -> false, 300);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.visibleTexts(list));
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    static void resultTo(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(new Intent(caller, finished.getClass()),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.idleUntil(() -> false, 300);
    }
}
