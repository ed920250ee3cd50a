/*
 * Extends BaseBean with a data payload whose only value is the order_sn string.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;

public class CreateOrderData extends BaseBean {
    /**
     * Null until setData runs, so reading order_sn requires checking data first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }
    }
}
