package com.bradatra.fumubang.my;


import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;

import org.robolectric.shadows.ShadowDialog;


/** Steps the my-page tests share: the my tab from the launcher, logging in there, store look-ups. */
final class MyFlow {

    static final String PHONE = "13800000001";
    static final String UID = "1001";

    private MyFlow() {
    }

    /** Launcher -> IndexActivity -> the my tab. */
    static IndexActivity myTab() {
        IndexActivity index = AppDriver.launchToIndex();
        index.findViewById(R.id.radiobutton_my).performClick();
        AppDriver.idleUntil(() -> false, 500);
        return index;
    }

    /** The my tab of the seed user 13800000001, logged in from the tab's avatar as a user does. */
    static IndexActivity loggedInMyTab() {
        return loggedInMyTab(PHONE);
    }

    static IndexActivity loggedInMyTab(String phone) {
        IndexActivity index = myTab();
        index.findViewById(R.id.imageView_userheadicon).performClick();
        AppDriver.login(index, phone);
        backToMyTab(index);
        return index;
    }

    /** The user goes to another tab and back to the my tab, which refreshes it; waits for the name. */
    static void backToMyTab(IndexActivity index) {
        index.findViewById(R.id.radiobutton_index).performClick();
        AppDriver.idleUntil(() -> false, 300);
        index.findViewById(R.id.radiobutton_my).performClick();
        TextView name = index.findViewById(R.id.textView_username);
        AppDriver.idleUntil(() -> !name.getText().toString().equals(index.getString(R.string.txt1))
                && !"-".contentEquals(((TextView) index.findViewById(R.id.tv_balance)).getText()), 30000);
        AppDriver.idleUntil(() -> false, 300);
    }

    /** Taps row i of the list in the latest dialog (the app's dialog_list_choose). */
    static void chooseInDialogList(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.getWindow().getDecorView().findViewById(R.id.list_choose);
        View row = list.getAdapter().getView(i, null, list);
        list.performItemClick(row, i, i);
    }

    static JSONObject user(String uid) {
        for (JSONObject u : AppDriver.rows("users")) {
            if (uid.equals(u.getString("uid"))) {
                return u;
            }
        }
        return null;
    }
}
