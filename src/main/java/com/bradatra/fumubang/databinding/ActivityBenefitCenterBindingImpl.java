/*
 * Fills and maintains the benefit-center binding for a layout with no variables and no observed
 * fields. A static table maps each view id to an array slot; the public constructor has the base
 * class walk the root and fill that array, then the private constructor hands the slots to the
 * parent and keeps the root. Rebinding state is one long of dirty flags: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero, each under the instance lock.
 */
package com.bradatra.fumubang.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradatra.fumubang.R;

public class ActivityBenefitCenterBindingImpl extends ActivityBenefitCenterBinding  {

    /**
     * Maps an R.id value to an array slot; slot 0 is reserved for the root, so numbering runs from
     * 1 to 35.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.ivHeaderImage, 2);
        sViewsWithIds.put(R.id.nsv, 3);
        sViewsWithIds.put(R.id.rLFocus, 4);
        sViewsWithIds.put(R.id.ivFocus, 5);
        sViewsWithIds.put(R.id.tvFocus, 6);
        sViewsWithIds.put(R.id.tvFocusDesc, 7);
        sViewsWithIds.put(R.id.tvFocusStatus, 8);
        sViewsWithIds.put(R.id.rLGroup, 9);
        sViewsWithIds.put(R.id.ivGroup, 10);
        sViewsWithIds.put(R.id.tvGroup, 11);
        sViewsWithIds.put(R.id.tvGroupDesc, 12);
        sViewsWithIds.put(R.id.tvGroupStatus, 13);
        sViewsWithIds.put(R.id.rLSign, 14);
        sViewsWithIds.put(R.id.ivSign, 15);
        sViewsWithIds.put(R.id.tvSign, 16);
        sViewsWithIds.put(R.id.tvSignDesc, 17);
        sViewsWithIds.put(R.id.tvSignStatus, 18);
        sViewsWithIds.put(R.id.rLBuy, 19);
        sViewsWithIds.put(R.id.ivBuy, 20);
        sViewsWithIds.put(R.id.tvBuy, 21);
        sViewsWithIds.put(R.id.tvBuyDesc, 22);
        sViewsWithIds.put(R.id.tvBuyStatus, 23);
        sViewsWithIds.put(R.id.tvBuyReward, 24);
        sViewsWithIds.put(R.id.llFirstOrder, 25);
        sViewsWithIds.put(R.id.tvFirstOrderReward, 26);
        sViewsWithIds.put(R.id.llSecondOrder, 27);
        sViewsWithIds.put(R.id.tvSecondOrderReward, 28);
        sViewsWithIds.put(R.id.llThirdOrder, 29);
        sViewsWithIds.put(R.id.tvThirdOrderReward, 30);
        sViewsWithIds.put(R.id.rLInvite, 31);
        sViewsWithIds.put(R.id.ivInvite, 32);
        sViewsWithIds.put(R.id.tvInvite, 33);
        sViewsWithIds.put(R.id.tvInviteDesc, 34);
        sViewsWithIds.put(R.id.tvInviteStatus, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 36 is the array size: the 35 mapped ids plus slot 0 for the root. No included-layout table
     * is passed.
     */
    public ActivityBenefitCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, null, sViewsWithIds));
    }
    /**
     * Each index comes from the table above; for example R.id.ivBuy is registered at 20, so
     * bindings[20] is cast to ImageView and fills the ivBuy parameter. A different widget type
     * under that id makes the cast fail at runtime.
     */
    private ActivityBenefitCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[30]
            );
        // Slot 0 is the root, cast to ConstraintLayout, so the layout's top element must be of
        // that type.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it later from that
        // view.
        setRootTag(root);
        // Runs after the field initializer, so the dirty flags change from all bits set to 1 and
        // the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 1 rather than adding bits; 1 is the only bit this class
                // ever sets.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling the rebind does not happen while this
        // instance is locked.
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, since the constructor leaves the
     * flags at 1; false again after that until the next invalidateAll.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so the switch has no cases and every change notice returns
        // false without causing a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a rebind writes nothing to the views; clearing
        // the flags only makes hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
