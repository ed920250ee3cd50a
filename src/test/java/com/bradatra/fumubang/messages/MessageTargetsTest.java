/*
 * Checks that tapping a message in each category starts the matching detail screen with the right
 * extras. The tap helper opens the category from the messages tab, waits for its first rows,
 * clicks the row showing the text and returns the intent the list screen started. Each call
 * reopens the category from the same index screen, so all six checks run in one logged-in session.
 */
package com.bradatra.fumubang.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderdetailActivity;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;
import com.bradatra.fumubang.messagecenter.RemmondMessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tapping a message opens what it is about. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MessageTargetsTest {

    /** Opens a category's list, taps the row showing text and returns the screen the app starts. */
    private static Intent tap(IndexActivity index, String category, String text, int rows) {
        MessagesDriver.tapCategory(index, category);
        RemmondMessageListActivity screen = AppDriver.follow(index, RemmondMessageListActivity.class);
        ListView list = screen.findViewById(R.id.xlistview);
        MessagesDriver.awaitRows(list, rows);
        MessagesDriver.row(list, text).performClick();
        // getNextStartedActivity takes the intent off the queue, so each tap sees only what its
        // own click started. A null means the row opened nothing, and the test fails naming the
        // tapped text.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("tapping " + text + " opened nothing");
        }
        return next;
    }

    @Test
    public void aMessageOpensItsTarget() {
        IndexActivity index = MessagesDriver.openMessagesTab("13800000001");

        // Ten rows are awaited because only the first page of the recommend list loads, and both
        // recommend messages tapped here must be on it.
        Intent product = tap(index, "推荐消息", "欢乐谷亲子一日游限时特惠，低至 99 元。", 10);
        assertEquals(GroupbuyDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("501", product.getStringExtra("aid"));

        Intent article = tap(index, "推荐消息", "十个室内好去处，雨天也不怕。", 10);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("301", article.getStringExtra("news_id"));

        Intent order = tap(index, "订单消息", "订单待支付", 2);
        assertEquals(MyOrderdetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("20240501100001", order.getStringExtra("ordersn"));

        Intent refund = tap(index, "退款消息", "退款申请已受理", 1);
        assertEquals(MyOrderReturnActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("20240420100002", refund.getStringExtra("order_sn"));
        assertEquals("5021", refund.getStringExtra("goods_id"));

        Intent coupon = tap(index, "优惠券消息", "优惠券到账", 2);
        // Only the screen class is checked for the coupon target; no extra is asserted.
        assertEquals(MyCouponActivity.class.getName(), coupon.getComponent().getClassName());

        // A system message can point to a product too, and it opens the same detail screen with
        // aid 501 as the recommend message.
        Intent activity = tap(index, "系统消息", "欢乐谷夜场上线", 2);
        assertEquals(GroupbuyDetailActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("501", activity.getStringExtra("aid"));
    }
}
