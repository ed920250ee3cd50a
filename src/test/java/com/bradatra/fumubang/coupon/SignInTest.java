/*
 * Checks daily check-in, reached from the my tab's sign-in entry. The list's first row is the
 * header with the points total, the day's reward and the check-in button, and later rows list
 * tasks. Each test checks in once and follows the dialog, the header, the user's stored
 * user_credit, and the stored sign record. The second test then checks that a repeat check-in is
 * refused.
 */
package com.bradatra.fumubang.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** Daily check-in from the my tab: points for the day in a row, once a day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SignInTest {

    private static SignInActivity open(IndexActivity index) {
        index.findViewById(R.id.tv_signin).performClick();
        SignInActivity screen = CouponFlow.open(index, SignInActivity.class);
        // Four items mean the server's answer has filled the list: the header and the task rows.
        AppDriver.idleUntil(() -> ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 4, 30000);
        return screen;
    }

    private static View head(SignInActivity screen) {
        // The header is fetched again each time, because checking in redraws it.
        return CouponFlow.row(screen.findViewById(R.id.rv_list), 0);
    }

    @Test
    public void checksInAndGetsThePoints() {
        SignInActivity screen = open(CouponFlow.loggedInMyTab());
        List<String> texts = AppDriver.visibleTexts(head(screen));
        assertTrue(texts.toString(), texts.contains("320"));
        assertTrue(texts.contains("15")); // the third day in a row is worth 15
        // The task rows sit below the header in the same list.
        assertTrue(CouponFlow.rowTexts(screen.findViewById(R.id.rv_list)).contains("完善个人资料"));

        AppDriver.tap(head(screen).findViewById(R.id.ll_signin));
        // The points dialog opens only after the server answers, so the wait is for it to be
        // showing.
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(done.getWindow().getDecorView()).contains("+15"));
        done.dismiss();
        // The total of 320 plus the day's 15 gives 335, on screen and in the stored user row.
        assertTrue(AppDriver.visibleTexts(head(screen)).contains("335"));
        assertEquals(View.VISIBLE, head(screen).findViewById(R.id.ll_signed_in).getVisibility());
        assertEquals("335", CouponFlow.user(CouponFlow.UID).getString("user_credit"));
        // A sign record with today's ISO date is stored for this user.
        assertTrue(AppDriver.rows("sign_records").stream().anyMatch(r -> CouponFlow.UID.equals(r.getString("uid"))
                && LocalDate.now().toString().equals(r.getString("date"))));
    }

    @Test
    public void aSecondCheckInTheSameDayIsRefused() {
        SignInActivity screen = open(CouponFlow.loggedInMyTab());
        AppDriver.tap(head(screen).findViewById(R.id.ll_signin));
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
        ShadowDialog.getLatestDialog().dismiss();
        // After a check-in the header shows the signed-in view, and tapping it gives a toast.
        AppDriver.tap(head(screen).findViewById(R.id.ll_signed_in));
        assertTrue(CouponFlow.toastShown("今天已经签到过了"));
        // The total stays at 335, so the repeat tap added no points.
        assertEquals("335", CouponFlow.user(CouponFlow.UID).getString("user_credit"));
    }
}
