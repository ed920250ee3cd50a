// Stand-in for ConvenientBanner (2.1.x API plus the 2.0.x setPages/Transformer form): a horizontal
// RecyclerView pager with snapping, optional looping, a dot indicator, page clicks and automatic
// turning driven by a Handler.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    /** 2.0.x page transformers; the RecyclerView pager slides pages the same way for all of them. */
    public enum Transformer {
        DefaultTransformer, AccordionTransformer, CubeInTransformer, CubeOutTransformer,
        DepthPageTransformer, StackTransformer, ZoomInTransformer, ZoomOutTranformer
    }

    private final RecyclerView mPager;
    private final PagerLayoutManager mLayoutManager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ImageView> mDots = new ArrayList<>();
    private List<T> mDatas = new ArrayList<>();
    private CBPageAdapter<T> mAdapter;
    private int[] mIndicatorIds;
    private OnPageChangeListener mPageChangeListener;
    private OnItemClickListener mItemClickListener;
    private boolean mCanLoop = true;
    private boolean mTurning;
    private boolean mPausedByTouch;
    private long mTurningTime = 5000;
    private int mCurrentItem;
    private int mLastReported = -1;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (!mTurning || mAdapter == null || mAdapter.getItemCount() <= 1) return;
            int next = mCurrentItem + 1;
            if (next >= mAdapter.getItemCount()) next = mAdapter.isLooping() ? startPosition() : 0;
            setCurrentItemInternal(next, true);
            mHandler.postDelayed(this, mTurningTime);
        }
    };

    private static class PagerLayoutManager extends LinearLayoutManager {
        boolean manual = true;

        PagerLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public boolean canScrollHorizontally() {
            return manual && super.canScrollHorizontally();
        }
    }

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new RecyclerView(context);
        mLayoutManager = new PagerLayoutManager(context);
        mPager.setLayoutManager(mLayoutManager);
        mPager.setOverScrollMode(OVER_SCROLL_NEVER);
        new PagerSnapHelper().attachToRecyclerView(mPager);
        mPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapped = findCenterChild();
                    if (snapped != null) {
                        int pos = recyclerView.getChildAdapterPosition(snapped);
                        if (pos != RecyclerView.NO_POSITION) {
                            mCurrentItem = pos;
                            reportSelected();
                        }
                    }
                }
                if (mPageChangeListener != null) mPageChangeListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mPageChangeListener != null) mPageChangeListener.onScrolled(recyclerView, dx, dy);
            }
        });
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(mIndicator, lp);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private View findCenterChild() {
        int center = mPager.getWidth() / 2;
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View c = mPager.getChildAt(i);
            if (c.getLeft() <= center && c.getRight() > center) return c;
        }
        return null;
    }

    private int startPosition() {
        if (mAdapter == null || !mAdapter.isLooping()) return 0;
        return mAdapter.getRealCount() * (CBPageAdapter.LOOP_REPEAT / 2);
    }

    // ---- pages ----

    public ConvenientBanner<T> setPages(com.bigkoo.convenientbanner.holder.CBViewHolderCreator holderCreator, List<T> datas) {
        return applyAdapter(new CBPageAdapter<T>(holderCreator, datas), datas);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        return applyAdapter(new CBPageAdapter<T>(holderCreator, datas), datas);
    }

    private ConvenientBanner<T> applyAdapter(CBPageAdapter<T> adapter, List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mAdapter = adapter;
        mAdapter.setCanLoop(mCanLoop);
        mAdapter.setOnItemClickListener(mItemClickListener);
        mPager.setAdapter(mAdapter);
        mLastReported = -1;
        setCurrentItemInternal(startPosition(), false);
        if (mIndicatorIds != null) setPageIndicator(mIndicatorIds);
        return this;
    }

    public void notifyDataSetChanged() {
        if (mAdapter == null) return;
        mAdapter.notifyDataSetChanged();
        if (mIndicatorIds != null) setPageIndicator(mIndicatorIds);
        int count = mAdapter.getItemCount();
        if (mCurrentItem >= count) setCurrentItemInternal(startPosition(), false);
        else updateDots(mAdapter.toRealPosition(mCurrentItem));
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        if (mAdapter != null) {
            int real = getCurrentItem();
            mAdapter.setCanLoop(canLoop);
            mAdapter.notifyDataSetChanged();
            setCurrentItemInternal(startPosition() + real, false);
        }
        return this;
    }

    public boolean isCanLoop() {
        return mCanLoop;
    }

    public ConvenientBanner<T> setManualPageable(boolean manualPageable) {
        mLayoutManager.manual = manualPageable;
        return this;
    }

    /** 2.0.x API; pages always slide. */
    public ConvenientBanner<T> setPageTransformer(Transformer transformer) {
        return this;
    }

    public int getCurrentItem() {
        return mAdapter == null ? 0 : mAdapter.toRealPosition(mCurrentItem);
    }

    public void setcurrentitem(int index) {
        setCurrentItemInternal(startPosition() + index, false);
    }

    private void setCurrentItemInternal(int position, boolean smooth) {
        if (mAdapter == null || mAdapter.getItemCount() == 0) return;
        mCurrentItem = position;
        if (smooth && mLayoutManager.manual && mPager.isLaidOut()) {
            mPager.smoothScrollToPosition(position);
        } else {
            mPager.scrollToPosition(position);
        }
        reportSelected();
    }

    private void reportSelected() {
        if (mAdapter == null || mAdapter.getRealCount() == 0) return;
        int real = mAdapter.toRealPosition(mCurrentItem);
        updateDots(real);
        if (real != mLastReported) {
            mLastReported = real;
            if (mPageChangeListener != null) mPageChangeListener.onPageSelected(real);
        }
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public RecyclerView getViewPager() {
        return mPager;
    }

    // ---- indicator ----

    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        mIndicatorIds = pageIndicatorIds;
        mIndicator.removeAllViews();
        mDots.clear();
        int count = mDatas == null ? 0 : mDatas.size();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(5), 0, dp(5), 0);
            dot.setImageResource(pageIndicatorIds[0]);
            mDots.add(dot);
            mIndicator.addView(dot);
        }
        updateDots(getCurrentItem());
        return this;
    }

    private void updateDots(int selected) {
        if (mIndicatorIds == null || mIndicatorIds.length < 2) return;
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == selected ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        mIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Takes a RelativeLayout rule constant such as ALIGN_PARENT_RIGHT directly, where the
     * ConvenientBanner library takes its own PageIndicatorAlign enum.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(int rule) {
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(rule);
        mIndicator.setLayoutParams(lp);
        return this;
    }

    // ---- listeners ----

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(onItemClickListener);
            mAdapter.notifyDataSetChanged();
        }
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mPageChangeListener = onPageChangeListener;
        return this;
    }

    // ---- turning ----

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        mTurningTime = autoTurningTime;
        return startTurning();
    }

    public ConvenientBanner<T> startTurning() {
        if (mTurning) stopTurning();
        mTurning = true;
        mPausedByTouch = false;
        mHandler.postDelayed(mTurn, mTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurn);
    }

    public boolean isTurning() {
        return mTurning;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && mTurning) {
            stopTurning();
            mPausedByTouch = true;
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mPausedByTouch) {
            startTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            mHandler.removeCallbacks(mTurn);
            mHandler.postDelayed(mTurn, mTurningTime);
        }
    }
}
