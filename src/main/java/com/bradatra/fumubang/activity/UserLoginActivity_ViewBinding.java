/*
 * Binds UserLoginActivity's back button, top layout and two view stubs, for retrieving the
 * password by phone or by e-mail, onto the activity's fields, and nulls them again on unbind. The
 * stubs are looked up as ViewStub, so they must not yet be inflated when the binding runs, because
 * an inflated stub leaves the view hierarchy.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.vsRetrievePasswordPhone = Utils.findRequiredViewAsType(source, R.id.vs_retrieve_password_phone, "field 'vsRetrievePasswordPhone'", ViewStub.class);
    target.vsRetrievePasswordEmail = Utils.findRequiredViewAsType(source, R.id.vs_retrieve_password_email, "field 'vsRetrievePasswordEmail'", ViewStub.class);
  }

  @Override
  public void unbind() {
    UserLoginActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.top = null;
    target.vsRetrievePasswordPhone = null;
    target.vsRetrievePasswordEmail = null;
  }
}
