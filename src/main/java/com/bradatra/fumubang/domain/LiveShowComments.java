/*
 * Holds a status string, one PageEntity of paging numbers and a list of LiveShowCommentsEntity
 * rows. The outer class and both nested classes declare Serializable, so the whole object can go
 * through Java serialization as long as the list object put in is serializable too. Every member
 * is a plain setter or getter with no logic.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class LiveShowComments implements Serializable {

    /**
     * status is a String, not a number or enum, so callers compare it as text, and it reads null
     * when unset.
     */
    private String status;
    private PageEntity page;
    /**
     * Returned by reference, so callers that add to or remove from the list change this object.
     */
    private List<LiveShowCommentsEntity> live_show_comments;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public void setLive_show_comments(List<LiveShowCommentsEntity> live_show_comments) {
        this.live_show_comments = live_show_comments;
    }

    public String getStatus() {
        return status;
    }

    public PageEntity getPage() {
        return page;
    }

    public List<LiveShowCommentsEntity> getLive_show_comments() {
        return live_show_comments;
    }

    /**
     * page and page_size are int and read 0 when unset, while num is a String and reads null.
     * Callers handle the two kinds of default differently.
     */
    public static class PageEntity implements Serializable {

        private String num;
        private int page;
        private int page_size;

        public void setNum(String num) {
            this.num = num;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public String getNum() {
            return num;
        }

        public int getPage() {
            return page;
        }

        public int getPage_size() {
            return page_size;
        }
    }

    /**
     * Every field, ids and ctime included, is a String. No time or id is parsed here, so sorting
     * or date display is left to the caller.
     */
    public static class LiveShowCommentsEntity implements Serializable {

        private String id;
        private String live_id;
        private String uid;
        /**
         * to_uid is a separate string beside uid. Nothing here links the two or checks that they
         * differ.
         */
        private String to_uid;
        private String content;
        private String ctime;
        private String username;
        private String face_image_small;

        public String getFace_image_small() {
            return face_image_small;
        }

        public void setFace_image_small(String face_image_small) {
            this.face_image_small = face_image_small;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setTo_uid(String to_uid) {
            this.to_uid = to_uid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getId() {
            return id;
        }

        public String getLive_id() {
            return live_id;
        }

        public String getUid() {
            return uid;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }

        public String getUsername() {
            return username;
        }
    }
}
