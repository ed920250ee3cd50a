/*
 * Holds an image URL, a display name and a title for one scenic entry, as three nullable strings
 * with no logic.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class WeekendScenic implements Serializable {
    private String img_url;
    private String show_name;
    private String title;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
