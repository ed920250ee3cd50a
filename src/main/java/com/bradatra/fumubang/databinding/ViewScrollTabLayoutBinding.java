/*
 * Typed handle for the view_scroll_tab_layout layout: it exposes the layout's LinearLayout and
 * HorizontalScrollView as final fields and offers static inflate entry points. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with a null parent and attachToParent false.
 * The caller therefore gets a detached root and must add getRoot() to a view hierarchy itself.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

public abstract class ViewScrollTabLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final HorizontalScrollView mainSV;

  /**
   * Subclasses pass in views they have already resolved from the root; this constructor only
   * stores them and forwards the rest to ViewDataBinding.
   */
  protected ViewScrollTabLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llItems, HorizontalScrollView mainSV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llItems = llItems;
    this.mainSV = mainSV;
  }

  @NonNull
  public static ViewScrollTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, using the default component registered with
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ViewScrollTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewScrollTabLayoutBinding>inflateInternal(inflater, R.layout.view_scroll_tab_layout, null, false, component);
  }
}
