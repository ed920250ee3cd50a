/*
 * Connects InternationalHotelActivity to its layout. The constructor looks up each annotated view
 * id in source, casts it to the field's type and stores it on the target. It also wires seven
 * clickable views to the single onViewClicked(View) handler. Those seven views are kept in fields
 * of their own so unbind() can detach their listeners later. unbind() reverses the constructor: it
 * clears the target, every view field and every listener, and refuses to run a second time.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class InternationalHotelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is what makes a second unbind() call fail.
   */
  private InternationalHotelActivity target;

  /**
   * These references are needed by unbind(), which nulls the target's fields before it removes the
   * listeners and so cannot reach the views through the target.
   */
  private View viewLlOverseas;
  private View viewTvCity;
  private View viewRlCheckInCheckOut;
  private View viewRlKeyword;
  private View viewBtnSearch;
  private View viewLlInland;
  private View viewIvClear;

  public InternationalHotelActivity_ViewBinding(final InternationalHotelActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from source or
    // the view has the wrong type. A layout change that drops one of these ids therefore fails as
    // soon as the activity binds, not on first use.
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.split1 = Utils.findRequiredView(source, R.id.split_1, "field 'split1'");
    target.split2 = Utils.findRequiredView(source, R.id.split_2, "field 'split2'");
    // A clickable view is fetched once as a plain View, cast for the activity's field, and kept as
    // that same View for unbind().
    view = Utils.findRequiredView(source, R.id.ll_overseas, "field 'llOverseas' and method 'onViewClicked'");
    target.llOverseas = Utils.castView(view, R.id.ll_overseas, "field 'llOverseas'", LinearLayout.class);
    viewLlOverseas = view;
    // Every click goes to onViewClicked, which branches on the view id. The debouncing base class
    // drops a further click that arrives right after one was accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCity = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_check_in, "field 'tvCheckIn'", TextView.class);
    target.dateSplit = Utils.findRequiredView(source, R.id.date_split, "field 'dateSplit'");
    target.tvCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_check_out, "field 'tvCheckOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_check_in_check_out, "field 'rlCheckInCheckOut' and method 'onViewClicked'");
    target.rlCheckInCheckOut = Utils.castView(view, R.id.rl_check_in_check_out, "field 'rlCheckInCheckOut'", RelativeLayout.class);
    viewRlCheckInCheckOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_keyword, "field 'rlKeyword' and method 'onViewClicked'");
    target.rlKeyword = Utils.castView(view, R.id.rl_keyword, "field 'rlKeyword'", RelativeLayout.class);
    viewRlKeyword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_inland, "field 'llInland' and method 'onViewClicked'");
    target.llInland = Utils.castView(view, R.id.ll_inland, "field 'llInland'", LinearLayout.class);
    viewLlInland = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInland = Utils.findRequiredViewAsType(source, R.id.tv_inland, "field 'tvInland'", TextView.class);
    target.tvOverseas = Utils.findRequiredViewAsType(source, R.id.tv_overseas, "field 'tvOverseas'", TextView.class);
    target.tvKeyWord = Utils.findRequiredViewAsType(source, R.id.tv_key_word, "field 'tvKeyWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InternationalHotelActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binder no longer holds the activity; every field is then nulled so the
    // activity stops referring to the old views.
    this.target = null;

    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.banner = null;
    target.split1 = null;
    target.split2 = null;
    target.llOverseas = null;
    target.llTab = null;
    target.tvLocation = null;
    target.tvCity = null;
    target.rlCity = null;
    target.tvCheckIn = null;
    target.dateSplit = null;
    target.tvCheckOut = null;
    target.rlCheckInCheckOut = null;
    target.rlKeyword = null;
    target.btnSearch = null;
    target.rlRoot = null;
    target.llInland = null;
    target.tvInland = null;
    target.tvOverseas = null;
    target.tvKeyWord = null;
    target.ivClear = null;

    // Listeners are detached through the kept references. Each anonymous listener holds the
    // activity, so leaving them attached would keep it reachable from the views.
    viewLlOverseas.setOnClickListener(null);
    viewLlOverseas = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewRlCheckInCheckOut.setOnClickListener(null);
    viewRlCheckInCheckOut = null;
    viewRlKeyword.setOnClickListener(null);
    viewRlKeyword = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewLlInland.setOnClickListener(null);
    viewLlInland = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
  }
}
