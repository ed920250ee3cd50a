/*
 * Binds MyAppointmentActivity's annotated fields and click handler using the ButterKnife runtime
 * helpers. The constructor looks up each required view in source, stores it in the activity's
 * fields, and attaches debounced click listeners on the venue and hotel buttons that forward to
 * onViewClicked. unbind clears those fields and removes the listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;

public class MyAppointmentActivity_ViewBinding implements Unbinder {
    private MyAppointmentActivity target;

    /**
     * Kept so unbind can detach the click listeners after the activity fields are cleared.
     */
    private View venueView;
    private View hotelView;

    public MyAppointmentActivity_ViewBinding(final MyAppointmentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent; the description text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_venue, "field 'tvVenue' and method 'onViewClicked'");
        target.tvVenue = Utils.castView(view, R.id.tv_venue, "field 'tvVenue'", TextView.class);
        venueView = view;
        // The debouncing listener filters rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hotel, "field 'tvHotel' and method 'onViewClicked'");
        target.tvHotel = Utils.castView(view, R.id.tv_hotel, "field 'tvHotel'", TextView.class);
        hotelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlVenue = Utils.findRequiredViewAsType(source, R.id.rl_venue, "field 'rlVenue'", RelativeLayout.class);
        target.tablayoutHotel = Utils.findRequiredViewAsType(source, R.id.tablayout_hotel, "field 'tablayoutHotel'", TabLayout.class);
        target.viewpagerHotel = Utils.findRequiredViewAsType(source, R.id.viewpager_hotel, "field 'viewpagerHotel'", ViewPager.class);
        target.rlHotel = Utils.findRequiredViewAsType(source, R.id.rl_hotel, "field 'rlHotel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling target right after reading it makes any later unbind hit the check and throw.
        MyAppointmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVenue = null;
        target.tvHotel = null;
        target.rlVenue = null;
        target.tablayoutHotel = null;
        target.viewpagerHotel = null;
        target.rlHotel = null;

        venueView.setOnClickListener(null);
        venueView = null;
        hotelView.setOnClickListener(null);
        hotelView = null;
    }
}
