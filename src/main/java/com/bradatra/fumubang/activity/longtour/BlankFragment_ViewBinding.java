/*
 * Looks up the fragment's RecyclerView in an inflated layout and assigns it to the fragment's
 * field, then clears that field on unbind; unbind works once, and a second call throws.
 */
package com.bradatra.fumubang.activity.longtour;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class BlankFragment_ViewBinding implements Unbinder {
  private BlankFragment target;

  public BlankFragment_ViewBinding(BlankFragment target, View source) {
    this.target = target;

    target.myRecy = Utils.findRequiredViewAsType(source, R.id.my_recy, "field 'myRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field makes any later unbind call fail fast through the check
    // above.
    this.target = null;

    target.myRecy = null;
  }
}
