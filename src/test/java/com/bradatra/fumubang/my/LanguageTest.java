/*
 * Checks the language setting. choose walks from the my tab through settings to the language
 * screen, taps a row, and returns the index the choice restarts, switched to its my tab.
 * switchesToChineseAndBackToEnglish reads screen texts and the visit history, whose day label
 * shows which language the server answered in. languageScreenMarksTheChoice checks which tick
 * shows before and after choosing Chinese.
 */
package com.bradatra.fumubang.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.LanguageActivity;
import com.bradatra.fumubang.activity.MyConfigActivity;
import com.bradatra.fumubang.activity.MyViewHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Settings -> language: the app restarts on its index screen, the screens show the chosen
 * language's texts and the server answers in it. The host's system language is English, so the
 * app starts in English ("follow system").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LanguageTest {

    /** My tab -> settings -> language -> the row; returns the restarted index on its my tab. */
    private static IndexActivity choose(IndexActivity index, int row) {
        // Each screen is opened from the one that launched it, so these clicks and opens must keep
        // this order.
        index.findViewById(R.id.imageView_config).performClick();
        MyConfigActivity config = AppDriver.open(index, MyConfigActivity.class);
        config.findViewById(R.id.ll_config_language).performClick();
        LanguageActivity language = AppDriver.open(config, LanguageActivity.class);
        language.findViewById(row).performClick();
        // Picking a row restarts the app at IndexActivity, started from the language screen.
        IndexActivity restarted = AppDriver.open(language, IndexActivity.class);
        restarted.findViewById(R.id.radiobutton_my).performClick();
        // The my tab is selected on the fresh index and the app runs for one second so the tab's
        // texts are in place.
        AppDriver.idleUntil(() -> false, 1000);
        return restarted;
    }

    private static List<String> historyTexts(IndexActivity index) {
        index.findViewById(R.id.llVisitHistory).performClick();
        MyViewHistoryActivity history = AppDriver.open(index, MyViewHistoryActivity.class);
        View list = history.findViewById(R.id.listView_myactiviy);
        // Waits up to 30 s for the seeded entry 海洋馆夜宿探秘, so the texts read next include the day
        // labels.
        AppDriver.idleUntil(() -> AppDriver.findByText(list, "海洋馆夜宿探秘") != null, 30000);
        return AppDriver.texts(history);
    }

    @Test
    public void switchesToChineseAndBackToEnglish() {
        IndexActivity index = MyFlow.loggedInMyTab();
        // The host language is English and the app follows the system at first, so the English
        // label is present.
        assertTrue(AppDriver.texts(index).contains("My orders"));

        IndexActivity chinese = choose(index, R.id.ll_chinese);
        List<String> texts = AppDriver.texts(chinese);
        assertTrue(texts.toString(), texts.contains("我的订单"));
        assertTrue(texts.contains("待付款"));
        assertTrue(historyTexts(chinese).contains("今天")); // the server got "zh"

        IndexActivity english = choose(chinese, R.id.ll_english);
        assertTrue(AppDriver.texts(english).contains("My orders"));
        assertTrue(historyTexts(english).contains("Today")); // and now "eng"
    }

    @Test
    public void languageScreenMarksTheChoice() {
        IndexActivity index = MyFlow.myTab();
        index.findViewById(R.id.imageView_config).performClick();
        MyConfigActivity config = AppDriver.open(index, MyConfigActivity.class);
        config.findViewById(R.id.ll_config_language).performClick();
        LanguageActivity language = AppDriver.open(config, LanguageActivity.class);
        // Before any choice the follow-system row is ticked and the Chinese tick is hidden.
        assertEquals(View.VISIBLE, language.findViewById(R.id.iv_auto).getVisibility());
        assertEquals(View.GONE, language.findViewById(R.id.iv_ch_checked).getVisibility());

        // choose starts again from the first index; the language screen opened just above is left
        // as it is.
        IndexActivity chinese = choose(index, R.id.ll_chinese);
        chinese.findViewById(R.id.imageView_config).performClick();
        config = AppDriver.open(chinese, MyConfigActivity.class);
        config.findViewById(R.id.ll_config_language).performClick();
        language = AppDriver.open(config, LanguageActivity.class);
        assertEquals(View.VISIBLE, language.findViewById(R.id.iv_ch_checked).getVisibility());
        assertEquals(View.GONE, language.findViewById(R.id.iv_auto).getVisibility());
        // The header title in Chinese shows that the language screen itself follows the choice.
        assertEquals("语言设置", AppDriver.text(language, R.id.textView_headbartitle));
    }
}
