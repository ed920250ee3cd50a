/*
 * Holds the sign-up form fields as plain strings, plus one nested ExtInfoBean for a custom item,
 * with a getter and setter per field and no validation or conversion. All values stay as text, so
 * any numeric or format check is left to callers. Fields that are never set stay null, and
 * ExtInfoBean.state stays 0.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * 报名需填写项
 */
public class SignUpInfo implements Serializable {
    private String address;
    /**
     * Kept as a String, not a number, so an age arrives and leaves exactly as given.
     */
    private String child_age;
    private String email;
    /**
     * ExtInfoBean must itself be Serializable: a non-null ext_info of a non-serializable type
     * would make Java serialization of the whole object fail with NotSerializableException.
     */
    private ExtInfoBean ext_info;
    private String info;
    private String local_area;
    private String mobile;
    private String qq;
    private String realname;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChild_age() {
        return child_age;
    }

    public void setChild_age(String child_age) {
        this.child_age = child_age;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ExtInfoBean getExt_info() {
        return ext_info;
    }

    public void setExt_info(ExtInfoBean ext_info) {
        this.ext_info = ext_info;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLocal_area() {
        return local_area;
    }

    public void setLocal_area(String local_area) {
        this.local_area = local_area;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Custom sign-up item: title and value are free text, while state is an int, so a state that
     * is never set reads as 0 rather than null.
     */
    public static class ExtInfoBean implements Serializable {
        private int state; // 1:需填写自定义项
        private String title;
        private String value;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
