/*
 * Carries only the order sn beyond the shared base fields; it is not checked, so an unset one
 * stays null.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

/**
 * 预约码退款信息入参
 */
public class HotelReserveCodeReturnPar extends FmbJavaApiParBaseEntity {
    private String orderSn; // 订单sn

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
