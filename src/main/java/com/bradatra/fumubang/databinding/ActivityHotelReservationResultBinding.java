/*
 * Holds typed references to the views of the hotel reservation result layout, so callers reach
 * each view through a field instead of looking it up by id. The Impl subclass finds the views and
 * hands them to the protected constructor. inflate builds the layout without a parent.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

public abstract class ActivityHotelReservationResultBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flBack;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llBar;
    @NonNull
    public final LinearLayout llBtns;
    @NonNull
    public final LinearLayout llBuyInfo;
    @NonNull
    public final LinearLayout llTitleBar;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TextView tvHotelName;
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvViewOrder;

    /**
     * The parameters follow field-name order, which the subclass's casts must match; swapping two
     * arguments of the same type would still compile but wire the wrong views.
     */
    protected ActivityHotelReservationResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout flBack, ImageView ivBack, LinearLayout llBar, LinearLayout llBtns, LinearLayout llBuyInfo,
        LinearLayout llTitleBar, View statusBarView, TextView tvHotelName, TextView tvIndex, TextView tvTip,
        TextView tvTitle, TextView tvViewOrder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flBack = flBack;
        this.ivBack = ivBack;
        this.llBar = llBar;
        this.llBtns = llBtns;
        this.llBuyInfo = llBuyInfo;
        this.llTitleBar = llTitleBar;
        this.statusBarView = statusBarView;
        this.tvHotelName = tvHotelName;
        this.tvIndex = tvIndex;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvViewOrder = tvViewOrder;
    }

    @NonNull
    public static ActivityHotelReservationResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless one was set with
        // setDefaultComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHotelReservationResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and attachToParent false, so the caller must attach the returned
        // root, for example with setContentView(binding.getRoot()).
        return ViewDataBinding.<ActivityHotelReservationResultBinding>inflateInternal(inflater, R.layout.activity_hotel_reservation_result, null, false, component);
    }
}
