/*
 * Groups an update-info object with a list of system messages and the nested types that describe
 * them. Each MsgListEntity has a title, image, time and text, plus an ExtFieldEntity that holds a
 * notification type, an activity id and a tickets type. AndroidApkEntity describes a package with
 * a channel, version, url, md5, size and two update descriptions. All fields are private and
 * change only through their setters; nothing is computed or checked.
 */
package com.bradatra.fumubang.domain;

import java.util.List;

public class SystemMsgListData {

    /**
     * Typed UpdateInfo rather than the nested AndroidApkEntity. Stays null until setAndroid_apk is
     * called.
     */
    private UpdateInfo android_apk;

    public void setAndroid_apk(UpdateInfo android_apk) {
        this.android_apk = android_apk;
    }

    /**
     * Stays null until setMsg_list is called. The getter returns the same list reference it was
     * given, so callers share and can change it.
     */
    private List<MsgListEntity> msg_list;

    public UpdateInfo getAndroid_apk() {
        return android_apk;
    }

    public List<MsgListEntity> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<MsgListEntity> msg_list) {
        this.msg_list = msg_list;
    }

    /**
     * Every field is a String, version and apk_size included. Comparing versions or doing size
     * arithmetic needs parsing by the caller, and string order does not match numeric order, since
     * "10" sorts before "9".
     */
    public static class AndroidApkEntity {

        private String apk_channel;
        private String version;
        private String apk_url;
        private String apk_md5;
        private String apk_size;
        private String update_normal_desc;
        private String update_force_desc;

        public void setApk_channel(String apk_channel) {
            this.apk_channel = apk_channel;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setApk_url(String apk_url) {
            this.apk_url = apk_url;
        }

        public void setApk_md5(String apk_md5) {
            this.apk_md5 = apk_md5;
        }

        public void setApk_size(String apk_size) {
            this.apk_size = apk_size;
        }

        public void setUpdate_normal_desc(String update_normal_desc) {
            this.update_normal_desc = update_normal_desc;
        }

        public void setUpdate_force_desc(String update_force_desc) {
            this.update_force_desc = update_force_desc;
        }

        public String getApk_channel() {
            return apk_channel;
        }

        public String getVersion() {
            return version;
        }

        public String getApk_url() {
            return apk_url;
        }

        public String getApk_md5() {
            return apk_md5;
        }

        public String getApk_size() {
            return apk_size;
        }

        public String getUpdate_normal_desc() {
            return update_normal_desc;
        }

        public String getUpdate_force_desc() {
            return update_force_desc;
        }
    }

    /**
     * msg_time is kept as plain text with no format enforced. Sorting or comparing messages by
     * time needs the caller to parse it.
     */
    public static class MsgListEntity {

        private String msg_title;
        private String msg_img;
        private String msg_time;
        private String msg_text;
        /**
         * Stays null unless setExt_field runs, so callers must null-check it before reading
         * notification_type or ticketsType.
         */
        private ExtFieldEntity ext_field;

        public void setMsg_title(String msg_title) {
            this.msg_title = msg_title;
        }

        public void setMsg_img(String msg_img) {
            this.msg_img = msg_img;
        }

        public void setMsg_time(String msg_time) {
            this.msg_time = msg_time;
        }

        public void setMsg_text(String msg_text) {
            this.msg_text = msg_text;
        }

        public void setExt_field(ExtFieldEntity ext_field) {
            this.ext_field = ext_field;
        }

        public String getMsg_title() {
            return msg_title;
        }

        public String getMsg_img() {
            return msg_img;
        }

        public String getMsg_time() {
            return msg_time;
        }

        public String getMsg_text() {
            return msg_text;
        }

        public ExtFieldEntity getExt_field() {
            return ext_field;
        }

        /**
         * The two int fields default to 0 when never set, so a value of 0 cannot be told apart
         * from a missing one. activityID defaults to null.
         */
        public static class ExtFieldEntity {

            private int notification_type;
            private String activityID;
            private int ticketsType;

            public void setNotification_type(int notification_type) {
                this.notification_type = notification_type;
            }

            public void setActivityID(String activityID) {
                this.activityID = activityID;
            }

            public void setTicketsType(int ticketsType) {
                this.ticketsType = ticketsType;
            }

            public int getNotification_type() {
                return notification_type;
            }

            public String getActivityID() {
                return activityID;
            }

            public int getTicketsType() {
                return ticketsType;
            }
        }
    }
}
