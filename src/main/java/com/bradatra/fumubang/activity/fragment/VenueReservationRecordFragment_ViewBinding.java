/*
 * ButterKnife view binding for the fragment: the constructor looks up listView and textviewNodata
 * in the inflated view, and fails if either is missing or of the wrong type, and unbind sets them
 * back to null.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public class VenueReservationRecordFragment_ViewBinding implements Unbinder {
  private VenueReservationRecordFragment target;

  public VenueReservationRecordFragment_ViewBinding(VenueReservationRecordFragment target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", XListView.class);
    target.textviewNodata = Utils.findRequiredViewAsType(source, R.id.textview_nodata, "field 'textviewNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    VenueReservationRecordFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.textviewNodata = null;
  }
}
