package com.bradatra.fumubang.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.UserLoginActivity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.quciklogin.PhoneActivity;
import com.bradatra.fumubang.stubserver.StandInServer;
import com.bradatra.fumubang.util.PreferenceUtils;

import org.robolectric.shadows.ShadowToast;

/** Steps the login tests share: reaching the login screens the way the app does, typing, reading. */
final class LoginFlows {

    private LoginFlows() {
    }

    /** From the launcher: the orders tab asks a logged-out user to log in; the phone login opens. */
    static PhoneActivity openPhoneLogin(IndexActivity index) {
        ((RadioButton) index.findViewById(R.id.radiobutton_order)).setChecked(true);
        OneKeyLoginActivity oneKey = AppDriver.follow(index, OneKeyLoginActivity.class);
        AppDriver.idleUntil(() -> shadowOf(oneKey).peekNextStartedActivity() != null, 30000);
        return AppDriver.follow(oneKey, PhoneActivity.class);
    }

    /** The password login screen, opened with the Intent the my-page fragment builds. */
    static UserLoginActivity openUserLogin(IndexActivity index) {
        index.startActivity(new Intent(index, UserLoginActivity.class).putExtra("myhomeNoLinFragmentAction", 0));
        return AppDriver.follow(index, UserLoginActivity.class);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.idleUntil(() -> true, 100);
    }

    /** Waits for the stand-in server to "send" a code to the phone and returns it. */
    static String smsCode(String phone) {
        if (!AppDriver.idleUntil(() -> StandInServer.lastSmsCode(phone) != null, 30000)) {
            throw new AssertionError("no SMS code sent to " + phone + "; toast: " + ShadowToast.getTextOfLatestToast());
        }
        return StandInServer.lastSmsCode(phone);
    }

    /** Waits until the latest toast is the given text (answers arrive on the main looper). */
    static boolean toastShown(String text) {
        return AppDriver.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 30000);
    }

    /** The stored login (USERINFOJSONSTRING), or null when logged out. */
    static JSONObject storedUser(Activity any) {
        String s = PreferenceUtils.getPrefString(any, "USERINFOJSONSTRING", "");
        return s.isEmpty() ? null : JSON.parseObject(s);
    }

    static void finished(Activity screen) {
        if (!AppDriver.idleUntil(screen::isFinishing, 30000)) {
            throw new AssertionError(screen.getClass().getSimpleName() + " stayed open; toast: "
                    + ShadowToast.getTextOfLatestToast() + "; " + AppDriver.visibleTexts(screen.getWindow().getDecorView()));
        }
    }
}
