/*
 * Holds final, non-null references to the nine views of the dialog_feature layout so callers reach
 * them as fields instead of looking them up by id. A concrete subclass finds the views and passes
 * them to the protected constructor, and the static bind methods attach a binding to a view
 * already inflated from that layout.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.R;

public abstract class DialogFeatureBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvFeature;

  @NonNull
  public final View split;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvConfirmFeature;

  /**
   * Arguments follow the field order. Same-typed pairs such as flBottom and flClose, or tvClear
   * and tvConfirmFeature, still compile if swapped but would then point at the wrong views.
   */
  protected DialogFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBottom, FrameLayout flClose, ImageView ivClose, LinearLayout llBar,
      RelativeLayout rlRoot, RecyclerView rvFeature, View split, TextView tvClear,
      TextView tvConfirmFeature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBottom = flBottom;
    this.flClose = flClose;
    this.ivClose = ivClose;
    this.llBar = llBar;
    this.rlRoot = rlRoot;
    this.rvFeature = rvFeature;
    this.split = split;
    this.tvClear = tvClear;
    this.tvConfirmFeature = tvConfirmFeature;
  }

  public static DialogFeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component, and the one-argument form routes here. The base bind
   * returns a ViewDataBinding, so the result is cast to this type.
   */
  @Deprecated
  public static DialogFeatureBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogFeatureBinding)bind(component, view, R.layout.dialog_feature);
  }
}
