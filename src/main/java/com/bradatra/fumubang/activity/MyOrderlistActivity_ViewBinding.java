/*
 * Binds MyOrderlistActivity's tabLayout and vpContent fields by ID from the given source view, and
 * unbind sets them back to null. Each lookup is required and type-checked, so a missing or wrong
 * view throws here.
 */
package com.bradatra.fumubang.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;

public class MyOrderlistActivity_ViewBinding implements Unbinder {
    private MyOrderlistActivity target;

    public MyOrderlistActivity_ViewBinding(MyOrderlistActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyOrderlistActivity target = this.target;
        // unbind may run only once. The first call clears the target reference, which makes a
        // second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vpContent = null;
    }
}
