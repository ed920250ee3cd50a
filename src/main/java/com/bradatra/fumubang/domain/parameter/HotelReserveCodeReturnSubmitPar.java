/*
 * Carries a return request for reserve codes: the order serial, the amount to return, a reason and
 * the user's own reason text, and the list of codes involved. Each value is set on its own through
 * plain accessors.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

import java.util.ArrayList;

public class HotelReserveCodeReturnSubmitPar extends FmbJavaApiParBaseEntity {
    private String orderSn;
    /**
     * Kept as a String, so this class does no parsing or rounding; the amount goes out exactly as
     * set.
     */
    private String returnMoney;
    private String reason;
    private String reasonUserInput;
    /**
     * Null until setReserveCode is called. The setter keeps the caller's list reference rather
     * than a copy.
     */
    private ArrayList<String> reserveCode;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonUserInput() {
        return reasonUserInput;
    }

    public void setReasonUserInput(String reasonUserInput) {
        this.reasonUserInput = reasonUserInput;
    }

    public ArrayList<String> getReserveCode() {
        return reserveCode;
    }

    public void setReserveCode(ArrayList<String> reserveCode) {
        this.reserveCode = reserveCode;
    }
}
