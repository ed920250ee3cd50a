/*
 * Binds CreateShareActivity's views and click handlers through ButterKnife. The constructor looks
 * up each view and stores it in the target's field. For five of them it also keeps the view in a
 * private field and sets a debouncing click listener that calls a handler on the target. unbind
 * nulls the target's fields, then detaches those five listeners using the kept views, and refuses
 * a second call.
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

public class CreateShareActivity_ViewBinding implements Unbinder {
  private CreateShareActivity target;

  /**
   * Clickable views are kept here rather than read back from the target, because unbind nulls the
   * target's fields before it removes the listeners.
   */
  private View cancelView;

  private View publishView;

  private View saveView;

  private View shipView;

  private View tipShipView;

  public CreateShareActivity_ViewBinding(CreateShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable posted by the previous click, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the constructor's target parameter, not this.target, so the handler keeps working
        // until the listener itself is removed.
        target.onCancelClicked();
      }
    });
    // One tap on tv_publish runs two handlers, onPublishClicked and then onClick, in that order.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish', method 'onPublishClicked', and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    publishView = view;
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
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    // rl_ship's handler is onViewClicked, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.rl_ship, "field 'rlShip' and method 'onViewClicked'");
    target.rlShip = Utils.castView(view, R.id.rl_ship, "field 'rlShip'", RelativeLayout.class);
    shipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // rl_hand and the views after it are bound for field access only, with no listener.
    target.rlHand = Utils.findRequiredViewAsType(source, R.id.rl_hand, "field 'rlHand'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tip_ship, "field 'llTipShip' and method 'onTipShipViewClicked'");
    target.llTipShip = Utils.castView(view, R.id.ll_tip_ship, "field 'llTipShip'", LinearLayout.class);
    tipShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTipShipViewClicked();
      }
    });
    target.userShareImgCreateView = Utils.findRequiredViewAsType(source, R.id.user_share_img_create_view, "field 'userShareImgCreateView'", UserShareImgCreateView.class);
  }

  @Override
  public void unbind() {
    CreateShareActivity target = this.target;
    // A second call fails because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvPublish = null;
    target.tvSave = null;
    target.bar = null;
    target.rvContent = null;
    target.llLoading = null;
    target.rlShip = null;
    target.rlHand = null;
    target.llTipShip = null;
    target.userShareImgCreateView = null;

    // Removing the listeners lets the views drop the anonymous listeners, which hold the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    shipView.setOnClickListener(null);
    shipView = null;
    tipShipView.setOnClickListener(null);
    tipShipView = null;
  }
}
