/*
 * Holds a list of shops, each with a name, an address, two ids, a usage description, a disable
 * message and an int reservation marker, as Serializable get/set pairs.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class ReserveShop implements Serializable {
    /**
     * getShop_list returns this list itself; it is null until set, so iterate over it only after a
     * null check.
     */
    private List<ShopListBean> shop_list;

    public List<ShopListBean> getShop_list() {
        return shop_list;
    }

    public void setShop_list(List<ShopListBean> shop_list) {
        this.shop_list = shop_list;
    }

    public static class ShopListBean implements Serializable {
        private String disable_msg;
        /**
         * A primitive int that reads 0 when unset; compare it as a number, unlike the String
         * is_reserve in ReserveHotel.DataBean.HotelBean.
         */
        private int is_reserve;
        /**
         * rs_id and ticket_id are both text ids; nothing here links them or checks that they are
         * set.
         */
        private String rs_id;
        private String shop_address;
        private String shop_name;
        private String ticket_id;
        private String used_times_desc;

        public String getDisable_msg() {
            return disable_msg;
        }

        public void setDisable_msg(String disable_msg) {
            this.disable_msg = disable_msg;
        }

        public int getIs_reserve() {
            return is_reserve;
        }

        public void setIs_reserve(int is_reserve) {
            this.is_reserve = is_reserve;
        }

        public String getRs_id() {
            return rs_id;
        }

        public void setRs_id(String rs_id) {
            this.rs_id = rs_id;
        }

        public String getShop_address() {
            return shop_address;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getTicket_id() {
            return ticket_id;
        }

        public void setTicket_id(String ticket_id) {
            this.ticket_id = ticket_id;
        }

        public String getUsed_times_desc() {
            return used_times_desc;
        }

        public void setUsed_times_desc(String used_times_desc) {
            this.used_times_desc = used_times_desc;
        }
    }
}
