/*
 * Covers the question and sign-up screens reached from a product detail page. The question test
 * keeps the ask list's ActivityController so it can pause and resume the list after a question is
 * posted. Because the list was started for a result, that test then hands its result back to the
 * detail page with receiveResult. The sign-up test reads the signed-up users list and the Intent
 * that the sign-up button starts.
 */
package com.bradatra.fumubang.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivityAsklistActivity;
import com.bradatra.fumubang.activity.ActivityFeedbackActivity;
import com.bradatra.fumubang.activity.ActivitySignupActivity;
import com.bradatra.fumubang.activity.ActivitySignUpUsersActivity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;

/** Asking about a product and reading the answers; who signed up for a free event. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class QuestionsSignUpsTest {

    @Test
    public void askAQuestionAndReadTheAnswers() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome(DetailFlow.loggedInIndex(), "欢乐谷亲子一日游");
        AppDriver.tap(page.findViewById(R.id.rl_buy_ask));
        // Peeks without consuming, so the request Intent of the for-result start is still at hand
        // when the result is delivered at the end.
        ShadowActivity.IntentForResult asked = shadowOf(page).peekNextStartedActivityForResult();
        ActivityController<ActivityAsklistActivity> askScreen = AppDriver.followController(page, ActivityAsklistActivity.class);
        ActivityAsklistActivity asks = askScreen.get();
        ListView list = asks.findViewById(R.id.listview_userasks);
        // Two stored questions are expected, newest first. An answer row reads txt2028 followed by
        // the answer text.
        assertTrue(AppDriver.idleUntil(() -> DetailFlow.rowsOf(list).getCount() == 2, 30000));
        List<String> rows = DetailFlow.rowTexts(list);
        assertTrue(rows.toString(), rows.indexOf("可以带吃的进园吗？") < rows.indexOf("一岁宝宝可以去吗？")); // newest first
        assertTrue(rows.contains(asks.getString(R.string.txt2028) + "可以，1.2 米以下儿童免票。"));

        asks.findViewById(R.id.button_headbar_right).performClick();
        ActivityFeedbackActivity ask = AppDriver.open(asks, ActivityFeedbackActivity.class);
        ask.findViewById(R.id.button_sumitquestion).performClick();
        assertTrue(DetailFlow.waitForToast(ask.getString(R.string.txt444))); // nothing typed
        ((EditText) ask.findViewById(R.id.editText_feedback)).setText("园里有停车场吗？");
        // A typed question is submitted, and the screen finishing marks success. The questions
        // table then holds a row for product 501 by this user.
        ask.findViewById(R.id.button_sumitquestion).performClick();
        assertTrue(AppDriver.idleUntil(ask::isFinishing, 30000));
        assertTrue(AppDriver.rows("questions").stream().anyMatch(q -> "园里有停车场吗？".equals(q.getString("question"))
                && DetailFlow.UID.equals(q.getString("uid")) && "501".equals(q.getString("aid"))));

        askScreen.pause().resume(); // back on the list, which reloads
        assertTrue(AppDriver.idleUntil(() -> DetailFlow.rowsOf(list).getCount() == 3, 30000));
        // The new question is now the first row, consistent with newest-first order.
        assertEquals("园里有停车场吗？", ((TextView) DetailFlow.rowsOf(list).getView(0, null, list).findViewById(R.id.textView_question)).getText().toString());
        // Backing out sets the list's result, and receiveResult passes it to the detail page; its
        // question count then reads 3, up from 2.
        asks.findViewById(R.id.imageView_headback).performClick();
        shadowOf(page).receiveResult(asked.intent, shadowOf(asks).getResultCode(), shadowOf(asks).getResultIntent());
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void aFreeEventShowsWhoSignedUp() {
        IndexActivity index = DetailFlow.loggedInIndex();
        UIHelper.goToActivityDetail("508", "1", index, "search"); // as a product card does
        GroupbuyDetailActivity page = DetailFlow.loaded(AppDriver.open(index, GroupbuyDetailActivity.class));
        // The sign-up count reads 1 followed by txt180, and the main button shows txt346 instead
        // of a price.
        assertEquals("1" + page.getString(R.string.txt180), ((TextView) page.findViewById(R.id.tv_registered_participant)).getText().toString());
        assertEquals(page.getString(R.string.txt346), ((TextView) page.findViewById(R.id.btn_submit)).getText().toString());

        AppDriver.tap(page.findViewById(R.id.ll_sign_up_users));
        ActivitySignUpUsersActivity users = AppDriver.open(page, ActivitySignUpUsersActivity.class);
        ListView list = users.findViewById(R.id.lv_sign_up_users);
        assertTrue(AppDriver.idleUntil(() -> DetailFlow.rowsOf(list).getCount() == 1, 30000));
        assertEquals(List.of("Approved", "周末爸爸"), DetailFlow.rowTexts(list)); // server-made status, in the app's language (English here)

        AppDriver.tap(page.findViewById(R.id.btn_submit)); // sign up: the form gets the event's details
        Intent signUp = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivitySignupActivity.class.getName(), signUp.getComponent().getClassName());
        HashMap<?, ?> info = (HashMap<?, ?>) signUp.getSerializableExtra("signupinfo");
        // The signupinfo map passed to the form carries the event's id and title.
        assertEquals("508", info.get("aid"));
        assertEquals("社区绘本共读会", info.get("title"));
    }
}
