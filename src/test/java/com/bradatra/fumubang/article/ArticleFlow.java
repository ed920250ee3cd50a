package com.bradatra.fumubang.article;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.BnmActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.fragment.BabyAskMainFragment;
import com.bradatra.fumubang.messagecenter.RemmondMessageListActivity;
import com.bradatra.fumubang.messages.MessagesDriver;

import java.util.ArrayList;
import java.util.List;

/** Steps the article tests share: the parenting page from its message, list rows, store look-ups. */
final class ArticleFlow {

    private ArticleFlow() {
    }

    /**
     * Launcher -> messages tab (logging in as the app asks) -> recommended messages -> the
     * "育儿问答" message, which opens the parenting page (BnmActivity); waits for its articles.
     */
    static BnmActivity openParenting(String phone) {
        return openParenting(MessagesDriver.openMessagesTab(phone));
    }

    /** The same from the messages tab already open. */
    static BnmActivity openParenting(IndexActivity index) {
        ListView categories = MessagesDriver.list(index);
        View recommend = rowShowing(categories, "推荐消息");
        categories.performItemClick(recommend, categories.getPositionForView(recommend), 0);
        RemmondMessageListActivity messages = AppDriver.follow(index, RemmondMessageListActivity.class);
        ListView rows = messages.findViewById(R.id.xlistview);
        AppDriver.idleUntil(() -> rowShowing(rows, "育儿问答专区上新，专家在线解答。") != null, 30000);
        rowShowing(rows, "育儿问答专区上新，专家在线解答。").performClick();
        BnmActivity bnm = open(messages, BnmActivity.class);
        AppDriver.idleUntil(() -> askList(bnm) != null && askList(bnm).getAdapter() != null && askList(bnm).getAdapter().getCount() > 3, 30000);
        return bnm;
    }

    /** The parenting page's list (BabyAskMainFragment inside the RecommendFragment's pager). */
    static ListView askList(BnmActivity bnm) {
        for (Fragment f : bnm.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof BabyAskMainFragment && c.getView() != null) {
                    return c.getView().findViewById(R.id.xlist_askmain);
                }
            }
        }
        return null;
    }

    /** The row (direct child of the list) showing the text, scrolling down to it if needed. */
    static View rowShowing(ListView list, String text) {
        for (int tries = 0; tries < 3; tries++) {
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
        return null;
    }

    /** Taps the row showing the text as a user does (the list's item click). */
    static void tapRow(ListView list, String text) {
        View row = rowShowing(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + AppDriver.visibleTexts(list));
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The texts of every row of a list view, each drawn by the list's adapter. */
    static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            if (v != null) {
                out.addAll(AppDriver.visibleTexts(v));
            }
        }
        return out;
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        AppDriver.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 30000);
        T screen = AppDriver.follow(from, type);
        AppDriver.idleUntil(() -> false, 1500);
        return screen;
    }
}
