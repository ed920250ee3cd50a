/*
 * Covers the benefit centre and the screens it leads to, for a logged-in seed user. A private
 * helper opens the centre directly and waits until the server's answer has filled in its tasks.
 * Only after that do the task buttons respond. The tests then follow the check-in and invitation
 * buttons and check each screen's texts and the rows the server stores.
 */
package com.bradatra.fumubang.coupon;

import com.bradatra.fumubang.AppDriver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.BenefitCenterActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.InvitationLeaderboardActivity;
import com.bradatra.fumubang.activity.InvitationRewardsActivity;
import com.bradatra.fumubang.activity.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The benefit centre (as the home tab's benefit icon opens it), its check-in task and the invitation rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BenefitInvitationTest {

    /**
     * The centre is started directly, not by tapping the home tab, then the helper waits for the
     * focus task's title.
     */
    private static BenefitCenterActivity openBenefitCenter(IndexActivity index) {
        BenefitCenterActivity.actionStart(index); // the home icon of type 10 does this
        BenefitCenterActivity center = CouponFlow.open(index, BenefitCenterActivity.class);
        // the centre's answer fills in the tasks and gives their buttons their taps
        assertTrue(AppDriver.idleUntil(() -> "关注公众号".equals(AppDriver.text(center, R.id.tvFocus)), 30000));
        return center;
    }

    @Test
    public void benefitCentreShowsTheTasksAndLeadsToCheckIn() {
        BenefitCenterActivity center = openBenefitCenter(CouponFlow.loggedInMyTab());
        // Each status text comes from the centre's answer: done, to do, and check in.
        assertEquals("已完成", AppDriver.text(center, R.id.tvFocusStatus)); // done before (seed)
        assertEquals("去完成", AppDriver.text(center, R.id.tvGroupStatus));
        assertEquals("去签到", AppDriver.text(center, R.id.tvSignStatus));
        assertEquals("邀请好友得现金", AppDriver.text(center, R.id.tvInvite));

        // The check-in status opens the sign-in screen, whose points total of 320 arrives later.
        AppDriver.tap(center.findViewById(R.id.tvSignStatus));
        SignInActivity sign = CouponFlow.open(center, SignInActivity.class);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(sign).contains("320"), 30000));
    }

    @Test
    public void invitationRewardsAndLeaderboard() {
        BenefitCenterActivity center = openBenefitCenter(CouponFlow.loggedInMyTab());
        AppDriver.tap(center.findViewById(R.id.tvInviteStatus));
        InvitationRewardsActivity rewards = CouponFlow.open(center, InvitationRewardsActivity.class);
        assertTrue(AppDriver.idleUntil(() -> "20".equals(AppDriver.text(rewards, R.id.tvCouponAmount)), 30000)); // two invitees, 10 each
        assertEquals("20.00", AppDriver.text(rewards, R.id.tvExtraRewardAmount)); // one first order
        List<String> mine = CouponFlow.rowTexts(rewards.findViewById(R.id.rvInvitationLog));
        // The list is passed as the message so a failure prints every row's texts.
        assertTrue(mine.toString(), mine.containsAll(List.of("周末爸爸", "已完成首单", "奖励20元", "小熊妈妈", "待完成首单")));

        // The second tab reloads the same recycler view with earlier invitations, including one
        // that expired without a first order.
        rewards.findViewById(R.id.llTab2).performClick();
        List<String> earlier = CouponFlow.rowTexts(rewards.findViewById(R.id.rvInvitationLog));
        assertTrue(earlier.toString(), earlier.containsAll(List.of("朵朵妈妈", "有效期内未完成首单")));

        // Inviting now makes the server store a share row for this user with invite_id "31".
        rewards.findViewById(R.id.ivInviteNow).performClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.rows("invite_shares").stream()
                .anyMatch(s -> CouponFlow.UID.equals(s.getString("uid")) && "31".equals(s.getString("invite_id"))), 30000));

        rewards.findViewById(R.id.llNoticeContent).performClick();
        InvitationLeaderboardActivity board = CouponFlow.open(rewards, InvitationLeaderboardActivity.class);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(board).contains("138****0001"), 30000));
        List<String> ranks = CouponFlow.rowTexts(board.findViewById(R.id.rv_invitation_leaderboard));
        // The rows are flattened, so each masked phone is followed by its invitee count, with the
        // higher count first.
        assertEquals(List.of("138****0001", "2", "138****0002", "1"), ranks);
    }
}
