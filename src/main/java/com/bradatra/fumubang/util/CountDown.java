/*
 * A TimerTask that counts endTime down by one second per tick and posts the formatted remaining
 * time to a Handler. start() schedules ticks on the task's own Timer, the first at once and then
 * every second. Each tick updates the shared ViewAndTime object and sends it with message code 188
 * when timerIndex is 0, otherwise with 189. stop() drops the handler and cancels the timer.
 */
package com.bradatra.fumubang.util;

import android.os.Handler;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.domain.ViewAndTime;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时更新倒计时
 */
public class CountDown extends TimerTask {
    private int mTimerIndex;
    private Handler handler;
    long endTime;
    ViewAndTime viewAndTime;
    private Timer timer;
    private boolean mIsStrangerPartner;

    public CountDown(long endTime, TextView tv, Handler handler) {
        this.endTime = endTime;
        this.handler = handler;
        timer = new Timer();
        viewAndTime = new ViewAndTime();
        viewAndTime.tv = tv;
    }

    public CountDown (long endTime, TextView tv, Handler handler, int timerIndex, boolean isStrangerPartner) {
        this.endTime = endTime;
        this.handler = handler;
        timer = new Timer();
        viewAndTime = new ViewAndTime();
        viewAndTime.tv = tv;
        this.mTimerIndex = timerIndex;
        this.mIsStrangerPartner = isStrangerPartner;

    }

    @Override
    public void run() {
        // Decremented before formatting, so the first tick, which runs immediately, already shows
        // one second less than the given endTime.
        endTime -= 1000;
        viewAndTime.time = format();

        // Copied to a local so that a stop() between the null check and the send cannot turn the
        // send into a call on null.
        Handler h = handler;
        if (h == null) {
            return;
        }
        if (mTimerIndex == 0) {
            h.obtainMessage(188, viewAndTime).sendToTarget();
        } else {
            h.obtainMessage(189, viewAndTime).sendToTarget();
        }

    }



    private String format() {
        String timeStr = "";
        // Example: 90061000 ms gives day 1, hour 1, minute 1, second 1, shown as the day count,
        // the txt1364 string, then "01:01:01". Java remainders keep the sign, so from -1000 ms
        // down a part turns negative and "end" is returned, while -999 to 0 still shows
        // "00:00:00".
        long day = endTime / (1000 * 3600 * 24);
        long hour = endTime % (1000 * 3600 * 24) / (1000 * 3600);
        long minute = endTime % (1000 * 3600) / (1000 * 60);
        long second = endTime % (1000 * 60) / 1000;
        if (hour < 0 || minute < 0 || second < 0 || day < 0) {
            return "end";
        } else {
            // With the flag set, "end" is returned as soon as the day and hour are 0 and the
            // minute is under 3.
            if (mIsStrangerPartner && day < 1 && hour < 1 && minute < 3) {//陌生人限制恢复此倒计时
                return "end";
            }

            if (day != 0) timeStr = day + RootApp.getRootApp().getString(R.string.txt1364);
            timeStr = timeStr + (hour < 10 ? "0" + hour : hour + "");
            timeStr = timeStr + ":" + (minute < 10 ? "0" + minute : minute + "");
            return timeStr + ":" + (second < 10 ? "0" + second : "" + second);
        }
    }

    public void start() {
        // A TimerTask can be scheduled only once, so calling start() a second time on the same
        // instance throws IllegalStateException.
        timer.schedule(this, 0, 1 * 1000);
    }

    public void stop() {
        handler = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
