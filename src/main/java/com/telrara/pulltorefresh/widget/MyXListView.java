package com.telrara.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * XListView that reports its vertical scroll position to ObservableScrollViewCallbacks, for pages
 * whose header fades or moves with the list.
 */
public class MyXListView extends XListView {

    private ObservableScrollViewCallbacks mCallbacks;
    /** Heights of rows seen so far, by adapter position, to add up the rows above the screen. */
    private final SparseIntArray mChildrenHeights = new SparseIntArray();
    private int mScrollY;
    private int mPrevScrollY;
    private boolean mFirstScroll;
    private boolean mDragging;
    private ScrollState mScrollState;

    public MyXListView(Context context) {
        super(context);
    }

    public MyXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Pixels scrolled from the top of the first row; negative while the top is pulled down.
     */
    public int getCurrentScrollY() {
        return mScrollY;
    }

    /**
     * Forgets the measured row heights.
     */
    public void init() {
        mChildrenHeights.clear();
    }

    /**
     * Starts counting the scroll position from 0 again.
     */
    public void reset() {
        mScrollY = 0;
        mPrevScrollY = 0;
        mScrollState = null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        updateScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateScrollY();
    }

    private void updateScrollY() {
        if (mCallbacks == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mChildrenHeights.put(first + i, child.getHeight()); // a 0 px row (the closed refresh header) counts as 0
        }
        View firstChild = getChildAt(0);
        int skipped = 0;
        for (int p = 0; p < first; p++) {
            // A row never measured is taken to be as high as the first visible one.
            skipped += mChildrenHeights.get(p, firstChild.getHeight());
        }
        mScrollY = skipped - firstChild.getTop() + getPaddingTop();
        if (mScrollY == mPrevScrollY && !mFirstScroll) {
            return;
        }
        if (mPrevScrollY < mScrollY) {
            mScrollState = ScrollState.UP;
        } else if (mScrollY < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        }
        mPrevScrollY = mScrollY;
        mCallbacks.onScrollChanged(mScrollY, mFirstScroll, mDragging);
        if (mFirstScroll) {
            mFirstScroll = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mCallbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFirstScroll = true;
            mDragging = true;
            mCallbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mDragging = false;
                mCallbacks.onUpOrCancelMotionEvent(mScrollState == null ? ScrollState.STOP : mScrollState);
            }
        }
        return super.onTouchEvent(ev);
    }
}
