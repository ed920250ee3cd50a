/*
 * Binds FreeTourActivity's view fields to views found under a root view, and later releases them
 * through ButterKnife's Unbinder interface. The constructor looks up every resource id eagerly and
 * writes each result straight into a field of the activity, so those fields must be reachable from
 * this class in the same package. unbind sets to null every field the constructor assigned, which
 * drops the activity's references to the views, and it may run only once per binding. Adding a
 * bound view therefore takes two matching edits: one lookup in the constructor and one null
 * assignment in unbind.
 */
package com.bradatra.fumubang.activity.longtour;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.CustomScrollView;
import com.bradatra.fumubang.selfview.ExpandableHeightGridView;
import com.bradatra.fumubang.selfview.ScrollViewBox;
import com.bradatra.fumubang.selfview.TabLayout;
import com.telrara.pulltorefresh.ui.FlowLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class FreeTourActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; a null value marks the binding as
   * already released.
   */
  private FreeTourActivity target;

  /**
   * Runs all lookups at once, in the order written. If an id is missing under source, or the view
   * found is not of the requested class, ButterKnife throws IllegalStateException naming the
   * field. Any fields assigned before that point keep their views.
   */
  public FreeTourActivity_ViewBinding(FreeTourActivity target, View source) {
    this.target = target;

    // The quoted third argument is used only as text in the error message, and each one in this
    // constructor names the field it assigns.
    target.dateRange = Utils.findRequiredViewAsType(source, R.id.date_range, "field 'dateRange'", LinearLayout.class);
    target.llDetailTip = Utils.findRequiredViewAsType(source, R.id.ll_detail_tip, "field 'llDetailTip'", LinearLayout.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.llItineraryTip = Utils.findRequiredViewAsType(source, R.id.ll_itinerary_tip, "field 'llItineraryTip'", LinearLayout.class);
    target.llCostTip = Utils.findRequiredViewAsType(source, R.id.ll_cost_tip, "field 'llCostTip'", LinearLayout.class);
    target.llNoteTip = Utils.findRequiredViewAsType(source, R.id.ll_note_tip, "field 'llNoteTip'", LinearLayout.class);
    target.bottomScroll_view = Utils.findRequiredViewAsType(source, R.id.bottom_scroll_view, "field 'bottomScroll_view'", CustomScrollView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.tv_pull_hint = Utils.findRequiredViewAsType(source, R.id.tv_pull_hint, "field 'tv_pull_hint'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.salesInfo = Utils.findRequiredViewAsType(source, R.id.sales_info, "field 'salesInfo'", TextView.class);
    target.salesTip = Utils.findRequiredViewAsType(source, R.id.sales_tip, "field 'salesTip'", TextView.class);
    // ivIcon is looked up as a TextView, so the view with id iv_icon in the layout has to be a
    // TextView or a subclass, or binding fails here.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", TextView.class);
    target.ivAddressChevron = Utils.findRequiredViewAsType(source, R.id.iv_address_chevron, "field 'ivAddressChevron'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.tvTrafficInformation = Utils.findRequiredViewAsType(source, R.id.tv_traffic_information, "field 'tvTrafficInformation'", TextView.class);
    target.tvTrafficTip = Utils.findRequiredViewAsType(source, R.id.tv_traffic_tip, "field 'tvTrafficTip'", TextView.class);
    target.llTrafficInformation = Utils.findRequiredViewAsType(source, R.id.ll_traffic_information, "field 'llTrafficInformation'", LinearLayout.class);
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.imagesLayout, "field 'imagesLayout'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ObservableScrollView.class);
    target.llActivityDetail = Utils.findRequiredViewAsType(source, R.id.ll_activity_detail, "field 'llActivityDetail'", LinearLayout.class);
    target.tvActivityMore = Utils.findRequiredViewAsType(source, R.id.tv_activity_more, "field 'tvActivityMore'", TextView.class);
    target.tvItinerary = Utils.findRequiredViewAsType(source, R.id.tv_itinerary, "field 'tvItinerary'", TextView.class);
    target.tvItineraryMore = Utils.findRequiredViewAsType(source, R.id.tv_itinerary_more, "field 'tvItineraryMore'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.ll_cost = Utils.findRequiredViewAsType(source, R.id.ll_cost, "field 'll_cost'", LinearLayout.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.ll_note = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'll_note'", LinearLayout.class);
    target.scrollBox = Utils.findRequiredViewAsType(source, R.id.scroll_box, "field 'scrollBox'", ScrollViewBox.class);
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.tvProductNumber = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tvProductNumber'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.image_fclub = Utils.findRequiredViewAsType(source, R.id.image_fclub, "field 'image_fclub'", ImageView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", ImageButton.class);
    target.ibCustomer = Utils.findRequiredViewAsType(source, R.id.ib_customer, "field 'ibCustomer'", ImageButton.class);
    // findRequiredView does no cast and returns a plain View, so headSplit may be any view type.
    // The same holds for rec_splic, traffic_split and splitRecommendView further down.
    target.headSplit = Utils.findRequiredView(source, R.id.head_split, "field 'headSplit'");
    // Library classes such as CircularProgressBar, ConvenientBanner and FlowLayout are checked the
    // same way, so the layout must declare these classes or subclasses of them for these ids.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", CircularProgressBar.class);
    target.tvLoaddingText = Utils.findRequiredViewAsType(source, R.id.tv_loadding_text, "field 'tvLoaddingText'", TextView.class);
    target.llMainmask = Utils.findRequiredViewAsType(source, R.id.ll_mainmask, "field 'llMainmask'", LinearLayout.class);
    target.date1 = Utils.findRequiredViewAsType(source, R.id.date1, "field 'date1'", TextView.class);
    target.rlBuyAsk = Utils.findRequiredViewAsType(source, R.id.rl_buy_ask, "field 'rlBuyAsk'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", ImageView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.price_info = Utils.findRequiredViewAsType(source, R.id.price_info, "field 'price_info'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", FlowLayout.class);
    target.ll_traffics = Utils.findRequiredViewAsType(source, R.id.ll_traffics, "field 'll_traffics'", LinearLayout.class);
    target.llHotelInfo = Utils.findRequiredViewAsType(source, R.id.ll_hotel_info, "field 'llHotelInfo'", LinearLayout.class);
    target.ll_itinerary_detail = Utils.findRequiredViewAsType(source, R.id.ll_itinerary_detail, "field 'll_itinerary_detail'", LinearLayout.class);
    target.ll_hotel = Utils.findRequiredViewAsType(source, R.id.ll_hotel, "field 'll_hotel'", LinearLayout.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.rl_live_show = Utils.findRequiredViewAsType(source, R.id.rl_live_show, "field 'rl_live_show'", RelativeLayout.class);
    target.rl_team_custom_made = Utils.findRequiredViewAsType(source, R.id.rl_team_custom_made, "field 'rl_team_custom_made'", RelativeLayout.class);
    target.tv_call = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tv_call'", TextView.class);
    target.tv_fav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tv_fav'", TextView.class);
    target.ll_date_select = Utils.findRequiredViewAsType(source, R.id.ll_date_select, "field 'll_date_select'", LinearLayout.class);
    target.tv_traffic_more = Utils.findRequiredViewAsType(source, R.id.tv_traffic_more, "field 'tv_traffic_more'", TextView.class);
    target.fl_float = Utils.findRequiredViewAsType(source, R.id.fl_float, "field 'fl_float'", FrameLayout.class);
    target.tv_date_tip = Utils.findRequiredViewAsType(source, R.id.tv_date_tip, "field 'tv_date_tip'", TextView.class);
    // TabLayout here is the project's own selfview class, so the element with id viewpagertab must
    // be that class for the cast to succeed.
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", TabLayout.class);
    target.fl_tab = Utils.findRequiredViewAsType(source, R.id.fl_tab, "field 'fl_tab'", LinearLayout.class);
    target.ll_group_detail = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'll_group_detail'", LinearLayout.class);
    target.ll_free_tour_trip = Utils.findRequiredViewAsType(source, R.id.ll_free_tour_trip, "field 'll_free_tour_trip'", LinearLayout.class);
    target.trip_img = Utils.findRequiredViewAsType(source, R.id.trip_img, "field 'trip_img'", ImageView.class);
    target.rl_trip_img = Utils.findRequiredViewAsType(source, R.id.rl_trip_img, "field 'rl_trip_img'", RelativeLayout.class);
    target.ll_eight_travels = Utils.findRequiredViewAsType(source, R.id.ll_eight_travels, "field 'll_eight_travels'", LinearLayout.class);
    // tv_week is requested as a WebView despite its prefix, so the layout view under that id has
    // to be a WebView.
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", WebView.class);
    target.rec_splic = Utils.findRequiredView(source, R.id.rec_splic, "field 'rec_splic'");
    target.page2 = Utils.findRequiredViewAsType(source, R.id.page2, "field 'page2'", LinearLayout.class);
    target.tv_more_img = Utils.findRequiredViewAsType(source, R.id.tv_more_img, "field 'tv_more_img'", TextView.class);
    target.week_tip = Utils.findRequiredViewAsType(source, R.id.week_tip, "field 'week_tip'", FrameLayout.class);
    target.traffic_split = Utils.findRequiredView(source, R.id.traffic_split, "field 'traffic_split'");
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.hScrollView = Utils.findRequiredViewAsType(source, R.id.hScrollView, "field 'hScrollView'", HorizontalScrollView.class);
    // gv must be the project's ExpandableHeightGridView; a plain GridView under this id would fail
    // the class check.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", ExpandableHeightGridView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.splitRecommendView = Utils.findRequiredView(source, R.id.split_recommend, "field 'splitRecommendView'");
  }

  /**
   * Releases the bindings in the reverse role of the constructor: it detaches this object from the
   * activity, then clears each view field.
   */
  @Override
  public void unbind() {
    FreeTourActivity target = this.target;
    // A second call finds target already null and throws, instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, while the local copy keeps the activity available for
    // the assignments below.
    this.target = null;

    // Each line mirrors one lookup in the constructor; a field left out here would keep its view
    // referenced after unbind.
    target.dateRange = null;
    target.llDetailTip = null;
    target.btn_submit = null;
    target.llItineraryTip = null;
    target.llCostTip = null;
    target.llNoteTip = null;
    target.bottomScroll_view = null;
    target.date = null;
    target.tv_pull_hint = null;
    target.title = null;
    target.subTitle = null;
    target.salesInfo = null;
    target.salesTip = null;
    target.ivIcon = null;
    target.ivAddressChevron = null;
    target.tvDate = null;
    target.llRecommend = null;
    target.tvTrafficInformation = null;
    target.tvTrafficTip = null;
    target.llTrafficInformation = null;
    target.imagesLayout = null;
    target.scroll = null;
    target.llActivityDetail = null;
    target.tvActivityMore = null;
    target.tvItinerary = null;
    target.tvItineraryMore = null;
    target.tvCost = null;
    target.ll_cost = null;
    target.tv_note = null;
    target.ll_note = null;
    target.scrollBox = null;
    target.textViewHeadbartitle = null;
    target.tvProductNumber = null;
    target.imageViewHeadback = null;
    target.image_fclub = null;
    target.buttonHeadbarRight = null;
    target.ibCustomer = null;
    target.headSplit = null;
    target.loading = null;
    target.tvLoaddingText = null;
    target.llMainmask = null;
    target.date1 = null;
    target.rlBuyAsk = null;
    target.top = null;
    target.convenientBanner = null;
    target.price_info = null;
    target.tags = null;
    target.ll_traffics = null;
    target.llHotelInfo = null;
    target.ll_itinerary_detail = null;
    target.ll_hotel = null;
    target.tv_msg = null;
    target.rl_live_show = null;
    target.rl_team_custom_made = null;
    target.tv_call = null;
    target.tv_fav = null;
    target.ll_date_select = null;
    target.tv_traffic_more = null;
    target.fl_float = null;
    target.tv_date_tip = null;
    target.viewPagerTab = null;
    target.fl_tab = null;
    target.ll_group_detail = null;
    target.ll_free_tour_trip = null;
    target.trip_img = null;
    target.rl_trip_img = null;
    target.ll_eight_travels = null;
    target.tv_week = null;
    target.rec_splic = null;
    target.page2 = null;
    target.tv_more_img = null;
    target.week_tip = null;
    target.traffic_split = null;
    target.ll_loading = null;
    target.hScrollView = null;
    target.gv = null;
    target.tv_recommend = null;
    target.splitRecommendView = null;
  }
}
