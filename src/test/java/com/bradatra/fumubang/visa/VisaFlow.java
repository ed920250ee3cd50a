package com.bradatra.fumubang.visa;


import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyVisalistActivity;
import com.bradatra.fumubang.activity.visa.VisaSetup3Activity;
import com.bradatra.fumubang.activity.visa.VisaUploadActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;


/** Steps the visa tests share: the my page's visa list, screens the app starts, store look-ups. */
final class VisaFlow {

    private VisaFlow() {
    }

    /** My page -> "签证办理" (asks to log in first) -> the user's visa orders. */
    static MyVisalistActivity visaList() {
        return visaList(null);
    }

    /** The same, on the seed data as changed by seedChange (when not null). */
    static MyVisalistActivity visaList(java.util.function.Consumer<JSONObject> seedChange) {
        IndexActivity index = AppDriver.launchToIndex();
        try {
            if (seedChange != null) {
                AppDriver.changeServerData(seedChange);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        index.findViewById(R.id.radiobutton_my).performClick();
        AppDriver.idleUntil(() -> false, 500);
        index.findViewById(R.id.rl_visa).performClick();
        AppDriver.idleUntil(() -> false, 500);
        AppDriver.login(index, "13800000001");
        index.findViewById(R.id.rl_visa).performClick();
        MyVisalistActivity list = AppDriver.open(index, MyVisalistActivity.class);
        waitText(list, "日本单次旅游签证");
        return list;
    }

    /** Taps the button of the list's row i (0 = first order). */
    static void tapOrderButton(MyVisalistActivity list, int i) {
        ListView rows = list.findViewById(R.id.listView_my_visa);
        rows.getChildAt(rows.getHeaderViewsCount() + i).findViewById(R.id.btn_go).performClick();
    }

    static boolean waitText(Activity a, String text) {
        return AppDriver.idleUntil(() -> AppDriver.texts(a).contains(text), 30000);
    }

    /**
     * Taps a view as the user does, a frame after the previous tap: ButterKnife's click listeners
     * ignore taps until the main looper has run once after a tap (and stay shut for the next test
     * if it never runs), so the looper is run before and after.
     */
    static void tap(View v) {
        AppDriver.idleUntil(() -> false, 300);
        v.performClick();
        AppDriver.idleUntil(() -> false, 100);
    }

    /** The clickable view that holds the text (a tile or row whose label is the text). */
    static View clickableWithText(View root, String text) {
        View v = AppDriver.findByText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /**
     * On the third step, taps a document's tile, picks a picture from the album in its upload
     * screen (the "add" cell -> from the album), waits for the upload's answer and taps 完成.
     */
    static void upload(VisaSetup3Activity three, View tile) throws Exception {
        upload(three, tile, 1);
    }

    /** The same, with n pictures picked in one go from the album. */
    static void upload(VisaSetup3Activity three, View tile, int n) throws Exception {
        tap(tile);
        VisaUploadActivity upload = AppDriver.open(three, VisaUploadActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView grid = upload.findViewById(R.id.gvClassification);
        AppDriver.idleUntil(() -> grid.getChildCount() == 1, 3000);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_pop_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File picture = new File(upload.getCacheDir(), "passport" + (i > 0 ? i : "") + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            try (FileOutputStream os = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            picked.add(picture.getPath());
        }
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("outputList", picked));
        if (!AppDriver.idleUntil(() -> grid.getAdapter().getCount() == n + 1, 30000)) { // the uploads' answers add the files
            throw new AssertionError("not uploaded");
        }
        tap(upload.findViewById(R.id.btn_submit));
        AppDriver.idleUntil(upload::isFinishing, 3000);
    }

    static JSONObject visaOrder(String vioId) {
        for (JSONObject o : AppDriver.rows("visa_orders")) {
            if (vioId.equals(o.getString("vio_id"))) {
                return o;
            }
        }
        return null;
    }
}
