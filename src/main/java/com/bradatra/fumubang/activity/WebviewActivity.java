/*
 * Opens a URL passed in the intent extras in a WebView, with an optional title shown in the head
 * bar. Each resume loads the stored URL again. A progress bar is shown while a page loads, and a
 * load error replaces the page with a bundled asset page. Link taps are loaded only when they pass
 * inWhiteUrls, and the back key steps through the WebView history before leaving the activity.
 */
package com.bradatra.fumubang.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.StringUtil;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    private String url;

    private ProgressBar processbar_webprogess;
    /**
     * Set to true whenever the "allowjump" key is present, whatever its value; when true, every
     * link passes inWhiteUrls.
     */
    boolean allowjump=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        initView();
        initListener();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The title is read only when a url is supplied; without "url" the head bar title is
            // left unset and onResume loads nothing.
            if (extras.containsKey("url")) {
                url = extras.getString("url");
                String title = extras.getString("title");
                textView_headbartitle.setText(title);
            }
            if (extras.containsKey("allowjump")) {
                allowjump = true;
            }
        }

        configWebviewClient();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens here, coming back from another screen restarts at the starting
        // URL.
        if (StringUtil.isnotblank(url)) {
            webView.loadUrl(url);
        }
    }

    void initView() {
        webView = (WebView) findViewById(R.id.webView);
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        processbar_webprogess = (ProgressBar) findViewById(R.id.processbar_webprogess);
    }

    void initListener() {
        imageView_headback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
        }
    }

    private void configWebviewClient() {//配置webviewclient
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        getApplicationContext().getCacheDir()
                .getAbsolutePath();
        // 设置JavaScript可用
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Replaces the whole default user-agent string, so pages see only this fixed value.
        webSettings.setUserAgentString("app/fumubang_android");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                processbar_webprogess.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                processbar_webprogess.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Loads the bundled asset page into the same view in place of the failed page.
                view.loadUrl("file:///android_asset/no_html.html");//在本地路径下载入页面
                processbar_webprogess.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true always stops the WebView's own navigation. Allowed URLs are
                // loaded explicitly, and any other tapped link is silently ignored.
                if (inWhiteUrls(url)) {
                    log("loadUrl", url);
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }
    private boolean inWhiteUrls(String url){
        // A plain substring test anywhere in the URL, query string included. Without allowjump,
        // ".../page?from=app" passes and a link with neither "from=app" nor "privacypolicy" does
        // not.
        return allowjump||(StringUtil.isnotblank(url)&&(url.contains("from=app")||url.contains("privacypolicy")));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键 时的操作
            // Walks back through pages visited inside the WebView first; the activity closes only
            // when there is no history left.
            if (webView.canGoBack()) {
                webView.goBack();    //后退
            } else {
                super.onBackPressed();
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(null!=webView){
            // Stops any page still loading once the activity is no longer visible.
            webView.stopLoading();
        }
    }
}
