/*
 * Connects HotelBookingSuccessActivity's annotated fields to views found by id under a source
 * view, and clears them again. The constructor looks up every field with the ButterKnife Utils
 * helpers. These throw when an id is missing or the view has the wrong type, so the layout must
 * contain all of them. btn_confirm is the one view that also gets a click handler; it forwards to
 * onViewClicked. unbind nulls every field and detaches that handler, and it can run only once.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class HotelBookingSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that state to detect a second call.
   */
  private HotelBookingSuccessActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View btnConfirmView;

  public HotelBookingSuccessActivity_ViewBinding(final HotelBookingSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.llPackageInfo = Utils.findRequiredViewAsType(source, R.id.ll_package_info, "field 'llPackageInfo'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // A single lookup serves both the btnConfirm field and the click listener, and the description
    // string names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
    // record screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvHotelTitle = Utils.findRequiredViewAsType(source, R.id.tv_hotel_title, "field 'tvHotelTitle'", TextView.class);
    target.tvPackageType = Utils.findRequiredViewAsType(source, R.id.tv_package_type, "field 'tvPackageType'", TextView.class);
    target.tvPackageCount = Utils.findRequiredViewAsType(source, R.id.tv_package_count, "field 'tvPackageCount'", TextView.class);
    target.tvBedType = Utils.findRequiredViewAsType(source, R.id.tv_bed_type, "field 'tvBedType'", TextView.class);
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
    target.tvUsedNum = Utils.findRequiredViewAsType(source, R.id.tv_used_num, "field 'tvUsedNum'", TextView.class);
    target.llScenic = Utils.findRequiredViewAsType(source, R.id.ll_scenic, "field 'llScenic'", LinearLayout.class);
    target.llTicketX = Utils.findRequiredViewAsType(source, R.id.ll_ticket_x, "field 'llTicketX'", LinearLayout.class);
    target.ll_diff_price = Utils.findRequiredViewAsType(source, R.id.ll_diff_price, "field 'll_diff_price'", LinearLayout.class);
    target.tv_diff_price_count = Utils.findRequiredViewAsType(source, R.id.tv_diff_price_count, "field 'tv_diff_price_count'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelBookingSuccessActivity target = this.target;
    // Calling unbind a second time is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.tvSuccess = null;
    target.llPackageInfo = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.btnConfirm = null;
    target.tvHotelTitle = null;
    target.tvPackageType = null;
    target.tvPackageCount = null;
    target.tvBedType = null;
    target.tvLeaveDate = null;
    target.tvUsedNum = null;
    target.llScenic = null;
    target.llTicketX = null;
    target.ll_diff_price = null;
    target.tv_diff_price_count = null;

    // Detaching the listener stops the button from keeping a reference to the unbound activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
