/*
 * Gives typed access to the twelve views with ids in the activity_phone_login layout: two
 * EditTexts, one FrameLayout, three ImageViews, one LinearLayout, two RelativeLayouts and three
 * TextViews. Every inflate and bind overload goes through ViewDataBinding, which creates the
 * binding registered for R.layout.activity_phone_login and hands the views it finds to the
 * protected constructor. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and call the deprecated overload that takes one. Because
 * the fields are final and set only in the constructor, callers can read them as soon as inflate
 * or bind returns.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

/**
 * Views of activity_phone_login (phone number + SMS code sign-in) that PhoneActivity uses. One
 * final field per view with an id, set once in the constructor.
 */
public abstract class ActivityPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final RelativeLayout rlPhoneNumber;

  @NonNull
  public final RelativeLayout rlVerificationCode;

  /**
   * This is declared as an ImageView despite its tv prefix, and the Impl casts slot 9 (tv_check)
   * to ImageView, so code that uses it as a TextView will not compile.
   */
  @NonNull
  public final ImageView tvCheck;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvUserAgreementTxt;

  /**
   * The parameters follow the field order, which is alphabetical and not the layout order.
   * EditText, ImageView, RelativeLayout and TextView each appear more than once, so a subclass
   * that passes two views of the same type in swapped order still compiles but binds the wrong
   * fields.
   */
  protected ActivityPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPhoneNumber, EditText etVerificationCode, FrameLayout flBack, ImageView ivQq,
      ImageView ivWx, LinearLayout llAgreement, RelativeLayout rlPhoneNumber,
      RelativeLayout rlVerificationCode, ImageView tvCheck, TextView tvGetVerificationCode,
      TextView tvLogin, TextView tvUserAgreementTxt) {
    // _localFieldCount is the number of observable fields the base class tracks;
    // ActivityPhoneLoginBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhoneNumber = etPhoneNumber;
    this.etVerificationCode = etVerificationCode;
    this.flBack = flBack;
    this.ivQq = ivQq;
    this.ivWx = ivWx;
    this.llAgreement = llAgreement;
    this.rlPhoneNumber = rlPhoneNumber;
    this.rlVerificationCode = rlVerificationCode;
    this.tvCheck = tvCheck;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvLogin = tvLogin;
    this.tvUserAgreementTxt = tvUserAgreementTxt;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object so that this class still compiles when the component class has
   * errors; use DataBindingUtil.inflate with R.layout.activity_phone_login instead.
   */
  @NonNull
  @Deprecated
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params for the inflated tree; when it
    // is true, the tree is also added to root.
    return ViewDataBinding.<ActivityPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_phone_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This inflates with no parent, so the new root gets no layout params from a container until
    // it is added to one.
    return ViewDataBinding.<ActivityPhoneLoginBinding>inflateInternal(inflater, R.layout.activity_phone_login, null, false, component);
  }

  public static ActivityPhoneLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /** The view must be the root of an inflated activity_phone_login. */
  @Deprecated
  public static ActivityPhoneLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for R.layout.activity_phone_login; the cast relies on
    // that lookup producing this class.
    return (ActivityPhoneLoginBinding)bind(component, view, R.layout.activity_phone_login);
  }
}
