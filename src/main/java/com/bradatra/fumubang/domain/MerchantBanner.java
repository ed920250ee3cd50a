/*
 * Wraps one banner image path string; MerchantInfo keeps a list of these.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class MerchantBanner implements Serializable {
    private String photo_path;

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }
}
