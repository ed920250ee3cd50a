/*
 * Adds one register_status string to BaseBean; the field has package access, so code in the same
 * package can bypass its accessors.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class WenHuiRegisterData extends BaseBean {
    String register_status;

    public String getRegister_status() {
        return register_status;
    }

    public void setRegister_status(String register_status) {
        this.register_status = register_status;
    }
}
