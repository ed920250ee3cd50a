/*
 * Plain holder for the three strings that describe the app, its id, version and channel, set and
 * read only through getters and setters, with no checks.
 */
package com.bradatra.fumubang.statistics;

/**
 * App header of a statistics upload (DataBlock.appinfo); filled once by HeadInfo.getAppInfo.
 */
public class AppInfo {

    private String appId;
    private String appVersion;
    private String appChannel;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }
}
