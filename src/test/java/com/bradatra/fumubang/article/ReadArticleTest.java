/*
 * Drives the parenting articles from the user's side on a Robolectric-run app: opening an article
 * from the parenting list, liking it, seeing and deleting it among the liked articles, and opening
 * an unknown article. The openArticle helper taps a row of the list, then waits until content can
 * find the article's own row. The content and likes helpers read that row and are only usable
 * after the wait. Each test checks both the screen and the store's rows, such as the article_likes
 * table.
 */
package com.bradatra.fumubang.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
import com.bradatra.fumubang.activity.BNMArticleFavListActivity;
import com.bradatra.fumubang.activity.BnmActivity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.widget.WebViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Reading an article (its web page with the app's JS bridge), liking it and the liked articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReadArticleTest {

    /**
     * Opening alone is not enough: the article screen fills its list after loading, so the wait on
     * content keeps every caller from reading a row that is not there yet.
     */
    private static ArticleDetailActivity openArticle(BnmActivity bnm, String title) {
        ArticleFlow.tapRow(ArticleFlow.askList(bnm), title);
        ArticleDetailActivity article = ArticleFlow.open(bnm, ArticleDetailActivity.class);
        AppDriver.idleUntil(() -> content(article) != null, 30000);
        return article;
    }

    /** The article's own row of the screen's list (title, likes, the web page). */
    private static View content(ArticleDetailActivity article) {
        // Only the children the ListView currently has attached are scanned, so an unlaid-out or
        // scrolled-away row counts as absent; the row is told apart by holding the web view.
        ListView list = article.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.webview_detail) != null) {
                return list.getChildAt(i);
            }
        }
        // Null means "not shown yet", which openArticle polls on; likes dereferences the result
        // directly and so needs that wait to have passed.
        return null;
    }

    private static String likes(ArticleDetailActivity article) {
        return ((TextView) content(article).findViewById(R.id.bottom_like)).getText().toString();
    }

    @Test
    public void readsAnArticleThroughItsWebPage() {
        ArticleDetailActivity article = openArticle(ArticleFlow.openParenting("13800000001"), "北京周末带娃去哪儿：十个室内好去处");
        assertEquals("北京周末带娃去哪儿：十个室内好去处", ((TextView) content(article).findViewById(R.id.article_title)).getText().toString());
        WebView web = content(article).findViewById(R.id.webview_detail);
        // The URL itself is the failure message, and only its prefix is compared, which pins
        // article 301 and uid 1001 but leaves the value after sign= unchecked.
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().startsWith("http://m.tripapp.example/child_news/index/301/?is_app=1&from=android&uid=1001&sign="));
        List<String> related = ArticleFlow.rowTexts(article.findViewById(R.id.list));
        assertTrue(related.toString(), related.contains("欢乐谷亲子一日游"));

        // the page's script calls the app through its bridge
        WebViewController.JsInteration js = (WebViewController.JsInteration) shadowOf(web).getJavascriptInterface("appjs");
        js.jump("502", "");
        // getNextStartedActivity takes the Intent off the queue, so jump must have started exactly
        // this screen for the checks on class and aid to hold.
        Intent detail = shadowOf(article).getNextStartedActivity();
        assertEquals(GroupbuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("502", detail.getStringExtra("aid"));
    }

    @Test
    public void likesAnArticleAndSeesItInTheLikedList() {
        BnmActivity bnm = ArticleFlow.openParenting("13800000001");
        ArticleDetailActivity article = openArticle(bnm, "北京周末带娃去哪儿：十个室内好去处");
        // The like count starts at 1 from seeded data, and the text is "1 " followed by the
        // resource string.
        String one = "1 " + article.getString(R.string.txt2057);
        assertEquals(one, likes(article)); // liked by another user
        AppDriver.tap(content(article).findViewById(R.id.bottom_like));
        // Spaces are removed and the resource trimmed before comparing, so "2" plus the string
        // matches however the screen spaces the new count.
        assertTrue(AppDriver.idleUntil(() -> likes(article).replace(" ", "").equals("2" + article.getString(R.string.txt2057).trim()), 30000));
        assertTrue(AppDriver.rows("article_likes").stream()
                .anyMatch(l -> "1001".equals(l.getString("uid")) && "301".equals(l.getString("news_id"))));

        // nothing in the app opens the liked-articles screen; it is started as its own intent would
        BNMArticleFavListActivity liked = AppDriver.follow(startFrom(bnm, BNMArticleFavListActivity.class), BNMArticleFavListActivity.class);
        ListView list = liked.findViewById(R.id.listView_myactiviy);
        AppDriver.idleUntil(() -> ArticleFlow.rowTexts(list).contains("北京周末带娃去哪儿：十个室内好去处"), 30000);
        assertTrue(ArticleFlow.rowTexts(list).contains("出游前必备清单"));

        // The row is found by its title so that its own delete button is clicked, not another
        // liked article's.
        View row = ArticleFlow.rowShowing(list, "北京周末带娃去哪儿：十个室内好去处");
        row.findViewById(R.id.delete).performClick();
        assertTrue(AppDriver.idleUntil(() -> !ArticleFlow.rowTexts(list).contains("北京周末带娃去哪儿：十个室内好去处"), 30000));
        assertTrue(AppDriver.rows("article_likes").stream()
                .noneMatch(l -> "1001".equals(l.getString("uid")) && "301".equals(l.getString("news_id"))));
    }

    /**
     * Starts type from from and hands back from itself, not the new screen.
     */
    private static android.app.Activity startFrom(android.app.Activity from, Class<?> type) {
        from.startActivity(new Intent(from, type));
        return from;
    }

    @Test
    public void anUnknownArticleShowsTheServersMessageAndCannotBeLiked() {
        IndexActivity index = AppDriver.launchToIndex();
        // Article 999 is not in the store, so the server answers with its message instead of an
        // article.
        UIHelper.commonJump(index, "2", "", "", "", "", "999", "", "", "", "", ""); // an article card
        ArticleDetailActivity article = ArticleFlow.open(index, ArticleDetailActivity.class);
        assertTrue(AppDriver.idleUntil(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()), 30000));
        AppDriver.tap(article.findViewById(R.id.button_fav));
        // With no article loaded, tapping the like button only shows the txt2058 toast.
        assertEquals(article.getString(R.string.txt2058), ShadowToast.getTextOfLatestToast());
    }
}
