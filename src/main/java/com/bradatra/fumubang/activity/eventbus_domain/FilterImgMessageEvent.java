/*
 * Wraps a list of ImgInfo that starts empty rather than null, so getImgs can be used before any
 * setImgs call replaces the list.
 */
package com.bradatra.fumubang.activity.eventbus_domain;

import com.bradatra.fumubang.domain.ImgInfo;

import java.util.ArrayList;

public class FilterImgMessageEvent {
    private ArrayList<ImgInfo> imgs = new ArrayList<>();


    public ArrayList<ImgInfo> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ImgInfo> imgs) {
        this.imgs = imgs;
    }
}
