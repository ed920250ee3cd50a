/*
 * Holds final, non-null references to seven views of a dialog layout so callers reach them as
 * fields. A subclass passes the inflated views to the protected constructor, which hands the
 * component, root and observed-field count to ViewDataBinding before storing each view; the root
 * layout gets no field here.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogSearchFeatureBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final RecyclerView rvFeature;

  @NonNull
  public final View split;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Order matters: tvClear and tvConfirm share a type, so swapping them still compiles but would
   * swap the two views.
   */
  protected DialogSearchFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flClose, ImageView ivClose, LinearLayout llBar, RecyclerView rvFeature,
      View split, TextView tvClear, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flClose = flClose;
    this.ivClose = ivClose;
    this.llBar = llBar;
    this.rvFeature = rvFeature;
    this.split = split;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
  }
}
