/*
 * Assigns HotelBookingActivity's header, code list, hotel list, loading and mask view fields from
 * the activity's view, and clears them on unbind. Every lookup is required, so a layout missing
 * any of these ids fails when ButterKnife.bind runs in onCreate rather than at first use. line is
 * fetched as a plain View because its field has no narrower type.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class HotelBookingActivity_ViewBinding implements Unbinder {
  private HotelBookingActivity target;

  public HotelBookingActivity_ViewBinding(HotelBookingActivity target, View source) {
    this.target = target;

    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llCodes = Utils.findRequiredViewAsType(source, R.id.ll_codes, "field 'llCodes'", LinearLayout.class);
    target.llHotel = Utils.findRequiredViewAsType(source, R.id.ll_hotel, "field 'llHotel'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", CircularProgressBar.class);
    target.tvLoaddingText = Utils.findRequiredViewAsType(source, R.id.tv_loadding_text, "field 'tvLoaddingText'", TextView.class);
    target.llMainmask = Utils.findRequiredViewAsType(source, R.id.ll_mainmask, "field 'llMainmask'", LinearLayout.class);
    target.tvChooseHotel = Utils.findRequiredViewAsType(source, R.id.tv_choose_hotel, "field 'tvChooseHotel'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelBookingActivity target = this.target;
    // Unbinding twice throws, because the first call has already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object itself is still
    // referenced.
    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.llCodes = null;
    target.llHotel = null;
    target.loading = null;
    target.tvLoaddingText = null;
    target.llMainmask = null;
    target.tvChooseHotel = null;
  }
}
