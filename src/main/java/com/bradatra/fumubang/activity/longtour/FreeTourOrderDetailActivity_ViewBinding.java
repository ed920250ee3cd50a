/*
 * Binds seven view fields of FreeTourOrderDetailActivity from a source view and clears them on
 * unbind, following the same ButterKnife pattern as the activity binding beside it. Every lookup
 * is required and typed, so a missing id or a view of another class throws IllegalStateException
 * during construction.
 */
package com.bradatra.fumubang.activity.longtour;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class FreeTourOrderDetailActivity_ViewBinding implements Unbinder {
  private FreeTourOrderDetailActivity target;

  public FreeTourOrderDetailActivity_ViewBinding(FreeTourOrderDetailActivity target, View source) {
    this.target = target;

    // ll_weixins and ll_mail are bound as LinearLayouts, while weixin and mail are bound as
    // TextViews, so the layout must use those exact classes for these ids.
    target.ll_weixins = Utils.findRequiredViewAsType(source, R.id.ll_weixins, "field 'll_weixins'", LinearLayout.class);
    target.ll_mail = Utils.findRequiredViewAsType(source, R.id.ll_mail, "field 'll_mail'", LinearLayout.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", TextView.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", TextView.class);
    target.free_tour_start_time = Utils.findRequiredViewAsType(source, R.id.free_tour_start_time, "field 'free_tour_start_time'", TextView.class);
    target.free_tour_count = Utils.findRequiredViewAsType(source, R.id.free_tour_count, "field 'free_tour_count'", TextView.class);
    target.free_tour_info = Utils.findRequiredViewAsType(source, R.id.free_tour_info, "field 'free_tour_info'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FreeTourOrderDetailActivity target = this.target;
    // unbind is allowed once; the null check makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_weixins = null;
    target.ll_mail = null;
    target.mail = null;
    target.weixin = null;
    target.free_tour_start_time = null;
    target.free_tour_count = null;
    target.free_tour_info = null;
  }
}
