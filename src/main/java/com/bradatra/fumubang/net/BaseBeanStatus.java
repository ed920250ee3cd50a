/*
 * Adds a read-only status string to the fields every BaseBean response carries.
 */
package com.bradatra.fumubang.net;

public class BaseBeanStatus extends BaseBean {

    private String status;

    public String getStatus() {
        return status;
    }
}
