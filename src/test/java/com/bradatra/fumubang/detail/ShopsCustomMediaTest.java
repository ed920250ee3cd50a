/*
 * Robolectric tests open product 501's detail page and follow the screens it leads to. The address
 * row leads to a list of two shops whose location button sends a geo: view intent. The shop row
 * leads to a merchant's details, including one merchant with no phone. The team-trip form is
 * submitted three times: empty, with a short phone and with a valid one, and the last submission
 * must leave a custom_requests row behind. The web details' appjs bridge opens the map and the
 * image viewer, and a banner picture opens the media preview at 1/2.
 */
package com.bradatra.fumubang.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivityImageView;
import com.bradatra.fumubang.activity.AvailableShopListActivity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.MerchantsDetailActivity;
import com.bradatra.fumubang.activity.TeamCustomMadeActivity;
import com.bradatra.fumubang.activity.hotel.HotelMapActivity;
import com.bradatra.fumubang.mediaperview.MediaPreviewActivity;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.widget.WebViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** What the product page opens: its shops and a merchant, the map, a team trip request, the pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShopsCustomMediaTest {

    @Test
    public void theShopsOfAProductTheirMapAndAMerchant() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome("欢乐谷亲子一日游");
        AppDriver.tap(page.findViewById(R.id.rl_address)); // two shops: the list, not the map
        AvailableShopListActivity shops = AppDriver.open(page, AvailableShopListActivity.class);
        RecyclerView rv = shops.findViewById(R.id.rv_shop_list);
        // The adapter fills once the shop data arrives, so its count is polled for.
        assertTrue(AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() == 2, 30000));
        // A row of view type 0 is created and bound by hand at position 0, so its texts can be
        // read without layout or scrolling.
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 0);
        assertTrue(AppDriver.visibleTexts(row.itemView).containsAll(List.of("北京欢乐谷东门", "北京市朝阳区东四环小武基北路东门")));
        // The row's location button starts an ACTION_VIEW intent whose geo: URI begins with the
        // shop's latitude.
        row.itemView.findViewById(R.id.rl_location).performClick();
        Intent map = shadowOf(shops).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getData().toString(), map.getData().toString().startsWith("geo:39.8"));

        // The shops appear in the page's own window; the west gate's name showing marks the list
        // as loaded before the east gate is tapped.
        AppDriver.tap(page.findViewById(R.id.rl_shop));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.findByText(page.getWindow().getDecorView(), "北京欢乐谷西门") != null, 5000));
        AppDriver.tap(AppDriver.findByText(page.getWindow().getDecorView(), "北京欢乐谷东门"));
        MerchantsDetailActivity merchant = AppDriver.open(page, MerchantsDetailActivity.class);
        // The phone is awaited first as the sign that the merchant's data has loaded, so the
        // remaining fields can be checked in one go.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(merchant).contains("010-60000001"), 30000));
        assertTrue(AppDriver.texts(merchant).containsAll(List.of("北京欢乐谷东门", "9:00-18:00", "地铁 7 号线欢乐谷景区站", "欢乐谷亲子一日游")));
    }

    @Test
    public void aShopWithoutAPhoneSaysSo() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome("欢乐谷亲子一日游");
        AppDriver.tap(page.findViewById(R.id.rl_shop));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.findByText(page.getWindow().getDecorView(), "北京欢乐谷西门") != null, 5000));
        AppDriver.tap(AppDriver.findByText(page.getWindow().getDecorView(), "北京欢乐谷西门"));
        MerchantsDetailActivity merchant = AppDriver.open(page, MerchantsDetailActivity.class);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(merchant).contains("公交 31 路欢乐谷站"), 30000));
        // With no phone, the phone field holds this string resource instead of a number.
        assertEquals(merchant.getString(R.string.txt1321), AppDriver.text(merchant, R.id.tv_tellphones));
    }

    /**
     * Writes into the inner EditText of MyClearableEditText, since the field is a wrapper view.
     */
    static void type(TeamCustomMadeActivity screen, int id, String text) {
        ((MyClearableEditText) screen.findViewById(id)).getEdittext_input().setText(text);
    }

    @Test
    public void aTeamTripRequestIsCheckedAndKept() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome("欢乐谷亲子一日游");
        AppDriver.tap(page.findViewById(R.id.rl_team_custom_made));
        TeamCustomMadeActivity form = AppDriver.open(page, TeamCustomMadeActivity.class);
        // An empty submission is expected to be refused with the txt2149 toast, and the form stays
        // open.
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(DetailFlow.waitForToast(form.getString(R.string.txt2149)));
        type(form, R.id.et_name, "王老师");
        // A five-digit phone with every other field filled is expected to be refused with the
        // txt363 toast.
        type(form, R.id.et_phone, "12345");
        type(form, R.id.et_num, "30");
        type(form, R.id.et_desc, "幼儿园春游，需要午餐");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(DetailFlow.waitForToast(form.getString(R.string.txt363)));
        // Only the phone is corrected, and the other fields keep their earlier text.
        type(form, R.id.et_phone, "13900000000");
        form.findViewById(R.id.btn_submit).performClick();
        // A successful submission finishes the form, which is polled for before the toast and the
        // stored row are checked.
        assertTrue(AppDriver.idleUntil(form::isFinishing, 30000));
        assertTrue(DetailFlow.waitForToast(form.getString(R.string.txt1832)));
        // The stored request is matched by product id, contact name and the count typed as text.
        assertTrue(AppDriver.rows("custom_requests").stream().anyMatch(r -> "501".equals(r.getString("aid"))
                && "王老师".equals(r.getString("contact_name")) && "30".equals(r.getString("reserve_num"))));
    }

    @Test
    public void theDetailsPagesMapAndPictureLinksOpenTheMapAndTheImageViewer() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome("欢乐谷亲子一日游");
        AppDriver.tap(page.findViewById(R.id.tv_text_details_more)); // the full details, a web page
        WebView web = page.findViewById(R.id.webView);
        WebViewController.JsInteration appjs = (WebViewController.JsInteration) shadowOf(web).getJavascriptInterface("appjs");

        // The arguments are longitude, latitude and title, in that order, as the intent extras
        // checked below show.
        appjs.openmap("116.4958", "39.8676", "北京欢乐谷"); // as the page's map link calls it
        HotelMapActivity map = AppDriver.open(page, HotelMapActivity.class);
        // The 1e-9 delta compares the double latitude extra exactly in practice.
        assertEquals(39.8676, map.getIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals("北京欢乐谷", map.getIntent().getStringExtra("title"));
        assertTrue(AppDriver.texts(map).contains(map.getString(R.string.txt1297)));

        // The "!w640" suffix is expected to be gone from the viewer's imgUrls extra, leaving the
        // plain .jpg address.
        appjs.openImage("http://img.tripapp.example/act/501_2_750x500.jpg!w640");
        ActivityImageView image = AppDriver.open(page, ActivityImageView.class);
        assertEquals(List.of("http://img.tripapp.example/act/501_2_750x500.jpg"), image.getIntent().getExtras().get("imgUrls"));
        ViewPager pages = image.findViewById(R.id.vp_images);
        // The pager holds one page per image URL, and only one URL is passed.
        assertEquals(1, pages.getAdapter().getCount());
    }

    @Test
    public void aBannerPictureOpensFullScreen() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome("欢乐谷亲子一日游");
        ConvenientBanner<?> banner = page.findViewById(R.id.banners);
        // The banner holds two pictures, so the preview is expected to show position 1 of 2.
        assertEquals(2, banner.getDatas().size());
        // This waits for the pager's first child to exist; its result is not asserted.
        AppDriver.idleUntil(() -> banner.getViewPager().getChildCount() > 0, 5000);
        banner.getViewPager().getChildAt(0).performClick();
        MediaPreviewActivity preview = AppDriver.open(page, MediaPreviewActivity.class);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(preview).contains("1/2"), 5000));
    }
}
