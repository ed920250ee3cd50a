/*
 * Butter Knife binding for InternationalChooseGuestActivity. The constructor looks up each bound
 * view inside source and assigns it to the activity's fields, and it routes clicks on the cancel
 * and submit buttons to onViewClicked through debouncing listeners. The required lookups throw if
 * an id is missing from the layout. unbind() reverses this by nulling the fields and detaching the
 * two click listeners, and it may run only once.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.AddAndSubView;

public class InternationalChooseGuestActivity_ViewBinding implements Unbinder {
  private InternationalChooseGuestActivity target;

  /**
   * Kept so unbind() can detach the click listeners after the activity's fields are cleared.
   */
  private View btnCancelView;
  private View btnSubmitView;

  public InternationalChooseGuestActivity_ViewBinding(final InternationalChooseGuestActivity target,
      View source) {
    this.target = target;

    View view;
    target.addAndSubViewRoomNumber = Utils.findRequiredViewAsType(source, R.id.addAndSubView_room_number, "field 'addAndSubViewRoomNumber'", AddAndSubView.class);
    target.addAndSubViewAdultCount = Utils.findRequiredViewAsType(source, R.id.addAndSubView_adult_count, "field 'addAndSubViewAdultCount'", AddAndSubView.class);
    target.llAges = Utils.findRequiredViewAsType(source, R.id.ll_ages, "field 'llAges'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession, so a
    // fast double tap on submit does not post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.addAndSubViewChild = Utils.findRequiredViewAsType(source, R.id.addAndSubView_child, "field 'addAndSubViewChild'", AddAndSubView.class);
  }

  @Override
  public void unbind() {
    InternationalChooseGuestActivity target = this.target;
    // A second unbind() throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addAndSubViewRoomNumber = null;
    target.addAndSubViewAdultCount = null;
    target.llAges = null;
    target.btnCancel = null;
    target.btnSubmit = null;
    target.addAndSubViewChild = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
