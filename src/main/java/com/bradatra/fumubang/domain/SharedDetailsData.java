/*
 * Represents the full detail of one shared post as a tree of beans. The tree has top-level
 * strings, one each of ActivityEntity, InfoEntity and UserInfoEntity, and lists of comments,
 * favours and picture-with-text blocks. Comments nest a list of RepliesBean, giving two levels of
 * discussion. Every class is static nested and Serializable, so the whole graph serializes
 * together if the runtime List objects do. No serialVersionUID is declared anywhere in the tree,
 * so changing a field's name or type alters the computed one and breaks reading earlier serialized
 * data.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 晒单详情
 */
public class SharedDetailsData implements Serializable {
    /**
     * Object members such as activity, info and user_info stay null until set. A chained call like
     * getInfo().getTitle() therefore needs a null check on the middle step.
     */
    private ActivityEntity activity;
    private String banner;
    private List<CommentsEntity> comments;
    private String erweimapng;
    private List<FavoursEntity> favours;
    private InfoEntity info;
    /**
     * Ordered list of picture-and-text blocks. List position is the only ordering besides the day
     * string inside each ConsEntity.
     */
    private List<PicconsEntity> piccons;
    /**
     * title and uptime here are separate from the fields of the same name in InfoEntity and
     * ActivityEntity. Setting one copy does not update the others.
     */
    private String title;
    private String uptime;
    private UserInfoEntity user_info;

    public ActivityEntity getActivity() {
        return activity;
    }

    public void setActivity(ActivityEntity activity) {
        this.activity = activity;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * Returns the stored list reference, so adding a comment through it changes this object
     * directly.
     */
    public List<CommentsEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentsEntity> comments) {
        this.comments = comments;
    }

    public String getErweimapng() {
        return erweimapng;
    }

    public void setErweimapng(String erweimapng) {
        this.erweimapng = erweimapng;
    }

    public List<FavoursEntity> getFavours() {
        return favours;
    }

    public void setFavours(List<FavoursEntity> favours) {
        this.favours = favours;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public List<PicconsEntity> getPiccons() {
        return piccons;
    }

    public void setPiccons(List<PicconsEntity> piccons) {
        this.piccons = piccons;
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

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoEntity user_info) {
        this.user_info = user_info;
    }

    /**
     * Static nested activity summary. Its banner, title and ticket_type are independent of the
     * same-named fields elsewhere in the tree.
     */
    public static class ActivityEntity implements Serializable {
        private String activity_group_type;
        private String banner;
        /**
         * A price kept as text, so it must be parsed before comparing. As strings, "99" sorts
         * after "100" because '9' comes after '1', while numerically 99 is smaller.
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
     * One comment, holding sender and receiver id/name pairs, content and time strings, and a
     * nested replies list. Every field except showAllComment is a String.
     */
    public static class CommentsEntity implements Serializable {
        private String content;
        private String content_id;
        private String date_msg;
        /**
         * is_delete is a textual flag. Compare its content with equals and guard for null.
         */
        private String is_delete;
        /**
         * passtime, time and date_msg are three independent strings. Nothing here derives one from
         * another or keeps them consistent.
         */
        private String passtime;
        private String receiver_id;
        private String receiver_name;
        /**
         * May be null or empty, so code iterating replies must guard both cases. Each element is a
         * RepliesBean, which is Serializable, so replies serialize with their comment.
         */
        private List<RepliesBean> replies;
        private String sender_avatar;
        private String sender_id;
        private String sender_name;
        /**
         * The only primitive and the only camelCase field in this class. It is false on a fresh
         * instance and stays false until setShowAllComment(true) runs. Its getter uses the boolean
         * isX form.
         */
        private boolean showAllComment;
        private String time;
        private String user_face;
        private String username;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent_id() {
            return content_id;
        }

        public void setContent_id(String content_id) {
            this.content_id = content_id;
        }

        public String getDate_msg() {
            return date_msg;
        }

        public void setDate_msg(String date_msg) {
            this.date_msg = date_msg;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getPasstime() {
            return passtime;
        }

        public void setPasstime(String passtime) {
            this.passtime = passtime;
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

        public boolean isShowAllComment() {
            return showAllComment;
        }

        public void setShowAllComment(boolean showAllComment) {
            this.showAllComment = showAllComment;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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

        /**
         * A reply has its parent comment's fields minus passtime, replies, showAllComment,
         * user_face and username. With no replies list of its own, nesting stops at two levels,
         * and a reply cannot sit in a comments list without copying its fields into a
         * CommentsEntity.
         */
        public static class RepliesBean implements Serializable {
            private String content;
            private String content_id;
            private String date_msg;
            private String is_delete;
            private String receiver_id;
            private String receiver_name;
            private String sender_avatar;
            private String sender_id;
            private String sender_name;
            private String time;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent_id() {
                return content_id;
            }

            public void setContent_id(String content_id) {
                this.content_id = content_id;
            }

            public String getDate_msg() {
                return date_msg;
            }

            public void setDate_msg(String date_msg) {
                this.date_msg = date_msg;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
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

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }

    /**
     * Holds only a user_face string per favour entry. InfoEntity.favournum is a separate String
     * not computed from this list's size, so the two can disagree.
     */
    public static class FavoursEntity implements Serializable {
        private String user_face;

        public String getUser_face() {
            return user_face;
        }

        public void setUser_face(String user_face) {
            this.user_face = user_face;
        }
    }

    /**
     * Summary block for the post. aid, clicknum, favournum, comment_total and is_favour are all
     * text and must be parsed or compared by content.
     */
    public static class InfoEntity implements Serializable {
        private String aid;
        private String banner;
        private String clicknum;
        /**
         * Nothing here ties comment_total to comments.size(). A count of "25" can sit beside a
         * list of 10 entries, and code showing both must not assume they match.
         */
        private String comment_total;
        private String face_img;
        private String favournum;
        /**
         * is_favour is a text flag kept apart from favournum. Updating one leaves the other
         * unchanged, so a local toggle must set both.
         */
        private String is_favour;
        private String title;
        private String uptime;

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

        public String getClicknum() {
            return clicknum;
        }

        public void setClicknum(String clicknum) {
            this.clicknum = clicknum;
        }

        public String getComment_total() {
            return comment_total;
        }

        public void setComment_total(String comment_total) {
            this.comment_total = comment_total;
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

        public String getIs_favour() {
            return is_favour;
        }

        public void setIs_favour(String is_favour) {
            this.is_favour = is_favour;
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
    }

    /**
     * Pairs a list of pictures with one ConsEntity text block, so a single block can carry several
     * pictures under one text.
     */
    public static class PicconsEntity implements Serializable {
        private List<PicsEntity> pics;
        private ConsEntity cons;

        public List<PicsEntity> getPics() {
            return pics;
        }

        public void setPics(List<PicsEntity> pics) {
            this.pics = pics;
        }

        public ConsEntity getCons() {
            return cons;
        }

        public void setCons(ConsEntity cons) {
            this.cons = cons;
        }

        /**
         * Nested inside PicconsEntity, so it is a different type from ShareInfo.PicsEntity. Its
         * second field is small_pic where ShareInfo uses thumb_pic.
         */
        public static class PicsEntity implements Serializable {
            private String big_pic;
            private String small_pic;

            public String getBig_pic() {
                return big_pic;
            }

            public void setBig_pic(String big_pic) {
                this.big_pic = big_pic;
            }

            public String getSmall_pic() {
                return small_pic;
            }

            public void setSmall_pic(String small_pic) {
                this.small_pic = small_pic;
            }
        }

        /**
         * Text portion of a block. day is a String, so sorting blocks by it needs parsing: as
         * strings "10" sorts before "2", while numerically 2 comes first.
         */
        public static class ConsEntity implements Serializable {
            private String day;
            private String contents;

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }
        }
    }

    /**
     * Author details as two strings. CommentsEntity carries fields with the same names, but the
     * two classes are independent.
     */
    public static class UserInfoEntity implements Serializable {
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
