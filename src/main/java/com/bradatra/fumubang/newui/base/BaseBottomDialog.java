/*
 * Shows a layout resource as a Material bottom sheet that opens fully expanded and fills 96% of
 * the screen height. The constructor inflates the layout, builds the dialog and installs the close
 * and show handlers. show() then displays it and sets the window size, gravity, dim and immersion
 * bar. Callers reach the inflated views through getContentView and the underlying dialog through
 * getBottomSheetDialog.
 */
package com.bradatra.fumubang.newui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;

public class BaseBottomDialog {
    Activity activity;
    BottomSheetDialog bottomSheetDialog;
    View contentView;
    ImageView iv_close;
    private BottomSheetBehavior<FrameLayout> mBehavior;

    public BaseBottomDialog(final Activity activity, int res) {
        this.activity = activity;

        bottomSheetDialog = new BottomSheetDialog(activity);
        contentView = View.inflate(activity, res, null);
        bottomSheetDialog.setContentView(contentView);

        // The close icon is optional; a layout without an iv_close id gets no close handler.
        iv_close = contentView.findViewById(R.id.iv_close);
        if (iv_close != null) {
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
        }

        // design_bottom_sheet is the Material container that wraps the content; making it
        // transparent lets the layout's own background show through.
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mBehavior = BottomSheetBehavior.from(bottomSheet);
        // Expanded with skipCollapsed on each show, so the sheet never rests in the half-height
        // collapsed state when opened or dragged down.
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                mBehavior.setSkipCollapsed(true);
            }
        });
    }

    /** @noinspection SuspiciousNameCombination*/
    public void show() {
        bottomSheetDialog.show();

        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // For example, a 2000-pixel-tall screen gives a window 1920 pixels high.
        int heightPixels = (int) (0.96 * screenHeight);
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, heightPixels);
        bottomSheetDialog.getWindow().setDimAmount(0.4f);
        ImmersionBar.with(activity, bottomSheetDialog).init();
    }

    public View getContentView() {
        return contentView;
    }

    public BottomSheetDialog getBottomSheetDialog() {
        return bottomSheetDialog;
    }
}
