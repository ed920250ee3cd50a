/*
 * Full-screen pager of images whose URLs come from the "imgUrls" list extra, with optional
 * per-image titles from "imgTitle" and a position counter. onCreate reads the list in initData and
 * stops right there if it is missing or empty. Otherwise it attaches the adapter and applies the
 * "isShowTitle", "current" and "isShowHint" extras. Every touch is first passed to a gesture
 * detector: a confirmed single tap closes the screen and a long press hands the current image's
 * URL to UIHelper.openImage.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yongchun.library.utils.GlideApp;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图展示页面
 * 
 *
 */
public class ActivityImageView extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ImagesAdapter imagesAdapter;

	private List<String> imgUrls;

	private List<String> imgTitles;

	private ViewPager vp_images;
	
	DisplayImageOptions options  = createImageLoadOption(R.drawable.live_shows_loading);

	private TextView tv_count;

	private TextView tv_img_title;

	private TextView tv_hint;

	boolean isShowTitle = true;

	/**
	 * Page to open at, from the "current" extra; -1 means stay on the first page.
	 */
	private int current = -1;

    private boolean isShowHint = false;

	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_view);

		initView();
		// When initData returns false, no adapter, listeners or gesture detector are set up;
		// dispatchTouchEvent tolerates the null detector.
		boolean flag = initData();
		
		if (!flag) {
			return;
		}
		initListener();
		initViewWithData();

		if (getIntent().getExtras() != null) {
			isShowTitle = getIntent().getExtras().getBoolean("isShowTitle");
			if (!isShowTitle) {
				tv_img_title.setVisibility(View.GONE);
			}
			
			// The counter is hidden whenever the extras bundle exists, so onPageSelected keeps
			// updating text that is not visible.
			tv_count.setVisibility(View.GONE);
			
			// current is only read here, after initData has already posted its jump, which works
			// because the posted runnables run after onCreate returns.
			if (getIntent().getExtras().containsKey("current")) {
				current = getIntent().getExtras().getInt("current");
			}
            isShowHint = getIntent().getExtras().getBoolean("isShowHint");
            if(isShowHint){
                tv_hint.setVisibility(View.VISIBLE);
            }
		}

		gestureDetector = new GestureDetector(getThisActivity(), new GestureListener());

	}

	/**
	 * 手势处理
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			finish();
			return super.onSingleTapConfirmed(e);

		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Uses the pager's current item as the index, so the URL always belongs to the image
			// on screen.
			UIHelper.openImage(getThisActivity(), imgUrls.get(vp_images.getCurrentItem()));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Feeding the detector before the normal dispatch lets taps and long presses on a
		// PhotoView still reach it, whatever the PhotoView does with them.
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean initData() {
		Object urlsExtra = getIntent().getExtras().get("imgUrls");
		Object titlesExtra = getIntent().getExtras().get("imgTitle");
		//如果为空直接返回false
		if (urlsExtra != null) {
			imgUrls = (List<String>) urlsExtra;
			// An empty list counts the same as a missing one; the pager would have no pages to
			// show.
			if(imgUrls.size() == 0){
				return false;
			}
		} else {
			return false;
		
		}
		if (titlesExtra != null) {
			imgTitles = (List<String>) titlesExtra;
		} else {
			tv_img_title.setVisibility(View.INVISIBLE);
		}

		// With "is_full_screen", the window flags are set 300 ms later and the jump to current is
		// made again then.
		if (getIntent().getExtras().getBoolean("is_full_screen", false)) {
			Handler handler = new Handler() {
			};
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

					if (current != -1) {
						vp_images.setCurrentItem(current);
					}
				}
			}, 300);
		}
		imagesAdapter = new ImagesAdapter();
		Handler handler = new Handler() {
		};
		// Posted instead of run now because current is still -1 at this point; by the time the
		// runnable runs, onCreate has read the extra and set the adapter.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (current != -1) {
					vp_images.setCurrentItem(current);
				}

			}
		}, 1);
		
		return true;
	}

	private void initView() {
		vp_images = (ViewPager) findViewById(R.id.vp_images);
		tv_img_title = (TextView) findViewById(R.id.tv_img_title);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_hint = (TextView) findViewById(R.id.tv_hint);

	}

	private void initListener() {
		vp_images.setAdapter(imagesAdapter);
		vp_images.setOnPageChangeListener(this);
	}

	private void initViewWithData() {
		// The counter always starts at the first image, e.g. "1/5" for five URLs, until a page is
		// selected.
		tv_count.setText("1/" + imgUrls.size());
		if (imgTitles == null || imgTitles.size() == 0) {
			return;
		} else {
			tv_img_title.setText(imgTitles.get(0));
		}
	}

	private class ImagesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a new PhotoView loaded by Glide with a placeholder; the view itself is
			// the page key, which isViewFromObject compares by identity.
			PhotoView imageView = new PhotoView(getThisActivity());
			GlideApp.with(ActivityImageView.this).load(imgUrls.get(position)).placeholder(R.drawable.icon_loading_index_item).into(imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((PhotoView) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	
	@Override
	public void onPageSelected(int position) {
		// Positions are 0-based while the counter is 1-based, e.g. position 2 of 5 URLs shows
		// "3/5". A title is set only when that index exists, so a titles list shorter than the
		// URLs keeps the previous title.
		if (position >= imgUrls.size()) {
			return;
		}
		tv_count.setText(position + 1 + "/" + imgUrls.size());

		if (imgTitles == null || imgTitles.size() == 0 || position >= imgTitles.size()) {
			return;
		}
		tv_img_title.setText(imgTitles.get(position));

	}

}
