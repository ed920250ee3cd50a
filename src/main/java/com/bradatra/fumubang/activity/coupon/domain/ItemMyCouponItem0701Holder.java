/*
 * Caches the views of one coupon list row so they can be filled without repeated lookups. The
 * constructor finds ll_my_coupon_item in the row, then looks up the currency, amount, name,
 * serial, description and time TextViews inside that layout, so all of them must be its
 * descendants. Only getters exist, so the references stay fixed once the holder is built.
 */
package com.bradatra.fumubang.activity.coupon.domain;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;

public class ItemMyCouponItem0701Holder {
    private LinearLayout llMyCouponItem;
    private TextView tvCurrency;
    private TextView textviewMoney;

    public TextView getTvCouponName() {
        return tvCouponName;
    }

    private TextView tvCouponName;

    public LinearLayout getLlMyCouponItem() {
        return llMyCouponItem;
    }

    public TextView getTvCouponTime() {
        return tvCouponTime;
    }

    private TextView tvCouponTime;
    private TextView tvCouponSn;

    public TextView getTvCouponSn() {
        return tvCouponSn;
    }

    public TextView getTvCouponDesc() {
        return tvCouponDesc;
    }

    private TextView tvCouponDesc;

    public TextView getTvCurrency() {
        return tvCurrency;
    }

    public TextView getTextviewMoney() {
        return textviewMoney;
    }

    /**
     * findViewById returns null when an id is absent, and the lookups that follow go through
     * llMyCouponItem, so the row layout passed in must contain ll_my_coupon_item.
     */
    public ItemMyCouponItem0701Holder(View convertView) {
        llMyCouponItem = (LinearLayout) convertView.findViewById(R.id.ll_my_coupon_item);
        //优惠券面额
        tvCurrency = (TextView) llMyCouponItem.findViewById(R.id.tv_currency);
        textviewMoney = (TextView) llMyCouponItem.findViewById(R.id.textview_money);
        tvCouponName = (TextView) llMyCouponItem.findViewById(R.id.tv_coupon_name);
        tvCouponSn = (TextView) llMyCouponItem.findViewById(R.id.tv_coupon_sn);
        tvCouponDesc = (TextView) llMyCouponItem.findViewById(R.id.tv_coupon_desc);
        tvCouponTime = (TextView) llMyCouponItem.findViewById(R.id.tv_coupon_time);
    }
}
