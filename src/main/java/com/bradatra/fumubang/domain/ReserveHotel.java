/*
 * Holds a list of availability records, each with a code, a return status, a remaining count, an
 * availability flag and its own list of hotel entries. Each hotel entry carries display texts, a
 * reservation marker, a denial reason and an aid. Every level is Serializable, so the full nested
 * tree can be written by Java serialization.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class ReserveHotel implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String code;
        /**
         * Each record owns its own hotel list; getHotel returns that same list instance.
         */
        private List<HotelBean> hotel;
        /**
         * A primitive boolean, so an unset value reads as false; its getter is named
         * isIs_available because JavaBeans boolean getters put "is" before the field name.
         */
        private boolean is_available;
        /**
         * Text, so it must be parsed before any numeric comparison, e.g. Integer.parseInt("3")
         * gives 3; parseInt on null throws NumberFormatException.
         */
        private String remain_num;
        private String return_status;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<HotelBean> getHotel() {
            return hotel;
        }

        public void setHotel(List<HotelBean> hotel) {
            this.hotel = hotel;
        }

        public boolean isIs_available() {
            return is_available;
        }

        public void setIs_available(boolean is_available) {
            this.is_available = is_available;
        }

        public String getRemain_num() {
            return remain_num;
        }

        public void setRemain_num(String remain_num) {
            this.remain_num = remain_num;
        }

        public String getReturn_status() {
            return return_status;
        }

        public void setReturn_status(String return_status) {
            this.return_status = return_status;
        }

        public static class HotelBean implements Serializable {
            private String banner;
            private String deny_reason;
            /**
             * A String here, while ReserveShop.ShopListBean declares is_reserve as int, so the two
             * must be compared differently.
             */
            private String is_reserve;
            private String more_times;
            private String sub_title;
            private String title;
            private String aid;

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getDeny_reason() {
                return deny_reason;
            }

            public void setDeny_reason(String deny_reason) {
                this.deny_reason = deny_reason;
            }

            public String getIs_reserve() {
                return is_reserve;
            }

            public void setIs_reserve(String is_reserve) {
                this.is_reserve = is_reserve;
            }

            public String getMore_times() {
                return more_times;
            }

            public void setMore_times(String more_times) {
                this.more_times = more_times;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAid() {
                return aid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }
        }
    }
}
