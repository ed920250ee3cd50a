/*
 * Implements the PageState hooks by toggling views found by id in whatever layout the subclass
 * set. These views are the rl_error panel with its refresh button, the ll_mainmask loading mask
 * and the title bar. Most lookups return quietly when a view is absent, so layouts without these
 * ids still work. isShowError gates both the error and the empty panels, and the refresh button
 * hides the panel and calls load(), which subclasses override to fetch again. The class also
 * provides Glide image helpers and ImmersionBar status-bar setup.
 */
package com.bradatra.fumubang.activity.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.net.PageState;
import com.yongchun.library.utils.GlideApp;

public abstract class MyBaseActivity extends BaseActivity implements PageState {

    @Override
    public void onError() {
        // Calling setShowError(false) suppresses the error panel altogether.
        if (!isShowError) {
            return;
        }
        final RelativeLayout rl_error = (RelativeLayout) findViewById(R.id.rl_error);
        if (rl_error == null) {
            return;
        }
        final Button btn_refresh = (Button) rl_error.findViewById(R.id.btn_refresh);
        if (btn_refresh == null) {
            return;
        }
        rl_error.setVisibility(View.VISIBLE);
        btn_refresh.setVisibility(View.VISIBLE);

        // setOnClickListener replaces the previous listener, so repeated errors do not stack
        // handlers.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_error.setVisibility(View.GONE);
                // load() is empty in this class; a subclass override decides what is fetched
                // again.
                load();
            }
        });
    }

    @Override
    public void whiteBac() {
        whiteLoadingBac();
    }

    @Override
    public void translucentBac() {
        transparentLoadingBac();
    }




    /**
     * Reuses the error panel to show a message, with the refresh button hidden so no retry is
     * offered. Unlike onError, it expects tv_error and btn_refresh to exist whenever rl_error
     * does.
     */
    public void onShowEmpty(String text) {

        if (!isShowError) {
            return;
        }

        final RelativeLayout rl_error = (RelativeLayout) findViewById(R.id.rl_error);
        if (rl_error == null) {
            return;
        }
        final Button btn_refresh = (Button) rl_error.findViewById(R.id.btn_refresh);

        TextView tv_error = (TextView) rl_error.findViewById(R.id.tv_error);
        tv_error.setText(text);
        rl_error.setVisibility(View.VISIBLE);

        btn_refresh.setVisibility(View.GONE);
    }

    public void setShowError(boolean showError) {
        isShowError = showError;
    }

    /**
     * Defaults to true, so the panels show unless a subclass turns them off.
     */
    boolean isShowError = true;

    @Override
    public void showLoading() {
        // Only visibility changes here; the mask background is chosen separately through whiteBac
        // or translucentBac.
        final LinearLayout ll_mainmask = (LinearLayout) findViewById(R.id.ll_mainmask);
        if (ll_mainmask == null) {
            return;
        }
        ll_mainmask.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        final LinearLayout ll_mainmask = (LinearLayout) findViewById(R.id.ll_mainmask);
        if (ll_mainmask == null) {
            return;
        }
        ll_mainmask.setVisibility(View.GONE);
    }

    public void whiteLoadingBac() {
        final LinearLayout ll_mainmask = (LinearLayout) findViewById(R.id.ll_mainmask);
        if (ll_mainmask == null) {
            return;
        }
        ll_mainmask.setBackgroundResource(R.color.white);
    }

    public void transparentLoadingBac() {
        final LinearLayout ll_mainmask = (LinearLayout) findViewById(R.id.ll_mainmask);
        if (ll_mainmask == null) {
            return;
        }
        ll_mainmask.setBackgroundResource(R.color.transparent);
    }

    public void loadImg(Activity activity, String url, ImageView imageView, int deFaulImg) {
        GlideApp.with(activity).load(url).placeholder(deFaulImg).into(imageView);
    }

    /**
     * Created on the first call to the three-argument loadImg and reused for every later call on
     * this activity.
     */
    ColorDrawable colorDrawablePlaceholder;

    public void loadImg(Activity activity, String url, ImageView imageView) {
        if (colorDrawablePlaceholder == null) {
            // Uses a light grey flat colour as the placeholder while the image loads.
            colorDrawablePlaceholder = new ColorDrawable(Color.parseColor("#dddddd"));
        }
        GlideApp.with(activity).load(url).placeholder(colorDrawablePlaceholder).into(imageView);
    }

    public void setTransparentStatusBar() {
        // Binds the view R.id.statusBarView as the status-bar spacer, makes the bar transparent
        // with dark icons and text, and sets a white navigation bar.
        ImmersionBar.with(this).statusBarView(R.id.statusBarView).navigationBarColor(R.color.white).
                transparentStatusBar().statusBarDarkFont(true).init();
    }

    protected void load() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * When tv_title is missing, the method returns before wiring the back button as well. When it
     * is present, tapping fl_back finishes this activity.
     */
    public void setCommonTitle(String title) {
        final TextView tv_title = (TextView) findViewById(R.id.tv_title);
        final View fl_back = findViewById(R.id.fl_back);
        if (tv_title == null) {
            return;
        }
        if (fl_back != null) {
            fl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyBaseActivity.this.finish();
                }
            });
        }
        tv_title.setText(title);
    }
}
