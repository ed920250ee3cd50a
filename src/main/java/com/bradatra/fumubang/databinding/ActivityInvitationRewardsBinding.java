/*
 * Declares the typed view fields of the invitation rewards screen and static inflate methods that
 * create a binding for R.layout.activity_invitation_rewards. Inflation goes through
 * ViewDataBinding.inflateInternal, which inflates the layout detached from any parent and returns
 * the binding instance the data binding library maps to that layout. That instance fills these
 * fields through the protected constructor here. Every field is final and set once in that
 * constructor, so callers read views from the binding instead of looking them up by id. No
 * variables are declared, so nothing here binds data to the views.
 */
package com.bradatra.fumubang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.newui.view.ScrollTextView;

public abstract class ActivityInvitationRewardsBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only generic View calls such as setVisibility apply without a cast.
   */
  @NonNull
  public final View bar;

  /**
   * Declared as ConstraintLayout, as are the other cl fields, so a ConstraintSet can be applied to
   * it without a cast.
   */
  @NonNull
  public final ConstraintLayout clCoupon;

  @NonNull
  public final ConstraintLayout clFirstOrder;

  @NonNull
  public final ConstraintLayout clFourthOrder;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clSecondOrder;

  @NonNull
  public final ConstraintLayout clThirdOrder;

  @NonNull
  public final ImageView ivInvitationBg;

  @NonNull
  public final ImageView ivInviteNow;

  @NonNull
  public final ImageView ivNoticeArrow;

  /**
   * LinearLayoutCompat extends ViewGroup, not LinearLayout, so unlike the ll fields around it,
   * this one cannot be passed where a LinearLayout is expected.
   */
  @NonNull
  public final LinearLayoutCompat llExtraReward;

  @NonNull
  public final LinearLayout llFirstOrder;

  @NonNull
  public final LinearLayout llFourthOrder;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llNoticeContent;

  @NonNull
  public final LinearLayout llSecondOrder;

  @NonNull
  public final LinearLayout llTab1;

  @NonNull
  public final LinearLayout llTab2;

  @NonNull
  public final LinearLayout llThirdOrder;

  @NonNull
  public final LinearLayout llUse;

  @NonNull
  public final TextView notice;

  @NonNull
  public final RelativeLayout rlInvitationStrategy;

  @NonNull
  public final RecyclerView rvInvitationLog;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvCouponAmount;

  @NonNull
  public final TextView tvCouponDesc;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEventDuration;

  @NonNull
  public final TextView tvExtraReward;

  @NonNull
  public final TextView tvExtraRewardAmount;

  @NonNull
  public final TextView tvExtraRewardDesc;

  /**
   * Each of the four order tiers, First to Fourth, has the same four TextViews (Reward, Amount,
   * Desc and Unit) plus a cl and an ll container, so code written for one tier carries over to the
   * others by changing the prefix.
   */
  @NonNull
  public final TextView tvFirstOrderReward;

  @NonNull
  public final TextView tvFirstOrderRewardAmount;

  @NonNull
  public final TextView tvFirstOrderRewardDesc;

  @NonNull
  public final TextView tvFirstOrderRewardUnit;

  @NonNull
  public final TextView tvFourthOrderReward;

  @NonNull
  public final TextView tvFourthOrderRewardAmount;

  @NonNull
  public final TextView tvFourthOrderRewardDesc;

  @NonNull
  public final TextView tvFourthOrderRewardUnit;

  @NonNull
  public final TextView tvInviteRule;

  /**
   * Typed as the app's ScrollTextView instead of TextView, so that class's own methods can be
   * called on it without a cast.
   */
  @NonNull
  public final ScrollTextView tvRewardedUserCarousel;

  @NonNull
  public final TextView tvSecondOrderReward;

  @NonNull
  public final TextView tvSecondOrderRewardAmount;

  @NonNull
  public final TextView tvSecondOrderRewardDesc;

  @NonNull
  public final TextView tvSecondOrderRewardUnit;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  @NonNull
  public final TextView tvThirdOrderReward;

  @NonNull
  public final TextView tvThirdOrderRewardAmount;

  @NonNull
  public final TextView tvThirdOrderRewardDesc;

  @NonNull
  public final TextView tvThirdOrderRewardUnit;

  @NonNull
  public final TextView tvUse;

  /**
   * vCouponLine and the two indicator fields are plain Views, so only generic View calls apply to
   * them.
   */
  @NonNull
  public final View vCouponLine;

  @NonNull
  public final View vIndicator1;

  @NonNull
  public final View vIndicator2;

  /**
   * Only a subclass can call this constructor. It receives the component, the root, the count of
   * observed local fields, and then one view per field in declared order. Arguments are matched by
   * position, so swapping two views of the same type, such as tvCoupon and tvCouponAmount,
   * compiles and runs but leaves each field pointing at the other view.
   */
  protected ActivityInvitationRewardsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bar, ConstraintLayout clCoupon, ConstraintLayout clFirstOrder,
      ConstraintLayout clFourthOrder, ConstraintLayout clHeader, ConstraintLayout clSecondOrder,
      ConstraintLayout clThirdOrder, ImageView ivInvitationBg, ImageView ivInviteNow,
      ImageView ivNoticeArrow, LinearLayoutCompat llExtraReward, LinearLayout llFirstOrder,
      LinearLayout llFourthOrder, LinearLayout llNotice, LinearLayout llNoticeContent,
      LinearLayout llSecondOrder, LinearLayout llTab1, LinearLayout llTab2,
      LinearLayout llThirdOrder, LinearLayout llUse, TextView notice,
      RelativeLayout rlInvitationStrategy, RecyclerView rvInvitationLog, TextView tvCoupon,
      TextView tvCouponAmount, TextView tvCouponDesc, TextView tvEmpty, TextView tvEventDuration,
      TextView tvExtraReward, TextView tvExtraRewardAmount, TextView tvExtraRewardDesc,
      TextView tvFirstOrderReward, TextView tvFirstOrderRewardAmount,
      TextView tvFirstOrderRewardDesc, TextView tvFirstOrderRewardUnit,
      TextView tvFourthOrderReward, TextView tvFourthOrderRewardAmount,
      TextView tvFourthOrderRewardDesc, TextView tvFourthOrderRewardUnit, TextView tvInviteRule,
      ScrollTextView tvRewardedUserCarousel, TextView tvSecondOrderReward,
      TextView tvSecondOrderRewardAmount, TextView tvSecondOrderRewardDesc,
      TextView tvSecondOrderRewardUnit, TextView tvTab1, TextView tvTab2, TextView tvThirdOrderReward,
      TextView tvThirdOrderRewardAmount, TextView tvThirdOrderRewardDesc,
      TextView tvThirdOrderRewardUnit, TextView tvUse, View vCouponLine, View vIndicator1,
      View vIndicator2) {
    // ViewDataBinding keeps the component and root and uses the local field count to size its
    // tracking of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    // The @NonNull marks are not checked at run time, so a null view passed in is stored as is and
    // fails only when it is used.
    this.bar = bar;
    this.clCoupon = clCoupon;
    this.clFirstOrder = clFirstOrder;
    this.clFourthOrder = clFourthOrder;
    this.clHeader = clHeader;
    this.clSecondOrder = clSecondOrder;
    this.clThirdOrder = clThirdOrder;
    this.ivInvitationBg = ivInvitationBg;
    this.ivInviteNow = ivInviteNow;
    this.ivNoticeArrow = ivNoticeArrow;
    this.llExtraReward = llExtraReward;
    this.llFirstOrder = llFirstOrder;
    this.llFourthOrder = llFourthOrder;
    this.llNotice = llNotice;
    this.llNoticeContent = llNoticeContent;
    this.llSecondOrder = llSecondOrder;
    this.llTab1 = llTab1;
    this.llTab2 = llTab2;
    this.llThirdOrder = llThirdOrder;
    this.llUse = llUse;
    this.notice = notice;
    this.rlInvitationStrategy = rlInvitationStrategy;
    this.rvInvitationLog = rvInvitationLog;
    this.tvCoupon = tvCoupon;
    this.tvCouponAmount = tvCouponAmount;
    this.tvCouponDesc = tvCouponDesc;
    this.tvEmpty = tvEmpty;
    this.tvEventDuration = tvEventDuration;
    this.tvExtraReward = tvExtraReward;
    this.tvExtraRewardAmount = tvExtraRewardAmount;
    this.tvExtraRewardDesc = tvExtraRewardDesc;
    this.tvFirstOrderReward = tvFirstOrderReward;
    this.tvFirstOrderRewardAmount = tvFirstOrderRewardAmount;
    this.tvFirstOrderRewardDesc = tvFirstOrderRewardDesc;
    this.tvFirstOrderRewardUnit = tvFirstOrderRewardUnit;
    this.tvFourthOrderReward = tvFourthOrderReward;
    this.tvFourthOrderRewardAmount = tvFourthOrderRewardAmount;
    this.tvFourthOrderRewardDesc = tvFourthOrderRewardDesc;
    this.tvFourthOrderRewardUnit = tvFourthOrderRewardUnit;
    this.tvInviteRule = tvInviteRule;
    this.tvRewardedUserCarousel = tvRewardedUserCarousel;
    this.tvSecondOrderReward = tvSecondOrderReward;
    this.tvSecondOrderRewardAmount = tvSecondOrderRewardAmount;
    this.tvSecondOrderRewardDesc = tvSecondOrderRewardDesc;
    this.tvSecondOrderRewardUnit = tvSecondOrderRewardUnit;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvThirdOrderReward = tvThirdOrderReward;
    this.tvThirdOrderRewardAmount = tvThirdOrderRewardAmount;
    this.tvThirdOrderRewardDesc = tvThirdOrderRewardDesc;
    this.tvThirdOrderRewardUnit = tvThirdOrderRewardUnit;
    this.tvUse = tvUse;
    this.vCouponLine = vCouponLine;
    this.vIndicator1 = vIndicator1;
    this.vIndicator2 = vIndicator2;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null unless one has been set through
   * setDefaultComponent.
   */
  @NonNull
  public static ActivityInvitationRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object and hands it to inflateInternal unchanged; the
   * one-argument form covers the default-component case.
   */
  @Deprecated
  @NonNull
  public static ActivityInvitationRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false returns the root unattached, and its layout_
    // attributes are not turned into LayoutParams; the root has to be added to a window or parent
    // before it shows.
    return ViewDataBinding.<ActivityInvitationRewardsBinding>inflateInternal(inflater, R.layout.activity_invitation_rewards, null, false, component);
  }
}
