/*
 * Static helpers that start view animations, each returning at once on a null view. Most load an
 * XML animation from resources and replace its interpolator with a linear one, so motion runs at
 * constant speed. The slide-out pair also set the view to GONE when the animation ends, while the
 * slide-in helpers leave visibility to the caller. startFlick builds a blinking alpha animation in
 * code instead of loading one.
 */
package com.bradatra.fumubang.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.bradatra.fumubang.R;

public class AniUtils {

    /**
     * 旋转动画
     */
    public static void rotate(View view) {
        if (view == null) return;
        Animation ani = AnimationUtils.loadAnimation(view.getContext(), R.anim.ani_rotate_360);
        // Overrides whatever interpolator the XML resource declares.
        ani.setInterpolator(new LinearInterpolator());
        view.startAnimation(ani);
    }

    /**
     * 旋转箭头动画
     */
    public static void arrowRotate(View view) {
        if (view == null) return;
        Animation ani = AnimationUtils.loadAnimation(view.getContext(), R.anim.arrow_rotate1);
        ani.setInterpolator(new LinearInterpolator());
        view.startAnimation(ani);
    }

    /**
     * 旋转箭头动画
     */
    public static void arrowRotate2(View view) {
        if (view == null) return;
        Animation ani = AnimationUtils.loadAnimation(view.getContext(), R.anim.arrow_rotate2);
        ani.setInterpolator(new LinearInterpolator());
        view.startAnimation(ani);
    }


    /**
     * 从右边往左进入动画
     */
    public static void rightIn(View view) {
        if (view == null) return;
        Animation ani = AnimationUtils.loadAnimation(view.getContext(), R.anim.activity_slide_right_in);
        ani.setInterpolator(new LinearInterpolator());
        view.startAnimation(ani);
    }

    /**
     * 向左隐藏动画
     */
    public static void leftOut(final View target) {
        if (target == null) return;
        Animation ani = AnimationUtils.loadAnimation(target.getContext(), R.anim.activity_slide_left_out);
        ani.setInterpolator(new LinearInterpolator());
        // The view is hidden only once the animation ends; a view animation does not move the real
        // view, so without this the view would be drawn in place again afterwards.
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        target.startAnimation(ani);
    }

    /**
     * 向右隐藏动画
     */
    public static void rightOut(final View target) {
        if (target == null) return;
        Animation ani = AnimationUtils.loadAnimation(target.getContext(), R.anim.activity_slide_right_out);
        ani.setInterpolator(new LinearInterpolator());
        // As in leftOut, GONE is set in onAnimationEnd so the view stays hidden after sliding out.
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        target.startAnimation(ani);
    }

    /**
     * 向左显示动画
     * @param target
     */
    public static void leftIn(final View target) {
        if (target == null) return;
        Animation ani = AnimationUtils.loadAnimation(target.getContext(), R.anim.activity_slide_left_in);
        ani.setInterpolator(new LinearInterpolator());
        // Visibility is not changed here, so a view hidden by leftOut or rightOut must be made
        // visible by the caller before it can be seen sliding in.
        target.startAnimation(ani);
    }

    /**
     * 闪烁
     *
     * @param view 需动画的控件
     */
    public static void startFlick(View view) {
        if (null == view) {
            return;
        }
        // Fades from fully opaque to fully transparent.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        // Four repeats in REVERSE mode give five 200 ms passes (out, in, out, in, out), about one
        // second in all; fillAfter is not set, so the view is drawn fully opaque again afterwards.
        alphaAnimation.setRepeatCount(4);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }
}
