/*
 * Wires an InternationalHotelListActivity to the views of its layout through the ButterKnife
 * Unbinder contract. The constructor looks up each required view in the given source view by
 * resource id, casts it to the type of the matching activity field and stores it on the activity.
 * Seventeen of those views also get a debouncing click listener, and every one of those listeners
 * forwards its click to the activity's single onViewClicked method. unbind may be called at most
 * once; it nulls the activity's view fields and detaches the seventeen listeners. The activity's
 * fields are written directly, so they must be accessible from this package.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jaygoo.widget.RangeSeekBar;
import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.ui.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * One instance belongs to one activity; it holds the target and the clickable views so that unbind
 * can undo exactly what the constructor set up.
 */
public class InternationalHotelListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind call is detected.
   */
  private InternationalHotelListActivity target;

  /**
   * Each of these fields keeps the untyped view that received a click listener, apart from the
   * typed activity field, so unbind can still remove the listener after it has already nulled the
   * activity's own reference.
   */
  private View view7f090106;

  private View view7f090500;

  private View view7f0907b6;

  private View view7f09060c;

  private View view7f0907bf;

  private View view7f0906a4;

  private View view7f0909e3;

  private View view7f09076a;

  private View view7f090d4f;

  private View view7f090f4e;

  private View view7f0907b7;

  private View view7f090731;

  private View view7f090e50;

  private View view7f0909f7;

  private View view7f090171;

  private View view7f090fa5;

  private View view7f0904be;

  /**
   * Binding runs top to bottom; if an id is absent from source or the found view is not the
   * requested type, the library throws at that step, leaving earlier activity fields assigned and
   * later ones unset.
   */
  public InternationalHotelListActivity_ViewBinding(final InternationalHotelListActivity target,
      View source) {
    // The constructor parameter shadows this field, and the listener classes below capture the
    // final parameter rather than the field, so they keep calling the activity even after unbind
    // clears this field; that is why unbind also detaches them.
    this.target = target;

    // Reused for every clickable view: it holds the untyped lookup result long enough to cast it
    // for the activity field and to save it for listener removal.
    View view;
    // The description string only ends up in the exception message when the id is missing; it
    // names both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // The type is checked in a separate step so the same untyped view can still be saved below;
    // here the activity field is an ImageView.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090106 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous click has
    // been handled, so a quick double tap on back reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        // Every clickable view calls the same handler with itself as the argument, so
        // onViewClicked must tell the controls apart from the view it receives.
        target.onViewClicked(clickedViewView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onViewClicked'");
    target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", ImageButton.class);
    view7f090500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    // Views that need no click handling are fetched and cast in one call and are not saved in a
    // listener field, so unbind only nulls them on the activity.
    target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_check_in, "field 'tvCheckIn'", TextView.class);
    target.tvCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_check_out, "field 'tvCheckOut'", TextView.class);
    target.tvCheckInDate = Utils.findRequiredViewAsType(source, R.id.tv_check_in_date, "field 'tvCheckInDate'", TextView.class);
    target.tvCheckOutDate = Utils.findRequiredViewAsType(source, R.id.tv_check_out_date, "field 'tvCheckOutDate'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    // The sort row is clickable, while the text and check icon bound just before it get references
    // only; the brand, star-price and filter rows below repeat this pattern with their own text
    // and icon.
    view = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onViewClicked'");
    target.llSort = Utils.castView(view, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    view7f0907b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.iv_check2, "field 'ivCheck2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_brand, "field 'llBrand' and method 'onViewClicked'");
    target.llBrand = Utils.castView(view, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
    view7f09060c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    target.tvTravelDate = Utils.findRequiredViewAsType(source, R.id.tv_travel_date, "field 'tvTravelDate'", TextView.class);
    target.ivCheck4 = Utils.findRequiredViewAsType(source, R.id.iv_check4, "field 'ivCheck4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_star_price, "field 'llStarPrice' and method 'onViewClicked'");
    target.llStarPrice = Utils.castView(view, R.id.ll_star_price, "field 'llStarPrice'", LinearLayout.class);
    view7f0907bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.ivCheck3 = Utils.findRequiredViewAsType(source, R.id.iv_check3, "field 'ivCheck3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onViewClicked'");
    target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    view7f0906a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", LinearLayout.class);
    // The list, refresh layout and Baidu map view get plain references with no listener from this
    // class, so any scroll, refresh or map events have to be wired by the activity itself.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.ivHotelImg = Utils.findRequiredViewAsType(source, R.id.iv_hotel_img, "field 'ivHotelImg'", ImageView.class);
    target.tvNameCn = Utils.findRequiredViewAsType(source, R.id.tv_name_cn, "field 'tvNameCn'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rlSelectedHotelInfo = Utils.findRequiredViewAsType(source, R.id.rl_selected_hotel_info, "field 'rlSelectedHotelInfo'", RelativeLayout.class);
    // btnReverse is a Button but receives no listener from this class, so its clicks do not reach
    // onViewClicked through here.
    target.btnReverse = Utils.findRequiredViewAsType(source, R.id.btn_reverse, "field 'btnReverse'", Button.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rlMap'", RelativeLayout.class);
    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
    // rlArea is clickable as a whole, while rvArea, bound just before it, only has its reference
    // set.
    view = Utils.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onViewClicked'");
    target.rlArea = Utils.castView(view, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    view7f0909e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    target.flPrice = Utils.findRequiredViewAsType(source, R.id.fl_price, "field 'flPrice'", FlowLayout.class);
    target.flLevel = Utils.findRequiredViewAsType(source, R.id.fl_level, "field 'flLevel'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_price_level, "field 'llPriceLevel' and method 'onViewClicked'");
    target.llPriceLevel = Utils.castView(view, R.id.ll_price_level, "field 'llPriceLevel'", LinearLayout.class);
    view7f09076a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    // This clear control, like tvPriceLevelClear, tvFilterClear and ivClear below, shares the same
    // click path as every other control, so the handler, not this binding, decides what each one
    // resets.
    view = Utils.findRequiredView(source, R.id.tv_area_clear, "field 'tvAreaClear' and method 'onViewClicked'");
    target.tvAreaClear = Utils.castView(view, R.id.tv_area_clear, "field 'tvAreaClear'", TextView.class);
    view7f090d4f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_level_clear, "field 'tvPriceLevelClear' and method 'onViewClicked'");
    target.tvPriceLevelClear = Utils.castView(view, R.id.tv_price_level_clear, "field 'tvPriceLevelClear'", TextView.class);
    view7f090f4e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    // rlSort is cast to RecyclerView, so a layout that used a different widget class under this id
    // would fail at bind time rather than later.
    target.rlSort = Utils.findRequiredViewAsType(source, R.id.rl_sort, "field 'rlSort'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_sort_filter, "field 'llSortFilter' and method 'onViewClicked'");
    target.llSortFilter = Utils.castView(view, R.id.ll_sort_filter, "field 'llSortFilter'", LinearLayout.class);
    view7f0907b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    target.rvCategoryList = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rvCategoryList'", RecyclerView.class);
    target.rvOptionItemList = Utils.findRequiredViewAsType(source, R.id.rv_option_item_list, "field 'rvOptionItemList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_option, "field 'llOption' and method 'onViewClicked'");
    target.llOption = Utils.castView(view, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    view7f090731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    target.rlOption = Utils.findRequiredViewAsType(source, R.id.rl_option, "field 'rlOption'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_filter_clear, "field 'tvFilterClear' and method 'onViewClicked'");
    target.tvFilterClear = Utils.castView(view, R.id.tv_filter_clear, "field 'tvFilterClear'", TextView.class);
    view7f090e50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    // The RangeSeekBar is only referenced; this class does not observe changes to its range.
    target.seekbar2 = Utils.findRequiredViewAsType(source, R.id.seekbar2, "field 'seekbar2'", RangeSeekBar.class);
    view = Utils.findRequiredView(source, R.id.rl_check_in_check_out, "field 'rlCheckInCheckOut' and method 'onViewClicked'");
    target.rlCheckInCheckOut = Utils.castView(view, R.id.rl_check_in_check_out, "field 'rlCheckInCheckOut'", RelativeLayout.class);
    view7f0909f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_map_search, "field 'btnMapSearch' and method 'onViewClicked'");
    target.btnMapSearch = Utils.castView(view, R.id.btn_map_search, "field 'btnMapSearch'", Button.class);
    view7f090171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    target.rlHotelItem = Utils.findRequiredViewAsType(source, R.id.rl_hotel_item, "field 'rlHotelItem'", RelativeLayout.class);
    // tvSearch is a TextView, yet it is clickable through the same shared handler as the buttons
    // and rows.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f090fa5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    // refresh is a Button bound without a listener; error and tvErrorMsg are likewise references
    // only, so showing the error state or retrying from it is left to the activity.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", Button.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view7f0904be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewView) {
        target.onViewClicked(clickedViewView);
      }
    });
    // Last lookup; once it returns, every field that unbind clears has been assigned.
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
  }

  /**
   * Must run at most once; afterwards the activity's view fields are null, so activity code that
   * touches them after this call sees null.
   */
  @Override
  public void unbind() {
    InternationalHotelListActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of touching
    // fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above trips on any later call even if a
    // statement below were to throw partway through.
    this.target = null;

    // Nulls the activity's references in the order they were bound, so the activity no longer
    // holds any view bound here.
    target.back = null;
    target.ivMap = null;
    target.tvCheckIn = null;
    target.tvCheckOut = null;
    target.tvCheckInDate = null;
    target.tvCheckOutDate = null;
    target.rlHeader = null;
    target.tvSort = null;
    target.ivCheck = null;
    target.llSort = null;
    target.tvBrand = null;
    target.ivCheck2 = null;
    target.llBrand = null;
    target.tvTravelDate = null;
    target.ivCheck4 = null;
    target.llStarPrice = null;
    target.tvFilter = null;
    target.ivCheck3 = null;
    target.llFilter = null;
    target.filter = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.bmapView = null;
    target.ivHotelImg = null;
    target.tvNameCn = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvComment = null;
    target.tvPrice = null;
    target.rlSelectedHotelInfo = null;
    target.btnReverse = null;
    target.rlMap = null;
    target.rvArea = null;
    target.rlArea = null;
    target.flPrice = null;
    target.flLevel = null;
    target.llPriceLevel = null;
    target.tvAreaClear = null;
    target.tvPriceLevelClear = null;
    target.rlSort = null;
    target.llSortFilter = null;
    target.rvCategoryList = null;
    target.rvOptionItemList = null;
    target.llOption = null;
    target.rlOption = null;
    target.tvFilterClear = null;
    target.seekbar2 = null;
    target.rlCheckInCheckOut = null;
    target.btnMapSearch = null;
    target.rlHotelItem = null;
    target.tvSearch = null;
    target.refresh = null;
    target.error = null;
    target.ivClear = null;
    target.tvErrorMsg = null;

    // Listeners are removed through the saved untyped views because the activity fields were
    // nulled above; this also releases the anonymous listeners that capture the activity, so the
    // views no longer keep it reachable.
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f090500.setOnClickListener(null);
    view7f090500 = null;
    view7f0907b6.setOnClickListener(null);
    view7f0907b6 = null;
    view7f09060c.setOnClickListener(null);
    view7f09060c = null;
    view7f0907bf.setOnClickListener(null);
    view7f0907bf = null;
    view7f0906a4.setOnClickListener(null);
    view7f0906a4 = null;
    view7f0909e3.setOnClickListener(null);
    view7f0909e3 = null;
    view7f09076a.setOnClickListener(null);
    view7f09076a = null;
    view7f090d4f.setOnClickListener(null);
    view7f090d4f = null;
    view7f090f4e.setOnClickListener(null);
    view7f090f4e = null;
    view7f0907b7.setOnClickListener(null);
    view7f0907b7 = null;
    view7f090731.setOnClickListener(null);
    view7f090731 = null;
    view7f090e50.setOnClickListener(null);
    view7f090e50 = null;
    view7f0909f7.setOnClickListener(null);
    view7f0909f7 = null;
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
    view7f090fa5.setOnClickListener(null);
    view7f090fa5 = null;
    // Last of the seventeen; each saved view is detached and then nulled, so the binding itself
    // holds no view afterwards.
    view7f0904be.setOnClickListener(null);
    view7f0904be = null;
  }
}
