/*
 * Binds the views of the hotel group-buying result screen into the activity's fields, and clears
 * them again. The constructor looks up each view in source by its resource ID, casts it to the
 * field's type and stores it straight into the target. The activity keeps those views until unbind
 * runs. unbind may be called only once; after it every view field listed here is null, so any code
 * that touches them later sees null.
 */
package com.bradatra.fumubang.activity.hotel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class HotelGroupBuyingResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and cleared by unbind,
   * which treats null here as proof that unbind already ran.
   */
  private HotelGroupBuyingResultActivity target;

  /**
   * Every lookup is required: Butterknife's findRequiredViewAsType throws an IllegalStateException
   * naming the field if the ID is missing from source, and it also fails if the view has another
   * type. The layout must therefore contain every ID below with a matching widget type. The quoted
   * string is used only in that error message.
   */
  public HotelGroupBuyingResultActivity_ViewBinding(HotelGroupBuyingResultActivity target,
      View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // Field names do not follow the IDs here: partnerCount is bound to ID n and tv_num to ID num.
    // Renaming either side must keep this pairing.
    target.partnerCount = Utils.findRequiredViewAsType(source, R.id.n, "field 'partnerCount'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.num, "field 'tv_num'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.number2 = Utils.findRequiredViewAsType(source, R.id.number2, "field 'number2'", TextView.class);
    target.number3 = Utils.findRequiredViewAsType(source, R.id.number3, "field 'number3'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.activityImg = Utils.findRequiredViewAsType(source, R.id.activity_img, "field 'activityImg'", ImageView.class);
    target.photos = Utils.findRequiredViewAsType(source, R.id.photos, "field 'photos'", LinearLayout.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", TextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", TextView.class);
    target.signUpUsers = Utils.findRequiredViewAsType(source, R.id.sign_up_users, "field 'signUpUsers'", LinearLayout.class);
    target.activityDesc = Utils.findRequiredViewAsType(source, R.id.activity_desc, "field 'activityDesc'", TextView.class);
    target.hotelDetail = Utils.findRequiredViewAsType(source, R.id.hotel_detail, "field 'hotelDetail'", LinearLayout.class);
    target.activityDetail = Utils.findRequiredViewAsType(source, R.id.activity_detail, "field 'activityDetail'", LinearLayout.class);
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.status1 = Utils.findRequiredViewAsType(source, R.id.status1, "field 'status1'", LinearLayout.class);
    target.status2 = Utils.findRequiredViewAsType(source, R.id.status2, "field 'status2'", TextView.class);
    target.llStatus2 = Utils.findRequiredViewAsType(source, R.id.ll_status2, "field 'llStatus2'", LinearLayout.class);
    target.ll_timer = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'll_timer'", LinearLayout.class);
    target.status3 = Utils.findRequiredViewAsType(source, R.id.status3, "field 'status3'", TextView.class);
    target.status31 = Utils.findRequiredViewAsType(source, R.id.status3_1, "field 'status31'", TextView.class);
    target.llStatus3 = Utils.findRequiredViewAsType(source, R.id.ll_status3, "field 'llStatus3'", LinearLayout.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    // line is kept as a plain View with no cast, so a widget of any type with this ID is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.order_status2 = Utils.findRequiredViewAsType(source, R.id.order_status2, "field 'order_status2'", TextView.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
    target.setup1 = Utils.findRequiredViewAsType(source, R.id.setup1, "field 'setup1'", TextView.class);
    target.setup2 = Utils.findRequiredViewAsType(source, R.id.setup2, "field 'setup2'", TextView.class);
    target.setup3 = Utils.findRequiredViewAsType(source, R.id.setup3, "field 'setup3'", TextView.class);
    target.tv_old_price = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tv_old_price'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNotes'", TextView.class);
    target.tv_reload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    target.title_recommend = Utils.findRequiredViewAsType(source, R.id.title_recommend, "field 'title_recommend'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the view fields can still be
    // reset below.
    HotelGroupBuyingResultActivity target = this.target;
    // A second call finds the field already null and throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference lets the views be collected even while the activity object is still
    // reachable. This list must mirror the constructor, or a newly bound field would keep holding
    // its view.
    target.button = null;
    target.subTitle = null;
    target.price = null;
    target.tip = null;
    target.partnerCount = null;
    target.tv_num = null;
    target.number = null;
    target.number2 = null;
    target.number3 = null;
    target.scrollView = null;
    target.title = null;
    target.activityImg = null;
    target.photos = null;
    target.hour = null;
    target.minute = null;
    target.second = null;
    target.signUpUsers = null;
    target.activityDesc = null;
    target.hotelDetail = null;
    target.activityDetail = null;
    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.status1 = null;
    target.status2 = null;
    target.llStatus2 = null;
    target.ll_timer = null;
    target.status3 = null;
    target.status31 = null;
    target.llStatus3 = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.line = null;
    target.orderStatus = null;
    target.order_status2 = null;
    target.rlStatus = null;
    target.setup1 = null;
    target.setup2 = null;
    target.setup3 = null;
    target.tv_old_price = null;
    target.tvNotes = null;
    target.tv_reload = null;
    target.title_recommend = null;
  }
}
