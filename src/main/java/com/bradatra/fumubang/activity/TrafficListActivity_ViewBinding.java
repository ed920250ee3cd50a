/*
 * Binds TrafficListActivity's close icon, head bar and recycler view by id onto the activity's
 * fields, and clears them on unbind. No click listeners are attached, so unbind only has to null
 * the fields.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class TrafficListActivity_ViewBinding implements Unbinder {
  private TrafficListActivity target;

  public TrafficListActivity_ViewBinding(TrafficListActivity target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.headBar = Utils.findRequiredViewAsType(source, R.id.head_bar, "field 'headBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrafficListActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.headBar = null;
    target.recyclerView = null;
  }
}
