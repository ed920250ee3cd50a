package com.bradatra.fumubang.activity.eventbus_domain;

/**
 * Posted by the image filter screen after the server deleted a shared picture; pid names it.
 */
public class FilterImgDelMessageEvent {
    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
