/*
 * Books the seeded free tour with aid 602, whose plan step adds flights and a choice of hotel
 * room. It also checks two behaviours of the tour page: reloading in place and sliding between its
 * two pages. The flow reuses BookTourTest.pickTravellers along with the TourFlow and AppDriver
 * helpers, and besides finds a control by the text in its row. The order and the chosen room are
 * checked both in the server records and on the order detail screen.
 */
package com.bradatra.fumubang.longtour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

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
import com.bradatra.fumubang.selfview.ScrollViewBox;
import com.bradatra.fumubang.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;

/** Booking a free tour: date, the plan's flights and hotel room, travellers, the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FreeTourTest {

    /** The view with the id that is in the same row as the text (its nearest ancestor holding it). */
    static View besides(View root, String text, int id) {
        // Starts from the view showing the text and climbs its parents until one contains a view
        // with the id, so the nearest row wins over rows further up. Returns null when the text
        // isn't found or no ancestor holds the id.
        View v = AppDriver.findByText(root, text);
        while (v != null && v.findViewById(id) == null) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? null : v.findViewById(id);
    }

    /** The 三亚 free tour's page, opened from the home screen and loaded. */
    private static FreeTourActivity sanyaTour(IndexActivity index) {
        UIHelper.goToActivityDetail("602", "51", index, "app.taglist");
        FreeTourActivity tour = AppDriver.open(index, FreeTourActivity.class);
        assertTrue(TourFlow.waitText(tour, "三亚亲子自由行 5 天 4 晚"));
        return tour;
    }

    @Test
    public void booksAFreeTourWithTheFamilySuite() {
        IndexActivity index = AppDriver.launchToIndex();
        FreeTourActivity tour = sanyaTour(index);
        AppDriver.tap(tour.findViewById(R.id.btn_submit));
        // As with the group tour, booking asks for a login first; after logging in, the date
        // screen opens and the day 5 days ahead is picked directly.
        AppDriver.idleUntil(() -> false, 700);
        AppDriver.login(tour, TourFlow.PHONE);
        ChooseStartTimeActivity dates = AppDriver.open(tour, ChooseStartTimeActivity.class);
        dates.dateSelect(java.sql.Date.valueOf(LocalDate.now().plusDays(5)));
        AppDriver.tap(dates.findViewById(R.id.btn_go));

        // the plan: flights for three (3 x 1200) and a room for 4 nights; the suite instead of the double
        ChooseTripPlanActivity plan = AppDriver.open(dates, ChooseTripPlanActivity.class);
        // The plan is ready once the hotel rows and prices show: ¥5680 as first chosen, and the
        // suite's extra written as + ¥1440.0, with the decimal as the screen shows it.
        boolean shown = AppDriver.idleUntil(() -> TourFlow.texts(plan).containsAll(
                Arrays.asList("家庭套房", "三亚湾海景酒店", "海景大床房", "+ ¥1440.0", "¥5680")), 30000);
        assertTrue(TourFlow.texts(plan).toString(), shown);
        // Ticking the suite's room_check adds its extra, 5680 + 1440 = 7120, which must show
        // within the short wait.
        besides(plan.getWindow().getDecorView(), "家庭套房", R.id.room_check).performClick();
        assertTrue(AppDriver.idleUntil(() -> TourFlow.texts(plan).contains("¥7120"), 3000));
        AppDriver.tap(plan.findViewById(R.id.button_submit));

        LongtourFillUserInfoActivity fill = AppDriver.open(plan, LongtourFillUserInfoActivity.class);
        assertEquals("7120", AppDriver.text(fill, R.id.tv_allmoney));
        BookTourTest.pickTravellers(fill, 0, 1, 2);
        ((CheckBox) fill.findViewById(R.id.checkBox_contract)).setChecked(true);
        AppDriver.tap(fill.findViewById(R.id.button_submit));
        LongtourPayActivity pay = AppDriver.open(fill, LongtourPayActivity.class);
        // The order is found by its aid; it must hold the total 7120.00 and the suite's product
        // 60212 as its first hotel.
        JSONObject order = TourFlow.rowsOf("orders", "aid", "602").get(0);
        assertTrue(TourFlow.texts(pay).containsAll(Arrays.asList(order.getString("order_sn"), "￥7120")));
        assertEquals("7120.00", order.getString("sum_money"));
        assertEquals("60212", order.getJSONArray("hotels").getJSONObject(0).getString("product_id"));
        assertEquals("0", order.getString("status"));

        // its detail shows the room and the flight
        UIHelper.goToOrderDetail(order.getString("order_sn"), "51", index);
        FreeTourOrderDetailActivity detail = AppDriver.open(index, FreeTourOrderDetailActivity.class);
        assertTrue(TourFlow.waitText(detail, "家庭套房"));
        assertTrue(TourFlow.texts(detail).toString(), TourFlow.texts(detail).containsAll(Arrays.asList("三亚湾海景酒店", "王小鹿")));
    }

    /** Sent back to reload (as the plan and traveller screens do when the tour has changed), the page shows each tab once. */
    @Test
    public void aReloadedTourShowsEachTabOnce() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("602", "51", index, "app.taglist");
        AppDriver.idleUntil(() -> shadowOf(index).peekNextStartedActivity() != null, 30000);
        // The page is taken as an ActivityController so the test can hand it a new intent while it
        // is still open.
        ActivityController<FreeTourActivity> page = AppDriver.followController(index, FreeTourActivity.class);
        FreeTourActivity tour = page.get();
        assertTrue(TourFlow.waitText(tour, "三亚亲子自由行 5 天 4 晚"));

        // The tour's title is changed in the server data; seeing the new title proves the page
        // fetched the tour again.
        AppDriver.changeServerData(d -> d.getJSONArray("longtours").stream().map(o -> (JSONObject) o)
                .filter(o -> "602".equals(o.getString("aid"))).forEach(o -> o.put("title", "三亚亲子自由行 6 天 5 晚")));
        // The reload reaches the running page as a new intent carrying the aid, the reload extra
        // and the CLEAR_TOP and SINGLE_TOP flags.
        page.newIntent(new Intent(tour, FreeTourActivity.class).putExtra("aid", "602").putExtra("reload", "reload")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertTrue(TourFlow.waitText(tour, "三亚亲子自由行 6 天 5 晚"));
        // The tab strip must hold exactly these four labels in this order, so a tab added twice by
        // the reload fails the equality.
        assertEquals(Arrays.asList(tour.getString(R.string.txt1085), tour.getString(R.string.txt1191), tour.getString(R.string.txt1088),
                tour.getString(R.string.txt1089)), TourFlow.texts(tour.findViewById(R.id.viewpagertab)));
    }

    /** A pull up at the end of the first page slides to the second; a tap while it slides doesn't stop it half-way. */
    @Test
    public void aTapWhileThePagesSlideLetsTheSecondPageArrive() {
        IndexActivity index = AppDriver.launchToIndex();
        FreeTourActivity tour = sanyaTour(index);
        // Scrolling the inner view far past its end leaves it at its bottom, where a further pull
        // up is taken by the page box.
        tour.findViewById(R.id.scroll).scrollTo(0, 100000);
        ScrollViewBox box = tour.findViewById(R.id.scroll_box);
        View window = box.getRootView();
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // The touches aim at the box's horizontal middle and at 90% of its height, in window
        // coordinates.
        float x = at[0] + box.getWidth() / 2f, y = at[1] + box.getHeight() * 0.9f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        // The gesture presses, drags up 100 and then 900 pixels and lifts, followed at once by a
        // tap at the start point. Events are 10 ms apart, so the tap lands while the slide is
        // still running.
        float[] ys = {y, y - 100, y - 900, y - 900, y, y};
        for (int i = 0; i < actions.length; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0));
        }
        AppDriver.idleUntil(() -> false, 1000);
        // After the idle, the box must be on its second screen, scrolled by exactly its own height
        // rather than stopped part way.
        assertEquals(1, box.getCurrentScreen());
        assertEquals(box.getHeight(), box.getScrollY());
    }
}
