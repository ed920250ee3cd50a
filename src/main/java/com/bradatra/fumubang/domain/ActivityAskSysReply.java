/*
 * Serializable holder for one entry nested under ActivityAsk: name, creation time and text, all
 * kept as unparsed strings behind plain accessors.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class ActivityAskSysReply implements Serializable {
    String avatar_name;
    String ctime;
    String question;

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
