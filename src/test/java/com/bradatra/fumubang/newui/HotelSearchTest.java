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
        assertEquals(0, found.getAdapter().getItemCount());

        search(search, "湖景");
        assertNotNull(NewuiFlow.rowWith(search, found, "雁栖湖亲子酒店"));
    }
}
