/*
 * Describes one media item by type, cover and url strings. Only type tells video from image, and
 * cover is a separate field that stays null unless set.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * 图片或视频地址
 */
public class MediaUrl implements Serializable {
    private String type; // "video" 或图片
    private String cover;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
