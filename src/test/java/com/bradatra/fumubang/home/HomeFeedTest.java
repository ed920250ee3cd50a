package com.bradatra.fumubang.home;

import static com.bradatra.fumubang.home.HomeFlows.home;
import static com.bradatra.fumubang.home.HomeFlows.texts;
import static com.bradatra.fumubang.home.HomeFlows.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.stubserver.StandInServer;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The home tab of the chosen city (Beijing by default): banners, category icons, category tabs
 * and the product feed, all computed by the stand-in server from its data file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeFeedTest {

    @After
    public void seedData() {
        StandInServer.reset();
    }

    @Test
    public void feedShowsTheCitysProductsAndPullingUpGoesToTheNextCategory() {
        IndexActivity index = AppDriver.launchToIndex();
        assertTrue(waitForText(index, R.id.recyclerView, "欢乐谷亲子一日游"));

        // Beijing's on-sale products of the first category, best sellers first, lowest ticket price
        List<String> feed = texts(index, R.id.recyclerView);
        assertTrue(feed.indexOf("欢乐谷亲子一日游") < feed.indexOf("海洋馆夜宿探秘"));
        assertTrue(feed.containsAll(Arrays.asList("59.00", "已售1203", "399.00", "已售342")));
        assertFalse(feed.contains("迪士尼小镇亲子套票")); // Shanghai's
        // two Beijing banners and one for every city; the icons; tabs only for categories on sale
        assertEquals(3, ((ConvenientBanner<?>) home(index).findViewById(R.id.convenientBanner)).getDatas().size());
        assertEquals(Arrays.asList("亲子乐园", "酒店", "户外", "周末去哪", "签到", "免费活动", "全部活动"), texts(index, R.id.rvCategory));
        assertEquals(Arrays.asList("亲子乐园", "周边酒店", "阅读手工"), texts(index, R.id.categoryTab));
        // the search box cycles through the city's hot keywords
        TextSwitcher hint = home(index).findViewById(R.id.textSwitcher);
        assertTrue(AppDriver.idleUntil(() -> "草莓采摘".equals(((TextView) hint.getCurrentView()).getText().toString()), 30000));

        // the first category has one page: pulling up at its end opens the next one
        HomeFlows.drag(home(index).findViewById(R.id.smart_refresh_layout), -900);
        assertTrue(waitForText(index, R.id.recyclerView, "雁栖湖亲子酒店"));
        assertFalse(texts(index, R.id.recyclerView).contains("欢乐谷亲子一日游"));
        assertTrue(texts(index, R.id.recyclerView).contains("￥688.00"));
    }

    @Test
    public void aChangeInTheServerDataShowsAfterPullingDown() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        assertTrue(waitForText(index, R.id.recyclerView, "欢乐谷亲子一日游"));

        AppDriver.changeServerData(data -> {
            JSONObject product = HomeFlows.row(data, "products", "aid", "502");
            product.put("title", "海洋馆夜宿探秘·暑期场");
            product.put("sell_num", 5000);
            product.getJSONArray("tickets").getJSONObject(0).put("price", "359.00");
        });
        HomeFlows.drag(home(index).findViewById(R.id.smart_refresh_layout), 900);

        assertTrue(waitForText(index, R.id.recyclerView, "海洋馆夜宿探秘·暑期场"));
        List<String> feed = texts(index, R.id.recyclerView);
        assertTrue(feed.indexOf("海洋馆夜宿探秘·暑期场") < feed.indexOf("欢乐谷亲子一日游"));
        assertTrue(feed.containsAll(Arrays.asList("359.00", "已售5000")));
        assertFalse(feed.contains("海洋馆夜宿探秘"));
    }

    @Test
    public void aServerErrorEndsTheRefreshAndKeepsTheFeed() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        assertTrue(waitForText(index, R.id.recyclerView, "欢乐谷亲子一日游"));

        // the server no longer knows the stored city: the home data answers an error_code
        // (a product renamed too: a successful answer would show the new name)
        AppDriver.changeServerData(data -> {
            data.getJSONArray("cities").remove(HomeFlows.row(data, "cities", "link_city_id", "1"));
            HomeFlows.row(data, "products", "aid", "501").put("title", "欢乐谷亲子一日游·新版");
        });
        SmartRefreshLayout refresh = home(index).findViewById(R.id.smart_refresh_layout);
        HomeFlows.drag(refresh, 900);
        assertTrue(refresh.isRefreshing());

        assertTrue(AppDriver.idleUntil(() -> !refresh.isRefreshing(), 30000));
        AppDriver.idleUntil(() -> false, 1000);
        assertTrue(texts(index, R.id.recyclerView).contains("欢乐谷亲子一日游"));
        assertFalse(texts(index, R.id.recyclerView).contains("欢乐谷亲子一日游·新版"));
        assertEquals(Arrays.asList("亲子乐园", "周边酒店", "阅读手工"), texts(index, R.id.categoryTab));
    }

    @Test
    public void theCitysPopupShowsOnceAfterACityWasChosen() {
        // a city was chosen on an earlier run: the home tab shows the city's popup (from the data file)
        PreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "pre_location", true);
        IndexActivity index = AppDriver.launchToIndex();
        assertTrue(waitForText(index, R.id.recyclerView, "欢乐谷亲子一日游"));
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.close) != null, 30000));
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());

        // closed once, it stays away on the next load
        HomeFlows.drag(home(index).findViewById(R.id.smart_refresh_layout), 900);
        SmartRefreshLayout refresh = home(index).findViewById(R.id.smart_refresh_layout);
        assertTrue(AppDriver.idleUntil(() -> !refresh.isRefreshing(), 30000));
        AppDriver.idleUntil(() -> false, 1000);
        assertTrue(ShadowDialog.getLatestDialog() == popup);
    }
}
