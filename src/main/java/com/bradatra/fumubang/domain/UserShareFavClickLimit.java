/*
 * Holds one sid's click count, a date string and the last click time as plain fields. Nothing here
 * increments, compares or resets them, so any limit check or reset relies entirely on the caller.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * 晒单点赞次数限制记录
 */
public class UserShareFavClickLimit implements Serializable {
    private String sid;
    private int count;
    private String date;
    private long lastClickTime;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }
}
