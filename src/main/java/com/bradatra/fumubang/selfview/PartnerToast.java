/*
 * Shows a short single-line text label over the top left of a page for a given time and removes it
 * afterwards. show builds a fresh TextView and adds it to the given parent or the activity's
 * content view. It then fades the label in and schedules hideRunnable on a main-thread Handler.
 * hide cancels that schedule and detaches the view. At most one label exists per instance because
 * show calls hide first, and a non-null view is what isShowing reports.
 */
package com.bradatra.fumubang.selfview;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small rounded note ("xxx joined the group buy") floating over the top left of a page for a
 * while. It is laid over parent, or over the activity's content when parent is null.
 */
public class PartnerToast {

    private final Activity activity;
    private final ViewGroup parent;
    /**
     * Bound to the main looper so the delayed hide runs on the UI thread that owns the view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PartnerToast(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
    }

    /**
     * Converts dp to pixels with the activity's display density, truncating; for example, 10 dp at
     * density 3 gives 30 px.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                activity.getResources().getDisplayMetrics());
    }

    /**
     * Shows text for duration milliseconds (replacing a note still showing).
     */
    public void show(String text, int duration) {
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup container = parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content);
        // With no parent given and no content view found, nothing is shown.
        if (container == null) {
            return;
        }
        // Removing any label still showing first keeps a single label per instance and cancels its
        // pending timer.
        hide();
        view = new TextView(activity);
        view.setText(text);
        view.setTextSize(12);
        view.setTextColor(0xffffffff);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(dp(10), dp(5), dp(10), dp(5));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(dp(14));
        view.setBackground(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        lp.leftMargin = dp(12);
        lp.topMargin = dp(80);
        container.addView(view, lp);
        AlphaAnimation in = new AlphaAnimation(0f, 1f);
        in.setDuration(300);
        view.startAnimation(in);
        handler.removeCallbacks(hideRunnable);
        // After duration milliseconds the label is removed. A later show before then cancels this
        // and restarts the timer with its own duration.
        handler.postDelayed(hideRunnable, duration);
    }

    /**
     * Removes the note if it is showing.
     */
    public void hide() {
        // Cancelling the timer first means a hide called by hand is not followed by a second
        // scheduled run.
        handler.removeCallbacks(hideRunnable);
        if (view != null) {
            view.clearAnimation();
            // Removal goes through the view's current parent; a view that is already detached is
            // simply dropped.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
    }

    public boolean isShowing() {
        return view != null;
    }
}
