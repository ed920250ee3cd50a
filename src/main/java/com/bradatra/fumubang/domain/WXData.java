/*
 * Holds one user's login profile and tokens as eight plain string fields, with no logic. It is
 * Serializable, so any copy written out carries the token fields with it.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * 微信登录用户信息
 */
public class WXData implements Serializable {
    private String access_token;
    /**
     * The expiry is text, so working out a deadline means parsing it and adding it to a start time
     * the caller keeps, because nothing here records when the token was issued.
     */
    private String expires_in;
    private String gender;
    private String headimgurl;
    private String nickname;
    private String openid;
    /**
     * Stored beside access_token as a plain string. Nothing here refreshes or clears either token.
     */
    private String refresh_token;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
