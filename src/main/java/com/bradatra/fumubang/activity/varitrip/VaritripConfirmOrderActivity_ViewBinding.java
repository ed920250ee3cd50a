/*
 * Looks up the views of the order confirmation layout inside source, stores each in a field of
 * VaritripConfirmOrderActivity, and wires five clickable views to the activity's single
 * onViewClicked(View) handler. All binding happens in the constructor, and unbind() undoes it
 * once, nulling the activity's fields and detaching each listener. Every handler call receives the
 * clicked view, so the activity must tell the five views apart by id. Any lookup fails fast with
 * an IllegalStateException naming the field or method when the layout lacks the id or holds a
 * widget of another type.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

/** Binds the @BindView fields and @OnClick methods of VaritripConfirmOrderActivity to the views of its layout. */
public class VaritripConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which nulls it and treats a null value as proof
   * that the bindings were already cleared.
   */
  private VaritripConfirmOrderActivity target;

  /**
   * Each clickable view is kept here so unbind() can detach its listener; the head-back, close and
   * submit views get no activity field, so these fields are their only references in this class.
   */
  private View view_imageView_headback;
  private View view_rl_detail_window;
  private View view_ll_detail;
  private View view_iv_close;
  private View view_btn_submit;

  /**
   * source is the view tree searched for every id, and target has its fields written directly, so
   * neither may be null.
   */
  public VaritripConfirmOrderActivity_ViewBinding(final VaritripConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not a
    // TextView; the quoted text only feeds that error message.
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvGuest = Utils.findRequiredViewAsType(source, R.id.tv_guest, "field 'tvGuest'", TextView.class);
    target.tvPackageInfo = Utils.findRequiredViewAsType(source, R.id.tv_package_info, "field 'tvPackageInfo'", TextView.class);
    target.llPackageInfo = Utils.findRequiredViewAsType(source, R.id.ll_package_info, "field 'llPackageInfo'", LinearLayout.class);
    target.tvContactInformation = Utils.findRequiredViewAsType(source, R.id.tv_contact_information, "field 'tvContactInformation'", TextView.class);
    target.llContactInfo = Utils.findRequiredViewAsType(source, R.id.ll_contact_info, "field 'llContactInfo'", LinearLayout.class);
    target.tvTouristInformation = Utils.findRequiredViewAsType(source, R.id.tv_touristInformation, "field 'tvTouristInformation'", TextView.class);
    target.llGuestInfo = Utils.findRequiredViewAsType(source, R.id.ll_guest_info, "field 'llGuestInfo'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.llDetailGuestInfo = Utils.findRequiredViewAsType(source, R.id.ll_detail_guest_info, "field 'llDetailGuestInfo'", LinearLayout.class);
    target.tvYingfuMoney = Utils.findRequiredViewAsType(source, R.id.tv_yingfu_money, "field 'tvYingfuMoney'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llGuest = Utils.findRequiredViewAsType(source, R.id.ll_guest, "field 'llGuest'", LinearLayout.class);
    // A view that carries both a field and a click handler is found once as a plain View and then
    // cast, so the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'llDetail' and method 'onViewClicked'");
    target.llDetail = Utils.castView(view, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    view_ll_detail = view;
    // DebouncingOnClickListener runs doClick only while a flag shared by all debounced listeners
    // is enabled, and re-enables it with a posted runnable, so two quick taps here reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail_window, "field 'rlDetailWindow' and method 'onViewClicked'");
    target.rlDetailWindow = Utils.castView(view, R.id.rl_detail_window, "field 'rlDetailWindow'", RelativeLayout.class);
    view_rl_detail_window = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only: no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.imageView_headback, "method 'onViewClicked'");
    view_imageView_headback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view_iv_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit also goes through onViewClicked, so a second tap inside the debounce window does not
    // reach the handler again.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view_btn_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VaritripConfirmOrderActivity target = this.target;
    // A second unbind() call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binding stops holding the activity, and so a repeat call hits the
    // check above.
    this.target = null;

    target.textViewHeadbartitle = null;
    target.tvProductTitle = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvTime = null;
    target.llTime = null;
    target.tvGuest = null;
    target.tvPackageInfo = null;
    target.llPackageInfo = null;
    target.tvContactInformation = null;
    target.llContactInfo = null;
    target.tvTouristInformation = null;
    target.llGuestInfo = null;
    target.etRemark = null;
    target.llDetailGuestInfo = null;
    target.tvYingfuMoney = null;
    target.ivArrow = null;
    target.llGuest = null;
    target.llDetail = null;
    target.rlDetailWindow = null;

    // Removing the listeners drops the anonymous classes that capture target, so views that
    // outlive the activity no longer keep it reachable.
    view_imageView_headback.setOnClickListener(null);
    view_imageView_headback = null;
    view_rl_detail_window.setOnClickListener(null);
    view_rl_detail_window = null;
    view_ll_detail.setOnClickListener(null);
    view_ll_detail = null;
    view_iv_close.setOnClickListener(null);
    view_iv_close = null;
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
  }
}
