/*
 * Checks the my tab against the store. After logging in, the name, balance, points, unpaid and
 * not-shared badges and message count are compared with values read or counted from the users and
 * orders rows. The child row and one shortcut are also checked. A last test asserts the logged-out
 * placeholders and the redirect to login.
 */
package com.bradatra.fumubang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.FeedBackActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.selfview.RowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The my tab: profile, counts and shortcuts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyPageTest {

    @Test
    public void showsProfileCountsAndOpensShortcuts() {
        IndexActivity index = MyFlow.loggedInMyTab();

        JSONObject me = MyFlow.user(MyFlow.UID);
        // Each profile field must equal the matching column of the seed user's stored row.
        assertEquals(me.getString("username"), AppDriver.text(index, R.id.textView_username));
        assertEquals(me.getString("user_money"), AppDriver.text(index, R.id.tv_balance));
        assertEquals(me.getString("user_credit"), AppDriver.text(index, R.id.tv_integral));
        // The unpaid badge must equal the number of this user's order rows whose status is 7; for
        // example, two such rows make it read 2.
        long unpaid = AppDriver.rows("orders").stream()
                .filter(o -> MyFlow.UID.equals(o.getString("uid")) && "7".equals(o.getString("status"))).count();
        TextView badge = index.findViewById(R.id.tv_unpaid_msg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(unpaid), badge.getText().toString());
        // the seed user's daughter shows in the profile row
        ViewGroup kids = index.findViewById(R.id.llChildrenInfo);
        // One child view per stored child; the seed user has exactly one.
        assertEquals(1, kids.getChildCount());
        assertTrue(((TextView) kids.getChildAt(0).findViewById(R.id.childInfo)).getText().toString().startsWith("公主 "));

        // a shortcut of the grid opens its screen
        View label = AppDriver.findByText(index.findViewById(R.id.rvFeature), "意见反馈");
        ((View) label.getParent()).performClick();
        FeedBackActivity screen = AppDriver.open(index, FeedBackActivity.class);
        // The feedback screen counts as opened once its texts include txt84.
        assertTrue(AppDriver.texts(screen).contains(screen.getString(R.string.txt84)));
    }

    @Test
    public void showsNotSharedAndUnreadMessageCounts() {
        IndexActivity index = MyFlow.loggedInMyTab();

        // Counts the user's orders with status 3 whose sid is absent or "0".
        long notShared = AppDriver.rows("orders").stream()
                .filter(o -> MyFlow.UID.equals(o.getString("uid")) && "3".equals(o.getString("status"))
                        && (o.getString("sid") == null || "0".equals(o.getString("sid")))).count();
        // The seed data must give at least one such order, so the visible badge is checked against
        // a real count.
        assertTrue(notShared > 0);
        TextView badge = index.findViewById(R.id.tv_not_share_msg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(notShared), badge.getText().toString());
        // the seed user has unread messages, so the messages row shows their count
        RowView messages = index.findViewById(R.id.my_message);
        assertEquals(View.VISIBLE, messages.getVisibility());
        // getMsg returns the count as text, which is parsed to check it is above zero.
        assertTrue(Integer.parseInt(messages.getMsg()) > 0);
    }

    @Test
    public void loggedOutTabShowsNoCountsAndAsksToLogIn() {
        IndexActivity index = MyFlow.myTab();
        // Logged out, the name shows txt1 and the balance a dash, the same placeholders that
        // backToMyTab waits to see replaced.
        assertEquals(index.getString(R.string.txt1), AppDriver.text(index, R.id.textView_username));
        assertEquals("-", AppDriver.text(index, R.id.tv_balance));
        assertEquals(View.GONE, index.findViewById(R.id.llCompleteProfile).getVisibility());

        index.findViewById(R.id.llVisitHistory).performClick();
        // The visit history row needs a login, so the next started activity is the one-key login
        // screen.
        assertEquals(OneKeyLoginActivity.class.getName(),
                shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
