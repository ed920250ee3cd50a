package com.bradatra.fumubang.activity.longtour.domain;

import java.io.Serializable;

/**
 * One line of the fee detail of a long tour order: a name and its price text ("¥450x2").
 * The coupon line is named FEE_TYPE_COUPON.
 */
public class LongTourFeeSingle implements Serializable {
    public static final String FEE_TYPE_COUPON = "优惠券";

    private String name;
    private String priceInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }
}
