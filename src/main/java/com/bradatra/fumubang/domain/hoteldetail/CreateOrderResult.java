/*
 * Carries the reply to an order-creation request: the inherited BaseBean part plus a nested
 * DataBean whose single value is the ordersn string.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;

/**
 * 创建订单结果
 */
public class CreateOrderResult extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until a value is set, and data itself is null until setData runs, so
         * getData().getOrdersn() needs a null check first.
         */
        private String ordersn;

        public String getOrdersn() {
            return ordersn;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }
    }
}
