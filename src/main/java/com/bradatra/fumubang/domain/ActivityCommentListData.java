/*
 * Pairs a status string with a list of SharedDetailsData.CommentsEntity. getData returns the
 * stored list itself, so a caller's edits show here.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class ActivityCommentListData implements Serializable {
    private String comemnt_status;
    private List<SharedDetailsData.CommentsEntity> data;

    public String getComemnt_status() {
        return comemnt_status;
    }

    public void setComemnt_status(String comemnt_status) {
        this.comemnt_status = comemnt_status;
    }

    public List<SharedDetailsData.CommentsEntity> getData() {
        return data;
    }

    public void setData(List<SharedDetailsData.CommentsEntity> data) {
        this.data = data;
    }
}
