/*
 * Holds typed references to the views of the my_home_logined layout, so callers can reach each
 * view without searching the hierarchy. The protected constructor fills every field once with
 * views that a subclass pulls from the inflated hierarchy. The two bind methods attach a binding
 * to a view that already exists. This class declares no inflate method, so the view must already
 * be inflated before bind is called.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.RowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The class is abstract, so bind returns a concrete subclass that supplies every view to the
 * constructor.
 */
public abstract class MyHomeLoginedBinding extends ViewDataBinding {

  /**
   * Field names follow the layout ids: underscores are dropped and the next letter is capitalized.
   * For example, the id AppFragment_CollapsingToolbarLayout becomes this field, and tv_balance_tip
   * becomes tvBalanceTip.
   */
  @NonNull
  public final CollapsingToolbarLayout AppFragmentCollapsingToolbarLayout;

  @NonNull
  public final Toolbar AppFragmentToolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView childInfoArrowGrey;

  @NonNull
  public final ImageView childInfoArrowOrange;

  /**
   * RowView is a view class from this app's selfview package. Nine fields use it: fav, invoice,
   * myAppointment, myMessage, notPaidOrder, paidOrder, share, signUp and wenhui.
   */
  @NonNull
  public final RowView fav;

  @NonNull
  public final FrameLayout flReservationPrompt;

  @NonNull
  public final ImageView imageViewConfig;

  /**
   * This field is typed as a TextView, and so is imageViewMyfav below, so calls on either must use
   * TextView methods.
   */
  @NonNull
  public final TextView imageViewEcode;

  @NonNull
  public final TextView imageViewMyfav;

  /**
   * CircleImageView comes from the de.hdodenhof library and extends ImageView, so ImageView
   * methods apply to it.
   */
  @NonNull
  public final CircleImageView imageViewUserheadicon;

  @NonNull
  public final ImageView imgR1;

  @NonNull
  public final RowView invoice;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivArrowVisa;

  @NonNull
  public final ImageView ivMyPageKF;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivReservationPrompt;

  @NonNull
  public final LinearLayout llAsset;

  @NonNull
  public final LinearLayout llBarParent;

  @NonNull
  public final LinearLayout llChildrenInfo;

  @NonNull
  public final LinearLayout llCompleteProfile;

  @NonNull
  public final LinearLayout llCoupon;

  /**
   * llHotelDiscountCard has no entry in the subclass's id table. It is found as slot 1 of the
   * bindings array through its layout tag instead.
   */
  @NonNull
  public final LinearLayout llHotelDiscountCard;

  @NonNull
  public final LinearLayout llIntegral;

  @NonNull
  public final LinearLayout llMyBalance;

  @NonNull
  public final LinearLayout llNav1Bar;

  @NonNull
  public final LinearLayout llOrderButtons;

  @NonNull
  public final LinearLayout llOrderInfoBtn;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final LinearLayout llToBeScheduled;

  @NonNull
  public final LinearLayout llVisitHistory;

  @NonNull
  public final RowView myAppointment;

  @NonNull
  public final RowView myMessage;

  @NonNull
  public final RowView notPaidOrder;

  @NonNull
  public final RowView paidOrder;

  /**
   * recyclerView and rvFeature are two separate RecyclerView fields, mapped from the ids
   * recyclerView and rvFeature.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlAllOrder;

  @NonNull
  public final RelativeLayout rlBar;

  @NonNull
  public final RelativeLayout rlBusiness;

  @NonNull
  public final RelativeLayout rlHeadInfo;

  @NonNull
  public final RelativeLayout rlMyuserinfo;

  @NonNull
  public final RelativeLayout rlSignInfo;

  @NonNull
  public final RelativeLayout rlVisa;

  @NonNull
  public final RecyclerView rvFeature;

  @NonNull
  public final RowView share;

  @NonNull
  public final RowView signUp;

  /**
   * SmartRefreshLayout comes from the scwang SmartRefresh library. The layout's view must be of
   * that type, or the cast in the subclass fails.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * split is held as a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View split;

  @NonNull
  public final RelativeLayout tellPhone;

  @NonNull
  public final TextView textViewUsername;

  @NonNull
  public final TextView toBeScheduled;

  @NonNull
  public final TextView toBeScheduledMsg;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceTip;

  @NonNull
  public final TextView tvCompleteProfile;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvCouponTip;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvIntegralTip;

  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvMyTitle;

  @NonNull
  public final TextView tvNotShare;

  @NonNull
  public final TextView tvNotShareMsg;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvRefund;

  @NonNull
  public final TextView tvSignin;

  @NonNull
  public final TextView tvUnpaid;

  @NonNull
  public final TextView tvUnpaidMsg;

  @NonNull
  public final TextView tvUnshipped;

  @NonNull
  public final TextView tvUnshippedMsg;

  @NonNull
  public final TextView tvVisaRedHot;

  @NonNull
  public final RowView wenhui;

  /**
   * Each argument is stored in the field of the same name. The parameter order is fixed and must
   * match the order in which the subclass passes views. Many parameters share a type, such as
   * TextView or LinearLayout, so swapping two of them would still compile but would bind the wrong
   * view. _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected MyHomeLoginedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CollapsingToolbarLayout AppFragmentCollapsingToolbarLayout, Toolbar AppFragmentToolbar,
      AppBarLayout appBarLayout, ImageView childInfoArrowGrey, ImageView childInfoArrowOrange,
      RowView fav, FrameLayout flReservationPrompt, ImageView imageViewConfig,
      TextView imageViewEcode, TextView imageViewMyfav, CircleImageView imageViewUserheadicon,
      ImageView imgR1, RowView invoice, ImageView ivAd, ImageView ivArrow2, ImageView ivArrowVisa,
      ImageView ivMyPageKF, ImageView ivPhoto, ImageView ivReservationPrompt, LinearLayout llAsset,
      LinearLayout llBarParent, LinearLayout llChildrenInfo, LinearLayout llCompleteProfile,
      LinearLayout llCoupon, LinearLayout llHotelDiscountCard, LinearLayout llIntegral,
      LinearLayout llMyBalance, LinearLayout llNav1Bar, LinearLayout llOrderButtons,
      LinearLayout llOrderInfoBtn, LinearLayout llSign, LinearLayout llToBeScheduled,
      LinearLayout llVisitHistory, RowView myAppointment, RowView myMessage, RowView notPaidOrder,
      RowView paidOrder, RecyclerView recyclerView, RelativeLayout rlAllOrder,
      RelativeLayout rlBar, RelativeLayout rlBusiness, RelativeLayout rlHeadInfo,
      RelativeLayout rlMyuserinfo, RelativeLayout rlSignInfo, RelativeLayout rlVisa,
      RecyclerView rvFeature, RowView share, RowView signUp, SmartRefreshLayout smartRefreshLayout,
      View split, RelativeLayout tellPhone, TextView textViewUsername, TextView toBeScheduled,
      TextView toBeScheduledMsg, TextView tvBalance, TextView tvBalanceTip,
      TextView tvCompleteProfile, TextView tvCoupon, TextView tvCouponTip, TextView tvIntegral,
      TextView tvIntegralTip, TextView tvMsg1, TextView tvMyTitle, TextView tvNotShare,
      TextView tvNotShareMsg, TextView tvPaid, TextView tvRefund, TextView tvSignin,
      TextView tvUnpaid, TextView tvUnpaidMsg, TextView tvUnshipped, TextView tvUnshippedMsg,
      TextView tvVisaRedHot, RowView wenhui) {
    // The base class keeps the component, the root and the field count. The views are stored
    // afterwards and never change, because every field is final.
    super(_bindingComponent, _root, _localFieldCount);
    this.AppFragmentCollapsingToolbarLayout = AppFragmentCollapsingToolbarLayout;
    this.AppFragmentToolbar = AppFragmentToolbar;
    this.appBarLayout = appBarLayout;
    this.childInfoArrowGrey = childInfoArrowGrey;
    this.childInfoArrowOrange = childInfoArrowOrange;
    this.fav = fav;
    this.flReservationPrompt = flReservationPrompt;
    this.imageViewConfig = imageViewConfig;
    this.imageViewEcode = imageViewEcode;
    this.imageViewMyfav = imageViewMyfav;
    this.imageViewUserheadicon = imageViewUserheadicon;
    this.imgR1 = imgR1;
    this.invoice = invoice;
    this.ivAd = ivAd;
    this.ivArrow2 = ivArrow2;
    this.ivArrowVisa = ivArrowVisa;
    this.ivMyPageKF = ivMyPageKF;
    this.ivPhoto = ivPhoto;
    this.ivReservationPrompt = ivReservationPrompt;
    this.llAsset = llAsset;
    this.llBarParent = llBarParent;
    this.llChildrenInfo = llChildrenInfo;
    this.llCompleteProfile = llCompleteProfile;
    this.llCoupon = llCoupon;
    this.llHotelDiscountCard = llHotelDiscountCard;
    this.llIntegral = llIntegral;
    this.llMyBalance = llMyBalance;
    this.llNav1Bar = llNav1Bar;
    this.llOrderButtons = llOrderButtons;
    this.llOrderInfoBtn = llOrderInfoBtn;
    this.llSign = llSign;
    this.llToBeScheduled = llToBeScheduled;
    this.llVisitHistory = llVisitHistory;
    this.myAppointment = myAppointment;
    this.myMessage = myMessage;
    this.notPaidOrder = notPaidOrder;
    this.paidOrder = paidOrder;
    this.recyclerView = recyclerView;
    this.rlAllOrder = rlAllOrder;
    this.rlBar = rlBar;
    this.rlBusiness = rlBusiness;
    this.rlHeadInfo = rlHeadInfo;
    this.rlMyuserinfo = rlMyuserinfo;
    this.rlSignInfo = rlSignInfo;
    this.rlVisa = rlVisa;
    this.rvFeature = rvFeature;
    this.share = share;
    this.signUp = signUp;
    this.smartRefreshLayout = smartRefreshLayout;
    this.split = split;
    this.tellPhone = tellPhone;
    this.textViewUsername = textViewUsername;
    this.toBeScheduled = toBeScheduled;
    this.toBeScheduledMsg = toBeScheduledMsg;
    this.tvBalance = tvBalance;
    this.tvBalanceTip = tvBalanceTip;
    this.tvCompleteProfile = tvCompleteProfile;
    this.tvCoupon = tvCoupon;
    this.tvCouponTip = tvCouponTip;
    this.tvIntegral = tvIntegral;
    this.tvIntegralTip = tvIntegralTip;
    this.tvMsg1 = tvMsg1;
    this.tvMyTitle = tvMyTitle;
    this.tvNotShare = tvNotShare;
    this.tvNotShareMsg = tvNotShareMsg;
    this.tvPaid = tvPaid;
    this.tvRefund = tvRefund;
    this.tvSignin = tvSignin;
    this.tvUnpaid = tvUnpaid;
    this.tvUnpaidMsg = tvUnpaidMsg;
    this.tvUnshipped = tvUnshipped;
    this.tvUnshippedMsg = tvUnshippedMsg;
    this.tvVisaRedHot = tvVisaRedHot;
    this.wenhui = wenhui;
  }

  /**
   * Uses the library's default binding component, which is null unless one has been set through
   * DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static MyHomeLoginedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout's id. The cast succeeds only if the library
   * returns a binding made for my_home_logined.
   */
  @Deprecated
  @NonNull
  public static MyHomeLoginedBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyHomeLoginedBinding)bind(component, view, R.layout.my_home_logined);
  }
}
