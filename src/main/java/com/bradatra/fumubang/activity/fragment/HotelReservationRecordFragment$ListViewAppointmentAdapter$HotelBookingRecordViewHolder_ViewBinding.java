/*
 * Connects each field of a reservation row holder to the matching view inside one inflated row,
 * and disconnects them again. The holder's own constructor calls ButterKnife.bind, which reaches
 * this constructor, so the lookups run once per newly inflated row. Recycled rows reuse the holder
 * kept in the row's tag and skip these lookups. unbind is the only path that releases the nineteen
 * view references, and it may run once.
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

public class HotelReservationRecordFragment$ListViewAppointmentAdapter$HotelBookingRecordViewHolder_ViewBinding implements Unbinder {
  private HotelReservationRecordFragment.ListViewAppointmentAdapter.HotelBookingRecordViewHolder target;

  /**
   * source is the root of one inflated row, and every id below must exist inside that row's
   * layout, not in the fragment's layout.
   */
  public HotelReservationRecordFragment$ListViewAppointmentAdapter$HotelBookingRecordViewHolder_ViewBinding(HotelReservationRecordFragment.ListViewAppointmentAdapter.HotelBookingRecordViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is absent or the view
    // cannot be cast to the requested class. A layout change that drops or retypes a view
    // therefore fails when the row is first inflated.
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvStatu = Utils.findRequiredViewAsType(source, R.id.tv_statu, "field 'tvStatu'", TextView.class);
    // iv is the banner image that the adapter fills through baseActivity.loadImage.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPackageType = Utils.findRequiredViewAsType(source, R.id.tv_package_type, "field 'tvPackageType'", TextView.class);
    target.tvPackageCount = Utils.findRequiredViewAsType(source, R.id.tv_package_count, "field 'tvPackageCount'", TextView.class);
    target.tvBedType = Utils.findRequiredViewAsType(source, R.id.tv_bed_type, "field 'tvBedType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUseCountHint = Utils.findRequiredViewAsType(source, R.id.tv_use_count_hint, "field 'tvUseCountHint'", TextView.class);
    target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'tvUseCount'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    // rl_btns wraps the pay and change buttons, and the adapter hides it as a whole when neither
    // button is shown.
    target.rl_btns = Utils.findRequiredViewAsType(source, R.id.rl_btns, "field 'rl_btns'", RelativeLayout.class);
    // These three containers are filled or toggled per row: ticket lines, the difference-price
    // section and the price section.
    target.ll_tickets = Utils.findRequiredViewAsType(source, R.id.ll_tickets, "field 'll_tickets'", LinearLayout.class);
    target.ll_diff_price = Utils.findRequiredViewAsType(source, R.id.ll_diff_price, "field 'll_diff_price'", LinearLayout.class);
    target.ll_price_info = Utils.findRequiredViewAsType(source, R.id.ll_price_info, "field 'll_price_info'", LinearLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_diff_price = Utils.findRequiredViewAsType(source, R.id.tv_diff_price, "field 'tv_diff_price'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    // ll_items receives one inflated key/value line per entry of the row's list, after being
    // emptied first.
    target.ll_items = Utils.findRequiredViewAsType(source, R.id.ll_items, "field 'll_items'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotelReservationRecordFragment.ListViewAppointmentAdapter.HotelBookingRecordViewHolder target = this.target;
    // Once cleared, target stays null, so a repeated call throws instead of nulling fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the holder stop keeping the row's view tree reachable through its
    // own references.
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
    target.ll_price_info = null;
    target.tv_price = null;
    target.tv_diff_price = null;
    target.tv_pay = null;
    target.ll_items = null;
  }
}
