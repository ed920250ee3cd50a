/*
 * Keeps one message as three strings: sender, text and dateline. The dateline is not parsed, so
 * ordering or formatting it is left to the caller.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class Mymessage implements Serializable {
    private String msgfrom;
    private String message;
    private String dateline;

    public String getMsgfrom() {
        return msgfrom;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
