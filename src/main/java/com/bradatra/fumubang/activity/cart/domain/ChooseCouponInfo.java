package com.bradatra.fumubang.activity.cart.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One activity of the coupon choice request (sent as JSON in "activity"): its id, the money
 * of its checked tickets and those tickets.
 */
public class ChooseCouponInfo implements Serializable {
    private String aid;
    private String money;
    private List<ChooseCouponInfoTicket> ticket = new ArrayList<ChooseCouponInfoTicket>();

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<ChooseCouponInfoTicket> getTicket() {
        return ticket;
    }

    public void setTicket(List<ChooseCouponInfoTicket> ticket) {
        this.ticket = ticket;
    }
}
