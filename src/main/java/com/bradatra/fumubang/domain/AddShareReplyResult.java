/*
 * Response wrapper extending BaseBean whose data field holds a list of
 * SharedDetailsData.CommentsEntity, with a plain getter and setter.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.util.List;

public class AddShareReplyResult extends BaseBean{
    private List<SharedDetailsData.CommentsEntity> data;

    public List<SharedDetailsData.CommentsEntity> getData() {
        return data;
    }

    public void setData(List<SharedDetailsData.CommentsEntity> data) {
        this.data = data;
    }
}
