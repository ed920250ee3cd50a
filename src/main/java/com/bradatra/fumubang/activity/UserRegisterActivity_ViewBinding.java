/*
 * Connects the activity's annotated view fields to the inflated layout: the constructor looks up
 * each view by id and type and stores it on the target, and unbind nulls the same fields. Lookups
 * go through findRequiredViewAsType, which takes a description of the field for its error message.
 * unbind must run once only; a second call throws because the target reference is already cleared.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.CustomEditText;
import com.bradatra.fumubang.selfview.PasswordInput;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how repeat calls are detected.
   */
  private UserRegisterActivity target;

  public UserRegisterActivity_ViewBinding(UserRegisterActivity target, View source) {
    this.target = target;

    // Each field receives the view with the matching id, cast to the field's declared type.
    target.buttonReqSmscode = Utils.findRequiredViewAsType(source, R.id.button_req_smscode, "field 'buttonReqSmscode'", Button.class);
    target.editTextCellphone = Utils.findRequiredViewAsType(source, R.id.editText_cellphone, "field 'editTextCellphone'", CustomEditText.class);
    target.editTextSmscode = Utils.findRequiredViewAsType(source, R.id.editText_smscode, "field 'editTextSmscode'", CustomEditText.class);
    target.reEditTextPasswd = Utils.findRequiredViewAsType(source, R.id.re_editText_passwd, "field 'reEditTextPasswd'", PasswordInput.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.textViewAgreement = Utils.findRequiredViewAsType(source, R.id.textView_agreement, "field 'textViewAgreement'", TextView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.textViewPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.textView_privacy_policy, "field 'textViewPrivacyPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    UserRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later unbind call throws at the check above.
    this.target = null;

    target.buttonReqSmscode = null;
    target.editTextCellphone = null;
    target.editTextSmscode = null;
    target.reEditTextPasswd = null;
    target.btnRegister = null;
    target.textViewAgreement = null;
    target.ibBack = null;
    target.title = null;
    target.cbAgreement = null;
    target.textViewPrivacyPolicy = null;
  }
}
