/*
 * Holds a list of coupon messages. Each message has a time, title, text, coupon money and its
 * display text, an expiry, and a nested ext_field carrying a second expiry and an int
 * notification_type. Both nested classes are static, so entries can be created without an outer
 * CouponMsgListData. All values are stored as given, with no checks or conversion.
 */
package com.bradatra.fumubang.domain;

import java.util.List;

public class CouponMsgListData {

    /**
     * Null until setMsg_list runs, and returned by reference rather than copied.
     */
    private List<MsgListEntity> msg_list;

    public List<MsgListEntity> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<MsgListEntity> msg_list) {
        this.msg_list = msg_list;
    }

    /**
     * The money values are Strings, so callers must parse them before doing arithmetic.
     */
    public static class MsgListEntity {
        private String msg_time;
        private String msg_title;
        private String msg_text;
        private String coupon_money;
        private String coupon_money_text;
        /**
         * expire exists both here and in ExtFieldEntity. They are separate fields, and nothing
         * keeps the two equal.
         */
        private String expire;

        /**
         * Null until set, so a chain such as getExt_field().getExpire() needs a null check first.
         */
        private ExtFieldEntity ext_field ;

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public String getCoupon_money_text() {
            return coupon_money_text;
        }

        public void setCoupon_money_text(String coupon_money_text) {
            this.coupon_money_text = coupon_money_text;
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

        public String getMsg_text() {
            return msg_text;
        }

        public void setMsg_text(String msg_text) {
            this.msg_text = msg_text;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public ExtFieldEntity getExt_field() {
            return ext_field;
        }

        public void setExt_field(ExtFieldEntity ext_field) {
            this.ext_field = ext_field;
        }

        public static class ExtFieldEntity {
            private String expire;
            /**
             * A primitive int, so an unset notification_type reads as 0.
             */
            private int notification_type;

            public String getExpire() {
                return expire;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            public int getNotification_type() {
                return notification_type;
            }

            public void setNotification_type(int notification_type) {
                this.notification_type = notification_type;
            }
        }
    }
}
