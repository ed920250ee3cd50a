/*
 * Nests activities and their tickets: data holds a list of ActivityBean, each with a title and a
 * list of TicketsBean, each with an id, a name and two package texts. Reaching a ticket takes
 * getData, getActivity, getTickets and then an index, and every step may yield null, since no
 * field is initialized. All four nested classes implement Serializable, so the full tree can be
 * serialized together with the BaseBean subclass.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TicketHotelReserveData extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Lists are returned as stored, so changes a caller makes to them show up in this object
         * as well.
         */
        private List<ActivityBean> activity;

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        public static class ActivityBean implements Serializable {
            private String title;
            private List<TicketsBean> tickets;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<TicketsBean> getTickets() {
                return tickets;
            }

            public void setTickets(List<TicketsBean> tickets) {
                this.tickets = tickets;
            }

            public static class TicketsBean implements Serializable {
                private String package_brief;
                private String package_desc;
                /**
                 * ticket_id is a String, as in SubmitTicketInfo, so it can be passed there without
                 * conversion.
                 */
                private String ticket_id;
                private String tname;

                public String getPackage_brief() {
                    return package_brief;
                }

                public void setPackage_brief(String package_brief) {
                    this.package_brief = package_brief;
                }

                public String getPackage_desc() {
                    return package_desc;
                }

                public void setPackage_desc(String package_desc) {
                    this.package_desc = package_desc;
                }

                public String getTicket_id() {
                    return ticket_id;
                }

                public void setTicket_id(String ticket_id) {
                    this.ticket_id = ticket_id;
                }

                public String getTname() {
                    return tname;
                }

                public void setTname(String tname) {
                    this.tname = tname;
                }
            }
        }
    }
}
