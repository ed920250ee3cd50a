/*
 * Connects a DiaShareCouponViewHolder to its views. The constructor looks up ten views under
 * source by id and stores them in the holder's fields. unbind clears those fields and this
 * binding's holder reference, and it can run once only.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

/** Binds the @BindView fields and @OnClick methods of GroupbuyDetailActivity.DiaShareCouponViewHolder to the views of its layout. */
public class GroupbuyDetailActivity$DiaShareCouponViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and a null here marks the binding as already
   * cleared.
   */
  private GroupbuyDetailActivity.DiaShareCouponViewHolder target;

  public GroupbuyDetailActivity$DiaShareCouponViewHolder_ViewBinding(final GroupbuyDetailActivity.DiaShareCouponViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. If the view is
    // absent or of another class, ButterKnife throws, naming the field with the quoted text.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg1, "field 'tvMsg1'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg2, "field 'tvMsg2'", TextView.class);
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupbuyDetailActivity.DiaShareCouponViewHolder target = this.target;
    // A second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all ten fields lets the holder outlive the dialog without keeping its views
    // reachable.
    target.rlContent = null;
    target.llClose = null;
    target.tvTitle = null;
    target.tvCouponMoney = null;
    target.tvMsg1 = null;
    target.tvLimit = null;
    target.tvMsg2 = null;
    target.llButtons = null;
    target.tvShare = null;
    target.tvView = null;
  }
}
