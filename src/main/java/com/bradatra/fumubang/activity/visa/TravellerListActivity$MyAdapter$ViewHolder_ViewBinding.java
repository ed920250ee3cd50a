/*
 * Binds the eight views of one traveller-list row into a `ViewHolder`, and `unbind` nulls them
 * again. No click listeners are attached here, because the holder sets its own after binding. A
 * missing id in the row layout fails at construction, and a second `unbind` throws because
 * `target` is already null.
 */
package com.bradatra.fumubang.activity.visa;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class TravellerListActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TravellerListActivity.MyAdapter.ViewHolder target;

  /**
   * Lookups are made under `source`, the inflated row, not the whole activity, so ids such as
   * `tv_name` resolve within this row only.
   */
  public TravellerListActivity$MyAdapter$ViewHolder_ViewBinding(
      TravellerListActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tvOccupation'", TextView.class);
    target.ivCheckStatus = Utils.findRequiredViewAsType(source, R.id.iv_check_status, "field 'ivCheckStatus'", ImageView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvID'", TextView.class);
    target.tvIsHaveVisa = Utils.findRequiredViewAsType(source, R.id.tv_is_have_visa, "field 'tvIsHaveVisa'", TextView.class);
    target.ll_is_have_visa = Utils.findRequiredViewAsType(source, R.id.ll_is_have_visa, "field 'll_is_have_visa'", LinearLayout.class);
    target.ll_occupations = Utils.findRequiredViewAsType(source, R.id.ll_occupations, "field 'll_occupations'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TravellerListActivity.MyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEdit = null;
    target.tvName = null;
    target.tvOccupation = null;
    target.ivCheckStatus = null;
    target.tvID = null;
    target.tvIsHaveVisa = null;
    target.ll_is_have_visa = null;
    target.ll_occupations = null;
  }
}
