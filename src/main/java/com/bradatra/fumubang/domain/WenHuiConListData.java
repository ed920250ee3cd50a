/*
 * Models a coupon list as an outer object, which extends BaseBean, wrapping a DataBean. The
 * DataBean carries a keyword, notice texts, a receive URL, a third-party user id and a list of
 * ListBean coupons. Each coupon holds its amount, name, validity days, minimum spend and use
 * status. Amounts and days are text while is_can_use is an int, so callers parse and compare these
 * themselves. No member is computed or checked.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 文惠券列表
 */
public class WenHuiConListData extends BaseBean implements Serializable {
    /**
     * Null when never set. Check it before reading the list or notices.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page-level data shared by every coupon in the list.
     */
    public static class DataBean implements Serializable {
        private String keyword;
        /**
         * Returned by reference and possibly null, so an empty page may come as null rather than
         * as an empty list.
         */
        private List<ListBean> list;
        private String notice;
        private String order_notice;
        /**
         * A plain string. Nothing here validates it as a URL.
         */
        private String receive_url;
        private String third_uid;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getOrder_notice() {
            return order_notice;
        }

        public void setOrder_notice(String order_notice) {
            this.order_notice = order_notice;
        }

        public String getReceive_url() {
            return receive_url;
        }

        public void setReceive_url(String receive_url) {
            this.receive_url = receive_url;
        }

        public String getThird_uid() {
            return third_uid;
        }

        public void setThird_uid(String third_uid) {
            this.third_uid = third_uid;
        }

        /**
         * One coupon entry.
         */
        public static class ListBean implements Serializable {
            /**
             * Amount and minimum spend are strings, so a check such as an order of 80 against a
             * minimum of 100 means parsing both first. Here 80 is below 100, so that coupon would
             * not meet the minimum.
             */
            private String coupon_money;
            private String coupon_name;
            private String deny_tips;
            private String end_day;
            private String img;
            /**
             * An int that defaults to 0 when never set, while use_status is a separate string, so
             * the two can disagree and nothing here reconciles them.
             */
            private int is_can_use;
            private String min_amount;
            /**
             * start_day and end_day are strings with no check that the start comes before the end,
             * so a validity check has to parse both.
             */
            private String start_day;
            private String use_status;
            private String user_coupon_id;

            public String getCoupon_money() {
                return coupon_money;
            }

            public void setCoupon_money(String coupon_money) {
                this.coupon_money = coupon_money;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public void setCoupon_name(String coupon_name) {
                this.coupon_name = coupon_name;
            }

            public String getDeny_tips() {
                return deny_tips;
            }

            public void setDeny_tips(String deny_tips) {
                this.deny_tips = deny_tips;
            }

            public String getEnd_day() {
                return end_day;
            }

            public void setEnd_day(String end_day) {
                this.end_day = end_day;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getIs_can_use() {
                return is_can_use;
            }

            public void setIs_can_use(int is_can_use) {
                this.is_can_use = is_can_use;
            }

            public String getMin_amount() {
                return min_amount;
            }

            public void setMin_amount(String min_amount) {
                this.min_amount = min_amount;
            }

            public String getStart_day() {
                return start_day;
            }

            public void setStart_day(String start_day) {
                this.start_day = start_day;
            }

            public String getUse_status() {
                return use_status;
            }

            public void setUse_status(String use_status) {
                this.use_status = use_status;
            }

            public String getUser_coupon_id() {
                return user_coupon_id;
            }

            public void setUser_coupon_id(String user_coupon_id) {
                this.user_coupon_id = user_coupon_id;
            }
        }
    }
}
