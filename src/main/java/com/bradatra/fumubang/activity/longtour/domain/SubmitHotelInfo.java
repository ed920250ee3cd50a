/*
 * Holds the hotel part of an order form as six strings, each with one setter and one getter and no
 * other logic. Nothing is parsed or checked, so dates, ids and the quantity travel exactly as the
 * caller wrote them.
 */
package com.bradatra.fumubang.activity.longtour.domain;

/**
 * 用来提交订单的表单dd
 */

public class SubmitHotelInfo {
    /**
     * product_id : 1
     * sell_id : 111
     * supplier_id : 22
     * hotel_start_date : 20180420
     * hotel_end_date : 20180421
     * num : 1
     */

    private String product_id;
    /**
     * Every field stays null until its setter runs, and the getters then return null rather than
     * an empty string.
     */
    private String sell_id;
    private String supplier_id;
    /**
     * The start and end dates are separate strings with no check between them, so an end date
     * earlier than the start, or an empty one, is stored as given.
     */
    private String hotel_start_date;
    private String hotel_end_date;
    private String num;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setSell_id(String sell_id) {
        this.sell_id = sell_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public void setHotel_start_date(String hotel_start_date) {
        this.hotel_start_date = hotel_start_date;
    }

    public void setHotel_end_date(String hotel_end_date) {
        this.hotel_end_date = hotel_end_date;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getSell_id() {
        return sell_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getHotel_start_date() {
        return hotel_start_date;
    }

    public String getHotel_end_date() {
        return hotel_end_date;
    }

    public String getNum() {
        return num;
    }
}
