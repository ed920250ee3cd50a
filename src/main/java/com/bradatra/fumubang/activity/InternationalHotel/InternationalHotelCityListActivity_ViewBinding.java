/*
 * Binds the city-list screen's layout views to fields of InternationalHotelCityListActivity and
 * routes clicks on five of them to that activity's single onViewClicked handler. The constructor
 * runs once for a given root view: it looks up each view by id, casts it to the field's type and
 * stores it on the activity, attaching a debounced click listener where needed. unbind reverses
 * this by clearing every field and detaching the listeners. It may be called only once, and only
 * on an instance whose constructor completed.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object decides when the views and
 * listeners are released by calling unbind.
 */
public class InternationalHotelCityListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value means the bindings were
   * already released, and a second unbind call throws.
   */
  private InternationalHotelCityListActivity target;

  /**
   * Only the clickable views are kept here, each in its own field, so unbind can remove their
   * listeners; views bound without a listener need no stored reference.
   */
  private View backView;

  private View tvInlandView;

  private View tvOverseasView;

  private View llInlandView;

  private View llOverseasView;

  public InternationalHotelCityListActivity_ViewBinding(
      final InternationalHotelCityListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the description string if the id is
    // absent from source, so a layout missing this view stops binding at this point.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The anonymous listener captures the final target parameter; DebouncingOnClickListener
    // filters rapid repeat clicks before forwarding the view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.rvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'rvCityList'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    // The inland and overseas tabs each have a clickable text view and a clickable container
    // (ll_inland, ll_overseas), all sent to the same onViewClicked, so the handler must accept
    // either id for each tab.
    view = Utils.findRequiredView(source, R.id.tv_inland, "field 'tvInland' and method 'onViewClicked'");
    target.tvInland = Utils.castView(view, R.id.tv_inland, "field 'tvInland'", TextView.class);
    tvInlandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any element type with this id is accepted.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.tv_overseas, "field 'tvOverseas' and method 'onViewClicked'");
    target.tvOverseas = Utils.castView(view, R.id.tv_overseas, "field 'tvOverseas'", TextView.class);
    tvOverseasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_inland, "field 'llInland' and method 'onViewClicked'");
    target.llInland = Utils.castView(view, R.id.ll_inland, "field 'llInland'", LinearLayout.class);
    llInlandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_overseas, "field 'llOverseas' and method 'onViewClicked'");
    target.llOverseas = Utils.castView(view, R.id.ll_overseas, "field 'llOverseas'", LinearLayout.class);
    llOverseasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", CircularProgressBar.class);
    target.tvLoaddingText = Utils.findRequiredViewAsType(source, R.id.tv_loadding_text, "field 'tvLoaddingText'", TextView.class);
    target.llMainmask = Utils.findRequiredViewAsType(source, R.id.ll_mainmask, "field 'llMainmask'", LinearLayout.class);
    target.rvCitySearchResult = Utils.findRequiredViewAsType(source, R.id.rv_city_search_result, "field 'rvCitySearchResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling the field before clearing means a repeated call hits the
    // guard and throws instead of clearing twice.
    InternationalHotelCityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.etSearch = null;
    target.rlHeader = null;
    target.rvCityList = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.tvInland = null;
    target.line1 = null;
    target.tvOverseas = null;
    target.line2 = null;
    target.llTab = null;
    target.llInland = null;
    target.llOverseas = null;
    target.tvError = null;
    target.btnRefresh = null;
    target.rlError = null;
    target.loading = null;
    target.tvLoaddingText = null;
    target.llMainmask = null;
    target.rvCitySearchResult = null;

    // Removing each listener is needed because they hold the activity through the captured target;
    // left attached, the views would keep the activity reachable after unbind.
    backView.setOnClickListener(null);
    backView = null;
    tvInlandView.setOnClickListener(null);
    tvInlandView = null;
    tvOverseasView.setOnClickListener(null);
    tvOverseasView = null;
    llInlandView.setOnClickListener(null);
    llInlandView = null;
    llOverseasView.setOnClickListener(null);
    llOverseasView = null;
  }
}
