/*
 * Lets the user turn push messages on or off with one toggle. initView sets the toggle from the
 * stored "PUSHFLAG" preference, which defaults to true. initListener attaches the listener after
 * that, so restoring the saved state does not fire onCheckedChanged. Each later change enables or
 * disables the PushAgent and saves the new state under the same key.
 */
package com.bradatra.fumubang.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.umeng.message.PushAgent;

public class MessagePushConfigActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	ToggleButton switchView_pushmessage;
	LayoutInflater inflater;
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
		}
	};

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_push_config);
		inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
	}

	void initView() {
		switchView_pushmessage = (ToggleButton) findViewById(R.id.switchView_pushmessage);
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(getString(R.string.txt97));
		boolean pushFlag = PreferenceUtils.getPrefBoolean(this, "PUSHFLAG", true);
		switchView_pushmessage.setChecked(pushFlag);
	}

	void initListener() {
		imageView_headback.setOnClickListener(this);
		switchView_pushmessage.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(final View v) {
		// Only the head-bar arrow is registered with this listener, so only its id is checked.
		if (v.getId() == R.id.imageView_headback) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (!isChecked) {
			PushAgent.getInstance(this).disable(null);
		} else {
			PushAgent.getInstance(this).enable(null);
		}
		// Setting the toggle to the value it already holds does not notify the listener again,
		// since CompoundButton reports only real changes.
		switchView_pushmessage.setChecked(isChecked);
		// Saving the new state lets the next visit restore the toggle to match the push setting.
		PreferenceUtils.setPrefBoolean(getThisActivity(), "PUSHFLAG", isChecked);
	}
}
