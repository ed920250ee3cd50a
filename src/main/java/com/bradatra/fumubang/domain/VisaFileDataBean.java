/*
 * Pairs an id with an image URL for one uploaded material. Both are plain strings and may be null.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * 签证上传材料
 */
public class VisaFileDataBean implements Serializable {
    private String id;
    private String img_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
