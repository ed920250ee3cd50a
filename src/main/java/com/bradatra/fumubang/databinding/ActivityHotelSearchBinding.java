/*
 * Holds typed references to every view of the hotel search layout: the title input, filter bars,
 * dropdown panels, lists and refresh container. Callers reach each view through a field instead of
 * looking it up by id. This abstract class only stores the references passed to its protected
 * constructor by a subclass that locates them. inflate builds R.layout.activity_hotel_search
 * without a parent, so the caller attaches the root and then wires listeners, adapters and data
 * onto these fields.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Abstract because the view lookup happens in a subclass; this class fixes the public fields and
 * inflate entry points.
 */
public abstract class ActivityHotelSearchBinding extends ViewDataBinding {
    /**
     * The only EditText in this binding, so the one field from which typed text can be read.
     */
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final FrameLayout flBack;
    @NonNull
    public final FrameLayout flCityClose;
    @NonNull
    public final FrameLayout flClose;
    @NonNull
    public final FrameLayout flSearchOrderClose;
    /**
     * A HorizontalScrollView accepts a single direct child, so views added at runtime must go into
     * that child rather than into hsTag itself.
     */
    @NonNull
    public final HorizontalScrollView hsTag;
    @NonNull
    public final ImageView ivArrowArea;
    @NonNull
    public final ImageView ivArrowFeature;
    @NonNull
    public final ImageView ivArrowOrder;
    @NonNull
    public final ImageView ivArrowStart;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCityClose;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivSearchOrderClose;
    @NonNull
    public final LinearLayout llArea;
    @NonNull
    public final LinearLayout llBar;
    @NonNull
    public final LinearLayout llCalendar;
    @NonNull
    public final LinearLayout llCity;
    @NonNull
    public final LinearLayout llCityBar;
    @NonNull
    public final LinearLayout llFeature;
    @NonNull
    public final LinearLayout llFeatureBar;
    @NonNull
    public final LinearLayout llFilter;
    @NonNull
    public final LinearLayout llOrder;
    @NonNull
    public final LinearLayout llSearchOrderBar;
    @NonNull
    public final LinearLayout llStart;
    @NonNull
    public final LinearLayout llTags;
    /**
     * SmartRefreshLayout comes from the com.scwang.smartrefresh library, the only widget type here
     * from outside the platform and AndroidX.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout rlSearchFeature;
    @NonNull
    public final LinearLayout rlSearchOrder;
    /**
     * A RecyclerView shows no items until both a LayoutManager and an adapter are set on it, and
     * this binding sets neither on any of its five lists.
     */
    @NonNull
    public final RecyclerView rvLevel1;
    @NonNull
    public final RecyclerView rvLevel2;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final RecyclerView rvSearchFeature;
    @NonNull
    public final RecyclerView rvSearchOrder;
    /**
     * split, statusBarView and the three v-prefixed fields are typed as plain View, so only base
     * View methods such as setVisibility are available without a cast.
     */
    @NonNull
    public final View split;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvCityTitle;
    @NonNull
    public final TextView tvFeature;
    @NonNull
    public final TextView tvFeatureConfirm;
    @NonNull
    public final TextView tvFeatureTitle;
    @NonNull
    public final TextView tvLeaveDate;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvOrder;
    @NonNull
    public final TextView tvPageMsg;
    @NonNull
    public final TextView tvSearchCityClear;
    @NonNull
    public final TextView tvSearchFeatureClear;
    @NonNull
    public final TextView tvSearchOrderClear;
    @NonNull
    public final TextView tvStart;
    @NonNull
    public final TextView tvStartDate;
    @NonNull
    public final View vArea;
    @NonNull
    public final View vFeatureArea;
    @NonNull
    public final View vOrderArea;

    /**
     * The parameters follow the fields in name order, not layout order. A new view must take its
     * sorted place here and in the subclass's argument list, and swapping two arguments of the
     * same type would still compile but wire the wrong views.
     */
    protected ActivityHotelSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etTitle,
        FrameLayout flBack, FrameLayout flCityClose, FrameLayout flClose, FrameLayout flSearchOrderClose,
        HorizontalScrollView hsTag, ImageView ivArrowArea, ImageView ivArrowFeature, ImageView ivArrowOrder,
        ImageView ivArrowStart, ImageView ivBack, ImageView ivCityClose, ImageView ivClose,
        ImageView ivSearchOrderClose, LinearLayout llArea, LinearLayout llBar, LinearLayout llCalendar,
        LinearLayout llCity, LinearLayout llCityBar, LinearLayout llFeature, LinearLayout llFeatureBar,
        LinearLayout llFilter, LinearLayout llOrder, LinearLayout llSearchOrderBar, LinearLayout llStart,
        LinearLayout llTags, SmartRefreshLayout refreshLayout, LinearLayout rlSearchFeature,
        LinearLayout rlSearchOrder, RecyclerView rvLevel1, RecyclerView rvLevel2, RecyclerView rvList,
        RecyclerView rvSearchFeature, RecyclerView rvSearchOrder, View split, View statusBarView, TextView tvArea,
        TextView tvCityTitle, TextView tvFeature, TextView tvFeatureConfirm, TextView tvFeatureTitle,
        TextView tvLeaveDate, TextView tvMsg, TextView tvOrder, TextView tvPageMsg, TextView tvSearchCityClear,
        TextView tvSearchFeatureClear, TextView tvSearchOrderClear, TextView tvStart, TextView tvStartDate, View vArea,
        View vFeatureArea, View vOrderArea) {
        // Hands the local field count to ViewDataBinding, which sizes its tracking of observable
        // fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        // Each reference is stored once; the fields are final, so a view cannot be replaced after
        // construction.
        this.etTitle = etTitle;
        this.flBack = flBack;
        this.flCityClose = flCityClose;
        this.flClose = flClose;
        this.flSearchOrderClose = flSearchOrderClose;
        this.hsTag = hsTag;
        this.ivArrowArea = ivArrowArea;
        this.ivArrowFeature = ivArrowFeature;
        this.ivArrowOrder = ivArrowOrder;
        this.ivArrowStart = ivArrowStart;
        this.ivBack = ivBack;
        this.ivCityClose = ivCityClose;
        this.ivClose = ivClose;
        this.ivSearchOrderClose = ivSearchOrderClose;
        this.llArea = llArea;
        this.llBar = llBar;
        this.llCalendar = llCalendar;
        this.llCity = llCity;
        this.llCityBar = llCityBar;
        this.llFeature = llFeature;
        this.llFeatureBar = llFeatureBar;
        this.llFilter = llFilter;
        this.llOrder = llOrder;
        this.llSearchOrderBar = llSearchOrderBar;
        this.llStart = llStart;
        this.llTags = llTags;
        this.refreshLayout = refreshLayout;
        this.rlSearchFeature = rlSearchFeature;
        this.rlSearchOrder = rlSearchOrder;
        this.rvLevel1 = rvLevel1;
        this.rvLevel2 = rvLevel2;
        this.rvList = rvList;
        this.rvSearchFeature = rvSearchFeature;
        this.rvSearchOrder = rvSearchOrder;
        this.split = split;
        this.statusBarView = statusBarView;
        this.tvArea = tvArea;
        this.tvCityTitle = tvCityTitle;
        this.tvFeature = tvFeature;
        this.tvFeatureConfirm = tvFeatureConfirm;
        this.tvFeatureTitle = tvFeatureTitle;
        this.tvLeaveDate = tvLeaveDate;
        this.tvMsg = tvMsg;
        this.tvOrder = tvOrder;
        this.tvPageMsg = tvPageMsg;
        this.tvSearchCityClear = tvSearchCityClear;
        this.tvSearchFeatureClear = tvSearchFeatureClear;
        this.tvSearchOrderClear = tvSearchOrderClear;
        this.tvStart = tvStart;
        this.tvStartDate = tvStartDate;
        this.vArea = vArea;
        this.vFeatureArea = vFeatureArea;
        this.vOrderArea = vOrderArea;
    }

    @NonNull
    public static ActivityHotelSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless one was installed with
        // setDefaultComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHotelSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToParent false, so the root gets no parent layout
        // params here, and the caller must attach it, for example with
        // setContentView(binding.getRoot()).
        return ViewDataBinding.<ActivityHotelSearchBinding>inflateInternal(inflater, R.layout.activity_hotel_search, null, false, component);
    }
}
