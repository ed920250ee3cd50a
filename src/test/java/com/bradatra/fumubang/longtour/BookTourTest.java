/*
 * Books the seeded group tour with aid 601 end to end and checks the refusals along the way. The
 * static helpers build on each other: chooseDate opens the tour, logs in and picks a day;
 * planScreen goes on to the plan step, and fillScreen to the traveller step. pickTravellers ticks
 * saved travellers there, and FreeTourTest reuses it. Screens are read through TourFlow.texts and
 * the server's records through TourFlow.rowsOf, so each test checks both what is shown and what
 * was stored; allOrders and ordersOf find the new order in the orders tab's list.
 */
package com.bradatra.fumubang.longtour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.longtour.ChooseStartTimeActivity;
import com.bradatra.fumubang.activity.longtour.ChooseTripPlanActivity;
import com.bradatra.fumubang.activity.longtour.FreeTourActivity;
import com.bradatra.fumubang.activity.longtour.FreeTourOrderDetailActivity;
import com.bradatra.fumubang.activity.longtour.LongtourFillUserInfoActivity;
import com.bradatra.fumubang.activity.longtour.LongtourPayActivity;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.domain.UserOrder;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Booking a group tour: date, plan and travellers, the saved travellers, the order and its pay screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BookTourTest {

    /** The tour page's booking button asks to log in, then opens the date screen; picks the departure days ahead. */
    static ChooseStartTimeActivity chooseDate(IndexActivity index, int daysAhead) {
        // Opens the tour's page from the home screen; the page is used only once its title has
        // loaded.
        UIHelper.goToActivityDetail("601", "50", index, "app.taglist");
        FreeTourActivity tour = AppDriver.open(index, FreeTourActivity.class);
        boolean shown = TourFlow.waitText(tour, "日本关西亲子 6 日跟团游");
        assertTrue(TourFlow.texts(tour).toString(), shown);
        // Booking while logged out brings up the login prompt; the short idle lets it come up
        // before AppDriver.login answers it, after which the date screen is opened.
        AppDriver.tap(tour.findViewById(R.id.btn_submit));
        AppDriver.idleUntil(() -> false, 700);
        AppDriver.login(tour, TourFlow.PHONE);
        ChooseStartTimeActivity dates = AppDriver.open(tour, ChooseStartTimeActivity.class);
        // the calendar reports the tapped day to its screen
        dates.dateSelect(java.sql.Date.valueOf(LocalDate.now().plusDays(daysAhead)));
        return dates;
    }

    /** Opens the traveller picker, once the saved travellers have come, and taps the rows. */
    static void pickTravellers(LongtourFillUserInfoActivity fill, int... rows) {
        ListView list = fill.findViewById(R.id.listView_contact);
        // Waits twice: first until the adapter holds the three saved travellers, then, after
        // opening the picker, until three child views are laid out, since getChildAt returns only
        // laid-out rows. The row numbers passed in are child positions, so they must be below 3.
        AppDriver.idleUntil(() -> list.getAdapter().getCount() == 3, 30000);
        fill.findViewById(R.id.ll_to_user_opearte).performClick();
        AppDriver.idleUntil(() -> list.getChildCount() == 3, 30000);
        for (int row : rows) {
            list.getChildAt(row).performClick();
        }
        AppDriver.tap(fill.findViewById(R.id.tv_contact_confirm));
    }

    /** The plan step of the departure days ahead (the tour offers an insurance). */
    static ChooseTripPlanActivity planScreen(IndexActivity index) {
        ChooseStartTimeActivity dates = chooseDate(index, 10);
        // two adults and a child (the screen's preset)
        assertEquals("¥5999", AppDriver.text(dates, R.id.adult_price));
        AppDriver.tap(dates.findViewById(R.id.btn_go));
        ChooseTripPlanActivity plan = AppDriver.open(dates, ChooseTripPlanActivity.class);
        // The plan step counts as ready once the insurance row shows, and is handed back at that
        // point.
        boolean shown = TourFlow.waitText(plan, "境外旅行意外险");
        assertTrue(TourFlow.texts(plan).toString(), shown);
        return plan;
    }

    static LongtourFillUserInfoActivity fillScreen(IndexActivity index) {
        ChooseTripPlanActivity plan = planScreen(index);
        AppDriver.tap(plan.findViewById(R.id.button_submit));
        return AppDriver.open(plan, LongtourFillUserInfoActivity.class);
    }

    @Test
    public void booksATourForTheFamilyAndShowsTheOrder() {
        IndexActivity index = AppDriver.launchToIndex();
        ChooseTripPlanActivity plan = planScreen(index);
        // The expected totals: two adults at 5999 and one child at 4999 give 11998 + 4999 = 16997
        // before extras. The full-width ￥ and the plain ¥ are written exactly as the screens
        // render them, so they must stay as they are.
        List<String> prices = Arrays.asList("￥5999×2", "￥4999×1", "¥30/人", "¥16997");
        boolean priced = AppDriver.idleUntil(() -> TourFlow.texts(plan).containsAll(prices), 30000);
        assertTrue(TourFlow.texts(plan).toString(), priced);
        // the plan: the insurance for all three
        ((android.view.View) AppDriver.findByText(plan.getWindow().getDecorView(), "境外旅行意外险").getParent())
                .findViewById(R.id.iv_check).performClick();
        // Ticking the insurance at ¥30 for each of the three adds 90, so the total becomes 16997 +
        // 90 = 17087.
        assertTrue(AppDriver.idleUntil(() -> TourFlow.texts(plan).contains("¥17087"), 3000));
        AppDriver.tap(plan.findViewById(R.id.button_submit));
        LongtourFillUserInfoActivity fill = AppDriver.open(plan, LongtourFillUserInfoActivity.class);
        // The traveller step carries the total over as a bare number, without a currency sign.
        assertEquals("17087", AppDriver.text(fill, R.id.tv_allmoney));
        pickTravellers(fill, 0, 1, 2);
        assertTrue(TourFlow.waitText(fill, "王小鹿"));
        // The three saved travellers, the child among them, fill the booking's two adult places
        // and one child place.
        assertTrue(TourFlow.texts(fill).containsAll(Arrays.asList("李小鹿", "王大鹿", "儿童")));
        ((CheckBox) fill.findViewById(R.id.checkBox_contract)).setChecked(true);
        AppDriver.tap(fill.findViewById(R.id.button_submit));

        LongtourPayActivity pay = AppDriver.open(fill, LongtourPayActivity.class);
        // The order is the first stored row of type longtour; the pay screen must show its order
        // number, its total and the tour title.
        JSONObject order = TourFlow.rowsOf("orders", "type", "longtour").get(0);
        assertTrue(TourFlow.texts(pay).toString(), TourFlow.texts(pay).containsAll(Arrays.asList(order.getString("order_sn"), "￥17087", "日本关西亲子 6 日跟团游")));
        assertEquals("0", order.getString("status"));
        assertEquals("17087.00", order.getString("sum_money"));
        assertEquals("境外旅行意外险", order.getJSONArray("extras").getJSONObject(0).getString("product_name"));
        // The three picked travellers are stored on the order by their ids.
        assertEquals(Arrays.asList("3101", "3102", "3104"), order.getJSONArray("passengers").toJavaList(String.class));
        // With this order placed, the first departure of tour 601 is expected to have 7 places
        // left.
        assertEquals(7, TourFlow.rowsOf("longtours", "aid", "601").get(0).getJSONArray("departures").getJSONObject(0).getIntValue("stock"));
        // the user pays with UnionPay: a trade number is kept on the order; the client comes back unpaid and the page stays
        AppDriver.tap(AppDriver.findByText(pay.findViewById(R.id.lv_pay), pay.getString(R.string.txt614)));
        AppDriver.tap(pay.findViewById(R.id.button_submit));
        // Choosing the txt614 row and paying is judged on the server side: the test waits until
        // the order record gains an out_trade_no.
        assertTrue(AppDriver.idleUntil(() -> TourFlow.rowsOf("orders", "type", "longtour").get(0).containsKey("out_trade_no"), 30000));
        // The idle gives the pay result time to come back. The page must then neither close nor
        // start another screen, and the order keeps channel yinlian and status 0.
        AppDriver.idleUntil(() -> false, 1500);
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertEquals("yinlian", TourFlow.rowsOf("orders", "type", "longtour").get(0).getString("pay_channel"));
        assertEquals("0", TourFlow.rowsOf("orders", "type", "longtour").get(0).getString("status"));

        // the orders tab lists it; tapping it opens the tour order's detail: travellers, unpaid
        index.findViewById(R.id.radiobutton_recommend).performClick();
        // The orders list loads after the tab switch, so the wait checks both that the list
        // fragment is shown and that it holds orders.
        AppDriver.idleUntil(() -> allOrders(index) != null && ordersOf(allOrders(index)).size() > 0, 30000);
        XListView list = allOrders(index).getView().findViewById(R.id.listView_myorderlist);
        // A list position counts the header views, so the row is the order's index among the
        // orders plus the header count; indexOf gives -1 if the order is missing, which the next
        // assert catches.
        int row = list.getHeaderViewsCount() + ordersOf(allOrders(index)).indexOf(order.getString("order_sn"));
        assertTrue(row >= list.getHeaderViewsCount());
        // setSelection scrolls the row into view; getChildAt counts only visible children, so the
        // child index is the row minus the first visible position.
        list.setSelection(row);
        AppDriver.idleUntil(() -> false, 300);
        list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.ll_orderlist).performClick();
        FreeTourOrderDetailActivity detail = AppDriver.open(index, FreeTourOrderDetailActivity.class);
        assertTrue(TourFlow.waitText(detail, "王小鹿"));
        assertTrue(TourFlow.texts(detail).containsAll(Arrays.asList("李小鹿", "E87654321", "等待付款", "¥5999×2", "¥4999×1")));
        // its pay button opens the pay page again, which loads the order by its number
        AppDriver.tap(detail.findViewById(R.id.button_go));
        LongtourPayActivity again = AppDriver.open(detail, LongtourPayActivity.class);
        assertTrue(TourFlow.waitText(again, order.getString("order_sn")));
        assertTrue(TourFlow.texts(again).containsAll(Arrays.asList("￥17087", "日本关西亲子 6 日跟团游")));
    }

    /** The "all" list of the orders tab, once shown. */
    static OrderListFragment allOrders(IndexActivity index) {
        // Searches the home screen's fragments for an OrderListFragment whose type argument is 0
        // and whose view exists; returns null until such a fragment has been shown.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && "0".equals(f.getArguments().getString("type")) && f.getView() != null) {
                return (OrderListFragment) f;
            }
        }
        return null;
    }

    /**
     * Collects the order numbers the list shows, in list order. The loop runs only between the
     * header and footer positions, since only those positions hold UserOrder items on the list's
     * adapter.
     */
    static List<String> ordersOf(OrderListFragment f) {
        XListView l = f.getView().findViewById(R.id.listView_myorderlist);
        List<String> out = new ArrayList<>();
        for (int i = l.getHeaderViewsCount(); i < l.getCount() - l.getFooterViewsCount(); i++) {
            out.add(((UserOrder) l.getAdapter().getItem(i)).getOrder_sn());
        }
        return out;
    }

    @Test
    public void theTravellersMustMatchTheBooking() {
        IndexActivity index = AppDriver.launchToIndex();
        LongtourFillUserInfoActivity fill = fillScreen(index);
        // Only two travellers are picked for a booking of two adults and one child. Confirming the
        // picker is refused with a message built from the counts 2 and 1 and the txt1716 and
        // txt1717 strings.
        pickTravellers(fill, 0, 1);
        assertEquals("出行人数有误，您需选择2" + fill.getString(R.string.txt1716) + "1" + fill.getString(R.string.txt1717),
                ShadowToast.getTextOfLatestToast());
        ((CheckBox) fill.findViewById(R.id.checkBox_contract)).setChecked(true);
        AppDriver.tap(fill.findViewById(R.id.button_submit));
        // Submitting anyway is also refused, with a message starting with txt2023, and no longtour
        // order is stored.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(fill.getString(R.string.txt2023)));
        assertTrue(TourFlow.rowsOf("orders", "type", "longtour").isEmpty());
    }

    @Test
    public void cancelledTicksInThePickerAreDropped() {
        IndexActivity index = AppDriver.launchToIndex();
        LongtourFillUserInfoActivity fill = fillScreen(index);
        ListView list = fill.findViewById(R.id.listView_contact);
        AppDriver.idleUntil(() -> list.getAdapter().getCount() == 3, 30000);
        fill.findViewById(R.id.ll_to_user_opearte).performClick();
        AppDriver.idleUntil(() -> list.getChildCount() == 3, 30000);
        for (int row = 0; row < 3; row++) {
            list.getChildAt(row).performClick();
        }
        // All three rows are ticked, and then the picker is cancelled instead of confirmed.
        AppDriver.tap(fill.findViewById(R.id.tv_contact_cancel));
        // reopened, the picker has no ticks left, so confirming at once is refused
        fill.findViewById(R.id.ll_to_user_opearte).performClick();
        AppDriver.tap(fill.findViewById(R.id.tv_contact_confirm));
        assertEquals("出行人数有误，您需选择2" + fill.getString(R.string.txt1716) + "1" + fill.getString(R.string.txt1717),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDepartureWithTooFewPlacesIsRefused() {
        IndexActivity index = AppDriver.launchToIndex();
        // The departure 17 days ahead is expected to have one place left, fewer than the preset
        // party of three, so going on is refused.
        ChooseStartTimeActivity dates = chooseDate(index, 17);
        AppDriver.tap(dates.findViewById(R.id.btn_go));
        // The refusal arrives as a toast after the server answers, so the test waits for its exact
        // text before asserting it.
        AppDriver.idleUntil(() -> "该团期余位不足，仅剩1个".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("该团期余位不足，仅剩1个", ShadowToast.getTextOfLatestToast());
    }
}
