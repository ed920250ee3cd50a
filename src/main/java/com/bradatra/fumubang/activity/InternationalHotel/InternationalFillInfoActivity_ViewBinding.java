/*
 * Connects InternationalFillInfoActivity to its layout, and is what ButterKnife.bind in the
 * activity creates. The constructor looks up each view by id and stores it in the matching field
 * of the activity. Five of those views also get click listeners that forward the clicked view to
 * onViewClicked, which switches on its id. unbind reverses this by clearing the fields and
 * removing those listeners, and it may only be called once.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class InternationalFillInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call sees this and throws.
   */
  private InternationalFillInfoActivity target;

  /**
   * The views that received click listeners, kept so unbind can remove them again.
   */
  private View sumView;
  private View submitView;
  private View llDetailsView;
  private View llDetailView;
  private View rlDetailsView;

  public InternationalFillInfoActivity_ViewBinding(final InternationalFillInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has the wrong type, so the layout must contain every id listed here.
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvNameCn = Utils.findRequiredViewAsType(source, R.id.tv_name_cn, "field 'tvNameCn'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRoomType = Utils.findRequiredViewAsType(source, R.id.tv_room_type, "field 'tvRoomType'", TextView.class);
    target.tvBedType = Utils.findRequiredViewAsType(source, R.id.tv_bed_type, "field 'tvBedType'", TextView.class);
    target.tvBreakfast = Utils.findRequiredViewAsType(source, R.id.tv_breakfast, "field 'tvBreakfast'", TextView.class);
    target.tvCheckInCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_check_in_check_out, "field 'tvCheckInCheckOut'", TextView.class);
    target.tvGuest = Utils.findRequiredViewAsType(source, R.id.tv_guest, "field 'tvGuest'", TextView.class);
    target.tvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tvGuestName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvHintMoney = Utils.findRequiredViewAsType(source, R.id.tv_hint_money, "field 'tvHintMoney'", TextView.class);
    // Clickable views are found first and then cast to the field type, so the same view object is
    // both stored in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.textview_sum, "field 'textviewSum' and method 'onViewClicked'");
    target.textviewSum = Utils.castView(view, R.id.textview_sum, "field 'textviewSum'", TextView.class);
    sumView = view;
    // DebouncingOnClickListener drops clicks that follow another one too closely, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit shares the same handler; the activity's countdown later makes this button unclickable
    // on expiry.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomConfirm = Utils.findRequiredViewAsType(source, R.id.ll_bottom_confirm, "field 'llBottomConfirm'", LinearLayout.class);
    target.llGuests = Utils.findRequiredViewAsType(source, R.id.ll_guests, "field 'llGuests'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_details, "field 'llDetails' and method 'onViewClicked'");
    target.llDetails = Utils.castView(view, R.id.ll_details, "field 'llDetails'", LinearLayout.class);
    llDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'llDetail' and method 'onViewClicked'");
    target.llDetail = Utils.castView(view, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    llDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_details and ll_detail both reach the branch of onViewClicked that toggles the detail
    // panel.
    view = Utils.findRequiredView(source, R.id.rl_details, "field 'rlDetails' and method 'onViewClicked'");
    target.rlDetails = Utils.castView(view, R.id.rl_details, "field 'rlDetails'", RelativeLayout.class);
    rlDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    target.tvTipLeft = Utils.findRequiredViewAsType(source, R.id.tv_tip_left, "field 'tvTipLeft'", TextView.class);
    target.tvTipRight = Utils.findRequiredViewAsType(source, R.id.tv_tip_right, "field 'tvTipRight'", TextView.class);
    target.llPaytime = Utils.findRequiredViewAsType(source, R.id.ll_paytime, "field 'llPaytime'", LinearLayout.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
  }

  @Override
  public void unbind() {
    InternationalFillInfoActivity target = this.target;
    // Guards against a second unbind, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field drops the activity's references to the view tree.
    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.tvNameCn = null;
    target.tvName = null;
    target.tvRoomType = null;
    target.tvBedType = null;
    target.tvBreakfast = null;
    target.tvCheckInCheckOut = null;
    target.tvGuest = null;
    target.tvGuestName = null;
    target.tvPhone = null;
    target.tvHintMoney = null;
    target.textviewSum = null;
    target.buttonSubmit = null;
    target.llBottomConfirm = null;
    target.llGuests = null;
    target.etName = null;
    target.etNumber = null;
    target.llDetails = null;
    target.llDetail = null;
    target.rlDetails = null;
    target.ivArrow = null;
    target.tvDiscountMoney = null;
    target.llDiscount = null;
    target.payTime = null;
    target.tvTipLeft = null;
    target.tvTipRight = null;
    target.llPaytime = null;
    target.et_remark = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    sumView.setOnClickListener(null);
    sumView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    llDetailsView.setOnClickListener(null);
    llDetailsView = null;
    llDetailView.setOnClickListener(null);
    llDetailView = null;
    rlDetailsView.setOnClickListener(null);
    rlDetailsView = null;
  }
}
