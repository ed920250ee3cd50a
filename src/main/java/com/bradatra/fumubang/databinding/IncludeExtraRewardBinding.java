/*
 * Declares typed view references for the extra-reward include layout, plus static ways to attach a
 * binding to a view that is already inflated. A concrete subclass fills the seven final fields
 * once through the protected constructor. bind(View) resolves the implementation for
 * R.layout.include_extra_reward using the default binding component.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

public abstract class IncludeExtraRewardBinding extends ViewDataBinding {
    public final ImageView ivFocus;
    public final LinearLayout llRewardTag;
    public final RelativeLayout rLFocus;
    public final TextView tvReward;
    public final TextView tvRewardDesc;
    public final TextView tvTitle1;
    public final TextView tvTitle2;

    /**
     * Stores each view as given without checks; because the fields are final, a null argument
     * leaves that field null for the binding's lifetime.
     */
    protected IncludeExtraRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivFocus, LinearLayout llRewardTag, RelativeLayout rLFocus, TextView tvReward,
            TextView tvRewardDesc, TextView tvTitle1, TextView tvTitle2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFocus = ivFocus;
        this.llRewardTag = llRewardTag;
        this.rLFocus = rLFocus;
        this.tvReward = tvReward;
        this.tvRewardDesc = tvRewardDesc;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
    }

    public static IncludeExtraRewardBinding bind(View view) {
        // Supplies DataBindingUtil's default component to the overload below.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeExtraRewardBinding bind(View view, Object component) {
        // Delegates to ViewDataBinding.bind with this layout id, which picks the implementation
        // class; the result is cast to this abstract type.
        return (IncludeExtraRewardBinding)bind(component, view, R.layout.include_extra_reward);
    }
}
