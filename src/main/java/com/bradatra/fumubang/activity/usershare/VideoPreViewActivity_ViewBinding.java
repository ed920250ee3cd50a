/*
 * Binds VideoPreViewActivity's back button, delete label, toolbar and player container from a root
 * view. Clicks on the back button and delete label go to onViewClicked, which switches on the view
 * id. unbind may run only once; it nulls the four fields and detaches both click listeners.
 */
package com.bradatra.fumubang.activity.usershare;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class VideoPreViewActivity_ViewBinding implements Unbinder {
    private VideoPreViewActivity target;

    /**
     * Stored only so unbind can detach the back view's listener; view7f0900d3 does the same for
     * the delete view.
     */
    private View view7f0900bb;
    private View view7f0900d3;

    public VideoPreViewActivity_ViewBinding(final VideoPreViewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
        target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        view7f0900bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view7f0900d3 = view;
        // Debouncing drops rapid repeated taps, so a burst of taps is less likely to send several
        // delete requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.flPlayer = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'flPlayer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VideoPreViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flBack = null;
        target.tvDelete = null;
        target.rlToolbar = null;
        target.flPlayer = null;

        // The listeners capture the activity, so detaching them stops the views from keeping it
        // reachable.
        view7f0900bb.setOnClickListener(null);
        view7f0900bb = null;
        view7f0900d3.setOnClickListener(null);
        view7f0900d3 = null;
    }
}
