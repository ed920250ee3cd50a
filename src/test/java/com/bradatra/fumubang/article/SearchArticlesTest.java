/*
 * Searches the parenting articles: openSearch reaches the search screen through the last entry of
 * the category strip on the parenting page, and search types a key, taps the button and returns
 * the result screen. Tests check a keyword's matches and non-matches, a blank key and a key with
 * no results.
 */
package com.bradatra.fumubang.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.BNMSearchActivity;
import com.bradatra.fumubang.activity.BNMSearchResultActivity;
import com.bradatra.fumubang.activity.BnmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Searching the parenting articles from the parenting page's search entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchArticlesTest {

    private static BNMSearchActivity openSearch() {
        BnmActivity bnm = ArticleFlow.openParenting("13800000001");
        RecyclerView strip = ArticleFlow.askList(bnm).findViewById(R.id.rv_category_list);
        ((View) AppDriver.findByText(strip, bnm.getString(R.string.txt795)).getParent()).performClick(); // the strip's last entry
        return ArticleFlow.open(bnm, BNMSearchActivity.class);
    }

    private static BNMSearchResultActivity search(BNMSearchActivity search, String key) {
        ((EditText) search.findViewById(R.id.edittext_searchkey)).setText(key);
        AppDriver.tap(search.findViewById(R.id.button_search));
        return ArticleFlow.open(search, BNMSearchResultActivity.class);
    }

    @Test
    public void findsArticlesByKeyword() {
        BNMSearchResultActivity result = search(openSearch(), "育儿");
        ListView list = result.findViewById(R.id.listview_searchresult);
        // Results arrive asynchronously, so one known title is awaited before the rows are read
        // once for the other checks.
        AppDriver.idleUntil(() -> ArticleFlow.rowTexts(list).contains("宝宝发烧了怎么办"), 30000);
        List<String> texts = ArticleFlow.rowTexts(list);
        assertTrue(texts.toString(), texts.contains("两岁宝宝挑食怎么办"));
        // A title outside the keyword must not show up, so the list is filtered rather than
        // showing everything.
        assertTrue(!texts.contains("京郊草莓采摘攻略"));
    }

    @Test
    public void anEmptyKeyIsRefusedAndNoMatchSaysSo() {
        BNMSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.edittext_searchkey)).setText("  ");
        AppDriver.tap(search.findViewById(R.id.button_search));
        assertEquals(search.getString(R.string.txt1863), ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity leaves the queue as it is and proves no result screen was
        // started for the blank key.
        assertEquals(null, shadowOf(search).peekNextStartedActivity());

        // The same search screen is reused after the refusal; this key matches nothing, so the
        // no-data view must become visible.
        BNMSearchResultActivity result = search(search, "潜水");
        View none = result.findViewById(R.id.textview_nodata);
        assertTrue(AppDriver.idleUntil(() -> none.getVisibility() == View.VISIBLE, 30000));
    }
}
