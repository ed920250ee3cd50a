/*
 * Gives typed access to the twelve id-bearing views of item_hotel_new_list_activity and the static
 * ways to obtain them. These are inflating with or without a parent, or binding a view already
 * inflated from that layout. Component-free overloads supply DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated ones. Those resolve everything through
 * R.layout.item_hotel_new_list_activity. The constructor is protected and is filled by
 * ItemHotelNewListActivityBindingImpl from its slot array.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.newui.view.MyCountDownTextView;

/**
 * One hotel product row (image, countdown, title, tags, distance, prices, sales); also used by id
 * from HotelSearchActivity. One final field per view with an id, set once in the constructor.
 */
public abstract class ItemHotelNewListActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivActivityImg;

  @NonNull
  public final LinearLayout llCountdown;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final MyCountDownTextView tvCountdown;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSales;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * Parameters are in alphabetical field order. tvCountdown is typed MyCountDownTextView, so the
   * layout view with that id must be that class for the subclass's cast to succeed. Three
   * LinearLayouts and seven TextViews share types, so misordered arguments would compile yet bind
   * the wrong views.
   */
  protected ItemHotelNewListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivActivityImg, LinearLayout llCountdown, LinearLayout llLocation,
      LinearLayout llTags, MyCountDownTextView tvCountdown, TextView tvDistance,
      TextView tvMarketPrice, TextView tvPrice, TextView tvSales, TextView tvSubTitle,
      TextView tvTitle, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivActivityImg = ivActivityImg;
    this.llCountdown = llCountdown;
    this.llLocation = llLocation;
    this.llTags = llTags;
    this.tvCountdown = tvCountdown;
    this.tvDistance = tvDistance;
    this.tvMarketPrice = tvMarketPrice;
    this.tvPrice = tvPrice;
    this.tvSales = tvSales;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  /**
   * attachToRoot true adds the row to root at once. A RecyclerView-style adapter would normally
   * pass its parent with false, so the row gets the parent's layout parameters but is added later
   * by the list.
   */
  @NonNull
  public static ItemHotelNewListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object so that this class still compiles when the component class has
   * errors; use DataBindingUtil.inflate with R.layout.item_hotel_new_list_activity instead.
   */
  @NonNull
  @Deprecated
  public static ItemHotelNewListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelNewListActivityBinding>inflateInternal(inflater, R.layout.item_hotel_new_list_activity, root, attachToRoot, component);
  }

  /**
   * Null parent and no attachment, so the layout parameters declared on the root in XML are
   * dropped.
   */
  @NonNull
  public static ItemHotelNewListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHotelNewListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelNewListActivityBinding>inflateInternal(inflater, R.layout.item_hotel_new_list_activity, null, false, component);
  }

  /**
   * Reuses an inflated row's views instead of inflating again; the view must come from this
   * layout.
   */
  public static ItemHotelNewListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /** The view must be the root of an inflated item_hotel_new_list_activity. */
  @Deprecated
  public static ItemHotelNewListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHotelNewListActivityBinding)bind(component, view, R.layout.item_hotel_new_list_activity);
  }
}
