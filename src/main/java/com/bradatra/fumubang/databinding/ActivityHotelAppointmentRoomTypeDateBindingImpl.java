/*
 * Concrete binding for the room-type and date layout. A static table maps view ids to slots in the
 * array that ViewDataBinding.mapBindings fills as it walks the inflated tree, and the constructor
 * casts those slots into the parent's fields. The layout has no binding variables or observed
 * fields. The dirty-flag cycle (invalidateAll sets a flag and requests a rebind, executeBindings
 * clears it) therefore changes no views and only keeps hasPendingBindings accurate.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradatra.fumubang.R;

public class ActivityHotelAppointmentRoomTypeDateBindingImpl extends ActivityHotelAppointmentRoomTypeDateBinding {

    /**
     * Null because the layout adds no include tags that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so the ids take slots 1 to 24; for example, R.id.tv_title lands in slot 15,
        // which the constructor casts to TextView and passes as tvTitle.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_price_difference, 1);
        sViewsWithIds.put(R.id.tv_nights_stay, 2);
        sViewsWithIds.put(R.id.tv_price_difference, 3);
        sViewsWithIds.put(R.id.ll_bottom_button, 4);
        sViewsWithIds.put(R.id.tv_begin, 5);
        sViewsWithIds.put(R.id.tv_date_start, 6);
        sViewsWithIds.put(R.id.tv_leave, 7);
        sViewsWithIds.put(R.id.tv_date_leave, 8);
        sViewsWithIds.put(R.id.tv_calendar_confirm, 9);
        sViewsWithIds.put(R.id.ll_bar, 10);
        sViewsWithIds.put(R.id.statusBarView, 11);
        sViewsWithIds.put(R.id.ll_title_bar, 12);
        sViewsWithIds.put(R.id.fl_back, 13);
        sViewsWithIds.put(R.id.iv_back, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.ll_change_room, 16);
        sViewsWithIds.put(R.id.tv_view_date, 17);
        sViewsWithIds.put(R.id.presell_item_iv_arrow, 18);
        sViewsWithIds.put(R.id.tv_package_name, 19);
        sViewsWithIds.put(R.id.tv_bed_type, 20);
        sViewsWithIds.put(R.id.tv_room_content, 21);
        sViewsWithIds.put(R.id.tv_calendar_tip, 22);
        sViewsWithIds.put(R.id.ecw, 23);
        sViewsWithIds.put(R.id.myCalendar, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityHotelAppointmentRoomTypeDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 25 is the highest slot plus one, so adding an id above without raising it
        // would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityHotelAppointmentRoomTypeDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange always returning false, since nothing
        // observable is tracked. Each cast must match the view's type in the XML, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.bradatra.fumubang.net.newui.calendar.HotelCalendarWeekHeadView) bindings[23]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (com.bradatra.fumubang.net.newui.calendar.VerticalCalendarRecyclerView) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag then stores this binding on the root, so
        // DataBindingUtil.getBinding can find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, since it has no variables to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start with every bit set, so this reports true from construction until
            // executeBindings first clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing and reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags, because the layout has no binding expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
