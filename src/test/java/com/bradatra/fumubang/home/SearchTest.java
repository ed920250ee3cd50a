/*
 * Drives product search under Robolectric from the home tab of a launched IndexActivity.
 * openSearch taps the home tab's search box and waits for the hot keywords. search types a
 * keyword, presses the search button and follows to the SearchResultActivity, waiting until rows
 * or the no-data text show. The search history outlives each SearchActivity within a test, so a
 * keyword searched on one screen is listed on the next, and the tests rely on that order of steps.
 */
package com.bradatra.fumubang.home;

import static com.bradatra.fumubang.home.HomeFlows.home;
import static com.bradatra.fumubang.home.HomeFlows.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.SearchActivity;
import com.bradatra.fumubang.activity.SearchResultActivity;
import com.telrara.pulltorefresh.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Searching products from the home tab's search box: typed keywords, hot keywords, history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchTest {

    /**
     * Visible texts under a view of any screen, unlike HomeFlows.texts, which only looks inside
     * the home tab.
     */
    private static List<String> texts(Activity screen, int id) {
        return AppDriver.visibleTexts(screen.findViewById(id));
    }

    /**
     * AppDriver.follow picks up the SearchActivity the tap started; waiting for the hot keyword
     * 亲子酒店 means the tag list is filled before a caller reads or taps it.
     */
    private static SearchActivity openSearch(IndexActivity index) {
        home(index).findViewById(R.id.llSearchInput).performClick();
        SearchActivity search = AppDriver.follow(index, SearchActivity.class);
        assertTrue(AppDriver.idleUntil(() -> texts(search, R.id.fl_searchtag).contains("亲子酒店"), 30000));
        return search;
    }

    /**
     * The wait's outcome is not asserted, so a result screen that times out is still returned and
     * each caller checks what it shows.
     */
    private static SearchResultActivity search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.edittext_searchkey)).setText(keyword);
        search.findViewById(R.id.button_search).performClick();
        SearchResultActivity result = AppDriver.follow(search, SearchResultActivity.class);
        // rows show a price; an empty result shows the no-data text
        AppDriver.idleUntil(() -> texts(result, R.id.listview_searchresult).contains("￥")
                || result.findViewById(R.id.textview_nodata).getVisibility() == View.VISIBLE, 30000);
        return result;
    }

    @Test
    public void keywordFindsTheCitysProductsOpensOneAndIsKeptInTheHistory() {
        IndexActivity index = AppDriver.launchToIndex();
        assertTrue(waitForText(index, R.id.recyclerView, "欢乐谷亲子一日游"));

        SearchActivity search = openSearch(index);
        assertTrue(texts(search, R.id.fl_searchtag).containsAll(Arrays.asList("欢乐谷", "草莓采摘", "亲子酒店")));
        // A fresh launch has searched nothing yet, so the history block is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_his).getVisibility());

        SearchResultActivity result = search(search, "亲子");
        List<String> rows = texts(result, R.id.listview_searchresult);
        // indexOf gives -1 for a missing title, so the check fails both when the first row is
        // missing and when 雁栖湖亲子酒店 is missing or listed before it.
        assertTrue(rows.indexOf("欢乐谷亲子一日游") >= 0 && rows.indexOf("欢乐谷亲子一日游") < rows.indexOf("雁栖湖亲子酒店"));
        assertFalse(rows.contains("迪士尼小镇亲子套票")); // another city's
        assertFalse(rows.contains("海洋馆夜宿探秘"));

        AppDriver.tap(AppDriver.findByText(result.findViewById(R.id.listview_searchresult), "欢乐谷亲子一日游"));
        // The shadow records the started intent instead of opening the screen;
        // getNextStartedActivity also removes it from the queue.
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(GroupbuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("aid"));

        // the next search shows the keyword in the history; a hot keyword searches at once
        SearchActivity again = openSearch(index);
        assertEquals(Arrays.asList("亲子"), texts(again, R.id.fl_his_searchtag));
        AppDriver.tap(AppDriver.findByText(again.findViewById(R.id.fl_searchtag), "草莓采摘"));
        // Tapping a hot keyword starts the result screen directly, with no press of the search
        // button.
        SearchResultActivity hot = AppDriver.follow(again, SearchResultActivity.class);
        assertTrue(AppDriver.idleUntil(() -> texts(hot, R.id.listview_searchresult).contains("京郊草莓采摘"), 30000));
    }

    @Test
    public void blankKeywordsNoResultsAndClearingTheHistory() {
        IndexActivity index = AppDriver.launchToIndex();
        assertTrue(waitForText(index, R.id.recyclerView, "欢乐谷亲子一日游"));

        // a blank box searches the hint the home tab handed over
        SearchActivity search = openSearch(index);
        // The test accepts any of the three hot keywords as the hint rather than a fixed one.
        String hint = search.<EditText>findViewById(R.id.edittext_searchkey).getHint().toString();
        assertTrue(Arrays.asList("欢乐谷", "草莓采摘", "亲子酒店").contains(hint));
        // Two spaces count as a blank box; the result screen's own box then holds the hint,
        // showing the hint was what got searched.
        SearchResultActivity byHint = search(search, "  ");
        assertEquals(hint, byHint.<EditText>findViewById(R.id.edittext_searchkey).getText().toString());

        // nothing found
        SearchResultActivity none = search(search, "滑雪");
        // Without a price mark no product row is shown.
        assertFalse(texts(none, R.id.listview_searchresult).contains("￥"));
        assertEquals("暂未找到搜索结果~", none.<android.widget.TextView>findViewById(R.id.textview_nodata).getText().toString());

        // without a hint a blank box only asks for a keyword
        SearchActivity plain = Robolectric.buildActivity(SearchActivity.class, new Intent(index, SearchActivity.class)).setup().get();
        plain.findViewById(R.id.button_search).performClick();
        assertEquals(plain.getString(R.string.txt1863), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plain).getNextStartedActivity());

        // clearing the history asks first
        assertEquals(Arrays.asList("滑雪", hint), texts(plain, R.id.fl_his_searchtag));
        plain.findViewById(R.id.textview_clearhis).performClick();
        AppDriver.clickInDialog("确定");
        assertEquals(plain.getString(R.string.txt2066), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, plain.findViewById(R.id.ll_search_his).getVisibility());
    }

    @Test
    public void pagesPastTheFirstPageWithTheHeaderFolded() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        assertTrue(waitForText(index, R.id.recyclerView, "欢乐谷亲子一日游"));
        // twelve more of the city's products match: two pages of ten
        AppDriver.changeServerData(data -> {
            for (int i = 1; i <= 12; i++) {
                // Round-tripping through a JSON string makes each copy a new object tree, so edits
                // to it leave row 501 untouched.
                JSONObject copy = JSON.parseObject(HomeFlows.row(data, "products", "aid", "501").toJSONString());
                copy.put("aid", String.valueOf(600 + i));
                copy.put("title", "草莓亲子营第" + i + "期");
                data.getJSONArray("products").add(copy);
            }
        });

        SearchResultActivity result = search(openSearch(index), "亲子营");
        XListView list = result.findViewById(R.id.listview_searchresult);
        // A header of zero visible height means the pull-to-refresh header has folded after the
        // first load.
        assertTrue(AppDriver.idleUntil(() -> list.getmHeaderView().getVisiableHeight() == 0, 30000));
        // The adapter count includes header and footer views, so both are subtracted to count
        // product rows: ten on the first page.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        list.getmFooterView().performClick(); // the next page
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == 12, 30000));
        // Selecting the last row scrolls it into view so its row is laid out for the text check.
        list.setSelection(list.getAdapter().getCount() - 1);
        assertTrue(AppDriver.idleUntil(() -> texts(result, R.id.listview_searchresult).contains("草莓亲子营第12期"), 5000));
        assertEquals(0, list.getmHeaderView().getVisiableHeight());
    }
}
