package com.bradatra.fumubang.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AllRecommendActivity;
import com.bradatra.fumubang.activity.BNMArticleListActivity;
import com.bradatra.fumubang.activity.BnmActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.messages.MessagesDriver;
import com.bradatra.fumubang.activity.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The parenting page: articles by day, the categories and each category's articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BrowseArticlesTest {

    @Test
    public void browsesArticlesAndACategory() {
        BnmActivity bnm = ArticleFlow.openParenting("13800000001");
        ListView list = ArticleFlow.askList(bnm);
        List<String> texts = ArticleFlow.rowTexts(list);
        assertTrue(texts.toString(), texts.contains("两岁宝宝挑食怎么办"));
        // The first title is asserted present above, so a missing second title gives -1 and fails
        // this check.
        assertTrue(texts.indexOf("两岁宝宝挑食怎么办") < texts.indexOf("宝宝发烧了怎么办")); // newest day first

        ((android.view.View) AppDriver.findByText(list, "周末去哪").getParent()).performClick();
        // The tap went to the parent of the category's text view; open waits for the start
        // request, then idles 1.5 s.
        BNMArticleListActivity cate = ArticleFlow.open(bnm, BNMArticleListActivity.class);
        // Waits for the category's list to load from the server before reading it.
        assertTrue(AppDriver.idleUntil(() -> ArticleFlow.rowTexts(cate.findViewById(R.id.listView_groupbuy)).contains("京郊草莓采摘攻略"), 30000));
        List<String> inCate = ArticleFlow.rowTexts(cate.findViewById(R.id.listView_groupbuy));
        assertTrue(inCate.toString(), inCate.contains("京郊草莓采摘攻略"));
        assertTrue(inCate.contains("北京周末带娃去哪儿：十个室内好去处"));
        // An article from another category must not appear in this category's list.
        assertTrue(!inCate.contains("宝宝发烧了怎么办"));
    }

    @Test
    public void showsArticlesWhenTheServerHasOneCategory() throws Exception {
        IndexActivity index = MessagesDriver.openMessagesTab("13800000001");
        // The seed is changed after the messages tab is open but before the parenting page asks
        // for its categories. Only the first category is kept, and the next launch's reset goes
        // back to the seed.
        AppDriver.changeServerData(d -> d.put("article_cates", new com.alibaba.fastjson.JSONArray(
                d.getJSONArray("article_cates").subList(0, 1))));
        BnmActivity bnm = ArticleFlow.openParenting(index);
        List<String> texts = ArticleFlow.rowTexts(ArticleFlow.askList(bnm));
        assertTrue(texts.toString(), texts.contains("周末去哪"));
        assertTrue(texts.toString(), texts.contains("两岁宝宝挑食怎么办"));
    }

    @Test
    public void allRecommendShowsTheChosenCategorysTab() {
        BnmActivity bnm = ArticleFlow.openParenting("13800000001");
        RecyclerView strip = ArticleFlow.askList(bnm).findViewById(R.id.rv_category_list);
        ((View) AppDriver.findByText(strip, "出行攻略").getParent()).performClick(); // the category strip's row
        // Waits for three pages; the tapped 出行攻略 is expected as index 2, the third tab.
        AllRecommendActivity all = ArticleFlow.open(bnm, AllRecommendActivity.class);
        ViewPager pages = all.findViewById(R.id.vp_content);
        AppDriver.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3, 30000);
        assertEquals(2, pages.getCurrentItem());
        // visibleList reads the page at the pager's scroll position, not a neighbouring page the
        // pager keeps built.
        assertTrue(AppDriver.idleUntil(() -> ArticleFlow.rowTexts(visibleList(pages)).contains("出游前必备清单"), 30000));
        assertTrue(!ArticleFlow.rowTexts(visibleList(pages)).contains("两岁宝宝挑食怎么办"));
    }

    @Test
    public void aTurnedParentingPageShowsItsListOnce() {
        // Launching to the index gets the first-run steps done and the server up; the page itself
        // is built directly, without an intent.
        AppDriver.launchToIndex();
        ActivityController<BnmActivity> page = Robolectric.buildActivity(BnmActivity.class).setup();
        page.recreate(); // the phone is turned
        BnmActivity bnm = page.get();
        assertTrue(AppDriver.idleUntil(() -> ArticleFlow.askList(bnm) != null && ArticleFlow.askList(bnm).getCount() > 3, 30000));
        // After recreation there must be exactly one RecommendFragment: the restored one, with no
        // second added beside it.
        assertEquals(1, bnm.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RecommendFragment).count());
        // The list must span the window's width after the turn.
        assertEquals(bnm.getWindow().getDecorView().getWidth(), ArticleFlow.askList(bnm).getWidth());
    }

    /** The list of the pager's current page. */
    private static ListView visibleList(ViewPager pages) {
        // A page is current when its left edge minus the pager's scroll is 0. For example, with
        // 1080 px pages and a scrollX of 2160, the page laid out at left 2160 is the third.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.getLeft() - pages.getScrollX() == 0) {
                return page.findViewById(R.id.list);
            }
        }
        // Reached when no child lines up with the scroll position.
        throw new AssertionError("no page shown");
    }
}
