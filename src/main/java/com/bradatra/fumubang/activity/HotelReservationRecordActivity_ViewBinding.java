/*
 * Binds the viewpager_hotel ViewPager into HotelReservationRecordActivity, failing when the id is
 * missing or the view has the wrong type. unbind nulls the field and throws IllegalStateException
 * if called twice.
 */
package com.bradatra.fumubang.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class HotelReservationRecordActivity_ViewBinding implements Unbinder {
  private HotelReservationRecordActivity target;

  public HotelReservationRecordActivity_ViewBinding(HotelReservationRecordActivity target,
      View source) {
    this.target = target;

    target.viewpagerHotel = Utils.findRequiredViewAsType(source, R.id.viewpager_hotel, "field 'viewpagerHotel'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HotelReservationRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the check above.
    this.target = null;

    target.viewpagerHotel = null;
  }
}
