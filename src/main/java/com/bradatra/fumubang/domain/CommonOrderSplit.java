/*
 * Holds the money amounts and status flags for splitting an order, and decides whether splitting
 * is allowed.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class CommonOrderSplit implements Serializable {
    private boolean status;
    private boolean last_status;
    private double money;
    private double split_money;
    private double min_money;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Uses a strict greater-than: money 50 with min_money 50 gives false, while 50.01 gives true.
     * The doubles are compared directly, so fractional amounts can carry binary rounding error.
     */
    public boolean isCanSplit() {
        return money > min_money ? true : false;
    }

    public boolean isLast_status() {
        return last_status;
    }

    public void setLast_status(boolean last_status) {
        this.last_status = last_status;
    }

    public double getSplit_money() {
        return split_money;
    }

    public void setSplit_money(double split_money) {
        this.split_money = split_money;
    }

    public double getMin_money() {
        return min_money;
    }

    public void setMin_money(double min_money) {
        this.min_money = min_money;
    }
}
