/*
 * Connects DestinationListActivity's annotated fields to views found under a source view and wires
 * the back icon to its no-argument onClick. The constructor looks up each view by id and fails
 * with the quoted field description if it is missing or of the wrong type. unbind reverses this
 * once: it drops the target, nulls every bound field and detaches the click listener.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class DestinationListActivity_ViewBinding implements Unbinder {
    private DestinationListActivity target;

    /**
     * Kept so unbind can remove the listener it installed.
     */
    private View imageViewHeadbackView;

    public DestinationListActivity_ViewBinding(final DestinationListActivity target, View source) {
        this.target = target;

        target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.imageView_headback, "field 'imageViewHeadback' and method 'onClick'");
        target.imageViewHeadback = Utils.castView(view, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
        imageViewHeadbackView = view;
        // Debounced, so a rapid second tap within the library's window is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
        target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
        target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.destinationNameList = Utils.findRequiredViewAsType(source, R.id.destination_name_list, "field 'destinationNameList'", RecyclerView.class);
        target.destinationList = Utils.findRequiredViewAsType(source, R.id.destination_list, "field 'destinationList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DestinationListActivity target = this.target;
        // A second call throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewHeadbartitle = null;
        target.imageViewHeadback = null;
        target.buttonHeadbarRight = null;
        target.buttonCancel = null;
        target.ivShared = null;
        target.line = null;
        target.destinationNameList = null;
        target.destinationList = null;

        imageViewHeadbackView.setOnClickListener(null);
        imageViewHeadbackView = null;
    }
}
