package com.bradatra.fumubang.intlhotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelDeatilActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelListActivity;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The start page's tabs, date row and back, and the hotel page's back, by a finger's touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class IntlStartPageTest {

    @After
    public void seedData() {
        StandInServer.reset();
    }

    /** A finger's tap at the middle of the view, given to the window: it reaches what lies on top there. */
    static void touch(View view) {
        assertTrue("not shown with a size: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue("outside the window: " + view, x < window.getWidth() && y < window.getHeight());
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idleUntil(() -> false, 300);
    }

    @Test
    public void tabsDatesAndBackTakeTouches() {
        IndexActivity index = IntlFlow.homeInShanghai();
        IntlFlow.tapIcon(index, "全球酒店");
        InternationalHotelActivity start = AppDriver.follow(index, InternationalHotelActivity.class);
        assertTrue(IntlFlow.shows(start, "上海"));

        touch(start.findViewById(R.id.tv_overseas));
        assertEquals("东京", AppDriver.text(start, R.id.tv_city));
        touch(start.findViewById(R.id.tv_inland));
        assertEquals("上海", AppDriver.text(start, R.id.tv_city));

        LocalDate in = LocalDate.now().plusDays(4);
        LocalDate out = in.plusDays(3);
        touch(start.findViewById(R.id.tv_check_out));
        IntlFlow.pickStay(ShadowDialog.getLatestDialog(), in, out);
        assertTrue(IntlFlow.shows(start, out.toString()));
        assertEquals(in.toString(), AppDriver.text(start, R.id.tv_check_in));

        touch(start.findViewById(R.id.btn_search));
        InternationalHotelListActivity list = AppDriver.follow(start, InternationalHotelListActivity.class);
        IntlFlow.tapText(list.findViewById(R.id.recyclerView), "上海迪士尼乐园酒店");
        InternationalHotelDeatilActivity detail = AppDriver.follow(list, InternationalHotelDeatilActivity.class);
        touch(detail.findViewById(R.id.fl_back));
        assertTrue(detail.isFinishing());

        touch(start.findViewById(R.id.fl_back));
        assertTrue(start.isFinishing());
    }
}
