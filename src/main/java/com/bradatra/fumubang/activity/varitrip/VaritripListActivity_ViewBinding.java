/*
 * Fills the fields of VaritripListActivity with views found in source: image and text views, three
 * RecyclerViews, a SmartRefreshLayout, a CircularProgressBar, and several buttons and containers.
 * Ten of those views receive debounced click listeners, and every one of them calls the same
 * onViewClicked(View), so the activity has to branch on the clicked view's id. The lookups run one
 * after another in the constructor and stop at the first missing id or wrong widget type with an
 * IllegalStateException. unbind() may run once: it nulls every bound field, detaches the ten
 * listeners and throws on a repeat call.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

/** Binds the @BindView fields and @OnClick methods of VaritripListActivity to the views of its layout. */
public class VaritripListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); the null value is what marks the bindings as
   * cleared.
   */
  private VaritripListActivity target;

  /**
   * The ten views that carry listeners, held so unbind() can remove each one; they are nulled
   * together with the listeners.
   */
  private View view_iv_back;
  private View view_tv_search;
  private View view_ll_continue_time;
  private View view_ll_price;
  private View view_ll_sort;
  private View view_ll_continue_time_filter;
  private View view_ll_price_filter;
  private View view_ll_sort_filter;
  private View view_iv_clear;
  private View view_rl_choose_city;

  /**
   * target must be non-null because its fields are assigned directly, and source must contain
   * every id looked up below.
   */
  public VaritripListActivity_ViewBinding(final VaritripListActivity target, View source) {
    this.target = target;

    View view;
    // The back view is found once as a plain View, cast for the ivBack field, and reused for the
    // listener, so the field and the click source are one instance.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view_iv_back = view;
    // The debouncing listener shares one enabled flag with every other debounced listener and
    // re-enables it through a posted runnable, so two quick taps on different views still yield
    // one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups like this only fill a field; this class attaches no listener to ivSearch or
    // the three check images.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivCheck1 = Utils.findRequiredViewAsType(source, R.id.iv_check1, "field 'ivCheck1'", ImageView.class);
    target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.iv_check2, "field 'ivCheck2'", ImageView.class);
    // Lookup order does not change the result, because each call searches source on its own; it
    // only decides which missing id gets reported, since the first failure ends construction.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view_iv_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivChooseDown = Utils.findRequiredViewAsType(source, R.id.iv_choose_down, "field 'ivChooseDown'", ImageView.class);
    // The three tab containers ll_continue_time, ll_price and ll_sort each get their own listener
    // object, yet all three end in the same handler.
    view = Utils.findRequiredView(source, R.id.ll_continue_time, "field 'llContinueTime' and method 'onViewClicked'");
    target.llContinueTime = Utils.castView(view, R.id.ll_continue_time, "field 'llContinueTime'", LinearLayout.class);
    view_ll_continue_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onViewClicked'");
    target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    view_ll_price = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onViewClicked'");
    target.llSort = Utils.castView(view, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    view_ll_sort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContinueTime = Utils.findRequiredViewAsType(source, R.id.tv_continue_time, "field 'tvContinueTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", LinearLayout.class);
    target.llMainmask = Utils.findRequiredViewAsType(source, R.id.ll_mainmask, "field 'llMainmask'", LinearLayout.class);
    // Each filter container is clickable, while the RecyclerView bound right after it
    // (rvContinueTime, rvPrice, rvSort) is only stored in a field.
    view = Utils.findRequiredView(source, R.id.ll_continue_time_filter, "field 'llContinueTimeFilter' and method 'onViewClicked'");
    target.llContinueTimeFilter = Utils.castView(view, R.id.ll_continue_time_filter, "field 'llContinueTimeFilter'", LinearLayout.class);
    view_ll_continue_time_filter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContinueTime = Utils.findRequiredViewAsType(source, R.id.rv_continue_time, "field 'rvContinueTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_price_filter, "field 'llPriceFilter' and method 'onViewClicked'");
    target.llPriceFilter = Utils.castView(view, R.id.ll_price_filter, "field 'llPriceFilter'", LinearLayout.class);
    view_ll_price_filter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_sort_filter, "field 'llSortFilter' and method 'onViewClicked'");
    target.llSortFilter = Utils.castView(view, R.id.ll_sort_filter, "field 'llSortFilter'", LinearLayout.class);
    view_ll_sort_filter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
    // The cast checks the layout's widget against the library's CircularProgressBar class; any
    // other widget at this id makes construction throw.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", CircularProgressBar.class);
    target.tvLoaddingText = Utils.findRequiredViewAsType(source, R.id.tv_loadding_text, "field 'tvLoaddingText'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    // The city container is both a field and a click source, so it follows the find, cast and
    // listen pattern.
    view = Utils.findRequiredView(source, R.id.rl_choose_city, "field 'rlChooseCity' and method 'onViewClicked'");
    target.rlChooseCity = Utils.castView(view, R.id.rl_choose_city, "field 'rlChooseCity'", RelativeLayout.class);
    view_rl_choose_city = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChooseCity = Utils.findRequiredViewAsType(source, R.id.tv_choose_city, "field 'tvChooseCity'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Bound only as a field; any refresh or load-more callbacks are outside this class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // tvSearch joins the shared onViewClicked handler, so the activity's dispatch must include its
    // id.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view_tv_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", RelativeLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // refresh and btnRefresh are both Buttons bound without listeners here, so a click on them
    // does nothing unless the activity sets one.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", Button.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
  }

  @Override
  public void unbind() {
    VaritripListActivity target = this.target;
    // Calling unbind() twice throws here with "Bindings already cleared." and leaves the fields as
    // they were after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field resets so that this binding no longer references the activity once
    // unbind() returns.
    this.target = null;

    // All 35 fields set in the constructor are cleared, including the ones that also back a
    // listener.
    target.ivBack = null;
    target.ivSearch = null;
    target.ivCheck = null;
    target.ivCheck1 = null;
    target.ivCheck2 = null;
    target.ivClear = null;
    target.ivChooseDown = null;
    target.llContinueTime = null;
    target.llPrice = null;
    target.llSort = null;
    target.tvContinueTime = null;
    target.tvPrice = null;
    target.tvSort = null;
    target.filter = null;
    target.llMainmask = null;
    target.llContinueTimeFilter = null;
    target.rvContinueTime = null;
    target.llPriceFilter = null;
    target.rvPrice = null;
    target.llSortFilter = null;
    target.rvSort = null;
    target.loading = null;
    target.tvLoaddingText = null;
    target.rlHeader = null;
    target.rlChooseCity = null;
    target.tvChooseCity = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvSearch = null;
    target.error = null;
    target.rlError = null;
    target.tvError = null;
    target.refresh = null;
    target.tvErrorMsg = null;
    target.btnRefresh = null;

    // The listeners are detached in declaration order rather than bind order; the order has no
    // effect, since each removal is independent.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_tv_search.setOnClickListener(null);
    view_tv_search = null;
    view_ll_continue_time.setOnClickListener(null);
    view_ll_continue_time = null;
    view_ll_price.setOnClickListener(null);
    view_ll_price = null;
    view_ll_sort.setOnClickListener(null);
    view_ll_sort = null;
    view_ll_continue_time_filter.setOnClickListener(null);
    view_ll_continue_time_filter = null;
    view_ll_price_filter.setOnClickListener(null);
    view_ll_price_filter = null;
    view_ll_sort_filter.setOnClickListener(null);
    view_ll_sort_filter = null;
    view_iv_clear.setOnClickListener(null);
    view_iv_clear = null;
    view_rl_choose_city.setOnClickListener(null);
    view_rl_choose_city = null;
  }
}
