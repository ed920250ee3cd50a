/*
 * Carries a single boolean flag, which stays false until setShow(true) is called.
 */
package com.bradatra.fumubang.activity.eventbus_domain;

public class ShowJXPageMessageEvent {
    boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
