/*
 * Tests password login on UserLoginActivity, opened the way the my-page fragment opens it.
 * passwordLogin switches to the password tab, fills the account and password, ticks the agreement
 * and taps login; the other tests build on it. The tests cover a correct login, a wrong password
 * that keeps the screen open, two formats refused before sending, and the reset form on the login
 * screen followed by a login with the new password.
 */
package com.bradatra.fumubang.login;

import static com.bradatra.fumubang.login.LoginFlows.smsCode;
import static com.bradatra.fumubang.login.LoginFlows.storedUser;
import static com.bradatra.fumubang.login.LoginFlows.tap;
import static com.bradatra.fumubang.login.LoginFlows.toastShown;
import static com.bradatra.fumubang.login.LoginFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.UserLoginActivity;
import com.bradatra.fumubang.selfview.PasswordInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Log in with a password on UserLoginActivity (its "account and password" tab). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PasswordLoginTest {

    /** Switches to the password tab and logs in with the account and password given. */
    static void passwordLogin(UserLoginActivity login, String account, String password) {
        // Switches to the account-and-password tab before filling the fields.
        tap(login, R.id.tv_login_withemail);
        type(login, R.id.editText_username, account);
        ((PasswordInput) login.findViewById(R.id.editText_passwd)).getEditText().setText(password);
        ((CheckBox) login.findViewById(R.id.cb_user_agreement_pwd)).setChecked(true);
        // The agreement box is ticked just above; the login button needs it.
        tap(login, R.id.button_login_with_pwd);
    }

    @Test
    public void passwordLogsIn() {
        IndexActivity index = AppDriver.launchToIndex();
        UserLoginActivity login = LoginFlows.openUserLogin(index);
        // Account 1002's correct password.
        passwordLogin(login, "13800000002", "pass5678");
        LoginFlows.finished(login);
        assertEquals("1002", storedUser(index).getString("uid"));
        assertTrue(index.isUserLogin());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        IndexActivity index = AppDriver.launchToIndex();
        UserLoginActivity login = LoginFlows.openUserLogin(index);
        // A well-formed password that is wrong, so the server refuses it.
        passwordLogin(login, "13800000002", "wrong123");
        assertTrue(toastShown("账号或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(storedUser(index));
    }

    @Test
    public void badAccountOrPasswordIsRefusedBeforeSending() {
        UserLoginActivity login = LoginFlows.openUserLogin(AppDriver.launchToIndex());
        // The account fails the format check (txt34) before anything is sent.
        passwordLogin(login, "not an account", "pass5678");
        assertTrue(toastShown(login.getString(R.string.txt34)));
        // An e-mail account passes the format check, but the three-character password fails txt35.
        type(login, R.id.editText_username, "dad@tripapp.example");
        ((PasswordInput) login.findViewById(R.id.editText_passwd)).getEditText().setText("abc");
        // The tab is already switched, so only the login button is tapped again.
        tap(login, R.id.button_login_with_pwd);
        assertTrue(toastShown(login.getString(R.string.txt35)));
    }

    @Test
    public void forgottenPasswordResetOnTheLoginScreenThenLogIn() {
        IndexActivity index = AppDriver.launchToIndex();
        UserLoginActivity login = LoginFlows.openUserLogin(index);
        // The reset form is on the login screen itself.
        tap(login, R.id.textView_forgetpasswd);
        type(login, R.id.rp_editText_cellphone, "13800000002");
        tap(login, R.id.btn_rp_sms);
        assertTrue(toastShown("短信已经下发,请注意查收短信!")); // the code request's answer, before the reset's
        type(login, R.id.rp_editText_smscode, smsCode("13800000002"));
        ((PasswordInput) login.findViewById(R.id.rp_editText_passwd)).getEditText().setText("fresh_2024");
        // Submits the phone, the code and the new password together.
        tap(login, R.id.rp_submit);
        assertTrue(toastShown("密码已重置，请用新密码登录"));

        // The same login screen is reused for the login with the new password.
        passwordLogin(login, "13800000002", "fresh_2024");
        LoginFlows.finished(login);
        assertEquals("1002", storedUser(index).getString("uid"));
    }
}
