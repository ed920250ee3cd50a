/*
 * Pairs a skuID string with a subscribed flag; the constructor sets both, and the flag field,
 * unlike skuID, is package-private, so same-package code can write it without going through the
 * setter.
 */
package com.bradatra.fumubang.domain;

public class ReminderStateChangedEvent {
    private String skuID;
    boolean isSubscribed;

    public ReminderStateChangedEvent(String skuID, boolean isSubscribed) {
        this.skuID = skuID;
        this.isSubscribed = isSubscribed;
    }

    public String getSkuID() {
        return skuID;
    }

    public void setSkuID(String skuID) {
        this.skuID = skuID;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }
}
