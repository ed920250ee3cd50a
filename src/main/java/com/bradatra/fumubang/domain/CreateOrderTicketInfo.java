/*
 * Describes one ticket line for an order as a count, a par value and a ticket_id.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class CreateOrderTicketInfo implements Serializable {
    private int number;
    private String par;
    private String ticket_id;

    /**
     * Leaves number at 0 and both strings null, for use with the setters. It must be declared
     * explicitly because the three-argument constructor would otherwise remove the default
     * constructor.
     */
    public CreateOrderTicketInfo() {
    }
    
    /**
     * Assigns the values as given, with no check that number is positive.
     */
    public CreateOrderTicketInfo(int number, String par, String ticket_id) {
        this.number = number;
        this.par = par;
        this.ticket_id = ticket_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPar() {
        return par;
    }

    public void setPar(String par) {
        this.par = par;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }
}
