/*
 * Wraps visible children into lines from left to right, and bottom to top as lines fill. onMeasure
 * decides the line breaks, records the index of each line's last child in lineEnds and sizes the
 * layout from the line widths and heights; onLayout places the children again with the same
 * wrapping test and then calls notifyLineEnds, which reports the recorded line ends to the
 * listener. The layout-parameter overrides give every child MarginLayoutParams, which the casts in
 * both passes rely on.
 */
package com.telrara.pulltorefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit
 * (tag clouds). Children's margins are honoured. A NewLineListener hears about the last view of
 * every line.
 */
public class FlowLayout extends ViewGroup {

    public interface NewLineListener {
        /**
         * @param lastView the last view of a line
         * @param pos      its index among the children
         */
        void onNewLine(View lastView, int pos);
    }

    private NewLineListener newLineListener;
    /** Index of the last child of each line, from the latest measure. */
    private final List<Integer> lineEnds = new ArrayList<Integer>();
    /**
     * Holds the line ends last reported to the listener and is compared with lineEnds after each
     * layout.
     */
    private List<Integer> notifiedLineEnds = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNewLineListener(NewLineListener newLineListener) {
        this.newLineListener = newLineListener;
        // Clearing the reported list and requesting a layout makes the new listener hear about
        // every current line end.
        notifiedLineEnds = new ArrayList<Integer>();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so all children go on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        lineEnds.clear();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int lastVisible = -1;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps a child wider than the line on a line of its own, with
            // no empty line before it. Example: with a limit of 300 and widths 120, 120 and 100,
            // the third child would reach 340, so lineEnds becomes [1, 2], usedWidth is 240 and
            // the height is the sum of both line heights.
            if (lineWidth > 0 && lineWidth + cw > maxLineWidth) {
                // This child starts a new line.
                lineEnds.add(lastVisible);
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            lastVisible = i;
        }
        // Closes the final line. With no visible children, lineEnds stays empty and the content
        // size is zero plus padding.
        if (lastVisible >= 0) {
            lineEnds.add(lastVisible);
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight;
        }

        // EXACTLY uses the given size, AT_MOST caps the content size at it, and UNSPECIFIED uses
        // the content size as it is.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()), Math.max(height, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same wrapping test as in onMeasure, here against the actual width r - l,
            // so the lines match lineEnds only when that width equals the one onMeasure wrapped
            // against.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The child's own margins offset it inside the slot reserved for it, which includes
            // those margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Runs after every child is placed, so the listener sees views that are already laid out.
        notifyLineEnds();
    }

    /**
     * Tells the listener about line ends that changed since the last layout, so a listener that
     * changes a child does not start an endless round of layouts.
     */
    private void notifyLineEnds() {
        // The listener is called only when the line ends differ from the last report, so a layout
        // that leaves the lines unchanged reports nothing.
        if (newLineListener == null || lineEnds.equals(notifiedLineEnds)) {
            return;
        }
        // A copy is stored, so when a later measure clears and refills lineEnds, the recorded list
        // stays as it was reported.
        notifiedLineEnds = new ArrayList<Integer>(lineEnds);
        for (Integer pos : notifiedLineEnds) {
            // The indices are checked against the current child count, since children may have
            // changed after the measure that recorded them.
            if (pos >= 0 && pos < getChildCount()) {
                newLineListener.onNewLine(getChildAt(pos), pos);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only MarginLayoutParams are accepted, so any other params are converted by
        // generateLayoutParams when a child is added.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Params of another type keep only their width and height, and their margins start at
        // zero.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
