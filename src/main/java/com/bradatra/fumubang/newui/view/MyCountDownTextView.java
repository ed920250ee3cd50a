/*
 * Text view that shows a one-second countdown and forwards each tick, with its id, to a consumer.
 * start cancels any running timer before creating a new one, so one view drives at most one timer;
 * stop cancels it. The shown text comes from StringUtil.formatMillisecondsToDays on each tick and
 * becomes a fixed message on finish.
 */
package com.bradatra.fumubang.newui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.bradatra.fumubang.util.StringUtil;

public class MyCountDownTextView extends AppCompatTextView {


    MyCountDownTimer countDownTimer;
    CountDownConsumer consumer;
    String aid;
    public MyCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始带有aid的倒计时
     */
    public  void start(long second, String aid, CountDownConsumer countDownConsumer){
        this.aid=aid;
        this.consumer=countDownConsumer;
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        // The total length is given in seconds, e.g. 90 becomes 90000 ms, with ticks every 1000
        // ms.
        countDownTimer = new MyCountDownTimer(second*1000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                setText(StringUtil.formatMillisecondsToDays(millisUntilFinished));
                if (countDownConsumer!=null){
                    // Integer division truncates, so 59999 ms remaining is reported as 59.
                    countDownConsumer.onTick(aid,millisUntilFinished/1000);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setText("已结束！");
            }
        };
        countDownTimer.start();
    }

    public void stop(){
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        Log.d("t", "计时器销毁");
    }

}
