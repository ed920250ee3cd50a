/*
 * Connects a VaritripOrderDetailActivity to the views of its layout through ButterKnife's Unbinder
 * contract. The constructor looks up each view by resource id under a given root view and assigns
 * it to a field of the activity. unbind() later sets every one of those fields back to null and
 * detaches the binding from the activity. The two methods must be called in that order, and
 * unbind() may run only once per binding. Both methods touch the same list of activity fields, so
 * the activity cannot reach its views until the constructor finishes or after unbind() runs.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Holds no views of its own: every looked-up view is written straight into the activity's fields,
 * and this object keeps only the activity reference it needs for unbinding.
 */
public class VaritripOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound and null after unbind(); unbind() checks this value to refuse a second
   * call.
   */
  private VaritripOrderDetailActivity target;

  /**
   * Each lookup searches the subtree of source for one id. Utils.findRequiredViewAsType throws
   * IllegalStateException when the id is absent or the view has the wrong class, and the quoted
   * field text appears in that message. If, say, R.id.loading were missing, construction stops at
   * that line, and the fields assigned before it keep their views.
   */
  public VaritripOrderDetailActivity_ViewBinding(VaritripOrderDetailActivity target, View source) {
    // Saved first so that unbind() can find the activity whose fields it must clear.
    this.target = target;

    // The title text, back image and right-hand button come first, followed by the cancel button
    // and the loading overlay views.
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageView_headback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageView_headback'", ImageView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.button_cancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'button_cancel'", Button.class);
    // The requested class is CircularProgressBar from a third-party progress bar library, so the
    // layout's view at this id must be that class or a subclass, or the cast check fails.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", CircularProgressBar.class);
    target.tvLoaddingText = Utils.findRequiredViewAsType(source, R.id.tv_loadding_text, "field 'tvLoaddingText'", TextView.class);
    target.llMainmask = Utils.findRequiredViewAsType(source, R.id.ll_mainmask, "field 'llMainmask'", LinearLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.buttonLogistics = Utils.findRequiredViewAsType(source, R.id.button_logistics, "field 'buttonLogistics'", Button.class);
    target.button_parter = Utils.findRequiredViewAsType(source, R.id.button_parter, "field 'button_parter'", Button.class);
    target.btnBooking = Utils.findRequiredViewAsType(source, R.id.btn_booking, "field 'btnBooking'", Button.class);
    target.button_go = Utils.findRequiredViewAsType(source, R.id.button_go, "field 'button_go'", Button.class);
    target.button_share = Utils.findRequiredViewAsType(source, R.id.button_share, "field 'button_share'", Button.class);
    target.llB = Utils.findRequiredViewAsType(source, R.id.ll_b, "field 'llB'", LinearLayout.class);
    target.llOrderStep = Utils.findRequiredViewAsType(source, R.id.ll_order_step, "field 'llOrderStep'", LinearLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    target.tvTipRight = Utils.findRequiredViewAsType(source, R.id.tv_tip_right, "field 'tvTipRight'", TextView.class);
    target.llPaytimeTip = Utils.findRequiredViewAsType(source, R.id.ll_paytime_tip, "field 'llPaytimeTip'", LinearLayout.class);
    target.llOrderStatus = Utils.findRequiredViewAsType(source, R.id.ll_order_status, "field 'llOrderStatus'", LinearLayout.class);
    // Uses findRequiredView without a class, so any View type at this id passes and the field
    // receives it uncast.
    target.topSplit = Utils.findRequiredView(source, R.id.top_split, "field 'topSplit'");
    target.textView_ordersn = Utils.findRequiredViewAsType(source, R.id.textView_ordersn, "field 'textView_ordersn'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.textView_ordermoneytext = Utils.findRequiredViewAsType(source, R.id.textView_ordermoneytext, "field 'textView_ordermoneytext'", TextView.class);
    target.textViewSumMoney = Utils.findRequiredViewAsType(source, R.id.textView_sum_money, "field 'textViewSumMoney'", TextView.class);
    target.textViewOrderStatus = Utils.findRequiredViewAsType(source, R.id.textView_order_status, "field 'textViewOrderStatus'", TextView.class);
    target.buttonRefund = Utils.findRequiredViewAsType(source, R.id.button_refund, "field 'buttonRefund'", Button.class);
    // Like topSplit, this view is bound as a plain View with no type check beyond its presence.
    target.splitEcode = Utils.findRequiredView(source, R.id.split_ecode, "field 'splitEcode'");
    target.tvTouristName = Utils.findRequiredViewAsType(source, R.id.tv_tourist_name, "field 'tvTouristName'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvUsedDate = Utils.findRequiredViewAsType(source, R.id.tv_used_date, "field 'tvUsedDate'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);
    target.llContactNum = Utils.findRequiredViewAsType(source, R.id.ll_contact_num, "field 'llContactNum'", LinearLayout.class);
    // The scrolling container is bound like any other view, and the views bound after it are
    // looked up independently by their own ids from source.
    target.scMyorderdetail = Utils.findRequiredViewAsType(source, R.id.sc_myorderdetail, "field 'scMyorderdetail'", ScrollView.class);
    target.llIds = Utils.findRequiredViewAsType(source, R.id.ll_ids, "field 'llIds'", LinearLayout.class);
    target.llId = Utils.findRequiredViewAsType(source, R.id.ll_id, "field 'llId'", LinearLayout.class);
    target.llTicketRule = Utils.findRequiredViewAsType(source, R.id.ll_ticket_rule, "field 'llTicketRule'", LinearLayout.class);
    target.textViewOrderNote = Utils.findRequiredViewAsType(source, R.id.textView_order_note, "field 'textViewOrderNote'", TextView.class);
    target.textViewOrderMoney = Utils.findRequiredViewAsType(source, R.id.textView_order_money, "field 'textViewOrderMoney'", TextView.class);
    target.textViewAppSubMoney = Utils.findRequiredViewAsType(source, R.id.textView_app_sub_money, "field 'textViewAppSubMoney'", TextView.class);
    target.llAppSubMoney = Utils.findRequiredViewAsType(source, R.id.ll_app_sub_money, "field 'llAppSubMoney'", LinearLayout.class);
    target.tv_yifu_money = Utils.findRequiredViewAsType(source, R.id.tv_yifu_money, "field 'tv_yifu_money'", TextView.class);
    target.ll_yi_fu = Utils.findRequiredViewAsType(source, R.id.ll_yi_fu, "field 'll_yi_fu'", LinearLayout.class);
    target.tv_should_pay__money_tip = Utils.findRequiredViewAsType(source, R.id.tv_should_pay__money_tip, "field 'tv_should_pay__money_tip'", TextView.class);
    target.tv_should_pay__money = Utils.findRequiredViewAsType(source, R.id.tv_should_pay__money, "field 'tv_should_pay__money'", TextView.class);
    target.ll_order_price = Utils.findRequiredViewAsType(source, R.id.ll_order_price, "field 'll_order_price'", LinearLayout.class);
    target.tv_order_date = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tv_order_date'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.ll_paytime = Utils.findRequiredViewAsType(source, R.id.ll_paytime, "field 'll_paytime'", LinearLayout.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", LinearLayout.class);
    target.btn_customer_service = Utils.findRequiredViewAsType(source, R.id.btn_customer_service, "field 'btn_customer_service'", Button.class);
    // A RelativeLayout, unlike most containers here, so the layout element for this id must be a
    // RelativeLayout or a subclass.
    target.rl_to_product_detail = Utils.findRequiredViewAsType(source, R.id.rl_to_product_detail, "field 'rl_to_product_detail'", RelativeLayout.class);
    target.ll_send_codes = Utils.findRequiredViewAsType(source, R.id.ll_send_codes, "field 'll_send_codes'", LinearLayout.class);
    target.textView_send_codes = Utils.findRequiredViewAsType(source, R.id.textView_send_codes, "field 'textView_send_codes'", TextView.class);
    target.ll_guest_info = Utils.findRequiredViewAsType(source, R.id.ll_guest_info, "field 'll_guest_info'", LinearLayout.class);
    target.ll_package = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'll_package'", LinearLayout.class);
    target.ll_guest_info_total = Utils.findRequiredViewAsType(source, R.id.ll_guest_info_total, "field 'll_guest_info_total'", LinearLayout.class);
    target.button_order_delete = Utils.findRequiredViewAsType(source, R.id.button_order_delete, "field 'button_order_delete'", Button.class);
    target.ll_contact_info_total = Utils.findRequiredViewAsType(source, R.id.ll_contact_info_total, "field 'll_contact_info_total'", LinearLayout.class);
    target.ll_contact_info = Utils.findRequiredViewAsType(source, R.id.ll_contact_info, "field 'll_contact_info'", LinearLayout.class);
    target.btn_send_codes = Utils.findRequiredViewAsType(source, R.id.btn_send_codes, "field 'btn_send_codes'", Button.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Last binding; the lookups do not depend on one another, so their order only decides which
    // fields are already filled if a later lookup throws.
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
  }

  /**
   * Fulfils the Unbinder contract: once this returns, the activity holds none of the views bound
   * above. Any references kept elsewhere are not affected.
   */
  @Override
  public void unbind() {
    // Copied into a local because the field is cleared on the next lines, while the activity is
    // still needed to null its view fields.
    VaritripOrderDetailActivity target = this.target;
    // A second call, or a call on a binding already cleared, fails here instead of silently doing
    // nothing, so double unbinding shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields so that the binding counts as unbound even though the
    // field resets that follow are still running.
    this.target = null;

    // The fields are reset in the same order they were assigned. A view field added to the
    // constructor needs a matching null assignment here, or the activity keeps that view after
    // unbinding.
    target.textViewHeadbartitle = null;
    target.imageView_headback = null;
    target.buttonHeadbarRight = null;
    target.button_cancel = null;
    target.loading = null;
    target.tvLoaddingText = null;
    target.llMainmask = null;
    target.ll_loading = null;
    target.buttonLogistics = null;
    target.button_parter = null;
    target.btnBooking = null;
    target.button_go = null;
    target.button_share = null;
    target.llB = null;
    target.llOrderStep = null;
    target.tvOrderStatus = null;
    target.payTime = null;
    target.tvTipRight = null;
    target.llPaytimeTip = null;
    target.llOrderStatus = null;
    target.topSplit = null;
    target.textView_ordersn = null;
    target.tv_copy = null;
    target.textView_ordermoneytext = null;
    target.textViewSumMoney = null;
    target.textViewOrderStatus = null;
    target.buttonRefund = null;
    target.splitEcode = null;
    target.tvTouristName = null;
    target.ivNext = null;
    target.tvUsedDate = null;
    target.tvPackageName = null;
    target.llContactNum = null;
    target.scMyorderdetail = null;
    target.llIds = null;
    target.llId = null;
    target.llTicketRule = null;
    target.textViewOrderNote = null;
    target.textViewOrderMoney = null;
    target.textViewAppSubMoney = null;
    target.llAppSubMoney = null;
    target.tv_yifu_money = null;
    target.ll_yi_fu = null;
    target.tv_should_pay__money_tip = null;
    target.tv_should_pay__money = null;
    target.ll_order_price = null;
    target.tv_order_date = null;
    target.tv_pay_time = null;
    target.tv_pay_type = null;
    target.ll_paytime = null;
    target.ll_pay_type = null;
    target.btn_customer_service = null;
    target.rl_to_product_detail = null;
    target.ll_send_codes = null;
    target.textView_send_codes = null;
    target.ll_guest_info = null;
    target.ll_package = null;
    target.ll_guest_info_total = null;
    target.button_order_delete = null;
    target.ll_contact_info_total = null;
    target.ll_contact_info = null;
    target.btn_send_codes = null;
    target.ll_time = null;
    target.tv_time = null;
    // Last field reset. From here the activity's view fields are all null, so code that touches
    // them after unbinding gets a NullPointerException instead of reaching a stale view.
    target.tvRefund = null;
  }
}
