/*
 * Binds the listview and textview_nodata views to the fragment's fields. findRequiredViewAsType
 * fails if a view is missing or has the wrong type. unbind clears both fields, and a second call
 * throws IllegalStateException.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public class AppointmentListFragment_ViewBinding implements Unbinder {
  private AppointmentListFragment target;

  public AppointmentListFragment_ViewBinding(AppointmentListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", XListView.class);
    target.textviewNodata = Utils.findRequiredViewAsType(source, R.id.textview_nodata, "field 'textviewNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointmentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.textviewNodata = null;
  }
}
