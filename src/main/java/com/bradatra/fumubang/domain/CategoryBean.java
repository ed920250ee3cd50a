/*
 * Holds a named, checkable category with its option items, and reports whether any of those
 * options is selected.
 */
package com.bradatra.fumubang.domain;

import java.util.ArrayList;

public class CategoryBean {
    private String name;
    private boolean isChceked;
    private String id;
    /**
     * Starts as an empty list, so isHaveFilter on a new bean returns false instead of failing.
     */
    private ArrayList<OptionItemBean> item = new ArrayList<OptionItemBean>();

    public ArrayList<OptionItemBean> getItem() {
        return item;
    }

    public void setItem(ArrayList<OptionItemBean> item) {
        this.item = item;
    }

    /**
     * Scans items in order and returns true at the first selected one. With no items, or none
     * selected, it returns false. If setItem was given null, the loop throws NullPointerException.
     */
    public boolean isHaveFilter(){
        for (OptionItemBean bean : item) {
            if(bean.isSelected()){
                return true;
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChceked() {
        return isChceked;
    }

    public void setChceked(boolean isChceked) {
        this.isChceked = isChceked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
