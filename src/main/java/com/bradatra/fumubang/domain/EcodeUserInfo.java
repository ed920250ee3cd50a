/*
 * Pairs a username and a phone string, both null until set, with no validation or formatting of
 * the phone value.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class EcodeUserInfo implements Serializable {
    private String username;
    private String phone;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
