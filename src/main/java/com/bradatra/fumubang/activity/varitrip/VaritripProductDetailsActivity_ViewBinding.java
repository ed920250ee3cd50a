/*
 * Connects VaritripProductDetailsActivity's annotated fields and click handler to the views under
 * a source view. The constructor looks up each required id, casts the view to the field's type and
 * assigns it. For the five clickable ids it also keeps the view in a private field and installs a
 * listener that forwards to onViewClicked. unbind reverses all of this and may run only once: it
 * nulls every field, clears those five listeners and drops the stored views, so a second call
 * throws.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bradatra.fumubang.R;

public class VaritripProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value means the bindings were already released.
   */
  private VaritripProductDetailsActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners installed on them.
   */
  private View view7f09040f;

  private View view7f090d84;

  private View view7f090d3c;

  private View view7f090186;

  private View view7f090195;

  public VaritripProductDetailsActivity_ViewBinding(final VaritripProductDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // lacking a bound view fails at bind time.
    view = Utils.findRequiredView(source, R.id.imageView_headback, "field 'imageViewHeadback' and method 'onViewClicked'");
    target.imageViewHeadback = Utils.castView(view, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    view7f09040f = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled. It then passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    view7f090d84 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are looked up and cast in a single call.
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ConvenientBanner.class);
    target.tvProductNumber = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tvProductNumber'", TextView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAudioGuide = Utils.findRequiredViewAsType(source, R.id.tv_audio_guide, "field 'tvAudioGuide'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view7f090d3c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFeature = Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'tvFeature'", TextView.class);
    target.tvProductDetails = Utils.findRequiredViewAsType(source, R.id.tv_product_details, "field 'tvProductDetails'", TextView.class);
    target.ivReturnYes = Utils.findRequiredViewAsType(source, R.id.iv_return_yes, "field 'ivReturnYes'", ImageView.class);
    target.ivReturnNo = Utils.findRequiredViewAsType(source, R.id.iv_return_no, "field 'ivReturnNo'", ImageView.class);
    target.tvElectronicCertificates = Utils.findRequiredViewAsType(source, R.id.tv_electronic_certificates, "field 'tvElectronicCertificates'", TextView.class);
    target.ivAudioState = Utils.findRequiredViewAsType(source, R.id.iv_audio_state, "field 'ivAudioState'", ImageView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSellNum = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tvSellNum'", TextView.class);
    // button_headbar_right has no activity field; it is bound only for its click, so this stored
    // reference is the only hold on it for unbind.
    view = Utils.findRequiredView(source, R.id.button_headbar_right, "method 'onViewClicked'");
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VaritripProductDetailsActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind reach this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewHeadback = null;
    target.tvCall = null;
    target.tvFav = null;
    target.textViewHeadbartitle = null;
    target.productImg = null;
    target.tvProductNumber = null;
    target.tvProductTitle = null;
    target.tvPrice = null;
    target.tvAudioGuide = null;
    target.tvReturn = null;
    target.tvAddress = null;
    target.tvFeature = null;
    target.tvProductDetails = null;
    target.ivReturnYes = null;
    target.ivReturnNo = null;
    target.tvElectronicCertificates = null;
    target.ivAudioState = null;
    target.sv = null;
    target.llAddress = null;
    target.btnSubmit = null;
    target.tvSellNum = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners captured.
    view7f09040f.setOnClickListener(null);
    view7f09040f = null;
    view7f090d84.setOnClickListener(null);
    view7f090d84 = null;
    view7f090d3c.setOnClickListener(null);
    view7f090d3c = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
  }
}
