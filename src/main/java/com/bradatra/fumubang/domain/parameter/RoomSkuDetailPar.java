/*
 * Request body for one room sku over a stay: skuId, playDate and leaveDate, all strings, with no
 * check here on their format or date order.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class RoomSkuDetailPar extends FmbJavaApiParBaseEntity {
    /**
     * A string here, while ReserveSkuRoomPar holds skuId as an int.
     */
    private String skuId;
    private String playDate;
    private String leaveDate;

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
