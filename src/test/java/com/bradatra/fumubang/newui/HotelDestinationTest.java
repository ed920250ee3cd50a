/*
 * Opens the hotel channel, waits for its hotel, then opens the destination dialog with an area
 * list and a city list. Picking 杭州 in both must set the destination label to 杭州-杭州, area then
 * city.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.newui.activity.HotelListNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hotel channel's destination sheet lists the cities of the hotels under their area; a tap picks one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HotelDestinationTest {

    @Test
    public void pickTheCityOfAHotel() {
        HotelListNewActivity list = NewuiFlow.openHotelList();
        assertNotNull(NewuiFlow.rowWith(list, list.findViewById(R.id.recyclerView), "雁栖湖亲子酒店"));
        AppDriver.tap(list.findViewById(R.id.tv_destination_name));
        RecyclerView areas = NewuiFlow.dialogRoot().findViewById(R.id.rv_level1);
        RecyclerView cities = NewuiFlow.dialogRoot().findViewById(R.id.rv_level2);
        // dialogRoot is called on each turn so the dialog is laid out again and its lists create
        // rows; more than two areas marks them as loaded.
        AppDriver.idleUntil(() -> {
            NewuiFlow.dialogRoot();
            return areas.getChildCount() > 2;
        }, 30000);
        // 杭州, then its hotel's city
        AppDriver.tap(AppDriver.findByText(areas, "杭州"));
        // The city list fills only after an area is picked, so this waits for it the same way.
        AppDriver.idleUntil(() -> {
            NewuiFlow.dialogRoot();
            return AppDriver.findByText(cities, "杭州") != null;
        }, 30000);
        AppDriver.tap(AppDriver.findByText(cities, "杭州"));
        assertEquals("杭州-杭州", ((TextView) list.findViewById(R.id.tv_destination_name)).getText().toString());
    }
}
