/*
 * Holds a serializable pairing of a show_default flag with a list of Ticket values. The flag reads
 * false and the list reads null until their setters run.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.activity.hotel.domain.Ticket;
import java.io.Serializable;
import java.util.List;

public class HotelPackageByDate implements Serializable {
    private boolean show_default;
    private List<Ticket> tickets;

    public boolean isShow_default() {
        return show_default;
    }

    public void setShow_default(boolean show_default) {
        this.show_default = show_default;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }
}
