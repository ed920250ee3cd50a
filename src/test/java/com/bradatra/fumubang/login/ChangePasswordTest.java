/*
 * Exercises the password change screen for a logged-in account. open starts the screen directly
 * and change fills the old password and the new one twice before tapping submit. The first test
 * changes the password, then shows on the password login screen that the old password is refused
 * and the new one works. The second test walks the form's refusals one at a time and checks that
 * the user stays logged in.
 */
package com.bradatra.fumubang.login;

import static com.bradatra.fumubang.login.LoginFlows.tap;
import static com.bradatra.fumubang.login.LoginFlows.toastShown;
import static com.bradatra.fumubang.login.LoginFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyChangePasswdActivity;
import com.bradatra.fumubang.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Change the password on MyChangePasswdActivity (opened from the user detail page). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChangePasswordTest {

    /**
     * Started directly rather than through the user detail page.
     */
    private static MyChangePasswdActivity open(IndexActivity index) {
        index.startActivity(new Intent(index, MyChangePasswdActivity.class));
        return AppDriver.follow(index, MyChangePasswdActivity.class);
    }

    /**
     * Fields are typed in form order: the old password, the new one, then the confirmation.
     */
    private static void change(MyChangePasswdActivity screen, String old, String new1, String new2) {
        type(screen, R.id.edittext_oldpasswd, old);
        type(screen, R.id.edittext_newpasswd1, new1);
        type(screen, R.id.edittext_newpasswd2, new2);
        tap(screen, R.id.button_submit);
    }

    @Test
    public void changedPasswordIsTheOneThatWorks() {
        IndexActivity index = AppDriver.launchToIndex();
        // The screen needs a logged-in user.
        AppDriver.login(index, "13800000001");
        MyChangePasswdActivity screen = open(index);
        // Confirms that the screen's own text is showing before typing.
        assertTrue(AppDriver.visibleTexts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.txt298)));
        // "demo1234" is the account's current password.
        change(screen, "demo1234", "better_99", "better_99");
        assertTrue(toastShown(screen.getString(R.string.txt322)));
        LoginFlows.finished(screen);

        UserLoginActivity login = LoginFlows.openUserLogin(index);
        // After the change, the old password must fail.
        PasswordLoginTest.passwordLogin(login, "13800000001", "demo1234");
        assertTrue(toastShown("账号或密码错误"));
        PasswordLoginTest.passwordLogin(login, "13800000001", "better_99");
        LoginFlows.finished(login);
    }

    @Test
    public void wrongOldPasswordAndFormRulesShowTheErrors() {
        IndexActivity index = AppDriver.launchToIndex();
        AppDriver.login(index, "13800000001");
        MyChangePasswdActivity screen = open(index);
        // Each call breaks a different rule: an empty old password, confirmations that don't
        // match, a new password that is too short, then a wrong old password. Only the last one
        // reaches the server.
        change(screen, "", "better_99", "better_99");
        assertTrue(toastShown(screen.getString(R.string.txt317)));
        change(screen, "demo1234", "better_99", "better_98");
        assertTrue(toastShown(screen.getString(R.string.txt2118)));
        change(screen, "demo1234", "bad", "bad");
        assertTrue(toastShown(screen.getString(R.string.txt61)));
        change(screen, "nottheone", "better_99", "better_99");
        assertTrue(toastShown("原密码错误"));
        assertFalse(screen.isFinishing());
        // After the refusals, the same user (uid 1001) is still logged in.
        assertEquals("1001", LoginFlows.storedUser(index).getString("uid"));
    }
}
