/*
 * Connects VaritripSearchActivity's view fields to the views of its inflated layout and later
 * releases them. The constructor looks up each id in the source view and casts it to the field's
 * type, with the quoted field name used in the failure message when a view is missing or of the
 * wrong type. unbind nulls the stored activity first, so a second call throws
 * IllegalStateException, then clears every view field so the activity no longer holds the views.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.CustomEditText;
import com.telrara.pulltorefresh.ui.FlowLayout;

public class VaritripSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is the only marker of whether the bindings are still live.
   */
  private VaritripSearchActivity target;

  public VaritripSearchActivity_ViewBinding(VaritripSearchActivity target, View source) {
    this.target = target;

    // Lookups run in field order; the first missing id stops binding and leaves the later fields
    // unset.
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.buttonSearch = Utils.findRequiredViewAsType(source, R.id.button_search, "field 'buttonSearch'", TextView.class);
    target.edittextSearchkey = Utils.findRequiredViewAsType(source, R.id.edittext_searchkey, "field 'edittextSearchkey'", CustomEditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.headbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'headbar'", RelativeLayout.class);
    target.flSearchtag = Utils.findRequiredViewAsType(source, R.id.fl_searchtag, "field 'flSearchtag'", FlowLayout.class);
    target.llSearchTag = Utils.findRequiredViewAsType(source, R.id.ll_search_tag, "field 'llSearchTag'", LinearLayout.class);
    target.textviewClearhis = Utils.findRequiredViewAsType(source, R.id.textview_clearhis, "field 'textviewClearhis'", TextView.class);
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", FlowLayout.class);
    target.llSearchHis = Utils.findRequiredViewAsType(source, R.id.ll_search_his, "field 'llSearchHis'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VaritripSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewHeadback = null;
    target.buttonSearch = null;
    target.edittextSearchkey = null;
    target.llSearch = null;
    target.headbar = null;
    target.flSearchtag = null;
    target.llSearchTag = null;
    target.textviewClearhis = null;
    target.flHistory = null;
    target.llSearchHis = null;
  }
}
