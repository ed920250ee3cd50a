/*
 * Holds only the order sn and platform type on top of FmbJavaApiParBaseEntity's shared fields;
 * neither is checked here, so an unset one stays null.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

/**
 * 酒店订单预约码入参
 */
public class HotelOrderCodePar extends FmbJavaApiParBaseEntity {
    private String orderSn; // 订单sn
    private String platformType; // 平台类型

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}
