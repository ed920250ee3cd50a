/*
 * Binds CreateShareSingleActivity's cancel, publish and save buttons, the bar, content list,
 * loading panel and share-image view through ButterKnife. The three buttons get debounced click
 * listeners. Their views are kept so unbind can detach the listeners after clearing the activity's
 * fields; a second unbind throws.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.UserShareImgCreateView;

public class CreateShareSingleActivity_ViewBinding implements Unbinder {
  private CreateShareSingleActivity target;

  /**
   * Kept for unbind: the target's fields are nulled before the listeners are removed, so these are
   * the only remaining references to the clickable views.
   */
  private View cancelView;

  private View publishView;

  private View saveView;

  public CreateShareSingleActivity_ViewBinding(CreateShareSingleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish', method 'onPublishClicked', and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    publishView = view;
    // Publishing calls onPublishClicked and then onClick on the same tap, both inside one
    // debounced click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClicked();
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSaveClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    // Views from here on are bound without listeners, for field access only.
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    // The view at this id must be a UserShareImgCreateView, or binding throws.
    target.userShareImgCreateView = Utils.findRequiredViewAsType(source, R.id.user_share_img_create_view, "field 'userShareImgCreateView'", UserShareImgCreateView.class);
  }

  @Override
  public void unbind() {
    CreateShareSingleActivity target = this.target;
    // Guards against a repeat unbind; target is nulled right after, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvPublish = null;
    target.tvSave = null;
    target.bar = null;
    target.rvContent = null;
    target.llLoading = null;
    target.userShareImgCreateView = null;

    // Listeners are removed after the fields are cleared, using the views kept in this binding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
