/*
 * Robolectric test that starts on the home tab in Shanghai and opens the hotel search. It changes
 * the city through the city index list and checks that the pick closes the list and updates the
 * search's city field.
 */
package com.bradatra.fumubang.intlhotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelCityListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A city tapped in the hotel city index becomes the hotel search's city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class IntlCityIndexTest {

    @Test
    public void aCityOfTheIndexIsTheSearchsCity() {
        IndexActivity index = IntlFlow.homeInShanghai();
        IntlFlow.tapIcon(index, "全球酒店");
        InternationalHotelActivity start = AppDriver.follow(index, InternationalHotelActivity.class);
        // The search page first carries the home tab's city, 上海.
        assertTrue(IntlFlow.shows(start, "上海"));
        IntlFlow.tap(start.findViewById(R.id.tv_city));
        InternationalHotelCityListActivity cities = AppDriver.follow(start, InternationalHotelCityListActivity.class);
        // tapIndexCity scrolls past the list's first three rows, searching each further row for
        // the city until it taps one.
        IntlFlow.tapIndexCity(cities.findViewById(R.id.rv_city_list), "三亚"); // in no header

        // Picking a city finishes the list page itself.
        assertTrue(cities.isFinishing());
        assertEquals("三亚", AppDriver.text(start, R.id.tv_city));
    }
}
