/*
 * Binds the ten TextView, LinearLayout and RelativeLayout fields of
 * ProductDetailActivity.DiaShareCouponViewHolder to views found by id inside the given source
 * view, and nulls them again on unbind.
 */
package com.bradatra.fumubang.newui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class ProductDetailActivity$DiaShareCouponViewHolder_ViewBinding implements Unbinder {
  private ProductDetailActivity.DiaShareCouponViewHolder target;

  /**
   * Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
   * throw, so the holder's layout must contain all ten ids.
   */
  public ProductDetailActivity$DiaShareCouponViewHolder_ViewBinding(
      ProductDetailActivity.DiaShareCouponViewHolder target, View source) {
    this.target = target;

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

  /**
   * Usable once: the target reference is cleared before the fields, so a second call finds null
   * and throws IllegalStateException; afterwards all ten holder fields read null.
   */
  @Override
  public void unbind() {
    ProductDetailActivity.DiaShareCouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
