/*
 * Holds a list of keyword strings. The getter returns the stored list itself, or null before
 * setKeywords runs.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class InternationalHotelHotKeyData implements Serializable {
    private List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
