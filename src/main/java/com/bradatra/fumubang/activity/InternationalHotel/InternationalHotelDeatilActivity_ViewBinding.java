/*
 * Binds the hotel detail screen's layout to fields of InternationalHotelDeatilActivity: header
 * bar, star row, names, stay dates, guest counts, recommendations, the image banner, and the
 * loading, error and phone areas. The constructor looks up each view by id and casts it to the
 * field's type. It attaches a debounced click listener to six of them (address, guest row, policy,
 * facility, date chooser and phone row), and each one forwards to the activity's single
 * onViewClicked method. unbind clears all fields, then detaches those six listeners. It must be
 * called at most once, after the constructor has completed.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bradatra.fumubang.R;

/**
 * Implements ButterKnife's Unbinder; whoever keeps this instance after construction is responsible
 * for calling unbind when the activity's views should be released.
 */
public class InternationalHotelDeatilActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the already-unbound flag: once unbind nulls it, a second unbind call throws an
   * IllegalStateException.
   */
  private InternationalHotelDeatilActivity target;

  /**
   * These six fields hold exactly the views given click listeners, so unbind can call
   * setOnClickListener(null) on each without looking them up again.
   */
  private View tvAddressView;

  private View llGuestView;

  private View tvPolicyView;

  private View tvFacilityView;

  private View rlChooseDateView;

  private View rlPhoneView;

  public InternationalHotelDeatilActivity_ViewBinding(
      final InternationalHotelDeatilActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. Because fields are set
    // on the activity one by one, an exception partway leaves the earlier fields set and returns
    // no binding object that could unbind them.
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.tvProductNumber = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tvProductNumber'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", ImageButton.class);
    target.ibCustomer = Utils.findRequiredViewAsType(source, R.id.ib_customer, "field 'ibCustomer'", ImageButton.class);
    // Bound as an untyped View because only a View reference is requested; no cast is applied.
    target.headSplit = Utils.findRequiredView(source, R.id.head_split, "field 'headSplit'");
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStars2 = Utils.findRequiredViewAsType(source, R.id.iv_stars2, "field 'ivStars2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", LinearLayout.class);
    target.tvNameCn = Utils.findRequiredViewAsType(source, R.id.tv_name_cn, "field 'tvNameCn'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The address text is both a stored field and a click target; the handler receives this view
    // and must tell it apart from the other five by its id.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_check_in, "field 'tvCheckIn'", TextView.class);
    target.tvCheckInDate = Utils.findRequiredViewAsType(source, R.id.tv_check_in_date, "field 'tvCheckInDate'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_check_out, "field 'tvCheckOut'", TextView.class);
    target.tvCheckOutDate = Utils.findRequiredViewAsType(source, R.id.tv_check_out_date, "field 'tvCheckOutDate'", TextView.class);
    target.tvRoomCount = Utils.findRequiredViewAsType(source, R.id.tv_room_count, "field 'tvRoomCount'", TextView.class);
    target.tvAdultCount = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tvAdultCount'", TextView.class);
    target.tvChildCount = Utils.findRequiredViewAsType(source, R.id.tv_child_count, "field 'tvChildCount'", TextView.class);
    // The guest row container, not the room, adult or child count texts inside it, carries the
    // listener, so a tap anywhere in the row reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_guest, "field 'llGuest' and method 'onViewClicked'");
    target.llGuest = Utils.castView(view, R.id.ll_guest, "field 'llGuest'", LinearLayout.class);
    llGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "field 'tvPolicy' and method 'onViewClicked'");
    target.tvPolicy = Utils.castView(view, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    tvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_facility, "field 'tvFacility' and method 'onViewClicked'");
    target.tvFacility = Utils.castView(view, R.id.tv_facility, "field 'tvFacility'", TextView.class);
    tvFacilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    // castView and findRequiredViewAsType check the element against ConvenientBanner, so the
    // layout must declare this id with that class or a subclass, or binding fails here.
    target.hotelImg = Utils.findRequiredViewAsType(source, R.id.hotel_img, "field 'hotelImg'", ConvenientBanner.class);
    target.llRoom = Utils.findRequiredViewAsType(source, R.id.ll_room, "field 'llRoom'", LinearLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // The date chooser container carries the click, while the check-in and check-out text views
    // bound above are display-only fields.
    view = Utils.findRequiredView(source, R.id.rl_choose_date, "field 'rlChooseDate' and method 'onViewClicked'");
    target.rlChooseDate = Utils.castView(view, R.id.rl_choose_date, "field 'rlChooseDate'", RelativeLayout.class);
    rlChooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", Button.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // tvPhone is bound only as a field; clicks are taken on its rlPhone container, the last
    // listener attached and the last one detached in unbind.
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying into a local, checking for null, then clearing this.target makes unbind usable once;
    // it throws if bindings were already cleared.
    InternationalHotelDeatilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means later use of these fields on the activity fails with a
    // NullPointerException instead of touching released views.
    target.textViewHeadbartitle = null;
    target.tvProductNumber = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.ibCustomer = null;
    target.headSplit = null;
    target.llDots = null;
    target.tvStar = null;
    target.ivStar1 = null;
    target.ivStars2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.llStar = null;
    target.tvNameCn = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvCheckIn = null;
    target.tvCheckInDate = null;
    target.line = null;
    target.tvCheckOut = null;
    target.tvCheckOutDate = null;
    target.tvRoomCount = null;
    target.tvAdultCount = null;
    target.tvChildCount = null;
    target.llGuest = null;
    target.tvPolicy = null;
    target.tvFacility = null;
    target.tvRecommend = null;
    target.rvRecommend = null;
    target.sv = null;
    target.hotelImg = null;
    target.llRoom = null;
    target.rlLoading = null;
    target.rlChooseDate = null;
    target.refresh = null;
    target.error = null;
    target.tvPhone = null;
    target.rlPhone = null;

    // These calls assume the constructor completed, since each stored view is dereferenced;
    // clearing the listeners drops their captured reference to the activity.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    llGuestView.setOnClickListener(null);
    llGuestView = null;
    tvPolicyView.setOnClickListener(null);
    tvPolicyView = null;
    tvFacilityView.setOnClickListener(null);
    tvFacilityView = null;
    rlChooseDateView.setOnClickListener(null);
    rlChooseDateView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
  }
}
