/*
 * Holds one final, typed reference for each identified view of the activity_benefit_center layout
 * and offers static factories that inflate that layout. The Impl subclass walks the inflated tree,
 * collects the views into an array and passes them, in this constructor's order, to the protected
 * constructor, which stores each once. Callers use inflate and then read views straight from the
 * public fields. The views come in repeated sets: five RelativeLayout rows, each with an ImageView
 * and title, description and status TextViews, plus three LinearLayout rows, each with a reward
 * TextView.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

/**
 * Abstract so the views can be typed here while the tree walk and the dirty-flag handling live in
 * the Impl subclass; the fields are final, so a binding keeps the same view objects for its whole
 * life.
 */
public abstract class ActivityBenefitCenterBinding extends ViewDataBinding {
    /**
     * Typed only as View, so code using it needs a cast before calling any widget-specific method.
     */
    @NonNull
    public final View bar;
    @NonNull
    public final ImageView ivBuy;
    @NonNull
    public final ImageView ivFocus;
    @NonNull
    public final ImageView ivGroup;
    @NonNull
    public final ImageView ivHeaderImage;
    @NonNull
    public final ImageView ivInvite;
    @NonNull
    public final ImageView ivSign;
    @NonNull
    public final LinearLayout llFirstOrder;
    @NonNull
    public final LinearLayout llSecondOrder;
    @NonNull
    public final LinearLayout llThirdOrder;
    @NonNull
    public final NestedScrollView nsv;
    @NonNull
    public final RelativeLayout rLBuy;
    @NonNull
    public final RelativeLayout rLFocus;
    @NonNull
    public final RelativeLayout rLGroup;
    @NonNull
    public final RelativeLayout rLInvite;
    @NonNull
    public final RelativeLayout rLSign;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    public final TextView tvBuyDesc;
    @NonNull
    public final TextView tvBuyReward;
    @NonNull
    public final TextView tvBuyStatus;
    @NonNull
    public final TextView tvFirstOrderReward;
    @NonNull
    public final TextView tvFocus;
    @NonNull
    public final TextView tvFocusDesc;
    @NonNull
    public final TextView tvFocusStatus;
    @NonNull
    public final TextView tvGroup;
    @NonNull
    public final TextView tvGroupDesc;
    @NonNull
    public final TextView tvGroupStatus;
    @NonNull
    public final TextView tvInvite;
    @NonNull
    public final TextView tvInviteDesc;
    @NonNull
    public final TextView tvInviteStatus;
    @NonNull
    public final TextView tvSecondOrderReward;
    @NonNull
    public final TextView tvSign;
    @NonNull
    public final TextView tvSignDesc;
    @NonNull
    public final TextView tvSignStatus;
    @NonNull
    public final TextView tvThirdOrderReward;

    /**
     * Parameters follow the alphabetical order of the fields, not the layout order, so the
     * subclass must pass each array slot to the matching position; swapping two TextView arguments
     * would still compile but put the wrong view in a field.
     */
    protected ActivityBenefitCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View bar, ImageView ivBuy, ImageView ivFocus, ImageView ivGroup, ImageView ivHeaderImage,
            ImageView ivInvite, ImageView ivSign, LinearLayout llFirstOrder, LinearLayout llSecondOrder,
            LinearLayout llThirdOrder, NestedScrollView nsv, RelativeLayout rLBuy, RelativeLayout rLFocus,
            RelativeLayout rLGroup, RelativeLayout rLInvite, RelativeLayout rLSign, TextView tvBuy,
            TextView tvBuyDesc, TextView tvBuyReward, TextView tvBuyStatus, TextView tvFirstOrderReward,
            TextView tvFocus, TextView tvFocusDesc, TextView tvFocusStatus, TextView tvGroup,
            TextView tvGroupDesc, TextView tvGroupStatus, TextView tvInvite, TextView tvInviteDesc,
            TextView tvInviteStatus, TextView tvSecondOrderReward, TextView tvSign, TextView tvSignDesc,
            TextView tvSignStatus, TextView tvThirdOrderReward) {
        // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0
        // because this layout observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.bar = bar;
        this.ivBuy = ivBuy;
        this.ivFocus = ivFocus;
        this.ivGroup = ivGroup;
        this.ivHeaderImage = ivHeaderImage;
        this.ivInvite = ivInvite;
        this.ivSign = ivSign;
        this.llFirstOrder = llFirstOrder;
        this.llSecondOrder = llSecondOrder;
        this.llThirdOrder = llThirdOrder;
        this.nsv = nsv;
        this.rLBuy = rLBuy;
        this.rLFocus = rLFocus;
        this.rLGroup = rLGroup;
        this.rLInvite = rLInvite;
        this.rLSign = rLSign;
        this.tvBuy = tvBuy;
        this.tvBuyDesc = tvBuyDesc;
        this.tvBuyReward = tvBuyReward;
        this.tvBuyStatus = tvBuyStatus;
        this.tvFirstOrderReward = tvFirstOrderReward;
        this.tvFocus = tvFocus;
        this.tvFocusDesc = tvFocusDesc;
        this.tvFocusStatus = tvFocusStatus;
        this.tvGroup = tvGroup;
        this.tvGroupDesc = tvGroupDesc;
        this.tvGroupStatus = tvGroupStatus;
        this.tvInvite = tvInvite;
        this.tvInviteDesc = tvInviteDesc;
        this.tvInviteStatus = tvInviteStatus;
        this.tvSecondOrderReward = tvSecondOrderReward;
        this.tvSign = tvSign;
        this.tvSignDesc = tvSignDesc;
        this.tvSignStatus = tvSignStatus;
        this.tvThirdOrderReward = tvThirdOrderReward;
    }

    /**
     * Uses the process-wide default binding component, which is null unless one was registered
     * through DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static ActivityBenefitCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the component as a plain Object, so the compiler cannot check that a binding component
     * is passed; new code should use the one-argument overload.
     */
    @Deprecated
    @NonNull
    public static ActivityBenefitCenterBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // Passes a null parent and attachToParent false, so the returned root view is detached and
        // the caller must attach it, for example with setContentView(binding.getRoot()).
        return ViewDataBinding.<ActivityBenefitCenterBinding>inflateInternal(inflater, R.layout.activity_benefit_center, null, false, component);
    }
}
