/*
 * Groups shipping_code, shipping_name and shipping_time as text in a serializable bean.
 * shipping_time is a String, so any date handling parses it outside this class.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class ShippingInfo implements Serializable {
    private String shipping_code;
    private String shipping_name;
    private String shipping_time;

    public String getShipping_code() {
        return shipping_code;
    }

    public void setShipping_code(String shipping_code) {
        this.shipping_code = shipping_code;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(String shipping_time) {
        this.shipping_time = shipping_time;
    }
}
