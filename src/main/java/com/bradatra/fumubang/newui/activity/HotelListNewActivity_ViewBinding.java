/*
 * Binds HotelListNewActivity's recyclerView and refreshLayout to views found by id in the source
 * view, and nulls them again on unbind. A missing or wrongly typed view makes the lookup throw.
 */
package com.bradatra.fumubang.newui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotelListNewActivity_ViewBinding implements Unbinder {
  private HotelListNewActivity target;

  public HotelListNewActivity_ViewBinding(HotelListNewActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Works once: the target reference is cleared first, so a second call finds null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    HotelListNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
