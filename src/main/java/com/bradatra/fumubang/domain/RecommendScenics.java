/*
 * Holds a list of entries with a description, image, title and url, all Strings. The nested class
 * shares the name ContentEntity with RecommendContent's, so each must be referenced through its
 * outer class.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class RecommendScenics implements Serializable {
    /**
     * getContent returns this same list instance; it stays null until setContent is called.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public static class ContentEntity implements Serializable {
        private String desc;
        private String image;
        private String title;
        private String url;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
