/*
 * Describes one ticket entry: detail text, count, price, phone-only price, single play time, type,
 * cart id, tid and the time the user picked. It can be filled by setters or copied from a Goods.
 * The chosen time is normalized on the way in by dropping a midnight time part. The class is
 * Serializable so the whole entry can be passed between screens.
 */
package com.bradatra.fumubang.activity.coupon.domain;

import com.bradatra.fumubang.domain.Goods;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;

public class TicketInfo implements Serializable {
    String product_detail;//门票名称
    int count;
    String goods_price;
    String ticketname;

    public String getApp_price() {
        return app_price;
    }

    public void setApp_price(String app_price) {
        this.app_price = app_price;
    }

    String app_price;//手机端特供价

    public String getSinglePlaytime() {
        return singlePlaytime;
    }

    public void setSinglePlaytime(String singlePlaytime) {
        this.singlePlaytime = singlePlaytime;
    }

    String singlePlaytime;//单次使用游玩时间 默认为空
    String tickets_type;

    public String getTickets_type() {
        return tickets_type;
    }

    public void setTickets_type(String tickets_type) {
        this.tickets_type = tickets_type;
    }

    public long getCartid() {
        return cartid;
    }

    public void setCartid(long cartid) {
        this.cartid = cartid;
    }

    /**
     * cartid and tid are primitive longs, so an id that was never set reads as 0 rather than null.
     */
    long cartid;
    long tid;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public TicketInfo() {
    }

    /**
     * Copies only the detail text, count and price from goods, with total_num parsed by
     * StringUtil.safeParseInt. Every other field keeps its default of null or 0.
     */
    public TicketInfo(Goods goods) {
        this.product_detail = goods.getProduct_detail();
        this.count = StringUtil.safeParseInt(goods.getTotal_num());
        this.goods_price = goods.getGoods_price();
    }

    public String getProduct_detail() {
        return product_detail;
    }

    public void setProduct_detail(String product_detail) {
        this.product_detail = product_detail;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getTicketname() {
        return ticketname;
    }

    public void setTicketname(String ticketname) {
        this.ticketname = ticketname;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCurrentChooseTime() {
        return currentChooseTime;
    }

    public void setCurrentChooseTime(String currentChooseTime) {
        // A value that ends in 00:00:00 after trimming, such as "X 00:00:00", is stored as "X". A
        // value with any other time is stored unchanged, and null or blank input is stored as
        // given. replace removes every occurrence of 00:00:00, not only the trailing one.
        if (StringUtil.isnotblank(currentChooseTime) && currentChooseTime.trim().endsWith("00:00:00")) {
            this.currentChooseTime = currentChooseTime.replace("00:00:00", "").trim();
        } else {
            this.currentChooseTime = currentChooseTime;
        }
    }

    String currentChooseTime;
}
