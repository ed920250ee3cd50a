/*
 * Connects AddPassportActivity to its layout. The constructor looks up each required view by id in
 * source, casts it and stores it in the matching field, and routes clicks on the image area to the
 * activity's no-argument onClick. unbind reverses this by clearing the fields and that listener,
 * and it may run only once.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.MyClearableEditText;

public class AddPassportActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AddPassportActivity target;

  private View upImgView;

  public AddPassportActivity_ViewBinding(final AddPassportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.up_img, "field 'upImg' and method 'onClick'");
    target.upImg = Utils.castView(view, R.id.up_img, "field 'upImg'", LinearLayout.class);
    upImgView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before its reset runs
    // on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.activityAddPassport = Utils.findRequiredViewAsType(source, R.id.activity_add_passport, "field 'activityAddPassport'", LinearLayout.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.myClearableEditTextPassport = Utils.findRequiredViewAsType(source, R.id.myClearableEditText_passport, "field 'myClearableEditTextPassport'", MyClearableEditText.class);
    target.myClearableEditTextPlace = Utils.findRequiredViewAsType(source, R.id.myClearableEditText_place, "field 'myClearableEditTextPlace'", MyClearableEditText.class);
    target.myClearableEditTextDate = Utils.findRequiredViewAsType(source, R.id.myClearableEditText_date, "field 'myClearableEditTextDate'", TextView.class);
    target.myClearableEditTextValidity = Utils.findRequiredViewAsType(source, R.id.myClearableEditText_validity, "field 'myClearableEditTextValidity'", TextView.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddPassportActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upImg = null;
    target.activityAddPassport = null;
    target.buttonHeadbarRight = null;
    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.myClearableEditTextPassport = null;
    target.myClearableEditTextPlace = null;
    target.myClearableEditTextDate = null;
    target.myClearableEditTextValidity = null;
    target.thumb = null;

    // upImgView keeps its own reference because target.upImg has already been cleared above;
    // removing the listener stops the view from holding on to the activity.
    upImgView.setOnClickListener(null);
    upImgView = null;
  }
}
