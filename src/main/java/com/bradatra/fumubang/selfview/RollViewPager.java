/*
 * A looping image carousel built on ViewPager. setImageUrlLists wraps the URLs with a copy of the
 * last item in front and of the first at the end, so pages 1..n are real and 0 and n+1 are
 * mirrors. start attaches the adapter once, opens on page 1 and, with two or more images,
 * schedules a Task whose message advances one page and calls start again. The page listener snaps
 * from a mirror to its real twin once scrolling settles and lights the matching dot; touches on an
 * image pause auto-scroll until release.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class RollViewPager extends ViewPager {

	// 上下文对象
	private Context ct = null;
	// 存放图片的url的容器
	private List<String> mImageUrlLists = new ArrayList<String>();
	// 顶部新闻的文字描述
	private TextView top_news_title;
	// 底部小圆点图片的容器
	private List<View> mDotLists;
	private int time=3000;//轮播图间隔的时间
	private boolean isCanClick=true;
	// 整个Pager是否滚动状态
	private boolean scrollState=false;
	public void setIsCanClick(boolean isCanClick) {
		this.isCanClick = isCanClick;
	}
	public boolean getIsCanClick() {
		return this.isCanClick;
	}
	// 和图片的url集合大小 一样的景点容器
	List<View> views = new ArrayList<View>();
	// 是否  发生了轮播
	private boolean mIsChanged = false;
	// 记录 当前显示图片显示的位置 (下标加1,因为多了末尾的一个图片)
	private int mCurrentPagePosition = 1;
	// 手势检测器
	private GestureDetector singleTapDetector;

	// 是否已经设置了Adapter
	private boolean has_adapter=false;
	private boolean isCanScroll = true;
	public RollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	private BaseActivity baseActivity;
	// 初始化操作 开始轮播图滚动
	public void init(BaseActivity bz, List<View> dotLayList,
			MyPagerOnClickListener mMyPagerOnClickListener) {
		
		this.ct = bz.getApplicationContext();
		this.baseActivity = bz;
		this.mDotLists = dotLayList;
	
		task=new Task();
		// 设置手势检测器
		singleTapDetector = new GestureDetector(ct, new GestureListener());
		options=baseActivity.createImageLoadOption(R.drawable.image_default3);
		reset();
	}
	
	private float downX;
	private float downY;
	/**
	 * 根据滑动方向决定是否允许父控件拦截事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The parent is barred from intercepting on down; on each move it gets the gesture back
		// when vertical travel is at least horizontal, e.g. 10 px across and 30 px down lets a
		// vertical scroller take over.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//通知父控件不要拦截事件
			getParent().requestDisallowInterceptTouchEvent(true);
			downX= ev.getX();
			downY = ev.getY();
			
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = ev.getX();
			float moveY = ev.getY();;
			float dx= Math.abs(moveX - downX);
			float dy = Math.abs(moveY - downY);

					
			if(dx>dy){
				//通知父控件不要拦截事件
				getParent().requestDisallowInterceptTouchEvent(true);
				
			}else{
				//允许父控件拦截事件
				getParent().requestDisallowInterceptTouchEvent(false);
				
			}
			break;

		case MotionEvent.ACTION_UP:
			break;
		}
		
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 添加网络的图片的url
	 * @param lists
	 */
	public void setImageUrlLists(List<String> lists){
		
		if(lists == null || lists.size() == 0){
			return;
		}
		// One image turns off auto-scroll and, through scrollTo, manual paging too.
		if(lists.size() == 1){
			isCanScroll = false;
		}
		
		// For [A, B, C] the list becomes [C, A, B, C, A], giving an adapter count of n + 2.
		String firstImageUrl = lists.get(lists.size() - 1);
		String lastImageUrl = lists.get(0);
		
		mImageUrlLists.clear();
		
		mImageUrlLists.add(firstImageUrl);
		
		mImageUrlLists.addAll(lists);
		
		mImageUrlLists.add(lastImageUrl);
		
		views.clear();
		
		// One ImageView per wrapped entry, filled only in instantiateItem; each carries the
		// listener that pauses scrolling.
		for (String imageUrl : mImageUrlLists) {
			ImageView imgView = new ImageView(ct);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			imgView.setOnTouchListener(new MyOnTouchListener());
			views.add(imgView);
		}
	}
	
	/** 
	 *  开启实现轮播
	 */
	public void start() {

		// The adapter and page listener are set once per reset, so later start calls from the
		// handler only reschedule.
		if(!has_adapter){
			has_adapter=true;
			// 设置setAdapter
			ViewPagerAdapter adapter = new ViewPagerAdapter();
			setAdapter(adapter);
			// 设置OnPageChangeListener
			setOnPageChangeListener(new MyOnPageChangeListener());
			// 设置当前页面项为图片集合的第二个位置
			setCurrentItem(1);
		}
		
		// A size above 3 means at least two real images; one image gives size 3 and never scrolls.
		if (mImageUrlLists.size() > 3 && isCanScroll) {
			scrollState=false;
			// Clearing scrollState and the pending task first lets startScroll post a fresh one
			// rather than return early.
			handler.removeCallbacks(task);//每次重新开始时，建议移除还未执行的任务......
			startScroll();
		}
	}
	
	/**
	 * 求出正确的位置
	 * @param position viewpager当前的位置
	 * 		  返回值表明当前图片的位置
	 */
	int toRealPosition(int position) {

		int realPosition;
		// Maps an adapter position to a 0-based image index; with n = 3, position 1 gives 0, 3
		// gives 2, mirror 4 gives 0, and mirror 0 gives (-1 % 3) + 3 = 2, because Java's % keeps
		// the dividend's sign.
		int totalCount = getAdapter().getCount() - 2;//切除最前和最后的两个图片
		if (0 == totalCount) { // 除数不能为0
			realPosition = 0;
		} else {
			if ((position - 1) % totalCount < 0) {
				realPosition = (position - 1) % totalCount + totalCount;

			} else {
				// [数据个数-1] 这时索引值的最大边界
				realPosition = (position - 1) % totalCount;
			}
		}
		return realPosition;
	}
	
	/**
	 * 设置轮播的时间
	 * @param time 时间 毫秒单位
	 */
	public void setTime(int time) {
		// Read at the next postDelayed; a Task already pending keeps its old delay.
		this.time = time;
	}
	
	//停止自动滚动
	public void stopScroll(){
		
		//将状态置为false
		scrollState=false;		
		//移除定时任务
		handler.removeCallbacks(task);
	}
	
	/**
	 * 循环执行下一张
	 */
	public void startScroll(){
		
		if(!isCanScroll){
			return;
		}
		
		// Returns while a Task is already pending, so none is posted twice from here.
		if(scrollState){
			//已经处于轮训状态
			return;
		}
		scrollState=true;
		//循环开始
		handler.postDelayed(task, time);
	}
	
	public void stop() {
		
		
		// Unlike stopScroll, does nothing when scrollState is already false.
		if(!scrollState){
			return;
		}
		scrollState=false;
		handler.removeCallbacks(task);
	}
	
	private void reset(){
		
		//移除Runnable
		stop();
		//将轮播图的位置置为1；
		mCurrentPagePosition=1;
		//设置has_adapter 为false；等待重新初始化
		has_adapter=false;
		isCanScroll=true;

		
	}
	
	private Task task;
	public class Task implements Runnable{
		
		public void run() {
			
			// Sends an empty message; handleMessage does the page advance.
			handler.obtainMessage().sendToTarget();
		}
		
	}
	
	private Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			//设置当前索引+1
			mCurrentPagePosition += 1;
			setCurrentItem(mCurrentPagePosition);
			//再次调用,使得可以在计算
			start();
		};
	};
	
	
	
	
	

	/**
	 * ViewPager的适配器
	 * 
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Includes the two mirror pages.
			return mImageUrlLists.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 框架要求adapter调用了，但不需要框架缓存时，
			// 最好相应的destroyItem将其移去`ViewPager`
			// 不然可能会出现`java.lang.IllegalStateException: The specified child already has a parent. You must call removeView() on the child's parent first.`
			container.removeView((ImageView) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 加载网络图片

			baseActivity.loadImage(mImageUrlLists.get(position), ((ImageView)views.get(position)), options);
			container.addView(views.get(position));
			return views.get(position);
		}

	}
	private DisplayImageOptions options;
	/**
	 * 设置DisplayImageOption
	 * @param options
	 */
	public void setDisplayImageOptions(DisplayImageOptions options) {
		this.options = options;
	}
	/**
	 * 当第一个图片和最后一个图片的时候，当前的pager去改变
	 * 		 1.最前的pager==>到 倒数第二个的位置
	 *       2.最后位置 ==》第二的位置（）
	 */
	
	private class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * @param state 点空闲状态的改变
		 */
		@Override
		public void onPageScrollStateChanged(int state) {

			int currentItem = getCurrentItem();
			// 图片由左端 向右端滑动 的时候
			if (SCROLL_STATE_IDLE == state
					&& (currentItem == 0 || currentItem == getAdapter()
							.getCount() - 1)) {
				// Snaps only once idle on a mirror page and only after a selection since the last
				// snap, using the real position onPageSelected stored.
				if (mIsChanged) {
					mIsChanged = false;
					setCurrentItem(mCurrentPagePosition, false);
				}
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// 发生了 图片轮播 
			mIsChanged = true;
			// With size n + 2, mirror n + 1 maps to 1 and mirror 0 maps to n.
			if (position == mImageUrlLists.size() - 1) {
				// mCurrentPagePosition 为图片的实际位置(刨去左右两端多出来图片)
				mCurrentPagePosition = 1;
			
			} else if (position == 0) {
				//为第一
				mCurrentPagePosition = mImageUrlLists.size() - 2;
			} else {
				//中间图片
				mCurrentPagePosition = position;
			}
			
			if (top_news_title != null) {
				if (mTitleList.size() > 0 && mTitleList != null) {
					top_news_title.setText(mTitleList.get(mCurrentPagePosition));
				}
			}
			// 得到 当前显示的位置索引值 即为轮播图显示的位置；
			int realPosition = toRealPosition(position);
			// 小圆点的显示
			for (int i = 0; i < mDotLists.size(); i++) {

				// 做小圆点图片的索引
				if (realPosition != i) {
					mDotLists.get(i).setBackgroundResource(R.drawable.dot_normal);
				} else {
					mDotLists.get(i).setBackgroundResource(R.drawable.dot_focused);
				}
			}
		}
	}
	
	//轮播图图片的触摸实现事件
	private class MyOnTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
				
			// Every event also feeds the tap detector.
			singleTapDetector.onTouchEvent(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 在滑动轮播图的时候，也要将回调 的移除掉；
				handler.removeCallbacksAndMessages(null);
				break;

			case MotionEvent.ACTION_MOVE:
				// 移除消息，可以用回调
				handler.removeCallbacks(task);
				break;

			case MotionEvent.ACTION_UP:
				// Up and cancel restart through start, which waits a full interval before the next
				// page.
				start();// 当手抬起的时候  , 开启自动轮播
				break;
			case MotionEvent.ACTION_CANCEL:
				// 当取消的时候 执行
				start();
				break;

			}
			// Returning true keeps the event from the ImageView's own handling; the ViewPager can
			// still intercept drags.
			return true;
		}

	}


	// 单击图片轮播的 点击事件的监听器接口
	public interface MyPagerOnClickListener {
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			
			return super.onSingleTapConfirmed(e);
		}

	}



	// 添加标题
	private List<String> mTitleList;
	
	
	
	//只有一张图片时禁止滚动
	@Override
	public void scrollTo(int x, int y) {
		// Ignoring scrollTo keeps a single-image pager from moving.
		if(isCanScroll){
			super.scrollTo(x, y);
		}
	}

}
