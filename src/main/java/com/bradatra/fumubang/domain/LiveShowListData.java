/*
 * Models one live-show list page as a tree of Serializable beans. The top object holds a single
 * ActivityInfoEntity, a header image string, a list of LiveReCommandEntity items, a list of
 * LiveShowsEntity items and a total. Each LiveShowsEntity carries its own image and comment lists
 * and may point at a LiveReCommandEntity. Every getter hands back the stored reference and every
 * setter keeps the one it is given, so lists are shared with the caller rather than copied. The
 * nested classes are static and Serializable so the whole tree can go through Java serialization
 * together.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表
 */
public class LiveShowListData implements Serializable {
    /**
     * A single activity header object, not a list. It is null when unset, so a caller reading
     * getActivity_info().getActivity_title() must check it first.
     */
    private ActivityInfoEntity activity_info;
    private String live_head_img;
    /**
     * Declared as ArrayList rather than List, so the getter and setter require that concrete type;
     * changing it to List would alter both signatures for every caller.
     */
    private ArrayList<LiveReCommandEntity> live_recommand;
    /**
     * The field type is the List interface, so serializing the enclosing object succeeds only if
     * the list instance stored here is itself serializable.
     */
    private List<LiveShowsEntity> live_shows;
    /**
     * The total is kept as a String, not a number, so a caller wanting arithmetic must parse it
     * and handle null or non-numeric text itself.
     */
    private String total;

    public ActivityInfoEntity getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(ActivityInfoEntity activity_info) {
        this.activity_info = activity_info;
    }

    public String getLive_head_img() {
        return live_head_img;
    }

    public void setLive_head_img(String live_head_img) {
        this.live_head_img = live_head_img;
    }

    public ArrayList<LiveReCommandEntity> getLive_recommand() {
        return live_recommand;
    }

    public void setLive_recommand(ArrayList<LiveReCommandEntity> live_recommand) {
        this.live_recommand = live_recommand;
    }

    public List<LiveShowsEntity> getLive_shows() {
        return live_shows;
    }

    public void setLive_shows(List<LiveShowsEntity> live_shows) {
        this.live_shows = live_shows;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Holds the banner, title, share link and ticket type of one activity, all plain strings with
     * no validation.
     */
    public static class ActivityInfoEntity implements Serializable {
        private String activity_banner;
        private String activity_title;
        private String share_url;
        private String ticket_type;

        public String getActivity_banner() {
            return activity_banner;
        }

        public void setActivity_banner(String activity_banner) {
            this.activity_banner = activity_banner;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(String ticket_type) {
            this.ticket_type = ticket_type;
        }
    }

    /**
     * One recommended activity entry. The first and last flags default to false and change only
     * when a caller sets them; nothing here derives them from the item's place in live_recommand.
     */
    public static class LiveReCommandEntity implements Serializable {
        private String aid;
        private String activityimg;
        private boolean first;
        private boolean last;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getActivityimg() {
            return activityimg;
        }

        public void setActivityimg(String activityimg) {
            this.activityimg = activityimg;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }

    /**
     * One live-show post. Its counters are ints, so unset values read as 0 rather than null, while
     * ids and times stay strings.
     */
    public static class LiveShowsEntity implements Serializable {
        private String activity_banner;
        private String activity_title;
        private String aid;
        /**
         * Defaults to 0 and is independent of live_show_comment, so the count and the list's size
         * can differ, for example a total of 12 with 3 comments in the list.
         */
        private int comment_total;
        private String ctime;
        private String face_image_small;
        private int favour_total;
        private String info;
        /**
         * Holds a recommendation entry next to the post's own fields, and as a LiveReCommandEntity
         * it brings its own first and last flags with it.
         */
        private LiveReCommandEntity liveReCommandEntity;
        private String live_id;
        private List<LiveShowImgEntity> live_show_img;
        private List<LiveShowCommentEntity> live_show_comment;
        /**
         * Defaults to 0 when never set, so a stored 0 cannot be told apart from a missing value.
         */
        private int position;
        private int type;
        /**
         * Defaults to false. setUser_is_favour does not touch favour_total, so a caller toggling
         * the flag must update the count itself if the two should agree.
         */
        private boolean user_is_favour;
        private String username;

        public String getActivity_banner() {
            return activity_banner;
        }

        public void setActivity_banner(String activity_banner) {
            this.activity_banner = activity_banner;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public int getComment_total() {
            return comment_total;
        }

        public void setComment_total(int comment_total) {
            this.comment_total = comment_total;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getFace_image_small() {
            return face_image_small;
        }

        public void setFace_image_small(String face_image_small) {
            this.face_image_small = face_image_small;
        }

        public int getFavour_total() {
            return favour_total;
        }

        public void setFavour_total(int favour_total) {
            this.favour_total = favour_total;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public LiveReCommandEntity getLiveReCommandEntity() {
            return liveReCommandEntity;
        }

        public void setLiveReCommandEntity(LiveReCommandEntity liveReCommandEntity) {
            this.liveReCommandEntity = liveReCommandEntity;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public List<LiveShowImgEntity> getLive_show_img() {
            return live_show_img;
        }

        public void setLive_show_img(List<LiveShowImgEntity> live_show_img) {
            this.live_show_img = live_show_img;
        }

        public List<LiveShowCommentEntity> getLive_show_comment() {
            return live_show_comment;
        }

        public void setLive_show_comment(List<LiveShowCommentEntity> live_show_comment) {
            this.live_show_comment = live_show_comment;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * With the is prefix, the JavaBeans property name this getter exposes is user_is_favour.
         */
        public boolean isUser_is_favour() {
            return user_is_favour;
        }

        public void setUser_is_favour(boolean user_is_favour) {
            this.user_is_favour = user_is_favour;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Two strings per image, img_source_url and img_url, kept separately with no link between
         * them checked here.
         */
        public static class LiveShowImgEntity implements Serializable {
            private String img_source_url;
            private String img_url;

            public String getImg_source_url() {
                return img_source_url;
            }

            public void setImg_source_url(String img_source_url) {
                this.img_source_url = img_source_url;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }

        /**
         * Comment text and author name; this username is separate from the post's own username
         * field.
         */
        public static class LiveShowCommentEntity implements Serializable {
            private String content;
            private String username;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
