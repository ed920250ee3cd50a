/*
 * Checks the usage-event queue that DatabaseHelper keeps. An event logged by a tap waits in the
 * queue, and a later IndexActivity start sends it to the server and removes it from the queue.
 * queued() goes back to DatabaseHelper on every call, so the idleUntil polls see the deletions.
 * The second test checks that only the events present before the send are deleted, while the new
 * start's own home_page_show stays queued.
 */
package com.bradatra.fumubang.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.fragment.HomePage;
import com.bradatra.fumubang.statistics.DatabaseHelper;
import com.bradatra.fumubang.statistics.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Usage events are kept in SQLite and sent to the server at the next start, which deletes the ones it sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StatisticsTest {

    private static List<Event> queued() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDataBlock().getEvent();
    }

    @Test
    public void tapOnAProductIsLoggedAndSentAtTheNextStart() {
        IndexActivity index = AppDriver.launchToIndex();
        View home = null;
        // The home tab is found among the fragments by its type, and home stays null if none of
        // them is a HomePage.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePage) {
                home = f.getView();
            }
        }
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        // The feed fills asynchronously, so the test waits for the product title before it looks
        // up that view.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.findByText(feed, "欢乐谷亲子一日游") != null, 30000));
        View card = AppDriver.findByText(feed, "欢乐谷亲子一日游");
        // The test climbs from the title's view to the feed's direct child, so the click goes to
        // the whole item view rather than to the text.
        while (card.getParent() != feed) {
            card = (View) card.getParent();
        }
        card.performClick();

        Event tap = null;
        for (Event e : queued()) {
            // If several home_tab_act events are queued, the last one found is the one checked.
            if ("home_tab_act".equals(e.getEventID())) {
                tap = e;
            }
        }
        // The event's parameters must include aid 501, the id of the product card that was tapped.
        assertEquals("501", tap.getPar().stream().filter(p -> "aid".equals(p.getKey())).findFirst().get().getValue());

        Robolectric.buildActivity(IndexActivity.class).setup(); // the next start sends the queue
        // Sending and deleting happen asynchronously, so the test waits until no home_tab_act is
        // left in the queue, then looks for it among the server's logs rows.
        assertTrue(AppDriver.idleUntil(() -> queued().stream().noneMatch(e -> "home_tab_act".equals(e.getEventID())), 30000));
        boolean sent = false;
        for (JSONObject row : AppDriver.rows("logs")) {
            sent |= "home_tab_act".equals(row.getJSONObject("event").getString("eventID"));
        }
        assertTrue(sent);
    }

    @Test
    public void anEventLoggedWhileTheQueueIsSentStaysQueued() {
        AppDriver.launchToIndex();
        List<Event> before = queued();
        assertTrue(before.stream().anyMatch(e -> "home_page_show".equals(e.getEventID())));

        Robolectric.buildActivity(IndexActivity.class).setup(); // sends the queue, then logs its own home_page_show
        // Events are matched by their time, so only those in the snapshot taken before the start
        // must be gone, and the start's new home_page_show may stay.
        assertTrue(AppDriver.idleUntil(() -> queued().stream().noneMatch(e -> before.stream().anyMatch(b -> b.getTime().equals(e.getTime()))), 30000));
        assertTrue(queued().stream().anyMatch(e -> "home_page_show".equals(e.getEventID())));
    }
}
