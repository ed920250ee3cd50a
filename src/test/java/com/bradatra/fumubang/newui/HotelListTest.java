/*
 * Reaches the hotel channel from the home tab through NewuiFlow.openHotelList. One test checks the
 * list's hotel and price, and that tapping the hotel opens its product page with rooms, voucher
 * and address. The other moves the banner to its second page and clicks it to open an article.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
import com.bradatra.fumubang.newui.activity.HotelListNewActivity;
import com.bradatra.fumubang.newui.activity.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hotel channel: its list of hotels, and a hotel's product page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HotelListTest {

    @Test
    public void hotelIconListsHotelsAndOpensTheProductPage() {
        HotelListNewActivity list = NewuiFlow.openHotelList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertNotNull(NewuiFlow.rowWith(list, rows, "雁栖湖亲子酒店"));
        // rowTexts gathers the texts of every row, so the price may sit in any of them.
        assertTrue(NewuiFlow.rowTexts(rows).contains("￥688.00"));

        AppDriver.tap(NewuiFlow.rowWith(list, rows, "雁栖湖亲子酒店"));
        ProductDetailActivity detail = AppDriver.follow(list, ProductDetailActivity.class);
        RecyclerView main = detail.findViewById(R.id.rv_main);
        // Each rowWith waits until the product page's rows show the room or voucher.
        assertNotNull(NewuiFlow.rowWith(detail, main, "湖景套房"));
        assertNotNull(NewuiFlow.rowWith(detail, main, "家庭房两晚房券"));
        assertTrue(NewuiFlow.rowTexts(main).contains("北京市怀柔区雁栖湖东路 1 号"));
    }

    @Test
    public void anArticleBannerOpensItsArticle() {
        HotelListNewActivity list = NewuiFlow.openHotelList();
        assertNotNull(NewuiFlow.rowWith(list, list.findViewById(R.id.recyclerView), "雁栖湖亲子酒店"));
        ConvenientBanner<?> banner = list.findViewById(R.id.convenientBanner);
        banner.setcurrentitem(1); // the city's second banner: an article
        NewuiFlow.layout(list);
        RecyclerView pages = banner.getViewPager();
        // The banner's pager is a RecyclerView that also holds neighbouring pages; the child whose
        // left edge is 0 is the page in view, and the loop stops at the first such child.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == 0) {
                pages.getChildAt(i).performClick();
                break;
            }
        }
        ArticleDetailActivity article = AppDriver.follow(list, ArticleDetailActivity.class);
        // The article loads later, so the wait holds until its title appears in the article's
        // list.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.findByText(article.findViewById(R.id.list), "北京周末带娃去哪儿：十个室内好去处") != null, 30000));
    }
}
