/*
 * Connects HotelDiscountCardActivity's fields to views in a given view tree, and routes clicks on
 * four views to its onViewClicked; unbind undoes all of it. Each lookup passes a description that
 * ButterKnife's Utils puts into the exception if the id is missing or the view has the wrong type.
 * The four clicked views are kept in fields so that unbind can remove their listeners. unbind may
 * run only once; a second call throws.
 */
package com.bradatra.fumubang.activity.hotel;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.ExpandableHeightGridView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class HotelDiscountCardActivity_ViewBinding implements Unbinder {
    private HotelDiscountCardActivity target;

    /**
     * These clicked views are held only so that unbind can detach their listeners.
     */
    private View view7f090615;
    private View view7f090d43;
    private View view7f090607;
    private View view7f09040f;

    /**
     * Lookups run in a fixed order, and the first missing required view throws and stops the rest
     * of the binding.
     */
    public HotelDiscountCardActivity_ViewBinding(final HotelDiscountCardActivity target, View source) {
        this.target = target;

        View view;
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
        // tv_agreement is both a field and a click source, so it is found untyped, then cast, then
        // given a listener.
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view7f090d43 = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
        // thread, and forwards accepted clicks to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onViewClicked'");
        target.llBuy = Utils.castView(view, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
        view7f090615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_bottom also gets a listener, even though onViewClicked has no case for its id.
        view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onViewClicked'");
        target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view7f090607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.llCardDetail = Utils.findRequiredViewAsType(source, R.id.ll_card_detail, "field 'llCardDetail'", LinearLayout.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", CircularProgressBar.class);
        target.tvLoaddingText = Utils.findRequiredViewAsType(source, R.id.tv_loadding_text, "field 'tvLoaddingText'", TextView.class);
        target.llMainmask = Utils.findRequiredViewAsType(source, R.id.ll_mainmask, "field 'llMainmask'", LinearLayout.class);
        target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
        target.gvHotelRecommend = Utils.findRequiredViewAsType(source, R.id.gv_hotel_recommend, "field 'gvHotelRecommend'", ExpandableHeightGridView.class);
        target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
        // The back image has no field; it is looked up only to attach a click listener.
        view = Utils.findRequiredView(source, R.id.imageView_headback, "method 'onViewClicked'");
        view7f09040f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HotelDiscountCardActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so the activity holds no view references after unbind.
        target.cbAgreement = null;
        target.tvAgreement = null;
        target.tvPrice = null;
        target.llBuy = null;
        target.llBottom = null;
        target.ivHead = null;
        target.llCardDetail = null;
        target.tvError = null;
        target.btnRefresh = null;
        target.rlError = null;
        target.loading = null;
        target.tvLoaddingText = null;
        target.llMainmask = null;
        target.textViewHeadbartitle = null;
        target.gvHotelRecommend = null;
        target.llRecommend = null;

        // Each listener is removed before its reference is dropped, so those views stop calling
        // into the activity.
        view7f090d43.setOnClickListener(null);
        view7f090d43 = null;
        view7f090615.setOnClickListener(null);
        view7f090615 = null;
        view7f090607.setOnClickListener(null);
        view7f090607 = null;
        view7f09040f.setOnClickListener(null);
        view7f09040f = null;
    }
}
