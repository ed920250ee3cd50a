package com.bradatra.fumubang.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Renders a view, with all its children, into a bitmap.
 */
public class ViewToImageUtil {

    /**
     * @param width   picture width in pixels; 0 keeps the view's laid-out width (the screen width
     *                when the view has not been laid out)
     * @param bgColor colour under the view's own drawing
     */
    public static Bitmap generateImage(View view, int width, int bgColor) {
        int w = width > 0 ? width : view.getWidth();
        if (w <= 0) {
            w = view.getResources().getDisplayMetrics().widthPixels;
        }
        int h = view.getHeight();
        if (width > 0 || h <= 0 || view.getWidth() != w) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            h = view.getMeasuredHeight();
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + w, view.getTop() + h);
        }
        if (h <= 0) {
            h = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        view.draw(canvas);
        return bitmap;
    }
}
