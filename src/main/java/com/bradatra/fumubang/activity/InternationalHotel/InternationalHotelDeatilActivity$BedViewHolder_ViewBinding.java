/*
 * Looks up each view of one bed row by ID inside the row's root view and stores it, with its
 * expected type, in the matching field of the holder. Later it empties those same fields. The
 * constructor fills all thirteen fields. unbind() then nulls every field and drops the target, so
 * the binding can be released only once.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class InternationalHotelDeatilActivity$BedViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); its null value is what marks the binding
   * as already released.
   */
  private InternationalHotelDeatilActivity.BedViewHolder target;

  public InternationalHotelDeatilActivity$BedViewHolder_ViewBinding(
      InternationalHotelDeatilActivity.BedViewHolder target, View source) {
    this.target = target;

    // The string names the field so that, when the ID is absent from the inflated row or has
    // another type, the library's error says which field failed.
    target.tvBendType = Utils.findRequiredViewAsType(source, R.id.tv_bend_type, "field 'tvBendType'", TextView.class);
    target.btnBook = Utils.findRequiredViewAsType(source, R.id.btn_book, "field 'btnBook'", Button.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvBreakfast = Utils.findRequiredViewAsType(source, R.id.tv_breakfast, "field 'tvBreakfast'", TextView.class);
    target.llBedInfo = Utils.findRequiredViewAsType(source, R.id.ll_bed_info, "field 'llBedInfo'", LinearLayout.class);
    target.rlBedType = Utils.findRequiredViewAsType(source, R.id.rl_bed_type, "field 'rlBedType'", RelativeLayout.class);
    target.tv_policy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tv_policy'", TextView.class);
    target.tv_Cancel = Utils.findRequiredViewAsType(source, R.id.tv_Cancel, "field 'tv_Cancel'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.tv_average = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'tv_average'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
  }

  @Override
  public void unbind() {
    InternationalHotelDeatilActivity.BedViewHolder target = this.target;
    // A second unbind() reaches here with target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so later calls see the released state even though the local copy
    // is still used below.
    this.target = null;

    target.tvBendType = null;
    target.btnBook = null;
    target.tvPrice = null;
    target.tvMax = null;
    target.tvBreakfast = null;
    target.llBedInfo = null;
    target.rlBedType = null;
    target.tv_policy = null;
    target.tv_Cancel = null;
    target.tv_des = null;
    target.tv_average = null;
    target.tv_original_price = null;
    target.tv_discount = null;
  }
}
