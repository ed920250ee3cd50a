/*
 * Wraps a list of shop entries, each a ListBean of String fields read and written through plain
 * accessors. Both levels are Serializable, so the list serializes whole if the runtime List is
 * serializable.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class ShopListResult implements Serializable {
    /**
     * Null until setList runs. The getter hands back this same reference, so callers both see and
     * cause changes in place.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * Distance is text, so sorting shops by it needs parsing: as strings "12" sorts before
         * "3", while numerically 3 comes first.
         */
        private String distance_num;
        private String shop_address;
        private String shop_contact;
        /**
         * A single String holding the coordinate. Splitting it into numbers is left to callers,
         * and this class fixes no layout for it.
         */
        private String shop_coordinate;
        private String shop_hours;
        private String shop_name;
        private String shop_park;

        public String getDistance_num() {
            return distance_num;
        }

        public void setDistance_num(String distance_num) {
            this.distance_num = distance_num;
        }

        public String getShop_address() {
            return shop_address;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }

        public String getShop_contact() {
            return shop_contact;
        }

        public void setShop_contact(String shop_contact) {
            this.shop_contact = shop_contact;
        }

        public String getShop_coordinate() {
            return shop_coordinate;
        }

        public void setShop_coordinate(String shop_coordinate) {
            this.shop_coordinate = shop_coordinate;
        }

        public String getShop_hours() {
            return shop_hours;
        }

        public void setShop_hours(String shop_hours) {
            this.shop_hours = shop_hours;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_park() {
            return shop_park;
        }

        public void setShop_park(String shop_park) {
            this.shop_park = shop_park;
        }
    }
}
