/*
 * Runs 60-second countdowns on buttons. Each timerButton variant sets the shared volatile flag
 * disCountRunning to true, calls disablebutton on the button and starts an AsyncTask on this
 * activity's five-thread pool. The background loop publishes the seconds left about once a second,
 * and the UI thread writes each value into the button text. When the loop ends, onPostExecute
 * restores the captured text, re-enables the button with that variant's styling and, where one was
 * given, calls the TimerFinsh callback. onStop clears the shared flag, which ends every running
 * countdown at its next check, and onDestroy shuts the pool down.
 */
package com.bradatra.fumubang.activity.base;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Button;

import com.bradatra.fumubang.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ButtonTimerActivity extends BaseActivity {
    /**
     * Countdowns run on this pool rather than on AsyncTask's default executor. Up to five can tick
     * at once, and a sixth waits until a thread is free.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(5);

    protected void timerButton(Button button) {
        // Sets the shared flag back to true on the UI thread before the task is queued, so a stop
        // from onStop after this point is not overwritten. This also keeps any other countdown
        // running.
        disCountRunning = true;
        disablebutton(button);
        new AsyncTask<Object, Integer, String>() {
            Button button_resendcode;
            String oldtext;

            @Override
            protected String doInBackground(Object... params) {
                // params[0] is the button passed to executeOnExecutor. Its text is read before the
                // first progress update, so oldtext holds the label without any seconds suffix.
                button_resendcode = (Button) params[0];
                oldtext = button_resendcode.getText().toString();
                // Counts 60 down to 1, publishing each value and then sleeping one second. A full
                // run therefore makes 60 updates over about 60 seconds, and 0 is never shown.
                for (int secondsLeft = 60; secondsLeft > 0; secondsLeft--) {
                    // The flag is checked before each publish, so clearing it ends the loop within
                    // about a second. onPostExecute still runs and restores the button early.
                    if (!isDisCountRunning()) {
                        break;
                    }
                    publishProgress(secondsLeft);
                    try {
                        SystemClock.sleep(1000);
                    } catch (Exception e) {
                    }
                }// for
                return "";
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // For a label L and 42 seconds left, the text becomes L(42s). The suffix is always
                // built from the saved label, so it never accumulates.
                button_resendcode.setText(oldtext + "(" + values[0] + "s)");

            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread after doInBackground returns, whether the loop finished or
                // was stopped by the flag.
                button_resendcode.setText(oldtext);
                enablebutton(button_resendcode);
            }
        }.executeOnExecutor(executorService, button);
    }

    /**
     * Shows the seconds before the txt23 string. On finish it re-enables through enableSmsCodeButton,
     * sets the enabled background and orange text, and calls timerFinsh.
     */
    protected void timerButton2(Button button, TimerFinsh timerFinsh) {
        disCountRunning = true;
        disablebutton(button);
        new AsyncTask<Object, Integer, String>() {
            Button button_resendcode;
            String oldtext;
            private TimerFinsh timerFinsh;

            @Override
            protected String doInBackground(Object... params) {
                button_resendcode = (Button) params[0];
                // params[1] is the callback, which may be null; onPostExecute checks it before
                // calling finsh.
                timerFinsh = (TimerFinsh) params[1];
                oldtext = button_resendcode.getText().toString();
                for (int secondsLeft = 60; secondsLeft > 0; secondsLeft--) {
                    if (!isDisCountRunning()) {
                        break;
                    }
                    publishProgress(secondsLeft);
                    try {
                        SystemClock.sleep(1000);
                    } catch (Exception e) {
                    }
                }// for
                return "";
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // The saved label is not shown during the countdown. For 42 seconds the text is
                // "(42s) " followed by the txt23 string, and the label comes back only in
                // onPostExecute.
                button_resendcode.setText("(" + values[0] + "s) " + getString(R.string.txt23));
            }

            @Override
            protected void onPostExecute(String result) {
                button_resendcode.setText(oldtext);
                enableSmsCodeButton(button_resendcode);
                button_resendcode.setBackgroundResource(R.drawable.bac_sms_code_enable);
                button_resendcode.setTextColor(getResources().getColor(R.color.c_ff6600));
                if (timerFinsh != null) {
                    timerFinsh.finsh();
                }
            }
        }.executeOnExecutor(executorService, button, timerFinsh);
    }

    /**
     * Same countdown text as timerButton. On finish it also applies the enabled drawable and the
     * c_ff6600 text colour, then calls the optional callback.
     */
    protected void timerButton1(Button button, TimerFinsh timerFinsh) {
        disCountRunning = true;
        disablebutton(button);
        new AsyncTask<Object, Integer, String>() {
            Button button_resendcode;
            String oldtext;
            private TimerFinsh timerFinsh;

            @Override
            protected String doInBackground(Object... params) {
                button_resendcode = (Button) params[0];
                timerFinsh = (TimerFinsh) params[1];
                oldtext = button_resendcode.getText().toString();
                for (int secondsLeft = 60; secondsLeft > 0; secondsLeft--) {
                    if (!isDisCountRunning()) {
                        break;
                    }
                    publishProgress(secondsLeft);
                    try {
                        SystemClock.sleep(1000);
                    } catch (Exception e) {
                    }
                }// for
                return "";
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                button_resendcode.setText(oldtext + "(" + values[0] + "s)");

            }

            @Override
            protected void onPostExecute(String result) {
                button_resendcode.setText(oldtext);
                enablebutton(button_resendcode);
                button_resendcode.setBackgroundResource(R.drawable.bac_sms_code_enable);
                button_resendcode.setTextColor(getResources().getColor(R.color.c_ff6600));
                if (timerFinsh != null) {
                    timerFinsh.finsh();
                }
            }
        }.executeOnExecutor(executorService, button, timerFinsh);
    }

    protected void timerButton3(Button button, TimerFinsh timerFinsh) {
        disCountRunning = true;
        disablebutton(button);
        // Sets the grey text colour on the UI thread before the task starts; onPostExecute
        // replaces it with c_ff6600.
        button.setTextColor(getResources().getColor(R.color.c_999999));
        new AsyncTask<Object, Integer, String>() {
            Button button_resendcode;
            String oldtext;
            private TimerFinsh timerFinsh;

            @Override
            protected String doInBackground(Object... params) {
                button_resendcode = (Button) params[0];
                timerFinsh = (TimerFinsh) params[1];
                oldtext = button_resendcode.getText().toString();
                for (int secondsLeft = 60; secondsLeft > 0; secondsLeft--) {
                    if (!isDisCountRunning()) {
                        break;
                    }
                    publishProgress(secondsLeft);
                    try {
                        SystemClock.sleep(1000);
                    } catch (Exception e) {
                    }
                }// for
                return "";
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                button_resendcode.setText("(" + values[0] + "s) " + getString(R.string.txt23));

            }

            @Override
            protected void onPostExecute(String result) {
                button_resendcode.setText(oldtext);
                enableSmsCodeButton(button_resendcode);
                button_resendcode.setBackgroundResource(R.drawable.bac_sms_code_enable);
                button_resendcode.setTextColor(getResources().getColor(R.color.c_ff6600));
                if (timerFinsh != null) {
                    timerFinsh.finsh();
                }
            }
        }.executeOnExecutor(executorService, button, timerFinsh);
    }

    /**
     * Same countdown text as timerButton. On finish it clears the button background instead of
     * applying the enabled drawable.
     */
    protected void timerButton4(Button button, TimerFinsh timerFinsh) {
        disCountRunning = true;
        disablebutton(button);
        new AsyncTask<Object, Integer, String>() {
            Button button_resendcode;
            String oldtext;
            private TimerFinsh timerFinsh;

            @Override
            protected String doInBackground(Object... params) {
                button_resendcode = (Button) params[0];
                timerFinsh = (TimerFinsh) params[1];
                oldtext = button_resendcode.getText().toString();
                for (int secondsLeft = 60; secondsLeft > 0; secondsLeft--) {
                    if (!isDisCountRunning()) {
                        break;
                    }
                    publishProgress(secondsLeft);
                    try {
                        SystemClock.sleep(1000);
                    } catch (Exception e) {
                    }
                }// for
                return "";
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                button_resendcode.setText(oldtext + "(" + values[0] + "s)");

            }

            @Override
            protected void onPostExecute(String result) {
                button_resendcode.setText(oldtext);
                enablebutton(button_resendcode);
                // Passing null removes the background drawable entirely.
                button_resendcode.setBackground(null);
                button_resendcode.setTextColor(getResources().getColor(R.color.c_ff6600));
                if (timerFinsh != null) {
                    timerFinsh.finsh();
                }
            }
        }.executeOnExecutor(executorService, button, timerFinsh);
    }

    /**
     * Called on the UI thread from onPostExecute, after the button's text and state are restored.
     */
    public interface TimerFinsh {
        public void finsh();
    }

    /**
     * Volatile so the background loops see writes made on the UI thread. It is shared by every
     * countdown of this activity.
     */
    volatile boolean disCountRunning = true;
    protected String cellphonenumber;
    protected String smscode;

    public boolean isDisCountRunning() {
        return disCountRunning;
    }

    public void setDisCountRunning(boolean disCountRunning) {
        this.disCountRunning = disCountRunning;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops every countdown at its next check. The flag stays false until a later timerButton
        // call sets it back to true.
        setDisCountRunning(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the pool rejects new tasks, so starting a countdown here would throw
        // RejectedExecutionException.
        executorService.shutdownNow();
    }
}
