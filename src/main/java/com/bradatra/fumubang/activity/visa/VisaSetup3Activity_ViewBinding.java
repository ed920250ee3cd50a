/*
 * Fills the fields of VisaSetup3Activity from its layout and attaches debounced listeners to three
 * views, each calling its own no-argument handler: head-back calls onHeadBackClick, btn_save calls
 * onSaveClick, and btn_submit calls onBtnSubmitViewClicked. Because each view has its own handler,
 * the activity needs no dispatch by id. Every listener view is also stored in an activity field,
 * and this class keeps its own reference for unbind(). The constructor fails at the first missing
 * or wrongly typed view, and unbind() nulls all 34 fields and the three listeners exactly once.
 */
package com.bradatra.fumubang.activity.visa;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

/** Binds the @BindView fields and @OnClick methods of VisaSetup3Activity to the views of its layout. */
public class VisaSetup3Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), which reads a null value as bindings already
   * cleared.
   */
  private VisaSetup3Activity target;

  /**
   * The three views that carry listeners; unbind() detaches them through these fields after the
   * activity's own fields are nulled.
   */
  private View view_btn_save;
  private View view_imageView_headback;
  private View view_btn_submit;

  /**
   * target is written through directly, and source must contain every id below or construction
   * stops with an IllegalStateException.
   */
  public VisaSetup3Activity_ViewBinding(final VisaSetup3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks presence and type in one step; the quoted text only appears in
    // the exception message.
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    // The head-back view is found once as a View, cast into the imageViewHeadback field, and
    // reused for the listener, so all three refer to one instance.
    view = Utils.findRequiredView(source, R.id.imageView_headback, "field 'imageViewHeadback' and method 'onHeadBackClick'");
    target.imageViewHeadback = Utils.castView(view, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    view_imageView_headback = view;
    // The listener ignores the clicked view and calls onHeadBackClick; the shared debounce flag
    // lets only one tap through until a posted runnable re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadBackClick();
      }
    });
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvActTitle = Utils.findRequiredViewAsType(source, R.id.tv_act_title, "field 'tvActTitle'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvPostDate = Utils.findRequiredViewAsType(source, R.id.tv_post_date, "field 'tvPostDate'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.llTravellers = Utils.findRequiredViewAsType(source, R.id.ll_travellers, "field 'llTravellers'", LinearLayout.class);
    target.tvRichBlcokTitle = Utils.findRequiredViewAsType(source, R.id.tv_rich_blcok_title, "field 'tvRichBlcokTitle'", TextView.class);
    target.llRichMoudel = Utils.findRequiredViewAsType(source, R.id.ll_rich_moudel, "field 'llRichMoudel'", LinearLayout.class);
    target.llJourney = Utils.findRequiredViewAsType(source, R.id.ll_journey, "field 'llJourney'", LinearLayout.class);
    // Save and submit are separate buttons with separate handlers, yet both go through the same
    // debounce flag, so tapping one right after the other may drop the second tap.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view_btn_save = view;
    // onSaveClick receives no view, so it cannot tell which view fired it; only btn_save is wired
    // to it here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    // Like save, submit is both an activity field and a listener source, bound from one lookup.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view_btn_submit = view;
    // Calls onBtnSubmitViewClicked, the handler name also used for the submit button in
    // VisaSetup2Activity_ViewBinding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitViewClicked();
      }
    });
    // The lookups from here on only fill fields; none of these views gets a listener from this
    // class.
    target.llOp = Utils.findRequiredViewAsType(source, R.id.ll_op, "field 'llOp'", LinearLayout.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlAddressInfo = Utils.findRequiredViewAsType(source, R.id.rl_address_info, "field 'rlAddressInfo'", RelativeLayout.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    // line and split are typed as plain View, so any widget at those ids passes the cast.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.flAddress = Utils.findRequiredViewAsType(source, R.id.fl_address, "field 'flAddress'", FrameLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llPostDate = Utils.findRequiredViewAsType(source, R.id.ll_post_date, "field 'llPostDate'", LinearLayout.class);
    target.split = Utils.findRequiredViewAsType(source, R.id.split, "field 'split'", View.class);
  }

  @Override
  public void unbind() {
    VisaSetup3Activity target = this.target;
    // A second unbind() call throws here with "Bindings already cleared." before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that the binding drops the activity even if a later line were to throw.
    this.target = null;

    target.buttonCancel = null;
    target.textViewHeadbartitle = null;
    target.buttonHeadbarRight = null;
    target.imageViewHeadback = null;
    target.ivShared = null;
    target.iv = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvDate = null;
    target.tvActTitle = null;
    target.tvOrderSn = null;
    target.tvPostDate = null;
    target.tvDays = null;
    target.tvContent = null;
    target.llDesc = null;
    target.llTravellers = null;
    target.tvRichBlcokTitle = null;
    target.llRichMoudel = null;
    target.llJourney = null;
    target.btnSave = null;
    target.btnSubmit = null;
    target.llOp = null;
    target.tvAddr = null;
    target.tvName = null;
    target.tvPhone = null;
    target.rlAddressInfo = null;
    target.flEmpty = null;
    target.tvEndDate = null;
    target.llAddressInfo = null;
    target.line = null;
    target.flAddress = null;
    target.tvAddress = null;
    target.llPostDate = null;
    target.split = null;

    // Removing each listener drops the anonymous class that captures target; the fields are then
    // nulled so this binding holds no views.
    view_btn_save.setOnClickListener(null);
    view_btn_save = null;
    view_imageView_headback.setOnClickListener(null);
    view_imageView_headback = null;
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
  }
}
