/*
 * Connects MyListTestActivity's RecyclerView, refresh layout and error button to a root view, and
 * sends taps on the button to onViewClicked(). Only the button gets a listener, so it is the only
 * view kept for unbind(). unbind() nulls the three fields, removes that listener and throws if
 * called a second time.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyListTestActivity_ViewBinding implements Unbinder {
  private MyListTestActivity target;

  private View btnErrorView;

  public MyListTestActivity_ViewBinding(final MyListTestActivity target, View source) {
    this.target = target;

    View view;
    // The list and refresh layout are found and cast in one step, because neither needs a
    // listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_error, "field 'btnError' and method 'onViewClicked'");
    target.btnError = Utils.castView(view, R.id.btn_error, "field 'btnError'", Button.class);
    btnErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyListTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() throw at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.btnError = null;

    btnErrorView.setOnClickListener(null);
    btnErrorView = null;
  }
}
