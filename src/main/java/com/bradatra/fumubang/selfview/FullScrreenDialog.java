/*
 * A title-less dialog whose window is made transparent and stretched to match its parent in both
 * dimensions each time it starts.
 */
package com.bradatra.fumubang.selfview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

public class FullScrreenDialog extends Dialog {

    public FullScrreenDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, which is why this happens
        // in the constructor.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    protected void onStart() {
        // A ColorDrawable of 0 is fully transparent, so only the dialog's own content shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
