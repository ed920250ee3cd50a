package com.bradatra.fumubang;

import com.bradatra.fumubang.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The README's start command (not part of the test run): starts the app from its launcher under
 * Robolectric against the stand-in server, prints the visible texts of the screen it reaches and
 * writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        AppDriver.idleUntil(() -> false, 3000);
        System.out.println("Screen: " + index.getClass().getSimpleName());
        for (String text : AppDriver.visibleTexts(index.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = AppDriver.screenshot(index, "start");
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
