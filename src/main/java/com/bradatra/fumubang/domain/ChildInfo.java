/*
 * Holds a child's sex and birthday, both as unvalidated strings. Any date parsing is left to the
 * caller.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class ChildInfo implements Serializable {
    private String sex;
    private String birthday;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
