/*
 * Groups three ADRecommand references and one ShareCouponData, each independent and null until its
 * setter runs.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class FloatingBallAd extends BaseBean {
    /**
     * suspend_ball, bottom_recommend and horizontal_recommend share one type, so a value can move
     * between them without conversion, and each must be null-checked on its own since any subset
     * may be set.
     */
    private ADRecommand suspend_ball;
    private ADRecommand bottom_recommend;
    private ADRecommand horizontal_recommend;
    private ShareCouponData share_coupon;

    public ADRecommand getSuspend_ball() {
        return suspend_ball;
    }

    public void setSuspend_ball(ADRecommand suspend_ball) {
        this.suspend_ball = suspend_ball;
    }

    public ADRecommand getBottom_recommend() {
        return bottom_recommend;
    }

    public void setBottom_recommend(ADRecommand bottom_recommend) {
        this.bottom_recommend = bottom_recommend;
    }

    public ADRecommand getHorizontal_recommend() {
        return horizontal_recommend;
    }

    public void setHorizontal_recommend(ADRecommand horizontal_recommend) {
        this.horizontal_recommend = horizontal_recommend;
    }

    public ShareCouponData getShare_coupon() {
        return share_coupon;
    }

    public void setShare_coupon(ShareCouponData share_coupon) {
        this.share_coupon = share_coupon;
    }
}
