/*
 * Builds, in code, the pull-down header that XListView adds as its first row, and turns the
 * visible height and state it is given into what the user sees. While the finger moves,
 * XListView's updateHeaderHeight grows or shrinks the visible height and sets READY once it passes
 * getContentHeight, otherwise NORMAL. On release startRefresh sets REFRESHING, and
 * resetHeaderHeight with its Scroller folds the height back step by step; stopRefresh returns the
 * header to NORMAL. setState compares the new state with the stored one to pick the arrow's
 * rotation, so mState changes only through it.
 */
package com.telrara.pulltorefresh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradatra.fumubang.R;

import java.util.Locale;

/**
 * Header of XListView: an arrow (or a spinner while refreshing), the hint text and the last
 * refresh time. Its views are built in code; the time row has the id R.id.ll_hint_time so pages
 * can hide it. Only the bottom "visible height" of the header shows, which grows as the user pulls.
 */
public class XHeaderView extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    /**
     * Milliseconds each arrow flip takes.
     */
    private static final int ROTATE_DURATION = 180;
    private static final int COLOR_TEXT = 0xff666666;
    private static final int COLOR_TIME = 0xff999999;

    private FrameLayout mContainer;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private LinearLayout mTimeLayout;
    private TextView mTimeTextView;
    private int mState = STATE_NORMAL;
    /**
     * Full height of the content row in px, fixed at 60 dp in initView; when the visible height
     * goes past it, the extra space opens above the content.
     */
    private int mContentHeight;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    private final boolean chinese;

    public XHeaderView(Context context) {
        this(context, null);
    }

    public XHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Locale locale = context.getResources().getConfiguration().locale;
        chinese = locale == null || "zh".equals(locale.getLanguage());
        initView(context);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        mContentHeight = dp(60);

        // The container sits at the bottom of the header; the header's own height is the visible
        // height and starts at 0.
        mContainer = new FrameLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        addView(mContainer, lp);
        // The content keeps its full height and is anchored to the bottom, so pulling reveals it
        // from the bottom up.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        mContainer.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                mContentHeight, Gravity.BOTTOM));

        // Arrow and spinner share one 32 dp square, both centred, so swapping them by visibility
        // leaves the text where it is.
        FrameLayout iconBox = new FrameLayout(context);
        mArrowImageView = new ImageView(context);
        mArrowImageView.setImageDrawable(new ArrowDrawable(COLOR_TIME));
        iconBox.addView(mArrowImageView, new FrameLayout.LayoutParams(dp(16), dp(28), Gravity.CENTER));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.INVISIBLE);
        iconBox.addView(mProgressBar, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dp(32), dp(32));
        iconLp.rightMargin = dp(10);
        content.addView(iconBox, iconLp);

        LinearLayout textBox = new LinearLayout(context);
        textBox.setOrientation(VERTICAL);
        textBox.setGravity(Gravity.CENTER);
        mHintTextView = new TextView(context);
        mHintTextView.setTextSize(13);
        mHintTextView.setTextColor(COLOR_TEXT);
        mHintTextView.setText(hintNormal());
        textBox.addView(mHintTextView);

        mTimeLayout = new LinearLayout(context);
        mTimeLayout.setId(R.id.ll_hint_time);
        mTimeLayout.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams timeLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeLp.topMargin = dp(3);
        TextView label = new TextView(context);
        label.setTextSize(12);
        label.setTextColor(COLOR_TIME);
        label.setText(chinese ? "上次更新时间：" : "Last update: ");
        mTimeLayout.addView(label);
        // Starts empty; until setRefreshTime fills it, only the label shows.
        mTimeTextView = new TextView(context);
        mTimeTextView.setTextSize(12);
        mTimeTextView.setTextColor(COLOR_TIME);
        mTimeLayout.addView(mTimeTextView);
        textBox.addView(mTimeLayout, timeLp);
        content.addView(textBox, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Turns the arrow half a turn about its own centre so it points up; setFillAfter keeps the
        // last frame, so the arrow stays up until mRotateDownAnim runs or the animation is
        // cleared.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    private String hintNormal() {
        return chinese ? "下拉刷新" : "Pull down to refresh";
    }

    private String hintReady() {
        return chinese ? "松开刷新数据" : "Release to refresh";
    }

    private String hintLoading() {
        return chinese ? "正在加载..." : "Loading...";
    }

    /**
     * STATE_NORMAL (pulling, not far enough), STATE_READY (release to refresh) or
     * STATE_REFRESHING.
     */
    public void setState(int state) {
        // Repeating the current state does nothing, which matters because updateHeaderHeight calls
        // setState on every move event; without this the flip would restart on each one.
        if (state == mState) {
            return;
        }
        // REFRESHING shows the spinner and drops the arrow's rotation; every other state shows the
        // arrow and hides the spinner.
        if (state == STATE_REFRESHING) {
            setImageToLoadingState();
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case STATE_NORMAL:
                // From READY the arrow turns back down; from REFRESHING its rotation was already
                // cleared, so it reappears pointing down.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                } else if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(hintNormal());
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    // Drops a down flip that may still be running before the up flip starts from 0
                    // degrees.
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mHintTextView.setText(hintReady());
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(hintLoading());
                break;
            default:
                break;
        }
        // Stored last so the switch above can still see the previous state.
        mState = state;
    }

    public int getState() {
        return mState;
    }

    /**
     * Shows the spinner in place of the arrow.
     */
    public void setImageToLoadingState() {
        // Clearing the animation removes the fill-after rotation, so when setState later shows the
        // arrow again it points down.
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void setVisiableHeight(int height) {
        // updateHeaderHeight can pass a negative sum when the finger moves back up; it is clamped
        // to 0 here, whereas the footer keeps its old margin.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads the requested height from the layout params, not the measured height, so it
        // changes at once, before the next layout pass.
        return mContainer.getLayoutParams().height;
    }

    /**
     * Height at which a release starts a refresh: the full height of the header's content.
     */
    public int getContentHeight() {
        return mContentHeight;
    }

    /**
     * Sets only the text after the label; the caller formats it.
     */
    public void setRefreshTime(String time) {
        mTimeTextView.setText(time);
    }

    /**
     * Downward arrow drawn with a path, so the header needs no image resources.
     */
    static class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Reused for each draw and reset there, so drawing allocates no new path.
         */
        private final Path path = new Path();

        ArrowDrawable(int color) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            float cx = b.left + w / 2f;
            // The shaft is a third of the width and centred; the head starts 55% of the way down
            // and spans the full width. For bounds 0,0,48,84 the shaft runs from x 16 to 32 and
            // the head from y 46.2 to the tip at (24, 84).
            float shaft = w / 6f;
            float headTop = b.top + h * 0.55f;
            path.reset();
            // Traces from the shaft's top left: across the shaft top, down to the head, out to the
            // right corner, to the tip, to the left corner and back in; close joins the last point
            // to the start.
            path.moveTo(cx - shaft, b.top);
            path.lineTo(cx + shaft, b.top);
            path.lineTo(cx + shaft, headTop);
            path.lineTo(b.right, headTop);
            path.lineTo(cx, b.bottom);
            path.lineTo(b.left, headTop);
            path.lineTo(cx - shaft, headTop);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the arrow's pixels are painted and its paint alpha can change, so the drawable
            // reports itself as translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
