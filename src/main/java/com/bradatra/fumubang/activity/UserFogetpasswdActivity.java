/*
 * Hosts a password-recovery screen with two tabs, SMS code and e-mail, that swap fragments in one
 * container. Each tab tap empties the fragment back stack, replaces the container with that tab's
 * first fragment and recolours the two tab labels. Every replacement is added to the back stack.
 * For that reason the back handling here treats a stack of one entry as the bottom and closes the
 * activity rather than popping to an empty container.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.UserFogetpasswdEmail1Fragment;
import com.bradatra.fumubang.activity.fragment.UserFogetpasswdEmail2Fragment;
import com.bradatra.fumubang.activity.fragment.UserFogetpasswdSmscode1Fragment;

public class UserFogetpasswdActivity extends BaseActivity implements View.OnClickListener {
	TextView textView_findpasswdbymail;
	TextView textView_findpasswdbysmscode;
	ImageView imageView_headback;
	Button button_headbar_right;
	private FrameLayout ll_findpasswd_manview;
	View headbar;
	LayoutInflater inflater;
	/**
	 * Handles no message codes; every message falls through to the empty default.
	 */
	Handler mainHandler = new Handler(){
		public void handleMessage(Message msg) {

			switch (msg.what) {

			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_fogetpasswd);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initView();
		initListener();
		// Opens on the SMS tab, or keeps the restored tab after recreation. Tab colours come from the layout until a tab is tapped.
		if (savedInstanceState == null)
			toSmsCodeFindBack();
		else if (getSupportFragmentManager().findFragmentById(R.id.ll_findpasswd_manview) instanceof UserFogetpasswdEmail1Fragment
				|| getSupportFragmentManager().findFragmentById(R.id.ll_findpasswd_manview) instanceof UserFogetpasswdEmail2Fragment)
			toggbutton(textView_findpasswdbymail, textView_findpasswdbysmscode);
	}

	private void toSmsCodeFindBack() {
		FragmentManager fm =getSupportFragmentManager();
    	FragmentTransaction transaction =fm.beginTransaction();
    	transaction.replace(R.id.ll_findpasswd_manview,new UserFogetpasswdSmscode1Fragment());
		// Even the first fragment is added to the back stack, which is why onBackPressed finishes
		// at a count of one.
		transaction.addToBackStack(null);
    	// commitAllowingStateLoss lets the swap go ahead even after state has been saved. The cost
    	// is that this transaction is not kept if the activity is later recreated.
    	transaction.commitAllowingStateLoss();
	}

	private void toMailFindBack() {
		FragmentManager fm =getSupportFragmentManager();
    	FragmentTransaction transaction =fm.beginTransaction();
    	transaction.replace(R.id.ll_findpasswd_manview,new UserFogetpasswdEmail1Fragment());
    	transaction.addToBackStack(null);
    	transaction.commitAllowingStateLoss();
	}

	void initView() {
		headbar = findViewById(R.id.headbar);
		textView_findpasswdbysmscode = (TextView) headbar
				.findViewById(R.id.textView_findpasswdbysmscode);
		textView_findpasswdbymail = (TextView) headbar
				.findViewById(R.id.textView_findpasswdbymail);
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		button_headbar_right = (Button) headbar
				.findViewById(R.id.button_headbar_right);

		button_headbar_right.setVisibility(View.GONE);
		ll_findpasswd_manview = (FrameLayout) this.findViewById(R.id.ll_findpasswd_manview);

	}
	void initListener() {
		textView_findpasswdbysmscode.setOnClickListener(this);
		textView_findpasswdbymail.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_headback :
			onBackPressed();
			break;
		case R.id.textView_findpasswdbysmscode :
			// The pops are queued before the new replace is committed, so they run first. The
			// stack then ends with the new tab's fragment as its only entry.
			clearhis();
			toSmsCodeFindBack();
			toggbutton(textView_findpasswdbysmscode,
					textView_findpasswdbymail);
			break;
		case R.id.textView_findpasswdbymail :
			clearhis();
			toMailFindBack();
			toggbutton(textView_findpasswdbymail,
					textView_findpasswdbysmscode);
			break;
		}
	}

	/**
	 * The first label gets the selected look, white text on a transparent background; the second
	 * gets the unselected tab colours.
	 */
	private void toggbutton(TextView nowtextView, TextView lasttextView) {
		nowtextView.setTextColor(getResources().getColor(R.color.white));
		nowtextView.setBackgroundColor(getResources().getColor(R.color.transparent));
		lasttextView.setTextColor(getResources().getColor(R.color.findpasswd_tabback));
		lasttextView.setBackgroundColor(getResources().getColor(R.color.headtitle_back));
	}

	@Override
	public void onBackPressed() {
		// With one entry or none, popping would leave the container empty, so the activity
		// finishes instead.
		if(getSupportFragmentManager().getBackStackEntryCount()<=1)
			finish();
		else
			super.onBackPressed();
	}
	//清空回退栈
	public void clearhis( ){
		// popBackStack is asynchronous and pops one entry per call, so the count is read once up
		// front and the loop queues that many pops. For example, with two entries, two pops are
		// queued.
		int back = getSupportFragmentManager().getBackStackEntryCount();
		for(int i = 0; i<back;i++){
			getSupportFragmentManager().popBackStack();
		}
	}
}
