/*
 * ButterKnife binder that fills AvailableShopListActivity's three view fields from the given root
 * view and clears them again in unbind.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class AvailableShopListActivity_ViewBinding implements Unbinder {
  private AvailableShopListActivity target;

  public AvailableShopListActivity_ViewBinding(AvailableShopListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type, naming the field
    // in its message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.rv_shop_list = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'rv_shop_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AvailableShopListActivity target = this.target;
    // Nulling target first makes a second unbind call fail here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlTitleBar = null;
    target.rv_shop_list = null;
  }
}
