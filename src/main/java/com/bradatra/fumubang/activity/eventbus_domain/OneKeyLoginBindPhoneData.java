package com.bradatra.fumubang.activity.eventbus_domain;

/**
 * Posted by BindPhoneActivity instead of BindPhoneData when it was opened by the one-key login
 * (extra from = "oneKeyLogin"); user_data is the raw login reply.
 */
public class OneKeyLoginBindPhoneData {
    private String user_data;

    public OneKeyLoginBindPhoneData(String user_data) {
        this.user_data = user_data;
    }

    public String getUser_data() {
        return user_data;
    }

    public void setUser_data(String user_data) {
        this.user_data = user_data;
    }
}
