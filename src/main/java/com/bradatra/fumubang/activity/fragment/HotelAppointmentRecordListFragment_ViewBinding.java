/*
 * Binds the list view and the no-data text from the fragment's layout onto its fields, and
 * releases them on unbind. The constructor must run on the inflated root before the fragment reads
 * either field.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public class HotelAppointmentRecordListFragment_ViewBinding implements Unbinder {
  private HotelAppointmentRecordListFragment target;

  public HotelAppointmentRecordListFragment_ViewBinding(HotelAppointmentRecordListFragment target,
      View source) {
    this.target = target;

    // A view missing from source, or of another type, makes this lookup throw rather than leave
    // the field null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", XListView.class);
    target.textviewNodata = Utils.findRequiredViewAsType(source, R.id.textview_nodata, "field 'textviewNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelAppointmentRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.textviewNodata = null;
  }
}
