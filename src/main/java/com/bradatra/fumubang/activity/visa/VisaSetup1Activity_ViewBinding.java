/*
 * Binds the views of VisaSetup1Activity's layout into the activity's fields and sends taps on
 * btn_submit to onBtnSubmitViewClicked. The constructor looks up every view under source, casts it
 * to the field's type and stores it on the target. It also keeps the submit button in
 * btnSubmitView. unbind undoes this: it nulls every field, removes the click listener and clears
 * target. It can run only once after the constructor, and a second call throws.
 */
package com.bradatra.fumubang.activity.visa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.ui.FlowLayout;

public class VisaSetup1Activity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private VisaSetup1Activity target;

  /**
   * Kept only so unbind can take the click listener off the same button it was put on.
   */
  private View btnSubmitView;

  /**
   * Each required lookup fails with an exception if the id is absent from source or the view is
   * not of the requested class. The quoted text names the field in that error, so a layout missing
   * any one of these ids stops binding.
   */
  public VisaSetup1Activity_ViewBinding(final VisaSetup1Activity target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvSendEmail = Utils.findRequiredViewAsType(source, R.id.tv_send_email, "field 'tvSendEmail'", TextView.class);
    target.tvAllExpand = Utils.findRequiredViewAsType(source, R.id.tv_all_expand, "field 'tvAllExpand'", TextView.class);
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    // line is stored as a plain View with no cast, like split, journey and viewTabLine, so any
    // view type is accepted under these ids.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvActTitle = Utils.findRequiredViewAsType(source, R.id.tv_act_title, "field 'tvActTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    // btn_submit is looked up once and then cast, because the same view fills the btnSubmit field
    // and receives the click listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls onBtnSubmitViewClicked once rather than twice.
    btnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitViewClicked();
      }
    });
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.flOccupation = Utils.findRequiredViewAsType(source, R.id.fl_occupation, "field 'flOccupation'", FlowLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btnGo'", Button.class);
    target.rlEmailRoot = Utils.findRequiredViewAsType(source, R.id.rl_email_root, "field 'rlEmailRoot'", RelativeLayout.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ll_rich_moudel = Utils.findRequiredViewAsType(source, R.id.ll_rich_moudel, "field 'll_rich_moudel'", LinearLayout.class);
    target.journey = Utils.findRequiredView(source, R.id.journey, "field 'journey'");
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
    target.llPostDate = Utils.findRequiredViewAsType(source, R.id.ll_post_date, "field 'llPostDate'", LinearLayout.class);
    target.viewTabLine = Utils.findRequiredView(source, R.id.view_tab_line, "field 'viewTabLine'");
    target.tvStuffHint = Utils.findRequiredViewAsType(source, R.id.tv_stuff_hint, "field 'tvStuffHint'", TextView.class);
    // The rl_occupation_info view is cast to LinearLayout, so that id must be a LinearLayout in
    // the layout or binding throws.
    target.rlOccupationInfo = Utils.findRequiredViewAsType(source, R.id.rl_occupation_info, "field 'rlOccupationInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is read into a local and the field is nulled before the views are released, so a
    // second unbind sees null and throws.
    VisaSetup1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds views from this layout after
    // unbinding.
    target.tab = null;
    target.llContent = null;
    target.tvSendEmail = null;
    target.tvAllExpand = null;
    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvContent = null;
    target.split = null;
    target.iv = null;
    target.tvActTitle = null;
    target.tvDate = null;
    target.tvOrderSn = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvAddr = null;
    target.btnSubmit = null;
    target.ivDelete = null;
    target.flOccupation = null;
    target.etEmail = null;
    target.btnGo = null;
    target.rlEmailRoot = null;
    target.tvEndDate = null;
    target.tvName = null;
    target.ll_rich_moudel = null;
    target.journey = null;
    target.tvHint = null;
    target.llAddressInfo = null;
    target.flEmpty = null;
    target.llPostDate = null;
    target.viewTabLine = null;
    target.tvStuffHint = null;
    target.rlOccupationInfo = null;

    // The anonymous listener captures target, so it is removed from the button to drop that
    // reference as well.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
