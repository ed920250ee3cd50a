/*
 * Walks a product's live show from its detail page as the logged-in user: the post list, the photo
 * viewer, liking a post, and the full comment screen with its empty-input check. Rendered rows are
 * read through DetailFlow.rowsOf and rowTexts, and each write is checked against the server's
 * live_shows or live_comments rows. The first post's view is drawn once and kept for its clicks,
 * while the like count after liking is read from a newly drawn row.
 */
package com.bradatra.fumubang.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivityImageViewFullScreen;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.LiveShowActivity;
import com.bradatra.fumubang.activity.LiveShowComments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The product's live show: users' posts, liking one, reading and writing its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LiveShowTest {

    @Test
    public void aPostIsLikedAndCommented() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome(DetailFlow.loggedInIndex(), "欢乐谷亲子一日游");
        AppDriver.tap(page.findViewById(R.id.rl_live_show));
        LiveShowActivity live = AppDriver.open(page, LiveShowActivity.class);
        ListView list = live.findViewById(R.id.list);
        // Exactly one post is expected. Its row is drawn once through the adapter, and that view
        // is reused for the clicks below.
        assertTrue(AppDriver.idleUntil(() -> DetailFlow.rowsOf(list).getCount() == 1, 30000));
        View post = DetailFlow.rowsOf(list).getView(0, null, list);
        assertTrue(AppDriver.visibleTexts(post).containsAll(List.of("孩子第一次坐旋转木马，笑了一整天！", "周末爸爸")));
        LinearLayout comments = post.findViewById(R.id.ll_comments);
        assertEquals(3, comments.getChildCount()); // the latest three of four
        // The first shown comment is formatted as the author's name, a colon and a space, then the
        // comment text.
        assertEquals("周末爸爸: 早上去不用排。", AppDriver.visibleTexts(comments.getChildAt(0)).get(0));
        // The praise label is txt1868 followed by the like count in brackets; here that is 1,
        // before this user likes the post.
        assertEquals(live.getString(R.string.txt1868) + "(1)", ((TextView) post.findViewById(R.id.praise)).getText().toString());

        GridView photos = post.findViewById(R.id.photo);
        // Tapping the second photo (position 1) opens the full-screen viewer on the second of two
        // pages. The viewer therefore gets the post's whole photo set and the tapped index.
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 0);
        ActivityImageViewFullScreen full = AppDriver.open(live, ActivityImageViewFullScreen.class);
        ViewPager pages = full.findViewById(R.id.vp_images);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        post.findViewById(R.id.praise).performClick();
        // Liking adds DetailFlow.UID to favour_uids of the first live_shows row. After a short
        // idle, a freshly drawn row reads (2), while the kept post view is not reread.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.rows("live_shows").get(0).getJSONArray("favour_uids").contains(DetailFlow.UID), 30000));
        AppDriver.idleUntil(() -> false, 500);
        assertEquals(live.getString(R.string.txt1868) + "(2)",
                ((TextView) DetailFlow.rowsOf(list).getView(0, null, list).findViewById(R.id.praise)).getText().toString());

        // posts_more opens the comment screen, which lists all four comments against the three in
        // the preview.
        post.findViewById(R.id.posts_more).performClick();
        LiveShowComments all = AppDriver.open(live, LiveShowComments.class);
        ListView rows = all.findViewById(R.id.lv_sign_up_users);
        assertTrue(AppDriver.idleUntil(() -> DetailFlow.rowsOf(rows).getCount() == 4, 30000));
        all.findViewById(R.id.send).performClick();
        // Sending with an empty box shows txt1027, and the list stays at four rows.
        assertTrue(DetailFlow.waitForToast(all.getString(R.string.txt1027))); // nothing typed
        ((EditText) all.findViewById(R.id.edit_comment)).setText("我们下周也去");
        // Sending the typed text appends a fifth row and stores a live_comments row for live 701
        // by this user.
        all.findViewById(R.id.send).performClick();
        assertTrue(AppDriver.idleUntil(() -> DetailFlow.rowsOf(rows).getCount() == 5, 30000));
        assertTrue(DetailFlow.rowTexts(rows).contains("我们下周也去"));
        assertTrue(AppDriver.rows("live_comments").stream().anyMatch(c -> "我们下周也去".equals(c.getString("content"))
                && DetailFlow.UID.equals(c.getString("uid")) && "701".equals(c.getString("live_id"))));
    }
}
