package com.bradatra.fumubang.newui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.fragment.HomePage;
import com.bradatra.fumubang.newui.activity.HotelListNewActivity;
import com.bradatra.fumubang.stubserver.StandInServer;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the newui part's tests. */
final class NewuiFlow {

    private NewuiFlow() {
    }

    /** Lays the screen out at 1080x1920 so its lists make their rows, as on a phone. */
    static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The row views of a recycler view, each scrolled into view. */
    static List<View> rows(RecyclerView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int position = i;
            AppDriver.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null) {
                out.add(h.itemView);
            }
        }
        return out;
    }

    /** The texts of every row of a recycler view. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.addAll(AppDriver.visibleTexts(row));
        }
        return out;
    }

    /** Waits until the recycler view's rows show the text; returns the row that does, or null. */
    static View rowWith(Activity screen, RecyclerView list, String text) {
        View[] found = new View[1];
        AppDriver.idleUntil(() -> {
            layout(screen);
            for (View row : rows(list)) {
                View v = AppDriver.findByText(row, text);
                if (v != null) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        }, 30000);
        return found[0];
    }

    /** A tap: the click goes to the view or, as on a device, to its clickable parent. */
    static void tap(View view) {
        View v = view;
        while (v != null && !v.isClickable()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                AppDriver.idleUntil(() -> true, 100);
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing clickable at " + view);
        }
        v.performClick();
        AppDriver.idleUntil(() -> true, 100);
    }

    /** Waits until the screen shows the text. */
    static boolean shows(Activity screen, String text) {
        return AppDriver.idleUntil(() -> AppDriver.visibleTexts(screen.getWindow().getDecorView()).contains(text), 30000);
    }

    /** From the start: the home tab's hotel icon opens the hotel channel. */
    static HotelListNewActivity openHotelList() {
        IndexActivity index = AppDriver.launchToIndex();
        View home = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePage) {
                home = f.getView();
            }
        }
        View rvCategory = home.findViewById(R.id.rvCategory);
        AppDriver.idleUntil(() -> AppDriver.findByText(rvCategory, "酒店") != null, 30000);
        tap(AppDriver.findByText(rvCategory, "酒店"));
        return AppDriver.follow(index, HotelListNewActivity.class);
    }

    /** The store's orders of a user, newest last. */
    static List<JSONObject> orders(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : JSON.parseArray(StandInServer.rows("orders"), JSONObject.class)) {
            if (uid.equals(o.getString("uid"))) {
                out.add(o);
            }
        }
        return out;
    }
}
