package com.bradatra.fumubang.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Decodes drawable resources at a reduced size, so large pictures do not take more memory than
 * their place on screen needs.
 */
public class BitmapResizer {

    /**
     * The drawable as a bitmap whose longer side is reqSize pixels. Drawables that are not
     * bitmaps (shapes, vectors) are drawn at that size.
     */
    public static Bitmap decodeImage(Resources res, int resId, int reqSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, opts);
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, reqSize, reqSize);
            opts.inJustDecodeBounds = false;
            Bitmap b = BitmapFactory.decodeResource(res, resId, opts);
            if (b != null) {
                return scaleLongSide(b, reqSize);
            }
        }
        return drawDrawable(res.getDrawable(resId), reqSize, reqSize);
    }

    /**
     * Sets the drawable as the view's background, decoded no larger than the screen.
     */
    public static void setBackGround(View view, Context context, int resId) {
        if (view == null) {
            return;
        }
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            view.setBackgroundResource(resId);
            return;
        }
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, dm.widthPixels, dm.heightPixels);
        opts.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeResource(res, resId, opts);
        if (b == null) {
            view.setBackgroundResource(resId);
        } else {
            view.setBackground(new BitmapDrawable(res, b));
        }
    }

    /**
     * Largest power of two that keeps the decoded picture at least reqWidth x reqHeight.
     */
    static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap scaleLongSide(Bitmap b, int size) {
        if (size <= 0) {
            return b;
        }
        int w = b.getWidth();
        int h = b.getHeight();
        int longSide = Math.max(w, h);
        if (longSide == size || longSide == 0) {
            return b;
        }
        float f = size / (float) longSide;
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(w * f)), Math.max(1, Math.round(h * f)), true);
    }

    private static Bitmap drawDrawable(Drawable d, int width, int height) {
        int w = width > 0 ? width : Math.max(1, d.getIntrinsicWidth());
        int h = height > 0 ? height : Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(c);
        return b;
    }
}
