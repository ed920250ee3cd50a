/*
 * Holds the fields of a scenery order form as five strings, each with a setter and a getter and no
 * checks or conversion. Each field stays null until it is set.
 */
package com.bradatra.fumubang.activity.longtour.domain;

/**
 * 提交订单表单
 */

public class SubmitSceneryInfo {


    /**
     * "product_id": "14438"
     * "sell_id": "0"
     * "supplier_id": "22"
     * "date": "20180420_2,20180421_2"
     * "num": "1"
     */

    private String product_id;
    private String sell_id;
    private String supplier_id;
    /**
     * All chosen dates go into this one string rather than a list. A caller must build its
     * combined format and a reader must split it, and nothing here enforces that format.
     */
    private String date;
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

    public void setDate(String date) {
        this.date = date;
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

    public String getDate() {
        return date;
    }

    public String getNum() {
        return num;
    }
}
