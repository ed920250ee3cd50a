/*
 * Serializable holder for a version string plus a normal and a forced description text, each read
 * and written by a plain getter and setter with no checks. UpdateInfo keeps one of these in its
 * updateVersionInfo field.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class UpdateVersionInfo implements Serializable {
    private String update_version;
    private String update_normal_desc;
    private String update_force_desc;

    public String getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }

    public String getUpdate_normal_desc() {
        return update_normal_desc;
    }

    public void setUpdate_normal_desc(String update_normal_desc) {
        this.update_normal_desc = update_normal_desc;
    }

    public String getUpdate_force_desc() {
        return update_force_desc;
    }

    public void setUpdate_force_desc(String update_force_desc) {
        this.update_force_desc = update_force_desc;
    }
}
