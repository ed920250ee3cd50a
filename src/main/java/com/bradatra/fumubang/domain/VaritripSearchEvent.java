/*
 * Carries a single search key string. Unlike its neighbours it is not Serializable.
 */
package com.bradatra.fumubang.domain;

public class VaritripSearchEvent {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
