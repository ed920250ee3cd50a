/*
 * A RadioButton that can paint a small filled circle on top of its normal drawing. setTipOn stores
 * the flag and redraws only when it changes. onDraw places the circle at the top right of the top
 * compound drawable when there is one, otherwise at the top right inside the padding.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Tab RadioButton that can show a red dot at the top right of its icon (for unread messages).
 */
public class TipRadioButton extends RadioButton {

    private static final int TIP_COLOR = 0xffff3b30;

    private boolean tipOn = false;
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tipRadius;

    public TipRadioButton(Context context) {
        this(context, null);
    }

    public TipRadioButton(Context context, AttributeSet attrs) {
        // Passing the radio button style attribute keeps the platform's RadioButton look when the
        // view is inflated from XML.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public TipRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tipPaint.setColor(TIP_COLOR);
        // Radius of 4 dp converted to pixels.
        tipRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    public boolean isTipOn() {
        return tipOn;
    }

    public void setTipOn(boolean tipOn) {
        if (this.tipOn != tipOn) {
            this.tipOn = tipOn;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!tipOn) {
            return;
        }
        Drawable top = getCompoundDrawables()[1];
        float cx;
        float cy;
        // The horizontal position treats the top icon as centred: half the width plus half the
        // icon's bounds width. With a 100 px wide button and a 48 px icon, cx is 74.
        if (top != null) {
            // At the top right corner of the icon above the text.
            cx = getWidth() / 2f + top.getBounds().width() / 2f;
            cy = getPaddingTop() + tipRadius;
        } else {
            cx = getWidth() - getPaddingRight() - tipRadius;
            cy = getPaddingTop() + tipRadius;
        }
        canvas.drawCircle(cx, cy, tipRadius, tipPaint);
    }
}
