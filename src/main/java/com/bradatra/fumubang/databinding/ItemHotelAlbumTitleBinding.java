/*
 * Exposes the single title TextView of a hotel album title row. It inflates
 * R.layout.item_hotel_album_title into this binding type, using DataBindingUtil's default
 * component unless one is given.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

public abstract class ItemHotelAlbumTitleBinding extends ViewDataBinding {
    public final TextView tvTitle;

    /**
     * tvTitle is stored as given and cannot be reassigned afterwards.
     */
    protected ItemHotelAlbumTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    public static ItemHotelAlbumTitleBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Passes through to the overload that takes a component, supplying the default one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHotelAlbumTitleBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal returns the binding for the inflated layout, typed by the explicit type
        // argument.
        return ViewDataBinding.<ItemHotelAlbumTitleBinding>inflateInternal(inflater, R.layout.item_hotel_album_title, root, attachToRoot, component);
    }
}
