/*
 * Holds one playAuth string for video playback and extends BaseBean. It is null until set.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;

/**
 * 视频播放凭证
 */
public class VideoPlayAuthBean extends BaseBean implements Serializable {
    private String playAuth;

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }
}
