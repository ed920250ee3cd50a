/*
 * Exercises the settings screen's update check against server data rewritten for each test.
 * settings() sets the apk version, download address and description, opens the My tab and then the
 * settings screen, and taps the update row; the tests then watch the dialogs and toasts. A newer
 * version shows an offer dialog, and confirming it starts DownLoadService, which the test runs
 * itself before the install dialog appears. The same version, or a newer one with an empty
 * address, yields a toast instead of an offer.
 */
package com.bradatra.fumubang.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyConfigActivity;
import com.bradatra.fumubang.service.DownLoadService;
import com.bradatra.fumubang.util.PackageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings' update check: a newer version is offered, downloaded from the server and checked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UpdateTest {

    private static MyConfigActivity settings(IndexActivity index, String version, String url) throws Exception {
        // The server's settings.apk object is edited before the check, and the description is
        // built from the version so the offer dialog's text can be compared against it.
        AppDriver.changeServerData(data -> {
            JSONObject apk = data.getJSONObject("settings").getJSONObject("apk");
            apk.put("version", version);
            apk.put("apk_url", url);
            apk.put("update_normal_desc", "新版本 " + version);
        });
        index.findViewById(R.id.radiobutton_my).performClick();
        // Idles for 500 ms so the My tab is shown before its settings icon is tapped.
        AppDriver.idleUntil(() -> false, 500);
        index.findViewById(R.id.imageView_config).performClick();
        MyConfigActivity config = AppDriver.follow(index, MyConfigActivity.class);
        // The update row is tapped last, so callers only have to wait for the result of the check.
        config.findViewById(R.id.ll_config_update).performClick();
        return config;
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        MyConfigActivity config = settings(AppDriver.launchToIndex(), "9.9", "http://m.tripapp.example/download/fumubang_9.9.apk");
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 30000));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("新版本 9.9", ((TextView) offer.findViewById(R.id.tv_msg)).getText().toString());
        AppDriver.tap(offer.findViewById(R.id.btn_confirm));

        // the system runs the download service the app asked for
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // Robolectric records a started service but does not run it, so the test builds
        // DownLoadService from the recorded intent and delivers one start command.
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        // The install prompt is a new dialog, so the wait requires a showing dialog that is not
        // the offer.
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != offer
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000));
        assertEquals("安装", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm)).getText().toString());
        // A non-empty update file shows that the download wrote its bytes.
        assertTrue(PackageInfoUtil.getUpdateFile(config).length() > 0);
    }

    @Test
    public void version1_10IsOfferedOver1_9() throws Exception {
        // Setting the installed versionName to 1.9 means 1.10 counts as newer only if the parts
        // are compared as numbers (10 > 9); compared as text, "1.10" sorts before "1.9".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9";
        settings(AppDriver.launchToIndex(), "1.10", "http://m.tripapp.example/download/fumubang_1.10.apk");
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 30000));
        assertEquals("新版本 1.10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void noUpdateForTheSameVersionOrWithoutAPackage() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        // The server's version 1.0 yields the txt2121 toast and no showing dialog.
        MyConfigActivity config = settings(index, "1.0", "http://m.tripapp.example/download/fumubang_1.0.apk");
        assertTrue(AppDriver.idleUntil(() -> config.getString(R.string.txt2121).equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // A newer version with an empty apk_url yields the txt88 toast instead of an offer.
        MyConfigActivity none = settings(index, "9.9", "");
        assertTrue(AppDriver.idleUntil(() -> none.getString(R.string.txt88).equals(ShadowToast.getTextOfLatestToast()), 30000));
    }
}
