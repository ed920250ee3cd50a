/*
 * Binds the fragment's views for ButterKnife. The constructor looks up each view ID in the
 * inflated layout, casts it, and stores it in the matching fragment field. It attaches a
 * debouncing click listener to three of the views, each forwarding to onViewClicked. unbind clears
 * those fields and listeners, and may run only once.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;

public class UserShareListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as proof that it already ran.
   */
  private UserShareListFragment target;

  /**
   * The clickable views are held here so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View rlHeadView;

  private View ivAddShareView;

  private View tvViewDetailView;

  public UserShareListFragment_ViewBinding(final UserShareListFragment target, View source) {
    this.target = target;

    View view;
    // A missing ID or a view of the wrong type throws, and the description string names the field
    // in the error message.
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
    target.flRadius = Utils.findRequiredViewAsType(source, R.id.fl_radius, "field 'flRadius'", FrameLayout.class);
    // The view is found first and cast second, so one reference serves both as the field value and
    // as the listener target.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    rlHeadView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before it
    // forwards the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_add_share, "field 'ivAddShare' and method 'onViewClicked'");
    target.ivAddShare = Utils.castView(view, R.id.iv_add_share, "field 'ivAddShare'", ImageView.class);
    ivAddShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_view_detail, "field 'tvViewDetail' and method 'onViewClicked'");
    target.tvViewDetail = Utils.castView(view, R.id.tv_view_detail, "field 'tvViewDetail'", TextView.class);
    tvViewDetailView = view;
    // initView later replaces this listener with its own, so this one stays attached only briefly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvXbjx = Utils.findRequiredViewAsType(source, R.id.tv_xbjx, "field 'tvXbjx'", TextView.class);
    target.tv_xbjx_top = Utils.findRequiredViewAsType(source, R.id.tv_xbjx_top, "field 'tv_xbjx_top'", TextView.class);
    target.tvXbjxClickView = Utils.findRequiredViewAsType(source, R.id.tv_xbjx_click_view, "field 'tvXbjxClickView'", TextView.class);
    target.llShareCount = Utils.findRequiredViewAsType(source, R.id.ll_share_count, "field 'llShareCount'", LinearLayout.class);
    target.llViewDetail = Utils.findRequiredViewAsType(source, R.id.ll_view_detail, "field 'llViewDetail'", LinearLayout.class);
    target.tvUserShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_share_title, "field 'tvUserShareTitle'", TextView.class);
    target.llXbjx = Utils.findRequiredViewAsType(source, R.id.ll_xbjx, "field 'llXbjx'", LinearLayout.class);
    target.tvBannerText = Utils.findRequiredViewAsType(source, R.id.tv_banner_text, "field 'tvBannerText'", TextView.class);
  }

  @Override
  public void unbind() {
    UserShareListFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareTitle = null;
    target.tvShareCount = null;
    target.flRadius = null;
    target.rlHead = null;
    target.tab = null;
    target.viewpager = null;
    target.ivAddShare = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.tvViewDetail = null;
    target.tvXbjx = null;
    target.tv_xbjx_top = null;
    target.tvXbjxClickView = null;
    target.llShareCount = null;
    target.llViewDetail = null;
    target.tvUserShareTitle = null;
    target.llXbjx = null;
    target.tvBannerText = null;

    // The saved view references let the listeners be detached even though the fragment fields
    // above are already null.
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    ivAddShareView.setOnClickListener(null);
    ivAddShareView = null;
    tvViewDetailView.setOnClickListener(null);
    tvViewDetailView = null;
  }
}
