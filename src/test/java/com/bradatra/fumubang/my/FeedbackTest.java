/*
 * Drives the feedback screen end to end, reached through the my tab's shortcut grid. One test
 * types text and picks an album picture. It answers the screen's for-result request with a PNG
 * written to the cache dir, submits, and checks the single stored feedback row. The other submits
 * with nothing typed and checks that no row is stored.
 */
package com.bradatra.fumubang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.FeedBackActivity;
import com.bradatra.fumubang.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Feedback with a picture, from the my tab's shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FeedbackTest {

    private static FeedBackActivity openFeedback() {
        IndexActivity index = MyFlow.myTab();
        // The label is found by its text inside the feature grid, and its parent cell is clicked
        // because the cell is what opens the shortcut.
        View label = AppDriver.findByText(index.findViewById(R.id.rvFeature), "意见反馈");
        ((View) label.getParent()).performClick();
        return AppDriver.open(index, FeedBackActivity.class);
    }

    @Test
    public void sendsFeedbackWithAPicture() throws Exception {
        FeedBackActivity screen = openFeedback();
        ((EditText) screen.findViewById(R.id.content)).setText("预约日期选不了");
        // The counter shows the typed length over the limit: 预约日期选不了 has 7 characters, so it reads
        // 7/250.
        assertEquals("7/250", AppDriver.text(screen, R.id.tv_text_num));

        // the "add picture" cell -> from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView grid = screen.findViewById(R.id.gvClassification);
        // The grid first holds only the add cell, which appears after layout, so the test waits up
        // to 2000 ms for one child.
        AppDriver.idleUntil(() -> grid.getChildCount() == 1, 2000);
        AppDriver.touch(AppDriver.findByText(grid.getChildAt(0), screen.getString(R.string.shares_add_picture)));
        // Touching the add cell shows a popup, and its photo row starts the album request that is
        // captured next.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_pop_photo).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The album request's code is checked before the request is answered with the test
        // picture.
        assertEquals(68, pick.requestCode);
        // A 60x40 blue PNG is written to the cache dir and handed back as the album result's data
        // URI.
        File picture = new File(screen.getCacheDir(), "screen-shot.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream os = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture is loaded asynchronously, so the wait allows up to 30 s for the adapter to
        // hold two cells.
        assertTrue(AppDriver.idleUntil(() -> grid.getAdapter().getCount() == 2, 30000)); // the picture + "add"

        screen.findViewById(R.id.button_headbar_right).performClick();
        // Sending finishes the screen. The txt119 toast and exactly one stored row then confirm
        // that one feedback went out.
        assertTrue(AppDriver.idleUntil(screen::isFinishing, 30000));
        assertEquals(screen.getString(R.string.txt119), ShadowToast.getTextOfLatestToast());
        List<JSONObject> sent = AppDriver.rows("feedbacks");
        assertEquals(1, sent.size());
        assertEquals("预约日期选不了", sent.get(0).getString("content"));
        assertEquals(1, sent.get(0).getIntValue("pictures"));
        // picture_bytes holds a size per picture, and the first must be above zero to show the PNG
        // data arrived.
        assertTrue(sent.get(0).getJSONArray("picture_bytes").getIntValue(0) > 0);
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedBackActivity screen = openFeedback();
        // Sending with empty content shows the txt112 toast straight away.
        screen.findViewById(R.id.button_headbar_right).performClick();
        assertEquals(screen.getString(R.string.txt112), ShadowToast.getTextOfLatestToast());
        // The condition never holds, so the app simply runs for 500 ms, long enough for a late
        // send to reach the store before the check.
        AppDriver.idleUntil(() -> false, 500);
        assertTrue(AppDriver.rows("feedbacks").isEmpty());
    }
}
