/*
 * Binds one WebView and its title bar into an in-app browser. The WebView's settings, navigation
 * routing, progress bar and title-bar buttons are all driven from here. Page scripts reach the app
 * through the nested JsInteration bridge, registered as "appjs", and the app answers pages by
 * loading "javascript:" URLs that call appCallBack or other page functions. initWebViewController
 * must run after construction and before any other call that touches the views or the bridge.
 * mCurrentUrl, isRecord, isRefresh and the share fields are shared between the WebViewClient
 * callbacks, the button handlers and the bridge.
 */
package com.bradatra.fumubang.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.CommonActivityListActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyChooseSharedOrder;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.SignInActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.activity.hotel.HotelDiscountCardActivity;
import com.bradatra.fumubang.activity.hotel.HotelMapActivity;
import com.bradatra.fumubang.activity.longtour.LongtourTypeListActivity;
import com.bradatra.fumubang.activity.usershare.UserShareDetailActivity;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.AniUtils;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 所有与WebView中H5的交互基本都在这里进行，包括标题栏的配置
 */
public class WebViewController implements View.OnClickListener {
    /**
     * Held weakly, so get() returns null once the activity is gone; close and the tel branch check
     * for that before using it.
     */
    private WeakReference<Activity> mActivity;
    private WebView mWebView;
    private TextView mBackButton, mCloseButton;
    private ImageView mRefreshButton;
    public TextView mTitle;
    private ImageButton ib_shared;
    /**
     * Last page URL, recorded in onPageStarted. It feeds refresh, the same-host test in
     * shouldOverrideUrlLoading and the script interception in shouldInterceptRequest.
     */
    private String mCurrentUrl;
    /**
     * Read from the launching intent in the constructor, copied into the bridge, and passed as the
     * "parent" value of subject analytics events.
     */
    private String cpsType;//推广
    /**
     * On a new-user page, the first back press is sent to the page as an onBackClicked callback
     * unless the page has already reported a claimed coupon.
     */
    boolean isNewUserPage;
    /**
     * True while a refresh started by the refresh button is running; onPageFinished or a second
     * tap clears it.
     */
    private boolean isRefresh = false;
    private ProgressBar pb;
    private View bar;
    private boolean isShowBar = true;
    private LoadListener loadFinshListener;
    private ShouldOverrideUrlLoadingListener shouldOverrideUrlLoadingListener;
    public String title;
    public String subTitle;
    public String shareTitle;
    public String shareSubTitle;
    public String sharedUrl;
    /**
     * Incremented only by the new-user gate in back, so that gate fires at most once per
     * controller.
     */
    int backBtnClickCount;
    /**
     * Bound to the main looper because bridge methods are not called on the UI thread;
     * publicOperate posts view changes through this handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Default share image, replaced when the page calls shareImageSet or sends a share operation
     * to publicOperate.
     */
    private String sharedImgUrl = "http://cdn.example/temp/images/new/weixin_ficon.png";
    JsInteration jsInteration;
    /**
     * Saved from the page's asyncUserLogin operation and echoed back unchanged in onLogin.
     */
    public String par;
    /**
     * Cleared by onReceivedError so that the error page's start does not overwrite mCurrentUrl;
     * onPageStarted sets it back to true after one skip.
     */
    private boolean isRecord = true;//是否记录加载过的url
    private TextView tv_use_credit_helper;
    public String creditHelperUrl;
    /**
     * Set by the bridge when the page reports a claimed coupon, which switches off the new-user
     * back gate.
     */
    public boolean onNewUserCouponClaimSucceed;

    /**
     * Only reads the CPS parameter from the activity's intent here; views and the bridge are
     * created later in initWebViewController.
     */
    public WebViewController(Activity activity) {
        this.mActivity = new WeakReference<Activity>(activity);
        Intent intent = null;
        if (mActivity.get() != null) {
            intent = mActivity.get().getIntent();
        }
        if (intent != null) {
            cpsType = CPSUtils.getCPSPar(intent);
        }
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    public void setSharedImgUrl(String sharedImgUrl) {
        this.sharedImgUrl = sharedImgUrl;
    }

    /**
     * Valid only after initWebViewController, because jsInteration is created there and is null
     * before.
     */
    public void setEventListener(EventListener listener) {
        jsInteration.setEventListener(listener);
    }

    /**
     * Returns silently if either argument is null. The view must contain every title-bar id looked
     * up below, and the activity must be a BaseActivity, because it is cast for the bridge.
     */
    public void initWebViewController(WebView webView, View view) {
        if (webView == null || view == null)
            return;

        bar = view.findViewById(R.id.browse_bar);
        this.mWebView = webView;
        // The client must be set before any load so that every navigation goes through
        // MyWebViewClient's routing.
        mWebView.setWebViewClient(new MyWebViewClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Replaces the whole user agent with a fixed string, so page scripts can tell they run
        // inside the app.
        settings.setUserAgentString("app/fumubang_android");
        mBackButton = (TextView) view.findViewById(R.id.tv_back);
        mCloseButton = (TextView) view.findViewById(R.id.tv_close);
        mRefreshButton = (ImageView) view.findViewById(R.id.iv_refresh_1);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        ib_shared = (ImageButton) view.findViewById(R.id.ib_shared);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        tv_use_credit_helper = (TextView) view.findViewById(R.id.tv_use_credit_helper);
        tv_use_credit_helper.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mRefreshButton.setOnClickListener(this);
        ib_shared.setOnClickListener(this);
        pb.setMax(100);
        // 移除系统默认注入的 JS 接口
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");

        // The callbacks write straight into this controller's share fields, so the next share tap
        // uses whatever image and link the page last set.
        jsInteration = new JsInteration(mWebView, (BaseActivity) mActivity.get(), new JsInteration.OnSetSharedImageUrl() {
            @Override
            public void setImageUrl(String url) {
                sharedImgUrl = url;
            }

            @Override
            public void setSharedUrl(String sharedUrl) {
                WebViewController.this.sharedUrl = sharedUrl;
            }
        }, this);
        jsInteration.cpsTYpe = cpsType;
        jsInteration.controller = this;
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Pages call the bridge as window.appjs, for example appjs.publicOperate(jsonText).
        mWebView.addJavascriptInterface(jsInteration, "appjs");
    }

    /**
     * True when "/subject/" followed by at least one character other than '?' appears anywhere in
     * the URL. For example, ".../subject/yyln?x=1" matches, while ".../subject/?x=1" does not.
     */
    private static boolean isSpecialPage(String url) {
        if (StringUtil.isblank(url))
            return false;
        Pattern p = Pattern.compile("/subject/[^\\?]+");
        Matcher m = p.matcher(url);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Counts a "subject_visit" event only for subject pages. The map carries the city id, the
     * given parent and a "sid" taken from the URL by StringUtil.getRecName.
     */
    public static void subEvent(String url, BaseActivity activity, String parent) {
        if (StringUtil.isblank(url))
            return;
        //	/subject/yyln
        if (isSpecialPage(url)) {
            HashMap<String, String> map = UmEventHelper.getParWithCityID("" + activity.queryCityID());
            map.put("parent", parent);
            String id = StringUtil.getRecName(url);

            map.put("sid", id);
            UmEventHelper.umCountEvent("subject_visit", map, activity);
        }
    }

    /**
     * Same as subEvent but counts "subject_act" with the tapped activity id. A blank URL is
     * rejected inside isSpecialPage.
     */
    public static void subActEvent(String url, String aid, BaseActivity activity, String parent) {
        if (isSpecialPage(url)) {
            HashMap<String, String> map = UmEventHelper.getParWithCityID("" + activity.queryCityID());
            map.put("parent", parent);
            String id = StringUtil.getRecName(url);
            map.put("sid", id);
            map.put("aid", aid);
            UmEventHelper.umCountEvent("subject_act", map, activity);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_shared://分享
                // Sharing needs a page-supplied share link and a live activity. Blank title falls
                // back to the bar text, and blank subTitle falls back to title; shareTitle and
                // shareSubTitle then override both. The fallbacks are stored back into the fields,
                // so they persist for later taps.
                if (StringUtil.isnotblank(sharedUrl) && mActivity.get() != null) {

                    if (StringUtil.isblank(title)) {
                        title = mTitle.getText().toString();
                    }

                    if (StringUtil.isblank(subTitle)) {
                        subTitle = title;
                    }

                    if (StringUtil.isnotblank(shareTitle)) {
                        title = shareTitle;
                    }

                    if (StringUtil.isnotblank(shareSubTitle)) {
                        subTitle = shareSubTitle;
                    }
                    // 小程序页面的分享链接以小程序卡片分享
                    if (sharedUrl.indexOf("pages") != -1 && sharedUrl.indexOf("index") <= 5) {
                        UIHelper.shareToMiniProgramCard(mActivity.get(), title, sharedImgUrl, sharedUrl);
                    } else {
                        ArrayList<String> urls = new ArrayList<>();
                        // The three share outcomes are reported to the page as result "1" for
                        // complete, "0" for error and "2" for cancel.
                        UIHelper.share(mActivity.get(), title.toString(), sharedUrl, sharedImgUrl, urls, new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                jsCallBack("1", platform);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                jsCallBack("0", platform);
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                jsCallBack("2", platform);
                            }
                        }, subTitle);
                    }
                }

                break;
            case R.id.iv_refresh_1:
                refresh();
                break;
            case R.id.tv_back:
                back();
                break;
            case R.id.tv_close:
                close();
                break;
            case R.id.tv_use_credit_helper:
                // Opens creditHelperUrl in another browse page, titled from a string resource.
                UIHelper.goToBrowse(view.getContext(), mActivity.get().getString(R.string.txt592), creditHelperUrl, true, false, false, "", "");
                break;
        }
    }

    /**
     * Maps the three WeChat platform names to sharetype 1, 2 and 3; any other platform leaves it
     * empty. Wechat with result "1" loads
     * javascript:appCallBack("{'callbackType':'share','sharetype':1,result:1}").
     */
    public void jsCallBack(String result, Platform platform) {
        String type = "";
        if ("Wechat".equals(platform.getName())) {
            type = "1";
        } else if ("WechatMoments".equals(platform.getName())) {
            type = "2";
        } else if ("WechatFavorite".equals(platform.getName())) {
            type = "3";
        }
        String s = "{'callbackType':'share','sharetype':" + type + ",result:" + result + "}";
        s = "javascript:appCallBack(\"" + s + "\")";
        mWebView.loadUrl(s);
    }

    public void setCurrentUrl(String currentUrl) {
        mCurrentUrl = currentUrl;
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    /**
     * Empty URLs are ignored. mCurrentUrl is not set here but later in onPageStarted; subject
     * pages are counted with cpsType as parent.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mWebView.loadUrl(url);
        subEvent(url, (BaseActivity) mActivity.get(), cpsType);
    }

    /**
     * data is inserted as is between single quotes in a JavaScript string literal, so it must be
     * text that fits there.
     */
    public void uploadPicCallBack(String data) {
        mWebView.loadUrl("javascript:appCallBack('" + data + "')");
    }

    /**
     * Sends the logged-in uid together with the par saved from the page's asyncUserLogin request.
     * If no par was saved, the text "null" is sent.
     */
    public void onLogin(String uid) {
        String data = "{\"callbackType\":\"asyncUserLogin\",\"uid\":\"" + uid + "\",\"par\":\"" + par + "\"}";
        mWebView.loadUrl("javascript:appCallBack('" + data + "')");
    }

    /**
     * When the new-user gate does not apply, steps back through WebView history and finishes the
     * activity once there is nothing left to go back to.
     */
    public void back() {
        if (mWebView == null) {
            return;
        }

        if (isNewUserPage && !onNewUserCouponClaimSucceed && backBtnClickCount == 0) {
            onBack();
            backBtnClickCount++;
            return;
        }

        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            close();
        }
    }

    public void setNewUserPage(boolean isNewUserPage) {
        this.isNewUserPage = isNewUserPage;
    }

    public void onBack() {
        mWebView.loadUrl("javascript:appCallBack('" + "{\"callbackType\":\"onBackClicked\"}" + "')");
    }

    private void close() {
        if (mActivity.get() != null) {
            mActivity.get().finish();
        }
    }

    /**
     * Works as a toggle. The first tap spins the button and reloads mCurrentUrl; a tap during that
     * refresh stops loading and the animation.
     */
    public void refresh() {
        if (!isRefresh) {
            AniUtils.rotate(mRefreshButton);
            isRefresh = true;
            mWebView.stopLoading();
            mWebView.loadUrl(mCurrentUrl);
        } else {
            isRefresh = false;
            mRefreshButton.clearAnimation();
            mWebView.stopLoading();
        }
    }

    /**
     * Keeps the bar at 10 or more, so a page at 3% shows 10 and one at 55% shows 55.
     */
    private void setProgress(int progres) {
        if (progres < 10) {
            progres = 10;
        }
        pb.setProgress(progres);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(WebView.SCHEME_TEL)) {
                if (mActivity.get() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mActivity.get().startActivity(intent);
                }
                return true;
            } else if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mActivity.get().startActivity(intent);
                return true;
            }
            // The local error page is kept from the listener so that the load from onReceivedError
            // cannot be swallowed.
            if (null != shouldOverrideUrlLoadingListener && !BASE_ASSET_URL.equals(url)) {
                boolean handled = shouldOverrideUrlLoadingListener.loading(url);
                if (handled) {
                    return true;
                }
            }
            // 本站及当前页所在站以外的链接交给系统浏览器打开，不在带 appjs 接口的 WebView 中加载
            String host = Uri.parse(url).getHost();
            // A link stays in the app when its host ends with ".tripapp" plus API_HOST_NOW or
            // equals the current page's host. Before any page is recorded, String.valueOf gives
            // "null", which has no host, so only the suffix test applies. Links that do not start
            // with "http" skip this test and load in place.
            if (host != null && url.startsWith("http") && !host.endsWith(".tripapp" + FMBConstant.API_HOST_NOW)
                    && !host.equals(Uri.parse(String.valueOf(mCurrentUrl)).getHost())) {
                UIHelper.openBrowse(url, view.getContext());
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (isRecord) {
                setCurrentUrl(url);
            }
            isRecord = true;
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pb.setVisibility(View.INVISIBLE);
            pb.setProgress(10);
            if (isRefresh) {
                mRefreshButton.clearAnimation();
                isRefresh = false;
            }
            if (!mWebView.canGoBack()) {
                mCloseButton.setVisibility(View.GONE);
            } else {
                mCloseButton.setVisibility(View.VISIBLE);
            }
            if (null != loadFinshListener) {
                loadFinshListener.loadFinsh();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.contains("api.map.baidu.com/api") && StringUtil.isnotblank(mCurrentUrl) && (mCurrentUrl.contains("userAgreement") || mCurrentUrl.contains("privacyPolicy"))) {
                return new WebResourceResponse("text/javascript", "UTF-8", null);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (null != loadFinshListener) {
                loadFinshListener.loadError();
            }
            // 网络错误时跳转到本地的asset页面
            view.loadUrl(BASE_ASSET_URL);
            isRecord = false;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView progress runs 0 to 100, matching the bar's max set in initWebViewController.
            super.onProgressChanged(view, newProgress);
            setProgress(newProgress);
        }
    }

    /**
     * The browse bar collapses fully with GONE when hidden.
     */
    public void showOrHideBar(Boolean show) {
        isShowBar = show;
        if (show) {
            bar.setVisibility(View.VISIBLE);
        } else {
            bar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示与关闭刷新按钮
     *
     * @param b
     */
    public void showOrHideRefresh(Boolean b) {
        // INVISIBLE keeps the refresh button's space in the bar, unlike the share button, which
        // uses GONE.
        if (b) {
            mRefreshButton.setVisibility(View.VISIBLE);
        } else {
            mRefreshButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示与关闭分享按钮
     *
     * @param b
     */
    public void showOrHideShared(Boolean b) {
        if (b) {
            ib_shared.setVisibility(View.VISIBLE);
        } else {
            ib_shared.setVisibility(View.GONE);
        }
        // the share button's word lies under it (its picture is a placeholder) and comes and goes with it
        ((View) ib_shared.getParent()).findViewById(R.id.tv_shared_word).setVisibility(ib_shared.getVisibility());
    }

    /**
     * Blank text is ignored, so the previous title stays.
     */
    public void setTitle(String text) {
        if (StringUtil.isblank(text)) {
            return;
        }
        mTitle.setText(text);
    }

    public void setLoadFinshListener(LoadListener loadFinshListener) {
        this.loadFinshListener = loadFinshListener;
    }

    public void setShouldOverrideUrlLoadingListener(ShouldOverrideUrlLoadingListener listener) {
        shouldOverrideUrlLoadingListener = listener;
    }

    /**
     * After this the WebView is destroyed and no other method of this controller that uses it may
     * be called.
     */
    public void destory() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.onPause();
            mWebView.clearHistory();
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * Null check covers a controller whose views were never initialised.
     */
    public void showCredit() {
        if (tv_use_credit_helper != null) {
            tv_use_credit_helper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The credit helper button shows only when the title equals string resource txt12. The page
     * reaches this through publicOperate's changeTitle, posted to the main thread.
     */
    public void changeTitle(String title) {
        if (!mActivity.get().getString(R.string.txt12).equals(title)) {
            tv_use_credit_helper.setVisibility(View.GONE);
        } else {
            tv_use_credit_helper.setVisibility(View.VISIBLE);
        }
        setTitle(title);
    }

    /**
     * loadFinsh follows onPageFinished and loadError follows onReceivedError. Because an error
     * loads the asset page, loadFinsh can also fire after loadError.
     */
    public interface LoadListener {
        void loadFinsh();

        void loadError();
    }

    /**
     * Returning true means the listener handled the URL and the WebView loads nothing.
     */
    public interface ShouldOverrideUrlLoadingListener {
        public boolean loading(String url);
    }

    /**
     * 与js交互的方法
     */
    public static class JsInteration {
        /**
         * The controller can come from the four-argument constructor or be assigned directly, as
         * initWebViewController does; with the three-argument constructor it stays null until
         * assigned.
         */
        public BaseActivity baseActivity;
        public EventListener eventListener;
        public WebView webView;
        public WebViewController controller;
        public String cpsTYpe;
        public OnSetSharedImageUrl onSetSharedImageUrl;

        /**
         * Lets the bridge hand share data to its owner without holding the owner's fields.
         */
        public interface OnSetSharedImageUrl {
            public void setImageUrl(String url);

            public void setSharedUrl(String sharedUrl);
        }

        public void setEventListener(EventListener eventListener) {
            this.eventListener = eventListener;
        }

        public OnSetSharedImageUrl getOnSetSharedImageUrl() {
            return onSetSharedImageUrl;
        }

        public void setOnSetSharedImageUrl(OnSetSharedImageUrl onSetSharedImageUrl) {
            this.onSetSharedImageUrl = onSetSharedImageUrl;
        }

        public JsInteration(WebView webView, BaseActivity baseActivity, OnSetSharedImageUrl onSetSharedImageUrl) {
            this.webView = webView;
            this.baseActivity = baseActivity;
            this.onSetSharedImageUrl = onSetSharedImageUrl;
        }

        public JsInteration(WebView webView, BaseActivity baseActivity, OnSetSharedImageUrl onSetSharedImageUrl, WebViewController controller) {
            this.webView = webView;
            this.baseActivity = baseActivity;
            this.onSetSharedImageUrl = onSetSharedImageUrl;
            this.controller = controller;
        }

        @JavascriptInterface
        public void jump(String aid, String schedule) {
            action(aid, schedule, null);
        }


        /**
         * Opens the detail page, then counts an analytics event picked by the current bar title.
         * Four fixed titles map to coming_down_act, hot_sale_act, pre_sell_act and new_user_act.
         * Any other title counts subject_act for the page URL, read inside webView.post because
         * WebView methods must be called on the UI thread. No event is counted without a
         * controller or title view.
         */
        private void action(final String aid, String schedule, String sid) {
            UIHelper.openActivityDetail(aid, schedule, webView.getContext(), cpsTYpe, "", sid);
            if (controller != null && controller.mTitle != null) {
                String title = controller.mTitle.getText().toString();
                if ("即将下架".equals(title)) {
                    HashMap<String, String> map = UmEventHelper.getParWithCityID("" + baseActivity.queryCityID());
                    map.put("aid", aid);
                    UmEventHelper.umCountEvent("coming_down_act", map, baseActivity);
                } else if ("热卖排行榜".equals(title)) {
                    HashMap<String, String> map = UmEventHelper.getParWithCityID("" + baseActivity.queryCityID());
                    map.put("aid", aid);
                    UmEventHelper.umCountEvent("hot_sale_act", map, baseActivity);
                } else if ("新品抢购".equals(title)) {
                    HashMap<String, String> map = UmEventHelper.getParWithCityID("" + baseActivity.queryCityID());
                    map.put("aid", aid);
                    UmEventHelper.umCountEvent("pre_sell_act", map, baseActivity);
                } else if ("新人专享".equals(title)) {
                    HashMap<String, String> map = UmEventHelper.getParWithCityID("" + baseActivity.queryCityID());
                    map.put("aid", aid);
                    UmEventHelper.umCountEvent("new_user_act", map, baseActivity);

                } else {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            String url = webView.getUrl();
                            subActEvent(url, aid, baseActivity, cpsTYpe);
                        }
                    });
                }
            }


        }

        @JavascriptInterface
        public void jumpElderly(String aid, String schedule) {
            // Same as jump, but passes "elderly" as the sid.
            action(aid, schedule, "elderly");
        }

        @JavascriptInterface
        public void openImage(String url) {
            ArrayList<String> list = new ArrayList<>();
            if (StringUtil.isnotblank(url) && url.contains("!")) {
                String[] strings = url.split("!");
                list.add(strings[0]);
            } else {
                list.add(url);
            }
            UIHelper.viewImage(baseActivity, list, list,false);
        }

        /**
         * 打开大图前的回调
         *
         * @param url 大图路径地址
         */
        public void onLongClickOpenImage(String url) {
            // Not exposed to pages; only Java callers reach it.
            onOpenImage(url);
        }

        @JavascriptInterface
        public void userLogin() {
            if (baseActivity instanceof BaseActivity && !baseActivity.isUserLogin()) {
                baseActivity.toast("请登录!");
                Intent intent = new Intent(baseActivity, OneKeyLoginActivity.class);
                intent.putExtra("needContinue", true);
                intent.putExtra("isFromWeb", true);
                baseActivity.startActivityForResult(intent, 588);
            }
        }

        @JavascriptInterface
        public void openBrowse(String url) {
            UIHelper.openBrowse(url, baseActivity);
        }

        /**
         * 异步登录
         */
        @JavascriptInterface
        public void asyncUserLogin() {
            if (baseActivity instanceof BaseActivity && !baseActivity.isUserLogin()) {
                baseActivity.toast("请登录!");
                Intent intent = new Intent(baseActivity, OneKeyLoginActivity.class);
                intent.putExtra("needContinue", true);
                intent.putExtra("isFromWeb", true);
                baseActivity.startActivityForResult(intent, 589);
            }
        }

        @JavascriptInterface
        public void logout() {

            RootApp.token = null;
            PreferenceUtils.removeKey(baseActivity, "USERINFOJSONSTRING");
            PreferenceUtils.removeKey(baseActivity, "locallogin");
            PreferenceUtils.removeKey(baseActivity, "LINE_EMAIL");
            MyCouponActivity.clearLoginGiftPackageUI(baseActivity);
            RootApp.setUkey("");
            Intent intent2 = new Intent();
            intent2.setAction(IndexActivity.USERSTATINFO);
            baseActivity.sendBroadcast(intent2);

            Intent intent = new Intent(baseActivity, IndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("to_index", true);
            baseActivity.startActivity(intent);
        }

        @JavascriptInterface
        public void shareImageSet(String url) {

            if (onSetSharedImageUrl != null) {
                onSetSharedImageUrl.setImageUrl(url);
            }
        }

        @JavascriptInterface
        public void SetShareUrl(String url) {

            if (onSetSharedImageUrl != null) {
                onSetSharedImageUrl.setSharedUrl(url);
            }
        }

        @JavascriptInterface
        public void publicOperate(String url) {
            try {
                JSONObject jsonObject = JSON.parseObject(url);
                if ("share".equals(jsonObject.getString("operate"))) {

                    String shareUrl = jsonObject.getString("shareurl");
                    String shareImg = jsonObject.getString("shareImg");
                    String mainTitle = jsonObject.getString("mainTitle");
                    String subTitle = jsonObject.getString("subTitle");
                    // Only non-blank values overwrite, so fields the page leaves out keep earlier
                    // values; shareTitle and shareSubTitle still override title and subTitle when
                    // sharing.
                    if (StringUtil.isnotblank(mainTitle) && controller != null) {
                        controller.title = mainTitle;
                    }
                    if (StringUtil.isnotblank(subTitle) && controller != null) {
                        controller.subTitle = subTitle;
                    }
                    if (StringUtil.isnotblank(shareImg) && onSetSharedImageUrl != null) {
                        onSetSharedImageUrl.setImageUrl(shareImg);
                    }
                    if (StringUtil.isnotblank(shareUrl) && onSetSharedImageUrl != null) {
                        onSetSharedImageUrl.setSharedUrl(shareUrl);
                    }

                } else if ("userShare".equals(jsonObject.getString("operate"))) {
                    Intent intent = new Intent(baseActivity, IndexActivity.class);
                    intent.putExtra("to_user_share", true);
                    baseActivity.startActivity(intent);
                } else if ("anniversaryUploadImg".equals(jsonObject.getString("operate"))) {
                    if (eventListener != null) {
                        eventListener.onUploadImg(jsonObject.getString("position"));
                    }
                } else if ("changeTitle".equals(jsonObject.getString("operate"))) {
                    // Posted because this method runs off the UI thread while changeTitle changes
                    // views.
                    controller.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            controller.changeTitle(jsonObject.getString("title"));
                        }
                    });
                } else if ("signin".equals(jsonObject.getString("operate"))) {
                    SignInActivity.start(webView.getContext());
                } else if ("asyncUserLogin".equals(jsonObject.getString("operate"))) {
                    if (controller != null) {
                        // par is stored even when the user is already logged in, so a later
                        // onLogin still echoes it.
                        controller.par = jsonObject.getString("par");
                    }
                    if (baseActivity instanceof BaseActivity && !baseActivity.isUserLogin()) {
                        baseActivity.toast("请登录!");
                        Intent intent = new Intent(baseActivity, OneKeyLoginActivity.class);
                        intent.putExtra("needContinue", true);
                        intent.putExtra("isFromWeb", true);
                        baseActivity.startActivityForResult(intent, 589);
                    }

                } else if ("commonActivityList".equals(jsonObject.getString("operate"))) {
                    String dataName = jsonObject.getString("cateID");
                    String parentName = jsonObject.getString("parentName");
                    String cateName = jsonObject.getString("cateName");
                    CommonActivityListActivity.start(webView.getContext(), dataName, parentName, cateName);
                } else if ("toTagList".equals(jsonObject.getString("operate"))) {
                    Intent intent = new Intent(webView.getContext(), LongtourTypeListActivity.class);
                    String tag = jsonObject.getString("activityTag");
                    String title = jsonObject.getString("tagListTitle");
                    intent.putExtra("tag", tag);
                    intent.putExtra("tag_list_title", title);
                    webView.getContext().startActivity(intent);
                } else if ("toMyOrderList".equals(jsonObject.getString("operate"))) {
                    // Requires login (request code 590). The type string becomes the list tab,
                    // defaulting to 0 when blank, so "2" opens tab 2; a non-numeric type throws
                    // and ends in the catch below.
                    if (baseActivity instanceof BaseActivity && !baseActivity.isUserLogin()) {
                        baseActivity.toast("请登录!");
                        Intent intent = new Intent(baseActivity, OneKeyLoginActivity.class);
                        intent.putExtra("needContinue", true);
                        intent.putExtra("isFromWeb", true);
                        baseActivity.startActivityForResult(intent, 590);
                        return;
                    }
                    String type = jsonObject.getString("type");
                    int types = 0;
                    if (StringUtil.isnotblank(type)) {
                        types = Integer.parseInt(type);
                    }
                    MyOrderlistActivity.start(baseActivity, types);
                } else if ("toSelectShareOrderList".equals(jsonObject.getString("operate"))) {
                    MyChooseSharedOrder.start(baseActivity);
                } else if ("toGG".equals(jsonObject.getString("operate"))) {
                    Intent intent = new Intent(baseActivity, IndexActivity.class);
                    intent.putExtra("to_user_share", "to_user_share");
                    baseActivity.startActivity(intent);
                } else if ("toUserShareDetail".equals(jsonObject.getString("operate"))) {
                    //晒单详情
                    String sId = jsonObject.getString("sid");
                    UserShareDetailActivity.start(baseActivity, sId);
                } else if ("goToHotelDiscountCard".equals(jsonObject.getString("operate"))) {
                    //跳到酒店优惠卡界面
                    HotelDiscountCardActivity.start(baseActivity);
                } else if ("addSellingReminder".equals(jsonObject.getString("operate"))) {
                    //调用后台接口添加开售提醒，结果回调给H5
                    if (!baseActivity.isUserLogin()) {
                        baseActivity.toast("请登录!");
                        Intent intent = new Intent(baseActivity, OneKeyLoginActivity.class);
                        intent.putExtra("needContinue", true);
                        intent.putExtra("isFromWeb", true);
                        baseActivity.startActivityForResult(intent, 589);
                        return;
                    }
                    //activity id
                    String aid = jsonObject.getString("aid");
                    //uid
                    String uid = baseActivity.getCurrentUID();
                    //type
                    String type = jsonObject.getString("type");
                    // Requires login. The reminder request sends the activity id, the current uid
                    // and the page's type, and the page's onAddSellingReminderResult receives 1 on
                    // success and 0 on error.
                    RetrofitUtil.getFmbApiService().addSellingReminder(aid, uid, type)
                            .compose(Transformer.<BaseBean>switchSchedulers()).subscribe(new BaseObserver<BaseBean>() {
                        @Override
                        public void onError(String msg) {
                            webView.loadUrl("javascript:onAddSellingReminderResult(0)");
                        }

                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            webView.loadUrl("javascript:onAddSellingReminderResult(1)");
                        }
                    });
                } else if ("onNewUserCouponClaimSucceed".equals(jsonObject.getString("operate"))) {
                    //新人优惠券领取成功
                    controller.onNewUserCouponClaimSucceed = true;
                } else if ("closePage".equals(jsonObject.getString("operate"))) {
                    baseActivity.finish();
                } else if ("goToCategoryPage".equals(jsonObject.getString("operate"))) {

                }
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }

        /**
         * 打开地图
         */
        @JavascriptInterface
        public void openmap(String lng, String lat, String address) {
            // Arguments arrive as longitude then latitude but are passed on as latitude then
            // longitude, with address used for both text fields. Unparseable numbers end the call
            // silently.
            try {
                Double dlat = Double.parseDouble(lat);
                Double dlng = Double.parseDouble(lng);

                HotelMapActivity.start(webView.getContext(), dlat, dlng, address, address);
            } catch (Exception ex) {

            }
        }

        /**
         * Reached only through onLongClickOpenImage or other Java callers.
         */
        public void onOpenImage(String url) {
            UIHelper.openImage(baseActivity, url);
        }

        @JavascriptInterface
        public void toOrderPage() {
            // Same login gate as toMyOrderList; afterwards it always opens order tab 0.
            if (baseActivity instanceof BaseActivity && !baseActivity.isUserLogin()) {
                baseActivity.toast("请登录!");
                Intent intent = new Intent(baseActivity, OneKeyLoginActivity.class);
                intent.putExtra("needContinue", true);
                intent.putExtra("isFromWeb", true);
                baseActivity.startActivityForResult(intent, 590);
                return;
            }
            MyOrderlistActivity.start(baseActivity, 0);
        }

        @JavascriptInterface
        public void toMinePage() {
            UIHelper.toIndexPageMyTab(baseActivity);
        }

        @JavascriptInterface
        public void toMiNiProgram(String route) {
            UIHelper.startMiNiProgra(baseActivity, route);
        }

        @JavascriptInterface
        public void toMainPage() {
            UIHelper.toIndexPageFirstTab(webView.getContext());
        }

        @JavascriptInterface
        public void toLivePage() {
            // Opens the live room list through a fixed mini-program route.
            UIHelper.startMiNiProgra(baseActivity, "/xpages/living-room-list/living-room-list");
        }

        @JavascriptInterface
        public void toActivityList(String cateId, String title, String subTitle) {
            UIHelper.jumptoActivityList(webView.getContext(), cateId, title, subTitle);
        }


        @JavascriptInterface
        public void toCommonActivityList(String dataName, String parentNamey, String cateName) {
            CommonActivityListActivity.start(webView.getContext(), dataName, parentNamey, cateName);
        }

        /**
         * 跳转到tagList页面
         *
         * @param tag
         * @param title
         */

        @JavascriptInterface
        public void toTagList(String tag, String title) {
            // Puts the same extras as publicOperate's toTagList operation.
            Intent intent = new Intent(webView.getContext(), LongtourTypeListActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("tag_list_title", title);
            webView.getContext().startActivity(intent);
        }

        @JavascriptInterface
        public void toMyCouponList() {
            UIHelper.toConponList(webView.getContext());
        }
    }

    /**
     * Local page shown after a load error; it is also kept from the URL listener.
     */
    private static final String BASE_ASSET_URL = "file:///android_asset/no_html.html";

    /**
     * Called from publicOperate's anniversaryUploadImg operation with the page's position value;
     * uploadPicCallBack is the matching way back to the page.
     */
    public interface EventListener {
        public void onUploadImg(String position);
    }
}
