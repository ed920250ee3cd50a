package com.bradatra.fumubang.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.activity.IndexActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps the coupon and benefit tests share: the logged-in my tab, following screens, store look-ups. */
final class CouponFlow {

    static final String UID = "1001";

    private CouponFlow() {
    }

    /** Launcher -> my tab -> logs in from the avatar (seed user 13800000001 unless told). */
    static IndexActivity loggedInMyTab(String phone) {
        return AppDriver.loggedInMyTab(phone);
    }

    static IndexActivity loggedInMyTab() {
        return loggedInMyTab("13800000001");
    }

    /** The screen the activity started last, created and resumed (its callers wait for its data). */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        AppDriver.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 30000);
        T screen = AppDriver.follow(from, type);
        return screen;
    }

    /** The texts of every row of a recycler view, each scrolled into view. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.addAll(AppDriver.visibleTexts(row(list, i)));
        }
        return out;
    }

    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        AppDriver.idleUntil(() -> list.findViewHolderForAdapterPosition(i) != null, 3000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static boolean toastShown(String text) {
        return AppDriver.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 30000);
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
