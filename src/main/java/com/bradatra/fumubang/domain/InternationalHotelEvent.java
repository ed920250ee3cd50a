/*
 * Wraps a single key string in a serializable object; the key stays null until setKey runs.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class InternationalHotelEvent implements Serializable {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
