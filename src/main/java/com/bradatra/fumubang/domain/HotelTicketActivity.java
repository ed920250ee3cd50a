/*
 * Groups a ticket activity's title, type, group id and third_part_exist flag with a list of
 * TicketsBean entries. Each entry holds a name, a play time, AttrBean key/value attributes,
 * exchange codes and a goods count. Every class is a serializable holder with no logic. Fields
 * default to null, or to 0 for goods_number, until set.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelTicketActivity implements Serializable {
    private String title;
    private String ticket_type;
    /**
     * Stored as a String, so checking it means comparing text; the class gives no meaning to any
     * value.
     */
    private String third_part_exist;
    private String ticket_group_id;
    /**
     * Returned by reference and null until setTickets runs, so callers must check for null before
     * iterating.
     */
    private List<TicketsBean> tickets;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getThird_part_exist() {
        return third_part_exist;
    }

    public void setThird_part_exist(String third_part_exist) {
        this.third_part_exist = third_part_exist;
    }

    public String getTicket_group_id() {
        return ticket_group_id;
    }

    public void setTicket_group_id(String ticket_group_id) {
        this.ticket_group_id = ticket_group_id;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketsBean> tickets) {
        this.tickets = tickets;
    }

    public static class TicketsBean implements Serializable {
        private String tname;
        private String play_time;
        private List<AttrBean> attr;
        /**
         * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances
         * and the getter hands back an ArrayList.
         */
        private ArrayList<String> exchange_code;
        /**
         * The number of goods as an int; an unset value reads as 0.
         */
        private int goods_number;

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public String getPlay_time() {
            return play_time;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        public List<AttrBean> getAttr() {
            return attr;
        }

        public void setAttr(List<AttrBean> attr) {
            this.attr = attr;
        }

        public ArrayList<String> getExchange_code() {
            return exchange_code;
        }

        public void setExchange_code(ArrayList<String> exchange_code) {
            this.exchange_code = exchange_code;
        }

        public int getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(int goods_number) {
            this.goods_number = goods_number;
        }

        /**
         * A key/value string pair. Unlike ListBean1, the second field is named value, so its
         * accessors are getValue and setValue.
         */
        public static class AttrBean implements Serializable {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
