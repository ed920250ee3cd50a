/*
 * Tests the favourites and history screens reached from the my tab. It covers listing and deleting
 * a favourite, the empty favourites text for the second seed user, and clearing history through a
 * dialog. Screens are opened by clicking the my tab's entries and picked up with AppDriver.open.
 * List contents are read through count, which unwraps header adapters, and through row, which
 * matches a title view. After each change the tests also check the likes and browse_records store
 * tables for the test uid through AppDriver.rows.
 */
package com.bradatra.fumubang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyFavactivitylistActivity;
import com.bradatra.fumubang.activity.MyViewHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Favourites and browsing history, from the my tab: listed, removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FavouritesHistoryTest {

    private static MyFavactivitylistActivity openFavourites(IndexActivity index) {
        index.findViewById(R.id.llNav1Bar).performClick();
        MyFavactivitylistActivity favs = AppDriver.open(index, MyFavactivitylistActivity.class);
        View none = favs.findViewById(R.id.textview_nodata);
        // Either rows or the no-data view ends the wait, so the helper serves both the filled and
        // the empty case. The extra 300 ms idle lets the list lay out its rows before tests read
        // them.
        AppDriver.idleUntil(() -> count(favs) > 0 || none.getVisibility() == View.VISIBLE, 30000);
        AppDriver.idleUntil(() -> false, 300);
        return favs;
    }

    /** Rows in the screen's list (headers left out). */
    private static int count(android.app.Activity screen) {
        ListAdapter a = ((ListView) screen.findViewById(R.id.listView_myactiviy)).getAdapter();
        // A list with header views wraps its adapter in a HeaderViewListAdapter, whose count
        // includes the headers. Unwrapping it counts data rows only, and a missing adapter counts
        // as 0.
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a == null ? 0 : a.getCount();
    }

    /** The list row showing the title. */
    private static View row(ListView list, String title) {
        // Only child views are searched, so the row must be laid out on screen; rows scrolled out
        // of view are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.textView_activityname);
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void listsAndRemovesAFavourite() {
        IndexActivity index = MyFlow.loggedInMyTab();
        MyFavactivitylistActivity favs = openFavourites(index);
        List<String> texts = AppDriver.texts(favs);
        assertTrue(texts.toString(), texts.contains("雁栖湖亲子酒店"));
        assertTrue(texts.contains("欢乐谷亲子一日游"));

        ListView list = favs.findViewById(R.id.listView_myactiviy);
        row(list, "雁栖湖亲子酒店").findViewById(R.id.delete).performClick();
        // Deleting one favourite must leave exactly one row; assertTrue fails if that does not
        // happen within 30 seconds.
        assertTrue(AppDriver.idleUntil(() -> count(favs) == 1, 30000));
        AppDriver.idleUntil(() -> false, 300);
        assertFalse(AppDriver.texts(favs).contains("雁栖湖亲子酒店"));
        // Counting the test uid's rows in the likes table confirms that the delete reached the
        // stored data, not just the list.
        assertEquals(1, AppDriver.rows("likes").stream().filter(l -> MyFlow.UID.equals(l.getString("uid"))).count());
    }

    @Test
    public void noFavouritesSaysSo() {
        IndexActivity index = MyFlow.loggedInMyTab("13800000002");
        MyFavactivitylistActivity favs = openFavourites(index);
        assertEquals(favs.getString(R.string.txt179), AppDriver.text(favs, R.id.textview_nodata));
        assertEquals(View.VISIBLE, favs.findViewById(R.id.textview_nodata).getVisibility());
    }

    @Test
    public void listsAndClearsHistory() {
        IndexActivity index = MyFlow.loggedInMyTab();
        index.findViewById(R.id.llVisitHistory).performClick();
        MyViewHistoryActivity history = AppDriver.open(index, MyViewHistoryActivity.class);
        AppDriver.idleUntil(() -> count(history) == 3, 30000);
        AppDriver.idleUntil(() -> false, 300);
        List<String> texts = AppDriver.texts(history);
        assertTrue(texts.toString(), texts.contains("Today")); // server-made title, in the app's language (English here)
        assertTrue(texts.contains("海洋馆夜宿探秘"));
        assertTrue(texts.indexOf("海洋馆夜宿探秘") < texts.indexOf("西溪湿地自然课")); // newest first

        history.findViewById(R.id.tvClear).performClick();
        AppDriver.clickInDialog("确定");
        assertTrue(AppDriver.idleUntil(() -> history.findViewById(R.id.textview_nodata).getVisibility() == View.VISIBLE, 30000));
        assertEquals(0, count(history));
        // noneMatch confirms that every browse record of the uid was removed, not only the ones on
        // screen.
        assertTrue(AppDriver.rows("browse_records").stream().noneMatch(b -> MyFlow.UID.equals(b.getString("uid"))));
    }
}
