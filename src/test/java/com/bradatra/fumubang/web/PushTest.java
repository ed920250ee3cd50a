/*
 * Simulates a tapped push message by starting IndexActivity again with the message's fields as
 * string extras, then reads the intents that the new instance started through Robolectric's
 * shadow. The first test covers a product push while logged out, which shows a toast and starts
 * the login for a result, with the product opening after AppDriver.login, and then an article
 * push. The second covers the to_article_detail field, whose article screen is tagged as opened by
 * a notification click.
 */
package com.bradatra.fumubang.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A tapped push message opens the app at its target: a product, an article; logged out, after a login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PushTest {

    /** The app opened by a tapped push message carrying the given custom fields. */
    private static IndexActivity openedByPush(IndexActivity running, String... keysAndValues) {
        Intent push = new Intent(running, IndexActivity.class);
        // The varargs alternate key and value, so the loop steps by two; "notification_type", "3"
        // becomes one extra.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            push.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // setup() takes the activity through create, start and resume, so it has already acted on
        // the push extras when it is returned.
        return Robolectric.buildActivity(IndexActivity.class, push).setup().get();
    }

    @Test
    public void pushOpensItsProductAfterTheLogin() {
        IndexActivity index = AppDriver.launchToIndex();
        IndexActivity opened = openedByPush(index, "notification_type", "3", "activityID", "501", "tickets_type", "1");
        // Logged out, the product push shows the txt2032 toast and starts the login screen for a
        // result with request code 20, instead of opening the product.
        assertEquals(opened.getString(R.string.txt2032), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult login = shadowOf(opened).peekNextStartedActivityForResult();
        assertEquals(OneKeyLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(20, login.requestCode);

        // After the login the same activity opens the product, passing activityID 501 on as the
        // aid extra.
        AppDriver.login(opened, "13800000001");
        Intent detail = shadowOf(opened).getNextStartedActivity();
        assertEquals(GroupbuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("aid"));

        // notification_type "2" with a newsID passes that id to the article screen as news_id, and
        // the login from above still holds here.
        IndexActivity article = openedByPush(index, "notification_type", "2", "newsID", "301");
        Intent news = shadowOf(article).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("301", news.getStringExtra("news_id"));
    }

    @Test
    public void pushedArticleIsOpenedAsAPushClick() {
        IndexActivity index = AppDriver.launchToIndex();
        IndexActivity opened = openedByPush(index, "to_article_detail", "301");
        Intent news = shadowOf(opened).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("301", news.getStringExtra("news_id"));
        assertEquals("notification_clicked", news.getStringExtra("cps_par"));
    }
}
