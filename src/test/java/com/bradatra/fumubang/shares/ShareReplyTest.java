/*
 * Covers replying within a share's comments, their order after a reload, and removing a picture
 * from a share being created by dragging it. detail() logs in with a phone and opens product 501's
 * share with a given title, and comments() opens its comment screen; ShareCommentThreadTest reuses
 * both. The picture test starts a share from an order through CreateShareTest, adds a picture and
 * sends raw MotionEvents to the RecyclerView. CreateShareTest's destroyScreens runs after each
 * test.
 */
package com.bradatra.fumubang.shares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivityCommentlistActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.UserShareListActivity;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.activity.usershare.UserShareDetailActivity;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A share's comments answered and listed newest first; a share's picture dragged away. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShareReplyTest {

    @After
    public void destroyScreens() throws Exception {
        new CreateShareTest().destroyScreens();
    }

    /** The detail page of the product 501's share with the title, logged in. */
    static UserShareDetailActivity detail(String phone, String title) {
        IndexActivity index = AppDriver.launchToIndex();
        AppDriver.login(index, phone);
        UserShareListActivity.start(index, "501");
        UserShareListActivity list = AppDriver.follow(index, UserShareListActivity.class);
        ListView rows = list.findViewById(R.id.listView_groupbuy);
        // Waits for the title first, since rowView fails on a list that hasn't filled yet.
        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(rows).contains(title), 30000));
        ShareBrowseTest.rowView(rows, title).performClick();
        UserShareDetailActivity detail = AppDriver.follow(list, UserShareDetailActivity.class);
        // Returns only once the floating like/comment bar shows, the same sign of a loaded detail
        // the other tests use.
        assertTrue(AppDriver.idleUntil(() -> detail.findViewById(R.id.cv_float_like_comment).getVisibility() == View.VISIBLE, 30000));
        return detail;
    }

    static ActivityCommentlistActivity comments(UserShareDetailActivity detail) {
        detail.findViewById(R.id.tv_comment_count).performClick();
        ActivityCommentlistActivity screen = AppDriver.follow(detail, ActivityCommentlistActivity.class);
        // the list's own answer first, as a user reads it before writing: a later list answer replaces what was sent
        StandInServer.awaitQuiet();
        // A further 500 ms lets the main looper apply that answer to the list before a caller
        // types.
        AppDriver.idleUntil(() -> false, 500);
        return screen;
    }

    @Test
    public void theAuthorsReplyShowsUnderTheComment() {
        ActivityCommentlistActivity screen = comments(detail("13800000002", "欢乐谷一日游，孩子玩疯了"));
        ListView rows = screen.findViewById(R.id.listview_userasks);
        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(rows).contains("看起来很好玩，下周也去"), 30000));
        rows.performItemClick(null, 1, 1); // the comment (below the list's header) is answered
        ((EditText) screen.findViewById(R.id.edit_comment)).setText("谢谢，早点去人少");
        screen.findViewById(R.id.send).performClick();

        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(rows).contains("谢谢，早点去人少"), 30000));
        List<String> shown = ShareBrowseTest.rowTexts(rows);
        // The header line names who replied to whom, with the author mark; the double spaces are
        // part of the text shown.
        assertTrue(shown.toString(), shown.contains("周末爸爸(作者)  回复  小鹿妈妈"));
        // The parent comment must show exactly once, so the reply did not repeat it in the list.
        assertEquals(1, shown.stream().filter("看起来很好玩，下周也去"::equals).count());
        JSONObject reply = AppDriver.rows("share_replies").stream().filter(r -> "谢谢，早点去人少".equals(r.getString("content")))
                .findFirst().get();
        // The stored reply points at the comment it answers (pid 9001) and at that comment's
        // writer (to_uid 1001).
        assertEquals("9001", reply.getString("pid"));
        assertEquals("1001", reply.getString("to_uid"));
    }

    @Test
    public void commentsSentWithinASecondListNewestFirst() {
        UserShareDetailActivity detail = detail("13800000001", "周末的欢乐谷");
        ActivityCommentlistActivity screen = comments(detail);
        ListView rows = screen.findViewById(R.id.listview_userasks);
        for (String text : new String[]{"第一条", "第二条"}) {
            ((EditText) screen.findViewById(R.id.edit_comment)).setText(text);
            screen.findViewById(R.id.send).performClick();
            // Each send is seen on screen before the next, which fixes the order in which they
            // were sent.
            assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(rows).contains(text), 30000));
        }
        // the list as the server gives it, opened again
        screen.findViewById(R.id.fl_back).performClick();
        ActivityCommentlistActivity again = comments(detail);
        ListView reloaded = again.findViewById(R.id.listview_userasks);
        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(reloaded).contains("第一条"), 30000));
        List<String> shown = ShareBrowseTest.rowTexts(reloaded);
        assertTrue(shown.toString(), shown.indexOf("第二条") < shown.indexOf("第一条"));
    }

    @Test
    public void aPictureDraggedOntoTheDeleteStripLeavesTheShare() throws Exception {
        // The share created from an order gets one picture; the waits below need tile 0 to become
        // view type 1 and the server's share to hold one picture.
        CreateUserShareActivity create = CreateShareTest.shareFromOrder();
        CreateShareTest.addPicture(create);
        RecyclerView tiles = create.findViewById(R.id.rv_images);
        // View type 1 at position 0 marks the picture tile; the last check waits for it to change
        // away.
        assertTrue(AppDriver.idleUntil(() -> tiles.getAdapter().getItemViewType(0) == 1, 30000));
        assertEquals(1, CreateShareTest.shareOf("20240315100003").getJSONArray("pics").size());

        // a long press lifts the tile (the page scrolls down to its delete strip); the finger takes
        // it down onto the strip and lets go
        View tile = tiles.findViewHolderForAdapterPosition(0).itemView;
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Only a down event is sent, and the looper then runs until the delete strip shows, so the
        // long press fires on elapsed time alone.
        tiles.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(AppDriver.idleUntil(() -> create.findViewById(R.id.fl_delete).getVisibility() == View.VISIBLE, 3000));
        // 500 ms more lets the page scroll toward the strip before the tile's window position is
        // read.
        AppDriver.idleUntil(() -> false, 500);
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        // Sets to so that the finger ends at window y 1900, close to the bottom of a 640dp window
        // at xxhdpi (1920 px). For example, a tile centre at local y 100 and window y 600 gives to
        // = 100 + 1900 − 600 = 1400.
        float to = y + 1900 - (at[1] + tile.getHeight() / 2f); // near the window's bottom edge
        // Four moves cover the distance in quarters, so the drag is seen as a path rather than one
        // jump; going from 100 to 1400 passes 425, 750, 1075 and 1400.
        for (int step = 1; step <= 4; step++) {
            tiles.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (to - y) * step / 4, 0));
        }
        View window = create.getWindow().getDecorView(); // the next frame draws the tile over the strip
        // Drawing the decor view into an off-screen bitmap runs a draw pass without a real
        // display.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // The up event lands where the last move ended, at y = to, over the strip.
        tiles.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));

        // The server's share must lose the picture, and tile 0 must stop being a picture tile.
        assertTrue(AppDriver.idleUntil(() -> CreateShareTest.shareOf("20240315100003").getJSONArray("pics").isEmpty(), 30000));
        assertTrue(AppDriver.idleUntil(() -> tiles.getAdapter().getItemViewType(0) != 1, 30000));
    }
}
