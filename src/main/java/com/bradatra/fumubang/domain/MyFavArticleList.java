/*
 * Holds one article record rather than a collection: banner, category name, like count, news id
 * and title, all strings. like_count is text, so a count of 5 arrives as "5" and must be parsed
 * before any arithmetic.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class MyFavArticleList implements Serializable {
    private String banner;
    private String cate_name;
    private String like_count;
    private String news_id;
    private String title;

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
}
