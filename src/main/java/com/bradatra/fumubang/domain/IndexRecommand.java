/*
 * Holds one recommended item's display and link fields, all of them Strings: type, title,
 * description, image path, page url, activity and article ids, tags, action name and path. It has
 * no logic; each getter returns what its setter stored, or null if nothing was set.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class IndexRecommand implements Serializable {
    /**
     * type is plain text, and nothing here requires activity_id or article_id to be filled in for
     * any given type, so both may be null at once.
     */
    private String type;
    private String title;
    private String description;
    private String image_path;
    private String page_url;
    /**
     * activity_id and article_id sit side by side as separate fields; setting one does not clear
     * the other, so an object reused for a new item can keep a stale id.
     */
    private String activity_id;
    private String ticket_type;
    private String article_id;
    private String activity_tag;
    private String tag_list_title;
    private String action_name;
    /**
     * path is independent of page_url; the class neither derives one from the other nor checks
     * that they agree.
     */
    private String path;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getActivity_tag() {
        return activity_tag;
    }

    public void setActivity_tag(String activity_tag) {
        this.activity_tag = activity_tag;
    }

    public String getTag_list_title() {
        return tag_list_title;
    }

    public void setTag_list_title(String tag_list_title) {
        this.tag_list_title = tag_list_title;
    }

    public String getAction_name() {
        return action_name;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
