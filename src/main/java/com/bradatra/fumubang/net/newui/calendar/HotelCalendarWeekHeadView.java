/*
 * Draws one row of seven weekday labels, each centred in its own seventh of the view's width. The
 * first and last labels are orange and the rest are dark. The inner Surface holds the size, cell
 * width and Paint shared by measuring and drawing. onMeasure fills in width and height. onDraw
 * then calls Surface.init so the cell width and text size follow the measured size before any text
 * is drawn.
 */
package com.bradatra.fumubang.net.newui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.bradatra.fumubang.util.DensityUtils;

public class HotelCalendarWeekHeadView extends View {

    private Surface surface;

    public HotelCalendarWeekHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotelCalendarWeekHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilds cellWidth, weekHeight and the Paint from the width and height set in onMeasure.
        // The init called from the constructor runs while both are still 0, so this call is what
        // gives the text its real size.
        surface.init();

        int i = 0;
        // Baseline at about 0.714 of the height. At 28dp and density 3 the height is 84px, so the
        // baseline sits near 60px and the text size is 0.53 × 84 ≈ 44.5px.
        float w = surface.weekHeight * 3 / 4.2f;
        for (i = 0; i < surface.weekText.length; i++) {
            // Centres each label in its cell. With a width of 1080 each cell is about 154.3px, so
            // label i starts at i × 154.3 plus half of what is left after the text's measured
            // width.
            float x = i * surface.cellWidth + (surface.cellWidth - surface.weekPaint.measureText(surface.weekText[i])) / 2;
            // Only index 0 (日) and the last index (六) fall to the orange branch.
            if (i != 0 && i != surface.weekText.length - 1) {
                surface.weekPaint.setColor(Color.parseColor("#151515"));
            } else {
                surface.weekPaint.setColor(Color.parseColor("#FF6600"));
            }
            canvas.drawText(surface.weekText[i], x, w, surface.weekPaint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Default size, 200dp wide and 28dp high, kept unless the parent gives an EXACTLY spec.
        surface.width = (int) (surface.density * 200f);
        surface.height = DensityUtils.dip2px(getContext(), 28f);

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            surface.width = MeasureSpec.getSize(widthMeasureSpec);
        }

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            surface.height = MeasureSpec.getSize(heightMeasureSpec);
        }

        // The width and height are always passed on as EXACTLY.
        widthMeasureSpec = MeasureSpec.
                makeMeasureSpec(
                        surface.width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure receives EXACTLY specs, so the view settles on surface.width and
        // surface.height whatever the parent asked for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private void init() {
        surface = new Surface();
        // Density has to be known before the first onMeasure, because the default width is derived
        // from it.
        surface.density = getResources().getDisplayMetrics().density;
        setBackgroundColor(surface.bgColor);
        surface.init();
    }

    /**
     * Holds the measuring and drawing state; its init must follow any change to width or height.
     */
    private class Surface {
        public float cellWidth;
        public float weekHeight = 100;
        public String[] weekText = {"日", "一", "二", "三", "四", "五", "六"};
        public Paint weekPaint;
        public float density;
        // 字体颜色
        public int textColorUnimportant = Color.parseColor("#333333");

        // 背景颜色
        public int bgColor = Color.parseColor("#ffffff");


        public int width, height;

        /**
         * Recomputes derived values; the text size scales with the height, at 53% of it.
         */
        public void init() {
            cellWidth = width / 7f;
            weekHeight = height;

            weekPaint = new Paint();
            weekPaint.setColor(textColorUnimportant);
            weekPaint.setAntiAlias(true);
            weekPaint.setTextSize(weekHeight * 0.53f);
            weekPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

}
