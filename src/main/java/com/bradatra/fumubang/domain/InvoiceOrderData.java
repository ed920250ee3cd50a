/*
 * Holds a single float money amount with a getter and setter.
 */
package com.bradatra.fumubang.domain;

public class InvoiceOrderData {
    float money;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
