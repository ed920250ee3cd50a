/*
 * Binds the three views of one traveler row in the traveler-choice dialog to the fields of its
 * view holder, and clears them again on unbind. The constructor looks up each view by id in the
 * given source view and casts it to the declared type. unbind drops its own holder reference
 * before nulling the fields, so a second call throws instead of clearing twice.
 */
package com.bradatra.fumubang.activity.visa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class VisaSetup3Activity$RvTavlelerAdapter$TravlelerViewHolder_ViewBinding implements Unbinder {
  private VisaSetup3Activity.RvTavlelerAdapter.TravlelerViewHolder target;

  public VisaSetup3Activity$RvTavlelerAdapter$TravlelerViewHolder_ViewBinding(
      VisaSetup3Activity.RvTavlelerAdapter.TravlelerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source, and uses the quoted field
    // name in its error message.
    target.tvDialogTravelerName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_traveler_name, "field 'tvDialogTravelerName'", TextView.class);
    target.tvDialogTravelerId = Utils.findRequiredViewAsType(source, R.id.tv_dialog_traveler_id, "field 'tvDialogTravelerId'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    VisaSetup3Activity.RvTavlelerAdapter.TravlelerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTravelerName = null;
    target.tvDialogTravelerId = null;
    target.ivCheck = null;
  }
}
