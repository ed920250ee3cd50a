/*
 * Attaches the change-date dialog holder's fields to views found under a given view tree, and
 * detaches them again. The constructor looks up each id under source and stores the result on the
 * target holder. unbind nulls those same fields and drops the target, so it can succeed only once
 * per binding.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class HotelReservationRecordFragment$DialogViewHolder_ViewBinding implements Unbinder {
  private HotelReservationRecordFragment.DialogViewHolder target;

  public HotelReservationRecordFragment$DialogViewHolder_ViewBinding(HotelReservationRecordFragment.DialogViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is of a different
    // type, and the quoted text names the field in that error.
    target.tvBeginTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_begin_time_hint, "field 'tvBeginTimeHint'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.rlBeginTime = Utils.findRequiredViewAsType(source, R.id.rl_begin_time, "field 'rlBeginTime'", RelativeLayout.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.tvPackageNights = Utils.findRequiredViewAsType(source, R.id.tv_package_nights, "field 'tvPackageNights'", TextView.class);
    target.rlLeaveTime = Utils.findRequiredViewAsType(source, R.id.rl_leave_time, "field 'rlLeaveTime'", RelativeLayout.class);
    target.btnConfirmChange = Utils.findRequiredViewAsType(source, R.id.btn_confirm_change, "field 'btnConfirmChange'", Button.class);
    target.rlHotelAppointmentChange = Utils.findRequiredViewAsType(source, R.id.rl_hotel_appointment_change, "field 'rlHotelAppointmentChange'", RelativeLayout.class);
    // ll_dialog is declared as a plain View, so it is fetched without a type cast.
    target.ll_dialog = Utils.findRequiredView(source, R.id.ll_dialog, "field 'll_dialog'");
  }

  @Override
  public void unbind() {
    HotelReservationRecordFragment.DialogViewHolder target = this.target;
    // A second call finds target already cleared and throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a failure partway through the nulling below still leaves this
    // binding marked as used.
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
