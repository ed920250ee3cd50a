/*
 * Logs in, opens the settings screen, taps logout and confirms in the dialog. The test then checks
 * that the settings screen closes, that the index no longer reports a login and that the stored
 * user is gone.
 */
package com.bradatra.fumubang.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Log out from the settings screen: the logout button asks, then clears the login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LogoutTest {

    @Test
    public void logoutFromSettingsClearsTheLogin() {
        IndexActivity index = AppDriver.launchToIndex();
        AppDriver.login(index, "13800000001");
        // Checked first, so the final assertion shows a change.
        assertTrue(index.isUserLogin());
        index.startActivity(new Intent(index, MyConfigActivity.class));
        MyConfigActivity config = AppDriver.follow(index, MyConfigActivity.class);
        LoginFlows.tap(config, R.id.button_unlogin);
        // Logout only takes effect after the confirmation button in the dialog.
        AppDriver.clickInDialog(config.getString(R.string.txt519));
        LoginFlows.finished(config);
        assertFalse(index.isUserLogin());
        // The stored login string is emptied, and storedUser returns null for an empty string.
        assertNull(LoginFlows.storedUser(index));
    }
}
