/*
 * Draws a thin divider after every list row except the last one. getItemOffsets reserves the gap
 * and onDraw paints into it, and both use the same isLast and isHorizontal checks so the gap and
 * the line always match. The line sits at the right edge of a row in a horizontal
 * LinearLayoutManager and at the bottom edge otherwise. Its thickness, mHeight, is fixed when the
 * decoration is built.
 */
package com.bradatra.fumubang.selfview.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line between the rows of a list (between the columns of a horizontal one). No line
 * follows the last row.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * ARGB colour used for every divider.
     */
    private static final int DIVIDER_COLOR = 0xffe5e5e5;

    private final Paint mPaint = new Paint();
    /**
     * Divider thickness in pixels, used both as the reserved gap and as the painted line's width.
     */
    private final int mHeight;

    public DividerDecoration(Context context) {
        // Half a dp, truncated, but at least one pixel: density 3.0 gives 1.5 and then 1, density
        // 1.0 gives 0 and then 1, density 4.0 gives 2.
        mHeight = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density));
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only a LinearLayoutManager (or a subclass) set to HORIZONTAL counts as horizontal; any other
     * layout manager gets bottom dividers.
     */
    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    /**
     * A child with NO_POSITION, for example one being removed, is treated like the last row and
     * gets no divider; with 5 items, position 4 is last.
     */
    private boolean isLast(View child, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(child);
        return pos == RecyclerView.NO_POSITION || pos >= state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last row reserves no space, so the list ends flush.
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, mHeight, 0);
        } else {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        // Only attached children are walked, so dividers are drawn just for rows currently laid
        // out.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // The line starts past the row's right margin and follows its translation, so it
                // moves with item animations; vertically it spans the parent's height inside its
                // padding.
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + mHeight,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            } else {
                // Same as the horizontal case along the other axis: below the bottom margin,
                // across the parent's width inside its padding.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mHeight, mPaint);
            }
        }
    }
}
