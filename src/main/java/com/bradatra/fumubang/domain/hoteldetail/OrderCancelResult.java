/*
 * Carries the reply to an order-cancel request: a message string at the top level and a DataBean
 * whose single Long result reports the outcome.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;

public class OrderCancelResult extends BaseBean implements Serializable {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Boxed Long, so it may be null; a check such as result == 1 unboxes it and throws
         * NullPointerException when it is null.
         */
        private Long result; // 1:取消成功

        public Long getResult() {
            return result;
        }

        public void setResult(Long result) {
            this.result = result;
        }
    }
}
