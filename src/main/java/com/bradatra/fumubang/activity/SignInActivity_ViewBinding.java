/*
 * Binds SignInActivity's views and click handlers from a root view, and releases them again
 * through ButterKnife's Unbinder. The constructor looks up each required view by id and assigns it
 * to a field of the activity. It attaches debounced click listeners to the back icon and the
 * shared icon, and keeps those two views here so unbind can detach their listeners. unbind nulls
 * every field the constructor set and may run only once.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * Kept only so unbind can remove the listener the constructor set on it.
   */
  private View headbackView;
  private View sharedView;

  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    View view;
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    // The description names both the field and the click method. It appears in the exception
    // ButterKnife raises when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.imageView_headback, "field 'imageViewHeadback' and method 'onClick'");
    target.imageViewHeadback = Utils.castView(view, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    headbackView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so rapid double taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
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
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.textviewNodata = Utils.findRequiredViewAsType(source, R.id.textview_nodata, "field 'textviewNodata'", TextView.class);
    target.myList = Utils.findRequiredViewAsType(source, R.id.my_list, "field 'myList'", ListView.class);
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.rvList = null;
    target.textviewNodata = null;
    target.myList = null;

    headbackView.setOnClickListener(null);
    headbackView = null;
    sharedView.setOnClickListener(null);
    sharedView = null;
  }
}
