/*
 * Fills and maintains the check-available-dates binding for a layout with no variables or observed
 * fields. A static id-to-slot table lets the base class walk the root view into a 24-entry array,
 * which the private constructor unpacks into the parent's fields while keeping the RelativeLayout
 * root. A single dirty-flag long, read and written under the instance lock, ties invalidateAll,
 * hasPendingBindings and executeBindings together.
 */
package com.bradatra.fumubang.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradatra.fumubang.R;

public class ActivityCheckAvailableDatesBindingImpl extends ActivityCheckAvailableDatesBinding  {

    /**
     * Slots 1 to 23 are listed here; slot 0 is reserved for the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_bottom_button, 1);
        sViewsWithIds.put(R.id.tv_money_tip, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.tv_dialog_buy, 4);
        sViewsWithIds.put(R.id.rl_package_count, 5);
        sViewsWithIds.put(R.id.room_count, 6);
        sViewsWithIds.put(R.id.tv_room_tip, 7);
        sViewsWithIds.put(R.id.tv_limit, 8);
        sViewsWithIds.put(R.id.ll_bar, 9);
        sViewsWithIds.put(R.id.statusBarView, 10);
        sViewsWithIds.put(R.id.ll_title_bar, 11);
        sViewsWithIds.put(R.id.fl_back, 12);
        sViewsWithIds.put(R.id.iv_back, 13);
        sViewsWithIds.put(R.id.tv_title, 14);
        sViewsWithIds.put(R.id.rl_change_room, 15);
        sViewsWithIds.put(R.id.ll_change_room, 16);
        sViewsWithIds.put(R.id.tv_view_date, 17);
        sViewsWithIds.put(R.id.presell_item_iv_arrow, 18);
        sViewsWithIds.put(R.id.tv_package_name, 19);
        sViewsWithIds.put(R.id.tv_bed_type, 20);
        sViewsWithIds.put(R.id.tv_room_content, 21);
        sViewsWithIds.put(R.id.ecw, 22);
        sViewsWithIds.put(R.id.myCalendar, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * 24 is the array size: 23 mapped ids plus the root's slot 0.
     */
    public ActivityCheckAvailableDatesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }
    /**
     * For example R.id.ecw is registered at 22, so bindings[22] is cast to
     * HotelCalendarWeekHeadView and passed as the first view argument; a mismatched view type
     * under that id fails the cast at runtime.
     */
    private ActivityCheckAvailableDatesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bradatra.fumubang.net.newui.calendar.HotelCalendarWeekHeadView) bindings[22]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (com.bradatra.fumubang.net.newui.calendar.VerticalCalendarRecyclerView) bindings[23]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.bradatra.fumubang.newui.view.CounterView) bindings[6]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            );
        // Slot 0 is the root, so the layout's top element must be a RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // Replaces the all-bits-set initial flag value with 1 and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to 1, the only bit this class uses; requestRebind runs after the
                // lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while the flags are non-zero, that is, from construction or invalidateAll until the
     * next executeBindings.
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
        // With nothing observed there are no cases, so change notices always return false and
        // never cause a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so a rebind only resets the flags to 0 and touches no view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
