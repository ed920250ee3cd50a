/*
 * Binds the back button and the one-key-read text of a MessageCenterActivity from a source view,
 * casting each to its widget type and storing it on the activity's fields. Each view gets a
 * debounced click listener that forwards to the activity's onClick or onKeyRead. The binding keeps
 * its own reference to both views so that unbind can later detach those listeners.
 */
package com.bradatra.fumubang.messagecenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  private View view7f0903f4;

  private View view7f090efe;

  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    view7f0903f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_key_read, "field 'tvOneKeyRead' and method 'onKeyRead'");
    target.tvOneKeyRead = Utils.castView(view, R.id.tv_one_key_read, "field 'tvOneKeyRead'", TextView.class);
    view7f090efe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyRead();
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    // Unbind may run only once: a second call finds the target already nulled and throws rather
    // than touching views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvOneKeyRead = null;

    // The listeners are removed through the stored views because the activity's fields were nulled
    // just above.
    view7f0903f4.setOnClickListener(null);
    view7f0903f4 = null;
    view7f090efe.setOnClickListener(null);
    view7f090efe = null;
  }
}
