/*
 * Plain city record. FilterInfo copies its id and name into a TYPE_AREA_LEVEL2 row of the filter
 * list.
 */
package com.bradatra.fumubang.activity.activitylist;

import java.io.Serializable;

/**
 * A city under a province of destination_list (FilterAreaInfo.sub).
 */
public class FilterAreaInfoChildrenEntity implements Serializable {

    /**
     * Both fields are null until set.
     */
    private String id;
    private String name;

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
}
