/*
 * Lets the user pick a city by hand from a JSON list kept in preferences, then records the choice
 * and closes. onCreate reads the theme's close animations, shows the current city and calls
 * initCity, which inflates one two-slot row per pair of cities and tags each slot with its City.
 * onClick reads that tag back, saves its id as the current city, returns result 400 and finishes.
 * The close button, the back key and a city pick all exit through finishActivity.
 */
package com.bradatra.fumubang.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.City;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.util.List;

/**
 * 手动选择城市界面
 */
public class CityChooseActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout cityes;
	/**
	 * Theme close-animation resources, replayed by finishActivity; if the lookup fails both stay
	 * 0, which overridePendingTransition treats as no animation.
	 */
	protected int activityCloseEnterAnimation;
	protected int activityCloseExitAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_choose);
		ImmersionBar.with(this).navigationBarColor(R.color.white).transparentStatusBar().statusBarDarkFont(true).init();
		findViewById(R.id.ib_close).setOnClickListener(this);
		cityes = (LinearLayout) findViewById(R.id.cityes);

		// 获取系统定义的退出界面的动画效果，使顶栏返回键和系统返回键动画效果保持一致
		try {
			int[] systemEffects = new int[] { android.R.attr.windowAnimationStyle };
			TypedArray a = getTheme().obtainStyledAttributes(systemEffects);
			// The style's id is read first so that the second lookup can resolve the two
			// close-animation attributes inside that style.
			int windowAnimationStyleResId = a.getResourceId(0, 0);
			a.recycle();
			a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
					new int[] { android.R.attr.activityCloseEnterAnimation,
							android.R.attr.activityCloseExitAnimation });
			activityCloseEnterAnimation = a.getResourceId(0, 0);
			activityCloseExitAnimation = a.getResourceId(1, 0);
			a.recycle();
		} catch (Exception e) {
		}
		((TextView) findViewById(R.id.tv_current_city)).setText(getString(R.string.txt778)
				+ UIHelper.getCurrentCityName(getThisActivity()));
		initCity();
	}

	/**
	 * Builds the city grid from the 'cityes' preference; a blank value leaves the container empty.
	 */
	private void initCity() {
		String cityesStr = PreferenceUtils.getPrefString(this, "cityes", "");
		if (StringUtil.isblank(cityesStr)) {
			return;
		}
		String currentCityNema = UIHelper.getCurrentCityName(getThisActivity());
		List<City> arrayList = JSON.parseArray(cityesStr, City.class);
		// Steps by 2 so each pass fills one row: with 5 cities, i runs 0, 2, 4, giving rows (0,1),
		// (2,3) and (4), where the last row has no second city.
		for (int i = 0; i < arrayList.size(); i+=2) {
			City city1 = arrayList.get(i);
			City city2 = null;
			if(arrayList.size()>i+1){
				city2=arrayList.get(i+1);
			}

			LinearLayout cityes = (LinearLayout) View.inflate(this, R.layout.item_city, null);
			TextView tvCity1 = (TextView) cityes.findViewById(R.id.tv_city1);
			TextView tvCity2 = (TextView) cityes.findViewById(R.id.tv_city2);
			ImageView cityImg1 = (ImageView) cityes.findViewById(R.id.cityImg1);
			ImageView cityImg2 = (ImageView) cityes.findViewById(R.id.cityImg2);

			String name1 = city1.getShort_name();
			// Outside the "zh" locale the pinyin replaces the short name, but only when the city
			// has one.
			if(!RootApp.language.equals("zh") && StringUtil.isnotblank(city1.getPinyin())){
				name1=city1.getPinyin();
			}
			tvCity1.setText(name1);
			loadImage( city1.getSite_logo(), cityImg1,null);
			View llCity1 = cityes.findViewById(R.id.llCity1);
			llCity1.setTag(city1);
			llCity1.setOnClickListener(this);
			// The highlight test uses the label chosen above, so it may compare pinyin against the
			// current city name.
			if (name1.contains(currentCityNema)) {
				llCity1.setBackgroundResource(R.drawable.bg_city_selected);
			}else {
				llCity1.setBackgroundResource(R.drawable.bg_city_unselected);
			}
			if ("1".equals(city1.getLink_city_id())){
				if (StringUtil.isblank(city1.getSite_logo())){
					cityImg1.setImageResource(R.drawable.icon_bj);
				}
			}

			if (city2 != null) {
				String name2 = city2.getShort_name();
				if(!RootApp.language.equals("zh") && StringUtil.isnotblank(city2.getPinyin())){
					name2=city2.getPinyin();
				}
				tvCity2.setText(name2);
				View llCity2 = cityes.findViewById(R.id.llCity2);
				llCity2.setTag(city2);
				llCity2.setOnClickListener(this);
				if (name2.contains(currentCityNema)) {
					llCity2.setBackgroundResource(R.drawable.bg_city_selected);
				}else {
					llCity2.setBackgroundResource(R.drawable.bg_city_unselected);
				}
				if ("2".equals(city2.getLink_city_id()) && StringUtil.isblank(city2.getSite_logo())){
					cityImg2.setImageResource(R.drawable.icon_sh);
				}else {
					loadImage( city2.getSite_logo(), cityImg2,null);
				}
			}else {
				// For an odd last city, the unused slot's image and name are hidden so the row
				// shows one city.
				cityImg2.setVisibility(View.GONE);
				tvCity2.setVisibility(View.GONE);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = DensityUtils.dip2px(this, 15);
			// this.cityes is the container field; the unqualified cityes here is the row.
			this.cityes.addView(cityes,layoutParams);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through finishActivity for the same close animation; returning true skips the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_close:
			finishActivity();
			break;
		case R.id.llCity1:
		case R.id.llCity2:
			City city= (City)v.getTag();
			String link_city_id=city.getLink_city_id();
			int cityid=  Integer.parseInt(link_city_id);
			PreferenceUtils.setPrefInt(getApplicationContext(), "cityid",
					cityid);
			PreferenceUtils.setPrefBoolean(getApplicationContext(),
					"pre_location", true);
			RootApp.currentCity = cityid;
			// Result 400 is set only on a pick; the close button and back key finish without
			// setting a result here.
			setResult(400);
			finishActivity();
			break;
		}
	}

	/**
	 * overridePendingTransition must follow finish() directly to replace the default exit
	 * transition.
	 */
	private void finishActivity() {
		finish();
		overridePendingTransition(activityCloseEnterAnimation,
				activityCloseExitAnimation);
	}
}
