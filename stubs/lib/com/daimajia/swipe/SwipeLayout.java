// Stand-in for AndroidSwipeLayout's SwipeLayout: a FrameLayout whose last child (the surface)
// slides horizontally to uncover the child below it (the bottom view). Reports open/close to its
// listeners, taps on the surface of a closed row as AdapterView item clicks, and double taps.
package com.daimajia.swipe;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public enum DragEdge {
        Left, Right
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public interface DoubleClickListener {
        void onDoubleClick(SwipeLayout layout, boolean surface);
    }

    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private DoubleClickListener mDoubleClickListener;
    private ShowMode mShowMode = ShowMode.PullOut;
    private DragEdge mDragEdge = DragEdge.Right;
    private boolean mSwipeEnabled = true;
    /** Horizontal offset of the surface: 0 closed, +-bottom width open. */
    private int mOffset;
    /** Whether listeners were last told the row is open. */
    private boolean mIsOpen;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mDownOffset;
    private boolean mDragging;
    private long mLastTapTime;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int dragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    // ---- settings / listeners ----

    public void addSwipeListener(SwipeListener l) {
        mSwipeListeners.add(l);
    }

    public void removeSwipeListener(SwipeListener l) {
        mSwipeListeners.remove(l);
    }

    public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
        mDoubleClickListener = doubleClickListener;
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    public ShowMode getShowMode() {
        return mShowMode;
    }

    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
        requestLayout();
    }

    public DragEdge getDragEdge() {
        return mDragEdge;
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return mSwipeEnabled;
    }

    public Status getOpenStatus() {
        int d = dragDistance();
        if (mOffset == 0) return Status.Close;
        return Math.abs(mOffset) >= d ? Status.Open : Status.Middle;
    }

    // ---- open / close ----

    public void open() {
        open(true, true);
    }

    public void open(boolean smooth) {
        open(smooth, true);
    }

    public void open(boolean smooth, boolean notify) {
        int target = mDragEdge == DragEdge.Right ? -dragDistance() : dragDistance();
        if (notify && mOffset == 0) {
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onStartOpen(this);
        }
        setOffset(target);
        if (!mIsOpen) {
            mIsOpen = true;
            if (notify) {
                for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onOpen(this);
            }
        }
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth) {
        close(smooth, true);
    }

    public void close(boolean smooth, boolean notify) {
        boolean changed = mIsOpen || mOffset != 0;
        if (notify && mOffset != 0) {
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onStartClose(this);
        }
        setOffset(0);
        mIsOpen = false;
        if (notify && changed) {
            for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onClose(this);
        }
    }

    public void toggle() {
        if (getOpenStatus() == Status.Open) close();
        else open();
    }

    private void setOffset(int offset) {
        if (offset == mOffset) return;
        mOffset = offset;
        applyOffset();
        for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onUpdate(this, mOffset, 0);
    }

    // ---- layout ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keep an open row open at the new size.
        if (mOffset != 0) mOffset = mDragEdge == DragEdge.Right ? -dragDistance() : dragDistance();
        applyOffset();
    }

    private void applyOffset() {
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        if (surface == null) return;
        surface.setTranslationX(mOffset);
        if (bottomView != null) {
            int width = getWidth();
            int bw = bottomView.getMeasuredWidth();
            int base = mDragEdge == DragEdge.Right ? width - bw : 0;
            bottomView.setTranslationX(base - bottomView.getLeft()
                    + (mShowMode == ShowMode.PullOut ? (mDragEdge == DragEdge.Right ? bw + mOffset : mOffset - bw) : 0));
        }
    }

    // ---- touch ----

    private boolean startDragIfNeeded(MotionEvent e) {
        float dx = e.getX() - mDownX;
        float dy = e.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && dragDistance() > 0) {
            mDragging = true;
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            if (mDownOffset == 0) {
                for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onStartOpen(this);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!mSwipeEnabled) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDownOffset = mOffset;
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(e);
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mSwipeEnabled) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDownOffset = mOffset;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDragIfNeeded(e)) return true;
                int d = dragDistance();
                int off = mDownOffset + (int) (e.getX() - mDownX);
                off = mDragEdge == DragEdge.Right ? Math.max(-d, Math.min(0, off)) : Math.min(d, Math.max(0, off));
                setOffset(off);
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    for (SwipeListener l : new ArrayList<>(mSwipeListeners)) l.onHandRelease(this, 0, 0);
                    if (Math.abs(mOffset) * 2 >= dragDistance() && mOffset != 0) open();
                    else close();
                } else {
                    onTap(e);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mDownOffset != 0) open(); else close();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean inSurface(MotionEvent e) {
        View s = getSurfaceView();
        if (s == null) return false;
        float x = e.getX() - s.getTranslationX();
        return x >= s.getLeft() && x < s.getRight() && e.getY() >= s.getTop() && e.getY() < s.getBottom();
    }

    private void onTap(MotionEvent e) {
        boolean surface = inSurface(e);
        long now = SystemClock.uptimeMillis();
        if (mDoubleClickListener != null && now - mLastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
            mLastTapTime = 0;
            mDoubleClickListener.onDoubleClick(this, surface);
            return;
        }
        mLastTapTime = now;
        if (getOpenStatus() != Status.Close) {
            if (surface) close();
            return;
        }
        if (surface) performAdapterViewItemClick();
    }

    /** A tap on the closed surface counts as a click on the AdapterView row holding this layout. */
    private void performAdapterViewItemClick() {
        View row = this;
        ViewParent p = getParent();
        while (p instanceof View && !(p instanceof AdapterView)) {
            row = (View) p;
            p = p.getParent();
        }
        if (p instanceof AdapterView) {
            AdapterView<?> view = (AdapterView<?>) p;
            int position = view.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                view.performItemClick(row, position, view.getAdapter().getItemId(position));
            }
        } else {
            performClick();
        }
    }
}
