/*
 * Serializable holder for one question entry: avatar fields, creation time, question text and a
 * list of ActivityAskSysReply entries, each exposed through a plain getter and setter with no
 * validation.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityAsk implements Serializable {
    String avatar;
    String avatar_name;
    String ctime;
    String question;
    /**
     * Starts as an empty ArrayList, so getChildren is non-null until setChildren replaces it,
     * possibly with null.
     */
    List<ActivityAskSysReply> children = new ArrayList<>();

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<ActivityAskSysReply> getChildren() {
        return children;
    }

    public void setChildren(List<ActivityAskSysReply> children) {
        this.children = children;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getAvatar_name() {
        return avatar_name;
    }

    public void setAvatar_name(String avatar_name) {
        this.avatar_name = avatar_name;
    }
}
