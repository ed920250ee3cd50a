package com.bradatra.fumubang.messages;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.fragment.MessageCenterFragment;

import java.util.List;

/** Steps of the messages tab shared by this part's tests. */
public final class MessagesDriver {

    private MessagesDriver() {
    }

    /** Starts the app, taps the messages tab, logs in when the app asks, and waits for the categories. */
    public static IndexActivity openMessagesTab(String phone) {
        IndexActivity index = AppDriver.launchToIndex();
        index.findViewById(R.id.radiobutton_order).performClick();
        AppDriver.login(index, phone);
        if (fragment(index) == null) {
            index.findViewById(R.id.radiobutton_order).performClick();
        }
        if (!AppDriver.idleUntil(() -> fragment(index) != null && list(index).getAdapter() != null
                && list(index).getAdapter().getCount() > 2 && texts(index).contains("推荐消息"), 30000)) {
            throw new AssertionError("message categories not shown: " + texts(index));
        }
        return index;
    }

    static MessageCenterFragment fragment(IndexActivity index) {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageCenterFragment && f.getView() != null) {
                return (MessageCenterFragment) f;
            }
        }
        return null;
    }

    public static ListView list(IndexActivity index) {
        return fragment(index).getView().findViewById(R.id.xlistview);
    }

    /** What the messages tab shows. */
    static List<String> texts(IndexActivity index) {
        return AppDriver.visibleTexts(fragment(index).getView());
    }

    /** The row of a list that shows the text, scrolling down to it when it is below the screen. */
    static View row(ListView list, String text) {
        for (int tries = 0; tries < 2; tries++) {
            View found = AppDriver.findByText(list, text);
            while (found != null && found.getParent() != list) {
                found = (View) found.getParent();
            }
            if (found != null) {
                return found;
            }
            list.setSelection(list.getCount() - 1);
            AppDriver.idleUntil(() -> false, 300);
        }
        throw new AssertionError("no row showing " + text + " in " + AppDriver.visibleTexts(list));
    }

    /** Taps a category of the messages tab as a user does (the list's item click). */
    static void tapCategory(IndexActivity index, String title) {
        ListView list = list(index);
        View row = row(list, title);
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** Waits until the list has at least n data rows (header and footer not counted). */
    static void awaitRows(ListView list, int n) {
        if (!AppDriver.idleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= n, 30000)) {
            throw new AssertionError("expected " + n + " rows in " + AppDriver.visibleTexts(list));
        }
    }

    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Screenshot of the activity. Drawn twice: the first pass runs the lists' pending header
     * fold-back (XListView.computeScroll), the second shows the settled screen.
     */
    static void screenshot(Activity activity, String name) throws Exception {
        AppDriver.idleUntil(() -> false, 500);
        AppDriver.screenshot(activity, name);
        AppDriver.screenshot(activity, name);
    }

    /** Waits until the screen shows the text. */
    static void awaitText(Activity activity, String text) {
        if (!AppDriver.idleUntil(() -> AppDriver.findByText(activity.getWindow().getDecorView(), text) != null, 30000)) {
            throw new AssertionError("no " + text + " in " + AppDriver.visibleTexts(activity.getWindow().getDecorView()));
        }
    }
}
