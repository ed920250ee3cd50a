/*
 * Holds final, non-null references to seven views of a dialog layout, with the same field names
 * and types as the search-feature binding. A subclass supplies the views to the protected
 * constructor, which initialises ViewDataBinding first and then stores each one.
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

public abstract class DialogSearchOrderBinding extends ViewDataBinding {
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
   * Arguments must follow the field order, or same-typed views such as tvClear and tvConfirm get
   * stored under each other's names.
   */
  protected DialogSearchOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
