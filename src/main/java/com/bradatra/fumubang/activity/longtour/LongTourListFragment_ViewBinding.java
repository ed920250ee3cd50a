/*
 * Fills the fragment's list and no-data fields from an inflated view by resource id, failing if
 * either is missing or has the wrong type. unbind nulls both fields, so the fragment stops holding
 * those views.
 */
package com.bradatra.fumubang.activity.longtour;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public class LongTourListFragment_ViewBinding implements Unbinder {
  private LongTourListFragment target;

  public LongTourListFragment_ViewBinding(LongTourListFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", XListView.class);
    target.textview_nodata = Utils.findRequiredViewAsType(source, R.id.textview_nodata, "field 'textview_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    LongTourListFragment target = this.target;
    // Because the target is cleared here, a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.textview_nodata = null;
  }
}
