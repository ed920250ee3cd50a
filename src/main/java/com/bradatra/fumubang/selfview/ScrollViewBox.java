/*
 * A ViewGroup that sizes each child to its own size, stacks the children one view-height apart,
 * and moves between the first two with its own scroll offset. onInterceptTouchEvent claims a
 * vertical drag only when the current page's inner scrolling view can no longer scroll that way.
 * onTouchEvent then moves the offset with the finger, and on release showScreen starts a Scroller
 * animation to page 0 or 1. computeScroll advances that animation, reports each offset through
 * MoveListener, and afterwards runs a second-page scroll that bottomScroll deferred.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Two full-height pages stacked vertically (a product page and its details page). Pulling up at
 * the end of the first page slides to the second; pulling down at the top of the second slides
 * back. The first two children are the pages.
 */
public class ScrollViewBox extends ViewGroup {

    public interface ScrollSelectListener {
        /** The page now shown: 0 or 1. */
        void onSelected(int position);
    }

    public interface MoveListener {
        /**
         * @param distance           how far the pages are moved up, in pixels
         * @param tabPosition        top of the second page within this view
         * @param currentThirdScreen the page shown, or being slid to (0 or 1)
         */
        void onMove(float distance, float tabPosition, int currentThirdScreen);
    }

    /**
     * Length in milliseconds of the slide between pages.
     */
    private static final int DURATION = 400;

    private final Scroller scroller;
    private final int touchSlop;
    private ScrollSelectListener scrollSelectListener;
    private MoveListener moveListener;
    /**
     * Page shown, or being slid to: 0 or 1. It is set as soon as a slide starts, not when it ends.
     */
    private int currentScreen = 0;
    private float downY;
    private float lastY;
    /**
     * Scroll position for the second page's inner view, requested by bottomScroll while page 0 was
     * shown; -1 means none. It is applied once the slide to page 1 has finished.
     */
    private int pendingBottomScroll = -1;

    public ScrollViewBox(Context context) {
        this(context, null);
    }

    public ScrollViewBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollSelectListener(ScrollSelectListener scrollSelectListener) {
        this.scrollSelectListener = scrollSelectListener;
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured exactly at this view's size, so each page fills the view; the
        // spec's mode is not consulted.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i sits at i times the height, so a scrollY equal to the height shows the
            // second page. For example, with a height of 1800 the second child spans 1800 to 3600.
            child.layout(0, i * height, r - l, (i + 1) * height);
        }
        // After a size change with no slide running, the offset snaps to the current page at the
        // new height. A running slide is left for the Scroller to finish.
        if (changed && scroller.isFinished()) {
            scrollTo(0, currentScreen * height);
        }
    }

    /**
     * The first scrolling view inside v (v itself included), or null.
     */
    private static View findScrollable(View v) {
        // Depth-first search in child order, so the first scrolling view found wins. A page whose
        // inner views include several scrollers is judged by the one reached first.
        if (v instanceof ScrollView || v instanceof NestedScrollView || v instanceof AbsListView
                || v instanceof RecyclerView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findScrollable(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View page(int index) {
        return index < getChildCount() ? getChildAt(index) : null;
    }

    private boolean canPageScroll(int index, int direction) {
        View p = page(index);
        if (p == null) {
            return false;
        }
        View s = findScrollable(p);
        // A page with no scrolling view counts as unable to scroll. Drags in the paging direction
        // then go to the box once they pass the slop.
        return s != null && s.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two children there is no page to switch to, so touches go to the
        // children unchanged.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // A down during a slide stops it at its end position and reports that, so the
                // finger starts from a settled page instead of a jump later.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scrollTo(0, scroller.getFinalY());
                    notifyMove();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the previous move, so a slow drag still
                // crosses the slop. With a slop of 24 px, a 30 px drag up on page 0 whose inner
                // view is at its bottom is intercepted; a drag down on page 0 never is.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // Up at the end of page 0, or down at the top of page 1: the box takes over.
                    if ((currentScreen == 0 && dy < 0 && !canPageScroll(0, 1))
                            || (currentScreen == 1 && dy > 0 && !canPageScroll(1, -1))) {
                        // lastY restarts here so onTouchEvent moves the pages only by the distance
                        // after interception, not by the slop already travelled.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        int height = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down; returning true keeps the rest of the
                // gesture coming here.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                // The pages follow the finger at half speed, within the two pages.
                int target = (int) (getScrollY() + dy / 2);
                // Clamped to 0 through height. For example, at scrollY 100 a finger move up of 40
                // px gives 120, and a pull past the second page's top stays at height.
                target = Math.max(0, Math.min(height, target));
                scrollTo(0, target);
                notifyMove();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Offset from the current page's resting position. A pull of more than an eighth
                // of the height switches page; otherwise the pages spring back. With a height of
                // 1600 the threshold is 200, so from page 0 a release at scrollY 250 slides to
                // page 1 while 150 returns to 0.
                int offset = getScrollY() - currentScreen * height;
                int threshold = height / 8;
                if (currentScreen == 0 && offset > threshold) {
                    showScreen(1);
                } else if (currentScreen == 1 && offset < -threshold) {
                    showScreen(0);
                } else {
                    showScreen(currentScreen);
                }
                return true;
            }
            default:
                return true;
        }
    }

    private void showScreen(int screen) {
        int height = getHeight();
        // Remaining distance to the target page; a zero distance gets a zero duration, so nothing
        // is animated.
        int dy = screen * height - getScrollY();
        boolean changed = screen != currentScreen;
        // Updated before the animation so moves reported during the slide already name the target
        // page.
        currentScreen = screen;
        scroller.startScroll(0, getScrollY(), 0, dy, dy == 0 ? 0 : DURATION);
        // The redraw makes the framework call computeScroll, which steps the Scroller.
        invalidate();
        if (changed && scrollSelectListener != null) {
            scrollSelectListener.onSelected(screen);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame takes the Scroller's position, reports it and asks for another frame until
        // the slide ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            notifyMove();
            postInvalidate();
        } else if (pendingBottomScroll >= 0 && currentScreen == 1) {
            int y = pendingBottomScroll;
            pendingBottomScroll = -1;
            scrollSecondPageTo(y);
        }
    }

    private void notifyMove() {
        if (moveListener != null) {
            // distance is scrollY and tabPosition is where the second page's top appears in this
            // view. For example, a height of 1600 at scrollY 400 reports 400 and 1200.
            moveListener.onMove(getScrollY(), getHeight() - getScrollY(), currentScreen);
        }
    }

    private void scrollSecondPageTo(int y) {
        // ScrollView and NestedScrollView get a smooth scroll, other scrolling views an instant
        // scrollTo; a negative y is raised to 0.
        View s = page(1) == null ? null : findScrollable(page(1));
        if (s instanceof ScrollView) {
            ((ScrollView) s).smoothScrollTo(0, Math.max(0, y));
        } else if (s instanceof NestedScrollView) {
            ((NestedScrollView) s).smoothScrollTo(0, Math.max(0, y));
        } else if (s != null) {
            s.scrollTo(0, Math.max(0, y));
        }
    }

    /**
     * Shows the second page scrolled to y.
     */
    public void bottomScroll(int y) {
        if (getChildCount() < 2) {
            return;
        }
        // On page 0 the target is stored and the slide starts; computeScroll applies the target
        // when the slide finishes.
        if (currentScreen != 1) {
            pendingBottomScroll = y;
            showScreen(1);
        } else {
            scrollSecondPageTo(y);
        }
    }

    /**
     * Back to the top of the first page.
     */
    public void moveToTop() {
        // Every page's inner scrolling view jumps to its top at once, before the box slides back
        // to page 0.
        for (int i = 0; i < getChildCount(); i++) {
            View s = findScrollable(getChildAt(i));
            if (s != null) {
                s.scrollTo(0, 0);
            }
        }
        if (currentScreen != 0) {
            showScreen(0);
        }
    }
}
