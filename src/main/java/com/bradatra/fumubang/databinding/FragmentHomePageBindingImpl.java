/*
 * Binds the home page fragment layout to typed view references. At construction, mapBindings walks
 * the inflated tree once and collects the root plus 68 id-tagged views into a 69-slot array. The
 * private constructor casts each slot and passes the views to the FragmentHomePageBinding
 * constructor. After that the class keeps one dirty flag under the instance lock: invalidateAll
 * sets it and requests a rebind, and executeBindings only clears it. No view is ever written by a
 * binding pass, so setVariable and onFieldChange never change what is shown.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;

import com.bradatra.fumubang.R;

public class FragmentHomePageBindingImpl extends FragmentHomePageBinding {

    /**
     * No included sub-layouts are mapped, so mapBindings receives null for includes and the id
     * table below alone decides which slot each view takes.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a fixed slot in the bindings array. Slot 0 is not listed because it is
     * reserved for the root view. Example: the view whose id is R.id.tvDay lands in bindings[15],
     * which the private constructor casts to TextView.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once during class initialization and only read afterwards, so every instance
        // shares the same table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_split, 1);
        sViewsWithIds.put(R.id.smart_refresh_layout, 2);
        sViewsWithIds.put(R.id.pageMain, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.AppFragment_CollapsingToolbarLayout, 6);
        sViewsWithIds.put(R.id.convenientBanner, 7);
        sViewsWithIds.put(R.id.bannerIndicator, 8);
        sViewsWithIds.put(R.id.rvCategory, 9);
        sViewsWithIds.put(R.id.ivAd, 10);
        sViewsWithIds.put(R.id.llNewUser, 11);
        sViewsWithIds.put(R.id.IVGetNewUserCoupon, 12);
        sViewsWithIds.put(R.id.claimedUserCount, 13);
        sViewsWithIds.put(R.id.llDay, 14);
        sViewsWithIds.put(R.id.tvDay, 15);
        sViewsWithIds.put(R.id.tvHour, 16);
        sViewsWithIds.put(R.id.tvM, 17);
        sViewsWithIds.put(R.id.tvS, 18);
        sViewsWithIds.put(R.id.newUserCouponPrice, 19);
        sViewsWithIds.put(R.id.newUserOneClickCoupon, 20);
        sViewsWithIds.put(R.id.llProductInfo, 21);
        sViewsWithIds.put(R.id.banner2, 22);
        sViewsWithIds.put(R.id.bannerIndicator2, 23);
        sViewsWithIds.put(R.id.llWillOffShelf, 24);
        sViewsWithIds.put(R.id.ivWillOffShelf, 25);
        sViewsWithIds.put(R.id.viewFlipper, 26);
        sViewsWithIds.put(R.id.ivWillOffShelfImg, 27);
        sViewsWithIds.put(R.id.tvOfflineCountdown, 28);
        sViewsWithIds.put(R.id.llWillOffShelfPriceInfo, 29);
        sViewsWithIds.put(R.id.tvWillOfflinePrice, 30);
        sViewsWithIds.put(R.id.tvWillOfflineMktPrice, 31);
        sViewsWithIds.put(R.id.tvWillOffLineDiscount, 32);
        sViewsWithIds.put(R.id.tvWillOfflineTitle, 33);
        sViewsWithIds.put(R.id.llNewProduct, 34);
        sViewsWithIds.put(R.id.ivNewProduct, 35);
        sViewsWithIds.put(R.id.ivNewProductImg, 36);
        sViewsWithIds.put(R.id.llNewProductPriceInfo, 37);
        sViewsWithIds.put(R.id.tvNewProductPrice, 38);
        sViewsWithIds.put(R.id.tvNewProductMktPrice, 39);
        sViewsWithIds.put(R.id.tvNewProductDiscount, 40);
        sViewsWithIds.put(R.id.tvNewProductTitle, 41);
        sViewsWithIds.put(R.id.clRanking, 42);
        sViewsWithIds.put(R.id.iv_hot_sell_title, 43);
        sViewsWithIds.put(R.id.HSRankingBtn, 44);
        sViewsWithIds.put(R.id.llRankingBtn, 45);
        sViewsWithIds.put(R.id.ll_ranking, 46);
        sViewsWithIds.put(R.id.rlTop1, 47);
        sViewsWithIds.put(R.id.ivTop1, 48);
        sViewsWithIds.put(R.id.rlTop2, 49);
        sViewsWithIds.put(R.id.ivTop2, 50);
        sViewsWithIds.put(R.id.rlTop3, 51);
        sViewsWithIds.put(R.id.ivTop3, 52);
        sViewsWithIds.put(R.id.ll_ranking_more, 53);
        sViewsWithIds.put(R.id.categoryTab, 54);
        sViewsWithIds.put(R.id.AppFragment_Toolbar, 55);
        sViewsWithIds.put(R.id.ll_bar_parent, 56);
        sViewsWithIds.put(R.id.llSearchBar, 57);
        sViewsWithIds.put(R.id.llCity, 58);
        sViewsWithIds.put(R.id.tvCity, 59);
        sViewsWithIds.put(R.id.ivCityArrow, 60);
        sViewsWithIds.put(R.id.llSearchInput, 61);
        sViewsWithIds.put(R.id.textSwitcher, 62);
        sViewsWithIds.put(R.id.tvSearchBtn, 63);
        sViewsWithIds.put(R.id.llSign, 64);
        sViewsWithIds.put(R.id.ivsign, 65);
        // ivsign and ivSign are distinct ids, so they get distinct slots, 65 and 66.
        sViewsWithIds.put(R.id.ivSign, 66);
        sViewsWithIds.put(R.id.categoryTabFloatTab, 67);
        sViewsWithIds.put(R.id.float_btn, 68);
    }
    // views
    private final android.widget.RelativeLayout rootView;

    public FragmentHomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size 69 must cover the highest slot in the table (68) plus slot 0 for the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array; a slot whose id is not found in the tree stays null. A view whose
     * class differs from the cast below fails here with ClassCastException.
     */
    private FragmentHomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of the FragmentHomePageBinding constructor, not
        // slot order, so reordering these lines would hand views to the wrong parameters. A local
        // field count of 0 means no observables are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[55]
            , (android.widget.HorizontalScrollView) bindings[44]
            , (android.widget.ImageView) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[22]
            , (com.bradatra.fumubang.selfview.BannerIndicator) bindings[8]
            , (com.bradatra.fumubang.selfview.BannerIndicator) bindings[23]
            , (com.bradatra.fumubang.newui.base.HomePageCategoryTab) bindings[54]
            , (com.bradatra.fumubang.newui.base.HomePageCategoryTab) bindings[67]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (android.widget.TextView) bindings[13]
            , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[7]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.TextSwitcher) bindings[62]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ViewFlipper) bindings[26]
            );
        // Slot 0 is the layout root, kept privately as a RelativeLayout; it is not one of the
        // views passed to the parent constructor.
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapping is done, so the view no longer carries the
        // layout marker.
        this.rootView.setTag(null);
        // Records this binding on the root view so it can be found from that view later, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Runs last, after every field is assigned, so the scheduled rebind sees a complete
        // object. It also replaces the all-ones initial flag with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0 is the only flag used. The lock orders this write against the clear in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings rather than running it
        // inline here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings clears the flag, and true again
        // after each invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and reports success without storing the value; nothing in this
        // class reads variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Has no view updates to perform; it only resets the flag to 0 so that hasPendingBindings
        // turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
