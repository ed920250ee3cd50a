/*
 * Connects a DiaShareViewHolder to its five views by id in the constructor and clears them in
 * unbind. The layout must contain every one of these ids, or construction throws.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

/** Binds the @BindView fields and @OnClick methods of GroupbuyDetailActivity.DiaShareViewHolder to the views of its layout. */
public class GroupbuyDetailActivity$DiaShareViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is null once unbind has run.
   */
  private GroupbuyDetailActivity.DiaShareViewHolder target;

  public GroupbuyDetailActivity$DiaShareViewHolder_ViewBinding(final GroupbuyDetailActivity.DiaShareViewHolder target, View source) {
    this.target = target;

    // Each field gets the view at its id, cast to the named class. A missing view or a view of a
    // different class throws, and the quoted text names the field.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvWxMoment = Utils.findRequiredViewAsType(source, R.id.tv_wx_moment, "field 'tvWxMoment'", TextView.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupbuyDetailActivity.DiaShareViewHolder target = this.target;
    // Throws on a second call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
    target.tvWx = null;
    target.tvWxMoment = null;
    target.llClose = null;
    target.tvShareTitle = null;
  }
}
