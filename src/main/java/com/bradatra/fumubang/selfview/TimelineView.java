/*
 * A view drawing one node of a vertical line: a segment above a centred marker, one below it, and
 * the marker itself. The marker is a stroked circle unless a drawable is set. The three setters
 * swap the drawables and redraw, and null removes a line. Measuring asks for the marker size plus
 * padding, while drawing centres everything in whatever size the parent gives.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One node of a vertical timeline: a line from the top to the marker, the marker (a ring), and a
 * line from the marker to the bottom. Either line can be removed (null) for the first and last
 * node.
 */
public class TimelineView extends View {

    private static final int LINE_COLOR = 0xffdddddd;
    private static final int MARKER_COLOR = 0xffff6600;

    private Drawable startLine = new ColorDrawable(LINE_COLOR);
    private Drawable endLine = new ColorDrawable(LINE_COLOR);
    private Drawable marker;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both sizes are fixed at construction: a 12 dp marker and a line at least 1 px wide, so low
     * densities still show the line.
     */
    private final int markerSize;
    private final int lineWidth;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        markerSize = (int) (12 * density);
        lineWidth = Math.max(1, (int) (1 * density));
        markerPaint.setColor(MARKER_COLOR);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
    }

    public void setStartLine(Drawable startLine) {
        this.startLine = startLine;
        invalidate();
    }

    public void setEndLine(Drawable endLine) {
        this.endLine = endLine;
        invalidate();
    }

    /**
     * Replaces the ring with a drawable of the marker's size.
     */
    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes the wanted size unless the parent's spec limits or fixes it. For
        // example, 12 dp at density 3 with no padding asks for 36 px.
        int w = resolveSize(markerSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(markerSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int half = markerSize / 2;
        // The line's left edge is shifted by half its width to centre it. At density 2 the width
        // is 2, so a 40 px wide view puts the line from 19 to 21.
        int lineLeft = cx - lineWidth / 2;
        if (startLine != null) {
            // The upper line stops at the marker's top edge and the lower one starts at its bottom
            // edge, so neither runs through the ring.
            startLine.setBounds(lineLeft, 0, lineLeft + lineWidth, cy - half);
            startLine.draw(canvas);
        }
        if (endLine != null) {
            endLine.setBounds(lineLeft, cy + half, lineLeft + lineWidth, getHeight());
            endLine.draw(canvas);
        }
        if (marker != null) {
            // A custom marker is stretched to the marker square regardless of its intrinsic size.
            marker.setBounds(cx - half, cy - half, cx + half, cy + half);
            marker.draw(canvas);
        } else {
            // The radius is reduced by half the stroke so the ring's outer edge fits the marker
            // size. At density 2 the marker is 24 px and the stroke 4, giving a radius of 12 - 2 =
            // 10.
            canvas.drawCircle(cx, cy, half - markerPaint.getStrokeWidth() / 2, markerPaint);
        }
    }
}
