/*
 * Wraps a list of ContractData that starts empty, so getField returns non-null unless setField was
 * given null.
 */
package com.bradatra.fumubang.domain;

import java.util.ArrayList;

public class ContractDataArray {
    private ArrayList<ContractData> field = new ArrayList<ContractData>();

    public ArrayList<ContractData> getField() {
        return field;
    }

    public void setField(ArrayList<ContractData> field) {
        this.field = field;
    }
}
