/*
 * Drives the app under Robolectric through a product's user shares and checks both the screens and
 * the server's stored rows. Each test starts from the index screen and moves from one activity to
 * the next with AppDriver.follow. rowTexts and rowView read a ListView by asking its adapter to
 * build every row, so rows not laid out on screen are seen too. share and replies look up the
 * server's shares and share_replies rows, to confirm that a like, a comment or a deletion reached
 * the data and not only the screen.
 */
package com.bradatra.fumubang.shares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivityCommentlistActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyShareActivity;
import com.bradatra.fumubang.activity.fragment.ShareListFragment;
import com.bradatra.fumubang.activity.UserShareListActivity;
import com.bradatra.fumubang.activity.usershare.UserShareDetailActivity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A product's user shares: the list, one share, its like and its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShareBrowseTest {

    /**
     * Builds each row afresh with getView(i, null, list) and collects its visible texts in adapter
     * order, so rows off screen are included and order is kept. An empty adapter gives an empty
     * list. Callers compare indexOf values to check order, e.g. a text at index 0 comes before one
     * at index 3.
     */
    static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppDriver.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The row of a list that shows the text, as the list's adapter draws it. */
    static View rowView(ListView list, String text) {
        // A row built this way is not attached to the list, so performClick on it reaches only
        // listeners set on the row view itself, never the ListView's item click listener; the
        // first row holding the exact text wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppDriver.visibleTexts(row).contains(text)) {
                return row;
            }
        }
        // A missing text fails the test instead of returning null.
        throw new AssertionError("no row " + text);
    }

    /**
     * Scans the server's shares rows for the matching sid, so callers can chain getJSONArray
     * without a null check; an unknown sid fails the test, and sid must not be null because equals
     * is called on it.
     */
    static JSONObject share(String sid) {
        for (JSONObject s : AppDriver.rows("shares")) {
            if (sid.equals(s.getString("sid"))) {
                return s;
            }
        }
        throw new AssertionError("no share " + sid);
    }

    /**
     * Logs in as a second user, opens product 501's share list, likes share 802 and comments on
     * it. The like is checked on screen, where the count goes from empty to 1, and in the server's
     * favours array, which must then hold 1002.
     */
    @Test
    public void browsesAProductsSharesLikesOneAndComments() {
        IndexActivity index = AppDriver.launchToIndex();
        AppDriver.login(index, "13800000002");
        UserShareListActivity.start(index, "501"); // the share card of the product page
        UserShareListActivity list = AppDriver.follow(index, UserShareListActivity.class);
        ListView rows = list.findViewById(R.id.listView_groupbuy);
        // The list fills asynchronously, so the order check waits until the share clicked below is
        // listed.
        assertTrue(AppDriver.idleUntil(() -> rowTexts(rows).contains("周末的欢乐谷"), 30000));
        List<String> texts = rowTexts(rows);
        assertTrue(texts.indexOf("欢乐谷一日游，孩子玩疯了") < texts.indexOf("周末的欢乐谷")); // the selected one first

        rowView(rows, "周末的欢乐谷").performClick();
        UserShareDetailActivity detail = AppDriver.follow(list, UserShareDetailActivity.class);
        TextView likes = detail.findViewById(R.id.tv_lik_count);
        // The floating like/comment bar shows once the detail has loaded; only then is the like
        // count read, and with no likes it is an empty string, not 0.
        assertTrue(AppDriver.idleUntil(() -> detail.findViewById(R.id.cv_float_like_comment).getVisibility() == View.VISIBLE, 30000));
        assertEquals("", likes.getText().toString());
        AppDriver.tap(detail.findViewById(R.id.ll_fav));
        assertTrue(AppDriver.idleUntil(() -> "1".equals(likes.getText().toString()), 30000));
        // The logged-in user's id must now be in share 802's favours on the server.
        assertTrue(share("802").getJSONArray("favours").contains("1002"));

        AppDriver.tap(detail.findViewById(R.id.tv_comment_count));
        ActivityCommentlistActivity comments = AppDriver.follow(detail, ActivityCommentlistActivity.class);
        // the user sees the (still empty) comments first; an answer still in flight would replace the list
        TextView none = comments.findViewById(R.id.textview_nodata);
        assertTrue(AppDriver.idleUntil(() -> none.getVisibility() == View.VISIBLE && comments.getString(R.string.txt1020).contentEquals(none.getText()), 30000));
        ((EditText) comments.findViewById(R.id.edit_comment)).setText("我们也是周末去的");
        AppDriver.tap(comments.findViewById(R.id.send));
        ListView commentRows = comments.findViewById(R.id.listview_userasks);
        // The sent comment must appear in the list after the send.
        assertTrue(AppDriver.idleUntil(() -> rowTexts(commentRows).contains("我们也是周末去的"), 30000));
    }

    /**
     * Reaches the my-shares screen through the my tab, a login from the head icon and the feature
     * grid entry 我的分享. That screen holds two ShareListFragment lists, published shares and drafts;
     * deleting a draft must remove it from the list and from the server.
     */
    @Test
    public void myPageListsMySharesAndDeletesADraft() {
        IndexActivity index = AppDriver.launchToIndex();
        index.findViewById(R.id.radiobutton_my).performClick();
        // A condition that is never true just runs the looper for 500 ms, so the tab switch
        // settles before the head icon is tapped.
        AppDriver.idleUntil(() -> false, 500);
        index.findViewById(R.id.imageView_userheadicon).performClick();
        AppDriver.login(index, "13800000001");
        ((View) AppDriver.findByText(index.findViewById(R.id.rvFeature), "我的分享").getParent()).performClick();
        // Waits until the tap has queued an activity start, which follow then picks up.
        AppDriver.idleUntil(() -> shadowOf(index).peekNextStartedActivity() != null, 5000);
        MyShareActivity mine = AppDriver.follow(index, MyShareActivity.class);
        ListView[] lists = new ListView[2];
        View[] masks = new View[2];
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof ShareListFragment)) {
                continue; // Glide's own fragment
            }
            // save_type 1 puts a fragment's views in slot 0 and any other value in slot 1. The
            // checks below take slot 0 as published shares and slot 1 as drafts, so 还没写完的欢乐谷游记
            // must show in slot 1.
            int i = "1".equals(((ShareListFragment) f).save_type) ? 0 : 1;
            lists[i] = f.getView().findViewById(R.id.list);
            masks[i] = f.getView().findViewById(R.id.ll_mainmask);
        }
        // The message argument prints both lists if the wait times out.
        assertTrue(rowTexts(lists[0]) + " " + rowTexts(lists[1]), AppDriver.idleUntil(() -> rowTexts(lists[0]).contains("周末的欢乐谷") && rowTexts(lists[1]).contains("还没写完的欢乐谷游记"), 30000));
        assertTrue(rowTexts(lists[0]).toString(), !rowTexts(lists[0]).contains("欢乐谷一日游，孩子玩疯了")); // another user's

        // the screen reloads its lists 300 ms after it opens; the draft list is masked until that answer
        AppDriver.idleUntil(() -> false, 400);
        // The fixed 400 ms first lets the 300 ms reload begin; checking the mask any earlier could
        // find it already hidden after the first load.
        assertTrue(AppDriver.idleUntil(() -> masks[1].getVisibility() != View.VISIBLE, 30000));
        // a draft's row, swiped open, deletes it
        rowView(lists[1], "还没写完的欢乐谷游记").findViewById(R.id.delete).performClick();
        assertTrue(AppDriver.idleUntil(() -> !rowTexts(lists[1]).contains("还没写完的欢乐谷游记"), 30000));
        // The deleted draft's share row, sid 803, must be gone from the server as well.
        assertTrue(AppDriver.rows("shares").stream().noneMatch(s -> "803".equals(s.getString("sid"))));

        rowView(lists[0], "周末的欢乐谷").performClick();
        UserShareDetailActivity detail = AppDriver.follow(mine, UserShareDetailActivity.class);
        TextView author = detail.findViewById(R.id.tv_author);
        // A row opened from the my-shares list reaches the same detail activity, and the author
        // name fills in once the detail loads.
        assertTrue(AppDriver.idleUntil(() -> "小鹿妈妈".equals(author.getText().toString()), 30000));
    }

    /**
     * With no login, a like or a send must show a toast and start OneKeyLoginActivity, with no
     * change to favours or share_replies. A comment made only of spaces is refused even once
     * logged in.
     */
    @Test
    public void likingAndCommentingNeedALoginAndACommentSomeText() {
        IndexActivity index = AppDriver.launchToIndex();
        UserShareListActivity.start(index, "501");
        UserShareListActivity list = AppDriver.follow(index, UserShareListActivity.class);
        ListView rows = list.findViewById(R.id.listView_groupbuy);
        assertTrue(AppDriver.idleUntil(() -> rowTexts(rows).contains("周末的欢乐谷"), 30000));
        rowView(rows, "周末的欢乐谷").performClick();
        UserShareDetailActivity detail = AppDriver.follow(list, UserShareDetailActivity.class);
        AppDriver.idleUntil(() -> detail.findViewById(R.id.cv_float_like_comment).getVisibility() == View.VISIBLE, 30000);
        AppDriver.tap(detail.findViewById(R.id.ll_fav));
        // The login toast shows at once, with no wait.
        assertEquals(detail.getString(R.string.txt2032), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent off the queue; the send check below uses
        // peekNextStartedActivity, which leaves it there.
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!share("802").getJSONArray("favours").contains("1002"));

        AppDriver.tap(detail.findViewById(R.id.tv_comment_count));
        ActivityCommentlistActivity comments = AppDriver.follow(detail, ActivityCommentlistActivity.class);
        // Counts the share's replies before sending, so later checks compare against the data as
        // it was, not a fixed number.
        int before = replies("802");
        ((EditText) comments.findViewById(R.id.edit_comment)).setText("好玩吗");
        AppDriver.tap(comments.findViewById(R.id.send));
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(comments).peekNextStartedActivity().getComponent().getClassName());
        AppDriver.login(comments, "13800000002");
        assertEquals(before, replies("802")); // the login stopped that send

        ((EditText) comments.findViewById(R.id.edit_comment)).setText("   ");
        AppDriver.idleUntil(() -> false, 300);
        AppDriver.tap(comments.findViewById(R.id.send));
        // Three spaces count as no text: the send shows the empty-comment toast and stores no
        // reply.
        assertEquals(comments.getString(R.string.txt1027), ShadowToast.getTextOfLatestToast());
        assertEquals(before, replies("802"));
    }

    /**
     * Counts the share_replies rows whose sid matches, adding 1 per match; a share with no replies
     * gives 0.
     */
    static int replies(String sid) {
        int n = 0;
        for (JSONObject r : AppDriver.rows("share_replies")) {
            n += sid.equals(r.getString("sid")) ? 1 : 0;
        }
        return n;
    }
}
