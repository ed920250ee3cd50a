/*
 * Binds TravelActivity's head bar views and its pull-to-refresh list from a root view, and
 * releases them on unbind. The back icon and the shared icon get debounced click listeners that
 * call the activity's onClick and onSearchClick. Both views are held here so that unbind, after
 * nulling each field it assigned, can detach those listeners.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public class TravelActivity_ViewBinding implements Unbinder {
  private TravelActivity target;

  /**
   * Held only so unbind can clear the listener the constructor set.
   */
  private View headbackView;
  private View sharedView;

  public TravelActivity_ViewBinding(TravelActivity target, View source) {
    this.target = target;

    View view;
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_headback, "field 'imageViewHeadback' and method 'onClick'");
    target.imageViewHeadback = Utils.castView(view, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    headbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    // findRequiredView throws if an id is absent, so the bound layout must contain every id used
    // here, including list_view.
    view = Utils.findRequiredView(source, R.id.iv_shared, "field 'ivShared' and method 'onSearchClick'");
    target.ivShared = Utils.castView(view, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    sharedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", XListView.class);
  }

  @Override
  public void unbind() {
    TravelActivity target = this.target;
    // Guards against a second unbind, which would otherwise find the fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.listView = null;

    headbackView.setOnClickListener(null);
    headbackView = null;
    sharedView.setOnClickListener(null);
    sharedView = null;
  }
}
