/*
 * Holds a list of message entries, each with time, title, text and image strings and a nested
 * extra-field object holding a notification type plus order, row and goods identifiers. The outer
 * holder, the entry class and the extra-field class are plain mutable beans. Every getter returns
 * the stored reference and every setter replaces it, with no copying, validation or defaults
 * beyond Java's own. The nested classes are static, so entries and extra fields can be created
 * without an outer instance and attached later through the setters.
 */
package com.bradatra.fumubang.domain;

import java.util.List;

public class RefundMsgListData {


    /**
     * Null until setMsg_list is called, so callers must check for null before iterating. The
     * getter returns the same list object, so changes made to it show up in this holder.
     */
    private List<MsgListEntity> msg_list;

    public List<MsgListEntity> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<MsgListEntity> msg_list) {
        this.msg_list = msg_list;
    }

    public static class MsgListEntity {

        private String msg_time;
        private String msg_title;
        private String msg_text;
        private String msg_img;
        private ExtFieldEntity ext_field;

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

        public String getMsg_text() {
            return msg_text;
        }

        public void setMsg_text(String msg_text) {
            this.msg_text = msg_text;
        }

        public String getMsg_img() {
            return msg_img;
        }

        public void setMsg_img(String msg_img) {
            this.msg_img = msg_img;
        }

        public ExtFieldEntity getExt_field() {
            return ext_field;
        }

        public void setExt_field(ExtFieldEntity ext_field) {
            this.ext_field = ext_field;
        }

        public static class ExtFieldEntity {

            /**
             * An int, so an extra field whose notification type was never set reads 0, while the
             * four String fields beside it read null.
             */
            private int notification_type;
            private String backtype;
            private String ordersn;
            private String row_index;
            private String goods_id;

            public int getNotification_type() {
                return notification_type;
            }

            public void setNotification_type(int notification_type) {
                this.notification_type = notification_type;
            }

            public String getBacktype() {
                return backtype;
            }

            public void setBacktype(String backtype) {
                this.backtype = backtype;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public void setOrdersn(String ordersn) {
                this.ordersn = ordersn;
            }

            public String getRow_index() {
                return row_index;
            }

            public void setRow_index(String row_index) {
                this.row_index = row_index;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }
        }
    }
}
