/*
 * Models one shared post as a bean: text fields, counters, flags and user details all as Strings,
 * plus a list of picture entries holding big and thumb picture strings. Everything moves through
 * getter/setter pairs that neither copy nor validate.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 晒单条目
 */
public class ShareInfo implements Serializable {
    private String buy_des;
    /**
     * Counts such as clicknum and favournum are Strings. Bumping one means parse, add and write
     * back text: "9" parses to 9, becomes 10, and is stored as "10".
     */
    private String clicknum;
    private String favournum;
    /**
     * has_video, is_favour and is_great are flags held as text, so they must be compared with
     * equals and can be null when unset.
     */
    private String has_video;
    private String is_favour;
    private String is_great;
    /**
     * The getter returns this list itself. An empty list and a null list are different states that
     * callers must both handle.
     */
    private List<PicsEntity> pics;
    private String sid;
    private String title;
    private String uptime;
    private String user_face;
    private String username;
    private String video_id;

    public String getBuy_des() {
        return buy_des;
    }

    public void setBuy_des(String buy_des) {
        this.buy_des = buy_des;
    }

    public String getClicknum() {
        return clicknum;
    }

    public void setClicknum(String clicknum) {
        this.clicknum = clicknum;
    }

    public String getFavournum() {
        return favournum;
    }

    public void setFavournum(String favournum) {
        this.favournum = favournum;
    }

    public String getHas_video() {
        return has_video;
    }

    public void setHas_video(String has_video) {
        this.has_video = has_video;
    }

    public String getIs_favour() {
        return is_favour;
    }

    public void setIs_favour(String is_favour) {
        this.is_favour = is_favour;
    }

    public String getIs_great() {
        return is_great;
    }

    public void setIs_great(String is_great) {
        this.is_great = is_great;
    }

    public List<PicsEntity> getPics() {
        return pics;
    }

    public void setPics(List<PicsEntity> pics) {
        this.pics = pics;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getUser_face() {
        return user_face;
    }

    public void setUser_face(String user_face) {
        this.user_face = user_face;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * A distinct type from SharedDetailsData.PicconsEntity.PicsEntity, which names its second
     * field small_pic instead of thumb_pic.
     */
    public static class PicsEntity implements Serializable {
        private String big_pic;
        private String thumb_pic;

        public String getBig_pic() {
            return big_pic;
        }

        public void setBig_pic(String big_pic) {
            this.big_pic = big_pic;
        }

        public String getThumb_pic() {
            return thumb_pic;
        }

        public void setThumb_pic(String thumb_pic) {
            this.thumb_pic = thumb_pic;
        }
    }
}
