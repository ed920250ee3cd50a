/*
 * Forwards each scroll change to at most one listener, passing only the new vertical offset t; the
 * horizontal offset and the old values are dropped.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to an OnScrollListener.
 */
public class CustomScrollView extends ScrollView {

    public interface OnScrollListener {
        /**
         * @param y the new vertical scroll position in pixels
         */
        void onScroll(int y);
    }

    /**
     * A single listener: setting another replaces it, and null stops the reports.
     */
    private OnScrollListener onScrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // ScrollView's own handling runs before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }
}
