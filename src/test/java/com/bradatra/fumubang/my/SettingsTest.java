/*
 * Covers the settings screen opened from the my tab's gear button. The Wi-Fi picture toggle and
 * the push switch must survive leaving and reopening. Clear cache must delete the image loader's
 * disk cache and change the shown size. About must show the version and year and open the
 * agreement. The share rows in settings and about must end with the share toast and the loading
 * dialog closed.
 */
package com.bradatra.fumubang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ToggleButton;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MessagePushConfigActivity;
import com.bradatra.fumubang.activity.MyAboutActivity;
import com.bradatra.fumubang.activity.MyConfigActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** Settings from the my tab: Wi-Fi-only pictures, push switch, clear cache, about. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsTest {

    private static MyConfigActivity openSettings(IndexActivity index) {
        index.findViewById(R.id.imageView_config).performClick();
        return AppDriver.open(index, MyConfigActivity.class);
    }

    @Test
    public void wifiOnlyPicturesIsKept() {
        IndexActivity index = MyFlow.myTab();
        MyConfigActivity config = openSettings(index);
        ToggleButton wifi = config.findViewById(R.id.switchView);
        // The toggle starts off, and one click must set RootApp's static flag at once.
        assertFalse(wifi.isChecked());
        wifi.performClick();
        assertTrue(RootApp.sharedpreferences_wifipic);

        config.findViewById(R.id.imageView_headback).performClick();
        // The state is read from a newly opened settings screen, so it must come from saved state
        // rather than the old view.
        assertTrue(((ToggleButton) openSettings(index).findViewById(R.id.switchView)).isChecked());
    }

    @Test
    public void pushSwitchIsKept() {
        IndexActivity index = MyFlow.myTab();
        MyConfigActivity config = openSettings(index);
        config.findViewById(R.id.ll_config_message).performClick();
        MessagePushConfigActivity push = AppDriver.open(config, MessagePushConfigActivity.class);
        ToggleButton toggle = push.findViewById(R.id.switchView_pushmessage);
        assertTrue(toggle.isChecked()); // on until turned off
        toggle.performClick();
        push.findViewById(R.id.imageView_headback).performClick();

        config.findViewById(R.id.ll_config_message).performClick();
        push = AppDriver.open(config, MessagePushConfigActivity.class);
        // The reopened push screen is a new instance, so its unchecked switch shows the setting
        // was kept.
        assertFalse(((ToggleButton) push.findViewById(R.id.switchView_pushmessage)).isChecked());
    }

    @Test
    public void clearsTheImageCache() throws Exception {
        IndexActivity index = MyFlow.myTab();
        // A 4096-byte file is put in the image loader's disk cache dir so there is something to
        // clear and the size changes.
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        dir.mkdirs();
        File picture = new File(dir, "cached-picture");
        try (FileOutputStream os = new FileOutputStream(picture)) {
            os.write(new byte[4096]);
        }
        MyConfigActivity config = openSettings(index);
        String before = AppDriver.text(config, R.id.cacheSize);

        config.findViewById(R.id.cache).performClick();
        // The size text and the file are checked at once; only the txt77 done toast is waited for,
        // up to 30 s.
        assertNotEquals(before, AppDriver.text(config, R.id.cacheSize));
        assertFalse(picture.exists());
        assertTrue(AppDriver.idleUntil(() -> config.getString(R.string.txt77).equals(ShadowToast.getTextOfLatestToast()), 30000));
    }

    @Test
    public void aboutShowsVersionAndOpensTheAgreement() {
        IndexActivity index = MyFlow.myTab();
        MyConfigActivity config = openSettings(index);
        config.findViewById(R.id.ll_config_about).performClick();
        MyAboutActivity about = AppDriver.open(config, MyAboutActivity.class);
        assertTrue(AppDriver.text(about, R.id.textView_version).startsWith("当前版本号"));
        assertTrue(AppDriver.text(about, R.id.copyright).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        about.findViewById(R.id.userAgreement).performClick();
        // Opening the agreement must hide its red dot and start some activity.
        assertEquals(View.GONE, about.findViewById(R.id.iv_red_dot).getVisibility());
        assertNotNull(shadowOf(about).getNextStartedActivity());
    }

    /** 推荐给好友 → QQ好友 in settings and → QQ空间 in about end with the share's answer, 请稍候 closed. */
    @Test
    public void recommendToQqRowsEndWithTheShareAnswer() {
        MyConfigActivity config = openSettings(MyFlow.myTab());
        // Settings shares through row 2 of the share dialog's texts and about through row 3; about
        // is opened by touching its row.
        shareByTap(config, 2);
        AppDriver.touch(config.findViewById(R.id.ll_config_about));
        shareByTap(AppDriver.open(config, MyAboutActivity.class), 3);
    }

    private static void shareByTap(Activity screen, int row) {
        AppDriver.touch(screen.findViewById(R.id.shared));
        AppDriver.touch(AppDriver.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                screen.getResources().getStringArray(R.array.share_dialog_text)[row]));
        // The latest dialog right after the tap is the loading one; it is kept so its closing can
        // be checked after the answer.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The txt2115 toast is the share's answer and must come within 5 s.
        assertTrue(AppDriver.idleUntil(() -> screen.getString(R.string.txt2115).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(loading.isShowing());
    }
}
