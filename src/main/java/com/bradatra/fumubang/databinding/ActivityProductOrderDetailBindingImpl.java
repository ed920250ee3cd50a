/*
 * Concrete binding for activity_product_order_detail. mapBindings walks the inflated tree once and
 * fills a 26-slot array: slot 0 holds the root and slots 1 to 25 hold the views listed in
 * sViewsWithIds. The private constructor casts those slots into the superclass fields in that
 * constructor's parameter order. The only state after construction is mDirtyFlags, which is read
 * and written under this object's lock. invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is set. No views are
 * written during a pass.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradatra.fumubang.R;

/**
 * Binds activity_product_order_detail (root RelativeLayout tagged "layout/activity_product_order_detail_0"). The layout declares no
 * variables, so a binding pass only clears the dirty flag.
 */
public class ActivityProductOrderDetailBindingImpl extends ActivityProductOrderDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null value means the layout has no include layouts to map into this binding.
        sIncludes = null;
        // Slot 0 is the root; the views with ids follow in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_back, 1);
        sViewsWithIds.put(R.id.fl_kf, 2);
        sViewsWithIds.put(R.id.iv_kf, 3);
        sViewsWithIds.put(R.id.tv_order_state_name, 4);
        sViewsWithIds.put(R.id.tv_order_state_desc, 5);
        sViewsWithIds.put(R.id.ll_money_detail, 6);
        sViewsWithIds.put(R.id.tv_money, 7);
        sViewsWithIds.put(R.id.tv_money_detail, 8);
        sViewsWithIds.put(R.id.iv_money_detail_arrow, 9);
        sViewsWithIds.put(R.id.ll_activity_title, 10);
        sViewsWithIds.put(R.id.tv_hotel_name, 11);
        sViewsWithIds.put(R.id.ll_map, 12);
        sViewsWithIds.put(R.id.ll_phone, 13);
        sViewsWithIds.put(R.id.ll_package_content, 14);
        sViewsWithIds.put(R.id.ll_buy_infos, 15);
        sViewsWithIds.put(R.id.ll_ext_info1, 16);
        sViewsWithIds.put(R.id.ll_guest_info, 17);
        sViewsWithIds.put(R.id.ll_ext_guest_info, 18);
        sViewsWithIds.put(R.id.ll_buy_tips, 19);
        sViewsWithIds.put(R.id.tv_order_sn, 20);
        sViewsWithIds.put(R.id.ll_copy, 21);
        sViewsWithIds.put(R.id.tv_create_order_time, 22);
        sViewsWithIds.put(R.id.ll_ext_info, 23);
        sViewsWithIds.put(R.id.tv_order_note, 24);
        sViewsWithIds.put(R.id.ll_btns, 25);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityProductOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is one slot for the root plus the twenty-five entries in sViewsWithIds, so this count
        // and that table must be changed together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityProductOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the slot order. For example, slot
        // 25 (ll_btns) is the sixth argument, llBtns, and slot 4 (tv_order_state_name) is the
        // last, tvOrderStateName. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag now that mapBindings has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Sets the dirty flag so that the first binding pass is scheduled straight after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while the flag is nonzero, which covers both the all-ones initial value
            // and the 0x1 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and reports any variableId as set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no fields are observed; returning false means no rebind
        // is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the same lock that invalidateAll uses to set it, so the
            // binding reports nothing pending until the next invalidateAll call.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
