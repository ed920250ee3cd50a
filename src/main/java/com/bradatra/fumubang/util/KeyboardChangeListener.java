package com.bradatra.fumubang.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes in an activity, by watching how much of the
 * window's content view stays visible.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        /**
         * @param keyboardHeight in pixels, 0 when hidden
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean showing;
    private int lastHeight = -1;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        if (contentView == null) {
            return;
        }
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = contentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - r.bottom;
        // Less than a seventh of the screen is a navigation or status bar, not a keyboard.
        boolean show = screenHeight > 0 && keyboardHeight > screenHeight / 7;
        int reported = show ? keyboardHeight : 0;
        if (show == showing && reported == lastHeight) {
            return;
        }
        showing = show;
        lastHeight = reported;
        if (keyBoardListener != null) {
            keyBoardListener.onKeyboardChange(show, reported);
        }
    }

    /**
     * Stops listening; call when the activity goes away.
     */
    public void destroy() {
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
