/*
 * Holds one contract form field, including a key and name, a regex, the entered input and the
 * selected values. The regex is only stored and never applied here, so any check of inputStr
 * against it must be done by the caller.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class ContractData implements Serializable {
    private String key;
    private String name;
    private String tishi;
    private String regex;
    private String inputStr;
    private String selectValue;
    /**
     * Typed as ArrayList rather than List, so callers must pass an ArrayList. It is stored by
     * reference, is null until set, and is independent of selectValue.
     */
    private ArrayList<String> selected;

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

    public String getTishi() {
        return tishi;
    }

    public void setTishi(String tishi) {
        this.tishi = tishi;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getInputStr() {
        return inputStr;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    public ArrayList<String> getSelected() {
        return selected;
    }

    public void setSelected(ArrayList<String> selected) {
        this.selected = selected;
    }
}
