/*
 * Builds the my_home_logined binding. mapBindings walks the inflated hierarchy and fills a 75-slot
 * array: the RelativeLayout root goes in slot 0, and each view in the id table goes in its mapped
 * slot. The private constructor casts each slot to its field's type and hands the views to
 * MyHomeLoginedBinding. The layout declares no variables, so after construction the dirty flag
 * only signals one pending pass. executeBindings clears that pass without changing any view.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradatra.fumubang.R;

/**
 * This concrete subclass is what the bind methods of MyHomeLoginedBinding return.
 */
public class MyHomeLoginedBindingImpl extends MyHomeLoginedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts are bound, so no slots are reserved for them.
        sIncludes = null;

        // Ids map to slots 2 through 74. Slot 0 is the root, and slot 1 is llHotelDiscountCard,
        // which has no id entry and is found through its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smart_refresh_layout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.AppFragment_CollapsingToolbarLayout, 5);
        sViewsWithIds.put(R.id.rlHeadInfo, 6);
        sViewsWithIds.put(R.id.imageView_userheadicon, 7);
        sViewsWithIds.put(R.id.iv_photo, 8);
        sViewsWithIds.put(R.id.rl_sign_info, 9);
        sViewsWithIds.put(R.id.tv_signin, 10);
        sViewsWithIds.put(R.id.textView_username, 11);
        sViewsWithIds.put(R.id.llCompleteProfile, 12);
        sViewsWithIds.put(R.id.llChildrenInfo, 13);
        sViewsWithIds.put(R.id.tvCompleteProfile, 14);
        sViewsWithIds.put(R.id.childInfoArrowOrange, 15);
        sViewsWithIds.put(R.id.childInfoArrowGrey, 16);
        sViewsWithIds.put(R.id.llNav1Bar, 17);
        sViewsWithIds.put(R.id.llVisitHistory, 18);
        sViewsWithIds.put(R.id.llSign, 19);
        sViewsWithIds.put(R.id.imageView_ecode, 20);
        sViewsWithIds.put(R.id.split, 21);
        sViewsWithIds.put(R.id.imageView_myfav, 22);
        sViewsWithIds.put(R.id.ll_order_buttons, 23);
        sViewsWithIds.put(R.id.rl_all_order, 24);
        sViewsWithIds.put(R.id.ll_order_info_btn, 25);
        sViewsWithIds.put(R.id.tv_paid, 26);
        sViewsWithIds.put(R.id.tv_unpaid_msg, 27);
        sViewsWithIds.put(R.id.tv_unpaid, 28);
        sViewsWithIds.put(R.id.ll_to_be_scheduled, 29);
        sViewsWithIds.put(R.id.toBeScheduledMsg, 30);
        sViewsWithIds.put(R.id.toBeScheduled, 31);
        sViewsWithIds.put(R.id.tv_unshipped_msg, 32);
        sViewsWithIds.put(R.id.tv_unshipped, 33);
        sViewsWithIds.put(R.id.tv_not_share_msg, 34);
        sViewsWithIds.put(R.id.tv_not_share, 35);
        sViewsWithIds.put(R.id.tv_refund, 36);
        sViewsWithIds.put(R.id.ll_asset, 37);
        sViewsWithIds.put(R.id.ll_my_balance, 38);
        sViewsWithIds.put(R.id.tv_balance, 39);
        sViewsWithIds.put(R.id.tv_balance_tip, 40);
        sViewsWithIds.put(R.id.ll_coupon, 41);
        sViewsWithIds.put(R.id.tv_coupon, 42);
        sViewsWithIds.put(R.id.tv_coupon_tip, 43);
        sViewsWithIds.put(R.id.ll_integral, 44);
        sViewsWithIds.put(R.id.tv_integral, 45);
        sViewsWithIds.put(R.id.tv_integral_tip, 46);
        sViewsWithIds.put(R.id.rvFeature, 47);
        sViewsWithIds.put(R.id.ivAd, 48);
        sViewsWithIds.put(R.id.wenhui, 49);
        sViewsWithIds.put(R.id.sign_up, 50);
        sViewsWithIds.put(R.id.my_appointment, 51);
        sViewsWithIds.put(R.id.fav, 52);
        sViewsWithIds.put(R.id.share, 53);
        sViewsWithIds.put(R.id.invoice, 54);
        sViewsWithIds.put(R.id.paid_order, 55);
        sViewsWithIds.put(R.id.not_paid_order, 56);
        sViewsWithIds.put(R.id.my_message, 57);
        sViewsWithIds.put(R.id.rl_visa, 58);
        sViewsWithIds.put(R.id.iv_arrow_visa, 59);
        sViewsWithIds.put(R.id.tv_visa_red_hot, 60);
        sViewsWithIds.put(R.id.rl_myuserinfo, 61);
        sViewsWithIds.put(R.id.img_r1, 62);
        sViewsWithIds.put(R.id.tellPhone, 63);
        sViewsWithIds.put(R.id.iv_arrow2, 64);
        sViewsWithIds.put(R.id.tv_msg1, 65);
        sViewsWithIds.put(R.id.rl_business, 66);
        sViewsWithIds.put(R.id.AppFragment_Toolbar, 67);
        sViewsWithIds.put(R.id.ll_bar_parent, 68);
        sViewsWithIds.put(R.id.rl_bar, 69);
        sViewsWithIds.put(R.id.tvMyTitle, 70);
        sViewsWithIds.put(R.id.imageView_config, 71);
        sViewsWithIds.put(R.id.ivMyPageKF, 72);
        sViewsWithIds.put(R.id.fl_reservation_prompt, 73);
        sViewsWithIds.put(R.id.iv_reservation_prompt, 74);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public MyHomeLoginedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 75 is the highest slot, 74, plus one, so every mapped id fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 75, sIncludes, sViewsWithIds));
    }
    private MyHomeLoginedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are cast in the base constructor's parameter order, not in slot order. The
        // first is bindings[5], the CollapsingToolbarLayout, followed by bindings[67], the
        // Toolbar. If a view's type in the layout differs from its cast, a ClassCastException is
        // thrown here.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[67]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (com.bradatra.fumubang.selfview.RowView) bindings[52]
            , (android.widget.FrameLayout) bindings[73]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (android.widget.ImageView) bindings[62]
            , (com.bradatra.fumubang.selfview.RowView) bindings[54]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[72]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[18]
            , (com.bradatra.fumubang.selfview.RowView) bindings[51]
            , (com.bradatra.fumubang.selfview.RowView) bindings[57]
            , (com.bradatra.fumubang.selfview.RowView) bindings[56]
            , (com.bradatra.fumubang.selfview.RowView) bindings[55]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[69]
            , (android.widget.RelativeLayout) bindings[66]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[61]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[58]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (com.bradatra.fumubang.selfview.RowView) bindings[53]
            , (com.bradatra.fumubang.selfview.RowView) bindings[50]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (android.view.View) bindings[21]
            , (android.widget.RelativeLayout) bindings[63]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[60]
            , (com.bradatra.fumubang.selfview.RowView) bindings[49]
            );
        // llHotelDiscountCard was found in slot 1 through its binding tag. Clearing the tag
        // removes the marker mapBindings used, as is done for the root next.
        this.llHotelDiscountCard.setTag(null);
        // Slot 0 holds the root, a RelativeLayout. It is kept in a private field because
        // MyHomeLoginedBinding declares no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding from that view returns
        // this object.
        setRootTag(root);
        // Marks one pass as pending and schedules it, so hasPendingBindings returns true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing 0x1 replaces the all-ones starting value; any nonzero value counts as
                // pending.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings. The call sits outside the lock, so
        // scheduling does not hold this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The synchronized read pairs with the synchronized writes in invalidateAll and
        // executeBindings, so a flag set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables belong to this layout, so nothing is stored, and true is returned for every
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so there is nothing to
        // match and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset to 0. No view changes, because the layout declares no variables
        // to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
