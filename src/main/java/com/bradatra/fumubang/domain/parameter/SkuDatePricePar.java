/*
 * Request body combining xaid and skuId with a stay window, the union of the HotelSkuDatePricePar
 * and RoomSkuDetailPar fields; all four are strings set by the caller.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class SkuDatePricePar extends FmbJavaApiParBaseEntity {
    private String xaid;
    /**
     * A string, as in RoomSkuDetailPar; nothing here checks it against xaid.
     */
    private String skuId;
    private String playDate;
    private String leaveDate;

    public String getXaid() {
        return xaid;
    }

    public void setXaid(String xaid) {
        this.xaid = xaid;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }
}
