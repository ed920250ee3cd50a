/*
 * Robolectric tests drive the product detail screen against server data that AppDriver can read
 * and edit while a test runs. The first test patches product 501's share_cc_id before the page
 * opens, then checks the coupon dialog, the share texts, the first share picture against its
 * source thumb, and the intent to the share list. The second opens product 508 and follows both
 * the address row and the web page's appjs openmap call to a geo: intent. The third checks, in the
 * server's rows, that viewing a share's picture adds one to its clicknum and that pausing the page
 * writes a page_stays row.
 */
package com.bradatra.fumubang.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.UserShareListActivity;
import com.bradatra.fumubang.activity.hotel.HotelMapActivity;
import com.bradatra.fumubang.mediaperview.MediaPreviewActivity;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.widget.WebViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.List;

/** The product page's shares and share coupon; its place on a map app and on the map screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SharesAndPlaceTest {

    @Test
    public void theProductPageShowsItsSharesAndOffersItsShareCoupon() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        // the product gives its 5 yuan coupon for sharing it
        AppDriver.changeServerData(d -> d.getJSONArray("products").stream().map(p -> (JSONObject) p)
                .filter(p -> "501".equals(p.getString("aid"))).forEach(p -> p.put("share_cc_id", "7102")));
        // The data change runs before the page opens, so the page's first load already carries the
        // coupon id that makes the dialog read next appear.
        GroupbuyDetailActivity page = DetailFlow.openFromHome(index, "欢乐谷亲子一日游");
        assertTrue(AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(List.of("分享领5元大礼包", "欢乐谷 5 元券")));
        // The coupon dialog is closed before the page's own views are read and clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_close).performClick();

        // the published shares (the selected one shown), not the draft
        List<String> texts = AppDriver.texts(page);
        // Passing the whole text list as the message shows what the page did show if a text is
        // missing.
        assertTrue(texts.toString(), texts.containsAll(List.of(page.getString(R.string.txt341) + " (2)", "欢乐谷一日游，孩子玩疯了", "周末爸爸")));
        // its first picture shows the share's thumb
        String thumb = AppDriver.rows("shares").stream().filter(r -> "801".equals(r.getString("sid"))).findFirst().get()
                .getJSONArray("pics").getJSONObject(0).getString("small_pic");
        // The thumb is fetched straight from its URL and its top-left pixel kept; the view is
        // compared at its centre, so the check works when both points share one colour, as in a
        // single-colour picture.
        int colour = BitmapFactory.decodeStream(new URL(thumb).openStream()).getPixel(0, 0);
        ImageView first = page.findViewById(R.id.iv1);
        // Pictures load asynchronously, so the view is polled until it holds a bitmap whose centre
        // pixel equals that colour.
        assertTrue(AppDriver.idleUntil(() -> first.getDrawable() instanceof BitmapDrawable && centre(((BitmapDrawable) first.getDrawable()).getBitmap()) == colour, 30000));
        page.findViewById(R.id.tv_all_share).performClick();
        Intent all = shadowOf(page).getNextStartedActivity();
        assertEquals(UserShareListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("501", all.getStringExtra("aid"));
    }

    /**
     * Halving uses integer division: a 5×3 bitmap gives the pixel at (2, 1).
     */
    static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void theProductsPlaceOpensInAMapAppAndOnTheMapWithItsName() {
        IndexActivity index = AppDriver.launchToIndex();
        // The detail screen for aid 508 is started directly rather than from the home list, and
        // AppDriver.open then brings up the activity this call started.
        UIHelper.goToActivityDetail("508", "1", index, "");
        GroupbuyDetailActivity page = DetailFlow.loaded(AppDriver.open(index, GroupbuyDetailActivity.class));
        page.findViewById(R.id.rl_address).performClick(); // no shops: the address row opens a map app there
        Intent geo = shadowOf(page).getNextStartedActivity();
        // Only the latitude prefix of the geo: URI is checked, and the URI itself is the failure
        // message.
        assertTrue(geo.getData().toString(), geo.getData().toString().startsWith("geo:39.9"));

        page.findViewById(R.id.tv_text_details_more).performClick(); // the full details' map link
        WebView web = page.findViewById(R.id.webView);
        ((WebViewController.JsInteration) shadowOf(web).getJavascriptInterface("appjs")).openmap("116.44", "39.92", "社区图书馆");
        // The openmap call above started this screen with the given coordinates and name.
        HotelMapActivity map = AppDriver.open(page, HotelMapActivity.class);
        // The marker's name is searched for inside the map view and polled for until it shows.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.findByText(map.findViewById(R.id.bmapView), "社区图书馆") != null, 30000));
        AppDriver.findByText(map.findViewById(R.id.bmapView), "社区图书馆").performClick();
        assertTrue(shadowOf(map).getNextStartedActivity().getData().toString().startsWith("geo:39.9"));
    }

    /**
     * Reads clicknum from the share's row in the server data; get() throws if no row has that sid.
     */
    static int clicks(String sid) {
        return AppDriver.rows("shares").stream().filter(r -> sid.equals(r.getString("sid"))).findFirst().get().getIntValue("clicknum");
    }

    @Test
    public void aSharesPicturesLookedAtCountAClickAndLeavingThePageKeepsItsStay() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome(DetailFlow.loggedInIndex(), "欢乐谷亲子一日游");
        // The count is taken before the tap so that an increase of exactly one can be checked.
        int before = clicks("801");
        AppDriver.tap(page.findViewById(R.id.iv1));
        MediaPreviewActivity preview = AppDriver.open(page, MediaPreviewActivity.class);
        assertEquals("801", preview.getIntent().getStringExtra("sid"));
        // The click is recorded asynchronously, hence the polling for before + 1.
        assertTrue(AppDriver.idleUntil(() -> clicks("801") == before + 1, 30000));

        // Only onPause is driven, without finishing the page; the stay must match this product,
        // the logged-in uid and the page name.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page); // the page left
        assertTrue(AppDriver.idleUntil(() -> AppDriver.rows("page_stays").stream().anyMatch(r -> "501".equals(r.getString("aid"))
                && DetailFlow.UID.equals(r.getString("uid")) && "activityDetail".equals(r.getString("page_name"))), 30000));
    }
}
