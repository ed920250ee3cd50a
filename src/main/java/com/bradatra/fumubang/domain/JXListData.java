/*
 * Carries a BaseBean list response: a banner text, a share rule text, a pager and a page of
 * entries. Each entry holds a banner image with int height and width, a title, counters and flags
 * as strings, a username and user_face, a video id and a list of pictures. The outer class
 * declares Serializable itself and so do its nested classes, so the whole response can go through
 * Java serialization. Nothing here computes values; fields are returned exactly as set.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 精选晒单列表
 */
public class JXListData extends BaseBean implements Serializable {
    private String banner_text;
    private String share_rule;
    /**
     * pager and data are independent: the size of data is not checked against page_size, and both
     * are null until set.
     */
    private PagerEntity pager;
    private List<DataEntity> data;

    public String getBanner_text() {
        return banner_text;
    }

    public void setBanner_text(String banner_text) {
        this.banner_text = banner_text;
    }

    public String getShare_rule() {
        return share_rule;
    }

    public void setShare_rule(String share_rule) {
        this.share_rule = share_rule;
    }

    public PagerEntity getPager() {
        return pager;
    }

    public void setPager(PagerEntity pager) {
        this.pager = pager;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * total, page and page_size are ints that all start at 0, so a response without these values
     * reads as page 0 of size 0, and any ratio with page_size as divisor must guard against 0,
     * since int division by zero throws ArithmeticException.
     */
    public static class PagerEntity implements Serializable {
        private int total;
        private int page;
        private int page_size;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }
    }

    public static class DataEntity implements Serializable {
        private String banner;
        private String title;
        /**
         * banner_height and banner_width default to 0; with width 0, height / width throws
         * ArithmeticException, and with 600 and 400, int division gives 1 rather than 1.5.
         */
        private int banner_height;
        private int banner_width;
        private String buy_des;
        /**
         * clicknum and favournum are counts held as strings; changing one means parsing it, adding
         * to it and storing the text back through the setter.
         */
        private String clicknum;
        private String distance_num;
        private String favournum;
        /**
         * has_video, is_favour and is_great are flags held as strings, so tests must compare text
         * rather than booleans, and must handle null when unset.
         */
        private String has_video;
        private String is_favour;
        private String is_great;
        private String sid;
        private String stid;
        private String style;
        /**
         * A time kept as text with no parsing, so ordering entries by it is textual unless the
         * caller converts it.
         */
        private String uptime;
        private String user_face;
        private String username;
        private String video_id;
        /**
         * An int that defaults to 0; it changes only through setPlaceholder and has no link to the
         * other fields.
         */
        private int placeholder;
        /**
         * null until set, so an entry with no pictures must be checked before reading its first
         * element.
         */
        private List<PicsEntity> pics;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getBanner_height() {
            return banner_height;
        }

        public void setBanner_height(int banner_height) {
            this.banner_height = banner_height;
        }

        public int getBanner_width() {
            return banner_width;
        }

        public void setBanner_width(int banner_width) {
            this.banner_width = banner_width;
        }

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

        public String getDistance_num() {
            return distance_num;
        }

        public void setDistance_num(String distance_num) {
            this.distance_num = distance_num;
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

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getStid() {
            return stid;
        }

        public void setStid(String stid) {
            this.stid = stid;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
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

        public int getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
        }

        public List<PicsEntity> getPics() {
            return pics;
        }

        public void setPics(List<PicsEntity> pics) {
            this.pics = pics;
        }

        /**
         * Holds one picture's big_pic string, kept as given.
         */
        public static class PicsEntity implements Serializable {
            private String big_pic;

            public String getBig_pic() {
                return big_pic;
            }

            public void setBig_pic(String big_pic) {
                this.big_pic = big_pic;
            }
        }
    }
}
