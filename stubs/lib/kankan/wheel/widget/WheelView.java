// Stand-in for android-wheel's WheelView: a column showing visibleItems rows around the current
// item (centre row, between two lines). Dragging up/down moves one item per row height; the
// wheel may wrap around (cyclic). Changing and scrolling listeners are told of each move.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean isCyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private float lastY;
    private float dragAccum;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * animated is ignored, so the item changes at once with no animation. The library's WheelView
     * scrolls smoothly to the item when animated is true.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) return;
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) return;
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    /** Turns the wheel by itemsToScroll items, as a drag would. */
    public void scroll(int itemsToScroll, int time) {
        startScrolling();
        setCurrentItem(currentItem + itemsToScroll);
        finishScrolling();
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) return;
        int count = viewAdapter.getItemsCount();
        int half = visibleItems / 2;
        for (int i = -half; i < visibleItems - half; i++) {
            int index = currentItem + i;
            View item = null;
            if (count > 0 && isCyclic) {
                // Item views are made anew on every rebuild with a null convertView. The library's
                // WheelView reuses item views through its recycle bin.
                item = viewAdapter.getItem(((index % count) + count) % count, null, this);
            } else if (index >= 0 && index < count) {
                item = viewAdapter.getItem(index, null, this);
            }
            if (item == null) item = viewAdapter.getEmptyItem(null, this);
            if (item == null) item = new View(getContext());
            if (i != 0) item.setAlpha(0.5f);
            addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int itemHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) return getChildAt(0).getHeight();
        return Math.max(1, getHeight() / Math.max(1, visibleItems));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = visibleItems / 2;
        if (getChildCount() > center) {
            View c = getChildAt(center);
            canvas.drawLine(0, c.getTop(), getWidth(), c.getTop(), linePaint);
            canvas.drawLine(0, c.getBottom(), getWidth(), c.getBottom(), linePaint);
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingStarted(this);
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) l.onScrollingFinished(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragAccum = 0;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragAccum += lastY - event.getY();
                lastY = event.getY();
                int h = itemHeight();
                // Items change only per whole row height, with no partial offset or fling. The
                // library's wheel follows the finger, flings and then snaps to the nearest item.
                while (Math.abs(dragAccum) >= h) {
                    startScrolling();
                    int step = dragAccum > 0 ? 1 : -1;
                    dragAccum -= step * h;
                    setCurrentItem(currentItem + step);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!scrolling) {
                    // A tap above or below the centre row moves to that row.
                    int h2 = itemHeight();
                    int row = (int) (event.getY() / h2) - visibleItems / 2;
                    if (row != 0) {
                        startScrolling();
                        setCurrentItem(currentItem + row);
                    }
                }
                finishScrolling();
                return true;
            case MotionEvent.ACTION_CANCEL:
            default:
                finishScrolling();
                return true;
        }
    }
}
