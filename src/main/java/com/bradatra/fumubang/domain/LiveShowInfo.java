/*
 * Holds a title string and an icon string as a Serializable bean; both stay null until set through
 * their setters.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class LiveShowInfo implements Serializable {
    private String title;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
