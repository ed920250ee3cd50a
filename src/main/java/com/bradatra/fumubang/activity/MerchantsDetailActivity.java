/*
 * Shows one merchant's details for the shop id passed in the "sid" extra, and can swap those
 * details for an in-app web page. onCreate binds views and listeners, then initData posts the id
 * to the single-merchant API with mainHandler and code 101. The handler's 101 case hands the reply
 * to afterLoadData, which parses a MerchantInfo and fills the text fields, the activity list
 * adapter and the banner pager with its dots. A ViewSwitcher holds the details at child 0 and the
 * WebView at child 1. webLoadFlag records which child is up, so the head-bar arrow and the
 * hardware back key both go through back().
 */
package com.bradatra.fumubang.activity;

import android.app.Service;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.MerchantActivity;
import com.bradatra.fumubang.domain.MerchantBanner;
import com.bradatra.fumubang.domain.MerchantInfo;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.selfview.RollViewPager;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MerchantsDetailActivity extends BaseActivity {
	private ImageView imageView_headback;
	private TextView textView_headbartitle;
	private View headbar;
	private TextView tv_merchant_name, tv_business_hours, tv_rec_rea, tv_tellphones, tv_address, tv_traffic;
	private ExpandableListView elv_merchant_activitys;
	private RollViewPager rvp;
	private LinearLayout ll_contact, ll_address;
	private Button btn_merchant_more;
	private ViewSwitcher vs_merchant_more_ormerchant_detail;
	private WebView webView;
	private MerchantInfo merchantInfo;
	private LayoutInflater inflater;
	/**
	 * True while the ViewSwitcher shows the WebView at child 1; showURL sets it and back() clears
	 * it, reading it first to choose between returning to the details and leaving the screen.
	 */
	private boolean webLoadFlag = false;
	/**
	 * Set once configWebviewClient has run, so the WebView settings and client are installed only
	 * on the first showURL call.
	 */
	private boolean isInitWebViewConfig = false;
	private ProgressBar processbar_webprogess;
	private LinearLayout ll_dots;
	private TextView tv_merchant_activitys;
	/**
	 * Its list is filled by afterLoadData before the adapter is attached, and the item-click
	 * listener reads the same list by position.
	 */
	private MerchantActivityAdapter adapter = new MerchantActivityAdapter();;
	String shopID;

	/**
	 * Only code 101 is handled; it matches the code initData passes to apiPost, and this handler
	 * is created on the main thread, so afterLoadData runs there.
	 */
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				afterLoadData(msg);
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shop id is read first because initData, the map link and the more button all append
		// it to their request params or URLs.
		shopID = getIntent().getStringExtra("sid");
		setContentView(R.layout.merchants_detail);
		inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
		// initData must run after initView, since it writes the head-bar title through
		// textView_headbartitle.
		initData();
	}

	private void initView() {
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);

		tv_merchant_name = (TextView) findViewById(R.id.tv_merchant_name);
		tv_business_hours = (TextView) findViewById(R.id.tv_business_hours);
		tv_rec_rea = (TextView) findViewById(R.id.tv_rec_rea);
		tv_tellphones = (TextView) findViewById(R.id.tv_tellphones);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_traffic = (TextView) findViewById(R.id.tv_traffic);
		elv_merchant_activitys = (ExpandableListView) findViewById(R.id.elv_merchant_activitys);
		elv_merchant_activitys.setExpanded(true);
		rvp = (RollViewPager) findViewById(R.id.rvp);
		ll_contact = (LinearLayout) findViewById(R.id.ll_contact);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		btn_merchant_more = (Button) findViewById(R.id.btn_merchant_more);
		vs_merchant_more_ormerchant_detail = (ViewSwitcher) findViewById(R.id.vs_merchant_more_ormerchant_detail);
		webView = (WebView) findViewById(R.id.webView);
		processbar_webprogess = (ProgressBar) findViewById(R.id.processbar_webprogess);
		ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
		UIHelper.configPicHeight(getThisActivity(), rvp, 180);
		tv_merchant_activitys = (TextView) findViewById(R.id.tv_merchant_activitys);
	}

	private void initListener() {
		imageView_headback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		elv_merchant_activitys.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes adapter.merchantActivitys directly, in line with getItemId
				// returning the position itself.
				MerchantActivity ma = adapter.merchantActivitys.get(position);
				UIHelper.goToActivityDetail(ma.getAid(), ma.getTicket_type(), getThisActivity(), "");
			}
		});

		ll_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title is changed before the map URL for this shop loads; afterLoadData
				// removes this listener when the address or coordinate is blank.
				textView_headbartitle.setText(getString(R.string.txt1796));
				showURL(FMBConstant.URL_MERCHANT_MAP + shopID);
			}
		});

		btn_merchant_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webLoadFlag = true;
				showURL(FMBConstant.URL_MERCHANT_MORE + shopID);
			}
		});
	}

	/**
	 * Loads url into the WebView, installing its settings on first use, then switches to child 1
	 * and sets webLoadFlag so the next back press returns to the details instead of closing.
	 */
	private void showURL(String url) {
		if (!isInitWebViewConfig) {
			configWebviewClient();
		}
		webView.loadUrl(url);
		vs_merchant_more_ormerchant_detail.setDisplayedChild(1);
		webLoadFlag = true;
	}

	/**
	 * Returns from the web page to the merchant details, or leaves the screen.
	 */
	private void back() {
		// Example: after the more button, webLoadFlag is true, so one back press flips to child 0
		// and restores the details title; a second press, with the flag now false, reaches
		// onBackPressed.
		if (webLoadFlag) {
			vs_merchant_more_ormerchant_detail.setDisplayedChild(0);
			webLoadFlag = false;
			textView_headbartitle.setText(getString(R.string.txt2113));
		} else {
			onBackPressed();
		}
	}

	private void initData() {
		// back() restores this same title when leaving the web page.
		textView_headbartitle.setText(getString(R.string.txt2113));
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("sid", shopID);
		apiPost(FMBConstant.API_MERCHANT_GET_SINGLE_INFO, param, mainHandler, 101);
	}

	private void afterLoadData(final Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String json, JSONObject jsonObject) {
				merchantInfo = JSON.parseObject(json, MerchantInfo.class);
				initViewWithData(merchantInfo);
			}

			private void initViewWithData(MerchantInfo merchantInfo2) {
				tv_merchant_name.setText(merchantInfo2.getShop_name());
				// Blank hours fall back to the txt1321 string, the same text used below for an
				// empty contact, address or traffic value.
				tv_business_hours.setText(StringUtil.isblank(merchantInfo2.getShop_hours()) ? getString(R.string.txt1321) : merchantInfo2.getShop_hours());
				tv_rec_rea.setText(merchantInfo2.getShop_content());
				tv_address.setText(merchantInfo2.getShop_address());
				tv_traffic.setText(merchantInfo2.getShop_traffic());
				tv_tellphones.setText(merchantInfo2.getShop_contact());
				// These checks match only the exact empty string, not null or whitespace, unlike
				// the isblank test used for hours and coordinates.
				if ("".equals(merchantInfo2.getShop_contact())) {
					// Child index 2 of the row is hidden when the value is empty; the row layout
					// decides which view that is.
					ll_contact.getChildAt(2).setVisibility(View.GONE);
					tv_tellphones.setText(getString(R.string.txt1321));
				}
				if ("".equals(merchantInfo2.getShop_address())) {
					ll_address.getChildAt(2).setVisibility(View.GONE);
					tv_address.setText(getString(R.string.txt1321));
					// Clearing the listener leaves the address row inert, so no map page opens
					// without an address; the coordinate check below does the same.
					ll_address.setOnClickListener(null);
				}
				if ("".equals(merchantInfo2.getShop_traffic())) {
					tv_traffic.setText(getString(R.string.txt1321));
				}
				if (StringUtil.isblank(merchantInfo2.getShop_coordinate())) {
					ImageView iv_convert = (ImageView) findViewById(R.id.iv_convert);
					// The listener is cleared only when the layout actually contains iv_convert,
					// since findViewById returns null otherwise.
					if (iv_convert != null) {
						iv_convert.setVisibility(View.GONE);
						ll_address.setOnClickListener(null);
					}
				}

				if (merchantInfo2.getActivity_recommend() != null) {
					adapter.merchantActivitys.addAll(merchantInfo2.getActivity_recommend());
				}
				// The adapter is attached even when there are no activities; the section heading
				// is hidden when the list is null or empty.
				elv_merchant_activitys.setAdapter(adapter);
				if (merchantInfo2.getActivity_recommend() == null || merchantInfo2.getActivity_recommend().size() == 0) {
					tv_merchant_activitys.setVisibility(View.GONE);
				}

				List<MerchantBanner> banners = merchantInfo2.getBanner();
				// An empty banner list gets one blank MerchantBanner, so the loop below still
				// builds one page URL and one dot.
				if (banners.size() == 0) {
					banners.add(new MerchantBanner());
				}

				List<View> views = new ArrayList<View>();
				List<String> imageUrlLists = new ArrayList<String>();
				for (int i = 0; i < banners.size(); i++) {
					MerchantBanner mb = banners.get(i);
					// Each banner gets one 16 by 16 pixel dot with a 5-pixel right margin, and
					// only the first starts with the focused drawable.
					ImageView dotView = new ImageView(getThisActivity());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
					params.rightMargin = 5;
					dotView.setLayoutParams(params);
					if (i == 0) {
						// 默认选中第一页
						dotView.setBackgroundResource(R.drawable.dot_focused);
					} else {
						dotView.setBackgroundResource(R.drawable.dot_normal);
					}

					views.add(dotView);
					// Dots and URLs are added in the same order, so dot i and URL i both belong to
					// banner i.
					imageUrlLists.add(FMBConstant.URL_MERCHANT_IMG + mb.getPhoto_path());
					ll_dots.addView(dotView);
				}
				// Example: zero banners becomes one placeholder, views.size() is 1, and the dot
				// row is hidden; two banners keep it visible.
				if (views.size() <= 1) {
					ll_dots.setVisibility(View.GONE);
				}
				// The dot views and the image URL list built above are handed to rvp here.
				rvp.init(getThisActivity(), views, null);
				rvp.setImageUrlLists(imageUrlLists);
				rvp.start();
				rvp.setFocusable(true);
				rvp.setFocusableInTouchMode(true);
				rvp.requestFocus();
			}
		}.dojob(msg, getThisActivity());
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The back key is consumed and routed through back(), so an open web page is closed before
		// the screen is left.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void configWebviewClient() {
		// The flag is set first so that showURL never repeats this setup.
		isInitWebViewConfig = true;
		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		getApplicationContext().getCacheDir().getAbsolutePath();

		// Support the Javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				processbar_webprogess.setVisibility(View.VISIBLE);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				processbar_webprogess.setVisibility(View.GONE);
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On a load error the WebView switches to a bundled asset page and the progress
				// bar is hidden.
				view.loadUrl("file:///android_asset/no_html.html");
				processbar_webprogess.setVisibility(View.GONE);
			}

			/**
			 * Opens every link inside this WebView.
			 */
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				log("loadUrl", url);
				view.loadUrl(url);
				return true;
			}
		});
	}

	protected void onStop() {
		super.onStop();
		if (webView != null) {
			// Stops any page load still running once the screen is no longer visible.
			webView.stopLoading();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		if (rvp != null) {
			// Pairs with the rvp.start() call made in afterLoadData.
			rvp.stop();
		}
	}

	/**
	 * Caches the two text views of an activity row in the row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHolder {
		public TextView tv_activity_title, tv_activity_title_expire;
	}

	private class MerchantActivityAdapter extends BaseAdapter {
		public List<MerchantActivity> merchantActivitys = new ArrayList<MerchantActivity>();

		public int getCount() {
			return merchantActivitys.size();
		}

		public Object getItem(int position) {
			return merchantActivitys.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder viewHolder;
			if (v == null) {
				v = inflater.inflate(R.layout.item_merchant_activity, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_activity_title = (TextView) v.findViewById(R.id.tv_activity_title);
				viewHolder.tv_activity_title_expire = (TextView) v.findViewById(R.id.tv_activity_title_expire);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}

			MerchantActivity act = merchantActivitys.get(position);
			String showTitle = act.getTitle();
			// Example: title "A" with pre_name "B" shows "AB"; a blank pre_name leaves just "A".
			if (StringUtil.isnotblank(act.getPre_name())) {
				showTitle += act.getPre_name();
			}
			// Visibility is reset on every bind because a recycled row may come from any position;
			// the expire text is always hidden here.
			viewHolder.tv_activity_title.setVisibility(View.VISIBLE);
			viewHolder.tv_activity_title_expire.setVisibility(View.GONE);
			viewHolder.tv_activity_title.setText(showTitle);

			return v;
		}
	}
}
