/*
 * Tests a comment thread on share 801 whose server data is first given a reply row, content_id
 * 9002, answering the comment 9001. detail() adds that row through changeServerData, logs in and
 * opens the share's detail. comments() opens the comment screen through ShareReplyTest.comments
 * and waits for a given text. Each test then checks the list and the share_replies rows, and
 * CreateShareTest's destroyScreens tears the screens down after every test.
 */
package com.bradatra.fumubang.shares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivityCommentlistActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.UserShareListActivity;
import com.bradatra.fumubang.activity.usershare.UserShareDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The comments of the share 801 (by 周末爸爸), under which 小鹿妈妈 (13800000001) commented and
 * 周末爸爸 answered her: she deletes her own comment; she answers his reply, and her answer is still
 * listed when the comments are opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShareCommentThreadTest {

    /**
     * The existing comment text; deleting it must remove the server row with content_id 9001.
     */
    private static final String COMMENT = "看起来很好玩，下周也去";
    /**
     * Text of the reply row added in detail(), and the row the answer test taps.
     */
    private static final String AUTHORS_REPLY = "谢谢，早点去人少";

    @After
    public void destroyScreens() throws Exception {
        // The teardown is an instance method of CreateShareTest, so a new instance is made to call
        // it.
        new CreateShareTest().destroyScreens();
    }

    /** 小鹿妈妈 logged in, on the share's detail page, the author's reply to her comment stored. */
    private static UserShareDetailActivity detail() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        // The reply must be in the data before any comment list loads. pid 9001 puts it under the
        // existing comment, to_uid 1001 names the user answered, and uid 1002 its writer.
        AppDriver.changeServerData(d -> {
            // The true argument makes fastjson keep the keys in insertion order.
            JSONObject reply = new JSONObject(true);
            reply.fluentPut("content_id", "9002").fluentPut("sid", "801").fluentPut("uid", "1002").fluentPut("to_uid", "1001")
                    .fluentPut("pid", "9001").fluentPut("content", AUTHORS_REPLY).fluentPut("ctime", "@-1d 10:00:00");
            d.getJSONArray("share_replies").add(reply);
        });
        AppDriver.login(index, "13800000001");
        UserShareListActivity.start(index, "501");
        UserShareListActivity list = AppDriver.follow(index, UserShareListActivity.class);
        ListView rows = list.findViewById(R.id.listView_groupbuy);
        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(rows).contains("欢乐谷一日游，孩子玩疯了"), 30000));
        ShareBrowseTest.rowView(rows, "欢乐谷一日游，孩子玩疯了").performClick();
        UserShareDetailActivity detail = AppDriver.follow(list, UserShareDetailActivity.class);
        assertTrue(AppDriver.idleUntil(() -> detail.findViewById(R.id.cv_float_like_comment).getVisibility() == View.VISIBLE, 30000));
        return detail;
    }

    private static ActivityCommentlistActivity comments(UserShareDetailActivity detail, String shown) {
        // The shared helper already waits for the screen's first list answer; the extra wait for
        // the given text means callers act on a filled list.
        ActivityCommentlistActivity screen = ShareReplyTest.comments(detail);
        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(rows(screen)).contains(shown), 30000));
        return screen;
    }

    private static ListView rows(ActivityCommentlistActivity screen) {
        return screen.findViewById(R.id.listview_userasks);
    }

    @Test
    public void herOwnCommentIsDeletedFromTheList() throws Exception {
        ListView rows = rows(comments(detail(), COMMENT));
        rows.performItemClick(null, 1, 1); // her comment (below the list's header) offers 删除
        // 300 ms of looper time lets the dialog show before its 删除 button is clicked.
        AppDriver.idleUntil(() -> false, 300);
        AppDriver.clickInDialog("删除");

        assertTrue(AppDriver.idleUntil(() -> !ShareBrowseTest.rowTexts(rows).contains(COMMENT), 30000));
        // The server row 9001 must be gone too, not just the list row.
        assertTrue(AppDriver.rows("share_replies").stream().noneMatch(r -> "9001".equals(r.getString("content_id"))));
    }

    @Test
    public void herAnswerToTheAuthorsReplyStaysListed() throws Exception {
        UserShareDetailActivity detail = detail();
        ActivityCommentlistActivity screen = comments(detail, AUTHORS_REPLY);
        ListView rows = rows(screen);
        View row = ShareBrowseTest.rowView(rows, AUTHORS_REPLY);
        AppDriver.tap(AppDriver.findByText(row, AUTHORS_REPLY)); // his reply: she answers it
        ((EditText) screen.findViewById(R.id.edit_comment)).setText("好的，我们八点就到");
        screen.findViewById(R.id.send).performClick();
        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(rows).contains("好的，我们八点就到"), 30000));
        JSONObject answer = AppDriver.rows("share_replies").stream().filter(r -> "好的，我们八点就到".equals(r.getString("content")))
                .findFirst().get();
        // The stored answer's pid is the reply it answers, 9002, not the top comment 9001.
        assertEquals("9002", answer.getString("pid"));

        // the comments opened again, as the server lists them
        screen.findViewById(R.id.fl_back).performClick();
        // Going back and opening the comments again rebuilds the list from the server, so the
        // answer must survive a reload, and its header line shows who answered whom.
        List<String> shown = ShareBrowseTest.rowTexts(rows(comments(detail, AUTHORS_REPLY)));
        assertTrue(shown.toString(), shown.contains("好的，我们八点就到"));
        assertTrue(shown.toString(), shown.contains("小鹿妈妈  回复  周末爸爸(作者)"));
    }
}
