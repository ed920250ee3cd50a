/*
 * Models content as a three-level tree. A title holds ContentEntity sections; each section has its
 * own mo_title and a list of MoContentEntity pieces, each holding a type and a content string.
 * Lists are stored and returned as given, without copies, and are null until set.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class ActivityContent implements Serializable {
    private String title;
    private List<ContentEntity> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    /**
     * The nested classes are static and Serializable themselves, so serializing the outer object
     * writes the whole tree without needing an enclosing instance.
     */
    public static class ContentEntity implements Serializable {
        private String mo_title;
        private List<MoContentEntity> mo_content;

        public String getMo_title() {
            return mo_title;
        }

        public void setMo_title(String mo_title) {
            this.mo_title = mo_title;
        }

        public List<MoContentEntity> getMo_content() {
            return mo_content;
        }

        public void setMo_content(List<MoContentEntity> mo_content) {
            this.mo_content = mo_content;
        }

        public static class MoContentEntity implements Serializable {
            private String type;
            private String content;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
