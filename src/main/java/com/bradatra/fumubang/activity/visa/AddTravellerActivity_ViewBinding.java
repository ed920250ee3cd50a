/*
 * Binds the views of the add-traveller screen into the activity's fields, and routes clicks on the
 * occupation row, the submit button and the visa row to the activity's handler methods. The
 * constructor looks up each view by id under `source`, and `unbind` undoes every binding. The
 * three clickable views are also kept in fields of this class, because their listeners must be
 * removed after the activity's own fields are nulled. The constructor must run once before
 * `unbind`, and `unbind` may be called only once.
 */
package com.bradatra.fumubang.activity.visa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class AddTravellerActivity_ViewBinding implements Unbinder {
  private AddTravellerActivity target;

  /**
   * Holds the occupation row so that `unbind` can still detach its listener after
   * `target.rlOccupation` has been cleared.
   */
  private View rlOccupationView;

  private View btnSubmitView;

  private View rlIsHaveVisaView;

  /**
   * Each required lookup fails with an exception naming the field if the layout lacks that id, so
   * a layout change surfaces here and not as a null later on.
   */
  public AddTravellerActivity_ViewBinding(final AddTravellerActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    // The row is fetched once as a plain `View` and then cast, because the same object is needed
    // both as the typed field and as the listener host kept for `unbind`.
    view = Utils.findRequiredView(source, R.id.rl_occupation, "field 'rlOccupation' and method 'onRlOccupationClick'");
    target.rlOccupation = Utils.castView(view, R.id.rl_occupation, "field 'rlOccupation'", RelativeLayout.class);
    rlOccupationView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the main thread
    // re-enables clicks, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlOccupationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClick();
      }
    });
    target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
    target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
    target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
    // `line` is bound as a plain `View` with no cast, so any view type under that id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.ivVisaArrow = Utils.findRequiredViewAsType(source, R.id.iv_visa_arrow, "field 'ivVisaArrow'", ImageView.class);
    target.tvVisaTag = Utils.findRequiredViewAsType(source, R.id.tv_visa_tag, "field 'tvVisaTag'", TextView.class);
    target.tvIsHaveVisa = Utils.findRequiredViewAsType(source, R.id.tv_is_have_visa, "field 'tvIsHaveVisa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_is_have_visa, "field 'rlIsHaveVisa' and method 'onIsHaveVisaClicked'");
    target.rlIsHaveVisa = Utils.castView(view, R.id.rl_is_have_visa, "field 'rlIsHaveVisa'", RelativeLayout.class);
    rlIsHaveVisaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIsHaveVisaClicked();
      }
    });
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.llOccupations = Utils.findRequiredViewAsType(source, R.id.ll_occupations, "field 'llOccupations'", LinearLayout.class);
  }

  /**
   * Clears the activity's view fields first and then detaches the three listeners, so that no
   * lambda keeps a reference to the activity.
   */
  @Override
  public void unbind() {
    AddTravellerActivity target = this.target;
    // Clearing `this.target` makes a second call throw instead of dereferencing the null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etId = null;
    target.tvProfession = null;
    target.rlOccupation = null;
    target.btnSubmit = null;
    target.textViewHeadbartitle = null;
    target.imageViewHeadback = null;
    target.buttonHeadbarRight = null;
    target.buttonCancel = null;
    target.ivShared = null;
    target.line = null;
    target.tvName = null;
    target.tvId = null;
    target.ivArrow = null;
    target.ivVisaArrow = null;
    target.tvVisaTag = null;
    target.tvIsHaveVisa = null;
    target.rlIsHaveVisa = null;
    target.tvBarTitle = null;
    target.llOccupations = null;

    rlOccupationView.setOnClickListener(null);
    rlOccupationView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    rlIsHaveVisaView.setOnClickListener(null);
    rlIsHaveVisaView = null;
  }
}
