/*
 * Wraps one list of CateArticle items, which is null until setList is called and is returned by
 * reference.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class CateArticleList implements Serializable {

    private List<CateArticle> list;

    public List<CateArticle> getList() {
        return list;
    }

    public void setList(List<CateArticle> list) {
        this.list = list;
    }
}
