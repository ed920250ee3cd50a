/*
 * Holds one filter entry: int id and type, a name, a count kept as a String, a FilterInfoTab
 * reference and a checked flag.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class FilterDoamin implements Serializable {
    private int id;
    private int type;
    private String name;
    private String count;
    private FilterInfoTab tabinfo;
    /**
     * A mutable flag defaulting to false; setChecked changes only this object, so keeping a single
     * checked entry among many is left to callers.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public FilterInfoTab getTabinfo() {
        return tabinfo;
    }

    public void setTabinfo(FilterInfoTab tabinfo) {
        this.tabinfo = tabinfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
