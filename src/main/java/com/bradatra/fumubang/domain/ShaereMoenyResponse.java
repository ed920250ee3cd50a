/*
 * Adds a title and a list of notice strings to whatever BaseBean provides. Both are exposed
 * through plain accessors that store and return references unchanged.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShaereMoenyResponse extends BaseBean implements Serializable {
    private List<String> notice;
    private String title;

    public List<String> getNotice() {
        return notice;
    }

    public void setNotice(List<String> notice) {
        this.notice = notice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
