/*
 * Maps Android layout resources to their generated data-binding classes for this module, and maps
 * root-view tags back to layout ids. Two static tables are filled once at class load: one from
 * R.layout id to a local constant from 1 to 27, and one from root tag string to R.layout id.
 * getDataBinder turns a layout id into a local constant, checks that the inflated root view
 * carries the matching "layout/<name>_0" tag and constructs the binding. getLayoutId does the
 * reverse lookup by tag. Layout ids this module does not list yield null or 0, and
 * collectDependencies adds the library's base-adapters mapper as the one dependency.
 */
package com.bradatra.fumubang;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.databinding.ActivityBenefitCenterBindingImpl;
import com.bradatra.fumubang.databinding.ActivityCheckAvailableDatesBindingImpl;
import com.bradatra.fumubang.databinding.ActivityHotelAlbumBindingImpl;
import com.bradatra.fumubang.databinding.ActivityHotelAppointmentRoomTypeDateBindingImpl;
import com.bradatra.fumubang.databinding.ActivityHotelReservationResultBindingImpl;
import com.bradatra.fumubang.databinding.ActivityHotelSearchBindingImpl;
import com.bradatra.fumubang.databinding.ActivityInvitationLeaderboardBindingImpl;
import com.bradatra.fumubang.databinding.ActivityInvitationRewardsBindingImpl;
import com.bradatra.fumubang.databinding.ActivityPhoneLoginBindingImpl;
import com.bradatra.fumubang.databinding.ActivityProductOrderDetailBindingImpl;
import com.bradatra.fumubang.databinding.DialogFeatureBindingImpl;
import com.bradatra.fumubang.databinding.DialogSearchFeatureBindingImpl;
import com.bradatra.fumubang.databinding.DialogSearchOrderBindingImpl;
import com.bradatra.fumubang.databinding.FragmentHomePageBindingImpl;
import com.bradatra.fumubang.databinding.IncludeExtraRewardBindingImpl;
import com.bradatra.fumubang.databinding.IncludeFinanceAssistantBindingImpl;
import com.bradatra.fumubang.databinding.ItemFeatureTagBindingImpl;
import com.bradatra.fumubang.databinding.ItemHotelAlbumImgBindingImpl;
import com.bradatra.fumubang.databinding.ItemHotelAlbumTitleBindingImpl;
import com.bradatra.fumubang.databinding.ItemHotelAlbumVideoBindingImpl;
import com.bradatra.fumubang.databinding.ItemHotelListNewHeaderBindingImpl;
import com.bradatra.fumubang.databinding.ItemHotelNewListActivityBindingImpl;
import com.bradatra.fumubang.databinding.ItemInvitationRewardsLogBindingImpl;
import com.bradatra.fumubang.databinding.ItemProductOrderDetailKeyValueBindingImpl;
import com.bradatra.fumubang.databinding.ItemTagsBindingImpl;
import com.bradatra.fumubang.databinding.MyHomeLoginedBindingImpl;
import com.bradatra.fumubang.databinding.ViewScrollTabLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields; all lookup state is static and written only in the static
 * initializers, so every instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 27 with no gaps, and none is 0, because SparseIntArray.get returns 0
   * for a missing key and getDataBinder treats any value above 0 as a known layout. Adding a
   * layout needs a new constant here, a put in each static table and a new switch case, all kept
   * consistent with each other.
   */
  private static final int LAYOUT_ACTIVITYBENEFITCENTER = 1;

  private static final int LAYOUT_ACTIVITYCHECKAVAILABLEDATES = 2;

  private static final int LAYOUT_ACTIVITYHOTELALBUM = 3;

  private static final int LAYOUT_ACTIVITYHOTELAPPOINTMENTROOMTYPEDATE = 4;

  private static final int LAYOUT_ACTIVITYHOTELRESERVATIONRESULT = 5;

  private static final int LAYOUT_ACTIVITYHOTELSEARCH = 6;

  private static final int LAYOUT_ACTIVITYINVITATIONLEADERBOARD = 7;

  private static final int LAYOUT_ACTIVITYINVITATIONREWARDS = 8;

  private static final int LAYOUT_ACTIVITYPHONELOGIN = 9;

  private static final int LAYOUT_ACTIVITYPRODUCTORDERDETAIL = 10;

  private static final int LAYOUT_DIALOGFEATURE = 11;

  private static final int LAYOUT_DIALOGSEARCHFEATURE = 12;

  private static final int LAYOUT_DIALOGSEARCHORDER = 13;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 14;

  private static final int LAYOUT_INCLUDEEXTRAREWARD = 15;

  private static final int LAYOUT_INCLUDEFINANCEASSISTANT = 16;

  private static final int LAYOUT_ITEMFEATURETAG = 17;

  private static final int LAYOUT_ITEMHOTELALBUMIMG = 18;

  private static final int LAYOUT_ITEMHOTELALBUMTITLE = 19;

  private static final int LAYOUT_ITEMHOTELALBUMVIDEO = 20;

  private static final int LAYOUT_ITEMHOTELLISTNEWHEADER = 21;

  private static final int LAYOUT_ITEMHOTELNEWLISTACTIVITY = 22;

  private static final int LAYOUT_ITEMINVITATIONREWARDSLOG = 23;

  private static final int LAYOUT_ITEMPRODUCTORDERDETAILKEYVALUE = 24;

  private static final int LAYOUT_ITEMTAGS = 25;

  private static final int LAYOUT_MYHOMELOGINED = 26;

  private static final int LAYOUT_VIEWSCROLLTABLAYOUT = 27;

  /**
   * The initial capacity of 27 equals the number of entries put below; the array would still grow
   * if more were added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Keys are R.layout resource ids and values are the local constants above, so the switch in
    // getDataBinder works on small fixed numbers whatever values the resource ids take.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_benefit_center, LAYOUT_ACTIVITYBENEFITCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_available_dates, LAYOUT_ACTIVITYCHECKAVAILABLEDATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hotel_album, LAYOUT_ACTIVITYHOTELALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hotel_appointment_room_type_date, LAYOUT_ACTIVITYHOTELAPPOINTMENTROOMTYPEDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hotel_reservation_result, LAYOUT_ACTIVITYHOTELRESERVATIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hotel_search, LAYOUT_ACTIVITYHOTELSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invitation_leaderboard, LAYOUT_ACTIVITYINVITATIONLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invitation_rewards, LAYOUT_ACTIVITYINVITATIONREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_login, LAYOUT_ACTIVITYPHONELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_order_detail, LAYOUT_ACTIVITYPRODUCTORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feature, LAYOUT_DIALOGFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_search_feature, LAYOUT_DIALOGSEARCHFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_search_order, LAYOUT_DIALOGSEARCHORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_page, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_extra_reward, LAYOUT_INCLUDEEXTRAREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_finance_assistant, LAYOUT_INCLUDEFINANCEASSISTANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feature_tag, LAYOUT_ITEMFEATURETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hotel_album_img, LAYOUT_ITEMHOTELALBUMIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hotel_album_title, LAYOUT_ITEMHOTELALBUMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hotel_album_video, LAYOUT_ITEMHOTELALBUMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hotel_list_new_header, LAYOUT_ITEMHOTELLISTNEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hotel_new_list_activity, LAYOUT_ITEMHOTELNEWLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invitation_rewards_log, LAYOUT_ITEMINVITATIONREWARDSLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_order_detail_key_value, LAYOUT_ITEMPRODUCTORDERDETAILKEYVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tags, LAYOUT_ITEMTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_home_logined, LAYOUT_MYHOMELOGINED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_scroll_tab_layout, LAYOUT_VIEWSCROLLTABLAYOUT);
  }

  /**
   * Builds the binding for a single inflated root view. The layout id is first mapped to a local
   * constant, and then the root's tag must equal the one string expected for that layout. The
   * outcome is a new binding instance per call, null for a layout this module does not list, or an
   * exception for a missing or mismatched tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 when layoutId is absent, for example a layout of another module,
    // which skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The null check runs before the switch, so a known layout whose root has no tag at all
      // fails with RuntimeException rather than the per-layout IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Trace: layoutId R.layout.activity_benefit_center maps to 1, so this case runs. The tag
        // "layout/activity_benefit_center_0" gives a new ActivityBenefitCenterBindingImpl, while a
        // tag such as "layout/activity_benefit_center_1" fails the equals and throws. Calling
        // equals on the literal lets a tag of any type be compared without a cast, and a
        // non-String tag simply fails.
        case  LAYOUT_ACTIVITYBENEFITCENTER: {
          if ("layout/activity_benefit_center_0".equals(tag)) {
            return new ActivityBenefitCenterBindingImpl(component, view);
          }
          // The message includes the received tag, so the mismatching value shows up in the
          // exception.
          throw new IllegalArgumentException("The tag for activity_benefit_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECKAVAILABLEDATES: {
          if ("layout/activity_check_available_dates_0".equals(tag)) {
            return new ActivityCheckAvailableDatesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_available_dates is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOTELALBUM: {
          if ("layout/activity_hotel_album_0".equals(tag)) {
            return new ActivityHotelAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hotel_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOTELAPPOINTMENTROOMTYPEDATE: {
          if ("layout/activity_hotel_appointment_room_type_date_0".equals(tag)) {
            return new ActivityHotelAppointmentRoomTypeDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hotel_appointment_room_type_date is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOTELRESERVATIONRESULT: {
          if ("layout/activity_hotel_reservation_result_0".equals(tag)) {
            return new ActivityHotelReservationResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hotel_reservation_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOTELSEARCH: {
          if ("layout/activity_hotel_search_0".equals(tag)) {
            return new ActivityHotelSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hotel_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITATIONLEADERBOARD: {
          if ("layout/activity_invitation_leaderboard_0".equals(tag)) {
            return new ActivityInvitationLeaderboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invitation_leaderboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITATIONREWARDS: {
          if ("layout/activity_invitation_rewards_0".equals(tag)) {
            return new ActivityInvitationRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invitation_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONELOGIN: {
          if ("layout/activity_phone_login_0".equals(tag)) {
            return new ActivityPhoneLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTORDERDETAIL: {
          if ("layout/activity_product_order_detail_0".equals(tag)) {
            return new ActivityProductOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEATURE: {
          if ("layout/dialog_feature_0".equals(tag)) {
            return new DialogFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSEARCHFEATURE: {
          if ("layout/dialog_search_feature_0".equals(tag)) {
            return new DialogSearchFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_search_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSEARCHORDER: {
          if ("layout/dialog_search_order_0".equals(tag)) {
            return new DialogSearchOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_search_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_home_page_0".equals(tag)) {
            // The fragment binding is created the same way as the activity bindings; nothing here
            // depends on whether the view belongs to an activity, fragment, dialog or list item.
            return new FragmentHomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEEXTRAREWARD: {
          if ("layout/include_extra_reward_0".equals(tag)) {
            return new IncludeExtraRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_extra_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEFINANCEASSISTANT: {
          if ("layout/include_finance_assistant_0".equals(tag)) {
            return new IncludeFinanceAssistantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_finance_assistant is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEATURETAG: {
          if ("layout/item_feature_tag_0".equals(tag)) {
            return new ItemFeatureTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feature_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTELALBUMIMG: {
          if ("layout/item_hotel_album_img_0".equals(tag)) {
            return new ItemHotelAlbumImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hotel_album_img is invalid. Received: " + tag);
        }
        // Image, title and video album items are three separate layouts, so each needs its own
        // constant, lookup entry, case and tag. A view inflated from one cannot be bound through
        // another's case.
        case  LAYOUT_ITEMHOTELALBUMTITLE: {
          if ("layout/item_hotel_album_title_0".equals(tag)) {
            return new ItemHotelAlbumTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hotel_album_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTELALBUMVIDEO: {
          if ("layout/item_hotel_album_video_0".equals(tag)) {
            return new ItemHotelAlbumVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hotel_album_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTELLISTNEWHEADER: {
          if ("layout/item_hotel_list_new_header_0".equals(tag)) {
            return new ItemHotelListNewHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hotel_list_new_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTELNEWLISTACTIVITY: {
          if ("layout/item_hotel_new_list_activity_0".equals(tag)) {
            return new ItemHotelNewListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hotel_new_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVITATIONREWARDSLOG: {
          if ("layout/item_invitation_rewards_log_0".equals(tag)) {
            return new ItemInvitationRewardsLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invitation_rewards_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTORDERDETAILKEYVALUE: {
          if ("layout/item_product_order_detail_key_value_0".equals(tag)) {
            return new ItemProductOrderDetailKeyValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_order_detail_key_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGS: {
          if ("layout/item_tags_0".equals(tag)) {
            return new ItemTagsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tags is invalid. Received: " + tag);
        }
        case  LAYOUT_MYHOMELOGINED: {
          if ("layout/my_home_logined_0".equals(tag)) {
            return new MyHomeLoginedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_home_logined is invalid. Received: " + tag);
        }
        // Case 27 is the highest local constant, matching the capacity given to both lookup
        // tables. Every constant from 1 to 27 has a case, so a layout found in the lookup either
        // returns a binding or throws.
        case  LAYOUT_VIEWSCROLLTABLAYOUT: {
          if ("layout/view_scroll_tab_layout_0".equals(tag)) {
            return new ViewScrollTabLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_scroll_tab_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every listed layout returns or throws inside the
    // switch.
    return null;
  }

  /**
   * Variant for bindings that span several root views. No layout is handled here, so the result is
   * null for every input. The only effect for a known layout id is the exception thrown when the
   * first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; later views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Root tag to layout id, for DataBindingUtil.bind(View) on a view whose layout id is not known.
   */
  private static final java.util.HashMap<String, Integer> INTERNAL_LAYOUT_ID_BY_TAG = new java.util.HashMap<String, Integer>(27);

  static {
    // Keys are the same tag strings compared in getDataBinder, so a tag changed in one place must
    // change in the other, or the lookup by tag and the lookup by id disagree.
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/activity_benefit_center_0", R.layout.activity_benefit_center);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/activity_check_available_dates_0", R.layout.activity_check_available_dates);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/activity_hotel_album_0", R.layout.activity_hotel_album);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/activity_hotel_appointment_room_type_date_0", R.layout.activity_hotel_appointment_room_type_date);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/activity_hotel_reservation_result_0", R.layout.activity_hotel_reservation_result);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/activity_hotel_search_0", R.layout.activity_hotel_search);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/activity_invitation_leaderboard_0", R.layout.activity_invitation_leaderboard);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/activity_invitation_rewards_0", R.layout.activity_invitation_rewards);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/activity_phone_login_0", R.layout.activity_phone_login);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/activity_product_order_detail_0", R.layout.activity_product_order_detail);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/dialog_feature_0", R.layout.dialog_feature);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/dialog_search_feature_0", R.layout.dialog_search_feature);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/dialog_search_order_0", R.layout.dialog_search_order);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/fragment_home_page_0", R.layout.fragment_home_page);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/include_extra_reward_0", R.layout.include_extra_reward);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/include_finance_assistant_0", R.layout.include_finance_assistant);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/item_feature_tag_0", R.layout.item_feature_tag);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/item_hotel_album_img_0", R.layout.item_hotel_album_img);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/item_hotel_album_title_0", R.layout.item_hotel_album_title);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/item_hotel_album_video_0", R.layout.item_hotel_album_video);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/item_hotel_list_new_header_0", R.layout.item_hotel_list_new_header);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/item_hotel_new_list_activity_0", R.layout.item_hotel_new_list_activity);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/item_invitation_rewards_log_0", R.layout.item_invitation_rewards_log);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/item_product_order_detail_key_value_0", R.layout.item_product_order_detail_key_value);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/item_tags_0", R.layout.item_tags);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/my_home_logined_0", R.layout.my_home_logined);
    INTERNAL_LAYOUT_ID_BY_TAG.put("layout/view_scroll_tab_layout_0", R.layout.view_scroll_tab_layout);
  }

  /**
   * Reverse lookup from a root view tag to the R.layout id. It returns 0 both for a null tag and
   * for a tag that is not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/item_tags_0" yields R.layout.item_tags, while "layout/item_tags_1"
    // yields null here and 0 below. The null check keeps the unboxing from throwing
    // NullPointerException.
    Integer layoutId = INTERNAL_LAYOUT_ID_BY_TAG.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /** No layout of this module declares a variable, so BR holds only _all. */
  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than BR._all maps to null, including negative or out-of-range ids.
    return localId == BR._all ? "_all" : null;
  }

  /**
   * Returns a fresh list on each call, holding one new base-adapters mapper from the data-binding
   * library; the capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
