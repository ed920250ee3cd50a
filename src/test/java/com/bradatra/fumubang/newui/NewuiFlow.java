package com.bradatra.fumubang.newui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.newui.activity.ProductOrderDetailActivity;
import com.bradatra.fumubang.activity.fragment.HomePage;
import com.bradatra.fumubang.newui.activity.HotelListNewActivity;

import android.os.SystemClock;
import android.widget.ListView;

import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.domain.UserOrder;
import com.google.android.material.tabs.TabLayout;
import android.view.MotionEvent;

import com.bradatra.fumubang.net.newui.calendar.HotelCalendar;

import org.robolectric.shadows.ShadowDialog;


import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Steps shared by the newui part's tests. */
final class NewuiFlow {

    private NewuiFlow() {
    }

    /** Lays the screen out at 1080x1920 so its lists make their rows, as on a phone. */
    static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The row views of a recycler view, each scrolled into view. */
    static List<View> rows(RecyclerView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int position = i;
            AppDriver.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null) {
                out.add(h.itemView);
            }
        }
        return out;
    }

    /** The texts of every row of a recycler view. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.addAll(AppDriver.visibleTexts(row));
        }
        return out;
    }

    /** Waits until the recycler view's rows show the text; returns the row that does, or null. */
    static View rowWith(Activity screen, RecyclerView list, String text) {
        View[] found = new View[1];
        AppDriver.idleUntil(() -> {
            layout(screen);
            for (View row : rows(list)) {
                View v = AppDriver.findByText(row, text);
                if (v != null) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        }, 30000);
        return found[0];
    }

    /** Waits until the screen shows the text. */
    static boolean shows(Activity screen, String text) {
        return AppDriver.idleUntil(() -> AppDriver.visibleTexts(screen.getWindow().getDecorView()).contains(text), 30000);
    }

    /** From the start: the home tab's hotel icon opens the hotel channel. */
    static HotelListNewActivity openHotelList() {
        IndexActivity index = AppDriver.launchToIndex();
        View home = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePage) {
                home = f.getView();
            }
        }
        View rvCategory = home.findViewById(R.id.rvCategory);
        AppDriver.idleUntil(() -> AppDriver.findByText(rvCategory, "酒店") != null, 30000);
        AppDriver.tap(AppDriver.findByText(rvCategory, "酒店"));
        return AppDriver.follow(index, HotelListNewActivity.class);
    }

    /** Lays out the latest dialog's window at 1080x1920; returns its content root. */
    static View dialogRoot() {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    /**
     * Picks a stay in the latest dialog's calendar (VerticalCalendarRecyclerView of month views,
     * the first month at position 0) the way a finger does: a tap on the check-in day's cell,
     * then on the check-out day's.
     */
    static void pickStay(LocalDate in, LocalDate out) {
        pickStay(NewuiFlow::dialogRoot, in, out);
    }

    /** The same in the calendar under the root the supplier lays out and hands back. */
    static void pickStay(Supplier<View> root, LocalDate in, LocalDate out) {
        AppDriver.idleUntil(() -> root.get().findViewById(R.id.myCalendar) != null
                && ((RecyclerView) root.get().findViewById(R.id.myCalendar)).getAdapter() != null, 30000);
        tapDay(root, in);
        tapDay(root, out);
    }

    static void tapDay(Supplier<View> root, LocalDate day) {
        RecyclerView months = root.get().findViewById(R.id.myCalendar);
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        int position = (int) ChronoUnit.MONTHS.between(first, day.withDayOfMonth(1));
        months.scrollToPosition(position);
        AppDriver.idleUntil(() -> {
            root.get();
            return months.findViewHolderForAdapterPosition(position) != null;
        }, 5000);
        HotelCalendar month = months.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ec);
        String[][] weeks = month.buildMonthG(day.getYear(), day.getMonthValue());
        int emptyWeeks = 0;
        int week = -1;
        int weekday = -1;
        for (int i = 0; i < weeks.length; i++) {
            if (isBlank(weeks[i][0]) && isBlank(weeks[i][weeks[i].length - 1])) {
                emptyWeeks++;
            }
            for (int j = 0; j < weeks[i].length; j++) {
                if (String.valueOf(day.getDayOfMonth()).equals(weeks[i][j])) {
                    week = i;
                    weekday = j;
                }
            }
        }
        float x = (weekday + 0.5f) * month.getWidth() / 7f;
        float y = (week + 0.5f) * month.getHeight() / (6f - emptyWeeks);
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the calendar takes a tap once the double-tap time is over
        AppDriver.idleUntil(() -> false, 600);
    }

    /** A tap on the row at position i of a recycler view, as a finger does (for item-touch listeners). */
    static void touchRow(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idleUntil(() -> false, 500);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The user's paid order of product 504 (sn, with the given fields) opened from the orders tab. */
    static ProductOrderDetailActivity paidOrder(String sn, String fields) throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        AppDriver.changeServerData(data -> data.getJSONArray("orders").add(com.alibaba.fastjson.JSON.parseObject(
                "{\"order_sn\": \"" + sn + "\", \"uid\": \"1001\", \"aid\": \"504\", \"status\": \"1\", \"ctime\": \"@-4d 12:00:00\","
                        + " \"pay_source\": \"alipay\", \"newui\": true, " + fields + "}")));
        index.findViewById(R.id.radiobutton_recommend).performClick();
        AppDriver.idleUntil(() -> org.robolectric.Shadows.shadowOf(index).peekNextStartedActivity() != null, 3000);
        AppDriver.login(index, "13800000001");
        index.findViewById(R.id.radiobutton_recommend).performClick();
        OrderListFragment all = NewuiFlow.orderList(index, 0);
        AppDriver.idleUntil(() -> NewuiFlow.orderSns(all).contains(sn), 30000);
        NewuiFlow.tapOrder(all, sn);
        return AppDriver.follow(index, ProductOrderDetailActivity.class);
    }

    /** Tab i of the orders tab (0 all, 1 unpaid), selected as a tap does. */
    static OrderListFragment orderList(IndexActivity index, int i) {
        String type = new String[]{"0", "1"}[i];
        AppDriver.idleUntil(() -> index.findViewById(R.id.tabLayout) != null, 5000);
        ((TabLayout) index.findViewById(R.id.tabLayout)).getTabAt(i).select();
        OrderListFragment[] found = new OrderListFragment[1];
        AppDriver.idleUntil(() -> {
            for (Fragment f : index.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderListFragment && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                    found[0] = (OrderListFragment) f;
                }
            }
            return found[0] != null;
        }, 30000);
        return found[0];
    }

    /** The order numbers an orders list holds. */
    static List<String> orderSns(OrderListFragment f) {
        ListView l = f.getView().findViewById(R.id.listView_myorderlist);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getCount(); i++) {
            if (l.getAdapter().getItem(i) instanceof UserOrder) {
                out.add(((UserOrder) l.getAdapter().getItem(i)).getOrder_sn());
            }
        }
        return out;
    }

    /** Scrolls an orders list to the order and taps its row. */
    static void tapOrder(OrderListFragment f, String orderSn) {
        ListView l = f.getView().findViewById(R.id.listView_myorderlist);
        for (int pos = 0; pos < l.getCount(); pos++) {
            Object item = l.getAdapter().getItem(pos);
            if (item instanceof UserOrder && orderSn.equals(((UserOrder) item).getOrder_sn())) {
                l.setSelection(pos);
                AppDriver.idleUntil(() -> false, 300);
                View row = l.getChildAt(pos - l.getFirstVisiblePosition());
                if (row == null || row.findViewById(R.id.ll_orderlist) == null) {
                    // not laid out on screen: the row as the list's adapter draws it
                    row = l.getAdapter().getView(pos, null, l);
                }
                row.findViewById(R.id.ll_orderlist).performClick();
                return;
            }
        }
        throw new AssertionError("no order " + orderSn + " in the list");
    }

    /** The store's orders of a user, newest last. */
    static List<JSONObject> orders(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : AppDriver.rows("orders")) {
            if (uid.equals(o.getString("uid"))) {
                out.add(o);
            }
        }
        return out;
    }
}
