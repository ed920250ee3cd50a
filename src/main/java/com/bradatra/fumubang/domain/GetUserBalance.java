/*
 * Holds three String values: cash_money, total_money and a note. Nothing here parses the amounts
 * or relates one to the other, so any arithmetic or comparison on them belongs to the caller.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class GetUserBalance extends BaseBean {
    private String cash_money;
    private String note;
    private String total_money;

    public String getCash_money() {
        return cash_money;
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }
}
