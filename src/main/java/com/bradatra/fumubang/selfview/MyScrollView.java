/*
 * A ScrollView whose touch interception lets mostly horizontal drags stay with its children. It
 * records where the finger went down. Once a move runs sideways past the touch slop, it declines
 * to intercept; otherwise the ScrollView's own logic decides.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that leaves mostly horizontal swipes to its children (banners, horizontal lists) and
 * only takes over clearly vertical drags.
 */
public class MyScrollView extends ScrollView {

    /**
     * Distance in pixels a finger must travel before a move counts as a drag, scaled for the
     * screen density.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Example with a slop of 16: a move of dx 30 and dy 10 is left to the child. A
                // move of dx 12 and dy 2 is still within the slop, so the ScrollView decides.
                if (dx > touchSlop && dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        // Down events also reach the superclass, so its own drag tracking starts from the same
        // point.
        return super.onInterceptTouchEvent(ev);
    }
}
