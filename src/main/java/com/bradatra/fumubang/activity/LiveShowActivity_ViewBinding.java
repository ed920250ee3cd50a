/*
 * ButterKnife-style binder that fills three view fields of a LiveShowActivity from a source view
 * in its constructor and clears them again in unbind.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.MyXListView;

public class LiveShowActivity_ViewBinding implements Unbinder {
  private LiveShowActivity target;

  public LiveShowActivity_ViewBinding(LiveShowActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing.
    target.listBackground = Utils.findRequiredView(source, R.id.list_background, "field 'listBackground'");
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MyXListView.class);
    target.imageViewImage = Utils.findRequiredViewAsType(source, R.id.imageView_image, "field 'imageViewImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveShowActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBackground = null;
    target.list = null;
    target.imageViewImage = null;
  }
}
