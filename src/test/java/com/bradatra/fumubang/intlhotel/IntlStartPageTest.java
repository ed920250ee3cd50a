/*
 * Drives the start page and the hotel page with AppDriver.touch instead of the taps used
 * elsewhere. The overseas and inland tabs switch the city, and the check-out field opens the same
 * date dialog as the date row. The back buttons close the hotel page and then the start page. The
 * hotel list is only passed through to reach a hotel.
 */
package com.bradatra.fumubang.intlhotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelDeatilActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelListActivity;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The start page's tabs, date row and back, and the hotel page's back, by a finger's touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class IntlStartPageTest {

    @After
    public void seedData() {
        StandInServer.reset();
    }

    @Test
    public void tabsDatesAndBackTakeTouches() {
        IndexActivity index = IntlFlow.homeInShanghai();
        IntlFlow.tapIcon(index, "全球酒店");
        InternationalHotelActivity start = AppDriver.follow(index, InternationalHotelActivity.class);
        assertTrue(IntlFlow.shows(start, "上海"));

        // The overseas tab puts 东京 in the city field, and the inland tab puts back 上海, the city
        // the home screen started with.
        AppDriver.touch(start.findViewById(R.id.tv_overseas));
        assertEquals("东京", AppDriver.text(start, R.id.tv_city));
        AppDriver.touch(start.findViewById(R.id.tv_inland));
        assertEquals("上海", AppDriver.text(start, R.id.tv_city));

        // Three nights starting four days from today; touching tv_check_out alone opens the date
        // dialog, and the check-in field still takes the new check-in date.
        LocalDate in = LocalDate.now().plusDays(4);
        LocalDate out = in.plusDays(3);
        AppDriver.touch(start.findViewById(R.id.tv_check_out));
        IntlFlow.pickStay(ShadowDialog.getLatestDialog(), in, out);
        assertTrue(IntlFlow.shows(start, out.toString()));
        assertEquals(in.toString(), AppDriver.text(start, R.id.tv_check_in));

        AppDriver.touch(start.findViewById(R.id.btn_search));
        InternationalHotelListActivity list = AppDriver.follow(start, InternationalHotelListActivity.class);
        IntlFlow.tapText(list.findViewById(R.id.recyclerView), "上海迪士尼乐园酒店");
        InternationalHotelDeatilActivity detail = AppDriver.follow(list, InternationalHotelDeatilActivity.class);
        // Back on the hotel page finishes it; the list is left open, and the start page's own back
        // is touched next.
        AppDriver.touch(detail.findViewById(R.id.fl_back));
        assertTrue(detail.isFinishing());

        AppDriver.touch(start.findViewById(R.id.fl_back));
        assertTrue(start.isFinishing());
    }
}
