/*
 * Carries one order_sn String on top of BaseBean; it stays null until setOrder_sn stores a value.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class HotelDiscountCardSubmitOrder extends BaseBean {
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
