/*
 * Looks up the start-time screen's views by resource id under a root view and stores each in a
 * package-visible field of the given ChooseStartTimeActivity, then sets those same fields back to
 * null in unbind. The constructor needs the activity's layout already inflated under source,
 * because each lookup is required: a missing id or a view of another class throws an
 * IllegalStateException naming the field from the quoted description. The constructor and unbind
 * must list the same fields, or a field left out of unbind keeps its view reachable after
 * unbinding.
 */
package com.bradatra.fumubang.activity.longtour;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.AddAndSubView;
import com.bradatra.fumubang.selfview.datepicker.DayPickerView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendarWeekHeadView;

public class ChooseStartTimeActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind knows which activity to clear; it is null after unbind, which marks the
   * binding as spent.
   */
  private ChooseStartTimeActivity target;

  /**
   * Every lookup runs once here, in order, and the first missing or mistyped view stops the
   * constructor with an exception, leaving the later fields unset.
   */
  public ChooseStartTimeActivity_ViewBinding(ChooseStartTimeActivity target, View source) {
    this.target = target;

    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    // The week header and the day picker below it are bound as the project's own view classes, so
    // the layout must declare these exact types at ecw and date_picker.
    target.ecw = Utils.findRequiredViewAsType(source, R.id.ecw, "field 'ecw'", EggCalendarWeekHeadView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DayPickerView.class);
    target.ll_person_info = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'll_person_info'", LinearLayout.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.currentChoose = Utils.findRequiredViewAsType(source, R.id.current_choose, "field 'currentChoose'", TextView.class);
    target.adultTip = Utils.findRequiredViewAsType(source, R.id.adult_tip, "field 'adultTip'", TextView.class);
    // The adult and child counters are AddAndSubView instances, while their tip, price and unit
    // text views are bound separately below.
    target.addAndSubViewAdultCount = Utils.findRequiredViewAsType(source, R.id.addAndSubView_adult_count, "field 'addAndSubViewAdultCount'", AddAndSubView.class);
    target.childrenTip = Utils.findRequiredViewAsType(source, R.id.children_tip, "field 'childrenTip'", TextView.class);
    target.addAndSubViewChildrenCount = Utils.findRequiredViewAsType(source, R.id.addAndSubView_children_count, "field 'addAndSubViewChildrenCount'", AddAndSubView.class);
    target.iv_children_tip = Utils.findRequiredViewAsType(source, R.id.iv_children_tip, "field 'iv_children_tip'", ImageView.class);
    target.rl_child_info = Utils.findRequiredViewAsType(source, R.id.rl_child_info, "field 'rl_child_info'", RelativeLayout.class);
    target.btn_go = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btn_go'", Button.class);
    target.adult_price = Utils.findRequiredViewAsType(source, R.id.adult_price, "field 'adult_price'", TextView.class);
    target.childern_price = Utils.findRequiredViewAsType(source, R.id.childern_price, "field 'childern_price'", TextView.class);
    target.adult_price_unit = Utils.findRequiredViewAsType(source, R.id.adult_price_unit, "field 'adult_price_unit'", TextView.class);
    target.childern_price_unit = Utils.findRequiredViewAsType(source, R.id.childern_price_unit, "field 'childern_price_unit'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before any clearing, so a second unbind
    // finds null and throws instead of running again.
    ChooseStartTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ecw = null;
    target.datePicker = null;
    target.ll_person_info = null;
    target.startTime = null;
    target.currentChoose = null;
    target.adultTip = null;
    target.addAndSubViewAdultCount = null;
    target.childrenTip = null;
    target.addAndSubViewChildrenCount = null;
    target.iv_children_tip = null;
    target.rl_child_info = null;
    target.btn_go = null;
    target.adult_price = null;
    target.childern_price = null;
    target.adult_price_unit = null;
    target.childern_price_unit = null;
    target.root = null;
    target.date = null;
  }
}
