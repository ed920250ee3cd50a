/*
 * Holds a list of message entries, each with time, text and image strings and a nested extra-field
 * object of a notification type plus string identifiers, paths and titles. All three classes
 * implement Serializable, so a whole holder can go through Java object serialization. The nested
 * classes are static, so entries can be built on their own. Every accessor simply stores or
 * returns the field reference, with no copying or checks.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from each class's structure. Adding,
 * removing or retyping a field in any of these classes changes that class's value, and objects
 * serialized before the change can no longer be read back.
 */
public class RemmondMessageListData implements Serializable {


    /**
     * Serializing the holder also serializes this list object, so it must be a serializable
     * implementation such as ArrayList. It stays null until set.
     */
    private List<MsgListEntity> msg_list;

    public List<MsgListEntity> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<MsgListEntity> msg_list) {
        this.msg_list = msg_list;
    }

    public static class MsgListEntity implements Serializable {


        private String msg_time;
        private String msg_text;
        private String msg_img;
        private ExtFieldEntity ext_field;

        public String getMsg_time() {
            return msg_time;
        }

        public void setMsg_time(String msg_time) {
            this.msg_time = msg_time;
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

        /**
         * Must stay Serializable because each entry reaches it through ext_field. Java
         * serialization throws NotSerializableException when it meets a non-serializable object in
         * the graph.
         */
        public static class ExtFieldEntity implements Serializable {

            private String wxapp_path;
            /**
             * The only non-String field here: it reads 0 when not set, while the eight String
             * fields read null.
             */
            private int notification_type;
            private String zhuanti_name;
            private String action_name;
            private String activityID;
            private String zhuantiUrl;
            private String tag_list_title;
            private String newsID;
            private String ticketsType;

            public int getNotification_type() {
                return notification_type;
            }

            public void setNotification_type(int notification_type) {
                this.notification_type = notification_type;
            }

            public String getWxapp_path() {
                return wxapp_path;
            }

            public void setWxapp_path(String wxapp_path) {
                this.wxapp_path = wxapp_path;
            }

            public String getTag_list_title() {
                return tag_list_title;
            }

            public void setTag_list_title(String tag_list_title) {
                this.tag_list_title = tag_list_title;
            }

            public String getAction_name() {
                return action_name;
            }

            public void setAction_name(String action_name) {
                this.action_name = action_name;
            }

            public String getZhuantiUrl() {
                return zhuantiUrl;
            }

            public void setZhuantiUrl(String zhuantiUrl) {
                this.zhuantiUrl = zhuantiUrl;
            }

            public String getZhuanti_name() {
                return zhuanti_name;
            }

            public void setZhuanti_name(String zhuanti_name) {
                this.zhuanti_name = zhuanti_name;
            }

            public String getActivityID() {
                return activityID;
            }

            public void setActivityID(String activityID) {
                this.activityID = activityID;
            }

            public String getNewsID() {
                return newsID;
            }

            public void setNewsID(String newsID) {
                this.newsID = newsID;
            }

            public String getTicketsType() {
                return ticketsType;
            }

            public void setTicketsType(String ticketsType) {
                this.ticketsType = ticketsType;
            }
        }
    }
}
