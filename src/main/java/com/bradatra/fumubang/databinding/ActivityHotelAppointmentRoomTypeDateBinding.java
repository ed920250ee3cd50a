/*
 * Holds typed references to the views of the room-type and date booking layout, so callers reach
 * each view through a field instead of looking it up by id. This abstract class only stores the
 * references handed to its protected constructor. The Impl subclass in this package finds the
 * views and passes them in. Callers get an instance through inflate, which inflates
 * R.layout.activity_hotel_appointment_room_type_date without a parent and returns the binding,
 * whose root view they must then attach themselves.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.net.newui.calendar.HotelCalendarWeekHeadView;
import com.bradatra.fumubang.net.newui.calendar.VerticalCalendarRecyclerView;

/**
 * Abstract because the view lookup lives in the subclass; this class only fixes the public field
 * set and the inflate entry points.
 */
public abstract class ActivityHotelAppointmentRoomTypeDateBinding extends ViewDataBinding {
    @NonNull
    public final HotelCalendarWeekHeadView ecw;
    @NonNull
    public final FrameLayout flBack;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llBar;
    @NonNull
    public final ConstraintLayout llBottomButton;
    @NonNull
    public final LinearLayout llChangeRoom;
    @NonNull
    public final LinearLayout llPriceDifference;
    @NonNull
    public final LinearLayout llTitleBar;
    @NonNull
    public final VerticalCalendarRecyclerView myCalendar;
    @NonNull
    public final ImageView presellItemIvArrow;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TextView tvBedType;
    @NonNull
    public final TextView tvBegin;
    @NonNull
    public final TextView tvCalendarConfirm;
    @NonNull
    public final TextView tvCalendarTip;
    @NonNull
    public final TextView tvDateLeave;
    @NonNull
    public final TextView tvDateStart;
    @NonNull
    public final TextView tvLeave;
    @NonNull
    public final TextView tvNightsStay;
    @NonNull
    public final TextView tvPackageName;
    @NonNull
    public final TextView tvPriceDifference;
    @NonNull
    public final TextView tvRoomContent;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvViewDate;

    /**
     * The view parameters follow the same name order as the fields, and the subclass passes its
     * cast array slots in this order. Swapping two arguments of the same type, such as two of the
     * TextViews, still compiles but wires the wrong views.
     */
    protected ActivityHotelAppointmentRoomTypeDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HotelCalendarWeekHeadView ecw, FrameLayout flBack, ImageView ivBack, LinearLayout llBar,
        ConstraintLayout llBottomButton, LinearLayout llChangeRoom, LinearLayout llPriceDifference,
        LinearLayout llTitleBar, VerticalCalendarRecyclerView myCalendar, ImageView presellItemIvArrow,
        View statusBarView, TextView tvBedType, TextView tvBegin, TextView tvCalendarConfirm, TextView tvCalendarTip,
        TextView tvDateLeave, TextView tvDateStart, TextView tvLeave, TextView tvNightsStay, TextView tvPackageName,
        TextView tvPriceDifference, TextView tvRoomContent, TextView tvTitle, TextView tvViewDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ecw = ecw;
        this.flBack = flBack;
        this.ivBack = ivBack;
        this.llBar = llBar;
        this.llBottomButton = llBottomButton;
        this.llChangeRoom = llChangeRoom;
        this.llPriceDifference = llPriceDifference;
        this.llTitleBar = llTitleBar;
        this.myCalendar = myCalendar;
        this.presellItemIvArrow = presellItemIvArrow;
        this.statusBarView = statusBarView;
        this.tvBedType = tvBedType;
        this.tvBegin = tvBegin;
        this.tvCalendarConfirm = tvCalendarConfirm;
        this.tvCalendarTip = tvCalendarTip;
        this.tvDateLeave = tvDateLeave;
        this.tvDateStart = tvDateStart;
        this.tvLeave = tvLeave;
        this.tvNightsStay = tvNightsStay;
        this.tvPackageName = tvPackageName;
        this.tvPriceDifference = tvPriceDifference;
        this.tvRoomContent = tvRoomContent;
        this.tvTitle = tvTitle;
        this.tvViewDate = tvViewDate;
    }

    /**
     * Uses whatever component DataBindingUtil holds as its default, which is null unless one was
     * installed with setDefaultComponent.
     */
    @NonNull
    public static ActivityHotelAppointmentRoomTypeDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHotelAppointmentRoomTypeDateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and attachToParent false, so the root gets no parent layout
        // params here, and the caller must attach it, for example with
        // setContentView(binding.getRoot()).
        return ViewDataBinding.<ActivityHotelAppointmentRoomTypeDateBinding>inflateInternal(inflater, R.layout.activity_hotel_appointment_room_type_date, null, false, component);
    }
}
