/*
 * Wraps a list of keyword strings and extends BaseBean. The getter returns the live list, which
 * may be null.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class VaritripSearchWords extends BaseBean implements Serializable {
    private List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
