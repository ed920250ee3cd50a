/*
 * Exposes each id-bearing view of the item_hotel_list_new_header layout as a typed field, and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. The overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_hotel_list_new_header. View lookup and rebinding happen
 * in ItemHotelListNewHeaderBindingImpl, which calls the protected constructor.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bradatra.fumubang.R;

/**
 * Header row of the new hotel list: banner and the search card (destination, dates, keyword,
 * feature/star filter, presell switch). One final field per view with an id, set once in the
 * constructor.
 */
public abstract class ItemHotelListNewHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConvenientBanner convenientBanner;

  @NonNull
  public final CardView cvHotelSearch;

  @NonNull
  public final EditText etKeyWord;

  @NonNull
  public final FrameLayout flDestinationArrow;

  @NonNull
  public final FrameLayout flFeatureClear;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivDestinationArrow;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final RelativeLayout rlFeature;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvDateCount;

  @NonNull
  public final TextView tvDestinationName;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvFeature;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvStart;

  /**
   * Views arrive in alphabetical field order, not layout order, so each must go to its named
   * parameter. Swapping two views of the same type, such as the two FrameLayouts or any two
   * TextViews, still compiles but wires the fields to the wrong views. _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected ItemHotelListNewHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConvenientBanner convenientBanner, CardView cvHotelSearch, EditText etKeyWord,
      FrameLayout flDestinationArrow, FrameLayout flFeatureClear, ImageView ivCheck,
      ImageView ivDestinationArrow, ImageView ivInfo, LinearLayout llEnd, LinearLayout llStart,
      RelativeLayout rlFeature, TextView tvCheck, TextView tvDateCount, TextView tvDestinationName,
      TextView tvEndDate, TextView tvFeature, TextView tvInfo, TextView tvSearch,
      TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.convenientBanner = convenientBanner;
    this.cvHotelSearch = cvHotelSearch;
    this.etKeyWord = etKeyWord;
    this.flDestinationArrow = flDestinationArrow;
    this.flFeatureClear = flFeatureClear;
    this.ivCheck = ivCheck;
    this.ivDestinationArrow = ivDestinationArrow;
    this.ivInfo = ivInfo;
    this.llEnd = llEnd;
    this.llStart = llStart;
    this.rlFeature = rlFeature;
    this.tvCheck = tvCheck;
    this.tvDateCount = tvDateCount;
    this.tvDestinationName = tvDestinationName;
    this.tvEndDate = tvEndDate;
    this.tvFeature = tvFeature;
    this.tvInfo = tvInfo;
    this.tvSearch = tvSearch;
    this.tvStart = tvStart;
  }

  /**
   * With attachToRoot true the inflated view is added to root. With false and a non-null root,
   * root only supplies layout parameters for the new view, which is not added.
   */
  @NonNull
  public static ItemHotelListNewHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object so that this class still compiles when the component class has
   * errors; use DataBindingUtil.inflate with R.layout.item_hotel_list_new_header instead.
   */
  @NonNull
  @Deprecated
  public static ItemHotelListNewHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides what is inflated; the binding returned for that layout is typed here
    // as this class.
    return ViewDataBinding.<ItemHotelListNewHeaderBinding>inflateInternal(inflater, R.layout.item_hotel_list_new_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not applied; a container
   * gives the view default parameters when it is added later.
   */
  @NonNull
  public static ItemHotelListNewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHotelListNewHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelListNewHeaderBinding>inflateInternal(inflater, R.layout.item_hotel_list_new_header, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout, such as a reused list row, this returns
   * its binding without inflating again.
   */
  public static ItemHotelListNewHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /** The view must be the root of an inflated item_hotel_list_new_header. */
  @Deprecated
  public static ItemHotelListNewHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHotelListNewHeaderBinding)bind(component, view, R.layout.item_hotel_list_new_header);
  }
}
