/*
 * Drives the third visa step under Robolectric through the shared VisaFlow and AppDriver helpers.
 * Each test reaches the step from the visa list, acts on it, then checks the rows AppDriver
 * reports as stored by the server and the status of order 5103. Handing the documents in moves the
 * order to status "2", while saving a draft leaves it at "1".
 */
package com.bradatra.fumubang.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyVisalistActivity;
import com.bradatra.fumubang.activity.visa.VisaSetup3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Uploading a visa document's image and handing the documents in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VisaUploadTest {

    /** The list's first order (its travellers chosen) opens the third step. */
    static VisaSetup3Activity stepThree() {
        MyVisalistActivity list = VisaFlow.visaList();
        VisaFlow.tapOrderButton(list, 0);
        VisaSetup3Activity three = AppDriver.open(list, VisaSetup3Activity.class);
        // Seeing the label shows that the document cells have loaded, and the tests look up the
        // same label to find the cell they tap.
        assertTrue(VisaFlow.waitText(three, "护照首页"));
        return three;
    }

    @Test
    public void uploadsADocumentAndHandsTheVisaIn() throws Exception {
        VisaSetup3Activity three = stepThree();
        // the "add" cell -> from the album -> the picked picture is uploaded; done: back on the third step
        VisaFlow.upload(three, VisaFlow.clickableWithText(three.getWindow().getDecorView(), "护照首页"));
        // One picked picture makes exactly one row, with mid 5301 and stuff_id 71 and a body of
        // more than zero bytes.
        assertEquals(1, AppDriver.rows("visa_uploads").size());
        JSONObject stored = AppDriver.rows("visa_uploads").get(0);
        assertEquals("5301", stored.getString("mid"));
        assertEquals("71", stored.getString("stuff_id"));
        assertTrue(stored.getIntValue("bytes") > 0);

        // hand the documents in
        VisaFlow.tap(three.findViewById(R.id.btn_submit));
        // The hand-in finishes asynchronously, so the test idles for up to 30 seconds until order
        // 5103 reads status "2" before it checks the status name.
        AppDriver.idleUntil(() -> "2".equals(VisaFlow.visaOrder("5103").getString("status")), 30000);
        assertEquals("资料审核中", VisaFlow.visaOrder("5103").getString("visa_status_name"));
    }

    @Test
    public void uploadsEveryPictureOfOnePick() throws Exception {
        VisaSetup3Activity three = stepThree();
        // The trailing 2 picks two pictures at once, and each one becomes its own row, so two rows
        // show that the upload did not stop after the first picture.
        VisaFlow.upload(three, VisaFlow.clickableWithText(three.getWindow().getDecorView(), "护照首页"), 2);
        assertEquals(2, AppDriver.rows("visa_uploads").size());
    }

    @Test
    public void backAfterAnUploadAsksToSaveAndStays() throws Exception {
        VisaSetup3Activity three = stepThree();
        VisaFlow.upload(three, VisaFlow.clickableWithText(three.getWindow().getDecorView(), "护照首页"));
        // A down event followed by an up event makes one full back press, which opens a save
        // prompt instead of finishing the activity.
        three.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        three.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The condition never holds, so this only runs the looper for 300 ms to let the dialog
        // appear.
        AppDriver.idleUntil(() -> false, 300);
        assertFalse(three.isFinishing());
        AppDriver.clickInDialog("确定");
        AppDriver.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        // Confirming saves without handing in: the status stays "1" and the one uploaded row is
        // kept.
        assertEquals("1", VisaFlow.visaOrder("5103").getString("status"));
        assertEquals(1, AppDriver.rows("visa_uploads").size());
    }

    @Test
    public void handingInWithoutTheRequiredDocumentsOffersADraft() {
        VisaSetup3Activity three = stepThree();
        // Nothing has been uploaded yet, so submitting opens a dialog whose "仅保存" choice saves a
        // draft and uploads nothing.
        VisaFlow.tap(three.findViewById(R.id.btn_submit));
        AppDriver.idleUntil(() -> false, 300);
        AppDriver.clickInDialog("仅保存");
        AppDriver.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", VisaFlow.visaOrder("5103").getString("status"));
        List<JSONObject> none = AppDriver.rows("visa_uploads");
        assertTrue(none.isEmpty());
    }
}
