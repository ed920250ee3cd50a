/*
 * Request body for a detail query, adding plain string fields to the shared fields of
 * FmbJavaApiParBaseEntity; the caller sets each one before the request is sent.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class ActivityDetailPar extends FmbJavaApiParBaseEntity {
    private String xaid; // 酒店/活动id
    private String elder; // 老人模式 1
    private String type; // 产品类型
    private String cpssrc; // cps来源
    /**
     * Longitude and latitude are strings, so their text form is up to the caller and no numeric
     * range is checked here.
     */
    private String longitude;
    private String latitude;

    public String getXaid() {
        return xaid;
    }

    public void setXaid(String xaid) {
        this.xaid = xaid;
    }

    public String getElder() {
        return elder;
    }

    public void setElder(String elder) {
        this.elder = elder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCpssrc() {
        return cpssrc;
    }

    public void setCpssrc(String cpssrc) {
        this.cpssrc = cpssrc;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
