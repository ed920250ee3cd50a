package com.bradatra.fumubang.activity.eventbus_domain;

/**
 * Posted by BindPhoneActivity after binding a phone number (not from one-key login); user_data is
 * the raw login reply, which the phone login screen turns into a login.
 */
public class BindPhoneData {
    private String user_data;

    public BindPhoneData(String user_data) {
        this.user_data = user_data;
    }

    public String getUser_data() {
        return user_data;
    }

    public void setUser_data(String user_data) {
        this.user_data = user_data;
    }
}
