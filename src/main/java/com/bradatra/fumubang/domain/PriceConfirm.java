/*
 * Wraps one record under data: a booking id, a deduction amount, a remaining payment time, a
 * total, and a list of per-item prices with goods number and play time. The record and its list
 * items are Serializable, so the whole tree can be passed as one serialized object. Amount types
 * are mixed: minus_money is a double, while total_money and each list price are Strings.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 国际酒店价格确认
 */
public class PriceConfirm extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String bookingID;
        /**
         * A primitive double, so an unset value reads as 0.0 rather than null; String amounts in
         * this class must be parsed, e.g. with Double.parseDouble, before any arithmetic with it.
         */
        private double minus_money;
        /**
         * An int, so it reads 0 when never set, which cannot be told apart from a real zero.
         */
        private int pay_time_remain;
        private List<PriceListBean> price_list;
        private String total_money;

        public String getBookingID() {
            return bookingID;
        }

        public void setBookingID(String bookingID) {
            this.bookingID = bookingID;
        }

        public double getMinus_money() {
            return minus_money;
        }

        public void setMinus_money(double minus_money) {
            this.minus_money = minus_money;
        }

        public int getPay_time_remain() {
            return pay_time_remain;
        }

        public void setPay_time_remain(int pay_time_remain) {
            this.pay_time_remain = pay_time_remain;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this bean; it is
         * null until set.
         */
        public List<PriceListBean> getPrice_list() {
            return price_list;
        }

        public void setPrice_list(List<PriceListBean> price_list) {
            this.price_list = price_list;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public static class PriceListBean implements Serializable {
            private String goods_number;
            private String market_price;
            private String play_time;

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getPlay_time() {
                return play_time;
            }

            public void setPlay_time(String play_time) {
                this.play_time = play_time;
            }
        }
    }
}
