/*
 * Holds a list of entries that each pair a content text with a type text; the outer class only
 * stores and returns that list.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class RecommendContent implements Serializable {
    /**
     * getContent hands back this same list instance, so edits through it change the bean; it is
     * null until set.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public static class ContentEntity implements Serializable {
        private String content;
        private String type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
