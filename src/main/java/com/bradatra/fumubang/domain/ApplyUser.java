/*
 * Describes one applicant entry: an avatar name, a header image reference, and a status held both
 * as a raw value and as a display name.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class ApplyUser implements Serializable {
    private String avatar_name;
    private String header_img;
    /**
     * status and status_name are set independently. Nothing here derives one from the other.
     */
    private String status;
    private String status_name;

    public String getAvatar_name() {
        return avatar_name;
    }

    public void setAvatar_name(String avatar_name) {
        this.avatar_name = avatar_name;
    }

    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
