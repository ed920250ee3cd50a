/*
 * Binds the views of a MyTest_normalActivity from a source view tree into the activity's fields
 * and routes clicks on the title and submit views to the activity's onViewClicked. The constructor
 * looks up every view by id and attaches the click listeners. unbind reverses this by clearing the
 * fields and detaching those listeners. unbind may run only once per binding.
 */
package com.bradatra.fumubang.activity;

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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class MyTest_normalActivity_ViewBinding implements Unbinder {
  private MyTest_normalActivity target;

  /**
   * Holds the title view so unbind can remove its click listener after the activity's own field
   * has been cleared.
   */
  private View view7f091026;

  /**
   * Holds the submit button for the same reason as the title view reference above.
   */
  private View view7f090186;

  public MyTest_normalActivity_ViewBinding(final MyTest_normalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing from source or the view is not
    // of the stated type.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view7f091026 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being dispatched, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", CircularProgressBar.class);
    target.tvLoaddingText = Utils.findRequiredViewAsType(source, R.id.tv_loadding_text, "field 'tvLoaddingText'", TextView.class);
    target.llMainmask = Utils.findRequiredViewAsType(source, R.id.ll_mainmask, "field 'llMainmask'", LinearLayout.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyTest_normalActivity target = this.target;
    // Nulling target first makes a second unbind call hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.tvError = null;
    target.btnRefresh = null;
    target.rlError = null;
    target.loading = null;
    target.tvLoaddingText = null;
    target.llMainmask = null;
    target.etUrl = null;
    target.ivImg1 = null;

    // Listeners are removed through the stored references, because target.tvTitle and
    // target.btnSubmit are already null at this point.
    view7f091026.setOnClickListener(null);
    view7f091026 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}
