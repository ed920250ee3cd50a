/*
 * Holds one article category: its id, name and banner, plus a publicly writable isSearch flag.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class ArticleCate implements Serializable {
    private String cate_id;
    private String cate_name;
    private String banner;
    /**
     * Unlike the other fields, this one is public and has no accessors. It defaults to false and
     * is read and written directly on the instance.
     */
    public boolean isSearch;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
