/*
 * Connects a booking screen's fields to views found in a source view and routes clicks on five of
 * those views to the screen's onViewClicked. Each lookup uses the Butterknife Utils helpers, which
 * throw an exception naming the field or method when a required id is absent, so the layout must
 * contain every id listed. Clicks pass through DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind reverses this work and may run only once per binding.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.selfview.datepicker.EggCalendarWeekHeadView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VaritripProductBookingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private VaritripProductBookingActivity target;

  /**
   * Views that were given click listeners are kept in these fields so unbind can detach them.
   * btn_submit and ll_show_details have no field on the target, so these references are the only
   * handles to them.
   */
  private View viewLlBtnLeft;

  private View viewLlBtnRight;

  private View viewBtnSubmit;

  private View viewLlShowDetails;

  private View viewRlDetail;

  public VaritripProductBookingActivity_ViewBinding(final VaritripProductBookingActivity target,
      View source) {
    this.target = target;

    View view;
    // Lookups run in order, so the first missing id stops binding with an exception and leaves
    // every later field unset.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    // The description names both the field and the method, so a failure message points to each use
    // of this id.
    view = Utils.findRequiredView(source, R.id.ll_btn_left, "field 'llBtnLeft' and method 'onViewClicked'");
    target.llBtnLeft = Utils.castView(view, R.id.ll_btn_left, "field 'llBtnLeft'", LinearLayout.class);
    viewLlBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_right, "field 'llBtnRight' and method 'onViewClicked'");
    target.llBtnRight = Utils.castView(view, R.id.ll_btn_right, "field 'llBtnRight'", LinearLayout.class);
    viewLlBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ecw = Utils.findRequiredViewAsType(source, R.id.ecw, "field 'ecw'", EggCalendarWeekHeadView.class);
    target.ec = Utils.findRequiredViewAsType(source, R.id.ec, "field 'ec'", EggCalendar.class);
    target.timeFlowlayout = Utils.findRequiredViewAsType(source, R.id.time_flowlayout, "field 'timeFlowlayout'", TagFlowLayout.class);
    target.llLevel2 = Utils.findRequiredViewAsType(source, R.id.ll_level2, "field 'llLevel2'", LinearLayout.class);
    target.packageFlowlayout = Utils.findRequiredViewAsType(source, R.id.package_flowlayout, "field 'packageFlowlayout'", TagFlowLayout.class);
    target.llLevel3 = Utils.findRequiredViewAsType(source, R.id.ll_level3, "field 'llLevel3'", LinearLayout.class);
    target.llLevel4 = Utils.findRequiredViewAsType(source, R.id.ll_level4, "field 'llLevel4'", LinearLayout.class);
    target.tvYingfuMoney = Utils.findRequiredViewAsType(source, R.id.tv_yingfu_money, "field 'tvYingfuMoney'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llTicketinfo = Utils.findRequiredViewAsType(source, R.id.ll_ticketinfo, "field 'llTicketinfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_detail, "field 'rlDetail' and method 'onViewClicked'");
    target.rlDetail = Utils.castView(view, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    viewRlDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    // Bound for clicks only; the target keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_details, "method 'onViewClicked'");
    viewLlShowDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every target field and detaches every listener. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    VaritripProductBookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.llBtnLeft = null;
    target.tvDate = null;
    target.btnRight = null;
    target.llBtnRight = null;
    target.ecw = null;
    target.ec = null;
    target.timeFlowlayout = null;
    target.llLevel2 = null;
    target.packageFlowlayout = null;
    target.llLevel3 = null;
    target.llLevel4 = null;
    target.tvYingfuMoney = null;
    target.ivClose = null;
    target.llTicketinfo = null;
    target.rlDetail = null;
    target.ivArrow = null;
    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;

    // The anonymous listeners hold the target, so removing them means the views no longer
    // reference the screen.
    viewLlBtnLeft.setOnClickListener(null);
    viewLlBtnLeft = null;
    viewLlBtnRight.setOnClickListener(null);
    viewLlBtnRight = null;
    viewRlDetail.setOnClickListener(null);
    viewRlDetail = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLlShowDetails.setOnClickListener(null);
    viewLlShowDetails = null;
  }
}
