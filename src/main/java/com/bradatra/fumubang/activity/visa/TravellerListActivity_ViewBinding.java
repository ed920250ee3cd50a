/*
 * Binds a TravellerListActivity's header, cancel, share, divider, add-traveller and list views to
 * its fields by looking each one up in the given source view, and routes clicks on the header's
 * right button to the activity's onClick. The constructor does all lookups and keeps the right
 * button view so that unbind can later detach its listener. Call unbind once, after binding: it
 * clears every bound field, and a second call throws.
 */
package com.bradatra.fumubang.activity.visa;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public class TravellerListActivity_ViewBinding implements Unbinder {
  private TravellerListActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View rightButtonView;

  public TravellerListActivity_ViewBinding(final TravellerListActivity target, View source) {
    this.target = target;

    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    // The error message names both the field and the method, so a missing view reports everything
    // that depended on it.
    View view = Utils.findRequiredView(source, R.id.button_headbar_right, "field 'buttonHeadbarRight' and method 'onClick'");
    target.buttonHeadbarRight = Utils.castView(view, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    rightButtonView = view;
    // A debouncing listener ignores clicks that arrive before the previous click's debounce has
    // reset, so rapid taps do not call onClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llAddTraveler = Utils.findRequiredViewAsType(source, R.id.ll_add_traveler, "field 'llAddTraveler'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", XListView.class);
  }

  @Override
  public void unbind() {
    TravellerListActivity target = this.target;
    // target is set to null below on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.llAddTraveler = null;
    target.list = null;

    // The anonymous listener captures the activity, so it must be cleared for the button to stop
    // holding a reference to it.
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
