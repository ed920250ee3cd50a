/*
 * Binds the activity_invitation_rewards layout by mapping each of its 55 id-carrying views, plus
 * the root in slot 0, into one array, then passing the typed views to the parent constructor. The
 * layout has no variables and no observed fields, so the binding cycle reduces to setting and
 * clearing a dirty flag. invalidateAll() marks the binding dirty and asks for a rebind,
 * executeBindings() clears the flag, and hasPendingBindings() reports whether that flag is set.
 * Reads and writes of the flag are synchronized on the binding, so they stay consistent from any
 * thread.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradatra.fumubang.R;

/**
 * Binds activity_invitation_rewards (root ConstraintLayout tagged "layout/activity_invitation_rewards_0"). The layout declares no
 * variables, so a binding pass only clears the dirty flag.
 */
public class ActivityInvitationRewardsBindingImpl extends ActivityInvitationRewardsBinding  {

    /**
     * Null because the layout pulls in no included layouts that would need bindings of their own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the array that mapBindings fills; the parent constructor
     * reads the views back by these indices.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views with ids follow in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 1 holds R.id.bar, which the private constructor passes on as a plain View from
        // bindings[1].
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.ivInvitationBg, 2);
        sViewsWithIds.put(R.id.clHeader, 3);
        sViewsWithIds.put(R.id.llNotice, 4);
        sViewsWithIds.put(R.id.notice, 5);
        sViewsWithIds.put(R.id.ivNoticeArrow, 6);
        sViewsWithIds.put(R.id.tvEventDuration, 7);
        sViewsWithIds.put(R.id.tvRewardedUserCarousel, 8);
        sViewsWithIds.put(R.id.ivInviteNow, 9);
        sViewsWithIds.put(R.id.tvInviteRule, 10);
        sViewsWithIds.put(R.id.llTab1, 11);
        sViewsWithIds.put(R.id.tvTab1, 12);
        sViewsWithIds.put(R.id.vIndicator1, 13);
        sViewsWithIds.put(R.id.llTab2, 14);
        sViewsWithIds.put(R.id.tvTab2, 15);
        sViewsWithIds.put(R.id.vIndicator2, 16);
        sViewsWithIds.put(R.id.llNoticeContent, 17);
        sViewsWithIds.put(R.id.llUse, 18);
        sViewsWithIds.put(R.id.tvUse, 19);
        sViewsWithIds.put(R.id.clCoupon, 20);
        sViewsWithIds.put(R.id.tvCoupon, 21);
        sViewsWithIds.put(R.id.tvCouponAmount, 22);
        sViewsWithIds.put(R.id.tvCouponDesc, 23);
        sViewsWithIds.put(R.id.vCouponLine, 24);
        sViewsWithIds.put(R.id.tvExtraReward, 25);
        sViewsWithIds.put(R.id.tvExtraRewardAmount, 26);
        sViewsWithIds.put(R.id.tvExtraRewardDesc, 27);
        sViewsWithIds.put(R.id.llExtraReward, 28);
        sViewsWithIds.put(R.id.rlInvitationStrategy, 29);
        sViewsWithIds.put(R.id.llFirstOrder, 30);
        sViewsWithIds.put(R.id.clFirstOrder, 31);
        sViewsWithIds.put(R.id.tvFirstOrderRewardAmount, 32);
        sViewsWithIds.put(R.id.tvFirstOrderRewardUnit, 33);
        sViewsWithIds.put(R.id.tvFirstOrderRewardDesc, 34);
        sViewsWithIds.put(R.id.tvFirstOrderReward, 35);
        sViewsWithIds.put(R.id.llSecondOrder, 36);
        sViewsWithIds.put(R.id.clSecondOrder, 37);
        sViewsWithIds.put(R.id.tvSecondOrderRewardAmount, 38);
        sViewsWithIds.put(R.id.tvSecondOrderRewardUnit, 39);
        sViewsWithIds.put(R.id.tvSecondOrderRewardDesc, 40);
        sViewsWithIds.put(R.id.tvSecondOrderReward, 41);
        sViewsWithIds.put(R.id.llThirdOrder, 42);
        sViewsWithIds.put(R.id.clThirdOrder, 43);
        sViewsWithIds.put(R.id.tvThirdOrderRewardAmount, 44);
        sViewsWithIds.put(R.id.tvThirdOrderRewardUnit, 45);
        sViewsWithIds.put(R.id.tvThirdOrderRewardDesc, 46);
        sViewsWithIds.put(R.id.tvThirdOrderReward, 47);
        sViewsWithIds.put(R.id.llFourthOrder, 48);
        sViewsWithIds.put(R.id.clFourthOrder, 49);
        sViewsWithIds.put(R.id.tvFourthOrderRewardAmount, 50);
        sViewsWithIds.put(R.id.tvFourthOrderRewardUnit, 51);
        sViewsWithIds.put(R.id.tvFourthOrderRewardDesc, 52);
        sViewsWithIds.put(R.id.tvFourthOrderReward, 53);
        sViewsWithIds.put(R.id.rvInvitationLog, 54);
        // The highest index is 55, so the bindings array needs 56 slots, with slot 0 for the root.
        sViewsWithIds.put(R.id.tvEmpty, 55);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the view tree under root once and places each view at the index sIncludes
     * and sViewsWithIds assign to it.
     */
    public ActivityInvitationRewardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 56 covers slot 0 for the root plus indices 1 through 55 from the id table; a
        // smaller count would leave no room for the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    /**
     * bindings is the array from mapBindings; each cast below must match the widget in the layout
     * at that index, or construction fails with a ClassCastException.
     */
    private ActivityInvitationRewardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of local fields the binding observes, which matches the empty switch
        // in onFieldChange.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[28]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[54]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[10]
            , (com.bradatra.fumubang.newui.view.ScrollTextView) bindings[8]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[16]
            );
        // Slot 0 is the root ConstraintLayout, which is kept as a field because it has no id entry
        // in sViewsWithIds.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the layout tag keeps it from being read as a binding marker again once this
        // binding owns the view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the binding can later be found again from the view.
        setRootTag(root);
        // mDirtyFlags starts with every bit set from its initializer, which Java runs right after
        // the super call; invalidateAll then replaces that value with 0x1 and requests a first
        // binding pass.
        invalidateAll();
    }

    /**
     * Marks the whole binding as needing a pass; with no variables, a single bit stands for
     * everything.
     */
    @Override
    public void invalidateAll() {
        // The lock keeps the flag write consistent with reads in hasPendingBindings and the reset
        // in executeBindings, which may run on another thread.
        synchronized(this) {
                // Overwrites any earlier value, so after construction the flag is 0x1 rather than
                // all ones.
                mDirtyFlags = 0x1L;
        }
        // Outside the lock so that scheduling the rebind does not hold the binding's monitor.
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings resets the flag to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout has no variables, so no id is matched or stored; any variableId gets true back
     * and nothing changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With no observed fields, no localFieldId can match, so a change report never triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * There are no expressions to evaluate, so a pass only resets the flag, after which
     * hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
