/*
 * Covers my signed-up activities and my own messages. One test reaches the sign-up list by tapping
 * a sign-up message, then reads the all tab and the passed tab. One builds the my messages screen
 * directly and checks its nine rows. One uses the second seed user to check that both screens show
 * their empty texts without a toast. tabList finds a tab's list through the status field of its
 * SignUpActivityListFragment.
 */
package com.bradatra.fumubang.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyActivitylistActivity;
import com.bradatra.fumubang.activity.MyMessageslistActivity;
import com.bradatra.fumubang.activity.fragment.SignUpActivityListFragment;
import com.bradatra.fumubang.messagecenter.RemmondMessageListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My signed-up activities (reached from a sign-up message) and my own messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpActivitiesTest {

    /** The list of the sign-up tab with the given status ("1" all ... "4" refused). */
    private static ListView tabList(MyActivitylistActivity screen, String status) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by status, not by position, so the order the manager holds
            // them in does not matter. The first match wins, and an absent status fails the test.
            if (f instanceof SignUpActivityListFragment && status.equals(((SignUpActivityListFragment) f).status)) {
                // The matched fragment must already have its view, so callers select a tab before
                // looking up its list.
                return f.getView().findViewById(R.id.listView_myactiviy);
            }
        }
        throw new AssertionError("no tab with status " + status);
    }

    @Test
    public void mySignedUpActivitiesByStatus() throws Exception {
        IndexActivity index = MessagesDriver.openMessagesTab("13800000001");
        MessagesDriver.tapCategory(index, "报名消息");
        RemmondMessageListActivity messages = AppDriver.follow(index, RemmondMessageListActivity.class);
        ListView list = messages.findViewById(R.id.xlistview);
        MessagesDriver.awaitRows(list, 2);
        MessagesDriver.row(list, "报名审核通过").performClick();
        MyActivitylistActivity screen = AppDriver.follow(messages, MyActivitylistActivity.class);

        ListView all = tabList(screen, "1");
        MessagesDriver.awaitRows(all, 3);
        List<String> texts = AppDriver.visibleTexts(all);
        assertTrue(texts.toString(), texts.containsAll(List.of("西溪湿地自然课", "京郊草莓采摘", "海洋馆夜宿探秘", "待审核", "未审核通过")));
        MessagesDriver.screenshot(screen, "messages_signups");

        TabLayout tabs = screen.findViewById(R.id.tab);
        // Tab index 2 is selected before the lookup of status 3, so that tab's fragment is shown
        // with a view.
        tabs.getTabAt(2).select();
        ListView passed = tabList(screen, "3");
        MessagesDriver.awaitRows(passed, 1);
        assertEquals(1, MessagesDriver.rows(passed));
        View row = MessagesDriver.row(passed, "西溪湿地自然课");
        // The passed mark is a separate image view in the row, checked by its visibility.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_pass).getVisibility());
    }

    @Test
    public void myMessagesArePaged() {
        IndexActivity index = MessagesDriver.openMessagesTab("13800000001");
        // as the my page opens it
        MyMessageslistActivity screen = Robolectric.buildActivity(MyMessageslistActivity.class,
                new Intent(index, MyMessageslistActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.listView_mymessage);
        // Nine rows are awaited and then asserted exactly, so a tenth row would fail the test.
        MessagesDriver.awaitRows(list, 9);
        List<String> texts = AppDriver.visibleTexts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("回复消息", "退款消息")));
        assertEquals(9, MessagesDriver.rows(list));
    }

    @Test
    public void nothingYetShowsTheEmptyTexts() {
        // the second seed user has no sign-ups and no messages of his own
        IndexActivity index = MessagesDriver.openMessagesTab("13800000002");
        // Clears toasts raised during login, so the final null check covers only the two screens
        // opened below.
        ShadowToast.reset();
        // Both screens are built directly; setup runs create, start and resume, as a normal launch
        // would.
        MyActivitylistActivity signUps = Robolectric.buildActivity(MyActivitylistActivity.class,
                new Intent(index, MyActivitylistActivity.class)).setup().get();
        // The empty texts come from string resources, so the waits follow the app's language.
        MessagesDriver.awaitText(signUps, signUps.getString(R.string.txt173));

        MyMessageslistActivity mine = Robolectric.buildActivity(MyMessageslistActivity.class,
                new Intent(index, MyMessageslistActivity.class)).setup().get();
        MessagesDriver.awaitText(mine, mine.getString(R.string.txt2138));
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
