/*
 * Holds four Strings, RequestId, UploadAddress, UploadAuth and VideoId, on top of whatever
 * BaseBean carries. All four are null until set.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class CreateUploadVideoBean extends BaseBean{

    /**
     * The field names keep their capitalised spellings. Renaming one changes anything that binds
     * to these fields by name through reflection.
     */
    private String RequestId;
    private String UploadAddress;
    private String UploadAuth;
    private String VideoId;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public String getUploadAddress() {
        return UploadAddress;
    }

    public void setUploadAddress(String UploadAddress) {
        this.UploadAddress = UploadAddress;
    }

    public String getUploadAuth() {
        return UploadAuth;
    }

    public void setUploadAuth(String UploadAuth) {
        this.UploadAuth = UploadAuth;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }
}
