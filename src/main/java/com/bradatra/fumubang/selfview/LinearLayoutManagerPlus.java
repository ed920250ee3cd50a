package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for nested lists whose data is replaced while they lay out: an
 * inconsistency between the adapter and the laid-out rows is logged instead of crashing, and the
 * next layout pass puts it right.
 */
public class LinearLayoutManagerPlus extends LinearLayoutManager {

    private static final String TAG = "LinearLayoutManagerPlus";

    public LinearLayoutManagerPlus(Context context) {
        super(context);
    }

    public LinearLayoutManagerPlus(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerPlus(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "layout skipped: " + e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
