/*
 * Holds one exchange-code record: the activity id and title, the code itself, the order number,
 * product detail, use and play times, a goods-type number and a status label. All fields are
 * package-private with plain getters and setters, so classes in this package can also read and
 * write them directly.
 */
package com.bradatra.fumubang.domain;

public class Ecode {
    /**
     * Stored as a raw int; nothing in this class gives its values a meaning.
     */
    int order_goods_type;
    String aid; // 活动id
    String activity_title;
    String exchange_code; // 兑换码
    String order_sn; // 订单号
    String product_detail; // 产品明细
    String use_time; // 使用日期
    String play_time;
    String status_name; // 兑换码状态

    public int getOrder_goods_type() {
        return order_goods_type;
    }

    public void setOrder_goods_type(int order_goods_type) {
        this.order_goods_type = order_goods_type;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getExchange_code() {
        return exchange_code;
    }

    public void setExchange_code(String exchange_code) {
        this.exchange_code = exchange_code;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getProduct_detail() {
        return product_detail;
    }

    public void setProduct_detail(String product_detail) {
        this.product_detail = product_detail;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * Prints only the title, code, status label and product detail; aid, order number, times and
     * goods type are left out, so log lines built from it will not show them.
     */
    @Override
    public String toString() {
        return "Ecode [activity_title=" + activity_title + ", exchange_code=" + exchange_code + ", status_name=" + status_name + ", product_detail=" + product_detail + "]";
    }
}
