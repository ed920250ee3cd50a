/*
 * Pairs an int drawableID with a name string; drawableID reads 0 when never set, and nothing here
 * checks that the int refers to anything.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class FeatureBean implements Serializable {
    private int drawableID;
    private String name;

    public int getDrawableID() {
        return drawableID;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
