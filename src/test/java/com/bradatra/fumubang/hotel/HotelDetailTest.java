package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertTrue;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;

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
        List<String> texts = HotelFlow.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("西湖畔亲子民宿·周末套餐", "单晚亲子套餐", "亲子loft", "拼团特惠套餐")));
    }
}
