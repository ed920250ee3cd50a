// Stand-in for jaygoo RangeSeekBar: a horizontal track with two thumbs choosing a range inside
// [min, max]; dragging a thumb moves it and reports the range to the listener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    }

    private float mMin = 0, mMax = 100;
    private float mLeft = 0, mRight = 100;
    private OnRangeChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private int mDragging; // 0 none, 1 left, 2 right

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Custom XML attributes are ignored here, so the range starts as 0 to 100 and the look is
        // fixed; the library reads its rsb_ attributes, such as the minimum, maximum and mode,
        // from the layout.
        mThumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setRange(float min, float max) {
        mMin = min;
        mMax = Math.max(min, max);
        setValue(mLeft, mRight);
    }

    public void setValue(float left, float right) {
        mLeft = clamp(Math.min(left, right));
        mRight = clamp(Math.max(left, right));
        invalidate();
    }

    public float getMinProgress() {
        return mMin;
    }

    public float getMaxProgress() {
        return mMax;
    }

    public float getLeftValue() {
        return mLeft;
    }

    public float getRightValue() {
        return mRight;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private float clamp(float v) {
        return Math.max(mMin, Math.min(mMax, v));
    }

    private float trackStart() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - mThumbRadius - trackStart());
    }

    private float xOf(float value) {
        return trackStart() + (mMax == mMin ? 0 : (value - mMin) / (mMax - mMin)) * trackWidth();
    }

    private float valueAt(float x) {
        return clamp(mMin + (x - trackStart()) / trackWidth() * (mMax - mMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, mPaint);
        mPaint.setColor(Color.parseColor("#FF8A00"));
        canvas.drawLine(xOf(mLeft), cy, xOf(mRight), cy, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(xOf(mLeft), cy, mThumbRadius, mPaint);
        canvas.drawCircle(xOf(mRight), cy, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = Math.abs(x - xOf(mLeft)) <= Math.abs(x - xOf(mRight)) ? 1 : 2;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float v = valueAt(x);
                if (mDragging == 1) mLeft = Math.min(v, mRight);
                else if (mDragging == 2) mRight = Math.max(v, mLeft);
                invalidate();
                if (mListener != null) mListener.onRangeChanged(this, mLeft, mRight, true);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) mDragging = 0;
                return true;
            default:
                mDragging = 0;
                return true;
        }
    }
}
