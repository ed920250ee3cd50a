package com.bradatra.fumubang.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.fragment.MyOrderListFragment;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.domain.UserOrder;
import com.google.android.material.tabs.TabLayout;
import com.telrara.pulltorefresh.widget.XListView;

import java.util.List;

/** Steps the order tests share: the orders tab from the launcher, its lists, store look-ups. */
final class OrdersFlow {

    static final String PHONE = "13800000001";

    private OrdersFlow() {
    }

    /** Launcher -> IndexActivity -> orders tab, which asks to log in; logs in as the user does. */
    static IndexActivity ordersTab(String phone) {
        IndexActivity index = AppDriver.launchToIndex();
        index.findViewById(R.id.radiobutton_recommend).performClick();
        AppDriver.idleUntil(() -> shadowOf(index).peekNextStartedActivity() != null, 3000);
        AppDriver.login(index, phone);
        AppDriver.idleUntil(() -> orderTabFragment(index) != null, 3000);
        if (orderTabFragment(index) == null) {
            index.findViewById(R.id.radiobutton_recommend).performClick();
            AppDriver.idleUntil(() -> orderTabFragment(index) != null, 3000);
        }
        return index;
    }

    static MyOrderListFragment orderTabFragment(IndexActivity index) {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderListFragment && f.isVisible()) {
                return (MyOrderListFragment) f;
            }
        }
        return null;
    }

    /** Selects tab i of the orders tab (as tapping it) and returns its list once loaded. */
    static OrderListFragment selectTab(IndexActivity index, int i) {
        TabLayout tabs = orderTabFragment(index).getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(i).select();
        AppDriver.idleUntil(() -> false, 300);
        OrderListFragment found = listOfType(index, new String[]{"0", "1", "6", "3"}[i]);
        AppDriver.idleUntil(() -> rows(found) > 0 || found.getView().findViewById(R.id.textview_nodata).getVisibility() == View.VISIBLE, 30000);
        return found;
    }

    /** The order list of a type ("0" all, "1" unpaid, "6" to book, "3" to use) the screen holds. */
    static OrderListFragment listOfType(androidx.fragment.app.FragmentActivity screen, String type) {
        OrderListFragment list = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && type.equals(f.getArguments().getString("type"))) {
                list = (OrderListFragment) f;
            }
        }
        return list;
    }

    static XListView listOf(OrderListFragment f) {
        return f.getView().findViewById(R.id.listView_myorderlist);
    }

    /** Order rows in the list (headers and footers left out). */
    static int rows(OrderListFragment f) {
        ListView l = listOf(f);
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** The order numbers the list holds, in order. */
    static List<String> orderSns(OrderListFragment f) {
        ListView l = listOf(f);
        ListAdapter a = l.getAdapter();
        List<String> out = new java.util.ArrayList<>();
        for (int i = l.getHeaderViewsCount(); i < l.getCount() - l.getFooterViewsCount(); i++) {
            out.add(((UserOrder) a.getItem(i)).getOrder_sn());
        }
        return out;
    }

    /** Scrolls the list to the order and taps its row. */
    static void tapOrder(OrderListFragment f, String orderSn) {
        ListView l = listOf(f);
        int pos = l.getHeaderViewsCount() + orderSns(f).indexOf(orderSn);
        l.setSelection(pos);
        AppDriver.idleUntil(() -> false, 300);
        View row = l.getChildAt(pos - l.getFirstVisiblePosition());
        row.findViewById(R.id.ll_orderlist).performClick();
    }

    /** Taps row i of an AdapterView (a ListView or GridView of the screen) as the user does. */
    static void tapRow(AdapterView<?> list, int i) {
        AppDriver.idleUntil(() -> list.getChildCount() > i, 3000);
        list.getChildAt(i).performClick();
        AppDriver.idleUntil(() -> false, 100);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static List<String> texts(Activity a) {
        return AppDriver.visibleTexts(a.getWindow().getDecorView());
    }

    static List<String> texts(View v) {
        return AppDriver.visibleTexts(v);
    }

    static JSONObject order(String sn) {
        for (JSONObject o : AppDriver.rows("orders")) {
            if (sn.equals(o.getString("order_sn"))) {
                return o;
            }
        }
        return null;
    }

    /** The refund / return requests the server holds for an order. */
    static List<JSONObject> returnsOf(String orderSn) {
        List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject r : AppDriver.rows("returns")) {
            if (orderSn.equals(r.getString("order_sn"))) {
                out.add(r);
            }
        }
        return out;
    }

    static JSONObject user(String uid) {
        for (JSONObject u : AppDriver.rows("users")) {
            if (uid.equals(u.getString("uid"))) {
                return u;
            }
        }
        return null;
    }
}
