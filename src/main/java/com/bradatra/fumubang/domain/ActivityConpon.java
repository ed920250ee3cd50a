/*
 * Serializable bean holding one coupon's fields exactly as set, almost all as strings, so amounts,
 * times, counts and ids must be parsed by whoever uses them. Only get_coupon is an int and
 * ext_info an untyped Object. Every other field is a String behind a plain getter and setter pair
 * with no validation. Unset fields read as null, and get_coupon reads as 0.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class ActivityConpon implements Serializable {
    private String discount_rate_desc;
    private String date_desc;
    private String desc;
    /**
     * As a primitive int, a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int get_coupon;

    /**
     * coupon_id and the other ids are Strings, so compare them with equals, not ==.
     */
    private String coupon_id;

    private String coupon_name;//: 优惠券活动名称,

    private String coupon_tag;//: xx标签,

    private String coupon_remark;//: xx备注,

    private String coupon_type;//: 优惠券类型,

    /**
     * Amount kept as text; parse it, for example with new BigDecimal, before adding or comparing,
     * and handle null when unset.
     */
    private String coupon_money;

    private String use_times;

    private String use_rank;

    private String use_limit;

    /**
     * Both bounds are plain strings; checking that a moment lies between start_time and end_time
     * needs parsing into a date or number first.
     */
    private String start_time;//: 自定义时间生效开始时间,

    private String end_time;//: 自定义时间生效结束时间,

    /**
     * Compare with an order total only after numeric parsing: as strings, "9" sorts after "10".
     */
    private String min_amount;//: 最低消费,

    private String send_num;//: 总发行量 ，
    /**
     * Typed as Object, so its runtime type is whatever was stored; check with instanceof before
     * casting.
     */
    private Object ext_info;//: 扩展字段 ，
    /**
     * No enum or check limits the status values; compare with equals against the expected text.
     */
    private String status;
    private String admin_uid;//: 活动管理人ID ，
    private String ctime;//: 创建时间 ，
    private String plat_id;//: 平台
    private String limit_type;
    private String limit_cate;
    /**
     * Kept as a String, unlike ActivityBean.aid in AppointmentListData, which is an int.
     */
    private String activity_id;
    private String utime;
    private String plat_show;

    public String getDiscount_rate_desc() {
        return discount_rate_desc;
    }

    public void setDiscount_rate_desc(String discount_rate_desc) {
        this.discount_rate_desc = discount_rate_desc;
    }

    public String getDate_desc() {
        return date_desc;
    }

    public void setDate_desc(String date_desc) {
        this.date_desc = date_desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_tag() {
        return coupon_tag;
    }

    public void setCoupon_tag(String coupon_tag) {
        this.coupon_tag = coupon_tag;
    }

    public String getCoupon_remark() {
        return coupon_remark;
    }

    public void setCoupon_remark(String coupon_remark) {
        this.coupon_remark = coupon_remark;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getUse_times() {
        return use_times;
    }

    public void setUse_times(String use_times) {
        this.use_times = use_times;
    }

    public String getUse_rank() {
        return use_rank;
    }

    public void setUse_rank(String use_rank) {
        this.use_rank = use_rank;
    }

    public String getUse_limit() {
        return use_limit;
    }

    public void setUse_limit(String use_limit) {
        this.use_limit = use_limit;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public String getSend_num() {
        return send_num;
    }

    public void setSend_num(String send_num) {
        this.send_num = send_num;
    }

    /**
     * Returns the stored reference itself; nothing is copied.
     */
    public Object getExt_info() {
        return ext_info;
    }

    public void setExt_info(Object ext_info) {
        this.ext_info = ext_info;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdmin_uid() {
        return admin_uid;
    }

    public void setAdmin_uid(String admin_uid) {
        this.admin_uid = admin_uid;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getPlat_id() {
        return plat_id;
    }

    public void setPlat_id(String plat_id) {
        this.plat_id = plat_id;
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

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getPlat_show() {
        return plat_show;
    }

    public void setPlat_show(String plat_show) {
        this.plat_show = plat_show;
    }

    /**
     * The accessor repeats get because the field name itself begins with get_.
     */
    public int getGet_coupon() {
        return get_coupon;
    }

    public void setGet_coupon(int get_coupon) {
        this.get_coupon = get_coupon;
    }
}
