package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

/**
 * Video cell of the hotel album list: the cover image. One final field per view with an id, set
 * once in the constructor.
 */
public abstract class ItemHotelAlbumVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  protected ItemHotelAlbumVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
  }

  @NonNull
  public static ItemHotelAlbumVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object so that this class still compiles when the component class has
   * errors; use DataBindingUtil.inflate with R.layout.item_hotel_album_video instead.
   */
  @NonNull
  @Deprecated
  public static ItemHotelAlbumVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelAlbumVideoBinding>inflateInternal(inflater, R.layout.item_hotel_album_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelAlbumVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHotelAlbumVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelAlbumVideoBinding>inflateInternal(inflater, R.layout.item_hotel_album_video, null, false, component);
  }

  public static ItemHotelAlbumVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /** The view must be the root of an inflated item_hotel_album_video. */
  @Deprecated
  public static ItemHotelAlbumVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHotelAlbumVideoBinding)bind(component, view, R.layout.item_hotel_album_video);
  }
}
