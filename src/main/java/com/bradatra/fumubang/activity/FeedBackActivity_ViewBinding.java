/*
 * Connects FeedBackActivity's view fields and click handlers to the inflated layout. The
 * constructor looks up each required id and casts it to the field's type. For the four clickable
 * views it attaches a debouncing listener that forwards to the matching activity method, and keeps
 * the view so it can be detached later. It must run after the layout is set, which onCreate
 * ensures by calling ButterKnife.bind after setContentView. unbind clears every field and listener
 * and throws if it is called a second time.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as cleared.
   */
  private FeedBackActivity target;

  /**
   * The four click views are kept only so unbind can remove their listeners.
   */
  private View chooseTypeClickView;

  private View ivClickView;

  private View buttonHeaderRightView;

  private View imageViewHeadBackView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, using this description in its
    // error.
    view = Utils.findRequiredView(source, R.id.choose_type, "field 'choose_type' and method 'chooseType'");
    target.choose_type = Utils.castView(view, R.id.choose_type, "field 'choose_type'", LinearLayout.class);
    chooseTypeClickView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseType(p0);
      }
    });
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_click, "field 'iv_click' and method 'ivClick'");
    target.iv_click = Utils.castView(view, R.id.iv_click, "field 'iv_click'", ImageButton.class);
    ivClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_headbar_right, "field 'button_headbar_right' and method 'buttonHeaderRight'");
    target.button_headbar_right = Utils.castView(view, R.id.button_headbar_right, "field 'button_headbar_right'", Button.class);
    buttonHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonHeaderRight(p0);
      }
    });
    target.textView_headbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textView_headbartitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_headback, "field 'imageView_headback' and method 'imageViewHeadBack'");
    target.imageView_headback = Utils.castView(view, R.id.imageView_headback, "field 'imageView_headback'", ImageView.class);
    imageViewHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewHeadBack(p0);
      }
    });
    // The layout id gvClassification maps onto the field gvAddPhotos.
    target.gvAddPhotos = Utils.findRequiredViewAsType(source, R.id.gvClassification, "field 'gvAddPhotos'", GridView.class);
    target.tv_textNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tv_textNum'", TextView.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_mainmask, "field 'll_loading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choose_type = null;
    target.type = null;
    target.content = null;
    target.qq = null;
    target.iv_click = null;
    target.button_headbar_right = null;
    target.textView_headbartitle = null;
    target.imageView_headback = null;
    target.gvAddPhotos = null;
    target.tv_textNum = null;
    target.ll_loading = null;

    // Removing the listeners means the views no longer reference the activity.
    chooseTypeClickView.setOnClickListener(null);
    chooseTypeClickView = null;
    ivClickView.setOnClickListener(null);
    ivClickView = null;
    buttonHeaderRightView.setOnClickListener(null);
    buttonHeaderRightView = null;
    imageViewHeadBackView.setOnClickListener(null);
    imageViewHeadBackView = null;
  }
}
