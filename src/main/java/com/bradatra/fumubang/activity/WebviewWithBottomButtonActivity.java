/*
 * Shows an activity's page in a WebView, with a bottom bar whose buy and phone buttons depend on
 * the activity data passed in as JSON. onCreate reads the url, title and json extras, and
 * initviewUseData fills toOrderMap and chooses the buy button's label and style. onResume loads
 * the url, and the WebViewClient only follows links that pass inWhiteUrls. The buy button's label
 * doubles as its state: onClick dispatches to the order or signup screen by comparing that text. A
 * broadcast receiver registered in onCreate switches the button to the signed-up state.
 */
package com.bradatra.fumubang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.ActivityDetail;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用 webview 展示一些页面
 */
public class WebviewWithBottomButtonActivity extends BaseActivity implements OnClickListener {
	WebView webView;
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	/**
	 * Order fields gathered by initviewUseData and toOrderPage, then passed whole to
	 * CreateOrderStep1Activity.
	 */
	HashMap toOrderMap=new HashMap();
	JSONObject json;
	/**
	 * Used only to schedule closeTask and as the argument to the login redirect helper.
	 */
	Handler mainHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	};
	String aid;
	private ProgressBar processbar_webprogess;
	Button button_buy;
	Button button_ask;
	private String url;
	private BroadcastReceiver applyok;
	private String aid_type;
	private View ll_buy;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_with_bottombutton);
		initView();
		initListener();
		Bundle bundle=getIntent().getExtras();
		// Without a url extra, json stays null and the buy button later only shows a toast.
		if(bundle != null && bundle.containsKey("url")){
			url=bundle.getString("url");
			String title = bundle.getString("title");
			textView_headbartitle.setText(title);
			json= JSON.parseObject(bundle.getString("json"));
			initviewUseData(json);
		}
		configWebviewClient();
		// Hides the progress bar after 20 seconds even if the page never finishes; onStop cancels
		// it.
		mainHandler.postDelayed(closeTask, 20000);

		IntentFilter filter=new IntentFilter();
		filter.addAction("com.bradatra.fumubang.ActivitySignupOK");
		// The signed-up label matches neither TEXT_BUYNOW nor TEXT_SIGNUP, so onClick ignores
		// further taps on the button.
		applyok=new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				button_buy.setText(getString(R.string.txt350));
				unableBuyButton(button_buy);
			}
		};
		registerReceiver(applyok,filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registerReceiver call in onCreate.
		if(applyok!=null) unregisterReceiver(applyok);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mainHandler.removeCallbacks(closeTask);
		if(webView!=null) webView.stopLoading();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the page reloads when the user returns from another screen.
		if(StringUtil.isnotblank(url)){
			webView.loadUrl(url);
		}
	}

	private void initviewUseData(JSONObject json) {
		// 获取当前 page 的属性
		aid_type = json.getString("aid_type");

		JSONObject jsonObject1=json.getJSONObject("info");
		aid=jsonObject1.getString("aid");
		toOrderMap.put("aid", aid);
		JSONObject jsonObject3=jsonObject1.getJSONObject("content");
		jsonObject1.getString("banner");
		// The parsed detail is only used for its title.
		ActivityDetail detail=JSON.parseObject(jsonObject1.toJSONString(), ActivityDetail.class);
		String title=detail.getTitle();
		toOrderMap.put("title", title.toString());
		
		// 详情
		String jscontent = jsonObject3.getString("content");
		// A blank content is stored as an empty intro rather than left out.
		if(StringUtil.isnotblank(jscontent)){
			toOrderMap.put("intro", jscontent);
		}else {
			toOrderMap.put("intro", "");
		}
		toOrderMap.put("banner", jsonObject1.getString("banner"));

		// 底部按钮的文案
		if ("2".equals(aid_type)) {
			button_ask.setText("电话订购");
		} else if ("1".equals(aid_type)) {
			button_ask.setText("电话咨询");
		}
		
		String is_entered=null;
		if(jsonObject1.containsKey("is_entered")){
			is_entered = jsonObject1.getString("is_entered");
		}
		// Checked in order: aid_type "2" with no is_finish shows buy now; any is_finish shows that
		// text, hides the phone button and greys buy; aid_type "1" shows signed-up if is_entered
		// is "1", else sign up. Other aid_types without is_finish keep the layout's label.
		if("2".equals(aid_type) && !jsonObject1.containsKey("is_finish")){
			button_buy.setText(GroupbuyDetailActivity.TEXT_BUYNOW);
			resetButtonToNormal(button_buy);
		}else if(jsonObject1.containsKey("is_finish")){
			String is_finish=jsonObject1.getString("is_finish");
			button_buy.setText(is_finish);
			button_ask.setVisibility(View.GONE);
			unableBuyButton(button_buy);
		}else if("1".equals(aid_type)){
			if(jsonObject1.containsKey("is_entered") && "1".equals(is_entered)){
				button_buy.setText(getString(R.string.txt350));
				unableBuyButton(button_buy);
			}else{
				button_buy.setText(GroupbuyDetailActivity.TEXT_SIGNUP);
				resetButtonToNormal(button_buy);
			}
		}
		showBuyLinearLayout();
	}
	/**
	 * Only the look changes; the click listener stays, and onClick ignores the tap because the
	 * label is no longer an actionable one.
	 */
	void unableBuyButton(Button button){
		button.setTextColor(getResources().getColor(R.color.text_gray2));
		button.setBackgroundResource(R.color.transparent);
	}

	/**
	 * Restores the buy button's active background and white text.
	 */
	private void resetButtonToNormal(Button button) {
		button_buy.setBackgroundResource(R.drawable.order_byapp_back);
		button_buy.setTextColor(getResources().getColor(R.color.white));
	}


	void initView(){
		webView=(WebView) findViewById(R.id.webView);
		headbar=findViewById(R.id.headbar);
		ll_buy = findViewById(R.id.ll_buy);
		textView_headbartitle=(TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback=(ImageView) headbar.findViewById(R.id.imageView_headback);
		processbar_webprogess=(ProgressBar) findViewById(R.id.processbar_webprogess);
		button_buy=(Button) findViewById(R.id.button_buy);
		button_ask=(Button) findViewById(R.id.button_ask);
		// INVISIBLE keeps the bar's space until showBuyLinearLayout decides after the data is
		// read.
		ll_buy.setVisibility(View.INVISIBLE);
	}
	void initListener(){
		imageView_headback.setOnClickListener(this);
		button_buy.setOnClickListener(this);
		button_ask.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_headback:
			super.onBackPressed();
			break;
		case R.id.button_buy:
			// Actions are keyed on the label that initviewUseData or the receiver set.
			String buyString = ((Button)v).getText().toString();
			if(GroupbuyDetailActivity.TEXT_BUYNOW.equals(buyString)
			|| GroupbuyDetailActivity.TEXT_SIGNUP.equals(buyString)){
				if(isUserLogin()){
					if(json == null){
						toast(getString(R.string.txt2058));
						return ;
					}
					if(GroupbuyDetailActivity.TEXT_BUYNOW.equals(buyString)){
						toOrderPage();
					}else if(GroupbuyDetailActivity.TEXT_SIGNUP.equals(buyString)){
						toSignupPage();
					}
				}else{
					notLoginToLoginActivity(mainHandler);
				}
			}
			
			break;
		case R.id.button_ask:
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Uri uri = Uri.parse("tel:" + RootApp.CUSTOMER_PHONE);
			startActivityForResult(new Intent(
					Intent.ACTION_DIAL, uri), 10);
				
			break;
		}
	}
	private void showBuyLinearLayout(){
		// aid_type "3" removes the bar entirely; every other value, including null, shows it.
		if (!"3".equals(aid_type)) {
			ll_buy.setVisibility(View.VISIBLE);
		}else {
			ll_buy.setVisibility(View.GONE);
		}
	}

	/** 报名页 */
	private void toSignupPage() {
		// Packs child ages, city areas, optional shop info, the rule notice, the title and aid as
		// JSON strings into one map for the signup screen.
		Intent intent=new Intent(getThisActivity(),ActivitySignupActivity.class);
		Map signupinfo=new HashMap();
		// 适合年龄
		JSONArray jsonArray=json.getJSONObject("info").getJSONArray("child_age");
		signupinfo.put("ageinfo", jsonArray.toJSONString());
		
		// 区域
		JSONArray city_array=json.getJSONObject("info").getJSONArray("city_area");
		signupinfo.put("city_area", city_array.toJSONString());

		if(json.containsKey("shop_info")) {
			// 商家
			JSONArray jsonArray2 = json.getJSONArray("shop_info");
			signupinfo.put("shop_info", jsonArray2.toJSONString());
		}
		// 活动告知书
		JSONObject ruleInfo=json.getJSONObject("ruleInfo");
		signupinfo.put("ruleInfo", ruleInfo.toJSONString());
		signupinfo.put("title", json.getJSONObject("info").getString("title"));
		signupinfo.put("aid", aid);
		
		intent.putExtra("signupinfo", (Serializable)signupinfo);
		startActivity(intent);
	}

	/** 购买活动门票 */
	private void toOrderPage() {
		// Checks login again because this page can be reached only after the click handler's own
		// check.
		if (isUserLogin()){
			String ticketsType = "";
			if (null != json && json.containsKey("tickets") && json.containsKey("tickets_type")){
				ticketsType = json.getString("tickets_type") ;
				// tickets_type "1" carries a tickets object, "2" and "3" a tickets array; any
				// other value is shown as a toast and nothing opens.
				if ("1".equals(ticketsType) || "3".equals(ticketsType) || "2".equals(ticketsType)) {
					JSON jsonArray ;
					if("1".equals(ticketsType)){
						jsonArray = json.getJSONObject("tickets");
						toOrderMap.put("ticketsjson", jsonArray.toJSONString());
					}
					if("3".equals(ticketsType) || "2".equals(ticketsType)){
						jsonArray = json.getJSONArray("tickets");
						toOrderMap.put("ticketsjson", jsonArray.toJSONString());
					}
					toOrderMap.put("tickets_type", ticketsType);
					toOrderMap.put("shape_type", json.getString("shape_type"));
					Intent intent =new Intent(getThisActivity(), CreateOrderStep1Activity.class);
					intent.putExtra("toOrderMap", (Serializable)toOrderMap);
					startActivity(intent);
				} else {
					toast(ticketsType);
				}
			}else {
				toast(getString(R.string.txt2112));
			}
		}else {
			notLoginToLoginActivity(mainHandler);
		}
	}
	
	private void configWebviewClient(){
		WebSettings settings=webView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// JavaScript stays off for every page shown here.
		settings.setJavaScriptEnabled(false);
		settings.setDomStorageEnabled(true);

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				processbar_webprogess.setVisibility(View.VISIBLE);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				processbar_webprogess.setVisibility(View.GONE);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true always stops the WebView from navigating on its own, so only
				// whitelisted urls are loaded, explicitly; for example a url containing "from=app"
				// loads, while other links do nothing.
				if(inWhiteUrls(url)){
					log("loadUrl", url);
					view.loadUrl(url);
				}
				// 不在白名单之内      不跳转
				return true;
	        }
		});
	}
	
	/**
	 * A url is whitelisted when it is non-blank and contains "from=app" or "privacypolicy".
	 */
	private boolean inWhiteUrls(String url){
		return StringUtil.isnotblank(url) && (url.contains("from=app") || url.contains("privacypolicy"));
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and leaves the screen only when there is
		// none.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		}
		return false;
	}
	
	/**
	 * Scheduled from onCreate as a fallback in case onPageFinished never arrives.
	 */
	private Runnable closeTask=new Runnable() {
		@Override
		public void run() {
			processbar_webprogess.setVisibility(View.GONE);
		}
	};

}
