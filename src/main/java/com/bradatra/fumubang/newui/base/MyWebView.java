/*
 * A WebView that, after each load or reload call, renders its current content into an ARGB_8888
 * bitmap the size of the view and from then on paints that bitmap instead of the live page. Both
 * draw and onDraw check mBitmap, so once any snapshot exists the live rendering is not drawn
 * again. mBitmap is never cleared here, and each later load only replaces it with a new capture.
 */
package com.bradatra.fumubang.newui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that draws a cached bitmap snapshot once one has been generated.
 */
public class MyWebView extends WebView {

    private Bitmap mBitmap;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        } else {
            super.draw(canvas);
        }
    }

    private void generateBitmap() {
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();
        // Before layout the size is 0, so a load issued then takes no snapshot and the view keeps
        // drawing live content.
        if(measuredWidth > 0 && measuredHeight > 0){
            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // super.draw is needed because this class's own draw would paint the existing bitmap
            // instead of the page; loadUrl returns before the page arrives, so this captures what
            // is on screen at call time.
            super.draw(canvas);
            mBitmap = bitmap;
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        generateBitmap();
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                    String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        generateBitmap();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        generateBitmap();
    }

    @Override
    public void reload() {
        super.reload();
        generateBitmap();
    }

}
