/*
 * Connects the hotel search screen's inflated view tree to typed fields. The static table gives
 * each of 53 view ids a slot from 1 to 53, and mapBindings walks the tree from root to fill a
 * 54-slot array. The private constructor then casts each slot into the base class's fields and
 * keeps slot 0, the root ConstraintLayout, for itself. No variables or observable fields are
 * bound, so the dirty-flag cycle only records that a rebind is due: invalidateAll sets the flag
 * and schedules a pass, and executeBindings clears it without touching any view.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradatra.fumubang.R;

public class ActivityHotelSearchBindingImpl extends ActivityHotelSearchBinding {

    /**
     * Null tells mapBindings there are no included layouts to turn into child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, and these numbers must match the
        // indices the private constructor reads; for example R.id.et_title maps to 5, so
        // bindings[5] is cast to EditText. Slot 0 is absent because mapBindings places the root
        // there itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_bar, 1);
        sViewsWithIds.put(R.id.statusBarView, 2);
        sViewsWithIds.put(R.id.fl_back, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.et_title, 5);
        sViewsWithIds.put(R.id.ll_calendar, 6);
        sViewsWithIds.put(R.id.tv_start_date, 7);
        sViewsWithIds.put(R.id.tv_leave_date, 8);
        sViewsWithIds.put(R.id.ll_filter, 9);
        sViewsWithIds.put(R.id.ll_area, 10);
        sViewsWithIds.put(R.id.tv_area, 11);
        sViewsWithIds.put(R.id.iv_arrow_area, 12);
        sViewsWithIds.put(R.id.ll_feature, 13);
        sViewsWithIds.put(R.id.tv_feature, 14);
        sViewsWithIds.put(R.id.iv_arrow_feature, 15);
        sViewsWithIds.put(R.id.ll_start, 16);
        sViewsWithIds.put(R.id.tv_start, 17);
        sViewsWithIds.put(R.id.iv_arrow_start, 18);
        sViewsWithIds.put(R.id.ll_order, 19);
        sViewsWithIds.put(R.id.tv_order, 20);
        sViewsWithIds.put(R.id.iv_arrow_order, 21);
        sViewsWithIds.put(R.id.hs_tag, 22);
        sViewsWithIds.put(R.id.ll_tags, 23);
        sViewsWithIds.put(R.id.refreshLayout, 24);
        sViewsWithIds.put(R.id.rv_list, 25);
        sViewsWithIds.put(R.id.tv_page_msg, 26);
        sViewsWithIds.put(R.id.rl_search_feature, 27);
        sViewsWithIds.put(R.id.ll_feature_bar, 28);
        sViewsWithIds.put(R.id.tv_search_feature_clear, 29);
        sViewsWithIds.put(R.id.tv_feature_title, 30);
        sViewsWithIds.put(R.id.fl_close, 31);
        sViewsWithIds.put(R.id.iv_close, 32);
        sViewsWithIds.put(R.id.split, 33);
        sViewsWithIds.put(R.id.rv_search_feature, 34);
        sViewsWithIds.put(R.id.tv_feature_confirm, 35);
        sViewsWithIds.put(R.id.v_feature_area, 36);
        sViewsWithIds.put(R.id.rl_search_order, 37);
        sViewsWithIds.put(R.id.ll_search_order_bar, 38);
        sViewsWithIds.put(R.id.tv_search_order_clear, 39);
        sViewsWithIds.put(R.id.fl_search_order_close, 40);
        sViewsWithIds.put(R.id.iv_search_order_close, 41);
        sViewsWithIds.put(R.id.rv_search_order, 42);
        sViewsWithIds.put(R.id.v_order_area, 43);
        sViewsWithIds.put(R.id.ll_city, 44);
        sViewsWithIds.put(R.id.ll_city_bar, 45);
        sViewsWithIds.put(R.id.tv_search_city_clear, 46);
        sViewsWithIds.put(R.id.tv_city_title, 47);
        sViewsWithIds.put(R.id.fl_city_close, 48);
        sViewsWithIds.put(R.id.iv_city_close, 49);
        sViewsWithIds.put(R.id.rv_level1, 50);
        sViewsWithIds.put(R.id.rv_level2, 51);
        sViewsWithIds.put(R.id.tv_msg, 52);
        sViewsWithIds.put(R.id.v_area, 53);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The count 54 must be one more than the highest slot in sViewsWithIds, which is 53 for
     * v_area, so every mapped view has a place in the array.
     */
    public ActivityHotelSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private ActivityHotelSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are matched by position to the base constructor, so each index and cast must
        // line up with its parameter. A view of another type throws ClassCastException here, and
        // an id missing from the inflated tree leaves its slot null. The 0 says no observable
        // local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[48]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[40]
            , (android.widget.HorizontalScrollView) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[50]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[42]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[53]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[43]
            );
        // Slot 0 is the root view, which has no public field in the base class, so it is held
        // here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings read to place the root in slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Runs last so the first rebind is requested only after every field is set; it also
        // replaces the all-ones start value of mDirtyFlags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The monitor guards mDirtyFlags, which hasPendingBindings and executeBindings also read
        // or write under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next pass lead to a single rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending: the field is all ones before the constructor body
            // runs, 0x1 after invalidateAll and 0 after a rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled: nothing is stored, and true is returned for any id and
        // value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no observable fields are registered (local field count
        // 0); returning false tells the library no rebind is needed.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no binding expressions, clearing the flag is the whole rebind, and it leaves
            // hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
