/*
 * Holds the message-center list as MsgListEntity items, each with a count, content, date, an int
 * type and a type title. The list reference is stored and returned as is.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心列表
 */
public class MessageListData implements Serializable {
    private List<MsgListEntity> msg_list;

    public List<MsgListEntity> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<MsgListEntity> msg_list) {
        this.msg_list = msg_list;
    }

    public static class MsgListEntity implements Serializable {
        /**
         * The count is text, not a number, so showing it as a badge needs parsing and must cope
         * with null.
         */
        private String count;
        private String msg_content;
        private String msg_date;
        /**
         * An unset msg_type reads as 0, which is outside the codes listed beside it.
         */
        private int msg_type; // 1推荐 2 3退款 4报名 5回复 6优惠券 7系统消息
        private String type_title;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public String getMsg_date() {
            return msg_date;
        }

        public void setMsg_date(String msg_date) {
            this.msg_date = msg_date;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public String getType_title() {
            return type_title;
        }

        public void setType_title(String type_title) {
            this.type_title = type_title;
        }
    }
}
