/*
 * Same view cache as the older coupon holder, except that the bound item is a NewActivityDetail
 * coupon-type bean, as used by GetCouponInfoNewAdapter.
 */
package com.bradatra.fumubang.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.selfview.MyLayout;

public class GetCouponInfoAdapterNewHolder {
	public TextView tv_coupon_money, tv_coupon_1, tv_coupon_2, tv_coupon_3, tv_coupon_get, tv_coupon_date;
	public NewActivityDetail.DataBean.CouponTypeBean data;
	public LinearLayout rl_wenhui_style;
	public MyLayout mylayout;
}
