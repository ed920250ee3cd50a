/*
 * Repeating main-thread timer that calls the listener every 90 seconds from start until stop. Each
 * tick posts the next one from handleMessage, so the chain continues while the handler's interrupt
 * flag stays false. The first tick arrives 90 seconds after start, not immediately.
 */
package com.bradatra.fumubang.statistics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Timer {

    public static Timer instance;

    public MyHandler handler;

    private TimerListener timerListener;

    private boolean interrupt;

    public boolean isInterrupt() {
        return interrupt;
    }

    public void setInterrupt(boolean interrupt) {
        this.interrupt = interrupt;
    }

    private Timer() {
        handler = new MyHandler(Looper.getMainLooper());
    }

    public static Timer getInstance() {
        if (null == instance) {
            instance = new Timer();
        }
        return instance;
    }

    public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    public class MyHandler extends Handler {

        /**
         * This flag, not the outer Timer field, decides whether a tick reschedules.
         */
        public boolean interrupt = false;

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (timerListener != null) {
                timerListener.onTime();
            }
            if (!interrupt) {
                // 1000 * 90 ms is 90 seconds. The listener runs before the next tick is posted, so
                // a slow listener pushes later ticks back.
                handler.sendMessageDelayed(Message.obtain(this, 1), 1000 * 90);
            }
        }
    }

    public void start() {
        handler.interrupt = false;
        // Each call adds one pending message. Calling start again without stop adds a second chain
        // of ticks.
        handler.sendMessageDelayed(Message.obtain(handler, 1), 1000 * 90);

    }

    public void stop() {
        // Removes the pending tick and sets the flag so a tick already running does not
        // reschedule. A later start clears the flag again. setInterrupt
        // does not touch this flag.
        handler.removeMessages(1);
        handler.interrupt = true;
    }

    public interface TimerListener {
        void onTime();
    }

}
