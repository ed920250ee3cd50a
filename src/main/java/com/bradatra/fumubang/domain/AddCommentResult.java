/*
 * Wraps a list of live-show comments, reusing the comment type nested in
 * LiveShowListData.LiveShowsEntity instead of declaring its own.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.domain.LiveShowListData.LiveShowsEntity.LiveShowCommentEntity;
import java.io.Serializable;
import java.util.List;

public class AddCommentResult implements Serializable {
    private List<LiveShowCommentEntity> live_show_comments;

    /**
     * Returns null until the setter runs. The list is stored and returned by reference.
     */
    public List<LiveShowCommentEntity> getLive_show_comments() {
        return live_show_comments;
    }

    public void setLive_show_comments(List<LiveShowCommentEntity> live_show_comments) {
        this.live_show_comments = live_show_comments;
    }
}
