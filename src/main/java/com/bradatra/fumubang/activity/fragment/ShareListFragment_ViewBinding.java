/*
 * Wires click handling for two views of a ShareListFragment. The constructor looks up the no-data
 * text and the tv_jx view in the given root view and sends their debounced clicks to the
 * fragment's onViewClicked. unbind removes both listeners and drops every reference it holds.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class ShareListFragment_ViewBinding implements Unbinder {
  private ShareListFragment target;

  private View textviewNodataView;

  private View tvJxView;

  public ShareListFragment_ViewBinding(final ShareListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textview_nodata, "method 'onViewClicked'");
    textviewNodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jx, "method 'onViewClicked'");
    tvJxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    textviewNodataView.setOnClickListener(null);
    textviewNodataView = null;
    tvJxView.setOnClickListener(null);
    tvJxView = null;
  }
}
