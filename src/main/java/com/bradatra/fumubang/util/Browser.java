/*
 * Collects options for opening a web page through a Builder. show() packs those options as extras
 * into an Intent for BrowseActivity and starts it from the builder's context. The Builder
 * constructor requires url and context, and every other option defaults to false or null. Call
 * builder() to get a Browser, then call show().
 */
package com.bradatra.fumubang.util;

import android.content.Context;
import android.content.Intent;

import com.bradatra.fumubang.activity.BrowseActivity;

public class Browser {
	
	private String url;
	private boolean isShowBar;
	private String title;
	private boolean isShowRefresh;
	private boolean isShowShared;
	private String sharedUrl;
	private Context context;
	private String cpsType;

	private boolean isShowCreditUseHelper = false;
	private String creditHelperUrl;

	/**
	 * Copies each builder field once, so later calls on the builder do not change this instance.
	 */
	public Browser(Builder builder) {
		this.url = builder.url;
		this.isShowBar = builder.isShowBar;
		this.title = builder.title;
		this.isShowRefresh = builder.isShowRefresh;
		this.isShowShared = builder.isShowShared;
		this.sharedUrl = builder.sharedUrl;
		this.context = builder.context;
		this.cpsType = builder.cpsType;
		this.isShowCreditUseHelper = builder.isShowCreditUseHelper;
		this.creditHelperUrl = builder.creditHelperUrl;
	}
	
	public void show() {
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra("extra_url", url);
		intent.putExtra("extra_is_show_bar", isShowBar);
		intent.putExtra("extra_title", title);
		intent.putExtra("extra_is_show_refresh", isShowRefresh);
		intent.putExtra("extra_is_show_shared", isShowShared);
		intent.putExtra("extra_is_show_credit_use_helper", isShowCreditUseHelper);
		intent.putExtra("extra_is_show_credit_use_helper_url", creditHelperUrl);
		// Adds the CPS tag under "cps_par" through CPSUtils, even when cpsType is null.
		CPSUtils.setCPSPar(intent, cpsType);
		// The shared URL extra is added only when non-blank, so the activity sees it as absent
		// rather than empty.
		if (StringUtil.isnotblank(sharedUrl)) {
			intent.putExtra("extra_is_show_shared_url", sharedUrl);
		}
		context.startActivity(intent);
	}

	public static class Builder {
		private final String url;
		private final Context context;
		private boolean isShowBar = false;
		private String title;
		private boolean isShowRefresh = false;
		private boolean isShowShared = false;
		private String sharedUrl;
		private String cpsType;

		private boolean isShowCreditUseHelper = false;
		private String creditHelperUrl;

		public Builder(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder showBar(boolean isShowBar) {
			this.isShowBar = isShowBar;
			return this;
		}

		public Builder showRefresh(boolean isShowRefresh) {
			this.isShowRefresh = isShowRefresh;
			return this;
		}

		/**
		 * Sets the flag and its URL together; passing false still stores the URL.
		 */
		public Builder showCreditUseHelper(boolean isShow,String url) {
			this.isShowCreditUseHelper = isShow;
			creditHelperUrl = url;
			return this;
		}
		
		public Builder showShared(boolean isShowShared) {
			this.isShowShared = isShowShared;
			return this;
		}

		public Builder setSharedUrl(String sharedUrl) {
			this.sharedUrl = sharedUrl;
			return this;
		}

		public Builder setCpsType(String cpsType) {
			this.cpsType = cpsType;
			return this;
		}
		
		public Browser builder() {
			return new Browser(this);
		}
	}
}
