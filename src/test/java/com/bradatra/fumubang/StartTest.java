package com.bradatra.fumubang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.SplashActivity;
import com.bradatra.fumubang.activity.fragment.HomePage;
import com.bradatra.fumubang.stubserver.StandInServer;
import com.bradatra.fumubang.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The start job: launcher → agreement → IndexActivity with the home tab shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xxhdpi")
public class StartTest {

    @Test
    public void launcherReachesTheHomeTab() {
        // The application instance must already be set before any screen is launched.
        assertTrue(RootApp.getRootApp() != null);
        IndexActivity index = AppDriver.launchToIndex();
        // The condition never holds, so this idles a full second on both clocks and lets the home
        // tab's fragment work run.
        AppDriver.idleUntil(() -> false, 1000);
        assertTrue(((RadioButton) index.findViewById(R.id.radiobutton_index)).isChecked());
        // Keeps the last visible fragment in manager order; if none is visible it stays null, and
        // the assertion then fails against HomePage instead of throwing.
        Fragment shown = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        assertEquals(HomePage.class, shown == null ? null : shown.getClass());
    }

    /**
     * The ad answer comes after the 2 s fallback has opened the index page and the splash was
     * destroyed: the answer's settings are still kept, and the app goes on.
     */
    @Test
    public void anAdAnswerAfterTheSplashWasDestroyedIsHarmless() {
        // Same steps as AppDriver.launch, but the controller is kept so the splash can be paused,
        // stopped and destroyed by hand.
        StandInServer.start();
        StandInServer.reset();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.bradatra.fumubang", SplashActivity.class.getName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        SplashActivity splash = controller.get();
        splash.findViewById(R.id.button_skip_guid).performClick();
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
        AppDriver.clickInDialog("同意");
        AppDriver.idleUntil(() -> true, 200);
        Dialog permissions = ShadowDialog.getLatestDialog();
        if (permissions.isShowing() && AppDriver.findByText(permissions.getWindow().getDecorView(), "取消") != null) {
            AppDriver.clickInDialog("取消");
        }
        // the ad request is on its way; its answer comes only after the fallback's 2 s
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Runs queued main-thread tasks one by one, and only until the splash finishes, so the ad
        // answer is still pending when the splash goes.
        while (!splash.isFinishing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Destroys the finished splash as the system would, before the server's answer is handled.
        controller.pause().stop().destroy();
        // Idles on both clocks until the stored "cityes" setting holds 杭州, which shows the late
        // answer was still handled after destruction.
        assertTrue(AppDriver.idleUntil(() -> PreferenceUtils.getPrefString(splash.getApplicationContext(), "cityes", "").contains("杭州"), 30000));
        // The 2 s fallback's start request is still the next started activity.
        assertEquals(IndexActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
