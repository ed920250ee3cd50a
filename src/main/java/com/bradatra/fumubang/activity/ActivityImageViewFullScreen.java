/*
 * Shows a list of image URLs from the launching intent as swipeable, zoomable full-screen pages
 * with a row of dot indicators, and closes on a single tap. onCreate reads the extras and builds
 * the dots and the adapter in initData, and only then binds the adapter to the pager. If the URL
 * extra is missing or empty it stops early and nothing is bound. Each page downloads its image
 * with Glide to a file and gives the file URI to a SubsamplingScaleImageView. Page changes move
 * the focused dot, and every touch goes to a gesture detector that finishes the activity on a
 * confirmed single tap.
 */
package com.bradatra.fumubang.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.MetricsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityImageViewFullScreen extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager vp_images;
	DisplayImageOptions options = createImageLoadOption(R.drawable.live_shows_loading);

	private LinearLayout ll_dots;
	private List<String> imgUrls;
	private List<String> imgTitles;
	/**
	 * Starting page, read from the "position" extra; it stays 0 when the extra is absent.
	 */
	int currentPosition;
	private ImagesAdapter imagesAdapter;
	private GestureDetector gestureDetector;

	private List<String> shortUrls;
	/**
	 * Holds the raw screen width at first, then a per-column width, or -1 when there is at most
	 * one short URL.
	 */
	int mScreenWidth;
	int hei = 0;
	/**
	 * One dot per image, in URL order; it stays empty for a single image, and onPageSelected
	 * relies on that.
	 */
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_view_full);
		initView();
		// Returns early when there are no URLs, so the pager gets no adapter and the gesture
		// detector below is never created.
		if (!initData()) {
			return;
		}
		initListener();

		initViewWithData();
		gestureDetector = new GestureDetector(getThisActivity(),
				new GestureListener());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Null when initData returned early, because the detector is created only at the end of
		// onCreate.
		if (gestureDetector != null) {
			// Every event reaches the detector before normal dispatch, so a tap anywhere, even on
			// the zoomable image, can close the screen.
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean initData() {

		Object objurls = getIntent().getExtras().get("imgUrls");
		getIntent().getExtras().get("imgTitle");
		if (objurls == null) {
			return false;
		}
		if (getIntent().getExtras().containsKey("position"))
			currentPosition = getIntent().getExtras().getInt("position");
		// The extra is cast to a list of strings without checking its element type.
		this.imgUrls = (List<String>) objurls;
		if (imgUrls.size() == 0) {
			return false;
		}
		if (getIntent().getExtras().containsKey("shortUrls")) {
			shortUrls = (List<String>) getIntent().getExtras().get("shortUrls");
			int defaultnum = 3;
			int currentnum = this.shortUrls.size();
			// More than three short URLs are treated as three.
			if (currentnum>defaultnum) currentnum=defaultnum;
			
			// Picks a height in dp by column count; with zero short URLs none of the branches
			// match and hei stays 0.
			if (currentnum == 3) {
				hei = MetricsUtil.dip2px(getThisActivity(), 116);
			} else if (currentnum == 2) {
				hei = MetricsUtil.dip2px(getThisActivity(), 173);
			} else if (currentnum == 1) {
				hei = MetricsUtil.dip2px(getThisActivity(), 355);
			}

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			mScreenWidth = dm.widthPixels;
			
			// Example: a 1080 px screen at density 3 gives 10 dp = 30 px, so 1080 - 60 = 1020; for
			// three columns (1020 - 30 * 2) / 3 = 320 px each.
			int screenwidth = mScreenWidth
					- DensityUtils.dip2px(getThisActivity(), 10) * 2;
			if (currentnum > 1) {
				mScreenWidth = (screenwidth - (DensityUtils.dip2px(
						getThisActivity(), 10)) * (currentnum - 1))
						/ currentnum;
			}
			else{
				mScreenWidth = -1;
			}
		}
		// The window flags are set 300 ms later on a handler bound to this thread, after onCreate
		// has returned.
		if(getIntent().getExtras().getBoolean("is_full_screen",false)){
			Handler handler = new Handler();
			handler.postDelayed(new Runnable(){

				@Override
				public void run() {

					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN); 
					getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				}
				
			}, 300);
		}
		// Dots are built only for two or more images.
		if (imgUrls.size() > 1) {
			for (int i = 0; i < imgUrls.size(); i++) {
				ImageView imageView = (ImageView) ImageView.inflate(
						getThisActivity(), R.layout.image_dot, null);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DensityUtils.dip2px(
						getThisActivity(), 6), DensityUtils.dip2px(
						getThisActivity(), 6));
				ll.rightMargin = DensityUtils.dip2px(getThisActivity(), 10);
				imageView.setLayoutParams(ll);
				// The dot for the starting page is drawn focused; the others are drawn plain.
				if (i == currentPosition) {
					imageView
							.setBackgroundResource(R.drawable.ic_page_indicator_focused);
				} else {
					imageView.setBackgroundResource(R.drawable.ic_page_indicator);
				}
				imageViews.add(imageView);
				ll_dots.addView(imageView);
			}
		}
		
		// Created here, so initListener must run after initData or it would bind a null adapter.
		imagesAdapter = new ImagesAdapter();
		
		return true;
	}

	private void initView() {
		vp_images = (ViewPager) findViewById(R.id.vp_images);
		ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
	}

	private void initViewWithData() {
		
	}

	private void initListener() {
		vp_images.setAdapter(imagesAdapter);
		vp_images.setOnPageChangeListener(this);
		vp_images.setCurrentItem(currentPosition);
	}

	private class ImagesAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imgUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			
			RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(getThisActivity(), R.layout.item_view_full_screen, null);
			final LinearLayout ll_loading = (LinearLayout) layout.findViewById(R.id.ll_loading);
			// Passing a null listener still makes the loading panel clickable.
			ll_loading.setOnClickListener(null);
			ll_loading.setVisibility(View.VISIBLE);
			final SubsamplingScaleImageView iv = (SubsamplingScaleImageView) layout.findViewById(R.id.iv);
			RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rll.addRule(RelativeLayout.CENTER_IN_PARENT);
			iv.setLayoutParams(rll);
			
			// downloadOnly fetches the image to a file instead of decoding a bitmap; the scale
			// view then decodes it from the file URI as it zooms.
			Glide.with(getThisActivity()).load(imgUrls.get(position)).downloadOnly(new SimpleTarget<File>() {
				@Override
				public void onResourceReady(File file, Transition<? super File> transition) {
					
					if (ll_loading!=null){
						ll_loading.setVisibility(View.GONE);
					}
					iv.setImage(ImageSource.uri(Uri.fromFile(file)));
				}
			});
			container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return layout;
		}

		/**
		 * Removes the same layout that instantiateItem added for this page.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			((ViewPager) container).removeView((RelativeLayout) object);
		}

		/**
		 * The page key returned by instantiateItem is the inflated layout itself.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Skips the dots when none exist, as with a single image.
		if (position < imageViews.size()) {
			for (int i = 0; i < imageViews.size(); i++) {
				ImageView iv = imageViews.get(i);
				if (position == i) {
					iv.setBackgroundResource(R.drawable.ic_page_indicator_focused);
				} else {
					iv.setBackgroundResource(R.drawable.ic_page_indicator);
				}
			}
		}
		if (position >= imgUrls.size())
			return;
		if (this.imgTitles != null) {
			this.imgTitles.size();
		}
	}
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A confirmed single tap (not the first tap of a double tap) closes the viewer.
			finish();
			return super.onSingleTapConfirmed(e);
		}
	}

}
