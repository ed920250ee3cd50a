package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;

/**
 * A bed type of a hotel package: bed_require is the label the user picks, type its id.
 */
public class BedType implements Serializable {
    private String type;
    private String bed_require;//床型描述

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBed_require() {
        return bed_require;
    }

    public void setBed_require(String bed_require) {
        this.bed_require = bed_require;
    }
}
