/*
 * Carries the two ids for a reserve SKU detail request, a SKU id and an item id (xaid), both
 * Strings that are null until set.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class ReserveSkuDetailPar extends FmbJavaApiParBaseEntity {
    private String skuId;
    private String xaid;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getXaid() {
        return xaid;
    }

    public void setXaid(String xaid) {
        this.xaid = xaid;
    }
}
