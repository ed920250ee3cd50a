/*
 * Signs in through MyFlow, opens the saved-traveller list from the my tab and waits for the first
 * saved traveller's name to load, then touches that row's edit icon. It checks that the contact
 * screen opens with the traveller's name filled in. It also checks that the store still holds
 * exactly one passenger row with id 3001, and that the list behind still shows the name.
 */
package com.bradatra.fumubang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.longtour.ContactOperateActivity;
import com.bradatra.fumubang.activity.longtour.MyUserinfoConfigActivity;
import com.bradatra.fumubang.selfview.MyClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A finger on a saved traveller's edit icon (常用信息) opens the traveller, it deletes nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TravellerEditIconTest {

    @Test
    public void theEditIconOpensTheTravellerAndKeepsIt() {
        IndexActivity index = MyFlow.loggedInMyTab();
        index.findViewById(R.id.rl_myuserinfo).performClick();
        MyUserinfoConfigActivity saved = AppDriver.open(index, MyUserinfoConfigActivity.class);
        ListView travellers = saved.findViewById(R.id.listview_contact);
        // row 0 is the "add" row; row 1 is the first saved traveller
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(saved).contains("李小鹿"), 30000));
        // getChildAt counts the list's laid-out children, so index 1 is the second row on screen;
        // this holds only while the list sits at its top.
        View edit = travellers.getChildAt(1).findViewById(R.id.img_modify);
        // The touch can only land if the icon is shown and has a width.
        assertTrue(edit.isShown() && edit.getWidth() > 0);

        AppDriver.touch(edit);
        ContactOperateActivity opened = AppDriver.open(saved, ContactOperateActivity.class);
        AppDriver.idleUntil(() -> false, 1500);
        assertEquals("李小鹿", ((MyClearableEditText) opened.findViewById(R.id.myClearableEditText_name))
                .getEdittext_input().getText().toString());
        // A count of 1, not 0 or 2, shows the touch neither deleted nor copied the saved
        // passenger.
        assertEquals(1, AppDriver.rows("passengers").stream().filter(p -> "3001".equals(p.getString("passenger_id"))).count());
        assertTrue(AppDriver.texts(saved).contains("李小鹿"));
    }
}
