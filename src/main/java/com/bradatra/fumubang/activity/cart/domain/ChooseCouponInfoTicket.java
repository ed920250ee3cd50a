package com.bradatra.fumubang.activity.cart.domain;

import java.io.Serializable;

/**
 * A ticket of ChooseCouponInfo: ticket id and play date (yyyy-MM-dd).
 */
public class ChooseCouponInfoTicket implements Serializable {
    private String tid;
    private String date;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
