/*
 * Connects MyInvoiceManagerActivity's back image, title bar and two invoice entries to a root
 * view, and removes these bindings in unbind(). The back image calls back(). Both entries call the
 * same onViewClicked(View) and pass in the clicked view, and that method tells them apart by its
 * id. Clicks go through DebouncingOnClickListener, so a tap that arrives before the last one's
 * reset is ignored. unbind() works once and throws on a second call.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class MyInvoiceManagerActivity_ViewBinding implements Unbinder {
  private MyInvoiceManagerActivity target;

  private View ivBackView;

  private View rlInvoiceView;

  private View rlInvoiceHisView;

  public MyInvoiceManagerActivity_ViewBinding(final MyInvoiceManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The title bar has no click handler, so only its field is set and no view is kept for
    // unbind().
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_invoice, "field 'rlInvoice' and method 'onViewClicked'");
    target.rlInvoice = Utils.castView(view, R.id.rl_invoice, "field 'rlInvoice'", RelativeLayout.class);
    rlInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped entry itself. Dropping it would leave onViewClicked with no id to
        // switch on.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice_his, "field 'rlInvoiceHis' and method 'onViewClicked'");
    target.rlInvoiceHis = Utils.castView(view, R.id.rl_invoice_his, "field 'rlInvoiceHis'", RelativeLayout.class);
    rlInvoiceHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInvoiceManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind() fails on the check above.
    this.target = null;

    target.ivBack = null;
    target.rlTitleBar = null;
    target.rlInvoice = null;
    target.rlInvoiceHis = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    // Each kept view loses its listener, so it stops referring to the activity after unbinding.
    rlInvoiceView.setOnClickListener(null);
    rlInvoiceView = null;
    rlInvoiceHisView.setOnClickListener(null);
    rlInvoiceHisView = null;
  }
}
