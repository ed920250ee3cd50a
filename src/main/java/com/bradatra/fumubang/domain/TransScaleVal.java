/*
 * Holds X and Y scale and translation values as strings, each starting at "0". available reports
 * whether any of the four differs from "0".
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class TransScaleVal implements Serializable {
    private String scaleX = "0";
    private String scaleY = "0";
    private String transX = "0";
    private String transY = "0";

    public String getScaleX() {
        return scaleX;
    }

    public void setScaleX(String scaleX) {
        this.scaleX = scaleX;
    }

    public String getScaleY() {
        return scaleY;
    }

    public void setScaleY(String scaleY) {
        this.scaleY = scaleY;
    }

    public String getTransX() {
        return transX;
    }

    public void setTransX(String transX) {
        this.transX = transX;
    }

    public String getTransY() {
        return transY;
    }

    public void setTransY(String transY) {
        this.transY = transY;
    }

    @Override
    public String toString() {
        // Prints labels and values with no separators, for example "scaleX1scaleY1transX0transY0".
        return "scaleX"+scaleX+"scaleY"+scaleY+"transX"+transX+"transY"+transY;
    }

    /**
     * The comparison is textual, so "0.0", " 0" or null each count as different from "0" and make
     * this return true. It returns false only when all four values are exactly "0".
     */
    public boolean available() {
        if (!"0".equals(scaleX)||!"0".equals(scaleY)||
                !"0".equals(transX)||!"0".equals(transY)){
            return true;
        }else
        {
            return false;
        }

    }
}
