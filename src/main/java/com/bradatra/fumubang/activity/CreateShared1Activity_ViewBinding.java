/*
 * Binds CreateShared1Activity's cancel text, title input, hint text and choose-picture button
 * through ButterKnife. Cancel and choose-picture share one handler, onViewClicked, which receives
 * the tapped view. unbind clears the fields, detaches both listeners and throws if called twice.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class CreateShared1Activity_ViewBinding implements Unbinder {
  private CreateShared1Activity target;

  /**
   * Stored so unbind can remove this view's listener.
   */
  private View cancelView;

  private View choosePicView;

  public CreateShared1Activity_ViewBinding(CreateShared1Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the single onViewClicked tell cancel from choose-picture, for example by
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    // The title input and hint are bound for field access only.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_choose_pic, "field 'btnChoosePic' and method 'onViewClicked'");
    target.btnChoosePic = Utils.castView(view, R.id.btn_choose_pic, "field 'btnChoosePic'", Button.class);
    choosePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateShared1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.etTitle = null;
    target.tvHint = null;
    target.btnChoosePic = null;

    // The kept views are used here because the target's fields were already nulled above.
    cancelView.setOnClickListener(null);
    cancelView = null;
    choosePicView.setOnClickListener(null);
    choosePicView = null;
  }
}
