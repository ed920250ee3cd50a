/*
 * Holds one upload_id string; unlike the Submit result classes, it does not extend BaseBean.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class UploadVisaCertImgResult implements Serializable {
    private String upload_id;

    public String getUpload_id() {
        return upload_id;
    }

    public void setUpload_id(String upload_id) {
        this.upload_id = upload_id;
    }
}
