/*
 * A scrollable row of tabs drawn as RadioButtons with a sliding underline image. addTable appends
 * a title map and rebuilds the whole RadioGroup through initGroup; each button id is 1000 plus its
 * index, which check, onClick and the checked listener use to find buttons again. When a button
 * becomes checked its text is highlighted, the others go grey, the underline slides from the
 * previous left edge to the new one and takes the button's width, and the scroll view follows.
 * Taps reach TableClickListener as the tab index.
 */
package com.bradatra.fumubang.selfview;

import android.app.LocalActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * describe : 标题类
 */
public class TabLayout extends LinearLayout implements View.OnClickListener {
	// 动画 设计到的
	private HorizontalScrollView mHorizontalScrollView;
	private float mCurrentCheckedRadioLeft;
	private ImageView mImageView;
	// 动画end
	LocalActivityManager manager = null;
	private LinearLayout titleLayout, layout;
	private RadioGroup myRadioGroup;
	/**
	 * Base for button ids, so a button's position is its id minus 1000.
	 */
	private int _id = 1000;
	private List<Map<String, Object>> titleList = new ArrayList<Map<String, Object>>();

	public TabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflated without a parent and added with MATCH_PARENT; the findViewById calls then
		// search these inflated children.
		View view = inflate(getContext(), R.layout.tab_layout, null);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleLayout = (LinearLayout) findViewById(R.id.title_lay);
		layout = (LinearLayout) findViewById(R.id.lay);
		mImageView = ((ImageView) findViewById(R.id.img1));
		mHorizontalScrollView = ((HorizontalScrollView) findViewById(R.id.horizontalScrollView));

		// Each tab is at least a quarter of the screen width, e.g. 270 px on a 1080 px screen.
		width = getResources().getDisplayMetrics().widthPixels / 4;
	}

	/**
	 * Counts titles since the last clearTable and is stored in each map.
	 */
	int id = 0;

	public void addTable(String title) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("title", title);
		titleList.add(map);
		id++;
		// Every button is rebuilt on each addition, so adding n titles one by one builds 1 + 2 +
		// ... + n buttons.
		initGroup();
	}

	/**
	 * Removes every tab and puts the underline back at the start, so a reload can add its titles
	 * again.
	 */
	public void clearTable() {
		titleList.clear();
		id = 0;
		current = 0;
		mCurrentCheckedRadioLeft = 0;
		// Clearing the animation drops the fill-after offset, putting the underline back at the
		// left.
		mImageView.clearAnimation();
		layout.removeAllViews();
	}

	private void initGroup() {
		// The old group and its listener are discarded; the first button is checked before the new
		// listener is set, so no slide runs for it.
		layout.removeAllViews();
		myRadioGroup = new RadioGroup(getContext());
		ViewGroup.LayoutParams rParams = new ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		myRadioGroup.setLayoutParams(rParams);
		myRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(myRadioGroup);
		for (int i = 0; i < titleList.size(); i++) {
			Map<String, Object> map = titleList.get(i);
			RadioButton rb = new RadioButton(getContext());
			rb.setBackgroundResource(R.drawable.radiobtn_selector);
			rb.setButtonDrawable(android.R.color.transparent);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 17.0F);
			rb.setMinWidth(width);
			rb.setLayoutParams(lp);
			rb.setGravity(Gravity.CENTER);
			rb.setPadding(20, 0, 20, 0);
			rb.setId(_id + i);
			rb.setText(map.get("title") + "");
			rb.setTextColor(getResources().getColor(R.color.c_666666));
			rb.setTag(map);

			if (i == 0) {
				rb.setChecked(true);
				// The first underline is the title's text width plus 20 px of padding each side,
				// but at least width; e.g. an 80 px title gives 120, raised to 270 on a 1080 px
				// screen.
				int w = (int) rb.getPaint().measureText(map.get("title") + "")
						+ rb.getPaddingLeft() + rb.getPaddingRight();
				if (w < width)
					w = width;
				rb.setTextColor(getResources().getColor(R.color.c_ff6600));
				mImageView.setLayoutParams(new LinearLayout.LayoutParams(w,
						DensityUtils.dip2px(getContext(), 1)));
			}
			// A tap fires both: onClick reports the index and the checked listener moves the
			// underline.
			rb.setOnClickListener(this);
			myRadioGroup.addView(rb);
		}

		myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// getLeft is relative to the RadioGroup, so the underline and scroll target use
				// the group's coordinates.
				int seledtedId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) findViewById(seledtedId);
				rb.setTextColor(getResources().getColor(R.color.c_ff6600));

				AnimationSet animationSet = new AnimationSet(true);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft, rb.getLeft(), 0f, 0f);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(300);
				for (int i = 0; i < titleList.size(); i++) {
					int id = _id + i;
					if (id != seledtedId) {
						RadioButton rb1 = (RadioButton) findViewById(id);

						rb1.setTextColor(getResources().getColor(
								R.color.c_666666));
					}
				}
				mImageView.startAnimation(animationSet);
				// Stored so the next selection slides from here.
				mCurrentCheckedRadioLeft = rb.getLeft();
				// Scrolls so the chosen tab sits the rdo2 dimension in from the left edge.
				mHorizontalScrollView.smoothScrollTo(
						(int) mCurrentCheckedRadioLeft
								- (int) getResources().getDimension(R.dimen.rdo2), 0);
				mImageView.setLayoutParams(new LinearLayout.LayoutParams(
						rb.getRight() - rb.getLeft(), DensityUtils.dip2px(
								getContext(), 1)));
			}
		});

	}

	int width;

	int current = 0;

	public void check(int title_position) {
		// Checking the current index again is ignored; setChecked triggers the checked listener
		// but not onClick, so TableClickListener is not called.
		if (current == title_position) {
			return;
		}
		this.current = title_position;
		RadioButton rb = (RadioButton) findViewById(_id + title_position);
		rb.setChecked(true);
	}

	public interface TableClickListener {
		void onTabClick(int position);
	}

	private TableClickListener tableClickListener;

	@Override
	public void onClick(View v) {
		// Turns the button id back into a 0-based tab position.
		int seledtedId = v.getId() - _id;
		if (tableClickListener != null) {
			tableClickListener.onTabClick(seledtedId);
		}
	}

	public TableClickListener getTableClickListener() {
		return tableClickListener;
	}

	public void setTableClickListener(TableClickListener tableClickListener) {
		this.tableClickListener = tableClickListener;
	}

}
