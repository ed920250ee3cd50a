/*
 * Connects `MyChooseSharedOrder`'s annotated fields and click methods to the views of its layout,
 * and undoes that link in `unbind`. The constructor finds each required view by id, stores it in
 * the activity's field, and attaches debounced listeners that call the activity's handlers. The
 * four views that have listeners are also kept here so `unbind` can detach them.
 */
package com.bradatra.fumubang.activity;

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

public class MyChooseSharedOrder_ViewBinding implements Unbinder {
  /**
   * Cleared by `unbind`; a null value marks the binding as already released.
   */
  private MyChooseSharedOrder target;

  /**
   * Kept only so `unbind` can remove the listeners attached below.
   */
  private View headbackClick;
  private View cancelClick;
  private View submitClick;
  private View jxBuyClick;

  public MyChooseSharedOrder_ViewBinding(MyChooseSharedOrder target, View source) {
    this.target = target;

    // `findRequiredView` and `findRequiredViewAsType` throw when the id is missing from the
    // layout, and the quoted text names the field for that message.
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    View imageViewHeadback = Utils.findRequiredView(source, R.id.imageView_headback, "field 'imageViewHeadback' and method 'onViewClicked'");
    target.imageViewHeadback = Utils.castView(imageViewHeadback, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    headbackClick = imageViewHeadback;
    // `DebouncingOnClickListener` ignores rapid repeat taps before calling the handler.
    imageViewHeadback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back arrow and the cancel button share one handler, which uses the view's id to
        // choose the action.
        target.onViewClicked(v);
      }
    });
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    View buttonCancel = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(buttonCancel, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    cancelClick = buttonCancel;
    buttonCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    View btnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(btnSubmit, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitClick = btnSubmit;
    btnSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The submit button calls the no-argument `onViewClicked` overload, which reads
        // `currentSelected`.
        target.onViewClicked();
      }
    });
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.listViewGroupbuy = Utils.findRequiredViewAsType(source, R.id.listView_groupbuy, "field 'listViewGroupbuy'", XListView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.textviewNodata = Utils.findRequiredViewAsType(source, R.id.textview_nodata, "field 'textviewNodata'", TextView.class);
    target.llBtnInfo = Utils.findRequiredViewAsType(source, R.id.ll_btn_info, "field 'llBtnInfo'", LinearLayout.class);
    View tvJxBuy = Utils.findRequiredView(source, R.id.tv_jx_buy, "field 'tvJxBuy' and method 'onViewJXBugClicked'");
    target.tvJxBuy = Utils.castView(tvJxBuy, R.id.tv_jx_buy, "field 'tvJxBuy'", TextView.class);
    jxBuyClick = tvJxBuy;
    tvJxBuy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewJXBugClicked();
      }
    });
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
  }

  @Override
  public void unbind() {
    MyChooseSharedOrder target = this.target;
    // Calling `unbind` a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity.
    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.btnSubmit = null;
    target.llHead = null;
    target.listViewGroupbuy = null;
    target.hint = null;
    target.textviewNodata = null;
    target.llBtnInfo = null;
    target.tvJxBuy = null;
    target.btnLogin = null;

    // Removing the listeners drops their references to the activity before the stored views are
    // cleared.
    headbackClick.setOnClickListener(null);
    headbackClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
    jxBuyClick.setOnClickListener(null);
    jxBuyClick = null;
  }
}
