/*
 * Drives two long tour flows under Robolectric on a fixed 360x640 dp screen. The first jumps from
 * the index screen into a tag's tour list through UIHelper.commonJump, waits for the two tour
 * rows, then picks a sort from the filter list and checks that the order flips. The second opens a
 * tour's detail page, then its itinerary and its flight list, and checks the texts shown at each
 * step. Each screen is picked up with AppDriver.open once the screen before it has started it.
 */
package com.bradatra.fumubang.longtour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.TrafficListActivity;
import com.bradatra.fumubang.activity.longtour.FreeTourActivity;
import com.bradatra.fumubang.activity.longtour.LongtourTypeListActivity;
import com.bradatra.fumubang.activity.longtour.TimeLineActivity;
import com.bradatra.fumubang.activity.longtour.domain.LongtourTagList;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tours by tag (a banner's tag jump) with their sort filter; a tour's page, itinerary and flights. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TourListTest {

    /**
     * Reads the titles of the data rows only: the loop starts after the header views and stops
     * before the footer views. For example, with one header, two tours and one footer the count is
     * 4, so positions 1 and 2 are read. Every data item must be a LongtourTagList ListEntity, or
     * the cast fails.
     */
    static List<String> titles(XListView list) {
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((LongtourTagList.ResultEntity.ListEntity) list.getItemAtPosition(i)).getTitle());
        }
        return out;
    }

    @Test
    public void listsToursOfATagAndSortsThem() {
        IndexActivity index = AppDriver.launchToIndex();
        // a banner whose jump type is 5 (tag list) opens the tours of its tag
        UIHelper.commonJump(index, "5", "", "", "", "", "", "出境游", "出境游", "", "", "");
        LongtourTypeListActivity screen = AppDriver.open(index, LongtourTypeListActivity.class);
        XListView list = screen.findViewById(R.id.listView_pro);
        // The list loads asynchronously, so waiting for exactly two titles keeps the assertion
        // below from seeing a half-filled list.
        AppDriver.idleUntil(() -> titles(list).size() == 2, 30000);
        assertEquals(Arrays.asList("日本关西亲子 6 日跟团游", "新疆北疆亲子 8 日跟团游"), titles(list));
        assertEquals("出境游", AppDriver.text(screen, R.id.textView_headbartitle));

        // the filter button shows the server's sorts; "价格从低到高" puts the cheaper tour first
        AppDriver.tap(screen.findViewById(R.id.button_fav));
        ListView sorts = screen.findViewById(R.id.listView_filter1);
        AppDriver.idleUntil(() -> sorts.getChildCount() == 4, 3000);
        assertTrue(TourFlow.texts(sorts).containsAll(Arrays.asList("默认排序", "销量优先", "价格从低到高", "价格从高到低")));
        // The third drawn row is clicked, and the wait below expects the tour whose title starts
        // with 新疆 to lead after the reload.
        sorts.getChildAt(2).performClick();
        // Checking both the size and the first title keeps the test from passing on the old,
        // unsorted list, which also has two rows.
        AppDriver.idleUntil(() -> titles(list).size() == 2 && titles(list).get(0).startsWith("新疆"), 30000);
        assertEquals(Arrays.asList("新疆北疆亲子 8 日跟团游", "日本关西亲子 6 日跟团游"), titles(list));
    }

    @Test
    public void showsATourWithItsItineraryAndFlights() {
        IndexActivity index = AppDriver.launchToIndex();
        // Starts the tour detail directly with the ids 601 and 50 and the string app.taglist,
        // without tapping a list row.
        UIHelper.goToActivityDetail("601", "50", index, "app.taglist");
        FreeTourActivity tour = AppDriver.open(index, FreeTourActivity.class);
        assertTrue(TourFlow.waitText(tour, "日本关西亲子 6 日跟团游"));
        assertTrue(TourFlow.texts(tour).containsAll(Arrays.asList("¥5999 起/人", "大阪湾亲子酒店", "国航 CA927")));

        AppDriver.tap(tour.findViewById(R.id.tv_itinerary_more));
        TimeLineActivity itinerary = AppDriver.open(tour, TimeLineActivity.class);
        assertTrue(TourFlow.waitText(itinerary, "乘机飞往大阪"));
        assertTrue(TourFlow.texts(itinerary).contains("入住大阪湾亲子酒店"));

        // two flight plans: the page shows the first, "more" lists both
        AppDriver.tap(tour.findViewById(R.id.tv_traffic_more));
        TrafficListActivity flights = AppDriver.open(tour, TrafficListActivity.class);
        assertTrue(TourFlow.waitText(flights, "东航 MU501"));
        assertTrue(TourFlow.texts(flights).contains("国航 CA927"));
    }
}
