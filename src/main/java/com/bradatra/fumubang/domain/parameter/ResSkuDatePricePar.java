/*
 * Carries a suite id, a SKU id and a price value, all as Strings, for a per-date SKU price
 * request.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class ResSkuDatePricePar extends FmbJavaApiParBaseEntity {
    private String suiteId;             //酒店套房ID
    private String skuId;
    /**
     * A String, so no number format is applied here; the value goes out as set.
     */
    private String resGoodPrice;

    public String getResGoodPrice() {
        return resGoodPrice;
    }

    public void setResGoodPrice(String resGoodPrice) {
        this.resGoodPrice = resGoodPrice;
    }

    public String getSuiteId() {
        return suiteId;
    }

    public void setSuiteId(String suiteId) {
        this.suiteId = suiteId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

}
