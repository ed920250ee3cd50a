/*
 * Binds HotelDetailTemplate2Activity's rule-section LinearLayout from the given root view and
 * clears it again on unbind. The lookup throws if the id is missing or the view is not a
 * LinearLayout. unbind may be called only once; a second call throws IllegalStateException.
 */
package com.bradatra.fumubang.activity.hotel;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class HotelDetailTemplate2Activity_ViewBinding implements Unbinder {
  private HotelDetailTemplate2Activity target;

  public HotelDetailTemplate2Activity_ViewBinding(HotelDetailTemplate2Activity target,
      View source) {
    this.target = target;

    // The quoted name appears only in the exception message when the lookup fails.
    target.llShowRule = Utils.findRequiredViewAsType(source, R.id.ll_show_rule, "field 'llShowRule'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotelDetailTemplate2Activity target = this.target;
    // The check fails once the reference has been cleared below, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShowRule = null;
  }
}
