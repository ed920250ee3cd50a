/*
 * Checks the lists of the orders tab and of its standalone screen. These are the all-orders list
 * across two pages, the unpaid list, MyOrderlistActivity opened on a given tab, and the search
 * flow from the tab's search button to OrderSearchResultActivity. Counts and order numbers follow
 * the server's data for user PHONE.
 */
package com.bradatra.fumubang.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.OrderSearchActivity;
import com.bradatra.fumubang.activity.OrderSearchResultActivity;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Jobs of the orders tab: the lists by state and page, and searching orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OrdersTabTest {

    @Test
    public void listsOrdersByStateAndPage() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        OrderListFragment all = OrdersFlow.selectTab(index, 0);
        // newest first, ten to a page; the user has eleven orders
        assertEquals(10, OrdersFlow.rows(all));
        assertEquals("20240503100006", OrdersFlow.orderSns(all).get(0));
        List<String> shown = OrdersFlow.texts(all.getView());
        // Passing the shown texts as the message prints them whenever an expected text is missing.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("欢乐谷亲子一日游", "等待付款", "儿童票 x1", "59")));
        // the user taps "more" at the end of the list: the second page follows the first
        OrdersFlow.listOf(all).setSelection(OrdersFlow.listOf(all).getCount() - 1);
        AppDriver.idleUntil(() -> false, 200);
        OrdersFlow.listOf(all).getmFooterView().performClick();
        // Page two adds the one remaining order, so the count goes from 10 to 11, and index 10,
        // the last row, is the oldest order.
        AppDriver.idleUntil(() -> OrdersFlow.rows(all) == 11, 30000);
        assertEquals("20230915100012", OrdersFlow.orderSns(all).get(10));

        OrderListFragment unpaid = OrdersFlow.selectTab(index, 1);
        // Only two of the user's orders are unpaid, listed newest first.
        assertEquals(Arrays.asList("20240503100006", "20240501100001"), OrdersFlow.orderSns(unpaid));
        assertTrue(OrdersFlow.texts(unpaid.getView()).contains(index.getString(R.string.txt138)));
    }

    @Test
    public void theOrderListScreenOpensOnTheAskedTab() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        // as the pay screens and the floating menu open it: MyOrderlistActivity.start(context, type)
        MyOrderlistActivity.start(index, 1);
        MyOrderlistActivity screen = AppDriver.open(index, MyOrderlistActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getSelectedTabPosition());
        OrderListFragment unpaid = OrdersFlow.listOfType(screen, "1");
        AppDriver.idleUntil(() -> OrdersFlow.rows(unpaid) > 0, 30000);
        assertEquals(Arrays.asList("20240503100006", "20240501100001"), OrdersFlow.orderSns(unpaid));
    }

    @Test
    public void searchesOrdersByProductTitle() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        OrdersFlow.orderTabFragment(index).getView().findViewById(R.id.btn_order_search).performClick();
        OrderSearchActivity search = AppDriver.open(index, OrderSearchActivity.class);
        ((EditText) search.findViewById(R.id.edittext_searchkey)).setText("海洋馆");
        search.findViewById(R.id.button_search).performClick();

        OrderSearchResultActivity result = AppDriver.open(search, OrderSearchResultActivity.class);
        // The results sit in an OrderListFragment in the order_list_box container, so the same
        // OrdersFlow helpers can read them.
        OrderListFragment list = (OrderListFragment) result.getSupportFragmentManager().findFragmentById(R.id.order_list_box);
        AppDriver.idleUntil(() -> OrdersFlow.rows(list) > 0, 30000);
        // Two orders match the key, newest first, and the result screen keeps the key in its own
        // search field.
        assertEquals(Arrays.asList("20240420100002", "20230915100012"), OrdersFlow.orderSns(list));
        assertEquals("海洋馆", OrdersFlow.text(result, R.id.edittext_searchkey));
        assertTrue(OrdersFlow.texts(result).contains("海洋馆夜宿探秘"));
    }
}
