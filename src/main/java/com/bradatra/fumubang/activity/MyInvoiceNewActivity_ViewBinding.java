/*
 * Connects MyInvoiceNewActivity's back image, title bar, invoice RecyclerView and submit button to
 * a root view. The back image routes to back() and the submit button routes to onViewClicked().
 * The title bar and list are only found and cast, because they take no clicks. unbind() nulls the
 * four fields, removes both listeners and throws if called again.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class MyInvoiceNewActivity_ViewBinding implements Unbinder {
  private MyInvoiceNewActivity target;

  private View ivBackView;

  private View btnSubmitView;

  public MyInvoiceNewActivity_ViewBinding(final MyInvoiceNewActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the exception thrown when iv_back is missing or of the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops a tap that comes before the previous tap's reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.rvInvoice = Utils.findRequiredViewAsType(source, R.id.rv_invoice, "field 'rvInvoice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyInvoiceNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes a second unbind() throw instead of clearing the fields
    // twice.
    this.target = null;

    target.ivBack = null;
    target.rlTitleBar = null;
    target.rvInvoice = null;
    target.btnSubmit = null;

    // Only the two clickable views were kept, so only they need their listeners removed.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
