/*
 * Wires EditPicActivity's views from a root view. Each required view is found by id, cast to its
 * field's type and stored on the activity, and six of them get debounced click listeners that
 * forward to the activity. Cancel calls the no-argument onViewClicked and publish calls onClick.
 * Change, delete, root and add call onViewClicked with the clicked view, so the activity can tell
 * them apart. unbind clears every field, detaches each listener and may run only once.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.puzzleview.PuzzleView;

public class EditPicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EditPicActivity target;

  /**
   * The six clicked views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View tvCancelView;

  private View tvPublishView;

  private View btnChangeView;

  private View btnDeleteView;

  private View rootviewView;

  private View tvAddView;

  public EditPicActivity_ViewBinding(final EditPicActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and the method, and is used in the error raised when
    // the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener suppresses rapid repeat clicks before doClick forwards the event to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // Views without click handlers are found and cast in a single step.
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", RelativeLayout.class);
    target.puzzleView = Utils.findRequiredViewAsType(source, R.id.puzzle_view, "field 'puzzleView'", PuzzleView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onViewClicked'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
    btnChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rootview, "field 'rootview' and method 'onViewClicked'");
    target.rootview = Utils.castView(view, R.id.rootview, "field 'rootview'", RelativeLayout.class);
    rootviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSplit = Utils.findRequiredViewAsType(source, R.id.tv_split, "field 'tvSplit'", TextView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditPicActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvPublish = null;
    target.bar = null;
    target.puzzleView = null;
    target.llLoading = null;
    target.btnChange = null;
    target.btnDelete = null;
    target.rootview = null;
    target.tvAdd = null;
    target.tvSplit = null;
    target.llMenu = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    rootviewView.setOnClickListener(null);
    rootviewView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
