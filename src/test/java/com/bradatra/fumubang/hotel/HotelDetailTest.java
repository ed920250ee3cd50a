/*
 * Opens the two hotel products of the seed under Robolectric and reads their detail screens: 521
 * as type 4 gives HotelDetailActivity, 522 as type 8 gives HotelDetailTemplate2Activity. openHotel
 * waits until the package list has rows, so the checks read a filled page.
 */
package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.widget.TextView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailTemplate2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Opening a hotel (types 4/15 and 8): its packages and rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HotelDetailTest {

    @Test
    public void showsTheHotelsPackagesAndRooms() {
        IndexActivity index = AppDriver.launchToIndex();
        HotelDetailActivity detail = HotelFlow.openHotel(index, HotelFlow.HOTEL, "4", HotelDetailActivity.class);
        List<String> texts = AppDriver.texts(detail);
        // Passing the full text list as the message shows what was on the page when a title or
        // price is missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("西湖畔亲子民宿·周末套餐", "单晚亲子套餐", "亲子loft",
                "￥458 起", "亲子loft 加床", "￥528 起", "拼团特惠套餐", "0571-80000002")));
    }

    @Test
    public void showsTheSecondTemplateOfAHotel() {
        IndexActivity index = AppDriver.launchToIndex();
        HotelDetailTemplate2Activity detail = HotelFlow.openHotel(index, HotelFlow.HOTEL_T2, "8", HotelDetailTemplate2Activity.class);
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("西湖畔亲子民宿·连住特惠", "连住两晚套餐", "亲子loft", "￥428 起")));
    }

    @Test
    public void showsTheSecondTemplatesRoomsInTheirOwnSizeOutsideElderlyMode() {
        IndexActivity index = AppDriver.launchToIndex();
        HotelDetailTemplate2Activity detail = HotelFlow.openHotel(index, HotelFlow.HOTEL_T2, "8", HotelDetailTemplate2Activity.class);
        // findByText returns the view showing the room name, here its title TextView.
        TextView room = (TextView) AppDriver.findByText(detail.findViewById(R.id.ll_package), "亲子loft");
        // hotel_item_room's title is 15sp; only elderly mode enlarges it
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, detail.getResources().getDisplayMetrics());
        // The 0.01 tolerance only absorbs float rounding.
        assertEquals(px, room.getTextSize(), 0.01f);
    }
}
