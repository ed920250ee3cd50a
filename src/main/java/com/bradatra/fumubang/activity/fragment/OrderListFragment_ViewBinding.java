/*
 * Binds OrderListFragment's list view and no-data text to views found by id in the given root,
 * requiring both to exist with the expected types. unbind nulls both fields and drops the target,
 * so a second call throws IllegalStateException.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.listViewMyorderlist = Utils.findRequiredViewAsType(source, R.id.listView_myorderlist, "field 'listViewMyorderlist'", XListView.class);
    target.textviewNodata = Utils.findRequiredViewAsType(source, R.id.textview_nodata, "field 'textviewNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewMyorderlist = null;
    target.textviewNodata = null;
  }
}
