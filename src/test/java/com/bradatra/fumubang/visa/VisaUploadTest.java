package com.bradatra.fumubang.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyVisalistActivity;
import com.bradatra.fumubang.activity.visa.VisaSetup3Activity;
import com.bradatra.fumubang.activity.visa.VisaUploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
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
        assertTrue(VisaFlow.waitText(three, "护照首页"));
        return three;
    }

    @Test
    public void uploadsADocumentAndHandsTheVisaIn() throws Exception {
        VisaSetup3Activity three = stepThree();
        VisaFlow.tap(VisaFlow.clickableWithText(three.getWindow().getDecorView(), "护照首页"));
        VisaUploadActivity upload = AppDriver.open(three, VisaUploadActivity.class);

        // the "add" cell -> from the album -> the picked picture is uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView grid = upload.findViewById(R.id.gvClassification);
        AppDriver.idleUntil(() -> grid.getChildCount() == 1, 3000);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_pop_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        File picture = new File(upload.getCacheDir(), "passport.jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream os = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("outputList", picked));
        assertTrue(AppDriver.idleUntil(() -> !AppDriver.rows("visa_uploads").isEmpty(), 30000));
        JSONObject stored = AppDriver.rows("visa_uploads").get(0);
        assertEquals("5301", stored.getString("mid"));
        assertEquals("71", stored.getString("stuff_id"));
        assertTrue(stored.getIntValue("bytes") > 0);
        assertTrue(AppDriver.idleUntil(() -> grid.getAdapter().getCount() == 2, 30000)); // the upload's answer adds the file the step takes

        // done: back on the third step, hand the documents in
        VisaFlow.tap(upload.findViewById(R.id.btn_submit));
        AppDriver.idleUntil(upload::isFinishing, 3000);
        VisaFlow.tap(three.findViewById(R.id.btn_submit));
        AppDriver.idleUntil(() -> "2".equals(VisaFlow.visaOrder("5103").getString("status")), 30000);
        assertEquals("资料审核中", VisaFlow.visaOrder("5103").getString("visa_status_name"));
    }

    @Test
    public void handingInWithoutTheRequiredDocumentsOffersADraft() {
        VisaSetup3Activity three = stepThree();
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
