/*
 * Holds four text values (access_token, face_image, nickname and openid) as plain Serializable
 * get/set pairs with no validation.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class QQData implements Serializable {
    /**
     * A plain field, so serializing this object writes the token along with the other values.
     */
    private String access_token;
    private String face_image;
    private String nickname;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getFace_image() {
        return face_image;
    }

    public void setFace_image(String face_image) {
        this.face_image = face_image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
