/*
 * Wraps one mutable boolean, show, which stays false unless the one-argument constructor or
 * setShow sets it.
 */
package com.bradatra.fumubang.domain;

/**
 * 我的订单红点显示事件
 */
public class ShowRedDotEvent {
    private boolean show;

    public ShowRedDotEvent() {
    }

    public ShowRedDotEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
