/*
 * Holds the two strings a flight order form carries, combo_id and goods_price_max, each with a
 * setter and a getter. The price stays text, so nothing here compares it or checks it as a number.
 */
package com.bradatra.fumubang.activity.longtour.domain;

/**
 * 用来提交订单的表单
 */

public class SubmitPlaneInfo {
    /**
     * combo_id : 111
     * goods_price_max : 300
     */
    private String combo_id;
    private String goods_price_max;

    public void setGoods_price_max(String goods_price_max) {
        this.goods_price_max = goods_price_max;
    }

    public void setCombo_id(String combo_id) {
        this.combo_id = combo_id;
    }

    public String getGoods_price_max() {
        return goods_price_max;
    }

    public String getCombo_id() {
        return combo_id;
    }
}
