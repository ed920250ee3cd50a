/*
 * Holds the payment details of one order as nested data objects: the outer object wraps a single
 * DataBean, which carries the order's identity, status, timing and total, a list of per-price-type
 * lines and a split-order object. Every value is reached through plain getters and setters, and no
 * member is computed or checked. Unlike most of its neighbours, the outer class does not extend
 * BaseBean. No serialVersionUID is declared, so Java serialization derives one from the class
 * shape, and adding, removing or renaming a field makes earlier serialized instances unreadable.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 玩乐订单支付信息
 */
public class VaritripOrderInfo implements Serializable {
    /**
     * Stays null until setData is called, so callers must null-check getData before reading any
     * order field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Carries the order fields. Each amount and time is kept as text, so nothing here parses,
     * validates or relates those values to each other.
     */
    public static class DataBean implements Serializable {
        private String order_name;
        private String order_sn;
        private String order_status;
        private String package_name;
        /**
         * This is text rather than a number, so a countdown has to parse it first and decide for
         * itself how to treat null or non-numeric values.
         */
        private String pay_time_remain;
        private String play_time;
        /**
         * The getter hands back the same list reference, not a copy, so a caller that edits the
         * list changes this order's data too. It is null when never set.
         */
        private List<PricetypeListBean> pricetype_list;
        /**
         * Uses the separate CommonOrderSplit type, which must also be Serializable for this object
         * to serialize.
         */
        private CommonOrderSplit split_order;
        /**
         * The total is text. It is not derived from pricetype_list here, so the two can disagree
         * and nothing in this class checks them against each other.
         */
        private String sum_money;
        private String ticket_time;

        public String getOrder_name() {
            return order_name;
        }

        public void setOrder_name(String order_name) {
            this.order_name = order_name;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getPay_time_remain() {
            return pay_time_remain;
        }

        public void setPay_time_remain(String pay_time_remain) {
            this.pay_time_remain = pay_time_remain;
        }

        public String getPlay_time() {
            return play_time;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        public List<PricetypeListBean> getPricetype_list() {
            return pricetype_list;
        }

        public void setPricetype_list(List<PricetypeListBean> pricetype_list) {
            this.pricetype_list = pricetype_list;
        }

        public CommonOrderSplit getSplit_order() {
            return split_order;
        }

        public void setSplit_order(CommonOrderSplit split_order) {
            this.split_order = split_order;
        }

        public String getSum_money() {
            return sum_money;
        }

        public void setSum_money(String sum_money) {
            this.sum_money = sum_money;
        }

        public String getTicket_time() {
            return ticket_time;
        }

        public void setTicket_time(String ticket_time) {
            this.ticket_time = ticket_time;
        }

        /**
         * One line of the order, holding a price-type name with its unit price and count, all as
         * strings.
         */
        public static class PricetypeListBean implements Serializable {
            /**
             * The unit price and the count are both strings, so a line total such as 25.5 times 2
             * needs both parsed first, here giving 51.0.
             */
            private String goods_price;
            private String number;
            private String pricetype_name;

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getPricetype_name() {
                return pricetype_name;
            }

            public void setPricetype_name(String pricetype_name) {
                this.pricetype_name = pricetype_name;
            }
        }
    }
}
