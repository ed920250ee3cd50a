/*
 * Walks the hotel search from the start page: a city picked through the city list's search, a
 * typed keyword, a star filter and a hot keyword. Every check on the list goes through rows, which
 * reads the texts visible in its RecyclerView. List updates are polled with AppDriver.idleUntil
 * because they arrive after the tap. The search page is opened twice, from the start page and then
 * from the list, and each time its choice goes back to the page that opened it.
 */
package com.bradatra.fumubang.intlhotel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelCityListActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelListActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelSearchActivity;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Searching hotels by keyword and narrowing the list with its filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class IntlHotelSearchTest {

    @After
    public void seedData() {
        StandInServer.reset();
    }

    /**
     * Returns the visible texts of the list's rows; a list with no hotels gives an empty result,
     * which the last check relies on.
     */
    static List<String> rows(InternationalHotelListActivity list) {
        return AppDriver.visibleTexts(list.findViewById(R.id.recyclerView));
    }

    @Test
    public void keywordThenStarFilterThenAHotKeywordWithoutHotels() {
        IndexActivity index = IntlFlow.homeInShanghai();
        IntlFlow.tapIcon(index, "全球酒店");
        InternationalHotelActivity start = AppDriver.follow(index, InternationalHotelActivity.class);
        assertTrue(IntlFlow.shows(start, "上海"));
        IntlFlow.tap(start.findViewById(R.id.tv_city));
        InternationalHotelCityListActivity cities = AppDriver.follow(start, InternationalHotelCityListActivity.class);
        ((EditText) cities.findViewById(R.id.et_search)).setText("北京");
        IntlFlow.tapText(cities.findViewById(R.id.rv_city_search_result), "北京");
        assertTrue(IntlFlow.shows(start, "北京"));

        // a typed keyword comes back to the start page and the list searches for it
        IntlFlow.tap(start.findViewById(R.id.rl_keyword));
        InternationalHotelSearchActivity search = AppDriver.follow(start, InternationalHotelSearchActivity.class);
        // The search page counts as loaded once the text 迪士尼 shows.
        assertTrue(IntlFlow.shows(search, "迪士尼"));
        ((EditText) search.findViewById(R.id.edittext_searchkey)).setText("欢乐谷");
        IntlFlow.tap(search.findViewById(R.id.button_search));
        // The typed keyword goes back to the start page, not straight to a list; the search button
        // there carries it to the list.
        assertTrue(IntlFlow.shows(start, "欢乐谷"));
        IntlFlow.tap(start.findViewById(R.id.btn_search));
        InternationalHotelListActivity list = AppDriver.follow(start, InternationalHotelListActivity.class);
        assertTrue(AppDriver.idleUntil(() -> rows(list).contains("北京欢乐谷度假酒店"), 30000));
        assertFalse(rows(list).contains("北京王府井亲子酒店"));

        // without the keyword, five stars leave the other hotel
        IntlFlow.tap(list.findViewById(R.id.iv_clear));
        IntlFlow.tap(list.findViewById(R.id.ll_star_price));
        IntlFlow.tapText(list.findViewById(R.id.fl_level), "五星");
        assertTrue(AppDriver.idleUntil(() -> rows(list).contains("北京王府井亲子酒店")
                && !rows(list).contains("北京欢乐谷度假酒店"), 30000));

        // a hot keyword no hotel of the city matches
        IntlFlow.tap(list.findViewById(R.id.tv_search));
        InternationalHotelSearchActivity again = AppDriver.follow(list, InternationalHotelSearchActivity.class);
        // A tag tapped on the search page opened from the list returns to that list, which then
        // shows the empty message and no rows.
        IntlFlow.tapText(again.findViewById(R.id.fl_searchtag), "温泉");
        assertTrue(IntlFlow.shows(list, "未找到符合条件的酒店，请修改条件重新查询"));
        assertTrue(rows(list).isEmpty());
    }
}
