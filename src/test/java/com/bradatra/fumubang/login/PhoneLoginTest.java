/*
 * Drives the phone-and-SMS login screen from the home screen under Robolectric, using the static
 * helpers of LoginFlows and AppDriver. Each test launches IndexActivity, opens PhoneActivity over
 * it, types into its fields and taps its views. It then checks toasts and the user record stored
 * on the home screen. The code must be requested before smsCode can read it, and the agreement
 * must be ticked before login, or a confirm dialog comes up first. A login is done once
 * LoginFlows.finished has seen the phone screen close.
 */
package com.bradatra.fumubang.login;

import static com.bradatra.fumubang.login.LoginFlows.smsCode;
import static com.bradatra.fumubang.login.LoginFlows.storedUser;
import static com.bradatra.fumubang.login.LoginFlows.tap;
import static com.bradatra.fumubang.login.LoginFlows.toastShown;
import static com.bradatra.fumubang.login.LoginFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.quciklogin.PhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Log in by phone and SMS code: the login prompt every screen opens (OneKeyLogin -> phone login). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhoneLoginTest {

    @Test
    public void smsCodeLogsInFromTheOrdersTab() {
        IndexActivity index = AppDriver.launchToIndex();
        PhoneActivity phone = LoginFlows.openPhoneLogin(index);
        type(phone, R.id.et_phone_number, "13800000001");
        tap(phone, R.id.tv_get_verification_code);
        // The toast shows the code request was answered; only after it is the code for this number
        // read with smsCode.
        assertTrue(toastShown("验证码已发送至您的手机"));
        type(phone, R.id.et_verification_code, smsCode("13800000001"));
        tap(phone, R.id.ll_agreement);
        tap(phone, R.id.tv_login);
        LoginFlows.finished(phone);

        // The seeded account of 13800000001 is uid 1001; both fields are read back from the user
        // record the login stored on the home screen.
        assertEquals("1001", storedUser(index).getString("uid"));
        assertEquals("小鹿妈妈", storedUser(index).getString("username"));
        assertTrue(index.isUserLogin());
    }

    @Test
    public void driverLoginGoesOnToTheOrdersTab() {
        IndexActivity index = AppDriver.launchToIndex();
        ((RadioButton) index.findViewById(R.id.radiobutton_order)).setChecked(true);
        AppDriver.login(index, "13800000001", "demo1234");
        assertTrue(index.isUserLogin());
        assertTrue(((RadioButton) index.findViewById(R.id.radiobutton_order)).isChecked());
    }

    @Test
    public void wrongCodeShowsTheErrorAndStaysLoggedOut() {
        IndexActivity index = AppDriver.launchToIndex();
        PhoneActivity phone = LoginFlows.openPhoneLogin(index);
        type(phone, R.id.et_phone_number, "13800000001");
        tap(phone, R.id.tv_get_verification_code);
        assertTrue(toastShown("验证码已发送至您的手机"));
        // Picks a code that cannot equal the real one: if the real code is 111111 it types 222222,
        // otherwise 111111.
        String wrong = smsCode("13800000001").equals("111111") ? "222222" : "111111";
        type(phone, R.id.et_verification_code, wrong);
        tap(phone, R.id.ll_agreement);
        tap(phone, R.id.tv_login);
        assertTrue(toastShown("验证码错误"));
        // A refused code keeps the phone screen open and stores no user.
        assertFalse(phone.isFinishing());
        assertNull(storedUser(index));
    }

    @Test
    public void emptyOrBadPhoneAsksForTheNumber() {
        PhoneActivity phone = LoginFlows.openPhoneLogin(AppDriver.launchToIndex());
        // With the number field still empty, the code request is refused with the txt248 message;
        // a five-digit number, 12345, then gets the txt249 message.
        tap(phone, R.id.tv_get_verification_code);
        assertTrue(toastShown(phone.getString(R.string.txt248)));
        type(phone, R.id.et_phone_number, "12345");
        tap(phone, R.id.tv_get_verification_code);
        assertTrue(toastShown(phone.getString(R.string.txt249)));
    }

    @Test
    public void loginWithoutAgreementAsksFirstThenGoesOn() {
        IndexActivity index = AppDriver.launchToIndex();
        PhoneActivity phone = LoginFlows.openPhoneLogin(index);
        type(phone, R.id.et_phone_number, "13800000002");
        tap(phone, R.id.tv_get_verification_code);
        type(phone, R.id.et_verification_code, smsCode("13800000002"));
        // The agreement is left unticked, so the login tap raises a dialog instead of logging in;
        // agreeing in it carries the same login on without another tap.
        tap(phone, R.id.tv_login);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppDriver.clickInDialog(phone.getString(R.string.login_agree_continue));
        LoginFlows.finished(phone);
        assertEquals("1002", storedUser(index).getString("uid"));
    }

    @Test
    public void newPhoneNumberGetsAnAccount() {
        IndexActivity index = AppDriver.launchToIndex();
        // An unknown number still ends logged in, with that number stored on an account whose uid
        // is not the seeded 1001.
        AppDriver.login(index, "13911112222");
        assertEquals("13911112222", storedUser(index).getString("phone_number"));
        assertNotEquals("1001", storedUser(index).getString("uid"));
    }

    @Test
    public void qqAndWechatStandInsCancel() {
        IndexActivity index = AppDriver.launchToIndex();
        PhoneActivity phone = LoginFlows.openPhoneLogin(index);
        // With the agreement ticked, each of the two taps only shows its own toast; the screen
        // stays open and no user is stored.
        tap(phone, R.id.ll_agreement);
        tap(phone, R.id.iv_qq);
        assertTrue(toastShown(phone.getString(R.string.txt2159)));
        tap(phone, R.id.iv_wx);
        assertTrue(toastShown(phone.getString(R.string.txt2168)));
        assertFalse(phone.isFinishing());
        assertNull(storedUser(index));
    }
}
