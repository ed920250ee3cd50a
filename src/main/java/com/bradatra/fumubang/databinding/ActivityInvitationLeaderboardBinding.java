/*
 * Gives the invitation leaderboard screen four typed view fields and static inflate methods that
 * build the binding from R.layout.activity_invitation_leaderboard. The one-argument inflate
 * supplies DataBindingUtil's default component and forwards to the two-argument form. That form
 * calls inflateInternal and returns the binding the library maps to that layout.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.R;

public abstract class ActivityInvitationLeaderboardBinding extends ViewDataBinding {
  @NonNull
  public final View bar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RecyclerView rvInvitationLeaderboard;

  @NonNull
  public final TextView tvTime;

  /**
   * Views are matched by position, so a subclass must pass them in exactly this parameter order.
   */
  protected ActivityInvitationLeaderboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bar, ImageView ivBg, RecyclerView rvInvitationLeaderboard,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.ivBg = ivBg;
    this.rvInvitationLeaderboard = rvInvitationLeaderboard;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActivityInvitationLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInvitationLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false returns the root detached, so its layout_ attributes
    // are not turned into LayoutParams.
    return ViewDataBinding.<ActivityInvitationLeaderboardBinding>inflateInternal(inflater, R.layout.activity_invitation_leaderboard, null, false, component);
  }
}
