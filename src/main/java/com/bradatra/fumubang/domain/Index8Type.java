/*
 * Holds one category entry's strings (names, image, tag fields, page url, category id and path)
 * and an int level. It has no logic, so each getter returns exactly what its setter stored, with
 * null for unset strings and 0 for an unset level.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class Index8Type implements Serializable {
    private String name;
    private String categoryimage;
    /**
     * is_tuan is a String, not a boolean, so callers test it by comparing text; the class does not
     * fix which values mean yes.
     */
    private String is_tuan;
    private String activity_tag;
    private String tag_title;
    private String page_url;
    private String subject_title;
    /**
     * category_id is text, so ids compare as strings: "10" and "010" are different values here.
     */
    private String category_id;
    private String parent_name;
    private String cate_name;
    /**
     * path and level are stored independently, and nothing here ties the level to the path, so
     * code that changes one must update the other itself.
     */
    private String path;
    private int level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryimage() {
        return categoryimage;
    }

    public void setCategoryimage(String categoryimage) {
        this.categoryimage = categoryimage;
    }

    public String getIs_tuan() {
        return is_tuan;
    }

    public void setIs_tuan(String is_tuan) {
        this.is_tuan = is_tuan;
    }

    public String getActivity_tag() {
        return activity_tag;
    }

    public void setActivity_tag(String activity_tag) {
        this.activity_tag = activity_tag;
    }

    public String getTag_title() {
        return tag_title;
    }

    public void setTag_title(String tag_title) {
        this.tag_title = tag_title;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
