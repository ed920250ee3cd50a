/*
 * Adds one status string to whatever BaseBean carries; status is stored as text with no checks.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;

public class SubmitInvoiceResult extends BaseBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
