/*
 * Binds the fragment's seven view fields to their views in the inflated layout, and clears them
 * again. The constructor looks up each id under source and casts the view to the field's type.
 * findRequiredViewAsType fails, naming the field, if a view is missing or of another type.
 * unbind() may run only once: a second call throws IllegalStateException because target is already
 * null.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserShareListDataFragment_ViewBinding implements Unbinder {
  private UserShareListDataFragment target;

  public UserShareListDataFragment_ViewBinding(UserShareListDataFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btnLocation'", Button.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserShareListDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references to the old views after its view is
    // gone.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llNoData = null;
    target.tvErrorMsg = null;
    target.btnLocation = null;
    target.flLoading = null;
    target.ivError = null;
  }
}
