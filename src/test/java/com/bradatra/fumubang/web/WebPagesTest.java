/*
 * Opens BrowseActivity from a home banner and drives its WebView through Robolectric's shadow.
 * home and tapBanner find the banner in the HomePage fragment and click the page sitting at the
 * left edge. The tests then call the appjs object directly, pass URLs to the WebViewClient, and
 * read back the activities started and the URLs loaded. Links within the site load in place, links
 * to another site go out as an ACTION_VIEW intent, and after a failed load the refresh button
 * reloads the URL shown last.
 */
package com.bradatra.fumubang.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.BrowseActivity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.fragment.HomePage;
import com.bradatra.fumubang.activity.longtour.LongtourTypeListActivity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.widget.WebViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** A web page opened from a home banner, and the app screens its JS calls ("appjs") open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WebPagesTest {

    static View home(IndexActivity index) {
        // Returns the first HomePage found; without one the test fails here instead of later on a
        // null view.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePage) {
                return f.getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Taps the banner page shown at the given position. */
    static void tapBanner(IndexActivity index, int position) {
        ConvenientBanner<?> banner = home(index).findViewById(R.id.convenientBanner);
        // Waits until the banner holds more than position entries; position 2 needs at least
        // three.
        assertTrue(AppDriver.idleUntil(() -> banner.getDatas() != null && banner.getDatas().size() > position, 30000));
        banner.setcurrentitem(position);
        // Idles for 300 ms so the pager can settle on the chosen page before its children are
        // inspected.
        AppDriver.idleUntil(() -> false, 300);
        RecyclerView pages = banner.getViewPager();
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The pager can hold neighbouring pages as children, and only the one whose left edge
            // is at 0 is on screen, so that child is clicked.
            if (pages.getChildAt(i).getLeft() == 0) {
                pages.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no banner page shown");
    }

    @Test
    public void bannerPageOpensAppScreensThroughItsJsBridge() {
        IndexActivity index = AppDriver.launchToIndex();
        tapBanner(index, 2); // the subject page for every city
        BrowseActivity browse = AppDriver.follow(index, BrowseActivity.class);
        AppDriver.idleUntil(() -> false, 500);
        WebView web = browse.findViewById(R.id.webView);
        // The page must be loaded from the subject address with its is_app=1 query.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://m.tripapp.example/subject/summer?is_app=1"));

        // The page registered this object under "appjs", and calling its methods directly acts as
        // the page's script would.
        WebViewController.JsInteration js = (WebViewController.JsInteration) shadowOf(web).getJavascriptInterface("appjs");
        // jump with 501 and an empty second argument opens the product screen with aid 501.
        js.jump("501", "");
        Intent detail = shadowOf(browse).getNextStartedActivity();
        assertEquals(GroupbuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("aid"));

        // publicOperate takes a JSON string: operate toTagList opens the tag list and passes
        // activityTag on as the tag extra.
        js.publicOperate("{\"operate\":\"toTagList\",\"activityTag\":\"summer\",\"tagListTitle\":\"夏季出游\"}");
        Intent tagList = shadowOf(browse).getNextStartedActivity();
        assertEquals(LongtourTypeListActivity.class.getName(), tagList.getComponent().getClassName());
        assertEquals("summer", tagList.getStringExtra("tag"));

        // the order page needs a login first
        js.toOrderPage();
        assertEquals("请登录!", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult login = shadowOf(browse).getNextStartedActivityForResult();
        assertEquals(OneKeyLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Logged out, toOrderPage shows the toast and starts the login for a result with request
        // code 590.
        assertEquals(590, login.requestCode);
    }

    /** Opens the subject page of the third home banner; returns its web view. */
    private static WebView openSubjectPage(IndexActivity index) {
        tapBanner(index, 2);
        BrowseActivity browse = AppDriver.follow(index, BrowseActivity.class);
        // Idles for 500 ms so the web view has loaded its first URL before callers use it.
        AppDriver.idleUntil(() -> false, 500);
        return browse.findViewById(R.id.webView);
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotInThePage() {
        IndexActivity index = AppDriver.launchToIndex();
        WebView web = openSubjectPage(index);
        // Takes the client the activity installed, so every URL decision below runs through the
        // app's own code.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // a link to another page of the site stays in the page
        client.shouldOverrideUrlLoading(web, "http://m.tripapp.example/subject/spring?is_app=1");
        // The same-site URL is loaded into the web view and becomes its last loaded URL.
        assertEquals("http://m.tripapp.example/subject/spring?is_app=1", shadowOf(web).getLastLoadedUrl());

        // a link to another site goes to the phone's browser, away from the page's appjs bridge
        client.shouldOverrideUrlLoading(web, "https://www.weather.example/beijing");
        // The outside link starts an ACTION_VIEW intent for its URL, and the web view keeps the
        // same-site page as its last loaded URL.
        Intent outside = shadowOf((BrowseActivity) web.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.weather.example/beijing", outside.getDataString());
        assertEquals("http://m.tripapp.example/subject/spring?is_app=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void afterAFailedLoadRefreshReloadsThePageNowShown() {
        IndexActivity index = AppDriver.launchToIndex();
        WebView web = openSubjectPage(index);
        ShadowWebView page = shadowOf(web);
        page.performSuccessfulPageLoadClientCallbacks(); // the pages loaded from here on start and finish
        WebViewClient client = page.getWebViewClient();
        // the page fails once (the app shows its offline page), then the user follows a link
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_RESET", page.getLastLoadedUrl());
        AppDriver.idleUntil(() -> false, 300);
        // Following a link after the error changes the URL the page shows, so refresh must reload
        // this URL and not the one that failed.
        client.shouldOverrideUrlLoading(web, "http://m.tripapp.example/subject/spring?is_app=1");
        AppDriver.idleUntil(() -> false, 300);

        ((BrowseActivity) web.getContext()).findViewById(R.id.iv_refresh_1).performClick();
        // Refresh loaded the spring URL, the one shown last, rather than the subject page whose
        // load failed.
        assertEquals("http://m.tripapp.example/subject/spring?is_app=1", page.getLastLoadedUrl());
    }
}
