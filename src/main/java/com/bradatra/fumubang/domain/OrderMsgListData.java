/*
 * Holds a list of order messages, each with an image, text, time, title and an ExtFieldEntity
 * carrying the order number and ticket type. Its MsgListEntity is a separate class from the one in
 * MessageListData despite the shared name, so the two cannot be swapped.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class OrderMsgListData implements Serializable {
    private List<MsgListEntity> msg_list;

    public List<MsgListEntity> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<MsgListEntity> msg_list) {
        this.msg_list = msg_list;
    }

    public static class MsgListEntity implements Serializable {
        /**
         * ext_field stays null when unset, so reading getExt_field().getOrdersn() needs a check
         * first.
         */
        private ExtFieldEntity ext_field;
        private String msg_img;
        private String msg_text;
        private String msg_time;
        private String msg_title;

        public ExtFieldEntity getExt_field() {
            return ext_field;
        }

        public void setExt_field(ExtFieldEntity ext_field) {
            this.ext_field = ext_field;
        }

        public String getMsg_img() {
            return msg_img;
        }

        public void setMsg_img(String msg_img) {
            this.msg_img = msg_img;
        }

        public String getMsg_text() {
            return msg_text;
        }

        public void setMsg_text(String msg_text) {
            this.msg_text = msg_text;
        }

        public String getMsg_time() {
            return msg_time;
        }

        public void setMsg_time(String msg_time) {
            this.msg_time = msg_time;
        }

        public String getMsg_title() {
            return msg_title;
        }

        public void setMsg_title(String msg_title) {
            this.msg_title = msg_title;
        }

        public static class ExtFieldEntity implements Serializable {
            /**
             * ordersn is spelled differently from OrderData's order_sn and is a separate field on
             * a separate class.
             */
            private String ordersn;
            /**
             * tickets_type is plural, unlike ticket_type on other classes in this package, so the
             * two are not interchangeable as bean property names.
             */
            private String tickets_type;

            public String getOrdersn() {
                return ordersn;
            }

            public void setOrdersn(String ordersn) {
                this.ordersn = ordersn;
            }

            public String getTickets_type() {
                return tickets_type;
            }

            public void setTickets_type(String tickets_type) {
                this.tickets_type = tickets_type;
            }
        }
    }
}
