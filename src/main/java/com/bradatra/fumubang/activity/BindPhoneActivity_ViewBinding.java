/*
 * Binds BindPhoneActivity's annotated view fields to views in the inflated layout and clears them
 * again. The constructor looks up each view by id in source and assigns it to the activity's
 * matching field; findRequiredViewAsType fails when the view is missing or of another type, and
 * the description string names the field in that error. unbind sets every field to null and
 * detaches from the activity, so a binding can be cleared only once.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses it to find the fields to clear.
   */
  private BindPhoneActivity target;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editText_username, "field 'editTextUsername'", EditText.class);
    target.btnGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", ImageView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    target.tv_privacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacyPolicy, "field 'tv_privacyPolicy'", TextView.class);
    target.rl_phone_number = Utils.findRequiredViewAsType(source, R.id.rl_phone_number, "field 'rl_phone_number'", RelativeLayout.class);
    target.rl_verification_code = Utils.findRequiredViewAsType(source, R.id.rl_verification_code, "field 'rl_verification_code'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding holds no reference to the activity afterwards.
    this.target = null;

    target.editTextUsername = null;
    target.btnGetVerificationCode = null;
    target.tv_check = null;
    target.etVerificationCode = null;
    target.tv_login = null;
    target.tv_user_agreement = null;
    target.tv_privacyPolicy = null;
    target.rl_phone_number = null;
    target.rl_verification_code = null;
  }
}
