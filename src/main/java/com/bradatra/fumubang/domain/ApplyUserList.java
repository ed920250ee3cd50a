/*
 * Pairs a list of ApplyUser entries with a total kept as a string. The total is set separately and
 * need not equal the list's size.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class ApplyUserList implements Serializable {
    private String total;
    private List<ApplyUser> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ApplyUser> getList() {
        return list;
    }

    public void setList(List<ApplyUser> list) {
        this.list = list;
    }
}
