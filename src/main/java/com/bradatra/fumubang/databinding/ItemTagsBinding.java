/*
 * Declares the binding for the item_tags layout, which exposes its single title text view and
 * offers two ways to inflate the layout.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

public abstract class ItemTagsBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvTagTitle;

  protected ItemTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTagTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTagTitle = tvTagTitle;
  }

  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container.
    return ViewDataBinding.<ItemTagsBinding>inflateInternal(inflater, R.layout.item_tags, null, false, component);
  }
}
