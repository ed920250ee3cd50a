/*
 * Holds one banner's fields, all of them Strings: image, ids, page url, path, ticket type, title
 * and type. Every member only stores or returns a value, and unset fields read as null.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class IndexBanner implements Serializable {
    private String banner;
    private String banner_id;
    private String news_id;
    private String pageurl;
    private String path;
    private String ticket_type;
    private String title;
    /**
     * type is free text. The class does not tie it to which of news_id, pageurl or path is filled
     * in, so any such check belongs to callers.
     */
    private String type;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
