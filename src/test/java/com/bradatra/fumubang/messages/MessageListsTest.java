/*
 * Opens each message category from the messages tab and checks its list screen: the title string,
 * the data rows and sample texts, and for recommendations a second page loaded through the footer.
 * A second test logs in as a user with no order messages and checks that the empty view shows
 * without a toast. The open helper taps a category, follows the started activity, checks its title
 * and waits for rows, and texts reads what the list shows.
 */
package com.bradatra.fumubang.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.messagecenter.RemmondMessageListActivity;
import com.telrara.pulltorefresh.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The message lists opened from the messages tab, one per category, paged 10 at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageListsTest {

    /**
     * A rows value of 0 skips the wait, for lists expected to stay empty. Otherwise it waits until
     * at least that many data rows exist, so callers pass the first page size, not the total.
     */
    private static RemmondMessageListActivity open(IndexActivity index, String category, int titleRes, int rows) {
        MessagesDriver.tapCategory(index, category);
        RemmondMessageListActivity screen = AppDriver.follow(index, RemmondMessageListActivity.class);
        // Compares against the string resource rather than a literal, so the check follows the
        // app's language.
        assertEquals(screen.getString(titleRes), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        if (rows > 0) {
            MessagesDriver.awaitRows(screen.findViewById(R.id.xlistview), rows);
        }
        return screen;
    }

    private static List<String> texts(RemmondMessageListActivity screen) {
        return AppDriver.visibleTexts(screen.findViewById(R.id.xlistview));
    }

    @Test
    public void eachListOpensAndPages() throws Exception {
        IndexActivity index = MessagesDriver.openMessagesTab("13800000001");

        // recommendations: 11 messages, 10 on the first page, the rest after "load more"
        RemmondMessageListActivity recommend = open(index, "推荐消息", R.string.txt343, 10);
        XListView list = recommend.findViewById(R.id.xlistview);
        assertEquals(10, MessagesDriver.rows(list));
        assertTrue(texts(recommend).contains("欢乐谷亲子一日游限时特惠，低至 99 元。"));
        // The footer click is what triggers loading more, and awaitRows then waits for the
        // eleventh row.
        list.getmFooterView().performClick();
        MessagesDriver.awaitRows(list, 11);
        assertEquals(11, MessagesDriver.rows(list));
        assertTrue("last page: no more to load", AppDriver.visibleTexts(list.getmFooterView()).isEmpty());
        MessagesDriver.screenshot(recommend, "messages_recommend");

        RemmondMessageListActivity orders = open(index, "订单消息", R.string.txt805, 2);
        assertTrue(texts(orders).containsAll(List.of("订单待支付", "您的订单 20240501100001 还未支付，请尽快完成支付。")));

        RemmondMessageListActivity refunds = open(index, "退款消息", R.string.txt813, 1);
        assertTrue(texts(refunds).contains("退款申请已受理"));

        RemmondMessageListActivity signUps = open(index, "报名消息", R.string.txt811, 2);
        assertTrue(texts(signUps).containsAll(List.of("报名审核通过", "开售提醒")));

        RemmondMessageListActivity replies = open(index, "回复消息", R.string.txt807, 2);
        assertTrue(texts(replies).containsAll(List.of("一岁宝宝可以去吗？", "官方客服 回复：可以，1.2 米以下儿童免票。", "照片拍得真好！")));
        MessagesDriver.screenshot(replies, "messages_replies");

        RemmondMessageListActivity coupons = open(index, "优惠券消息", R.string.txt809, 2);
        assertTrue(texts(coupons).containsAll(List.of("优惠券到账", "¥20", "¥10")));

        RemmondMessageListActivity system = open(index, "系统消息", R.string.txt815, 2);
        assertTrue(texts(system).containsAll(List.of("系统升级通知", "本周日凌晨系统维护 2 小时。", "欢乐谷夜场上线")));
    }

    @Test
    public void anEmptyListShowsNoMessagesWithoutAnError() {
        // the second seed user has no order messages: the server answers "no data" (301001)
        IndexActivity index = MessagesDriver.openMessagesTab("13800000002");
        // Clears toasts raised during login and tab loading, so the null check at the end sees
        // only toasts from the list.
        ShadowToast.reset();
        // Passing 0 rows skips awaitRows, which would fail after 30 seconds on an empty list.
        RemmondMessageListActivity orders = open(index, "订单消息", R.string.txt805, 0);

        View empty = orders.findViewById(R.id.tv_no_date);
        // The empty view appears only after the server answers, so the test waits before asserting
        // it and the zero row count.
        AppDriver.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 30000);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, MessagesDriver.rows((ListView) orders.findViewById(R.id.xlistview)));
        // A null latest toast means the no-data code was not shown to the user as an error.
        assertNull(ShadowToast.getLatestToast());
    }
}
