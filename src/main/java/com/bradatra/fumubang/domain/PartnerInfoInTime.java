/*
 * Holds one nested record with a time, a role description and a user name behind a single data
 * holder; both levels are Serializable, so the pair can pass through Java serialization as one
 * object.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class PartnerInfoInTime implements Serializable {
    /**
     * Null until setData runs, so check it before reading any nested value.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private String now_time;
        private String role_des;
        private String username;

        public String getNow_time() {
            return now_time;
        }

        public void setNow_time(String now_time) {
            this.now_time = now_time;
        }

        public String getRole_des() {
            return role_des;
        }

        public void setRole_des(String role_des) {
            this.role_des = role_des;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
