/*
 * Binds AllRecommendActivity's annotated fields to views found by id in the given source view, and
 * wires the back arrow's click to onViewClicked. Lookups use Butterknife's required-view helpers,
 * whose description strings name the field, or the field and method, for the error raised when a
 * view is missing or has the wrong type. unbind nulls every bound field and removes the click
 * listener; calling it a second time throws IllegalStateException.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;

public class AllRecommendActivity_ViewBinding implements Unbinder {
  private AllRecommendActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View imageViewHeadbackView;

  public AllRecommendActivity_ViewBinding(final AllRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    // The description names both the field and the click method because this view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.imageView_headback, "field 'imageViewHeadback' and method 'onViewClicked'");
    target.imageViewHeadback = Utils.castView(view, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    imageViewHeadbackView = view;
    // Butterknife's DebouncingOnClickListener ignores rapid repeated clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    // Bound as a plain View because the field is declared only as View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AllRecommendActivity target = this.target;
    // target is null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.tabLayout = null;
    target.vp_content = null;

    // Removing the listener stops the view from holding a reference back to the activity after
    // unbinding.
    imageViewHeadbackView.setOnClickListener(null);
    imageViewHeadbackView = null;
  }
}
