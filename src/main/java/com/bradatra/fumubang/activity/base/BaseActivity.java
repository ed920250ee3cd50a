/*
 * Base screen that subclasses extend for shared plumbing: click throttling, analytics and push
 * hooks in the lifecycle, API posts that first show a loading mask, user lookups from stored
 * preferences, toasts, image loading through Glide, keyboard hiding and stay timing. Every apiPost
 * overload ends in the FMbClient singleton, and showLoadingBar reads the static maskFlag, so
 * toggling it affects every BaseActivity. Image loads pass through glideLoadImg, which may blank
 * the URL on a network setting and stops once the activity is finishing or destroyed. Stay timing
 * needs stayTimeOnResume to run before stayTimeOnPause.
 */
package com.bradatra.fumubang.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.FMbClient;
import com.bradatra.fumubang.util.LanguageUtil;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;

public class BaseActivity extends AppCompatActivity implements BusinessJob{

	/**
	 * Last accepted click time per view id, used only by isCanClick.
	 */
	HashMap<Integer,Long> lastClickTime=new HashMap<Integer,Long>();
	/**
	 * Static, so a new toast from any screen cancels the one still showing.
	 */
	private static Toast mToast;
	/**
	 * Static: disabling the loading bar on one screen disables it on all of them until
	 * loadingBarEnable runs.
	 */
	public static boolean maskFlag=true;//是否show loading 进度条

	private static final int MENU_ABOUT= 10;
	private static final int MENU_FEEDBACK = 11;
	private static final int MENU_EXIT= 12;

	private long startTime; //进入页面的开始时间
	private long totalDuration; //总停留时长（毫秒）
	
	/**
	 * Accepts a click only if 1000 ms have passed since the last accepted click for the same id;
	 * rejected clicks don't reset the clock, and a first click always passes against the stored 0.
	 * Example: clicks at 5000, 5600 and 6100 ms give true, false, true, since 6100-5000 is 1100.
	 */
	protected synchronized boolean isCanClick(int id){
		long thisclicktime=System.currentTimeMillis();
		long lastTimeOfthis=0;
		if(!lastClickTime.containsKey(id)){
			lastClickTime.put(id, 0L);
		}
		lastTimeOfthis=lastClickTime.get(id);
		
		if(thisclicktime-lastTimeOfthis<1000)
			return false;
		else
			lastClickTime.put(id, thisclicktime);
		
		return true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();


		// Analytics session tracking runs only while isOpen is true; onPause uses the same gate,
		// so resume and pause calls stay paired.
		if(isOpen){
			MobclickAgent.onResume(this);
		}

		
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}
	
	@Override
	protected void onPause() {
		// Dismisses any open soft keyboard each time the screen is paused.
		hideSoftInput();
		super.onPause();
		if(isOpen){
			MobclickAgent.onPause(this);
		}


	}

	private View loadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		// Each new instance starts its stay time at zero; the locale is also applied in
		// attachBaseContext.
		totalDuration=0;
		LanguageUtil.initLocale(this);
		
		if(isOpen){
			//umeng push
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.onAppStart();
		}

		// Debug-only log of the started screen and the CPS parameter read from its intent.
		if(!FMBConstant.PRODUCT_MODE)Log.d("startActivity:",getLocalClassName()+"--cps:"+CPSUtils.getCPSPar(getIntent()));

	}

	public RootApp getApp(){
		return (RootApp)getApplication();
	}

	public int queryCityID(){
	 // Falls back to city id 1 when none is stored.
	 return PreferenceUtils.getPrefInt(BaseActivity.this, "cityid", 1);
	}

	/**
	 * The overloads chain: a missing parser or flag is passed on as null, ending in the
	 * six-argument form and FMbClient.apiPostFlag; the parser-only form calls FMbClient.apiPost
	 * instead.
	 */
	public void apiPost(String url, HashMap<String,String> posts,
			Handler handler, int networkid) {
		apiPost(url, posts, handler, networkid, null);
	}
	
	public void apiPost(String url, HashMap<String,String> posts,
			Handler handler, int networkid,Object flag) {
		apiPost(url, posts, handler, networkid, null,flag);
	}
	
	public void apiPost(String url, HashMap<String,String> posts,
			Handler handler, int networkid,ApiResParser parser) {
		
		// Shows the mask only when the layout has ll_mainmask and maskFlag is set; the request is
		// sent either way.
		if(getLoadingView()!=null&&showLoadingBar()){
			getLoadingView().setVisibility(View.VISIBLE);
		}
		FMbClient.getIns().apiPost(url, posts, handler, networkid, parser);
	}
	
	public void apiPost(String url, HashMap<String,String> posts,
			Handler handler, int networkid,ApiResParser parser,Object flag) {
		
		if(getLoadingView()!=null&&showLoadingBar()){
			getLoadingView().setVisibility(View.VISIBLE);
		}
		FMbClient.getIns().apiPostFlag(url, posts, handler, networkid, parser,flag);
	}
	
	protected boolean showLoadingBar(){
		
		if(!maskFlag)return false;
		return true;
	}
	
	public void disableLoadingBar(){
		maskFlag=false;
	}
	
	public void loadingBarEnable(){
		maskFlag=true;
	}

	public static void log(String tag,String msg) {
		LogUtil.logi(tag, msg);
	}

	@Override
	public void toast(String msg) {
		// Cancelling the previous toast makes quick successive messages replace each other instead
		// of queueing.
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	@Override
	public void showerrorinfo(String info) {
		// Unlike toast, earlier messages are not cancelled, so several can queue up.
		Toast toast = Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT);
		// 可以控制toast显示的位置
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Disabled look and enabled state change together; enablebutton reverses both.
	 */
	protected void disablebutton(Button tv) {
		tv.setBackgroundResource(R.drawable.buttonback_unable);
		tv.setEnabled(false);
	}
	
	protected void enablebutton(Button tv) {
		tv.setEnabled(true);
		tv.setBackgroundResource(R.drawable.buttonback);
	}

	protected void enableSmsCodeButton(Button tv) {
		tv.setEnabled(true);
		tv.setBackgroundResource(R.drawable.bac_sms_code_enable);
	}


	protected void enablebutton(Button tv, int id) {
		tv.setEnabled(true);
		tv.setBackgroundResource(id);
	}

	/**
	 * 返回用户ID
	 * */
	public String getCurrentUID() {
		UserInfo up = getUserInfo();
		// A missing stored user gives uid "0", which isUserLogin treats as logged out.
		if (up != null) {
			return up.getUid();
		} else {
			return "0";
		}
	}

	/**
	 * 是否已登陆
	 * @return
     */
	public boolean isUserLogin() {

		return !"0".equals(getCurrentUID());
	}
	
	public UserInfo getUserInfo() {

		// Parses the stored JSON on every call and copies its ukey into RootApp as a side effect,
		// so even getCurrentUID refreshes it; returns null when nothing is stored.
		String sp_userinfo = PreferenceUtils.getPrefString(getThisActivity(), "USERINFOJSONSTRING", "");
		UserInfo ui=null;
		if (StringUtil.isnotblank(sp_userinfo)) {
			ui=JSON.parseObject(sp_userinfo,UserInfo.class);
			RootApp.setUkey(ui.getUkey());
		}
		
		return ui;
	}
	
	protected void notLoginToLoginActivity(Handler handler){
		toast(getString(R.string.txt2032));
		// The login screen opens 500 ms after the toast, with needContinue set to true.
		handler.postDelayed(new Runnable() {
			public void run() {
				Intent intent_login = new Intent(getThisActivity(), OneKeyLoginActivity.class);
				intent_login.putExtra("needContinue", true);
				startActivity(intent_login);
			}
		}, 500);
	}
	
	public String cleanMoney(String amount){
		return StringUtil.cleanMoney(amount);
	}

	/**
	 * Universal Image Loader options; glideLoadImg only reads the failure image from them, as its
	 * placeholder.
	 */
	public DisplayImageOptions createImageLoadOption(int failid) {

		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.showImageOnFail(failid)
				.showImageForEmptyUri(failid)
				.showImageOnLoading(failid)
				.build();
	}

	public DisplayImageOptions createImageLoadOption(Drawable drawable) {

		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.NONE)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.showImageOnLoading(drawable)
				.build();
	}

	public DisplayImageOptions createImageLoadOption() {

		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.NONE)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	/**
	 * Uses the same failure image for failed, empty and loading states, displayed with corners
	 * rounded to radius cornor.
	 */
	public DisplayImageOptions createCircularImageLoadOption(int failid,int cornor) {

		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnFail(failid)
				.showImageForEmptyUri(failid)
				.showImageOnLoading(failid)
				.displayer(new RoundedBitmapDisplayer(cornor))
				.build();
	}

	public void maskclicked(View v) {


		log("maskclicked", "maskclicked");

	}

	public View getLoadingView() {
		// The view is looked up until it is found, then cached; while the layout has no
		// ll_mainmask it stays null and apiPost shows no mask.
		if (loadView == null) {
			loadView = findViewById(R.id.ll_mainmask);
		}
		return loadView;
	}

	public void loadImage(String url, ImageView imageView,
			DisplayImageOptions options) {
		loadImage(url, imageView, options, false);
	}

	public void loadImage(String url, ImageView imageView) {
		loadImage(url, imageView, null, false);
	}

	/**
	 * All loadImage overloads end here; forceLoad overrides the network picture setting.
	 */
	public void loadImage(String url, ImageView imageView,
			DisplayImageOptions options, boolean forceLoad) {
		glideLoadImg( url,  imageView, options,  forceLoad);
	}

	RequestOptions options = new RequestOptions();
	public void glideLoadImg(String url, ImageView imageView,
						  DisplayImageOptions options, boolean forceLoad) {

		// When showPicInMobile says no and the load isn't forced, the URL is blanked.
		if (!showPicInMobile() && !forceLoad) {
			url = "";
		}

		// The placeholder is written into the shared options field, so it stays for later loads
		// that pass no options.
		if(options!=null)this.options.placeholder(options.getImageOnFail(getResources()));

		//Not Display for Destroyed activity
		if(isDestroy(this)){
			return;
		}

		Glide.with(this).load(url).apply(this.options).into(imageView);
	}

	public static boolean isDestroy(Activity mActivity) {
		// True for a null activity as well as for one that is finishing or already destroyed.
		if (mActivity== null || mActivity.isFinishing() || mActivity.isDestroyed()) {
			return true;
		} else {
			return false;
		}
	}
	
	boolean showPicInMobile(){
		// Returns false only when getNetStatus is 2 and the wifi-pic preference flag is on.
		if(getApp().getNetStatus()==2&&RootApp.sharedpreferences_wifipic){
			return false;
		}
		return true;
	}


	public void exitapp(){

		Intent intent = new Intent();
		intent.setClass(this.getThisActivity(), IndexActivity.class);
		// CLEAR_TOP closes every screen above an existing IndexActivity, which then receives
		// exit=true.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空Index之上的页面
		intent.putExtra("exit", true);
		startActivity(intent);
	}
	
	public void hideSoftInput(){
		
		try {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// Hides the keyboard only when the input method is active and some view has focus; any
			// exception is printed, not thrown.
			if (imm.isActive()) {
				View v;
				v = getThisActivity().getCurrentFocus();
				if (v != null)
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public void resizeImageSize(ImageView imageView,int margin,int orginalwithd,int originalheight){
		
		DisplayMetrics dm=new DisplayMetrics();

		getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		float pixelsperdp=dm.density;
		
		// The margin in pixels is truncated to an int. Example: 1080 px wide, margin 20, density 3 gives
		// 1080-60=1020.
		int shown_withd=dm.widthPixels-(int)(margin*pixelsperdp);//得到屏幕要显示的宽度
		
		ViewGroup.LayoutParams params = imageView.getLayoutParams();

		// Keeps the aspect ratio at the shown width. Example: a 400x300 image shown 1020 px wide
		// gets a height of 300/400*1020 = 765 px; the width is left as the layout sets it.
		params.height=(int)((float)originalheight/orginalwithd*shown_withd);
		imageView.setLayoutParams(params);
		
	}
	
	@Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
	
	protected void initBackTitle(String title){
		
		View ivback=findViewById(R.id.imageView_headback);
		if(ivback!=null)ivback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls AppCompatActivity's onBackPressed directly, so an override of
				// onBackPressed in a subclass is skipped.
				BaseActivity.super.onBackPressed();
			}
		});
		
		initTitle(title);
		
	}
	
	protected void initTitle(String title) {

		TextView textView_headtitle = (TextView) findViewById(R.id.textView_headbartitle);
		if (textView_headtitle != null)
			textView_headtitle.setText(title);

	}
	
	public void disableContinuousClicks(final View view){
		// Disables the view for 1000 ms; the new Handler posts to the calling thread's looper,
		// normally the main thread.
		view.setEnabled(false);
		new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				view.setEnabled(true);
			}
			
		},  1000);
	}

	public BaseActivity getAct(){
		return this;
	}

	/**
	 * 记录进入某个页面的时间
	 */
	protected void stayTimeOnResume(){
		startTime = System.currentTimeMillis();
	}
	/**
	 * 记录离开某个页面的时间，并计算这次停留的时长
	 */
	protected void stayTimeOnPause(){
		// Overwrites rather than adds. Example: resumed at 10000 ms and paused at 13500 ms gives
		// 3500.
		totalDuration= System.currentTimeMillis() - startTime;
	}

	/**
	 * 获取总停留时长
	 * @return
     */
	public long getTotalDuration() {
		return totalDuration;
	}

	/**
	 * 设置总停留时长
	 * @param totalDuration
     */
	public void setTotalDuration(long totalDuration) {
		this.totalDuration = totalDuration;
	}

	/**
	 * Gate for the analytics and push calls in onCreate, onResume and onPause.
	 */
	public boolean isOpen=true;
	public BaseActivity getThisActivity(){
		return this;
	}



}
