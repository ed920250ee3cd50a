package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

/**
 * One invited-user row of the invitation log (avatar, name, new/old tag, time, first-order status
 * lines). One final field per view with an id, set once in the constructor.
 */
public abstract class ItemInvitationRewardsLogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus1;

  @NonNull
  public final TextView tvStatus2;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  protected ItemInvitationRewardsLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, TextView tvName, TextView tvStatus1, TextView tvStatus2, TextView tvTag,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvName = tvName;
    this.tvStatus1 = tvStatus1;
    this.tvStatus2 = tvStatus2;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemInvitationRewardsLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object so that this class still compiles when the component class has
   * errors; use DataBindingUtil.inflate with R.layout.item_invitation_rewards_log instead.
   */
  @NonNull
  @Deprecated
  public static ItemInvitationRewardsLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemInvitationRewardsLogBinding>inflateInternal(inflater, R.layout.item_invitation_rewards_log, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInvitationRewardsLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInvitationRewardsLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemInvitationRewardsLogBinding>inflateInternal(inflater, R.layout.item_invitation_rewards_log, null, false, component);
  }

  public static ItemInvitationRewardsLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /** The view must be the root of an inflated item_invitation_rewards_log. */
  @Deprecated
  public static ItemInvitationRewardsLogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemInvitationRewardsLogBinding)bind(component, view, R.layout.item_invitation_rewards_log);
  }
}
