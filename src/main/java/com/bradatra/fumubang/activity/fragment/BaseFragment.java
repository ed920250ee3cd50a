package com.bradatra.fumubang.activity.fragment;

import android.os.AsyncTask;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.bradatra.fumubang.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseFragment extends Fragment {
	protected String smscode;

	protected String cellphonenumber;
	/**
	 * Volatile because the UI thread writes it, in timerButton and onStop, while the background
	 * countdown loop reads it.
	 */
	volatile boolean disCountRunning = true;
	/**
	 * 单线程
	 */
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	/**
	 * Disables the button and runs a countdown of up to 60 seconds on the single-thread executor,
	 * showing the remaining seconds after the button's original text. When the loop ends, the text
	 * is restored and the button enabled. Because the executor has one thread, a second call waits
	 * until the running countdown ends.
	 */
	protected void timerButton(Button bt) {
        // Reset on the UI thread before the task is queued, so a later stop is not overwritten.
        disCountRunning = true;
        disablebutton(bt);
        AsyncTask<Object,Integer,String>  task =  new AsyncTask<Object,Integer,String>() {


            Button bt;
            String oldtext;
			@Override
			protected String doInBackground(Object... params) {

				bt = (Button) params[0];

				oldtext = bt.getText().toString();

                // Publishes 60, 59, down to 1, one per second, and stops early once the flag is
                // false, for example after onStop.
                for (int i = 60; i > 0 && isDisCountRunning(); i--) {
					publishProgress(i);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {

					}

				}

				return "";
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				int seconds = values[0];
				StringBuilder sb = new StringBuilder();
				sb.append(oldtext);
				sb.append("(").append(seconds).append("秒)");
				bt.setText(sb.toString());
			}

			@Override
			protected void onPostExecute(String result) {
                bt.setText(oldtext);
                enablebutton(bt);
            }
        };

		task.executeOnExecutor(executorService, bt);
	}

	public boolean isDisCountRunning() {
		return disCountRunning;
	}

	public void setDisCountRunning(boolean disCountRunning) {
		this.disCountRunning = disCountRunning;
	}

	@Override
	public void onStop() {
		super.onStop();
        // Ends any running countdown within about a second; onPostExecute then restores the
        // button.
        setDisCountRunning(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Interrupts a sleeping countdown and rejects new ones. The interrupt is swallowed, so the
		// loop still exits through the flag or the count.
		executorService.shutdownNow();
	}

	protected void disablebutton(Button focusbutton) {
		focusbutton.setBackgroundResource(R.drawable.buttonback_unable);
		focusbutton.setEnabled(false);
	}

	protected void enablebutton(Button focusbutton) {
		focusbutton.setEnabled(true);
		focusbutton.setBackgroundResource(R.drawable.buttonback);
	}

}
