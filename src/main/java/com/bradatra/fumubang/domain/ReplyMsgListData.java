/*
 * Holds a list of reply-message entries, each carrying avatar and name strings, an activity title,
 * a banner, two timestamps, content, a pair of father_* strings, several int status codes and a
 * nested extra-field object. The classes are mutable beans with no logic. Getters return stored
 * references and setters overwrite them, so any parsing or interpretation of the string times and
 * type codes happens in callers. None of these classes implement Serializable.
 */
package com.bradatra.fumubang.domain;

import java.util.List;

public class ReplyMsgListData {

    /**
     * Null until set. The same list object is returned, so edits made through the getter change
     * this holder.
     */
    private List<MsgListEntity> msg_list;

    public List<MsgListEntity> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<MsgListEntity> msg_list) {
        this.msg_list = msg_list;
    }

    public static class MsgListEntity {

        private String avatar;
        private String avatar_name;
        private String activity_title;
        private String op_type;
        private String banner;
        private String msg_time;
        /**
         * sid, reply_status and share_status are ints that read 0 when absent, whereas op_type and
         * mtype hold their codes as Strings and read null, so code comparing them must use the
         * matching type.
         */
        private int sid;
        private String mtype;
        private int reply_status;
        private int share_status;
        /**
         * Both timestamps, msg_time and question_time, are kept as raw Strings; nothing here
         * parses or orders them.
         */
        private String question_time;
        private String content;
        /**
         * These two fields are separate from avatar_name and content; nothing here links, fills or
         * checks one pair from the other.
         */
        private String father_avatar_name;
        private String father_question;
        private ExtFieldBean ext_field;

        public String getMsg_time() {
            return msg_time;
        }

        public void setMsg_time(String msg_time) {
            this.msg_time = msg_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar_name() {
            return avatar_name;
        }

        public void setAvatar_name(String avatar_name) {
            this.avatar_name = avatar_name;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getOp_type() {
            return op_type;
        }

        public void setOp_type(String op_type) {
            this.op_type = op_type;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public String getMtype() {
            return mtype;
        }

        public void setMtype(String mtype) {
            this.mtype = mtype;
        }

        public int getReply_status() {
            return reply_status;
        }

        public void setReply_status(int reply_status) {
            this.reply_status = reply_status;
        }

        public int getShare_status() {
            return share_status;
        }

        public void setShare_status(int share_status) {
            this.share_status = share_status;
        }

        public String getQuestion_time() {
            return question_time;
        }

        public void setQuestion_time(String question_time) {
            this.question_time = question_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFather_avatar_name() {
            return father_avatar_name;
        }

        public void setFather_avatar_name(String father_avatar_name) {
            this.father_avatar_name = father_avatar_name;
        }

        public String getFather_question() {
            return father_question;
        }

        public void setFather_question(String father_question) {
            this.father_question = father_question;
        }

        public ExtFieldBean getExt_field() {
            return ext_field;
        }

        public void setExt_field(ExtFieldBean ext_field) {
            this.ext_field = ext_field;
        }

        /**
         * Two ints and one String. to_activity and notification_type read 0 if they were never
         * set, and the whole object is null if ext_field was never set.
         */
        public static class ExtFieldBean {

            private int notification_type;
            private String tickets_type;
            private int to_activity;

            public int getNotification_type() {
                return notification_type;
            }

            public void setNotification_type(int notification_type) {
                this.notification_type = notification_type;
            }

            public int getTo_activity() {
                return to_activity;
            }

            public void setTo_activity(int to_activity) {
                this.to_activity = to_activity;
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
