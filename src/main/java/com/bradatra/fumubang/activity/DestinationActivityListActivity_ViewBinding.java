/*
 * Connects DestinationActivityListActivity's view fields to the views under a given root, and
 * later releases them, through Butter Knife's Unbinder contract. The constructor looks up each
 * field's id under source and stores the view on the target, so it must run after the layout
 * containing all these ids has been inflated. findRequiredViewAsType throws if an id is missing or
 * if the view is not of the stated class. unbind undoes this once, clearing every field the
 * constructor set.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public class DestinationActivityListActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null afterwards marks the binding as released.
   */
  private DestinationActivityListActivity target;

  /**
   * source is the root searched for each id. The target's fields are assigned directly, so they
   * must be visible to this package and not private.
   */
  public DestinationActivityListActivity_ViewBinding(DestinationActivityListActivity target,
      View source) {
    this.target = target;

    // The quoted text names the field in the exception message when a lookup fails, so it should
    // match the field being assigned.
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.iv_check2, "field 'ivCheck2'", ImageView.class);
    target.llDestination = Utils.findRequiredViewAsType(source, R.id.ll_destination, "field 'llDestination'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.ivCheck3 = Utils.findRequiredViewAsType(source, R.id.iv_check3, "field 'ivCheck3'", ImageView.class);
    target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", LinearLayout.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", LinearLayout.class);
    target.recyclerViewSort = Utils.findRequiredViewAsType(source, R.id.recycler_view_sort, "field 'recyclerViewSort'", RecyclerView.class);
    // llSort is a RelativeLayout, unlike the other ll fields; if its layout type changes, this
    // class argument must change too or the type check throws.
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", RelativeLayout.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvProvinceList = Utils.findRequiredViewAsType(source, R.id.rv_province_list, "field 'rvProvinceList'", RecyclerView.class);
    target.rvCityList = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'rvCityList'", RecyclerView.class);
    // XListView comes from the pull-to-refresh library and is bound like any other view.
    target.listViewGroupbuy = Utils.findRequiredViewAsType(source, R.id.listView_groupbuy, "field 'listViewGroupbuy'", XListView.class);
    target.textviewNodata = Utils.findRequiredViewAsType(source, R.id.textview_nodata, "field 'textviewNodata'", TextView.class);
    target.llDestinationTab = Utils.findRequiredViewAsType(source, R.id.ll_destination_tab, "field 'llDestinationTab'", LinearLayout.class);
    target.llCategoryTab = Utils.findRequiredViewAsType(source, R.id.ll_category_tab, "field 'llCategoryTab'", LinearLayout.class);
    target.llListtravelBar = Utils.findRequiredViewAsType(source, R.id.ll_listtravel_bar, "field 'llListtravelBar'", LinearLayout.class);
    target.llTravelDate = Utils.findRequiredViewAsType(source, R.id.ll_travel_date, "field 'llTravelDate'", LinearLayout.class);
    target.vpCalendar = Utils.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vpCalendar'", ViewPager.class);
    target.llTravelCalendar = Utils.findRequiredViewAsType(source, R.id.ll_travel_calendar, "field 'llTravelCalendar'", LinearLayout.class);
    target.tvTravelDate = Utils.findRequiredViewAsType(source, R.id.tv_travel_date, "field 'tvTravelDate'", TextView.class);
    // viewPlaceHolder is a plain View field, so findRequiredView is used and no type is checked.
    target.viewPlaceHolder = Utils.findRequiredView(source, R.id.view_placeholder, "field 'viewPlaceHolder'");
    target.llBtnRight = Utils.findRequiredViewAsType(source, R.id.ll_btn_right, "field 'llBtnRight'", LinearLayout.class);
    target.llBtnLeft = Utils.findRequiredViewAsType(source, R.id.ll_btn_left, "field 'llBtnLeft'", LinearLayout.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    // The field name and id differ here: tvCalendarDate is bound to R.id.tv_date.
    target.tvCalendarDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvCalendarDate'", TextView.class);
    target.tvNoDate = Utils.findRequiredViewAsType(source, R.id.tv_no_date, "field 'tvNoDate'", TextView.class);
    // Any view field added to the activity needs a matching line here and in unbind.
    target.ivCheck4 = Utils.findRequiredViewAsType(source, R.id.iv_check4, "field 'ivCheck4'", ImageView.class);
  }

  /**
   * Clears the stored target first, then nulls each field so the activity no longer references
   * these views.
   */
  @Override
  public void unbind() {
    DestinationActivityListActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Same fields as the constructor, in the same order; a field left out here would keep its view
    // referenced after unbind.
    target.tvCategory = null;
    target.ivCheck = null;
    target.llCategory = null;
    target.tvDestination = null;
    target.ivCheck2 = null;
    target.llDestination = null;
    target.tvSort = null;
    target.ivCheck3 = null;
    target.sort = null;
    target.filter = null;
    target.recyclerViewSort = null;
    target.llSort = null;
    target.rvCategory = null;
    target.rvProvinceList = null;
    target.rvCityList = null;
    target.listViewGroupbuy = null;
    target.textviewNodata = null;
    target.llDestinationTab = null;
    target.llCategoryTab = null;
    target.llListtravelBar = null;
    target.llTravelDate = null;
    target.vpCalendar = null;
    target.llTravelCalendar = null;
    target.tvTravelDate = null;
    target.viewPlaceHolder = null;
    target.llBtnRight = null;
    target.llBtnLeft = null;
    target.btnRight = null;
    target.btnLeft = null;
    target.tvCalendarDate = null;
    target.tvNoDate = null;
    target.ivCheck4 = null;
  }
}
