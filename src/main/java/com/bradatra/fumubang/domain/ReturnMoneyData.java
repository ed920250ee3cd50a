/*
 * Stores back_money and back_text in one nested record reached through getData, which is null
 * until set.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;

/**
 * 退款金额信息
 */
public class ReturnMoneyData extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The amount is a String, so parse it before arithmetic, e.g. new BigDecimal("12.50")
         * keeps both decimals exactly.
         */
        private String back_money;
        private String back_text;

        public String getBack_money() {
            return back_money;
        }

        public void setBack_money(String back_money) {
            this.back_money = back_money;
        }

        public String getBack_text() {
            return back_text;
        }

        public void setBack_text(String back_text) {
            this.back_text = back_text;
        }
    }
}
