package com.bradatra.fumubang.mediaperview.waget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drag-down-to-close for a full-screen preview: a mostly downward drag moves and shrinks the
 * content view while the page's background fades; letting go far enough closes, otherwise the
 * content springs back. The page passes its touch events in through handleEvent.
 */
public class DragCloseHelper {

    public interface DragCloseListener {
        /** True while the content is busy with its own gesture (e.g. paging), so no drag starts. */
        boolean intercept();

        void dragStart();

        /**
         * @param percent 1 at rest, falling towards the minimum scale as the drag grows
         */
        void dragging(float percent);

        void dragCancel();

        /**
         * @param isShareElementMode true when the page itself should close (with its transition)
         */
        void dragClose(boolean isShareElementMode);
    }

    private static final float MIN_SCALE = 0.4f;
    private static final long RESET_DURATION = 200;

    private final int touchSlop;
    private final int maxExitY;
    private View parentV;
    private View childV;
    private DragCloseListener listener;
    private boolean shareElementMode = false;

    private float downX;
    private float downY;
    private boolean dragging = false;
    private boolean resetting = false;
    private int lastPointerCount;

    public DragCloseHelper(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Dragging a fifth of the screen down is enough to close.
        maxExitY = context.getResources().getDisplayMetrics().heightPixels / 5;
    }

    public void setShareElementMode(boolean shareElementMode) {
        this.shareElementMode = shareElementMode;
    }

    /**
     * @param parentV the view whose background fades
     * @param childV  the view that follows the finger
     */
    public void setDragCloseViews(View parentV, View childV) {
        this.parentV = parentV;
        this.childV = childV;
    }

    public void setDragCloseListener(DragCloseListener listener) {
        this.listener = listener;
    }

    /**
     * @return true when the event was used for the drag and must not reach the page
     */
    public boolean handleEvent(MotionEvent event) {
        if (parentV == null || childV == null || resetting) {
            return dragging;
        }
        if (listener != null && listener.intercept()) {
            dragging = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                lastPointerCount = event.getPointerCount();
                dragging = false;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastPointerCount = event.getPointerCount();
                return dragging;
            case MotionEvent.ACTION_MOVE: {
                // Pinch gestures belong to the picture.
                if (event.getPointerCount() > 1 || lastPointerCount > 1) {
                    return dragging;
                }
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging) {
                    if (dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        dragging = true;
                        if (listener != null) {
                            listener.dragStart();
                        }
                    } else {
                        return false;
                    }
                }
                applyDrag(dx, dy);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                float dy = event.getRawY() - downY;
                if (dy > maxExitY) {
                    close();
                } else {
                    reset();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void applyDrag(float dx, float dy) {
        float percent = 1 - Math.max(0, dy) / (parentV.getHeight() > 0 ? parentV.getHeight() : 1);
        float scale = Math.max(MIN_SCALE, percent);
        childV.setTranslationX(dx);
        childV.setTranslationY(dy);
        childV.setScaleX(scale);
        childV.setScaleY(scale);
        setBackgroundAlpha(percent);
        if (listener != null) {
            listener.dragging(scale);
        }
    }

    private void setBackgroundAlpha(float percent) {
        Drawable bg = parentV.getBackground();
        if (bg != null) {
            bg.mutate().setAlpha((int) (255 * Math.max(0f, Math.min(1f, percent))));
        }
    }

    private void reset() {
        final float startX = childV.getTranslationX();
        final float startY = childV.getTranslationY();
        final float startScale = childV.getScaleX();
        resetting = true;
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(RESET_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                childV.setTranslationX(startX * f);
                childV.setTranslationY(startY * f);
                float scale = 1 - (1 - startScale) * f;
                childV.setScaleX(scale);
                childV.setScaleY(scale);
                setBackgroundAlpha(1 - (1 - startScale) * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetting = false;
                if (listener != null) {
                    listener.dragCancel();
                }
            }
        });
        animator.start();
    }

    private void close() {
        if (shareElementMode) {
            // The page closes and its transition moves the picture back.
            if (listener != null) {
                listener.dragClose(true);
            }
            return;
        }
        resetting = true;
        childV.animate().translationY(parentV.getHeight()).alpha(0f).setDuration(RESET_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        resetting = false;
                        if (listener != null) {
                            listener.dragClose(false);
                        }
                    }
                }).start();
    }
}
