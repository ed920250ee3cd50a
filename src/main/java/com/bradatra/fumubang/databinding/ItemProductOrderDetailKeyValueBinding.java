package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

/**
 * One key/value row of an order's detail lists. One final field per view with an id, set once in
 * the constructor.
 */
public abstract class ItemProductOrderDetailKeyValueBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvValue;

  protected ItemProductOrderDetailKeyValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvKey, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvKey = tvKey;
    this.tvValue = tvValue;
  }

  @NonNull
  public static ItemProductOrderDetailKeyValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object so that this class still compiles when the component class has
   * errors; use DataBindingUtil.inflate with R.layout.item_product_order_detail_key_value instead.
   */
  @NonNull
  @Deprecated
  public static ItemProductOrderDetailKeyValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProductOrderDetailKeyValueBinding>inflateInternal(inflater, R.layout.item_product_order_detail_key_value, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProductOrderDetailKeyValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProductOrderDetailKeyValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemProductOrderDetailKeyValueBinding>inflateInternal(inflater, R.layout.item_product_order_detail_key_value, null, false, component);
  }

  public static ItemProductOrderDetailKeyValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /** The view must be the root of an inflated item_product_order_detail_key_value. */
  @Deprecated
  public static ItemProductOrderDetailKeyValueBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemProductOrderDetailKeyValueBinding)bind(component, view, R.layout.item_product_order_detail_key_value);
  }
}
