/*
 * Carries six String values for saving a SKU note: SKU, hotel-date SKU, suite and item ids, plus
 * subStatus and subMsgType. All are null until set, and none depends on another.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class SaveSkuNotePar extends FmbJavaApiParBaseEntity {
    private String skuId;
    private String subStatus;
    private String subMsgType;
    private String hotelDateSkuId;
    private String suiteId;
    private String xaid;

    public String getHotelDateSkuId() {
        return hotelDateSkuId;
    }

    public void setHotelDateSkuId(String hotelDateSkuId) {
        this.hotelDateSkuId = hotelDateSkuId;
    }

    public String getSuiteId() {
        return suiteId;
    }

    public void setSuiteId(String suiteId) {
        this.suiteId = suiteId;
    }

    public String getXaid() {
        return xaid;
    }

    public void setXaid(String xaid) {
        this.xaid = xaid;
    }

    public String getSubMsgType() {
        return subMsgType;
    }

    public void setSubMsgType(String subMsgType) {
        this.subMsgType = subMsgType;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
