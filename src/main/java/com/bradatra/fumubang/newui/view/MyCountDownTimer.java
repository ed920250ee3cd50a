/*
 * CountDownTimer subclass whose callbacks do nothing, so callers override only the ones they need.
 */
package com.bradatra.fumubang.newui.view;

import android.os.CountDownTimer;

public class MyCountDownTimer  extends  CountDownTimer {
    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔时间
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }



    @Override
    public void onFinish() {

    }

}
