/*
 * ButterKnife binding for `TimeLineActivity`. The constructor looks up four required views by id
 * and writes them into the activity's fields; `unbind` nulls those fields and forgets the
 * activity.
 */
package com.bradatra.fumubang.activity.longtour;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class TimeLineActivity_ViewBinding implements Unbinder {
  private TimeLineActivity target;

  public TimeLineActivity_ViewBinding(TimeLineActivity target, View source) {
    this.target = target;

    target.rTimeLine = Utils.findRequiredViewAsType(source, R.id.rTimeLine, "field 'rTimeLine'", RecyclerView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.headBar = Utils.findRequiredViewAsType(source, R.id.head_bar, "field 'headBar'", RelativeLayout.class);
    target.button_headbar_right = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'button_headbar_right'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TimeLineActivity target = this.target;
    // Clearing `target` first makes a second `unbind` call throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rTimeLine = null;
    target.close = null;
    target.headBar = null;
    target.button_headbar_right = null;
  }
}
