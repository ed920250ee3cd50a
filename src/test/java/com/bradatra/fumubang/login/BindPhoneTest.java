/*
 * Checks the screen that binds a phone number to a QQ account and logs it in. openBind builds the
 * QQ data and starts BindPhoneActivity from the phone login for a result; both tests then fill the
 * form through the LoginFlows helpers. The first test completes the flow and checks that both
 * screens close, that the result code is 600 and that the stored login joins the new phone to the
 * QQ nickname. The second test breaks the phone format and then the code, and checks that nothing
 * is stored.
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
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.BindPhoneActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.domain.QQData;
import com.bradatra.fumubang.quciklogin.PhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Bind a phone: the phone login opens BindPhoneActivity when a QQ account has no phone yet. The QQ
 * stand-in always cancels, so the test starts the screen with the Intent PhoneActivity builds then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BindPhoneTest {

    /**
     * Starts the screen from the phone login, as PhoneActivity does, so the result returns to it.
     */
    private static BindPhoneActivity openBind(PhoneActivity phone) {
        QQData qq = new QQData();
        qq.setOpenid("QQ-OPENID-1");
        qq.setNickname("QQ宝妈");
        qq.setAccess_token("token");
        qq.setFace_image("http://img.tripapp.example/face/qq.png");
        // Request code 2, with the QQ data under the key "qq_data".
        phone.startActivityForResult(new Intent(phone, BindPhoneActivity.class).putExtra("qq_data", qq), 2);
        return AppDriver.follow(phone, BindPhoneActivity.class);
    }

    @Test
    public void qqAccountBindsAPhoneAndIsLoggedIn() {
        IndexActivity index = AppDriver.launchToIndex();
        PhoneActivity phone = LoginFlows.openPhoneLogin(index);
        BindPhoneActivity bind = openBind(phone);
        type(bind, R.id.editText_username, "13655556666");
        tap(bind, R.id.btn_get_verification_code);
        type(bind, R.id.et_verification_code, smsCode("13655556666"));
        // The agreement must be ticked before the login tap.
        tap(bind, R.id.ll_agreement);
        tap(bind, R.id.tv_login);
        LoginFlows.finished(bind);
        // The bind screen reports success with the result code 600.
        assertEquals(600, shadowOf(bind).getResultCode());
        // the phone login takes the bound account as its login and closes
        LoginFlows.finished(phone);
        // The phone comes from the bind form, and the user name from the QQ nickname.
        assertEquals("13655556666", storedUser(index).getString("phone_number"));
        assertEquals("QQ宝妈", storedUser(index).getString("username"));
    }

    @Test
    public void wrongCodeOrBadPhoneShowsTheError() {
        IndexActivity index = AppDriver.launchToIndex();
        BindPhoneActivity bind = openBind(LoginFlows.openPhoneLogin(index));
        // Seven digits, too short for a phone number, so the check fails before anything is sent.
        type(bind, R.id.editText_username, "1365555");
        tap(bind, R.id.tv_login);
        assertTrue(toastShown(bind.getString(R.string.txt249)));
        type(bind, R.id.editText_username, "13655556666");
        tap(bind, R.id.btn_get_verification_code);
        // the code-sent answer comes first, so its toast can't replace the error's
        assertTrue(toastShown(bind.getString(R.string.txt307)));
        // Always differs from the code that was sent: if the real code is "111111", "222222" is
        // typed instead.
        type(bind, R.id.et_verification_code, smsCode("13655556666").equals("111111") ? "222222" : "111111");
        tap(bind, R.id.ll_agreement);
        tap(bind, R.id.tv_login);
        assertTrue(toastShown("验证码错误"));
        // A wrong code keeps the screen open and leaves the user logged out.
        assertFalse(bind.isFinishing());
        assertNull(storedUser(index));
    }
}
