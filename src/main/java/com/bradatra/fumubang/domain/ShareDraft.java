/*
 * Keeps an unfinished share in public fields plus a private style. dayItems starts as an empty
 * ArrayList, so a freshly built draft holds an empty list rather than null there.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.activity.EditPicActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒单草稿
 */
public class ShareDraft implements Serializable {
    public String oa_id;
    public String type;
    /**
     * Serializing a draft requires DayItem and TemplateExtEntity to be Serializable as well,
     * otherwise writing it throws NotSerializableException.
     */
    public ArrayList<EditPicActivity.DayItem> dayItems = new ArrayList<>();
    public List<GetOrderApplyListData.DataEntity.TemplateExtEntity> template_ext;
    private String style;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
