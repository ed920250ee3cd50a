/*
 * Binds UserJXFragment's list, publish button and reload text to views in the inflated layout.
 * Clicks on the last two reach onViewClicked and onTvReloadViewClicked through debouncing
 * listeners. unbind nulls those fields and listeners and can succeed only once.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public class UserJXFragment_ViewBinding implements Unbinder {
    private UserJXFragment target;

    /**
     * The clicked views are kept so that unbind can detach their listeners.
     */
    private View view2131296574;

    private View view2131297061;

    public UserJXFragment_ViewBinding(final UserJXFragment target, View source) {
        this.target = target;

        View view;
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", XListView.class);
        view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'onViewClicked'");
        target.ivPublish = Utils.castView(view, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
        view2131296574 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onTvReloadViewClicked'");
        target.tvReload = Utils.castView(view, R.id.tv_reload, "field 'tvReload'", TextView.class);
        view2131297061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvReloadViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserJXFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.ivPublish = null;
        target.tvReload = null;

        view2131296574.setOnClickListener(null);
        view2131296574 = null;
        view2131297061.setOnClickListener(null);
        view2131297061 = null;
    }
}
