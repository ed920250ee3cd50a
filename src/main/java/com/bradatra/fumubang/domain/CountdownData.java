/*
 * Pairs a TextView with a ReserveSkuListResult SKU entry so both can be passed around together.
 * Neither is null-checked, and holding the TextView keeps the view and its Context referenced for
 * as long as this object lives.
 */
package com.bradatra.fumubang.domain;

import android.widget.TextView;

import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuListResult;

public class CountdownData {
    TextView tv;
    ReserveSkuListResult.DataBean.SkuListBean preSellData;

    public CountdownData(TextView tv, ReserveSkuListResult.DataBean.SkuListBean preSellData) {
        this.tv = tv;
        this.preSellData = preSellData;
    }

    public TextView getTv() {
        return tv;
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    public ReserveSkuListResult.DataBean.SkuListBean getPreSellData() {
        return preSellData;
    }

    public void setPreSellData(ReserveSkuListResult.DataBean.SkuListBean preSellData) {
        this.preSellData = preSellData;
    }
}
