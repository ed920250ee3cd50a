/*
 * Draws a vertical dashed line down the horizontal center of the view: the stroke is as wide as
 * the view, and each dash and each gap is 6dp converted to pixels.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bradatra.fumubang.R;

public class DotView extends View {
    private Paint p;
    private int width,height;
    private int dash;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setColor(context.getResources().getColor(R.color.c_ff6600));
        // Converts 6dp to pixels, rounding to nearest; at density 2.0 this is 12.5, truncated to
        // 12.
        dash = (int) ((context.getResources().getDisplayMetrics().density * 6) + 0.5f);
    }

    protected void onDraw(Canvas canvas) {
        for(int i=0;i<height;) {
            // The i += dash inside the call moves i to the segment's end, and the next line adds
            // the gap; with dash 12 and height 50 this draws 0-12, 24-36 and 48-60, and the last
            // segment is cut off at the view's edge.
            canvas.drawLine(width / 2f, i, width / 2f, i+=dash, p);
            i += dash;
        }
        super.onDraw(canvas);
    }
    public void onSizeChanged (int w, int h, int oldw, int oldh){
        super.onSizeChanged(w,h,oldw,oldh);
        this.width = w; this.height = h;
        // A stroke as wide as the view makes each dash fill it horizontally.
        p.setStrokeWidth(w);
        postInvalidate();
    }
}
