/*
 * A CoordinatorLayout behavior for content scrolling under an AppBarLayout. On top of the standard
 * offsetting, it sets the child's bottom padding to the app bar's total scroll range plus its
 * current top. With a range of 200, the padding is 200 while the bar is expanded (top 0) and 0
 * once it has fully collapsed (top -200).
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Only the first dependency is cached, and the later padding math always uses that one.
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }

        boolean result = super.onDependentViewChanged(parent, child, dependency);
        int calculatedBottomPadding = calculateBottomPadding(appBarLayout);
        boolean shouldUpdatePadding = calculatedBottomPadding != child.getPaddingBottom();

        // Padding is set and layout requested only when the value really differs, which avoids a
        // relayout on every dependency change.
        if (shouldUpdatePadding) {
            // keep the bottom padding equal to the app bar's remaining scroll range
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), calculatedBottomPadding);
            child.requestLayout();
        }
        // Reports a change if either the base class moved the child or the padding changed, so the
        // coordinator knows the child was updated.
        return result || shouldUpdatePadding;
    }

    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int topDistance = appBarLayout.getTop();
        return totalScrollRange + topDistance;
    }
}
