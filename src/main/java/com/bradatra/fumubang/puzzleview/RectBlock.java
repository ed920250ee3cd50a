/*
 * One picture cell of a puzzle template: a source bitmap placed by a pan/zoom matrix and drawn
 * into an offscreen bitmap the size of rect. init must run after rect, and optionally smallBitmap,
 * sourceBitmap and info, are set; it builds the offscreen canvas and, unless isShow, the paints
 * and the default fit of the image. drawRectBlock clears that layer, paints a white background on
 * the target, renders either the transformed full image plus border or the stretched thumbnail,
 * then copies the layer to rect's top-left corner. move, scale and getPoint read and change the
 * shared matrix for touch gestures.
 */
package com.bradatra.fumubang.puzzleview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.Log;

import com.bradatra.fumubang.activity.EditPicActivity;

public class RectBlock {
    /*原图*/
    Bitmap bitmap;
    /*画布对象*/
    Canvas canvas;
    /*画笔*/
    Paint paint;
    /*画笔*/
    Paint borderPaint;
    /*边框宽度*/
    int borderW = 3;
    /*是否是编辑状态*/
    boolean isSelected = false;
    /*边框的颜色*/
    int borderColor = 0xff00ff00;
    boolean isDebug = true;

    /*记录缩放、平移之后的变化*/
    public Matrix matrix = new Matrix();

    /*缩略图对象*/
    public Bitmap smallBitmap;
    /* 缩略图尺寸的变换*/
    Matrix smallMatrix = new Matrix();

    /*所在模板的位置 */
    public int position;

    /**
     * Scratch array refilled by each matrix getter, so values read from it are only valid until
     * the next getter call.
     */
    float[] matrixValues = new float[9];

    /**
     * The white background extends this many pixels left of and above rect.
     */
    public int padding;

    /**
     * Sub-area excluded from hit tests and traced around by the selection border.
     */
    public Rect intersect;

    public Rect getRect() {
        return rect;
    }
    //临时存储
    public Bitmap bitmapCanvas;

    Rect rect;


    public void setRect(Rect rect) {
        this.rect = rect;
    }

    /*
     * 绘制
     * */
    public void drawRectBlock(Canvas canvas) {
        // Clearing first keeps pixels from the previous frame from showing after the image is
        // panned or zoomed.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawBac(canvas);
        this.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (!isShow) {
            this.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            this.canvas.drawBitmap(bitmap, matrix, paint);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            drawBorder();
            canvas.drawBitmap(bitmapCanvas, rect.left, rect.top, paint);
        } else {
            this.canvas.drawBitmap(smallBitmap, smallMatrix, paint);
            canvas.drawBitmap(bitmapCanvas, rect.left, rect.top, paint);
        }
    }

    /**
     * Renders the source image with the current matrix into a new rect-sized bitmap, i.e. the
     * cell's visible content without the border.
     */
    public Bitmap getSmallBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(this.bitmap, matrix, paint);
        return bitmap;
    }

    Paint bacPaint;


    private void drawBac(Canvas canvas) {
        canvas.drawRect(rect.left - padding, rect.top - padding, rect.right, rect.bottom, bacPaint);
    }

    /*画边框*/
    public void drawBorder() {
        // With intersect set, a closed path runs around the part of the cell outside intersect;
        // otherwise a rectangle from the origin to the cell size minus the border width is
        // stroked.
        if (isSelected) {
            if (this.intersect != null) {
                Path leftbottomPath = new Path();
                leftbottomPath.lineTo(rect.right - borderW+1, rect.top);
                leftbottomPath.lineTo(rect.right - borderW+1, this.intersect.top - borderW+1);
                leftbottomPath.lineTo(this.intersect.left - borderW+1, this.intersect.top - borderW+1);
                leftbottomPath.lineTo(this.intersect.left - borderW+1, this.intersect.bottom - borderW+2);
                leftbottomPath.lineTo(this.rect.left + borderW-1, this.intersect.bottom - borderW+2);
                leftbottomPath.close();

                canvas.drawPath(leftbottomPath, borderPaint);


            } else {
                canvas.drawRect(0, 0, this.rect.width() - this.borderW, this.rect.height() - this.borderW, borderPaint);
            }
        }

    }


    /**
     * Needs rect to be set, since every size here comes from it.
     */
    public void init() {
        bacPaint = new Paint();
        bacPaint.setColor(Color.WHITE);
        bacPaint.setStyle(Paint.Style.FILL);
        bitmapCanvas = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(bitmapCanvas);
        if (smallBitmap != null) {

            smallMatrix.reset();
            int width = smallBitmap.getWidth();
            int height = smallBitmap.getHeight();
            float xScale = (float) rect.width() / width;
            float yScale = (float) rect.height() / height;
            // The axes are scaled separately so the thumbnail fills the cell exactly, e.g. 100x50
            // in a 300x300 cell scales by 3 and 6.
            smallMatrix.postScale(xScale, yScale);
        }
        // In show mode the border paint, the image paint and the image matrix are not prepared.
        if (isShow) return;
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(borderW);
        this.borderPaint.setColor(borderColor);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        initDefalutOffset();

    }

    float defaultScaleX;
    int offsetX;

    /**
     * Resets bitmap to sourceBitmap and rebuilds the matrix; saved info wins, otherwise a cover
     * fit is applied.
     */
    private void initDefalutOffset() {
        bitmap=sourceBitmap;
        matrix.reset();
        if (info != null) {
            // info values are fractions of the cell: x 0.5 on a 400-wide cell shifts by 200, and
            // scalex 1 makes the image exactly as wide as the cell; a zero scale falls back to 1,
            // the natural size.
            float offX = info.x * rect.width();
            float offY = info.y * rect.height();
            float scalex = info.scalex * rect.width() / bitmap.getWidth();
            float scaley = info.scaley * rect.height() / bitmap.getHeight();
            if (scalex == 0) {
                scalex = 1;
            }
            if (scaley == 0) {
                scaley=1;
            }
            matrix.postScale(scalex, scaley);
            matrix.postTranslate(offX, offY);
            return;
        }

        // Both branches end with the larger of the two ratios, so the image covers the cell in
        // both directions; the first value chosen in the else branch is overwritten.
        if (bitmap.getWidth() >= rect.width() && bitmap.getHeight() >= rect.height()){
            float xScale = (float) rect.width() / bitmap.getWidth();
            float yScale = (float) rect.height() / bitmap.getHeight();
            if (xScale < yScale) {
                defaultScaleX = yScale;
            } else {
                defaultScaleX = xScale;
            }
            matrix.postScale(defaultScaleX, defaultScaleX);
            Log.d("test888888", "default2:" + defaultScaleX);
        }else {
            if (rect.width() - bitmap.getWidth() > rect.height() - bitmap.getHeight()) {
                defaultScaleX = (float) rect.width() / bitmap.getWidth();
            } else {
                defaultScaleX = (float) rect.height() / bitmap.getHeight();
            }
            float xScale = (float) rect.width() / bitmap.getWidth();
            float yScale = (float) rect.height() / bitmap.getHeight();
            if (xScale < yScale) {
                defaultScaleX = yScale;
            } else {
                defaultScaleX = xScale;
            }
            matrix.postScale(defaultScaleX, defaultScaleX);
        }

        Log.d("test888888", "scaleX:" + getMatrixScaleX() + "scaleY:" + getMatrixScaleY());
        // Only horizontal overflow is centred; e.g. a 1000x500 image in a 400x400 cell scales by
        // 0.8 to 800 wide, giving offsetX -200, while vertical excess stays at the top.
        if (bitmap.getWidth() * getMatrixScaleX() > rect.width()) {
            float offset = -(bitmap.getWidth() * getMatrixScaleX() - rect.width()) / 2;
            offsetX = (int) offset;
            matrix.postTranslate(offsetX, 0);
        }

    }

    public void resetBitmap() {
        initDefalutOffset();
    }

    public void resetSmallBitmap() {
        if (smallBitmap != null) {
            smallMatrix.reset();
            int width = smallBitmap.getWidth();
            int height = smallBitmap.getHeight();
            float xScale = (float) rect.width() / width;
            float yScale = (float) rect.height() / height;
            smallMatrix.postScale(xScale, yScale);
        }
    }


    /**
     * Preview mode: draws the stretched thumbnail instead of the editable image and border.
     */
    public boolean isShow;


    /*
     * 坐标是否在区域内
     * */
    public boolean isInRegion(int x, int y) {
        // Points inside intersect are rejected, so touches there are not claimed by this cell.
        if (this.intersect != null) {
            if (intersect.contains(x, y)) {
                return false;
            } else {
                return this.rect.contains(x, y);
            }
        }
        return this.rect.contains(x, y);
    }


    /**
     * Relative pan in pixels, applied after the existing transform.
     */
    public void move(int x, int y) {
        matrix.postTranslate(x, y);

    }

    /**
     * Uniform zoom about (px, py), kept between a 3x cap and the scale at which the image just
     * fills the cell; e.g. at 2.5 a factor of 1.5 is cut to 1.2 so the result is 3.
     */
    public void scale(float sx, float px, float py) {
        float scale = 3.0f;
        if ((getMatrixScaleX() * sx) >= scale) {
            sx = scale / getMatrixScaleX();
        }
        float minW = (float) rect.width() / bitmap.getWidth();
        if ((getMatrixScaleX() * sx) < minW) {
            sx = minW / getMatrixScaleX();
        }
        float minH = (float) rect.height() / bitmap.getHeight();
        if ((getMatrixScaleY() * sx) < minH && minH > minW) {
            sx = minH / getMatrixScaleY();
        }
        matrix.postScale(sx, sx, px, py);
    }

    /**
     * Current translation and the translation the image should move to.
     */
    public class PointData {
        Point start;
        Point end;
    }

    /**
     * Computes a target translation that closes gaps at the cell edges: a left edge past 0 is
     * pulled back to 0, and a right edge short of the cell width is pushed out to it, the right
     * check winning. E.g. outX 50 with a scaled width of 500 in a 400 cell gives end.x 0.
     */
    public PointData getPoint() {
        float outX = getTranslateX();
        float outY = getTranslateY();
        float endW=bitmap.getWidth()*getMatrixScaleX()+outX;
        float endH=bitmap.getHeight()*getMatrixScaleY()+outY;
        float offX=0,offY=0;
        if (outX>0) {
            offX=-outX;
        }
        if(endW<rect.width()){
            offX=rect.width()-endW;
        }
        if (outY>0) {
            offY=-outY;
        }

        if(endH<rect.height()){
            offY=rect.height()-endH;
        }
        Point start = new Point();
        Point end = new Point();
        start.x = (int) outX;
        start.y = (int) outY;
        end.x = (int) ((outX + offX));
        end.y = (int) (outY + offY);
        PointData data = new PointData();
        data.start = start;
        data.end = end;
        return data;
    }

    /*
     * 移动到指定的位置
     * */
    public void move(Point point) {
        float moveX=point.x-getTranslateX();
        float moveY=point.y-getTranslateY();
        matrix.postTranslate(moveX,moveY);
    }

    /**
     * Index 4 of the Android Matrix value array is the y scale, index 0 the x scale, and indices 2
     * and 5 the x and y translation.
     */
    public float getMatrixScaleY() {
        matrix.getValues(matrixValues);
        return matrixValues[4];
    }

    /**
     * Scaled source width as a multiple of the cell width, e.g. 800 over 400 gives 2.
     */
    public float getOutScaleX(){
        return sourceBitmap.getWidth() * getMatrixScaleX()/rect.width();
    }
    public float getOutScaleY(){
        return sourceBitmap.getHeight() * getMatrixScaleY()/rect.height();
    }

    /*获取横向缩放比例*/
    public float getMatrixScaleX() {
        matrix.getValues(matrixValues);
        return matrixValues[0];
    }

    public float getTranslateX() {
        matrix.getValues(matrixValues);
        return matrixValues[2];

    }

    public float getTranslateY() {
        matrix.getValues(matrixValues);
        return matrixValues[5];

    }

    public String bigUrl;
    /**
     * Original image; initDefalutOffset copies it into bitmap before fitting.
     */
    Bitmap sourceBitmap;

    /**
     * Optional saved placement; when set it replaces the default cover fit.
     */
    public EditPicActivity.LocationInfo info;
}
