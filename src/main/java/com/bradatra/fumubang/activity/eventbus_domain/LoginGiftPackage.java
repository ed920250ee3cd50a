package com.bradatra.fumubang.activity.eventbus_domain;

/**
 * Tells the index page to show (ACT_SHOW) or hide (ACT_UNSHOW) the red dot of the login gift
 * package; imageurl is the gift image when shown.
 */
public class LoginGiftPackage {
    public static final int ACT_SHOW = 1;
    public static final int ACT_UNSHOW = 0;

    private int act;
    private String imageurl;

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
