/*
 * Wraps a list of VaritripGuestNeedInputData; field starts as an empty ArrayList, so getField() is
 * non-null unless setField(null) is called.
 */
package com.bradatra.fumubang.domain;

import java.util.ArrayList;

public class VaritripGuestNeedIpuntArray {

    ArrayList<VaritripGuestNeedInputData> field = new ArrayList<>();

    public ArrayList<VaritripGuestNeedInputData> getField() {
        return field;
    }

    public void setField(ArrayList<VaritripGuestNeedInputData> field) {
        this.field = field;
    }
}
