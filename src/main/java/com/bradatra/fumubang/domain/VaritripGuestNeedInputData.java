/*
 * Describes one field a guest must fill in: a key, a display name, a regex, a list of selectable
 * options and a tishi text, all stored as given.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 游客需填写的字段
 */
public class VaritripGuestNeedInputData implements Serializable {
    private String key;
    private String name;
    /**
     * Kept as a String and never compiled here, so an invalid pattern only fails where a caller
     * compiles it.
     */
    private String regex;
    private ArrayList<String> selected;
    private String tishi;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public ArrayList<String> getSelected() {
        return selected;
    }

    public void setSelected(ArrayList<String> selected) {
        this.selected = selected;
    }

    public String getTishi() {
        return tishi;
    }

    public void setTishi(String tishi) {
        this.tishi = tishi;
    }
}
