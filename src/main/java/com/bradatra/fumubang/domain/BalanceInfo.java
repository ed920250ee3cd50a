/*
 * Holds the state of a balance option: a total amount, whether the option is shown, whether it is
 * chosen, and an amount and a tip text. Unlike several beans in this package, it is not
 * Serializable.
 */
package com.bradatra.fumubang.domain;

public class BalanceInfo {
    String total_money;
    boolean isShowUseBalance;
    boolean isUseBalance;
    /**
     * balanceAmount and balanceTip start as empty strings, so their getters return non-null before
     * any setter runs. total_money starts as null.
     */
    String balanceAmount="";
    String balanceTip="";

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public boolean isShowUseBalance() {
        return isShowUseBalance;
    }

    public void setShowUseBalance(boolean showUseBalance) {
        isShowUseBalance = showUseBalance;
    }

    public boolean isUseBalance() {
        return isUseBalance;
    }

    public void setUseBalance(boolean useBalance) {
        isUseBalance = useBalance;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getBalanceTip() {
        return balanceTip;
    }

    public void setBalanceTip(String balanceTip) {
        this.balanceTip = balanceTip;
    }
}
