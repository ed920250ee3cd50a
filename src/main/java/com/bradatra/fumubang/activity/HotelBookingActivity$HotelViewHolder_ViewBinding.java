/*
 * Fills the view fields of a HotelViewHolder from a row view by resource id, and clears them again
 * on unbind. The constructor looks up each of the six views as required, so a row layout missing
 * one of these ids fails when the holder is created rather than later. Unbind may run only once,
 * because it nulls the stored target and a second call throws.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class HotelBookingActivity$HotelViewHolder_ViewBinding implements Unbinder {
  private HotelBookingActivity.HotelViewHolder target;

  public HotelBookingActivity$HotelViewHolder_ViewBinding(HotelBookingActivity.HotelViewHolder target,
      View source) {
    this.target = target;

    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotelBookingActivity.HotelViewHolder target = this.target;
    // Keeping target null after the first unbind is what lets a repeated call be detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvMax = null;
    target.tvSubmit = null;
    target.llButton = null;
  }
}
