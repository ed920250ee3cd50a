/*
 * Wires the change-date dialog holder's fields to views in the dialog layout and later detaches
 * them. The constructor looks up each view by id inside the given root and assigns it to the
 * matching field. unbind then drops the target reference and clears every field. The holder's own
 * constructor triggers this through ButterKnife.bind, so the fields are filled before it attaches
 * its click listener.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class HotelAppointmentRecordListFragment$DialogViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks this binding as spent.
   */
  private HotelAppointmentRecordListFragment.DialogViewHolder target;

  public HotelAppointmentRecordListFragment$DialogViewHolder_ViewBinding(HotelAppointmentRecordListFragment.DialogViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
    // with the quoted field name in the message.
    target.tvBeginTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_begin_time_hint, "field 'tvBeginTimeHint'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.rlBeginTime = Utils.findRequiredViewAsType(source, R.id.rl_begin_time, "field 'rlBeginTime'", RelativeLayout.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.tvPackageNights = Utils.findRequiredViewAsType(source, R.id.tv_package_nights, "field 'tvPackageNights'", TextView.class);
    target.rlLeaveTime = Utils.findRequiredViewAsType(source, R.id.rl_leave_time, "field 'rlLeaveTime'", RelativeLayout.class);
    target.btnConfirmChange = Utils.findRequiredViewAsType(source, R.id.btn_confirm_change, "field 'btnConfirmChange'", Button.class);
    target.rlHotelAppointmentChange = Utils.findRequiredViewAsType(source, R.id.rl_hotel_appointment_change, "field 'rlHotelAppointmentChange'", RelativeLayout.class);
    // ll_dialog is declared as a plain View in the holder, so this lookup needs no type check.
    target.ll_dialog = Utils.findRequiredView(source, R.id.ll_dialog, "field 'll_dialog'");
  }

  @Override
  public void unbind() {
    HotelAppointmentRecordListFragment.DialogViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBeginTimeHint = null;
    target.tvBeginTime = null;
    target.rlBeginTime = null;
    target.tvLeaveTime = null;
    target.tvPackageNights = null;
    target.rlLeaveTime = null;
    target.btnConfirmChange = null;
    target.rlHotelAppointmentChange = null;
    target.ll_dialog = null;
  }
}
