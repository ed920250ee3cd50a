/*
 * Request body pairing an xaid with a stay window; the dates are plain strings, and nothing here
 * checks their format or that playDate comes before leaveDate.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class HotelSkuDatePricePar extends FmbJavaApiParBaseEntity {
    private String xaid;
    private String playDate; // 入住时间
    private String leaveDate; // 离店时间

    public String getXaid() {
        return xaid;
    }

    public void setXaid(String xaid) {
        this.xaid = xaid;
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
