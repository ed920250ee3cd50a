/*
 * Pages through a list of ChildrenInfo records passed under "children", showing each child's
 * photo, name, birthday and sex, with a row of dots that marks the current page. onCreate finds
 * the views, then initData reads the list, builds the dots, highlights the first one and creates
 * the adapter, which initListener then attaches, so that order matters. Page changes move the
 * highlight through pickOn. Every touch also goes to a GestureDetector, and a confirmed single tap
 * closes the activity. When the is_full_screen extra is true, the full-screen and no-limits window
 * flags are set 300 ms after creation.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.ChildrenInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ChildImageViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Replaced by the list from the intent in initData.
	 */
	private ArrayList<ChildrenInfo> childrenInfo = new ArrayList<>();
	private ViewPager vp_images;
	private ImagesAdapter imagesAdapter;
	DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading9);
	LinearLayout dots;
	/**
	 * One inflated dot_layout per child; stays empty when there is at most one child.
	 */
	private ArrayList<View> viewDots = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_image_view);
		initView();
		// Without intent extras, setup stops here.
		if (!initData()) {
			return;
		}
		initListener();
		initViewWithData();
		gestureDetector = new GestureDetector(getThisActivity(), new GestureListener());
	}

	private GestureDetector gestureDetector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	private boolean initData() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return false;
		} else {
			ArrayList<ChildrenInfo> children = getIntent().getExtras().getParcelableArrayList("children");
			childrenInfo = children;
			// initDot must run before pickOn(0), because pickOn does nothing while there is at
			// most one dot.
			initDot(childrenInfo.size());
			pickOn(0);
			boolean is_full_screen = extras.getBoolean("is_full_screen", false);
			if (is_full_screen) {
				// The window flags are applied 300 ms later through a Handler on the main thread.
				new Handler() {
				}.postDelayed(new Runnable() {
					@Override
					public void run() {
						//全屏
						ChildImageViewActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
						//布局不受屏幕边界限制
						ChildImageViewActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
					}
				},300);
			}
			// Created here so initListener, which runs afterwards, has an adapter to attach.
			imagesAdapter = new ImagesAdapter();
			return true;
		}
	}


	private void initView() {
		vp_images = (ViewPager) findViewById(R.id.vp_images);
		dots = (LinearLayout) findViewById(R.id.ll_dots);
	}

	private void initListener() {
		vp_images.setAdapter(imagesAdapter);
		vp_images.setOnPageChangeListener(this);
	}

	private void initViewWithData() {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Ignores positions that have no matching child.
		if (position >= childrenInfo.size()) {
			return;
		}
		pickOn(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void initDot(int size) {
		// Zero or one child gets no dots, and any existing dots are left in place.
		if (size <= 1) {
			return;
		}
		dots.removeAllViews();
		for (int i = 0; i < size; i++) {
			View view = View.inflate(getThisActivity(), R.layout.dot_layout, null);
			dots.addView(view);
			viewDots.add(view);
		}
	}

	/**
	 * Only puts the list; is_full_screen is not set here, so it reads as false.
	 */
	public static void start(Context context, ArrayList<ChildrenInfo> childs) {
		Intent intent = new Intent(context, ChildImageViewActivity.class);
		intent.putParcelableArrayListExtra("children", childs);
		context.startActivity(intent);
	}

	/**
	 * 选定第几个
	 */
	private void pickOn(int position) {
		// Shows iv_dot_focus on the selected dot and iv_dot on the rest; with 3 dots and position
		// 1, dot 1 shows focus and dots 0 and 2 show plain. Out-of-range positions leave the dots
		// unchanged.
		if (viewDots.size() <= 1) {
			return;
		}
		if (position < viewDots.size()) {
			for (int i = 0; i < viewDots.size(); i++) {
				View view = viewDots.get(i);
				View on = view.findViewById(R.id.iv_dot);
				View off = view.findViewById(R.id.iv_dot_focus);
				if (position == i) {
					off.setVisibility(View.VISIBLE);
					on.setVisibility(View.GONE);
				} else {
					on.setVisibility(View.VISIBLE);
					off.setVisibility(View.GONE);
				}
			}
			View view = viewDots.get(position);
			View on = view.findViewById(R.id.iv_dot);
			View off = view.findViewById(R.id.iv_dot_focus);
			on.setVisibility(View.GONE);
			off.setVisibility(View.VISIBLE);
		}
	}

	private class ImagesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return childrenInfo.size();
		}

		/**
		 * Inflates a page, adds it to the container and returns the view itself, so
		 * isViewFromObject can compare by identity and destroyItem can remove it.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ChildrenInfo data = childrenInfo.get(position);
			View view = View.inflate(getThisActivity(), R.layout.item_children_id, null);
			container.addView(view);
			ImageView photo = (ImageView) view.findViewById(R.id.photo);
			loadImage(data.getChildren_pic(), photo, options);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_birthday = (TextView) view.findViewById(R.id.tv_birthday);
			TextView tv_sex = (TextView) view.findViewById(R.id.tv_sex);
			TextView tv_name_label = (TextView) view.findViewById(R.id.tv_name_label);

			tv_name.setText(data.getChildren_name());// 小名  => 姓名
			// passport_type "2" shows the label "姓名："; any other value shows "小名：".
			if ("2".equals(data.getPassport_type())) {
				tv_name_label.setText("姓名：");
			} else {
				tv_name_label.setText("小名：");
			}

			tv_birthday.setText(data.getChildren_birth());
			// Compared after toUpperCase, so "f" and "F" both show "女"; any other value shows "男".
			if ("F".equals(data.getChildren_sex().toUpperCase())) {
				tv_sex.setText("女");
			} else {
				tv_sex.setText("男");
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}


	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * onSingleTapConfirmed fires only once a double tap is ruled out, and the activity then
		 * finishes.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			finish();
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}
	}







}
