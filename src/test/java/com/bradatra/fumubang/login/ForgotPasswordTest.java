/*
 * Tests the forgotten-password screen, whose steps are fragments swapped into one container. shows
 * polls that container until the given step class is the resumed fragment there. The SMS path goes
 * phone, then code, then new password, then a login with the new password on the password login
 * screen. The mail path swaps in the mail form and ends on the mail-sent step. The refusal tests
 * use an unknown phone and mail, a wrong code and passwords that don't match.
 */
package com.bradatra.fumubang.login;

import static com.bradatra.fumubang.login.LoginFlows.smsCode;
import static com.bradatra.fumubang.login.LoginFlows.storedUser;
import static com.bradatra.fumubang.login.LoginFlows.tap;
import static com.bradatra.fumubang.login.LoginFlows.toastShown;
import static com.bradatra.fumubang.login.LoginFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.UserFogetpasswdActivity;
import com.bradatra.fumubang.activity.UserLoginActivity;
import com.bradatra.fumubang.activity.fragment.UserFogetpasswdEmail2Fragment;
import com.bradatra.fumubang.activity.fragment.UserFogetpasswdSmscode2Fragment;
import com.bradatra.fumubang.activity.fragment.UserFogetpasswdSmscode3Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reset a forgotten password on UserFogetpasswdActivity: by SMS code (3 steps) or by e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ForgotPasswordTest {

    private static UserFogetpasswdActivity open(IndexActivity index) {
        index.startActivity(new Intent(index, UserFogetpasswdActivity.class));
        return AppDriver.follow(index, UserFogetpasswdActivity.class);
    }

    /**
     * Matches the exact fragment class, not a subclass. It must also be resumed, so the step's
     * views are ready before typing. The wait gives up after 30 seconds and returns false, which
     * the callers assert against.
     */
    private static boolean shows(UserFogetpasswdActivity screen, Class<? extends Fragment> step) {
        return AppDriver.idleUntil(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.ll_findpasswd_manview);
            return f != null && f.getClass() == step && f.isResumed();
        }, 30000);
    }

    @Test
    public void resetBySmsCodeThenLogInWithTheNewPassword() {
        IndexActivity index = AppDriver.launchToIndex();
        UserFogetpasswdActivity screen = open(index);
        type(screen, R.id.editText_cellphone, "13800000001");
        tap(screen, R.id.button_reqcode);
        // The code is taken before the wait for step 2; smsCode waits on its own until the code is
        // sent.
        String code = smsCode("13800000001");
        assertTrue(shows(screen, UserFogetpasswdSmscode2Fragment.class));
        // Step 2 shows the phone number that the code went to.
        assertTrue(AppDriver.visibleTexts(screen.getWindow().getDecorView()).contains("13800000001"));
        type(screen, R.id.editText_smscode, code);
        tap(screen, R.id.button_submit);
        assertTrue(shows(screen, UserFogetpasswdSmscode3Fragment.class));
        type(screen, R.id.editText_passwd1, "newpass_1");
        type(screen, R.id.editText_passwd2, "newpass_1");
        tap(screen, R.id.button_submitnewpasswd);
        // Once the reset is done, the screen closes and the toast below confirms it.
        LoginFlows.finished(screen);
        assertTrue(toastShown("密码已重置，请用新密码登录"));

        UserLoginActivity login = LoginFlows.openUserLogin(index);
        PasswordLoginTest.passwordLogin(login, "13800000001", "newpass_1");
        LoginFlows.finished(login);
        // Logging in with the new password stores account 1001.
        assertEquals("1001", storedUser(index).getString("uid"));
    }

    @Test
    public void resetByMailSendsTheMail() {
        UserFogetpasswdActivity screen = open(AppDriver.launchToIndex());
        tap(screen, R.id.textView_findpasswdbymail);
        // The mail form replaces the phone form, so the test waits for its field to exist.
        AppDriver.idleUntil(() -> screen.findViewById(R.id.editText_email) != null, 30000);
        type(screen, R.id.editText_email, "deer@tripapp.example");
        tap(screen, R.id.button_submitemail);
        assertTrue(shows(screen, UserFogetpasswdEmail2Fragment.class));
        // The mail-sent step shows the txt70 string.
        assertTrue(AppDriver.visibleTexts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.txt70)));
    }

    @Test
    public void unknownPhoneOrMailIsRefused() {
        UserFogetpasswdActivity screen = open(AppDriver.launchToIndex());
        // This number is not registered, so no code is sent.
        type(screen, R.id.editText_cellphone, "13999999999");
        tap(screen, R.id.button_reqcode);
        assertTrue(toastShown("该手机号未注册"));

        // The mail path is tried on the same screen after the phone was refused.
        tap(screen, R.id.textView_findpasswdbymail);
        AppDriver.idleUntil(() -> screen.findViewById(R.id.editText_email) != null, 30000);
        type(screen, R.id.editText_email, "nobody@tripapp.example");
        tap(screen, R.id.button_submitemail);
        assertTrue(toastShown("该邮箱未注册"));
    }

    @Test
    public void wrongCodeAndMismatchedPasswordsAreRefused() {
        UserFogetpasswdActivity screen = open(AppDriver.launchToIndex());
        type(screen, R.id.editText_cellphone, "13800000002");
        tap(screen, R.id.button_reqcode);
        String code = smsCode("13800000002");
        assertTrue(shows(screen, UserFogetpasswdSmscode2Fragment.class));
        // Always differs from the real code.
        type(screen, R.id.editText_smscode, code.equals("111111") ? "222222" : "111111");
        tap(screen, R.id.button_submit);
        assertTrue(toastShown("验证码错误"));
        // A refused code keeps step 2, so the right code can be tried again.
        type(screen, R.id.editText_smscode, code);
        tap(screen, R.id.button_submit);
        assertTrue(shows(screen, UserFogetpasswdSmscode3Fragment.class));
        type(screen, R.id.editText_passwd1, "newpass_1");
        type(screen, R.id.editText_passwd2, "newpass_2");
        tap(screen, R.id.button_submitnewpasswd);
        // Passwords that don't match are refused with txt2189.
        assertTrue(toastShown(screen.getString(R.string.txt2189)));
    }
}
