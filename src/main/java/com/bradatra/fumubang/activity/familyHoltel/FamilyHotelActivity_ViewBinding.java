/*
 * Connects four views of a FamilyHotelActivity to that activity's fields. The constructor looks
 * each view up by id in the source view, and unbind clears the fields again.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type, and names the
 * field in its message.
 */
package com.bradatra.fumubang.activity.familyHoltel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FamilyHotelActivity_ViewBinding implements Unbinder {
  private FamilyHotelActivity target;

  public FamilyHotelActivity_ViewBinding(FamilyHotelActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FamilyHotelActivity target = this.target;
    // A second unbind throws, because the first call clears target to null before it resets the
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
