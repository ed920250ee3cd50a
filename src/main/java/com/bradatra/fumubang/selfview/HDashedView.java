/*
 * Draws one horizontal dashed line at the top padding edge, from the left padding to the width
 * minus the right padding, using color c_cccccc, a 4px stroke and dashes of 5px on, 5px off.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.bradatra.fumubang.R;

public class HDashedView extends View {

    Paint paint = new Paint();

    public HDashedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HDashedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        Path path = new Path();
        // The stroke is centered on paddingTop, so with zero top padding half of the 4px line
        // falls above the view's top edge.
        path.moveTo(paddingLeft, paddingTop); // 设置Path的起点
        path.lineTo(getWidth() - paddingRight, paddingTop); // 设置Path的终点
        // The paint settings and the path are rebuilt on every draw, so each frame uses the same
        // style.
        paint.setColor(getResources().getColor(R.color.c_cccccc));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        canvas.drawPath(path, paint); // 绘制路径
    }

}
