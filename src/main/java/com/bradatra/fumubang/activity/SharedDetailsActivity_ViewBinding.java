/*
 * Links SharedDetailsActivity's view fields to views found by id under a source view, sets up
 * their click handlers, and undoes both on unbind. The constructor fetches each required view,
 * assigns it to the target field and, for the five clickable views, keeps the view in a view7f…
 * field so unbind can remove its listener later. unbind nulls every field and listener, and it can
 * succeed only once.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.UserShareImgCreateView;

public class SharedDetailsActivity_ViewBinding implements Unbinder {
  private SharedDetailsActivity target;

  /**
   * Kept only so unbind can clear the listener set on this view.
   */
  private View view7f0904c2;

  private View view7f0904e0;

  private View view7f0904a4;

  private View view7f09053a;

  private View view7f090c79;

  /**
   * Each findRequiredView call throws an exception naming the quoted field when the view with that
   * id is missing from source.
   */
  public SharedDetailsActivity_ViewBinding(final SharedDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onViewClicked'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    view7f0904c2 = view;
    // DebouncingOnClickListener drops taps that arrive too quickly after the one before. The four
    // image buttons pass the tapped view to onViewClicked(View) so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fav, "field 'ivFav' and method 'onViewClicked'");
    target.ivFav = Utils.castView(view, R.id.iv_fav, "field 'ivFav'", ImageView.class);
    view7f0904e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0904a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shared, "field 'ivShared' and method 'onViewClicked'");
    target.ivShared = Utils.castView(view, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    view7f09053a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFloat = Utils.findRequiredViewAsType(source, R.id.ll_float, "field 'llFloat'", LinearLayout.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.textview_nodata, "field 'textviewNodata' and method 'onViewClicked'");
    target.textviewNodata = Utils.castView(view, R.id.textview_nodata, "field 'textviewNodata'", TextView.class);
    view7f090c79 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The empty-data text calls the onViewClicked overload that takes no arguments, not the
        // one that takes the view.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.user_share_img_create_view = Utils.findRequiredViewAsType(source, R.id.user_share_img_create_view, "field 'user_share_img_create_view'", UserShareImgCreateView.class);
  }

  @Override
  public void unbind() {
    SharedDetailsActivity target = this.target;
    // target is set to null below, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.ivComment = null;
    target.ivFav = null;
    target.ivBack = null;
    target.ivShared = null;
    target.llFloat = null;
    target.tvMessageCount = null;
    target.tvLikeCount = null;
    target.bar = null;
    target.textviewNodata = null;
    target.tvTitle = null;
    target.user_share_img_create_view = null;

    // Removing the listeners means the views no longer hold the activity through these handlers.
    view7f0904c2.setOnClickListener(null);
    view7f0904c2 = null;
    view7f0904e0.setOnClickListener(null);
    view7f0904e0 = null;
    view7f0904a4.setOnClickListener(null);
    view7f0904a4 = null;
    view7f09053a.setOnClickListener(null);
    view7f09053a = null;
    view7f090c79.setOnClickListener(null);
    view7f090c79 = null;
  }
}
