/*
 * Plain serializable holder for one app update record: string fields for the channel, version,
 * download address and MD5 text, an int size, two description texts and a nested
 * UpdateVersionInfo. Every method reads or writes a single field with no checks or conversion.
 * Strings stay null and the size stays 0 until a setter runs.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    private String apk_channel;
    private String version;
    private String apk_url;
    private String apk_md5;
    private int apk_size;
    /**
     * The nested record has its own normal and forced description texts, and no method here copies
     * between it and the two description fields below, so the two pairs can hold different values.
     */
    private UpdateVersionInfo updateVersionInfo;
    String update_force_desc;
    String update_normal_desc;

    public String getUpdate_force_desc() {
        return update_force_desc;
    }

    public void setUpdate_force_desc(String update_force_desc) {
        this.update_force_desc = update_force_desc;
    }

    public String getUpdate_normal_desc() {
        return update_normal_desc;
    }

    public void setUpdate_normal_desc(String update_normal_desc) {
        this.update_normal_desc = update_normal_desc;
    }

    public UpdateVersionInfo getUpdateVersionInfo() {
        return updateVersionInfo;
    }

    public void setUpdateVersionInfo(UpdateVersionInfo updateVersionInfo) {
        this.updateVersionInfo = updateVersionInfo;
    }

    public String getApk_channel() {
        return apk_channel;
    }

    public void setApk_channel(String apk_channel) {
        this.apk_channel = apk_channel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getApk_md5() {
        return apk_md5;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public int getApk_size() {
        return apk_size;
    }

    public void setApk_size(int apk_size) {
        this.apk_size = apk_size;
    }
}
