/*
 * Carries a single status string on top of whatever BaseBean supplies, read and written through
 * one getter and setter.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class DeleteOrderResult extends BaseBean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
