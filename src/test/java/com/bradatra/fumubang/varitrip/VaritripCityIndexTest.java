/*
 * Drives the app from the Shanghai home screen into the local trips list, opens the city picker
 * and taps 北京 in its index. It then checks that the picker closes, that the list's city label
 * reads 北京 and that a Beijing trip appears. Each screen is followed from the one before it, in the
 * order a user reaches them.
 */
package com.bradatra.fumubang.varitrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripCityListActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripListActivity;
import com.bradatra.fumubang.intlhotel.IntlFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A city tapped in the local trips' city index becomes the list's city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VaritripCityIndexTest {

    @Test
    public void aCityOfTheIndexOpensItsTrips() {
        IndexActivity index = IntlFlow.homeInShanghai();
        IntlFlow.tapIcon(index, "当地玩乐");
        VaritripListActivity list = AppDriver.follow(index, VaritripListActivity.class);
        // The Shanghai trip confirms the list loaded for the starting city, so the Beijing trip
        // found later can only come from the city change.
        assertTrue(IntlFlow.shows(list, "上海迪士尼乐园一日门票"));
        IntlFlow.tap(list.findViewById(R.id.rl_choose_city));
        VaritripCityListActivity cities = AppDriver.follow(list, VaritripCityListActivity.class);
        IntlFlow.tapIndexCity(cities.findViewById(R.id.rv_city_list), "北京");

        // The label and the trips are checked on the list object that was already open, so the
        // chosen city reaches that same screen once the picker finishes.
        assertTrue(cities.isFinishing());
        assertEquals("北京", AppDriver.text(list, R.id.tv_choose_city));
        assertTrue(IntlFlow.shows(list, "故宫亲子讲解半日游"));
    }
}
