/*
 * Robolectric tests start from the loaded home tab and open the list screens behind its category
 * icons, a banner page and the family hotel screen. They then check the order of products after
 * each filter or sort pick. titles reduces a list's row texts to four known product titles in
 * screen order, so prices, counts and other titles such as the free activity never affect the
 * comparison. showsTitles polls until those titles equal the expected sequence exactly, and pick
 * and tapRow open a filter tab and tap one of its rows once it shows. Each test first waits for
 * homeShown, then follows the activity its tap started.
 */
package com.bradatra.fumubang.home;

import static com.bradatra.fumubang.home.HomeFlows.home;
import static com.bradatra.fumubang.home.HomeFlows.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.CommonActivityListActivity;
import com.bradatra.fumubang.activity.DestinationActivityListActivity;
import com.bradatra.fumubang.activity.DestinationListActivity;
import com.bradatra.fumubang.activity.DestinationProductListActivity;
import com.bradatra.fumubang.activity.familyHoltel.FamilyHotelActivity;
import com.bradatra.fumubang.activity.FreeActivityListActivity;
import com.bradatra.fumubang.activity.GroupBuyIndexActivity;
import com.bradatra.fumubang.activity.GroupBuyingActivityListActivity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lists behind the home tab's category icons, and their filter tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CategoryListTest {

    /** Product titles in the list, top to bottom. */
    static List<String> titles(Activity screen) {
        // The titles are gathered in the order the rows give them, so this list's order is the
        // screen's order.
        List<String> out = new ArrayList<>();
        for (String t : HomeFlows.rowTexts(screen.findViewById(R.id.listView_groupbuy))) {
            // Only these four titles are kept; for example, rows reading 社区绘本共读会, 59.00 and
            // 欢乐谷亲子一日游 reduce to just 欢乐谷亲子一日游.
            if (Arrays.asList("欢乐谷亲子一日游", "海洋馆夜宿探秘", "雁栖湖亲子酒店", "京郊草莓采摘").contains(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static boolean showsTitles(Activity screen, String... expected) {
        // The comparison needs the same titles, the same count and the same order; an empty
        // expected list means that none of the four titles is shown.
        if (!AppDriver.idleUntil(() -> titles(screen).equals(Arrays.asList(expected)), 30000)) {
            // On timeout the error names the titles actually shown, which says more than a bare
            // false would.
            throw new AssertionError("list shows " + titles(screen));
        }
        // Returns true so callers can wrap it in assertTrue like the other checks.
        return true;
    }

    /** Opens a filter tab and taps one of its rows. */
    static void pick(Activity screen, int tab, int panel, String row) {
        // Clicking the tab is what opens the panel whose row is tapped next.
        screen.findViewById(tab).performClick();
        tapRow(screen, panel, row);
    }

    /** Taps the row with the text once the panel shows it. */
    static void tapRow(Activity screen, int panel, String row) {
        // The wait only gives the panel time to fill its rows; its result is not checked here.
        AppDriver.idleUntil(() -> AppDriver.findByText(screen.findViewById(panel), row) != null, 30000);
        AppDriver.tap(AppDriver.findByText(screen.findViewById(panel), row));
    }

    /**
     * The feed showing this product marks the home data as loaded before any icon is tapped.
     */
    static IndexActivity homeShown() {
        IndexActivity index = AppDriver.launchToIndex();
        assertTrue(waitForText(index, R.id.recyclerView, "欢乐谷亲子一日游"));
        return index;
    }

    @Test
    public void categoryIconListsItsProductsAndFiltersSortAndDestination() {
        IndexActivity index = homeShown();
        AppDriver.tap(AppDriver.findByText(home(index).findViewById(R.id.rvCategory), "亲子乐园"));
        // follow brings up the activity started by the icon tap, typed as the expected screen
        // class.
        CommonActivityListActivity list = AppDriver.follow(index, CommonActivityListActivity.class);

        // Beijing's 亲子乐园 products, newest first
        assertTrue(showsTitles(list, "海洋馆夜宿探秘", "欢乐谷亲子一日游"));
        assertEquals("玩乐", ((TextView) list.findViewById(R.id.textView_headbartitle)).getText().toString());
        assertEquals("亲子乐园", ((TextView) list.findViewById(R.id.tv_category)).getText().toString());

        // Sorting by price reverses the newest-first order, so the cheaper product 欢乐谷亲子一日游 moves
        // to the top.
        pick(list, R.id.sort, R.id.recycler_view_sort, "价格从低到高");
        assertTrue(showsTitles(list, "欢乐谷亲子一日游", "海洋馆夜宿探秘"));
        assertEquals("价格从低到高", ((TextView) list.findViewById(R.id.tv_sort)).getText().toString());

        // Choosing every category adds the hotel product, which the 亲子乐园 category left out.
        pick(list, R.id.ll_category, R.id.rv_category, "全部");
        assertTrue(showsTitles(list, "欢乐谷亲子一日游", "海洋馆夜宿探秘", "雁栖湖亲子酒店"));

        list.findViewById(R.id.ll_destination).performClick();
        // Destination picking has two levels: a province row first, then a city row in a second
        // panel.
        tapRow(list, R.id.rv_province_list, "北京");
        tapRow(list, R.id.rv_city_list, "怀柔");
        // Only the hotel product remains, and the destination label takes the city's name.
        assertTrue(showsTitles(list, "雁栖湖亲子酒店"));
        assertEquals("怀柔", ((TextView) list.findViewById(R.id.tv_destination)).getText().toString());
    }

    @Test
    public void freeActivitiesIconListsTheFreeSignUps() {
        IndexActivity index = homeShown();
        AppDriver.tap(AppDriver.findByText(home(index).findViewById(R.id.rvCategory), "免费活动"));
        FreeActivityListActivity list = AppDriver.follow(index, FreeActivityListActivity.class);

        assertTrue(AppDriver.idleUntil(() -> HomeFlows.rowTexts(list.findViewById(R.id.listView_groupbuy)).contains("社区绘本共读会"), 30000));
        List<String> row = HomeFlows.rowTexts(list.findViewById(R.id.listView_groupbuy));
        // The row's numbers appear joined to string resources, so the expected texts are built the
        // same way.
        assertTrue(row.contains("20" + list.getString(R.string.txt325)));
        assertTrue(row.contains("0" + list.getString(R.string.txt180)));
        assertFalse(row.contains("欢乐谷亲子一日游"));

        // the category filter lists the categories that have free activities, with their counts
        list.findViewById(R.id.ll_tab_type).performClick();
        List<String> cates = HomeFlows.rowTexts(list.findViewById(R.id.listView_filter1));
        // The filter rows alternate a category name and its count: a first entry from a resource
        // with 1, then 阅读手工 with 1.
        assertEquals(Arrays.asList(list.getString(R.string.txt125), "1", "阅读手工", "1"), cates);
        tapRow(list, R.id.listView_filter1, "阅读手工");
        assertEquals("阅读手工", ((TextView) list.findViewById(R.id.textview_tab_type)).getText().toString());
        assertTrue(AppDriver.idleUntil(() -> HomeFlows.rowTexts(list.findViewById(R.id.listView_groupbuy)).contains("社区绘本共读会"), 30000));
    }

    @Test
    public void allActivitiesIconListsActivitiesByCategoryAndSort() {
        IndexActivity index = homeShown();
        AppDriver.tap(AppDriver.findByText(home(index).findViewById(R.id.rvCategory), "全部活动"));
        GroupBuyIndexActivity list = AppDriver.follow(index, GroupBuyIndexActivity.class);

        // Beijing's activities (not the hotel), newest first
        assertTrue(showsTitles(list, "海洋馆夜宿探秘", "欢乐谷亲子一日游"));
        assertTrue(HomeFlows.rowTexts(list.findViewById(R.id.listView_groupbuy)).contains("社区绘本共读会"));

        pick(list, R.id.ll_tab_type1, R.id.rl_filter, "阅读手工");
        // No arguments means none of the four tracked titles may show; the next line checks that
        // the free activity still does.
        assertTrue(showsTitles(list));
        assertTrue(HomeFlows.rowTexts(list.findViewById(R.id.listView_groupbuy)).contains("社区绘本共读会"));
        assertEquals("阅读手工", ((TextView) list.findViewById(R.id.textview_tab1)).getText().toString());

        // Choosing 亲子乐园 replaces the 阅读手工 category, so the two Beijing activities come back.
        pick(list, R.id.ll_tab_type1, R.id.rl_filter, "亲子乐园");
        // as a user sees the category's list before sorting it (two answers in flight may come back in either order)
        assertTrue(showsTitles(list, "海洋馆夜宿探秘", "欢乐谷亲子一日游"));
        // Sorting is a separate tab, ll_tab_type3, and it keeps the chosen category while
        // reordering by price.
        pick(list, R.id.ll_tab_type3, R.id.rl_filter, "价格从低到高");
        assertTrue(showsTitles(list, "欢乐谷亲子一日游", "海洋馆夜宿探秘"));
    }

    @Test
    public void groupBuyRecommendationListsTheCampaignsGroupPrices() {
        IndexActivity index = homeShown();
        // the third page of the second banner is the city's group-buy campaign
        ConvenientBanner<?> banner2 = home(index).findViewById(R.id.banner2);
        // The second banner has three pages, so index 2 in setcurrentitem is the last one.
        assertEquals(3, banner2.getDatas().size());
        banner2.setcurrentitem(2);
        // The condition never holds, so this only lets the page switch settle for the given bound.
        AppDriver.idleUntil(() -> false, 300);
        RecyclerView pages = banner2.getViewPager();
        View shown = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Of the pager's children, the one whose left edge sits at 0 is taken as the page in
            // view.
            if (pages.getChildAt(i).getLeft() == 0) {
                shown = pages.getChildAt(i);
            }
        }
        shown.performClick();
        GroupBuyingActivityListActivity list = AppDriver.follow(index, GroupBuyingActivityListActivity.class);

        assertEquals("暑期拼团", ((TextView) list.findViewById(R.id.textView_headbartitle)).getText().toString());
        assertTrue(AppDriver.idleUntil(() -> HomeFlows.rowTexts(list.findViewById(R.id.listView_groupbuy)).contains("欢乐谷亲子一日游"), 30000));
        List<String> rows = HomeFlows.rowTexts(list.findViewById(R.id.listView_groupbuy));
        // The row texts are the failure message, so any mismatch shows what the rows actually
        // read.
        assertTrue(rows.toString(), rows.contains("3" + list.getString(R.string.txt1909)));
        assertTrue(rows.toString(), rows.contains(list.getString(R.string.txt1378) + "￥79" + list.getString(R.string.txt182)));
        assertTrue(rows.contains("海洋馆夜宿探秘"));

        AppDriver.tap(AppDriver.findByText(list.findViewById(R.id.listView_groupbuy), "欢乐谷亲子一日游"));
        // Tapping a row starts the detail screen, and the product id travels as the aid extra.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupbuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("aid"));
    }

    @Test
    public void weekendIconListsTheWeekendTrips() {
        IndexActivity index = homeShown();
        AppDriver.tap(AppDriver.findByText(home(index).findViewById(R.id.rvCategory), "周末去哪"));
        DestinationActivityListActivity list = AppDriver.follow(index, DestinationActivityListActivity.class);

        assertTrue(showsTitles(list, "雁栖湖亲子酒店", "海洋馆夜宿探秘", "欢乐谷亲子一日游"));
        // Sorting by sales turns the default order around.
        pick(list, R.id.sort, R.id.recycler_view_sort, "销量优先");
        assertTrue(showsTitles(list, "欢乐谷亲子一日游", "海洋馆夜宿探秘", "雁栖湖亲子酒店"));
    }

    @Test
    public void familyHotelPageListsWeekendTripsAndOpensADestination() {
        IndexActivity index = homeShown();
        // started as the search results and the older home start it
        FamilyHotelActivity.start(index);
        // follow takes the activity that start launched from the home screen.
        FamilyHotelActivity page = AppDriver.follow(index, FamilyHotelActivity.class);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(rows).contains("雁栖湖亲子酒店"), 30000));
        List<String> picks = HomeFlows.recyclerRowTexts(rows, 2);
        // The picks section lists the hotel product before the aquarium product.
        assertTrue(picks.indexOf("雁栖湖亲子酒店") < picks.indexOf("海洋馆夜宿探秘"));
        assertTrue(AppDriver.visibleTexts(rows).containsAll(Arrays.asList("北京城区", "怀柔")));

        // popular: best sellers first
        AppDriver.tap(AppDriver.findByText(rows, page.getString(R.string.home_hot)));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(rows).contains("欢乐谷亲子一日游"), 30000));
        List<String> popular = HomeFlows.recyclerRowTexts(rows, 2);
        // Under the popular tab the three products are expected in the order 欢乐谷, then 海洋馆, then
        // 雁栖湖.
        assertTrue(popular.indexOf("欢乐谷亲子一日游") < popular.indexOf("海洋馆夜宿探秘"));
        assertTrue(popular.indexOf("海洋馆夜宿探秘") < popular.indexOf("雁栖湖亲子酒店"));

        // a weekend destination lists its products
        AppDriver.idleUntil(() -> AppDriver.findByText(rows, "怀柔") != null, 30000);
        // The 怀柔 destination opens a product list that holds only that destination's product and
        // has its name as the title.
        AppDriver.tap(AppDriver.findByText(rows, "怀柔"));
        DestinationProductListActivity list = AppDriver.follow(page, DestinationProductListActivity.class);
        assertTrue(showsTitles(list, "雁栖湖亲子酒店"));
        assertEquals("怀柔", ((TextView) list.findViewById(R.id.textView_headbartitle)).getText().toString());

        // "更多": every destination by province; a province's "全部" lists all its products
        AppDriver.tap(AppDriver.findByText(rows, "更多"));
        DestinationListActivity destinations = AppDriver.follow(page, DestinationListActivity.class);
        // A province row must be tapped first so that the destination list shows its 全部 row.
        tapRow(destinations, R.id.destination_name_list, "北京");
        tapRow(destinations, R.id.destination_list, "全部");
        DestinationProductListActivity province = AppDriver.follow(destinations, DestinationProductListActivity.class);
        // 全部 lists every Beijing product across destinations, in the same order as the weekend
        // list.
        assertTrue(showsTitles(province, "雁栖湖亲子酒店", "海洋馆夜宿探秘", "欢乐谷亲子一日游"));
    }
}
