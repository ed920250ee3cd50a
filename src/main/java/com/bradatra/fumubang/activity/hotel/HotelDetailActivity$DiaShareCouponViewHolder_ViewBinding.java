/*
 * Fills the view fields of HotelDetailActivity's share-coupon dialog holder from a root view, and
 * clears them again later. The constructor looks up each of the ten ids under source and assigns
 * the view, with its checked type, to the matching holder field. Butterknife's required lookup
 * throws if an id is absent or the view has the wrong type. unbind nulls every field and may be
 * called only once.
 */
package com.bradatra.fumubang.activity.hotel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class HotelDetailActivity$DiaShareCouponViewHolder_ViewBinding implements Unbinder {
  private HotelDetailActivity.DiaShareCouponViewHolder target;

  public HotelDetailActivity$DiaShareCouponViewHolder_ViewBinding(
      HotelDetailActivity.DiaShareCouponViewHolder target, View source) {
    // The holder is kept so unbind can clear it; after unbind this reference is null, which marks
    // the binding as cleared.
    this.target = target;

    // The quoted field name appears only in the error message if this required lookup fails.
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg1, "field 'tvMsg1'", TextView.class);
    target.tvMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg2, "field 'tvMsg2'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotelDetailActivity.DiaShareCouponViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails at the check
    // above.
    this.target = null;

    // Nulling each field stops the holder from keeping the dialog's views reachable after
    // unbinding.
    target.tvView = null;
    target.tvShare = null;
    target.llButtons = null;
    target.tvTitle = null;
    target.tvMsg1 = null;
    target.tvMsg2 = null;
    target.tvCouponMoney = null;
    target.tvLimit = null;
    target.rlContent = null;
    target.llClose = null;
  }
}
