/*
 * Builds a collapsible section entirely in code. initView creates a grey header row holding a
 * title/subtitle column and an ArrowView, with an empty vertical content container below it. A
 * header tap flips expanded through setExpanded, which hides or shows the content and turns the
 * arrow, and only then notifies the OnExpandListener. Calling setExpanded directly does not
 * notify. Callers fill the section through addContentView and may restyle it with enableStyle2 or
 * hideRightPart.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A block with a header (title, subtitle and an arrow on the right) and a content area that a tap
 * on the header shows or hides. Its views are built in code, so a layout only needs the bare
 * element. The content starts shown.
 */
public class ExpandableView extends LinearLayout {

    public interface OnExpandListener {
        /**
         * Called after a tap on the header shows or hides the content.
         *
         * @param view this block
         */
        void onExpand(View view);
    }

    private LinearLayout header;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ArrowView arrow;
    private LinearLayout content;
    /**
     * Starts true to match the content shown and the arrow pointing up as built; setExpanded keeps
     * this flag, the content visibility and the arrow direction in step.
     */
    private boolean expanded = true;
    private OnExpandListener onExpandListener;

    public ExpandableView(Context context) {
        // Delegates so that initView runs once for either constructor.
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Converts dp to pixels, e.g. dp(15) at density 3 gives 45; the cast truncates any fraction.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);

        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(15), dp(12), dp(15), dp(12));
        header.setBackgroundColor(0xfff8f8f8);

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(15);
        tvTitle.setTextColor(0xff333333);
        titles.addView(tvTitle);
        tvSubTitle = new TextView(context);
        tvSubTitle.setTextSize(12);
        tvSubTitle.setTextColor(0xff999999);
        // Stays hidden until setTvSubTitle gives it non-blank text, so a title-only header carries
        // no empty line.
        tvSubTitle.setVisibility(GONE);
        LayoutParams subLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subLp.topMargin = dp(4);
        titles.addView(tvSubTitle, subLp);
        // Width 0 with weight 1 gives the title column all the space the arrow leaves, so a long
        // title cannot push the arrow out.
        header.addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        arrow = new ArrowView(context);
        // A fixed 14×8 dp box; ArrowView draws its chevron to fill whatever size it is given.
        LayoutParams arrowLp = new LayoutParams(dp(14), dp(8));
        arrowLp.leftMargin = dp(10);
        header.addView(arrow, arrowLp);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes first, so a listener that reads isExpanded() sees the new
                // value.
                setExpanded(!expanded);
                if (onExpandListener != null) {
                    onExpandListener.onExpand(ExpandableView.this);
                }
            }
        });
    }

    /**
     * Sets the title (the method name is kept as the callers spell it).
     */
    public void setTile(String title) {
        tvTitle.setText(title);
    }

    public void setTvSubTitle(String subTitle) {
        tvSubTitle.setText(subTitle);
        // Null or whitespace-only text, e.g. "  ", hides the line so it takes no space.
        tvSubTitle.setVisibility(subTitle == null || subTitle.trim().length() == 0 ? GONE : VISIBLE);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvSubTitle() {
        return tvSubTitle;
    }

    /**
     * Hides the arrow on the right of the header.
     */
    public void hideRightPart() {
        // GONE also frees the arrow's width and margin for the titles; tapping the header still
        // toggles the content.
        arrow.setVisibility(GONE);
    }

    /**
     * The second look: white header with a bold, larger title.
     */
    public void enableStyle2() {
        header.setBackgroundColor(0xffffffff);
        tvTitle.setTextSize(16);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Darker subtitle grey to suit the white header.
        tvSubTitle.setTextColor(0xff666666);
    }

    public void addContentView(View view) {
        // Each child gets full width and stacks vertically; it is hidden along with the content
        // when the section is collapsed.
        content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // GONE takes the content out of layout, so the block shrinks to the header alone.
        content.setVisibility(expanded ? VISIBLE : GONE);
        arrow.setPointUp(expanded);
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    /**
     * A chevron pointing up (shown) or down (hidden).
     */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private boolean up = true;

        ArrowView(Context context) {
            super(context);
            paint.setColor(0xff999999);
            paint.setStyle(Paint.Style.STROKE);
            // A 1.5 dp line, converted to pixels.
            paint.setStrokeWidth(1.5f * context.getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        void setPointUp(boolean up) {
            this.up = up;
            // Redraws with the new direction.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Endpoints are inset by the stroke width so the round caps are not clipped at the
            // edges. Example: 14×8 dp at density 2 is 28×16 px with stroke 3, so the upward
            // chevron runs (3,13) to (14,3) to (25,13).
            float s = paint.getStrokeWidth();
            float w = getWidth();
            float h = getHeight();
            path.reset();
            if (up) {
                path.moveTo(s, h - s);
                path.lineTo(w / 2f, s);
                path.lineTo(w - s, h - s);
            } else {
                path.moveTo(s, s);
                path.lineTo(w / 2f, h - s);
                path.lineTo(w - s, s);
            }
            canvas.drawPath(path, paint);
        }
    }
}
