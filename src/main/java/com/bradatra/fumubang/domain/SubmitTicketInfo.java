/*
 * Pairs a ticket_id with a number, both kept as Strings, so any arithmetic on number needs the
 * caller to parse it first.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class SubmitTicketInfo implements Serializable {
    private String ticket_id;
    private String number;

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
