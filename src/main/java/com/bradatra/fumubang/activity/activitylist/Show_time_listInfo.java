package com.bradatra.fumubang.activity.activitylist;

import java.io.Serializable;

/**
 * One entry of show_time_list: a show-time chip in the show filter. show_time "0" is the
 * "any time" chip.
 */
public class Show_time_listInfo implements Serializable {

    private String name;//显示的文字
    private String show_time;//筛选值

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }
}
