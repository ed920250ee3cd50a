/*
 * Opens the hotel search from the hotel channel and checks that it first lists the channel's
 * hotel. One test searches a keyword that finds nothing, so a page message shows and the list is
 * empty, then one that finds the hotel again. The other opens the sort and star panels, then picks
 * a star and clears it.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.newui.activity.HotelListNewActivity;
import com.bradatra.fumubang.newui.activity.HotelSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Searching the hotel channel: the channel's hotels, then a keyword that finds none and one that finds one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HotelSearchTest {

    /**
     * Sets the keyword and fires the done action on the box, as the keyboard's done key does, then
     * waits 1.5 s and lays the screen out so the results are drawn.
     */
    static void search(HotelSearchActivity screen, String keyword) {
        EditText box = screen.findViewById(R.id.et_title);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppDriver.idleUntil(() -> false, 1500);
        NewuiFlow.layout(screen);
    }

    @Test
    public void searchHotelsByKeyword() {
        HotelListNewActivity list = NewuiFlow.openHotelList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertNotNull(NewuiFlow.rowWith(list, rows, "雁栖湖亲子酒店"));
        AppDriver.tap(list.findViewById(R.id.tv_search));
        HotelSearchActivity search = AppDriver.follow(list, HotelSearchActivity.class);
        RecyclerView found = search.findViewById(R.id.rv_list);
        assertNotNull(NewuiFlow.rowWith(search, found, "雁栖湖亲子酒店"));

        search(search, "民宿");
        assertTrue(AppDriver.idleUntil(() -> search.findViewById(R.id.tv_page_msg).getVisibility() == View.VISIBLE, 30000));
        // The message alone is not enough; the adapter must also hold no items.
        assertEquals(0, found.getAdapter().getItemCount());

        search(search, "湖景");
        // 湖景 matches the hotel, so it is listed again after the empty search.
        assertNotNull(NewuiFlow.rowWith(search, found, "雁栖湖亲子酒店"));
    }

    /** The filter panels open at the first tap; the star panel's 清除 drops the chosen star. */
    @Test
    public void starPanelClearDropsTheStar() {
        HotelListNewActivity list = NewuiFlow.openHotelList();
        assertNotNull(NewuiFlow.rowWith(list, list.findViewById(R.id.recyclerView), "雁栖湖亲子酒店"));
        AppDriver.tap(list.findViewById(R.id.tv_search));
        HotelSearchActivity search = AppDriver.follow(list, HotelSearchActivity.class);
        RecyclerView found = search.findViewById(R.id.rv_list);
        assertNotNull(NewuiFlow.rowWith(search, found, "雁栖湖亲子酒店"));

        AppDriver.tap(search.findViewById(R.id.ll_order));
        // One tap on the sort item must show its panel.
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_search_order).getVisibility());
        AppDriver.tap(search.findViewById(R.id.v_order_area));

        AppDriver.tap(search.findViewById(R.id.ll_start));
        AppDriver.tap(NewuiFlow.rowWith(search, search.findViewById(R.id.rv_search_feature), "4星"));
        AppDriver.tap(search.findViewById(R.id.tv_feature_confirm));
        // Confirming the star choice writes it into the star filter's label.
        assertTrue(AppDriver.idleUntil(() -> "4星".equals(AppDriver.text(search, R.id.tv_start)), 30000));

        AppDriver.tap(search.findViewById(R.id.ll_start));
        // Clearing closes the star panel and puts the label back to its default 星级, and the hotel
        // is still listed with no star filter.
        AppDriver.tap(search.findViewById(R.id.tv_search_feature_clear));
        assertEquals(View.GONE, search.findViewById(R.id.rl_search_feature).getVisibility());
        assertEquals("星级", AppDriver.text(search, R.id.tv_start));
        assertNotNull(NewuiFlow.rowWith(search, found, "雁栖湖亲子酒店"));
    }
}
