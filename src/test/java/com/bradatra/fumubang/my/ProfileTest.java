/*
 * Tests the profile screen opened from the logged-in my tab's avatar: the nickname dialog and its
 * rules, an album avatar with cropping, the due date, and adding a second child. openProfile keeps
 * the index in a field so tests can go back to the tab or reopen the profile. Each flow drives the
 * screen, answers its for-result requests with PNGs made by writePng, and waits for the users row
 * in the store to change. It then checks that the screen reads the new value back.
 */
package com.bradatra.fumubang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyHomeUserdetailActivity;
import com.bradatra.fumubang.selfview.RowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Profile: nickname, avatar upload and children, from the my tab's avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ProfileTest {

    /**
     * Set by openProfile and used by tests that return to the tab or reopen the profile from it.
     */
    private IndexActivity index;

    private MyHomeUserdetailActivity openProfile() {
        index = MyFlow.loggedInMyTab();
        index.findViewById(R.id.imageView_userheadicon).performClick();
        MyHomeUserdetailActivity detail = AppDriver.open(index, MyHomeUserdetailActivity.class);
        TextView points = detail.findViewById(R.id.tv_credit_hint); // only the user-info answer writes it; it redraws the rows
        // The profile counts as ready only once the points hint has text, allowing up to 30 s.
        assertTrue(AppDriver.idleUntil(() -> points.length() > 0, 30000));
        return detail;
    }

    private static void typeNickname(MyHomeUserdetailActivity detail, String name) {
        detail.findViewById(R.id.nickname).performClick();
        // The nickname row opens a dialog with an edit box and a confirm button; the name is typed
        // and confirmed there as a user would.
        Dialog pop = ShadowDialog.getLatestDialog();
        ((EditText) pop.findViewById(R.id.editText_text)).setText(name);
        pop.findViewById(R.id.button_confirm).performClick();
    }

    @Test
    public void changesNickname() {
        MyHomeUserdetailActivity detail = openProfile();
        typeNickname(detail, "小鹿的妈妈");
        RowView nickname = detail.findViewById(R.id.nickname);
        // The row changes only after the save answer returns, so it is waited for before the store
        // is checked.
        assertTrue(AppDriver.idleUntil(() -> "小鹿的妈妈".equals(nickname.getMsg()), 30000));
        assertEquals("小鹿的妈妈", MyFlow.user(MyFlow.UID).getString("username"));

        detail.findViewById(R.id.imageView_headback).performClick();
        // Leaving the profile and switching tabs refreshes the my tab, which must then show the
        // new name.
        MyFlow.backToMyTab(index);
        assertTrue(AppDriver.idleUntil(() -> "小鹿的妈妈".equals(AppDriver.text(index, R.id.textView_username)), 30000));
    }

    @Test
    public void nicknameRulesAndTakenName() {
        MyHomeUserdetailActivity detail = openProfile();
        typeNickname(detail, "鹿");
        // A one-character name gets the txt2136 toast, and the dialog is dismissed so the next tap
        // opens a fresh one.
        assertEquals(detail.getString(R.string.txt2136), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();

        typeNickname(detail, "周末爸爸"); // the other seed user's name
        // The taken-name toast follows the server's answer, so it is waited for; afterwards both
        // the store and the row must still hold 小鹿妈妈.
        AppDriver.idleUntil(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals("小鹿妈妈", MyFlow.user(MyFlow.UID).getString("username"));
        assertEquals("小鹿妈妈", ((RowView) detail.findViewById(R.id.nickname)).getMsg());
    }

    @Test
    public void uploadsAvatarFromGallery() throws Exception {
        MyHomeUserdetailActivity detail = openProfile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        detail.findViewById(R.id.ll_headicon).performClick();
        MyFlow.chooseInDialogList(1); // from the album

        // the gallery hands back a picture
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        // The album is asked for with a GET_CONTENT request, answered with a file URI to an orange
        // PNG.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(detail.getCacheDir(), "gallery.png");
        writePng(picture);
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the crop screen writes its result where it was asked to
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        // After the pick, a crop request with code 69 carries its output URI in the ucrop extra.
        // The cropped PNG is written at that path and the same URI is returned.
        assertEquals(69, crop.requestCode);
        Uri out = crop.intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        writePng(new File(out.getPath()));
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", out));

        // The users row gains face_upload once the upload lands, and its byte count must be
        // positive.
        assertTrue(AppDriver.idleUntil(() -> MyFlow.user(MyFlow.UID).getJSONObject("face_upload") != null, 30000));
        JSONObject upload = MyFlow.user(MyFlow.UID).getJSONObject("face_upload");
        assertTrue(upload.getIntValue("bytes") > 0);
        // the avatar reloads and shows the new picture (orange)
        ImageView head = detail.findViewById(R.id.imageView_userheadicon);
        // The avatar's centre pixel must match the orange writePng paints, so an old or default
        // image fails; a 40x40 image is sampled at (20, 20).
        assertTrue(AppDriver.idleUntil(() -> {
            Bitmap shown = head.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) head.getDrawable()).getBitmap() : null;
            return shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.rgb(255, 102, 0);
        }, 30000));
    }

    @Test
    public void dueDateIsSavedAndReadBack() {
        MyHomeUserdetailActivity detail = openProfile();
        detail.findViewById(R.id.status).performClick();
        // Row 1 of the status list makes the due-date row appear, which the next wait checks.
        MyFlow.chooseInDialogList(1); // expecting
        RowView due = detail.findViewById(R.id.due_date);
        assertTrue(AppDriver.idleUntil(() -> due.getVisibility() == View.VISIBLE, 30000));
        due.performClick();
        // Confirming the date dialog untouched saves its preset date. The stored edc string must
        // then show on a freshly opened profile.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        assertTrue(AppDriver.idleUntil(() -> MyFlow.user(MyFlow.UID).getString("edc") != null, 30000));
        String saved = MyFlow.user(MyFlow.UID).getString("edc");

        index.findViewById(R.id.imageView_userheadicon).performClick();
        MyHomeUserdetailActivity again = AppDriver.open(index, MyHomeUserdetailActivity.class);
        RowView dueAgain = again.findViewById(R.id.due_date);
        assertTrue(AppDriver.idleUntil(() -> saved.equals(dueAgain.getMsg()), 30000));
    }

    @Test
    public void addsASecondChild() {
        MyHomeUserdetailActivity detail = openProfile();
        ViewGroup rows = detail.findViewById(R.id.ll_childs);
        assertEquals(1, rows.getChildCount());

        detail.findViewById(R.id.imageView_add).performClick();
        // The add button appends a blank child row at once, before anything is saved.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.ll_sex).performClick();
        MyFlow.chooseInDialogList(1); // boy

        // The store is polled until two children exist; the seed daughter keeps F and the new
        // child, set to row 1, is stored as M.
        assertTrue(AppDriver.idleUntil(() -> {
            JSONArray kids = MyFlow.user(MyFlow.UID).getJSONArray("children");
            return kids != null && kids.size() == 2;
        }, 30000));
        JSONArray kids = MyFlow.user(MyFlow.UID).getJSONArray("children");
        assertEquals("F", kids.getJSONObject(0).getString("children_sex"));
        assertEquals("M", kids.getJSONObject(1).getString("children_sex"));
        // After half a second the child list is looked up again, and its second row must show the
        // txt2008 sex label.
        AppDriver.idleUntil(() -> false, 500);
        ViewGroup second = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.ll_childs)).getChildAt(1);
        assertNotNull(second);
        assertEquals(detail.getString(R.string.txt2008), ((TextView) second.findViewById(R.id.tv_baby_sex)).getText().toString());
    }

    private static void writePng(File file) throws Exception {
        // Parent folders are created first, since the crop output path may point into a folder
        // that does not exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // This fill is the colour the avatar check samples for.
        bitmap.eraseColor(Color.rgb(255, 102, 0));
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
