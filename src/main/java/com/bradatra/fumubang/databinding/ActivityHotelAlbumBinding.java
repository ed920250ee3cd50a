/*
 * Holds final, typed references to the identified views of the activity_hotel_album layout, among
 * them a HorizontalScrollView, a LinearLayout inside the tag area and a RecyclerView, and inflates
 * that layout. The Impl subclass collects the views and passes them to the protected constructor,
 * which stores each once.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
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

public abstract class ActivityHotelAlbumBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flBack;
    @NonNull
    public final HorizontalScrollView hsTag;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llBar;
    @NonNull
    public final LinearLayout llTags;
    @NonNull
    public final LinearLayout llTitleBar;
    @NonNull
    public final RecyclerView rvAlbum;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters follow the alphabetical field order, so the subclass must match each array slot
     * to the right position; two same-typed LinearLayout arguments swapped would still compile.
     */
    protected ActivityHotelAlbumBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout flBack, HorizontalScrollView hsTag, ImageView ivBack,
            LinearLayout llBar, LinearLayout llTags, LinearLayout llTitleBar, RecyclerView rvAlbum,
            View statusBarView, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flBack = flBack;
        this.hsTag = hsTag;
        this.ivBack = ivBack;
        this.llBar = llBar;
        this.llTags = llTags;
        this.llTitleBar = llTitleBar;
        this.rvAlbum = rvAlbum;
        this.statusBarView = statusBarView;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityHotelAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingUtil component, null unless one was registered.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityHotelAlbumBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // No parent and no attaching, so the caller must attach binding.getRoot() itself.
        return ViewDataBinding.<ActivityHotelAlbumBinding>inflateInternal(inflater, R.layout.activity_hotel_album, null, false, component);
    }
}
