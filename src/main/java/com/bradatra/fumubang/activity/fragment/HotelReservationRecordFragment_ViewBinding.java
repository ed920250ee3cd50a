/*
 * Wires the reservation record fragment's list view and empty-state text to its fields from the
 * given root view. unbind nulls them again so the fragment holds no views after teardown.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public class HotelReservationRecordFragment_ViewBinding implements Unbinder {
  private HotelReservationRecordFragment target;

  public HotelReservationRecordFragment_ViewBinding(HotelReservationRecordFragment target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", XListView.class);
    target.textviewNodata = Utils.findRequiredViewAsType(source, R.id.textview_nodata, "field 'textviewNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelReservationRecordFragment target = this.target;
    // Unbinding is one-shot: target is cleared just below, so a repeated call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.textviewNodata = null;
  }
}
