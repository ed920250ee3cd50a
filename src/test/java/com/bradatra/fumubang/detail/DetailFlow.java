package com.bradatra.fumubang.detail;


import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.fragment.HomePage;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps the product detail tests share: a product opened from the home feed, store look-ups. */
final class DetailFlow {

    static final String PHONE = "13800000001";
    static final String UID = "1001";

    private DetailFlow() {
    }

    /** Launcher -> home tab -> the product card with the title -> its detail page, loaded. */
    static GroupbuyDetailActivity openFromHome(IndexActivity index, String title) {
        View home = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePage) {
                home = f.getView();
            }
        }
        View feed = home;
        if (!AppDriver.idleUntil(() -> AppDriver.findByText(feed, title) != null, 30000)) {
            throw new AssertionError("no card " + title);
        }
        AppDriver.tap(AppDriver.findByText(feed, title));
        return loaded(AppDriver.open(index, GroupbuyDetailActivity.class));
    }

    static GroupbuyDetailActivity openFromHome(String title) {
        return openFromHome(AppDriver.launchToIndex(), title);
    }

    /** The seed user logged in from the my tab (its avatar), then back on the home tab. */
    static IndexActivity loggedInIndex() {
        IndexActivity index = AppDriver.launchToIndex();
        index.findViewById(R.id.radiobutton_my).performClick();
        AppDriver.idleUntil(() -> false, 500);
        index.findViewById(R.id.imageView_userheadicon).performClick();
        AppDriver.login(index, PHONE);
        index.findViewById(R.id.radiobutton_index).performClick();
        AppDriver.idleUntil(() -> false, 300);
        return index;
    }

    /** Waits until the page shows the product (its title). */
    static GroupbuyDetailActivity loaded(GroupbuyDetailActivity page) {
        TextView title = page.findViewById(R.id.tv_title);
        AppDriver.idleUntil(() -> title.getText().length() > 0, 30000);
        AppDriver.idleUntil(() -> false, 300);
        return page;
    }

    /** Rows of a list view (headers and footers left out). */
    static ListAdapter rowsOf(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The texts of every row of a list view, each drawn by its adapter. */
    static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = rowsOf(list);
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.addAll(AppDriver.visibleTexts(a.getView(i, null, list)));
        }
        return out;
    }

    static boolean waitForToast(String text) {
        return AppDriver.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 30000);
    }
}
