/*
 * Callbacks a screen offers for messages and its loading view.
 */
package com.bradatra.fumubang.activity.base;

import android.view.View;

public interface BusinessJob {
	public void toast(String msg);
	public View getLoadingView();
	public void showerrorinfo(String info);
}
