/*
 * Mixes two access styles: title and show_name are private with accessors, while p_name and
 * p_show_name are public fields read and written directly, with no getters or setters.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class TitleAndShowName implements Serializable {
    private String title;
    private String show_name;
    public String p_name;
    public String p_show_name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }
}
