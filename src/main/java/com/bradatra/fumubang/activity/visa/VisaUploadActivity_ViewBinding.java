/*
 * Binds VisaUploadActivity's annotated fields to views looked up by id and wires the submit and
 * sample views to onSubmitClick and onTvSampleClick. unbind clears those fields and listeners
 * again and may run only once.
 */
package com.bradatra.fumubang.activity.visa;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class VisaUploadActivity_ViewBinding implements Unbinder {
  private VisaUploadActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View btnSubmitView;
  private View tvSampleView;

  public VisaUploadActivity_ViewBinding(final VisaUploadActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view has the wrong type.
    target.gvClassification = Utils.findRequiredViewAsType(source, R.id.gvClassification, "field 'gvClassification'", GridView.class);
    target.llMainmask = Utils.findRequiredViewAsType(source, R.id.ll_mainmask, "field 'llMainmask'", LinearLayout.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps does not trigger
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sample, "field 'tvSample' and method 'onTvSampleClick'");
    target.tvSample = Utils.castView(view, R.id.tv_sample, "field 'tvSample'", TextView.class);
    tvSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSampleClick();
      }
    });
    target.tvHtml = Utils.findRequiredViewAsType(source, R.id.tv_html, "field 'tvHtml'", TextView.class);
  }

  @Override
  public void unbind() {
    VisaUploadActivity target = this.target;
    // A second call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvClassification = null;
    target.llMainmask = null;
    target.llDesc = null;
    target.btnSubmit = null;
    target.tvSample = null;
    target.tvHtml = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvSampleView.setOnClickListener(null);
    tvSampleView = null;
  }
}
