/*
 * A public count plus a list of SharedDetailsData comment entries, with no accessors.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class CommentInfo implements Serializable{
    public int count;
    public List<SharedDetailsData.CommentsEntity> data;
}
