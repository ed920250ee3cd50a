// Stand-in for the Aliyun VOD upload metadata (com.alibaba.sdk.android.vod.upload.model.VodInfo); not the vendor SDK.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    private String title;
    private String coverUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    /** Cover picture URL the upload service would assign; null, since nothing is uploaded. */
    public String getCoverUrl() {
        return coverUrl;
    }
}
