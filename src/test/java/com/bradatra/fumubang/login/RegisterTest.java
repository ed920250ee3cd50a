/*
 * Registers new accounts through two routes: the single-form UserRegisterActivity reached from the
 * password login screen, and the UserReg1, UserReg2 and UserReg3 sequence. Tests move between
 * screens with AppDriver.follow or open, which pick up the activity the previous screen started.
 * SMS codes are read with LoginFlows.smsCode once the code request has been answered. Success is
 * judged by the user stored on the home screen and, for the single form, by logging in with the
 * new password; the other tests check refusals that come before any account is made.
 */
package com.bradatra.fumubang.login;

import static com.bradatra.fumubang.login.LoginFlows.smsCode;
import static com.bradatra.fumubang.login.LoginFlows.storedUser;
import static com.bradatra.fumubang.login.LoginFlows.tap;
import static com.bradatra.fumubang.login.LoginFlows.toastShown;
import static com.bradatra.fumubang.login.LoginFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.UserLoginActivity;
import com.bradatra.fumubang.activity.UserReg1Activity;
import com.bradatra.fumubang.activity.UserReg2Activity;
import com.bradatra.fumubang.activity.UserReg3Activity;
import com.bradatra.fumubang.activity.UserRegisterActivity;
import com.bradatra.fumubang.selfview.PasswordInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Register a new account: UserRegisterActivity (from the login screen) and the three-step UserReg1-3. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RegisterTest {

    /**
     * Goes from the home screen to the password login screen and its register link; follow takes
     * the activity that screen started, as a UserRegisterActivity.
     */
    private static UserRegisterActivity openRegister(IndexActivity index) {
        UserLoginActivity login = LoginFlows.openUserLogin(index);
        tap(login, R.id.textview_register);
        return AppDriver.follow(login, UserRegisterActivity.class);
    }

    /**
     * Fills the form in the order the screen needs: number, code request, the code itself,
     * password and agreement box, then submits. The password goes into the EditText held inside
     * the PasswordInput view, because the id names the wrapper.
     */
    private static void fill(UserRegisterActivity reg, String phone, String password) {
        type(reg, R.id.editText_cellphone, phone);
        tap(reg, R.id.button_req_smscode);
        assertTrue(toastShown("短信已经下发,请注意查收短信!")); // the code request's answer, before the register's
        // smsCode can give the code only because the request above was made for this same number.
        type(reg, R.id.editText_smscode, smsCode(phone));
        ((PasswordInput) reg.findViewById(R.id.re_editText_passwd)).getEditText().setText(password);
        ((CheckBox) reg.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(reg, R.id.btn_register);
    }

    @Test
    public void registerFromTheLoginScreen() {
        IndexActivity index = AppDriver.launchToIndex();
        UserRegisterActivity reg = openRegister(index);
        fill(reg, "13700001111", "secret_77");
        LoginFlows.finished(reg);
        assertEquals(reg.getString(R.string.txt49), ShadowToast.getTextOfLatestToast());
        assertEquals("13700001111", storedUser(index).getString("phone_number"));
        // Robolectric's record of started activities shows that registering goes on to
        // IndexActivity.
        assertEquals(IndexActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        // the new account's password works on the password tab
        UserLoginActivity login = LoginFlows.openUserLogin(index);
        // The shared password-login helper proves the stored password is secret_77 by logging in
        // with it.
        PasswordLoginTest.passwordLogin(login, "13700001111", "secret_77");
        LoginFlows.finished(login);
    }

    @Test
    public void registerInThreeSteps() {
        IndexActivity index = AppDriver.launchToIndex();
        index.startActivity(new android.content.Intent(index, UserReg1Activity.class));
        UserReg1Activity step1 = AppDriver.follow(index, UserReg1Activity.class);
        type(step1, R.id.editText_cellphone, "13700002222");
        ((CheckBox) step1.findViewById(R.id.checkBox_agree)).setChecked(true);
        tap(step1, R.id.button_req_smscode);
        // The code is read right after it is requested, with the agreement box already ticked;
        // step two opens without a tap, so the test waits for step one to start its next screen.
        String code = smsCode("13700002222");
        AppDriver.idleUntil(() -> shadowOf(step1).peekNextStartedActivity() != null, 30000);
        UserReg2Activity step2 = AppDriver.follow(step1, UserReg2Activity.class);
        // Step two must show the number carried over from step one.
        assertTrue(AppDriver.visibleTexts(step2.getWindow().getDecorView()).contains("13700002222"));
        type(step2, R.id.editText_smscode, code);
        tap(step2, R.id.button_submit);
        // A correct code opens step three, where a nickname and a password finish the account.
        AppDriver.idleUntil(() -> shadowOf(step2).peekNextStartedActivity() != null, 30000);
        UserReg3Activity step3 = AppDriver.follow(step2, UserReg3Activity.class);
        type(step3, R.id.editText_nickname, "新手妈妈");
        type(step3, R.id.editText_passwd1, "abc_123");
        tap(step3, R.id.button_submitnewpasswd);
        LoginFlows.finished(step3);
        assertEquals("新手妈妈", storedUser(index).getString("username"));
        assertEquals("13700002222", storedUser(index).getString("phone_number"));
    }

    @Test
    public void registeredPhoneIsRefused() {
        IndexActivity index = AppDriver.launchToIndex();
        UserRegisterActivity reg = openRegister(index);
        type(reg, R.id.editText_cellphone, "13800000001");
        tap(reg, R.id.button_req_smscode);
        // 13800000001 is the seeded account, so registering it is refused at the code request and
        // no user is stored.
        assertTrue(toastShown("该手机号已注册，请直接登录"));
        assertNull(storedUser(index));
    }

    @Test
    public void formRulesAreCheckedBeforeSending() {
        UserRegisterActivity reg = openRegister(AppDriver.launchToIndex());
        type(reg, R.id.editText_cellphone, "13700003333");
        type(reg, R.id.editText_smscode, "123456");
        ((PasswordInput) reg.findViewById(R.id.re_editText_passwd)).getEditText().setText("abc");
        // No code is requested because the password rule is checked first: abc is shorter than the
        // 6 to 30 rule allows.
        tap(reg, R.id.btn_register);
        assertTrue(toastShown("密码必须为6-30位字母,数字"));
        ((PasswordInput) reg.findViewById(R.id.re_editText_passwd)).getEditText().setText("abc123");
        // abc123 passes the password rule, so the next check, the unticked agreement box, is the
        // one that answers.
        tap(reg, R.id.btn_register);
        assertTrue(toastShown("请同意并勾选注册协议"));

        // Step three is built directly with phone_num and invitation extras, skipping steps one
        // and two; a one-letter nickname is then refused with the txt2136 message.
        UserReg3Activity step3 = Robolectric.buildActivity(UserReg3Activity.class, new android.content.Intent()
                .putExtra("phone_num", "13700003333").putExtra("invitation", "123456")).setup().get();
        type(step3, R.id.editText_nickname, "a");
        tap(step3, R.id.button_submitnewpasswd);
        assertTrue(toastShown(step3.getString(R.string.txt2136)));
    }
}
