/*
 * Gives final, non-null fields for the views of the fragment_home_page layout, mixing framework
 * widgets, AndroidX and Material containers, ConvenientBanner, SmartRefreshLayout and the app's
 * own BannerIndicator and HomePageCategoryTab types. Each field is set once by the protected
 * constructor, which a concrete subclass calls with views found in the inflated tree after handing
 * the component, root and observed-field count to ViewDataBinding. Callers get an instance from
 * either bind overload on a view inflated from that layout and then read the fields directly.
 * Since no field can be reassigned, a rebuilt view tree needs a new binding.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.newui.base.HomePageCategoryTab;
import com.bradatra.fumubang.selfview.BannerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentHomePageBinding extends ViewDataBinding {
  /**
   * Capitalised names such as this one, HSRankingBtn and IVGetNewUserCoupon are used exactly as
   * spelled. They sort ahead of every lowercase name, which is why they open the constructor's
   * parameter list.
   */
  @NonNull
  public final CollapsingToolbarLayout AppFragmentCollapsingToolbarLayout;

  @NonNull
  public final Toolbar AppFragmentToolbar;

  @NonNull
  public final HorizontalScrollView HSRankingBtn;

  @NonNull
  public final ImageView IVGetNewUserCoupon;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Shares the ConvenientBanner type with convenientBanner. The two are separate views, so code
   * must pick the one it wants by field name.
   */
  @NonNull
  public final ConvenientBanner banner2;

  @NonNull
  public final BannerIndicator bannerIndicator;

  /**
   * A second BannerIndicator, separate from bannerIndicator, with the same type.
   */
  @NonNull
  public final BannerIndicator bannerIndicator2;

  @NonNull
  public final HomePageCategoryTab categoryTab;

  /**
   * A HomePageCategoryTab instance separate from categoryTab. Both fields have the same type, so
   * swapping them compiles without complaint.
   */
  @NonNull
  public final HomePageCategoryTab categoryTabFloatTab;

  @NonNull
  public final ConstraintLayout clRanking;

  @NonNull
  public final TextView claimedUserCount;

  @NonNull
  public final ConvenientBanner convenientBanner;

  @NonNull
  public final ImageView floatBtn;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivCityArrow;

  @NonNull
  public final ImageView ivHotSellTitle;

  @NonNull
  public final ImageView ivNewProduct;

  @NonNull
  public final ImageView ivNewProductImg;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final ImageView ivTop1;

  @NonNull
  public final ImageView ivTop2;

  @NonNull
  public final ImageView ivTop3;

  @NonNull
  public final ImageView ivWillOffShelf;

  @NonNull
  public final ImageView ivWillOffShelfImg;

  /**
   * Differs from ivSign only by case. Both are separate ImageView fields, so a one-letter slip
   * compiles and reaches the other view.
   */
  @NonNull
  public final ImageView ivsign;

  @NonNull
  public final LinearLayout llBarParent;

  @NonNull
  public final LinearLayout llCity;

  @NonNull
  public final LinearLayout llDay;

  @NonNull
  public final LinearLayout llNewProduct;

  @NonNull
  public final LinearLayout llNewProductPriceInfo;

  /**
   * Declared as CardView despite its prefix, so only CardView and View methods are available on
   * it.
   */
  @NonNull
  public final CardView llNewUser;

  @NonNull
  public final LinearLayout llProductInfo;

  @NonNull
  public final LinearLayout llRanking;

  @NonNull
  public final LinearLayout llRankingBtn;

  @NonNull
  public final LinearLayout llRankingMore;

  @NonNull
  public final LinearLayout llSearchBar;

  @NonNull
  public final LinearLayout llSearchInput;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final LinearLayout llWillOffShelf;

  @NonNull
  public final LinearLayout llWillOffShelfPriceInfo;

  @NonNull
  public final TextView newUserCouponPrice;

  @NonNull
  public final ImageView newUserOneClickCoupon;

  @NonNull
  public final CoordinatorLayout pageMain;

  /**
   * One of two RecyclerView fields, alongside rvCategory. Adapters and layout managers must be
   * attached to the intended one by name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTop1;

  @NonNull
  public final RelativeLayout rlTop2;

  @NonNull
  public final RelativeLayout rlTop3;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextSwitcher textSwitcher;

  @NonNull
  public final View topSplit;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvM;

  @NonNull
  public final TextView tvNewProductDiscount;

  @NonNull
  public final TextView tvNewProductMktPrice;

  @NonNull
  public final TextView tvNewProductPrice;

  @NonNull
  public final TextView tvNewProductTitle;

  @NonNull
  public final TextView tvOfflineCountdown;

  @NonNull
  public final TextView tvS;

  @NonNull
  public final TextView tvSearchBtn;

  /**
   * Capital L here but lowercase l in tvWillOfflineMktPrice, tvWillOfflinePrice and
   * tvWillOfflineTitle. Java names are case-sensitive, and the uppercase L is why this parameter
   * comes before those three.
   */
  @NonNull
  public final TextView tvWillOffLineDiscount;

  @NonNull
  public final TextView tvWillOfflineMktPrice;

  @NonNull
  public final TextView tvWillOfflinePrice;

  @NonNull
  public final TextView tvWillOfflineTitle;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Parameters run in ASCII order of name: AppFragmentToolbar precedes appBarLayout,
   * ivWillOffShelfImg precedes ivsign, and llNewProductPriceInfo precedes llNewUser. A subclass
   * must pass its views in exactly this order. Many neighbours share a type, such as the ImageView
   * and TextView runs, so a misplaced argument still compiles but binds the wrong view.
   */
  protected FragmentHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CollapsingToolbarLayout AppFragmentCollapsingToolbarLayout, Toolbar AppFragmentToolbar,
      HorizontalScrollView HSRankingBtn, ImageView IVGetNewUserCoupon, AppBarLayout appBarLayout,
      ConvenientBanner banner2, BannerIndicator bannerIndicator,
      BannerIndicator bannerIndicator2, HomePageCategoryTab categoryTab,
      HomePageCategoryTab categoryTabFloatTab, ConstraintLayout clRanking,
      TextView claimedUserCount, ConvenientBanner convenientBanner, ImageView floatBtn,
      ImageView ivAd, ImageView ivCityArrow, ImageView ivHotSellTitle, ImageView ivNewProduct,
      ImageView ivNewProductImg, ImageView ivSign, ImageView ivTop1, ImageView ivTop2,
      ImageView ivTop3, ImageView ivWillOffShelf, ImageView ivWillOffShelfImg, ImageView ivsign,
      LinearLayout llBarParent, LinearLayout llCity, LinearLayout llDay,
      LinearLayout llNewProduct, LinearLayout llNewProductPriceInfo, CardView llNewUser,
      LinearLayout llProductInfo, LinearLayout llRanking, LinearLayout llRankingBtn,
      LinearLayout llRankingMore, LinearLayout llSearchBar, LinearLayout llSearchInput,
      LinearLayout llSign, LinearLayout llWillOffShelf, LinearLayout llWillOffShelfPriceInfo,
      TextView newUserCouponPrice, ImageView newUserOneClickCoupon, CoordinatorLayout pageMain,
      RecyclerView recyclerView, RelativeLayout rlTop1, RelativeLayout rlTop2,
      RelativeLayout rlTop3, RecyclerView rvCategory, SmartRefreshLayout smartRefreshLayout,
      TextSwitcher textSwitcher, View topSplit, TextView tvCity, TextView tvDay, TextView tvHour,
      TextView tvM, TextView tvNewProductDiscount, TextView tvNewProductMktPrice,
      TextView tvNewProductPrice, TextView tvNewProductTitle, TextView tvOfflineCountdown,
      TextView tvS, TextView tvSearchBtn, TextView tvWillOffLineDiscount,
      TextView tvWillOfflineMktPrice, TextView tvWillOfflinePrice, TextView tvWillOfflineTitle,
      ViewFlipper viewFlipper) {
    // The base class is initialised before any field is stored. The assignments that follow only
    // keep the references and do no lookups.
    super(_bindingComponent, _root, _localFieldCount);
    this.AppFragmentCollapsingToolbarLayout = AppFragmentCollapsingToolbarLayout;
    this.AppFragmentToolbar = AppFragmentToolbar;
    this.HSRankingBtn = HSRankingBtn;
    this.IVGetNewUserCoupon = IVGetNewUserCoupon;
    this.appBarLayout = appBarLayout;
    this.banner2 = banner2;
    this.bannerIndicator = bannerIndicator;
    this.bannerIndicator2 = bannerIndicator2;
    this.categoryTab = categoryTab;
    this.categoryTabFloatTab = categoryTabFloatTab;
    this.clRanking = clRanking;
    this.claimedUserCount = claimedUserCount;
    this.convenientBanner = convenientBanner;
    this.floatBtn = floatBtn;
    this.ivAd = ivAd;
    this.ivCityArrow = ivCityArrow;
    this.ivHotSellTitle = ivHotSellTitle;
    this.ivNewProduct = ivNewProduct;
    this.ivNewProductImg = ivNewProductImg;
    this.ivSign = ivSign;
    this.ivTop1 = ivTop1;
    this.ivTop2 = ivTop2;
    this.ivTop3 = ivTop3;
    this.ivWillOffShelf = ivWillOffShelf;
    this.ivWillOffShelfImg = ivWillOffShelfImg;
    this.ivsign = ivsign;
    this.llBarParent = llBarParent;
    this.llCity = llCity;
    this.llDay = llDay;
    this.llNewProduct = llNewProduct;
    this.llNewProductPriceInfo = llNewProductPriceInfo;
    this.llNewUser = llNewUser;
    this.llProductInfo = llProductInfo;
    this.llRanking = llRanking;
    this.llRankingBtn = llRankingBtn;
    this.llRankingMore = llRankingMore;
    this.llSearchBar = llSearchBar;
    this.llSearchInput = llSearchInput;
    this.llSign = llSign;
    this.llWillOffShelf = llWillOffShelf;
    this.llWillOffShelfPriceInfo = llWillOffShelfPriceInfo;
    this.newUserCouponPrice = newUserCouponPrice;
    this.newUserOneClickCoupon = newUserOneClickCoupon;
    this.pageMain = pageMain;
    this.recyclerView = recyclerView;
    this.rlTop1 = rlTop1;
    this.rlTop2 = rlTop2;
    this.rlTop3 = rlTop3;
    this.rvCategory = rvCategory;
    this.smartRefreshLayout = smartRefreshLayout;
    this.textSwitcher = textSwitcher;
    this.topSplit = topSplit;
    this.tvCity = tvCity;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvM = tvM;
    this.tvNewProductDiscount = tvNewProductDiscount;
    this.tvNewProductMktPrice = tvNewProductMktPrice;
    this.tvNewProductPrice = tvNewProductPrice;
    this.tvNewProductTitle = tvNewProductTitle;
    this.tvOfflineCountdown = tvOfflineCountdown;
    this.tvS = tvS;
    this.tvSearchBtn = tvSearchBtn;
    this.tvWillOffLineDiscount = tvWillOffLineDiscount;
    this.tvWillOfflineMktPrice = tvWillOfflineMktPrice;
    this.tvWillOfflinePrice = tvWillOfflinePrice;
    this.tvWillOfflineTitle = tvWillOfflineTitle;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Uses the default binding component from DataBindingUtil and delegates to the two-argument
   * overload.
   */
  public static FragmentHomePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomePageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given R.layout.fragment_home_page and returns a ViewDataBinding, so its
    // result is cast to this type.
    return (FragmentHomePageBinding)bind(component, view, R.layout.fragment_home_page);
  }
}
