/*
 * Holds final, typed references to the identified views of the activity_check_available_dates
 * layout and inflates that layout. Besides stock widgets it exposes project views of type
 * HotelCalendarWeekHeadView, VerticalCalendarRecyclerView and CounterView. The Impl subclass
 * gathers the views from the inflated tree and passes them to the protected constructor, which
 * stores each once; callers obtain an instance through inflate and read the public fields.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.net.newui.calendar.HotelCalendarWeekHeadView;
import com.bradatra.fumubang.net.newui.calendar.VerticalCalendarRecyclerView;
import com.bradatra.fumubang.newui.view.CounterView;

/**
 * Because some fields are typed as the project's own view classes, the layout must declare those
 * classes, or subclasses of them, under the matching ids, or the subclass's casts fail during
 * inflation.
 */
public abstract class ActivityCheckAvailableDatesBinding extends ViewDataBinding {
    @NonNull
    public final HotelCalendarWeekHeadView ecw;
    @NonNull
    public final FrameLayout flBack;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llBar;
    @NonNull
    public final LinearLayout llBottomButton;
    @NonNull
    public final LinearLayout llChangeRoom;
    @NonNull
    public final LinearLayout llTitleBar;
    @NonNull
    public final VerticalCalendarRecyclerView myCalendar;
    @NonNull
    public final ImageView presellItemIvArrow;
    @NonNull
    public final RelativeLayout rlChangeRoom;
    @NonNull
    public final RelativeLayout rlPackageCount;
    @NonNull
    public final CounterView roomCount;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TextView tvBedType;
    @NonNull
    public final TextView tvDialogBuy;
    @NonNull
    public final TextView tvLimit;
    @NonNull
    public final TextView tvMoneyTip;
    @NonNull
    public final TextView tvPackageName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvRoomContent;
    @NonNull
    public final TextView tvRoomTip;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvViewDate;

    /**
     * Parameters follow the alphabetical field order; ecw comes first although the subclass finds
     * it in slot 22, so the slot-to-parameter pairing, not the layout order, decides which view
     * lands in which field.
     */
    protected ActivityCheckAvailableDatesBinding(Object _bindingComponent, View _root,
            int _localFieldCount, HotelCalendarWeekHeadView ecw, FrameLayout flBack, ImageView ivBack,
            LinearLayout llBar, LinearLayout llBottomButton, LinearLayout llChangeRoom,
            LinearLayout llTitleBar, VerticalCalendarRecyclerView myCalendar, ImageView presellItemIvArrow,
            RelativeLayout rlChangeRoom, RelativeLayout rlPackageCount, CounterView roomCount,
            View statusBarView, TextView tvBedType, TextView tvDialogBuy, TextView tvLimit,
            TextView tvMoneyTip, TextView tvPackageName, TextView tvPrice, TextView tvRoomContent,
            TextView tvRoomTip, TextView tvTitle, TextView tvViewDate) {
        // The subclass passes 0 for _localFieldCount, as the layout observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ecw = ecw;
        this.flBack = flBack;
        this.ivBack = ivBack;
        this.llBar = llBar;
        this.llBottomButton = llBottomButton;
        this.llChangeRoom = llChangeRoom;
        this.llTitleBar = llTitleBar;
        this.myCalendar = myCalendar;
        this.presellItemIvArrow = presellItemIvArrow;
        this.rlChangeRoom = rlChangeRoom;
        this.rlPackageCount = rlPackageCount;
        this.roomCount = roomCount;
        this.statusBarView = statusBarView;
        this.tvBedType = tvBedType;
        this.tvDialogBuy = tvDialogBuy;
        this.tvLimit = tvLimit;
        this.tvMoneyTip = tvMoneyTip;
        this.tvPackageName = tvPackageName;
        this.tvPrice = tvPrice;
        this.tvRoomContent = tvRoomContent;
        this.tvRoomTip = tvRoomTip;
        this.tvTitle = tvTitle;
        this.tvViewDate = tvViewDate;
    }

    /**
     * Uses the default component from DataBindingUtil, which is null unless the app has registered
     * one.
     */
    @NonNull
    public static ActivityCheckAvailableDatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is typed Object, so the compiler does not check what is passed; new code
     * should use the one-argument overload.
     */
    @Deprecated
    @NonNull
    public static ActivityCheckAvailableDatesBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller must place binding.getRoot()
        // in a window or container.
        return ViewDataBinding.<ActivityCheckAvailableDatesBinding>inflateInternal(inflater, R.layout.activity_check_available_dates, null, false, component);
    }
}
