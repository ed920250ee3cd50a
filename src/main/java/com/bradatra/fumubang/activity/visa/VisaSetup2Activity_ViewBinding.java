/*
 * Fills the fields of VisaSetup2Activity with views from its layout and routes clicks on
 * btn_submit to onBtnSubmitViewClicked(), a handler that takes no arguments. Only that one view
 * gets a listener; the head-bar back image and the cancel and right buttons are bound as plain
 * fields, and this class attaches nothing to them. unbind() reverses the work once, nulling the 26
 * fields and detaching the submit listener, and a second call throws.
 */
package com.bradatra.fumubang.activity.visa;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

/** Binds the @BindView fields and @OnClick methods of VisaSetup2Activity to the views of its layout. */
public class VisaSetup2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind() runs; the null value then blocks a second unbind.
   */
  private VisaSetup2Activity target;

  /**
   * Holds the submit view so unbind() can remove its listener after the btnSubmit field is already
   * nulled.
   */
  private View view_btn_submit;

  /**
   * Every id below must exist in source; the first one missing or of the wrong type stops
   * construction with an IllegalStateException.
   */
  public VisaSetup2Activity_ViewBinding(final VisaSetup2Activity target, View source) {
    this.target = target;

    View view;
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    // line and split are bound as plain View, so whatever widget the layout uses at those ids
    // passes the type check.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.split = Utils.findRequiredViewAsType(source, R.id.split, "field 'split'", View.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.tvActTitle = Utils.findRequiredViewAsType(source, R.id.tv_act_title, "field 'tvActTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    // The submit view is found once, cast for the btnSubmit field and reused for the listener, so
    // both refer to the same Button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view_btn_submit = view;
    // The clicked view p0 is dropped because the handler takes no arguments; the shared debounce
    // flag lets one tap through per re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitViewClicked();
      }
    });
    // The quoted descriptions appear only in failure messages, while the lookup itself uses the
    // R.id constant.
    target.tvRichBlcokTitle = Utils.findRequiredViewAsType(source, R.id.tv_rich_blcok_title, "field 'tvRichBlcokTitle'", TextView.class);
    target.llRichMoudel = Utils.findRequiredViewAsType(source, R.id.ll_rich_moudel, "field 'llRichMoudel'", LinearLayout.class);
    target.llJourney = Utils.findRequiredViewAsType(source, R.id.ll_journey, "field 'llJourney'", LinearLayout.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
    target.llPostDate = Utils.findRequiredViewAsType(source, R.id.ll_post_date, "field 'llPostDate'", LinearLayout.class);
    target.tvPostDate = Utils.findRequiredViewAsType(source, R.id.tv_post_date, "field 'tvPostDate'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.llTraveler = Utils.findRequiredViewAsType(source, R.id.ll_traveler, "field 'llTraveler'", LinearLayout.class);
    target.llTravers = Utils.findRequiredViewAsType(source, R.id.ll_travers, "field 'llTravers'", LinearLayout.class);
    target.tvTravelerCount = Utils.findRequiredViewAsType(source, R.id.tv_traveler_count, "field 'tvTravelerCount'", TextView.class);
  }

  @Override
  public void unbind() {
    VisaSetup2Activity target = this.target;
    // A repeat call throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that this binding drops its reference to the activity.
    this.target = null;

    target.ivShared = null;
    target.line = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvContent = null;
    target.split = null;
    target.iv = null;
    target.buttonCancel = null;
    target.buttonHeadbarRight = null;
    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.tvActTitle = null;
    target.tvDate = null;
    target.tvOrderSn = null;
    target.llDesc = null;
    target.btnSubmit = null;
    target.tvRichBlcokTitle = null;
    target.llRichMoudel = null;
    target.llJourney = null;
    target.flEmpty = null;
    target.llPostDate = null;
    target.tvPostDate = null;
    target.tvDays = null;
    target.llTraveler = null;
    target.llTravers = null;
    target.tvTravelerCount = null;

    // Detaching the listener drops the anonymous class that captures target, so the submit view
    // cannot keep the activity reachable.
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
  }
}
