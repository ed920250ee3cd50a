/*
 * Pairs a reserve_tips string with a list of DataBean entries, each holding a date string and an
 * int stock. Both classes are plain serializable holders: stock defaults to 0 and every other
 * field to null until set.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class HotelReserveChangeDate implements Serializable {
    private String reserve_tips;
    private List<DataBean> data;

    public String getReserve_tips() {
        return reserve_tips;
    }

    public void setReserve_tips(String reserve_tips) {
        this.reserve_tips = reserve_tips;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String date;
        /**
         * A plain int, so an unset stock reads as 0, the same as a real zero.
         */
        private int stock;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }
}
