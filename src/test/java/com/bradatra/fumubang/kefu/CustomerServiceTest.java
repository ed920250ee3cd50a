package com.bradatra.fumubang.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The customer-service sheet from the my tab: its entries, the phone entry and the WeChat entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CustomerServiceTest {

    /** Taps the my tab's 客服 (top right) and waits for the sheet; returns its list of entries. */
    static ViewGroup openSheet(IndexActivity index) {
        Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.touch(index.findViewById(R.id.ivMyPageKF));
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 30000);
        AppDriver.idleUntil(() -> false, 300);
        return ShadowDialog.getLatestDialog().findViewById(R.id.llCustomerList);
    }

    static View entry(ViewGroup list, String type) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.equals(list.getChildAt(i).getTag())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no entry of type " + type);
    }

    @Test
    public void sheetListsEntriesDialsPhoneAndFetchesWeChatLink() {
        IndexActivity index = AppDriver.launchToIndex();
        index.findViewById(R.id.radiobutton_my).performClick();
        AppDriver.idleUntil(() -> false, 500);

        ViewGroup list = openSheet(index);
        List<JSONObject> stored = AppDriver.rows("customer_service");
        assertEquals(stored.size(), list.getChildCount());
        for (int i = 0; i < stored.size(); i++) {
            List<String> row = AppDriver.visibleTexts(list.getChildAt(i));
            assertEquals(List.of(stored.get(i).getString("title"), stored.get(i).getString("desc")), row);
        }
        // the hours: the seed's settings.customer_service_time
        TextView hours = ShadowDialog.getLatestDialog().findViewById(R.id.tvTime);
        assertEquals("周一至周日 9:00-21:00", hours.getText().toString());

        // the phone entry dials the customer phone and closes the sheet
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppDriver.touch(entry(list, "2"));
        Intent dial = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-1234", dial.getDataString()); // the seed's settings.kefu_phone
        assertFalse(sheet.isShowing());

        // the WeChat entry asks for a chat link (kept by the server), hands it on and closes the sheet
        list = openSheet(index);
        Dialog again = ShadowDialog.getLatestDialog();
        AppDriver.touch(entry(list, "1"));
        assertTrue(AppDriver.idleUntil(() -> !again.isShowing(), 30000));
        // WeChat is not installed here, so its SDK reports no support and the app says so
        assertEquals("请升级微信版本！", ShadowToast.getTextOfLatestToast());
        List<JSONObject> chats = AppDriver.rows("kefu_chats");
        assertEquals(1, chats.size());
        assertEquals("1", chats.get(0).getString("type"));
    }
}
