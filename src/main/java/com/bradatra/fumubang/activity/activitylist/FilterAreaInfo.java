/*
 * Holds one province record. FilterInfo turns it into a type 1 row, and turns each of its cities
 * into a type 2 row.
 */
package com.bradatra.fumubang.activity.activitylist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A province of destination_list with its cities in sub.
 */
public class FilterAreaInfo implements Serializable {

    private String id;
    private String name;
    /**
     * Starts as an empty list, so getSub returns a non-null list unless setSub is given null.
     */
    private List<FilterAreaInfoChildrenEntity> sub = new ArrayList<>();//下级城市

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FilterAreaInfoChildrenEntity> getSub() {
        return sub;
    }

    public void setSub(List<FilterAreaInfoChildrenEntity> sub) {
        this.sub = sub;
    }
}
