/*
 * Walks the local trips list from Shanghai through four steps. First, a hot search keyword matches
 * no Shanghai trip. Second, the same keyword stays in place while the city becomes Tokyo through
 * the city picker's search. Third, the keyword is cleared and the list is sorted by price. Finally
 * it is narrowed by duration and price. names reduces the list's visible texts to the two Tokyo
 * trip names in top-to-bottom order, so assertions check both order and membership.
 */
package com.bradatra.fumubang.varitrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripCityListActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripListActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripSearchActivity;
import com.bradatra.fumubang.intlhotel.IntlFlow;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Searching local trips by keyword, and sorting and filtering a city's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VaritripSearchTest {

    @After
    public void seedData() {
        StandInServer.reset();
    }

    /**
     * The only names names keeps. Other visible texts such as prices and labels are dropped, and
     * the list's order is left as it is.
     */
    static final List<String> TOKYO = Arrays.asList("东京迪士尼乐园一日门票", "东京湾夜游船晚餐");

    /** The trip names the list shows, top to bottom. */
    static List<String> names(VaritripListActivity list) {
        // The texts are copied into a new list so retainAll changes only this copy.
        List<String> out = new ArrayList<>(AppDriver.visibleTexts(list.findViewById(R.id.recyclerView)));
        out.retainAll(TOKYO);
        return out;
    }

    /**
     * Opens a filter tab and then taps an option in that tab's panel; the panel's option is tapped
     * only after its tab is opened.
     */
    static void pick(VaritripListActivity list, int tab, int panel, String option) {
        IntlFlow.tap(list.findViewById(tab));
        IntlFlow.tapText(list.findViewById(panel), option);
    }

    @Test
    public void keywordInTheCityThenAnotherCitySortAndPriceRange() throws Exception {
        IndexActivity index = IntlFlow.homeInShanghai();
        IntlFlow.tapIcon(index, "当地玩乐");
        VaritripListActivity list = AppDriver.follow(index, VaritripListActivity.class);
        assertTrue(IntlFlow.shows(list, "上海迪士尼乐园一日门票"));

        // a hot keyword no trip of Shanghai has
        IntlFlow.tap(list.findViewById(R.id.tv_search));
        VaritripSearchActivity search = AppDriver.follow(list, VaritripSearchActivity.class);
        IntlFlow.tapText(search.findViewById(R.id.fl_searchtag), "游船");
        assertTrue(IntlFlow.shows(list, "未找到符合条件的产品，请尝试重新查询"));

        // the same keyword in Tokyo
        IntlFlow.tap(list.findViewById(R.id.rl_choose_city));
        VaritripCityListActivity cities = AppDriver.follow(list, VaritripCityListActivity.class);
        ((EditText) cities.findViewById(R.id.et_search)).setText("Tokyo");
        IntlFlow.tapText(cities.findViewById(R.id.rv_city_search_result), "东京");
        // Only the boat dinner matches 游船 in Tokyo, which shows the keyword carried over the city
        // change.
        assertTrue(AppDriver.idleUntil(() -> names(list).equals(Arrays.asList("东京湾夜游船晚餐")), 30000));

        // without it, dearest first, then only trips of 300 to 600 lasting under 4 hours
        IntlFlow.tap(list.findViewById(R.id.iv_clear));
        pick(list, R.id.ll_sort, R.id.rv_sort, "价格从高到低");
        assertTrue(AppDriver.idleUntil(() -> names(list).equals(Arrays.asList("东京湾夜游船晚餐", "东京迪士尼乐园一日门票")), 30000));
        // The half-day option drops the Disney ticket and leaves only the boat dinner.
        pick(list, R.id.ll_continue_time, R.id.rv_continue_time, "半日以内");
        assertTrue(AppDriver.idleUntil(() -> names(list).equals(Arrays.asList("东京湾夜游船晚餐")), 30000));
        // With the price option picked as well, no trip is left and the empty-result message
        // shows.
        pick(list, R.id.ll_price, R.id.rv_price, "¥300以下");
        assertTrue(IntlFlow.shows(list, "未找到符合条件的产品，请尝试重新查询"));
        // An empty names list confirms that no Tokyo row remains behind the message.
        assertEquals(0, names(list).size());
    }
}
