/*
 * Caches a filter row's text and dot views plus the FilterInfo it shows.
 */
package com.bradatra.fumubang.activity.activitylist;

import android.widget.ImageView;
import android.widget.TextView;

public class ListView_filter2level_0ViewHolder {

	public TextView textView_filter_2_1;
	public ImageView img_filter_reddot;//是否被选中
	public FilterInfo data;
	
	
}
