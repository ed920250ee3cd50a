package com.bradatra.fumubang.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.widget.WebViewController;

/**
 * A web page with the app's browse bar (back, close, title, refresh, share), driven by
 * WebViewController. BrowseActivity shows it full screen; the detail pages embed it
 * (extra_is_show_bar false, extra_is_warp_content true) for their html description.
 * Arguments: extra_url (required), extra_title, extra_is_show_bar (default true),
 * extra_is_show_refresh, extra_is_show_shared, extra_is_show_shared_url, share_img_url,
 * share_title, share_sub_title, extra_is_show_credit_use_helper(_url), extra_is_margin,
 * extra_is_warp_content. The host must be a BaseActivity (the js bridge needs one).
 */
public class BrowseFragment extends Fragment {

    private WebView webView;
    private WebViewController controller;
    // Listeners may be set before the view exists; they are handed to the controller once it does.
    private WebViewController.EventListener eventListener;
    private WebViewController.LoadListener loadFinshListener;
    private WebViewController.ShouldOverrideUrlLoadingListener shouldOverrideUrlLoadingListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, container, false);
        webView = (WebView) view.findViewById(R.id.webView);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        if (args.getBoolean("extra_is_warp_content", false)) {
            // Embedded in a scrolling page: the page is as tall as its content.
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                webView.setLayoutParams(lp);
            }
            ViewGroup.LayoutParams rootLp = view.getLayoutParams();
            if (rootLp != null) {
                rootLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        if (args.getBoolean("extra_is_margin", false)) {
            // Keeps the bar clear of the status bar.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }

        controller = new WebViewController(getActivity());
        controller.initWebViewController(webView, view);
        controller.showOrHideBar(args.getBoolean("extra_is_show_bar", true));
        controller.showOrHideRefresh(args.getBoolean("extra_is_show_refresh", false));
        controller.showOrHideShared(args.getBoolean("extra_is_show_shared", false));
        controller.setTitle(args.getString("extra_title"));
        String sharedUrl = args.getString("extra_is_show_shared_url");
        if (StringUtil.isnotblank(sharedUrl)) {
            controller.setSharedUrl(sharedUrl);
        }
        String shareImg = args.getString("share_img_url");
        if (StringUtil.isnotblank(shareImg)) {
            controller.setSharedImgUrl(shareImg);
        }
        controller.shareTitle = args.getString("share_title");
        controller.shareSubTitle = args.getString("share_sub_title");
        if (args.getBoolean("extra_is_show_credit_use_helper", false)) {
            controller.creditHelperUrl = args.getString("extra_is_show_credit_use_helper_url");
            controller.showCredit();
        }
        if (eventListener != null) {
            controller.setEventListener(eventListener);
        }
        if (loadFinshListener != null) {
            controller.setLoadFinshListener(loadFinshListener);
        }
        if (shouldOverrideUrlLoadingListener != null) {
            controller.setShouldOverrideUrlLoadingListener(shouldOverrideUrlLoadingListener);
        }

        String url = args.getString("extra_url");
        controller.setCurrentUrl(url);
        controller.loadUrl(url);
        return view;
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void setEventListener(WebViewController.EventListener listener) {
        this.eventListener = listener;
        if (controller != null) {
            controller.setEventListener(listener);
        }
    }

    public void setLoadFinshListener(WebViewController.LoadListener listener) {
        this.loadFinshListener = listener;
        if (controller != null) {
            controller.setLoadFinshListener(listener);
        }
    }

    public void setnewShouldOverrideUrlLoadingListener(WebViewController.ShouldOverrideUrlLoadingListener listener) {
        this.shouldOverrideUrlLoadingListener = listener;
        if (controller != null) {
            controller.setShouldOverrideUrlLoadingListener(listener);
        }
    }

    public void refresh() {
        if (controller != null) {
            controller.refresh();
        }
    }

    /**
     * Tells the page that the user has logged in.
     */
    public void onLogin(String uid) {
        if (controller != null) {
            controller.onLogin(uid);
        }
    }

    /**
     * Hands the upload reply of a picture the page asked for back to the page.
     */
    public void uploadPicCallBack(String data) {
        if (controller != null) {
            controller.uploadPicCallBack(data);
        }
    }

    /**
     * Back inside the page history; closes the host when there is none.
     */
    public void back() {
        if (controller != null) {
            controller.back();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (controller != null) {
            controller.destory();
        }
        super.onDestroyView();
    }
}
