/*
 * Carries an order cancellation: the order serial, the reason text and the id of the chosen reason
 * item.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class OrderCancelPar extends FmbJavaApiParBaseEntity {
    private String orderSn; //订单sn
    private String mess;   //取消原因
    /**
     * Boxed Long, so an unset value is null, not 0. By the field's own comment, 0 is a valid
     * reason id.
     */
    private Long cancelId;  //对应取消原因item总id，0,1,2......

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public Long getCancelId() {
        return cancelId;
    }

    public void setCancelId(Long cancelId) {
        this.cancelId = cancelId;
    }
}
