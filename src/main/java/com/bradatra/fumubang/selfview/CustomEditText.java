/*
 * Adds a clear button drawn in code to an EditText. init builds an 18 dp ClearDrawable and a
 * TextWatcher. updateClearIcon runs at construction, on every text change and on every focus
 * change, and puts the drawable in the right-hand compound slot only while the field is focused,
 * enabled and non-empty. onTouchEvent checks that slot on finger-up and empties the text when the
 * touch lands on the icon's strip, and the watcher then removes the icon again.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button (a grey round "x") at its end while it has focus and text; tapping
 * the button empties the field.
 */
public class CustomEditText extends EditText {

    /**
     * Assigned in init; the null check in updateClearIcon covers any call that arrives before init
     * has set it.
     */
    private Drawable clearDrawable;

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 18 dp in pixels, e.g. 36 px at density 2.0. The bounds must be set here because
        // setCompoundDrawables draws with the drawable's own bounds.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearDrawable = new ClearDrawable();
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-checks visibility, so the icon appears with the first character and
                // goes away when the field is emptied, including by the clear tap.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Covers text that the super constructor set before the watcher was added.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && length() > 0 && isEnabled();
        Drawable[] d = getCompoundDrawables();
        Drawable right = show ? clearDrawable : null;
        // Comparing by identity skips resetting the drawables on keystrokes that don't change the
        // icon; the left, top and bottom drawables are passed back unchanged.
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger-up counts, and only while the icon is actually shown, so the same area
        // acts as plain text when it is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable) {
            // Example: width 300, paddingRight 20 and a 36 px icon give iconLeft 244; with
            // drawable padding 8, any x from 236 rightwards clears.
            int iconLeft = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= iconLeft - getCompoundDrawablePadding()) {
                // Returning true keeps the base class from handling this up event.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Grey circle with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint cross = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearDrawable() {
            circle.setColor(0xffcccccc);
            cross.setColor(0xffffffff);
            cross.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Radius is half the smaller side; with 36 px bounds, r is 18, the stroke is 3.6 and
            // each cross arm reaches 7.2 px from the centre.
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            canvas.drawCircle(cx, cy, r, circle);
            cross.setStrokeWidth(r / 5f);
            float a = r * 0.4f;
            canvas.drawLine(cx - a, cy - a, cx + a, cy + a, cross);
            canvas.drawLine(cx - a, cy + a, cx + a, cy - a, cross);
        }

        @Override
        public void setAlpha(int alpha) {
            circle.setAlpha(alpha);
            cross.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Only the circle takes the filter, so the cross stays white.
            circle.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the circle are left transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
