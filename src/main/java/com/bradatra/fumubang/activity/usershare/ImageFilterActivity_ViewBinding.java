/*
 * Connects ImageFilterActivity's view fields to views found under a root view, and routes clicks
 * on its back, done and delete controls to its onViewClicked method. The constructor looks up each
 * view by resource id, fails fast if one is missing or of the wrong type, and keeps the three
 * clickable views in its own fields. unbind undoes this exactly once: it nulls the activity's
 * fields, then removes the click listeners.
 */
package com.bradatra.fumubang.activity.usershare;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class ImageFilterActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private ImageFilterActivity target;

    /**
     * Kept only so unbind can remove the back view's listener; view7f0900d3 holds the delete view
     * and view7f0900d6 holds the done view.
     */
    private View view7f0900bb;
    private View view7f0900d3;
    private View view7f0900d6;

    public ImageFilterActivity_ViewBinding(final ImageFilterActivity target, View source) {
        this.target = target;

        View view;
        target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vpImages'", ViewPager.class);
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rv_filters, "field 'rvFilters'", RecyclerView.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        // Clickable views are fetched as plain Views first, so one reference can be cast into the
        // field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
        target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        view7f0900bb = view;
        // The debouncing listener drops rapid repeated clicks. All three clickable views forward
        // to the same onViewClicked, which receives the clicked view to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
        target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
        view7f0900d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view7f0900d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ImageFilterActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpImages = null;
        target.rvFilters = null;
        target.tvIndicator = null;
        target.flBack = null;
        target.tvDone = null;
        target.tvDelete = null;
        target.tvLoading = null;
        target.flLoading = null;

        // The listeners are anonymous classes that capture the activity, so they are removed to
        // stop the views from holding it after unbinding.
        view7f0900bb.setOnClickListener(null);
        view7f0900bb = null;
        view7f0900d6.setOnClickListener(null);
        view7f0900d6 = null;
        view7f0900d3.setOnClickListener(null);
        view7f0900d3 = null;
    }
}
