/*
 * Fills the list-row holder's view fields from one inflated booking-record row and clears them on
 * unbind. The constructor runs once per new row: the adapter inflates a layout and creates a
 * holder, which calls ButterKnife.bind. Recycled rows reuse the holder kept in the row's tag and
 * are not bound again. unbind drops the target first and then nulls each field, so the holder
 * stops referencing the row's views.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class HotelAppointmentRecordListFragment$ListViewAppointmentAdapter$HotelBookingRecordViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * removed.
   */
  private HotelAppointmentRecordListFragment.ListViewAppointmentAdapter.HotelBookingRecordViewHolder target;

  public HotelAppointmentRecordListFragment$ListViewAppointmentAdapter$HotelBookingRecordViewHolder_ViewBinding(
      HotelAppointmentRecordListFragment.ListViewAppointmentAdapter.HotelBookingRecordViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType searches the given row for the id and checks the view's class. If the
    // view is missing or of another type it throws, naming the field, so a layout change that
    // drops or retypes one of these views fails when the row is created rather than later in
    // getView.
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvStatu = Utils.findRequiredViewAsType(source, R.id.tv_statu, "field 'tvStatu'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPackageType = Utils.findRequiredViewAsType(source, R.id.tv_package_type, "field 'tvPackageType'", TextView.class);
    target.tvPackageCount = Utils.findRequiredViewAsType(source, R.id.tv_package_count, "field 'tvPackageCount'", TextView.class);
    target.tvBedType = Utils.findRequiredViewAsType(source, R.id.tv_bed_type, "field 'tvBedType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUseCountHint = Utils.findRequiredViewAsType(source, R.id.tv_use_count_hint, "field 'tvUseCountHint'", TextView.class);
    target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'tvUseCount'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.rl_btns = Utils.findRequiredViewAsType(source, R.id.rl_btns, "field 'rl_btns'", RelativeLayout.class);
    target.ll_tickets = Utils.findRequiredViewAsType(source, R.id.ll_tickets, "field 'll_tickets'", LinearLayout.class);
    target.ll_diff_price = Utils.findRequiredViewAsType(source, R.id.ll_diff_price, "field 'll_diff_price'", LinearLayout.class);
    target.tv_diff_price = Utils.findRequiredViewAsType(source, R.id.tv_diff_price, "field 'tv_diff_price'", TextView.class);
    // Only the annotated fields are bound here; the holder's itemView is assigned by its own
    // constructor and is left alone by unbind.
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelAppointmentRecordListFragment.ListViewAppointmentAdapter.HotelBookingRecordViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise clear fields of a holder that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderSn = null;
    target.tvStatu = null;
    target.iv = null;
    target.tvTitle = null;
    target.tvPackageType = null;
    target.tvPackageCount = null;
    target.tvBedType = null;
    target.tvTime = null;
    target.tvUseCountHint = null;
    target.tvUseCount = null;
    target.tvChange = null;
    target.rl_btns = null;
    target.ll_tickets = null;
    target.ll_diff_price = null;
    target.tv_diff_price = null;
    target.tv_pay = null;
  }
}
