/*
 * Declares the views of a hotel album image row: two ConstraintLayout containers, two ImageViews
 * and two tag TextViews. It also provides static inflate helpers that create the binding from
 * R.layout.item_hotel_album_img. inflate without a component uses DataBindingUtil's default one.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

public abstract class ItemHotelAlbumImgBinding extends ViewDataBinding {
    public final ImageView ivLeft;
    public final ImageView ivRight;
    public final ConstraintLayout leftImg;
    public final ConstraintLayout rightImg;
    public final TextView tvTag1;
    public final TextView tvTag2;

    /**
     * Fields are final and set once here, in the order the implementation passes them.
     */
    protected ItemHotelAlbumImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivLeft, ImageView ivRight, ConstraintLayout leftImg,
            ConstraintLayout rightImg, TextView tvTag1, TextView tvTag2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.leftImg = leftImg;
        this.rightImg = rightImg;
        this.tvTag1 = tvTag1;
        this.tvTag2 = tvTag2;
    }

    public static ItemHotelAlbumImgBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // attachToRoot works as in LayoutInflater: when true, the new view is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHotelAlbumImgBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout id and returns its binding, typed by the explicit
        // type argument.
        return ViewDataBinding.<ItemHotelAlbumImgBinding>inflateInternal(inflater, R.layout.item_hotel_album_img, root, attachToRoot, component);
    }
}
