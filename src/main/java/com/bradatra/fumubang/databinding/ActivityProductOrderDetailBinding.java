/*
 * Gives typed access to the twenty-five views with ids in the activity_product_order_detail
 * layout: two FrameLayouts, two ImageViews, thirteen LinearLayouts and eight TextViews. Each
 * inflate and bind overload resolves to ViewDataBinding, which creates the binding registered for
 * R.layout.activity_product_order_detail and passes the found views to the protected constructor.
 * Overloads without a component argument substitute DataBindingUtil.getDefaultComponent() and call
 * the deprecated overload that takes one. Each field is final and assigned only in that
 * constructor, so a caller holding the returned binding can read all of them immediately.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

/**
 * Views of activity_product_order_detail that ProductOrderDetailActivity fills; the ll_* lists get
 * rows added at run time. One final field per view with an id, set once in the constructor.
 */
public abstract class ActivityProductOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flKf;

  @NonNull
  public final ImageView ivKf;

  @NonNull
  public final ImageView ivMoneyDetailArrow;

  @NonNull
  public final LinearLayout llActivityTitle;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final LinearLayout llBuyInfos;

  @NonNull
  public final LinearLayout llBuyTips;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llExtGuestInfo;

  /**
   * llExtInfo and llExtInfo1 are separate views: the Impl fills this field from slot 23
   * (ll_ext_info) and llExtInfo1 from slot 16 (ll_ext_info1).
   */
  @NonNull
  public final LinearLayout llExtInfo;

  @NonNull
  public final LinearLayout llExtInfo1;

  @NonNull
  public final LinearLayout llGuestInfo;

  @NonNull
  public final LinearLayout llMap;

  @NonNull
  public final LinearLayout llMoneyDetail;

  @NonNull
  public final LinearLayout llPackageContent;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvCreateOrderTime;

  @NonNull
  public final TextView tvHotelName;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyDetail;

  @NonNull
  public final TextView tvOrderNote;

  @NonNull
  public final TextView tvOrderSn;

  @NonNull
  public final TextView tvOrderStateDesc;

  @NonNull
  public final TextView tvOrderStateName;

  /**
   * The parameters are in alphabetical field order, not layout order. Thirteen LinearLayouts and
   * eight TextViews sit next to each other here, so a subclass that passes two of them in swapped
   * order still compiles but puts each view in the other's field. Check every new id against both
   * this list and the Impl's casts.
   */
  protected ActivityProductOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBack, FrameLayout flKf, ImageView ivKf, ImageView ivMoneyDetailArrow,
      LinearLayout llActivityTitle, LinearLayout llBtns, LinearLayout llBuyInfos,
      LinearLayout llBuyTips, LinearLayout llCopy, LinearLayout llExtGuestInfo,
      LinearLayout llExtInfo, LinearLayout llExtInfo1, LinearLayout llGuestInfo,
      LinearLayout llMap, LinearLayout llMoneyDetail, LinearLayout llPackageContent,
      LinearLayout llPhone, TextView tvCreateOrderTime, TextView tvHotelName, TextView tvMoney,
      TextView tvMoneyDetail, TextView tvOrderNote, TextView tvOrderSn, TextView tvOrderStateDesc,
      TextView tvOrderStateName) {
    // _localFieldCount is the number of observable fields the base class tracks;
    // ActivityProductOrderDetailBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.flBack = flBack;
    this.flKf = flKf;
    this.ivKf = ivKf;
    this.ivMoneyDetailArrow = ivMoneyDetailArrow;
    this.llActivityTitle = llActivityTitle;
    this.llBtns = llBtns;
    this.llBuyInfos = llBuyInfos;
    this.llBuyTips = llBuyTips;
    this.llCopy = llCopy;
    this.llExtGuestInfo = llExtGuestInfo;
    this.llExtInfo = llExtInfo;
    this.llExtInfo1 = llExtInfo1;
    this.llGuestInfo = llGuestInfo;
    this.llMap = llMap;
    this.llMoneyDetail = llMoneyDetail;
    this.llPackageContent = llPackageContent;
    this.llPhone = llPhone;
    this.tvCreateOrderTime = tvCreateOrderTime;
    this.tvHotelName = tvHotelName;
    this.tvMoney = tvMoney;
    this.tvMoneyDetail = tvMoneyDetail;
    this.tvOrderNote = tvOrderNote;
    this.tvOrderSn = tvOrderSn;
    this.tvOrderStateDesc = tvOrderStateDesc;
    this.tvOrderStateName = tvOrderStateName;
  }

  @NonNull
  public static ActivityProductOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object so that this class still compiles when the component class has
   * errors; use DataBindingUtil.inflate with R.layout.activity_product_order_detail instead.
   */
  @NonNull
  @Deprecated
  public static ActivityProductOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params for the inflated tree; when it
    // is true, the tree is also added to root.
    return ViewDataBinding.<ActivityProductOrderDetailBinding>inflateInternal(inflater, R.layout.activity_product_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProductOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and then delegates to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This inflates with no parent and does not attach the result, so the new root gets no layout
    // params from a container.
    return ViewDataBinding.<ActivityProductOrderDetailBinding>inflateInternal(inflater, R.layout.activity_product_order_detail, null, false, component);
  }

  public static ActivityProductOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /** The view must be the root of an inflated activity_product_order_detail. */
  @Deprecated
  public static ActivityProductOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for R.layout.activity_product_order_detail from the view;
    // the cast relies on that lookup producing this class.
    return (ActivityProductOrderDetailBinding)bind(component, view, R.layout.activity_product_order_detail);
  }
}
