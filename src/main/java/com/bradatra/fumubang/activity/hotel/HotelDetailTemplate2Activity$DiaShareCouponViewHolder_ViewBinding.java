/*
 * Fills the view fields of HotelDetailTemplate2Activity's share-coupon dialog holder from a given
 * root view and clears them on unbind. The constructor finds each of the ten ids under source and
 * assigns the view, with its checked type, to the matching holder field. Butterknife's required
 * lookup throws if an id is absent or the view's type does not match. unbind nulls every field and
 * works only once; a second call throws IllegalStateException.
 */
package com.bradatra.fumubang.activity.hotel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class HotelDetailTemplate2Activity$DiaShareCouponViewHolder_ViewBinding implements Unbinder {
  private HotelDetailTemplate2Activity.DiaShareCouponViewHolder target;

  public HotelDetailTemplate2Activity$DiaShareCouponViewHolder_ViewBinding(
      HotelDetailTemplate2Activity.DiaShareCouponViewHolder target, View source) {
    // Keeping the holder lets unbind clear it later; the reference becomes null once the binding
    // is released.
    this.target = target;

    // The quoted field name is used only in the exception text if this required lookup fails.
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
    HotelDetailTemplate2Activity.DiaShareCouponViewHolder target = this.target;
    // This check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later call fails at the check above.
    this.target = null;

    // Nulling each field releases the holder's hold on the dialog's views.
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
