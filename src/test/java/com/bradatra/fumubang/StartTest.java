package com.bradatra.fumubang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.fragment.HomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start job: launcher → agreement → IndexActivity with the home tab shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xxhdpi")
public class StartTest {

    @Test
    public void launcherReachesTheHomeTab() {
        assertTrue(RootApp.getRootApp() != null);
        IndexActivity index = AppDriver.launchToIndex();
        AppDriver.idleUntil(() -> false, 1000);
        assertTrue(((RadioButton) index.findViewById(R.id.radiobutton_index)).isChecked());
        Fragment shown = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        assertEquals(HomePage.class, shown == null ? null : shown.getClass());
    }
}
