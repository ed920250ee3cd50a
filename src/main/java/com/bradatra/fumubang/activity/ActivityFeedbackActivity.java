/*
 * Lets a logged-in user submit a question about the activity given by the "aid" extra. A button
 * click trims the text, checks login and blankness, disables the button, and posts the request
 * with code 100. mainHandler sends that code to after_submitQuestion, which finishes the screen
 * when the status is "1" and re-enables the button in finaldo.
 */
package com.bradatra.fumubang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.StringUtil;

import java.util.HashMap;

/**
 * 提交问题页面
 *
 */
public class ActivityFeedbackActivity extends BaseActivity implements View.OnClickListener {

	View headbar;

	TextView textView_headbartitle;

	ImageView imageView_headback;

	Button button_sumitquestion;

	EditText editText_feedback;

	LayoutInflater inflater;

	private String aid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_feedback);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initview();
		initListener();
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras; aid is sent with each submitted question.
		aid = extras.getString("aid");
	}

	void initview() {

		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);

		textView_headbartitle.setText(getString(R.string.txt439));

		editText_feedback = (EditText) findViewById(R.id.editText_feedback);
		button_sumitquestion = (Button) findViewById(R.id.button_sumitquestion);
	}

	void initListener() {

		button_sumitquestion.setOnClickListener(this);

		imageView_headback.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				after_submitQuestion(msg);
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_headback:
			onBackPressed();
			break;
		case R.id.button_sumitquestion:
			submitQuestion();
			break;
		}

	}

	private void submitQuestion() {
		final String question = editText_feedback.getText().toString().trim();

		// A user who is not logged in is sent to login before any text check, and nothing is
		// posted.
		if (isUserLogin()) {
			if (StringUtil.isnotblank(question)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("uid", getCurrentUID());
				params.put("aid", aid);
				params.put("question", question);

				// Kept off until finaldo runs, so repeated taps cannot post the same question
				// twice while a request is pending.
				button_sumitquestion.setEnabled(false);// 关闭提交按钮
				apiPost(FMBConstant.API_ACTIVITY_ASK_QUESTION, params, mainHandler, 100);
			} else {
				toast(getString(R.string.txt444));//问题不能为空
			}
		} else {
			notLoginToLoginActivity(mainHandler);
		}
	}

	public void after_submitQuestion(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String code, JSONObject json) {
				String status = json.getString("status");
				if (StringUtil.isnotblank(status)) {
					// Only status "1" clears the field and closes the screen; any other status
					// leaves the text in place so the user can retry.
					if("1".equals(status)){
						toast(getString(R.string.txt445));//消息已提交
						editText_feedback.setText("");
                        ActivityFeedbackActivity.this.finish();
					}
				}
			}

			@Override
			public void finaldo() {
				button_sumitquestion.setEnabled(true);// 打开提交按钮
			}
		}.dojob(msg, getThisActivity());
	}
}
