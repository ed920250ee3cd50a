/*
 * Caches the child views of one coupon row plus the coupon bound to it, so recycled rows skip
 * repeated findViewById lookups.
 */
package com.bradatra.fumubang.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.domain.ActivityConpon;
import com.bradatra.fumubang.selfview.MyLayout;

public class GetCouponInfoAdapterHolder {
	public TextView tv_coupon_money, tv_coupon_1, tv_coupon_2, tv_coupon_3, tv_coupon_get, tv_coupon_date;
	public ActivityConpon data;
	public LinearLayout rl_wenhui_style;
	public MyLayout mylayout;
}
