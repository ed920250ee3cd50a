/*
 * Binds the trip-plan screen's header, price summary, hotel detail panel, list, submit button and
 * loading mask to fields of a ChooseTripPlanActivity by resource id, and releases them again in
 * unbind. Construction has to follow inflation of the screen's layout under source, because each
 * lookup is required and throws an IllegalStateException carrying the quoted field description
 * when the id is absent or the view has another class. Whatever the constructor assigns, unbind
 * must null, so the two lists are kept field for field in the same order.
 */
package com.bradatra.fumubang.activity.longtour;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class ChooseTripPlanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the single allowed unbind call.
   */
  private ChooseTripPlanActivity target;

  public ChooseTripPlanActivity_ViewBinding(ChooseTripPlanActivity target, View source) {
    this.target = target;

    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.textviewSummoney = Utils.findRequiredViewAsType(source, R.id.textview_summoney, "field 'textviewSummoney'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llShowHotelDetail = Utils.findRequiredViewAsType(source, R.id.ll_show_hotel_detail, "field 'llShowHotelDetail'", LinearLayout.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    target.rlBottomSum = Utils.findRequiredViewAsType(source, R.id.rl_bottom_sum, "field 'rlBottomSum'", RelativeLayout.class);
    // The list is bound as the AndroidX RecyclerView, so the layout must use that class at
    // recycler_view or this lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The class passed here, LinearLayout, is what the lookup checks, whatever the field's prefix
    // suggests, so changing this view's class in the layout means changing it here and in the
    // field too.
    target.rlShowHotelDetailInfo = Utils.findRequiredViewAsType(source, R.id.rl_show_hotel_detail_info, "field 'rlShowHotelDetailInfo'", LinearLayout.class);
    // The circular progress bar comes from an external library, so the layout must reference that
    // same class for the type check to pass.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", CircularProgressBar.class);
    target.tvLoaddingText = Utils.findRequiredViewAsType(source, R.id.tv_loadding_text, "field 'tvLoaddingText'", TextView.class);
    target.llMainmask = Utils.findRequiredViewAsType(source, R.id.ll_mainmask, "field 'llMainmask'", LinearLayout.class);
    target.hotel_price = Utils.findRequiredViewAsType(source, R.id.hotel_price, "field 'hotel_price'", TextView.class);
    target.price_detail = Utils.findRequiredViewAsType(source, R.id.price_detail, "field 'price_detail'", LinearLayout.class);
    target.tv_mx = Utils.findRequiredViewAsType(source, R.id.tv_mx, "field 'tv_mx'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads and clears target before touching any fields, so calling unbind twice throws instead
    // of nulling an already cleared activity.
    ChooseTripPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.textviewSummoney = null;
    target.llMoney = null;
    target.ivArrow = null;
    target.llShowHotelDetail = null;
    target.buttonSubmit = null;
    target.rlBottomSum = null;
    target.recyclerView = null;
    target.content = null;
    target.llContent = null;
    target.rlShowHotelDetailInfo = null;
    target.loading = null;
    target.tvLoaddingText = null;
    target.llMainmask = null;
    target.hotel_price = null;
    target.price_detail = null;
    target.tv_mx = null;
  }
}
