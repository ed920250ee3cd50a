/*
 * Holds a distribute_status int and one ShareCouponInfoBean whose fields are all Strings; values
 * are only stored and returned, and nothing here parses, validates or links them.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * 优惠券数据
 */
public class ShareCouponData implements Serializable {

    /**
     * Null until setShare_coupon_info is called, so callers must check it before reading nested
     * fields.
     */
    private ShareCouponInfoBean share_coupon_info;
    /**
     * Starts at -1 instead of Java's default 0, so an instance whose setter was never called reads
     * -1, which callers can tell apart from a value of 0 that was set.
     */
    private int distribute_status = -1;

    public int getDistribute_status() {
        return distribute_status;
    }

    public void setDistribute_status(int distribute_status) {
        this.distribute_status = distribute_status;
    }

    public ShareCouponInfoBean getShare_coupon_info() {
        return share_coupon_info;
    }

    public void setShare_coupon_info(ShareCouponInfoBean share_coupon_info) {
        this.share_coupon_info = share_coupon_info;
    }

    /**
     * Static nested, so it can be built without a ShareCouponData; every field is a String,
     * including amounts, counts and ids such as coupon_sum_money, days and cc_id, so numeric use
     * needs parsing by the caller.
     */
    public static class ShareCouponInfoBean {

        private String number;
        private String days;
        private String coupon_sum_money;
        private String cc_id;
        private String limit_type;
        private String limit_cate;
        private String cate_name;
        private String coupon_desc;
        /**
         * A String here, independent of the outer distribute_status int; this class never compares
         * or syncs the two.
         */
        private String status;
        private String activity_id;
        private String activity_title;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getCoupon_sum_money() {
            return coupon_sum_money;
        }

        public void setCoupon_sum_money(String coupon_sum_money) {
            this.coupon_sum_money = coupon_sum_money;
        }

        public String getCc_id() {
            return cc_id;
        }

        public void setCc_id(String cc_id) {
            this.cc_id = cc_id;
        }

        public String getLimit_type() {
            return limit_type;
        }

        public void setLimit_type(String limit_type) {
            this.limit_type = limit_type;
        }

        public String getLimit_cate() {
            return limit_cate;
        }

        public void setLimit_cate(String limit_cate) {
            this.limit_cate = limit_cate;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCoupon_desc() {
            return coupon_desc;
        }

        public void setCoupon_desc(String coupon_desc) {
            this.coupon_desc = coupon_desc;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }
    }
}
