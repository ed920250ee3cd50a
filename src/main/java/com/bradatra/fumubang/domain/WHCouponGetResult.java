/*
 * Adds two result strings, is_success and register_status, to BaseBean; both are null until set
 * and are neither parsed nor checked here.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class WHCouponGetResult extends BaseBean {

    private String is_success;
    private String register_status;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getRegister_status() {
        return register_status;
    }

    public void setRegister_status(String register_status) {
        this.register_status = register_status;
    }
}
