/*
 * Binds the message center fragment's back button, one-key-read text, list and no-data text onto
 * its fields. Taps on the first two are routed to its onClick and onKeyRead methods. Both click
 * views are kept so that unbind can detach their listeners as well as null the fields.
 */
package com.bradatra.fumubang.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public class MessageCenterFragment_ViewBinding implements Unbinder {
  private MessageCenterFragment target;

  private View ibBackClickView;

  private View tvOneKeyReadClickView;

  public MessageCenterFragment_ViewBinding(final MessageCenterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackClickView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_key_read, "field 'tvOneKeyRead' and method 'onKeyRead'");
    target.tvOneKeyRead = Utils.castView(view, R.id.tv_one_key_read, "field 'tvOneKeyRead'", TextView.class);
    tvOneKeyReadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onKeyRead takes no view, so the clicked view is not passed on.
        target.onKeyRead();
      }
    });
    target.xlistview = Utils.findRequiredViewAsType(source, R.id.xlistview, "field 'xlistview'", XListView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_no_date, "field 'tv_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvOneKeyRead = null;
    target.xlistview = null;
    target.tv_msg = null;

    // Listeners are removed from the stored views so those views no longer hold the released
    // fragment.
    ibBackClickView.setOnClickListener(null);
    ibBackClickView = null;
    tvOneKeyReadClickView.setOnClickListener(null);
    tvOneKeyReadClickView = null;
  }
}
