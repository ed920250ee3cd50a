/*
 * Combines error_code and error_msg with identifiers, display strings, an int score and a nested
 * PicBean in one serializable bean. Nothing here decides success or failure. Callers read
 * error_code and the other fields and act on them.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * 晒单提交结果
 */
public class SharedResult implements Serializable {
    private String banner;
    /**
     * error_code is a String, so checks against a code must use equals on its content and allow
     * for null.
     */
    private String error_code;
    private String error_msg;
    private String erweimapng;
    /**
     * pid exists both on the result and inside PicBean. They are separate fields, and nothing here
     * keeps them equal or checks that pic is non-null.
     */
    private PicBean pic;
    private String pid;
    private String seid;
    private String share_desc;
    /**
     * Primitive int, so an unset score reads 0, which cannot be told apart from a real score of 0.
     */
    private int share_score;
    private String sid;
    private String title;
    private String uptime;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getErweimapng() {
        return erweimapng;
    }

    public void setErweimapng(String erweimapng) {
        this.erweimapng = erweimapng;
    }

    public PicBean getPic() {
        return pic;
    }

    public void setPic(PicBean pic) {
        this.pic = pic;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public int getShare_score() {
        return share_score;
    }

    public void setShare_score(int share_score) {
        this.share_score = share_score;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    /**
     * Static nested single-field bean. It must stay Serializable, since a non-serializable pic
     * would make writing the whole result throw NotSerializableException.
     */
    public static class PicBean implements Serializable {
        private String pid;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
