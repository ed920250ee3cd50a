/*
 * Gathers the values for one shared-post image in a flat Serializable holder: activity name,
 * banner, erweimapng, head URL, nickname, title and uptime, all as Strings. It has no logic, so
 * every field is null until its setter runs.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * 晒单分享图信息
 */
public class UserShareImgInfo implements Serializable {
    private String actName;
    private String banner;
    private String erweimapng;
    /**
     * Not checked to be a URL.
     */
    private String headUrl;
    private String nick;
    private String title;
    /**
     * Plain text; no parsing or formatting happens here.
     */
    private String uptime;

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getErweimapng() {
        return erweimapng;
    }

    public void setErweimapng(String erweimapng) {
        this.erweimapng = erweimapng;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }
}
