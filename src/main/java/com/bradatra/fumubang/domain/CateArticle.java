/*
 * Holds one article entry in a category listing. Its counts, creation time and big-picture flag
 * are all strings, so any numeric or boolean use needs parsing by the caller. Tags use the nested
 * TagListEntity, which carries only a name.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class CateArticle implements Serializable {
    private String news_id;
    private String title;
    private String banner;
    private String cate_name;
    private String like_count;
    private String view_count;
    private String ctime;
    /**
     * A string rather than a boolean. The class never interprets it.
     */
    private String show_big_pic;
    private List<TagListEntity> tag_list;

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getShow_big_pic() {
        return show_big_pic;
    }

    public void setShow_big_pic(String show_big_pic) {
        this.show_big_pic = show_big_pic;
    }

    /**
     * Returns the stored list by reference. It is null until set.
     */
    public List<TagListEntity> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<TagListEntity> tag_list) {
        this.tag_list = tag_list;
    }

    /**
     * Static nested, so it can be created without a CateArticle instance. It is a separate type
     * from the similarly shaped tag classes in the other listing classes, so lists of them are not
     * interchangeable.
     */
    public static class TagListEntity implements Serializable {
        private String tag_name;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }
}
