package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout drawn as a coupon: a row of small round notches runs down its left and right
 * edges, in the page's background colour.
 */
public class MyLayout extends LinearLayout {

    private static final int NOTCH_COLOR = 0xfff5f5f5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    public MyLayout(Context context) {
        this(context, null);
    }

    public MyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 4 * density;
        paint.setColor(NOTCH_COLOR);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float step = radius * 2 + gap;
        int count = (int) ((getHeight() - gap) / step);
        if (count <= 0) {
            return;
        }
        // The notches are centred on the height.
        float start = (getHeight() - (count * step - gap)) / 2f + radius;
        for (int i = 0; i < count; i++) {
            float cy = start + i * step;
            canvas.drawCircle(0, cy, radius, paint);
            canvas.drawCircle(getWidth(), cy, radius, paint);
        }
    }
}
