/*
 * Binds HotelDetailActivity's rule-section LinearLayout from the given root view and clears it on
 * unbind. The lookup throws if the id is absent or the view is not a LinearLayout. unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.bradatra.fumubang.activity.hotel;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class HotelDetailActivity_ViewBinding implements Unbinder {
  private HotelDetailActivity target;

  public HotelDetailActivity_ViewBinding(HotelDetailActivity target, View source) {
    this.target = target;

    // The quoted name is used only in the exception text when the lookup fails.
    target.llShowRule = Utils.findRequiredViewAsType(source, R.id.ll_show_rule, "field 'llShowRule'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShowRule = null;
  }
}
