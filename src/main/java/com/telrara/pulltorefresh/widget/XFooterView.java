/*
 * Builds, in code, the last row that XListView adds just before its first adapter, and keeps its
 * hint and spinner in step with a load-more state. XListView drives it: updateFooterHeight sets
 * READY or NORMAL by comparing the pulled bottom margin with its load threshold, resetFooterHeight
 * animates that margin back to 0, startLoadMore sets LOADING and stopLoadMore sets NORMAL. The
 * footer starts hidden, and setPullLoadEnable switches between show and hide and sets or clears
 * the tap that starts loading.
 */
package com.telrara.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradatra.fumubang.R;

import java.util.Locale;

/**
 * Footer of XListView: a "load more" hint (id R.id.footer_hint_text, so pages can change or hide
 * it) and a spinner while loading. Pulling the list up past the end raises the footer by a bottom
 * margin.
 */
public class XFooterView extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private static final int COLOR_TEXT = 0xff666666;

    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    private int mState = STATE_NORMAL;
    /**
     * True when the locale is missing or its language is "zh"; it picks which of the two hint sets
     * each hint method returns, and it is fixed for the view's life.
     */
    private final boolean chinese;

    public XFooterView(Context context) {
        this(context, null);
    }

    public XFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Locale locale = context.getResources().getConfiguration().locale;
        chinese = locale == null || "zh".equals(locale.getLanguage());
        initView(context);
    }

    /**
     * Converts dp to pixels at the display density, truncating the result; for example 10 dp gives
     * 20 px at density 2.0 and 15 px at density 1.5.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        int pad = dp(10);
        mContentView.setPadding(pad, pad, pad, pad);
        // The margin and hide/show methods change only this row's layout params and cast them to
        // LinearLayout.LayoutParams, which holds because the row is added here with that type.
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setIndeterminate(true);
        // GONE keeps the hint centred alone until setState(STATE_LOADING) shows the spinner beside
        // it.
        mProgressBar.setVisibility(View.GONE);
        LayoutParams pLp = new LayoutParams(dp(20), dp(20));
        pLp.rightMargin = dp(8);
        mContentView.addView(mProgressBar, pLp);

        mHintView = new TextView(context);
        mHintView.setId(R.id.footer_hint_text);
        mHintView.setTextSize(13);
        mHintView.setTextColor(COLOR_TEXT);
        mHintView.setText(hintNormal());
        mContentView.addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private String hintNormal() {
        return chinese ? "查看更多" : "Load more";
    }

    private String hintReady() {
        return chinese ? "松开载入更多" : "Release to load more";
    }

    private String hintLoading() {
        return chinese ? "正在加载..." : "Loading...";
    }

    /**
     * STATE_NORMAL, STATE_READY (release to load) or STATE_LOADING.
     */
    public void setState(int state) {
        // The state is stored without checks; any value other than STATE_LOADING and STATE_READY
        // shows the normal hint.
        mState = state;
        if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setText(hintLoading());
        } else {
            mProgressBar.setVisibility(View.GONE);
            mHintView.setText(state == STATE_READY ? hintReady() : hintNormal());
        }
    }

    public int getState() {
        return mState;
    }

    public void setBottomMargin(int height) {
        // A negative margin is dropped rather than clamped, so the previous margin stays;
        // updateFooterHeight can pass a negative sum when the finger moves back down.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    /**
     * Collapses the footer's content (used while loading more is switched off).
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Zero height plus GONE removes the row's space, but the bottom margin is left as it is,
        // which is why setPullLoadEnable(false) also sets it to 0.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }

    public void loading() {
        setState(STATE_LOADING);
    }

    public void normal() {
        setState(STATE_NORMAL);
    }
}
