/*
 * Holds the detail of one shared post as a tree of plain beans. The outer object extends BaseBean
 * and owns one ActivityBean, one InfoBean and one UserInfoBean, plus lists of CommentsNewBean,
 * FavoursBean and PicsBean; each comment in turn owns a list of RepliesBean. Every class only
 * stores values through getter and setter pairs, with no validation, copying or derived fields, so
 * a caller reads back exactly what was set. The nested classes are static and each implements
 * Serializable, matching the outer class, so none of them blocks Java serialization of the tree;
 * any List passed to a setter must itself be serializable for that to hold.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 晒单详情
 */
public class UserShareDetailData extends BaseBean implements Serializable {
    /**
     * A single nested object rather than a list; it stays null until set, so readers must check it
     * before calling its getters.
     */
    private ActivityBean activity;
    /**
     * Kept as a String, not a boolean or number, so callers compare it as text; nothing here
     * limits its values.
     */
    private String comment_status;
    /**
     * Null until set; the getter hands back this same list, so changes made through it show up in
     * the bean.
     */
    private List<CommentsNewBean> comments_new;
    /**
     * Only a String holder; this class neither checks nor builds its content.
     */
    private String erweimapng;
    /**
     * Each entry pairs a uid with a user_face string; nothing here ties the number of entries to
     * InfoBean.favournum, so the two can disagree.
     */
    private List<FavoursBean> favours;
    /**
     * Holds most of the post's own fields, including the counters and the optional video block;
     * null until set.
     */
    private InfoBean info;
    /**
     * Kept in the order supplied; nothing sorts or deduplicates entries.
     */
    private List<PicsBean> pics;
    /**
     * The outer bean, InfoBean and ActivityBean each carry their own title; none is copied from
     * the others, so a reader has to choose which one to use.
     */
    private String title;
    /**
     * Text, not a parsed time, so any ordering or formatting needs parsing by the caller; InfoBean
     * keeps a separate uptime of its own.
     */
    private String uptime;
    /**
     * Carries only username and user_face; null until set.
     */
    private UserInfoBean user_info;

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public String getComment_status() {
        return comment_status;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    public List<CommentsNewBean> getComments_new() {
        return comments_new;
    }

    public void setComments_new(List<CommentsNewBean> comments_new) {
        this.comments_new = comments_new;
    }

    public String getErweimapng() {
        return erweimapng;
    }

    public void setErweimapng(String erweimapng) {
        this.erweimapng = erweimapng;
    }

    public List<FavoursBean> getFavours() {
        return favours;
    }

    public void setFavours(List<FavoursBean> favours) {
        this.favours = favours;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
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

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * Activity block attached to the post. Every field, including sell_min_price and is_like, is a
     * String, so prices need parsing before arithmetic and flags need text comparison.
     */
    public static class ActivityBean implements Serializable {
        private String activity_group_type;
        private String banner;
        private String is_like;
        /**
         * A String, so "9.90" and "9.9" are different values here; compare them after parsing, not
         * as text.
         */
        private String sell_min_price;
        private String ticket_type;
        private String title;

        public String getActivity_group_type() {
            return activity_group_type;
        }

        public void setActivity_group_type(String activity_group_type) {
            this.activity_group_type = activity_group_type;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getSell_min_price() {
            return sell_min_price;
        }

        public void setSell_min_price(String sell_min_price) {
            this.sell_min_price = sell_min_price;
        }

        public String getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(String ticket_type) {
            this.ticket_type = ticket_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One top-level comment with its sender fields and a nested replies list; the only non-String,
     * non-list field is showAllReply.
     */
    public static class CommentsNewBean implements Serializable {
        private String content;
        private String date_msg;
        /**
         * May be null or empty; each entry is a RepliesBean that carries both sender and receiver
         * ids and names.
         */
        private List<RepliesBean> replies;
        private String sender_avatar;
        private String sender_id;
        private String sender_name;
        /**
         * A primitive boolean, so it reads false until setShowAllReply(true) is called; it is the
         * only field in this bean whose setter takes something other than a String or a list.
         */
        private boolean showAllReply;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate_msg() {
            return date_msg;
        }

        public void setDate_msg(String date_msg) {
            this.date_msg = date_msg;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        public String getSender_avatar() {
            return sender_avatar;
        }

        public void setSender_avatar(String sender_avatar) {
            this.sender_avatar = sender_avatar;
        }

        public String getSender_id() {
            return sender_id;
        }

        public void setSender_id(String sender_id) {
            this.sender_id = sender_id;
        }

        public String getSender_name() {
            return sender_name;
        }

        public void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }

        /**
         * This boolean getter uses the is prefix, unlike the get prefix on every other accessor in
         * this bean.
         */
        public boolean isShowAllReply() {
            return showAllReply;
        }

        public void setShowAllReply(boolean showAllReply) {
            this.showAllReply = showAllReply;
        }

        /**
         * A reply from one sender to one receiver. Unlike CommentsNewBean it has no avatar and no
         * nested replies, so threads are only two levels deep in this model.
         */
        public static class RepliesBean implements Serializable {
            private String content;
            private String date_msg;
            private String receiver_id;
            private String receiver_name;
            private String sender_id;
            private String sender_name;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDate_msg() {
                return date_msg;
            }

            public void setDate_msg(String date_msg) {
                this.date_msg = date_msg;
            }

            public String getReceiver_id() {
                return receiver_id;
            }

            public void setReceiver_id(String receiver_id) {
                this.receiver_id = receiver_id;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public String getSender_id() {
                return sender_id;
            }

            public void setSender_id(String sender_id) {
                this.sender_id = sender_id;
            }

            public String getSender_name() {
                return sender_name;
            }

            public void setSender_name(String sender_name) {
                this.sender_name = sender_name;
            }
        }
    }

    /**
     * Minimal per-user entry for the favours list: just a uid and a user_face string.
     */
    public static class FavoursBean implements Serializable {
        private String uid;
        private String user_face;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUser_face() {
            return user_face;
        }

        public void setUser_face(String user_face) {
            this.user_face = user_face;
        }
    }

    /**
     * Core fields of the post. Counters mix types: comment_total and comment_father_total are ints
     * that default to 0, while clicknum and favournum are Strings that stay null, so an unset
     * count reads differently depending on the field.
     */
    public static class InfoBean implements Serializable {
        private String aid;
        private String banner;
        /**
         * Both banner dimensions are ints that stay 0 when not set. A ratio built from them needs
         * a zero check first; for example, 750 / 0 fails under int division.
         */
        private int banner_height;
        private int banner_width;
        private String clicknum;
        /**
         * Kept separate from comment_total; nothing here keeps either value in step with the size
         * of comments_new.
         */
        private int comment_father_total;
        private String comment_top_coupon_note;
        private int comment_total;
        private String content;
        private String face_img;
        private String favournum;
        /**
         * A String flag kept apart from video_info. Nothing here makes the two agree, so
         * video_info may be null whatever has_video holds.
         */
        private String has_video;
        private String hb_banner;
        /**
         * A text flag; changing it does not change favournum or the favours list, which a caller
         * has to update itself.
         */
        private String is_favour;
        private String oa_id;
        private String seid;
        private String sid;
        private String title;
        private String type;
        private String uid;
        private String uptime;
        /**
         * Null until set; holds the video ids and the preview picture.
         */
        private VideoInfoBean video_info;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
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

        public String getClicknum() {
            return clicknum;
        }

        public void setClicknum(String clicknum) {
            this.clicknum = clicknum;
        }

        public int getComment_father_total() {
            return comment_father_total;
        }

        public void setComment_father_total(int comment_father_total) {
            this.comment_father_total = comment_father_total;
        }

        public String getComment_top_coupon_note() {
            return comment_top_coupon_note;
        }

        public void setComment_top_coupon_note(String comment_top_coupon_note) {
            this.comment_top_coupon_note = comment_top_coupon_note;
        }

        public int getComment_total() {
            return comment_total;
        }

        public void setComment_total(int comment_total) {
            this.comment_total = comment_total;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFace_img() {
            return face_img;
        }

        public void setFace_img(String face_img) {
            this.face_img = face_img;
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

        public String getHb_banner() {
            return hb_banner;
        }

        public void setHb_banner(String hb_banner) {
            this.hb_banner = hb_banner;
        }

        public String getIs_favour() {
            return is_favour;
        }

        public void setIs_favour(String is_favour) {
            this.is_favour = is_favour;
        }

        public String getOa_id() {
            return oa_id;
        }

        public void setOa_id(String oa_id) {
            this.oa_id = oa_id;
        }

        public String getSeid() {
            return seid;
        }

        public void setSeid(String seid) {
            this.seid = seid;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUptime() {
            return uptime;
        }

        public void setUptime(String uptime) {
            this.uptime = uptime;
        }

        public VideoInfoBean getVideo_info() {
            return video_info;
        }

        public void setVideo_info(VideoInfoBean video_info) {
            this.video_info = video_info;
        }

        /**
         * Three String values for a post's video, stored with no checks on any of them.
         */
        public static class VideoInfoBean implements Serializable {
            private String aliyun_video_pic;
            private String pid;
            private String video_id;

            public String getAliyun_video_pic() {
                return aliyun_video_pic;
            }

            public void setAliyun_video_pic(String aliyun_video_pic) {
                this.aliyun_video_pic = aliyun_video_pic;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }
        }
    }

    /**
     * One picture entry with a small and a big image reference. Only the big image carries
     * dimensions, as ints that default to 0.
     */
    public static class PicsBean implements Serializable {
        private int big_pic_height;
        private int big_pic_width;
        /**
         * Kept as given; this bean attaches no meaning to it.
         */
        private String lvjing_type;
        private String pid;
        private String small_pic;
        private String big_pic;

        public int getBig_pic_height() {
            return big_pic_height;
        }

        public void setBig_pic_height(int big_pic_height) {
            this.big_pic_height = big_pic_height;
        }

        public int getBig_pic_width() {
            return big_pic_width;
        }

        public void setBig_pic_width(int big_pic_width) {
            this.big_pic_width = big_pic_width;
        }

        public String getLvjing_type() {
            return lvjing_type;
        }

        public void setLvjing_type(String lvjing_type) {
            this.lvjing_type = lvjing_type;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getSmall_pic() {
            return small_pic;
        }

        public void setSmall_pic(String small_pic) {
            this.small_pic = small_pic;
        }

        public String getBig_pic() {
            return big_pic;
        }

        public void setBig_pic(String big_pic) {
            this.big_pic = big_pic;
        }
    }

    /**
     * Author details for the post: user_face and username, both Strings that stay null until set.
     */
    public static class UserInfoBean implements Serializable {
        private String user_face;
        private String username;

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
    }
}
