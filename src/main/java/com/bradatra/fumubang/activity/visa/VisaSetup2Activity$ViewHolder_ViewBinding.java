/*
 * Binds the five views of one traveler row to a VisaSetup2Activity.ViewHolder and releases them
 * again. The constructor fills the holder's fields from source and throws if an id is missing or
 * of the wrong type. unbind nulls those fields and clears target, and a second call throws
 * IllegalStateException.
 */
package com.bradatra.fumubang.activity.visa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class VisaSetup2Activity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder is cleared on unbind; a null value marks this binding as already released.
   */
  private VisaSetup2Activity.ViewHolder target;

  public VisaSetup2Activity$ViewHolder_ViewBinding(VisaSetup2Activity.ViewHolder target,
      View source) {
    this.target = target;

    // These lookups search only inside source, the inflated row, so each row's holder gets its own
    // views.
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tvOccupation'", TextView.class);
    target.tv_is_have_visa_status = Utils.findRequiredViewAsType(source, R.id.tv_is_have_visa_status, "field 'tv_is_have_visa_status'", TextView.class);
  }

  @Override
  public void unbind() {
    VisaSetup2Activity.ViewHolder target = this.target;
    // The repeated-call check runs before anything is released, so the holder's fields are nulled
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDel = null;
    target.tvTitle = null;
    target.tvId = null;
    target.tvOccupation = null;
    target.tv_is_have_visa_status = null;
  }
}
