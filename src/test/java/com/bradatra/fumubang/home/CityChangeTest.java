/*
 * One Robolectric test changes the home tab's city from Beijing to Shanghai. The city button
 * starts the chooser for a result, and picking shanghai finishes the chooser. The test then hands
 * the chooser's result code and intent back to the home activity itself with receiveResult. The
 * home tab is then expected to load Shanghai's feed, label and category tabs instead of Beijing's.
 */
package com.bradatra.fumubang.home;

import static com.bradatra.fumubang.home.HomeFlows.home;
import static com.bradatra.fumubang.home.HomeFlows.texts;
import static com.bradatra.fumubang.home.HomeFlows.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.CityChooseActivity;
import com.bradatra.fumubang.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Changing the city from the home tab's city button (names show as pinyin outside Chinese). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CityChangeTest {

    @Test
    public void choosingShanghaiShowsShanghaisHome() {
        IndexActivity index = AppDriver.launchToIndex();
        assertTrue(waitForText(index, R.id.recyclerView, "欢乐谷亲子一日游"));
        assertEquals("beijing", ((TextView) home(index).findViewById(R.id.tvCity)).getText().toString());

        home(index).findViewById(R.id.tvCity).performClick();
        // Peeking leaves the started intent in place, so follow below can still open the chooser
        // from it.
        ShadowActivity.IntentForResult asked = shadowOf(index).peekNextStartedActivityForResult();
        // The request code 300 is what the home activity must receive with the result for the
        // change to apply.
        assertEquals(300, asked.requestCode);
        CityChooseActivity choose = AppDriver.follow(index, CityChooseActivity.class);
        assertTrue(AppDriver.visibleTexts(choose.findViewById(R.id.cityes)).containsAll(Arrays.asList("beijing", "shanghai", "hangzhou")));
        AppDriver.tap(AppDriver.findByText(choose.getWindow().getDecorView(), "shanghai"));
        // Tapping a city is enough to finish the chooser, so no separate confirm step exists.
        assertTrue(choose.isFinishing());
        // Robolectric does not pass a finished activity's result to its caller by itself, so it is
        // delivered here by hand.
        shadowOf(index).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        // The Shanghai product appearing marks the reload as done before the other checks run.
        assertTrue(waitForText(index, R.id.recyclerView, "迪士尼小镇亲子套票"));
        assertEquals("shanghai", ((TextView) home(index).findViewById(R.id.tvCity)).getText().toString());
        assertFalse(texts(index, R.id.recyclerView).contains("欢乐谷亲子一日游"));
        // The category tabs now hold only Shanghai's two categories.
        assertEquals(Arrays.asList("亲子乐园", "户外自然"), texts(index, R.id.categoryTab));
    }
}
