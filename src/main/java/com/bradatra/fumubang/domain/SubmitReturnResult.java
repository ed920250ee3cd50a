/*
 * Adds one return_id string to whatever BaseBean carries, passed through unchanged by its getter
 * and setter.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;

public class SubmitReturnResult extends BaseBean implements Serializable {
    private String return_id;

    public String getReturn_id() {
        return return_id;
    }

    public void setReturn_id(String return_id) {
        this.return_id = return_id;
    }
}
