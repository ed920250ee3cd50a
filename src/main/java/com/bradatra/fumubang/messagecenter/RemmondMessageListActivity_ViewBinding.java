/*
 * Binds a RemmondMessageListActivity's back button, one-key-read text and title from a source view
 * onto the activity's fields. Only the back button gets a debounced click listener, which forwards
 * to onClick1. The other two views are looked up and cast without listeners, so unbind clears one
 * listener along with the three fields.
 */
package com.bradatra.fumubang.messagecenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class RemmondMessageListActivity_ViewBinding implements Unbinder {
  private RemmondMessageListActivity target;

  private View view7f0903f4;

  public RemmondMessageListActivity_ViewBinding(final RemmondMessageListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick1'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    view7f0903f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick1(clicked);
      }
    });
    target.tvOneKeyRead = Utils.findRequiredViewAsType(source, R.id.tv_one_key_read, "field 'tvOneKeyRead'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    RemmondMessageListActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvOneKeyRead = null;
    target.title = null;

    view7f0903f4.setOnClickListener(null);
    view7f0903f4 = null;
  }
}
