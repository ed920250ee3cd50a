/*
 * Carries the id, ticket type, title and pre_name of one activity, all as strings. MerchantInfo
 * holds a list of these as its recommended activities, and nothing here checks that the id is
 * present.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class MerchantActivity implements Serializable {
    private String aid;
    private String ticket_type;
    private String title;
    private String pre_name;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPre_name() {
        return pre_name;
    }

    public void setPre_name(String pre_name) {
        this.pre_name = pre_name;
    }
}
