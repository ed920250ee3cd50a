/*
 * Connects CreateUserShareActivity's view fields to the views of an inflated layout and sends taps
 * on five of those views to the activity's onViewClicked. The constructor looks up each view by id
 * and assigns it into the target. For the five clickable views it also attaches a debouncing click
 * listener and keeps a reference to the view. unbind later clears every assigned field and
 * detaches those listeners. The constructor must run before unbind, and unbind may run only once.
 */
package com.bradatra.fumubang.activity.usershare;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.MyEditText1;
import com.bradatra.fumubang.selfview.UserShareImgCreateView2;

public class CreateUserShareActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private CreateUserShareActivity target;

  /**
   * These references are kept only so unbind can remove the listeners set on these views. The
   * anonymous listeners capture target, so leaving them attached would keep the activity reachable
   * from its views.
   */
  private View clickableLlTitle;
  private View clickableFlAddTitle;
  private View clickableIvBack;
  private View clickablePublish;
  private View clickableSave;

  /**
   * Every lookup uses the required variants. A missing id in the layout, or a view whose type
   * differs from the field's, throws during construction with the quoted field name in the
   * message, instead of leaving a null field.
   */
  public CreateUserShareActivity_ViewBinding(final CreateUserShareActivity target, View source) {
    this.target = target;

    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MyEditText1.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", EditText.class);
    target.tv_share_money = Utils.findRequiredViewAsType(source, R.id.tv_share_money, "field 'tv_share_money'", TextView.class);
    View view;
    // findRequiredView and castView are called separately here so the same view can be stored in
    // the field and also given a click listener.
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle' and method 'onViewClicked'");
    target.llTitle = Utils.castView(view, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    clickableLlTitle = view;
    // All five clickable views share the activity's single onViewClicked(View), which must tell
    // them apart by the clicked view, for example by its id. The debouncing wrapper drops a
    // repeated click that arrives before its re-enable step runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAddTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_title, "field 'tvAddTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_add_title, "field 'flAddTitle' and method 'onViewClicked'");
    target.flAddTitle = Utils.castView(view, R.id.fl_add_title, "field 'flAddTitle'", FrameLayout.class);
    clickableFlAddTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.flDelete = Utils.findRequiredViewAsType(source, R.id.fl_delete, "field 'flDelete'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    clickableIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    clickablePublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    clickableSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userShareImgCreateView = Utils.findRequiredViewAsType(source, R.id.user_share_img_create_view, "field 'userShareImgCreateView'", UserShareImgCreateView2.class);
    target.tvActTitle = Utils.findRequiredViewAsType(source, R.id.tv_act_title, "field 'tvActTitle'", TextView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CreateUserShareActivity target = this.target;
    // A second call fails here with a clear message; otherwise it would call setOnClickListener on
    // references already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the activity here, while the local copy keeps it reachable for the
    // clearing steps that follow.
    this.target = null;

    // Nulling the view fields lets the view hierarchy be collected while the activity object still
    // exists. The activity must not use these fields after unbind.
    target.rvImages = null;
    target.etContent = null;
    target.tvWordCount = null;
    target.tvTitle = null;
    target.tv_share_money = null;
    target.llTitle = null;
    target.tvAddTitle = null;
    target.flAddTitle = null;
    target.llLoading = null;
    target.flDelete = null;
    target.ivBack = null;
    target.tvPublish = null;
    target.tvSave = null;
    target.userShareImgCreateView = null;
    target.tvActTitle = null;
    target.nsv = null;

    clickableLlTitle.setOnClickListener(null);
    clickableLlTitle = null;
    clickableFlAddTitle.setOnClickListener(null);
    clickableFlAddTitle = null;
    clickableIvBack.setOnClickListener(null);
    clickableIvBack = null;
    clickablePublish.setOnClickListener(null);
    clickablePublish = null;
    clickableSave.setOnClickListener(null);
    clickableSave = null;
  }
}
