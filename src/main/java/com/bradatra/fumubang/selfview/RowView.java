/*
 * A horizontal settings row built in code from an optional icon, a title, a right-aligned
 * single-line message and a drawn arrow. The constructor reads text, hint and drawableLeft from
 * the layout attributes and passes them to initView, which adds the four children in that order.
 * Afterwards setTitle and setMsg change the texts. The row is clickable and at least 48 dp tall. A
 * default horizontal padding of 15 dp is applied only when the layout sets none.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: optional icon, title on the left, a message on the right and an arrow. The
 * title comes from android:text, the icon from android:drawableLeft, and a first message from
 * android:hint; setMsg changes the message.
 */
public class RowView extends LinearLayout {

    private static final int COLOR_TITLE = 0xff333333;
    private static final int COLOR_MSG = 0xff999999;

    /**
     * Order matches the reads in the constructor: index 0 is the title, 1 the message and 2 the
     * icon.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.drawableLeft};

    private ImageView iconView;
    private TextView titleView;
    private TextView msgView;

    public RowView(Context context) {
        this(context, null);
    }

    public RowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CharSequence title = null;
        CharSequence msg = null;
        Drawable icon = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            title = a.getText(0);
            msg = a.getText(1);
            icon = a.getDrawable(2);
            a.recycle();
        }
        initView(context, title, msg, icon);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void initView(Context context, CharSequence title, CharSequence msg, Drawable icon) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding set in XML on either side is kept. Only when both horizontal paddings are zero
        // do both become 15 dp, and top and bottom stay as they are.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }
        setMinimumHeight(dp(48));
        // Clickable so the whole row receives taps and an OnClickListener set on it fires.
        setClickable(true);

        iconView = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(dp(20), dp(20));
        iconLp.rightMargin = dp(10);
        iconView.setImageDrawable(icon);
        // With no icon the ImageView is GONE, so it takes no space, its 10 dp margin disappears,
        // and the title starts at the padding.
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        addView(iconView, iconLp);

        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(COLOR_TITLE);
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        msgView = new TextView(context);
        msgView.setTextSize(14);
        msgView.setTextColor(COLOR_MSG);
        msgView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        msgView.setSingleLine(true);
        msgView.setText(msg);
        // Width 0 with weight 1 gives the message all the width between title and arrow. With END
        // gravity and a single line, its text sits next to the arrow.
        LayoutParams msgLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        msgLp.leftMargin = dp(10);
        msgLp.rightMargin = dp(6);
        addView(msgView, msgLp);

        addView(new ArrowView(context), new LayoutParams(dp(8), dp(14)));
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }

    /**
     * Reads the text back from the view, so it reflects either the hint attribute or the last
     * setMsg.
     */
    public String getMsg() {
        return msgView.getText().toString();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The ">" at the row's end, drawn in code.
     */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Reused across draws and reset before each rebuild, so old segments do not pile up.
         */
        private final Path path = new Path();

        ArrowView(Context context) {
            super(context);
            paint.setColor(0xffcccccc);
            paint.setStyle(Paint.Style.STROKE);
            // Stroke of 1.5 dp converted to pixels.
            paint.setStrokeWidth(1.5f * context.getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Points are inset by the stroke width so the round caps stay inside the view. In the
            // 8 by 14 dp box at density 2 (16 by 28 px, stroke 3), the path runs from (3,3) to
            // (13,14) and back to (3,25).
            float s = paint.getStrokeWidth();
            path.reset();
            path.moveTo(s, s);
            path.lineTo(getWidth() - s, getHeight() / 2f);
            path.lineTo(s, getHeight() - s);
            canvas.drawPath(path, paint);
        }
    }
}
