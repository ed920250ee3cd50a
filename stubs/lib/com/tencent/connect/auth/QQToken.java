// Stand-in for the QQ SDK token holder (com.tencent.connect.auth.QQToken); not the vendor SDK.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** No sign-in ever completes here, so there is never a token. */
    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    void clear() {
        accessToken = null;
        openId = null;
    }
}
