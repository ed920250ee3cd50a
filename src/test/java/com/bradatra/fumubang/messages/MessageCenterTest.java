/*
 * Checks the messages tab of the index screen. For a seeded logged-in user it checks each category
 * row's unread badge and newest message, and how reading a category or tapping mark-all-read
 * clears badges. It also checks the redirect to one-key login when no one is logged in.
 * MessagesDriver opens the tab, finds rows and taps categories, and the badge helper reads one
 * row's count view. Native graphics are enabled so that screenshots can be drawn.
 */
package com.bradatra.fumubang.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.messagecenter.RemmondMessageListActivity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The messages tab: categories with their unread counts, and the rules that change the counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCenterTest {

    /** The unread badge of a category row, or "" when the row shows none. */
    private static String badge(IndexActivity index, String title) {
        TextView count = MessagesDriver.row(MessagesDriver.list(index), title).findViewById(R.id.tv_message_count);
        // A badge view that is not visible maps to "", so tests never compare against text left in
        // a hidden view.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void categoriesShowTheirUnreadCounts() throws Exception {
        IndexActivity index = MessagesDriver.openMessagesTab("13800000001");
        MessagesDriver.screenshot(index, "messages_tab");

        assertEquals("11", badge(index, "推荐消息"));
        assertEquals("1", badge(index, "订单消息"));
        assertEquals("1", badge(index, "退款消息"));
        assertEquals("1", badge(index, "报名消息"));
        assertEquals("2", badge(index, "回复消息"));
        assertEquals("1", badge(index, "优惠券消息"));
        assertEquals("2", badge(index, "系统消息"));
        // each row shows its newest message
        assertTrue(AppDriver.visibleTexts(MessagesDriver.row(MessagesDriver.list(index), "订单消息"))
                .contains("您的订单 20240501100001 还未支付，请尽快完成支付。"));
    }

    @Test
    public void loggedOutTabAsksForLogin() {
        IndexActivity index = AppDriver.launchToIndex();
        index.findViewById(R.id.radiobutton_order).performClick();

        // Under Robolectric the login screen is only recorded as a started intent; peeking, rather
        // than taking it, lets the next lines read the same intent.
        AppDriver.idleUntil(() -> shadowOf(index).peekNextStartedActivity() != null, 3000);
        assertEquals(OneKeyLoginActivity.class.getName(),
                shadowOf(index).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(index).peekNextStartedActivity().getBooleanExtra("needContinue", false));
        // No MessageCenterFragment with a view exists, so the tab itself was never shown while
        // logged out.
        assertNull(MessagesDriver.fragment(index));
    }

    @Test
    public void readingAListOrMarkingAllReadClearsBadges() {
        IndexActivity index = MessagesDriver.openMessagesTab("13800000001");

        // reading the order messages clears that badge only (the tab reloads when shown again)
        MessagesDriver.tapCategory(index, "订单消息");
        RemmondMessageListActivity orders = AppDriver.follow(index, RemmondMessageListActivity.class);
        MessagesDriver.awaitRows(orders.findViewById(R.id.xlistview), 2);
        index.findViewById(R.id.radiobutton_index).performClick();
        index.findViewById(R.id.radiobutton_order).performClick();
        // The badge clears only once the reload answers, hence the wait of up to 30 seconds before
        // asserting.
        AppDriver.idleUntil(() -> badge(index, "订单消息").isEmpty(), 30000);
        assertEquals("", badge(index, "订单消息"));
        assertEquals("1", badge(index, "退款消息"));

        // "mark all read" clears every badge
        MessagesDriver.fragment(index).getView().findViewById(R.id.tv_one_key_read).performClick();
        // Waiting on the recommend badge alone signals that the reload has landed, and the loop
        // then checks the other six categories.
        AppDriver.idleUntil(() -> badge(index, "推荐消息").isEmpty(), 30000);
        ListView list = MessagesDriver.list(index);
        for (String title : new String[]{"推荐消息", "退款消息", "报名消息", "回复消息", "优惠券消息", "系统消息"}) {
            assertEquals(title, "", badge(index, title));
        }
        // All seven category rows stay listed afterwards; only their badges go.
        assertEquals(7, MessagesDriver.rows(list));
    }
}
