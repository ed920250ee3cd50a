/*
 * Holds ten fields, each with a getter and setter and no other logic. Seven fields are strings and
 * three are ints, so unset string fields read null and unset int fields read 0.
 */
package com.bradatra.fumubang.domain;

public class JoinPartner {

    /**
     * current_num and partner_num are String while partner_end_num is int, so any numeric
     * comparison among them needs the strings parsed first, and a non-numeric string would fail at
     * that point.
     */
    private String current_num;
    private String end_time;
    /**
     * An unset int field reads 0, not null, so a missing value cannot be told apart from a real
     * zero.
     */
    private int partner_end_num;
    private String partner_end_time;
    private String partner_num;
    private int pid;
    private int tid_create;
    /**
     * uid is a String here while pid and tid_create are int, so identifiers in this class do not
     * share one type.
     */
    private String uid;
    private String user_face;
    private String username;

    public String getCurrent_num() {
        return current_num;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getPartner_end_num() {
        return partner_end_num;
    }

    public void setPartner_end_num(int partner_end_num) {
        this.partner_end_num = partner_end_num;
    }

    public String getPartner_end_time() {
        return partner_end_time;
    }

    public void setPartner_end_time(String partner_end_time) {
        this.partner_end_time = partner_end_time;
    }

    public String getPartner_num() {
        return partner_num;
    }

    public void setPartner_num(String partner_num) {
        this.partner_num = partner_num;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getTid_create() {
        return tid_create;
    }

    public void setTid_create(int tid_create) {
        this.tid_create = tid_create;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_face() {
        return user_face;
    }

    public void setUser_face(String user_face) {
        this.user_face = user_face;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
