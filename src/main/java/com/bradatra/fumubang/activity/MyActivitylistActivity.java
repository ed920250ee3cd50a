/*
 * Shows the user's signed-up activities as four tabs backed by a ViewPager. initListener builds
 * one SignUpActivityListFragment per status filter and keeps the fragments in a list that the
 * pager adapter serves by position. It then links the TabLayout to the pager, so each tab's label
 * comes from getPageTitle.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.SignUpActivityListFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class MyActivitylistActivity extends BaseActivity implements
		View.OnClickListener {
	DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	TabLayout tab;
	ViewPager vp;
	LayoutInflater inflater;
	/**
	 * The list index equals the page position, and each page holds the fragment for status "1" to
	 * "4" in that order.
	 */
	ArrayList<SignUpActivityListFragment> fragments = new ArrayList<>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activitylist);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
	}

	void initView() {
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(getString(R.string.txt11));
		tab = (TabLayout) findViewById(R.id.tab);
		vp = (ViewPager) findViewById(R.id.vp);
	}

	void initListener() {
		imageView_headback.setOnClickListener(this);
		// With four pages, a limit of 4 on each side keeps every page attached, so switching tabs
		// does not rebuild the lists.
		vp.setOffscreenPageLimit(4);
		// Loop index i maps to status string i+1: 0 gives "1" (all) and 3 gives "4" (not
		// approved).
		for (int i = 0; i < 4; i++) {
			SignUpActivityListFragment fragment = null;
			switch (i){
				case 0:
					//全部
					fragment = SignUpActivityListFragment
							.newInstance("1");
					break;
				case 1:
					//待审核
					fragment = SignUpActivityListFragment
							.newInstance("2");
					break;
				case 2:
					//审核通过
					fragment = SignUpActivityListFragment
							.newInstance("3");
					break;
				case 3:
					//未审核通过
					fragment = SignUpActivityListFragment
							.newInstance("4");
					break;
			}
			fragments.add(fragment);
		}
		vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {

				// Returns the prebuilt instances instead of creating a new fragment for each call.
				return fragments.get(position);
			}
			@Override
			public CharSequence getPageTitle(int position) {
				// "全部" is also the fallback title for any position outside 0–3.
				String title = "全部";
				switch (position){
					case 0:
						title = "全部";
						break;
					case 1:
						title = "待审核";
						break;
					case 2:
						title = "审核通过";
						break;
					case 3:
						title = "未审核通过";
						break;
				}
				
				return title;
			}
		});
		// This is called after setAdapter, so the tabs are built from the adapter's page count and
		// titles.
		tab.setupWithViewPager(vp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回
		case R.id.imageView_headback:
			super.onBackPressed();
			break;
		default:
			break;
		}

	}
}
