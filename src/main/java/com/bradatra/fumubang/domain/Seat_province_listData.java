/*
 * Holds a single name string in a serializable bean with one getter and setter.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class Seat_province_listData implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
