package com.bradatra.fumubang.domain;

/**
 * Fields are private and have no getters, so the values are fixed through the constructor.
 */
public class TicketInfoPar {
    private String ticket_id;
    private String num;

    public TicketInfoPar(String ticket_id, String num) {
        super();
        this.ticket_id = ticket_id;
        this.num = num;
    }

    /**
     * Leaves both ticket_id and num null.
     */
    public TicketInfoPar() {
        super();

    }
}
